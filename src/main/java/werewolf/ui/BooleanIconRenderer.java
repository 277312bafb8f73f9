/*
 * Draws a table cell holding a Boolean as one of two icons, the folder icon for true and the file
 * icon for false. Both icons are loaded once for each renderer instance.
 */
package werewolf.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;

import werewolf.ressource.Resource;

public class BooleanIconRenderer extends IconCellRenderer {

	private Icon true_icon = new ImageIcon(Resource.class.getResource("actorFiles_Folder.png"));
	private Icon false_icon = new ImageIcon(Resource.class.getResource("actorFiles_File.png"));

	@Override
	public Icon getIcon(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value != null && value instanceof Boolean) {
			boolean b = (Boolean) value;
			return b ? true_icon : false_icon;
		}
		// Null and non-Boolean values get no icon.
		return null;
	}

}
