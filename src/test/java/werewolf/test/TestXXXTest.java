package werewolf.test;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestXXXTest
{
	@Rule
	public TemporaryFolder home= new TemporaryFolder();

	@Test
	public void cyclesTestXXXThroughItsStates() throws Exception
	{
		TestProgramCycle.runsTheWholeCycle(TestXXX::main, "test_xxx", home);
	}
}
