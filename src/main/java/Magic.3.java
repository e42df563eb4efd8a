import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

class Magic {
	private int id, lv, cnt;
	public int pose;
	private double cs, sn;
	private MyChara _c;
	private AppletCapsule apc;

	private int typicalShot(int xsift, int ysift, double xvel, double yvel,
			int seid, double vol) {
		return typicalShot(xsift, ysift, xvel, yvel, id, lv <= 0 ? lv+1 : lv-1, seid, vol);
	}

	private int typicalShot(int xsift, int ysift, double xvel, double yvel,
			int sid, int slv, int seid, double vol) {
		_rdetect();
		getTamaInstance(sid, slv).appear(
			_c.x+xsift, _c.y+ysift, xvel*cs-yvel*sn, xvel*sn+yvel*cs,
			_c.id, apc, this);
		if (seid>=0)
			apc.mySound.playWave(apc.wvid, 2, seid, vol);
		// Restarts the magic's frame counter after firing.
		cnt=-1;
		// Maps lv 1..3 to cost index 0..2, and lv 0 to index 1.
		return PARAM[id].umgc[lv <= 0 ? lv+1 : lv-1];
	}

	private int typicalWaveShot(int SftX, int sftY, double xRel, double yRel,
			int nwaves, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, id, lv-1, nwaves,
			360d/nwaves, sevol, vol);
	}

	private int typicalWaveShot(int SftX, int sftY, double xRel, double yRel,
			int slv, int nwaves, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, id, slv, nwaves,
			360d/nwaves, sevol, vol);
	}

	private int typicalWaveShot(int SftX, int sftY, double xRel, double yRel,
			int sid, int slv, int nwaves, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, sid, slv,
			nwaves, 360d/nwaves, sevol, vol);
	}

	private int typicalWayShot(int SftX, int sftY, double xRel, double yRel,
			int nways, double deg, int sevol, double vol) {
		return typicalWayShot(SftX, sftY, xRel, yRel, id, lv-1,
			nways, deg, sevol, vol);
	}

	private int typicalWayShot(int SftX, int sftY, double xRel, double yRel,
			int sid, int slv, int nways, double deg, int sevol, double vol) {
		_rdetect();
		double xx=xRel*cs-yRel*sn, yy=xRel*sn+yRel*cs;
		for (int i=0; i<nways; ++i) {
			// Spreads the shots in a fan centred on the aimed direction. The offsets for i = 0, 1,
			// 2, 3, 4 are 0, -deg, +deg, -2deg and +2deg.
			double rad=Math.toRadians(deg*((i+1)/2)*((i&1)==0 ? 1 : -1));
			double co=Math.cos(rad), si=Math.sin(rad);
			getTamaInstance(sid, slv).appear(
				_c.x+SftX, _c.y+sftY, xx*co-yy*si, xx*si+yy*co,
				_c.id, apc, this);
		}
		if (sevol>=0)
			apc.mySound.playWave(apc.wvid, 2, sevol, vol);
		cnt=-1;
		// umgc has three entries, so slv must be -1..2. A slv of -1 maps to index 1.
		return PARAM[id].umgc[slv < 0 ? slv+2 : slv];
	}

	/**
	 * Finds ground at or below y, in 16.16 units. It scans down in 16-pixel steps, backs up out of
	 * the floor, then scans again by single pixels. It returns the position one pixel above the
	 * first hit, or -1 when nothing is found before the field bottom.
	 */
	private int _searchGround(int x, int y, int w, int h) {
		final int BIG=apc.field.getHeight()*16 << 16;
		while (y<BIG && !apc.field.isHit(x, y, w, h, false, true))
			y+=1<<20;
		// 終点よりi引き戻し、FLOOR上に
		while (y>0 && apc.field.isHit(x, y, w, h, false, true, true))
			y-=1<<20;
		if (y<=0) return -1;
		// 再探索
		while (y<BIG && !apc.field.isHit(x, y, w, h, false, true))
			y+=1<<16;
		// Also rejects ground so low that a body of height h would reach the field bottom.
		if (y+(h+1<<16) >= BIG) return -1;
		return y-(1<<16);
	}

	/**
	 * The angle grows linearly with cnt at a separate rate for each ring, with alternating sign.
	 * Facing left reverses every ring. An i of 5 or more shares the last rate.
	 */
	private double _getMagicalR(int i) {
		return cnt *
			(i==0?0.015 : i==1?-0.01214 : i==2?0.0130 :
			i==3?-0.0091 : i==4?0.0104 : -0.0061)
			* Math.PI * (_c.toRight ? 2 : -2);
	}

	public static final BasicStroke
		STR_NEOASSISTER=new BasicStroke(2.5f);
	private static TamaParameter[][] tamaParameter;

	public void draw(Camera cam, int Xmgn, int Ymgn) {
		// visual effect of the active magic, drawn around the caster
		switch (id) {
		case 18:
			if (cnt >= 90 && (cnt&1) == 0) {
				int a=cnt-90;
				int ox=_c.x+Xmgn-cam.x>>16;
				int oy=_c.y+Ymgn-cam.y>>16;
				// The radius eases in from 0 to 180 over 30 frames. It holds until a = 160, then
				// grows 1 px per frame while alpha drops by 4 per frame.
				int rr=( a < 160 ?
					( a >= 30 ? 180 : (900-(30-a)*(30-a))*180/900 ) :
					180+a-160 );
				Graphics2D gtmp=cam.graphics;
				gtmp.setColor(new Color(255, 255, 255-127*(lv-1),
					( a < 160 ? 255 : 240-(a-160)*4 )));
				gtmp.fillOval(ox-rr, oy-rr, rr<<1, rr<<1);
			}
			break;

		case 11:
			if (cnt >= 2) {
				Effect.drawStop(cam.graphics,
					_c.x+Xmgn+( _c.toRight ?  0x280000 : -0x280000)-cam.x>>16,
					_c.y+Ymgn-cam.y>>16, 64, cnt-2, 50);
			}
			break;

		case 65:
			if (cnt>0 && (cnt<900 || (cnt&4) == 0)) {
				int tama=lv*2+1;
				int px=_c.x-cam.x>>16;
				int py=_c.y-cam.y>>16;
				Graphics2D gtmp=cam.graphics;
				Stroke strtmp=gtmp.getStroke();
				gtmp.setStroke(STR_NEOASSISTER);
				// cos and sin of 120°, so the three inner orbs sit evenly spaced.
				double ca=-0.5, sa=0.8660254;
				double co=Math.cos(cnt*0.12), si=Math.sin(cnt*0.12);
				// Quadratic ease-out: cnt 0 gives 0, cnt 24 and beyond gives 36.
				final int L=cnt < 24 ? (576-(24-cnt)*(24-cnt))*36/576 : 36;
				final float init=0.33333333f;
				Color col;
				int x, y;
				for (int t=0; t<3; t++) {
					x=px + (int)(co*L);
					y=py + (int)(si*L);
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
				// lv*2-2 extra orbs counter-rotate on an outer ring.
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
				// Restores the caller's stroke. Later drawing would inherit the 2.5 px width
				// otherwise.
				gtmp.setStroke(strtmp);
			}
			break;

		case 41:
			if (cnt>=2) {
				int cir=lv==1 ? 30 : lv==2 ? 45 : 60;
				cam.graphics.setColor(AttackField.COLOR_NORMAL);
				cam.graphics.fillOval((_c.x+Xmgn-cam.x+(int)(cs*(cir+10)*0x10000)>>16)-cir,
					(_c.y+Ymgn-cam.y+(int)(sn*(cir+10)*0x10000)>>16)-cir,
					cir<<1, cir<<1);
			}
			break;

		case 44:
			// Blinks every two frames. After frame 600 it is shown only 2 of every 8 frames.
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

		case 39:
			if (cnt>=2) {
				// Flashes on frames 1 to 3 of each 11-frame cycle, with the middle frame black.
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

		case 52:
			if (cnt>=2) {
				if (sn>0.02) {
					Color col, colw;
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
							// The parity of the whole-turn count decides which end the arc starts
							// from. Adding and removing 10000 makes the int cast act as a floor
							// for negative values.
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

		case 115:
			if (cnt>0 && (cnt<600 || (cnt&7)<=1)) {
				int tama=2;
				int bx=_c.x-cam.x>>16;
				int by=_c.y-cam.y>>16;
				int hcirc2=cnt < 27 ? cnt*2 : 54;
				double ca=Math.cos(2*Math.PI/tama), sa=Math.sin(2*Math.PI/tama);
				// pulsing fill colour with a 44-frame period
				int phase=cnt%44-22;
				// lum is 0 when cnt%44 is 22 and 256 when cnt%44 is 0 (phase -22, giving
				// 484*256/484).
				int lum=phase*phase*256/484;
				// The alpha term parses as (16384+128*lum)>>8, which is 64 + lum/2. So alpha runs
				// from 64 at mid-cycle to 192 at the cycle edge, and red runs from 0 to 255.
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

	static public class Param {
		public String name, description;
		public int mexp, umgc[];
		public int pose;

		public Param(String _name, int _mexp, int _umgc, int _pose, String _desc) {
			// One cost is used for all three levels.
			this(_name, _mexp, _umgc, _umgc, _umgc, _pose, _desc);
		}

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
}
