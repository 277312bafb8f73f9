package werewolf.ui.wizard;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.wizard.WizardManager;

import welsadex.XmlCommand;

import java.awt.Frame;

/**
 * Fenetre wizard pour associer un fichier de configuration a un sous-systeme
 *
 */
public class Narvalization_Wizard extends WizardManager  {
	// ------------------------- Gestion de donnees saisies d'une page a l'autre -----------------------------
	/** Titre de la fenetre */
	private static final String TITLE = "Initialization of a Narval Sub-System";
	/** Nom du sous systeme */
	private String subSystemName = null;
	/** Nom du fichier de configuration */
	private String configurationFileName = null;
	
	// ------------------- PageWizard -----------------------------
	/** Page 1: Accueil */
	private Narvalization_Welcome_PageWizard welcome_PageWizard = new Narvalization_Welcome_PageWizard(this); 
	/** Page 2 : Choix du sous syteme */
	private Narvalization_SelectSubSystem_PageWizard selectSubSystem_PageWizard = new Narvalization_SelectSubSystem_PageWizard(this);
	/** Page 3 : Saisie du fichier de configuration */
	private Narvalization_SetConfigurationFile_PageWizard setConfigurationFile_PageWizard = new Narvalization_SetConfigurationFile_PageWizard(this);
	
	/** Cle de stockage du nom du sous-systeme dans la base d'information partagees */
	public static final String SUB_SYSTEM_NAME__DATA_KEY = "sub_system_name";
	
	// == Constructeur == 
	/** Creation */
	public Narvalization_Wizard(Frame frame_owner, ModelManager manager) {
		// The page fields are initialised only after this super(...) call returns, so each page is
		// given a WizardManager that has already been built.
		super(frame_owner, manager, TITLE, WizardImages.narvalizationWizardImage);
	}

	public void performsWizard() {
		// On recupere les donnees saisies
		subSystemName = (String) getRepositoryData( Narvalization_Wizard.SUB_SYSTEM_NAME__DATA_KEY);
		// The sub-system name is present only if the chosen sub-system was in the initial state.
		// The select page removes it otherwise.
		configurationFileName = (String) getRepositoryData( Narvalization_SetConfigurationFile_PageWizard.CONFIGURATION_FILENAME__DATA_KEY);
		
		// On construit la commande XML
	    XmlCommand commandXml = new XmlCommand( "set", "configuration_file",  configurationFileName, subSystemName); 

		// On lance l'action, et on attends le resultat..
		WizardExcuteAction newSubSystem = new WizardExcuteAction( this, commandXml);
		newSubSystem.execute();
		return ;
	}
	
	public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {
		// Only the select page reacts to model changes. It reloads its list and picks up a
		// sub-system launched from its sub-wizard.
		selectSubSystem_PageWizard.modelHasBeenModified();
	}
	
	// Getter / Setter --------------------------------------------
	public String getSubSystemName() {
		// Null until performsWizard() has read the repository data.
		return subSystemName ;
	}
}
