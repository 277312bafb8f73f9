/*
 * Provides a wizard page where the user either picks an existing sub-system name from a list
 * loaded from NarvalXmlModelRepository or launches a sub-wizard that creates a new one. A picked
 * name is accepted only when its "state" argument equals "initial", ignoring case. Only then is it
 * stored as acquired data under SUB_SYSTEM_NAME__DATA_KEY; otherwise that entry is removed and a
 * warning goes on the status line. A checkbox switches between pick mode and launch mode, and the
 * Launch button runs SubSystemLaunch_SubWizard. modelHasBeenModified reloads the list and adopts
 * the name the sub-wizard reports.
 */
package werewolf.ui.wizard;

import ami.tools.wizard.WizardManager;
import ami.tools.wizard.WizardPagePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ressource.Resource;
import werewolf.ui.ErrorsMessageDialog;

/**
 * Select a sub-system name to handle, or launch a sub-wizard to create a new sub-system
 *
 */
public class Narvalization_SelectSubSystem_PageWizard extends WizardPagePanel {

    /**
     * This label is handed to setWizardStepLabel in the constructor.
     */
    private final static String LABEL_STEP = "Sub System Name";
    private final static String STATUS_OK = "";
    
    /**
     * This holds the last non-null name passed to setSubSystemName, even one that failed the state
     * check. Unticking the checkbox uses it to re-validate and restore the earlier choice.
     */
    private String selected_subsystem_name = null;
    
    // ---------------------------------------------------------------------------
    // Data Keys
    // ---------------------------------------------------------------------------
    public static final int  DEPOSITORY_DATAS_NUMBER  = 1;
    /**
     * This is the only key the page adds or removes as acquired data, and the value is only added
     * for a name in the initial state. DEPOSITORY_DATAS_NUMBER goes to the base-class constructor.
     */
    public static final String SUB_SYSTEM_NAME__DATA_KEY = "sub_system_name";

    // ----------------------------------------------------------------------------
    // Sub Wizard
    // ----------------------------------------------------------------------------
    private SubSystemLaunch_SubWizard newSubsystem_Launch_SubWizard = null;
    // ---------------------------------------------------------------------------
    // Java Swing  Gui Components
    // ---------------------------------------------------------------------------
    private JButton jButton_launch_new_subsystem;
    /**
     * When ticked, the page is in launch mode: list clicks are ignored and the Launch button is
     * enabled.
     */
    private JCheckBox jCheckBox_you_can_launch;
    private JLabel jLabel_launch_icon_status;
    private JLabel jLabel_launch_new_subsystem;
    private JLabel jLabel_name_icon_status;
    private JLabel jLabel_subsystem_name;
    private JLabel jLabel_subtitle;
    private JLabel jLabel_title;
    private JLabel jLabel_warning;
    private JLabel jLabel_you_can;
    private JList jList_subsystem_names;
    private JPanel jPanel_subsystem_name;
    private JPanel jPanel_title;
    private JScrollPane jScrollPane_subsystem_names;
    
    public Narvalization_SelectSubSystem_PageWizard(WizardManager wizardManager) {
        // initComponents must run before updateJList_subsystem_names, because the update reads and
        // changes the list, label, checkbox and button fields it creates.
        super(wizardManager, DEPOSITORY_DATAS_NUMBER);
        super.setWizardStepLabel(LABEL_STEP);
        initComponents();
        updateJList_subsystem_names();
    }

    
    @Override
    public void modelHasBeenModified() 
    {
		// The list is reloaded first, so that a name the sub-wizard has just created can be
		// selected in it. The field below stays set once a launch has happened, so every later
		// notification re-applies that sub-wizard's name.
		updateJList_subsystem_names();
		if ( newSubsystem_Launch_SubWizard == null ) return;
		String sub_system_name =  newSubsystem_Launch_SubWizard.getSubSystemName();
		setSubSystemName(sub_system_name);
		// The second argument scrolls the list so that the selected name is visible.
		jList_subsystem_names.setSelectedValue(sub_system_name, true);
		jList_subsystem_names.setSelectionForeground(Color.MAGENTA);
    }

    @Override
    public void pageIsShowingUp() {}

    // -------------------------------------------------------------------------
    // Properties
    // -------------------------------------------------------------------------
    private void updateJList_subsystem_names() 
    {
    	Vector<String>v_subsystems;
		try 
		{
			// The model is replaced only for a non-null result. After an
			// EmptyXmlRepositoryException, the error dialog is shown and the previous model stays
			// in place.
			v_subsystems = NarvalXmlModelRepository.getSubSystemsNames();
			if ( v_subsystems != null )
			{
	            DefaultComboBoxModel comboBoxModel =  new DefaultComboBoxModel<String>( v_subsystems );
	            jList_subsystem_names.setModel(comboBoxModel);
			}
		} 
		catch (EmptyXmlRepositoryException ex) 
		{ ErrorsMessageDialog.showApplicationExceptionDialog(this, ex);	}

		// A new JList starts with an empty model, so the size is also 0 when the repository has
		// never produced names. With no names, the page forces launch mode: the text changes to
		// "You Must", the checkbox is ticked and locked, and Launch is enabled. A non-empty list
		// does not reset these controls.
		if ( jList_subsystem_names.getModel().getSize() == 0 )
		{
			jLabel_you_can.setText("<html><p>You<br>Must</p></html>");
			jCheckBox_you_can_launch.setSelected(true);
			jCheckBox_you_can_launch.setEnabled(false);
			jButton_launch_new_subsystem.setEnabled(true);
		}
    }
    
    
    /**
     * @param sub_system_name the sub_system_name to set
     */
    private void setSubSystemName(String sub_system_name) 
    {
    	// A null name, such as a click with nothing selected, returns before any label, field or
    	// acquired data changes.
    	if ( sub_system_name == null ) return;
    	selected_subsystem_name = sub_system_name;
    	jLabel_subsystem_name.setText(selected_subsystem_name);
    	String state_name = getStateName(selected_subsystem_name);
    	// The comparison ignores case, so a state of "INITIAL" is accepted and "running" is
    	// rejected. A null state, meaning no "state" argument or a repository exception, also
    	// takes the rejection branch.
    	if ( "initial".equalsIgnoreCase(state_name) )
    	{
    		jLabel_subsystem_name.setForeground(Color.blue);
    		jLabel_name_icon_status.setIcon(new ImageIcon(Resource.class.getResource("Ok_24x24.png")));
            addAcquiredData(SUB_SYSTEM_NAME__DATA_KEY,  selected_subsystem_name);
    		setWizardStatusLine(STATUS_OK);
    	}
    	else
    	{
    		jLabel_subsystem_name.setForeground(Color.red);
    		jLabel_name_icon_status.setIcon(new ImageIcon(Resource.class.getResource("Error_24x24.png")));
            removeAcquiredData(SUB_SYSTEM_NAME__DATA_KEY);
	    	setWizardStatusLine("WARNING Sub-System must be in INITIAL state ");
    	}
    	// The notification is sent in both branches, after the acquired data has been added or
    	// removed.
    	this.firePageModified();
    }

	private String getStateName(String sub_system_name) 
	{
    	if ( sub_system_name == null ) return null;
    	try 
    	{
			Hashtable<String,Vector<String>> args_sub_system_ht = NarvalXmlModelRepository.getSubSystemArgumentsValuesList(sub_system_name);
	    	// Hashtable.get is case-sensitive, so the keys are scanned to match "state" without
	    	// regard to case. The first matching key that the enumeration yields wins, and only
	    	// the first element of its value list is used, lowercased.
	    	for ( Enumeration<String> enum_keys = args_sub_system_ht.keys() ; enum_keys.hasMoreElements() ; ) 
	    	{
	    			String arg_name = enum_keys.nextElement();
	    			if ( "state".equalsIgnoreCase(arg_name ))
	    			{
	    				String state_name =args_sub_system_ht.get(arg_name).firstElement().toLowerCase();
	    				return state_name;
	    			}
	    	}
		} 
    	catch (EmptyXmlRepositoryException e) {}
		return null;
	}

	// -----------------------------------------------------------------------------------
	// Gui
	// -----------------------------------------------------------------------------------
	 /** @return a string which contains the title line in htm format */
    private String getHtmTitle() {
        String txt = "<html> <body><h2 style=\"text-decoration: " +
                "underline; text-align: center;\"><span" +
                " style=\"color: rgb(51, 102, 255);\">Select a Narval Sub-System</span></h2>" +
                "</body></html>";
        return txt;
    }

    //------------------------------------------------------------------------------------------
    /** @return a string which contains a warning in htm format */
    private String getHtmlWarning() {
        String txt = "<html> <body><h4 style=\"text-decoration: underline; text-align: center;\"><span" +
                " style=\"color: rgb(51, 102, 255);\">Sub-Systems List</span></h4><p style=\"text-align:" +
                " center;\"><em style=\"color: blue;\">Select a Name</em></p><p style=\"text-align: center;\"><em" +
                " style=\"color: blue;\"></em></p><p style=\"text-align: center;\"><em style=\"color:" +
                " blue;\">Or</em></p><p style=\"text-align: center;\"><em style=\"color:" +
                " blue;\"></em></p><p style=\"text-align: center;\"><em style=\"color:" +
                " blue;\">Launch a new</em></p><p style=\"text-align: center;\"><em style=\"color:" +
                " blue;\">Sub-System</em></p></body></html>";
        return txt;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jPanel_title = new JPanel();
        jLabel_title = new JLabel();
        jLabel_warning = new JLabel();
        jScrollPane_subsystem_names = new JScrollPane();
        jList_subsystem_names = new JList<String>();
        jPanel_subsystem_name = new JPanel();
        jLabel_subtitle = new JLabel();
        jLabel_name_icon_status = new JLabel();
        jLabel_subsystem_name = new JLabel();
        jLabel_you_can = new JLabel();
        jCheckBox_you_can_launch = new JCheckBox();
        jLabel_launch_new_subsystem = new JLabel();
        jButton_launch_new_subsystem = new JButton();
        jLabel_launch_icon_status = new JLabel();

        // A null layout means every child is placed by setBounds. The title panel occupies (15,14)
        // to (435,263) and the name panel starts just below at y=270.
        setLayout(null);

        jPanel_title.setBackground(getBackground());
        jPanel_title.setLayout(null);

        // A style of 1 is Font.BOLD and 2 is Font.ITALIC.
        jLabel_title.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel_title.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_title.setText(getHtmTitle());
        jPanel_title.add(jLabel_title);
        jLabel_title.setBounds(36, 12, 349, 33);

        jLabel_warning.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel_warning.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_warning.setText(getHtmlWarning());
        jPanel_title.add(jLabel_warning);
        jLabel_warning.setBounds(11, 76, 129, 147);

        // Single selection ensures that getSelectedValue returns the one name the user clicked.
        jList_subsystem_names.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList_subsystem_names.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jList_subsystem_namesMouseClicked(evt);
            }
        });
        jScrollPane_subsystem_names.setViewportView(jList_subsystem_names);

        jPanel_title.add(jScrollPane_subsystem_names);
        jScrollPane_subsystem_names.setBounds(148, 60, 260, 175);

        add(jPanel_title);
        jPanel_title.setBounds(15, 14, 420, 249);

        jPanel_subsystem_name.setBackground(getBackground());
        jPanel_subsystem_name.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jPanel_subsystem_name.setLayout(null);

        jLabel_subtitle.setForeground(Color.blue);
        jLabel_subtitle.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_subtitle.setText("Sub System :");
        jPanel_subsystem_name.add(jLabel_subtitle);
        jLabel_subtitle.setBounds(10, 20, 100, 25);

        jLabel_name_icon_status.setHorizontalAlignment(SwingConstants.CENTER);
        // The error icon shows until a valid name is chosen. This absolute path points to the same
        // folder as Resource.class.getResource with a bare file name, because Resource lives in
        // package werewolf.ressource.
        jLabel_name_icon_status.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/Error_24x24.png"))); // NOI18N
        jPanel_subsystem_name.add(jLabel_name_icon_status);
        jLabel_name_icon_status.setBounds(110, 20, 30, 25);

        jLabel_subsystem_name.setFont(new Font("Dialog", 1, 16));
        jLabel_subsystem_name.setForeground(Color.magenta);
        jLabel_subsystem_name.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel_subsystem_name.add(jLabel_subsystem_name);
        jLabel_subsystem_name.setBounds(153, 20, 260, 25);

        jLabel_you_can.setFont(new Font("Dialog", 2, 14));
        jLabel_you_can.setForeground(Color.blue);
        jLabel_you_can.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_you_can.setText("You Can");
        jPanel_subsystem_name.add(jLabel_you_can);
        jLabel_you_can.setBounds(7, 60, 60, 40);

        jCheckBox_you_can_launch.setBackground(jPanel_subsystem_name.getBackground());
        jCheckBox_you_can_launch.setToolTipText("Select it for laucn a new sub-system");
        jCheckBox_you_can_launch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox_you_can_launchActionPerformed(evt);
            }
        });
        jPanel_subsystem_name.add(jCheckBox_you_can_launch);
        jCheckBox_you_can_launch.setBounds(70, 61, 21, 40);

        jLabel_launch_new_subsystem.setFont(new Font("Dialog", 2, 14));
        jLabel_launch_new_subsystem.setForeground(Color.blue);
        jLabel_launch_new_subsystem.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_launch_new_subsystem.setText("Launch a New Sub-System ");
        jPanel_subsystem_name.add(jLabel_launch_new_subsystem);
        jLabel_launch_new_subsystem.setBounds(94, 60, 190, 40);

        jButton_launch_new_subsystem.setFont(new Font("Dialog", 1, 10));
        jButton_launch_new_subsystem.setForeground(Color.blue);
        jButton_launch_new_subsystem.setText("Launch");
        jButton_launch_new_subsystem.setToolTipText("Launch a new Sub-System");
        // The button starts disabled and is enabled only by ticking the checkbox or by the list
        // being empty.
        jButton_launch_new_subsystem.setEnabled(false);
        jButton_launch_new_subsystem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_launch_new_subsystemActionPerformed(evt);
            }
        });
        jPanel_subsystem_name.add(jButton_launch_new_subsystem);
        jButton_launch_new_subsystem.setBounds(288, 60, 80, 38);
        jPanel_subsystem_name.add(jLabel_launch_icon_status);
        jLabel_launch_icon_status.setBounds(377, 59, 34, 38);

        add(jPanel_subsystem_name);
        jPanel_subsystem_name.setBounds(15, 270, 420, 121);
    }

    private void jList_subsystem_namesMouseClicked(MouseEvent evt) {
    	// In launch mode, clicks are ignored so that they cannot overwrite the withdrawn name.
    	// Otherwise the launch status icon is cleared and the current selection is validated.
    	if ( jCheckBox_you_can_launch.isSelected() ) return;
    	jLabel_launch_icon_status.setIcon(null);
        setSubSystemName((String) jList_subsystem_names.getSelectedValue());
    }

    private void jCheckBox_you_can_launchActionPerformed(ActionEvent evt) {
    	jLabel_launch_icon_status.setIcon(null);
    	// Ticking withdraws the acquired name, blanks the name label and shows the error icon
    	// before enabling Launch. Unticking re-validates selected_subsystem_name, which does
    	// nothing if no name was ever picked.
    	if ( jCheckBox_you_can_launch.isSelected() )
    	{
            removeAcquiredData(SUB_SYSTEM_NAME__DATA_KEY);
    		jLabel_subsystem_name.setText("");
    		jLabel_name_icon_status.setIcon(new ImageIcon(Resource.class.getResource("Error_24x24.png")));
    		firePageModified();
    		jButton_launch_new_subsystem.setEnabled(true);
    	}
    	else
    	{
    		jButton_launch_new_subsystem.setEnabled(false);
    		setSubSystemName(selected_subsystem_name);
    	}
    }

    private void jButton_launch_new_subsystemActionPerformed(ActionEvent evt) 
    {
    	// Before the sub-wizard runs, the page returns to pick mode: the checkbox is unlocked and
    	// unticked and Launch is disabled. This also undoes the locked state that an empty list
    	// forces.
    	jCheckBox_you_can_launch.setEnabled(true);
    	jCheckBox_you_can_launch.setSelected(false);
    	jButton_launch_new_subsystem.setEnabled(false);
    	// A new sub-wizard is created on each launch and replaces the previous one. The new name
    	// reaches this page later through modelHasBeenModified rather than here.
    	newSubsystem_Launch_SubWizard = new SubSystemLaunch_SubWizard(this.getFrameAncestor(), getModelManager());

    	boolean wizard_status = newSubsystem_Launch_SubWizard.start();
    	if ( wizard_status )
    	{	
			jLabel_launch_icon_status.setIcon(new ImageIcon(Resource.class.getResource("Ok_24x24.png")));
			// After a successful launch, the text returns to "You Can", replacing the "You Must"
			// shown for an empty list.
			jLabel_you_can.setText("You Can");
    	}
    	else
    	{
			jLabel_launch_icon_status.setIcon(new ImageIcon(Resource.class.getResource("State__Error.png")));
    	}
    }
}
