import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import netscape.javascript.JSObject;

/** Job 18: the applet hosted as a browser does (AppletHostExample), saving and continuing through document.cookie. */
class AppletTest {
	MainApplet a;
	Component screen;

	@Test
	void saveIsContinuedAndKeyConfigKeptInTheCookie() throws Exception {
		a = AppletHostExample.host();
		Game.waitFor(20000, () -> a.getGameStatus() == 1);
		screen = (Component)get(a, AbstractApplet.class, "screenPanel");
		Field field = (Field)get(a, MainApplet.class, "field");
		NameBox box = (NameBox)get(a, MainApplet.class, "nameBox");
		key(VK_Z);
		key(VK_Z); // NEW DATA: a new game
		Game.waitFor(10000, () -> box.typing);
		Component ok = (Component)get(box, NameBox.class, "ok");
		SwingUtilities.invokeAndWait(() -> {
			((JTextField)get(box, NameBox.class, "textField")).setText("Liz");
			ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
		});
		Game.waitFor(10000, () -> a.isCanTalk());
		walkTo(8); // the save point (8,27)
		int savedX = a.liese.x >> 20;
		key(VK_S);
		assertEquals(4, a.getGameSubStatus());
		key(VK_S); // cursor 0: the browser save
		Game.waitFor(5000, () -> cookie().contains("GAMES=MAJ2%5f1%3d"));
		assertEquals(6, a.getGameSubStatus()); // saved, not the password shown instead
		key(VK_S);
		walkTo(11); // away from it, short of the floor switch (12,28)

		KeyManager km = (KeyManager)get(a, MainApplet.class, "keyManager");
		km.setKeyConfig(6, VK_A);
		a.saveKeyConfig();
		assertTrue(cookie().contains("MGC%5fKEYCON%3d"), cookie());
		a.initializeKeyConfig();
		a.loadKeyConfig();
		assertEquals(VK_A, km.getKeyConfig(6));

		key(VK_SPACE);
		key(VK_T); // back to the title, which reads the cookie
		Object op = get(a, MainApplet.class, "opPanel");
		Game.waitFor(10000, () -> get(op, OP_Panel1.class, "saveData") != get(a, MainApplet.class, "lastSaveData"));
		SaveDataCapsule shown = (SaveDataCapsule)get(op, OP_Panel1.class, "saveData");
		assertEquals("Liz", shown.playerName);
		assertEquals(savedX, shown.startX);
		key(VK_Z);
		key(VK_Z); // the save box: continue
		Game.waitFor(10000, () -> a.getGameStatus() == 2 && a.getGameSubStatus() == 0 && a.isCanTalk());
		assertEquals(0, field.stageIndex);
		assertEquals(savedX, a.liese.x >> 20);
		assertEquals("Liz", get(a, MainApplet.class, "playerName"));
	}

	void walkTo(int tileX) throws Exception {
		send(KEY_PRESSED, VK_RIGHT);
		Game.waitFor(10000, () -> a.liese.x >> 20 >= tileX);
		send(KEY_RELEASED, VK_RIGHT);
		Thread.sleep(100);
		Game.waitFor(5000, () -> a.isCanTalk());
	}

	String cookie() {
		return (String)((JSObject)JSObject.getWindow(a).getMember("document")).getMember("cookie");
	}

	void key(int code) throws Exception {
		send(KEY_PRESSED, code);
		Thread.sleep(60);
		send(KEY_RELEASED, code);
		Thread.sleep(100);
	}

	void send(int id, int code) throws Exception {
		SwingUtilities.invokeAndWait(() -> screen.dispatchEvent(new KeyEvent(screen, id, 0, 0, code, CHAR_UNDEFINED)));
	}

	static Object get(Object o, Class<?> c, String f) {
		try {
			return Game.get(o, c, f);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
