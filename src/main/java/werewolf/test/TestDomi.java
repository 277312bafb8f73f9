/*
 * Runs an endless command loop against one sub-system named test_domi. It first shows a beta
 * notice and connects to the web service, asking the user for another URL until the connection
 * succeeds. It then loads the model on a background thread while a splash screen is shown, and
 * reports any load error in a dialog. Each pass of the loop launches and configures the
 * sub-system, then sends it ten actions in a fixed order, reloading the model, reading its state
 * and waiting one second after each one. A failed action triggers a special_domi command followed
 * by one full_reset. Everything runs inside the constructor called from main, and its loop has no
 * exit.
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

/**
 * Test driver whose whole behavior lives in its private constructor, which main invokes once.
 */
public class TestDomi {

    /******************************************************************************/
    private final String system_test = "test_domi";


    /**
     ***************************************************************************
     * Default constructor
     * @throws XmlResultException
     ***************************************************************************
     */
    @SuppressWarnings( "unused" )
    private TestDomi() throws RemoteException, XmlResultException, EmptyXmlRepositoryException {
        Toaster           toasterManager;
        ImageIcon         icon;
        String            default_url = null;
        String            url = null;
        
        // Set by whichever catch branch closes the splash screen, so the later check closes it
        // only when no error branch has already done so.
        boolean splash_screen_exited = false;      // to know if the splash screen exited
        
        // Say Hello,
        toasterManager = new Toaster( 2.0 );
        // The image is looked up on the classpath through the class loader, so the path has no
        // leading slash.
        icon = new ImageIcon(this.getClass().getClassLoader().getResource( "werewolf/ressource/beta-splash_50.png" ) );
        toasterManager.showToaster( icon, "Warning Beta Release,\n" + "1.0.2.2" + "\n\nNot Bugless");
        
        // Add a shutdown hook
        Runtime.getRuntime().addShutdownHook( new MonShutdownHook() );
        
        //******************************************************************************
        // CONNECTION TO SERVER
        //******************************************************************************
        // Gets the first URL in file preferences (werewolf.xml) if exists
        url = MyPreferences.getFirstUrl( default_url );
        // Keeps retrying until WebService holds a URL, with each failed factory call showing the
        // invalid-URL dialog and then asking for a different URL.
        while (WebService.getUrl() == null) {
            try {
                // Try to create remote service with URL modified from given parameter or from MyPreferences class or from dialog
                WebService.factory( url );
            } 
            catch (ServiceException ex) {
                // Delegate showInvalidUrlDialog object and redirect
                ErrorsMessageDialog.showInvalidUrlDialog( null, url);
                // With no URL yet, the user types one; otherwise the user picks from the servers
                // saved in preferences or enters a new one.
                if (url == null) {
                    url = URLDialog.getURL( null, true);
                }
                else {
                    // select url from preferences servers list or try a new url
                    url = URLDialog.selectUrl( null );
                }
            }
        }
        
        //******************************************************************************
        // read the model from Narval
        //******************************************************************************
        // read model (thread run)
        NarvalModelInitializer narvalModelInitializer = new NarvalModelInitializer();
        // The model is read on a separate thread so that the splash screen can be displayed while
        // the read runs.
        Thread t = new Thread( narvalModelInitializer );
        t.start();
        
        TestSplashScreen.runOnce( t );

        // Waits at most 5000 ms. If the loader is still running after that, execution goes on and
        // throwException sees only what has been stored so far.
        try {
            // wait with a timeout to avoid a blocked thread
            t.join(5000);
        } 
        catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        
        // The catches run from the most specific type to Exception. Each one closes the splash
        // screen and shows a dialog, after which control still falls through to the main loop.
        try {
            // test if something threw an ex while reading model
            narvalModelInitializer.throwException();
        
        } 
        catch (RemoteException ex) {
            // Kill Splash Screen, Delegate showConnectionRefusedDialog object and redirect
            splash_screen_exited = TestSplashScreen.exit();
            ErrorsMessageDialog.showConnectionRefusedDialog( null );
        } 
        catch (XmlResultException e ) {
            // Kill Splash Screen, Delegate showXmlResultErrorDialog object and redirect
            splash_screen_exited = TestSplashScreen.exit();
            ErrorsMessageDialog.showXmlResultErrorDialog( null, "werewolf.main.WereWolf");
        } 
        catch (WelsaDexException e) {
            splash_screen_exited = TestSplashScreen.exit();
            ErrorsMessageDialog.showNarvalWelsaDexErrorDialog( null, e.getMessage());
        } 
        catch (Exception e) {
            splash_screen_exited = TestSplashScreen.exit();
            ErrorsMessageDialog.showUnexpectedJavaErrorDialog( null, e.getMessage());
        }
        
        // Closes the splash screen on the success path, or when an error branch did not close it.
        if( !splash_screen_exited ) {
            // Kill Splash Screen
            TestSplashScreen.exit();
        }
        
        NarvalXmlModelRepository.getSubSystemsNames();
        
        // MAIN LOOP
        while(true) {
            // Relaunches and reconfigures the sub-system at the start of every pass. Any launch or
            // configuration failure ends the process inside start_test.
            start_test( system_test );
            updateModel();
            getStateName();
            pause(1000);
            
            // Actions go in the order configure, load, initialise, start, pause, stop, reset_com,
            // unload, unconfigure, finish, and each one is followed by a model reload so the state
            // read that comes after reflects the action.
            execute("configure", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("load", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("initialise", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("start", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("pause", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("stop", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("reset_com", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("unload", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            execute("unconfigure", system_test);
            updateModel();
            getStateName();
            pause(1000);
            
            // finish closes the pass with no state read, and the next pass starts with a fresh
            // launch.
            execute("finish", system_test);
            updateModel();
            pause(1000);

        }
    }

    /******************************************************************************/
    private String getStateName() {
        // Returns null when the sub-system is not in the repository, when it has no state
        // argument, or when the repository is empty.
        try {
            if (!NarvalXmlModelRepository.isSubSystemExist( system_test )) {
                return null;
            }
            
            // Maps each argument name of the sub-system to its list of values.
            Hashtable<String, Vector<String>> args_sub_system_ht = NarvalXmlModelRepository.getSubSystemArgumentsValuesList( system_test );
            Enumeration<String> enum_keys = args_sub_system_ht.keys();
            String arg_name;
            
            // The keys are scanned instead of looked up, because the match is case-insensitive: a
            // key written "State" is still found.
            while( enum_keys.hasMoreElements() ) {
                arg_name = enum_keys.nextElement();
                if( "state".equalsIgnoreCase( arg_name ) ) {
                    // Only the first value counts, and it is lowercased, so "Running" becomes
                    // "running" and "ERROR" becomes "error".
                    String state_name = args_sub_system_ht.get( arg_name ).firstElement().toLowerCase();
                    if( "error".equals(state_name) ) {
                        return "error";
                    }
                    return state_name;
                }
            }
        } 
        catch (EmptyXmlRepositoryException e) {
            e.printStackTrace();
        }
        return null;
    }

    /******************************************************************************/
    public void execute(String action, String system_test) {
        try {
            // For example, execute("start", "test_domi") sends "set action start test_domi".
            String shell_cmd_args = "set action " + action + " " + system_test;
            XmlCommand xmlCommand = new XmlCommand(shell_cmd_args);
            // The history wraps the command so the parsed result can be attached to it once the
            // command has executed.
            XmlHistory logXmlCommand = new XmlHistory(xmlCommand);
            XmlResult xml_result = null;

            // The command returns its reply as an XML string, which XmlResult parses so errors can
            // be tested.
            String cmd_result = logXmlCommand.getXmlCommand().execute();
            xml_result = new XmlResult( cmd_result );
            logXmlCommand.setXmlResult( xml_result );
            // On an error reply, the message is printed, special_domi is sent, and then the
            // sub-system gets a full_reset.
            if( xml_result.isError() ) {
                System.err.println( xml_result.getErrorMessage() );
                crash_special_domi(system_test);
                // Recursion stops here: if full_reset itself fails, special_domi is sent again but
                // no further full_reset follows.
                if( !"full_reset".equals(action) ) {
                    execute("full_reset", system_test);
                }
            }
        } 
        catch (Exception e) {
            // Failures are only printed, so the main loop goes on to its next step.
            e.printStackTrace();
        }
    }

    /******************************************************************************/
    public void start_test(String system_test) {
        try {
            // Launches the sub-system on localhost, for example "launch test_domi localhost".
            String shell_cmd_args = "launch " + system_test + " localhost";
            XmlCommand xmlCommand = new XmlCommand(shell_cmd_args);
            XmlHistory logXmlCommand = new XmlHistory(xmlCommand);
            XmlResult xml_result = null;

            String cmd_result = logXmlCommand.getXmlCommand().execute();
            xml_result = new XmlResult( cmd_result );
            logXmlCommand.setXmlResult(xml_result);
            if( xml_result.isError() ) {
                System.err.println( xml_result.getErrorMessage() );
                // Unlike execute, any launch error ends the whole process with status 1.
                System.exit(1);
            }
            
            // Second step, done only after a successful launch, which points the sub-system at the
            // data_rate_fifo.xml configuration file.
            shell_cmd_args = "set configuration_file data_rate_fifo.xml " + system_test;
            xmlCommand = new XmlCommand(shell_cmd_args);
            logXmlCommand = new XmlHistory(xmlCommand);
            xml_result = null;
            
            cmd_result = logXmlCommand.getXmlCommand().execute();
            xml_result = new XmlResult( cmd_result );
            logXmlCommand.setXmlResult(xml_result);
            if( xml_result.isError() ) {
                System.err.println( xml_result.getErrorMessage() );
                System.exit(1);
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
            // Exceptions here also exit with status 1, so the loop never runs with a sub-system
            // that failed to launch or configure.
            System.exit(1);
        }
    }
    
    /******************************************************************************/
    public void crash_special_domi(String system_test) {
        try {
            // Sends "special_domi <name>". An error reply is printed and never retried.
            String shell_cmd_args = "special_domi " + system_test;
            XmlCommand xmlCommand = new XmlCommand(shell_cmd_args);
            XmlHistory logXmlCommand = new XmlHistory(xmlCommand);
            XmlResult xml_result = null;

            String cmd_result = logXmlCommand.getXmlCommand().execute();
            xml_result = new XmlResult( cmd_result );
            logXmlCommand.setXmlResult(xml_result);
            if( xml_result.isError() ) {
                System.err.println( xml_result.getErrorMessage() );
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /******************************************************************************/
    public void updateModel() {
        
        try {
            // Re-reads the model from the server. Failures are printed and the loop carries on.
            NarvalXmlModelRepository.initialize();
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /******************************************************************************/
    private void pause(int t) {
        try {
            // Sleeps t milliseconds, so pause(1000) waits one second. An interrupt is printed and
            // ends the wait early.
            Thread.sleep(t);
        } 
        catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /******************************************************************************/
    public static void main( String[] args ) {
        
        // Set de look and feel
        //
        try { 
            // Set before any Swing component exists, so the toaster, the dialogs and the splash
            // screen all use Metal. A failure leaves the default look and feel.
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        catch (Exception e) { // do nothing
        }
        
        try {
            // The constructor runs the entire program. Each of its three checked exceptions is
            // printed here, after which main returns.
            new TestDomi();
            
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (XmlResultException e) {
            e.printStackTrace();
        } catch (EmptyXmlRepositoryException e) {
            e.printStackTrace();
        }
    }

    /**
     ***************************************************************************
     * Shutdown hook registered with the JRE, run on program termination (such as Ctrl + C).
     * It currently does nothing.
     ***************************************************************************
     */
    class MonShutdownHook extends Thread {
        public MonShutdownHook() {
            super();
        }
    
        public void run() {
        }
        
    }
    
    /**
     ***************************************************************************
     * Tasks that will read the narval models
     ***************************************************************************
     */
    class NarvalModelInitializer implements Runnable 
    {
        /**
         * Written on the loader thread inside run() and read by the constructor's thread through
         * throwException() after the join.
         */
        private Exception exception;

        public void run() 
        {
            try
            {
                NarvalXmlModelRepository.initialize();
                // After a successful read the thread stays alive 800 ms longer. When initialize
                // throws, this sleep is skipped.
                Thread.sleep(800);
            }
            catch(Exception e)
            {
                // run() cannot throw checked exceptions, so the failure is stored here and
                // rethrown later on the caller's thread.
                exception = e;
            }
        }

        public void throwException() throws Exception
        {
            // Does nothing while no exception has been stored.
            if( exception != null )
                throw exception;
        }
    }
}
