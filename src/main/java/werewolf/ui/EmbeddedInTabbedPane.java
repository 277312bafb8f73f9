package werewolf.ui;

/**
 * Implementing components react when their tab selection changes.
 */
public interface EmbeddedInTabbedPane 
{
	/*
	 * 
	 * Interface qui definit la methode a appeler lorsque cette action est
	 * selectionne
	 * 
	 */

	public void hasBeenSelected();

	public void hasBeenDeselected();
}
