/*
 * Checks that SaveShellCommands keeps each command only once, in the order it was first added,
 * that clearing the list from getListe leaves the stored list intact, and that resetListe empties
 * it.
 */
package wolf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class SaveShellCommandsTest
{
	@Test
	public void commandsWithoutRepeatsUntilReset()
	{
		// SaveShellCommands is used only through static calls, so the list is reset first to
		// remove commands left by other tests.
		SaveShellCommands.resetListe();
		SaveShellCommands.add("get sub_systems");
		SaveShellCommands.add("get state acq");
		SaveShellCommands.add("get sub_systems");
		Vector<String> liste= SaveShellCommands.getListe();
		assertEquals(Arrays.asList("get sub_systems", "get state acq"), liste);

		liste.clear();
		assertEquals(2, SaveShellCommands.getListe().size());

		SaveShellCommands.resetListe();
		assertTrue(SaveShellCommands.getListe().isEmpty());
	}
}
