package werewolf.test;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

/**
 * The import side of TreeTransferHandler_ExportOnly: takes the string
 * "sub_system, actor, argument, value" of an actor argument dropped on the
 * arguments table and adds it as a row. Exports nothing.
 */
public class TableTransferHandler_ImportOnly extends TransferHandler {
	private static final long serialVersionUID = 1L;

	private static final String SEPARATOR = ", ";
	private static final int COLUMN_COUNT = 4;

	public TableTransferHandler_ImportOnly() {
		super();
	}

	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		// This check also guards the JTable cast in importData.
		return support.isDataFlavorSupported(DataFlavor.stringFlavor)
				&& support.getComponent() instanceof JTable;
	}

	@Override
	public boolean importData(TransferHandler.TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		String arg_descriptor;
		try {
			arg_descriptor = (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor);
		} catch (UnsupportedFlavorException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		// sub_system, actor, argument, value (the value may hold the separator)
		String[] row = arg_descriptor.split(SEPARATOR, COLUMN_COUNT);
		// A descriptor with fewer than three separators is refused and adds no row.
		if (row.length != COLUMN_COUNT) {
			return false;
		}
		JTable table = (JTable) support.getComponent();
		((DefaultTableModel) table.getModel()).addRow(row);
		return true;
	}

	@Override
	public int getSourceActions(JComponent c) {
		// With NONE, Swing starts no drag from this table, so createTransferable is not used for
		// export.
		return NONE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		return null;
	}
}
