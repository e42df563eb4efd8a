/*
 * Drives the player character, Liese, one frame at a time: li_move reads the key bits and
 * boundFlag, advances a motion state machine (free, charge, magic poses, quick jump, warp,
 * pick-up, wallow, quake, fairy) and then applies terrain effects, magic-power recovery and
 * timers. The li_getMagic family and li_addExp manage the 30-slot magic array, experience and
 * levels, and they put Liese into pick-up motions that li_move later plays out. li_damage,
 * li_wallow, the bubble and the fairy helpers change the shared counters (dmgcnt, hitcnt,
 * li_repair, li_bblTime, li_fairyCnt) that li_move and the draw methods read. Positions use 16.16
 * fixed point, so 1<<16 is one pixel; x2 and y2 are velocities in pixels.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

class Liese extends MyChara {
	
	public int li_lv = 1;
	public int li_exp = 0;
	/**
	 * Kept in step with li_lv by li_getNext; li_addExp subtracts it from li_exp on each level-up.
	 */
	public int li_next = 10;			//experience needed for the next level
	public Effect li_ef_stop = null;
	/**
	 * Used two ways: a positive value is a cooldown after a full heal or a bubble burst, and a
	 * negative value counts frames spent underwater without a bubble, ending in li_wallow below
	 * -10.
	 */
	public int li_repair = 0;
	public int li_mlife = 0;			//maximum life
	/**
	 * The magic being cast or picked up; the motion 1 branch reads it rather than the selected
	 * slot, and clearing it ends the cast.
	 */
	protected Magic li_lastUseMagic;

	public static final int MAX_LIESE_LV = 50;
	public static final int LIESE_LIFE = 10;		//life gained per level
	public static final int MAGIC_LENGTH = 30;		//number of magic slots
	public static final int MAX_MAGIC_POWER = 3276800;
	public static final int MAX_MPOWER_STAGE = 3;
	public static final int MPOWER_REPAIR = 32768;		//magic power recovery per frame
	public static final int MPOWER_DOWN = 8192;			//magic power decay per frame

	public int li_nowMagic;			//index of the selected magic slot
	//skill flags
	public boolean s_repair;
	public boolean s_move;
	public boolean s_def;
	public boolean s_charge;
	public boolean s_mpower;
	/**
	 * Cooldown that blocks quick jump and charge; set to 24 or 30 and decremented once per
	 * li_move.
	 */
	private int invcnt;
	/**
	 * Mirrors dmgcnt minus one while damaged; li_damage reuses it so a hit during the blinking
	 * window does not restart the full damage time.
	 */
	private int dmgcnt2;
	/**
	 * Frames left before hitEnable turns back on; li_damage sets it to 20, or 30 with s_def.
	 */
	private int hitcnt;
	private int s_repairCnt;
	/**
	 * Facing at the end of the previous frame, restored by li_damage when a hit lands mid-cast.
	 */
	private boolean lastToRight;
	/**
	 * Frames the current bubble has existed; it bursts when this reaches li_bblTimeM, and
	 * li_bblTimeM > 0 means a bubble is active.
	 */
	private int li_bblTime;
	private int li_bblTimeM;
	/**
	 * Fairy animation counter; any positive value keeps li_move on the fairy branch even after
	 * li_fairy is cleared, until li_endFairy zeroes it.
	 */
	private int li_fairyCnt;
	private boolean li_fairy;
	private Item li_item;
	public boolean hitEnable2;		//stronger variant of hitEnable

	/**
	 * Tile coordinates of the quick-jump floor found in each direction (0 up, 1 down, 2 left, 3
	 * right); a negative x means none was found.
	 */
	private int[] jumpX;
	private int[] jumpY;
	private int[] jumpTemp;		//receives the result of getJumpFloor
	/**
	 * Quick-jump landing point in fixed point, moved each frame with jumpToMoveField when the
	 * target floor moves.
	 */
	private int jumpToX;
	private int jumpToY;
	private MoveField[] jumpMoveField;
	private MoveField jumpToMoveField;		//moving floor at the jump target
	
	public int[] getJumpX() { return jumpX;	}
	public int[] getJumpY() { return jumpY;	}
	public void setHitcnt(int cnt) { hitcnt = cnt; }

	/**
	 * Restores the level-1 state; the constructor calls it after allocating the magic array, which
	 * the final loop clears.
	 */
	public void resetLiese() {
		li_lv = 1;
		li_exp = 0;
		li_next = li_getNext(li_lv);
		mpower = MAX_MAGIC_POWER;
		li_nowMagic = 0;
		active = true;
		invisible = false;
		// Life and maximum life both start at LIESE_LIFE * 1 = 10.
		life = li_mlife = li_getMaxLife(li_lv);
		motion = 0;
		stpcnt = 0;
		thcnt = 0;
		dmgcnt = 0;
		acnt = 0;
		hitEnable = true;
		hitEnable2 = true;
		shitEnable = true;
		ctrl = 2;
		li_repair = 0;
		boundFlag = 0;
		darkCnt2 = 0;
		darkCnt = 0;

		y = 0;
		x = 0;
		invcnt = 0;
		dmgcnt2 = 0;

		s_repairCnt = 0;
		li_bblTimeM = 0;
		li_bblTime = 0;
		li_fairyCnt = 0;
		li_fairy = false;
		ef_charge = null;
		li_ef_stop = null;
		
		s_mpower = false;
		s_charge = false;
		s_def = false;
		s_move = false;
		s_repair = false;


		for (int i=0; i<MAGIC_LENGTH; i++) magic[i] = null;
	}

	/**
	 * Paired with stageMovedReady: this one freezes control and hit checks before a stage change,
	 * and the other restores them afterwards.
	 */
	public void stageMoveReady() {
		hitEnable2 = false;
		ctrl = 0;
		motion = 0;
		acnt = 0;
		dmgcnt2 = 0;
		dmgcnt = 0;
		x2 = 0;
		key = 0;
	}

	public void stageMovedReady() {
		hitEnable2 = true;
		ctrl = 2;
		motion = 0;
		acnt = 0;
		y2 = x2 = 0;
		ox = x;
		oy = y;
		boundFlag = 0;
		li_fairy = false;
		li_fairyCnt = 0;
		shitEnable = true;
		hitEnable = true;
		brrTimeM = 0;
		brrTime = 0;
		blcW = param.bhit_w;
		blcH = param.bhit_h;

		//stop running magic
		for (int i=0; i<MAGIC_LENGTH; i++) {
			// Every running magic except id 8 is stopped across a stage change.
			if (magic[i] != null && magic[i].getID()!=8) magic[i].stop();
		}
	}
	
	public void warpStart() {
		// Repeated calls while already warping do nothing, so the warp animation is not restarted
		// each frame that the warp flag stays set.
		if (motion == 36) return;
		motion = 36;
		acnt = 0;
		dmgcnt = 0;
		y2 = x2 = 0;
		ctrl = 0;
		hitEnable2 = false;
	}
	/**
	 * Entered after the field has moved Liese; the motion 37 branch of li_move returns control at
	 * acnt 60, and all magic stops here.
	 */
	public void warpEnd() {
		motion = 37;
		acnt = 0;
		y2 = x2 = 0;
		ox = x;
		oy = y;
		ctrl = 0;
		hitEnable2 = false;

		//stop running magic
		for (int i=0; i<MAGIC_LENGTH; i++) {
			if (magic[i] != null) magic[i].stop();
		}
	}
	
/**
 * @param  id id of the magic to obtain
 * @return true if the magic was obtained
 */
	public boolean li_getMagic(int id) {
		return li_getMagic(id, true);
	}
	/**
	 * With get true the magic is learned new; with get false it is remembered and may only
	 * overwrite empty-magic slots (id 70) or ids 71 to 75, since the free-slot search is skipped.
	 */
	public boolean li_getMagic(int id, boolean get) {
		
		if (id < 0 || id > 75) return false;
		
		int i;

		//already owned
		for (i=0; i<MAGIC_LENGTH; i++) {
			if (magic[i] != null && magic[i].getID() == id) {
				// Owning id 7 again raises its level and then breaks with i inside the array, so
				// the pick-up sequence below still plays for that slot.
				if (id == 7) {
					magic[i].setLv(magic[i].getLv()+1);
					break;
				} else if (get) {
					// A duplicate gain turns into an empty magic in the first free slot instead.
					li_getMagic2(70);
					if (! apc.applet.interrupt("MGET"+id+"_")) {
						ctrl = 2;
						hitEnable2 = true;
					}
					return true;
				} else {
					apc.applet.requestShowMessage("リース", 
						new String[]{"（" + Magic.PARAM[id].name + "は、もう持ってる・・・）"}, 240);
					return  false;
				}
			}
		}

		//free slot
		if (get && i >= MAGIC_LENGTH) {
			for (i=0; i<MAGIC_LENGTH; i++) {
				if (magic[i] == null) {
					magic[i] = new Magic(id, 1, 0, apc);
					break;
				}
			}
		}
		//replace an empty magic
		if (i >= MAGIC_LENGTH) {
			for (i=0; i<MAGIC_LENGTH; i++)
				if (magic[i] != null && magic[i].getID() == 70) {
					magic[i] = new Magic(id, 1, 0, apc);
					break;
				}
		}
		if (i >= MAGIC_LENGTH) {
			for (i=0; i<MAGIC_LENGTH; i++)
				if (magic[i] != null && magic[i].getID() >= 71 && magic[i].getID() <= 75) {
					magic[i] = new Magic(id, 1, 0, apc);
					break;
				}
		}
		if (i < MAGIC_LENGTH) {
			li_lastUseMagic = magic[i];
			li_nowMagic = i;
			// MT_GET_MAGIC_N (21) for a new magic, MT_GET_MAGIC (20) for a remembered one; li_move
			// plays the 80-frame sequence and gives control back at acnt 79.
			motion = get ? 21 : 20;
			hitEnable = hitEnable2 = true;
			shitEnable = false;
			ctrl = 0;
			key = 0;
			y2 = x2 = 0;
			hitcnt = 0;
			dmgcnt2 = dmgcnt = 0;
			acnt = 0;

			Effect ef = new Effect(100, 0, 80, apc);
			ef.setColor1(id * (get ? 1 : -1),
				x - (toRight ? 1<<18 : -1<<18), y - (37<<16));
			ef.apFirst(0, 0, 0, 0);
			
			apc.applet.updateMagicHistory(magic[i]);
		} else {
			// Reached only when no free, empty or id 71 to 75 slot could be taken.
			apc.applet.requestShowMessage("リース", 
				new String[]{"（" + Magic.PARAM[id].name + "を思い出すためには、",
							 "　他の魔法を忘れて、空魔法にしないと・・・）"}, 240);
		}

		return i < MAGIC_LENGTH;
	}

/**
 * Puts the magic into the first free slot.
 */
	public void li_getMagic2(int id) {
		if (id < 0 || id > 75) return;

		
		for (int i=0; i<MAGIC_LENGTH; i++) {
			if (magic[i] == null) {
				// The level given is -1 for the empty magic (70) and 0 for 69 and every other id.
				magic[i] = new Magic(id, id == 70 ? -1 : (id == 69 ? 0 : (id < 71 && id > 75 ? 1 : 0)), 0, apc);
				li_effectGetMagic2();
				break;
			}
		}
	}
	
	public void li_getItem(Item item) {
		li_item = item;
		motion = 38;
		acnt = 0;
		hitEnable = true;
		hitEnable2 = false;
		ctrl = 0;
		key = 0;
		y2 = x2 = 0;
		hitcnt = 0;
		dmgcnt2 = dmgcnt = 0;
	}

	public void li_effectGetMagic2() {
		apc.applet.randomDot(x, y-10*65536,
			Color.white, new Color(192, 192, 255), Color.white, new Color(255, 255, 128),
			10, 24, 5, 6, 0);
	}

	/**
	 * Step costs rise per band: for example level 1 needs 15, level 4 needs 60, level 5 needs 80,
	 * level 9 needs 160 and level 10 needs 190; from MAX_LIESE_LV on, 9999 acts as unreachable.
	 */
	public static int li_getNext(int lv) {
		return lv >= MAX_LIESE_LV	? 9999
			: lv < 5				? 15 * lv
			: lv < 10				? 60 + (lv-4) * 20
			: lv < 15				? 160 + (lv-9) * 30
			: lv < 20				? 310 + (lv-14) * 50
			: lv < 25				? 560 + (lv-19) * 80
			: 960 + (lv-24) * 100;
	}
	public static int li_getMaxLife(int lv) { return LIESE_LIFE * lv; }
	

	/**
	 * Selects the magic slot in use.
	 */
	public void li_setNowMagic(int id) { li_nowMagic = id; }

	/**
	 * Adds experience to Liese and to the given magic.
	 */
 	public void li_addExp(int exp, Magic magic) {
		// Halving turns an award of 1 into 0, which is then given back as 1 half of the time, so
		// small awards are not lost entirely.
		if (apc.applet.d_halfexp) {
			exp /= 2;
			if (exp == 0 && Math.random() < 0.5) exp = 1;
		}
		
		if (li_lv < MAX_LIESE_LV) {
			li_exp += exp;

			// A loop, so one large award can give several levels; surplus carries over into the
			// next level.
			while (li_exp >= li_next) {
				Effect ef = new Effect(1, 1, 16, apc);
				ef.apFirst(x, y, 0, -8);
				ef.y3 = 0.7;
				li_lv++;
				li_exp -= li_next;
				int t = li_getMaxLife(li_lv);
				// Only the increase in maximum life is added, so damage taken is kept: going from
				// level 1 to 2 raises li_mlife from 10 to 20 and life by 10.
				life += t - li_mlife;
				li_mlife = t;
				li_next = li_getNext(li_lv);

				// At the cap li_exp is zeroed and li_next becomes 9999, which also ends the loop.
				if (li_lv >= MAX_LIESE_LV) li_exp = 0;

				//an empty magic slot every 10 levels
				if (li_lv % 10 == 0) {
					if (apc.applet.isCanForgetMagic()) li_getMagic2(70);
				}
			}
		}
		
		// Passing null awards experience to Liese only.
		if (magic == null) return;
		
		int t = magic.getID();
		if (magic.addExp(exp)) {
			Effect ef = new Effect(2, 1, 16, apc);
			ef.y3 = 0.7;
			ef.apFirst(x, y, 0, -8);

			// A level-up that changed the magic's id clears li_lastUseMagic, so an ongoing cast is
			// not continued with the changed magic.
			if (t != magic.getID()) li_lastUseMagic = null;
			
			apc.applet.updateMagicHistory(magic);

		}
	}

	/**
	 * Grants one empty magic per ten levels reached, matching what li_addExp hands out: level 25
	 * gives 2.
	 */
	public void li_modificationNormalMagic() {
		for (int i=li_lv/10; i>0; i--) li_getMagic2(70);
	}

	/**
	 * Sets x2 from the left or right key, 3.0 or 3.6 pixels per frame with s_move; left wins when
	 * both are held. useToRight false keeps the facing, as during recoil poses.
	 */
	public void li_keySlide(boolean useToRight) {
		if ((key & 0x04) != 0) {	//left
			x2 = s_move ? -3.6 : -3.0;
			if (useToRight) toRight = false;
		} else if ((key & 0x08) != 0) {	//right
			x2 = s_move ? 3.6 : 3.0;
			if (useToRight) toRight = true;
		} else {
			x2 = 0;
		}
	}
	
	/**
	 * The magic array must exist before resetLiese, which clears it.
	 */
	public Liese(AppletCapsule apc) {
		super(0, 0, 0, 0, 1, 3, 0, "MYDEAD", apc);
		magic = new Magic[30];
		li_ef_stop = null;
		
		resetLiese();

		jumpX = new int[4];
		jumpY = new int[4];
		jumpMoveField = new MoveField[4];

		jumpTemp = new int[2];
	}

	public final static int MT_FREE = 0;
	public final static int MT_USE_MAGIC = 1;
	public final static int MT_CHARGE = 2;
	public final static int MT_QJUMP = 3;
	public final static int MT_QJUMP_READY = 4;
	public final static int MT_WALLOW = 5;
	public final static int MT_DAMAGE = 16;
	public final static int MT_GET_MAGIC = 20;
	public final static int MT_GET_MAGIC_N = 21;
	public final static int MT_QUAKE = 35;
	public final static int MT_WARP = 36;
	public final static int MT_WARP_END = 37;
	public final static int MT_GET_ITEM = 38;
	
	/**
	 * Returns false while warping or during the quick-jump flight and true otherwise.
	 */
	@Override
	protected boolean li_move() {
		
		boolean flag = true;
		// Selected slot, used to start a cast; once casting, li_lastUseMagic is used instead.
		Magic mt = magic[li_nowMagic];

		io[1].imId = -1;
		io[1].x = io[1].y = 0;

		if (hitcnt > 0) {
			hitcnt--;
			// hitEnable returns only when the counter reaches zero.
			hitEnable = hitcnt <= 0;
		}

		//knockback while damaged
		if (dmgcnt > 0) {
			// Knockback only during the first frames after a hit: li_damage sets dmgcnt to 51 (101
			// with s_def), so this holds while dmgcnt is above 40 (90); any charge and stop
			// effects are cut short.
			if (dmgcnt > (s_def ? 90 : 40) && motion != 1 && motion != 3) {
				io[0].imId = 34;
				motion = 16;
				x2 = 5 * (toRight ? -1 : 1);
				if (li_ef_stop != null) {
					li_ef_stop.time = li_ef_stop.mtime;
					li_ef_stop = null;
				}
				if (ef_charge != null) {
					ef_charge.time = ef_charge.mtime;
					ef_charge = null;
				}
			} else if (motion == 16)  motion = 0;
			dmgcnt2 = dmgcnt - 1;
		}

		//wallowing: revive at the revive position
		if (motion == 5) {
			x2 = 0;
			io[0].imId = 34;
			// After 40 frames of wallowing Liese is placed at the revive position with a fresh
			// damage window and hits disabled for the same time.
			if (acnt >= 40) {
				motion = 0;
				acnt = 0;
				dmgcnt = s_def ? 90 : 40;
				li_repair = 0;
				hitcnt = dmgcnt;
				hitEnable2 = true;
				hitEnable = false;
				int t = apc.field.getRevivePosition();
				// The revive position packs the x pixel in the low 16 bits and the y pixel in the
				// high 16 bits; 8 pixels are added to x.
				x = ox = ((t & 0xffff) + 8) << 16;
				y = oy = ((t >> 16) & 0xffff) << 16;
				boundFlag &= ~0x4f;
				invisible = false;
				Block b = apc.field.getBlock(0, (x >> 16) / 16, (y >> 16) / 16);
				// A 600-frame bubble is given when the block at the revive tile has attribute 9.
				if (b != null && b.attribute == 9) li_setBubble(600);
			}
		}

		//quake
		if ((boundFlag & 0x200) != 0 && motion != 5) {
			// The quake flag forces MT_QUAKE each frame it is set and stops any casting or
			// charging; the state clears once dmgcnt is zero or the flag drops.
			motion = 35;
			acnt = 0;
			x2 = 0;
			invisible = false;
			io[0].imId = 34;
			stopNowMagic();
		} else if (motion == 35) {
			if (dmgcnt == 0)  motion = 0;
		}

		// Normal movement runs unless the fairy form is on or its end animation is still counting.
		if (!li_fairy && li_fairyCnt <= 0) {
			floating = false;

			//free
			if (motion == 0) {
				li_keySlide(true);

				//on the ground
				if ((boundFlag & 0x02) != 0) {
					if (x2 != 0) {
						motion = 0;
						io[0].imId = acnt <= 6 ? 1 : 2;
						// acnt 0 to 6 shows one walk frame, 7 to 11 the other, then wraps.
						if (acnt >= 12) acnt = 0;
					} else {
						motion = 0;
						io[0].imId = 0;
					}
					
					if (y2 > 0) {
						// On the ground a falling speed becomes a small constant push of 2.2, or
						// 3.2 when bndX is non-zero.
						y2 = 2.2 + (bndX!=0 ? 1.0 : 0.0);
						if (y2 < 1.2) y2 = 1.2;
					}
					
					//jump
					if ((key & 0x10) != 0) {
						apc.mySound.playWave(apc.wvid, 1, 0, 1.0);
						y2 = s_move ? -9.6 : -8.8; 
						io[0].imId = 8;
					//quick jump
					} else if ((key & 0x80) != 0 && invcnt <= 0) {
						motion = 4;
						acnt = 0;
						invcnt = 24;
					}
				} else {
					//in the air
					if (y2 > 0) {
						io[0].imId = (acnt & 4) != 0 ? 9 : 10;
					} else {
						io[0].imId = 8;
					}
				}

				//drop through floors
				if ((key & 0x02) != 0) {
					through = true;
					thcnt = 6;
				}
				
				//jump inside a bubble under water
				if (((boundFlag & 0x40) != 0) && li_bblTimeM > 0 && ((boundFlag & 0x02) == 0)) {
					if ((key & 0x10) != 0) {
						apc.mySound.playWave(apc.wvid, 1, 0, 0.6);
						if (y2 > -6.6) y2 = (s_move ? -6.6 : -5.8);
						io[0].imId = 8;
					}
				}
				
				//charge
				if ((key & 0x40) != 0) {
					motion = 2;
					acnt = 0;
				}

			//warp
			} else if (motion == 36 || motion == 37) {
				y2 = 0;
				x2 = 0;

				flag = false;
				
				// Warp in and warp out share this timeline: particles rise on even acnt values
				// before 60, then a burst at 60.
				if (acnt < 60) {
					if (acnt == 1) {
						Effect ef = new Effect(9, (int) (size * 6), 60, apc);
						ef.setColor1(255, 255, 255);
						ef.r2 = 3;
						ef.g2 = (int) (size * 2);
						ef.apFirst(x, y, 0, 0);
						ef = new Effect(17, (int) (size * 2), 60, apc);
						ef.apFirst(x, y, 0, 0);
						apc.mySound.playWave(apc.wvid, 4, 7, 0.5);						
					}
					if ((acnt & 1) == 0) {
						Effect ef = new Effect(16, 8, 15, apc);
						ef.y3 = -0.1;
						ef.apFirst(x + (int)((Math.random() - 0.5) * (size * 4) * 65536),
							y + (int) (size * 2 * 65536), 0, -3.6);						
					}
					if (motion == 37) io[0].imId = -1;
				} else {
					if (acnt == 60) {
						Effect ef = new Effect(9, (int) (size * 8), 30, apc);
						ef.setColor1(255, 255, 255);
						ef.r2 = 4;
						ef.g2 = (int) (size * 16 * 16);
						ef.apFirst(x, y, 0, 0);
						apc.applet.randomDot(x, y, 
							Color.white, Color.white, Color.black, Color.black, 18, 
							60, 1.5, 6, 0);
						apc.mySound.playWave(apc.wvid, 4, 5, 1);
						if (motion == 37) {
							motion = 0;
							acnt = 0;
							ctrl = 2;
							hitEnable2 = true;
						}
					}
					if (motion == 36) {
						// The field is moved 60 frames after the burst while Liese stays hidden;
						// warpEnd then switches to motion 37.
						if (acnt == 120) apc.field.warpMove();
						io[0].imId = -1;
					}
				}
			//getting magic
			} else if (motion == 20 || motion == 21) {
				io[1].imId = -1;
				// The sound and field flash play on entry, and acnt is moved to 8 so the rest of
				// the sequence counts from there.
				if (acnt <= 8) {
					apc.mySound.playWave(apc.wvid, 1, 1, 1.0);
					apc.applet.flashField(60);
					acnt = 8;
				}
				io[0].imId = 3;
				
				if (acnt == 79 && li_lastUseMagic != null) {
					// A remembered magic always returns control; a new one does so only when the
					// applet has no interrupt for it.
					if (motion == MT_GET_MAGIC ||
						!apc.applet.interrupt("MGET"+li_lastUseMagic.getID())) {
						ctrl = 2;
						shitEnable = true;
					}
				}
				
				if (acnt >= 80) motion = 0;
				
				y2 = 0;
				x2 = 0;
			//getting an item
			} else if (motion == 38) {
				io[1].imId = -1;
				li_item.move();

				if (acnt <= 8) {
					apc.mySound.playWave(apc.wvid, 1, 1, 0.85);
					apc.applet.flashField(60);
					acnt = 8;
				}
				io[0].imId = 3;
				
				// At acnt 79 control returns unless the item's label triggers an interrupt, and
				// the item is released.
				if (acnt == 79) {
					if (!apc.applet.interrupt(li_item.getLabel())) {
						ctrl = 2;
						hitEnable2 = true;
					}
					motion = 0;
					li_item = null;
				}
				
				y2 = 0;
				x2 = 0;
			} else if (motion == 35) {
				if ((boundFlag & 0x200) == 0) motion = 0;
			}
			
			//quick jump: choose the target floor
			int jumpMax = -1;
			if (motion == 4) {
				// The ready state holds only while standing and no jump, charge or magic key is
				// pressed; otherwise it cancels, and a held quick-jump key after the cooldown
				// restarts invcnt.
				if ((boundFlag & 0x02) != 0 && (key & 0x70) == 0 && ((key & 0x80) == 0 || invcnt > 0)) {
					// Search extents in pixels: reach jr is 160 (256 with s_move), side offset jw
					// 112, height jh 80 (96).
					int jr = (s_move ? 16 : 10) * 16;
					int jw = (s_move ? 7 : 7) * 16;
					int jh = (s_move ? 6 : 5) * 16;
					int jt = (s_move ? 8 : 6);
					int jqh = 24;
					boolean useVisible = apc.applet.isUseVisible();
					
					// getJumpFloor writes its result into jumpTemp, which is copied out after each
					// of the four calls, so the order of copy and next call matters.
					jumpMoveField[0] = apc.field.getJumpFloor(x, y - (jh<<16), x, y,
						jumpTemp, jt-1, invisible, li_bblTimeM > 0, useVisible,
						  jr<<16, jh<<16, jqh<<16);
					jumpX[0] = jumpTemp[0];	jumpY[0] = jumpTemp[1];
					jumpMoveField[1] = apc.field.getJumpFloor(x, y + (jw<<16), x, y,
						jumpTemp, jt, invisible, li_bblTimeM > 0, useVisible,
						  jr<<16, jr<<16, jqh<<16);
					jumpX[1] = jumpTemp[0];	jumpY[1] = jumpTemp[1];
					jumpMoveField[2] = apc.field.getJumpFloor(x - (jw<<16), y, x, y,
						jumpTemp, jt, invisible, li_bblTimeM > 0, useVisible,
						  jr<<16, jh<<16, jqh<<16);
					jumpX[2] = jumpTemp[0];	jumpY[2] = jumpTemp[1];
					jumpMoveField[3] = apc.field.getJumpFloor(x + (jw<<16), y, x, y,
						jumpTemp, jt, invisible, li_bblTimeM > 0, useVisible,
						  jr<<16, jh<<16, jqh<<16);
					jumpX[3] = jumpTemp[0];	jumpY[3] = jumpTemp[1];
					
					// Directions are checked in order, so a later key wins: right over left over
					// down over up. -2 means the chosen direction has no floor; -1 means no
					// direction yet, so the ready state waits.
					if ((key & 0x01) != 0) { //up
						jumpMax = (jumpX[0] >= 0 ? 0 : -2);
					}
					if ((key & 0x02) != 0) { //down
						jumpMax = (jumpX[1] >= 0 ? 1 : -2);
					}
					if ((key & 0x04) != 0) { //left
						jumpMax = (jumpX[2] >= 0 ? 2 : -2);
					}
					if ((key & 0x08) != 0) { //right
						jumpMax = (jumpX[3] >= 0 ? 3 : -2);
					}
					
					if (jumpMax >= 0) {
						// Tile to fixed point with 32767 added before the multiply by 16, giving
						// almost 8 pixels: the landing point is centred horizontally in the tile.
						jumpToX = (jumpX[jumpMax] << 16) + 32767;
						jumpToX *= 16;
						jumpToY = (jumpY[jumpMax] << 16);
						jumpToY *= 16;
						jumpToMoveField = jumpMoveField[jumpMax];
						motion = 3;
						acnt = 0;
					} else if (jumpMax == -2) {
						motion = 0;
						acnt = 0;
					}
					
				} else {
					//cancel
					motion = 0;
					acnt = 0;
					if ((key & 0x80) != 0) invcnt = 24;
				}
				x2 = 0;
				if ((boundFlag & 0x02) != 0) io[0].imId = 0;
				else {
					if (y2 > 0) {
						io[0].imId = (acnt & 4) != 0 ? 9 : 10;
					} else {
						io[0].imId = 8;
					}
				}
			}
			//quick jump: move along a parabola
			if (motion == 3) {
				// Arc parameters are computed on the first frame and recomputed each frame only
				// while the target floor moves.
				if (acnt == 0 || jumpToMoveField != null) {
					if (acnt == 0) {
						v3 = x;
						v4 = y;
						v2 = 0;
						//find the clearance above the path
						while (v2 < 3 && !apc.field.isHit(x + jumpToX >> 1,
								Math.min(y, jumpToY) - ((v2 + 2) * 16 << 16),
								Math.abs(x - jumpToX) >> 17, 5,
								invisible, li_bblTimeM > 0)) {
							v2++;
						}
						// Arc height is the clearance, at most 64 pixels minus half the vertical
						// distance, and never below 4 pixels.
						v2 = Math.min((64 << 16) - (Math.abs(jumpToY - y) >> 1), (v2 + 2) * 16 << 16);
						if (v2 < (4 << 16)) v2 = 4 << 16;
						
						apc.mySound.playWave(apc.wvid, 1, 0, 1.0);						
					}

					if (jumpToMoveField != null) {
						jumpToX += jumpToMoveField.x2;
						jumpToY += jumpToMoveField.y2;
					}

					int jumpTop = (v4 < jumpToY ? v4 : jumpToY) - v2;
					// With a and b the drops in pixels from the top to start and end, d0 is
					// (√a+√b)² and d0+d1 equals the total drop, so the curve lands on the target
					// and peaks exactly at jumpTop; for a = b = 16, d0 = 64, d1 = -64 and the
					// midpoint is 16 pixels up.
					d0 = 2 * Math.sqrt((double) (v4 - jumpTop) * (jumpToY - jumpTop) /
							(65536.0*65536.0)) + (v4 + jumpToY - 2 * jumpTop) / 65536.0;
					d1 = (jumpToY - v4) / 65536.0 - d0;
				}
				// Flight time shrinks with level: 40 frames at level 1, 32 at level 25, 20 at
				// level 50.
				int jumpFrameMax = 40 - li_lv / 10 * 4;
				int lastY = y;
				double d = (double)acnt / jumpFrameMax;
				x = ((jumpToX - v3) * acnt) / jumpFrameMax + v3;
				y = (int) ((d0*d + d1)*d * 65536) + v4;
				if (acnt >= jumpFrameMax) {
					motion = 0;
					acnt = 0;
					// Landing hands over a downward speed of 5.
					y2 = 5;
				} else {
					flag = false;
					y2 = 0;
					x2 = 0;
				}
				io[0].imId = y > lastY ? ((acnt & 2) != 0 ? 9 : 10) : 8;
			}
			
			//movement inside a bubble under water
			if ((boundFlag & 0x40) != 0 && li_bblTimeM > 0) {
				// Inside a bubble horizontal speed is damped and a constant upward pull of 0.25 is
				// added.
				x2 *= 0.7;
				y2 *= 0.98;
				y2 -= 0.25;
			}
			//maximum fall speed
			if (y2 > 5) y2 = 5;

			if (thcnt > 0) thcnt--;
			else through = false;
			
			// Whole units of magic power; a full MAX_MAGIC_POWER of 3276800 gives 50.
			int ticket_lv = mpower >> 16;

			//use magic
			if (motion == 0 && (key & 0x20) != 0 && mt != null) {
				// When the magic cannot be cast at this power but allows charging, the key starts
				// a charge instead.
				if (mt.canUse(ticket_lv)) {
					motion = 1;
					mt = this.magic[li_nowMagic];
					li_lastUseMagic = mt;
					mt.use(ticket_lv, this);
					canShotMagic = false;
					acnt = 0;
				} else if (mt.useCharge(ticket_lv)) {
					motion = 2;
					acnt = 0;
				}
			}

			
			// Cleared by poses that block magic-power recovery for this frame.
			int t = 1;

			//charge
			if (motion == 2) {
				// Charging while invisible only ends invisibility and starts a 30-frame cooldown.
				if (invisible) {
					motion = 0;
					acnt = 0;
					invisible = false;
					invcnt = 30;
				} else if (invcnt <= 0 && (s_charge || (boundFlag & 0x02) != 0)) {
					if (acnt == 0) {
						ef_charge = new Effect(6,60,50,apc);
						ef_charge.apFirst(x, y, 0, 0);
						ef_charge.setColor1(-6, -19, 0);
					}

					if ((boundFlag & 0x02) == 0) {
						io[0].imId = ((acnt & 7) < 4) ? 31 : 32;
						li_keySlide(true);
						x2 *= 0.5;
						// In the air the charge slows the fall, at half strength in water.
						if (y2 > -2) y2 -= (((boundFlag&0x40) != 0) ? 0.5 : 1) * 0.5
							* (y2 > 2 ? 1.3 : 0.6);
						ef_charge.r1 = 12;
						ef_charge.g1 = -5;
					} else {
						io[0].imId = 3;
						ef_charge.r1 = -6;
						ef_charge.g1 = -19;
						x2 = 0;
					}
						
					//charge magic power
					if (acnt > 18 || (s_mpower &&
						acnt > (mpower <= MAX_MAGIC_POWER && mpower >= 2662400 ?
							50 - (MAX_MAGIC_POWER * 2 - mpower) * 32 / MAX_MAGIC_POWER
							: 12))) {
						mpower += (MAX_MAGIC_POWER / 32);
						// Charged power is capped at 10240000; casting then clamps it to three
						// times MAX.
						if (mpower > 10240000) mpower = 10240000;
						if (acnt >= 50) {
							motion = 0;
							acnt = 0;
							
							ef_charge.time = ef_charge.mtime;
							ef_charge = null;
						}
					}
				} else {
					motion = 0;
					if (ef_charge != null) {
						ef_charge.time = ef_charge.mtime;
						ef_charge = null;
					}
					acnt = 0;
				}

			//using magic
			} else if (motion == 1) {
				boolean flag2 = false;
				
				if (mpower > MAX_MAGIC_POWER * 3) mpower = MAX_MAGIC_POWER * 3;

				mt = li_lastUseMagic;
				if (mt == null) {
					flag2 = true;
				} else {
					//aim up or down
					mt.r = (key & 0x01) != 0 ? -0.7853981633974483 :
						( (key & 0x02) != 0 ? 0.7853981633974483 : 0);

					// Each pose gives sprite frames, when the shot may fire (canShotMagic), the
					// muzzle offset moffX/moffY in fixed point, and the acnt at which the cast
					// ends.
					if (mt.pose == 1) {
						if ((boundFlag & 0x02) != 0) {
							io[0].imId = acnt <= 0 ? 4 : (acnt > 6 ? 5 : ((acnt+2) % 6 < 3 ? 7 : 6 ));
							io[1].imId = acnt <= 0 ? 1 : (acnt <= 3 ? 2 : -1);
							x2 = 0;
							canShotMagic = (acnt >= 1);
							moffX = 0x12_00_00;
							moffY = 0;
						
							if (acnt > 12) flag2 = true;
						//in the air
						} else {
							li_keySlide(true);
							io[0].imId = (acnt % 10 < 5) ? 11 : 12;
							io[1].imId = acnt < 3 ? 4 : -1;
							canShotMagic = (acnt >= 0);
							moffX = 0x15_00_00;
							moffY = 0;
						
							if (acnt > 8) flag2 = true;
						}
					} else if (mt.pose == 2) {
						if ((boundFlag & 0x02) != 0) {
							//wait while the magic is starting up
							if (mt.stcnt > 0 && acnt >= 7) acnt = 6;
						
							io[0].imId = acnt <= 6 ? 3 : (
							 	acnt <= 25 ? (((acnt -10 + 600 - mt.shcnt) % 6) < 3 ? 6 : 7) : 5);
							io[1].imId = acnt >= 7 && acnt <= 11 ? 0 : -1;
						
							// A magic with startup frames may fire that many frames earlier in the
							// pose.
							canShotMagic = (acnt >= (7 - mt.stcnt));
							x2 = 0;
							if (io[0].imId == 3) {
								moffX = -6 << 16;
								moffY = -19 * 65536;
							} else {
								moffX = 0x12_00_00;
								moffY = 0;
							}

							if (acnt > 35) flag2 = true;
						} else {
							//wait while the magic is starting up
							if (mt.stcnt > 0 && acnt >= 5) acnt = 4;
						
							io[0].imId = acnt <= 4 ? 23 : (
							 	acnt <= 20 ? (((acnt -8 + 600 - mt.shcnt) % 6) < 3 ?
							 		(mt.shcnt <= 0 ? 24 : 11) : (mt.shcnt <= 0 ? 25: 12))
							 	: ((acnt - 25) % 10 < 5 ? 25 : 24)
							);
							io[1].imId = (acnt >= 5 && acnt <= 9 && mt.shcnt <= 0) ? 5 : -1;
						
							canShotMagic = (acnt >= (5 - mt.stcnt));
							// Facing is saved before the key slide so that from acnt 5 on keys
							// move Liese but cannot turn her; at acnt 5 she recoils 3 pixels per
							// frame backwards.
							boolean flag3 = toRight;
							if (mt.shcnt > 0) {
								y2 = 0;
								x2 = 0;
							} else {
								li_keySlide(acnt < 5);
								if (acnt >= 5)  toRight = flag3;
								if (acnt == 5) {
									x2 -= toRight ? 3.0 : -3.0;
								}
							}
							
							if (io[0].imId == 23) {
								moffX = -11 << 16;
								moffY = 1 << 16;
							} else {
								moffX = 0x14_00_00;
								moffY = 0;
							}

							if (acnt > 30) flag2 = true;
						}
						// While the magic is shooting, acnt is stepped back so the pose stays in
						// place, and power recovery is suspended.
						if (mt.shcnt > 0) {
							acnt --;
							t = 0;	//no magic power recovery while shooting
						}
						
					} else if (mt.pose == 3) {
						if ((boundFlag & 0x02) != 0) {
							//wait while the magic is starting up
							if (mt.stcnt > 0 && acnt >= 14) acnt = 13;

							io[0].imId = acnt <= 14 ? (
								acnt >= 13 ? 15 : (acnt >= 10 ? 14 : 13)
							) : (
								acnt <= 50 ? (((acnt-15 + 600 - mt.shcnt) % 6) < 3 ? 17 : 18) : 16
							);
							io[1].imId = (acnt >= 15 && acnt <= 19) ? 3 : -1;

							canShotMagic = (acnt >= (15 - mt.stcnt));
							x2 = 0;
							
							if (io[0].imId < 15) {
								moffX = -15 << 16;
								moffY = 1 << 16;
							} else {
								moffX = 0x14_00_00;
								moffY = - 2 * 65536;
							}

							if (acnt > 70) flag2 = true;
							if (acnt > 14 && mt.shcnt > 0) {
								acnt --;
								t = 0;
							}
						} else {
							//wait while the magic is starting up
							if (mt.stcnt > 0 && acnt >= 12) acnt = 11;
						
							io[0].imId = acnt <= 11 ? (
								acnt < 4 ? 26: (acnt < 8 ? 27 : ( acnt < 10 ? 26 : 27))
							) : (
								acnt <= 45 ? (((acnt - 12 + 600 - mt.shcnt) % 6) < 3 ? 28 : 29) : ((acnt - 45) % 10 < 5 ? 28 : 29)
							);
							io[1].imId = (acnt >= 12 && acnt <= 16) ? 6 : -1;
							
							canShotMagic = (acnt >= (12 - mt.stcnt));

							li_keySlide(false);
							
							//recoil
							if (acnt == 12) {
								x2 -= toRight ? 6 : -6;
							} else if (acnt > 12 && acnt < 45) {
								x2 -= toRight ? 1 : -1;
							}

							if (mt.shcnt > 0) {
								y2 = 0;
								x2 = 0;
							} else {
								if (y2 > -2) y2 -= 0.5 * ((boundFlag&0x40) != 0 ? 0.3 : 0.6);
							
								if (acnt == 13) {
									y2 -= 3;
								}
							}
							
							if (io[0].imId <= 27) {
								moffX = -14 << 16;
								moffY = 8 << 16;
							} else {
								moffX = 0x14_00_00;
								moffY = - 2 * 65536;
							}

							if (acnt > 60) flag2 = true;
							if (acnt > 11 && mt.shcnt > 0) {
								acnt --;
								t = 0;
							}
						}
					} else if (mt.pose == 4) {
                    	// This pose never recovers power and never moves sideways.
                    	t = 0;
                    	x2 = 0;

						//hold the pose while shooting or starting up
						if ((mt.shcnt > 0 && acnt >= 93) ||
							(mt.stcnt >= 90 && acnt > 1)) {
							acnt--;
						}
						
						if ((boundFlag & 0x02) != 0) {
                            io[0].imId =  acnt <= 89 ? (
                                    acnt <= 30	? 19 :
                                    acnt <= 81 ? (((acnt - 31) % 16 < 8) ? 20 : 21)
                        								: (acnt <= 86	? 21 : 22)
                        			) : (
                        			   acnt <= 93 ? ((mt.shcnt + 4) % 6 < 3 ? 20 : 22)
                        			   						: acnt <= 177 ? ((acnt - 94) % 16 < 8 ? 20 : 21) : 19
                        			);
                            io[1].imId =  -1;
							canShotMagic = (acnt >= (90 - mt.stcnt));
							
							moffX = 0x0B_00_00;
							moffY = - 2 * 65536;

							if (acnt > 220) flag2 = true;
							
						} else {
                            io[0].imId =  acnt <= 89 ? (
                                    acnt <= 30	? 30 :
                                    acnt <= 81 ? (((acnt - 31) % 16 < 8) ? 31 : 32)
                        								: (acnt <= 86	? 32 : 33)
                        			) : (
                        			   acnt <= 93 ? ((mt.shcnt + 4) % 6 < 3 ? 31 : 33)
                        			   						: acnt <= 177 ? ((acnt - 94) % 16 < 8 ? 31 : 32) : 30
                        			);
                            io[1].imId =  -1;
                            
							canShotMagic = (acnt >= (90 - mt.stcnt));

							moffX = 0x0C_00_00;
							moffY = - 5 * 65536;
							if (acnt > 220) flag2 = true;

							//hover slowly in the air
							if (y2 < -1) y2 = -1;
							y2 *= 0.88;
							y2 -= 0.5 * ((boundFlag&0x40) != 0 ? 0.5 : 1.0) * 0.88;
						}

						if (acnt == 0) {
							// The charge effect lasts 140 frames, longer by the startup beyond 70.
							ef_charge = new Effect(101,32,
								140 + (mt.stcnt >= 70 ? mt.stcnt - 70 : 0),apc);
							ef_charge.apFirst(x, y, 0, 0);
							ef_charge.setColor1(moffX>>16, moffY>>16, 0);
						}
						
						if (acnt == (70)) {
							// Started at acnt 70; the end of li_move keeps it on Liese and facing
							// her way.
							li_ef_stop = new Effect(102,80,40,apc);
							li_ef_stop.apFirst(x, y, 0, 0);
							li_ef_stop.setColor1(moffX>>16, moffY>>16, 0);
						}
                            
					} else if (mt.pose == 0) {
						// An instant cast ends at once and starts a 30-frame cooldown.
						canShotMagic = true;
						
						moffX = moffY = 0;
						flag2 = true;

						invcnt = 30;
					}
				}

				// Ending the cast clears li_lastUseMagic so the next cast reads the selected slot
				// again.
				if (flag2) {
					li_lastUseMagic = null;
					motion = 0;
				}
				
			}
			
			
			//magic power recovery
			if (mpower < MAX_MAGIC_POWER) {
				if (t != 0) {
					// Recovery is doubled below half of MAX: 65536 per frame under 1638400, 32768
					// above, capped at MAX.
					mpower += (MPOWER_REPAIR << ((mpower * 2 < MAX_MAGIC_POWER) ? 1 : 0));
					if (mpower > MAX_MAGIC_POWER) mpower = MAX_MAGIC_POWER;
				}
			} else {
				//overcharged magic power decays
				if (motion == 0 || motion == 4 || motion == 3) {
					// Only in free or quick-jump motions, power above MAX decays in proportion to
					// its whole multiple of MAX, halved by s_mpower: at 2.5 × MAX, 16384 per
					// frame, or 8192.
					mpower -= (MPOWER_DOWN * (mpower / MAX_MAGIC_POWER))>>(s_mpower ? 1 : 0);
					if (mpower < MAX_MAGIC_POWER) mpower = MAX_MAGIC_POWER;
				}
			}


		//fairy
		} else {
			
			// Fairy form passes through floors and floats, with a 6-pixel hit box.
			through = true;
			floating = true;
			li_fairyCnt++;
			
			//restore the hit size when the fairy ends
			if (!li_fairy && li_fairyCnt >= 55) {
				int fc = li_fairyCnt - 55;
				// During the last five frames after li_deFairy the hit box grows linearly from 6
				// to the normal size: fc 0 gives 6, fc 5 gives bhit_w.
				blcW = (param.bhit_w * fc + 6 * (5-fc)) / 5;
				blcH = (param.bhit_h * fc + 6 * (5-fc)) / 5;
			} else {
				blcW = blcH = 6;
			}
			io[0].imId = io[1].imId = -1;
			if ((li_fairyCnt & 7) == 0) {
				Effect ef = new Effect(0, (int)(Math.random() * 2 + 6), 60, apc);
				ef.setColor1(Color.white, Color.yellow);
				ef.setColor2(Color.white, Color.yellow);
				ef.y3 = 0.04;
				// Sparkles drift opposite to the held direction keys.
				ef.apFirst(x, y,
					(Math.random() - 0.5) * 3.6 + (((key & 0x04)!=0 ? 1 : 0) 
						+ ((key & 0x08)!=0 ? -1 : 0)) * 2, 
					1 + (((key & 0x01)!=0 ? 1 : 0) 
						+ ((key & 0x02)!=0 ? -1 : 0)) * 2 );
			}

			toRight = x2 > 0;

			// Keys accelerate by 0.07 per frame with 0.983 drag and a light 0.025 fall.
			if ((key & 0x01) != 0) y2 -= 0.07;		//up
			if ((key & 0x02) != 0) y2 += 0.07;		//down
			if ((key & 0x04) != 0) x2 -= 0.07;		//left
			if ((key & 0x08) != 0) x2 += 0.07;		//right
			
			// The charge key ends the fairy form; the counter then runs to 60, where li_endFairy
			// restores normal movement.
			if (li_fairy && (key & 0x40) != 0) {
				li_deFairy();
			}
			x2 *= 0.983; y2 *= 0.983;
			y2 += 0.025;
			
			if (!li_fairy && li_fairyCnt >= 60) {
				li_endFairy();
			}

		}

		// With both bits set, life is refilled only when li_repair is not positive; setting it to
		// 60 stops the heal repeating while Liese stays there.
		if ((boundFlag & 0x82) == 0x82) {
			if (li_repair <= 0) {
				life = li_mlife;
				apc.mySound.playWave(apc.wvid, 4, 0, 1.0);
				apc.applet.repairEffect();
			}
			li_repair = 60;
			darkCnt2 = 0;
			darkCnt = 0;
		} else if ((boundFlag & 0x10) != 0) {
			apc.mySound.playWave(apc.wvid, 3, 0, 1.0);
			dead();
		} else if ((boundFlag & 0x20) != 0 && (hitEnable || brrTime < 0 || motion == 0)) {
			hitEnable = true;
			brrTime = 0;
			dmgcnt2 = 0;
			damage(30, null);
		//water
		} else if ((boundFlag & 0x40) != 0 || (boundFlag & 0x2000) != 0) {
			if (li_repair > 0) li_repair = 0;
			// A bubble prevents drowning and emits a rising particle every 50 frames; with bit
			// 0x2000 set the bubble does not help.
			if (li_bblTimeM > 0 && (boundFlag & 0x2000) == 0) {
				li_repair = 0;
				if (li_bblTime % 50 == 20) {
					Effect ef = new Effect(0, 6, 120, apc);
					ef.setColor1(COL_BBL1, Color.blue);
					ef.setColor2(COL_BBL1, Color.blue);
					ef.y3 = -0.01;
					ef.apFirst(x, y, 0, -4);
				}
			} else {
				// Without a bubble li_repair counts down into negative values; below -10 Liese
				// starts wallowing.
				li_repair--;
				if (li_bblTimeM <= 0) {
					if ((boundFlag & 0x02) == 0)  x2 *= 0.8;
					if (y2 > 0) y2 *= 0.7;
				}
				if (li_repair < -10 && motion != 5) li_wallow();				
			}
		//warp
		} else if ((boundFlag & 0x800) != 0) {
			if (motion != 36 && !li_fairy) {
				warpStart();
			}
		} else if ((boundFlag & 0x1000) != 0) {
			x2 *= 0.5;
			y2 *= 0.9;
		} else if (li_repair < 0 && (boundFlag & 0x02) != 0) {
			li_repair = 0;
		}

		if (li_repair > 0) 	li_repair--;
		
		if (li_ef_stop != null) {
			li_ef_stop.x = x;
			li_ef_stop.y = y;
			if (!toRight) {
				li_ef_stop.b1 = -1;
			} else {
				li_ef_stop.b1 = 1;
			}
		}
		
		if (invcnt > 0) invcnt--;
		
		if (s_repair) {
			s_repairCnt++;
			// With s_repair one life is restored every 481 frames, capped at li_mlife.
			if (s_repairCnt > 480) {
				s_repairCnt = 0;
				life++;
				if (life >= li_mlife) life = li_mlife;
			}
		}

		lastToRight = toRight;

		if (li_bblTimeM > 0) {
			li_bblTime++;
			if (li_bblTime >= li_bblTimeM) li_bblBreak();
		}

		return flag;
	}

	/**
	 * While stpcnt is zero the sprite blinks every four frames during dmgcnt2's blinking window;
	 * while stpcnt is positive it is drawn grey at half strength; the knockback window and zero
	 * life draw at full strength.
	 */
	@Override
	protected void li_setDamagePenParameter(Pen pen) {
		if (stpcnt <= 0) {
			if (dmgcnt2 > (s_def ? 90 : 40) || life <= 0) {
				pen.setStrength(0xff, 0xff, 0xff, 0xff);
			} else {
				pen.a = ((dmgcnt2 & 4) != 0) ? 0xff : 0x00;
			}
		} else {
			if (dmgcnt > (s_def ? 90 : 40) || life <= 0) {
				pen.setStrength(0xff, 0xff, 0xff, 0xff);
			} else {
				pen.setStrength(0x80, 0x80, 0x80, 0x80);
				pen.gray = true;
			}
		}
	}

	protected final static Color COL_BBL1 = new Color(64, 192, 255, 128); 
	protected final static Color COL_BBL2 = new Color(32, 64, 255, 192); 
	
	protected final static BasicStroke STR_FAIRY
		= new BasicStroke(3.0f); 
	
	@Override
	protected void li_draw(Camera sc) {
		//item being obtained
		if (motion == MT_GET_ITEM) {
			// The item is held 6 pixels in front of Liese and 19 pixels up.
			li_item.drawItem(sc, x - (393216 * (toRight ? 1 : -1)), y - 1245184);
		}
		
		//bubble, blinking when about to burst
		if (li_bblTimeM > 0 && ((
				(li_bblTimeM - li_bblTime <= 600 && (li_bblTime & 0x07) >= 4) ? 0 : 1
			) ^ (
				(li_bblTimeM - li_bblTime < 180 && ((li_bblTime + 2) & 0x07) < 4) ? 1 : 0
			)) != 0) {
			int ix = x-sc.x >> 16, iy = y-sc.y >> 16;
			// The radius grows over the first 16 frames: 0 at frame 0, 0.75 of full at frame 8,
			// then size × 2.4.
			int ir = (int)((li_bblTime >= 16 ? 1 : 1-(16-li_bblTime)*(16-li_bblTime) / 256.0) * size * 2.4);

			Graphics2D g = sc.graphics;
			
			// The stroke is saved and restored because the Graphics2D is shared with later
			// drawing.
			Stroke str = g.getStroke();

			g.setColor(COL_BBL1);
			g.fillOval(ix - ir, iy - ir, ir*2, ir*2);

			g.setStroke(STR_BRR);
			g.setColor(COL_BBL2);
			g.drawOval(ix - ir, iy - ir, ir*2, ir*2);
			
			g.setStroke(str);
		}
		
		//fairy
		if (life > 0 && li_fairyCnt > 0) {
			// Up to three expanding, fading rings 20 steps apart; after li_deFairy the ring count
			// falls as the counter rises.
			int l = li_fairyCnt % 20 + (!li_fairy ? li_fairyCnt /20 * 20 : 0);
			int c = (li_fairy ? (li_fairyCnt >= 40 ? 3 : li_fairyCnt / 20 + 1 )
				: (3 - li_fairyCnt / 20));
			Graphics2D g = sc.graphics;
			int ix = x-sc.x >> 16, iy = y-sc.y >> 16;
			int ir;
			for (int ic = 0; ic < c; ic ++) {
				ir = l * 4 / 3;
				g.setColor(new Color(255, 255, 255 - l*4, 255 - l * 255 / 60));
				g.fillOval(ix - ir, iy - ir, ir*2, ir*2);
				l += 20;	
			}
			// The yellow core stays solid while in fairy form with at least half MAX power, and
			// otherwise blinks every four frames.
			if (mpower >= MAX_MAGIC_POWER / 2 && li_fairy || (li_fairyCnt & 4) == 0) {
				Stroke str = g.getStroke();
				g.setColor(Color.yellow);
				g.fillOval(ix - 10, iy - 10, 20, 20);
				g.setColor(Color.white);
				g.drawOval(ix - 10, iy - 10, 20, 20);
				g.setStroke(str);
			}
		}
	}

	@Override
	protected int li_damage(int damage, AttackField field) {
		// Zero or negative damage is passed through with no side effects.
		if (damage <= 0) {
			return damage;
		}
		
		hitEnable = false;
		invisible = false;
		li_repair = 0;
		
		io[1].imId = -1;
		
		// A new damage window lasts 50 frames (100 with s_def); a hit during an existing window
		// continues from dmgcnt2.
		if (dmgcnt2 <= 0) dmgcnt = (dmgcnt2 = s_def ? 100 : 50) + 1;
		else dmgcnt = dmgcnt2 + 1;
		hitcnt = s_def ? 30 : 20;

		//keep the facing from before the magic was used
		if (motion == 1) toRight = lastToRight;

		// A hit that would use up all life bursts the bubble first.
		if (life <= damage && li_bblTimeM > 0) li_bblBreak();

		if (li_fairyCnt > 0 && life <= (damage * 3) / 2) li_endFairy();

		// In fairy form damage is 1.5 times: 10 becomes 15.
		return li_fairy ? (damage * 3) / 2 : damage;
	}
	
	@Override
	public void dead() {
		super.dead();
		apc.applet.addDeadNum();
	}
	
	@Override
	public boolean isEnable() {
		// Both this flag and the parent's check must allow it; warps, stage changes and wallowing
		// clear hitEnable2.
		return hitEnable2 && super.isEnable();
	}

	/**
	 * li_move counts li_bblTime up to time and then bursts the bubble.
	 */
	public void li_setBubble(int time) {
		li_bblTime = 0;
		li_bblTimeM = time;
	}
	
	private void li_bblBreak() {
		Color col = new Color(64, 192, 255);
		apc.applet.randomDot(x, y, 
			col, col, Color.blue, Color.blue, 16, 
			60, 6, 10, -0.2);
		li_bblTime = li_bblTimeM = 0;
		apc.mySound.playWave(apc.wvid, 3, 13, 0.5);
		Effect ef = new Effect(9, (int) (size * 10), 30, apc);
		ef.setColor1(col);
		ef.r2 = 2;
		ef.g2 = 6 * 256;
		ef.apFirst(x, y, 0, 0);
		// A short positive li_repair after bursting delays the drowning count.
		li_repair = 5;
	}

	public void li_setFairy() {
		li_fairyCnt = 1;
		li_fairy = true;
	}
	public boolean li_isFairy() {
		return li_fairy;
	}
	public void li_deFairy() {
		// The counter is cut back to its position within the current 20-frame step: 47 becomes 7,
		// so the end animation starts its count there.
		li_fairyCnt -= ((li_fairyCnt + 19) / 20 - 1) * 20;
		li_fairy = false;
	}

	private void li_endFairy() {
		Color col = new Color(255, 255, 128);
		apc.applet.randomDot(x, y, 
			col, col, Color.yellow, Color.yellow, 12, 
			40, 4, 14, 0);
		apc.mySound.playWave(apc.wvid, 3, 14, 1.0);
		Effect ef = new Effect(9, (int) (size * 12), 40, apc);
		ef.setColor1(col);
		ef.r2 = 0;
		ef.g2 = -1;
		ef.apFirst(x, y, 0, 0);
		li_fairyCnt = 0;
		through = floating = false;
		// The hit box returns to the normal size.
		blcW = param.bhit_w;
		blcH = param.bhit_h;
	}

	public void li_wallow() {
		
		if (life <= 0) return;
		
		// With 1 life left, wallowing becomes a 2-point hit instead.
		if (life <= 1) {
			damage(2, null);
			return;
		}
		invisible = false;
		// The loss is a tenth of maximum life or half of current life, whichever is smaller:
		// li_mlife 100 and life 30 lose 10, life 6 loses 3.
		int achv = li_mlife/10 < (life>>1) ? li_mlife/10 : (life>>1); 
		life -= achv;
		if (life < 0) life = 1;
		motion = 5;
		acnt=0;
		apc.mySound.playWave(apc.wvid, 1, 5, 1);

		// li_move's motion 5 branch revives Liese 40 frames later.
		apc.field.lieseWallow();
		hitEnable2 = false;
		hitcnt = 0;

		stopNowMagic();
	}
	/**
	 * Stops the cast magic, if any, and ends the charge effect at once by setting its time to its
	 * full length.
	 */
	public void stopNowMagic() {
		if (li_lastUseMagic != null) {
			li_lastUseMagic.stop();
			li_lastUseMagic = null;
		}
		
		//stop charging
		if (ef_charge != null) {
			ef_charge.time = ef_charge.mtime;
			ef_charge = null;
		}
	}
	
	 /**
		 * Whether Liese owns the magic of the given id.
		 */
	 public boolean haveMagic(int kind) {
		 // Linear search that stops at the first slot holding the id; false when none does.
		 int i = 0;
		 for (i=0; i<MAGIC_LENGTH; i++) {
			 if (magic[i] != null && magic[i].getID() == kind) {
				 break;
			 }
		 }
		 return i < MAGIC_LENGTH;
	 }
}
