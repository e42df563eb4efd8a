/*
 * Draws a magic item as a pulsing disc with an icon that can bob up and down. Positions are 16.16
 * fixed point, shifted down to screen pixels relative to the camera. Every animation phase comes
 * from the shared apc.magicItem_cnt counter, so all items drawn from the same counter pulse in
 * step.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/** 魔法の要素 */
class MagicItem extends MyObj
{
	/** 魔法の種類 */
	public int magic;
	/** 新しく拾った魔法？True / もともと持っている魔法？False */
	public boolean isNew;
	public static final int MAX_CNT = 200;
	public MagicItem(int magic, int x, int y, AppletCapsule apc)
	{
		// A negative magic value marks an item the player already owns: isNew becomes false and
		// the sign is dropped, so -3 is stored as 3.
		if((this.magic = magic) < 0) { isNew = false; this.magic = -this.magic; }
		else isNew = true;
		this.x   = x;
		this.y   = y;
		this.apc = apc;
	}
	public boolean move()
	{
		return false;
	}
	public void draw(Camera c)
	{
		drawMagicItem(c, x, y, magic, isNew, true, apc);
	}
	private static final BasicStroke BORDER = new BasicStroke(5.0f);
	private static final Color BCOL1 = new Color(192, 192, 192);
	private static final Color BCOL2 = new Color(128, 128, 128);
	/**
	 * The flags are swapped compared with draw: here the disc is always filled white, and isNew
	 * decides whether the icon bobs.
	 */
	public static void drawMagicItem(Camera c, int x, int y, int magic, boolean isNew, AppletCapsule apc)
	{
		drawMagicItem(c, x, y, magic, true, isNew, apc);
	}
	public static void drawMagicItem(Camera c, int x, int y, int magic, boolean isFill, boolean isFixPos, AppletCapsule apc)
	{
		Graphics2D g = c.graphics;
		int jx = (x - c.x) >> 16;
		// The bob is a sine wave 5 pixels high, scaled by 65536 so it adds in fixed point. A step
		// of 0.031415926 per count completes one cycle every 200 counts.
		int jy = (y - c.y + (isFixPos ?
				(int)(Math.sin(apc.magicItem_cnt * 0.031415926) * 65536 * 5) :
				0)) >> 16;
		// The ripple repeats every 50 counts. At count 60 the ring has radius 10 and a stroke of
		// (50-10)/2 = 20, so it gets thinner as it spreads.
		int magicItem_cnt = apc.magicItem_cnt % 50;
		int cnt2 = 23 * magicItem_cnt / 50;
		int cnt1 = magicItem_cnt;
		Stroke s = g.getStroke();
		g.setColor(isFill ? Color.white : BCOL1);
		g.setStroke(new BasicStroke((50 - magicItem_cnt) / 2));
		g.drawOval(jx - cnt1, jy - cnt1, cnt1 * 2, cnt1 * 2);
		g.setStroke(s);
		// The disc uses the colour set above, white when filled, and is drawn after the caller's
		// stroke is restored.
		g.fillOval(jx - 19, jy - 19, 38, 38);
		g.drawImage(MyImage.getImage(apc.imid, 4, 0, magic),
				jx - 12, jy - 12, null);
		g.setColor(isFill ? BCOL1 : BCOL2);
		g.setStroke(BORDER);
		g.drawOval(jx - 21, jy - 21, 42, 42);
		g.setStroke(s);
	}
}
