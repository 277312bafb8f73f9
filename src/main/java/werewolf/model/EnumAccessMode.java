package werewolf.model;

/**
 * Access mode of an argument : the "mode" attribute of the Narval results.
 */
public enum EnumAccessMode
{
	_INVALID_("_invalid_"),
	READ_ONLY("read_only"),
	READ_WRITE("read_write");

	private final String mode;

	private EnumAccessMode(String mode)
	{
		this.mode= mode;
	}

	public String getMode()
	{
		return mode;
	}

	/**
	 * @return the access mode of this "mode" attribute, _INVALID_ when unknown or absent
	 */
	public static EnumAccessMode factory(String mode)
	{
		for (EnumAccessMode access_mode : values())
		{
			// Case-insensitive; equalsIgnoreCase(null) is false, so a null attribute falls through
			// to _INVALID_.
			if ( access_mode.mode.equalsIgnoreCase(mode) )
			{
				return access_mode;
			}
		}
		return _INVALID_;
	}
}
