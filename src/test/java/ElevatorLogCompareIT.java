/*
 * Integration tests that start the packaged jar in a separate JVM for each check, with a fresh
 * temporary folder as its working folder, and assert on its exit status and console output. Each
 * test first writes a log into that folder, builds the argument list, then calls run, which waits
 * for exit and returns status and output together. Parameter sources pair each log edit with the
 * status and message the jar must give. The last test instead drives the window in this JVM and
 * captures System.out while its button runs.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.junit.jupiter.params.provider.ValueSource;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

/**
 * Runs the packaged jar as a user does, one process a check, with a temporary folder as working
 * folder. Test logs are copies of a reference with one edit.
 */
class ElevatorLogCompareIT {
	/**
	 * Absolute because the child's working folder is the temporary folder, where a relative
	 * "target" would not resolve.
	 */
	private static final Path TARGET = Path.of("target").toAbsolutePath();
	/**
	 * Array position is the number written by the numbered edit in rules, so STOP becomes 0 and
	 * OPENDR becomes 2.
	 */
	private static final String[] STATES = { "STOP", "MVTOFLR", "OPENDR", "OFFLD", "BOARD", "CLOSEDR", "MV1FLR" };

	/**
	 * JUnit supplies a new folder for each test and for each parameterized invocation, so logs
	 * never carry over.
	 */
	@TempDir
	Path dir;

	/**
	 * Exit status plus stdout and stderr merged into one text.
	 */
	private record Run(int status, String out) {
	}

	private Run run(String... args) throws Exception {
		// Uses the JDK running the tests and puts target/lib on the module path so the jar can
		// load JavaFX controls.
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"--module-path", TARGET.resolve("lib").toString(), "--add-modules", "javafx.controls", "-jar",
				TARGET.resolve("ElevatorLogCompare.jar").toString()));
		cmd.addAll(List.of(args));
		// Merging stderr lets one read drain both streams, so a full error pipe cannot stall the
		// child.
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		// Reading to end of stream before waitFor returns only once the child closes its output.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The assertion fails if the child is still running after 60 seconds, before exitValue is
		// called.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new Run(p.exitValue(), out);
	}

	private static String ref(String test) throws IOException {
		// Resolved against the test JVM's working folder, not the temporary folder, so references
		// come from the source tree.
		return Files.readString(Path.of("src/main/resources/cmp" + test + ".log"));
	}

	private void save(String name, String text) throws IOException {
		Files.writeString(dir.resolve(name), text);
	}

	@ParameterizedTest
	@ValueSource(strings = { "ElevatorTest", "Mv1FlrTest", "MvToFlrTest", "CapacityTest", "PoliteTest", "GiveUpTest" })
	void eachReferencePassesAgainstItsCopy(String test) throws Exception {
		// The copy carries the reference's own name, so the one argument names both log and test.
		save(test + ".log", ref(test));
		Run r = run(test + ".log", "--debug");
		assertEquals(0, r.status(), r.out());
		// A jar: URL shows the resources were read from inside the jar.
		assertTrue(r.out().contains("URL Path to resources is: jar:file:"), r.out());
		assertFalse(r.out().contains("FAILED"), r.out());
	}

	@Test
	void boardTimeChangedFailsTheBoardCheckOnly() throws Exception {
		// Every board at time 2 moves to time 3, so only board timing differs.
		save("mine.log", ref("ElevatorTest").replace("Time=2   Board=", "Time=3   Board="));
		Run all = run("mine.log", "ElevatorTest.log");
		assertEquals(8, all.status(), all.out());
		assertTrue(all.out().contains("Error Detected in Processing Boards:"), all.out());
		// Limiting checks to calls and states hides the change, and limiting to boards alone still
		// gives 8.
		assertEquals(0, run("mine.log", "ElevatorTest.log", "--ckCalls", "--ckStates").status());
		assertEquals(8, run("mine.log", "ElevatorTest.log", "--ckBoards").status());
	}

	static Stream<Arguments> rules() {
		// Replaces each state name with its index and adds a Time=10 line with states 1 and 1
		// before every Time=15 line; the check must still pass.
		UnaryOperator<String> numbered = log -> {
			for (int i = 0; i < STATES.length; i++)
				log = log.replace("State: " + STATES[i] + " ", "State: " + i + " ");
			return log.replace("Time=15   Prev",
					"Time=10   Prev State: 1   Curr State: 1   PrevFloor: 1   CurrFloor: 2\nTime=15   Prev");
		};
		// Expected statuses are single-bit values, e.g. 0x10 is 16; an end time one tick late
		// still passes, two ticks late fails.
		return Stream.of(
				Arguments.of("ElevatorTest", (UnaryOperator<String>) log -> log.replace("Time=47   Arrived=1   Floor=1   passID=1\n", ""),
						0x10, "Number of Arrivals mismatches"),
				Arguments.of("ElevatorTest", (UnaryOperator<String>) log -> log.replace("Capacity=15", "Capacity=16"),
						0x1, "Capacity Check FAILED"),
				Arguments.of("ElevatorTest", (UnaryOperator<String>) log -> log.replace("Time=50   Detected", "Time=51   Detected"),
						0, "End of Simulation Check PASSED"),
				Arguments.of("ElevatorTest", (UnaryOperator<String>) log -> log.replace("Time=50   Detected", "Time=52   Detected"),
						0x80, "End of Simulation Check FAILED"),
				Arguments.of("ElevatorTest", numbered, 0, "All States Matched - PASS"),
				Arguments.of("Mv1FlrTest", (UnaryOperator<String>) log -> log.replace(
						"Time=2   Board=3   Floor=1   Dir=Up   passID=0\nTime=2   Board=2   Floor=1   Dir=Up   passID=1",
						"Time=2   Board=2   Floor=1   Dir=Up   passID=1\nTime=2   Board=3   Floor=1   Dir=Up   passID=0"),
						0, "All Boards Matched - PASS"));
	}

	@ParameterizedTest
	@MethodSource("rules")
	void checkRules(String test, UnaryOperator<String> edit, int status, String printed) throws Exception {
		String ref = ref(test);
		String log = edit.apply(ref);
		// Guards against an edit whose target text is absent, which would silently compare an
		// unchanged copy.
		assertFalse(log.equals(ref), "the edit changed nothing");
		save("mine.log", log);
		Run r = run("mine.log", test + ".log");
		assertEquals(status, r.status(), r.out());
		assertTrue(r.out().contains(printed), r.out());
	}

	static Stream<Arguments> errors() throws IOException {
		String ref = ref("ElevatorTest");
		// A null log leaves mine.log unwritten, giving status 3; removing the first passID field
		// breaks the call format.
		return Stream.of(Arguments.of(null, new String[] { "ElevatorTest.log" }, 3, "does not exist. Aborting"),
				Arguments.of(ref, new String[] { "LiftTest.log" }, 1, "Reference Log File does not exist"),
				Arguments.of(ref.replaceFirst("   passID=0", ""), new String[] { "ElevatorTest.log" }, 4,
						"Format of Call Logging is incorrect"),
				Arguments.of(ref, new String[] { "ElevatorTest.log", "extra.log" }, 1, "Invalid Command Line Arguments"));
	}

	@ParameterizedTest
	@MethodSource("errors")
	void errorExits(String log, String[] more, int status, String printed) throws Exception {
		if (log != null)
			save("mine.log", log);
		List<String> args = new ArrayList<>(List.of("mine.log"));
		args.addAll(List.of(more));
		Run r = run(args.toArray(new String[0]));
		assertEquals(status, r.status(), r.out());
		assertTrue(r.out().contains(printed), r.out());
	}

	/** The window in this JVM, whose classpath holds the packaged jar. */
	@Test
	void windowChecksTheChosenTest() throws Exception {
		save("mine.log", ref("PoliteTest"));
		save("bad.log", ref("PoliteTest").replaceFirst("passID=0", "passID=a"));
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		CompletableFuture<Void> done = new CompletableFuture<>();
		// Platform.startup runs this on the FX application thread, so failures reach the test only
		// through the future.
		Platform.startup(() -> {
			try {
				Stage stage = new Stage();
				new ElevatorLogCompare().start(stage);
				Parent root = stage.getScene().getRoot();
				// lookup returns the first node with the style class, so the window's first text
				// field and button are used.
				TextField path = (TextField) root.lookup(".text-field");
				root.lookupAll(".radio-button").stream().map(RadioButton.class::cast)
						.filter(b -> b.getText().equals("PoliteTest")).findFirst().get().setSelected(true);
				// Redirected after the window is built, so only output from the two checks is
				// captured.
				System.setOut(new PrintStream(printed, true));
				// A check stopped by a bad number leaves nothing behind for the next one
				path.setText(dir.resolve("bad.log").toString());
				// fire runs the check on this thread, so the parse failure propagates straight to
				// assertThrows.
				assertThrows(NumberFormatException.class, ((Button) root.lookup(".button"))::fire);
				path.setText(dir.resolve("mine.log").toString());
				((Button) root.lookup(".button")).fire();
				stage.close();
				done.complete(null);
			} catch (Throwable e) {
				done.completeExceptionally(e);
			} finally {
				// Restores the console even when a step throws.
				System.setOut(console);
			}
		});
		// get rethrows any failure from the FX thread, wrapped in an ExecutionException.
		done.get(60, TimeUnit.SECONDS);
		String out = printed.toString();
		// Shows the selected radio button, not the file name, chose the reference.
		assertTrue(out.contains("Processing Reference Log File: PoliteTest.log"), out);
		assertTrue(out.contains("All Skips Matched - PASS"), out);
		assertFalse(out.contains("FAILED"), out);
	}
}
