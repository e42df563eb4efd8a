import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import sellator.SellaTor;

/** The build compiles every GScript source, and the game's loader reads each one back. */
class GameScriptsTest {
	@Test
	void everyScriptCompilesAndLoads() throws Exception {
		String[] sources = new File(System.getProperty("basedir"), "src/main/gscript").list((d, n) -> n.endsWith(".gscr"));
		assertTrue(sources.length >= 4);
		for (String src : sources) {
			String name = src.substring(0, src.indexOf('.'));
			SellaTor s = SellaTor.fromBinaryFile("/gscrbin/" + name + ".gscrb");
			Game.waitFor(5000, () -> s.isLoadComplete() || s.isLoadFailure());
			assertTrue(s.isLoadComplete(), src);
			assertEquals(name, s.getName());
		}
	}
}
