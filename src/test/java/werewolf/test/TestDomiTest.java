package werewolf.test;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welsadex.NarvalStandInProcess;

public class TestDomiTest
{
	@Rule
	public TemporaryFolder home= new TemporaryFolder();

	/**
	 * A rule per test method: a new server each time, so the cycle starts with "test_domi"
	 * unknown.
	 */
	@Rule
	public NarvalStandInProcess narval= new NarvalStandInProcess();

	@Test
	public void cyclesTestDomiThroughItsStates() throws Exception
	{
		TestProgramCycle.runsTheWholeCycle(TestDomi::main, "test_domi", home, narval);
	}
}
