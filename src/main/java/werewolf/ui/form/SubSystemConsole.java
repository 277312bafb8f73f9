/*
 * A Swing panel that shows and drives the life-cycle state of one named sub-system. Each refresh
 * in update_UI reads the sub-system's arguments from NarvalXmlModelRepository, lights the current
 * state label or the error panel, and puts each allowed action on the forward or backward button,
 * with its icon, a tooltip holding the action name, and the state it leads to beside it; the
 * lookup tables behind this are built once in the constructor, after the widgets exist. Clicks
 * send XmlCommands on ExecuteAction workers, and a polling worker, ExecuteUpdate, compares the
 * reported state with the cached currentStateName. Both workers raise NarvalModelChangeEvents
 * through the ModelManager, and this panel redraws when the manager calls modelHasBeenUpdated.
 * After each refresh both action buttons stay disabled until the user selects the lock toggle.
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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalModel;
import werewolf.model.NarvalModelChangeEvent;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ressource.Resource;
import werewolf.ui.ErrorsMessageDialog;

/**
 * This class is the Command Panel for a sub-part of a Narval Part.
 * This console allow to interact with an Aws-Shell SubSystem.
 */
public class SubSystemConsole extends javax.swing.JPanel
                              implements  ModelUser,
                                          ModelModifier
{
 
    /**
     * The name of the monitored SubSystem
     */
    private final String subSystemName;
    
    /**
     * storated the current SubSystem state name
     */
    private String currentStateName = null;

    /**
     * Give linking to the label to update for all states
     */
    private Hashtable<String, JLabel> jLabel__state_name__association_ht = null;

    /**
     * Give linking to the icon to use for all actions
     */
    private Hashtable<String, ImageIcon> imageIcon__action_name__association_ht = null;

    /**
     * Give linking to the JButton to update for all actions
     */
    private Hashtable<String, JButton> jButton__action_name__association_ht = null;

    /**
     * icon to put on jLabel_...._texte[] component to signified an action between two state.
     */
    private Hashtable<String, ImageIcon> imageIcon__state_name__association_ht = null;

    /**
     * input action name and return JLabel to manage
     */
    private Hashtable<String, JLabel> jLabel__action_name__association_ht = null;

    /**
     * icon for backward actions on jButton_action_backward
     */
    private ImageIcon imageIcon_action_backward = null;

    /**
     * icon for enable jButton_action_forward as a button
     */
    private ImageIcon imageIcon_action_forward = null;

    /**
     * icon for stop sub-system functionality
     */
    private ImageIcon imageIcon_action_stop = null;

    /**
     * icon for pause sub-system functionality
     */
    private ImageIcon imageIcon_action_pause = null;

    /**
     * icon for state initial functionality
     */
    private ImageIcon imageIcon_action_state_initial = null;

    /**
     * icon for state configured functionality
     */
    private ImageIcon imageIcon_action_state_configured = null;

    /**
     * icon for state loaded functionality
     */
    private ImageIcon imageIcon_action_state_loaded = null;

    /**
     * icon for state stopped functionality
     */
    private ImageIcon imageIcon_action_state_stopped = null;

    /**
     * icon for state running functionality
     */
    private ImageIcon imageIcon_action_state_running = null;

    /**
     * icon for state paused functionality
     */
    private ImageIcon imageIcon_action_state_paused = null;

    /**
     * icon forward for used a great image for enable jLabel_action_forward (without over effect)
     */
    private ImageIcon imageIcon_icon_forward_32 = null;

    /**
     * icon forward for used a little image for enable jLabel_action_forward (without over effect)
     */
    private ImageIcon imageIcon_icon_forward_16 = null;

    /**
     * icon backward for used a great image for enable jLabel_action_backward (without over effect)
     */
    private ImageIcon imageIcon_icon_backward_32 = null;

    /**
     * icon backward for used a little image for enable jLabel_action_backward (without over effect)
     */
    private ImageIcon imageIcon_icon_backward_16 = null;

    /**
     * icon for state finished functionality
     */
    private ImageIcon imageIcon_action_state_finished = null;

    /**
     * Timer of the auto-update loop
     */
    private Timer autoUptadeTimer;

    /**
     * Delay of the auto-update loop, in milliseconds
     */
    private final int delayAutoUpdate = 5000;

    /**
     * Listener run on each tick of the auto-update loop
     */
    private final LoopAutoUpdate loopAutoUpdate = new LoopAutoUpdate();

    /**
     * Create a new subSystem_Console component for one sub-system of a Narval architecture<br>
     * This component automatically propose adapted commands to manage the device in his current state<br>
     * All bloc widget has initialise according to the current state
     * @param sub_system_name name of the sub-system to manage.
     * @param manager the <code>ModelManager</code> to use as proxy.
     */
    public SubSystemConsole(final String sub_system_name, final ModelManager manager) {
        // Order matters here. initComponents must run before the three assign_ methods because
        // their tables store references to the widgets it creates. All tables must exist before
        // update_UI reads them; a table still null would make enable_JLabel_State or the action
        // setters throw. Instance field initializers such as lockedAction_icon and
        // modelUserSupport have already run before this body, so update_UI can use them. The
        // proxies are attached only after the first refresh, so that refresh is driven from here
        // and not by a manager notification.
        this.subSystemName = sub_system_name ;
        // The support object is named after the sub-system, so a sub-system named "pump" gives
        // "pump_SubSystemConsole".
        this.modelModifierSupport = new ModelModifierSupport(this.subSystemName+"_SubSystemConsole");
        this.modelManager = manager ;
        initComponents();
        assign_State_to_jLabels_State();
        assign_Icon_to_jButtons_Action();
        assign_State_and_Icon_to_jLabels_Action();
        update_UI() ;
        this.setProxyToModelUser(modelManager);
        this.setProxyToModelModifier(modelManager);

        // The loop indicator button stays disabled and its click handler has an empty body; it
        // only displays the alternating icons that LoopAutoUpdate sets at each tick.
        jButton_crash_test.setEnabled(false);
        
    }
    
    
    /**
     * Clean up the Monitoring model for allow Garbage Collector to do his work.<br>
     * <b>Be careful : the applet can't response any more when this method was call.</b>
     */
    public void finish() {
        // Only the user registration held by modelUserSupport is removed. modelModifierSupport
        // keeps the proxy set in the constructor.
        removeMeFromUsersList();
    }
    
    
    /**
     * Not implemented: does nothing.
     */
    public void startAutoUpdate_NEST_PAS_MIS_EN_OEUVRE() {
    }
    
    
    /**
     * Not implemented: does nothing.
     */
    public void stopAutoUpdate_NEST_PAS_MIS_EN_OEUVRE() {
    }
    
    
    /**
     * Set icon and request Aws to dynamic update component and action.
     */
    private void update_UI() {

        // Rebuilds the whole console from the local repository snapshot, without a new query to
        // the sub-system. disableAll first puts every widget in its off state, so each early
        // return below leaves a console with nothing enabled, and only the steps that succeed
        // switch widgets back on. This method is also the only place where the lock button is
        // re-enabled after an action has been sent.
        disableAll();
        
        try {
            // Check for existence in local repository
            if ( !NarvalXmlModelRepository.isSubSystemExist(subSystemName) ) {
                // The sub-system is not known to the local repository, so the console stays fully
                // disabled.
                return ;
            }

            // Check for presence in model
            Vector<String> sub_systems_name_vector = NarvalXmlModelRepository.getSubSystemsNames();
            // A null name list is handled the same way as a list that lacks this sub-system: the
            // console stays disabled.
            if ((sub_systems_name_vector == null) || !sub_systems_name_vector.contains(getSubSystemName()) )  {
                return ;
            }

            // Update the the state in the SubSystem command console ...
            Hashtable<String,Vector<String>> args_sub_system_ht = NarvalXmlModelRepository.getSubSystemArgumentsValuesList(subSystemName);
            // The returned lowercase name is cached in currentStateName, which ExecuteUpdate
            // compares with each polled state. A null or "error" result ends the refresh here, so
            // no forward or backward action is offered while in error; the error panel and reset
            // buttons were already enabled inside updateConsole_states.
            currentStateName = updateConsole_states(args_sub_system_ht);
            if ( (currentStateName == null) || "error".equals(currentStateName) ) {
                return ;
            }
            
            // Update the state of the action ...
            Enumeration<String> enum_keys = args_sub_system_ht.keys();
            // Only the first key that equals "list_actions" ignoring case is used, and the break
            // stops the scan after it. If the table has no such key, the arrows, labels, buttons
            // and lock all stay disabled while the state label remains lit.
            String arg_name;
            Vector<String> arg_values_vector;
            Enumeration<String> enum_args ;
            while (enum_keys.hasMoreElements()) {
                arg_name = enum_keys.nextElement();
                if ("list_actions".equalsIgnoreCase(arg_name)) {
                    arg_values_vector = args_sub_system_ht.get(arg_name);
                    enum_args = arg_values_vector.elements();
                    while (enum_args.hasMoreElements()) {
                        // Names are lowercased because every lookup table uses lowercase keys, and
                        // each listed action must be one of the eleven keys found there. When two
                        // actions map to the same side, the later one in the list overwrites the
                        // icon, tooltip and label. For example, with ["start","pause"] the forward
                        // button ends up with the pause icon and the tooltip "pause", so only
                        // pause can be sent.
                        String action_name = enum_args.nextElement().toLowerCase() ;
                        // [JButton]
                        set_icon_and_toolTipText_to_jButton_Action(action_name);
                        // [JLabel]
                        set_icon_and_enable_jLabel_Action(action_name);
                    }

                    // The backward state label is enabled only if some listed action maps to the
                    // backward side, since set_icon_and_enable_jLabel_Action enables it. This test
                    // therefore decides whether the backward group is shown: with
                    // ["unload","start"] it is shown, and with ["start"] alone the backward label,
                    // arrow and button are hidden.
                    if ( jLabel_state_backward.isEnabled() ) {
                        setActionBackwardVisible(true);
                        jLabel_icon_backward  .setIcon(this.getImageIcon_icon_backward_16()) ;
                        jLabel_icon_backward  .setEnabled(true) ;
                    }
                    else {
                        setActionBackwardVisible(false);
                    }
                    // The forward arrow is restored on every refresh that reaches this point, even
                    // when no listed action maps to the forward side.
                    jLabel_icon_forward  .setIcon(this.getImageIcon_icon_forward_16()) ;
                    jLabel_icon_forward  .setEnabled(true) ;
                    // Only the lock is enabled here. disableAll turned both action buttons off and
                    // unselected the lock, so the buttons stay disabled until the user selects the
                    // lock and lockActionButtonActionPerformed enables them.
                    enableLockButton();

                    break;
                }
            }
        }
        catch (EmptyXmlRepositoryException e) {
            // Repository problems are reported in a dialog, and the console keeps the disabled
            // state set at the start of the refresh.
            ErrorsMessageDialog.showApplicationExceptionDialog(this, e);
        }
    }


    /**
     * Disable states, error panel, actions and lock button, and clear the actions widgets
     */
    private void disableAll() {
        // Each step touches a separate property: enabled flag, border, icon, text or tooltip.
        // Clearing the action icons, texts and tooltips removes both the placeholders set in
        // initComponents and whatever an earlier refresh left behind. As a result, a button
        // tooltip never carries an old action name into the button handlers that send it.
        disableStates();
        disableError();

        disableActions() ;
        clearIconsActions();
        clearTextsActions();
        clearTooTipTextsActions();
        disableLockButton() ;
    }


    /**
     * Disable shakle and all 6 state jlabel
     */
    private void disableStates() {
        // Borders are removed as well as the enabled flags, because enable_JLabel_State marks the
        // current state with an etched border; after this only the state chosen by the next
        // refresh carries a border.
        jLabel_State_Initial   .setEnabled(false) ;
        jLabel_State_Configured.setEnabled(false) ;
        jLabel_State_Loaded    .setEnabled(false) ;
        jLabel_State_Stopped   .setEnabled(false) ;
        jLabel_State_Running   .setEnabled(false) ;
        jLabel_State_Paused    .setEnabled(false) ;
        jLabel_State_Initial   .setBorder(null) ;
        jLabel_State_Configured.setBorder(null) ;
        jLabel_State_Loaded    .setBorder(null) ;
        jLabel_State_Stopped   .setBorder(null) ;
        jLabel_State_Running   .setBorder(null) ;
        jLabel_State_Paused    .setBorder(null) ;
    }


    /**
     * Disable panel "error", partial reset button and full reset button
     */
    private void disableError() {
        // The reset buttons are usable only while the error panel is lit, and enableError switches
        // all three back on together.
        jLabel_State_Error       .setEnabled(false) ;
        jButton_Action_Partial_Reset .setEnabled(false) ;
        jButton_Action_Full_Reset    .setEnabled(false) ;
    }


    /**
     * Disable this 6 Widget : 4 jLabels, 2 jButtons
     */
    private void disableActions() {
        // The arrows and state labels on both sides go off together with the buttons. The backward
        // label's enabled flag is later read by update_UI to decide whether the backward group is
        // visible.
        jLabel_icon_backward  .setEnabled(false) ;
        jLabel_icon_forward  .setEnabled(false) ;
        jLabel_state_backward .setEnabled(false) ;
        jLabel_state_forward .setEnabled(false) ;
        disableButtonsActions();
    }


    /**
     * Disable jButtons "action_forward" and "action_backward" of console
     */
    private void disableButtonsActions() {
        // Used both during a refresh and by the button handlers, so a command that has just been
        // sent cannot be sent a second time from the same button.
        jButton_action_backward .setEnabled(false) ;
        jButton_action_forward .setEnabled(false) ;
    }


    /**
     * Disable "lock action button".
     */
    private void disableLockButton() {
        // Unselecting the toggle and restoring the locked icon keep the lock in step with the
        // disabled action buttons. The next press then selects it, and
        // lockActionButtonActionPerformed unlocks the buttons.
        lockActionButton .setEnabled(false) ;
        lockActionButton .setSelected(false);
        lockActionButton .setIcon(lockedAction_icon);
    }


    /**
     * Enable "lock action button".
     */
    private void enableLockButton() {
        // Enabling does not select the toggle, so both action buttons stay locked until the user
        // presses it.
        lockActionButton .setEnabled(true) ;
    }


    /**
     * Clear icon of action JLabel and JButton
     */
    private void clearIconsActions() {
        // Icons are cleared before update_UI sets only those for listed actions, so a side with no
        // listed action shows no icon at all.
        jLabel_icon_backward  .setIcon(null) ;
        jLabel_icon_forward   .setIcon(null) ;
        jLabel_state_backward .setIcon(null) ;
        jLabel_state_forward  .setIcon(null) ;
        jButton_action_backward.setIcon(null) ;
        jButton_action_forward .setIcon(null) ;        
    }


     /**
     * Clear text of action JLabel and JButton
     */
    private void clearTextsActions() {
        jLabel_icon_backward  .setText(null) ;
        jLabel_icon_forward   .setText(null) ;
        jLabel_state_backward .setText(null) ;
        jLabel_state_forward  .setText(null) ;
        jButton_action_backward.setText(null) ;
        jButton_action_forward .setText(null) ;
    }


     /**
     * Clear TooTipText of action JLabel and JButton
     */
    private void clearTooTipTextsActions() {
        // The action buttons' tooltips are the action names that the button handlers send, so
        // clearing them here also forgets the previous actions.
        jLabel_icon_backward  .setToolTipText(null) ;
        jLabel_icon_forward   .setToolTipText(null) ;
        jLabel_state_backward .setToolTipText(null) ;
        jLabel_state_forward  .setToolTipText(null) ;
        jButton_action_backward.setToolTipText(null) ;
        jButton_action_forward .setToolTipText(null) ; 
    }


    /**
     * Decode the <code>Hashtable</code> for update the labels of 6 states
     * @param args_sub_system_ht the Hashtable description of model.
     * @return the current state name, or null if no state is given
     */
    private String updateConsole_states(Hashtable<String,Vector<String>> args_sub_system_ht) {
        // Scans the keys for "state" ignoring case, and uses only the first value, lowercased; the
        // value vector must not be empty, because firstElement throws on an empty Vector. For
        // example, {"STATE": ["Running"]} enables jLabel_State_Running with a border and returns
        // "running". {"state": ["ERROR"]} enables the error panel and returns "error". A table
        // without a state key returns null and leaves every state label off.
        String state_name;
        Enumeration<String> enum_keys = args_sub_system_ht.keys();
        while (enum_keys.hasMoreElements()) {
            String arg_name = enum_keys.nextElement();
            if ( "state".equalsIgnoreCase(arg_name) ) {
                state_name = args_sub_system_ht.get(arg_name).firstElement().toLowerCase() ;
                if ( "error".equals(state_name) ) {
                    enableError();
                    return "error" ;
                }
                enable_JLabel_State(state_name);
                return state_name ;
            }
        }

        return null ;
    }


    /**
     * Assign each jLabel to the correspondend string meaning.
     */
    private void assign_State_to_jLabels_State() {
        // Built only once: the null check keeps the first table if this is called again. The keys
        // are the lowercase state names that updateConsole_states produces, and "error" and
        // "finished" have no entry here.
        if (jLabel__state_name__association_ht == null) {
            jLabel__state_name__association_ht = new Hashtable<String, JLabel>();
            jLabel__state_name__association_ht.put("initial",    jLabel_State_Initial) ;
            jLabel__state_name__association_ht.put("configured", jLabel_State_Configured) ;
            jLabel__state_name__association_ht.put("loaded",     jLabel_State_Loaded) ;
            jLabel__state_name__association_ht.put("stopped",    jLabel_State_Stopped) ;
            jLabel__state_name__association_ht.put("running",    jLabel_State_Running) ;
            jLabel__state_name__association_ht.put("paused",     jLabel_State_Paused) ;
        }
    }


    /**
     * Enable one State jLabel component according to the state_name input <code>String</code>.
     * @param state_name command <code>String</code>.
     */
    private void enable_JLabel_State(String state_name) {
        if (!jLabel__state_name__association_ht.containsKey(state_name)) return ; // no label for this state, such as "finished"
        jLabel__state_name__association_ht.get(state_name).setEnabled(true) ;
        // The etched border marks the current state; disableStates removes it again at the start
        // of the next refresh.
        jLabel__state_name__association_ht.get(state_name).setBorder(javax.swing.BorderFactory.createEtchedBorder(0)) ;
    }


    /**
     * Enable panel "error", partial reset button and full reset button
     */
    private void enableError() {
        jLabel_State_Error       .setEnabled(true) ;
        jButton_Action_Partial_Reset .setEnabled(true) ;
        jButton_Action_Full_Reset    .setEnabled(true) ;         
    }


    /**
     * Change visibility of the action_backward group
     * @param b true if visible, false else.
     */
    private void setActionBackwardVisible(boolean b) {
        // Only visibility changes here. Enabled flags, icons and tooltips are left as update_UI
        // set them, so showing the group again reveals whatever the last refresh put there.
        jLabel_state_backward.setVisible(b) ;
        jLabel_icon_backward.setVisible(b) ;
        jButton_action_backward.setVisible(b) ;
    }


    /**
     * Decode the <code>Hashtable</code> for update the JLabels and JButtons of actions
     * @param args_sub_system_ht the Hashtable description of model.
     */
    private void __updateConsole_actions(Hashtable<String,Vector<String>> args_sub_system_ht) {
        // Performs the action part of update_UI on a given argument table. It only sets values for
        // the listed actions, so it relies on the action widgets having been cleared beforehand;
        // otherwise icons and tooltips from earlier actions would remain. It enables the lock
        // through setEnabled directly, which has the same effect as enableLockButton and likewise
        // leaves the toggle unselected.
        String arg_name;
        Vector<String> arg_values_vector;
        Enumeration<String> enum_args;
        Enumeration<String> enum_keys = args_sub_system_ht.keys();

        while (enum_keys.hasMoreElements()) {
            arg_name = enum_keys.nextElement();
            if ("list_actions".equalsIgnoreCase(arg_name)) {
                arg_values_vector = args_sub_system_ht.get(arg_name);
                enum_args = arg_values_vector.elements();
                while (enum_args.hasMoreElements()) {
                    String action_name = enum_args.nextElement().toLowerCase() ;

                    // [JButton]
                    set_icon_and_toolTipText_to_jButton_Action(action_name);
                    
                    // [JLabel]
                    set_icon_and_enable_jLabel_Action(action_name);                    
                }

                if ( jLabel_state_backward.isEnabled() ) {
                    setActionBackwardVisible(true);
                    jLabel_icon_backward  .setIcon(this.getImageIcon_icon_backward_16()) ;
                    jLabel_icon_backward  .setEnabled(true) ;                    
                }
                else {
                    setActionBackwardVisible(false);
                }
                jLabel_icon_forward  .setIcon(this.getImageIcon_icon_forward_16()) ;
                jLabel_icon_forward  .setEnabled(true) ;

                lockActionButton.setEnabled(true) ;

                break ;
            }
        }
    }
    

    /**
     * Assign each JButton to the correspondant icon
     */
    private void assign_Icon_to_jButtons_Action() {
        // Maps each lowercase action name to the icon shown on its button. The five progressing
        // actions get the forward arrow, unconfigure, unload and reset_com get the backward arrow,
        // and finish, stop and pause each get their own icon. Each getter loads its image once, so
        // repeated entries share a single ImageIcon.
        if (imageIcon__action_name__association_ht == null) {
            imageIcon__action_name__association_ht = new Hashtable<String, ImageIcon>();
            imageIcon__action_name__association_ht.put("finish",        getImageIcon_action_finish());
            imageIcon__action_name__association_ht.put("configure",     getImageIcon_action_forward());
            imageIcon__action_name__association_ht.put("load",          getImageIcon_action_forward()) ;
            imageIcon__action_name__association_ht.put("initialise",    getImageIcon_action_forward()) ;
            imageIcon__action_name__association_ht.put("start",         getImageIcon_action_forward()) ;
            imageIcon__action_name__association_ht.put("resume",        getImageIcon_action_forward()) ;
            imageIcon__action_name__association_ht.put("unconfigure",   getImageIcon_action_backward()) ;
            imageIcon__action_name__association_ht.put("unload",        getImageIcon_action_backward());
            imageIcon__action_name__association_ht.put("reset_com",     getImageIcon_action_backward());
            imageIcon__action_name__association_ht.put("stop",          getImageIcon_action_stop());
            imageIcon__action_name__association_ht.put("pause",         getImageIcon_action_pause()) ;
        }

        // Chooses which of the two buttons carries each action: pause goes to the forward button,
        // while finish, stop and the three undo actions go to the backward one. The key set must
        // match both the icon table above and jLabel__action_name__association_ht, because
        // update_UI looks every listed action up in all three.
        if (jButton__action_name__association_ht == null) {
            jButton__action_name__association_ht = new Hashtable<String, JButton>();
            jButton__action_name__association_ht.put("configure",    jButton_action_forward) ;
            jButton__action_name__association_ht.put("load",         jButton_action_forward) ;
            jButton__action_name__association_ht.put("initialise",   jButton_action_forward) ;
            jButton__action_name__association_ht.put("start",        jButton_action_forward) ;
            jButton__action_name__association_ht.put("resume",       jButton_action_forward) ;
            jButton__action_name__association_ht.put("finish",       jButton_action_backward) ;
            jButton__action_name__association_ht.put("unconfigure",  jButton_action_backward) ;
            jButton__action_name__association_ht.put("unload",       jButton_action_backward) ;
            jButton__action_name__association_ht.put("reset_com",    jButton_action_backward) ;
            jButton__action_name__association_ht.put("stop",         jButton_action_backward) ;
            jButton__action_name__association_ht.put("pause",        jButton_action_forward) ;
        }
    }
    
    
    /**
     * Set the correspondent icon of the action to the appropriated action button
     * @param action_name name of the action to do for know the correspondant icon and button to update
     */
    private void set_icon_and_toolTipText_to_jButton_Action(String action_name) {
        // update icon        
        jButton__action_name__association_ht.get(action_name).setIcon(imageIcon__action_name__association_ht.get(action_name)) ;
        // update toolTip
        jButton__action_name__association_ht.get(action_name).setToolTipText(action_name);
    }


    /**
     * Assign each jLabel to the correspondant icon
     */
    private void assign_State_and_Icon_to_jLabels_Action() {
        // Keys are the state names returned by NarvalModel.getStateNameAccordingActionName, and
        // each icon's description ("Running", "Paused" and so on) becomes the text of the action
        // label. "finished" has an icon here even though it has no label in the Status row, so an
        // action leading there can still be displayed.
        if (imageIcon__state_name__association_ht == null) {
            imageIcon__state_name__association_ht = new Hashtable<String,ImageIcon>();
            imageIcon__state_name__association_ht.put("finished",    getImageIcon_action_state_finished());
            imageIcon__state_name__association_ht.put("initial",    getImageIcon_action_state_initial());
            imageIcon__state_name__association_ht.put("configured", getImageIcon_action_state_configured());
            imageIcon__state_name__association_ht.put("loaded",     getImageIcon_action_state_loaded());
            imageIcon__state_name__association_ht.put("stopped",    getImageIcon_action_state_stopped());
            imageIcon__state_name__association_ht.put("running",    getImageIcon_action_state_running());
            imageIcon__state_name__association_ht.put("paused",     getImageIcon_action_state_paused());
        }

        // Pairs each action with the label on the same side as its button in
        // jButton__action_name__association_ht, so each label shows the state that NarvalModel
        // gives for the action on the button beside it.
        if (jLabel__action_name__association_ht == null) {
            jLabel__action_name__association_ht = new Hashtable<String,JLabel>();
            jLabel__action_name__association_ht.put("configure",    jLabel_state_forward) ;
            jLabel__action_name__association_ht.put("load",         jLabel_state_forward) ;
            jLabel__action_name__association_ht.put("initialise",   jLabel_state_forward) ;
            jLabel__action_name__association_ht.put("start",        jLabel_state_forward) ;
            jLabel__action_name__association_ht.put("resume",       jLabel_state_forward) ;
            jLabel__action_name__association_ht.put("finish",       jLabel_state_backward) ;
            jLabel__action_name__association_ht.put("unconfigure",  jLabel_state_backward) ;
            jLabel__action_name__association_ht.put("unload",       jLabel_state_backward) ;
            jLabel__action_name__association_ht.put("reset_com",    jLabel_state_backward) ;
            jLabel__action_name__association_ht.put("stop",         jLabel_state_backward) ;
            jLabel__action_name__association_ht.put("pause",        jLabel_state_forward) ;
        }
    }    
    
    
    /**
     * Set the correspondant state, icon, and enable the arrow corresponding to the action name.
     * @param action_name name of the action to do for know the correspondant state, icon and buttons to update
     */
    private void set_icon_and_enable_jLabel_Action(String action_name){
        // update icon
        jLabel__action_name__association_ht.get(action_name).setIcon(
                imageIcon__state_name__association_ht.get(
                                NarvalModel.getStateNameAccordingActionName(action_name)));
        // update arrow
        jLabel__action_name__association_ht.get(action_name).setEnabled(true);
        // update text
        String state_name = imageIcon__state_name__association_ht.get(
                                NarvalModel.getStateNameAccordingActionName(action_name)).getDescription() ;
        // The label text is the description of the mapped state icon; for example, the "paused"
        // icon gives "Paused". The state name returned by NarvalModel must be a key of
        // imageIcon__state_name__association_ht for the lookup to return an icon. Enabling this
        // label is what update_UI then tests to decide whether the backward group is shown.
        jLabel__action_name__association_ht.get(action_name).setText(state_name);
    }


    /**
     * Return the most informative String which can be display
     * @return the correctly SubSystem Console formatted String
     */
    private String getSubTitle() {
        // Pads the name with two spaces on each side, so a sub-system named "pump" gives "
        // Sub-System Console : pump  ".
        String subt_title ="  Sub-System Console : "+subSystemName+"  ";
        return subt_title ;
    }


    /**
     * Also used by the reset and action handlers as the target of each XmlCommand, and by
     * update_UI to look the sub-system up in the repository's name list.
     */
    public String getSubSystemName() {
        return subSystemName;
    }


    /**
     * Allow or disallow use of jButton[backward &amp; forward].
     * @param b true for unlock buttons action, false for lock them.
     */
    private void enableButtonsActions(boolean b) {
        // Both buttons change together. A backward button that update_UI has hidden is enabled as
        // well, but it cannot be clicked while it is invisible.
        jButton_action_backward.setEnabled(b);
        jButton_action_forward .setEnabled(b);
    }


    /**
     * Lazy unique and one loading ImageIcon for backward actions
     * @return ImageIcon for backward actions on jButton_action_backward
     */
    private ImageIcon getImageIcon_action_backward() {
        // Created on first use and cached in the field, so every action mapped to this icon in
        // imageIcon__action_name__association_ht gets the same instance. Here that means
        // unconfigure, unload and reset_com.
        if (imageIcon_action_backward == null) {
            imageIcon_action_backward = new ImageIcon();
            imageIcon_action_backward.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Backward.png")));
        }
        return imageIcon_action_backward;
    }


    /**
     * Lazy unique and one loading ImageIcon for enable jLabel_icon_action_forward as an action button
     * @return ImageIcon for enable jButton_action_forward
     */
    private ImageIcon getImageIcon_action_forward() {
        // Shared by the five forward actions: configure, load, initialise, start and resume.
        if (imageIcon_action_forward == null) {
            imageIcon_action_forward = new ImageIcon();
            imageIcon_action_forward.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Forward.png")));
        }
        return imageIcon_action_forward;
    }


    /**
     * Lazy unique and one loading ImageIcon for stop sub system functionality
     * @return ImageIcon for stop sub system functionality
     */
    private ImageIcon getImageIcon_action_stop() {
        // Used only for the stop action, which is carried by the backward button.
        if (imageIcon_action_stop == null) {
            imageIcon_action_stop = new ImageIcon();
            imageIcon_action_stop.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Stop.png")));
        }
        return imageIcon_action_stop;
    }


    /**
     * Lazy unique and one loading ImageIcon for pause sub system functionality
     * @return ImageIcon for pause sub system functionality
     */
    private ImageIcon getImageIcon_action_pause() {
        // Used only for the pause action, which is carried by the forward button even though its
        // icon differs from the forward arrow.
        if (imageIcon_action_pause == null) {
            imageIcon_action_pause = new ImageIcon();
            imageIcon_action_pause.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Pause.png")));
        }
        return imageIcon_action_pause;
    }


    /**
     * Lazy unique and one loading ImageIcon for initial sub system functionality
     * @return ImageIcon for initial sub system functionality
     */
    private ImageIcon getImageIcon_action_state_initial()   {
        // The description set here becomes the action label's text in
        // set_icon_and_enable_jLabel_Action, so changing it changes the word shown beside the
        // arrows for this state.
        if (imageIcon_action_state_initial == null)     {
           imageIcon_action_state_initial = new ImageIcon();
           imageIcon_action_state_initial.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/State_Initial_16.png"))) ;
           imageIcon_action_state_initial.setDescription("Initial");
        }

        return imageIcon_action_state_initial;
    }


    /**
     * Lazy unique and one loading ImageIcon for configured sub system functionality
     * @return ImageIcon for configured sub system functionality
     */
    private ImageIcon getImageIcon_action_state_configured()   {
        // As with the other state icons, the description "Configured" is the text shown on an
        // action label whose action NarvalModel maps to "configured".
        if (imageIcon_action_state_configured == null)     {
           imageIcon_action_state_configured = new ImageIcon();
           imageIcon_action_state_configured.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/State_Configured_16.png"))) ;
           imageIcon_action_state_configured.setDescription("Configured");
        }

        return imageIcon_action_state_configured;
    }


    /**
     * Lazy unique and one loading ImageIcon for loaded sub system functionality
     * @return ImageIcon for loaded sub system functionality
     */
    private ImageIcon getImageIcon_action_state_loaded()   {
        // The description "Loaded" is what an action label shows for an action that NarvalModel
        // maps to "loaded".
        if (imageIcon_action_state_loaded == null)     {
           imageIcon_action_state_loaded = new ImageIcon();
           imageIcon_action_state_loaded.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/State_Loaded_16.png"))) ;
           imageIcon_action_state_loaded.setDescription("Loaded");
        }

        return imageIcon_action_state_loaded;
    }


    /**
     * Lazy unique and one loading ImageIcon for stopped sub system functionality
     * @return ImageIcon for stopped sub system functionality
     */
    private ImageIcon getImageIcon_action_state_stopped()   {
        // The description "Stopped" is what an action label shows for an action that NarvalModel
        // maps to "stopped".
        if (imageIcon_action_state_stopped == null)     {
           imageIcon_action_state_stopped = new ImageIcon();
           imageIcon_action_state_stopped.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/State_Stopped_16.png"))) ;
           imageIcon_action_state_stopped.setDescription("Stopped");
        }

        return imageIcon_action_state_stopped;
    }


    /**
     * Lazy unique and one loading ImageIcon for running sub system functionality
     * @return ImageIcon for running sub system functionality
     */
    private ImageIcon getImageIcon_action_state_running()   {
        // The description "Running" is what an action label shows for an action that NarvalModel
        // maps to "running".
        if (imageIcon_action_state_running == null)     {
           imageIcon_action_state_running = new ImageIcon();
           imageIcon_action_state_running.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/State_Running_16.png"))) ;
           imageIcon_action_state_running.setDescription("Running");
        }

        return imageIcon_action_state_running;
    }


    /**
     * Lazy unique and one loading ImageIcon for paused sub system functionality
     * @return ImageIcon for paused sub system functionality
     */
    private ImageIcon getImageIcon_action_state_paused()   {
        // The description "Paused" is what an action label shows for an action that NarvalModel
        // maps to "paused".
        if (imageIcon_action_state_paused == null)     {
           imageIcon_action_state_paused = new ImageIcon();
           imageIcon_action_state_paused.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/State_Paused_16.png"))) ;
           imageIcon_action_state_paused.setDescription("Paused");
        }

        return imageIcon_action_state_paused;
    }


    /**
     * Lazy unique and one loading ImageIcon for great icon forward (on actions jLabels)
     * @return great forward ImageIcon
     */
    private ImageIcon getImageIcon_icon_forward_32()   {
        // The _32 variant is set on the forward arrow while the mouse is over an enabled forward
        // button, and the _16 variant otherwise.
        if (imageIcon_icon_forward_32 == null)     {
           imageIcon_icon_forward_32 = new ImageIcon();
           imageIcon_icon_forward_32.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Icon_Forward_32.png"))) ;
        }

        return imageIcon_icon_forward_32;
    }


    /**
     * Lazy unique and one loading ImageIcon for small icon forward (on actions jLabels)
     * @return small forward ImageIcon
     */
    private ImageIcon getImageIcon_icon_forward_16()   {
        // This small variant is also what update_UI restores on the forward arrow at every refresh
        // that lists actions.
        if (imageIcon_icon_forward_16 == null)     {
           imageIcon_icon_forward_16 = new ImageIcon();
           imageIcon_icon_forward_16.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Icon_Forward.png"))) ;
        }

        return imageIcon_icon_forward_16;
    }


    /**
     * Lazy unique and one loading ImageIcon for great icon backward (on actions jLabels)
     * @return great backward ImageIcon
     */
    private ImageIcon getImageIcon_icon_backward_32()   {
        // Set on the backward arrow while the mouse is over an enabled backward button.
        if (imageIcon_icon_backward_32 == null)     {
           imageIcon_icon_backward_32 = new ImageIcon();
           imageIcon_icon_backward_32.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Icon_Back_32.png"))) ;
        }

        return imageIcon_icon_backward_32;
    }


    /**
     * Lazy unique and one loading ImageIcon for small icon backward (on actions jLabels)
     * @return small backward ImageIcon
     */
    private ImageIcon getImageIcon_icon_backward_16()   {
        // Restored by update_UI whenever the backward group is shown, and by the backward button's
        // mouse-exit handler.
        if (imageIcon_icon_backward_16 == null)     {
           imageIcon_icon_backward_16 = new ImageIcon();
           imageIcon_icon_backward_16.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Icon_Back.png"))) ;
        }

        return imageIcon_icon_backward_16;
    }


    /**
     * Lazy unique and one loading ImageIcon for finished sub system functionality
     * @return ImageIcon for finished sub system functionality
     */
    private ImageIcon getImageIcon_action_state_finished()   {
        // The description is set before the image here, unlike the other state icons; the order
        // has no effect on the resulting icon or its text.
        if (imageIcon_action_state_finished == null)     {
           imageIcon_action_state_finished = new ImageIcon();
           imageIcon_action_state_finished.setDescription("Finished");
           imageIcon_action_state_finished.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/State_Finished_16.png"))) ;
        }

        return imageIcon_action_state_finished;
    }


    /**
     * icon for finish sub-system functionality
     */
    private ImageIcon imageIcon_action_finish = null;

    /**
     * Lazy unique and one loading ImageIcon for finish sub system functionality
     * @return ImageIcon for finish sub system functionality
     */
    private ImageIcon getImageIcon_action_finish() {
        // Used only by the finish action, which the tables place on the backward button.
        if (imageIcon_action_finish == null) {
           imageIcon_action_finish = new ImageIcon();
           imageIcon_action_finish.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Action_Finish.png"))) ;
        }
        return imageIcon_action_finish;
    }

    
    /**
     * Inner class for executing asynchronously the high-level command associated to an action
     */
    class ExecuteAction extends SwingWorker<XmlResult,Object> {
        /**
         * The command is fixed at construction. A SwingWorker runs only once, so every click
         * builds a new ExecuteAction.
         */
        private final XmlCommand commandXml ;
        /**
         * Written by doInBackground on the worker thread and read by done on the event thread,
         * this field carries a checked failure across so it can be reported in the UI.
         */
        private Exception exception = null ;


        /**
         * Creation of a new ExecuteAction command Thread with the given <code>XmlCommand</code>
         * @param command_xml the <code>XmlCommand</code> to execute
         */
        public ExecuteAction(final XmlCommand command_xml) {
            commandXml = command_xml ;
        }


        /**
         * Asynchronous task of executing the command (Non UI)
         * @return <code>XmlResult</code> object for further exploitation
         */
        @Override
        public XmlResult doInBackground() {
            // Runs off the event thread, so the remote call does not block the panel. On a
            // RemoteException or an XmlResultException the exception is stored and null is
            // returned in place of a result.
            XmlResult xml_result = null ;
            try {
                String cmd_result = commandXml.execute() ;
                xml_result = new XmlResult(cmd_result);
            }
            catch (RemoteException e){
                exception = e ;
            }
            catch (XmlResultException e){
                exception = e ;
            }

            return xml_result ;
        }


        /**
         * wrap-up task after execution (Get and display the result):
         * update UI and widgets with new states
         */
        @Override
        protected void done() {
            try {
                // Rethrowing the stored exception sends it to the matching catch below, the same
                // path taken by failures raised inside this block.
                if (exception != null) {
                    throw exception ;
                }
                // get() returns what doInBackground returned. A runtime exception thrown by that
                // method would surface here as an ExecutionException.
                XmlResult xml_result = get() ;
                // An error reply is turned into a WelsaDexException carrying the formatted command
                // and the returned message, which the WelsaDexException branch then shows in a
                // dialog.
                if (xml_result.isError()) {
                    String err_msg = xml_result.getErrorMessage() ;
                    throw new WelsaDexException("SubSystemConsole.ExecuteAction\nThe Narval WelsaDex command : \n" + commandXml.beautifyXmlCommand()
                                              + "\n return this error message:\n " + err_msg ) ;
                }
            }
            catch (java.rmi.RemoteException e) {
                ErrorsMessageDialog.showConnectionRefusedDialog(SubSystemConsole.this);
            }
            catch (XmlResultException e) {
                ErrorsMessageDialog.showXmlResultErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsoles [ExecuteAction]");
            }
            catch (WelsaDexException e) {
                ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(SubSystemConsole.this, e.getMessage());
            }
            catch (InterruptedException e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsoles.ExecuteAction [catch InterruptedException] "+ e.getMessage());
            }
            catch (ExecutionException e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsoles.ExecuteAction [catch ExecutionException] "+ e.getMessage());
            }
            catch (Exception e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsoles.ExecuteAction [catch Exception] " + e.getMessage());
            }

            // update Model (Model maybe changed after SubSytemConsole command was made)
            NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(subSystemName);
            // Reached after every outcome, success or failure, so the ModelManager is always told
            // about this sub-system. Through modelHasBeenUpdated this leads to update_UI, which
            // re-enables the lock that the button handlers disabled before sending.
            trigForModelChange(narvalModelChangeEvent);
        }
    }
    

    /* =========================================
     *  Model My Model Modifier Methods & Fields
     * ========================================= */
    
    /**
     * The <code>ModelModifierSupport</code> at the core of this implementation.
     */
    private ModelModifierSupport modelModifierSupport;

    
    /**
     * Set or Update the proxy ModelManager to use for allow Model to be See by other User.
     * @param manager the <code>ModelManager</code> to use as proxy.
     */
    public void setProxyToModelModifier(ModelManager manager){
        // Until this proxy is set, trigForModelChange cannot deliver any event.
        modelModifierSupport.setProxy(manager);
    }
    
    
    /**
     * If <code>Model</code> has change, Task call this method to push changes to the ModelManager.
     * @param modelChangeEvent the object created by the Task to send to the Proxy.
     */
    public void trigForModelChange(ModelChangeEvent modelChangeEvent){
        try {
            // A missing proxy is logged at SEVERE and the event is dropped; no exception reaches
            // the caller, and the console is then not refreshed by that event.
            modelModifierSupport.triggTheModelManager(modelChangeEvent);
        } catch (UninitializedModelModifierSupportException ex) {
            Logger.getLogger(SubSystemConsole.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
    /* =========================================
     *  Model My Model User Methods & Fields
     * ========================================= */
    
    /**
     * The <code>ModelUserSupport</code> at the core of this implementation.
     */
    private ModelUserSupport modelUserSupport = new ModelUserSupport(this);

    
    /**
     * Set or Update the proxy <code>ModelManager</code> to use for allow Model to be See by other User.
     * @param model_manager the <code>ModelManager</code> to use as proxy.
     */
    public void setProxyToModelUser(ModelManager model_manager) {
        // The constructor calls this before setProxyToModelModifier, so the panel is registered as
        // a user before it can raise any change.
        modelUserSupport.setProxy(model_manager);
    }
    

    /**
     * Remove proxy.
     */
    public void removeMeFromUsersList() {
        // Clears the registration that setProxyToModelUser made, and is the step that finish
        // relies on.
        modelUserSupport.removeUser();
    }

    
    /**
     * When a <code>ModelModifier</code> has throws a <code>ModelChangeEvent</code>,
     * the <code>ModelManager</code> inform all <code>ModelUser</code> user by updating <code>Model</code>
     * then inform <code>ModelUser</code> users of concerning <code>ModelAction</code> by using this method.
     * @param modelChangeEvent the model change event has been made up in <code>ModelModifier</code>.
     */
    public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {
        // The event is not inspected: any notification rebuilds the whole console from the
        // repository.
        update_UI();
    }

    /**
     * Stored by the constructor and passed to both the user support and the modifier support.
     */
    private final ModelManager modelManager;


    /**
     * The two loop images that LoopAutoUpdate alternates on jButton_crash_test, one per tick.
     */
    private final ImageIcon icon_state_h =
            new ImageIcon(werewolf.ressource.Resource.class.getResource("/werewolf/ressource/loop_16.png"));

    private final ImageIcon icon_state_v =
            new ImageIcon(werewolf.ressource.Resource.class.getResource("/werewolf/ressource/loop_revers_16.png"));


    /**
     * Instance field initializers run before the constructor body, so both lock icons already
     * exist when the first update_UI calls disableLockButton.
     */
    private ImageIcon lockedAction_icon = new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action_locked.png"));

    private ImageIcon unlockedAction_icon = new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action_unlocked.png"));


    /**
     * Timed loop for update the <code>SubSystem_Console</code> icons
     */
    class LoopAutoUpdate implements ActionListener {
        /**
         * Flips on every tick. It starts false, so the first tick shows icon_state_h.
         */
        boolean state = false;

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The assignment inside the condition flips state and then tests its new value, so
            // successive ticks show h, v, h, v.
            if ( state = !state ) {
              jButton_crash_test.setIcon(icon_state_h);
            }
            else {
              jButton_crash_test.setIcon(icon_state_v);
            }

            // A fresh worker is created on every tick, since a SwingWorker cannot run twice. Its
            // done method decides whether a model change is raised.
            ExecuteUpdate execute_update = new ExecuteUpdate();
            execute_update.execute();
      }
    }


    /**
     * Inner class for asynchronously getting the sub-system state and triggering a model change if needed
     */
    class ExecuteUpdate extends SwingWorker<XmlResult,Object> {
        /**
         * The XmlCommand use to update.
         */
        private final XmlCommand commandXml ;

        /**
         * Used for store in case of execution error the caugth exception.
         */
        private Exception exception = null ;


        /**
         * Creation of a new ExecuteUpdate command Thread getting the sub-system state
         */
        public ExecuteUpdate() {
            // Asks the sub-system for its current state. A new command is built for each worker,
            // and so for each tick.
            this.commandXml = new XmlCommand("get", "state", subSystemName) ;
        }


        /**
         * Asynchronous task of get the current sub_system state (Non UI)
         * @return <code>XmlResult</code> object for further exploitation
         */
        public XmlResult doInBackground() {
            // Same pattern as ExecuteAction: a failure is stored in exception and null is
            // returned.
            XmlResult xml_result = null ;
            try {
                String cmd_result = commandXml.execute() ;
                xml_result = new XmlResult(cmd_result);
            }
            catch (RemoteException e){
                exception = e ;
            }
            catch (XmlResultException e){
                exception = e ;
            }

            return xml_result ;
        }


        /**
         * wrap-up task after execution (Get the result):
         * trigger a model change on error or when the state has changed
         */
        @Override
        protected void done() {
            try {
                if (exception != null) {
                    throw exception ;
                }
                XmlResult xml_result = get() ;
                if (xml_result.isError()) {
                    // An error reply opens no dialog. Instead it raises a model change, so
                    // update_UI re-reads the repository and shows whatever state is stored there.
                    xml_result.getErrorMessage() ;
                    
                    // update Model (Model maybe changed after SubSytemConsole command was made)
                    NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(subSystemName);
                    trigForModelChange(narvalModelChangeEvent);
                    
                }
                else {
                    // Only the first value of the "state" entry is compared, ignoring case, with
                    // the name cached by the last update_UI. With "stopped" cached, a reply of
                    // "Running" raises a change and a reply of "STOPPED" does not. While
                    // currentStateName is null, equalsIgnoreCase returns false, so every
                    // successful poll raises a change.
                    String new_state_name = xml_result.getValues("state").elementAt(0) ;
                    if ( !new_state_name.equalsIgnoreCase(currentStateName) ) {
                        // update Model (Model must be changed after SubSytemConsole detect a state change)
                        NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(subSystemName);
                        trigForModelChange(narvalModelChangeEvent);
                    }
                }
            }
            catch (java.rmi.RemoteException e) {
                // Unlike ExecuteAction, a failure here shows a dialog but raises no model change.
                ErrorsMessageDialog.showConnectionRefusedDialog(SubSystemConsole.this);
            }
            catch (XmlResultException e) {
                ErrorsMessageDialog.showXmlResultErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsole.ExecuteUpdate");
            }
            catch (WelsaDexException e) {
                ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(SubSystemConsole.this, e.getMessage());
            }
            catch (InterruptedException e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsole.ExecuteUpdate [catch InterruptedException] "+ e.getMessage());
            }
            catch (ExecutionException e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsole.ExecuteUpdate [catch ExecutionException] "+ e.getMessage());
            }
            catch (Exception e) {
                ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemConsole.this, "werewolf.ui.SubSystemConsole.ExecuteUpdate [catch Exception] " + e.getMessage());
            }
        }
    }


    /**
     * Builds the widget tree with GroupLayout. The Error panel sits on the left, and the Status
     * row sits above the Actions row on the right, all inside a titled Console panel. The icons
     * and texts set here on the action widgets are placeholders; update_UI clears them straight
     * after, in the constructor.
     */
    private void initComponents() {

        jPanel_SubSystem_Console = new JPanel();
        jPanel_Error = new JPanel();
        jLabel_State_Error = new JLabel();
        jButton_Action_Partial_Reset = new JButton();
        jButton_Action_Full_Reset = new JButton();
        jButton_crash_test = new JButton();
        jPanel_States = new JPanel();
        jLabel_State_Initial = new JLabel();
        jLabel_State_Configured = new JLabel();
        jLabel_State_Loaded = new JLabel();
        jLabel_State_Stopped = new JLabel();
        jLabel_State_Running = new JLabel();
        jLabel_State_Paused = new JLabel();
        jPanel_Actions = new JPanel();
        jLabel_state_backward = new JLabel();
        jButton_action_backward = new JButton();
        jButton_action_forward = new JButton();
        jLabel_state_forward = new JLabel();
        lockActionButton = new JToggleButton();
        jLabel_icon_backward = new JLabel();
        jLabel_icon_forward = new JLabel();

        // The child panels copy this background through getBackground(), so it must be set before
        // them.
        setBackground(new java.awt.Color(184, 207, 230));

        jPanel_SubSystem_Console.setBackground(getBackground());
        jPanel_SubSystem_Console.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(30, 90, 170), 1, true),
                " Console", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11), new Color(30, 90, 170))); // NOI18N

        jPanel_Error.setBackground(getBackground());
        jPanel_Error.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Error ", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11), new Color(30, 90, 170))); // NOI18N

        jLabel_State_Error.setHorizontalAlignment(SwingConstants.CENTER);
        // The error icon is fixed; only its enabled flag changes, through enableError and
        // disableError.
        jLabel_State_Error.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State__Error.png")));
        jLabel_State_Error.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_State_Error.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_State_Error.setMaximumSize(new java.awt.Dimension(40, 40));
        jLabel_State_Error.setMinimumSize(new java.awt.Dimension(40, 40));
        jLabel_State_Error.setPreferredSize(new java.awt.Dimension(40, 40));
        jLabel_State_Error.setVerticalTextPosition(SwingConstants.BOTTOM);

        jButton_Action_Partial_Reset.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action__Partial_Reset.png"))); // NOI18N
        // The tooltips describe each reset, but the commands actually sent are "partial_reset" and
        // "full_reset", built in the two reset handlers.
        jButton_Action_Partial_Reset.setToolTipText("Partial Reset --> Configured");
        jButton_Action_Partial_Reset.setMaximumSize(new java.awt.Dimension(40, 40));
        jButton_Action_Partial_Reset.setMinimumSize(new java.awt.Dimension(40, 40));
        jButton_Action_Partial_Reset.setPreferredSize(new java.awt.Dimension(40, 40));
        jButton_Action_Partial_Reset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_Action_Partial_ResetActionPerformed(evt);
            }
        });

        jButton_Action_Full_Reset.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action__Full_Reset.png"))); // NOI18N
        jButton_Action_Full_Reset.setToolTipText("Full Reset --> Initial");
        jButton_Action_Full_Reset.setMaximumSize(new java.awt.Dimension(40, 40));
        jButton_Action_Full_Reset.setMinimumSize(new java.awt.Dimension(40, 40));
        jButton_Action_Full_Reset.setPreferredSize(new java.awt.Dimension(40, 40));
        jButton_Action_Full_Reset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_Action_Full_ResetActionPerformed(evt);
            }
        });

        // The starting icon uses the same image as icon_state_h.
        jButton_crash_test.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/loop_16.png"))); // NOI18N
        jButton_crash_test.setMaximumSize(new java.awt.Dimension(16, 16));
        jButton_crash_test.setMinimumSize(new java.awt.Dimension(16, 16));
        jButton_crash_test.setPreferredSize(new java.awt.Dimension(16, 16));
        jButton_crash_test.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_crash_testActionPerformed(evt);
            }
        });

        // The error label and the two reset buttons are stacked at 40 by 40 with 18-unit gaps
        // between the buttons, and the 16 by 16 loop indicator sits at the bottom right.
        GroupLayout jPanel_ErrorLayout = new GroupLayout(jPanel_Error);
        jPanel_Error.setLayout(jPanel_ErrorLayout);
        jPanel_ErrorLayout.setHorizontalGroup(
            jPanel_ErrorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_ErrorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel_ErrorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel_State_Error, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton_Action_Full_Reset, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton_Action_Partial_Reset, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel_ErrorLayout.createSequentialGroup()
                .addContainerGap(48, Short.MAX_VALUE)
                .addComponent(jButton_crash_test, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        );
        jPanel_ErrorLayout.setVerticalGroup(
            jPanel_ErrorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_ErrorLayout.createSequentialGroup()
                .addComponent(jLabel_State_Error, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 46, Short.MAX_VALUE)
                .addComponent(jButton_Action_Partial_Reset, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton_Action_Full_Reset, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton_crash_test, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        );

        jPanel_States.setBackground(getBackground());
        jPanel_States.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Status ", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11), new java.awt.Color(30, 90, 170))); // NOI18N

        jLabel_State_Initial.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_State_Initial.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_State_Initial.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State__Initial.png"))); // NOI18N
        jLabel_State_Initial.setText("Initial");
        jLabel_State_Initial.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_State_Initial.setHorizontalTextPosition(SwingConstants.CENTER);
        // Only this label gets a preferred size, but the layout below fixes all six state labels
        // at 73 wide and 55 tall.
        jLabel_State_Initial.setPreferredSize(new java.awt.Dimension(73, 55));
        jLabel_State_Initial.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel_State_Configured.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_State_Configured.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_State_Configured.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State__Configured.png"))); // NOI18N
        jLabel_State_Configured.setText("Configured");
        jLabel_State_Configured.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_State_Configured.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_State_Configured.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel_State_Loaded.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_State_Loaded.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_State_Loaded.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State__Loaded.png"))); // NOI18N
        jLabel_State_Loaded.setText("Loaded");
        jLabel_State_Loaded.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_State_Loaded.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_State_Loaded.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel_State_Stopped.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_State_Stopped.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_State_Stopped.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State_Stopped.png"))); // NOI18N
        jLabel_State_Stopped.setText("Stopped");
        jLabel_State_Stopped.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_State_Stopped.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_State_Stopped.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel_State_Running.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_State_Running.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_State_Running.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State__Running.png"))); // NOI18N
        jLabel_State_Running.setText("Running");
        jLabel_State_Running.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_State_Running.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_State_Running.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel_State_Paused.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_State_Paused.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_State_Paused.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State_Paused.png"))); // NOI18N
        jLabel_State_Paused.setText("Paused");
        jLabel_State_Paused.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_State_Paused.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_State_Paused.setVerticalTextPosition(SwingConstants.BOTTOM);

        // The six state labels sit in one row, from Initial on the left to Paused on the right,
        // each at 73 wide with related gaps between them.
        GroupLayout jPanel_StatesLayout = new GroupLayout(jPanel_States);
        jPanel_States.setLayout(jPanel_StatesLayout);
        jPanel_StatesLayout.setHorizontalGroup(
            jPanel_StatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel_StatesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel_State_Initial, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel_State_Configured, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel_State_Loaded, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel_State_Stopped, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel_State_Running, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel_State_Paused, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel_StatesLayout.setVerticalGroup(
            jPanel_StatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_StatesLayout.createSequentialGroup()
                .addGroup(jPanel_StatesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel_State_Initial, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel_State_Configured, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel_State_Loaded, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel_State_Stopped, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel_State_Running, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel_State_Paused, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel_Actions.setBackground(getBackground());
        jPanel_Actions.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "  Actions ", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11), new java.awt.Color(30, 90, 170))); // NOI18N

        jLabel_state_backward.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_state_backward.setHorizontalAlignment(SwingConstants.CENTER);
        // These are placeholder icons and texts on both action labels, cleared by update_UI before
        // any action is assigned.
        jLabel_state_backward.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State_Stopped_16.png"))); // NOI18N
        jLabel_state_backward.setText("Initial");
        jLabel_state_backward.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_state_backward.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_state_backward.setPreferredSize(new java.awt.Dimension(73, 55));
        jLabel_state_backward.setVerticalTextPosition(SwingConstants.BOTTOM);

        jButton_action_backward.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action_Stop.png"))); // NOI18N
        jButton_action_backward.setMaximumSize(new java.awt.Dimension(55, 55));
        jButton_action_backward.setMinimumSize(new java.awt.Dimension(55, 55));
        jButton_action_backward.setPreferredSize(new java.awt.Dimension(55, 55));
        // The hover handlers swap the backward arrow between its small and large icons while the
        // button is enabled.
        jButton_action_backward.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButton_action_backwardMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButton_action_backwardMouseExited(evt);
            }
        });
        jButton_action_backward.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_action_backwardActionPerformed(evt);
            }
        });

        jButton_action_forward.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action_Pause.png"))); // NOI18N
        jButton_action_forward.setMaximumSize(new java.awt.Dimension(55, 55));
        jButton_action_forward.setMinimumSize(new java.awt.Dimension(55, 55));
        jButton_action_forward.setPreferredSize(new java.awt.Dimension(55, 55));
        jButton_action_forward.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButton_action_forwardMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButton_action_forwardMouseExited(evt);
            }
        });
        jButton_action_forward.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_action_forwardActionPerformed(evt);
            }
        });

        jLabel_state_forward.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_state_forward.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_state_forward.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/State_Paused_16.png"))); // NOI18N
        jLabel_state_forward.setText("Initial");
        jLabel_state_forward.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel_state_forward.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_state_forward.setPreferredSize(new java.awt.Dimension(73, 55));
        jLabel_state_forward.setVerticalTextPosition(SwingConstants.BOTTOM);

        // The lock starts with the locked icon, matching what disableLockButton restores.
        lockActionButton.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action_locked.png"))); // NOI18N
        lockActionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lockActionButtonActionPerformed(evt);
            }
        });

        jLabel_icon_backward.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_icon_backward.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action_Icon_Back.png"))); // NOI18N
        jLabel_icon_backward.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_icon_backward.setVerticalTextPosition(SwingConstants.BOTTOM);

        jLabel_icon_forward.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_icon_forward.setIcon(new ImageIcon(this.getClass().getResource("/werewolf/ressource/Action_Icon_Forward.png"))); // NOI18N
        jLabel_icon_forward.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel_icon_forward.setVerticalTextPosition(SwingConstants.BOTTOM);

        // The row is mirrored around the lock: the backward label, arrow and button sit on the
        // left, and the forward button, arrow and label on the right. The 32-wide arrow slots hold
        // both the small icon and the hover icon.
        GroupLayout jPanel_ActionsLayout = new GroupLayout(jPanel_Actions);
        jPanel_Actions.setLayout(jPanel_ActionsLayout);
        jPanel_ActionsLayout.setHorizontalGroup(
            jPanel_ActionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_ActionsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel_state_backward, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel_icon_backward, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton_action_backward, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lockActionButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton_action_forward, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel_icon_forward, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel_state_forward, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
        );
        // The arrows and the lock are pushed down by 23 so they line up against the 55-tall
        // buttons and labels.
        jPanel_ActionsLayout.setVerticalGroup(
            jPanel_ActionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_ActionsLayout.createSequentialGroup()
                .addGroup(jPanel_ActionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel_ActionsLayout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addComponent(lockActionButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel_ActionsLayout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addComponent(jLabel_icon_forward, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel_ActionsLayout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addComponent(jLabel_icon_backward, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel_ActionsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel_ActionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel_state_backward, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton_action_backward, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel_ActionsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel_ActionsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel_state_forward, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton_action_forward, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(52, Short.MAX_VALUE))
        );

        // The Error panel keeps its preferred width, while the Status and Actions panels share the
        // remaining column and stretch to the same width.
        GroupLayout jPanel_SubSystem_ConsoleLayout = new GroupLayout(jPanel_SubSystem_Console);
        jPanel_SubSystem_Console.setLayout(jPanel_SubSystem_ConsoleLayout);
        jPanel_SubSystem_ConsoleLayout.setHorizontalGroup(
            jPanel_SubSystem_ConsoleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_SubSystem_ConsoleLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel_Error, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel_SubSystem_ConsoleLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel_Actions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel_States, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel_SubSystem_ConsoleLayout.setVerticalGroup(
            jPanel_SubSystem_ConsoleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel_SubSystem_ConsoleLayout.createSequentialGroup()
                .addGroup(jPanel_SubSystem_ConsoleLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel_Error, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel_SubSystem_ConsoleLayout.createSequentialGroup()
                        .addComponent(jPanel_States, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addComponent(jPanel_Actions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(17, 17, 17))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel_SubSystem_Console, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel_SubSystem_Console, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * The toggle's selected state drives both action buttons, and the tooltip names what the next
     * press will do; after unlocking, for example, it reads "Lock Actions Buttons".
     */
    private void lockActionButtonActionPerformed(ActionEvent evt){
        if ( lockActionButton.isSelected() ) {
            enableButtonsActions(true);
            lockActionButton.setToolTipText("Lock Actions Buttons");
            lockActionButton.setIcon(unlockedAction_icon);
        }
        else {
            enableButtonsActions(false);
            lockActionButton.setToolTipText("Unlock Actions Buttons");
            lockActionButton.setIcon(lockedAction_icon);
        }
    }

    private void jButton_Action_Partial_ResetActionPerformed(java.awt.event.ActionEvent evt) {
        // The reset commands are sent without disabling the reset buttons. The console is
        // refreshed when the ExecuteAction finishes and raises its model change.
        XmlCommand commandXml = new XmlCommand("set", "action", "partial_reset", getSubSystemName()) ;
        ExecuteAction execute_action = new ExecuteAction(commandXml) ;
        execute_action.execute() ;
    }

    private void jButton_Action_Full_ResetActionPerformed(java.awt.event.ActionEvent evt) {
        XmlCommand commandXml = new XmlCommand("set", "action", "full_reset", getSubSystemName()) ;
        ExecuteAction execute_action = new ExecuteAction(commandXml) ;
        execute_action.execute() ;
    }

    /**
     * The handler is empty, and the constructor keeps this button disabled.
     */
    private void jButton_crash_testActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButton_action_backwardActionPerformed(java.awt.event.ActionEvent evt) {
        // The lock and both buttons are disabled before the command is sent, so a second click
        // cannot send it again. They come back only through update_UI after ExecuteAction raises
        // its model change, and even then the buttons need the lock to be pressed again.
        disableLockButton() ;
        disableButtonsActions() ;
        // The action name comes from the tooltip set at the last refresh. A tooltip of "unload",
        // for example, sends set/action/unload for this sub-system.
        XmlCommand commandXml = new XmlCommand("set", "action", jButton_action_backward.getToolTipText(), getSubSystemName()) ;
                                                // Note: the jButton_action_backward.getToolTipText() contains the name of the action
        ExecuteAction execute_action = new ExecuteAction(commandXml) ;
        execute_action.execute() ;
    }


    private void jButton_action_forwardActionPerformed(java.awt.event.ActionEvent evt) {
        // Same sequence as the backward handler, using the action stored in the forward button's
        // tooltip.
        disableLockButton() ;
        disableButtonsActions() ;
        XmlCommand commandXml = new XmlCommand("set", "action", jButton_action_forward.getToolTipText(), getSubSystemName()) ;
                                                // Note: the jButton_action_forward.getToolTipText() contains the name of the action
        ExecuteAction execute_action = new ExecuteAction(commandXml) ;
        execute_action.execute() ;
    }

    private void jButton_action_forwardMouseEntered(java.awt.event.MouseEvent evt) {
        // Only an enabled button swaps the arrow, so hovering over a locked button leaves the
        // small arrow in place.
        if ( jButton_action_forward.isEnabled() ) {
            jLabel_icon_forward.setIcon(getImageIcon_icon_forward_32());
        }
    }


    private void jButton_action_forwardMouseExited(java.awt.event.MouseEvent evt) {
        if ( jButton_action_forward.isEnabled() ) {
            // If the button was disabled while the mouse was over it, the large arrow stays until
            // the next update_UI sets the small one again.
            jLabel_icon_forward.setIcon(getImageIcon_icon_forward_16());
        }
    }


    private void jButton_action_backwardMouseEntered(java.awt.event.MouseEvent evt) {
        // This is the backward counterpart of the forward hover handlers and follows the same
        // enabled check.
        if ( jButton_action_backward.isEnabled() ) {
            jLabel_icon_backward.setIcon(getImageIcon_icon_backward_32());
        }
    }


    private void jButton_action_backwardMouseExited(java.awt.event.MouseEvent evt) {
        if ( jButton_action_backward.isEnabled() ) {
            jLabel_icon_backward.setIcon(getImageIcon_icon_backward_16());
        }
    }


    /**
     * These widgets are created in initComponents. The lookup tables hold references to several of
     * them, so they must not be replaced after construction.
     */
    private JToggleButton lockActionButton;
    private JButton jButton_Action_Partial_Reset;
    private JButton jButton_Action_Full_Reset;
    private JButton jButton_action_backward;
    private JButton jButton_action_forward;
    private JButton jButton_crash_test;
    private JLabel jLabel_State_Configured;
    private JLabel jLabel_State_Error;
    private JLabel jLabel_State_Initial;
    private JLabel jLabel_State_Loaded;
    private JLabel jLabel_State_Paused;
    private JLabel jLabel_State_Running;
    private JLabel jLabel_State_Stopped;
    private JLabel jLabel_icon_backward;
    private JLabel jLabel_icon_forward;
    private JLabel jLabel_state_backward;
    private JLabel jLabel_state_forward;
    private JPanel jPanel_Actions;
    private JPanel jPanel_Error;
    private JPanel jPanel_States;
    private JPanel jPanel_SubSystem_Console;

}
