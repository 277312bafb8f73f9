package werewolf.model;

/**
 * The kinds of element of the Narval tree.
 */
public enum EnumNarvalKindElement
{
	NARVAL_NAMING_SERVICE("narval_naming_service"),
	SUB_SYSTEM("sub_system"),
	SUB_SYSTEM_ARG("sub_system_arg"),
	ACTOR("actor"),
	ACTOR_ARG("actor_arg");

	private final String label;

	private EnumNarvalKindElement(String label)
	{
		this.label= label;
	}

	public String getLabel()
	{
		return label;
	}

	/**
	 * @return the kind of this label, null for an unknown label
	 */
	public static EnumNarvalKindElement factory(String label)
	{
		for (EnumNarvalKindElement kind : values())
		{
			// Exact, case-sensitive match, unlike the attribute enums; callers must handle the
			// null result.
			if ( kind.label.equals(label) )
			{
				return kind;
			}
		}
		return null;
	}
}
