import sellator.SellaTor;
import sellator.SellaTorManager;
import java.awt.Color;
import java.awt.Image;
import java.util.Calendar;

/**
 * ゲームのメイン処理をするクラス。
 */
public final class MainApplet extends AbstractApplet
{
	public int debugView = 0;

	private boolean d_hydeLiese = false;
	private KeyManager keyManager;

	private SellaTorManager scriptManager;
	private SellaTorAdapter gsAdapter; // ターンコントロール
	private SellaTor utilScript; // ユーティリティスクリプト
	private SellaTor stageScript; // ステージスクリプト

	private boolean runScript; // スクリプトを動かすかどうか

	private HitJudgeEngine hitJudger;
	private Field field;
	private OP_Panel1 opPanel;
	private SavePanel savePanel;
	private NameBox nameBox;
	private OptionPanel optionPanel;

	private BiListObject<MyChara> charaList;
	private BiListObject<Tama> tamaList;
	private BiListObject<Effect> effectList;
	private BiListObject<Person> personList;
	public Liese liese; // リーゼ

	private MessageBox[] messageBox; // MessageBox

	private boolean fadein; // フェード制御用
	private boolean pfadein; // フェード制御用
	private boolean justClick; // クリックフラグ
	private int fcnt; // フェード制御カウンタ
	private int mfcnt; // フェード制御カウンタ
	private int bfcnt; // フェード制御カウンタ
	private int pfcnt; // フェード制御カウンタ
	private int mpfcnt; // フェード制御カウンタ
	private int viscnt; // メッセージ表示スピード
	private int opcnt; // 雪の制御クリカン
	private int edcnt;

	private boolean bfFlag;

	public int saveCursor;
	private int[] eventFlag;
	private int[] warpFlag;
	private int[] mapFlag;
	private SaveDataCapsule lastSaveData;
	private int mcursor;
	private int mLastCursor;
	private int mcursorC;
	private boolean canTalk;

	private int moveX = 0; // ワープ制御用
	private int moveY = 0; // ワープ制御用
	private String playerName; // 名前入力
	private int[] dojoTime;
	private int nextCharaIndex;
	private boolean doModification;
	private SaveDataCapsule stageEnterData;
	private int playerIdentifer;
	private int imShowCnt;
	private int imShowMaxCnt;

	private Image imShowImage; // Showコマンド用

	private AppletCapsule apc;

	/**
	 * Advances one frame of the state machine selected by gameStatus and subStatus, then updates
	 * the shared fade counters and the name box.
	 */
	private void control()
	{
		if (gameStatus == 0)
		{
			// 初期化状態では何もしない
		}
		else if (gameStatus == 1)
		{ // オープンニング中

			runScript = false;
			mySound.stopMidi();

			tamaMove();
			effectMove();
			opcnt++;
			if (opcnt >= 15)
			{
				// Coordinates are 16.16 fixed point, so this spawns at 630 px down with x between
				// 0 and 640 px.
				Magic.getTamaInstance(76, (int) (Random.d() * Random.d() * 5)).appear((int) (Random.d() * 640 * 65536), 630
						* 65536, 0, -(Random.d() * 480 / 150 + 1), 1, apc, null);
				// Restarting from a random count instead of 0 varies the gap between spawns.
				opcnt = (int) (Random.d() * 10);
			}

			// While the option panel is open, the title stays in the menu state with a fresh
			// fade-in.
			if (optionPanel.isVisible())
			{
				subStatus = 1;
				fcnt = 0;
				fadein = true;
			}

			if (subStatus == 0)
			{
				if (keyManager.isKeyJustHit(4))
				{
					subStatus = 1;
					opPanel.setVisible(true);

				}
			}
			else if (subStatus == 1)
			{
				if (keyManager.isKeyJustHit(4))
				{
					// "つづきから"
					if (opPanel.isShowPassPage())
					{
						gamePassStart();
					}
					else
					{

						SaveDataCapsule us = opPanel.getSaveData();

						// Save data with lv 0 or less is treated as no save and starts a new game.
						if (us != null && us.lv > 0)
						{
							gameCookieStart();
						}
						else
						{
							// "はじめから"乗っ取り
							gameInitialStart();
						}
					}
				}
			}
			else if (subStatus == 2)
			{ // 初期スタートなら
				// Switching waits for both the fade-out to finish and the stage script to load.
				if (fcnt <= 0 && stageScript.isLoadComplete())
				{
					scriptManager.reset();
					scriptManager.addScript(utilScript);
					scriptManager.addScript(stageScript);
					scriptManager.runScript(stageScript);

					startInitial();
					field.stageIndex = 0;

					gameStatus = 2;
					subStatus = 0;
					runScript = true;
					mfcnt = fcnt = bfcnt = 32;
					bfFlag = false;
					fadein = true;
					viscnt = 0;
					charaAllStop(true);
					justClick = false;
					if (imShowImage != null)
						imShowImage.flush();
					imShowImage = null;
					imShowCnt = imShowMaxCnt = 0;

					playTime = 0;
					// These loops clear fixed counts, so eventFlag, warpFlag, mapFlag and dojoTime
					// must be at least 7, 4, 12 and 9 long.
					for (int i = 0; i < 7; i++)
						eventFlag[i] = 0;
					for (int i = 0; i < 4; i++)
						warpFlag[i] = 0;
					for (int i = 0; i < 12; i++)
						mapFlag[i] = 0;
					killCharaS = killChara = missNum = deadNum = 0;
					canTalk = false;
					lastSaveData = stageEnterData = null;

					playerName = "";
					for (int i = 0; i < 9; i++)
						dojoTime[i] = 65535;
					playerIdentifer = (int) (Random.d() * 65535) + 1;

					liese.resetLiese();
					liese.ctrl = 0;
					liese.key = 0;
					liese.li_lv = 25;
					liese.life = liese.li_mlife = Liese
							.li_getMaxLife(liese.li_lv);
					liese.li_next = Liese.li_getNext(liese.li_lv);
					// Experience starts at 60% of the next threshold, so a next value of 1000
					// gives 600.
					liese.li_exp = liese.li_next * 6 / 10;

					liese.li_nowMagic = 0;
					liese.magic[0] = new Magic(0,
							3, 0, apc);
					liese.magic[1] = new Magic(1, 3,
							0, apc);
					liese.magic[2] = new Magic(2,
							3, 0, apc);
					liese.magic[3] = new Magic(3,
							3, 0, apc);
					liese.magic[4] = new Magic(6, 2, 50, apc);
					liese.magic[5] = new Magic(19,
							3, 0, apc);
					liese.magic[6] = new Magic(22, 3, 0,
							apc);
					liese.magic[7] = new Magic(29,
							3, 0, apc);
					liese.magic[8] = new Magic(26, 3, 0,
							apc);
					liese.magic[9] = new Magic(44, 1,
							82, apc);
					liese.magic[10] = new Magic(7, 3, 0,
							apc);
					liese.magic[11] = new Magic(8, 1, 0,
							apc);
					liese.magic[12] = new Magic(9, 1, 0,
							apc);
					liese.magic[13] = new Magic(10, 1, 0,
							apc);
					liese.magic[14] = new Magic(11, 1, 0,
							apc);
				}
				else if (stageScript.isLoadFailure())
				{
					printMessage("\u30b9\u30af\u30ea\u30d7\u30c8\u8aad\u307f\u8fbc\u307f\u30a8\u30e9\u30fc");
					subStatus = 0;
					runScript = true;
					mfcnt = fcnt = 32;
					fadein = true;
					liese.ctrl = 2;
				}
			}
			else if (subStatus == 3 || subStatus == 4)
			{ // タイトルコール割り込み

				if (fcnt <= 0 && stageScript.isLoadComplete())
				{
					scriptManager.reset();
					scriptManager.addScript(utilScript);
					scriptManager.addScript(stageScript);
					scriptManager.runScript(stageScript);
					gameStatus = 2;
					// startInitial is bracketed so the stage index chosen before the title call is
					// kept. The initial start instead forces index 0 afterwards.
					int si = field.stageIndex;
					startInitial();
					field.stageIndex = si;

					subStatus = 3;
					viscnt = 0;
					runScript = true;
					mfcnt = fcnt = 32;
					fadein = true;
					bfFlag = true;
					if (imShowImage != null)
						imShowImage.flush();
					imShowImage = null;
					imShowCnt = imShowMaxCnt = 0;
					canTalk = true;
					// The current position is stored in pixels for the placement done when the
					// stage becomes ready.
					moveX = liese.x >> 16;
					moveY = liese.y >> 16;
					liese.ctrl = 2;
					doModification = keyManager.isKeyDown(4);
				}
				else if (stageScript.isLoadFailure())
				{
					printMessage("\u30b9\u30af\u30ea\u30d7\u30c8\u8aad\u307f\u8fbc\u307f\u30a8\u30e9\u30fc:stg=" + field.stageIndex);
					subStatus = 0;
					runScript = true;
					fcnt = 0;
					fadein = true;
				}
			}
			else if (subStatus == 5)
			{
				if (fcnt <= 0)
				{

					startInitial();
					resetEditorField();

					gameStatus = 5;
					subStatus = 0;
					mfcnt = fcnt = 32;
					bfcnt = 32;
					bfFlag = true;
					fadein = true;

					debugView |= 2;
				}
			}
		}
		else if (gameStatus == 2)
		{ // プレイ中

			if (subStatus <= 3)
			{
				mainMove();
			}
			// mainMove can switch to game over. Returning here skips this frame's fade counter and
			// name box updates at the end.
			if (gameStatus == 4)
				return;

			if (subStatus == 0)
			{
				field.interruptCheck(liese);

				// 一番近くにいる人物を探す
				BiListObject bpl = (liese.invisible) ? null : personList.next;
				Person npc = null;
				double len = 2500;
				for (; bpl != null; bpl = bpl.next)
				{
					Person pobj = (Person) bpl.obj;
					pobj.move();
					// Positions are 16.16 fixed point, so multiplying by 1/65536 gives pixels. For
					// example, 655360 becomes 10.0.
					double lenx = (liese.x - pobj.x) * 0.0000152587890625;
					double leny = (liese.y - pobj.y) * 0.0000152587890625;
					// Vertical distance is weighted three times, or 1.5 times when bit 2 of
					// boundFlag is set. The limit of 2500 is a squared distance, so a person
					// straight beside Liese must be under 50 px away, and one straight above under
					// about 16.7 px.
					leny *= ((liese.boundFlag & 2) != 0) ? 1.5
							: 3.0;
					double l = lenx * lenx + leny * leny;
					if (l < len)
					{
						npc = pobj;
						len = l;
					}
				}

				if (isCanTalk())
				{
					if (field.saveCheck(liese))
					{
						if (keyManager.isKeyJustHit(8))
						{ // セーブ画面へ
							subStatus = 4;
							saveCursor = 0;
						}
					}
					else if (liese.motion == 0 && !liese.invisible)
					{
						apc.person_cnt++;
						// The counter wraps within 0 to 255.
						apc.person_cnt &= 0xff;
						if (npc != null)
						{
							if (keyManager.isKeyJustHit(8))
							{ // 会話開始
								talkReady();
								if (npc.talked)
								{
									try
									{
										// A person already talked to first tries the script name
										// with "_" appended. If that call throws, the plain script
										// runs instead.
										interrupt(npc.script + "_");
									}
									catch (Exception e)
									{
										interrupt(npc.script);
									}
								}
								else
								{
									interrupt(npc.script);
								}
								npc.talked = true;
								liese.toRight = npc.x > liese.x;
							}
							else
							{
								npc.focus = true;
							}
						}
					}
				}

				// This is true once fcnt drops to 21 or below.
				if (fcnt * 3 <= 64)
					doModification = false;

				if (subStatus == 0 && keyManager.isKeyJustHit(9))
				{ // メニュー画面へ

					gameStatus = 3;
					mcursor = liese.li_nowMagic;
					if (mcursor < 0)
						mcursor = 0;
					mcursorC = -1;
				}
			}
			else if (pfcnt <= 0
					&& (subStatus == 1 || (subStatus == 2 && stageScript.isLoadComplete())))
			{
				if (subStatus == 2)
				{
					scriptManager.reset();
					scriptManager.addScript(utilScript);
					scriptManager.addScript(stageScript);
					scriptManager.runScript(stageScript);
					subStatus = 3;
					field.fieldComplete = false;
					runScript = true;
					// Clearing the list heads drops every character, effect, shot and person from
					// the previous stage.
					charaList.next = null;
					field.jlIndex = 0;
					effectList.next = null;
					tamaList.next = null;
					personList.next = null;
					viscnt = 0;
					messageBox[0].hide();
					messageBox[1].hide();
					nextCharaIndex = 4;

					// After the reset, Liese is the only registered hittable until the stage adds
					// more.
					hitJudger.reset();
					hitJudger.addHittable(liese);
					// A negative moveX leaves Liese where she is. Otherwise she is placed at the
					// stored pixel position, converted back to fixed point.
					if (moveX >= 0)
					{
						liese.x = moveX << 16;
						liese.y = moveY << 16;
					}
					liese.ctrl = 3;

					int d = Calendar.getInstance().get(Calendar.DATE);
					// The top five bits of eventFlag[6] hold the day of the month from the last
					// stage change. The mask is needed because the shift keeps the sign: day 31 <<
					// 27 is negative, and >> 27 gives -1 before masking. On a new day,
					// eventFlag[5] is cleared and the lower bits of eventFlag[6] are zeroed.
					if (((eventFlag[6] >> 27) & 0x1f) != d)
					{
						eventFlag[5] = 0;
						eventFlag[6] = d << 27;
					}
				}
				else
				{
					if (moveX >= 0)
					{
						liese.x = moveX << 16;
						liese.y = moveY << 16;
					}
					liese.stageMovedReady();
					if (d_hydeLiese)
						liese.hitEnable2 = false;

					subStatus = 0;
					mpfcnt = 24;
					pfcnt = 24;
					pfadein = true;
					canTalk = true;
				}
			}
			else if (subStatus == 3)
			{ //GameLoop
			}
			else if (subStatus == 4)
			{ // セーブ画面モード
				if (keyManager.isKeyJustHit(8))
				{
					if (saveCursor == 2)
					{
						subStatus = 0;
					}
					else if (saveCursor == 1)
					{
						// 新規パスワード作成画面へ
						lastSaveData = new SaveDataCapsule();
						lastSaveData.encode(apc);
						subStatus = 5;
						savePanel.setPassText(lastSaveData
								.createPassword());
						savePanel.setMessage(0);
					}
					else
					{

						// A positive identifier that differs from this game's asks for
						// confirmation before overwriting the browser save.
						if (opPanel.getPlayerIdentifer() > 0
								&& opPanel.getPlayerIdentifer() != playerIdentifer)
						{
							subStatus = 7; // 確認画面
						}
						else
						{
							// ブラウザ保存ルーチン
							lastSaveData = new SaveDataCapsule();
							lastSaveData.encode(apc);
							String password = lastSaveData
									.createPassword();
							subStatus = 6;
							// If the browser save fails, the password is shown instead, with
							// message 1.
							if (saveGame("MAJ2_1", password) < 0)
							{
								subStatus = 5;
								savePanel.setPassText(password);
								savePanel.setMessage(1);
							}
							else
							{
								opPanel.setSaveData(lastSaveData);
							}
						}
					}
				}
				else if (keyManager.isKeyJustHit(1))
				{
					saveCursor++;
					if (saveCursor > 2)
						saveCursor = 0;
					mySound.playWave(apc.wvid, 0, 1, 1);
				}
				else if (keyManager.isKeyJustHit(0))
				{
					saveCursor--;
					if (saveCursor < 0)
						saveCursor = 2;
					mySound.playWave(apc.wvid, 0, 1, 1);
				}
			}
			else if (subStatus == 5)
			{ // セーブ完了＆パスワード表示画面
				if (keyManager.isKeyJustHit(8))
				{
					savePanel.setVisible(false);
					subStatus = 0;
				}
			}
			else if (subStatus == 6)
			{ // ブラウザセーブ完了画面
				if (justClick)
					subStatus = 0;
			}
			else if (subStatus == 7)
			{ // セーブ確認画面

				if (keyManager.isKeyJustHit(0) || keyManager.isKeyJustHit(1))
				{
					if (saveCursor == 0)
						saveCursor = 1;
					else
						saveCursor = 0;
					mySound.playWave(apc.wvid, 0, 1, 1);
				}
				else if (keyManager.isKeyJustHit(8))
				{
					if (saveCursor == 1)
					{
						lastSaveData = new SaveDataCapsule();
						lastSaveData.encode(apc);
						String password = lastSaveData.createPassword();
						subStatus = 6;
						if (saveGame("MAJ2_1", password) < 0)
						{
							subStatus = 5;
							savePanel.setPassText(password);
							savePanel.setMessage(1);
						}
						else
						{
							opPanel.setSaveData(lastSaveData);
						}
					}
					else
					{
						subStatus = 4;
					}
				}
			}
			else if (subStatus == 99 || subStatus == 100)
			{ // MAHOU_END呼び出し中
				mainMove();
				edcnt++;

				// Ending fireworks spawn every 8 frames while edcnt is between 121 and 1699.
				if (edcnt > 120 && edcnt < 1700 && (edcnt % 8) == 0)
				{
					Color[] colors = new Color[]
					{
							new Color(48, 0, 0), new Color(0, 48, 0),
							new Color(0, 0, 48), new Color(48, 48, 0),
							new Color(48, 0, 48), new Color(0, 48, 48),
							new Color(48, 48, 48), new Color(0, 0, 0) };
					Tama pfire = Magic.getTamaInstance(
							76,
							(int) (Random.d() * Random.d() * 5)
									+ 5);
					pfire.appear((int) (Random.d() * 640 * 65536),
							630 * 65536, 0, -(Random.d() * 340
									/ 75 + 3), 1, apc, null);
					pfire.tp.ec1 = pfire.tp.ec2 = pfire.tp.ec3 = pfire.tp.ec4 = colors[(int) (Random.d() * 8)];
				}

				if (edcnt >= 2000)
				{
					// These exact frame checks rely on edcnt rising by exactly 1 per frame.
					if (edcnt == 2000)
					{
						messageBox[0].setMessage("\u958b\u767a\u4eba", new String[]
						{ "\u3042\u308c\u306b\u52dd\u3063\u3061\u3083\u30c0\u30e1\u3067\u3059\u30fb\u30fb\u30fb" });
						mySound.stopMidi();
					}
					if (edcnt == 2240)
					{
						messageBox[0].hide();
					}
					if (edcnt == 2360)
					{
						toTitle();
					}
				}
			}
			else if (subStatus == 101)
			{
				mainMove();
			}
			else
				if (subStatus == 102)
				{
					mainMove();
					edcnt++;
					if (edcnt >= 3100)
					{
						toTitle();
					}
				}

		}
		else if (gameStatus == 5)
		{ // ステージエディター


			editMove();

		}
		else if (gameStatus == 3)
		{ // メニュー画面

			runScript = false;
			if (!optionPanel.isVisible()
					&& (subStatus == 0 || subStatus == 1 || subStatus == 2 || subStatus == 3))
			{
				int lastCursor = mcursor;
				
				// The menu is a 5-wide grid of 30 slots. Up and down step by 5 and wrap, so 2 goes
				// up to 27.
				if (keyManager.isKeyJustHit(0))
				{
					mcursor -= 5;
					if (mcursor < 0)
						mcursor += 30;
				}
				else if (keyManager.isKeyJustHit(1))
				{
					mcursor += 5;
					if (mcursor >= 30)
						mcursor -= 30;
				}
				else if (keyManager.isKeyJustHit(2))
				{
					mcursor -= 1;
					// Left and right wrap within a row: 10 goes left to 14, and 14 goes right to
					// 10.
					if (mcursor < 0 || mcursor % 5 == 4)
						mcursor += 5;
				}
				else if (keyManager.isKeyJustHit(3))
				{
					mcursor++;
					if (mcursor % 5 == 0)
						mcursor -= 5;

				}
				else if (keyManager.isKeyJustHit(5))
				{
					// The first press marks a slot, and the second press swaps the two slots.
					subStatus = 0;
					if (mcursorC >= 0)
					{
						Magic swm = liese.magic[mcursorC];
						liese.magic[mcursorC] = liese.magic[mcursor];
						liese.magic[mcursor] = swm;
						if (liese.magic[mcursor] != null)
						{
							// Setting lastCursor to -1 forces the cursor-change block below to
							// run, which selects the swapped-in magic without setting subStatus 1.
							lastCursor = -1; 
						}
						else
							if (liese.magic[mcursorC] != null)
							{
								liese.li_setNowMagic(mcursorC);
								mLastCursor = mcursorC;
							}
						mcursorC = -1;
					}
					else
						mcursorC = mcursor;

					mySound.playWave(apc.wvid, 0, 0, 1);
				}
				else
					if (isCanForgetMagic() && keyManager.isKeyJustHit(7))
					{ // 魔法忘却
						if (liese.magic[mcursor] != null)
						{
							// The first press asks for confirmation: 3 if the magic can be
							// deleted, 2 if not. A press while in 3 deletes it.
							if (subStatus == 0 || subStatus == 1)
								subStatus = liese.magic[mcursor]
										.isCanDelete() ? 3 : 2;
							else if (subStatus == 3)
							{
								mySound.playWave(apc.wvid, 3, 7, 0.7);
								subStatus = 0;
								liese.magic[mcursor].initToNullMagic();
							}
						}
					}
					else
						if (keyManager.isKeyJustHit(8) && subStatus != 3 && mcursorC < 0)
						{ // オプション画面へ
							optionPanel.setVisible(true);
						}
						else
							if (keyManager.isKeyJustHit(9))
							{ // 戻る
								gameStatus = 2;
								subStatus = 0;
								runScript = true;

							}
							else
								if (keyManager.isKeyJustHit(11) && subStatus != 3 && mcursorC < 0)
								{
									subStatus = 4;
									mfcnt = fcnt = 32;
									fadein = false;
								}
				// Only a real cursor move (lastCursor >= 0) sets subStatus 1. A forced reselect
				// leaves it at 0.
				if (mcursor != lastCursor)
				{
					subStatus = 0;
					if (liese.magic[mcursor] != null)
					{
						if (lastCursor >= 0)
						{
							subStatus = 1; // 転送フラグ
						}
						mySound.playWave(apc.wvid, 0, 1, 1);
						liese.li_setNowMagic(mcursor);
						mLastCursor = mcursor;
					}
				}
			}
			else
				if (optionPanel.isVisible())
				{
					if (keyManager.isKeyJustHit(8))
						optionPanel.setVisible(false);
				}
				else
					if (subStatus == 4)
					{
						if (keyManager.isKeyJustHit(9))
						{
							fcnt = 0;
							fadein = true;
							subStatus = 0;
						}
						else
							if (fcnt <= 0)
								toTitle();
					}
		}
		else if (gameStatus == 4)
		{ // ゲームオーバー画面

			runScript = false;
			if (subStatus == 0)
			{
				// These use isKeyHit rather than isKeyJustHit, so a held key is enough here.
				if (keyManager.isKeyHit(4) && stageEnterData != null)
				{
					subStatus = 3;
					mfcnt = fcnt = 24;
					fadein = false;
				}
				else
					if (keyManager.isKeyHit(8) && lastSaveData != null)
					{
						subStatus = 1;
						mfcnt = fcnt = 24;
						fadein = false;
					}
					else
						if (keyManager.isKeyHit(11))
						{
							subStatus = 2;
							mfcnt = fcnt = 24;
							fadein = false;
						}
			}
			else if (fcnt <= 0)
			{
				if (subStatus == 1)
				{

					startInitial();
					// Only the death count survives loading the last save.
					int deads = deadNum;
					reflectSaveData(lastSaveData);
					gsAdapter.mem1Load();
					deadNum = deads;
					subStatus = 4;

					mySound.stopMidi();
				}
				else if (subStatus == 3)
				{
					startInitial();
					// Retrying from the stage entry keeps both counts and adds one miss.
					int deads = deadNum;
					int miss = missNum;
					reflectSaveData(stageEnterData);
					gsAdapter.mem1Load();
					missNum = miss + 1;
					deadNum = deads;
					subStatus = 4;

					mySound.stopMidi();
				}
				else if (subStatus == 4)
				{
					if (stageScript.isLoadComplete())
					{
						mfcnt = fcnt = 32;
						fadein = true;
						gameStatus = 2;
						tamaList.next = null;
						subStatus = 3;
						moveX = liese.x >> 16;
						moveY = liese.y >> 16;
						scriptManager.reset();
						scriptManager.addScript(utilScript);
						scriptManager.addScript(stageScript);
						scriptManager.runScript(stageScript);
						runScript = true;
					}
				}
				else
					toTitle();
			}
		}
		else
		{ // 初期は画面モード
			gameStatus = 1;
		}

		// fcnt counts down to 0. bfcnt moves toward 0 while bfFlag is set and back toward 32
		// otherwise.
		if(fcnt>0)fcnt--;
		if(bfFlag){
		  if(bfcnt>0) bfcnt--;
		}
		else
			if(bfcnt < 32) bfcnt++;
		
		// The name box can only keep typing during play or the menu screen.
		if(gameStatus!=2 && gameStatus!=3) nameBox.typing=false;
		
		if(nameBox.typing) nameBox.moveOn();
		else               nameBox.moveOff();
	}


	private int playTime;
	private int killCharaS, killChara;
	private int missNum, deadNum;
}
