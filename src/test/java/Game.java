import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Starts the game through AbstractApplet.main, as a player does, and drives it with keys. */
final class Game {
	final MainApplet app;
	final ScreenPanel screen;

	private Game(MainApplet app, ScreenPanel screen) {
		this.app = app;
		this.screen = screen;
	}

	/** Runs main on its own thread and waits for the title (gameStatus 1). */
	static Game start() throws Exception {
		Thread t = new Thread(() -> AbstractApplet.main(new String[0]), "main");
		t.setDaemon(true);
		t.start();
		MainApplet[] app = new MainApplet[1];
		waitFor(20000, () -> (app[0] = find()) != null);
		return join(app[0]);
	}

	/** Joins a game started elsewhere (such as the applet's host) once it shows the title. */
	static Game join(MainApplet app) throws Exception {
		waitFor(20000, () -> app.getGameStatus() == 1);
		Game g = new Game(app, (ScreenPanel)get(app, AbstractApplet.class, "screenPanel"));
		g.frames(10);
		return g;
	}

	private static MainApplet find() {
		for (Frame f : Frame.getFrames()) {
			// a closed game's frame stays in the list
			if (!f.isDisplayable()) continue;
			for (Component c : f.getComponents()) {
				MainApplet a = find(c);
				if (a != null) return a;
			}
		}
		return null;
	}

	private static MainApplet find(Component c) {
		if (c instanceof MainApplet) return (MainApplet)c;
		if (c instanceof Container) {
			for (Component d : ((Container)c).getComponents()) {
				MainApplet a = find(d);
				if (a != null) return a;
			}
		}
		return null;
	}

	static void waitFor(long ms, BooleanSupplier ok) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!ok.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Waits about n frames of the game loop (60 a second). */
	void frames(int n) throws InterruptedException {
		Thread.sleep(n * 20L + 40);
	}

	void press(int key) throws Exception {
		send(KeyEvent.KEY_PRESSED, key);
	}

	void release(int key) throws Exception {
		send(KeyEvent.KEY_RELEASED, key);
	}

	/** Presses, holds for n frames, and releases. */
	void key(int key, int n) throws Exception {
		press(key);
		frames(n);
		release(key);
		frames(2);
	}

	void key(int key) throws Exception {
		key(key, 2);
	}

	private void send(int id, int key) throws Exception {
		SwingUtilities.invokeAndWait(() -> screen.dispatchEvent(
				new KeyEvent(screen, id, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Title: Z opens the panel, Z starts a new game; the name is given and play begins. */
	void newGame(String name) throws Exception {
		key(KeyEvent.VK_Z);
		key(KeyEvent.VK_Z);
		NameBox box = (NameBox)get("nameBox");
		waitFor(10000, () -> box.typing);
		SwingUtilities.invokeAndWait(() -> ((JTextField)field(box, "textField")).setText(name));
		click((Component)field(box, "ok"));
		waitFor(10000, () -> app.liese.ctrl == 2 && app.isCanTalk());
	}

	/** A player's click on a component (a LinkImage button). */
	static void click(Component c) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
				new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false)));
	}

	/** Walks Liese to a tile column. */
	void walkTo(int tile) throws Exception {
		Liese li = app.liese;
		walk((li.x >> 20) < tile ? KeyEvent.VK_RIGHT : KeyEvent.VK_LEFT, () -> (li.x >> 20) == tile);
		frames(10);
	}

	/** Holds a key until done; an event on the way (a message, a magic item) is read through with S. */
	void walk(int key, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		press(key);
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("walking");
			if (app.liese.ctrl == 0) {
				release(key);
				key(KeyEvent.VK_S);
				press(key);
			}
			frames(1);
		}
		release(key);
	}

	int status() {
		return app.getGameStatus();
	}

	Object get(String field) throws Exception {
		return get(app, MainApplet.class, field);
	}

	/** A declared field of the object's own class. */
	static Object field(Object o, String field) {
		try {
			return get(o, o.getClass(), field);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Object get(Object o, Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Answers the confirm dialog (the first write of the local file) with yes. */
	static void answerYes() throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(5000, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
					pane[0] = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
			return pane[0] != null;
		});
		Thread.sleep(300); // the dialog clears its value once it has shown
		SwingUtilities.invokeAndWait(() -> pane[0].setValue(JOptionPane.YES_OPTION));
	}

	void close() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}
}
