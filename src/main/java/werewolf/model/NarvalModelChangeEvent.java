package werewolf.model;

import ami.tools.model.ModelChangeEvent;

/**
 * A change of the Narval model that concerns one sub-system.
 */
public class NarvalModelChangeEvent extends ModelChangeEvent
{
	/**
	 * Stored as given, so it is null if the constructor gets null.
	 */
	private final String subSystemName;

	public NarvalModelChangeEvent(String sub_system_name)
	{
		this.subSystemName= sub_system_name;
	}

	public String getSubSystemName()
	{
		return subSystemName;
	}
}
