/*
 * Animates a panel open and closed by growing or shrinking one dimension around its centre line.
 * The ScreenPanel child created by completeParts keeps its full size, and paint scales the drawing
 * down to the current extent. Each moveOn or moveOff call is one frame, and the step changes by
 * speed on every call, so the motion accelerates. isMoveEnd reports when the panel has reached
 * full size or closed.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

// 開閉アニメーションで伸び縮みするパネル
class Panel3 extends JPanel implements ScreenPanelListener {

	// 座標の情報
	private int x, y, w, h;
	// 背景画像のサイズ
	private int imW, imH;
	// 表現する割合
	private double wid, dwid;
	private double speed;
	// 横方向か否か
	private boolean horizontal;
	// 伸縮が終わったか否か
	private boolean moveEnd;
	// 背景画像
	private Image backImage;
	// gamepanel
	private ScreenPanel sp;

	protected static final Dimension MIN_SIZE = new Dimension(0,
			0);

	/**
	 * Starts closed: zero height centred vertically when ph_ is true, otherwise zero width centred
	 * horizontally.
	 */
	public Panel3(int px, int py, int pw, int ph, double pspeed, boolean ph_) {
		super();
		this.x = px;
		this.y = py;
		this.w = pw;
		this.h = ph;
		this.imH = 0;
		this.imW = 0;
		this.dwid = 0.0;
		this.wid = 0.0;
		this.speed = pspeed;
		this.horizontal = ph_;
		this.moveEnd = true;
		backImage = null;
		if (this.horizontal) {
			setBounds(this.x, this.y + this.h / 2, this.w, 0);
		} else {
			setBounds(this.x + this.w / 2, this.y, 0, this.h);
		}
		this.setMinimumSize(MIN_SIZE);
		this.setVisible(false);
		this.setIgnoreRepaint(true);
	}

	public void completeParts() {
		sp = new ScreenPanel(w, h, this);
		this.add(sp);
	}

	public void setBackImage(Image image) {
		backImage = image;
		imW = backImage.getWidth(null);
		imH = backImage.getHeight(null);
	}
	
	/**
	 * Scales only the animated axis by wid over the full size, so wid 15 of h 30 halves the
	 * height, then restores the transform.
	 */
	public void paint(Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		AffineTransform a = g2.getTransform();
		double d1 = 1.0, d2 = 1.0;
		if(horizontal){
			d2 = wid / h;
		}else{
			d1 = wid / w;
		}
		g2.scale(d1, d2);
		super.paint(g2);
		
		g2.setTransform(a);
	}

	public void paintImmediately(int x, int y, int w, int h) {
		try{
			super.paintImmediately(x, y, w, h);
		}catch (Exception e) {
		}
	}
	
	// ScreenPanelから呼ばれる描画
	public void paint2(Graphics2D g2) {
		if (backImage != null) {
			g2.drawImage(backImage, 0, 0, this);
		}else{
			g2.setColor(this.getBackground());
			g2.fillRect(0, 0, w, h);
			g2.setColor(Color.WHITE);
			g2.drawRect(0, 0, w - 1, h - 1);
			g2.drawRect(1,1, w - 3, h - 3);
			g2.setColor(Color.BLUE);
			g2.drawRect(2, 2, w - 5, h - 5);
			g2.drawRect(3, 3, w - 7, h - 7);
		}
	}

	// panelを浮上させる
	public void moveOn() {
		if ((horizontal && wid >= h) || (!horizontal && wid >= w))
			return;

		if ((int) wid == 0){
			setVisible(true);
		}
		// With speed 3 and h 30 the extent goes 3, 9, 18, 30, and reaching full size clamps wid
		// and sets moveEnd. The bounds keep the panel centred, so wid 9 sits at y + 10.
		dwid += speed;
		wid += dwid;

		int wid2 = (int)(wid);
		if(wid < 0){
			wid2 = 0;
			wid = 0;
			dwid = 0;
		}
		
		if (horizontal) {
			moveEnd = (wid2 >= h);
			if (moveEnd) {
				wid = wid2 = h;
			}
			setBounds(x, y + (h - wid2) / 2, w, wid2);
		} else {
			moveEnd = (wid2 >= w);
			if (moveEnd) {
				wid = wid2 = w;
			}
			setBounds(x + (w - wid2) / 2, y, wid2, h);
		}

		if (moveEnd)
			dwid = 0.0;
	}
	public void moveOff(){
		if(wid <= 0.0){
			return;
		}
		// moveOn zeroed dwid at full size, so closing from 30 with speed 3 goes 27, 21, 12, 0, and
		// reaching 0 hides the panel.
		dwid -= speed;
		wid += dwid;
		if(wid <= 0.0){
			wid = 0.0;
			setVisible(false);
			moveEnd = true;
			dwid = 0.0;
			return;
		}else{
			moveEnd = false;
			int wid2 = (int)(wid);
			if (horizontal) {
				if (wid2 > h) {
					wid = wid2 = h;
					dwid = 0;
				}
				setBounds(x, y + (h - wid2) / 2, w, wid2);
			} else {
				if (wid2 > w) {
					wid = wid2 = w;
					dwid = 0;
				}
				setBounds(x + (w - wid2) / 2, y, wid2, h);
			}

		}
	}
	public void showUp(){
		this.setVisible(true);
	}

	public void bye(){
		this.setVisible(false);
	}
	
	public boolean isMoveEnd() {
		return moveEnd;
	}

}
