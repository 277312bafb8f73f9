/*
 * Starts the desktop client: main sets the Swing look and feel, shows a warning toaster and builds
 * SybeZo, whose constructor runs the whole startup in order. The constructor first asks for a
 * service URL until WebService accepts one. It then loads the remote model on a worker thread
 * behind the splash screen, and rethrows any error that thread recorded so it can be shown in a
 * dialog. Only after that does it build, center and show the shared static frame, hook its close
 * event and fill it from the model.
 */
package sybezo;

import welsadex.WebService;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.xml.rpc.ServiceException;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ressource.MyPreferences;
import werewolf.ressource.Resource;
import werewolf.ui.ErrorsMessageDialog;
import werewolf.ui.Toaster;
import werewolf.ui.URLDialog;
import werewolf.ui.WereWolfSplashScreen;
import werewolf.ui.form.WereWolfFrame;

/**
 * Classe principal de l'application SybeZo.
 */
public class SybeZo
{
    /**
     * Shared main window. It stays null until the constructor builds it, so on first start the URL
     * dialog and the early error dialogs run with no parent frame.
     */
    public static WereWolfFrame were_wolf_frame = null;

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Construction de l'application
     */
    private SybeZo ()
    {
        // Always false here, so the frame keeps its own size and is validated rather than packed.
        boolean packFrame = false;
        // Set once an error path has already closed the splash screen, so that it is not closed a
        // second time before the frame appears.
        boolean splash_screen_exited = false;

        ////////////////////////////////////////////////////////////////////////
        // Ajouter ce qui doit être exécuté lors d’une fermeture inattendue
        // de la JVM
        ////////////////////////////////////////////////////////////////////////
        Runtime.getRuntime().addShutdownHook (new MonShutdownHook());
        WebService.razUrl ();

        ////////////////////////////////////////////////////////////////////////
        // Premier url du fichier de préférence
        ////////////////////////////////////////////////////////////////////////
        String default_url = null;
        // Used only for the frame title further down. It is null when the preferences file is
        // unreadable or has no servers/url element, since the default passed in is null; the URL
        // picked in the loop below does not change it.
        String url = MyPreferences.getFirstUrl (default_url);

        ////////////////////////////////////////////////////////////////////////
                    // Demander l'URL tant qu'aucune n'est valide
        ////////////////////////////////////////////////////////////////////////
        while (WebService.getUrl () == null)
        {
            // Each pass takes a URL from the dialog and hands it to WebService.factory. A
            // ServiceException shows the invalid-URL dialog and the loop asks again, so startup
            // goes on only once WebService.getUrl() returns non-null.
            try
            {
                WebService.factory (URLDialog.selectUrl (were_wolf_frame));
            }
            catch (ServiceException ex)
            {
                ErrorsMessageDialog.showInvalidUrlDialog (
                              were_wolf_frame, null);
            }
        }

        // The model is loaded on a worker thread, and the splash screen is given that thread.
        // throwException then rethrows on this thread whichever failure the worker stored, and
        // join waits at most 5000 ms for the worker to end.
        try
        {
            NarvalModelInitializer narvalModelInitializer =
                                   new NarvalModelInitializer ();
            Thread narvalModelInitializerThread =
                   new Thread (narvalModelInitializer);
            narvalModelInitializerThread.start ();
            WereWolfSplashScreen.runOnce (narvalModelInitializerThread);
            narvalModelInitializer.throwException ();
            narvalModelInitializerThread.join (5000);
        }
        catch (RemoteException e)
        {
            // The frame does not exist yet, so the dialog gets a null parent. The flag stops the
            // splash from being closed again further down.
            splash_screen_exited = WereWolfSplashScreen.exit ();
            ErrorsMessageDialog.showConnectionRefusedDialog (
                                null);
        }
        catch (XmlResultException e)
        {
            splash_screen_exited = WereWolfSplashScreen.exit ();
            ErrorsMessageDialog.showXmlResultErrorDialog (
                                null, "werewolf.main.WereWolf");
        }
        catch (WelsaDexException e)
        {
            splash_screen_exited = WereWolfSplashScreen.exit ();
            ErrorsMessageDialog.showNarvalWelsaDexErrorDialog (
                                null, e.getMessage ());
        }
        catch (InterruptedException e1)
        {
            // An interrupted join is only printed. Like the failures above, it does not stop the
            // frame from being built and shown.
            e1.printStackTrace ();
        }

        ////////////////////////////////////////////////////////////////////////
        // Créer le cadre
        ////////////////////////////////////////////////////////////////////////
        were_wolf_frame = WereWolfFrame.factory ();

        ////////////////////////////////////////////////////////////////////////
        // Configurer le cadre
        ////////////////////////////////////////////////////////////////////////
        were_wolf_frame.setFrameTitle (url);

        //Laisser le cadre dans son état optimal de visibilité
        if (packFrame)
            were_wolf_frame.pack ();
        else
            were_wolf_frame.validate ();

        //Centrer la fenêtre
        Toolkit toolkit = Toolkit.getDefaultToolkit ();
        Dimension screenSize = toolkit.getScreenSize ();
        // getSize returns a new Dimension, so the clamping below changes only the numbers used for
        // centering, not the frame's real size.
        Dimension frameSize = were_wolf_frame.getSize ();

        // Clamping keeps both offsets non-negative. For example, on a 1280x800 screen a 1400x600
        // frame is treated as 1280 wide and placed at (0, 100).
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;

        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;

        // Close requests neither hide nor dispose the frame. The listener added by
        // addFrameWindowListeners is the only reaction to them.
        were_wolf_frame.setDefaultCloseOperation (
                WindowConstants.DO_NOTHING_ON_CLOSE);

        were_wolf_frame.setLocation (
                (screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
        // Closes the splash only if no error path already did, just before the frame becomes
        // visible.
        if (!splash_screen_exited)
            WereWolfSplashScreen.exit ();

        were_wolf_frame.setVisible (true);
        addFrameWindowListeners ();

        try
        {
            // The frame is filled from the model only after it is visible, so these failures use
            // the frame as the dialog parent and leave it open.
            were_wolf_frame.initializeWithModel ();
        }
        catch (RemoteException e)
        {
            ErrorsMessageDialog.showConnectionRefusedDialog (
                                were_wolf_frame);
        }
        catch (XmlResultException e)
        {
            ErrorsMessageDialog.showXmlResultErrorDialog (
                                were_wolf_frame,
                                                    "werewolf.main.WereWolf");
        }
        catch (EmptyXmlRepositoryException ex)
        {
            ErrorsMessageDialog.showApplicationExceptionDialog (
                    were_wolf_frame, ex);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Ecoute de la fermeture de la fenêtre principale.
     */
    private void addFrameWindowListeners ()
    {
        were_wolf_frame.addWindowListener
            (new WindowAdapter ()
            {
                public void windowClosing (WindowEvent we)
                {
                    System.out.println ("addFrameWindowListeners().windowClosing");
                    toDoBeforeWindowClosing ();
                }
            });
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Ce qui doit être exécuté avant la fermeture de la fenêtre
     */
    private void toDoBeforeWindowClosing ()
    {
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Principale méthode de lancement de l'application.
     */
    public static void main (String[] args)
    {
        // A relative name, resolved by Class.getResource against the package of the Resource
        // class.
        final String TOASTER_IMAGE = "Bug_50.png";
        try
        {
            // Any failure to set the Metal look and feel is ignored, which leaves the default look
            // and feel in place.
            UIManager.setLookAndFeel ("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        catch (Exception e)
        {
        }

        Toaster toasterManager = new Toaster (15.0d);
        ImageIcon icon = new ImageIcon (Resource.class.getResource (
                             TOASTER_IMAGE));
        toasterManager.showToaster (icon,
                   "   Warning ...\n\n" +
                   "   Release : " + werewolf.Release.VERSUS + " : " +
                                     werewolf.Release.DATE + "\n\n" +
                   "   ... Is Not Bugless !");
        // The constructor performs the entire startup, and the instance is not kept.
        new SybeZo ();
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    class MonShutdownHook extends Thread
    {
        public MonShutdownHook ()
        {
            super ();
        }

        public void run ()
        {
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    class NarvalModelInitializer implements Runnable
    {
        /**
         * Written by the worker thread and read by throwException on the starting thread. At most
         * one of the three is set per run, because initialize stops at its first exception.
         */
        private RemoteException remoteException = null;
        private XmlResultException xmlResultException = null;
        private WelsaDexException welsaDexException = null;

        public void run ()
        {
            try
            {
                NarvalXmlModelRepository.initialize ();
            }
            catch (RemoteException ex)
            {
                remoteException = ex;
            }
            catch (XmlResultException ex)
            {
                xmlResultException = ex;
            }
            catch (WelsaDexException ex)
            {
                welsaDexException = ex;
            }

            try
            {
                // Whatever the outcome of initialization, the worker stays alive for 800 ms more
                // before it ends.
                Thread.sleep (800);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace ();
            }
        }
        /**
         * Checks in a fixed order and throws the first stored exception. It does nothing when
         * initialization succeeded or when no result has been stored yet.
         */
        public void throwException ()
                    throws RemoteException, XmlResultException, WelsaDexException
        {
            if (remoteException != null)
                throw remoteException;
            if (xmlResultException != null)
                throw xmlResultException;
            if (welsaDexException != null)
                throw welsaDexException;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

}
