/*
 * Lets a JTree export, but never import, a text description of a selected tree node by drag or
 * copy. createTransferable asks exportString for the text and wraps it in a StringSelection.
 * exportString picks the first selected leaf that is an actor argument value and joins its
 * subsystem, actor, argument name and value with commas. exportDone prints the transferred text. A
 * lazily loaded icon serves as the drag image.
 */
package werewolf.test;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import werewolf.ui.NarvalTreeNode;

public class TreeTransferHandler_ExportOnly extends TransferHandler {
	private static final long serialVersionUID = 1L;
	
	public TreeTransferHandler_ExportOnly() {
		super();
	}
	
	@Override
	protected Transferable createTransferable(JComponent c) {
		// The cast assumes this handler is installed on a JTree, so any other component raises
		// ClassCastException.
		JTree jTree = (JTree) c;
		String arg_descritor = exportString(jTree);
		// Returning null means no transfer starts when no suitable leaf is selected.
		if(arg_descritor != null) return new StringSelection(arg_descritor);
		return null;
	}
	
	protected String exportString(JTree jTree) {
		TreePath[] paths = jTree.getSelectionPaths();
		// getSelectionPaths gives null when nothing is selected.
		if(paths == null) return null;
		// Paths are scanned in selection order and only the first matching leaf is exported. For
		// example, selecting a folder and a leaf with subsystem S, actor A, argument N and value 5
		// yields "S, A, N, 5".
		for(TreePath p : paths) {
			NarvalTreeNode selectionned_tree_node = (NarvalTreeNode)  p.getLastPathComponent();
			if(selectionned_tree_node.isLeaf()) {
				if(selectionned_tree_node.isActorArgValue()) {
					StringBuffer returnObject = new StringBuffer();
					returnObject.append(selectionned_tree_node.getSubSystemName()+", ");
					returnObject.append(selectionned_tree_node.getActorName() +", ");
					returnObject.append(selectionned_tree_node.getArgName()+", ");
					returnObject.append(selectionned_tree_node.getArgValue());
					return returnObject.toString();
				}
			}
		}
		return null;
	}
	
	@Override
	public int getSourceActions(JComponent c) {
		// Only COPY is offered, so a completed drag never removes anything from the tree.
		return COPY;
	}

	/**
	 * Prints the transferred string once the export is finished.
	 */
	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		try {
			String transfer;
			// data is null when no transferable was created.
			if (data != null) {
				transfer = (String) data.getTransferData(DataFlavor.stringFlavor);
			} else {
				transfer = " PAS DE TRANSFER";
			}
			System.out.println("TreeTransferHandler_ExportOnly.exportDone() Drop =  : " + transfer);
		} catch (UnsupportedFlavorException e) {
			System.out.println(" TreeTransferHandler_ExportOnly.exportDone() throws UnsupportedFlavorException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println(" TreeTransferHandler_ExportOnly.exportDone() throws IOException");
			e.printStackTrace();
		}
	}

	public boolean canImport(TransferHandler.TransferSupport support) {
		// Rejects every drop, so the tree never accepts data through this handler.
		return false;
	}

	private ImageIcon imageIcon_actor_arg_leaf = null;
	private ImageIcon getImageIcon_actor_arg_leaf() {
		// The icon is created on the first call and reused afterwards.
		if (imageIcon_actor_arg_leaf == null) {
			imageIcon_actor_arg_leaf = new ImageIcon();
			imageIcon_actor_arg_leaf.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/actor_arg_leaf.png")));
		}
		return imageIcon_actor_arg_leaf;
	}

	@Override
	public Icon getVisualRepresentation(Transferable t) {
		return getImageIcon_actor_arg_leaf();
	}
}
