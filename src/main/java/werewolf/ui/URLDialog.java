package werewolf.ui;

import welsadex.WebService;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.xml.rpc.ServiceException;

import werewolf.ressource.MyPreferences;
import werewolf.ressource.Resource;

public class URLDialog extends JDialog implements ActionListener,
		PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Values for the quit argument. With EXIT, the second button ends the process; with CANCEL it
	 * only closes the dialog.
	 */
	public static final boolean EXIT = true;
	public static final boolean CANCEL = false;

	private String url = null;

	private JTextField jTextField_url;
	private JOptionPane optionPane;

	private String button_ok = "OK";

	private final String QUIT__EXIT = "Exit";
	private final String QUIT__CANCEL = "Cancel";

	private String button_quit;

	/** Returns null if the typed string was invalid; otherwise, returns the url. */
	public String getURL() {
		return url;
	}

	public URLDialog(Frame aFrame, boolean quit) {
		// The dialog is modal, so setVisible(true) in getURL(Frame, boolean) blocks until
		// clearAndHide() hides it, and the url is only read after that.
		super(aFrame, true);

		button_quit = quit ? QUIT__EXIT : QUIT__CANCEL;

		// URL Dialog title
		setTitle("Narval Aws Shell URL");

		jTextField_url = new JTextField(35);

		// JTEXTFIELD DEFAUL VALUE
		jTextField_url.setText("http://");

		// Create an array of the text and components to be displayed.
		String msgString1 = "Enter a valid URL ?";
		String msgString2 = "e.g. http://shell.example:8080";
		Object[] array = { msgString1, msgString2, jTextField_url };

		// Create an array specifying the dialog buttons
		// and their text.
		Object[] options = { button_ok, button_quit };

		// Create the JOptionPane.
		optionPane = new JOptionPane(
									array, 
									JOptionPane.QUESTION_MESSAGE,
									JOptionPane.YES_NO_OPTION, 
									null,
									options, 
									options[0]);

		// Make this dialog display it.
		setContentPane(optionPane);

		// Handle window closing correctly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		
		// Closing the window becomes a CLOSED_OPTION value. propertyChange treats it like the quit
		// button, so in Exit mode closing the window also ends the process.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				/*
				 * Instead of directly closing the window, we're going to change
				 * the JOptionPane's value property.
				 */
				optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
			}
		});
	
	
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent ce) {
				// Ensure the text field always gets the first focus.
				jTextField_url.requestFocusInWindow();
			}
		});
		
		

		// Register event handlers for the text field and the option pane state changes.
		jTextField_url.addActionListener(this);
		optionPane.addPropertyChangeListener(this);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Voir quel est le retour de la JOptionPane
		if (isVisible() && (e.getSource() == optionPane)
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
						.equals(prop))) {

			Object value = optionPane.getValue();

			// Resetting to UNINITIALIZED_VALUE below fires another property change; this return
			// stops that second event from being handled.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			// Reset the JOptionPane's value.
			// If you don't do this, then if the user
			// presses the same button next time, no
			// property change event will be fired.
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			// The option pane returns the chosen options entry, so the value is compared with the
			// OK label. Pressing Enter in the text field sets the same string.
			if (button_ok.equals(value)) {

				url = jTextField_url.getText();

				try {
					// If WebService.factory throws ServiceException, the dialog stays open with
					// the text selected and url reset to null.
					WebService.factory(url);
					clearAndHide();

				} catch (ServiceException ex) {

					// if the keyboard url is wrong
					jTextField_url.selectAll();
					ErrorsMessageDialog.showInvalidUrlDialog(this, ex
							.getMessage());
					url = null;
					jTextField_url.requestFocusInWindow();

				}

			} else { 
				url = WebService.getUrl();
				clearAndHide();
				if (button_quit.equals(QUIT__EXIT)) {
					// Exit status -1 ends the whole application. This happens only when the dialog
					// was built with quit == EXIT.
					System.exit(-1);

				}
			}
		}
	}

	/** This method handles events for the text field. */
	public void actionPerformed(ActionEvent e) {

		optionPane.setValue(button_ok);
	}

	/** This method clears the dialog and hides it. */
	public void clearAndHide() {
		jTextField_url.setText(null);
		setVisible(false);
	}

	public static String getURL(Frame aFrame, boolean quit) {

		URLDialog urlDialog = new URLDialog(aFrame, quit);
		urlDialog.pack();
		urlDialog.setLocationRelativeTo(aFrame);
		urlDialog.setVisible(true);

		return urlDialog.getURL();
	}

	public static String selectUrl(Frame aFrame) throws HeadlessException {

		// read urls in preferences file and display these url in the JOptionPane
		Object[] urls_array = MyPreferences.getUrlsArray();

		String title = "URL selection";
		String message = "Select an URL in the list below.";
		String default_url = null;
		// if no url has been stored yet
		if (urls_array == null) {
			title = "URL determination";
			message = "Enter an URL";
			default_url = "http://";
		}
		// Cancel returns null, and that null is still passed to WebService.factory below.
		String url = (String) JOptionPane.showInputDialog(aFrame, message,
				title, JOptionPane.PLAIN_MESSAGE, new ImageIcon(Resource.class
						.getResource("URL.png")), urls_array, default_url);

		// check if the url entered by the user is well formated
		try {
			WebService.factory(url);
		} catch (ServiceException ex) {
			ErrorsMessageDialog.showInvalidUrlDialog(aFrame, url);
			// On rejection the URL dialog opens in Exit mode, so the user either enters a URL that
			// factory accepts or the application exits.
			url = URLDialog.getURL(aFrame, true);
		}
		return url;
	}

}
