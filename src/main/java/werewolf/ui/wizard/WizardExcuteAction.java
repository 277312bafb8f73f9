/*
 * Runs one XmlCommand off the Swing event thread and reports the outcome to the wizard that
 * launched it. doInBackground executes the command and parses the reply into an XmlResult. It
 * stores a RemoteException or XmlResultException in fields instead of throwing. done, on the event
 * thread, rethrows those stored exceptions, turns an error reply into a WelsaDexException, and
 * maps each failure to its own error dialog. On success it triggers a model change for all views,
 * and in every case it then finishes the wizard with the resulting status.
 */
package werewolf.ui.wizard;

import ami.tools.model.ModelChangeEvent;
import ami.tools.wizard.WizardManager;

import welsadex.XmlCommand;
import welsadex.XmlResult;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.rmi.RemoteException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import junit.framework.Assert;

import werewolf.ui.ErrorsMessageDialog;

/** classe de travail permettant d'executer une action de façon asynchrone
 *
 */
public class WizardExcuteAction extends SwingWorker<XmlResult, Object> {

	/** remoteException eventuelle */
	private RemoteException remoteException = null; 
	/** commande Xml a executer */
	private final XmlCommand commandXml;
	/** fenetre de dialogue englobante */
	private final WizardManager wizardManager;
	/** Exception venant de la conversion Xml */
	private XmlResultException xmlResultException = null;

	/** Creation
	 * 
	 * @param wizardManager le wizardmanager englobant
	 * @param command_xml la commande Xml à executer
	 */
	public WizardExcuteAction(WizardManager wizardManager, XmlCommand command_xml) {
		this.wizardManager = wizardManager ;
		this.commandXml = command_xml ;
	}
	
 	/**
 	 * Methode à executer de fait de façon asynchrone
 	 */
	@Override
 	public XmlResult doInBackground() {
		
		// Stays null when either exception is caught, so done must check the stored exceptions
		// before calling get().
		XmlResult xml_result = null ;
		
		try {
			String cmd_result = commandXml.execute();
			xml_result = new XmlResult( cmd_result);
		} 
		catch (RemoteException e) {
			// Kept in a field rather than thrown, so done can show the connection-refused dialog
			// instead of receiving it wrapped in an ExecutionException.
			remoteException = e ;
		} 
		catch (XmlResultException e) {
			xmlResultException = e ;
		}
		
		return xml_result ;
	}

	@Override
    protected void done() {		    	
		boolean status = false ;
        XmlResult xml_result ;

        try {
    		// The stored exceptions are rethrown first so the catch blocks below pick the matching
    		// dialog; otherwise get() would return null here.
    		if (remoteException != null) {
    			throw remoteException;
    		}
    		
    		if (xmlResultException != null) {
    			throw xmlResultException;
    		}
        	
            xml_result = get();
            // A reply that parsed but is flagged as an error becomes a WelsaDexException, so the
            // Narval error dialog shows the formatted command with the server's message.
            if (xml_result.isError()) {
            	String err_msg = xml_result.getErrorMessage();
            	throw new WelsaDexException( "WizardExcuteAction\n" + "The Narval WelsaDex command : \n" +commandXml.beautifyXmlCommand()+ "\n return this error message:\n " + err_msg );
            }
            
            // On declenche l'evenement qui va mettre a jour les autres fenetres
			status = true ; 
			// Reached only when every check passed; any exception above skips it and leaves status
			// false.
			wizardManager.trigForModelChange( ModelChangeEvent.ALL);
        }
    	catch (RemoteException e) {
           	ErrorsMessageDialog.showConnectionRefusedDialog( wizardManager.getFrameAncestor());
     	} 
        catch (XmlResultException e) {
           	ErrorsMessageDialog.showXmlResultErrorDialog( wizardManager.getFrameAncestor(), e.getMessage());
  		}
    	catch (WelsaDexException e) {
        	ErrorsMessageDialog.showNarvalWelsaDexErrorDialog( wizardManager.getFrameAncestor(), e.getMessage());
    	}
    	catch (InterruptedException e) {
    		e.printStackTrace();
    		Assert.fail(e.getMessage());
    		ErrorsMessageDialog.showUnexpectedJavaErrorDialog( wizardManager.getFrameAncestor(), e.getMessage());
    	}
    	catch (ExecutionException e) {
    		e.printStackTrace();
    		Assert.fail(e.getMessage());
    		ErrorsMessageDialog.showUnexpectedJavaErrorDialog( wizardManager.getFrameAncestor(), e.getMessage());
    	} 
    	catch (Exception e) {
    		e.printStackTrace();
    		Assert.fail(e.getMessage());
    		ErrorsMessageDialog.showUnexpectedJavaErrorDialog( wizardManager.getFrameAncestor(), e.getMessage());
    	}
 		
        // Runs after every branch, so the wizard is finished whether or not the command succeeded,
        // with true only on success.
        wizardManager.finishWizard( status);
    }

}
