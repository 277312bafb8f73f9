/*
 * Callback contract for reacting when a NarvalTreeNode becomes selected.
 */
package werewolf.ui;

public interface NarvalTreeNodeSelectionListener {
	
	void narvalTreeNodeSelectionPerformed(NarvalTreeNode selected_node);
	
}
