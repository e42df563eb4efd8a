import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;



import org.junit.jupiter.api.Test;

import netscape.javascript.JSObject;

/** The applet hosted as a browser does (AppletHostExample), saving and continuing through document.cookie. */
class AppletTest {
	MainApplet a;
	Game g;

	@Test
	void saveIsContinuedAndKeyConfigKeptInTheCookie() throws Exception {
		a = AppletHostExample.host();
		g = Game.join(a);
		Field field = (Field)get(a, MainApplet.class, "field");
		g.newGame("Liz");
		// a browser stops and starts the applet when its page is left and shown again
		int parts = a.getContentPane().getComponentCount();
		a.stop();
		a.start();
		g.frames(60);
		assertEquals(2, a.getGameStatus());
		assertEquals(parts, a.getContentPane().getComponentCount());
		g.walkTo(8); // the save point (8,27)
		int savedX = a.liese.x >> 20;
		g.key(VK_S);
		assertEquals(4, a.getGameSubStatus());
		g.key(VK_S); // cursor 0: the browser save
		Game.waitFor(5000, () -> cookie().contains("GAMES=MAJ2%5f1%3d"));
		assertEquals(6, a.getGameSubStatus()); // saved, not the password shown instead
		g.key(VK_S);
		g.walkTo(11); // away from it, short of the floor switch (12,28)

		KeyManager km = (KeyManager)get(a, MainApplet.class, "keyManager");
		km.setKeyConfig(6, VK_A);
		a.saveKeyConfig();
		assertTrue(cookie().contains("MGC%5fKEYCON%3d"), cookie());
		a.initializeKeyConfig();
		a.loadKeyConfig();
		assertEquals(VK_A, km.getKeyConfig(6));

		g.key(VK_SPACE);
		g.key(VK_T); // back to the title, which reads the cookie
		Object op = get(a, MainApplet.class, "opPanel");
		Game.waitFor(10000, () -> get(op, OP_Panel1.class, "saveData") != get(a, MainApplet.class, "lastSaveData"));
		SaveDataCapsule shown = (SaveDataCapsule)get(op, OP_Panel1.class, "saveData");
		assertEquals("Liz", shown.playerName);
		assertEquals(savedX, shown.startX);
		g.key(VK_Z);
		g.key(VK_Z); // the save box: continue
		Game.waitFor(10000, () -> a.getGameStatus() == 2 && a.getGameSubStatus() == 0 && a.isCanTalk());
		assertEquals(0, field.stageIndex);
		assertEquals(savedX, a.liese.x >> 20);
		assertEquals("Liz", get(a, MainApplet.class, "playerName"));
	}

	String cookie() {
		return (String)((JSObject)JSObject.getWindow(a).getMember("document")).getMember("cookie");
	}

	static Object get(Object o, Class<?> c, String f) {
		try {
			return Game.get(o, c, f);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
