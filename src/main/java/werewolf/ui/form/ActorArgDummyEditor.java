/*
 * Opens a modal dialog that shows the current value of one actor argument. When Enter is pressed
 * in its text field, it sends a "set" command with the typed text in the background and closes.
 * The constructor reads the old value from the repository, links the model-modifier support to the
 * given ModelManager and then shows the dialog, blocking because it is modal. The background
 * worker reports failures through error dialogs on the event thread and afterwards notifies the
 * ModelManager that the subsystem changed, whether or not the command succeeded.
 */
package werewolf.ui.form;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import welsadex.XmlCommand;
import welsadex.XmlResult;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalModelChangeEvent;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.ErrorsMessageDialog;

public class ActorArgDummyEditor
    extends JDialog
    implements ModelModifier {

    private static final int MY_WIDTH = 500;
    private static final int MY_HEIGHT = 100;
    /**
     * Named after the subsystem; it forwards change events to the ModelManager only once
     * setProxyToModelModifier has given it a proxy.
     */
    private ModelModifierSupport modelModifierSupport = null;
    private final String subSystemName;
    private final String actorName;
    private final String argName;
    private final ModelManager modelManager;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFormattedTextField jFormattedTextField_arg_value;
    private JLabel jLabel_arg_old_value;
    private JPanel jPanel_edit;

    // End of variables declaration//GEN-END:variables
    /**
     * Our constructor.
     */
    public ActorArgDummyEditor(final Frame frame_ancestor, final String sub_system_name, final String actor_name,
                               final String arg_name, final ModelManager manager) {
        // The true flag makes the dialog modal, so setVisible(true) at the end of the constructor
        // does not return until the dialog is disposed.
        super(frame_ancestor, true);
        // Model
        this.subSystemName = sub_system_name;
        this.actorName = actor_name;
        this.argName = arg_name;
        this.modelManager = manager;
        modelModifierSupport = new ModelModifierSupport("ActorFilesChooser_" + this.subSystemName);
        initComponents();
        // The proxy is set before the dialog is shown, so it is in place before any command's
        // done() triggers a change.
        setProxyToModelModifier(this.modelManager);
        _updateUI();
        setVisible(true);
    }

    private void _updateUI() {
        // getArgvValue returns " " when nothing is found, which keeps the label non-empty.
        jLabel_arg_old_value.setText(getArgvValue());
    }

    /**
     * Centres the fixed 500 by 100 box on the owner window; for an owner at (100, 50) sized 1000
     * by 800, X is 100 + 500 - 250 = 350 and Y is 50 + 400 - 50 = 400.
     */
    private Rectangle computeMyBounds() {
        Rectangle window_rectangle = this.getOwner().getBounds();
        int X = window_rectangle.x;
        int Y = window_rectangle.y;
        int W = window_rectangle.width;
        int H = window_rectangle.height;
        int MY_X = X + (W) / 2 - (MY_WIDTH / 2);
        int MY_Y = Y + (H) / 2 - (MY_HEIGHT / 2);
        return new Rectangle(MY_X, MY_Y, MY_WIDTH, MY_HEIGHT);
    }

    private Dimension getMySize() {
        return new Dimension(MY_WIDTH, MY_HEIGHT);
    }

    /**
     * Takes only the first value the repository lists for the argument; an empty list, or an
     * EmptyXmlRepositoryException (which is logged), gives " ".
     */
    private String getArgvValue() {
        Vector<String> vector_values = new Vector<String>();
        try {
            vector_values = NarvalXmlModelRepository.getActorArgumentValues(
                subSystemName, actorName, argName);
        } catch (EmptyXmlRepositoryException ex) {
            Logger.getLogger(ActorFilesChooser.class.getName()).log(Level.SEVERE, null, ex);
        }
        return vector_values.isEmpty() ? " " : vector_values.firstElement();
    }

    /**
     * Background worker for one set command; its fields shadow the outer fields of the same names.
     */
    class ExecuteAction
        extends SwingWorker<XmlResult, Object> {

        private final XmlCommand commandXml;
        private final String subSystemName;
        private final String actorName;
        private final String actorArgName;
        private final String argValue;
        /**
         * Set on the worker thread by doInBackground and read in done(), which runs on the event
         * thread only after doInBackground has returned.
         */
        private Exception exception = null;

        public ExecuteAction(final String sub_system_name, final String actor_name,
                             final String actor_arg_name, final String arg_value) {
            this.subSystemName = sub_system_name;
            this.actorName = actor_name;
            this.actorArgName = actor_arg_name;
            this.argValue = arg_value;
            // Without both names no command is built; doInBackground then fails on the null
            // command with an exception none of its catches take, so get() in done() raises
            // ExecutionException and the unexpected-error dialog is shown.
            if (actorName != null && actorArgName != null) {
                commandXml = new XmlCommand("set", actor_arg_name,
                                            arg_value, sub_system_name, actor_name);
            } else {
                commandXml = null;
            }
        }

        @Override
        public XmlResult doInBackground() {
            XmlResult xml_result = null;
            try {
                String cmd_result = commandXml.execute();
                xml_result = new welsadex.XmlResult(cmd_result);
            } catch (RemoteException e) {
                exception = e;
            } catch (XmlResultException e) {
                exception = e;
            }
            return xml_result;
        }

        @Override
        protected void done() {
            try {
                if (exception != null) {
                    // Rethrowing the stored exception routes it to the matching catch below, so
                    // background failures and a reply flagged as an error share one set of
                    // dialogs.
                    throw exception;
                }
                XmlResult xml_result = get();
                if (xml_result.isError()) {
                    String err_msg = xml_result.getErrorMessage();
                    // A reply that parsed but reports an error is turned into a WelsaDexException
                    // carrying the formatted command and the server's message.
                    throw new WelsaDexException("werewolf.ui.form.ActorArgDummyEditor.ExecuteAction\n"
                                                + "The Narval WelsaDex command : \n"
                                                + commandXml.beautifyXmlCommand()
                                                + "\n return this error message:\n "
                                                + err_msg);
                }
            } catch (RemoteException e) {
                ErrorsMessageDialog.showConnectionRefusedDialog(ActorArgDummyEditor.this);
            } catch (XmlResultException e) {
                ErrorsMessageDialog.showXmlResultErrorDialog(ActorArgDummyEditor.this, "werewolf.ui.form.ActorArgDummyEditor.ExecuteAction");
            } catch (WelsaDexException e) {
                ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(ActorArgDummyEditor.this, e.getMessage());
            } catch (java.lang.InterruptedException e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(ActorArgDummyEditor.this,
                                                                  "werewolf.ui.form.ActorArgDummyEditor.ExecuteAction [catch InterruptedException] " + e.getMessage());
            } catch (java.util.concurrent.ExecutionException e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(ActorArgDummyEditor.this,
                                                                  "werewolf.ui.form.ActorArgDummyEditor..ExecuteAction [catch ExecutionException] " + e.getMessage());
            } catch (Exception e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(ActorArgDummyEditor.this,
                                                                  "werewolf.ui.form.ActorArgDummyEditor.ExecuteAction [catch Exception] " + e.getMessage());
            }
            // Reached after every outcome, including failures, so the ModelManager is notified of
            // a change to the subsystem even when the set did not take effect.
            NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(subSystemName);
            trigForModelChange(narvalModelChangeEvent);
        }
    }

    /**
     * Simply give a Proxy to ModelModifierSupport
     *
     * @param model_manager the atomic distributed ModelManager
     */
    public void setProxyToModelModifier(final ModelManager model_manager) {
        modelModifierSupport.setProxy(model_manager);
    }

    // Validation vers le modele globale
    /**
     * Notify the ModelManager of a model change.
     */
    public void trigForModelChange(ModelChangeEvent modelChangeEvent) {
        // If no proxy was set, the event is dropped and only logged.
        try {
            modelModifierSupport.triggTheModelManager(modelChangeEvent);
        } catch (UninitializedModelModifierSupportException ex) {
            Logger.getLogger(ActorFilesChooser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        jPanel_edit = new JPanel();
        jLabel_arg_old_value = new JLabel();
        jFormattedTextField_arg_value = new JFormattedTextField();

        // Closing is left to the listener below, which disposes the dialog without sending
        // anything.
        setDefaultCloseOperation(
            javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(184, 207, 230));
        // pack() at the end resizes the dialog to fit its layout, keeping the location set here.
        setBounds(computeMyBounds());
        setMinimumSize(getMySize());
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                ActorArgDummyEditor.this.windowClosing(evt);
            }
        });

        jPanel_edit.setBackground(getBackground());
        jPanel_edit.setEnabled(false);

        jLabel_arg_old_value.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_arg_old_value.setHorizontalAlignment(
            javax.swing.SwingConstants.LEFT);
        jLabel_arg_old_value.setIcon(
            new ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png")));
        jLabel_arg_old_value.setText(" ");
        jLabel_arg_old_value.setToolTipText("Argument Old Value");

        jFormattedTextField_arg_value.setForeground(new java.awt.Color(30, 90, 170));
        // The action fires when Enter is pressed in the field.
        jFormattedTextField_arg_value.addActionListener(
            new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jFormattedTextField_arg_valueActionPerformed(evt);
            }
        });

        GroupLayout jPanel_editLayout = new GroupLayout(jPanel_edit);
        jPanel_edit.setLayout(jPanel_editLayout);
        jPanel_editLayout.setHorizontalGroup(
            jPanel_editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            jPanel_editLayout.createSequentialGroup().addContainerGap().
            addGroup(
            jPanel_editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
            jFormattedTextField_arg_value, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE).addComponent(
            jLabel_arg_old_value, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)).addContainerGap()));
        jPanel_editLayout.setVerticalGroup(
            jPanel_editLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
            jPanel_editLayout.createSequentialGroup().addContainerGap().addComponent(
            jLabel_arg_old_value).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED, 19, Short.MAX_VALUE).
            addComponent(jFormattedTextField_arg_value, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE).
            addContainerGap()));

        getContentPane().add(jPanel_edit, BorderLayout.CENTER);

        pack();
    }

    private void windowClosing(WindowEvent evt) {
        System.out.println("ActorArgDummyEditor().windowClosing");
        dispose();
    }

    /**
     * Sends whatever text is in the field, empty included, and disposes at once; the worker's
     * done() still runs later and uses this dialog as the parent of any error dialog.
     */
    private void jFormattedTextField_arg_valueActionPerformed(ActionEvent
        evt) {
        String arg_value = jFormattedTextField_arg_value.getText();
        ExecuteAction execute_action = new ExecuteAction(subSystemName, actorName, argName, arg_value);
        execute_action.execute();
        dispose();
    }
}
