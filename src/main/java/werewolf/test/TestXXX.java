/*
 * Drives one subsystem through an endless fixed cycle of remote actions using WelsaDex commands,
 * and reloads the XML model repository after each step. The constructor shows a beta toaster and
 * registers an empty shutdown hook. It then loops until the WebService has a URL and loads the
 * model on a background thread while a splash screen shows, with any load failure reported in a
 * dialog. Next it launches the subsystem, sets its configuration file and repeats the action
 * sequence forever. execute answers a failed action with a special_domi command and then
 * full_reset, while start_test ends the process on any failure.
 */
package werewolf.test;

import welsadex.WebService;
import welsadex.XmlCommand;
import welsadex.XmlHistory;
import welsadex.XmlResult;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.xml.rpc.ServiceException;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ressource.MyPreferences;
import werewolf.ui.ErrorsMessageDialog;
import werewolf.ui.TestSplashScreen;
import werewolf.ui.Toaster;
import werewolf.ui.URLDialog;

public class TestXXX {


	/**
	 * Subsystem name passed to every command and to the state lookup.
	 */
	private final String system_test = "test_xxx";
	
	
	
	/**
	 * The constructor never returns normally, because it ends in an unbounded loop.
	 */
	private TestXXX() throws RemoteException, XmlResultException, EmptyXmlRepositoryException {
		

    // show a warning dialog
	Toaster toasterManager = new Toaster( 2.0 );

	// load the beta splash icon
	ImageIcon            icon     = new ImageIcon( getClass().getClassLoader().getResource ("werewolf/ressource/beta-splash_50.png") );

	// display the toaster
	toasterManager.showToaster( icon , "Warning Beta Release,\n1.0.2.4\n\nNot Bugless");
			

		// add the shutdown hook
		Runtime.getRuntime().addShutdownHook( new MonShutdownHook() );

		// Set by each error branch that already closed the splash screen, so the check after the
		// try block does not close it a second time.
		boolean            splash_screen_exited  = false;


	    String default_url = null;
	    String url = MyPreferences.getFirstUrl( default_url );

		// keep asking for a URL until the WebService can be created
		while ( WebService.getUrl() == null ) {
			try {
				WebService.factory( url );
			} catch( ServiceException serviceException ) {
				ErrorsMessageDialog.showInvalidUrlDialog(null , url );
				if ( url == null )
					url = URLDialog.getURL( null,
					                         true );
				else
					url = URLDialog.selectUrl(null);
			}
		}


		// The model is loaded on its own thread so that the splash screen can run while it works.
		NarvalModelInitializer             narvalModelInitializer = new NarvalModelInitializer();
		Thread                             t                      = new Thread( narvalModelInitializer );

		t.start();


		// show splash screen
		TestSplashScreen.runOnce(t);
		try {
			// wait for a definite time (5 second)
			t.join( 5000 ); // in milliseconds
		} catch( InterruptedException interruptedException ) {
			interruptedException.printStackTrace();
		}
		try {
			// Rethrows whatever the worker's run stored. The first matching catch below picks the
			// dialog.
			narvalModelInitializer.throwException();
		} catch (RemoteException remoteException ) {
			splash_screen_exited = TestSplashScreen.exit();
			ErrorsMessageDialog.showConnectionRefusedDialog(null);
		} catch ( XmlResultException xmlResultException ) {
			// Oups something went wrong during the model initialization
			splash_screen_exited  = TestSplashScreen.exit();  
			ErrorsMessageDialog.showXmlResultErrorDialog(null , "werewolf.main.WereWolf" );
		} catch( WelsaDexException welsaDexException ) {
			// Oups something went wrong during the model initialization
			splash_screen_exited  = TestSplashScreen.exit();

			ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(null , welsaDexException.getMessage()) ;
		} catch ( Exception exception ) {
			// Oups bad java error
			splash_screen_exited = TestSplashScreen.exit();  

			ErrorsMessageDialog.showUnexpectedJavaErrorDialog(null , exception.getMessage() );
		}
		if ( splash_screen_exited == false  ) {
			TestSplashScreen.exit();
		}
        NarvalXmlModelRepository.getSubSystemsNames();
        
        
		// The only exits from this loop are System.exit inside start_test or the end of the JVM.
		while(true){
			
			//lance sequence de test
			start_test(system_test);
			updateModel();
			// The state name returned here is discarded, so these calls only repeat the repository
			// lookup.
			getStateName();
			pause(1000);

			execute("configure",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("load",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("initialise",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("start",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("pause",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("stop",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("reset_com",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("unload",system_test);
			updateModel();
			getStateName();
			pause(1000);

			execute("unconfigure",system_test);
			updateModel();
			getStateName();
			pause(1000);

			// After finish no state is read before the next iteration relaunches the subsystem.
			execute("finish",system_test);
			updateModel();
			pause(1000);

		}	


	}

	/**
	 * Returns the first value of the argument whose key equals "state" ignoring case, in lower
	 * case. For example a value "Running" gives "running". It returns null when the subsystem is
	 * absent, when no such key exists, or when the repository is empty.
	 */
	private String getStateName() {

		try {
			if ( NarvalXmlModelRepository.isSubSystemExist( system_test) == false )
				return null;

			Hashtable  args_sub_system_ht = NarvalXmlModelRepository.getSubSystemArgumentsValuesList( system_test );
			Enumeration enum_keys          = args_sub_system_ht.keys();
			String      arg_name; 
			final String  STATE_STRING  = "state";

			while( enum_keys.hasMoreElements() ) {
				arg_name = (String)enum_keys.nextElement();
				if ( STATE_STRING.equalsIgnoreCase( arg_name ) ) {
					String state_name = ((String)((Vector)args_sub_system_ht.get( arg_name)).firstElement()).toLowerCase();	
					if ("error".equals( state_name  ))
						return "error";
					else 
					return state_name;
				}
			}
			return null; // state cannot be found

		} catch( EmptyXmlRepositoryException emptyXmlRepositoryException ) {
			emptyXmlRepositoryException.printStackTrace();  
		}
		return null;
	}
	
	/**
	 * Sends "set action <action> <system>", for example "set action load test_xxx". If the result
	 * is an error, it prints it, sends special_domi and then full_reset. Exceptions are only
	 * printed.
	 */
	public void execute(String action,String system_name){
		
		try{
			String shell_cmd_args = "set action "+ action + " " + system_name;
			XmlCommand xmlCommand = new XmlCommand( shell_cmd_args );
			XmlHistory logXmlCommand = new XmlHistory( xmlCommand );
			XmlResult xml_result          = null;
			String   cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult( cmd_result );
			logXmlCommand.setXmlResult( xml_result );

			if ( xml_result.isError() ) {
				System.err.println( xml_result.getErrorMessage() );

				crash_special_domi(system_name);
				// Stops the recursion: a failed full_reset still triggers special_domi but not
				// another full_reset.
				if ( ! "full_reset".equals( action ) )
					this.execute("full_reset",system_name); //envoie la commande pour la remettre dans l'état initial
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		
		
	}
	
	/**
	 * Sends "launch test_xxx localhost" and then sets the configuration file to
	 * data_rate_fifo.xml. An error result or an exception at either step ends the JVM with status
	 * 1.
	 */
	public void start_test(String system_name){
		
		try{
			String shell_cmd_args = "launch "+ system_name + " " + "localhost";
			XmlCommand xmlCommand = new XmlCommand( shell_cmd_args );
			XmlHistory logXmlCommand = new XmlHistory( xmlCommand );
			XmlResult xml_result = null;
			String cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult( cmd_result );
			logXmlCommand.setXmlResult( xml_result );

			if ( xml_result.isError() ) {
				System.err.println( xml_result.getErrorMessage() );
				System.exit(1);
			}

			String external_configuration_file_name = "data_rate_fifo.xml";

		
			shell_cmd_args = "set configuration_file " + external_configuration_file_name + " " + system_name;

			xmlCommand = new XmlCommand( shell_cmd_args );
			logXmlCommand = new XmlHistory( xmlCommand );
			xml_result = null;
			cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult( cmd_result );
			logXmlCommand.setXmlResult( xml_result );

			if ( xml_result.isError() ) {
				System.err.println( xml_result.getErrorMessage() );
					System.exit(1);
			}

			}catch(Exception e){
				e.printStackTrace();
				System.exit(1);
			}	
		
		
	}
	
	/**
	 * Sends "special_domi <system>". Error results and exceptions are only printed, so the caller
	 * always continues.
	 */
	public void crash_special_domi(String system_name){
		
		try{
			String shell_cmd_args = "special_domi " + system_name;
			XmlCommand xmlCommand = new XmlCommand( shell_cmd_args );
			XmlHistory logXmlCommand = new XmlHistory( xmlCommand );
			XmlResult xml_result          = null;
			String   cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult( cmd_result );
			logXmlCommand.setXmlResult( xml_result );
			if ( xml_result.isError() ) {
				System.err.println( xml_result.getErrorMessage() );
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Reloads the whole repository from the service. Failures are printed and the test cycle
	 * carries on.
	 */
	public void updateModel(){
		
		
		try {
			NarvalXmlModelRepository.initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Sleeps for t milliseconds. An interruption is printed and cuts the pause short.
	 */
	private void pause(int t){
		
		try {
			Thread.sleep(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * If the Metal look and feel cannot be set, the failure is ignored and the default stays in
	 * place.
	 */
	public static void main(String[] args) {
		

		
		/**Definition du look and Feel*/

		try {
			UIManager.setLookAndFeel(
	                "javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (Exception ex) {
		

		}
		try {
			new TestXXX();
		} catch (RemoteException remoteException) {
			remoteException.printStackTrace();
		}
		catch (XmlResultException xmlResultException) {
			xmlResultException.printStackTrace();
		}
		catch (EmptyXmlRepositoryException emptyXmlRepositoryException) {
			emptyXmlRepositoryException.printStackTrace();
		}
	}



	/**
	 * Registered at startup. Its run does nothing, so nothing happens at shutdown.
	 */
	class MonShutdownHook extends Thread {
		public void run() {}
	}
	/**
	 * Holds any exception from the worker thread so the constructor can rethrow it on its own
	 * thread after the join.
	 */
	class NarvalModelInitializer
	                                                 implements Runnable {
		private Exception exception;


		public void run() {
			try {
				NarvalXmlModelRepository.initialize();
				// Lengthens the run by 800 ms after loading. An interruption during this sleep is
				// stored like any load error.
				Thread.sleep(800);
			} catch( Exception exception ) {
				this.exception = exception;
			}
		}


		/**
		 * Does nothing when run finished cleanly or has not failed yet.
		 */
		public void throwException() throws Exception {
			if ( this.exception != null )
				throw( exception );
		}
	}
	
	
}
