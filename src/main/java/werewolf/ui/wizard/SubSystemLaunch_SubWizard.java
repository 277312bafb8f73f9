package werewolf.ui.wizard;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.wizard.WizardManager;

import welsadex.XmlCommand;

import java.awt.Frame;

/**
 * Fenetre wizard pour lancer un sous-systeme sur un hote
 *
 */
public class SubSystemLaunch_SubWizard extends WizardManager  {
	// ------------------------- Gestion de donnees saisies d'une page a l'autre -----------------------------
	/** Titre de la fenetre */
	private static final String TITLE = "Launch Sub-System Wizard";
	/** Nom du sous systeme */
	private String subSystemName = null;
	/** Hostname du sous sysyteme */
	private String hostname=null ;
	/** Lancement sans xterm */
	private Boolean local = null ;
	
	// ------------------- PageWizard -----------------------------
	/** Page 1 : Saisie du nom et du hostname */
	private SubSystemLaunch_SetNameAndHostname_PageWizard setNameAndHostname_PageWizard = new SubSystemLaunch_SetNameAndHostname_PageWizard( this); 
	
	// == Constructeur == 
	/** Creation */
	public SubSystemLaunch_SubWizard(Frame frame_owner, ModelManager manager) {
		super(frame_owner, manager, TITLE, WizardImages.subSystemLaunchWizardImage);
	}

	
	
	
	/**
	 * The keys must match the page's constants; the page removes a key whenever its field is
	 * invalid.
	 */
	public void performsWizard() {
		// On recupere les donnees saisies
		subSystemName = (String) getRepositoryData( SubSystemLaunch_SetNameAndHostname_PageWizard.SUB_SYSTEM_NAME__DATA_KEY);
		hostname = (String) getRepositoryData( SubSystemLaunch_SetNameAndHostname_PageWizard.HOSTNAME__DATA_KEY);
		local = (Boolean) getRepositoryData( SubSystemLaunch_SetNameAndHostname_PageWizard.LOCAL__DATA_KEY);
		
		// On construit la commande XML
		XmlCommand commandXml ;
		// LOCAL true means "No xterm" was checked; it adds a fourth argument, as in "launch acq
		// localhost local".
		if (local) {
			commandXml = new XmlCommand( "launch", subSystemName, hostname, "local"); 
		}
		else {
			commandXml = new XmlCommand( "launch", subSystemName, hostname) ;
		}

		// On lance l'action, et on attends le resultat..
		WizardExcuteAction newSubSystem = new WizardExcuteAction( this, commandXml);
		newSubSystem.execute();
		return ;
	}
	
	
	public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {
		
	}
	
	// Getter / Setter --------------------------------------------
	public String getSubSystemName() {
		// Null until performsWizard has run.
		return subSystemName ;
	}

	public String getHostname() {
		return hostname ;
	}
}
