import java.awt.Color;

class MyChara extends MyObj2 {
	public int ctype;
	public int csubType;
	public int attribute;
	
	public Param param;
	public ImageObject[] io;
	public ImageObject[] dio;

	public int ctrl;
	public int number;
	public int key;
	public boolean hitEnable;
	public boolean shitEnable;
	public int motion;
	public int acnt;
	public int thcnt;
	public int dmgcnt;
	public int stpcnt;
	public int tgtcnt;
	
	protected int brrLife;
	protected int brrTimeM;
	protected int brrAtri;
	public int brrTime;
	
	public int boundFlag;
	public boolean toRight;
	public boolean active;
	public String label;
	public AttackField atfl;
	private boolean leaveAtfl;
	public Effect ef_charge;
	
	public int v0;
	public int v1;
	public int v2;
	public int v3;
	public int v4;
	public int v5;
	public int v6;
	public double d0, d1, d2;
	
	public int atflCnt;
	private int dmask;
	private MyChara target, friend, forcedTarget;
	
	protected int darkCnt;
	protected int darkCnt2;
	public Magic[] magic;
	protected int mpower;
	protected int moffX, moffY;
	
	protected boolean canShotMagic;
	public boolean firstDraw;
	public boolean hardArmor;
	public boolean searchEnable;
	private static MyChara[] searchTemp = null;
	private HitField body2;

	private static ImageObject[][][] charaTemplate = null;

	public MyChara(int ctype, int csubType, int tx, int ty, int id, int ctrl, int num, String label, AppletCapsule apc) {
		if(searchTemp == null) {
			searchTemp = new MyChara[16];
		}
		this.ctype = ctype;
		this.csubType = csubType;
		// Positions are 16.16 fixed point: tile tx=10 gives x=655360, and x>>16 turns it back.
		ox = x = tx<<16;
		oy = y = ty<<16;
		this.id = id;
		// A negative id starts acnt at -5 instead of -2. Under ctrl 1, -5 counts up to -3 and then
		// waits for the camera view; -2 just counts up to 0.
		if(this.id < 0) {
			this.id = -this.id;
			acnt = -5;
		} else {
			acnt = -2;
		}
		this.ctrl = ctrl;
		
		magic = null;
		canShotMagic = true;
		firstDraw = false;
		moffY = 0;
		moffX = 0;
		mpower = 0;
		
		number = (ctype == 1) ? 1 : ((ctype == 2) ? 2 : ((ctype == 3) ? 3 : num));
		this.label = label;
			
		this.apc = apc;
		
		param = PARAM[this.ctype][this.csubType];
		attribute = param.attribute;
		life = param.life;
		blcW = param.bhit_w;
		blcH = param.bhit_h;
		size = param.size;
		exp = param.exp;
		key = 0;
		
		thcnt = 0;
		dmgcnt = 0;
		boundFlag = 0;
		motion = 0;
		tgtcnt = 0;
		ef_charge = null;
		dmask = 0;
		darkCnt2 = 0;
		darkCnt = 0;
		brrAtri = 0;
		brrTimeM = 0;
		brrTime = 0;
		brrLife = 0;

		atflCnt = 50;
		
		target = this.apc.applet.searchEnemy(x, y, this.id);
		toRight = (this.id != 1) ? ((target != null) ? target.x>x : Random.d() < 0.5) : false;
		forcedTarget = null;
		friend = null;
		shitEnable = true;
		hitEnable = true;
		active = true;
		through = false;
		hardArmor = false;
		searchEnable = true;
		type = 0;

		int slots = 8;
		// At least 8 slots. The type 72 remap reads io[0..7], and type 73 writes dio[16], which
		// needs a template of 17 or more.
		if(charaTemplate[this.ctype][this.csubType].length > slots) slots = charaTemplate[this.ctype][this.csubType].length;
		
		io = new ImageObject[slots];
		dio = new ImageObject[slots];
		if(this.ctype != 89 && this.ctype != 91) {
			for(int k=0; k<slots; k++) {
				ImageObject object = charaTemplate[this.ctype][this.csubType][k];
				// Copying stops at the first null template entry; later slots stay null.
				if(object == null) break;
				
				dio[k] = io[k] = new ImageObject(object, this.apc);
			}

			if(this.ctype == 13 || this.ctype == 14) {
				// dio holds the same ImageObject instances as io, only reordered, so setting
				// io[k].imId also changes the matching dio entry.
				dio[0] = io[2];
				dio[2] = io[0];
			} else if(this.ctype == 71) {
				dio[0] = io[2];
				dio[2] = io[0];
			} else if(this.ctype == 40) {
				dio[0] = io[1];
				dio[1] = io[0];
			} else if(this.ctype == 28) {
				dio[0] = io[1];
				dio[1] = io[0];
			} else if(this.ctype == 43) {
				dio[0] = io[3];
				dio[1] = io[0];
				dio[2] = io[1];
				dio[3] = io[2];
			} else if(this.ctype == 72) {
				dio[0] = io[6];
				dio[1] = io[7];
				dio[2] = io[4];
				dio[3] = io[5];
				dio[4] = io[2];
				dio[5] = io[3];
				dio[6] = io[0];
				dio[7] = io[1];
			} else if(this.ctype == 73) {
				for(int k=0; k<12; k++) {
					dio[3+k] = io[5+k];
				}
				dio[15] = io[3];
				dio[16] = io[4];
			} else if(this.ctype == 74) {
				// no image remapping and no magic for this type
			} else if(this.ctype == 1) {
				magic = new Magic[14];
				magic[0] = new Magic(this.csubType == 2 ? 83 : 76, 1, 0, this.apc);
				magic[1] = new Magic(this.csubType == 2 ? 84 : 77, 1, 0, this.apc);
				magic[2] = new Magic(78, 1, 0, this.apc);
				magic[3] = new Magic(9, 1, 0, this.apc);
				magic[4] = new Magic(80, this.csubType == 2 ? 2 : 1, 0, this.apc);
				magic[5] = new Magic(58, 3, 0, this.apc);
				magic[6] = new Magic(81, 1, 0, this.apc);
				magic[8] = new Magic(82, 1, 0, this.apc);
				magic[9] = new Magic(85, 1, 0, this.apc);
				magic[10] = new Magic(86, 1, 0, this.apc);
				magic[11] = new Magic(87, 1, 0, this.apc);
				magic[12] = new Magic(48, this.csubType == 2 ? 3 : 1, 0, this.apc);
				magic[13] = new Magic(44, this.csubType == 2 ? 3 : 2, 0, this.apc);
			} else if(this.ctype == 2) {
				magic = new Magic[13];
				magic[0] = new Magic(91, 1, 0, this.apc);
				magic[1] = new Magic(92, 1, 0, this.apc);
				magic[2] = new Magic(93, 1, 0, this.apc);
				magic[4] = new Magic(94, 1, 0, this.apc);
				magic[11] = new Magic(95, 1, 0, this.apc);
				magic[12] = new Magic(96, 1, 0, this.apc);
				magic[5] = new Magic(66, this.csubType == 0 ? 1 : 3, 0, this.apc);
				magic[6] = new Magic(9, 1, 0, this.apc);
				magic[7] = new Magic(98, 1, 0, this.apc);
				magic[8] = new Magic(99, 1, 0, this.apc);
				magic[9] = new Magic(100, 1, 0, this.apc);
				magic[10] = new Magic(101, 1, 0, this.apc);
			} else if(this.ctype == 3) {
				magic = new Magic[14];
				magic[0] = new Magic(105, 1, 0, this.apc);
				magic[1] = new Magic(106, 1, 0, this.apc);
				magic[2] = new Magic(107, 1, 0, this.apc);
				magic[3] = new Magic(108, 1, 0, this.apc);
				magic[4] = new Magic(109, 1, 0, this.apc);
				magic[5] = new Magic(110, 1, 0, this.apc);
				magic[6] = new Magic(111, 1, 0, this.apc);
				magic[7] = new Magic(50, 3, 0, this.apc);
				magic[8] = new Magic(112, 1, 0, this.apc);
				magic[9] = new Magic(62, 3, 0, this.apc);
				magic[10] = new Magic(113, 1, 0, this.apc);
				magic[11] = new Magic(114, 1, 0, this.apc);
				magic[12] = new Magic(9, 1, 0, this.apc);
				magic[13] = new Magic(115, 1, 0, this.apc);
			}
		}
		
		// A negative ctrl becomes 3 and is never registered with hitJudger; preMove then returns
		// -1 for it every frame.
		if(this.ctrl < 0) {
			this.ctrl = 3;
			if(io[0] != null) io[0].imId = 0;
		} else {
			this.apc.hitJudger.addHittable(this);
		}

		atfl = new AttackField(false, this.apc);
		leaveAtfl = false;
		body2 = null;

		v0 = v1 = v2 = v3 = v4 = v5 = v6 = 0;
		d0 = d1 = d2 = 1.0;
		
		if(this.apc.applet.getGameStatus() == 5) {
			if(this.ctype == 30) {
				io[1].imId = 0;
			} else if(this.ctype == 33 && this.csubType == 0) {
				io[1].imId = 0;
			}
		}
	}
	
	protected boolean li_move() {
		return true;
	}
	
	protected int li_damage(int dmg, AttackField attacker) {
		return dmg;
	}
	
	protected void li_setDamagePenParameter(Pen pen) { }
	
	protected void li_draw(Camera cam) { }
	
	//-1... イベント処理終端、return false
	//0... イベント処理続行
	//1... return true
	private int preMove() {
		if(ctrl == 3) {
			if(ctype != 0) {
				atfl.time = 3;
				atfl.x = x;
				atfl.y = y;
			}
			return -1;
		}
		
		ox = x;
		oy = y;
		
		// atflCnt starts at 50, so body damage appears once, 50 frames in. Motion 999 resets it to
		// 30 each frame, delaying it until 29 frames after that motion ends.
		if(atflCnt > 0) {
			if(motion == 999) atflCnt = 30;
			atflCnt--;
			if(atflCnt <= 0 && param.bodyDmg > 0) {
				atfl.appear(10, x, y, size, param.bodyDmg, 3, id);
				atfl.ccurrent = this;
			}
		}
		
		// Motion 1000 is a timed removal: life is held at 0 and velocity zeroed. It returns 1
		// after frame 128 (ctype 0/sub 0), 64 (ctype 1–3 or ≥70), 40 (50–69), otherwise from frame
		// 13. Other ctype 0 subtypes take the last branch.
		if(motion == 1000) {
			int p;
			MyChara tmpChara;
			double theta, R;
			life = 0;
			acnt++;
			y2 = 0;
			x2 = 0;
			if(ctype == 0 && csubType == 0) {
				if(acnt == 1) {
					for(p=0; p<10; p++) {
						theta = Math.PI * 2.0 * Random.d();
						R = 8.0 * (Random.d() + 0.5);
						Effect ef = new Effect(0, 10+(p/3), 20, apc);
						ef.apFirst(x, y, Math.cos(theta) * R, Math.sin(theta) * R);
						ef.setColor1(255, 255, 255, 192, 192, 192);
						ef.setColor2(192, 128, 255);
					}
				}
				if(acnt == 24) {
					new Effect(50, (int)size, 104, apc).apFirst(x, y, 0, 0);
				}
				io[0].imId = (acnt > 24) ? -1 : 34;
				dmgcnt = 1;
				return (acnt > 128) ? 1 : -1;
			} else if((ctype > 0 && ctype <= 3) || ctype >= 70) {
				if(acnt == 2) new Effect(53, 50, 128, apc).apFirst(x, y, 0, 0);
				dmgcnt = 1;
				return (acnt > 64) ? 1 : -1;
			} else if(ctype >= 50) {
				if(acnt == 1) new Effect(52, 30, 90, apc).apFirst(x, y, 0, 0);
				dmgcnt = 1;
				return (acnt > 40) ? 1 : -1;
			} else {
				dmgcnt = 1;
				if(acnt > 12) {
					if(acnt == 13) {
						new Effect(51, (int)size, 12, apc).apFirst(x, y, 0, 0);
					}
					if(ctype == 22) {
						new Effect(7, 64, 5, apc).apFirst(x, y, 0, 0);
						apc.applet.randomDot(x, y, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, 24, 10, 20.0, 10, 0);
						apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
						atfl.appear(4, x, y, 64.0, 20, 3, id);
					} else if(ctype == 42) {
						if(v1 == 1) {
							new Effect(7, 64, 5, apc).apFirst(x, y, 0, 0);
							apc.applet.randomDot(x, y, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, 180, 40, 25.0, 12, 0);
							apc.mySound.playWave(apc.wvid, 3, 22, 1.0);
							apc.mySound.playWave(apc.wvid, 3, 22, 1.0);
							atfl.appear(4, x, y, 180.0, 999, 3, id);
						}
					} else {
						if(ctype == 39) {
							// Bursts fire every 5 frames from frame 13 until frame 60.
							if((acnt-13) % 5 == 0) {
								if(acnt == 13) {
									apc.applet.randomDot(x, y, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, 48, 20, 24.0, 10, 0);
									new Effect(7, 128, 10, apc).apFirst(x, y, 0, 0);
									new AttackField(false, apc).appear(4, x, y, 64.0, 100, 3, id);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
								} else {
									theta = Random.d() * Math.PI * 2.0;
									// R is in 16.16 units, so the offset is up to 100 pixels.
									R = Random.d() * 100.0 * 65536.0;
									int rx = x + (int)(Math.cos(theta)*R), ry = y + (int)(Math.sin(theta)*R);
									int rSize = 30 + (int)(Random.d()*40.0);
									apc.applet.randomDot(rx, ry, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, 24, 10, 20.0, 10, 0);
									new Effect(7, rSize, 5, apc).apFirst(rx, ry, 0, 0);
									new AttackField(false, apc).appear(4, x, y, (double)rSize, 40, 3, id);
									apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
								}
							}
							return (acnt >= 60) ? 1 : -1;
						}
						if(ctype == 27) {
							// Type 27 splits into four children at half its d0 while d0 > 1. d0=4
							// gives two levels (4→2→1) and stops. d0 starts at 1.0, so a plain
							// instance never splits.
							if(d0 > 1.0) {
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = -6.0;
								tmpChara.y2 = -5.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = 6.0;
								tmpChara.y2 = -5.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = -3.0;
								tmpChara.y2 = -8.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = 3.0;
								tmpChara.y2 = -8.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								Color col1 = new Color(0, 128, 255), col2 = new Color(128, 192, 255);
								apc.applet.randomDot(x, y, col1, col1, col2, col2, 10, 60, size * 0.2, (int)(size * 0.8), 0.5);
								apc.mySound.playWave(apc.wvid, 5, 12, (size > 3.0) ? 1.0 : 0.8);
							}
						}
					}
					return 1;
				}
			}
			return -1;
		}
		
		if(motion == 999) {
			acnt++;
			hitEnable = false;
			// span scales with size: size 10 gives 50*30/30 = 50 frames with hits disabled.
			int span = (int)(50.0 * (size + 20.0) / 30.0);
			if(acnt == 1) {
				new Effect(49, (int)(size*4.0), span, apc).apFirst(x, y, 0, 0);
			} else if(acnt >= span) {
				acnt = 0;
				motion = 0;
				hitEnable = true;
			}
			return -1;
		}
		
		// A character still in normal motion with life ≤ 0 is revived to 1 and re-registered if it
		// has no token.
		if(life <= 0) {
			life = 1;
			if(token == null) apc.hitJudger.addHittable(this);
		}
		
		return 0;
	}
	
	@Override
	public boolean move() {
		if(!active) return true;
		
		int rc = preMove();
		if(rc == -1) { return false; } else if(rc == 1) { return true; }

		boolean flag = true;
		
		if(dmgcnt > 0) dmgcnt--;
		
		if(stpcnt <= 0) {
			tgtcnt++;
			if(tgtcnt >= 30) {
				if(forcedTarget != null && !forcedTarget.isLive()) forcedTarget = null;
				// Targets are refreshed only every 30 frames; a forced target is kept until it
				// stops being live.
				target = (forcedTarget != null) ? forcedTarget : apc.applet.searchEnemy(x, y, id, (ctype <= 3) ? 4.0E6 : 1.0E6, ctype <= 3);
				tgtcnt = 0;
			}
			
			dmask = 0;
			atfl.enable = true;
			hardArmor = false;

			// Bits 0x01–0x08 are held keys 0–3, 0x10–0x80 are fresh hits of keys 4–7, and 0x100 is
			// key 4 held.
			if(ctrl == 2) {
				key = 0;
				if(apc.keyManager.isKeyDown(0)) key |= 0x01;
				if(apc.keyManager.isKeyDown(1)) key |= 0x02;
				if(apc.keyManager.isKeyDown(2)) key |= 0x04;
				if(apc.keyManager.isKeyDown(3)) key |= 0x08;
				if(apc.keyManager.isKeyHit(4)) key |= 0x10;
				if(apc.keyManager.isKeyHit(5)) key |= 0x20;
				if(apc.keyManager.isKeyHit(6)) key |= 0x40;
				if(apc.keyManager.isKeyHit(7)) key |= 0x80;
				if(apc.keyManager.isKeyDown(4)) key |= 0x100;
			} else if(ctrl == 1) {
				if(acnt < 0) {
					searchEnable = false;
					if(acnt <= -3) {
						int hitR = (int)(size*65536.0);
						// wait until the character comes within the camera's 480x480 view
						if(acnt < -3 || x + hitR <= apc.applet.camera.x || y + hitR <= apc.applet.camera.y || x - hitR >= apc.applet.camera.x+31457280 || y - hitR >= apc.applet.camera.y+31457280) {
							if(param.bodyDmg > 0) {
								atfl.x = x;
								atfl.y = y;
								atfl.time = 3;
							}
							if(acnt < -3) acnt++;
						} else {
							acnt = 0;
						}
					} else {
						acnt++;
					}
					
					// Still waiting to appear: skip movement and report not finished.
					if(acnt < 0) return false;
					toRight = (target != null) ? target.x>x : Random.d() < 0.5;
				}
				if(computerAI()) return true;
			}

			searchEnable = true;
			flag = charaAction();
			if(!active) return true;
		} else {
			stpcnt--;
			floating = false;
			hardArmor = true;
			y2 += 0.5;
			if(y2 > 4.0) y2 = 4.0;
			atfl.enable = false;

			if(dmgcnt == 1) hitEnable = true;
			
			if(ctrl == 2) {
				// Each fresh key hit shortens the stun by 2 frames, floored at 0.
				if(apc.keyManager.isKeyHit(0)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(1)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(2)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(3)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(4)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(5)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(6)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(7)) stpcnt -= 2;
				if(stpcnt <= 0) stpcnt = 0;
			}
			
			// Stun has ended: reset motion, and burst particles whose count is the integer size.
			if(stpcnt == 0) {
				motion = 0;
				acnt = 0;
				int count = (int)size;
				Effect ef;
				double theta, R;
				for(int k=0; k<count; k++) {
					theta = Math.PI * 2.0 * Random.d();
					R = 16.0 * (Random.d() + 1.5);
					ef = new Effect(0, 4+(k/2), 10, apc);
					ef.apFirst(x, y, Math.cos(theta) * R, Math.sin(theta) * R);
					ef.setColor1(255, 255, 255);
					ef.setColor2(192, 192, 192);
				}
				if(ctype == 0) dmgcnt = 8;
			}
		}
		
		// Velocities are pixels per frame; ×65536 converts them to 16.16.
		x += (int)(x2 * 65536.0);
		y += (int)(y2 * 65536.0);
		bndY = 0;
		bndX = 0;
		if(flag) {
			boundFlag = apc.field.hitRender(this);
			// && binds tighter than ||, so this reads: 0x400 set, and either (not floating, bit 2
			// set, ctype 4..49) or ctype 15. Type 15 is removed on 0x400 alone.
			if((boundFlag & 0x400) != 0 && (!floating && (boundFlag & 2) != 0 && (ctype >= 4 && ctype < 50) || ctype == 15)) {
				active = false;
				if(label != null && !label.equals("")) apc.applet.interrupt(label);
				life = 0;
				return true;
			}
		} else {
			boundFlag = 0;
		}
		
		// Refreshing time to 3 each frame keeps the attack field alive as long as the character
		// moves.
		if(ctype != 0) atfl.time = 3;
		
		if(!leaveAtfl) {
			atfl.x = x;
			atfl.y = y;
		} else {
			// With leaveAtfl, the field drifts by the velocity instead of snapping to the
			// character.
			atfl.x += (int)(x2 * 65536.0);
			atfl.y += (int)(y2 * 65536.0);
		}
		if(ef_charge != null) {
			ef_charge.x = x;
			ef_charge.y = y;
			ef_charge.b1 = toRight ? 1 : -1;
		}
		
		if(darkCnt > 0) {
			// Drain speeds up with the remaining amount: darkCnt 1024 gives a step of 4. Each 120
			// accumulated costs 1 life, never dropping life below 1.
			int step = 2 + (darkCnt>>9);
			darkCnt2 += step;
			darkCnt -= step;
			if(darkCnt2 >= 120) {
				darkCnt2 -= 120;
				if(life > 1) {
					life--;
					Effect ef = new Effect(4, 1, 20, apc);
					ef.apFirst(x, y, toRight ? -2.0 : 2.0, -6.0);
					dmgcnt = 2;
					ef.y3 = 0.6;
				}
			}
		}
		
		if(brrTimeM > 0) {
			brrTime++;
			if(brrTime >= brrTimeM) {
				brrTimeM = 0;
				brrTime = 0;
			}
			// With barrier attribute 1024, an effect is spawned every 16 frames.
			if(brrAtri == 1024 && (brrTime & 15) == 0) {
				Effect ef = new Effect(11, (int)(size * 3.0), 50, apc);
				ef.r2 = 0;
				ef.g2 = 1024;
				ef.apFirst(x, y, 0, 0);
			}
		} else if(brrTime < 0) {
			brrTime++;
			if(brrTime >= 0) {
				hitEnable = true;
			}
		}
		
		// true means the character was deactivated this frame.
		return !active;
	}
}
