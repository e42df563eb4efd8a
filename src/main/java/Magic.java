/*
 * Runs spells. Each Magic holds one spell id with its level and exp, and advances an active cast
 * one frame at a time. A caller checks canUse, calls use to arm a cast with its caster, then calls
 * run every frame. run spawns Tama shots, Effects and AttackFields through apc and returns the
 * charge spent that frame, until a case sets cnt to -1. draw renders cast visuals for a few ids
 * from the same counters. PARAM supplies names, exp needs, costs and poses, createTamaParameter
 * fills the shot table that getTamaInstance builds shots from, and kills reported through
 * attackHitted drive addExp.
 */
import java.awt.Color;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * One instance is one equipped spell slot. All cast state lives on the instance: cnt, stcnt,
 * shcnt, the aim cache and the caster. A slot therefore runs one cast at a time, and canUse
 * refuses while cnt is positive.
 */
class Magic {

	/**
	 * Spell ids are indexes into PARAM and case labels in run and draw. Ids 0 to 6 are elemental
	 * bolts with exp levelling. Ids 7 to 15 have mexp 0 in PARAM, so addExp leaves them alone.
	 */
	public static final int T_STRAIGHT = 0;
	public static final int T_FIRE = 1;
	public static final int T_THUNDER = 2;
	public static final int T_ICE = 3;
	public static final int T_LIGHT = 4;
	public static final int T_DARK = 5;
	public static final int T_EXPLODE = 6;
	public static final int T_UNLOCK = 7;
	public static final int T_INVISIBLE = 8;
	public static final int T_VISIBLE = 9;
	public static final int T_FLARE = 10;
	public static final int T_STOP = 11;
	public static final int T_BARRIER = 12;
	public static final int T_BUBBLE = 13;
	public static final int T_FAIRY = 14;

	/**
	 * HMN does not fire a shot: run adds a new MyChara beside the caster.
	 */
	public static final int T_HMN = 15;

	/**
	 * The three moon spells form a chain driven by addExp. LUNASTRAIGHT becomes LSHOT, LLASER or
	 * LLIGHT depending on which of them apc.liese already owns.
	 */
	public static final int T_LSHOT = 16;
	public static final int T_LLASER = 17;
	public static final int T_LLIGHT = 18;

	/**
	 * isCanDelete returns true for ids from FALL up to T_MAGIC_E and false for everything below
	 * FALL.
	 */
	public static final int T_FALL = 19;
	public static final int T_WAY = 20;
	public static final int T_WAVE = 21;
	public static final int T_BOUND = 22;
	public static final int T_BALL = 23;
	public static final int T_FAST = 24;
	public static final int T_SLOW = 25;
	public static final int T_MISSILE = 26;
	public static final int T_LMISSILE = 27;
	public static final int T_THROUGH = 28;
	public static final int T_BOOMERANG = 29;
	public static final int T_CORNER = 30;
	public static final int T_TRI = 31;
	public static final int T_SPLASH = 32;
	public static final int T_SPRAYGUN = 33;
	public static final int T_SQUALL = 34;
	public static final int T_BLOW = 35;
	public static final int T_CIRCULAM = 36;
	public static final int T_FLOWER = 37;
	public static final int T_GATLING = 38;
	public static final int T_ELESHOCK = 39;

	/**
	 * Most ids from here through MAJOR_C run over many frames. They use stcnt as a charge delay
	 * and shcnt as a burst or duration counter inside run.
	 */
	public static final int T_SNOW = 40;
	public static final int T_ATTACK = 41;
	public static final int T_DARKHOLE = 42;
	public static final int T_FLOATER = 43;
	public static final int T_ASSISTER = 44;
	public static final int T_CYCLONE = 45;
	public static final int T_PARASHIFT = 46;
	public static final int T_BIGBOMB = 47;
	public static final int T_DRAGON = 48;
	public static final int T_MAGICFIELD = 49;

	public static final int T_SATELLITE = 50;
	public static final int T_STOPSHOT = 51;
	public static final int T_MAGICALTIME = 52;
	public static final int T_THUNDERSHOT = 53;
	public static final int T_DBARRIER = 54;
	public static final int T_BOMBMAGIC = 55;
	public static final int T_MULTIWAY = 56;
	public static final int T_MULTIWAVE = 57;
	public static final int T_FLAMETHROWER = 58;
	public static final int T_STARRUSH = 59;

	public static final int T_BIGFROZEN = 60;
	public static final int T_DARKMETEOR = 61;
	public static final int T_GLOW = 62;
	public static final int T_RAISING = 63;
	public static final int T_MULTIMISSILE = 64;
	public static final int T_NEOASSISTER = 65;

	/**
	 * Ids 67 and 68 have no constant. Their PARAM rows exist, but run sends them to its default
	 * case, which ends the cast at once.
	 */
	public static final int T_MAJOR_C = 66;

	/**
	 * addExp skips its already-owned check for T_LUNASTRAIGHT through T_MAGIC_E, so an evolving
	 * placeholder may turn into one of these even when apc.liese already has it.
	 */
	public static final int T_LUNASTRAIGHT = 69;
	/**
	 * MAGIC_N is the empty slot that initToNullMagic sets at level -1, and MAGIC_A to MAGIC_E
	 * start at level 0. All six evolve in addExp by reading entry id - T_MAGIC_N of the last
	 * killed enemy's nextMagic array.
	 */
	public static final int T_MAGIC_N = 70;
	public static final int T_MAGIC_A = 71;
	public static final int T_MAGIC_B = 72;
	public static final int T_MAGIC_C = 73;
	public static final int T_MAGIC_D = 74;
	public static final int T_MAGIC_E = 75;

	/**
	 * Ids above this value, 76 and up, are enemy spells. run splits its dispatch on the same
	 * value, written there as the literal 75.
	 */
	public static final int END_OF_LIESE_MAGIC = T_MAGIC_E;

	/**
	 * Current spell id. It changes inside addExp when a placeholder or LUNASTRAIGHT evolves, and
	 * _init then reloads pose for the new id.
	 */
	private int id;
	/**
	 * Level: -1 for the empty MAGIC_N slot, 0 for MAGIC_A to MAGIC_E, otherwise 1 to 3. Costs are
	 * read through lv <= 0 ? lv + 1 : lv - 1. So -1 and 1 use umgc[0], 0 and 2 use umgc[1], and 3
	 * uses umgc[2].
	 */
	private int lv;
	/**
	 * Exp gathered toward the next threshold. setLv resets it, and addExp carries overflow forward
	 * only below level 2.
	 */
	private int exp;
	/**
	 * Frame counter of the active cast. use sets it to 1 and run adds one at the end of every
	 * call. A case that sets -1 therefore leaves 0, which ends the cast. A case that sets 0 while
	 * waiting for input comes back as 1 on the next frame. isUsing and canUse both compare cnt
	 * with zero.
	 */
	private int cnt;

	/**
	 * stcnt is a startup countdown and shcnt a burst countdown. The end of run decrements stcnt
	 * while it is positive and only then shcnt, so burst timing starts after the charge delay.
	 * pose comes from PARAM, but STARRUSH and enemy id 100 overwrite it during a cast.
	 */
	public int stcnt, shcnt, pose;
	/**
	 * rr is the facing-adjusted aim angle from _rdetect, and cs and sn are its cosine and sine.
	 * Several cases also store other data in cs and sn: a ground point, a cloud position, a fade
	 * factor or a blast count. draw reads some of these back, so those cases do not call _rdetect
	 * again mid-cast.
	 */
	private double rr, cs, sn;
	/**
	 * Aim angle in radians as seen when facing right; _rdetect mirrors it for a left-facing
	 * caster. GATLING, FLAMETHROWER and STARRUSH write back into it while smoothing their aim.
	 */
	public double r;
	/**
	 * Shared context for every spawn, sound, camera call, field query and owner lookup made here.
	 */
	private AppletCapsule apc;

	/**
	 * Caster of the current cast. use sets it and _init clears it. Most cases dereference it, so
	 * run needs a prior use for those ids.
	 */
	private MyChara _c;
	/**
	 * Only GLOW stores its AttackField here. It grows the field's d every frame and lowers dmg
	 * partway through.
	 */
	private AttackField attackField;
	/**
	 * Effect that run moves to the cast origin every frame. stop ends it early by setting time to
	 * mtime. use clears it, but _init does not.
	 */
	private Effect effect;
	/**
	 * Last enemy killed by this spell, recorded in attackHitted. addExp reads its param.nextMagic
	 * when a placeholder evolves, so that branch needs a kill recorded first.
	 */
	private MyChara _lastKillEnemy;

	/**
	 * Builds display lines: the spell name first, then the description split at each newline.
	 * FIRE's description holds one newline, so its array has three entries. type must be a valid
	 * PARAM index.
	 */
	public static String[] getMagicDescriptions(int type) {
		String[] d = PARAM[type].description.split("\\n");
		String[] s = new String[d.length + 1];
		s[0] = PARAM[type].name;
		for (int i = 0; i < d.length; i++) {
			s[i+1] = d[i];
		}
		return s;
	}

	public int getID() {
		return id;
	}

	/**
	 * 'lv' 3 means the magic is already at its max level.
	 */
	public int getLv() {
		return lv;
	}

	/**
	 * Setting a level discards progress: exp restarts at zero whatever level is given.
	 */
	public void setLv(int lv) {
		exp = 0;
		this.lv = lv;
	}

	public int getExp() {
		return exp;
	}

	/**
	 * Threshold for this spell's current id and level; see the static overload for the formula.
	 */
	public int getMaxExp() {
		return getMaxExp(id, lv);
	}

	/**
	 * Returns -1 when mexp is 0 or less, and 999 from level 3 up. Otherwise mexp * 2^k is shifted
	 * right by 2, where k = lv + 1 plus one more when lv > 0. Level -1 gives mexp/4, level 0
	 * mexp/2, level 1 2*mexp and level 2 4*mexp. STRAIGHT (mexp 20) needs 40 at level 1 and 80 at
	 * level 2, and MAGIC_N needs 5 at level -1.
	 */
	public static int getMaxExp(int id, int lv) {
		return PARAM[id].mexp <= 0 ? -1 : lv >= 3 ? 999 : PARAM[id].mexp * (1 << (lv + 1 + (lv > 0 ? 1 : 0))) >> 2;
	}

	/**
	 * Adds exp and returns true only when the spell rises a level or evolves; maxed or
	 * non-levelling spells return false untouched. On reaching the threshold, levels below 2 keep
	 * the excess and level 2 restarts at zero. The id then decides the outcome: a placeholder
	 * evolves, LUNASTRAIGHT moves along the moon chain, and anything else gains a level.
	 */
	public boolean addExp(int _exp) {
		if (lv >= 3 || PARAM[id].mexp <= 0)
			return false;
		exp += _exp;
		if (exp >= getMaxExp()) {
			if (lv >= 2)
				exp = 0;
			else
				exp -= getMaxExp();
			// Evolve into the magic taught by the last defeated enemy
			if (id >= T_MAGIC_N && id <= T_MAGIC_E) {
				// nextMagic is indexed by slot offset: MAGIC_N reads entry 0 and MAGIC_E entry 5.
				// The killed enemy's table therefore decides what this slot turns into.
				int nextId = _lastKillEnemy.param.nextMagic[id - T_MAGIC_N];
				// Refuses a candidate whose element prerequisite apc.liese lacks. TRI needs FIRE,
				// THUNDER and ICE together, so any one missing blocks it. DRAGON and FLAMETHROWER
				// need FIRE, ELESHOCK and THUNDERSHOT need THUNDER, SNOW and BIGFROZEN need ICE,
				// and so on down to STARRUSH needing FAIRY.
				if ((!apc.liese.haveMagic(T_FIRE) && (nextId == T_TRI || nextId == T_DRAGON || nextId == T_FLAMETHROWER))
						||
						(!apc.liese.haveMagic(T_THUNDER) && (nextId == T_TRI || nextId == T_ELESHOCK || nextId == T_THUNDERSHOT))
						||
						(!apc.liese.haveMagic(T_ICE) && (nextId == T_TRI || nextId == T_SNOW || nextId == T_BIGFROZEN))
						||
						(!apc.liese.haveMagic(T_LIGHT) && (nextId == T_SATELLITE || nextId == T_GLOW))
						||
						(!apc.liese.haveMagic(T_DARK) && (nextId == T_DARKHOLE || nextId == T_DARKMETEOR))
						||
						(!apc.liese.haveMagic(T_EXPLODE) && (nextId == T_BIGBOMB || nextId == T_BOMBMAGIC))
					 	||
					 	(!apc.liese.haveMagic(T_STOP) && nextId == T_STOPSHOT)
					 	||
					 	(!apc.liese.haveMagic(T_FAIRY) && nextId == T_STARRUSH)
					 ) {
					String[] s = {
						"（思いついた魔法は、今覚えてる魔法じゃ足りないかな・・・）",
					};
					// Parks exp one point under the threshold and reports no level-up. The next
					// exp gain of any size retries the evolution, possibly against a different
					// last-killed enemy.
					exp = getMaxExp() - 1;
					apc.applet.requestShowMessage("リース", s, 240);
					return false;
				} else if (nextId >= T_LUNASTRAIGHT && nextId <= T_MAGIC_E || !apc.liese.haveMagic(nextId)) {
					// A candidate in MAGIC_A..MAGIC_E starts at level 0 and any other at level 1.
					// Calling _init after the id swap reloads pose from the new PARAM row and
					// clears cast counters.
					this.lv = (nextId >= T_MAGIC_A && nextId <= T_MAGIC_E) ? 0 : 1;
					exp = 0;
					id = nextId;
					apc.liese.li_effectGetMagic2();
					_init();
				} else {
					String[] s = {
						"（" + Magic.PARAM[nextId].name + " を思いついたけど、もう覚えてる・・・）",
					};
					// Same parking as the prerequisite refusal: the owned candidate is named in
					// the message, and the slot waits one exp short.
					exp = getMaxExp() - 1;
					apc.applet.requestShowMessage("リース", s, 240);
					return false;
				}
			} else if (id == T_LUNASTRAIGHT) {
				// The moon chain checks the highest stage first. With LLASER owned it becomes
				// LLIGHT, otherwise LLASER if LSHOT is owned, otherwise LSHOT. The result is
				// always at level 1 with zero exp.
				if (apc.liese.haveMagic(T_LLASER)) {
					id = T_LLIGHT;
				} else {
					id = (apc.liese.haveMagic(T_LSHOT)) ? T_LLASER : T_LSHOT;
				}
				lv = 1;
				exp = 0;
				apc.liese.li_effectGetMagic2();
				_init();
			} else {
				// Exp was already reduced or cleared above. Once lv reaches 3, getMaxExp reports
				// 999 and this method ignores further exp.
				lv++;
			}
			return true;
		}
		return false;
	}

	/**
	 * Called with the object a shot or field touched. It counts a kill only when that object's
	 * current state has life <= 0 and type 0, and this cast belongs to apc.liese. The enemy is
	 * stored before its exp is handed to li_addExp along with this spell, so a following addExp
	 * can read its nextMagic.
	 */
	public void attackHitted(MyObj2 attached, AttackField attackField) {
		MyObj2 p = attached.getCurrent();
		if (p.life <= 0 && _c == apc.liese && p.type == 0) {
			_lastKillEnemy = (MyChara) p;
			apc.liese.li_addExp(p.exp, this);
			apc.applet.incKillChara(id);
		}
	}

	/**
	 * True while a cast is armed or running. Waiting casts count too, since their cnt is back to 1
	 * after run's increment.
	 */
	public boolean isUsing() {
		return cnt > 0;
	}

	/**
	 * Usable when no cast is active and the charge reaches the cost for this level's index. FIRE
	 * at level 2 maps to umgc[1] = 12, so a charge of 11 fails and 12 passes. Nothing is deducted
	 * here; run reports what is spent.
	 */
	public boolean canUse(int magicCharge) {
		return cnt <= 0 && magicCharge >= PARAM[id].umgc[lv <= 0 ? lv + 1 : lv - 1];
	}

	/**
	 * True when the level's cost exceeds 50 and the given charge is still below it. LLIGHT at
	 * level 1 costs 100, so a charge of 80 returns true. STRAIGHT costs at most 8 and cannot
	 * qualify.
	 */
	public boolean useCharge(int magicCharge) {
		return PARAM[id].umgc[lv <= 0 ? lv + 1 : lv - 1] > 50 && magicCharge < PARAM[id].umgc[lv <= 0 ? lv + 1 : lv - 1];
	}

	/**
	 * True for ids 19 (FALL) through 75 (MAGIC_E). The elemental, utility and moon spells below 19
	 * and all enemy ids return false.
	 */
	public boolean isCanDelete() {
		return id >= T_FALL && id <= T_MAGIC_E;
	}

	/**
	 * Turns this slot into the empty MAGIC_N at level -1. Its cost index is then umgc[0] and its
	 * exp threshold mexp/4, which is 5.
	 */
	public void initToNullMagic() {
		id = T_MAGIC_N;
		lv = -1;
		exp = 0;
		_init();
	}

	/**
	 * Stores the given state without checks; _init then leaves the slot idle with no caster.
	 */
	public Magic(int id, int lv, int exp, AppletCapsule apc) {
		this.id = id;
		this.lv = lv;
		this.exp = exp;
		this.apc = apc;
		_init();
	}
	/**
	 * Clears everything tied to one cast and reloads pose from PARAM. effect, r, rr, cs, sn and
	 * _lastKillEnemy are left as they were, so they survive evolutions done by addExp.
	 */
	private void _init() {
		pose = PARAM[id].pose;
		stcnt = 0;
		shcnt = 0;
		cnt = 0;
		_c = null;
		attackField = null;
	}

	/**
	 * Takes only id, lv and exp from m. Cast state, the aim and the last kill start fresh, and apc
	 * may differ from m's.
	 */
	public Magic(Magic m, AppletCapsule apc) {
		this(m.getID(), m.getLv(), m.getExp(), apc);
	}

	/**
	 * Arms a cast when canUse allows. cnt 1 marks the first frame for run, c becomes the origin of
	 * every spawn, and any previous effect is dropped without being stopped. A refused call
	 * changes nothing.
	 */
	public void use(int magicCharge, MyChara c) {
		if (!canUse(magicCharge))
			return;
		cnt = 1;
		_c = c;
		effect = null;
	}

	/**
	 * Ends the cast from outside. Because run returns 0 without incrementing while cnt <= 0, the
	 * slot stays idle at -1 until the next use. A live effect is cut short by jumping its time to
	 * mtime.
	 */
	public void stop() {
		cnt = -1;
		if (effect != null) effect.time = effect.mtime;
	}

	private void _rdetect() {
		// Mirrors r for a left-facing caster, since pi - r flips the horizontal component, and
		// caches the cosine and sine. With r = 0.3 and the caster facing left, rr is about 2.84,
		// cs about -0.955 and sn about 0.296.
		rr = _c.toRight ? r : 3.141592653589793 - r;
		cs = Math.cos(rr);
		sn = Math.sin(rr);
	}

    /**
     * Advances the magic by one frame.
     *
     * @return (one-off amount << 16) + per-frame amount
     */
    public int run(int sx, int sy, int cnsp, boolean attack, MyChara mc1) {
        // With no armed cast, nothing advances and no charge is reported.
        if (cnt <= 0)
            return 0;

        // r collects the one-off cost in whole units and lvf the per-frame drain already scaled by
        // 65536. With r = 12 and lvf = 0 the packed result is 786432. Cases read cnsp, the current
        // charge, in those scaled units, so cnsp >> 16 is whole points.
        int r = 0;
        int lvf = 0;
        // lv1 is the zero-based level used by the scaling formulas: level 1 gives 0 and level 3
        // gives 2.
        int lv1 = lv - 1;
        // x and y are the spawn origin: offsets sx, sy plus the caster position, in units of
        // 1/65536 pixel, as draw's >> 16 conversions show. Without a caster they stay the raw
        // offsets and facing defaults to right.
        int x = sx, y = sy;
        boolean toRight = (_c != null ? _c.toRight : true);
        if (_c != null) {
            x += _c.x;
            y += _c.y;
        }

        // Ids up to 75 are apc.liese's spells, costed from PARAM by level. The else branch holds
        // enemy spells, which name their shot rows directly and return fixed amounts.
        if (id <= 75) {
            // Same index mapping as canUse. lv1 of -1 (level 0) becomes 1 and -2 (level -1)
            // becomes 0, so magicCons is the cost canUse checked.
            int lv2 = lv1;
            if (lv2 <= -1)
                lv2 = lv1 + 2;

            int magicCons = PARAM[id].umgc[lv2];

            switch (id) {
            // Single-bolt spells fire once, when attack is set. typicalShot aims, spawns one shot,
            // sets cnt to -1 and returns the level's cost. Without attack the case does nothing
            // and the cast stays armed.
            case 0:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 1:
                // The fan angle flips sign with facing, so the extra FIRE bolts stay on the same
                // screen side after _rdetect mirrors the aim. Level 1 fires one bolt, level 2 adds
                // one at -30 degrees, and level 3 a third at +30.
                if (attack)
                    r = typicalWayShot(sx, sy, 5, 0, lv, toRight ? 30 : -30, 0, 1);
                break;
            case 2:
                // Speed rises with level: 8, 10 and 12 for levels 1 to 3.
                if (attack)
                    r = typicalShot(sx, sy, 8 + lv1 * 2, 0, 0, 1);
                break;
            case 3:
                if (attack)
                    r = typicalShot(sx, sy, 4, 0, 0, 1);
                break;
            case 4:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 5:
                if (attack)
                    r = typicalShot(sx, sy, 4, 0, 0, 1);
                break;
            case 6:
                if (attack)
                    r = typicalShot(sx, sy, 3, 0, 1, 1);
                break;
            // UNLOCK acts within one frame. It creates an effect and a type-11 AttackField 15
            // pixels in front of the caster, with radius 32 and lv passed on, and this spell as
            // its mcurrent. It then takes the full cost and ends.
            case 7: {
                if (attack) {
                    Effect e = new Effect(103, 0, 0, apc);
                    int x1 = x + (_c.toRight ? 15 << 16 : -15 << 16);
                    e.apFirst(x1, y, lv1, 0);
                    AttackField af = new AttackField(apc);
                    af.mcurrent = this;
                    af.appear(11, x1, y, 32, lv, 3, _c.id);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            // INVISIBLE runs in phases keyed on cnt. Frame 1 needs attack, otherwise the cast
            // waits. Frames 1 to 9 only keep the fade effect on the caster. Frame 10 swaps the
            // effect and hides the caster. Later frames hold cnt at 10 while draining charge.
            case 8:
                if (cnt == 1) {
                    if (attack) {
                        Effect e = new Effect(10, 60, 10, apc);
                        e.setColor1(255, 255, 255);
                        e.r2 = 1;
                        e.g2 = 7 << 8;
                        e.apFirst(_c.x, _c.y, 0, 0);
                        effect = e;
                    } else {
                        cnt = 0;
                    }
                }
                if (cnt < 10) {
                    if (effect != null) {
                        effect.x = _c.x;
                        effect.y = _c.y;
                    }
                    break;
                }
                if (cnt == 10) {
                    effect = null;
                    Effect e = new Effect(9, 40, 90, apc);
                    e.setColor1(255, 255, 255);
                    e.r2 = 0;
                    e.g2 = 1 << 8;
                    e.apFirst(_c.x, _c.y, 0, 0);
                    _c.invisible = true;
                }
                // The drain shrinks as charge grows. Below 25 points (cnsp*2 under 400*8<<10) it
                // costs 64<<10, one point per frame. Up to 50 points it costs 36<<10, about 0.56.
                // Above that it costs 16<<10, a quarter. The spell stops once charge falls under
                // 400<<10, which is 6.25 points, or when something else clears _c.invisible.
                if (_c.invisible && cnsp >= 400 << 10) {
                    int foo = cnsp * 2 < (400 * 8 << 10) ? (64 << 10)
                            : cnsp <= (400 * 8 << 10) ? (36 << 10) : (16 << 10);
                    lvf = foo;
                    // Resetting to 10 lets the end-of-run increment leave 11, so the cnt == 10
                    // setup above runs only once.
                    cnt = 10;
                } else {
                    _c.invisible = false;
                    cnt = -1;
                }
                break;
            case 9:
                // VISIBLE takes its cost within one frame. It also unhides mc1 when mc1 is given
                // and its ctype is 3 or less.
                if (attack) {
                    apc.applet.useVisible();
                    if (mc1 != null && mc1.ctype <= 3)
                        mc1.invisible = false;
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 10:
                if (attack)
                    r = typicalShot(sx, sy, 5.5, 0, 0, 1);
                break;
            case 11: {
                // STOP holds stcnt at 25 while waiting for attack. The time-stop field (type 12,
                // radius 64, 40 pixels ahead) appears at cnt 27, and the cost is reported on that
                // frame. draw shows the stop graphic from cnt 2, using cnt - 2 as its clock.
                if (cnt <= 1) {
                    stcnt = 25;
                    if (attack)
                        cnt = 1;
                    else
                        cnt = 0;
                } else if (cnt == 27) {
                    AttackField af = new AttackField(apc);
                    apc.mySound.playWave(apc.wvid, 3, 6, 1);
                    af.appear(12, x + (toRight ? 40 : -40) * 65536,
                            y, 64, 0, 10, _c.id);
                    r = magicCons;
                } else if (cnt >= 52) // 25+25+2
                    cnt = -1;
                break;
            }
            case 12: {
                // BARRIER takes its cost on the attack frame and jumps cnt to 60. Afterwards the
                // barrier's brrTime steers the counter. While brrTime is positive, cnt is pinned
                // at 300, so the spell stays in use. Between -35 and 0 it runs on and ends at 360,
                // about 60 frames later. Below -35 it is put back to 60.
                if (cnt <= 1) {
                    if (attack) {
                        _c.setBarrier(42, 1200, 0);
                        apc.mySound.playWave(apc.wvid, 3, 8, 1);
                        r = magicCons;
                        cnt = 60;
                    } else
                        cnt = 0;
                } else if (_c.brrTime > 0)
                    cnt = 60 + 240;
                else if (_c.brrTime < -35)
                    cnt = 60;
                else if (cnt >= 360)
                    cnt = -1;
                break;
            }
            case 13:
                if (attack) {
                    // BUBBLE hands a 2400 duration to li_setBubble on apc.liese, not on the caster
                    // given to use, and ends in the same frame.
                    apc.liese.li_setBubble(2400);
                    apc.mySound.playWave(apc.wvid, 3, 12, 0.5);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 14: {
                // FAIRY takes a fixed 90 on its first frame, the same as its PARAM cost. It then
                // drains 8<<10, an eighth of a point, per frame while apc.liese stays a fairy and
                // at least 64<<10 (one point) remains. Otherwise it calls li_deFairy and ends.
                // Holding cnt at 1 leaves 2 after the increment, so the start block does not
                // repeat.
                if (cnt == 1) {
                    if (attack) {
                        apc.mySound.playWave(apc.wvid, 3, 14, 1);
                        apc.liese.li_setFairy();
                        Effect e = new Effect(9, 80 + 60, 20, apc);
                        e.setColor1(new Color(255, 255, 128));
                        e.r2 = 1;
                        e.g2 = 6 << 8;
                        e.apFirst(_c.x, _c.y, 0, 0);
                        r = 90;
                    } else {
                        cnt = 0;
                    }
                }
                // A waiting cast (cnt 0) skips the drain entirely.
                if (cnt < 1)
                    ;
                else if (apc.liese.li_isFairy() && cnsp >= 64 << 10) {
                    int foo = 8 << 10;
                    lvf = foo;
                    cnt = 1;
                } else {
                    apc.liese.li_deFairy();
                    cnt = -1;
                }
                break;
            }
            case 15: {
                // HMN spawns a MyChara 10 pixels ahead and 10 above the origin, converting to
                // pixels with >> 16. It gives the new character the caster's facing after adding
                // it to the applet.
                if (attack) {
                    MyChara me = new MyChara(0, 1, (x >> 16) + (toRight ? 10 : -10),
                            (y >> 16) - 10, _c.id, 1, -1, "", apc);
                    apc.applet.addChara(me);
                    me.toRight = toRight;
                    apc.mySound.playWave(apc.wvid, 3, 11, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 16: {
                if (attack) {
                    // LSHOT fires a centre shot 20 pixels out along the aim, using row 16 at level
                    // index lv1 + 1. That row has four entries, so level 3 reaches index 3. Rings
                    // of side pairs follow, one per level.
                    _rdetect();
                    int x1 = x, y1 = y;

                    int r1 = 20 << 16;
                    int j = 0;
                    getTamaInstance(id, lv1 + 1).appear(
                            x1 + (int) (cs * r1), y1 + (int) (sn * r1), cs, sn,
                            _c.id, apc, this);
                    for (int i = 0; i < lv; i++) {
                        // Each ring steps back by (2+i)*3 pixels and out sideways by a further
                        // (lv-i)*8 pixels (<<19 is 8<<16), one shot level lower. At level 2 the
                        // centre is at 20 px with index 2. Next comes a pair 14 px along and 16 px
                        // to either side with index 1. The last pair is 5 px along and 24 px to
                        // either side with index 0.
                        r1 -= (2 + i) * (3 << 16);
                        j += (lv - i) << 19;
                        getTamaInstance(id, lv1 - i).appear(
                                x1 + (int) (r1 * cs - j * sn),
                                y1 + (int) (r1 * sn + j * cs), cs, sn, _c.id,
                                apc, this);
                        getTamaInstance(id, lv1 - i).appear(
                                x1 + (int) (r1 * cs + j * sn),
                                y1 + (int) (r1 * sn - j * cs), cs, sn, _c.id,
                                apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 7, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 17: {
                // LLASER fixes its direction on the attack frame. It sets shcnt to (2 +
                // (lv+1)(lv+2)/2 - 1)*3, which gives 12, 21 or 33. A shot leaves at speed 8
                // whenever shcnt is a multiple of 3, that is 5, 8 or 12 shots.
                if (cnt <= 1) {
                    if (attack) {
                        _rdetect();
                        apc.mySound.playWave(apc.wvid, 2, 8, 0.6 + lv * 0.1);
                        shcnt = (2 + (lv + 1) * (lv + 2) / 2 - 1) * 3;
                    } else
                        cnt = 0;
                }
                if (cnt >= 1 && shcnt % 3 == 0) {
                    getTamaInstance(id, 0).appear(x, y, 8 * cs,
                            8 * sn, _c.id, apc, this);
                    // Each shot drains cost*65536 divided by the shot count, so a whole burst
                    // costs exactly the level's fee. Level 1 costs 20 spread over 5 shots, 4
                    // points each. The cast ends after the shot fired at shcnt 0.
                    lvf = magicCons * 65536 / (2 + (lv + 1) * (lv + 2) / 2);
                    if (shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 18:
                // LLIGHT holds stcnt at 90 and, on each waiting frame, primes shcnt to 161. After
                // attack, stcnt runs the 90-frame charge first and shcnt then counts its 161
                // frames. Those two counters time the rings, sounds, fields and flashes below.
                if (cnt <= 1) {
                    stcnt = 90;
                    if (!attack) {
                        cnt = 0;
                        shcnt = 80 * 2 + 1;
                    }
                }
                if (cnt >= 1) {
                    if (cnt % 12 == 1) {
                        // Glow rings appear every 12 frames. Their size ramps in over the first 40
                        // frames (cnt/40 capped at 1) and jumps from 70 to 260 (plus 20 per level)
                        // once stcnt drops under 30.
                        Effect e = new Effect(9, ((stcnt < 30 ? 260 : 70) + lv1 * 20)
                                * (cnt <= 40 ? cnt : 40) / 40, 60, apc);
                        e.setColor1(new Color(255, 255, 128));
                        e.r2 = (stcnt < 30 ? 1 : 0);
                        e.g2 = -1;
                        e.apFirst(x, y, 0, 0);
                    }
                    if (stcnt <= 0 && shcnt > 0 && cnt % 5 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 10, 0.8);
                    }
                    // Every 20 frames of shcnt a type-8 field of radius 180, 196 or 212 appears,
                    // with damage 6, 8 or 11 by level, giving 8 fields from shcnt 160 down to 20.
                    // The first of them also triggers a large ring and a field flash.
                    if (shcnt > 0 && shcnt % 20 == 0) {
                        if (shcnt == 40 * 4) {
                            Effect e = new Effect(9, 300 + lv1 * 60, 30, apc);
                            e.setColor1(new Color(255, 255, 128));
                            e.r2 = 2;
                            e.g2 = 42 << 8;
                            e.apFirst(x, y, 0, 0);
                            apc.applet.flashField(8);
                        }
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        af.appear(8, x, y, 45 * 4 + lv1 * 16,
                                (lv1 == 0 ? 6 : lv1 == 1 ? 8 : 11), 8, _c.id);
                    }
                    if (shcnt == 1) {
                        apc.applet.flashField(150);
                    }
                    // The cost is reported at cnt 90, the frame on which the charge ends. The cast
                    // closes at cnt 310, when the fading disc in draw reaches zero alpha.
                    if (cnt == 90)
                        r = magicCons;
                    if (cnt == 10 + 100 + 150 + 50)
                        cnt = -1;
                }
                break;
            case 19:
                // FALL adds an upward push of 4.5 to the aimed velocity. Level 2 adds a slower,
                // steeper second shot and level 3 a faster, flatter third. Each extra shot gets a
                // small sideways nudge whose sign follows facing.
                if (attack) {
                    _rdetect();
                    getTamaInstance(id, lv1).appear(x, y, 4.5
                            * cs, 4.5 * sn - 4.5, _c.id, apc, this);
                    if (lv >= 2)
                        getTamaInstance(id, lv1).appear(x, y, 3.3
                                * cs + 0.5 * sn * (toRight ? 1 : -1), 3.3
                                * sn - 6.5, _c.id, apc, this);
                    if (lv >= 3)
                        getTamaInstance(id, lv1).appear(x, y, 5.7
                                * cs - 0.5 * sn * (toRight ? 1 : -1), 5.7
                                * sn - 2.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 20:
                // WAY fans 1 + 2*lv shots, with spacing 40 - 10*lv degrees. Level 1 gives 3 shots
                // at 0 and ±30 degrees, level 3 gives 7 shots 10 degrees apart.
                if (attack)
                    r = typicalWayShot(sx, sy, 4, 0, 1 + lv * 2, 40 - lv
                            * 10, 0, 1);
                break;
            case 21:
                // Calls the first typicalWaveShot overload. It fires 8, 12 or 16 bolts spaced
                // 360/n degrees, so the fan offsets cover the full circle.
                if (attack)
                    r = typicalWaveShot(sx, sy, 4, 0, 4 + lv * 4, 0, 1);
                break;
            case 22:
                // Speed 7, 9 or 11 by level.
                if (attack)
                    r = typicalShot(sx, sy, 7 + lv1 * 2, 0, 0, 1);
                break;
            case 23:
                if (attack) {
                    _rdetect();
                    getTamaInstance(id, lv1).appear(x, y, 4.5
                            * cs, 4.5 * sn - 4.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 24:
                // Speed 8, 10.7 or 13.4. The matching rows in createTamaParameter shorten time
                // from 28 to 26 as speed rises.
                if (attack)
                    r = typicalShot(sx, sy, 8 + lv1 * 2.7, 0, 0, 1);
                break;
            case 25:
                // Speed falls with level: 2, 1.5 and 1. Row 25's time values of 225, 300 and 450
                // keep speed times time at 450 for every level.
                if (attack)
                    r = typicalShot(sx, sy, 2 - lv1 * 0.5, 0, 0, 1);
                break;
            case 26:
                // Unlike FIRE, the 30-degree step is not flipped with facing, so MISSILE's extra
                // shots swap screen sides when the caster turns.
                if (attack)
                    r = typicalWayShot(sx, sy, 5, 0, lv, 30, 0, 1);
                break;
            case 27:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 28:
                if (attack)
                    r = typicalShot(sx, sy, 4, 0, 0, 1);
                break;
            case 29:
                // BOOMERANG throws at speed 14, 14.3 or 13.3 by level and halves the vertical
                // component, so the throw is flatter than the aim.
                if (attack) {
                    _rdetect();
                    double foo;
                    if (lv == 1)
                        foo = 14;
                    else if (lv == 2)
                        foo = 14.3;
                    else
                        foo = 13.3;
                    getTamaInstance(id, lv1).appear(x, y, foo * cs,
                            foo * sn * 0.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 30:
                if (attack)
                    r = typicalShot(sx, sy, 6 + lv1 * 1.5, 0, 0, 1);
                break;
            case 31:
                // TRI fires one shot from each of three entries in row 31 at index lv1*3 + i, so
                // each level has its own fire, thunder and ice trio. Higher levels start 200000
                // units, about 3 pixels, higher per level. The shots get start values 0, 20 and
                // 40.
                if (attack) {
                    _rdetect();
                    for (int i = 0; i < 3; i++)
                        getTamaInstance(id, lv1 * 3 + i).appear(x,
                                y - lv1 * 200000, cs * 4.2, sn * 4.2,
                                _c.id, i * 20, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 32: {
                // SPLASH looks for ground 100 pixels out along the aim and stores the found point
                // in cs (x) and sn (y). If _searchGround returns -1 the cast ends without a cost.
                if (cnt <= 1) {
                    if (attack) {
                        _rdetect();
                        cs = x + (100 << 16) * cs;
                        sn = _searchGround((int) cs,
                                (int) (y + (100 << 16) * sn), 8, 4);
                        if (sn < 0) {
                            cnt = -1;
                        } else {
                            apc.mySound.playWave(apc.wvid, 3, 16, 1);
                            r = magicCons;
                        }
                    } else
                        cnt = 0;
                } else {
                    // One droplet per frame after the attack frame. Squaring the draw pulls the
                    // row index toward 0. For draws in 0..1 it gives index 0 about 60%, 1 about
                    // 25% and 2 about 15% of the time. The fourth frame always uses index 2.
                    // Upward speed grows with level.
                    double d1 = Random.d();
                    getTamaInstance(
                            id,
                            (cnt == 4 ? 2 : (int) (d1 * d1 * 2.8))).appear(
                            (int) cs, (int) sn, (Random.d() + Random.d() - 1)
                                    * 1.0,
                            -3 - Random.d() * (lv + 1) * 2.0, _c.id, apc, this);
                    // Ends at cnt 7, 11 or 15, so levels 1 to 3 throw 6, 10 or 14 droplets.
                    if (cnt >= 7 + lv1 * 4)
                        cnt = -1;
                }
                break;
            }
            case 33: {
                // SPRAYGUN scatters 7, 11 or 17 shots at base speed 8. Each velocity component
                // gets the sum of two draws minus one, scaled by 7.
                if (attack) {
                    _rdetect();
                    int num = lv1 == 0 ? 7 : (lv1 == 1 ? 11 : 17);
                    for (int i = 0; i < num; i++) {
                        getTamaInstance(id, 0).appear(
                                x,
                                y,
                                8 * cs
                                        + (Random.d() + Random.d() - 1) * 7.0,
                                8
                                        * sn
                                        + (Random.d() + Random.d() - 1) * 7.0,
                                _c.id, apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 34: {
                // SQUALL holds stcnt at 30 while waiting. On attack it looks for a cloud height
                // above the caster and cancels without cost if there is too little room.
                if (cnt <= 1) {
                    stcnt = 30;
                    if (!attack)
                        cnt = 0;
                    else {
                        // Stores the cloud x with its sign set by facing. Later frames read the
                        // magnitude as the position and the sign as the direction.
                        cs = x * (toRight ? 1 : -1);
                        sn = y - 40 * 65536;
                        // Climbs from 40 pixels above the origin in 16-pixel steps (64<<14 is
                        // 16<<16). It stops at a solid tile, at the top of the field, or 220
                        // pixels up.
                        while (sn > 0
                                && !apc.field.isHit(x, (int) sn, 20, 15,
                                        false, true) && sn > y - 220 * 65536)
                            sn -= 64 << 14;
                        // A ceiling closer than 50 pixels cancels the cast; otherwise the full
                        // cost is reported on this frame.
                        if (y - sn < 50 * 65536) {
                            cnt = -1;
                            stcnt = 0;
                        } else
                            r = magicCons;
                    }
                }
                if (cnt >= 1) {
                    // Cloud puffs appear every 7, 5 or 3 frames, and drops fall every 11, 9 or 7
                    // frames, depending on level.
                    int flashf = 11 - lv1 * 2;
                    int xx = (int) (cs > 0 ? cs : -cs);
                    if (cnt % (7 - lv1 * 2) == 0) {
                        Effect e = new Effect(9, 40 + (int) (Random.d() * 30), 40,
                                apc);
                        e.setColor1(192, 192, 192);
                        e.r2 = 2;
                        e.g2 = -1;
                        e.apFirst(xx
                                + (int) ((Random.d() + Random.d() - 1) * (50 << 16)),
                                (int) (sn + (Random.d() + Random.d() - 1 + 1)
                                        * (30 << 16)), 0, -1);
                    }
                    // Rain falls for 180 frames, from cnt 30 to 209. Each drop aims at the enemy
                    // nearest a point 130 pixels ahead of and below the cloud, or falls at 45
                    // degrees forward when none is found.
                    if (cnt >= 30 && cnt < 30 + 60 * 3) {
                        if (cnt % flashf == 0) {
                            double sp = 6 + lv1 * 2;
                            MyObj2 mc = apc.applet.searchEnemy(xx
                                    + ((cs > 0 ? 130 : -130) << 16),
                                    ((int) sn + 130 * 65536), _c.id);
                            double cs1, sn1;
                            if (mc != null) {
                                double r1 = 1 / Math.sqrt((double) (mc.x - xx)
                                        * (mc.x - xx)
                                        + (mc.y - sn)
                                        * (mc.y - sn));
                                cs1 = (mc.x - xx) * r1;
                                sn1 = (mc.y - sn) * r1;
                            } else {
                                cs1 = (toRight ? 0.707 : -0.707);
                                sn1 = 0.707;
                            }
                            getTamaInstance(id, 0).appear(
                                    (int) (xx + (Random.d() - 0.5) * (80 << 16)),
                                    (int) (sn + (Random.d() - 0.5) * (50 << 16)),
                                    cs1 * sp, sn1 * sp, _c.id, apc, this);
                            apc.mySound.playWave(apc.wvid, 2, 0, 0.75);
                        }
                    }
                    if (cnt > 30 + 60 * 3)
                        cnt = -1;
                }
                break;
            }
            case 35: {
                // BLOW holds stcnt at 60 and aims on the attack frame. It fires wind shots from
                // behind the caster and pays one grv per shot instead of a fixed fee.
                if (cnt <= 1) {
                    stcnt = 60;
                    if (!attack)
                        cnt = 0;
                    else {
                        _rdetect();
                    }
                }
                if (cnt >= 1) {
                    // interval is 5, 4 or 3 frames and grv is the cost spread over 120/interval
                    // shots. For every level this is one point: level 1 gives (24<<16)/24, level 3
                    // (40<<16)/40.
                    int interval = 5 - lv1;
                    int grv = (magicCons << 16) / (120 / interval);
                    if (cnt == 60) {
                        _rdetect();
                        // At cnt 60, when the charge has run out, the aim is refreshed. shcnt
                        // becomes the number of affordable shots times interval, so the burst
                        // spends the whole charge.
                        shcnt = (cnsp / grv) * interval;
                    }
                    // Wind puffs appear 60 pixels behind the caster every 18 frames, offset by
                    // shcnt so their rhythm keeps going when cnt is pinned.
                    if ((cnt + 1000 - shcnt) % 18 == 0) {
                        Effect e = new Effect(9, 80 + lv1 * 20, 40, apc);
                        e.setColor1(240, 255, 240);
                        e.r2 = 2;
                        e.g2 = -1;
                        e.apFirst(x - 60 * (toRight ? 65536 : -65536),
                                y, 0, 0);
                    }
                    // Each shot resets cnt to 60, which keeps the cnt <= 75 window open. Once
                    // shcnt runs out or charge falls below grv, cnt climbs past 75 and the else
                    // branch ends the cast.
                    if ((cnt <= 75) && cnsp >= grv) {
                        if (shcnt > 0 && shcnt % interval == 0) {
                            double r0 = 15 + Random.d() * 50;
                            int x1 = x - (int) (r0
                                    * (toRight ? 65536 : -65536));
                            int y1 = y + (int) ((Random.d() - 0.85)
                                    * (60 << 16));
                            getTamaInstance(id, 0).appear(x1, y1, 3 * cs,
                                    3 * sn, _c.id, apc, this);
                            apc.mySound.playWave(apc.wvid, 2, 0, 0.5);
                            lvf = grv;
                            Effect e = new Effect(9, 40, 16, apc);
                            e.setColor1(240, 255, 240);
                            e.r2 = 4;
                            e.g2 = 3 << 8;
                            e.apFirst(x1, y1, 0, 0);
                            cnt = 60;
                        }
                    } else {
                        cnt = -1;
                        shcnt = 0;
                    }
                }
                break;
            }
            case 36:
                // CIRCULAM releases 4, 6 or 8 orbiting shots at once, with start values spread as
                // 60*i/foo. The horizontal speed is near zero, and its sign follows facing.
                if (attack) {
                    int foo = 4 + (lv1) * 2;
                    for (int i = 0; i < foo; i++)
                        getTamaInstance(id, lv1).appear(x, y,
                                toRight ? (0.0000000001) : (-0.0000000001), 0,
                                _c.id, 60.0 * i / foo, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 37:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 38: {
                // GATLING waits on frame 1. Frame 2 sizes the burst, and shots leave every flnum
                // frames: 6, 4 or 3 by level.
                if (cnt <= 1) {
                    if (!attack) {
                        cnt = 0;
                    }
                } else {
                    int flnum = (lv == 1 ? 6 : (lv == 2 ? 4 : 3));
                    // grv is the level's cost divided by 6 + 2*lv1, three points per shot at every
                    // level. With 30 points of charge at level 1, shcnt = 10 shots times 6 frames
                    // = 60.
                    int grv = (magicCons << 16) / (6 + lv1 * 2);
                    double spd = 6 + lv1 * 2;
                    if (cnt <= 2) {
                        shcnt = (cnsp / grv) * flnum;
                        _rdetect();
                    }
                    if (shcnt > 0 && cnsp >= grv) {
                        if (cnt % flnum == 0) {
                            // Undoes the facing mirror on the stored rr. It then unwraps r to
                            // within pi of it and sets r to a quarter of the new input plus three
                            // quarters of the old aim, so the stream lags behind aim changes.
                            rr = toRight ? rr : Math.PI - rr;
                            while (this.r - rr > Math.PI)
                                this.r -= 2 * Math.PI;
                            while (rr - this.r > Math.PI)
                                this.r += 2 * Math.PI;
                            this.r = (this.r + rr * 3) * 0.25;
                            _rdetect();
                            apc.applet.randomDot(x, y, Color.WHITE, Color.GRAY,
                                    Color.WHITE, Color.GRAY, 8, 10, 16.0, 4, 2.0);
                            getTamaInstance(id, 0).appear(
                                    x,
                                    y,
                                    spd * cs + (Random.d() - 0.5) * spd * 0.2,
                                    spd * sn + (Random.d() - 0.5) * spd * 0.2,
                                    _c.id, apc, this);
                            apc.mySound.playWave(apc.wvid, 2, 2, 0.7);
                            lvf = grv;
                        }
                    } else {
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            }
            case 39: {
                // ELESHOCK fires on frames 1, 12, 23, 34 and 45 (cnt % 11 == 1). Each burst is a
                // type-2 field 25, 38 or 50 pixels ahead, with radius 43, 54 or 65 and damage 9 +
                // lv1. The cast ends at cnt 54.
                if (cnt <= 1) {
                    if (!attack)
                        cnt = 0;
                    else
                        shcnt = 50;
                }
                if (cnt >= 1) {
                    if (cnt % 11 == 1) {
                        int x1 = x
                                + (lv == 1 ? 25 : (lv == 2 ? 38 : 50))
                                * (toRight ? 65536 : -65536);
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        af.appear(2, x1, y,
                                lv == 1 ? (42 + 1) : lv == 2 ? (53 + 1) : (64 + 1), 9 + lv1,
                                3, _c.id);
                        // Each of the five bursts reports a fifth of the cost: 25, 30 and 35
                        // divide evenly, so the total matches PARAM.
                        r = magicCons / 5;
                        Color c1 = new Color(255, 255, 0);
                        Color c2 = new Color(255, 204, 204);
                        Color c3 = new Color(204, 160, 255);
                        Color c1a = new Color(255, 255, 192);
                        Color c2a = new Color(255, 128, 192);
                        Color c3a = new Color(128, 64, 255);
                        // The colour arrays are indexed by lv1, so each level gets its own spark
                        // and ring colours.
                        Color fcols[] = { c1, c2, c3 };
                        Color fcol2s[] = { c1a, c2a, c3a };
                        Effect e = new Effect(5, 50, 3, apc);
                        e.setColor1(Color.WHITE, fcols[lv1]);
                        e.setColor2((int) ((Random.d() - 0.5) * 80),
                                (int) ((Random.d() - 0.5) * 80),
                                lv == 1 ? 30 : lv == 2 ? 40 : 45, 0, 0, 0);
                        e.apFirst(x1, y, 0, 0);
                        Effect e2 = new Effect(9, 60 + lv1 * 30, 11, apc);
                        e2.setColor1(fcols[lv1]);
                        e2.r2 = 4;
                        e2.g2 = 10 << 8;
                        e2.apFirst(x1, y, 0, 0);
                        apc.applet.randomDot(x1, y, Color.WHITE,
                                fcols[lv1], Color.WHITE, Color.WHITE,
                                20 + (lv1) * 20, 10, 16 + lv1 * 3,
                                4 + lv1, 0.0);
                        apc.mySound.playWave(apc.wvid, 2, 10, 1);
                        apc.mySound.playWave(apc.wvid, 2, 10, 1);
                    }
                    // An extra crackle sound plays every 8 frames while the cast runs.
                    if ((cnt & 7) == 0)
                        apc.mySound.playWave(apc.wvid, 3, 4, 0.6);
                    if (cnt >= 54)
                        cnt = -1;
                }
                break;
            }
            case 40: {
                // SNOW holds stcnt at 60. On attack it places a cloud 80, 100 or 120 pixels ahead
                // and starts the search 240 pixels above the origin, clamped to 1 at the top of
                // the field.
                if (cnt <= 1) {
                    stcnt = 60;
                    if (!attack) {
                        cnt = 0;
                    } else {
                        cs = x + ((lv == 1 ? 80 : lv == 2 ? 100 : 120) << 16)
                                * (toRight ? 1 : -1);
                        sn = y - 240 * 65536;
                        if (sn < 0)
                            sn = 1;
                        // Moves down in 16-pixel steps while the spot is solid and still above the
                        // caster. It then adds 32 pixels, so the cloud sits just below the
                        // ceiling.
                        while (sn < _c.y
                                && apc.field.isHit((int) cs, (int) sn, 40, 5,
                                        false, true) && sn >= y - 240 * 65536)
                            sn += 64 << 14;
                        sn += 32 << 16;
                        // Less than 50 pixels between cloud and caster cancels the cast without
                        // cost.
                        if (y - sn < 50 * 65536) {
                            cnt = -1;
                            stcnt = 0;
                        } else
                            r = magicCons;
                    }
                } else {
                    if (stcnt <= 0 && cnt<=2)
                        shcnt = 60;
                    // Flakes fall every 13, 11 or 9 frames, spread across a band 230, 320 or 410
                    // pixels wide (border is (140 + 90*lv) pixels).
                    int interval = 13 - lv1 * 2;
                    int border = (140 + lv * 90) << 16;
                    if (cnt % (6 - lv1) == 0) {
                        Effect e = new Effect(9, 40
                                + (int) (Random.d() * (30 + lv1 * 10)), 60, apc);
                        e.setColor1(204, 240, 255);
                        e.r2 = 4;
                        e.g2 = -1;
                        e.apFirst((int) (cs + (Random.d() - 0.5) * border),
                                (int) (sn + (Random.d() - 0.5)
                                        * (50 << 16) + (30 * 65536)), 0, -1);
                    }
                    if (stcnt <= 0 && cnt % interval == 0) {
                        getTamaInstance(id, (int) (Random.d() * 3)).appear(
                                (int) (cs + (Random.d() - 0.5) * border),
                                (int) (sn + (Random.d() - 0.5) * (20 << 16)),
                                0, 1, _c.id, Random.d() * 60, apc, this);
                    }
                    if (stcnt <= 0 && cnt % 25 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 19, 0.6);
                    }
                    // Snowfall lasts until cnt 360, 480 or 600 by level.
                    if (cnt >= 4 * 90 + 120 * lv1)
                        cnt = -1;
                }
                break;
            }
            case 41: {
                // ATTACK waits for attack and acts once on cnt 1. It places a field of radius 30,
                // 45 or 60 at radius + 10 pixels along the aim, with damage 9, 11 or 13. draw then
                // shows the same disc from cs and sn until the cast ends at cnt 5.
                if (cnt <= 1)
                    if (!attack)
                        cnt = 0;
                if (cnt == 1) {
                    _rdetect();
                    int rad = lv == 1 ? 30 : lv == 2 ? 45 : 60;
                    int x1 = x + (int) (cs * (rad + 10) * 65536.0);
                    int y1 = y + (int) (sn * (rad + 10) * 65536.0);
                    AttackField af = new AttackField(apc);
                    af.mcurrent = this;
                    af.appear(0, x1, y1, rad, 9 + lv1 * 2, 3, _c.id);
                    Effect e1 = new Effect(9, rad * 2, 24, apc);
                    e1.setColor1(224, 224, 224);
                    e1.r2 = 2;
                    e1.g2 = 12 << 8;
                    e1.apFirst(x1, y1, 0, 0);
                    r = magicCons;
                    apc.mySound.playWave(apc.wvid, 2, 10, 0.8);
                }
                if (cnt >= 5)
                    cnt = -1;
                break;
            }
            case 42: {
                // DARKHOLE centres 160 pixels along the aim. It places 6, 9 or 15 shots evenly on
                // a ring of 80, 100 or 120 pixels from a random start angle, each moving inward at
                // speed 1.
                if (attack) {
                    _rdetect();
                    int num = lv == 1 ? 6 : lv == 2 ? 9 : 15;
                    double r0 = Random.d();
                    int x1 = x + (int) (cs * (160 << 16));
                    int y1 = y + (int) (sn * (160 << 16));
                    int r1 = (lv == 1 ? 80 : lv == 2 ? 100 : 120) << 16;
                    for (int i = 0; i < num; i++) {
                        double r2 = 2 * Math.PI
                                * (r0 + (double) i / num);
                        Tama ta = getTamaInstance(id, lv1);
                        double spd = 1;
                        double cos = Math.cos(r2);
                        double sin = Math.sin(r2);
                        ta.appear(x1 + (int) (cos * r1), y1 + (int) (sin * r1),
                                -cos * spd, -sin * spd, _c.id, apc, this);
                    }
                    // The ring effect's size is 20 plus the ring radius in pixels: 100, 120 or
                    // 140.
                    Effect e = new Effect(10, 20 + (r1 >> 16), 30, apc);
                    e.setColor1(32, 0, 96);
                    e.r2 = 1;
                    e.g2 = 10 << 8;
                    e.apFirst(x1, y1, 0, 0);
                    apc.mySound.playWave(apc.wvid, 2, 9, 0.5);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 43: {
                // FLOATER releases lv shots at speed 5. The angle offsets follow (i+1)/2 with
                // alternating sign: 0, then -45 and +45 degrees when facing right. x2 and y2 are
                // written after appear to set the rotated velocity.
                if (attack) {
                    double dr = toRight ? 45 : -45;
                    _rdetect();
                    double vx = 5 * cs;
                    double vy = 5 * sn;
                    for (int i = 0; i < lv; i++) {
                        double rf = Math.toRadians(dr
                                * ((i + 1) / 2 * ((i & 1) == 0 ? +1 : -1)));
                        double cs1 = Math.cos(rf);
                        double sn1 = Math.sin(rf);
                        Tama ta = getTamaInstance(id, lv1);
                        ta.appear(_c.x + sx, _c.y + sy, 1, 0, _c.id, apc, this);
                        ta.x2 = vx * cs1 - vy * sn1;
                        ta.y2 = vx * sn1 + vy * cs1;
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 44:
                // ASSISTER takes its whole cost on the attack frame, then fires for itself until
                // cnt 900.
                if (cnt <= 1) {
                    if (attack)
                        r = magicCons;
                    else
                        cnt = 0;
                } else {
                    // Every 96 frames, lv + 1 points spaced evenly on a circle rotate with
                    // cnt*0.14, matching the orbs draw places 48 pixels out.
                    if (cnt % 96 == 0) {
                        int num = (lv + 1);
                        double cr = 0.14;
                        double bcos = Math.cos(2 * Math.PI / num);
                        double bsin = Math.sin(2 * Math.PI / num);
                        double cos = Math.cos(cnt * cr);
                        double sin = Math.sin(cnt * cr);
                        for (int i = 0; i < num; i++) {
                            // Each point searches 100 pixels out for an enemy. A found enemy gets
                            // a speed-6 shot from the 48-pixel orb position, aimed along the
                            // normalised vector from orb to enemy.
                            MyObj2 mc = apc.applet.searchEnemy(_c.x
                                    + (int) (cos * (100 << 16)), _c.y
                                    + (int) (sin * (100 << 16)), _c.id);
                            if (mc != null) {
                                Tama mt = getTamaInstance(id, 0);
                                double cos2 = (mc.x - _c.x) / 65536.0 - (cos * 48);
                                double sin2 = (mc.y - _c.y) / 65536.0 - sin * 48;
                                double r2 = 1 / Math.sqrt(cos2 * cos2 + sin2 * sin2);
                                double spd = 6;
                                mt.appear(_c.x + (int) (cos * 48 * 65536.0),
                                        _c.y + (int) (sin * 48 * 65536.0), cos2 * r2
                                                * spd, sin2 * r2 * spd, _c.id, apc,
                                        this);
                            }
                            // Rotates the search direction by 2*pi/num with the precomputed cosine
                            // and sine, without calling trigonometric functions inside the loop.
                            double ocos = cos;
                            cos = ocos * bcos - sin * bsin;
                            sin = ocos * bsin + sin * bcos;
                        }
                    }
                    if (cnt >= 30 * 30)
                        cnt = -1;
                }
                break;
            case 45: {
                // CYCLONE searches for ground 100 pixels out along the aim and cancels without
                // cost if none is found. shcnt becomes the charge in whole points, which sets the
                // duration in frames.
                if (cnt == 1) {
                    if (!attack)
                        cnt = 0;
                    else {
                        _rdetect();
                        cs = x + (int) ((100 << 16) * cs);
                        sn = _searchGround((int) cs, y + (int) ((100 << 16)
                                * sn), 5, 4);
                        if (sn < 0) {
                            cnt = -1;
                        } else
                            shcnt = cnsp >> 16;
                    }
                } else if (cnt > 1) {
                    // Shots rise every 3 frames, or every 2 at level 3. They cycle through three
                    // row-45 variants per level, index lv1*3 + (cnt/interval)%3.
                    int interval = (lv1 == 2 ? 2 : 3);
                    // One point per frame is charged for the whole duration, so the cyclone spends
                    // all the charge it started with.
                    r = 1;
                    if (cnt % interval == 0) {
                        double adj = (lv1 < 2 ? -2.0 : -1);
                        getTamaInstance(id, lv1 * 3 + (cnt / interval) % 3)
                                .appear((int) cs, (int) sn, 0, adj, _c.id,
                                        Random.d() * 60, apc, this);
                    }
                    if (cnt % 6 == 0)
                        apc.mySound.playWave(apc.wvid, 5, 2, 1);
                    if (shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 46: {
                // PARASHIFT's shot count is 4 + 2*lv1 plus one per 22 - 3*lv1 points above cost.
                // At level 1 with cost 16 and 60 points that is 4 + 44/22 = 6. A result of 0 or
                // less fires nothing.
                if (attack) {
                    int foo = 4 + lv1 * 2
                            + ((cnsp >> 16) - magicCons)
                            / (22 - lv1 * 3);
                    while (foo > 0) {
                        foo--;
                        Tama ta = getTamaInstance(id, 0);
                        ta.appear(x, y, (Random.d() - 0.5)
                                * (8 + lv1 * 3) + (toRight ? 1.2 : -1.2),
                                (Random.d() - 0.5) * (3 + lv1 * 1.2) - 3
                                        - lv1, _c.id, apc, this);
                        // Every shot gets the same target point, 150 pixels ahead at the origin's
                        // height.
                        ta.schX = x + ((toRight ? 150 : -150) << 16);
                        ta.schY = y;
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    // Drains everything but one point (64<<10 is 1<<16) in this single frame.
                    lvf = cnsp - (64 << 10);
                    cnt = -1;
                }
                break;
            }
            case 47: {
                // BIGBOMB holds stcnt at 15 while waiting. After attack it shows a charge ring,
                // and 15 frames later typicalShot fires the bomb, reports the cost and ends.
                if (cnt <= 1) {
                    stcnt = 15;
                    if (attack) {
                        Effect e = new Effect(10, 120, 15, apc);
                        e.setColor1(96, 96, 96);
                        e.r2 = 4;
                        e.g2 = 8 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else
                        cnt = 0;
                } else if (stcnt <= 0)
                    r = typicalShot(sx, sy, 2.5, 0, 1, 1);
                break;
            }
            case 48: {
                // DRAGON fixes its aim on the first frame. Every piece travels at 3 times the aim
                // vector lifted by 2, so the body follows the head along one path.
                double calcsp =3;
                if (cnt == 1)
                    _rdetect();
                double dx = cs * calcsp;
                double dy = sn * calcsp - 2;
                if (cnt == 1) {
                    if (attack) {
                        double ff = 0.5;
                        getTamaInstance(id, lv1 * 3).appear(x, y,
                                dx, dy, _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 2, 4, ff);
                        apc.mySound.playWave(apc.wvid, 2, 1, 1);
                        // The head costs a third of the fee: 20, 22 or 24.
                        r = magicCons / 3;
                        // The tail length uses the charge left after the head, one segment per 12
                        // points, one segment every 4 frames. With 100 points at level 1, (100 -
                        // 20)/12 = 6, so shcnt 24 gives segments at 20, 16, 12, 8, 4 and 0.
                        shcnt = ((cnsp >> 16) - r) / 12 * 4;
                    } else
                        cnt = 0;
                }
                if (cnt >= 2) {
                    if (shcnt % 4 == 0) {
                        getTamaInstance(id, lv1 * 3 + 2).appear(x, y,
                                dx, dy, _c.id, apc, this);
                        // Each tail segment costs 12 points; the 6 segments above plus the head
                        // come to 92 of the 100 points.
                        r = 12;
                    }
                    if (shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 49: {
                // MAGICFIELD charges for 150 frames (stcnt), then rains for 120 frames (shcnt),
                // then winds down until cnt 390.
                if (cnt <= 1) {
                    stcnt = 150;
                    if (!attack)
                        cnt = 0;
                    else
                        shcnt = 120;
                } else {
                    // When bit 2 of the caster's boundFlag is set, spawn heights use d - 0.3
                    // instead of d - 0.5. Points then range from 378 pixels above to 162 below
                    // instead of 270 either way.
                    int flv = (_c.boundFlag & 2) != 0 ? 1 : 0;
                    // The sparkle interval tightens from 18 to 14 to 10 frames during the charge,
                    // is 8 while raining, then widens to 15 and 30 during the wind-down.
                    int interval = (cnt <= 90 ? 18 : cnt <= 120 ? 14 : cnt <= 150 ? 10 : shcnt > 0 ? 8 : cnt <= 330 ? 15 : 30);
                    if (cnt % interval == 0) {
                        Effect e = new Effect(9, 20 + lv1 * 10 + (int) (Random.d() * (cnt <= 150 ? 30 + cnt / 7 : cnt <= 270 ? 90 : 90 - (cnt - 270) / 2)), 30, apc);
                        if (Random.d() * 3 < 1)
                            e.setColor1(192, 255, 224);
                        else if (Random.d() < 0.5)
                            e.setColor1(255, 224, 192);
                        else
                            e.setColor1(224, 192, 255);
                        e.r2 = 4;
                        e.g2 = 16 << 8;
                        e.apFirst(x + (int) ((Random.d() - 0.5) * (540 << 16)), y - (int) ((Random.d() - (flv != 0 ? 0.3 : 0.5)) * (540 << 16)), 0, 0);
                    }
                    if (cnt > 90)
                        apc.applet.camera.vibrate(cnt <= 150 ? 4 : cnt <= 270 ? 6 + lv1 * 2 : 7 - (cnt - 270) / 18);
                    if (stcnt <= 0 && shcnt > 0) {
                        // Drains cost/120 points per raining frame, so the full 120 frames spend
                        // the level's fee.
                        lvf = (magicCons << 16) / 120;
                        if (shcnt % 24 == 0) {
                            Effect e = new Effect(9, 60 + 80 + lv1 * 60, 40, apc);
                            if (Random.d() * 3 < 1)
                                e.setColor1(192, 255, 224);
                            else if (Random.d() < 0.5)
                                e.setColor1(255, 224, 192);
                            else
                                e.setColor1(224, 192, 255);
                            e.r2 = 0;
                            e.g2 = 30 << 8;
                            e.apFirst(x, y, 0, 0);
                        }
                    }
                    // When the charge cannot cover four more frames of drain, the remaining rain
                    // frames are skipped at once. cnt is advanced by shcnt and shcnt cleared.
                    if (lvf * 4 >= cnsp) {
                        cnt += shcnt;
                        shcnt = 0;
                    }
                    // Rain shots fall every 7, 5 or 3 frames of shcnt, at random spots in a
                    // 540-pixel square, with a slow random drift of 0.3 to 0.6.
                    if (stcnt <= 0 && shcnt > 0 && shcnt % (7 - lv1 * 2) == 0) {
                        double r01 = Random.d() * 3.141592653589793 * 2.0;
                        double v0 = 0.3 + Random.d() * 0.3;
                        Tama ta = getTamaInstance(id, (int) (Random.d() * 3));
                        ta.appear(x + (int) ((Random.d() - 0.5) * (540 << 16)),
                                y - (int) ((Random.d() - (flv != 0 ? 0.3 : 0.5)) * (540 << 16)),
                                Math.cos(r01) * v0, Math.sin(r01) * v0, _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    }
                    if (cnt >= 240 + 150)
                        cnt = -1;
                }
                break;
            }
            case 50: {
                // SATELLITE sets shcnt to ((cnsp/cost)*16 >> 16) * 9 on attack. With 90 points at
                // cost 60 that gives 24 beams over 216 frames. The drain of cost/144 per frame
                // then adds up to the whole 90 points.
                if (cnt <= 1) {
                    stcnt = 60;
                    if (!attack)
                        cnt = 0;
                    else
                        shcnt = (cnsp / magicCons * 16 >> 16) * 3 * 3;
                } else {
                    int x1 = x + ((toRight ? +80 : -80) << 16);
                    int y1 = y - 400 * 65536;
                    // cnt is frozen while shcnt is positive, so these timers mix in shcnt and
                    // stcnt. One of the two drops each frame, so the expressions still advance by
                    // one.
                    if (cnt <= 120)
                        if ((cnt + 1000 - shcnt - stcnt) % 8 == 0) {
                            Effect e = new Effect(9, 80 + 60 + 30 * lv1, 40, apc);
                            e.setColor1(0, 255, 255);
                            e.r2 = 0;
                            e.g2 = 12 << 8;
                            e.apFirst(x1, y1, 0, 0);
                            Effect e2 = new Effect(9, 40 + 80 + 30 * lv1, 40, apc);
                            e2.setColor1(255, 255, 255);
                            e2.r2 = 0;
                            e2.g2 = -1;
                            e2.apFirst(x1, y1, 0, 0);
                        }
                    // The last charge frame flashes the field.
                    if (stcnt == 1) {
                        apc.applet.flashField(180); // White screen
                    }
                    if (stcnt <= 0 && (1000 + cnt - shcnt) % 25 == 0) {
                        apc.mySound.playWave(apc.wvid, 3,
                                (shcnt > 20 * 3 ? 20 : 21),
                                (shcnt > 0 ? 0.8 : 0.6 - cnt * 0.003));
                    }
                    if (stcnt <= 0 && (1000 + cnt - shcnt) % 9 == 0) {
                        apc.applet.camera
                                .vibrate(shcnt > 0 ? 4 + lv1 * 2 : (4 + lv1 * 2)
                                        * (180 - cnt) / 180);
                    }
                    if (stcnt <= 0 && shcnt > 0) {
                        lvf = (magicCons << 16) / 144;
                        if (shcnt % 9 == 0) {
                            getTamaInstance(id, lv1).appear(x1, y1, 0, 10,
                                    _c.id, apc, this);
                            Effect e = new Effect(9, 60 + 120 + lv1 * 40, 60, apc);
                            e.setColor1(128, 255, 255);
                            e.r2 = 4;
                            e.g2 = 20 << 8;
                            e.apFirst(x1, y1, 0, 0);
                        }
                    }
                    // Offsets the end-of-run increment, pinning cnt at 2 through the charge and
                    // the beams. The wind-down from 2 to 180 starts only after shcnt reaches 0,
                    // and the vibration and sound fade over that stretch.
                    if (shcnt > 0)
                        cnt--;
                    if (cnt >= 180)
                        cnt = -1;
                }
                break;
            }
            case 51:
                // STOPSHOT uses sound 1 and fires lv shots at speed 3, 3.5 or 4, stepping 30
                // degrees.
                if (attack)
                    r = typicalWayShot(sx, sy, 3 + lv1 * 0.5, 0, lv, 30, 1, 1);
                break;
            case 52: {
                // MAGICALTIME shows a startup ring and resets sn to 0. sn is then the ring scale
                // in 0..1, shared with draw.
                if (cnt <= 1) {
                    if (!attack)
                        cnt = 0;
                    else {
                        Effect e = new Effect(9, 60 * 2 + lv1 * 40, 18, apc);
                        e.setColor1(255, 255, 255);
                        e.r2 = 4;
                        e.g2 = 40 << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                        sn = 0;
                        shcnt = 300;
                    }
                } else {
                    // Looks for an enemy near a point 110 pixels out along the raw r, with x
                    // mirrored by facing. 500*500 is passed as the search limit.
                    MyChara mc = apc.applet.searchEnemy(x + ((int) ((110 << 16) * Math.cos(this.r)))
                            * (toRight ? 1 : -1), y + ((int) ((110 << 16) * Math.sin(this.r))), _c.id, 500 * 500);
                    if (mc != null) {
                        int f = 30 - lv1 * 4;
                        // Each node (centre plus 2*lv satellites) fires on about 1.5% of frames.
                        // Node j sits (j+1)*f*sn pixels out at angle _getMagicalR(j-1), the same
                        // place draw puts it, with f = 30, 26 or 22.
                        for (int j = 0; j < 1 + lv * 2; j++) {
                            if (Random.d() > 0.015)
                                continue;
                            int x1 = x;
                            int y1 = y;
                            int id1 = (int) (Random.d() * 10);
                            if (j > 0) {
                                double ir = _getMagicalR(j - 1);
                                x1 += (int) (Math.cos(ir) * (j + 1 << 16) * sn * f);
                                y1 += (int) (Math.sin(ir) * (j + 1 << 16) * sn * f);
                            }
                            double cos = (mc.x - x1) / 65536.0;
                            double sin = (mc.y - y1) / 65536.0;
                            double a = 1 / Math.sqrt(cos * cos + sin * sin);
                            double cos2 = cos * a, sin2 = sin * a;
                            Tama tt = getTamaInstance(id, id1);
                            // A draw picks pattern id1 in 0..9 and its row-52 entry. 0 to 2 fire
                            // one shot at speed 3, 5 or 7. 3 and 5 fan that many shots. 4 and 6
                            // fire 3 or 5 shots in a line. 7 to 9 fire one shot at speed 5.
                            if (id1 <= 2) {
                                tt.appear(x1, y1, cos2 * (3 + id1 * 2), sin2 * (3 + id1 * 2),
                                        _c.id, apc, this);
                            } else if (id1 == 3 || id1 == 5) {
                                int n = id1;
                                for (int i = 0; i < n; i++) {
                                    // Fan spacing is 2/(2+n) radians: n = 3 gives -0.4, 0 and 0.4,
                                    // and n = 5 gives steps of 2/7 around the centre.
                                    double r1 = (i - n / 2) * 2.0 / (2 + n);
                                    double cos1 = Math.cos(r1);
                                    double sin1 = Math.sin(r1);
                                    tt.appear(x1, y1, 5 * (cos2 * cos1 - sin2
                                            * sin1), 5 * (cos2 * sin1 + sin2
                                            * cos1), _c.id, apc, this);
                                    if (i + 1 < n)
                                        tt = getTamaInstance(id, id1);
                                }
                            } else if (id1 == 4 || id1 == 6) {
                                // n = id1 - 1 shots share one direction with speeds 5 + i - n/2:
                                // 4, 5, 6 for id1 4, or 3 to 7 for id1 6.
                                int n = id1 - 1;
                                for (int i = 0; i < n; i++) {
                                    tt.appear(x1, y1, (5 + i - (n / 2)) * cos2,
                                            (5 + i - (n / 2)) * sin2, _c.id,
                                            apc, this);
                                    if (i + 1 < n)
                                        tt = getTamaInstance(id, id1);
                                }
                            } else {
                                double spd = 5;
                                tt.appear(x1, y1, cos2 * spd, sin2 * spd,
                                        _c.id, apc, this);
                            }
                            // effect
                            Effect e = new Effect(9, 65, 24, apc);
                            e.setColor1(255, 255, 255);
                            e.r2 = 4;
                            e.g2 = 8 << 8;
                            e.apFirst(x1, y1, 0, 0);
                        }
                    }
                    if (cnt % 40 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 15, 1);
                    }
                    // Drains 26000 per frame, about 0.4 points.
                    lvf = 26000;
                    // Below 1000000 (about 15.3 points) the rings shrink by 1/30 per frame.
                    // Otherwise they grow over the first 16 frames (cnt/16) and stay at full size.
                    // The cast ends once charge drops under 80000, about 1.2 points.
                    if (cnsp < 1000000) {
                        sn -= (sn > 0.03333333333 ? 0.0333333333333 : 0);
                    } else if (cnt < 16)
                        sn = cnt * 0.0625;
                    else
                        sn = 1;
                    if (cnsp < 80000) {
                        cnt = -1;
                        shcnt = 0;
                    }
                }
                break;
            }
            case 53:
                // THUNDERSHOT fires 3, 5 or 7 shots along one line with speeds (i+1)*50/(num+10).
                // At level 1 those are 3.85, 7.69 and 11.54, so the shots string out along the
                // aim.
                if (attack) {
                    _rdetect();
                    int num = 3 + lv1 * 2;
                    for (int i = 0; i < num; i++) {
                        getTamaInstance(
                                id,
                                0)
                                .appear(x, y, cs * (i + 1) * (50.0) / (num + 10), sn * (i + 1) * (50.0) / (num + 10), _c.id, apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 11, 1);
                    Effect e = new Effect(9, 14 + 6 + lv1 * 5, 24, apc);
                    e.setColor1(128, 255, 255);
                    e.r2 = 2;
                    e.g2 = 6 << 8;
                    e.apFirst(x, y, 0, 0);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 54: {
                // DBARRIER uses the same counter scheme as BARRIER with different setBarrier
                // arguments.
                if (cnt <= 1 ) {
                    if (attack) {
                        _c.setBarrier(1, 960, 1024);
                        apc.mySound.playWave(apc.wvid, 3, 8, 1);
                        r = magicCons;
                        cnt = 60;
                    } else
                        cnt = 0;
                } else if (_c.brrTime > 0)
                    cnt = 60 + 240;
                else if (_c.brrTime < -35)
                    cnt = 60;
                else if (cnt >= 360)
                    cnt = -1;
                break;
            }
            case 55: {
                // BOMBMAGIC charges for 30 frames with its ring in effect. At cnt 31 a type-4
                // field of radius 120, 140 or 160 and damage 20, 28 or 36 goes off and the cost is
                // reported.
                if (cnt <= 1) {
                    stcnt = 30;
                    if (attack) {
                        Effect e = new Effect(10, 80 + lv1 * 40, 30, apc);
                        e.setColor1(96, 96, 96);
                        e.r2 = 3;
                        e.g2 = (13 + lv1 * 3) << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                    } else
                        cnt = 0;
                } else if (stcnt <= 0) {
                    if (cnt == 30 + 1) {
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        int flnm = 60 * 2 + lv1 * 20;
                        af.appear(4, x, y, flnm, 20 + lv1 * 8,
                                20, _c.id);
                        Effect e = new Effect(7, flnm, 20, apc);
                        e.apFirst(x, y, 0, 0);
                        r = magicCons;
                        apc.applet.randomDot(x, y, Color.WHITE, Color.WHITE,
                                Color.WHITE, Color.WHITE, 80 + lv1 * 16, 12, 30 + lv1 * 10, 8 + lv1 * 2, 0.0);
                        apc.mySound.playWave(apc.wvid, 3, 7, 1);
                        apc.mySound.playWave(apc.wvid, 3, 7, 1);
                        shcnt = 100;
                        // sn now holds the number of follow-up blasts: 3, 6 or 10.
                        sn = lv == 1 ? 3 : lv == 2 ? 6 : 10;
                    }
                    // Follow-up blasts land at a random angle and a distance of two draws summed
                    // times 60 + 14*lv1 pixels, with radius 60 to 90 and damage 16.
                    if (cnt == 45) {
                        double r1 = Random.d() * 3.141592653589793 * 2.0;
                        double rr = (Random.d() + Random.d()) * ((60 + lv1 * 14) << 16);
                        int x1 = x + (int) (rr * Math.cos(r1));
                        int y1 = y + (int) (rr * Math.sin(r1));
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        int flnm = 60 + (int) (Random.d() * 30);
                        af.appear(4, x1, y1, flnm, 16, 3, _c.id);
                        Effect e = new Effect(7, flnm, 4, apc);
                        e.apFirst(x1, y1, 0, 0);
                        apc.applet.randomDot(x1, y1, Color.WHITE, Color.WHITE,
                                Color.WHITE, Color.WHITE, 50 + lv1 * 18, 12,
                                17 + lv1 * 3,
                                7 + lv1 * 2, 0.0);
                        apc.mySound.playWave(apc.wvid, 3, 7, 1);
                        sn--;
                        // While blasts remain, cnt is wound back by 3 to 14 frames at level 1, or
                        // 3 to 8 at level 3, so cnt == 45 comes round again. After the last blast
                        // nothing rewinds, cnt reaches 46 and the cast ends.
                        if (sn > 0.5)
                            cnt -= (int) (Random.d() * (12 - lv1 * 3) + 3);
                    }
                    if (cnt == 46) {
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            }
            case 56:
                // MULTIWAY fans 1 + 2*lv small shots (row 56 index 0) at 35, 25 or 15 degrees. It
                // adds 2*lv large slow shots (index 1, speed 2) placed half a step between them,
                // reusing the cs and sn set by typicalWayShot.
                if (attack) {
                    r = typicalWayShot(sx, sy, 4, 0, id, 0, 1 + lv * 2, 45 - lv
                            * 10, 0, 1);
                    double spd = 2;
                    double vx = spd * cs;
                    double vy = spd * sn;
                    for (int i = 0; i < lv * 2; i++) {
                        // Offsets are deg times ((i+1)/2 with alternating sign) + 0.5: +0.5, -0.5,
                        // +1.5, -1.5 steps, filling the gaps of the fan.
                        double vr = Math.toRadians((45 - lv * 10)
                                * ((i + 1) / 2 * ((i & 1) == 0 ? +1 : -1) + 0.5));
                        double cs1 = Math.cos(vr);
                        double sn1 = Math.sin(vr);
                        getTamaInstance(id, 1).appear(x, y, vx
                                * cs1 - vy * sn1, vx * sn1 + vy * cs1, _c.id,
                                apc, this);
                    }
                }
                break;
            case 57: {
                // MULTIWAVE fires 6, 9 or 12 small shots around the circle, plus as many large
                // slow ones rotated half a step, at 2*pi*(i + 0.5)/num.
                if (attack) {
                    int num = (3 + lv * 3);
                    r = typicalWaveShot(sx, sy, 4, 0, 0, num, 0, 1);
                    double spd = 2;
                    double vx = spd * cs;
                    double vy = spd * sn;
                    for (int i = 0; i < num; i++) {
                        double ast = 2 * Math.PI * (i + 0.5) / num;
                        double cos = Math.cos(ast);
                        double sin = Math.sin(ast);
                        getTamaInstance(id, 1).appear(x, y, vx * cos - vy
                                * sin, vx * sin + vy * cos, _c.id, apc, this);
                    }
                }
                break;
            }
            case 58: {
                // FLAMETHROWER charges for 30 frames with sparks. One frame before the charge ends
                // it aims and sets shcnt = cnsp >> 15, two frames per point.
                if (cnt <= 1) {
                    stcnt = 30;
                    if (attack) {
                        Color cr = new Color(0xff, 0xc0, 0x00);
                        apc.applet.randomDotD(x, y, Color.RED, Color.RED, cr,
                                cr, 10 + lv1 * 5, 30, 3, 10 + lv1 * 3);
                    } else
                        cnt = 0;
                } else if (stcnt == 0 + 1) {
                    _rdetect();
                    shcnt = cnsp >> 15;
                } else if (stcnt <= 0) {
                    if ((cnt & 1) != 0) {
                        apc.mySound.playWave(
                                apc.wvid,
                                3,
                                2,
                                lv == 1 ? 0.65 : (lv == 2 ? 0.75 : 0.85));
                    }
                    // turn the aim gradually toward the detected direction
                    rr = toRight ? rr : Math.PI - rr;
                    while (this.r - rr > Math.PI)
                        this.r -= 2 * Math.PI;
                    while (rr - this.r > Math.PI)
                        this.r += 2 * Math.PI;
                    // After unwrapping, r moves 1/16 of the way from the previous aim to the new
                    // input each frame. With a previous aim of 0 and an input of 0.8 radians, the
                    // first frame gives 0.05.
                    this.r = (this.r + rr * 15) * 0.0625;
                    _rdetect();
                    // A flame leaves every 4, 3 or 2 frames. It uses a random one of the seven
                    // row-58 variants at speed 7, 8.2 or 9.4, with up to ±2 sideways jitter.
                    if (cnt % (4 - lv1) == 0) {
                        Tama ta = getTamaInstance(id, (int) (Random.d() * 7));
                        double spd = 7 + lv1 * 1.2;
                        ta.appear(x, y, spd * cs - (Random.d() - 0.5) * 4
                                * sn, spd * sn + (Random.d() - 0.5) * 4
                                * cs, _c.id, Random.d() * 60,
                                apc, this);
                    }
                    // About half a point per frame, which matches shcnt's two frames per point.
                    // The stream ends when shcnt or the charge runs out.
                    lvf = 32767;
                    if (shcnt <= 0 || cnsp < (1 << 16)) {
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            }
            case 59:
                // The pose is chosen once, when stcnt is still 0 on the first frame: pose 3 above
                // 100 points of charge, else pose 2. stcnt is 30 on every later waiting frame.
                if (cnt <= 1) {
                    if (stcnt == 0)
                        if (cnsp > (100 << 16)) {
                            pose = 3;
                        } else
                            pose = 2;
                    stcnt = 30;
                    if (attack) {
                        Effect e = new Effect(10, 60 + lv1 * 16, 30, apc);
                        e.setColor1(255, 255, 0);
                        e.r2 = 1;
                        e.g2 = 5 << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                    } else
                        cnt = 0;
                } else if (stcnt == 0 + 1) {
                    // One frame before the 30-frame charge ends, shcnt is set to 300 and the aim
                    // is taken.
                    shcnt = 300;
                    _rdetect();
                } else if (stcnt <= 0) {
                    rr = toRight ? rr : Math.PI - rr;
                    while (this.r - rr > Math.PI)
                        this.r -= 2 * Math.PI;
                    while (rr - this.r > Math.PI)
                        this.r += 2 * Math.PI;
                    this.r = (this.r + rr * 15) * 0.0625;
                    _rdetect();
                    // A star leaves every 3 frames of shcnt at speed 1.8, 2.1 or 2.4. A random
                    // sideways part of up to half that speed is added.
                    if (shcnt % (3) == 0) {
                        double ast = (Random.d() - 0.5)
                                * (1.8 + lv1 * 0.3);
                        getTamaInstance(id, lv1).appear(x, y,
                                (1.8 + lv1 * 0.3) * cs - sn * ast,
                                (1.8 + lv1 * 0.3) * sn + cs * ast,
                                _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 2, 14, 0.35);
                    }
                    if ((shcnt & 15) == 0) {
                        Effect e = new Effect(9, 40 + lv * 7, 36, apc);
                        e.setColor1(255, 255, 128);
                        e.r2 = 0;
                        e.g2 = -1;
                        e.apFirst(x, y, 0, 0);
                    }
                    if (((shcnt + 21) & 31) == 0) {
                        Effect e = new Effect(10, 60 + lv1 * 16, 20, apc);
                        e.setColor1(255, 255, 0);
                        e.r2 = 1;
                        e.g2 = 5 << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                    }
                    // Drains 90000 per frame, about 1.37 points. Only a charge below 300000, about
                    // 4.6 points, ends the stream.
                    lvf = 90000;
                    if (cnsp < 300000) {
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            case 60:
                if (attack) {
                    r = typicalShot(sx, sy, 3.6, 0, 0, 1);
                }
                break;
            case 61: {
                // DARKMETEOR charges for 180 frames. A swirl gathers 64 pixels ahead and 250
                // pixels above during the first 90.
                if (cnt <= 1) {
                    stcnt = 60 * 3;
                    if (!attack)
                        cnt = 0;
                } else {
                    int x1 = x + (64 * (toRight ? 1 << 16 : -1 << 16));
                    int y1 = y - (250 * 65536);
                    if (cnt <= 90) {
                        if (cnt % 9 == 0) {
                            Effect e = new Effect(9, 100 + lv1 * 50, 20, apc);
                            e.setColor1(32, 0, 96);
                            e.r2 = 1;
                            e.g2 = 14 + lv1 * 4 << 8;
                            e.apFirst(x1, y1, 0, 0);
                            Effect e2 = new Effect(10, 10 + lv1 * 3, 20, apc);
                            e2.setColor1(32, 0, 96);
                            e2.r2 = 1;
                            e2.g2 = 3 << 8;
                            e2.apFirst(x, y, 0, 0);
                        }
                    }
                    if (cnt == 90) {
                        // At cnt 90 the meteor appears at the gathering point with a tiny drift,
                        // and the cost is reported.
                        getTamaInstance(id, lv1).appear(x1, y1,
                                toRight ? 0.008 : -0.008, 0.03, _c.id, apc, this);
                        Effect e2 = new Effect(9, 150 + lv1 * 50, 20, apc);
                        e2.setColor1(32, 0, 96);
                        e2.r2 = 4;
                        e2.g2 = 28 + lv1 * 8 << 8;
                        e2.apFirst(x1, y1, 0, 0);
                        r = magicCons;
                        apc.mySound.playWave(apc.wvid, 2, 1, 1);
                    }
                    // shcnt starts its 40-frame tail at cnt 180, as stcnt runs out, so the cast
                    // ends about 40 frames later.
                    if (cnt == 180)
                        shcnt = 40;
                    if (stcnt <= 0 && shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 62: {
                // GLOW charges for 180 frames with a type-13 effect started at the attack frame.
                if (cnt <= 1) {
                    stcnt = 180;
                    if (!attack)
                        cnt = 0;
                    else {
                        int x1 = x;
                        int y1 = y;
                        Effect e = new Effect(13, 200 + lv1 * 20, 180, apc);
                        e.apFirst(x1, y1, 0, 0);
                    }
                } else {
                    // tt counts from cnt 150. tt 0 starts the blast effect with r1 = lv, and tt 0
                    // to 60 plays a sound every 10 frames.
                    int tt = cnt - 180 + 30;
                    if (tt == 0) {
                        Effect e = new Effect(14, 1000, 73, apc);
                        e.r1 = lv;
                        e.apFirst(x, y, 0, 0);
                    }
                    if (tt >= 0 && tt <= 60 && tt % 10 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 17, 1);
                    }
                    // The shake builds from tt 10, holds at 20 until tt 150, then falls by one
                    // every 3 frames.
                    if (tt < 10)
                        ; // silent
                    else if (tt <= 150)
                        apc.applet.camera.vibrate(tt < 50 ? tt - 5 : 20);
                    else if (tt < 60 * 3 + 30)
                        apc.applet.camera.vibrate(20 - (tt - 150) / 3);
                    // At tt 30 (cnt 180) the type-6 field starts with radius 90 and first damage
                    // 32, 42 or 60. The cost is reported here, and shcnt = 180 sets the remaining
                    // duration.
                    if (tt == 30) {
                        attackField = new AttackField(apc);
                        attackField.mcurrent = this;
                        attackField.appear(
                                6,
                                x,
                                y,
                                30 * 3,
                                lv1 == 0 ? 32
                                        : (lv1 == 1 ? 42 : 60),
                                60, _c.id);
                        r = magicCons;
                        shcnt = 180;
                    }
                    // The field's d grows by 10 per frame until tt 60 and by 20 afterwards. At tt
                    // 45 its damage drops to 9, 12 or 16.
                    if (tt >= 30) {
                        attackField.d += (tt < 60 ? 10 : 20);
                        if (tt == 45) {
                            attackField.dmg = (lv1 == 0 ? 9 : lv1 == 1 ? 12 : 16);
                        }
                        // At tt 70 the field's mcurrent is cleared, so this spell stops being its
                        // owner for the rest of its life.
                        if (tt == 30 + 40)
                            attackField.mcurrent = null;
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            }
            case 63:
                if (attack) {
                    // RAISING's shot count is (cnsp/cost) * (4 + 1.5*lv1), shifted back to whole
                    // numbers. With cost 10 and 50 points at level 1: 327680 * 4 >> 16 = 20.
                    int num = (int) (cnsp / magicCons * (4 + lv1 * 1.5)) >> 16;
                    for (int i = 0; i < num; i++) {
                        Tama ta = getTamaInstance(id, 0);
                        // Horizontal spread widens with the shot count (num + 10) * 0.7, while the
                        // vertical term d - 0.8 throws most shots upward.
                        ta.appear(x, y, (Random.d() - 0.5) * (num + 10) * 0.7,
                                (Random.d() - 0.8) * 7.0, _c.id, apc, this);
                    }
                    Effect e = new Effect(9, num * 4, 8, apc);
                    e.setColor1(255, 192, 255);
                    e.r2 = 2;
                    e.g2 = 5 << 8;
                    e.apFirst(x, y, 0, 0);
                    apc.mySound.playWave(apc.wvid, 2, 13, lv == 1 ? 0.8
                            : (lv == 2 ? 0.9 : 1));
                    // Leaves 130000 of charge, about 2 points, and spends the rest in this frame.
                    lvf = cnsp - 130000;
                    cnt = -1;
                }
                break;
            case 64: {
                // MULTIMISSILE waits 8 frames after a charge ring, then fires 5, 9 or 15 missiles
                // in one frame.
                if (cnt <= 1) {
                    stcnt = 8;
                    if (attack) {
                        Effect e = new Effect(10, 18 + lv1 * 4, 8, apc);
                        e.setColor1(255, 192, 192);
                        e.r2 = 1;
                        e.g2 = 4 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else {
                        cnt = 0;
                    }
                } else if (stcnt <= 0) {
                    _rdetect();
                    // Each missile's velocity is the aim times 4, 5.5 or 7, plus a random vector
                    // of up to that speed + 1 in a random direction.
                    int num = lv == 1 ? 5 : (lv == 2 ? 9 : 15);
                    double v = 4 + lv1 * 1.5;
                    for (int i = 0; i < num; i++) {
                        double ar = Random.d() * 3.141592653589793 * 2.0;
                        double xr = Random.d() * (v + 1);
                        Tama ta = getTamaInstance(id, 0);
                        ta.appear(x, y, cs * v + Math.cos(ar) * xr, sn
                                * v + Math.sin(ar) * xr, _c.id, apc, this);
                    }
                    Effect e = new Effect(9, num * 4, 8, apc);
                    e.setColor1(255, 192, 192);
                    e.r2 = 2;
                    e.g2 = 5 << 8;
                    e.apFirst(x, y, 0, 0);
                    apc.mySound.playWave(apc.wvid, 2, 12, lv == 1 ? 0.8
                            : (lv == 2 ? 0.9 : 1));
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 65:
                // NEOASSISTER takes its whole cost on the attack frame and shoots for itself until
                // cnt 1200.
                if (cnt <= 1) {
                    if (attack) {
                        r = magicCons;
                    } else
                        cnt = 0;
                } else {
                    // Every 75 frames, three inner points 120 degrees apart, rotating with
                    // cnt*0.12, each search about 45.8 pixels out (3000000 units). Each found
                    // enemy gets a speed-7 shot from the 36-pixel orb, with a random row-65
                    // variant.
                    if (cnt % 75 == 0) {
                        int num = 1 + lv * 2;
                        double vr = 0.12;
                        // rotation by 120 degrees
                        double cc = -0.5, scc = 0.8660254;
                        double cos = Math.cos(cnt * vr);
                        double sin = Math.sin(cnt * vr);
                        for (int i = 0; i < 3; i++) {
                            MyObj2 mc = apc.applet.searchEnemy(_c.x
                                    + (int) (cos * 3000000), _c.y
                                    + (int) (sin * 3000000), _c.id);
                            if (mc != null) {
                                Tama mt = getTamaInstance(id, (int) (Random.d() * 8));
                                double cos2 = (mc.x - _c.x) / 65536.0 - (cos * 36);
                                double sin2 = (mc.y - _c.y) / 65536.0 - sin * 36;
                                double r2 = 1 / Math.sqrt(cos2 * cos2 + sin2 * sin2);
                                double spd = 7;
                                mt.appear(_c.x + (int) (cos * 36 * 65536.0),
                                        _c.y + (int) (sin * 36 * 65536.0), cos2 * r2
                                                * spd, sin2 * r2 * spd, _c.id, apc,
                                        this);
                            }
                            double ocos = cos;
                            cos = ocos * cc - sin * scc;
                            sin = ocos * scc + sin * cc;
                        }
                        // Levels 2 and 3 add 2 or 4 outer points, rotating the other way with
                        // -cnt*0.08. They search about 91.6 pixels out and shoot from 64 pixels,
                        // matching the outer ring in draw.
                        if (num > 3) {
                            num -= 3;
                            double bcos = Math.cos(6.283185307179586 / num);
                            double bsin = Math.sin(6.283185307179586 / num);
                            cos = Math.cos(-cnt * 0.08);
                            sin = Math.sin(-cnt * 0.08);
                            for (int i = 0; i < num; i++) {
                                MyObj2 mc = apc.applet.searchEnemy(_c.x
                                        + (int) (cos * 6000000), _c.y
                                        + (int) (sin * 6000000), _c.id);
                                if (mc != null) {
                                    Tama mt = getTamaInstance(id, (int) (Random.d() * 8));
                                    double cos2 = (mc.x - _c.x) / 65536.0
                                            - (cos * 64);
                                    double sin2 = (mc.y - _c.y) / 65536.0 - sin * 64;
                                    double r2 = 1 / Math
                                            .sqrt(cos2 * cos2 + sin2 * sin2);
                                    double spd = 7;
                                    mt.appear(_c.x + (int) (cos * 64 * 65536.0),
                                            _c.y + (int) (sin * 64 * 65536.0), cos2
                                                    * r2 * spd, sin2 * r2 * spd,
                                            _c.id, apc, this);
                                }
                                double ocos = cos;
                                cos = ocos * bcos - sin * bsin;
                                sin = ocos * bsin + sin * bcos;
                            }
                        }
                    }
                    if (cnt >= 1200)
                        cnt = -1;
                    if (cnt % 180 == 0)
                        apc.mySound.playWave(apc.wvid, 3, 15, 0.8);
                }
                break;
            case 66: {
                // MAJOR_C charges for 10 frames. At cnt 11 shcnt starts at 70, and shots leave at
                // shcnt 70, 50, 30 and 0, four in all.
                if (cnt <= 1) {
                    stcnt = 10;
                    if (attack) {
                        Effect e = new Effect(10, 30 + lv1 * 10, 10, apc);
                        e.setColor1(0, 128, 255);
                        e.r2 = 3;
                        e.g2 = 4 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else {
                        cnt = 0;
                    }
                } else {
                    if (cnt == 10 + 1)
                        shcnt = 70;
                    if (stcnt <= 0 && (shcnt == 70 || shcnt == 50 || shcnt == 30 || shcnt == 0)) {
                        _rdetect();
                        MyChara mc = apc.applet.searchEnemy(x + (int) (cs * (70 << 16)), y + (int) (sn * (70 << 16)), _c.id, 70*70);
                        if (mc != null) {
                            // Each shot re-aims at the enemy nearest a point 70 pixels ahead,
                            // using MyChara.getPredictionR at speed 7. The enemy's y2 is taken as
                            // 0 when bit 2 of its boundFlag is set and y2 is positive.
                            double r2 = MyChara.getPredictionR((mc.x - x) / 65536.0, (mc.y - y) / 65536.0, mc.x2, (mc.boundFlag & 2) != 0 && mc.y2 > 0 ? 0 : mc.y2, 7);
                            cs = Math.cos(r2);
                            sn = Math.sin(r2);
                        }
                        // The row-66 index is lv1*4 plus the shot number, so each level has its
                        // own four shots.
                        getTamaInstance(id, lv1 * 4 + (shcnt == 70 ? 0 : shcnt == 50 ? 1 : shcnt == 30 ? 2 : 3)).appear(x, y, cs * 7.0, sn * 7.0, _c.id, apc, this);
                        // The first three shots drain a fifth of the cost each and the last two
                        // fifths. At cost 60 that is 12, 12, 12 and 24.
                        lvf = (magicCons << (shcnt == 0 ? 17 : 16)) / 5;
                        apc.mySound.playWave(apc.wvid, 2, 0, shcnt == 0 ? 1 : 0.9);
                        if (shcnt == 30) {
                            apc.applet.randomDotD(x, y, new Color(0, 192, 255), Color.WHITE, new Color(0, 128, 192), Color.WHITE, 12, 30, 10, 10 + lv1 * 5);
                        }
                    }
                    if (stcnt <= 0 && shcnt == 0) {
                        cnt = -1;
                    }
                }
                break;
            }
            case 69:
                // Ids 69 to 75 fire quieter single shots from their own rows; case 72 fans three
                // and cases 74 and 75 spawn one shot directly.
                if (attack) {
                    r = typicalShot(sx, sy, 5, 0, 0, 0.8);
                }
                break;
            case 70:
                if (attack) {
                    r = typicalShot(sx, sy, 4, 0, 0, 0.7);
                }
                break;
            case 71:
                if (attack) {
                    r = typicalShot(sx, sy, 4, 0, 0, 0.8);
                }
                break;
            case 72:
                if (attack) {
                    // Three shots at 30-degree steps from row 72 index 1, whose level 0 and 1
                    // entries are one shared object.
                    r = typicalWayShot(sx, sy, 4, 0, id, 1, 3, 30, 0, 0.8);
                }
                break;
            case 73:
                if (attack) {
                    r = typicalShot(sx, sy, 6, 0, 0, 0.7);
                }
                break;
            case 74:
                if (attack) {
                    _rdetect();
                    // A lobbed shot lifted by 4, with a random start value up to 60.
                    getTamaInstance(id, 1).appear(x, y, 4.0 * cs, 4.0 * sn - 4.0, _c.id, Random.d() * 60, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 0.8);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 75: {
                // Places a shot with no velocity 100 pixels out along the aim, with a flash effect
                // there.
                if (attack) {
                    _rdetect();
                    int x1 = x + (int) (cs * (100 << 16));
                    int y1 = y + (int) (sn * (100 << 16));
                    getTamaInstance(id, 1).appear(x1, y1,
                            0, 0, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 0.8);
                    Effect e = new Effect(10, 40, 12, apc);
                    e.setColor1(255, 240, 255);
                    e.r2 = 4;
                    e.g2 = 3 << 8;
                    e.apFirst(x1, y1, 0, 0);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            default:
                // Unknown ids, including 67 and 68, end the cast at once.
                cnt = -1;
                break;
            }
        } else {

            // Enemy spells name their shot rows (77 to 79) and report fixed amounts of 1, 51, 101
            // or 151.
            switch (id) {
            case 76:
                if (attack) {
                    // A single row-77 shot at speed 5 with sound 0, costed by PARAM[76].
                    r = typicalShot(sx, sy, 5, 0, 77, 0, 0, 1);
                }
                break;
            case 77:
                if (attack) {
                    r = typicalWayShot(sx, sy, 4, 0, 77, 0, 3, 30, 0, 1);
                }
                break;
            case 78:
                if (attack) {
                    // Lobs one row-77 index-1 shot at mc1, or straight up when mc1 is absent. The
                    // shot goes up at speed 10 with a little random horizontal jitter.
                    Tama mt = getTamaInstance(77, 1);
                    double dx = 0, dy = 0;
                    if (mc1 != null) {
                        dx = (mc1.x - x) / 65536.0;
                        dy = (mc1.y - y) / 65536.0;
                    }
                    double spd;
                    // With 0.12 as the y3 of row 77 index 1, the shot's height follows -10t +
                    // 0.06t². Solving for the target's dy gives flight time t = (10 + sqrt(100 +
                    // 0.24dy)) * 8.33, and dx/t is the horizontal speed. A target too high to
                    // reach, above 416 pixels up, uses 160 frames instead.
                    if (100 + 0.24 * dy < 0) {
                        spd = 160.0;
                    } else {
                        spd = (10 + Math.sqrt(100 + 0.24 * dy)) * 8.3333333333333;
                    }
                    mt.appear(x, y,
                            dx / spd + (Random.d() - 0.5) * (Random.d() - 0.5)
                                    * 3, -10, _c.id, apc, null);
                    apc.mySound.playWave(apc.wvid, 2, 2, 1);
                    apc.applet.randomDot(x, y, 0, -8, Color.RED, Color.BLACK,
                            Color.WHITE, Color.RED, 8, 20, 4, 8, -0.2);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 79:
                if (attack) {
                    r = typicalShot(sx, sy, 3.5, 0, 77, 0, 0, 1);
                }
                break;
            case 80: {
                // Enemy 80 sets a burst of 80, 88 or 96 frames. Volleys fire whenever shcnt % (24
                // - 4*lv1) is 7 and shcnt is at least 16; other frames only play a faint sound.
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                        shcnt = 80 + lv1 * 8;
                    } else
                        cnt = 0;
                } else {
                    // Each volley lobs nine shots at mc1 with the same flight-time solve as enemy
                    // 78, using launch speed 12: t = (12 + sqrt(144 + 0.24dy)) * 8.33, or 180
                    // frames if unreachable. Jitter spreads them around the target.
                    if (shcnt >= 4 * 4 && shcnt
                            % (24 - lv1 * 4) == 7) {
                        double dx = 0, dy = 0;
                        if (mc1 != null) {
                            dx = (mc1.x - x) / 65536.0;
                            dy = (mc1.y - y) / 65536.0;
                        }
                        double spd;
                        if (144 + 0.24 * dy < 0) {
                            spd = 180.0;
                        } else {
                            spd = (12 + Math.sqrt(144 + 0.24 * dy)) * 8.3333333333333;
                        }
                        double inv = 1.0 / spd;
                        double vx = dx * inv;
                        double num = 9;
                        for (int i = 0; i < num; i++) {
                            Tama mt = getTamaInstance(77, 1);
                            mt.appear(x, y, dx * inv
                                    + (Random.d() - 0.5) * (Random.d() - 0.5)
                                    * 14, -12 + (Random.d() - 0.5)
                                    * (Random.d() - 0.5) * 12, _c.id, apc, null);
                        }
                        apc.mySound.playWave(apc.wvid, 3, 2, 1);
                        apc.mySound.playWave(apc.wvid, 3, 2, 1);
                        apc.applet.randomDot(x, y, 0, -10, Color.RED,
                                Color.BLACK, Color.WHITE, Color.RED, 32,
                                30, 4 * 2, 12, -0.15);
                        apc.applet.camera.vibrate(30);
                    } else if ((shcnt & 3) != 0) {
                        apc.mySound.playWave(apc.wvid, 3, 2, 0.30);
                    }
                    if (shcnt <= 1)
                        cnt = -1;
                }
                break;
            }
            case 81:
                if (attack) {
                    r = typicalShot(sx, sy, 3.5, 0, 77, 2, 1, 1);
                }
                break;
            case 82:
                if (attack) {
                    // Enemy 82 puts a barrier on the caster and ends.
                    _c.setBarrier(165, 1800, 1);
                    apc.mySound.playWave(apc.wvid, 3, 8, 1);
                    r = 51;
                    cnt = -1;
                }
                break;
            case 83:
                if (attack) {
                    // A row-77 index-3 shot plus three index-4 followers. The followers start
                    // about 5 frames of travel behind (327670 / 65536 ≈ 5) with start values 0, 20
                    // and 40, reusing the cs and sn from typicalShot.
                    r = typicalShot(sx, sy, 3.8, 0, 77, 3, 0, 1);
                    double vx = 3.8 * cs;
                    double vy = 3.8 * sn;
                    double ivy = 20;
                    Tama mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy * 2, apc, this);
                }
                break;
            case 84:
                if (attack) {
                    // The same head-and-three-followers group as enemy 83, in three directions.
                    _rdetect();
                    double spd = 3.8;
                    double vx = spd * cs;
                    double vy = spd * sn;
                    Tama mt;
                    mt = getTamaInstance(77, 3);
                    mt.appear(x, y, vx, vy, _c.id, apc, this);
                    double ivy = 20;
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy * 2, apc, this);
                    // The side directions use cos 0.707 and sin 0.5, which is not a unit rotation:
                    // they turn about 35 degrees and move at about 0.87 of 3.8, roughly 3.29.
                    double cs2 = spd * 0.707 * cs - spd * 0.5 * sn;
                    double sn2 = spd * 0.5 * cs + spd * 0.707 * sn;
                    mt = getTamaInstance(77, 3);
                    mt.appear(x, y, cs2, sn2, _c.id, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs2 * 327670.0), y - (int) (sn2
                            * 327670.0), cs2, sn2, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs2 * 327670.0), y - (int) (sn2
                            * 327670.0), cs2, sn2, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs2 * 327670.0), y - (int) (sn2
                            * 327670.0), cs2, sn2, _c.id, ivy * 2, apc, this);
                    double cs3 = spd * 0.707 * cs + spd * 0.5 * sn;
                    double sn3 = -spd * 0.5 * cs + spd * 0.707 * sn;
                    mt = getTamaInstance(77, 3);
                    mt.appear(x, y, cs3, sn3, _c.id, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs3 * 327670.0), y - (int) (sn3
                            * 327670.0), cs3, sn3, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs3 * 327670.0), y - (int) (sn3
                            * 327670.0), cs3, sn3, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs3 * 327670.0), y - (int) (sn3
                            * 327670.0), cs3, sn3, _c.id, ivy * 2, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 85:
                if (attack) {
                    // Enemy 85 surrounds the caster with eight pairs of row-77 orbiters (indexes 5
                    // and 6). They are attached through positionCurrent, get start values in steps
                    // of 7.5, and take sx, sy as offsets.
                    Effect e = new Effect(9, 60 + 20, 24, apc);
                    e.setColor1(255, 128, 0);
                    e.r2 = 5;
                    e.g2 = 20 << 8;
                    e.apFirst(x, y, 0, 0);
                    e = new Effect(9, 60 + 35, 24, apc);
                    e.setColor1(255, 255, 255);
                    e.r2 = 5;
                    e.g2 = 7 << 8;
                    e.apFirst(x, y, 0, 0);
                    for (int id2 = 0; id2 < 8; id2++) {
                        double r2 = id2 * 60.0 / 8;
                        Tama mt = getTamaInstance(77, 5);
                        mt.positionCurrent = _c;
                        mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                        mt = getTamaInstance(77, 6);
                        mt.positionCurrent = _c;
                        mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                    }
                    r = 51;
                    cnt = -1;
                }
                break;
            case 86: {
                // Enemy 86 raises eight orbiter pairs (indexes 7 and 8) and runs a 90-frame shcnt.
                // At shcnt 2, eight index-10 shots fly outward from a 70-pixel ring in 45-degree
                // steps.
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                        shcnt = 90;
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = id2 * 60.0 / 8;
                            Tama mt = getTamaInstance(77, 7);
                            mt.positionCurrent = _c;
                            mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                            mt = getTamaInstance(77, 8);
                            mt.positionCurrent = _c;
                            mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                        }
                    } else
                        cnt = 0;
                } else {
                    if (shcnt == 37 - 35) {
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = (id2 * Math.PI) / 8 * 2;
                            double cos2 = Math.cos(r2);
                            double sin2 = Math.sin(r2);
                            Tama mt = getTamaInstance(77, 10);
                            mt.appear(_c.x + (int) (cos2 * 70 * 65536.0),
                                    _c.y + (int) (sin2 * 70 * 65536.0), cos2 * 4,
                                    sin2 * 4, _c.id, apc, this);
                        }
                    } else if (shcnt <= 0) {
                        // When shcnt runs out, eight homing index-9 shots leave a 60-pixel ring in
                        // 45-degree steps with flashes, and the cast ends.
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = (id2 * Math.PI) / 8 * 2;
                            double cos2 = Math.cos(r2);
                            double sin2 = Math.sin(r2);
                            Tama mt = getTamaInstance(77, 9);
                            int x1 = x + (int) (cos2 * 60 * 65536.0);
                            int y1 = y + (int) (sin2 * 60 * 65536.0);
                            mt.appear(x1, y1,
                                    cos2 * 4, sin2 * 4, _c.id, apc, this);
                            Effect e = new Effect(9, 60 - 20, 20, apc);
                            e.setColor1(255, 128, 0);
                            e.r2 = 5;
                            e.g2 = 8 << 8;
                            e.apFirst(x1, y1, 0, 0);
                        }
                        apc.mySound.playWave(apc.wvid, 2, 12, 1);
                        cnt = -1;
                    }
                }
                break;
            }
            case 87: {
                // Enemy 87 sets 210 frames and raises eight index-7 orbiters. At shcnt 120 a
                // second ring (index 11) joins, and ticking sounds quicken from every 20 frames to
                // every 15 below 60.
                if (cnt <= 1) {
                    if (attack) {
                        shcnt = 120 + 90;
                        r = 101;
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = id2 * 60.0 / 8;
                            Tama mt = getTamaInstance(77, 7);
                            mt.positionCurrent = _c;
                            mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                        }
                    }
                } else {
                    if (shcnt <= 60 * 2) {
                        if (shcnt == 60 * 2) {
                            for (int id2 = 0; id2 < 8; id2++) {
                                double r2 = id2 * 60.0 / 8;
                                Tama mt = getTamaInstance(77, 11);
                                mt.positionCurrent = _c;
                                mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                            }
                        }
                        if ((shcnt >= 60 && shcnt % 20 == 0)
                                || (shcnt < 60 && shcnt % 15 == 0)) {
                            apc.mySound.playWave(apc.wvid, 3, 29, 1);
                        }
                        // At shcnt 0 an index-12 core leaves along the aim at speed 3. Eight
                        // index-13 orbiters are attached to that core through positionCurrent, so
                        // they travel with it.
                        if (shcnt == 0) {
                            _rdetect();
                            double spd = 3;
                            Tama mt = getTamaInstance(77, 12);
                            mt.appear(x, y, cs * spd, sn * spd,
                                    _c.id, apc, this);
                            for (int id2 = 0; id2 < 8; id2++) {
                                double r2 = id2 * 60.0 / 8;
                                Tama mt2 = getTamaInstance(77, 13);
                                mt2.positionCurrent = mt;
                                mt2.appear(0, 0, 0, 0, _c.id, r2, apc, this);
                            }
                            apc.mySound.playWave(apc.wvid, 2, 7, 1);
                            cnt = -1;
                        }
                    }
                }
                break;
            }
            case 91:
                if (attack) {
                    // Two bouncing lobs from row 78 index 0, up at 4.8 and out at ±2.
                    getTamaInstance(78, 0).appear(x, y,
                            -2.0, -4.8, _c.id, apc, this);
                    getTamaInstance(78, 0).appear(x, y,
                            +2.0, -4.8, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 92:
                if (attack) {
                    // One row-78 shot with a random index of 1 to 5.
                    r = typicalShot(sx, sy, 4, 0, 78,
                            (int) (Random.d() * 5) + 1, 0, 0.8);
                }
                break;
            case 93:
                // Enemy 93 fires when shcnt is 40, 20 and 0, using indexes 8 - shcnt/20 = 6, 7 and
                // 8.
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 41 * 1;
                    } else
                        cnt = 0;
                } else {
                    // typicalShot ends the cast each time; setting cnt back to 1 while shcnt
                    // remains keeps the burst going, and the shot at 0 ends it.
                    if (shcnt % (20) == 0) {
                        typicalShot(sx, sy, 4.5, 0, 78, 8 - shcnt / 20, 0,
                                0.5);
                        if (shcnt > 0)
                            cnt = 1 + 0;
                    }
                }
                break;
            case 94:
                // Three bouncing lobs with slightly different backward drift and lift, like a
                // small spray.
                if (attack) {
                    _rdetect();
                    getTamaInstance(78, 9).appear(x, y, 2.2
                            * cs - 0.1 * (toRight ? 1 : -1), 2.2 * sn - 4.5,
                            _c.id, apc, this);
                    getTamaInstance(78, 9).appear(x, y, 2.2
                            * cs - 0.8 * (toRight ? 1 : -1), 2.2 * sn - 4.0,
                            _c.id, apc, this);
                    getTamaInstance(78, 9).appear(x, y, 2.2
                            * cs - 1.5 * (toRight ? 1 : -1), 2.2 * sn - 3.5,
                            _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 95:
                if (attack) {
                    _rdetect();
                    getTamaInstance(78, 9).appear(x, y, 2.8
                            * cs, 2.8 * sn - 3.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 96:
                if (attack) {
                    _rdetect();
                    getTamaInstance(78, 26).appear(x, y, 2.8
                            * cs, 2.8 * sn - 3.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 98:
                // Enemy 98 fires at shcnt 32, 24, 16, 8 and 0 with indexes 14 - shcnt/8 = 10 to
                // 14, restarting cnt like enemy 93.
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 33;
                    } else
                        cnt = 0;
                } else {
                    if (shcnt % (8) == 0) {
                        typicalShot(sx, sy, 4.5, 0, 78, 14 - shcnt / 8,
                                0, 0.4);
                        if (shcnt > 0)
                            cnt = 1 + 0;
                    }
                }
                break;
            case 99:
                if (attack) {
                    r = typicalShot(sx, sy, 3, 0, 78, 15, 1, 1);
                }
                break;
            case 100:
                // Enemy 100 runs for 300 frames with a tinted background for 420 frames. pose
                // becomes a bitmask of patterns already used, and sn the number still to fire, 17,
                // one per bit 0..16.
                if (cnt <= 1) {
                    if (attack) {
                        shcnt = 200 + 100;
                        r = 101;
                        pose = 0;
                        sn = 17;
                        apc.mySound.playWave(apc.wvid, 3, 32, 1);
                        apc.field.setTmpBackColor(new Color(0, 48, 96), 14*30);
                        apc.applet.flashField(20);
                    } else
                        cnt = 0;
                } else {
                    apc.applet.camera.vibrate(cnt > 300 ? 10 - cnt * 10 / 300 : 10);
                    if (shcnt <= 0) {
                        if (cnt > 420)
                            cnt = -1;
                    } else {
                        // Fires with probability sn/shcnt each frame, which spreads the remaining
                        // patterns over the remaining frames: 17/300, about 5.7%, at the start.
                        if (Random.d() < (sn / shcnt)) {
                            // pick a pattern that has not been used yet (bits of pose)
                            int un;
                            // Re-rolls patterns already used. While some but not all of the
                            // single-lob patterns (bits 4 to 11, mask 0xff0) are spent, other
                            // patterns are re-rolled 60% of the time, clustering the single lobs.
                            // Each pattern is drawn once, so 17 draws use up all bits.
                            do {
                                un = (int) (Random.d() * 17);
                            } while ((pose & (1 << un)) != 0
                                    || (un < 4 || un >= 12) && (pose & 0xff0) != 0
                                    && (pose & 0xff0) != 0xff0 && Random.d() < 0.6);
                            pose |= (1 << un);
                            // Patterns 0 and 1 fire a five-shot fan, 2 and 3 a wider slower fan,
                            // and 4 to 11 one random lob. 12 scatters eight shots, 13 to 15 are
                            // twelve-way rings at speeds 3.5, 3 and 4 from a random start, and 16
                            // places eight index-23 shots with start values 7.5 apart.
                            if (un <= 1) {
                                Tama mt = getTamaInstance(78, 16);
                                mt.appear(x, y, 0, -6, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, -0.8, -5.7, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, 0.8, -5.7, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, -1.6, -4.8, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, 1.6, -4.8, _c.id,
                                        apc, this);
                            } else if (un <= 3) {
                                Tama mt = getTamaInstance(78, 17);
                                mt.appear(x, y, 0, -3.8, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, -1.8, -3.5, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, 1.8, -3.5, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, -3.6, -2.9, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, 3.6, -2.9, _c.id,
                                        apc, this);
                            } else if (un <= 11) {
                                Tama mt = getTamaInstance(78, 18);
                                mt.appear(x, y,
                                        (Random.d() - 0.5) * 4, -5 - Random.d()
                                                * (2), _c.id, apc, this);

                            } else if (un == 12) {
                                double spd = 8;
                                for (int i = 0; i < 8; i++) {
                                    Tama mt = getTamaInstance(78, 19);
                                    mt.appear(x, y, (Random.d() - 0.5)
                                            * (spd), -7 - Random.d()
                                            * (spd / 2), _c.id, apc, this);
                                }
                            } else if (un == 13) {
                                double dr2 = 2 * Math.PI / 12;
                                double s = Random.d() * dr2;
                                for (int i = 0; i < 12; i++) {
                                    Tama mt = getTamaInstance(78, 20);
                                    mt.appear(x, y, Math.cos(i * dr2
                                            + s)
                                            * (3.5), Math.sin(i * dr2 + s)
                                            * (3.5), _c.id, apc, this);
                                }
                            } else if (un == 14) {
                                double dr2 = 2 * Math.PI / 12;
                                double s = Random.d() * dr2;
                                for (int i = 0; i < 12; i++) {
                                    Tama mt = getTamaInstance(78, 21);
                                    mt.appear(x, y, Math.cos(i * dr2
                                            + s)
                                            * (3),
                                            Math.sin(i * dr2 + s) * (3),
                                            _c.id, apc, this);
                                }
                            } else if (un == 15) {
                                double dr2 = 2 * Math.PI / 12;
                                double s = Random.d() * dr2;
                                for (int i = 0; i < 12; i++) {
                                    Tama mt = getTamaInstance(78, 22);
                                    mt.appear(x, y, Math.cos(i * dr2
                                            + s)
                                            * 4, Math
                                            .sin(i * dr2 + s) * 4, _c.id,
                                            apc, this);
                                }
                            } else if (un == 16) {
                                double dr = 60 / 8.0;
                                double s = Random.d() * dr;
                                for (int i = 0; i < 8; i++) {
                                    Tama mt = getTamaInstance(78, 23);
                                    mt.appear(x, y, 0, 0, _c.id, dr * i + s, apc, this);
                                }
                            }
                            sn--;
                        }
                    }
                }
                break;
            case 101:
                // Enemy 101 waits 20 frames, then releases twelve pairs of counter-rotating row-78
                // shots (indexes 24 and 25) with start values 5 apart from a random offset.
                if (cnt <= 1) {
                    if (attack) {
                        shcnt = 20;
                        r = 51;
                        apc.mySound.playWave(apc.wvid, 2, 15, 1);
                    } else
                        cnt = 0;
                } else {
                    if (shcnt <= 0) {
                        apc.applet.camera.vibrate(20);
                        double du = 5, s = Random.d() * du;
                        for (int i = 0; i < (16 * 3) * 4 / 16; i++) {
                            Tama mt = getTamaInstance(78, 24);
                            mt.appear(x, y, 0, 0, _c.id, du * i + s, apc, this);
                            mt = getTamaInstance(78, 25);
                            mt.appear(x, y, 0, 0, _c.id, du * i + s, apc, this);
                        }
                        // With at least one point of charge it pays 1 and repeats after 40 frames;
                        // otherwise the cast ends.
                        if (cnsp >= (1 << 16)) {
                            r = 1;
                            shcnt = 40;
                        } else
                            cnt = -1;
                    } else {
                        apc.applet.camera.vibrate(5);
                    }
                }
                break;
            case 105:
                if (attack) {
                    r = typicalShot(sx, sy, 6, 0, 79, 0, 0, 1);
                }
                break;
            case 106:
                if (attack) {
                    // Uses the three-sided typicalWaveShot overload. It fires five row-79 index-1
                    // shots 72 degrees apart, starting from a base velocity of 4 perpendicular to
                    // the aim, with the sign set by facing.
                    r = typicalWaveShot(sx, sy, 0, (toRight ? -4 : 4), 79,
                            1, 5, 0, 1);
                }
                break;
            case 107:
            case 108:
                // Enemies 107 and 108 fix the aim on the attack frame. They fire seven shots at
                // speed 5, one every 5 frames of shcnt from 30 down to 0, using index 2 or 3.
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 31 * 1;
                        apc.mySound.playWave(apc.wvid, 2, 8, 0.9);
                        _rdetect();
                    } else
                        cnt = 0;
                } else {
                    if (shcnt % (5) == 0) {
                        Tama mt = getTamaInstance(79, id == 107 ? 2 : 3);
                        mt.appear(x, y, 5 * cs, 5 * sn, _c.id, apc, this);
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            case 109:
                // Enemy 109 shows a dark ring at shcnt 92, then fires index-4 shots at shcnt 32,
                // 16 and 0, restarting cnt between them.
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                        shcnt = 93;
                    } else
                        cnt = 0;
                } else {
                    if (shcnt == 92) {
                        Effect e = new Effect(10, 40, 42, apc);
                        e.setColor1(64, 64, 64);
                        e.r2 = 1;
                        e.g2 = 6 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else if (shcnt % (8 * 2) == 0 && shcnt <= 16 * 2) {
                        double spd = 7;
                        typicalShot(sx, sy, spd, 0, 79, 4, 1, 1);
                        if (shcnt > 0)
                            cnt = 1 + 0;
                    }
                }

                break;
            case 110: {
                // Enemy 110 shows two rings, waits 40 frames, then fires one large index-5 shot
                // through typicalShot, which ends the cast.
                if (cnt <= 1) {
                    if (attack) {
                        Effect e = new Effect(10, 80, 40, apc);
                        e.setColor1(0, 255, 255);
                        e.r2 = 1;
                        e.g2 = 16 << 8;
                        e.apFirst(x, y, 0, 0);
                        e = new Effect(10, 72, 40, apc);
                        e.setColor1(255, 255, 255);
                        e.r2 = 1;
                        e.g2 = 4 << 8;
                        e.apFirst(x, y, 0, 0);
                        shcnt = 40 * 1;
                        r = 51;
                    } else
                        cnt = 0;
                } else {
                    if (shcnt <= 0) {
                        double spd = 3;
                        typicalShot(sx, sy, spd, 0, 79, 5, 1, 1);
                    }
                }

                break;
            }
            case 111:
                // Five pairs of row-79 orbiters (indexes 6 and 7), with start values 12 apart,
                // released in one frame.
                if (attack) {
                    r = 51;
                    for (int id2 = 0; id2 < 5; id2++) {
                        Tama mt;
                        mt = getTamaInstance(79, 6);
                        mt.appear(x, y, 0, 0, _c.id, id2 * 12, apc, this);
                        mt = getTamaInstance(79, 7);
                        mt.appear(x, y, 0, 0, _c.id, id2 * 12, apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    cnt = -1;
                }
                break;
            case 112:
                // Enemy 112 shows a ring, then from shcnt 120 fires an index-8 shot every 3 frames
                // at speed 7.2, re-aiming each time: 41 shots, ending at 0.
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 30 * 5;
                        Effect e = new Effect(10, 50, 30, apc);
                        e.setColor1(0, 255, 208);
                        e.r2 = 1;
                        e.g2 = 16 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else
                        cnt = 0;
                } else {
                    if (shcnt <= 4 * 30
                            && shcnt % 3 == 0) {
                        _rdetect();
                        Tama mt = getTamaInstance(79, 8);
                        double spd = 7.2;
                        mt.appear(x, y, spd * cs, spd * sn, _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 3, 10, 0.40);
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            case 113: {
                // Enemy 113 runs 21 rounds, one every 20 frames from shcnt 400 down to 0, and
                // reports 151 at the start.
                if (cnt <= 1) {
                    if (attack) {
                        r = 151;
                        shcnt = 20 * 20 + 1;
                    } else
                        cnt = 0;
                } else {
                    if (shcnt % 20 == 0) {
                        _rdetect();
                        // shcnt/20 % 5 steps through 0, 4, 3, 2, 1 as shcnt falls. The five
                        // patterns are: one shot at 6; three shots around the aim; three shots at
                        // speeds 6.5, 5.5 and 4.5 in a line; another single; a five-pointed star
                        // 72 degrees apart.
                        switch (shcnt / 20 % 5) {
                        case 0:
                        case 3: {
                            Tama mt = getTamaInstance(79, 9);
                            mt.appear(x, y, 6 * cs, 6 * sn, _c.id,
                                    apc, this);
                        }
                            break;
                        case 1: {
                            Tama mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 4 * cs, 4 * sn, _c.id,
                                    apc, this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 2.828 * cs - 2.828
                                    * sn, 2.828 * sn + 2.828 * cs, _c.id, apc,
                                    this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 2.828 * cs + 2.828
                                    * sn, -2.828 * sn + 2.828 * cs, _c.id, apc,
                                    this);
                        }
                            break;
                        case 2: {
                            Tama mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 6.5 * cs, 6.5 * sn,
                                    _c.id, apc, this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 5.5 * cs, 5.5 * sn,
                                    _c.id, apc, this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 4.5 * cs, 4.5 * sn,
                                    _c.id, apc, this);
                            break;
                        }
                        case 4:
                            for (int i = 0; i < 5; i++) {
                                double rcos = Math.cos(6.283185307179586 * i / 5);
                                double rsin = Math.sin(6.283185307179586 * i / 5);
                                Tama mt = getTamaInstance(79, 10);
                                mt.appear(x, y, 5 * rcos * cs - 5 * rsin * sn,
                                        5 * rcos * sn + 5 * rsin * cs, _c.id, apc, this);
                            }
                            break;
                        }
                        apc.mySound.playWave(apc.wvid, 2, 0, 1);
                        Effect e = new Effect(9, 20 * 2, 30, apc);
                        e.setColor1(128, 255, 255);
                        e.r2 = 4;
                        e.g2 = 5 << 8;
                        e.apFirst(x, y, 0, 0);
                        // Each round also drops a slow index-11 or index-12 shot, alternating. Its
                        // schY is set to mc1's height when mc1 is given.
                        Tama mt = getTamaInstance(79, shcnt / 20 % 2 != 0 ? 11 : 12);
                        mt.appear(x, y, 0, -0.5, _c.id, apc, this);
                        if (mc1 != null)
                            mt.schY = mc1.y;
                        // apcnt grows by 16 per round: 0 for the first, 320 for the last.
                        mt.apcnt = (400 - shcnt) / 20 * 16;
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            }
            case 114:
                if (attack) {
                    // Enemy 114 puts a barrier on the caster and ends.
                    _c.setBarrier(120 + 20, 1800, 16 * 4);
                    apc.mySound.playWave(apc.wvid, 3, 8, 1);
                    r = 51;
                    cnt = -1;
                }
                break;
            case 115: {
                // Enemy 115 reports 51 and then, every 96 frames until cnt 900, fires from two
                // opposite orbs 54 pixels out. Each orb aims at an enemy found 100 pixels out at
                // speed 3.7; draw shows the same orbs.
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                    }
                    else
                        cnt = 0;
                }
                else {
                    int n_bullet = 2;
                    int freq = 96;
                    if (cnt % freq == 0) {
                        double brr = 6.283185307179586 / n_bullet;
                        double speed = 3.7;
                        double cr = 0.11;
                        double cos2 = Math.cos(brr);
                        double sin2 = Math.sin(brr);
                        double cos = Math.cos(cnt * cr);
                        double sin = Math.sin(cnt * cr);
                        for (int i = 0; i < n_bullet; i++) {
                            MyObj2 mc = apc.applet.searchEnemy(_c.x + (int)(cos * (100 << 16)), _c.y + (int)(sin * (100 << 16)), _c.id);
                            if (mc != null) {
                                Tama mt = getTamaInstance(79, 13);
                                double r1 = ((mc.x - _c.x) / 65536.0 - (cos * 54)), r2 = ((mc.y - _c.y) / 65536.0 - (sin * 54));
                                double inv = 1 / Math.sqrt(r1 * r1 + r2 * r2);
                                mt.appear(_c.x + (int)(cos * 54 * 65536.0), _c.y + (int)(sin * 54 * 65536.0), r1 * inv * speed, r2 * inv * speed, _c.id, apc, this);
                            }
                            Effect e = new Effect(9, (5 * 6), 24, apc);
                            e.setColor1(128, 255, 255);
                            e.r2 = 0;
                            e.g2 = 3 << 8;
                            e.apFirst(x, y, 0, 0);
                            double ocos = cos;
                            cos = ocos * cos2 - sin * sin2;
                            sin = ocos * sin2 + sin * cos2;
                        }
                    }
                    if (cnt >= 900)
                        cnt = -1;
                }

                break;
            }
            default:
                break;
            }
        }

        // Advancing here means a case that set -1 finishes at 0 and one that set 0 to wait is back
        // at 1 next frame.
        cnt++;
        if (effect != null) {
            effect.x = x;
            effect.y = y;
        }
        // Only one countdown runs per frame, stcnt first. A spell with a charge delay therefore
        // holds its burst counter until the delay is over.
        if (stcnt > 0) {
            stcnt--;
        } else if (shcnt > 0 )
            shcnt--;

        // Packs the one-off amount above the per-frame amount. An r of 51 plus an lvf of 0 returns
        // 3342336.
        return (r << 16) + lvf;
    }

	/**
	 * Fires from row id at this spell's level index, with the same lv mapping as canUse.
	 */
	private int typicalShot(int xsift, int ysift, double xvel, double yvel,
			int seid, double vol) {
		return typicalShot(xsift, ysift, xvel, yvel, id, lv <= 0 ? lv+1 : lv-1, seid, vol);
	}

	/**
	 * Aims with _rdetect, then rotates (xvel, yvel) by the aim: xvel runs along it, yvel across
	 * it. It spawns one shot from row sid, index slv, plays sound seid unless it is negative, ends
	 * the cast and returns PARAM[id]'s cost for the current lv, whatever slv was.
	 */
	private int typicalShot(int xsift, int ysift, double xvel, double yvel,
			int sid, int slv, int seid, double vol) {
		_rdetect();
		getTamaInstance(sid, slv).appear(
			_c.x+xsift, _c.y+ysift, xvel*cs-yvel*sn, xvel*sn+yvel*cs,
			_c.id, apc, this);
		if (seid>=0)
			apc.mySound.playWave(apc.wvid, 2, seid, vol);
		cnt=-1;
		return PARAM[id].umgc[lv <= 0 ? lv+1 : lv-1];
	}

	/**
	 * Evenly spaced ring of nwaves shots using this spell's row at index lv - 1.
	 */
	private int typicalWaveShot(int SftX, int sftY, double xRel, double yRel,
			int nwaves, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, id, lv-1, nwaves,
			360d/nwaves, sevol, vol);
	}

	/**
	 * Ring using this spell's row at a chosen index.
	 */
	private int typicalWaveShot(int SftX, int sftY, double xRel, double yRel,
			int slv, int nwaves, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, id, slv, nwaves,
			360d/nwaves, sevol, vol);
	}

	/**
	 * Ring from any row and index; spacing is 360/nwaves degrees, so 5 shots sit 72 degrees apart.
	 */
	private int typicalWaveShot(int SftX, int sftY, double xRel, double yRel,
			int sid, int slv, int nwaves, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, sid, slv,
			nwaves, 360d/nwaves, sevol, vol);
	}

	/**
	 * Fan from this spell's row at index lv - 1.
	 */
	private int typicalWayShot(int SftX, int sftY, double xRel, double yRel,
			int nways, double deg, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, id, lv-1,
			nways, deg, sevol, vol);
	}

	/**
	 * Rotates the base velocity (xRel, yRel) by the aim, then spreads nways copies by deg. All
	 * shots start at the caster plus the offsets. The method ends the cast and returns the cost at
	 * index slv, or slv + 2 when slv is negative.
	 */
	private int typicalWayShot(int SftX, int sftY, double xRel, double yRel,
			int sid, int slv, int nways, double deg, int sevol, double vol) {
		_rdetect();
		double xx=xRel*cs-yRel*sn, yy=xRel*sn+yRel*cs;
		for (int i=0; i<nways; ++i) {
			// Offsets follow (i+1)/2 with alternating sign: 0, -deg, +deg, -2deg, +2deg. With 3
			// ways at 30 degrees the shots go at 0, -30 and +30.
			double rad=Math.toRadians(deg*((i+1)/2)*((i&1)==0 ? 1 : -1));
			double co=Math.cos(rad), si=Math.sin(rad);
			getTamaInstance(sid, slv).appear(
				_c.x+SftX, _c.y+sftY, xx*co-yy*si, xx*si+yy*co,
				_c.id, apc, this);
		}
		if (sevol>=0)
			apc.mySound.playWave(apc.wvid, 2, sevol, vol);
		cnt=-1;
		return PARAM[id].umgc[slv < 0 ? slv+2 : slv];
	}

	/**
	 * Finds a resting y below (x, y) for a w by h box, or -1 when there is none.
	 */
	private int _searchGround(int x, int y, int w, int h) {
		// BIG is the field bottom: getHeight() times 16 pixels, in fixed-point units.
		final int BIG=apc.field.getHeight()*16 << 16;
		// First pass drops in 16-pixel steps (1<<20 is 16<<16) until the box hits something or
		// reaches the bottom. The next loop climbs back in 16-pixel steps through solid ground,
		// with the seven-argument isHit, and fails if it reaches the top.
		while (y<BIG && !apc.field.isHit(x, y, w, h, false, true))
			y+=1<<20;
		// 終点よりi引き戻し、FLOOR上に
		while (y>0 && apc.field.isHit(x, y, w, h, false, true, true))
			y-=1<<20;
		// Then it descends again in 1-pixel steps to the first hit. It fails if that is within h+1
		// pixels of the bottom, and otherwise returns one pixel above the contact.
		if (y<=0) return -1;
		// 再探索
		while (y<BIG && !apc.field.isHit(x, y, w, h, false, true))
			y+=1<<16;
		if (y+(h+1<<16) >= BIG) return -1;
		return y-(1<<16);
	}

	/**
	 * Angle of MAGICALTIME satellite i, growing linearly with cnt at its own rate: i = 0 turns
	 * 0.015 of a revolution per frame, one turn in about 67 frames. Signs alternate so
	 * neighbouring satellites counter-rotate; indexes 5 and up share the last rate, and facing
	 * mirrors all of them.
	 */
	private double _getMagicalR(int i) {
		return cnt *
			(i==0?0.015 : i==1?-0.01214 : i==2?0.0130 :
			i==3?-0.0091 : i==4?0.0104 : -0.0061)
			* Math.PI * (_c.toRight ? 2 : -2);
	}

	/**
	 * Shared stroke for the NEOASSISTER orb outlines in draw.
	 */
	public static final BasicStroke
		STR_NEOASSISTER=new BasicStroke(2.5f);
	/**
	 * Shot templates by [row][index], filled by createTamaParameter. getTamaInstance reads it, so
	 * it must be created before any cast spawns a shot.
	 */
	private static TamaParameter[][] tamaParameter;

	/**
	 * Draws cast visuals for ids 18, 11, 65, 41, 44, 39, 52 and 115 from cnt, lv, cs, sn and _c.
	 * Other ids draw nothing here. Positions are converted from fixed-point to screen pixels with
	 * the camera offset and Xmgn, Ymgn, shifted right by 16.
	 */
	public void draw(Camera cam, int Xmgn, int Ymgn) {
		// visual effect of the active magic, drawn around the caster
		switch (id) {
		// LLIGHT's white disc flickers on even frames from cnt 90.
		case 18:
			if (cnt >= 90 && (cnt&1) == 0) {
				int a=cnt-90;
				int ox=_c.x+Xmgn-cam.x>>16;
				int oy=_c.y+Ymgn-cam.y>>16;
				// The radius eases in over 30 frames, as 180 * (900 - (30 - a)²) / 900, to 180
				// pixels. It holds until a = 160 and then grows by a pixel per frame.
				int rr=( a < 160 ?
					( a >= 30 ? 180 : (900-(30-a)*(30-a))*180/900 ) :
					180+a-160 );
				Graphics2D gtmp=cam.graphics;
				// Blue falls with level (255, 128, 1) to tint the disc yellow. Alpha drops by 4
				// per frame after a = 160 and reaches 0 at a = 220, the frame LLIGHT ends.
				gtmp.setColor(new Color(255, 255, 255-127*(lv-1),
					( a < 160 ? 255 : 240-(a-160)*4 )));
				gtmp.fillOval(ox-rr, oy-rr, rr<<1, rr<<1);
			}
			break;

		// STOP's graphic sits 40 pixels ahead (0x280000 is 40<<16), with radius 64 and the cast's
		// frame count as its clock.
		case 11:
			if (cnt >= 2) {
				Effect.drawStop(cam.graphics,
					_c.x+Xmgn+( _c.toRight ?  0x280000 : -0x280000)-cam.x>>16,
					_c.y+Ymgn-cam.y>>16, 64, cnt-2, 50);
			}
			break;

		// NEOASSISTER's orbs: three inner ones and, above level 1, lv*2 - 2 outer ones, at the
		// same angles and radii run uses for its shots. They blink after cnt 900.
		case 65:
			if (cnt>0 && (cnt<900 || (cnt&4) == 0)) {
				int tama=lv*2+1;
				int px=_c.x-cam.x>>16;
				int py=_c.y-cam.y>>16;
				Graphics2D gtmp=cam.graphics;
				Stroke strtmp=gtmp.getStroke();
				gtmp.setStroke(STR_NEOASSISTER);
				double ca=-0.5, sa=0.8660254;
				double co=Math.cos(cnt*0.12), si=Math.sin(cnt*0.12);
				// The inner radius eases in over 24 frames to 36 pixels: cnt 12 gives (576 -
				// 144)*36/576 = 27.
				final int L=cnt < 24 ? (576-(24-cnt)*(24-cnt))*36/576 : 36;
				final float init=0.33333333f;
				Color col;
				int x, y;
				for (int t=0; t<3; t++) {
					x=px + (int)(co*L);
					y=py + (int)(si*L);
					// Hue cycles with cnt*0.018, about one turn every 56 frames, each orb a third
					// apart. The fill is half transparent (alpha 0x7f) and the outline opaque.
					col=new Color(Color.HSBtoRGB(cnt*0.018f+init*t,
						1, 1)&0xffffff|0x7f000000, true);
					gtmp.setColor(col);
					gtmp.fillOval(x-8, y-8, 16, 16);
					gtmp.setColor(new Color(col.getRGB(), false));
					gtmp.drawOval(x-8, y-8, 16, 16);
					double cnew=co*ca-si*sa;
					si=co*sa+si*ca;
					co=cnew;
				}
				// The outer ring turns the other way at 64 pixels, with hues spread 1/tama apart.
				if ((tama-=3)>0) {
					ca=Math.cos(Math.PI*2/tama);
					sa=Math.sin(Math.PI*2/tama);
					co=Math.cos(-cnt*0.08);
					si=Math.sin(-cnt*0.08);
					final int L2=cnt < 24 ? (576-(24-cnt)*(24-cnt))*64/576 : 64;
					for (int t=0; t<tama; t++) {
						x=px + (int)(co*L2);
						y=py + (int)(si*L2);
						col=new Color(Color.HSBtoRGB(cnt*0.018f+(float)t/tama,
							1, 1)&0xffffff|0x7f000000, true);
						gtmp.setColor(col);
						gtmp.fillOval(x-8, y-8, 16, 16);
						gtmp.setColor(new Color(col.getRGB(), false));
						gtmp.drawOval(x-8, y-8, 16, 16);
						double cnew=co*ca-si*sa;
						si=co*sa+si*ca;
						co=cnew;
					}
				}
				gtmp.setStroke(strtmp);
			}
			break;

		// ATTACK's disc uses the same radius and the same spot rad + 10 pixels along cs and sn as
		// its field in run.
		case 41:
			if (cnt>=2) {
				int cir=lv==1 ? 30 : lv==2 ? 45 : 60;
				cam.graphics.setColor(AttackField.COLOR_NORMAL);
				cam.graphics.fillOval((_c.x+Xmgn-cam.x+(int)(cs*(cir+10)*0x10000)>>16)-cir,
					(_c.y+Ymgn-cam.y+(int)(sn*(cir+10)*0x10000)>>16)-cir,
					cir<<1, cir<<1);
			}
			break;

		// ASSISTER's orbs sit on a radius that grows 2 pixels per frame up to 48, the radius its
		// shots start from. They show two frames out of four, and after cnt 600 only two out of
		// eight.
		case 44:
			if (cnt>0 && (cnt&2) == 0 && (cnt<600 || (cnt&7)<=1)) {
				int tama=lv+1;
				int bx=_c.x-cam.x>>16;
				int by=_c.y-cam.y>>16;
				int hcirc2=cnt < 24 ? cnt*2 : 48;
				double ca=Math.cos(2*Math.PI/tama), sa=Math.sin(2*Math.PI/tama);
				double co=Math.cos(cnt*0.14), si=Math.sin(cnt*0.14);
				cam.graphics.setColor(Color.WHITE);
				for (; --tama>=0;) {
					cam.graphics.fillOval(
						bx+((int)(co*hcirc2*0x10000)>>16)-15,
						by+((int)(si*hcirc2*0x10000)>>16)-15, 30, 30);
					double cnew=co*ca-si*sa;
					si=co*sa+si*ca;
					co=cnew;
				}
			}
			break;

		// ELESHOCK flashes white, black, white on the three frames after each burst, with the
		// burst field's radius and offset.
		case 39:
			if (cnt>=2) {
				int t=cnt%11;
				if (cnt>1 && t>=1 && t<=3) {
					int ovalmgn=(lv==1 ? 25 : lv==2 ? 38 : 50)*(_c.toRight ? 1 : -1);
					int radius=lv==1 ? 43 : lv==2 ? 54 : 65;
					cam.graphics.setColor(t==2 ? Color.BLACK : Color.WHITE);
					cam.graphics.fillOval(
						(_c.x+Xmgn-cam.x>>16)+ovalmgn-radius, (_c.y+Ymgn-cam.y>>16)-radius,
						radius<<1, radius<<1);
				}
			}
			break;

		// MAGICALTIME's circle is drawn only while sn is above 0.02. It has a centre disc, one
		// disc per satellite at (i+1)*v1 pixels, and a connector from each ring radius to the
		// next.
		case 52:
			if (cnt>=2) {
				if (sn>0.02) {
					Color col, colw;
					// For the first 30 of every 128 frames the colour sweeps once around the hue
					// circle at alpha 0xbf; the rest of the time it is translucent white.
					if ((cnt&0x7f)<30) {
						float hue=(cnt&0x7f)*0.03333333f;
						colw=Color.getHSBColor(hue, 1f, 1f);
						col=new Color(0xbf000000|(colw.getRGB()&0x00ffffff), true);
					} else {
						col=new Color(255, 255, 255, 192);
						colw=Color.WHITE;
					}
					Graphics2D gtmp=cam.graphics;
					BasicStroke strokebold=new BasicStroke(3f);
					Stroke strokedefault=gtmp.getStroke();
					double RAD_TO_DEG=180/Math.PI;
					// sdis is 2*lv + 1 nodes, and v1 = sn * (34 - 4*lv) pixels is the same spacing
					// f*sn that run uses to place shot origins.
					int sdis=lv*2+1;
					int v1=(int)(sn*(34-lv*4));
					int x, y;
					int xx=_c.x+Xmgn-cam.x>>16, yy=_c.y+Ymgn-cam.y>>16;
					int r1=10;
					gtmp.setColor(col);
					gtmp.fillOval(xx-r1, yy-r1, r1<<1, r1<<1);
					gtmp.setStroke(strokebold);
					gtmp.setColor(colw);
					gtmp.drawOval(xx-r1, yy-r1, r1<<1, r1<<1);
					gtmp.setStroke(strokedefault);
					double rad0=0;
					for (int i=1; i<sdis; i++) {
						int dis=i*v1;
						double rad=_getMagicalR(i-1);
						if (i>1) {
							// Arcs join successive satellites on ring i*v1. The +10000 bias makes
							// the int cast floor the turn count for negative spans; its parity
							// picks which end the arc starts from. Angles are negated because
							// drawArc measures counterclockwise while screen y points down.
							if (((int)(10000+(rad-rad0)/(Math.PI*2))-10000 & 1) == 0) {
								gtmp.drawArc(
									xx-dis, yy-dis, dis<<1, dis<<1,
									-(360000+(int)(rad0*RAD_TO_DEG))%360,
									-(360000+(int)((rad-rad0)*RAD_TO_DEG))%360);
							} else {
								gtmp.drawArc(
									xx-dis, yy-dis, dis<<1, dis<<1,
									-(360000+(int)(rad*RAD_TO_DEG))%360,
									-(360000+(int)((rad0-rad)*RAD_TO_DEG))%360);
							}
						}
						rad0=rad;
						double co=Math.cos(rad), si=Math.sin(rad);
						// Each node is linked by a straight line from the previous ring radius, or
						// from the centre for the first node.
						x=xx+(int)(co*(i+1)*v1);
						y=yy+(int)(si*(i+1)*v1);
						if (i>1) {
							gtmp.drawLine(xx+(int)(v1*i*co),
								yy+(int)(v1*i*si), x, y);
						} else
							gtmp.drawLine(xx, yy, x, y);
						gtmp.setColor(col);
						gtmp.fillOval(x-r1, y-r1, r1<<1, r1<<1);
						gtmp.setStroke(strokebold);
						gtmp.setColor(colw);
						gtmp.drawOval(x-r1, y-r1, r1<<1, r1<<1);
						gtmp.setStroke(strokedefault);
					}
				}
			}
			break;

		// Enemy 115's two orbs ride out to 54 pixels over 27 frames and blink after cnt 600.
		case 115:
			if (cnt>0 && (cnt<600 || (cnt&7)<=1)) {
				int tama=2;
				int bx=_c.x-cam.x>>16;
				int by=_c.y-cam.y>>16;
				int hcirc2=cnt < 27 ? cnt*2 : 54;
				double ca=Math.cos(2*Math.PI/tama), sa=Math.sin(2*Math.PI/tama);
				// pulsing fill colour with a 44-frame period
				int phase=cnt%44-22;
				// phase runs -22..21. lum = phase² * 256 / 484 goes from 256 at the period's start
				// to 0 in the middle. The fill's red and alpha follow it: alpha (16384 + 128*lum)
				// >> 8 swings between 64 and 192.
				int lum=phase*phase*256/484;
				Color col=new Color(255*lum>>8, 255, 255, 16384+128*lum>>8);
				Graphics2D gtmp=cam.graphics;
				double co=Math.cos(cnt*0.11), si=Math.sin(cnt*0.11);
				Stroke strtmp=gtmp.getStroke();
				gtmp.setStroke(new BasicStroke(2.5f));
				for (int t=0; t<tama; t++) {
					int dx=(int)(co*hcirc2*0x10000)>>16;
					int dy=(int)(si*hcirc2*0x10000)>>16;
					gtmp.setColor(col);
					gtmp.fillOval(bx+dx-12, by+dy-12, 24, 24);
					gtmp.setColor(Color.WHITE);
					gtmp.drawOval(bx+dx-12, by+dy-12, 24, 24);
					double cnew=co*ca-si*sa;
					si=co*sa+si*ca;
					co=cnew;
				}
				gtmp.setStroke(strtmp);
			}
			break;

		default:
		}
	}

	/**
	 * One PARAM row: display name and description, exp base mexp (0 or less disables exp
	 * levelling), a cost per level index in umgc, and the default casting pose.
	 */
	static public class Param {
		public String name, description;
		public int mexp, umgc[];
		public int pose;

		/**
		 * Uses the single cost for all three level indexes.
		 */
		public Param(String _name, int _mexp, int _umgc, int _pose, String _desc) {
			this(_name, _mexp, _umgc, _umgc, _umgc, _pose, _desc);
		}

		/**
		 * umgc is indexed by the level mapping used in canUse: index 0 serves levels -1 and 1,
		 * index 1 serves levels 0 and 2, index 2 serves level 3.
		 */
		public Param(String _name, int _mexp, int _umgc0, int _umgc1, int _umgc2, int _pose,
				String _desc) {
			name=_name;
			mexp=_mexp;
			umgc=new int[3];
			umgc[0]=_umgc0;
			umgc[1]=_umgc1;
			umgc[2]=_umgc2;
			pose=_pose;
			description=_desc;
		}
	};

	/*
	 * Indexed by magic id. mexp 0 means the magic never levels by exp (7 levels by pickup
	 * instead). umgc is the cost per level (see canUse); costs above 50 need a charge, and the
	 * enemy entries (76 and up) match the power their MyChara motions charge to and the amount
	 * run() takes (r = 1, 51, 101, 151). pose picks Liese's casting motion: 0 none, 1 quick shot,
	 * 2 hold while shooting, 3 heavy cast, 4 long charge.
	 */
	public static final Param[] PARAM = {
		new Param("STRAIGHT", 20, 6, 7, 8, 1, "まっすぐ飛ぶ魔法弾を撃つ。"),	// 0
		new Param("FIRE", 30, 10, 12, 14, 1, "炎の弾を撃つ。\nレベルが上がると弾が増える。"),	// 1
		new Param("THUNDER", 30, 10, 12, 14, 1, "速い雷の弾を撃つ。"),	// 2
		new Param("ICE", 30, 10, 12, 14, 1, "氷の弾を撃つ。"),	// 3
		new Param("LIGHT", 40, 12, 14, 16, 1, "光の弾を撃つ。"),	// 4
		new Param("DARK", 40, 12, 14, 16, 1, "闇の弾を撃つ。"),	// 5
		new Param("EXPLODE", 40, 16, 18, 20, 1, "爆発する弾を撃つ。"),	// 6
		new Param("UNLOCK", 0, 10, 1, "鍵を開ける魔法。\n拾うたびにレベルが上がる。"),	// 7
		new Param("INVISIBLE", 0, 10, 0, "姿を消す。\n消えている間は魔力を使い続ける。"),	// 8
		new Param("VISIBLE", 0, 20, 0, "見えないものを見えるようにする。"),	// 9
		new Param("FLARE", 0, 5, 1, "明るく光る弾を撃つ。"),	// 10
		new Param("STOP", 0, 30, 2, "少し溜めてから、\n前方の時間を止める。"),	// 11
		new Param("BARRIER", 0, 30, 0, "身を守るバリアを張る。"),	// 12
		new Param("BUBBLE", 0, 20, 0, "泡に包まれる。"),	// 13
		new Param("FAIRY", 0, 90, 0, "妖精の姿になって飛ぶ。\n飛んでいる間は魔力を使い続ける。"),	// 14
		new Param("HMN", 0, 40, 1, "リースの分身を呼び出す。"),	// 15
		new Param("LSHOT", 50, 10, 12, 14, 1, "月の光の弾を撃つ。\nレベルが上がると弾が増える。"),	// 16
		new Param("LLASER", 60, 20, 25, 30, 2, "月の光を連射する。"),	// 17
		new Param("LLIGHT", 80, 100, 120, 150, 4, "長く溜めて、\nまわりを月の光で包む。"),	// 18
		new Param("FALL", 40, 8, 10, 12, 1, "放物線を描いて落ちる弾を撃つ。"),	// 19
		new Param("WAY", 40, 8, 10, 12, 1, "扇形に弾を撃つ。"),	// 20
		new Param("WAVE", 40, 12, 16, 20, 1, "全方向に弾を撃つ。"),	// 21
		new Param("BOUND", 40, 6, 8, 10, 1, "跳ねる弾を撃つ。"),	// 22
		new Param("BALL", 40, 8, 10, 12, 1, "弧を描いて飛ぶ玉を投げる。"),	// 23
		new Param("FAST", 40, 6, 8, 10, 1, "とても速い弾を撃つ。"),	// 24
		new Param("SLOW", 40, 6, 8, 10, 1, "ゆっくり進む弾を撃つ。"),	// 25
		new Param("MISSILE", 40, 10, 14, 18, 1, "敵を追いかける弾を撃つ。"),	// 26
		new Param("LMISSILE", 40, 12, 14, 16, 1, "大きな追尾弾を撃つ。"),	// 27
		new Param("THROUGH", 40, 10, 12, 14, 1, "壁を抜ける弾を撃つ。"),	// 28
		new Param("BOOMERANG", 40, 8, 10, 12, 1, "戻ってくる弾を投げる。"),	// 29
		new Param("CORNER", 40, 8, 10, 12, 1, "角で曲がる弾を撃つ。"),	// 30
		new Param("TRI", 60, 15, 18, 21, 1, "炎・雷・氷の弾を\nまとめて撃つ。"),	// 31
		new Param("SPLASH", 60, 12, 15, 18, 1, "前方の地面から\nしぶきを噴き上げる。"),	// 32
		new Param("SPRAYGUN", 60, 10, 13, 16, 1, "細かい弾をばらまく。"),	// 33
		new Param("SQUALL", 60, 30, 36, 42, 2, "頭上に雲を呼び、\n敵に雨を降らせる。"),	// 34
		new Param("BLOW", 60, 24, 30, 40, 2, "背後から風を起こし、\n弾を吹き流す。"),	// 35
		new Param("CIRCULAM", 60, 12, 15, 18, 1, "まわりを回る弾を出す。"),	// 36
		new Param("FLOWER", 60, 8, 10, 12, 1, "花のように開く弾を撃つ。"),	// 37
		new Param("GATLING", 60, 18, 24, 30, 2, "弾を連射する。\n魔力がある限り撃ち続ける。"),	// 38
		new Param("ELESHOCK", 60, 25, 30, 35, 2, "前方に電撃を\n何度も走らせる。"),	// 39
		new Param("SNOW", 60, 30, 36, 42, 3, "前方の上空から\n雪を降らせる。"),	// 40
		new Param("ATTACK", 60, 15, 18, 21, 1, "前方を打ち払う。"),	// 41
		new Param("DARKHOLE", 60, 20, 25, 30, 1, "前方に闇を集めて\n敵を包み込む。"),	// 42
		new Param("FLOATER", 60, 10, 14, 18, 1, "ふわふわ漂う弾を出す。"),	// 43
		new Param("ASSISTER", 60, 40, 45, 50, 0, "しばらくの間、\n近くの敵を自動で撃つ。"),	// 44
		new Param("CYCLONE", 80, 20, 25, 30, 2, "前方の地面に\n竜巻を起こす。"),	// 45
		new Param("PARASHIFT", 80, 16, 18, 20, 1, "溜めた魔力の分だけ\n弾をばらまく。"),	// 46
		new Param("BIGBOMB", 80, 30, 36, 42, 3, "溜めてから\n大きな爆弾を撃つ。"),	// 47
		new Param("DRAGON", 80, 60, 66, 72, 2, "炎の竜を放つ。\n魔力の分だけ追撃する。"),	// 48
		new Param("MAGICFIELD", 100, 100, 125, 150, 4, "長く溜めて、\nまわり一面に魔法弾を降らせる。"),	// 49
		new Param("SATELLITE", 100, 60, 80, 100, 3, "上空から光を\n何度も降らせる。"),	// 50
		new Param("STOPSHOT", 80, 15, 18, 21, 1, "当たった敵を止める弾を撃つ。"),	// 51
		new Param("MAGICALTIME", 100, 40, 45, 50, 2, "まわりに魔法陣を並べ、\n敵を撃ち続ける。"),	// 52
		new Param("THUNDERSHOT", 80, 20, 25, 30, 1, "雷の弾を\n続けざまに撃つ。"),	// 53
		new Param("DBARRIER", 0, 40, 0, "強いバリアを張る。"),	// 54
		new Param("BOMBMAGIC", 100, 40, 50, 60, 3, "溜めてから\nまわりを何度も爆発させる。"),	// 55
		new Param("MULTIWAY", 80, 12, 14, 16, 1, "扇形に大小の弾を撃つ。"),	// 56
		new Param("MULTIWAVE", 80, 16, 20, 24, 1, "全方向に大小の弾を撃つ。"),	// 57
		new Param("FLAMETHROWER", 100, 40, 50, 60, 2, "炎を吹き続ける。\n魔力がある限り続く。"),	// 58
		new Param("STARRUSH", 100, 40, 45, 50, 2, "星を撃ち続ける。\n魔力がある限り続く。"),	// 59
		new Param("BIGFROZEN", 100, 30, 36, 42, 1, "大きな氷の塊を撃つ。"),	// 60
		new Param("DARKMETEOR", 100, 100, 120, 150, 4, "長く溜めて、\n闇の隕石を落とす。"),	// 61
		new Param("GLOW", 100, 100, 120, 150, 4, "長く溜めて、\nまわりを光で焼き払う。"),	// 62
		new Param("RAISING", 100, 10, 1, "魔力を全部使い、\n弾を噴き上げる。"),	// 63
		new Param("MULTIMISSILE", 100, 30, 40, 50, 2, "追尾弾をまとめて撃つ。"),	// 64
		new Param("NEOASSISTER", 100, 50, 55, 60, 0, "しばらくの間、\nまわりから敵を撃つ。"),	// 65
		new Param("MAJOR_C", 100, 60, 65, 70, 2, "狙いを定めて\n四連続で撃つ。"),	// 66
		new Param("MAGIC67", 0, 10, 1, "（未使用）"),	// 67
		new Param("MAGIC68", 0, 10, 1, "（未使用）"),	// 68
		new Param("LUNASTRAIGHT", 60, 5, 1, "月の光の弾を撃つ。\n使い込むと新しい魔法になる。"),	// 69
		new Param("MAGIC_N", 20, 3, 1, "何も覚えていない空の魔法。\n敵を倒すと魔法を思いつく。"),	// 70
		new Param("MAGIC_A", 40, 5, 1, "思いつきかけの魔法。\n敵を倒すと新しい魔法になる。"),	// 71
		new Param("MAGIC_B", 40, 5, 1, "思いつきかけの魔法。\n敵を倒すと新しい魔法になる。"),	// 72
		new Param("MAGIC_C", 40, 5, 1, "思いつきかけの魔法。\n敵を倒すと新しい魔法になる。"),	// 73
		new Param("MAGIC_D", 40, 5, 1, "思いつきかけの魔法。\n敵を倒すと新しい魔法になる。"),	// 74
		new Param("MAGIC_E", 40, 5, 1, "思いつきかけの魔法。\n敵を倒すと新しい魔法になる。"),	// 75
		new Param("ENEMY76", 0, 1, 0, "敵の魔法。"),	// 76
		new Param("ENEMY77", 0, 1, 0, "敵の魔法。"),	// 77
		new Param("ENEMY78", 0, 1, 0, "敵の魔法。"),	// 78
		new Param("ENEMY79", 0, 1, 0, "敵の魔法。"),	// 79
		new Param("ENEMY80", 0, 51, 0, "敵の魔法。"),	// 80
		new Param("ENEMY81", 0, 51, 0, "敵の魔法。"),	// 81
		new Param("ENEMY82", 0, 51, 0, "敵の魔法。"),	// 82
		new Param("ENEMY83", 0, 1, 0, "敵の魔法。"),	// 83
		new Param("ENEMY84", 0, 1, 0, "敵の魔法。"),	// 84
		new Param("ENEMY85", 0, 51, 0, "敵の魔法。"),	// 85
		new Param("ENEMY86", 0, 51, 0, "敵の魔法。"),	// 86
		new Param("ENEMY87", 0, 101, 0, "敵の魔法。"),	// 87
		new Param("ENEMY88", 0, 1, 0, "敵の魔法。"),	// 88
		new Param("ENEMY89", 0, 1, 0, "敵の魔法。"),	// 89
		new Param("ENEMY90", 0, 1, 0, "敵の魔法。"),	// 90
		new Param("ENEMY91", 0, 1, 0, "敵の魔法。"),	// 91
		new Param("ENEMY92", 0, 1, 0, "敵の魔法。"),	// 92
		new Param("ENEMY93", 0, 1, 0, "敵の魔法。"),	// 93
		new Param("ENEMY94", 0, 1, 0, "敵の魔法。"),	// 94
		new Param("ENEMY95", 0, 1, 0, "敵の魔法。"),	// 95
		new Param("ENEMY96", 0, 51, 0, "敵の魔法。"),	// 96
		new Param("ENEMY97", 0, 1, 0, "敵の魔法。"),	// 97
		new Param("ENEMY98", 0, 1, 0, "敵の魔法。"),	// 98
		new Param("ENEMY99", 0, 51, 0, "敵の魔法。"),	// 99
		new Param("ENEMY100", 0, 101, 0, "敵の魔法。"),	// 100
		new Param("ENEMY101", 0, 51, 0, "敵の魔法。"),	// 101
		new Param("ENEMY102", 0, 1, 0, "敵の魔法。"),	// 102
		new Param("ENEMY103", 0, 1, 0, "敵の魔法。"),	// 103
		new Param("ENEMY104", 0, 1, 0, "敵の魔法。"),	// 104
		new Param("ENEMY105", 0, 1, 0, "敵の魔法。"),	// 105
		new Param("ENEMY106", 0, 1, 0, "敵の魔法。"),	// 106
		new Param("ENEMY107", 0, 1, 0, "敵の魔法。"),	// 107
		new Param("ENEMY108", 0, 1, 0, "敵の魔法。"),	// 108
		new Param("ENEMY109", 0, 51, 0, "敵の魔法。"),	// 109
		new Param("ENEMY110", 0, 51, 0, "敵の魔法。"),	// 110
		new Param("ENEMY111", 0, 51, 0, "敵の魔法。"),	// 111
		new Param("ENEMY112", 0, 51, 0, "敵の魔法。"),	// 112
		new Param("ENEMY113", 0, 151, 0, "敵の魔法。"),	// 113
		new Param("ENEMY114", 0, 51, 0, "敵の魔法。"),	// 114
		new Param("ENEMY115", 0, 51, 0, "敵の魔法。"),	// 115
	};

    /*
     * Fills the shot parameter table. The first index selects the kind of shot, the second its
     * level or variant; some entries share one instance, others are copies of earlier entries.
     */
    public static void createTamaParameter() {
        // Every row starts with three empty slots. Rows that need more indexes are replaced by
        // longer arrays further down, and getTamaInstance checks each row's own length.
        tamaParameter = new TamaParameter[256][3];
        // Shared near-white colour used by many rows as color1.
        Color color = new Color(240, 240, 240);
        // STRAIGHT's base shot. Many later rows start as copies of it and override a few fields.
        tamaParameter[0][0] = new TamaParameter();
        tamaParameter[0][0].dmg = 10;
        tamaParameter[0][0].size = 12;
        tamaParameter[0][0].color1 = tamaParameter[0][0].color2 = color;
        tamaParameter[0][0].time = 50;
        tamaParameter[0][0].life = 4;
        tamaParameter[0][0].effective = 5;
        tamaParameter[0][0].effectTime = 10;
        tamaParameter[0][0].effectSize = 8;
        tamaParameter[0][0].efPrm1 = 10;
        tamaParameter[0][0].shape = 0;

        // Level rows are built from the previous level with the copy constructor, so only the
        // fields that change are set again.
        tamaParameter[0][1] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[0][1].dmg = 13;
        tamaParameter[0][1].size = 14;
        tamaParameter[0][1].effective = 8;
        tamaParameter[0][1].life = 5;

        tamaParameter[0][2] = new TamaParameter(tamaParameter[0][1]);
        tamaParameter[0][2].dmg = 17;
        tamaParameter[0][2].size = 16;
        tamaParameter[0][2].effective = 12;
        tamaParameter[0][2].life = 7;


        // FIRE's shot, with attribute 1 and red and black effect colours.
        tamaParameter[1][0] = new TamaParameter();
        tamaParameter[1][0].dmg = 10;
        tamaParameter[1][0].size = 12;
        tamaParameter[1][0].color1 = new Color(255, 128, 0);
        tamaParameter[1][0].color2 = Color.RED;
        tamaParameter[1][0].time = 110;
        tamaParameter[1][0].attribute = 1;
        tamaParameter[1][0].deadWave = 2;
        tamaParameter[1][0].life = 5;
        tamaParameter[1][0].effective = 10;
        tamaParameter[1][0].effectTime = 20;
        tamaParameter[1][0].effectSize = 5;
        tamaParameter[1][0].efPrm1 = 1.75;
        tamaParameter[1][0].efY3 = -0.2;
        tamaParameter[1][0].ec1 = Color.RED;
        tamaParameter[1][0].ec2 = Color.BLACK;
        tamaParameter[1][0].ec3 = Color.WHITE;
        tamaParameter[1][0].ec4 = Color.RED;
        tamaParameter[1][0].shape = 2;

        // All three FIRE indexes refer to the same object, so a change to one affects every level.
        tamaParameter[1][1] = tamaParameter[1][2] = tamaParameter[1][0];


        // THUNDER's shot; its levels differ only in dmg, 8, 9 and 10.
        tamaParameter[2][0] = new TamaParameter();
        tamaParameter[2][0].dmg = 8;
        tamaParameter[2][0].size = 12;
        tamaParameter[2][0].color1 = Color.YELLOW;
        tamaParameter[2][0].color2 = new Color(191, 128, 255);
        tamaParameter[2][0].time = 30;
        tamaParameter[2][0].attribute = 2;
        tamaParameter[2][0].deadWave = 4;
        tamaParameter[2][0].life = 5;
        tamaParameter[2][0].effective = 7;
        tamaParameter[2][0].effectTime = 8;
        tamaParameter[2][0].effectSize = 4;
        tamaParameter[2][0].efPrm1 = 15;
        tamaParameter[2][0].ec1 = Color.WHITE;
        tamaParameter[2][0].ec2 = tamaParameter[2][0].color2;
        tamaParameter[2][0].ec3 = Color.YELLOW;
        tamaParameter[2][0].ec4 = Color.BLUE;
        tamaParameter[2][0].shape = 3;

        tamaParameter[2][1] = new TamaParameter(tamaParameter[2][0]);
        tamaParameter[2][1].dmg = 9;

        tamaParameter[2][2] = new TamaParameter(tamaParameter[2][1]);
        tamaParameter[2][2].dmg = 10;


        // ICE's shot; dmg rises 13, 19, 26 and life 15, 18, 23 across levels.
        tamaParameter[3][0] = new TamaParameter();
        tamaParameter[3][0].dmg = 13;
        tamaParameter[3][0].size = 8;
        tamaParameter[3][0].color1 = new Color(160, 191, 255);
        tamaParameter[3][0].color2 = Color.BLUE;
        tamaParameter[3][0].time = 50;
        tamaParameter[3][0].attribute = 3;
        tamaParameter[3][0].deadWave = 3;
        tamaParameter[3][0].life = 15;
        tamaParameter[3][0].effective = 15;
        tamaParameter[3][0].effectTime = 30;
        tamaParameter[3][0].effectSize = 3;
        tamaParameter[3][0].efPrm1 = 1.5;
        tamaParameter[3][0].efY3 = 0.1;
        tamaParameter[3][0].ec1 = tamaParameter[3][0].ec2 = new Color(192, 192, 255);
        tamaParameter[3][0].ec3 = tamaParameter[3][0].ec4 = Color.WHITE;
        tamaParameter[3][0].shape = 8;

        tamaParameter[3][1] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[3][1].color1 = new Color(160, 191, 255);
        tamaParameter[3][1].dmg = 19;
        tamaParameter[3][1].size = 9;
        tamaParameter[3][1].life = 18;
        tamaParameter[3][1].effective = 20;
        tamaParameter[3][1].efPrm1 = 1.35;

        tamaParameter[3][2] = new TamaParameter(tamaParameter[3][1]);
        tamaParameter[3][2].color1 = new Color(128, 160, 255);
        tamaParameter[3][2].dmg = 26;
        tamaParameter[3][2].size = 10;
        tamaParameter[3][2].life = 23;
        tamaParameter[3][2].effective = 25;
        tamaParameter[3][2].efPrm1 = 1.5;


        // LIGHT's shot; explode grows 55, 70, 87 across levels.
        tamaParameter[4][0] = new TamaParameter();
        tamaParameter[4][0].dmg = 7;
        tamaParameter[4][0].explode = 55;
        tamaParameter[4][0].size = 12;
        tamaParameter[4][0].color1 = Color.WHITE;
        tamaParameter[4][0].color2 = new Color(204, 255, 255);
        tamaParameter[4][0].time = 50;
        tamaParameter[4][0].life = 4;
        tamaParameter[4][0].effective = 5;
        tamaParameter[4][0].effectTime = 30;
        tamaParameter[4][0].effectSize = 12;
        tamaParameter[4][0].efPrm1 = 2;
        tamaParameter[4][0].deadWave = 10;
        tamaParameter[4][0].wvAmp = 0.55;
        tamaParameter[4][0].attribute = 6;
        tamaParameter[4][0].ec1 = tamaParameter[4][0].ec2 = tamaParameter[4][0].ec3 = tamaParameter[4][0].ec4 = Color.WHITE;
        tamaParameter[4][0].shape = 7;

        tamaParameter[4][1] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[4][1].explode = 70;
        tamaParameter[4][1].color2 = new Color(128, 255, 255);
        tamaParameter[4][1].effective = 8;

        tamaParameter[4][2] = new TamaParameter(tamaParameter[4][1]);
        tamaParameter[4][2].explode = 87;
        tamaParameter[4][2].color2 = new Color(0, 255, 255);
        tamaParameter[4][2].effective = 12;


        // DARK's shot; size and dmg grow with level.
        tamaParameter[5][0] = new TamaParameter();
        tamaParameter[5][0].dmg = 6;
        tamaParameter[5][0].size = 9;
        tamaParameter[5][0].color1 = new Color(63, 0, 96);
        tamaParameter[5][0].color2 = Color.BLACK;
        tamaParameter[5][0].time = 50;
        tamaParameter[5][0].life = 4;
        tamaParameter[5][0].effective = 12;
        tamaParameter[5][0].effectTime = 60;
        tamaParameter[5][0].effectSize = 5;
        tamaParameter[5][0].efPrm1 = 0.75;
        tamaParameter[5][0].deadWave = 11;
        tamaParameter[5][0].wvAmp = 0.6;
        tamaParameter[5][0].attribute = 7;
        tamaParameter[5][0].ec1 = new Color(96, 0, 160);
        tamaParameter[5][0].ec2 = tamaParameter[5][0].ec3 = tamaParameter[5][0].ec4 = Color.BLACK;
        tamaParameter[5][0].shape = 4;

        tamaParameter[5][1] = new TamaParameter(tamaParameter[5][0]);
        tamaParameter[5][1].size = 11;
        tamaParameter[5][1].dmg = 9;
        tamaParameter[5][1].effective = 15;
        tamaParameter[5][1].efPrm1 = 0.8;

        tamaParameter[5][2] = new TamaParameter(tamaParameter[5][1]);
        tamaParameter[5][2].size = 13;
        tamaParameter[5][2].dmg = 12;
        tamaParameter[5][2].effective = 20;
        tamaParameter[5][2].efPrm1 = 0.95;


        // EXPLODE's shot, attribute 4; dmg 22, 30, 38 and explode 50, 65, 80.
        tamaParameter[6][0] = new TamaParameter();
        tamaParameter[6][0].dmg = 22;
        tamaParameter[6][0].explode = 50;
        tamaParameter[6][0].size = 8;
        tamaParameter[6][0].color1 = color;
        tamaParameter[6][0].color2 = new Color(128, 128, 128);
        tamaParameter[6][0].time = 60;
        tamaParameter[6][0].attribute = 4;
        tamaParameter[6][0].deadWave = 7;
        tamaParameter[6][0].life = 1;
        tamaParameter[6][0].effective = 25;
        tamaParameter[6][0].effectTime = 20;
        tamaParameter[6][0].effectSize = 8;
        tamaParameter[6][0].efPrm1 = 10;
        tamaParameter[6][0].shape = 7;

        tamaParameter[6][1] = new TamaParameter(tamaParameter[6][0]);
        tamaParameter[6][1].color1 = new Color(192, 192, 192);
        tamaParameter[6][1].color2 = new Color(64, 64, 64);
        tamaParameter[6][1].dmg = 30;
        tamaParameter[6][1].explode = 65;
        tamaParameter[6][1].size = 10;
        tamaParameter[6][1].effective = 35;
        tamaParameter[6][1].effectSize = 10;
        tamaParameter[6][1].efPrm1 = 14;

        tamaParameter[6][2] = new TamaParameter(tamaParameter[6][1]);
        tamaParameter[6][2].color1 = new Color(128, 128, 128);
        tamaParameter[6][2].color2 = Color.BLACK;
        tamaParameter[6][2].dmg = 38;
        tamaParameter[6][2].explode = 80;
        tamaParameter[6][2].size = 12;
        tamaParameter[6][2].effective = 50;
        tamaParameter[6][2].effectSize = 13;
        tamaParameter[6][2].efPrm1 = 18;


        // FLARE's shot has dmg 0 and attribute 13.
        tamaParameter[10][0] = new TamaParameter();
        tamaParameter[10][0].dmg = 0;
        tamaParameter[10][0].size = 8;
        tamaParameter[10][0].color1 = new Color(255, 192, 128);
        tamaParameter[10][0].color2 = Color.WHITE;
        tamaParameter[10][0].time = 50;
        tamaParameter[10][0].attribute = 13;
        tamaParameter[10][0].life = 1;
        tamaParameter[10][0].deadWave = 5;


        // LSHOT needs four indexes because its centre shot uses lv1 + 1, reaching index 3 at level
        // 3.
        tamaParameter[16] = new TamaParameter[4];
        tamaParameter[16][0] = new TamaParameter();
        tamaParameter[16][0].dmg = 6;
        tamaParameter[16][0].explode = 25;
        tamaParameter[16][0].size = 9;
        tamaParameter[16][0].color1 = new Color(255, 255, 128);
        tamaParameter[16][0].color2 = Color.YELLOW;
        tamaParameter[16][0].time = 180;
        tamaParameter[16][0].attribute = 8;
        tamaParameter[16][0].deadWave = 7;
        tamaParameter[16][0].life = 10;
        tamaParameter[16][0].effective = 10;
        tamaParameter[16][0].effectTime = 40;
        tamaParameter[16][0].effectSize = 7;
        tamaParameter[16][0].efPrm1 = 3;
        tamaParameter[16][0].ec1 = tamaParameter[16][0].ec3 = Color.WHITE;
        tamaParameter[16][0].ec2 = tamaParameter[16][0].ec4 = Color.YELLOW;
        tamaParameter[16][0].brake = 1.04;

        tamaParameter[16][1] = new TamaParameter(tamaParameter[16][0]);
        tamaParameter[16][1].dmg = 10;
        tamaParameter[16][1].explode = 35;
        tamaParameter[16][1].size = 13;
        tamaParameter[16][1].life = 6;
        tamaParameter[16][1].effective = 16;
        tamaParameter[16][1].effectTime = 40;
        tamaParameter[16][1].effectSize = 8;
        tamaParameter[16][1].efPrm1 = 3.2;

        tamaParameter[16][2] = new TamaParameter(tamaParameter[16][1]);
        tamaParameter[16][2].dmg = 12;
        tamaParameter[16][2].explode = 45;
        tamaParameter[16][2].size = 16;
        tamaParameter[16][2].life = 8;
        tamaParameter[16][2].effective = 20;
        tamaParameter[16][2].effectTime = 40;
        tamaParameter[16][2].effectSize = 10;
        tamaParameter[16][2].efPrm1 = 3.6;

        tamaParameter[16][3] = new TamaParameter(tamaParameter[16][2]);
        tamaParameter[16][3].dmg = 15;
        tamaParameter[16][3].explode = 60;
        tamaParameter[16][3].size = 20;
        tamaParameter[16][3].life = 10;
        tamaParameter[16][3].effective = 25;
        tamaParameter[16][3].effectTime = 40;
        tamaParameter[16][3].effectSize = 12;
        tamaParameter[16][3].efPrm1 = 4;


        // LLASER fires only index 0 of this row, a bouncing shot.
        tamaParameter[17][0] = new TamaParameter();
        tamaParameter[17][0].dmg = 5;
        tamaParameter[17][0].explode = 18;
        tamaParameter[17][0].size = 7;
        tamaParameter[17][0].color1 = new Color(255, 255, 128);
        tamaParameter[17][0].color2 = new Color(255, 204, 0);
        tamaParameter[17][0].time = 180;
        tamaParameter[17][0].attribute = 8;
        tamaParameter[17][0].deadWave = 7;
        tamaParameter[17][0].wvAmp = 0.7;
        tamaParameter[17][0].life = 5;
        tamaParameter[17][0].effective = 8;
        tamaParameter[17][0].effectTime = 30;
        tamaParameter[17][0].effectSize = 6;
        tamaParameter[17][0].efPrm1 = 2.8;
        tamaParameter[17][0].ec1 = tamaParameter[17][0].ec3 = Color.WHITE;
        tamaParameter[17][0].ec2 = tamaParameter[17][0].ec4 = Color.YELLOW;
        tamaParameter[17][0].bound = true;


        // FALL's shot with y3 0.15; all three indexes share one object.
        tamaParameter[19][0] = new TamaParameter();
        tamaParameter[19][0].dmg = 10;
        tamaParameter[19][0].size = 12;
        tamaParameter[19][0].color1 = color;
        tamaParameter[19][0].color2 = new Color(192, 192, 255);
        tamaParameter[19][0].time = 150;
        tamaParameter[19][0].y3 = 0.15;
        tamaParameter[19][0].life = 5;
        tamaParameter[19][0].effective = 5;
        tamaParameter[19][0].effectTime = 10;
        tamaParameter[19][0].effectSize = 8;
        tamaParameter[19][0].efPrm1 = 10;

        tamaParameter[19][1] = tamaParameter[19][2] = tamaParameter[19][0];


        // WAY's smaller shot, built from STRAIGHT's; all indexes are one shared object.
        tamaParameter[20][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[20][0].dmg = 5;
        tamaParameter[20][0].size = 7;
        tamaParameter[20][0].time = 70;
        tamaParameter[20][0].life = 2;
        tamaParameter[20][0].effective = 4;
        tamaParameter[20][0].effectTime = 10;
        tamaParameter[20][0].effectSize = 6;
        tamaParameter[20][0].efPrm1 = 8;

        tamaParameter[20][1] = tamaParameter[20][2] = tamaParameter[20][0];


        // WAVE starts as a copy of WAY's shot, and its three indexes share it.
        tamaParameter[21][0] = new TamaParameter(tamaParameter[20][0]);

        tamaParameter[21][1] = tamaParameter[21][2] = tamaParameter[21][0];


        // BOUND's shot, bound set; dmg 10, 13, 17.
        tamaParameter[22][0] = new TamaParameter();
        tamaParameter[22][0].dmg = 10;
        tamaParameter[22][0].size = 12;
        tamaParameter[22][0].color1 = color;
        tamaParameter[22][0].color2 = new Color(255, 255, 160);
        tamaParameter[22][0].time = 140;
        tamaParameter[22][0].life = 5;
        tamaParameter[22][0].effective = 5;
        tamaParameter[22][0].effectTime = 10;
        tamaParameter[22][0].effectSize = 8;
        tamaParameter[22][0].efPrm1 = 10;
        tamaParameter[22][0].bound = true;
        tamaParameter[22][0].shape = 1;

        tamaParameter[22][1] = new TamaParameter(tamaParameter[22][0]);
        tamaParameter[22][1].dmg = 13;
        tamaParameter[22][1].effective = 8;

        tamaParameter[22][2] = new TamaParameter(tamaParameter[22][1]);
        tamaParameter[22][2].dmg = 17;
        tamaParameter[22][2].effective = 12;


        // BALL's shot starts from FALL's and bounces.
        tamaParameter[23][0] = new TamaParameter(tamaParameter[19][0]);
        tamaParameter[23][0].dmg = 10;
        tamaParameter[23][0].size = 12;
        tamaParameter[23][0].color2 = new Color(255, 240, 192);
        tamaParameter[23][0].time = 240;
        tamaParameter[23][0].life = 7;
        tamaParameter[23][0].efPrm1 = 20;
        tamaParameter[23][0].bound = true;
        tamaParameter[23][0].shape = 1;

        tamaParameter[23][1] = new TamaParameter(tamaParameter[23][0]);
        tamaParameter[23][1].dmg = 14;
        tamaParameter[23][1].size = 15;
        tamaParameter[23][1].life = 12;
        tamaParameter[23][1].effective = 7;
        tamaParameter[23][1].effectTime = 10;
        tamaParameter[23][1].effectSize = 10;
        tamaParameter[23][1].efPrm1 = 24;

        tamaParameter[23][2] = new TamaParameter(tamaParameter[23][1]);
        tamaParameter[23][2].dmg = 17;
        tamaParameter[23][2].size = 17;
        tamaParameter[23][2].life = 20;
        tamaParameter[23][2].effective = 11;
        tamaParameter[23][2].effectTime = 11;
        tamaParameter[23][2].effectSize = 10;
        tamaParameter[23][2].efPrm1 = 28;


        // FAST's shot, with time shrinking 28, 27, 26 as level speed rises.
        tamaParameter[24][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[24][0].dmg = 7;
        tamaParameter[24][0].size = 10;
        tamaParameter[24][0].color2 = new Color(192, 255, 240);
        tamaParameter[24][0].time = 28;
        tamaParameter[24][0].life = 7;
        tamaParameter[24][0].efPrm1 = 20;
        tamaParameter[24][0].shape = 3;

        tamaParameter[24][1] = new TamaParameter(tamaParameter[24][0]);
        tamaParameter[24][1].dmg = 8;
        tamaParameter[24][1].time = 27;

        tamaParameter[24][2] = new TamaParameter(tamaParameter[24][1]);
        tamaParameter[24][2].dmg = 9;
        tamaParameter[24][2].time = 26;


        // SLOW's shot: time 225, 300, 450 against speeds 2, 1.5, 1 keeps speed times time at 450.
        tamaParameter[25][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[25][0].color2 = new Color(240, 192, 255);
        tamaParameter[25][0].time = 225;
        tamaParameter[25][0].life += 2;
        tamaParameter[25][0].shape = 9;

        tamaParameter[25][1] = new TamaParameter(tamaParameter[25][0]);
        tamaParameter[25][1].time = 300;

        tamaParameter[25][2] = new TamaParameter(tamaParameter[25][1]);
        tamaParameter[25][2].time = 450;


        // MISSILE's shot, with tracking 5 and trackingA 0.08; all indexes share it.
        tamaParameter[26][0] = new TamaParameter();
        tamaParameter[26][0].dmg = 5;
        tamaParameter[26][0].size = 8;
        tamaParameter[26][0].color1 = color;
        tamaParameter[26][0].color2 = new Color(255, 192, 192);
        tamaParameter[26][0].time = 100;
        tamaParameter[26][0].life = 2;
        tamaParameter[26][0].effective = 5;
        tamaParameter[26][0].effectTime = 10;
        tamaParameter[26][0].effectSize = 8;
        tamaParameter[26][0].efPrm1 = 10;
        tamaParameter[26][0].tracking = 5;
        tamaParameter[26][0].trackingA = 0.08;
        tamaParameter[26][0].attribute = 5;
        tamaParameter[26][0].ec1 = tamaParameter[26][0].color2;
        tamaParameter[26][0].ec2 = color;
        tamaParameter[26][0].shape = 2;

        tamaParameter[26][1] = tamaParameter[26][2] = tamaParameter[26][0];


        // LMISSILE's heavier shot, with softer tracking (4, 0.04) and growing dmg per level.
        tamaParameter[27][0] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[27][0].dmg = 13;
        tamaParameter[27][0].size = 13;
        tamaParameter[27][0].time = 180;
        tamaParameter[27][0].life = 7;
        tamaParameter[27][0].effective = 12;
        tamaParameter[27][0].effectTime = 10;
        tamaParameter[27][0].effectSize = 12;
        tamaParameter[27][0].efPrm1 = 10;
        tamaParameter[27][0].tracking = 4;
        tamaParameter[27][0].trackingA = 0.04;
        tamaParameter[27][0].attribute = 5;
        tamaParameter[27][0].shape = 2;

        tamaParameter[27][1] = new TamaParameter(tamaParameter[27][0]);
        tamaParameter[27][1].dmg = 17;
        tamaParameter[27][1].time = 210;
        tamaParameter[27][1].size = 15;
        tamaParameter[27][1].life = 9;
        tamaParameter[27][1].effective = 15;
        tamaParameter[27][1].effectTime = 10;
        tamaParameter[27][1].effectSize = 13;
        tamaParameter[27][1].efPrm1 = 12;

        tamaParameter[27][2] = new TamaParameter(tamaParameter[27][1]);
        tamaParameter[27][2].dmg = 22;
        tamaParameter[27][2].time = 240;
        tamaParameter[27][2].size = 17;
        tamaParameter[27][2].life = 13;
        tamaParameter[27][2].effective = 20;
        tamaParameter[27][2].effectTime = 14;
        tamaParameter[27][2].effectSize = 14;
        tamaParameter[27][2].efPrm1 = 12;


        // THROUGH's shot, wallHit false and rhit 1.
        tamaParameter[28][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[28][0].dmg = 7;
        tamaParameter[28][0].life = 10;
        tamaParameter[28][0].size = 9;
        tamaParameter[28][0].color2 = new Color(204, 204, 160);
        tamaParameter[28][0].wallHit = false;
        tamaParameter[28][0].rhit = 1;
        tamaParameter[28][0].ec3 = tamaParameter[28][0].ec4 = tamaParameter[28][0].color2;
        tamaParameter[28][0].shape = 9;

        tamaParameter[28][1] = new TamaParameter(tamaParameter[28][0]);
        tamaParameter[28][1].dmg = 10;
        tamaParameter[28][1].life = 14;
        tamaParameter[28][1].size = 11;
        tamaParameter[28][2] = new TamaParameter(tamaParameter[28][1]);
        tamaParameter[28][2].dmg = 13;
        tamaParameter[28][2].life = 18;
        tamaParameter[28][2].size = 13;


        // BOOMERANG's shot: x3 is -0.5, -0.45, -0.4 across levels, against launch speeds of 14,
        // 14.3 and 13.3.
        tamaParameter[29][0] = new TamaParameter();
        tamaParameter[29][0].dmg = 1;
        tamaParameter[29][0].size = 12;
        tamaParameter[29][0].color1 = color;
        tamaParameter[29][0].color2 = new Color(192, 255, 192);
        tamaParameter[29][0].time = 60;
        tamaParameter[29][0].life = 10;
        tamaParameter[29][0].effective = 8;
        tamaParameter[29][0].effectTime = 13;
        tamaParameter[29][0].effectSize = 8;
        tamaParameter[29][0].efPrm1 = 10;
        tamaParameter[29][0].x3 = -0.5;
        tamaParameter[29][0].wallHit = false;
        tamaParameter[29][0].rhit = 2;
        tamaParameter[29][0].shape = 9;

        tamaParameter[29][1] = new TamaParameter(tamaParameter[29][0]);
        tamaParameter[29][1].time = 64;
        tamaParameter[29][1].size = 16;
        tamaParameter[29][1].life = 15;
        tamaParameter[29][1].effective = 11;
        tamaParameter[29][1].efPrm1 = 11;
        tamaParameter[29][1].x3 = -0.45;

        tamaParameter[29][2] = new TamaParameter(tamaParameter[29][1]);
        tamaParameter[29][2].size = 20;
        tamaParameter[29][2].life = 20;
        tamaParameter[29][2].time = 65;
        tamaParameter[29][2].effective = 15;
        tamaParameter[29][2].efPrm1 = 12;
        tamaParameter[29][2].x3 = -0.4;


        // CORNER's shot; ctracking 30, 24, 20 across levels.
        tamaParameter[30][0] = new TamaParameter();
        tamaParameter[30][0].dmg = 9;
        tamaParameter[30][0].size = 10;
        tamaParameter[30][0].color1 = color;
        tamaParameter[30][0].color2 = new Color(192, 192, 192);
        tamaParameter[30][0].time = 80;
        tamaParameter[30][0].life = 2;
        tamaParameter[30][0].effective = 7;
        tamaParameter[30][0].effectTime = 10;
        tamaParameter[30][0].effectSize = 7;
        tamaParameter[30][0].efPrm1 = 9;
        tamaParameter[30][0].ctracking = 30;
        tamaParameter[30][0].shape = 2;

        tamaParameter[30][1] = new TamaParameter(tamaParameter[30][0]);
        tamaParameter[30][1].ctracking = 24;
        tamaParameter[30][2] = new TamaParameter(tamaParameter[30][1]);
        tamaParameter[30][2].ctracking = 20;


        // TRI needs nine indexes, level*3 + element: fire, thunder and ice. pivot holds each
        // level's fire entry so the other two copy its dmg, size, time and life.
        tamaParameter[31] = new TamaParameter[9];
        tamaParameter[31][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[31][0].dmg = 5;
        tamaParameter[31][0].size = 7;
        tamaParameter[31][0].time = 100;
        tamaParameter[31][0].life = 3;
        tamaParameter[31][0].effective = 7;
        tamaParameter[31][0].effectTime = 16;
        tamaParameter[31][0].effectSize = 5;
        tamaParameter[31][0].efPrm1 = 1.6;
        tamaParameter[31][0].efY3 = -0.2;
        tamaParameter[31][0].rollY = 9;
        TamaParameter pivot = tamaParameter[31][0];
        pivot.rollX = 9;
        pivot.roll = 1.33;
        pivot.shape = 2;

        tamaParameter[31][1] = new TamaParameter(tamaParameter[2][0]);
        tamaParameter[31][1].dmg = pivot.dmg;
        tamaParameter[31][1].size = pivot.size;
        tamaParameter[31][1].time = pivot.time;
        tamaParameter[31][1].life = pivot.life;
        tamaParameter[31][1].effective = 5;
        tamaParameter[31][1].effectTime = 8;
        tamaParameter[31][1].effectSize = 3;
        tamaParameter[31][1].efPrm1 = 12;
        tamaParameter[31][1].wvAmp = 0.8;
        tamaParameter[31][1].rollX = tamaParameter[31][1].rollY = pivot.rollX;
        tamaParameter[31][1].roll = pivot.roll;
        tamaParameter[31][1].shape = 2;

        tamaParameter[31][2] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[31][2].dmg = pivot.dmg;
        tamaParameter[31][2].size = pivot.size;
        tamaParameter[31][2].time = pivot.time;
        tamaParameter[31][2].life = pivot.life;
        tamaParameter[31][2].effective = 10;
        tamaParameter[31][2].effectTime = 24;
        tamaParameter[31][2].effectSize = 3;
        tamaParameter[31][2].efPrm1 = 1;
        tamaParameter[31][2].wvAmp = 0.7;
        tamaParameter[31][2].efY3 = 0.1;
        tamaParameter[31][2].rollX = tamaParameter[31][2].rollY = pivot.rollX;
        tamaParameter[31][2].roll = pivot.roll;
        tamaParameter[31][2].shape = 2;

        tamaParameter[31][3] = new TamaParameter(tamaParameter[31][0]);
        tamaParameter[31][3].dmg = 7;
        tamaParameter[31][3].size = 8;
        tamaParameter[31][3].life = 6;
        tamaParameter[31][3].effective = 8;
        tamaParameter[31][3].rollX = tamaParameter[31][3].rollY = 10;
        pivot = tamaParameter[31][3];

        tamaParameter[31][4] = new TamaParameter(tamaParameter[31][1]);
        tamaParameter[31][4].dmg = pivot.dmg;
        tamaParameter[31][4].size = pivot.size;
        tamaParameter[31][4].life = pivot.life;
        tamaParameter[31][4].effective = 6;
        tamaParameter[31][4].wvAmp = 0.87;
        tamaParameter[31][4].rollX = tamaParameter[31][4].rollY = pivot.rollX;

        tamaParameter[31][5] = new TamaParameter(tamaParameter[31][2]);
        tamaParameter[31][5].dmg = pivot.dmg;
        tamaParameter[31][5].size = pivot.size;
        tamaParameter[31][5].life = pivot.life;
        tamaParameter[31][5].effective = 12;
        tamaParameter[31][5].wvAmp = 0.78;
        tamaParameter[31][5].rollX = tamaParameter[31][5].rollY = pivot.rollX;

        tamaParameter[31][6] = new TamaParameter(tamaParameter[31][3]);
        tamaParameter[31][6].dmg = 9;
        tamaParameter[31][6].size = 9;
        tamaParameter[31][6].life = 8;
        tamaParameter[31][6].effective = 10;
        tamaParameter[31][6].effectTime = 20;
        tamaParameter[31][6].rollX = tamaParameter[31][6].rollY = 12;
        tamaParameter[31][6].roll = 1.66;
        pivot = tamaParameter[31][6];

        tamaParameter[31][7] = new TamaParameter(tamaParameter[31][4]);
        tamaParameter[31][7].dmg = pivot.dmg;
        tamaParameter[31][7].size = pivot.size;
        tamaParameter[31][7].life = pivot.life;
        tamaParameter[31][7].effective = 8;
        tamaParameter[31][7].effectSize = 4;
        tamaParameter[31][7].wvAmp = 0.92;
        tamaParameter[31][7].rollX = tamaParameter[31][7].rollY = pivot.rollX;
        tamaParameter[31][7].roll = pivot.roll;

        tamaParameter[31][8] = new TamaParameter(tamaParameter[31][5]);
        tamaParameter[31][8].dmg = pivot.dmg;
        tamaParameter[31][8].size = pivot.size;
        tamaParameter[31][8].life = pivot.life;
        tamaParameter[31][8].effective = 15;
        tamaParameter[31][8].effectTime = 30;
        tamaParameter[31][8].wvAmp = 0.85;
        tamaParameter[31][8].rollX = tamaParameter[31][8].rollY = pivot.rollX;
        tamaParameter[31][8].roll = pivot.roll;


        // SPLASH droplets; SPLASH picks index 0 to 2 at random at every level.
        tamaParameter[32][0] = new TamaParameter();
        tamaParameter[32][0].dmg = 2;
        tamaParameter[32][0].size = 6;
        tamaParameter[32][0].color1 = new Color(240, 240, 255);
        tamaParameter[32][0].color2 = new Color(160, 160, 204);
        tamaParameter[32][0].time = 120;
        tamaParameter[32][0].life = 3;
        tamaParameter[32][0].effective = 3;
        tamaParameter[32][0].effectTime = 10;
        tamaParameter[32][0].effectSize = 5;
        tamaParameter[32][0].efPrm1 = 9;
        tamaParameter[32][0].y3 = 0.15;
        tamaParameter[32][0].shape = 8;

        tamaParameter[32][1] = new TamaParameter(tamaParameter[32][0]);
        tamaParameter[32][1].dmg = 5;
        tamaParameter[32][1].size = 8;
        tamaParameter[32][1].effective = 6;

        tamaParameter[32][2] = new TamaParameter(tamaParameter[32][1]);
        tamaParameter[32][2].dmg = 8;
        tamaParameter[32][2].size = 11;
        tamaParameter[32][2].effectSize = 7;


        // SPRAYGUN pellets; all indexes share one object.
        tamaParameter[33][0] = new TamaParameter();
        tamaParameter[33][0].color1 = tamaParameter[33][0].color2 = color;
        tamaParameter[33][0].dmg = 3;
        tamaParameter[33][0].size = 7;
        tamaParameter[33][0].time = 18;
        tamaParameter[33][0].life = 1;
        tamaParameter[33][0].effective = 4;
        tamaParameter[33][0].effectTime = 10;
        tamaParameter[33][0].effectSize = 5;
        tamaParameter[33][0].efPrm1 = 14;
        tamaParameter[33][0].shape = 3;

        tamaParameter[33][1] = tamaParameter[33][2] = tamaParameter[33][0];


        // SQUALL raindrops.
        tamaParameter[34][0] = new TamaParameter();
        tamaParameter[34][0].color1 = color;
        tamaParameter[34][0].color2 = new Color(192, 192, 192);
        tamaParameter[34][0].dmg = 4;
        tamaParameter[34][0].size = 5;
        tamaParameter[34][0].time = 180;
        tamaParameter[34][0].life = 2;
        tamaParameter[34][0].effective = 3;
        tamaParameter[34][0].effectTime = 30;
        tamaParameter[34][0].effectSize = 6;
        tamaParameter[34][0].efPrm1 = 4;
        tamaParameter[34][0].efY3 = 0.2;


        // BLOW's wind shots, with x3 0.3.
        tamaParameter[35][0] = new TamaParameter();
        tamaParameter[35][0].color1 = color;
        tamaParameter[35][0].color2 = new Color(192, 224, 192);
        tamaParameter[35][0].dmg = 1;
        tamaParameter[35][0].x3 = 0.3;
        tamaParameter[35][0].size = 6;
        tamaParameter[35][0].time = 140;
        tamaParameter[35][0].life = 20;
        tamaParameter[35][0].rhit = 1;
        tamaParameter[35][0].effective = 7;
        tamaParameter[35][0].effectTime = 30;
        tamaParameter[35][0].effectSize = 4;
        tamaParameter[35][0].efPrm1 = 12;
        tamaParameter[35][0].shape = 9;


        // CIRCULAM's orbiters; roll and the rollX2/rollY2 pair grow with level.
        tamaParameter[36][0] = new TamaParameter();
        tamaParameter[36][0].color1 = new Color(192, 224, 255);
        tamaParameter[36][0].color2 = new Color(192, 255, 224);
        tamaParameter[36][0].dmg = 6;
        tamaParameter[36][0].size = 10;
        tamaParameter[36][0].time = 100;
        tamaParameter[36][0].life = 13;
        tamaParameter[36][0].rhit = 1;
        tamaParameter[36][0].wallHit = false;
        tamaParameter[36][0].effective = 5;
        tamaParameter[36][0].effectTime = 25;
        tamaParameter[36][0].effectSize = 4;
        tamaParameter[36][0].efPrm1 = 12;
        tamaParameter[36][0].roll = 0.62;
        tamaParameter[36][0].rollY2 = 1.8;
        tamaParameter[36][0].rollX2 = 1.8;
        tamaParameter[36][0].shape = 4;

        tamaParameter[36][1] = new TamaParameter(tamaParameter[36][0]);
        tamaParameter[36][1].roll = 0.67;
        tamaParameter[36][1].rollY2 = 2.2;
        tamaParameter[36][1].rollX2 = 2.2;

        tamaParameter[36][2] = new TamaParameter(tamaParameter[36][1]);
        tamaParameter[36][2].roll = 0.74;
        tamaParameter[36][2].rollY2 = 2.6;
        tamaParameter[36][2].rollX2 = 2.6;


        // FLOWER's shot has subNum and subV0 with a subTp sub-shot of its own. Higher levels copy
        // the sub-shot before changing it; level 3 adds a third tier.
        tamaParameter[37][0] = new TamaParameter();
        tamaParameter[37][0].dmg = 10;
        tamaParameter[37][0].color1 = new Color(255, 192, 224);
        tamaParameter[37][0].color2 = Color.GREEN;
        tamaParameter[37][0].size = 12;
        tamaParameter[37][0].time = 40;
        tamaParameter[37][0].life = 4;
        tamaParameter[37][0].effective = 12;
        tamaParameter[37][0].effectTime = 40;
        tamaParameter[37][0].effectSize = 7;
        tamaParameter[37][0].efPrm1 = 4;
        tamaParameter[37][0].ec4 = tamaParameter[37][0].ec3 = tamaParameter[37][0].ec1 = 
                Color.WHITE;
        tamaParameter[37][0].ec2 = tamaParameter[37][0].color1;
        tamaParameter[37][0].shape = 4;
        tamaParameter[37][0].deadWave = 18;
        tamaParameter[37][0].wvAmp = 0.7;
        tamaParameter[37][0].subNum = 5;
        tamaParameter[37][0].subV0 = 5;
        tamaParameter[37][0].subTp = pivot = new TamaParameter();
        pivot.dmg = 4;
        pivot.color1 = color;
        pivot.color2 = Color.RED;
        pivot.size = 9;
        pivot.time = 120;
        pivot.life = 4;
        pivot.brake = 0.97;
        pivot.effective = 6;
        pivot.effectTime = 30;
        pivot.effectSize = 7;
        pivot.efPrm1 = 3.6;
        tamaParameter[37][0].ec4 = tamaParameter[37][0].ec3 = Color.WHITE;
        pivot.ec1 = Color.WHITE;
        pivot.ec2 = Color.RED;

        tamaParameter[37][1] = new TamaParameter(tamaParameter[37][0]);
        tamaParameter[37][1].color1 = new Color(255, 160, 192);
        tamaParameter[37][1].size = 14;
        tamaParameter[37][1].effective = 18;
        tamaParameter[37][1].wvAmp = 0.85;
        tamaParameter[37][1].subNum = 8;
        tamaParameter[37][1].subV0 = 6;
        tamaParameter[37][1].subTp = pivot = new TamaParameter(tamaParameter[37][1].subTp);
        pivot.time = 180;
        pivot.size = 10;

        tamaParameter[37][2] = new TamaParameter(tamaParameter[37][1]);
        tamaParameter[37][2].color1 = new Color(255, 128, 160);
        tamaParameter[37][2].size = 16;
        tamaParameter[37][2].effective = 24;
        tamaParameter[37][2].wvAmp = 1.0;
        tamaParameter[37][2].subNum = 4;
        tamaParameter[37][2].subV0 = 4;
        tamaParameter[37][2].subTp = pivot = new TamaParameter(tamaParameter[37][2].subTp);
        pivot.dmg = 6;
        pivot.time = 40;
        pivot.size = 12;
        pivot.subNum = 3;
        pivot.subV0 = 5;
        pivot.subTp = pivot = new TamaParameter();
        pivot.dmg = 4;
        pivot.color1 = new Color(255, 192, 128);
        pivot.color2 = new Color(255, 255, 64);
        pivot.size = 7;
        pivot.time = 240;
        pivot.life = 2;
        pivot.y3 = 0.01;
        pivot.brake = 0.98;
        pivot.effective = 6;
        pivot.effectTime = 60;
        pivot.effectSize = 7;
        pivot.efPrm1 = 3.6;
        pivot.efY3 = 0.02;
        pivot.ec4 = pivot.ec3 = pivot.ec1 = Color.WHITE;
        pivot.ec2 = Color.YELLOW;
        pivot.shape = 1;


        // GATLING's shot, built from STRAIGHT's.
        tamaParameter[38][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[38][0].dmg = 4;
        tamaParameter[38][0].size = 6;
        tamaParameter[38][0].color2 = Color.GRAY;
        tamaParameter[38][0].time = 70;
        tamaParameter[38][0].effective -= 3;


        // SNOW flakes, built from ICE's shot with a long time (540) and a gentle roll.
        tamaParameter[40][0] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[40][0].dmg = 3;
        tamaParameter[40][0].size = 5;
        tamaParameter[40][0].life = 4;
        tamaParameter[40][0].wvAmp = 0.2;
        tamaParameter[40][0].time = 540;
        tamaParameter[40][0].color1 = new Color(204, 224, 255);
        tamaParameter[40][0].color2 = new Color(204, 255, 255);
        tamaParameter[40][0].effective = 8;
        tamaParameter[40][0].efPrm1 = 1.5;
        tamaParameter[40][0].ec2 = tamaParameter[40][0].ec1 = tamaParameter[40][0].color1;
        tamaParameter[40][0].ec4 = tamaParameter[40][0].ec3 = tamaParameter[40][0].color2;
        tamaParameter[40][0].roll = 0.6;
        tamaParameter[40][0].rollY = 10;
        tamaParameter[40][0].rollY2 = 0.04;
        tamaParameter[40][0].shape = 5;

        tamaParameter[40][1] = new TamaParameter(tamaParameter[40][0]);
        tamaParameter[40][1].roll = 0.7;

        tamaParameter[40][2] = new TamaParameter(tamaParameter[40][1]);
        tamaParameter[40][2].roll = 0.5;


        // DARKHOLE's inward shots; brake 1.06, 1.076, 1.084 across levels.
        tamaParameter[42][0] = new TamaParameter(tamaParameter[5][0]);
        tamaParameter[42][0].dmg = 3;
        tamaParameter[42][0].time = 30;
        tamaParameter[42][0].brake = 1.06;
        tamaParameter[42][0].efPrm1 *= 2;
        tamaParameter[42][0].shape = 9;

        tamaParameter[42][1] = new TamaParameter(tamaParameter[42][0]);
        tamaParameter[42][1].brake = 1.076;

        tamaParameter[42][2] = new TamaParameter(tamaParameter[42][1]);
        tamaParameter[42][2].brake = 1.084;


        // FLOATER's shot, shared by all indexes.
        tamaParameter[43][0] = new TamaParameter();
        tamaParameter[43][0].dmg = 10;
        tamaParameter[43][0].size = 13;
        tamaParameter[43][0].life = 11;
        tamaParameter[43][0].time = 900;
        tamaParameter[43][0].bound = true;
        tamaParameter[43][0].brake = 0.97;
        tamaParameter[43][0].roll = 0.3;
        tamaParameter[43][0].rollY = 9;
        tamaParameter[43][0].effective = 6;
        tamaParameter[43][0].effectTime = 20;
        tamaParameter[43][0].effectSize = 8;
        tamaParameter[43][0].efPrm1 = 6;
        tamaParameter[43][0].shape = 0;
        tamaParameter[43][0].color1 = color;
        tamaParameter[43][0].color2 = new Color(192, 255, 255);
        tamaParameter[43][0].ec3 = tamaParameter[43][0].ec4 = tamaParameter[43][0].color2;

        tamaParameter[43][1] = tamaParameter[43][2] = tamaParameter[43][0];


        // ASSISTER's three indexes are one object, so the following edits apply to all of them.
        tamaParameter[44][0] = tamaParameter[44][1] = tamaParameter[44][2] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[44][0].dmg = 7;
        tamaParameter[44][0].size = 8;
        tamaParameter[44][0].life = 2;
        tamaParameter[44][0].time = 80;
        tamaParameter[44][0].effective = 4;
        tamaParameter[44][0].effectTime = 10;
        tamaParameter[44][0].effectSize = 6;
        tamaParameter[44][0].efPrm1 = 8;


        // CYCLONE needs nine indexes: level*3 + one of three swirl variants.
        tamaParameter[45] = new TamaParameter[9];
        tamaParameter[45][0] = new TamaParameter();
        TamaParameter sp = tamaParameter[45][0];
        sp.dmg = 1;
        sp.size = 8;
        sp.color1 = new Color(192, 255, 192);
        sp.color2 = new Color(96, 255, 128);
        sp.time = 75;
        sp.life = 8;
        sp.effective = 8;
        sp.effectTime = 13;
        sp.effectSize = 8;
        sp.efPrm1 = 10;
        sp.wallHit = false;
        sp.rhit = 1;
        sp.rollX = 10;
        sp.rollY = 4;
        sp.rollY2 = 1.7;
        sp.roll = 2;
        sp.shape = 2;

        tamaParameter[45][1] = new TamaParameter(sp);
        tamaParameter[45][1].rollY2 = 1.4;
        tamaParameter[45][1].roll = 2.5;

        tamaParameter[45][2] = new TamaParameter(tamaParameter[45][1]);
        tamaParameter[45][2].rollY2 = 1.0;
        tamaParameter[45][2].roll = 2.8;

        tamaParameter[45][3] = new TamaParameter(tamaParameter[45][0]);
        pivot = tamaParameter[45][3];
        pivot.rollY = 25;
        pivot.rollY2 = 1.5;
        pivot.time = 100;

        tamaParameter[45][4] = new TamaParameter(tamaParameter[45][1]);
        pivot = tamaParameter[45][4];
        pivot.rollY = 25;
        pivot.rollY2 = 1.1;
        pivot.time = 100;

        tamaParameter[45][5] = new TamaParameter(tamaParameter[45][2]);
        pivot = tamaParameter[45][5];
        pivot.rollY = 20;
        pivot.rollY2 = 0.7;
        pivot.time = 100;

        tamaParameter[45][6] = new TamaParameter(tamaParameter[45][3]);
        pivot = tamaParameter[45][6];
        pivot.rollY = 50;
        pivot.rollY2 = 1.3;
        pivot.y3 = -0.03;
        pivot.time = 120;

        tamaParameter[45][7] = new TamaParameter(tamaParameter[45][4]);
        pivot = tamaParameter[45][7];
        pivot.rollY = 50;
        pivot.rollY2 = 0.9;
        pivot.y3 = -0.03;
        pivot.time = 120;

        tamaParameter[45][8] = new TamaParameter(tamaParameter[45][5]);
        pivot = tamaParameter[45][8];
        pivot.rollY = 50;
        pivot.rollY2 = 0.6;
        pivot.y3 = -0.03;
        pivot.time = 120;


        // PARASHIFT's shot, with ctracking 300 and cV0 20.
        tamaParameter[46][0] = new TamaParameter();
        tamaParameter[46][0].dmg = 8;
        tamaParameter[46][0].size = 10;
        tamaParameter[46][0].color1 = color;
        tamaParameter[46][0].color2 = new Color(255, 192, 128);
        tamaParameter[46][0].time = 360;
        tamaParameter[46][0].life = 8;
        tamaParameter[46][0].effective = 7;
        tamaParameter[46][0].effectTime = 10;
        tamaParameter[46][0].effectSize = 8;
        tamaParameter[46][0].efPrm1 = 15;
        tamaParameter[46][0].deadWave = 7;
        tamaParameter[46][0].wvAmp = 0.15;
        tamaParameter[46][0].brake = 0.985;
        tamaParameter[46][0].ctracking = 300;
        tamaParameter[46][0].cV0 = 20;


        // BIGBOMB's bomb, built from EXPLODE's and scaled up per level.
        tamaParameter[47][0] = new TamaParameter(tamaParameter[6][0]);
        tamaParameter[47][0].dmg = 26;
        tamaParameter[47][0].explode = 70;
        tamaParameter[47][0].size = 19;
        tamaParameter[47][0].color1 = color;
        tamaParameter[47][0].color2 = new Color(96, 96, 96);
        tamaParameter[47][0].time = 90;
        tamaParameter[47][0].attribute = 4;
        tamaParameter[47][0].deadWave = 7;
        tamaParameter[47][0].life = 2;
        tamaParameter[47][0].effective = 35;
        tamaParameter[47][0].effectTime = 22;
        tamaParameter[47][0].effectSize = 10;
        tamaParameter[47][0].efPrm1 = 20;
        tamaParameter[47][0].shape = 7;

        tamaParameter[47][1] = new TamaParameter(tamaParameter[47][0]);
        tamaParameter[47][1].color1 = new Color(192, 192, 192);
        tamaParameter[47][1].color2 = new Color(64, 48, 48);
        tamaParameter[47][1].dmg = 34;
        tamaParameter[47][1].explode = 90;
        tamaParameter[47][1].size = 23;
        tamaParameter[47][1].effective = 45;
        tamaParameter[47][1].effectSize = 12;
        tamaParameter[47][1].efPrm1 = 25;

        tamaParameter[47][2] = new TamaParameter(tamaParameter[47][1]);
        tamaParameter[47][2].color1 = new Color(128, 128, 128);
        tamaParameter[47][2].color2 = new Color(32, 0, 0);
        tamaParameter[47][2].dmg = 45;
        tamaParameter[47][2].explode = 112;
        tamaParameter[47][2].size = 30;
        tamaParameter[47][2].effective = 50;
        tamaParameter[47][2].effectSize = 13;
        tamaParameter[47][2].efPrm1 = 32;


        // DRAGON needs nine indexes, level*3 + part. +0 is the head that DRAGON fires first and +2
        // the tail segment it repeats.
        tamaParameter[48] = new TamaParameter[9];
        tamaParameter[48][0] = new TamaParameter();
        tamaParameter[48][0].dmg = 16;
        tamaParameter[48][0].size = 22;
        tamaParameter[48][0].color1 = Color.RED;
        tamaParameter[48][0].color2 = new Color(255, 128, 0);
        tamaParameter[48][0].attribute = 1;
        tamaParameter[48][0].deadWave = 2;
        tamaParameter[48][0].time = 180;
        tamaParameter[48][0].life = 40;
        tamaParameter[48][0].x3 = 0.015;
        tamaParameter[48][0].y3 = 0.1;
        tamaParameter[48][0].bound = true;
        tamaParameter[48][0].effective = 64;
        tamaParameter[48][0].effectTime = 30;
        tamaParameter[48][0].effectSize = 9;
        tamaParameter[48][0].efPrm1 = 4;
        tamaParameter[48][0].efY3 = -0.2;
        tamaParameter[48][0].ec1 = Color.RED;
        tamaParameter[48][0].ec2 = Color.BLACK;
        tamaParameter[48][0].ec3 = Color.WHITE;
        tamaParameter[48][0].ec4 = Color.RED;

        tamaParameter[48][1] = new TamaParameter(tamaParameter[48][0]);
        tamaParameter[48][1].dmg = 6;
        tamaParameter[48][1].size = 9;
        tamaParameter[48][1].color1 = Color.BLACK;
        tamaParameter[48][1].color2 = Color.RED;
        tamaParameter[48][1].life = 10;
        tamaParameter[48][1].effective = 12;
        tamaParameter[48][1].effectTime = 20;
        tamaParameter[48][1].effectSize = 5;
        tamaParameter[48][1].efPrm1 = 3;

        tamaParameter[48][2] = new TamaParameter(tamaParameter[48][1]);
        tamaParameter[48][2].dmg = 4;
        tamaParameter[48][2].size = 11;
        tamaParameter[48][2].color1 = Color.RED;
        tamaParameter[48][2].color2 = new Color(255, 96, 0);
        tamaParameter[48][2].life = 4;
        tamaParameter[48][2].effective = 8;
        tamaParameter[48][2].effectTime = 20;
        tamaParameter[48][2].effectSize = 5;
        tamaParameter[48][2].efPrm1 = 3;

        tamaParameter[48][3] = new TamaParameter(tamaParameter[48][0]);
        tamaParameter[48][3].dmg = 20;
        tamaParameter[48][3].color2 = Color.WHITE;
        tamaParameter[48][3].effective = 64;
        tamaParameter[48][3].effectSize = 9;
        tamaParameter[48][3].efPrm1 = 4;

        tamaParameter[48][4] = new TamaParameter(tamaParameter[48][1]);
        tamaParameter[48][4].dmg = 8;
        tamaParameter[48][4].color2 = new Color(255, 224, 192);

        tamaParameter[48][5] = new TamaParameter(tamaParameter[48][2]);
        tamaParameter[48][5].dmg = 5;
        tamaParameter[48][5].color2 = Color.WHITE;

        tamaParameter[48][6] = new TamaParameter(tamaParameter[48][0]);
        tamaParameter[48][6].dmg = 28;
        tamaParameter[48][6].color2 = Color.BLACK;
        tamaParameter[48][6].effective = 64;
        tamaParameter[48][6].effectSize = 9;
        tamaParameter[48][6].efPrm1 = 4;

        tamaParameter[48][7] = new TamaParameter(tamaParameter[48][1]);
        tamaParameter[48][7].dmg = 10;
        tamaParameter[48][7].color2 = new Color(32, 0, 0);

        tamaParameter[48][8] = new TamaParameter(tamaParameter[48][2]);
        tamaParameter[48][8].dmg = 7;
        tamaParameter[48][8].color2 = Color.BLACK;


        // MAGICFIELD's rain, three colour variants picked at random.
        tamaParameter[49][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[49][0].color2 = new Color(192, 255, 224);
        tamaParameter[49][0].time = 900;
        tamaParameter[49][0].life = 12;
        tamaParameter[49][0].dmg = 9;
        tamaParameter[49][0].shape = 1;

        tamaParameter[49][1] = new TamaParameter(tamaParameter[49][0]);
        tamaParameter[49][1].color2 = new Color(255, 224, 192);

        tamaParameter[49][2] = new TamaParameter(tamaParameter[49][1]);
        tamaParameter[49][2].color2 = new Color(224, 192, 255);


        // SATELLITE's beam shot; dmg, size and explode grow with level.
        tamaParameter[50][0] = new TamaParameter();
        tamaParameter[50][0].dmg = 3;
        tamaParameter[50][0].size = 16;
        tamaParameter[50][0].explode = 65;
        tamaParameter[50][0].life = 5;
        tamaParameter[50][0].time = 120;
        tamaParameter[50][0].attribute = 6;
        tamaParameter[50][0].rhit = 1;
        tamaParameter[50][0].color1 = Color.WHITE;
        tamaParameter[50][0].color2 = new Color(0, 255, 255);
        tamaParameter[50][0].deadWave = 10;
        tamaParameter[50][0].wvAmp = 0.6;
        tamaParameter[50][0].effective = 8;
        tamaParameter[50][0].effectTime = 50;
        tamaParameter[50][0].effectSize = 14;
        tamaParameter[50][0].efPrm1 = 3.4;
        tamaParameter[50][0].ec4 = tamaParameter[50][0].ec2 = tamaParameter[50][0].ec3 = 
                tamaParameter[50][0].ec1 = Color.WHITE;
        tamaParameter[50][0].shape = 6;

        tamaParameter[50][1] = new TamaParameter(tamaParameter[50][0]);
        tamaParameter[50][1].dmg = 5;
        tamaParameter[50][1].size = 22;
        tamaParameter[50][1].explode = 80;
        tamaParameter[50][1].effective = 10;
        tamaParameter[50][1].effectSize = 18;
        tamaParameter[50][1].efPrm1 = 4.4;

        tamaParameter[50][2] = new TamaParameter(tamaParameter[50][1]);
        tamaParameter[50][2].dmg = 7;
        tamaParameter[50][2].size = 28;
        tamaParameter[50][2].explode = 110;
        tamaParameter[50][2].effective = 14;
        tamaParameter[50][2].effectSize = 20;
        tamaParameter[50][2].efPrm1 = 5.2;


        // STOPSHOT's shot, attribute 12 and effective 0; all indexes share one object.
        tamaParameter[51][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[51][0].dmg = 5;
        tamaParameter[51][0].size = 6;
        tamaParameter[51][0].time = 80;
        tamaParameter[51][0].explode = 18;
        tamaParameter[51][0].attribute = 12;
        tamaParameter[51][0].deadWave = 6;
        tamaParameter[51][0].wvAmp = 0.4;
        tamaParameter[51][0].color1 = Color.GRAY;
        tamaParameter[51][0].color2 = Color.GRAY;
        tamaParameter[51][0].effective = 0;
        tamaParameter[51][0].shape = 8;

        tamaParameter[51][1] = tamaParameter[51][2] = tamaParameter[51][0];


        // MAGICALTIME needs ten indexes, one per pattern id1 0..9. Index 1 doubles STRAIGHT's time
        // to 100, index 0 is 7/5 of that (140) and index 2 is 5/7 (71). Against speeds 3, 5 and 7
        // that gives speed times time of 420, 500 and 497.
        tamaParameter[52] = new TamaParameter[10];
        tamaParameter[52][1] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[52][1].time *= 2;
        tamaParameter[52][1].shape = 0;


        tamaParameter[52][0] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][0].time = tamaParameter[52][0].time * 7 / 5;

        tamaParameter[52][2] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][2].time = tamaParameter[52][2].time * 5 / 7;

        tamaParameter[52][3] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][3].dmg = 6;
        tamaParameter[52][3].size = 9;
        tamaParameter[52][3].effectSize = 6;
        tamaParameter[52][3].shape = 1;
        // Patterns 3 and 4 share one object, and the next line makes 5 and 6 share another.
        tamaParameter[52][4] = tamaParameter[52][3];

        tamaParameter[52][5] = tamaParameter[52][6] = new TamaParameter(tamaParameter[52][3]);
        tamaParameter[52][5].dmg = 4;
        tamaParameter[52][5].size = 7;
        tamaParameter[52][5].effective = 4;
        tamaParameter[52][5].effectSize = 5;
        tamaParameter[52][5].shape = 8;

        tamaParameter[52][7] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][7].roll = 3;
        tamaParameter[52][7].rollX = 10;
        tamaParameter[52][7].rollY = 10;
        tamaParameter[52][7].shape = 3;

        tamaParameter[52][8] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][8].roll = 2;
        tamaParameter[52][8].rollX = 20;
        tamaParameter[52][8].shape = 4;

        tamaParameter[52][9] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][9].roll = 2;
        tamaParameter[52][9].rollY = 20;
        tamaParameter[52][9].shape = 7;


        // THUNDERSHOT's shot: THUNDER's shot made bouncing, with brake 0.96.
        tamaParameter[53][0] = new TamaParameter(tamaParameter[2][0]);
        tamaParameter[53][0].time = 100;
        tamaParameter[53][0].size--;
        tamaParameter[53][0].bound = true;
        tamaParameter[53][0].brake = 0.96;
        tamaParameter[53][0].shape = 0;


        // MULTIWAY's small shot (index 0) and the large slow one with double time (index 1).
        tamaParameter[56][0] = new TamaParameter(tamaParameter[20][0]);
        tamaParameter[56][0].dmg--;
        tamaParameter[56][0].color2 = Color.WHITE;
        tamaParameter[56][0].shape = 10;

        tamaParameter[56][1] = new TamaParameter(tamaParameter[56][0]);
        tamaParameter[56][1].time *= 2;


        // MULTIWAVE's small and large shots, built the same way from WAVE's.
        tamaParameter[57][0] = new TamaParameter(tamaParameter[21][0]);
        tamaParameter[57][0].dmg--;
        tamaParameter[57][0].color2 = Color.WHITE;
        tamaParameter[57][0].shape = 10;

        tamaParameter[57][1] = new TamaParameter(tamaParameter[57][0]);
        tamaParameter[57][1].time *= 2;


        // FLAMETHROWER's seven flame variants, chosen at random per shot: two speeds of roll in
        // both directions.
        tamaParameter[58] = new TamaParameter[7];
        tamaParameter[58][0] = sp = new TamaParameter();
        sp.dmg = 2;
        sp.size = 4;
        sp.rhit = 1;
        sp.time = 30;
        sp.life = 1;
        sp.attribute = 1;
        sp.roll = 8;
        sp.rollX2 = 0.1;
        sp.rollY2 = 1.2;
        sp.brake = 0.97;
        sp.color1 = new Color(255, 192, 64);
        sp.color2 = Color.RED;
        sp.effective = 5;
        sp.effectSize = 4;
        sp.effectTime = 30;
        sp.efPrm1 = 2;
        sp.ec1 = Color.WHITE;
        sp.ec2 = sp.ec3 = Color.RED;
        sp.ec4 = Color.BLACK;
        sp.efY3 = -0.2;
        sp.shape = 3;

        tamaParameter[58][1] = new TamaParameter(sp);
        pivot = tamaParameter[58][1];
        pivot.rollX2 *= 0.8;
        pivot.rollY2 = 1.1;
        pivot.roll = -7.6;

        tamaParameter[58][2] = new TamaParameter(tamaParameter[58][1]);
        pivot = tamaParameter[58][2];
        pivot.rollX2 *= 0.8;
        pivot.rollY2 = 1.0;
        pivot.roll = 7.4;

        tamaParameter[58][3] = pivot = new TamaParameter(sp);
        pivot.dmg = 3;
        pivot.size = 5;
        pivot.roll = -7.2;

        tamaParameter[58][4] = pivot = new TamaParameter(tamaParameter[58][3]);
        pivot.roll = -pivot.roll;

        tamaParameter[58][5] = pivot = new TamaParameter(sp);
        pivot.dmg = 4;
        pivot.size = 6;
        pivot.roll = 6.8;
        pivot.rollX2 = 0.05;
        pivot.rollY2 = 0.8;

        tamaParameter[58][6] = new TamaParameter(tamaParameter[58][5]);
        tamaParameter[58][6].roll = -tamaParameter[58][6].roll;


        // STARRUSH's stars, one index per level.
        tamaParameter[59][0] = new TamaParameter();
        tamaParameter[59][0].dmg = 2;
        tamaParameter[59][0].size = 6;
        tamaParameter[59][0].explode = 15;
        tamaParameter[59][0].life = 1;
        tamaParameter[59][0].time = 40;
        tamaParameter[59][0].brake = 1.06;
        tamaParameter[59][0].attribute = 8;
        tamaParameter[59][0].color1 = new Color(255, 255, 192);
        tamaParameter[59][0].color2 = Color.YELLOW;
        tamaParameter[59][0].effective = 6;
        tamaParameter[59][0].effectSize = 5;
        tamaParameter[59][0].effectTime = 40;
        tamaParameter[59][0].efPrm1 = 3;
        tamaParameter[59][0].ec1 = tamaParameter[59][0].ec3 = Color.WHITE;
        tamaParameter[59][0].ec2 = tamaParameter[59][0].ec4 = Color.YELLOW;
        tamaParameter[59][0].deadWave = 7;
        tamaParameter[59][0].wvAmp = 0.3;
        tamaParameter[59][0].shape = 10;

        tamaParameter[59][1] = new TamaParameter(tamaParameter[59][0]);
        tamaParameter[59][1].dmg = 3;
        tamaParameter[59][1].size = 8;
        tamaParameter[59][1].explode = 18;
        tamaParameter[59][1].life = 2;
        tamaParameter[59][1].effective = 8;
        tamaParameter[59][1].wvAmp = 0.4;

        tamaParameter[59][2] = new TamaParameter(tamaParameter[59][1]);
        tamaParameter[59][2].dmg = 5;
        tamaParameter[59][2].size = 9;
        tamaParameter[59][2].explode = 23;
        tamaParameter[59][2].life = 3;
        tamaParameter[59][2].effective = 12;
        tamaParameter[59][2].effectSize = 6;
        tamaParameter[59][2].efPrm1 = 3.4;
        tamaParameter[59][2].wvAmp = 0.48;


        // BIGFROZEN's block with two tiers of subTp sub-shots. Each level copies the sub-shots
        // before changing counts and speeds.
        tamaParameter[60][0] = new TamaParameter();
        tamaParameter[60][0].dmg = 18;
        tamaParameter[60][0].size = 20;
        tamaParameter[60][0].life = 16;
        tamaParameter[60][0].time = 70;
        tamaParameter[60][0].attribute = 3;
        tamaParameter[60][0].deadWave = 3;
        tamaParameter[60][0].color1 = new Color(128, 160, 255);
        tamaParameter[60][0].color2 = new Color(0, 0, 192);
        tamaParameter[60][0].effective = 20;
        tamaParameter[60][0].effectSize = 5;
        tamaParameter[60][0].effectTime = 45;
        tamaParameter[60][0].efPrm1 = 1.78;
        tamaParameter[60][0].efY3 = 0.1;
        tamaParameter[60][0].ec1 = tamaParameter[60][0].ec2 = new Color(128, 128, 255);
        tamaParameter[60][0].ec3 = tamaParameter[60][0].ec4 = Color.WHITE;
        tamaParameter[60][0].shape = 0;
        tamaParameter[60][0].subNum = 3;
        tamaParameter[60][0].subV0 = 1.5;
        tamaParameter[60][0].subTp = pivot = new TamaParameter(tamaParameter[60][0]);
        pivot.dmg = 8;
        pivot.size = 8;
        pivot.life = 8;
        pivot.time = 180;
        pivot.brake = 0.99;
        pivot.y3 = 0.1;
        pivot.color1 = new Color(192, 192, 255);
        pivot.color2 = new Color(64, 64, 255);
        pivot.effective = 6;
        pivot.effectSize = 3;
        pivot.effectTime = 30;
        pivot.efPrm1 = 1.3;
        pivot.ec1 = tamaParameter[60][0].ec2 = new Color(192, 192, 255);
        pivot.ec3 = tamaParameter[60][0].ec4 = Color.WHITE;
        pivot.shape = 2;
        pivot.subNum = 1;
        pivot.subV0 = 1.6;
        pivot.subTp = pivot = new TamaParameter(pivot);
        pivot.dmg = 2;
        pivot.size = 4;
        pivot.life = 3;
        pivot.effective = 0;
        pivot.wvAmp = 0.4;
        pivot.subTp = null;
        pivot.subNum = 0;


        tamaParameter[60][1] = new TamaParameter(tamaParameter[60][0]);
        tamaParameter[60][1].dmg = 22;
        tamaParameter[60][1].size = 23;
        tamaParameter[60][1].life = 22;
        tamaParameter[60][1].color1 = new Color(128, 128, 255);
        tamaParameter[60][1].effective = 25;
        tamaParameter[60][1].efPrm1 = 1.9;
        tamaParameter[60][1].subNum = 5;
        tamaParameter[60][1].subV0 = 1.8;
        tamaParameter[60][1].subTp = pivot = new TamaParameter(tamaParameter[60][0].subTp);
        pivot.subNum = 2;
        pivot.subV0 = 1.8;
        pivot.subTp = pivot = new TamaParameter(tamaParameter[60][0].subTp.subTp);
        pivot.subNum = 0;


        tamaParameter[60][2] = new TamaParameter(tamaParameter[60][1]);
        tamaParameter[60][2].dmg = 28;
        tamaParameter[60][2].size = 26;
        tamaParameter[60][2].life = 28;
        tamaParameter[60][2].color1 = new Color(96, 128, 255);
        tamaParameter[60][2].effective = 30;
        tamaParameter[60][2].effectSize = 6;
        tamaParameter[60][2].efPrm1 = 2.01;
        tamaParameter[60][2].subNum = 9;
        tamaParameter[60][2].subV0 = 2.4;
        tamaParameter[60][2].subTp = pivot = new TamaParameter(tamaParameter[60][1].subTp);
        pivot.size = 9;
        pivot.color1 = new Color(160, 192, 255);
        pivot.efPrm1 = 1.5;
        pivot.subNum = 3;
        pivot.subV0 = 2;
        pivot.subTp = new TamaParameter(pivot);
        pivot.subTp = pivot = new TamaParameter(tamaParameter[60][0].subTp.subTp);
        pivot.subNum = 0;


        // DARKMETEOR's meteor; dmg 40, 50, 65 and explode 100, 125, 160.
        tamaParameter[61][0] = new TamaParameter();
        tamaParameter[61][0].dmg = 40;
        tamaParameter[61][0].size = 32;
        tamaParameter[61][0].explode = 100;
        tamaParameter[61][0].life = 40;
        tamaParameter[61][0].time = 300;
        tamaParameter[61][0].brake = 1.03;
        tamaParameter[61][0].deadWave = 22;
        tamaParameter[61][0].attribute = 7;
        tamaParameter[61][0].color1 = new Color(64, 0, 128);
        tamaParameter[61][0].color2 = new Color(32, 0, 96);
        tamaParameter[61][0].effective = 40;
        tamaParameter[61][0].effectTime = 20;
        tamaParameter[61][0].effectSize = 16;
        tamaParameter[61][0].efPrm1 = 18;
        tamaParameter[61][0].ec1 = tamaParameter[61][0].ec3 = Color.WHITE;
        tamaParameter[61][0].ec2 = tamaParameter[61][0].color1;
        tamaParameter[61][0].ec4 = tamaParameter[61][0].color2;
        tamaParameter[61][0].shape = 6;

        tamaParameter[61][1] = new TamaParameter(tamaParameter[61][0]);
        tamaParameter[61][1].dmg = 50;
        tamaParameter[61][1].size = 42;
        tamaParameter[61][1].explode = 125;
        tamaParameter[61][1].life = 70;
        tamaParameter[61][1].color1 = new Color(32, 0, 96);
        tamaParameter[61][1].color2 = Color.BLACK;
        tamaParameter[61][1].effective = 50;
        tamaParameter[61][1].effectSize = 19;
        tamaParameter[61][1].efPrm1 = 28;
        tamaParameter[61][1].ec2 = tamaParameter[61][1].color1;
        tamaParameter[61][1].ec4 = tamaParameter[61][1].color2;

        tamaParameter[61][2] = new TamaParameter(tamaParameter[61][1]);
        tamaParameter[61][2].dmg = 65;
        tamaParameter[61][2].size = 55;
        tamaParameter[61][2].explode = 160;
        tamaParameter[61][2].life = 100;
        tamaParameter[61][2].color1 = new Color(0, 0, 32);
        tamaParameter[61][2].color2 = new Color(32, 0, 8);
        tamaParameter[61][2].effective = 80;
        tamaParameter[61][2].effectSize = 21;
        tamaParameter[61][2].efPrm1 = 38;
        tamaParameter[61][2].ec2 = tamaParameter[61][2].color1;
        tamaParameter[61][2].ec4 = tamaParameter[61][2].color2;


        // RAISING's shot, with y3 -0.2.
        tamaParameter[63][0] = new TamaParameter();
        tamaParameter[63][0].dmg = 10;
        tamaParameter[63][0].size = 12;
        tamaParameter[63][0].life = 9;
        tamaParameter[63][0].time = 240;
        tamaParameter[63][0].brake = 0.98;
        tamaParameter[63][0].y3 = -0.2;
        tamaParameter[63][0].color1 = color;
        tamaParameter[63][0].color2 = new Color(255, 192, 255);
        tamaParameter[63][0].effective = 6;
        tamaParameter[63][0].effectSize = 8;
        tamaParameter[63][0].effectTime = 10;
        tamaParameter[63][0].efPrm1 = 12;
        tamaParameter[63][0].shape = 6;


        // MULTIMISSILE's missile, built from MISSILE's with tracking 7.
        tamaParameter[64][0] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[64][0].dmg = 3;
        tamaParameter[64][0].size--;
        tamaParameter[64][0].time += 20;
        tamaParameter[64][0].effective += 5;
        tamaParameter[64][0].efPrm1 += 5;
        tamaParameter[64][0].tracking = 7;
        tamaParameter[64][0].trackingA = 0.04;
        tamaParameter[64][0].shape = 2;


        // NEOASSISTER needs eight indexes, picked at random per shot. All take size, dmg, life and
        // time from index 0 and differ in element and colour.
        tamaParameter[65] = new TamaParameter[8];
        tamaParameter[65][0] = new TamaParameter(tamaParameter[44][0]);
        pivot = tamaParameter[65][0];
        pivot.color1 = pivot.color2 = Color.WHITE;
        pivot.shape = 2;

        sp = tamaParameter[65][0];
        tamaParameter[65][1] = new TamaParameter(tamaParameter[31][6]);
        tamaParameter[65][1].size = sp.size;
        tamaParameter[65][1].dmg = sp.dmg;
        tamaParameter[65][1].life = sp.life;
        tamaParameter[65][1].time = sp.time;
        tamaParameter[65][1].roll = 0.0;
        tamaParameter[65][1].color1 = tamaParameter[65][1].color2 = Color.RED;
        tamaParameter[65][1].shape = 2;

        tamaParameter[65][2] = new TamaParameter(tamaParameter[31][7]);
        tamaParameter[65][2].size = sp.size;
        tamaParameter[65][2].dmg = sp.dmg;
        tamaParameter[65][2].life = sp.life;
        tamaParameter[65][2].time = sp.time;
        tamaParameter[65][2].roll = 0.0;
        tamaParameter[65][2].color1 = tamaParameter[65][2].color2 = Color.YELLOW;
        tamaParameter[65][2].shape = 2;

        tamaParameter[65][3] = new TamaParameter(tamaParameter[31][8]);
        tamaParameter[65][3].size = sp.size;
        tamaParameter[65][3].dmg = sp.dmg;
        tamaParameter[65][3].life = sp.life;
        tamaParameter[65][3].time = sp.time;
        tamaParameter[65][3].roll = 0.0;
        tamaParameter[65][3].color1 = tamaParameter[65][3].color2 = Color.BLUE;
        tamaParameter[65][3].shape = 2;

        tamaParameter[65][4] = new TamaParameter(sp);
        pivot = tamaParameter[65][4];
        pivot.attribute = 6;
        pivot.explode = 24;
        pivot.effective = 5;
        pivot.effectTime = 24;
        pivot.effectSize = 10;
        pivot.efPrm1 = 1.8;
        pivot.deadWave = 10;
        pivot.wvAmp = 0.5;
        pivot.color1 = pivot.color2 = new Color(0, 255, 255);
        pivot.shape = 2;

        tamaParameter[65][5] = new TamaParameter(sp);
        pivot = tamaParameter[65][5];
        pivot.attribute = 7;
        pivot.effective = 10;
        pivot.effectTime = 50;
        pivot.effectSize = 5;
        pivot.efPrm1 = 0.75;
        pivot.deadWave = 11;
        pivot.wvAmp = 0.55;
        pivot.color1 = pivot.color2 = Color.BLACK;
        pivot.shape = 2;
        pivot.ec4 = pivot.ec3 = pivot.ec2 = pivot.ec1 = Color.BLACK;

        tamaParameter[65][6] = new TamaParameter(sp);
        pivot = tamaParameter[65][6];
        pivot.attribute = 5;
        pivot.dmg = 5;
        pivot.tracking = 5;
        pivot.trackingA = 0.05;
        pivot.shape = 2;

        tamaParameter[65][7] = new TamaParameter(tamaParameter[6][0]);
        tamaParameter[65][7].explode = 20;
        tamaParameter[65][7].size = sp.size;
        tamaParameter[65][7].dmg = sp.dmg;
        tamaParameter[65][7].life = sp.life;
        tamaParameter[65][7].time = sp.time;
        tamaParameter[65][7].effective = 18;
        tamaParameter[65][7].color1 = tamaParameter[65][7].color2 = Color.GREEN;
        tamaParameter[65][7].shape = 2;


        // MAJOR_C needs twelve indexes, level*4 + shot number. Each level's fourth shot is the
        // strongest.
        tamaParameter[66] = new TamaParameter[12];
        tamaParameter[66][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[66][0].dmg = 13;
        tamaParameter[66][0].life = 7;
        tamaParameter[66][0].size = 11;
        tamaParameter[66][0].time = 70;
        tamaParameter[66][0].color1 = new Color(128, 224, 255);
        tamaParameter[66][0].color2 = new Color(0, 192, 255);
        tamaParameter[66][0].effective = 5;
        tamaParameter[66][0].effectSize = 8;
        tamaParameter[66][0].effectTime = 15;
        tamaParameter[66][0].efPrm1 = 12.5;
        tamaParameter[66][0].efY3 = 0.2;
        tamaParameter[66][0].wallHit = false;
        tamaParameter[66][0].ec1 = tamaParameter[66][0].ec3 = Color.WHITE;
        tamaParameter[66][0].ec2 = tamaParameter[66][0].color1;
        tamaParameter[66][0].ec4 = tamaParameter[66][0].color2;

        tamaParameter[66][0].deadWave = 23;
        tamaParameter[66][0].wvAmp = 0.8;

        tamaParameter[66][1] = new TamaParameter(tamaParameter[66][0]);
        tamaParameter[66][1].deadWave = 25;
        tamaParameter[66][2] = new TamaParameter(tamaParameter[66][1]);
        tamaParameter[66][2].deadWave = 27;
        tamaParameter[66][3] = new TamaParameter(tamaParameter[66][2]);
        tamaParameter[66][3].deadWave = 28;
        tamaParameter[66][3].wvAmp = 0.95;
        tamaParameter[66][3].dmg = 17;
        tamaParameter[66][3].life = 10;
        tamaParameter[66][3].size = 13;
        tamaParameter[66][3].effective = 8;
        tamaParameter[66][3].effectSize = 10;
        tamaParameter[66][3].efPrm1 = 18;

        tamaParameter[66][4] = new TamaParameter(tamaParameter[66][0]);
        tamaParameter[66][4].dmg = 16;
        tamaParameter[66][4].life = 9;
        tamaParameter[66][4].size = 12;
        tamaParameter[66][4].color1 = new Color(64, 224, 255);
        tamaParameter[66][4].color2 = new Color(0, 160, 224);
        tamaParameter[66][4].effective = 8;
        tamaParameter[66][4].effectSize = 9;
        tamaParameter[66][4].efPrm1 = 14;
        tamaParameter[66][4].ec2 = tamaParameter[66][4].color1;
        tamaParameter[66][4].ec4 = tamaParameter[66][4].color2;
        tamaParameter[66][4].wvAmp = 0.9;
        tamaParameter[66][5] = new TamaParameter(tamaParameter[66][4]);
        tamaParameter[66][5].deadWave = 25;
        tamaParameter[66][6] = new TamaParameter(tamaParameter[66][5]);
        tamaParameter[66][6].deadWave = 27;
        tamaParameter[66][7] = new TamaParameter(tamaParameter[66][6]);
        tamaParameter[66][7].deadWave = 28;
        tamaParameter[66][7].wvAmp = 1.0;
        tamaParameter[66][7].dmg = 22;
        tamaParameter[66][7].life = 12;
        tamaParameter[66][7].size = 16;
        tamaParameter[66][7].effective = 10;
        tamaParameter[66][7].effectSize = 11;
        tamaParameter[66][7].efPrm1 = 21;

        tamaParameter[66][8] = new TamaParameter(tamaParameter[66][4]);
        tamaParameter[66][8].dmg = 18;
        tamaParameter[66][8].life = 12;
        tamaParameter[66][8].size = 13;
        tamaParameter[66][8].color1 = new Color(0, 192, 255);
        tamaParameter[66][8].color2 = new Color(0, 128, 192);
        tamaParameter[66][8].effective = 10;
        tamaParameter[66][8].effectSize = 10;
        tamaParameter[66][8].efPrm1 = 17;
        tamaParameter[66][8].ec2 = tamaParameter[66][8].color1;
        tamaParameter[66][8].ec4 = tamaParameter[66][8].color2;
        tamaParameter[66][8].wvAmp = 0.9;
        tamaParameter[66][9] = new TamaParameter(tamaParameter[66][8]);
        tamaParameter[66][9].deadWave = 25;
        tamaParameter[66][10] = new TamaParameter(tamaParameter[66][9]);
        tamaParameter[66][10].deadWave = 27;
        tamaParameter[66][11] = new TamaParameter(tamaParameter[66][10]);
        tamaParameter[66][11].deadWave = 28;
        tamaParameter[66][11].wvAmp = 1.0;
        tamaParameter[66][11].dmg = 24;
        tamaParameter[66][11].life = 16;
        tamaParameter[66][11].size = 18;
        tamaParameter[66][11].effective = 15;
        tamaParameter[66][11].effectSize = 12;
        tamaParameter[66][11].efPrm1 = 24;


        // LUNASTRAIGHT's shot; indexes 0 and 1 are one object, covering levels 0 and 1.
        tamaParameter[69][1] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[69][1].dmg = 8;
        tamaParameter[69][1].size = 10;
        tamaParameter[69][1].explode = 20;
        tamaParameter[69][1].color1 = new Color(255, 255, 128);
        tamaParameter[69][1].color2 = Color.YELLOW;
        tamaParameter[69][1].time = 70;
        tamaParameter[69][1].attribute = 8;
        tamaParameter[69][1].deadWave = 7;
        tamaParameter[69][1].wvAmp = 0.7;
        tamaParameter[69][1].ec1 = tamaParameter[69][1].ec3 = Color.WHITE;
        tamaParameter[69][1].ec2 = tamaParameter[69][1].ec4 = Color.YELLOW;
        tamaParameter[69][0] = tamaParameter[69][1];

        // MAGIC_N's plain shot, the base for rows 71 to 75.
        tamaParameter[70][0] = new TamaParameter();
        tamaParameter[70][0].dmg = 4;
        tamaParameter[70][0].size = 7;
        tamaParameter[70][0].time = 75;
        tamaParameter[70][0].life = 2;
        tamaParameter[70][0].color1 = tamaParameter[70][0].color2 = color;
        tamaParameter[70][0].effective = 5;
        tamaParameter[70][0].effectTime = 10;
        tamaParameter[70][0].effectSize = 5;
        tamaParameter[70][0].efPrm1 = 7;


        // Each placeholder row shares one object between indexes 0 and 1, so the edits below apply
        // at both levels.
        tamaParameter[71][0] = tamaParameter[71][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[71][1].dmg = 7;
        tamaParameter[71][1].size = 9;
        tamaParameter[71][1].life = 4;
        tamaParameter[71][1].effectSize = 6;
        tamaParameter[71][1].efPrm1 = 8.5;
        tamaParameter[71][1].color2 = new Color(255, 240, 240);

        tamaParameter[72][0] = tamaParameter[72][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[72][1].dmg = 3;
        tamaParameter[72][1].size = 6;
        tamaParameter[72][1].effective = 4;
        tamaParameter[72][1].color2 = new Color(240, 255, 240);

        tamaParameter[73][0] = tamaParameter[73][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[73][1].time = 50;
        tamaParameter[73][1].color2 = new Color(255, 255, 240);

        tamaParameter[74][0] = tamaParameter[74][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[74][1].dmg++;
        tamaParameter[74][1].y3 = 0.14;
        tamaParameter[74][1].time = 180;
        tamaParameter[74][1].roll = 1.6;
        tamaParameter[74][1].rollX = 6;
        tamaParameter[74][1].rollY = 6;
        tamaParameter[74][1].efPrm1 = 7.5;
        tamaParameter[74][1].color2 = new Color(240, 240, 255);

        tamaParameter[75][0] = tamaParameter[75][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[75][1].size++;
        tamaParameter[75][1].dmg++;
        tamaParameter[75][1].efPrm1 = 7.5;
        tamaParameter[75][1].color2 = new Color(255, 240, 255);


        // Row 76 has ten indexes: five sizes, then the same five with time halved to 75.
        tamaParameter[76] = new TamaParameter[10];
        tamaParameter[76][0] = new TamaParameter();
        tamaParameter[76][0].time = 150;
        tamaParameter[76][0].size = 10;
        tamaParameter[76][0].color1 = tamaParameter[76][0].color2 = new Color(16, 16, 16);
        tamaParameter[76][0].effective = 15;
        tamaParameter[76][0].effectTime = 60;
        tamaParameter[76][0].effectSize = 4;
        tamaParameter[76][0].efPrm1 = 2.2;
        tamaParameter[76][0].wallHit = false;
        tamaParameter[76][0].ec2 = tamaParameter[76][0].color1;
        tamaParameter[76][0].ec1 = tamaParameter[76][0].ec3 = tamaParameter[76][0].ec4 = tamaParameter[76][0].color2;

        tamaParameter[76][1] = new TamaParameter(tamaParameter[76][0]);
        tamaParameter[76][1].size = 15;
        tamaParameter[76][1].effectSize = 6;
        tamaParameter[76][1].efPrm1 = 3.3;

        tamaParameter[76][2] = new TamaParameter(tamaParameter[76][1]);
        tamaParameter[76][2].size = 20;
        tamaParameter[76][2].effectSize = 8;
        tamaParameter[76][2].efPrm1 = 4.4;

        tamaParameter[76][3] = new TamaParameter(tamaParameter[76][2]);
        tamaParameter[76][3].size = 40;
        tamaParameter[76][3].effectSize = 16;
        tamaParameter[76][3].efPrm1 = 8.8;

        tamaParameter[76][4] = new TamaParameter(tamaParameter[76][3]);
        tamaParameter[76][4].size = 70;
        tamaParameter[76][4].effectSize = 28;
        tamaParameter[76][4].efPrm1 = 15.4;

        tamaParameter[76][5] = new TamaParameter(tamaParameter[76][0]);
        tamaParameter[76][5].time = 75;

        tamaParameter[76][6] = new TamaParameter(tamaParameter[76][1]);
        tamaParameter[76][6].time = 75;

        tamaParameter[76][7] = new TamaParameter(tamaParameter[76][2]);
        tamaParameter[76][7].time = 75;

        tamaParameter[76][8] = new TamaParameter(tamaParameter[76][3]);
        tamaParameter[76][8].time = 75;

        tamaParameter[76][9] = new TamaParameter(tamaParameter[76][4]);
        tamaParameter[76][9].time = 75;


        // Row 77 has fourteen indexes for enemy spells 76 to 87: fire lobs, trails, orbiters and
        // the core with its sub-shot.
        tamaParameter[77] = new TamaParameter[14];
        tamaParameter[77][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[77][0].efPrm1 = 2.2;
        tamaParameter[77][0].effective = 15;

        tamaParameter[77][1] = new TamaParameter(tamaParameter[77][0]);
        tamaParameter[77][1].y3 = 0.12;
        tamaParameter[77][1].time = 360;

        tamaParameter[77][2] = new TamaParameter(tamaParameter[77][0]);
        tamaParameter[77][2].dmg = 50;
        tamaParameter[77][2].explode = 80;
        tamaParameter[77][2].time = 500;
        tamaParameter[77][2].attribute = 4;
        tamaParameter[77][2].color1 = Color.RED;
        tamaParameter[77][2].color2 = Color.BLACK;
        tamaParameter[77][2].size = 25;
        tamaParameter[77][2].deadWave = 7;
        tamaParameter[77][2].effective = 100;
        tamaParameter[77][2].effectSize = 16;
        tamaParameter[77][2].efPrm1 = 22;

        tamaParameter[77][3] = new TamaParameter(tamaParameter[77][0]);
        tamaParameter[77][3].dmg = 12;
        tamaParameter[77][3].attribute = 9;
        tamaParameter[77][3].life = 6;
        tamaParameter[77][3].time = 120;
        tamaParameter[77][3].color1 = new Color(255, 64, 0);
        tamaParameter[77][3].color2 = new Color(255, 192, 32);
        tamaParameter[77][3].wvAmp = 1.0;
        tamaParameter[77][3].effective = 20;
        tamaParameter[77][3].effectSize = 6;
        tamaParameter[77][3].effectTime = 45;
        tamaParameter[77][3].efPrm1 = 2.2;
        tamaParameter[77][3].ec1 = new Color(255, 64, 0);
        tamaParameter[77][3].ec2 = new Color(64, 0, 0);
        tamaParameter[77][3].ec3 = Color.WHITE;
        tamaParameter[77][3].ec4 = new Color(255, 64, 0);
        tamaParameter[77][3].brake = 1.01;

        tamaParameter[77][4] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][4].dmg = 2;
        tamaParameter[77][4].size = 4;
        tamaParameter[77][4].life = 1;
        tamaParameter[77][4].effective = 10;
        tamaParameter[77][4].effectSize = 5;
        tamaParameter[77][4].roll = 0.75;
        tamaParameter[77][4].rollX = 5;
        tamaParameter[77][4].rollY = 13;
        tamaParameter[77][4].roll2 = 0.03;

        tamaParameter[77][5] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][5].dmg = 7;
        tamaParameter[77][5].life = 16;
        tamaParameter[77][5].time = 1200;
        tamaParameter[77][5].effective = 15;
        tamaParameter[77][5].effectSize = 5;
        tamaParameter[77][5].roll = 0.8;
        tamaParameter[77][5].rollY = 50;
        tamaParameter[77][5].rollX = 50;
        tamaParameter[77][5].wallHit = false;
        tamaParameter[77][5].rhit = 1;
        tamaParameter[77][5].shape = 0;

        tamaParameter[77][6] = new TamaParameter(tamaParameter[77][5]);
        tamaParameter[77][6].dmg = 3;
        tamaParameter[77][6].size = 4;
        tamaParameter[77][6].life = 12;
        tamaParameter[77][6].rollY = 60;
        tamaParameter[77][6].rollX = 60;
        tamaParameter[77][6].shape = 6;

        tamaParameter[77][7] = new TamaParameter(tamaParameter[77][6]);
        tamaParameter[77][7].size = 10;
        tamaParameter[77][7].life = 255;
        tamaParameter[77][7].dmg = 5;
        tamaParameter[77][7].time = 90;
        tamaParameter[77][7].rollY = 60;
        tamaParameter[77][7].rollX = 60;
        tamaParameter[77][7].roll = 0.9;
        tamaParameter[77][7].effective = 0;
        tamaParameter[77][7].deadWave = -1;
        tamaParameter[77][7].shape = 0;

        tamaParameter[77][8] = new TamaParameter(tamaParameter[77][7]);
        tamaParameter[77][8].size = 4;
        tamaParameter[77][8].rollY = 70;
        tamaParameter[77][8].rollX = 70;
        tamaParameter[77][8].shape = 6;

        tamaParameter[77][9] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][9].size = 10;
        tamaParameter[77][9].life = 1;
        tamaParameter[77][9].dmg = 14;
        tamaParameter[77][9].time = 300;
        tamaParameter[77][9].efPrm1 = 2.4;
        tamaParameter[77][9].brake = 1.005;
        tamaParameter[77][9].tracking = 10;
        tamaParameter[77][9].trackingA = 0.014;
        tamaParameter[77][9].shape = 2;

        tamaParameter[77][10] = new TamaParameter(tamaParameter[77][9]);
        tamaParameter[77][10].size = 4;
        tamaParameter[77][10].dmg = 0;
        tamaParameter[77][10].shape = 6;

        tamaParameter[77][11] = new TamaParameter(tamaParameter[77][7]);
        tamaParameter[77][11].time = 120;
        tamaParameter[77][11].rollY = 60;
        tamaParameter[77][11].rollX = 60;
        tamaParameter[77][11].rollY2 = -0.35;
        tamaParameter[77][11].rollX2 = -0.35;
        tamaParameter[77][11].roll = 1;
        tamaParameter[77][11].roll2 = 0.007;
        tamaParameter[77][11].shape = 0;

        tamaParameter[77][12] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][12].brake = 1;
        tamaParameter[77][12].dmg = 50;
        tamaParameter[77][12].explode = 90;
        tamaParameter[77][12].life = 13;
        tamaParameter[77][12].size = 8;
        tamaParameter[77][12].color1 = new Color(192, 224, 255);
        tamaParameter[77][12].color2 = Color.WHITE;
        tamaParameter[77][12].deadWave = 30;
        tamaParameter[77][12].effective = 60;
        tamaParameter[77][12].effectSize = 20;
        tamaParameter[77][12].effectTime = 25;
        tamaParameter[77][12].efPrm1 = 6;
        tamaParameter[77][12].shape = 0;
        tamaParameter[77][12].subNum = 8;
        tamaParameter[77][12].subV0 = 3;
        tamaParameter[77][12].subTp = pivot = new TamaParameter(tamaParameter[77][12]);
        pivot.subTp = null;
        pivot.subNum = 0;
        pivot.time = 30;
        pivot.color1 = null;
        pivot.deadWave = 7;
        pivot.wvAmp = 0.5;
        pivot.life = 255;
        pivot.size = 0;
        pivot.explode = 50;
        pivot.effective = 0;
        pivot.dmg = 30;
        pivot.wallHit = false;

        tamaParameter[77][13] = new TamaParameter(tamaParameter[77][5]);
        tamaParameter[77][13].rollY = 18;
        tamaParameter[77][13].rollX = 18;
        tamaParameter[77][13].roll = 1.8;
        tamaParameter[77][13].dmg = 5;
        tamaParameter[77][13].deadWave = -1;
        tamaParameter[77][13].effective = 0;
        tamaParameter[77][13].shape = 0;


        // Row 78 has twenty-seven indexes for enemy spells 91 to 101. Runs of entries differ only
        // in deadWave so typicalShot can pick a variant by index.
        tamaParameter[78] = new TamaParameter[27];
        tamaParameter[78][0] = new TamaParameter();
        tamaParameter[78][0].dmg = 8;
        tamaParameter[78][0].life = 3;
        tamaParameter[78][0].size = 10;
        tamaParameter[78][0].time = 270;
        tamaParameter[78][0].color1 = new Color(192, 255, 255);
        tamaParameter[78][0].color2 = new Color(192, 224, 255);
        tamaParameter[78][0].effective = 5;
        tamaParameter[78][0].effectTime = 9;
        tamaParameter[78][0].effectSize = 8;
        tamaParameter[78][0].efPrm1 = 11.2;
        tamaParameter[78][0].y3 = 0.175;
        tamaParameter[78][0].bound = true;
        tamaParameter[78][0].shape = 6;

        tamaParameter[78][1] = new TamaParameter(tamaParameter[78][0]);
        tamaParameter[78][1].color1 = new Color(208, 255, 255);
        tamaParameter[78][1].color2 = new Color(208, 224, 255);
        tamaParameter[78][1].time = 100;
        tamaParameter[78][1].size = 11;
        tamaParameter[78][1].y3 = 0.0;
        tamaParameter[78][1].deadWave = 23;
        tamaParameter[78][1].wvAmp = 0.6;
        tamaParameter[78][1].bound = false;
        tamaParameter[78][1].shape = 0;

        tamaParameter[78][2] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][2].deadWave = 24;
        tamaParameter[78][3] = new TamaParameter(tamaParameter[78][2]);
        tamaParameter[78][3].deadWave = 25;
        tamaParameter[78][4] = new TamaParameter(tamaParameter[78][3]);
        tamaParameter[78][4].deadWave = 26;
        tamaParameter[78][5] = new TamaParameter(tamaParameter[78][4]);
        tamaParameter[78][5].deadWave = 27;

        tamaParameter[78][6] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][6].color1 = new Color(176, 208, 255);
        tamaParameter[78][6].color2 = new Color(128, 192, 255);
        tamaParameter[78][6].dmg = 9;
        tamaParameter[78][6].time = 135;
        tamaParameter[78][6].life = 7;
        tamaParameter[78][6].size = 11;
        tamaParameter[78][6].effective = 8;
        tamaParameter[78][6].efPrm1 = 13;
        tamaParameter[78][6].wvAmp = 0.9;
        tamaParameter[78][6].ec1 = tamaParameter[78][6].ec3 = Color.WHITE;
        tamaParameter[78][6].ec2 = new Color(128, 192, 255);
        tamaParameter[78][6].ec4 = new Color(64, 128, 255);
        tamaParameter[78][6].wvAmp = 0.95;
        tamaParameter[78][6].bound = true;

        tamaParameter[78][7] = new TamaParameter(tamaParameter[78][6]);
        tamaParameter[78][7].deadWave = 25;
        tamaParameter[78][8] = new TamaParameter(tamaParameter[78][7]);
        tamaParameter[78][8].deadWave = 27;

        tamaParameter[78][9] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][9].time = 250;
        tamaParameter[78][9].life = 8;
        tamaParameter[78][9].dmg = 9;
        tamaParameter[78][9].size = 13;
        tamaParameter[78][9].y3 = 0.09;
        tamaParameter[78][9].efPrm1 = 7.5;
        tamaParameter[78][9].effectTime = 14;
        tamaParameter[78][9].deadWave = -1;
        tamaParameter[78][9].bound = true;
        tamaParameter[78][9].shape = 1;

        tamaParameter[78][10] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][10].color1 = new Color(176, 208, 255);
        tamaParameter[78][10].color2 = new Color(128, 192, 255);
        tamaParameter[78][10].dmg = 7;
        tamaParameter[78][10].life = 7;
        tamaParameter[78][10].size = 7;
        tamaParameter[78][10].bound = true;
        tamaParameter[78][10].deadWave = 23;
        tamaParameter[78][10].wvAmp = 0.85;
        tamaParameter[78][10].effective = 7;
        tamaParameter[78][10].efPrm1 = 12.2;

        tamaParameter[78][11] = new TamaParameter(tamaParameter[78][10]);
        tamaParameter[78][11].deadWave = 24;
        tamaParameter[78][12] = new TamaParameter(tamaParameter[78][11]);
        tamaParameter[78][12].deadWave = 25;
        tamaParameter[78][13] = new TamaParameter(tamaParameter[78][12]);
        tamaParameter[78][13].deadWave = 26;
        tamaParameter[78][14] = new TamaParameter(tamaParameter[78][13]);
        tamaParameter[78][14].deadWave = 27;

        tamaParameter[78][15] = new TamaParameter();
        tamaParameter[78][15].dmg = 16;
        tamaParameter[78][15].size = 20;
        tamaParameter[78][15].life = 6;
        tamaParameter[78][15].time = 120;
        tamaParameter[78][15].color1 = new Color(64, 192, 255);
        tamaParameter[78][15].color2 = new Color(0, 128, 255);
        tamaParameter[78][15].deadWave = 31;
        tamaParameter[78][15].wvAmp = 1.0;
        tamaParameter[78][15].effective = 20;
        tamaParameter[78][15].effectSize = 8;
        tamaParameter[78][15].effectTime = 40;
        tamaParameter[78][15].efPrm1 = 8;
        tamaParameter[78][15].shape = 4;
        tamaParameter[78][15].efY3 = 0.125;
        tamaParameter[78][15].ec1 = tamaParameter[78][15].ec3 = Color.WHITE;
        tamaParameter[78][15].ec2 = new Color(128, 192, 255);
        tamaParameter[78][15].ec4 = new Color(64, 160, 255);
        tamaParameter[78][15].subNum = 13;
        tamaParameter[78][15].subV0 = 2.4;
        tamaParameter[78][15].subTp = pivot = new TamaParameter();
        pivot.dmg = 7;
        pivot.size = 7;
        pivot.life = 1;
        pivot.time = 240;
        pivot.y3 = 0.06;
        pivot.color1 = new Color(128, 192, 255);
        pivot.color2 = new Color(64, 160, 255);
        pivot.effective = 8;
        pivot.effectSize = 5;
        pivot.effectTime = 10;
        pivot.efPrm1 = 12.5;
        pivot.bound = true;
        pivot.shape = 1;

        tamaParameter[78][16] = new TamaParameter(tamaParameter[78][6]);
        tamaParameter[78][16].color1 = new Color(176, 192, 224);
        tamaParameter[78][16].color2 = new Color(128, 192, 224);
        tamaParameter[78][16].deadWave = -1;
        tamaParameter[78][16].dmg = 6;
        tamaParameter[78][16].size = 5;
        tamaParameter[78][16].life = 1;
        tamaParameter[78][16].time = 150;
        tamaParameter[78][16].y3 = 0.1;
        tamaParameter[78][16].effective = 5;
        tamaParameter[78][16].bound = true;
        tamaParameter[78][16].shape = 2;

        tamaParameter[78][17] = new TamaParameter(tamaParameter[78][16]);
        tamaParameter[78][17].time = 120;

        tamaParameter[78][18] = new TamaParameter(tamaParameter[78][0]);
        tamaParameter[78][18].dmg = 7;
        tamaParameter[78][18].color1 = new Color(160, 192, 224);
        tamaParameter[78][18].color2 = new Color(128, 192, 224);
        tamaParameter[78][18].time = 180;
        tamaParameter[78][18].y3 = 0.15;
        tamaParameter[78][18].shape = 1;

        tamaParameter[78][19] = new TamaParameter(tamaParameter[78][18]);
        tamaParameter[78][19].size = 6;
        tamaParameter[78][19].dmg = 5;
        tamaParameter[78][19].time = 210;

        tamaParameter[78][20] = new TamaParameter(tamaParameter[78][19]);
        tamaParameter[78][20].color1 = new Color(96, 128, 208);
        tamaParameter[78][20].color2 = new Color(64, 128, 192);
        tamaParameter[78][20].dmg = 4;
        tamaParameter[78][20].size = 4;
        tamaParameter[78][20].time = 200;
        tamaParameter[78][20].y3 = 0.0;
        tamaParameter[78][20].roll = 4.2;
        tamaParameter[78][20].rollX = 12;
        tamaParameter[78][20].rollY = 0.0;
        tamaParameter[78][20].effective = 4;
        tamaParameter[78][20].effectSize = 3;
        tamaParameter[78][20].bound = false;
        tamaParameter[78][20].shape = 9;

        tamaParameter[78][21] = new TamaParameter(tamaParameter[78][20]);
        tamaParameter[78][21].roll = 1;
        tamaParameter[78][21].rollX = 24;
        tamaParameter[78][21].brake = 1.001;

        tamaParameter[78][22] = new TamaParameter(tamaParameter[78][21]);
        tamaParameter[78][22].roll = 3.7;
        tamaParameter[78][22].rollY = 12;
        tamaParameter[78][22].rollX = 12;
        tamaParameter[78][22].brake = 0.999;

        tamaParameter[78][23] = new TamaParameter(tamaParameter[78][22]);
        tamaParameter[78][23].roll = 0.6;
        tamaParameter[78][23].roll2 = 0.0015;
        tamaParameter[78][23].rollY = 3;
        tamaParameter[78][23].rollX = 3;
        tamaParameter[78][23].rollY2 = 3.5;
        tamaParameter[78][23].rollX2 = 3.5;
        tamaParameter[78][23].wallHit = false;
        tamaParameter[78][23].shape = 2;

        tamaParameter[78][24] = new TamaParameter();
        tamaParameter[78][24].life = 4;
        tamaParameter[78][24].dmg = 8;
        tamaParameter[78][24].size = 6;
        tamaParameter[78][24].time = 200;
        tamaParameter[78][24].roll = 0.2;
        tamaParameter[78][24].roll2 = -0.001;
        tamaParameter[78][24].rollY = 2;
        tamaParameter[78][24].rollX = 2;
        tamaParameter[78][24].rollY2 = 4.0;
        tamaParameter[78][24].rollX2 = 4.0;
        tamaParameter[78][24].wallHit = false;
        tamaParameter[78][24].color1 = new Color(64, 192, 255);
        tamaParameter[78][24].color2 = new Color(0, 128, 255);
        tamaParameter[78][24].effective = 8;
        tamaParameter[78][24].effectSize = 3;
        tamaParameter[78][24].effectTime = 10;
        tamaParameter[78][24].efPrm1 = 12;
        tamaParameter[78][24].ec1 = tamaParameter[78][24].ec3 = Color.WHITE;
        tamaParameter[78][24].ec2 = tamaParameter[78][24].color1;
        tamaParameter[78][24].ec4 = tamaParameter[78][24].color2;
        tamaParameter[78][24].shape = 9;
        tamaParameter[78][25] = new TamaParameter(tamaParameter[78][24]);
        tamaParameter[78][25].roll *= -1;
        tamaParameter[78][25].roll2 *= -1;

        tamaParameter[78][26] = new TamaParameter(tamaParameter[78][9]);
        tamaParameter[78][26].dmg = 15;
        tamaParameter[78][26].life = 50;
        tamaParameter[78][26].time = 900;
        tamaParameter[78][26].size = 18;
        tamaParameter[78][26].y3 = 0.07;
        tamaParameter[78][26].brake = 0.9995;
        tamaParameter[78][26].color1 = new Color(176, 192, 255);
        tamaParameter[78][26].color2 = new Color(176, 176, 255);
        tamaParameter[78][26].effective = 11;
        tamaParameter[78][26].effectTime = 18;
        tamaParameter[78][26].effectSize = 11;
        tamaParameter[78][26].efPrm1 = 7.5;
        tamaParameter[78][26].shape = 1;


        // Row 79 has fourteen indexes for enemy spells 105 to 115, built mostly from LIGHT's shot.
        tamaParameter[79] = new TamaParameter[14];
        tamaParameter[79][0] = new TamaParameter(tamaParameter[4][2]);
        tamaParameter[79][0].dmg = 11;
        tamaParameter[79][0].explode = 80;
        tamaParameter[79][0].time = 70;

        tamaParameter[79][1] = new TamaParameter(tamaParameter[4][1]);
        tamaParameter[79][1].dmg = 6;
        tamaParameter[79][1].time = 96;

        tamaParameter[79][2] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][2].dmg = 8;
        tamaParameter[79][2].time = 360;
        tamaParameter[79][2].size = 10;
        tamaParameter[79][2].wvAmp = 0.5;
        tamaParameter[79][2].color1 = new Color(255, 208, 255);
        tamaParameter[79][2].bound = true;

        tamaParameter[79][3] = new TamaParameter(tamaParameter[79][2]);
        tamaParameter[79][3].time = 150;
        tamaParameter[79][3].color1 = new Color(192, 255, 224);
        tamaParameter[79][3].wallHit = false;

        tamaParameter[79][4] = new TamaParameter(tamaParameter[6][2]);
        tamaParameter[79][4].dmg = 30;
        tamaParameter[79][4].time = 40;

        tamaParameter[79][5] = new TamaParameter(tamaParameter[4][2]);
        tamaParameter[79][5].dmg = 17;
        tamaParameter[79][5].life = 1;
        tamaParameter[79][5].size = 28;
        tamaParameter[79][5].time = 180;
        tamaParameter[79][5].explode = 180;
        tamaParameter[79][5].effective = 30;
        tamaParameter[79][5].effectTime = 45;
        tamaParameter[79][5].effectSize = 20;
        tamaParameter[79][5].efPrm1 = 5;
        tamaParameter[79][5].deadWave = 33;

        tamaParameter[79][6] = new TamaParameter(tamaParameter[79][1]);
        tamaParameter[79][6].time = 500;
        tamaParameter[79][6].color1 = new Color(255, 255, 224);
        tamaParameter[79][6].wallHit = false;
        tamaParameter[79][6].roll = 0.27;
        tamaParameter[79][6].roll2 = -0.00027;
        tamaParameter[79][6].rollY2 = 1.2;
        tamaParameter[79][6].rollX2 = 1.2;

        tamaParameter[79][7] = new TamaParameter(tamaParameter[79][6]);
        tamaParameter[79][7].time = 900;
        tamaParameter[79][7].roll = 0.3;
        tamaParameter[79][7].roll2 = -0.0003;
        tamaParameter[79][7].rollY2 = 0.6;
        tamaParameter[79][7].rollX2 = 0.6;

        tamaParameter[79][8] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][8].dmg = 5;
        tamaParameter[79][8].size = 6;
        tamaParameter[79][8].life = 1;
        tamaParameter[79][8].explode = 20;
        tamaParameter[79][8].time = 180;
        tamaParameter[79][8].wvAmp = 0.3;
        tamaParameter[79][8].effectSize = 8;

        tamaParameter[79][9] = new TamaParameter(tamaParameter[79][1]);
        tamaParameter[79][9].dmg = 12;
        tamaParameter[79][9].time = 90;

        tamaParameter[79][10] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][10].time = 90;
        tamaParameter[79][10].size = 10;
        tamaParameter[79][10].explode = 28;
        tamaParameter[79][10].effectSize = 10;

        tamaParameter[79][11] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][11].dmg = 12;
        tamaParameter[79][11].color1 = new Color(255, 208, 255);
        tamaParameter[79][11].efPrm1 = 4;
        tamaParameter[79][11].life = 5;
        tamaParameter[79][11].brake = 0.997;
        tamaParameter[79][11].ctracking = 520;
        tamaParameter[79][11].time = tamaParameter[79][11].ctracking + 90;
        tamaParameter[79][11].cV0 = 14;

        tamaParameter[79][12] = new TamaParameter(tamaParameter[79][11]);
        tamaParameter[79][12].deadWave = 7;
        tamaParameter[79][12].wvAmp = 0.4;

        tamaParameter[79][13] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][13].dmg = 6;
        tamaParameter[79][13].time = 80;
        tamaParameter[79][13].size = 11;
        tamaParameter[79][13].explode = 33;
        tamaParameter[79][13].life = 1;
        tamaParameter[79][13].effectSize = 10;
        tamaParameter[79][13].wvAmp = 0.48;


        // Rows from 80 onward follow the same copy-then-override pattern.
        tamaParameter[80][0] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[80][0].time = 180;
        tamaParameter[80][0].dmg = 10;
        tamaParameter[80][0].size = 8;
        tamaParameter[80][0].life = 13;
        tamaParameter[80][0].y3 = 0.125;
        tamaParameter[80][0].wvAmp = 0.5;
        tamaParameter[80][0].efPrm1 = 2.4;

        tamaParameter[80][1] = new TamaParameter(tamaParameter[80][0]);
        tamaParameter[80][1].color1 = new Color(128, 128, 128);
        tamaParameter[80][1].color2 = new Color(96, 96, 96);
        tamaParameter[80][1].attribute = 0;
        tamaParameter[80][1].deadWave = -1;
        tamaParameter[80][1].efPrm1 = 3.2;
        tamaParameter[80][1].ec1 = tamaParameter[80][1].ec2 = new Color(160, 160, 160);
        tamaParameter[80][1].ec3 = tamaParameter[80][1].ec4 = new Color(128, 128, 128);


        tamaParameter[81] = new TamaParameter[6];
        tamaParameter[81][0] = tamaParameter[81][2] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[81][0].dmg = 6;
        tamaParameter[81][0].size = 10;
        tamaParameter[81][0].time = 150;
        tamaParameter[81][1] = tamaParameter[81][3] = new TamaParameter(tamaParameter[81][0]);
        tamaParameter[81][1].y3 = 0.1;

        tamaParameter[81][4] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[81][4].dmg = 6;
        tamaParameter[81][4].size = 10;
        tamaParameter[81][4].time = 170;
        tamaParameter[81][4].effectSize = 10;
        tamaParameter[81][4].tracking = 2.8;
        tamaParameter[81][4].trackingA = 0.02;
        tamaParameter[81][5] = tamaParameter[81][4];


        tamaParameter[82] = new TamaParameter[6];
        tamaParameter[82][0] = new TamaParameter(tamaParameter[20][0]);
        tamaParameter[82][0].dmg = 7;
        tamaParameter[82][0].size = 9;
        tamaParameter[82][0].time = 90;
        tamaParameter[82][1] = new TamaParameter(tamaParameter[2][0]);
        tamaParameter[82][1].dmg = 7;
        tamaParameter[82][1].size = 9;
        tamaParameter[82][1].time = 45;
        tamaParameter[82][1].wvAmp = 0.6;
        tamaParameter[82][2] = new TamaParameter(tamaParameter[82][0]);
        tamaParameter[82][2].dmg = 4;
        tamaParameter[82][2].life = 3;
        tamaParameter[82][2].size = 6;
        tamaParameter[82][3] = new TamaParameter(tamaParameter[82][1]);
        tamaParameter[82][3].dmg = 6;
        tamaParameter[82][3].life = 3;
        tamaParameter[82][3].size = 5;
        tamaParameter[82][3].time = 300;
        tamaParameter[82][3].wvAmp = 0.5;
        tamaParameter[82][4] = new TamaParameter(tamaParameter[40][0]);
        tamaParameter[82][4].dmg = 2;
        tamaParameter[82][4].life = 1;
        tamaParameter[82][4].size = 5;
        tamaParameter[82][4].time = 800;
        tamaParameter[82][4].deadWave = 3;
        tamaParameter[82][4].wvAmp = 0.3;
        tamaParameter[82][4].roll = 0.4;
        tamaParameter[82][4].rollY = 5;
        tamaParameter[82][4].rollY2 = 0.02;
        tamaParameter[82][4].effective = 6;
        tamaParameter[82][5] = new TamaParameter(tamaParameter[64][0]);
        tamaParameter[82][5].dmg = 5;
        tamaParameter[82][5].tracking = 8;
        tamaParameter[82][5].trackingA = 0.02;


        tamaParameter[83] = new TamaParameter[6];
        sp = tamaParameter[83][0] = new TamaParameter();
        sp.dmg = 6;
        sp.life = 3;
        sp.size = 9;
        sp.time = 60;
        sp.color1 = sp.color2 = color;
        sp.effective = 4;
        sp.effectTime = 11;
        sp.effectSize = 8;
        sp.efPrm1 = 8;
        tamaParameter[83][1] = new TamaParameter(tamaParameter[83][0]);
        sp = tamaParameter[83][1];
        sp.dmg = 3;
        sp.life = 2;
        sp.size = 6;
        sp.attribute = 1;
        sp.color1 = new Color(255, 128, 0);
        sp.color2 = Color.RED;
        sp.deadWave = 2;
        sp.wvAmp = 0.7;
        sp.effective = 8;
        sp.effectTime = 20;
        sp.effectSize = 5;
        sp.efPrm1 = 1.7;
        sp.efY3 = -0.2;
        sp.ec1 = Color.RED;
        sp.ec2 = Color.BLACK;
        sp.ec3 = Color.WHITE;
        sp.ec4 = Color.RED;
        tamaParameter[83][2] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.attribute = 2;
        pivot.time = 40;
        pivot.color1 = Color.YELLOW;
        pivot.color2 = new Color(191, 128, 255);
        pivot.deadWave = 4;
        pivot.effective = 6;
        pivot.effectTime = 8;
        pivot.effectSize = 4;
        pivot.efPrm1 = 14;
        pivot.ec1 = Color.WHITE;
        pivot.ec2 = pivot.color2;
        pivot.ec3 = Color.YELLOW;
        pivot.ec4 = Color.BLUE;
        tamaParameter[83][3] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.dmg = 9;
        pivot.time = 80;
        pivot.life = 9;
        pivot.attribute = 3;
        pivot.color1 = new Color(160, 191, 255);
        pivot.color2 = Color.BLUE;
        pivot.deadWave = 3;
        pivot.effective = 12;
        pivot.effectTime = 30;
        pivot.effectSize = 3;
        pivot.efPrm1 = 1.2;
        pivot.efY3 = 0.1;
        pivot.ec1 = pivot.ec2 = new Color(192, 192, 255);
        pivot.ec3 = pivot.ec4 = Color.WHITE;
        tamaParameter[83][4] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.attribute = 6;
        pivot.dmg = 4;
        pivot.explode = 30;
        pivot.color1 = Color.WHITE;
        pivot.color2 = new Color(204, 255, 255);
        pivot.life = 4;
        pivot.effective = 5;
        pivot.effectTime = 30;
        pivot.effectSize = 12;
        pivot.efPrm1 = 2;
        pivot.deadWave = 10;
        pivot.wvAmp = 0.55;
        pivot.ec1 = pivot.ec2 = pivot.ec3 = pivot.ec4 = Color.WHITE;
        tamaParameter[83][5] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.attribute = 7;
        pivot.dmg = 4;
        pivot.effective = 12;
        pivot.effectTime = 60;
        pivot.effectSize = 5;
        pivot.efPrm1 = 0.75;
        pivot.deadWave = 11;
        pivot.wvAmp = 0.6;
        pivot.color1 = new Color(63, 0, 96);
        pivot.color2 = Color.BLACK;
        pivot.ec1 = new Color(96, 0, 160);
        pivot.ec2 = pivot.ec3 = pivot.ec4 = Color.BLACK;


        tamaParameter[84][0] = new TamaParameter();
        tamaParameter[84][0].dmg = 6;
        tamaParameter[84][0].size = 11;
        tamaParameter[84][0].life = 1;
        tamaParameter[84][0].time = 150;
        tamaParameter[84][0].brake = 0.98;
        tamaParameter[84][0].bound = true;
        tamaParameter[84][0].effective = 5;
        tamaParameter[84][0].effectTime = 13;
        tamaParameter[84][0].effectSize = 8;
        tamaParameter[84][0].efPrm1 = 8;


        tamaParameter[85][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[85][0].dmg = 8;
        tamaParameter[85][0].size = 9;
        tamaParameter[85][0].time = 60;
        tamaParameter[85][0].color1 = color;
        tamaParameter[85][0].color2 = new Color(192, 192, 192);

        tamaParameter[85][1] = new TamaParameter(tamaParameter[85][0]);
        tamaParameter[85][1].time = 120;
        tamaParameter[85][1].color2 = new Color(160, 160, 224);

        tamaParameter[85][2] = new TamaParameter(tamaParameter[85][1]);
        tamaParameter[85][2].dmg = 16;
        tamaParameter[85][2].time = 1800;
        tamaParameter[85][2].life = 50;
        tamaParameter[85][2].size = 18;
        tamaParameter[85][2].bound = true;
        tamaParameter[85][2].effectSize = 10;
        tamaParameter[85][2].effectTime = 14;
        tamaParameter[85][2].color2 = new Color(160, 224, 160);


        tamaParameter[86][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[86][0].dmg = 7;
        tamaParameter[86][0].size = 8;
        tamaParameter[86][0].time = 800;
        tamaParameter[86][0].brake = 0.96;
        tamaParameter[86][0].y3 = -0.1;
        tamaParameter[86][0].color1 = color;
        tamaParameter[86][0].color2 = new Color(192, 255, 224);

        tamaParameter[86][1] = new TamaParameter(tamaParameter[86][0]);
        tamaParameter[86][1].dmg = 4;
        tamaParameter[86][1].size = 6;
        tamaParameter[86][1].y3 = -0.105;

        tamaParameter[86][2] = new TamaParameter(tamaParameter[86][1]);
        tamaParameter[86][2].dmg = 3;
        tamaParameter[86][2].size = 5;
        tamaParameter[86][2].y3 = -0.11;


        tamaParameter[87] = new TamaParameter[4];
        tamaParameter[87][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[87][0].dmg = 5;
        tamaParameter[87][0].size = 8;
        tamaParameter[87][0].time = 800;
        tamaParameter[87][0].color1 = color;
        tamaParameter[87][0].color2 = new Color(192, 255, 192);

        tamaParameter[87][1] = new TamaParameter(tamaParameter[87][0]);
        tamaParameter[87][1].dmg = 12;
        tamaParameter[87][1].size = 9;
        tamaParameter[87][1].time = 100;
        tamaParameter[87][1].wallHit = false;
        tamaParameter[87][1].color1 = color;
        tamaParameter[87][1].color2 = new Color(64, 128, 64);
        tamaParameter[87][1].effective = 8;
        tamaParameter[87][1].effectTime = 20;

        tamaParameter[87][2] = new TamaParameter(tamaParameter[87][1]);
        tamaParameter[87][2].color2 = new Color(64, 64, 128);

        tamaParameter[87][3] = new TamaParameter(tamaParameter[87][2]);
        tamaParameter[87][3].color2 = new Color(128, 64, 64);


        tamaParameter[88][0] = new TamaParameter(tamaParameter[20][0]);
        tamaParameter[88][0].time = 1000;
        tamaParameter[88][0].life = 1;
        tamaParameter[88][0].dmg = 7;
        tamaParameter[88][0].shape = 10;


        tamaParameter[89] = new TamaParameter[5];
        tamaParameter[89][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[89][0].size = 8;
        tamaParameter[89][0].dmg = 6;
        tamaParameter[89][0].time = 600;
        tamaParameter[89][0].shape = 2;
        tamaParameter[89][1] = new TamaParameter(tamaParameter[89][0]);
        tamaParameter[89][1].time = 180;

        tamaParameter[89][2] = new TamaParameter();
        tamaParameter[89][2].dmg = 1;
        tamaParameter[89][2].size = 5;
        tamaParameter[89][2].time = 900;
        tamaParameter[89][2].life = 10;
        tamaParameter[89][2].attribute = 1;
        tamaParameter[89][2].y3 = 0.05;
        tamaParameter[89][2].brake = 0.975;
        tamaParameter[89][2].bound = true;
        tamaParameter[89][2].effective = 6;
        tamaParameter[89][2].effectTime = 40;
        tamaParameter[89][2].effectSize = 3;
        tamaParameter[89][2].efPrm1 = 2;
        tamaParameter[89][2].efY3 = 0.1;
        tamaParameter[89][2].color1 = new Color(128, 64, 0);
        tamaParameter[89][2].color2 = new Color(80, 32, 0);
        tamaParameter[89][2].ec1 = tamaParameter[89][2].ec2 = tamaParameter[89][2].color1;
        tamaParameter[89][2].ec3 = tamaParameter[89][2].ec4 = tamaParameter[89][2].color2;
        tamaParameter[89][2].shape = 0;

        tamaParameter[89][3] = new TamaParameter(tamaParameter[89][2]);
        tamaParameter[89][3].dmg = 2;
        tamaParameter[89][3].life = 30;
        tamaParameter[89][3].size = 8;
        tamaParameter[89][3].effective = 10;

        tamaParameter[89][4] = new TamaParameter(tamaParameter[89][3]);
        tamaParameter[89][4].dmg = 20;
        tamaParameter[89][4].brake = 1.00;
        tamaParameter[89][4].life = 40;
        tamaParameter[89][4].size = 12;
        tamaParameter[89][4].effective = 15;
        tamaParameter[89][4].effectSize = 10;
        tamaParameter[89][4].deadWave = 34;
        tamaParameter[89][4].wvAmp = 0.6;
        tamaParameter[89][4].bound = false;
        tamaParameter[89][4].shape = 8;


        tamaParameter[90][0] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[90][0].dmg = 5;
        tamaParameter[90][0].explode = 24;
        tamaParameter[90][0].size = 10;
        tamaParameter[90][0].time = 300;
        tamaParameter[90][0].life = 1;
        tamaParameter[90][0].efPrm1 = 3;
        tamaParameter[90][0].effectSize = 10;
        tamaParameter[90][0].wvAmp = 0.4;
        tamaParameter[90][0].shape = 0;


        tamaParameter[91][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[91][0].dmg = 5;
        tamaParameter[91][0].size = 6;
        tamaParameter[91][0].time = 180;
        tamaParameter[91][0].y3 = 0.075;
        tamaParameter[91][0].effective = 5;
        tamaParameter[91][0].effectSize = 3;


        tamaParameter[92] = new TamaParameter[16];
        tamaParameter[92][0] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[92][0].dmg = 10;
        tamaParameter[92][0].size = 8;
        tamaParameter[92][0].life = 5;
        tamaParameter[92][0].wvAmp = 0.8;
        tamaParameter[92][0].effective = 15;

        tamaParameter[92][1] = new TamaParameter(tamaParameter[92][0]);
        tamaParameter[92][1].dmg = 2;
        tamaParameter[92][1].size = 4;
        tamaParameter[92][1].life = 1;
        tamaParameter[92][1].roll = 1.2;
        tamaParameter[92][1].rollX = 0.4;
        tamaParameter[92][1].rollY = 10;
        tamaParameter[92][1].roll2 = 0.03;
        tamaParameter[92][1].effective = 6;
        tamaParameter[92][1].effectSize = 4;

        tamaParameter[92][2] = new TamaParameter(tamaParameter[58][0]);
        tamaParameter[92][2].dmg = 5;
        tamaParameter[92][2].size = 6;
        tamaParameter[92][2].time = 60;
        tamaParameter[92][2].brake = 0.985;
        tamaParameter[92][2].rollY = 7;
        tamaParameter[92][2].roll = 5;
        tamaParameter[92][2].roll2 = -0.015;
        tamaParameter[92][3] = new TamaParameter(tamaParameter[92][2]);
        tamaParameter[92][3].rollX2 *= 0.8;
        tamaParameter[92][3].rollY2 = 1.1;
        tamaParameter[92][3].roll = -4.6;
        tamaParameter[92][3].roll2 = 0.0135;

        tamaParameter[92][4] = new TamaParameter(tamaParameter[92][3]);
        tamaParameter[92][4].rollX2 *= 0.8;
        tamaParameter[92][4].rollY2 = 1.0;
        tamaParameter[92][4].roll = 4.4;
        tamaParameter[92][4].roll2 = -0.012;

        tamaParameter[92][5] = new TamaParameter(tamaParameter[92][0]);
        tamaParameter[92][5].dmg = 15;
        tamaParameter[92][5].size = 16;

        tamaParameter[92][6] = new TamaParameter(tamaParameter[92][1]);
        tamaParameter[92][6].size = 7;
        tamaParameter[92][6].rollX = 1;
        tamaParameter[92][6].rollY = 24;

        tamaParameter[92][7] = new TamaParameter(tamaParameter[77][9]);
        tamaParameter[92][8] = new TamaParameter(tamaParameter[77][10]);
        tamaParameter[92][8].life = 1;
        tamaParameter[92][9] = new TamaParameter(tamaParameter[77][12]);
        tamaParameter[92][9].subV0 = 3.5;
        tamaParameter[92][10] = new TamaParameter(tamaParameter[77][13]);
        tamaParameter[92][10].life = 1;

        tamaParameter[92][11] = new TamaParameter(tamaParameter[92][2]);
        tamaParameter[92][11].time = 180;
        tamaParameter[92][11].dmg = 8;
        tamaParameter[92][11].size = 7;
        tamaParameter[92][11].roll *= 0.5;
        tamaParameter[92][11].roll2 *= 0.5;
        tamaParameter[92][11].rollY = 24;
        tamaParameter[92][11].rollY2 = 1.6;

        tamaParameter[92][12] = new TamaParameter(tamaParameter[92][3]);
        tamaParameter[92][12].time = 160;
        tamaParameter[92][12].dmg = 8;
        tamaParameter[92][12].size = 7;
        tamaParameter[92][12].roll *= 0.5;
        tamaParameter[92][12].roll2 *= 0.5;
        tamaParameter[92][12].rollY = 21;
        tamaParameter[92][12].rollY2 = 1.45;

        tamaParameter[92][13] = new TamaParameter(tamaParameter[92][4]);
        tamaParameter[92][13].time = 140;
        tamaParameter[92][13].dmg = 8;
        tamaParameter[92][13].size = 7;
        tamaParameter[92][13].roll *= 0.5;
        tamaParameter[92][13].roll2 *= 0.5;
        tamaParameter[92][13].rollY = 18;
        tamaParameter[92][13].rollY2 = 1.3;

        tamaParameter[92][14] = new TamaParameter(tamaParameter[92][5]);
        tamaParameter[92][14].time = 240;
        tamaParameter[92][14].dmg = 30;
        tamaParameter[92][14].size = 13;
        tamaParameter[92][14].life = 100;
        tamaParameter[92][14].wallHit = false;
        tamaParameter[92][14].rollX = 8;
        tamaParameter[92][14].rollY = 50;
        tamaParameter[92][14].rollX2 = 2.0 / 60;
        tamaParameter[92][14].rollY2 = 12.5 / 60;
        tamaParameter[92][14].roll = 1.25;
        tamaParameter[92][14].rhit = 1;
        tamaParameter[92][14].effective = 0;

        tamaParameter[92][15] = new TamaParameter(tamaParameter[92][14]);
        tamaParameter[92][15].dmg = 35;
        tamaParameter[92][15].time = 180;
        tamaParameter[92][15].life = 1;
        tamaParameter[92][15].roll2 = -1.0 / 180;
        tamaParameter[92][15].rollX = 16;
        tamaParameter[92][15].rollY = 100;
        tamaParameter[92][15].rollY2 = 140 / 18.0;
        tamaParameter[92][15].effective = 20;



        tamaParameter[93] = new TamaParameter[24];
        sp = tamaParameter[93][0] = new TamaParameter(tamaParameter[0][0]);
        sp.time = 450;
        sp.life = 1;
        sp.attribute = 6;
        sp.effectTime = 60;
        sp.efPrm1 = 3;
        sp.shape = 0;
        sp.color1 = Color.getHSBColor(0f, 1f, 1f);
        sp.shape = 1;

        // Indexes 1 to 11 each copy the previous entry and set color1 to hue i/12, giving twelve
        // evenly spaced hues.
        for (int i = 1; i < 12; i++) {
            tamaParameter[93][i] = new TamaParameter(tamaParameter[93][i - 1]);
            tamaParameter[93][i].color1 = Color.getHSBColor(i / 12f, 1f, 1f);
        }

        tamaParameter[93][12] = new TamaParameter(tamaParameter[93][0]);
        tamaParameter[93][12].y3 = 0.15;
        tamaParameter[93][12].time = 300;
        tamaParameter[93][12].bound = true;

        // Indexes 13 to 23 repeat the hue sweep on the falling, bouncing variant that starts at
        // index 12.
        for (int i = 1; i < 12; i++) {
            tamaParameter[93][i + 12] = new TamaParameter(tamaParameter[93][i + 11]);
            tamaParameter[93][i + 12].color1 = Color.getHSBColor(i / 12f, 1f, 1f);
        }


        tamaParameter[94] = new TamaParameter[5];
        tamaParameter[94][0] = new TamaParameter();
        tamaParameter[94][0].dmg = 6;
        tamaParameter[94][0].size = 8;
        tamaParameter[94][0].time = 600;
        tamaParameter[94][0].life = 10;
        tamaParameter[94][0].y3 = 0.1;
        tamaParameter[94][0].color1 = new Color(0, 0, 255);
        tamaParameter[94][0].color2 = new Color(0, 0, 128);
        tamaParameter[94][0].effective = 5;
        tamaParameter[94][0].effectTime = 30;
        tamaParameter[94][0].effectSize = 7;
        tamaParameter[94][0].efPrm1 = 2.2;
        tamaParameter[94][0].efY3 = 0.09;
        tamaParameter[94][0].ec1 = tamaParameter[94][0].ec2 = tamaParameter[94][0].color1;
        tamaParameter[94][0].ec3 = tamaParameter[94][0].ec4 = tamaParameter[94][0].color2;
        tamaParameter[94][0].shape = 2;

        tamaParameter[94][1] = new TamaParameter(tamaParameter[94][0]);
        tamaParameter[94][1].dmg = 10;
        tamaParameter[94][1].life = 12;
        tamaParameter[94][1].size = 10;

        tamaParameter[94][2] = new TamaParameter(tamaParameter[94][1]);
        tamaParameter[94][2].dmg = 20;
        tamaParameter[94][2].life = 7;
        tamaParameter[94][2].size = 14;
        tamaParameter[94][2].time = 150;
        tamaParameter[94][2].y3 = 0.0;
        tamaParameter[94][2].effective = 10;
        tamaParameter[94][2].effectTime = 10;
        tamaParameter[94][2].effectSize = 10;
        tamaParameter[94][2].efPrm1 = 10;
        tamaParameter[94][2].deadWave = 35;
        tamaParameter[94][2].wvAmp = 1.0;
        tamaParameter[94][2].shape = 6;

        tamaParameter[94][3] = new TamaParameter(tamaParameter[94][2]);
        tamaParameter[94][3].life = 30;
        tamaParameter[94][3].size = 11;
        tamaParameter[94][3].time = 180;
        tamaParameter[94][3].dmg = 12;
        tamaParameter[94][3].roll = 1.0 / 3;
        tamaParameter[94][3].rollX = 30;
        tamaParameter[94][3].rollY = 30;
        tamaParameter[94][3].rollY2 = 1.0 / 3;
        tamaParameter[94][3].rollX2 = 1.0 / 3;
        tamaParameter[94][3].deadWave = -1;
        tamaParameter[94][3].shape = 2;

        tamaParameter[94][4] = new TamaParameter(tamaParameter[94][2]);
        tamaParameter[94][4].attribute = 1;
        tamaParameter[94][4].size = 1;
        tamaParameter[94][4].dmg = 5;
        tamaParameter[94][4].color1 = null;
        tamaParameter[94][4].shape = 0;


        tamaParameter[95] = new TamaParameter[5];
        tamaParameter[95][0] = new TamaParameter();
        tamaParameter[95][0].dmg = 22;
        tamaParameter[95][0].size = 16;
        tamaParameter[95][0].color1 = new Color(128, 0, 63);
        tamaParameter[95][0].color2 = Color.BLACK;
        tamaParameter[95][0].time = 240;
        tamaParameter[95][0].life = 20;
        tamaParameter[95][0].tracking = 11;
        tamaParameter[95][0].trackingA = 0.02;
        tamaParameter[95][0].brake = 1.015;
        tamaParameter[95][0].effective = 18;
        tamaParameter[95][0].effectTime = 60;
        tamaParameter[95][0].effectSize = 10;
        tamaParameter[95][0].efPrm1 = 5;
        tamaParameter[95][0].deadWave = 11;
        tamaParameter[95][0].wvAmp = 1.0;
        tamaParameter[95][0].attribute = 7;
        tamaParameter[95][0].ec1 = new Color(160, 0, 96);
        tamaParameter[95][0].ec2 = tamaParameter[95][0].ec3 = tamaParameter[95][0].ec4 = Color.BLACK;

        tamaParameter[95][1] = new TamaParameter(tamaParameter[95][0]);
        tamaParameter[95][1].dmg = 8;
        tamaParameter[95][1].size = 7;
        tamaParameter[95][1].life = 2;
        tamaParameter[95][1].trackingA = 0.0;
        tamaParameter[95][1].tracking = 0.0;
        tamaParameter[95][1].effective = 7;
        tamaParameter[95][1].effectSize = 5;
        tamaParameter[95][1].efPrm1 = 1.2;
        tamaParameter[95][1].wvAmp = 0.3;
        tamaParameter[95][1].color1 = new Color(63, 0, 96);

        tamaParameter[95][2] = new TamaParameter(tamaParameter[95][0]);
        tamaParameter[95][2].color1 = new Color(63, 0, 63);
        tamaParameter[95][2].life = 22;
        tamaParameter[95][2].trackingA = 0.0;
        tamaParameter[95][2].tracking = 0.0;

        tamaParameter[95][3] = new TamaParameter(tamaParameter[95][2]);
        tamaParameter[95][3].color2 = new Color(32, 16, 0);
        tamaParameter[95][3].dmg = 26;
        tamaParameter[95][3].time = 1180;
        tamaParameter[95][3].size = 18;
        tamaParameter[95][3].ctracking = 1000;
        tamaParameter[95][3].cV0 = 13;
        tamaParameter[95][3].brake = 0.997;

        tamaParameter[95][4] = new TamaParameter(tamaParameter[61][2]);
        tamaParameter[95][4].dmg = 100;
        tamaParameter[95][4].size = 70;
        tamaParameter[95][4].explode = 190;
        tamaParameter[95][4].effective = 100;
        tamaParameter[95][4].effectSize = 25;


        tamaParameter[96][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[96][0].dmg = 8;
        tamaParameter[96][0].size = 10;
        tamaParameter[96][0].life = 3;
        tamaParameter[96][0].time = 180;
        tamaParameter[96][0].bound = true;
        tamaParameter[96][0].effectSize = 6;
        tamaParameter[96][0].shape = 1;


        tamaParameter[97] = new TamaParameter[4];
        tamaParameter[97][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[97][0].dmg = 12;
        tamaParameter[97][0].size = 7;
        tamaParameter[97][0].life = 1;
        tamaParameter[97][0].time = 60;
        tamaParameter[97][0].wallHit = false;
        tamaParameter[97][0].effectSize = 6;
        tamaParameter[97][0].shape = 2;
        tamaParameter[97][0].color1 = tamaParameter[97][0].color2 = tamaParameter[97][0].ec1 = tamaParameter[97][0].ec2 = tamaParameter[97][0].ec3 = tamaParameter[97][0].ec4 = new Color(255, 0, 0);

        tamaParameter[97][1] = new TamaParameter(tamaParameter[97][0]);
        tamaParameter[97][1].color1 = tamaParameter[97][1].color2 = tamaParameter[97][1].ec1 = tamaParameter[97][1].ec2 = tamaParameter[97][1].ec3 = tamaParameter[97][1].ec4 = new Color(0, 255, 0);
        tamaParameter[97][2] = new TamaParameter(tamaParameter[97][1]);
        tamaParameter[97][2].color1 = tamaParameter[97][2].color2 = tamaParameter[97][2].ec1 = tamaParameter[97][2].ec2 = tamaParameter[97][2].ec3 = tamaParameter[97][2].ec4 = new Color(0, 0, 255);
        tamaParameter[97][3] = new TamaParameter(tamaParameter[97][2]);
        tamaParameter[97][3].color1 = tamaParameter[97][3].color2 = tamaParameter[97][3].ec1 = tamaParameter[97][3].ec2 = tamaParameter[97][3].ec3 = tamaParameter[97][3].ec4 = new Color(255, 255, 0);


        tamaParameter[98][0] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[98][0].wallHit = false;
        tamaParameter[98][0].life = 4;
        tamaParameter[98][0].dmg = 12;
        tamaParameter[98][0].time = 280;
        tamaParameter[98][0].tracking = 1.3;
        tamaParameter[98][0].trackingA = 0.028;


        tamaParameter[99][0] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[99][0].dmg = 10;
        tamaParameter[99][0].size  = 10;
        tamaParameter[99][0].color1  = new Color(192, 224, 255);
        tamaParameter[99][0].color2  = new Color(128, 192, 255);
        tamaParameter[99][0].time = 150;
        tamaParameter[99][0].life = 5;
        tamaParameter[99][0].y3 = 1.00 / 16;
        tamaParameter[99][0].effectTime = 40;
        tamaParameter[99][0].efPrm1 = 1.8;
        tamaParameter[99][0].ec1  = tamaParameter[99][0].ec2  = new Color(224, 224, 255);
        tamaParameter[99][0].shape = 5;
        tamaParameter[99][0].subNum = 8;
        tamaParameter[99][0].subV0 = 4;
        tamaParameter[99][0].subTp = pivot = new TamaParameter(tamaParameter[40][0]);
        pivot.life = 1;
        pivot.time = 120;
        pivot.brake = 0.96;
        pivot.y3 = 0.04;
        pivot.deadWave = -1;
        pivot.wvAmp = 0.0;

        tamaParameter[99][1] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[99][1].dmg = 18;
        tamaParameter[99][1].size  = 20;
        tamaParameter[99][1].color1  = new Color(64, 160, 255);
        tamaParameter[99][1].color2  = new Color(32, 96, 192);
        tamaParameter[99][1].time = 240;
        tamaParameter[99][1].life = 32;
        tamaParameter[99][1].y3 = 1.00 / 16;
        tamaParameter[99][1].effective = 15;
        tamaParameter[99][1].effectTime = 70;
        tamaParameter[99][1].efPrm1 = 2.6;
        tamaParameter[99][1].ec1  = tamaParameter[99][1].ec2  = new Color(192, 192, 255);
        tamaParameter[99][1].shape = 5;
        tamaParameter[99][1].subNum = 6;
        tamaParameter[99][1].subV0 = 4.5;
        tamaParameter[99][1].subTp = pivot = new TamaParameter(tamaParameter[99][1]);
        pivot.size  = 10;
        pivot.dmg = 10;
        pivot.subNum = 6;
        pivot.subV0 = 3.5;
        tamaParameter[99][1].color1  = new Color(160, 192, 255);
        tamaParameter[99][1].color2  = new Color(96, 160, 192);
        pivot.effective = 8;
        pivot.efPrm1 = 1.8;
        tamaParameter[99][1].ec1  = tamaParameter[99][1].ec2  = new Color(224, 224, 255);
        pivot.subTp = new TamaParameter(tamaParameter[99][0].subTp);


        tamaParameter[100][0] = new TamaParameter();
        tamaParameter[100][0].dmg = 7;
        tamaParameter[100][0].size  = 5;
        tamaParameter[100][0].time = 300;
        tamaParameter[100][0].life = 6;
        tamaParameter[100][0].attribute = 3;
        tamaParameter[100][0].x3 = 0.07;
        tamaParameter[100][0].deadWave = 3;
        tamaParameter[100][0].wvAmp = 0.28;
        tamaParameter[100][0].color1  = new Color(224, 224, 255);
        tamaParameter[100][0].color2  = new Color(192, 192, 255);
        tamaParameter[100][0].effective = 10;
        tamaParameter[100][0].effectTime = 20;
        tamaParameter[100][0].effectSize = 3;
        tamaParameter[100][0].efPrm1 = 2.5;
        tamaParameter[100][0].efY3 = 0.1;
        tamaParameter[100][0].ec1 = tamaParameter[100][0].ec2 = tamaParameter[100][0].color1;
        tamaParameter[100][0].ec3 = tamaParameter[100][0].ec4 = tamaParameter[100][0].color2;
        tamaParameter[100][0].shape = 2;

        tamaParameter[100][1] = new TamaParameter(tamaParameter[100][0]);
        tamaParameter[100][1].x3 = 0.013;
        tamaParameter[100][1].size  = 8;
        tamaParameter[100][1].time = 600;
        tamaParameter[100][1].wvAmp = 0.36;
        tamaParameter[100][1].color1  = tamaParameter[100][1].ec1  = tamaParameter[100][1].ec2  = new Color(208, 208, 255);
        tamaParameter[100][1].color2  = tamaParameter[100][1].ec3  = tamaParameter[100][1].ec4  = new Color(176, 176, 255);

        tamaParameter[100][2] = new TamaParameter();
        tamaParameter[100][2].dmg = 30;
        tamaParameter[100][2].size  = 10;
        tamaParameter[100][2].life = 500;
        tamaParameter[100][2].time = 480;
        tamaParameter[100][2].wallHit = false;
        tamaParameter[100][2].rollX = 8;
        tamaParameter[100][2].rollY = 40;
        tamaParameter[100][2].rollX2 = 6.0 / 60.0;
        tamaParameter[100][2].rollY2 = 45.0 / 60.0;
        tamaParameter[100][2].roll = 1.40;
        tamaParameter[100][2].roll2 = -5.0 / 2400.0;
        tamaParameter[100][2].color2  = tamaParameter[100][2].color1  = new Color(64, 64, 255);
        tamaParameter[100][2].effective = 30;
        tamaParameter[100][2].effectSize = 8;
        tamaParameter[100][2].effectTime = 60;
        tamaParameter[100][2].efPrm1 = 3.0;
        tamaParameter[100][2].efY3 = 0.15;
        tamaParameter[100][2].ec1 = tamaParameter[100][2].ec3 = Color.WHITE;
        tamaParameter[100][2].ec2 = tamaParameter[100][2].ec4 = new Color(0, 0, 192);
    }

    /**
     * Builds a new Tama from the template at [i][j], or returns null for a negative or
     * out-of-range index or an empty slot. Rows have different lengths, so j is checked against
     * the row itself. createTamaParameter must have run first.
     */
    public static Tama getTamaInstance(int i, int j) {
        if (i >= 0 && j >= 0 && i < tamaParameter.length && tamaParameter[i] != null && j < tamaParameter[i].length && tamaParameter[i][j] != null) {
            return new Tama(tamaParameter[i][j]);
        }
        return null;
    }

}
