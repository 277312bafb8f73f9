package werewolf.ui;

import welsadex.WebService;

import java.awt.Component;

import javax.swing.JOptionPane;

import werewolf.model.EmptyXmlRepositoryException;

/**
 * Gathering all the popup error dialogs called over all the application 
 * in a single location, it is clearly easier to maintain.
 * This Class only implements static methods.
 *  
 */
public class ErrorsMessageDialog {

	/**
	 * Private so the class is never instantiated; every dialog is reached through the static
	 * methods.
	 */
	private ErrorsMessageDialog() {

	}

	/**
	 * can't connect to NamingSrvice server (aws)
	 * 
	 * @param parentComponent
	 *            where to show the popup.
	 */
	static public void showConnectionRefusedDialog(Component parentComponent) {
		// The URL shown is whatever WebService.getUrl() returns when the dialog opens, not the
		// text the user typed.
		JOptionPane
				.showMessageDialog(
						parentComponent,
						"The connection was refused by \n"
								+ WebService.getUrl(), "CONNECTION ERROR",
						JOptionPane.ERROR_MESSAGE);
	}
    
	/**
	 * Wrong format url detected 
	 * 1. empty string
	 * 2. not well formed
	 * 
	 * @param parentComponent 
	 * 			where to show the popup.
	 * @param message
	 * 			is there some additionnal things to say to the user ? 
	 * 			  
	 */
	static public void showInvalidUrlDialog(Component parentComponent, String message) {

		// A null message means there is nothing to echo back, so a generic warning is shown. Any
		// non-null text, even an empty one, is quoted in an error dialog. For example, "abc"
		// gives: Sorry, "abc"  : Not Valid URL.
		if (message == null) {
			JOptionPane.showMessageDialog(parentComponent,
					"You must give a valid url.",
					"ERROR: No valid URL",
					JOptionPane.WARNING_MESSAGE);
		} else {

			JOptionPane.showMessageDialog(parentComponent, "Sorry, \"" + message
					+ "\" " + " : Not Valid URL.\n", "Try again",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * as soon something went ok
	 * 
	 * 
	 * @param parentComponent 
	 * 			where to show the popup.
	 * @param message
	 * 	 
	 */
	static public void showOKDialog(Component parentComponent, String message) {

		// String concatenation turns a null message into the text "null".
		JOptionPane.showMessageDialog(parentComponent, 
									message + "\n", 
									" Continue",
									JOptionPane.INFORMATION_MESSAGE 
									);

	}
	
		
	/**
	 * Possible errors issued by the server
	 * 
	 *  
	 * @param parentComponent
	 * @param error
	 */
	static public void showNarvalWelsaDexErrorDialog(Component parentComponent,
			String error) {
		JOptionPane.showMessageDialog(parentComponent, error,
				"Narval Aws Shell Return Error", JOptionPane.ERROR_MESSAGE);

	}
	
	
	/**
	 * USE THIS BANNER TO TEST IT DOES NOT WORKS YET
	 * @param parentComponent
	 */
	static public void ShowNotYetImplemended(Component parentComponent) {
		String title = "Not Yet Implemented";
		int type = JOptionPane.INFORMATION_MESSAGE;
		JOptionPane.showMessageDialog(parentComponent,
				"Command not yet implemented", title, type);
	}

	
	/**
	 * Shows the message of an application exception.
	 * 
	 * @param parentComponent
	 * @param exception
	 */
	static public void showApplicationExceptionDialog(Component parentComponent,
			EmptyXmlRepositoryException exception) {
		String title = "Kwa 9 Doctor ?";
		int type = JOptionPane.QUESTION_MESSAGE;
		if (exception instanceof EmptyXmlRepositoryException) {
			title = "Application INFOMAGIC";
			type = JOptionPane.INFORMATION_MESSAGE;
		} else if (exception instanceof EmptyXmlRepositoryException) {
			title = "Application WARNING";
			type = JOptionPane.WARNING_MESSAGE;
		} else if (exception instanceof EmptyXmlRepositoryException) {
			title = "Application ERROR";
			type = JOptionPane.ERROR_MESSAGE;
		}

		JOptionPane.showMessageDialog(parentComponent, exception.getMessage(),
				title, type);
	}

	
	/**
	 * Show unexpected java exceptions
	 *  
	 * @param parentComponent where to show the exception 
	 * @param message the exception description
	 */
	public static void showUnexpectedJavaErrorDialog(Component parentComponent,
			String message) {
		// The message is shown as given, between the header and the Help->About pointer. A null
		// message prints "null".
		JOptionPane.showMessageDialog(
				parentComponent,
				"Java exception in file : \n" + message + "\n"
						+ "See Help->About to contact Development Team",
				"UNEXPECTED JAVA ERROR", JOptionPane.ERROR_MESSAGE);

	}

	
	/**
	 * Show unexpected xml exceptions
	 *  
	 * @param parentComponent
	 * @param message
	 */
	public static void showXmlResultErrorDialog(Component parentComponent,
			String message) {
		JOptionPane.showMessageDialog(parentComponent,
				"Xml exception in file : \n" + message + "\n"
						+ "See Help->About to contact Development Team",
				"UNEXPECTED XML ERROR", JOptionPane.ERROR_MESSAGE);
	}
}
