class Magic {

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

	public static final int T_HMN = 15;

	public static final int T_LSHOT = 16;
	public static final int T_LLASER = 17;
	public static final int T_LLIGHT = 18;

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

	public static final int T_MAJOR_C = 66;

	public static final int T_LUNASTRAIGHT = 69;
	public static final int T_MAGIC_N = 70;
	public static final int T_MAGIC_A = 71;
	public static final int T_MAGIC_B = 72;
	public static final int T_MAGIC_C = 73;
	public static final int T_MAGIC_D = 74;
	public static final int T_MAGIC_E = 75;

	public static final int END_OF_LIESE_MAGIC = T_MAGIC_E;

	private int id;
	private int lv;
	private int exp;
	private int cnt;

	public int stcnt, shcnt, pose;
	private double rr, cs, sn;
	public double r;
	private AppletCapsule apc;

	private MyChara _c;
	private AttackField attackField;
	private Effect effect;
	private MyChara _lastKillEnemy;

	public static String[] getMagicDescriptions(int type) {
		// Element 0 is the name, followed by one element per description line.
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

	public void setLv(int lv) {
		// Changing level always discards progress.
		exp = 0;
		this.lv = lv;
	}

	public int getExp() {
		return exp;
	}

	public int getMaxExp() {
		return getMaxExp(id, lv);
	}

	public static int getMaxExp(int id, int lv) {
		// Returns -1 when the magic never levels and 999 once capped. Otherwise mexp * 2^(lv+1,
		// plus 1 if lv > 0) / 4; with mexp 100 that gives 25 at lv -1, 50 at lv 0, 200 at lv 1 and
		// 400 at lv 2.
		return PARAM[id].mexp <= 0 ? -1 : lv >= 3 ? 999 : PARAM[id].mexp * (1 << (lv + 1 + (lv > 0 ? 1 : 0))) >> 2;
	}

	public boolean addExp(int _exp) {
		if (lv >= 3 || PARAM[id].mexp <= 0)
			return false;
		exp += _exp;
		if (exp >= getMaxExp()) {
			// From lv 2 the surplus is dropped instead of carried over.
			if (lv >= 2)
				exp = 0;
			else
				exp -= getMaxExp();
			// Evolve into the magic taught by the last defeated enemy
			if (id >= T_MAGIC_N && id <= T_MAGIC_E) {
				// Relies on attackHitted having recorded a kill before exp reaches the threshold.
				int nextId = _lastKillEnemy.param.nextMagic[id - T_MAGIC_N];
				// T_TRI needs fire, thunder and ice all learned; each other listed result needs
				// its one base magic.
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
					// Keeping exp one below the threshold makes the next gain retry the evolution;
					// returns false so no level-up is reported.
					exp = getMaxExp() - 1;
					apc.applet.requestShowMessage("リース", s, 240);
					return false;
				} else if (nextId >= T_LUNASTRAIGHT && nextId <= T_MAGIC_E || !apc.liese.haveMagic(nextId)) {
					// Results in the T_MAGIC_A..E range restart at lv 0, all others at lv 1.
					this.lv = (nextId >= T_MAGIC_A && nextId <= T_MAGIC_E) ? 0 : 1;
					exp = 0;
					id = nextId;
					apc.liese.li_effectGetMagic2();
					_init();
				} else {
					String[] s = {
						"（" + Magic.PARAM[nextId].name + " を思いついたけど、もう覚えてる・・・）",
					};
					exp = getMaxExp() - 1;
					apc.applet.requestShowMessage("リース", s, 240);
					return false;
				}
			} else if (id == T_LUNASTRAIGHT) {
				// The chain always advances T_LSHOT, then T_LLASER, then T_LLIGHT, based on which
				// are already known.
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
				lv++;
			}
			return true;
		}
		return false;
	}

	public void attackHitted(MyObj2 attached, AttackField attackField) {
		MyObj2 p = attached.getCurrent();
		// Exp is credited only for kills of type 0 made by liese.
		if (p.life <= 0 && _c == apc.liese && p.type == 0) {
			_lastKillEnemy = (MyChara) p;
			apc.liese.li_addExp(p.exp, this);
			apc.applet.incKillChara(id);
		}
	}

	public boolean isUsing() {
		return cnt > 0;
	}

	public boolean canUse(int magicCharge) {
		// The cost index maps lv -1 to 0, lv 0 to 1, lv 1 to 0, lv 2 to 1 and lv 3 to 2.
		return cnt <= 0 && magicCharge >= PARAM[id].umgc[lv <= 0 ? lv + 1 : lv - 1];
	}

	public boolean useCharge(int magicCharge) {
		// True only for magic costing more than 50 whose cost is not yet covered by the charge.
		return PARAM[id].umgc[lv <= 0 ? lv + 1 : lv - 1] > 50 && magicCharge < PARAM[id].umgc[lv <= 0 ? lv + 1 : lv - 1];
	}

	public boolean isCanDelete() {
		return id >= T_FALL && id <= T_MAGIC_E;
	}

	public void initToNullMagic() {
		id = T_MAGIC_N;
		// lv -1 selects cost index 0 and a quarter of mexp as the threshold.
		lv = -1;
		exp = 0;
		_init();
	}

	public Magic(int id, int lv, int exp, AppletCapsule apc) {
		this.id = id;
		this.lv = lv;
		this.exp = exp;
		this.apc = apc;
		_init();
	}
	private void _init() {
		pose = PARAM[id].pose;
		stcnt = 0;
		shcnt = 0;
		cnt = 0;
		_c = null;
		attackField = null;
	}

	public Magic(Magic m, AppletCapsule apc) {
		this(m.getID(), m.getLv(), m.getExp(), apc);
	}

	public void use(int magicCharge, MyChara c) {
		if (!canUse(magicCharge))
			return;
		cnt = 1;
		_c = c;
		effect = null;
	}

	public void stop() {
		// A negative cnt makes isUsing false and lets canUse pass again; the effect is forced to
		// its end time.
		cnt = -1;
		if (effect != null) effect.time = effect.mtime;
	}

	private void _rdetect() {
		// Mirrors the angle for a left-facing caster, so r 0 becomes pi.
		rr = _c.toRight ? r : 3.141592653589793 - r;
		cs = Math.cos(rr);
		sn = Math.sin(rr);
	}

}
