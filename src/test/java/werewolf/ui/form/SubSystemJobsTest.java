package werewolf.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static welsadex.NarvalStandInProcess.run;
import static werewolf.ui.GuiTestSupport.dialogs;
import static werewolf.ui.GuiTestSupport.field;
import static werewolf.ui.GuiTestSupport.onEdt;
import static werewolf.ui.GuiTestSupport.waitFor;
import static werewolf.ui.GuiTestSupport.window;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import ami.tools.wizard.WizardFrameWindow;
import welsadex.NarvalStandInProcess;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.GuiTestSupport;

/**
 * The sub-system consoles, the run parameters and the wizard of WereWolf, against the stand-in.
 */
public class SubSystemJobsTest
{
	@ClassRule
	public static NarvalStandInProcess narval= new NarvalStandInProcess();
	private static WereWolfFrame frame;

	@BeforeClass
	public static void openWereWolf() throws Exception
	{
		run("launch", "cycle", "localhost");
		run("set", "configuration_file", "data_rate_fifo.xml", "cycle");
		run("launch", "params", "localhost");
		run("set", "configuration_file", "data_rate_fifo.xml", "params");
		run("set action configure params");
		GuiTestSupport.watchDialogs();
		// The model is read before the frame is built, shown and filled, in that order.
		NarvalXmlModelRepository.initialize();
		frame= WereWolfFrame.factory();
		frame.setVisible(true);
		frame.initializeWithModel();
	}

	/**
	 * Searches the console tabs on each call and returns null when no tab has the name, which is
	 * how a removed console is detected.
	 */
	private static SubSystemConsole console(String sub_system_name)
	{
		JTabbedPane consoles= field(frame, "jTabbedPane_Consoles");
		for (int idx= 0; idx < consoles.getTabCount(); idx++)
		{
			SubSystemConsole console= (SubSystemConsole)consoles.getComponentAt(idx);
			if ( console.getSubSystemName().equals(sub_system_name) )
			{
				return console;
			}
		}
		return null;
	}

	private static String state(String sub_system_name) throws Exception
	{
		return run("get", "state", sub_system_name).getValues("state").get(0);
	}

	/**
	 * Any failure in asking the server counts as "not yet", so waitFor keeps polling.
	 */
	private static boolean stateIs(String sub_system_name, String expected)
	{
		try
		{
			return expected.equals(state(sub_system_name));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** Unlocks the console, then clicks the button whose action is expected, and waits for the new state. */
	private static void action(String button, String action, String new_state) throws Exception
	{
		SubSystemConsole console= console("cycle");
		// The tooltip must name the expected action and the lock must be enabled, which shows that
		// the console has caught up with the last state.
		waitFor("the action "+action, () -> action.equals(((JButton)field(console, button)).getToolTipText())
				&& ((JComponent)field(console, "lockActionButton")).isEnabled());
		// The unlock and the click run in one event-thread task, so the click follows the unlock
		// directly.
		onEdt(() -> {
			((AbstractButton)field(console, "lockActionButton")).doClick();
			((JButton)field(console, button)).doClick();
		});
		waitFor("the state "+new_state, () -> stateIs("cycle", new_state));
	}

	@Test
	public void consoleRunsTheWholeStateTable() throws Exception
	{
		// State icons by state name; each tab icon must be the very same object.
		Hashtable<String,ImageIcon> state_icons= field(frame, "ht_SubSystemStatesIcons");
		JTabbedPane consoles= field(frame, "jTabbedPane_Consoles");
		// Each step names the button, the action its tooltip must show and the state that must
		// follow: forward up to running, pause and resume, then backward down to initial.
		String[][] cycle= {
			{ "jButton_action_forward", "configure", "configured" },
			{ "jButton_action_forward", "load", "loaded" },
			{ "jButton_action_forward", "initialise", "stopped" },
			{ "jButton_action_forward", "start", "running" },
			{ "jButton_action_forward", "pause", "paused" },
			{ "jButton_action_forward", "resume", "running" },
			{ "jButton_action_backward", "stop", "stopped" },
			{ "jButton_action_backward", "reset_com", "loaded" },
			{ "jButton_action_backward", "unload", "configured" },
			{ "jButton_action_backward", "unconfigure", "initial" },
		};
		for (String[] step : cycle)
		{
			action(step[0], step[1], step[2]);
			waitFor("the tab icon of "+step[2], () -> consoles.getIconAt(consoles.indexOfComponent(console("cycle"))) == state_icons.get(step[2]));
		}

		// With a missing configuration file, configure ends in error, which shows as a dialog and
		// as enabled reset buttons.
		run("set", "configuration_file", "missing.xml", "cycle");
		action("jButton_action_forward", "configure", "error");
		waitFor("the error dialog", () -> dialogs.toString().contains("configure failed"));
		waitFor("the error panel", () -> ((JButton)field(console("cycle"), "jButton_Action_Full_Reset")).isEnabled());
		// The partial reset returns to configured; after going back to initial and failing again,
		// the full reset returns to initial.
		onEdt(() -> ((JButton)field(console("cycle"), "jButton_Action_Partial_Reset")).doClick());
		waitFor("configured", () -> stateIs("cycle", "configured"));

		action("jButton_action_backward", "unconfigure", "initial");
		action("jButton_action_forward", "configure", "error");
		waitFor("the error panel", () -> ((JButton)field(console("cycle"), "jButton_Action_Full_Reset")).isEnabled());
		onEdt(() -> ((JButton)field(console("cycle"), "jButton_Action_Full_Reset")).doClick());
		waitFor("initial", () -> stateIs("cycle", "initial"));

		SubSystemConsole console= console("cycle");
		// In initial the backward action is finish, which takes the console tab away.
		waitFor("finish", () -> "finish".equals(((JButton)field(console, "jButton_action_backward")).getToolTipText()));
		onEdt(() -> {
			((AbstractButton)field(console, "lockActionButton")).doClick();
			((JButton)field(console, "jButton_action_backward")).doClick();
		});
		waitFor("the console removed", () -> console("cycle") == null);
	}

	/** Right button pressed or released (id) as a popup trigger on this row */
	private static void popup(JTable table, int row, int id) throws Exception
	{
		// Sends a right-button event with popupTrigger set, 5 pixels inside column 0 of the row;
		// id chooses press or release.
		onEdt(() -> {
			Rectangle cell= table.getCellRect(row, 0, true);
			table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, cell.x+5, cell.y+5, 1, true, MouseEvent.BUTTON3));
		});
	}

	/**
	 * Returns the first row whose cell in the column equals value, or -1; callers that select the
	 * row need it to exist.
	 */
	private static int row(JTable table, int column, String value)
	{
		for (int row= 0; row < table.getRowCount(); row++)
		{
			if ( value.equals(table.getValueAt(row, column)) )
			{
				return row;
			}
		}
		return -1;
	}

	@Test
	public void runParametersEditors() throws Exception
	{
		JTabbedPane run_parameters= field(frame, "jTabbedPane_RunParameters");
		SubSystemRunParameters params= (SubSystemRunParameters)run_parameters.getComponentAt(run_parameters.indexOfTab("params"));
		JTable table= field(params, "jTable_run_parameters");
		JPopupMenu popup= field(params, "jPopupMenu_run_parameters_table");
		// The params console is selected so its table is showing; its 3 rows include fifo_size,
		// rate and dump_file.
		onEdt(() -> {
			((JTabbedPane)field(frame, "jTabbedPane_Consoles")).setSelectedComponent(console("params"));
			assertTrue(table.isShowing());
			assertEquals(3, table.getRowCount());
			assertTrue(row(table, 1, "fifo_size") >= 0 && row(table, 1, "rate") >= 0 && row(table, 1, "dump_file") >= 0);
		});

		// Here the popup is triggered on press, and for dump_file on release, so both triggers are
		// covered; the item is clicked later because it opens a window.
		popup(table, row(table, 1, "fifo_size"), MouseEvent.MOUSE_PRESSED);
		SwingUtilities.invokeLater(() -> ((JMenuItem)popup.getComponent(0)).doClick());
		waitFor("the plain editor", () -> window(ActorArgDummyEditor.class) != null);
		onEdt(() -> {
			JFormattedTextField value= field(window(ActorArgDummyEditor.class), "jFormattedTextField_arg_value");
			value.setText("4096");
			value.postActionEvent();
		});
		// The table shows each value followed by one space, so 4096 reads "4096 ".
		waitFor("the new fifo_size", () -> "4096 ".equals(table.getValueAt(row(table, 1, "fifo_size"), 2)));

		popup(table, row(table, 1, "dump_file"), MouseEvent.MOUSE_RELEASED);
		SwingUtilities.invokeLater(() -> ((JMenuItem)popup.getComponent(0)).doClick());
		waitFor("the file chooser", () -> window(ActorFilesChooser.class) != null);
		ActorFilesChooser chooser= window(ActorFilesChooser.class);
		JTable files= field(chooser, "jTable_DirectoriesAndFiles");
		// The chooser opens in stubs/configurations under the working directory, written as an
		// absolute path that ends in "/".
		String configurations= new File("stubs/configurations").getAbsolutePath()+"/";
		onEdt(() -> {
			assertEquals(configurations, ((JLabel)field(chooser, "jLabel_Current_Directory")).getText());
			// Row 0 is the parent entry "..", marked in column 0 as a directory; row 1 is not a
			// directory.
			assertEquals("..", files.getValueAt(0, 1));
			assertEquals(Boolean.TRUE, files.getValueAt(0, 0));
			assertEquals(Boolean.FALSE, files.getValueAt(1, 0));
		});
		// Double clicks go up to the parent, where directories come before files, then back into
		// configurations and onto file_writer.xml.
		click(files, "..", 2);
		waitFor("the parent directory", () -> row(files, 1, "configurations") >= 0);
		onEdt(() -> assertTrue(row(files, 1, "configurations") < row(files, 1, "NarvalStandIn.java")));
		click(files, "configurations", 2);
		waitFor("the configurations directory", () -> row(files, 1, "file_writer.xml") >= 0);
		click(files, "file_writer.xml", 2);
		onEdt(() -> {
			// A double click on a file does not enter it, so Select stays enabled and sets the
			// chosen path.
			assertTrue("a file is no directory to go into", ((JButton)field(chooser, "jButton_Select")).isEnabled());
			((JButton)field(chooser, "jButton_Select")).doClick();
		});
		// The table shows the absolute path with its trailing space; the server holds the same
		// path without the space.
		waitFor("the new dump_file", () -> (configurations+"file_writer.xml ").equals(table.getValueAt(row(table, 1, "dump_file"), 2)));
		assertEquals(Arrays.asList(configurations+"file_writer.xml"), run("get dump_file params fifo").getValues("dump_file"));
	}

	/**
	 * Selects the row named in column 1 and sends a left click with the given count, 2 for a
	 * double click, inside that cell.
	 */
	private static void click(JTable table, String name, int click_count) throws Exception
	{
		onEdt(() -> {
			int row= row(table, 1, name);
			table.setRowSelectionInterval(row, row);
			Rectangle cell= table.getCellRect(row, 1, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					0, cell.x+5, cell.y+5, click_count, false, MouseEvent.BUTTON1));
		});
	}

	/**
	 * Selects the value, then sends one left click on its cell.
	 */
	private static void clickList(JList list, String value) throws Exception
	{
		onEdt(() -> {
			list.setSelectedValue(value, true);
			Rectangle cell= list.getCellBounds(list.getSelectedIndex(), list.getSelectedIndex());
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					0, cell.x+5, cell.y+5, 1, false, MouseEvent.BUTTON1));
		});
	}

	/**
	 * Finds a showing wizard window by its title, or returns null.
	 */
	private static WizardFrameWindow wizard(String title)
	{
		for (java.awt.Window window : java.awt.Window.getWindows())
		{
			if ( window instanceof WizardFrameWindow && window.isShowing() && title.equals(((WizardFrameWindow)window).getTitle()) )
			{
				return (WizardFrameWindow)window;
			}
		}
		return null;
	}

	private static void type(Object page, String field_name, String text) throws Exception
	{
		onEdt(() -> ((JTextField)field(page, field_name)).setText(text));
	}

	@Test
	public void narvalizationWizard() throws Exception
	{
		SwingUtilities.invokeLater(() -> ((JMenuItem)field(frame, "jMenuWizardNarvalization")).doClick());
		waitFor("the wizard", () -> wizard("Initialization of a Narval Sub-System") != null);
		WizardFrameWindow window= wizard("Initialization of a Narval Sub-System");
		Object wizard= field(window, "wizardManager");
		JButton next= field(window, "jButton_next");
		JLabel status= field(window, "jLabel_status");
		onEdt(() -> {
			assertTrue(next.isEnabled());
			next.doClick();
		});

		Object select_page= field(wizard, "selectSubSystem_PageWizard");
		clickList(field(select_page, "jList_subsystem_names"), "params");
		onEdt(() -> {
			// params is configured, not initial, so the wizard warns and keeps Next disabled until
			// a new sub-system is launched.
			assertEquals("WARNING Sub-System must be in INITIAL state ", status.getText());
			assertFalse(next.isEnabled());
			((JCheckBox)field(select_page, "jCheckBox_you_can_launch")).doClick();
		});
		SwingUtilities.invokeLater(() -> ((JButton)field(select_page, "jButton_launch_new_subsystem")).doClick());
		waitFor("the launch wizard", () -> wizard("Launch Sub-System Wizard") != null);
		WizardFrameWindow launch_window= wizard("Launch Sub-System Wizard");
		Object launch_page= field(field(launch_window, "wizardManager"), "setNameAndHostname_PageWizard");
		JLabel launch_status= field(launch_window, "jLabel_status");
		JButton finish= field(launch_window, "jButton_next");

		// The name is checked as it is typed: "new one" and the existing "params" are refused and
		// "fresh" is accepted; "bad host!" is refused as a hostname and keeps Finish disabled.
		type(launch_page, "jTextField_subsystem_name", "new one");
		onEdt(() -> assertEquals("Invalid Sub-System Name", launch_status.getText()));
		type(launch_page, "jTextField_subsystem_name", "params");
		onEdt(() -> assertEquals("Invalid Sub-System Name", launch_status.getText()));
		type(launch_page, "jTextField_subsystem_name", "fresh");
		type(launch_page, "jTextField_hostname", "bad host!");
		onEdt(() -> {
			assertEquals("Invalid Hostname", launch_status.getText());
			assertFalse(finish.isEnabled());
		});
		type(launch_page, "jTextField_hostname", "localhost");
		onEdt(() -> {
			assertEquals("Finish", finish.getText());
			assertTrue(finish.isEnabled());
			finish.doClick();
		});
		// Finishing the launch returns to the first wizard with fresh selected and Next enabled;
		// the server has fresh in initial, and the frame has a console for it.
		waitFor("the launched sub-system selected", () -> next.isEnabled()
				&& "fresh".equals(((JLabel)field(select_page, "jLabel_subsystem_name")).getText()));
		assertEquals("initial", state("fresh"));
		assertNotNull(console("fresh"));

		onEdt(() -> next.doClick());
		Object file_page= field(wizard, "setConfigurationFile_PageWizard");
		// Choosing a file on the configuration page turns Next into Finish.
		clickList(field(file_page, "jList_configuration_filenames"), "file_writer.xml");
		onEdt(() -> {
			assertEquals("Finish", next.getText());
			next.doClick();
		});
		waitFor("the wizard closed", () -> wizard("Initialization of a Narval Sub-System") == null);
		// The configuration file reaches the server after the wizard closes, so it is polled, with
		// errors counted as "not yet".
		waitFor("the configuration file set", () -> {
			try
			{
				return Arrays.asList("file_writer.xml").equals(run("get configuration_file fresh").getValues("configuration_file"));
			}
			catch (Exception e)
			{
				return false;
			}
		});
		assertSame(null, window(WizardFrameWindow.class));
	}
}
