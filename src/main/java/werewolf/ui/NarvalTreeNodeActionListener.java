package werewolf.ui;

/**
 * 
 * Listener of the actions applied to a NarvalTreeNode.
 */
public interface NarvalTreeNodeActionListener {
	
	
	/**
	 * Possible values of the command argument of narvalTreeNodeActionPerformed; compare them with
	 * equals.
	 */
	public static final String START_SCANNING = "start_scan";
	
	public static final String STOP_SCANNING = "stop_scan";
	
	/**
	 * Called when an action is selected.
	 *   
	 * @param command
	 * 			a String describing the action selected 
	 * 
	 * @param leaf
	 * 			the Node on wich is/are applied the action
	 */
	void narvalTreeNodeActionPerformed(String command, NarvalTreeNode leaf);

}
