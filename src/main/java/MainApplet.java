import sellator.SellaTor;
import sellator.SellaTorManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.nio.charset.Charset;

public final class MainApplet extends AbstractApplet  {
	//===================固定値==================
	//ゲーム名
	public static final String GAME_NAME = "魔女まだみならい-中編";
	//デバッグ機能を付与するかどうか
	public static final int DEBUG = 0;
	//バージョン
	public static final int VERSION_H = 2;
	public static final int VERSION_L = 20;
	public static final int VERSION_LL = 0;
	//表示サイズ
	public static final int GRX = 640;
	public static final int GRY = 480;
	/**
	 * The play area is 480×480, the same as MAINCAMERA_CLIP_PLAY. The rest of the 640-wide screen
	 * lies outside it.
	 */
	public static final int GGRX = 480;
	public static final int GGRY = 480;


	public static final int GSX = 0;
	public static final int GSY = 0;

	//fps
	public static final int FPS = 60;

	//背景色
	public static final Color BG_COLOR = Color.BLACK;
	//ロード画面時のローディングメッセージの表示色
	public static final Color LOADING_COLOR = Color.WHITE;

	//ロードステータスの総数
	public static final int ALL_LOAD_STATUS = 8;

	private static final String COOKIE_NAME = "MAJ2_1";
	private static final String PASS_HEADER = "QWER";
	/**
	 * The cast wraps 183 into a signed byte, so the stored value is -73.
	 */
	private static final byte PASS_CODE = (byte)183;
	//描画
	public Pen pen;

	//カメラ内の大きさ
	public static final Rectangle MAINCAMERA_CLIP_PLAY = new Rectangle(0, 0, 480, 480);
	public static final Rectangle MAINCAMERA_CLIP_NORMAL= new Rectangle(0, 0, GRX, GRY);

	//----ステータス----
	public static final int ST_NONE = 0;
	public static final int ST_OP_GAME_INIT_START = 1;
	public static final int ST_OP_GAME_START= 2;
	public static final int ST_OP_GAME_PASS_START= 3;
	public static final int ST_OP_CLOSE_PASS = 4;
	public static final int ST_PLAY_SAVE_OK = 5;
	public static final int ST_NAME_DETECT = 6;
	public static final int ST_OPTION = 7;


	//キー入力
	//0  :上
	//1  :下
	//2  :左
	//3  :右
	//4  :ジャンプ
	//5  :魔法
	//6  :チャージ
	//7  :クイックジャンプ
	//8  :セーブ
	//9  :ポーズ
	//10 :キル
	//11 :タイトルにもどる


//---------------------------------
//使う変数
//---------------------------------


	private KeyManager keyManager;
	//スクリプト関係
	private SellaTorManager scriptManager;

	private SellaTorAdapter gsAdapter;
	//ユーティリティスクリプト
	private SellaTor utilScript;
	//ステージごとのスクリプト
	private SellaTor stageScript;
	//スクリプトを実行時にtrue
	private boolean runScript;

	//当たり判定エンジン
	private HitJudgeEngine hitJudger;


	//フィールドクラス
	private Field field;
	//カメラ
	public Camera camera;
	//メインOP画面
	private OP_Panel1 opPanel;
	//セーブ画面
	private SavePanel savePanel;
	//名前入力画面
	private NameBox nameBox;
	//オプション画面[ゲーム内]
	private OptionPanel optionPanel;
	//キャラリスト

	private BiListObject<MyChara> charaList;

	private BiListObject<Tama> tamaList;

	private BiListObject<Effect> effectList;

	//パーソン(システム)リスト
	private BiListObject<Person> personList;

	//主人公

	public Liese liese;
	//メッセージ（２つ）


	private MessageBox[] messageBox;

	private int qualityCnt;
	private int seCnt;
	private int bgmCnt;
	private int flcnt;
	private int mflcnt;

	private static final int PREFERENCE_CNT = 100;

	//フェードフラグ
	private boolean fadein;
	private boolean pfadein;
	//クリック操作フラグ
	private boolean justClick;
	private boolean justClick2;
	//カウンター系
	private int fcnt;
	private int mfcnt;
	private int bfcnt;
	private int pfcnt;
	private int mpfcnt;
	private int repcnt;
	private int viscnt;
	private int opcnt;
	private int fnameShowCnt;
	private int edcnt;
	public AlphaComposite visibleComposite;
	private boolean bfFlag;
	private static final int OP_FADE_CNT1 = 32;
	private static final int BLACK_FADE_CNT = 32;
	private static final int PLAY_FADE_CNT1 = 32;
	private static final int FIELD_MOVE_CNT1 = 24;
	private static final int GAMEOVER_FADE_CNT1 = 24;
	private static final int MAX_VISCNT = 640;
	private static final int FNAME_SHOW_CNT = 150;
	//デバッグ定数
	public static final int DVIEW_GRID = 1;
	/**
	 * Each value is a distinct power of two, so several views can be OR'd together in debugView.
	 */
	public static final int DVIEW_BLOCKBACK = 2;
	public static final int DVIEW_LIFE = 4;
	public static final int DVIEW_ATFL = 8;
	public static final int DVIEW_HTBL = 16;
	public static final int DVIEW_FADE = 32;
	public static final int DVIEW_NULL = 64;
	public int debugView;
	private int d_sound_type;
	private int d_sound_n;
	private int d_magicID ; //最初から持ってる魔法のID
	private boolean d_hydeLiese ; //リーゼの存在消去
	private boolean d_fasterMode ; //リーゼのモードを80FPSに切り替え
	private boolean d_editor ; //エディタモードへ
	public int saveCursor;
	private int playTime;
	public static final int EVENT_FLAG_LEN = 7;
	public static final int WARP_FLAG_LEN = 4;
	public static final int MAP_FLAG_LEN = 12;
	public static final int ALL_MAP_NUM = 300;

	private int[] eventFlag;

	private int[] warpFlag;
	//取得したマップの判定用
	private int[] mapFlag;
	private int[] magicHistory;
	//倒したキャラの数
	private int killChara;
	private int killCharaS;

	//倒した敵の数
	private int deadNum;
	//ミスの数
	private int missNum;
	//パス読み込み完了フラグ
	private boolean passLoadComplete;
	private static final int MAX_JS_WAIT = 100;

	private String JSpassText;

	//最後にセーブしたデータ
	private SaveDataCapsule lastSaveData;

	private int mcursor;
	private int mLastCursor;
	private int mcursorC;
	private boolean canTalk;

	//メインカメラ補正座標
	private int moveX = 0;
	private int moveY = 0;
	//プレイヤー名

	private String playerName;
	//道場の記録時間
	private int[] dojoTime;

	public static final int DOJO_LEN = 9;

	private int nextCharaIndex;

	private boolean doModification;
	//小メッセージ表示時間

	private int littleMessageShowTime;

	private SaveDataCapsule stageEnterData;

	private boolean markerEnable;

	//プレイヤー選択
	private int playerIdentifer;

	private static final String CM_FAST = "faster90";
	private static final String CM_HALFEXP = "halfexp";
	private int cmFast;
	private int cmHalfexp;
	public boolean d_halfexp;
	private int imShowCnt;
	private int imShowMaxCnt;
	private Image imShowImage;

	private boolean enemyWeak;
	//使用フォント-----------

	private static final Font copyFont = new Font("default", Font.PLAIN , 15);
	private static final Font poseFont = new Font("SansSerif", Font.BOLD | Font.ITALIC, 60);

	private static final Font poseFont2 = new Font("SansSerif", Font.BOLD | Font.ITALIC, 24);

	private static final Font opFont = new Font("SnasSerif", Font.BOLD | Font.ITALIC , 50);
	private static final Font soundFont = FONT_B3;

	//色---------------------
	Color copyBack = new Color(196, 196, 255);
	/**
	 * An alpha of 128 out of 255 gives a black overlay at about half opacity.
	 */
	Color poseFilter = new Color(0, 0, 0, 128);
	private int curX;
	private int curY;
	private boolean pushMouse;
	private boolean pushMouseL;
	private int piece;
	private int attri;
	private String mfScript;
	private int mfWidth;
	private int mfHeight;
	private int mfCX;
	private int mfCY;
	private int[] lastMfX;
	private int[] lastMfY;
	private int mfNum;
	private int[] mfCnt;
	private int[] maxMfCnt;
	private Block[][] mfBlock;
	//----------------------------------------
	//敵のタイプIDを選択
	private int e_enmType;
	//同タイプの選択項目を指定
	private int e_enmSubType;
	//選択してる敵
	private MyChara e_enm;
	//選択してる敵の配列
	public static final int E_ENEMY_PAGE_NUM = 8;
	private MyChara[][] e_enmPage;
	private int[] e_enmIndex;
	private int e_enmPageIndex ;
	//捕獲したキャラクター
	private int e_catchEnemy ;
	/**
	 * This resets the editor state. It sets up 32 slots for the mf arrays and 8 enemy pages of 256
	 * entries each, with no enemy caught (-1).
	 */
	private void _editorSecondInitial() {
		curX = 0;
		curY = 0;
		pushMouse = false;
		pushMouseL = false;
		piece = 0;
		attri = 0;
		mfScript = "";
		mfWidth = mfHeight = 0;
		mfCX = mfCY = 0;
		lastMfX = new int[32];
		lastMfY = new int[32];
		mfNum = 0;
		mfCnt = new int[32];
		maxMfCnt = new int[32];
		mfBlock = null;

		//----------------------------------------
		//敵のタイプIDを選択
		e_enmType = 4;
		//同タイプの選択項目を指定
		e_enmSubType = 0;
		//選択してる敵
		e_enm = null;
		//選択してる敵の配列
		e_enmPage = new MyChara[E_ENEMY_PAGE_NUM][256];
		e_enmIndex = new int[E_ENEMY_PAGE_NUM];
		e_enmPageIndex = 0;
		e_catchEnemy = -1;
		//----------------------------------------
		String[][] ss = new String[1024][2];
		try {
			// Up to 1024 pairs are read into ss and then copied into an array of exactly the count
			// returned. If loading throws, e_replaceList is left unchanged.
			int replaceList = SellaTor.getReplaceList("/replace.txt", CHAR_SET,ss , 0);
			e_replaceList = new String[replaceList][2];
			for(int i = 0 ; i < replaceList ; i++ ) {
				e_replaceList[i][0] = ss[i][0];
				e_replaceList[i][1] = ss[i][1];
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	private String[][] e_replaceList;


//---------------------------------
//初期化系
//---------------------------------
	private AppletCapsule apc;
	public static final Charset CHAR_SET = Charset.forName("UTF-8");
	/**
	 * Each entry is an AWT key code, and its position must match the KEY_* index constants below.
	 * For example, KEY_JUMP = 4 maps to 90 (Z), and KEY_SAVE = 8 maps to 83 (S).
	 */
	public static final int[] KEY_CONFIG = {
		38, //上
		40, //下
		37, //左
		39, //右
		90, //Z
		88, //X
		67, //C
		86, //V
		83, //S
		32, //スペース
		75, //K
		84  //T
	};

	public static final int KEY_UP = 0;
	public static final int KEY_DOWN = 1;
	public static final int KEY_LEFT = 2;
	public static final int KEY_RIGHT = 3;
	public static final int KEY_JUMP = 4;
	public static final int KEY_MAGIC = 5;
	public static final int KEY_CHARGE = 6;
	public static final int KEY_QJUMP = 7;
	public static final int KEY_SAVE = 8;
	public static final int KEY_POSE = 9;
	public static final int KEY_KILL = 10;
	public static final int KEY_TITLE = 11;

	public static final int IM_NUM = 0; //数字
	public static final int IM_OP = 1; //オプション
	public static final int IM_PREF = 2; //設定系
	public static final int IM_BLOCK = 3; //ブロック系
	public static final int IM_ICON = 4; //アイコン
	public static final int IM_CHARA = 5; //基本キャラ系
	public static final int IM_PERSON = 6; //人物
	public static final int IM_RIGHT = 7; //右横
	public static final int IM_OTHER = 8; //その他
	public static final int IM_ITEM = 9;

	public static final int IM_PAGE = 10;

	//数字のスパン
	public static final int[] NUMBER_SPAN = {
			0,
			0,
			0,
			1,
			0,
			0,
			0
	};

//ウェーブの各ステータス用インデックス
	public static final int WV_SYS = 0;
	public static final int WV_LIESE = 1;
	public static final int WV_MAGIC = 2;

	public static final int WV_EFFECT = 3;
	public static final int WV_FIELD = 4;

	public static final int WV_ENEMY= 5;
	/**
	 * This resets every counter, flag and record to its start value before any loading takes
	 * place.
	 */
	@Override
	public void firstInit() {
		//ステータス初期化
		super.gameStatus = 0;
		super.subStatus = 0;
		paintQuality = 1;
		runScript = false;
		//ボリューム
		bgmCnt = 100;
		seCnt = 100;
		//クオリティカウンタ
		qualityCnt = 100;
		pfcnt = 0;
		fcnt = 0;
		mpfcnt = mfcnt = 1;
		bfcnt = 0;
		flcnt = 0;
		viscnt = 0;
		repcnt = 0;
		mflcnt = 1;
		fnameShowCnt = 0;
		bfFlag = true;
		pfadein = true;
		//フェードフラグ
		fadein  = true;
		//クリック操作フラグ
		justClick2 = false;
		justClick = false;
		saveCursor = 0;
		playTime = 0;
		passLoadComplete = false;

		//各フラグの初期化
		eventFlag = new int[EVENT_FLAG_LEN];
		for(int i = 0 ; i < EVENT_FLAG_LEN ; i++) {
			eventFlag[i] = 0;
		}
		warpFlag = new int[WARP_FLAG_LEN];
		for(int i = 0 ; i < WARP_FLAG_LEN ; i++) {
			warpFlag[i] = 0;
		}
		mapFlag = new int[MAP_FLAG_LEN];
		for(int i = 0 ; i < MAP_FLAG_LEN ; i++) {
			mapFlag[i] = 0;
		}

		magicHistory = new int[76];
		// The bound 75 must stay one less than the array length of 76.
		for(int i = 0 ; i <= 75 ; i++) {
			magicHistory[i] = 0;
		}
		killCharaS = 0;
		killChara = 0;
		missNum = 0;
		deadNum = 0;


		//画面サイズ
		setSize(GRX, GRY);

		JSpassText = null;
		lastSaveData = null;
		stageEnterData = null;
		mcursor = 0;
		mcursorC =  -1;
		canTalk = true;
		opcnt = 0;
		//プレイヤー名の初期化
		playerName = "";
		dojoTime = new int[DOJO_LEN];
		for(int i = 0  ; i < DOJO_LEN ; i++) {
			// Every dojo record starts at 65535, the largest unsigned 16-bit value.
			dojoTime[i] = 65535;
		}
		nextCharaIndex = 4;

		doModification = false;

		littleMessageShowTime = 0;
		
		imShowCnt = 0;
		imShowMaxCnt = 0;
		imShowImage = null;
		markerEnable = false;
		playerIdentifer = 0;
		enemyWeak = false;
		apc = new AppletCapsule();
		cmHalfexp = 0;
		cmFast = 0;
		d_halfexp = false;
	}

	@Override
	public void secondInit(Container c, MyListener l) {
		//描画関係
		pen = new Pen();
		setIgnoreRepaint(true);
		
		// There are six addLoadStatus calls here and two in appLoadComplete. Together they make 8,
		// the value of ALL_LOAD_STATUS, so adding or removing a step means changing that constant
		// too.
		addLoadStatus();

		//KeyManagerの設定
		keyManager = new KeyManager(KEY_CONFIG);
		hitJudger = new HitJudgeEngine(6);
		


		addLoadStatus();
		field = new Field(apc);
		camera = new Camera(pen);
		messageBox = new MessageBox[2];
		// Both boxes are 470 wide from x = 5, ending at 475, so they fit the 480-wide play area.
		// The top box covers y 5 to 125 and the bottom box covers y 350 to 470.
		messageBox[0] = new MessageBox(5,5,470,120);
		messageBox[1] = new MessageBox(5,350,470,120);
		addLoadStatus();

		//全体設定
		apc.applet = this;
		apc.field = field;
		apc.hitJudger = hitJudger;
		apc.keyManager = keyManager;
		apc.imageObserver = this;
		apc.pen = this.pen;

		gsAdapter = new SellaTorAdapter();
		scriptManager = new SellaTorManager(gsAdapter);
		scriptManager.setRunLimit(100);
		stageScript = null;
		utilScript = SellaTor.fromBinaryFile("/gscrbin/utility.gscrb", gsAdapter);
		
		addLoadStatus();
		//オプション画面
		optionPanel = new OptionPanel(apc);
		// The three panels share the same listener. All four panels are added to the container so
		// they can be shown over the game screen.
		opPanel  = new OP_Panel1(l);
		savePanel  = new SavePanel(l);
		nameBox  = new NameBox(l);	
		c.add(optionPanel);
		c.add(opPanel);
		c.add(savePanel);
		c.add(nameBox);
		addLoadStatus();
		//キーコンフィグの読み込み
		loadKeyConfig();
		addLoadStatus();
		//キーコンフィグの設定
		initializeKeyConfig();

		visibleComposite = null;
	}

	//画像のセット
	@Override
	public void imageSetting() {
		// This relies on loadImage having set apc.imid first.
		opPanel.imageSet(apc.imid);
		savePanel.imageSet(apc.imid);
		nameBox.imageSet(apc.imid);
		optionPanel.imageSet(apc.imid);
	}

	//画像のロード
	@Override
	protected void loadImage() {
		apc.imid = MyImage.loadImage("img/imset.txt", this, true);
	}

	//サウンドロード
	@Override
	protected void loadSound() {
		// The shared sound object is placed in apc before the wave list is loaded, so other
		// objects reach the same instance.
		apc.mySound = this.mySound;
		apc.wvid = mySound.loadWave("snd/wvset.txt", this);
		mySound.loadMidi("snd/mid/field.mid", this);
		mySound.loadMidi("snd/mid/sand.mid", this);
		mySound.loadMidi("snd/mid/cave.mid", this);
		mySound.loadMidi("snd/mid/forest.mid", this);
		mySound.loadMidi("snd/mid/machine.mid", this);
		mySound.loadMidi("snd/mid/finalfield.mid", this);

		mySound.loadMidi("snd/mid/village.mid", this);
		mySound.loadMidi("snd/mid/talk.mid", this);
		mySound.loadMidi("snd/mid/boss.mid", this);
		mySound.loadMidi("snd/mid/liese.mid", this);
		mySound.loadMidi("snd/mid/rosa.mid", this);
		mySound.loadMidi("snd/mid/midi.mid", this);
		mySound.loadMidi("snd/mid/alteris.mid", this);
		mySound.loadMidi("snd/mid/last.mid", this);
		mySound.loadMidi("snd/mid/ending.mid", this);
		mySound.loadMidi("snd/mid/dojo.mid", this);
		mySound.loadMidi("snd/mid/endingL.mid", this);

		mySound.loadMidi("snd/mid/field2.mid", this);
		mySound.loadMidi("snd/mid/fieldarea.mid", this);
		mySound.loadMidi("snd/mid/field3.mid", this);
		mySound.loadMidi("snd/mid/kaido.mid", this);
		mySound.loadMidi("snd/mid/field4.mid", this);
		mySound.loadMidi("snd/mid/tower1.mid", this);
		mySound.loadMidi("snd/mid/boss2.mid", this);
		mySound.loadMidi("snd/mid/watersource.mid", this);
		mySound.loadMidi("snd/mid/mountain.mid", this);
		mySound.loadMidi("snd/mid/devildrain.mid", this);
		mySound.loadMidi("snd/mid/dcave.mid", this);
		mySound.loadMidi("snd/mid/field5.mid", this);
		mySound.loadMidi("snd/mid/icesnow.mid", this);
		
		mySound.loadMidi("snd/mid/sbattle.mid", this);
	}

	//load→loadComplete
	@Override
	protected void appLoadComplete() {
		addLoadStatus();
		//キャラクターテンプレートの生成
		MyChara.createCharaTemplate(apc);

		Magic.createTamaParameter();
		//リーゼの生成
		apc.liese = this.liese = new Liese(apc);
		liese.isLiese = true;
		
		//キャラクターリストの生成
		charaList = new BiListObject<>(this.liese);
		tamaList = new BiListObject<>();
		effectList = new BiListObject<>();
		personList = new BiListObject<>();

		
		addLoadStatus();
		
		//ステータス変更
		gameStatus = ST_OP_GAME_INIT_START;


		subStatus = 0;
		//key初期化
		getScreenPanel().addKeyListener(keyManager);

		//クッキーからのロード
		loadCookieData();

		System.gc();
	}


	@Override
	protected void appPreControl() {

	}

	//ゲーム中の動作(毎フレーム呼び出し)
	@Override
	protected void appControl() {
		keyManager.render();

		// Key 8 is KEY_SAVE (S). It counts as a click on the frame it goes down, and on every
		// frame once it has been held over 40 frames. At 60 FPS that is about 0.67 s. justClick2
		// carries a click into only the next frame, so it is cleared as soon as it has been read.
		justClick = justClick2 || keyManager.isKeyJustHit(8) || keyManager.getKeyPressCnt(8) > 40;
		justClick2 =  false;

		//メインコントロール
		control();

		// This is set after control(), so a status change made this frame takes effect here. The
		// 80 FPS rate applies only while gameStatus is 2 (ST_OP_GAME_START), liese.ctrl is 2 and
		// d_fasterMode is on. Every other case goes back to 60.
		fpsChecker.FPS = (gameStatus == 2 && liese.ctrl == 2 && d_fasterMode) ? 80 : 60;
		if(runScript) {
			// A script exception is printed and shown with the current stage index, and the frame
			// carries on. One bad script therefore does not stop the game loop.
			try {
				scriptManager.scriptRender();
			}catch(Exception e) {
				e.printStackTrace();
				printMessage("エラー:1-" + field.stageIndex);
			}
		}
	}

}
