//イベントを実行しうるエリア
class InterruptArea {

	public AppletCapsule apc;

	// エリア座標
	public int x, y, w, h;

	// このスクリプトを呼び出す（スクリプト参照のみ）
	public String script;
	// （type=0中にいる間実行、1入った瞬間のみ実行、2中にいる間実行（falseを返す）、3マップ移動）
	public int type;

	// マップ移動割り出し用
	public int stg, mvX, mvY;

	// 最後に入っているか否か
	public boolean lastIn;

	public InterruptArea(int x, int y, int w, int h, String script, int type,
			AppletCapsule apc) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.script = script;
		this.type = type;
		this.apc = apc;
		lastIn = false;
		mvX = mvY = 0;
		stg = 0;
	}

	// イベントを使用せず直接移動する場合はこれを使う
	public InterruptArea(int x, int y, int w, int h, int stg, int mvX, int mvY,
			AppletCapsule apc) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.apc = apc;
		type = 3;
		script = "";
		lastIn = false;
		this.stg = stg;
		this.mvX = mvX;
		this.mvY = mvY;
	}

	// 割り込みチェック
	public boolean interruptCheck(MyObj2 p) {
		// The position goes from fixed point to pixels; blcW/blcH act as half-extents in an
		// overlap test against the rectangle.
		int mx = (p.x >> 16);
		int my = (p.y >> 16);
		boolean han = false;
		if (mx + p.blcW > x && mx - p.blcW < x + w && my + p.blcH > y
				&& my - p.blcH < y + h) {
			// Only types 0 and 3 return true; type 2 runs the script on every call like type 0 but
			// returns false.
			if (type == 0) {
				// 中に入ってるあいだ実行
				han = true;
				apc.applet.interrupt(script);
			} else if (type == 1) {
				// 入った瞬間だけ
				if (!lastIn) {
					apc.applet.interrupt(script);
				}
			} else if (type == 2) {
				// （すべてのタイミングで呼ばれる）
				apc.applet.interrupt(script);
			} else if (type == 3) {
				// 次の地点へ飛ぶ
				han = true;
				// Type 3 moves the map directly and never uses script.
				apc.applet.moveMap(stg, mvX, mvY);
			}
			// lastIn holds the previous call's result, so type 1 fires only on the call where the
			// object first overlaps.
			lastIn = true;
		} else {
			lastIn = false;
		}
		return han;
	}

}
