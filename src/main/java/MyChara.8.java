import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * キャラクタクラス
 *
 */
class MyChara extends MyObj2{
	/*===============================================================================*/
	/** キャラ種別 */
	public int ctype;

	/** キャラ属性フラグ */
	public int attribute;

	/** ステータス等パラメータ */
	public Param param;

	/** イメージオブジェクト (0=原点、1～=各部位) */
	public ImageObject io[];
	/** 描画するイメージオブジェクト */
	public ImageObject dio[];

	/** ヒットＯＫ状態フラグ */
	public boolean hitEnable;

	/*===============================================================================*/
	public boolean shitEnable;
	/** モーション */
	public int motion;
	/** アニメーションカウンタ */
	public int acnt;
	/** ダメージカウンタ */
	public int dmgcnt;
	/** 停止カウンタ */
	public int stpcnt;
	/** バリア残量 */
	protected int brrLife;
	/** バリア最大時間 */
	protected int brrTimeM;
	/** バリア属性 */
	protected int brrAtri;

	/** バリアカウンタ */
	public int brrTime;

	/** 右向きか否かを示すフラグ */
	public boolean toRight;
	/** 動作中フラグ */
	public boolean active;
	/** このキャラにラベルがついている場合はその名前 */
	public String label;

	/*===============================================================================*/
	/** 攻撃フィールド */
	public AttackField atfl;

	public int v0;
	public double d1;
	public double d2;

	/**
	 * 攻撃フィールド用カウンタ
	 */
	public int atflCnt;

	/** ダメージマスク */
	private int dmask;
	private MyChara forcedTarget;
	/** 暗闇カウンタ(残り値) */
	protected int darkCnt;
	/** 使用できるmagic */
	public Magic magic[];

	/** 頑強 */
	public boolean hardArmor;

	/*===============================================================================*/
	/**
	 * @param camera
	 * @param odoffX
	 *            オブジェクトを描く際のX-Offset
	 */

	private void drawImageObject(Camera camera, int odoffX){
		// Positions are 16.16 fixed point, so the pixel offset is divided by 65536 before it is
		// used as the rotation pivot. The saved transform is restored at the end so the rotation
		// does not carry over to later drawing.
		Graphics2D g = camera.graphics;
		AffineTransform affine = g.getTransform();
		// A left-facing character rotates the other way, so the sprite stays mirrored.
		double rot = (toRight ? r : -r);

		io[0].drx = (x - camera.x) + odoffX;
		io[0].dry = (y - camera.y);
		io[0].drr = io[0].r;

		if(rot != 0){
			g.rotate(toRight ? r : -r, (double)((x - camera.x) + odoffX) * (1 / 65536.0), (double)(y - camera.y) *(1 / 65536.0));
		}

		int i, n = io.length;
		// io[0] is the origin. Each part is placed from its own offset, scaled by io[0].size and
		// mirrored in X when rev is set. The first null ends the list.
		for(i = 1; i < n; i++){
			if(io[i] == null) break;

			io[i].drx = (int)((io[i].rev ? -io[i].x : io[i].x) * io[0].size) + x - camera.x + odoffX;
			io[i].dry = (int)(io[i].y * io[0].size) + y - camera.y;
			io[i].drr = io[i].r;
		}

		for(i = 0; i < n; i++){
			if(dio[i] == null) break;
			dio[i].draw(g);
		}

		g.setTransform(affine);
	}

	/*===============================================================================*/
	/** バリア描画色 */
	protected static final Color[]	COL_BRR1	= { new Color(204, 204, 204, 128), new Color(255, 128, 0, 128),
														new Color(0, 128, 255, 128), new Color(0, 255, 128, 128),
														new Color(128, 128, 128, 128), new Color(255, 255, 255, 128),
														new Color(32, 0, 96, 128), new Color(128, 255, 255, 160) };
	/** アウトライン色 */
	protected static final Color[]	COL_BRR2	= {
														new Color(240, 240, 240, 192),
														new Color(255, 0, 0, 192),
														new Color(0, 0, 255, 192),
														new Color(0, 255, 0, 192),
														new Color(96, 96, 96, 192),
														new Color(255, 255, 255, 204),
														new Color(0, 0, 0, 204),
														new Color(0, 255, 255, 255)							};
	/*===============================================================================*/
	protected static final Stroke STR_BRR = new BasicStroke(10f);

	/**
	 * バリア描画色テーブルから該当する色のIDを返す
	 */
	protected final static int _getBarrierColorID(int atri){
		// Only these single attribute values have their own colour. Zero, unknown values and
		// combined bits all map to index 0 of COL_BRR1 and COL_BRR2.
		return (
				atri == 0 ? 0 :
					atri == 0x001 ? 1 :
						atri == 0x002 ? 2 :
							atri == 0x010 ? 3 :
								atri == 0x020 ? 4 :
									atri == 0x040 ? 5 :
										atri == 0x080 ? 6 :
											atri == 0x400 ? 7 :
												0
				);
	}

	/**
	 * バリアを描く
	 */
	private void drawBarrier(Camera camera)
	{
		if(brrTimeM <= 0) return;
		// When brrTimeM - brrTime is under 300, the barrier is skipped on ticks where brrTime mod
		// 8 is 0 to 3, so it flickers.
		if(brrTimeM - brrTime < 300 && (brrTime & 7) < 4) return;

		int drawX = (x - camera.x) >> 16;
		int drawY = (y - camera.y) >> 16;
		// This uses the object's size field, because the local size is declared below. The radius
		// grows as 1 - (16 - t)^2 / 256 until t reaches 16. For example, t = 8 gives 0.75 * size *
		// 2.
		int r2 = (int)((brrTime >= 16 ? 1 : (1 - (double)((16 - brrTime) * (16 - brrTime)) * (0.00390625))) * size * 2);

		double size = _getBarrierColorID(brrAtri);
		int c = (int)size;
		Graphics2D g = camera.graphics;
		Stroke ostr = g.getStroke();
		g.setColor(COL_BRR1[c]);
		g.fillOval(drawX - r2, drawY - r2, r2 * 2, r2 * 2);
		g.setStroke(STR_BRR);
		g.setColor(COL_BRR2[c]);
		g.drawOval(drawX - r2, drawY - r2, r2 * 2, r2 * 2);
		g.setStroke(ostr);
	}

	/**
	 * 与えられた色をグレースケールに変換したものを返す
	 */
	protected static Color getGrayColor(Color col){
		int alpha = col.getAlpha();
		// The weights add up to about half of 65536, and the constant adds 64.25. Gray levels
		// therefore fall between 64 (black) and 191 (white).
		int c = (col.getRed() * 9797 + col.getGreen() * 19234 + col.getBlue() * 3735 + 4210688) >> 16;
		return new Color(c, c, c, alpha);
	}

	/*===============================================================================*/
	/**
	 * ダメージを受ける
	 *
	 * @param field
	 *            攻撃フィールド、または null
	 */
	@Override
	public void damage(final int dmg, AttackField field){
		int odmg = dmg;

		// Types 12 and 3 still get through attribute 0x4000. Type 10 is ignored by 0x800.
		if(!hitEnable) return;
		if(field != null && ((field.type == 10 && (attribute & 0x800) != 0) ||
				(field.type != 3 && field.type != 12 && (attribute & 0x4000) != 0)))
		{
			return;
		}

		if(dmg > 0) {
			// With a barrier up, the hit only reaches the barrier, and this branch always returns.
			// A type 12 stop does not apply while the barrier holds.
			if(brrTimeM > 0)
			{
				// Barrier 1024 reflects everything except type 7 or a null field. Those break it
				// at once.
				if(brrAtri == 1024)
				{
					if(field != null && field.type != 7)
					{
						if(field.ccurrent instanceof Tama)
						{
							((Tama)(field.ccurrent)).reflect(this);
						}

						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
						return;
					}
					else
					{
						brrLife = 0;
						odmg = dmg;
					}
				}
				else
				{
					if(field != null)
					{
						if(
								(brrAtri == 1 && (field.type == 1 || field.type == 9)) ||
								(brrAtri == 2 && field.type == 3) ||
								(brrAtri == 64 && (field.type == 6 || field.type == 8)) ||
								(brrAtri == 128 && field.type == 7))
						{
							// A matching attack type does 1.5 times damage to the barrier, and
							// anything else does half. Type 10 then doubles it, so 10 damage
							// becomes 15 or 5, and then 30 or 10.
							odmg = odmg * 3 / 2;
							apc.mySound.playWave(apc.wvid, 3, 7, 1);
						}
						else
						{
							odmg = odmg >> 1;
							apc.mySound.playWave(apc.wvid, 3, 0, 1);
						}

						if(field.type == 10) odmg = odmg << 1;
					}
					else
					{
						odmg = odmg >> 1;
						apc.mySound.playWave(apc.wvid, 3, 0, 1);
					}

					brrLife -= odmg;
				}

				int c = _getBarrierColorID(brrAtri);
				if(brrLife > 0)
				{
					if(field != null)
					{
						apc.applet.randomDot(
								(field.x + x) >> 1,
								(field.y + y) >> 1,
								Color.WHITE, COL_BRR1[c], Color.WHITE, COL_BRR2[c],
								odmg, 30, 17 + odmg / 3, 6, -0.3);
					}
					else
					{
						apc.applet.randomDot(x, y, Color.WHITE, COL_BRR1[c], Color.WHITE, COL_BRR2[c], odmg, 30, 17 + odmg / 3, 6, -0.3);
					}
				}
				else
				{
					// The barrier broke. brrTimeM = 0 stops drawBarrier from drawing it.
					apc.applet.randomDot(x, y, Color.WHITE, COL_BRR1[c], Color.WHITE, COL_BRR2[c], 40, 30, 40.0, 8, -0.3);
					apc.mySound.playWave(apc.wvid, 3, 9, 0.6);

					apc.applet.camera.vibrate(20);
					Effect e = new Effect(9, (int)(size * 8), 30, apc);
					e.setColor1(COL_BRR1[c]);
					e.r2 = 2;
					e.g2 = 4096;
					e.apFirst(x, y, 0, 0);

					brrTimeM = 0;
					if(ctype == 0)
					{
						hitEnable = false;
						brrTime = -40;
					}
				}

				return;
			}
			else
			{
				if((attribute & 0x400) != 0)
				{
					// With 0x400, only type 7, or any field while darkCnt > 0, does damage.
					// Everything else does none and reflects Tama shots.
					if(field != null && (field.type == 7 || darkCnt > 0))
					{
						if(field.type == 7)
						{
							apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
							apc.applet.randomDot(
									(field.x + x) >> 1,
									(field.y + y) >> 1,
									Color.WHITE, Color.WHITE, Color.RED, Color.RED, 15, 20, 12.0, 10, 0.0);
						}
						else
						{
							apc.mySound.playWave(apc.wvid, 3, 0, 1);
							odmg = odmg >> 1;
						}
					}
					else
					{
						odmg = 0;
						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);

						if(field != null && field.ccurrent instanceof Tama)
						{
							((Tama)(field.ccurrent)).reflect(this);
						}
					}
				}
				else if(field != null)
				{
					// 0x20 blocks almost everything: 1 damage one time in ten. Type 4 and type 9
					// with dmg of 28 or more pass.
					if((attribute & 0x20) != 0 && field.type != 4 && (field.type != 9 || field.dmg < 28))
					{
						odmg = (Random.d() < 0.1 ? 1 : 0);
						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
					}
					else
					{
						/* 耐性 */
						if(((attribute & 0x002) != 0 && field.type == 3) ||
								((attribute & 0x001) != 0 && field.type == 1) ||
								((attribute & 0x004) != 0 && field.type == 2) ||
								((attribute & 0x040) != 0 && field.type == 6) ||
								((attribute & 0x080) != 0 && field.type == 7) ||
								((attribute & 0x100) != 0 && field.type == 8) ||
								((attribute & 0x200) != 0 && field.type == 9))
						{
							// Resistance is tested before weakness, so flags matching both count
							// as resistance. 0x2000 turns resistance into immunity.
							if((attribute & 0x2000) != 0)
							{
								odmg = 0;
								apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
							}
							else
							{
								// For example, 10 becomes 1. Results of 0 become 1 a third of the
								// time.
								odmg = odmg / 6;
								if(odmg == 0)
								{
									if(Random.d() < 0.33) odmg = 1;
								}

								apc.mySound.playWave(apc.wvid, 5, 11, 1.0);
							}
						}
						else if(
								((attribute & 0x002) != 0 && (field.type == 1 || field.type == 9)) ||
								((attribute & 0x001) != 0 && field.type == 3) ||
								((attribute & 0x040) != 0 && field.type == 7) ||
								((attribute & 0x080) != 0 && (field.type == 6 || field.type == 8)) ||
								((attribute & 0x010) != 0 && field.type == 5) ||
								((attribute & 0x100) != 0 && field.type == 9) ||
								((attribute & 0x200) != 0 && field.type == 8) ||
								((attribute & 0x1000) != 0 && field.type == 2) ||
								((attribute & 0x008) != 0 && field.type == 3) ||
								((attribute & 0x4000) != 0 && field.type == 3) ||
								((attribute & 0x8000) != 0 && (field.type == 6 || field.type == 8))
						)
						{
							/* 弱点 */
							apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
							// A weakness keeps the full damage, where an ordinary hit is halved.
							apc.applet.randomDot(
									(field.x + x) >> 1,
									(field.y + y) >> 1,
									Color.WHITE, Color.WHITE, Color.RED, Color.RED, 15, 20, 12.0, 10, 0.0);
						}
						else if(((attribute & 0x100) != 0 && field.type == 6) || ((attribute & 0x200) != 0 && field.type == 1))
						{
							/* 吸収 */
							odmg = -odmg / 2 - 1;
							// Negative damage heals. For example, 10 becomes -10 / 2 - 1 = -6.
							apc.mySound.playWave(apc.wvid, 4, 0, 0.8);
						}
						else
						{
							apc.mySound.playWave(apc.wvid, 3, 0, 1);
							odmg = odmg >> 1;
						}
					}
				}
				else
				{
					apc.mySound.playWave(apc.wvid, 3, 0, 1);
					odmg = odmg >> 1;
				}
			}

			if(field != null && odmg > 0)
			{
				if(field.type == 7)
				{
					// For example, 5 damage adds 5 * 120 + 60 = 660 to darkCnt.
					darkCnt += odmg * 120 + 60;
				}
			}

			if(field != null)
			{
				// Face the attacker unless the hit is fatal or hardArmor is set.
				if(life - odmg >= 0 && !hardArmor)
				{
					toRight = (field.x > x);
				}
			}

			if(ctype == 0)
			{
				odmg = li_damage(odmg, field);

				// Healing may not raise life above the maximum: li_mlife for ctype 0, param.life
				// for others.
				if(life - odmg > apc.liese.li_mlife)
					odmg = life - apc.liese.li_mlife;
			}
			if(ctype != 0 && life - odmg > this.param.life) odmg = life - this.param.life;
			life -= odmg;

			switch(ctype)
			{
			case 1:
				{
					// v0 holds a counter in bits 12 to 23. It loses 10 per damage point, and the
					// masked test clamps it at zero without touching the low bits.
					int dv = odmg * 10 << 12;
					if((v0 & 0xfff000) <= dv) v0 &= ~0xfff000; else v0 -= dv;
				}

				break;
			case 2:
				break;
			case 3:
				{
					int dv = odmg * 10 << 12;
					if((v0 & 0xfff000) <= dv) v0 &= ~0xfff000; else v0 -= dv;
				}

				break;
			case 72:
				{
					int weather = apc.field.getWeather();
					// Weather 3 or 4 cancels all damage to this ctype.
					if(weather == 3 || weather == 4)
					{
						life += odmg;
						odmg = 0;
						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
					}
					else
					{
						// While v0 > 0, damage is taken by v0 instead of life. When v0 runs out,
						// 100 particles burst 20 to 32 pixels out over angles of about -22 to 202
						// degrees, mostly upward.
						if(v0 > 0)
						{
							/* 吸収 */
							life += odmg;
							v0 -= odmg;
							if(v0 <= 0)
							{
								v0 = 0;

								for(int i = 0; i < 100; i++)
								{
									Effect e = new Effect(0, (int)(Math.random() * 6 + 2), 30, apc);
									e.setColor1(80, 48, 0, 80, 48, 0);
									e.setColor2(48, 0, 0, 48, 0, 0);
									e.y3 = 0.3;
									double r1 = (Math.random() + 0.6) * 20 * 65536.0;
									double theta = (Math.random() * 0.62 - 0.06) * Math.PI * 2;
									double sintheta = -Math.sin(theta);
									double costheta = Math.cos(theta);
									e.apFirst(
											x + (int)(costheta * r1),
											y + (int)(sintheta * r1),
											costheta * 3, sintheta * 3 - 3);
								}

								apc.mySound.playWave(apc.wvid, 5, 5, 1.0);
								apc.mySound.playWave(apc.wvid, 5, 6, 0.5);
							}
						}
					}
				}

				break;
			case 73:
				break;
			case 74:
				if(field != null)
				{
					if(
							(motion == 10 || motion == 11 || motion == 40 || motion == 41 || motion == 42)
							&& field.type == 3
					)
					{
						motion = 30;
						acnt = 0;
					}
					else if(motion == 30 && field.type == 1)
					{
						motion = 31;
						acnt = 0;
					}
				}

				break;
			case 75:
				break;
			default:
			}

			// A hit cancels this character's own attack field for 30 ticks unless hardArmor is
			// set.
			if(odmg > 0 && !hardArmor)
			{
				atfl.deadRequest = true;
				atflCnt = 30;
			}

			if(odmg > 0 && ctype != 0) dmgcnt = 10;

			if(life <= 0) dead();

			Effect dmgEffect = new Effect(4, odmg, 20, apc);
			if(field != null)
			{
				// The number is placed between the two centres, weighted by size and d. With size
				// 10 and d 30, it sits a quarter of the way from this character toward the field.
				dmgEffect.apFirst(
						(int)((field.x * this.size + x * field.d) /
								(field.d + this.size)),
						(int)((field.y * this.size + y * field.d) /
								(field.d + this.size)),
								toRight ? -2.0 : 2.0, -6.0);
			}
			else
			{
				dmgEffect.apFirst(x, y, toRight ? -2.0 : 2.0, -6.0);
			}
		}

		/* 停止攻撃 */
		if(field != null && field.type == 12)
		{
			// Stop time depends on ctype: 60 for 1 to 3, 500 for other values below 36 (0
			// included), 300 below 50, and 30 above. This applies even when dmg is zero or less.
			stpcnt = (ctype > 0 && ctype <= 3 ? 60 : (ctype < 36 ? 500 : (ctype < 50 ? 300 : 30)));
			if(life > 0) motion = 1001;
			x2 = y2 = 0;
			atfl.enable = false;
		}
	}

	/**
	 * 死亡
	 */
	public void dead(){
		// The label interrupt is sent before the state is reset.
		if(label != null && !label.equals("")) apc.applet.interrupt(label);
		this.motion = 1000;
		this.acnt = 0;
		this.dmgcnt = 0;
		this.life = 0;
		this.stpcnt = 0;
		invisible = false;

		if(magic != null){
			int i, n = magic.length;
			for(i = 0; i < n; i++){
				if(magic[i] != null) magic[i].stop();
			}
		}

	}

	/**
	 * 消去
	 */
	public void toNull(){
		this.life = 0;
		// toNull removes the character from hit checks entirely. dead only changes the motion.
		apc.hitJudger.removeHittable(this);
		atfl.deadRequest = true;
		active = false;
	}
	/*===============================================================================*/

	public void setBarrier(int blife, int btime, int type){
		this.brrLife = blife;
		this.brrTime = 0;
		this.brrTimeM = btime;
		this.brrAtri = type;
	}

	/**
	 * ダメージマスクのセット
	 *
	 * @param s
	 */
	public void setDmask(int s)
	{
		dmask = s;
	}

	public void setTarget(MyChara ch)
	{
		forcedTarget = ch;
	}

	/*===============================================================================*/
	@Override
	public boolean isEnable()
	{
		return hitEnable && shitEnable;
	}

	@Override
	public void attackHitted(MyObj2 ch, AttackField a){
		// Only hits from this character's own attack field are handled.
		if(a == atfl){
			if(ch.type == 0 && ch.isLive()){
				atfl.deadRequest = true;
				atflCnt = 30;
			}

			if(ctype == 22 && life > 0){
				motion = 1;
				acnt = 0;
			} else if(ctype == 25 && ch.type != 1)
			{
				ch.y2 -= 16;
				if(ch.y2 < -16) ch.y2 = -16;
			}
			// HP回復
			else if(ctype == 72){
				this.atflCnt = 2;

				int il;
				if(life < param.life && ch.type == 0){

					// ch.type 0 is assumed to be a MyChara. The heal is a third of its param.life,
					// at most 10, and never past this character's own param.life. For example, 21
					// heals 7.
					il = ((MyChara)ch.getCurrent()).param.life / 3;
					if(il > 10) il = 10;

					if(life + il > param.life){
						il = param.life - life;
					}

					life += il;

					new Effect(4, -il, 20, apc).apFirst(x, y, 0, -6);
					apc.mySound.playWave(apc.wvid, 4, 0, 0.5);
				}
			} else if(ctype == 73 && ch != null)
			{
				if(motion == 21) ch.y2 -= 21; else if(motion == 11) ch.x2 += toRight ? 10 : -10;
			}
		}
	}
	
	public static class Param {
		public final int id;
		public final int life;
		public final int attribute;
		public final int exp;
		public final int bodyDmg;
		public final int bhit_w;
		public final int bhit_h;
		public final double size;
		public final int nextMagic[];

		public Param(
				int tid, int ti, int ta, int tx, int tb,
				int bhitw, int bhith, double tz,
				int nmagi1, int nmagi2, int nmagi3, int nmagi4, int nmagi5, int nmagi6
				)
		{
			id = tid;
			life = ti;
			attribute = ta;
			exp = tx;
			bodyDmg = tb;
			bhit_w = bhitw;
			bhit_h = bhith;
			size = tz;
			// The six magic ids are copied into a new array of their own.
			nextMagic = new int[6];

			nextMagic[0] = nmagi1;
			nextMagic[1] = nmagi2;
			nextMagic[2] = nmagi3;
			nextMagic[3] = nmagi4;
			nextMagic[4] = nmagi5;
			nextMagic[5] = nmagi6;
		}
	}

	// static data
	/** キャラクタのイメージオブジェクトのテンプレート */
	private static ImageObject[][][] charaTemplate = null;
}
