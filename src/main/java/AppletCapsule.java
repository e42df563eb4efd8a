import java.awt.image.ImageObserver;

/**
 * Bundles references to the shared game objects and a few counters, so that one object can be
 * handed to classes such as AttackField to reach the hit judger, the field and the sound.
 */
class AppletCapsule {
    public MainApplet applet;
    public Liese liese;
    public Field field;
    public HitJudgeEngine hitJudger;
    public KeyManager keyManager;
    public ImageObserver imageObserver;
    public MySound mySound;
    public int imid,wvid;
    public Pen pen;

    public int block_cnt = 0;
    public int person_cnt = 0;
    public int magicItem_cnt = 0;

    public AppletCapsule(){
        wvid = 0;
        imid = 0;
    }
}
