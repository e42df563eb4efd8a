/*
 * Places a scripted character at a position in 16.16 fixed point and draws its sprite, mirrored
 * when rev is set, plus a marker above it while focus is set.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

class Person extends MyObj
{
    private boolean rev;
    private boolean autoRev;
    public boolean focus;
    public boolean talked;
    public String script;
    private int type;
    private Image img;
    private int imcx;
    private int imcy;
    private int imh;

    public Person(int x, int y, int type, String script, boolean rev, AppletCapsule apc)
    {
        this.type = type;
        this.x = x;
        this.y = y;
        this.rev = rev;
        this.apc = apc;
        this.script = script;
        focus = false;
        talked = false;
        // Type 8 never turns on its own. A negative type has no image and uses 16 as its height
        // when placing the marker.
        autoRev = (this.type != 8);

        if (this.type >= 0)
        {
            img = MyImage.getImage(this.apc.imid, 6, this.type, 0);
            imcx = MyImage.getImageCenterX(this.apc.imid, 6, this.type, 0);
            imcy = MyImage.getImageCenterY(this.apc.imid, 6, this.type, 0);
            imh = img.getHeight(null);
        }
        else
        {
            img = null;
            imh = 16;
        }
    }

    @Override
    public boolean move()
    {
        // 0x320000 is 50 in 16.16 units, so the character turns toward apc.liese only while liese
        // is visible and within about 50 pixels on both axes; rev becomes true when liese is to
        // the left.
        if(autoRev&&!apc.liese.invisible&&x>apc.liese.x-0x320000&&x<apc.liese.x+0x31FFCE&&y>apc.liese.y-0x31FFCE&&y<apc.liese.y+0x320000)
            rev=x>apc.liese.x;
        // focus is cleared on every move, so the marker shows only if something sets it again
        // before draw.
        focus=false;
        return false;
    }

    public void setToRight(boolean dir)//falseなら左右反転して描画、trueなら反転しない。
    {
        rev=!dir;
    }

    public void setAutoToRight(boolean auto)//自動とマニュアルを設定。
    {
        autoRev=auto;
    }

    @Override
    public void draw(Camera camera)
    {
        int statX = x - camera.x >> 16;
        int statY = y - camera.y >> 16;
        Graphics2D g2d=camera.graphics;
        AffineTransform save = g2d.getTransform();
        if(rev)
        {
            // Translating by 2*statX and scaling x by -1 mirrors the sprite about statX, so a
            // pixel at statX+5 lands at statX-5.
            g2d.translate(statX*2,0);
            g2d.scale(-1,1);
        }
        g2d.drawImage(img, - imcx + statX, - imcy + statY, null);
        g2d.setTransform(save);

        // The marker sits 2 pixels higher while bit 0x10 of apc.person_cnt is set, so its height
        // switches each time that bit changes.
        if (focus)
            g2d.drawImage(MyImage.getImage(apc.imid, 6, 9, 0), - 9 + statX, - imh - (0 == (apc.person_cnt & 0x10) ? 22 : 24) + statY,null);
    }
}
