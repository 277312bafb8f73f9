package werewolf.ui;

import javax.swing.tree.DefaultMutableTreeNode;

import junit.framework.Assert;

import werewolf.model.EnumAccessMode;
import werewolf.model.EnumEditorType;
import werewolf.model.EnumMonitorMode;
import werewolf.model.EnumNarvalKindElement;
import werewolf.model.NarvalElement;

/**
 * 	Tree node extending javax.swing.tree.DefaultMutableTreeNode.
 * 	
 * 	It makes easier the use of NarvalElement while
 * 	avoiding to call directly its constructor.
 *  
 *  This Tree Node holds a NarvalNode as its user object.
 */
public class NarvalTreeNode extends DefaultMutableTreeNode {
	
	private static final long serialVersionUID = 1L;


	/**
	 * Create a NarvalTreeNode as the Tree Root 
	 * 	 which allows Children named root_name
	 *   
	 * 			LEAF FALSE : ALLOWS CHILDREN TRUE
	 * 
	 * 
	 * @param root_name name of this root Node
	 * 
	 */
	public static NarvalTreeNode factoryRootNode(String root_name){
		NarvalTreeNode node = new NarvalTreeNode(EnumNarvalKindElement.NARVAL_NAMING_SERVICE,
				 							 root_name);
		return node;
	}
	
	/**
	 * Create a NarvalTreeNode as a Sub System Node
	 *   holding the name of the sub-system
	 *   
	 * 			LEAF FALSE : ALLOWS CHILDREN TRUE
	 * 	
	 * @param sub_system_name : a name of a sub-system 
	 * @return A NarvalTreeNode holder for the name of the sub-system
	 */
	public static NarvalTreeNode factorySubSystemNode(String sub_system_name){
		NarvalTreeNode node = new NarvalTreeNode(EnumNarvalKindElement.SUB_SYSTEM,
							 			 	 sub_system_name);
		return node;
	}
	
	/**
	 *
	 * Create a NarvalTreeNode as a Leaf
	 * 	holding a Subsystem parameter
	 *      
	 *  LEAF :    		TRUE 
	 *  ALLOWS CHILDREN : FALSE 
	 * 
	 * @param subsystemName : not null
	 * @param arg_name 		: this node name
	 * @param arg_value 	: value of the argument  
	 * @param access_mode	: access mode of the argument
	 * @param monitor_mode	: monitor mode of the argument 
	 * @param arg_editor	: specific editor to manage 
	 * 						  value of the node
	 * @return AllowsChildren : false / isLeaf: true 
	 */
	public static NarvalTreeNode factorySubSystemArgLeaf(String subsystemName,
								   					   String arg_name,
								   					   String arg_value,
								   					   EnumAccessMode access_mode,
								   					   EnumMonitorMode monitor_mode,
								   					   EnumEditorType arg_editor){
			
		NarvalTreeNode node = new NarvalTreeNode(EnumNarvalKindElement.SUB_SYSTEM_ARG,
											access_mode,
											monitor_mode,
											arg_editor,
											false,
								    		subsystemName,
								    		arg_name,
								    		arg_value);
		return node;
	}
	
	/**
	 * 
	 * Create a NarvalTreeNode as a an Actor Node Holder for the listed parameters and so on.
	 * 
	 * @param subsystemName 
	 * @param actor_name
	 * @return An Actor Node ACTOR
	 */
	public static NarvalTreeNode factoryActorNode(String subsystemName,
								   				String actor_name){
		
		NarvalTreeNode node = new NarvalTreeNode(EnumNarvalKindElement.ACTOR,
								    		subsystemName,
								    		actor_name);
		return node;
	}
	
	/**
	 * Create a NarvalTreeNode as a Leaf holding an Actor parameter
	 * 
	 * @param subsystemName
	 * @param actor_name
	 * @param arg_name
	 * @param arg_value
	 * @param access_mode
	 * @param monitor_mode
	 * @param argTypeOfEditor
	 * @param run_parameter
	 * @return An Actor argument Node ACTOR_ARG
	 */
	public static NarvalTreeNode factoryActorArgLeaf(String subsystemName,
												   String actor_name,
												   String arg_name,
												   String arg_value,
												   EnumAccessMode access_mode,
												   EnumMonitorMode monitor_mode,
												   EnumEditorType argTypeOfEditor,
												   boolean run_parameter){
			
		NarvalTreeNode node = new NarvalTreeNode(EnumNarvalKindElement.ACTOR_ARG,
											access_mode,
											monitor_mode,
											argTypeOfEditor,
											run_parameter,
								    		subsystemName, 
								    		actor_name,
								    		arg_name,
								    		arg_value);
		return node;
	}
	
	/**
	 * used by the factories of the nodes which are not arguments
	 */
	private NarvalTreeNode(EnumNarvalKindElement kind_element,
					  String... args) {
		// The _INVALID_ modes and the false run flag are placeholders. For non-argument kinds the
		// switch below never forwards them to NarvalNode.
		this(kind_element, EnumAccessMode._INVALID_,
				EnumMonitorMode._INVALID_,
				EnumEditorType._INVALID_, false, args);

	}

	/**
	 * used by the previous constructor and by the factories of the argument nodes
	 * 
	 * @param kind_element 
	 * 			one of [ NARVAL_NAMING_SERVICE, SUB_SYSTEM, SUB_SYSTEM_ARG, ACTOR, ACTOR_ARG ]  
	 * @param access_mode 
	 * 			if node type is XXX_ARG the argument access mode, otherwise _INVALID_
	 * @param monitor_mode 
	 * 			if node type is XXX_ARG the argument monitor mode, otherwise _INVALID_
	 * @param arg_editor 
	 * 			if node type is XXX_ARG the argument editor, otherwise _INVALID_
	 * @param run_parameter 
	 * 			if node type is XXX_ARG [ true, false ] otherwise is used   false 
	 * @param args
	 * 		depending on the kind of element : 
	 * 		- NARVAL_NAMING_SERVICE, SUB_SYSTEM : [0]=name
	 * 		- SUB_SYSTEM_ARG : args posseds three Strings like : [0]=subsystemname [1]=argname [2]=argvalue
	 * 		- ACTOR : [0]=subsystemname [1]=actorname
	 * 		- ACTOR_ARG : args posseds four Strings like : [0]=subsystemname [1]=actorname [2]=argname [3]=argvalue
	 */
	private NarvalTreeNode(EnumNarvalKindElement kind_element,
						   EnumAccessMode access_mode,
						   EnumMonitorMode monitor_mode,
						   EnumEditorType arg_editor,
						   boolean run_parameter,
						  String... args) {
	
		// The length of args must match the kind: 1, 3, 2 or 4 entries as listed above. Fewer
		// entries throw ArrayIndexOutOfBoundsException, and extra ones are ignored.
		switch (kind_element) {
		case NARVAL_NAMING_SERVICE:
		{
			// Every branch stores a NarvalNode as the user object; getMyUserObject() relies on
			// that for its cast.
			super.setUserObject(NarvalNode.factoryRootNode(args[0]));
			break;	
		}
		case SUB_SYSTEM:	
		{
			super.setUserObject(NarvalNode.factorySubSystemNode(args[0]));
			break;	
		}
		case SUB_SYSTEM_ARG:
		{
			super.setUserObject(NarvalNode.factorySubSystemArgNode(args[0], // subsystem name 
												 				 args[1], // arg name  
												 				 args[2], // arg_value
												 				 access_mode, 
												 				 monitor_mode, 
												 				 arg_editor));
			break;	
		}
		case ACTOR:	
		{
			super.setUserObject(NarvalNode.factoryActorNode(args[0], // subsystem name  
												 		  args[1]));  // actor name
			
			break;	
		}
		case ACTOR_ARG:
		{
			super.setUserObject(NarvalNode.factoryActorArgNode(args[0], // subsystem name 
															 args[1], // actor name 
															 args[2], // arg name 
															 args[3], // arg value  
															 access_mode, 
															 monitor_mode,
															 arg_editor, 
															 run_parameter));
			break;	
		}
		default:
		{
			// Assert.fail throws AssertionFailedError, so an enum constant not handled here aborts
			// construction, and the break never runs.
			Assert.fail("L'element : ["
						+ kind_element.getLabel()
						+ "] de l'enumeration " +
						  "werewolf.model.NarvalKindElement" +
						  " n'est pas traite !!");
			break;
		}
		}
	}
	
	/**
	 * get a unic and coherent key representation of the node
	 * 
	 * @return a coherent key representation of the node
	 */
	public String getKey(){
		StringBuffer key = new StringBuffer();
		// Parts are joined with no separator. For an ACTOR_ARG with sub-system "daq", actor
		// "reader" and argument "rate", the key is the kind label followed by "daqreaderrate".
		switch (getKindElement()) {
		case NARVAL_NAMING_SERVICE:
		{
			// The root key is only the label, so every root node yields the same key.
			return getKindElement().getLabel();	
		}
		case SUB_SYSTEM:	
		{
			return getKindElement().getLabel() + getSubSystemName();	
		}
		case SUB_SYSTEM_ARG:
		{
			return getKindElement().getLabel() + getSubSystemName() + getArgName();
		}
		case ACTOR:	
		{
			return getKindElement().getLabel() + getSubSystemName() + getActorName();
		}
		case ACTOR_ARG:
		{
			return getKindElement().getLabel() + getSubSystemName() + getActorName() + getArgName();
		}
		default:
		{
			// fail throws before the return, so the empty buffer is never returned.
			Assert.fail("L'element : ["
						+ getKindElement().getLabel()
						+ "] de l'enumeration " +
						  "werewolf.model.EnumNarvalKindElement" +
						  " n'est pas traite !!");
			return key.toString();
		}
		}
	}
	
	
	/**
	 * @return The UserObject associated to : this NarvalTreeNode.
	 * 
	 * Every NarvalTreeNode holds a NarvalNode
	 * 		to hide the constructor full argument
	 */
	public NarvalNode getMyUserObject(){
		
		// The cast holds because every constructor stores a NarvalNode. A user object of another
		// type set later through setUserObject would make this throw ClassCastException.
		return (NarvalNode)super.getUserObject();
		
	}
	
	/**
	 * tells if the node is an argument leaf
	 */
	@Override
	public boolean isLeaf() {
		// Leaf status comes from the kind, not from the child count that DefaultMutableTreeNode
		// would use.
		return getMyUserObject().isLeaf();
	}

	/**
	 * prints the held NarvalNode
	 */
	public void print() {
		getMyUserObject().print();
	}
	
	/**
	 * from the JTree implementing this NarvalTreeNode,
	 * this function is used to retrieve Nodes allowing Children 
	 */
	@Override
	public boolean getAllowsChildren() {
		// The answer comes from the kind, not from the flag set through setAllowsChildren.
		return getMyUserObject().getAllowsChildren();
	}
	
	public EnumNarvalKindElement getKindElement(){
		return getMyUserObject().getKindElement();
	}

	public String getArgName() {
		// For non-argument kinds this returns the node's own name, that is the root, sub-system or
		// actor name.
		return getMyUserObject().getName();
	}

	public String getArgValue() {
		return getMyUserObject().getValue();
	}

	public EnumAccessMode getArgAccessMode(){
		return getMyUserObject().getAccessMode();
	}

	public EnumMonitorMode getArgMonitorMode() {
		return getMyUserObject().getMonitorMode();
	}

	public EnumEditorType getArgEditor() {
		return getMyUserObject().getArgEditor();
	}

	public boolean isRunParameter() {
		return getMyUserObject().isRunParameter();
	}

	public String getTag(){
		return getMyUserObject().getTag();
	}
	
	public String getSubSystemName() {
		return getMyUserObject().getSubSystemName();
	}
	
	/**
	 * @return null if the node is neither an actor nor an actor argument.
	 */
	public String getActorName(){
		return getMyUserObject().getActorName();
	}
	
	/**
	 * Factory of a NarvalElement
	 * 
	 * @return a NarvalElement by recycling the userObject
	 */
	public NarvalElement factoryNarvalElement(){
		// Returns a new NarvalElement, not the held NarvalNode, so the caller gets a plain element
		// without the sub-system name, actor name or tag.
		return new NarvalElement(	getKindElement(),
									getArgName(),
									getArgValue(),
									getArgAccessMode(),
									getArgMonitorMode(),
									getArgEditor(),
									isRunParameter());
	}
	
	/**
	 * tell if this node has an actor name, an arg name and an arg value
	 * 
	 * @return boolean
	 */
	public boolean isActorArgValue (){
		// Root, sub-system and sub-system argument nodes always fail the first test because their
		// actor name is null. An ACTOR_ARG with a null value also returns false.
		return getActorName()!=null 
				&& getArgName()!=null 
				&& getArgValue()!=null;
	}
	
}
