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
	
	private final String system_test = "test_xxx";

	
	class MonShutdownHook extends Thread {
	
		public MonShutdownHook() {
			super();
			
		}
		
		public void run() {

		}
	}

	class NarvalModelInitializer implements Runnable {
		private Exception e;
		public void run() {
			try {
				NarvalXmlModelRepository.initialize();
				Thread.sleep(800);
			}
			catch(Exception e) {
				this.e = e;
			}
		}
		
		public void throwException() throws Exception {
			if(e != null)
				throw e;
		}
	}

	private TestXXX() throws RemoteException, XmlResultException, EmptyXmlRepositoryException  {
		Toaster toasterManager = new Toaster(2.0);
		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("werewolf/ressource/beta-splash_50.png"));
		toasterManager.showToaster(icon, "Warning Beta Release,\n1.0.2.2\n\nNot Bugless");

		MonShutdownHook shutdown_hook = new MonShutdownHook();
		Runtime.getRuntime().addShutdownHook(shutdown_hook);

		boolean splash_screen_exited = false;
		String default_url = null;
		String url = MyPreferences.getFirstUrl(default_url);
		
		// si WebService non initialisé
		while (WebService.getUrl() == null) {
			try {
				WebService.factory(url);
			}
			catch (ServiceException ex) {
				ErrorsMessageDialog.showInvalidUrlDialog(null, url);
				if (url == null) url = URLDialog.getURL(null,true);
				else url = URLDialog.selectUrl(null);
			}
		}
		
		
		NarvalModelInitializer narvalModelInitializer = new NarvalModelInitializer();
		Thread t = new Thread(narvalModelInitializer);
		t.start();
		TestSplashScreen.runOnce(t);

		try {
			t.join(5000);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		try {
			narvalModelInitializer.throwException();
		}
		catch(RemoteException ex) {
			splash_screen_exited = TestSplashScreen.exit();
			ErrorsMessageDialog.showConnectionRefusedDialog(null);

		} // SD XML
		catch(XmlResultException ex) {
			splash_screen_exited = TestSplashScreen.exit();
			String main_class_name = "werewolf.main.WereWolf";
			ErrorsMessageDialog.showXmlResultErrorDialog(null, main_class_name);
		}
		// SD AWS : SD Model
		catch(WelsaDexException ex) {
			splash_screen_exited = TestSplashScreen.exit();
			ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(null, ex.getMessage());
		}
		// SD Java
		catch(Exception ex) {
			splash_screen_exited = TestSplashScreen.exit();
			ErrorsMessageDialog.showUnexpectedJavaErrorDialog(null, ex.getMessage());
		}
		
		if(!splash_screen_exited) {
			TestSplashScreen.exit();
		}
		
		
		NarvalXmlModelRepository.getSubSystemsNames();
		
		while (true) {
			start_test(system_test);
			updateModel();
			getStateName();
			pause(1000);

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

			execute("finish", system_test);
			updateModel();
			pause(1000);
		}		
	}
	
	private String getStateName() {
		try {
			if (NarvalXmlModelRepository.isSubSystemExist(system_test)) {
				Hashtable<String, Vector<String>> args_sub_system_ht = NarvalXmlModelRepository.getSubSystemArgumentsValuesList(system_test);
				for (Enumeration<String> enum_keys = args_sub_system_ht.keys(); enum_keys.hasMoreElements();) {
					String arg_name = (String) enum_keys.nextElement();
					if ("state".equalsIgnoreCase(arg_name)) {
						String state_name = args_sub_system_ht.get(arg_name).firstElement().toLowerCase();
						if("error".equals(state_name)) return "error";
						return state_name;
					}
				}
			}
	
		}
		catch (EmptyXmlRepositoryException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public void execute(String action, String system_test) {
		try {
			String shell_cmd_args = "set action " + action + " " + system_test;
			XmlCommand xmlCommand = new XmlCommand(shell_cmd_args);
			XmlHistory logXmlCommand = new XmlHistory(xmlCommand);
			XmlResult xml_result = null;
			String cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult(cmd_result);
			logXmlCommand.setXmlResult(xml_result);
			if(xml_result.isError()) {
				xml_result.getErrorMessage();
				crash_special_domi(system_test);
				execute("full_reset", system_test);
			}
		}
		catch (Exception e) {
			e.printStackTrace(); 
		}
	}
	
	
	
	
	
	public void start_test(String system_test) {
		try {
			String shell_cmd_args = "launch " + system_test + " localhost";
			XmlCommand xmlCommand = new XmlCommand(shell_cmd_args);
			XmlHistory logXmlCommand = new XmlHistory(xmlCommand);
			XmlResult xml_result = null;
			String cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult(cmd_result);
			logXmlCommand.setXmlResult(xml_result);
			if(xml_result.isError()) {
				xml_result.getErrorMessage();
				System.exit(1);
			}
			// Configuration file
			shell_cmd_args = "set configuration_file data_rate_fifo.xml " + system_test;
			xmlCommand = new XmlCommand(shell_cmd_args);
			logXmlCommand = new XmlHistory(xmlCommand);
			xml_result = null;
			cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult(cmd_result);
			logXmlCommand.setXmlResult(xml_result);
			if(xml_result.isError()) {
				xml_result.getErrorMessage();
				System.exit(1);
			}
		}
		catch (Exception e) {
			e.printStackTrace(); System.exit(1);
		}
	}
	
	public void crash_special_domi(String system_test) {
		try {
			String shell_cmd_args = "special_domi " + system_test;
			XmlCommand xmlCommand = new XmlCommand(shell_cmd_args);
			XmlHistory logXmlCommand = new XmlHistory(xmlCommand);
			XmlResult xml_result = null;
			String cmd_result = logXmlCommand.getXmlCommand().execute();
			xml_result = new XmlResult(cmd_result);
			logXmlCommand.setXmlResult(xml_result);
			if(xml_result.isError()) {
				xml_result.getErrorMessage();
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}   
	}
	
	
	
	public void updateModel() {
		try {
		
			NarvalXmlModelRepository.initialize();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void pause(int t) {
		try {
			Thread.sleep(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		} catch (Exception ex) {
		}
		try {
			new TestXXX();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (XmlResultException e) {
			e.printStackTrace();
		} catch (EmptyXmlRepositoryException e) {
			e.printStackTrace();
		}
	}

}
