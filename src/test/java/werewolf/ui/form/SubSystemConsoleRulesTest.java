package werewolf.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static welsadex.NarvalStandInProcess.run;
import static werewolf.ui.GuiTestSupport.field;
import static werewolf.ui.GuiTestSupport.onEdt;

import javax.swing.AbstractButton;
import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import welsadex.NarvalStandInProcess;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.ModelManagerStub;

/**
 * The actions that a sub-system console offers in each state.
 */
public class SubSystemConsoleRulesTest
{
	@ClassRule
	public static NarvalStandInProcess narval= new NarvalStandInProcess();

	/** state, forward action, backward action */
	private static final String[][] ACTIONS= {
		{ "initial", "configure", "finish" },
		{ "configured", "load", "unconfigure" },
		{ "loaded", "initialise", "unload" },
		{ "stopped", "start", "reset_com" },
		{ "running", "pause", "stop" },
		{ "paused", "resume", "stop" },
	};

	@BeforeClass
	public static void subSystemsInEveryState() throws Exception
	{
		// Row idx is reached by the forward actions of all the rows before it; for running (idx 4)
		// these are configure, load, initialise and start.
		for (int idx= 0; idx < ACTIONS.length; idx++)
		{
			run("launch", ACTIONS[idx][0], "localhost");
			run("set", "configuration_file", "data_rate_fifo.xml", ACTIONS[idx][0]);
			for (int action= 0; action < idx; action++)
			{
				run("set", "action", ACTIONS[action][1], ACTIONS[idx][0]);
			}
		}
		// error gets no configuration file before configure, which puts it in the error state the
		// second test expects.
		run("launch", "error", "localhost");
		run("set action configure error");
		// Read once every sub-system exists, so the consoles built later find them in the model.
		NarvalXmlModelRepository.initialize();
	}

	@Test
	public void forwardAndBackwardActionsOfEachState() throws Exception
	{
		for (String[] actions : ACTIONS)
		{
			onEdt(() -> {
				SubSystemConsole console= new SubSystemConsole(actions[0], new ModelManagerStub());
				JButton forward= field(console, "jButton_action_forward");
				JButton backward= field(console, "jButton_action_backward");
				assertEquals(actions[0], actions[1], forward.getToolTipText());
				assertEquals(actions[0], actions[2], backward.getToolTipText());
				assertTrue(backward.isVisible());
				// A new console starts locked, with forward disabled; one click on the lock button
				// enables both directions.
				assertFalse("locked", forward.isEnabled());
				assertFalse(((JButton)field(console, "jButton_Action_Full_Reset")).isEnabled());
				((AbstractButton)field(console, "lockActionButton")).doClick();
				assertTrue("unlocked", forward.isEnabled() && backward.isEnabled());
			});
		}
	}

	@Test
	public void errorStateOffersTheResetsOnly() throws Exception
	{
		onEdt(() -> {
			SubSystemConsole console= new SubSystemConsole("error", new ModelManagerStub());
			assertTrue(((JButton)field(console, "jButton_Action_Partial_Reset")).isEnabled());
			assertTrue(((JButton)field(console, "jButton_Action_Full_Reset")).isEnabled());
			assertNull(((JButton)field(console, "jButton_action_forward")).getToolTipText());
			assertFalse(((AbstractButton)field(console, "lockActionButton")).isEnabled());
		});
	}
}
