/*
 * Shows a live table of actor argument values that are polled while the actor tree asks for them
 * to be scanned. A start_scan event registers the tree node and starts a Swing Timer. Every
 * SCANNING_TIME milliseconds the timer launches an ExecuteUpdate worker, which sends a "get"
 * command off the event thread. Back on the event thread, done() stores the returned text and
 * rebuilds the table. scanList, timerList and valueList share one key per scanned argument, so
 * stop_scan, the popup "Stop Scan" and a failing poll each remove the entry from all of them
 * together.
 */
package werewolf.ui.form;

import welsadex.XmlCommand;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import werewolf.model.EnumNarvalKindElement;
import werewolf.ressource.MyPreferences;
import werewolf.ui.ErrorsMessageDialog;
import werewolf.ui.NarvalTreeNode;
import werewolf.ui.NarvalTreeNodeActionListener;

/**
 * Panel displaying the values of the scanned actor arguments.
 */
@SuppressWarnings("serial")
public class SubSystemsInfos 
   extends JPanel
   implements NarvalTreeNodeActionListener
{
   // the columns of the table 
   static final int COLUMN__SUB_SYSTEM_NAME  = 0;
   static final int COLUMN__ACTOR_NAME       = 1;
   static final int COLUMN__ARG_NAME         = 2;
   static final int COLUMN__ARG_VALUE        = 3;
   
   // the headers of the table 
   static final String HEADER__SUB_SYSTEM_NAME    = "Sub-System";
   static final String HEADER__ACTOR_NAME         = "Actor";
   static final String HEADER__ARG_NAME           = "Argument";
   static final String HEADER__ARG_VALUE          = "Value";

   // the tool tips of the table 
   static final String TOOL_TIP__SUB_SYSTEM_NAME    = "Sub-System Name";
   static final String TOOL_TIP__ACTOR_NAME         = "Actor Name";
   static final String TOOL_TIP__ARG_NAME           = "Actor Argument Name";
   static final String TOOL_TIP_ARG_VALUE           = "Actor Argument Value";
   
   // column identifiers of the table; the table model is created in initComponents()
   Vector<String> jTableInfos_columnIdentifiersVector = new Vector<String>();

   /**
    * Null until initComponents() creates it, so resetTableInfos() and loadTableInfos() must not
    * run before that.
    */
   InfosTableModel infosTableModel                   = null;
   
   // scanning time in miliseconde .
   private static final int SCANNING_TIME = MyPreferences.getScanning();

// Constructor --------------------------------------------------------------
   public SubSystemsInfos()
   {
      // The identifiers must be filled before resetTableInfos() hands them to setDataVector, and
      // the widths can only be set after that call has created the four table columns.
      super();
      jTableInfos_columnIdentifiersVector.add(HEADER__SUB_SYSTEM_NAME);
      jTableInfos_columnIdentifiersVector.add(HEADER__ACTOR_NAME);
      jTableInfos_columnIdentifiersVector.add(HEADER__ARG_NAME);
      jTableInfos_columnIdentifiersVector.add(HEADER__ARG_VALUE);

      initComponents();
      resetTableInfos();
      setTableColumnSize();
      addListSectionListener_TableInfos();
      
      System.out.println("Scanning :" + SCANNING_TIME);
   }
   
   /**
    * Clears the display table.
    */
   private void resetTableInfos()
   {
      // An empty row vector with the four identifiers rebuilds the model's columns, leaving a
      // header and no rows.
      Vector<Vector<Object>> dataVector    = new Vector<Vector<Object>>();
      infosTableModel.setDataVector(dataVector, jTableInfos_columnIdentifiersVector);
      JTableHeader tableHeader = jTable_sub_system_infos.getTableHeader();
      // The header text takes the same foreground colour that initComponents() gives the table
      // cells.
      tableHeader.setForeground(jTable_sub_system_infos.getForeground());
   }
   
   /**
    * Force to update the display table depending on the scanned values
    */
   private void loadTableInfos()
   {
      // Builds one row per argument that already has a scanned value, so a newly started scan
      // shows no row until its first poll returns. The names come from the scanList node under the
      // same key; that node is present because a value is stored only while its key is in
      // scanList, and removeScanner drops both. Row order follows Hashtable iteration and may
      // differ between reloads.
      Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();
      
      for ( String key : valueList.keySet() )
      {
         Vector<Object> row_vector   = new Vector<Object>();
         row_vector.add(0, scanList.get(key).getSubSystemName());
         row_vector.add(1, scanList.get(key).getActorName());
         row_vector.add(2, scanList.get(key).getArgName());
         row_vector.add(3, valueList.get(key));
         
         dataVector.add(row_vector);
      }

      // Replacing the data vector fires a structure change that recreates the columns, so the
      // preferred widths and the header colour are applied again right after.
      infosTableModel.setDataVector(dataVector, jTableInfos_columnIdentifiersVector);
      setTableColumnSize();
      JTableHeader tableHeader = jTable_sub_system_infos.getTableHeader();
      tableHeader.setForeground(jTable_sub_system_infos.getForeground());
   }
   
   /**
    * Sets the sizes of the table column .
    */
   private void setTableColumnSize()
   {
      TableColumn column = null;
      
      // Preferred widths of 80, 80, 80 and 260 pixels split 500 pixels in the ratio 80:80:80:260,
      // giving the value column the most room.
      column = jTable_sub_system_infos.getColumnModel().getColumn(COLUMN__SUB_SYSTEM_NAME);
      column.setPreferredWidth(80);
      column = jTable_sub_system_infos.getColumnModel().getColumn(COLUMN__ACTOR_NAME);
      column.setPreferredWidth(80);
      column = jTable_sub_system_infos.getColumnModel().getColumn(COLUMN__ARG_NAME);
      column.setPreferredWidth(80);
      
      column = jTable_sub_system_infos.getColumnModel().getColumn(COLUMN__ARG_VALUE);
      column.setPreferredWidth(260);
   }
   
   /**
    * Listens for row selection. Events fired while the selection is still adjusting are skipped,
    * and nothing happens when no row is selected or the model is empty.
    */
   private void addListSectionListener_TableInfos()
   {
      ListSelectionModel rowSM = jTable_sub_system_infos.getSelectionModel();
      rowSM.addListSelectionListener(new ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e)
         {
            // Ignore extra messages.
            if (e.getValueIsAdjusting())
            {
               return;
            }

            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            if (!lsm.isSelectionEmpty())
            {
               int selectedRow = lsm.getMinSelectionIndex();
               if ( jTable_sub_system_infos.getModel().getRowCount() == 0 )
               {
                  return;
               }

               String sub_system_name = (String)jTable_sub_system_infos.getValueAt(selectedRow,COLUMN__SUB_SYSTEM_NAME);
               String actor_name = (String)jTable_sub_system_infos.getValueAt(selectedRow,COLUMN__ACTOR_NAME);
               String arg_name = (String)jTable_sub_system_infos.getValueAt(selectedRow,COLUMN__ARG_NAME);
               // Uses the same concatenation as ExecuteUpdate.key() and showTablePopup(): the
               // ACTOR_ARG label followed by the three names, with no separators.
               String key = EnumNarvalKindElement.ACTOR_ARG.getLabel()+sub_system_name+actor_name+arg_name;
            }
         }
      });
   }

   /**
    * Read-only table model whose column classes follow the first row.
    */
   class InfosTableModel extends DefaultTableModel
   {
      public InfosTableModel()
      {
         super();
      }

      /**
       * Column classes come from row 0. The value column holds the String stored in valueList, so
       * it reports String.class; a null cell falls back to Object.class.
       */
      public Class< ? > getColumnClass(int columnIndex)
      {
         Object o = getValueAt(0,columnIndex);
         if (o == null)
            return Object.class;
         return o.getClass();
      }

      /**
       * Every cell is read-only, so rows change only through setDataVector.
       */
      public boolean isCellEditable(int row,int col)
      {
         return false;
      }
   }
   
   /**
    * Table showing tool tips on its cells and headers.
    */
   class JTableInfos extends JTable
   {
      // Implement table cell tool tips.
      String[] columnToolTips =
      {
         TOOL_TIP__SUB_SYSTEM_NAME,
         TOOL_TIP__ACTOR_NAME,
         TOOL_TIP__ARG_NAME,
         TOOL_TIP_ARG_VALUE,
      };
      
      JTableInfos()
      {
         super();
      }
      
      JTableInfos(DefaultTableModel argumentsTableModel)
      {
         super(argumentsTableModel);
      }

      /**
       * Cell tool tips read "column name = cell value", for example "Value = 12" over a value
       * cell.
       */
      public String getToolTipText(MouseEvent event)
      {
         java.awt.Point point = event.getPoint();
         int col = columnAtPoint(point);
         int row = rowAtPoint(point);

         TableModel model = getModel();
         String value = model.getColumnName(col) + " = " + model.getValueAt(row, col);
         return  value;
      }

      protected JTableHeader createDefaultTableHeader()
      {
         // Header tool tips map the view column under the pointer to its model index, so the
         // matching text from columnToolTips still shows after the user drags columns into another
         // order.
         return new JTableHeader(columnModel)
         {
            private static final long serialVersionUID = 1L;

            public String getToolTipText(MouseEvent e)
            {
               java.awt.Point point = e.getPoint();
               int index = columnModel.getColumnIndexAtX(point.x);
               int realIndex = columnModel.getColumn(index).getModelIndex();
               return columnToolTips[realIndex];
            }
         };
      }
   }
   
   // All narval nodes who have to be scaned
   private Hashtable<String,NarvalTreeNode>   scanList  = new Hashtable<String,NarvalTreeNode>();
   /**
    * Holds one Timer per scanned key. Removing a scanner must stop its timer, because a Swing
    * Timer keeps firing until stopped.
    */
   private Hashtable<String,Timer>               timerList = new Hashtable<String,Timer>();
   /**
    * Holds the latest polled text per key; only keys with an entry here appear in the table.
    */
   private Hashtable<String,String>   valueList = new Hashtable<String,String>();
   
   // Variables declaration - do not modify                     
   private JPanel jPanel_sub_system_infos;
   private JPopupMenu jPopupMenu_infos_table;
   private JScrollPane jScrollPane_sub_system_infos;
   private JTable jTable_sub_system_infos;
   // End of variables declaration                   

   /**
    * This methode is here to catch the commands start_scan and stop_scan
    * who are generated from the tree of actors.
    * @see NarvalTreeNodeActionListener
    */
   public void narvalTreeNodeActionPerformed(String action_mame, NarvalTreeNode tree_node)
   {
      // Any other action name is ignored.
      if ( "start_scan".equals(action_mame) )
      {
         addScanner(tree_node);
      }
      else if ( "stop_scan".equals(action_mame) )
      {
         removeScanner(tree_node);
      }
      else
      {
         return;
      }
   }
   
   private void addScanner(NarvalTreeNode tree_node)
   {      
      // A second start_scan for a key that is already scanned is ignored, so each key has exactly
      // one timer.
      if ( ! scanList.containsKey(tree_node.getKey()) )
      {
         scanList.put(tree_node.getKey(), tree_node);
         LoopAutoUpdate loopAutoUpdate = new LoopAutoUpdate(tree_node);

         Timer added_timer = new Timer(SCANNING_TIME, loopAutoUpdate);
         timerList.put(tree_node.getKey(), added_timer);
         
         // An initial delay of 0 fires the first poll as soon as the timer runs, instead of after
         // a full SCANNING_TIME period. The reload below adds no row yet, because the value is not
         // in valueList.
         added_timer.setInitialDelay(0);
         added_timer.start();
         loadTableInfos();
      }
   }

   private void removeScanner(NarvalTreeNode tree_node)
   {
      removeScanner(tree_node.getKey());
   }
   
   /**
    * An unknown key does nothing, so repeated stops, such as a popup stop followed by a failed
    * poll, are harmless. Clearing valueList together with scanList keeps loadTableInfos from
    * finding a value without its node.
    */
   private void removeScanner(String key)
   {
      if ( scanList.containsKey(key) )
      {
         Timer removed_timer = timerList.remove(key);
         removed_timer.stop();
         scanList.remove(key);
         valueList.remove(key);
         
         loadTableInfos();
      }
   }
   
   class LoopAutoUpdate 
      implements ActionListener
   {
      private final NarvalTreeNode treeNode;

      public LoopAutoUpdate(NarvalTreeNode tree_node)
      {
         treeNode = tree_node;
      }      

      @Override
      public void actionPerformed(ActionEvent e)
      {
         // A SwingWorker can run only once, so every tick creates a fresh worker for the node's
         // three names.
         ExecuteUpdate execute_update = new ExecuteUpdate(treeNode.getSubSystemName(),treeNode.getActorName(),treeNode.getArgName());
         execute_update.execute();
      }
   }

   
   /**
    * Performs one poll: the remote call runs on a worker thread, and its result or failure is
    * handled in done() on the event thread.
    */
   class ExecuteUpdate
      extends SwingWorker<welsadex.XmlResult,Object>
   {
      private final XmlCommand commandXml;
      private final String subSystemName;
      private final String actorName;
      private final String actorArgName;
      /**
       * Carries a caught remote or parsing failure from doInBackground() to done(), where it is
       * rethrown so the dialogs open on the event thread.
       */
      private Exception exception = null;
      
      public ExecuteUpdate(String sub_system_name, String actor_name, String actor_arg_name)
      {
         commandXml = new XmlCommand("get", actor_arg_name, sub_system_name, actor_name);
         subSystemName = sub_system_name;
         actorName = actor_name;
         actorArgName = actor_arg_name;
      }
      
      @Override
      public welsadex.XmlResult doInBackground()
      {
         welsadex.XmlResult xml_result = null;
         
         try
         {
            // Sends the get command and parses the reply. A failure leaves the result null and
            // records the exception.
            String cmd_result = commandXml.execute();
            xml_result = new welsadex.XmlResult(cmd_result);
         }
         catch(RemoteException e)
         {
            exception = e;
         }
         catch(XmlResultException e)
         {
            exception = e;
         }
         return xml_result;
      }

      /**
       * Builds the scanner key from the ACTOR_ARG label followed by the sub-system, actor and
       * argument names, with no separator. done() updates or removes the scanner only when this
       * equals the key it was registered under.
       */
      private String key()
      {
         return EnumNarvalKindElement.ACTOR_ARG.getLabel()+subSystemName+actorName+actorArgName;
      }
      
      @Override
      protected void done()
      {
         try
         {
            // Rethrowing here routes a recorded failure into the matching catch block below.
            if ( exception != null )
            {
               throw exception;
            }

            welsadex.XmlResult xml_result = get();
            // A reply flagged as an error ends the scan for this key silently, without a dialog.
            if (xml_result.isError())
            {
               removeScanner(key());

            }
            else if ( scanList.containsKey(key()) ) // the scan may have been stopped meanwhile
            {
               valueList.put(key(), xml_result.stringDatasValues());
               loadTableInfos();
            }
         }
         catch(RemoteException e)
         {
            // Connection and reply-parsing failures stop this scanner before the dialog opens, so
            // later ticks do not reopen it.
            removeScanner(key());
            ErrorsMessageDialog.showConnectionRefusedDialog(SubSystemsInfos.this);
         }
         catch(XmlResultException e)
         {
            removeScanner(key());
            ErrorsMessageDialog.showXmlResultErrorDialog(SubSystemsInfos.this,"werewolf.ui.SubSystemInfos.ExecuteAction");
         }
         catch(WelsaDexException e)
         {
            // The remaining failures only show a dialog. The scanner and its timer stay active,
            // and the next tick polls again.
            ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(SubSystemsInfos.this,e.getMessage());
         }
         catch(InterruptedException e)
         {
            ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemsInfos.this,"werewolf.ui.SubSystemInfos.ExecuteAction [catch InterruptedException] "+e.getMessage());
         }
         catch(java.util.concurrent.ExecutionException e)
         {
            ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemsInfos.this,"werewolf.ui.SubSystemInfos.ExecuteAction [catch ExecutionException] "+e.getMessage());
         }
         catch(Exception e)
         {
            ErrorsMessageDialog.showUnexpectedJavaErrorDialog(SubSystemsInfos.this,"werewolf.ui.SubSystemInfos.ExecuteAction [catch Exception] "+e.getMessage());
         }
      }
   }
   
   /**
    * Opens a one-item popup at the pointer whose "Stop Scan" acts on the row under the pointer.
    * The menu is emptied first so items from earlier popups do not pile up.
    */
   private void showTablePopup(MouseEvent event)
   {
      String key;
      // first off, clean up a little...
      this.jPopupMenu_infos_table.removeAll();

      // place to display the popup
      int x = event.getX();
      int y = event.getY();

      Point point = event.getPoint();
      jTable_sub_system_infos.columnAtPoint(point);
      int row = jTable_sub_system_infos.rowAtPoint(point);

      TableModel model = jTable_sub_system_infos.getModel();
      String sub_system_name = (String)model.getValueAt(row,COLUMN__SUB_SYSTEM_NAME);
      String actor_name      = (String)model.getValueAt(row,COLUMN__ACTOR_NAME);
      String arg_name        = (String)model.getValueAt(row,COLUMN__ARG_NAME);
      // The key is rebuilt from the row's cells with the same concatenation as
      // ExecuteUpdate.key().
      key = EnumNarvalKindElement.ACTOR_ARG.getLabel()+sub_system_name+actor_name+arg_name;
               
      this.jPopupMenu_infos_table.add(getTablePopupAction_StopScanArg(key));

      // ... then show it up !
      this.jPopupMenu_infos_table.show(jTable_sub_system_infos, x, y);
   }
   
   /**
    * The anonymous subclass captures key and stops that scanner when the item is chosen.
    */
   private Action getTablePopupAction_StopScanArg(String key)
   {
      Action treePopupAction = new TablePopupAction("Stop Scan",key)
      {  public void actionPerformed(ActionEvent e)
         {
            removeScanner(key);
         }
      };
      return treePopupAction;
   }

   
   /**
    * Base for the popup actions, taking the menu text and a scanner key.
    */
   abstract class TablePopupAction extends AbstractAction
   {
      private final String key;
      
      public TablePopupAction(String name, String key)
      {
         super(name);
         this.key = key;
      }
   }
  
   /** This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
    private void initComponents()
    {
        jPopupMenu_infos_table = new JPopupMenu();
        jPanel_sub_system_infos = new JPanel();
        jScrollPane_sub_system_infos = new JScrollPane();
        // The model is created before the table so the table is bound to it from construction.
        infosTableModel = new InfosTableModel();
        jTable_sub_system_infos = new JTableInfos(infosTableModel);

        setBackground(new Color(184, 207, 230));

        jPanel_sub_system_infos.setBackground(getBackground());

        jTable_sub_system_infos.setForeground(new Color(30, 90, 170));
        // Both press and release are forwarded because platforms differ on which of the two
        // reports isPopupTrigger().
        jTable_sub_system_infos.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTable_sub_system_infosMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                jTable_sub_system_infosMousePressed(evt);
            }
        });
        jScrollPane_sub_system_infos.setViewportView(jTable_sub_system_infos);

        GroupLayout jPanel_sub_system_infosLayout = new GroupLayout(jPanel_sub_system_infos);
        jPanel_sub_system_infos.setLayout(jPanel_sub_system_infosLayout);
        jPanel_sub_system_infosLayout.setHorizontalGroup(
            jPanel_sub_system_infosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_sub_system_infosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane_sub_system_infos, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel_sub_system_infosLayout.setVerticalGroup(
            jPanel_sub_system_infosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel_sub_system_infosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane_sub_system_infos, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel_sub_system_infos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel_sub_system_infos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Only popup-trigger events open the menu; ordinary clicks go on to normal row selection.
     */
    private void jTable_sub_system_infosMousePressed(MouseEvent evt) {
       if ( evt.isPopupTrigger())
       {
          showTablePopup(evt);
       }
    }
}
