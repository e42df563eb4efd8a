import sellator.SellaTor;
import sellator.SellaTorListener;
import sellator.GVariable;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.imageio.ImageIO;

public final class MainApplet extends AbstractApplet {
	private SellaTor stageScript;	/* ステージスクリプト */
	private boolean runScript;	/* スクリプト実行フラグ */

	private Field field;
	private OP_Panel1 opPanel;

	/* ゲームの全キャラクタ */
	private BiListObject<MyChara> charaList;	/* 全キャラクタ */
	private BiListObject<Tama> tamaList;	/* 全玉 */
	private BiListObject<Effect> effectList;	/* 全エフェクト */
	private BiListObject<Person> personList;	/* 全特殊なキャラクタ(アイテムや書き込みなど) */

	public Liese liese;				/* 主人公 */

	private MessageBox[] messageBox;		/* 吹き出し -> [0]small用 [1]big用 */
	private boolean fadein;		/* 画面 */
	private boolean pfadein;	/* 主人公 */
	private boolean justClick;	/* 桁送りの時に連続入力を防ぐ */

	private int fcnt, mfcnt;	/* 画面 */
	private int pfcnt, mpfcnt;	/* 主人公 */
	private int fnameShowCnt;	/* マップ名表示 */

	/* デバッグ用：リーセを隠す */
	private boolean d_hydeLiese = false;

	/* ユーザーデータ */
	private int playTime;		/* プレイ時間 */
	private int[] eventFlag;	/* イベントフラグ */
	private int[] warpFlag;		/* ワープポイントフラグ */
	private int[] mapFlag;		/* マップを訪れたかフラグ */
	private int[] magicHistory;	/* 取得した魔法 */
	
	private int killChara;		/* 最大4095 */
	private int killCharaS;		/* 最大4095 */
	
	private int deadNum;		/* 死んだ回数 */
	private int missNum;		/* ミスの回数 */

	private SaveDataCapsule lastSaveData;		/* 最後にセーブしたデータ */
	private boolean canTalk;	/* 主人公の話かけ可能か */

	private int moveX = 0, moveY = 0;				/* ワープ座標 */

	/* player */
	private String playerName;
	private int[] dojoTime;

	/* message */
	private int littleMessageShowTime;	/* 時間経過で勝手に消える */

	/* STAGE ENTER SAVE DATA */
	private SaveDataCapsule stageEnterData;
	private int playerIdentifer;

	/* ミラーマジック用 */
	private int imShowCnt;
	private int imShowMaxCnt;
	
	
	class SellaTorAdapter implements SellaTorListener {
		public GVariable getGSpecialFunction(GVariable nf, GVariable v) {
			// Type 0 is the only form accepted as an integer index; v is both the argument and the
			// returned result.
			if(nf.type != 0) 
				throw new IndexOutOfBoundsException("<func>インデックスが非整数 : " + nf);
			MyChara chara;
			switch(nf.i) {
			case 0:
				chara = findChara(v.i);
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
				// For ctype 0 the maximum life comes from liese instead of the character's
				// parameters.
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
				// Values of 0xfffe and above show the unmeasurable text instead of a time.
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

		/**
		 * The thread starts in the constructor. _loadComplete becomes true even on failure, so
		 * poll isLoadComplete() and then treat a null getImage() as a failed load.
		 */
		private class _ImageLoader extends Thread {
			private volatile String _fname;
			private volatile Image _im;
			private volatile boolean _loadComplete;

			public _ImageLoader(String fname) {
				_fname = fname;
				_im = null;
				_loadComplete = false;
				start();
			}

			public Image getImage() {
				return _im;
			}

			public boolean isLoadComplete() {
				return _loadComplete;
			}

			public void run() {
				try {
					//メディアトラッカーを生成
					MediaTracker mt = new MediaTracker(MainApplet.this);
					_im = ImageIO.read(getResourceStream(_fname));
					mt.addImage(_im, 0);
					mt.waitForID(0);
				}
				catch(Exception e) {
					System.out.println("<_ImageLoader.run>" + e);
					_im = null;
				}
				_loadComplete = true;
			}
		}
	}
	
	/**
	 * Starts at 300 and subtracts one for each visited map among 0..383.
	 */
	private int getNonVisitMap() {
		int cnt = 300;
		for(int i = 0; i < 384; i++) {
			if(getMapFlag(i)) cnt--;
		}
		return cnt;
	}
	public int getLieseMagicLevel(int id) {
		if(liese == null) return 0;
		int lv = 0;
		for(int i = 0; i < liese.magic.length; i++) {
			if(liese.magic[i] != null && liese.magic[i].getID() == id) {
				// 0 means the magic is not held; a held magic with level 0 or less reports as 1.
				lv = liese.magic[i].getLv();
				if(lv <= 0) lv = 1;
				break;
			}
		}
		return lv;
	}
	public void showStageName(String name) {
		field.fieldName = name;
		// An empty name keeps at most 10 frames of the current display instead of restarting it; a
		// new name shows for 150.
		if(name.isEmpty())
			fnameShowCnt = fnameShowCnt > 10 ? 10 : fnameShowCnt;
		else fnameShowCnt = 150;
	}
	public void moveMap(int num, int x, int y) {
		// Same stage: only the position moves, and only while the script runs and no stage load
		// (2) is pending. Another stage: its script is loaded and scripting stops until it is
		// ready.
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
		// Map cells are 16 pixels, so cell 3 becomes 48.
		moveX = x * 16;
		moveY = y * 16;
		liese.stageMoveReady();

		canTalk = false;
		/* ミラーマジック解除処理 */
		if(imShowMaxCnt != 0) {
			// A negative count cancels active mirror magic.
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
		// -1 marks that no coordinate warp is applied.
		moveX = -1;

		canTalk = false;
	}

	public void gameInitialStart() {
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
		SaveDataCapsule sdc = new SaveDataCapsule();
		// lv 0 marks new data and lv -1 an undecodable save.
		if(s == null || s.equals(""))	//新規
			sdc.lv = 0;
		else if(sdc.decodePassword(s) != 0)
			sdc.lv = -1;
		opPanel.setSaveData(sdc);

	}

	public void gameCookieStart() {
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
		// The loaded data serves as both the stage-entry and last-save record.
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
		subStatus = 5;
		mfcnt = 32;
		fcnt = 32;
		opPanel.setVisible(false);
		fadein = false;
		liese.resetLiese();
	}

	/**
	 * Pairs with talkEnd, which restarts characters and fields stopped here.
	 */
	public void talkReady() {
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
		gameStatus = 1;
		subStatus = 0;
		// Cutting after each head empties the lists but keeps the head nodes.
		tamaList.next = null;
		charaList.next = null;
		field.jlIndex = 0;
		effectList.next = null;
		loadCookieData();
	}

	/* ユーザー情報ロードセーブ */
	public void setEventFlag(int nf) {
		// The flag number picks a 32-bit word (nf >> 5) and a bit (nf & 31); e.g. 40 is word 1,
		// bit 8. With 7 words, valid flags are 0..223.
		int x = nf >> 5 & 255;
		if(x < 0 || x >= 7) return;
		// Checked before the bit is set, so this runs only the first time flag 31 is raised.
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
		// Same layout as event flags, with 4 words for warp points 0..127.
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
		// Same layout, with 12 words for maps 0..383.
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
		// Only the highest level reached is kept.
		if(magicHistory[id] < lv) magicHistory[id] = lv;
	}
	/**
	 * キャラ撃破数
	 **/
	public void incKillChara(int i) {
		// Both counters stop at 0x0fff (4095); i == 0 also counts toward the second one.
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
		// The request is dropped while either box is showing.
		if(!messageBox[0].isActive() && !messageBox[1].isActive()) {
			messageBox[0].setMessage(s, s2);
			littleMessageShowTime = time;
		}
	}
	/* キャラクタ */
	public void addChara(MyChara ch) {
		charaList.insertNext(new BiListObject<MyChara>(ch));
	}
	public void addTama(Tama tama) {
		tamaList.insertNext(new BiListObject<Tama>(tama));
	}
	public void addEffect(Effect effect) {
		effectList.insertNext(new BiListObject<Effect>(effect));
	}
	public MyChara findChara(int number) {
		// Number 0 always returns the list head; the loop below starts after it, so the head is
		// never matched by number.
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
		// The list head is skipped while hidden, since findChara(0) treats the head as its own
		// entry.
		BiListObject<MyChara> cur = d_hydeLiese ? charaList.next : charaList;
		while(cur != null) {
			MyChara chara = cur.obj;
			cur = cur.next;
			// A non-negative id excludes characters with that id; a negative id keeps only
			// characters whose id equals -id.
			if(id == chara.id || id < 0 && -id != chara.id) continue; 
			if(ctype >= 0 && chara.ctype != ctype) continue;
			if(!flag && chara.invisible) continue;
			if(!chara.isLive() || !chara.searchEnable) continue;
			// Coordinates are 16.16 fixed point; 1.52587890625e-05 is 1/65536, so a raw difference
			// of 65536 becomes 1.0 here. The distance stays squared, so srchRange is compared as a
			// squared value.
			double tmp1 = (chara.x - x) * 1.52587890625e-05;
			double tmp2 = (chara.y - y) * 1.52587890625e-05;
			double tmpSrchRange = tmp1 * tmp1 + tmp2 * tmp2;	/* 距離 */
			// Shrinking srchRange to each hit leaves the nearest match at the end; an equal
			// distance keeps the earlier one.
			if(tmpSrchRange < srchRange) {
				srchRange = tmpSrchRange;		/* 検索範囲 */
				tmpMover = chara;
			}
		}
		return tmpMover;
	}
	/**
	 * Unlike searchEnemy, this collects matches in list order rather than the nearest, ignores
	 * searchEnable, and stops once ctrl is full. Returns how many slots were filled.
	 */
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
			if(chara.id == id && chara.invisible) cnt++;
		}
		return cnt;
	}

	public boolean removePerson(int x, int y) {
		BiListObject<Person> cur = personList.next;
		while(cur != null) {
			// Converts fixed point to 16-pixel cells. Only the first person in that cell is
			// removed.
			if(cur.obj.x / 16 >> 16 == x && cur.obj.y / 16 >> 16 == y) {
				cur.remove();
				return true;
			}
			cur = cur.next;
		}
		return false;
	}
}
