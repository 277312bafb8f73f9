/*
 * Shows a Swing tree built from the static NarvalXmlModelRepository. The root naming-service node
 * holds one node per sub-system, and each sub-system holds its argument leaves and its actor
 * nodes, which in turn hold their own argument leaves. initializeWithModel builds the first model,
 * and modelHasBeenUpdated rebuilds it whenever the model manager reports a change, reopening the
 * nodes that were open before through a snapshot keyed by NarvalTreeNode.getKey(). The toolbar
 * buttons and left clicks retake that snapshot. Left clicks notify selection listeners, while a
 * popup on an actor argument in REQUEST monitor mode offers Start/Stop Scan to action listeners.
 * An empty repository swaps in a one-node error tree.
 */
package werewolf.ui.form;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.ModelUser;
import ami.tools.model.ModelUserSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import welsadex.exception.XmlResultException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.EnumAccessMode;
import werewolf.model.EnumEditorType;
import werewolf.model.EnumMonitorMode;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.NarvalTreeNode;
import werewolf.ui.NarvalTreeNodeActionListener;
import werewolf.ui.NarvalTreeNodeSelectionListener;

/**
 * Acts both as a ModelModifier, forwarding change events to a manager, and as a ModelUser, which
 * rebuilds its tree when the manager reports an update.
 */
public class NarvalTreePanel extends JPanel implements ModelModifier,ModelUser {

    /**
     * Appended after every value, the last one included, so the values ["1", "2"] become "1; 2; "
     * and an empty list becomes "".
     */
    public final static String VALUE_DELIMITER = "; ";
    /**
     * Path under the mouse at the last popup trigger; it is null when the press was not on a row.
     */
    private TreePath treePopup_path = null;
    /**
     * Single instance kept so modelHasBeenUpdated can put it back after setTreeError installed the
     * error renderer.
     */
    private final NarvalTreeCellRenderer narvalTreeCellRenderer = new NarvalTreeCellRenderer();
    /**
     * Loaded lazily by getImageIcon_narval_tree_error_node.
     */
    private ImageIcon imageIcon_narval_tree_error = null;

    /**
     * Creates new form NarvalTreePanel
     */
    public NarvalTreePanel() {
        initComponents();
        // initComponents creates the tree with a null model, so the renderer is set here and the
        // data arrives later through initializeWithModel.
        narvalTree.setCellRenderer(narvalTreeCellRenderer);
    }

    /**
     * Must be called once after construction to fill the tree; until then the tree has no model
     * and shows nothing.
     */
    public void initializeWithModel() throws RemoteException, XmlResultException, EmptyXmlRepositoryException {
        try {
            narvalTree.setModel(factoryTreeModel());
        } catch (EmptyXmlRepositoryException ex) {
            // The error tree is installed before rethrowing, so the panel shows the error node
            // while the caller handles the exception; the expand and snapshot steps below are
            // skipped.
            setTreeError();
            throw ex;
        }
        // Opens every sub-system first, and only then takes the snapshot, so this layout becomes
        // the baseline that later rebuilds restore.
        expandTreePath_SubSystems();
        resetExpandedTreePathsSnapshoot();
    }
    private Vector<NarvalTreeNodeSelectionListener> narvalTreeNodeSelectionListener_list = new Vector<NarvalTreeNodeSelectionListener>();

    public void addNarvalTreeNodeSelectiontListener(NarvalTreeNodeSelectionListener listener) {
        // Duplicates are not filtered; a listener added twice is called twice per event.
        narvalTreeNodeSelectionListener_list.add(listener);
    }

    private void fireNarvalTreeNodeSelectionListener(NarvalTreeNode tree_node) {
        // Iterating over a copy lets a listener add listeners during dispatch without a
        // ConcurrentModificationException; a listener added that way is first called on the next
        // event.
        Vector<NarvalTreeNodeSelectionListener> listener_list = (Vector<NarvalTreeNodeSelectionListener>) narvalTreeNodeSelectionListener_list.clone();
        for (NarvalTreeNodeSelectionListener listener : listener_list) {
            listener.narvalTreeNodeSelectionPerformed(tree_node);
        }
    }
    private Vector<NarvalTreeNodeActionListener> narvalTreeNodeActionListener_list = new Vector<NarvalTreeNodeActionListener>();

    public void addNarvalTreeNodeActionListener(NarvalTreeNodeActionListener listener) {
        narvalTreeNodeActionListener_list.add(listener);
    }

    /**
     * action_name is "start_scan" or "stop_scan" for the popup actions defined below.
     */
    private void fireNarvalTreeNodeActionListener(String action_name, NarvalTreeNode tree_node) {
        Vector<NarvalTreeNodeActionListener> listener_list = (Vector<NarvalTreeNodeActionListener>) narvalTreeNodeActionListener_list.clone();
        for (NarvalTreeNodeActionListener listener : listener_list) {
            listener.narvalTreeNodeActionPerformed(action_name, tree_node);
        }
    }

    /**
     * Builds a fresh model on every call by querying the repository; no exception is caught here,
     * so EmptyXmlRepositoryException from the repository calls reaches the caller. Under each
     * sub-system the argument leaves come before the actor nodes.
     */
    private TreeModel factoryTreeModel() throws EmptyXmlRepositoryException {
        NarvalTreeNode root_node = NarvalTreeNode.factoryRootNode("Narval Naming Service");

        //ajouter les sous-systèmes:
        Vector<String> sub_systems_name_vector = NarvalXmlModelRepository.getSubSystemsNames();
        // A null list of names yields a root with no children rather than an error.
        if (sub_systems_name_vector != null) {
            for (Enumeration<String> sub_systems_name_enum = sub_systems_name_vector.elements(); sub_systems_name_enum.hasMoreElements();) {
                String sub_system_name = sub_systems_name_enum.nextElement();
                NarvalTreeNode sub_system_node = NarvalTreeNode.factorySubSystemNode(sub_system_name);

                //Les arguments:
                Hashtable<String, Vector<String>> args_sub_system_ht = NarvalXmlModelRepository.getSubSystemArgumentsValuesList(sub_system_name);
                // Hashtable key enumeration has no defined order, so argument leaves may appear in
                // a different order from the repository and between rebuilds.
                for (Enumeration<String> enum_keys = args_sub_system_ht.keys(); enum_keys.hasMoreElements();) {
                    String arg_name = enum_keys.nextElement();
                    StringBuilder arg_values = new StringBuilder();
                    Vector<String> arg_values_vector = args_sub_system_ht.get(arg_name);
                    for (Enumeration<String> enum_args = arg_values_vector.elements(); enum_args.hasMoreElements();) {
                        // Joins all values into one display string; for example ["on", "off"]
                        // gives "on; off; ".
                        arg_values.append(enum_args.nextElement() + NarvalTreePanel.VALUE_DELIMITER);
                    }
                    // Access, monitor and editor modes are looked up separately by sub-system and
                    // argument name and stored in the leaf, where the renderer and popup read the
                    // monitor mode.
                    EnumAccessMode accessMode = NarvalXmlModelRepository.getSubSystemArgAccessMode(sub_system_name, arg_name);
                    EnumMonitorMode monitorMode = NarvalXmlModelRepository.getSubSystemArgMonitorMode(sub_system_name, arg_name);
                    EnumEditorType argEditor = NarvalXmlModelRepository.getSubSystemArgEditor(sub_system_name, arg_name);
                    NarvalTreeNode args_node = NarvalTreeNode.factorySubSystemArgLeaf(sub_system_name, arg_name, arg_values.toString(), accessMode, monitorMode, argEditor);
                    sub_system_node.add(args_node);
                }

                Vector<String> actors_name_vector = NarvalXmlModelRepository.getActorsNames(sub_system_name);
                // With no actor list, the sub-system node keeps only its argument leaves.
                if (actors_name_vector != null) {
                    for (Enumeration<String> actors_name_enum = actors_name_vector.elements(); actors_name_enum.hasMoreElements();) {
                        String actor_name = actors_name_enum.nextElement();
                        NarvalTreeNode actor_node = NarvalTreeNode.factoryActorNode(sub_system_name, actor_name);

                        //ajouter les arguments pour les acteurs:
                        Hashtable<String, Vector<String>> args_actors_ht = NarvalXmlModelRepository.getActorArgumentsValues(sub_system_name,
                                actor_name);
                        for (Enumeration<String> enum_keys = args_actors_ht.keys(); enum_keys.hasMoreElements();) {
                            String arg_name = enum_keys.nextElement();
                            StringBuilder arg_values = new StringBuilder();
                            Vector<String> arg_values_vector = args_actors_ht.get(arg_name);
                            for (Enumeration<String> enum_args = arg_values_vector.elements(); enum_args.hasMoreElements();) {
                                arg_values.append(enum_args.nextElement() + NarvalTreePanel.VALUE_DELIMITER);
                            }
                            EnumAccessMode accessMode = NarvalXmlModelRepository.getActorArgAccessMode(sub_system_name, actor_name, arg_name);
                            EnumMonitorMode monitorMode = NarvalXmlModelRepository.getActorArgMonitorMode(sub_system_name, actor_name, arg_name);
                            EnumEditorType argEditor = NarvalXmlModelRepository.getActorArgEditor(sub_system_name, actor_name, arg_name);
                            // Only actor arguments carry this run-parameter flag; sub-system
                            // argument leaves have none.
                            boolean runParameter = NarvalXmlModelRepository.getActorArgRunParameter(sub_system_name, actor_name, arg_name);
                            NarvalTreeNode args_node = NarvalTreeNode.factoryActorArgLeaf(sub_system_name, actor_name, arg_name, arg_values.toString(), accessMode, monitorMode, argEditor, runParameter);
                            actor_node.add(args_node);
                        }
                        // The actor is attached after all its argument leaves, and the sub-system
                        // is attached to the root after all its children.
                        sub_system_node.add(actor_node);
                    }
                }
                root_node.add(sub_system_node);
            }
        }
        // Leaf status in this model comes from child count, so an actor without arguments is drawn
        // as a leaf.
        return new DefaultTreeModel(root_node);
    }
    /**
     * Maps each node key to whether that node's parent was expanded when the snapshot was taken;
     * null until the first reset, which makes reExpandTreePath do nothing.
     */
    private Hashtable<String, Boolean> expandedTreePathsSnapshoot = null;

    /**
     * Meant to run right after a new model is set, so that expansion from the old model is
     * replayed on nodes with matching keys.
     */
    public void reExpandTreePath() {
        if (expandedTreePathsSnapshoot == null) {
            return;
        }
        // Make references to important variables more local and readable...
        Object root = narvalTree.getModel().getRoot();

        // Start with the root of the tree...
        _reExpandTreePath_(narvalTree, new TreePath(root), expandedTreePathsSnapshoot);
    }

    /**
     * Recurses only into children whose key is stored as true, i.e. whose parent was open. For
     * example, with root R open and sub-system S closed, the snapshot holds {S: true, actor A:
     * false}; after a rebuild R is expanded because of S, S is visited, and A's false leaves S
     * closed.
     */
    private static void _reExpandTreePath_(JTree tree, TreePath path, Hashtable<String, Boolean> snapshoot_path) {
        Object lastNode = path.getLastPathComponent();

        boolean expand = false;

        for (int i = 0; i < tree.getModel().getChildCount(lastNode); ++i) {
            NarvalTreeNode narval_tree_node = (NarvalTreeNode) tree.getModel().getChild(lastNode, i);

            // The containsKey test comes first because nodes that are new in the rebuilt model
            // have no entry, and unboxing the null from get would throw a NullPointerException.
            if ((snapshoot_path.containsKey(narval_tree_node.getKey()))
                    && (snapshoot_path.get(narval_tree_node.getKey()))) {
                // = Si avait été ouvert...
                tree.expandPath(path);
                TreePath pathToChild = path.pathByAddingChild(narval_tree_node);
                _reExpandTreePath_(tree, pathToChild, snapshoot_path);
            }

        }
    }

    /**
     * A new map replaces the old one even when the model or root is null, so a later
     * reExpandTreePath finds an empty map and expands nothing.
     */
    public void resetExpandedTreePathsSnapshoot() {
        //cree le snapshoot
        expandedTreePathsSnapshoot = new Hashtable<String, Boolean>();

        TreeModel tree_model = narvalTree.getModel();
        if (tree_model == null) {
            return;
        }

        // Make references to important variables more local and readable...
        Object root = tree_model.getRoot();
        
        if (root == null){
            return;
        }

        // Start with the root of the tree...
        _setExpandedTreePathsSnapshoot_(narvalTree,
                new TreePath(root),
                expandedTreePathsSnapshoot);
    }

    /**
     * Walks every node whether or not it is visible, storing for each child its parent's state.
     * getRowForPath returns -1 for a hidden parent, and isExpanded(-1) is false, so nodes under a
     * closed ancestor record false. Keys are expected to be unique; a repeated key keeps the value
     * from the node visited last.
     */
    private static void _setExpandedTreePathsSnapshoot_(JTree tree, TreePath path, Hashtable<String, Boolean> snapshoot_path) {
        Object lastNode = path.getLastPathComponent();

        for (int i = 0; i < tree.getModel().getChildCount(lastNode); ++i) {
            NarvalTreeNode narval_tree_node = (NarvalTreeNode) tree.getModel().getChild(lastNode, i);
            snapshoot_path.put(narval_tree_node.getKey(), tree.isExpanded(tree.getRowForPath(path)));
            TreePath pathToChild = path.pathByAddingChild(narval_tree_node);
            _setExpandedTreePathsSnapshoot_(tree, pathToChild, snapshoot_path);
        }
    }

    /**
     * Applies one state to every path in the current model, reading the root from it.
     */
    private void setTreeState(boolean expanded) {
        // Make references to important variables more local and readable...
        Object root = narvalTree.getModel().getRoot();

        // Start with the root of the tree...
        _setTreeState_(narvalTree, new TreePath(root), expanded);
    }

    /**
     * Post-order walk that handles the children before the path itself. When collapsing,
     * descendants are closed before their parent, so reopening the parent later does not bring
     * back the old inner expansions. When expanding, expandPath also opens ancestors, and JTree
     * ignores leaf paths.
     */
    private static void _setTreeState_(JTree tree, TreePath path, boolean expanded) {
        Object lastNode = path.getLastPathComponent();

        for (int i = 0; i < tree.getModel().getChildCount(lastNode); ++i) {
            Object child = tree.getModel().getChild(lastNode, i);
            TreePath pathToChild = path.pathByAddingChild(child);
            _setTreeState_(tree, pathToChild, expanded);
        }

        if (expanded) {
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }

    private void expandTreePath_All() {
        setTreeState(true);
    }

    private void collapseTreePath_All() {
        setTreeState(false);
    }

    /**
     * Does nothing when there is no model or no root.
     */
    private void expandTreePath_Root() {
        TreeModel model = narvalTree.getModel();
        if (model == null) {
            return;
        }
        if (model.getRoot() == null) {
            return;
        }
        TreePath root_path = new TreePath(model.getRoot());
        narvalTree.expandPath(root_path);
    }

    /**
     * Opens each direct child of the root so that sub-system arguments and actors become visible
     * rows, while actors stay as they were.
     */
    private void expandTreePath_SubSystems() {
        TreeModel model = narvalTree.getModel();
        if (model == null) {
            return;
        }
        if (model.getRoot() == null) {
            return;
        }

        TreePath root_path = new TreePath(model.getRoot());
        try {
            // Under the error model the root is an ErrorTreeNode, so this cast throws
            // ClassCastException.
            NarvalTreeNode root_node = (NarvalTreeNode) root_path.getLastPathComponent();
            //ici peu arriver exception si root node est l'erreur: 
            Enumeration enum_subsystem = root_node.children();
            while (enum_subsystem.hasMoreElements()) {
                NarvalTreeNode sub_system_node = (NarvalTreeNode) enum_subsystem.nextElement();
                // The two-element path (root, sub-system) is built directly because each
                // sub-system is a direct child of the root.
                TreePath sub_system_path = new TreePath(new Object[]{root_node, sub_system_node});
                narvalTree.expandPath(sub_system_path);
            }
        } catch (ClassCastException e) {
            // Only that error-model case is swallowed; a cast failure with any other root is
            // rethrown unchanged.
            if (root_path.getLastPathComponent() instanceof ErrorTreeNode) {
                return;
            } else {
                throw e;
            }
        }


    }

    /**
     * Row-based expansion: expanding rows adds new rows below them, so passes repeat until the row
     * count stops changing. For example, 3 rows that grow to 7 trigger a second pass over all 7,
     * and the loop ends once a pass adds none.
     */
    private void OLD_expandTreePath_All() {
        int rows = 0;
        while (rows != narvalTree.getRowCount()) {
            rows = narvalTree.getRowCount();
            for (int i = 0; i < rows; i++) {
                narvalTree.expandRow(i);
            }
        }
    }

    private void OLD_collapseTreePath_AllNodes() {
        // Runs from the last row upward, because collapsing a row removes the rows below it and
        // would shift the indexes of rows not yet visited.
        for (int i = narvalTree.getRowCount() - 1; i >= 0; i--) {
            narvalTree.collapseRow(i);
        }
    }

    private void showExpanded() {
        Object root = narvalTree.getModel().getRoot();
        TreePath rootTreePath = new TreePath(root);
        Enumeration<TreePath> enumTreePath = narvalTree.getExpandedDescendants(rootTreePath);

        if (enumTreePath != null) {
            while (enumTreePath.hasMoreElements()) {
            }
        }
    }

    private Vector<Vector<NarvalTreeNode>> getNarvalTreeNodes() {
        return getNarvalTreeNodes(narvalTree.getModel());
    }

    /**
     * Returns one list per expanded path, each holding the nodes from the root down to that
     * expanded node. It returns null when the model is null or when getExpandedDescendants returns
     * null, as it does when the root is not expanded. Every node is cast to NarvalTreeNode, so
     * under the error model this throws ClassCastException.
     */
    private Vector<Vector<NarvalTreeNode>> getNarvalTreeNodes(TreeModel model) {
        if (model == null) {
            return null;
        }
        TreePath root_path = new TreePath(model.getRoot());
        Enumeration<TreePath> enum_tree_path = narvalTree.getExpandedDescendants(root_path);
        if (enum_tree_path == null) {
            return null;
        }
        Vector<Vector<NarvalTreeNode>> v_of_v_nodes = new Vector<Vector<NarvalTreeNode>>();

        while (enum_tree_path.hasMoreElements()) {
            TreePath treePath = enum_tree_path.nextElement();
            Object[] array_objects_in_path = treePath.getPath();
            Vector<NarvalTreeNode> v_nodes = new Vector<NarvalTreeNode>();
            for (int i = 0; i < array_objects_in_path.length; i++) {
                NarvalTreeNode narvalTreeNode = (NarvalTreeNode) array_objects_in_path[i];
                v_nodes.add(narvalTreeNode);
            }
            v_of_v_nodes.add(v_nodes);
        }
        return v_of_v_nodes;
    }

    /**
     * Replaces both the model and the renderer; modelHasBeenUpdated puts the normal renderer back
     * after a successful rebuild.
     */
    public void setTreeError() {
        narvalTree.setModel(new ErrorTreeModel("Error"));
        narvalTree.setCellRenderer(new ErrorTreeCellRenderer());
    }

    /**
     * Each icon getter loads its image from the classpath on first use and caches it in its field,
     * so later renderer calls reuse the same ImageIcon.
     */
    private ImageIcon getImageIcon_narval_tree_error_node() {
        if (imageIcon_narval_tree_error == null) {
            imageIcon_narval_tree_error = new ImageIcon();
            imageIcon_narval_tree_error.setImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/Tree_Error.png")));
        }
        return imageIcon_narval_tree_error;
    }
    private ImageIcon imageIcon_narval_naming_service = null;

    /**
     * Used by the renderer for NARVAL_NAMING_SERVICE nodes, i.e. the root built by
     * factoryTreeModel.
     */
    private ImageIcon getImageIcon_narval_naming_service() {
        if (imageIcon_narval_naming_service == null) {
            imageIcon_narval_naming_service = new ImageIcon();
            imageIcon_narval_naming_service.setImage(
                    Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/network.png")));
        }
        return imageIcon_narval_naming_service;
    }
    private ImageIcon imageIcon_subsystem_node = null;

    /**
     * Used for SUB_SYSTEM nodes.
     */
    private ImageIcon getImageIcon_subsystem_node() {
        if (imageIcon_subsystem_node == null) {
            imageIcon_subsystem_node = new ImageIcon();
            imageIcon_subsystem_node.setImage(
                    Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/subsystem.png")));
        }
        return imageIcon_subsystem_node;
    }
    private ImageIcon imageIcon_actor_node = null;

    /**
     * Used for ACTOR nodes.
     */
    private ImageIcon getImageIcon_folder_actor_node() {
        if (imageIcon_actor_node == null) {
            imageIcon_actor_node = new ImageIcon();
            imageIcon_actor_node.setImage(
                    Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/actor.png")));
        }
        return imageIcon_actor_node;
    }
    private ImageIcon imageIcon_sub_system_arg_leaf = null;

    /**
     * Used for SUB_SYSTEM_ARG leaves.
     */
    private ImageIcon getImageIcon_sub_system_arg_leaf() {
        if (imageIcon_sub_system_arg_leaf == null) {
            imageIcon_sub_system_arg_leaf = new ImageIcon();
            imageIcon_sub_system_arg_leaf.setImage(
                    Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/sub_system_arg_leaf.png")));
        }
        return imageIcon_sub_system_arg_leaf;
    }
    private ImageIcon imageIcon_actor_arg_leaf = null;

    /**
     * Used for ACTOR_ARG leaves whose monitor mode is not REQUEST.
     */
    private ImageIcon getImageIcon_actor_arg_leaf() {
        if (imageIcon_actor_arg_leaf == null) {
            imageIcon_actor_arg_leaf = new ImageIcon();
            imageIcon_actor_arg_leaf.setImage(
                    Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/actor_arg_leaf.png")));
        }
        return imageIcon_actor_arg_leaf;
    }
    private ImageIcon imageIcon_actor_arg_request_monitor_leaf = null;

    /**
     * Used for ACTOR_ARG leaves in REQUEST monitor mode, the same leaves for which showTreePopup
     * offers scan actions.
     */
    private ImageIcon getImageIcon_actor_arg_request_monitor_leaf() {
        if (imageIcon_actor_arg_request_monitor_leaf == null) {
            imageIcon_actor_arg_request_monitor_leaf = new ImageIcon();
            imageIcon_actor_arg_request_monitor_leaf.setImage(
                    Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/werewolf/ressource/actor_arg_request_monitor_leaf.png")));
        }
        return imageIcon_actor_arg_request_monitor_leaf;
    }

    /**
     * Reached from both press and release whenever isPopupTrigger is true. The menu is cleared
     * each time and is shown only for ACTOR_ARG nodes in REQUEST monitor mode; any other node or
     * an empty spot shows no menu.
     */
    private void showTreePopup(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        treePopup_path = narvalTree.getPathForLocation(x, y);
        if (treePopup_path != null && treePopup_path.getLastPathComponent() instanceof NarvalTreeNode) {
            treePopup.removeAll();
            NarvalTreeNode ntn = (NarvalTreeNode) treePopup_path.getLastPathComponent();
            EnumMonitorMode enumMonitorMode = ntn.getArgMonitorMode();
            // Calling equals on the constant tolerates a null monitor mode, which simply shows no
            // menu.
            if (EnumMonitorMode.REQUEST.equals(enumMonitorMode)) {
                switch (ntn.getKindElement()) {
                    case ACTOR_ARG:
                        treePopup.add(getTreePopupAction_StartScanArg(ntn));
                        treePopup.add(getTreePopupAction_StopScanArg(ntn));
                        treePopup.show(narvalTree, x, y);
                        break;
                }
            }
        }
    }

    /**
     * A new Action is built for each popup and bound to the node under the mouse at that moment,
     * so the listener gets that node even if the selection has moved.
     */
    private Action getTreePopupAction_StartScanArg(NarvalTreeNode tree_node) {
        Action treePopupAction = new TreePopupAction("Start Scan", tree_node) {
            public void actionPerformed(ActionEvent e) {
                fireNarvalTreeNodeActionListener("start_scan", this.tree_node);
            }
        };
        return treePopupAction;
    }

    private Action getTreePopupAction_StopScanArg(NarvalTreeNode tree_node) {
        Action treePopupAction = new TreePopupAction("Stop Scan", tree_node) {
            public void actionPerformed(ActionEvent e) {
                fireNarvalTreeNodeActionListener("stop_scan", this.tree_node);
            }
        };
        return treePopupAction;
    }

    /**
     * Base for the popup actions; it keeps the node the popup was opened on, and each subclass
     * supplies actionPerformed.
     */
    abstract class TreePopupAction extends AbstractAction {

        NarvalTreeNode tree_node;

        public TreePopupAction(String name, NarvalTreeNode tree_node) {
            super(name);
            this.tree_node = tree_node;
        }

        protected String getTag() {
            return tree_node.getTag();
        }

        protected String getSubSytemName() {
            return tree_node.getSubSystemName();
        }

        protected String getActorName() {
            return tree_node.getActorName();
        }

        protected String getArgName() {
            return tree_node.getArgName();
        }

        protected String getArgValue() {
            return tree_node.getArgValue();
        }
    }

    /**
     * Lets the default renderer set the text, colours and selection look, then replaces the icon
     * according to the node kind. Kinds not listed keep the default leaf or folder icon chosen by
     * super.
     */
    class NarvalTreeCellRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 1L;

        public NarvalTreeCellRenderer() {
        }

        public Component getTreeCellRendererComponent(
                JTree tree, Object value,
                boolean sel,
                boolean expanded,
                boolean leaf, int row,
                boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            if (value instanceof NarvalTreeNode) {
                NarvalTreeNode narvalTreeNode = (NarvalTreeNode) value;
                switch (narvalTreeNode.getKindElement()) {
                    case ACTOR_ARG:
                        EnumMonitorMode enumMonitorMode = narvalTreeNode.getArgMonitorMode();
                        // REQUEST-mode actor arguments get their own icon, which marks the leaves
                        // that have the scan popup.
                        if (EnumMonitorMode.REQUEST.equals(enumMonitorMode)) {
                            this.setIcon(getImageIcon_actor_arg_request_monitor_leaf());
                            // Both branches break out of the switch, so control never falls
                            // through into the NARVAL_NAMING_SERVICE case.
                            break;
                        } else {
                            this.setIcon(getImageIcon_actor_arg_leaf());
                            break;
                        }

                    case NARVAL_NAMING_SERVICE:
                        this.setIcon(getImageIcon_narval_naming_service());
                        break;
                    case SUB_SYSTEM:
                        this.setIcon(getImageIcon_subsystem_node());
                        break;
                    case SUB_SYSTEM_ARG:
                        this.setIcon(getImageIcon_sub_system_arg_leaf());
                        break;
                    case ACTOR:
                        this.setIcon(getImageIcon_folder_actor_node());
                        break;
                }
            }
            return this;
        }
    }

    /**
     * Only the root ErrorTreeNode gets the error icon; anything else keeps the default icon.
     */
    class ErrorTreeCellRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 1L;

        public ErrorTreeCellRenderer() {
        }

        public Component getTreeCellRendererComponent(
                JTree tree, Object value,
                boolean sel,
                boolean expanded,
                boolean leaf, int row,
                boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            if (value instanceof ErrorTreeNode) {
                ErrorTreeNode errorTreeNode = (ErrorTreeNode) value;
                if (errorTreeNode.isRoot()) {
                    this.setIcon(getImageIcon_narval_tree_error_node());
                }
            }
            return this;
        }
    }

    /**
     * User object of the error node; its toString supplies the label the tree displays.
     */
    class ErrorNode {

        String Label;

        public ErrorNode(String label) {
            this.Label = label;
        }

        public String toString() {
            return Label;
        }
    }

    /**
     * DefaultMutableTreeNode holding an ErrorNode; its type is what the renderer and
     * expandTreePath_SubSystems check to detect the error tree.
     */
    class ErrorTreeNode extends DefaultMutableTreeNode {

        private static final long serialVersionUID = 3630802166361842330L;

        public ErrorTreeNode(String label) {
            super(new ErrorNode(label));
        }

        public String toString() {
            return ((ErrorNode) getUserObject()).toString();
        }
    }

    /**
     * One-node model whose root is an ErrorTreeNode carrying the given label.
     */
    class ErrorTreeModel extends DefaultTreeModel {

        private static final long serialVersionUID = 9190673274695608146L;

        public ErrorTreeModel(String label) {
            super(new ErrorTreeNode(label));
        }
    }
    
    //For ModelModifier:
    private ModelModifierSupport modelModifierSupport = new ModelModifierSupport("Tree Panel");

    /**
     * Must be called before trigForModelChange for events to reach the manager.
     */
    public void setProxyToModelModifier(ModelManager manager) {

        modelModifierSupport.setProxy(manager);
    }

    /**
     * If the support throws UninitializedModelModifierSupportException, the event is logged at
     * SEVERE and dropped rather than rethrown.
     */
    public void trigForModelChange(ModelChangeEvent modelChangeEvent) {
        try {
            modelModifierSupport.triggTheModelManager(modelChangeEvent);
        } catch (UninitializedModelModifierSupportException ex) {
            Logger.getLogger(NarvalTreePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //For ModelUser:
    private ModelUserSupport modelUserSupport = new ModelUserSupport(this);

    public void setProxyToModelUser(ModelManager model_manager) {
        modelUserSupport.setProxy(model_manager);
    }

    /**
     * Detaches this panel from the manager's user list through the support object.
     */
    public void removeMeFromUsersList() {
        modelUserSupport.removeUser();
    }

    /**
     * Rebuilds the whole tree from the repository without reading the event. The renderer is reset
     * in case an error tree was shown, and the old snapshot is replayed on the new model before a
     * new one is taken. Rebuilds from all panels are serialized on the static lock.
     */
    public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent) {
        synchronized (LOCK_TREE) {
            try {
                narvalTree.setModel(factoryTreeModel());
                narvalTree.setCellRenderer(narvalTreeCellRenderer);
                reExpandTreePath();
                resetExpandedTreePathsSnapshoot();
            } catch (EmptyXmlRepositoryException e) {
                // The snapshot is left unchanged here, so a later successful rebuild can still
                // restore the earlier expansions.
                setTreeError();
            }            
        }
    }    
    
    /**
     * Static, so every NarvalTreePanel instance shares this one lock.
     */
    private static final Object LOCK_TREE = new Object();

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        treePopup = new JPopupMenu();

        jToolBar = new JToolBar();
        jButtonCollapseAll = new JButton();
        jButtonExpandSubSystems = new JButton();
        jButtonExpandAll = new JButton();

        jScrollPane_tree = new JScrollPane();

        // Built with a null model; data arrives through initializeWithModel or
        // modelHasBeenUpdated.
        narvalTree = new JTree((TreeModel) null);

        setBackground(new Color(184, 207, 230));

        // Toolbar and buttons copy the panel background so they blend with it.
        jToolBar.setBackground(getBackground());
        jToolBar.setFloatable(false);
        jToolBar.setRollover(true);

        jButtonCollapseAll.setBackground(getBackground());
        jButtonCollapseAll.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/collapseAll.png"))); // NOI18N
        jButtonCollapseAll.setToolTipText("Collapse All");
        jButtonCollapseAll.setFocusable(false);
        jButtonCollapseAll.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonCollapseAll.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonCollapseAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCollapseAllActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonCollapseAll);

        jButtonExpandSubSystems.setBackground(getBackground());
        jButtonExpandSubSystems.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/ExpandSubSystems.png"))); // NOI18N
        jButtonExpandSubSystems.setToolTipText("Expand Sub-Systems");
        jButtonExpandSubSystems.setFocusable(false);
        jButtonExpandSubSystems.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonExpandSubSystems.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonExpandSubSystems.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExpandSubSystemsActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonExpandSubSystems);

        jButtonExpandAll.setBackground(getBackground());
        jButtonExpandAll.setIcon(new ImageIcon(getClass().getResource("/werewolf/ressource/expandAll.png"))); // NOI18N
        jButtonExpandAll.setToolTipText("Expand All");
        jButtonExpandAll.setFocusable(false);
        jButtonExpandAll.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonExpandAll.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonExpandAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonExpandAllActionPerformed(evt);
            }
        });
        jToolBar.add(jButtonExpandAll);

        // Press and release both go to narvalTreeMousePressed because platforms differ in which
        // event reports isPopupTrigger.
        narvalTree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                narvalTreeMouseClicked(evt);
            }

            public void mousePressed(MouseEvent evt) {
                narvalTreeMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) {
                narvalTreeMousePressed(evt);
            }
        });
        jScrollPane_tree.setViewportView(narvalTree);

        // Toolbar pinned to the top at 25 pixels high, with the tree's scroll pane starting 26
        // pixels down and taking the remaining space; both stretch horizontally.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane_tree, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(466, Short.MAX_VALUE))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(26, 26, 26)
                                        .addComponent(jScrollPane_tree, GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE)))
        );
    }// </editor-fold>                        

    /**
     * Reopens the root after collapsing everything so that the sub-system rows stay visible, then
     * takes the snapshot of that state.
     */
    private void jButtonCollapseAllActionPerformed(ActionEvent evt) {
        collapseTreePath_All();
        expandTreePath_Root();
        resetExpandedTreePathsSnapshoot();

    }

    /**
     * Collapsing first closes the deeper levels, so only the sub-systems end up open.
     */
    private void jButtonExpandSubSystemsActionPerformed(ActionEvent evt) {
        collapseTreePath_All();
        expandTreePath_SubSystems();
        resetExpandedTreePathsSnapshoot();
    }

    /**
     * The new fully expanded state becomes the snapshot that the next rebuild restores.
     */
    private void jButtonExpandAllActionPerformed(ActionEvent evt) {
        expandTreePath_All();
        resetExpandedTreePathsSnapshoot();
    }

    /**
     * On a left click the snapshot is retaken, so expansions the user changed in the tree are kept
     * across the next rebuild. A click on the error root fails the cast, prints a message and
     * notifies no listener.
     */
    private void narvalTreeMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            resetExpandedTreePathsSnapshoot();
            TreePath tp = narvalTree.getPathForLocation(evt.getX(), evt.getY());
            if (tp != null) {

                try {
                    NarvalTreeNode tree_node = (NarvalTreeNode) tp.getLastPathComponent();
                    fireNarvalTreeNodeSelectionListener(tree_node);
                } catch (ClassCastException ex) {
                                      System.out.println("No connection");
                }
            }
        }
    }

    private void narvalTreeMousePressed(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            showTreePopup(evt);
        }
    }
    // Variables declaration - do not modify                     
    private JButton jButtonCollapseAll;
    private JButton jButtonExpandAll;
    private JButton jButtonExpandSubSystems;
    private JScrollPane jScrollPane_tree;
    private JToolBar jToolBar;
    /**
     * Holds either the model from factoryTreeModel or the error model.
     */
    private JTree narvalTree;
    /**
     * Reused for every popup; showTreePopup empties it before adding items.
     */
    private JPopupMenu treePopup;
    // End of variables declaration                   
}
