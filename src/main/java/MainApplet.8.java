import sellator.SellaTorListener;
import sellator.GVariable;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.imageio.ImageIO;

public final class MainApplet extends AbstractApplet {
	private Field field;

	public Camera camera;
	private NameBox nameBox;
	private BiListObject<Person> personList;
	public Liese liese;

	private MessageBox[] messageBox;
	private boolean pfadein;
	private int pfcnt;
	private int mpfcnt;
	private int edcnt;
	private boolean bfFlag;
	private boolean enemyWeak;
	private boolean d_hydeLiese = false;

	private int[] magicHistory;
	private boolean canTalk;
	private int moveX = 0;
	private int moveY = 0;
	private String playerName;
	private int[] dojoTime;
	private int nextCharaIndex;
	private boolean doModification;

	private int littleMessageShowTime;

	private SaveDataCapsule stageEnterData;

	private boolean markerEnable;
	private int imShowCnt;
	private int imShowMaxCnt;
	private Image imShowImage;
	private AppletCapsule apc;

	/**
	 * State kept between script commands. charaID picks the target of every per-chara command. The
	 * dojo fields hold the return point used by case 337. lv_liese, exp_liese and saveMagic hold
	 * the copy used by case 329; a restore before any save yields level 1, 0 exp and no magic.
	 */
	class SellaTorAdapter implements SellaTorListener {
		private int lastChara = -1;
		private int charaID = -1;

		private int dojoX = -1;
		private int dojoY = -1;
		private int dojoStg = -1;
		private int dojoID = -1;
		private int dojoBGM = -1;

		private int lv_liese = 1;
		private int exp_liese = 0;
		private Magic[] saveMagic = new Magic[30];

		private int mem1 = 0;
		private int mem1Save = 0;
		private _ImageLoader _imLoader = null;

		// Loads an image on a background thread so the script can show it later.
		private class _ImageLoader extends Thread {
			private volatile String _fname;
			private volatile Image _im;
			private volatile boolean _loadComplete;

			public _ImageLoader(String fileName) {
				_fname = fileName;
				_im = null;
				_loadComplete = false;
				// The thread starts from the constructor, so a loader begins work as soon as it is
				// created.
				start();
			}
			public Image getImage() {
				return _im;
			}
			public boolean isLoadComplete() {
				return _loadComplete;
			}

			public void run() {
				try {
					// The image is read first and then registered with the tracker. waitForID
					// blocks until it has fully loaded.
					MediaTracker tracker = new MediaTracker(MainApplet.this);
					_im = ImageIO.read(AbstractApplet.getResourceStream(_fname));
				    tracker.addImage(_im, 0);

				    tracker.waitForID(0);
				} catch(Exception e) {
					System.out.println("<_ImageLoader.run>"+e);
					_im = null;
				}
				// This is set last, also on failure with _im null. A reader that sees true
				// therefore also sees the final _im through the volatile fields.
				_loadComplete = true;
			}
		}

		// Executes a script command: variable.i selects the command, the first counter entries of variables are its arguments.
		// Tile coordinates are multiplied by 16 to get pixels; chara positions are 16.16 fixed point.
		public void setGSpecialVariable(GVariable variable, GVariable variables[], int counter) {
			// Only integer command numbers are accepted.
			if(variable.type != 0)throw new IndexOutOfBoundsException("<set>インデックスが非整数 : "+variable);
			MyChara chara;
			switch(variable.i){
			case 253:
				if ((chara = findChara(charaID))	!= null) {
					chara.d0 = variables[0].d;
				}
				break;
			case 254:
				if ((chara = findChara(charaID))	!= null) {
					chara.d1 = variables[0].d;
				}
				break;
			case 255:
				if ((chara = findChara(charaID))	!= null) {
					chara.d2 = variables[0].d;
				}
				break;

			case 256 :
				bfFlag = variables[0].i == 0;
				break;

			case 257 :
				if(counter >= 4) {
					camera.setCameraWork(
						variables[0].type == 0 ? (variables[0].i * 16) : (int)variables[0].d,
						variables[1].type == 0 ? (variables[1].i * 16) : (int)variables[1].d,
						variables[2].type == 0 ? (variables[2].i * 16) : (int)variables[2].d,
						variables[3].type == 0 ? (variables[3].i * 16) : (int)variables[3].d
					);
				}
				else if(variables[0].i == -1)
					camera.setCameraWork(
						0,
						0,
						field.getWidth() * 16,
						field.getHeight() * 16
					);
				break;

			case 258 :
				if(counter >= 7) {
					field.setFieldSize(
						variables[0].i,
						variables[1].i,
						new Color(variables[2].i, variables[3].i, variables[4].i),
						(variables[5].i & (int)1) != (int)0
					);
					showStageName(variables[6].s);
					camera.setCameraWork(
						0,
						0,
						variables[0].i<<4,
						variables[1].i<<4
					);
				}
				break;
			case 259 :
				field.setBlockData(variables[0].s);
				break;
			case 260 :
				field.setAttributeData(variables[0].s);
				if(subStatus == 3 && field.fieldComplete){
					// This runs only when a stage change is pending and the field is fully loaded.
					// moveX >= 0 places liese at the given pixel position. moveX <= 0 starts
					// motion 36. Only moveX > 0 records entry data and a revive point.
					if (moveX >= 0) {
						liese.x = liese.ox = moveX << 16;
						liese.y = liese.oy = moveY << 16;
						if ((field.hitRender(liese) & (int)0x40) != (int)0) {
							liese.li_setBubble(600);
						}
						// The position is written again after the hit check and bubble call. This
						// keeps liese exactly on the entry point even if either call changed it.
						liese.x = liese.ox = moveX << 16;
						liese.y = liese.oy = moveY << 16;
					}
					liese.stageMovedReady();
					if (moveX <= 0) {
						liese.motion = 36;
						liese.acnt = 121;
					}
					if (d_hydeLiese) {
						liese.hitEnable2 = false;
					}
					pfcnt = mpfcnt  = 24;
					pfadein = true;

					camera.warpTo(liese.x >> 16, liese.y >> 16);
					subStatus = 0;
					canTalk = true;
					if (moveX > 0) {
						// This is a snapshot of the state at stage entry. It is taken only for an
						// explicit entry position or a warp arrival.
						stageEnterData = new SaveDataCapsule();
						stageEnterData.encode(apc);
						field.setRevivePosition(moveX, moveY);
					}
					mem1Save();
				}
				break;
			case 261 :
				if (variables[0].i < 0) {
					mySound.stopMidi();
				} else if(mySound.getPlayingMidi() != variables[0].i){
					mySound.playMidi(variables[0].i);
				}
				break;
			case 262 :
				if(counter >= 3)
					mySound.playWave(
						apc.wvid,
						variables[0].i,
						variables[1].i,
						variables[2].d
					);
				break;
			case 264 :
			case 326 :
				if(counter >= 6){
					// The type pair 0, 0 is refused and only logged.
					if(variables[2].i == 0 && variables[3].i == 0){
						System.out.println("CH_AP:リーゼは出てきてはいけない。");
					} else {
						int x = variables[0].i << 4;
						int y = variables[1].i << 4;
						// An optional seventh argument names a move field. The spawn point is then
						// offset by that field's position, taken from 16.16 down to pixels.
						if(counter >= 7){
							MoveField mf = field.getMoveField(variables[6].i);
							if(mf != null){
								x += ((mf.x + mf.cX) >> 16);
								y += ((mf.y + mf.cY) >> 16);
							}
						}
						MyChara newChara = new MyChara(
							variables[2].i,
							variables[3].i,
							x,
							y,
							variables[4].i,
							1,
							nextCharaIndex,
							variables[5].s,
							apc
						);
						if(variable.i == 326){
							newChara.motion = 999;
							newChara.acnt = 0;
						}

						// Optional arguments 8 to 11 fill v0 to v3 when they are integers and d0
						// to d2 when they are not. Argument 11 is used only as an integer.
						if(counter >= 8) {
							if(variables[7].type == 0)
								newChara.v0 = variables[7].i;
							else
								newChara.d0 = variables[7].d;
							if(counter >= 9) {
								if(variables[8].type == 0)
									newChara.v1 = variables[8].i;
								else
									newChara.d1 = variables[8].d;
								if(counter >= 10) {
									if(variables[9].type == 0)
										newChara.v2 = variables[9].i;
									else
										newChara.d2 = variables[9].d;
									if(counter >= 11) {
										if(variables[10].type == 0)
											newChara.v3 = variables[10].i;
									}
								}
							}
						}
						addChara(newChara);

						// Types 1, 2 and 3 keep their type number as id. Any other type uses
						// nextCharaIndex and advances it. A type 1 to 3 chara gets the current
						// index without using it up.
						if(variables[2].i == 1)lastChara = (int)1;
						else if(variables[2].i == 2)lastChara = (int)2;
						else if(variables[2].i == 3)lastChara = (int)3;
						else {
							lastChara = nextCharaIndex;
							++nextCharaIndex;
						}

						// The chara is already added, so weakening it here still affects the
						// listed object.
						if(enemyWeak){
							newChara.life = 1;
							newChara.exp = 0;
						}
					}
				}
				break;
			case 265 :
				chara = findChara(charaID);
				if (chara != null) {
					chara.toRight = variables[0].i >= 1;
				}
				break;
			case 266 :
				field.setWeather(variables[0].i);
				break;
			case 267 :
				_imLoader = new _ImageLoader("img/imread/"+variables[0].s);
				break;
			case 268 :
				imShowMaxCnt = variables[0].i;
				imShowCnt = 0;
				if (imShowMaxCnt > 0) {
					if (_imLoader != null) {
						if (!_imLoader.isLoadComplete()) {
							System.out.println("<sfr[IM_SHOW]>イメージ読み込み完了していない");
						}
						// An unfinished load is only logged. The current image, possibly null, is
						// taken anyway and the loader is dropped.
						imShowImage = _imLoader.getImage();
						_imLoader = null;
					} else {
						System.out.println("<sfr[IM_SHOW]>イメージ読み込んでいない");
					}
				}
				break;
			case 269 :
				if (counter > 2 && variables[counter - 1].i < 0) {
					int[] phase = new int[counter - 4];
					// Phase entries are triples starting at argument 2 and ending before the last
					// two arguments. With counter 10 the array holds 6 entries from arguments 2 to
					// 7; arguments 8 and 9 follow, and the last one must be negative.
					for (int i = 2; i + 2 < counter - 2; i += 3) {
						phase[i - 2] = variables[i].i * 16;
						phase[i + 1 - 2] = variables[i + 1].i * 16;
						phase[i + 2 - 2] = variables[i + 2].i;
					}
					field.createTemplateMoveField(
						variables[0].i,
						variables[1].i,
						phase,
						variables[counter - 2].i,
						variables[counter - 1].i == -1
					);
				}
				break;
			case 270 :
				if(counter >= 3)moveMap(variables[0].i, variables[1].i, variables[2].i);
				break;
			case 271 :
				if (counter >= 6) {
					field.addInterruptArea(new InterruptArea(
						variables[0].i * 16,
						variables[1].i * 16,
						variables[2].i * 16,
						variables[3].i * 16,
						variables[4].s,
						variables[5].i,
						apc
					));
				} else if(counter == 2){
					field.removeInterruptArea(
						variables[0].i * 16,
						variables[1].i * 16
					);
				}
				break;
			case 272 :
				if(counter >= 2){
					// +8 puts the save point at the tile centre.
					field.saveX = variables[0].i * 16 + 8;
					field.saveY = variables[1].i * 16 + 8;
					if(doModification){
						liese.x = field.saveX << 16;
						liese.y = field.saveY << 16;
						System.out.println("座標修正");
					}
				}
				break;
			case 273 :
				if(counter >= 6){
					field.setBlockData(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						Field.toNum(variables[4].s.charAt(0)),
						Field.toNum(variables[4].s.charAt(1)),
						variables[5].i
					);
				}
				break;
			case 274 :
				if(counter >= 5)field.setBlockInvisible(
					variables[0].i,
					variables[1].i,
					variables[2].i,
					variables[3].i,
					variables[4].i
				);
				break;
			case 275 :
				if(counter >= 2){
					if(variables[0].i == (int)0)field.setMoveFieldInvisible(variables[1].i);
					else if(variables[0].i == (int)1)field.setMoveFieldNohit(variables[1].i);
				}
				break;
			case 276 :
				field.dark = (variables[0].i != (int)0);
				break;
			case 277 :
				if(counter >= 5){
					// A negative block argument means silent: -n-1 gives n, so -1 gives 0 and -3
					// gives 2. A non-negative value plays the sound. The argument is rewritten in
					// place.
					if(variables[4].i < (int)0) {
						variables[4].i = (-variables[4].i) - 1;
					}else {mySound.playWave(apc.wvid, 4, 3, 1.0);}
					field.setBlockData(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						(int)0, 56, variables[4].i
					);
				}
				break;
			case 278 :
				if(counter >= 6){
					if(variables[5].i < (int)0){
						variables[5].i = (-variables[5].i) - 1;
					}else {mySound.playWave(apc.wvid, 4, 3, 1.0);}
					field.setBlockData(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						1, 16 + variables[4].i, variables[5].i
					);
				}
				break;
			case 279 :
				switch(variables[0].i){
				case 0 :
					liese.s_repair = true;
					break;
				case 1 :
					liese.s_move = true;
					break;
				case 2 :
					liese.s_def = true;
					break;
				case 3 :
					liese.s_charge = true;
					break;
				case 4 :
					liese.s_mpower = true;
					break;
				}
				break;
			case 280 :
				setEventFlag(variables[0].i);
				break;
			case 281 :
				downEventFlag(variables[0].i);
				break;

			case 282 :
				if(counter >= 9){
					// with 11 arguments two extra values follow the position
					int offset = 0;
					if(counter == 11)offset = 2;
					Effect eff = new Effect(
						variables[6 + offset].getInt() >= 0 ? 9 : 10,
						variables[5 + offset].getInt(),
						Math.abs(variables[6 + offset].getInt()),
						apc
					);
					eff.setColor1(
						variables[2 + offset].i,
						variables[3 + offset].i,
						variables[4 + offset].i
					);
					eff.r2 = variables[7 + offset].i;
					// The fraction is scaled by 256, so 0.5 gives 128.
					eff.g2 = (int)(variables[8 + offset].getDouble() * 256.0);
					eff.apFirst(
						(int)(variables[0].getDouble() * 65536.0),
						(int)(variables[1].getDouble() * 65536.0),
						offset == 2 ? variables[2].getDouble() : 0.0,
						offset == 2 ? variables[3].getDouble() : 0.0
					);
				}
				break;
			case 283 :
				if(counter >= 3){
					field.addMagicItem(
						new MagicItem(
							variables[0].i,
							variables[1].i * 16 << 16,
							variables[2].i * 16 << 16,
							apc
						)
					);
				}
				break;

			case 284 :
				if(counter >= 1){
					if(variables[0].i >= 69 && variables[0].i <= 75){
						// Ids 69 to 75 go through li_getMagic2.
						liese.li_getMagic2(variables[0].i);
					} else {
						liese.li_getMagic(variables[0].i);
					}
				}
				break;

			case 285 :
				if(variables[0].i == 99 || variables[0].i == 111){
					deadChara(variables[0].i == 99);
				}
				break;
			case 286 :
				if(variables[0].i == 99){
					nullChara();
				}
				break;

			case 287 :
				charaID = variables[0].i;
				break;
			case 288 :
				if((chara = findChara(charaID)) != null){
					// 16.16 fixed point: 2.5 gives 163840.
					chara.x = (int)(
						(
							variables[0].type == 0
						?
							(double)variables[0].i
						:
							variables[0].d
						)
						* 65536
					);
				}
				break;
			case 289 :
				if((chara = findChara(charaID)) != null){
					chara.y = (int)(
						(
							variables[0].type == 0
						?
							(double)variables[0].i
						:
							variables[0].d
						)
						* 65536
					);
				}
				break;
			case 290 :
				if((chara = findChara(charaID)) != null){
					chara.shitEnable = variables[0].i != 0;
				}
				break;
			case 291 :
				if((chara = findChara(charaID)) != null){
					chara.ctrl = variables[0].i;
					chara.key = (int)0;
					chara.motion = 0;
					if(chara.magic != null){
						for(int i = 0; i < chara.magic.length; i++){
							if(chara.magic[i] != null){
								// Magic with ID 8 keeps running. Case 355 stops every magic.
								if(chara.magic[i].getID() != 8)chara.magic[i].stop();
							}
						}
					}
				}
				break;
			case 292 :
				if((chara = findChara(charaID)) != null){
					chara.key = variables[0].i;
				}
				break;
			case 293 :
				if(counter >= 21){
					randomDot(
						(int)(
							(
								variables[0].type == 0
							?
								(double)variables[0].i
							:
								variables[0].d
							) * 65536
						),
						(int)(
							(
								variables[1].type == 0
							?
								(double)variables[1].i
							:
								variables[1].d
							) * 65536
						),
						(variables[2].type == 0
							? (double)variables[2].i
							: variables[2].d),
						(variables[3].type == 0
							? (double)variables[3].i
							: variables[3].d),
						new Color(
							variables[4].i,
							variables[5].i,
							variables[6].i
						),
						new Color(
							variables[7].i,
							variables[8].i,
							variables[9].i
						),
						new Color(
							variables[10].i,
							variables[11].i,
							variables[12].i
						),
						new Color(
							variables[13].i,
							variables[14].i,
							variables[15].i
						),
						variables[16].i,
						variables[17].i,
						(variables[18].type == 0
							? (double)variables[18].i
							: variables[18].d),
						variables[19].i,
						(variables[20].type == 0
							? (double)variables[20].i
							: variables[20].d)
					);
				}
				break;
			case 294 :
				if(counter >= 3){
					MoveField mf = field.getMoveField(variables[0].i);
					if(mf != null){
						mf.setPhase(variables[1].i, variables[2].i);
					}
				}
				break;

			case 295 :
				if(counter > 1 && variables[counter - 1].type == 0){
					// The first argument is passed separately, the middle arguments are the lines
					// and the last one is the box index. Counter 4 gives two lines.
					String[] msgs = new String[counter - 2];
					for(int i = 0; i < msgs.length; i++){
						msgs[i] = variables[i + 1].s;
					}
					messageBox[variables[counter - 1].i].setMessage(variables[0].s, msgs);
					littleMessageShowTime = 0;
				}
				break;

			case 296 :
				messageBox[variables[0].i].hide();
				if(counter >= 2){
					messageBox[variables[1].i].hide();
				}
				break;

			case 297 :
				if(counter >= 2) {
					field.setRevivePositionForce(
						variables[0].i * 16,
						variables[1].i * 16
					);
				}else if(counter >= 1 && variables[0].i < 0){
					field.offRevivePositionForce();
				}
				break;

			case 298 :
				flashField(variables[0].i);
				break;
			case 299 :
				if(counter >= 5){
					personList.insertNext(
						new BiListObject<Person>(
							new Person(
								variables[0].i * 16 + 8 << 16,
								(variables[1].i + 1) * 16 << 16,
								variables[2].i,
								variables[3].s,
								variables[4].i == 0,
								apc
							)
						)
					);
				} else if(variables[0].i == -1 && counter == 3){
					removePerson(variables[1].i, variables[2].i + 1);
				} else if(variables[0].i == -2 && counter == 4){
					setPersonToRight(variables[1].i, variables[2].i + 1, variables[3].i);
				}
				break;
			case 300 :
				talkEnd();
				break;

			case 301 :
				if(counter >= 5){
					int needle = variables[4].i;
					// Same silent encoding as 277. Only the audible form also flashes the field.
					if(needle < 0){
						needle = (-needle) - 1;
					} else {
						mySound.playWave(apc.wvid, 4, 4, 0.8);
						flashField(3);
					}
					field.clearNeedle(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						needle
					);
				}
				break;

			case 302 :
				if(counter >= 2){
					field.moveFieldEnable(
						variables[0].i,
						variables[1].i
					);
				}
				break;

			case 303 :
				if(counter >= 2){
					camera.warpTo(
						variables[0].getInt(),
						variables[1].getInt()
					);
				}
				break;

			case 304 :
				if((chara = findChara(charaID)) != null){
					chara.motion = variables[0].i;
					chara.acnt = 0;
					chara.dmgcnt = 0;
					if(chara != liese)
						chara.mpower = (int)0;
					else
						chara.dmgcnt = (int)0;
					if(chara.magic != null){
						for(int i = 0; i < chara.magic.length; i++){
							if(chara.magic[i] != null){
								if(chara.magic[i].getID() != 8)chara.magic[i].stop();
							}
						}
					}
				}
				break;
			case 305 :
				if((chara = findChara(charaID)) != null){
					chara.acnt = variables[0].i;
				}
				break;
			case 306 :
				if((chara = findChara(charaID)) != null){
					chara.v0 = variables[0].i;
				}
				break;
			case 307 :
				if((chara = findChara(charaID)) != null){
					chara.v1 = variables[0].i;
				}
				break;
			case 308 :
				if((chara = findChara(charaID)) != null){
					chara.v2 = variables[0].i;
				}
				break;
			case 309 :
				if((chara = findChara(charaID)) != null){
					chara.v3 = variables[0].i;
				}
				break;
			case 310 :
				if((chara = findChara(charaID)) != null){
					chara.v4 = variables[0].i;
				}
				break;
			case 311 :
				if((chara = findChara(charaID)) != null){
					chara.v5 = variables[0].i;
				}
				break;
			case 312 :
				if((chara = findChara(charaID)) != null){
					chara.v6 = variables[0].i;
				}
				break;
			case 313 :
				if(counter >= 2){
					if((chara = findChara(charaID)) != null){
						chara.io[variables[0].i].imId = variables[1].i;
					}
				}
				break;
			case 314 :
				chara = findChara(charaID);
				// This converts the argument to a double before the null check. The argument is
				// converted even when no chara matches.
				variables[0].cast((byte) 1);
				if (chara != null) {
					chara.x2 = variables[0].d;
				}
				break;
			case 315 :
				chara = findChara(charaID);
				variables[0].cast((byte) 1);
				if(chara != null){
					chara.y2 = variables[0].d;
				}
				break;
			case 316 :
				camera.vibrate(variables[0].i);
				break;
			case 317 :
				chara = findChara(charaID);
				if(chara != null){
					chara.through = variables[0].i != 0;
				}
				break;
			case 318 :
				if((chara = findChara(charaID)) != null){
					chara.life = variables[0].i;
				}
				break;
			case 319 :
				removeChara(variables[0].i);
				break;
			case 320 :
				canTalk = variables[0].i != 0;
				break;
			case 321 :
				if(variables[0].i == 99){
					talkReady();
				}
				break;
			case 322 :
				if(counter >= 7){
					field.addInterruptArea(new InterruptArea(
						variables[0].i * 16,
						variables[1].i * 16,
						variables[2].i * 16,
						variables[3].i * 16,
						variables[4].i,
						variables[5].i,
						variables[6].i,
						apc
					));
				}
				break;
			case 323 :
			case 334 :
				break;
			case 324 :
				if((chara = findChara(charaID)) != null){
					chara.invisible = variables[0].i != 0;
				}
				break;
			case 325 :
				if(counter >= 3){
					field.setBackColor(new Color(variables[0].i, variables[1].i, variables[2].i));
				}
				break;
			case 327 :
				if(counter >= 3){
					field.addJumpLocation(variables[0].i, variables[1].i, variables[2].i);
				}
				break;
			case 328 :
				if(counter >= 5){
					dojoID = variables[0].i;
					dojoBGM = variables[1].i;
					dojoStg = variables[2].i;
					dojoX = variables[3].i;
					dojoY = variables[4].i;
					moveMap(399, 2, 24);
				}
				break;
			case 329 :
				// 0 restores the saved level, experience and magic; any other value saves them
				if(variables[0].i == 0){
					liese.li_lv = lv_liese;
					liese.li_exp = exp_liese;
					liese.li_next = Liese.li_getNext(lv_liese);
					liese.li_mlife = Liese.li_getMaxLife(liese.li_lv);
					for(int m = 0; m < 30; m++){
						liese.magic[m] = saveMagic[m];
					}
				} else {
					lv_liese = liese.li_lv;
					exp_liese = liese.li_exp;
					for(int m = 0; m < 30; m++){
						saveMagic[m] = liese.magic[m] != null
							? new Magic(liese.magic[m], apc)
							: null;
					}
				}
				break;
			case 330 :
				if(variables[0].i == 99){
					nameBox.ready();
				}
				break;
			case 331 :
				if(variables[0].s.length() > 14){
					// Names are cut to 14 chars, and the shortened string is written back into the
					// argument.
					variables[0].s = variables[0].s.substring(0, 14);
				}
				playerName = variables[0].s;
				break;
			case 333 :
				if(counter >= 2){
					dojoTime[variables[0].i] = variables[1].i;
				}
				break;
			case 335 :
				showStageName(variables[0].s);
				break;
			case 336 :
				field.setLoop(variables[0].i != 0);
				break;
			case 337 :
				if(variables[0].i == 99){
					moveMap(dojoStg, dojoX, dojoY);
				}
				break;
			case 340 :
				markerEnable = variables[0].i == 1;
				break;
			case 343 :
				if(counter >= 4){
					if(variables[0].i == 0){
						field.setSwitchPushed(variables[3].i, variables[1].i, variables[2].i != 0, variables[2].i == 1);
					} else if(variables[0].i == 1){
						field.setMagicSwitchPushed(variables[3].i, variables[1].i, variables[2].i != 0, variables[2].i == 1);
					}
				}
				break;
			case 344 :
				if(variables[0].i == 98 || variables[0].i == 99 || variables[0].i == 100) {
					edcnt = 0;
					// subStatus becomes 99, 100 or 101.
					subStatus = variables[0].i + 1;
					mySound.playMidi(14);
					bfFlag = false;
				}
				break;
			case 345 :
				mem1 = variables[0].i;
				break;
			case 346 :
				for(int i = 0; i < 30; i++){
					if(liese.magic[i] != null){
						if(liese.magic[i].getID() == variables[0].i){
							liese.li_nowMagic = i;
							break;
						}
					}
				}
				break;
			case 348 :
				// This checks the array length, not counter. The area is clipped to the move
				// field's size before any block is read.
				if(variables.length >= 6){
					int fn = variables[5].i;
					MoveField md = field.getMoveField(fn);
					if(md == null)break;
					int diX = variables[1].i;
					int diY = variables[2].i;
					int daX = diX + variables[3].i;
					int daY = diY + variables[4].i;
					if(diX < 0)diX = 0;
					if(diY < 0)diY = 0;
					if(daX > md.width)daX = md.width;
					if(daY > md.height)daY = md.height;
					Block blc;
					for(int x = diX; x < daX; x++){
						for(int y = diY; y < daY; y++){
							blc = field.getBlock(fn, x, y);
							if(variables[0].i == 0){
								if(blc.attribute == 9 || blc.attribute == 10){
									field.setBlock1(x, y, 0, 56, fn);
								}
							} else if(variables[0].i == 1){
								// && binds tighter than ||. This reads as a type 0 block with
								// attribute 56, or any block with attribute 10.
								if(blc.type == (int)0 && blc.attribute == 56 || blc.attribute == 10){
									field.setBlock1(x, y, (int)1, 9, fn);
								}
							} else {
								if(blc.attribute == 10)
									field.setBlock1(x, y, blc.type, 9, fn);
							}
						}
					}
					// Block images are recomputed for the edited area plus a margin around it.
					field.detectBlockImage(diX - 1, diY - 1, daX - diX + 3, daY - diY + 3, fn);
				}
				break;

			case 349 :
				if((chara = findChara(charaID)) != null){
					chara.setDmask(variables[0].i);
				}
				break;

			case 350 :
				if(counter >= 2){
					int mgn = variables[0].i;
					// Only magic ids 0 to 75 have descriptions here.
					if(mgn >= 0 && mgn <= 75){
						messageBox[variables[1].i].setMessage(
							"",
							Magic.getMagicDescriptions(mgn)
						);
					}
				}
				break;
			case 351 :
				if(counter > 4 && variables[counter - 1].i < 0){
					int[] phase = new int[counter - 5];
					// Phase entries are triples starting at argument 4 and ending before the last
					// argument; each triple is x tile * 16, y tile * 16 and a raw value. With
					// counter 11 the array holds 6 entries from arguments 4 to 9, and argument 10
					// is the end flag.
					for(int i = 4; i + 2 < counter - 1; i += 3){
						phase[i - 4] = variables[i].i * 16;
						phase[i + 1 - 4] = variables[i + 1].i * 16;
						phase[i + 2 - 4] = variables[i + 2].i;
					}
					// Arguments 2 and 3 become 16.16 values in tenths: 5 gives (5*16 << 16) / 10 =
					// 524288, which is 8.0. The multiply binds before the shift.
					field.createMoveField(
						variables[0].i,
						variables[1].i,
						(variables[2].i * 16 << 16) / 10,
						(variables[3].i * 16 << 16) / 10,
						phase,
						variables[counter - 1].i == -1
					);
				}
				break;

			case 352 :
				if(counter >= 5){
					field.settingWarpBlock(
						variables[0].i,
						variables[1].i,
						variables[2].i,
						variables[3].i,
						variables[4].i
					);
					// A negative moveX means the stage was entered through a warp block. Case 260
					// then leaves the position alone, and the position comes from here.
					if(moveX < (int)0){
						int pos = field.getWarpToPosition(
							variables[2].i,
							variables[0].i,
							variables[1].i
						);
						if(pos != -1){
							// pos packs the tile x in its low 16 bits and the tile y in its high
							// 16 bits, and -1 means no target. 0x00050003 gives x tile 3, which is
							// 48 px or 48 << 16, and y tile 5, which is 80 px.
							liese.x = liese.ox = ((pos & (int)0xffff)<<4) << 16;
							liese.y = liese.oy = (((pos>>16) & (int)0xffff)<<4) << 16;
							camera.warpTo(
								liese.x >> 16,
								liese.y >> 16
							);
							liese.warpEnd();
							pfcnt = mpfcnt  = 24;
							pfadein = true;
							stageEnterData = new SaveDataCapsule();
							stageEnterData.encode(apc);
							field.setRevivePosition(liese.x >> 16, liese.y >> 16);
						}
					}
				}
				break;

			case 353 :
				if (counter >= 5) {
					chara = findChara(variables[0].i);
					if (chara != null) {
						// ctype 3 stores a pixel target in v3/v4 and argument 4 in v1, and ignores
						// argument 3. Other types get a 16.16 jump target.
						if (chara.ctype != 3) {
							chara.motion = 1;
							chara.acnt = 0;
							chara.calculateJumpLocation(
								variables[1].type == 0
								? (variables[1].i * 16 << 16)
								: (int)(variables[1].d * 65536.0),
								variables[2].type == 0
								? (variables[2].i * 16 << 16)
								: (int)(variables[2].d * 65536.0),
								variables[3].i,
								variables[4].i
							);
						} else {
							chara.motion = 1;
							chara.acnt = 0;
							chara.v3 = variables[1].type == 0 ? (variables[1].i * 16) : (int)variables[1].d;
							chara.v4 = variables[2].type == 0 ? (variables[2].i * 16) : (int)variables[2].d;
							chara.v1 = variables[4].i;
						}
					}
				}
				break;
			case 354 :
				if((chara = findChara(charaID)) != null){
					// mpower is kept in 16.16.
					chara.mpower = variables[0].i << 16;
				}
				break;
			case 355 :
				if((chara = findChara(variables[0].i)) != null){
					if(chara.magic != null){
						for(int m = 0; m < chara.magic.length; m++){
							if(chara.magic[m] != null)
								chara.magic[m].stop();
						}
					}
				}
				break;

			case 356 :
				// resets level, magic and magic history when given the fixed code 49, 33, 29, 96
				if(counter >= (int)4 && variables[0].i == (int)49 && variables[1].i == (int)33 && variables[2].i == (int)29 && variables[3].i == (int)96){
					liese.li_lv = 1;
					liese.li_exp = 1;
					liese.life = liese.li_mlife = Liese.li_getMaxLife(liese.li_lv);
					liese.li_next = Liese.li_getNext(liese.li_lv);
					for(int m = 0; m < 30; m++){
						liese.magic[m] = null;
					}
					for(int m = 0; m < magicHistory.length; m++){
						magicHistory[m] = 0;
					}
				}
				break;

			case 357 :
				if(counter >= 3){
					if(variables[0].i == -1){
						field.removeItem(variables[1].i, variables[2].i);
					} else if(counter >= 4){
						field.addItem(
							new Item(
								MyImage.getImage(
									apc.imid,
									9,
									0,
									variables[2].i
								),
								MyImage.getImageCenterX(
									apc.imid,
									9,
									0,
									variables[2].i
								),
								MyImage.getImageCenterY(
									apc.imid,
									9,
									0,
									variables[2].i
								),
								variables[3].s,
								variables[0].i * 16 << 16,
								variables[1].i * 16 << 16
							)
						);
					}
				}
				break;
			case 358 :
				if(variables[0].i == 99){
					liese.li_wallow();
				}
				break;
			case 360 :
				enemyWeak = variables[0].i == 99;
				break;
			case 361 :
				if(counter >= 18){
					randomDotD(
						(int)(
							(
								variables[0].type == 0
							?
								(double)variables[0].i
							:
								variables[0].d
							) * 65536
						),
						(int)(
							(
								variables[1].type == 0
							?
								(double)variables[1].i
							:
								variables[1].d
							) * 65536
						),
						new Color(
							variables[2].i,
							variables[3].i,
							variables[4].i
						),
						new Color(
							variables[5].i,
							variables[6].i,
							variables[7].i
						),
						new Color(
							variables[8].i,
							variables[9].i,
							variables[10].i
						),
						new Color(
							variables[11].i,
							variables[12].i,
							variables[13].i
						),
						variables[14].i,
						variables[15].i,
						(variables[16].type == 0
							? (double)variables[16].i
							: variables[16].d),
						variables[17].i
					);
				}
				break;
			case 362 :
				if((chara = findChara(charaID)) != null){
					chara.setTarget(findChara(variables[0].i));
				}
				break;
			case 363 :
				liese.li_addExp(variables[0].i, null);
				break;
			default:
				// Unknown commands fail with the command and all of its arguments in the message.
				String msg = "<set>インデックスが見つからない : "+variable+":"+variables[0];
				for(int i = 1; i < counter; i++){
					msg += ","+variables[i];
				}
				throw new IndexOutOfBoundsException(msg);
			}
		}
	}
}
