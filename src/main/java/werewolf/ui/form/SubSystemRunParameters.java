/*
 * Shows, in a read-only three-column table, the actor arguments of one sub-system that the XML
 * model repository flags as run parameters, together with their values. The constructor builds the
 * widgets, registers the panel with the ModelManager as both a model user and a model modifier,
 * and loads the first rows. Each modelHasBeenUpdated call rebuilds the whole table through
 * getRunParameters and _updateUI. A popup trigger on a row opens an "Edit ..." menu that starts a
 * file chooser or a generic editor, depending on the argument's editor type. Call finish when the
 * panel is discarded so it leaves the manager's user list.
 */
package werewolf.ui.form;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.ModelUser;
import ami.tools.model.ModelUserSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.EnumEditorType;
import werewolf.model.EnumNarvalKindElement;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.NarvalTreeNode;

public class SubSystemRunParameters extends JPanel 
        implements ModelModifier, ModelUser {

    /**
     * Column indexes are used as insertion positions when rows are built, so they must keep the
     * order of the headers added in the constructor and of the tooltip array in
     * JTableRunParameters.
     */
    static final int COLUMN__ACTOR_NAME = 0;
    static final int COLUMN__ARG_NAME = 1;
    static final int COLUMN__ARG_VALUE = 2;
    static final String HEADER__ACTOR_NAME = "Actor";
    static final String HEADER__ARG_NAME = "Argument";
    static final String HEADER__ARG_VALUE = "Value";
    static final String TOOL_TIP__ACTOR_NAME = "Actor Name";
    static final String TOOL_TIP__ARG_NAME = "Actor Argument Name";
    static final String TOOL_TIP_ARG_VALUE = "Actor Argument Value";
    /**
     * getRunParameters appends the literal "; " after each value instead of using this constant,
     * so the two must be kept in step by hand.
     */
    static final String ARG_VALUES_DELIMITER = "; ";
    private final String subSystemName;
    /**
     * The same identifier vector is passed to every setDataVector call, so every reload keeps the
     * same column names and column count.
     */
    private Vector<String> jTableRunParameters_columnIdentifiersVector = new Vector<String>();
    private RunParameterTableModel runParameterTableModel = null;
    private ModelModifierSupport modelModifierSupport = null;
    private ModelUserSupport modelUserSupport = null;
    private final ModelManager modelManager;
    private final Frame frameAncestor;

    /**
     * Creates new form SubSystemRunParameters
     *
     * @param frame
     * @param sub_system_name
     * @param manager
     */
    public SubSystemRunParameters(Frame frame, String sub_system_name, ModelManager manager) {

        /* Store the instance of the main Frame */
        this.frameAncestor = frame;

        /* Store the name of the Sub-System */
        this.subSystemName = sub_system_name;

        /* Store the instance of the main Model Manager */
        this.modelManager = manager;
        // The modifier support is named after the sub-system; for a sub-system "S1" the name would
        // be "RunParameters_S1".
        this.modelModifierSupport = new ModelModifierSupport("RunParameters_" + this.subSystemName);
        this.modelUserSupport = new ModelUserSupport(this);


        // Adding the headers in this order makes them line up with the COLUMN__ indexes 0, 1 and
        // 2.
        jTableRunParameters_columnIdentifiersVector.add(SubSystemRunParameters.HEADER__ACTOR_NAME);
        jTableRunParameters_columnIdentifiersVector.add(SubSystemRunParameters.HEADER__ARG_NAME);
        jTableRunParameters_columnIdentifiersVector.add(SubSystemRunParameters.HEADER__ARG_VALUE);


        /* Init visual components */
        initComponents();

        /* Add a Listener that react on element selection event */
        addListSectionListener_TableRunParameters();

        /* Set this Object as a Modeler User */
        setProxyToModelUser(manager);

        /* Set this Object as a Modeler Modifier */
        setProxyToModelModifier(manager);

        /* Initiate the table data */
        _updateUI();

    }

    /**
     * Delegates to removeMeFromUsersList; until then the manager keeps its registration of this
     * panel and can still deliver modelHasBeenUpdated to it.
     */
    public void finish() {
        // Stop being a User
        removeMeFromUsersList();
    }

    public String getSubSystemName() {
        return subSystemName;
    }

    /**
     * A null result from getRunParameters covers an empty repository, no sub-systems, no actors,
     * or no flagged argument; in each case the table is emptied rather than left showing old rows.
     */
    private void _updateUI() {
        /* Initiate the table data */
        Vector<RunParameter> runParameterVector = getRunParameters();

        if (runParameterVector != null) {
            loadTableRunParamters(runParameterVector);

        } else {
            resetTableRunParameters();
        }

        /* Set the column size */
        setTableColumnSize();

        /* Give the table header the table's foreground color */
        JTableHeader tableHeader = this.jTable_run_parameters.getTableHeader();
        tableHeader.setForeground(jTable_run_parameters.getForeground());
    }

    private void resetTableRunParameters() {
        /* Empty the table */
        Vector dataVector = new Vector();
        this.runParameterTableModel.setDataVector(dataVector, jTableRunParameters_columnIdentifiersVector);
    }
    
    /**
     * Builds one row per RunParameter, in the order of the vector, and replaces the model's data
     * in a single setDataVector call.
     */
    private void loadTableRunParamters(Vector<RunParameter> runParameterVector) {
        /* Build the table rows */
        Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();
        Enumeration<RunParameter> enum_run_parameter = runParameterVector.elements();
        while (enum_run_parameter.hasMoreElements()) {
            /* Get the next RunParameter object */
            RunParameter runParameter = enum_run_parameter.nextElement();

            /* Create a row with actor name, argument name and argument values */
            Vector<Object> row_vector = new Vector<Object>();
            row_vector.add(SubSystemRunParameters.COLUMN__ACTOR_NAME, runParameter.actorName);
            row_vector.add(SubSystemRunParameters.COLUMN__ARG_NAME, runParameter.argName);
            // Removing every ';' turns the stored "a; b; " into "a b ", so the displayed value is
            // the values separated by spaces, with a trailing space.
            row_vector.add(SubSystemRunParameters.COLUMN__ARG_VALUE, runParameter.argValues.replace(";", ""));

            /* Add the row to the data */
            dataVector.add(row_vector);
        }

        /* Add the data to the TableModel */
        this.runParameterTableModel.setDataVector(dataVector, jTableRunParameters_columnIdentifiersVector);
    }

    /**
     * Set the initial column size
     */
    private void setTableColumnSize() {
        // The three preferred widths total 500 pixels, with the value column getting most of it
        // because it holds the joined list.
        TableColumn column = null;
        column = this.jTable_run_parameters.getColumnModel().getColumn(0);
        column.setPreferredWidth(105);
        column = this.jTable_run_parameters.getColumnModel().getColumn(1);
        column.setPreferredWidth(105);
        column = this.jTable_run_parameters.getColumnModel().getColumn(2);
        column.setPreferredWidth(290);
    }

    private void addListSectionListener_TableRunParameters() {
        // Add table ListSelectionListener
        ListSelectionModel rowSM = this.jTable_run_parameters.getSelectionModel();
        // Selection handling only reads the selected row's actor and argument names and prints
        // them with the sub-system name; editing is reached through the popup menu, not through
        // selection.
        rowSM.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events fired while a selection is still being dragged, so
                // each finished selection is handled once.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    // Find out which indexes are selected.
                    int selectedRow = lsm.getMinSelectionIndex();

                    // Nothing to do on an empty table
                    if (SubSystemRunParameters.this.jTable_run_parameters.getModel().getRowCount() == 0) {
                        return;
                    }

                    String actor_name = (String) SubSystemRunParameters.this.jTable_run_parameters.getValueAt(selectedRow, 0);
                    String arg_name = (String) SubSystemRunParameters.this.jTable_run_parameters.getValueAt(selectedRow, 1);

                    System.out.println(SubSystemRunParameters.this.subSystemName + " " + actor_name + " " + arg_name);

                    // The key joins the element label, sub-system, actor and argument with no
                    // separator between the parts.
                    String key = EnumNarvalKindElement.ACTOR_ARG.getLabel() + SubSystemRunParameters.this.subSystemName + actor_name + arg_name;

                }
            }
        });
    }

    /**
     * The result vector is created lazily, so when actors exist but none of their arguments is
     * flagged, the method returns null rather than an empty vector.
     */
    private Vector<RunParameter> getRunParameters() {

        try {
            Vector<RunParameter> run_parameters_vector = null;

            /* Browse the Repository to find out all ACTORS run parameters */
            NarvalTreeNode.factoryRootNode("Narval Naming Service");

            /* Get the Sub Systems List */
            Vector<String> sub_systems_name_vector = NarvalXmlModelRepository.getSubSystemsNames();
            // Only whether the list is null is checked; the actor lookup below uses subSystemName
            // directly.
            if (sub_systems_name_vector == null) {
                /* Is valid if we do not have any SubSystem defined */
                return null;
            }

            /* Get the Actors */
            Vector<String> actors_name_vector = NarvalXmlModelRepository.getActorsNames(subSystemName);
            if (actors_name_vector == null) {
                /* Is valid if we do not have any Actor defined */
                return null;
            }
            Enumeration<String> actors_name_enum = actors_name_vector.elements();
            while (actors_name_enum.hasMoreElements()) {
                String actor_name = actors_name_enum.nextElement();
                NarvalTreeNode.factoryActorNode(subSystemName, actor_name);

                /* Get all the argument values of the actor */
                Hashtable<String, Vector<String>> args_actors_ht = NarvalXmlModelRepository.getActorArgumentsValues(subSystemName, actor_name);
                // Hashtable enumeration order is unspecified, so the rows for one actor's
                // arguments can appear in any order, while actors keep the repository's order.
                Enumeration<String> enum_keys = args_actors_ht.keys();
                while (enum_keys.hasMoreElements()) {
                    String arg_name = enum_keys.nextElement();

                    /* Get the arg values (it is a String because of 1..n)*/
                    StringBuilder arg_values = new StringBuilder();
                    Vector<String> arg_values_vector = args_actors_ht.get(arg_name);
                    Enumeration<String> enum_args = arg_values_vector.elements();
                    while (enum_args.hasMoreElements()) {
                        // Each value is followed by "; ", so the values "x" and "y" become "x; y;
                        // "; a single value "x" becomes "x; ".
                        arg_values.append(enum_args.nextElement() + "; ");
                    }

                    /* Get the arg run parameter boolean indicator */
                    boolean run_parameter = NarvalXmlModelRepository.getActorArgRunParameter(subSystemName, actor_name, arg_name);
                    // The joined value string is built for every argument, but only arguments
                    // whose run-parameter flag is true become rows.
                    if (run_parameter) {
                        if (run_parameters_vector == null) {
                            run_parameters_vector = new Vector<RunParameter>();
                        }
                        run_parameters_vector.add(new RunParameter(actor_name, arg_name, arg_values.toString()));
                    }
                }
            }
            return run_parameters_vector;

        } catch (EmptyXmlRepositoryException ex) {
            return null;
        }
    }

    /**
     * One table row: actor name, argument name and the argument's values joined into a single
     * string.
     */
    class RunParameter {

        final String actorName;
        final String argName;
        // Contains all the argValues, each followed by SubSystemRunParameters.ARG_VALUES_DELIMITER
        String argValues;

        public RunParameter(String actor_name, String arg_name, String arg_values) {
            this.actorName = actor_name;
            this.argName = arg_name;
            this.argValues = arg_values;
        }
    }

    /**
     * Model for the run-parameter table, with column classes taken from the data and no cell
     * editable in place.
     */
    class RunParameterTableModel extends DefaultTableModel {

        public RunParameterTableModel() {
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // The class of a column is taken from the value in row 0, so String cells give String
            // columns; a null cell there gives Object.
            Object o = getValueAt(0, columnIndex);
            if (o == null) {
                return Object.class;
            } else {
                return o.getClass();
            }
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // No cell can be edited in place; changes go through the editors opened from the
            // popup's "Edit ..." action.
            return false;
        }
    }

    class JTableRunParameters extends JTable {

        /**
         * Indexed by model column index, so it needs the same order as the header identifiers.
         */
        String[] columnToolTips = {TOOL_TIP__ACTOR_NAME,
            TOOL_TIP__ARG_NAME,
            TOOL_TIP_ARG_VALUE
        };

        JTableRunParameters() {
            super();
        }

        JTableRunParameters(DefaultTableModel m) {
            super(m);
        }

        /**
         * The cell tooltip shows the column name and the cell value, for example "Argument = rate"
         * when hovering over a cell of the argument column holding "rate".
         */
        @Override
        public String getToolTipText(MouseEvent event) {
            Point point = event.getPoint();
            int col = columnAtPoint(point);
            int row = rowAtPoint(point);

            TableModel model = getModel();
            return model.getColumnName(col) + " = " + model.getValueAt(row, col);
        }

        @Override
        protected JTableHeader createDefaultTableHeader() {
            return new JTableHeader(columnModel) {

                private static final long serialVersionUID = 1L;

                @Override
                public String getToolTipText(MouseEvent e) {
                    Point p = e.getPoint();
                    int index = columnModel.getColumnIndexAtX(p.x);
                    // The view index under the mouse is mapped to the model index, so each header
                    // keeps its own tooltip even after the user drags columns into another order.
                    int realIndex = columnModel.getColumn(index).getModelIndex();
                    return columnToolTips[realIndex];
                }
            };
        }
    }
    /**
     * Positions of the actor name and argument name inside the key vector that showTablePopup
     * builds and the edit action reads back.
     */
    private final int KEY_ACTOR_NAME_IDX = 0;
    private final int KEY_ARG_NAME_IDX = 1;

    /**
     * ************************************************************************
     * Popup Mechanism
     * *************************************************************************
     */
    private void showTablePopup(MouseEvent event) {
        // First clear all
        this.jPopupMenu_run_parameters_table.removeAll();

        // Add the related popup action
        int x = event.getX();
        // The popup is cleared and rebuilt on every trigger from the row under the mouse, so its
        // "Edit ..." entry always targets the clicked row even when that row is not the selected
        // one.
        int y = event.getY();

        /* Get the row under the mouse */
        Point point = event.getPoint();
        int row = this.jTable_run_parameters.rowAtPoint(point);
        TableModel model = this.jTable_run_parameters.getModel();

        /* Retrieve the names of the selected ACTOR and argument */
        String actor_name = (String) model.getValueAt(row, 0);
        String arg_name = (String) model.getValueAt(row, 1);

        /* Construct the key */
        Vector key = new Vector();
        // Inserting at the KEY_ indexes fixes the layout that getTablePopupAction_edit reads with
        // elementAt.
        key.add(KEY_ACTOR_NAME_IDX, actor_name);
        key.add(KEY_ARG_NAME_IDX, arg_name);

        this.jPopupMenu_run_parameters_table.add(getTablePopupAction_edit(key));
        // The menu is shown at the mouse position relative to the table.
        this.jPopupMenu_run_parameters_table.show(this.jTable_run_parameters, x, y);
    }

    /**
     * Create an action for the right Popup Trigger
     *
     * @param key
     * @return
     *
     */
    private Action getTablePopupAction_edit(final Vector key) {
        // The key is captured as a final parameter, so each menu item edits the row it was built
        // for, even if the table reloads before the item is chosen.
        Action popupAction = new TablePopupAction("Edit ...", key) {

            @Override
            public void actionPerformed(ActionEvent e) {
                String actor_name = (String) key.elementAt(KEY_ACTOR_NAME_IDX);
                String arg_name = (String) key.elementAt(KEY_ARG_NAME_IDX);

                try {
                    /* get the editor associated with this argument */
                    EnumEditorType argumentEditor = NarvalXmlModelRepository.getActorArgEditor(subSystemName, actor_name, arg_name);
                    System.out.println(argumentEditor.getEditor());

                    // Arguments whose editor type is FILE get ActorFilesChooser; every other
                    // editor type gets ActorArgDummyEditor. Both are given the frame, names and
                    // model manager, and the created dialog is not kept here.
                    if (argumentEditor.equals(EnumEditorType.FILE)) {
                        new ActorFilesChooser(frameAncestor, subSystemName, actor_name, arg_name, modelManager);
                    } else {
                        new ActorArgDummyEditor(frameAncestor, subSystemName, actor_name, arg_name, modelManager);
                    }
                } catch (EmptyXmlRepositoryException ex) {
                    // A repository failure is only logged; no editor opens and the menu action
                    // returns normally.
                    Logger.getLogger(SubSystemRunParameters.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        return popupAction;
    }

    /**
     * Base for popup actions; it stores the menu label and the row key, and subclasses supply
     * actionPerformed.
     */
    abstract class TablePopupAction extends AbstractAction {

        private final Vector key;

        public TablePopupAction(String name, Vector key) {
            super(name);
            this.key = key;
        }
    }

    /**
     * Set the Proxy to the Modeler Modifier
     *
     * @param manager
     */
    @Override
    public void setProxyToModelModifier(ModelManager manager) {
        // Hands the manager to the modifier support, which trigForModelChange later uses to pass
        // change events on.
        this.modelModifierSupport.setProxy(manager);
    }

    /**
     * Implementation is based on modelModifierSupport Member
     *
     * @param modelChangeEvent
     */
    @Override
    public void trigForModelChange(ModelChangeEvent modelChangeEvent) {
        try {
            // Forwards the event to the manager through the modifier support; an
            // UninitializedModelModifierSupportException is logged at SEVERE and not rethrown, so
            // the caller cannot tell that the event was not delivered.
            this.modelModifierSupport.triggTheModelManager(modelChangeEvent);
        } catch (UninitializedModelModifierSupportException ex) {
            Logger.getLogger(SubSystemRunParameters.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Set the Proxy to the model User
     *
     * @param model_manager - the Model Manager instance
     */
    @Override
    public void setProxyToModelUser(ModelManager model_manager) {
        // Registers this panel with the manager through the user support, which is how it receives
        // modelHasBeenUpdated calls.
        this.modelUserSupport.setProxy(model_manager);
    }

    /* (non-Javadoc)
     * @see ami.tools.model.ModelUser#removeMeFromUsersList
     */
    @Override
    public void removeMeFromUsersList() {
        this.modelUserSupport.removeUser();
    }

    @Override
    public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {
        // The event's content is not inspected; every change reloads all rows from the repository
        // and resets the column widths.
        _updateUI();
    }

    /**
     * Creates the popup, inner panel, scroll pane, custom model and custom table; the table is
     * built on runParameterTableModel, which _updateUI later fills.
     */
    private void initComponents() {
        this.jPopupMenu_run_parameters_table = new JPopupMenu();
        this.jPanel_run_parameters = new JPanel();
        this.jScrollPane_run_parameters = new JScrollPane();
        this.runParameterTableModel = new RunParameterTableModel();
        this.jTable_run_parameters = new JTableRunParameters(this.runParameterTableModel);

        // The inner panel takes the outer panel's background so the two look like one surface.
        setBackground(new Color(184, 207, 230));
        this.jPanel_run_parameters.setBackground(getBackground());
        this.jTable_run_parameters.setForeground(new Color(30, 90, 170));
        // Both press and release are sent to the same handler because, depending on the platform,
        // isPopupTrigger is true on one or the other.
        this.jTable_run_parameters.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                jTable_run_parametersMousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                jTable_run_parametersMousePressed(evt);
            }
        });
        this.jScrollPane_run_parameters.setViewportView(this.jTable_run_parameters);

        GroupLayout jPanel_run_parametersLayout = new GroupLayout(this.jPanel_run_parameters);
        this.jPanel_run_parameters.setLayout(jPanel_run_parametersLayout);
        // The scroll pane starts at a preferred 564 by 265 pixels inside container gaps and can
        // grow without limit in both directions.
        jPanel_run_parametersLayout.setHorizontalGroup(
                jPanel_run_parametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_run_parametersLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jScrollPane_run_parameters, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
                .addContainerGap()));
        jPanel_run_parametersLayout.setVerticalGroup(
                jPanel_run_parametersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel_run_parametersLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jScrollPane_run_parameters, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addContainerGap()));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The inner panel fills this panel in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.jPanel_run_parameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.jPanel_run_parameters, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    private JPanel jPanel_run_parameters;
    private JPopupMenu jPopupMenu_run_parameters_table;
    private JScrollPane jScrollPane_run_parameters;
    private JTable jTable_run_parameters;

    private void jTable_run_parametersMousePressed(MouseEvent evt) {
        // Ordinary clicks are ignored here; only a popup trigger opens the menu.
        if (evt.isPopupTrigger()) {
            showTablePopup(evt);
        }
    }
}
