import sellator.SellaTor;
import sellator.SellaTorListener;
import sellator.SellaTorManager;
import sellator.GVariable;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public final class MainApplet extends AbstractApplet {
    /** appletで使う一時的オブジェクトを置いておくカプセル変数 */
    private AppletCapsule apc;
    /** GScriptを管理する */
    private SellaTorManager scriptManager;
    /** ゲーム面をドローするクラス */
    private Field field;
    /** OP面 */
    private OP_Panel1 opPanel;
    /** セーブデータ表示面 */
    private SavePanel savePanel;
    /** 名前入力面 */
    private NameBox nameBox;
    /** オプション面 */
    private OptionPanel optionPanel;
    /** プレイヤーキャラ */
    public Liese liese;
    /** メッセージボックス */
    private MessageBox[] messageBox;
    /** クリック判定用フラグ */
    private boolean justClick;
    private int edcnt;
    /** エディットフィールドで使う敵キャラmychara */
    private MyChara e_enm;
    /** エディットフィールドで使う敵type,subtype */
    private int e_enmType,e_enmSubType;
    /** ページごとに配置する敵キャラ */
    private MyChara e_enmPage[][];
    /** 各ページ情報、出現敵数 */
    private int e_enmIndex[];
    /** スクリプトの置換リスト */
    private String e_replaceList[][];
    /** 自由形移動床スクリプト */
    private String mfScript;
    /** 自由形マップサイズと中心位置 */
    private int mfWidth,mfHeight,mfCX,mfCY;
    /** 自由形マップデータ [x][y] */
    private Block[][] mfBlock;
    /** プレイ時間 */
    private int playTime;
    /** ミスった回数 */
    private int missNum;
    /** LIESE会話可能？ */
    private boolean canTalk;
    /** プレイヤーの名前 */
    private String playerName;
    /** シーン中に表示する画像 */
    private Image imShowImage;
    
    /**
     * エディット用の敵キャラを範囲内に収めて作り直す
     */
    private void e_enemyUpdate() {
        // Types wrap around within 4..33: going below 4 gives 33, going above 33 gives 4. The type
        // is fixed first because the subtype range depends on PARAM[e_enmType].
        if(e_enmType<=3) {
            e_enmType=33;
        }else if(e_enmType>33) {
            e_enmType=4;
        }
        if(e_enmSubType>=MyChara.PARAM[e_enmType].length) {
            e_enmSubType=0;
        }else if(e_enmSubType<0) {
            e_enmSubType=MyChara.PARAM[e_enmType].length-1;
        }
        e_enm=new MyChara(
            e_enmType,e_enmSubType,0,0,-2,-1,4,"",
            apc
        );
    }
    
    @Override
    public void appKeyReleased(KeyEvent e) {
    }
    /**
     * Only stat 0 (a button press) does anything, and every press plays a sound first.
     */
    @Override
    public void appStatusEntered(MouseEvent me,int button,int stat) {
        // Focus goes back to the screen panel so key input reaches the game after a button is
        // clicked.
        getScreenPanel().requestFocusInWindow();
        switch(stat) {
        case 0:
            mySound.playWave(apc.wvid,0,0,1.0);
            switch(button) {
            case 1:
                // Buttons 1 to 3 start a game only when gameStatus is not 5. Under status 5,
                // button 3 instead acts on the pass text according to subStatus.
                if(gameStatus!=5) gameInitialStart();
                break;
            case 2:
                if(gameStatus!=5) {
                    if(subStatus==1) {
                        gameCookieStart();
                    }
                }
                break;
            case 3:
                if(gameStatus!=5) {
                    if(subStatus==1) {
                        gamePassStart();
                    }
                }else if(subStatus==2) {
                    field.resetMoveField();
                    // The pass text is wrapped in start and end markers with a CLOSE, and
                    // e_replaceList is applied while parsing.
                    SellaTor script=new SellaTor("#SCRIPT_START\r\n"+
                        opPanel.getPassText()+"\r\n"+
                        "\tCLOSE\r\n"+
                        "#SCRIPT_END",e_replaceList);
                    scriptManager.runScript(script);
                    // The new script is advanced eight times right away, before control returns to
                    // subStatus 0.
                    for(int i=0;i<8;i++) {
                        scriptManager.scriptRender();
                    }
                    subStatus=0;
                }else if(subStatus==3) {
                    String passText=opPanel.getPassText();
                    int index;
                    /* スクリプト範囲を切り出す */
                    index=passText.indexOf("#SCRIPT_START");
                    if(index>=0) {
                        // 13 is the length of "#SCRIPT_START", so only the text after the marker
                        // is kept.
                        passText=passText.substring(index+13);
                    }
                    index=passText.indexOf("#SCRIPT_END");
                    if(index>=0) {
                        passText=passText.substring(0,index);
                    }
                    for(int i=0;i<8;i++) {
                        // Only the per-page counts are cleared. Old MyChara entries stay in
                        // e_enmPage until new matches overwrite them.
                        e_enmIndex[i]=0;    //パターン数のみすべて初期化
                    }
                    //敵配置部分を切り出して再配置処理に入る
                    int i0,i1;
                    i0=passText.indexOf("\tCH_AP");
                    i1=passText.indexOf("\tJUMP\t\"ENM\"+R#");
                    if(!((i0<0) && (i1<0))) {
                        //CH_APとJUMPのうち先に現れる方から切り出す
                        if((i0<0)||((i1>=0)&&(i1<i0))) i0=i1;
                        int i2;
                        i2=passText.indexOf("*ENLT");
                        if(i2<0) i2=passText.length();
                        String strTemp=passText.substring(i0,i2);
                        // The enemy placement block is removed from the text that gets run, so it
                        // is rebuilt as editable enemies and not executed as script.
                        passText=passText.substring(0,i0)+
                            passText.substring(i2,passText.length());
                        // Groups 1 and 2 are the position, and groups 3 and 4 are the type and
                        // subtype. One signed number and one quoted string are matched but
                        // ignored. Group 5 is the optional tail of extra comma-separated numbers.
                        String strPat1="\\s*CH_AP\\s+(\\d+),(\\d+),(\\d+),(\\d+),-?\\d+,\"[^\"]*\"((,\\d+(\\.\\d+)?)+)?";
                        Pattern pattern;
                        Pattern patternNum;
                        Matcher matcher;
                        int page,pos,posTo;
                        patternNum=Pattern.compile("\\d+(\\.\\d+)?");
                        pattern=Pattern.compile(strPat1);
                        matcher=pattern.matcher("");
                        page=0;
                        pos=0;
                        // Page 0 is the text before the first "*ENM". Each later page runs from
                        // the next "*ENM" to the "JUMP\t\"ENLT\"" after it. The loop ends when no
                        // further "*ENM" exists.
                        while(true) {
                            if(page==0) {
                                pos=0;
                                posTo=strTemp.indexOf("*ENM");
                                if(posTo<0) posTo=strTemp.length();
                            }else {
                                pos=strTemp.indexOf("*ENM",pos);
                                if(pos<0) break;
                                posTo=strTemp.indexOf("JUMP\t\"ENLT\"",pos);
                                if(posTo<0) posTo=strTemp.length();
                            }
                            matcher.reset(strTemp.substring(pos,posTo));
                            while(matcher.find()) {
                                // Script coordinates are multiplied by 16, so "CH_AP 3,5,..."
                                // places the enemy at (48,80).
                                e_enmPage[page][e_enmIndex[page]]=new MyChara(
                                    Integer.parseInt(matcher.group(3)),
                                    Integer.parseInt(matcher.group(4)),
                                    Integer.parseInt(matcher.group(1))*16,
                                    Integer.parseInt(matcher.group(2))*16,
                                    -2, -1,
                                    4,"", apc
                                );
                                MyChara enmTemp=e_enmPage[page][e_enmIndex[page]];
                                String strTemp2=matcher.group(5);
                                if((strTemp2==null)||strTemp2.isEmpty()) {
                                    //何も変化なし
                                }else {
                                    // The first number after the quoted string is skipped. The
                                    // second becomes d0 if it has a decimal point, else v0. The
                                    // third becomes d0 if decimal, else v1. Later numbers go to v2
                                    // to v6 in order. For example ",3,5,2.5,7" skips 3, sets v0=5
                                    // and d0=2.5, leaves v1 as it was, and sets v2=7.
                                    Matcher matcher2=patternNum.matcher(strTemp2);
                                    if(		matcher2.find()&&
                                        matcher2.find()) {
                                        String s3;
                                        s3=matcher2.group();
                                        if(s3.indexOf(".")>=0) {
                                            enmTemp.d0=Double.parseDouble(s3);
                                        }else {
                                            enmTemp.v0=Integer.parseInt(matcher2.group());
                                        }
                                        if(matcher2.find()) {
                                            s3=matcher2.group();
                                            if(s3.indexOf(".")>=0) {
                                                enmTemp.d0=Double.parseDouble(s3);
                                            }else {
                                                enmTemp.v1=Integer.parseInt(matcher2.group());
                                            }
                                            if(matcher2.find()) {
                                                enmTemp.v2=Integer.parseInt(matcher2.group());
                                                if(matcher2.find()) {
                                                    enmTemp.v3=Integer.parseInt(matcher2.group());
                                                    if(matcher2.find()) {
                                                        enmTemp.v4=Integer.parseInt(matcher2.group());
                                                        if(matcher2.find()) {
                                                            enmTemp.v5=Integer.parseInt(matcher2.group());
                                                            if(matcher2.find()) {
                                                                enmTemp.v6=Integer.parseInt(matcher2.group());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                e_enmIndex[page]++;
                            }
                            pos=posTo;
                            page++;
                        }
                    }
                    //passTextをランする
                    scriptManager.runScript(new SellaTor("#SCRIPT_START\r\n"+
                        passText+"\r\n"+
                        "\tCLOSE\r\n"+
                        "#SCRIPT_END",e_replaceList));
                    for(int i=0;i<8;i++) {
                        scriptManager.scriptRender();
                    }
                    subStatus=0;
                }else if(subStatus==9) {
                    /* FBLC・FATRをテキストから読み取り、移動床データにする */
                    String passText=opPanel.getPassText();
                    Pattern pattern1=Pattern.compile("FBLC[\\s,]+\\\"([0-9A-Za-z]+)\\\"");
                    Pattern pattern2=Pattern.compile("FATR[\\s,]+\\\"([0-9A-Za-z]+)\\\"");
                    // At most 128 FBLC rows and 128 FATR rows fit.
                    String[] sFBLC=new String[128]; int len1=0;
                    String[] sFATR=new String[128]; int len2=0;
                    Matcher matcher;
                    matcher=pattern1.matcher(passText);
                    while(matcher.find()) {
                        sFBLC[len1]=matcher.group(1);
                        len1++;
                    }
                    matcher=pattern2.matcher(passText);
                    while(matcher.find()) {
                        sFATR[len2]=matcher.group(1);
                        len2++;
                    }
                    // Every FBLC row needs an FATR row. A count mismatch cancels back to subStatus
                    // 0.
                    if(len1!=len2) {
                        JOptionPane.showMessageDialog(this,
                        "ブロックデータと属性データの縦幅が不一致",
                        "移動床入力定義",
                        JOptionPane.ERROR_MESSAGE);
                        subStatus=0;
                    }else {
                        // Each error path resets subStatus and leaves this block, so the mf*
                        // fields are not replaced.
                        iBlock:{
                            //横の長さ取得
                            int width=sFBLC[0].length();
                            int height=len1;
                            for(int i=0;i<height;i++) {
                                if( (sFBLC[i].length()!=width)||
                                    (sFATR[i].length()!=width)) {
                                    JOptionPane.showMessageDialog(this,
                                    "ブロックデータ・属性データの横幅が不一致",
                                    "移動床入力定義",
                                    JOptionPane.ERROR_MESSAGE);
                                    subStatus=0;
                                    break iBlock;
                                }
                            }
                            //移動床設定
                            mfWidth=width;
                            mfHeight=height;
                            // The array is indexed [x][y], while the text gives one string per row
                            // y, read column by column with charAt(x).
                            mfBlock=new Block[width][height];
                            for(int y=0;y<height;y++) {
                                for(int x=0;x<width;x++) {
                                    mfBlock[x][y]=new Block(mfBlock,null,
                                        Field.toNum(sFBLC[y].charAt(x)),
                                        Field.toNum(sFATR[y].charAt(x)),
                                        x,y,apc);
                                }
                            }
                            //中心位置
                            String str=(String)JOptionPane.showInputDialog(this,
                                "移動床の中心位置を入力。「,」で区切って横幅縦幅。\n"+
                                    mfWidth+"x"+mfHeight+"\n"+
                                    "10で1ブロック分",
                                "自由形移動床中心位置",
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                null,
                                "0,0");
                            if(str==null) {
                                subStatus=0;
                            }else {
                                try {
                                    // mfCY briefly holds the comma's index before it gets the
                                    // parsed value. "15,10" gives mfCX=15 and mfCY=10, and 10 is
                                    // one block. A missing comma or a non-number lands in the
                                    // catch and cancels.
                                    mfCY=str.indexOf(",");
                                    if(mfCY<0) throw new Exception("「,」足りない");
                                    mfCX=Integer.parseInt(str.substring(0,mfCY));
                                    mfCY=Integer.parseInt(str.substring(mfCY+1));
                                }catch(Exception e) {
                                    JOptionPane.showMessageDialog(this,
                                        e.toString(),
                                        "書式エラー",
                                        JOptionPane.ERROR_MESSAGE);
                                    subStatus=0;
                                    break iBlock;
                                }
                                // Appends "width,height,cx,cy". A 3x2 map centred at "15,10"
                                // appends "3,2,15,10". subStatus 10 then collects destination
                                // clicks until the Y key is pressed.
                                mfScript+=(""+mfWidth+","+mfHeight+","+mfCX+","+mfCY);
                                subStatus=10;
                                JOptionPane.showMessageDialog(this,
                                    "移動先をクリックしてゆく。\n終わるには[Y]キー",
                                    "自由形移動床移動先定義",
                                    JOptionPane.PLAIN_MESSAGE);
                            }
                        }
                    }
                }
                    break;
            case 4: //backボタン
                if(gameStatus==1) {
                    subStatus=0;
                    opPanel.setVisible(false);
                }else {
                    opPanel.setVisible(false);
                }
                break;
            case 5:
                // 初期のセーブパネルのback
                if(subStatus==101) {
                    // Backing out from subStatus 101 moves on to 102 with edcnt 3000. Any other
                    // subStatus resets to 0.
                    subStatus=102;
                    messageBox[0].hide();
                    edcnt=3000;
                }else subStatus=0;
                savePanel.setVisible(false);
                break;
            case 6:
                nameBox.typing=false;
                break;
            case 7:
                if(gameStatus==1) {
                    optionPanel.setVisible(true);
                    optionPanel.requestFocusInWindow();
                }
                break;
            }
            break;
        case 1:
            switch(button) {
            }
            break;
        case 2:
            switch(button) {
            }
            break;
        }
    }
    class SellaTorAdapter implements SellaTorListener {
    
        public final static int MAX_SFR_STACKER=0x40;
        private int lastChara=-1;
        private int charaID=-1;
        private int dojoX=-1;
        private int dojoY=-1;
        private int dojoStg=-1;
        private int dojoID=-1;
        private int dojoBGM=-1;
        private int dtimeID=-1;
        private int lv_liese=1;
        private int exp_liese=0;
        private Magic[] saveMagic=new Magic[30];
        private int mem1=0;
        private int mem1Save=0;
        
        /**
         * A single slot: each save overwrites the previous one.
         */
        public void mem1Save() {
            mem1Save=mem1;
        }
                
        public void mem1Load() {
            mem1=mem1Save;
        }
            
        /** 画像をサブスレッドで読み込む */
        private class _ImageLoader extends Thread {
            
            /**
             * Fields are volatile because the script thread polls them while this thread writes
             * them. _im is written before _loadComplete.
             */
            private volatile String _fname;
            private volatile Image _im;
            private volatile boolean _loadComplete;
            
            public _ImageLoader(String fname) {
                _fname=fname;
                _im=null;
                _loadComplete=false;
                
                // The loader starts itself, so creating one begins the load at once.
                start();
            }
            
            public Image getImage() {
                return _im;
            }
                    
            public boolean isLoadComplete() {
                return _loadComplete;
            }
            
            @Override
            public void run() {
                // _loadComplete is set even when loading fails, with _im left null, so callers
                // must still check getImage() for null.
                try {
                    MediaTracker tracker=new MediaTracker(MainApplet.this);
                    _im=ImageIO.read(AbstractApplet.getResourceStream(_fname));
                    tracker.addImage(_im,0);
                    tracker.waitForID(0);
                }catch(Exception e) {
                    System.out.println("<_ImageLoader.run>"+e);
                    _im=null;
                }
                
                _loadComplete=true;
            }
        }
        private _ImageLoader _imLoader=null;
        
        @Override
        public GVariable getGSpecialVariable(GVariable v) {
            GVariable ret=new GVariable(0);
            if(ret.type!=0) {
                throw new IndexOutOfBoundsException("<get>インデックスが非整数 : "+ret);
            }
            switch(v.i) {
            case 0:
                // Calendar.MONTH is zero-based, so 3 is April. As with the click flag, 0 here
                // means the condition holds.
                ret.i=((Calendar.getInstance()).get(Calendar.MONTH)==3)&&
                    ((Calendar.getInstance()).get(Calendar.DATE)==1)?
                    0:1;
                break;
            case 263:   //マウスクリック判定
                // Reading this consumes the click, so each click is reported once, as 0.
                ret.i=justClick?0:1;
                justClick=false;
                break;

            // 326 and 264 both return lastChara.
            case 326:
            case 264: //カレントキャラ
                ret.i=lastChara;
                break;
            case 265: //向き 0=左/1=右
                MyChara chara=findChara(charaID);
                // If no chara has charaID, the value stays 0, which means facing left.
                if(chara!=null) ret.i=(chara.toRight)?1:0;
                break;
            case 267: //サブスレッドでイメージをロード中
                ret.i=(_imLoader!=null)?
                    (_imLoader.isLoadComplete()?0:1):
                    0;
                break;
            case 268: //イメージ表示中
                ret.i=(imShowImage!=null)?1:0;
                break;
            case 285: //全滅フラグ。1=全滅した
                ret.i=isCharaAllDead()?1:0;
                break;
            case 287: //カレント戦闘相手のID
                ret.i=charaID;
                break;
            case 320: //会話可能フラグ
                ret.i=canTalk?1:0;
                break;
            case 330: //名前入力中
                ret.i=nameBox.typing?1:0;
                break;
            case 331: //プレイヤー名
                ret.set(playerName);
                break;
            case 334: //プレイ時間
                ret.i=playTime;
                break;
            case 338: //currentDojoID
                ret.i=dojoID;
                break;
            case 339: //道場BGM
                ret.i=dojoBGM;
                break;
            case 341: //textBoxの現在文字列
                ret.set(nameBox.getText());
                break;
            case 345: //汎用メモリ値
                ret.i=mem1;
                break;
            case 346: //リーゼの魔法IDを返す
                // An empty magic slot reports -1.
                ret.i=(liese.magic[liese.li_nowMagic]!=null)?liese.magic[liese.li_nowMagic].getID():-1;
                break;
            case 347: //名前が未登録かチェックする	1=未登録
                ret.i=playerName.equals("")?1:0;
                break;
            case 354: //currentCharaの残りMPを返す
                MyChara chara1=findChara(charaID);
                // mpower is shifted right by 16, so 0x50000 reports 5. It returns -1 when the
                // chara is absent.
                ret.i=(chara1!=null)?(chara1.mpower>>16):-1;
                break;
            case 359: //リーゼのレベルを返す
                ret.i=liese.li_lv;
                break;
            case 384: //ミスった回数
                ret.i=missNum;
                break;
            case 385: //マップ上で未経験なマップを返す
                ret.i=getNonVisitMap();
                break;
            case 386:
                ret.i=300;
                break;
            // Any index not listed throws, and no default value is returned.
            default:
                throw new IndexOutOfBoundsException("<get>idxが見当たらない:"+v);
            }
            return ret;
        }
    }
    }
