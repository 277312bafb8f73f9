package werewolf.ui;

import java.util.Vector;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelUser;

/**
 * A model manager for the tests of one panel: keeps its users and the events asked for.
 */
public class ModelManagerStub implements ModelManager
{
	/**
	 * Public, so a test reads what the panel registered and sent.
	 */
	public final Vector<ModelUser> users= new Vector<ModelUser>();
	public final Vector<ModelChangeEvent> events= new Vector<ModelChangeEvent>();

	public void updateModel(ModelChangeEvent event)
	{
		events.add(event);
	}

	public void addModelUser(ModelUser user)
	{
		users.add(user);
	}

	public void removeModelUser(ModelUser user)
	{
		users.remove(user);
	}

	/**
	 * Warnings are neither recorded nor passed on: users are never called back.
	 */
	public void warnsUsers(ModelChangeEvent event)
	{
	}
}
