/*
 * Shows a fixed-size about dialog for the WereWolf application, attached to the owner frame passed
 * in. The constructor calls initialize(), which sizes the window and installs the content pane.
 * The content pane is built by a chain of private getters, and each one creates its panel or
 * button only on the first call and caches it in a field. Closing the window and pressing the
 * single button both go through cancel(), which disposes the dialog.
 */
package werewolf.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * @brief About BOx WereWolf project dialog
 *
 */
public class DialogAboutBox extends JDialog 
{
	private static final long serialVersionUID = 1L; 
	//------------------------------------------------- Attributes
	private JPanel jContentPane 	= null;
	/**
	 * Each of these fields stays null until its getter or the enclosing panel's getter builds it,
	 * and from then on it is reused.
	 */
	private JPanel jPanel_center 	= null;
	private JLabel jLabel_beta 		= null;
	private JLabel jLabel_message 	= null;
	private JLabel jLabel_author 	= null;
	private JPanel jPanel_south 	= null;
	private JButton jButton_ok 		= null;
	private JPanel jPanel_north 	= null;
	private JLabel jLabel_icon_java = null;
	private JPanel jPanel_info 		= null;
	private JLabel jLabel_icon_ipn 	= null;
	private JLabel jLabel_name 		= null;
	private JLabel jLabel_sii 		= null;
	private JLabel jLabel_release 	= null;

	//------------------------------------------------- Ctor
	public DialogAboutBox(Frame owner)
	{
		// JDialog(Frame) ties the dialog to its owner frame and creates it non-modal.
		super(owner);
        initialize();
	}
	
	private void initialize() 
	{
        // The size is set explicitly because pack() is never called, so the preferred sizes of the
        // components do not decide it.
        this.setSize(381, 279);
        this.setContentPane(getJContentPane());
        // Routing the window-close event through cancel() makes closing behave the same as
        // pressing the Ok button.
        this.addWindowListener(new WindowAdapter() 
        {
	    public void windowClosing(WindowEvent e) 
	    {
	        if (e.getID() == WindowEvent.WINDOW_CLOSING)
				cancel();
	    }
        });
	}
	
	//------------------------------------------------- Life
	/**
	 * @brief Dialog closing
	 */
	void cancel() { this.dispose(); }
	
	//------------------------------------------------ GUI
	private JPanel getJContentPane() 
	{
		// The panel is built on the first call only; later calls return the cached instance.
		if (jContentPane == null) 
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The order of the add calls does not matter here, because each child names its own
			// BorderLayout region.
			jContentPane.add(getJPanel_center(), BorderLayout.CENTER);
			jContentPane.add(getJPanel_south(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel_north(), BorderLayout.NORTH);
		}
		return jContentPane;
	}
	/**
	 * @return the jPanel_center
	 */
	private JPanel getJPanel_center() 
	{
	    if (jPanel_center == null) 
	    {
			// The center grid has two columns: the image in column 0 spans rows 0 and 1, and the
			// message and contact labels sit in rows 0 and 1 of column 1. With weightx 0 on the
			// image and 1.0 on the texts, all extra width goes to the text column. Each text row
			// has weighty 0.5, so any extra height is split equally between them.
			GridBagConstraints gridBagConstraints_author = new GridBagConstraints();
			gridBagConstraints_author.gridy = 1;
			gridBagConstraints_author.weightx = 1.0;
			gridBagConstraints_author.weighty = 0.5;
			gridBagConstraints_author.fill = GridBagConstraints.BOTH;
			gridBagConstraints_author.gridx = 1;
			GridBagConstraints gridBagConstraints_message = new GridBagConstraints();
			gridBagConstraints_message.gridy = 0;
			gridBagConstraints_message.weightx = 1.0;
			gridBagConstraints_message.weighty = 0.5;
			gridBagConstraints_message.fill = GridBagConstraints.BOTH;
			gridBagConstraints_message.gridx = 1;
			GridBagConstraints gridBagConstraints_beta = new GridBagConstraints();
			gridBagConstraints_beta.gridx = 0;
			gridBagConstraints_beta.gridheight = 2;
			gridBagConstraints_beta.fill = GridBagConstraints.BOTH;
			gridBagConstraints_beta.weightx = 0.0;
			gridBagConstraints_beta.weighty = 1.0;
			gridBagConstraints_beta.gridy = 0;
			jLabel_author = new JLabel();
			jLabel_author.setText("contact@lab.example  0100000000");
			jLabel_author.setForeground(Color.yellow);
			jLabel_message = new JLabel();
			jLabel_message.setText("<html><center><b>No Warranty</b><br><br>Use At Your Risk");
			jLabel_message.setForeground(Color.orange);
			jLabel_message.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_beta = new JLabel();
			jLabel_beta.setText("");
			jLabel_beta.setBackground(new Color(238, 238, 238));
			// The image must be on the classpath at this path; if it is absent, getResource
			// returns null and the icon cannot be built.
			jLabel_beta.setIcon(new ImageIcon(getClass().getClassLoader().getResource("werewolf/ressource/beta-splash_104.png")));
			jPanel_center = new JPanel();
			jPanel_center.setLayout(new GridBagLayout());
			// The black background sits behind the yellow and orange text of the two labels in
			// this panel.
			jPanel_center.setBackground(Color.black);
			jPanel_center.add(jLabel_beta, gridBagConstraints_beta);
			jPanel_center.add(jLabel_message, gridBagConstraints_message);
			jPanel_center.add(jLabel_author, gridBagConstraints_author);
	    }
		return jPanel_center;
	}

	/**
	 * This method initializes jPanel_south	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_south() {
		if (jPanel_south == null) {
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// A single cell centers the button, and the 10-pixel top and bottom insets give it
			// vertical margin.
			gridBagConstraints.insets = new Insets(10, 0, 10, 0);
			jPanel_south = new JPanel();
			jPanel_south.setLayout(new GridBagLayout());
			jPanel_south.add(getJButton_ok(), gridBagConstraints);
		}
		return jPanel_south;
	}

	/**
	 * This method initializes jButton_ok	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_ok() {
		if (jButton_ok == null) {
			jButton_ok = new JButton();
			jButton_ok.setText("Ok, I do understand what you are saying...");
			jButton_ok.setForeground(new Color(99, 130, 191));
			jButton_ok.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
					// The listener is registered only on this button, so the source check always
					// passes when it fires.
					if (e.getSource() == jButton_ok)
						cancel();
				}
			});
		}
		return jButton_ok;
	}

	/**
	 * This method initializes jPanel_north	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_north() {
		if (jPanel_north == null) {
			// The north grid is a single row with the first icon in column 0, the info panel in
			// column 1 and the second icon in column 2. Their weightx values of 0.1, 0.9 and 0
			// (the default) split extra width 1:9 between the first two columns and leave the
			// third at its natural width.
			GridBagConstraints gridBagConstraints_ipn = new GridBagConstraints();
			gridBagConstraints_ipn.gridx = 2;
			gridBagConstraints_ipn.gridy = 0;
			jLabel_icon_ipn = new JLabel();
			jLabel_icon_ipn.setText("");
			jLabel_icon_ipn.setIcon(new ImageIcon(getClass().getClassLoader().getResource("werewolf/ressource/ipngif_04.gif")));
			GridBagConstraints gridBagConstraints_info = new GridBagConstraints();
			gridBagConstraints_info.gridx = 1;
			gridBagConstraints_info.weightx = 0.9;
			gridBagConstraints_info.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_info.gridy = 0;
			jLabel_icon_java = new JLabel();
			jLabel_icon_java.setText("");
			jLabel_icon_java.setIcon(new ImageIcon(getClass().getClassLoader().getResource("werewolf/ressource/java.png")));
			jPanel_north = new JPanel();
			jPanel_north.setLayout(new GridBagLayout());
			// The arguments are gridx 0, gridy 0, gridwidth 1, gridheight 1, weightx 0.1, weighty
			// 0, anchor CENTER, fill HORIZONTAL, zero insets and zero padding.
			jPanel_north.add(jLabel_icon_java, new GridBagConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			jPanel_north.add(getJPanel_info(), gridBagConstraints_info);
			jPanel_north.add(jLabel_icon_ipn, gridBagConstraints_ipn);
		}
		return jPanel_north;
	}

	/**
	 * This method initializes jPanel_info	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_info() {
		if (jPanel_info == null) {
			// The info panel stacks three centered labels in one column: the name in row 0, the
			// release line in row 1 and jLabel_sii in row 2.
			GridBagConstraints gridBagConstraints_sii = new GridBagConstraints();
			gridBagConstraints_sii.gridx = 0;
			gridBagConstraints_sii.weightx = 0.1;
			gridBagConstraints_sii.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_sii.gridy = 2;
			GridBagConstraints gridBagConstraints_name = new GridBagConstraints();
			gridBagConstraints_name.gridx = 0;
			gridBagConstraints_name.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_name.weightx = 0.1;
			gridBagConstraints_name.gridy = 0;
			GridBagConstraints gridBagConstraints_release = new GridBagConstraints();
			gridBagConstraints_release.gridx = 0;
			gridBagConstraints_release.weightx = 0.1;
			gridBagConstraints_release.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints_release.gridy = 1;
			jLabel_release = new JLabel();
			jLabel_release.setText("1.0.2.4 06022011 1630");
			jLabel_release.setForeground(new Color(99, 130, 191));
			jLabel_release.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_sii = new JLabel();
			jLabel_sii.setText("S2I-Ami");
			jLabel_sii.setForeground(new Color(99, 130, 191));
			jLabel_sii.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_name = new JLabel();
			jLabel_name.setText("WereWolf");
			jLabel_name.setFont(new Font("Serif", Font.BOLD, 18));
			jLabel_name.setForeground(new Color(99, 130, 191));
			jLabel_name.setHorizontalAlignment(SwingConstants.CENTER);
			jPanel_info = new JPanel();
			jPanel_info.setLayout(new GridBagLayout());
			jPanel_info.add(jLabel_name, gridBagConstraints_name);
			jPanel_info.add(jLabel_release, gridBagConstraints_release);
			jPanel_info.add(jLabel_sii, gridBagConstraints_sii);
		}
		return jPanel_info;
	}

}
