import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

public final class MainApplet extends AbstractApplet {
	private KeyManager keyManager;
	private HitJudgeEngine hitJudger;
	// フィールドマップ
	private Field field;
	public Camera camera;
	private BiListObject<MyChara> charaList;
	private BiListObject<Tama> tamaList;
	private BiListObject<Effect> effectList;
	public Liese liese;
	private MessageBox[] messageBox;
	//フラッシュ
	private int flcnt;
	// フェードアウト・インフラグ 及びカウント 及び開始カウント(終了)
	private boolean fadein;
	private int fcnt;
	private int mfcnt;
	private int pfcnt;
	// プレイ時間(フレーム単位)
	private int playTime;
	private SaveDataCapsule lastSaveData;
	private int repcnt;
	// 魔女の可視状態の残りカウント(0=通常表示)
	private int viscnt;
	private int fnameShowCnt;
	public AlphaComposite visibleComposite;// 魔女の可視透明度

	// フォント
	private static final Font poseFont = new Font("SansSerif", Font.BOLD | Font.ITALIC, 60);
	private static final Font poseFont2 = new Font("SansSerif", Font.BOLD | Font.ITALIC, 24);
	private static final Font opFont = new Font("SnasSerif", Font.BOLD | Font.ITALIC, 50);
	// ポーズ時の背景
	Color poseFilter = new Color(0, 0, 0, 128);
	// デバッグモード
	public int debugView = 0;
	// 小メッセージ
	private int littleMessageShowTime;//表示時間
	// カーソル
	private int mcursor;// 魔法カーソル
	private int mcursorC;
		
	private SaveDataCapsule stageEnterData;// ステージ開始データ
	
	// イメージ表示
	private int imShowCnt;
	private int imShowMaxCnt;//イメージの表示・退去時間.負の値の時は退去に移ってる
	private Image imShowImage;
	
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
		// The next node is saved before move() because remove() unlinks tp. This walk starts at
		// the head node itself, while tamaMove and effectMove start after it.
		while(tp != null) {
			BiListObject tt = tp.next;
			//生存判定からさきにしてやる
			if(((MyChara)tp.obj).move()) {
				if(tp.obj == liese){//リーゼが死んだケース
					gameStatus = 4;
					// With neither a stage-entry nor a saved state, there is nothing to retry.
					// Only a 24-frame fade-out runs, and appPaint hides the retry options for
					// subStatus 2.
					if((lastSaveData == null)&&(stageEnterData == null)) {
						subStatus = 2;
						mfcnt = fcnt = 24;
						fadein = false;
					}else subStatus = 0;
                    // Returning here skips the rest of the frame: tama, effects, message boxes and
                    // every counter below.
                    return;
				}
				tp.remove();
			}else if(lp) {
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
			
			// This is true only when viscnt % 64 == 63, so the alpha is refreshed once per 64
			// frames. viscnt 191 gives 2 / 10 = 0.2. Values 0 to 63 give 0 and are raised to 0.05.
			// viscnt must stay below 704, or the alpha exceeds 1.0 and getInstance throws.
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
				imShowCnt--;
				// A negative imShowMaxCnt marks the exit. The reset needs exact equality, so
				// imShowCnt must still be above imShowMaxCnt when the exit begins.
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
				liese.life = 10;
				// Refilled life either gives 8 frames of damage state or, when bit 0x40 is set,
				// only re-enables hits.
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
		// The head node's object is skipped. Only nodes after it are moved.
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
		for(BiListObject tp = charaList; tp != null; tp = tp.next){
			// Only characters with bit 2 set are pulled by a fixed vx. One standing exactly at x
			// is pushed by -vx.
			if((((MyChara)tp.obj).boundFlag & 2) != 0){
				((MyChara)tp.obj).x += (((MyChara)tp.obj).x < x)?vx:-vx;
			}
		}
	}

	// グラフィックス
	@Override
	protected void appPaint(Graphics2D g) {
		// The Graphics is handed to the camera before the early return, so it is set in every
		// status.
		camera.graphics = g;
		if(gameStatus == 0) return;
		if(gameStatus == 1) {
			// オープニング
			drawOp(g);
		}else if(gameStatus == 2) {
			// メイン画面
			mainDraw(g);
			if(subStatus == 99 || subStatus == 100) endingDraw(g);
		}else if(gameStatus == 5) {
			editDraw(g);
		}else if(gameStatus == 3) {
			// メイン描画
			mainDraw(g);
			// ポーズ中画面
			g.setColor(poseFilter);
			g.fillRect(0, 0, 480, 480);
			// メッセージ
			g.setColor(Color.GRAY);
			// Gray is drawn offset by (1, 1) first, then white at (0, 0) on top, giving a drop
			// shadow.
			_poseDraw(g, 1, 1);
			// 影の上に白文字
			g.setColor(Color.WHITE);
			_poseDraw(g, 0, 0);
			// 魔法情報表示
			if(subStatus == 1 || subStatus == 2 || subStatus == 3) {
				int frmW = 240;
				int frmH = 74;
				int x = 640 - frmW - 6;
				int y = 70;
				g.fillRect(x, y, frmW, frmH);
				g.setColor(Color.BLACK);
				g.drawRect(x, y, frmW - 1, frmH - 1);
				g.drawRect(x + 1, y + 1, frmW - 3, frmH - 3);
				g.drawRect(x + 2, y + 2, frmW - 5, frmH - 5);
				// The inset of 3 is skipped, leaving a one-pixel gap between the outer three lines
				// and the inner one.
				g.drawRect(x + 4, y + 4, frmW - 9, frmH - 9);
				g.setFont(FONT_1);
				String[] strs = null;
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
					for(int i = 0; i < strs.length; i++) g.drawString(strs[i], x + 8, y + (fontSize + 3) * (i+ 1) + 5);
				}
			}
		}else if(gameStatus == 4) {
			// リトライ
			Color dcolor = new Color(64, 0, 0, 96);
			mainDraw(g);
			g.setColor(dcolor);
			// Debug bit 0x20 turns off the red tint and the black fade alike.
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
		int fontSize;
		// The title is centred as if it were five glyphs of poseFont size wide: 240 - 60 * 5 / 2 =
		// 90.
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
		// The title and key-config lines are hidden while confirming a forget, or while mcursorC
		// >= 0.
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
		// fcnt 12 of 24 gives alp 127. mfcnt must be nonzero and fcnt must stay within 0..mfcnt,
		// or Color rejects the alpha.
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
		// The camera is pinned to 0 so tama and effects on the title screen draw in screen
		// coordinates.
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
}
