/*
 * Maps up to MAX_KEY key codes and mouse buttons to slots and turns AWT events into per-frame
 * state. Listener calls only set justHit or clear pressCnt. render(), called once per frame, turns
 * justHit into pressCnt 1 and counts the frames a key is held. The is/get queries read that state,
 * so they change only after render() runs.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// インターフェイスで、キーの登録と状態
class KeyManager implements KeyListener, MouseListener {

	// 使用キーの個数
	public static final int MAX_KEY = 16;
	// ヒットとみなす押下フレーム数
	public static final int KEY_HIT_CNT = 10;
	// キーロール発生の許可フレーム数
	public static final int KEY_ROLL_ALLOW = 24;

	// キー設定
	private Key[] key;
	public boolean enable;

	// コンストラクタ
	public KeyManager(int[] config) {
		key = new Key[MAX_KEY];
		for (int i = 0; i < MAX_KEY; i++) {
			int k;
			// Slots beyond config get a code that no key or mouse button produces.
			if (i < config.length) {
				k = config[i];
			} else {
				k = Integer.MIN_VALUE;
			}
			key[i] = new Key(k);
		}
		enable = true;
	}

	// ステータスをニュートラルに戻す
	public void reset() {
		for (int i = 0; i < MAX_KEY; i++) {
			key[i].pressCnt = 0;
			key[i].khitRoll = key[i].roll = 0;
			key[i].noHitCnt = key[i].noHitCnt2 = 0;
		}
	}

	// 状態更新
	public void render() {
		for (int i = 0; i < MAX_KEY; i++) {
			if (key[i].pressCnt > 0) {
				key[i].pressCnt++;
			} else if (key[i].justHit) {
				key[i].roll++;
				key[i].khitRoll++;
				key[i].pressCnt = 1;
				key[i].justHit = false;
			} else {
				key[i].noHitCnt2++;
				if (key[i].noHitCnt2 > KEY_ROLL_ALLOW) {
					key[i].khitRoll = 0;
				}
			}
			// noHitCnt counts frames since the last press event, held or not, and roll returns to
			// 0 after 24 of them. noHitCnt2 above counts only frames with the key up, so khitRoll
			// survives long holds. For example, presses 20 frames apart keep adding to roll, while
			// a 25-frame gap resets it before the next press counts as 1.
			key[i].noHitCnt++;
			if (key[i].noHitCnt > KEY_ROLL_ALLOW) {
				key[i].roll = 0;
			}
		}
	}

	// キーが押されているか
	public boolean isKeyDown(int i) {
		return key[i].pressCnt > 0;
	}

	// 押し始めてKEY_HIT_CNTフレーム未満か
	public boolean isKeyHit(int i) {
		return key[i].pressCnt > 0 && key[i].pressCnt < KEY_HIT_CNT;
	}

	// 押した瞬間か
	public boolean isKeyJustHit(int i) {
		return key[i].pressCnt == 1;
	}

	// 押した瞬間の判定を取り消す
	public void downJustHit(int i) {
		// Moves the key from 1 to 2, so later isKeyJustHit calls in the same frame see no fresh
		// press.
		if (key[i].pressCnt == 1) {
			key[i].pressCnt++;
		}
	}

	// 通算繋がってるキーを押した数
	public int getKeyRoll(int i) {
		return key[i].roll;
	}

	// 通算繋がったヒットした数
	public int getKeyHitRoll(int i) {
		return key[i].khitRoll;
	}

	// 押し始めてからの継続フレーム数
	public int getKeyPressCnt(int i) {
		return key[i].pressCnt;
	}

	// キーコードの割り当て
	public void setKeyConfig(int i, int k) {
		key[i].setKeyConfig(k);
	}

	// 割り当てられたキーコードの取得
	public int getKeyConfig(int i) {
		return key[i].config;
	}

	// 押下中キーのビットマスク
	public int getKeyMask() {
		int mask = 0;
		for (int i = 0; i < MAX_KEY; i++) {
			// Bit i is set while slot i is held; MAX_KEY 16 fits in an int.
			mask |= (key[i].pressCnt > 0 ? 1 << i : 0);
		}
		return mask;
	}

	// キーの名前の取得
	public String getKeyName(int i) {
		return KeyEvent.getKeyText(key[i].config);
	}

	// キーの下請け
	class Key {
		// 継続時間カウント
		public int pressCnt;
		// ロールカウント
		public int roll;
		// ヒットロールカウント
		public int khitRoll = 0;
		// 無押下カウンタ
		public int noHitCnt;
		// 無押下カウンタ２
		public int noHitCnt2;
		// 割り当てられたキーコード
		public int config;
		// そのキーが押下されたばかりか否か
		public boolean justHit;

		// コンストラクタ
		public Key() {
			this(-1);
		}

		// コンストラクタ
		public Key(int k) {
			roll = 0;
			pressCnt = 0;
			noHitCnt2 = noHitCnt = 0;
			config = k;
			justHit = false;
		}

		// キーコンフィグ
		public void setKeyConfig(int k) {
			config = k;
		}

		// キーコンフィグリターン
		public int getKeyConfig() {
			return config;
		}
	}

	// JAVAで絶対必要とされる処理
	public void keyPressed(KeyEvent e) {
		if (enable) {
			downKey(judgeKey(e.getKeyCode()));
		}
	}

	// JAVAで絶対必要とされる処理
	public void keyReleased(KeyEvent e) {
		if (enable) {
			upKey(judgeKey(e.getKeyCode()));
		}
	}

	// JAVAで絶対必要とされる処理
	public void keyTyped(KeyEvent e) {
	}

	// JAVAで絶対必要とされる処理
	public void mouseClicked(MouseEvent e) {
	}

	// JAVAで絶対必要とされる処理
	public void mouseEntered(MouseEvent e) {
	}

	// JAVAで絶対必要とされる処理
	public void mouseExited(MouseEvent e) {
	}

	// JAVAで絶対必要とされる処理（マウスボタンは負の番号で扱う）
	public void mousePressed(MouseEvent e) {
		if (enable) {
			// Buttons are negated so they cannot clash with key codes; a config entry of -1
			// matches button 1.
			downKey(judgeKey(-e.getButton()));
		}
	}

	// JAVAで絶対必要とされる処理
	public void mouseReleased(MouseEvent e) {
		if (enable) {
			upKey(judgeKey(-e.getButton()));
		}
	}

	// キー押下時の処理
	public void downKey(int i) {
		// Repeated key-down events while a key is held are ignored, which keeps OS auto-repeat
		// from counting as new presses.
		if (i >= 0 && key[i].pressCnt <= 0) {
			key[i].noHitCnt = key[i].noHitCnt2 = 0;
			key[i].justHit = true;
		}
	}

	// キー離した時の処理
	public void upKey(int i) {
		if (i >= 0) {
			key[i].pressCnt = 0;
			key[i].justHit = false;
		}
	}

	// キーコードから登録番号を取得（なければ-1）
	public int judgeKey(int k) {
		// The first matching slot wins when codes repeat; no match returns -1, which downKey and
		// upKey ignore.
		int i = 0;
		for (i = 0; i < MAX_KEY; i++) {
			if (key[i].getKeyConfig() == k) {
				break;
			}
		}
		if (i >= MAX_KEY) {
			i = -1;
		}

		return i;
	}
}
