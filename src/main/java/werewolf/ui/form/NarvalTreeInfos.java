/*
 * Shows the selected tree argument in a Swing panel: three header labels hold the sub system,
 * actor and argument names, and a list shows the argument's semicolon-separated values. A tree
 * selection goes through narvalTreeNodeSelectionPerformed to updateInfos, which resets the panel,
 * fills the labels and stores the access mode. Each label's name property records the kind of
 * element shown, and later handlers read it back to choose the actor or sub system path. For
 * read-write arguments an Edit tab sends a background "set" command. Afterwards, as with the
 * reload button, a change event goes to the model manager, and modelHasBeenUpdated refetches the
 * values from the XML repository.
 */
package werewolf.ui.form;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.ModelUser;
import ami.tools.model.ModelUserSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import welsadex.XmlCommand;
import welsadex.XmlResult;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.EnumAccessMode;
import werewolf.model.EnumNarvalKindElement;
import werewolf.model.NarvalModelChangeEvent;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.ErrorsMessageDialog;
import werewolf.ui.NarvalTreeNode;
import werewolf.ui.NarvalTreeNodeSelectionListener;

/**
 * Panel for Information of Narval Tree Model
 */
public class NarvalTreeInfos
        extends JPanel
        implements NarvalTreeNodeSelectionListener,
        ModelModifier, ModelUser {

    /**
     * Tab indexes follow the order in which initComponents adds the tabs: "Values" first at 0,
     * then "Edit" at 1. If the tab order changes, these constants must change with it.
     */
    private static final int TABBED_PANE_SHOW_VALUE = 0;
    private static final int TABBED_PANE_EDIT_VALUE = 1;

    /**
     * Access mode of the argument now shown. It is _INVALID_ whenever nothing is shown, which
     * sends every access-mode switch below to its default branch and keeps the Edit tab disabled.
     */
    private EnumAccessMode argumentAccessMode = EnumAccessMode._INVALID_;
    /**
     * Values now listed. Updates replace this vector rather than changing it, and
     * jTabbedPane_infoStateChanged loads it back into the list each time the Values tab is
     * selected.
     */
    private Vector<String> argValuesVector = new Vector<String>();
    /**
     * Stays true until updateInfos has filled the panel for an argument node, and becomes true
     * again on every reset. While it is true, modelHasBeenUpdated ignores model events.
     */
    private boolean infosHasNeverBeenUpdated = true;
    /**
     * Value shown as the old value on the Edit tab. It comes from the first list entry or from the
     * selected entry, and it is null when the argument is not read-write.
     */
    private String argumentValue = null;

    /**
     * The field initialisers already hold the reset state, so only the widgets need to be built
     * here.
     */
    public NarvalTreeInfos() {
        initComponents();
    }

    /**
     * Returns the fields and widgets to the no-selection state. Clearing the label names matters
     * because modelHasBeenUpdated and the edit handler read those names to decide what the panel
     * shows.
     */
    private void resetInfos() {

        infosHasNeverBeenUpdated = true;
        argumentAccessMode = EnumAccessMode._INVALID_;
        argValuesVector = new Vector<String>();
        argumentValue = null;

        // set the Default Starter PAge of the Info TAbbed Pane Show
        jList_values.setListData(argValuesVector);
        jButton_reload_model.setEnabled(false);
        jButton_reset.setEnabled(false);
        // If the Edit tab was showing, this switch fires jTabbedPane_infoStateChanged, which loads
        // the just-cleared vector into the list. Because the list is then empty, argumentValue
        // stays null.
        jTabbedPane_info.setSelectedIndex(TABBED_PANE_SHOW_VALUE);
        jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, false);
        jTabbedPane_info.setIconAt(TABBED_PANE_SHOW_VALUE,
                new ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png")));

        // set the info head panel like in the start
        jLabel_info_name_sub_system.setName(null);
        // The first header label goes back to the error icon and the prompt that asks the user to
        // pick an argument.
        jLabel_info_name_sub_system.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/Error_16x16.png")));
        jLabel_info_name_sub_system.setText("Select an argument in the Tree !");
        jLabel_info_name_sub_system.setToolTipText("Select an argument in the Tree !");

        // The second and third labels are blanked and disabled until an argument is selected.
        jLabel_info_name_actor_or_sub_system_arg.setName(null);
        jLabel_info_name_actor_or_sub_system_arg.setText("");
        jLabel_info_name_actor_or_sub_system_arg.setIcon(null);
        jLabel_info_name_actor_or_sub_system_arg.setEnabled(false);
        jLabel_info_name_actor_or_sub_system_arg.setToolTipText(null);

        jLabel_info_name_actor_arg.setName(null);
        jLabel_info_name_actor_arg.setText("");
        jLabel_info_name_actor_arg.setIcon(null);
        jLabel_info_name_actor_arg.setEnabled(false);
        jLabel_info_name_actor_arg.setToolTipText(null);

    }

    /**
     * Update informations infos with the current Tree Node.
     *
     * @param tree_node
     */
    private void updateInfos(NarvalTreeNode tree_node) {

        // The reset runs first. A node of any other kind, or a null node, therefore leaves a blank
        // panel with infosHasNeverBeenUpdated still true.
        this.resetInfos();

        if (tree_node == null) {
            return;
        }
        EnumNarvalKindElement narvalKindElement = tree_node.getKindElement();
        // Only the two argument kinds fill the panel. For example, a SUB_SYSTEM node reaches the
        // default branch and returns before the flag below is cleared.
        switch (narvalKindElement) {
            case SUB_SYSTEM_ARG: {
                updateInfosSubsystemArg(tree_node.getSubSystemName(),
                        tree_node.getArgName(),
                        tree_node.getArgValue(),
                        tree_node.getArgAccessMode());
                break;
            }
            case ACTOR_ARG: {
                updateInfosActorArg(tree_node.getSubSystemName(),
                        tree_node.getActorName(),
                        tree_node.getArgName(),
                        tree_node.getArgValue(),
                        tree_node.getArgAccessMode());
                break;
            }
            default: {
                return;
            }
        }
        // The flag is cleared only after a fill, and from then on modelHasBeenUpdated refreshes
        // the list.
        infosHasNeverBeenUpdated = false;
    }

    /**
     * Update informations infos with a sub system argument.
     */
    private void updateInfosSubsystemArg(String sub_system_name,
            String arg_name, String arg_value, EnumAccessMode accessMode) {

        // The reload and reset buttons are enabled only while an argument is shown. resetInfos
        // disables them again.
        jButton_reload_model.setEnabled(true);
        jButton_reset.setEnabled(true);

        // update Label (information line text) of the head panel with current tree node selected
        jLabel_info_name_sub_system.setName(EnumNarvalKindElement.SUB_SYSTEM.getLabel());
        jLabel_info_name_sub_system.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/subsystem.png")));
        jLabel_info_name_sub_system.setText(sub_system_name);
        jLabel_info_name_sub_system.setToolTipText("Sub System Name");

        // The SUB_SYSTEM_ARG label stored as this name is what modelHasBeenUpdated and the edit
        // handler test for to take the sub system path. The label text then holds the argument
        // name.
        jLabel_info_name_actor_or_sub_system_arg.setName(EnumNarvalKindElement.SUB_SYSTEM_ARG.getLabel());
        jLabel_info_name_actor_or_sub_system_arg.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/sub_system_arg_leaf.png")));
        jLabel_info_name_actor_or_sub_system_arg.setText(arg_name);
        jLabel_info_name_actor_or_sub_system_arg.setEnabled(true);
        jLabel_info_name_actor_or_sub_system_arg.setToolTipText("Sub System Argument Name");

        // A sub system argument has no actor level, so the third label stays blank and disabled.
        jLabel_info_name_actor_arg.setName("");
        jLabel_info_name_actor_arg.setIcon(null);
        jLabel_info_name_actor_arg.setText("");
        jLabel_info_name_actor_arg.setEnabled(false);
        jLabel_info_name_actor_arg.setToolTipText(null);

        // udapte list model with Values contain in xml model (it s the model!)
        argValuesVector = getArgValues(arg_value);
        jList_values.setListData(argValuesVector);
        // The stored mode is read by setIconTabbedPaneValues next, and by
        // narvalTreeNodeSelectionPerformed right after updateInfos returns.
        argumentAccessMode = accessMode;

        // update the Tabbed pane Show icon == Action Info or Action Edit
        setIconTabbedPaneValues(argumentAccessMode);
    }

    /**
     * Update informations infos with an actor argument.
     */
    private void updateInfosActorArg(String sub_system_name, String actor_name,
            String arg_name, String arg_value, EnumAccessMode accessMode) {

        jButton_reload_model.setEnabled(true);
        jButton_reset.setEnabled(true);

        // update Label (information line text) of the head panel with current tree node selected
        jLabel_info_name_sub_system.setName(EnumNarvalKindElement.SUB_SYSTEM.getLabel());
        jLabel_info_name_sub_system.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/subsystem.png")));
        jLabel_info_name_sub_system.setText(sub_system_name);
        jLabel_info_name_sub_system.setToolTipText("Sub System Name");

        // For actor arguments this name is the ACTOR label, not ACTOR_ARG. The handlers test for
        // ACTOR, then read the actor name from this label and the argument name from the third
        // label.
        jLabel_info_name_actor_or_sub_system_arg.setName(EnumNarvalKindElement.ACTOR.getLabel());
        jLabel_info_name_actor_or_sub_system_arg.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/actor.png")));
        jLabel_info_name_actor_or_sub_system_arg.setText(actor_name);
        jLabel_info_name_actor_or_sub_system_arg.setEnabled(true);
        jLabel_info_name_actor_or_sub_system_arg.setToolTipText("Actor Name");

        // The third label is used only for actor arguments. It carries the argument name, which
        // the actor path of modelHasBeenUpdated and of the edit handler reads.
        jLabel_info_name_actor_arg.setName(EnumNarvalKindElement.ACTOR_ARG.getLabel());
        jLabel_info_name_actor_arg.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/actor_arg_leaf.png")));
        jLabel_info_name_actor_arg.setText(arg_name);
        jLabel_info_name_actor_arg.setEnabled(true);
        jLabel_info_name_actor_arg.setToolTipText("Actor Argument Name");

        // udapte list model with Values contain in xml model (it s the model!)
        argValuesVector = getArgValues(arg_value);
        jList_values.setListData(argValuesVector);
        // As on the sub system path, the mode stored here decides whether
        // narvalTreeNodeSelectionPerformed enables the Edit tab.
        argumentAccessMode = accessMode;

        // update the Tabbed pane Show icon == Action Info or Action Edit
        setIconTabbedPaneValues(argumentAccessMode);
    }

    /**
     * Picks the Values tab icon. READ_WRITE gets the pink edit icon, and every other mode,
     * _INVALID_ included, gets the info icon. The parameter hides the field of the same name, but
     * both callers pass the field's value.
     */
    private void setIconTabbedPaneValues(EnumAccessMode argumentAccessMode) {
        switch (argumentAccessMode) {
            case READ_WRITE: {
                jTabbedPane_info.setIconAt(TABBED_PANE_SHOW_VALUE, new ImageIcon(
                        getClass().getResource("/werewolf/ressource/Action_edit_pink_16x16.png")));
                break;
            }
            default: {
                jTabbedPane_info.setIconAt(TABBED_PANE_SHOW_VALUE,
                        new ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png")));
                break;
            }
        }
    }

    /**
     * Generate the list of values contained in "values" xml model extract from
     * Narval Model
     *
     * @param values
     * @return
     */
    private Vector<String> getArgValues(String values) {
        // Splits the raw value string into list entries, trimming each one and dropping entries
        // that are empty after trimming.
        Vector<String> vector_values = new Vector<String>();
        // Delimiters are not returned, and adjacent ';' produce no empty token. For example, " a ;
        // ;b;" yields the tokens " a ", " " and "b". After trimming, the length check drops " ",
        // leaving ["a", "b"].
        StringTokenizer st = new StringTokenizer(values, ";", false);
        while (st.hasMoreTokens()) {
            String value = st.nextToken().trim();
            if (value.length() > 0) vector_values.add(value);
        }
        return vector_values;
    }

    /**
     * Trig the Narval Model for update all elements in the model
     */
    private void reloadModel() {
        // The event carries the sub system name read from the first header label. The reload
        // button is enabled only while an argument is shown, so this is normally a real sub system
        // name and not the prompt text.
        NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(jLabel_info_name_sub_system.getText());
        this.trigForModelChange(narvalModelChangeEvent);
    }

    /**
     * Passes this panel's change events to the manager given through setProxyToModelModifier.
     */
    private ModelModifierSupport modelModifierSupport = new ModelModifierSupport("Tree Panel Infos");

    @Override
    public void setProxyToModelModifier(ModelManager manager) {
        this.modelModifierSupport.setProxy(manager);
    }

    @Override
    public void trigForModelChange(ModelChangeEvent modelChangeEvent) {
        try {
            // A failure reported as UninitializedModelModifierSupportException is only logged at
            // SEVERE, and the event is not delivered. The proxy must therefore be set before
            // reload or edit can reach the model.
            this.modelModifierSupport.triggTheModelManager(modelChangeEvent);
        } catch (UninitializedModelModifierSupportException ex) {
            Logger.getLogger(NarvalTreeInfos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Wraps this panel as a model user. setProxyToModelUser and removeMeFromUsersList both go
     * through this object.
     */
    private ModelUserSupport modelUserSupport = new ModelUserSupport(this);

    @Override
    public void setProxyToModelUser(ModelManager model_manager) {
        modelUserSupport.setProxy(model_manager);
    }

    @Override
    public void removeMeFromUsersList() {
        modelUserSupport.removeUser();
    }

    @Override
    public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {

        // TODO : mke some thing with the  modelChangeEvent variable !
        if (infosHasNeverBeenUpdated) {
            return;
        }
        // The kind shown is read back from the second label's name. ACTOR means an actor argument,
        // SUB_SYSTEM_ARG means a sub system argument, and any other value means nothing to
        // refresh.
        EnumNarvalKindElement narvalKindElement =
                EnumNarvalKindElement.factory(jLabel_info_name_actor_or_sub_system_arg.getName());
        try {
            if (narvalKindElement == EnumNarvalKindElement.ACTOR) {
                // The actor lookup uses the three label texts: sub system name, actor name and
                // actor argument name.
                argValuesVector =
                        NarvalXmlModelRepository.getActorArgumentValues(
                        jLabel_info_name_sub_system.getText(),
                        jLabel_info_name_actor_or_sub_system_arg.getText(),
                        jLabel_info_name_actor_arg.getText());
            } else if (narvalKindElement == EnumNarvalKindElement.SUB_SYSTEM_ARG) {
                // The sub system lookup needs only the sub system name and the argument name from
                // the first two labels.
                argValuesVector =
                        NarvalXmlModelRepository.getSubSystemArgumentValues(
                        jLabel_info_name_sub_system.getText(),
                        jLabel_info_name_actor_or_sub_system_arg.getText());
            }
            else{
                argValuesVector = null;
            }
        } catch (EmptyXmlRepositoryException ex) {
            // An empty repository is handled the same way as an element with no known values.
            argValuesVector = null;
        }
        // Without values, the panel is reset, which also sets infosHasNeverBeenUpdated back to
        // true. Later model events are then ignored until a new argument is selected.
        if (argValuesVector == null) {
            argValuesVector = new Vector<String>();
            this.resetInfos();
        }
        jList_values.setListData(argValuesVector);
        // If the Edit tab was open, this selection fires jTabbedPane_infoStateChanged. That
        // handler reloads the same vector and makes its first entry the old value.
        jTabbedPane_info.setSelectedIndex(TABBED_PANE_SHOW_VALUE);
    }

    /**
     * On Tree Node Selection, update Information Panel
     *
     * @param tree_node to display information on
     */
    @Override
    public void narvalTreeNodeSelectionPerformed(NarvalTreeNode tree_node) {
        // updateInfos resets the panel and sets argumentAccessMode, which the switch below then
        // reads.
        this.updateInfos(tree_node);
        // READ_WRITE enables the Edit tab and takes the first listed value as the old value. For
        // example, values "1;2" give argumentValue "1". Any other mode, including _INVALID_ after
        // a non-argument node, clears argumentValue and disables Edit.
        switch (EnumAccessMode.factory(argumentAccessMode.getMode())) {
            case READ_WRITE: {
                ListModel list_model = jList_values.getModel();
                if (list_model == null) {
                    return;
                }
                // With an empty list, argumentValue keeps the null set by the reset, yet the Edit
                // tab is still enabled.
                if (list_model.getSize() > 0) {
                    argumentValue = (String) list_model.getElementAt(0);
                }
                jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, true);
                break;
            }
            default: {
                argumentValue = null;
                jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, false);
                break;
            }
        }
    }

    /**
     * Renders each cell through the default renderer and returns its label unchanged. For String
     * values it also prints the selection state, focus state and value to standard output.
     */
    class AccessModeListCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean hasFocus) {
            JLabel label =
                    (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);

            if (value instanceof String) {

                System.out.print(" is Selected " + isSelected);
                System.out.print(" has Focus " + hasFocus);
                System.out.println(" getListCellRendererComponent : " + value);

            }

            return label;
        }
    }

    /**
     * Sends a "set" command for an argument value in the background, then
     * triggers a model update for the sub system.
     */
    class ExecuteAction extends SwingWorker<XmlResult, Object> {

        /**
         * Built once in the constructor. It is null when neither the actor pair nor a sub system
         * argument name is given.
         */
        private final XmlCommand commandXml;
        private final String argValue;
        private final String subSystemName;
        private final String subSystemArgName;
        private final String actorName;
        private final String actorArgName;
        /**
         * Holds an exception caught on the background thread. done rethrows it on the event thread
         * so the matching dialog is shown.
         */
        private Exception exception = null;

        /**
         *
         * @param sub_system_name
         * @param sub_system_arg_name
         * @param actor_name
         * @param actor_arg_name
         * @param arg_value
         */
        public ExecuteAction(
                String sub_system_name,
                String sub_system_arg_name,
                String actor_name,
                String actor_arg_name,
                String arg_value) {

            subSystemName = sub_system_name;
            subSystemArgName = sub_system_arg_name;
            actorName = actor_name;
            actorArgName = actor_arg_name;
            argValue = arg_value;
            // The actor form wins when both the actor name and the actor argument name are
            // non-null. Otherwise a non-null sub system argument name gives the shorter form. The
            // edit handler passes nulls for the fields of the path it does not use.
            if ((actorName != null) && (actorArgName != null)) {
                this.commandXml =
                        new XmlCommand(
                        "set", actor_arg_name, arg_value,
                        sub_system_name, actor_name);
            } else if (subSystemArgName != null) {
                this.commandXml =
                        new XmlCommand(
                        "set", sub_system_arg_name,
                        arg_value, sub_system_name);
            } else {
                this.commandXml = null;
            }
        }

        @Override
        public XmlResult doInBackground() {
            // Runs off the event dispatch thread. On RemoteException or XmlResultException it
            // stores the exception and returns null.
            XmlResult xml_result = null;
            try {
                // Sends the command and wraps the reply string in an XmlResult. Either call may
                // raise one of the two exceptions caught below.
                String cmd_result = commandXml.execute();
                xml_result = new XmlResult(cmd_result);
            } catch (RemoteException e) {
                this.exception = e;
            } catch (XmlResultException e) {
                this.exception = e;
            }
            return xml_result;
        }

        @Override
        protected void done() {
            try {

                // Rethrowing the stored exception routes it to the catch blocks below. A
                // RemoteException shows the connection-refused dialog, and an XmlResultException
                // shows the XML result dialog.
                if (exception != null) {
                    throw exception;
                }
                // Reached only when no exception was stored, so this is the parsed reply returned
                // by doInBackground.
                XmlResult xml_result = get();
                // A reply that reports an error becomes a WelsaDexException. Its message holds the
                // formatted command and the server's error text, and the WelsaDex error dialog
                // below displays it.
                if (xml_result.isError()) {
                    String err_msg = xml_result.getErrorMessage();
                    throw new WelsaDexException(
                            "werewolf.ui.NarvalTreeInfos.ExecuteAction"
                            + "\nThe Narval WelsaDex command : \n"
                            + commandXml.beautifyXmlCommand()
                            + "\n return this error message:\n "
                            + err_msg);
                }

            } catch (RemoteException e) {
                ErrorsMessageDialog.showConnectionRefusedDialog(NarvalTreeInfos.this);

            } catch (XmlResultException e) {
                ErrorsMessageDialog.showXmlResultErrorDialog(NarvalTreeInfos.this,
                        "werewolf.ui.NarvalTreeInfos.ExecuteAction");

            } catch (WelsaDexException e) {
                ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(NarvalTreeInfos.this, e.getMessage());

            } catch (InterruptedException e) {                
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(NarvalTreeInfos.this,
                        "werewolf.ui.NarvalTreeInfos.ExecuteAction" + " [catch InterruptedException] " + e.getMessage());

            } catch (ExecutionException e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(NarvalTreeInfos.this,
                        "werewolf.ui.NarvalTreeInfos.ExecuteAction" + " [catch ExecutionException] " + e.getMessage());

            } catch (Exception e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(NarvalTreeInfos.this,
                        "werewolf.ui.NarvalTreeInfos.ExecuteAction" + " [catch Exception] " + e.getMessage());
            }

            // The change event is sent after every outcome, error dialogs included, so the manager
            // is told about the sub system whether or not the set succeeded.
            NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(subSystemName);
            NarvalTreeInfos.this.trigForModelChange(narvalModelChangeEvent);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widgets, then lays out the header (buttons and three labels) to the north and
        // the tabbed pane in the centre.
        jPanel_head_info = new JPanel();
        jLabel_info_name_sub_system = new JLabel();
        jLabel_info_name_actor_or_sub_system_arg = new JLabel();
        jLabel_info_name_actor_arg = new JLabel();
        jPanel_buttons = new JPanel();
        jButton_reload_model = new JButton();
        jButton_reset = new JButton();
        jPanel_edit_info = new JPanel();
        jTabbedPane_info = new JTabbedPane();
        jPanel_tabb_values = new JPanel();
        jScrollPane_values = new JScrollPane();
        jList_values = new JList<>();
        jPanel_tabb_edit = new JPanel();
        jLabel_arg_old_value = new JLabel();
        jFormattedTextField_arg_value = new JFormattedTextField();

        // The child panels copy this background through getBackground(), so changing this colour
        // recolours them too.
        setBackground(new Color(184, 207, 230));
        setLayout(new BorderLayout());

        jPanel_head_info.setBackground(getBackground());
        jPanel_head_info.setBorder(BorderFactory.createEtchedBorder());
        jPanel_head_info.setPreferredSize(new Dimension(350, 90));
        jPanel_head_info.setRequestFocusEnabled(false);

        jLabel_info_name_sub_system.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel_info_name_sub_system.setForeground(new Color(30, 90, 170));
        jLabel_info_name_sub_system.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/Error_16x16.png"))); // NOI18N
        jLabel_info_name_sub_system.setText("Select an argument in the Tree !");
        jLabel_info_name_sub_system.setMaximumSize(new Dimension(270, 16));
        jLabel_info_name_sub_system.setPreferredSize(new Dimension(270, 16));

        jLabel_info_name_actor_or_sub_system_arg.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel_info_name_actor_or_sub_system_arg.setForeground(new Color(30, 90, 170));
        jLabel_info_name_actor_or_sub_system_arg.setText(" ");
        jLabel_info_name_actor_or_sub_system_arg.setEnabled(false);
        jLabel_info_name_actor_or_sub_system_arg.setMaximumSize(new Dimension(270, 16));
        jLabel_info_name_actor_or_sub_system_arg.setPreferredSize(new Dimension(270, 16));

        jLabel_info_name_actor_arg.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel_info_name_actor_arg.setForeground(new Color(30, 90, 170));
        jLabel_info_name_actor_arg.setText(" ");
        jLabel_info_name_actor_arg.setEnabled(false);
        jLabel_info_name_actor_arg.setMaximumSize(new Dimension(270, 16));
        jLabel_info_name_actor_arg.setMinimumSize(new Dimension(270, 16));
        jLabel_info_name_actor_arg.setPreferredSize(new Dimension(270, 16));

        jPanel_buttons.setBackground(getBackground());

        // Both buttons start disabled, matching the state restored by resetInfos.
        jButton_reload_model.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/Reload_16.png"))); // NOI18N
        jButton_reload_model.setToolTipText("Update Argument  Values");
        jButton_reload_model.setEnabled(false);
        jButton_reload_model.setFocusable(false);
        jButton_reload_model.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_reload_model.setMaximumSize(new Dimension(20, 20));
        jButton_reload_model.setMinimumSize(new Dimension(20, 20));
        jButton_reload_model.setPreferredSize(new Dimension(20, 20));
        jButton_reload_model.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each listener forwards to a handler method further down.
        jButton_reload_model.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton_reload_modelActionPerformed(evt);
            }
        });

        jButton_reset.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/button_cancel.png"))); // NOI18N
        jButton_reset.setToolTipText("Reset Infos");
        jButton_reset.setEnabled(false);
        jButton_reset.setFocusable(false);
        jButton_reset.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_reset.setMaximumSize(new Dimension(20, 20));
        jButton_reset.setMinimumSize(new Dimension(20, 20));
        jButton_reset.setPreferredSize(new Dimension(20, 20));
        jButton_reset.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_reset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton_resetActionPerformed(evt);
            }
        });

        // The reload and reset buttons are stacked vertically, with a 10-pixel gap between them.
        GroupLayout jPanel_buttonsLayout = new GroupLayout(jPanel_buttons);
        jPanel_buttons.setLayout(jPanel_buttonsLayout);
        jPanel_buttonsLayout.setHorizontalGroup(
            jPanel_buttonsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel_buttonsLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jButton_reload_model, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton_reset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel_buttonsLayout.setVerticalGroup(
            jPanel_buttonsLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton_reload_model, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jButton_reset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(10, Short.MAX_VALUE))
        );

        GroupLayout jPanel_head_infoLayout = new GroupLayout(jPanel_head_info);
        jPanel_head_info.setLayout(jPanel_head_infoLayout);
        jPanel_head_infoLayout.setHorizontalGroup(
            jPanel_head_infoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel_head_infoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel_buttons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel_head_infoLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel_info_name_actor_arg, 0, 0, Short.MAX_VALUE)
                    .addComponent(jLabel_info_name_actor_or_sub_system_arg, 0, 0, Short.MAX_VALUE)
                    .addComponent(jLabel_info_name_sub_system, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addGap(22, 22, 22))
        );
        jPanel_head_infoLayout.setVerticalGroup(
            jPanel_head_infoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel_head_infoLayout.createSequentialGroup()
                .addGroup(jPanel_head_infoLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel_head_infoLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabel_info_name_sub_system, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(14, 14, 14)
                        .addComponent(jLabel_info_name_actor_or_sub_system_arg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(14, 14, 14)
                        .addComponent(jLabel_info_name_actor_arg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel_head_infoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel_buttons, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)))
                .addContainerGap())
        );

        add(jPanel_head_info, BorderLayout.NORTH);

        jPanel_edit_info.setBackground(getBackground());

        jTabbedPane_info.setBackground(getBackground());
        jTabbedPane_info.setForeground(new Color(30, 90, 170));
        jTabbedPane_info.setTabPlacement(SwingConstants.BOTTOM);
        jTabbedPane_info.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // Tab changes drive the sync between argumentValue, the list and the Edit tab's old-value
        // label.
        jTabbedPane_info.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane_infoStateChanged(evt);
            }
        });

        jPanel_tabb_values.setBackground(getBackground());

        jScrollPane_values.setPreferredSize(new Dimension(350, 110));

        jList_values.setForeground(new Color(30, 90, 170));
        // Single selection means getSelectedValue in the list handler returns the one chosen
        // value.
        jList_values.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_values.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                jList_valuesValueChanged(evt);
            }
        });
        jScrollPane_values.setViewportView(jList_values);

        GroupLayout jPanel_tabb_valuesLayout = new GroupLayout(jPanel_tabb_values);
        jPanel_tabb_values.setLayout(jPanel_tabb_valuesLayout);
        jPanel_tabb_valuesLayout.setHorizontalGroup(
            jPanel_tabb_valuesLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane_values, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
        );
        jPanel_tabb_valuesLayout.setVerticalGroup(
            jPanel_tabb_valuesLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane_values, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
        );

        // Added first, so this tab has index 0, which is TABBED_PANE_SHOW_VALUE.
        jTabbedPane_info.addTab("Values", new ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png")), jPanel_tabb_values); // NOI18N

        jPanel_tabb_edit.setBackground(getBackground());
        jPanel_tabb_edit.setEnabled(false);

        jLabel_arg_old_value.setForeground(new Color(30, 90, 170));
        jLabel_arg_old_value.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_arg_old_value.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png"))); // NOI18N
        jLabel_arg_old_value.setText(" ");
        jLabel_arg_old_value.setToolTipText("Argument Old Value");

        jFormattedTextField_arg_value.setForeground(new Color(30, 90, 170));
        // Pressing Enter in the field fires this action, which sends the typed value to the model.
        jFormattedTextField_arg_value.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jFormattedTextField_arg_valueActionPerformed(evt);
            }
        });

        GroupLayout jPanel_tabb_editLayout = new GroupLayout(jPanel_tabb_edit);
        jPanel_tabb_edit.setLayout(jPanel_tabb_editLayout);
        jPanel_tabb_editLayout.setHorizontalGroup(
            jPanel_tabb_editLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel_tabb_editLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel_tabb_editLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel_arg_old_value, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                .addComponent(jFormattedTextField_arg_value, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel_tabb_editLayout.setVerticalGroup(
            jPanel_tabb_editLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel_tabb_editLayout.createSequentialGroup()
                .addComponent(jLabel_arg_old_value)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jFormattedTextField_arg_value, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(40, Short.MAX_VALUE))
        );

        // Added second, so this tab has index 1, which is TABBED_PANE_EDIT_VALUE. It stays
        // disabled until a read-write argument is selected.
        jTabbedPane_info.addTab("Edit", new ImageIcon(getClass().getResource("/werewolf/ressource/Action_edit_red_16x16.png")), jPanel_tabb_edit); // NOI18N
        jTabbedPane_info.setEnabledAt(1, false);

        GroupLayout jPanel_edit_infoLayout = new GroupLayout(jPanel_edit_info);
        jPanel_edit_info.setLayout(jPanel_edit_infoLayout);
        jPanel_edit_infoLayout.setHorizontalGroup(
            jPanel_edit_infoLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 350, Short.MAX_VALUE)
            .addGroup(jPanel_edit_infoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel_edit_infoLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jTabbedPane_info, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        jPanel_edit_infoLayout.setVerticalGroup(
            jPanel_edit_infoLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 120, Short.MAX_VALUE)
            .addGroup(jPanel_edit_infoLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel_edit_infoLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jTabbedPane_info)
                    .addGap(0, 0, 0)))
        );

        add(jPanel_edit_info, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the panel to the no-selection state. Since the flag becomes true, later model events
     * are ignored until the next tree selection.
     */
    private void jButton_resetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_resetActionPerformed
        this.resetInfos();
    }//GEN-LAST:event_jButton_resetActionPerformed

    private void jList_valuesValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_jList_valuesValueChanged
        // Only settled selections count; events fired while the selection is still adjusting are
        // skipped.
        if (!evt.getValueIsAdjusting()) {
            switch (EnumAccessMode.factory(argumentAccessMode.getMode())) {
                case READ_WRITE: {
                    // For read-write arguments, the chosen value becomes the old value, and
                    // opening the Edit tab fires the tab handler that puts it in the old-value
                    // label. A null value (no row selected) leaves the tabs as they are.
                    argumentValue = (String) jList_values.getSelectedValue();
                    if (argumentValue != null) {
                        jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, true);
                        jTabbedPane_info.setSelectedIndex(TABBED_PANE_EDIT_VALUE);
                    }
                    break;
                }
                default: {
                    argumentValue = null;
                    break;
                }
            }
        }
    }//GEN-LAST:event_jList_valuesValueChanged

    private void jTabbedPane_infoStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane_infoStateChanged
        // The body runs only when the pane holds exactly two child components, which skips change
        // events fired while the tabs are still being added.
        if (jTabbedPane_info.getComponentCount() == 2) {
            int idx = jTabbedPane_info.getSelectedIndex();
            if (TABBED_PANE_EDIT_VALUE == idx) {
                // On the Edit tab, the label shows the old value and the input starts empty.
                jLabel_arg_old_value.setText(argumentValue);
                jFormattedTextField_arg_value.setText("");
            } else if (TABBED_PANE_SHOW_VALUE == idx) {
                // On the Values tab, the list is reloaded and its first entry replaces
                // argumentValue. For example, picking "2" from "1;2" opens Edit with "2", and
                // going back to Values resets argumentValue to "1".
                jList_values.setListData(argValuesVector);
                ListModel list_model = jList_values.getModel();
                if (list_model == null) {
                    return;
                }
                if (list_model.getSize() > 0) {
                    argumentValue = (String) list_model.getElementAt(0);
                }
            }
        }
    }//GEN-LAST:event_jTabbedPane_infoStateChanged

    /**
     * Sends the typed text unchanged, without splitting on ';', for the argument named by the
     * header labels.
     */
    private void jFormattedTextField_arg_valueActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jFormattedTextField_arg_valueActionPerformed
        String sub_system_name = jLabel_info_name_sub_system.getText();
        String arg_value = jFormattedTextField_arg_value.getText();
        // The second label's name chooses the command form, just as in modelHasBeenUpdated.
        EnumNarvalKindElement narvalKindElement =
                EnumNarvalKindElement.factory(jLabel_info_name_actor_or_sub_system_arg.getName());
        if (narvalKindElement == EnumNarvalKindElement.ACTOR) {
            String actor_name = jLabel_info_name_actor_or_sub_system_arg.getText();
            String actor_arg_name = jLabel_info_name_actor_arg.getText();
            // A new worker is made for each submission, because a SwingWorker runs only once. A
            // null sub system argument name selects the actor form of the command.
            ExecuteAction execute_action =
                    new ExecuteAction(sub_system_name, null, actor_name, actor_arg_name, arg_value);
            execute_action.execute();
        } else if (narvalKindElement == EnumNarvalKindElement.SUB_SYSTEM_ARG) {
            String sub_system_arg_name = jLabel_info_name_actor_or_sub_system_arg.getText();
            // Null actor names make the worker build the sub system form of the command.
            ExecuteAction execute_action =
                    new ExecuteAction(sub_system_name, sub_system_arg_name, null, null, arg_value);
            execute_action.execute();
        } else {
            // When no argument is shown, nothing is sent.
            return;
        }
    }//GEN-LAST:event_jFormattedTextField_arg_valueActionPerformed

    /**
     * Asks the model manager to reload the sub system shown in the header.
     */
    private void jButton_reload_modelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_reload_modelActionPerformed
        this.reloadModel();
    }//GEN-LAST:event_jButton_reload_modelActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton_reload_model;
    private JButton jButton_reset;
    private JFormattedTextField jFormattedTextField_arg_value;
    private JLabel jLabel_arg_old_value;
    private JLabel jLabel_info_name_actor_arg;
    /**
     * Besides its text, the name property of this label records the kind shown: SUB_SYSTEM_ARG or
     * ACTOR while an argument is shown, null after a reset.
     */
    private JLabel jLabel_info_name_actor_or_sub_system_arg;
    private JLabel jLabel_info_name_sub_system;
    /**
     * Raw type: the handlers cast entries to String, which holds because the list is filled only
     * from String vectors.
     */
    private JList jList_values;
    private JPanel jPanel_buttons;
    private JPanel jPanel_edit_info;
    private JPanel jPanel_head_info;
    private JPanel jPanel_tabb_edit;
    private JPanel jPanel_tabb_values;
    private JScrollPane jScrollPane_values;
    /**
     * The pane holds two tabs, Values at index 0 and Edit at index 1. Its change listener keeps
     * argumentValue and the old-value label in step.
     */
    private JTabbedPane jTabbedPane_info;
    // End of variables declaration//GEN-END:variables


}
