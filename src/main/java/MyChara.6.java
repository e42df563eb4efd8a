import java.awt.Color;

class MyChara extends MyObj2
{
	public int ctype, csubType, attribute;
	public Param param;

	public ImageObject[] io;
	public boolean hitEnable;
	public int motion, acnt, dmgcnt;
	public int boundFlag;
	public boolean toRight;

	public AttackField atfl; // 攻撃力、位置
	private boolean leaveAtfl;

	// internal value for behavior routine
	public int v0, v1, v2, v3, v4, v5, v6;
	public double d0, d1, d2;
	private int dmask;
	private MyChara target;
	protected int mpower; // magic power
	public boolean firstDraw, hardArmor;

	// special action for boss characters (positions are 16.16 fixed point)
	// returns bit 0 for the loop flag and bit 1 for the sleep flag
	private int bossCharaAction() {
		boolean loop = true, sleep = false;
		int i, j, k;

		switch (ctype) {

		case 70: {
			floating = true;
			through = true;
			toRight = false;
			io[0].imId = io[1].imId = v1 == 0 ? 0 : 1;
			if (target != null) {
				// Offsets are 16.16 fixed point: 10 << 16 is 10 px.
				io[1].x = (target.x > x ? 10 : -10) << 16;
				io[1].y = (target.y > y ? 10 : -10) << 16;
			}

			if (dmgcnt > 0)
				v0 += 35;

			if (v1 == 1) {
				if (Random.d() < 0.04) { // effect
					Color[] cTable = { new Color(255, 224, 224), new Color(224, 224, 255), new Color(224, 224, 255),
							new Color(255, 255, 0) };
					Color[] tTable = { new Color(255, 0, 128), new Color(255, 0, 255), new Color(128, 128, 255),
							new Color(191, 128, 255) };
					Effect effect = new Effect(5, 50, 3, apc);
					k = (int) (Random.d() * 4);
					effect.setColor1(cTable[k], tTable[k]);
					effect.setColor2((int) (Random.sd() * 60), (int) (Random.sd() * 60), 40, 0, 0, 0);
					effect.apFirst(x + (int) (Random.sd() * 50 * (1 << 16)), y + (int) (Random.sd() * 50 * (1 << 16)), 0,
							0);
				}
				// Half again plus one. For example, bodyDmg 10 gives 16.
				atfl.dmg = param.bodyDmg * 3 / 2 + 1;
			}

			if (motion == 1) { // glow, splash tama
				apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 10 + v1 * 10, 30, 8.0, 6,
						0.0);
				// 3 shooters, or 4 in the second phase.
				k = 3 + v1 * 1;
				for (i = 0; i < k; i++) {
					MyChara shooter = new MyChara(4, 0, x >> 16, y >> 16, id, 1, -1, "", apc);
					double tama = Random.d() * Math.PI * 2, t2;
					shooter.x2 = 3 * Math.cos(tama);
					shooter.y2 = 3 * Math.sin(tama);
					t2 = tama + Random.sd() * 0.4;
					// Each shooter starts 70 px out, at an angle jittered from its own heading.
					shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
					shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
					shooter.floating = true;
					apc.applet.addChara(shooter);
				}

				// add other tama
				if (csubType == 1) {
					for (i = 0; i < 3; i++) {
						MyChara shooter = new MyChara(4, 3, x >> 16, y >> 16, id, 1, -1, "", apc);
						double tama = Random.d() * Math.PI * 2;
						shooter.x2 = 10 * Math.cos(tama);
						shooter.y2 = 10 * Math.sin(tama);
						double t2 = tama + Random.sd() * 0.4;
						shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
						shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
						shooter.floating = true;
						apc.applet.addChara(shooter);
					}
				}
				acnt = 0;
				motion = 0;

				// status change
				if (v1 == 0 && (life * 2 < param.life)) {
					apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
					v1 = 1;
					apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 50, 40, 6.0, 15, 0.0);
					apc.applet.camera.vibrate(20);

					// sudden shot
					for (i = 0; i < 8; i++) {
						MyChara shooter = new MyChara(4, 0, x >> 16, y >> 16, id, 1, -1, "", apc);
						double tama = Random.d() * Math.PI * 2;
						shooter.x2 = 6 * Math.cos(tama);
						shooter.y2 = 6 * Math.sin(tama);
						double t2 = tama + Random.sd() * 0.4;
						shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
						shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
						shooter.floating = true;
						apc.applet.addChara(shooter);

						// add other tama
						if (csubType == 1) {
							shooter = new MyChara(4, 3, x >> 16, y >> 16, id, 1, -1, "", apc);
							tama = Random.d() * Math.PI * 2;
							shooter.x2 = 12 * Math.cos(tama);
							shooter.y2 = 12 * Math.sin(tama);
							t2 = tama + Random.sd() * 0.4;
							shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
							shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
							shooter.floating = true;
							apc.applet.addChara(shooter);
						}
					}
				}
				break;
			}
			if (motion == 2) { // random drift toward the target
				// The vertical bias pulls toward 150 px above the target: +0.075 when the target
				// is further below than that, and -0.3 otherwise.
				x2 = Random.sd() * ((v1 == 0) ? 3 : 4) * 0.25
						+ (target != null ? (target.x > x ? 0.15 : -0.15) : 0);
				y2 = Random.sd() * ((v1 == 0) ? 3 : 4) * 0.25
						+ (target != null ? (target.y - (150 << 16) > y ? 0.075 : -0.3) : 0);
				motion = 0;
				break;
			}

			if (motion == 3) { // ring shot
				dmask = (v1 == 0 ? 3 : 4);
				x2 = y2 = 0;
				if (acnt > 90) {
					apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					double sp = (v1 == 0 ? 4.0 : 8.0);
					// Eight shots 45° apart, fired once acnt passes 90.
					for (i = 0; i < 8; i++) {
						Tama tama = Magic.getTamaInstance(82, (v1 == 0 ? 0 : 1));
						tama.appear(x, y, Math.cos(Math.PI * i * 0.25) * sp, Math.sin(Math.PI * i * 0.25) * sp, id,
								apc, null);
					}
					motion = 2;
					acnt = 0;
				}
				break;
			}

			if (motion == 4) { // large wave
				x2 = y2 = 0;
				boolean sparkle = false;
				if (acnt >= 120 && acnt <= 450) {
					// Inside the 120 to 450 window each sound also clears the damage record, so
					// the wave can hit again every 14 counts.
					if (acnt % 14 == 9) {
						apc.mySound.playWave(apc.wvid, 3, 4, 1.0);
						atfl.resetDamageTo();
					}
					if (acnt % 6 == 0) {
						Effect effect = new Effect(20, 140, 4, apc);
						effect.setColor1(255, 255, 224);
						effect.g2 = -1;
						effect.apFirst(x, y, 0, 0);
						sparkle = true;
					}
					atfl.dmg = param.bodyDmg;
					atfl.d = 140;
				} else {
					if (acnt % 30 == 1)
						apc.mySound.playWave(apc.wvid, 3, 4, 1.0);
					sparkle = (acnt % 10 == 0);
					if (acnt >= 570) {
						// The restart value is 2, not 0.
						acnt = 2;
						motion = 2;
					}
					atfl.dmg = param.bodyDmg;
					atfl.d = param.size;
				}
				if (sparkle) {
					Color[] cTable = { new Color(255, 224, 224), new Color(224, 224, 255), new Color(224, 224, 255),
							new Color(255, 255, 0) };
					Color[] tTable = { new Color(255, 0, 128), new Color(255, 0, 255), new Color(128, 128, 255),
							new Color(191, 128, 255) };
					Effect effect = new Effect(5, 50, 3, apc);
					k = (int) (Random.d() * 4);
					effect.setColor1(cTable[k], tTable[k]);
					effect.setColor2((int) (Random.sd() * 60), (int) (Random.sd() * 60), 50, 0, 0, 0);
					effect.apFirst(x + (int) (Random.sd() * 50 * (1 << 16)), y + (int) (Random.sd() * 50 * (1 << 16)), 0,
							0);
				}
			}

			break;
		}
		case 71: {
			if (motion == 0) { // hopping back and forth
				// One 64-count cycle: 0 to 23 arc right, 24 to 31 pause, 32 to 55 arc left, 56 to
				// 63 pause.
				int phase = acnt & 63;
				blcH = param.bhit_h;
				io[1].x = -12 << 16;
				io[1].y = 8 << 16;
				io[2].x = 12 << 16;
				io[2].y = 8 << 16;
				io[1].imId = io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
				io[3].imId = (v1 & 0x100) == 0 ? 0 : 1;
				if (target != null) {
					toRight = target.x > x;
					io[3].x = -5 << 16;
					io[3].y = (Math.abs(target.y - y) / 2 < Math.abs(target.x - x) ? 0
							: (target.y > y ? 3 : -3)) << 16;
				} else {
					io[3].y = 0;
				}
				if (phase < 24) {
					x2 = 0.6;
					// Over 24 counts, y2 runs from -1 to +1: up, then down.
					y2 = -Math.cos(phase * (Math.PI) / 24);
					io[0].imId = (toRight ? 2 : 1) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[1].r = -0.2;
					io[2].r = 0.2;
				} else if (phase < 32) {
					x2 = 0;
					io[0].imId = (phase < 28 ? (toRight ? 1 : 2) : 0) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[toRight ? 2 : 1].r = 0.4;
					io[toRight ? 1 : 2].r = 1.0;
				} else if (phase < 56) {
					x2 = -0.6;
					y2 = -Math.cos((phase - 32) * (Math.PI) / 24);
					io[0].imId = (toRight ? 1 : 2) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[1].r = -0.2;
					io[2].r = 0.2;
				} else {
					x2 = 0;
					io[0].imId = (phase < 60 ? (toRight ? 2 : 1) : 0) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[toRight ? 2 : 1].r = -1.0;
					io[toRight ? 1 : 2].r = -0.4;
				}
				break;
			}
			if (motion == 6) { // landing
				blcH = param.bhit_h - 8;
				x2 = 0;
				if (acnt > 4)
					io[0].imId = (v1 & 0x100) == 0 ? 0 : 3;
				io[1].imId = (v1 & 0x100) == 0 ? 0 : 2;
				io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
				io[1].r = 0.1;
				io[2].r = -0.1;
				if (acnt > 30) {
					acnt = 0;
					motion = 0;
				}
				break;
			}
			if (motion == 2) { // spin and stomp, turning fields into blocks
				x2 = 0;
				if (acnt < 80) {
					y2 = (int) (-Math.cos(acnt * Math.PI / 160) * 1.2);
					io[1].r = -0.8;
					io[2].imId = (v1 & 0x100) == 0 ? 1 : 3;
					io[2].r = -0.8;
					dmask = 7;
					break;
				}
				if (acnt < 95) {
					y2 = 0;
					// One full turn over the 15 counts from 80 to 95.
					r = (acnt - 80) * 2 * Math.PI / 15;
					io[toRight ? 2 : 1].r = 0.6;
					io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[toRight ? 1 : 2].r = -0.6;
					dmask = 7;
					break;
				}
				if (acnt < 120) {
					r = 0;
					y2 = 0;
					dmask = 7;
					break;
				}
				if (acnt == 120) {
					y2 = 8.0;
					if ((boundFlag & 2) == 0) {
						// Holding acnt at 119 means the acnt == 120 branch runs again once acnt
						// advances, so the stomp is delayed until the landing bit (boundFlag & 2)
						// is set.
						acnt = 119; // wait until landing
					} else {
						int fieldCount;
						// Counts the move fields: the loop stops at the first index that returns
						// null. For example, with fields 1 to 4 it stops at 5 and the decrement
						// leaves 4.
						for (fieldCount = 1; apc.field.getMoveField(fieldCount) != null; fieldCount++) {
						}
						fieldCount--;
						for (j = 0; j < (v0 < 3 ? 3 : 5); j++) {
							// Math.random() * fieldCount + 1.0 truncates to an index from 1 to
							// fieldCount.
							MoveField moveField = apc.field.getMoveField((int) (Math.random() * fieldCount + 1.0));
							if (Math.abs(apc.liese.x - (moveField.x + moveField.cX))
									+ Math.abs(apc.liese.y - (moveField.y + moveField.cY)) < (160 << 16)) {
								// Undoing j repeats this pick, so exactly 3 or 5 fields far enough
								// from liese are filled.
								j--; // too close to the player, pick another one
							} else {
								// The first pick (or the first two once v0 reaches 3) gets block
								// type 37, and the rest get 14.
								int blockType = j < (v0 < 3 ? 1 : 2) ? 37 : 14;
								// Only interior cells from 1 to width-2 and 1 to height-2 are
								// replaced, so each field keeps its border row and column.
								for (int bx = 1; bx < moveField.width - 1; bx++) {
									for (int by = 1; by < moveField.height - 1; by++) {
										moveField.block[bx][by] = new Block(moveField.block, moveField, 1, blockType,
												bx, by, apc);
									}
								}
								// Block images are recomputed once the whole field is filled, so
								// each block sees its final neighbours.
								Block.detectAllImage(moveField.block, moveField.width, moveField.height, apc);
							}
						}
						apc.mySound.playWave(apc.wvid, 5, 5, 0.8);
						apc.applet.camera.vibrate(10);
						apc.applet.flashField(10);
						// Bit 0x100 of v1 marks the second phase. Every (v1 & 0x100) test above
						// selects the alternate images, and this branch runs only once.
						if (v0 >= 3 && (v1 & 0x100) == 0) {
							apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
							v1 |= 0x100;
							apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 30, 40, 5.0,
									10, 0.0);
							apc.applet.camera.vibrate(20);
						}
					}
					dmask = 6;
					break;
				}
				if (acnt < 180) {
					x2 = y2 = 0;
					io[0].imId = (v1 & 0x100) == 0 ? 0 : 3;
					io[1].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[3].imId = (v1 & 0x100) == 0 ? 0 : 1;
					break;
				}
				acnt = 0;
				motion = 0;
				y -= 8 << 16;
				break;
			}
			if (motion == 3 || motion == 4 || motion == 5) { // rise and slam, then shoot
				x2 = y2 = 0;
				if (acnt == 1)
					mpower = motion == 4 ? 3 : 1;
				if (acnt < 90) {
					y2 = -0.16;
					io[toRight ? 2 : 1].r = -1.0;
					io[toRight ? 1 : 2].r = 1.0;
					dmask = motion == 3 ? 3 : (motion == 4 ? 5 : 6);
					break;
				}
				if (acnt < 120) {
					y2 = 0;
					io[toRight ? 2 : 1].r = -0.3;
					io[toRight ? 1 : 2].r = 0.3;
					break;
				}
				if (acnt == 120) {
					blcH = param.bhit_h - 8;
					io[toRight ? 2 : 1].r = 1.1;
					io[toRight ? 1 : 2].r = -1.1;
					if ((boundFlag & 2) == 0) {
						y2 = 7.0;
						// Same wait as the stomp: acnt stays at 119 and the body falls at 7.0
						// until boundFlag bit 2 is set.
						acnt = 119;
						break;
					}
					double sp = v0 < 3 ? 6.0 : 7.5;
					if (motion == 3) {
						for (j = 0; j < 8; j++) {
							Magic.getTamaInstance(87, 1).appear(x, y, Math.cos(j * Math.PI / 4) * sp,
									Math.sin(j * Math.PI / 4) * sp, id, apc, null);
						}
					} else if (motion == 4) {
						Magic.getTamaInstance(87, 2).appear(x, y, sp, 0.0, id, apc, null);
						Magic.getTamaInstance(87, 2).appear(x, y, -sp, 0.0, id, apc, null);
					} else {
						double ang = target != null ? Math.atan2(target.y - y, target.x - x)
								: Math.random() * Math.PI * 2;
						Magic.getTamaInstance(87, 3).appear(x, y, Math.cos(ang) * sp, Math.sin(ang) * sp, id, apc,
								null);
						Magic.getTamaInstance(87, 3).appear(x, y, Math.cos(ang) * sp * 0.8, Math.sin(ang) * sp * 0.8,
								id, apc, null);
						Magic.getTamaInstance(87, 3).appear(x, y, Math.cos(ang) * sp * 0.6, Math.sin(ang) * sp * 0.6,
								id, apc, null);
					}
					apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					// mpower counts the volleys: 3 for motion 4 and 1 otherwise. Stepping acnt
					// back by 18 replays the pose from 102 up to 120, so motion 4 fires three
					// pairs.
					mpower--;
					if (mpower > 0)
						acnt -= 18;
					break;
				}
				if (acnt < 360) {
					io[toRight ? 2 : 1].r = 1.1;
					io[toRight ? 1 : 2].r = -1.1;
					break;
				}
				acnt = 0;
				motion = 0;
				y -= 8 << 16;
				break;
			}
			if (motion == 1 || motion == 7) { // jump
				blcH = param.bhit_h;
				if (acnt < 25) {
					io[1].r = -1.0;
					io[2].imId = (v1 & 0x100) == 0 ? 1 : 3;
					io[2].r = -1.0;
				} else {
					io[1].r = 1.0;
					io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[2].r = -1.0;
				}
				io[0].imId = (x2 > 0 ? 1 : 2) + ((v1 & 0x100) == 0 ? 0 : 3);
				loop = false;
				if (jumpingMove(384, 384, 40, 200)) {
					if (target != null) {
						toRight = target.x > x;
						io[3].x = -5 << 16;
						io[3].y = (Math.abs(target.y - y) / 2 < Math.abs(target.x - x) ? 0
								: (target.y > y ? 3 : -3)) << 16;
					} else {
						io[3].y = 0;
					}
					if (motion == 1) {
						motion = 6;
						acnt = 0;
						break;
					}
					// v2 holds the remaining jump counts at which to shoot, one per byte
					if (v3 >> 16 == (v2 & 0xff)) {
						for (j = 0; j < 8; j++) {
							Magic.getTamaInstance(87, 0).appear(x, y + (4 << 16), Math.cos(j * Math.PI * 0.25) * 1.0,
									Math.sin(j * Math.PI * 0.25) * 1.0, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						v2 >>= 8;
					}
					if (v3 >> 16 == 0) {
						// Bytes still left in v2 lead into the stomp (motion 2). An empty v2 ends
						// with the landing pose (motion 6).
						motion = v2 != 0 ? 2 : 6;
						acnt = 0;
					}
				}
			}
			break;
		}

		case 72: {// arizigoku
			toRight = false;
			// v1, v2 and v3 are part timers: -1 means idle, and 0 or above runs the animation.
			io[0].imId = io[2].imId = io[3].imId = v0 > 0 ? 1 : 0;
			io[1].imId = (v0 > 0 ? 1 : 0) + (v5 == 1 ? 2 : 0);
			io[4].imId = io[5].imId = io[6].imId = io[7].imId = (v5 == 1 ? 1 : 0);

			if (v1 >= 0) {
				v1++;
				// 30 counts out and 30 back, then idle.
				if (v1 < 30)
					io[2].r = -v1 * 0.0166;
				else if (v1 < 60)
					io[2].r = (v1 - 60) * 0.0166;
				else
					v1 = -1;
			} // animation

			if (v2 >= 0) {
				v2++;
				if (v2 < 10)
					io[4].r = v2 * 0.08;
				else if (v2 < 20)
					io[4].r = (20 - v2) * 0.08;
				else {
					v2 = -1;
					io[4].r = 0;
				}
			}

			if (v3 >= 0) {
				v3++;
				if (v3 < 10)
					io[6].r = v3 * 0.08;
				else if (v3 < 20)
					io[6].r = (20 - v3) * 0.08;
				else {
					v3 = -1;
					io[6].r = 0;
				}
			}

			if (motion == 1) { // fan shot
				dmask = 6;
				if (acnt < 60) {
					io[4].r = 0.4;
					io[6].r = 0.3;
				} else if (acnt < 190) {
					if (acnt == 100) {
						// 12 or 13 shots cover π evenly with sin negated, so the first and last
						// shots are horizontal.
						int count = Math.random() < 0.5 ? 12 : 13;
						double step = Math.PI / (count - 1);
						double sp = v5 == 1 ? 2.2 : 1.8;
						for (j = 0; j < count; j++) {
							double cos = Math.cos(step * j);
							double sin = -Math.sin(step * j);
							Magic.getTamaInstance(89, 0).appear(x, y - (30 << 16), cos * sp, sin * sp, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						apc.applet.camera.vibrate(8);
					}
					io[4].r = -0.2;
					io[6].r = -0.4;
					if (v6 > 1) {
						int repeatAt = v5 == 1 ? 145 : 160;
						if (acnt >= repeatAt) {
							// Resetting to 99 fires again at 100. v6 counts the remaining volleys.
							v6--;
							acnt = 99;
						}
					} else if (acnt >= 160) {
						io[4].r = -0.2 * (190 - acnt) / 30.0;
						io[6].r = -0.4 * (190 - acnt) / 30.0;
					}
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 2) { // twin stream
				if (acnt < 60) {
					dmask = 6;
					io[4].r = 0.4;
					io[6].r = 0.3;
				} else if (acnt < 240) {
					if ((acnt & 3) == 0) {
						double sp = 4.0;
						// Swings ±0.2π around 1.5π.
						double ang = Math.PI * (1.5 + Math.cos(acnt * 0.1) * 0.2);
						double cos = Math.cos(ang);
						double sin = Math.sin(ang);
						Magic.getTamaInstance(89, 1).appear(x - (20 << 16), y - (30 << 16), cos * sp, sin * sp, id,
								apc, null);
						Magic.getTamaInstance(89, 1).appear(x + (20 << 16), y - (30 << 16), -cos * sp, sin * sp, id,
								apc, null);
						apc.mySound.playWave(apc.wvid, 3, 2, 0.6);
					}
					dmask = 6;
					io[4].r = -0.2;
					io[6].r = (acnt & 8) == 0 ? -0.3 : 0.15;
				} else if (acnt < 360) {
					if (acnt < 240)
						dmask = 6;
					if (acnt < 290) {
						io[4].r = -0.2 * (360 - acnt) / 120.0;
						io[6].r = -0.3 * (360 - acnt) / 120.0;
					} else {
						io[4].r *= 0.7;
						io[6].r *= 0.7;
					}
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 3) { // dive and throw rocks
				loop = false;
				if (acnt < 8) {
					// 8 counts of 14 px sinks the body 112 px. The rise from 450 to 457 lifts it
					// the same 112 px.
					y += 14 << 16;
					for (j = 0; j < 20; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 3.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((36 - 14 * acnt) << 16), dx * 0.05,
								-Math.random() * 5.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = acnt / 16.0;
					io[6].r = acnt / 32.0;
				} else if (acnt < 120) {
					dmask = 10;
					if (acnt < 90)
						io[6].r = (acnt + 90) / 360.0;
					else
						io[6].r = 0.5;
				} else if (acnt < 150) {
					if (acnt == 120) {
						int count = v5 == 1 ? 13 : 8;
						for (j = 0; j < count; j++) {
							Magic.getTamaInstance(89, Math.random() < 0.3 ? 3 : 2).appear(
									x + (int) ((Math.random() - 0.5) * 50.0 * 65536.0), y - (48 << 16),
									(Math.random() - 0.5) * 36.0, -26.0 - Math.random() * 12.0, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 2, 1.0);
						int dust = count * 3;
						for (j = 0; j < dust; j++) {
							Effect effect = new Effect(0, (int) (Math.random() * 5.0 + 3.0), 60, apc);
							effect.setColor1(160, 128, 32, 160, 128, 32);
							effect.setColor2(96, 64, 32, 96, 64, 32);
							effect.y3 = 0.2;
							double dx = (Math.random() - 0.5) * size * 2.0;
							effect.apFirst(x + (int) (dx * 65536.0), y - (48 << 16), dx * 0.15,
									-20.0 - Math.random() * 25.0);
						}
					}
					io[4].r = 0.15;
					io[6].r = (acnt & 2) == 0 ? 0.2 : 0.5;
					dmask = 10;
				} else if (acnt == 150) {
					if (v6 > 1) {
						v6--;
						// Going back to 90 throws again at 120 while v6 lasts.
						acnt = 90;
					}
				} else if (acnt < 450) {
					io[4].r = 0.15 + 0.15 * (acnt - 150) / 300.0;
					io[6].r = 0.5;
				} else if (acnt < 458) {
					y -= 14 << 16;
					for (j = 0; j < 30; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 4.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((68 - 14 * (458 - acnt)) << 16), dx * 0.05,
								-Math.random() * 11.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = 0.5 - 0.5 * (acnt - 450) / 8.0;
					io[6].r = io[4].r;
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 4) { // dive and throw an aimed rock
				loop = false;
				if (acnt < 8) {
					y += 14 << 16;
					for (j = 0; j < 20; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 3.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((36 - 14 * acnt) << 16), dx * 0.05,
								-Math.random() * 5.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = acnt / 16.0;
					io[6].r = acnt / 32.0;
				} else if (acnt < 120) {
					dmask = 10;
					io[4].r = 0.5 + 0.3 * (acnt - 8) / 112.0;
					io[6].r = 0.25 + 0.15 * (acnt - 8) / 112.0;
				} else if (acnt < 180) {
					if (acnt == 120) {
						dmask = 10;
						apc.mySound.playWave(apc.wvid, 2, 2, 1.0);
						Tama tama = Magic.getTamaInstance(89, 4);
						double vy = -7.5;
						double vx;
						if (target != null) {
							// Horizontal speed is the distance divided by a flight time, which
							// comes from the launch speed vy and the vertical offset converted to
							// pixels. The offset is scaled by tama.tp.y3.
							vx = (target.x - x) * (1.0 / 65536) * tama.tp.y3
									/ (-vy + Math.sqrt(vy * vy + 0.2 * (target.y - y) * (1.0 / 65536)));
						} else {
							vx = (Math.random() - 0.5) * 4.0;
						}
						tama.appear(x, y - (80 << 16), vx + (Math.random() - 0.5) * 0.3,
								vy + (Math.random() - 0.5) * 0.3, id, apc, null);
						apc.applet.camera.vibrate(7);
						for (j = 0; j < 20; j++) {
							Effect effect = new Effect(0, (int) (Math.random() * 4.0 + 4.0), 40, apc);
							effect.setColor1(192, 160, 64, 192, 160, 64);
							effect.setColor2(128, 96, 32, 128, 96, 32);
							double dx = (Math.random() - 0.5) * size * 0.8;
							effect.apFirst(x + (int) (dx * 65536.0), y - (80 << 16), dx * 0.2,
									-Math.random() * 8.0 - 8.6);
						}
					}
					if (v6 > 1) {
						int repeatAt = v5 == 1 ? 155 : 170;
						io[4].r = 0.1 + 0.7 * (acnt - 120) / (repeatAt - 120);
						io[6].r = 0.4;
						if (acnt >= repeatAt) {
							v6--;
							// 119 reaches the throw at 120 again.
							acnt = 119;
						}
					} else {
						// With no repeats left the aimed-rock phase ends at once.
						acnt = 180;
					}
				} else if (acnt < 450) {
					io[4].r = 0.1 + 0.4 * (acnt - 180) / 270.0;
					io[6].r = 0.5;
				} else if (acnt < 458) {
					y -= 14 << 16;
					for (j = 0; j < 30; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 4.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((68 - 14 * (458 - acnt)) << 16), dx * 0.05,
								-Math.random() * 11.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = 0.5 - 0.5 * (acnt - 450) / 8.0;
					io[6].r = io[4].r;
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 5) { // sandstorm
				if (acnt < 240) {
					for (j = 0; j < 2; j++) {
						apc.applet.camera.vibrate(3);
						Effect effect = new Effect(0, 4, 180, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						double dx = (Math.random() - 0.5) * size * 1.8;
						effect.apFirst(x + (int) (dx * 65536.0), y - (16 << 16), dx * 0.35, -Math.random() * 5.0 - 8.6);
					}
				} else {
					acnt = 0;
					motion = 0;
				}
				if (acnt < 180) {
					io[4].r += (-0.3 - io[4].r) * 0.3;
					io[6].r += (-0.3 - io[6].r) * 0.3;
				} else {
					io[4].r += (0.0 - io[4].r) * 0.3;
					io[6].r += (0.0 - io[6].r) * 0.3;
				}
				if (acnt == 120) {
					apc.mySound.playWave(apc.wvid, 4, 11, 1.0);
					apc.applet.flashField(120);
					apc.field.setWeather(3);
					v0 = 50;
				}
			} else if (motion == 6) { // drain
				loop = false;
				if (acnt < 180) {
					apc.applet.camera.vibrate(acnt / 30);
					io[4].r = -0.4 * acnt / 180.0;
					io[6].r = -0.2 * acnt / 180.0;
					// 16384 is 0.25 px. 180 counts sink 45 px, and the rise from 780 to 959
					// restores the same 45 px.
					y += 16384;
				} else if (acnt < 780) {
					apc.applet.camera.vibrate(12);
					apc.applet.arizigokuDrain(x, 3 << 16);
					io[4].r = (acnt & 2) == 0 ? -0.4 : -0.45;
					io[6].r = (acnt & 2) == 0 ? -0.2 : -0.3;
				} else if (acnt < 1020) {
					apc.applet.camera.vibrate((1020 - acnt) / 40);
					io[4].r = -0.45 * (1020 - acnt) / 240.0;
					io[6].r = -0.3 * (1020 - acnt) / 240.0;
					if (acnt < 960)
						y -= 16384;
				} else {
					acnt = 0;
					motion = 0;
				}
				// Every 16 counts while draining.
				if (acnt >= 120 && acnt < 780 && (acnt & 0xf) == 0) {
					Effect effect = new Effect(10, 1024, 75, apc);
					effect.setColor1(192, 160, 64);
					effect.r2 = 3;
					effect.g2 = 5120;
					effect.apFirst(x, y, 0, 0);
					apc.mySound.playWave(apc.wvid, 4, 11, 0.5);
				}
			} else if (motion == 7) { // status change
				apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
				apc.applet.randomDot(x, y, Color.RED, Color.BLACK, Color.WHITE, Color.BLACK, 50, 40, 6.0, 15, 0.0);
				apc.applet.camera.vibrate(20);
				v5 = 1;
				motion = 6;
				acnt = 0;
			}

			// Drains on every call, whatever the motion.
			apc.applet.arizigokuDrain(x, 24576);
			leaveAtfl = true;
			// Alternates each count between 60 px above and the body centre, covering both points.
			atfl.y = y - ((acnt & 1) == 0 ? (60 << 16) : 0);
			x2 = y2 = 0;

			firstDraw = true;
			io[1].y = io[1].x = 0;
			io[2].x = io[3].x = -30 << 16;
			io[2].y = io[3].y = 40 << 16;
			io[4].x = io[5].x = -27 << 16;
			io[4].y = io[5].y = -22 << 16;
			io[6].x = io[7].x = -6 << 16;
			io[6].y = io[7].y = -20 << 16;
			io[6].size = io[7].size = 0.4;
			// Odd parts mirror their even partner: reversed image and negated angle.
			io[7].rev = io[5].rev = io[3].rev = true;
			io[3].r = -io[2].r;
			io[5].r = -io[4].r;
			io[7].r = -io[6].r;

			break;
		}
		case 73: {
			// Bit 1 of v0 marks the first call and bit 0 marks the armoured (warp) phase. v1 and
			// v2 store the home position in whole pixels.
			if ((v0 & 2) == 0) { // first call: remember the home position
				v0 |= 2;
				v1 = x >> 16;
				v2 = y >> 16;
				d1 = 0.08;
			}
			boolean warp = (v0 & 1) != 0;
			int ringMode = 0;
			int handMotion = -1;
			double ringScale = warp ? 1.4 : 1.3;

			floating = true;
			through = true;
			hardArmor = true;
			io[1].imId = 0;
			io[1].x = -20 << 16;
			io[1].y = -5 << 16;
			if (target != null) {
				if (target.y + (60 << 16) < y) {
					io[1].y += (3 << 16);
				} else if (target.y - (60 << 16) > y) {
					io[1].y -= (3 << 16);
				}
			}
			io[2].imId = 0;
			io[2].x = -12 << 16;
			io[2].y = 22 << 16;
			io[3].imId = io[4].imId = warp ? 1 : 0;
			if (motion == 0) {
				io[3].x = -52 << 16;
				io[3].y = 27 << 16;
				io[4].x = 10 << 16;
				io[4].y = 35 << 16;
				if (life > 60 && v3 < 0) {
					v3++;
					dmask = 9;
				}
			} else if (motion == 10) {
				io[3].x = 0;
				io[3].y = 27 << 16;
				io[4].x = 70 << 16;
				io[4].y = 5 << 16;
				io[2].imId = 0;
				d0 += 0.2;
			} else if (motion == 11) {
				if (acnt == 1) {
					// Shifting the home x by 300 px makes the spring above carry the body across.
					v1 += (toRight ? 300 : -300);
					apc.mySound.playWave(apc.wvid, 5, 13, 1.0);
				}
				io[2].imId = 1;
				// Closes half the remaining offset each call.
				io[3].x += ((52 << 16) - io[3].x) >> 1;
				io[3].y += ((27 << 16) - io[3].y) >> 1;
				io[4].x += ((-80 << 16) - io[4].x) >> 1;
				io[4].y += ((-4 << 16) - io[4].y) >> 1;
				d1 = 0.15;
				if (acnt >= (warp ? 50 : 60)) {
					if (Random.d() < 0.5)
						motion = (Random.i1() == 0 ? 10 : 20);
					else
						motion = 0;
					acnt = 0;
				}
				d0 += 0.2;
			} else if (motion == 20) {
				io[3].x = -46 << 16;
				io[3].y = 27 << 16;
				io[4].x = 35 << 16;
				io[4].y = -57 << 16;
				io[2].imId = 0;
				d0 += 0.2;
			} else if (motion == 21) {
				if (acnt == 1) {
					v1 += (toRight ? 120 : -120);
					v2 += 90;
					apc.mySound.playWave(apc.wvid, 5, 14, 1.0);
				} else if (acnt == 14) {
					v1 -= (toRight ? 40 : -40);
					v2 -= 240;
				}
				io[2].imId = 1;
				if (acnt < 14) { // 振り上げ
					io[3].x += ((3 << 16) - io[3].x) >> 1;
					// Closes three quarters of the remaining offset each call.
					io[3].y += (((59 << 16) - io[3].y) * 3) >> 2;
					io[4].x += ((-34 << 16) - io[4].x) >> 1;
					io[4].y += (((34 << 16) - io[4].y) * 3) >> 2;
				} else { // たたきおろし
					io[3].x += (((46 << 16) - io[3].x) * 3) >> 2;
					io[3].y += ((39 << 16) - io[3].y) >> 1;
					io[4].x += ((-44 << 16) - io[4].x) * 3 >> 2;
					io[4].y += ((-56 << 16) - io[4].y) >> 1;
				}
				d1 = 0.1;
				if (acnt >= (warp ? 40 : 50)) {
					if (Random.d() < 0.5)
						motion = (Random.i1() == 0 ? 10 : 20);
					else
						motion = 0;
					acnt = 0;
				}
				d0 += 0.2;
			} else if (motion == 30 || motion == 31) {
				handMotion = 0;
				if (motion == 30) {
					if (mpower > 0 && acnt >= 35) {
						dmask = 6;
						d0 += 0.5;
					}
				} else {
					int handX = 37 << 16, handY = 16 << 16;
					double bs = 3.8;
					if (acnt == 1) {
						double cos = Math.cos(d2);
						double sin = Math.sin(d2);
						Magic.getTamaInstance(92, 5).appear(x + (toRight ? handX : -handX), y + handY, bs * cos,
								bs * sin, id, 0.0, apc, null);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					} else if (acnt == 4) {
						double cos = Math.cos(d2);
						double sin = Math.sin(d2);
						for (j = 0; j < 4; j++) {
							// Phase offsets of 0, 15, 30 and 45.
							Magic.getTamaInstance(92, 6).appear(x + (toRight ? handX : -handX), y + handY, bs * cos,
									bs * sin, id, 60 * j / 4, apc, null);
						}
						mpower--;
						motion = 30;
						acnt = 20;
					}
				}
			} else if (motion == 40) {
				handMotion = 2;
				io[2].imId = 1;
				if (acnt >= 60)
					dmask = 6;
				d0 += 0.8;
			} else if (motion == 41) { // ring burst
				d0 = -1.0;
				// Two rings, two counts apart, start on the ring radius.
				if (acnt == 1 || acnt == 3) {
					int count = warp ? 12 : 8;
					double bs = 3.2;
					for (int mar = 0; mar < count; mar++) {
						double agl = d2 + (Math.PI * 2 * mar) / count;
						double cos = Math.cos(agl);
						double sin = Math.sin(agl);
						Tama tama = Magic.getTamaInstance(92, acnt == 1 ? 8 : 7);
						tama.appear(x + (int) (cos * size * ringScale * 65536.0),
								y + (int) (sin * size * ringScale * 65536.0), bs * cos, bs * sin, id, 0.0, apc, null);
					}
					if (acnt == 3)
						apc.mySound.playWave(apc.wvid, 2, 12, 1.0); // 叩き・よこ払い
				}

				if (acnt < 90) {
					io[3].x = -31 << 16;
					io[3].y = 23 << 16;
					io[4].x = -4 << 16;
					io[4].y = 23 << 16;
					io[1].imId = 1;
					ringMode = -1;
				} else {
					motion = 70;
					acnt = 0;
				}
			} else if (motion == 50) {
				handMotion = 0;
				if (acnt < 330)
					dmask = 6;
				d0 += 0.4;
				if (acnt > 90 && acnt < 300) {
					if ((acnt & 1) != 0) {
						int handX = 37 << 16, handY = 16 << 16;
						apc.mySound.playWave(apc.wvid, 3, 2, 0.95); // 銃攻撃
						double cos = Math.cos(d2);
						double sin = Math.sin(d2);
						double bs = warp ? 7.0 : 5.5;
						Magic.getTamaInstance(92, 11 + Random.i(3)).appear(x + (toRight ? handX : -handX), y + handY,
								bs * cos, bs * sin, id, Random.d() * 60.0, apc, null);
					}
					d0 += 0.4;
				}
				if (acnt >= 390) {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 60) {
				handMotion = 0;
				if (mpower > 0)
					dmask = 6;
				d0 += 0.6;
			} else if (motion == 61) {
				dmask = 6;
				d0 += 0.6;
				if (acnt < 30) {
					int a = 37 << 16, b = 16 << 16;
					if (acnt % 3 == 1) {
						double bs = 4.5;
						Tama tama = Magic.getTamaInstance(48, (acnt == 1 ? 6 : 8));
						tama.appear(x + (toRight ? a : -a), y + b, bs * Math.cos(d2), bs * Math.sin(d2), id, apc,
								null);
					}

					if (acnt == 1) {
						Effect effect = new Effect(9, 50, 30, apc);
						effect.setColor1(192, 0, 0);
						effect.r2 = 4;
						effect.g2 = 3 * 1024;
						effect.apFirst(x + (toRight ? a : -a), y + b, 0, 0);
						apc.mySound.playWave(apc.wvid, 2, 4, 0.8);
						apc.mySound.playWave(apc.wvid, 2, 2, 1.0); // 銃攻撃
						mpower--;
					}
				}
				if (acnt >= 30) {
					motion = 60;
					acnt = 90;
				}
			} else if (motion == 81) {
				d0 += 0.3;
				if (acnt == 1) {
					Effect effect = new Effect(10, 100, 30, apc);
					effect.setColor1(255, 0, 0);
					effect.r2 = 4;
					effect.g2 = 4 * 1024;
					effect.apFirst(x, y, 0, 0);
				}
				if ((acnt & 7) == 0)
					apc.mySound.playWave(apc.wvid, 3, 2, 1.0);
				apc.applet.camera.vibrate(6);
				if (acnt == 30 || acnt == 270) {
					if (acnt == 30) {
						apc.applet.flashField(30);
						apc.field.setTmpBackColor(new Color(255, 96, 32), 8 * 60);
					}
					// 15 shots at acnt 30 and 40 at 270.
					i = (acnt == 30 ? 15 : 40);
					for (j = 0; j < i; j++) {
						int offset = (int) (Random.sd() * size * 1.5 * 65536.0);
						Magic.getTamaInstance(92, (acnt == 30 ? 14 : 15)).appear(x, y + offset, 0,
								acnt == 30 ? -0.001 : offset * (1.0 / 65536.0) * 0.005, id, Random.d() * 60, apc,
								null);
					}
					// Guarded by !warp, so the armour upgrade and its effects happen only once.
					if (acnt == 270 && !warp) { // アーマー強化
						v0 |= 1;
						Effect effect = new Effect(9, 140, 30, apc);
						effect.setColor1(255, 0, 0);
						effect.r2 = 2;
						effect.g2 = 6 * 1024;
						effect.apFirst(x, y, 0, 0);
						apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 50, 40, 5.5, 13,
								0.0);
						apc.applet.camera.vibrate(30);
						apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
					}
				}
				if (acnt >= 270 && acnt <= 310 && acnt % 5 == 0) {
					apc.mySound.playWave(apc.wvid, 3, 17, 1.0);
				}
				if (acnt < 270) {
					handMotion = 1;
				} else if (acnt < 390) {
					handMotion = 2;
					d0 += 0.2;
					apc.applet.camera.vibrate(12);
				} else {
					acnt = 0;
					motion = 0;
				}

				if (acnt < 360)
					dmask = 6;
				v3 = life - 50;
			} else if (motion == 90) {
				d0 += 0.3;
				if (acnt < 90) {
					// Shrinks the ring to 0.2 of its scale by acnt 90.
					ringScale *= 1.0 - 0.8 * acnt / 90.0;
					// Linear blend over 90 counts. For example, acnt 45 gives (-54 * 45 - 24 * 45)
					// / 90 = -39 px.
					io[3].x = ((-54 * (90 - acnt) - 24 * acnt) << 16) / 90;
					io[3].y = ((-24 * (90 - acnt) - 4 * acnt) << 16) / 90;
					io[4].x = ((34 * (90 - acnt) + 14 * acnt) << 16) / 90;
					io[4].y = ((-24 * (90 - acnt) - 4 * acnt) << 16) / 90;
					// A sound every 18 counts before 45, then every 13.
					if (acnt % (acnt < 45 ? 18 : 13) == 0)
						apc.mySound.playWave(apc.wvid, 3, 29, 1.0);
					if (acnt > 50)
						dmask = 6;
				} else if (acnt == 90) {
					double bs = 9.2;
					Tama tama = Magic.getTamaInstance(92, 9), t1;
					tama.appear(x, y, bs * Math.cos(d2), bs * Math.sin(d2), id, apc, null);
					for (i = 0; i < 8; i++) {
						t1 = Magic.getTamaInstance(92, 10);
						t1.positionCurrent = tama;
						t1.appear(0, 0, 0.0, 0.0, id, 60 * i / 8, apc, null);
					}
					apc.mySound.playWave(apc.wvid, 2, 7, 1.0); // 落雷
				} else if (acnt < 180) {
					handMotion = 0;
					ringMode = -1;
				} else {
					motion = 70;
					acnt = 0;
				}
			} else if (motion == 70) {
				d0 = -1.0;
				if (acnt < 8) {
					io[3].x = -28 << 16;
					io[3].y = 26 << 16;
					io[4].x = -1 << 16;
					io[4].y = 26 << 16;
					io[1].imId = 1;
				} else if (acnt < 40) {
					handMotion = 2;
					io[2].imId = 1;
				} else {
					acnt = 0;
					motion = 0;
				}
			}

			// v3 is a life threshold. Motion 81 sets it to 50 below the current life, so losing
			// more than that during any motion cuts the motion short. The -50 written here counts
			// back up to 0 in motion 0, with dmask 9 held while life is over 60.
			if (motion != 0 && life < v3) { // interrupted by damage
				motion = 0;
				acnt = warp ? 74 : 89;
				v3 = -50;
			}
			// The body springs toward its home point (v1, v2) in pixels with gain d1, twice as
			// stiff vertically. For example, 50 px away with d1 = 0.08 gives a speed of 4.0, or
			// 8.0 vertically.
			x2 = (v1 - x * (1.0 / 65536)) * d1;
			y2 = (v2 - y * (1.0 / 65536)) * d1 * 2.0;
			if (handMotion == 0) {
				io[3].x = -53 << 16;
				io[3].y = 12 << 16;
				io[4].x = -37 << 16;
				io[4].y = 22 << 16;
			} else if (handMotion == 1) {
				io[3].x = -31 << 16;
				io[3].y = 23 << 16;
				io[4].x = -4 << 16;
				io[4].y = 23 << 16;
			} else if (handMotion == 2) {
				io[3].x = -54 << 16;
				io[3].y = -24 << 16;
				io[4].x = 34 << 16;
				io[4].y = -24 << 16;
			}
			io[0].imId = warp ? 1 : 0;

			// rotating ring of orbs
			d0 += 0.5;
			// d0 is the ring phase in 60ths of a turn, and wrapping it keeps it small. A d0 of
			// -1.0 written in a motion becomes -0.5 here.
			if (d0 > 60.0)
				d0 -= 60.0;
			// Twelve orbs in the warp phase use io[5] to io[16], so io needs at least 17 entries.
			for (int n = 0; n < (warp ? 12 : 8); n++) {
				// A negative ringMode sets every orb to image -1 for that frame.
				io[n + 5].imId = ringMode < 0 ? -1 : (warp ? 1 : 0);
				double agl = Math.PI * 2 * (d0 / 60.0 + n / (warp ? 12.0 : 8.0));
				io[n + 5].x = (int) (Math.cos(agl) * size * ringScale * 65536.0);
				io[n + 5].y = (int) (Math.sin(agl) * size * ringScale * 65536.0);
				io[n + 5].r = toRight ? -agl : agl;
			}
			break;
		}
		case 74: {
			toRight = false;
			through = true;
			floating = true;
			v3 += 6;
			firstDraw = true;
			attribute = 16384;
			int splashCount = 0;
			boolean crushAttack = false;
			if (motion == 0 || motion == 1) { // crawl along the ceiling
				// x2 eases toward v4 five times faster (0.05 instead of 0.01) when a hit lies 15
				// steps ahead at the current speed.
				x2 += (v4 - x2) * (apc.field.isHit(x + (int) (x2 * 65536.0 * 15.0), y, (int) (Math.abs(x2) * 15.0), 1,
						false, true) ? 0.05 : 0.01);
				hitEnable = false;
				if (apc.field.isHit(x, y - (((int) size + (motion == 0 ? 16 : -3)) << 16), 1, 1, false, false)
						&& !apc.field.isHit(x, y - (int) ((size + 16.0) * 65536.0), blcW * 4 / 3, 1, false, true)) {
					y2 = -0.5;
				} else {
					y2 = 0.5;
				}
				// Leaves the crawl after 60 counts when any of bits 1, 4 or 8 is set or bit 0x40
				// is clear.
				if (acnt > 60 && ((boundFlag & 0xd) != 0 || (boundFlag & 0x40) == 0)) {
					motion = 3;
					acnt = 0;
					if ((boundFlag & 0x40) == 0)
						y += (int) (size * 3.0);
				}
				if (target != null)
					d2 = Math.atan2(target.y - y, target.x - x);
			} else if (motion == 2) {
				hitEnable = false;
				if (acnt < 90) {
					v4 = 0;
					x2 *= 0.9;
					if (apc.field.isHit(x, y - (((int) size + 16) << 16), 1, 1, false, false))
						y2 = -0.3;
					else
						y2 = 1.0;
				} else {
					motion = 5;
					acnt = 0;
				}
				if (target != null)
					d2 = Math.atan2(target.y - y, target.x - x);
			} else if (motion == 3) {
				x2 = 0;
				loop = false;
				if (apc.field.isHit(x, y - (((int) size + 20) << 16), 1, 1, false, false))
					y2 = -0.3;
				else
					y2 = 1.0;
				hitEnable = false;
				if (acnt == 60) {
					Effect effect = new Effect(10, 100, 60, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 4;
					effect.g2 = 4096;
					effect.apFirst(x, y, 0, 0);
				}
				if (acnt >= 120) {
					motion = 5;
					acnt = 0;
				}
			} else if (motion == 5) { // drop
				hitEnable = true;
				if (acnt == 1) {
					apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
					splashCount = v0 == 0 ? 30 : 50;
					v5 = y;
					// v5 climbs one pixel at a time while inside a hit, stopping at 80 px. It is
					// then set 260 px above that point as the drop target.
					while (v5 > (80 << 16) && apc.field.isHit(x, v5, 1, 1, true, false))
						v5 -= 1 << 16;
					v5 -= 260 << 16;
				}
				crushAttack = true;
				// Closes 30% of the pixel distance to v5 on each call.
				y2 = (v5 - y) * 0.3 * (1.0 / 65536);
				if (acnt >= 60) {
					motion = v0 == 0 ? 10 : 40;
					acnt = 0;
				}
			} else if (motion == 10) {
				hitEnable = true;
				x2 += (v4 - x2) * 0.4;
				y2 = Math.cos(acnt * 0.5) * 2.0;
				if (acnt % 22 == 0) {
					Magic.getTamaInstance(94, 1).appear(x + (Random.si((int) (size * 0.7)) << 16),
							y + (Random.si((int) (size * 0.7)) << 16), Random.sd() * 3.0, Random.sd() * 3.0, id, apc,
							null);
				}
				if (target != null)
					d2 = Math.atan2(target.y - y, target.x - x);
				// Pulses only while acnt mod 512 is below 128, giving two sine cycles in that
				// window.
				if ((acnt & 0x180) == 0)
					d0 = 1.0 + Math.sin((acnt & 0x7f) * Math.PI * 4.0 / 128.0) * 0.12;
				else
					d0 = 1.0;
			} else if (motion == 11) {
				hitEnable = true;
				x2 *= 0.9;
				d0 = 1.0;
				if (acnt < 20) {
					y2 = (acnt - 15) * 0.8;
				} else if (acnt < 90) {
					y2 += (40.0 - y2) * 0.18;
					crushAttack = true;
					if ((boundFlag & 0x40) != 0) {
						splashCount = v0 == 0 ? 30 : 50;
						acnt = 90;
					}
				} else if (acnt >= 93) {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 30) { // bouncing
				attribute = 8194;
				v3 -= 5;
				blcW = blcH = (int) (size * 0.9);
				// At the start, life is saved in v5, so losing more than 70 life ends the bounce.
				if (acnt <= 1) {
					v5 = life;
					v6 &= ~1;
				}
				if (v0 == 0 && life * 2 < param.life && acnt == 960) {
					apc.applet.randomDotD(x, y, new Color(64, 0, 255), new Color(64, 0, 255), new Color(64, 0, 128),
							new Color(64, 0, 128), 20, 40, 3.0, 18);
				}
				if (acnt > 800)
					x2 = (acnt & 4) == 0 ? 1.0 : -1.0;
				if (acnt >= 1000 || life < v5 - 70) {
					// Below half life before the status change, the bounce restarts at 959: the
					// effect plays at 960 and the motion runs to 1000. Clearing v5 stops the
					// damage check from firing again.
					if (acnt < 1000 && v0 == 0 && life * 2 < param.life) {
						v5 = 0;
						acnt = 959;
					} else {
						motion = 31;
						acnt = 0;
					}
				}
				if ((boundFlag & 0x40) != 0) {
					// Bit 0 of v6 remembers being inside the 0x40 zone, so the splash happens only
					// on the first frame of entry and only when falling faster than 3.0.
					if ((v6 & 1) == 0 && y2 > 3.0)
						splashCount = v0 == 0 ? 30 : 50;
					v6 |= 1;
					x2 *= 0.8;
					y2 *= 0.85;
					if (apc.field.isHit(x, y - (5 << 16), 1, 1, false, false))
						y2 -= 0.3;
					else
						y2 += 0.5;
				} else {
					y2 += 0.08;
					boolean hardHit = false;
					// Bits 1, 2, 4 and 8 are checked against moving up, down, left and right.
					// Speeds over 2.0 count as a hard hit, and each bounce keeps 30% of the speed.
					if ((boundFlag & 1) != 0 && y2 < 0) {
						if (y2 < -2.0)
							hardHit = true;
						y2 = -y2 * 0.3;
					} else if ((boundFlag & 2) != 0 && y2 > 0) {
						if (y2 > 2.0)
							hardHit = true;
						y2 = -y2 * 0.3;
					}
					if ((boundFlag & 4) != 0 && x2 < 0) {
						if (x2 < -2.0)
							hardHit = true;
						x2 = -x2 * 0.3;
					} else if ((boundFlag & 8) != 0 && x2 > 0) {
						if (x2 > 2.0)
							hardHit = true;
						x2 = -x2 * 0.3;
					}
					if ((boundFlag & 0xf) != 0)
						x2 *= 0.98;
					if (hardHit) {
						int sideX = 0, sideY = 0;
						if ((boundFlag & 1) != 0)
							sideY = -1;
						else if ((boundFlag & 2) != 0)
							sideY = 1;
						if ((boundFlag & 4) != 0)
							sideX = -1;
						else if ((boundFlag & 8) != 0)
							sideX = 1;
						// Places the dust on the touched side, one size away from the centre.
						int ox = sideX * ((int) size << 16);
						int oy2 = sideY * ((int) size << 16);
						apc.applet.randomDot(x + ox, y + oy2, 0.0, 0.0, Color.WHITE, Color.WHITE, Color.WHITE,
								Color.WHITE, 30, 20, 15.0, 5, 0.0);
						apc.field.quake(30);
					}
					v6 &= ~1;
				}
			} else if (motion == 31) {
				if (acnt <= 1) {
					x2 = Random.sd() * 10.0;
					if (acnt == 1 && v0 == 0 && life * 2 < param.life) { // status change
						apc.applet.camera.vibrate(5);
						Effect effect = new Effect(9, 80, 30, apc);
						effect.setColor1(0, 0, 255);
						effect.r2 = 4;
						effect.g2 = 3072;
						effect.apFirst(x, y, 0, 0);
						v0 = 1;
						apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
					}
					// Restores the hit box that motion 30 shrank to 0.9 of size.
					blcW = param.bhit_w;
					blcH = param.bhit_h;
					// The second phase (v0 = 1) is drawn and moved at 1.2 times param.size.
					size = param.size * (v0 == 0 ? 1.0 : 1.2);
				} else if (acnt < 70) {
					y2 = (v5 - y) * 0.2 * (1.0 / 65536);
					x2 *= 0.8;
					d0 = 1.0 + Math.sin(acnt * 0.2) * 0.1;
					d1 += 0.4;
				} else if (acnt < 130) {
					x2 *= 0.5;
					y2 += (40.0 - y2) * 0.18;
					crushAttack = true;
					if ((boundFlag & 0x40) != 0) {
						apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
						splashCount = v0 == 0 ? 22 : 40;
						int count = v0 == 0 ? 4 : 7;
						for (j = 0; j < count; j++) {
							double ang = Random.d() * Math.PI * 2;
							double cos = Math.cos(ang);
							double sin = Math.sin(ang);
							MyChara chara = new MyChara(30, 0, (x >> 16) + (int) (cos * Random.d() * size),
									(y >> 16) + (int) (sin * Random.d() * size), id, 1, -1, "", apc);
							chara.x2 = cos * 5.0;
							chara.y2 = sin * 5.0 - 10.0;
							chara.motion = 1;
							chara.d0 = 1.2;
							apc.applet.addChara(chara);
						}
						acnt = 130;
					}
					d0 = 1.0;
				} else if (acnt >= 133) {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 40) {
				x2 *= 0.9;
				y2 *= 0.9;
				if (acnt == 1)
					x2 = v4 * 20;
				d0 = 1.0 + Math.cos(acnt * Math.PI * 2.0 / 30.0) * 0.15;
				if (acnt >= 30) {
					motion = 41;
					acnt = 0;
					d0 = 1.0;
				}
			} else if (motion == 41) { // charge and grow
				x2 *= 0.9;
				y2 *= 0.9;
				if (acnt == 1) {
					Effect effect = new Effect(10, 120, 150, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 3;
					effect.g2 = 4096;
					effect.apFirst(x, y, 0, 0);
					for (j = 0; j < 12; j++) {
						double ang = Math.PI * 2 * j / 12.0;
						double cos = Math.cos(ang);
						double sin = Math.sin(ang);
						Tama tama = Magic.getTamaInstance(94, 3);
						tama.appear(x - (int) (cos * 65536.0 * 30.0), y - (int) (sin * 65536.0 * 30.0), 0.0, 0.0, id,
								ang * 60.0 / (Math.PI * 2), apc, null);
						// Each orb starts 30 px out and moves inward at 1/3 per frame, which
						// covers 30 px in 90 frames.
						tama.x2 = -cos * 60.0 / 180.0;
						tama.y2 = -sin * 60.0 / 180.0;
					}
					apc.mySound.playWave(apc.wvid, 3, 1, 1.0);
				}
				if (acnt >= 100 && acnt < 150)
					apc.applet.camera.vibrate((acnt - 100) / 2);
				// Grows 10 px over the 150 counts of motion 41. The 1/36 shrink over the 360
				// counts of motion 42 takes the same 10 px back off.
				size += 1.0 / 15.0;
				if (acnt >= 150) {
					motion = 42;
					acnt = 0;
				}
			} else if (motion == 42) { // stream shot and shrink
				x2 *= 0.9;
				y2 *= 0.9;
				if (acnt == 1) {
					apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
					Effect effect = new Effect(10, 160, 20, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 4;
					effect.g2 = 5120;
					effect.apFirst(x, y, 0, 0);
				}
				if (acnt < 360) {
					d1 += 0.3;
					d0 = 1.0 + Math.cos(acnt * 0.24) * 0.1;
					if ((acnt & 3) == 0) {
						Magic.getTamaInstance(94, 2).appear(x, y, Math.cos(d2) * 9.0, Math.sin(d2) * 9.0, id, apc,
								null);
						Magic.getTamaInstance(94, 4).appear(x, y, Math.cos(d2) * 9.0, Math.sin(d2) * 9.0, id, apc,
								null);
					}
					if ((acnt & 0x1f) == 0)
						apc.mySound.playWave(apc.wvid, 3, 36, 1.0);
					apc.applet.randomDot(x, y, 0.0, 0.0, Color.BLUE, Color.BLUE, new Color(0, 0, 128),
							new Color(0, 0, 128), 4, 20, 10.0, 8, 0.0);
					size -= 1.0 / 36.0;
					apc.applet.camera.vibrate(4);
				} else if (acnt >= 450) {
					motion = 11;
					acnt = 0;
				}
			}

			if (splashCount > 0) { // splash from the surface below
				apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
				int surfaceY;
				// Steps upward 100000 units (about 1.5 px) at a time until the point is no longer
				// a hit, to find the top of the surface below.
				for (surfaceY = y; apc.field.isHit(x, surfaceY, 1, 1, false, false); surfaceY -= 100000) {
				}
				for (j = 0; j < splashCount; j++) {
					Magic.getTamaInstance(94, 0).appear(x + (Random.si((int) size) << 16), surfaceY - ((int) size << 16),
							Random.sd() * 7.0, -8.0 - Random.d() * 3.0, id, apc, null);
				}
			}
			// The attack field is enlarged and moved 30 px down only for this render, then
			// restored. The restore always writes type 10 and bodyDmg, whatever the values were
			// before.
			if (crushAttack) { // temporary lethal attack below the body
				atfl.dmg = 9999;
				atfl.type = 1;
				atfl.d += 16.0;
				atfl.y += 30 << 16;
				apc.field.attackRender(atfl);
				atfl.y -= 30 << 16;
				atfl.d -= 16.0;
				atfl.type = 10;
				atfl.dmg = param.bodyDmg;
			}
			if (motion != 30)
				d1 += 0.1;
			break;
		}
		case 75: {// ゴースト
			if (!invisible) {
				// first change
				invisible = true;
				floating = true;
				through = true;
				// invisible doubles as the first-call flag, and v1 starts as a life threshold 150
				// below param.life.
				v1 = param.life - 150;
			}

			loop = false;
			io[0].imId = ((v6 & 1) != 0 ? 1 : 0);

			// The spread is offset by π/i, so no shot aims straight at the target. With 3 shots
			// they go at +60°, +180° and +300°.
			if (dmgcnt == 7) { // counter shot when damaged
				i = ((v6 & 1) != 0 ? 5 : 3);
				double t2;
				double b = (target != null ? Math.atan2(target.y - y, target.x - x) + (Math.PI / i)
						: Random.d() * Math.PI * 2);
				for (j = 0; j < i; j++) {
					t2 = j * Math.PI * 2 / i + b;
					Tama tama = Magic.getTamaInstance(98, 0);
					tama.appear(x, y, Math.cos(t2) * 10, Math.sin(t2) * 10, id, apc, null);
				}
				// Each counter shot pushes acnt 30 ahead.
				acnt += 30;
				if (life < v1) {
					motion = 2;
					acnt = 0;
				}
			}
			if (motion == 1) {
				i = ((v6 & 1) != 0 ? 4 : 3);
				apc.applet.randomDot(x, y, 0.0, -4.5, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
						new Color(192, 192, 192), i, 90, 6.0, 8, 0.1);
				j = i;
				for (i = 0; i < j; i++)
					apc.applet.addChara(new MyChara(11, 0, (x >> 16) + (int) (Random.sd() * 30),
							(y >> 16) + (int) (Random.sd() * 30), id, 1, -1, "", apc));
				motion = (v6 & 1) != 0 ? 4 : 0;
				acnt = 0;
			} else if (motion == 2) { // fade out and scatter
				hitEnable = false;
				io[0].alpha = 1.0f - acnt / 120.0f;
				if (acnt % 20 == 1) {
					apc.applet.randomDot(x, y, 0.0, -4.5, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
							new Color(192, 192, 192), ((v6 & 1) != 0 ? 12 : 8), 90, 6.0, 8, 0.1);
					if (acnt >= 100) {
						int s[] = { 4, 6, 11, 11 };
						int subt[] = { 4, 2, 0, 1 };
						// Totals 17 spawned characters in the dark phase (5+3+6+3) and 12
						// otherwise (5+2+3+2).
						int num[] = { ((v6 & 1) != 0 ? 5 : 5), ((v6 & 1) != 0 ? 3 : 2), ((v6 & 1) != 0 ? 6 : 3),
								((v6 & 1) != 0 ? 3 : 2) };
						for (i = 0; i < num.length; i++) {
							for (j = 0; j < num[i]; j++) {
								MyChara shooter = new MyChara(s[i], subt[i], x >> 16, y >> 16, id, 1, -1, "", apc);
								shooter.x2 = Random.sd() * 4;
								shooter.y2 = -Random.d() * 5 - 4;
								shooter.v5 = 1;
								shooter.acnt = Random.i(8);
								apc.applet.addChara(shooter);
							}
						}
						acnt = 0;
						motion = 0;
					}
				}
			} else if (motion == 3) { // dark appear
				apc.applet.camera.vibrate(15);
				Effect effect = new Effect(9, 120, 30, apc);
				effect.setColor1(240, 240, 240);
				effect.r2 = 3;
				effect.g2 = 3 * 1024;
				effect.apFirst(x, y, 0, 0);
				v6 |= 1;
				apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
				motion = 4;
				acnt = 0;
			} else if (motion == 4) { // warp around the target
				if (target != null) {
					apc.applet.randomDot(x, y, 0.0, -4.5, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
							new Color(192, 192, 192), 6, 90, 6.0, 12, 0.1);
					double ang = Math.atan2((target.y - y), target.x - x);
					double dwx = Math.cos(ang);
					double dwy = Math.sin(ang);

					x = target.x + (int) (dwx * 300 * (1 << 16));
					y = target.y + (int) (dwy * 300 * (1 << 16));
					x2 = -dwx * 3.5;
					y2 = -dwy * 3.5;
					apc.applet.randomDotD(x, y, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
							new Color(192, 192, 192), 6, 30, 3.0, 12);
				}
				acnt = 0;
				motion = 0;
				// Resetting v0 restarts the sine bob after the warp.
				v0 = 0;
			}

			if (motion == 0 && dmgcnt <= 0 && acnt > 30) {
				if (life < v1) {
					io[0].alpha = 0.01f;
					// 1つは必ず残す
					if (apc.applet.existGost(id) > 1) {
						hitEnable = false;
						atfl.enable = false;
					} else {
						v1 -= 100;
						hitEnable = true;
						if ((v6 & 1) == 0 && life * 2 < param.life) {
							motion = 3;
							acnt = 0;
							io[0].alpha = 1.0f;
						}
					}
				} else if (io[0].alpha < 1.0f) {
					io[0].alpha += 0.005f;
					if (io[0].alpha > 1.0f) {
						io[0].alpha = 1.0f;
						atfl.enable = true;
					}
				}
			}

			// follow target
			if (x2 * x2 + y2 * y2 < ((v6 & 1) != 0 ? 7.0 : 2.7)) {
				double ddx, ddy;
				if (target != null) {
					double lx = (target.x - x) * (1.0 / 65536);
					// While unhittable it heads for a point 200 px above the target.
					double ly = (target.y - (hitEnable ? 0 : (200 << 16)) - y) * (1.0 / 65536);
					// The 1e-05 keeps the inverse finite when the ghost sits on the target.
					double inv = 1.0 / Math.sqrt(lx * lx + ly * ly + 1e-05);
					ddx = lx * inv;
					ddy = ly * inv;
					// 40000 is 200 px squared. Beyond that the steering is 8 times stronger and
					// the old velocity decays.
					if (lx * lx + ly * ly > 40000.0) { // far
						x2 *= 0.99;
						y2 *= 0.99;
						ddx *= 8.0;
						ddy *= 8.0;
					}
				} else {
					ddy = 0;
					ddx = 0;
				}
				x2 += Random.sd() * 0.14 + ddx * 0.005;
				y2 += Random.sd() * 0.14 + ddy * 0.005;
			}

			// Reverses and damps only while moving away from the target (negative dot product), so
			// motion toward the target is never reflected.
			if (apc.field.isHit(x, y, blcW, blcH, true, true, true)
					&& (target == null || (target.x - x) * x2 + (target.y - y) * y2 < 0)) {
				x2 *= -0.8;
				y2 *= -0.8;
			}

			x2 *= 0.9975;
			y2 *= 0.9975;
			// 疑似sin波状
			y += (int) (Math.sin((v0 * Math.PI) * 0.008) * 1.7 * 65536);

			toRight = x2 > 0;
			v0++;
			break;
		}
		case 76: {
			// floating is false only before the first call, since it is set just below.
			if (!floating) {
				// new appear
				v3 = param.life * 3 / 4;
				v1 = 1;
			}
			floating = true;

			loop = false;
			y2 = x2 = 0;
			io[0].imId = -1;
			io[1].imId = 0;
			io[1].x = -30 << 16;
			io[1].y = 12 << 16;
			if (motion == 0) {
				v0++;
				// Spawns on every 7th call, or every 6th in the second phase.
				if (v0 > ((v6 & 1) == 0 ? 6 : 5)) {
					// v1 is +1 or -1. Shots start 300 px behind along that sign and move with
					// speed v1.
					Magic.getTamaInstance(100, 1).appear(x - v1 * (300 << 16), y + ((Random.i(2760) - 180) << 16), v1,
							(v6 & 1) * 0.4 + 1.0, id, apc, null);
					v0 = 0;
				}
				if ((v6 & 1) != 0 && acnt >= 600) {
					// Flashes every 40 counts for 320 counts (8 flashes), then reverses v1 and the
					// weather.
					if (acnt - 600 < 320) {
						if ((acnt - 600) % 40 == 0)
							apc.applet.flashField(10);
					} else {
						v1 = -v1;
						apc.applet.flashField(60);
						apc.field.setWeather(v1 < 0 ? 8 : 9);
						apc.mySound.playWave(apc.wvid, 4, 11, 1.0);
						acnt = 0;
					}
				}
			} else if (motion == 1) { // summon tama
				if (acnt == 1) {
					apc.applet.flashField(30);
					for (i = 0; i < 50; i++) {
						Tama tama = Magic.getTamaInstance(100, 2);
						tama.appear(x, y + (Random.si(30) << 16), 0.0, 0.1, id, Random.d() * 60, apc, null);
						// (y / 16) >> 16 is the pixel y divided by 16.
						tama.y2 = Random.sd() * 0.6 + (90 - ((y / 16) >> 16)) * 0.012;
					}
				} else if (acnt < 190) {
					apc.applet.camera.vibrate(5);
				} else if (acnt < 400) {
					apc.applet.camera.vibrate(8);
				} else if (acnt < 500) {
					apc.applet.camera.vibrate(12);
				} else {
					motion = 2;
					acnt = 0;
				}
				dmask = 3;
			} else if (motion == 2) {
				if (acnt < 120) {
					dmask = 3;
				}
				// i is 1920 minus the pixel y. It is used as the effect size and passed to the
				// attack field.
				i = 1920 - (y >> 16);
				if (acnt == 1) { // effect
					Effect effect = new Effect(9, i, 26, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 4;
					effect.g2 = -1;
					effect.apFirst(x, y, 0, 0);
				} else if (acnt == 26) { // attack field
					apc.mySound.playWave(apc.wvid, 5, 16, 1.0);
					apc.applet.flashField(200);
					apc.field.setWeather(0);
					new AttackField(apc).appear(3, x, y, i, 273, 30, id);
					// status change
					if ((v6 & 1) == 0 && life * 2 < param.life) {
						apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
						v6 |= 1;
						apc.applet.randomDot(x, y, Color.BLUE, Color.BLACK, Color.BLUE, Color.BLACK, 50, 40, 6.0, 15,
								0.0);
						apc.applet.camera.vibrate(20);
					}
				} else if (acnt >= 60) {
					motion = 3;
					acnt = 0;
				}
			} else if (motion == 3) {
				oy = y -= 16 << 16;
				if (acnt >= 30) {
					motion = 4;
					acnt = 0;
				}
			} else if (motion == 4) {
				if (acnt < 120) {
					if (acnt % 30 == 1)
						apc.applet.flashField(10);
				} else {
					v1 = -v1;
					apc.applet.flashField(60);
					apc.field.setWeather(v1 < 0 ? 8 : 9);
					apc.mySound.playWave(apc.wvid, 4, 11, 1.0);
					motion = 0;
					acnt = 0;
				}
			}

			// aura effect
			v2++;
			Effect effect = new Effect(22, Random.i(8) + 15, 48 + Random.i(18), apc);
			effect.setColor1((v6 & 1) != 0 ? 96 : 224, (v6 & 1) != 0 ? 96 : 224, 255, 255, 0, 0);
			effect.setColor2((int) ((Random.d() + 1.0) * size * 1.6), 7, 0);
			effect.apFirst(x, y + (Random.si((int) (size * 1.4)) << 16), 0, 0);
			if (v2 % 2 == 0) {
				Effect effect2 = new Effect(22, 8, 40, apc);
				effect2.setColor1((v6 & 1) != 0 ? 0 : 64, (v6 & 1) != 0 ? 0 : 64, 255, 255, 0, 0);
				effect2.setColor2(Random.i(20) + 12, 4, 0);
				effect2.apFirst(x, y + (Random.si((int) (size * 0.35)) << 16), 0, 0);
			}
			break;
		}
		case 77: {
			sleep = true;
			io[1].y = io[1].x = 0;

			if (motion == 1) {
				io[0].imId = 0;
				io[1].imId = 0;
				x2 = 0;
			} else if (motion == 0) { // spawn followers
				io[0].imId = io[1].imId = (acnt & 8) == 0 ? 1 : 0;
				// Spawns three followers, at acnt 8, 24 and 25.
				if (acnt == 8 || acnt == 24 || acnt == 25) {
					i = Random.d() < 0.5 ? 8 : 15;
					if (i == 15)
						j = Random.d() < 0.5 ? 0 : 1;
					else
						j = 0;
					MyChara chara = new MyChara(i, j, (x >> 16) + (int) (Random.sd() * 15),
							(y >> 16) + (int) (Random.sd() * 30), id, 1, -1, "", apc);
					chara.acnt = 2;
					chara.y2 = -Random.d() * 1 - 5;
					chara.x2 = Random.sd() * 5;
					apc.applet.addChara(chara);
				} else if (acnt >= 30) {
					motion = 1;
					acnt = 0;
				}
			} else if (motion == 2) {
				io[0].imId = 0;
				io[1].imId = 2;
				dmask = (acnt & 2) != 0 ? 1 : 0;
				x2 = 0;
				if (acnt >= 80) {
					motion = 3;
					acnt = 0;
				}
			} else if (motion == 3) { // bounding jumps
				io[0].imId = y2 > 3.0 ? 0 : 1;
				io[1].imId = io[0].imId + 2;
				if ((boundFlag & 2) != 0) {
					y2 = -9.0;
					y -= 10;
					x2 += toRight ? 2.5 : -2.5;
					// Clamps the horizontal speed to ±3.
					if (x2 >= 3)
						x2 = 3;
					if (x2 <= -3)
						x2 = -3;
					if (acnt > 10)
						apc.field.quake(40);
				}
				// Caps the fall speed at 5.0.
				if (y2 > 5.0)
					y2 = 5.0;
			}

			break;
		}
		case 89: {
			double blowShiftMax = 3.6 / size;
			double contrastSize = 0.3 * size;
			double turnSpeed = 0.2;
			// floating is false only on the first call, when v5 takes the starting y.
			if (!floating) {
				floating = true;
				through = true;
				y2 = 0;
				v5 = y;
			}
			if (csubType == 1) {
				if (motion == 0) {
					x2 = y2 = 0;
				} else if (motion == 1) { // move to (v3, v4) at speed v2
					// On the first frame of motion 1, v2, v3 and v4 are converted from pixels to
					// 16.16. They must be set in pixels with acnt = 0 when the motion starts.
					if (acnt == 0) {
						v3 <<= 16;
						v4 <<= 16;
						v2 <<= 16;
					}
					double dx = (v3 - x) * (1.0 / 65536), dy = (v4 - y) * (1.0 / 65536),
							inv = 1 / Math.sqrt((dx * dx) + (dy * dy)), dwx = dx * inv, dwy = dy * inv;
					// Arrival is judged on x alone: the step would carry x across v3.
					if ((x < v3) == (x + dwx * v2 >= v3)) {
						x = v3;
						v5 = v4;
						acnt = 0;
						motion = 0;
					} else {
						// Moves the anchor v5, not y. y follows v5 through the easing below.
						x += (int) (v2 * dwx);
						v5 += (int) (v2 * dwy);
					}
				} else if (motion == 2) { // drain magic power
					if ((acnt & 7) == 0 && target != null) {
						Effect effect = new Effect(21, 50, 80, apc);
						effect.r2 = target.x >> 16;
						effect.g2 = target.y >> 16;
						effect.apFirst(x, y, 0, 0);
						if (target == apc.liese) {
							// mpower is in 16.16, so each drain takes 10 whole units and stops at
							// 0.
							apc.liese.mpower -= (10 << 16);
							if (apc.liese.mpower < 0)
								apc.liese.mpower = 0;
						}
					}
				}
			} else if (csubType == 2) {
				turnSpeed = 0.05;
				if (motion == 1) { // backward spray
					dmask = 6;
					apc.applet.camera.vibrate(5);
					if (acnt >= 50) {
						i = Random.i(7) + 11;
						for (j = 0; j < i; j++) {
							double ag = Random.sd() * Math.PI * 0.5 + d2 + Math.PI;
							double sp = Random.d() * 12 + 3.5;
							Magic.getTamaInstance(95, 0).appear(x, y, Math.cos(ag) * sp, Math.sin(ag) * sp, id, apc,
									null);
						}
						apc.mySound.playWave(apc.wvid, 2, 12, 1.0); // 叩き・よこ払い
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 2) {
					contrastSize = 0;
					turnSpeed = 0;
					if (acnt == 1) {
						Effect effect = new Effect(10, 120, 50, apc);
						effect.setColor1(96, 0, 64);
						effect.r2 = 3;
						effect.g2 = 6 * 1024;
						effect.apFirst(x + (int) (Math.cos(d2) * size * (1 << 16)),
								y + (int) (Math.sin(d2) * size * (1 << 16)), 0.0, 0.0);
					}
					if (acnt >= 50) {
						double r = Random.sd() * 0.9 + d2;
						Magic.getTamaInstance(95, 1).appear(
								x + (int) (Math.cos((d2 * 3.0 + r) * 0.25) * size * 1.2 * (1 << 16)),
								y + (int) (Math.sin((d2 * 3.0 + r) * 0.25) * size * 1.2 * (1 << 16)),
								Math.cos(r) * 11, Math.sin(r) * 11, id, apc, null);
						if ((acnt & 3) == 0)
							apc.mySound.playWave(apc.wvid, 2, 2, 1.0);
						if (acnt >= 300) {
							acnt = 0;
							motion = 0;
						}
					}
				} else if (motion == 3) { // fan shot
					dmask = 7;
					if (acnt >= 60) {
						i = 13;
						for (j = 0; j < i; j++) {
							// i / 2 is 6, so the 13 shots span d2 ± 1.14 rad in steps of 0.19.
							double r = d2 + (j - i / 2) * 0.19, spd = 5.5;
							double cos = Math.cos(r), sin = Math.sin(r);
							Magic.getTamaInstance(95, 2).appear(x + (int) (cos * size * 1.5 * (1 << 16)),
									y + (int) (sin * size * 1.5 * (1 << 16)), cos * spd, sin * spd, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 4) { // tornado
					if (acnt == 1) {
						Effect effect = new Effect(9, 400, 30, apc);
						effect.setColor1(32, 16, 0);
						effect.r2 = 3;
						effect.g2 = 7680;
						effect.apFirst(x, y, 0, 0);
						apc.mySound.playWave(apc.wvid, 3, 15, 1.0); // 大風
						apc.applet.camera.vibrate(30);
					}
					if (acnt % 30 == 1)
						apc.mySound.playWave(apc.wvid, 3, 15, 1.0); // 大風
					blowShiftMax = 1 / size;
					apc.applet.camera.vibrate(10);
					if (acnt >= 90 && acnt % 5 == 0) {
						double r = -Random.d() * Math.PI * 2, rx = Math.cos(r), ry = Math.sin(r);
						double dd = Random.d() * 2 + 3, rop = Random.d() * 0.7 + 0.3;
						j = x + (int) (rx * size * 1.5 * rop * (1 << 16));
						k = y + (int) (ry * size * 1.5 * rop * (1 << 16));
						Tama tama = Magic.getTamaInstance(95, 3);
						if (target != null) {
							tama.schX = target.x;
							tama.schY = target.y;
						}
						tama.appear(j, k, rx * dd, (ry - 0.5) * dd * 0.1, id, apc, null);
						// Lifetime falls with acnt. For example, acnt 90 gives 700 and acnt 125
						// gives 672.
						tama.apcnt = 700 - (acnt <= 125 ? (acnt - 90) * 4 / 5 : (acnt - 125) * 4);
						Effect effect = new Effect(9, 400, 30, apc);
						effect.setColor1(32, 16, 0);
						effect.r2 = 3;
						effect.g2 = 2048;
						effect.apFirst(j, k, rx * dd * 0.2, ry * dd * 0.2);

						apc.applet.camera.vibrate(15);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					}
					if (acnt >= 180) {
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 5) { // charge and shoot
					blowShiftMax = 0;
					turnSpeed = 0;
					double sx = Math.cos(d2);
					double sy = Math.sin(d2);
					int rx = x + (int) (sx * size * 2 * (1 << 16)), ry = y + (int) (sy * size * 2 * (1 << 16));
					if (acnt < 90) {
						dmask = 8;
						apc.applet.randomDotD(rx, ry, Color.RED, Color.BLACK, Color.RED, Color.BLACK, 1 + (acnt / 15), 24,
								5.0 + acnt * 0.02, 13);
						if (acnt == 1) {
							apc.mySound.playWave(apc.wvid, 3, 1, 1.0);
						}
						if (acnt == 80) {
							Effect effect = new Effect(9, 300, 10, apc);
							effect.setColor1(32, 0, 8);
							effect.r2 = 3;
							effect.g2 = 4608;
							effect.apFirst(rx, ry, 0, 0);
						}
						if (acnt >= 60)
							apc.applet.camera.vibrate(acnt - 60);
					} else if (acnt < 150) {
						if (acnt <= 110 && (acnt - 90) % 10 == 0) {
							double rd = d2 + (acnt - 100) * 0.04;
							Magic.getTamaInstance(95, 4).appear(
									x + (int) (Math.cos((d2 + rd) * 0.5) * size * 2 * (1 << 16)),
									y + (int) (Math.sin((d2 + rd) * 0.5) * size * 2 * (1 << 16)),
									Math.cos(rd) * 0.12, Math.sin(rd) * 0.12, id, apc, null);
							Effect effect = new Effect(9, 200, 10, apc);
							effect.setColor1(32, 0, 8);
							effect.r2 = 3;
							effect.g2 = 768;
							effect.apFirst(rx, ry, 0, 0);
							apc.mySound.playWave(apc.wvid, 2, 1, 1.0); // 剣攻撃
						}
					} else {
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 6) { // drain magic power
					if (acnt % 5 == 0 && target != null) {
						Effect effect = new Effect(21, 50, 80, apc);
						effect.r2 = target.x >> 16;
						effect.g2 = target.y >> 16;
						effect.apFirst(x, y, 0, 0);
						if (target == apc.liese) {
							apc.liese.mpower -= (10 << 16);
							if (apc.liese.mpower < 0)
								apc.liese.mpower = 0;
						}
					}
				}
			}
			// common move: float around v5
			v0 += (int) (blowShiftMax * (1 << 12));
			// y moves a quarter of the way toward v5 plus the cosine bob.
			y += (v5 + (int) (Math.cos(v0 * (1 / 4096.0)) * contrastSize * (1 << 16)) - y) >> 2;
			v1++;
			if (v1 % 16 == 0) {// spray
				Effect effect = new Effect(5, 40, 2, apc);
				int k1 = (int) (Math.random() * 4);
				effect.setColor1(32, 0, 96, 64, 0, 16);
				double r = Random.d() * Math.PI * 2, rx = Math.cos(r), ry = Math.sin(r);
				effect.setColor2((int) (rx * size * 0.4), (int) (ry * size * 0.4), 50, 0, 0, 0);
				effect.apFirst(x + (int) (rx * size * (1 << 16)), y + (int) (ry * size * (1 << 16)), 0, 0);
			}

			if (target != null) { // turn toward the target
				double x3 = (target.x - x) * (1 / 65536.0),
						y3 = (target.y - y) * (1 / 65536.0), d = 1 / Math.sqrt((x3 * x3) + (y3 * y3)),
						tx = size * 0.3 * x3 * d, ty = size * 0.3 * y3 * d;

				d0 += (tx - d0) * turnSpeed;
				d1 += (ty - d1) * turnSpeed;
			}

			// y2 moves the anchor, so vertical velocity reaches y only through the easing above.
			v5 += (int) (y2 * (1 << 16));

			break;
		}
		default:
			break;
		}
		// Packs the two flags into bits. For example, loop true with sleep false gives 1, and both
		// true give 3.
		return (loop ? 1 : 0) | (sleep ? 2 : 0);

	}
}
