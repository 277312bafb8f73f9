package werewolf.test;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welsadex.NarvalStandInProcess;

public class TestXXXTest
{
	@Rule
	public TemporaryFolder home= new TemporaryFolder();

	@Rule
	public NarvalStandInProcess narval= new NarvalStandInProcess();

	@Test
	public void cyclesTestXXXThroughItsStates() throws Exception
	{
		TestProgramCycle.runsTheWholeCycle(TestXXX::main, "test_xxx", home, narval);
	}
}
