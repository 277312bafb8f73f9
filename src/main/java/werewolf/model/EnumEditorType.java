package werewolf.model;

/**
 * Editor of an argument : the "editor" attribute of the Narval results.
 */
public enum EnumEditorType
{
	_INVALID_("_invalid_"),
	NONE("none"),
	FILE("file");

	private final String editor;

	private EnumEditorType(String editor)
	{
		this.editor= editor;
	}

	public String getEditor()
	{
		return editor;
	}

	/**
	 * @return the editor of this "editor" attribute, _INVALID_ when unknown or absent
	 */
	public static EnumEditorType factory(String editor)
	{
		for (EnumEditorType editor_type : values())
		{
			// Case-insensitive; equalsIgnoreCase(null) is false, so a null attribute falls through
			// to _INVALID_.
			if ( editor_type.editor.equalsIgnoreCase(editor) )
			{
				return editor_type;
			}
		}
		return _INVALID_;
	}
}
