import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

/**
 * Layer index 0 names the base layer in the head node; getMoveField counts indices 1 and up from
 * the list tail back toward the head.
 */
class Field
{
	public AppletCapsule apc;
	/**
	 * Equals 1/65536, so multiplying a fixed-point difference by it gives pixels as a double; move
	 * uses it for item pickup distances.
	 */
	public static final double D16 = 1.0 / 16 / 4096;

	/**
	 * フィールド編集用ｘブロック
	 */
	private MoveField creatingField;
	/**
	 * フィールド編集用ｙ座標
	 */
	private int cursorB, cursorA;
	/**
	 * 展開されているｓwitchの数
	 */
	public int snumIndex;
	/**
	 * 現在add・登録されたMapTipの数
	 */
	public int mnumIndex;
	public int mgnumIndex;

	/**
	 * 初期レンガｉｄデータ
	 */
	private int[][] blockData;
	/**
	 * ブロック属性データ
	 */
	private int[][] attributeData;

	//リンクリスト構造

	/**
	 * フィールド移動に関係なく独自に移動するレンガ
	 */
	private BiListObject<Block> moveBlock;
	/**
	 * マップの移動全てを制御するフィールド（第一フィールドは画面スクロールに関係なく動かないほうのフィールド）
	 */
	private BiListObject<MoveField> moveField;

	/**
	 * ある範囲で動作するオブジェクト
	 */
	private BiListObject<InterruptArea> inter;

	/**
	 * マジックアイテム
	 */
	private BiListObject<MagicItem> magicItem;
	/**
	 * ノーマルアイテム
	 */
	private BiListObject<Item> itemList;

	//--------------------------

	/**
	 * ワープ管理リスト
	 */
	private BiListObject<int[]> warpList;

	/**
	 * ジャンプ可能場所記録
	 */
	public int[][] jumpLocation;
	/**
	 * ジャンプ場所設定インデックス
	 */
	public int jlIndex;

	/**
	 * 灯り設置インデックス
	 */
	public int flareIndex;

	/**
	 * BGカラー
	 */
	private Color backColor;

	/**
	 * フィールド設定完了判断フラグ
	 */
	public boolean fieldComplete;

	/**
	 * ダーク
	 */
	public boolean dark;

	/**
	 * 明かり
	 */
	public BufferedImage darkMask;

	/**
	 * darkMaskのグラフィック
	 */
	public Graphics2D dg;

	/**
	 * 一定速度で重力実効する加速度
	 */
	public static final double GRAVITY = 0.5;

	/**
	 * reset sets this to -1, but setFieldSize saves it and restores it around its own reset call,
	 * so a stage number set before the map is built survives.
	 */
	public int stageIndex;

	/**
	 * フィールドＩＤ
	 */
	private int moveFieldID;

	/**
	 * フィールド呼び名
	 */
	public String fieldName;

	/**
	 * ワープ元ID
	 */
	private int warpFromID;

	/**
	 * 共通セーブ座標
	 */
	public int saveX, saveY;
	/**
	 * セーブ可能距離の二乗
	 */
	public static final int SAVE_SIZE = 64 * 64;
	/**
	 * セーブの明かり用周期
	 */
	private int savePhase;

	/**
	 * カメラ振動
	 */
	private int qcnt;

	/**
	 * ｍｐ獲得遅延カウント
	 */
	private int mgetCnt;

	/**
	 * フレーム毎に反転するフラグ
	 */
	private boolean fleft;

	/**
	 * 災害からの復帰ポイント
	 */
	private int reviveX, reviveY;
	
	/**
	 * revivePosition自動更新フラグ
	 */
	private boolean _autoRevivePos;

	/**
	 * 水没カウント
	 */
	private int wallowCnt;
	/**
	 * Length of the underwater overlay in frames: lieseWallow sets wallowCnt to this, move counts
	 * it down, and weatherDraw makes the overlay strongest at half this value.
	 */
	public static final int MAX_WALLOW_CNT = 80;

	/**
	 * セーブ時ウィンドウ幅・高さ
	 */
	public static final int SAVE_WINDOW_W = 120, SAVE_WINDOW_H = 64;

	/***氷,火,毒,棘の罠ダメージ範囲
	 */
	public int wv_ice, wv_fire, wv_thd, wv_atk;

	/**
	 * 天候の基本状態
	 */
	public static final int WEATHER_NONE = 0;

	/**
	 * 天候（雨）
	 */
	public static final int WEATHER_RAIN = 1;

	/**
	 * 天候（霧）
	 */
	public static final int WEATHER_FOG = 2;

	/**
	 * 天候（雷１）
	 */
	public static final int WEATHER_STORM1 = 3;

	/**
	 * 天候（雷２）
	 */
	public static final int WEATHER_STORM2 = 4;

	/**
	 * 天候（暗黒）
	 */
	public static final int WEATHER_DARK = 5;

	/**
	 * 天候（雪）
	 */
	public static final int WEATHER_SNOW = 6;

	/**
	 * 天候（雪嵐）
	 */
	public static final int WEATHER_BLIZZARD = 7;

	/**
	 * 天候（左向きブリザード）
	 */
	public static final int WEATHER_BLIZZARD_L = 8;

	/**
	 * 天候（右向きブリザード）
	 */
	public static final int WEATHER_BLIZZARD_R = 9;

	//天候関連-----------
	/**
	 * 天候
	 */
	private int weather;

	/**
	 * 天候エフェクト用カウント
	 */
	private int weatherCnt;

	/**
	 * マップ左右ループフラグ
	 */
	private boolean loopFlag;
	
	/**
	 * 一時的な背景色を戻すまでのカウント
	 */
	private int tmpBackTime;
	
	
//-------------------------------------------------------------------------------------------------

	public Field(AppletCapsule apc)
	{
		// Each list field is a sentinel head node whose next link points at the first entry; reset
		// clears them later.
		this.apc = apc;
		moveBlock = new BiListObject<Block>();
		moveField = new BiListObject<MoveField>();
		magicItem = new BiListObject<MagicItem>();
		itemList = new BiListObject<Item>();
		inter = new BiListObject<InterruptArea>();
		warpList = new BiListObject<int[]>();
		dark = false;
		// The dark mask is 480 by 480, the same screen size that weatherDraw and the save-warning
		// layout assume; draw fills circles into it through dg around items on dark maps.
		darkMask = new BufferedImage(480, 480, BufferedImage.TYPE_INT_ARGB_PRE);
		dg = darkMask.createGraphics();
		// Room for 64 jump locations; each row holds tile x, tile y and a type that
		// getJumpLocation compares with 0 when range is requested.
		jumpLocation = new int[64][3];
		jlIndex = 0;
		flareIndex = 0;
		wv_atk = wv_thd = wv_fire = wv_ice = 3;
		// reset must run after the lists exist because it writes to their head nodes.
		reset();
	}



//-------------------------------------------------------------------------------------------------

	/**
	 * 各種データ・リセット
	 */
	public void reset()
	{
		// Lists are emptied by cutting the head's next link. Clearing moveField.obj makes draw,
		// hydeDraw and hitRender return early until a base layer is set. backColor, jlIndex,
		// flareIndex, wallowCnt and warpFromID are not touched, so setFieldSize can fall back on
		// the previous background color.
		moveBlock.next = null;
		moveField.next = null;
		moveField.obj = null;
		magicItem.next = null;
		itemList.next = null;
		warpList.next = null;
		cursorA = cursorB = 0;
		mnumIndex = mgnumIndex = snumIndex = 0;
		// Dropping the parse buffers means row input needs a fresh setFieldSize or createMoveField
		// first.
		blockData = attributeData = null;
		fieldComplete = false;
		stageIndex = -1;
		// A negative saveX means the map has no save point; saveCheck and hydeDraw both test for
		// it.
		saveX = saveY = -1;
		savePhase = 0;
		mgetCnt = qcnt = 0;
		moveFieldID = 0;
		dark = fleft = false;
		inter.next = null;
		creatingField = null;
		fieldName = "";
		reviveX = reviveY = 0;
		_autoRevivePos = true;
		weather = 0;
		weatherCnt = 0;
		loopFlag = false;
		tmpBackTime = 0;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 各種レンガ・アイテム・天候の毎フレーム処理
	 */
	public void move()
	{
		// The shared block counter is masked to 31 bits so it stays non-negative once it passes
		// Integer.MAX_VALUE.
		apc.block_cnt++;
		apc.block_cnt &= 0x7fffffff;
		// All four trap ranges go back to 3 at the start of every frame, before any block moves.
		wv_atk = wv_thd = wv_fire = wv_ice = 3;
		// The next node is saved before the body runs because remove unlinks the current node. A
		// block whose move returns false is dropped from the list.
		for (BiListObject b = moveBlock.next, bb; b != null; b = bb)
		{
			bb = b.next;
			if (!((Block)b.obj).move())
			{
				b.remove();
			}
		}
		// Starts after the head, so only added layers move and the base layer stays where it is.
		for (BiListObject mf = moveField.next; mf != null; mf = mf.next)
		{
			((MoveField)mf.obj).move();
		}
		int lx = apc.liese.x;
		int ly = apc.liese.y;
		//マジックアイテム処理-------------------------------
		apc.magicItem_cnt++;
		// magicItem_cnt cycles through 0 to 199.
		if (apc.magicItem_cnt >= 200)
		{
			apc.magicItem_cnt = 0;
		}
		MagicItem mg;
		double mox, moy;
		for (BiListObject m = magicItem.next, mm; m != null; m = mm)
		{
			mg = ((MagicItem)m.obj);
			mm = m.next;
			mg.move();
			// While the refusal cooldown runs, magic items keep moving but none can be picked up.
			if (mgetCnt > 0)
			{
				continue;
			}
			// Distances are in pixels. A squared limit of 700 is a radius of about 26.5 pixels, so
			// an item 20 pixels right and 15 below the player (625) is collected.
			mox = (mg.x - lx) * D16;
			moy = (mg.y - ly) * D16;
			if (mox * mox + moy * moy < 700)
			{
				// If the player refuses the magic, the item stays and pickup is blocked for 240
				// frames, so the same refusal is not repeated on each following frame.
				if (apc.liese.li_getMagic(mg.magic, mg.isNew))
				{
					m.remove();
				}
				else
				{
					mgetCnt = 240;
				}
			}
		}
		if (mgetCnt > 0)
		{
			mgetCnt--;
		}
		//アイテム処理-------------------------------
		Item wi;
		for (BiListObject i = itemList.next, ii; i != null; i = ii)
		{
			wi = ((Item)i.obj);
			ii = i.next;
			wi.move();
			mox = (wi.x - lx) * D16;
			moy = (wi.y - ly) * D16;
			// Plain items use a smaller squared radius of 600, about 24.5 pixels, and are removed
			// on contact with no way to refuse them.
			if (mox * mox + moy * moy < 600)
			{
				apc.liese.li_getItem(wi);
				i.remove();
			}
		}

		//----------------------------------
		fleft = !fleft;
		// tmpBackTime counts down the frames set by setTmpBackColor. When it reaches 0, the stored
		// backColor returns with a field flash of 20.
		if (tmpBackTime > 0)
		{
			tmpBackTime--;
			if (tmpBackTime <= 0)
			{
				removeTmpBackColor();
				apc.applet.flashField(20);
			}
		}

		//シェルター更新-----------------------
		if (_autoRevivePos && creatingField != moveField.obj)
		{
			// The revive point follows the player only while automatic updates are on and the base
			// layer is not the one being parsed. Fixed point becomes pixels, then tiles: a player
			// at pixel (200, 100) stands in tile (12, 6).
			int trgX = lx >> 16, trgY = ly >> 16;
			int b_tipx = trgX / 16, b_tipy = trgY / 16;
			// The tile needs a neighbor on every side, so the outermost rows and columns never
			// qualify.
			if (b_tipx >= 1 && b_tipy >= 1 && b_tipx + 1 < moveField.obj.width && b_tipy + 1 < moveField.obj.height)
			{
				Block[][] b = moveField.obj.block;
				// The two upper diagonal tiles must be empty (type 0). The two lower diagonals
				// only have to avoid attributes 9, 10, 54 and 47. The tile directly below needs
				// attribute 0 to 8, 12 or 15.
				if (_isBlockRevivePos(b[b_tipx - 1][b_tipy - 1], false) && _isBlockRevivePos(b[b_tipx + 1][b_tipy - 1], false)
						&& _isBlockRevivePos(b[b_tipx - 1][b_tipy + 1], true) && _isBlockRevivePos(b[b_tipx + 1][b_tipy + 1], true)
						&& (b[b_tipx][b_tipy + 1].attribute >= 0 && b[b_tipx][b_tipy + 1].attribute <= 8 || b[b_tipx][b_tipy + 1].attribute == 12 || b[b_tipx][b_tipy + 1].attribute == 15))
				{

				//revivePosition自動設定
					reviveX = b_tipx * 16;
					// Stored in pixels: x is the tile's left edge, and y lies 3 pixels plus the
					// player's hit height above the tile's top edge.
					reviveY = b_tipy * 16 - 3 - MyChara.PARAM[0][0].bhit_h;
				}
			}
		}

		//天候-----------------------------
		if (weather == WEATHER_BLIZZARD_L)
		{
			// A left blizzard pushes the player 2 pixels (131072 in fixed point) left each frame
			// while bit 2 of boundFlag is clear and motion is 0, 1 or 2; the right blizzard
			// mirrors this.
			if ((apc.liese.boundFlag & 2) == 0 && (apc.liese.motion == 0 || apc.liese.motion == 1 || apc.liese.motion == 2))
			{
				apc.liese.x -= 131072;
			}
		}
		else if (weather == WEATHER_BLIZZARD_R)
		{
			if ((apc.liese.boundFlag & 2) == 0 && (apc.liese.motion == 0 || apc.liese.motion == 1 || apc.liese.motion == 2))
			{
				apc.liese.x += 131072;
			}
		}
		// Every 32 frames a blizzard ices the map. The number of passes is the tile count divided
		// by 900, so a 60 by 30 map gets 2 passes and a map under 900 tiles gets none.
		if ((weather == WEATHER_BLIZZARD || weather == WEATHER_BLIZZARD_L || weather == WEATHER_BLIZZARD_R) && (weatherCnt & 31) == 0)
		{
			Block[][] b = moveField.obj.block;
			int w = moveField.obj.width;
			int h = moveField.obj.height;
			for (int i = w * h / 900; i > 0; i--)
			{
				//変化点となる原点
				int x = 0;
				int y = 0;
				for (int n = 0; n < 3; n++)
				{
					// Each pass strikes three random tiles with a power-3 attack; only the last of
					// the three is used as the origin for the icing below.
					x = Random.i(w - 1) + 1;
					y = Random.i(h - 1) + 1;
					attackRender(3, (x * 16) << 16, (y * 16) << 16, 15, 3);
				}
				for (int n = 0; n < 2; n++)
				{
					int p = x + n;
					if (p < 0 || p >= w)
					{
						continue;
					}
					// Holes (type 0, attribute 56) at the origin and its right neighbor become
					// attribute 53 tiles, still of type 0.
					if (b[p][y].type == 0 && b[p][y].attribute == 56)
					{
						b[p][y] = new Block(b, moveField.obj, 0, 53, p, y, apc);
					}
				}
				for (int n = 0; n < 2; n++)
				{
					int p = x + n;
					if (p < 0 || p >= w)
					{
						continue;
					}
					// Images are recomputed first for the two changed tiles, then for the block
					// from x-1 to x+2 and y-1 to y+1, so the tiles around them are refreshed too.
					Block.detectBlockImage(b, w, h, p, y, b[p][y], apc);
				}
				for (int n0 = 0; n0 < 4; n0++)
				{
					for (int n1 = 0; n1 < 3; n1++)
					{
						int p = x - n0 + 2, q = y - n1 + 1;
						if (p < 0 || p >= w || q < 0 || q >= h)
						{
							continue;
						}
						Block.detectBlockImage(b, w, h, p, q, b[p][q], apc);
					}
				}
			}
		}
		//quake--------------------
		if (qcnt > 0)
		{
			qcnt--;
		}
		//wallow------------------
		if (wallowCnt > 0)
		{
			wallowCnt--;
		}
		//weather------------------
		if (weatherCnt < Integer.MAX_VALUE - 1)
		{
			weatherCnt++;
		}
		else
		{
			weatherCnt = 0;
		}
	}

	/**
	 * A tile suits a revive point when it lacks attributes 9, 10, 54 and 47; with underCheck false
	 * it must also be empty (type 0).
	 */
	private boolean _isBlockRevivePos(Block b, boolean underCheck)
	{
		return b.attribute != 9 && b.attribute != 10 && b.attribute != 54 && b.attribute != 47 && (underCheck || b.type == 0);
	}

//-------------------------------------------------------------------------------------------------

	public void lieseWallow()
	{
		// Restarts the overlay at full length, even if one is already running.
		wallowCnt = MAX_WALLOW_CNT;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 割り込み処理
	 * @param obj
	 */
	public void interruptCheck(MyObj2 obj)
	{
		// Areas whose interruptCheck returns true for the object are removed, so each such area
		// fires once. The next node is read first so removal does not break the walk.
		for (BiListObject i = inter.next, ii; i != null; i = ii)
		{
			ii = i.next;
			if (((InterruptArea)i.obj).interruptCheck(obj))
			{
				i.remove();
			}
		}
	}

	/**
	 * セーブ場所判定
	 */
	public boolean saveCheck(MyObj2 obj)
	{
		// saveX and saveY are pixels, so the object's position is shifted down first. The squared
		// limit of 4096 means within 64 pixels: 40 right and 50 down gives 4100 and fails.
		if (saveX < 0)
		{
			return false;
		}
		int tx = (obj.x >> 16) - saveX, ty = (obj.y >> 16) - saveY;
		return tx * tx + ty * ty < SAVE_SIZE;
	}

//-------------------------------------------------------------------------------------------------

	public void setWeather(int weather)
	{
		// Restarting weatherCnt puts every weather animation back at its first phase.
		this.weather = weather;
		weatherCnt = 0;
	}

//-------------------------------------------------------------------------------------------------

	public void setLoop(boolean flag)
	{
		loopFlag = flag;
	}

	public boolean isLoop()
	{
		return loopFlag;
	}

//-------------------------------------------------------------------------------------------------

	public void draw(Camera frame)
	{
		//幅ゼロの時はこのフィールドは無視
		if (moveField.obj == null)
		{
			return;
		}
		Graphics2D g = frame.graphics;
		// The walk starts at the head, so the base layer draws first and added layers draw over
		// it; magic items and items follow.
		for (BiListObject wm = moveField; wm != null; wm = wm.next)
		{
			((MoveField)wm.obj).draw(frame);
		}
		//マジックアイテム描写-------------------------------
		for (BiListObject m = magicItem.next; m != null; m = m.next)
		{
			((MagicItem)m.obj).draw(frame);
		}
		//アイテム描写-------------------------------
		for (BiListObject i = itemList.next; i != null; i = i.next)
		{
			if (dark)
			{
				// On dark maps each item also gets a filled circle of radius 40 on the dark mask.
				// Its screen position is the item position minus the camera position, shifted to
				// pixels.
				int cx = (((Item)i.obj).x - frame.x) >> 16;
				int cy = (((Item)i.obj).y - frame.y) >> 16;
				int dr = 40;
				dg.fillOval(cx - dr, cy - dr, dr << 1, dr << 1);
			}
			((Item)i.obj).draw(frame);
		}
	}

//-------------------------------------------------------------------------------------------------

	public void hydeDraw(Camera frame)
	{
		//幅ゼロの時はこのフィールドは無視
		if (moveField.obj == null)
		{
			return;
		}
		Graphics2D g = frame.graphics;
		// Each layer's hydeDraw runs, base layer first, before the save point marker is drawn.
		for (BiListObject wm = moveField; wm != null; wm = wm.next)
		{
			((MoveField)wm.obj).hydeDraw(frame);
		}
		if (saveX >= 0)
		{
			int cx = saveX - (frame.x >> 16);
			int cy = saveY - (frame.y >> 16);
			// savePhase runs from 0 to 120 and then wraps. The halo grows to 120 pixels across
			// while its alpha falls from 240 to 0.
			savePhase++;
			if (savePhase > 120)
			{
				savePhase = 0;
			}
			g.setColor(new Color(64, 128, 255, 240 - savePhase * 2));
			g.fillOval(cx - savePhase / 2, cy - savePhase / 2, savePhase, savePhase);
			int p;
			for (int s = 0; s < 5; s++)
			{
				g.setColor(new Color(255 - s * 32, 255 - s * 16, 255));
				// Five nested discs share one pulsing size. (3600 - (phase-60)^2)/600 is 0 at
				// phase 0 and 120 and 6 at phase 60, so the outer disc (s = 0) swings between
				// radius 18 and 24 and the inner one (s = 4) between 6 and 8.
				p = 2 * (18 + (3600 - (savePhase - 60) * (savePhase - 60)) / 600) / (s + 2);
				g.fillOval(cx - p, cy - p, p * 2, p * 2);
			}


			// The prompt window appears only while talking is allowed and the player is within the
			// save distance.
			if (apc.applet.isCanTalk() && saveCheck(apc.liese))
			{
				final int MW = SAVE_WINDOW_W, MH = SAVE_WINDOW_H;
				Font f = new Font("SansSerif", Font.PLAIN, 13);
				// The window is centered horizontally over the save point, with its bottom 12
				// pixels above it.
				cx -= MW / 2;
				cy -= MH + 12;
				int sx = 24, sy = 19;
				//セーブプロンプト表示------------------------------------
				g.setColor(Color.WHITE);
				g.fillRect(cx, cy, MW, MH);
				g.setColor(Color.BLACK);
				g.drawRect(cx, cy, MW - 1, MH - 1);
				g.drawRect(cx + 1, cy + 1, MW - 3, MH - 3);
				g.drawRect(cx + 2, cy + 2, MW - 5, MH - 5);
				g.drawRect(cx + 5, cy + 5, MW - 11, MH - 11);
				g.setFont(f);
				// subStatus chooses the window contents only while gameStatus is 2; any other
				// status maps to 3 and falls through to the default key hint.
				switch ((apc.applet.gameStatus == 2) ? apc.applet.subStatus : 3)
				{
					case 4:
						//選択画面
						g.drawString("保存", cx + sx + 10, cy + sy);
						g.drawString("テキスト保存", cx + sx + 10, cy + sy + 17);
						g.drawString("戻る", cx + sx + 10, cy + sy + 34);
						// The cursor moves down 17 pixels per saveCursor step, matching the
						// 17-pixel line spacing of the options.
						g.drawImage(MyImage.getImage(apc.imid, 8, 0, 0), cx + 11, cy + 6 + apc.applet.saveCursor * 17, apc.imageObserver);
						break;
					case 5:
						g.drawString("コピペして", cx + sx, cy + sy);
						g.drawString("メモ帳へ。", cx + sx, cy + sy + 17);
						g.drawString("閉じると再開", cx + sx, cy + sy + 34);
						break;
					case 6:
						//保存完了画面
						g.drawString("保存完了", cx + sx + 10, cy + sy + 9);
						String str = "[" + KeyEvent.getKeyText(apc.keyManager.getKeyConfig(8)) + "]で再開";
						g.drawString(str, cx + MW / 2 - g.getFontMetrics().stringWidth(str) / 2, cy + sy + 26);
						break;
						//保存警告
					case 7:
						// The warning box is 330 by 81 pixels. It is centered on the save window
						// and kept 10 pixels inside the 480-pixel screen horizontally; if it would
						// start above y = 10, it moves below the save window instead.
						int w1 = 330, h1 = 81;
						int x1 = cx + (MW - w1) / 2;
						int y1 = cy - h1 - 10;
						if (x1 < 10)
						{
							x1 = 10;
						}
						else if (x1 + w1 >= 480 - 10)
						{
							x1 = 480 - 10 - w1;
						}
						if (y1 < 10)
						{
							y1 = cy + MH + 10;
						}

						g.setColor(Color.WHITE);
						g.fillRect(x1, y1, w1, h1);
						g.setColor(Color.RED);
						g.drawRect(x1, y1, w1 - 1, h1 - 1);
						g.drawRect(x1 + 1, y1 + 1, w1 - 3, h1 - 3);
						g.drawRect(x1 + 2, y1 + 2, w1 - 5, h1 - 5);
						g.drawRect(x1 + 4, y1 + 4, w1 - 9, h1 - 9);

						g.drawString("■■Cookie保存を行いますか？■■", x1 + w1 / 2 - 106, y1 + 20);
						g.drawString("このセーブデータは「初めから」のものか、", x1 + 10, y1 + 20 + 17);
						g.drawString("他人のものです。", x1 + 10, y1 + 20 + 34);
						g.drawString("Cookieへ一度上書きすると、二度と復元できません！", x1 + 10, y1 + 20 + 51);
						g.drawString("いいえ", cx + sx + 10, cy + sy);
						g.drawString("はい", cx + sx + 10, cy + sy + 17);
						g.drawImage(MyImage.getImage(apc.imid, 8, 0, 0), cx + 11, cy + 6 + apc.applet.saveCursor * 17, apc.imageObserver);
						break;
					default:
						g.drawString("保存するなら", cx + sx + 10, cy + sy + 17 - 8);
						String str1 = "[" + apc.keyManager.getKeyName(8) + "]キー";
						g.drawString(str1, cx + MW - 10 - g.getFontMetrics().stringWidth(str1), cy + sy + 17 * 2 - 8);
						break;
				}
			}
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 各種天候
	 * @param frame
	 */
	public void weatherDraw(Camera frame)
	{
		Graphics2D g = frame.graphics;
		BiListObject wm = moveField;
		// The current composite is saved. When visibleComposite is set, weather is drawn with the
		// inverse of its alpha, and the saved composite is restored after the switch.
		Composite bc = g.getComposite();
		if (weather != WEATHER_NONE && apc.applet.visibleComposite != null)
		{
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f - apc.applet.visibleComposite.getAlpha()));
		}
		int d, s, l;
		final int XP = 480, YP = 480;
		switch (weather)
		{
			case WEATHER_RAIN:
				// Rain draws 144 drops in four layers of 36. Layer s has alpha 50 + 30s and length
				// 3 + 2s.
				for (int i = 0; i < 144; i++)
				{
					s = i / 36;
					if (i % 36 == 0)
					{
						g.setColor(new Color(64, 64, 255, s * 30 + 50));
					}
					l = s * 2 + 3;//雨の長さ
					// rpnd is a fixed per-drop offset built from a polynomial in i, so drops keep
					// stable positions relative to each other.
					int rpnd = i * (i + 2) * (i + 10) + (i + 3) * (i + 20) * 2 + i * 40 + 5;//雨の落下点
					rpnd += weatherCnt * (s + 2) * 2;
					// The time term added to rpnd is taken back out for x, so drops shift sideways
					// only with the camera. y uses twice rpnd, so a drop falls 4(s+2) pixels per
					// frame (20 pixels for layer 3). Both axes wrap by screen size plus drop
					// length.
					int lx1 = (rpnd - weatherCnt * (s + 2) * 2 - (frame.x >> 16)) % (XP + l);
					int ly1 = (rpnd * 2 - (frame.y >> 16)) % (YP + l * 2);

					g.drawLine(lx1 - l, ly1, lx1, ly1 - l * 2);
				}

				break;
				//霧---------------------------------------------------------------
			case WEATHER_FOG:
				//霧フィルタ
				Stroke n;
				{
					// Fog tints the whole screen, then draws 100 round-capped strokes as cloud
					// bands.
					n = g.getStroke();
					g.setColor(new Color(240, 240, 255, 64));
					g.fillRect(0, 0, 480, 480);
					int cx = (frame.x >> 16);
					int cy = (frame.y >> 16);
					int fl = 40;
					int fl1 = 1;
					for (int finx = 0; finx < 100; finx++)
					{
						// s grows from 1 to 10 with finx (finx²/1000 + 1), and the stroke width d
						// is 12s pixels.
						s = finx * finx / 1000 + fl1;//正数化
						d = 480 * s / fl;
						if (finx == 0 || ((finx - 1) * (finx - 1) / 1000 != s))
						{
							g.setColor(new Color(240, 240, 255, 10 * s + 40));
							g.setStroke(new BasicStroke(d, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
						}
						// Because ^ binds more loosely than +, the XOR applies to the whole sum;
						// the result serves only as a fixed per-band offset.
						int rpnd = finx * (finx + 2) * (finx + 9) + (finx + 3) * (finx + 20) * 2 + finx * fl + 5 ^ 0x36dd9735,//雲が並ぶ位置
						 wl = rpnd % (480 * s / 6);//雲の長さ
				
						// Band length is rpnd modulo 80s, plus 32s pixels.
						wl += 480 * s / 15 * fl1;

						int ml = 480 * 6 + d * 2;//雲の帯の長さ
						int dh1 = 480 * 6 + d * 2;//雲の帯の高さ
						//左右への移動率
						int movex = ((rpnd & 64) != 0) ? weatherCnt : -weatherCnt;
						// Bit 64 of the offset decides whether a band drifts right or left over
						// time. Camera movement scales by (s+6)/8, so s = 2 bands move with the
						// camera and s = 10 bands move twice as fast. Java's % can return negative
						// values, which the next two checks lift back into range.
						int lx1 = (rpnd + (movex * s) / 80 - (cx * (s + 6) / 8)) % (ml + wl) - d;
						int ly1 = ((rpnd ^ 0x1234567) - (cy * (s + 6) / 8)) % dh1 - d;
						if (lx1 < -d)
						{
							lx1 += (ml + wl);
						}
						if (ly1 < -d)
						{
							ly1 += dh1;
						}
						g.drawLine(lx1 - wl, ly1, lx1, ly1);
					}
					g.setStroke(n);
				}
				break;
				//雷-----------------------------------------
			case WEATHER_STORM1:
				float[] fl = new float[2];
				fl[0] = 0;
				fl[1] = 1;
				Color[] cl = new Color[2];
				cl[0] = new Color(192, 160, 96, 0);
				cl[1] = new Color(255, 224, 160, 96);
				// The storm stripes shift 10 pixels per frame and repeat every 12 frames; REFLECT
				// mirrors the 50-pixel gradient across the screen.
				int wl = (weatherCnt % 12) * 10;
				g.setPaint(new LinearGradientPaint(wl, 0, wl + 50, 20, fl, cl, LinearGradientPaint.CycleMethod.REFLECT));
				g.fillRect(0, 0, XP, YP);
				break;
			case WEATHER_STORM2:
				fl = new float[2];
				fl[0] = 0;
				fl[1] = 1;
				cl = new Color[2];
				cl[0] = new Color(192, 160, 96, 0);
				cl[1] = new Color(192, 160, 96);
				// The shift binds more loosely than the subtraction, so the center is the player's
				// screen position (liese - camera) >> 16. The fill is clear at the player and
				// reaches full color at radius 280.
				g.setPaint(new RadialGradientPaint(apc.liese.x - frame.x >> 16, apc.liese.y - frame.y >> 16, 280, fl, cl));
				g.fillRect(0, 0, XP, YP);
				cl[0] = new Color(160, 128, 64, 96);
				cl[1] = new Color(224, 192, 128, 192);
				wl = (weatherCnt % 8) * 15;
				g.setPaint(new LinearGradientPaint(wl, 0, wl + 50, 20, fl, cl, LinearGradientPaint.CycleMethod.REFLECT));
				g.fillRect(0, 0, XP, YP);
				break;
				//暗黒-------------------------
			case WEATHER_DARK:
				fl = new float[2];
				fl[0] = 0;
				fl[1] = 1;
				cl = new Color[2];
				cl[0] = new Color(0, 0, 16, 0);
				cl[1] = new Color(0, 0, 16);
				// The darkness vignette uses the same centering with a radius of 480.
				g.setPaint(new RadialGradientPaint(apc.liese.x - frame.x >> 16, apc.liese.y - frame.y >> 16, 480, fl, cl));
				g.fillRect(0, 0, XP, YP);
				break;
				//雪-------------------------
			case WEATHER_SNOW:
				g.setColor(Color.WHITE);
				for (int i = 0; i < 80; i++)
				{
					// Flake size s runs from 1 to 7 as i grows. Larger flakes fall faster, at
					// about (s+1)/3 pixels per frame, and sway more because the sine term scales
					// by 3s.
					s = ((i * i) >> 10) + 1;
					int rpnd = i * (i + 2) * (i + 10) + (i + 3) * (i + 20) * 2 + i * 40 + 5;
					int yrpnd = rpnd + weatherCnt * (s + 1) / 3;
					int lx1 = ((rpnd - weatherCnt * (s + 2) / 12 + (int)(Math.sin((rpnd + weatherCnt) * 0.05) * s * 3) - (frame.x >> 16)) % (XP + s)) - s;
					int ly1 = ((yrpnd - (frame.y >> 16)) % (YP + s + 11)) - s;
					g.fillOval(lx1, ly1, s, s);
				}
				break;
				//雪嵐------------------------
			case WEATHER_BLIZZARD:
				fl = new float[2];
				fl[0] = 0;
				fl[1] = 1;
				cl = new Color[2];
				cl[0] = new Color(192, 192, 255, 0);
				cl[1] = new Color(255, 255, 255, 96);
				// Inside this case weather equals WEATHER_BLIZZARD, so the direction factor is -1:
				// stripes shift left 8 pixels per step and repeat every 15 frames.
				wl = (weatherCnt % 15) * 8 * (weather == WEATHER_BLIZZARD_R ? 1 : -1);
				g.setPaint(new LinearGradientPaint(wl, 0, wl + ((weather == WEATHER_BLIZZARD_R) ? 50 : -50), 20, fl, cl, LinearGradientPaint.CycleMethod.REFLECT));
				g.fillRect(0, 0, XP, YP);
				break;
			case WEATHER_BLIZZARD_L:
			case WEATHER_BLIZZARD_R:
				fl = new float[2];
				fl[0] = 0;
				fl[1] = 1;
				cl = new Color[2];
				cl[0] = new Color(192, 192, 255, 0);
				cl[1] = new Color(255, 255, 255);
				// Directed blizzards add a white vignette of radius 420 around the player, then
				// stripes that move 12 pixels per frame in the wind's direction.
				g.setPaint(new RadialGradientPaint(apc.liese.x - frame.x >> 16, apc.liese.y - frame.y >> 16, 420, fl, cl));
				g.fillRect(0, 0, XP, YP);
				cl[0] = new Color(192, 192, 255, 32);
				cl[1] = new Color(255, 255, 255, 128);
				wl = (weatherCnt % 10) * 12 * (weather == WEATHER_BLIZZARD_R ? 1 : -1);
				g.setPaint(new LinearGradientPaint(wl, 0, wl + ((weather == WEATHER_BLIZZARD_R) ? 50 : -50), 20, fl, cl, LinearGradientPaint.CycleMethod.REFLECT));
				g.fillRect(0, 0, XP, YP);
				break;
		}
		if (weather != WEATHER_NONE && apc.applet.visibleComposite != null)
		{
			g.setComposite(bc);
		}
		//水没時----------------------------------------
		if (wallowCnt > 0)
		{
			// Overlay alpha is 255 at the midpoint of the countdown and falls to 0 at either end:
			// wallowCnt 40 gives 255, 60 gives 128, 80 gives 0.
			g.setColor(new Color(0, 0, 64, 255 - (Math.abs(wallowCnt - (MAX_WALLOW_CNT / 2)) * 510 / MAX_WALLOW_CNT)));
			g.fillRect(0, 0, XP, YP);
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 指定位置が固形レンガかどうか判断
	 * @param ba 捜索先の２次元ブロック配列
	 * @param w 捜索先横幅
	 * @param h 　　〃高さ
	 * @param x ｘ位置
	 * @param y  〃　ｙ位置
	 * @return　判定結果
	 */
	public static boolean isBlockRect(Block[][] ba, int w, int h, int x, int y)
	{
		return isBlockRect(ba, w, h, x, y, false);
	}

	/**
	 * Positions outside the grid count as not solid. A tile is solid for types 1 and 3 to 6 unless
	 * its attribute is 56, 47, 31 or 9; isSwitchWall also makes attribute 11 passable.
	 */
	public static boolean isBlockRect(Block[][] ba, int w, int h, int x, int y, boolean isSwitchWall)
	{
		if (x < 0 || y < 0 || x >= w || y >= h)
		{
			return false;
		}
		Block b = ba[x][y];
		if (isSwitchWall && b.attribute == 11)
		{
			return false;
		}
		return b.attribute != 56 && b.attribute != 47 && b.attribute != 31 && b.attribute != 9 && (b.type >= 1 && b.type <= 6 && b.type != 2);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * すり抜けるブロックかどうか判断
	 * @param b　２次元ブロック配列
	 * @param w 捜索先横幅
	 * @param h 　　〃高さ
	 * @param x ｘ位置
	 * @param y  〃　ｙ位置
	 * @return
	 */
	public static boolean isBlockThrough(Block[][] b, int w, int h, int x, int y)
	{
		// Types 7 to 9 are the pass-through tiles; outside the grid gives false.
		if (x < 0 || y < 0 || x >= w || y >= h)
		{
			return false;
		}
		return b[x][y].type >= 7 && b[x][y].type <= 9;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 当たり判定メソッド、全フィールドから判断する
	 * @param x　レクト範囲の重心ｘ
	 * @param y 　　　　〃　　ｙ
	 * @param w　範囲横幅
	 * @param h　 範囲高さ
	 * @return
	 */
	public boolean isHit(int x, int y, int w, int h)
	{
		return isHit(x, y, w, h, false, false, false);
	}

	public boolean isHit(int x, int y, int w, int h, boolean debug, boolean attack)
	{
		return isHit(x, y, w, h, debug, attack, false);
	}

	/**
	 * Nothing collides before the map is complete. x and y are fixed point, and w and h are pixel
	 * extents on each side. Every layer from the base onward is asked first; a rectangle reaching
	 * outside the base map also counts as a hit only when mapOutErrorNoSearch is true.
	 */
	public boolean isHit(int x, int y, int w, int h, boolean debug, boolean attack, boolean mapOutErrorNoSearch)
	{
		//レンガ配置一つでも出来ていなければ当たらない判断
		if (!fieldComplete)
		{
			return false;
		}
		for (BiListObject mf = moveField; mf != null; mf = mf.next)
		{
			if ((((MoveField)mf.obj).isHit(x, y, w, h, debug, attack)))
			{
				return true;
			}
		}
		if (!mapOutErrorNoSearch)
		{
			return false;
		}

		//マップ外判定＼/
		int width = moveField.obj.width, height = moveField.obj.height;

		// Adding 10*1024*1024 (160 pixels, or 10 tiles, in fixed point) before dividing and
		// subtracting 10 after keeps the index rounding down just left of the map. Pixel -5 with w
		// 8 gives (155 - 8) / 16 - 10 = -1, where plain division would round toward 0.
		int i1 = (((x + 10 * 1024 * 1024) >> 16) - w) / 16 - 10;
		int j1 = (((y + 10 * 1024 * 1024) >> 16) - h) / 16 - 10;
		int i2 = ((x >> 16) + w) / 16;
		int j2 = ((y >> 16) + h) / 16;
		return (i1 < 0 || j1 < 0 || i2 >= width || j2 >= height);
	}


//-------------------------------------------------------------------------------------------------


	/**
	 * レンガはＭｙｏｂｊ２以下のクラス全てを捜索先とする
	 *@param obj　捜索するＭｙｏｂｊ２
	 */
	public int hitRender(MyObj2 obj)
	{
		//フィールド配置が終了していなければ当たらない判断
		if (!fieldComplete || moveField.obj == null)
		{
			return 0;
		}
		// ORs the collision bits of every layer, passing the per-frame fleft flag, then adds
		// map-edge bits using the same tile rounding as isHit.
		int res = 0;
		//全面の面から判断／＼/
		for (BiListObject mf = moveField; mf != null; mf = mf.next)
		{
			res |= ((MoveField)mf.obj).hitRender(obj, fleft);
		}
		//マップ外判定＼/
		int width = moveField.obj.width, height = moveField.obj.height;
		int i1 = (((obj.x + 10 * 1024 * 1024) >> 16) - obj.blcW) / 16 - 10;
		int j1 = (((obj.y + 10 * 1024 * 1024) >> 16) - obj.blcH) / 16 - 10;
		int i2 = ((obj.x >> 16) + obj.blcW) / 16;
		int j2 = ((obj.y >> 16) + obj.blcH) / 16;
		// An object wholly outside the map returns at once, with 1055 for type 0 objects and 1024
		// for others, and is not clamped.
		if (i1 >= width || j1 >= height || i2 < 0 || j2 < 0)
		{
			return (obj.type == 0) ? 1055 : 1024;
		}

		//type0のオブジェクトは枠外には行けない
		if (obj.type == 0)
		{
			// Unless the map loops horizontally, a type 0 object is pushed back inside: left sets
			// 0x404 and right 0x408. Top (0x401) and bottom (0x402) clamping apply even on looping
			// maps.
			if (!loopFlag)
			{
				if (i1 < 0)
				{
					obj.x = (obj.blcW << 16);
					res |= 0x404;
				}
				if (i2 >= width)
				{
					// On a map 40 tiles wide, x is clamped to 640 pixels minus blcW, putting the
					// object's right side on the edge.
					obj.x = ((width * 16) - obj.blcW) << 16;
					res |= 0x408;
				}
			}
			if (j1 < 0)
			{
				obj.y = (obj.blcH << 16);
				res |= 0x401;
			}
			if (j2 >= height)
			{
				obj.y = ((height * 16) - obj.blcH) << 16;
				res |= 0x402;
			}
		}
		// During a quake, any result with bit 2 set also gets 0x200.
		if (qcnt > 0)
		{
			if ((res & 2) != 0)
			{
				res |= 0x200;
			}
		}
		return res;
	}

//-------------------------------------------------------------------------------------------------

	public void loopRender(MyObj2 obj)
	{
		// Wraps an object that crossed a side edge by one map width minus twice blcW minus 1
		// pixel; at width 40 and blcW 8 that is 623 pixels. ox moves with it so the previous
		// position matches, and type 1 objects are cast to Tama to resync their real position.
		int width = moveField.obj.width, height = moveField.obj.height;
		int i1 = (((obj.x + 10 * 1024 * 1024) >> 16) - obj.blcW) / 16 - 10;
		int i2 = ((obj.x >> 16) + obj.blcW) / 16;
		if (i1 < 0)
		{
			obj.x += ((width * 16) - obj.blcW * 2 - 1) << 16;
			obj.ox = obj.x;
			if (obj.type == 1)
			{
				((Tama)obj).setRealPosition();
			}
		}
		else if (i2 >= width)
		{
			obj.x -= ((width * 16) - obj.blcW * 2 - 1) << 16;
			obj.ox = obj.x;
			if (obj.type == 1)
			{
				((Tama)obj).setRealPosition();
			}
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 対オブジェクト判定（クラス戻り）
	 * @param obj　判定オブジェクト
	 * @return　判定されたフィールド（なければnull）
	 */
	public MoveField getHittedMoveField(MyObj2 obj)
	{
		return getHittedMoveField(obj.x, obj.y, obj.blcW, obj.blcH, obj.invisible, false);
	}

	/**
	 * 対オブジェクト判定（クラス戻り）
	 * @param x   判定中心ＸＹ　ｘ
	 * @param y   判定中心ＸＹ　ｙ
	 * @param w  判定オブジェクト範囲幅
	 * @param h   判定オブジェクト範囲高さ
	 * @param debug デバッグフラグ
	 * @param attack 攻撃フラグ
	 * @return　判定されたフィールド（なければnull）
	 */
	public MoveField getHittedMoveField(int x, int y, int w, int h, boolean debug, boolean attack)
	{
		//フィールド配置が終了していなければ当たらない判断
		if (!fieldComplete)
		{
			return null;
		}
		//全面の面から判断／＼/
		for (BiListObject mf = moveField.next; mf != null; mf = mf.next)
		{
			if ((((MoveField)mf.obj).isHit(x, y, w, h, debug, attack)))
			{
				return (MoveField)mf.obj;
			}
		}
		return null;
	}



//-------------------------------------------------------------------------------------------------

	/**
	 * 攻撃オブジェクト判定処理
	 * @param power　攻撃力
	 * @param x  攻撃ＸＹ座標
	 * @param y
	 * @param w  攻撃範囲のｘ
	 * @param h   攻撃範囲のｙ
	 */
	public void attackRender(int power, int x, int y, int w, int h)
	{
		// Wraps the values in an AttackField with fixed extra parameters 1 and 0. The overload
		// below passes it to every layer, base included, once the map is complete.
		AttackField tf = new AttackField(true, apc);
		tf.setParameter(power, x, y, w, h, 1, 0);
		attackRender(tf);
	}

	public void attackRender(AttackField af)
	{
		if (!fieldComplete)
		{
			return;
		}
		//全フィールドへ攻撃判定を渡す
		for (BiListObject mf = moveField; mf != null; mf = mf.next)
		{
			((MoveField)mf.obj).attackRender(af);
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 *
	 * @param qcnt 揺れカウント
	 */
	public void quake(int qcnt)
	{
		// The camera vibration gets the quake count plus 16, and quakes under 10 play the sound at
		// half volume.
		this.qcnt = qcnt;
		//カメラ振動
		apc.applet.camera.vibrate(this.qcnt + 16);
		double vol = 1;
		if (this.qcnt < 10)
		{
			vol = 0.5;
		}
		apc.mySound.playWave(apc.wvid, 5, 6, vol);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * フィールドサイズ設定
	 * @param x
	 * @param y
	 * @param c
	 * @param d
	 */
	public void setFieldSize(int x, int y, Color c, boolean d)
	{
		// reset would set stageIndex to -1, so it is saved first and put back afterwards.
		int lb = stageIndex;
		reset();
		stageIndex = lb;

		//フィールド配置----------------------------------------------------------
		BiListObject wm = moveField;
		MoveField wf = new MoveField(x, y, 0, 0, null, false, 0, apc);
		wm.obj = wf;
		// Added layers take IDs from 1 upward, after the base layer.
		moveFieldID = 1;
		// A light blue default is used only when no color is given and none was set before; a null
		// c keeps any earlier color.
		if (backColor == null && c == null)
		{
			c = new Color(192, 224, 255);
		}
		if (c != null)
		{
			setBackColor(c);
		}
		dark = d;
		// The parse buffers are row-major, one row per setBlockData call, and the new base layer
		// becomes the target of those rows.
		blockData = new int[y][x];
		attributeData = new int[y][x];
		creatingField = wf;
		moveField.obj = wf;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 追加移動フィールド配置
	 * @param x 追加MoveField横幅（ブロック数）
	 * @param y 追加MoveField高さ
	 * @param type　追加MoveField種別
	 * @param d0 追加MoveField拡張引数０
	 */
	public void createMoveField(int x, int y, int type, int d0, int[] d1, boolean consoleJumpEnable)
	{
		// The new layer takes the next ID, is linked in through the head, and becomes the target
		// of the following row data, with both row counters restarting at 0.
		MoveField wf = new MoveField(x, y, type, d0, d1, consoleJumpEnable, moveFieldID, apc);
		moveFieldID++;
		blockData = new int[y][x];
		attributeData = new int[y][x];
		moveField.insertNext(new BiListObject(wf));
		creatingField = wf;
		cursorA = cursorB = 0;
	}

	/**
	 * テンプレートから移動フィールドを追加する
	 * @param mode 読み込ませるMoveField識別
	 * @param d0　MoveField拡張引数０
	 */
	public void createTemplateMoveField(int x, int y, int[] mode, int d0, boolean b1)
	{
		// Template layers get an ID but take no row data; creatingField and the row counters are
		// left as they are.
		moveField.insertNext(new BiListObject(new MoveField(x, y, mode, d0, b1, moveFieldID, apc)));
		moveFieldID++;
	}
//-------------------------------------------------------------------------------------------------

	public int getWidth()
	{
		return moveField.obj.width;
	}

	public int getHeight()
	{
		return moveField.obj.height;
	}

	public int getWeather()
	{
		return weather;
	}

	public Block getBlock(int moveFieldIndex, int x, int y)
	{
		MoveField m = getMoveField(moveFieldIndex);
		if (m == null)
		{
			return null;
		}
		// Returns null for an unknown layer or a tile outside its grid; the height is read from
		// column 0.
		return (x >= 0 && y >= 0 && x < m.block.length && y < m.block[0].length) ? m.block[x][y] : null;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 復帰位置
	 * @return
	 */
	public int getRevivePosition()
	{
		// Packs x into the low 16 bits and y above them: x 160 and y 77 give 160 | (77 << 16) =
		// 5046432.
		return reviveX | (reviveY << 16);
	}

	/**
	 * 復帰位置
	 */
	public void setRevivePosition(int x, int y)
	{
		reviveX = x;
		reviveY = y;
	}
	
	/**
	 * 復帰位置を強制設定
	 */
	public void setRevivePositionForce(int x,int y)
	{
		reviveX = x;
		reviveY = y;
		// Setting the point this way also stops move from replacing it until
		// offRevivePositionForce is called; setRevivePosition leaves automatic updates as they
		// are.
		_autoRevivePos = false;
	}
	
	/**
	 * 復帰位置の自動更新を戻す
	 */
	public void offRevivePositionForce()
	{
		_autoRevivePos = true;
	}
//-------------------------------------------------------------------------------------------------

	/**
	 * 実行時マップ範囲リサイズ
	 * @param x　横幅
	 * @param y　高さ
	 */
	public void resize(int x, int y)
	{
		// Only the base layer is resized. Cells inside the old size keep their Block objects, new
		// cells become holes (type 0, attribute 56) built on the new grid, and no image detection
		// runs here.
		Block[][] n_block = new Block[x][y];
		Block[][] block = moveField.obj.block;
		MoveField mf = moveField.obj;
		int owidth = mf.width;
		int oheight = mf.height;
		for (int j = 0; j < y; j++)
		{
			for (int i = 0; i < x; i++)
			{
				if (j < oheight && i < owidth)
				{
					n_block[i][j] = block[i][j];
				}
				else
				{
					n_block[i][j] = new Block(n_block, mf, 0, 56, i, j, apc);
				}
			}
		}
		moveField.obj.block = n_block;
		moveField.obj.width = x;
		moveField.obj.height = y;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * BGカラーを設定する
	 * @param c
	 */
	public void setBackColor(Color c)
	{
		// Stores the color and applies it; the timer in move and removeTmpBackColor both return to
		// this stored value.
		backColor = c;
		apc.applet.setBackground(c);
	}

	/**
	 * BGカラーを取得
	 * @return
	 */
	public Color getBackColor()
	{
		return backColor;
	}
	
	/**
	 * 一時的に背景色を変更
	 */
	public void setTmpBackColor(Color c,int stayStep)
	{
		// Applies the color without storing it. move restores backColor after stayStep frames; a
		// stayStep of 0 or less leaves the color in place until removeTmpBackColor is called.
		apc.applet.setBackground(c);
		tmpBackTime = stayStep;
	}
	
	/**
	 * 一時変更した背景色を戻す
	 */
	public void removeTmpBackColor()
	{
		apc.applet.setBackground(backColor);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * ブロックの種別データを一行設定
	 * @param prm
	 */
	public void setBlockData(String prm)
	{
		// creatingField must have been set by setFieldSize or createMoveField. Rows past the
		// layer's height are refused with a console message; each accepted row fills the next
		// blockData row.
		if (cursorB >= creatingField.height)
		{
			System.out.println("<Field.setBlockData>ブロックデータ量過多");
			return;
		}
		toNumArray(blockData[cursorB], prm);
		cursorB++;
	}

	/**
	 * 属性情報取得
	 * @param prm
	 */
	public void setAttributeData(String prm)
	{
		// Attribute rows are refused until every block row has arrived; the row that completes the
		// attribute data builds the layer through makeField.
		if (cursorB < creatingField.height)
		{
			System.out.println("<Field.setAttributeData>ブロックデータ量過少");
			return;
		}
		if (cursorA >= creatingField.height)
		{
			System.out.println("<Field.setAttributeData>属性データ量過多");
			return;
		}
		toNumArray(attributeData[cursorA], prm);
		cursorA++;
		if (cursorA == creatingField.height)
		{
			makeField();
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * ジャンプ可能場所を設置
 	 * @param x 追加場所X(Block
	 * @param y　追加場所Y（Block)
	 * @param type 種別
	 */
	public void addJumpLocation(int x, int y, int type)
	{
		// Fills the next of the 64 jumpLocation rows with tile coordinates and a type.
		jumpLocation[jlIndex][0] = x;
		jumpLocation[jlIndex][1] = y;
		jumpLocation[jlIndex][2] = type;
		jlIndex++;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * ジャンプ場所の取得
	 * @param x  ここからある程度遠い
	 * @param y
	 * @return 選ばれたジャンプ場所のインデックス
	 */
	public int getJumpLocation(int x, int y, boolean range, int w, int h)
	{
		return getJumpLocation(x, y, range, w, h, 0);
	}

	/**
	 * Draws random locations, up to 500 times. It rejects any outside ±w, ±h pixels of (x, y),
	 * e.g. 100 to 300 for x 200 and w 100; any within 16 pixels of that point on both axes; any
	 * closer to the player than far by pixel Manhattan distance; and, when range is set, any of
	 * type 0. If every try fails, the last index is still returned after a message; with no
	 * locations, 0 is returned.
	 */
	public int getJumpLocation(int x, int y, boolean range, int w, int h, int far)
	{
		int tryj = 500;//最大試行数
		int index;
		int lx = x >> 16;
		int ly = y >> 16;
		int tpx, tpy;
		do
		{
			index = (int)(Math.random() * jlIndex);
			tpx = jumpLocation[index][0] * 16;
			tpy = jumpLocation[index][1] * 16;
		}
		while (--tryj > 0 && (tpx < lx - w || tpx > lx + w || tpy < ly - h || tpy > ly + h
							  //重なり判断
							  || (tpx < lx + 16 && tpx > lx - 16) && (tpy < ly + 16 && tpy > ly - 16)
							  || (Math.abs(tpx - (apc.liese.x >> 16))) + (Math.abs(tpy - (apc.liese.y >> 16))) < far
								  || range && jumpLocation[index][2] == 0));


		if (tryj <= 0)
		{
			System.out.println("<field.getJumpLocation>試行回数オーバー");
		}
		return index;
	}

	//--Fieldメソッド---------------------------------------------------------------

	/**
	 * 文字列を数値配列に
	 */
	static private void toNumArray(int[] num, String prm)
	{
		// Decodes one character per array slot: '0'-'9' give 0-9, 'A'-'Z' give 10-35, 'a'-'z' give
		// 36-61, and anything else gives -1, so 'C' is 12 and 'c' is 38. The string must be at
		// least as long as the array, or reading sl[i] throws.
		char[] sl = prm.toCharArray();
		int i;
		char c;
		for (i = 0; i < num.length; i++)
		{
			c = sl[i];
			num[i] = (c >= '0' && c <= '9') ? c - '0' : ((c >= 'A' && c <= 'Z') ? (c - 'A') + 10 : ((c >= 'a' && c <= 'z') ? (c - 'a') + 36 : -1));
		}
	}

	/**
	 * 文字から数値に
	 * @return
	 */
	static public int toNum(char c)
	{
		// Same single-character decoding as toNumArray.
		return (c >= '0' && c <= '9') ? c - '0' : ((c >= 'A' && c <= 'Z') ? (c - 'A') + 10 : ((c >= 'a' && c <= 'z') ? (c - 'a') + 36 : -1));
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * フィールド概要設置メソッド
	 */
	private void makeField()
	{

		// fieldComplete stays false while Blocks are created, so collision and attack checks skip
		// the half-built layer.
		fieldComplete = false;
		Block[][] block = creatingField.block;
		int width = creatingField.width;
		int height = creatingField.height;
		Block b;
		final int TT1 = 19, TT2 = 21, MT1 = 22, MT2 = 30;
		BiListObject swBlock = creatingField.swBlock;
		BiListObject mswBlock = creatingField.mswBlock;

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				// Transposes the parsed rows: blockData[y][x] becomes block[x][y].
				b = block[x][y] = new Block(block, creatingField, blockData[y][x], attributeData[y][x], x, y, apc);
				//SWAttribute設定--------------------------------------
				if (!(b.attribute < TT1 || b.attribute > TT2))
				{
					// Attributes 19 to 21 go to the switch list. Attributes 22 to 30 go to the
					// second list only at the top of a vertical run with the same value, so
					// attribute 25 in rows 4 to 6 of a column registers once, at row 4.
					swBlock.insertNext(new BiListObject(block[x][y]));
				}
				else if (!(b.attribute < MT1 || b.attribute > MT2) && !(y - 1 >= 0 && block[x][y - 1].attribute == block[x][y].attribute))
				{
					mswBlock.insertNext(new BiListObject(block[x][y]));
				}
			}
		}
		fieldComplete = true;

		// Images are detected only after every Block exists, since detection receives the whole
		// grid. Clearing creatingField ends row input for this layer.
		Block.detectAllImage(block, width, height, apc);
		creatingField.making = false;
		creatingField = null;
	}

	/**
	 * 移動フィールド全てのブロック画像判定を行う
	 */
	public void detectAllImage()
	{
		// making is raised on each layer, base included, while its images are recomputed.
		for (BiListObject fl = moveField; fl != null; fl = fl.next)
		{
			((MoveField)fl.obj).making = true;
			Block.detectAllImage(((MoveField)fl.obj).block, ((MoveField)fl.obj).width, ((MoveField)fl.obj).height, apc);
			((MoveField)fl.obj).making = false;
		}
	}

	/**
	 * 部分的なレンガ画像判定のみを行う
	 * @param x	切り取るｘ
	 * @param y	切り取るｙ
	 * @param w	切り取る幅
	 * @param h	切り取る高さ
	 * @param moveFieldIndex	移動フィールドＩＮＤＥＸ
	 */
	public void detectBlockImage(int x, int y, int w, int h, int moveFieldIndex)
	{
		// The rectangle is clipped to the layer, but its end is computed from the unclipped x and
		// y, so a negative x shortens the refreshed width.
		MoveField ml = getMoveField(moveFieldIndex);
		if (ml == null)
		{
			return;
		}
		Block[][] b = ml.block;
		int width = ml.width;
		int height = ml.height;
		int ox = w + x;
		int oy = h + y;
		if (x < 0)
		{
			x = 0;
		}
		if (y < 0)
		{
			y = 0;
		}
		if (ox > width)
		{
			ox = width;
		}
		if (oy > height)
		{
			oy = height;
		}
		for (int hj = y; hj < oy; hj++)
		{
			for (int hi = x; hi < ox; hi++)
			{
				Block.detectBlockImage(b, width, height, hi, hj, b[hi][hj], apc);
			}
		}
	}

//-------------------------------------------------------------------------------------------------

	public void addMoveBlock(Block b)
	{
		moveBlock.insertNext(new BiListObject(b));
	}

//-------------------------------------------------------------------------------------------------

	public void addMagicItem(MagicItem i)
	{
		magicItem.insertNext(new BiListObject(i));
	}

//-------------------------------------------------------------------------------------------------

	public void addItem(Item i)
	{
		itemList.insertNext(new BiListObject(i));
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 指定ブロック位置のアイテムを一つ除去
	 * @param x
	 * @param y
	 */
	public void removeItem(int x, int y)
	{
		for (BiListObject i = itemList.next; i != null; i = i.next)
		{
			Item wi = ((Item)i.obj);
			// Compares tile positions; only the first item found in that tile is removed.
			if ((wi.x >> 16) / 16 == x && (wi.y >> 16) / 16 == y)
			{
				i.remove();
				break;
			}
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 追加移動フィールドを全て外す
	 */
	public void resetMoveField()
	{
		// Only added layers are dropped; the base layer stays and moveFieldID is not reset.
		moveField.next = null;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * fieldidから抜き取るMOVEFIELD
	 * @param fieldID
	 * @return 取り扱うMOVEFIELD
	 */
	public MoveField getMoveField(int fieldID)
	{
		// Index 0 is the base layer. Otherwise the walk goes to the tail (index 1) and steps back
		// toward the head: with head, C, B, A, index 2 gives B, and index 4 or more reaches the
		// head and gives null. Indices below 1 give the tail.
		if (fieldID == 0)
		{
			return moveField.obj;
		}
		BiListObject mf = moveField;
		while (mf.next != null)
		{
			mf = mf.next;
		}
		while (!(fieldID <= 1 || mf.prev == null))
		{
			mf = mf.prev;
			fieldID--;
		}
		if (mf == moveField)
		{
			return null;
		}
		return (MoveField)mf.obj;
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 移動フィールドの移動値を０にする
	 */
	public void resetMoveFieldMovement()
	{
		for (BiListObject mf = moveField.next; mf != null; mf = mf.next)
		{
			MoveField m = ((MoveField)mf.obj);
			// The base layer is skipped; each added layer's phase and cnt go back to 0.
			m.phase = 0;
			m.cnt = 0;
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 移動レンガのenable変更
	 */
	public void moveFieldEnable(int fieldID, int mode)
	{
		// The base layer and negative indices cannot be switched. Mode 0 disables, mode 1 enables,
		// and any other value toggles.
		if (fieldID <= 0)
		{
			return;
		}
		MoveField mf = getMoveField(fieldID);
		if (mf == null)
		{
			return;
		}
		mf.enable = (mode == 0) ? false : ((mode == 1) ? true : !mf.enable);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * すべての移動レンガの停止設定
	 * @param tstop 動きの停止状態
	 */
	public void moveFieldAllTStop(boolean tstop)
	{
		// Only added layers receive the stop flag.
		for (BiListObject mf = moveField.next; mf != null; mf = mf.next)
		{
			((MoveField)mf.obj).tstop = tstop;
		}
	}

//-------------------------------------------------------------------------------------------------

	public void addInterruptArea(InterruptArea ia)
	{
		inter.insertNext(new BiListObject(ia));
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 指定座標を含む割り込み範囲を全て除去する
	 * @param x　座標ｘ
	 * @param y　座標ｙ*/
	public void removeInterruptArea(int x, int y)
	{
		for (BiListObject i = inter.next, ii; i != null; i = ii)
		{
			ii = i.next;
			InterruptArea wi = ((InterruptArea)i.obj);
			// An area contains the point when x lies in [wi.x, wi.x + wi.w) and y lies in [wi.y,
			// wi.y + wi.h); every containing area is removed.
			if (x >= wi.x && x < wi.x + wi.w && y >= wi.y && y < wi.y + wi.h)
			{
				i.remove();
			}
		}
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * 指定位置へ着地・移動できるか判断する
	 * @param x 判断する着地点ｘ
	 * @param y 　　〃　　　　ｙ
	 * @param tx　移動元のｘ
	 * @param ty　　〃のｙ
	 * @param sp　属性11のブロックを無視
	 * @param kw　属性9のブロックを無視
	 * @param noInvi　不可視ブロックも足場とみなす
	 * @return　着地するフィールド番号（不可なら-1）
	 */
	private int _checkJumpFloorPart(int x, int y, int tx, int ty, boolean sp, boolean kw, boolean noInvi)
	{
		// Works in two passes. The first finds the first layer, from the base on, where the
		// landing tile has usable ground below it, and counts the layers passed in div. The second
		// checks headroom and the path from the source in every layer. Any failure returns -1;
		// otherwise div names the supporting layer.
		BiListObject mf = moveField;
		if (moveField.obj == null || moveField.obj.block == null)
		{
			return -1;
		}
		Block[][] b;
		int width, height;
		int div = -1;
		int tx1 = x, ty1 = y, tx2 = tx, ty2 = ty;
		int i, j;
		int hi = 0;
		int fx, fy, tcx, tcy;
		//足場となるブロックのあるフィールドを探す-------------------------------------
		while (mf != null)
		{
			b = ((MoveField)mf.obj).block;
			width = ((MoveField)mf.obj).width;
			height = ((MoveField)mf.obj).height;
			// Converts a fixed-point position into a tile index in this layer's own coordinates by
			// first subtracting the layer offset.
			fx = (x - ((MoveField)mf.obj).x) / 16 >> 16;
			fy = (y - ((MoveField)mf.obj).y) / 16 >> 16;
			// mf advances before the checks, so each continue moves on to the next layer.
			mf = mf.next;
			div++;
			if (fx < 1)
			{
				continue;
			}
			if (fy < ((mf != null && mf.obj == null) ? 1 : 0))
			{
				continue;
			}
			// The tile must leave room for the ground row below it and for a column on each side.
			if (fx >= width - 1 || fy >= height - 1)
			{
				continue;
			}
			// The ground tile below must be non-empty and must not have attribute 9, 31, 47 or 56.
			// Attribute 11 is skipped when sp is set, and invisible ground counts only with
			// noInvi. On dark maps the ground must lie in a flare area.
			int atn = b[fx][fy + 1].attribute;
			if (b[fx][fy + 1].type == 0)
			{
				continue;
			}
			if ((atn == 9) || (atn == 31) || (atn == 47) || (atn == 56))
			{
				continue;
			}
			if (sp && atn == 11)
			{
				continue;
			}
			if (!noInvi && b[fx][fy + 1].isInvisible())
			{
				continue;
			}
			if (dark && !apc.applet.isFlareArea(((fx << 16) + 32767) * 16, ((fy << 16) + 32767) * 16))
			{
				continue;
			}
			// A supporting layer was found; restart from the head for the second pass.
			mf = moveField;
			break;
		}
		//足場が見つからなかった
		if (mf == null)
		{
			return -1;
		}
		while (mf != null)
		{
			b = ((MoveField)mf.obj).block;
			width = ((MoveField)mf.obj).width;
			height = ((MoveField)mf.obj).height;
			tcx = ((MoveField)mf.obj).x / 16 >> 16;
			tcy = ((MoveField)mf.obj).y / 16 >> 16;

			fx = (x - ((MoveField)mf.obj).x) / 16 >> 16;
			fy = (y - ((MoveField)mf.obj).y) / 16 >> 16;
			tx1 = (tx2 - ((MoveField)mf.obj).x) / 16 >> 16;
			ty1 = (ty2 - ((MoveField)mf.obj).y) / 16 >> 16;
			i = 0;
			j = 0;
			//着地点周辺３ｘ３の判断
			for (hi = 0; hi < 9; hi++)
			{
				// hi walks the 3x3 area row by row from the top left, so hi 1 is directly above
				// the landing tile and hi 0 to 5 are the top two rows.
				int px = fx + hi % 3 - 1, py = fy + hi / 3 - 1;
				if (px < 0 || px >= width || py < 0 || py >= height)
				{
					continue;
				}
				int a = b[px][py].attribute;
				int t = b[px][py].type;
				// An obstacle is a type 1 tile in the top two rows (unless kw or sp exempts it),
				// or attribute 31 or 47 anywhere. An obstacle directly above, or one with
				// attribute 9, 31 or 47, rejects the spot; otherwise the spot is rejected only
				// when both the left and right sides are blocked.
				if (hi < 6 && t == 1 && (!kw || a != 9) && (!sp || a != 11) || a == 31 || a == 47)
				{
					//進入不可
					if (hi == 1 || a == 9 || a == 31 || a == 47)
					{
						break;
					}
					//左側が塞がっている
					if (hi == 0 || hi == 3)
					{
						i = 1;
					}
					//右側が塞がっている
					if (hi == 2 || hi == 5)
					{
						j = 1;
					}
					if (i != 0 && j != 0)
					{
						break;
					}
				}
			}
			// Leaving the loop early means the spot was rejected.
			if (hi < 9)
			{
				return -1;
			}
			//---------------------------------------------------------------
			//移動元から着地点まで経路上の障害物を調べる
			int py = ty1;
			// The walk starts at the source tile and climbs until it is in position, then steps
			// sideways to the landing column, then down. For source (2, 10) and landing (6, 9),
			// which are within 2 rows, it climbs to row 6, crosses to column 6 and descends to row
			// 9. Non-empty tiles of type below 7, attribute 31 or 47, or attribute 7 above the
			// landing in its column block the path.
			int px = tx1;
			while (true)
			{
				if (!(px < 0 || px >= width || py < 0 || py >= height))
				{
					int a = b[px][py].attribute;
					int a1 = b[px][py].type;
					if (a == 47 || a == 31 || a1 != 0 && (a == 7 && px == fx && py < fy || a1 < 7) && (!kw || a != 9) && (!sp || a != 11))
					{
						return -1;
					}
				}
				else if ((mf == moveField))
				{
					// Stepping outside the base layer's grid rejects the spot; outside an added
					// layer the walk simply goes on.
					return -1;
				}
				//移動調整
				if (py <= fy && (px == fx || Math.abs(fy - ty1) > 2 || (py - fy) <= -3))
				{
					if (px < fx)
					{
						px++;
						continue;
					}
					if (px > fx)
					{
						px--;
						continue;
					}
					if (py < fy)
					{
						py++;
						continue;
					}
					// Reaching the landing tile moves the check on to the next layer.
					mf = mf.next;
					break;
				}
				py--;
			}
		}
		return div;

	}

//-------------------------------------------------------------------------------------------------

	/**
	 * ジャンプ先の足場を探す。見つかった位置はres[0],res[1]へ（ブロック単位）
	 * @return 着地するフィールド
	 */
	public MoveField getJumpFloor(int lx, int ly, int tx, int ty, int[] res, int amax, boolean ignoreOnewayBlock, boolean ignoreSwitchWall, boolean execVerySafe, int ox, int oy, int r)
	{
		// Writes the tile of the first accepted spot into res and returns its layer. When nothing
		// is found, res[0] stays -1, div ends at -1, and the base layer is returned.
		res[0] = -1;
		int div = -1;
		int rx2 = tx - ox;
		int rx3 = tx + ox;
		// During a right blizzard the window extends only rightward from tx, and during a left one
		// only leftward.
		if (weather == WEATHER_BLIZZARD_R)
		{
			rx2 = tx;
		}
		else if (weather == WEATHER_BLIZZARD_L)
		{
			rx3 = tx;
		}
		// The requested point is tried first; if it lies outside the window or is rejected, rings
		// around it are searched.
		if (lx > rx3 || lx < rx2 || (div = _checkJumpFloorPart(lx, ly, tx, ty, ignoreOnewayBlock, ignoreSwitchWall, execVerySafe)) < 0)
		{
			LP:
			for (int i = 0; i < amax; i++)
			{
				// For ring i, the four candidates per j trace the diamond of tile distance i
				// around (lx, ly). At i = 2 they are (0,-2), (2,0), (0,2), (-2,0) for j = 0 and
				// (1,-1), (1,1), (-1,1), (-1,-1) for j = 1; ring 0 is empty. Each candidate must
				// lie in the window and within ty ± oy, be at least r from (tx, ty) on one axis,
				// and pass _checkJumpFloorPart.
				for (int j = 0; j < i; j++)
				{
					int gt = j;

					int cxx = lx + ((gt * 16) << 16);
					int cyy = ly + (((-i + gt) * 16) << 16);
					if (cxx <= rx3 && cxx >= rx2 && cyy <= ty + oy && cyy >= ty - oy
							&& Math.max(Math.abs(cxx - tx), Math.abs(cyy - ty)) >= r
							&& (div = _checkJumpFloorPart(cxx, cyy, tx, ty, ignoreOnewayBlock, ignoreSwitchWall, execVerySafe)) >= 0)
					{
						res[0] = (cxx / 16) >> 16;
						res[1] = (cyy / 16) >> 16;
						break LP;
					}
					gt = j;

					cxx = lx + ((((i - j) * 16) << 16));
					cyy = ly + ((gt * 16) << 16);
					if (cxx <= rx3 && cxx >= rx2 && cyy <= ty + oy && cyy >= ty - oy
							&& Math.max(Math.abs(cxx - tx), Math.abs(cyy - ty)) >= r
							&& (div = _checkJumpFloorPart(cxx, cyy, tx, ty, ignoreOnewayBlock, ignoreSwitchWall, execVerySafe)) >= 0)
					{
						res[0] = (cxx / 16) >> 16;
						res[1] = (cyy / 16) >> 16;
						break LP;
					}
					gt = j;

					cxx = lx - ((gt * 16) << 16);
					cyy = ly + (((i - j) * 16) << 16);
					if (cxx <= rx3 && cxx >= rx2 && cyy <= ty + oy && cyy >= ty - oy
							&& Math.max(Math.abs(cxx - tx), Math.abs(cyy - ty)) >= r
							&& (div = _checkJumpFloorPart(cxx, cyy, tx, ty, ignoreOnewayBlock, ignoreSwitchWall, execVerySafe)) >= 0)
					{
						res[0] = (cxx / 16) >> 16;
						res[1] = (cyy / 16) >> 16;
						break LP;
					}
					gt = j;

					cxx = lx + ((((-i + gt) * 16) << 16));
					cyy = ly - ((gt * 16) << 16);
					if (cxx <= rx3 && cxx >= rx2 && cyy <= ty + oy && cyy >= ty - oy
							&& Math.max(Math.abs(cxx - tx), Math.abs(cyy - ty)) >= r
							&& (div = _checkJumpFloorPart(cxx, cyy, tx, ty, ignoreOnewayBlock, ignoreSwitchWall, execVerySafe)) >= 0)
					{
						res[0] = (cxx / 16) >> 16;
						res[1] = (cyy / 16) >> 16;
						break LP;
					}
				}
			}
		}
		else
		{
			res[0] = (lx / 16) >> 16;
			res[1] = (ly / 16) >> 16;
		}
		// div counts the steps from the head to the supporting layer.
		BiListObject mf = moveField;
		while (div > 0)
		{
			mf = mf.next;
			div--;
		}
		return (MoveField)mf.obj;
	}

	public void fillNull(int fieldIndex)
	{
		// Every tile becomes a hole, and fieldComplete is lowered while the grid is replaced; no
		// image detection runs here.
		MoveField ml = getMoveField(fieldIndex);
		if (ml == null)
		{
			return;
		}
		int width = ml.width, height = ml.height;
		ml.making = true;
		fieldComplete = false;
		Block[][] b = ml.block;
		for (int j = 0; j < height; j++)
		{
			for (int i = 0; i < width; i++)
			{
				b[i][j] = new Block(b, ml, 0, 56, i, j, apc);
			}
		}
		ml.making = false;
		fieldComplete = true;
	}

	public void setBlockData(int x, int y, int w, int h, int type, int attribute, int fieldIndex)
	{
		MoveField ml = getMoveField(fieldIndex);
		if (ml == null)
		{
			return;
		}
		int width = ml.width, height = ml.height;
		Block[][] b = ml.block;
		// Tiles are written only when the rectangle can reach the grid. The type is then matched
		// to the attribute: 13 forces type 2; the listed attributes force type 1; 31, 47, 53, 54
		// and 56 (unless type 7) force type 0; any other type 0 tile becomes a hole; 32, 33 and 46
		// force type 1 unless type 3 or 4; type 2 stays only with 13; and types 7 to 9 need
		// attribute 0 to 8 or 56. So type 0 with attribute 5 becomes a hole, and type 8 with
		// attribute 12 becomes type 1.
		if (x + w - 1 >= 0 && y + h - 1 >= 0 && (x - w + 1 < width && y - h + 1 < height))
		{
			if (attribute == 13)
			{
				type = 2;
			}
			if (attribute == 14 || attribute == 15 || (attribute >= 16 && attribute <= 18) || (attribute >= 19 && attribute <= 21) || (attribute >= 22 && attribute <= 30) || (attribute >= 34 && attribute <= 41) || attribute == 42 || (attribute >= 43 && attribute <= 45) || attribute == 52 || attribute == 55)
			{
				type = 1;
			}
			if (attribute == 31 || attribute == 47 || attribute == 53 || attribute == 54 || (attribute == 56 && type != 7))
			{
				type = 0;
			}
			//穴の判断----------------------------
			if (type == 0 && !(attribute == 47 || attribute == 31 || attribute == 53 || attribute == 54))
			{
				attribute = 56;
			}
			if ((attribute == 32 || attribute == 33 || attribute == 46) && type != 4 && type != 3)
			{
				type = 1;
			}
			if (type == 2 && attribute != 13)
			{
				type = 1;
			}
			if ((attribute < 0 || attribute > 8) && attribute != 56 && type >= 7 && type <= 9)
			{
				type = 1;
			}
			// The rectangle is clipped to the grid before filling.
			if (x < 0)
			{
				x = 0;
			}
			if (y < 0)
			{
				y = 0;
			}
			if (x + w - 1 >= width)
			{
				w = width - x;
			}
			if (y + h - 1 >= height)
			{
				h = height - y;
			}
			int hi, hj;
			for (int i = x; i < x + w; i++)
			{
				for (int j = y; j < y + h; j++)
				{
					hi = i;
					hj = j;
					b[hi][hj] = new Block(b, ml, type, attribute, hi, hj, apc);
				}
			}
			// Images are recomputed over the filled area plus a one-tile border, clipped to the
			// grid.
			int sx = x - 1, sy = y - 1, ex = x + w - 1 + 1, ey = y + h - 1 + 1;
			if (sx < 0)
			{
				sx = 0;
			}
			if (sy < 0)
			{
				sy = 0;
			}
			if (ex >= width)
			{
				ex = width - 1;
			}
			if (ey >= height)
			{
				ey = height - 1;
			}
			for (int j = sy; j <= ey; j++)
			{
				for (int i = sx; i <= ex; i++)
				{
					hi = i;
					hj = j;
					Block.detectBlockImage(b, width, height, hi, hj, b[hi][hj], apc);
				}
			}
		}
	}

	public void setBlock1(int x, int y, int type, int attribute, int fn)
	{
		MoveField ml = getMoveField(fn);
		if (ml == null)
		{
			return;
		}
		int width = ml.width, height = ml.height;
		if (x < 0 || y < 0 || x >= width || y >= height)
		{
			return;
		}
		// Replaces one tile without adjusting its type or recomputing images.
		ml.block[x][y] = new Block(ml.block, ml, type, attribute, x, y, apc);
	}

	public void setBlockInvisible(int x, int y, int w, int h, int fn)
	{
		MoveField ml = getMoveField(fn);
		if (ml == null)
		{
			return;
		}
		// The inclusive corner range is clipped to the grid, and each tile in it is flagged
		// invisible.
		int ex = x + w - 1, ey = y + h - 1;
		if (x < 0)
		{
			x = 0;
		}
		if (y < 0)
		{
			y = 0;
		}
		if (ex >= ml.width)
		{
			ex = ml.width - 1;
		}
		if (ey >= ml.height)
		{
			ey = ml.height - 1;
		}
		Block[][] b = ml.block;
		for (int i = x; i <= ex; i++)
		{
			for (int j = y; j <= ey; j++)
			{
				b[i][j].setInvisible(true);
			}
		}
	}

	public void setMoveFieldInvisible(int fn)
	{
		MoveField ml = getMoveField(fn);
		// The base layer cannot be hidden here, nor made non-colliding by setMoveFieldNohit.
		if (ml == null || ml == moveField.obj)
		{
			return;
		}
		ml.invisible = true;
	}

	public void setMoveFieldNohit(int fn)
	{
		MoveField ml = getMoveField(fn);
		if (ml == null || ml == moveField.obj)
		{
			return;
		}
		ml.nohit = true;
	}

	public void clearNeedle(int x, int y, int w, int h, int fn)
	{
		MoveField ml = getMoveField(fn);
		if (ml == null)
		{
			return;
		}
		int width = ml.width, height = ml.height;
		Block[][] b = ml.block;
		if (x < 0)
		{
			x = 0;
		}
		if (y < 0)
		{
			y = 0;
		}
		if (x + w - 1 >= width)
		{
			w = width - x;
		}
		if (y + h - 1 >= height)
		{
			h = height - y;
		}
		int hi, hj;
		for (int i = x; i < x + w; i++)
		{
			for (int j = y; j < y + h; j++)
			{
				hi = i;
				hj = j;
				// Only empty tiles with attribute 31 become holes; images are then refreshed with
				// a one-tile border.
				if (b[hi][hj].type == 0 && b[hi][hj].attribute == 31)
				{
					b[hi][hj] = new Block(b, ml, 0, 56, hi, hj, apc);
				}
			}
		}
		int sx = x - 1, sy = y - 1, ex = x + w - 1 + 1, ey = y + h - 1 + 1;
		if (sx < 0)
		{
			sx = 0;
		}
		if (sy < 0)
		{
			sy = 0;
		}
		if (ex >= width)
		{
			ex = width - 1;
		}
		if (ey >= height)
		{
			ey = height - 1;
		}
		for (int j = sy; j <= ey; j++)
		{
			for (int i = sx; i <= ex; i++)
			{
				hi = i;
				hj = j;
				Block.detectBlockImage(b, width, height, hi, hj, b[hi][hj], apc);
			}
		}
	}

	public void setSwitchPushed(int fn, int switchID, boolean push, boolean otherPushMode)
	{
		MoveField ml = getMoveField(fn);
		if (ml != null)
		{
			ml.setSwitchPushed(switchID, push, otherPushMode);
		}
	}

	public void setMagicSwitchPushed(int fn, int switchID, boolean push, boolean otherPushMode)
	{
		MoveField ml = getMoveField(fn);
		if (ml != null)
		{
			ml.setMagicSwitchPushed(switchID, push, otherPushMode);
		}
	}

	public void settingWarpBlock(int x, int y, int fromID, int toID, int stageID)
	{
		Block b = getBlock(0, x, y);
		// Only base-layer tiles with attribute 52 become warps. fromID goes into the upper 16 bits
		// of flag while the lower bits are kept, a [from, to, stage] entry is recorded, and the
		// block joins the moving-block list so move runs it every frame.
		if (b == null || b.attribute != 52)
		{
			return;
		}
		b.flag = (b.flag & 0xffff) | (fromID << 16);
		int[] bl = new int[3];
		bl[0] = fromID;
		bl[1] = toID;
		bl[2] = stageID;
		warpList.insertNext(new BiListObject(bl));

		addMoveBlock(b);
	}

	/**
	 * A warp works only when warping is allowed, an entry with this fromID exists, and both its
	 * source and destination warp flags are set.
	 */
	public boolean isCanWarp(int fromID)
	{
		if (!apc.applet.isCanWarp())
		{
			return false;
		}
		BiListObject b = warpList.next;
		while (b != null && ((int[])b.obj)[0] != fromID)
		{
			b = b.next;
		}
		if (b == null)
		{
			return false;
		}
		return apc.applet.getWarpFlag(fromID) && apc.applet.getWarpFlag(((int[])b.obj)[1]);
	}

	public void setWarpID(int fromID)
	{
		warpFromID = fromID;
	}

	public void warpMove()
	{
		// Switches to the entry's stage and replaces warpFromID with the destination ID;
		// getWarpToPosition answers only for that ID.
		BiListObject b = warpList.next;
		while (b != null && ((int[])b.obj)[0] != warpFromID)
		{
			b = b.next;
		}
		if (b == null)
		{
			return;
		}
		apc.applet.warpMoveMap(((int[])b.obj)[2]);
		warpFromID = ((int[])b.obj)[1];
	}

	public int getWarpToPosition(int fromID, int px, int py)
	{
		// Returns -1 unless fromID is the pending warp ID. Candidates lie on row py + 1 at px-1,
		// px+2, px-2, px+3, px-3, px+4, px-4 and px+5. The first whose 2x2 block reaching up and
		// left has no type 1 tile wins; otherwise the last candidate is returned, packed like
		// getRevivePosition.
		if (fromID != warpFromID)
		{
			return -1;
		}
		int x = 0, y = 0;
		Block[][] b = moveField.obj.block;
		int width = moveField.obj.width, height = moveField.obj.height;
		for (int i = 2; i < 10; i++)
		{
			x = px + (((i + 1) >> 1) * (((i & 1) == 0) ? -1 : 1));
			y = py + 1;
			if (x < 1 || y < 1 || x >= width || y >= height)
			{
				continue;
			}
			if (b[x][y].type != 1 && b[x - 1][y].type != 1 && b[x][y - 1].type != 1 && b[x - 1][y - 1].type != 1)
			{
				break;
			}
		}
		return x | (y << 16);
	}

	public void e_round(int sx, int sy, int ex, int ey)
	{
		Block[][] b = moveField.obj.block;
		int width = moveField.obj.width, height = moveField.obj.height;
		// Equal corners select the whole map; otherwise the corners are ordered with XOR swaps and
		// clipped to the grid.
		if (sx == ex && sy == ey)
		{
			sx = sy = 0;
			ex = width - 1;
			ey = height - 1;
		}
		else
		{
			if (sx > ex)
			{
				sx ^= ex;
				ex ^= sx;
				sx ^= ex;
			}
			if (sy > ey)
			{
				sy ^= ey;
				ey ^= sy;
				sy ^= ey;
			}
			if (sx < 0)
			{
				sx = 0;
			}
			if (sy < 0)
			{
				sy = 0;
			}
			if (ex >= width)
			{
				ex = width - 1;
			}
			if (ey >= height)
			{
				ey = height - 1;
			}
		}

		int h = 0;
		for (int x = sx; x <= ex; x++)
		{
			for (int y = sy; y <= ey; y++)
			{
				if (b[x][y].type == 1)
				{
					// h sets a bit for each closed side: 4 left, 1 up, 8 right, 2 down. A side is
					// open when the neighbor is empty, or has attribute 9 while this tile does
					// not; map edges count as closed. 6 (left and down closed) gives type 4, 10
					// gives type 3, 5 gives type 6 and 9 gives type 5; other combinations stay
					// type 1.
					h = ((x > 0 && (b[x - 1][y].type == 0 || (b[x][y].attribute != 9 && b[x - 1][y].attribute == 9))) ? 0 : 4) | ((y > 0 && (b[x][y - 1].type == 0 || (b[x][y].attribute != 9 && b[x][y - 1].attribute == 9))) ? 0 : 1) | ((x + 1 < width && (b[x + 1][y].type == 0 || (b[x][y].attribute != 9 && b[x + 1][y].attribute == 9))) ? 0 : 8) | ((y + 1 < height && (b[x][y + 1].type == 0 || (b[x][y].attribute != 9 && b[x][y + 1].attribute == 9))) ? 0 : 2);
					if (h == 6)
					{
						b[x][y].type = 4;
					}
					else if (h == 10)
					{
						b[x][y].type = 3;
					}
					else if (h == 5)
					{
						b[x][y].type = 6;
					}
					else if (h == 9)
					{
						b[x][y].type = 5;
					}
				}
			}
		}

		Block.detectAllImage(b, width, height, apc);
	}

//-------------------------------------------------------------------------------------------------

	/**
	 * public field data script encoder
	 * @param m 含まれるエンティティ
	 * @param count エンティティ総数
	 * @return
	 */
	public String getFieldSptData(MyChara[][] m, int[] count)
	{
		// The header takes the base size, background color and name, so backColor must be set, as
		// setFieldSize ensures.
		String desc = "\r\n#SCRIPT_START\r\n\tFPRM\t" + moveField.obj.width + "," + moveField.obj.height + "," + backColor.getRed() + "," + backColor.getGreen() + "," + backColor.getBlue() + ",0,\"" + fieldName + "\"\r\n";
		String[] gm = _getFieldSptData(moveField.obj, false);
		desc += gm[0];
		String exp = gm[1] + "\r\n";
		Block[][] b = moveField.obj.block;
		int width = moveField.obj.width, height = moveField.obj.height;

		//WARP初期化部
		String wset = "";
		int x, y;
		// A warp line is written for each attribute 52 tile with another 52 directly below it;
		// from, to and stage are written as 0.
		for (y = 0; y + 1 < height; y++)
		{
			for (x = 0; x < width; x++)
			{
				if (b[x][y].attribute == 52 && b[x][y + 1].attribute == 52)
				{
					wset += "	WPBLC	" + x + "," + y + ",0,0,0	//fm,to,st\r\n";
				}
			}
		}

		//MoveField部
		String mset = "";
		String[] s = getMoveFieldScript();
		mset = s[0];
		String ext = s[1];

		//エンティティ
		String entity = "";
		MyChara c;
		if (m != null && count != null)
		{
			// Group 0 is written unconditionally. Groups 1 and up that have members become the
			// random appearance groups, reached by a JUMP built from "ENM", R# and the group
			// count; each is labeled *ENM n in order and, since rnum stays below result for every
			// written group, each ends with a jump to ENLT.
			for (int i = 0; i < count[0]; i++)
			{
				c = m[0][i];
				entity += _getEnemySpt(c);
			}
			//ランダム出現グループ-------------------------------
			int result = 0;
			for (int i = 1; i < m.length; i++)
			{
				if (count[i] > 0)
				{
					result++;
				}
			}
			if (result > 0)
			{
				entity += "	JUMP	\"ENM\"+R#" + result + "\r\n";
			}
			int rnum = 0;
			for (int i = 1; i < m.length; i++)
			{
				if (count[i] > 0)
				{
					entity += ("*ENM" + rnum);
					for (int j = 0; j < count[i]; j++)
					{
						c = m[i][j];
						entity += _getEnemySpt(c);
					}
					if (rnum < result)
					{
						entity += "	JUMP	\"ENLT\"\r\n";
					}
					rnum++;
				}
			}
		}

		String body = desc + mset + wset + entity;
		//------------------------------------------
		body += "	\r\n*ENLT	BGM	-1\r\n";

		//inscreen : 左右
		int py;
		// For each left-edge row whose edge tile is not type 1 and which has non-empty tiles below
		// in the first two columns, an INSCH line covers up to 15 rows ending at that row. Row 20
		// gives start 6 and height 15; row 5 gives start 0 and height 6. The trailing comment goes
		// one row lower when the neighbor below is type 4; the right edge mirrors this with type
		// 3.
		for (py = 1; py < height - 1; py++)
		{
			if (b[0][py].type == 1 || b[0][py + 1].type == 0 || b[1][py + 1].type == 0)
			{
				continue;
			}
			body += "	INSCH	0," + (py - 15 < 0 ? 0 : py - 14) + ",1," + (py < 15 ? py + 1 : 15) + ",0,2,0	// 2," + (py + ((b[1][py + 1].type == 4) ? 1 : 0)) + "\r\n";
		}
		for (py = 1; py < height - 1; py++)
		{
			if (b[width - 1][py].type == 1 || b[width - 1][py + 1].type == 0 || b[width - 2][py + 1].type == 0)
			{
				continue;
			}
			body += "	INSCH	" + (width - 1) + "," + (py - 15 < 0 ? 0 : py - 14) + ",1," + (py < 15 ? py + 1 : 15) + ",0,2,0	// " + (width - 2) + "," + (py + ((b[width - 2][py + 1].type == 3) ? 1 : 0)) + "\r\n";
		}

		// After the entry code come the base layer's label stubs, then the added layers' stubs,
		// then the end marker.
		body += "	EXIT\r\n*MYDEAD	EXIT\r\n\r\n";


		//＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞
		body += exp;
		body += ext;

		body += "#SCRIPT_END" + "\r\n";
		//＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞
		return body;
	}

	private static String _getEnemySpt(MyChara c)
	{
		// Positions are written as tiles. ctype 9, 15 and 16 add v0; 17 adds v0 and v1; 24, 27, 8
		// and 30 add d0; and 31 adds a fixed R#3.
		String gt = "	CH_AP	" + ((c.x / 16) >> 16) + "," + ((c.y / 16) >> 16) + "," + c.ctype + "," + c.csubType + ",-2,\"\"";
		if (c.ctype == 9 || c.ctype == 15 || c.ctype == 16)
		{
			gt += ",0," + c.v0;
		}
		else if (c.ctype == 31)
		{
			gt += ",0,R#3";
		}
		else if (c.ctype == 17)
		{
			gt += ",0," + c.v0 + "," + c.v1;
		}
		else if (c.ctype == 24 || c.ctype == 27 || c.ctype == 8 || c.ctype == 30)
		{
			gt += ",0," + c.d0;
		}
		gt += "\r\n";
		return gt;
	}

	/**
	 * get the other fields script.
	 * return String[] = {main script String,exclusive script;}
	 */
	public String[] getMoveFieldScript()
	{
		// Walks from the tail back toward the head, so layers come out in the order getMoveField
		// numbers them from 1; the base layer is left out.
		String[] s = {"", ""};
		BiListObject mf = moveField;
		while (mf.next != null)
		{
			mf = mf.next;
		}
		while (mf != moveField)
		{
			String[] gn = _getFieldSptData(((MoveField)mf.obj), true);
			s[0] += gn[0];
			s[1] += gn[1];
			mf = mf.prev;
		}
		return s;
	}

	/**
	 * 移動フィールドデータのスクリプト化
	 */
	private String[] _getFieldSptData(MoveField m, boolean moving)
	{
		// Layers with atri below 0 are written tile by tile. Added layers first get an MFPRM line
		// with the size, the center in pixels scaled by 10/16, and path triples ending in -1. Then
		// come one FBLC row of type characters and one FATR row of attribute characters per map
		// row.
		String mset = "", exsp = "";
		int width = m.width, height = m.height;
		int id = m.id;
		Block[][] b = m.block;
		if (m.atri < 0)
		{
			if (moving)
			{
				mset += "	MFPRM	" + width + "," + height + "," + ((m.cX * 10 / 16) >> 16) + "," + ((m.cY * 10 / 16) >> 16) + ",";
				for (int i = 0; i < m.plen; i++)
				{
					mset += (m.move[i * 3] / 16) + "," + (m.move[i * 3 + 1] / 16) + "," + m.move[i * 3 + 2] + ",";
				}
				mset += "-1\r\n";
			}
			String gg;
			int x, y;
			//type
			for (y = 0; y < height; y++)
			{
				gg = "	FBLC	\"";
				for (x = 0; x < width; x++)
				{
					gg += getCharFromNum(b[x][y].type);
				}
				gg += "\"\r\n";
				mset += gg;
			}
			mset += "	\r\n";
			//attribute
			int swicount = 0, mswicount = 0, mccount = 0;
			for (y = 0; y < height; y++)
			{
				gg = "	FATR	\"";
				for (x = 0; x < width; x++)
				{
					int atr = b[x][y].attribute;
					gg += getCharFromNum(atr);
					// Label stubs are numbered per layer ID in row-major order: 19 and 20 give
					// *SW, 21 also gives *SWD, 22 to 30 give *MSW only at the top of a vertical
					// run, and 46 on a type 1 tile gives *MC.
					if (atr == 19 || atr == 20)
					{
						exsp += "*SW" + id + "_" + swicount + "	\r\n	EXIT\r\n";
						swicount++;
					}
					else if (atr == 21)
					{
						exsp += "*SW" + id + "_" + swicount + "	\r\n	EXIT\r\n*SWD" + id + "_" + swicount + "	EXIT\r\n";
						swicount++;
					}
					else if (atr >= 22 && atr <= 30 && (y <= 0 || b[x][y - 1].attribute != atr))
					{
						exsp += "*MSW" + id + "_" + mswicount + "	\r\n	EXIT\r\n";
						mswicount++;
					}
					else if (atr == 46 && b[x][y].type == 1)
					{
						exsp += "*MC" + id + "_" + mccount + "	\r\n	EXIT\r\n";
						mccount++;
					}
				}
				gg += "\"\r\n";
				mset += gg;
			}
			mset += "	\r\n";
		}
		else
		{
			// Other layers become one MBLC line with the inner size (width and height minus 2),
			// the path triples, atri and -1.
			mset += "	MBLC	" + (m.width - 2) + "," + (m.height - 2) + ",";
			for (int i = 0; i < m.plen; i++)
			{
				mset += (m.move[i * 3] / 16) + "," + (m.move[i * 3 + 1] / 16) + "," + m.move[i * 3 + 2] + ",";
			}
			mset += m.atri + ",-1\r\n";
		}
		return new String[]{mset, exsp};
	}

	public static char getCharFromNum(int i)
	{
		// Inverse of toNum for 0 to 61; any other value becomes 'x', which toNum reads back as 59.
		return (char)((i >= 0 && i <= 9) ? '0' + i : ((i >= 10 && i <= 35) ? 'A' + (i - 10) : ((i >= 36 && i <= 61) ? 'a' + (i - 36) : 'x')));
	}

//-------------------------------------------------------------------------------------------------

	public void resetBlockFlag()
	{
		// Empties the moving-block list, which also drops warp blocks added by settingWarpBlock.
		// On the base layer it then clears bits 16 to 23 of flag for attributes 19, 20, 32 and 33,
		// and turns off the second image on every tile.
		moveBlock.next = null;
		int height, width;
		Block[][] b = moveField.obj.block;
		width = moveField.obj.width;
		height = moveField.obj.height;
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				if ((b[i][j].attribute >= 19 && b[i][j].attribute <= 20) || (b[i][j].attribute >= 32 && b[i][j].attribute <= 33))
				{
					b[i][j].flag &= 0xff00ffff;
				}
				b[i][j].setUseIm2(false);
			}
		}
	}


}
