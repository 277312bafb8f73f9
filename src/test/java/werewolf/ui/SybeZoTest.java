package werewolf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static welsadex.NarvalStandInProcess.run;
import static werewolf.ui.GuiTestSupport.click;
import static werewolf.ui.GuiTestSupport.dialogs;
import static werewolf.ui.GuiTestSupport.field;
import static werewolf.ui.GuiTestSupport.onEdt;
import static werewolf.ui.GuiTestSupport.path;
import static werewolf.ui.GuiTestSupport.waitFor;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sybezo.SybeZo;
import welsadex.NarvalStandInProcess;
import welsadex.WebService;
import werewolf.ui.form.WereWolfFrame;

/**
 * WereWolf started as a user starts it (SybeZo.main), against the stand-in.
 */
public class SybeZoTest
{
	/**
	 * One temporary directory serves the whole class; it becomes user.home before the application
	 * starts.
	 */
	@ClassRule
	public static TemporaryFolder home= new TemporaryFolder();

	@ClassRule
	public static NarvalStandInProcess narval= new NarvalStandInProcess();
	/**
	 * The main window, captured once it is showing and shared by every test.
	 */
	private static WereWolfFrame frame;

	@BeforeClass
	public static void startWereWolf() throws Exception
	{
		// werewolf.xml is written into the temporary home, with a scanning setting of 300 under
		// narval, before main starts, so it is already in place when main runs.
		Files.writeString(new File(home.getRoot(), "werewolf.xml").toPath(),
				"<werewolf><narval><scanning>300</scanning></narval></werewolf>");
		// Points the home directory at the temporary folder, so the application works there and
		// not in the real home.
		System.setProperty("user.home", home.getRoot().getPath());
		// acq is given a configuration file and configured; the tests rely on it being in state
		// configured, as the tree label and the refused start in the shell show.
		run("launch", "acq", "localhost");
		run("set", "configuration_file", "data_rate_fifo.xml", "acq");
		run("set action configure acq");

		// Dialog texts are recorded from here on, so the startup dialogs can be checked by the
		// first test.
		GuiTestSupport.watchDialogs();
		GuiTestSupport.urlAnswers.add("http://");
		GuiTestSupport.urlAnswers.add("http://no-such-host.invalid:8080/");
		GuiTestSupport.urlAnswers.add(narval.getUrl());
		// main runs on its own daemon thread, so the setup can wait for the window and the thread
		// does not keep the JVM alive after the tests.
		Thread main= new Thread(() -> SybeZo.main(new String[0]), "main");
		main.setDaemon(true);
		main.start();
		// Ready only once the frame is showing and its tree already holds acq, so no test reads a
		// tree that is still loading.
		waitFor("the main window", () -> SybeZo.were_wolf_frame != null && SybeZo.were_wolf_frame.isShowing()
				&& path(tree(), "acq") != null);
		frame= SybeZo.were_wolf_frame;
	}

	/**
	 * Goes through SybeZo.were_wolf_frame, not the cached frame, so it also works in the setup's
	 * wait before frame is assigned.
	 */
	private static JTree tree()
	{
		return field(field(SybeZo.were_wolf_frame, "narvalTreePanel"), "narvalTree");
	}

	/**
	 * Holds the monitor of dialogs for the whole stream, so the substring search runs over one
	 * unchanging list.
	 */
	private static boolean dialogSeen(String text)
	{
		synchronized (dialogs)
		{
			return dialogs.stream().anyMatch(d -> d.contains(text));
		}
	}

	/**
	 * Queues the click and returns at once, so the test thread is not held if the action opens a
	 * modal dialog; callers then wait for the effect.
	 */
	private static void clickLater(String field_name)
	{
		SwingUtilities.invokeLater(() -> ((javax.swing.AbstractButton)field(frame, field_name)).doClick());
	}

	@Test
	public void startRefusesBadUrlsThenOpensTheMainWindow() throws Exception
	{
		assertTrue(dialogs.toString(), dialogSeen("\"http://\"  : Not Valid URL."));
		assertTrue(dialogs.toString(), dialogSeen("IP Address could not be determined"));
		// The title names the URL that was finally accepted, which is the third queued answer.
		assertEquals(" WereWolf  is  connected  to  "+narval.getUrl(), frame.getTitle());
		assertNotNull(WereWolfSplashScreen.instance);
		assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> "toaster".equals(w.getName())));
	}

	@Test
	public void fileMenuReconnectsAndToolbarReloadsAndPings() throws Exception
	{
		// A second server with its own sub-system, so that switching servers visibly changes the
		// tree.
		NarvalStandInProcess other= new NarvalStandInProcess().start();
		try
		{
			// The factory points at the second server only around this launch, so other exists
			// only there and later commands go to the first server again.
			WebService.factory(other.getUrl());
			run("launch", "other", "localhost");
			WebService.factory(narval.getUrl());

			// The answer is queued before the click that consumes it.
			GuiTestSupport.urlAnswers.add(other.getUrl());
			clickLater("jMenuFileNewUrl");
			// acq must also be gone, which shows that the tree was replaced by the other server's
			// model and not merged with it.
			waitFor("the other server's tree", () -> path(tree(), "other") != null && path(tree(), "acq") == null);
			assertTrue(frame.getTitle().endsWith(other.getUrl()));

			GuiTestSupport.urlAnswers.add(narval.getUrl());
			clickLater("jMenuFileSelectUrl");
			waitFor("the first server's tree", () -> path(tree(), "acq") != null);
			assertTrue(frame.getTitle().endsWith(narval.getUrl()));
		}
		finally
		{
			// Stopped in finally, so a failed wait does not leave the second process running.
			other.stop();
		}

		// reloaded is launched behind the GUI's back, so only the reload button can bring it into
		// the tree.
		run("launch", "reloaded", "localhost");
		clickLater("jButton_reload_model");
		waitFor("the reloaded tree", () -> path(tree(), "reloaded") != null);
		run("set action finish reloaded");

		clickLater("jButton_ping");
		waitFor("the ping answer", () -> dialogSeen("Ping "+narval.getUrl()+" is OK"));
	}

	@Test
	public void treeShowsTheModelWithIconsAndExpands() throws Exception
	{
		JTree tree= tree();
		// One event-thread task for all the checks, so each collapse or expand click is checked
		// before any other event runs.
		onEdt(() -> {
			assertEquals("Narval Naming Service", tree.getModel().getRoot().toString());
			// A sub-system argument node reads as its name, " :: ", its value and "; ".
			assertEquals("state :: configured; ", path(tree, "acq", "state").getLastPathComponent().toString());
			assertNotNull(path(tree, "acq", "fifo", "fifo_size"));
			Icon root= icon(tree, path(tree));
			Icon sub_system= icon(tree, path(tree, "acq"));
			Icon sub_system_arg= icon(tree, path(tree, "acq", "state"));
			Icon actor= icon(tree, path(tree, "acq", "fifo"));
			Icon actor_arg= icon(tree, path(tree, "acq", "fifo", "fifo_size"));
			Icon monitored= icon(tree, path(tree, "acq", "data_rate", "rate"));
			Icon[] icons= { root, sub_system, sub_system_arg, actor, actor_arg, monitored };
			// Every pair must render as different icon objects: 6 icons give 5+4+3+2+1 = 15 pairs,
			// and the message names the pair, for example "1 3" for the sub-system and the actor.
			for (int i= 0; i < icons.length; i++)
				for (int j= i+1; j < icons.length; j++)
					assertNotSame(i+" "+j, icons[i], icons[j]);

			Object panel= field(frame, "narvalTreePanel");
			((JButton)field(panel, "jButtonCollapseAll")).doClick();
			// Collapse all closes acq; expanding sub-systems opens acq but leaves its actor fifo
			// closed; expand all opens fifo as well.
			assertFalse(tree.isExpanded(path(tree, "acq")));
			((JButton)field(panel, "jButtonExpandSubSystems")).doClick();
			assertTrue(tree.isExpanded(path(tree, "acq")));
			assertFalse(tree.isExpanded(path(tree, "acq", "fifo")));
			((JButton)field(panel, "jButtonExpandAll")).doClick();
			assertTrue(tree.isExpanded(path(tree, "acq", "fifo")));
		});
	}

	private static Icon icon(JTree tree, TreePath path)
	{
		Object node= path.getLastPathComponent();
		// Renders the node as not selected and not expanded, at row 0 with no focus, lets the
		// model decide whether it is a leaf, and reads the icon of the JLabel that the renderer
		// returns.
		return ((JLabel)tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false,
				tree.getModel().isLeaf(node), 0, false)).getIcon();
	}

	@Test
	public void editSubSystemAndActorArguments() throws Exception
	{
		Object infos= field(frame, "narvalTreeInfos");
		JList values= field(infos, "jList_values");
		JTabbedPane tabs= field(infos, "jTabbedPane_info");
		JFormattedTextField edit= field(infos, "jFormattedTextField_arg_value");

		// The flag passed to click is true only where the tree popup is read afterwards; here a
		// plain click selects the argument.
		onEdt(() -> click(tree(), path(tree(), "acq", "configuration_file"), false));
		onEdt(() -> {
			// The server's value is listed first, and the second tab is enabled for this editable
			// argument.
			assertEquals("data_rate_fifo.xml", values.getModel().getElementAt(0));
			assertTrue(tabs.isEnabledAt(1));
			edit.setText("file_writer.xml");
			edit.postActionEvent();
		});
		// The list changes only after the server answers, so it is polled, and then the server
		// itself is asked to confirm the change.
		waitFor("the new sub-system value", () -> "file_writer.xml".equals(values.getModel().getElementAt(0)));
		assertEquals(Arrays.asList("file_writer.xml"), run("get configuration_file acq").getValues("configuration_file"));

		onEdt(() -> click(tree(), path(tree(), "acq", "fifo", "fifo_size"), false));
		onEdt(() -> {
			assertEquals("1024", values.getModel().getElementAt(0));
			edit.setText("2048");
			edit.postActionEvent();
		});
		waitFor("the new actor value", () -> "2048".equals(values.getModel().getElementAt(0)));
		assertEquals(Arrays.asList("2048"), run("get fifo_size acq fifo").getValues("fifo_size"));

		// For the state argument the second tab is disabled.
		onEdt(() -> click(tree(), path(tree(), "acq", "state"), false));
		onEdt(() -> assertFalse(tabs.isEnabledAt(1)));
	}

	@Test
	public void scanMonitoredArgument() throws Exception
	{
		JPopupMenu popup= field(field(frame, "narvalTreePanel"), "treePopup");
		JTable table= field(field(frame, "subSystemInfos"), "jTable_sub_system_infos");

		onEdt(() -> click(tree(), path(tree(), "acq", "data_rate", "rate"), true));
		onEdt(() -> {
			assertEquals("Start Scan", ((JMenuItem)popup.getComponent(0)).getText());
			((JMenuItem)popup.getComponent(0)).doClick();
		});
		// The scan adds one row, with the argument name in column 2 and its value in column 3,
		// which is 100 at first.
		waitFor("the scanned value", () -> table.getRowCount() == 1 && "100".equals(table.getValueAt(0, 3)));
		assertEquals("rate", table.getValueAt(0, 2));
		// A value changed on the server reaches the table without any click, so the scan keeps
		// polling.
		run("set", "rate", "250", "acq", "data_rate");
		waitFor("the refreshed value", () -> "250".equals(table.getValueAt(0, 3)));

		// The popup item after Start Scan removes the row.
		onEdt(() -> click(tree(), path(tree(), "acq", "data_rate", "rate"), true));
		onEdt(() -> ((JMenuItem)popup.getComponent(1)).doClick());
		waitFor("the scan removed", () -> table.getRowCount() == 0);

		// an answer that comes back after its scan was stopped
		Object infos= field(frame, "subSystemInfos");
		int seen= dialogs.size();
		// Runs one scan request by hand after its scan was stopped; it must store no value and
		// raise no dialog.
		scanRequest(infos, "acq", "data_rate", "rate");
		assertTrue(((Hashtable<?,?>)field(infos, "valueList")).isEmpty());
		assertEquals(dialogs.toString(), seen, dialogs.size());

		// Stop Scan from the table, its popup triggered on release
		onEdt(() -> click(tree(), path(tree(), "acq", "data_rate", "rate"), true));
		onEdt(() -> ((JMenuItem)popup.getComponent(0)).doClick());
		waitFor("the scanned value again", () -> table.getRowCount() == 1);
		JPopupMenu table_popup= field(infos, "jPopupMenu_infos_table");
		onEdt(() -> {
			((JTabbedPane)field(frame, "jTabbedPane_Infos")).setSelectedComponent((JPanel)infos);
			// The infos tab is selected first so that the table is showing, then a right-button
			// release with popupTrigger set is sent 5 pixels inside cell (0,0), so the popup has
			// to open on release.
			Rectangle cell= table.getCellRect(0, 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, cell.x+5, cell.y+5, 1, true, MouseEvent.BUTTON3));
			assertEquals("Stop Scan", ((JMenuItem)table_popup.getComponent(0)).getText());
			((JMenuItem)table_popup.getComponent(0)).doClick();
		});
		waitFor("the scan stopped from the table", () -> table.getRowCount() == 0);

		// a refused connection stops the scan: one dialog, not one a period
		long refused= refusedDialogs();
		// Every request now meets a refused connection; the factory is set back in finally.
		WebService.factory("http://127.0.0.1:1/");
		try
		{
			onEdt(() -> click(tree(), path(tree(), "acq", "data_rate", "rate"), true));
			onEdt(() -> ((JMenuItem)popup.getComponent(0)).doClick());
			// After the first refusal dialog the test waits 1.5 s more, so later scan periods
			// would add further dialogs if the scan were still running.
			waitFor("the refused connection", () -> refusedDialogs() > refused);
			Thread.sleep(1500);
			assertEquals(dialogs.toString(), refused+1, refusedDialogs());
			// The refusal also emptied the scan list.
			assertTrue(((Hashtable<?,?>)field(infos, "scanList")).isEmpty());
		}
		finally
		{
			WebService.factory(narval.getUrl());
		}

		// The popup is hidden and emptied first, so items left from earlier clicks cannot pass the
		// check.
		onEdt(() -> {
			popup.setVisible(false);
			popup.removeAll();
			// unit, a plain argument next to rate, gets no popup items.
			click(tree(), path(tree(), "acq", "data_rate", "unit"), true);
			assertEquals(0, popup.getComponentCount());
		});
	}

	/**
	 * Counts the refusal dialogs under the monitor of dialogs, so the test can tell one dialog
	 * from several.
	 */
	private static long refusedDialogs()
	{
		synchronized (dialogs)
		{
			return dialogs.stream().filter(d -> d.contains("The connection was refused")).count();
		}
	}

	/** Runs a scan request of this actor argument to its end, as the scan timer does. */
	private static void scanRequest(Object infos, String sub_system_name, String actor_name, String arg_name) throws Exception
	{
		// ExecuteUpdate is an inner class, so its constructor takes the enclosing panel first;
		// infos must be exactly that class for the lookup to match.
		Constructor<?> constructor= Class.forName("werewolf.ui.form.SubSystemsInfos$ExecuteUpdate")
				.getDeclaredConstructor(infos.getClass(), String.class, String.class, String.class);
		constructor.setAccessible(true);
		SwingWorker<?,?> request= (SwingWorker<?,?>)constructor.newInstance(infos, sub_system_name, actor_name, arg_name);
		CountDownLatch done= new CountDownLatch(1);
		// The listener is added before execute, so the change to DONE cannot be missed; the latch
		// opens only on DONE.
		request.addPropertyChangeListener(e -> {
			if ( SwingWorker.StateValue.DONE == e.getNewValue() )
			{
				done.countDown();
			}
		});
		request.execute();
		// Fails if the request has not ended within 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	private static void shell(JComboBox combo, String command) throws Exception
	{
		// Waits until the combo is enabled again after the last command, then types the new
		// command and sends it as Enter would.
		waitFor("the shell to be ready", () -> combo.isEnabled());
		onEdt(() -> {
			JTextField editor= (JTextField)combo.getEditor().getEditorComponent();
			editor.setText(command);
			editor.postActionEvent();
		});
	}

	@Test
	public void shellAndHistory() throws Exception
	{
		Object shell_panel= field(frame, "shellPanel");
		JComboBox combo= field(shell_panel, "jComboBox_command_args");
		JTextPane xml_command= field(shell_panel, "jTextPane_xml_command_args");
		JTextPane xml_result= field(shell_panel, "jTextPane_xml_result");

		shell(combo, "get sub_systems");
		waitFor("the shell result", () -> xml_result.getText().contains("<value>acq</value>"));
		assertTrue(xml_command.getText().contains("<Name>get</Name>"));

		// Starting acq is refused in state configured, and the refusal arrives as a dialog.
		shell(combo, "set action start acq");
		waitFor("the error dialog", () -> dialogSeen("action start is not allowed in state configured"));

		// The help text written to the result pane lists $CLEAR$.
		shell(combo, "$HELP$");
		onEdt(() -> assertTrue(xml_result.getText().contains("$CLEAR$")));

		shell(combo, "get sub_systems");
		waitFor("the shell result", () -> xml_result.getText().contains("<value>acq</value>") && combo.isEnabled());
		onEdt(() -> {
			((JTabbedPane)field(frame, "jTabbedPane_Main")).setSelectedIndex(1);
			combo.showPopup();
			combo.hidePopup();
			// After four commands only two entries remain: the repeated get sub_systems is kept
			// once, and $HELP$ is not kept.
			assertEquals(2, combo.getModel().getSize());
			assertEquals("get sub_systems", combo.getModel().getElementAt(0));
			assertEquals("set action start acq", combo.getModel().getElementAt(1));
		});

		JTabbedPane wolf= field(frame, "jTabbedPane_Wolf");
		JTable history= field(field(frame, "historyPanel"), "jTable_history");
		onEdt(() -> {
			wolf.setSelectedIndex(1);
			// The history has 3 rows, both get commands and the refused set but not $HELP$;
			// selecting row 1 shows its answer with an error status.
			assertEquals(3, history.getRowCount());
			assertEquals("set action start acq", history.getValueAt(1, 1));
			history.setRowSelectionInterval(1, 1);
			JTextPane history_result= field(field(frame, "historyPanel"), "jTextPane_xml_result");
			assertTrue(history_result.getText().contains("status=\"error\""));
			wolf.setSelectedIndex(0);
		});

		// $CLEAR$ empties the command list.
		shell(combo, "$CLEAR$");
		onEdt(() -> assertEquals(0, combo.getModel().getSize()));
	}

	@Test
	public void helpAbout() throws Exception
	{
		// The about box is opened through the menu, found among the open windows, and closed with
		// its OK button.
		clickLater("jMenuHelpAbout");
		waitFor("the about box", () -> GuiTestSupport.window(DialogAboutBox.class) != null);
		onEdt(() -> ((JButton)field(GuiTestSupport.window(DialogAboutBox.class), "jButton_ok")).doClick());
		waitFor("the about box closed", () -> GuiTestSupport.window(DialogAboutBox.class) == null);
	}
}
