/*
 * A Swing component that shows imOff, or imOn while the mouse is over it, stretched to its bounds.
 * It reports clicks and enter/exit events to a StatusListener with codes s1/s2/s3 and kinds 0/1/2.
 * The one-code constructor sets clickOnly, which suppresses the enter/exit reports, though the
 * hover image still switches.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

class LinkImage extends JComponent implements MouseListener {
	// 画像
	private Image imOn, imOff;
	// 画像のサイズ
	private int imOnWidth, imOnHeight, imOffWidth, imOffHeight;
	// マウスの乗っている状態かどうか
	private boolean onMouse;
	// 状態の通知先
	private StatusListener sl;
	// 通知する状態（クリック、乗せた時、離れた時）
	private int s1, s2, s3;
	// Clickだけ
	private boolean clickOnly;

	// コンストラクタ
	public LinkImage(int status1, StatusListener sl) {
		this(status1, -1, -1, sl);
		// Set after the delegated constructor, since the four-code form leaves it false by
		// default.
		clickOnly = true;
	}

	// コンストラクタ
	public LinkImage(int status1, int status2, int status3, StatusListener sl) {
		this.s1 = status1;
		this.s2 = status2;
		this.s3 = status3;
		this.sl = sl;
		// 画像のサイズ
		imOnWidth = imOnHeight = imOffWidth = imOffHeight = 0;
		// 画像
		imOn = imOff = null;
		// 乗っちゃってるかどうか
		onMouse = false;
		// リサイズ
		setSize(0, 0);
		// 背景を透過
		setOpaque(false);
		// リンク処理
		addMouseListener(this);
		setIgnoreRepaint(true);
	}

	// イメージの設定
	public void setImage(Image imOff, Image imOn, boolean resize) {
		this.imOn = imOn;
		this.imOff = imOff;
		// imOn is dereferenced here, so it must not be null; imOff may be null, and its size then
		// counts as zero.
		this.imOnWidth = this.imOn.getWidth(null);
		this.imOnHeight = this.imOn.getHeight(null);
		this.imOffWidth = this.imOff != null ? this.imOff.getWidth(null) : 0;
		this.imOffHeight = this.imOff != null ? this.imOff.getHeight(null) : 0;
		if (resize) {
			this.setSize(imOff.getWidth(null), imOff.getHeight(null));
		}
	}

	// 描画
	public void paint(Graphics g) {
		Rectangle s = this.getBounds();
		// 乗っている場合、描画
		if (onMouse) {
			if (imOn != null) {
				// The whole source image is scaled to the component's current bounds.
				g.drawImage(imOn, 0, 0, s.width, s.height, 0, 0, imOnWidth,
						imOnHeight, this);
			}
		} else {
			if (imOff != null) {
				g.drawImage(imOff, 0, 0, s.width, s.height, 0, 0, imOffWidth,
						imOffHeight, this);
			}
		}
	}

	// 描画
	public void update(Graphics g) {
		// Calls paint directly, skipping the default background clear, which suits the
		// transparent, non-opaque component.
		paint(g);
	}

	// 以下リスナー
	public void mouseEntered(MouseEvent e) {
		onMouse = true;
		if ((!clickOnly)) {
			sl.statusEntered(e, s2, 1);
		}
	}

	public void mouseClicked(MouseEvent e) {
		sl.statusEntered(e, s1, 0);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		onMouse = false;
		if ((!clickOnly)) {
			sl.statusEntered(e, s3, 2);
		}
	}
}
