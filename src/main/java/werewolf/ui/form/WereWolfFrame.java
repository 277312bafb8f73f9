/*
 * Main window of the client. It builds a tool bar, a left split with the Narval tree above its
 * info panel, and a right tabbed area with per-sub-system consoles, run parameters and a shell.
 * The frame is its own model manager, modifier and user. Reload requests from the reload button,
 * the auto-update timer or the URL menus go through trigForModelChange to the frame, which fetches
 * the repository on a SwingWorker, installs it on the Swing thread and warns users. When the frame
 * is told the model changed, it rebuilds its console tabs. The consoles pane and the
 * run-parameters pane always get one tab per sub-system, added and removed together, so the same
 * index means the same sub-system in both. Callers obtain the frame through factory and then call
 * initializeWithModel to fill the tabs.
 */
package werewolf.ui.form;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelManagerSupport;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.ModelUser;
import ami.tools.model.ModelUserSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import welsadex.PingHost;
import welsadex.WebService;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.EnumNarvalKindElement;
import werewolf.model.NarvalModelChangeEvent;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ressource.Resource;
import werewolf.ui.DialogAboutBox;
import werewolf.ui.ErrorsMessageDialog;
import werewolf.ui.NarvalTreeNode;
import werewolf.ui.NarvalTreeNodeSelectionListener;
import werewolf.ui.URLDialog;
import werewolf.ui.wizard.Narvalization_Wizard;

import wolf.ui.HistoryPanel;
import wolf.ui.ShellPanel;

/**
 * Serves both sides of the model pattern: it triggers repository refreshes through its modifier
 * support, runs them as the manager, and reacts to them as a user. As a tree selection listener it
 * also brings the matching console tab forward.
 */
public class WereWolfFrame extends JFrame implements NarvalTreeNodeSelectionListener, ModelManager, ModelModifier, ModelUser {    

    /**
     * Index of the Shell tab in jTabbedPane_Wolf. Shell is added first in initComponents, so it
     * sits at index 0.
     */
    static final int TABBED_PANE_IDX__SHELL     = 0;
    /**
     * Index of the History tab. History is added second, so it sits at index 1;
     * jTabbedPane_WolfStateChanged relies on both indices.
     */
    static final int TABBED_PANE_IDX__HISTORY   = 1;
    
   /**
    * Name given to this frame's ModelModifierSupport when it is created.
    */
   private final static String WEREWOLF_FRAME_NAME  = "WEREWOLF_FRAME";
    
   /**
    * The single frame, created lazily by factory. LoopAutoUpdate and the menu handlers reach the
    * frame through this field, so it must be set before any of them runs.
    */
   private static WereWolfFrame werwolFrameSingleInstance = null ;
   /**
    * Maps a lower-case sub-system state name to its tab icon. The keys are lower case because
    * _getSubSystemCurrentState_ lower-cases the state before lookup.
    */
   private final static Hashtable<String, ImageIcon> ht_SubSystemStatesIcons;
   
   /**
    * Exists only while the auto-update toggle is selected. It is set when the toggle is switched
    * on and stopped and reset to null when it is switched off.
    */
   private       Timer autoUptadeTimer = null;   
   /**
    * Together with icon_state_v, alternated on each auto-update tick, so the toggle's icon changes
    * every time a reload is triggered.
    */
   private ImageIcon icon_state_h = new ImageIcon(Resource.class.getResource("/werewolf/ressource/reload_auto_h_16.png"));
   private ImageIcon icon_state_v = new ImageIcon(Resource.class.getResource("/werewolf/ressource/reload_auto_v_16.png"));   
   
   /**
    * Private, so instances come only from factory. initComponents must run first, because every
    * panel wired below is created there and would still be null otherwise.
    */
   private WereWolfFrame() {
        initComponents();
        
        // Points the frame's user and modifier supports at the frame itself as manager, so changes
        // it triggers come back to its own updateModel path.
        setProxyToModelUser(this);
        setProxyToModelModifier(this);
        
        // The shell panel sends its model changes through this frame as manager.
        shellPanel.setProxyToModelModifier(this);
        
        // The tree panel reads the model and triggers changes through the frame, and reports node
        // selections back to it to select console tabs.
        narvalTreePanel.setProxyToModelUser(this);
        narvalTreePanel.setProxyToModelModifier(this);
        narvalTreePanel.addNarvalTreeNodeSelectiontListener(this);
  
        // The info panel under the tree uses the same manager. It also listens to tree selections
        // so it can show the selected node's details.
        narvalTreeInfos.setProxyToModelUser(this);
        narvalTreeInfos.setProxyToModelModifier(this);
        narvalTreePanel.addNarvalTreeNodeSelectiontListener(narvalTreeInfos);    
        
        // The Scanning tab receives node actions from the tree, as opposed to plain selections.
        narvalTreePanel.addNarvalTreeNodeActionListener(subSystemInfos);        
    }    
   
    /**
     * Creates the frame on the first call and returns that same object on every later call.
     */
    public static WereWolfFrame factory() {
        if (werwolFrameSingleInstance == null) {
            werwolFrameSingleInstance = new WereWolfFrame() ;
        }
        return werwolFrameSingleInstance ;
    }

    /**
     * Reads the sub-system names once at startup. Tabs are created before icons and titles are
     * set, because both of those steps iterate over existing tabs. The tree is initialized last.
     * An empty repository marks the tree as failed and is rethrown so the caller can report it; no
     * tabs are created in that case.
     */
    public void initializeWithModel() throws RemoteException, XmlResultException, EmptyXmlRepositoryException {
        Vector<String> sub_systems_name_v = null;
        
        try {
            sub_systems_name_v = NarvalXmlModelRepository.getSubSystemsNames();            
        } catch (EmptyXmlRepositoryException ex) {
            narvalTreePanel.setTreeError();
            throw ex;
        }
        
        _createConsoles_(sub_systems_name_v);
        _setConsolesTabsIcons_();       
        _setForgroundSelectedTab_();
        narvalTreePanel.initializeWithModel();
    }

    /**
     * Returns false only for a null node and true otherwise, even when no tab changes. A console
     * is selected only when the node's argument name equals its sub-system name, that is, when the
     * node stands for the sub-system itself rather than one of its arguments.
     */
    private boolean _selectTabbedConsole_(NarvalTreeNode tree_node) {
        if (tree_node == null) return false;       
        
        String name             = tree_node.getArgName();
        String sub_system_name  = tree_node.getSubSystemName();
        
        if (name != null && sub_system_name!=null) {
            if ( sub_system_name.equals(name)) {
                jTabbedPane_Consoles.setSelectedComponent(_getSubSystemConsole_(sub_system_name));                
            }
        }
        
        return true;
    }

    /**
     * Mirrors the consoles selection onto the run-parameters pane by index. This relies on both
     * panes holding the same sub-systems in the same order, which _createConsoles_ and
     * _removeConsoles_ maintain.
     */
    private void _selectTabbedRunParameter_() {
        int selected_idx = jTabbedPane_Consoles.getSelectedIndex();
        if(jTabbedPane_RunParameters.getTabCount()>0) {
            jTabbedPane_RunParameters.setSelectedIndex(selected_idx);
        }
    }
   
    /**
     * Tab icon shown when reading a sub-system's state fails because the repository is empty.
     */
    private ImageIcon error_icon = new ImageIcon(getClass().getResource("/werewolf/ressource/State__Error_16.png")) ;
    
    /**
     * Refreshes state icons on both tab panes, so matching tabs show the same icon.
     */
    private void _setConsolesTabsIcons_() {
        _setConsolesTabsIcons_Consoles_();
        _setConsolesTabsIcons_RunParameters_();
    }
    /**
     * For each console tab, it looks up the sub-system's current state and uses the matching icon.
     * A null state or one not in the map gives a null icon, so the tab shows none. For example,
     * state "Running" becomes "running" and gets the running icon, while an unlisted state shows
     * no icon.
     */
    private void _setConsolesTabsIcons_Consoles_() {
        
        ImageIcon tab_icon = null;
        for (int tab_idx=0; tab_idx<jTabbedPane_Consoles.getTabCount(); tab_idx++) {
            tab_icon = null;
            try {
                SubSystemConsole sub_system_console = (SubSystemConsole) jTabbedPane_Consoles.getComponentAt(tab_idx);
                String sub_system_name = sub_system_console.getSubSystemName();            
                String current_state = _getSubSystemCurrentState_(sub_system_name);
                if (current_state != null) tab_icon = ht_SubSystemStatesIcons.get(current_state);
             } catch (EmptyXmlRepositoryException ex ) {
                 tab_icon = error_icon;                
             }
            jTabbedPane_Consoles.setIconAt(tab_idx, tab_icon);            
        }
    }

    /**
     * Same icon logic as the consoles pane, applied to the run-parameters tabs so both panes show
     * matching state icons.
     */
    private void _setConsolesTabsIcons_RunParameters_() {
        ImageIcon tab_icon = null;
        
        for (int tab_idx=0; tab_idx<jTabbedPane_RunParameters.getTabCount(); tab_idx++) {
            tab_icon = null;
            try {
                SubSystemRunParameters sub_system_run_parameter = (SubSystemRunParameters) jTabbedPane_RunParameters.getComponentAt(tab_idx);
                String sub_system_name = sub_system_run_parameter.getSubSystemName();            
                String current_state = _getSubSystemCurrentState_(sub_system_name);
                if (current_state != null) tab_icon = ht_SubSystemStatesIcons.get(current_state);
            } catch (EmptyXmlRepositoryException ex) {
                 tab_icon = error_icon;                
            }
            
            jTabbedPane_RunParameters.setIconAt(tab_idx, tab_icon);
        }
    }

    /**
     * Restyles both panes after any tab set or selection change: titles on the consoles pane,
     * enabled flags on the run-parameters pane.
     */
    private void _setForgroundSelectedTab_() {
        _setForgroundSelectedTab_Consoles_();
        _setForgroundSelectedTab_RunParameters_();        
    }
    /**
     * Rewrites every console tab title as HTML so that the selected tab stands out. It replaces
     * the plain sub-system name set when the tab was added. It returns at once when there are no
     * tabs.
     */
    private void _setForgroundSelectedTab_Consoles_() {
        String html_title ;
        String sub_system_name;
        
        if (jTabbedPane_Consoles.getTabCount() == 0) return;
        
        int selected_idx = jTabbedPane_Consoles.getSelectedIndex();
        for (int tab_idx=0; tab_idx<jTabbedPane_Consoles.getTabCount(); tab_idx++) {
            SubSystemConsole sub_system_console = (SubSystemConsole) jTabbedPane_Consoles.getComponentAt(tab_idx);   
            sub_system_name = sub_system_console.getSubSystemName();
            if (tab_idx == selected_idx) {
                
                // The selected tab's name is shown in navy, bold and italic.
                html_title = "<html><p><font color=\"navy\"><B><I>" + sub_system_name + "<I></B></font></p></html>";
                
            } else {
                
                // Every unselected tab is shown in plain italics.
                html_title = "<html><p><I>" + sub_system_name + "</I></p></html>";
                
            }
            jTabbedPane_Consoles.setTitleAt(tab_idx, html_title);            
            
        }
    }
    /**
     * Enables only the run-parameters tab at the consoles' selected index and disables the rest.
     * The user therefore cannot pick run parameters for a different sub-system than the selected
     * console; the selection is driven by _selectTabbedRunParameter_.
     */
    private void _setForgroundSelectedTab_RunParameters_() {
        String sub_system_name;
        
        if (jTabbedPane_RunParameters.getTabCount() == 0) return;
        
        int selected_idx = jTabbedPane_RunParameters.getSelectedIndex();
        for (int tab_idx=0; tab_idx<jTabbedPane_RunParameters.getTabCount(); tab_idx++) {
            SubSystemRunParameters sub_system_run_parameter = (SubSystemRunParameters) jTabbedPane_RunParameters.getComponentAt(tab_idx);   
            sub_system_name = sub_system_run_parameter.getSubSystemName();
            if (tab_idx == selected_idx) {
                jTabbedPane_RunParameters.setEnabledAt(tab_idx, true);
            } else {
                jTabbedPane_RunParameters.setEnabledAt(tab_idx, false);
            }
                       
            
        }
    }
 
    /**
     * Returns the lower-cased first value of the sub-system argument whose name matches "state" in
     * any case. It returns null when the sub-system is unknown or has no such argument. For
     * example, {"State": ["Running", "x"]} yields "running". Repository failures propagate as
     * EmptyXmlRepositoryException.
     */
    private String  _getSubSystemCurrentState_(String sub_system_name) throws EmptyXmlRepositoryException{
            if (!NarvalXmlModelRepository.isSubSystemExist(sub_system_name)) return null;
                                
            String          arg_name, state_name;
            
            Hashtable<String, Vector<String>> args_sub_system_ht = NarvalXmlModelRepository.getSubSystemArgumentsValuesList(sub_system_name);

            Enumeration<String> enum_keys = args_sub_system_ht.keys();
            while (enum_keys.hasMoreElements()) {
                arg_name = enum_keys.nextElement();
                if ("state".equalsIgnoreCase(arg_name)) {
                    state_name = args_sub_system_ht.get(arg_name).firstElement().toLowerCase();
                    return state_name;
                }
            }
        
        return null;
    }

    /**
     * For each name that has no console yet, it adds a console tab and a run-parameters tab in the
     * same step, keeping the two panes aligned by index. Existing names are skipped, matched
     * case-insensitively through _getSubSystemConsole_. A duplicate name in the vector is skipped
     * too, because its first occurrence was just added. A null vector adds nothing.
     */
    private void _createConsoles_(Vector<String> sub_systems_name_v) {
        SubSystemConsole sub_system_console = null;
        
        if (sub_systems_name_v != null) {
            for(String sub_system_name : sub_systems_name_v) {
                if (_isNotSubSystemConsole_(sub_system_name)) {                    
                    sub_system_console = new SubSystemConsole(sub_system_name, this);
                    // The plain title and generic icon here are placeholders;
                    // _setForgroundSelectedTab_ and _setConsolesTabsIcons_ replace them
                    // afterwards.
                    jTabbedPane_Consoles.addTab(sub_system_name, new ImageIcon(getClass().getResource("/werewolf/ressource/subsystem.png")), sub_system_console);                                          
                    SubSystemRunParameters sub_system_run_parameters = new SubSystemRunParameters(this,sub_system_name, this);
                    jTabbedPane_RunParameters.addTab (sub_system_name, new ImageIcon(getClass().getResource("/werewolf/ressource/subsystem.png")), sub_system_run_parameters);
                }
            }
        }
    }
    
    /**
     * Removes the tabs of sub-systems missing from the given names and calls finish on each
     * component before removing it. A null vector removes every tab from both panes. Loops run
     * from the last index down, so removing a tab never shifts the index of a tab not yet visited.
     */
    private void _removeConsoles_(Vector<String> sub_systems_name_v) {
        SubSystemConsole sub_system_console = null;
        SubSystemRunParameters sub_system_run_parameter = null;
        
        if (sub_systems_name_v != null) {
            // Consoles and run parameters are cleaned in separate loops, each checked by its own
            // component's sub-system name.
            for (int idx = jTabbedPane_Consoles.getTabCount()-1; idx>=0 ; idx--) {
                sub_system_console = (SubSystemConsole) jTabbedPane_Consoles.getComponent(idx);
                if (! sub_systems_name_v.contains(sub_system_console.getSubSystemName())) {
                    sub_system_console.finish();
                    jTabbedPane_Consoles.remove(sub_system_console);
                }
            }
            for (int idx = jTabbedPane_RunParameters.getTabCount()-1; idx>=0 ; idx--) {
                sub_system_run_parameter = (SubSystemRunParameters) jTabbedPane_RunParameters.getComponent(idx);
                if (! sub_systems_name_v.contains(sub_system_run_parameter.getSubSystemName())) {
                    sub_system_run_parameter.finish();
                    jTabbedPane_RunParameters.remove(sub_system_run_parameter);
                }
            }
        } else {
            // Null case, used when the repository is empty: every console and run-parameters tab
            // is finished and removed.
            for (int idx = jTabbedPane_Consoles.getTabCount()-1; idx>=0 ; idx--) {
                sub_system_console = (SubSystemConsole) jTabbedPane_Consoles.getComponent(idx);
                sub_system_console.finish();
                jTabbedPane_Consoles.remove(sub_system_console);
            }
            for (int idx = jTabbedPane_RunParameters.getTabCount()-1; idx>=0 ; idx--) {
                sub_system_run_parameter = (SubSystemRunParameters) jTabbedPane_RunParameters.getComponent(idx);
                sub_system_run_parameter.finish();
                jTabbedPane_RunParameters.remove(sub_system_run_parameter);
            }
        }
    }

    /**
     * Linear scan of the console tabs, comparing sub-system names case-insensitively. It returns
     * null when none matches.
     */
    private SubSystemConsole _getSubSystemConsole_(String sub_system_name) {
        SubSystemConsole sub_system_console = null;
        
        for (int idx = jTabbedPane_Consoles.getTabCount()-1; idx>=0 ; idx--) {
            sub_system_console = (SubSystemConsole) jTabbedPane_Consoles.getComponent(idx);
            if (sub_system_console.getSubSystemName().equalsIgnoreCase(sub_system_name)) {
                return sub_system_console;
            }
        }
        return null;
    }
    
    /**
     * True when no console tab exists yet for this name; _createConsoles_ uses it to avoid
     * duplicate tabs.
     */
    private boolean _isNotSubSystemConsole_(String sub_system_name) {
        return _getSubSystemConsole_(sub_system_name) == null;
    }

    /**
     * The title is built from the URL WebService reports when this method is called.
     */
    public void setFrameTitle(String url) {
        
        this.setTitle(" WereWolf  is  connected  to  " + WebService.getUrl());
        
    }
    
   /*
    *  All references about the Narval MVC model
    */
        
    private ModelModifierSupport modelModifierSupport = new ModelModifierSupport(WEREWOLF_FRAME_NAME);
    
    private final static String modifierName = WEREWOLF_FRAME_NAME;

    /**
     * Sets the manager that trigForModelChange reports to; the constructor passes the frame
     * itself.
     */
    @Override
    public void setProxyToModelModifier(ModelManager manager) {
        this.modelModifierSupport.setProxy(manager);
    }

    /**
     * Hands the change to the manager set as proxy. If no proxy was ever set, the support throws;
     * the error is only logged and the change is dropped.
     */
    @Override
    public void trigForModelChange(ModelChangeEvent modelChangeEvent) {
        try {
            modelModifierSupport.triggTheModelManager(modelChangeEvent);
        } catch (UninitializedModelModifierSupportException ex) {
            Logger.getLogger(WereWolfFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * User-side support, bound to this frame as the user.
     */
    private ModelUserSupport modelUserSupport = new ModelUserSupport(this);

    @Override
    public void setProxyToModelUser(ModelManager model_manager) {
        modelUserSupport.setProxy(model_manager);
    }

    /**
     * Asks the user support to remove this frame from its manager's users.
     */
    @Override
    public void removeMeFromUsersList() {
        modelUserSupport.removeUser();
    }

    /**
     * Rebuilds the tab sets from the newly installed repository. It creates tabs before removing
     * stale ones, so tabs just added are in the name list and stay. Icons and titles are refreshed
     * last, over the final tab set. If the repository is empty, every tab is dropped and the error
     * is shown in a dialog rather than thrown.
     */
    @Override
    public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {
           
        try {
          Vector<String> sub_systems_name_v = NarvalXmlModelRepository.getSubSystemsNames();
          _createConsoles_(sub_systems_name_v);
          _removeConsoles_(sub_systems_name_v);
          _setConsolesTabsIcons_();
          _setForgroundSelectedTab_();
          
        } catch (EmptyXmlRepositoryException e) {
          _removeConsoles_(null);
          ErrorsMessageDialog.showApplicationExceptionDialog(this, e);
        }

    }
    
    /**
     * Holds the registered model users; warnsUsers, run from the worker's done, notifies them.
     */
    public ModelManagerSupport modelManagerSupport = new ModelManagerSupport();    
    
    static {        
         // Fills the state-to-icon map once per class load. Icon files are resolved relative to
         // the Resource class, and every key is the lower-case state name that
         // _getSubSystemCurrentState_ returns.
         ht_SubSystemStatesIcons = new Hashtable<String, ImageIcon> () ;  
        
        ht_SubSystemStatesIcons.put("initial",      new ImageIcon(Resource.class.getResource("State_Initial_16.png")));
        ht_SubSystemStatesIcons.put("configured",   new ImageIcon(Resource.class.getResource("State_Configured_16.png")));
        ht_SubSystemStatesIcons.put("loaded",       new ImageIcon(Resource.class.getResource("State_Loaded_16.png")));        
        ht_SubSystemStatesIcons.put("stopped",      new ImageIcon(Resource.class.getResource("State_Stopped_16.png")));
        ht_SubSystemStatesIcons.put("running",      new ImageIcon(Resource.class.getResource("State_Running_16.png")));
        ht_SubSystemStatesIcons.put("paused",       new ImageIcon(Resource.class.getResource("State_Paused_16.png")));
        ht_SubSystemStatesIcons.put("finished",     new ImageIcon(Resource.class.getResource("State_Finished_16.png")));
        ht_SubSystemStatesIcons.put("error", new ImageIcon(Resource.class.getResource("State__Error_16.png")));
    }
       
    /**
    *   ModelManager interface implementation 
    */        

    @Override
    public void addModelUser(ModelUser user) {
        // Registers a user to be told of future model changes through warnsUsers.
        modelManagerSupport.addUser(user);
    }

    @Override
    public void removeModelUser(ModelUser user) {
        // Unregisters a user so it no longer receives model changes.
        modelManagerSupport.removeUser(user);
    }

    /**
     * Starts a new background worker for each change. The lock covers only creating and starting
     * the worker, not the fetch, so several refreshes can be in flight at once. Each one installs
     * its repository in done when it finishes.
     */
    @Override
    synchronized public void updateModel(ModelChangeEvent evt) {
        SwingWorkerNarvalModelChange worker = new SwingWorkerNarvalModelChange(evt);
        worker.execute();
    }

    @Override
    public void warnsUsers(ModelChangeEvent modelChangeEvent) {
        // Passes the change to every registered user through the manager support.
        modelManagerSupport.warnsUsers(modelChangeEvent);
    }
     
    /**
     * Fetches the repository off the Swing thread, then installs it and notifies users in done,
     * which Swing runs on the event thread.
     */
    class SwingWorkerNarvalModelChange extends SwingWorker<NarvalXmlModelRepository, Object> {
        
        /**
         * The event that started this refresh. It selects what doInBackground fetches and is
         * passed on unchanged to warnsUsers.
         */
        private final ModelChangeEvent modelChangeEvent;
        /**
         * Any failure from doInBackground is kept here rather than thrown, so done can rethrow it
         * and choose a dialog by its type.
         */
        private Exception exception = null;
        
        public SwingWorkerNarvalModelChange(ModelChangeEvent event) {
            modelChangeEvent = event;
        }
                
        @Override
        public NarvalXmlModelRepository doInBackground() {
            NarvalXmlModelRepository xml_model_repository = null;
            try {
               if ( modelChangeEvent instanceof NarvalModelChangeEvent) {
                  NarvalModelChangeEvent narvalModelChangeEvent = (NarvalModelChangeEvent)modelChangeEvent;
                  xml_model_repository = NarvalXmlModelRepository.updateSubSystem(narvalModelChangeEvent.getSubSystemName());                          
               } else {
                  xml_model_repository = NarvalXmlModelRepository.factory();
               }
             } catch (XmlResultException e) {
                  exception = e;
             } catch (RemoteException e) {
                  exception = e;
             } catch (WelsaDexException e) {
                  exception = e;
             } catch (Exception e) {
                  exception = e;
             }         
            return xml_model_repository;
        }
     
	/**
	 * Runs on the event thread. Rethrowing the stored exception lets the catch clauses below pick
	 * the matching dialog. On success it installs the repository, warns users and returns early.
	 * Every failure falls through to mark the tree as failed.
	 */
	@Override
        protected void done() {
            try {
                if (exception != null) {
                    throw exception;
                } else {
                    // get can itself throw InterruptedException or ExecutionException, which are
                    // caught below.
                    NarvalXmlModelRepository xml_model_repository = get();                     
                    NarvalXmlModelRepository.setXmlModelRepository(xml_model_repository);
                    warnsUsers(modelChangeEvent);
                    return;
                }
            } catch (RemoteException e) { 
              ErrorsMessageDialog.showConnectionRefusedDialog(WereWolfFrame.this);
            } catch (XmlResultException e ) {
              ErrorsMessageDialog.showXmlResultErrorDialog(WereWolfFrame.this, 
                      "werewolf.ui.NewJFrame.NarvalModelChangeWorker [Catch XmlResultException "+e.getMessage()+" ]") ;                
            } catch (WelsaDexException e) {
              ErrorsMessageDialog.showNarvalWelsaDexErrorDialog (WereWolfFrame.this, e.getMessage()) ;                
            } catch (InterruptedException e) {
              ErrorsMessageDialog.showUnexpectedJavaErrorDialog(WereWolfFrame.this.getMainComponent(),
                   "werewolf.ui.NewJFrame.NarvalModelChangeWorker [Catch InterruptedException]"+" "+e.getMessage()+ " ]") ;
            } catch (ExecutionException e) {        
              ErrorsMessageDialog.showUnexpectedJavaErrorDialog(WereWolfFrame.this.getMainComponent(),
                    "werewolf.ui.NewJFrame.NarvalModelChangeWorker [Catch ExecutionException]"+" "+e.getMessage()+ " ]") ;                     
            } catch (Exception e ) {
              e.printStackTrace();   
              ErrorsMessageDialog.showUnexpectedJavaErrorDialog(WereWolfFrame.this.getMainComponent(), 
                         "werewolf.ui.NewJFrame.NarvalModelChangeWorker [Catch Exception " +e.getMessage()+" ]");
            }        
            // Reached only after one of the catch clauses above, so the tree is marked as failed
            // only when the refresh did not succeed.
            WereWolfFrame.this.narvalTreePanel.setTreeError();
        }
    }

    /**
     * Parent used for unexpected-error dialogs raised from the worker.
     */
    private Component getMainComponent() {
        return jSplitPane_Top;
    }

   /***
    *   narvalTreeNodeSelectionPerformed : La jTree Narval 'informe' cette
    *   implementation que le 'noeud' selectionne a change
    * 
    * @param tree_node the newly selected node
    */
    @Override
    public void narvalTreeNodeSelectionPerformed(NarvalTreeNode tree_node) {
        // Only sub-system nodes move the console selection; other node kinds are handled by the
        // other selection listeners.
        if (EnumNarvalKindElement.SUB_SYSTEM == tree_node.getKindElement()) {
            _selectTabbedConsole_(tree_node);
        }
    }

    /**
     * Auto-update timer listener. Each tick requests a full reload and flips the toggle's icon. A
     * new instance is created each time the toggle is switched on, so state starts at false.
     */
    class LoopAutoUpdate implements ActionListener {
        boolean state = false;

        @Override
        public void actionPerformed(ActionEvent e) {
            WereWolfFrame.werwolFrameSingleInstance.trigForModelChange( ModelChangeEvent.ALL);
            // The assignment flips state and then tests the new value. The first tick sets it to
            // true and shows icon_state_h, the second shows icon_state_v, and so on.
            if (state = !state) {
                jToggleButton_auto_update.setIcon(icon_state_h);
            } else {
             jToggleButton_auto_update.setIcon(icon_state_v);
            }
        }
    }
    
    /*
     *  BlackBox Java editor for main JForm
     */
    
  
    private void initComponents() {

        jToolBar_Top = new JToolBar();
        jButton_reload_model = new JButton();
        jButton_ping = new JButton();
        jToggleButton_auto_update = new JToggleButton();
        jToolBar_Status = new JToolBar();
        jSplitPane_Top = new JSplitPane();
        jTabbedPane_Main = new JTabbedPane();
        jPanel_Consoles = new JPanel();
        jTabbedPane_Consoles = new JTabbedPane();
        jTabbedPane_Infos = new JTabbedPane();
        jTabbedPane_RunParameters = new JTabbedPane();
        subSystemInfos = new SubSystemsInfos();
        jPanel_Wolf = new JPanel();
        jTabbedPane_Wolf = new JTabbedPane();
        shellPanel = new ShellPanel();
        historyPanel = new HistoryPanel();
        jSplitPane_tree = new JSplitPane();
        jScrollPane_infos = new JScrollPane();
        narvalTreeInfos = new NarvalTreeInfos();
        narvalTreePanel = new NarvalTreePanel();
        jMenuBar = new JMenuBar();
        jMenuFile = new JMenu();
        jMenuFileSelectUrl = new JMenuItem();
        jMenuFileNewUrl = new JMenuItem();
        jSeparator_exit = new JSeparator();
        jMenuFileExit = new JMenuItem();
        jMenuWizard = new JMenu();
        jMenuWizardNarvalization = new JMenuItem();
        jMenuHelp = new JMenu();
        jMenuHelpAbout = new JMenuItem();
        jMenuHelpInternalShellCommand = new JMenuItem();

        // Closing the frame ends the whole application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jToolBar_Top.setFloatable(false);
        jToolBar_Top.setRollover(true);
        jButton_reload_model.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/Reload_16.png")));
        jButton_reload_model.setToolTipText("Update and reload the Model");
        
        jButton_reload_model.setFocusable(false);
        jButton_reload_model.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_reload_model.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_reload_model.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton_reload_modelActionPerformed(evt);
            }
        });
        jToolBar_Top.add(jButton_reload_model);

        jButton_ping.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/network.png")));
        jButton_ping.setToolTipText("Ping The Server");
        jButton_ping.setFocusable(false);
        jButton_ping.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_ping.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_ping.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton_pingActionPerformed(evt);
            }
        });
        jToolBar_Top.add(jButton_ping);

        jToggleButton_auto_update.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/reload_auto_16.png")));
        jToggleButton_auto_update.setToolTipText("Auto Update");
        // The auto-update toggle starts disabled.
        jToggleButton_auto_update.setEnabled(false);
        jToggleButton_auto_update.setFocusable(false);
        jToggleButton_auto_update.setHorizontalTextPosition(SwingConstants.CENTER);
        jToggleButton_auto_update.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToggleButton_auto_update.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jToggleButton_auto_updateActionPerformed(evt);
            }
        });
        jToolBar_Top.add(jToggleButton_auto_update);

        jToolBar_Status.setFloatable(false);
        jToolBar_Status.setRollover(true);

        // Gives the tree side 360 pixels initially. A resize weight of 1.0 sends all extra width
        // to the left (tree) component.
        jSplitPane_Top.setDividerLocation(360);
        jSplitPane_Top.setResizeWeight(1.0);
        jSplitPane_Top.setContinuousLayout(true);
        jSplitPane_Top.setDoubleBuffered(true);
        jTabbedPane_Main.setForeground(new Color(30, 90, 170));
        jTabbedPane_Main.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane_Main.setFont(new Font("Dialog", 0, 11));

        jPanel_Consoles.setBackground(new Color(184, 207, 230));

        jTabbedPane_Consoles.setForeground(new Color(30, 90, 170));
        jTabbedPane_Consoles.setFont(new Font("Dialog", 0, 11));
        // A change of console tab drives the run-parameters selection and the styling of both
        // panes.
        jTabbedPane_Consoles.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane_ConsolesStateChanged(evt);
            }
        });

        jTabbedPane_Infos.setForeground(new Color(30, 90, 170));
        jTabbedPane_Infos.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane_Infos.setFont(new Font("Dialog", 0, 11));

        jTabbedPane_RunParameters.setForeground(new Color(30, 90, 170));
        jTabbedPane_RunParameters.setFont(new Font("Dialog", 0, 11));
        jTabbedPane_RunParameters.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane_RunParametersStateChanged(evt);
            }
        });
        // The run-parameters pane is nested as the first tab of the lower Infos pane, next to the
        // Scanning tab.
        jTabbedPane_Infos.addTab("Run Parameters", null, jTabbedPane_RunParameters, "");
        jTabbedPane_Infos.addTab("Scanning", subSystemInfos);

        GroupLayout jPanel_ConsolesLayout = new GroupLayout(jPanel_Consoles);
        jPanel_Consoles.setLayout(jPanel_ConsolesLayout);
        jPanel_ConsolesLayout.setHorizontalGroup(
            jPanel_ConsolesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel_ConsolesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel_ConsolesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane_Consoles, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
                    .addComponent(jTabbedPane_Infos, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Consoles keep a fixed 314-pixel height, while the Infos pane below takes the remaining
        // vertical space.
        jPanel_ConsolesLayout.setVerticalGroup(
            jPanel_ConsolesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel_ConsolesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane_Consoles, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTabbedPane_Infos, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane_Main.addTab("Consoles", jPanel_Consoles);

        jTabbedPane_Wolf.setForeground(new Color(30, 90, 170));
        jTabbedPane_Wolf.setFont(new Font("Dialog", 0, 11));
        jTabbedPane_Wolf.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane_WolfStateChanged(evt);
            }
        });
        // Tab order here fixes the TABBED_PANE_IDX__SHELL and TABBED_PANE_IDX__HISTORY values.
        jTabbedPane_Wolf.addTab("Shell", shellPanel);
        jTabbedPane_Wolf.addTab("History", historyPanel);

        GroupLayout jPanel_WolfLayout = new GroupLayout(jPanel_Wolf);
        jPanel_Wolf.setLayout(jPanel_WolfLayout);
        jPanel_WolfLayout.setHorizontalGroup(
            jPanel_WolfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane_Wolf, GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE)
        );
        jPanel_WolfLayout.setVerticalGroup(
            jPanel_WolfLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane_Wolf, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
        );

        jTabbedPane_Main.addTab("Wolf", jPanel_Wolf);

        jSplitPane_Top.setRightComponent(jTabbedPane_Main);

        // In this vertical split the left component is the top part: the tree sits above the
        // scrolled info panel, starting 450 pixels down. A resize weight of 1.0 gives all extra
        // height to the tree.
        jSplitPane_tree.setDividerLocation(450);
        jSplitPane_tree.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane_tree.setResizeWeight(1.0);

        jScrollPane_infos.setViewportView(narvalTreeInfos);

        jSplitPane_tree.setRightComponent(jScrollPane_infos);
        jSplitPane_tree.setLeftComponent(narvalTreePanel);

        jSplitPane_Top.setLeftComponent(jSplitPane_tree);

        jMenuBar.setForeground(new Color(30, 90, 170));
        jMenuBar.setFont(new Font("Dialog", 1, 11));

        jMenuFile.setForeground(jMenuBar.getForeground());
        jMenuFile.setText("File");
        jMenuFile.setFont(jMenuBar.getFont());

        jMenuFileSelectUrl.setFont(jMenuBar.getFont());
        jMenuFileSelectUrl.setForeground(jMenuBar.getForeground());
        jMenuFileSelectUrl.setText("Select Url...");
        jMenuFileSelectUrl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuFileSelectUrlActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuFileSelectUrl);

        jMenuFileNewUrl.setFont(jMenuBar.getFont());
        jMenuFileNewUrl.setForeground(jMenuBar.getForeground());
        jMenuFileNewUrl.setText("New Url...");
        jMenuFileNewUrl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuFileNewUrlActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuFileNewUrl);
        jMenuFile.add(jSeparator_exit);

        jMenuFileExit.setFont(jMenuBar.getFont());
        jMenuFileExit.setForeground(jMenuBar.getForeground());
        jMenuFileExit.setText("Exit");
        jMenuFileExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuFileExitActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuFileExit);

        jMenuBar.add(jMenuFile);

        jMenuWizard.setForeground(jMenuBar.getForeground());
        jMenuWizard.setText("Wizard");
        jMenuWizard.setFont(jMenuBar.getFont());

        jMenuWizardNarvalization.setFont(jMenuBar.getFont());
        jMenuWizardNarvalization.setForeground(jMenuBar.getForeground());
        jMenuWizardNarvalization.setText("NarvaliZation...");
        jMenuWizardNarvalization.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuWizardNarvalizationActionPerformed(evt);
            }
        });
        jMenuWizard.add(jMenuWizardNarvalization);

        jMenuBar.add(jMenuWizard);

        jMenuHelp.setForeground(jMenuBar.getForeground());
        jMenuHelp.setText("Help");
        jMenuHelp.setFont(jMenuBar.getFont());

        jMenuHelpAbout.setFont(jMenuBar.getFont());
        jMenuHelpAbout.setForeground(jMenuBar.getForeground());
        jMenuHelpAbout.setText("About...");
        jMenuHelpAbout.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuHelpAboutActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuHelpAbout);

        jMenuHelpInternalShellCommand.setFont(jMenuBar.getFont());
        jMenuHelpInternalShellCommand.setForeground(jMenuBar.getForeground());
        jMenuHelpInternalShellCommand.setText("Internal Shell Commands");
        jMenuHelpInternalShellCommand.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuHelpInternalShellCommandActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuHelpInternalShellCommand);

        jMenuBar.add(jMenuHelp);

        setJMenuBar(jMenuBar);

        // The content pane stacks the top tool bar, the main split and the status bar. Only the
        // split stretches vertically; the two bars keep their preferred 29- and 25-pixel heights.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar_Status, GroupLayout.DEFAULT_SIZE, 1050, Short.MAX_VALUE)
            .addComponent(jToolBar_Top, GroupLayout.DEFAULT_SIZE, 1050, Short.MAX_VALUE)
            .addComponent(jSplitPane_Top, GroupLayout.DEFAULT_SIZE, 1050, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar_Top, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPane_Top, GroupLayout.DEFAULT_SIZE, 678, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar_Status, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );       
        // Sizes the frame from the preferred sizes set in the layouts above.
        pack();
    }

    /**
     * Lets the user pick a URL, updates the title from WebService, then asks for a full model
     * reload against it.
     */
    private void jMenuFileSelectUrlActionPerformed(ActionEvent evt) {                                                   
        WebService.getUrl();
        String url = URLDialog.selectUrl(this);
        setFrameTitle(url);
        werwolFrameSingleInstance.trigForModelChange(ModelChangeEvent.ALL);
    }                                                  

    /**
     * Same flow as Select Url, but the URL comes from the entry dialog.
     */
    private void jMenuFileNewUrlActionPerformed(ActionEvent evt) {                                                
        String url = URLDialog.getURL(this, false);
        setFrameTitle(url);
        werwolFrameSingleInstance.trigForModelChange(ModelChangeEvent.ALL);
    }                                               

    private void jMenuFileExitActionPerformed(ActionEvent evt) {                                              
        System.exit(0);
    }                                             

    /**
     * Opens the Narvalization wizard with this frame passed to it.
     */
    private void jMenuWizardNarvalizationActionPerformed(ActionEvent evt) {                                                         
      Narvalization_Wizard narvalization_Wizard = new Narvalization_Wizard(this, this);          
      narvalization_Wizard.start();
    }                                                        

    /**
     * Centers the modal About box over the frame. For example, a 1000x700 frame at (100,50) with a
     * 400x300 dialog places it at ((1000-400)/2+100, (700-300)/2+50) = (400,250).
     */
    private void jMenuHelpAboutActionPerformed(ActionEvent evt) {                                              
        DialogAboutBox dlg = new DialogAboutBox(this);
        // Center the dialog
        Dimension dlgSize  = dlg.getPreferredSize();
        Dimension frmSize  = this.getSize();
        Point     loc      = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                        (frmSize.height - dlgSize.height) / 2 + loc.y);

        dlg.setModal(true);
        dlg.pack();
        dlg.setVisible(true);                   
    }                                             

    /**
     * Shows the not-yet-implemented message instead of a command list.
     */
    private void jMenuHelpInternalShellCommandActionPerformed(ActionEvent evt) {                                                              
         ErrorsMessageDialog.ShowNotYetImplemended(this);
    }                                                             

    /**
     * Requests a full model reload through the same path as the timer and the URL menus.
     */
    private void jButton_reload_modelActionPerformed(ActionEvent evt) {                                                     
        werwolFrameSingleInstance.trigForModelChange(ModelChangeEvent.ALL);
    }                                                    

    /**
     * Pings the current WebService URL and reports the result in a dialog. An unknown host and a
     * malformed URL each get their own message; a false result is reported as unreachable.
     */
    private void jButton_pingActionPerformed(ActionEvent evt) {                                             
        String url = WebService.getUrl();
        
        try {
            if (PingHost.pingURL(url, 5)) { 
                ErrorsMessageDialog.showOKDialog(this, "Ping "+ url +" is OK");
            } else {
                ErrorsMessageDialog.showInvalidUrlDialog(this, " Unreachable Url "+url);
            }
        } catch (UnknownHostException e2) {
            ErrorsMessageDialog.showInvalidUrlDialog(this,url+" IP Address could not be determined ");
        } catch (MalformedURLException e2){
            ErrorsMessageDialog.showInvalidUrlDialog(this,"Malformed URL  "+url);
        }
    }                                            

    /**
     * When selected, it starts a timer that ticks every 8000 ms with no initial delay, so the
     * first reload happens at once. When deselected, it stops and drops the timer and restores the
     * neutral icon. Each switch-on creates a fresh timer and listener.
     */
    private void jToggleButton_auto_updateActionPerformed(ActionEvent evt) {                                                          
        if (jToggleButton_auto_update.isSelected()) {
            int delay = 8000;
            LoopAutoUpdate loopAutoUpdate = new LoopAutoUpdate();          
            autoUptadeTimer = new Timer(delay, loopAutoUpdate);
            autoUptadeTimer.setInitialDelay(0);
            autoUptadeTimer.start();
                        
        } else {
            autoUptadeTimer.stop();
            autoUptadeTimer = null;     
            jToggleButton_auto_update.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/reload_auto_16.png")));
            
        }        
    }                                                    

    /**
     * The run-parameters index must be synced before restyling, because
     * _setForgroundSelectedTab_RunParameters_ enables the tab at the run-parameters pane's own
     * selected index.
     */
    private void jTabbedPane_ConsolesStateChanged(ChangeEvent evt) {                                                  
        _selectTabbedRunParameter_();      
        _setForgroundSelectedTab_();
    }                                                 

    /**
     * Run-parameters selection is driven from the consoles pane, so nothing happens here.
     */
    private void jTabbedPane_RunParametersStateChanged(ChangeEvent evt) {                                                       
    }                                                      

    /**
     * Tells the history panel when it becomes visible or hidden, using the fixed tab indices.
     * Selecting Shell counts as deselecting History.
     */
    private void jTabbedPane_WolfStateChanged(ChangeEvent evt) {                                              
        int idx = jTabbedPane_Wolf.getSelectedIndex();
        if ( TABBED_PANE_IDX__SHELL == idx) {
           historyPanel.hasBeenDeselected();
        } else if ( TABBED_PANE_IDX__HISTORY == idx) {
           historyPanel.hasBeenSelected();
        }
    }                                             

    // Variables declaration - do not modify                     
    private HistoryPanel historyPanel;
    private JButton jButton_ping;
    private JButton jButton_reload_model;
    private JMenuBar jMenuBar;
    private JMenu jMenuFile;
    private JMenuItem jMenuFileExit;
    private JMenuItem jMenuFileNewUrl;
    private JMenuItem jMenuFileSelectUrl;
    private JMenu jMenuHelp;
    private JMenuItem jMenuHelpAbout;
    private JMenuItem jMenuHelpInternalShellCommand;
    private JMenu jMenuWizard;
    private JMenuItem jMenuWizardNarvalization;
    private JPanel jPanel_Consoles;
    private JPanel jPanel_Wolf;
    private JScrollPane jScrollPane_infos;
    private JSeparator jSeparator_exit;
    private JSplitPane jSplitPane_Top;
    private JSplitPane jSplitPane_tree;
    /**
     * Holds only SubSystemConsole tabs; the casts in the icon, title and lookup loops rely on
     * this.
     */
    private JTabbedPane jTabbedPane_Consoles;
    private JTabbedPane jTabbedPane_Infos;
    private JTabbedPane jTabbedPane_Main;
    /**
     * Holds only SubSystemRunParameters tabs, in the same order as jTabbedPane_Consoles, so one
     * index names the same sub-system in both panes.
     */
    private JTabbedPane jTabbedPane_RunParameters;
    private JTabbedPane jTabbedPane_Wolf;
    private JToggleButton jToggleButton_auto_update;
    private JToolBar jToolBar_Status;
    private JToolBar jToolBar_Top;
    private NarvalTreeInfos narvalTreeInfos;
    private NarvalTreePanel narvalTreePanel;
    private ShellPanel shellPanel;
    /**
     * Scanning tab content; it receives node actions from narvalTreePanel.
     */
    private SubSystemsInfos subSystemInfos;
    // End of variables declaration                   

}
