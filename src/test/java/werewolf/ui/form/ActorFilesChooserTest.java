/*
 * Opens the file chooser of an actor argument when no model has been read, checks that its table
 * of directories and files is empty, and cancels it.
 */
package werewolf.ui.form;

import static org.junit.Assert.assertEquals;
import static werewolf.ui.GuiTestSupport.field;
import static werewolf.ui.GuiTestSupport.onEdt;
import static werewolf.ui.GuiTestSupport.waitFor;
import static werewolf.ui.GuiTestSupport.window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import werewolf.ui.ModelManagerStub;

/**
 * The file chooser of an actor argument when no model has been read.
 */
public class ActorFilesChooserTest
{
	@Test
	public void emptyRepositoryOpensAnEmptyChooser() throws Exception
	{
		// Built later on the event thread, so the test thread can go on waiting for the window
		// even if the chooser blocks.
		SwingUtilities.invokeLater(() -> new ActorFilesChooser(new JFrame(), "acq", "fifo", "dump_file", new ModelManagerStub()));
		waitFor("the file chooser", () -> window(ActorFilesChooser.class) != null);
		ActorFilesChooser chooser= window(ActorFilesChooser.class);
		onEdt(() -> {
			assertEquals(0, ((JTable)field(chooser, "jTable_DirectoriesAndFiles")).getRowCount());
			((JButton)field(chooser, "jButton_Cancel")).doClick();
		});
	}
}
