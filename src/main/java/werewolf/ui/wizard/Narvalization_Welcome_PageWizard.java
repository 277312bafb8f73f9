package werewolf.ui.wizard;

import ami.tools.wizard.WizardManager;
import ami.tools.wizard.WizardPagePanel;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Page d'accueil du wizard : dit ce que le wizard va faire, sans donnee a saisir
 *
 */
public class Narvalization_Welcome_PageWizard extends WizardPagePanel {
	/** Libelle de l'etape */
	private static final String LABEL_STEP = "Welcome";
	/** Aucune donnee a saisir */
	public static final int DEPOSITORY_DATAS_NUMBER = 0;

	/** Creation */
	public Narvalization_Welcome_PageWizard(WizardManager wizardManager) {
		// Zero data items: this page only explains the steps and collects nothing.
		super(wizardManager, DEPOSITORY_DATAS_NUMBER);
		super.setWizardStepLabel(LABEL_STEP);
		initComponents();
	}

	@Override
	public void pageIsShowingUp() {
	}

	@Override
	public void modelHasBeenModified() {
	}

	/** @return le texte d'accueil au format html */
	private String getHtmlWelcome() {
		return "<html><body>"
				+ "<h2 style=\"text-decoration: underline; text-align: center;\"><span style=\"color: rgb(51, 102, 255);\">Initialization of a Narval Sub-System</span></h2>"
				+ "<p>This wizard will :</p>"
				+ "<ol>"
				+ "<li>let you select a sub-system in the <b>initial</b> state, or launch a new one on a host,</li>"
				+ "<li>let you select its configuration file,</li>"
				+ "<li>set this configuration file on the Narval server when you press <b>Finish</b>.</li>"
				+ "</ol>"
				+ "</body></html>";
	}

	/** Initialisation des composants graphiques */
	private void initComponents() {
		// Top vertical alignment keeps the start of the text at the top edge of its 410x300 area.
		JLabel jLabel_welcome = new JLabel(getHtmlWelcome());
		jLabel_welcome.setFont(new Font("DejaVu Sans", Font.PLAIN, 12));
		jLabel_welcome.setVerticalAlignment(SwingConstants.TOP);
		add(jLabel_welcome);
		jLabel_welcome.setBounds(20, 20, 410, 300);
	}
}
