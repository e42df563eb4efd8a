/*
 * Component whose drawing is handed entirely to a ScreenPanelListener, with system repaint
 * requests ignored.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

class ScreenPanel extends JComponent {
  private int width;
  private int height;
  private ScreenPanelListener spl;

  public ScreenPanel(int width, int height, ScreenPanelListener spl) {
    this.width = width;
    this.height = height;
    this.spl  = spl;
    setIgnoreRepaint(true);
    setSize(this.width, this.height);
  }

  /**
   * paint and update both call paint2; without a listener nothing is drawn.
   */
  public void paint(Graphics g) {
    if (spl != null) {
      spl.paint2((Graphics2D)g);
    }
  }

  public void update(Graphics g) {
    if (spl != null) {
      spl.paint2((Graphics2D)g);
    }
  }

}
