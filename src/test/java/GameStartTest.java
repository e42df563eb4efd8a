/*
 * One ordered playthrough from a fresh start: every test shares the static game and begins where
 * the previous one left Liese, so the order cannot change. Positions are fixed-point: x >> 20
 * gives the tile column, which means one tile is 1 << 20, the same as 16 << 16. The tests go from
 * the title to a new game at tile (3,27), then the warp block, the floor switch, the enemies,
 * stage 1, a game over and the warp back to stage 0.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.geom.Line2D;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Start, new game, play, talk, stage change and game over: one playthrough from the program's start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameStartTest {
	static Game game;

	@BeforeAll
	static void start() throws Exception {
		// The cookie file is removed so no save from an earlier run changes the title or the
		// start.
		new java.io.File("cookie_jar.txt").delete();
		game = Game.start();
	}

	@AfterAll
	static void close() {
		game.close();
	}

	Liese liese() {
		return game.app.liese;
	}

	Field field() throws Exception {
		return (Field)game.get("field");
	}

	@Test
	@Order(1)
	void startReachesTheTitle() {
		assertEquals(1, game.status());
	}

	@Test
	@Order(2)
	void newGameAsksTheNameAndPlacesLiese() throws Exception {
		game.key(VK_Z);
		game.key(VK_Z);
		NameBox box = (NameBox)game.get("nameBox");
		Game.waitFor(10000, () -> box.typing);
		assertEquals(2, game.status());
		assertEquals(0, field().stageIndex);
		SwingUtilities.invokeAndWait(() -> ((JTextField)Game.field(box, "textField")).setText("Liz"));
		Game.click((LinkImage)Game.field(box, "ok"));
		Game.waitFor(10000, () -> "Liz".equals(Game.field(game.app, "playerName")));
		// Tile (3,27) is read as x >> 20 and y >> 20.
		assertEquals(3, liese().x >> 20);
		assertEquals(27, liese().y >> 20);
	}

	@Test
	@Order(3)
	void shootWalkAndJump() throws Exception {
		// she starts facing the warp block at her left: a shot of STRAIGHT opens it
		Game.waitFor(5000, () -> liese().ctrl == 2);
		assertFalse(game.app.getWarpFlag(0));
		game.key(VK_X, 3);
		Game.waitFor(5000, () -> game.app.getWarpFlag(0));
		int x = liese().x;
		game.key(VK_RIGHT, 20);
		assertTrue(liese().x > x);
		int y = liese().y, top = y;
		game.press(VK_Z);
		// The lowest y reached over 20 frames is the top of the jump.
		for (int i = 0; i < 20; i++, game.frames(1)) top = Math.min(top, liese().y);
		game.release(VK_Z);
		// 16 << 16 equals 1 << 20, so the jump has to rise more than one whole tile.
		assertTrue(top < y - (16 << 16));
		game.frames(60);
		BiListObject<?> shots = (BiListObject<?>)game.get("tamaList");
		// After 60 frames every shot has left the list, so the next X has to add a new one.
		assertNull(shots.next);
		game.key(VK_X, 3);
		assertNotNull(shots.next);
	}

	@Test
	@Order(4)
	void switchStartsTheFloorAndTalkRunsTheLabelThenItsTwin() throws Exception {
		MoveField floor = field().getMoveField(1);
		int fx = floor.x, fy = floor.y;
		game.frames(30);
		// Comparing both coordinates as one string shows the pair in the failure message.
		assertEquals(fx + "," + fy, floor.x + "," + floor.y); // stopped until its switch
		game.walkTo(19); // over the switch at tile 12: its label starts the moving floor
		assertTrue(game.app.getEventFlag(20));
		assertEquals(Magic.T_LIGHT, liese().magic[liese().li_nowMagic].getID()); // the magic item at 16
		game.frames(30);
		assertTrue(floor.x != fx || floor.y != fy);
		MessageBox box = ((MessageBox[])game.get("messageBox"))[1];
		String[] first = talk(box);
		String[] second = talk(box);
		// A second talk with the same person opens a different page set.
		assertNotEquals(first[0], second[0]);
		assertTrue(game.app.isCanForgetMagic()); // the first talk taught it
	}

	@Test
	@Order(5)
	void shotEnemiesDieAndTheirDeathLabelsRun() throws Exception {
		game.walkTo(34);
		assertFalse(game.app.getEventFlag(11));
		// Shots are fired until the death label sets flag 11, with a limit of 200 tries.
		for (int i = 0; i < 200 && !game.app.getEventFlag(11); i++) game.key(VK_X, 3);
		assertTrue(game.app.getEventFlag(11));
	}

	@Test
	@Order(6)
	void theAreaAtTheRightEdgeLoadsStage1() throws Exception {
		Field f = field();
		game.walk(VK_RIGHT, () -> f.stageIndex == 1);
		Game.waitFor(10000, () -> liese().ctrl == 2);
		// The new stage puts her at tile column 2.
		assertEquals(2, liese().x >> 20);
	}

	@Test
	@Order(7)
	void holdingKEndsInGameOverAndZRetries() throws Exception {
		game.key(VK_K, 70);
		Game.waitFor(10000, () -> game.status() == 4);
		int miss = (Integer)game.get("missNum");
		game.key(VK_Z);
		Game.waitFor(10000, () -> game.status() == 2 && liese().ctrl == 2);
		assertEquals(1, field().stageIndex);
		// The retry keeps her in stage 1 and counts exactly one more miss.
		assertEquals(miss + 1, game.get("missNum"));
	}

	@Test
	@Order(8)
	void openedWarpBlocksLeadBetweenTheStages() throws Exception {
		// the magic item made LIGHT current: STRAIGHT (slot 0) again through the pause menu
		game.key(VK_SPACE);
		// Up is pressed at most six times until slot 0 is the current magic again.
		for (int i = 0; i < 6 && liese().li_nowMagic != 0; i++) game.key(VK_UP);
		game.key(VK_SPACE);
		game.walkTo(36);
		game.key(VK_X, 3);
		Game.waitFor(5000, () -> game.app.getWarpFlag(1));
		Field f = field();
		game.walk(VK_RIGHT, () -> f.stageIndex == 0 && liese().ctrl == 2);
		// Stage 1's warp block leads back to stage 0 at tile column 3.
		assertEquals(3, liese().x >> 20);
	}

	@Test
	@Order(9)
	void aWarpingEnemyPicksClearPathsOnly() throws Exception {
		// left of and below stage 0's platform (tiles 30-34 of row 23): up-left is open sky
		MyChara c = new MyChara(3, 0, 470, 400, 2, 1, -1, "", (AppletCapsule)game.get("apc"));
		Rectangle platform = new Rectangle(484, 372, 72, 8);
		boolean upLeft = false;
		// Each call gets the same motion and counter, so every one of the 300 picks is checked. At
		// least one pick has to go up and to the left.
		for (int i = 0; i < 300; i++) {
			c.motion = 2;
			c.acnt = 0;
			c.computerAI();
			// The straight path from the start point (470,400) to the target (v3,v4) must not
			// cross the platform rectangle.
			assertFalse(new Line2D.Double(470, 400, c.v3, c.v4).intersects(platform), c.v3 + "," + c.v4);
			// Up-left means the target is left of 470 and rises more than it moves left. For
			// example (450,370) rises 30 against 20 and counts.
			upLeft |= c.v3 < 470 && 400 - c.v4 > 470 - c.v3;
		}
		assertTrue(upLeft);
	}

	/** S next to a person, then S through the pages until control comes back. */
	String[] talk(MessageBox box) throws Exception {
		game.key(VK_S);
		Game.waitFor(5000, box::isActive);
		// The pages are read as soon as the box opens, before S moves through them.
		String[] mes = (String[])Game.field(box, "mes");
		while (box.isActive()) {
			game.frames(30);
			game.key(VK_S);
		}
		// The talk is over only when control returns, not just when the box closes.
		Game.waitFor(5000, () -> liese().ctrl == 2);
		return mes;
	}
}
