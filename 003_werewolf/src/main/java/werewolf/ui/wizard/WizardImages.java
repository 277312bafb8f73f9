package werewolf.ui.wizard;

import javax.swing.ImageIcon;

import werewolf.ressource.Resource;

/**
 * Images des wizard
 *
 */
public class WizardImages {
	/** Image numero 1 */
	public static final ImageIcon myImage1 = new ImageIcon( Resource.class.getResource("wizard4.png"));
	/** Image numero 2 */
	public static final ImageIcon myImage2 = new ImageIcon( Resource.class.getResource("wizard5.png"));
	
}
