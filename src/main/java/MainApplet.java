/*
 * Runs the game as a per-frame state machine. appControl reads keys and calls control(), which
 * dispatches on gameStatus and subStatus (loading, title, play, pause menu, game over and stage
 * editor), and appPaint draws the matching screen. During play, mainMove advances the hit judge,
 * the camera, the field, and the linked lists of characters, shots and effects; liese stays the
 * head node of charaList throughout. Stage scripts run through SellaTorManager, and the inner
 * SellaTorAdapter maps numbered script variables, commands and functions onto game state. Progress
 * is packed into SaveDataCapsule passwords and stored with saveGame and loadGame. Fade counters
 * such as fcnt, pfcnt, bfcnt, viscnt and flcnt are shared: control and mainMove count them down,
 * and the paint methods turn them into overlay alpha.
 */
import sellator.SellaTor;
import sellator.SellaTorManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.QuadCurve2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JOptionPane;
import sellator.SellaTorListener;
import sellator.GVariable;
import java.awt.MediaTracker;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

@SuppressWarnings(value={"unchecked"})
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
	// The play area is the left 480x480 square of the 640x480 window. The remaining 160 pixels on
	// the right hold the status panel drawn by drawRightPanel, which is why most overlays fill
	// only 480x480.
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

	// This is the storage key for the save password. The save and load calls below pass the same
	// literal string instead of this constant, so a rename has to change both places.
	private static final String COOKIE_NAME = "MAJ2_1";
	private static final String PASS_HEADER = "QWER";
	private static final byte PASS_CODE = (byte)183;
	//描画
	public Pen pen;

	//カメラ内の大きさ
	public static final Rectangle MAINCAMERA_CLIP_PLAY = new Rectangle(0, 0, 480, 480);
	// The full-window clip is restored after the play area has been painted, so that the right
	// panel, the image frame and the message boxes drawn afterwards are not cut off at x = 480.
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

	// This one adapter instance is given to SellaTorManager and used when the utility script is
	// loaded. Every numbered script hook therefore ends up in the inner class at the bottom of
	// this file.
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

	// Shots live in this list. Its head node is created empty and never moved or drawn: tamaMove
	// and tamaDraw start from next, and setting next to null empties the list.
	private BiListObject<Tama> tamaList;

	// Effects live in a list with the same layout as tamaList: an empty head node whose next
	// points at the live entries. effectMove unlinks an entry as soon as its move() returns true.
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
	// flcnt counts down once per mainMove frame, and mflcnt holds the value flashField started it
	// from. mainDraw uses their ratio 255*flcnt/mflcnt as the alpha of a white flash over the play
	// area.
	private int flcnt;
	private int mflcnt;

	private static final int PREFERENCE_CNT = 100;

	//フェードフラグ
	private boolean fadein;
	// This flag sets the direction of the play-area fade driven by pfcnt and mpfcnt. When true,
	// the fade goes from black to clear after a map is entered. When false, the area darkens
	// toward black and stays black once pfcnt reaches 0.
	private boolean pfadein;
	//クリック操作フラグ
	private boolean justClick;
	// appMousePressed sets this flag, and the next appControl folds it into justClick and clears
	// it. One mouse press therefore counts as a click for exactly one frame.
	private boolean justClick2;
	//カウンター系
	private int fcnt;
	// fcnt counts down once per control() call, and mfcnt holds its start value. appDrawFade turns
	// their ratio into the full-window black fade, and many state branches wait for fcnt <= 0
	// before they switch state.
	private int mfcnt;
	// bfcnt steps toward 0 while bfFlag is true and toward 32 while it is false, one step per
	// control() call. mainDraw and editDraw black out the whole window with alpha bfcnt*255/32.
	private int bfcnt;
	private int pfcnt;
	private int mpfcnt;
	// repairEffect sets repcnt to 64, and mainMove decrements it. mainDraw turns it into a tinted
	// flash whose alpha rises from 0 to 255 over the first 24 frames and then falls back to 0 over
	// the last 40.
	private int repcnt;
	// useVisible sets viscnt to 640, and mainMove decrements it. mainDraw shows a white flash
	// while viscnt is above 576, and mainMove rebuilds visibleComposite each time viscnt crosses a
	// multiple of 64.
	private int viscnt;
	// opcnt counts up on the title screen. When it reaches 15, a rising shot is launched and opcnt
	// restarts at a random 0 to 9, so launches are 6 to 15 frames apart.
	private int opcnt;
	// Frames left for the stage-name banner. showStageName sets 150, and mainMove counts it down.
	private int fnameShowCnt;
	// Frame counter of the ending sequences. Script command 344 resets it to 0, and the save
	// panel's back button in state 101 sets it to 3000.
	private int edcnt;
	// The composite is null while no see-through effect is active. useVisible sets it to SrcOver,
	// and mainMove then replaces it with an alpha that drops in tenths.
	public AlphaComposite visibleComposite;
	// When true, bfcnt fades the window back from black. Script command 256 sets it from its
	// argument, so scripts decide when the black curtain of a new game lifts.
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
	public static final int DVIEW_BLOCKBACK = 2;
	public static final int DVIEW_LIFE = 4;
	public static final int DVIEW_ATFL = 8;
	public static final int DVIEW_HTBL = 16;
	public static final int DVIEW_FADE = 32;
	public static final int DVIEW_NULL = 64;
	// debugView is a bit set of the DVIEW_ flags. Bit 0x20 suppresses every fade and flash fill,
	// bit 0x01 enables gridDraw, and entering the editor adds bit 2.
	public int debugView;
	private int d_sound_type;
	private int d_sound_n;
	private int d_magicID ; //最初から持ってる魔法のID
	// While true, liese loses hitEnable2 each time a map is entered. Enemy searches then start
	// after the list head so she is not found, and mainDraw circles her position in red.
	private boolean d_hydeLiese ; //リーゼの存在消去
	// Typing the CM_FAST word during play toggles this. While it is set and liese.ctrl is 2,
	// appControl requests 80 frames per second instead of 60.
	private boolean d_fasterMode ; //リーゼのモードを80FPSに切り替え
	private boolean d_editor ; //エディタモードへ
	// Selection on the save screen: 0 is the browser save, 1 is a password, 2 is cancel. On the
	// confirmation screen (subStatus 7), 1 confirms the overwrite and 0 goes back.
	public int saveCursor;
	// Frames of play, advanced once per mainMove. The value is saved with the game, shown as time
	// by scripts, and used as the animation clock for markers and quick-jump drawings.
	private int playTime;
	// These are the lengths of the flag arrays in ints. Each int holds 32 flags, so event flags
	// cover ids 0-223, warp flags 0-127 and map flags 0-383.
	public static final int EVENT_FLAG_LEN = 7;
	public static final int WARP_FLAG_LEN = 4;
	public static final int MAP_FLAG_LEN = 12;
	public static final int ALL_MAP_NUM = 300;

	private int[] eventFlag;

	private int[] warpFlag;
	//取得したマップの判定用
	private int[] mapFlag;
	// Highest level reached per magic id 0-75. It is copied to and from saves, and
	// updateMagicHistory only ever raises an entry.
	private int[] magicHistory;
	//倒したキャラの数
	private int killChara;
	// Both kill counters are capped at 0x0fff by incKillChara. killCharaS only counts kills
	// reported with argument 0.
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

	// Cursor of the pause menu over the 30 magic slots, laid out 5 per row. mcursorC holds the
	// slot chosen as the swap source, or -1 when none is chosen.
	private int mcursor;
	private int mLastCursor;
	private int mcursorC;
	// Cleared while a conversation or a map change is running. isCanTalk also requires liese.ctrl
	// to be 2 and her motion to be 0 before the save key opens a talk or the save screen.
	private boolean canTalk;

	//メインカメラ補正座標
	private int moveX = 0;
	// Pixel position where liese appears after a map is (re)entered. A negative moveX, set by
	// warpMoveMap, means the position comes from a warp block instead (script command 352).
	private int moveY = 0;
	//プレイヤー名

	private String playerName;
	//道場の記録時間
	private int[] dojoTime;

	public static final int DOJO_LEN = 9;

	// The next number given to script-spawned characters whose type is not 1, 2 or 3. It restarts
	// at 4 each time a new stage script takes over the map.
	private int nextCharaIndex;

	// Set from the jump key being held when a loaded game starts. While it is true, script command
	// 272 moves liese onto the save point. control() clears it once fcnt*3 drops to 64 or below.
	private boolean doModification;
	//小メッセージ表示時間

	private int littleMessageShowTime;

	// Snapshot taken when a map is entered. The game-over screen offers to restart from it with
	// the jump key.
	private SaveDataCapsule stageEnterData;

	// When set, mainDraw points markers at the three characters nearest to liese that are off
	// screen. Script command 340 turns it on, and startInitial turns it off.
	private boolean markerEnable;

	//プレイヤー選択
	private int playerIdentifer;

	// Words typed during play toggle d_fasterMode and d_halfexp. cmFast and cmHalfexp count how
	// many leading characters of each word have matched so far.
	private static final String CM_FAST = "faster90";
	private static final String CM_HALFEXP = "halfexp";
	private int cmFast;
	private int cmHalfexp;
	public boolean d_halfexp;
	// A positive imShowMaxCnt fades imShowImage in over that many frames. A negative value fades
	// it out by counting imShowCnt down to it, after which the image is flushed and cleared.
	private int imShowCnt;
	private int imShowMaxCnt;
	private Image imShowImage;

	// Set by script command 360. Characters spawned while it is true get life 1 and exp 0.
	private boolean enemyWeak;
	//使用フォント-----------

	private static final Font copyFont = new Font("default", Font.PLAIN , 15);
	private static final Font poseFont = new Font("SansSerif", Font.BOLD | Font.ITALIC, 60);

	private static final Font poseFont2 = new Font("SansSerif", Font.BOLD | Font.ITALIC, 24);

	private static final Font opFont = new Font("SansSerif", Font.BOLD | Font.ITALIC , 50);
	private static final Font soundFont = FONT_B3;

	//色---------------------
	Color copyBack = new Color(196, 196, 255);
	// Half-transparent black laid over the play area while the pause menu is open.
	Color poseFilter = new Color(0, 0, 0, 128);
	// Editor cursor position in 16-pixel tiles. editDraw and gridDraw draw it as a red square, and
	// _paintEdit starts its fill there.
	private int curX;
	private int curY;
	private boolean pushMouse;
	private boolean pushMouseL;
	// Block type (piece) and attribute (attri) that the editor paints. e_drawPiece previews both
	// in the right panel.
	private int piece;
	private int attri;
	// Script text built up while a moving floor is being defined. When the definition is confirmed
	// with Y, it is wrapped in SCRIPT_START and SCRIPT_END and run.
	private String mfScript;
	private int mfWidth;
	private int mfHeight;
	// Moving-floor centre in tenths of a block, which is why editDraw scales it by 16/10 pixels.
	// Template floors default to half their size, for example mfCX = 8*5 = 40 for a width of 8.
	private int mfCX;
	private int mfCY;
	// Up to 32 waypoint tiles of the floor being defined; mfNum says how many are in use. mfCnt
	// and maxMfCnt animate a dot along each segment in editDraw.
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
	// Enemies placed in the editor: E_ENEMY_PAGE_NUM pages of up to 256 each. e_enmIndex holds the
	// count per page, and e_enmPageIndex the page being shown.
	private MyChara[][] e_enmPage;
	private int[] e_enmIndex;
	private int e_enmPageIndex ;
	//捕獲したキャラクター
	private int e_catchEnemy ;
	// Resets every editor field and builds e_replaceList from /replace.txt. editDraw reads
	// e_enmIndex and e_enmPage, and the editor scripts pass e_replaceList, so these must exist
	// before the editor runs.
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
	// These are handed to KeyManager in secondInit. initializeKeyConfig then writes the same
	// defaults again through VK_ constants, and loadKeyConfig may replace them with stored keys.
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

	// Logical key indices for keyManager. control() uses the raw numbers, so read 4 as KEY_JUMP, 5
	// as KEY_MAGIC, 8 as KEY_SAVE, 9 as KEY_POSE and 11 as KEY_TITLE.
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

	// Image category indices. The getImage calls below pass raw numbers: 3 for blocks, 4 for magic
	// icons, 7 for the right panel, 8 for the quick-jump marks and 9 for items.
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
	// Resets every game variable to its start state before any component exists. It only touches
	// plain fields and creates apc, which secondInit fills with links to the field, the hit judge
	// and the key manager.
	@Override
	public void firstInit() {
		//ステータス初期化
		super.gameStatus = GS_LOADING;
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
		// The maximum counters start at 1, so the fade ratios fcnt/mfcnt and pfcnt/mpfcnt never
		// divide by zero before the first fade is set.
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

		// 76 entries, one per magic id from 0 to 75. getGSpecialFunction case 48 and
		// reflectSaveData rely on this range.
		magicHistory = new int[76];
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
		// 65535 marks a dojo time that has not been recorded. getGSpecialFunction case 24 prints
		// any value from 0xfffe up as "not measured" instead of a time.
		dojoTime = new int[DOJO_LEN];
		for(int i = 0  ; i < DOJO_LEN ; i++) {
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
		// Shared bundle of services handed to every game object (field, hit judge, keys, pen,
		// images, sounds, liese). secondInit and the load methods fill its fields.
		apc = new AppletCapsule();
		cmHalfexp = 0;
		cmFast = 0;
		d_halfexp = false;
	}

	// Builds the components in dependency order: input and hit judge, field and camera, the links
	// in apc, the script manager and utility script, the panels, then the key configuration. Each
	// of its 6 addLoadStatus calls plus the 2 in appLoadComplete gives ALL_LOAD_STATUS = 8 steps
	// for the loading screen.
	@Override
	public void secondInit(Container c, MyListener l) {
		//描画関係
		pen = new Pen();
		// The game loop drives all painting, so repaint requests from AWT are ignored.
		setIgnoreRepaint(true);
		
		addLoadStatus();

		//KeyManagerの設定
		keyManager = new KeyManager(KEY_CONFIG);
		hitJudger = new HitJudgeEngine(6);
		


		addLoadStatus();
		field = new Field(apc);
		camera = new Camera(pen);
		messageBox = new MessageBox[2];
		// Top and bottom message windows, each 470x120 inside the play area. messageBox[0] also
		// carries short timed messages and the ending text.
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
		// The utility script is loaded only once. Every time the manager is reset, it is added
		// again ahead of the stage script so the stage can reach its labels.
		utilScript = SellaTor.fromBinaryFile("/gscrbin/utility.gscrb", gsAdapter);
		
		addLoadStatus();
		//オプション画面
		optionPanel = new OptionPanel(apc);
		opPanel  = new OP_Panel1(l);
		savePanel  = new SavePanel(l);
		nameBox  = new NameBox(l);	
		// The panels become children of the container so they can appear over the game screen.
		// control() polls their visibility to change state.
		c.add(optionPanel);
		c.add(opPanel);
		c.add(savePanel);
		c.add(nameBox);
		addLoadStatus();
		//キーコンフィグの設定
		initializeKeyConfig();
		addLoadStatus();
		//キーコンフィグの読み込み
		loadKeyConfig();

		visibleComposite = null;
	}

	//画像のセット
	@Override
	public void imageSetting() {
		// Depends on loadImage having stored the image set id in apc.imid first.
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
		apc.mySound = this.mySound;
		// wvid is the wave set id that every playWave call passes. MIDI tracks are later chosen by
		// number only (playMidi(14) in script command 344, and script command 261), so changing
		// the order of these calls may change which track those numbers select.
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
		// Runs after loading and relies on apc, keyManager and the panels built in secondInit.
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

		// justClick is true for a single frame after a mouse press or a fresh press of the save
		// key (index 8). It is also true on every frame once that key has been held for more than
		// 40 frames, so holding the key keeps advancing.
		justClick = justClick2 || keyManager.isKeyJustHit(8) || keyManager.getKeyPressCnt(8) > 40;
		justClick2 =  false;

		//メインコントロール
		control();

		// Recomputed every frame, so the 80 FPS mode ends as soon as play stops, liese leaves
		// direct control (ctrl 2), or d_fasterMode is switched off.
		fpsChecker.FPS = (gameStatus == GS_PLAY && liese.ctrl == 2 && d_fasterMode) ? 80 : 60;
		// Scripts step after control(), so they see this frame's state changes. An exception is
		// printed and reported with the stage number instead of stopping the loop.
		if(runScript) {
			try {
				scriptManager.scriptRender();
			}catch(Exception e) {
				e.printStackTrace();
				printMessage("エラー:1-" + field.stageIndex);
			}
		}
	}

	// Runs one frame of logic for the current gameStatus and subStatus, then advances the shared
	// counters fcnt and bfcnt and slides the name box. Several branches change gameStatus partway
	// through and rely on these shared updates at the end still running.
	private void control()
	{
		if (gameStatus == GS_LOADING)
		{
			// 初期化状態では何もしない
		}
		else if (gameStatus == GS_OP)
		{ // オープンニング中

			runScript = false;
			mySound.stopMidi();

			tamaMove();
			effectMove();
			opcnt++;
			// About every 15 frames, a rising shot of type 76 is launched from a random x below
			// the screen (y 630). Its upward speed is between 1 and 4.2, and its variant 0-4
			// favours low values because two random numbers are multiplied.
			if (opcnt >= 15)
			{
				Magic.getTamaInstance(76, (int) (Random.d() * Random.d() * 5)).appear((int) (Random.d() * 640 * 65536), 630
						* 65536, 0, -(Random.d() * 480 / 150 + 1), 1, apc, null);
				opcnt = (int) (Random.d() * 10);
			}

			// While the option panel is open, subStatus is forced to 1 and the fade is reset, so
			// closing the panel returns to the menu.
			if (optionPanel.isVisible())
			{
				subStatus = 1;
				fcnt = 0;
				fadein = true;
			}

			if (subStatus == 0)
			{
				if (keyManager.isKeyJustHit(4))
				{
					subStatus = 1;
					opPanel.setVisible(true);

				}
			}
			else if (subStatus == 1)
			{
				// In the menu, the jump key confirms. The password page starts from the typed
				// password; otherwise a browser save with lv > 0 is continued, and anything else
				// starts a new game.
				if (keyManager.isKeyJustHit(4))
				{
					// "つづきから"
					if (opPanel.isShowPassPage())
					{
						gamePassStart();
					}
					else
					{

						SaveDataCapsule us = opPanel.getSaveData();

						if (us != null && us.lv > 0)
						{
							gameCookieStart();
						}
						else
						{
							// "はじめから"乗っ取り
							gameInitialStart();
						}
					}
				}
			}
			else if (subStatus == 2)
			{ // 初期スタートなら
				// Play starts only after the fade-out has finished and the stage script has
				// finished loading. Until both hold, this branch repeats every frame.
				if (fcnt <= 0 && stageScript.isLoadComplete())
				{
					// Resetting the manager and then adding utilScript before stageScript is the
					// same sequence used wherever a stage is entered. It leaves exactly these two
					// scripts registered, with the stage running.
					scriptManager.reset();
					scriptManager.addScript(utilScript);
					scriptManager.addScript(stageScript);
					scriptManager.runScript(stageScript);

					startInitial();
					field.stageIndex = 0;

					gameStatus = GS_PLAY;
					subStatus = 0;
					runScript = true;
					// All fades start fully black at 32, and bfFlag is false, so the whole window
					// stays dark until a script clears it with command 256.
					mfcnt = fcnt = bfcnt = 32;
					bfFlag = false;
					fadein = true;
					viscnt = 0;
					// Freezes every character, and liese with ctrl 3, until a script hands control
					// back through talkEnd or charaAllScript.
					charaAllStop(true);
					justClick = false;
					if (imShowImage != null)
						imShowImage.flush();
					imShowImage = null;
					imShowCnt = imShowMaxCnt = 0;

					playTime = 0;
					// The literal bounds 7, 4, 12 and 9 match EVENT_FLAG_LEN, WARP_FLAG_LEN,
					// MAP_FLAG_LEN and DOJO_LEN.
					for (int i = 0; i < 7; i++)
						eventFlag[i] = 0;
					for (int i = 0; i < 4; i++)
						warpFlag[i] = 0;
					for (int i = 0; i < 12; i++)
						mapFlag[i] = 0;
					killCharaS = killChara = missNum = deadNum = 0;
					canTalk = false;
					lastSaveData = stageEnterData = null;

					playerName = "";
					for (int i = 0; i < 9; i++)
						dojoTime[i] = 65535;
					playerIdentifer = (int) (Random.d() * 65535) + 1;

					liese.resetLiese();
					liese.ctrl = 0;
					liese.key = 0;
					// A new game starts at level 25 with 60 percent of the experience needed for
					// the next level. For example, if li_getNext(25) returned 1000, li_exp would
					// start at 600.
					liese.li_lv = 25;
					liese.life = liese.li_mlife = Liese
							.li_getMaxLife(liese.li_lv);
					liese.li_next = Liese.li_getNext(liese.li_lv);
					liese.li_exp = liese.li_next * 6 / 10;

					// Fifteen slots are preset as Magic(id, level, exp, apc), the same argument
					// order reflectSaveData uses. Slots 15-29 keep whatever resetLiese left in
					// them.
					liese.li_nowMagic = 0;
					liese.magic[0] = new Magic(0,
							3, 0, apc);
					liese.magic[1] = new Magic(1, 3,
							0, apc);
					liese.magic[2] = new Magic(2,
							3, 0, apc);
					liese.magic[3] = new Magic(3,
							3, 0, apc);
					liese.magic[4] = new Magic(6, 2, 50, apc);
					liese.magic[5] = new Magic(19,
							3, 0, apc);
					liese.magic[6] = new Magic(22, 3, 0,
							apc);
					liese.magic[7] = new Magic(29,
							3, 0, apc);
					liese.magic[8] = new Magic(26, 3, 0,
							apc);
					liese.magic[9] = new Magic(44, 1,
							82, apc);
					liese.magic[10] = new Magic(7, 3, 0,
							apc);
					liese.magic[11] = new Magic(8, 1, 0,
							apc);
					liese.magic[12] = new Magic(9, 1, 0,
							apc);
					liese.magic[13] = new Magic(10, 1, 0,
							apc);
					liese.magic[14] = new Magic(11, 1, 0,
							apc);
				}
				else if (stageScript.isLoadFailure())
				{
					printMessage("\u30b9\u30af\u30ea\u30d7\u30c8\u8aad\u307f\u8fbc\u307f\u30a8\u30e9\u30fc");
					subStatus = 0;
					runScript = true;
					mfcnt = fcnt = 32;
					fadein = true;
					liese.ctrl = 2;
				}
			}
			else if (subStatus == 3 || subStatus == 4)
			{ // タイトルコール割り込み

				// Continues a loaded save. reflectSaveData has already set the stage index and
				// started the script load; the index is kept in si across startInitial and written
				// back afterwards.
				if (fcnt <= 0 && stageScript.isLoadComplete())
				{
					scriptManager.reset();
					scriptManager.addScript(utilScript);
					scriptManager.addScript(stageScript);
					scriptManager.runScript(stageScript);
					gameStatus = GS_PLAY;
					int si = field.stageIndex;
					startInitial();
					field.stageIndex = si;

					// subStatus 3 waits in play until script command 260 finishes building the map
					// and places liese at moveX and moveY.
					subStatus = 3;
					viscnt = 0;
					runScript = true;
					mfcnt = fcnt = 32;
					fadein = true;
					bfFlag = true;
					if (imShowImage != null)
						imShowImage.flush();
					imShowImage = null;
					imShowCnt = imShowMaxCnt = 0;
					canTalk = true;
					// reflectSaveData put liese at the saved tile, so her pixel position becomes
					// the entry point for command 260.
					moveX = liese.x >> 16;
					moveY = liese.y >> 16;
					liese.ctrl = 2;
					doModification = keyManager.isKeyDown(4);
				}
				else if (stageScript.isLoadFailure())
				{
					printMessage("\u30b9\u30af\u30ea\u30d7\u30c8\u8aad\u307f\u8fbc\u307f\u30a8\u30e9\u30fc:stg=" + field.stageIndex);
					subStatus = 0;
					runScript = true;
					fcnt = 0;
					fadein = true;
				}
			}
			else if (subStatus == 5)
			{
				if (fcnt <= 0)
				{

					startInitial();
					resetEditorField();

					gameStatus = GS_EDITOR;
					subStatus = 0;
					mfcnt = fcnt = 32;
					bfcnt = 32;
					bfFlag = true;
					fadein = true;

					// Entering the editor always turns on the DVIEW_BLOCKBACK debug view.
					debugView |= 2;
				}
			}
		}
		else if (gameStatus == GS_PLAY)
		{ // プレイ中

			// Sub-states 0-3 advance the world: 0 is active play, 1 and 2 are pending map changes,
			// 3 waits for the stage script to build the map. The save screens 4-7 freeze it.
			if (subStatus <= 3)
			{
				mainMove();
			}
			// mainMove switches to game over when liese dies. The rest of this branch is then
			// skipped for the frame.
			if (gameStatus == GS_GAMEOVER)
				return;

			if (subStatus == 0)
			{
				field.interruptCheck(liese);

				// 一番近くにいる人物を探す
				BiListObject bpl = (liese.invisible) ? null : personList.next;
				Person npc = null;
				double len = 2500;
				for (; bpl != null; bpl = bpl.next)
				{
					Person pobj = (Person) bpl.obj;
					pobj.move();
					double lenx = (liese.x - pobj.x) * 0.0000152587890625;
					double leny = (liese.y - pobj.y) * 0.0000152587890625;
					leny *= ((liese.boundFlag & 2) != 0) ? 1.5
							: 3.0;
					double l = lenx * lenx + leny * leny;
					if (l < len)
					{
						npc = pobj;
						len = l;
					}
				}

				if (isCanTalk())
				{
					// At a save point, the save key opens the save screen instead of starting a
					// talk.
					if (field.saveCheck(liese))
					{
						if (keyManager.isKeyJustHit(8))
						{ // セーブ画面へ
							subStatus = 4;
							saveCursor = 0;
						}
					}
					else if (liese.motion == 0 && !liese.invisible)
					{
						// person_cnt wraps within 0-255 and advances every frame that liese stands
						// still where talking is allowed.
						apc.person_cnt++;
						apc.person_cnt &= 0xff;
						if (npc != null)
						{
							if (keyManager.isKeyJustHit(8))
							{ // 会話開始
								talkReady();
								if (npc.talked)
								{
									// A person already talked to runs the script name with "_"
									// appended where that label exists, else the plain script.
									String twin = npc.script + "_";
									interrupt(scriptManager.getScriptIncludeLabel(twin) != null ? twin : npc.script);
								}
								else
								{
									interrupt(npc.script);
								}
								npc.talked = true;
								// After a talk starts, liese turns to face the person.
								liese.toRight = npc.x > liese.x;
							}
							else
							{
								// Without a key press, the nearest person only gets its focus
								// flag.
								npc.focus = true;
							}
						}
					}
				}

				// fcnt*3 <= 64 holds once fcnt is 21 or less, so doModification only lasts through
				// the first frames of the load fade.
				if (fcnt * 3 <= 64)
					doModification = false;

				if (subStatus == 0 && keyManager.isKeyJustHit(9))
				{ // メニュー画面へ

					gameStatus = GS_POSE;
					mcursor = liese.li_nowMagic;
					if (mcursor < 0)
						mcursor = 0;
					mcursorC = -1;
				}
			}
			else if (pfcnt <= 0
					&& (subStatus == 1 || (subStatus == 2 && stageScript.isLoadComplete())))
			{
				if (subStatus == 2)
				{
					scriptManager.reset();
					scriptManager.addScript(utilScript);
					scriptManager.addScript(stageScript);
					scriptManager.runScript(stageScript);
					subStatus = 3;
					field.fieldComplete = false;
					runScript = true;
					// Clearing next empties each list but keeps liese at the head of charaList.
					charaList.next = null;
					field.jlIndex = 0;
					effectList.next = null;
					tamaList.next = null;
					personList.next = null;
					viscnt = 0;
					messageBox[0].hide();
					messageBox[1].hide();
					nextCharaIndex = 4;

					// The hit judge is emptied and then gets liese back, so objects from the old
					// map stop colliding.
					hitJudger.reset();
					hitJudger.addHittable(liese);
					if (moveX >= 0)
					{
						liese.x = moveX << 16;
						liese.y = moveY << 16;
					}
					// liese stays frozen (ctrl 3) until command 260 finishes the map.
					liese.ctrl = 3;

					// Bits 27-31 of eventFlag[6] store the day of month of the last map entry;
					// values 1-31 fit in 5 bits. On a new day, eventFlag[5] is zeroed and
					// eventFlag[6] becomes d<<27, which also clears the other flags in that word
					// (ids 192-218).
					int d = Calendar.getInstance().get(Calendar.DATE);
					if (((eventFlag[6] >> 27) & 0x1f) != d)
					{
						eventFlag[5] = 0;
						eventFlag[6] = d << 27;
					}
				}
				else
				{
					if (moveX >= 0)
					{
						liese.x = moveX << 16;
						liese.y = moveY << 16;
					}
					// Same-map move: liese is placed directly and play resumes with a 24-frame
					// fade-in.
					liese.stageMovedReady();
					if (d_hydeLiese)
						liese.hitEnable2 = false;

					subStatus = 0;
					mpfcnt = 24;
					pfcnt = 24;
					pfadein = true;
					canTalk = true;
				}
			}
			else if (subStatus == 3)
			{ //GameLoop
			}
			else if (subStatus == 4)
			{ // セーブ画面モード
				if (keyManager.isKeyJustHit(8))
				{
					if (saveCursor == 2)
					{
						subStatus = 0;
					}
					else if (saveCursor == 1)
					{
						// 新規パスワード作成画面へ
						lastSaveData = new SaveDataCapsule();
						lastSaveData.encode(apc);
						subStatus = 5;
						savePanel.setPassText(lastSaveData
								.createPassword());
						savePanel.setMessage(0);
					}
					else
					{

						// If the stored save belongs to another player id, the overwrite must be
						// confirmed on screen 7 first.
						if (opPanel.getPlayerIdentifer() > 0
								&& opPanel.getPlayerIdentifer() != playerIdentifer)
						{
							subStatus = 7; // 確認画面
						}
						else
						{
							// ブラウザ保存ルーチン
							lastSaveData = new SaveDataCapsule();
							lastSaveData.encode(apc);
							String password = lastSaveData
									.createPassword();
							subStatus = 6;
							// A negative result from saveGame means the browser store failed. The
							// password is then shown instead, so the progress can still be written
							// down.
							if (saveGame("MAJ2_1", password) < 0)
							{
								subStatus = 5;
								savePanel.setPassText(password);
								savePanel.setMessage(1);
							}
							else
							{
								opPanel.setSaveData(lastSaveData);
							}
						}
					}
				}
				else if (keyManager.isKeyJustHit(1))
				{
					// The cursor wraps: down from 2 goes to 0, and up from 0 goes to 2.
					saveCursor++;
					if (saveCursor > 2)
						saveCursor = 0;
					mySound.playWave(apc.wvid, 0, 1, 1);
				}
				else if (keyManager.isKeyJustHit(0))
				{
					saveCursor--;
					if (saveCursor < 0)
						saveCursor = 2;
					mySound.playWave(apc.wvid, 0, 1, 1);
				}
			}
			else if (subStatus == 5)
			{ // セーブ完了＆パスワード表示画面
				if (keyManager.isKeyJustHit(8))
				{
					savePanel.setVisible(false);
					subStatus = 0;
				}
			}
			else if (subStatus == 6)
			{ // ブラウザセーブ完了画面
				// The browser-save message stays until the next click or save-key press.
				if (justClick)
					subStatus = 0;
			}
			else if (subStatus == 7)
			{ // セーブ確認画面

				if (keyManager.isKeyJustHit(0) || keyManager.isKeyJustHit(1))
				{
					if (saveCursor == 0)
						saveCursor = 1;
					else
						saveCursor = 0;
					mySound.playWave(apc.wvid, 0, 1, 1);
				}
				else if (keyManager.isKeyJustHit(8))
				{
					if (saveCursor == 1)
					{
						lastSaveData = new SaveDataCapsule();
						lastSaveData.encode(apc);
						String password = lastSaveData.createPassword();
						subStatus = 6;
						if (saveGame("MAJ2_1", password) < 0)
						{
							subStatus = 5;
							savePanel.setPassText(password);
							savePanel.setMessage(1);
						}
						else
						{
							opPanel.setSaveData(lastSaveData);
						}
					}
					else
					{
						subStatus = 4;
					}
				}
			}
			else if (subStatus == 99 || subStatus == 100)
			{ // MAHOU_END呼び出し中
				// Ending started by script command 344 with 99 or 100. From frame 120 to 1700,
				// every 8th frame launches a rising shot. At 2000 a message opens and the music
				// stops, at 2240 the message closes, and at 2360 the game returns to the title.
				mainMove();
				edcnt++;

				if (edcnt > 120 && edcnt < 1700 && (edcnt % 8) == 0)
				{
					Color[] colors = new Color[]
					{
							new Color(48, 0, 0), new Color(0, 48, 0),
							new Color(0, 0, 48), new Color(48, 48, 0),
							new Color(48, 0, 48), new Color(0, 48, 48),
							new Color(48, 48, 48), new Color(0, 0, 0) };
					Tama pfire = Magic.getTamaInstance(
							76,
							(int) (Random.d() * Random.d() * 5)
									+ 5);
					pfire.appear((int) (Random.d() * 640 * 65536),
							630 * 65536, 0, -(Random.d() * 340
									/ 75 + 3), 1, apc, null);
					// All four colours of the shot's parameters are set to one of 8 dark tints,
					// chosen by Random.d()*8.
					pfire.tp.ec1 = pfire.tp.ec2 = pfire.tp.ec3 = pfire.tp.ec4 = colors[(int) (Random.d() * 8)];
				}

				if (edcnt >= 2000)
				{
					if (edcnt == 2000)
					{
						messageBox[0].setMessage("\u958b\u767a\u4eba", new String[]
						{ "\u3042\u308c\u306b\u52dd\u3063\u3061\u3083\u30c0\u30e1\u3067\u3059\u30fb\u30fb\u30fb" });
						mySound.stopMidi();
					}
					if (edcnt == 2240)
					{
						messageBox[0].hide();
					}
					if (edcnt == 2360)
					{
						toTitle();
					}
				}
			}
			else if (subStatus == 101)
			{
				// State 101 keeps the world moving while the save panel opened by command 344
				// waits for its back button.
				mainMove();
			}
			else
				if (subStatus == 102)
				{
					// The save panel's back button enters state 102 with edcnt set to 3000, so the
					// title returns 100 frames later.
					mainMove();
					edcnt++;
					if (edcnt >= 3100)
					{
						toTitle();
					}
				}

		}
		else if (gameStatus == GS_EDITOR)
		{ // ステージエディター


			editMove();

		}
		else if (gameStatus == GS_POSE)
		{ // メニュー画面

			// Scripts are paused while the menu is open. The magic grid only reacts when the
			// option panel is closed and the menu is in states 0-3.
			runScript = false;
			if (!optionPanel.isVisible()
					&& (subStatus == 0 || subStatus == 1 || subStatus == 2 || subStatus == 3))
			{
				// lastCursor is compared after the keys are handled. Any change selects the magic
				// under the new cursor as the current one.
				int lastCursor = mcursor;
				
				if (keyManager.isKeyJustHit(0))
				{
					// The grid has 6 rows of 5 slots. Up and down wrap by adding or subtracting
					// 30; for example, slot 2 moved up becomes 27.
					mcursor -= 5;
					if (mcursor < 0)
						mcursor += 30;
				}
				else if (keyManager.isKeyJustHit(1))
				{
					mcursor += 5;
					if (mcursor >= 30)
						mcursor -= 30;
				}
				else if (keyManager.isKeyJustHit(2))
				{
					// Left wraps within the row. From slot 5 the cursor goes to 4, and because 4 %
					// 5 == 4 it becomes 9, the end of the same row.
					mcursor -= 1;
					if (mcursor < 0 || mcursor % 5 == 4)
						mcursor += 5;
				}
				else if (keyManager.isKeyJustHit(3))
				{
					// Right wraps within the row. From slot 9 the cursor goes to 10, and because
					// 10 % 5 == 0 it returns to 5.
					mcursor++;
					if (mcursor % 5 == 0)
						mcursor -= 5;

				}
				else if (keyManager.isKeyJustHit(5))
				{
					// The first magic-key press marks mcursorC; the second swaps the two slots.
					// Setting lastCursor to -1 makes the selection code below pick the moved magic
					// without raising the description state 1.
					subStatus = 0;
					if (mcursorC >= 0)
					{
						Magic swm = liese.magic[mcursorC];
						liese.magic[mcursorC] = liese.magic[mcursor];
						liese.magic[mcursor] = swm;
						if (liese.magic[mcursor] != null)
						{
							lastCursor = -1; 
						}
						else
							if (liese.magic[mcursorC] != null)
							{
								liese.li_setNowMagic(mcursorC);
								mLastCursor = mcursorC;
							}
						mcursorC = -1;
					}
					else
						mcursorC = mcursor;

					mySound.playWave(apc.wvid, 0, 0, 1);
				}
				else
					if (isCanForgetMagic() && keyManager.isKeyJustHit(7))
					{ // 魔法忘却
						if (liese.magic[mcursor] != null)
						{
							if (subStatus == 0 || subStatus == 1)
								subStatus = liese.magic[mcursor]
										.isCanDelete() ? 3 : 2;
							else if (subStatus == 3)
							{
								mySound.playWave(apc.wvid, 3, 7, 0.7);
								subStatus = 0;
								liese.magic[mcursor].initToNullMagic();
							}
						}
					}
					else
						if (keyManager.isKeyJustHit(8) && subStatus != 3 && mcursorC < 0)
						{ // オプション画面へ
							optionPanel.setVisible(true);
						}
						else
							if (keyManager.isKeyJustHit(9))
							{ // 戻る
								gameStatus = GS_PLAY;
								subStatus = 0;
								runScript = true;

							}
							else
								if (keyManager.isKeyJustHit(11) && subStatus != 3 && mcursorC < 0)
								{
									// Title requested: a 32-frame fade-out starts, and toTitle
									// runs when it ends unless the pause key cancels it.
									subStatus = 4;
									mfcnt = fcnt = 32;
									fadein = false;
								}
				if (mcursor != lastCursor)
				{
					subStatus = 0;
					if (liese.magic[mcursor] != null)
					{
						if (lastCursor >= 0)
						{
							// subStatus 1 shows the description box of the newly selected magic in
							// appPaint. A selection forced by a swap (lastCursor -1) does not show
							// it.
							subStatus = 1; // 転送フラグ
						}
						mySound.playWave(apc.wvid, 0, 1, 1);
						liese.li_setNowMagic(mcursor);
						mLastCursor = mcursor;
					}
				}
			}
			else
				if (optionPanel.isVisible())
				{
					if (keyManager.isKeyJustHit(8))
						optionPanel.setVisible(false);
				}
				else
					if (subStatus == 4)
					{
						if (keyManager.isKeyJustHit(9))
						{
							fcnt = 0;
							fadein = true;
							subStatus = 0;
						}
						else
							if (fcnt <= 0)
								toTitle();
					}
		}
		else if (gameStatus == GS_GAMEOVER)
		{ // ゲームオーバー画面

			runScript = false;
			if (subStatus == 0)
			{
				// Each retry option is offered only when its snapshot exists. The chosen one
				// starts a 24-frame fade-out, and the work is done when fcnt reaches 0.
				if (keyManager.isKeyHit(4) && stageEnterData != null)
				{
					subStatus = 3;
					mfcnt = fcnt = 24;
					fadein = false;
				}
				else
					if (keyManager.isKeyHit(8) && lastSaveData != null)
					{
						subStatus = 1;
						mfcnt = fcnt = 24;
						fadein = false;
					}
					else
						if (keyManager.isKeyHit(11))
						{
							subStatus = 2;
							mfcnt = fcnt = 24;
							fadein = false;
						}
			}
			else if (fcnt <= 0)
			{
				if (subStatus == 1)
				{

					// Retrying from the last save keeps the current death count, but the miss
					// count is taken from the save.
					startInitial();
					int deads = deadNum;
					reflectSaveData(lastSaveData);
					// Restores the script memory value snapshot at the last map entry, so script
					// state changed since then is rolled back.
					gsAdapter.mem1Load();
					deadNum = deads;
					subStatus = 4;

					mySound.stopMidi();
				}
				else if (subStatus == 3)
				{
					startInitial();
					int deads = deadNum;
					int miss = missNum;
					reflectSaveData(stageEnterData);
					gsAdapter.mem1Load();
					// Retrying from the map entry keeps the death count and adds one miss.
					missNum = miss + 1;
					deadNum = deads;
					subStatus = 4;

					mySound.stopMidi();
				}
				else if (subStatus == 4)
				{
					// Waits for the stage script, then re-enters play through subStatus 3 at
					// liese's restored position.
					if (stageScript.isLoadComplete())
					{
						mfcnt = fcnt = 32;
						fadein = true;
						gameStatus = GS_PLAY;
						tamaList.next = null;
						subStatus = 3;
						moveX = liese.x >> 16;
						moveY = liese.y >> 16;
						scriptManager.reset();
						scriptManager.addScript(utilScript);
						scriptManager.addScript(stageScript);
						scriptManager.runScript(stageScript);
						runScript = true;
					}
				}
				else
					toTitle();
			}
		}
		else
		{ // 初期は画面モード
			// A gameStatus not matched by any branch above is redirected to the title screen.
			gameStatus = GS_OP;
		}

		// These shared counters advance every frame in every state, after the branch has run.
		if(fcnt>0)fcnt--;
		if(bfFlag){
		  if(bfcnt>0) bfcnt--;
		}
		else
			if(bfcnt < 32) bfcnt++;
		
		// The name entry box can only stay open during play or pause.
		if(gameStatus!=GS_PLAY && gameStatus!=GS_POSE) nameBox.typing=false;
		
		if(nameBox.typing) nameBox.moveOn();
		else               nameBox.moveOff();
	}
	
	// Advances one frame of play in a fixed order: hits, camera follow, camera and field, every
	// character starting with liese, shots, effects, message boxes and timers. If liese dies, it
	// sets game over and returns before anything else moves.
	private void mainMove(){
		//リーゼの新しい座標を反映してからカメラの移動をしなきゃいけない
		hitJudger.hitRender();
		//カメラの移動
		if(camera.mode == 0){
			//カメラ座標は左上の座標なので、画面中心からのリーゼの相対座標を求める
			int relativeX = liese.x - (camera.x + 15728640);
			int relativeY = liese.y - (camera.y + 15728640);
			//リーゼが中心から一定以上離れたらカメラを追従させる
			if(relativeX < -1966080){
				camera.tx = liese.x + 1966080 - 15728640;
			}
			if(relativeX > 1966080){
				camera.tx = liese.x - 1966080 - 15728640;
			}
			if(relativeY < -1966080){
				camera.ty = liese.y + 1966080 - 15728640;
			}
			if(relativeY > 1966080){
				camera.ty = liese.y - 1966080 - 15728640;
			}
		}
		//モーションとかカメラを確定させるやつ
		camera.move();
		field.move();
		// 移動判定
		boolean lp = field.isLoop();
		//キャラクターごとに更新してる．
		BiListObject tp = charaList;
		while(tp != null) {
			// The next node is read before move(), because remove() may unlink tp.
			BiListObject tt = tp.next;
			//生存判定からさきにしてやる
			if(((MyChara)tp.obj).move()) {
				if(tp.obj == liese){//リーゼが死んだケース
					gameStatus = GS_GAMEOVER;
					// With neither a save nor a map snapshot there is nothing to retry, so game
					// over goes straight to the fade to title (subStatus 2).
					if((lastSaveData == null)&&(stageEnterData == null)) {
						subStatus = 2;
						mfcnt = fcnt = 24;
						fadein = false;
					}else subStatus = 0;
                    return;
				}
				tp.remove();
			}else if(lp) {
				// On looping fields, each surviving object is passed to loopRender after moving.
				field.loopRender((MyObj2) tp.obj);
			}
			tp = tt;
		}
		
		// 死亡
		if(keyManager.getKeyPressCnt(10) == 60 && liese.motion != 1000) liese.dead();
		
		tamaMove();
		effectMove();
		
		// メッセージボックス
		messageBox[0].move();
		messageBox[1].move();

		playTime++;
		if(repcnt > 0) repcnt--;
		if(viscnt > 0) {
			
			// The composite is rebuilt only when viscnt crosses a multiple of 64, so the alpha
			// drops in tenths: viscnt 639 gives 9/10 = 0.9. Below 64 the value reaches 0 and is
			// raised to 0.05.
			if((viscnt + 1) / 64 != viscnt / 64) {
				float tmp = viscnt / 64 /10.0f;
				if(tmp <= 0) tmp = 0.05f;
				visibleComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tmp);
			}
			viscnt--;
		}
		else visibleComposite = null;
		if(pfcnt > 0) pfcnt--;
		if(flcnt > 0) flcnt--;
		if(fnameShowCnt > 0)fnameShowCnt--;
		// 小メッセージ
		if(littleMessageShowTime > 0) {
			littleMessageShowTime--;
			if(littleMessageShowTime <= 0){
				messageBox[0].hide();
			}
		}
		//イメージ表示
		if(imShowMaxCnt != 0){
			if(imShowMaxCnt > 0){//imShowMaxCnt が最大時間だからね
				if(imShowCnt < imShowMaxCnt)imShowCnt++;
			}else{
				// A fade-out counts imShowCnt down from 0 to the negative imShowMaxCnt. moveMap
				// sets -30, for example, so the image is flushed after 30 frames.
				imShowCnt--;
				if(imShowCnt == imShowMaxCnt){
					imShowMaxCnt = imShowCnt = 0;
					if(imShowImage != null)imShowImage.flush();
					imShowImage = null;
				}
			}
		}
	}

	// エディット操作
	private void editMove(){
		//カメラ移動
		camera.move();
		//フィールド移動
		field.move();
		if(subStatus == 5){
			hitJudger.hitRender();
			//リーゼの移動
			liese.move();
			//移動判定
			if(field.isLoop())field.loopRender(liese);
			//ライフが尽きたら回復させる
			if(liese.life <= 0){
				// With boundFlag bit 0x40 clear, liese is given 8 frames of damage state;
				// otherwise she is made hittable again, and her motion restarts at 0.
				liese.life = 10;
				if((liese.boundFlag&0x40) == 0){
					liese.dmgcnt = 8;
				}else{
					liese.hitEnable = true;
				}
				liese.acnt = liese.motion = 0;
			}
			//Tamaの移動
			tamaMove();
			//Effectの移動
			effectMove();
			//カメラの移動
			int relativeX = liese.x - (camera.x + 15728640);
			int relativeY = liese.y - (camera.y + 15728640);
			if(relativeX < -1966080){
				camera.tx = liese.x + 1966080 - 15728640;
			}
			if(relativeX > 1966080){
				camera.tx = liese.x - 1966080 - 15728640;
			}
			if(relativeY < -1966080){
				camera.ty = liese.y + 1966080 - 15728640;
			}
			if(relativeY > 1966080){
				camera.ty = liese.y - 1966080 - 15728640;
			}
		}else{
			// 移動
			if(keyManager.isKeyDown(0)){
				camera.moveBy(0, -8);
			}
			if(keyManager.isKeyDown(1)){
				camera.moveBy(0, 8);
		}
			if(keyManager.isKeyDown(2)){
				camera.moveBy(-8, 0);
			}
			if(keyManager.isKeyDown(3)){
				camera.moveBy(8, 0);
			}
		}
	}

	// 玉の移動
	private void tamaMove() {
		// Shots that report done from move() are unlinked; survivors are wrapped on looping
		// fields.
		BiListObject tp = tamaList.next;
		boolean lp = field.isLoop();
		while(tp != null) {
			BiListObject tt = tp.next;
			if(((Tama)tp.obj).move()) tp.remove();
			else if(lp) {
				field.loopRender((MyObj2)tp.obj);
			}
			tp = tt;
		}
	}

	// エフェクトの移動
	private void effectMove() {
		BiListObject tp = effectList.next;
		while(tp != null) {
			BiListObject tt = tp.next;
			if(((Effect)tp.obj).move()) tp.remove();
			tp = tt;
		}
	}

	// アリジゴクの吸い込み処理
	public void arizigokuDrain(int x, int vx){
		// Pulls every character with boundFlag & 2 set toward x by vx per call. The loop starts at
		// the list head, so liese is included.
		for(BiListObject tp = charaList; tp != null; tp = tp.next){
			if((((MyChara)tp.obj).boundFlag & 2) != 0){
				((MyChara)tp.obj).x += (((MyChara)tp.obj).x < x)?vx:-vx;
			}
		}
	}

	// グラフィックス
	@Override
	protected void appPaint(Graphics2D g) {
		// camera.graphics is set first, because the draw routines paint through the camera rather
		// than through g.
		camera.graphics = g;
		if(gameStatus == GS_LOADING) return;
		if(gameStatus == GS_OP) {
			// オープニング
			drawOp(g);
		}else if(gameStatus == GS_PLAY) {
			// メイン画面
			mainDraw(g);
			if(subStatus == 99 || subStatus == 100) endingDraw(g);
		}else if(gameStatus == GS_EDITOR) {
			editDraw(g);
		}else if(gameStatus == GS_POSE) {
			// メイン描画
			mainDraw(g);
			// ポーズ中画面
			g.setColor(poseFilter);
			g.fillRect(0, 0, 480, 480);
			// メッセージ
			g.setColor(Color.GRAY);
			// The pause text is drawn twice: in grey offset by one pixel for a shadow, then in
			// white.
			_poseDraw(g, 1, 1);
			// 影の上に白文字
			g.setColor(Color.WHITE);
			_poseDraw(g, 0, 0);
			// 魔法情報表示
			if(subStatus == 1 || subStatus == 2 || subStatus == 3) {
				// The info box sits at the right edge: 640 - 240 - 6 gives x = 394.
				int frmW = 240;
				int frmH = 74;
				int x = 640 - frmW - 6;
				int y = 70;
				g.fillRect(x, y, frmW, frmH);
				g.setColor(Color.BLACK);
				g.drawRect(x, y, frmW - 1, frmH - 1);
				g.drawRect(x + 1, y + 1, frmW - 3, frmH - 3);
				g.drawRect(x + 2, y + 2, frmW - 5, frmH - 5);
				g.drawRect(x + 4, y + 4, frmW - 9, frmH - 9);
				g.setFont(FONT_1);
				String[] strs = null;
				// States 1-3 are only entered while the slot at mcursor holds a magic, so its id
				// is available here.
				if(subStatus == 1) strs = Magic.getMagicDescriptions(liese.magic[mcursor].getID());
				else if(subStatus == 2){
					// 変更不可
					strs = new String[2];
					strs[0] = Magic.PARAM[liese.magic[mcursor].getID()].name;
					strs[1] = "大切な魔法なので忘れられません！";
				}else if(subStatus == 3) {
					// 本当に初期化しても良い？
					strs = new String[3];
					strs[0] = Magic.PARAM[liese.magic[mcursor].getID()].name;
					strs[1] = "忘れて空魔法にしますか？";
					strs[2] = "（忘れるならもう一度[" + keyManager.getKeyName(7) + "]）";
				}
				if(strs != null) {
					if(subStatus != 1) g.setColor(Color.RED);
					int fontSize = (FONT_1.getSize());
					// Lines are stacked by font size plus 3 pixels, starting 5 pixels lower.
					for(int i = 0; i < strs.length; i++) g.drawString(strs[i], x + 8, y + (fontSize + 3) * (i+ 1) + 5);
				}
			}
		}else if(gameStatus == GS_GAMEOVER) {
			// リトライ
			Color dcolor = new Color(64, 0, 0, 96);
			mainDraw(g);
			g.setColor(dcolor);
			// A dark red veil over the play area, skipped when the DVIEW_FADE debug bit is set.
			if((debugView&0x20)==0)g.fillRect(0, 0, 480, 480);
			g.setColor(Color.WHITE);
			if(subStatus != 2) {
				g.setFont(poseFont2);
				if(stageEnterData != null)
					g.drawString("[" + keyManager.getKeyName(4)
							+ "]...直前から再開", 30, 320);
				if(lastSaveData != null)
					g.drawString("[" + keyManager.getKeyName(8)
							+ "]...最終保存地点から再開", 40, 360);
				g.drawString("[" + keyManager.getKeyName(11)
						+ "]...タイトルへ", 50, 400);
			}
		}
	}

	// ポーズ中表示のサブルーチン
	private void _poseDraw(Graphics g, int ox, int oy) {
		// Draws the pause text shifted by (ox, oy), so it can be drawn twice for a shadow. The
		// swap source and the forget confirmation hide the options that do not apply.
		int fontSize;
		g.setFont(poseFont);
		g.drawString("ポーズ中...",
				240 - poseFont.getSize() * 5 / 2
						+ ox, 140 + oy);
		g.setFont(poseFont2);
		fontSize = poseFont2.getSize();
		g.drawString("[" + keyManager.getKeyName(9) + "]...再開",
				48 + ox, 160
						+ (fontSize + 30)
						+ oy);
		if(subStatus != 3 && mcursorC < 0) {
			g.drawString("[" + keyManager.getKeyName(11) + "]...タイトル画面へ",
					48 + ox, 160 + (fontSize + 30) * 2 + oy);
		}
		oy += 10;
		g.drawString("[移動キー]...魔法選択→",
				48 + fontSize * 5 + ox,
				160 + (fontSize + 30) * 3 + oy);
		g.drawString(" [" + keyManager.getKeyName(5) + "]...魔法並び変え",
				48 + fontSize * 7 + ox,
				160 + (fontSize + 30) * 3 + (fontSize + 7) * 1 + oy);
		if(isCanForgetMagic()) {
			g.drawString(" [" + keyManager.getKeyName(7) + "]...魔法初期化",
					48 + fontSize * 8 + ox,
					160 + (fontSize + 30) * 3 + (fontSize + 7) * 2 + oy);
		}
		if(subStatus != 3 && mcursorC < 0) {
			g.drawString("[" + keyManager.getKeyName(8) + "]...キーコンフィグ・TIPS",
					48 + ox, 160 + (fontSize + 30) * 5 + oy);
		}
	}

	// 黒フェード表示
	@Override
	protected void appDrawFade(Graphics2D g) {
		//フェードイン完了後は描く必要はない．
		if(fadein && fcnt <= 0) return;
		// alpha = fcnt*255/mfcnt. With mfcnt 32 and fcnt 8 this gives 63, drawn as 63 when fading
		// in and as 192 when fading out. A fade-out therefore stays fully black after fcnt reaches
		// 0.
		int alp = fcnt* 0xff / mfcnt;
		g.setColor(new Color(0, 0, 0, fadein ? alp : 255 - alp));
		if((debugView&0x20)==0)g.fillRect(0, 0,640,480);
	}

	// オープニング画面
	private void drawOp(Graphics2D g) {
		g.setFont(poseFont);
		Color col;
		// 背景
		g.setColor(Color.BLACK);
		g.fillRect(0, 0,640,480);
		g.setColor(Color.GREEN);
		g.drawRect(0, 0,640 - 1,480 - 1);
		// The camera is pinned at the origin, so the title shots' world coordinates are also
		// screen coordinates.
		camera.x = camera.tx = 0;
		camera.y = camera.ty = 0;
		if(tamaList != null) tamaDraw();
		if(effectList != null) effectDraw();// エフェクトも描画
		// タイトル
		col = new Color(0x80, 0x00, 0x20);
		g.setFont(opFont);
		g.setColor(col);
		g.drawString("魔女まだみならい", 20 + 2, 80 + 2);
		g.setColor(Color.WHITE);
		g.drawString("魔女まだみならい", 20, 80);
		g.setFont(poseFont2);
		g.drawString("ver2.20", 640 - 15 - 100, 470);
		// 著作権表示
		drawCopy(g, 20, 440);
	}

  /**
   * パネル幅480のカメラでフィールド画面を描画する。
   *
   * @param g 指定されたグラフィックコンテキスト
   */
  private void mainDraw(final Graphics2D g) {
    // The camera size is set on every frame, because drawOp and editDraw share the same camera.
    this.camera.width = 480;
    this.camera.height = 480;
    Graphics2D cg = this.camera.graphics;
    this.drawRightPanel(cg);

    // プレイエリアの描画
    cg.setClip(MAINCAMERA_CLIP_PLAY);
    // In dark fields the mask dg is refilled black, and the Clear composite is left set. The
    // fillOval below then cuts a 48-pixel hole around liese before the mask is drawn.
    if (this.field.dark) {
      this.field.dg.setComposite(AlphaComposite.SrcOver);
      this.field.dg.setColor(Color.BLACK);
      this.field.dg.fillRect(0, 0, 480, 480);
      this.field.dg.setComposite(AlphaComposite.Clear);
    }
    BiListObject<MyChara> node;

    node = this.charaList;
    while (node != null) {
      // Characters flagged firstDraw are drawn before the field so they appear behind it. The rest
      // are drawn after it.
      if (node.obj.firstDraw) {
        node.obj.draw(this.camera);
      }
      node = node.next;
    }

    this.field.draw(this.camera);
    node = this.charaList;
    while (node != null) {
      if (!node.obj.firstDraw) {
        node.obj.draw(this.camera);
      }
      node = node.next;
    }

    BiListObject<Person> pnode;

    pnode = this.personList.next;
    while (pnode != null) {
      pnode.obj.draw(this.camera);
      pnode = pnode.next;
    }

    if (this.d_hydeLiese) {
      cg.setColor(Color.RED);
      cg.drawOval(((this.liese.x - this.camera.x) >> 16) - 20, ((this.liese.y - this.camera.y) >> 16) - 20, 40, 40);
    }

    this.field.hydeDraw(this.camera);

    this.tamaDraw();

    this.effectDraw();

    this.field.weatherDraw(this.camera);

    if (this.field.dark) {
      this.field.dg.fillOval(((this.liese.x - this.camera.x) >> 16) - 24, ((this.liese.y - this.camera.y) >> 16) - 24, 48, 48);
      cg.drawImage(this.field.darkMask, 0, 0, this);
    }

    this.qjumpDraw(this.camera);

    // 白フラッシュ
    if (this.viscnt > 512 + 64) {
      int b = 255 - 255 * (640 - this.viscnt) / 64;
      g.setColor(new Color(224, 224, 224, b));
      if ((this.debugView & 0x20) == 0) {
        g.fillRect(0, 0, 480, 480);
      }
    } 
    if (this.flcnt > 0) {
      int b = 255 * this.flcnt / this.mflcnt;
      cg.setColor(new Color(255, 255, 255, b));
      if ((this.debugView & 0x20) == 0) {
        cg.fillRect(0, 0, 480, 480);
      }
    }

    cg.setClip(MAINCAMERA_CLIP_NORMAL);

    // 明度調整
    if (this.repcnt > 0) {
      // The rise and fall of the repair tint: repcnt 52 gives 255 - 255*12/24 = 128, and repcnt 20
      // gives 255*20/40 = 127.
      int b = (this.repcnt > 40) ? 255 - 255 * (this.repcnt - 40) / 24 : 255 * this.repcnt / 40;
      g.setColor(new Color(224, 255, 240, b));
      if ((this.debugView & 0x20) == 0) {
        g.fillRect(0, 0, 480, 480);
      }
    }

    // ウィンドウ全体で考える
    if (this.bfcnt > 0) {
      int b = this.bfcnt * 255 / 32;
      g.setColor(new Color(0, 0, 0, b));
      if ((this.debugView & 0x20) == 0) {
        g.fillRect(0, 0, 640, 480);
      }
    }

    BiListObject<MyChara> cnode;
    int savea;

    if (this.imShowMaxCnt != 0 && this.imShowImage != null) {
      int b = 255 * this.imShowCnt / this.imShowMaxCnt;
      if (this.imShowMaxCnt < 0) {
        b = 255 - b;
      }
      int imDx = this.imShowImage.getWidth(null);
      int imDy = this.imShowImage.getHeight(null);
      // The image is centred in the play area while bfFlag is true, or in the whole 640-wide
      // window while false, and placed 60 pixels below the vertical centre.
      int x = this.bfFlag ? (0 + (480 - imDx) / 2) : ((640 - imDx) / 2);
      int y = (0 + (480 - imDy) / 2) + 60;
      // pen.a is saved and restored, so the image's fade alpha does not leak into later pen draws.
      savea = this.pen.a;
      this.pen.a = b;
      this.pen.s = 0;
      this.pen.drawImage(cg, this.imShowImage, x, y);
      this.pen.a = savea;
      cg.setColor(new Color(255, 255, 255, b));
      cg.drawRect(x - 1, y - 1, imDx + 1, imDy + 1);
      cg.drawRect(x - 3, y - 3, imDx + 5, imDy + 5);
      cg.drawRect(x - 4, y - 4, imDx + 7, imDy + 7);
      cg.drawRect(x - 5, y - 5, imDx + 9, imDy + 9);
    }

    // The play-area fade is drawn before the message boxes, so messages stay readable during a map
    // change.
    if (!this.pfadein || this.pfcnt > 0) {
      int b = 255 * this.pfcnt / this.mpfcnt;
      cg.setColor(new Color(0, 0, 0, this.pfadein ? b : 255 - b));
      if ((this.debugView & 0x20) == 0) {
        cg.fillRect(0, 0, 480, 480);
      }
    }

    this.messageBox[0].draw(cg, 0, 0);
    this.messageBox[1].draw(cg, 0, 0);

    // The stage-name banner runs for 150 frames. From 150 to 140 the box grows, from 140 to 10 it
    // shows the text, and in the last 10 it shrinks. At fnameShowCnt 145, d = 5 and the box is
    // half size.
    if (this.fnameShowCnt > 0) {
      Font fitem = FONT_3;
      int width = this.field.fieldName.length() * fitem.getSize() + 30;
      int height = fitem.getSize() + 12;
      int d, px, py, trand;
      trand = 1;
      if (this.fnameShowCnt >= 10 && this.fnameShowCnt < 140) {
        trand = 0;
      } else if (this.fnameShowCnt < 10) {
        width = width * this.fnameShowCnt / 10;
        height = height * this.fnameShowCnt / 10;
      } else {
        d = 150 - this.fnameShowCnt;
        width = width * d / 10;
        height = height * d / 10;
      }
      px = 240 - width / 2;
      py = 30 - height / 2;
      cg.setColor(new Color(255, 255, 128));
      cg.fillRect(px, py, width, height);
      cg.setColor(Color.BLACK);
      cg.drawRect(px, py, width, height);
      cg.drawRect(px + 2, py + 2, width - 4, height - 4);
      if (trand == 0) {
        cg.setFont(fitem);
        cg.drawString(this.field.fieldName, 240 - width / 2 + 15, 30 + fitem.getSize() / 2 - 1);
      }
    }

    //マーカー表示
    if (this.markerEnable && this.liese.ctrl == 2) {
      double d1, d2, d3, dx, dy, md;
      d1 = d2 = d3 = 1.0e20;
      MyChara c1 = null;
      MyChara c2 = null;
      MyChara c3 = null;
      cnode = this.charaList.next;
      while (cnode != null) {
        if (cnode.obj.id != this.liese.id) {
          dx = (cnode.obj.x - this.liese.x) * (1.0 / (1 << 16));
          dy = (cnode.obj.y - this.liese.y) * (1.0 / (1 << 16));
          md = dx * dx + dy * dy;
          // 近い順に c1, c2, c3 へ並べる
          if (md < d3) {
            d3 = md;
            c3 = cnode.obj;
            if (d3 < d2) {
              double dt = d3;
              d3 = d2;
              d2 = dt;
              MyChara ct = c3;
              c3 = c2;
              c2 = ct;
              if (d2 < d1) {
                dt = d2;
                d2 = d1;
                d1 = dt;
                ct = c2;
                c2 = c1;
                c1 = ct;
              }
            }
          }
        }
        cnode = cnode.next;
      }
      // Drawn farthest first, so the nearest marker ends up on top.
      this._markerDraw(this.camera, c3);
      this._markerDraw(this.camera, c2);
      this._markerDraw(this.camera, c1);
    }
  }

  /**
   * グリッドを描画するメソッド。
   *
   * @param cg 指定されたグラフィックコンテキスト
   */
  private void gridDraw(final Graphics2D cg) {
    // Draws 31 lines in each direction, 16 pixels apart, starting at the tile under the camera.
    // Lines get darker every 5, 30 and 90 tiles, to help count positions in the editor.
    int d1, d2, spx, spy, epx, epy;
    if ((this.debugView & 0x01) != 0) {
      d1 = this.camera.x >> 16;
      d2 = this.camera.y >> 16;
      Color c1 = new Color(0, 0, 0, 32);
      Color c2 = new Color(0, 0, 0, 64);
      Color c3 = new Color(0, 0, 0, 128);
      Color c4 = new Color(0, 0, 0, 192);
      spx = (this.camera.x >> 16) / 16;
      spy = (this.camera.y >> 16) / 16;
      epx = spx + 30;
      epy = spy + 30;
      for (int j = spx; j <= epx; j++) {
        cg.setColor(((j % 90) == 0) ? c4 : ((j % 30) == 0) ? c3 : ((j % 5) == 0) ? c2 : c1);
        cg.drawLine(0 + j * 16 - d1, 0, 0 + j * 16 - d1, 480);
      }
      for (int j = spy; j <= epy; j++) {
        cg.setColor(((j % 90) == 0) ? c4 : ((j % 30) == 0) ? c3 : ((j % 5) == 0) ? c2 : c1);
        cg.drawLine(0, 0 + j * 16 - d2, 480, 0 + j * 16 - d2);
      }
      cg.setColor(Color.RED);
      cg.drawRect(0 + this.curX * 16 - d1, 0 + this.curY * 16 - d2, 16, 16);
    }
  }

  /**
   * マーカーを表示するメソッド。
   *
   * @param camera カメラ
   * @param tmark マーカーを表示する対象オブジェクト
   */
  private void _markerDraw(final Camera camera, final MyChara tmark) {
    if (tmark == null) {
      return;
    }
    int cx, cy, bw;
    // Subtraction binds tighter than >>, so this is (tmark.x - camera.x) >> 16, the object's
    // screen position.
    cx = tmark.x - camera.x >> 16;
    cy = tmark.y - camera.y >> 16;
    bw = (int) tmark.size;
    // 画面内にあればマーカーは不要
    if (cx + bw >= 0 && cx - bw < 480 && cy + bw >= 0 && cy - bw < 480) {
      return;
    }
    // The marker radius grows with the object's size. The marker is clamped so the whole star
    // stays inside the 480x480 play area.
    double cradius = tmark.size * 0.3 + 8.0;
    int b = (int) cradius + 4;
    Graphics2D cg = camera.graphics;
    if (cx < b) {
      cx = b;
    } else if (cx > 480 - b) {
      cx = 480 - b;
    }
    if (cy < b) {
      cy = b;
    } else if (cy > 480 - b) {
      cy = 480 - b;
    }
    
    // The grey pulses with playTime: (t % 40 - 20)^2 * 255/400 goes from 255 to 0 and back every
    // 40 frames. The star turns by 0.333 radians per frame.
    double angle = this.playTime * 0.333;
    int grd = this.playTime % 40 - 20;
    grd = grd * grd * 255 / 400;
    cg.setColor(new Color(grd, grd, grd, 128));
    AffineTransform trf0 = cg.getTransform();
    cg.translate(cx, cy);
    cg.rotate(angle);
    // 0.8975979010256552 is 2π/7 and 1.7951958020513104 is 4π/7. One chord is drawn, the canvas is
    // turned by 4π/7, and this is repeated 7 times, which traces a seven-pointed star.
    b = (int) (cradius * Math.cos(0.8975979010256552));
    bw = (int) (cradius * Math.sin(0.8975979010256552));
    // 七角星を描く
    for (int i = 0; i < 7; i++) {
      cg.drawLine(-bw, b, bw, b);
      if (i < 6) {
        cg.rotate(1.7951958020513104);
      }
    }
    cg.setTransform(trf0);
  }

  /**
   * 編集モード時の描画。
   *
   * @param g 指定されたグラフィックコンテキスト
   */
  private void editDraw(final Graphics2D g) {
    // visibleComposite is swapped to SrcOver for the whole editor draw and restored at the end, so
    // the draw code reads the same value throughout.
    AlphaComposite tvc = this.visibleComposite;
    this.visibleComposite = AlphaComposite.SrcOver;
    this.camera.width = 480;
    this.camera.height = 480;
    Graphics2D cg = this.camera.graphics;
    this.drawRightPanel(cg);

    // プレイエリアの描画
    cg.setClip(MAINCAMERA_CLIP_PLAY);
    this.field.draw(this.camera);
    if (this.subStatus == 5) {
      this.liese.draw(this.camera);
    }
    this.field.hydeDraw(this.camera);
    if (this.subStatus == 5) {
      this.tamaDraw();
      this.effectDraw();
    }

    cg.setColor(Color.RED);
    cg.drawRect(0 + this.curX * 16 - (this.camera.x >> 16), 0 + this.curY * 16 - (this.camera.y >> 16), 16, 16);

    int cx, cy, cw, ch;
    MyChara mc;
    // While a floor is being defined, the green box follows the cursor, and each waypoint gets a
    // blue box and a dot travelling from the previous waypoint. The first waypoint's incoming
    // segment comes from the last one, in red, which closes the loop.
    if (this.subStatus == 4 || this.subStatus == 10) {
      cg.setColor(Color.GREEN);
      cg.drawRect(this.curX * 16 - (this.camera.x >> 16) - this.mfCX * 16 / 10, this.curY * 16 - (this.camera.y >> 16) - this.mfCY * 16 / 10, this.mfWidth * 16, this.mfHeight * 16);
      int lx, ly, mcx, mcy;
      lx = ly = 0; //参照警告の回避
      for (int i = 0; i < this.mfNum; i++) {
        mcx = this.lastMfX[i] * 16 - (this.camera.x >> 16);
        mcy = this.lastMfY[i] * 16 - (this.camera.y >> 16);
        int mtc;
        if (i > 0) {
          mtc = this.maxMfCnt[i - 1];
          cg.drawLine(lx, ly, mcx, mcy);
          this.mfCnt[i - 1]++;
          if (this.mfCnt[i - 1] >= mtc) {
            this.mfCnt[i - 1] = 0;
          }
          cx = this.mfCnt[i - 1];
          // The dot is a linear blend of the two ends. With mtc 10 and a counter of 3, it sits 30
          // percent of the way from the previous point.
          cg.fillOval((mcx * cx + lx * (mtc - cx)) / mtc - 3, (mcy * cx + ly * (mtc - cx)) / mtc - 3, 6, 6);
        } else if (this.mfNum > 0) {
          // 最後の点から最初の点へ戻る区間
          cg.setColor(Color.RED);
          mtc = this.maxMfCnt[this.mfNum - 1];
          int ex = this.lastMfX[this.mfNum - 1] * 16 - (this.camera.x >> 16);
          int ey = this.lastMfY[this.mfNum - 1] * 16 - (this.camera.y >> 16);
          cg.drawLine(ex, ey, mcx, mcy);
          this.mfCnt[this.mfNum - 1]++;
          if (this.mfCnt[this.mfNum - 1] >= mtc) {
            this.mfCnt[this.mfNum - 1] = 0;
          }
          cx = this.mfCnt[this.mfNum - 1];
          cg.fillOval((mcx * cx + ex * (mtc - cx)) / mtc - 3, (mcy * cx + ey * (mtc - cx)) / mtc - 3, 6, 6);
        }
        cg.setColor(Color.BLUE);
        cg.drawRect(mcx - this.mfCX * 16 / 10, mcy - this.mfCY * 16 / 10, this.mfWidth * 16, this.mfHeight * 16);
        lx = mcx;
        ly = mcy;
      }
    } else if (this.subStatus == 8 || this.subStatus == 13) {
      // Rectangle between the copy start tile (mfCX, mfCY) and the cursor. If the cursor is left
      // of the start, for example start 10 and cursor 7, mcw is -2, the origin becomes 7 and the
      // width 4 tiles, so the box stays positive.
      cw = this.mfCX;
      ch = this.mfCY;
      int mcw = this.curX - this.mfCX + 1;
      int mch = this.curY - this.mfCY + 1;
      if (mcw <= 0) {
        cw += mcw - 1;
        mcw = -mcw + 2;
      }
      if (mch <= 0) {
        ch += mch - 1;
        mch = -mch + 2;
      }
      cx = cw * 16 - (this.camera.x >> 16);
      cy = ch * 16 - (this.camera.y >> 16);
      cw = mcw * 16;
      ch = mch * 16;
      cg.setColor(Color.GREEN);
      cg.drawRect(cx, cy, cw - 1, ch - 1);
      cg.setColor(((this.subStatus == 8) ? Color.BLUE : Color.RED));
      cg.drawRect(cx - 2, cy - 2, cw + 3, ch + 3);
    }

    cg.setColor(Color.BLACK);
    cg.setFont(FONT_2);
    for (int i = 0; i < this.e_enmIndex[this.e_enmPageIndex]; i++) {
      mc = this.e_enmPage[this.e_enmPageIndex][i];
      mc.draw(this.camera);
      cg.drawString(Integer.toString(mc.csubType), (mc.x - this.camera.x) >> 16, ((mc.y - this.camera.y) >> 16) - 12);
    }

    if (this.subStatus == 5) {
      this.qjumpDraw(this.camera);
    }

    // On pages other than 0, the enemies of page 0 are shown faded behind the current page.
    if (this.e_enmPageIndex != 0) {
      cg.setComposite(MyChara.FRIEND_VISIBLE_COMPOSITE);
      for (int i = 0; i < this.e_enmIndex[0]; i++) {
        mc = this.e_enmPage[0][i];
        mc.draw(this.camera);
      }
      cg.setComposite(AlphaComposite.SrcOver);
    }
    cg.setClip(MAINCAMERA_CLIP_NORMAL);

    if (this.subStatus == 0) {
      this.e_drawPiece(cg, 499, 171);
    } else if (this.subStatus == 11) {
      this.e_enm.x = this.camera.x + (544 << 16);
      this.e_enm.y = this.camera.y + (171 << 16);
      this.e_enm.draw(this.camera);
      cg.setColor(Color.BLACK);
      cg.setFont(FONT_2);
      cg.drawString(Integer.toString(this.e_enmType) + "," + Integer.toString(this.e_enmSubType), 544, 160);
    }

    cg.setColor(Color.BLACK);
    cg.setFont(FONT_2);
    cg.drawString("PAGE:" + this.e_enmPageIndex, 499, 200);

    cg.setFont(FONT_0);
    cg.drawString("「" + this.field.fieldName + "」", 490, 20);
    cg.setFont(copyFont);
    cg.drawString((this.camera.x >> 16) + "," + (this.camera.y >> 16), 490, 60);
    cg.drawString(this.curX + "," + this.curY, 490, 80);
    cg.drawString(this.field.getWidth() + "," + this.field.getHeight(), 570, 80);

    // Shows the editor sub-state as text. Values 0-13 are the editor modes driven by appKeyPressed
    // and appStatusEntered.
    cg.drawString(
      ((this.subStatus == 0) ? "ブロック配置"
      : (this.subStatus == 1) ? "書き込み待ち"
        : (this.subStatus == 2) ? "移動床入力待ち"
        : (this.subStatus == 3) ? "読込待ち"
        : (this.subStatus == 4) ? "移動床定義中"
        : (this.subStatus == 5) ? "リースモード"
        : (this.subStatus == 6) ? "リース位置決め"
        : (this.subStatus == 7) ? "移動床データコピー始点" 
        : (this.subStatus == 8) ? "移動床データコピー終点" 
        : (this.subStatus == 9) ? "移動床データ入力待ち"
        : (this.subStatus == 10) ? "自由形移動床定義中"
        : (this.subStatus == 11) ? "敵配置"
        : (this.subStatus == 12) ? "丸め範囲開始位置指定中"
        : (this.subStatus == 13) ? "丸め範囲終了位置指定中"
        :"ステータス：" + this.subStatus),
      490, 100);
    this.gridDraw(cg);

    if (this.bfcnt > 0) {
      int b = this.bfcnt * 255 / 32;
      g.setColor(new Color(0, 0, 0, b));
      g.fillRect(0, 0, 640, 480);
    }

    this.visibleComposite = tvc;
  }
	
	private void	e_drawPiece(Graphics2D g,int _x,int _y){
		Image img;
		if(piece>0){
			if(piece==1) img = MyImage.getImage(apc.imid,3,0,46);
			else if(piece==2) img = MyImage.getImage(apc.imid,3,13,1);
			else if(piece>=3&&piece<=6) img = MyImage.getImage(apc.imid,3,0,47+piece-3);
			else img = MyImage.getImage(apc.imid,3,56,piece==7?0:piece==8?4:8);
			g.drawImage(img,_x,_y,this);
		}
		img = MyImage.getImage(apc.imid,3,
				attri,attri>=0&&attri<=12?46:attri==0x36?15:0);
		g.drawImage(img,_x+45,_y,this);
		g.drawString(Character.toString(Field.getCharFromNum(piece))+
			Character.toString(Field.getCharFromNum(attri)),_x,_y-4);
	}
	private void	tamaDraw(){
		BiListObject<Tama> bl = tamaList.next;
		while(bl!=null){
			bl.obj.draw(camera);
			bl = bl.next;
		}
	}
	private void	effectDraw(){
		BiListObject<Effect> bl = effectList.next;
		while(bl!=null){
			bl.obj.draw(camera);
			bl = bl.next;
		}
	}
	private void	drawRightPanel(Graphics2D g){
		{//全体枠線と枠
			g.setColor(Color.WHITE);
			g.fillRect(480,0,160,480);
			g.setColor(Color.BLACK);
			g.drawRect(480,0,159,479);
			g.drawRect(481,1,157,477);
			g.drawRect(482,2,155,475);
			g.drawRect(486,6,147,467);
		}
		{//装飾線と題
			g.drawRect(490,40,50,1);
			g.drawLine(490,43,540,43);
			g.fillRect(489,222,141,3);
			g.drawLine(489,227,629,227);
		}
		// In the editor, except in liese mode, only the frame and the rules are drawn.
		if(gameStatus==GS_EDITOR&&subStatus!=5) return;
		
		{//LV
			g.drawImage(MyImage.getImage(apc.imid,7,0,0),490,32,this);
			MyImage.drawNumber(liese.li_lv,2,true,g,null,506,28,apc.imid,0,2,NUMBER_SPAN[2]);
		}
		//各種ゲージ
			final Color	LIFE = new Color(0,255,63),
					LIFE_F = new Color(0,128,31),
					LIFE_B = new Color(0,31,0),
 					EXP = new Color(255,255,0),
					EXP_F = new Color(128,128,0),
					EXP_B = new Color(64,64,0),
					MP_F = new Color(63,0,128);
			final Color[] MP = {
					new Color(0,0,63),new Color(128,0,255),new Color(255,64,255),new Color(0,255,255),new Color(0,255,255)};
			{//Life index
				g.setColor(LIFE_B);
				g.fillRect(490,65,138,21);
				g.setColor(LIFE_F);
				g.drawRect(489,64,139,22);
				g.setColor(LIFE);
				// Bars scale to 138 pixels: life 30 of 60 fills 69 pixels.
				g.fillRect(490,65,138*liese.life/liese.li_mlife,21);
				g.drawImage(MyImage.getImage(apc.imid,7,1,0),493,62,this);
				g.drawImage(MyImage.getImage(apc.imid,7,2,0),602,55,this);
				MyImage.drawNumber(liese.life,3,true,g,null,581,55,apc.imid,0,3,NUMBER_SPAN[3]);
				MyImage.drawNumber(liese.li_mlife,3,true,g,null,608,55,apc.imid,0,3,NUMBER_SPAN[3]);
			}
			{//Exp index
				g.setColor(EXP_B);
				g.fillRect(490,110,138,10);
				g.setColor(EXP_F);
				g.drawRect(489,109,139,11);
				g.setColor(EXP);
				g.fillRect(490,110,138*liese.li_exp/liese.li_next,10);
				g.drawImage(MyImage.getImage(apc.imid,7,1,1),493,107,this);
				g.drawImage(MyImage.getImage(apc.imid,7,2,1),602,102,this);
				MyImage.drawNumber(liese.li_exp,4,true,g,null,581,102,apc.imid,0,4,NUMBER_SPAN[4]);
				MyImage.drawNumber(liese.li_next,4,true,g,null,607,102,apc.imid,0,4,NUMBER_SPAN[4]);
			}
			{//魔力とか
				// mpower is 16.16 fixed point, and each 3276800 (50<<16) is one tier. The
				// background uses MP[tier] and the fill MP[tier+1] over the fraction within the
				// tier; mpower 75<<16 is tier 1 with 69 pixels filled.
				int i = liese.mpower/3276800;
				g.setColor(MP[i]);
				g.fillRect(490,144,138,10);
				g.setColor(MP_F);
				g.drawRect(489,143,139,11);
				g.setColor(MP[i+1]);
				g.fillRect(490,144,138*liese.mpower/3276800-138*i,10);
				g.drawImage(MyImage.getImage(apc.imid,7,1,2),493,141,this);
			}
		{//現在の魔法
			final Color ST = new Color(0xC0C0C0),
				ED = new Color(0xA0A0A0),
				EXPG = new Color(0x808000);
			final boolean FLAG = gameStatus == GS_POSE;
			Magic m;
			int x,y;
			// 30 slots, 5 per row, 28 pixels apart. The black frame marks the pause cursor while
			// paused and the current magic otherwise; the red frame marks the swap source.
			for(int i=0;i<30;i++){
				m = liese.magic[i];
				x = i%5*28+492; y = i/5*28+236;
				g.setColor(ST);
				g.drawLine(x-1,y-1,x-1,y+23+1);
				g.drawLine(x-1,y-1,x+23+1,y-1);
				g.setColor(ED);
				g.drawLine(x+23+1,y,x+23+1,y+23+1);
				g.drawLine(x,y+23+1,x+23+1,y+23+1);
				if(i==(FLAG?mcursor:liese.li_nowMagic)){
					g.setColor(Color.BLACK);
					g.drawRect(x-2,y-2,23+4,23+4);
					g.drawRect(x-3,y-3,23+6,23+6);
				}
				if(FLAG)
				if(i==mcursorC){
					g.setColor(Color.RED);
					g.drawRect(x-2,y-2,23+4,23+4);
					g.drawRect(x-3,y-3,23+6,23+6);
				}
				if(m!=null){
					g.drawImage(MyImage.getImage(apc.imid,4,0,m.getID()),x,y,null);
					int l = m.getMaxExp(),e = m.getExp();
					if((l>=0||m.getID()==7)&&m.getID()<69)
						g.drawImage(MyImage.getImage(apc.imid,7,3,m.getLv()-1),x,y,null);
					// The thin experience line under an icon is 24*exp/max pixels long.
					if(l>=0&&e>0){
						g.setColor(EXPG);
						g.drawLine(x,y+23,x+24*e/l,y+23);
					}
				}
			}
			final int X = 495,Y = 176;
			// e decides whether the experience bar is drawn and l whether the level icon is drawn.
			// Both are true when the current slot is empty, so the empty frames still show.
			final boolean
			 e = (m=liese.magic[liese.li_nowMagic])==null?true:
			((m.getMaxExp()>0)?true:false),
			l = (m==null?true:
			(((m.getMaxExp()<=0)&&(m.getID()!=7))?false:true));
			g.setColor(ST);
			g.drawLine(X-1,Y-1,X-1,Y+23+1);
			g.drawLine(X-1,Y-1,X+23+1,Y-1);
			g.setColor(ED);
			g.drawLine(X+23+1,Y,X+23+1,Y+23+1);
			g.drawLine(X,Y+23+1,X+23+1,Y+23+1);
			if(l) g.drawImage(MyImage.getImage(apc.imid,7,0,0),X+33-1,Y+3,this);
			if(e){
				g.setColor(EXP_B);
				g.fillRect(X+33-0,Y+16,100,8);
				g.setColor(EXP_F);
				g.drawRect(X+33-1,Y+15,100+1,8+1);
				g.drawImage(MyImage.getImage(apc.imid,7,1,1),X+33+2,Y+16-3,this);
				if(m!=null)
				g.drawImage(MyImage.getImage(apc.imid,7,2,1),X+112,Y+8,this);
			}
			if(m!=null){
				int le = m.getExp(),lm = m.getMaxExp();
				g.drawImage(MyImage.getImage(apc.imid,4,0,m.getID()),X,Y,null);
				g.setFont(FONT_1);
				g.setColor(Color.BLACK);
				g.drawString(Magic.PARAM[m.getID()].name,X+2,Y-4);
				if(l) MyImage.drawNumber(m.getLv(),2,false,g,null,X+33+13,Y+2,apc.imid,0,3,NUMBER_SPAN[3]);
				if(e){
					g.setColor(EXP);
					g.fillRect(X+33-0,Y+16,100*le/lm,8);
					MyImage.drawNumber(m.getExp(),3,true,g,null,X+33+63,Y+8,apc.imid,0,4,NUMBER_SPAN[4]);
					MyImage.drawNumber(m.getMaxExp(),3,true,g,null,X+33+84,Y+8,apc.imid,0,4,NUMBER_SPAN[4]);
				}
			}
		}//現在の魔法
		{//補助魔法
			final int X = 495,Y = 402;
			if(liese.s_repair){
				g.drawImage(MyImage.getImage(apc.imid,7,4,0),X+0,Y,null);
			}
			if(liese.s_move){
				g.drawImage(MyImage.getImage(apc.imid,7,4,1),X+18,Y,null);
			}
			if(liese.s_def){
				g.drawImage(MyImage.getImage(apc.imid,7,4,2),X+36,Y,null);
			}
			if(liese.s_charge){
				g.drawImage(MyImage.getImage(apc.imid,7,4,3),X+54,Y,null);
			}
			if(liese.s_mpower){
				g.drawImage(MyImage.getImage(apc.imid,7,4,4),X+72,Y,null);
			}
		}//補助魔法
	}
	private void	qjumpDraw(Camera _cm){
		// Only drawn while liese's motion is 4.
		if(liese.motion!=4) return;
		Graphics2D g = _cm.graphics;
		Stroke st = g.getStroke();
		int[] x = liese.getJumpX(),y = liese.getJumpY();
		// The marker bobs between 10 and 11 pixels, switching every 16 frames. The dash phase
		// advances in steps every 16 frames.
		final int SIN = 10+(playTime>>4&1);
				final float[] dash = {6f,4f};
				BasicStroke st0 = new BasicStroke(3f),
					st1 = new BasicStroke(2f,
						BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,
						1f,dash,((playTime&0xFFFFFFF0)/60f)*8f*2);
				Color cs = new Color(0x3000E0FF,true),
					cl = new Color(0x60006080,true);
		for(int j=0;j<x.length;j++) if(x[j]>=0){
			// j is the direction: 0 up, 1 down, 2 left, 3 right. Each start point sits 28 pixels
			// from liese in that direction, inside a 90-degree sector drawn around her.
			int x_ = (liese.x-_cm.x>>16)+(j==2?-28:j==3?28:0),
				y_ = (liese.y-_cm.y>>16)+(j==0?-28:j==1?28:0);
			g.setStroke(st0);
			g.setColor(cs);
			Arc2D.Double ar = new Arc2D.Double(
				(liese.x-_cm.x>>16)-40,(liese.y-_cm.y>>16)-40,80,80,
				j==0?45:j==1?225:j==2?135:315,90,Arc2D.PIE);
			g.fill(ar);
			g.setColor(cl);
			g.draw(ar);
			g.drawImage(MyImage.getImage(apc.imid,8,1,j+1),
					x_-6,y_-6,null);
			g.setStroke(st1);
			// Targets are tiles: x*16 + 8 is the tile centre in pixels, and negative entries were
			// skipped above.
			int px = (x[j]<<4)-(_cm.x>>16)+8,
				py = (y[j]<<4)-(_cm.y>>16),
				ma = Math.abs(px-x_)<64?-(Math.abs(px-x_)*100/64-20):-80;
			QuadCurve2D.Double qu00 = new QuadCurve2D.Double(px+1,py+1,
				(x_+px)/2+1,(y_<py?y_:py)+ma+1,x_+1,y_+1);
			g.setColor(Color.WHITE);
			g.draw(qu00);
			qu00.setCurve(px,py,(x_+px)/2,(y_<py?y_:py)+ma,x_,y_);
			g.setColor(Color.RED);
			g.draw(qu00);
			g.drawImage(MyImage.getImage(apc.imid,8,1,0),
					px-8,py+8-SIN,null);
		}
		g.setStroke(st);
	}
	private void	endingDraw(Graphics2D g){
		tamaDraw();
		effectDraw();
		if(edcnt<2000){
			final String[] str = {
				"プログラマー：","グラフィッカー：","サウンドマネージャー：","キャラデザイナー：",
				"シナリオライター：","　　等々開発に携わった人：","　　　　　　　　　　　　　　　　　　みかん",
				"","効果音多数：","　　　　　　　　　　　　ザ・マッチメイカァズ",
				"","BGM多数：","　　　　　　　　　　　　　　　　　　　魔王魂",
				"","","公開：","　　　　 0xな場所 - ゼロ・エックスな場所","　　　　■ http://mikan.example/ ■",
			};
			final double SIZE_Y = 1042.199385688825/(str.length);
			// The credits scroll 480 pixels per 7.5 seconds at 60 frames per second: CNT =
			// edcnt*480/450 - 480. The text starts one screen below and rises about 1.07 pixels
			// per frame.
			final int CNT = (int)(edcnt*480/7.5/60)-480;
			final Font FS1 = new Font("SansSerif",Font.BOLD|Font.ITALIC,60),
				FS2 = new Font("SansSerif",Font.BOLD|Font.ITALIC,35),
				FS3 = new Font("SansSerif",Font.BOLD,22);
			final Color STAFF = new Color(0x200080);
			// The title block is drawn only until it has scrolled off the top.
			if(152-CNT>-10){
				g.setFont(FS1);
				g.setColor(STAFF);
				g.drawString("魔女まだみならい",67,73-CNT);
				g.setColor(Color.WHITE);
				g.drawString("魔女まだみならい",70,70-CNT);
				g.setFont(FS2);
				g.setColor(Color.YELLOW);
				g.drawString("- スタッフロール -",168,152-CNT);
				g.setColor(Color.WHITE);
				g.drawString("- スタッフロール -",170,150-CNT);
			}
			g.setFont(FS3);
			for(int i=0;i<str.length;i++){
				g.setColor(Color.GRAY);
				g.drawString(str[i],61,
						481+(int)(i*SIZE_Y)-CNT);
				g.setColor(Color.WHITE);
				g.drawString(str[i],60,
						480+(int)(i*SIZE_Y)-CNT);
			}
		}else if(edcnt>=2240){
			final Font FI = new Font("Serif",Font.BOLD|Font.ITALIC,50);
			final int CNT = edcnt-2240;
			g.setFont(FI);
			g.setColor(CNT<60?Color.WHITE:new Color(255,255,255,255-(CNT-60)*255/60));
			// State 99 ends with a different closing word from 100, fading out from frame 60 after
			// 2240.
			g.drawString(subStatus==99?"NOT Fin.":"Fin.",640-(subStatus==99?240:120),460);
		}
	}
	
	// Clears everything about the current map but keeps liese and the progress fields. The hit
	// judge is emptied and liese is added back, so she is still registered.
	private void	startInitial(){
		field.reset();
		camera.reset();
		effectList.next = null;
		charaList.next = null;
		tamaList.next = null;
		field.jlIndex = 0;
		messageBox[0].hide();
		messageBox[1].hide();
		personList.next = null;
		markerEnable = false;
		enemyWeak = false;
		hitJudger.reset();
		hitJudger.addHittable(liese);
		System.gc();
	}
	private void	resetEditorField(){
		field.reset();
		// The editor starts from a blank 30x30 field, with the camera limited to the play area and
		// all enemy pages emptied.
		field.setFieldSize(30,30,null,false);
		field.fillNull(0);
		camera.reset();
		camera.setCameraWork(0,0,480,480);
		for(int i=0;i<8;i++) e_enmIndex[i] = 0;
		e_enmPageIndex = 0;
	}
	// Copies a SaveDataCapsule into liese and the progress fields, starts loading that stage's
	// script, and records the save as stageEnterData. Positions are saved in tiles: startX 10
	// becomes moveX 160 and liese.x 160<<16.
	private void reflectSaveData(SaveDataCapsule save) {
		this.liese.resetLiese();
		this.playerIdentifer = save.identifer;
		this.field.stageIndex = save.stg;
		moveX = save.startX * 16;
		moveY = save.startY * 16;
		this.liese.x = moveX << 16;
		this.liese.y = moveY << 16;
		this.liese.li_lv = save.lv;
		this.liese.li_exp = save.exp;
		this.liese.li_nowMagic = save.nowMagic;
		this.liese.life = save.life;
		this.liese.li_mlife = Liese.li_getMaxLife(this.liese.li_lv);
		this.liese.li_next = Liese.li_getNext(liese.li_lv);
		this.liese.s_repair = save.s_repair;
		this.liese.s_move = save.s_move;
		this.liese.s_def = save.s_def;
		this.liese.s_charge = save.s_charge;
		this.liese.s_mpower = save.s_mpower;
		for(int i = 0;i < 30;i++) {
			// A negative id in the save marks an empty magic slot.
			if(save.magicID[i] < 0) {
				liese.magic[i] = null;
			}
			else {
				liese.magic[i] = new Magic(save.magicID[i], save.magicLv[i], save.magicExp[i], apc);
			}
		}
		for(int i = 0;i <= 75;i++) {
			magicHistory[i] = save.magicHistory[i];
		}
		for(int i = 0;i < 7;i++) {
			eventFlag[i] = save.eventFlag[i];
		}
		for(int i = 0;i < 4;i++) {
			warpFlag[i] = save.warpFlag[i];
		}
		for(int i = 0;i < 12;i++) {
			mapFlag[i] = save.mapFlag[i];
		}
		playerName = save.playerName; 
		this.playTime = save.playTime;
		for(int i = 0;i < 9;i++) {
			dojoTime[i] = save.dojoTime[i];
		}
		killChara = save.killEnemy;
		killCharaS = save.killEnemyS;
		deadNum = save.deadNum;
		missNum = save.missNum;
		// The stage script loads in the background. control() waits for isLoadComplete before it
		// runs the script.
		this.stageScript = SellaTor.fromBinaryFile("/gscrbin/stg" + field.stageIndex + ".gscrb");
		this.stageEnterData = save;
		// Applied after the flags are copied, so event flag 85 is set for saves that have event
		// flag 8 and magic 44 at level 1 or more.
		if(getEventFlag(8) && magicHistory[44] >= 1) {
			setEventFlag(85);
		}
	}
	
	// リトルエンディアンで size バイトを読み取る
	public int getPass(byte[] src, int offset, int size) {
		// For example, bytes {0x34, 0x12} at offset 0 with size 2 give 0x1234.
		int value = 0;
		for(int i = 0;i < size;i++) {
			value |= (src[offset++] & 0xff)<<(i * 8);
		}
		return value;
	}
	@Override
	public void appMousePressed(MouseEvent e) {
		// On the title screen, a click opens the menu, like any key except jump does.
		if(gameStatus == GS_OP && subStatus == 0) {
			subStatus = 1;
			opPanel.setVisible(true);
		}
		justClick2 = true;
	}
	private void _paintEditConf() {
		// Filling needs a non-empty piece and an attribute other than 56, the attribute being
		// filled; otherwise nothing happens.
		if(piece != 0 && attri != 56) {
			int ret = JOptionPane.showConfirmDialog(this,
					"空白を塗りつぶします。\r\n失敗しても元に戻せません。\r\n\r\nよろしいですか？",
					"確認",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if(ret == JOptionPane.YES_OPTION) {
				_paintEdit();
			}
		}
	}
	// 属性56の空白ブロックを幅優先で塗りつぶす
	private void _paintEdit() {
		// Breadth-first fill. arr is the current head, and fin is an empty tail node before which
		// neighbours are queued. A tile may be queued twice, but once painted its attribute is no
		// longer 56, so it is skipped when dequeued. The 100000-step cap ends an overlong fill.
		int initial[] = {curX, curY};
		BiListObject<int[]> arr = new BiListObject<int[]>(initial);
		BiListObject<int[]> fin = new BiListObject<int[]>();
		arr.insertNext(fin);
		int i = 0;
		while(arr != fin && i < 100000) {
			i++;
			int temp[] = arr.obj;
			if(field.getBlock(0, temp[0], temp[1]).attribute == 56) {
				field.setBlockData(temp[0], temp[1], 1, 1, piece, attri, 0);
			} else {
				// Each finished node is detached from the front of the queue before moving on.
				arr = arr.next;
				arr.prev.next = null;
				arr.prev = null;
				continue;
			}
			if(temp[1] >= 1 && field.getBlock(0, temp[0], temp[1] - 1).attribute == 56) {
				fin.insertPrev(new int[]{temp[0], temp[1] - 1});
			}
			if(temp[1] + 1 < field.getHeight() && field.getBlock(0, temp[0], temp[1] + 1).attribute == 56) {
				fin.insertPrev(new int[]{temp[0], temp[1] + 1});
			}
			if(temp[0] >= 1 && field.getBlock(0, temp[0] - 1, temp[1]).attribute == 56) {
				fin.insertPrev(new int[]{temp[0] - 1, temp[1]});
			}
			if(temp[0] + 1 < field.getWidth() && field.getBlock(0, temp[0] + 1, temp[1]).attribute == 56) {
				fin.insertPrev(new int[]{temp[0] + 1, temp[1]});
			}
			arr = arr.next;
			arr.prev.next = null;
			arr.prev = null;
		}
		if(i >= 100000) {
			System.out.println("出れない");
		}
	}
	private void _e_delEnemy(int x, int y) { 
		int index = _e_searchEnemy(x, y);
		if(index >= 0) {
			// Shifts the later entries down over the removed one, then shrinks the page count by
			// one.
			for(;index < e_enmIndex[e_enmPageIndex];index++) {
				if(index + 1 < e_enmIndex[e_enmPageIndex]) {
					e_enmPage[e_enmPageIndex][index] = e_enmPage[e_enmPageIndex][index + 1];
				}
			}
			e_enmIndex[e_enmPageIndex]--;
		}
	}
	private int _e_searchEnemy(int x, int y) {
		// 0x100000 is 16<<16, so tiles become 16.16 pixel positions. The search matches exact
		// positions from the newest entry back.
		x *= 0x100000;
		y *= 0x100000;
		for(int i = e_enmIndex[e_enmPageIndex] - 1;i >= 0;i--) {
			MyChara enm = e_enmPage[e_enmPageIndex][i];
			if(enm.x == x && enm.y == y) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public void appMouseReleased(MouseEvent e) {
	}
	@Override
	public void appMouseMoved(MouseEvent e) {
	}
	@Override
	public void appMouseDragged(MouseEvent e) {
		appMouseMoved(e);
	}
	@Override
	public void appKeyPressed(KeyEvent keyEvent) {
		// While the option panel is open it receives every key. Otherwise the editor hotkeys are 0
		// (colour and name), B (block images), K (resize), T (export floors) and Y (define a
		// moving floor).
		if(this.optionPanel.isVisible()) {
			optionPanel.requestFocusInWindow();
			optionPanel.keyPressed(keyEvent);
		} else {
			switch(keyEvent.getKeyCode()) {
				case KeyEvent.VK_0:
					if(this.gameStatus == GS_EDITOR) {
						String rtn = (String) JOptionPane.showInputDialog(this, "背景色を「R,G,B」で入力",
								"背景色変更", JOptionPane.QUESTION_MESSAGE,
								null, null, this.field.getBackColor().getRed() + "," +
								this.field.getBackColor().getGreen() + "," +
								this.field.getBackColor().getBlue()
								);
						if(rtn != null) {
							// Expects "R,G,B". With no comma at all, p is -1 and the second search
							// from index 0 also fails, so a single check on p2 catches both cases.
							int p = rtn.indexOf(",");
							int p2 = rtn.indexOf(",", p + 1);
							if(p2 < 0) {
								JOptionPane.showMessageDialog(this, "「,」足りない", "入力ミス",
										JOptionPane.ERROR_MESSAGE);
								break;
							}
							String red = rtn.substring(0, p);
							String grn = rtn.substring(p + 1, p2);
							String blu = rtn.substring(p2 + 1);
							try{
								this.field.setBackColor(new Color(Integer.parseInt(red),
										Integer.parseInt(grn),
										Integer.parseInt(blu)));
							}catch(Exception exc) {
								JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
							}
							String name = (String) JOptionPane.showInputDialog(this, "フィールド名を入力",
									"フィールド名変更", JOptionPane.QUESTION_MESSAGE,
									null, null, this.field.fieldName);
							if(name != null) {
								this.field.fieldName = name;
							}
						}
					}
					break;
				case KeyEvent.VK_B:
					if(this.gameStatus == GS_EDITOR) {
						this.field.detectAllImage();
						System.out.println("確定！");
					}
					break;
				case KeyEvent.VK_K:
					if(this.gameStatus == GS_EDITOR) {
						String rtn = (String) JOptionPane.showInputDialog(this, "サイズを「横幅,縦幅」で入力",
								"サイズ変更", JOptionPane.QUESTION_MESSAGE,
								null, null, this.field.getWidth() + "," + this.field.getHeight()
								);
						if(rtn != null) {
							int p = rtn.indexOf(",");
							if(p < 0) {
								JOptionPane.showMessageDialog(this, "「,」なし", "入力ミス",
										JOptionPane.ERROR_MESSAGE);
								break;
							}
							String wid = rtn.substring(0, p);
							String hei = rtn.substring(p + 1);
							try{
								int w = Integer.parseInt(wid);
								int h = Integer.parseInt(hei);
								this.field.resize(w, h);
								// The camera area is the field size in pixels, but never smaller
								// than the 480-pixel play area.
								camera.setCameraWork(0, 0,
										w * 0x10 < 480 ? 480 : w * 0x10,
										h * 0x10 < 480 ? 480 : h * 0x10
										);
							}catch(Exception exc) {
								JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
					break;
				case KeyEvent.VK_T:
					if(this.gameStatus == GS_EDITOR) {
						String scr[] = this.field.getMoveFieldScript();
						opPanel.setPassText(scr[0] + scr[1]);
						opPanel.showPassPage();
						this.subStatus = 2;
					}
					break;
				case KeyEvent.VK_Y:
					if(gameStatus == GS_EDITOR) {
						if(this.subStatus == 0) {
							int con = JOptionPane.showConfirmDialog(this, "YES:自由形移動床\n" +
									"NO:テンプレート型移動床",
									"移動床定義方法",
									JOptionPane.YES_NO_CANCEL_OPTION);
							if(con == JOptionPane.YES_OPTION) {
								int m = JOptionPane.showConfirmDialog(this,
										"YES:フィールドの部分をコピーして移動床化\n" +
										"NO:読み込んで移動床化",
										"自由形移動床定義方法",
										JOptionPane.YES_NO_CANCEL_OPTION);
								if(m == JOptionPane.YES_OPTION) {
									JOptionPane.showMessageDialog(this,
											"コピー開始点をクリック", "自由形移動床コピー定義", -1);
									// Copy mode: the next clicks pick the copy start (state 7) and
									// then the end (state 8).
									subStatus = 7;
									mfNum = 0;
									mfScript = "\tMFPRM\t";
								} else if(m == JOptionPane.NO_OPTION){
									subStatus = 9;
									mfNum = 0;
									mfScript = "\tMFPRM\t";
								}
							} else if(con == JOptionPane.NO_OPTION) {
								String rtn = (String) JOptionPane.showInputDialog(this, "ブロックの横幅縦幅を入力",
										"移動床定義", JOptionPane.QUESTION_MESSAGE,
										null, null, "8,4"
										);
								if(rtn != null) {
									mfScript = "\tMBLC\t";
									int p = rtn.indexOf(",");
									if(p < 0) {
										JOptionPane.showMessageDialog(this, "「,」足りない", "入力ミス",
												JOptionPane.ERROR_MESSAGE);
										break;
									}
									String width = rtn.substring(0, p);
									String height = rtn.substring(p + 1);
									try{
										mfWidth = Integer.parseInt(width);
										mfHeight = Integer.parseInt(height);
										
										// The centre defaults to half the block size, in tenths of
										// a block.
										this.mfCX = this.mfWidth * 5;
										this.mfCY = this.mfHeight * 5;
										mfScript += mfWidth + "," + mfHeight;
										subStatus = 4;
										mfNum = 0;
										JOptionPane.showMessageDialog(this, "続けて移動先をクリックしていく。\r\n終わるときは[Y]",
												"移動床定義", -1);
									}catch(Exception exc) {
										JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
									}
								}
							}
						} else if(subStatus == 4) {
							String rtn = (String) JOptionPane.showInputDialog(this, "ブロックタイプを入力",
									"移動床定義", JOptionPane.QUESTION_MESSAGE,
									null, null, "0"
									);
							if(rtn != null) {
								try{
									int bliType = Integer.parseInt(rtn);
									int y = JOptionPane.showConfirmDialog(this,
											"最終確認。一度確定すると、消すのが面倒です。\r\n追加してよろしいですか？",
											"移動床定義", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
									if(y == JOptionPane.YES_OPTION) {
										mfScript += "," + bliType + ",-1\r\n";
										// The existing floor definitions are put in front of the
										// new one, and the floors are reset, so running the
										// combined script rebuilds all floors together.
										mfScript = this.field.getMoveFieldScript()[0] + mfScript;
										this.field.resetMoveField();
										SellaTor script = new SellaTor(
												"#SCRIPT_START\r\n" + mfScript + "\r\n\tCLOSE\r\n" +
												"#SCRIPT_END",
												e_replaceList
												);
										this.scriptManager.runScript(script);
										// The manager is stepped eight times here, so the script
										// runs from this key handler instead of waiting for the
										// game loop.
										for(int i = 0;i < 8;i++) {
											scriptManager.scriptRender();
										}
									}
									if(y != JOptionPane.CANCEL_OPTION) {
										subStatus = 0;
									}
								}catch(Exception exc) {
									exc.printStackTrace();
									JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
								}
							}
						} else if(subStatus == 10) {
							int y = JOptionPane.showConfirmDialog(this,
									"最終確認。一度確定すると、消すのが面倒です。\r\n追加してよろしいですか？",
									"移動床定義", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
							if(y == JOptionPane.YES_OPTION) {
								String typeScript = "";
								String attriScript = "";
								String type;
								String attribute;
								Block b;
								// Builds one FBLC and one FATR script line per row, encoding each
								// block's type and attribute as a single character with
								// Field.getCharFromNum.
								for(int j = 0;j < mfHeight;j++) {
									attribute = type = "";
									for(int i = 0;i < mfWidth;i++) {
										b = mfBlock[i][j];
										type += Field.getCharFromNum(b.type);
										attribute += Field.getCharFromNum(b.attribute);
									}
									typeScript += "\tFBLC\t\"" + type + "\"\r\n";
									attriScript += "\tFATR\t\"" + attribute + "\"\r\n";
								}
								System.out.println(mfScript);
								mfScript = this.field.getMoveFieldScript()[0] + mfScript + ",-1\r\n" +
									typeScript + "\t\r\n" + attriScript;
								this.field.resetMoveField();
								SellaTor script = new SellaTor(
										"#SCRIPT_START\r\n" + mfScript + "\r\n\tCLOSE\r\n" +
										"#SCRIPT_END",
										e_replaceList
										);
								this.scriptManager.runScript(script);
								for(int i = 0;i < 8;i++) {
									scriptManager.scriptRender();
								}
							}
							if(y != JOptionPane.CANCEL_OPTION) {
								subStatus = 0;
							}
						}
					}
					break;
				default:
					break;
			}
			// On the title screen, any key except jump opens the menu. Jump is left to control(),
			// where it opens the menu too.
			if(gameStatus == GS_OP && subStatus == 0 && 
					keyEvent.getKeyCode() != keyManager.getKeyConfig(4)
					) {
				subStatus = 1;
				opPanel.setVisible(true);
			} else if(gameStatus == GS_PLAY) {
				// A character that breaks a word resets its match to 0 without checking it as a
				// new start. Typing "fa" then "f" leaves cmFast at 0, not 1.
				if("faster90".charAt(cmFast) == keyEvent.getKeyChar()) {
					cmFast++;
					if(cmFast >= "faster90".length()) {
						d_fasterMode = !d_fasterMode;
						cmFast = 0;
						this.printMessage("高速化");
					}
				} else {
					cmFast = 0;
				}
				if("halfexp".charAt(cmHalfexp) == keyEvent.getKeyChar()) {
					cmHalfexp++;
					if(cmHalfexp >= "halfexp".length()) {
						d_halfexp = !d_halfexp;
						cmHalfexp = 0;
						this.printMessage("経験値半分");
					}
				} else {
					cmHalfexp = 0;
				}
			}
		}
	}
    
    /**
     * エディット用の敵キャラを範囲内に収めて作り直す
     */
    private void e_enemyUpdate() {
        // Keeps the type within 4-33, wrapping at both ends, and the subtype within that type's
        // PARAM table, then builds a fresh preview enemy.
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
    @Override
    public void appStatusEntered(MouseEvent me,int button,int stat) {
        // Panel button callbacks. stat 0 is a click and button picks the action; focus goes back
        // to the game panel so keys reach keyManager again.
        getScreenPanel().requestFocusInWindow();
        switch(stat) {
        case 0:
            mySound.playWave(apc.wvid,0,0,1.0);
            switch(button) {
            case 1:
                if(gameStatus!=GS_EDITOR) gameInitialStart();
                break;
            case 2:
                if(gameStatus!=GS_EDITOR) {
                    if(subStatus==1) {
                        gameCookieStart();
                    }
                }
                break;
            case 3:
                if(gameStatus!=GS_EDITOR) {
                    if(subStatus==1) {
                        gamePassStart();
                    }
                }else if(subStatus==2) {
                    field.resetMoveField();
                    SellaTor script=new SellaTor("#SCRIPT_START\r\n"+
                        opPanel.getPassText()+"\r\n"+
                        "\tCLOSE\r\n"+
                        "#SCRIPT_END",e_replaceList);
                    scriptManager.runScript(script);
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
                        // 13 is the length of "#SCRIPT_START". Only the text between the two
                        // markers is kept.
                        passText=passText.substring(index+13);
                    }
                    index=passText.indexOf("#SCRIPT_END");
                    if(index>=0) {
                        passText=passText.substring(0,index);
                    }
                    for(int i=0;i<8;i++) {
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
                        passText=passText.substring(0,i0)+
                            passText.substring(i2,passText.length());
                        // Matches "CH_AP x,y,type,subtype,n,"name"" with optional extra numbers.
                        // Groups 1-2 are tiles, 3-4 the type and subtype, and 5 the extras.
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
                        // Page 0 is the text before the first *ENM label. Each later page runs
                        // from one *ENM label to the following JUMP "ENLT", and the loop stops
                        // when no label is left.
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
                                    Matcher matcher2=patternNum.matcher(strTemp2);
                                    // The first extra number is skipped. The second goes to v0,
                                    // the third to v1, or to d0 when it has a decimal point; the
                                    // rest fill v2-v6 in order.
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
                    // Each FBLC or FATR line holds one row of the floor as a quoted string of 0-9,
                    // A-Z and a-z characters.
                    Pattern pattern1=Pattern.compile("FBLC[\\s,]+\\\"([0-9A-Za-z]+)\\\"");
                    Pattern pattern2=Pattern.compile("FATR[\\s,]+\\\"([0-9A-Za-z]+)\\\"");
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
                    // Block rows and attribute rows must have the same count and the same lengths.
                    // A mismatch cancels back to state 0.
                    if(len1!=len2) {
                        JOptionPane.showMessageDialog(this,
                        "ブロックデータと属性データの縦幅が不一致",
                        "移動床入力定義",
                        JOptionPane.ERROR_MESSAGE);
                        subStatus=0;
                    }else {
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
                                    // mfCY briefly holds the comma position before both centre
                                    // values are parsed.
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
                                // The size and centre are appended, and state 10 then collects
                                // waypoints until Y confirms.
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
                // The back button hides the menu. On the title it also returns to the "press a
                // key" state.
                if(gameStatus==GS_OP) {
                    subStatus=0;
                    opPanel.setVisible(false);
                }else {
                    opPanel.setVisible(false);
                }
                break;
            case 5:
                // 初期のセーブパネルのback
                if(subStatus==101) {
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
                if(gameStatus==GS_OP) {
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
    // The script engine's view of the game. getGSpecialVariable reads numbered values,
    // setGSpecialVariable runs numbered commands with arguments, and getGSpecialFunction answers
    // numbered queries. Most character commands act on the one chosen by charaID.
    class SellaTorAdapter implements SellaTorListener {
    
        public final static int MAX_SFR_STACKER=0x40;
        /**
         * Number of the last spawned character. Scripts read it back through variable 264 or 326.
         */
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
        /**
         * General-purpose script memory (variable 345). mem1Save snapshots it when a map is
         * entered, and mem1Load restores it on a retry.
         */
        private int mem1=0;
        private int mem1Save=0;
        
        public void mem1Save() {
            mem1Save=mem1;
        }
                
        public void mem1Load() {
            mem1=mem1Save;
        }
            
        /** 画像をサブスレッドで読み込む */
        private class _ImageLoader extends Thread {
            
            private volatile String _fname;
            private volatile Image _im;
            private volatile boolean _loadComplete;
            
            public _ImageLoader(String fname) {
                _fname=fname;
                _im=null;
                _loadComplete=false;
                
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
                try {
                    MediaTracker tracker=new MediaTracker(MainApplet.this);
                    try(InputStream in=AbstractApplet.getResourceStream(_fname)) {
                        _im=ImageIO.read(in);
                    }
                    // MediaTracker waits until the decoded image is fully ready before the load is
                    // marked complete.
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
            // Returns 0 on one fixed day of the year and 1 on every other day.
            case 0:
                ret.i=((Calendar.getInstance()).get(Calendar.MONTH)==3)&&
                    ((Calendar.getInstance()).get(Calendar.DATE)==1)?
                    0:1;
                break;
            // A click reads as 0 and no click as 1. Reading it consumes the click.
            case 263:   //マウスクリック判定
                ret.i=justClick?0:1;
                justClick=false;
                break;

            case 326:
            case 264: //カレントキャラ
                ret.i=lastChara;
                break;
            case 265: //向き 0=左/1=右
                MyChara chara=findChara(charaID);
                if(chara!=null) ret.i=(chara.toRight)?1:0;
                break;
            case 267: //サブスレッドでイメージをロード中
                // 1 while a started load is still running, 0 when it is done or when none was
                // started.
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
                ret.i=(liese.magic[liese.li_nowMagic]!=null)?liese.magic[liese.li_nowMagic].getID():-1;
                break;
            case 347: //名前が未登録かチェックする	1=未登録
                ret.i=playerName.equals("")?1:0;
                break;
            case 354: //currentCharaの残りMPを返す
                MyChara chara1=findChara(charaID);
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
                // Fixed total of maps, matching the 300 that getNonVisitMap counts down from.
                ret.i=300;
                break;
            default:
                throw new IndexOutOfBoundsException("<get>idxが見当たらない:"+v);
            }
            return ret;
        }

		// Executes a script command: variable.i selects the command, the first counter entries of variables are its arguments.
		// Tile coordinates are multiplied by 16 to get pixels; chara positions are 16.16 fixed point.
		public void setGSpecialVariable(GVariable variable, GVariable variables[], int counter) {
			if(variable.type != 0)throw new IndexOutOfBoundsException("<set>インデックスが非整数 : "+variable);
			MyChara chara;
			switch(variable.i){
			case 253:
				if ((chara = findChara(charaID))	!= null) {
					chara.d0 = variables[0].d;
				}
				break;
			case 254:
				if ((chara = findChara(charaID))	!= null) {
					chara.d1 = variables[0].d;
				}
				break;
			case 255:
				if ((chara = findChara(charaID))	!= null) {
					chara.d2 = variables[0].d;
				}
				break;

			case 256 :
				// Argument 0 lets bfcnt fade the black curtain away; any other value keeps or
				// brings it back.
				bfFlag = variables[0].i == 0;
				break;

			case 257 :
				// With four arguments, integers are tiles (times 16) and doubles are pixels. A
				// single -1 makes the whole field the camera area.
				if(counter >= 4) {
					camera.setCameraWork(
						variables[0].type == 0 ? (variables[0].i * 16) : (int)variables[0].d,
						variables[1].type == 0 ? (variables[1].i * 16) : (int)variables[1].d,
						variables[2].type == 0 ? (variables[2].i * 16) : (int)variables[2].d,
						variables[3].type == 0 ? (variables[3].i * 16) : (int)variables[3].d
					);
				}
				else if(variables[0].i == -1)
					camera.setCameraWork(
						0,
						0,
						field.getWidth() * 16,
						field.getHeight() * 16
					);
				break;

			case 258 :
				if(counter >= 7) {
					field.setFieldSize(
						variables[0].i,
						variables[1].i,
						new Color(variables[2].i, variables[3].i, variables[4].i),
						(variables[5].i & 1) != 0
					);
					showStageName(variables[6].s);
					camera.setCameraWork(
						0,
						0,
						variables[0].i<<4,
						variables[1].i<<4
					);
				}
				break;
			case 259 :
				field.setBlockData(variables[0].s);
				break;
			case 260 :
				field.setAttributeData(variables[0].s);
				// The attribute data finishes a map. While the stage is being entered (subStatus
				// 3) and the field reports complete, liese is placed at moveX, moveY, given
				// li_setBubble(600) when field.hitRender reports bit 0x40 there, and play resumes.
				if(subStatus == 3 && field.fieldComplete){
					if (moveX >= 0) {
						liese.x = liese.ox = moveX << 16;
						liese.y = liese.oy = moveY << 16;
						if ((field.hitRender(liese) & 0x40) != 0) {
							liese.li_setBubble(600);
						}
						liese.x = liese.ox = moveX << 16;
						liese.y = liese.oy = moveY << 16;
					}
					liese.stageMovedReady();
					// With no positive entry point, liese starts in motion 36 with acnt 121.
					if (moveX <= 0) {
						liese.motion = 36;
						liese.acnt = 121;
					}
					if (d_hydeLiese) {
						liese.hitEnable2 = false;
					}
					pfcnt = mpfcnt  = 24;
					pfadein = true;

					camera.warpTo(liese.x >> 16, liese.y >> 16);
					subStatus = 0;
					canTalk = true;
					// Only a real entry position takes the map-entry snapshot and sets the revive
					// point. mem1 is snapshot in every case.
					if (moveX > 0) {
						stageEnterData = new SaveDataCapsule();
						stageEnterData.encode(apc);
						field.setRevivePosition(moveX, moveY);
					}
					mem1Save();
				}
				break;
			case 261 :
				if (variables[0].i < 0) {
					mySound.stopMidi();
				} else if(mySound.getPlayingMidi() != variables[0].i){
					mySound.playMidi(variables[0].i);
				}
				break;
			case 262 :
				if(counter >= 3)
					mySound.playWave(
						apc.wvid,
						variables[0].i,
						variables[1].i,
						variables[2].d
					);
				break;
			case 264 :
			case 326 :
				if(counter >= 6){
					// Type 0 with subtype 0 is refused here with a printed message.
					if(variables[2].i == 0 && variables[3].i == 0){
						System.out.println("CH_AP:リーゼは出てきてはいけない。");
					} else {
						int x = variables[0].i << 4;
						int y = variables[1].i << 4;
						// A seventh argument names a moving field, and the spawn position is then
						// offset by that field's position and centre.
						if(counter >= 7){
							MoveField mf = field.getMoveField(variables[6].i);
							if(mf != null){
								x += ((mf.x + mf.cX) >> 16);
								y += ((mf.y + mf.cY) >> 16);
							}
						}
						MyChara newChara = new MyChara(
							variables[2].i,
							variables[3].i,
							x,
							y,
							variables[4].i,
							1,
							nextCharaIndex,
							variables[5].s,
							apc
						);
						// Command 326 spawns the character in motion 999 with its counter at 0.
						if(variable.i == 326){
							newChara.motion = 999;
							newChara.acnt = 0;
						}

						// Optional arguments 8-11 fill v0-v3, or d0-d2 when the value is not an
						// integer.
						if(counter >= 8) {
							if(variables[7].type == 0)
								newChara.v0 = variables[7].i;
							else
								newChara.d0 = variables[7].d;
							if(counter >= 9) {
								if(variables[8].type == 0)
									newChara.v1 = variables[8].i;
								else
									newChara.d1 = variables[8].d;
								if(counter >= 10) {
									if(variables[9].type == 0)
										newChara.v2 = variables[9].i;
									else
										newChara.d2 = variables[9].d;
									if(counter >= 11) {
										if(variables[10].type == 0)
											newChara.v3 = variables[10].i;
									}
								}
							}
						}
						addChara(newChara);

						// Types 1-3 report themselves as lastChara 1-3. Every other type gets
						// nextCharaIndex as lastChara, and the counter advances.
						if(variables[2].i == 1)lastChara = 1;
						else if(variables[2].i == 2)lastChara = 2;
						else if(variables[2].i == 3)lastChara = 3;
						else {
							lastChara = nextCharaIndex;
							++nextCharaIndex;
						}

						if(enemyWeak){
							newChara.life = 1;
							newChara.exp = 0;
						}
					}
				}
				break;
			case 265 :
				chara = findChara(charaID);
				if (chara != null) {
					chara.toRight = variables[0].i >= 1;
				}
				break;
			case 266 :
				field.setWeather(variables[0].i);
				break;
			case 267 :
				_imLoader = new _ImageLoader("img/imread/"+variables[0].s);
				break;
			case 268 :
				imShowMaxCnt = variables[0].i;
				imShowCnt = 0;
				// A positive count takes the loaded image and drops the loader. A zero or negative
				// count starts a fade-out of the image already shown.
				if (imShowMaxCnt > 0) {
					if (_imLoader != null) {
						if (!_imLoader.isLoadComplete()) {
							System.out.println("<sfr[IM_SHOW]>イメージ読み込み完了していない");
						}
						imShowImage = _imLoader.getImage();
						_imLoader = null;
					} else {
						System.out.println("<sfr[IM_SHOW]>イメージ読み込んでいない");
					}
				}
				break;
			case 269 :
				// Arguments: two leading values, waypoint triples (x tile, y tile, value), one
				// more value, and a negative terminator where -1 sets the last flag. With counter
				// 10 there are two triples and phase has 6 entries.
				if (counter > 2 && variables[counter - 1].i < 0) {
					int[] phase = new int[counter - 4];
					for (int i = 2; i + 2 < counter - 2; i += 3) {
						phase[i - 2] = variables[i].i * 16;
						phase[i + 1 - 2] = variables[i + 1].i * 16;
						phase[i + 2 - 2] = variables[i + 2].i;
					}
					field.createTemplateMoveField(
						variables[0].i,
						variables[1].i,
						phase,
						variables[counter - 2].i,
						variables[counter - 1].i == -1
					);
				}
				break;
			case 270 :
				if(counter >= 3)moveMap(variables[0].i, variables[1].i, variables[2].i);
				break;
			case 271 :
				if (counter >= 6) {
					field.addInterruptArea(new InterruptArea(
						variables[0].i * 16,
						variables[1].i * 16,
						variables[2].i * 16,
						variables[3].i * 16,
						variables[4].s,
						variables[5].i,
						apc
					));
				} else if(counter == 2){
					field.removeInterruptArea(
						variables[0].i * 16,
						variables[1].i * 16
					);
				}
				break;
			case 272 :
				if(counter >= 2){
					// The save point is stored at the centre of its tile.
					field.saveX = variables[0].i * 16 + 8;
					field.saveY = variables[1].i * 16 + 8;
					if(doModification){
						liese.x = field.saveX << 16;
						liese.y = field.saveY << 16;
						System.out.println("座標修正");
					}
				}
				break;
			case 273 :
				if(counter >= 6){
					field.setBlockData(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						Field.toNum(variables[4].s.charAt(0)),
						Field.toNum(variables[4].s.charAt(1)),
						variables[5].i
					);
				}
				break;
			case 274 :
				if(counter >= 5)field.setBlockInvisible(
					variables[0].i,
					variables[1].i,
					variables[2].i,
					variables[3].i,
					variables[4].i
				);
				break;
			case 275 :
				if(counter >= 2){
					if(variables[0].i == 0)field.setMoveFieldInvisible(variables[1].i);
					else if(variables[0].i == 1)field.setMoveFieldNohit(variables[1].i);
				}
				break;
			case 276 :
				field.dark = (variables[0].i != 0);
				break;
			case 277 :
				if(counter >= 5){
					if(variables[4].i < 0) {
						// A negative last argument suppresses the sound and is turned into -1-n;
						// for example, -3 becomes 2.
						variables[4].i = (-variables[4].i) - 1;
					}else {mySound.playWave(apc.wvid, 4, 3, 1.0);}
					field.setBlockData(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						0, 56, variables[4].i
					);
				}
				break;
			case 278 :
				if(counter >= 6){
					if(variables[5].i < 0){
						variables[5].i = (-variables[5].i) - 1;
					}else {mySound.playWave(apc.wvid, 4, 3, 1.0);}
					field.setBlockData(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						1, 16 + variables[4].i, variables[5].i
					);
				}
				break;
			case 279 :
				switch(variables[0].i){
				case 0 :
					liese.s_repair = true;
					break;
				case 1 :
					liese.s_move = true;
					break;
				case 2 :
					liese.s_def = true;
					break;
				case 3 :
					liese.s_charge = true;
					break;
				case 4 :
					liese.s_mpower = true;
					break;
				}
				break;
			case 280 :
				setEventFlag(variables[0].i);
				break;
			case 281 :
				downEventFlag(variables[0].i);
				break;

			case 282 :
				if(counter >= 9){
					// with 11 arguments two extra values follow the position
					int offset = 0;
					// With 11 arguments, the two values after the position are used as the
					// effect's initial velocity.
					if(counter == 11)offset = 2;
					Effect eff = new Effect(
						variables[6 + offset].getInt() >= 0 ? 9 : 10,
						variables[5 + offset].getInt(),
						Math.abs(variables[6 + offset].getInt()),
						apc
					);
					eff.setColor1(
						variables[2 + offset].i,
						variables[3 + offset].i,
						variables[4 + offset].i
					);
					eff.r2 = variables[7 + offset].i;
					eff.g2 = (int)(variables[8 + offset].getDouble() * 256.0);
					eff.apFirst(
						(int)(variables[0].getDouble() * 65536.0),
						(int)(variables[1].getDouble() * 65536.0),
						offset == 2 ? variables[2].getDouble() : 0.0,
						offset == 2 ? variables[3].getDouble() : 0.0
					);
				}
				break;
			case 283 :
				if(counter >= 3){
					field.addMagicItem(
						new MagicItem(
							variables[0].i,
							variables[1].i * 16 << 16,
							variables[2].i * 16 << 16,
							apc
						)
					);
				}
				break;

			case 284 :
				if(counter >= 1){
					// Ids 69-75 are acquired through li_getMagic2; every other id through
					// li_getMagic.
					if(variables[0].i >= 69 && variables[0].i <= 75){
						liese.li_getMagic2(variables[0].i);
					} else {
						liese.li_getMagic(variables[0].i);
					}
				}
				break;

			case 285 :
				// 99 kills every character including friends; 111 only those with a negative
				// number.
				if(variables[0].i == 99 || variables[0].i == 111){
					deadChara(variables[0].i == 99);
				}
				break;
			case 286 :
				if(variables[0].i == 99){
					nullChara();
				}
				break;

			case 287 :
				charaID = variables[0].i;
				break;
			case 288 :
				if((chara = findChara(charaID)) != null){
					chara.x = (int)(
						(
							variables[0].type == 0
						?
							(double)variables[0].i
						:
							variables[0].d
						)
						* 65536
					);
				}
				break;
			case 289 :
				if((chara = findChara(charaID)) != null){
					chara.y = (int)(
						(
							variables[0].type == 0
						?
							(double)variables[0].i
						:
							variables[0].d
						)
						* 65536
					);
				}
				break;
			case 290 :
				if((chara = findChara(charaID)) != null){
					chara.shitEnable = variables[0].i != 0;
				}
				break;
			case 291 :
				if((chara = findChara(charaID)) != null){
					chara.ctrl = variables[0].i;
					chara.key = 0;
					chara.motion = 0;
					if(chara.magic != null){
						for(int i = 0; i < chara.magic.length; i++){
							if(chara.magic[i] != null){
								if(chara.magic[i].getID() != 8)chara.magic[i].stop();
							}
						}
					}
				}
				break;
			case 292 :
				if((chara = findChara(charaID)) != null){
					chara.key = variables[0].i;
				}
				break;
			case 293 :
				if(counter >= 21){
					randomDot(
						(int)(
							(
								variables[0].type == 0
							?
								(double)variables[0].i
							:
								variables[0].d
							) * 65536
						),
						(int)(
							(
								variables[1].type == 0
							?
								(double)variables[1].i
							:
								variables[1].d
							) * 65536
						),
						(variables[2].type == 0
							? (double)variables[2].i
							: variables[2].d),
						(variables[3].type == 0
							? (double)variables[3].i
							: variables[3].d),
						new Color(
							variables[4].i,
							variables[5].i,
							variables[6].i
						),
						new Color(
							variables[7].i,
							variables[8].i,
							variables[9].i
						),
						new Color(
							variables[10].i,
							variables[11].i,
							variables[12].i
						),
						new Color(
							variables[13].i,
							variables[14].i,
							variables[15].i
						),
						variables[16].i,
						variables[17].i,
						(variables[18].type == 0
							? (double)variables[18].i
							: variables[18].d),
						variables[19].i,
						(variables[20].type == 0
							? (double)variables[20].i
							: variables[20].d)
					);
				}
				break;
			case 294 :
				if(counter >= 3){
					MoveField mf = field.getMoveField(variables[0].i);
					if(mf != null){
						mf.setPhase(variables[1].i, variables[2].i);
					}
				}
				break;

			case 295 :
				if(counter > 1 && variables[counter - 1].type == 0){
					// The first argument is the speaker, the last picks the message box, and the
					// strings between them are the lines; counter 4 gives two lines.
					String[] msgs = new String[counter - 2];
					for(int i = 0; i < msgs.length; i++){
						msgs[i] = variables[i + 1].s;
					}
					messageBox[variables[counter - 1].i].setMessage(variables[0].s, msgs);
					littleMessageShowTime = 0;
				}
				break;

			case 296 :
				messageBox[variables[0].i].hide();
				if(counter >= 2){
					messageBox[variables[1].i].hide();
				}
				break;

			case 297 :
				if(counter >= 2) {
					field.setRevivePositionForce(
						variables[0].i * 16,
						variables[1].i * 16
					);
				}else if(counter >= 1 && variables[0].i < 0){
					field.offRevivePositionForce();
				}
				break;

			case 298 :
				flashField(variables[0].i);
				break;
			case 299 :
				if(counter >= 5){
					personList.insertNext(
						new BiListObject<Person>(
							new Person(
								variables[0].i * 16 + 8 << 16,
								(variables[1].i + 1) * 16 << 16,
								variables[2].i,
								variables[3].s,
								variables[4].i == 0,
								apc
							)
						)
					);
				} else if(variables[0].i == -1 && counter == 3){
					// Because persons are stored one tile lower, the removal and turn commands add
					// 1 to the y tile before comparing.
					removePerson(variables[1].i, variables[2].i + 1);
				} else if(variables[0].i == -2 && counter == 4){
					setPersonToRight(variables[1].i, variables[2].i + 1, variables[3].i);
				}
				break;
			case 300 :
				talkEnd();
				break;

			case 301 :
				if(counter >= 5){
					int needle = variables[4].i;
					if(needle < 0){
						needle = (-needle) - 1;
					} else {
						mySound.playWave(apc.wvid, 4, 4, 0.8);
						flashField(3);
					}
					field.clearNeedle(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						needle
					);
				}
				break;

			case 302 :
				if(counter >= 2){
					field.moveFieldEnable(
						variables[0].i,
						variables[1].i
					);
				}
				break;

			case 303 :
				if(counter >= 2){
					camera.warpTo(
						variables[0].getInt(),
						variables[1].getInt()
					);
				}
				break;

			case 304 :
				if((chara = findChara(charaID)) != null){
					chara.motion = variables[0].i;
					chara.acnt = 0;
					chara.dmgcnt = 0;
					// Magic with id 8 keeps running when a character's motion is changed by
					// command 304 or 291; all other magic is stopped.
					if(chara != liese)
						chara.mpower = 0;
					else
						chara.dmgcnt = 0;
					if(chara.magic != null){
						for(int i = 0; i < chara.magic.length; i++){
							if(chara.magic[i] != null){
								if(chara.magic[i].getID() != 8)chara.magic[i].stop();
							}
						}
					}
				}
				break;
			case 305 :
				if((chara = findChara(charaID)) != null){
					chara.acnt = variables[0].i;
				}
				break;
			case 306 :
				if((chara = findChara(charaID)) != null){
					chara.v0 = variables[0].i;
				}
				break;
			case 307 :
				if((chara = findChara(charaID)) != null){
					chara.v1 = variables[0].i;
				}
				break;
			case 308 :
				if((chara = findChara(charaID)) != null){
					chara.v2 = variables[0].i;
				}
				break;
			case 309 :
				if((chara = findChara(charaID)) != null){
					chara.v3 = variables[0].i;
				}
				break;
			case 310 :
				if((chara = findChara(charaID)) != null){
					chara.v4 = variables[0].i;
				}
				break;
			case 311 :
				if((chara = findChara(charaID)) != null){
					chara.v5 = variables[0].i;
				}
				break;
			case 312 :
				if((chara = findChara(charaID)) != null){
					chara.v6 = variables[0].i;
				}
				break;
			case 313 :
				if(counter >= 2){
					if((chara = findChara(charaID)) != null){
						chara.io[variables[0].i].imId = variables[1].i;
					}
				}
				break;
			case 314 :
				chara = findChara(charaID);
				// The argument is cast to the double type (type 1) before its d field is read.
				variables[0].cast((byte) 1);
				if (chara != null) {
					chara.x2 = variables[0].d;
				}
				break;
			case 315 :
				chara = findChara(charaID);
				variables[0].cast((byte) 1);
				if(chara != null){
					chara.y2 = variables[0].d;
				}
				break;
			case 316 :
				camera.vibrate(variables[0].i);
				break;
			case 317 :
				chara = findChara(charaID);
				if(chara != null){
					chara.through = variables[0].i != 0;
				}
				break;
			case 318 :
				if((chara = findChara(charaID)) != null){
					chara.life = variables[0].i;
				}
				break;
			case 319 :
				removeChara(variables[0].i);
				break;
			case 320 :
				canTalk = variables[0].i != 0;
				break;
			case 321 :
				if(variables[0].i == 99){
					talkReady();
				}
				break;
			case 322 :
				if(counter >= 7){
					field.addInterruptArea(new InterruptArea(
						variables[0].i * 16,
						variables[1].i * 16,
						variables[2].i * 16,
						variables[3].i * 16,
						variables[4].i,
						variables[5].i,
						variables[6].i,
						apc
					));
				}
				break;
			case 323 :
			case 334 :
				break;
			case 324 :
				if((chara = findChara(charaID)) != null){
					chara.invisible = variables[0].i != 0;
				}
				break;
			case 325 :
				if(counter >= 3){
					field.setBackColor(new Color(variables[0].i, variables[1].i, variables[2].i));
				}
				break;
			case 327 :
				if(counter >= 3){
					field.addJumpLocation(variables[0].i, variables[1].i, variables[2].i);
				}
				break;
			case 328 :
				if(counter >= 5){
					dojoID = variables[0].i;
					dojoBGM = variables[1].i;
					dojoStg = variables[2].i;
					dojoX = variables[3].i;
					dojoY = variables[4].i;
					// The dojo stage, BGM and return point are remembered, and the dojo map 399 is
					// entered; command 337 later returns to the remembered stage and tile.
					moveMap(399, 2, 24);
				}
				break;
			case 329 :
				// 0 restores the saved level, experience and magic; any other value saves them
				if(variables[0].i == 0){
					liese.li_lv = lv_liese;
					liese.li_exp = exp_liese;
					liese.li_next = Liese.li_getNext(lv_liese);
					liese.li_mlife = Liese.li_getMaxLife(liese.li_lv);
					for(int m = 0; m < 30; m++){
						liese.magic[m] = saveMagic[m];
					}
				} else {
					lv_liese = liese.li_lv;
					exp_liese = liese.li_exp;
					for(int m = 0; m < 30; m++){
						// Saving copies every Magic object, so changes made inside the dojo do not
						// reach the saved set.
						saveMagic[m] = liese.magic[m] != null
							? new Magic(liese.magic[m], apc)
							: null;
					}
				}
				break;
			case 330 :
				if(variables[0].i == 99){
					nameBox.ready();
				}
				break;
			case 331 :
				// Player names are cut to 14 characters.
				if(variables[0].s.length() > 14){
					variables[0].s = variables[0].s.substring(0, 14);
				}
				playerName = variables[0].s;
				break;
			case 333 :
				if(counter >= 2){
					dojoTime[variables[0].i] = variables[1].i;
				}
				break;
			case 335 :
				showStageName(variables[0].s);
				break;
			case 336 :
				field.setLoop(variables[0].i != 0);
				break;
			case 337 :
				if(variables[0].i == 99){
					moveMap(dojoStg, dojoX, dojoY);
				}
				break;
			case 340 :
				markerEnable = variables[0].i == 1;
				break;
			case 343 :
				if(counter >= 4){
					if(variables[0].i == 0){
						field.setSwitchPushed(variables[3].i, variables[1].i, variables[2].i != 0, variables[2].i == 1);
					} else if(variables[0].i == 1){
						field.setMagicSwitchPushed(variables[3].i, variables[1].i, variables[2].i != 0, variables[2].i == 1);
					}
				}
				break;
			case 344 :
				// 98, 99 and 100 start ending states 99, 100 and 101 with the same music and black
				// curtain.
				if(variables[0].i == 98 || variables[0].i == 99 || variables[0].i == 100) {
					edcnt = 0;
					subStatus = variables[0].i + 1;
					mySound.playMidi(14);
					bfFlag = false;
					// 101 waits for the save panel's back button (status 5), so the panel is shown
					// here with the password of the state at the end.
					if(subStatus == 101) {
						SaveDataCapsule sd = new SaveDataCapsule();
						sd.encode(apc);
						savePanel.setPassText(sd.createPassword());
						savePanel.setMessage(SavePanel.MES_PASS);
					}
				}
				break;
			case 345 :
				mem1 = variables[0].i;
				break;
			case 346 :
				for(int i = 0; i < 30; i++){
					if(liese.magic[i] != null){
						if(liese.magic[i].getID() == variables[0].i){
							liese.li_nowMagic = i;
							break;
						}
					}
				}
				break;
			case 348 :
				if(variables.length >= 6){
					int fn = variables[5].i;
					MoveField md = field.getMoveField(fn);
					if(md == null)break;
					int diX = variables[1].i;
					int diY = variables[2].i;
					int daX = diX + variables[3].i;
					int daY = diY + variables[4].i;
					if(diX < 0)diX = 0;
					if(diY < 0)diY = 0;
					if(daX > md.width)daX = md.width;
					if(daY > md.height)daY = md.height;
					Block blc;
					// Rewrites blocks in the given rectangle of a moving field, clamped to its
					// size. Mode 0 clears attributes 9 and 10 to empty, mode 1 fills empty blocks
					// and 10 with attribute 9, and other modes turn 10 into 9.
					for(int x = diX; x < daX; x++){
						for(int y = diY; y < daY; y++){
							blc = field.getBlock(fn, x, y);
							if(variables[0].i == 0){
								if(blc.attribute == 9 || blc.attribute == 10){
									field.setBlock1(x, y, 0, 56, fn);
								}
							} else if(variables[0].i == 1){
								if(blc.type == 0 && blc.attribute == 56 || blc.attribute == 10){
									field.setBlock1(x, y, 1, 9, fn);
								}
							} else {
								if(blc.attribute == 10)
									field.setBlock1(x, y, blc.type, 9, fn);
							}
						}
					}
					// The image refresh covers one extra tile on each side, so the edges of
					// neighbouring blocks update too.
					field.detectBlockImage(diX - 1, diY - 1, daX - diX + 3, daY - diY + 3, fn);
				}
				break;

			case 349 :
				if((chara = findChara(charaID)) != null){
					chara.setDmask(variables[0].i);
				}
				break;

			case 350 :
				if(counter >= 2){
					int mgn = variables[0].i;
					if(mgn >= 0 && mgn <= 75){
						messageBox[variables[1].i].setMessage(
							"",
							Magic.getMagicDescriptions(mgn)
						);
					}
				}
				break;
			case 351 :
				if(counter > 4 && variables[counter - 1].i < 0){
					int[] phase = new int[counter - 5];
					// Arguments 0-3, then triples from 4, then a negative terminator. The centre
					// arguments are tenths of a block converted to 16.16 pixels: 5 gives
					// (5*16<<16)/10, which is 8 pixels.
					for(int i = 4; i + 2 < counter - 1; i += 3){
						phase[i - 4] = variables[i].i * 16;
						phase[i + 1 - 4] = variables[i + 1].i * 16;
						phase[i + 2 - 4] = variables[i + 2].i;
					}
					field.createMoveField(
						variables[0].i,
						variables[1].i,
						(variables[2].i * 16 << 16) / 10,
						(variables[3].i * 16 << 16) / 10,
						phase,
						variables[counter - 1].i == -1
					);
				}
				break;

			case 352 :
				if(counter >= 5){
					field.settingWarpBlock(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						variables[4].i
					);
					// After warpMoveMap, moveX is negative and the arrival point comes from the
					// warp block. pos packs the x tile in its low 16 bits and the y tile in its
					// high 16 bits.
					if(moveX < 0){
						int pos = field.getWarpToPosition(
							variables[2].i,
							variables[0].i,
							variables[1].i
						);
						if(pos != -1){
							liese.x = liese.ox = ((pos & 0xffff)<<4) << 16;
							liese.y = liese.oy = (((pos>>16) & 0xffff)<<4) << 16;
							camera.warpTo(
								liese.x >> 16,
								liese.y >> 16
							);
							liese.warpEnd();
							pfcnt = mpfcnt  = 24;
							pfadein = true;
							stageEnterData = new SaveDataCapsule();
							stageEnterData.encode(apc);
							field.setRevivePosition(liese.x >> 16, liese.y >> 16);
						}
					}
				}
				break;

			case 353 :
				if (counter >= 5) {
					chara = findChara(variables[0].i);
					if (chara != null) {
						// Characters of ctype 3 store the jump target in v3 and v4 instead of
						// using calculateJumpLocation.
						if (chara.ctype != 3) {
							chara.motion = 1;
							chara.acnt = 0;
							chara.calculateJumpLocation(
								variables[1].type == 0
								? (variables[1].i * 16 << 16)
								: (int)(variables[1].d * 65536.0),
								variables[2].type == 0
								? (variables[2].i * 16 << 16)
								: (int)(variables[2].d * 65536.0),
								variables[3].i,
								variables[4].i
							);
						} else {
							chara.motion = 1;
							chara.acnt = 0;
							chara.v3 = variables[1].type == 0 ? (variables[1].i * 16) : (int)variables[1].d;
							chara.v4 = variables[2].type == 0 ? (variables[2].i * 16) : (int)variables[2].d;
							chara.v1 = variables[4].i;
						}
					}
				}
				break;
			case 354 :
				if((chara = findChara(charaID)) != null){
					chara.mpower = variables[0].i << 16;
				}
				break;
			case 355 :
				if((chara = findChara(variables[0].i)) != null){
					if(chara.magic != null){
						for(int m = 0; m < chara.magic.length; m++){
							if(chara.magic[m] != null)
								chara.magic[m].stop();
						}
					}
				}
				break;

			case 356 :
				// resets level, magic and magic history when given the fixed code 49, 33, 29, 96
				if(counter >= 4 && variables[0].i == 49 && variables[1].i == 33 && variables[2].i == 29 && variables[3].i == 96){
					liese.li_lv = 1;
					liese.li_exp = 1;
					liese.life = liese.li_mlife = Liese.li_getMaxLife(liese.li_lv);
					liese.li_next = Liese.li_getNext(liese.li_lv);
					for(int m = 0; m < 30; m++){
						liese.magic[m] = null;
					}
					for(int m = 0; m < magicHistory.length; m++){
						magicHistory[m] = 0;
					}
				}
				break;

			case 357 :
				if(counter >= 3){
					if(variables[0].i == -1){
						field.removeItem(variables[1].i, variables[2].i);
					} else if(counter >= 4){
						field.addItem(
							new Item(
								MyImage.getImage(
									apc.imid,
									9,
									0,
									variables[2].i
								),
								MyImage.getImageCenterX(
									apc.imid,
									9,
									0,
									variables[2].i
								),
								MyImage.getImageCenterY(
									apc.imid,
									9,
									0,
									variables[2].i
								),
								variables[3].s,
								variables[0].i * 16 << 16,
								variables[1].i * 16 << 16
							)
						);
					}
				}
				break;
			case 358 :
				if(variables[0].i == 99){
					liese.li_wallow();
				}
				break;
			// Exactly 99 switches weak enemies on; any other value switches them off.
			case 360 :
				enemyWeak = variables[0].i == 99;
				break;
			case 361 :
				if(counter >= 18){
					randomDotD(
						(int)(
							(
								variables[0].type == 0
							?
								(double)variables[0].i
							:
								variables[0].d
							) * 65536
						),
						(int)(
							(
								variables[1].type == 0
							?
								(double)variables[1].i
							:
								variables[1].d
							) * 65536
						),
						new Color(
							variables[2].i,
							variables[3].i,
							variables[4].i
						),
						new Color(
							variables[5].i,
							variables[6].i,
							variables[7].i
						),
						new Color(
							variables[8].i,
							variables[9].i,
							variables[10].i
						),
						new Color(
							variables[11].i,
							variables[12].i,
							variables[13].i
						),
						variables[14].i,
						variables[15].i,
						(variables[16].type == 0
							? (double)variables[16].i
							: variables[16].d),
						variables[17].i
					);
				}
				break;
			case 362 :
				if((chara = findChara(charaID)) != null){
					chara.setTarget(findChara(variables[0].i));
				}
				break;
			case 363 :
				liese.li_addExp(variables[0].i, null);
				break;
			default:
				String msg = "<set>インデックスが見つからない : "+variable+":"+variables[0];
				for(int i = 1; i < counter; i++){
					msg += ","+variables[i];
				}
				throw new IndexOutOfBoundsException(msg);
			}
		}
		/**
		 * Each case writes the answer into v and returns it; on entry v.i is the character number
		 * or index. A missing character gives -1, or 0 for the invisibility query.
		 */
		public GVariable getGSpecialFunction(GVariable nf, GVariable v) {
			if(nf.type != 0) 
				throw new IndexOutOfBoundsException("<func>インデックスが非整数 : " + nf);
			MyChara chara;
			switch(nf.i) {
			case 0:
				chara = findChara(v.i);
				// 1.52587890625e-05 is 1/65536, which turns 16.16 positions into pixels.
				v.set(chara != null ? chara.x * 1.52587890625e-05 : -1.0);
				break;
			case 1:
				chara = findChara(v.i);
				v.set(chara != null ? chara.y * 1.52587890625e-05 : -1.0);
				break;
			case 2:
				chara = findChara(v.i);
				v.set(chara != null ? chara.x2 : -1.0);
				break;
			case 3:
				chara = findChara(v.i);
				v.set(chara != null ? chara.y2 : -1.0);
				break;
			case 4:
				chara = findChara(v.i);
				v.set(chara != null ? chara.key : -1);
				break;
			case 5:
				chara = findChara(v.i);
				v.set(chara != null ? chara.life : -1);
				break;
			case 6:
				chara = findChara(v.i);
				// For liese (ctype 0) her level's maximum life is returned; for others the
				// template value.
				v.set(chara != null ? chara.ctype == 0 ? liese.li_mlife : chara.param.life : -1);
				break;
			case 7:
				chara = findChara(v.i);
				v.set(chara != null ? chara.motion : -1);
				break;
			case 8:
				chara = findChara(v.i);
				v.set(chara != null ? chara.acnt : -1);
				break;
			case 9:
				chara = findChara(v.i);
				v.set(chara != null ? chara.invisible?1:0 : 0);
				break;
			case 10:
				chara = findChara(v.i);
				v.set(chara != null ? chara.v0 : -1);
				break;
			case 11:
				chara = findChara(v.i);
				v.set(chara != null ? chara.v1 : -1);
				break;
			case 12:
				chara = findChara(v.i);
				v.set(chara != null ? chara.v2 : -1);
				break;
			case 13:
				chara = findChara(v.i);
				v.set(chara != null ? chara.v3 : -1);
				break;
			case 14:
				chara = findChara(v.i);
				v.set(chara != null ? chara.v4 : -1);
				break;
			case 15:
				chara = findChara(v.i);
				v.set(chara != null ? chara.v5 : -1);
				break;
			case 21:
				chara = findChara(v.i);
				v.set(chara != null ? chara.ctrl : -1);
				break;
			case 22:
				v.set(getEventFlag(v.i) ? 1 : 0);
				break;
			case 23:
				v.set(getLieseMagicLevel(v.i));
				break;
			case 24:
				v.set(v.i < 0xfffe ? getTimeString(v.i) : "測定不能");
				break;
			case 25:
				v.set(v.i == 0 && liese.s_repair ||
					  v.i == 1 && liese.s_move ||
					  v.i == 2 && liese.s_def ||
					  v.i == 3 && liese.s_charge ||
					  v.i == 4 && liese.s_mpower 				  
					  );
				break;
			case 26:
				v.set(dojoTime[v.i]);
				break;
			case 27:
				v.set(getWarpFlag(v.i) ? 1 : 0);
				break;
			case 28:
				v.set(getMapFlag(v.i) ? 1 : 0);
				break;
			case 29:
				{	
					MoveField f = field.getMoveField(v.i);
					v.set(f == null ? -1 : f.width);
				}
				break;
			case 30:
				{	
					MoveField f = field.getMoveField(v.i);
					v.set(f == null ? -1 : f.height);
				}
				break;
			case 31:
				chara = findChara(v.i);
				v.set(chara != null ? chara.boundFlag : -1);
				break;
			case 32:
				{	//v.iキャラの数をセット
					BiListObject<MyChara> cur = charaList;
					int cnt = 0;
					int num = v.i;
					while(cur != null) {
						// Counts characters with id v.i, or every character with ctype 50 or more
						// when v.i is 0. The scan starts at the head, so liese is included.
						if(cur.obj.id == num
						|| num == 0 && cur.obj.ctype >= 50) cnt++;
						cur = cur.next;
					}
					v.set(cnt);
				}
				break;
			case 48:
				v.set(v.i < 0 || v.i > 75 ? -1 : magicHistory[v.i]);
				break;
			default:
				throw new IndexOutOfBoundsException("<func>インデックスが見つからない : " + nf + ":" + v);
			}
			return v;
		}

		public void completeSellaTorLoad(SellaTor s, Exception e) {
			if(e != null) e.printStackTrace();
		}
    }
	
	private int getNonVisitMap() {
		// 300 minus the number of set map flags across all 384 flag bits.
		int cnt = 300;
		for(int i = 0; i < 384; i++) {
			if(getMapFlag(i)) cnt--;
		}
		return cnt;
	}
	public int getLieseMagicLevel(int id) {
		if(liese == null) return 0;
		int lv = 0;
		// Level of the first slot holding the given id. It is 0 when the magic is not held, and a
		// held magic with level 0 or less counts as 1.
		for(int i = 0; i < liese.magic.length; i++) {
			if(liese.magic[i] != null && liese.magic[i].getID() == id) {
				lv = liese.magic[i].getLv();
				if(lv <= 0) lv = 1;
				break;
			}
		}
		return lv;
	}
	public void showStageName(String name) {
		field.fieldName = name;
		// An empty name shortens a showing banner to at most its last 10 closing frames; any other
		// name restarts the full 150.
		if(name.isEmpty())
			fnameShowCnt = fnameShowCnt > 10 ? 10 : fnameShowCnt;
		else fnameShowCnt = 150;
	}
	public void moveMap(int num, int x, int y) {
		// On the same map, subStatus 1 repositions liese unless a new stage is already loading or
		// scripts are stopped. A new map is marked visited, its script starts loading, and play
		// waits in subStatus 2.
		if(num == field.stageIndex) {		//do move
			if(subStatus != 2 && runScript) subStatus = 1;
		}
		else {
			field.stageIndex = num;
			updateMapFlag(field.stageIndex);
			stageScript = SellaTor.fromBinaryFile("/gscrbin/stg" + field.stageIndex + ".gscrb");
			subStatus = 2;
			runScript = false;
		}

		/* 座標ワープ */
		mpfcnt = 24;
		pfcnt = 24;
		pfadein = false;
		moveX = x * 16;
		moveY = y * 16;
		liese.stageMoveReady();

		canTalk = false;
		/* ミラーマジック解除処理 */
		if(imShowMaxCnt != 0) {
			// An image on show starts a 30-frame fade-out when the map changes.
			imShowMaxCnt = -30;
			imShowCnt = 0;
		}
	}
	public void warpMoveMap(int num) {
		if(num == field.stageIndex) {		//do move
			subStatus = 1;
		}
		else {
			field.stageIndex = num;
			stageScript = SellaTor.fromBinaryFile("/gscrbin/stg" + field.stageIndex + ".gscrb");
			subStatus = 2;
			runScript = false;
		}
		mpfcnt = 24;
		pfcnt = 24;
		pfadein = false;
		// A negative moveX tells the map code to take liese's position from the warp block
		// (command 352).
		moveX = -1;

		canTalk = false;
	}

	public void gameInitialStart() {
		// A new game always begins at stage 0. control() in subStatus 2 waits for this load and
		// the 32-frame fade-out.
		stageScript = SellaTor.fromBinaryFile("/gscrbin/stg0.gscrb");
		subStatus = 2;
		mfcnt = 32;
		fcnt = 32;
		opPanel.setVisible(false);
		fadein = false;
	}

	public void loadCookieData() {
		if(!this.checkCookie()) {
			opPanel.setSaveData(null);
			return;
		}
		/* クッキーより記録データ読み込み */
		String s = loadGame("MAJ2_1");
		// lv 0 means no browser save and lv -1 an unreadable one. The menu only continues from a
		// browser save whose lv is above 0.
		SaveDataCapsule sdc = new SaveDataCapsule();
		if(s == null || s.equals(""))	//新規
			sdc.lv = 0;
		else if(sdc.decodePassword(s) != 0)
			sdc.lv = -1;
		opPanel.setSaveData(sdc);

	}

	public void gameCookieStart() {
		// State 3 continues from the browser save, and state 4 from a typed password.
		_gamePassLoad(3, opPanel.getSaveData());
	}

	/** パスワード読み込み */
	public void gamePassStart() {
		SaveDataCapsule sdc = new SaveDataCapsule();
		if(sdc.decodePassword(opPanel.getPassText()) == 0) {	// 引数が善い
			_gamePassLoad(4, sdc);
		}
		else {		// 引数が悪い
			opPanel.passwordError();
		}
	}

	private void _gamePassLoad(int n, SaveDataCapsule sdc) {
		// Both retry snapshots point to the loaded save, so game over can restart from it right
		// away.
		stageEnterData = sdc;
		lastSaveData = sdc;

		reflectSaveData(sdc);

		opPanel.setVisible(false);
		mfcnt = 32;
		fcnt = 32;
		fadein = false;
		subStatus = n;
	}

	/** エディタ */
	public void gameEditorStart() {
		// control() in subStatus 5 switches to the editor once this fade-out ends.
		subStatus = 5;
		mfcnt = 32;
		fcnt = 32;
		opPanel.setVisible(false);
		fadein = false;
		liese.resetLiese();
	}

	public void talkReady() {
		// Freezes the field, the characters and liese for a conversation. talkEnd or script
		// command 300 undoes each step.
		liese.hitEnable2 = false;
		charaAllStop(true);
		field.moveFieldAllTStop(true);
		liese.ctrl = 0;
		liese.key = 0;
		justClick = false;
		canTalk = false;
	}
	public void talkEnd() {
		canTalk = true;
		charaAllStop(false);
		field.moveFieldAllTStop(false);
		liese.hitEnable2 = true;
	}

	private void toTitle() {
		mfcnt = 32;
		fcnt = 32;
		fadein = true;
		gameStatus = GS_OP;
		subStatus = 0;
		tamaList.next = null;
		charaList.next = null;
		field.jlIndex = 0;
		effectList.next = null;
		loadCookieData();
	}

	/* ユーザー情報ロードセーブ */
	public void setEventFlag(int nf) {
		// Flag n is stored in word n >> 5, bit n & 31; flag 85 is word 2, bit 21. Words outside
		// the array are ignored. Setting flag 31 for the first time also calls
		// li_modificationNormalMagic.
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 7) return;
		if(nf == 31 && !getEventFlag(31))
			liese.li_modificationNormalMagic();
		eventFlag[x] |= 1 << (nf & 31);
	}
	public void downEventFlag(int nf) {
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 7) return;
		eventFlag[x] &= ~(1 << (nf & 31));
	}
	public boolean getEventFlag(int nf) {
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 7) return false;
		return (eventFlag[x] & 1 << (nf & 31)) != 0;
	}
	public void setWarpFlag(int nf) {
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 4) return;
		warpFlag[x] |= 1 << (nf & 31);
	}
	public boolean getWarpFlag(int nf) {
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 4) return false;
		return (warpFlag[x] & 1 << (nf & 31)) != 0;
	}
	public void updateMapFlag(int nf) {
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 12) return;
		mapFlag[x] |= 1 << (nf & 31);
	}
	public boolean getMapFlag(int nf) {
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 12) return false;
		return (mapFlag[x] & 1 << (nf & 31)) != 0;
	}
	public boolean isCanWarp() {
		return !getEventFlag(56);
	}
	public int getMagicHistory(int i) {
		return i < 0 || i >= magicHistory.length ? -1 : magicHistory[i];
	}
	public void updateMagicHistory(Magic m) {
		int id = m.getID(), lv = m.getLv();
		// The history only rises; a lower level never overwrites a higher one.
		if(magicHistory[id] < lv) magicHistory[id] = lv;
	}
	/**
	 * キャラ撃破数
	 **/
	public void incKillChara(int i) {
		if(killChara < 0x0fff) killChara++;
		if(i == 0 && killCharaS < 0x0fff) killCharaS++;
	}
	public int getKillEnemyNum() {
		return killChara;
	}
	public int getKillEnemyNumS() {
		return killCharaS;
	}
	public String getPlayerName() {
		return playerName;
	}
	public int getPlayTime() {
		return playTime;
	}
	public int getPlayerIdentifer() {
		return playerIdentifer;
	}
	public int getDojoTime(int n) {
		return n < 0 || n >= 9 ? -1 : dojoTime[n];
	}
	public int getDeadNum() {
		return deadNum;
	}
	public void addDeadNum() {
		deadNum++;
	}
	public int getMissNum() {
		return missNum;
	}

	/* メッセージ */
	public void requestShowMessage(String s, String[] s2, int time) {
		if(!messageBox[0].isActive() && !messageBox[1].isActive()) {
			messageBox[0].setMessage(s, s2);
			littleMessageShowTime = time;
		}
	}
	/* キャラクタ */
	public void addChara(MyChara ch) {
		// New characters are linked right after liese, so later spawns come first in every scan.
		charaList.insertNext(new BiListObject<MyChara>(ch));
	}
	public void addTama(Tama tama) {
		tamaList.insertNext(new BiListObject<Tama>(tama));
	}
	public void addEffect(Effect effect) {
		effectList.insertNext(new BiListObject<Effect>(effect));
	}
	public MyChara findChara(int number) {
		if(number == 0)	return charaList.obj;

		MyChara chara = null;
		BiListObject<MyChara> cur = charaList.next;
		while(cur != null) {
			if(cur.obj.number == number) {
				chara = cur.obj;
				break;
			}
			cur = cur.next;
		}
		return chara;
	}

	public void removeChara(int number) {
		BiListObject<MyChara> cur = charaList.next;
		while(cur != null) {
			if(cur.obj.number == number) {
				cur.obj.toNull();
				cur.remove();
				break;
			}
			cur = cur.next;
		}
	}

	public MyChara searchEnemy(int x, int y, int id, boolean flag) {
		// Searches from (x, y) for the nearest live, searchable character within a squared
		// distance (1000000 here, that is 1000 pixels). A positive id skips characters with that
		// id; a negative id keeps only characters with id -id.
		return searchEnemy(x, y, -1, id, 1000000, flag);
	}
	public MyChara searchEnemy(int x, int y, int id) {
		return searchEnemy(x, y, -1, id, 1000000, false);
	}
	public MyChara searchEnemy(int x, int y, int id, double srchRange) {
		return searchEnemy(x, y, -1, id, srchRange, false);
	}
	public MyChara searchEnemy(int x, int y, int id, double srchRange, boolean flag) {
		return searchEnemy(x, y, -1, id, srchRange, flag);
	}
	public MyChara searchEnemy(int x, int y, int ctype, int id, double srchRange, boolean flag) {
		MyChara tmpMover = null;
		// With d_hydeLiese set, the scan starts after the head, so liese is never found.
		BiListObject<MyChara> cur = d_hydeLiese ? charaList.next : charaList;
		while(cur != null) {
			MyChara chara = cur.obj;
			cur = cur.next;
			if(id == chara.id || id < 0 && -id != chara.id) continue; 
			if(ctype >= 0 && chara.ctype != ctype) continue;
			if(!flag && chara.invisible) continue;
			if(!chara.isLive() || !chara.searchEnable) continue;
			double tmp1 = (chara.x - x) * 1.52587890625e-05;
			double tmp2 = (chara.y - y) * 1.52587890625e-05;
			double tmpSrchRange = tmp1 * tmp1 + tmp2 * tmp2;	/* 距離 */
			if(tmpSrchRange < srchRange) {
				srchRange = tmpSrchRange;		/* 検索範囲 */
				tmpMover = chara;
			}
		}
		return tmpMover;
	}
	// Collects matches in list order until ctrl is full and returns the count. Unlike searchEnemy,
	// it does not sort by distance and does not check searchEnable.
	public int searchEnemies(int x, int y, int ctype, int id, double srchRange, boolean flag, MyChara[] ctrl) {
		BiListObject<MyChara> cur = d_hydeLiese ? charaList.next : charaList;
		int cnt = 0;
		while(cur != null) {
			MyChara chara = cur.obj;
			cur = cur.next;
			if(id == chara.id || id < 0 && -id != chara.id) continue; 
			if(ctype >= 0 && chara.ctype != ctype) continue;
			if(!flag && chara.invisible) continue;
			if(!chara.isLive()) continue;
			double tmp1 = (chara.x - x) * 1.52587890625e-05;
			double tmp2 = (chara.y - y) * 1.52587890625e-05;
			double tmpSrchRange = tmp1 * tmp1 + tmp2 * tmp2;	/* 距離 */
			if(tmpSrchRange < srchRange) {
				ctrl[cnt] = chara;
				if(++cnt >= ctrl.length) break;
			}
		}
		return cnt;
	}
	public int existGost(int id) {
		BiListObject<MyChara> cur = charaList.next;
		int cnt = 0;
		while(cur != null) {
			MyChara chara = cur.obj;
			cur = cur.next;
			if(!chara.isLive()) continue;
			// Counts live characters with the given id that are currently invisible.
			if(chara.id == id && chara.invisible) cnt++;
		}
		return cnt;
	}

	public boolean removePerson(int x, int y) {
		BiListObject<Person> cur = personList.next;
		while(cur != null) {
			// x / 16 >> 16 turns a 16.16 pixel position into a tile. A person at (5*16+8)<<16 is
			// in tile 5.
			if(cur.obj.x / 16 >> 16 == x && cur.obj.y / 16 >> 16 == y) {
				cur.remove();
				return true;
			}
			cur = cur.next;
		}
		return false;
	}

	// 指定座標の人物の向きを設定(dir=-1なら自動で向く)
	public boolean setPersonToRight(int x, int y, int dir) {
		for (BiListObject<Person> bo = personList.next; bo != null; bo = bo.next) {
			if (bo.obj.x / 16 >> 16 == x && bo.obj.y / 16 >> 16 == y) {
				bo.obj.setAutoToRight(dir == -1);
				if (dir != -1)
					bo.obj.setToRight(dir == 1);
				return true;
			}
		}
		return false;
	}
	
	// ラベルを含むスクリプトを割り込みで実行する
	public boolean interrupt(String label) {
		// Looks up the script holding the label and runs it from there. A missing label is
		// reported on screen, and liese gets control back so the game does not stay frozen.
		if (gameStatus == GS_EDITOR)
			return false; // ステータス5のときは実行しない
		boolean b = false;
		try {
			SellaTor s = scriptManager.getScriptIncludeLabel(label);
			if (s == null)
				throw new NullPointerException("<interrupt>ラベルが見つから"
						+ "ない:" + label);
			scriptManager.runScript(s, label);
			b = true;
		} catch (Exception e) {
			printMessage(e.toString());
			liese.ctrl = 2;
		}
		return b;
	}
	
	// 回復エフェクトを開始
	public void repairEffect() {
		repcnt = 64;
	}

	// 透視を開始
	public void useVisible() {
		viscnt = 640;
		visibleComposite = AlphaComposite.SrcOver;
	}

	public boolean isUseVisible() {
		return viscnt > 0;
	}

	// 指定座標がフレアの範囲内か
	public boolean isFlareArea(int x, int y) {
		double x1, y1, r;
		for (BiListObject<Tama> bo = tamaList.next; bo != null; bo = bo.next) {
			Tama t = bo.obj;
			// A shot with attribute 13 covers a circle of 15 + 18*size pixels around it.
			if (t.tp.attribute == 13) {
				// フレアが存在
				x1 = (x - t.x) * 0.0000152587890625; // 2^16で割る
				y1 = (y - t.y) * 0.0000152587890625; // 2^16で割る
				r = 15 + t.size * 18;
				if (x1 * x1 + y1 * y1 < r * r)
					return true;
			}
		}
		return false;
	}

	// フィールドの点滅
	public void flashField(int fl_cnt) {
		mflcnt = fl_cnt;
		this.flcnt = fl_cnt;
	}

	// 全キャラ屠る
	public void deadChara(boolean friendP) {
		BiListObject<MyChara> bo = charaList.next;
		for (; bo != null; bo = bo.next) {
			MyChara c = bo.obj;
			// Only characters with ctype below 70 and id other than 1 are killed. Without friendP,
			// only characters with a negative number qualify.
			if (c.ctype < 70 && (friendP || c.number < 0) && c.id != 1)
				c.dead();
		}
	}

	// 全キャラ消去
	public void nullChara() {
		BiListObject<MyChara> bo = charaList.next, temp;
		for (; bo != null; bo = temp) {
			MyChara c = bo.obj;
			temp = bo.next;
			// Characters with ctype 70 or more are kept; the rest are cleared and unlinked.
			if (c.ctype < 70) {
				bo.obj.toNull();
				bo.remove();
			}
		}
	}

	// リーゼ以外のキャラが全滅しているか
	public boolean isCharaAllDead() {
		BiListObject<MyChara> bo = charaList.next;
		boolean b = true;
		for (; bo != null; bo = bo.next) {
			MyChara chara = bo.obj;
			if (chara.id != liese.id && chara.isLive()) {
				b = false;
				break;
			}
		}
		return b;
	}

	// 全キャラの停止/解除
	public void charaAllStop(boolean b) {
		// Stopping sets every character and liese to ctrl 3. Releasing gives the others ctrl 1 and
		// liese ctrl 2, direct control.
		int ctrl = b ? 3 : 1;
		liese.ctrl = b ? 3 : 2;
		BiListObject<MyChara> bo = charaList.next;
		for (; bo != null; bo = bo.next)
			bo.obj.ctrl = ctrl;
	}

	// 全キャラのスクリプト制御/解除
	public void charaAllScript(boolean b) {
		// Script control sets ctrl 0 on everyone; releasing restores 1 for the others and 2 for
		// liese.
		int ctrl = b ? 0 : 1;
		liese.ctrl = b ? 0 : 2;
		BiListObject<MyChara> bo = charaList.next;
		for (; bo != null; bo = bo.next)
			bo.obj.ctrl = ctrl;
	}

	public boolean isCanTalk() {
		return canTalk && liese.ctrl == 2 && liese.motion == 0;
	}

	public boolean isCanForgetMagic() {
		return getEventFlag(31);
	}

	// フレーム数を時間の文字列に変換
	public String getTimeString(int cnt) {
		// Frames at 60 per second become hundredths of a second. 3725 frames give 6208 hundredths,
		// printed as 1 minute, 02 seconds and 08 hundredths; the minutes part is left out below
		// one minute.
		int h = cnt * 100 / 60;
		String s = h >= 100 * 60 ? h / 100 / 60 + "分" : "";
		s += (h / 100 % 60 < 10 ? "0" : "") + h / 100 % 60 + " 秒 ";
		s += (h % 100 < 10 ? "0" : "") + h % 100;
		return s;
	}

	// 点をランダムな方向に飛ばす
	public void randomDot(int x, int y, Color c, Color c2, Color c3, Color c4,
			int pn, int size, double v, int angle, double y3) {
		randomDot(x, y, 0, 0, c, c2, c3, c4, pn, size, v, angle, y3);
	}
	
	// 点をランダムな方向に飛ばす(初速の加算あり)
	public void randomDot(int x, int y, double dx, double dy, Color c, 
			Color c2, Color c3, Color c4, 
			int pn, int size, double v, int angle, double y3) {
		double t, r;
		Effect e;
		for (int i = 0; i < pn; i++) {
			t = Random.d() * Math.PI * 2;
			r = v * (Random.d() + 0.5);
			e = new Effect(0, angle, size, apc);
			e.apFirst(x, y, dx + Math.cos(t) * r, dy + Math.sin(t) * r);
			e.setColor1(c, c2);
			e.setColor2(c3, c4);
			e.y3 = y3;
		}
	}

	// 点を周囲から指定座標へ集める
	public void randomDotD(int x, int y, Color c, Color c2, Color c3,
			Color c4, int pn, int size, double v, int angle) {
		double t, r;
		Effect e;
		for (int i = 0; i < pn; i++) {
			t = Random.d() * Math.PI * 2;
			r = v * (Random.d() + 0.5);
			e = new Effect(0, angle, size, apc);
			e.apFirst(x - (int) (Math.cos(t) * r * size * 65536), y
					- (int) (Math.sin(t) * r * size * 65536), Math.cos(t) * r,
					Math.sin(t) * r);
			e.setColor1(c, c2);
			e.setColor2(c3, c4);
		}
	}

	public void setPreferenceKeyConfig(int id, int keyCode) {
		PREFERENCE_KEYCONFIG[id] = keyCode;
	}

	public int getPreferenceKeyConfig(int id) {
		return PREFERENCE_KEYCONFIG[id];
	}

	// キー設定を初期値に戻す
	public void initializeKeyConfig() {
		// Index 11 is set before index 10 here, the same order in which they are stored.
		keyManager.setKeyConfig(0, KeyEvent.VK_UP);
		keyManager.setKeyConfig(1, KeyEvent.VK_DOWN);
		keyManager.setKeyConfig(2, KeyEvent.VK_LEFT);
		keyManager.setKeyConfig(3, KeyEvent.VK_RIGHT);
		keyManager.setKeyConfig(4, KeyEvent.VK_Z);
		keyManager.setKeyConfig(5, KeyEvent.VK_X);
		keyManager.setKeyConfig(6, KeyEvent.VK_C);
		keyManager.setKeyConfig(7, KeyEvent.VK_V);
		keyManager.setKeyConfig(8, KeyEvent.VK_S);
		keyManager.setKeyConfig(9, KeyEvent.VK_SPACE);
		keyManager.setKeyConfig(11, KeyEvent.VK_T);
		keyManager.setKeyConfig(10, KeyEvent.VK_K);
		
		// 特殊キー
		PREFERENCE_KEYCONFIG[0] = KeyEvent.VK_Q;
		PREFERENCE_KEYCONFIG[1] = KeyEvent.VK_W;
		PREFERENCE_KEYCONFIG[2] = KeyEvent.VK_E;
		
		PREFERENCE_KEYCONFIG[5] = KeyEvent.VK_O;
		PREFERENCE_KEYCONFIG[6] = KeyEvent.VK_L;
		
	}
	
	// 保存されたキー設定を読み込む
	public void loadKeyConfig() {
		// Reads the numbers in the order saveKeyConfig writes them: keys 0-9, then 11, then 10,
		// then preference slots 0, 1, 2, 5 and 6. Any number missing at the end leaves its default
		// in place.
		String s = loadGame("MGC_KEYCON");
		if (!s.isEmpty()) {
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(s);
			if (m.find())
				keyManager.setKeyConfig(0, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(1, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(2, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(3, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(4, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(5, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(6, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(7, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(8, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(9, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(11, Integer.parseInt(m.group(0)));
			if (m.find())
				keyManager.setKeyConfig(10, Integer.parseInt(m.group(0)));
			
			if (m.find())
				PREFERENCE_KEYCONFIG[0] = Integer.parseInt(m.group(0));
			if (m.find())
				PREFERENCE_KEYCONFIG[1] = Integer.parseInt(m.group(0));
			if (m.find())
				PREFERENCE_KEYCONFIG[2] = Integer.parseInt(m.group(0));
			
			if (m.find())
				PREFERENCE_KEYCONFIG[5] = Integer.parseInt(m.group(0));
			if (m.find())
				PREFERENCE_KEYCONFIG[6] = Integer.parseInt(m.group(0));
			
		}
	}
	
	// キー設定をカンマ区切りで保存する
	public void saveKeyConfig() {
		// Writes a comma-separated list in the exact order loadKeyConfig reads it back.
		saveGame("MGC_KEYCON", keyManager.getKeyConfig(0) + ","
				+ keyManager.getKeyConfig(1) + "," + keyManager.getKeyConfig(2)
				+ "," + keyManager.getKeyConfig(3) + ","
				+ keyManager.getKeyConfig(4) + "," + keyManager.getKeyConfig(5)
				+ "," + keyManager.getKeyConfig(6) + ","
				+ keyManager.getKeyConfig(7) + "," + keyManager.getKeyConfig(8)
				+ "," + keyManager.getKeyConfig(9) + ","
				+ keyManager.getKeyConfig(11) + "," + keyManager.getKeyConfig(10)
				+ "," + PREFERENCE_KEYCONFIG[0] + "," + PREFERENCE_KEYCONFIG[1]
				+ "," + PREFERENCE_KEYCONFIG[2] + "," + PREFERENCE_KEYCONFIG[5]
				+ "," + PREFERENCE_KEYCONFIG[6]);
	}

}
