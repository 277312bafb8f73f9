/*
 * Splash window showing an image above a progress bar, sized from the constructor's width and
 * height. The constructor builds the layout through lazy getters, then sets the icon on the label.
 * Progress, message and visibility changes are queued onto the Swing event thread with
 * invokeLater, so code on any thread can drive the bar. setProgressMax instead writes to the bar
 * directly on the calling thread.
 */
package werewolf.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * This splash screen dispays a progress bar
 * 
 */
public class SplashScreen extends JWindow {
	private static final long serialVersionUID = 1L;
	private JLabel imageLabel = null;
	private JPanel jPanel_root = null;
	private JPanel southPanel = null;
	private JProgressBar progressBar = null;

	ImageIcon imageIcon;
	
	private final int width;
	private final int height;
	
	/**
	 * The fields are assigned before initialize runs because it reads width and height to size the
	 * window.
	 */
	public SplashScreen(ImageIcon imageIcon, int width, int height) {
		this.imageIcon = imageIcon;
		this.width = width;
		this.height = height;
		initialize();
		imageLabel.setIcon(imageIcon);
	}

	private void initialize() {
		// The label must exist before getJPanel_root adds it to the center of the layout.
		imageLabel = new JLabel();
		imageLabel.setText("");  
		this.setContentPane(getJPanel_root());
		this.setSize(new Dimension(width, height));
	}
	private JPanel getJPanel_root() {
		if (jPanel_root == null) {
			jPanel_root = new JPanel();
			jPanel_root.setLayout(new BorderLayout());
			jPanel_root.add(imageLabel, BorderLayout.CENTER);
			jPanel_root.add(getSouthPanel(), BorderLayout.SOUTH);
		}
		return jPanel_root;
	}

	private JPanel getSouthPanel() {
		if (southPanel == null) {
			southPanel = new JPanel();
			southPanel.setLayout(new FlowLayout());
			southPanel.add(getProgressBar(), null);
		}
		return southPanel;
	}

	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
		}
		return progressBar;
	}

	public void setProgressMax(int maxProgress) {
		progressBar.setMaximum(maxProgress);
	}

	public void setProgress(int progress) {
		// Copied into a final local so the anonymous Runnable can capture it.
		final int theProgress = progress;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(theProgress);
			}
		});
	}

	public void setProgress(String message, int progress) {
		final int theProgress = progress;
		final String theMessage = message;
		setProgress(progress);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(theProgress);
				setMessage(theMessage);
			}
		});
	}

	public void setScreenVisible(boolean visible) {
		final boolean boo = visible;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SplashScreen.this.setVisible(boo);
			}
		});
	}

	private void setMessage(String message) {
		// A null message becomes an empty string and hides the painted text. Any other message,
		// such as "Loading", turns string painting on so the text shows on the bar.
		if (message == null) {
			message = "";
			progressBar.setStringPainted(false);
		} else {
			progressBar.setStringPainted(true);
		}

		progressBar.setString(message);
	}

	public Component getMainComponent() {
		
		return jPanel_root;
		
	}
	
	
	
	


}
