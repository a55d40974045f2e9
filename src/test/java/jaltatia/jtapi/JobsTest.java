/*
 * Checks the command-line tool and the ACD queue lookup end to end against the stub peer, which
 * answers from stubs/switch.properties. System.out is redirected to a buffer before each test and
 * restored after it, so the assertions search the text the code printed.
 */
package jaltatia.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JobsTest {
	/**
	 * The stub peer grants a provider only if the provider string starts with the tlink value from
	 * stubs/switch.properties, so this constant must match that value.
	 */
	private static final String TLINK = "JALTATIA#SWITCH#CSTA#AES";
	/**
	 * Kept so that restoreOutput can put the real stream back; without it, later tests would print
	 * into a stale buffer.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void captureOutput() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(console);
	}

	@Test
	public void jtapiListsAgentStatesAndCountsReadyAgents() {
		JTAPI.main(new String[] { "3001" });
		assertTrue(out.toString().contains("Agent[1]=5002 State: BUSY"));
		assertTrue(out.toString().contains("Agent Available :: 2 Call in Queue :: 4"));
	}

	@Test
	public void jtapiReportsAnAddressThatIsNotAnAcd() {
		JTAPI.main(new String[] { "5001" });
		assertTrue(out.toString().contains("Address 5001 doesn't implement ACDAddress"));
		assertFalse(out.toString().contains("Agent Available"));
	}

	@Test
	public void acdInfoPrintsEveryQueueAndTheQueueOnTheSplit() {
		JTAPI jtp = new JTAPI();
		// Configuration, then initialisation, then start: this test calls them in the same order
		// that main would.
		jtp.getConfig("3001");
		jtp.init();
		jtp.start();
		assertTrue(out.toString().contains("ACDAddress :: 3002 Call in Queue :: 0"));
		assertTrue(out.toString().contains("Queue on Split 4"));
	}

	@Test
	public void stateToStringNamesEachStateAndShowsAnUnknownValue() {
		String[] names = { "UNKNOWN", "LOG_IN", "LOG_OUT", "NOT_READY", "READY", "WORK_NOT_READY", "WORK_READY", "BUSY" };
		// The array index is the state value, so 0 to 7 must give the names of Agent's constants
		// with those values.
		for (int state = 0; state < names.length; state++)
			assertEquals(names[state], new JTAPI().stateToString(state));
		assertEquals("Other: 42", new JTAPI().stateToString(42));
	}

	@Test
	public void acdGivesTheCallsQueuedAtOneAcd() {
		assertEquals(4, new ACD().getNumberQueued(TLINK, "ctiuser", "secret", "3001"));
	}

	@Test
	public void acdGivesMinusOneForAWrongPasswordOrAnAddressThatIsNotAnAcd() {
		assertEquals(-1, new ACD().getNumberQueued(TLINK, "ctiuser", "wrong", "3001"));
		// Both failures give the same -1, so only the printed message shows that 5001 is not an
		// ACD.
		assertEquals(-1, new ACD().getNumberQueued(TLINK, "ctiuser", "secret", "5001"));
		assertTrue(out.toString().contains("Address 5001 doesn't implement ACDAddress"));
	}
}
