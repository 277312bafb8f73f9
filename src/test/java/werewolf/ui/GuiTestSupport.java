package werewolf.ui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Helpers of the Swing tests: answers the option panes that the program opens
 * (so that no test waits on a modal dialog), reads private fields, runs on the EDT.
 */
public class GuiTestSupport
{
	/** "title: message" of each option pane answered, in order */
	public static final List<String> dialogs= Collections.synchronizedList(new ArrayList<String>());
	/** The answers typed in the URL dialogs, in order */
	public static final ConcurrentLinkedQueue<String> urlAnswers= new ConcurrentLinkedQueue<String>();

	/**
	 * One watcher for the JVM; watchDialogs starts it only once.
	 */
	private static Thread watcher= null;

	/** Starts answering the option panes: a URL from urlAnswers where one is asked, OK elsewhere. */
	public static synchronized void watchDialogs()
	{
		if ( watcher != null )
		{
			return;
		}
		watcher= new Thread(() -> {
			while (true)
			{
				try
				{
					Thread.sleep(100);
					// Windows and panes are looked at on the EDT; this thread only paces the
					// checks, every 100 ms.
					SwingUtilities.invokeLater(GuiTestSupport::answerDialogs);
				}
				catch (InterruptedException e)
				{
					// An interrupt ends the loop; the thread is a daemon, so it never holds the
					// JVM.
					return;
				}
			}
		}, "dialog watcher");
		watcher.setDaemon(true);
		watcher.start();
	}

	/** Answers the newest showing option pane, one a call: an answer may open another one. */
	private static void answerDialogs()
	{
		Window[] windows= Window.getWindows();
		// Walks the window list from its end and stops at the first unanswered pane.
		for (int idx= windows.length-1; idx >= 0; idx--)
		{
			Window window= windows[idx];
			if ( ! (window instanceof JDialog) || ! window.isShowing() )
			{
				continue;
			}
			JOptionPane pane= find((JDialog)window, JOptionPane.class);
			// A pane with a value set is already answered and closing; null still counts as
			// unanswered.
			if ( pane == null || pane.getValue() != JOptionPane.UNINITIALIZED_VALUE && pane.getValue() != null )
			{
				continue;
			}
			Object message= pane.getMessage();
			// For an array message only its first element is recorded.
			String text= message instanceof Object[] ? String.valueOf(((Object[])message)[0]) : String.valueOf(message);
			dialogs.add(((JDialog)window).getTitle()+": "+text);
			JTextField url_field= find(pane, JTextField.class);
			// A text field in a pane that does not want input is a custom URL dialog: fill the
			// field, then press the first option.
			if ( url_field != null && ! pane.getWantsInput() )
			{
				// poll gives null once the queue is empty, so the field is left empty.
				url_field.setText(urlAnswers.poll());
				pane.setValue(pane.getOptions()[0]);
			}
			else if ( pane.getWantsInput() )
			{
				pane.setInputValue(urlAnswers.poll());
				pane.setValue(JOptionPane.OK_OPTION);
			}
			else
			{
				// Panes without options of their own get OK_OPTION.
				pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : JOptionPane.OK_OPTION);
			}
			// One pane a call: the answer may open another pane, taken on the next tick.
			return;
		}
	}

	/** The first component of this type under the container, depth first. */
	public static <T> T find(Container container, Class<T> type)
	{
		// Depth first: a match inside an earlier child wins over a later, shallower one.
		for (Component component : container.getComponents())
		{
			if ( type.isInstance(component) )
			{
				return type.cast(component);
			}
			if ( component instanceof Container )
			{
				T found= find((Container)component, type);
				if ( found != null )
				{
					return found;
				}
			}
		}
		return null;
	}

	/** The showing window of this type. */
	public static <T extends Window> T window(Class<T> type)
	{
		for (Window window : Window.getWindows())
		{
			if ( type.isInstance(window) && window.isShowing() )
			{
				return type.cast(window);
			}
		}
		return null;
	}

	/**
	 * The caller picks T; a field of another type fails with ClassCastException at the caller's
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name)
	{
		try
		{
			Class<?> type= object.getClass();
			while (true)
			{
				try
				{
					Field field= type.getDeclaredField(name);
					field.setAccessible(true);
					return (T)field.get(object);
				}
				catch (NoSuchFieldException e)
				{
					// Climbs the superclasses, so fields declared in a parent class are found too.
					type= type.getSuperclass();
					if ( type == null )
					{
						throw e;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any reflection failure becomes a test failure naming the field.
			throw new AssertionError(name, e);
		}
	}

	public static void onEdt(Runnable runnable) throws Exception
	{
		// invokeAndWait throws an Error if called on the EDT, so this must be called from another
		// thread.
		SwingUtilities.invokeAndWait(runnable);
	}

	public static <T> T onEdt(Callable<T> callable) throws Exception
	{
		AtomicReference<T> result= new AtomicReference<T>();
		AtomicReference<Exception> exception= new AtomicReference<Exception>();
		// The exception is carried out and thrown as it is, rather than wrapped by invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(callable.call());
			}
			catch (Exception e)
			{
				exception.set(e);
			}
		});
		if ( exception.get() != null )
		{
			throw exception.get();
		}
		return result.get();
	}

	/** Waits, 20 s at most, until the condition holds on the EDT. */
	public static void waitFor(String what, BooleanSupplier condition) throws Exception
	{
		long end= System.currentTimeMillis()+20000;
		while (System.currentTimeMillis() < end)
		{
			// The condition is read on the EDT, where the Swing state it looks at is changed.
			if ( onEdt(() -> condition.getAsBoolean()) )
			{
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out waiting for "+what);
	}

	/** The path of the tree whose nodes print as these texts, from the root. */
	public static TreePath path(JTree tree, String ... texts)
	{
		if ( tree.getModel() == null )
		{
			return null;
		}
		Object node= tree.getModel().getRoot();
		TreePath path= new TreePath(node);
		for (String text : texts)
		{
			Object child= null;
			for (int i= 0; i < tree.getModel().getChildCount(node); i++)
			{
				Object candidate= tree.getModel().getChild(node, i);
				// A node matches by its whole text or by "text :: ", as argument nodes print "name
				// :: value"; with several matches the last one is kept.
				if ( candidate.toString().equals(text) || candidate.toString().startsWith(text+" :: ") )
				{
					child= candidate;
				}
			}
			if ( child == null )
			{
				return null;
			}
			path= path.pathByAddingChild(child);
			node= child;
		}
		return path;
	}

	/** Clicks (button 1), or presses as a popup trigger (button 3), the node of this path. */
	public static void click(JTree tree, TreePath path, boolean popup)
	{
		// Expanded and scrolled first: getPathBounds gives null for a path under a collapsed node.
		tree.makeVisible(path);
		tree.scrollPathToVisible(path);
		Rectangle bounds= tree.getPathBounds(path);
		// Aims at the centre of the node's row.
		int x= bounds.x+bounds.width/2, y= bounds.y+bounds.height/2;
		if ( popup )
		{
			// A press flagged as popup trigger, as a right button press is on platforms that open
			// popups on press.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
		}
		else
		{
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					0, x, y, 1, false, MouseEvent.BUTTON1));
		}
	}
}
