package werewolf.test;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestDomiTest
{
	@Rule
	public TemporaryFolder home= new TemporaryFolder();

	@Test
	public void cyclesTestDomiThroughItsStates() throws Exception
	{
		TestProgramCycle.runsTheWholeCycle(TestDomi::main, "test_domi", home);
	}
}
