// 当たり判定処理の中心となるクラス
class HitJudgeEngine {
	// 16bit固定小数の1
	public static final int I16 = 65536;
	// 16bit固定小数のシフト量
	public static final int I16S = 16;
	// 16bitの逆数
	public static final double D16 = 1.52587890625e-05;
	// 32bitの逆数
	public static final double D16D = 2.3283064365386963e-10;
	// 最大BLOCK数
	public static final int MAX_BLOCK_WIDTH = 128;
	// ヒット判定を行う限度
	public static final int MAX_SEARCH = 65536;

	// 分割レベル（３～１５）
	private int division;
	// 判定時に渡る最大のサイズ
	private double maxAtflSize;// コンストラクタ内で初期化

	// aroot=攻撃判定、（リスト構造になっている）
	private BiListObjectA aroot[][]; // コンストラクタ内で初期化
	// 大きすぎるので、リストに登録されてる攻撃判定
	private BiListObjectA asroot;// コンストラクタ内で初期化
	// hroot=やられ判定
	private BiListObject<MyObj2> hroot; // コンストラクタ内で初期化
	// 今のやられ判定データ数
	private int htblLen; // = 0
	// 今の攻撃判定データ数
	private int atflLen;// = 0

	public HitJudgeEngine() {
		this(6);
	}

	public HitJudgeEngine(int pDivision) {
		// 空間パーティションのレベルの設定
		if (pDivision < 3 || pDivision >= 16) {
			System.out.println("<HitJudgeManager>分割レベルが3以上16未満でないので6を使用");
			pDivision = 6;
		}
		division = pDivision;
		// Half the block width in pixels; for example division 6 gives 64-pixel blocks and 32
		// here. getAtflRoot sends larger fields to asroot, so a field kept in a block reaches at
		// most this far past the block, and hitRender widens its search by the same amount.
		maxAtflSize = 1 << (division - 1);

		// 攻撃判定
		aroot = new BiListObjectA[MAX_BLOCK_WIDTH][MAX_BLOCK_WIDTH];

		for (int i = 0; i < MAX_BLOCK_WIDTH; i++) {
			for (int j = 0; j < MAX_BLOCK_WIDTH; j++) {
				// Each cell is a list head whose next points to the first real node; the head
				// itself never carries a field.
				aroot[i][j] = new BiListObjectA();
			}
		}

		// やられ判定
		hroot = new BiListObject<>();

		// 大きすぎる攻撃判定
		asroot = new BiListObjectA();
		htblLen = 0;
		atflLen = 0;

	}

	// リセット
	public void reset() {
		// 分割した攻撃判定のリセット
		for (int i = 0; i < MAX_BLOCK_WIDTH; i++) {
			for (int j = 0; j < MAX_BLOCK_WIDTH; j++) {
				// Besides unlinking every node, this clears each field's token, so a later
				// addAttackField sees null and does not decrement atflLen.
				BiListObjectA p = aroot[i][j].next;
				while (p != null) {
					AttackField a = p.obj;
					a.token.obj = null;
					a.token = null;

					p.prev = null;
					BiListObjectA p2 = p.next;
					p.next = null;
					p = p2;
				}
				aroot[i][j].prev = null;
				aroot[i][j].next = null;
			}
		}
		// 大きすぎる攻撃判定のリセット
		BiListObjectA p = asroot.next;
		while (p != null) {
			AttackField a = p.obj;
			a.token.obj = null;
			a.token = null;

			p.prev = null;
			BiListObjectA p2 = p.next;
			p.next = null;
			p = p2;
		}

		// やられ判定のリセット
		BiListObject pb = hroot.next;
		while (pb != null) {
			MyObj2 a = (MyObj2) pb.obj;
			if (a.token != null) {
				a.token.obj = null;
			}
			a.token = null;

			pb.prev = null;
			BiListObject pb2 = pb.next;
			pb.next = null;
			pb = pb2;
		}
		hroot.prev = null;
		hroot.next = null;
		asroot.prev = null;
		asroot.next = null;

		// データ数の初期化
		htblLen = 0;
		atflLen = 0;
	}

	// あたり判定メインのレンダリング
	public void hitRender() {
		// 処理した攻撃判定数
		int ubuf = 0;

		// サイズが大きすぎる攻撃判定の移動呼び出し
		BiListObjectA p = asroot.next;
		while (p != null) {
			// The next node is saved first because removeAttackField unlinks p, and move() may
			// move the field to another list through traceAtflRoot.
			BiListObjectA p2 = p.next;
			AttackField q = p.obj;
			ubuf++;
			if (q.isActive()) {
				q.move();
			} else {
				removeAttackField(q);
			}
			p = p2;
		}

		// ブロック分割された攻撃判定の移動呼び出し
		for (int i = 0; i < MAX_BLOCK_WIDTH; i++) {
			for (int j = 0; j < MAX_BLOCK_WIDTH; j++) {
				p = aroot[i][j].next;
				while (p != null) {
					BiListObjectA p2 = p.next;
					AttackField q = p.obj;
					ubuf++;
					if (q.isActive()) {
						q.move();
					} else {
						removeAttackField(q);
					}
					p = p2;
				}
			}
		}

		// やられ判定ごとの判定
		int mbuf = 0;
		BiListObject p1 = hroot.next;
		while (p1 != null) {
			BiListObject p2 = p1.next;
			mbuf++;
			MyObj2 q = (MyObj2) p1.obj;
			// やられ判定が生きているとき
			if (q.isLive()) {
				// A live but disabled hittable stays registered and is not tested.
				if (q.isEnable()) {
					// 調べるブロックの範囲
					int x1 = (int) (q.x * D16 - q.size - maxAtflSize) >> division;
					int y1 = (int) (q.y * D16 - q.size - maxAtflSize) >> division;
					int x2 = (int) (q.x * D16 + q.size + maxAtflSize) >> division;
					int y2 = (int) (q.y * D16 + q.size + maxAtflSize) >> division;

					// サイズの大き過ぎる攻撃について
					hitRender_section(q, asroot);
					if (q.isLive()) {
						if (!(x1 < MAX_BLOCK_WIDTH && y1 < MAX_BLOCK_WIDTH
								&& x2 >= 0 && y2 >= 0)) {
							// 分割範囲外の時は分割された攻撃判定と当たらない
							p1 = p2;
							continue;
						}

						if (x1 < 0) {
							x1 = 0;
						}
						if (y1 < 0) {
							y1 = 0;
						}
						if (x2 >= MAX_BLOCK_WIDTH) {
							x2 = MAX_BLOCK_WIDTH - 1;
						}
						if (y2 >= MAX_BLOCK_WIDTH) {
							y2 = MAX_BLOCK_WIDTH - 1;
						}
						// [x][y]ブロックの攻撃判定とのチェック
						for (int x = x1; x <= x2; x++) {
							for (int y = y1; y <= y2; y++) {
								// ヒットレンダー
								hitRender_section(q, aroot[x][y]);
								// 倒された時点でこれ以上続ける必要はない
								if (!q.isLive()) {
									// Setting x to x2 lets the outer x++ end that loop as well
									// once break leaves the inner one.
									x = x2;
									// 死んだあたり判定を削除
									removeHittable(q);
									break;
								}
							}
						}
					} else {
						// 死んだあたり判定を削除
						removeHittable(q);
					}
				}
			} else {
				// 死んだあたり判定を削除
				removeHittable(q);
			}

			p1 = p2;
		}

		// 終了した攻撃判定と削除要求のある攻撃判定の削除
		p = asroot.next;
		// This final sweep removes fields that became inactive or were flagged by deadRequest
		// during the hit tests.
		while (p != null) {
			BiListObjectA p2 = p.next;
			AttackField q = p.obj;
			if (!q.isActive() || q.deadRequest) {
				removeAttackField(q);
			}
			p = p2;
		}
		for (int i = 0; i < MAX_BLOCK_WIDTH; i++) {
			for (int j = 0; j < MAX_BLOCK_WIDTH; j++) {
				p = aroot[i][j].next;
				while (p != null) {
					BiListObjectA p2 = p.next;
					AttackField q = p.obj;
					if (!q.isActive() || q.deadRequest) {
						removeAttackField(q);
					}
					p = p2;
				}
			}
		}

	}

	// あたりの下請け、小区域毎の判定の調査
	private void hitRender_section(MyObj2 q, BiListObjectA list) {
		// リスト破損時の無限ループ対策
		int outer = MAX_SEARCH;

		BiListObjectA p = list.next;
		while (p != null) {
			// The next node is saved because removeAttackField below may unlink p.
			BiListObjectA p2 = p.next;
			AttackField a = p.obj;

			if (a.enable) {
				if (a.isActive()) {
					// 自己判定は可能にするか
					if (a.id != q.id || -a.id == q.id) {
						// A hittable already recorded by addDamageTo is skipped.
						if (!a.isDamageTo(q)) {
							if (q.isHit(a.x, a.y, a.d)) {
								// Damage is twice dmg times a factor in (0.9, 1.1], rounded to
								// nearest; dmg 10 yields 18 to 22.
								double val = 2 * a.dmg * (1.1 - 0.2 * Math
										.random());
								q.damage((int) (val + 0.5), a);
								a.addDamageTo(q);

								a.attackHitted(q);
								// 倒された時点でこれ以上続ける必要はない
								if (!q.isLive()) {
									return;
								}
							}
						}
					}
				} else {
					// 終了した攻撃判定の削除
					removeAttackField(a);
				}
			}
			p = p2;

			// 例外処理
			if (outer-- <= 0) {
				System.out.println("<hitRender_section>関係崩壊");
				return;
			}
		}

	}

	// ---------------------------------
	// 【攻撃移動】
	// 攻撃のリスト間の移動はtraceAtflRoot(atfl, nroot);を使う。
	// ---------------------------------

	// 攻撃判定の登録、最初に座標の判定等含む（getAtflRoot）
	public void addAttackField(AttackField atfl) {
		BiListObjectA a = new BiListObjectA(atfl);
		// Re-adding a field that is already registered first unlinks its old node and undoes its
		// count, so atflLen stays correct.
		if (atfl.token != null) {
			atfl.token.remove();
			atflLen--;
		}
		atfl.token = a;
		BiListObjectA p = getAtflRoot(atfl.x, atfl.y, atfl.d);
		p.insertNext(a);
		atfl.deadRequest = false;
		atfl.setLastAtflRoot(p);
		// 登録数を加算
		atflLen++;
	}

	// 攻撃判定のリスト移動
	public void traceAtflRoot(AttackField atfl, BiListObjectA p) {
		// Needs a registered field (a non-null token); the node is reused and atflLen does not
		// change.
		atfl.token.remove();
		p.insertNext(atfl.token);
		return;
	}

	// やられ判定の追加
	public void addHittable(MyObj2 p) {
		BiListObject a = new BiListObject(p);
		p.token = a;
		hroot.insertNext(a);
		// 登録数を加算
		htblLen++;
	}

	// 攻撃判定を消す
	private void removeAttackField(AttackField atfl) {
		atfl.token.remove();
		atfl.token.obj = null;
		atfl.token = null;
		atfl.deadRequest = false;
		atflLen--;
	}

	// やられ判定の削除
	public void removeHittable(MyObj2 p) {
		// A second call is a no-op, so several removal paths in hitRender can reach the same
		// hittable.
		if (p.token == null) {
			return;
		}

		p.token.remove();
		p.token.obj = null;
		p.token = null;
		// 登録数を減算
		htblLen--;
	}

	// 攻撃判定の分割リスト取得
	public BiListObjectA getAtflRoot(int x, int y, double r) {
		// x and y are 16-bit fixed point, so shifting by 16+division gives the block index
		// directly; 200 pixels with division 6 gives block 3.
		int x2 = x >> (16 + division);
		int y2 = y >> (16 + division);

		// Oversized radii and positions off the 128x128 grid both go to asroot, which hitRender
		// always tests.
		if (r > maxAtflSize) {
			return asroot;
		} else if (x < 0 || y < 0 || x2 >= MAX_BLOCK_WIDTH
				|| y2 >= MAX_BLOCK_WIDTH) {
			return asroot;
		}

		return aroot[x2][y2];
	}

	// 現在の攻撃判定数の取得
	public int getAttackFieldLength() {
		return atflLen;
	}

	// 現在のやられ判定数の取得
	public int getHittableLength() {
		return htblLen;
	}

	// デバッグ表示（攻撃判定）
	public void debugDrawAttackField(Camera c) {
		for (int i = 0; i < MAX_BLOCK_WIDTH; i++) {
			for (int j = 0; j < MAX_BLOCK_WIDTH; j++) {
				BiListObjectA p = aroot[i][j].next;
				while (p != null) {
					p.obj.debugDraw(c);
					p = p.next;
				}
			}
		}

		BiListObjectA p = asroot.next;
		while (p != null) {
			p.obj.debugDraw(c);
			p = p.next;
		}
	}

	// デバッグ表示（やられ判定）
	public void debugDrawHittable(Camera c) {
		BiListObject p = hroot.next;
		while (p != null) {
			MyObj2 q = (MyObj2) p.obj;
			q.debugDraw(c);
			p = p.next;
		}
	}
}
