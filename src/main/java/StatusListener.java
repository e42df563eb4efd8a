/*
 * Mouse callback carrying an id and sub value; constants name click, enter, exit.
 */
import java.awt.event.MouseEvent;

interface StatusListener {
  public void statusEntered(MouseEvent e, int id, int sub);

  public static final int MOUSE_CLICKED = 0;
  public static final int MOUSE_ENTERED = 1;
  public static final int MOUSE_EXITED = 2;
}
