package werewolf.ui.wizard;

import ami.tools.wizard.WizardManager;
import ami.tools.wizard.WizardPagePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ressource.Resource;
import werewolf.ui.ErrorsMessageDialog;

public class SubSystemLaunch_SetNameAndHostname_PageWizard extends WizardPagePanel  {

	// ---------------------------------------------------- Constante --------------------------------
	/**Label du wizard */
	private static final String LABEL_STEP = "Launch Sub-System";
	
	/** Status: Valeur valide */
	private static final String STATUS_OK = "";
	
	/** Status: Erreur de saisie du nom du sous sytstem */
	private static final String STATUS_ERROR_SUB_SYSTEM_NAME = "Invalid Sub-System Name";
	
	/** Status: Erreur de saisie du hostname */
	private static final String STATUS_ERROR_HOSTNAME = "Invalid Hostname";
	
	/** Nombre d'informations a recueillir lors de cette page */
	public static final int DEPOSITORY_DATAS_NUMBER = 3 ;
	
	/** Cle de stockage du nom du sous-systeme dans la base d'information partagees */
	public static final String SUB_SYSTEM_NAME__DATA_KEY = "sub_system_name";
	
	/** Cle de stockage du hostname dans la base d'information partagees */
	public static final String HOSTNAME__DATA_KEY = "hostname";	
	
	/** Cle de stockage du flag no xterm */
	public static final String LOCAL__DATA_KEY = "local";
	
	// ---------------------------------------------------- Attribut --------------------------------
	// Declaration des composants graphiques
    private JButton jButton_reset_hostname;
    private JButton jButton_reset_subsystem_name;
    private JCheckBox jCheckBox_noxterm;
    private JLabel jLabel_hostname;
    private JLabel jLabel_icon_status_hostname;
    private JLabel jLabel_icon_status_subsystem_name;
    private JLabel jLabel_subsystem_name;
    private JLabel jLabel_title;
    private JLabel jLabel_warning;
    private JList jList_subsystem_names;
    private JPanel jPanel_load_driver_library;
    private JPanel jPanel_title;
    private JScrollPane jScrollPane_subsystem_names;
    private JTextField jTextField_hostname;
    private JTextField jTextField_subsystem_name;
	
	public SubSystemLaunch_SetNameAndHostname_PageWizard (WizardManager wizardManager) {
		
		super( wizardManager, DEPOSITORY_DATAS_NUMBER);
		super.setWizardStepLabel(LABEL_STEP);
		initComponents();
		updateJList_subsystem_names();
	}
	
	/** Mise a jour la liste des sous-systemes dans le jListe */
	private void updateJList_subsystem_names() {
		try {
			// On recupere la liste des noms
			Vector<String> v_subsystems =  NarvalXmlModelRepository.getSubSystemsNames();
			if (v_subsystems != null) {
				// On met a jour la liste graphiques
				DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel( v_subsystems);
				jList_subsystem_names.setModel( comboBoxModel);
			}
		}
		catch (EmptyXmlRepositoryException ex) {
			ErrorsMessageDialog.showApplicationExceptionDialog(this, ex);
		}
		
	}
	
	private String getHtmTitle() {
		String txt = 
			"<html> <body><h2 style=\"text-decoration: underline; text-align: center;\"><span style=\"color: rgb(51, 102, 255);\">Launch a new Sub-system</span></h2></body></html>";
		return txt ;
	}
	
	private String getHtmlWarning() {
		String txt = 
			"<html> <body><h4 style=\"text-decoration: underline; text-align: center;\"><span style=\"color: rgb(51, 102, 255);\">Sub Systems List</span></h4><p style=\"text-align: center;\"><em style=\"color: red;\">Don't use</em></p><p style=\"text-align: center;\"><em style=\"color: red;\">these names!</em></p></body></html>";
		return txt ;
	}
	
	/** Exception levee lorsqu'un nom saisi est invalide */
	private class InvalidNameException extends Exception {
		public InvalidNameException() {
			super();
		}
	}
		
	/** Cette methode verifie si la nom du sous-systeme saisie en parametre est valide
	 * Retourne le nom en cas de succes ou leve une exception
	 */
	 protected String formatSubSystemName(String new_subsystem_name) throws InvalidNameException {		
		// Nom invalide
		if (new_subsystem_name == null) {
			throw new InvalidNameException();
		}
		
		// Le nom contient une espace..
		if (new_subsystem_name.contains(" ")) {
			throw new InvalidNameException();
		}
		
		// Le nom est vide...
		if (new_subsystem_name.contentEquals("")) {
			throw new InvalidNameException();
		}	
		
		// On verifie que le nom n'existe pas encore
		try {
			Vector<String> v_subsystems = NarvalXmlModelRepository.getSubSystemsNames();
			if (v_subsystems != null) {
				for ( String old_name : v_subsystems) {
					if (old_name.equalsIgnoreCase(new_subsystem_name)) {
						throw new InvalidNameException();
					}
				}
			}
			// Tout c'est bien passe
			return new_subsystem_name ;
		}
		catch (EmptyXmlRepositoryException ex) {
			ErrorsMessageDialog.showApplicationExceptionDialog(this, ex);
		}
			
		throw new InvalidNameException();
	}

	/** Cette methode verifie si le nom de l'hote saisie en parametre est valide
	 * Retourne le nom en cas de succes ou leve une exception
	 *Les caracteres autorises sont les suivants :
	 *      * [A-Z] caracteres A a Z
	 *      * [a-z] caracteres a a z
	 *      * [0-9] Entier de 0 a 9
	 *      * [.]   Point
	 *      * [-]   Caractere moins Pas autorise en tete ni en fin de nom d'hote
	 *       Des caracteres accentues ne sont pas autorises dans les noms d'hote.
	 */
	 protected String formatHostname(String new_hostname) throws InvalidNameException {
		// Nom invalide
		if (new_hostname == null) {
			throw new InvalidNameException();
		}
		
		// Le nom contient une espace..
		if (new_hostname.contains(" ")) {
			throw new InvalidNameException();
		}
		
		// Le nom est vide...
		if (new_hostname.contentEquals("")) {
			throw new InvalidNameException();
		}	
		
		// Le nom est vide...
		if (new_hostname.contentEquals("")) {
			throw new InvalidNameException();
		}	
	
		// On n'accepte que ses 4 sortes de caracteres
		if (new_hostname.matches(".*[^a-zA-Z0-9\\.\\-].*")) {
			throw new InvalidNameException();
		}
		// On n'accepte pas le "-" en premier caractere
		if (new_hostname.startsWith("-")) {
			throw new InvalidNameException();
		}
		// On n'accepte pas le "-" en dernier caractere	
		if (new_hostname.endsWith("-")) {
			throw new InvalidNameException();
		}	
		
		return new_hostname ;		
	}
	 
	/** Indique si l'option no xterm est cochee */
	private Boolean getLocal() {
		if (jCheckBox_noxterm.isSelected())	{
			return true ;
		}
		return false ;		
	}

	
	
	
	// -------------------------------- Methode imposees par WizardPagePanel ------------------------------- 
	
	public void pageIsShowingUp() {	
		
	}

	public void modelHasBeenModified() {
		
	}

    /** Creation et placement des composants graphiques */
    private void initComponents() {
        jPanel_title = new JPanel();
        jLabel_title = new JLabel();
        jLabel_warning = new JLabel();
        jScrollPane_subsystem_names = new JScrollPane();
        jList_subsystem_names = new JList();
        jCheckBox_noxterm = new JCheckBox();
        jPanel_load_driver_library = new JPanel();
        jLabel_subsystem_name = new JLabel();
        jLabel_icon_status_subsystem_name = new JLabel();
        jLabel_hostname = new JLabel();
        jLabel_icon_status_hostname = new JLabel();
        jTextField_subsystem_name = new JTextField();
        jButton_reset_subsystem_name = new JButton();
        jTextField_hostname = new JTextField();
        jButton_reset_hostname = new JButton();

        setLayout(null);

        // Panel du titre et de la liste des sous-systemes
        jPanel_title.setBackground(getBackground());
        jPanel_title.setLayout(null);

        jLabel_title.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel_title.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_title.setText(getHtmTitle());
        jPanel_title.add(jLabel_title);
        jLabel_title.setBounds(36, 12, 349, 33);

        jLabel_warning.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel_warning.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_warning.setText(getHtmlWarning());
        jPanel_title.add(jLabel_warning);
        jLabel_warning.setBounds(11, 60, 129, 80);

        jList_subsystem_names.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jList_subsystem_namesMouseClicked(evt);
            }
        });
        jScrollPane_subsystem_names.setViewportView(jList_subsystem_names);

        jPanel_title.add(jScrollPane_subsystem_names);
        jScrollPane_subsystem_names.setBounds(148, 60, 260, 111);

        jCheckBox_noxterm.setBackground(getBackground());
        jCheckBox_noxterm.setForeground(Color.blue);
        jCheckBox_noxterm.setSelected(true);
        jCheckBox_noxterm.setText(" No xterm");
        jPanel_title.add(jCheckBox_noxterm);
        jCheckBox_noxterm.setBounds(10, 140, 86, 23);

        add(jPanel_title);
        jPanel_title.setBounds(15, 16, 420, 177);

        // Panel de saisie du nom et du hostname
        jPanel_load_driver_library.setBackground(getBackground());
        jPanel_load_driver_library.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jPanel_load_driver_library.setLayout(null);

        jLabel_subsystem_name.setFont(new Font("Dialog", Font.BOLD, 14));
        jLabel_subsystem_name.setForeground(Color.blue);
        jLabel_subsystem_name.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_subsystem_name.setText("Sub System Name :");
        jPanel_load_driver_library.add(jLabel_subsystem_name);
        jLabel_subsystem_name.setBounds(20, 20, 140, 25);

        jLabel_icon_status_subsystem_name.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel_load_driver_library.add(jLabel_icon_status_subsystem_name);
        jLabel_icon_status_subsystem_name.setBounds(160, 20, 25, 25);

        jLabel_hostname.setFont(new Font("Dialog", Font.BOLD, 14));
        jLabel_hostname.setForeground(Color.blue);
        jLabel_hostname.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_hostname.setText("Hostname :");
        jPanel_load_driver_library.add(jLabel_hostname);
        jLabel_hostname.setBounds(20, 115, 140, 25);

        jLabel_icon_status_hostname.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel_load_driver_library.add(jLabel_icon_status_hostname);
        jLabel_icon_status_hostname.setBounds(160, 115, 25, 25);

        jTextField_subsystem_name.setFont(new Font("Dialog", Font.BOLD, 16));
        jTextField_subsystem_name.setForeground(Color.blue);
        jTextField_subsystem_name.setHorizontalAlignment(JTextField.LEFT);
        jTextField_subsystem_name.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                jTextField_subsystem_nameCaretUpdate(evt);
            }
        });
        jPanel_load_driver_library.add(jTextField_subsystem_name);
        jTextField_subsystem_name.setBounds(20, 60, 290, 40);

        jButton_reset_subsystem_name.setForeground(Color.blue);
        jButton_reset_subsystem_name.setText("Reset");
        jButton_reset_subsystem_name.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton_reset_subsystem_nameActionPerformed(evt);
            }
        });
        jPanel_load_driver_library.add(jButton_reset_subsystem_name);
        jButton_reset_subsystem_name.setBounds(326, 60, 75, 38);

        jTextField_hostname.setFont(new Font("Dialog", Font.BOLD, 16));
        jTextField_hostname.setForeground(Color.blue);
        jTextField_hostname.setHorizontalAlignment(JTextField.LEFT);
        jTextField_hostname.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                jTextField_hostnameCaretUpdate(evt);
            }
        });
        jPanel_load_driver_library.add(jTextField_hostname);
        jTextField_hostname.setBounds(20, 155, 290, 40);

        jButton_reset_hostname.setForeground(Color.blue);
        jButton_reset_hostname.setText("Reset");
        jButton_reset_hostname.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton_reset_hostnameActionPerformed(evt);
            }
        });
        jPanel_load_driver_library.add(jButton_reset_hostname);
        jButton_reset_hostname.setBounds(330, 155, 75, 38);

        add(jPanel_load_driver_library);
        jPanel_load_driver_library.setBounds(15, 196, 420, 219);
    }

    private void jList_subsystem_namesMouseClicked(MouseEvent evt) {                                                   
		// On recopie le nom selectionne dans le champ de saisie
		jTextField_subsystem_name.setText( (String) jList_subsystem_names.getSelectedValue());

    }                                                  

    private void jTextField_subsystem_nameCaretUpdate(CaretEvent evt) {                                                      
  		try {
			// Gestion des status
			jLabel_icon_status_subsystem_name.setIcon(new ImageIcon( Resource.class.getResource("Ok_24x24.png")));
			jTextField_subsystem_name.setForeground( Color.blue);
			
			// Gestion du nom du sous-systeme
			String sub_system_name = formatSubSystemName( jTextField_subsystem_name.getText());
			// On met a jour les donneee utilisateur
			this.addAcquiredData( SUB_SYSTEM_NAME__DATA_KEY, sub_system_name);
			addAcquiredData( LOCAL__DATA_KEY, getLocal());
			
			// Gestion du status
			setWizardStatusLine( SubSystemLaunch_SetNameAndHostname_PageWizard.STATUS_OK);   
   		}
   		catch( InvalidNameException e) {
			jLabel_icon_status_subsystem_name.setIcon(new ImageIcon( Resource.class.getResource("Error_24x24.png")));
			jTextField_subsystem_name.setForeground( Color.red);
   			removeAcquiredData(SubSystemLaunch_SetNameAndHostname_PageWizard.SUB_SYSTEM_NAME__DATA_KEY);
   			removeAcquiredData(SubSystemLaunch_SetNameAndHostname_PageWizard.LOCAL__DATA_KEY);
   			setWizardStatusLine( SubSystemLaunch_SetNameAndHostname_PageWizard.STATUS_ERROR_SUB_SYSTEM_NAME);   			
		} 
        firePageModified();
    }                                                     

    private void jButton_reset_subsystem_nameActionPerformed(ActionEvent evt) {                                                             
    	jTextField_subsystem_name.setText( "") ;
    	jTextField_subsystem_name.requestFocusInWindow();
    }                                                           

    private void jTextField_hostnameCaretUpdate(CaretEvent evt) {                                                
		try {
			// Gestion des status
			jLabel_icon_status_hostname.setIcon(new ImageIcon( Resource.class.getResource("Ok_24x24.png")));
			jTextField_hostname.setForeground( Color.blue);
			
			// Gestion du hostname
			String file_name = formatHostname( jTextField_hostname.getText());
			// On met a jour les donneee utilisateur
			this.addAcquiredData( SubSystemLaunch_SetNameAndHostname_PageWizard.HOSTNAME__DATA_KEY, file_name);	
			addAcquiredData( LOCAL__DATA_KEY, getLocal());
			
			// Gestion du status
			setWizardStatusLine( STATUS_OK);   
  		}
		catch( InvalidNameException e) {
			jLabel_icon_status_hostname.setIcon(new ImageIcon( Resource.class.getResource("Error_24x24.png")));
			jTextField_hostname.setForeground( Color.red);
   			removeAcquiredData( HOSTNAME__DATA_KEY);
   			removeAcquiredData( LOCAL__DATA_KEY );
   			setWizardStatusLine( STATUS_ERROR_HOSTNAME);
   		} 
        firePageModified();    		
    }                                               

    private void jButton_reset_hostnameActionPerformed(ActionEvent evt) {                                                       
       	jTextField_hostname.setText( "") ;
       	jTextField_hostname.requestFocusInWindow();
    }                                                      
                  
}
