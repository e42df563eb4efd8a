import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.TextArea;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The dojo and the endings: a dojo time kept by a save; each ending of command 344 back to the title. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DojoEndingTest {
	static Game game;
	static Field field;

	@BeforeAll
	static void start() throws Exception {
		new File("cookie_jar.txt").delete();
		game = Game.start();
		field = (Field)game.get("field");
		game.newGame("Liz");
	}

	@AfterAll
	static void close() {
		game.close();
	}

	@Test
	@Order(1)
	void aDojoTimeIsRecordedAndASaveKeepsIt() throws Exception {
		int[] times = (int[])game.get("dojoTime");
		game.walkTo(25);
		until(() -> stage() == 399 && liese().ctrl == 2, VK_S);
		game.walkTo(12);
		until(() -> times[0] < 65535, VK_X);
		int t = times[0];
		until(() -> stage() == 0 && liese().ctrl == 2, VK_S);
		assertEquals(25, liese().x >> 20);
		game.walkTo(8);
		game.key(VK_S);
		game.key(VK_S);
		Game.answerYes();
		until(() -> sub() == 0, VK_S);
		game.key(VK_SPACE);
		game.key(VK_T);
		Game.waitFor(10000, () -> game.status() == 1);
		assertEquals(t, ((OP_Panel1)game.get("opPanel")).getSaveData().dojoTime[0]);
	}

	@Test
	@Order(2)
	void everyEndingReturnsToTheTitle() throws Exception {
		// ENDING 100 (101): the save panel shows the password of the state; its back button ends it
		SavePanel panel = (SavePanel)game.get("savePanel");
		ending(null, 28, 101);
		assertTrue(panel.isVisible());
		String pass = ((TextArea)Game.field(panel, "passArea")).getText();
		Game.click((Component)Game.field(panel, "ok"));
		Game.waitFor(5000, () -> game.status() == 1);
		assertEquals(3100, game.get("edcnt"));
		// ENDING 98 (99): the staff roll, skipped ahead to its "NOT Fin." end
		ending(pass, 24, 99);
		java.lang.reflect.Field ed = MainApplet.class.getDeclaredField("edcnt");
		ed.setAccessible(true);
		ed.setInt(game.app, 2230);
		Game.waitFor(90000, () -> game.status() == 1);
		assertEquals(2360, game.get("edcnt"));
		// ENDING 99 (100): the whole staff roll (about 40 s) and "Fin."
		ending(pass, 20, 100);
		Game.waitFor(90000, () -> game.status() == 1);
		assertEquals(2360, game.get("edcnt"));
	}

	/** From the title (the save, or a password) to the person at the tile in stage 1, talked into the ending. */
	void ending(String pass, int tile, int sub) throws Exception {
		game.key(VK_Z);
		OP_Panel1 op = (OP_Panel1)game.get("opPanel");
		if (pass != null) SwingUtilities.invokeAndWait(() -> { op.showPassPage(); op.setPassText(pass); });
		game.key(VK_Z);
		Game.waitFor(10000, () -> game.status() == 2 && sub() == 0 && liese().ctrl == 2);
		if (stage() == 0) game.walk(VK_RIGHT, () -> stage() == 1 && liese().ctrl == 2);
		game.walkTo(tile);
		until(() -> sub() == sub, VK_S);
	}

	/** Taps a key until done. */
	static void until(BooleanSupplier done, int key) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "waiting");
			game.key(key);
			game.frames(10);
		}
	}

	static Liese liese() {
		return game.app.liese;
	}

	static int stage() {
		return field.stageIndex;
	}

	static int sub() {
		return game.app.getGameSubStatus();
	}
}
