/*
 * Simulates and draws one projectile in 16.16 fixed-point coordinates. appear registers it with
 * the applet and the hit judger and attaches an AttackField that follows it. move advances it each
 * frame: velocity, optional roll orbit, brake and acceleration, wall bounce, homing and lifetime.
 * draw renders it as an image, a flare disc or one of several animated shapes. damage,
 * attackHitted and reflect change it from outside, and dead either ends it or turns it into an
 * explosion, a lingering flare or a burst of child shots. The frame counter apcnt is shared by
 * move, draw and dead to time all of these phases.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

class Tama extends MyObj2 {
	public TamaParameter tp;
	/**
	 * apcnt counts frames since appear or reflect; sapcnt keeps its value at the moment of
	 * freezing so draw can hold the animation still; flcnt counts frames spent in the flare phase.
	 */
	public int apcnt, sapcnt, flcnt;
	private boolean active;
	private AttackField atfl;
	public Magic mcurrent;
	/**
	 * Wall-contact counter; move calls dead once it reaches 2, and a non-bouncing shot jumps
	 * straight to 3.
	 */
	private int hitWall;
	private boolean stopFlag, toRight;
	public int flareID;
	public static final int MAX_FLARE = 5;
	/**
	 * Base path position before the roll offset is added; x and y are this plus the offset (plus
	 * positionCurrent's position when set).
	 */
	private int _x, _y;
	/**
	 * Roll phase offset and the unit direction of the initial velocity, used to rotate the roll
	 * orbit into the direction of travel.
	 */
	private double _rollOff, _rollCos, _rollSin;
	/**
	 * When either is 0 or more, the homing search starts from that coordinate instead of the
	 * shot's own.
	 */
	public int schX, schY;
	/**
	 * When set, the shot's position is relative to this object, and the shot dies as soon as that
	 * object's life drops to 0.
	 */
	public MyObj2 positionCurrent;
	
	public static final int FLARE_SIZE = 18;
	
	public Tama(TamaParameter _tp) {
		tp = _tp;
		life = tp.life;
		size = tp.size;
		blcW = blcH = (int)(size * 0.707);
		sapcnt = apcnt = 0;
		invisible = true;
		through = true;
		active = false;
		floating = true;
		hitWall = 0;
		flcnt = 0;
		type = 1;
		
		schY = schX = -1;
		positionCurrent = null;
	}
	
	public void appear(int px, int py, double _x2, double _y2, int _id, AppletCapsule _apc, Magic _mcurrent) {
		appear(px, py, _x2, _y2, _id, 0.0, _apc, _mcurrent);
	}
	
	/**
	 * Places the shot and activates it; an attribute of 13 turns it into a flare that gets a
	 * wrapping flare index instead of an active attack field.
	 */
	public void appear(int px, int py, double _x2, double _y2, int _id, double rollOffset, AppletCapsule _apc, Magic _mcurrent) {
		_x = x = ox = px;
		_y = y = oy = py;
		x2 = _x2; y2 = _y2;
		apc = _apc;
		mcurrent = _mcurrent;
		atfl = new AttackField(tp.rhit < 2, apc);
		toRight = x2 >= 0;
		// Shots moving left mirror the roll: 30 roll units are half a turn, so the offset is
		// reflected, and move also negates the angle.
		_rollOff = toRight ? rollOffset : (30 - rollOffset);
		double d = Math.sqrt(x2 * x2 + y2 * y2);
		// A zero initial velocity has no direction, so the roll falls back to the unrotated frame.
		if(d <= 0) {
			_rollCos = 1;
			_rollSin = 0;
		} else {
			d = 1 / d;
			_rollCos = x2 * d;
			_rollSin = y2 * d;
		}
		
		id = _id;
		active = true;
		apc.applet.addTama(this);
		apc.hitJudger.addHittable(this);
		if(tp.attribute != 13) {
			atfl.appear(tp.attribute, x, y, tp.size, tp.dmg, 2, id);
			if(tp.explode > 0 && tp.rhit == 0) {
			}
			atfl.ccurrent = this;
		} else {
			flareID = apc.field.flareIndex;
			apc.field.flareIndex++;
			// Flare indices wrap in 0..255 so move can compare them with an 8-bit difference.
			if(apc.field.flareIndex > 255) apc.field.flareIndex = 0;
		}
	}
	
	/**
	 * Advances one frame and returns true once the shot is inactive, meaning it can be removed.
	 */
	public boolean move() {
		if(!active) return true;
		// The previous base position is kept so attackHitted can push the shot back by one step.
		ox = _x;
		oy = _y;
		
		// Frozen shots only count down: damage set apcnt to time-50, so they vanish after 50
		// frames.
		if(stopFlag) {
			apcnt ++;
			if(apcnt >= tp.time) {
				active = false;
				atfl.time = 0;
				atfl.deadRequest = true;
				life = 0;
			}
			return !active;
		}
		if(life <= 0) {
			if(tp.attribute == 13) {
				flcnt ++;
				// The hold keeps apcnt looping between time-18 and time-12 while at most MAX_FLARE
				// newer flares exist; e.g. flareID 254 and flareIndex 2 give (2-254)&0xff = 4, so
				// the flare is still held.
				if((apc.field.dark || flcnt <= 120) && apcnt >= tp.time - 12 && (apc.field.flareIndex - flareID & 0xff) <= MAX_FLARE) {
					apcnt = tp.time - FLARE_SIZE;
				} else apcnt ++;
				if(apcnt > tp.time) active = false;
			} else {
				if(atfl.time <= 0) {
					active = false;
					atfl.time = 0;
					atfl.deadRequest = true;
					life = 0;
				}
			}
			return !active;
		}
		
		// Velocity is in pixels per frame, and positions are pixels shifted left by 16.
		_x += (int)(x2 * 65536.0);
		_y += (int)(y2 * 65536.0);
		if(tp.roll != 0) {
			// The angle advances by roll per frame plus roll2 times the triangular number of
			// frames; one unit is π/30 radians, so 60 units make a full turn.
			double angle =
				(tp.roll * apcnt + tp.roll2 * apcnt * (apcnt - 1) * 0.5 + _rollOff) * 0.10471975511965978 * (toRight ? 1 : -1);
			double xx = Math.cos(angle) * (tp.rollX + tp.rollX2 * apcnt) * 65536.0, yy = Math.sin(angle) * (tp.rollY + tp.rollY2 * apcnt) * 65536.0;
			// The elliptic offset (rollX by rollY, each growing per frame) is rotated by the unit
			// direction stored in appear.
			x = _x + (int)(xx * _rollCos - yy * _rollSin);
			y = _y + (int)(xx * _rollSin + yy * _rollCos);
		} else {
			x = _x;
			y = _y;
		}
		if(positionCurrent != null) {
			if(positionCurrent.life <= 0) {
				dead();
				return !active;
			}
			x += positionCurrent.x;
			y += positionCurrent.y;
		}
		atfl.x = x;
		atfl.y = y;
		if(tp.brake != 1) {
			x2 *= tp.brake;
			y2 *= tp.brake;
		}
		// The x acceleration is mirrored for left-moving shots so the same parameters work for
		// either direction.
		x2 += (toRight ? tp.x3 : -tp.x3);
		y2 += tp.y3;
		// Refreshed on every live frame; once life is 0, the branch above waits for this to reach
		// 0 before deactivating.
		atfl.time = 4;
		if(tp.wallHit) {
			double xxx = x2, yyy = y2;
			int ht = apc.field.hitRender(this);
			// Any of the low four bits or 0x2000 signals contact; all four low bits or 0x2000
			// count as being embedded in a wall.
			if((ht & 0x200f) != 0) {
				if((ht & 0x000f) == 0xf || (ht & 0x2000) != 0) {
					if(tp.bound) hitWall ++;
					else hitWall = 3;
				}
				// A negative dot product with the contact normal means the shot is moving into the
				// surface.
				if(this.bndX * x2 + this.bndY * y2 < 0) {
					if(tp.bound) {
						double bndX2 = this.bndX * this.bndX, bndY2 = this.bndY * this.bndY, bnd12 = this.bndX * this.bndY;
						// This is v - 2(v·n)n, which mirrors the velocity across the surface when
						// the normal (bndX, bndY) has unit length.
						x2 = xxx - (xxx * 2 * bndX2 + yyy * 2 * bnd12);
						y2 = yyy - (yyy * 2 * bndY2 + xxx * 2 * bnd12);
						hitWall = 0;
					}else {
						hitWall = 3;
					}
				} else {
					if(tp.bound) {
					} else {
						hitWall ++;
					}
				}
				// In the first two frames, contact is forgiven, and the base is lifted 4 pixels
				// when bit 2 is set; the 0x2000 case still kills the shot.
				if(apcnt <= 1) {
					if((ht & 0x2000) != 0) {
						hitWall = 3;
					} else {
						if((ht & 2) != 0) {
							_y = y - (int)(4 * 65536.0);
						}
						hitWall = 0;
					}
				}
				if(hitWall >= 2) dead();
			}
			if(tp.attribute == 1) {
				if((ht & 0x100) != 0) dead();
			}
		}
		// Continuous homing applies when tracking > 0; a single re-aim happens on the frame equal
		// to ctracking.
		if(tp.tracking > 0 || apcnt == tp.ctracking) {
			MyChara e = apc.applet.searchEnemy(schX >= 0 ? schX : x, schY >= 0 ? schY : y, id);
			if(e != null) {
				double vx = (e.x - x) * (1.0 / 65536.0), vy = (e.y - y) * (1.0 / 65536.0),
				l = 1 / Math.sqrt(vx * vx + vy * vy);
				double vux = vx * l, vuy = vy * l;
				if(tp.tracking > 0) {
					// The velocity is eased toward the target direction scaled by tracking; with
					// trackingA 0.1, speed 0 and tracking 5 aimed along x, x2 becomes 0.5 in one
					// frame.
					x2 += tp.trackingA * (vux * tp.tracking - x2);
					y2 += tp.trackingA * (vuy * tp.tracking - y2);
				}
				if(apcnt == tp.ctracking) {
					// The speed is cV0 if positive, else the current speed; the target's vertical
					// speed is treated as 0 when boundFlag bit 2 is set and it is falling.
					double v = tp.cV0 > 0 ? tp.cV0 : Math.sqrt(x2 * x2 + y2 * y2),
							r = MyChara.getPredictionR(vx, vy, e.x2, (e.boundFlag & 2) != 0 && e.y2 > 0 ? 0 : e.y2, v);
					x2 = v * Math.cos(r);
					y2 = v * Math.sin(r);
					Effect st = new Effect(9, (int)(size * 8), 20, apc);
					st.setColor1(tp.color2); st.r2 = 4; st.g2 = 1024;
					st.apFirst(x, y, 0, 0);
				}
			}
		}
		switch(tp.shape) {
		case 0:
			break;
		case 2:
			// Emits a trail effect every (int)(size*0.3) frames.
			if(apcnt % (int)(size * 0.3) == 0) {
				Effect st = new Effect(23, (int)size, (int)(size * 3), apc);
				st.setColor1(tp.color1);
				st.apFirst(x, y, 0, 0);
			}
			break;
		}
		apcnt ++;
		// Flares call dead 30 frames early, which starts the flare phase instead of ending them.
		if(apcnt > tp.time || (tp.attribute == 13 && apcnt > tp.time - 30)) dead();
		return !active;
	}
	
	/**
	 * Inverts the roll offset so that after x and y are set from outside, the next move continues
	 * from that spot.
	 */
	public void setRealPosition() {
		if(tp.roll != 0) {
			double angle =
				(tp.roll * apcnt + tp.roll2 * apcnt * (apcnt - 1) * 0.5 + _rollOff) * 0.10471975511965978 * (toRight ? 1 : -1);
			double xx = Math.cos(angle) * (tp.rollX + tp.rollX2 * apcnt) * 65536.0, yy = Math.sin(angle) * (tp.rollY + tp.rollY2 * apcnt) * 65536.0;
			_x = x - (int)(xx * _rollCos - yy * _rollSin);
			_y = y - (int)(xx * _rollSin + yy * _rollCos);
		} else {
			_x = x;
			_y = y;
		}
		ox = _x; oy = _y;
	}

	private static Color getGrayColor(Color c) {
		int a = c.getAlpha();
		// The weights are the 0.299/0.587/0.114 luma coefficients at half scale, plus 64, so white
		// maps to 191 and black to 64 and every gray lands in 64..191.
		int r = (c.getRed() * 9797 + c.getGreen() * 19234 + c.getBlue() * 3735 + 0x404000) >> 16;
		return new Color(r, r, r, a);
	}

	public void draw(Camera c) {
		int lx = x - c.x, ly = y - c.y;
		// The shot is skipped when it lies more than twice its size outside the camera view.
		int margin = (int)(size * 65536.0 * 2);
		if(lx < -margin || lx >= (c.width << 16) + margin || ly < -margin || ly >= (c.height << 16) + margin) return;
		Graphics2D g = c.graphics;
		if(tp.im != null) {
			if(stopFlag) {
				apc.pen.setStrength(128, 128, 128, 128);
				apc.pen.gray = true;
			}
			c.drawImageD(tp.im, x - (tp.icx << 16), y - (tp.icy << 16));
			apc.pen.s = 0;
			apc.pen.gray = false;
		} else if(tp.attribute == 13 && apcnt >= tp.time - 30) {
			// The radius follows a parabola over the last 30 frames, peaking at size when apcnt is
			// time-15; during the flare hold (time-18..time-12) it stays near 0.96 times size.
			int _x = x - c.x >> 16, _y = y - c.y >> 16, r = (int)(size * (225 - (tp.time - apcnt - 15) * (tp.time - apcnt - 15)) / 225.0);
			if(apc.field.dark) {
				apc.field.dg.fillOval(_x - r, _y - r, r << 1, r << 1);
			} else {
				BasicStroke stroke = new BasicStroke(13f);
				Stroke bstroke = g.getStroke();
				g.setColor(stopFlag ? new Color(192, 192, 192) : Color.white);
				g.fillOval(_x - r, _y - r, r << 1, r << 1);
				g.setColor(stopFlag ? new Color(166, 166, 166) : new Color(255, 192, 128));
				g.setStroke(stroke);
				g.drawOval(_x - r, _y - r, r << 1, r << 1);
				g.setStroke(bstroke);
			}
		} else if(tp.color1 != null){
			int _x = x - c.x >> 16, _y = y - c.y >> 16, r = (int)size, t, r1;
			// A frozen shot animates from its saved counter, so its pattern stops moving.
			t = stopFlag ? sapcnt : apcnt;
			// unmasked counter, used for the outer ring
			int frame = t;
			// ss selects the pulsing outer ring drawn after the switch: negative uses a 16-frame
			// cycle, positive uses period ss, and 0 draws no ring.
			int ss = -1;
			
			Stroke bstroke = g.getStroke();
			Color col0, col1;
			col0 = (stopFlag ? Tama.getGrayColor(tp.color1) : tp.color1);
			col1 = (stopFlag ? Tama.getGrayColor(tp.color2) : tp.color2);

			switch(tp.shape) {
			case 0:				
				ss = 16;
				t &= 0xf;
				
				g.setColor(col0);
				g.fillOval(_x - r, _y - r, r << 1, r << 1);
				break;
			case 1:
				ss = 0;

				t &= 0xf;
				
				g.setColor(col1);
				// Over a 16-frame cycle, the outer ring grows and thins while the inner ring
				// shrinks.
				g.setStroke(new BasicStroke(r * (16 - t) / 25.0f));
				r1 = r + r * t / 18;
				g.drawOval(_x - r1, _y - r1, r1 << 1, r1 << 1);

				r1 = r - r * t / 36;
				g.drawOval(_x - r1, _y - r1, r1 << 1, r1 << 1);
				
				g.setStroke(new BasicStroke((1.333f - (64f - (t - 8) * (t - 8)) / 192f) * r * 0.3f));
				g.setColor(col0);
				g.drawOval(_x - r, _y - r, r << 1, r << 1);
				break;
			case 2:
				ss = 20;
				g.setColor(col0);
				g.fillOval(_x - r, _y - r, r << 1, r << 1);
				break;
			case 3:
				ss = 22;
				t &= 0x3f;
				
				int dr = r * 2 / 5;
				g.setColor(col1);
				// Six outer dots turn 2π/32 per frame and three inner dots turn faster.
				double rot = t * (Math.PI * 2 / 32);
				double ch_arg = Math.PI / 3;
				r1 = r * 5 / 4;
				for(int i = 0; i < 6; i ++) {
					g.fillOval(_x + (int)(Math.cos(ch_arg * i + rot) * r1) - dr, _y + (int)(Math.sin(ch_arg * i + rot) * r1) - dr, dr << 1, dr << 1);
				}
				g.setColor(col0);
				rot = t * 0.4908738521234052;
				ch_arg = Math.PI / 3 * 2;
				r1 = r1 * 4 / 9;
				for(int i = 0; i < 3; i ++) {
					g.fillOval(_x + (int)(Math.cos(ch_arg * i + rot) * r1) - dr, _y + (int)(Math.sin(ch_arg * i + rot) * r1) - dr, dr << 1, dr << 1);
				}
				break;
			case 4:
				ss = 22;
				t &= 0x7f;
				
				r1 = r / 4 + 1;
				g.setColor(col0);				
				g.fillOval(_x - r, _y - r, r << 1, r << 1);
				
				g.setColor(col1);
				int rf1 = r + (r / 3);
				double iangle = t * (Math.PI * 4 / 128);
				ch_arg = Math.PI / 5;
				AffineTransform at = g.getTransform();
				for(int i = 0; i < 10; i++) {
					g.translate(_x + Math.cos(ch_arg * i + iangle) * rf1, _y + Math.sin(ch_arg * i + iangle) * rf1);
					g.fillOval(-r1, -r1, r1 << 1, r1 << 1);
					g.setTransform(at);
				}
				break;	
			
			case 5:
				// 月
				ss = 0;
				t %= 24;
				AffineTransform tr = g.getTransform();
				g.setStroke(new BasicStroke(r * 0.16f));
				// cl is 255 at t=0 and 0 at t=12, blending from col1 to col0 and back over 24
				// frames.
				int cl = (t - 12) * (t - 12) * 255 / 144;
				Color col = new Color((col0.getRed() * (255 - cl) + col1.getRed() * cl) >> 8,
						(col0.getGreen() * (255 - cl) + col1.getGreen() * cl) >> 8,
						(col0.getBlue() * (255 - cl) + col1.getBlue() * cl) >> 8);
				g.setPaint(new RadialGradientPaint(0, 0, r, new float[] {0f, 0.7f, 1f}, new Color[] {col, col, col1} ));
				g.translate(_x, _y);
				g.rotate(Math.PI * t / 24);
				// The ellipse half-height runs from about 0.36r at cl=0 to about 2r at cl=255.
				int rx = r * (1020 + cl * 18) / 2816;
				for(int i = 0; i < 4; i++) {
					g.drawOval(-r, -rx, r << 1, rx << 1);
					if(i + 1 < 4) g.rotate(Math.PI * 0.25);
				}
				g.setTransform(tr);
				break;
			case 6:
				{
				 // 雪の結晶
					t %= 6;
					tr = g.getTransform();
					g.setColor(col0);
					g.fillOval(_x - r, _y - r, r << 1, r << 1);
					int cut = 8, r2 = r * 4 / 3;
					g.setColor(col1);
					double axisang = Math.atan2(y2, x2);
					for(int i = 0; i < cut; i++) {
						// delta spreads the eight particles over 0..255 along two arcs mirrored
						// about the heading given by atan2(y2, x2).
						int delta = (t + i * 6)*256/(cut * 6);
						double vangle = Math.atan((delta - 127) * 0.024) * 1.25 + Math.PI * 0.5;
						// Particles grow in below delta 13 and shrink out above 220.
						double scale = delta < 13 ? (double)(r / 5 + 1) * delta / 13.0 : (delta > 220 ? (double)(r / 5 + 1) * (256 - delta) / 36.0 : r / 5.0 + 1);
						g.translate(_x + r2 * Math.cos(vangle + axisang), _y + r2 * Math.sin(vangle + axisang));
						g.scale(scale, scale);
						g.fillOval(-1, -1, 2, 2);
						g.setTransform(tr);
						g.translate(_x + r2 * Math.cos(- vangle + axisang), _y + r2 * Math.sin(- vangle + axisang));
						g.scale(scale, scale);
						g.fillOval(-1, -1, 2, 2);
						g.setTransform(tr);
					}
				}
				break;
			case 7:
				{ // 音符の砲弾
					ss = 0;
					t %= 48;
					g.setStroke(new BasicStroke(r * 0.16f));
					tr = g.getTransform();
					g.translate(_x, _y);
					g.rotate(Math.PI * t / 24);
					AffineTransform at1 = g.getTransform();
					r1 = r * 2 / 3;
					double ang = Math.PI * t / 12;
					g.setPaint(new RadialGradientPaint(- r1, 0, r1 * (1.5f + (float)Math.cos(ang)), new float[] {0f, 0.5f, 1f}, new Color[] {col0, col0, col1}));
					for(int i = 0; i < 5; i++) {
						double an = Math.PI * 2 * i / 5;
						g.translate((Math.cos(an) + Math.cos(ang + an) * 0.5) * r1 * 0.61, (Math.sin(an) + Math.sin(ang + an) * 0.5) * r1 * 0.61);
						g.rotate(an);
						g.drawOval(- r1, - r1, r1 << 1, r1 << 1);
						g.setTransform(at1);
					}
					g.setTransform(tr);
				}
				break;
			case 8:
				{ // 蛍
					ss = -1;
					t %= 96;
					tr = g.getTransform();
					g.setStroke(new BasicStroke(r * 0.20f));
					g.setPaint(new RadialGradientPaint(0, 0, r * 1.4f, new float[] {0f, 0.5f, 1f}, new Color[] {col0, col0, col1}));
					g.translate(_x, _y);
					g.rotate(Math.PI * 4 * t / 96);
					r1 = r * 3 / 2;
					int r2 = r1 * 3 / 11;
					for(int i = 0; i < 9; i++) {
						g.drawOval(- r1 / 2, - r2, r1 * 3 / 2, r2 << 1);
						// Eight rotations of 0.698 radians (40°) spread the nine ellipses over a
						// full turn.
						if(i + 1 < 9) g.rotate(0.6981317007977318);
					}
					g.setTransform(tr);
				}
				break;
			case 9:
				{ // 五紋花
					ss = 0;
					t &= 0xf;
					int l = 16 * 5;
					Color col2 = col0, col3 = col1;
					int r1r = col2.getRed(), r1g = col2.getGreen(), r1b = col2.getBlue();
					int r2r = col3.getRed(), r2g = col3.getGreen(), r2b = col3.getBlue();
					r1 = r * 4/ 3;
					for(int i = 0; i < 5; i++) {
						// Each of the five rings is 16 frames apart in phase; e.g. t=0 and i=4
						// give level 204, a fully col1 ring with alpha 255-48=207.
						int level = (t + i * 16) * 256 / l;
						if(level < 160) g.setColor(col2);
						else if(level < 192) g.setColor(new Color((r2r * (level - 160) + r1r * (192 - level)) >> 5, (r2g * (level - 160) + r1g * (192 - level)) >> 5, (r2b * (level - 160) + r1b * (192 - level)) >> 5));
						else g.setColor(new Color(r2r, r2g, r2b, 255 - ((level - 192) << 2)));
						int r2 = (5 * level * r1) >> 10;
						g.setStroke(new BasicStroke(r2 * 0.2f + 1.3f));
						g.drawOval(_x - r2, _y - r2, r2 << 1, r2 << 1);
					}
				}
				break;
			case 10:
				{ // 五重ふろく飛行船弾
					ss = 0;
					t %= 192;
					int par1 = 2, par2 = 5;  
					double par3 = 0.7;
					double ang = Math.PI * 2 * t / 192;
					int a_num = 10;
					r1 = r * 5/ 4;
					int r3 = r1 / 5 + 1;
					double sx = 1, sy = 1;
					tr = g.getTransform();
					g.translate(_x, _y);
					g.rotate(Math.PI * t / 96);
					AffineTransform at1 = g.getTransform();
					for(int i = 0; i < a_num; i++) {
						double an1 = Math.PI * 2 * i / a_num + ang;
						// Ten dots trace a two-frequency closed curve, weighted 0.7 and 0.3, that
						// rotates with t.
						double c_x = (Math.cos(an1 * par1) * par3 + Math.cos(an1 * (par2 - par1)) * (1 - par3)) * sy, c_y = (Math.sin(an1 * par1) * par3 - Math.sin(an1 * (par2 - par1)) * (1 - par3)) * sy;
						double r4 = c_x * c_x + c_y * c_y;
						if(r4 < 0.3) g.setColor(col0);
						else if(r4 > 0.9) g.setColor(col1);
						else {
							// The squared distance from 0.3 to 0.9 maps linearly onto a 0..65536
							// blend weight (1.666667 = 1/0.6).
							int cl1 = (int)((r4 - 0.3) * 1.666667 * 65536);
							g.setColor(new Color(((col0.getRed() * (65536 - cl1) + col1.getRed() * cl1) >> 16),
								((col0.getGreen() * (65536 - cl1) + col1.getGreen() * cl1) >> 16),
								((col0.getBlue() * (65536 - cl1) + col1.getBlue() * cl1) >> 16)));
						}
						g.translate(c_x * r1, c_y * r1);
						g.fillOval(-r3, -r3, r3 << 1, r3 << 1);
						g.setTransform(at1);
					}
					g.setTransform(tr);
				}
				break;
			default:
				break;
			}
			// With ss=16 and frame=20 the phase is 4, so the ring has stroke size*12/10 and radius
			// half the size.
			if(ss != 0) {
				if(ss < 0) {
					g.setStroke(new BasicStroke((int)size * (16 - (frame & 0xf))/ 10));
					r1 = (int)size * (frame & 0xf) / 8;
				} else {
					g.setStroke(new BasicStroke((int)size * (ss - frame % ss) / 10));
					r1 = (int)size * (frame % ss) / 8;
				}
				g.setColor(col1);
				g.drawOval(_x - r1, _y - r1, r1 << 1, r1 << 1);
			}
			
			g.setStroke(bstroke);
		}
	}
	
	public boolean isEnable() { return true; }
	public void damage(int dmg, AttackField at) {
		// Hits from type 10 are ignored; the listed type pairs deal full damage, and all others
		// deal half, so 5 becomes 2.
		if(life <= 0 || at.type == 10) return;
		life -= (atfl.type == 1 && at.type == 3 ||
			atfl.type == 3 && at.type == 1 ||
			atfl.type == 6 && at.type == 7 ||
			atfl.type == 7 && at.type == 6 ||
			atfl.type == 8 && at.type == 9 ||
			atfl.type == 9 && at.type == 8 ||
			atfl.type == 7 && at.type == 8 ||
			atfl.type == 6 && at.type == 8 ||
			atfl.type == 3 && at.type == 9 ||
			atfl.type == 1 && at.type == 9) ? dmg : dmg >> 1;
		if(life <= 0) {
			dead();
		} else if(!stopFlag && (at.type == 12)) {
			// A type-12 hit freezes the shot in place with its attack disabled; move then ends it
			// after 50 frames.
			stopFlag = true;
			atfl.enable = false;
			x2 = y2 = 0;
			sapcnt = apcnt;
			apcnt = tp.time - 50;
		}
	}
	
	public void dead() {
		// A live flare is not deactivated but sent to time-30, where move's flare hold takes over.
		if(stopFlag || tp.attribute != 13) {
			active = false;
		} else {
			apcnt = tp.time - FLARE_SIZE - 12;
			// The check against tp.size keeps a second call from enlarging the flare again.
			if(tp.attribute == 13 && size <= tp.size) size *= FLARE_SIZE;
		}
		atfl.time = 3;
		flcnt = 0;
		life = 0;
		for(int i = 0; i < tp.effective; i ++) {
			double ang = Math.PI * 2 * Random.d(),
			sp = tp.efPrm1 * (Random.d() + 0.5);
			Effect e = new Effect(0, tp.effectSize, tp.effectTime, apc);
			e.apFirst(x, y, Math.cos(ang) * sp, Math.sin(ang) * sp);
			e.setColor1(tp.ec1, tp.ec2);
			e.setColor2(tp.ec3, tp.ec4);
			e.y3 = tp.efY3;
		}
		if(tp.deadWave >= 0) {
			apc.mySound.playWave(apc.wvid, 3, tp.deadWave, tp.wvAmp);
		}
		
		// Exploding shots stay active so their attack field lingers with radius explode while
		// move's dead branch waits for it to expire.
		if(tp.explode > 0) {
			atfl.time = 3;
			atfl.dmg = tp.dmg;
			atfl.d = tp.explode;
			atfl.type = tp.attribute;
			active = true;
			atfl.deadRequest = false;
			Effect ef = null;
			if(tp.attribute == 4) {
				ef = new Effect(7, tp.explode, 4, apc);
			} else if(tp.attribute == 6) {
				ef = new Effect(8, tp.explode, 30, apc);
			} else if(tp.attribute == 8) {
				ef = new Effect(12, tp.explode, 4, apc);
			} else if(tp.attribute == 7) {
				ef = new Effect(15, tp.explode, 4, apc);
			} else if(tp.attribute == 9) {
				ef = new Effect(18, tp.explode, 30, apc);
			} else if(tp.attribute == 12) {
				ef = new Effect(24, tp.explode, 10, apc);
			}
			if(ef != null) {
				ef.apFirst(x, y, 0, 0);
			}
		}
		if(tp.subTp != null) {
			if(tp.subNum <= 0) return;
			double iang = Random.d();
			// Children spread evenly around a random start angle, and each angle is passed on as
			// that child's roll offset.
			for(int i = 0; i < tp.subNum; i++) {
				Tama t = new Tama(tp.subTp);
				double ang = (iang + (double)i / tp.subNum) * Math.PI * 2;
				t.appear(x, y, tp.subV0 * Math.cos(ang), tp.subV0 * Math.sin(ang ), id, ang, apc, mcurrent);
			}
		}
	}

	public void attackHitted(MyObj2 o, AttackField at) {
		if(mcurrent != null) mcurrent.attackHitted(o, at);
		// Objects of type 0 with a different id kill shots whose rhit is below 1.
		if(o.type == 0) {
			if(tp.rhit < 1 && life > 0 && o.id != id) {
				dead();
			}
		}
		if(life <= 0 || o.life <= 0) return;
		if(o.type == 1) {
			if(tp.explode > 0) {
				dead();
				return;
			}
			// An object of type 1 is handled as another shot; an exploding shot simply detonates.
			Tama _o = (Tama)o;
			if(tp.rhit < 2 && _o.atfl.isDamageTo(this) && _o.life > 0) {
				atfl.resetDamageTo();
				_o.atfl.resetDamageTo();
			}
			// Both shots step back to their previous base positions, and the other shot is pushed
			// back only when rhit is 2 or more.
			_x = ox;
			_y = oy;
			if(tp.rhit >= 2) {
				_o._x = _o.ox;
				_o._y = _o.oy;
			}
			Effect st = new Effect(9, 36, 6, apc);
			st.setColor1(255, 255, 255);
			st.r2 = 4; st.g2 = 256;
			// This is the point where two circles of these sizes touch, nearer the smaller one.
			st.apFirst((int)((x * _o.size + _o.x * size) / (size + _o.size)), (int)((y * _o.size + _o.y * size) / (size + _o.size)), 0, 0);
		}
	}
	
	/**
	 * Sends the shot straight away from m at unchanged speed and hands ownership to m.
	 */
	public void reflect(MyChara m) {
		double vx = (x - m.x) * (1.0 / 65536.0), vy = (y - m.y) * (1.0 / 65536.0),
		l = 1 / Math.sqrt(vx * vx + vy * vy),
		r = Math.sqrt(x2 * x2 + y2 * y2);
		x2 = r * vx * l;
		y2 = r * vy * l;
		toRight = x2 >= 0;
		
		id = m.id;
		mcurrent = null;
		atfl.resetDamageTo();
		atfl.id = id;
		atfl.ccurrent = this;
		// Resetting the counter restarts the lifetime, the roll and the animation.
		apcnt = 0;
	}
}
