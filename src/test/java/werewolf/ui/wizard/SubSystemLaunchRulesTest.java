/*
 * Checks which sub-system names and hostnames the set-name-and-hostname page of the launch wizard
 * accepts: accepted values must come back unchanged from formatSubSystemName and formatHostname,
 * and refused values must make them throw. Before the tests, launchWizardPage calls run to launch
 * acq on localhost, initialises NarvalXmlModelRepository and builds one page on the event dispatch
 * thread, which both tests then share.
 */
package werewolf.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static welsadex.NarvalStandInProcess.run;
import static werewolf.ui.GuiTestSupport.field;
import static werewolf.ui.GuiTestSupport.onEdt;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import welsadex.NarvalStandInProcess;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.ModelManagerStub;

/**
 * The sub-system names and hostnames that the launch wizard accepts.
 */
public class SubSystemLaunchRulesTest
{
	@ClassRule
	public static NarvalStandInProcess narval= new NarvalStandInProcess();
	private static SubSystemLaunch_SetNameAndHostname_PageWizard page;

	@BeforeClass
	public static void launchWizardPage() throws Exception
	{
		// The acq launched here is one of the names that subSystemNames expects to be refused,
		// together with its upper-case form ACQ.
		run("launch", "acq", "localhost");
		NarvalXmlModelRepository.initialize();
		// The page is read from the setNameAndHostname_PageWizard member of a
		// SubSystemLaunch_SubWizard, which is built inside onEdt.
		page= onEdt(() -> field(new SubSystemLaunch_SubWizard(null, new ModelManagerStub()), "setNameAndHostname_PageWizard"));
	}

	@Test
	public void subSystemNames() throws Exception
	{
		assertEquals("acq_2", page.formatSubSystemName("acq_2"));
		for (String name : new String[] { null, "", "new acq", "acq", "ACQ" })
		{
			// fail stays inside the try because its AssertionError is an Error, not an Exception,
			// so it passes through the empty catch; a name passes the check only when the call
			// throws an Exception.
			try
			{
				page.formatSubSystemName(name);
				fail(name);
			}
			catch (Exception e)
			{
			}
		}
	}

	@Test
	public void hostnames() throws Exception
	{
		for (String hostname : new String[] { "localhost", "daq-1.example.org", "127.0.0.1" })
		{
			assertEquals(hostname, page.formatHostname(hostname));
		}
		// Refused forms are null, empty, an embedded space, a leading or trailing hyphen, an
		// underscore and a port suffix.
		for (String hostname : new String[] { null, "", "bad host", "-daq", "daq-", "daq_1", "daq:8080" })
		{
			try
			{
				page.formatHostname(hostname);
				fail(hostname);
			}
			catch (Exception e)
			{
			}
		}
	}
}
