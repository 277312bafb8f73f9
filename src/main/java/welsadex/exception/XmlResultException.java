package welsadex.exception;

/**
 * A result of the Narval server that cannot be read as a result XML.
 */
public class XmlResultException extends WelsaDexException
{
	/**
	 * A subclass of WelsaDexException, so handlers of the base type catch it too.
	 */
	public XmlResultException(String message)
	{
		super(message);
	}
}
