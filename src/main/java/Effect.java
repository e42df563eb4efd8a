/*
 * Short-lived visual effects: particles, expanding rings, text pop-ups, beams and death bursts,
 * each stepped once per frame and drawn relative to a camera. A caller builds an Effect with a
 * type, size and lifetime, optionally fills its colour fields, then calls apFirst, which positions
 * it, registers it with the applet, and may play a sound or spawn child effects. move advances the
 * frame counter, applies velocity and per-type physics, fires timed sounds, shakes or spawns, and
 * reports when the lifetime is over. draw uses the same time/mtime ratio to animate geometry, and
 * many types reuse the colour fields as extra numeric parameters.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * One class covers every effect kind; behaviour is chosen by switching on type in apFirst, move
 * and draw.
 */
class Effect extends MyObj {
	/**
	 * time counts frames since apFirst and mtime is the lifetime in frames; most drawing uses
	 * time/mtime as a 0 to 1 progress value.
	 */
	public int type, size, time, mtime;
	// 0 - dot
	// 1 - levelup
	// 2 - magic levelup
	// 3 - stop
	// 4 - damage
	public final static int DAMAGE_TIME = 20;
	// 5 - thunder
	public final static int CHARGE_TIME = 50;
	// 9 == 波っぽい感じ
	//100 == アイテムゲット
	public final static double DAMAGE_Y2 = -6;
	public final static double DAMAGE_Y3 = 0.6;
	/**
	 * Start/end fill colours (1,2) and start/end outline colours (3,4), which several types
	 * instead read as positions, offsets, easing modes, stroke widths or counts.
	 */
	public int r1, g1, b1, r2, g2, b2, r3, g3, b3, r4, g4, b4;
	/**
	 * Extra vertical acceleration added to y2 on every move, giving particles gravity.
	 */
	public double y3;

	/**
	 * Zeroes all colour parameters and y3, so any parameter a type needs must be set after
	 * construction, either before or after apFirst depending on whether apFirst or move reads it.
	 */
	public Effect(int type, int size, int mtime, AppletCapsule apc) {
		this.type = type;
		this.size = size;
		this.mtime = mtime;
		this.apc = apc;
		time = 0;
		y3  = r2  = g2  = b2  = r4  = g4  = b4  = 0;
		r1 = r3 = g1 = g3 = b1 = b3 = 0;
	}

	/**
	 * The parameters are handed to MyObj first, so x and y are already set when child effects
	 * below are spawned at them.
	 */
	public void apFirst(int px, int py, double vx, double vy) {
		super.apFirst(px, py, vx, vy);
		apc.applet.addEffect(this);
		switch (type) {
		case TYPE_LVUP:
			apc.mySound.playWave(apc.wvid, 1,2,1);
			break;
		case TYPE_MLVUP:
			apc.mySound.playWave(apc.wvid, 1,2,1);
			break;
		case TYPE_CHARGE:
			apc.mySound.playWave(apc.wvid, 3,1,1);
			break;
		case TYPE_ALTERIS_WARP:
			Effect eff;
			// Two rings expand at the source with ease-out (mode 2) while two shrink at the
			// destination stored in r1,g1 with ease-in (mode 1); widths 0x800 and 0x400 give 8 and
			// 4 pixel strokes after the divide by 256.
			eff = new Effect(TYPE_CIRCLE,size*12/5,mtime,apc);
			// setColor1 also writes r2 and g2, so the easing mode and stroke width must be
			// assigned after it or they would be overwritten.
			eff.setColor1(255,255,255,255,255,255);
			eff.r2 = 2;
			eff.g2 = 0x800;
			eff.apFirst(x,y,0,0);

			eff = new Effect(TYPE_CIRCLE,size*3,mtime,apc);
			eff.setColor1(192,224,255,192,224,255);
			eff.r2 = 2;
			eff.g2 = 0x400;
			eff.apFirst(x,y,0,0);

			eff = new Effect(TYPE_CIRCLE_D,size*12/5,mtime,apc);
			eff.setColor1(255,255,255,255,255,255);
			eff.r2 = 1;
			eff.g2 = 0x800;
			// r1 and g1 must already hold the destination in the same fixed-point world units as x
			// and y.
			eff.apFirst(r1,g1,0,0);
			eff = new Effect(TYPE_CIRCLE_D,size*3,mtime,apc);
			eff.setColor1(192,224,255,192,224,255);
			eff.r2 = 1;
			eff.g2 = 0x400;
			eff.apFirst(r1,g1,0,0);
			break;
		case TYPE_ENEMY_DEAD:
			apc.mySound.playWave(apc.wvid, 5,0,1.0);
			break;
		case TYPE_LIESE_DEAD:
			apc.mySound.playWave(apc.wvid, 1,3,1.0);
			break;
		case TYPE_LIESE_FINAL:
			apc.mySound.playWave(apc.wvid, 2, 5, 0.7);
			break;
		case TYPE_LIESE_FINAL2:
			apc.mySound.playWave(apc.wvid, 2, 6, 1.00);
			break;
		case TYPE_LIESE_UNLOCK:
		{
			Effect me;
			// The horizontal velocity argument picks the burst colour: 0 bluish, 1 greenish,
			// anything else reddish.
			final Color color = ((vx == 0) ? new Color(128,128,255) : 
				((vx == 1) ? new Color(128,255,128) :
				new Color(255,128,128)) );
			double x2 = 3, y2 = 0, num = 8, baseAngle = 0;
			for (int i=0;i<num;i++){
				me = new Effect(TYPE_DOT,18,30,apc);
				// Each dot starts with an extra upward push of 3 on top of the rotating radial
				// velocity.
				me.apFirst(x,y,x2,y2 - 3);
				baseAngle = x2;
				// Rotates the velocity by 45 degrees (0.707 is cos 45); starting at (3,0) the next
				// is about (2.12,2.12), so 8 steps cover a full circle.
				x2 = (x2 - y2)*0.707;
				y2 = (baseAngle + y2)*0.707;
				me.setColor1(Color.WHITE);
				me.setColor2(color);
				me.y3 = 0.3;
			}
			// Setting both to 1 makes the next move report the effect finished at once, leaving
			// only the spawned dots.
			mtime = time = 1;
			break;
		}
		case TYPE_MBOSS_DEAD:
		{
			double angle, r;
			Effect me;
			for (int i=0;i<30;i++){
				angle = Random.d()*Math.PI*2;
				// Speeds range 8 to 24, and i/3 grows the dot sizes from 10 to 19 across the 30
				// dots.
				r = 16*(Random.d()+0.5);
				me = new Effect(TYPE_DOT,10 + (i / 3),30,apc);
				me.apFirst(x,y,Math.cos(angle)*r,Math.sin(angle)*r);
				me.setColor1(255,255,255);
				me.setColor2(255,192,192);
			}
			apc.applet.camera.vibrate(12);
			break;
		}
		}
	}
	/**
	 * Sets start and end fill colours equal, giving a constant fill; the overloads below take
	 * separate start and end colours.
	 */
	public void setColor1(int r,int g,int b){
		r2 = r; r1 = r;
		g2 = g; g1 = g;
		b2 = b; b1 = b;
	}
	public void setColor1(Color c){
		r1 = r2 = c.getRed();
		g1 = g2 = c.getGreen();
		b1 = b2 = c.getBlue();
	}	public void setColor1(int r1,int g1,int b1,int r2,int g2,int b2){
		this.r1 = r1;
		this.g1 = g1;
		this.b1 = b1;
		this.r2 = r2;
		this.g2 = g2;
		this.b2 = b2;
	}
	public void setColor1(Color c1,Color c2){
		r1 = c1.getRed();
		g1 = c1.getGreen();
		b1 = c1.getBlue();
		r2 = c2.getRed();
		g2 = c2.getGreen();
		b2 = c2.getBlue();
	}
	/**
	 * Outline colour counterparts of setColor1, writing r3..b3 (start) and r4..b4 (end).
	 */
	public void setColor2(int r,int g,int b){
		r3 = r; r4 = r;
		g3 = g; g4 = g;
		b3 = b; b4 = b;
	}
	public void setColor2(Color c){
		r4 = r3 = c.getRed();
		g4 = g3 = c.getGreen();
		b4 = b3 = c.getBlue();
	}
	public void setColor2(int r3,int g3,int b3,int r4,int g4,int b4){
		this.r3 = r3;
		this.g3 = g3;
		this.b3 = b3;
		this.r4 = r4;
		this.g4 = g4;
		this.b4 = b4;
	}
	public void setColor2(Color c3,Color c4){
		r3 = c3.getRed();
		g3 = c3.getGreen();
		b3 = c3.getBlue();
		r4 = c4.getRed();
		g4 = c4.getGreen();
		b4 = c4.getBlue();
	}

	/**
	 * Called once per frame; returns true when time has reached mtime.
	 */
	public boolean move() {
		time++;
		// Positions are 16.16 fixed point, so a velocity of 1.0 moves one pixel, i.e. 0x10000
		// units, per frame.
		x += (int)(x2 * 0x10000);
		y += (int)(y2 * 0x10000);
		y2 += y3;
		switch(type){
		case TYPE_DAMAGE:
			// Non-negative numbers fall with extra gravity; negative numbers rise no faster than 2
			// per frame and stop drifting sideways.
			if (size >= 0){
				y2 += DAMAGE_Y3;
			} else {
				if (y2 < -2) y2 = -2;
				x2 = 0;
			}
			break;
		case TYPE_MBOSS_DEAD:
			// Frame 40 is also where draw starts showing the burst for this type.
			if (time == 40){
				apc.mySound.playWave(apc.wvid, 5,10,1);
				apc.applet.camera.vibrate(20); 
			}
			break;
		case TYPE_BOSS_DEAD:
			// Shakes the camera every frame for the whole lifetime, with stronger one-off shakes
			// at the bursts.
			apc.applet.camera.vibrate(8);
			if (time == 24 || time == 48){
				double angle, r;
				Effect me;
				for (int i=0;i<50;i++){
					angle = Random.d()*Math.PI*2;
					r = 16*(Random.d()+0.5);
					me = new Effect(TYPE_DOT,10 + (i / 3),30,apc);
					me.apFirst(x,y,Math.cos(angle)*r,Math.sin(angle)*r);
					me.setColor1(255,255,255);
					me.setColor2(255,192,192);
				}
				apc.applet.camera.vibrate(20); 
			}
			// Frame 64 matches the point where draw starts the spiral burst for this type.
			if (time == 64){
				apc.mySound.playWave(apc.wvid, 5,1,1);
				apc.applet.camera.vibrate(40); 
			}
			break;
		case TYPE_DOT:
			x2 *= 0.99;
			y2 *= 0.99;
			break;
		case TYPE_LVUP:
		case TYPE_MLVUP:
			y2 *= 0.98;
			break;
		case TYPE_ENEMY_APPEAR:
			// Runs on every move where time has reached mtime, normally the final frame.
			if (time >= mtime) apc.applet.randomDot(x,y,
				Color.WHITE,Color.BLACK,
				Color.WHITE,Color.BLACK,10,30, 8,6, 0);
			break;
		case TYPE_THUNDER:
			if (time == 1) {
				// b3 is the remaining branching budget: with b3=100 this spawns 5 to 9 children,
				// each with b3 halved, so the count drops to 0 after a few generations and the
				// recursion stops.
				int count = (int)((b3) * (1 + Random.d()) * 0.05);
				int summ = b3 / 2;
				for (int i=0;i<count;i++){
					Effect me = new Effect(TYPE_THUNDER,size,mtime,apc);
					me.setColor1(r1,g1,b1,r2,g2,b2);
					me.setColor2((int)((Random.d() - 0.5) * size * 2),
						(int)((Random.d() - 0.5) * size * 2), summ, 0, 0, 0);
					// Children start at this segment's far end, r3 and g3 being pixel offsets
					// shifted into fixed point.
					me.apFirst(x + (r3<<16),y + (g3<<16),0,0);
				}
			}
			break;
		case TYPE_ALTERIS_WARP:
			// The else means that with mtime 1 only the start sound plays.
			if (time == 1){
				apc.mySound.playWave(apc.wvid, 3, 10, 0.8);
			} else
			if (time == mtime){
				apc.mySound.playWave(apc.wvid, 5, 9, 1.0);
			}
			break;
		case TYPE_GLOW2:
			if (time >= mtime){
				apc.applet.flashField(240);
			}
			break;
		}
		// Checked after all per-type work, so the final frame's spawns and sounds still happen.
		return (time >= mtime);
	}

	/**
	 * Type codes for the switch statements; gaps between them are unused values.
	 */
	public final static int TYPE_DOT    = 0;
	public final static int TYPE_LVUP   = 1;
	public final static int TYPE_MLVUP  = 2;
	public final static int TYPE_STOP   = 3;
	public final static int TYPE_DAMAGE = 4;
	public final static int TYPE_THUNDER = 5;
	public final static int TYPE_CHARGE = 6;
	public final static int TYPE_EXPLODE = 7;
	public final static int TYPE_L_EXPLODE = 8;
	public final static int TYPE_CIRCLE  = 9;
	public final static int TYPE_CIRCLE_D= 10;
	public final static int TYPE_CIRCLE_CF= 11;
	public final static int TYPE_LUNA_EXPLODE = 12;
	public final static int TYPE_GLOW1   = 13;
	public final static int TYPE_GLOW2   = 14;
	public final static int TYPE_DARK_EXPLODE  = 15;
	public final static int TYPE_WARP_LINE  = 16;
	public final static int TYPE_WARP_CIRCLE  = 17;
	public final static int TYPE_SOL_EXPLODE  = 18;
	public final static int TYPE_ALTERIS_WARP  = 19;
	public final static int TYPE_CIRCLE_S   = 20; // can be filled
	public final static int TYPE_DEVILDRAIN_DRAIN   = 21;
	public final static int TYPE_STORM              = 22;
	public final static int TYPE_ERBALL             = 23;
	public final static int TYPE_ST_EXPLODE = 24;
	public final static int TYPE_TAILWAVE = 25;
	public final static int TYPE_C_EXPLODE = 26;
	public final static int TYPE_ENEMY_APPEAR = 49;
	public final static int TYPE_LIESE_DEAD = 50;
	public final static int TYPE_ENEMY_DEAD = 51;
	public final static int TYPE_MBOSS_DEAD = 52;
	public final static int TYPE_BOSS_DEAD = 53;
	public final static int TYPE_LIESE_MGET = 100;

	public final static int ENEMY_DEAD_TIME = 12;
	public final static int ENEMY_APPEAR_TIME = 50;
	public final static Color ENEMY_DEAD_COLOR = new Color(255,0,64,192);
	public final static int TYPE_LIESE_FINAL = 101;
	public final static int TYPE_LIESE_FINAL2 = 102;
	public final static int TYPE_LIESE_UNLOCK = 103;

	/**
	 * Gradient stop fractions shared by the TAILWAVE paint: first colour at the start, second at
	 * the end.
	 */
	public final static float[] LGP_L = {0f,1f};

	/**
	 * Converts the fixed-point position to screen pixels, draws per type, and restores the stroke
	 * at the end so later drawing is unaffected.
	 */
	public void draw(Camera ic) {
		// Subtracting the camera origin before the shift gives the on-screen pixel position.
		int x = ((this.x - ic.x) >> 16);
		int y = ((this.y - ic.y) >> 16);
		Graphics2D g = ic.graphics;
		final Stroke ss = g.getStroke();
		switch(type){
		case TYPE_DOT:
		{
			// Radius shrinks linearly from size to 0; colours blend linearly from the start to the
			// end value over the lifetime.
			int r = size * (mtime - time) / mtime;
			// Color throws if a blended component leaves 0 to 255; the handler prints the raw
			// colours and blended values instead of failing the frame.
			try {
			g.setColor(new Color(
				(r1*(mtime-time)+r2*time)/mtime,
				(g1*(mtime-time)+g2*time)/mtime,
				(b1*(mtime-time)+b2*time)/mtime));
			g.fillOval(x - r, y - r, r * 2, r * 2);
			g.setColor(new Color(
				(r3*(mtime-time)+r4*time)/mtime,
				(g3*(mtime-time)+g4*time)/mtime,
				(b3*(mtime-time)+b4*time)/mtime));
			// Integer division gives an outline of 0 width once r drops below 8.
			g.setStroke(new BasicStroke(r/8));
			g.drawOval(x - r, y - r, r * 2, r * 2);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.print(r1 + "," + g1 + "," + b1 + ":");
				System.out.print(r2 + "," + g2 + "," + b2 + ":");
				System.out.print(r3 + "," + g3 + "," + b3 + ":");
				System.out.print(r4 + "," + g4 + "," + b4 + ":");
			System.out.println(time+"/"+mtime);
			System.out.println(((r1*(mtime-time)+r2*time)/mtime)+", "+((g1*(mtime-time)+g2*time)/mtime)
				+", "+((b1*(mtime-time)+b2*time)/mtime));
			System.out.println(((r3*(mtime-time)+r4*time)/mtime)+", "+((g3*(mtime-time)+g4*time)/mtime)
				+", "+((b3*(mtime-time)+b4*time)/mtime));
			}
			break;
		}
		case TYPE_LVUP:
		{
			final Color[] color = {Color.RED,Color.YELLOW,Color.GREEN,
				new Color(0,255,255),Color.BLUE,new Color(255,0,255)};
			// Colour changes every 4 frames; color[a] stays in range only while time is below 24.
			int a = time >> 2;
			final Font f = new Font("SansSerif", Font.BOLD, 20);
			g.setFont(f);
			g.setColor(color[a]);
			// Two copies each at (+1,+1) and (-1,-1) around the final position form an outline in
			// one colour, then the centre copy uses the next colour, wrapping with %6.
			g.drawString("LEVEL UP!",x - 44, y + 9);
			g.drawString("LEVEL UP!",x - 44, y + 9);
			g.drawString("LEVEL UP!",x - 46, y + 7);
			g.drawString("LEVEL UP!",x - 46, y + 7);
			g.setColor(color[(a+1) % 6]);
			g.drawString("LEVEL UP!",x - 45, y + 8);
			break;
		}
		case TYPE_MLVUP:
		{
			final Color c = new Color(64,0,192);
			g.setFont(new Font("SansSerif", Font.BOLD, 14));
			g.setColor(c);
			g.drawString("MAGIC LEVEL UP!",x - 54, y + 9);
			g.drawString("MAGIC LEVEL UP!",x - 54, y + 9);
			g.drawString("MAGIC LEVEL UP!",x - 56, y + 7);
			g.drawString("MAGIC LEVEL UP!",x - 56, y + 7);
			// Bit 4 of time flips the text colour every 4 frames.
			g.setColor(((time & 4) == 0) ? new Color(128,128,255) : new Color(0,255,255));
			g.drawString("MAGIC LEVEL UP!",x - 55, y + 8);
			break;
		}
		case TYPE_STOP:
			Effect.drawStop(g,x,y,size,time,mtime);
			break;
		case TYPE_DAMAGE:
			// Digit count from the magnitude: -57 gives 2, 150 gives 3; the x offset moves left 4
			// pixels per digit.
			int digit = ( ( ((size < 100) && (size > -100)) ?
				(((size < 10) && (size > -10)) ? 1 : 2) : 3) );
			// Positive values draw with number style 2; negatives draw the absolute value with
			// style 6.
			if (size >= 0) MyImage.drawNumber(size, digit, false, g, null, x - 4 * digit, y - 6,
				apc.imid, 0, 2, MainApplet.NUMBER_SPAN[2]);
			else MyImage.drawNumber(-size, digit, false, g, null, x - 4 * digit, y - 6,
				apc.imid, 0, 6, MainApplet.NUMBER_SPAN[6]);
			break;
		case TYPE_THUNDER:
		{
			// r3,g3 are the pixel offset of the segment end, matching where move spawns children;
			// a 5 pixel line in colour 2 sits under a 3 pixel core in colour 1.
			int sz2x = x+r3;
			int sz2y = y+g3;
			final Stroke s1 = new BasicStroke(5f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL);
			final Stroke s2 = new BasicStroke(3f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL);
			g.setColor(new Color(r2,g2,b2));
			g.setStroke(s1);
			g.drawLine(x, y, sz2x, sz2y);
			g.setColor(new Color(r1,g1,b1));
			g.setStroke(s2);
			g.drawLine(x, y, sz2x, sz2y);
			break;
		}
		case TYPE_CHARGE:
		{
			// Eight dots spiral inward: orbit radius falls from size to 0, dot diameter from about
			// 5/12 size to 1, and the angle reaches about 15.71 radians (2.5 turns) with quadratic
			// acceleration.
			double pos = (double)time / mtime;
			int osize = size * 5 / 12;
			int r = osize + 1 - (int)(pos * pos * osize);
			double angle = pos * pos * 15.7078125;
			double r2 = (int)(size * (1 - pos));
			// The centre is offset horizontally by the product r1*b1 and vertically by g1.
			int x2 = x + r1*b1;
			int y2 = y + g1;
			double rx2 = Math.cos(angle) * r2;
			double ry2 = Math.sin(angle) * r2;
			g.setColor(Color.WHITE);
			for (int i=0;i<8;i++){
				g.fillOval(x2 + (int)rx2 - r/2,y2 + (int)ry2 - r/2,r,r);
				double rx3 = rx2; // rotate
				rx2 = (rx2 - ry2)*0.707;
				ry2 = (rx3 + ry2)*0.707;
			}
			break;
		}
		case TYPE_EXPLODE:
		{
			g.setColor(Color.WHITE);
			int r = size;
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_ST_EXPLODE:
		{
			g.setColor(Color.GRAY);
			int r = size;
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_DARK_EXPLODE:
		{
			g.setColor(Color.BLACK);
			int r = size;
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_L_EXPLODE:
		{
			double pos = 1 - (double)time / mtime;
			// With pos the remaining fraction: halfway pos is 0.5, giving radius 0.9375 size and
			// alpha 127.
			int r = (int)((1 - pos * pos * pos * pos) * size);
			g.setColor(new Color(255,255,255,(int)(255 * pos)));
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_C_EXPLODE:
		{
			g.setColor(new Color(r1,g1,b1));
			int r = size;
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_CIRCLE:
		{
			double pos = (double)time / mtime;
			// Easing chosen by r2: 0 linear, 1 quadratic in, 2 quadratic out, 3 cubic in, 4 cubic
			// out, any other value linear.
			double pos2 = (r2 == 0) ? pos :
				( (r2 == 1) ? pos * pos :
				( (r2 == 2) ? 1 - (1 - pos) * (1 - pos) :
				( (r2 == 3) ? pos * pos * pos :
				( (r2 == 4) ? 1 - (1 - pos) * (1 - pos) * (1 - pos) : pos ) ) ) );
			int r = (int)(pos2 * size);
			// Fully opaque until 30% progress, then alpha (1-pos)*330, which is 231 at 0.3 and 0
			// at the end.
			g.setColor(new Color(r1,g1,b1,(pos > 0.3) ? (int)((1 - pos) * 330) : 255));
			// g2 is the stroke width times 256 (0.00390625 is 1/256); a negative g2 fills the
			// circle instead.
			if (g2 >= 0) {
				g.setStroke(new BasicStroke((float)(g2 * 0.00390625)));
				g.drawOval(x - r, y - r, r * 2, r * 2);
			} else g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_CIRCLE_D:
		{
			double pos = (double)time / mtime;
			// Same easings reversed, so the radius shrinks from size to 0 while alpha rises from 0
			// to 255.
			double pos2 = 1 - ((r2 == 0) ? pos :
				( (r2 == 1) ? pos * pos :
				( (r2 == 2) ? 1 - (1 - pos) * (1 - pos) :
				( (r2 == 3) ? pos * pos * pos :
				( (r2 == 4) ? 1 - (1 - pos) * (1 - pos) * (1 - pos) : pos ) ) ) ) );
			int r = (int)(pos2 * size);
			g.setColor(new Color(r1,g1,b1,(int)(pos * 255)));
			if (g2 >= 0) {
				g.setStroke(new BasicStroke((float)(g2 * 0.00390625)));
				g.drawOval(x - r, y - r, r * 2, r * 2);
			} else g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_CIRCLE_CF:
		{
			double pos = (double)time / mtime;
			double pos2 = (r2 == 0) ? pos :
				( (r2 == 1) ? pos * pos :
				( (r2 == 2) ? 1 - (1 - pos) * (1 - pos) :
				( (r2 == 3) ? pos * pos * pos :
				( (r2 == 4) ? 1 - (1 - pos) * (1 - pos) * (1 - pos) : pos ) ) ) );
			int r = (int)(pos2 * size);
			// Hue advances 0.04 per frame, a full cycle every 25 frames; the fade alpha is packed
			// into the top byte of the ARGB value.
			g.setColor(new Color(Color.HSBtoRGB(0.04f * time,1,1)&0xffffff | ( ((pos > 0.3) ? (int)((1 - pos) * 330) : 255) << 24), true ) );
			if (g2 >= 0) {
				g.setStroke(new BasicStroke((float)(g2 * 0.00390625)));
				g.drawOval(x - r, y - r, r * 2, r * 2);
			} else g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_LUNA_EXPLODE:
		{
			g.setColor(Color.YELLOW);
			int r = size;
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_WARP_LINE:
		{
			double pos = (double)time / mtime;
			// Half-width shrinks from size to 0 while height grows to 20 size, with the oval's
			// bottom edge staying at y.
			int wd = (int)((1 - pos) * size);
			int ht = (int)(pos * 20 * size);
			g.setColor(Color.WHITE);
			g.fillOval(x - wd,y - ht,wd * 2,ht);
			break;
		}
		case TYPE_WARP_CIRCLE:
		{
			// Radius grows linearly to size by half the lifetime, then holds; mtime 20, size 30,
			// time 5 gives 15.
			int r = ((time * 2 < mtime) ? time * 2 : mtime) * size / mtime;
			g.setColor( Color.WHITE );
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_GLOW1:
		{
			final double pos = (double)time / mtime;
			// r is the spin angle of the eight blobs and r2 their orbit radius, which peaks at
			// size at half time and is 0 at both ends; local names hide the fields.
			final double r3 = pos * 0.4 + pos * pos;
			double r = 6 * r3;
			// Blob half-width grows until 70% progress (0.08 size there) then shrinks to 0.008
			// size; after 70% the half-height grows instead, reaching about 3.3 size at the end,
			// stretching blobs vertically.
			final int aa = (int)( ((pos < 0.7) ? (0.5 - (0.7 - pos) * (0.7 - pos)) * 2
				: (0.1 - (0.7 - pos) * (0.7 - pos)) * 10 ) * size * 0.08 );
			final int bb = (pos < 0.7) ? aa : (int)( (1 + 5000 * (0.7 - pos) * (0.7 - pos) * (0.7 - pos) * (0.7 - pos)) * size * 0.08 );
			final double r2 = (0.25 - (pos - 0.5) * (pos - 0.5)) * 4*size;
			g.setColor(Color.WHITE);
			for (int i=0;i<8;i++){
				double angle = r + Math.PI/4 * i;
				// The 0.3 factor flattens the orbit into an ellipse.
				g.fillOval(x + (int)(Math.cos(angle)*r2) - aa, y + (int)(Math.sin(angle)*r2*0.3) - bb, aa * 2, bb * 2);
			}
			break;
		}
		case TYPE_GLOW2:
		{
			double pos = (double)time / mtime;
			// r1 caps the number of beam layers; each later layer is drawn 0.1 earlier in progress
			// and the loop ends once that goes negative.
			for (int i=0;i<r1;i++){
				final int aa = (int)( (0.15 * pos + 0.85 * pos * pos * pos * pos) * size );
				g.setColor(new Color(0,255,255));
				// The 10000 pixel height makes a full-screen vertical beam whose half-width grows
				// slowly then sharply (quartic term).
				g.fillRect(x - aa, y - 5000, aa * 2, 10000);
				if (aa > 4){
					final int bb = aa - 4;
					g.setColor(Color.WHITE);
					g.fillRect(x - bb, y - 5000, bb * 2, 10000);
					// Adds a random white streak 5 to 5+0.2 size wide within about 2 size of the
					// centre, changing every frame.
					g.fillRect(x - (int)((Random.d() - 0.5) * size * 4), y - 5000, (int)(Random.d() * size * 0.2 + 5), 10000);
				}
				if ((pos -= 0.1) < 0) break;
			}
			break;
		}
		case TYPE_SOL_EXPLODE:
		{
			final double pos = (double)time / mtime;
			// Fill radius peaks at size at half time and returns to 0 at the end.
			final int aa = (int)( (0.25 - (0.5 - pos) * (0.5 - pos)) * 4 * size );
			g.setColor(new Color(255,128,0));
			g.fillOval(x - aa, y - aa, aa * 2, aa * 2);
			// Before half time this equals the fill radius; after it the signed square adds, so
			// the ring keeps growing to 2 size at the end.
			final int bb =(int)( (0.25 - Math.abs(0.5 - pos) * (0.5 - pos)) * 4 * size );
			g.setColor(new Color(255,224,160));
			// Ring width falls from 0.2 size to 0.1 size over the first half, then stays.
			g.setStroke(new BasicStroke((float)( ((pos > 0.5) ? 0.1 : (1 - pos) * 0.2) * size )));
			g.drawOval(x - bb, y - bb, bb * 2, bb * 2);
			break;
		}
		case TYPE_ALTERIS_WARP:
		{
			final double pos = (double)time / mtime;
			final Color c = new Color(192,224,255);
			final Stroke s = new BasicStroke(4);
			final AffineTransform af = g.getTransform();
			g.translate(x, y);
			// Translates to the source and rotates so the positive x axis points toward the
			// destination held in r1,g1.
			g.rotate(Math.atan2(g1 - this.y,r1 - this.x));
			// Multiplying by 1/2^32 turns squared fixed-point deltas into squared pixels, so dst
			// is the pixel distance.
			final int dst = (int)Math.sqrt((1/4294967296d) * (r1 - this.x) * (r1 - this.x)
				+ (1/4294967296d) * (g1 - this.y) * (g1 - this.y));
			// Tail and head follow logistic curves centred at 80% and 60% progress, so a streak
			// leaves the source near 0 and arrives at about 0.99 dst by the end.
			final int r5 = (int)( dst / (1 + Math.exp(-24 * (pos - 0.8))) );
			// Streak half-thickness is 3 or 4 pixels.
			final int r = 3 + (int)(Math.abs((pos - 0.5)*3));
			g.setColor(Color.WHITE);
			g.fillOval(r5 - 3,-r,(int)( dst / (1 + Math.exp(-24 * (pos - 0.6))) ) - r5 + 6,r*2);
			g.setTransform(af);
			// Source circle shrinks as 1-pos² while the destination circle grows as pos².
			final int aa = (int)( (1 - pos*pos) * size );
			g.setStroke(s);
			g.setColor(Color.WHITE);
			g.fillOval(x - aa, y - aa, aa * 2, aa * 2);
			g.setColor(c);
			g.drawOval(x - aa, y - aa, aa * 2, aa * 2);
			final int bb = (int)( pos * pos * size);
			g.setColor(Color.WHITE);
			// Subtraction binds tighter than the shift, so this converts the destination to screen
			// pixels like x and y.
			g.fillOval((r1 - ic.x >> 16) - bb, (g1 - ic.y >> 16) - bb, bb * 2, bb * 2);
			g.setColor(c);
			g.drawOval((r1 - ic.x >> 16) - bb, (g1 - ic.y >> 16) - bb, bb * 2, bb * 2);
			break;
		}
		case TYPE_CIRCLE_S:
		{
			int r = size;
			g.setColor(new Color(r1,g1,b1));
			if (g2 >= 0) {
				g.setStroke(new BasicStroke((float)(g2 * 0.00390625)));
				g.drawOval(x - r, y - r, r * 2, r * 2);
			} else g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_DEVILDRAIN_DRAIN:
		{
			double pos = (double)time / mtime;
			int r = (int)((1 - pos) * size);
			// Slides from the pixel-unit world point r2,g2 to this effect's position along a pos²
			// curve.
			int sx = (int)(x * pos * pos + (r2 - (ic.x >> 16)) * (1 - pos * pos));
			int sy = (int)(y * pos * pos + (g2 - (ic.y >> 16)) * (1 - pos * pos));
			// Starts as invisible white and ends darker and half transparent; at pos 0.5 c is 63,
			// giving grey 129 with alpha 63.
			int c = (int)(pos * 127);
			g.setColor( new Color((255 - c * 2),(255 - c * 2),(255 - c * 2),c ) );
			g.fillOval(sx - r, sy - r, r * 2, r * 2);
			break;
		}
		case TYPE_STORM:
		{
			double pos = (double)time / mtime;
			// Two full loops around the position on an ellipse with pixel radii r3 (horizontal)
			// and g3 (vertical).
			double pos2 = pos * Math.PI * 4;
			final Color c = new Color(r1,g1,b1,r2);
			final int sx = x+(int)(Math.sin(pos2)*r3);
			final int sy = y+(int)(Math.cos(pos2)*g3);
			final int r = size;
			// r2 is the alpha, held for the first half and then faded linearly to 0.
			g.setColor(new Color(r1,g1,b1,(pos<0.5) ? r2 : (int)(r2*2*(1-pos))));
			g.fillOval(sx - r, sy - r, r * 2, r * 2);
			break;
		}
		case TYPE_ERBALL:
		{
			double pos = (double)time / mtime;
			final Color c = new Color(r1,g1,b1);
			// Grows linearly to size over the first 5%, then shrinks quadratically; at 5% the 1.08
			// factor gives about 0.975 size, nearly matching.
			int r = (pos < 0.05) ? (int)(size*pos*20) : (int)(size*(1 - pos)*(1 - pos)*1.08);
			g.setColor(c);
			g.fillOval(x - r, y - r, r * 2, r * 2);
			break;
		}
		case TYPE_TAILWAVE:
		{
			double pos = (double)time / mtime;
			// Same easing modes as the circle types, selected by r2.
			pos = (r2 == 0) ? pos :
				( (r2 == 1) ? pos * pos :
				( (r2 == 2) ? 1 - (1 - pos) * (1 - pos) :
				( (r2 == 3) ? pos * pos * pos :
				( (r2 == 4) ? 1 - (1 - pos) * (1 - pos) * (1 - pos) : pos ) ) ) );
			AffineTransform af = g.getTransform();
			g.translate(x,y);
			// b2 is the rotation in radians times 65536.
			g.rotate(b2 / 65536.0);
			g.setStroke( new BasicStroke((float)(g2 * 0.00390625)));
			final Color[] colors = {new Color(r1,g1,b1,(pos < 0.5) ? 255 : (int)((1 - pos) * 2 * 255)),
				new Color(r1,g1,b1,0)};
			// Horizontal gradient from colour 1 at 0.8 size to fully transparent; the opaque end
			// fades out during the second half.
			g.setPaint(new LinearGradientPaint(size*0.8f,0f,(float)(-size*(r3/65536.0*pos+0.25*(1-pos))+size)*0.5f,0f,LGP_L,colors,MultipleGradientPaint.CycleMethod.NO_CYCLE));
			int h = (int)((pos+4)*size*0.2);
			// r3/65536 is the fraction of size the oval spans, its right edge at size; its
			// half-height grows from 0.8 size to size.
			g.drawOval((int)(size - size*r3/65536.0),-h,(int)(size*r3/65536.0),2*h);
			g.setTransform(af);
			break;
		}
		case TYPE_ENEMY_APPEAR:
		{
			final double pos = (double)time/mtime;
			// Orb radius is a quarter of size until 80% progress, then shrinks to a sixteenth by
			// the end; the local size hides the field.
			int size = (int)(this.size * 0.25 * ((pos < 0.8) ? 1 : ((1 - pos)*3.75 + 0.25)));
			// Orb count grows with size: size 80 gives 5 orbs.
			int num = (int)(3 + this.size * 0.025);
			// Orbs start at 0.9 size from the centre and converge to it, spinning faster as the
			// quadratic angle grows.
			double p2 = (1 - pos * pos * pos) * 0.9;
			double angle = pos * pos * Math.PI * 4;
			g.setColor(ENEMY_DEAD_COLOR);					
			for (int i=0;i<num;i++){
				double sx = angle + (Math.PI*2)*i/num;
				int sx2 = x + (int)(Math.cos(sx) * this.size * p2);
				int sy2 = y + (int)(Math.sin(sx) * this.size * p2);
				int psx3 = sx2 - size, psy3 = sy2 - size;
				g.fillOval(psx3, psy3, size*2, size*2);
			}
			break;
		}
		case TYPE_LIESE_DEAD:
		{
			// Overrides the lifetime to 104 frames on every draw.
			mtime = 36*3 - 4;
			// Three waves follow the same spiral, each 16 frames behind the previous; waves not
			// started yet are skipped.
			int i = time;
			g.setColor(ENEMY_DEAD_COLOR);
			for (int l=0;l<3;l++){
				if (i < 0) break;
				// All waves share a size based on time, 20 at the start and 0 from frame 60; time
				// 20 gives 17.
				int size = ((36 * 100) - time*time) / 180;
				if (size > 0) {
					double v = i * 0.15;
					int sx = (int)(i * 5 * Math.cos(v));
					int sy = (int)(i * 5 * Math.sin(v));
					for (int j=0;j<4;j++){
						int s2 = sx;
						g.fillOval(x + sx - size, y + sy - size, size*2, size*2);
						// Rotates the offset by 90 degrees so each wave draws four symmetric
						// copies.
						sx = -sy;
						sy = s2;
					}
				}
				i -= 16;
			}
			break;
		}
		case TYPE_ENEMY_DEAD:
		{
			double pos = (double)time/mtime;
			// Four orbs spiral out to 8 size while shrinking from 2 size to 0.
			int r = (int)((this.size << 1) * (1 - pos*pos));
			int sx = (int)(this.size * 8 * pos * Math.cos(pos*3));
			int sy = (int)(this.size * 8 * pos * Math.sin(pos*3));
			g.setColor(ENEMY_DEAD_COLOR);
			for (int j=0;j<4;j++){
				int s2 = sx;
				g.fillOval(x + sx - r, y + sy - r, r * 2, r * 2);
				sx = -sy;
				sy = s2;
			}
			break;
		}
		case TYPE_MBOSS_DEAD:
		{
			if (time > 40) {
				// Animates only after frame 40, normalising progress over the remaining frames.
				double pos = (double)(time - 40) / (mtime - 40);
				int r = (int)(this.size * (1 - pos * pos));
				double t = (1 - (1 - pos)*(1 - pos)) * this.size * 8;
				double sx = (int)(t * Math.cos(pos * 9.2));
				double sy = (int)(t * Math.sin(pos * 9.2));
				g.setColor(ENEMY_DEAD_COLOR);
				for (int j=0;j<6;j++){
					double s2 = sx;
					g.fillOval(x + (int)sx - r, y + (int)sy - r, r * 2, r * 2);
					// Rotates by 60 degrees (cos 0.5, sin 0.866), giving six copies.
					sx = s2 * 0.5 - sy * 0.8660254;
					sy = s2 * 0.8660254 + sy * 0.5;
				}
			}
			break;
		}
		case TYPE_BOSS_DEAD:
		{
			if (time > 64) {
				// Animates only after frame 64, after the dot bursts from move.
				double pos = (double)(time - 64) / (mtime - 64);
				int r = (int)(this.size * (1 - pos * pos));
				double t = pos * this.size * 10;
				int sx = (int)(t * Math.cos(pos * 9.6));
				int sy = (int)(t * Math.sin(pos * 9.6));
				g.setColor(ENEMY_DEAD_COLOR);
				for (int j=0;j<8;j++){
					int s2 = sx;
					g.fillOval(x + sx - r, y + sy - r, r * 2, r * 2);
					// Rotates by 45 degrees, truncating to int each step, for eight copies.
					sx = (int)((s2 - sy) * 0.707);
					sy = (int)((s2 + sy) * 0.707);
				}
			}
			break;
		}
		// ----- Liese -----
		case TYPE_LIESE_FINAL:
		{
			int x2 = x + r1 * b1;
			int y2 = y + g1;
			// Rings start every 12 frames and each shrinks over 30; mtime 78 gives 5 rings.
			int num = (mtime - 18) / 12;
			for (int i=0;i<num;i++){
				// Ring i is active while 30+12i-time lies in 0..30; later rings have larger
				// values, so the loop breaks at the first one still waiting.
				int time2 = 30 + i * 12 - time;
				if (time2 < 0) continue;
				if (time2 > 30) break;
				int size = (this.size * time2) / 30;
				// Smaller rings get more opaque and more blue: alpha 255 and blue 240 at the
				// centre, 15 and 30 at full size.
				g.setColor(new Color(240,255,240-7*time2,255-8*time2));
				g.fillOval(x2 - size, y2 - size, size*2, size*2);
			}
			break;
		}
		case TYPE_LIESE_MGET:
			// The magnitude of r1 and whether it is non-negative are passed on separately.
			int dd = this.r1;
			MagicItem.drawMagicItem(ic,g1,b1,(dd > 0) ? dd:-dd, (dd >= 0), false, apc);
			break;
		case TYPE_LIESE_FINAL2:
		{
			int x2 = x + r1 * b1;
			int y2 = y + g1;
			double posbase = (double)time / mtime;
			// A white 20 degree wedge at a random angle each frame, its radius growing from half
			// size to size.
			int r = (int)(size * (posbase + 1) * 0.5);
			g.setColor(Color.WHITE);
			g.fillArc(x2 - r,y2 - r,r*2,r*2,(int)(Random.d()*360),20);
			if (posbase > 0.5) {
				double pos = 1 - posbase;
				// After half time a ring grows from 0 to 1.2 size while its alpha rises to 240 and
				// its stroke thins from 6 to 1.
				double pos2 = (0.25 - pos * pos) * 4;
				g.setColor(new Color(255,255,255,(int)(pos2 * 240)));
				g.setStroke( new BasicStroke((float)(6 - pos2 * 5)));
				int r6 = (int)((0.125 - pos * pos * pos) * 8 * size * 1.2);
				g.drawOval(x2 - r6, y2 - r6, r6*2, r6*2);
			}
			break;
		}
		}
		// Restores the stroke saved at the start; cases that change the transform restore it
		// themselves.
		g.setStroke(ss);
	}
	/**
	 * Static so the stop animation can be drawn without an Effect instance.
	 */
	public static void drawStop(Graphics2D g,int x,int y,int size,int time,int mtime) {
		final double pos = (double)time / mtime;
		final Color c = new Color(128,128,128);
		int si = size;
		// Whole-number half of mtime, so the white flash appears on exactly one frame.
		if (time == mtime/2){
			g.setColor(Color.WHITE);
			g.fillOval(x - si, y - si, si * 2, si * 2);
		}
		int aa = (pos >= 0.5) ? 1 : 0;
		// Before half time six white dots spiral out from the centre to radius size; afterwards
		// they stay fixed in grey.
		double dst = (aa == 1) ? 0 : ((pos - 0.5) * 20);
		double r6 = (aa == 1) ? size : (pos * 2 * size);
		// Dot radius is a quarter of size until 90% progress, then shrinks linearly to 0.
		final int r = (int)(size * ((pos < 0.9) ? 0.25 : ((1 - pos) * 2.5) ) );
		double dax = Math.cos(dst)*r6;
		double day = Math.sin(dst)*r6;
		for (int i=0;i<6;i++){
			g.setColor( (aa == 1) ? c : Color.WHITE);
			g.fillOval(x - (int)dax - r, y - (int)day - r, r * 2, r * 2);
			double dax2 = dax;
			// Rotates the offset by 60 degrees (0.866 is sin 60) for six evenly spaced dots.
			dax = dax2*0.5 - day*0.866;
			day = dax2*0.866 + day*0.5;
		}
	}
}
