/*
 * Runs a frame-paced game loop, either as an applet or inside a desktop window started from main.
 * init resets state and calls firstInit. start launches the main thread, and run then does the
 * one-time loading (init2, waiting for images and sounds, appLoadComplete) before looping: pace
 * the frame, apply the queued mouse and key events oldest first, call appPreControl and then
 * appControl, and repaint. Listener callbacks on the AWT side only add events to the shared
 * _eventList under its lock, so every app* input handler runs on the game thread. paint renders
 * into a VolatileImage back buffer, adds the settings and message overlays, and copies the result
 * to the screen. Save data lives in one "GAMES" entry, kept in a browser cookie through the
 * JavaScript bridge or, when started from main, in a local file.
 */
import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.VolatileImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netscape.javascript.JSObject;

/**
 * Applet やアプリケーションの抽象クラス。<br>
 */

abstract class AbstractApplet extends JApplet
		implements Runnable, ScreenPanelListener {

	/** 65536 */
	public static final int I16 = 65536;
	/** I16 の逆数 */
	public static final double D16 = 1.0 / I16;

	//デバッグレベル
	/** [定数]DEBUGなし */
	public static final int NO_DEBUG = 0;
	/** [定数]DEBUG１ */
	public static final int DEBUG_1 = 1;
	/** [定数]DEBUG２ */
	public static final int DEBUG_2 = 3;
	/** [定数]DEBUG３ */
	public static final int DEBUG_3 = 7;

	//フラグ
	/** DEBUG:イメージ */
	public static final int DEBUG_MY_IMAGE = 8;
	/** DEBUG:WAVEエンジン */
	public static final int DEBUG_WAVE_ENGINE = 16;
	/** DEBUG:MIDIエンジン */
	public static final int DEBUG_MIDI_ENGINE = 32;

	/** リソース参照用のCodeBaseの文字列 */
	private static String codeBase = "";
	/** メインスレッド */
	private Thread mainThread;
	/** main処理(スレッド)中のフラグ */
	protected boolean running;
	/** スクリーンパネル */
	private ScreenPanel screenPanel;
	/** バックスクリーン */
	private VolatileImage backScreen;

	/** FPSチェック */
	protected FPS_Checker fpsChecker;

	/** ローディング状況 */
	protected int loadStatus;
	/** 画像の品質 .... 0:低品質、1:高品質 */
	protected int paintQuality;
	/** 1ループで処理するフレーム数 */
	protected int frames;
	/** trueなら少なくとも1回appControlを実行する */
	protected boolean frameRun;
	/** メイン画面(MAINCAMERA)のメイン描画領域*/
	public static final Rectangle MAINCAMERA_CLIP_PLAY = new Rectangle(0, 0, 480, 480);
	/** メイン画面(MAINCAMERA)のメイン描画領域*/
	public static final Rectangle MAINCAMERA_CLIP_NORMAL = new Rectangle(0, 0, 640, 480);

	/** FPSの表示タイプ */
	private int fpsShowLevel = NO_DEBUG;

	/** 最終入力イベント */
	private BiListObject<AWTEvent> _eventList;
	//(1)MousePress|(2)MouseRelease|(3)MouseMove|(4)MouseDrug|(5)KeyPress|(6)KeyRelease
	private static final Integer _EVENT_MOUSE_PRESSED = Integer.valueOf(0);
	private static final Integer _EVENT_MOUSE_RELEASED = Integer.valueOf(1);
	private static final Integer _EVENT_MOUSE_MOVED = Integer.valueOf(2);
	private static final Integer _EVENT_MOUSE_DRAGGED = Integer.valueOf(3);
	private static final Integer _EVENT_KEY_PRESSED = Integer.valueOf(4);
	private static final Integer _EVENT_KEY_RELEASED = Integer.valueOf(5);

	/**
	 * Key codes for the built-in settings keys, indexed by the PKC_* constants below; _keyPressed
	 * and _keyReleased compare each event's key code against these entries, and drawOutMessage
	 * shows the names of entries 5 and 6 in the message panel title.
	 */
	protected final int[] PREFERENCE_KEYCONFIG = {
			KeyEvent.VK_Q, // 0:描画品質
			KeyEvent.VK_W, // 1:BGM
			KeyEvent.VK_E, // 2:SE
			KeyEvent.VK_1, // 3:早送り
			KeyEvent.VK_2, // 4:一時停止
			KeyEvent.VK_O, // 5:アウトメッセージの表示切替
			KeyEvent.VK_L, // 6:アウトメッセージの固定
			KeyEvent.VK_P, // 7:FPS表示ON・OFF
	};
	/**
	 * Indexes into PREFERENCE_KEYCONFIG; each value must match the position of its key in that
	 * array.
	 */
	protected static final int PKC_QUALITY = 0;
	protected static final int PKC_BGM = 1;
	protected static final int PKC_SE = 2;
	protected static final int PKC_RUNFAST = 3;
	protected static final int PKC_RUNSTOP = 4;
	protected static final int PKC_OUTMESSAGE = 5;
	protected static final int PKC_OUTMESSAGELOCK = 6;
	protected static final int PKC_FPS = 7;

	/** フォント */
	public static final Font FONT_0 = new Font("SansSerif", Font.PLAIN, 9);
	public static final Font FONT_0_5 = new Font("SansSerif", Font.PLAIN, 10);
	public static final Font FONT_1 = new Font("SansSerif", Font.PLAIN, 11);
	public static final Font FONT_2 = new Font("SansSerif", Font.PLAIN, 13);
	public static final Font FONT_3 = new Font("SansSerif", Font.PLAIN, 15);
	public static final Font FONT_4 = new Font("SansSerif", Font.PLAIN, 18);
	public static final Font FONT_5 = new Font("SansSerif", Font.PLAIN, 24);
	public static final Font FONT_B1 = new Font("SansSerif", Font.BOLD, 11);
	public static final Font FONT_B2 = new Font("SansSerif", Font.BOLD, 13);
	public static final Font FONT_B3 = new Font("SansSerif", Font.BOLD, 15);
	public static final Font FONT_B4 = new Font("SansSerif", Font.BOLD, 18);
	public static final Font FONT_B5 = new Font("SansSerif", Font.BOLD, 24);
	public static final Font FONT_B6 = new Font("SansSerif", Font.BOLD, 40);
	public static final Font FONT_B7 = new Font("SansSerif", Font.BOLD, 60);

	/** サウンド管理 */
	public MySound mySound;

	/** ゲームステータス */
	protected int gameStatus;
	/** ゲーム中 サブステータス */
	protected int subStatus;

	/**
	 * Values of gameStatus. paint2 draws the loading screen only while the status is GS_LOADING,
	 * and run switches it to GS_OP once loading has finished.
	 */
	protected static final int GS_LOADING = 0;
	protected static final int GS_OP = 1;
	protected static final int GS_PLAY = 2;
	protected static final int GS_POSE = 3;
	protected static final int GS_GAMEOVER = 4;
	protected static final int GS_EDITOR = 5;

	/** 設定変更時に設定を表示するフレーム数 */
	protected static final int PREFERENCE_CNT = 120;
	/** 設定キーを押し続けた時に音量を0にするまでのミリ秒 */
	protected static final int PREFERENCE_PUSH_FRAME_MS = 400;
	/** 画質の表示残りフレーム */
	protected int qualityCnt;
	/** BGM音量の表示残りフレーム */
	protected int bgmCnt;
	/** SE音量の表示残りフレーム */
	protected int seCnt;
	/** BGMキーを押した時刻 */
	protected long bgmPushFrame;
	/** SEキーを押した時刻 */
	protected long sePushFrame;

	/** JavaScriptWindowへのアクセスの準備 */
	private JSObject javascript;
	/** -1 クッキー使用不可 */
	protected static final int COOKIE_DISABLE = -1;
	/** 0 最初にクッキーを保存 */
	protected static final int COOKIE_NEW = 0;
	/** 1 データを追加保存する */
	protected static final int COOKIE_DATA_NEW = 1;
	/** 2 データをリプレースする */
	protected static final int COOKIE_DATA_REPLACE = 2;
	/** -2 エラー(セットクッキーに失敗) */
	protected static final int COOKIE_ERROR = -2;

	/**
	 * The message log is two parallel arrays of 64 slots holding each line's text and colour;
	 * printMessage fills them in order and keeps only the newest half when they fill up. All of it
	 * is static, so the log is shared by every instance.
	 */
	private static final int OUTMESSAGE_BUFFER = 64;
	private static String[] outMessage = new String[OUTMESSAGE_BUFFER];
	private static Color[] outMessageColor = new Color[OUTMESSAGE_BUFFER];
	protected static final Color OUTMESSAGE_BACK = Color.WHITE;
	protected static final Color OUTMESSAGE_BORDER = Color.BLUE;
	protected static final Color OUTMESSAGE_DEFAULT_MES = Color.BLACK;
	/** 最大いくつまでメッセージを保持するか */
	private static final int MAX_OUTMESSAGE = 8;
	/** 現在のメッセージポインター */
	private static int outMessageIndex = 0;
	/** OUTメッセージの表示ミリ秒 */
	private static final long OUTMESSAGE_SHOWTIME = 4000;
	/** 最終表示時間 */
	private static long outMessageTime = -OUTMESSAGE_SHOWTIME;
	/** アウトメッセージの表示フォント保存 */
	private static final Font OUTMESSAGE_FONT = FONT_1;
	/** アウトメッセージの表示位置 */
	protected static final Rectangle OUTMESSAGE_RECT = new Rectangle(460, 0, 180, 150);
	/** OUTメッセージを固定するか */
	private static boolean outMessageLock = false;

	/** true アプリとして起動した場合はクッキーの代わりにローカルファイルを使う */
	private boolean fromJAR;
	/** ローカルファイル新規作成の確認を行うか */
	private boolean confNewFile;
	/** クッキーファイル名 */
	private static final String LOCAL_COOKIE_FILE_NAME = "cookie_jar.txt";

	/**
	 * 初期化処理(呼び出し処理は自由)
	 */
	protected abstract void firstInit();

	/**
	 * 二回目の初期化処理(リスナなどさまざまな設定)<br>
	 * 登録後にmainContainerを設定すること<br>
	 */
	protected abstract void secondInit(Container mainContainer, MyListener myListener);

	/**
	 * あらゆる画像の内部保持(ロード)
	 */
	protected abstract void loadImage();

	/**
	 * あらゆる効果音(WAVE)の内部保持(ロード)
	 */
	protected abstract void loadSound();

	/**
	 * ローディング完了後画像処理(色抜き単色変更など)<br>
	 */
	protected abstract void imageSetting();

	/**
	 * ローディング完了のセッティング(初回のみ起動する)
	 */
	protected abstract void appLoadComplete();

	/**
	 * 毎フレーム最初に実行(必要に応じて)<br>
	 */
	protected abstract void appPreControl();

	/**
	 * 毎フレームのcontrol(シーク、移動などのゲームの基本処理)
	 */
	protected abstract void appControl();

	/**
	 * 毎フレームの描画<br>
	 */
	protected abstract void appPaint(Graphics2D g);

	/**
	 * 毎フレームの描画(最末端に効果)
	 */
	protected abstract void appDrawFade(Graphics2D g);

	/**
	 * 現在の画像品質を取得
	 */
	public int getPaintQuality() {
		return paintQuality;
	}

	/**
	 * スクリーンパネルを取得
	 */
	protected ScreenPanel getScreenPanel() {
		return screenPanel;
	}

	/**
	 * screenPanelのrequestFocusInWindowを呼び出す
	 */
	public boolean requestFocusInWindow() {
		// Before init2 has created screenPanel this falls back to the applet itself; after that,
		// focus goes to the panel, because the key listener is registered on the panel.
		if (screenPanel != null)
			return screenPanel.requestFocusInWindow();
		else
			return super.requestFocusInWindow();
	}

	/**
	 * Main process :メイン処理、ゲームステータス
	 */
	public int getGameStatus() {
		return gameStatus;
	}

	/**
	 * Main process : スキル演出時など、ゲームステータスが変化しないが描画順などを変えたい時に使う
	 */
	public int getGameSubStatus() {
		return subStatus;
	}

	/**
	 * 初期化
	 */
	public final void init() {
		// Every field is reset to its loading default before firstInit, so a subclass can override
		// any of them inside firstInit.
		gameStatus = GS_LOADING;
		subStatus = GS_LOADING;
		loadStatus = 0;
		paintQuality = 1;
		fpsShowLevel = NO_DEBUG;
		frames = 1;
		seCnt = PREFERENCE_CNT;
		bgmCnt = PREFERENCE_CNT;
		qualityCnt = PREFERENCE_CNT;
		sePushFrame = -1;
		bgmPushFrame = -1;
		frameRun = false;
		mainThread = null;
		running = false;
		backScreen = null;

		firstInit();

		// fromJAR is reset after firstInit, so main has to set it to true only after init returns,
		// which it does.
		fromJAR = false;
		confNewFile = true;
	}

	/**
	 * メインスレッド起動<br>
	 * mainThreadが未作成の場合のみ起動<br>
	 * 通常はAppletから呼び出すこと
	 */
	public final void start() {
		// A thread is created only when none exists; stop clears mainThread, so calling start
		// after stop creates a fresh thread. running is cleared so that run's re-entry guard lets
		// the new thread through.
		if (mainThread == null) {
			running = false;
			mainThread = new Thread(this);
			mainThread.start();
		}
	}

	/**
	 * 本当の初期化メソッド<br>
	 */
	public final void init2() {
		// Called once from run on the main thread. Its seven addLoadStatus calls each advance the
		// loading counter and repaint, which moves the progress bar drawn by drawLoadStatus.
		Container c = getContentPane();
		c.setLayout(null);
		// With a null layout, the children are not resized by the container; screenPanel gets its
		// 640x480 size from its own constructor arguments.
		c.setBackground(null); //これでContentPaneは透明
		this.setBackground(MainApplet.BG_COLOR);
		addLoadStatus();

		/* 画像をロード */
		loadImage();
		addLoadStatus();
		/* サウンドロード */
		mySound = new MySound();
		loadSound();
		addLoadStatus();

		// fpsChecker only exists from this point on, which is why paint checks it for null; paint2
		// and the main loop assume it is already set.
		fpsChecker = new FPS_Checker(60, true);
		addLoadStatus();

		//JavaScript処理(アプリまたはAppletviewer)
		if (fromJAR) {
			// The desktop launch has no browser page, so the JavaScript bridge is skipped and the
			// cookie methods fall through to the local-file versions.
			javascript = null;
		}
		else {//jswindows
			// NoClassDefFoundError is an Error rather than an Exception, so it needs its own catch
			// for when the bridge classes are absent. Any failure leaves javascript null, and then
			// getCookie returns "" and setCookie and checkCookie return false.
			try {
				javascript = JSObject.getWindow(this);
			} catch (NoClassDefFoundError e) {
				printMessage("エラー：7");
				javascript = null;
			} catch (Exception e) {
				printMessage("エラー：9");
				System.out.println("<AbstractApplet.init2>" + e);
				javascript = null;
			}
			if (javascript == null) {
				System.out.println("JavaScriptに接続できない");
				printMessage("エラー：8");
			}
		}

		//出力用パネル
		MyListener myListener = new MyListener();
		// _eventList is a head node with no event of its own; listener callbacks insert new events
		// directly after it, and run detaches everything after it each frame.
		_eventList = new BiListObject<AWTEvent>();
		addLoadStatus();

		//リスナーの登録などなど
		secondInit(c, myListener);

		//画像作成 最終メイン画面(MAINCAMERA)
		screenPanel = new ScreenPanel(MAINCAMERA_CLIP_NORMAL.width, MAINCAMERA_CLIP_NORMAL.height, this);
		addLoadStatus();
		//リスナ処理
		screenPanel.addKeyListener(myListener);
		screenPanel.addMouseListener(myListener);
		screenPanel.addMouseMotionListener(myListener);
		// Added last, so screenPanel comes after the subclass's components in the container's
		// z-order, which in AWT draws it beneath them.
		c.add(screenPanel);
		addLoadStatus();

	}

	/**
	 * ローディングステータスの加算<br>
	 */
	protected void addLoadStatus() {
		// Each call raises the count that drawLoadStatus adds to the loaded image and sound
		// numbers.
		loadStatus++;
		repaint();
	}

	/**
	 * リソース参照 class.getResource(path)
	 *
	 * @see Class#getResource(String)
	 */
	public static URL getResource(String path) {
		return AbstractApplet.class.getResource(path);
	}

	/**
	 * リソース参照 class.getResourceAsStream(path)
	 *
	 * @see Class#getResourceAsStream(String)
	 */
	public static InputStream getResourceStream(String path) {
		return AbstractApplet.class.getResourceAsStream(path);
	}

	/**
	 * アウトメッセージを出力メソッド
	 *
	 * @param message
	 *            メセージの内容
	 */
	public static void printMessage(String message) {
		printMessage(message, OUTMESSAGE_DEFAULT_MES);
	}

	/**
	 * アウトメッセージを出力メソッド
	 *
	 * @param message
	 *            メセージの内容
	 */
	public static void printMessage(String message, Color c) {
		// The message is split on CRLF, CR or LF, and each line takes one slot; message must not
		// be null. When the index reaches 64, slots 32–63 are copied down to 0–31 and the index is
		// set to 32. For example, writing the 64th line into slot 63 makes the index 64, the shift
		// runs, and the next line goes into slot 32.
		String[] ms = message.split("\\r\\n|\\r|\\n");
		for (int i = 0; i < ms.length; i++) {
			outMessage[outMessageIndex] = ms[i];
			outMessageColor[outMessageIndex] = c;
			outMessageIndex++;
			if (outMessageIndex >= OUTMESSAGE_BUFFER) {
				for (int ii = 0; ii < OUTMESSAGE_BUFFER / 2; ii++) {
					outMessage[ii] = outMessage[ii + OUTMESSAGE_BUFFER / 2];
					outMessageColor[ii] = outMessageColor[ii + OUTMESSAGE_BUFFER / 2];
				}
				outMessageIndex = OUTMESSAGE_BUFFER / 2;
			}
		}
		// While the lock is on, new messages do not restart the display timer, so the panel stays
		// closed unless it is opened with the key.
		if (!outMessageLock)
			outMessageTime = System.currentTimeMillis();
	}
	/** アウトメッセージの履歴をリセット **/
	public static void clearMessage() {
		// Only the index is reset; the old strings stay in the arrays, but drawOutMessage reads
		// only slots below outMessageIndex, so they are no longer shown.
		outMessageIndex = 0;
	}

	/**
	 * メインスレッド<br>
	 * run()<br>
	 * このメソッドをオーバーライドしてはならない
	 */
	public final void run() {

		//■■■■■■■■　初期化処理、データロード　■■■■■■■■
		if (running) {
			return;
		}
		// Together with the check above, this stops a second thread from running the loop at the
		// same time.
		running = true;

		// Loading runs only the first time; a thread started again after stop finds screenPanel
		// already set and goes straight to the loop.
		if (screenPanel == null) {
			//データ読み込み用
			if (!fromJAR) {
				// In the browser, resource paths are based on the applet's code base; main sets
				// codeBase itself for the desktop launch.
				codeBase = getCodeBase().toString();
			}

			// setIgnoreRepaint only affects paint requests that come from the operating system.
			// They are honoured during loading so the progress screen stays up to date, and
			// ignored afterwards (see below) when the loop's repaint drives drawing.
			setIgnoreRepaint(false);
			getContentPane().setIgnoreRepaint(false);

			this.init2();
			/* 画像セッティング、ロードが完全に終了したことを確認 */
			MyImage.waitForLoading();
			// imageSetting runs only after MyImage.waitForLoading has returned, so it works on
			// images that are fully loaded.
			imageSetting();
			MySound.waitForLoading();

			//キーリスナー
			setFocusable(true);
			// Key events arrive through the listener registered on screenPanel, so the panel must
			// own the focus.
			screenPanel.requestFocusInWindow();

			//■■■■■■■■　最終的なステータス設定（ここがゲーム内容の開始？）　■■■■■■■■
			/* ローディング完了、画像ロード完了 */
			System.gc(); //まぁGCを使用しておこう
			frames = 1;
			// Moving off GS_LOADING makes paint2 stop drawing the loading screen and start calling
			// appPaint.
			gameStatus = GS_OP;
			subStatus = 0;
			// From here on, only the loop's repaint call at the end of each iteration triggers
			// painting; paint messages from the system are ignored.
			setIgnoreRepaint(true);
			getContentPane().setIgnoreRepaint(true);

			appLoadComplete();
		}
		//■■■■■■■■　Mainループ　■■■■■■■■
		while (mainThread == Thread.currentThread()) {

			// The loop continues as long as mainThread still refers to this thread; stop sets it
			// to null, so the current iteration finishes and then running is cleared.
			fpsChecker.sleepRender();
			fpsChecker.runProcessStart();

			BiListObject<AWTEvent> list;
			// The whole chain is detached under the lock, so listener threads can keep queueing
			// events while this batch is processed without holding the lock.
			synchronized (_eventList) {
				list = _eventList.next;
				_eventList.next = null;
			}
			if (list != null) {
				try {
					// 末尾(最も古いイベント)から先頭へ順に処理する
					while (list.next != null) {
						list = list.next;
					}
					// insertNext places the newest event next to the head, so the chain runs
					// newest first; the walk goes to the tail and then back through prev to handle
					// events oldest first. It stops on reaching _eventList, which relies on the
					// first detached node's prev still pointing to the head.
					while (list != _eventList) {
						if (list.obj.getID() == MouseEvent.MOUSE_PRESSED) { //(1)
							appMousePressed((MouseEvent)list.obj);
						}
						else if (list.obj.getID() == MouseEvent.MOUSE_RELEASED) { //(2)
							appMouseReleased((MouseEvent)list.obj);
						}
						else if (list.obj.getID() == MouseEvent.MOUSE_MOVED) { //(3)
							appMouseMoved((MouseEvent)list.obj);
						}
						else if (list.obj.getID() == MouseEvent.MOUSE_DRAGGED) { //(4)
							appMouseDragged((MouseEvent)list.obj);
						}
						else if (list.obj.getID() == KeyEvent.KEY_PRESSED) { //(5)
							_keyPressed((KeyEvent)list.obj);
						}
						else if (list.obj.getID() == KeyEvent.KEY_RELEASED) { //(6)
							_keyReleased((KeyEvent)list.obj);
						}
						list = list.prev;
					}
				} catch (Exception e) {
					// An exception from any handler ends the walk, so the rest of that batch's
					// events are dropped.
					e.printStackTrace();
				}
			}

			// bgmPushFrame and sePushFrame hold -1 when idle, the press time while the key is
			// held, and -2 once muted. For example, a BGM key pressed at time t and still held
			// when the loop runs at t+401 ms sets the BGM volume to 0 exactly once; releasing the
			// key sets the value back to -1.
			long now = System.currentTimeMillis();
			if (bgmPushFrame >= 0 && now - bgmPushFrame > PREFERENCE_PUSH_FRAME_MS) {
				mySound.setBGM(0);
				bgmPushFrame = -2;
			}
			if (sePushFrame >= 0 && now - sePushFrame > PREFERENCE_PUSH_FRAME_MS) {
				mySound.setSE(0);
				sePushFrame = -2;
			}

			// appPreControl runs once per loop, while appControl runs once for each frame counted
			// below.
			appPreControl();
			// The loop runs frames times, and frameRun forces at least one run even when frames is
			// 0. For example, frames=0 with frameRun=true calls appControl once, and frames=2
			// calls it twice; frameRun is cleared after the first call.
			for (int i = 0; i < frames || frameRun; i++) {
				fpsChecker.measure(0);
				//長い判定、描画関連
				appControl();
				frameRun = false;
			}

			fpsChecker.runProcessEnd();

			// This repaint at the end of each iteration is what leads to paint after loading,
			// because system paint messages are ignored by then.
			repaint();

		}

		running = false;

	}

	/**
	 * stop
	 * スレッドを終了します
	 */
	public void stop() {
		// Clearing mainThread makes the loop end after its current iteration; running is also
		// cleared here so that start can create a new thread.
		mainThread = null;
		running = false;
		mySound.stopEngine();
	}

	private static final Color C_UPSIDE = new Color(0, 0, 0, 128);
	private static final Color C_UPSIDE_F = new Color(255, 255, 255, 128);
	private static final Font F_UPSIDE = FONT_0_5;

	/** スクリーンが適正かどうかのチェック **/
	private Graphics2D _checkBackScreen() {
		Graphics2D g = null;
		// The back buffer is created again whenever it is missing or no longer matches the
		// component's size.
		if (backScreen == null || backScreen.getWidth() != getWidth() || backScreen.getHeight() != getHeight()) {
			backScreen = createVolatileImage(getWidth(), getHeight());
		}
		// validate reports IMAGE_INCOMPATIBLE when the buffer no longer suits the current graphics
		// configuration, and the buffer is then replaced.
		if (backScreen.validate(getGraphicsConfiguration()) == VolatileImage.IMAGE_INCOMPATIBLE) {
			backScreen = createVolatileImage(getWidth(), getHeight());
		}
		// A null return makes paint skip the frame entirely.
		try {
			g = (Graphics2D)backScreen.getGraphics();
		} catch (NullPointerException e) {
			g = null;
		}
		return g;
	}

	/*
	 * ダブルバッファリング
	 */
	public final void paint(Graphics gs) {
		// paint is final, so every frame follows the same steps: draw the components into the back
		// buffer, add appDrawFade, the settings overlay and the message panel, then copy the
		// result to the screen.
		if (fpsChecker != null) {
			fpsChecker.paintProcessAddStart();
		}
		// バックスクリーンで描画処理
		Graphics2D g = _checkBackScreen();
		if (g == null)
			return;

		// super.paint draws the child components, including screenPanel, into the back buffer
		// before the overlays are drawn over them.
		super.paint(g);

		appDrawFade(g);
		drawPreference(g);
		// The message panel shows for 4000 ms after outMessageTime. Its starting value of -4000
		// keeps the panel hidden until the first message or key press.
		if (System.currentTimeMillis() - OUTMESSAGE_SHOWTIME < outMessageTime) {
			drawOutMessage(g);
		}
		g.dispose();
		// 実スクリーンに描画
		if (!backScreen.contentsLost()) {
			gs.drawImage(backScreen, 0, 0, null);
		}
		if (fpsChecker != null) {
			fpsChecker.measure(1);
			fpsChecker.paintProcessAddEnd();
		}
	}

	/**
	 * paint2(Graphics2D)<br>
	 * スクリーンへの直接描画処理
	 */
	public void paint2(Graphics2D g) {
		fpsChecker.paintProcessStart();
		// While loading, only the progress screen is drawn; afterwards the quality hints are set
		// before appPaint draws the game.
		if (gameStatus == GS_LOADING) {
			drawLoadStatus(g);
		}
		else {
			_setGraphicsQuality(g);
			appPaint(g);
		}
		fpsChecker.paintProcessEnd();
	}

	/** 設定表示の文字色 */
	protected static final Color PREF_COLOR = new Color(128, 128, 255);
	/** 音量色設定 */
	protected static final Color[] PREF_VR_COLOR = { new Color(255, 255, 255), new Color(204, 204, 255),
			new Color(153, 153, 255), new Color(102, 102, 102), new Color(51, 51, 51), new Color(0, 0, 255) };
	protected static final Color[] PREF_QR_COLOR = { Color.BLUE, Color.RED };
	protected static final Font PREFERENCE_FONT = FONT_B3;

	/**
	 * 画面下部に設定情報を表示
	 */
	private void drawPreference(Graphics2D g) {
		// Lines stack upward from y=475, 20 pixels apart. Each counter goes down once per paint,
		// so a line shows for 120 painted frames after it is set; init sets all three to 120, so
		// they also appear at startup.
		int locationX = 370;
		int locationY = 475;

		if (bgmCnt > 0) {
			bgmCnt--;
			g.setColor(PREF_COLOR);
			g.setFont(PREFERENCE_FONT);
			g.drawString("SOUND", locationX, locationY);
			if (mySound != null) {
				// The volume is used as an index into the six-entry PREF_VR_COLOR array, so getBGM
				// and getSE must return values from 0 to 5.
				g.setColor(PREF_VR_COLOR[mySound.getBGM()]);
				g.drawString(Integer.toString(mySound.getBGM()), locationX + 60, locationY);
			}
			locationY -= 20;
		}
		if (seCnt > 0) {
			seCnt--;
			g.setColor(PREF_COLOR);
			g.setFont(PREFERENCE_FONT);
			g.drawString("SE", locationX, locationY);
			if (mySound != null) {
				g.setColor(PREF_VR_COLOR[mySound.getSE()]);
				g.drawString(Integer.toString(mySound.getSE()), locationX + 60, locationY);
			}
			locationY -= 20;
		}
		if (qualityCnt > 0) {
			qualityCnt--;
			g.setColor(PREF_COLOR);
			g.setFont(PREFERENCE_FONT);
			g.drawString("画質", locationX, locationY);
			// paintQuality is used as an index into PREF_QR_COLOR, so it must be 0 or 1;
			// changePaintQuality keeps it in that range.
			g.setColor(PREF_QR_COLOR[paintQuality]);
			g.drawString(paintQuality == 0 ? "LOW" : "HIGH", locationX + 60, locationY);
		}
	}

	/**
	 * 画面右上にアウトメッセージを表示
	 */
	private void drawOutMessage(Graphics2D g) {
		// The panel is drawn fully opaque for the first 3000 ms and then fades out over the last
		// 1000 ms with alpha (4000 - now) / 1000; for example, now=3500 gives 0.5. The previous
		// composite is put back at the end.
		Composite oldc = g.getComposite();
		long now = System.currentTimeMillis() - outMessageTime;
		long fadetime = OUTMESSAGE_SHOWTIME - 1000;
		if (now > fadetime)
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)(OUTMESSAGE_SHOWTIME - now) / (OUTMESSAGE_SHOWTIME - fadetime)));
		//base
		g.setColor(OUTMESSAGE_BACK);
		g.fill(OUTMESSAGE_RECT);
		g.setColor(OUTMESSAGE_BORDER);
		g.draw(OUTMESSAGE_RECT);
		//title
		g.setFont(OUTMESSAGE_FONT);
		int x = OUTMESSAGE_RECT.x + 5;
		// The line height is the font size plus 2, so 11 + 2 = 13; the title baseline sits 13
		// pixels below the top of the panel.
		int fw = OUTMESSAGE_FONT.getSize() + 2;
		int height = OUTMESSAGE_RECT.y + fw;
		g.setColor(outMessageLock ? Color.RED : Color.BLACK);
		g.drawString("--Message--  (open [" + KeyEvent.getKeyText(PREFERENCE_KEYCONFIG[PKC_OUTMESSAGE])
				+ "], lock [" + KeyEvent.getKeyText(PREFERENCE_KEYCONFIG[PKC_OUTMESSAGELOCK]) + "])", x + 12,
				height - 3);
		g.drawLine(OUTMESSAGE_RECT.x + 5, height, OUTMESSAGE_RECT.x
				+ OUTMESSAGE_RECT.width - 5, height);
		//text
		int heightMax = height + fw;
		// With a panel 150 pixels high, the first line at 26 gives (150 - 26 - 3) / 13 + 1 = 10
		// lines, with baselines from 26 to 143. The loop starts at the tenth-newest slot and also
		// stops if a baseline would go past the panel's bottom edge.
		int messageMax = (OUTMESSAGE_RECT.y + OUTMESSAGE_RECT.height - heightMax - 3) / fw + 1;
		for (int i = Math.max(outMessageIndex - messageMax, 0); i < outMessageIndex
				&& heightMax <= OUTMESSAGE_RECT.y + OUTMESSAGE_RECT.height; i++, heightMax += fw) {
			g.setColor(outMessageColor[i]);
			g.drawString(outMessage[i], x, heightMax);
		}
		g.setComposite(oldc);
	}

	private static final Color _COPY_BACK = new Color(0xC0, 0xC0, 0xff);

	/**
	 * Copyright表示
	 */
	protected void drawCopy(Graphics2D g, int baseX, int baseY) {
		// Draws a 368 by 20 box at the given position with one line of text inside it.
		g.setColor(_COPY_BACK);
		g.fillRect(baseX, baseY, 240 + 128, 20);
		g.setColor(Color.BLACK);
		g.drawRect(baseX, baseY, 240 + 128, 20);
		g.setFont(FONT_3);
		g.drawString("Copyrights(C), 2012-2014, Example Studio, All right reserved", baseX + 10, baseY + 15);
	}

	/**
	 *
	 * ローディング
	 */
	private void drawLoadStatus(Graphics2D g) {
		g.setColor(MainApplet.LOADING_COLOR);
		g.setFont(FONT_B3);
		g.drawString("魔女まだみならい-中編\tver 2.20", 10, 30);
		g.drawString("データのロード中...いましばらく待たれよ...", 10, 60);
		/* 画像ロードステータス表示 及び % 表示*/
		int loadStatusInt = MyImage.getLoadedImageNumber() + MySound.getLoadedWaveNumber() + MySound.getLoadedMidiNumber() + loadStatus;
		int loadTotal = MyImage.getTotalImageNumber() + MySound.getTotalWaveNumber() + MySound.getTotalMidiNumber() + 8 + 7;
		g.drawString(loadStatusInt + " / " + loadTotal, 24, 135);
		// Integer math followed by dividing by 100.0 gives two decimal places; for example, 30 of
		// 60 gives 30 * 10000 / 60 = 5000, shown as 50.0%.
		g.drawString((loadStatusInt * 10000 / loadTotal) / 100.0 + "%", 120, 135);
		g.drawRect(10, 150, 620, 13);
		// The bar fills 617 pixels times the loaded fraction, so it is 308 pixels wide at 30 of
		// 60.
		g.fillRect(12, 152, 617 * loadStatusInt / loadTotal, 10);
	}

	/**
	 * データをコンバート(エンコード)する<br>
	 * JavaScriptのescape形式
	 */
	private final String getEscapeSequence(String str) {
		// Keeps ASCII digits, ASCII letters, '+' and '-' as they are, writes other characters up
		// to 0xFF as %XX, and all others as %uXXXX in lowercase hex. For example, a space becomes
		// "%20" and U+3042 becomes "%u3042". Because '=' and ';' are always escaped, encoded
		// values never contain the separators that saveGame and getCookie search for. The result
		// must fit in 65536 chars, or the array write throws ArrayIndexOutOfBoundsException.
		char[] buff = new char[0x10000];
		char[] temp = str.toCharArray();
		int cur = 0;
		for (int i = 0; i < temp.length; i++) {
			char ch = temp[i];
			if (ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z' || ch == '+'
					|| ch == '-') {
				buff[cur++] = ch;
			}
			else {
				buff[cur] = '%';
				if ((ch & 0xFFFF) <= 0xFF) {
					buff[cur + 1] = Character.forDigit((ch >> 4) & 0xF, 16);
					buff[cur + 2] = Character.forDigit(ch & 0xF, 16);
					cur += 3;
				}
				else {
					buff[cur + 1] = 'u';
					buff[cur + 2] = Character.forDigit((ch >> 12) & 0xF, 16);
					buff[cur + 3] = Character.forDigit((ch >> 8) & 0xF, 16);
					buff[cur + 4] = Character.forDigit((ch >> 4) & 0xF, 16);
					buff[cur + 5] = Character.forDigit(ch & 0xF, 16);
					cur += 6;
				}
			}
		}
		return new String(buff, 0, cur);
	}

	/**
	 * getEscapeSequence()のコンバートを(デコード)戻す
	 */
	private final String getUnescapeSequence(String str) {
		/** 全体で最大限範囲以上になる可能性あり */
		char[] buff = new char[0x10000];
		// Reverses getEscapeSequence: a '%' followed by 'u' reads four hex digits, and a '%'
		// followed by anything else reads two. A sequence cut off at the end throws inside the
		// loop, prints error 3, and returns only the characters decoded up to that point.
		char[] temp = str.toCharArray();
		int cur = 0;
		try {
			for (int i = 0; i < temp.length; i++) {
				char ch = temp[i];
				if (ch != '%') {
					buff[cur] = ch;
				}
				else if (temp[i + 1] != 'u') {
					buff[cur] = (char)((Character.digit(temp[i + 1], 16) << 4) | Character.digit(temp[i + 2], 16));
					i += 2;
				}
				else {
					buff[cur] = (char)((Character.digit(temp[i + 2], 16) << 12) | (Character.digit(temp[i + 3], 16) << 8)
							| (Character.digit(temp[i + 4], 16) << 4) | Character.digit(temp[i + 5], 16));
					i += 5;
				}
				cur++;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			printMessage("エラー：3");
		}
		return new String(buff, 0, cur);
	}

	/**
	 * クッキーを取得<br>
	 */
	private final String getCookie(String key) {
		// Desktop launches read the local file instead of the browser cookie, and with no bridge
		// the method returns "".
		if (fromJAR) {
			return getCookieFromLocalFile(key);
		}

		if (javascript == null) {
			return "";
		}
		String cookie = "";
		try {
			JSObject document = (JSObject)javascript.getMember("document");
			// A ';' is added to the end so that the last entry in the cookie string also has a
			// terminator to find.
			String all = (String)document.getMember("cookie") + ";";
			int start, end;
			// The value runs from just after "key=" to the next ';' and is unescaped once; "" is
			// returned when the key is missing.
			start = all.indexOf(key + "=");
			if (start >= 0) {
				end = all.indexOf(";", start);
				if (end > start) {
					cookie = getUnescapeSequence(all.substring(start + key.length() + 1, end));
				}
			}
		} catch (Exception e) {
			System.out.println("<AbstractApplet.getCookie>" + e);
			printMessage("エラー：4");
		}
		return cookie;
	}

	/**
	 * クッキーをセット(データ保存)する
	 */
	private final boolean setCookie(String key, String value, int sec) {
		if (fromJAR) {
			return setCookieToLocalFile(key, value, sec);
		}
		if (javascript == null) {
			return false;
		}
		boolean r = false;
		try {
			JSObject document = (JSObject)javascript.getMember("document");
			// Cookie expiry dates are written in GMT with English day and month names, hence the
			// fixed US locale and GMT time zone.
			SimpleDateFormat gmtFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
			gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Calendar setDate = Calendar.getInstance();
			// A negative sec gives an expiry date in the past, which is how deleteCookie removes
			// the entry; 31536000 seconds is 365 days.
			setDate.add(Calendar.SECOND, sec);
			Date setGMTDate = setDate.getTime();
			// The whole value is escaped again here, on top of the per-entry escaping done by
			// saveGame, and reading undoes both layers: getCookie once and loadGame once more. For
			// example, "a b" is stored in GAMES as "a%20b" and in the cookie as "a%2520b". The
			// extra layer also hides the '=' and ';' inside GAMES from the browser's cookie
			// parser.
			document.setMember("cookie", key + "=" + getEscapeSequence(value) + "; expires=" + gmtFormat.format(setGMTDate)
					+ "; Max-Age=" + sec + ";");
			r = true;
		} catch (Exception e) {
			System.out.println("<AbstractApplet.setCookie>" + e);
			printMessage("エラー：5");
			r = false;
		}
		return r;
	}

	/**
	 * ローカルストレージチェック
	 */
	protected final boolean checkCookie() {
		// On desktop, this only checks write permission for the file and writes nothing.
		if (fromJAR) {
			return checkLocalFile();
		}

		if (javascript == null) {
			return false;
		}
		boolean r = false;
		try {
			// (7<<28) + (1<<28) equals 2^31, so the random value lies in [2^28, 2^31), fits in a
			// positive int, and is always eight hex digits long.
			String test = Integer.toString((int)(Math.random() * (7 << 28) + (1 << 28)), 16);
			JSObject document = (JSObject)javascript.getMember("document");
			// This is written without an expiry date and then read back through getCookie; storage
			// counts as usable only if the exact value comes back.
			document.setMember("cookie", "_cookieTest=" + test + ";");
			r = getCookie("_cookieTest").equals(test);
		} catch (Exception e) {
			System.out.println("<AbstractApplet.checkCookie>" + e);
			printMessage("エラー：6");
			r = false;
		}
		return r;
	}

	/**
	 * ゲームセーブ
	 */
	protected final int saveGame(String key, String value) {
		// GAMES holds entries of the form key=escapedValue; one after another. Saving b=2 into
		// "a=1;" gives "a=1;b=2;" with COOKIE_DATA_NEW, and saving a=5 into the same string
		// replaces only the 1 and returns COOKIE_DATA_REPLACE.
		if (!checkCookie()) {
			return COOKIE_DISABLE;
		}
		String cookie = getCookie("GAMES");
		int r = COOKIE_NEW;
		if (cookie.equals("")) {
			cookie = key + "=" + getEscapeSequence(value) + ";";
			r = COOKIE_NEW;
		}
		else {
			int start, end;
			// "key=" is found with a plain indexOf, and the value ends at the next ';', which
			// cannot occur inside an escaped value.
			start = cookie.indexOf(key + "=");
			if (start >= 0) {
				start += key.length() + 1;
				end = cookie.indexOf(";", start);
				if (end < start) {
					r = COOKIE_ERROR;
					System.out.println("<AbstractApplet.saveGame> cookie data error.");
					printMessage("エラー：61");
				}
				else {
					// Only the text between "key=" and its ';' is replaced; the entries before and
					// after it are kept as they were.
					cookie = cookie.substring(0, start) + getEscapeSequence(value) + cookie.substring(end, cookie.length());
					r = COOKIE_DATA_REPLACE;
				}
			}
			else {
				cookie = cookie + key + "=" + getEscapeSequence(value) + ";";
				r = COOKIE_DATA_NEW;
			}
		}
		// A parse error (COOKIE_ERROR, -2) skips the write. Otherwise GAMES is stored for one
		// year, and a failed write turns the result into COOKIE_ERROR.
		if (r >= 0) {
			if (!setCookie("GAMES", cookie, 31536000)) {
				r = COOKIE_ERROR;
			}
		}
		return r;
	}

	/**
	 * ゲームロード
	 * @return 空文字列/ セーブデータなし、または読み込み不可
	 */
	protected final String loadGame(String key) {
		// Every failure case, including unusable storage, no GAMES entry, a missing key or a
		// missing terminator, gives "", the same as having no save.
		if (!checkCookie()) {
			return "";
		}
		String cookie = getCookie("GAMES");
		if (cookie.equals("")) {
			return "";
		}
		int start, end;
		start = cookie.indexOf(key + "=");
		if (start < 0) {
			return "";
		}
		// The first unescape, in getCookie, gave back the GAMES string; this second one recovers
		// the original value.
		start += key.length() + 1;
		end = cookie.indexOf(";", start);
		if (end < start) {
			return "";
		}
		else {
			return getUnescapeSequence(cookie.substring(start, end));
		}
	}

	/**
	 * ゲームデータ削除
	 * @return true 正常にクッキーをセットできた(データ削除完了)
	 */
	protected final boolean deleteCookie() {
		if (!checkCookie()) {
			return false;
		}
		else {
			// In the browser, the past expiry date removes GAMES. On desktop, the file is
			// rewritten with an empty string, because escaping "" gives "".
			return setCookie("GAMES", "", -31536000);
		}
	}

	/**
	 * ゲーム名のゲームデータ削除
	 * @return true 正常にクッキーをセットできた(削除完了)、false ストレージなど設定不許可
	 */
	protected final boolean deleteGame(String key) {
		if (!checkCookie()) {
			return false;
		}
		String cookie = getCookie("GAMES");
		if (cookie.equals("")) {
			return false;
		}
		// The entry is removed from "key=" through its ';' inclusive; for example, deleting a from
		// "a=1;b=2;" leaves "b=2;", which is then saved again for one year.
		int start = cookie.indexOf(key + "=");
		if (start < 0) {
			return false;
		}
		int end = cookie.indexOf(";", start);
		if (end < start) {
			return false;
		}
		cookie = cookie.substring(0, start) + cookie.substring(end + 1, cookie.length());
		return setCookie("GAMES", cookie, 31536000);
	}

	/** Graphics2Dに画質設定を適用
	 * @param g
	 */
	public void _setGraphicsQuality(Graphics2D g) {
		// 1 turns on antialiasing and bicubic scaling; any other value uses no antialiasing and
		// nearest-neighbour scaling. paint2 and MyListener.setGraphicsQuality both apply it
		// through this method.
		if (paintQuality == 1) {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		}
		else {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		}
	}

	/**
	 * 現在の画像品質を変更
	 */
	protected void changePaintQuality() {
		// With values 0 and 1 this toggles between them: 1 goes to 0, and 0 goes to -1, which
		// wraps back to 1.
		paintQuality--;
		if (paintQuality < 0)
			paintQuality = 1;
	}

	/**
	 * マウスが押された時に呼び出されます
	 */
	public abstract void appMousePressed(MouseEvent e);

	/**
	 * マウスが離された時に呼び出されます
	 */
	public abstract void appMouseReleased(MouseEvent e);

	/**
	 * マウスが動いた時
	 */
	public abstract void appMouseMoved(MouseEvent e);

	/**
	 * マウスがドラッグされた時
	 */
	public abstract void appMouseDragged(MouseEvent e);

	/**
	 * キーが押された時
	 */
	public abstract void appKeyPressed(KeyEvent e);

	/**
	 * キーが離された時
	 */
	public abstract void appKeyReleased(KeyEvent e);

	/**
	 * 枠にマウスが移動した時
	 *
	 */
	public abstract void appStatusEntered(MouseEvent e, int index, int status);

	/**
	 *
	 * リスナクラス<br>
	 */
	final class MyListener implements KeyListener, StatusListener, MouseListener, MouseMotionListener {

		/**
		 * Clicking the panel gives it the focus back so that key events keep arriving.
		 */
		public void mouseClicked(MouseEvent e) {
			screenPanel.requestFocusInWindow();
		}
		/**
		 * Each callback below only queues the event under the lock; run applies the events later
		 * on the game thread, so the app handlers never run on the AWT event thread.
		 */
		public void mousePressed(MouseEvent e) {
			synchronized (_eventList) { _eventList.insertNext(e); } //(1)
		}
		public void mouseReleased(MouseEvent e) {
			synchronized (_eventList) { _eventList.insertNext(e); } //(2)
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseExited(MouseEvent e) {
		}
		public void mouseMoved(MouseEvent e) {
			synchronized (_eventList) { _eventList.insertNext(e); } //(3)
		}
		public void mouseDragged(MouseEvent e) {
			synchronized (_eventList) { _eventList.insertNext(e); } //(4)
		}
		public void keyPressed(KeyEvent e) {
			synchronized (_eventList) { _eventList.insertNext(e); } //(5)
		}
		public void keyReleased(KeyEvent e) {
			synchronized (_eventList) { _eventList.insertNext(e); } //(6)
		}
		public void keyTyped(KeyEvent e) {
		}
		/**
		 * Unlike the input events, this is passed straight to appStatusEntered on the calling
		 * thread without being queued.
		 */
		public void statusEntered(MouseEvent e, int index, int status) {
			screenPanel.requestFocusInWindow();
			appStatusEntered(e, index, status);
		}
		public void setGraphicsQuality(Graphics2D g) {
			AbstractApplet.this._setGraphicsQuality(g);
		}

	}

	/**
	 * 設定変更
	 */
	private void _keyPressed(KeyEvent e) {
		// Runs on the game thread from the event batch. Settings keys are handled first, and every
		// key, settings keys included, is then passed on to appKeyPressed.
		final int c = e.getKeyCode();
		if (c == PREFERENCE_KEYCONFIG[PKC_QUALITY]) { //画像品質
			changePaintQuality();
			qualityCnt = PREFERENCE_CNT;
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_BGM]) { //BGM
			// Held keys produce repeated press events; only the first one, while the state is -1,
			// changes the volume and records the time for the hold-to-mute check in run.
			if (bgmPushFrame == -1) {
				mySound.changeBGM();
				bgmCnt = PREFERENCE_CNT;
				bgmPushFrame = System.currentTimeMillis();
			}
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_SE]) { //SE
			if (sePushFrame == -1) {
				mySound.changeSE();
				seCnt = PREFERENCE_CNT;
				sePushFrame = System.currentTimeMillis();
			}
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_OUTMESSAGE]) {
			outMessageTime = System.currentTimeMillis();
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_OUTMESSAGELOCK]) {
			outMessageLock = !outMessageLock;
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_FPS]) {
			// Cycles the level downward and wraps from -1 to 5, so starting from 0 the order is 0,
			// 5, 4, 3, 2, 1, 0.
			fpsShowLevel--;
			if (fpsShowLevel < 0)
				fpsShowLevel = 5;
		}
		appKeyPressed(e);
	}

	/**
	 * 設定変更
	 */
	private void _keyReleased(KeyEvent e) {
		final int c = e.getKeyCode();
		if (c == PREFERENCE_KEYCONFIG[PKC_QUALITY]) {
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_BGM]) { //BGM
			// Releasing the key returns the state to idle, whether or not the hold already muted
			// the sound, so the next press changes the volume again.
			bgmPushFrame = -1;
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_SE]) { //SE
			sePushFrame = -1;
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_OUTMESSAGE]) {
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_OUTMESSAGELOCK]) {
		}
		else if (c == PREFERENCE_KEYCONFIG[PKC_FPS]) {
		}
		appKeyReleased(e);
	}

	/**
	 * Desktop launch: the frame hosts a 640x480 MainApplet and is shown before init and start are
	 * called. The method then checks every 100 ms until the window is disposed (DISPOSE_ON_CLOSE)
	 * and then stops and destroys the applet.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		Container c = f.getContentPane();
		c.setLayout(new BorderLayout());
		MainApplet a = new MainApplet();
		a.setBounds(0, 0, 640, 480);
		a.setPreferredSize(new Dimension(640, 480));
		c.add(a, BorderLayout.CENTER);
		f.setTitle("魔女まだみならい-中編");
		f.pack();
		f.setVisible(true);

		AbstractApplet aa = a;
		// There is no applet code base on desktop, so the class's own location is used instead.
		codeBase = AbstractApplet.class.getResource(".").toString();
		a.init();
		// This must come after init, because init sets fromJAR back to false.
		aa.fromJAR = true;
		aa.javascript = null;
		aa.confNewFile = true;
		a.start();
		while (f.isDisplayable()) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
		a.stop();
		a.destroy();
	}

	/**
	 * 簡易クッキー取得。リソースファイル＝LOCAL_COOKIE_FILE_NAME<br>
	 * jarファイル用クッキー取得メソッド<br>
	 */
	private String getCookieFromLocalFile(String key) {
		// The relative file name resolves against the process's working directory. The method
		// returns the whole file unescaped, or "" when the file is missing, unreadable, not
		// allowed, or too large.
		if (!checkLocalFile()) {
			return "";
		}
		InputStreamReader reader = null;
		String r = "";
		try {
			// The file is read as UTF-8, the same encoding setCookieToLocalFile writes.
			reader = new InputStreamReader(new FileInputStream(LOCAL_COOKIE_FILE_NAME), "UTF-8");

			char[] cData = new char[0x10000];
			int cDataLength = 0, sizeOnce = 0;
			while (cDataLength < cData.length) {
				sizeOnce = reader.read(cData, cDataLength, cData.length - cDataLength);
				if (sizeOnce < 0) {
					break;
				}
				cDataLength += sizeOnce;
			}
			// cDataに読み込み、デコードして返す
			if (cDataLength >= cData.length) {
				// A full 65536-char buffer is treated as too large, so the exception is printed
				// and "" is returned.
				throw new Exception("cookie容量(" + cData.length + "byte)オーバー");
			}
			else {
				r = getUnescapeSequence(new String(cData, 0, cDataLength));
			}
		} catch (Exception e) {
			System.out.println("<AbstractApplet.getCookieFromLocalFile>" + e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}
		return r;
	}

	/**
	 * 簡易クッキー保存。リソースファイル＝LOCAL_COOKIE_FILE_NAME<br>
	 * jarファイル用クッキー保存メソッド<br>
	 */
	private boolean setCookieToLocalFile(String key, String value, int sec) {
		if (!checkLocalFile()) {
			return false;
		}
		PrintStream printStream = null;
		boolean r = false;
		try {
			// The escaped value becomes the file's entire contents, replacing whatever was there
			// before.
			File file = new File(LOCAL_COOKIE_FILE_NAME);
			if (!file.exists()) {
				// The user is asked before the file is first created. Answering no sets
				// confNewFile to false, so later saves return false without asking again until the
				// program restarts.
				if (confNewFile) {
					int i = JOptionPane.showConfirmDialog(this, "jarの場所に「"+LOCAL_COOKIE_FILE_NAME+"」を作成します。\n"+"よろしいですか？\n\n"+"※お持ち帰り版ではクッキーが使用できないため、ローカルファイルに保存させます。\nプレイデータとキーコンフィグを保存しています。\n\n"+"※「いいえ」を押すと、一度ゲームを閉じるまで確認しません。", "確認", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if (i != JOptionPane.YES_OPTION) {
						//NOなどで以下処理しない
						confNewFile = false;
						return false;
					}
					//yesはそのまま続行
				}
				else {
					//前回のNOで以下処理しない
					return false;
				}
			}
			try {
				// FileNotFoundException here, for example when another program holds the file,
				// shows a warning and leads to one more attempt below; if that second attempt
				// fails, the outer catch returns false.
				printStream = new PrintStream(file, "UTF-8");
				printStream.print(getEscapeSequence(value));
				r = true;
			} catch (FileNotFoundException e1) {
				JOptionPane.showMessageDialog(this, "「"+LOCAL_COOKIE_FILE_NAME+"」に書き込めません！\n\n"+"メモ帳などで開いている場合は閉じてください。\n「OK」を押すと書き込みを試みます・・・", "警告", JOptionPane.WARNING_MESSAGE);
				r = false;
			}
			if (!r) {
				//警告の後にもう一度書き込みを試みる
				printStream = new PrintStream(file, "UTF-8");
				// The second attempt runs only after the user has dismissed the warning dialog.
				printStream.print(getEscapeSequence(value));
				r = true;
			}
		} catch (Exception e) {
			System.out.println("<AbstractApplet.setCookieToLocalFile>" + e);
			r = false;
		} finally {
			try {
				if (printStream != null) {
					printStream.close();
				}
			} catch (Exception e) {
			}
		}
		return r;
	}

	private boolean checkLocalFile() {
		// Without a security manager, file access is allowed; with one, the relative file name
		// must pass checkWrite.
		SecurityManager m = System.getSecurityManager();
		if (m == null) {
			return true;
		}
		try {
			m.checkWrite(LOCAL_COOKIE_FILE_NAME);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
