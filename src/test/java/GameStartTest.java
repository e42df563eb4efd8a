import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1 to 6 from the program's start. */
class GameStartTest {
	static Game game;

	@BeforeAll
	static void start() throws Exception {
		game = Game.start();
	}

	@AfterAll
	static void close() {
		game.close();
	}

	@Test
	void startReachesTheTitle() {
		assertEquals(1, game.status());
	}
}
