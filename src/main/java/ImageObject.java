/*
 * Holds up to imLen images with their own center points, picks one by imId, and draws it through a
 * temporary affine transform. Positions and centers are 16-bit fixed point, where one pixel is
 * 65536. setImageData fills a slot. Each draw overload stores drx/dry, then draw(Graphics2D) moves
 * to that point, rotates by drr (r is only stored and copied), mirrors if rev is set, scales by
 * size, and restores the transform.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

//画像1つをオブジェクトした画像重用のクラス
class ImageObject {
	// ユーティリティ
	public static final double D16 = 1.52587890625e-05;// 16bitの逆数
	public static final int I16 = 65536;// Math.pow(2, 16);

	// 画像（相対）座標
	public int x, y;
	// 描画位置
	public int drx, dry;
	// 角度
	public double r;
	// 左右反転
	public boolean rev;
	// 描画サイズ（変倍）
	public double size;
	// 描画角度
	public double drr;
	// 画像番号
	public int imId;
	// 画像個数
	public final int imLen;
	// 画像配列
	public Image[] im;
	// 画像中心配列x
	public int[] icx;
	// 画像中心配列y
	public int[] icy;
	// 画像幅
	public int[] imW;
	// 画像高さ
	public int[] imH;
	// 透明度
	public float alpha;
	// ＵＩ関連
	public AppletCapsule apc;

	// --------------------
	// コンストラクタ
	// --------------------
	public ImageObject(AppletCapsule apc) {
		this(apc, 4);
	}

	// --------------------
	// コンストラクタ
	// --------------------
	public ImageObject(AppletCapsule apc, int n) {
		// The arrays all get length n, and reset() then fills them with null and zero, so a new
		// object draws nothing until imId is set to a filled slot.
		imLen = n;
		im = new Image[imLen];
		icx = new int[imLen];
		icy = new int[imLen];
		imW = new int[imLen];
		imH = new int[imLen];

		this.apc = apc;
		reset();
	}

	/**
	 * Copies the references to p's images, not pixel data, so both objects share the same Image
	 * instances.
	 */
	public ImageObject(ImageObject p, AppletCapsule apc) {
		imLen = p.imLen;
		im = new Image[imLen];
		icx = new int[imLen];
		icy = new int[imLen];
		imW = new int[imLen];
		imH = new int[imLen];

		this.apc = apc;
		reset();
		for (int i = 0; i < imLen; i++) {
			this.im[i] = p.im[i];
			this.icx[i] = p.icx[i];
			this.icy[i] = p.icy[i];
			this.imW[i] = p.imW[i];
			this.imH[i] = p.imH[i];
			this.x = p.x;
			this.y = p.y;
			this.r = p.r;
			this.imId = p.imId;
			this.alpha = p.alpha;
			this.rev = p.rev;

		}
	}

	// --------------------
	// リセット
	// --------------------
	public void reset() {
		imId = -1;
		x = y = 0;
		drx = dry = 0;
		drr = r = 0d;
		size = 1d;
		alpha = 1f;
		rev = false;

		for (int i = 0; i < imLen; i++) {
			im[i] = null;
			icx[i] = icy[i] = 0;
			imW[i] = imH[i] = 0;
		}
	}

	// **************読み込みコマンド**************

	// id=画像ＩＤ、i=画像、x=中心座標x（ピクセル）、y=中心座標y（ピクセル）
	public void setImageData(int id, Image i, double x, double y) {
		// Converts pixel centers to fixed point; for example 12.5 becomes 819200.
		setImageData(id, i, (int) (x * I16), (int) (y * I16));
	}

	// id=画像ＩＤ、x,y,w,h=MyImageから取得する画像の指定
	public void setImageData(int id, int x, int y, int w, int h) {
		// MyImage's integer centers are shifted left 16 to reach the same fixed-point form as the
		// other overloads.
		setImageData(id, MyImage.getImage(x, y, w, h), MyImage.getImageCenterX(
				x, y, w, h) << 16, MyImage.getImageCenterY(x, y, w, h) << 16);
	}

	// id=画像ＩＤ、i=画像、x=中心座標x（16bit固定小数）、y=中心座標y（16bit固定小数）
	public void setImageData(int id, Image i, int x, int y) {
		// Out-of-range ids are ignored silently, which keeps the unchecked array writes below in
		// bounds.
		if (id < 0 || id >= imLen) {
			return;
		}
		this.im[id] = i;

		this.icx[id] = x;
		this.icy[id] = y;
		// A null image records size 0x0, and draw() later skips that slot.
		imW[id] = (i != null ? i.getWidth(null) : 0);
		imH[id] = (i != null ? i.getHeight(null) : 0);
	}

	// ************************
	// 描画
	// ************************
	// 画像描画g=グラフィック、x=画面描画座標x、y=画面描画座標y
	public void draw(Graphics2D g, double x, double y) {
		// Pixel coordinates become fixed point; the int overload takes values that are already
		// shifted.
		drx = (int) (x * I16);
		dry = (int) (y * I16);
		draw(g);
	}

	// 画像描画（高速アクセス）g=グラフィック、x=画面描画座標x、y=画面描画座標y
	public void draw(Graphics2D g, int drx, int dry) {
		this.drx = drx;
		this.dry = dry;
		draw(g);
	}

	// 画像描画
	public void draw(Graphics2D g) {
		// An imId of -1, which reset() sets, or any empty slot draws nothing.
		if (imId < 0 || imId >= imLen) {
			return;
		}
		Image img = im[imId];
		if (img == null) {
			return;
		}

		AffineTransform bk = g.getTransform();
		g.translate(drx >> 16, dry >> 16);
		// Negating the center before the shift places that center at the translated origin, so
		// rotation, mirroring and scaling all happen around it.
		int x = -icx[imId] >> 16;
		int y = -icy[imId] >> 16;
		g.rotate(drr);
		if (rev) {
			g.scale(-1d, 1d);
		}
		g.scale(size, size);

		// With a pen present, its alpha is multiplied by this object's alpha only for this one
		// draw and then put back; for example 255 * 0.5 gives 127. Without a pen, alpha has no
		// effect.
		if (apc.pen != null) {
			int a = apc.pen.a;
			apc.pen.a = (int) (apc.pen.a * alpha);
			apc.pen.drawImage(g, img, x, y);
			apc.pen.a = a;
		} else {
			g.drawImage(img, x, y, null);
		}

		g.setTransform(bk);
	}
}
