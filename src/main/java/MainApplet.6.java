import sellator.SellaTor;
import sellator.SellaTorManager;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JOptionPane;

@SuppressWarnings(value={"unchecked"})
public final class MainApplet extends AbstractApplet {
	private int cmFast = 0;
	private int cmHalfexp = 0;
	public boolean d_halfexp = false;
	private AppletCapsule apc;
	private KeyManager keyManager;
	private SellaTorManager scriptManager;
	private SellaTor stageScript;
	private Field field;
	public Camera camera;
	private OP_Panel1 opPanel;
	private OptionPanel optionPanel;
	public Liese liese;
	private boolean justClick2 = false;
	private int curX, curY;
	private int piece, attri;
	/**
	 * 移動床設定で使用する変数。 定義途中の移動床の変数です。
	 */
	private String mfScript;
	private int mfWidth;
	private int mfHeight;
	private int mfCX;
	private int mfCY;
	private int mfNum;
	private Block mfBlock[][];
	private MyChara[][] e_enmPage;
	private int[] e_enmIndex;
	private int e_enmPageIndex;
	private String[][] e_replaceList;
	private boolean d_fasterMode = false;
	/** セーブデータから読み込むもの ↓↓↓ */
	/** プレイ時間 */
	private int playTime;
	private int[] eventFlag;
	private int[] warpFlag;
	private int[] mapFlag;
	private int[] magicHistory;
	/** 敵を撃破した数 */
	private int killChara;
	private int killCharaS;
	/** 死亡回数 */
	private int deadNum;
	private int missNum;
	private int moveX = 0;
	private int moveY = 0;
	private String playerName;
	/** 道場のクリアタイム */
	private int[] dojoTime;
	/** セーブデータから読み込むもの ↑↑↑ */
	/** 直前に入ったステージのデータ */
	private SaveDataCapsule stageEnterData;
	private int playerIdentifer;
	private void reflectSaveData(SaveDataCapsule save) {
		this.liese.resetLiese();
		this.playerIdentifer = save.identifer;
		this.field.stageIndex = save.stg;
		// Tiles are 16 pixels and positions are 16.16 fixed point. For example, startX 3 gives
		// moveX 48 and liese.x 48 << 16 = 3145728.
		moveX = save.startX * 16;
		moveY = save.startY * 16;
		this.liese.x = moveX << 16;
		this.liese.y = moveY << 16;
		this.liese.li_lv = save.lv;
		this.liese.li_exp = save.exp;
		this.liese.li_nowMagic = save.nowMagic;
		this.liese.life = save.life;
		// Max life and next are worked out from the level, not read from the save.
		this.liese.li_mlife = Liese.li_getMaxLife(this.liese.li_lv);
		this.liese.li_next = Liese.li_getNext(liese.li_lv);
		this.liese.s_repair = save.s_repair;
		this.liese.s_move = save.s_move;
		this.liese.s_def = save.s_def;
		this.liese.s_charge = save.s_charge;
		this.liese.s_mpower = save.s_mpower;
		// A negative magicID marks an empty slot. The save arrays must hold at least as many
		// entries as each of these loops reads: 30, 76, 7, 4, 12 and 9.
		for(int i = 0;i < 30;i++) {
			if(save.magicID[i] < 0) {
				liese.magic[i] = null;
			}
			else {
				liese.magic[i] = new Magic(save.magicID[i], save.magicLv[i], save.magicExp[i], apc);
			}
		}
		for(int i = 0;i <= 75;i++) {
			magicHistory[i] = save.magicHistory[i];
		}
		for(int i = 0;i < 7;i++) {
			eventFlag[i] = save.eventFlag[i];
		}
		for(int i = 0;i < 4;i++) {
			warpFlag[i] = save.warpFlag[i];
		}
		for(int i = 0;i < 12;i++) {
			mapFlag[i] = save.mapFlag[i];
		}
		playerName = save.playerName; 
		this.playTime = save.playTime;
		for(int i = 0;i < 9;i++) {
			dojoTime[i] = save.dojoTime[i];
		}
		killChara = save.killEnemy;
		killCharaS = save.killEnemyS;
		deadNum = save.deadNum;
		missNum = save.missNum;
		// This must follow the stageIndex assignment, since the file name is built from it.
		this.stageScript = SellaTor.fromBinaryFile("/gscrbin/stg" + field.stageIndex + ".gscrb");
		this.stageEnterData = save;
		// This must come after eventFlag and magicHistory are copied, since it reads both.
		if(getEventFlag(8) && magicHistory[44] >= 1) {
			setEventFlag(85);
		}
	}
	
	// リトルエンディアンで size バイトを読み取る
	public int getPass(byte[] src, int offset, int size) {
		int value = 0;
		for(int i = 0;i < size;i++) {
			value |= (src[offset++] & 0xff)<<(i * 8);
		}
		return value;
	}
	@Override
	public void appMousePressed(MouseEvent e) {
		if(gameStatus == 1 && subStatus == 0) {
			subStatus = 1;
			opPanel.setVisible(true);
		}
		justClick2 = true;
	}
	private void _paintEditConf() {
		// With attri 56 a painted cell would still match the fill test, so the fill would only end
		// at the step cap. That case is refused here.
		if(piece != 0 && attri != 56) {
			int ret = JOptionPane.showConfirmDialog(this,
					"空白を塗りつぶします。\r\n失敗しても元に戻せません。\r\n\r\nよろしいですか？",
					"確認",JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if(ret == JOptionPane.YES_OPTION) {
				_paintEdit();
			}
		}
	}
	// 属性56の空白ブロックを幅優先で塗りつぶす
	private void _paintEdit() {
		int initial[] = {curX, curY};
		BiListObject<int[]> arr = new BiListObject<int[]>(initial);
		BiListObject<int[]> fin = new BiListObject<int[]>();
		arr.insertNext(fin);
		int i = 0;
		while(arr != fin && i < 100000) {
			i++;
			int temp[] = arr.obj;
			if(field.getBlock(0, temp[0], temp[1]).attribute == 56) {
				field.setBlockData(temp[0], temp[1], 1, 1, piece, attri, 0);
			} else {
				arr = arr.next;
				arr.prev.next = null;
				arr.prev = null;
				continue;
			}
			if(temp[1] >= 1 && field.getBlock(0, temp[0], temp[1] - 1).attribute == 56) {
				fin.insertPrev(new int[]{temp[0], temp[1] - 1});
			}
			if(temp[1] + 1 < field.getHeight() && field.getBlock(0, temp[0], temp[1] + 1).attribute == 56) {
				fin.insertPrev(new int[]{temp[0], temp[1] + 1});
			}
			if(temp[0] >= 1 && field.getBlock(0, temp[0] - 1, temp[1]).attribute == 56) {
				fin.insertPrev(new int[]{temp[0] - 1, temp[1]});
			}
			if(temp[0] + 1 < field.getWidth() && field.getBlock(0, temp[0] + 1, temp[1]).attribute == 56) {
				fin.insertPrev(new int[]{temp[0] + 1, temp[1]});
			}
			arr = arr.next;
			arr.prev.next = null;
			arr.prev = null;
		}
		if(i >= 100000) {
			System.out.println("出れない");
		}
	}
	private void _e_delEnemy(int x, int y) { 
		int index = _e_searchEnemy(x, y);
		if(index >= 0) {
			// Later entries shift left by one. The former last slot keeps its reference but lies
			// past the count.
			for(;index < e_enmIndex[e_enmPageIndex];index++) {
				if(index + 1 < e_enmIndex[e_enmPageIndex]) {
					e_enmPage[e_enmPageIndex][index] = e_enmPage[e_enmPageIndex][index + 1];
				}
			}
			e_enmIndex[e_enmPageIndex]--;
		}
	}
	private int _e_searchEnemy(int x, int y) {
		// 0x100000 is 16 pixels times 1 << 16, so tile 2 becomes 0x200000. The search runs from
		// the last entry, so it finds the most recently added enemy on that tile, and only on an
		// exact match.
		x *= 0x100000;
		y *= 0x100000;
		for(int i = e_enmIndex[e_enmPageIndex] - 1;i >= 0;i--) {
			MyChara enm = e_enmPage[e_enmPageIndex][i];
			if(enm.x == x && enm.y == y) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public void appMouseReleased(MouseEvent e) {
	}
	@Override
	public void appMouseMoved(MouseEvent e) {
	}
	@Override
	public void appMouseDragged(MouseEvent e) {
		appMouseMoved(e);
	}
	@Override
	public void appKeyPressed(KeyEvent keyEvent) {
		// While the option panel is visible it gets every key, and nothing below runs.
		if(this.optionPanel.isVisible()) {
			optionPanel.requestFocusInWindow();
			optionPanel.keyPressed(keyEvent);
		} else {
			switch(keyEvent.getKeyCode()) {
				case KeyEvent.VK_0:
					if(this.gameStatus == 5) {
						String rtn = (String) JOptionPane.showInputDialog(this, "背景色を「R,G,B」で入力",
								"背景色変更", JOptionPane.QUESTION_MESSAGE,
								null, null, this.field.getBackColor().getRed() + "," +
								this.field.getBackColor().getGreen() + "," +
								this.field.getBackColor().getBlue()
								);
						if(rtn != null) {
							int p = rtn.indexOf(",");
							// If there is no comma, p is -1 and the search starts at 0, so p2 is
							// also -1 and the error is shown. Values outside 0 to 255 make Color
							// throw, which is caught below.
							int p2 = rtn.indexOf(",", p + 1);
							if(p2 < 0) {
								JOptionPane.showMessageDialog(this, "「,」足りない", "入力ミス",
										JOptionPane.ERROR_MESSAGE);
								break;
							}
							String red = rtn.substring(0, p);
							String grn = rtn.substring(p + 1, p2);
							String blu = rtn.substring(p2 + 1);
							try{
								this.field.setBackColor(new Color(Integer.parseInt(red),
										Integer.parseInt(grn),
										Integer.parseInt(blu)));
							}catch(Exception exc) {
								JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
							}
							// The name prompt still appears when the colour could not be parsed.
							String name = (String) JOptionPane.showInputDialog(this, "フィールド名を入力",
									"フィールド名変更", JOptionPane.QUESTION_MESSAGE,
									null, null, this.field.fieldName);
							if(name != null) {
								this.field.fieldName = name;
							}
						}
					}
					break;
				case KeyEvent.VK_B:
					if(this.gameStatus == 5) {
						this.field.detectAllImage();
						System.out.println("確定！");
					}
					break;
				case KeyEvent.VK_K:
					if(this.gameStatus == 5) {
						String rtn = (String) JOptionPane.showInputDialog(this, "サイズを「横幅,縦幅」で入力",
								"サイズ変更", JOptionPane.QUESTION_MESSAGE,
								null, null, this.field.getWidth() + "," + this.field.getHeight()
								);
						if(rtn != null) {
							int p = rtn.indexOf(",");
							if(p < 0) {
								JOptionPane.showMessageDialog(this, "「,」なし", "入力ミス",
										JOptionPane.ERROR_MESSAGE);
								break;
							}
							String wid = rtn.substring(0, p);
							String hei = rtn.substring(p + 1);
							try{
								int w = Integer.parseInt(wid);
								int h = Integer.parseInt(hei);
								this.field.resize(w, h);
								camera.setCameraWork(0, 0,
										w * 0x10 < 480 ? 480 : w * 0x10,
										h * 0x10 < 480 ? 480 : h * 0x10
										);
							}catch(Exception exc) {
								JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
					break;
				case KeyEvent.VK_T:
					if(this.gameStatus == 5) {
						String scr[] = this.field.getMoveFieldScript();
						opPanel.setPassText(scr[0] + scr[1]);
						opPanel.showPassPage();
						this.subStatus = 2;
					}
					break;
				case KeyEvent.VK_Y:
					if(gameStatus == 5) {
						if(this.subStatus == 0) {
							int con = JOptionPane.showConfirmDialog(this, "YES:自由形移動床\n" +
									"NO:テンプレート型移動床",
									"移動床定義方法",
									JOptionPane.YES_NO_CANCEL_OPTION);
							if(con == JOptionPane.YES_OPTION) {
								int m = JOptionPane.showConfirmDialog(this,
										"YES:フィールドの部分をコピーして移動床化\n" +
										"NO:読み込んで移動床化",
										"自由形移動床定義方法",
										JOptionPane.YES_NO_CANCEL_OPTION);
								if(m == JOptionPane.YES_OPTION) {
									JOptionPane.showMessageDialog(this,
											"コピー開始点をクリック", "自由形移動床コピー定義", -1);
									subStatus = 7;
									mfNum = 0;
									mfScript = "\tMFPRM\t";
								} else if(m == JOptionPane.NO_OPTION){
									subStatus = 9;
									mfNum = 0;
									mfScript = "\tMFPRM\t";
								}
							} else if(con == JOptionPane.NO_OPTION) {
								String rtn = (String) JOptionPane.showInputDialog(this, "ブロックの横幅縦幅を入力",
										"移動床定義", JOptionPane.QUESTION_MESSAGE,
										null, null, "8,4"
										);
								if(rtn != null) {
									mfScript = "\tMBLC\t";
									int p = rtn.indexOf(",");
									if(p < 0) {
										JOptionPane.showMessageDialog(this, "「,」足りない", "入力ミス",
												JOptionPane.ERROR_MESSAGE);
										break;
									}
									String width = rtn.substring(0, p);
									String height = rtn.substring(p + 1);
									try{
										mfWidth = Integer.parseInt(width);
										mfHeight = Integer.parseInt(height);
										
										// For example, the default "8,4" gives mfCX 40 and mfCY
										// 20.
										this.mfCX = this.mfWidth * 5;
										this.mfCY = this.mfHeight * 5;
										mfScript += mfWidth + "," + mfHeight;
										subStatus = 4;
										mfNum = 0;
										JOptionPane.showMessageDialog(this, "続けて移動先をクリックしていく。\r\n終わるときは[Y]",
												"移動床定義", -1);
									}catch(Exception exc) {
										JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
									}
								}
							}
						} else if(subStatus == 4) {
							String rtn = (String) JOptionPane.showInputDialog(this, "ブロックタイプを入力",
									"移動床定義", JOptionPane.QUESTION_MESSAGE,
									null, null, "0"
									);
							if(rtn != null) {
								try{
									int bliType = Integer.parseInt(rtn);
									int y = JOptionPane.showConfirmDialog(this,
											"最終確認。一度確定すると、消すのが面倒です。\r\n追加してよろしいですか？",
											"移動床定義", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
									if(y == JOptionPane.YES_OPTION) {
										mfScript += "," + bliType + ",-1\r\n";
										// Move floors are reset and then rebuilt from the stored
										// script with the new definition added, so earlier floors
										// are kept.
										mfScript = this.field.getMoveFieldScript()[0] + mfScript;
										this.field.resetMoveField();
										SellaTor script = new SellaTor(
												"#SCRIPT_START\r\n" + mfScript + "\r\n\tCLOSE\r\n" +
												"#SCRIPT_END",
												e_replaceList
												);
										this.scriptManager.runScript(script);
										for(int i = 0;i < 8;i++) {
											scriptManager.scriptRender();
										}
									}
									// NO drops the definition and returns to subStatus 0. CANCEL
									// keeps the state so Y can be pressed again.
									if(y != JOptionPane.CANCEL_OPTION) {
										subStatus = 0;
									}
								}catch(Exception exc) {
									exc.printStackTrace();
									JOptionPane.showMessageDialog(this, exc, "書式ミス", JOptionPane.ERROR_MESSAGE);
								}
							}
						} else if(subStatus == 10) {
							int y = JOptionPane.showConfirmDialog(this,
									"最終確認。一度確定すると、消すのが面倒です。\r\n追加してよろしいですか？",
									"移動床定義", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
							if(y == JOptionPane.YES_OPTION) {
								String typeScript = "";
								String attriScript = "";
								String type;
								String attribute;
								Block b;
								for(int j = 0;j < mfHeight;j++) {
									attribute = type = "";
									for(int i = 0;i < mfWidth;i++) {
										// mfBlock is indexed [x][y]. Each row becomes one FBLC
										// line and one FATR line.
										b = mfBlock[i][j];
										type += Field.getCharFromNum(b.type);
										attribute += Field.getCharFromNum(b.attribute);
									}
									typeScript += "\tFBLC\t\"" + type + "\"\r\n";
									attriScript += "\tFATR\t\"" + attribute + "\"\r\n";
								}
								System.out.println(mfScript);
								mfScript = this.field.getMoveFieldScript()[0] + mfScript + ",-1\r\n" +
									typeScript + "\t\r\n" + attriScript;
								this.field.resetMoveField();
								SellaTor script = new SellaTor(
										"#SCRIPT_START\r\n" + mfScript + "\r\n\tCLOSE\r\n" +
										"#SCRIPT_END",
										e_replaceList
										);
								this.scriptManager.runScript(script);
								for(int i = 0;i < 8;i++) {
									scriptManager.scriptRender();
								}
							}
							if(y != JOptionPane.CANCEL_OPTION) {
								subStatus = 0;
							}
						}
					}
					break;
				default:
					break;
			}
			// This runs after the switch for every key. In gameStatus 1, any key except configured
			// key 4 opens the panel.
			if(gameStatus == 1 && subStatus == 0 && 
					keyEvent.getKeyCode() != keyManager.getKeyConfig(4)
					) {
				subStatus = 1;
				opPanel.setVisible(true);
			} else if(gameStatus == 2) {
				// A typed character that does not match resets progress to zero and is not tested
				// as a fresh start. So a repeated first letter breaks the sequence. Finishing a
				// sequence toggles its mode.
				if("faster90".charAt(cmFast) == keyEvent.getKeyChar()) {
					cmFast++;
					if(cmFast >= "faster90".length()) {
						d_fasterMode = !d_fasterMode;
						cmFast = 0;
						this.printMessage("高速化");
					}
				} else {
					cmFast = 0;
				}
				if("halfexp".charAt(cmHalfexp) == keyEvent.getKeyChar()) {
					cmHalfexp++;
					if(cmHalfexp >= "halfexp".length()) {
						d_halfexp = !d_halfexp;
						cmHalfexp = 0;
						this.printMessage("経験値半分");
					}
				} else {
					cmHalfexp = 0;
				}
			}
		}
	}
}
