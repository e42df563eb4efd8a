/*
 * Shows a framed 436x200 overlay that starts hidden and holds a two-card save-data area beside
 * four image buttons. The card area switches between a painted summary of the SaveDataCapsule
 * given to setSaveData and a password text box with its own OK button. Three of the side buttons
 * and the OK button report clicks straight to the StatusListener passed in. The password button
 * instead reports to this panel, whose statusEntered flips the card and the button's images.
 * imageSet has to run before the buttons or the summary can show images, because the image lookups
 * use the set id it stores.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

class OP_Panel1 extends JPanel implements StatusListener {

	// 表示するデータ
	private SaveDataCapsule saveData;

	private SaveDataPanel saveDataPanel;
	private LinkImage newll;
	private LinkImage passll;
	private LinkImage optionll;
	private LinkImage closell;

	/**
	 * Image set id stored by imageSet and reused by later image lookups, including the summary
	 * painting and the page toggles.
	 */
	private int imid;

	/**
	 * page tracks which card is showing so statusEntered knows which way to toggle; it starts as
	 * PAGE_COOKIE to match SaveDataPanel's CardLayout, which starts on the summary card.
	 */
	private int PAGE_COOKIE = 0;
	private int PAGE_PASS = 1;
	private int page; // 現在のページ

	private static final int WIDTH = 436;
	private static final int HEIGHT = 200;
	
	public OP_Panel1(StatusListener current) {
		super();
		this.setLayout(null);
		this.setBorder(new LineBorder(new Color(0x40, 0xff, 0xe0), 4));
		this.setOpaque(true);
		this.setBounds(102, 140, WIDTH, HEIGHT);

		// The card area receives the outer listener directly, so its summary clicks and its OK
		// button bypass this panel.
		saveDataPanel = new SaveDataPanel(current);
		saveDataPanel.setLocation(5, 5);
		add(saveDataPanel);

		newll = new LinkImage(1, current);
		newll.setLocation(328, 8);
		newll.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(newll);

		// Unlike the other buttons, this one reports to this panel with ST_PASSSHOW, which routes
		// its clicks into statusEntered instead of the outer listener.
		passll = new LinkImage(ST_PASSSHOW, this);
		passll.setLocation(328, 73);
		passll.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(passll);

		optionll = new LinkImage(7, current);
		optionll.setLocation(328, 139);
		optionll.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(optionll);
		closell = new LinkImage(4, current);
		closell.setLocation(328, 168);
		closell.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(closell);

		// 最初は非表示
		page = PAGE_COOKIE;
		// Stays hidden until showPassPage or outside code makes it visible.
		this.setVisible(false);
	}

	/**
	 * Assigns each button a pair of images from set imid; passll gets indices 2 and 3, the same
	 * pair statusEntered restores when returning to the summary card.
	 */
	public void imageSet(int imid) {
		this.imid = imid;
		newll.setImage(MyImage.getImage(this.imid, 1, 0, 0), MyImage.getImage(
						this.imid, 1, 0, 1), true);
		passll.setImage(MyImage.getImage(this.imid, 1, 0, 2), MyImage.getImage(
						this.imid, 1, 0, 3), true);
		optionll.setImage(MyImage.getImage(this.imid, 1, 0, 6),
				MyImage.getImage(
				this.imid, 1, 0, 7), true);
		closell.setImage(MyImage.getImage(this.imid, 1, 0, 8), MyImage
				.getImage(this.imid, 1, 0, 9), true);

		saveDataPanel.imageSet(this.imid);
	}
	private static final Color BACK_COLOR = new Color(0xff, 0xff, 0xff, 0x80);

	/**
	 * Fills the whole panel with half-transparent white and draws three blue frame lines before
	 * super.paint, so the child components are drawn over this backdrop.
	 */
	public void paint(Graphics g) {
		g.setColor(BACK_COLOR);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(Color.BLUE);
		g.drawRect(0, 0, WIDTH - 1, HEIGHT - 1);
		g.drawRect(1, 1, WIDTH - 3, HEIGHT - 3);
		g.drawRect(3, 3, WIDTH - 7 , HEIGHT - 7);
		super.paint(g);
	}

	public String getPassText() {
		return this.saveDataPanel.getPassText();
	}

	public void setPassText(String pass) {
		this.saveDataPanel.setPassText(pass);
	}

	// パスワードを表示する
	public void showPassPage() {
		// Opens the password card whatever page was showing, swaps passll to images 4 and 5 and
		// makes the panel visible; the card call also resets the notice label to its instruction
		// text.
		this.saveDataPanel.showPassPage();
		page = PAGE_PASS;
		this.passll.setImage(MyImage.getImage(imid, 1, 0, 4), MyImage
				.getImage(imid, 1, 0, 5), false);
		this.setVisible(true);
	}
	// パスワード表示してますか？
	public boolean isShowPassPage(){
		return page == PAGE_PASS;
	}

	// passSendに対するpresenterからの返り値を処理する
	public void passwordError(){
		// Turns the card's notice label into the wrong-password message; the next showPassPage or
		// toggle to the password card restores the instruction text.
		this.saveDataPanel.passwordError();
	}
	
	// saveDataをセットする
	public void setSaveData(SaveDataCapsule data){
		this.saveData = data;
	}

	// saveDataを返す
	public SaveDataCapsule getSaveData(){
		return this.saveData;
	}
	
	// saveDataから、identiferを取り出す
	public int getPlayerIdentifer(){
		// Returns 0 when there is no data or its lv is 0 or below, so only a save with lv above 0
		// yields its identifer.
		if(this.saveData!=null){
			if(this.saveData.lv>0){
				return this.saveData.identifer;
			}
		}
		return 0;
		
	}
	
	//////////////////////////////////////////////
	//////////////////////////////////////////////
	//  SaveDataPanel内パスワード欄周辺の処理
	//////////////////////////////////////////////
	//  passllのlinkimageを動作させるために、
	//  SaveDataPanelの外に存在します
	public void statusEntered(MouseEvent e, int type, int id) {
		// Only ST_PASSSHOW with id 0 is handled, and each such click flips page: summary to
		// password swaps passll to images 4 and 5, password back to summary restores 2 and 3, and
		// the card area is switched to match.
		if (type == ST_PASSSHOW && id == 0) {
			if (page == PAGE_COOKIE) {
				page = PAGE_PASS;
				this.passll.setImage(MyImage.getImage(imid, 1, 0, 4), MyImage
						.getImage(imid, 1, 0, 5), false);
				this.saveDataPanel.showPassPage();
			} else if (page == PAGE_PASS) {
				page = PAGE_COOKIE;
				this.passll.setImage(MyImage.getImage(imid, 1, 0, 2), MyImage
						.getImage(imid, 1, 0, 3), false);
				this.saveDataPanel.showCookiePage();
			}
		}
	}
	/**
	 * Type code that passll sends to this panel and that statusEntered checks for.
	 */
	private static final int ST_PASSSHOW = 17;
	//////////////////////////////////////////////
	//  SaveDataPanel
	//////////////////////////////////////////////
	
	// セーブデータとパスワード欄を切り替えて表示するパネル
	private class SaveDataPanel extends JPanel {

		/**
		 * Card names used both when adding the cards and when showing them through the CardLayout.
		 */
		private static final String NAME_COOKIE = "p1";
		private static final String NAME_PASS = "p2";
		private CardLayout lay;
		private ShowPanel showPanel;
		private TextArea textArea;
		private LinkImage passOkll;
		private JLabel alertLabel; // 動作についてのお知らせ
		
		private StatusListener current;

		/**
		 * The card area is 320x190; the password card gives the text box the top 166 pixels and
		 * splits the bottom 24 between the 256-wide notice label and the 64-wide OK button.
		 */
		public static final int WIDTH = 32 * 10;
		public static final int HEIGHT = 32 * 5 + 30;

		/**
		 * Adds the summary card before the password card, so lay.first shows the summary; it also
		 * clears the outer saveData field, leaving the summary on its no-data message until
		 * setSaveData is called.
		 */
		public SaveDataPanel(StatusListener current) {
			super();
			this.setLayout(lay = new CardLayout());
			this.current = current;
			this.setSize(WIDTH, HEIGHT);

			// 表示しているデータです。
			saveData = null;

			// showPanel
			this.showPanel = new ShowPanel();
			this.showPanel.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.add(this.showPanel, NAME_COOKIE);

			// passPanel
			JPanel pan = new JPanel();
			pan.setLayout(null);
			pan.setSize(WIDTH, HEIGHT);
			// クリックで全選択
			this.textArea = new TextArea();
			this.textArea.setBounds(0, 0, WIDTH, HEIGHT - 24);
			// Clicking the text box focuses it and selects all of its text, so a paste replaces
			// whatever was there.
			this.textArea.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					textArea.requestFocusInWindow();
					textArea.selectAll();
				}
			});
			pan.add(textArea);

			// ユーザー操作へのアドバイス
			this.alertLabel = new JLabel();
			this.alertLabel.setBounds(0, HEIGHT - 24, WIDTH - 64, 24);
			this.alertLabel.setFont(new Font("MS PGothic", Font.PLAIN, 12));
			this.alertLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			this.alertLabel.setOpaque(true);
			this.alertLabel.setBorder(new EmptyBorder(0, 0, 0, 3));
			pan.add(this.alertLabel);
			// OKボタン
			this.passOkll = new LinkImage(3, this.current);
			this.passOkll.setLocation(WIDTH - 64, HEIGHT - 24);
			this.passOkll.setCursor(Cursor
					.getPredefinedCursor(Cursor.HAND_CURSOR));
			pan.add(this.passOkll);

			// passPanel登録
			this.add(pan, NAME_PASS);

			lay.first(this);
		}

		public void imageSet(int imid) {
			this.passOkll.setImage(MyImage.getImage(imid, 1, 0, 10), MyImage
					.getImage(imid, 1, 0, 11), true);
		}
		
		/**
		 * Writes the same outer saveData field that OP_Panel1.setSaveData sets.
		 */
		public void setSaveData(SaveDataCapsule data){
			saveData = data;
		}

		public void showPassPage() {
			this.alertLabel.setBackground(Color.WHITE);
			this.alertLabel.setForeground(Color.BLACK);
			this.alertLabel.setText("「魔女まだみならい」のパスワードを貼り付けて、→");
			lay.show(this, NAME_PASS);
		}

		public void showCookiePage(){
			lay.show(this, NAME_COOKIE);
		}

		public void passwordError(){
			this.alertLabel.setBackground(Color.RED);
			this.alertLabel.setForeground(Color.WHITE);
			this.alertLabel.setText("パスワードが違います。");
		}

		public String getPassText() {
			return this.textArea.getText();
		}

		public void setPassText(String s) {
			this.textArea.setText(s);
		}

		/**
		 * Summary card that paints the outer saveData on each repaint and tracks hovering to
		 * colour its frame; it reads imid and saveData from OP_Panel1 rather than holding its own
		 * copies.
		 */
		private class ShowPanel extends JPanel implements MouseListener {

			private boolean onMouse;

			public ShowPanel() {
				super();
				this.setLayout(null);
				this.setSize(1, 2);
				this.addMouseListener(this);
				onMouse = false;
			}

			/**
			 * super.paint runs first and everything below is drawn over it. The branch depends on
			 * saveData: null shows the cookie-disabled message, lv 0 shows NEW DATA, lv -1 shows
			 * the broken-cookie message, and any other lv, other negatives included, paints the
			 * full summary.
			 */
			public void paint(Graphics g) {
				super.paint(g);

				// 背景
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, 1, 2);
				if(saveData==null){
					g.setColor(Color.BLACK);
					g.setFont(FONT_MES);
					g.drawString("Cookieが無効です", 20, 30);
					g.drawString("Cookieを有効にするか、", 20, 45);
					g.drawString("「パス再開」から開始して下さい。", 20, 60);
				}else if (saveData.lv == 0) {
					g.setColor(Color.BLACK);
					g.setFont(FONT_NEWDATA);
					g.drawString("NEW DATA", 40, 50);
				}else if(saveData.lv == -1){
					g.setColor(Color.BLACK);
					g.setFont(FONT_MES);
					g.drawString("Cookieが壊れています。", 20, 30);
				}else {
					g.setColor(Color.BLACK);


					// なまえ
					if(saveData.playerName!=null && !saveData.playerName.equals("")){
						g.setFont(FONT_PLAYER);
						g.drawString(saveData.playerName, 10, 20);
					}

					// 次の出発点
					g.setFont(MainApplet.FONT_3);
					// Right-aligns the field name so that it ends at x = 164 (5*32+4) whatever its
					// width.
					g.drawString(
							saveData.fieldName,
							5 * 32 + 4
									- g.getFontMetrics().stringWidth(
											saveData.fieldName), 37);

					// ライフ、レベルなど
					int widLife = 5 * 32 + 2 - 12, hgLife = 20, xLife = 12, yLife = 52 + 6;
					g.setColor(LIFE_COLOR3);
					g.fillRect(xLife + 1, yLife + 1, widLife, hgLife - 2);
					g.setColor(LIFE_COLOR2);
					g.drawRect(xLife, yLife, widLife + 1, hgLife - 1);
					g.setColor(LIFE_COLOR1);
					int mlf = Liese
							.li_getMaxLife(saveData.lv);
					// The bar is 150 pixels wide (5*32+2-12), and the fill is widLife*life/mlf
					// with the multiplication first so integer division keeps precision; for
					// example life 30 of max 60 fills 75 pixels.
					g.fillRect(xLife + 1, yLife + 1, widLife * saveData.life
							/ mlf, hgLife - 2);

					g.drawImage(MyImage.getImage(imid, 7, 1, 0), xLife + 3, yLife
							- 2, this);
					MyImage.drawNumber(saveData.life, 3,
							true, g, null, 120, yLife - 9, imid, 0, 3, 0);
					MyImage.drawNumber(mlf, 3, true, g, null, 147,
							yLife - 9, imid, 0, 3, 0);
					g.drawImage(MyImage.getImage(imid,7, 2, 0), 4 * 32 + 13, yLife - 9,
							this);

					// lv
					xLife += 12;
					yLife -= 6;
					g.drawImage(MyImage.getImage(imid, 7, 0, 0), xLife + 4 * 4,
							yLife - 4, this);
					MyImage.drawNumber(saveData.lv, 2, true, g, null,
							xLife + 4 * 4 + 16 - 2, yLife - 8, imid, 0, 2, 0);

					// Resets the geometry for the experience bar at y 94, 12 pixels high, filled
					// as widLife*exp/nt in the same way as the life bar.
					widLife = 5 * 32 + 2 - 12;
					hgLife = 12;
					xLife = 12;
					yLife = 94;
					// 経験値
					g.setColor(EXP_COLOR3);
					g.fillRect(xLife + 1, yLife + 1, widLife, hgLife - 2);
					g.setColor(EXP_COLOR2);
					g.drawRect(xLife, yLife, widLife + 1, hgLife - 1);
					g.setColor(EXP_COLOR1);
					int nt = Liese.li_getNext(saveData.lv);
					g.fillRect(xLife + 1, yLife + 1, widLife * saveData.exp
							/ nt, hgLife - 2);

					g.drawImage(MyImage.getImage(imid, 7, 1, 1), xLife + 3, yLife
							- 2, this);
					MyImage.drawNumber(saveData.exp, 4, true, g,
							null, 108, yLife - 9, imid, 0, 3, 0);
					MyImage.drawNumber(nt, 4, true, g, null, 141, yLife
							- 9, imid, 0, 3, 0);
					g.drawImage(MyImage.getImage(imid, 7, 2, 0), 4 * 32 + 7, yLife - 9,
							this);

					// スキル
					int yu = 82;
					int yu2 = 105 + 3;
					// Each learned skill draws its icon in a fixed 16-pixel slot starting at x 82,
					// so absent skills leave gaps rather than shifting the rest.
					if (saveData.s_repair) {
						g.drawImage(MyImage.getImage(imid, 7, 4, 0), yu + 0,
								yu2, null);
					}
					if (saveData.s_move) {
						g.drawImage(MyImage.getImage(imid, 7, 4, 1), yu + 16,
								yu2, null);
					}
					if (saveData.s_def) {
						g.drawImage(MyImage.getImage(imid, 7, 4, 2), yu + 32,
								yu2, null);
					}
					if (saveData.s_charge) {
						g.drawImage(MyImage.getImage(imid, 7, 4, 3), yu + 48,
								yu2, null);
					}
					if (saveData.s_mpower) {
						g.drawImage(MyImage.getImage(imid, 7, 4, 4), yu + 64,
								yu2, null);
					}

					// 魔法表示 5 * 6 枚
					int xXh = 5 * 32 + 12, yXh = 12;
					// Draws 30 slots in 5 columns and 6 rows, 28 pixels apart, starting at (172,
					// 12); for example i = 7 gives column 2, row 1, so x = 228 and y = 40. Each
					// slot gets a bevelled frame, and the nowMagic slot also gets a double black
					// outline.
					for (int i = 0; i < 30; i++) {
						int magicId = saveData.magicID[i];
						int x = i % 5 * 28 + xXh;
						int y = i / 5 * 28 + yXh;

						g.setColor(RECT_LIGHTER_COLOR);
						g.drawLine(x - 1, y - 1, x - 1, y - 1 + 25);
						g.drawLine(x - 1, y - 1, x - 1 + 25, y - 1);
						g.setColor(RECT_DARKER_COLOR);
						g.drawLine(x - 1 + 25, y - 1 + 1, x - 1 + 25, y - 1
								+ 25);
						g.drawLine(x - 1 + 1, y - 1 + 25, x - 1 + 25, y - 1
								+ 25);

						if (i == saveData.nowMagic) {
							g.setColor(Color.BLACK);
							g.drawRect(x - 1 - 1, y - 1 - 1, 27, 27);
							g.drawRect(x - 1 - 1 - 1, y - 1 - 1 - 1, 29, 29);
						}

						// A negative magicId leaves the slot empty. Otherwise the slot shows the
						// icon, a level badge chosen by magicLv - 1, and an experience underline
						// 24*my/mx pixels long when mx is not negative and my is positive.
						if (magicId >= 0) {
							g.drawImage(MyImage.getImage(imid, 4, 0, magicId), x, y,
									null);

							// レベル
							int mx = Magic.getMaxExp(magicId, saveData.magicLv[i]);
							int my = saveData.magicExp[i];
							if ((mx >= 0 || magicId == 7) && magicId < 69) {
								g.drawImage(MyImage.getImage(imid, 7, 3, saveData.magicLv[i] - 1), x,
										y, null);
							}
							if (mx >= 0 && my > 0) {
								g.setColor(EXP_COLOR2);
								g.drawLine(x, y - 1 + 24, x + 24 * my / mx, y
										- 1 + 24);
							}

						}

					}

				}
				// The frame colour follows onMouse as last set by mouseEntered and mouseExited:
				// red while the pointer is over the card, blue otherwise.
				g.setColor(onMouse ? Color.RED : Color.BLUE);
				g.drawRect(0, 0, 319, 189);
				g.drawRect(1, 1, 317, 187);
				g.drawRect(2, 2, 315, 185);
				g.drawRect(4, 4, 311, 181);
			}

			/**
			 * Sends type 2 to the outer listener when a save with lv above 0 is loaded and type 1
			 * otherwise (no data, new or broken), always with id 0.
			 */
			public void mouseClicked(MouseEvent e) {
				current.statusEntered(e,
						(saveData != null && saveData.lv > 0) ? 2
								: 1, 0);
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
				this.onMouse = true;
			}

			public void mouseExited(MouseEvent e) {
				this.onMouse = false;
			}

		}

	}

	///////////////////////////////
	///////////////////////////////
	///////////////////////////////
	///////////////////////////////
	///////////////////////////////
	public static final Font FONT_NEWDATA = new Font("SansSerif", Font.ITALIC,
			20);

	public static final Font FONT_MES = AbstractApplet.FONT_2;
	
	public static final Font FONT_PLAYER = new Font("SansSerif", Font.PLAIN,
	11);

	/**
	 * Each bar uses three shades: colour 1 for the filled part, 2 for the outline and 3 for the
	 * empty track; EXP_COLOR2 also draws the magic experience underlines.
	 */
	public static final Color LIFE_COLOR1 = new Color(0, 255, 63);
	public static final Color LIFE_COLOR2 = new Color(0, 128, 31);
	public static final Color LIFE_COLOR3 = new Color(0, 31, 0);
	public static final Color EXP_COLOR1 = new Color(255, 255, 0);
	public static final Color EXP_COLOR2 = new Color(128, 128, 0);
	public static final Color EXP_COLOR3 = new Color(64, 64, 0);
	public static final Color RECT_LIGHTER_COLOR = new Color(128, 128, 128);
	public static final Color RECT_DARKER_COLOR = new Color(96, 96, 96);

}
