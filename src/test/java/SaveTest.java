import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Save at the save point, continue after a restart, and the password. */
class SaveTest {
	Game g;

	@Test
	void saveThenContinueAfterRestartThenPassword() throws Exception {
		File jar = new File("cookie_jar.txt");
		jar.delete();
		g = Game.start();
		click(300, 100); // title panel
		click(480, 175); // "new"
		NameBox box = (NameBox)g.get("nameBox");
		Game.waitFor(10000, () -> box.typing && box.getHeight() == 80);
		SwingUtilities.invokeAndWait(() -> find(box, JTextField.class).setText("Mika"));
		click(240, 264);
		Field field = (Field)g.get("field");
		Liese li = g.app.liese;
		g.press(KeyEvent.VK_RIGHT);
		Game.waitFor(5000, () -> field.saveCheck(li));
		g.release(KeyEvent.VK_RIGHT);
		g.frames(10);
		g.key(KeyEvent.VK_S);
		assertEquals(4, g.app.subStatus); // save menu
		g.press(KeyEvent.VK_S);
		Game.answerYes(); // the first write asks first
		g.release(KeyEvent.VK_S);
		Game.waitFor(3000, () -> jar.length() > 0);
		g.frames(5);
		assertEquals(6, g.app.subStatus); // save complete
		String[] saved = state();
		g.key(KeyEvent.VK_S);
		g.key(KeyEvent.VK_S);
		g.key(KeyEvent.VK_DOWN);
		g.key(KeyEvent.VK_S); // "text save": the password
		Container panel = (Container)g.get("savePanel");
		assertTrue(panel.isVisible());
		String pass = find(panel, TextArea.class).getText();
		assertTrue(pass.contains(":Mika:"));
		click(240, 320); // its OK
		Game.waitFor(3000, () -> g.app.subStatus == 0 && !panel.isVisible());

		// a new start reads the file; the save box continues
		g.close();
		g = Game.start();
		click(300, 100);
		click(200, 250);
		Game.waitFor(10000, () -> g.status() == 2 && g.app.subStatus == 0);
		assertArrayEquals(saved, state());

		// walk off, back to the title, then the password
		g.key(KeyEvent.VK_RIGHT, 30);
		g.key(KeyEvent.VK_SPACE);
		g.key(KeyEvent.VK_T);
		Game.waitFor(5000, () -> g.status() == 1);
		g.frames(40);
		click(300, 100);
		click(480, 240); // pass link
		Container op = (Container)g.get("opPanel");
		TextArea area = find(op, TextArea.class);
		area.setText(pass.substring(0, pass.length() - 40)); // damaged: cut short
		click(400, 322); // its OK
		g.frames(60);
		assertEquals(1, g.status());
		assertTrue(op.isVisible());
		assertEquals("パスワードが違います。", find(op, JLabel.class).getText());
		area.setText(pass);
		click(400, 322);
		Game.waitFor(10000, () -> g.status() == 2 && g.app.subStatus == 0);
		assertArrayEquals(saved, state());
		g.close();
	}

	/** Stage, tile x and y, level and name. */
	String[] state() throws Exception {
		Liese li = g.app.liese;
		return new String[] {"" + ((Field)g.get("field")).stageIndex, "" + (li.x >> 20), "" + (li.y >> 20),
				"" + li.li_lv, g.app.getPlayerName()};
	}

	/** A player's click at (x, y) of the game window. */
	void click(int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Container root = g.screen.getParent();
			Component c = SwingUtilities.getDeepestComponentAt(root, x, y);
			Point p = SwingUtilities.convertPoint(root, x, y, c);
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		});
		g.frames(20);
	}

	static <T> T find(Container c, Class<T> k) {
		for (Component d : c.getComponents()) {
			if (k.isInstance(d)) return k.cast(d);
			if (d instanceof Container) {
				T t = find((Container)d, k);
				if (t != null) return t;
			}
		}
		return null;
	}
}
