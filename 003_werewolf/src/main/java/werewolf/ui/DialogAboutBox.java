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
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DialogAboutBox extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_center = null;
	private JLabel jLabel_beta = null;
	private JLabel jLabel_message = null;
	private JLabel jLabel_author = null;
	private JPanel jPanel_south = null;
	private JButton jButton_ok = null;
	private JPanel jPanel_north = null;
	private JLabel jLabel_icon_java = null;
	private JPanel jPanel_info = null;
	private JLabel jLabel_icon_ipn = null;
	private JLabel jLabel_name = null;
	private JLabel jLabel_sii = null;
	private JLabel jLabel_release = null;

	//argument constructor
	public DialogAboutBox(Frame owner) {
		super(owner);
		initialize();
	}
	
	//initialize: used in constructor
	private void initialize() {
		this.setSize(381, 279);
		this.setContentPane(getJContentPane());
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				if (e.getID() == WindowEvent.WINDOW_CLOSING) {
					cancel();
				}
			}
		});
	}

	//cancel Button & X Button : When Close it
	void cancel(){
		dispose();
	}
	
	//jContentPane:
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel_center(), BorderLayout.CENTER);
			jContentPane.add(getJPanel_south(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel_north(), BorderLayout.NORTH);
			
			
		}
		return jContentPane;
	}

	//jPanel_center
	private JPanel getJPanel_center() {
		if (jPanel_center == null) {
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 0.5;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 1;
			
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 0.5;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridx = 1;
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridheight = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 0.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridy = 0;
			
			jLabel_author = new JLabel();
			jLabel_author.setText("contact@werewolf.example  0100000000");
			jLabel_author.setForeground(Color.yellow);
			
			jLabel_message = new JLabel();
			jLabel_message.setText("<html><center><b>No Warranty</b><br><br>Use At Your Risk");
			jLabel_message.setForeground(Color.orange);
			jLabel_message.setHorizontalAlignment(SwingConstants.CENTER);
			
			jLabel_beta = new JLabel();
			jLabel_beta.setText("");
			jLabel_beta.setBackground(new Color(238, 238, 238));
			jLabel_beta.setIcon(new ImageIcon(getClass().getClassLoader().getResource("werewolf/ressource/beta-splash_104.png")));

			jPanel_center = new JPanel();
			jPanel_center.setLayout(new GridBagLayout());
			jPanel_center.setBackground(Color.black);

			jPanel_center.add(jLabel_beta, gridBagConstraints);
			jPanel_center.add(jLabel_message, gridBagConstraints1);
			jPanel_center.add(jLabel_author, gridBagConstraints2);
			
		}
		return jPanel_center;
	}

	//jPanel_south
	private JPanel getJPanel_south() {
		if (jPanel_south == null) {

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(10, 0, 10, 0);

			jPanel_south = new JPanel();
			jPanel_south.setLayout(new GridBagLayout());

			jPanel_south.add(getJButton_ok(), gridBagConstraints3);
		}
		return jPanel_south;
	}

	//jButton_ok
	private JButton getJButton_ok() {
		if (jButton_ok == null) {
			jButton_ok = new JButton();
			jButton_ok.setText("Ok, I do understand what you are saying...");
			jButton_ok.setForeground(new Color(99, 130, 191));
			jButton_ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (e.getSource() == jButton_ok) cancel();
				}
			});
		}
		return jButton_ok;
	}

	//jPane_north
	private JPanel getJPanel_north() {
		if (jPanel_north == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.CENTER;
			gridBagConstraints5.weightx = 0.1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 0;

			jLabel_icon_ipn = new JLabel();
			jLabel_icon_ipn.setText("");
			jLabel_icon_ipn.setIcon(new ImageIcon(getClass().getClassLoader().getResource("werewolf/ressource/ipngif_04.gif")));

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.weightx = 0.9;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;

			jLabel_icon_java = new JLabel();
			jLabel_icon_java.setText("");
			jLabel_icon_java.setIcon(new ImageIcon(getClass().getClassLoader().getResource("werewolf/ressource/java.png")));

			jPanel_north = new JPanel();
			jPanel_north.setLayout(new GridBagLayout());

			jPanel_north.add(jLabel_icon_java, new GridBagConstraints(0,0,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
			jPanel_north.add(getJPanel_info(), gridBagConstraints1);
			jPanel_north.add(jLabel_icon_ipn, gridBagConstraints4);

		}
		return jPanel_north;
	}

	//jPanel_info
	private JPanel getJPanel_info() {
		if (jPanel_info == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.weightx = 0.1;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 2;

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 0.1;
			gridBagConstraints9.gridy = 0;

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.weightx = 0.1;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 1;

			jLabel_release = new JLabel();
			jLabel_release.setText("1.0.2.2 090729-1125");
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
			jPanel_info.add(jLabel_name, gridBagConstraints9);
			jPanel_info.add(jLabel_release, gridBagConstraints8);
			jPanel_info.add(jLabel_sii, gridBagConstraints10);
			
		}
		return jPanel_info;
	}
}
