import sellator.SellaTor;
import sellator.SellaTorManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// ゲームを動かすAppletを主体とするクラス

public final class MainApplet extends AbstractApplet {

	private KeyManager keyManager; // キー管理クラス のオブジェクト
	private SellaTorManager scriptManager;

	private BiListObject<MyChara> charaList;
	private BiListObject<Tama> tamaList;
	private BiListObject<Person> personList;

	public Liese liese; // リーゼ
	
	private int flcnt; // 全画面の点滅カウンタ
	private int mflcnt; // flcnt の最大値
	private int repcnt; // 回復エフェクトカウンタ
	private int viscnt; // 透視用カウンタ
	public AlphaComposite visibleComposite; // 透視用の描画効果
	private boolean canTalk; // 会話可能か

	// 描画情報
	private AppletCapsule apc;

	// 指定座標の人物の向きを設定(dir=-1なら自動で向く)
	public boolean setPersonToRight(int x, int y, int dir) {
		for (BiListObject<Person> bo = personList.next; bo != null; bo = bo.next) {
			// Division binds before the shift, so this compares the pixel position divided by 16
			// with x and y. Only the first matching person is changed.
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
		if (gameStatus == 5)
			return false; // ステータス5のときは実行しない
		boolean b = false;
		try {
			SellaTor s = scriptManager.getScriptIncludeLabel(label);
			// A missing label goes through the same catch path as a failed run.
			if (s == null)
				throw new NullPointerException("<interrupt>ラベルが見つから"
						+ "ない:" + label);
			scriptManager.runScript(s, label);
			b = true;
		} catch (Exception e) {
			printMessage(e.toString());
			// On any failure, liese.ctrl is set to 2, the same value charaAllStop(false) gives
			// her.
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
		// Counted in frames, the same as repcnt.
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
			if (t.tp.attribute == 13) {
				// フレアが存在
				x1 = (x - t.x) * 0.0000152587890625; // 2^16で割る
				y1 = (y - t.y) * 0.0000152587890625; // 2^16で割る
				// The radius is in pixels, so size 1 gives 33.
				r = 15 + t.size * 18;
				if (x1 * x1 + y1 * y1 < r * r)
					return true;
			}
		}
		return false;
	}

	// フィールドの点滅
	public void flashField(int fl_cnt) {
		// mflcnt keeps the starting value while flcnt counts down from it.
		mflcnt = fl_cnt;
		this.flcnt = fl_cnt;
	}

	// 全キャラ屠る
	public void deadChara(boolean friendP) {
		BiListObject<MyChara> bo = charaList.next;
		for (; bo != null; bo = bo.next) {
			MyChara c = bo.obj;
			// Types 70 and above and id 1 are never killed. Without friendP, only negative numbers
			// die.
			if (c.ctype < 70 && (friendP || c.number < 0) && c.id != 1)
				c.dead();
		}
	}

	// 全キャラ消去
	public void nullChara() {
		BiListObject<MyChara> bo = charaList.next, temp;
		for (; bo != null; bo = temp) {
			MyChara c = bo.obj;
			// The next link is read before remove() so the walk can continue after this node is
			// unlinked.
			temp = bo.next;
			if (c.ctype < 70) {
				bo.obj.toNull();
				bo.remove();
			}
		}
	}

	// リーゼ以外のキャラが全滅しているか
	public boolean isCharaAllDead() {
		BiListObject<MyChara> bo = charaList.next;
		// An empty list counts as all dead.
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
		int ctrl = b ? 3 : 1;
		// When released, liese gets 2 rather than the 1 given to the others.
		liese.ctrl = b ? 3 : 2;
		BiListObject<MyChara> bo = charaList.next;
		for (; bo != null; bo = bo.next)
			bo.obj.ctrl = ctrl;
	}

	// 全キャラのスクリプト制御/解除
	public void charaAllScript(boolean b) {
		int ctrl = b ? 0 : 1;
		// When released, liese gets 2 rather than the 1 given to the others.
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
		// cnt counts frames at 60 per second, so h is in hundredths of a second. For example, 3723
		// frames gives h = 6205, which prints "1分02 秒 05". The product cnt * 100 overflows int for
		// very large cnt.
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
			// Each dot starts r * size pixels out in fixed point, with a velocity pointing back
			// toward (x, y).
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
		String s = loadGame("MGC_KEYCON");
		if (!s.isEmpty()) {
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(s);
			// The read order must match saveKeyConfig exactly, including 11 before 10 and the
			// preference slots 0, 1, 2, 5, 6. If the stored string is short, the remaining keys
			// keep their current values.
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
		// The field order here is what loadKeyConfig expects. Reordering either method shifts
		// every binding that follows.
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
