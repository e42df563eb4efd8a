/*
 * Extends the fixed-point object with combat state, a circular hit test and a debug circle drawn
 * in pixels.
 */
import java.awt.Color;
import java.awt.Graphics2D;

abstract class MyObj2 extends MyObj {
	public BiListObject<MyObj2> token = null;
	public int id = 0;
	public int type;
	public static final int TYPE_CHARA = 0;
	public static final int TYPE_MAGIC = 1;
	
	// player全体ではlife,sizeを割り当てる。それ以外、例えば豆腐の場合、
	// 性格上、無敵である(life==-1)と判断し、サイズが自由(size!=0)と判断する
	public int life = 0;
	public double size = 0;
	public double r = 0;
	public int ox = 0, oy;
	public int blcW, blcH;
	public boolean through = true, invisible = false, isLiese = false,
	floating;
	public double bndX = 1, bndY = 0;
	public int exp = 0;
	public boolean isLive() {
		// Only a positive life counts as alive, so -1 and 0 both read as not alive.
		return life > 0;
		// MyObjのmoveだとtrue or falseのいずれかであって, ローカル変数的な条件チェックはしない
	}
	
	@Override
	public void apFirst(int posX, int posY, double accelX, double accelY) {
		super.apFirst(posX, posY, accelX, accelY);
		// The start position is kept in ox and oy.
		ox = x;
		oy = y;
	}

	public static final Color DEBUG_COLOR = new Color(0, 255, 0, 128);
	
	public void debugDraw(Camera camera) {
		Graphics2D g = camera.graphics;
		int ir = (int)size;
		g.setColor(DEBUG_COLOR);
		// Shifting by 16 turns the fixed-point offset from the camera into pixels, and size serves
		// as the radius, so a size of 8 draws a 16-pixel circle.
		g.fillOval((x - camera.x >> 16) - ir, (y - camera.y >> 16) - ir, ir * 2, ir * 2);
	}
	
	/**
	 * @param chipSize 1でchipの大きさ(何ブロック分か)
	 */
	public boolean isHit(int pointX, int pointY, double chipSize) {
		// A negative chipSize larger in magnitude than size returns false at once. Otherwise size
		// and chipSize add into one radius, which is compared with the pixel distance. Example:
		// with size 8, chipSize 1 and a point 5 pixels away, 25 < 81 is a hit; chipSize -3 leaves
		// radius 5, and the same point misses.
		if(chipSize < 0 && -chipSize < size){
			// 相手のほうが大きい場合、オブジェクトが相手に含まれているか、のモードに
			return false;
		}
		double dx = (pointX - x) * D16;
		double dy = (pointY - y) * D16;
		chipSize += size;
		if (dx * dx + dy * dy < chipSize * chipSize) {
			return true;
		}
		return false;
	}
	
	public abstract void damage(int ap, AttackField attack);
	
	public abstract boolean isEnable();
	
	public abstract void attackHitted(MyObj2 damager, AttackField attack);

	public MyObj2 getCurrent() {
		return this;
	}
}
