package wolf.ui;

import java.util.Vector;

/**
 * The shell commands already sent, without repeats, for the command combo box.
 */
public class SaveShellCommands
{
    /**
     * Guarded by the class lock taken in every method.
     */
    private static final Vector<String> liste = new Vector<String>();

    private SaveShellCommands()
    {
    }

    /** Adds a command, unless it is already in the list. */
    public static synchronized void add(String shell_cmd_args)
    {
        // Null is ignored; a repeat, compared exactly and with case, keeps its first place.
        if (shell_cmd_args != null && !liste.contains(shell_cmd_args))
        {
            liste.add(shell_cmd_args);
        }
    }

    /** Erases the list. */
    public static synchronized void resetListe()
    {
        liste.clear();
    }

    /** @return a copy of the list, the oldest command first */
    public static synchronized Vector<String> getListe()
    {
        // A copy, so callers can iterate or change it without holding the lock.
        return new Vector<String>(liste);
    }
}
