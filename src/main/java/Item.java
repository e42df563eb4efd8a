/*
 * A pickup drawn at its own position with a flashing glow. move() only counts frames, and drawItem
 * converts fixed-point world coordinates to screen pixels relative to the camera.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;

//アイテム
class Item extends MyObj {

	// アイテムの絵
	private Image img;
	private int icx, icy, cnt;
	private String label;

	// ライトブルームの色１，色２
	public static final Color C_LIGHT1 = Color.WHITE;
	public static final Color C_LIGHT2 = new Color(255, 255, 255, 128);

	// コンストラクタ
	public Item(Image img, int icx, int icy, String label, int x, int y) {
		this.img = img;
		this.icx = icx;
		this.icy = icy;
		this.label = label;
		cnt = 0;
		apFirst(x, y, 0d, 0d);
	}

	// 動作
	public boolean move() {
		cnt++;
		return false;
	}

	// ラベルの表記
	public String getLabel() {
		return label;
	}

	// 自身の座標での描画
	public void draw(Camera c) {
		drawItem(c, x, y);
	}

	// 描画
	public void drawItem(Camera cam, int x, int y) {
		Graphics2D g = cam.graphics;

		int x2 = (x - cam.x) >> 16;
		int y2 = (y - cam.y) >> 16;

		// Because cnt goes up by one on each move(), the two glow circles appear every other
		// frame, which makes them flicker.
		if ((cnt % 2) == 0) {
			g.setColor(C_LIGHT2);
			g.fillOval(x2 - 42, y2 - 42, 84, 84);
			g.setColor(C_LIGHT1);
			g.fillOval(x2 - 20, y2 - 20, 40, 40);

		}

		g.drawImage(img, x2 - icx, y2 - icy, null);

	}
}
