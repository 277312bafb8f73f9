package welsadex.exception;

/**
 * A key of the command history that is already used.
 */
public class SingleKeyXmlCommandException extends WelsaDexException
{
	/**
	 * The message is fixed, so callers cannot tell from the exception which key was duplicated.
	 */
	public SingleKeyXmlCommandException()
	{
		super("Duplicate key of the command history");
	}
}
