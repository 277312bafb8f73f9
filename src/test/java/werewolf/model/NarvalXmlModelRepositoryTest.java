package werewolf.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static welsadex.NarvalStandInProcess.run;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;
import org.junit.ClassRule;
import org.junit.Test;

import welsadex.NarvalStandInProcess;

public class NarvalXmlModelRepositoryTest
{
	@ClassRule
	public static NarvalStandInProcess narval= new NarvalStandInProcess();


	/**
	 * A local functional interface whose read may throw checked exceptions, which Runnable does
	 * not allow.
	 */
	interface Reader
	{
		void read() throws Exception;
	}

	@Test
	public void readersBeforeAnyRead() throws Exception
	{
		// null empties the repository, which earlier tests may have filled.
		NarvalXmlModelRepository.setXmlModelRepository(null);
		Reader[] readers= {
			() -> NarvalXmlModelRepository.getSubSystemsNames(),
			() -> NarvalXmlModelRepository.isSubSystemExist("acq"),
			() -> NarvalXmlModelRepository.getSubSystemArgumentsValuesList("acq"),
			() -> NarvalXmlModelRepository.getSubSystemArgumentValues("acq", "state"),
			() -> NarvalXmlModelRepository.getSubSystemArgAccessMode("acq", "state"),
			() -> NarvalXmlModelRepository.getActorsNames("acq"),
			() -> NarvalXmlModelRepository.getActorArgumentsValues("acq", "fifo"),
			() -> NarvalXmlModelRepository.getActorArgumentXmlValues("acq", "fifo", "files"),
			() -> NarvalXmlModelRepository.getActorArgRunParameter("acq", "fifo", "fifo_size"),
		};
		// fail throws an AssertionError, which the catch below does not match, so a reader that
		// returns normally fails the test.
		for (Reader reader : readers)
		{
			try
			{
				reader.read();
				fail("no EmptyXmlRepositoryException");
			}
			catch (EmptyXmlRepositoryException e)
			{
			}
		}
	}

	@Test
	public void modelOfTheServer() throws Exception
	{
		run("launch", "model", "localhost");
		run("set", "configuration_file", "data_rate_fifo.xml", "model");
		run("set action configure model");
		// The repository is a snapshot, so it is taken only after the server has the configured
		// sub-system.
		NarvalXmlModelRepository.initialize();

		assertTrue(NarvalXmlModelRepository.getSubSystemsNames().contains("model"));
		assertTrue(NarvalXmlModelRepository.isSubSystemExist("model"));
		assertEquals(Arrays.asList("configured"), NarvalXmlModelRepository.getSubSystemArgumentsValuesList("model").get("state"));
		assertEquals(Arrays.asList("data_rate_fifo.xml"), NarvalXmlModelRepository.getSubSystemArgumentValues("model", "configuration_file"));
		// Access modes arrive as enum constants.
		assertSame(EnumAccessMode.READ_WRITE, NarvalXmlModelRepository.getSubSystemArgAccessMode("model", "configuration_file"));
		assertSame(EnumAccessMode.READ_ONLY, NarvalXmlModelRepository.getSubSystemArgAccessMode("model", "state"));
		assertSame(EnumMonitorMode.NONE, NarvalXmlModelRepository.getSubSystemArgMonitorMode("model", "state"));
		assertSame(EnumEditorType.NONE, NarvalXmlModelRepository.getSubSystemArgEditor("model", "state"));
		// An unknown argument gives _INVALID_ rather than null or an exception.
		assertSame(EnumAccessMode._INVALID_, NarvalXmlModelRepository.getSubSystemArgAccessMode("model", "no_such_argument"));

		assertEquals(Arrays.asList("data_rate", "fifo"), NarvalXmlModelRepository.getActorsNames("model"));
		assertEquals(Arrays.asList("100"), NarvalXmlModelRepository.getActorArgumentsValues("model", "data_rate").get("rate"));
		assertEquals(Arrays.asList("Hz"), NarvalXmlModelRepository.getActorArgumentValues("model", "data_rate", "unit"));
		assertSame(EnumMonitorMode.REQUEST, NarvalXmlModelRepository.getActorArgMonitorMode("model", "data_rate", "rate"));
		assertSame(EnumAccessMode.READ_ONLY, NarvalXmlModelRepository.getActorArgAccessMode("model", "data_rate", "unit"));
		assertSame(EnumEditorType.FILE, NarvalXmlModelRepository.getActorArgEditor("model", "fifo", "dump_file"));
		// The run_parameter text "true" or "false" becomes a boolean.
		assertTrue(NarvalXmlModelRepository.getActorArgRunParameter("model", "fifo", "fifo_size"));
		assertFalse(NarvalXmlModelRepository.getActorArgRunParameter("model", "data_rate", "unit"));

		List<Element> files= NarvalXmlModelRepository.getActorArgumentXmlValues("model", "fifo", "files");
		Vector<String> names= new Vector<String>();
		for (Element file : files)
		{
			names.add(file.getText());
			// Every entry except ".." should be a regular file; the file name is the assertion
			// message.
			assertEquals(file.getText(), String.valueOf(!"..".equals(file.getText())), file.getAttributeValue("regular_file"));
		}
		assertEquals(Arrays.asList("..", "data_rate_fifo.xml", "file_writer.xml"), names);
	}

	@Test
	public void updateSubSystem() throws Exception
	{
		run("launch", "update", "localhost");
		run("set", "configuration_file", "file_writer.xml", "update");
		run("set action configure update");
		NarvalXmlModelRepository.initialize();

		run("set action load update");
		// After load, refreshing only "other" leaves the "update" entry stale, so it still reads
		// configured.
		NarvalXmlModelRepository before= NarvalXmlModelRepository.updateSubSystem("other");
		NarvalXmlModelRepository.setXmlModelRepository(before);
		assertEquals(Arrays.asList("configured"), NarvalXmlModelRepository.getSubSystemArgumentValues("update", "state"));

		// Refreshing "update" itself picks up the loaded state, its new actions and the actor of
		// file_writer.xml.
		NarvalXmlModelRepository.setXmlModelRepository(NarvalXmlModelRepository.updateSubSystem("update"));
		assertEquals(Arrays.asList("loaded"), NarvalXmlModelRepository.getSubSystemArgumentValues("update", "state"));
		assertEquals(Arrays.asList("initialise", "unload"), NarvalXmlModelRepository.getSubSystemArgumentValues("update", "list_actions"));
		assertEquals(Arrays.asList("writer"), NarvalXmlModelRepository.getActorsNames("update"));

		run("set action unload update");
		run("set action unconfigure update");
		run("set action finish update");
		// After finish, the sub-system is gone from the server, and refreshing it drops it from
		// the model: it no longer exists and its argument map is null.
		NarvalXmlModelRepository.setXmlModelRepository(NarvalXmlModelRepository.updateSubSystem("update"));
		assertFalse(NarvalXmlModelRepository.isSubSystemExist("update"));
		assertNull(NarvalXmlModelRepository.getSubSystemArgumentsValuesList("update"));
	}

	@Test
	public void noSubSystemIsAModel() throws Exception
	{
		NarvalStandInProcess empty= new NarvalStandInProcess().start();
		try
		{
			welsadex.WebService.factory(empty.getUrl());
			NarvalXmlModelRepository.initialize();
			assertTrue(NarvalXmlModelRepository.getSubSystemsNames().isEmpty());
		}
		finally
		{
			welsadex.WebService.factory(narval.getUrl());
			empty.stop();
		}
	}

	@Test
	public void stateOfAnAction()
	{
		// Each row pairs an action with the state the model expects it to lead to.
		String[][] table= {
			{ "configure", "configured" }, { "finish", "finished" },
			{ "load", "loaded" }, { "unconfigure", "initial" },
			{ "initialise", "stopped" }, { "unload", "configured" },
			{ "start", "running" }, { "reset_com", "loaded" },
			{ "pause", "paused" }, { "stop", "stopped" },
			{ "resume", "running" },
			{ "partial_reset", "configured" }, { "full_reset", "initial" },
		};
		for (String[] action_state : table)
		{
			assertEquals(action_state[0], action_state[1], NarvalModel.getStateNameAccordingActionName(action_state[0]));
		}
		// An action missing from the table gives null.
		assertNull(NarvalModel.getStateNameAccordingActionName("jump"));
	}
}
