package werewolf.model;

/**
 * Thrown by the readers of the Narval model while no model has been read.
 */
public class EmptyXmlRepositoryException extends Exception
{
	/**
	 * Checked and unrelated to WelsaDexException, so every reader must declare or handle it.
	 */
	public EmptyXmlRepositoryException()
	{
		super("The Narval model has not been read from the server");
	}
}
