/*
 * Models one 16-pixel cell of a tile grid (Block[][] indexed [x][y]). Each cell holds a shape code
 * (type), a material code (attribute), up to two images with a packed offset and visibility word,
 * and an int flag whose bit fields serve as timers, hit points, on-states and, in the top byte, a
 * number given by the constructor. attackHit and hitRender react to attacks and to touching
 * objects: they change flag and register the block through apc.field.addMoveBlock, and move() then
 * runs the countdown each frame. hitRender also pushes objects out and reports contacts as bit
 * flags. The static detectBlockImage chooses images from neighbour bit masks, and changeBlock
 * rewrites a cell and refreshes its 3×3 area.
 */
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;

class Block
{
	/** √2の半分 */
	public static final double SQRT2 = Math.sqrt(2) * 0.5;

	/**
	 * Shared context through which every block reaches apc.field, apc.applet, apc.mySound and the
	 * image ids. The constructor already dereferences apc.field for switch, machine and
	 * magic-switch attributes, so it must be set before those blocks are built.
	 */
	public AppletCapsule apc;

	/** NULLブロック */
	public static final byte TYPE_NULL = 0;
	/** 四角ブロック */
	public static final byte TYPE_RECT = 1;
	/** 半ブロック(床） */
	public static final byte TYPE_HALF = 2;
	/** 上向きの傾斜ブロック 0゜ */
	public static final byte TYPE_SLOPE_FR = 3;
	/** 上向きの傾斜ブロック 90゜ */
	public static final byte TYPE_SLOPE_FL = 4;
	/** 下向きの傾斜ブロック 0゜ */
	public static final byte TYPE_SLOPE_RR = 5;
	/** 下向きの傾斜ブロック 90゜ */
	public static final byte TYPE_SLOPE_RL = 6;
	/** 天井ブロック(乗っては落ちない） */
	public static final byte TYPE_TH_FLOOR = 7;
	/** 天井傾斜ブロック */
	public static final byte TYPE_TH_SLOPE_R = 8;
	/** 天井傾斜ブロック */
	public static final byte TYPE_TH_SLOPE_L = 9;

	/**
	 * Attribute codes are compared by numeric range throughout this class: NORMAL1..NORMAL9,
	 * NORMAL1..STEAL for water joints, MSW_NM..MSW_LU, COLOR1..COLOR8, SPRING1..SPRING4, and
	 * attribute < ATRI_MOVE_R for slopes. The order of these values is therefore part of the
	 * behavior, and a code inserted inside a range joins every such check.
	 */
	public static final byte ATRI_NORMAL1 = 0;
	public static final byte ATRI_NORMAL2 = 1;
	public static final byte ATRI_NORMAL3 = 2;
	public static final byte ATRI_NORMAL4 = 3;
	public static final byte ATRI_NORMAL5 = 4;
	public static final byte ATRI_NORMAL6 = 5;
	public static final byte ATRI_NORMAL7 = 6;
	public static final byte ATRI_NORMAL8 = 7;
	public static final byte ATRI_NORMAL9 = 8;
	public static final byte ATRI_WATER = 9;
	public static final byte ATRI_ICE = 10;
	public static final byte ATRI_GLASS = 11;
	public static final byte ATRI_STEAL = 12;
	public static final byte ATRI_LIFE = 13;
	public static final byte ATRI_WOOD = 14;
	/** 透過木 */
	public static final byte ATRI_WOOD_W = 15;
	/** 赤壁 */
	public static final byte ATRI_GATE_R = 16;
	/** 青壁 */
	public static final byte ATRI_GATE_B = 17;
	/** 緑壁 */
	public static final byte ATRI_GATE_G = 18;
	/**
	 * hitRender presses SWITCH1 only for an object with isLiese set. SWITCH2 and SWITCH3 are
	 * pressed by any touching object and by any attack. Only SWITCH3 turns itself off in move(),
	 * once its countdown reaches 0.
	 */
	public static final byte ATRI_SWITCH1 = 19;
	public static final byte ATRI_SWITCH2 = 20;
	public static final byte ATRI_SWITCH3 = 21;
	/**
	 * Each magic switch reacts in attackHit to exactly one atk.type (NM 0, FR 1, TH 2, IC 3, EX 4,
	 * MS 5, LI 6, DK 7, LU 8), and getMSWAttributeColor maps it to the matching AttackField color.
	 */
	public static final byte ATRI_MSW_NM = 22;
	public static final byte ATRI_MSW_FR = 23;
	public static final byte ATRI_MSW_TH = 24;
	public static final byte ATRI_MSW_IC = 25;
	public static final byte ATRI_MSW_LI = 26;
	public static final byte ATRI_MSW_DK = 27;
	public static final byte ATRI_MSW_MS = 28;
	public static final byte ATRI_MSW_EX = 29;
	public static final byte ATRI_MSW_LU = 30;
	/** 針 */
	public static final byte ATRI_NEEDLE = 31;
	/**
	 * hitRender shifts a landed object sideways on every top contact while bits 16-23 of flag are
	 * 0. An attack of type 12 sets those bits through stopMoveBlock, which freezes the whole
	 * connected floor.
	 */
	public static final byte ATRI_MOVE_R = 32;
	public static final byte ATRI_MOVE_L = 33;
	/**
	 * The low byte of flag holds hit points, set by the constructor to (index+1)*8. attackHit
	 * rewrites attribute to COLOR1 + (hp-1)/8 after every hit, so COLOR3 starts with 24 and
	 * becomes COLOR2 once hp is 16 or less.
	 */
	public static final byte ATRI_COLOR1 = 34;
	public static final byte ATRI_COLOR2 = 35;
	public static final byte ATRI_COLOR3 = 36;
	public static final byte ATRI_COLOR4 = 37;
	public static final byte ATRI_COLOR5 = 38;
	public static final byte ATRI_COLOR6 = 39;
	public static final byte ATRI_COLOR7 = 40;
	public static final byte ATRI_COLOR8 = 41;
	/**
	 * Stone starts with 1 hit point and only atk.type 4 damages it. The color formula then turns
	 * it into ATRI_COLOR1 with 0 hp, and move() removes it after the flash.
	 */
	public static final byte ATRI_STONE = 42;
	/**
	 * attackHit opens a door only for a type 11 attack whose dmg is at least the door level (1 to
	 * 3).
	 */
	public static final byte ATRI_DOOR1 = 43;
	public static final byte ATRI_DOOR2 = 44;
	public static final byte ATRI_DOOR3 = 45;
	/**
	 * A rect machine sends an "MC" interrupt when hit by atk.type 2. Every other machine shape
	 * spawns an attack one block below itself a few frames later and blinks while counting.
	 */
	public static final byte ATRI_MACHINE = 46;
	public static final byte ATRI_FIRE = 47;
	/** ジャンプ床（番号が大きいほど高く跳ぶ） */
	public static final byte ATRI_SPRING1 = 48;
	public static final byte ATRI_SPRING2 = 49;
	public static final byte ATRI_SPRING3 = 50;
	public static final byte ATRI_SPRING4 = 51;
	/** ワープ */
	public static final byte ATRI_TRANS = 52;
	/** 雪床 */
	public static final byte ATRI_SNOW = 53;
	/** 魔法ブロック */
	public static final byte ATRI_MBLOCK = 54;
	/** 雲 */
	public static final byte ATRI_CLOWD = 55;
	/** 透過ブロック */
	public static final byte ATRI_NULL = 56;

	/** 同種設定されているもの */
	public static final int[] GROUP =
	{
	ATRI_NORMAL1, ATRI_WATER, ATRI_LIFE, ATRI_WOOD,
			ATRI_GATE_R, ATRI_SWITCH1, ATRI_MSW_NM, ATRI_NEEDLE,
			ATRI_MOVE_R, ATRI_COLOR1, ATRI_STONE,
			ATRI_DOOR1, ATRI_MACHINE, ATRI_FIRE, ATRI_SPRING1,
			ATRI_NULL
	};

	/**
	 * Converts the 16.16 fixed-point positions of objects and cameras to pixels as a double; for
	 * example, 0x00180000 * D16 is 24.0.
	 */
	public static final double D16 = 1 / 65536.0;

	/** ブロックの実サイズ */
	public static final int BLWID = 16;

	/**
	 * Particle color for snow melted by atk.type 1 or 9. The two grays below tint the cloud
	 * particles in move().
	 */
	public static final Color COLOR_THAW = new Color(0x60, 0xc0, 0xff);
	public static final Color COLOR_CLOWD = new Color(192, 192, 192);
	public static final Color COLOR_CLOWD_B = new Color(128, 128, 128);

	/**
	 * Grid this block belongs to, shared by all blocks of the field and indexed [x][y]. Methods
	 * read neighbours through it and take block[0].length as the height.
	 */
	public Block[][] block = null;
	/**
	 * Shape code; it selects the collision test in isHit and hitRender. Clouds, magic blocks and
	 * removals rewrite it at run time, while attribute keeps the material.
	 */
	public byte type;
	public byte attribute;
	/**
	 * Grid column and row. The block's top-left pixel is (px*BLWID, py*BLWID) before any slide or
	 * moveCurrent offset.
	 */
	protected short px;
	protected short py;
	/**
	 * im is the normal image. im2 replaces it while bit 0x4000 of imofXY is set, and for slopes,
	 * needles, gates and ice it is also painted underneath im.
	 */
	public Image im;
	public Image im2;
	/**
	 * 画像の表示設定
	 * <ul>
	 * <li>下位7bit: 画像のXずらし量、次の7bit: 画像のYずらし量
	 * <li>0x4000: im2を使って描画
	 * <li>0x8000: 非表示
	 * </ul>
	 */
	protected short imofXY;
	/**
	 * ブロックごとの状態フラグ
	 * <ul>
	 * <li>下位16bitはタイマーなどに使用</li>
	 * <li>上位8bitはスイッチ等の番号</li>
	 * </ul>
	 */
	public int flag;

	/**
	 * MoveField this block belongs to. Its fixed-point x and y are added to effect positions, its
	 * id becomes part of every interrupt name, and it collects deferred draws, so all those paths
	 * need it non-null.
	 */
	public MoveField moveCurrent;

	/** 最後に処理したアタックフィールド(1つのアタックで一回だけ処理を通すため) */
	private AttackField lastAttackField;

	/**
	 * When a magic-switch block is built below the first row, the grid passed in must already hold
	 * the cell above (block[px][py-1]), because the constructor reads it to decide numbering.
	 */
	public Block(Block[][] block, MoveField mcurrent, int type, int attribute,
			int px, int py, AppletCapsule apc)
	{
		this.block = block;

		this.moveCurrent = mcurrent;
		this.type = (byte) type;
		this.attribute = (byte) attribute;
		this.px = (short) px;
		this.py = (short) py;
		this.apc = apc;

		imofXY = 0;
		// The top byte defaults to 0xFF and every timer and state bit starts at 0. The branches
		// below replace the top byte with a number or preset a counter.
		flag = 0xFF000000;

		lastAttackField = null; // 未ヒットなのでnullクリア

		// Switches are numbered in construction order from apc.field.snumIndex, which is then
		// incremented. Only the low 8 bits of the index survive the shift, so the numbers repeat
		// every 256 switches.
		if (this.attribute >= ATRI_SWITCH1 && this.attribute <= ATRI_SWITCH3)
		{
			// flagの上位8ビットはスイッチナンバー
			flag &= 0x00FFFFFF;
			flag |= this.apc.field.snumIndex << 24;
			this.apc.field.snumIndex += 1;
		} else if (this.attribute == ATRI_MACHINE && this.type == TYPE_RECT)
		{
			// flagの上位8ビットはマシンナンバー
			flag &= 0x00FFFFFF;
			flag |= this.apc.field.mnumIndex << 24;
			this.apc.field.mnumIndex += 1;
		} else if ((this.attribute >= ATRI_MSW_NM && this.attribute <= ATRI_MSW_LU)
				&& !(py > 0 && block[px][py - 1].attribute == this.attribute))
		{
			// top blockの場合のみ番号を設定
			flag &= 0x00FFFFFF;
			flag |= this.apc.field.mgnumIndex << 24;
			this.apc.field.mgnumIndex += 1;
		} else if (this.attribute >= ATRI_COLOR1 && this.attribute <= ATRI_COLOR8)
		{
			// Sets hit points to (index+1)*8, so ATRI_COLOR1 gets 8 and ATRI_COLOR8 gets 64.
			// attackHit derives the color back from this value.
			flag |= (attribute - ATRI_COLOR1 + 1) * 8;
		} else if (this.attribute == ATRI_STONE)
		{
			// 初期化
			flag |= 1;
		} else if (this.attribute == ATRI_TRANS)
		{
			// Bits 16-31 hold the warp id read by move, attackHit, hitRender and draw; this sets
			// them to 0xFFFF.
			flag |= 0xFFFF0000;
		}
	}

	/* 画像をセット */
	public void setImage(Image im)
	{
		this.im = im;
		this.im2 = null;
		// Clears only the 14 offset bits and keeps the invisible (0x8000) and use-im2 (0x4000)
		// bits.
		this.imofXY &= ~0x3FFF;
	}

	/* 画像をxy方向にずらしてセット */
	public void setImage(Image im, int osx, int osy)
	{
		this.im = im;
		this.im2 = null;
		// Each offset is stored as a 7-bit two's-complement value (-64..63), x in bits 0-6 and y
		// in bits 7-13. For example, osx = -4 becomes 0x7C, and draw recovers -4 by sign
		// extension. Assigning the whole word also clears the 0x8000 and 0x4000 bits.
		this.imofXY = (short) ((osx & 0x7F) | ((osy << 7) & 0x3F80));
	}

	/* 画像を2枚セット */
	public void setImage(Image im, Image im2)
	{
		this.im = im;
		this.im2 = im2;
		this.imofXY &= ~0x3FFF;
	}

	/* 画像を2枚、xy方向にずらしてセット */
	public void setImage(Image im, Image im2, int osx, int osy)
	{
		this.im = im;
		this.im2 = im2;
		this.imofXY = (short) ((osx & 0x7F) | ((osy << 7) & 0x3F80));
	}

	/* 非表示設定 */
	public void setInvisible(boolean b)
	{
		if (b)
		{
			this.imofXY |= 0x8000;
		} else
		{
			this.imofXY &= 0x7FFF;
		}
	}

	/* 非表示かどうか */
	public boolean isInvisible()
	{
		return (this.imofXY & 0x8000) != 0;
	}

	/* im2を使うかどうか設定 */
	public void setUseIm2(boolean b)
	{
		if (b)
		{
			this.imofXY |= 0x4000;
		} else
		{
			this.imofXY &= 0xBFFF;
		}
	}

	/*
	 * 指定したブロックと同じカテゴリーに属しているか isSameBlock( Block.TYPE_RECT ,
	 * Block.ATRI_WOOD );
	 */
	public boolean isSameBlock(int ty, int atr)
	{
		/*
		 * attributeが同じ(動く床同士も同じ扱い)で、かつ
		 * typeが同じか、四角・傾斜同士か、天井同士ならtrue
		 */
		return (attribute == atr
				|| (attribute >= ATRI_MOVE_R && attribute <= ATRI_MOVE_L
						&& atr >= ATRI_MOVE_R && atr <= ATRI_MOVE_L)) && (type == ty
				|| (type >= TYPE_RECT && type <= TYPE_SLOPE_RL
						&& ty >= TYPE_RECT && ty <= TYPE_SLOPE_RL) || (type >= TYPE_TH_FLOOR
				&& type <= TYPE_TH_SLOPE_L
				&& ty >= TYPE_TH_FLOOR && ty <= TYPE_TH_SLOPE_L));
	}

	/**
	 * このブロックは水と接続可能か
	 * 
	 * @param blx
	 * @param bly
	 * @return
	 */
	public boolean isWaterJoint(int blx, int bly)
	{
		/* 自身と境界で水と接続可能な時 */
		return ((this.attribute >= ATRI_NORMAL1 && this.attribute <= ATRI_STEAL)
				|| (this.attribute >= ATRI_WOOD && this.attribute <= ATRI_WOOD_W) ||
				(this.attribute >= ATRI_GATE_R && this.attribute <= ATRI_GATE_G))
				&& (this.type >= TYPE_RECT && this.type <= TYPE_SLOPE_RL); // blx, bly は無視
	}

	/* タイマー処理 動いていたらtrue */
	public boolean move()
	{
		// Runs one frame of the countdown stored in flag for this attribute and returns true while
		// that countdown is still running. Attributes without a case do nothing and return false.
		boolean b = false;

		// ブロック中心の座標(固定小数点)
		int x = this.px * Block.BLWID + (Block.BLWID >> 1) << 16;
		int y = this.py * Block.BLWID + (Block.BLWID >> 1) << 16;
		if (this.moveCurrent != null)
		{
			x = x + this.moveCurrent.x;
			y = y + this.moveCurrent.y;
		}

		switch (this.attribute)
		{
		// The water countdown starts at 7 when ice thaws in attackHit, and bits 8-15 keep the
		// thawing attack's damage.
		case ATRI_WATER:
			this.flag -= 1;
			switch (this.flag & 0xFF)
			{
			// On the last frame but one, an area effect of type 1 runs with frequency damage - 3,
			// floored at 0: damage 5 gives 2, and damage 3 or less gives 0.
			case 1:
				// フィールド特有の効果
				blockEffect(1, ((((this.flag >> 8) & 0xFF) <= 3) ? 0
						: ((this.flag >> 8) & 0xFF) - 3));
			}
			if ((this.flag & 0xFF) > 0)
			{
				b = true;
				break;
			}
			// Clears the counter, the damage byte and the top-byte number, keeping only bits
			// 16-23.
			this.flag &= 0x00FF0000;
			break;
		// Same countdown as water, for freshly frozen ice, with area effect type 3 on the last
		// frame but one.
		case ATRI_ICE:
			this.flag -= 1;
			switch (this.flag & 0xFF)
			{
			case 1:
				blockEffect(3,
						((((this.flag >> 8) & 0xFF) <= 3) ? 0
								: ((this.flag >> 8) & 0xFF) - 3));
				break;
			}
			if ((this.flag & 0xFF) > 0)
			{
				b = true;
				break;
			}
			this.flag &= 0x00FF0000;
			break;
		// ATRI_STEAL starts at 24 and machines at 120 (both set in attackHit). Both fire on their
		// third call: 24 → 23, 22, 21 and 120 → 119, 118, 117.
		case ATRI_STEAL:
		case ATRI_MACHINE:
			this.flag -= 1;
			if ((this.attribute == ATRI_MACHINE && (this.flag & 0xFFFF) == 117)
					|| (this.attribute == ATRI_STEAL && (this.flag & 0xFFFF) == 21))
			{

				// Rect machines act only through the interrupt sent in attackHit, so only other
				// machine shapes and ATRI_STEAL spawn an attack. Bits 16-23 pass on the attacker
				// id stored at the hit.
				if (!(this.attribute == ATRI_MACHINE && this.type == TYPE_RECT))
				{
					AttackField af = new AttackField(true, this.apc);
					if (this.attribute != ATRI_MACHINE)
					{
						af.appear(2, x, y, 16, 8, 2,
								((this.flag >> 16) & 0xFF));
					} else
					{
						// A machine spawns its attack one block below its centre, with 1 instead
						// of 16 as the fourth appear argument.
						af.appear(2, x, y + (Block.BLWID << 16), 1, 8, 2,
								((this.flag >> 16) & 0xFF));
					}

					// ループするフィールドの端では反対側にも出す
					if ((this.px <= 0 || this.px >= this.apc.field.getWidth() - 1)
							&& this.apc.field.isLoop())
					{
						// In a looping field, a block on the left or right edge column spawns a
						// second copy one field width away. In a 40-wide field this is +640 pixels
						// at px = 0 and -640 at the right edge.
						af = new AttackField(true, this.apc);
						int adjustX = (this.apc.field.getWidth() * Block.BLWID << 16)
								* (this.px <= 0 ? 1 : -1);
						af.appear(2, x + adjustX, y, 16, 8,
								2, ((this.flag >> 16) & 0xFF));
					}
					// apc.field.wv_thd limits how many of these sounds play. Each play uses one
					// unit, and at 0 the attack is spawned silently.
					if (this.apc.field.wv_thd > 0)
					{
						this.apc.mySound.playWave(this.apc.wvid, 3, 4, 0.7);
						this.apc.field.wv_thd--;
					}
				}
			}

			// 点滅
			if (this.attribute == ATRI_MACHINE && this.type != TYPE_RECT)
			{
				// Bit 3 of the counter flips every 8 frames, so a non-rect machine alternates im
				// and im2 while its countdown runs.
				if ((this.flag & 0x08) != 0)
				{
					this.imofXY |= 0x4000;
				} else
				{
					this.imofXY &= 0xBFFF;
				}
			}

			if ((this.flag & 0xFFFF) > 0)
			{
				b = true;
			}
			break;
		case ATRI_MSW_NM:
		case ATRI_MSW_FR:
		case ATRI_MSW_TH:
		case ATRI_MSW_IC:
		case ATRI_MSW_LI:
		case ATRI_MSW_DK:
		case ATRI_MSW_MS:
		case ATRI_MSW_EX:
		case ATRI_MSW_LU:
			// Bit 16 is the pressed flag set by invokeMagicSwitch; an unpressed magic switch never
			// counts down.
			if ((this.flag & 0x10000) == 0)
			{
				// 押されていないとき
				break;
			}
			this.flag -= 1;
			switch (this.flag & 0xFF)
			{
			// With render, invokeMagicSwitch starts the counter at 100, so the "MSW<moveCurrent
			// id>_<number>" interrupt fires on the 9th call. The silent start at 1 goes straight
			// to 0 and never fires it.
			case 91:
				// イベントの発動
				this.apc.applet.interrupt("MSW" + this.moveCurrent.id + "_"
						+ ((this.flag >> 24) & 0xFF));
				Color c = getMSWAttributeColor(this.attribute);
				this.apc.applet.randomDot(x, y, Color.WHITE, c, Color.WHITE, c, 10, 45,
						1.5, 5, 0);
				this.apc.mySound.playWave(this.apc.wvid, 4, 5, 1);
				break;
			// Reaching 0 restarts the counter at 90 and spawns an effect. A pressed switch
			// therefore loops every 90 frames and keeps returning true until uninvokeMagicSwitch
			// clears bit 16.
			case 0:
				// 復活
				this.flag = (this.flag & ~0xFFFF) | 0x5A;

				Effect e = new Effect(9, 32, 42, this.apc);
				e.setColor1(getMSWAttributeColor(this.attribute));
				e.r2 = 0;
				e.g2 = -1;
				e.apFirst(x, y, 0, 0);
				break;
			}
			b = true;
			break;

		// Bits 8-15 are a hit-flash timer (4 frames, set by attackHit) and the low byte holds hit
		// points. The block can only disappear after the flash is over.
		case ATRI_COLOR1:
		case ATRI_COLOR2:
		case ATRI_COLOR3:
		case ATRI_COLOR4:
		case ATRI_COLOR5:
		case ATRI_COLOR6:
		case ATRI_COLOR7:
		case ATRI_COLOR8:
		case ATRI_STONE:
			// Example: flash 0x400 becomes 0x300, 0x200, 0x100 and then 0, so the fourth call
			// reaches the hit-point check.
			this.flag -= 0x100;
			if ((this.flag & 0xFF00) >= 0x100)
			{
				b = true;
				break;
			}
			// At 0 hit points the cell is emptied by direct field writes. Only the snow removal
			// below goes through changeBlock, and its 3×3 refresh includes this cell.
			if ((this.flag & 0x00FF) <= 0)
			{
				this.attribute = ATRI_NULL;
				this.type = TYPE_NULL;
				this.im = null;

				// 真上においてある雪を消す
				if (this.py >= 1 && block[this.px][this.py - 1].attribute == ATRI_SNOW)
				{
					changeBlock(this.block, this.block.length, this.block[0].length,
							this.px, this.py - 1, TYPE_NULL, ATRI_NULL, this.apc);
				}

			}
			break;

		// Each pushSwitch ORs 5 into this counter, so a switch kept in contact never reaches 0.
		// Once contact stops, it counts down for up to 5 frames and then turns off.
		case ATRI_SWITCH3:
			this.flag -= 1;
			// Turning off reverses pushSwitch. It drops the im2 bit, restores the empty
			// neighbours, sends "SWD" with the same moveCurrent id and number, then clears every
			// bit except the number so the switch can be pressed again.
			if ((this.flag & 0x00FFFF) <= 0)
			{
				this.apc.mySound.playWave(this.apc.wvid, 4, 4, 1);

				// オフに戻す場合の処理
				this.imofXY &= 0xBFFF;

				// スイッチ処理
				turnSwitch(this.block, this.px, this.py, false);

				// イベント起動
				this.apc.applet.interrupt("SWD" + this.moveCurrent.id + "_"
						+ ((this.flag >> 24) & 0xFF));

				// 番号以外のフラグを消す
				this.flag &= ~0x00FFFFFF;
			} else
			{
				b = true;
			}
			break;

		// hitRender starts this counter at 600 when a walker lands. While it is above 480 the
		// cloud stays solid and sheds particles; at 480 it becomes passable; when it is 0, the
		// next call makes it solid again and returns false.
		case ATRI_CLOWD:

			if ((this.flag & 0xFFFF) > 0)
			{
				if ((this.flag & 0xFFFF) == 480)
				{
					this.type = TYPE_NULL;
					this.apc.applet.randomDot(x, y, 0, 0.8, COLOR_CLOWD, COLOR_CLOWD,
							COLOR_CLOWD_B, COLOR_CLOWD_B, 8, 50, 2, 11, -0.1);

				}
				// During the solid phase it emits small particles every 4th frame and plays a
				// sound every 24th.
				if ((this.flag & 0xFFFF) >= 480)
				{
					if ((this.flag & 0x3) == 0)
					{
						this.apc.applet.randomDot(x, y, 0, 0.8, COLOR_CLOWD, COLOR_CLOWD,
								COLOR_CLOWD_B, COLOR_CLOWD_B, 1, 50, 1.4,
								(int) (Random.d() * 5) + 10, -0.1);
					}
					if ((this.flag & 0xFFFF) % 24 == 0)
					{
						this.apc.mySound.playWave(this.apc.wvid, 4, 9, 0.4);
					}
				}
				this.flag--;
				// Drifting particles appear every 16 frames, or every 8 while the counter is above
				// 90.
				if ((this.flag & 0xF) == 0
						|| ((this.flag & 0xFFFF) > 90 && (this.flag & 0x7) == 0))
				{
					this.apc.applet.randomDot(
							x,
							y,
							0,
							0.5,
							COLOR_CLOWD,
							COLOR_CLOWD,
							COLOR_CLOWD_B,
							COLOR_CLOWD_B,
							1,
							50,
							1,
							(int) (Random.d() * 2) + 5, // 5~6
							-0.1);
				}

				b = true;
			} else
			{
				this.type = TYPE_RECT;
			}
			break;

		// An emptied cell is counted here after wood burns (flag 0x00010006) or fire is put out
		// (0x00000006). After six frames, bits 16-23 choose what happens.
		case ATRI_NULL:
			this.flag -= 1;
			if ((this.flag & 0x00FFFF) <= 0)
			{
				// A value of 0 (put-out fire) runs area effect type 3; a value of 1 (burnt wood)
				// spawns an AttackField with appear(1, ...).
				if ((this.flag & 0xFF0000) == 0)
				{
					blockEffect(3, 1);
				} else if ((this.flag & 0xFF0000) == 0x010000)
				{
					AttackField af = new AttackField(true, this.apc);
					af.appear(1, x, y, 10, 20, 2, 0);
				}
			} else
			{
				b = true;
			}
			break;

		// Springs show im2 for the 5 frames set by hitRender and then switch back to im.
		case ATRI_SPRING1:
		case ATRI_SPRING2:
		case ATRI_SPRING3:
		case ATRI_SPRING4:
			this.flag -= 1;
			if ((this.flag & 0xFFFF) <= 0)
			{
				this.imofXY &= 0xBFFF;
			} else
			{
				b = true;
			}
			break;
		// When the counter is 0 it restarts at 120, and spawns an effect each cycle if the field
		// allows this warp id. An idle warp therefore loops every 121 calls.
		case ATRI_TRANS:
			if ((this.flag & 0xFFFF) <= 0)
			{
				this.flag |= 0x78;
				if (this.apc.field.isCanWarp((this.flag >> 16) & 0xFFFF))
				{
					Effect e = new Effect(9, 24, 60, this.apc);
					e.setColor1(255, 255, 255);
					e.r2 = 0;
					e.g2 = 6 << 8;
					e.apFirst(x, y, 0, 0);
				}
			} else
			{
				this.flag -= 1;
				// Counting down from 120 never reaches 121. Only the 145 set by attackHit does, 24
				// frames after the qualifying shot, and then the warp flag for this id is set.
				if ((this.flag & 0x00FFFF) == 0x79)
				{
					this.apc.applet.setWarpFlag((this.flag >> 16) & 0xFFFF);
					Effect e = new Effect(9, 42, 20, this.apc);
					e.setColor1(255, 255, 255);
					e.r2 = 4;
					e.g2 = 10 << 8;
					e.apFirst(x, y, 0, 0);
					this.apc.mySound.playWave(this.apc.wvid, 4, 5, 1);
				}
			}
			b = true;
			break;
		// attackHit starts this counter at 483. The block is solid while the counter runs and
		// passable once it is 0, and the area effect fires 3 frames in, at 480.
		case ATRI_MBLOCK:
			if ((this.flag & 0xFFFF) > 0)
			{
				this.flag -= 1;
				if ((this.flag & 0xFFFF) == 480)
				{
					blockEffect(0, 1);
				}

				b = true;
				this.type = TYPE_RECT;
			} else
			{
				this.type = TYPE_NULL;
			}

			break;
		}
		return b;
	}

	/**
	 * ブロックエフェクトの実行 this.moveCurrentの位置をオフセットとして加算する
	 * 
	 * @param attackType
	 * @param freq
	 */
	private void blockEffect(int attackType, int freq)
	{
		// Both branches run the same area effect at the block centre with a fixed 10 as the fourth
		// argument. The second branch adds the MoveField offset, as move() does for its own
		// effects.
		if (this.moveCurrent == null)
		{
			this.apc.field.attackRender(attackType, this.px * Block.BLWID
					+ (Block.BLWID >> 1) << 16, this.py * Block.BLWID
					+ (Block.BLWID >> 1) << 16, 10,
					freq);
		} else
		{
			// moveCurrentの位置をオフセットとして加算
			this.apc.field.attackRender(attackType, (this.px
					* Block.BLWID
					+ (Block.BLWID >> 1) << 16)
					+ this.moveCurrent.x, (this.py * Block.BLWID
					+ (Block.BLWID >> 1) << 16)
					+ this.moveCurrent.y, 10,
					freq);
		}
	}

	/* 当たったらtrueそれ以外false */
	public boolean isHit(Block block[][], int wid, int hei, int x, int y, int blcW,
			int blcH, int slX, int slY)
	{
		// Tests with water and glass both treated as solid.
		return this.isHit(block, wid, hei, x, y, blcW, blcH, slX, slY, false, false);
	}

	/*
	 * ノックバックや位置補正をしない当たり判定。
	 * slX,slY...ブロックの位置のオフセット
	 * @param lglass ガラス無視
	 * @param lwater 水無視
	 */
	public boolean isHit(Block block[][], int wid, int hei, int x, int y, int blcW,
			int blcH, int slX, int slY, boolean lglass, boolean lwater)
	{
		// ブロックの種類チェック
		if ((this.attribute == ATRI_WATER && lwater)
				|| (this.attribute == ATRI_GLASS && lglass))
		{
			// Ignored water or glass never counts as a hit, whatever the shape.
			return false;
		}

		boolean b = false;

		// Block's top-left pixel, shifted by the caller's slide. The object's fixed-point position
		// is converted to pixels as doubles just below.
		int dx1 = this.px * Block.BLWID + slX;
		int dy1 = this.py * Block.BLWID + slY;

		// ブロック座標との差
		double dx = x * D16 - dx1;
		double dy = y * D16 - dy1;

		// x and y give the object's centre, and blcW and blcH are its half width and half height,
		// so each test compares box edges with the block's edges or diagonal. Types without a case
		// (TYPE_NULL and the three ceiling types) never hit here.
		switch (this.type)
		{
		// Bounds are strict, so touching edges do not count. Example: block (2,3) has origin
		// (32,48); an object at pixel (30,50) with blcW 4 has dx = -2 and right edge 2 > 0, so it
		// hits if the other tests pass.
		case TYPE_RECT:
			if (dx + blcW > 0 && dy + blcH > 0 && dx - blcW < Block.BLWID
					&& dy - blcH < Block.BLWID)
				b = true;
			break;
		// Only the lower half is solid: the box bottom must be below the block's middle line at 8.
		case TYPE_HALF:
			if (dx + blcW > 0 && dy + blcH > Block.BLWID / 2
					&& dx - blcW < Block.BLWID && dy - blcH < Block.BLWID)
				b = true;
			break;
		// Floor slope filling the lower-right triangle. It hits when the box's bottom-right corner
		// is below the line y = 16 - x and the box bottom lies within the block's height.
		case TYPE_SLOPE_FR:
			if (dy + blcH > -(dx + blcW) + Block.BLWID
			// ブロックより上の時は無視
					&& dy + blcH > 0
					// ブロックより下の時は無視
					&& dy + blcH < Block.BLWID)
				b = true;
			break;
		// Lower-left triangle: hits when the box's bottom-left corner is below the line y = x.
		case TYPE_SLOPE_FL:
			if (dy + blcH > dx - blcW
			// ブロックより上の時は無視
					&& dy + blcH > 0
					// ブロックより下の時は無視
					&& dy + blcH < Block.BLWID)
				b = true;
			break;
		// Ceiling slope filling the upper-right triangle. It hits when the box's top-right corner
		// is above y = x and the box top is above the block's bottom.
		case TYPE_SLOPE_RR:
			if (dy - blcH < dx + blcW
			// ブロックより下の時は無視
					&& dy - blcH < Block.BLWID)
				b = true;
			break;
		// Upper-left triangle: hits when the box's top-left corner is above y = 16 - x.
		case TYPE_SLOPE_RL:
			if (dy - blcH < -(dx - blcW) + Block.BLWID
			// ブロックより下の時は無視
					&& dy - blcH < Block.BLWID)
				b = true;
			break;
		}
		return b;
	}

	/**
	 * 当たり判定と位置補正
	 */
	public int hitRender(Block block[][], int wid, int hei, MyObj2 player)
	{
		// Resolves without a slide offset.
		return this.hitRender(block, wid, hei, player, 0, 0);
	}

	/**
	 * 当たり判定と位置補正。戻り値は当たった方向などのビットフラグ
	 * (1=下から 2=上に乗った 4=右から 8=左から)
	 * 
	 * @param wid
	 *            フィールドの横幅
	 * @param hei
	 *            フィールドの高さ
	 * @param slX
	 *            ブロックの位置をずらすx
	 * @param slY
	 *            ブロックの位置をずらすy
	 */
	public int hitRender(Block block[][], int wid, int hei, MyObj2 player, int slX,
			int slY)
	{
		// This resolver treats glass as absent for invisible objects.
		if (player.invisible && this.attribute == Block.ATRI_GLASS)
		{
			return 0;
		}

		int ret = 0;

		int bx = this.px * Block.BLWID + slX;
		int by = this.py * Block.BLWID + slY;

		// ブロック座標との差
		double dx = player.x * D16 - bx;
		double dy = player.y * D16 - by;

		switch (this.type)
		{
		case TYPE_RECT:
			// Unlike isHit, this uses truncated ints and inclusive bounds, so touching an edge
			// counts as contact.
			if ((int) dx + player.blcW >= 0 && (int) dy + player.blcH >= 0
					&& (int) dx - player.blcW <= Block.BLWID
					&& (int) dy - player.blcH <= Block.BLWID)
			{
				if (this.attribute == ATRI_WATER)
				{
					// Water only reports contact. After the switch these bits are turned into the
					// water flags, and the object is never moved.
					ret |= 0xF;
				} else
				{
					// 周りのブロックをチェック
					boolean top = (this.py - 1 < 0) ? true : Field
							.isBlockRect(block, wid, hei, this.px, this.py - 1, player.invisible);
					boolean bottom = (this.py + 1 >= hei) ? true : Field
							.isBlockRect(block, wid, hei, this.px, this.py + 1, player.invisible);
					boolean left = (this.px - 1 < 0) ? true : Field
							.isBlockRect(block, wid, hei, this.px - 1, this.py, player.invisible);
					boolean right = (this.px + 1 >= wid) ? true : Field
							.isBlockRect(block, wid, hei, this.px + 1, this.py, player.invisible);

					int aroundBlockCount = (top ? 1 : 0) + (bottom ? 1 : 0)
							+ (left ? 1 : 0) + (right ? 1 : 0);

					// A cell closed on all four sides reacts only when the object's centre is
					// inside it. The object is then put back to its previous position (ox, oy),
					// and 0x200F is returned.
					if (aroundBlockCount == 4)
					{ // 四方がブロックの時
						if (dx >= 0 && dy >= 0 && dx <= Block.BLWID
								&& dy <= Block.BLWID)
						{ // 中に入っている場合は元の位置に戻す
							ret |= 0x200F;
							player.x = player.ox;
							player.y = player.oy;
							if (!player.floating)
							{
								player.x2 = 0;
								player.y2 = 3;
							}
						}
						break;
					}

					boolean pushUp = false; // 上に押し出す
					boolean pushDown = false; // 下に押し出す
					boolean pushLeft = false; // 左に押し出す
					boolean pushRight = false; // 右に押し出す

					// With exactly one open side the object is pushed toward it. 0x2000 is added
					// when the centre also lies within the block along the other axis.
					if (aroundBlockCount == 3)
					{
						// 空いている方向に押し出す
						if (!top)
						{
							if ((int) dy < Block.BLWID)
								pushUp = true;
							if (dy > 0 && dx > 0 && dx < Block.BLWID)
								ret |= 0x2000;
						} else if (!bottom)
						{
							if ((int) dy > 0)
								pushDown = true;
							if (dy < Block.BLWID && dx > 0 && dx < Block.BLWID)
								ret |= 0x2000;
						} else if (!left)
						{
							if ((int) dx < Block.BLWID)
								pushLeft = true;
							if (dx > 0 && dy > 0 && dy < Block.BLWID)
								ret |= 0x2000;
						} else
						{
							// right
							if ((int) dx > 0)
								pushRight = true;
							if (dx < Block.BLWID && dy > 0 && dy < Block.BLWID)
								ret |= 0x2000;
						}
					} else
					{
						// ブロック中心からのずれ
						int dxx1 = (int) dx - Block.BLWID / 2;
						int dyy1 = (int) dy - Block.BLWID / 2;
						int zurX;
						int zurY;
						int jyusyo = 0; // 前の位置でも重なっている軸の数
						if (dxx1 < 0)
						{
							if ((zurX = dxx1 + player.blcW) > 0)
								zurX = 0;
						} else
						{
							if ((zurX = dxx1 - player.blcW) < 0)
								zurX = 0;
						}
						if (zurX == 0)
						{
							// When the box covers the centre line now, the previous position
							// decides; jyusyo counts the axes that were already covered before
							// this frame.
							dxx1 = (player.ox >> 16) - bx - Block.BLWID / 2;
							if (dxx1 < 0)
							{
								if ((zurX = dxx1 + player.blcW) > 0)
									zurX = 0;
							} else
							{
								if ((zurX = dxx1 - player.blcW) < 0)
									zurX = 0;
							}
							if (zurX == 0)
								jyusyo++;
						}
						if (dyy1 < 0)
						{
							if ((zurY = dyy1 + player.blcH) > 0)
								zurY = 0;
						} else
						{
							if ((zurY = dyy1 - player.blcH) < 0)
								zurY = 0;
						}
						if (zurY == 0)
						{
							dyy1 = (player.oy >> 16) - by - Block.BLWID / 2;
							if (dyy1 < 0)
							{
								if ((zurY = dyy1 + player.blcH) > 0)
									zurY = 0;
							} else
							{
								if ((zurY = dyy1 - player.blcH) < 0)
									zurY = 0;
							}
							if (zurY == 0)
								jyusyo++;
						}

						// If both axes were already covered last frame, the object was embedded.
						// It is pushed against its velocity by setting a gap of 5 on each axis it
						// is moving along.
						if (jyusyo >= 2)
						{
							// 移動方向の逆に押し出す
							ret |= 0x2000;
							if (player.x2 > 0)
								zurX = -5;
							else if (player.x2 < 0)
								zurX = 5;
							if (player.y2 > 0)
								zurY = -5;
							else if (player.y2 < 0)
								zurY = 5;
						}

						// 押し出す方向の判定
						int hou = ((zurY - zurX >= 1) ? 1 : 0)
								| ((zurY + zurX >= 1) ? 2 : 0);
						// hou splits the plane along the two diagonals: bit 1 is set when zurY -
						// zurX >= 1 and bit 2 when zurY + zurX >= 1. zurX = -3, zurY = 0 gives hou
						// 1, a push left unless the left side is solid; zurX = zurY = 0 gives hou
						// 0, a push up when the top is open.
						if (hou == 0)
						{
							if (!top)
								pushUp = true;
							else if (zurX > 0)
								pushRight = true;
							else
								pushLeft = true;
						} else if (hou == 1)
						{
							if (!left)
								pushLeft = true;
							else if (zurY > 0)
								pushDown = true;
							else
								pushUp = true;
						} else if (hou == 2)
						{
							if (!right)
								pushRight = true;
							else if (zurY > 0)
								pushDown = true;
							else
								pushUp = true;
						} else
						{
							if (!bottom)
								pushDown = true;
							else if (zurX > 0)
								pushRight = true;
							else
								pushLeft = true;
						}
					}

					// 補正処理
					if (pushUp)
					{
						// Position and velocity are corrected only when the object is not moving
						// away from the block, but the contact bit is reported either way.
						if (player.y2 >= 0)
						{
							// Sets the object's bottom at the block top plus 32767 of the 65536
							// sub-pixel units.
							player.y = ((by - player.blcH) << 16) + 32767;
							if (!player.floating)
								player.y2 = 3;
							player.bndX = 0;
							player.bndY = -1;
						}
						ret |= 2;
					} else if (pushDown)
					{
						if (player.y2 <= 0)
						{
							player.y = (by + Block.BLWID + player.blcH) << 16;
							if (!player.floating)
								player.y2 = 0;
							player.bndX = 0;
							player.bndY = 1;
						}
						ret |= 1;
					} else if (pushLeft)
					{
						if (player.x2 >= 0)
						{
							player.x = (bx - player.blcW) << 16;
							if (!player.floating)
								player.x2 = 0;
							player.bndX = -1;
							player.bndY = 0;
						}
						ret |= 8;
					} else if (pushRight)
					{
						if (player.x2 <= 0)
						{
							player.x = (bx + Block.BLWID + player.blcW) << 16;
							if (!player.floating)
								player.x2 = 0;
							player.bndX = 1;
							player.bndY = 0;
						}
						ret |= 4;
					}
				}
				// Reached after any overlap of a rect cell except the fully enclosed case, which
				// left the switch earlier.
				if ((this.attribute == ATRI_SWITCH1 && player.isLiese)
						|| this.attribute == ATRI_SWITCH2
						|| this.attribute == ATRI_SWITCH3)
				{
					this.pushSwitch();
				}
			}
			break;
		case TYPE_HALF:
			// Half blocks react only to boxes whose bottom is below the middle line.
			if (dy + player.blcH > Block.BLWID / 2)
			{
				// The object lands when its centre plus half its half height is still above the
				// middle line, and its bottom is then placed exactly on that line.
				if (dy + player.blcH / 2 < Block.BLWID / 2)
				{
					// 確実に上に乗る場合
					player.y = (by + (Block.BLWID / 2) - player.blcH) << 16;
					if (!player.floating)
						player.y2 = 0;
					ret |= 2;
					player.bndX = 0;
					player.bndY = -1;
				} else
				{
					// 左に当たっている時
					if (Field.isBlockRect(block, wid, hei, this.px - 1, this.py) == false
							&& dx < 0 && dx + player.blcW > 0)
					{
						// The extra -1 sub-pixel unit keeps the right edge just left of the block.
						player.x = ((bx - player.blcW) << 16) - 1;
						if (!player.floating)
							player.x2 = 0;
						ret |= 8;
						player.bndX = -1;
						player.bndY = 0;
					}
					// 右に当たっている時
					else if (Field.isBlockRect(block, wid, hei, this.px + 1, this.py) == false
							&& dx > Block.BLWID
							&& dx - player.blcW < Block.BLWID)
					{
						player.x = (bx + Block.BLWID + player.blcW) << 16;
						if (!player.floating)
							player.x2 = 0;
						ret |= 4;
						player.bndX = 1;
						player.bndY = 0;
					}
				}
			}
			break;
		case TYPE_SLOPE_FR:

			// Same triangle as isHit's TYPE_SLOPE_FR, with one pixel of tolerance; three outcomes
			// follow.
			if (dy + player.blcH > Block.BLWID - (dx + player.blcW) - 1)
			{
				// If the bottom is more than 5 pixels below the block's bottom and no solid cell
				// lies down-left, the slope acts as a side wall and pushes the object left.
				if (dy + player.blcH > 21
						&& !Field.isBlockRect(block, wid, hei, this.px - 1, this.py + 1,
								player.invisible))
				{
					if (this.attribute != ATRI_WATER)
					{
						player.x = bx - player.blcW << 16;
						player.bndX = -1;
						player.bndY = 0;
					}
					ret |= 8;
				} else if (!(dx + player.blcW < Block.BLWID)
						&& !Field.isBlockRect(block, wid, hei, this.px + 1, this.py - 1,
								player.invisible)
						&& (this.px + 1 >= wid || this.py - 1 < 0
								|| block[this.px + 1][this.py - 1].type != TYPE_TH_SLOPE_R))
				{
					// If the right edge is at or past the block's right edge, and the cell
					// up-right is neither solid nor a right ceiling slope, the object stands on
					// the flat top as on a rect block.
					if (this.attribute != ATRI_WATER)
					{
						player.y = ((by - player.blcH) << 16) + 32768;
						if (!player.floating)
							player.y2 = 3;
						player.bndX = 0;
						player.bndY = -1;
					}
					ret |= 2;
				} else
				{
					if (this.attribute != ATRI_WATER)
					{
						// Otherwise the bottom-right corner is put one pixel below the diagonal.
						// Example: dx = 4, blcW = 4, blcH = 8 gives a centre 1 pixel below the
						// block top and a bottom at 9, where the diagonal is at 8.
						player.y = (by + Block.BLWID - ((int) dx + player.blcW)
								- player.blcH + 1) << 16;
						if (!player.floating)
							player.y2 = (player.x2 <= 0 ? 3 : 2);
						player.bndX = -SQRT2;
						player.bndY = -SQRT2;
					}
					ret |= 2;
				}
			}
			break;

		case TYPE_SLOPE_FL:
			// Mirror of TYPE_SLOPE_FR for the lower-left triangle: the cell down-right decides the
			// wall push to the right, and the cell up-left (with TYPE_TH_SLOPE_L) decides the flat
			// top.
			if (dy + player.blcH > dx - player.blcW - 1)
			{
				if (dy + player.blcH > 21
						&& !Field.isBlockRect(block, wid, hei, this.px + 1, this.py + 1,
								player.invisible))
				{
					if (this.attribute != ATRI_WATER)
					{
						player.x = bx + Block.BLWID + player.blcW << 16;
						player.bndX = 1;
						player.bndY = 0;
					}
					ret |= 4;
				} else if (!(dx - player.blcW > 0)
						&& !Field.isBlockRect(block, wid, hei, this.px - 1, this.py - 1,
								player.invisible)
						&& (this.px - 1 < 0 || this.py - 1 < 0
								|| block[this.px - 1][this.py - 1].type != TYPE_TH_SLOPE_L))
				{
					if (this.attribute != ATRI_WATER)
					{
						player.y = ((by - player.blcH) << 16) + 32768;
						if (!player.floating)
							player.y2 = 3;
						player.bndX = 0;
						player.bndY = -1;
					}
					ret |= 2;
				} else
				{
					if (this.attribute != ATRI_WATER)
					{
						// Puts the bottom-left corner one pixel below y = x; for example, dx = 10
						// and blcW = 4 put the bottom at 7.
						player.y = (by + ((int) dx - player.blcW) - player.blcH + 1) << 16;
						if (!player.floating)
							player.y2 = (player.x2 >= 0 ? 3 : 2);
						player.bndX = SQRT2;
						player.bndY = -SQRT2;
					}
					ret |= 2;
				}
			}
			break;

		case TYPE_SLOPE_RR:
			// Ceiling slope: reacts when the box's top-right corner is above y = x.
			if (dy - player.blcH < dx + player.blcW)
			{
				// If the top is more than 3 pixels above the block and no solid cell lies up-left,
				// the slope acts as a side wall and pushes the object left.
				if (dy - player.blcH < -3
						&& !Field.isBlockRect(block, wid, hei, this.px - 1, this.py - 1,
								player.invisible))
				{
					if (this.attribute != ATRI_WATER)
					{
						player.x = bx - player.blcW << 16;
						player.bndX = -1;
						player.bndY = 0;
					}
					ret |= 8;
				} else if (!(dx + player.blcW < Block.BLWID)
						&& !Field.isBlockRect(block, wid, hei, this.px + 1, this.py + 1,
								player.invisible))
				{
					// If the right edge is past the block and nothing solid lies down-right, the
					// object is pushed below the block's bottom, but only while its top is still
					// above that bottom.
					if (dy - player.blcH < Block.BLWID)
					{
						if (this.attribute != ATRI_WATER)
						{
							player.y = by + Block.BLWID + player.blcH << 16;
							player.bndX = -SQRT2;
							player.bndY = SQRT2;
						}
						ret |= 1;
					}
				} else
				{
					if (this.attribute != ATRI_WATER)
					{
						if (!player.floating && player.x2 > 0)
						{
							// The shift binds last, so yo is half the gap to the target y. A
							// non-floating walker moving right is moved down by yo and left by yo,
							// along the slope, instead of being snapped.
							int yo = ((by + player.blcW + player.blcH) << 16)
									+ (int) (dx * 65536) - player.y >> 1;
							player.y += yo;
							player.x -= yo;
						} else
						{
							// The target puts the box's top-right corner on the diagonal; dx = 2
							// and blcW = 4 place the top 6 pixels below the block top.
							player.y = (by + player.blcW + player.blcH << 16)
									+ (int) (dx * 65536);
						}
						// A non-floating object keeps at least its horizontal speed as downward
						// speed; for example, x2 = 2, y2 = 0 becomes y2 = 2.
						if (!player.floating && player.y2 < player.x2)
							player.y2 = player.x2;
						player.bndX = -SQRT2;
						player.bndY = SQRT2;
					}
					ret |= 1;
				}
			}
			break;
		case TYPE_SLOPE_RL:
			// Mirror for the upper-left triangle. A non-floating walker moving left slides down
			// and to the right, and y2 becomes at least -x2.
			if (dy - player.blcH < Block.BLWID - (dx - player.blcW))
			{
				if (dy - player.blcH < -3
						&& !Field.isBlockRect(block, wid, hei, this.px + 1, this.py - 1,
								player.invisible))
				{
					if (this.attribute != ATRI_WATER)
					{
						player.x = bx + Block.BLWID + player.blcW << 16;
						player.bndX = 1;
						player.bndY = 0;
					}
					ret |= 4;
				} else if (!(dx - player.blcW > 0)
						&& !Field.isBlockRect(block, wid, hei, this.px - 1, this.py + 1,
								player.invisible))
				{
					if (dy - player.blcH < Block.BLWID)
					{
						if (this.attribute != ATRI_WATER)
						{
							player.y = by + Block.BLWID + player.blcH << 16;
							player.bndX = SQRT2;
							player.bndY = SQRT2;
						}
						ret |= 1;
					}
				} else
				{
					if (this.attribute != ATRI_WATER)
					{
						// 傾斜ブロックに沿わせる
						if (!player.floating && player.x2 < 0)
						{
							int yo = ((by + Block.BLWID + player.blcW
									+ player.blcH) << 16)
									- (int) (dx * 65536) - player.y >> 1;
							player.y += yo;
							player.x += yo;
						} else
						{
							player.y = (by + Block.BLWID + player.blcW + player.blcH << 16)
									- (int) (dx * 65536);
						}
						if (!player.floating && player.y2 < -player.x2)
							player.y2 = -player.x2;
						player.bndX = SQRT2;
						player.bndY = SQRT2;
					}
					ret |= 1;
				}
			}
			break;
		case TYPE_TH_FLOOR:
			// One-way floor for type 0 objects only. It ignores ATRI_NULL shadow tiles and objects
			// with through set, except an isLiese object on an ATRI_NORMAL8 floor. It catches only
			// a non-rising object whose bottom was above the top before this frame's y2: y2 = 3
			// with the bottom 2 pixels in gives -1 < 1 and lands, while the bottom 5 pixels in
			// gives 2 and passes.
			if (this.attribute != ATRI_NULL && player.type == 0
					&& (!player.through || (player.isLiese && this.attribute == ATRI_NORMAL8))
					&& player.y2 >= 0
					&& dy + player.blcH > -1
					&& dy - player.y2 + player.blcH < 1)
			{
				player.y = (by - player.blcH) << 16;
				if (!player.floating)
					player.y2 = 3;
				ret |= 2;
				player.bndX = 0;
				player.bndY = -1;
			}
			break;
		case TYPE_TH_SLOPE_R:
			if (player.type == 0)
			{
				if ((!player.through || (player.isLiese && this.attribute == ATRI_NORMAL8))
						&& player.y2 >= 0
						&& dy + player.blcH > -(dx + player.blcW) + 16 - 1)
				{
					// nr is true when the slope continues up-right into a through or rect cell, so
					// the diagonal is also followed past the right edge.
					boolean nr = Field.isBlockThrough(block, wid, hei, this.px + 1,
							this.py - 1)
							|| Field.isBlockRect(block, wid, hei, this.px + 1, this.py - 1);

					// The previous bottom-right corner (from ox, oy) must have been at most 3
					// pixels below the diagonal. The new bottom-right corner is then put one pixel
					// below it.
					if ((((player.oy >> 16) - by + player.blcH < -(((player.ox >> 16) - bx) + player.blcW)
							+ Block.BLWID + 3))
							&& (nr || ((int) dx + player.blcW < BLWID)))
					{
						player.y = ((by - player.blcH) - player.blcW - (int) dx + Block.BLWID + 1) << 16;
						if (!player.floating)
							player.y2 = (player.x2 <= 0 ? 3 : 3);
						player.bndX = -SQRT2;
						player.bndY = -SQRT2;
					} else if (!nr && ((player.oy >> 16) - by + player.blcH < 6))
					{
						// Without a continuation, an object that was less than 6 pixels below the
						// top is put on the flat top. A deeper object gets no contact bit and
						// falls through.
						player.y = (by - player.blcH) << 16;
						if (!player.floating)
							player.y2 = 3;
						player.bndX = 0;
						player.bndY = -1;
					} else
						break;

					ret |= 2;
				}
			}

			break;
		case TYPE_TH_SLOPE_L:
			// Mirror of the right ceiling slope using the cell up-left. Here the bottom-left
			// corner is put exactly on y = x, with no extra pixel.
			if (player.type == 0)
			{
				if ((!player.through || (player.isLiese && this.attribute == ATRI_NORMAL8))
						&& player.y2 >= 0
						&& dy + player.blcH > dx - player.blcW - 1)
				{
					boolean nr = Field.isBlockThrough(block, wid, hei, this.px - 1,
							this.py - 1)
							|| Field.isBlockRect(block, wid, hei, this.px - 1, this.py - 1);

					if ((((player.oy >> 16) - by + player.blcH < ((player.ox >> 16) - bx)
							- player.blcW + 3))
							&& (nr || ((int) dx - player.blcW > 0)))
					{
						player.y = ((by - player.blcH) - player.blcW + (int) dx) << 16;
						if (!player.floating)
							player.y2 = (player.x2 >= 0 ? 3 : 3);
						player.bndX = SQRT2;
						player.bndY = -SQRT2;
					} else if (!nr && ((player.oy >> 16) - by + player.blcH < 6))
					{
						player.y = (by - player.blcH) << 16;
						if (!player.floating)
							player.y2 = 3;
						player.bndX = 0;
						player.bndY = -1;
					} else
						break;

					ret |= 2;
				}
			}
			break;
		default:
			// Only cells whose type has no case above (TYPE_NULL and unknown codes) reach here, so
			// these hazard flags come without any push or contact bit.
			if (this.attribute == ATRI_NEEDLE)
			{
				ret |= 0x10;
			} else if (this.attribute == ATRI_FIRE)
			{
				ret |= 0x20;
			} else if (this.attribute == ATRI_SNOW)
			{
				ret |= 0x1000;
			}
		}

		// Attribute-specific results apply only when the shape code set a contact bit.
		if ((ret & 0xF) != 0)
		{
			if (this.attribute == ATRI_WATER)
			{
				// プレイヤーの足の位置の水面の上か下かチェック
				if (dy - player.blcH / 2 > 0)
				{
					// 0x40 is set when dy - blcH/2 > 0, that is, when the object's centre is more
					// than a quarter of its height below the water cell's top.
					ret |= 0x40;

				}
				// Water never reports direction bits. 0x100 marks water whose post-thaw countdown
				// is still running.
				ret &= ~0xF;
				if ((this.flag & 0xffff) > 0)
				{
					ret |= 0x0100;
				}
			} else if (this.attribute == ATRI_TRANS
					&& this.apc.field.isCanWarp((this.flag >> 16) & 0xFFFF)
					&& player == this.apc.liese && this.apc.liese.motion != 36)
			{
				// Warp contact counts only for apc.liese with a motion other than 36, and only
				// when the field allows this block's warp id; that id is then stored with
				// setWarpID.
				ret |= 0x00000800;
				this.apc.field.setWarpID((this.flag >> 16) & 0xffff);
			} else if ((ret & 2) != 0)
			{ // 上に乗ったときの処理
				// The following effects need a top contact (bit 2), which includes the diagonal
				// landings on slopes.
				if (this.attribute == ATRI_LIFE)
				{
					ret |= 0x0080;

				} else if (this.attribute == ATRI_MOVE_R
						&& (this.flag & 0xFF0000) == 0)
				{
					// 右に流す
					player.x = player.x + 235929;

					// A conveyor moves the object sideways by a fixed amount and, on a floor
					// slope, vertically by the same amount so it follows the surface.
					player.y = (this.type == TYPE_SLOPE_FL ? player.y + 235929
							: (this.type == TYPE_SLOPE_FR ? player.y - 235929
									: player.y));
					// If that shift lifted the bottom above the block top, the object is put back
					// onto the top.
					if ((player.y >> 16) - by + player.blcH < 0)
					{
						// ブロックの上に位置を補正
						player.y = (by - player.blcH) << 16;
					}
				} else if (this.attribute == ATRI_MOVE_L
						&& (this.flag & 0xFF0000) == 0)
				{
					// 左に流す
					player.x = player.x - 235929;
					player.y = (this.type == TYPE_SLOPE_FL ? player.y - 235929
							: (this.type == TYPE_SLOPE_FR ? player.y + 235929
									: player.y));
					if ((player.y >> 16) - by + player.blcH < 0)
					{
						// ブロックの上に位置を補正
						player.y = (by - player.blcH) << 16;
					}
				} else if (this.attribute >= ATRI_SPRING1
						&& this.attribute <= ATRI_SPRING4)
				{
					// Launch speed grows by 4 per spring level: SPRING1 gives -7.8 and SPRING4
					// gives -19.8.
					player.y2 = -7.8 - 4 * (this.attribute - ATRI_SPRING1);

					// Shows the pressed image for 5 frames, which move() counts down after
					// registration; the last playWave argument rises by 0.1 per level.
					this.flag = (this.flag & 0xffff0000) | 5;
					this.imofXY |= 0x4000;

					this.apc.mySound.playWave(this.apc.wvid, 4, 6,
							0.69 + (this.attribute - ATRI_SPRING1) * 0.1);
					this.apc.field.addMoveBlock(this);
				} else if (this.attribute == ATRI_CLOWD
						&& (this.flag & 0xFFFF) <= 0 && player.type == 0
						&& !player.floating)
				{
					// Starts the 600-frame cloud cycle, but only for a resting cloud and a
					// grounded type 0 object.
					this.flag |= 0x258;
					this.apc.field.addMoveBlock(this);
				} else if (this.attribute == ATRI_NULL)
				{
					// An ATRI_NULL block with a solid shape reports no contact, though any
					// position correction above has already been applied.
					ret &= ~0xf; // これはdummyなのでhitはない
				}

			}
		}

		return ret;
	}

	/* 攻撃にあった時の処理 */
	public void attackHit(AttackField atk)
	{
		// ブロック中心の座標(固定小数点)
		int x = this.px * Block.BLWID + (Block.BLWID >> 1) << 16;
		int y = this.py * Block.BLWID + (Block.BLWID >> 1) << 16;
		if (this.moveCurrent != null)
		{
			// moveCurrentの位置をオフセット
			x = x + this.moveCurrent.x;
			y = y + this.moveCurrent.y;
		}

		// Several cases act only while their countdown in flag is idle, so a second hit during a
		// running countdown is ignored there.
		switch (this.attribute)
		{
		case ATRI_TRANS:
			// A warp reacts only at a cell with another warp directly below it, only while its
			// warp flag is unset, and only to a type 0 attack with apc.liese's id coming from a
			// Tama whose mcurrent has id 0.
			if (this.py + 1 < this.block[0].length
					&& this.block[this.px][this.py + 1].attribute == ATRI_TRANS
					&& !this.apc.applet
							.getWarpFlag((this.flag >> 16) & 0xFFFF)
					&& atk.type == 0 && atk.id == this.apc.liese.id
					&& atk.ccurrent != null && atk.ccurrent instanceof Tama
					&& ((Tama) atk.ccurrent).mcurrent != null
					&& ((Tama) atk.ccurrent).mcurrent.getID() == 0)
			{
				this.apc.applet.randomDotD(
						x,
						y,
						Color.BLACK,
						Color.WHITE,
						Color.WHITE,
						Color.BLACK,
						11,
						24,
						3,
						5);
				// Sets the counter to 0x91 (145), so move() sets the warp flag 24 frames later,
				// when the counter reaches 121.
				this.flag = (this.flag & 0xFFFF0000) | 0x91;
			}
			break;
		case ATRI_COLOR1:
		case ATRI_COLOR2:
		case ATRI_COLOR3:
		case ATRI_COLOR4:
		case ATRI_COLOR5:
		case ATRI_COLOR6:
		case ATRI_COLOR7:
		case ATRI_COLOR8:
		case ATRI_STONE:
			// lastAttackField stops one single-hit attack from damaging the block again on later
			// frames. Type 10 and attacks with no damage never count.
			if (atk != lastAttackField && atk.type != 10
					&& atk.dmg > 0)
			{
				// Color blocks take any damaging attack; stone takes only type 4.
				if (this.attribute != ATRI_STONE
						|| atk.type == 4)
				{
					if (this.apc.field.wv_atk > 0)
					{
						this.apc.mySound.playWave(this.apc.wvid, 3, 0, 0.8);
						this.apc.field.wv_atk--;
					}
					// Registers the block only when no flash is running.
					if ((this.flag & 0xFF00) <= 0)
					{
						// mcurrentに登録
						this.apc.field.addMoveBlock(this);
					}
					// A new hit restarts the flash at 4 frames, unless the hit points are already
					// gone.
					if ((this.flag & 0x00FF) > 0)
						this.flag = (this.flag & ~0xFF00) | 0x400;
					// Hit points never go below 0. Example: COLOR3 with 24 hp hit for 10 keeps 14
					// and becomes COLOR2, since (14-1)/8 = 1. At 0 hp, (0-1)/8 truncates to 0 and
					// gives COLOR1, which is how a broken stone ends up as COLOR1.
					if ((this.flag & 0x00FF) <= atk.dmg)
					{
						this.flag &= ~0xFF;
					} else
					{
						this.flag -= atk.dmg;
					}

					// 色変更
					this.attribute = (byte) (ATRI_COLOR1 + ((this.flag & 0xFF) - 1) / 8);
					this.im = MyImage.getImage(this.apc.imid, 3,
							this.attribute, 0);

					// Multi-hit attacks are not remembered, so they deal damage on every frame
					// they overlap.
					if (atk.isSingleHit())
					{
						lastAttackField = atk;
					}
				}
			}
			break;

		case ATRI_WATER:
			// Freezes only when no water countdown is running, turning the cell to ice through
			// changeBlock so the neighbours redraw.
			if ((this.flag & 0x00FF) <= 0 && atk.type == 3 && atk.dmg > 0)
			{
				// 凍結
				changeBlock(this.block, this.block.length, this.block[0].length,
						this.px, this.py, this.type, Block.ATRI_ICE, this.apc);
				if (this.apc.field.wv_ice > 0)
				{
					this.apc.mySound.playWave(this.apc.wvid, 3, 3, 0.8);
					this.apc.field.wv_ice--;
				}
				// Keeps the number byte, sets bits 16-23 to 3, stores the low 8 bits of the damage
				// in bits 8-15, and starts a 7-frame ice countdown.
				this.flag = (this.flag & ~0x00FFFFFF) | 0x30000
						| ((atk.dmg << 8) & 0xFF00) | 7;
				this.apc.field.addMoveBlock(this);
			}
			break;

		case ATRI_ICE:
			// Thaws only for type 1 or 9 and only when idle; the water countdown then uses the
			// same layout.
			if ((this.flag & 0x00FF) <= 0
					&& (atk.type == 1 || atk.type == 9)
					&& atk.dmg > 0)
			{
				// 解凍
				changeBlock(this.block, this.block.length, this.block[0].length,
						this.px, this.py, this.type, Block.ATRI_WATER, this.apc);
				if (this.apc.field.wv_fire > 0)
				{
					this.apc.mySound.playWave(this.apc.wvid, 3, 2, 0.8);
					this.apc.field.wv_fire--;
				}

				// 効果
				this.apc.applet.randomDot(x, y,
						Color.BLUE, Color.BLUE,
						Color.BLUE, Color.BLUE, 10, 30,
						1.2, 3, 0.1);
				// Keeps bits 16-31, including the 3 set at freezing, and caps the damage at 255
				// before storing it.
				this.flag = (this.flag & ~0xFFFF)
						| (((atk.dmg > 255 ? 255 : atk.dmg) << 8) & 0xFF00) | 7;
				this.apc.field.addMoveBlock(this);
			}
			break;

		case ATRI_STEAL:
			// A type 2 hit on an idle block starts a 24-frame countdown and stores the attacker id
			// in bits 16-23, so the attack spawned on the third frame carries that id.
			if ((this.flag & 0xFFFF) <= 0 && atk.type == 2)
			{
				Color c = new Color(191, 128, 255);
				this.flag = (this.flag & ~0x00FFFFFF)
						| ((atk.id << 16) & 0x00FF0000) | 0x18;
				this.apc.field.addMoveBlock(this);
				this.apc.applet.randomDot(x, y, Color.WHITE, c,
						Color.YELLOW, Color.BLUE, 10, 8, 10, 3, 0);
			}
			break;

		case ATRI_WOOD:
			// Burning wood empties the cell at once; the six-frame countdown then runs in the
			// ATRI_NULL case of move().
			if ((this.flag & 0xFFFF) <= 0
					&& (atk.type == 1 || atk.type == 9))
			{
				// ブロックの回収
				changeBlock(this.block, this.block.length, this.block[0].length,
						this.px, this.py, TYPE_NULL, ATRI_NULL, this.apc);
				// Setting bit 16 to 1 selects the burnt-wood effect in move(); the top byte is
				// kept.
				this.flag = (this.flag & ~0x00FFFFFF) | 0x00010006;
				// mcurrentに登録
				this.apc.field.addMoveBlock(this);
				if (this.apc.field.wv_fire > 0)
				{
					this.apc.mySound.playWave(this.apc.wvid, 3, 2, 0.8);
					this.apc.field.wv_fire--;
				}

				// 効果
				this.apc.applet.randomDot(x, y,
						Color.RED, Color.BLACK,
						Color.WHITE, Color.RED, 10, 20,
						1.5, 5, -0.2);
			}
			break;

		case ATRI_FIRE:
			// Every type 3 hit empties a fire cell, with no idle check. Bits 16-23 set to 0 select
			// the put-out effect.
			if (atk.type == 3)
			{
				// ブロックの回収
				changeBlock(this.block, this.block.length, this.block[0].length,
						this.px, this.py, TYPE_NULL, ATRI_NULL, this.apc);
				this.flag = (this.flag & ~0x00FFFFFF) | 0x00000006;
				// mcurrentに登録
				this.apc.field.addMoveBlock(this);

				// 効果
				this.apc.applet.randomDot(x, y,
						Color.BLACK, Color.BLACK,
						Color.BLACK, Color.BLACK, 10, 30, 0.8, 2,
						0.1);
			}
			break;

		// Any attack presses these switches, whatever its type or damage.
		case ATRI_SWITCH2:
		case ATRI_SWITCH3:
			this.pushSwitch();
			break;
		case ATRI_MOVE_L:
		case ATRI_MOVE_R:
			// Type 12 stops this floor and every moving floor connected to it.
			if (atk.type == 12)
			{
				this.stopMoveBlock();
			}
			break;

		case ATRI_MSW_NM:
			if ((this.flag & 0x10000) == 0 && atk.type == 0)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_FR:
			if ((this.flag & 0x10000) == 0 && atk.type == 1)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_TH:
			if ((this.flag & 0x10000) == 0 && atk.type == 2)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_IC:
			if ((this.flag & 0x10000) == 0 && atk.type == 3)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_LI:
			if ((this.flag & 0x10000) == 0 && atk.type == 6)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_DK:
			if ((this.flag & 0x10000) == 0 && atk.type == 7)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_MS:
			if ((this.flag & 0x10000) == 0 && atk.type == 5)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_EX:
			if ((this.flag & 0x10000) == 0 && atk.type == 4)
			{
				invokeMagicSwitch();
			}
			break;
		case ATRI_MSW_LU:
			if ((this.flag & 0x10000) == 0 && atk.type == 8)
			{
				invokeMagicSwitch();
			}
			break;

		case ATRI_DOOR1:
		case ATRI_DOOR2:
		case ATRI_DOOR3:
			// Example: a DOOR2 needs a type 11 attack with a dmg of at least 2.
			if (atk.type == 11 && this.attribute - ATRI_DOOR1 + 1 <= atk.dmg)
			{
				openDoor();
			}
			break;

		case ATRI_SNOW:
			// Snow melts under type 1 or 9 through changeBlock, so the cells around it redraw.
			if (atk.type == 1 || atk.type == 9)
			{
				changeBlock(this.block, this.block.length, this.block[0].length,
						this.px, this.py, TYPE_NULL, ATRI_NULL, this.apc);
				// 特殊効果
				this.apc.applet.randomDot(x, y, COLOR_THAW, COLOR_THAW, COLOR_THAW,
						COLOR_THAW, 8, 30, 1.2, 3, 0.1);
			}
			break;

		case ATRI_MACHINE:
			// Acts only when idle and hit by type 2; bits 16-23 keep the attacker id for the
			// attack spawned in move().
			if ((this.flag & 0x00FFFF) <= 0 && atk.type == 2)
			{
				if (this.type == TYPE_RECT)
				{
					this.apc.mySound.playWave(this.apc.wvid, 4, 2, 0.8);
					this.apc.applet.interrupt("MC" + this.moveCurrent.id + "_"
							+ ((this.flag >> 24) & 0xFF));
				}
				// A non-rect machine spawns its attack when this 120-frame counter reaches 117.
				this.flag = (this.flag & ~0x00FFFFFF)
						| ((atk.id << 16) & 0x00FF0000) | 0x0078; // 120Frame
				// mcurrentに登録
				this.apc.field.addMoveBlock(this);
			}
			break;

		case ATRI_MBLOCK:
			// A type 0 hit registers the block and plays a sound only when the block is at rest.
			if (atk.type == 0)
			{
				if ((this.flag & 0xFFFF) <= 0)
				{
					this.apc.field.addMoveBlock(this);
					this.apc.mySound.playWave(this.apc.wvid, 4, 8, 0.35);
				}

				// Re-arms to 483 only when at most 450 frames remain, so hits while more than 450
				// remain do not extend the cycle.
				if ((this.flag & 0xFFFF) <= 450)
				{
					this.flag = (this.flag & 0xFFFF0000) | 0x000001e3;
				}
			}
			break;
		}
	}

	/** スイッチを点灯する（音を再生する） */
	public void pushSwitch()
	{
		this.pushSwitch(true);
	}

	/**
	 * スイッチを点灯する
	 * 
	 * @param playSE
	 *            音を再生するか
	 */
	public void pushSwitch(boolean playSE)
	{
		// Only an off switch (bits 16-23 zero) turns on; turnSwitch then sets the im2 bit of its
		// empty orthogonal neighbours.
		if ((this.flag & 0x00FF0000) == 0)
		{
			this.imofXY |= 0x4000;

			this.flag |= 0x10000;

			// 画像処理
			turnSwitch(this.block, this.px, this.py, true);

			// The event name is "SW", the moveCurrent id, "_" and the number from the top byte.
			// move() sends "SWD" with the same parts when a SWITCH3 turns off.
			this.apc.applet.interrupt("SW" + this.moveCurrent.id + "_"
					+ ((this.flag >> 24) & 0xFF));

			// 効果音再生処理
			if (playSE)
			{
				this.apc.mySound.playWave(this.apc.wvid, 4, 4, 1);
			}

			if (this.attribute == ATRI_SWITCH3)
			{
				// mcurrentに登録
				this.apc.field.addMoveBlock(this);
			}

		}

		// Runs on every press, whether the switch was on or off. It refreshes the SWITCH3
		// countdown by OR: 2 becomes 7, 3 becomes 7, and 0 becomes 5.
		this.flag |= 0x000005;
	}

	/** スイッチを消灯する */
	public void pullSwitch()
	{
		// Only a switch that is on restores its image and its neighbours.
		if ((this.flag & 0x00FF0000) != 0)
		{
			this.imofXY &= 0xBFFF;
			this.flag &= ~0x00FF0000;

			// 画像処理
			turnSwitch(this.block, this.px, this.py, false);
		}

		// Clears the on-state byte and keeps the switch number in the top byte, so events sent
		// after a pull carry the same number.
		this.flag &= 0xFF00FFFF;
	}

	private Color getMSWAttributeColor(int attr)
	{
		// Unknown attributes fall back to AttackField.COLOR_NORMAL.
		return (attr == ATRI_MSW_NM) ? AttackField.COLOR_NORMAL
				: (attr == ATRI_MSW_FR) ? AttackField.COLOR_FIRE
						: (attr == ATRI_MSW_TH) ? AttackField.COLOR_THUNDER
								: (attr == ATRI_MSW_IC) ? AttackField.COLOR_ICE
										: (attr == ATRI_MSW_LI) ? AttackField.COLOR_LIGHT
												: (attr == ATRI_MSW_DK) ? AttackField.COLOR_DARK
														: (attr == ATRI_MSW_EX) ? AttackField.COLOR_EXPLODE
																: (attr == ATRI_MSW_MS) ? AttackField.COLOR_MISSILE
																		: (attr == ATRI_MSW_LU) ? AttackField.COLOR_LUNA
																				: AttackField.COLOR_NORMAL;
	}

	/** マジックスイッチ */
	public void invokeMagicSwitch()
	{
		// Uses the visible start, which later sends the interrupt.
		this.invokeMagicSwitch(true);
	}

	/** マジックスイッチ */
	public void invokeMagicSwitch(boolean render)
	{
		// Acts only when the cell below has the same attribute, that is, on a stacked cell with
		// its partner underneath; the bound is checked against this column's length.
		if (this.py + 1 < this.block[this.px].length
				&& this.block[this.px][this.py + 1].attribute == this.attribute)
		{
			this.flag |= 0x10000;

			if (render)
			{
				// 100 starts the visible sequence, with the interrupt at 91. The silent path's 1
				// reaches 0 on the next move() and never sends it.
				this.flag |= 0x64;

				// 特殊効果
				Effect e = new Effect(10, 32, 12, this.apc);
				e.setColor1(getMSWAttributeColor(this.attribute));
				e.r2 = 3;
				e.g2 = 6 << 8;
				// ((px<<1)+1)*16 << 15 equals (px*16+8) << 16, the cell centre; for px = 3 that is
				// pixel 56. No moveCurrent offset is added here.
				e.apFirst(((this.px << 1) + 1) * 16 << 15,
						((this.py << 1) + 1) * 16 << 15, 0, 0);
			} else
			{
				this.flag |= 0x0001;
			}
			this.apc.field.addMoveBlock(this);
		}
	}

	/** マジックスイッチリセット */
	public void uninvokeMagicSwitch()
	{
		// Clears bits 0-8 and the pressed bit 16, leaving the number and the other bits untouched.
		this.flag &= ~0x0101ff;
	}

	/** 扉を開く(周囲の同じ扉ブロックも消す) */
	private void openDoor()
	{
		// detectBlockImage draws doors as 2×2 corner pieces, so the clamped 3×3 area around any
		// hit cell covers the whole door.
		int sx = this.px - 1;
		int sy = this.py - 1;
		int ex = this.px + 1;
		int ey = this.py + 1;
		if (sx < 0)
			sx = 0;
		if (sy < 0)
			sy = 0;
		if (ex >= block.length)
			ex = block.length - 1;
		if (ey >= block[0].length)
			ey = block[0].length - 1;

		for (int i = sx; i <= ex; i++)
		{
			for (int j = sy; j <= ey; j++)
			{
				if (i == this.px && j == this.py)
					continue;
				if (block[i][j].attribute == this.attribute)
				{
					// Cleared cells are edited directly, so their neighbours' images are not
					// recomputed here.
					block[i][j].attribute = ATRI_NULL;
					block[i][j].type = TYPE_NULL;
					block[i][j].im = null;
				}
			}
		}
		this.attribute = ATRI_NULL;
		this.type = TYPE_NULL;
		this.im = null;
		this.apc.mySound.playWave(this.apc.wvid, 4, 1, 1);
	}

	/**
	 * 動くブロックを動かないようにする処理
	 */
	private void stopMoveBlock()
	{

		// detectBlockImage marks a rect NORMAL block beside a moving floor with bit 16 and gives
		// it an alternate im2. When the floor stops, this mark switches the block to that image.
		if (this.type == Block.TYPE_RECT
				&& (this.attribute >= Block.ATRI_NORMAL1 && this.attribute <= Block.ATRI_NORMAL9))
		{
			if ((this.flag & 0x00FF0000) == 0x00010000)
			{
				this.imofXY |= 0x4000;
			}
		}

		// Only a running moving floor (bits 16-23 zero) marks itself stopped and recurses into its
		// 3×3 neighbours. The mark ends the recursion, so the stop spreads through every moving
		// floor connected orthogonally or diagonally.
		if ((this.flag & 0x00FF0000) == 0)
		{
			if (this.attribute == Block.ATRI_MOVE_R
					|| this.attribute == Block.ATRI_MOVE_L)
			{

				this.flag |= 0x00010000;
				int sx = this.px - 1;
				int sy = this.py - 1;
				int ex = this.px + 1;
				int ey = this.py + 1;
				if (sx < 0)
					sx = 0;
				if (sy < 0)
					sy = 0;
				if (ex >= block.length)
					ex = block.length - 1;
				if (ey >= block[0].length)
					ey = block[0].length - 1;

				for (int i = sx; i <= ex; i++)
				{
					for (int j = sy; j <= ey; j++)
					{
						// 周囲のブロックも停止
						block[i][j].stopMoveBlock();
					}
				}
			}
		}
	}

	/* blockの描画 */
	public void draw(Camera cm)
	{
		// Draws with no slide offset and no deferral.
		this.draw(cm, 0, 0, false);
	}

	/** ブロックの位置を(sx,sy)ずらして描画 isHydeなら半透明ブロックを後回しにする */
	public void draw(Camera cm, int sx, int sy, boolean isHyde)
	{
		// With isHyde set, these materials and empty cells that still have an image are handed to
		// moveCurrent.addHydeDraw and skipped, so the caller must draw them later with isHyde
		// false.
		if (isHyde && (this.attribute == ATRI_NORMAL5 || this.attribute == ATRI_SNOW
				|| this.attribute == ATRI_ICE || this.attribute == ATRI_NORMAL7
				|| (this.type == TYPE_NULL && this.attribute == ATRI_NULL && this.im != null)
				|| this.attribute == ATRI_LIFE))
		{
			// 半透明ブロックは後で描画
			this.moveCurrent.addHydeDraw(this);
			return;
		}

		Graphics2D g = cm.graphics;
		Composite co = g.getComposite();

		// An invisible block is drawn with applet.visibleComposite, or not at all when that is
		// null. The original composite is restored at the end.
		if ((this.imofXY & 0x8000) != 0)
		{
			if (this.apc.applet.visibleComposite == null)
			{
				return;
			}
			g.setComposite(this.apc.applet.visibleComposite);
		}

		int x = (this.px * Block.BLWID + sx);
		int y = (this.py * Block.BLWID + sy);

		// Debug view bit 2 marks every non-empty cell with a translucent yellow square. Camera
		// coordinates are fixed point, hence >> 16.
		if ((this.apc.applet.debugView & 2) != 0)
		{
			if (!(this.type == TYPE_NULL && this.attribute == ATRI_NULL))
			{
				g.setColor(new Color(0xff, 0xff, 0, 0x80));
				g.fillRect(x - (cm.x >> 16), y - (cm.y >> 16), 16, 16);
			}
		}

		Image draw = ((this.imofXY & 0x4000) == 0) ? this.im : this.im2;

		// 下に表示したい画像
		if (this.im2 != null
				&& ((this.type >= TYPE_SLOPE_FR && this.type <= TYPE_SLOPE_RL)
						|| this.attribute == ATRI_NEEDLE
						|| (this.attribute >= Block.ATRI_GATE_R && this.attribute <= ATRI_GATE_G) || this.attribute == ATRI_ICE))
		{
			// Underlay for slopes, needles, gates and ice, drawn before the main image. (imofXY <<
			// 25) >> 25 sign-extends bits 0-6 and (imofXY << 18) >> 25 sign-extends bits 7-13,
			// recovering the offsets stored by setImage.
			cm.drawImage(this.im2,
					(x + (((this.imofXY << 25) >> 25))),
					(y + (((this.imofXY << 18) >> 25))));
		}

		if (draw != null)
		{
			int fc = flag & 0xFFFF;

			// Fire alternates between im and im2 whenever bit 4 of apc.block_cnt changes, every 16
			// counts, regardless of the use-im2 bit.
			if (this.attribute == Block.ATRI_FIRE)
			{
				// 点滅
				cm.drawImage(((this.apc.block_cnt & 0x10) != 0 ? this.im : this.im2), x, y);
			} else if (this.attribute == Block.ATRI_CLOWD)
			{
				// A cloud is drawn when at rest, and flickers on bit 1 of the counter while it is
				// above 480 or below 120. Between those values it is not drawn.
				if (fc <= 0
						|| ((fc > 480 || fc < 120) && (fc & 0x2) == 0))
				{
					cm.drawImage(((this.apc.block_cnt & 0x10) != 0 ? this.im : this.im2),
							(x + (((this.imofXY << 25) >> 25))),
							(y + (((this.imofXY << 18) >> 25))));
				}
			} else if (fc > 0)
			{
				// While a countdown runs, ice and ATRI_STEAL (counter above 9) are filled white or
				// yellow instead of showing their image. A color block shows white while its flash
				// byte is at least 1.
				if (this.attribute == Block.ATRI_ICE)
				{
					g.setColor(Color.WHITE);
					g.fillRect(x - (cm.x >> 16), y - (cm.y >> 16), 16, 16);
				} else if (this.attribute == Block.ATRI_STEAL && fc > 9)
				{
					g.setColor(Color.YELLOW);
					g.fillRect(x - (cm.x >> 16), y - (cm.y >> 16), 16, 16);
				} else if (this.attribute >= ATRI_COLOR1 && this.attribute <= ATRI_COLOR8
						&& fc >= 256)
				{
					g.setColor(Color.WHITE);
					g.fillRect(x - (cm.x >> 16), y - (cm.y >> 16), 16, 16);
				} else if (this.attribute == ATRI_MBLOCK)
				{
					// A magic block shows white for its first frames (counter 477 or more) and
					// blinks faintly on odd counts during the last 120.
					if (fc >= 480 - 3)
					{
						g.setColor(Color.WHITE);
						g.fillRect(x - (cm.x >> 16), y - (cm.y >> 16), 16, 16);
					} else if (fc < 480 / 4 && (fc & 0x1) != 0)
					{
						// 点滅
						int aaa = this.apc.pen.a;
						// pen.a * 96 >> 8 draws at 96/256 of the current alpha, about 37%, and the
						// alpha is restored right after.
						this.apc.pen.a = this.apc.pen.a * 96 >> 8;
						cm.drawImage(draw, x, y);
						this.apc.pen.a = aaa;
					} else
					{
						cm.drawImage(draw, x, y);
					}
				} else
				{
					cm.drawImage(draw,
							(x + (((this.imofXY << 25) >> 25))),
							(y + (((this.imofXY << 18) >> 25))));
				}
			} else if ((this.attribute != Block.ATRI_MOVE_R && this.attribute != Block.ATRI_MOVE_L)
					|| (this.flag & 0x00FF0000) != 0x00010000)
			{
				// A resting magic block is drawn faint in the same way.
				if (this.attribute == ATRI_MBLOCK)
				{
					// 半透明で描画
					int aaa = this.apc.pen.a;
					this.apc.pen.a = this.apc.pen.a * 96 >> 8;
					cm.drawImage(draw, x, y);
					this.apc.pen.a = aaa;
				} else
				{
					cm.drawImage(draw,
							(x + (((this.imofXY << 25) >> 25))),
							(y + (((this.imofXY << 18) >> 25))));
				}
			} else
			{
				// 停止した動く床はグレーで描画
				this.apc.pen.gray = true;
				// A stopped moving floor (bits 16-23 equal to 1) is drawn gray, and the gray flag
				// is reset afterwards.
				cm.drawImage(draw, (x + (((this.imofXY << 25) >> 25))),
						(y + (((this.imofXY << 18) >> 25))));
				this.apc.pen.gray = false;
			}
		}

		// マジックスイッチ・ワープの状態表示
		if ((this.attribute >= ATRI_MSW_NM && this.attribute <= ATRI_MSW_LU)
				&& (this.flag & 0x00010000) != 0 && (this.flag & 0xFFFF) <= 90)
		{
			// After the first 10 frames of a press, the switch shows a dot in its color whose size
			// alternates between 8 and 6 pixels every 5 counts.
			g.setColor(getMSWAttributeColor(this.attribute));
			int si = ((this.flag & 0xFF) % 10 < 5 ? 4 : 3);
			g.fillOval((x + BLWID / 2 - si) - (cm.x >> 16),
					(y + BLWID / 2 - 4) - (cm.y >> 16), si * 2, si * 2);
		} else if (this.attribute == ATRI_TRANS
				&& this.apc.applet.getWarpFlag((this.flag >> 16) & 0xFFFF))
		{
			// A warp whose flag is set shows a dot, colored according to applet.isCanWarp().
			int si = ((this.flag % 0xFFFF) % 10 < 5 ? 4 : 3);
			g.setColor(this.apc.applet.isCanWarp() ? AttackField.COLOR_NORMAL
					: Color.BLACK);
			g.fillOval((x + BLWID / 2 - si) - (cm.x >> 16),
					(y + BLWID / 2 - 4) - (cm.y >> 16), si * 2, si * 2);

		}

		g.setComposite(co);
	}

	/**
	 * 全ブロックの画像を設定
	 */
	public static void detectAllImage(Block[][] block, int wid, int hei,
			AppletCapsule apc)
	{
		// Visits cells row by row. A cell's update can call changeBlock (for unsupported snow),
		// which rewrites that cell and reruns the update on its neighbours, so removals can
		// cascade.
		for (int i = 0; i < hei; i++)
		{
			for (int j = 0; j < wid; j++)
			{
				detectBlockImage(block, wid, hei, j, i, block[j][i], apc);
			}
		}
	}

	/**
	 * 一個ブロックの画像を更新
	 */
	public static void detectBlockImage(Block[][] b, int wid, int hei, int x, int y,
			Block bb, AppletCapsule apc)
	{

		// Chooses im, im2 and offsets for one cell from its attribute, then its type, using
		// neighbour masks. Mask values that no case lists leave the cell's images unchanged.
		int type = bb.type;
		int attribute = bb.attribute;

		switch (attribute)
		{
		case ATRI_NORMAL1:
		case ATRI_NORMAL2:
		case ATRI_NORMAL3:
		case ATRI_NORMAL4:
		case ATRI_NORMAL6:
		case ATRI_NORMAL7:
		case ATRI_NORMAL8:
		case ATRI_NORMAL9:
		case ATRI_WATER:
		case ATRI_ICE:
		case ATRI_GLASS:
		case ATRI_STEAL:
			// These materials share one tileset layout, selected by frame number.
			switch (type)
			{
			case Block.TYPE_RECT:
				// 動く床に接しているか
				switch (findSameArround(b, wid, hei, x, y,
						Block.TYPE_SLOPE_FL, Block.ATRI_MOVE_R,
						false) & 0x3F)
				{
				// The mask counts neighbours that are moving floors of either direction. 0x05 and
				// 0x25 mean one above and one to the left (plus optionally up-right); 0x09 and
				// 0x19 are the mirrored case. Only NORMAL blocks receive the paired images.
				case 0x0005:
				case 0x0025:
					if (attribute >= ATRI_NORMAL1 && attribute <= ATRI_NORMAL9)
					{
						bb.setImage(
								MyImage.getImage(apc.imid, 3, attribute,
										((b[x][y - 1].attribute == Block.ATRI_MOVE_R) ? 51
												: 53)),
								MyImage.getImage(apc.imid, 3, attribute,
										((b[x][y - 1].attribute == Block.ATRI_MOVE_R) ? 55
												: 57)));
						// Bit 16 lets stopMoveBlock switch this block to im2 later.
						bb.flag |= 0x10000; // marking
					}
					break;
				case 0x0009:
				case 0x0019:
					if (attribute >= ATRI_NORMAL1 && attribute <= ATRI_NORMAL9)
					{
						bb.setImage(
								MyImage.getImage(apc.imid, 3, attribute,
										((b[x][y - 1].attribute == Block.ATRI_MOVE_R) ? 52
												: 54)),
								MyImage.getImage(apc.imid, 3, attribute,
										((b[x][y - 1].attribute == Block.ATRI_MOVE_R) ? 56
												: 58)));
						bb.flag |= 0x10000; // marking
					}
					break;
				default:
					// Cells outside the field count as the same material, so tiles stay open
					// toward the edge.
					int ari = findSameArround(b, wid, hei, x, y, type, attribute, true); // true...画面外は同種
					if (attribute == Block.ATRI_WATER
							|| attribute == Block.ATRI_ICE
							|| attribute == Block.ATRI_GLASS)
					{
						// 氷と水は繋がる
						if (attribute == Block.ATRI_WATER)
						{
							// Water and ice join as one body.
							ari |= findSameArround(b, wid, hei, x, y, type,
									Block.ATRI_ICE, true);
						} else if (attribute == Block.ATRI_ICE)
						{
							ari |= findSameArround(b, wid, hei, x, y, type,
									Block.ATRI_WATER, true);
						}

						// A water joint above or below that is also a slope is dropped from the
						// mask unless a diagonal on that side is joined, so the water shows an
						// edge where it meets the slope.
						int ari2 = findWaterArround(b, wid, hei, x, y);
						int ari3 = findSlopeArround(b, wid, hei, x, y, false);
						// 上下の坂との境界
						if ((ari2 & 0x01) != 0 && (ari3 & 0x01) != 0
								&& (ari & 0x30) == 0)
						{
							ari2 &= 0xfe;
						}
						if ((ari2 & 0x02) != 0 && (ari3 & 0x02) != 0
								&& (ari & 0xc0) == 0)
						{
							ari2 &= 0xfd;
						}
						// 合成
						ari |= ari2;

					} else
					{
						// 坂周り処理
						int ari3 = findSlopeArround(b, wid, hei, x, y, false);

						// For other materials, a slope neighbour counts as joined when a diagonal
						// beside it on the same side is joined; for example, a slope above needs
						// up-left or up-right (0x30).
						if ((ari3 & 0x01) != 0 && (ari & 0x30) != 0)
						{
							ari |= 0x01;
						}
						if ((ari3 & 0x02) != 0 && (ari & 0xc0) != 0)
						{
							ari |= 0x02;
						}
						if ((ari3 & 0x04) != 0 && (ari & 0x50) != 0)
						{
							ari |= 0x04;
						}
						if ((ari3 & 0x08) != 0 && (ari & 0xa0) != 0)
						{
							ari |= 0x08;
						}

						// A diagonal slope counts as joined only when both cells next to it are
						// joined; for example, up-left needs both up and left (0x05).
						if ((ari3 & 0x10) != 0 && (ari & 0x05) == 0x05)
						{
							ari |= 0x10;
						}
						if ((ari3 & 0x20) != 0 && (ari & 0x09) == 0x09)
						{
							ari |= 0x20;
						}
						if ((ari3 & 0x40) != 0 && (ari & 0x06) == 0x06)
						{
							ari |= 0x40;
						}
						if ((ari3 & 0x80) != 0 && (ari & 0x0a) == 0x0a)
						{
							ari |= 0x80;
						}
					}

					// When all eight neighbours are joined, the cell gets frame 0.
					if ((ari & 0xFF) == 0xFF)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3,
								attribute, 0));
					} else
					{
						// The frame follows the four orthogonal bits, and within some of those
						// cases the diagonal bits choose a variant.
						switch (ari & 0x0F)
						{
						case 0x00:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, 46));
							break;
						case 0x01:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, 43));
							break;
						case 0x02:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, 42));
							break;
						case 0x03:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, 40));
							break;
						case 0x04:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, 45));
							break;
						case 0x05:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, ((ari & 0x10) != 0) ? 12 : 36));
							break;
						case 0x06:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, ((ari & 0x40) != 0) ? 10 : 38));
							break;
						case 0x07:
							switch (ari & 0x50)
							{
							case 0x00:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 35));
								break;
							case 0x10:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 17));
								break;
							case 0x40:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 21));
								break;
							case 0x50:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 4));
								break;
							}
							break;
						case 0x08:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, 44));
							break;
						case 0x09:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, ((ari & 0x20) != 0) ? 11 : 37));
							break;
						case 0x0a:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, ((ari & 0x80) != 0) ? 9 : 39));
							break;
						case 0x0B:
							switch (ari & 0xA0)
							{
							case 0x00:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 34));
								break;
							case 0x20:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 19));
								break;
							case 0x80:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 23));
								break;
							case 0xa0:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 3));
								break;
							}
							break;

						case 0x0C:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									attribute, 41));
							break;

						case 0x0D:
							switch (ari & 0x30)
							{
							case 0x00:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 33));
								break;
							case 0x10:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 18));
								break;
							case 0x20:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 20));
								break;
							case 0x30:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 2));
								break;
							}
							break;

						case 0x0E:
							switch (ari & 0xC0)
							{
							case 0x00:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 32));
								break;
							case 0x40:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 22));
								break;
							case 0x80:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 24));
								break;
							case 0xC0:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 1));
								break;
							}
							break;

						case 0x0F:
							// 上下左右
							switch (ari & 0xF0)
							{
							case 0x00:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 31));
								break;
							case 0x10:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 25));
								break;
							case 0x20:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 26));
								break;
							case 0x30:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 13));
								break;
							case 0x40:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 27));
								break;
							case 0x50:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 15));
								break;
							case 0x60:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 30));
								break;
							case 0x70:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 5));
								break;
							case 0x80:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 28));
								break;
							case 0x90:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 29));
								break;
							case 0xa0:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 16));
								break;
							case 0xb0:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 6));
								break;
							case 0xc0:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 14));
								break;
							case 0xd0:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 7));
								break;
							case 0xe0:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										attribute, 8));
								break;

							}
							break;
						}
					}

					// Ice under snow gets a snow frame as im2, which draw paints beneath im.
					if (attribute == ATRI_ICE)
					{
						if (y >= 1 && b[x][y - 1].attribute == ATRI_SNOW)
						{
							bb.im2 = MyImage.getImage(apc.imid, 3,
									ATRI_ICE, 57); // 真上は雪
						}
					}
					break;
				}
				break;

			case Block.TYPE_SLOPE_FR:
			{
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute,
						47));

				// Both helpers report out-of-field cells as present, so the masked bit is 0 at the
				// edge and && stops before b[x][y-1] or b[x-1][y] is read. When the up and left
				// neighbours are rect blocks of one other material, that material fills the
				// slope's open side as im2.
				if (((findRectArround(b, wid, hei, x, y) & 0x0F
						& ~findSameArround(b, wid, hei, x, y, Block.TYPE_RECT, attribute,
								true) & 0x05) == 0x05 && b[x][y - 1].attribute == b[x - 1][y].attribute))
				{
					bb.im2 = MyImage.getImage(apc.imid, 3,
							b[x - 1][y].attribute, 50);
				} else if (attribute == ATRI_NORMAL7 || attribute == ATRI_ICE)
				{
					// a1 and a2 are 1 when the left or upper neighbour is snow or lies outside the
					// field, and they pick the snow-capped frame.
					int a1 = (x > 0 && b[x - 1][y].attribute != ATRI_SNOW) ? 0 : 1;
					int a2 = (y > 0 && b[x][y - 1].attribute != ATRI_SNOW) ? 0 : 1;
					if (a1 != 0 || a2 != 0)
					{
						if (attribute == ATRI_NORMAL7)
						{
							bb.setImage(MyImage.getImage(apc.imid, 3,
									ATRI_SNOW, ((a1 == 0 && a2 != 0) ? 5 : (a1 != 0
											&& a2 == 0) ? 7 : 6)));
						} else
						{
							bb.setImage(MyImage.getImage(apc.imid, 3,
									ATRI_ICE, ((a1 == 0 && a2 != 0) ? 51 : (a1 != 0
											&& a2 == 0) ? 53 : 52)));
						}
					} else
					{
						// 雪がない場合
						bb.setImage(MyImage.getImage(apc.imid, 3,
								attribute, 47));
					}
				}

				// 隣の水・氷・影
				int aria = findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
						Block.ATRI_WATER, false);
				// Water, or else ice, above or to the left fills the open side; its frame is 1
				// unless water or a water joint lies above. Failing both, a shadow tile to the
				// left or right adds a shadow im2.
				if ((aria & 0x05) != 0)
				{
					bb.im2 = MyImage.getImage(apc.imid, 3,
							Block.ATRI_WATER,
							(((aria | findWaterArround(b, wid, hei, x, y)) & 0x1) == 0) ? 1
									: 0);
				} else
				{
					aria = findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
							Block.ATRI_ICE, false);
					if ((aria & 0x05) != 0)
					{
						bb.im2 = MyImage.getImage(apc.imid, 3,
								Block.ATRI_ICE,
								(((aria | findWaterArround(b, wid, hei, x, y)) & 0x1) == 0) ? 1
										: 0);
					} else
					{
						aria = findSameArround(b, wid, hei, x, y,
								Block.TYPE_TH_FLOOR, Block.ATRI_NULL, false);
						if ((aria & 0xc) != 0)
						{
							bb.im2 = getShadowImage(b, wid, hei, x, y, false, apc);
						}
					}
				}
				break;
			}

			case Block.TYPE_SLOPE_FL:
			{
				// Mirror for the lower-left triangle, using the right neighbour instead of the
				// left.
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute,
						48));

				if (((findRectArround(b, wid, hei, x, y) & 0x0F
						& ~findSameArround(b, wid, hei, x, y, Block.TYPE_RECT, attribute,
								true) & 0x09) == 0x09 && b[x][y - 1].attribute == b[x + 1][y].attribute))
				{
					bb.im2 = MyImage.getImage(apc.imid, 3,
							b[x + 1][y].attribute, 49);
				} else if (attribute == ATRI_NORMAL7 || attribute == ATRI_ICE)
				{
					int a1 = (y > 0 && b[x][y - 1].attribute != ATRI_SNOW) ? 0 : 1;
					int a2 = (x < wid - 1 && b[x + 1][y].attribute != ATRI_SNOW) ? 0 : 1;
					if (a1 != 0 || a2 != 0)
					{
						if (attribute == ATRI_NORMAL7)
						{
							bb.setImage(MyImage.getImage(apc.imid, 3,
									ATRI_SNOW, ((a1 == 0 && a2 != 0) ? 8 : (a1 != 0
											&& a2 == 0) ? 10 : 9)));
						} else
						{
							bb.setImage(MyImage.getImage(apc.imid, 3,
									ATRI_ICE, ((a1 == 0 && a2 != 0) ? 54 : (a1 != 0
											&& a2 == 0) ? 56 : 55)));
						}
					} else
					{
						// 雪がない場合
						bb.setImage(MyImage.getImage(apc.imid, 3,
								attribute, 48));
					}
				}

				// 隣の水・氷・影
				int aria = findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
						Block.ATRI_WATER, false);
				if ((aria & 0x09) != 0)
				{
					bb.im2 = MyImage.getImage(apc.imid, 3,
							Block.ATRI_WATER,
							(((aria | findWaterArround(b, wid, hei, x, y)) & 0x1) == 0) ? 1
									: 0);
				} else
				{
					aria = findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
							Block.ATRI_ICE, false);
					if ((aria & 0x09) != 0)
					{
						bb.im2 = MyImage.getImage(apc.imid, 3,
								Block.ATRI_ICE,
								(((aria | findWaterArround(b, wid, hei, x, y)) & 0x1) == 0) ? 1
										: 0);
					} else
					{
						aria = findSameArround(b, wid, hei, x, y,
								Block.TYPE_TH_FLOOR, Block.ATRI_NULL, false);
						if ((aria & 0xc) != 0)
						{
							bb.im2 = getShadowImage(b, wid, hei, x, y, false, apc);
						}
					}
				}
				break;
			}

			case Block.TYPE_SLOPE_RR:
				// Ceiling slopes take water or ice from the left, or else a shadow, as im2. Only
				// without these do they try the same-material fill from below and left.
				if ((findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
						Block.ATRI_WATER, false) & 0x4) != 0)
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 49),
							MyImage.getImage(apc.imid, 3, Block.ATRI_WATER, 0));
				} else if ((findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
						Block.ATRI_ICE, false) & 0x4) != 0)
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 49),
							MyImage.getImage(apc.imid, 3, Block.ATRI_ICE, 0));
				} else if ((findSameArround(b, wid, hei, x, y, Block.TYPE_TH_FLOOR,
						Block.ATRI_NULL, false) & 0xc) != 0)
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 49),
							getShadowImage(b, wid, hei, x, y, false, apc));
				} else
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 49));
					// Uses the same edge guard as the floor slopes, with the down and left bits.
					if (((findRectArround(b, wid, hei, x, y) & 0x0F
							& ~findSameArround(b, wid, hei, x, y, Block.TYPE_RECT, attribute,
									true) & 0x06) == 0x06 && b[x][y + 1].attribute == b[x - 1][y].attribute))
					{
						bb.im2 = MyImage.getImage(apc.imid, 3,
								b[x - 1][y].attribute, 48);
					}
				}
				break;

			case Block.TYPE_SLOPE_RL:
				// Mirror using the right neighbour and the down and right bits.
				if ((findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
						Block.ATRI_WATER, false) & 0x8) != 0)
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 50),
							MyImage.getImage(apc.imid, 3, Block.ATRI_WATER, 0));
				} else if ((findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
						Block.ATRI_ICE, false) & 0x8) != 0)
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 50),
							MyImage.getImage(apc.imid, 3, Block.ATRI_ICE, 0));
				} else if ((findSameArround(b, wid, hei, x, y, Block.TYPE_TH_FLOOR,
						Block.ATRI_NULL, false) & 0xc) != 0)
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 50),
							getShadowImage(b, wid, hei, x, y, false, apc));
				} else
				{
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 50));
					if (((findRectArround(b, wid, hei, x, y) & 0x0F
							& ~findSameArround(b, wid, hei, x, y, Block.TYPE_RECT, attribute,
									true) & 0x0A) == 0x0A && b[x][y + 1].attribute == b[x + 1][y].attribute))
					{
						bb.im2 = MyImage.getImage(apc.imid, 3,
								b[x + 1][y].attribute, 47);
					}
				}
				break;

			case Block.TYPE_TH_FLOOR: // 床
				// The mask covers left, right and both upper diagonals. A NORMAL8 floor uses the
				// second set of frames, 17 further on, and unlisted combinations keep the old
				// image.
				switch ((findSameArround(b, wid, hei, x, y, type, attribute, false)) & 0x3c)
				{
				case 0x00:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 0 + (attribute == ATRI_NORMAL8 ? 17 : 0)));
					break;
				case 0x04:
				case 0x10:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 3 + (attribute == ATRI_NORMAL8 ? 17 : 0)));
					break;
				case 0x08:
				case 0x20:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 1 + (attribute == ATRI_NORMAL8 ? 17 : 0)));
					break;
				case 0x0c:
				case 0x18:
				case 0x24:
				case 0x30:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 2 + (attribute == ATRI_NORMAL8 ? 17 : 0)));
					break;
				}
				break;

			case Block.TYPE_TH_SLOPE_R:
				// The mask covers right, up-right and down-left. setImage with offsets also clears
				// the hidden and im2 bits.
				switch ((findSameArround(b, wid, hei, x, y, type, attribute, true)) & 0x68)
				{
				case 0x00:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 4 + (attribute == ATRI_NORMAL8 ? 17 : 0)));
					break;
				case 0x08:
				case 0x20:
				case 0x28:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 5 + (attribute == ATRI_NORMAL8 ? 17 : 0)), 0, 0);
					break;
				case 0x40:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 7 + (attribute == ATRI_NORMAL8 ? 17 : 0)), 0, 1);
					break;
				case 0x48:
				case 0x60:
				case 0x68:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 6 + (attribute == ATRI_NORMAL8 ? 17 : 0)), -1, 0);
					break;
				}
				break;

			case Block.TYPE_TH_SLOPE_L:
				// Mirror mask covering left, up-left and down-right.
				switch ((findSameArround(b, wid, hei, x, y, type, attribute, true)) & 0x94)
				{
				case 0x00:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 8 + (attribute == ATRI_NORMAL8 ? 17 : 0)));
					break;
				case 0x04:
				case 0x10:
				case 0x14:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 11 + (attribute == ATRI_NORMAL8 ? 17 : 0)), 0, 0);
					break;
				case 0x80:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 9 + (attribute == ATRI_NORMAL8 ? 17 : 0)), 0, 1);
					break;
				case 0x84:
				case 0x90:
				case 0x94:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							ATRI_NULL, 10 + (attribute == ATRI_NORMAL8 ? 17 : 0)), 0, 0);
					break;
				}
				break;

			}
			break;

		case ATRI_NORMAL5:
			switch (type)
			{
			case Block.TYPE_RECT:
			{
				// Bits 0-7 mark NORMAL5 rect neighbours, bits 8-15 NORMAL5 neighbours of other
				// shapes, and bits 16-23 other non-empty materials. Each byte is ordered up, down,
				// left, right, up-left, up-right, down-left, down-right.
				int n5 = findNormal5Arround(b, wid, hei, x, y);
				// Branches on which orthogonal neighbours are other materials; many of the frames
				// are larger images drawn 16 pixels up or left.
				switch (n5 & 0xF0000)
				{
				case 0x00000:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0), 0, 0);
					break;
				case 0x10000:
					if ((n5 & 0x14) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 9), -16, -16);
						break;
					}
					if ((n5 & 0x28) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 10), 0, -16);
						break;
					}
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute,
							(n5 & 0x30) == 0x10 ? 5 : (n5 & 0x30) == 0x20 ? 6 : 1), 0, -16);
					break;
				case 0x20000:
					if ((n5 & 0x44) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 11), -16, 0);
						break;
					}
					if ((n5 & 0x88) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 12), 0, 0);
						break;
					}
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute,
							(n5 & 0xc0) == 0x40 ? 7 : (n5 & 0xc0) == 0x80 ? 8 : 2), 0, 0);
					break;
				case 0x40000:
					if ((n5 & 0x50) != 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0), 0, 0);
						break;
					}
					if ((n5 & 0x11) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 9), -16, -16);
						break;
					}
					if ((n5 & 0x42) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 11), -16, 0);
						break;
					}
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3), -16, 0);
					break;
				case 0x50000:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 9), -16, -16);
					break;
				case 0x60000:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 11), -16, 0);
					break;
				case 0x80000:
					if ((n5 & 0xa0) != 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0), 0, 0);
						break;
					}
					if ((n5 & 0x21) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 10), 0, -16);
						break;
					}
					if ((n5 & 0x82) == 0)
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 12), 0, 0);
						break;
					}
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 4), 0, 0);
					break;
				case 0x90000:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 10), 0, -16);
					break;
				case 0xA0000:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 12), 0, 0);
					break;
				}
				break;
			}
			case Block.TYPE_SLOPE_FR:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 13));
				break;
			case Block.TYPE_SLOPE_FL:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 14));
				break;
			case Block.TYPE_SLOPE_RR:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 15));
				break;
			case Block.TYPE_SLOPE_RL:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 16));
				break;
			}
			break;

		case ATRI_LIFE:
			// Only the left and right neighbours matter, and having none or both gives the same
			// frame.
			switch (findSameArround(b, wid, hei, x, y, type, attribute, true) & 0x0C)
			{
			case 0x00:
			case 0x0C:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 1));
				break;
			case 0x04:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 2));
				break;
			case 0x08:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0));
				break;
			}
			break;

		case ATRI_WOOD:
		case ATRI_WOOD_W:
			switch (findSameArround(b, wid, hei, x, y, type, attribute, true) & 0x0C)
			{
			case 0x00:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0));
				break;
			case 0x04:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3));
				break;
			case 0x08:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 1));
				break;
			case 0x0C:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 2));
				break;
			}
			break;

		case ATRI_FIRE:
			switch (findSameArround(b, wid, hei, x, y, type, attribute, true) & 0x0C)
			{
			case 0x00:
			case 0x0C:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 1),
						MyImage.getImage(apc.imid, 3, attribute, 4));
				break;
			case 0x04:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 2),
						MyImage.getImage(apc.imid, 3, attribute, 5));
				break;
			case 0x08:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0),
						MyImage.getImage(apc.imid, 3, attribute, 3));
				break;
			}
			break;
		case ATRI_CLOWD:
			// The two cloud frames are drawn 4 pixels up and left of the cell.
			bb.setImage(
					MyImage.getImage(apc.imid, 3, attribute, 0),
					MyImage.getImage(apc.imid, 3, attribute, 1),
					-4,
					-4);
			break;

		case ATRI_MACHINE:
			if (type == Block.TYPE_RECT)
			{
				// Reads the cell above without a bounds check, so a rect machine must not be on
				// the top row.
				if (b[x][y - 1].type == Block.TYPE_SLOPE_FL)
				{
					bb.setImage(MyImage.getImage(apc.imid, 3,
							attribute, 2));
				} else
				{
					bb.setImage(
							MyImage.getImage(apc.imid, 3, attribute, 5));
				}
			} else if (type == Block.TYPE_SLOPE_FL)
			{
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0),
						MyImage.getImage(apc.imid, 3, attribute, 1));
			} else
			{
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3),
						MyImage.getImage(apc.imid, 3, attribute, 4));
			}
			break;

		case ATRI_MOVE_L:
		case ATRI_MOVE_R:
			switch (type)
			{
			case Block.TYPE_RECT:
				// Rect moving floors pick one of three frames from the left, right and
				// upper-diagonal neighbours; unlisted masks keep the old image.
				switch (findSameArround(b, wid, hei, x, y, type, attribute, true) & 0x3C)
				{
				case 0x04:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 2));
					break;
				case 0x08:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 1));
					break;
				case 0x0C:
				case 0x18:
				case 0x24:
					bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0));
					break;
				}
				break;
			case Block.TYPE_SLOPE_FR:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3));
				break;
			case Block.TYPE_SLOPE_FL:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 4));
				break;
			}
			break;

		case ATRI_COLOR1:
		case ATRI_COLOR2:
		case ATRI_COLOR3:
		case ATRI_COLOR4:
		case ATRI_COLOR5:
		case ATRI_COLOR6:
		case ATRI_COLOR7:
		case ATRI_COLOR8:
		case ATRI_STONE:
			// Uses frame 0 of the current attribute; attackHit reloads it after each hit, when the
			// attribute may have changed.
			bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0));
			break;

		case ATRI_SPRING1:
		case ATRI_SPRING2:
		case ATRI_SPRING3:
		case ATRI_SPRING4:
			// Every spring level shares SPRING1's pressed frame as im2.
			bb.setImage(
					MyImage.getImage(apc.imid, 3, attribute, 0),
					MyImage.getImage(apc.imid, 3, ATRI_SPRING1, 1));
			break;

		case ATRI_TRANS:
			// Frame 1 marks a warp cell with another warp directly above it, checked only when y >
			// 1.
			bb.setImage(MyImage.getImage(apc.imid, 3, attribute,
					(y > 1 && b[x][y - 1].attribute == attribute) ? 1 : 0));
			break;

		case ATRI_NULL:
			if (bb.type == Block.TYPE_NULL)
			{
				// An empty cell with exactly one switch among its orthogonal neighbours shows a
				// side frame for that direction. SWITCH1, 2 and 3 are tried in turn, and any other
				// result falls back to NORMAL5 edging.
				switch (findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
						Block.ATRI_SWITCH1, false) & 0xf)
				{
				case 0x01:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							Block.ATRI_SWITCH1, 1));
					break;
				case 0x02:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							Block.ATRI_SWITCH1, 0));
					break;
				case 0x04:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							Block.ATRI_SWITCH1, 3));
					break;
				case 0x08:
					bb.setImage(MyImage.getImage(apc.imid, 3,
							Block.ATRI_SWITCH1, 2));
					break;
				default:
					switch (findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
							Block.ATRI_SWITCH2, false) & 0xf)
					{
					case 0x01:
						bb.setImage(MyImage.getImage(apc.imid, 3,
								Block.ATRI_SWITCH2, 1));
						break;
					case 0x02:
						bb.setImage(MyImage.getImage(apc.imid, 3,
								Block.ATRI_SWITCH2, 0));
						break;
					case 0x04:
						bb.setImage(MyImage.getImage(apc.imid, 3,
								Block.ATRI_SWITCH2, 3));
						break;
					case 0x08:
						bb.setImage(MyImage.getImage(apc.imid, 3,
								Block.ATRI_SWITCH2, 2));
						break;
					default:
						switch (findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
								Block.ATRI_SWITCH3, false) & 0xf)
						{
						case 0x01:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									Block.ATRI_SWITCH3, 1));
							break;
						case 0x02:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									Block.ATRI_SWITCH3, 0));
							break;
						case 0x04:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									Block.ATRI_SWITCH3, 3));
							break;
						case 0x08:
							bb.setImage(MyImage.getImage(apc.imid, 3,
									Block.ATRI_SWITCH3, 2));
							break;
						default:
						{
							// 周りのATRI_NORMAL5ブロックに合わせる
							int n5 = findNormal5Arround(b, wid, hei, x, y);
							// Only an exact set of NORMAL5 rect neighbours in the low byte selects
							// a frame; for 0x31, 0x54, 0xa8 and 0xc2, the NORMAL5 bits of other
							// shapes refine it. Any other combination leaves the cell with no
							// image.
							switch (n5 & 0xff)
							{
							case 0x01:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 38));
								break;
							case 0x02:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 37));
								break;
							case 0x04:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 40));
								break;
							case 0x08:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 39));
								break;
							case 0x10:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 32));
								break;
							case 0x11:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 24));
								break;
							case 0x14:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 28));
								break;
							case 0x20:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 31));
								break;
							case 0x21:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 23));
								break;
							case 0x28:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 26));
								break;
							case 0x31:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5,
										((n5 & 0xC00) == 0x400) ? 23
												: ((n5 & 0xC00) == 0x800) ? 24
														: ((n5 & 0xC00) == 0xC00) ? 38
																: 18));
								break;
							case 0x40:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 30));
								break;
							case 0x42:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 22));
								break;
							case 0x44:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 27));
								break;
							case 0x54:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5,
										((n5 & 0x300) == 0x100) ? 27
												: ((n5 & 0x300) == 0x200) ? 28
														: ((n5 & 0x300) == 0x300) ? 40
																: 20));
								break;
							case 0x75:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 33));
								break;
							case 0x80:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 29));
								break;
							case 0x82:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 21));
								break;
							case 0x88:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 25));
								break;
							case 0xa8:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5,
										((n5 & 0x300) == 0x100) ? 25
												: ((n5 & 0x300) == 0x200) ? 26
														: ((n5 & 0x300) == 0x300) ? 39
																: 19));
								break;
							case 0xb9:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 34));
								break;
							case 0xc2:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5,
										((n5 & 0xC00) == 0x400) ? 21
												: ((n5 & 0xC00) == 0x800) ? 22
														: ((n5 & 0xC00) == 0xC00) ? 37
																: 17));
								break;
							case 0xd6:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 35));
								break;
							case 0xea:
								bb.setImage(MyImage.getImage(apc.imid, 3,
										Block.ATRI_NORMAL5, 36));
								break;
							default:
								bb.setImage(null);
								break;
							}
						}
						}
					}
				}
			} else if (bb.type == Block.TYPE_TH_FLOOR)
			{
				// An empty ceiling-floor cell is a shadow tile.
				bb.setImage(getShadowImage(b, wid, hei, x, y, true, apc));
			}
			break;
		case ATRI_DOOR1:
		case ATRI_DOOR2:
		case ATRI_DOOR3:
			// The whole 8-bit mask must match one 2×2 corner: 0x8a is top-left, 0x46 top-right,
			// 0x29 bottom-left and 0x15 bottom-right.
			switch (findSameArround(b, wid, hei, x, y, type, attribute, true))
			{
			case 0x8a:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0));
				break;
			case 0x46:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 1));
				break;
			case 0x29:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 2));
				break;
			case 0x15:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3));
				break;
			}
			break;
		case ATRI_SWITCH1:
		case ATRI_SWITCH2:
		case ATRI_SWITCH3:
			// Sets the off and on images; pushSwitch and pullSwitch toggle between them with the
			// 0x4000 bit.
			bb.setImage(MyImage.getImage(apc.imid, 3, ATRI_SWITCH1, 4),
					MyImage.getImage(apc.imid, 3, ATRI_SWITCH1, 5));
			break;
		case ATRI_MSW_NM: // マジックスイッチ
		case ATRI_MSW_IC: // マジックスイッチ
		case ATRI_MSW_FR: // マジックスイッチ
		case ATRI_MSW_TH: // マジックスイッチ
		case ATRI_MSW_LI: // マジックスイッチ
		case ATRI_MSW_LU: // マジックスイッチ
		case ATRI_MSW_DK: // マジックスイッチ
		case ATRI_MSW_EX: // マジックスイッチ
		case ATRI_MSW_MS: // マジックスイッチ
			// Frame 1 marks a lower cell of a stack, checked only when y > 1.
			bb.setImage(MyImage.getImage(apc.imid, 3, attribute,
					(y > 1 && b[x][y - 1].attribute == attribute) ? 1 : 0));
			break;
		case ATRI_NEEDLE: // 針
		{
			// The needle faces the first support found in the order below, above, right, left,
			// where a support is a rect cell or a non-empty ceiling floor below. With no support,
			// im3 stays null.
			int arippp = findRectArround(b, wid, hei, x, y)
					| ((y + 1 < hei && b[x][y + 1].type == Block.TYPE_TH_FLOOR && b[x][y + 1].attribute != Block.ATRI_NULL) ? 2
							: 0);
			Image im3 = null;

			if ((arippp & 0x2) != 0)
			{
				im3 = MyImage.getImage(apc.imid, 3, attribute, 0);
			} else if ((arippp & 0x1) != 0)
			{
				im3 = MyImage.getImage(apc.imid, 3, attribute, 1);
			} else if ((arippp & 0x8) != 0)
			{
				im3 = MyImage.getImage(apc.imid, 3, attribute, 2);
			} else if ((arippp & 0x4) != 0)
			{
				im3 = MyImage.getImage(apc.imid, 3, attribute, 3);
			}

			// 13 is 0x0D: a shadow tile above, left or right adds a shadow im2.
			if ((findSameArround(b, wid, hei, x, y, Block.TYPE_TH_FLOOR,
					Block.ATRI_NULL, false) & 13) != 0)
			{
				bb.setImage(im3,
						getShadowImage(b, wid, hei, x, y, false, apc));
			} else
			{
				bb.setImage(im3);
			}

			break;
		}
		case ATRI_GATE_G: // 緑
		case ATRI_GATE_R: // 赤
		case ATRI_GATE_B: // 青
			// Joins gate pieces vertically or horizontally; water or ice beside the gate then
			// becomes its im2 background.
			switch (findSameArround(b, wid, hei, x, y, type, attribute, true) & 0x0F)
			{
			case 0x01:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 2));
				break;
			case 0x02:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0));
				break;
			case 0x03:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 1));
				break;
			case 0x04:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 5));
				break;
			case 0x08:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3));
				break;
			case 0x0C:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 4));
				break;
			}

			if ((findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
					Block.ATRI_WATER, false) & 0x0f) != 0)
			{
				bb.im2 = MyImage.getImage(apc.imid, 3, Block.ATRI_WATER,
						0);
			} else if ((findSameArround(b, wid, hei, x, y, Block.TYPE_RECT,
					Block.ATRI_ICE, false) & 0x0f) != 0)
			{
				bb.im2 = MyImage.getImage(apc.imid, 3, Block.ATRI_ICE, 0);
			}

			break;
		case ATRI_SNOW:
		{
			int fbd = 0;
			// Snow on a rect cell, on a ceiling floor or in the bottom row takes the else branch.
			// Otherwise it stays only when resting on a slope or beside a rect cell diagonally
			// below.
			if (y < hei - 1 && (b[x][y + 1].type != Block.TYPE_RECT && b[x][y + 1].type != Block.TYPE_TH_FLOOR))
			{
				if (b[x][y + 1].type == Block.TYPE_SLOPE_FR)
				{
					if (x < wid - 1 && b[x + 1][y].attribute == ATRI_NULL)
					{
						fbd = 1;
					} else
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 11), 7, 7);
					}
				} else if (b[x][y + 1].type == Block.TYPE_SLOPE_FL)
				{
					if (x > 0 && b[x - 1][y].attribute == ATRI_NULL)
					{
						fbd = 1;
					} else
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 12), 0, 7);
					}
				} else if (x + 1 < wid && b[x + 1][y + 1].type == Block.TYPE_RECT)
				{
					// Snow whose down-right cell is a rect stays only when its right neighbour is
					// a TYPE_SLOPE_FR slope or snow.
					if (b[x + 1][y].type != Block.TYPE_SLOPE_FR && b[x + 1][y].attribute != ATRI_SNOW)
					{
						fbd = 1;
					} else
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3), 7, 7);
					}
				} else if (x - 1 >= 0 && b[x - 1][y + 1].type == Block.TYPE_RECT)
				{
					if (b[x - 1][y].type != Block.TYPE_SLOPE_FL && b[x - 1][y].attribute != ATRI_SNOW)
					{
						fbd = 1;
					} else
					{
						bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 4), -1, 7);
					}
				} else
				{
					fbd = 1;
				}
			} else
			{
				// 左右のつながりを判定
				int st = (x > 0 && b[x - 1][y].attribute != ATRI_SNOW && b[x - 1][y].type == Block.TYPE_NULL) ? 0 : 1;
				int en = (x < wid - 1 && b[x + 1][y].attribute != ATRI_SNOW && b[x + 1][y].type == Block.TYPE_NULL) ? 0
						: 1;

				// Snow with open empty cells on both sides is removed. With one side open, it
				// takes the matching end frame at 7 pixels down.
				if (st == 0 && en == 0)
				{
					fbd = 1;
				} else
				{
					bb.setImage(MyImage.getImage(
							apc.imid,
							3,
							attribute,
							(st == 0 && en != 0) ? 0 : (st != 0 && en == 0) ? 2 : 1),
							0,
							7);
				}
			}

			// 支えがなければ消す
			if (fbd != 0)
			{
				// Removal goes through changeBlock, which reruns this update on the neighbours, so
				// chains of unsupported snow disappear together.
				changeBlock(b, b.length, b[0].length, x, y, Block.TYPE_NULL,
						Block.ATRI_NULL, apc);
			}

			break;
		}
		case ATRI_MBLOCK:
			// Builds a 4-bit mask of same-material neighbours (up 1, down 2, left 4, right 8),
			// with the field edge counting as same; all 16 values have a frame.
			switch (((y > 0 && b[x][y - 1].attribute != attribute) ? 0 : 1)
					| ((y < hei - 1 && b[x][y + 1].attribute != attribute) ? 0 : 2)
					| ((x > 0 && b[x - 1][y].attribute != attribute) ? 0 : 4)
					| ((x < wid - 1 && b[x + 1][y].attribute != attribute) ? 0 : 8))
			{
			case 0x0:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 15));
				break;
			case 0x1:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 14));
				break;
			case 0x2:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 12));
				break;
			case 0x3:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 13));
				break;
			case 0x4:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 11));
				break;
			case 0x5:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 8));
				break;
			case 0x6:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 6));
				break;
			case 0x7:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 4));
				break;
			case 0x8:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 9));
				break;
			case 0x9:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 7));
				break;
			case 0xA:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 5));
				break;
			case 0xB:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 3));
				break;
			case 0xC:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 10));
				break;
			case 0xD:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 2));
				break;
			case 0xE:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 1));
				break;
			case 0xF:
				bb.setImage(MyImage.getImage(apc.imid, 3, attribute, 0));
				break;
			}

			break;
		default:
			break;
		}
	}

	// 透過天井ブロックの影画像
	private static Image getShadowImage(Block[][] b, int wid, int hei, int x, int y,
			boolean slaw, AppletCapsule apc)
	{
		// Picks a shadow frame. slaw is true for the shadow cell itself, and false for a block
		// that takes a shadow as its im2.
		int ari = Block.findSameArround(b, wid, hei, x, y, Block.TYPE_TH_FLOOR,
				Block.ATRI_NULL, false);
		int ari4;
		if (slaw)
		{
			int ari5 = Block.findSlopeArround(b, wid, hei, x, y, false)
					| Block.findSameArround(b, wid, hei, x, y, Block.TYPE_NULL,
							Block.ATRI_NEEDLE, false);
			if ((ari & 0x30) != 0)
			{
				ari |= ari5 & 1;
			}
			// & binds tighter than |, so this is ari | findRect | (ari5 & 0xe): rect neighbours
			// plus slope or needle neighbours below, left and right.
			ari4 = ari | (Block.findRectArround(b, wid, hei, x, y) | ari5 & 0xe);
		} else
		{
			int ari2 = Block.findRectArround(b, wid, hei, x, y);
			int ari5 = Block.findSlopeArround(b, wid, hei, x, y, false)
					| Block.findSameArround(b, wid, hei, x, y, Block.TYPE_NULL,
							Block.ATRI_NEEDLE, false);
			// A diagonal shadow neighbour lets the slope or needle cells on the two sides next to
			// it count as closed; for example, a shadow up-left adds up and left.
			if ((ari & 0x10) != 0)
			{
				ari |= ari5 & 5;
			}
			if ((ari & 0x20) != 0)
			{
				ari |= ari5 & 9;
			}
			if ((ari & 0x40) != 0)
			{
				ari |= ari5 & 6;
			}
			if ((ari & 0x80) != 0)
			{
				ari |= ari5 & 0xa;
			}
			ari4 = ari | ari2;
		}

		// Three closed orthogonal sides choose one of four frames; every other pattern uses frame
		// 12.
		switch (ari4 & 0xf)
		{
		case 0x000e:
			return MyImage.getImage(apc.imid, 3, ATRI_NULL, 13);
		case 0x000d:
			return MyImage.getImage(apc.imid, 3, ATRI_NULL, 14);
		case 0x000b:
			return MyImage.getImage(apc.imid, 3, ATRI_NULL, 15);
		case 0x0007:
			return MyImage.getImage(apc.imid, 3, ATRI_NULL, 16);
		}
		return MyImage.getImage(apc.imid, 3, ATRI_NULL, 12);
	}

	// booleanは画面外ブロックを同じ種とみなすか
	private static int findSameArround(Block[][] b, int wid, int hei, int x, int y,
			int type, int attribute, boolean isScreenOutside)
	{
		/* 1:上 2:下 4:左 8:右 0x10:左上 0x20:右上 0x40:左下 0x80:右下 */
		int ari = ((y > 0) ? b[x][y - 1].isSameBlock(type, attribute) : isScreenOutside) ? 1
				: 0;
		// isSameBlock treats moving floors of both directions as one material and matches shapes
		// by group. Types 1 to 6 (TYPE_HALF included) match each other, as do the three ceiling
		// types, while TYPE_NULL matches only itself. isScreenOutside is what cells past the field
		// edge report.
		int ar2 = ((y < hei - 1) ? b[x][y + 1].isSameBlock(type, attribute) : isScreenOutside) ? 2
				: 0;
		int ar3 = ((x > 0) ? b[x - 1][y].isSameBlock(type, attribute) : isScreenOutside) ? 4
				: 0;
		int ar4 = ((x < wid - 1) ? b[x + 1][y].isSameBlock(type, attribute) : isScreenOutside) ? 8
				: 0;
		int ar5 = ((y > 0 && x > 0) ? b[x - 1][y - 1].isSameBlock(type, attribute)
				: isScreenOutside) ? 0x10 : 0;
		int ar6 = ((y > 0 && x < wid - 1) ? b[x + 1][y - 1].isSameBlock(type,
				attribute) : isScreenOutside) ? 0x20 : 0;
		int ar7 = ((y < hei - 1 && x > 0) ? b[x - 1][y + 1].isSameBlock(type,
				attribute) : isScreenOutside) ? 0x40 : 0;
		int ar8 = ((y < hei - 1 && x < wid - 1) ? b[x + 1][y + 1].isSameBlock(type,
				attribute) : isScreenOutside) ? 0x80 : 0;
		return ari | ar2 | ar3 | ar4 | ar5 | ar6 | ar7 | ar8;
	}

	/* 上下左右４方向と斜め４方向のATRI_NORMAL5ブロックとその他ブロックを検索 */
	private static int findNormal5Arround(Block[][] b, int wid, int hei, int x, int y)
	{
		// Each neighbour sets a bit in one of three bytes. Empty cells and cells outside the field
		// set none.
		int ari = 0x000000; /* 左斜め上 */
		int ar2 = 0x000000; /* 上 */
		int ar3 = 0x000000; /* 右斜め上 */
		int ar4 = 0x000000; /* 左 */
		int ar5 = 0x000000; /* 右 */
		int ar6 = 0x000000; /* 左斜め下 */
		int ar7 = 0x000000; /* 下 */
		int ar8 = 0x000000; /* 右斜め下 */

		if (y > 0)
		{
			/* 左上斜 */
			if (x > 0 && b[x - 1][y - 1].attribute != ATRI_NULL)
				ari = (b[x - 1][y - 1].attribute != Block.ATRI_NORMAL5) ? 0x100000
						: (b[x - 1][y - 1].type == Block.TYPE_RECT) ? 0x0010 : 0x1000;
			/* 真上 */
			if (b[x][y - 1].attribute != ATRI_NULL)
				ar2 = (b[x][y - 1].attribute != Block.ATRI_NORMAL5) ? 0x010000
						: (b[x][y - 1].type == Block.TYPE_RECT) ? 0x0001 : 0x0100;
			/* 右上斜 */
			if (x < wid - 1 && b[x + 1][y - 1].attribute != ATRI_NULL)
				ar3 = (b[x + 1][y - 1].attribute != Block.ATRI_NORMAL5) ? 0x200000
						: (b[x + 1][y - 1].type == Block.TYPE_RECT) ? 0x0020 : 0x2000;
		}
		/* 左 */
		if (x > 0 && b[x - 1][y].attribute != ATRI_NULL)
			ar4 = (b[x - 1][y].attribute != Block.ATRI_NORMAL5) ? 0x040000
					: (b[x - 1][y].type == Block.TYPE_RECT) ? 0x0004 : 0x0400;
		/* 右 */
		if (x < wid - 1 && b[x + 1][y].attribute != ATRI_NULL)
			ar5 = (b[x + 1][y].attribute != Block.ATRI_NORMAL5) ? 0x080000
					: (b[x + 1][y].type == Block.TYPE_RECT) ? 0x0008 : 0x0800;
		/* 下の段 */
		if (y < hei - 1)
		{
			if (x > 0 && b[x - 1][y + 1].attribute != ATRI_NULL)
				ar6 = (b[x - 1][y + 1].attribute != Block.ATRI_NORMAL5) ? 0x400000
						: (b[x - 1][y + 1].type == Block.TYPE_RECT) ? 0x0040 : 0x4000;
			if (b[x][y + 1].attribute != ATRI_NULL)
				ar7 = (b[x][y + 1].attribute != Block.ATRI_NORMAL5) ? 0x020000
						: (b[x][y + 1].type == Block.TYPE_RECT) ? 0x0002 : 0x0200;
			if (x < wid - 1 && b[x + 1][y + 1].attribute != ATRI_NULL)
				ar8 = (b[x + 1][y + 1].attribute != Block.ATRI_NORMAL5) ? 0x800000
						: (b[x + 1][y + 1].type == Block.TYPE_RECT) ? 0x0080 : 0x8000;
		}

		return ari | ar2 | ar3 | ar4 | ar5 | ar6 | ar7 | ar8;
	}

	/* 周囲8方向で水と接続可能なブロック(画面外を含む)を検索 */
	private static int findWaterArround(Block[][] b, int wid, int hei, int x, int y)
	{
		// Cells outside the field count as joints, and isWaterJoint ignores the offsets passed to
		// it.
		int ari = ((y > 0) ? b[x][y - 1].isWaterJoint(0, -1) : true) ? 0x0001 : 0;
		int ar2 = ((y < hei - 1) ? b[x][y + 1].isWaterJoint(0, +1) : true) ? 0x0002 : 0;
		int ar3 = ((x > 0) ? b[x - 1][y].isWaterJoint(-1, 0) : true) ? 0x0004 : 0;
		int ar4 = ((x < wid - 1) ? b[x + 1][y].isWaterJoint(+1, 0) : true) ? 0x0008 : 0;

		int ar5 = ((y > 0 && x > 0) ? b[x - 1][y - 1].isWaterJoint(-1, -1) : true) ? 0x0010
				: 0;
		int ar6 = ((y > 0 && x < wid - 1) ? b[x + 1][y - 1].isWaterJoint(+1, -1)
				: true) ? 0x0020 : 0;
		int ar7 = ((y < hei - 1 && x > 0) ? b[x - 1][y + 1].isWaterJoint(-1, +1)
				: true) ? 0x0040 : 0;
		int ar8 = ((y < hei - 1 && x < wid - 1) ? b[x + 1][y + 1].isWaterJoint(+1, +1)
				: true) ? 0x0080 : 0;
		return ari | ar2 | ar3 | ar4 | ar5 | ar6 | ar7 | ar8;
	}

	/** 周囲8方向に"四角ブロック"があるかを検索(画面外も1) */
	private static int findRectArround(Block[][] b, int wid, int hei, int x, int y)
	{
		// Cells outside the field count as rect.
		int ari = ((y > 0) ? (b[x][y - 1].type == Block.TYPE_RECT) : true) ? 0x01
				: 0;
		int ar2 = ((y < hei - 1) ? (b[x][y + 1].type == Block.TYPE_RECT) : true) ? 0x02
				: 0;
		int ar3 = ((x > 0) ? (b[x - 1][y].type == Block.TYPE_RECT) : true) ? 0x04
				: 0;
		int ar4 = ((x < wid - 1) ? (b[x + 1][y].type == Block.TYPE_RECT) : true) ? 0x08
				: 0;

		int ar5 = ((y > 0 && x > 0) ? (b[x - 1][y - 1].type == Block.TYPE_RECT)
				: true) ? 0x0010 : 0;
		int ar6 = ((y > 0 && x < wid - 1) ? (b[x + 1][y - 1].type == Block.TYPE_RECT)
				: true) ? 0x0020 : 0;
		int ar7 = ((y < hei - 1 && x > 0) ? (b[x - 1][y + 1].type == Block.TYPE_RECT)
				: true) ? 0x0040 : 0;
		int ar8 = ((y < hei - 1 && x < wid - 1) ? (b[x + 1][y + 1].type == Block.TYPE_RECT)
				: true) ? 0x0080 : 0;
		return ari | ar2 | ar3 | ar4 | ar5 | ar6 | ar7 | ar8;
	}

	/* 周囲8方向に傾斜ブロック(動く床などを除く)があるかを検索 */
	private static int findSlopeArround(Block[][] b, int wid, int hei, int x, int y,
			boolean isScreenOutside)
	{
		/* 1:上 2:下 4:左 8:右 */
		int ari = ((y > 0) ? (b[x][y - 1].attribute < ATRI_MOVE_R && b[x][y - 1].type >= Block.TYPE_SLOPE_FR && b[x][y - 1].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 1 : 0;
		// attribute < ATRI_MOVE_R excludes moving floors and every attribute after them. Every
		// call in this class passes false, so the field edge never counts as a slope.
		int ar2 = ((y < hei - 1) ? (b[x][y + 1].attribute < ATRI_MOVE_R && b[x][y + 1].type >= Block.TYPE_SLOPE_FR && b[x][y + 1].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 2 : 0;
		int ar3 = ((x > 0) ? (b[x - 1][y].attribute < ATRI_MOVE_R && b[x - 1][y].type >= Block.TYPE_SLOPE_FR && b[x - 1][y].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 4 : 0;
		int ar4 = ((x < wid - 1) ? (b[x + 1][y].attribute < ATRI_MOVE_R && b[x + 1][y].type >= Block.TYPE_SLOPE_FR && b[x + 1][y].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 8 : 0;
		int ar5 = ((y > 0 && x > 0) ? (b[x - 1][y - 1].attribute < ATRI_MOVE_R && b[x - 1][y - 1].type >= Block.TYPE_SLOPE_FR && b[x - 1][y - 1].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 0x10 : 0; /* 左上斜 */
		int ar6 = ((y > 0 && x < wid - 1) ? (b[x + 1][y - 1].attribute < ATRI_MOVE_R && b[x + 1][y - 1].type >= Block.TYPE_SLOPE_FR && b[x + 1][y - 1].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 0x20 : 0; /* 右上斜 */
		int ar7 = ((y < hei - 1 && x > 0) ? (b[x - 1][y + 1].attribute < ATRI_MOVE_R && b[x - 1][y + 1].type >= Block.TYPE_SLOPE_FR && b[x - 1][y + 1].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 0x40 : 0; /* 左下斜 */
		int ar8 = ((y < hei - 1 && x < wid - 1) ? (b[x + 1][y + 1].attribute < ATRI_MOVE_R && b[x + 1][y + 1].type >= Block.TYPE_SLOPE_FR && b[x + 1][y + 1].type <= Block.TYPE_SLOPE_RL)
				: isScreenOutside) ? 0x80 : 0; /* 右下斜 */
		return ari | ar2 | ar3 | ar4 | ar5 | ar6 | ar7 | ar8;
	}

	public static void changeBlock(Block[][] b, int wid, int hei, int x, int y,
			int type, int attribute, AppletCapsule apc)
	{

		// Coordinates outside the field are ignored.
		if (x < 0 || y < 0 || x >= wid || y >= hei)
		{
			return;
		}
		// flag, images and offsets are not reset. A caller that needs a fresh countdown writes
		// flag itself after this call, as attackHit does.
		b[x][y].type = (byte) type;
		b[x][y].attribute = (byte) attribute;

		int sx = x - 1;
		int sy = y - 1;
		int ex = x + 1;
		int ey = y + 1;

		if (sx < 0)
			sx = 0;
		if (sy < 0)
			sy = 0;
		if (ex >= wid)
			ex = wid - 1;
		if (ey >= hei)
			ey = hei - 1;

		// 周囲のブロックの画像も更新
		for (int i = sy; i <= ey; i++)
		{
			// Refreshes this cell and its clamped 3×3 neighbours, so joined tiles and backgrounds
			// follow the change.
			for (int j = sx; j <= ex; j++)
			{
				detectBlockImage(b, wid, hei, j, i, b[j][i], apc);
			}
		}
	}

	/* スイッチ周囲の透過ブロックの表示切替(上下左右) */
	private static void turnSwitch(Block[][] b, int x, int y, boolean f)
	{

		// Width and height come from the array itself.
		int wid = b.length;
		int hei = b[0].length;

		if (f)
		{ /* ON */
			// detectBlockImage gives the empty cells beside a switch a single image and leaves im2
			// null. Setting 0x4000 makes draw pick that null, so those side frames vanish while
			// the switch is on.
			if (x > 0 && b[x - 1][y].attribute == Block.ATRI_NULL)
				b[x - 1][y].imofXY |= 0x4000;
			if (y > 0 && b[x][y - 1].attribute == Block.ATRI_NULL)
				b[x][y - 1].imofXY |= 0x4000;
			if (x < wid - 1 && b[x + 1][y].attribute == Block.ATRI_NULL)
				b[x + 1][y].imofXY |= 0x4000;
			if (y < hei - 1 && b[x][y + 1].attribute == Block.ATRI_NULL)
				b[x][y + 1].imofXY |= 0x4000;
		} else
		{ /* OFF */
			if (x > 0 && b[x - 1][y].attribute == Block.ATRI_NULL)
				b[x - 1][y].imofXY &= 0xBFFF;
			if (y > 0 && b[x][y - 1].attribute == Block.ATRI_NULL)
				b[x][y - 1].imofXY &= 0xBFFF;
			if (x < wid - 1 && b[x + 1][y].attribute == Block.ATRI_NULL)
				b[x + 1][y].imofXY &= 0xBFFF;
			if (y < hei - 1 && b[x][y + 1].attribute == Block.ATRI_NULL)
				b[x][y + 1].imofXY &= 0xBFFF;
		}
	}
}
