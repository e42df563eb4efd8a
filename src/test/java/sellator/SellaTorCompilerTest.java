/*
 * Runs the script compiler's main on a temporary source, then loads the output as a class path
 * resource and runs it through SellaTorManager. A listener records each special-variable store. A
 * syntax error must produce a message on stderr and no output file. Two formula cases are checked:
 * hex parsing, and stack recovery after failed executions. The last test compares output sizes
 * with and without optimization.
 */
package sellator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The script compiler's main, and the compiled script run by the manager. */
class SellaTorCompilerTest {
	/**
	 * The loop adds 1 to L0 and stores it into special variable 1, waiting one frame per pass
	 * while L0 < 3. It then stores 1+2*3 into variable 2. This gives the stores 1=1, 1=2, 1=3 and
	 * 2=7.
	 */
	static final String SRC = "#NAME t\n#SCRIPT_START\n\tSTOREL 0, 0\n*LOOP\n\tADDL 0, 1\n\tSTORES 1, L0\n"
			+ "\tWAIT 1\n\tJUMPIF L0 < 3, \"LOOP\"\n\tSTORES 2, 1+2*3\n#SCRIPT_END\n";

	@TempDir
	Path dir;

	/** Compiles into the test class path, where fromBinaryFile looks for resources. */
	Path compile(String src, String... opts) throws Exception {
		Path in = dir.resolve("t.gscr");
		Files.writeString(in, src);
		// The output folder sits under the test class location, so
		// fromBinaryFile("/gscrtest/t.gscrb") finds it as a resource.
		Path outDir = Path.of(SellaTorCompilerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("gscrtest");
		// The old output is deleted first, so the syntax-error test cannot see a file left by an
		// earlier compile.
		Files.deleteIfExists(outDir.resolve("t.gscrb"));
		String[] args = new String[opts.length + 3];
		System.arraycopy(opts, 0, args, 0, opts.length);
		args[opts.length] = "-update";
		args[opts.length + 1] = "-output:" + outDir;
		args[opts.length + 2] = in.toString();
		SellaTor.main(args);
		return outDir.resolve("t.gscrb");
	}

	@Test
	void compiledScriptRunsThroughTheManager() throws Exception {
		compile(SRC);
		SellaTor script = SellaTor.fromBinaryFile("/gscrtest/t.gscrb");
		// This polls for up to 100 × 20 ms, about 2 seconds, until the background load either
		// completes or fails.
		for (int i = 0; i < 100 && !script.isLoadComplete() && !script.isLoadFailure(); i++) Thread.sleep(20);
		assertTrue(script.isLoadComplete());
		assertEquals("t", script.getName());

		List<String> stores = new ArrayList<>();
		SellaTorManager manager = new SellaTorManager(new SellaTorListener() {
			public GVariable getGSpecialVariable(GVariable key) { return new GVariable(0); }
			public void setGSpecialVariable(GVariable key, GVariable[] vars, int index) {
				// Each store is recorded as the key's int, then "=", then the first value's int.
				stores.add(key.i + "=" + vars[0].i);
			}
			public GVariable getGSpecialFunction(GVariable key, GVariable str) { return new GVariable(0); }
			public void completeSellaTorLoad(SellaTor gs, Exception e) {}
		});
		manager.addScript(script);
		manager.runScript("t");
		// Each scriptRender advances the script by one frame. Up to 20 calls are allowed, ending
		// once no script lines remain.
		for (int i = 0; i < 20 && manager.getLineNum() > 0; i++) manager.scriptRender();
		assertEquals(List.of("1=1", "1=2", "1=3", "2=7"), stores);
		assertEquals(0, manager.getLineNum());
	}

	@Test
	void syntaxErrorIsReportedAndNoFileWritten() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// stderr is sent to a buffer so the compiler's error text can be checked. The original
		// stream is restored in finally.
		System.setErr(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			Path out = compile(SRC.replace("WAIT 1", "NOSUCH 1"));
			assertFalse(Files.exists(out));
		} finally {
			System.setErr(err);
		}
		assertTrue(buf.toString(StandardCharsets.UTF_8).contains("NOSUCH"));
	}

	@Test
	void formulasReadHexWithTheDigitFAndWorkAfterAnError() {
		GFormular f = new GFormular();
		// 0x1F is 31, so the result is 32. If the F were misread as something other than a hex
		// digit, the result would differ.
		assertEquals(32, f.execute("0x1F+1").i);
		// a local variable without a script context fails after 1 is pushed, again and again
		byte[] bad = f.compile("1+L0");
		// There are STACK_NUM + 1 failed runs, one more than the stack size. If each run left its
		// pushed 1 behind, the stack would overflow and the later 1+2*3 would not return 7.
		for (int i = 0; i < GFormular.STACK_NUM + 1; i++) assertThrows(RuntimeException.class, () -> f.execute(bad));
		assertEquals(7, f.execute("1+2*3").i);
	}

	@Test
	void noOptimizeKeepsConstantExpressions() throws Exception {
		byte[] optimized = Files.readAllBytes(compile(SRC));
		byte[] plain = Files.readAllBytes(compile(SRC, "-noOptimize"));
		// Without optimization, constant expressions such as 1+2*3 stay in the output, so the file
		// is longer.
		assertTrue(plain.length > optimized.length);
	}
}
