/*
 * Holds one node of the Narval tree: its kind, its name and, for arguments, the value and the
 * access, monitor and editor attributes. Every field is final and is set once in the constructor,
 * so an element does not change after it is built.
 */
package werewolf.model;

/**
 * An element of the Narval model : the naming service, a sub-system, an actor or an argument.
 */
public class NarvalElement
{
	protected final EnumNarvalKindElement kindElement;
	protected final String name;
	protected final String value;
	protected final EnumAccessMode accessMode;
	protected final EnumMonitorMode monitorMode;
	protected final EnumEditorType argEditor;
	protected final boolean runParameter;

	public NarvalElement(EnumNarvalKindElement kind_element, String name)
	{
		// For an element built from only a kind and a name, the value is null, the three
		// attributes are _INVALID_ and runParameter is false, the same as an unknown or absent
		// attribute.
		this(kind_element, name, null, EnumAccessMode._INVALID_, EnumMonitorMode._INVALID_, EnumEditorType._INVALID_, false);
	}

	public NarvalElement(EnumNarvalKindElement kind_element,
						 String name,
						 String value,
						 EnumAccessMode access_mode,
						 EnumMonitorMode monitor_mode,
						 EnumEditorType arg_editor,
						 boolean run_parameter)
	{
		this.kindElement= kind_element;
		this.name= name;
		this.value= value;
		this.accessMode= access_mode;
		this.monitorMode= monitor_mode;
		this.argEditor= arg_editor;
		// True only when the caller passed it. The short constructor always passes false.
		this.runParameter= run_parameter;
	}

	public EnumNarvalKindElement getKindElement()
	{
		return kindElement;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public EnumAccessMode getAccessMode()
	{
		return accessMode;
	}

	public EnumMonitorMode getMonitorMode()
	{
		return monitorMode;
	}

	public EnumEditorType getArgEditor()
	{
		return argEditor;
	}

	public boolean isRunParameter()
	{
		return runParameter;
	}
}
