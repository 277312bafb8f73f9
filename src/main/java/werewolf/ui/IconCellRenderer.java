package werewolf.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer that shows, instead of the value, the icon given by getIcon.
 */
public abstract class IconCellRenderer extends DefaultTableCellRenderer {

	public IconCellRenderer() {
		// The icon is centred in the cell.
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * @return the icon of this cell, or null for none
	 */
	public abstract Icon getIcon(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Passing null as the value leaves the label with no text, so only the icon shows. The
		// superclass still applies the selection and focus colours.
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		setIcon(getIcon(table, value, isSelected, hasFocus, row, column));
		return this;
	}
}
