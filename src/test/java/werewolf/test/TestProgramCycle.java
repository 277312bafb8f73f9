/*
 * The program learns the server URL from werewolf.xml in the temporary home. Its dialogs are
 * answered automatically while the state is polled every 50 ms, for 60 s at most. The cycle is
 * complete when the state is initial again after finished has been recorded.
 */
package werewolf.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.rules.TemporaryFolder;

import welsadex.NarvalStandInProcess;
import welsadex.XmlResult;
import werewolf.ui.GuiTestSupport;

/**
 * Runs the main of a test program on a daemon thread against the stand-in,
 * and watches its sub-system go through the state table on the server.
 */
class TestProgramCycle
{
	static void runsTheWholeCycle(Consumer<String[]> main, String sub_system_name, TemporaryFolder home, NarvalStandInProcess narval) throws Exception
	{
		Files.writeString(new File(home.getRoot(), "werewolf.xml").toPath(),
				"<werewolf><servers><url>"+narval.getUrl()+"</url></servers></werewolf>");
		System.setProperty("user.home", home.getRoot().getPath());
		GuiTestSupport.watchDialogs();
		// A daemon thread, so a program that never returns does not keep the JVM alive.
		Thread program= new Thread(() -> main.accept(new String[0]), sub_system_name);
		program.setDaemon(true);
		program.start();

		Set<String> states= new LinkedHashSet<String>();
		boolean launched_again= false;
		long end= System.currentTimeMillis()+60000;
		while (!launched_again && System.currentTimeMillis() < end)
		{
			XmlResult state= NarvalStandInProcess.run("get", "state", sub_system_name);
			// A failed get, such as after finish has removed the sub-system, gives null.
			String now= state.isOk() ? state.getValues("state").get(0) : null;
			if ( now == null && states.contains("paused") )
			{
				// Finish removes the sub-system, so finished is never read; a missing sub-system
				// after paused counts as finished. A null before launch does not count, because
				// paused has not been seen yet.
				states.add("finished");
			}
			// This is checked before now is added, so the first initial, seen before any finish,
			// does not end the loop.
			launched_again= "initial".equals(now) && states.contains("finished");
			if ( now != null )
			{
				states.add(now);
			}
			Thread.sleep(50);
		}
		assertTrue(states.toString(), launched_again);
		for (String expected : new String[] { "configured", "loaded", "stopped", "running", "paused" })
		{
			assertTrue(expected+" in "+states, states.contains(expected));
		}
		assertFalse(states.toString(), states.contains("error"));
		// Any dialog answered means the program reported something to the user.
		assertTrue(GuiTestSupport.dialogs.toString(), GuiTestSupport.dialogs.isEmpty());
	}
}
