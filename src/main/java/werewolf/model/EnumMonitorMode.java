package werewolf.model;

/**
 * Monitor mode of an argument : the "monitor" attribute of the Narval results.
 */
public enum EnumMonitorMode
{
	_INVALID_("_invalid_"),
	NONE("none"),
	REQUEST("request");

	private final String mode;

	private EnumMonitorMode(String mode)
	{
		this.mode= mode;
	}

	public String getMode()
	{
		return mode;
	}

	/**
	 * @return the monitor mode of this "monitor" attribute, _INVALID_ when unknown or absent
	 */
	public static EnumMonitorMode factory(String mode)
	{
		for (EnumMonitorMode monitor_mode : values())
		{
			// Case-insensitive; equalsIgnoreCase(null) is false, so a null attribute falls through
			// to _INVALID_.
			if ( monitor_mode.mode.equalsIgnoreCase(mode) )
			{
				return monitor_mode;
			}
		}
		return _INVALID_;
	}
}
