package werewolf.ui;

import werewolf.model.EnumAccessMode;
import werewolf.model.EnumEditorType;
import werewolf.model.EnumMonitorMode;
import werewolf.model.EnumNarvalKindElement;
import werewolf.model.NarvalElement;

/**
 * This class is a NarvalElement extension
 * 
 * It is used in Bino(narval tree view) :
 *  NarvalTreeNode extends javax.swing.tree.DefaultMutableTreeNode 
 *  and uses a NarvalNode (extends NarvalElement) 
 *  as its userobject.
 *   
 * a NarvalNode aims :
 * 		- to make easier the use of NarvalElement  
 * 		- to avoid to call the NarvalElement constructor directly 
 */
class NarvalNode extends NarvalElement {

	/**
	 * create a NarvalNode
	 * 	with kindElement = EnumNarvalKindElement.NARVAL_NAMING_SERVICE
	 * 	used to baptize the root node  
	 * 
	 * @param root_name
	 * 		unique name of the ROOT node of the Narval Naming Service Tree
	 * @return
	 * 		a NarvalNode
	 */
	public static NarvalNode factoryRootNode(String root_name){
		// A root node keeps a null sub-system name and a null actor name, and its tag is its bare
		// name.
		NarvalNode node = new NarvalNode(EnumNarvalKindElement.NARVAL_NAMING_SERVICE,
										root_name);
		return node;
	}
	
	/**
	 * 	 create a NarvalNode
	 * 	with kindElement = EnumNarvalKindElement.SUB_SYSTEM
	 * 		
	 * @param sub_system_name a name of a sub-system 
	 * @return a NarvalNode like a sub_system
	 */
	public static NarvalNode factorySubSystemNode(String sub_system_name){
		NarvalNode node = new NarvalNode(EnumNarvalKindElement.SUB_SYSTEM, 
										 sub_system_name);
		return node;
	}

	/**
	 * private because, in the case of a narval sub-system, this node is used to hold the subsystem name.  
	 * @param kind_element 	
	 * 					NARVAL_NAMING_SERVICE or SUB_SYSTEM.
	 * @param node_name node identificator.  
	 */
	private NarvalNode(EnumNarvalKindElement kind_element,
					  String node_name) {
		// Only the kind and the name are passed to NarvalElement; no value, modes, editor or run
		// flag.
		super(kind_element,node_name);
		// Only a SUB_SYSTEM node records its own name as the sub-system name. The root keeps null,
		// so getSubSystemName() tells the two apart.
		sub_system_name = kind_element == EnumNarvalKindElement.SUB_SYSTEM ?
						  node_name :
						  null ;
		actor_name = null;
		// For these kinds the displayed text is the bare name, with no value suffix.
		tag = name;					
	}
	
	/**
	 * 
	 * create a NarvalNode
	 * 	with kindElement = EnumNarvalKindElement.SUB_SYSTEM_ARG
	 *  and run_parameter = false.
	 * 
	 * @param subsystemName not null
	 * @param arg_name this node name
	 * @param arg_value value of the argument  
	 * @param argAccessmode access mode of the argument
	 * @param argMonitormode monitor mode of the argument 
	 * @param argTypeOfEditor specific editor to manage 
	 * 				value of the node
	 * @return NarvalNode
	 */
	public static NarvalNode factorySubSystemArgNode(String subsystemName,
												   String arg_name,
												   String arg_value,
												   EnumAccessMode argAccessmode,
												   EnumMonitorMode argMonitormode,
												   EnumEditorType argTypeOfEditor) {
		
		// Sub-system arguments are never run parameters; the constructor below passes false.
		NarvalNode node = new NarvalNode(EnumNarvalKindElement.SUB_SYSTEM_ARG,
										subsystemName,
										arg_name,
										arg_value,
										argAccessmode,
										argMonitormode, 
										argTypeOfEditor);
		
		return node;
		
	}
	
	/**
	 * private because of sub_system_name 
	 * @param kind_element
	 * @param sub_system_name
	 * @param arg_name
	 * @param arg_value
	 * @param argAccessmode
	 * @param argMonitormode
	 * @param argTypeOfEditor
	 */
	private NarvalNode(EnumNarvalKindElement kind_element,
					  String sub_system_name,
					  String arg_name,
					  String arg_value,
					  EnumAccessMode argAccessmode,
					  EnumMonitorMode argMonitormode,
					  EnumEditorType argTypeOfEditor) {
		super(	kind_element,
				arg_name,
				arg_value,
				argAccessmode,
				argMonitormode, 
				argTypeOfEditor,
				false);
		
		// Stored here so NarvalTreeNode.getKey() can prefix the argument name with its sub-system.
		this.sub_system_name = sub_system_name;
		
		actor_name = null;
		
		// Example: name "rate" and value "10" give the tag "rate :: 10"; a null value gives just
		// "rate".
		tag = name + (value != null ? " :: " + value : "");
	}
	
	

	/**
	 * 
	 * create a NarvalNode
	 * 	with kindElement = EnumNarvalKindElement.ACTOR
	 * 
	 * @param subsystemName not null
	 * @param actor_name
	 * @return NarvalNode 
	 */	
	public static NarvalNode factoryActorNode(String subsystemName,
			  							   String actor_name){
		NarvalNode node = new NarvalNode(EnumNarvalKindElement.ACTOR,
										subsystemName,
										actor_name);
		
		return node;
	}
	

	/**
	 * private because of sub_system_name and actor_name attributes
	 * @param kind_element
	 * @param sub_system_name
	 * @param actor_name
	 */
	private NarvalNode(EnumNarvalKindElement kind_element,
					  String sub_system_name,
					  String actor_name) {
		// The actor name is also passed as the element name, so getName() and getActorName()
		// return the same string.
		super(	kind_element, 
				actor_name);
		 
		this.sub_system_name = sub_system_name;
		 
		this.actor_name = actor_name;
		
		tag = name;					
	}
	
	/**
	 * 
	 * create a NarvalNode
	 * 	with kindElement = EnumNarvalKindElement.ACTOR_ARG
	 * 
	 * @param subsystemName not null
	 * @param actor_name
	 * @param arg_name
	 * @param arg_value
	 * @param argAccessmode access mode of the argument
	 * @param argMonitormode monitor mode of the argument 
	 * @param argTypeOfEditor specific editor to manage 
	 * 				value of the node
	 * @param run_parameter tells if the argument is a run parameter 
	 * @return NarvalNode
	 */
	public static NarvalNode factoryActorArgNode(String subsystemName,
												   String actor_name,
												   String arg_name,
												   String arg_value,
												   EnumAccessMode argAccessmode,
												   EnumMonitorMode argMonitormode,
												   EnumEditorType argTypeOfEditor,
												   boolean run_parameter){
			
		NarvalNode node = new NarvalNode(EnumNarvalKindElement.ACTOR_ARG,
										subsystemName, 
								    	actor_name,
								    	arg_name,
								    	arg_value,
								    	argAccessmode,
								    	argMonitormode,
								    	argTypeOfEditor,
								    	run_parameter);
		
		return node;
	}
	
	/**
	 * private because of the arguments (subsystem name and so on)
	 * @param kind_element
	 * @param sub_system_name
	 * @param actor_name
	 * @param arg_name
	 * @param arg_value
	 * @param argAccessmode
	 * @param argMonitormode
	 * @param argTypeOfEditor
	 * @param run_parameter
	 */
	private NarvalNode(EnumNarvalKindElement kind_element,
					  String sub_system_name,
					  String actor_name,
					  String arg_name,
					  String arg_value,
					  EnumAccessMode argAccessmode,
					  EnumMonitorMode argMonitormode,
					  EnumEditorType argTypeOfEditor,
					  boolean run_parameter) {
		super(	kind_element,
				arg_name,
				arg_value,
				argAccessmode,
				argMonitormode, 
				argTypeOfEditor,
				run_parameter);

		this.sub_system_name = sub_system_name;
		 
		this.actor_name = actor_name;
		
		// The same tag rule applies as for sub-system arguments: name "gain" with value "3" gives
		// "gain :: 3".
		tag = name + (value != null ? " :: " + value : "");
	}
	
	/**
	 * The three fields are final and set in every constructor, so they never change after the
	 * factory returns.
	 */
	private final String sub_system_name;
	 
	private final String actor_name;
	
	private final String tag;

	/**
	 * called by NarvalTreeNode isLeaf
	 */
	public boolean isLeaf() {
		// Only argument kinds are leaves. Root, sub-system and actor nodes are not leaves even
		// while they have no children.
		boolean leaf = (kindElement == EnumNarvalKindElement.SUB_SYSTEM_ARG) ||
					   (kindElement == EnumNarvalKindElement.ACTOR_ARG); 
		return leaf;
	}
	
	
	/**
	 * called by NarvalTreeNode getAllowsChildren
	 */
	public boolean getAllowsChildren() {
		// This is the exact complement of isLeaf() over the five kinds: only non-argument kinds
		// accept children.
		boolean allowsChildren = kindElement == EnumNarvalKindElement.NARVAL_NAMING_SERVICE ||
								 kindElement == EnumNarvalKindElement.SUB_SYSTEM ||
								 kindElement == EnumNarvalKindElement.ACTOR;
		
		return allowsChildren;
	}
	
	/**
	 * prints the state of the node on the standard output
	 */
	public void print() {
		System.out.print("isleaf() " + isLeaf());															
		System.out.print(" getAllowsChildren() " + getAllowsChildren());
		System.out.print(" [kindElement = " + kindElement.getLabel());
		System.out.print("] [name = " + name);
		System.out.print("] [value = " + value);
		System.out.print("] [access = " + accessMode.getMode());
		System.out.print("] [monitor = " + monitorMode.getMode());
		System.out.println("]");
	}

	/**
	 * @return 
	 *  null if there is no actor name
	 */
	public String getActorName() {
		return actor_name;
	}
	
	/**
	 * @return the sub_system_name
	 */
	public String getSubSystemName() {
		return sub_system_name;
	}
	
	
	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}
	
	/**
	 * return the tag, which is the displayed text of the node
	 */
	@Override
	public String toString() {
		// DefaultMutableTreeNode.toString() delegates to the user object, so this tag is the text
		// the JTree renders for the node.
		return tag;
	}
	

}
