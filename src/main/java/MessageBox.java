/*
 * Animates a bordered message window that scales open and shut and types its text in. move runs
 * once per frame: while active it reveals two characters per frame, line by line, and grows cnt
 * toward MAX_CNT. draw scales the box by cnt/MAX_CNT and prints text only when the box is fully
 * open. When the speaker name changes, the box first shrinks to nothing and then reopens with the
 * new text.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/** メッセージウィンドウ */
class MessageBox
{
	private int x;
	private int y;
	private int w;
	private int h;
	private int cnt;
	private int line;
	private int ch;
	public static final int MAX_CNT = 6;
	private boolean active;
	private boolean cchange;
	private String mes[];
	private String charaName;
	public static final Font f = new Font("SansSerif", Font.PLAIN, 15);
	public MessageBox(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		cnt         = 0;
		ch          = 0;
		line        = 0;
		active      = false;
		cchange     = false;
		mes         = null;
		charaName   = null;
	}
	public void move()
	{
		if(active && !cchange)
		{
			if(mes != null)
				if(line < mes.length)
				{
					// The text advances two characters per frame. At the end of a line ch resets
					// and the next line begins, so a finished message has line == mes.length and
					// ch == 0.
					ch += 2;
					if(ch >= mes[line].length()) { ch = 0; line++; }
				}
			if(cnt < MAX_CNT) cnt++;
		}
		else
		{
			// While inactive or changing speaker, the box shrinks one step per frame. Only when it
			// reaches zero is cchange cleared, which lets the new text open.
			ch     = 0;
			line   = 0;
			if(cnt > 0) cnt--;
			else cchange = false;
		}
	}
	public void setMessage(String charaName, String[] mes)
	{
		// charaName must not be null here. A different name sets cchange, so move closes the box
		// before the new text is shown.
		if(!charaName.equals(this.charaName)) cchange = true;
		this.charaName = charaName;
		this.mes       = mes;
		ch             = 0;
		line           = 0;
		active         = true;
	}
	public void hide()
	{
		active = false;
	}
	public boolean isActive()
	{
		return active;
	}
	public static final Color C_BACK = new Color(255, 255, 255, 224);
	public void draw(Graphics2D g, int arenaX, int arenaY)
	{
		if(cnt <= 0) return;
		// Example: with w = 300 and cnt 3, sw is 150, and sx is shifted by 75 to keep the box
		// centred.
		int sw = w * cnt / MAX_CNT;
		int sh = h * cnt / MAX_CNT;
		int sx = x + arenaX + (w - sw) / 2;
		int sy = y + arenaY + (h - sh) / 2;
		g.setColor(C_BACK);
		g.fillRect(sx, sy, sw, sh);
		g.setColor(Color.black);
		// Three adjacent one-pixel outlines form a 3-pixel frame, and a thin fourth line sits 6
		// pixels inside it.
		g.drawRect(sx,     sy,     sw - 1, sh - 1);
		g.drawRect(sx + 1, sy + 1, sw - 3, sh - 3);
		g.drawRect(sx + 2, sy + 2, sw - 5, sh - 5);
		g.drawRect(sx + 6, sy + 6, sw - 13, sh - 13);
		if(cchange) return;
		if(cnt < MAX_CNT || mes == null) return;
		g.setFont(f);
		if(charaName != null)
			if(!charaName.equals(""))
				g.drawString("【 " + charaName + " 】", sx + 25, sy + 22);
		int i;
		// Finished lines are drawn whole, then the line being typed is cut to ch characters. ch
		// always stays below that line's length, so the substring is in range.
		for(i = 0; i < line; i++) g.drawString(mes[i], sx + 12, sy + 22 + 17 * (i + 1));
		if(ch > 0) g.drawString(mes[i].substring(0, ch), sx + 12, sy + 22 + 17 * (i + 1));
	}
}
