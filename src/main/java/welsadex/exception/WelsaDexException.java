package welsadex.exception;

/**
 * Error reported by the Narval server or by the WelsaDex layer.
 */
public class WelsaDexException extends Exception
{
	/**
	 * Without a message, getMessage() returns null for any caller that displays it.
	 */
	public WelsaDexException()
	{
		super();
	}

	public WelsaDexException(String message)
	{
		super(message);
	}
}
