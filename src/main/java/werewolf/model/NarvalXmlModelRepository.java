/*
 * Keeps a snapshot of the Narval server's model, built by sending "get" commands through
 * XmlCommand. A static volatile reference holds the current snapshot. factory reads the sub-system
 * names, then each sub-system's arguments, its actors and each actor's arguments. updateSubSystem
 * reuses the parts of the current snapshot that it does not re-read. The static readers all go
 * through current(), so they throw EmptyXmlRepositoryException until initialize or
 * setXmlModelRepository has installed a snapshot. Any failed command aborts the whole read, and
 * the current snapshot stays as it was.
 */
package werewolf.model;

import welsadex.XmlCommand;
import welsadex.XmlResult;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * The Narval model of the connected server : its sub-systems, their arguments,
 * their actors and the actors arguments, as the server answers them.
 * A repository is read once and not changed after : a change of the model
 * makes a new repository, which becomes the current one.
 */
public class NarvalXmlModelRepository
{
	/** The current model, null while no model has been read */
	private static volatile NarvalXmlModelRepository xmlModelRepository= null;

	/**
	 * Sub-system names in the order that the server returns them. Only this list decides which
	 * sub-systems the snapshot contains.
	 */
	private Vector<String> subSystemsNames= new Vector<String>();
	/** sub-system name -> result of "get arguments sub_system" */
	private Hashtable<String,XmlResult> subSystemArguments_ht= new Hashtable<String,XmlResult>();
	/** sub-system name -> actors names */
	private Hashtable<String,Vector<String>> actorsNames_ht= new Hashtable<String,Vector<String>>();
	/** sub-system name -> actor name -> result of "get arguments sub_system actor" */
	private Hashtable<String,Hashtable<String,XmlResult>> actorArguments_ht= new Hashtable<String,Hashtable<String,XmlResult>>();

	/**
	 * Private: instances are made only by factory and updateSubSystem, which fill every table.
	 */
	private NarvalXmlModelRepository()
	{
	}

	// ----------------------------------------------------------------- reading

	/**
	 * Reads the model of the server and makes it the current one.
	 */
	public static void initialize() throws RemoteException, XmlResultException, WelsaDexException
	{
		// The current model is replaced only after the whole read succeeds. If factory throws, the
		// previous model stays current.
		setXmlModelRepository(factory());
	}

	/**
	 * Reads a new repository from the server.
	 */
	public static NarvalXmlModelRepository factory() throws RemoteException, XmlResultException, WelsaDexException
	{
		NarvalXmlModelRepository repository= new NarvalXmlModelRepository();
		// The names are read first, because each of them drives one readSubSystem call below.
		repository.subSystemsNames= readSubSystemsNames();
		for (String sub_system_name : repository.subSystemsNames)
		{
			repository.readSubSystem(sub_system_name);
		}
		return repository;
	}

	/**
	 * @return a repository in which this sub-system is read again (and the sub-systems
	 *         that the current model does not know yet); a sub-system gone from the server is gone from it.
	 */
	public static NarvalXmlModelRepository updateSubSystem(String sub_system_name) throws RemoteException, XmlResultException, WelsaDexException
	{
		// The volatile field is read once into a local, so the whole update works on a single
		// snapshot even if another thread installs a new one meanwhile.
		NarvalXmlModelRepository current= xmlModelRepository;
		if ( current == null )
		{
			// With no current model there is nothing to reuse, so everything is read.
			return factory();
		}
		NarvalXmlModelRepository repository= new NarvalXmlModelRepository();
		repository.subSystemsNames= readSubSystemsNames();
		for (String name : repository.subSystemsNames)
		{
			// Re-reads the named sub-system and every name the current model lacks. For example,
			// if the current model knows A and B and the server now lists A, B and C,
			// updateSubSystem("A") reads A and C and copies B.
			if ( name.equals(sub_system_name) || ! current.subSystemsNames.contains(name) )
			{
				repository.readSubSystem(name);
			}
			else
			{
				// The XmlResult objects and tables are shared by reference between the old and the
				// new repository, not copied.
				repository.subSystemArguments_ht.put(name, current.subSystemArguments_ht.get(name));
				repository.actorsNames_ht.put(name, current.actorsNames_ht.get(name));
				repository.actorArguments_ht.put(name, current.actorArguments_ht.get(name));
			}
		}
		// The result is not made current here; the caller has to pass it to setXmlModelRepository.
		return repository;
	}

	/**
	 * Makes this repository the current model.
	 */
	public static void setXmlModelRepository(NarvalXmlModelRepository repository)
	{
		// A volatile write, so readers on other threads see either the old or the new snapshot,
		// each one fully built.
		xmlModelRepository= repository;
	}

	/**
	 * Runs one shell-like command, for example "get", "actors", "sub1". The error check comes
	 * first and uses the server's error message. A result that is not OK is reported as the
	 * command text followed by its status.
	 */
	private static XmlResult execute(String ... args) throws RemoteException, XmlResultException, WelsaDexException
	{
		XmlCommand xml_command= new XmlCommand(args);
		XmlResult xml_result= new XmlResult(xml_command.execute());
		if ( xml_result.isError() )
		{
			throw new WelsaDexException(xml_result.getErrorMessage());
		}
		if ( xml_result.isNotOk() )
		{
			throw new WelsaDexException(xml_command.getShellArg()+" : "+xml_result.getStatus());
		}
		return xml_result;
	}

	private static Vector<String> readSubSystemsNames() throws RemoteException, XmlResultException, WelsaDexException
	{
		Vector<String> names= execute("get", "sub_systems").getSubSystems();
		// A missing list becomes an empty one, so the loops of factory and updateSubSystem just do
		// nothing.
		return names == null ? new Vector<String>() : names;
	}

	private void readSubSystem(String sub_system_name) throws RemoteException, XmlResultException, WelsaDexException
	{
		// Stored directly, because execute either returns a result or throws.
		subSystemArguments_ht.put(sub_system_name, execute("get", "arguments", sub_system_name));

		Vector<String> actors_names= execute("get", "actors", sub_system_name).getActors();
		// Required: Hashtable.put rejects a null value, and later lookups rely on an entry per
		// sub-system.
		if ( actors_names == null )
		{
			actors_names= new Vector<String>();
		}
		actorsNames_ht.put(sub_system_name, actors_names);

		Hashtable<String,XmlResult> actors_arguments= new Hashtable<String,XmlResult>();
		for (String actor_name : actors_names)
		{
			actors_arguments.put(actor_name, execute("get", "arguments", sub_system_name, actor_name));
		}
		// An entry is stored even for a sub-system with no actors, so actorResult finds an empty
		// table rather than null.
		actorArguments_ht.put(sub_system_name, actors_arguments);
	}

	// ----------------------------------------------------------------- readers

	private static NarvalXmlModelRepository current() throws EmptyXmlRepositoryException
	{
		// A local copy, for the same single-snapshot reason as in updateSubSystem.
		NarvalXmlModelRepository repository= xmlModelRepository;
		if ( repository == null )
		{
			throw new EmptyXmlRepositoryException();
		}
		return repository;
	}

	private static XmlResult subSystemResult(String sub_system_name) throws EmptyXmlRepositoryException
	{
		// Null for a sub-system that the snapshot does not hold. A null name throws
		// NullPointerException from Hashtable.get.
		return current().subSystemArguments_ht.get(sub_system_name);
	}

	private static XmlResult actorResult(String sub_system_name, String actor_name) throws EmptyXmlRepositoryException
	{
		Hashtable<String,XmlResult> actors_arguments= current().actorArguments_ht.get(sub_system_name);
		// Two lookups, sub-system then actor; either one missing gives null.
		return actors_arguments == null ? null : actors_arguments.get(actor_name);
	}

	public static Vector<String> getSubSystemsNames() throws EmptyXmlRepositoryException
	{
		// Returns the snapshot's own vector, so changes made by the caller reach the current
		// model.
		return current().subSystemsNames;
	}

	public static boolean isSubSystemExist(String sub_system_name) throws EmptyXmlRepositoryException
	{
		return current().subSystemsNames.contains(sub_system_name);
	}

	/**
	 * @return argument name -> values, null for an unknown sub-system
	 */
	public static Hashtable<String,Vector<String>> getSubSystemArgumentsValuesList(String sub_system_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= subSystemResult(sub_system_name);
		return result == null ? null : result.getDataValues();
	}

	public static Vector<String> getSubSystemArgumentValues(String sub_system_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= subSystemResult(sub_system_name);
		return result == null ? null : result.getValues(arg_name);
	}

	public static EnumAccessMode getSubSystemArgAccessMode(String sub_system_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= subSystemResult(sub_system_name);
		// With no result, factory receives null. No constant's equalsIgnoreCase(null) is true, so
		// the answer is _INVALID_, as it is for any unknown text.
		return EnumAccessMode.factory(result == null ? null : result.getAccessMode(arg_name));
	}

	public static EnumMonitorMode getSubSystemArgMonitorMode(String sub_system_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= subSystemResult(sub_system_name);
		return EnumMonitorMode.factory(result == null ? null : result.getMonitorMode(arg_name));
	}

	public static EnumEditorType getSubSystemArgEditor(String sub_system_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= subSystemResult(sub_system_name);
		return EnumEditorType.factory(result == null ? null : result.getArgEditor(arg_name));
	}

	/**
	 * @return the actors names, null for an unknown sub-system
	 */
	public static Vector<String> getActorsNames(String sub_system_name) throws EmptyXmlRepositoryException
	{
		return current().actorsNames_ht.get(sub_system_name);
	}

	/**
	 * @return argument name -> values, null for an unknown actor
	 */
	public static Hashtable<String,Vector<String>> getActorArgumentsValues(String sub_system_name, String actor_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= actorResult(sub_system_name, actor_name);
		return result == null ? null : result.getDataValues();
	}

	public static Vector<String> getActorArgumentValues(String sub_system_name, String actor_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= actorResult(sub_system_name, actor_name);
		return result == null ? null : result.getValues(arg_name);
	}

	/**
	 * @return the "value" elements of an actor argument, with their attributes
	 */
	public static List<Element> getActorArgumentXmlValues(String sub_system_name, String actor_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= actorResult(sub_system_name, actor_name);
		return result == null ? null : result.getXmlValues(arg_name);
	}

	public static EnumAccessMode getActorArgAccessMode(String sub_system_name, String actor_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= actorResult(sub_system_name, actor_name);
		return EnumAccessMode.factory(result == null ? null : result.getAccessMode(arg_name));
	}

	public static EnumMonitorMode getActorArgMonitorMode(String sub_system_name, String actor_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= actorResult(sub_system_name, actor_name);
		return EnumMonitorMode.factory(result == null ? null : result.getMonitorMode(arg_name));
	}

	public static EnumEditorType getActorArgEditor(String sub_system_name, String actor_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= actorResult(sub_system_name, actor_name);
		return EnumEditorType.factory(result == null ? null : result.getArgEditor(arg_name));
	}

	public static boolean getActorArgRunParameter(String sub_system_name, String actor_name, String arg_name) throws EmptyXmlRepositoryException
	{
		XmlResult result= actorResult(sub_system_name, actor_name);
		// Boolean.parseBoolean is true only for "true" in any case; null and other text give
		// false.
		return result != null && Boolean.parseBoolean(result.getRunParameter(arg_name));
	}
}
