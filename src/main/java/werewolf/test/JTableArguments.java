/*
 * A Swing table for the arguments console whose column headers show a tool tip. The header is
 * replaced by one that looks up the text for the column under the mouse.
 */
package werewolf.test;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * The arguments table of the ArgumentsConsole, with a tool tip on each column header.
 */
public class JTableArguments extends JTable {
    private static final long serialVersionUID = 1L;

    /**
     * Indexed by model column index: sub-system, actor, argument, value.
     */
    private static final String[] columnToolTips = {
        ArgumentsConsole.TOOL_TIP__SUB_SYTEM_NAME,
        ArgumentsConsole.TOOL_TIP__ACTOR_NAME,
        ArgumentsConsole.TOOL_TIP__ARGUMENT_NAME,
        ArgumentsConsole.TOOL_TIP__ARGUMENT_VALUE,
    };

    public JTableArguments(TableModel argumentsTableModel) {
        super(argumentsTableModel);
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        // columnModel is the table's own column model, so the header follows its columns.
        return new JTableHeader(columnModel) {
            private static final long serialVersionUID = 1L;

            @Override
            public String getToolTipText(MouseEvent e) {
                // getColumnIndexAtX gives a view index, or -1 when the mouse is past the last
                // column, and then there is no tool tip.
                int index = columnModel.getColumnIndexAtX(e.getPoint().x);
                // The view index is turned into a model index so the tip follows a column the user
                // has moved. For example, if Value is dragged to view position 0, model index 3
                // still gives the value tip.
                return index < 0 ? null : columnToolTips[columnModel.getColumn(index).getModelIndex()];
            }
        };
    }
}
