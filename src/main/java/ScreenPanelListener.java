/*
 * Callback that ScreenPanel calls to draw its whole surface.
 */
import java.awt.Graphics2D;

interface ScreenPanelListener {
	public void paint2(Graphics2D g2);
}
