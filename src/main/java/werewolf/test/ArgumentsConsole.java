/*
 * Builds a Swing panel with a fixed toolbar on top and a tabbed pane filling the rest. The
 * Monitors tab shows a four-column, read-only arguments table inside a scroll pane, and the Infos
 * tab holds an empty panel. The constructor first fills the header vector. Then initialize()
 * creates the whole component tree through lazy getters that chain from the tabbed pane down to
 * the table. Last, initArgumentsTable() gives the shared model its empty rows and headers and
 * sizes the columns. That order matters, because column sizing reads both the table built by
 * initialize() and the four columns the model gets from the header vector.
 */
package werewolf.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Panel showing sub-system, actor, argument name and value in a table, with a toolbar of two
 * buttons above the tabs.
 */
public class ArgumentsConsole extends JPanel {

    private static final long serialVersionUID = 1L;

    
    /**
     ***************************************************************************
     * Table columns identifiers
     ***************************************************************************
     */
    static final int COLUMN__SUB_SYSTEM_NAME                = 0;
    /**
     * These indices match the order in which the constructor adds the headers: Actor is added
     * second, so it is column 1.
     */
    static final int COLUMN__ACTOR_NAME                     = 1;
    static final int COLUMN__ARG_NAME                       = 2;
    static final int COLUMN__ARG_VALUE                      = 3;

    
    /**
     ***************************************************************************
     * Table columns header
     ***************************************************************************
     */
    static final String HEADER_TABLE_SUB_SYSTEM_ANME        = "Sub-System";
    static final String HEADER_TABLE_ACTOR_NAME             = "Actor";
    static final String HEADER_TABLE_ARGUMENT_NAME          = "Argument";
    static final String HEADER_TABLE_ARGUMENT_VALUE         = "Value";

    
    /**
     ***************************************************************************
     * Tables columns tool tip
     ***************************************************************************
     */
    static final String TOOL_TIP__SUB_SYTEM_NAME            = "Sub-System Name";
    static final String TOOL_TIP__ACTOR_NAME                = "Actor Name";
    static final String TOOL_TIP__ARGUMENT_NAME             = "Argument Name";
    static final String TOOL_TIP__ARGUMENT_VALUE            = "Argument Value";

    
    
    /**
     * Header names in column order, passed to the model as column identifiers, so its size (four)
     * sets the column count.
     */
    private Vector<String> jTableArguments_columnIdentifiersVector = new Vector<String>();
    /**
     * Created at field initialization, before the constructor body runs, so getJTableArguments()
     * can hand it to the table during initialize().
     */
    private ArgumentsTableModel argumentsTableModel    = new ArgumentsTableModel();

    
    /**
     ***************************************************************************
     * A normal constructor
     ***************************************************************************
     */
    public ArgumentsConsole() {
        super();
        
        // Populate columns identifiers vector
        jTableArguments_columnIdentifiersVector.add( HEADER_TABLE_SUB_SYSTEM_ANME );
        jTableArguments_columnIdentifiersVector.add( HEADER_TABLE_ACTOR_NAME      );
        jTableArguments_columnIdentifiersVector.add( HEADER_TABLE_ARGUMENT_NAME   );
        jTableArguments_columnIdentifiersVector.add( HEADER_TABLE_ARGUMENT_VALUE  );

        
        // Must run before initArgumentsTable(), because setTableColumnSize() dereferences
        // jTableArguments, which exists only once this call has built the component tree.
        initialize();

        
        
        // Runs after the headers are in the vector, so the model receives all four column
        // identifiers.
        initArgumentsTable();
    }
    
    /**
     ***************************************************************************
     * Initialize the models
     ***************************************************************************
     */
    private void initArgumentsTable() {
        
        // initialize the model with an empty data vector
        Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();

        // note: this method only works if the number of collumns match the number of data of each vector
        argumentsTableModel.setDataVector( dataVector, jTableArguments_columnIdentifiersVector );

        // Called only after setDataVector has installed the four headers, since column sizing
        // indexes columns 0 through 3.
        setTableColumnSize();
    }
    
    
/******************************************************************************/
  private JToolBar jToolBar = null;
  private JButton jButton = null;
  private JButton jButton1 = null;
  private JTabbedPane jTabbedPane_Infos = null;
  private JPanel jPanel_Monitors = null;
  private JScrollPane jScrollPane_monitors = null;
  private JTableArguments jTableArguments = null;
  private JPanel jPanel_Infos = null;


  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize() {
    // Both size and preferred size are set: setSize applies directly, while the preferred size is
    // what an enclosing layout or pack() uses.
    this.setSize(658, 405);
    this.setLayout(new BorderLayout());
    this.setPreferredSize(new Dimension(658, 405));
    // BorderLayout gives the toolbar its preferred height at the top and lets the tabbed pane take
    // all remaining space in the center.
    this.add(getJToolBar(), BorderLayout.NORTH);
    this.add(getJTabbedPane_Infos(), BorderLayout.CENTER);
  }

  /**
   * This method initializes jToolBar
   *
   * @return javax.swing.JToolBar
   */
  private JToolBar getJToolBar() {
    if (jToolBar == null) {
      jToolBar = new JToolBar();
      // Keeps the toolbar docked so the user cannot drag it out of the panel.
      jToolBar.setFloatable(false);
      jToolBar.add(getJButton());
      jToolBar.add(getJButton1());
    }
    return jToolBar;
  }

  /**
   * This method initializes jButton
   *
   * @return javax.swing.JButton
   */
  private JButton getJButton() {
    if (jButton == null) {
      jButton = new JButton();
    }
    return jButton;
  }

  /**
   * This method initializes jButton1
   *
   * @return javax.swing.JButton
   */
  private JButton getJButton1() {
    if (jButton1 == null) {
      jButton1 = new JButton();
    }
    return jButton1;
  }

  /**
   * This method initializes jTabbedPane_Infos
   *
   * @return javax.swing.JTabbedPane
   */
  private JTabbedPane getJTabbedPane_Infos() {
    if (jTabbedPane_Infos == null) {
      jTabbedPane_Infos = new JTabbedPane();
      // Tabs are added with no icon and no tooltip. The Monitors tab comes first, so it is the one
      // selected at start.
      jTabbedPane_Infos.addTab("Monitors", null, getJPanel_Monitors(), null);
      jTabbedPane_Infos.addTab("Infos", null, getJPanel_Infos(), null);
    }
    return jTabbedPane_Infos;
  }

  /**
   * This method initializes jPanel_Monitors
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel_Monitors() {
    if (jPanel_Monitors == null) {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      // BOTH fill with weights of 1.0 on the single grid cell (0,0) makes the scroll pane grow
      // with the tab instead of keeping its preferred size.
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.gridx = 0;
      jPanel_Monitors = new JPanel();
      jPanel_Monitors.setLayout(new GridBagLayout());
      jPanel_Monitors.add(getJScrollPane_monitors(), gridBagConstraints);
    }
    return jPanel_Monitors;
  }

  /**
   * This method initializes jScrollPane_monitors
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane_monitors() {
    if (jScrollPane_monitors == null) {
      jScrollPane_monitors = new JScrollPane();
      jScrollPane_monitors.setViewportView(getJTableArguments());
    }
    return jScrollPane_monitors;
  }

  /**
   * This method initializes jTableArguments
   *
   * @return javax.swing.JTable
   */
  private JTable getJTableArguments() {
    if (jTableArguments == null) {
      jTableArguments = new JTableArguments(argumentsTableModel);
      // Stretches the table to the viewport height, so the area below the last row still belongs
      // to the table, for instance as a drop target.
      jTableArguments.setFillsViewportHeight(true);
      // Columns stay in model order, so the COLUMN__ indices keep matching their on-screen
      // positions.
      jTableArguments.getTableHeader().setReorderingAllowed(false);
      // The user can select only one contiguous range of rows.
      jTableArguments.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      jTableArguments.setDragEnabled(true);
      // Installs the handler that processes drag and drop transfers for this table, which works
      // with setDragEnabled above.
      jTableArguments.setTransferHandler( new TableTransferHandler_ImportOnly() );
    }
    return jTableArguments;
  }

  /**
   * This method initializes jPanel_Infos
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel_Infos() {
    if (jPanel_Infos == null) {
      jPanel_Infos = new JPanel();
      jPanel_Infos.setLayout(new GridBagLayout());
    }
    return jPanel_Infos;
  }

  /******************************************************************************/
  /**
   * Defines the Arguments table model
   */
  class ArgumentsTableModel extends DefaultTableModel { 

    private static final long serialVersionUID = 1L;

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The column type is taken from the value in row 0, so every row is assumed to hold the
        // same types as the first. For example, an Integer in row 0 of column 3 makes that column
        // report Integer.class.
        Object o = getValueAt(0, columnIndex);
        // A null cell in row 0 falls back to Object.class, which renders the column as plain text.
        if (o == null) {
            return Object.class;
        }
        else {
            return o.getClass();
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // never
        return false;
    }
  }
  
  
  /******************************************************************************/
  private void setTableColumnSize() {
      TableColumn column;
      
      // Gives each of the four columns the same preferred width of 150, which makes 600 in total
      // and fits inside the 658 panel width.
      column = jTableArguments.getColumnModel().getColumn(0);
      column.setPreferredWidth(150);
      column = jTableArguments.getColumnModel().getColumn(1);
      column.setPreferredWidth(150);
      column = jTableArguments.getColumnModel().getColumn(2);
      column.setPreferredWidth(150);
      column = jTableArguments.getColumnModel().getColumn(3);
      column.setPreferredWidth(150);
  }
}
