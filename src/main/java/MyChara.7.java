import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

class MyChara extends MyObj2 {

	public static final AlphaComposite FRIEND_VISIBLE_COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

	public int ctype;
	public int csubType;
	public int attribute;

	public Param param;

	public ImageObject io[];

	public int motion;
	public int acnt;
	public int dmgcnt;
	public int stpcnt;
	public boolean toRight;
	public int v0, v1, v2, v3, v4, v5, v6;
	public double d0, d1, d2;

	private int dmask;
	protected int darkCnt;

	public Magic magic[];
	protected int moffX, moffY;

	@Override
	public void draw( Camera camera ) {
		// Motion 999 draws nothing, not even magic or debug text.
		if( motion == 999 ) return;

		int x1 = x - camera.x;
		int y1 = y - camera.y;
		// Cull margin is two sizes in 16.16 fixed point, so a shape that reaches past its nominal
		// radius is not clipped early. For example, size 10 gives d = 1310720, which is 20 pixels.
		int d  = (int)(size * 65536 * 2);

		// skip characters that are well outside the visible area
		if( (x1 < -d) || (x1 >= (camera.width << 16) + d) ) return;
		if( (y1 < -d) || (y1 >= (camera.height << 16) + d) ) return;

		Graphics2D g = camera.graphics;
		// Restored after drawing so that an invisible composite does not leak into magic or later
		// objects.
		Composite orgComposite = g.getComposite();

		boolean freezed = stpcnt > 0;
		boolean drawEnable = true;

		if( invisible ) {
			// An invisible character whose id matches apc.liese.id is still drawn at half alpha.
			// Otherwise it is drawn only if a visibleComposite is set.
			if( id == apc.liese.id ) {
				g.setComposite( FRIEND_VISIBLE_COMPOSITE );
			}
			else if( apc.applet.visibleComposite == null ) {
				drawEnable = false;
			}
			else {
				g.setComposite( apc.applet.visibleComposite );
			}
		}

		if( drawEnable ) {

			int offsetX = 0;

			// choose the pen tint for the current state
			if(      dmgcnt > 0 ) {
				if( ctype == 0 && csubType == 0 ) {
					li_setDamagePenParameter( apc.pen );
				}
				else {
					apc.pen.setStrength( 255, 255, 255, 255 );
				}
			}
			else if( freezed ) {
				apc.pen.setStrength( 128, 128, 128, 128 );
				apc.pen.gray = true;

				if( stpcnt < 120 ) {
					// shake sideways shortly before the freeze ends
					offsetX = ( (stpcnt & 2) != 0 ) ? (1 << 16) : (-1 << 16);
				}
			}
			else if( dmask != 0 ) {
				if( dmask == 1 ) {
					apc.pen.setStrength( 255, 255, 0, 0 );
				}
				else if( dmask == 2 ) {
					// cycle through the hues
					int rgb = Color.HSBtoRGB( acnt * 0.016f, 1.0f, 1.0f );
					apc.pen.setStrength( 255, ( rgb >> 16 ) & 255, ( rgb >> 8 ) & 255, rgb & 255 );

					if( darkCnt > 0 ) {
						// Averages the hue with (32, 0, 96) to darken it. For example, r = 255
						// becomes 143.
						apc.pen.r = ( apc.pen.r + 32 ) >> 1;
						apc.pen.g = apc.pen.g >> 1;
						apc.pen.b = ( apc.pen.b + 96 ) >> 1;
					}
				}
				else if( dmask == 3 ) {
					// In the blinking masks, bit 1 of acnt switches the tint every two frames.
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength(  96, 255, 255, 255 );
					}
				}
				else if( dmask == 4 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 0 );
					}
					else {
						apc.pen.setStrength( 128,  32, 0,  96 );
					}
				}
				else if( dmask == 5 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength( 255,   0, 0, 255 );
					}
				}
				else if( dmask == 6 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength( 255, 255, 0, 0 );
					}
				}
				else if( dmask == 7 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255,   255, 255 );
					}
					else {
						apc.pen.setStrength( 255, 128,   128, 128 );
					}
				}
				else if( dmask == 8 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255,   255, 255 );
					}
					else {
						apc.pen.setStrength( 255,   0,     0,   0 );
					}
				}
				else if( dmask == 9 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
				}
				else if( dmask == 10 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 128, 128, 128 );
					}
				}
				else if( dmask == 11 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 0, 0 );
					}
					else {
						apc.pen.setStrength( 255, 0, 0, 0 );
					}
				}
				else if( dmask == 12 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength( 255, 0, 255, 255 );
					}
				}
			}
			else if( darkCnt > 0 ) {
				apc.pen.setStrength(  128, 32, 0,  96 );
			}
			else if( exp == 0 ) {
				// Tints only one frame in every 64.
				if( ( acnt & 0x3f ) == 0 ) {
					apc.pen.setStrength(  192, 0, 0,   0 );
				}
			}


			// character-specific drawing
			if( ctype == 89 ) {

				AffineTransform af = g.getTransform();
				Stroke bs = g.getStroke();

				g.translate( (double)( x - camera.x ) * 1.52587890625e-05, (double)( y - camera.y ) * 1.52587890625e-05 );

				// Always exactly four rings, because i starts at 0..19 and steps by 20 below 80.
				// Radius shrinks and alpha grows with i. At i = 0 and size 20 the ring radius is
				// 60.
				for( int i = v1 % 20; i < 80; i += 20 ) {
					int a  = (6400 - i * i);
					int r1 = (int)(a * 1.5 * (size + 20) / 6400);
					apc.pen.setColor( 0, 0, 16, 15 + i * 2 );
					apc.pen.set( g );
					g.fillOval( -r1, -r1, r1 * 2, r1 * 2 );
				}

				int i2 = v1 % 180;
				// Triangle wave with two pulses per 180-frame cycle: up from 0 to 6, down at 12,
				// up at 18, down at 24, then flat 0. After dividing by 6, ii2 runs from 0 to 1 and
				// scales every radius and colour below.
				double ii2 = i2 < 6 ? i2 : i2 < 12 ? 12 - i2 : i2 < 18 ? i2 - 12 : i2 < 24 ? 24 - i2 : 0;
				ii2 /= 6;
				int r2 = (int)( size * (1 + ii2 * 0.1) );
				apc.pen.setColor( 0, 0, 16 );
				apc.pen.set( g );
				g.fillOval( -r2, -r2, r2 * 2, r2 * 2 );

				// d0 and d1 are applied here as pixel offsets, not fixed point.
				g.translate( d0, d1 );
				int r3 = (int)((1 + ii2 * 0.15) * 0.35 * size);
				apc.pen.setColor( 255, (int)( ii2 * 192), (int)( ii2 * 160) + 32 );
				// Kept so the petals drawn later share the core colour after the pen has been
				// changed.
				Color c = apc.pen.get();
				g.setColor( c );
				g.fillOval( -r3, -r3, r3 * 2, r3 * 2 );

				int r4 = (int)((1 + ii2 * 0.5) * 0.1 * size);
				apc.pen.setColor( (int)( ii2 * 240), 0, 16 );
				apc.pen.set( g );
				g.fillOval( -r4, (int)( -size * 0.25 ), r4 * 2, (int)( size * 0.5) );

				int w5 = (int)((1.0 + ii2 * 0.5) * 0.05 * size);
				g.setStroke( new BasicStroke( w5 * 0.9f ) );

				int r5 = (int)(size * 0.6);
				g.drawOval( -r5, -r5, r5 * 2, (int)(r5 ) * 2 );

				g.setColor( c );
				int w6 = w5;
				for( int i = 0; i < 6; i++ ) {
					g.fillOval( (int)(size * 0.4 + w6 * 0.5), -w6, (int)(size * 0.3 + w6 * 0.3), w6 * 2 );
					g.rotate( Math.PI / 3 );
				}

				g.setTransform( af );
				g.setStroke( bs );
			}
			else if( ctype == 18 ) {
				int x2 = ( x - camera.x ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;
				int p1 = acnt % 3;
				int p2 = acnt & 1;
				int red   = 255;
				int green = 255;
				int blue  = 255;
				if( csubType == 0 ) {
					blue = green = red = 224;
				}
				else if( csubType == 1 ) {
					red  = green = 192;
					blue = 255;
				}
				else if( csubType == 2 ) {
					blue = red = 192;
					green = 255;
				}
				apc.pen.drawWave( g, x2, y2, r * 2 + p1 * p1 * 4, Color.BLACK, new Color( red, green, blue ), 255 );

				if( motion == 0 ) {
					apc.pen.setColor( red, green, blue );
					apc.pen.set( g );
					g.fillOval( x2 - r - p2 * 2, y2 - r - p2 * 2, r * 2 + p2 * 4, r * 2 + p2 * 4 );
				}
				else {
					apc.pen.setColor( red, green, blue );
					apc.pen.set( g );
					// Vertical wobble flips sign every frame and decays from 10 to 0 by acnt 30.
					// For example, acnt 3 gives j = -9.
					int j = acnt < 30 ? ( 10 - acnt / 3 ) * ( ( acnt & 1 ) == 0 ? 1 : -1 ) : 0;
					g.fillOval( x2 - r - p2 * 2, y2 - r - j - p2 * 2, r * 2 + p2 * 4, ( r + j ) * 2 + p2 * 4 );
					if( acnt < 12 && life > 0 ) {
						// Hexagon radius shrinks every 4 frames: 3r+9 for acnt 0..3, 2r+9 for
						// 4..7, r+9 for 8..11. 0.57735 is tan 30°, so each side spans exactly one
						// sixth of the hexagon.
						int r1 = (2 - acnt / 4) * r + r + 9;
						int r2 = (int)(r1 * 0.57735);
						Stroke ss = g.getStroke();
						AffineTransform af = g.getTransform();
						g.setStroke( new BasicStroke( r1 / 3 + r * 0.025f) );
						g.translate( x2, y2 );
						for( int i = 0; i < 6; i++ ) {
							g.drawLine( r1, -r2, r1, r2 );
							if( i < 5 ) {
								g.rotate( 1.0471975511955507 );
							}
						}
						g.setTransform( af );
						g.setStroke( ss );
					}
				}
			}
			else if( ctype == 38 ) {

				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;
				Stroke  bs = g.getStroke();
				AffineTransform bs2 = g.getTransform();

				// five-pointed star outline
				Path2D.Float path = new Path2D.Float();
				// Ten vertices alternate between radius 16 at the points and 8 at the notches,
				// starting straight up. The star does not scale with size.
				path.moveTo( 0, -16 );
				for( int i = 1; i < 10; i++ ) {
					double a = Math.PI * i / 5;
					float r2  = (i & 1) == 0 ? 16 : 8;
					path.lineTo( r2 * (float) Math.sin(a), -r2 * (float)Math.cos(a) );
				}
				path.closePath();

				g.translate( x2, y2 );
				g.rotate( d0 );

				apc.pen.setColor( 255, 255, 0 );
				apc.pen.set( g );
				g.fill( path );
				if( ( acnt & 1 ) == 0 ) {
					apc.pen.setColor( 128, 224, 255 );
				}
				else {
					apc.pen.setColor( 255, 255, 255 );
				}
				apc.pen.set( g );
				g.setStroke( new BasicStroke( 2f ) );
				g.draw( path );
				g.setStroke( bs );
				g.setTransform( bs2 );


				drawImageObject( camera, offsetX );
			}
			else if( ctype == 42 ) {

				Stroke  bs  = g.getStroke();

				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;

				apc.pen.setColor( 56, 48, 48 );
				apc.pen.set( g );
				g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );

				apc.pen.setColor( 40, 24, 32 );
				apc.pen.set( g );
				g.setStroke( new BasicStroke( r * 0.2f ) );
				g.drawOval( x2 - r, y2 - r, r * 2, r * 2 );

				g.setStroke( bs );


				drawImageObject( camera, offsetX );
			}
			else if( ctype == 52 ) {
				// Maps v2 onto six hue steps, with 256 units per full cycle. For example, v2 = 128
				// gives c = 3.0, ci = 3, cf = 0. ci must stay within 0..5 for the single wrap of
				// ci2 below to land in 0..5.
				float c  = v2 * 6f / 256;
				while( c > 6.0f ) {
					c -= 6.0f;
				}
				int   ci = (int) c;
				float cf = c - ci;

				// rotating rainbow gradient
				float[] rates  = new float[ 5 ];
				Color[] colors = new Color[ 5 ];

				rates[ 0 ] = 0.0f;
				colors[ 0 ] = new Color( 255, 255, 255, 0 );
				for( int i = 1; i < 5; i++ ) {
					// cf stays below 1, so rates[3] stays below rates[4]. RadialGradientPaint
					// rejects fractions that are not strictly increasing. As cf grows, the middle
					// stops slide outward, which turns the rainbow.
					rates[ i ] = i == 1 ? 0.35f : i == 4 ? 1.0f : 0.35f + (0.65f / 3) * ( (i - 1) + cf );
					Color c2 = null;
					int   ai = i == 1 ? 0 : i == 1 ? (int)(cf * 256) : i == 3 ? (int)( ( 0.9999999f - cf) * 256) : i == 4 ? 0 : 255;
					int   ci2 = 5 - ci + i;
					if( ci2 >= 6 ) {
						ci2 -= 6;
					}
					switch( ci2 ) {
						case 0 :
							c2 = apc.pen.get( 255, 0, 0, ai );
							break;
						case 1 :
							c2 = apc.pen.get( 255, 255, 0, ai );
							break;
						case 2 :
							c2 = apc.pen.get( 0, 255, 0, ai );
							break;
						case 3 :
							c2 = apc.pen.get( 0, 255, 255, ai );
							break;
						case 4 :
							c2 = apc.pen.get( 0, 0, 255, ai );
							break;
						case 5 :
							c2 = apc.pen.get( 255, 0, 255, ai );
							break;
					}
					colors[ i ] = c2;
				}

				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;

				g.setPaint( new RadialGradientPaint( x2, y2, r, rates, colors ) );
				g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );

				drawImageObject( camera, offsetX );
			}
			else if( ctype == 30 ) {
				if( io[ 1 ].imId >= 0 ) {
					int x2 = ( x - camera.x + offsetX ) >> 16;
					int y2 = ( y - camera.y ) >> 16;
					int r  = (int) size;

					apc.pen.setColor( 0, 32, 255 );
					apc.pen.set( g );
					g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );

					apc.pen.setColor( 0, 0, 128 );
					apc.pen.set( g );
					g.drawOval( x2 - r, y2 - r, r * 2, r * 2 );

					drawImageObject( camera, offsetX );
				}
			}
			else if( ctype == 53 ) {
				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				// Odd v1 draws a wider, flatter ellipse: 1.25 size wide and 0.65 size tall.
				int r1  = (int)( size * (((v1 & 1) != 0) ? 1.25 : 1) );
				int r2  = ((v1 & 1) != 0) ? (int)( size * 0.65 ) : (int) size;

				Stroke bs = g.getStroke();

				apc.pen.setColor( 0, 128, 255 );
				apc.pen.set( g );
				g.fillOval( x2 - r1, y2 - r2, r1 * 2, r2 * 2 );
				apc.pen.setColor( 0, 64, 128 );
				apc.pen.set( g );
				g.setStroke( new BasicStroke( (float) size * 0.1f ) );
				g.drawOval( x2 - r1, y2 - r2, r1 * 2, r2 * 2 );
				g.setStroke( bs );

				drawImageObject( camera, offsetX );
			}
			else if( ctype == 74 ) {
				AffineTransform af = g.getTransform();
				Stroke ss = g.getStroke();

				g.translate( (double)(x - camera.x) * 1.52587890625e-05, (double)(y - camera.y) * 1.52587890625e-05 );

				AffineTransform af2 = g.getTransform();

				// Stretches the ellipse while keeping r1 * r2 equal to size squared. For example,
				// size 10 and d0 = 2 give 20 by 5. d0 must not be 0.
				int r1 = (int)(size * d0);
				int r2 = (int)(size / d0);

				if( motion == 30 && dmgcnt <= 0 ) {
					g.rotate( d1 );
					apc.pen.setTexturePaint( g, MyImage.getImage( apc.imid, 3, 10, 0 ), new Rectangle2D.Float( 0, 0, 16, 16 ) );
					g.fillOval( -r1, -r2, r1 * 2, r2 * 2 );
					apc.pen.setColor( 64, 128, 255 );
					apc.pen.set( g );
					g.setStroke( new BasicStroke( (float) size * 0.09f ) );
					g.drawOval( -r1, -r2, r1 * 2, r2 * 2 );

					// af2 is the transform at the character centre. Every later step resets to it
					// instead of undoing its own rotation.
					g.setTransform( af2 );

				}
				else {
					apc.pen.setColor( 0, 0, 255 );
					apc.pen.set( g );
					g.rotate( d1 );
					g.fillOval( -r1, -r2, r1 * 2, r2 * 2 );
					g.setStroke( new BasicStroke( (float)size * 0.09f ) );
					apc.pen.setColor( 0, 0, 128 );
					apc.pen.set( g );

					g.drawOval( -r1, -r2, r1 * 2, r2 * 2 );
					g.setTransform( af2 );

					apc.pen.setColor( 255, 0, 64 );
					Color[] colors = new Color[ 2 ];
					colors[ 0 ] = apc.pen.get();
					colors[ 1 ] = new Color( colors[0].getRed(), colors[0].getGreen(), colors[0].getBlue(), 0 );
					float[] rates = { 0f, 1f };
					int  r3 = (int)( size * ( v0 == 0 ? 0.4 : 0.6 ) );
					g.setPaint( new RadialGradientPaint( 0f, 0f, r3, rates, colors ) );
					g.fillRect( -r3, -r3, r3 * 2, r3 * 2 );
				}

				for( int i = 0; i < 3; i++ ) {
					double angle = (v3 + i * 120) * Math.PI / 180;
					// v1 and v2 are fixed point and are scaled to pixels here. Each of the three
					// dots sits 0.7 size along d2, then 12 pixels out at 120° spacing from phase
					// v3 degrees.
					g.translate( (v1 * 1.52587890625e-05) + Math.cos( d2 ) * size * 0.7 + Math.cos( angle ) * 12, (v2 * 1.52587890625e-05) + Math.sin( d2 ) * size * 0.7 + Math.sin( angle ) * 12 );

					apc.pen.setColor( 0, 0, 0 );
					apc.pen.set( g );
					g.fillOval( -5, -5, 10, 10 );

					apc.pen.setColor( 255, 0, 0 );
					apc.pen.set( g );
					g.fillOval( -3, -3, 6, 6 );

					g.setTransform( af2 );
				}

				g.setTransform( af );
				g.setStroke( ss );
			}
			else if( ctype == 33 ) {
				if( csubType == 0 ) {
					if( io[ 1 ].imId >= 0 ) {
						int x2 = ( x - camera.x + offsetX ) >> 16;
						int y2 = ( y - camera.y ) >> 16;

						for( int i = 0; i < 4; i++ ) {
							// The top byte of v3 rotates which packed rectangle is drawn first.
							// Only the low 24 bits of v3..v6 hold fields.
							int c = (i + (v3 >> 24)) & 3;
							int a;
							if( c == 0 ) {
								a = v3 & 0xffffff;
								apc.pen.setColor( 255, 0, 0 );
								apc.pen.set( g );
							}
							else if( c == 1 ) {
								a = v4 & 0xffffff;
								apc.pen.setColor( 0, 255, 0 );
								apc.pen.set( g );
							}
							else if( c == 2 ) {
								a = v5 & 0xffffff;
								apc.pen.setColor( 0, 0, 255 );
								apc.pen.set( g );
							}
							else {
								a = v6 & 0xffffff;
								apc.pen.setColor( 255, 255, 0 );
								apc.pen.set( g );
							}
							// packed 6-bit fields: offset x, offset y, width, height
							int dx = (a      ) & 63;
							int dy = (a >>  6) & 63;
							int w  = (a >> 12) & 63;
							int h  = (a >> 18) & 63;

							// The 6-bit offsets are signed with range -31..32. For example, 63
							// becomes -1.
							if( dx > 32 ) {
								dx -= 64;
							}
							if( dy > 32 ) {
								dy -= 64;
							}

							g.fillRect( x2 + dx - w / 2, y2 + dy - h / 2, w, h );
							drawImageObject( camera, offsetX );
						}
					}
				}
				else {
					drawImageObject( camera, offsetX );
				}
			}
			else if( ctype == 11 && csubType == 1 ) {
				if( io[ 0 ].imId >= 0 ) {
					int x2 = ( x - camera.x + offsetX ) >> 16;
					int y2 = ( y - camera.y ) >> 16;
					int w  = io[ 1 ].imW[ 1 ];
					g.drawImage( apc.pen.getFilteredImage( io[ 1 ].im[ 1 ] ), x2 - w / 2, y2 + 1, x2 + w / 2, y2 + (int) d1, 0, 0, w, io[ 1 ].imH[ 1 ], null );
					drawImageObject( camera, offsetX );
				}
			}
			else if( ctype == 91 ) {
				Color[] cs0 = { Color.BLUE, new Color( 255, 128, 0 ), new Color( 224, 255, 255 ), new Color( 160, 160, 160 ) };
				Color[] cs1 = { Color.BLACK, Color.WHITE, new Color( 64, 192, 255 ), new Color( 96, 96, 96 ) };
				Color[] cs2 = { Color.BLACK, new Color( 255, 192, 64 ), Color.WHITE, new Color( 128, 128, 128 ) };
				Stroke ss = new BasicStroke( 10f );
				Font   font = new Font( "SansSerif", Font.BOLD, 80 );

				// Any other attribute falls back to palette 0.
				int pi = attribute == 32 ? 3 : attribute == 2 ? 2 : attribute == 1 ? 1 : 0;
				int x2 = ( x - camera.x ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;
				Stroke bs = g.getStroke();

				// Damage white takes priority over freeze gray.
				g.setColor( dmgcnt > 0 ? Color.WHITE : freezed ? getGrayColor( cs0[ pi ] ) : cs0[ pi ] );
				g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );
				g.setColor( dmgcnt > 0 ? Color.WHITE : freezed ? getGrayColor( cs1[ pi ] ) : cs1[ pi ] );
				g.setStroke( ss );
				g.drawOval( x2 - r, y2 - r, r * 2, r * 2 );
				g.setStroke( bs );

				g.setColor( dmgcnt > 0 ? Color.WHITE : freezed ? getGrayColor( cs2[ pi ] ) : cs2[ pi ] );
				g.setFont( font );
				g.drawString( "\u5275", x2 - 46, y2 + 30 );

				if( motion == 1000 ) {
					// Starts once acnt reaches 150. Start angle and extent are drawn afresh each
					// frame.
					if( acnt >= 30 * 5 ) {
						g.setColor( Color.WHITE );
						g.fillArc( x2 - 400, y2 - 400, 800, 800, (int)( Random.d() * 360 ), (int)( Random.d() * 60 + 15 ) );
					}
				}
			}

			else {
				drawImageObject( camera, offsetX );

				if( io[ 0 ].imId >= 0 ) {
					drawBarrier( camera );
				}

				if( ctype == 0 ) {
					li_draw( camera );
				}
			}

			// The pen is shared through apc, so its tint and gray state are reset here. Otherwise
			// the next character drawn would inherit them.
			apc.pen.s = 0;
			apc.pen.a = 255;
			apc.pen.gray = false;
		}

		g.setComposite( orgComposite );

		if( magic != null ) {
			// The magic offset is mirrored by facing.
			int x2 = toRight ? moffX : -moffX;
			for( int i = 0; i < magic.length; i++ ) {
				if( magic[ i ] != null ) {
					magic[ i ].draw( camera, x2, moffY );
				}
			}
		}

		// debug view: life and motion state above the character
		if( (apc.applet.debugView & 4) != 0 ) {

			g.setFont( AbstractApplet.FONT_1 );

			int dx = ( x - camera.x ) >> 16;
			// Text sits size + 4 pixels above the centre. A white copy offset by one pixel acts as
			// a shadow.
			int dy = ((y - camera.y ) >> 16) - (int) size - 4;
			String str = life + "/" + param.life;
			g.setColor( Color.WHITE );
			g.drawString( str, dx + 1, dy + 1 );
			g.setColor( Color.BLACK );
			g.drawString( str, dx, dy );

			str = motion + ":" + acnt;
			dy -= 10;
			g.setColor( Color.WHITE );
			g.drawString( str, dx + 1, dy + 1 );
			g.setColor( Color.BLACK );
			g.drawString( str, dx, dy );
		}

	}

}
