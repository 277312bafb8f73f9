/*
 * Shows the sub-system name, actor name and value list of the argument selected in a Narval tree,
 * and lets the user edit the value of a read-write argument. A tree selection enters through
 * narvalTreeNodeSelectionPerformed, which resets the panel and then fills three header labels, the
 * value list and the access mode. The labels' names and texts then act as the panel's state:
 * modelHasBeenUpdated and the edit field's handler read them back to address the argument.
 * Pressing Enter in the Edit tab starts an ExecuteAction worker, which sends a set command off the
 * event thread and, whatever the outcome, fires a model change event for the sub-system. The
 * reload button fires the same kind of event directly, and both paths need setProxyToModelModifier
 * to have been called first.
 */
package werewolf.ui.form;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.ModelUserSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import welsadex.XmlCommand;
import welsadex.XmlResult;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.EnumAccessMode;
import werewolf.model.EnumNarvalKindElement;
import werewolf.model.NarvalModelChangeEvent;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.ErrorsMessageDialog;
import werewolf.ui.NarvalTreeNode;
import werewolf.ui.NarvalTreeNodeSelectionListener;

/**
 * Swing panel with three roles: it listens for tree node selections, it modifies the model by
 * sending change events, and it uses the model by receiving update notifications. Each model role
 * is backed by its own support object, declared further down.
 */
public class NarvalTreeInfos_SAVE extends javax.swing.JPanel 
                                  implements NarvalTreeNodeSelectionListener, 
                                             ami.tools.model.ModelModifier,
                                             ami.tools.model.ModelUser {

	/**
     * Creates new form NarvalTreeInfos_SAVE 
	 *
     */
    public NarvalTreeInfos_SAVE() {
        // initComponents must run before any other method, because every handler dereferences the
        // components it creates.
        initComponents();
    }
    
    
    /** Members attributes */
    
    private static final int TABBED_PANE_SHOW_VALUE = 0;
    /**
     * Tab indexes follow the order in which initComponents calls addTab: Values is added first
     * (index 0) and Edit second (index 1).
     */
    private static final int TABBED_PANE_EDIT_VALUE = 1;
    
    /**
     * Access mode of the displayed argument. It is _INVALID_ whenever nothing is shown, which
     * keeps the Edit tab disabled.
     */
    private EnumAccessMode argumentAccessMode = EnumAccessMode._INVALID_;
    /**
     * Values currently shown in the list, kept so that switching back to the Values tab can
     * restore them.
     */
    private Vector<String> argValuesVector = new Vector<String>(); 
    /**
     * True until an argument node fills the panel, and true again after every reset;
     * modelHasBeenUpdated does nothing while it is true.
     */
    private boolean infosHaveNeverBeenUpdated = true;
    /**
     * Value picked from the list in READ_WRITE mode, shown as the old value on the Edit tab; null
     * otherwise.
     */
    private String argumentValue = null;

    
    /**
     * Returns the panel to its no-selection state: it clears the stored argument data, empties the
     * list, disables reload and Edit, and writes the select-an-argument prompt into the header.
     * Setting infosHaveNeverBeenUpdated back to true makes modelHasBeenUpdated ignore model events
     * until another argument node is shown.
     */
    private void resetInfos() {
    	
    	infosHaveNeverBeenUpdated = true;
    	
    	argumentAccessMode = EnumAccessMode._INVALID_;
    	argValuesVector = new Vector<String>(); 
    	argumentValue = null;
    	
    	// The fresh empty vector is pushed to the list so that old values do not stay visible.
    	jList_values.setListData(argValuesVector);
    	
    	jButton_reload_model.setEnabled(false);

    	// If the Edit tab was showing, selecting the Values tab fires
    	// jTabbedPane_infoStateChanged, which disables Edit and reloads the now empty list.
    	jTabbedPane_info.setSelectedIndex(TABBED_PANE_SHOW_VALUE);
        jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, false);
    	jTabbedPane_info.setIconAt(TABBED_PANE_SHOW_VALUE,
    			new ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png")));
        
        // A null name means no kind is recorded on the header. The update methods store a kind
        // label in these names, and later handlers read it back.
        jLabel_info_name_sub_system.setName(null);
        jLabel_info_name_sub_system.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/Error_16x16.png")));
        jLabel_info_name_sub_system.setText("Select an argument in the Tree !");
        jLabel_info_name_sub_system.setToolTipText("Select an argument in the Tree !");
        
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
     * Resets first, so a null node, or any node that is not a sub-system or actor argument, leaves
     * the panel in its prompt state with infosHaveNeverBeenUpdated still true. Only the two
     * argument kinds fill the panel and clear that flag.
     */
    private void updateInfos(NarvalTreeNode tree_node) {

    	resetInfos();
    	
        if (tree_node == null) return;
        
        EnumNarvalKindElement narvalKindElement = tree_node.getKindElement();
        
        switch (narvalKindElement) {
        
        	case SUB_SYSTEM_ARG :
        		updateInfosSubsystemArg(tree_node.getSubSystemName(),
                                        tree_node.getArgName(),
                                        tree_node.getArgValue(),
                                        tree_node.getArgAccessMode());
        		break;
        		
        	case ACTOR_ARG :
                updateInfosActorArg(tree_node.getSubSystemName(),
                                        tree_node.getActorName(),
                                        tree_node.getArgName(),
                                        tree_node.getArgValue(),
                                        tree_node.getArgAccessMode());
        		break;
        	// Returning here skips the flag update, so model events stay ignored for nodes of
        	// other kinds.
        	default:
        		return;
        }
        
        infosHaveNeverBeenUpdated = false;
    }

    
    
/**
 * Fills the header for a sub-system argument: the top label gets the sub-system name and the
 * middle label the argument name. The middle label's name is set to the SUB_SYSTEM_ARG label,
 * which is how later handlers tell this case from an actor argument. The third label is blanked
 * and disabled, the raw value is split into the list, and the access mode decides the Values tab
 * icon.
 */
private void updateInfosSubsystemArg(String sub_system_name, 
            String arg_name, 
            String arg_value, 
            EnumAccessMode accessMode) {

        // Reload becomes available only once a real argument is shown; resetInfos disables it
        // again.
        jButton_reload_model.setEnabled(true);
    	
        jLabel_info_name_sub_system.setName(EnumNarvalKindElement.SUB_SYSTEM.getLabel());
        jLabel_info_name_sub_system.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/subsystem.png")));
        jLabel_info_name_sub_system.setText(sub_system_name);
        jLabel_info_name_sub_system.setToolTipText("Sub System Name");

        jLabel_info_name_actor_or_sub_system_arg.setName(EnumNarvalKindElement.SUB_SYSTEM_ARG.getLabel());
        jLabel_info_name_actor_or_sub_system_arg.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/sub_system_arg_leaf.png")));
        jLabel_info_name_actor_or_sub_system_arg.setText(arg_name);
        jLabel_info_name_actor_or_sub_system_arg.setEnabled(true);
        jLabel_info_name_actor_or_sub_system_arg.setToolTipText("Sub System Argument Name");
       
        jLabel_info_name_actor_arg.setName("");
        jLabel_info_name_actor_arg.setIcon(null);
        jLabel_info_name_actor_arg.setText("");
        jLabel_info_name_actor_arg.setEnabled(false);
        jLabel_info_name_actor_arg.setToolTipText(null);

        // The vector is kept in argValuesVector so that the Values tab can restore the list later.
        argValuesVector = getArgValues(arg_value);
        jList_values.setListData(argValuesVector);
        
        argumentAccessMode = accessMode;
        
        setIconTabbedPaneValues(argumentAccessMode);
        
}

    
    /**
     * Fills the header for an actor argument: the sub-system name on top, the actor name in the
     * middle label (named with the ACTOR label) and the argument name in the third label (named
     * with the ACTOR_ARG label). modelHasBeenUpdated and the edit handler read these three texts
     * back to address the argument.
     */
    private void updateInfosActorArg(String sub_system_name, 
                                     String actor_name, 
                                     String arg_name, 
                                     String arg_value, 
                                     EnumAccessMode accessMode) {

    	jButton_reload_model.setEnabled(true);
    	
        jLabel_info_name_sub_system.setName(EnumNarvalKindElement.SUB_SYSTEM.getLabel());
        jLabel_info_name_sub_system.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/subsystem.png")));
        jLabel_info_name_sub_system.setText(sub_system_name);
        jLabel_info_name_sub_system.setToolTipText("Sub System Name");

        jLabel_info_name_actor_or_sub_system_arg.setName(EnumNarvalKindElement.ACTOR.getLabel());
        jLabel_info_name_actor_or_sub_system_arg.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/actor.png")));
        jLabel_info_name_actor_or_sub_system_arg.setText(actor_name);
        jLabel_info_name_actor_or_sub_system_arg.setEnabled(true);
        jLabel_info_name_actor_or_sub_system_arg.setToolTipText("Actor Name");
        
        jLabel_info_name_actor_arg.setName(EnumNarvalKindElement.ACTOR_ARG.getLabel());
        jLabel_info_name_actor_arg.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/actor_arg_leaf.png")));
        jLabel_info_name_actor_arg.setText(arg_name);
        jLabel_info_name_actor_arg.setEnabled(true);
        jLabel_info_name_actor_arg.setToolTipText("Actor Argument Name");

        argValuesVector = getArgValues(arg_value);
        jList_values.setListData(argValuesVector);
        
        // jList_valuesValueChanged checks the access mode stored here before enabling the Edit
        // tab.
        argumentAccessMode = accessMode;

        setIconTabbedPaneValues(argumentAccessMode);
        
    }

    
    /**
     * Only READ_WRITE puts the pink edit icon on the Values tab. Every other mode, _INVALID_
     * included, gets the info icon, so the icon shows whether selecting a value will allow
     * editing.
     */
    private void setIconTabbedPaneValues(EnumAccessMode argumentAccessMode) {
        switch (argumentAccessMode) {
	        case READ_WRITE :
	        	jTabbedPane_info.setIconAt(
	        			TABBED_PANE_SHOW_VALUE,
	        			new ImageIcon(getClass().getResource("/werewolf/ressource/Action_edit_pink_16x16.png")));
	        	break;
	            
	        default :
	        	jTabbedPane_info.setIconAt(
	        			TABBED_PANE_SHOW_VALUE,
	        			new ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png")));
	        } 
    }
	
	
    
    /**
     * Splits a raw argument value on semicolons and spaces, dropping the delimiters and any empty
     * pieces. For example "a; b;;c" gives [a, b, c], and a string made only of delimiters gives an
     * empty vector.
     */
    private Vector<String> getArgValues(String values) {
    	Vector<String> vector_values = new Vector<String>();
    	StringTokenizer st = new StringTokenizer(values, "; ", false);
    	while (st.hasMoreTokens()) vector_values.add(st.nextToken());
    	return vector_values;
    }
    
	/**
	 * Builds the change event from the sub-system name in the top label. The reload button that
	 * calls this is enabled only while an argument is displayed, so the label then holds a real
	 * name.
	 */
	private void reloadModel() {
       // Send an update for the model
       NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(jLabel_info_name_sub_system.getText());
       trigForModelChange(narvalModelChangeEvent);
    }
    
	
	/*
	 * --------------------------------------------------------------------------------------------
	 *                             Implements the Interface ModelModifier
	 * --------------------------------------------------------------------------------------------
	 */
	private ModelModifierSupport  modelModifierSupport = new ModelModifierSupport("Tree Panel Infos");

	/**
	 * Must be called before reloadModel or ExecuteAction send events; until then
	 * trigForModelChange only logs the support's uninitialized exception.
	 */
	@Override
	public void setProxyToModelModifier(ModelManager manager) {
		modelModifierSupport.setProxy(manager);
	}

	@Override
	public void trigForModelChange(ModelChangeEvent modelChangeEvent) {
		// A missing proxy is logged at SEVERE and the event is dropped rather than thrown, so the
		// UI handlers that call this never see the exception.
		try {
			modelModifierSupport.triggTheModelManager(modelChangeEvent);
		} catch (UninitializedModelModifierSupportException ex) {
			Logger.getLogger(NarvalTreeInfos_SAVE.class.getName()).log(Level.SEVERE, null, ex);
		}
	}	
    
	
	/*
	 * --------------------------------------------------------------------------------------------
	 *                         Implements the Interface ModelUser
	 * --------------------------------------------------------------------------------------------
	 */
	private ModelUserSupport  modelUserSupport = new ModelUserSupport(this);
	
	/**
	 * Hands the manager to the user support, which was built with this panel as the user it
	 * represents.
	 */
	@Override
	public void setProxyToModelUser(ModelManager model_manager) {
		modelUserSupport.setProxy(model_manager);
	}

	/**
	 * Delegates unregistering to the user support object.
	 */
	@Override
	public void removeMeFromUsersList() {
		modelUserSupport.removeUser();		
	}

	
	/**
	 * Reloads the values of the displayed argument from the repository.
	 */
	@Override
	public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {
		
		// Nothing is displayed yet, or the panel was reset, so there is no argument to refetch.
		if (infosHaveNeverBeenUpdated) return;
		
		// Recovers the argument's kind from the name the update methods stored on the middle
		// label. ACTOR means an actor argument addressed by all three label texts; SUB_SYSTEM_ARG
		// means a sub-system argument addressed by the top two.
		EnumNarvalKindElement narvalKindElement = EnumNarvalKindElement.factory(jLabel_info_name_actor_or_sub_system_arg.getName());

		try {
			if (narvalKindElement == EnumNarvalKindElement.ACTOR) {
				argValuesVector = NarvalXmlModelRepository.getActorArgumentValues(jLabel_info_name_sub_system.getText(), 
	                    jLabel_info_name_actor_or_sub_system_arg.getText(), 
	                    jLabel_info_name_actor_arg.getText());
			} else if (narvalKindElement == EnumNarvalKindElement.SUB_SYSTEM_ARG) {
				argValuesVector = NarvalXmlModelRepository.getSubSystemArgumentValues(jLabel_info_name_sub_system.getText(), 
                        jLabel_info_name_actor_or_sub_system_arg.getText());
			} else {
				// An unrecognized kind falls through to the same null handling as an empty
				// repository.
				argValuesVector = null;
			}
		} catch (EmptyXmlRepositoryException ex) {
			argValuesVector = null;
		}
		
		// No values could be fetched, so the panel resets to its prompt state. This also sets
		// infosHaveNeverBeenUpdated, so further model events are ignored until a new node is
		// selected.
		if (argValuesVector == null) {
        	argValuesVector = new Vector<String>();
        	resetInfos();
		}
		
        // Replacing the list data clears its selection, and switching to the Values tab leaves any
        // half-finished edit.
        jList_values.setListData(argValuesVector);
        
        jTabbedPane_info.setSelectedIndex(TABBED_PANE_SHOW_VALUE);
		
	}

	
	/**
	 * Entry point for tree selections; all the display logic is in updateInfos.
	 */
	@Override
	public void narvalTreeNodeSelectionPerformed(NarvalTreeNode tree_node) {
		updateInfos(tree_node);
	}

	
	
//----------------------------------------------------------------------------
	
	   class ExecuteAction extends SwingWorker<XmlResult, Object> {

			/**
			 * Command chosen by the constructor according to which names are non-null. It is null
			 * when neither an actor argument nor a sub-system argument was named.
			 */
			private final XmlCommand 	commandXml;

			private final String 		argValue;

			private final String 		subSystemName;
			private final String 		subSystemArgName;

			private final String 		actorName;
			private final String 		actorArgName;
			
			/**
			 * Holds a RemoteException or XmlResultException caught on the worker thread, so done()
			 * can rethrow it on the event thread and map it to a dialog.
			 */
			private Exception 			exception = null;
			
			/**
			 * The edit handler passes either the actor name and actor argument name with a null
			 * sub-system argument name, or the reverse. The actor pair is tested first, so if both
			 * were given the actor form of the set command would be built.
			 */
			public ExecuteAction(String sub_system_name, 
                    String sub_system_arg_name,
					String actor_name, 
					String actor_arg_name, 
					String arg_value) {

	            this.subSystemName 	 = sub_system_name;
	            this.subSystemArgName = sub_system_arg_name;

	            this.actorName 		 = actor_name;
				this.actorArgName  = actor_arg_name;
				
				this.argValue	   = arg_value;

				if ((this.actorName != null) && (this.actorArgName != null)) {
					// Actor form: a set command addressed by argument, value, sub-system and
					// actor.
					this.commandXml = new XmlCommand("set",
											 		  actor_arg_name,
													  arg_value,
													  sub_system_name,
													  actor_name);
					
				} else if (this.subSystemArgName != null) {
                       // Sub-system form: the same command without an actor.
                       this.commandXml = new XmlCommand("set",
                                                        sub_system_arg_name,
                                                        arg_value,
                                                        sub_system_name);
				} else {
					this.commandXml = null;
				}					
			}

			/**
			 * Runs on a SwingWorker background thread, so the remote call does not block the UI.
			 * Failures are stored rather than thrown, and the null result left behind is never
			 * used, because done() throws the stored exception first.
			 */
			@Override
			public XmlResult doInBackground() {
				
				XmlResult xml_result = null;

				try {
					String cmd_result = this.commandXml.execute();
					xml_result = new XmlResult(cmd_result);
				} catch (RemoteException e) {
					exception = e;
				} catch (XmlResultException e) {
					exception = e;
				}

				return xml_result;
			}

			/**
			 * Runs on the event dispatch thread after doInBackground finishes. Every failure,
			 * including a reply that reports an error, is turned into an exception so that one
			 * catch ladder picks the dialog. The specific catches must stay before catch
			 * Exception, which handles everything else.
			 */
			@Override
			protected void done() {

				try {
					if (exception != null) throw exception;

					// get() rethrows any unchecked failure from doInBackground wrapped in an
					// ExecutionException.
					XmlResult xml_result = get();

					// A reply that parses but reports an error is wrapped together with the
					// beautified command, so the dialog shows what was sent.
					if (xml_result.isError()) {
						String err_msg = xml_result.getErrorMessage();
						throw new WelsaDexException("werewolf.ui.SubSystemConsoles.ExecuteAction\nThe Narval WelsaDex command : "
								+ "\n" + commandXml.beautifyXmlCommand() + "\n return this error message:\n "
								+ err_msg);
					}

				} catch (RemoteException e) {

					ErrorsMessageDialog.showConnectionRefusedDialog(NarvalTreeInfos_SAVE.this);

				} catch (XmlResultException e) {

					ErrorsMessageDialog.showXmlResultErrorDialog(NarvalTreeInfos_SAVE.this, 
							"werewolf.ui.SubSystemConsoles.ExecuteAction");

				} catch (WelsaDexException e) {

					ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(NarvalTreeInfos_SAVE.this, e.getMessage());

				} catch (InterruptedException e) {

					ErrorsMessageDialog.showUnexpectedJavaErrorDialog(NarvalTreeInfos_SAVE.this, 
							"werewolf.ui.NarvalTreeInfos.ExecuteAction [catch InterruptedException] " 
							+ e.getMessage());

				} catch (ExecutionException e) {

					ErrorsMessageDialog.showUnexpectedJavaErrorDialog(NarvalTreeInfos_SAVE.this, 
							"werewolf.ui.NarvalTreeInfos.ExecuteAction [catch ExecutionException] " 
							+ e.getMessage());

				} catch (Exception e) {

					ErrorsMessageDialog.showUnexpectedJavaErrorDialog(NarvalTreeInfos_SAVE.this, 
							"werewolf.ui.NarvalTreeInfos.ExecuteAction [catch Exception] " + e.getMessage());
				}

				// Send an update for the model
				NarvalModelChangeEvent narvalModelChangeEvent = new NarvalModelChangeEvent(this.subSystemName);
				// Sent after every outcome, whether or not the command succeeded, so model users
				// are told to refresh this sub-system either way.
				trigForModelChange(narvalModelChangeEvent);
			}
		}
	
	
	
	
	// ==========
	// LIST CELL RENDERER
	// ==========
	class AccessModeListCellRenderer extends DefaultListCellRenderer {   
		private Hashtable iconTable = new Hashtable();
	   /**
	    * Keeps the default look produced by DefaultListCellRenderer. For String values, each
	    * render call also prints the cell's selection and focus state and its text to standard
	    * output.
	    */
	   @Override
	   public Component getListCellRendererComponent(JList list, Object value,
	         int index, boolean isSelected, boolean hasFocus) {
	      // Get super's rendered component.
		   JLabel label = (JLabel) super.getListCellRendererComponent(
	            list, value, index, isSelected, hasFocus);
	      if (value instanceof String) {
	            System.out.print(" is Selected " + isSelected);
	            System.out.print(" has Focus " + hasFocus);
	            System.out.println(" getListCellRendererComponent : " + (String)value );
	      }
	      return label;
	   }
	}	
	
	
	/**
	 * Builds the panel: a header in the north holds the reload button beside three stacked labels.
	 * A tabbed pane in the centre has a Values tab listing the argument's values and an Edit tab
	 * with the old-value label and an input field. Each listener forwards to a private handler
	 * below.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

        jPanel_head_info = new javax.swing.JPanel();
        jPanel_head_buton = new javax.swing.JPanel();
        jButton_reload_model = new javax.swing.JButton();
        jLabel_info_name_sub_system = new javax.swing.JLabel();
        jLabel_info_name_actor_or_sub_system_arg = new javax.swing.JLabel();
        jLabel_info_name_actor_arg = new javax.swing.JLabel();
        jPanel_edit_info = new javax.swing.JPanel();
        jTabbedPane_info = new javax.swing.JTabbedPane();
        jPanel_tabb_values = new javax.swing.JPanel();
        jScrollPane_values = new javax.swing.JScrollPane();
        jList_values = new javax.swing.JList<>();
        jPanel_tabb_edit = new javax.swing.JPanel();
        jLabel_arg_old_value = new javax.swing.JLabel();
        jFormattedTextField_arg_value = new javax.swing.JFormattedTextField();

        setBackground(new java.awt.Color(184, 207, 230));
        setLayout(new java.awt.BorderLayout());

        jPanel_head_info.setBackground(getBackground());
        jPanel_head_info.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jPanel_head_buton.setBackground(getBackground());

        jButton_reload_model.setIcon(new javax.swing.ImageIcon(getClass().getResource("/werewolf/ressource/Reload_16.png"))); // NOI18N
        jButton_reload_model.setToolTipText("Update Argument  Values");
        // Stays disabled until an argument is shown.
        jButton_reload_model.setEnabled(false);
        jButton_reload_model.setFocusable(false);
        jButton_reload_model.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_reload_model.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_reload_model.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_reload_modelActionPerformed(evt);
            }
        });

        GroupLayout jPanel_head_butonLayout = new GroupLayout(jPanel_head_buton);
        jPanel_head_buton.setLayout(jPanel_head_butonLayout);
        jPanel_head_butonLayout.setHorizontalGroup(
            jPanel_head_butonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 52, Short.MAX_VALUE)
            .addGroup(jPanel_head_butonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_head_butonLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jButton_reload_model, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
        jPanel_head_butonLayout.setVerticalGroup(
            jPanel_head_butonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 68, Short.MAX_VALUE)
            .addGroup(jPanel_head_butonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_head_butonLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jButton_reload_model)
                    .addContainerGap(30, Short.MAX_VALUE))
            )
        );

        jLabel_info_name_sub_system.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel_info_name_sub_system.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_info_name_sub_system.setIcon(new javax.swing.ImageIcon(getClass().getResource("/werewolf/ressource/Error_16x16.png"))); // NOI18N
        jLabel_info_name_sub_system.setText("Select an argument in the Tree !");

        jLabel_info_name_actor_or_sub_system_arg.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel_info_name_actor_or_sub_system_arg.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_info_name_actor_or_sub_system_arg.setText(" ");
        jLabel_info_name_actor_or_sub_system_arg.setEnabled(false);

        jLabel_info_name_actor_arg.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel_info_name_actor_arg.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_info_name_actor_arg.setText(" ");
        jLabel_info_name_actor_arg.setEnabled(false);

        GroupLayout jPanel_head_infoLayout = new GroupLayout(jPanel_head_info);
        jPanel_head_info.setLayout(jPanel_head_infoLayout);
        jPanel_head_infoLayout.setHorizontalGroup(
            jPanel_head_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_head_infoLayout.createSequentialGroup()
                .addComponent(jPanel_head_buton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel_head_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel_info_name_actor_or_sub_system_arg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel_info_name_actor_arg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel_info_name_sub_system, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(17, Short.MAX_VALUE))
        );
        jPanel_head_infoLayout.setVerticalGroup(
            jPanel_head_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_head_infoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel_head_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel_head_buton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel_head_infoLayout.createSequentialGroup()
                        .addComponent(jLabel_info_name_sub_system, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel_info_name_actor_or_sub_system_arg)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel_info_name_actor_arg)))
                .addContainerGap())
        );

        add(jPanel_head_info, java.awt.BorderLayout.NORTH);

        jPanel_edit_info.setBackground(getBackground());

        jTabbedPane_info.setBackground(getBackground());
        jTabbedPane_info.setForeground(new java.awt.Color(30, 90, 170));
        // Tabs sit below their content.
        jTabbedPane_info.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane_info.setFont(new java.awt.Font("Dialog", 0, 11));
        // This listener is registered before any tab is added, so adding the first tab already
        // fires it. jTabbedPane_infoStateChanged ignores events until both tabs exist.
        jTabbedPane_info.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane_infoStateChanged(evt);
            }
        });

        jPanel_tabb_values.setBackground(getBackground());

        // With single selection, getSelectedValue is the one value the Edit tab will show as the
        // old value.
        jList_values.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList_values.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jList_valuesValueChanged(evt);
            }
        });
        jScrollPane_values.setViewportView(jList_values);

        GroupLayout jPanel_tabb_valuesLayout = new GroupLayout(jPanel_tabb_values);
        jPanel_tabb_values.setLayout(jPanel_tabb_valuesLayout);
        jPanel_tabb_valuesLayout.setHorizontalGroup(
            jPanel_tabb_valuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_tabb_valuesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane_values, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel_tabb_valuesLayout.setVerticalGroup(
            jPanel_tabb_valuesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_tabb_valuesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane_values, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so it takes index 0 (TABBED_PANE_SHOW_VALUE).
        jTabbedPane_info.addTab("Values", new javax.swing.ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png")), jPanel_tabb_values); // NOI18N

        jPanel_tabb_edit.setBackground(getBackground());
        jPanel_tabb_edit.setEnabled(false);

        jLabel_arg_old_value.setForeground(new java.awt.Color(30, 90, 170));
        jLabel_arg_old_value.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_arg_old_value.setIcon(new javax.swing.ImageIcon(getClass().getResource("/werewolf/ressource/Action_info_16x16.png"))); // NOI18N
        jLabel_arg_old_value.setText(" ");
        jLabel_arg_old_value.setToolTipText("Argument Old Value");

        // Pressing Enter in this field sends the typed value as a set command.
        jFormattedTextField_arg_value.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormattedTextField_arg_valueActionPerformed(evt);
            }
        });

        GroupLayout jPanel_tabb_editLayout = new GroupLayout(jPanel_tabb_edit);
        jPanel_tabb_edit.setLayout(jPanel_tabb_editLayout);
        jPanel_tabb_editLayout.setHorizontalGroup(
            jPanel_tabb_editLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_tabb_editLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel_tabb_editLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel_arg_old_value, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                    .addComponent(jFormattedTextField_arg_value, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel_tabb_editLayout.setVerticalGroup(
            jPanel_tabb_editLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_tabb_editLayout.createSequentialGroup()
                .addComponent(jLabel_arg_old_value)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jFormattedTextField_arg_value, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Added second, so it takes index 1 (TABBED_PANE_EDIT_VALUE); it stays disabled until a
        // read-write value is selected.
        jTabbedPane_info.addTab("Edit", new javax.swing.ImageIcon(getClass().getResource("/werewolf/ressource/Action_edit_red_16x16.png")), jPanel_tabb_edit); // NOI18N
        jTabbedPane_info.setEnabledAt(1, false);

        GroupLayout jPanel_edit_infoLayout = new GroupLayout(jPanel_edit_info);
        jPanel_edit_info.setLayout(jPanel_edit_infoLayout);
        jPanel_edit_infoLayout.setHorizontalGroup(
            jPanel_edit_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 343, Short.MAX_VALUE)
            .addGroup(jPanel_edit_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_edit_infoLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jTabbedPane_info, GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
            )
        );
        jPanel_edit_infoLayout.setVerticalGroup(
            jPanel_edit_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 92, Short.MAX_VALUE)
            .addGroup(jPanel_edit_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_edit_infoLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jTabbedPane_info)
                    .addGap(0, 0, 0))
            )
        );

        add(jPanel_edit_info, java.awt.BorderLayout.CENTER);
    }

    /**
     * The reload button does not read the repository itself; it only sends a change event for the
     * shown sub-system.
     */
    private void jButton_reload_modelActionPerformed(java.awt.event.ActionEvent evt) {
    	reloadModel();
    }

    /**
     * Ignores events while the user is still dragging the selection. In READ_WRITE mode the
     * selected value is stored and Edit is enabled; a cleared selection, as after setListData,
     * stores null and leaves Edit as it was. Any other mode clears the stored value and keeps Edit
     * disabled.
     */
    private void jList_valuesValueChanged(javax.swing.event.ListSelectionEvent evt) {

        if (!evt.getValueIsAdjusting()) {
	        // The mode is rebuilt from its own mode code through EnumAccessMode.factory before the
	        // switch tests it.
	        switch (EnumAccessMode.factory(argumentAccessMode.getMode())) {
	            
	        	case READ_WRITE :
			        argumentValue = (String)jList_values.getSelectedValue();
			        if (argumentValue != null) {
			            jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, true);
			        }
	                break;
	            default :
	            	argumentValue = null;
	                jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, false);
	            }
        }
    }

    /**
     * The count check skips the event that addTab fires in initComponents before the Edit tab
     * exists.
     */
    private void jTabbedPane_infoStateChanged(javax.swing.event.ChangeEvent evt) {

        if (jTabbedPane_info.getComponentCount() == 2) {
            int idx = jTabbedPane_info.getSelectedIndex();
            if (TABBED_PANE_EDIT_VALUE == idx) {
                // Entering Edit shows the chosen value as the old value and empties the input
                // field.
                jLabel_arg_old_value.setText(argumentValue);
                jFormattedTextField_arg_value.setText("");
             } else if (TABBED_PANE_SHOW_VALUE == idx) {
                    // Returning to Values disables Edit again and reloads the stored values.
                    // Replacing the list data clears the selection, so the user must pick a value
                    // again before editing.
                    jTabbedPane_info.setEnabledAt(TABBED_PANE_EDIT_VALUE, false);
                    jList_values.setListData(argValuesVector);
             }
        }
           
    }

    /**
     * Builds the target from the header labels: the middle label's stored kind picks the actor or
     * sub-system form. The name arguments not needed are passed as null, matching the choice the
     * ExecuteAction constructor makes; for any other kind nothing is sent.
     */
    private void jFormattedTextField_arg_valueActionPerformed(java.awt.event.ActionEvent evt) {

        String sub_system_name = jLabel_info_name_sub_system.getText();
        String arg_value = jFormattedTextField_arg_value.getText();

        EnumNarvalKindElement narvalKindElement = EnumNarvalKindElement.factory(jLabel_info_name_actor_or_sub_system_arg.getName());

        if (narvalKindElement == EnumNarvalKindElement.ACTOR ) {
            String actor_name = jLabel_info_name_actor_or_sub_system_arg.getText();
            String actor_arg_name = jLabel_info_name_actor_arg.getText();

            ExecuteAction execute_action = new ExecuteAction(sub_system_name, null,
                actor_name, actor_arg_name, arg_value);
            // execute() returns at once; the result is handled later in ExecuteAction.done on the
            // event thread.
            execute_action.execute();
        } else if (narvalKindElement == EnumNarvalKindElement.SUB_SYSTEM_ARG) {
            String sub_system_arg_name = jLabel_info_name_actor_or_sub_system_arg.getText();
            ExecuteAction execute_action = new ExecuteAction(sub_system_name, sub_system_arg_name, null, null, arg_value);
            execute_action.execute();
        }
    }

                // Variables declaration - do not modify
    private javax.swing.JButton jButton_reload_model;
    private javax.swing.JFormattedTextField jFormattedTextField_arg_value;
    /**
     * Shows argumentValue when the Edit tab is entered.
     */
    private javax.swing.JLabel jLabel_arg_old_value;
    private javax.swing.JLabel jLabel_info_name_actor_arg;
    /**
     * Its name holds the kind label (ACTOR or SUB_SYSTEM_ARG) and its text holds the actor or
     * argument name; both are read back as panel state.
     */
    private javax.swing.JLabel jLabel_info_name_actor_or_sub_system_arg;
    private javax.swing.JLabel jLabel_info_name_sub_system;
    /**
     * A raw JList, so selected values come back as Object and are cast to String.
     */
    private javax.swing.JList jList_values;
    private javax.swing.JPanel jPanel_edit_info;
    private javax.swing.JPanel jPanel_head_buton;
    private javax.swing.JPanel jPanel_head_info;
    private javax.swing.JPanel jPanel_tabb_edit;
    private javax.swing.JPanel jPanel_tabb_values;
    private javax.swing.JScrollPane jScrollPane_values;
    private javax.swing.JTabbedPane jTabbedPane_info;
	   
}
