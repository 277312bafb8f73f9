/*
 * Drags an actor-argument leaf from a tree into the ArgumentsConsole table without a real mouse
 * gesture. The export-only handler builds the transferable from the tree selection. The table's
 * own handler then imports it as one row: sub-system, actor, argument and value.
 */
package werewolf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static werewolf.ui.GuiTestSupport.field;
import static werewolf.ui.GuiTestSupport.onEdt;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

import werewolf.model.EnumAccessMode;
import werewolf.model.EnumEditorType;
import werewolf.model.EnumMonitorMode;
import werewolf.ui.NarvalTreeNode;

public class ArgumentsConsoleTest
{
	@Test
	public void actorArgumentDroppedOnTheTable() throws Exception
	{
		// Swing objects are built and used on the EDT; a failed assertion comes back out of
		// invokeAndWait as an exception, so the test still fails.
		onEdt(() -> {
			NarvalTreeNode root= NarvalTreeNode.factoryRootNode("Narval Naming Service");
			NarvalTreeNode leaf= NarvalTreeNode.factoryActorArgLeaf("acq", "fifo", "fifo_size", "1024; ",
					EnumAccessMode.READ_WRITE, EnumMonitorMode.NONE, EnumEditorType.NONE, true);
			root.add(leaf);
			JTree tree= new JTree(new DefaultTreeModel(root));
			// With nothing selected, there is nothing to drag.
			assertNull("nothing selected", new TreeTransferHandler_ExportOnly().createTransferable(tree));
			tree.setSelectionPath(new TreePath(new Object[] { root, leaf }));
			Transferable dragged= new TreeTransferHandler_ExportOnly().createTransferable(tree);

			ArgumentsConsole console= new ArgumentsConsole();
			// The table is private, so it is read by reflection.
			JTable table= field(console, "jTableArguments");
			TransferHandler handler= table.getTransferHandler();
			TransferHandler.TransferSupport drop= new TransferHandler.TransferSupport(table, dragged);
			assertTrue(handler.canImport(drop));
			assertTrue(handler.importData(drop));
			assertEquals(1, table.getRowCount());
			assertEquals("acq", table.getValueAt(0, 0));
			assertEquals("fifo", table.getValueAt(0, 1));
			assertEquals("fifo_size", table.getValueAt(0, 2));
			// The value text is kept exactly as given, including the trailing "; ".
			assertEquals("1024; ", table.getValueAt(0, 3));

			// A plain string is refused and adds no row.
			assertFalse(handler.importData(new TransferHandler.TransferSupport(table, new StringSelection("not an argument"))));
			assertEquals(1, table.getRowCount());
			// The table only accepts drops; it offers nothing to drag out.
			assertEquals(TransferHandler.NONE, handler.getSourceActions(table));
		});
	}
}
