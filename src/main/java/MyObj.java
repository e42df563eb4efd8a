/**
 * Base for game objects whose int positions are fixed-point with 16 fractional bits, where I16 is
 * 1.0 and D16 converts back. flag stores on/off states addressed by bit number, and subclasses
 * supply move and draw.
 */
abstract class MyObj {
	public static final int I16 = 1 << 16;
	public static final int PI16 = (int) (Math.PI * I16);
	public static final int PI17 = (int) (2 * Math.PI * I16);
	public static final double D16 = 1 / ((double) I16);
	
	public AppletCapsule apc;
	public int x = 0;
	public int y = 0;
	public double x2 = 0;
	public double y2 = 0;
	public int flag = 0;
	
	public void apFirst(int posX, int posY, double accelX, double accelY) {
		x = posX;
		y = posY;
		x2 = accelX;
		y2 = accelY;
	}
	public boolean getFlag(int f) {
		return (flag & (1 << f)) != 0;
	}

	public void setFlag(int f) {
		flag |= (1 << f);
	}
	
	public void downFlag(int f) {
		flag &= ~(1 << f);
	}
	
	public abstract boolean move();
	public abstract void draw(Camera camera);
}
