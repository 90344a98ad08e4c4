/*
 * Grades an elevator simulation log by comparing it with a reference log bundled as a class
 * resource, either from the command line or from a small JavaFX window. Both logs go through the
 * same line parsers, which pick each line's kind by a keyword and fill one list per event kind: m
 * lists for the reference, ck lists for the log being checked, with the reference CONFIG values
 * kept in fields. The reference must be loaded first, because the test log's CONFIG line and end
 * time are checked against those fields. After sorting, each enabled check compares its two lists
 * pair by pair and sets its own bit in a status value, which the command line passes to
 * System.exit. Missing files and malformed lines end the process at once with exit code 1, 3 or 4.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class ElevatorLogCompare extends Application {
	// Program constants
	private final int STOP = 0;
	/**
	 * Together with STOP, codes 0 through 6 are the numeric state values that parseState accepts
	 * and printState turns into names, so a log may write states either way.
	 */
	private final int MVTOFLR = 1;
	private final int OPENDR = 2;
	private final int OFFLD = 3;
	private final int BOARD = 4;
	private final int CLOSEDR = 5;
	private final int MV1FLR = 6;

	// Expected Log Events
	private ArrayList<Calls> mCalls = new ArrayList<Calls>();
	private ArrayList<States> mStates = new ArrayList<States>();
	private ArrayList<Boards> mBoards = new ArrayList<Boards>();
	private ArrayList<Arrivals> mArrivals = new ArrayList<Arrivals>();
	private ArrayList<Skips> mSkips = new ArrayList<Skips>();
	private ArrayList<GiveUps> mGiveUps = new ArrayList<GiveUps>();

	// Student Code Log Events
	private ArrayList<Calls> ckCalls = new ArrayList<Calls>();
	private ArrayList<States> ckStates = new ArrayList<States>();
	private ArrayList<Boards> ckBoards = new ArrayList<Boards>();
	private ArrayList<Arrivals> ckArrivals = new ArrayList<Arrivals>();
	private ArrayList<Skips> ckSkips = new ArrayList<Skips>();
	private ArrayList<GiveUps> ckGiveUps = new ArrayList<GiveUps>();

	// Reference Code Results
	private RadioButton selectedBtn;
	/**
	 * The -1 values and the empty initState mean no reference CONFIG line has been read yet. If
	 * the reference has no such line, checkConfig compares the test values against these markers.
	 */
	private int capacity = -1;
	private int fTicks = -1;
	private int dTicks = -1;
	private int ticksP = -1;
	private int initFloor = -1;
	private String initState = "";
	/**
	 * Time from the reference's Detected End line, or -1 without one. If neither log has that
	 * line, the test side is 0 and |0 - (-1)| = 1, so the end check still passes.
	 */
	private int endSim = -1;

	// Enable individual checks
	private boolean EnCkCalls = true;
	private boolean EnCkStates = true;
	private boolean EnCkBoards = true;
	private boolean EnCkArrivals = true;
	private boolean EnCkSkips = true;
	private boolean EnCkGiveUps = true;
	/**
	 * All flags start true. main clears every one of them on the first --ck option and then sets
	 * only the named ones.
	 */
	private boolean EnCkEndSim = true;

	/**
	 * Set by --debug. Its only effect is that processLogFile prints the resource URL it resolved.
	 */
	private boolean DEBUG = false;

	/**
	 * Builds the window: a text field for the path of the log to check, one radio button per test
	 * whose label names the reference log, and a button that runs the check.
	 */
	public void start(Stage primaryStage) throws Exception {
		BorderPane pane = new BorderPane();

		HBox topBox = new HBox(15);
		Label lblLogFile = new Label("Log File to Check: ");
		TextField tfLogFile = new TextField();
		topBox.getChildren().addAll(lblLogFile, tfLogFile);

		VBox midBox = new VBox(10);
		ToggleGroup tgTests = new ToggleGroup();
		RadioButton rbElevatorTest = new RadioButton("ElevatorTest");
		RadioButton rbMv1FlrTest = new RadioButton("Mv1FlrTest");
		RadioButton rbMvToFlrTest = new RadioButton("MvToFlrTest");
		RadioButton rbCapacityTest = new RadioButton("CapacityTest");
		RadioButton rbPoliteTest = new RadioButton("PoliteTest");
		RadioButton rbGiveUpTest = new RadioButton("GiveUpTest");
		rbElevatorTest.setToggleGroup(tgTests);
		// Preselecting a button gives getSelectedToggle a value the first time the check button is
		// pressed.
		rbElevatorTest.setSelected(true);
		rbMv1FlrTest.setToggleGroup(tgTests);
		rbMvToFlrTest.setToggleGroup(tgTests);
		rbCapacityTest.setToggleGroup(tgTests);
		rbPoliteTest.setToggleGroup(tgTests);
		rbGiveUpTest.setToggleGroup(tgTests);
		midBox.getChildren().addAll(rbElevatorTest, rbMv1FlrTest, rbMvToFlrTest, rbCapacityTest, rbPoliteTest,
				rbGiveUpTest);

		Button check = new Button("Check Log File");
		// The chosen label plus .log is the reference name. For example, MvToFlrTest becomes
		// MvToFlrTest.log, which processLogFile looks up as the resource cmpMvToFlrTest.log. The
		// returned status is not shown in the window; results appear only on the console.
		check.setOnAction(event -> {
			selectedBtn = (RadioButton) tgTests.getSelectedToggle();
			// A System.exit in the lookup or parsing code, for a missing file or a malformed line,
			// ends the whole application, window included.
			checkLogFile(tfLogFile.getText(), selectedBtn.getText() + ".log");
		});

		pane.setTop(topBox);
		pane.setCenter(midBox);
		pane.setBottom(check);

		Scene scene = new Scene(pane, 400, 500);
		primaryStage.setScene(scene);
		primaryStage.show();
	}

	/**
	 * Loads the reference log first, because checkConfig and the comparisons need its values, then
	 * checks the test log. An IOException in either step is printed; one from the test log returns
	 * 3, as a missing test log does. The data of both logs is cleared however the check ends.
	 */
	private int checkLogFile(String testLogFile, String compareLogFile) {
		// Exceptions other than IOException, such as a NumberFormatException from a malformed
		// value, are not caught here. They propagate after the finally block has cleared the
		// lists.
		int status = 0;

		System.out.println("\n\nProcessing Reference Log File: " + compareLogFile);
		try {
			// Process the log file
			processLogFile(compareLogFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("Checking Test Log File: " + testLogFile);
		try {
			// Compare to the student log file
			status = readCheckLogFile(testLogFile);
		} catch (IOException e) {
			e.printStackTrace();
			status = 3;
		} finally {
			// Reference and test data are instance fields; clearing them lets a second check in the
			// same GUI session start empty instead of appending to the previous run, also when the
			// test log could not be read or parsed. initFloor and initState are not reset here, but
			// the next reference CONFIG line overwrites them.
			resetAll();
		}

		return status;
	}

	/**
	 * Arguments can be up to two log names (test first, then reference), --ck options that choose
	 * which checks run, and --debug. With no log name at all, the GUI starts.
	 */
	public static void main(String[] args) {
		int status = 0;
		String testLog = "";
		String cmpLog = "";
		ElevatorLogCompare cmp = new ElevatorLogCompare();
		boolean first = true;

		for (String arg : args) {
			// Log names are assigned by position alone. A third log name is rejected with exit
			// code 1.
			if (arg.matches("^.*.log")) {
				if (testLog.equals(""))
					testLog = arg;
				else if (cmpLog.equals(""))
					cmpLog = arg;
				else {
					System.out.println("Invalid Command Line Arguments: file must be a log file");
					System.exit(1);
				}
			} else if (arg.matches("--ck.*")) {
				// Example: with --ckBoards --ckEndSim, the first option clears all seven flags and
				// then only EnCkBoards and EnCkEndSim are set again. An unrecognised --ck name
				// still clears the flags but enables nothing.
				if (first) {
					// This is not the default case to check all calls, thus disable all
					cmp.EnCkCalls = false;
					cmp.EnCkStates = false;
					cmp.EnCkBoards = false;
					cmp.EnCkArrivals = false;
					cmp.EnCkSkips = false;
					cmp.EnCkGiveUps = false;
					cmp.EnCkEndSim = false;
					first = false;
				}

				// Removes the dashes so that the switch matches bare names such as ckCalls.
				arg = arg.replaceAll("--", "");
				switch (arg) {
				case "ckCalls":
					cmp.EnCkCalls = true;
					break;
				case "ckStates":
					cmp.EnCkStates = true;
					break;
				case "ckBoards":
					cmp.EnCkBoards = true;
					break;
				case "ckArrivals":
					cmp.EnCkArrivals = true;
					break;
				case "ckSkips":
					cmp.EnCkSkips = true;
					break;
				case "ckGiveUps":
					cmp.EnCkGiveUps = true;
					break;
				case "ckEndSim":
					cmp.EnCkEndSim = true;
					break;
				default:
					break;
				}
			} else if (arg.matches("--debug")) {
				cmp.DEBUG = true;
			}
		}

		// With one log argument, the test log and the reference share its name. For example,
		// PoliteTest.log is checked against the resource cmpPoliteTest.log.
		if (!testLog.equals("") && cmpLog.equals("")) {
			cmpLog = testLog;
		}

		// launch constructs its own instance of this class, so the flags set on cmp above do not
		// reach the window, which runs with the field defaults.
		if (testLog.equals("")) // GUI
			Application.launch(args);
		else { // Command Line
			// Requires that the student log file name equal the reference log file string
			// end appended by .log
			status = cmp.checkLogFile(testLog, cmpLog);
			// The exit code ORs the check bits together: 1 config, 0b10 calls, 0b100 states,
			// 0b1000 boards, 0b10000 arrivals, 0b100000 skips, 0b1000000 give-ups and 0x80 end
			// time. For example, failing only boards and end time gives 8 + 128 = 136.
			System.exit(status);
		}

	}

	/**
	 * Reads the test log with the same keyword dispatch as processLogFile, except that a CONFIG
	 * line is checked against the stored reference values rather than stored. It then runs each
	 * enabled check and ORs its bit into the result.
	 */
	private int readCheckLogFile(String filename) throws IOException {
		FileReader fh;
		BufferedReader br;

		File ifh = new File(filename);
		// A missing test log exits directly with code 3, so the IOException path in checkLogFile
		// only covers read errors on a file that exists.
		if (!ifh.exists()) {
			System.out.println("File " + filename + " does not exist. Aborting");
			System.exit(3);
		}

		fh = new FileReader(filename);
		br = new BufferedReader(fh);

		String line;
		int ckEndSim = 0;
		int status = 0;
		try {
			while ((line = br.readLine()) != null) {

				// Keywords are tested in this order and only the first match counts. A line
				// containing both Board= and Arrived= is therefore parsed as a board.
				if (line.contains("CONFIG:")) {
					// This is an assignment, not an OR. The config result lands in bit 0 before
					// any other bit is set, and if several CONFIG lines appear, only the last
					// one's result remains.
					status = checkConfig(line);
				} else if (line.contains("Called=")) {
					parseCall(line, ckCalls);
				} else if (line.contains("Prev State:")) {
					parseState(line, ckStates);
				} else if (line.contains("Board=")) {
					parseBoard(line, ckBoards);
				} else if (line.contains("Skip=")) {
					parseSkip(line, ckSkips);
				} else if (line.contains("GaveUp=")) {
					parseGaveUp(line, ckGiveUps);
				} else if (line.contains("Arrived=")) {
					parseArrived(line, ckArrivals);
				} else if (line.contains("Detected End")) {
					// Stays 0 when the test log has no Detected End line.
					ckEndSim = parseEndOfSim(line);
				}
			}
		} finally {
			br.close();
		}
		// Sort some data for proper comparison
		Collections.sort(mBoards, new BoardSort());
		Collections.sort(ckBoards, new BoardSort());

		Collections.sort(mArrivals, new ArrivalSort());
		Collections.sort(ckArrivals, new ArrivalSort());

		Collections.sort(mSkips, new SkipSort());
		Collections.sort(ckSkips, new SkipSort());

		Collections.sort(mGiveUps, new GiveUpSort());
		Collections.sort(ckGiveUps, new GiveUpSort());

		if (EnCkCalls) {
			status |= checkCalls();
		}
		if (EnCkStates) {
			status |= checkStates();
		}
		if (EnCkBoards) {
			status |= checkBoards();
		}
		if (EnCkArrivals) {
			status |= checkArrivals();
		}
		if (EnCkSkips) {
			status |= checkSkips();
		}
		if (EnCkGiveUps) {
			status |= checkGiveUps();
		}
		if (EnCkEndSim) {
			// Allows one tick of difference. A reference end of 500 accepts 499 to 501, while 502
			// fails and sets 0x80.
			boolean endSimChk = (Math.abs(ckEndSim - endSim) <= 1);
			System.out.println("End of Simulation Check " + (endSimChk ? "PASSED" : "FAILED"));
			status = (endSimChk) ? status : status | 0x80;
		}
		
		return status;
	}

	/**
	 * Empties all twelve event lists and restores the -1 markers. initFloor, initState, DEBUG and
	 * the enable flags are left as they are.
	 */
	private void resetAll() {
		mCalls.clear();
		mStates.clear();
		mBoards.clear();
		mArrivals.clear();
		mSkips.clear();
		mGiveUps.clear();
		ckCalls.clear();
		ckStates.clear();
		ckBoards.clear();
		ckArrivals.clear();
		ckSkips.clear();
		ckGiveUps.clear();
		capacity = -1;
		fTicks = -1;
		dTicks = -1;
		ticksP = -1;
		endSim = -1;

	}

	/**
	 * Compares calls pairwise in log order up to the shorter list, stopping and printing both
	 * records at the first difference. An equal prefix with different lengths also fails. For
	 * example, 5 test calls equal to the first 5 of 6 reference calls fail on the count and report
	 * the time of the fifth test call. Returns 0b10 on failure, else 0.
	 */
	private int checkCalls() {
		boolean match = true;
		boolean sizeMismatch;
		int status = 0;
		int maxElements;

		System.out.println("Checking Calls:");
		sizeMismatch = ckCalls.size() != mCalls.size();
		maxElements = Math.min(ckCalls.size(), mCalls.size());
		for (int i = 0; i < maxElements; i++) {
			match = compareCalls(ckCalls.get(i), mCalls.get(i));
			if (!match) {
				System.out.println("Error Detected in Processing Calls:");
				System.out.println("Test Log File: " + ckCalls.get(i));
				System.out.println("Ref Log File:  " + mCalls.get(i));
				break;
			}
		}
		if (!match) {
			System.out.println("Call check FAILED");
			status = 0b10;
		} else if (match && sizeMismatch) {
			System.out.println("Number of Calls mismatches between your log file and the reference log file");
			status = 0b10;
			// Skipped when either list is empty, since there is then no matching element to
			// report.
			if (maxElements > 0)
				System.out.println("The last matching Calls were at time " + ckCalls.get(maxElements - 1).getTime());
			System.out.println("Call check FAILED");
		} else {
			System.out.println("All Calls Matched - PASS");
		}
		return status;
	}

	/**
	 * Time, number, floor and direction must all be equal. The id value parsed from each line is
	 * not part of the comparison.
	 */
	private boolean compareCalls(Calls ckCall, Calls mCall) {
		boolean pass = true;
		pass &= (ckCall.getTime() == mCall.getTime());
		pass &= (ckCall.getNumber() == mCall.getNumber());
		pass &= (ckCall.getFloor() == mCall.getFloor());
		pass &= (ckCall.isUp() == mCall.isUp());
		return pass;
	}

	/**
	 * Uses the same pairwise scheme as checkCalls, applied to the recorded state transitions in
	 * log order, and returns bit 0b100 on failure.
	 */
	private int checkStates() {
		boolean match = true;
		boolean sizeMismatch;
		int status = 0;
		int maxElements;

		System.out.println("Checking States:");
		sizeMismatch = ckStates.size() != mStates.size();
		maxElements = Math.min(ckStates.size(), mStates.size());
		for (int i = 0; i < maxElements; i++) {
			match = compareStates(ckStates.get(i), mStates.get(i));
			if (!match) {
				System.out.println("Error Detected in Processing States:");
				System.out.println("Test Log File: " + ckStates.get(i));
				System.out.println("Ref Log File:  " + mStates.get(i));
				break;
			}
		}
		if (!match) {
			System.out.println("State check FAILED");
			status = 0b100;
		} else if (match && sizeMismatch) {
			System.out.println("Number of States mismatches between your log file and the reference log file");
			if (maxElements > 0)
				System.out.println("The last matching States were at time " + ckStates.get(maxElements - 1).getTime());
			System.out.println("State check FAILED");
			status = 0b100;
		} else {
			System.out.println("All States Matched - PASS");
		}
		return status;
	}

	/**
	 * States are compared as strings. This works across numeric and named logs only because
	 * parseState has already turned numeric codes into names.
	 */
	private boolean compareStates(States ck, States m) {
		boolean pass = true;
		pass &= (ck.getTime() == m.getTime());
		pass &= (ck.getpState().equals(m.getpState()));
		pass &= (ck.getcState().equals(m.getcState()));
		pass &= (ck.getpFloor() == m.getpFloor());
		pass &= (ck.getcFloor() == m.getcFloor());
		return pass;
	}

	/**
	 * Uses the same pairwise scheme, applied to boards after the time-then-number sort, and
	 * returns bit 0b1000 on failure.
	 */
	private int checkBoards() {
		boolean match = true;
		boolean sizeMismatch;
		int status = 0;
		int maxElements;

		System.out.println("Checking Boards:");
		sizeMismatch = ckBoards.size() != mBoards.size();
		maxElements = Math.min(ckBoards.size(), mBoards.size());
		for (int i = 0; i < maxElements; i++) {
			match = compareBoards(ckBoards.get(i), mBoards.get(i));
			if (!match) {
				System.out.println("Error Detected in Processing Boards:");
				System.out.println("Test Log File: " + ckBoards.get(i));
				System.out.println("Ref Log File:  " + mBoards.get(i));
				break;
			}
		}
		if (!match) {
			System.out.println("Board check FAILED");
			status = 0b1000;
		} else if (match && sizeMismatch) {
			System.out.println("Number of Boards mismatches between your log file and the reference log file");
			if (maxElements > 0)
				System.out.println("The last matching Boards were at time " + ckBoards.get(maxElements - 1).getTime());
			System.out.println("Board check FAILED");
			status = 0b1000;
		} else {
			System.out.println("All Boards Matched - PASS");
		}
		return status;
	}

	private boolean compareBoards(Boards ck, Boards m) {
		boolean pass = true;
		pass &= (ck.getTime() == m.getTime());
		pass &= (ck.getNumber() == m.getNumber());
		pass &= (ck.getFloor() == m.getFloor());
		pass &= (ck.isUp() == m.isUp());
		return pass;
	}

	/**
	 * Uses the same pairwise scheme with bit 0b10000. The early return on a mismatch produces the
	 * same result as the shared return at the end.
	 */
	private int checkArrivals() {
		boolean match = true;
		boolean sizeMismatch;
		int status = 0;
		int maxElements;

		System.out.println("Checking Arrivals:");
		sizeMismatch = ckArrivals.size() != mArrivals.size();
		maxElements = Math.min(ckArrivals.size(), mArrivals.size());
		for (int i = 0; i < maxElements; i++) {
			match = compareArrivals(ckArrivals.get(i), mArrivals.get(i));
			if (!match) {
				System.out.println("Error Detected in Processing Arrivals:");
				System.out.println("Test Log File: " + ckArrivals.get(i));
				System.out.println("Ref Log File:  " + mArrivals.get(i));
				break;
			}
		}
		if (!match) {
			System.out.println("Arrivals check FAILED");
			status = 0b10000;
			return status;
		}

		else if (match && sizeMismatch) {
			System.out.println("Number of Arrivals mismatches between your log file and the reference log file");
			if (maxElements > 0)
				System.out.println(
						"The last matching Arrivals were at time " + ckArrivals.get(maxElements - 1).getTime());
			System.out.println("Arrivals check FAILED");
			status = 0b10000;
		} else {
			System.out.println("All Arrivals Matched - PASS");
		}
		return status;
	}

	/**
	 * Arrival records have no direction, so only time, number and floor are compared.
	 */
	private boolean compareArrivals(Arrivals ck, Arrivals m) {
		boolean pass = true;
		pass &= (ck.getTime() == m.getTime());
		pass &= (ck.getNumber() == m.getNumber());
		pass &= (ck.getFloor() == m.getFloor());
		return pass;
	}

	/**
	 * Uses the same pairwise scheme over the sorted skips, with bit 0b100000.
	 */
	private int checkSkips() {
		boolean match = true;
		boolean sizeMismatch;
		int status = 0;
		int maxElements;

		System.out.println("Checking Skips:");
		sizeMismatch = ckSkips.size() != mSkips.size();
		maxElements = Math.min(ckSkips.size(), mSkips.size());
		for (int i = 0; i < maxElements; i++) {
			match = compareSkips(ckSkips.get(i), mSkips.get(i));
			if (!match) {
				System.out.println("Error Detected in Processing Skips:");
				System.out.println("Test Log File: " + ckSkips.get(i));
				System.out.println("Ref Log File:  " + mSkips.get(i));
				break;
			}
		}
		if (!match) {
			System.out.println("Skips check FAILED");
			status = 0b100000;
		} else if (match && sizeMismatch) {
			System.out.println("Number of Skips mismatches between your log file and the reference log file");
			if (maxElements > 0)
				System.out.println("The last matching Skips were at time " + ckSkips.get(maxElements - 1).getTime());
			System.out.println("Skips check FAILED");
			status = 0b100000;
		} else {
			System.out.println("All Skips Matched - PASS");
		}
		return status;
	}

	private boolean compareSkips(Skips ck, Skips m) {
		boolean pass = true;
		pass &= (ck.getTime() == m.getTime());
		pass &= (ck.getNumber() == m.getNumber());
		pass &= (ck.getFloor() == m.getFloor());
		pass &= (ck.isUp() == m.isUp());
		return pass;
	}

	/**
	 * Uses the same pairwise scheme over the sorted give-ups, with bit 0b1000000, the last bit
	 * below the 0x80 end-time bit.
	 */
	private int checkGiveUps() {
		boolean match = true;
		boolean sizeMismatch;
		int status = 0;
		int maxElements;

		System.out.println("Checking GiveUps:");
		sizeMismatch = ckGiveUps.size() != mGiveUps.size();
		maxElements = Math.min(ckGiveUps.size(), mGiveUps.size());
		for (int i = 0; i < maxElements; i++) {
			match = compareGiveUps(ckGiveUps.get(i), mGiveUps.get(i));
			if (!match) {
				System.out.println("Error Detected in Processing GiveUps:");
				System.out.println("Test Log File: " + ckGiveUps.get(i));
				System.out.println("Ref Log File:  " + mGiveUps.get(i));
				break;
			}
		}
		if (!match) {
			System.out.println("GiveUp check FAILED");
			status = 0b1000000;
		} else if (match && sizeMismatch) {
			System.out.println("Number of GiveUps mismatches between your log file and the reference log file");
			if (maxElements > 0)
				System.out.println("The last matching GiveUps were at time " + ckGiveUps.get(maxElements - 1).getTime());
			System.out.println("GiveUp check FAILED");
			status = 0b1000000;
		} else {
			System.out.println("All GiveUps Matched - PASS");
		}
		return status;
	}

	private boolean compareGiveUps(GiveUps ck, GiveUps m) {
		boolean pass = true;
		pass &= (ck.getTime() == m.getTime());
		pass &= (ck.getNumber() == m.getNumber());
		pass &= (ck.getFloor() == m.getFloor());
		pass &= (ck.isUp() == m.isUp());
		return pass;
	}

	/**
	 * Parses a test CONFIG line the same way parseConfig does and prints PASSED or FAILED for each
	 * of its six values. Returns 1 if any value differs from the reference, else 0. Fewer than
	 * twelve tokens or a non-numeric value throws an exception instead.
	 */
	private int checkConfig(String line) {
		int status = 0;

		// The greedy match drops everything up to the last Capacity. Splitting on runs of = and
		// whitespace then alternates keys and values, which puts the values at the odd indices 1
		// through 11.
		line = line.replaceAll("^.*Capacity", "Capacity");
		String[] tokens = line.split("[=\\s]+"); // break into tokens
		int ckCapacity = Integer.parseInt(tokens[1]);
		int ckFTicks = Integer.parseInt(tokens[3]);
		int ckDTicks = Integer.parseInt(tokens[5]);
		int ckTicksP = Integer.parseInt(tokens[7]);
		String ckState = tokens[9];
		int ckFloor = Integer.parseInt(tokens[11]);

		System.out.println("Capacity Check " + (ckCapacity == capacity ? "PASSED" : "FAILED"));
		System.out.println("Floor Ticks Check " + (ckFTicks == fTicks ? "PASSED" : "FAILED"));
		System.out.println("Door Ticks Check " + (ckDTicks == dTicks ? "PASSED" : "FAILED"));
		System.out.println("Pass Per Tick Check " + (ckTicksP == ticksP ? "PASSED" : "FAILED"));
		System.out.println("Initial State Check " + (ckState.equals(initState) ? "PASSED" : "FAILED"));
		System.out.println("Initial Floor Check " + (ckFloor == initFloor ? "PASSED" : "FAILED"));

		if ((ckCapacity != capacity) || (ckFTicks != fTicks) || (ckDTicks != dTicks) || (ckTicksP != ticksP)
				|| (!ckState.equals(initState)) || (ckFloor != initFloor))
			status++;

		return status;
	}

	/**
	 * Loads the reference log from the resource cmp plus the given name, resolved relative to this
	 * class, and fills the m lists and the reference fields.
	 */
	private void processLogFile(String filename) throws IOException {
		InputStream input;
		URL urlPath = getClass().getResource("cmp" + filename);

		String jarPath = "";
		if (urlPath != null) {
			jarPath = urlPath.toString();
		}
		if (DEBUG)
			System.out.println("URL Path to resources is: " + jarPath);

		input = getClass().getResourceAsStream("cmp" + filename);
		// The reference is accepted only when its URL starts with jar:file. Running from loose
		// class files therefore exits with code 1 even if the file is present.
		if (!jarPath.matches("jar:file.*") || input == null) {
			System.out.println("Reference Log File does not exist for " + filename);
			System.out.println("cmpElevator FAILED for " + filename);
			System.exit(1);
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(input));
		String line;

		while ((line = br.readLine()) != null) {
			if (line.contains("CONFIG:")) {
				parseConfig(line);
			} else if (line.contains("Called=")) {
				parseCall(line, mCalls);
			} else if (line.contains("Prev State:")) {
				parseState(line, mStates);
			} else if (line.contains("Board=")) {
				parseBoard(line, mBoards);
			} else if (line.contains("Skip=")) {
				parseSkip(line, mSkips);
			} else if (line.contains("GaveUp=")) {
				parseGaveUp(line, mGiveUps);
			} else if (line.contains("Arrived=")) {
				parseArrived(line, mArrivals);
			} else if (line.contains("Detected End")) {
				// If several Detected End lines appear, the last one wins.
				endSim = parseEndOfSim(line);
			}
		}
		br.close();
		return;
	}

	/**
	 * Stores the reference CONFIG values that checkConfig compares against. Only token positions
	 * matter; the key names at even indices are never checked.
	 */
	private void parseConfig(String line) {
		line = line.replaceAll("^.*Capacity", "Capacity");

		String[] tokens = line.split("[=\\s]+"); // break into tokens

		capacity = Integer.parseInt(tokens[1]);
		fTicks = Integer.parseInt(tokens[3]);
		dTicks = Integer.parseInt(tokens[5]);
		ticksP = Integer.parseInt(tokens[7]);
		initState = tokens[9];
		initFloor = Integer.parseInt(tokens[11]);

		return;

	}

	/**
	 * Expects exactly five key=value pairs after the last Time, which gives ten tokens: time,
	 * number, floor, direction and id at indices 1, 3, 5, 7 and 9. Any other count exits with code
	 * 4, and that applies to the reference log too.
	 */
	private void parseCall(String line, ArrayList<Calls> list) {
		line = line.replaceAll("^.*Time", "Time");
		String[] tokens = line.split("[=\\s]+"); // break into tokens
		if (tokens.length != 10) {
			System.out.println("Format of Call Logging is incorrect in test file");
			System.exit(4);
		}
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		// Only Up or up gives true. UP or any other word is treated as not up.
		boolean d = ((tokens[7].equals("Up")) || (tokens[7].equals("up")));
		int id = Integer.parseInt(tokens[9]);

		list.add(new Calls(t, n, f, d, id));
		return;
	}

	private void parseState(String line, ArrayList<States> list) {

		// Replaces the prefix through the last Time= with Time and splits on whitespace only, so =
		// signs without spaces around them stay inside tokens. Exactly twelve tokens are required:
		// the time is at index 1, the two states at 4 and 7, and the floors at 9 and 11.
		line = line.replaceAll("^.*Time=", "Time ");
		String[] tokens = line.split("[\\s]+"); // break into tokens
		if (tokens.length != 12) {
			System.out.println("Format of State Logging is incorrect in test file");
			System.exit(4);
		}
		int t = Integer.parseInt(tokens[1]);
		int pfloor = Integer.parseInt(tokens[9]);
		int cfloor = Integer.parseInt(tokens[11]);

		// States may be logged either as numbers or as names
		String pState = (tokens[4].matches("^[0-6]")) ? printState(Integer.parseInt(tokens[4])) : tokens[4];
		String cState = (tokens[7].matches("^[0-6]")) ? printState(Integer.parseInt(tokens[7])) : tokens[7];

		// Lines where the previous and current state are the same are dropped, so only real
		// transitions are compared. A floor change without a state change is not recorded.
		if (!pState.equals(cState))
			list.add(new States(t, pState, cState, pfloor, cfloor));

		return;
	}

	/**
	 * Uses the same ten-token layout and Up/up rule as parseCall. parseGaveUp and parseSkip below
	 * follow the same pattern for their own lists.
	 */
	private void parseBoard(String line, ArrayList<Boards> list) {
		line = line.replaceAll("^.*Time", "Time");

		String[] tokens = line.split("[=\\s]+"); // break into tokens
		if (tokens.length != 10) {
			System.out.println("Format of Board Logging is incorrect in test file");
			System.exit(4);
		}
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		boolean d = ((tokens[7].equals("Up")) || (tokens[7].equals("up")));
		int id = Integer.parseInt(tokens[9]);

		list.add(new Boards(t, n, f, d, id));

		return;

	}

	private void parseGaveUp(String line, ArrayList<GiveUps> list) {
		line = line.replaceAll("^.*Time", "Time");

		String[] tokens = line.split("[=\\s]+"); // break into tokens
		if (tokens.length != 10) {
			System.out.println("Format of GiveUp Logging is incorrect in test file");
			System.exit(4);
		}
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		boolean d = ((tokens[7].equals("Up")) || (tokens[7].equals("up")));
		int id = Integer.parseInt(tokens[9]);

		list.add(new GiveUps(t, n, f, d, id));

		return;

	}

	private void parseSkip(String line, ArrayList<Skips> list) {
		line = line.replaceAll("^.*Time", "Time");

		String[] tokens = line.split("[=\\s]+"); // break into tokens
		if (tokens.length != 10) {
			System.out.println("Format of Skip Logging is incorrect in test file");
			System.exit(4);
		}
		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		boolean d = ((tokens[7].equals("Up")) || (tokens[7].equals("up")));
		int id = Integer.parseInt(tokens[9]);

		list.add(new Skips(t, n, f, d, id));

		return;

	}

	/**
	 * Expects four pairs, which gives eight tokens: time, number, floor and id. There is no
	 * direction field.
	 */
	private void parseArrived(String line, ArrayList<Arrivals> list) {
		line = line.replaceAll("^.*Time", "Time");

		String[] tokens = line.split("[=\\s]+"); // break into tokens
		if (tokens.length != 8) {
			System.out.println("Format of Arrived Logging is incorrect in test file");
			System.exit(4);
		}

		int t = Integer.parseInt(tokens[1]);
		int n = Integer.parseInt(tokens[3]);
		int f = Integer.parseInt(tokens[5]);
		int id = Integer.parseInt(tokens[7]);

		list.add(new Arrivals(t, n, f, id));

		return;

	}

	/**
	 * Returns the value after the last Time, without checking the token count. A missing or
	 * non-numeric value throws an exception instead of exiting with a message.
	 */
	private int parseEndOfSim(String line) {

		line = line.replaceAll("^.*Time", "Time");

		String[] tokens = line.split("[=\\s]+"); // break into tokens

		int t = Integer.parseInt(tokens[1]);

		return t;

	}

	/**
	 * Maps state codes to names. Any other value yields an empty string, although parseState only
	 * passes 0 to 6.
	 */
	private String printState(int state) {
		String str = "";
		switch (state) {
		case STOP:
			str = "STOP";
			break;
		case MVTOFLR:
			str = "MVTOFLR";
			break;
		case OPENDR:
			str = "OPENDR";
			break;
		case OFFLD:
			str = "OFFLD";
			break;
		case BOARD:
			str = "BOARD";
			break;
		case CLOSEDR:
			str = "CLOSEDR";
			break;
		case MV1FLR:
			str = "MV1FLR";
			break;
		}
		return str;
	}

	/**
	 * Orders by time, then by number. Records tied on both compare equal, and Collections.sort,
	 * being stable, keeps them in log order.
	 */
	private class ArrivalSort implements Comparator<Arrivals> {

		@Override
		public int compare(Arrivals o1, Arrivals o2) {
			int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
			if (timeCompare == 0)
				return Integer.compare(o1.getNumber(), o2.getNumber());
			else
				return timeCompare;
		}

	}

	/**
	 * Applies the same time-then-number order to boards.
	 */
	private class BoardSort implements Comparator<Boards> {

		@Override
		public int compare(Boards o1, Boards o2) {
			int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
			if (timeCompare == 0)
				return Integer.compare(o1.getNumber(), o2.getNumber());
			else
				return timeCompare;
		}

	}

	/**
	 * Applies the same time-then-number order to give-ups.
	 */
	private class GiveUpSort implements Comparator<GiveUps> {

		@Override
		public int compare(GiveUps o1, GiveUps o2) {
			int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
			if (timeCompare == 0)
				return Integer.compare(o1.getNumber(), o2.getNumber());
			else
				return timeCompare;
		}

	}

	/**
	 * Applies the same time-then-number order to skips.
	 */
	private class SkipSort implements Comparator<Skips> {

		@Override
		public int compare(Skips o1, Skips o2) {
			int timeCompare = Integer.compare(o1.getTime(), o2.getTime());
			if (timeCompare == 0)
				return Integer.compare(o1.getNumber(), o2.getNumber());
			else
				return timeCompare;
		}

	}

}
