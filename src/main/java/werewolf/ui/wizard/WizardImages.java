package werewolf.ui.wizard;

import javax.swing.ImageIcon;

import werewolf.ressource.Resource;

/**
 * Images des wizard
 *
 */
public class WizardImages {
	/** Image du wizard de NarvaliZation */
	public static final ImageIcon narvalizationWizardImage = new ImageIcon( Resource.class.getResource("wizard4.png"));
	/** Image du sous-wizard de lancement d'un sous-systeme */
	public static final ImageIcon subSystemLaunchWizardImage = new ImageIcon( Resource.class.getResource("wizard5.png"));
	
}
