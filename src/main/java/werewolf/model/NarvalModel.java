/*
 * Maps a state-machine action to the state that it leaves the sub-system in. The map is built once
 * when the class loads and is only read after that. The class cannot be instantiated.
 */
package werewolf.model;

import java.util.Hashtable;

/**
 * The state machine of a Narval sub-system.
 */
public class NarvalModel
{
	/**
	 * Key is an action name, value is the state reached. For example, "start" maps to "running".
	 * Several actions can lead to one state: "start" and "resume" both give "running".
	 */
	private static final Hashtable<String,String> state_name__action_name_ht= new Hashtable<String,String>();
	static
	{
		state_name__action_name_ht.put("configure",     "configured");
		state_name__action_name_ht.put("finish",        "finished");
		state_name__action_name_ht.put("load",          "loaded");
		state_name__action_name_ht.put("unconfigure",   "initial");
		state_name__action_name_ht.put("initialise",    "stopped");
		state_name__action_name_ht.put("unload",        "configured");
		state_name__action_name_ht.put("start",         "running");
		state_name__action_name_ht.put("reset_com",     "loaded");
		state_name__action_name_ht.put("pause",         "paused");
		state_name__action_name_ht.put("stop",          "stopped");
		state_name__action_name_ht.put("resume",        "running");
		state_name__action_name_ht.put("partial_reset", "configured");
		state_name__action_name_ht.put("full_reset",    "initial");
	}

	/**
	 * Private, because only the static lookup is used.
	 */
	private NarvalModel()
	{
	}

	/**
	 * @return the state that this action leads to, null for an unknown action
	 */
	public static String getStateNameAccordingActionName(String action_name)
	{
		// Hashtable.get returns null for an unknown action and throws NullPointerException for a
		// null one.
		return state_name__action_name_ht.get(action_name);
	}
}
