/*
 * These tests run in order against one shared game: first the preference keys, then a typed code,
 * swapping magic in the pause menu and a key change saved to the cookie file. The last test
 * restarts in the same JVM to check that the saved key and its reset both survive. Test 3 depends
 * on the file that test 2 writes, so the order matters.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Pause menu, options, preference keys, typed codes. */
@TestMethodOrder(OrderAnnotation.class)
class MenuTest {
	static final File COOKIE = new File("cookie_jar.txt");
	static Game game;

	@BeforeAll
	static void start() throws Exception {
		// Deleting the file makes the first save ask through the confirm dialog, which test 2
		// answers.
		COOKIE.delete();
		game = Game.start();
	}

	@AfterAll
	static void close() {
		game.close();
	}

	@Test
	@Order(1)
	void preferenceKeysChangeQualityLevelsAndMessageBox() throws Exception {
		MySound s = game.app.mySound;
		int bgm = s.getBGM(), se = s.getSE();
		game.key(VK_Q);
		assertEquals(0, game.app.getPaintQuality());
		game.key(VK_Q);
		assertEquals(1, game.app.getPaintQuality());
		game.key(VK_W);
		game.key(VK_E);
		assertEquals(bgm - 1, s.getBGM());
		assertEquals(se - 1, s.getSE());
		// Forty frames wait 40 × 20 + 40 = 840 ms, well past the 400 ms that mutes.
		game.key(VK_W, 40); // held over 400 ms: muted
		assertEquals(0, s.getBGM());
		game.key(VK_L);
		assertEquals(true, Game.get(null, AbstractApplet.class, "outMessageLock"));
		game.key(VK_L);
		assertEquals(false, Game.get(null, AbstractApplet.class, "outMessageLock"));
	}

	@Test
	@Order(2)
	void playTypedCodePauseSwapAndKeyChange() throws Exception {
		game.key(VK_Z);
		NameBox nb = (NameBox)game.get("nameBox");
		Game.waitFor(10000, () -> game.status() == 2 && nb.isVisible());
		click(nb, 6);
		type("faster90");
		// Typing the same code a second time switches the speed back from 80 to 60.
		Game.waitFor(3000, () -> game.app.fpsChecker.FPS == 80);
		String[] m = (String[])Game.get(null, AbstractApplet.class, "outMessage");
		// The newest message sits one before outMessageIndex.
		assertEquals("高速化", m[(int)Game.get(null, AbstractApplet.class, "outMessageIndex") - 1]);
		type("faster90");
		Game.waitFor(3000, () -> game.app.fpsChecker.FPS == 60);

		Magic[] mg = game.app.liese.magic;
		Magic a = mg[1], b = mg[2];
		game.key(VK_SPACE);
		assertEquals(3, game.status());
		// Right, X, right, X swaps slots 1 and 2, and the same objects end up in each other's
		// slot.
		for (int k : new int[] {VK_RIGHT, VK_X, VK_RIGHT, VK_X}) game.key(k);
		assertSame(b, mg[1]);
		assertSame(a, mg[2]);

		// S opens the options; the magic key becomes A, S closes and saves (first file: a dialog).
		OptionPanel op = (OptionPanel)game.get("optionPanel");
		game.key(VK_S);
		assertTrue(op.isVisible());
		// LinkImage 5 is the magic key entry. The next key pressed, A, becomes that binding, which
		// test 3 reads as getKeyConfig(5).
		click(op, 5);
		game.key(VK_A);
		game.key(VK_S);
		Game.answerYes();
		Game.waitFor(5000, () -> !op.isVisible());
		assertTrue(Files.readString(COOKIE.toPath()).contains("MGC%5fKEYCON"));
	}

	@Test
	@Order(3)
	void keyConfigSurvivesRestartAndSoDoesItsInitialisation() throws Exception {
		restart();
		assertEquals(VK_A, keys().getKeyConfig(5));
		game.key(VK_Q); // opens the title panel
		click((Container)game.get("opPanel"), 7);
		OptionPanel op = (OptionPanel)game.get("optionPanel");
		assertTrue(op.isVisible());
		click(op, 1001); // initialise
		click(op, 1000); // close
		assertEquals(VK_X, keys().getKeyConfig(5));
		restart();
		assertEquals(VK_X, keys().getKeyConfig(5));
	}

	static KeyManager keys() throws Exception {
		return (KeyManager)game.get("keyManager");
	}

	/** A new start in this JVM. */
	static void restart() throws Exception {
		game.close();
		// close disposes every frame and find skips frames that are no longer displayable, so
		// start finds only the new game.
		game = Game.start();
	}

	/** Clicks the LinkImage of status s1 inside c. */
	static void click(Container c, int s1) throws Exception {
		LinkImage li = find(c, s1);
		// Failing here shows clearly that no button with that status was found.
		assertNotNull(li);
		SwingUtilities.invokeAndWait(() -> li.dispatchEvent(new MouseEvent(li, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// The wait gives the game loop time to act on the click.
		game.frames(4);
	}

	static LinkImage find(Container c, int s1) throws Exception {
		for (Component d : c.getComponents()) {
			// s1 is read by reflection, because LinkImage declares it itself.
			if (d instanceof LinkImage && (int)Game.get(d, LinkImage.class, "s1") == s1) return (LinkImage)d;
			LinkImage l = d instanceof Container ? find((Container)d, s1) : null;
			if (l != null) return l;
		}
		return null;
	}

	static void type(String s) throws Exception {
		for (char ch : s.toCharArray()) {
			for (int id : new int[] {KEY_PRESSED, KEY_RELEASED}) {
				// Each character is sent with its key code and its char, with two frames after
				// both the press and the release.
				SwingUtilities.invokeAndWait(() -> game.screen.dispatchEvent(new KeyEvent(game.screen, id,
						System.currentTimeMillis(), 0, getExtendedKeyCodeForChar(ch), ch)));
				game.frames(2);
			}
		}
	}
}
