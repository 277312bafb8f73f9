/*
 * Shows the "History" tab. Each time the tab is selected, it takes a snapshot of the command
 * history and rebuilds a read-only table from it. A selection listener maps the chosen row back to
 * the same snapshot entry. It shows that entry's formatted command and the result stored under its
 * key. Table rows and snapshot entries share one index order, which the listener relies on.
 */
package wolf.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import welsadex.XmlHistory;
import welsadex.XmlResult;
import werewolf.ui.EmbeddedInTabbedPane;

/**
 * The "History" tab : the commands sent by the shell, with their date,
 * and the command and result XML of the chosen one.
 */
@SuppressWarnings("serial")
public class HistoryPanel
        extends    javax.swing.JPanel
        implements EmbeddedInTabbedPane
{
    /**
     * Used both by the initial empty model and by each rebuilt model, so the columns stay the
     * same.
     */
    private static final String[] COLUMNS = { "Date", "Command" };

    /**
     * The snapshot behind the table rows; row i is element i. It stays empty until the tab is
     * first selected.
     */
    private Vector<XmlHistory> historyXmlCommands = new Vector<XmlHistory>();

    /** Constructor. */
    public HistoryPanel()
    {
        this.initComponents();
    }

    /** Shows the history as it is now. */
    @Override
    public void hasBeenSelected()
    {
        // The snapshot is replaced only here, so commands sent later appear only the next time the
        // tab is selected.
        this.historyXmlCommands = XmlHistory.getHistoryXmlCommands();
        // A new model on every selection, with every cell read-only.
        DefaultTableModel model = new DefaultTableModel(COLUMNS, 0)
        {
            @Override
            public boolean isCellEditable(int row, int column) { return false; }
        };
        for (XmlHistory xml_history : this.historyXmlCommands)
        {
            // Rows are added in snapshot order, which keeps the row/entry index match.
            model.addRow(new Object[] { xml_history.getLogDate(), xml_history.getXmlCommand().getShellArg() });
        }
        this.jTable_history.setModel(model);
        // The panes are cleared because they could still show an entry from the previous snapshot.
        this.jTextPane_xml_command_args.setText("");
        this.jTextPane_xml_result.setText("");
    }

    @Override
    public void hasBeenDeselected()
    {
        // The selection is dropped so that the tab shows no stale choice when it comes back.
        this.jTable_history.clearSelection();
    }

    private void jTable_historyValueChanged(ListSelectionEvent evt)
    {
        int row = this.jTable_history.getSelectedRow();
        // Ignores events while a selection is still being dragged, an empty selection (-1, for
        // example after clearSelection) and rows outside the snapshot.
        if (evt.getValueIsAdjusting() || row < 0 || row >= this.historyXmlCommands.size()) return;

        XmlHistory xml_history = this.historyXmlCommands.get(row);
        this.jTextPane_xml_command_args.setText(xml_history.getXmlCommand().beautifyXmlCommand());
        // The result is looked up by the entry's key, and a missing one shows ShellPanel.NO_RESULT
        // instead.
        XmlResult xml_result = XmlHistory.getXmlResult(xml_history.getKeyIdx());
        this.jTextPane_xml_result.setText(xml_result == null ? ShellPanel.NO_RESULT : xml_result.beautifyXmlResult());
    }

    private void initComponents()
    {
        // Starts with an empty model that has the same columns, until hasBeenSelected fills it.
        this.jTable_history = new JTable(new DefaultTableModel(COLUMNS, 0));
        this.jTextPane_xml_command_args = new JTextPane();
        this.jTextPane_xml_result = new JTextPane();

        this.setBackground(new java.awt.Color(184, 207, 230));
        this.setLayout(new BorderLayout());

        // With single selection, getSelectedRow names the only chosen entry.
        this.jTable_history.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.jTable_history.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent evt)
            { HistoryPanel.this.jTable_historyValueChanged(evt); }
        });
        JScrollPane jScrollPane_history = new JScrollPane(this.jTable_history);
        jScrollPane_history.setBorder(BorderFactory.createTitledBorder(" Commands "));

        this.jTextPane_xml_command_args.setEditable(false);
        this.jTextPane_xml_result.setEditable(false);
        JScrollPane jScrollPane_xml_command_args = new JScrollPane(this.jTextPane_xml_command_args);
        jScrollPane_xml_command_args.setBorder(BorderFactory.createTitledBorder(" Xml Command Args "));
        JScrollPane jScrollPane_xml_result = new JScrollPane(this.jTextPane_xml_result);
        jScrollPane_xml_result.setBorder(BorderFactory.createTitledBorder(" Xml Result "));

        javax.swing.JPanel jPanel_xml = new javax.swing.JPanel(new GridLayout(2, 1));
        jPanel_xml.setOpaque(false);
        jPanel_xml.add(jScrollPane_xml_command_args);
        jPanel_xml.add(jScrollPane_xml_result);

        JSplitPane jSplitPane_history = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jScrollPane_history, jPanel_xml);
        // The table gets the top 200 pixels; the two XML panes share the rest, split in half by
        // the GridLayout.
        jSplitPane_history.setDividerLocation(200);
        this.add(jSplitPane_history, BorderLayout.CENTER);
    }

/*==============================================================================
 =  VARIABLES
=============================================================================*/
    private JTable jTable_history;
    /**
     * Both panes are read-only and are filled only by the selection listener.
     */
    private JTextPane jTextPane_xml_command_args;
    private JTextPane jTextPane_xml_result;
}
