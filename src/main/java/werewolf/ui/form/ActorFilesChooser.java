/*
 * Shows a modal dialog that lists one actor's directory contents, read from the Narval XML model
 * repository, and sets an actor argument to the entry the user picks. Each refresh reads the
 * actor's "current_directory" value for the heading and its "files" values for a two-column table,
 * with directories first and then files. Double-clicking a directory sends a "set
 * current_directory" command through a SwingWorker. Picking an entry with Select or the popup
 * sends a "set" for the chosen argument and closes the dialog. After each command a model change
 * event goes to the model manager, and as a registered model user the dialog rebuilds its table in
 * modelHasBeenUpdated.
 */
package werewolf.ui.form;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.ModelUser;
import ami.tools.model.ModelUserSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import welsadex.XmlCommand;
import welsadex.exception.WelsaDexException;
import welsadex.exception.XmlResultException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdom.Element;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalModelChangeEvent;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ui.BooleanIconRenderer;
import werewolf.ui.ErrorsMessageDialog;

/**
 * Acts both as a model modifier, which raises change events after each command, and as a model
 * user, which redraws when told the model changed; the two support objects hold the link to the
 * shared ModelManager.
 */
public class ActorFilesChooser
extends JDialog
       implements
                  ModelModifier,
                  ModelUser {

    /**
     * Fixed dialog size in pixels, used both to centre the dialog on its owner and as its minimum
     * size.
     */
    private static final int MY_WIDTH = 720;
    private static final int MY_HEIGHT = 450;
    
    /** Creates new form ActorFilesChooser */
    public ActorFilesChooser(Frame frame_ancestor,
                             String sub_system_name,
                             String actor_name,
                             String arg_name,ModelManager manager) {
        // The true flag makes the dialog modal, so the setVisible(true) at the end of this
        // constructor blocks the caller until the dialog is disposed by Cancel or a selection.
        super(frame_ancestor,true);
        
        this.subSystemName = sub_system_name;
        this.actorName = actor_name;
        this.argName = arg_name;
        this.modelManager = manager;
        modelModifierSupport = new ModelModifierSupport("ActorFilesChooser_"+subSystemName);
        modelUserSupport = new ModelUserSupport(this);
        
        // The column identifiers must be filled before any setDataVector call, because every table
        // load or reset passes this vector as the header row.
        jTableDirectoriesAndFiles_columnIdentifiersVector.add(HEADER__ICON_FILE_TYPE);
        jTableDirectoriesAndFiles_columnIdentifiersVector.add(HEADER__FILE_NAME);
        
        
        // Components must exist before _updateUI runs, since it writes to the label, table model
        // and Select button created here.
        initComponents();
        
        // Both proxies are set before the dialog is shown, so that trigForModelChange can reach
        // the manager by the time the first command finishes.
        this.setProxyToModelUser(modelManager);
        this.setProxyToModelModifier(modelManager);
       
        _updateUI();
        
        this.setVisible(true);
    }
    
    /**
     * Centres the fixed-size dialog on the owner window; for an owner at (100, 50) sized 1000 by
     * 800 this gives x = 100 + 500 - 360 = 240 and y = 50 + 400 - 225 = 225.
     */
    private Rectangle computeMyBounds(){
     
     java.awt.Rectangle window_rectangle=getOwner().getBounds();
     
     int X=window_rectangle.x;
     int Y=window_rectangle.y;
     int W=window_rectangle.width;
     int H=window_rectangle.height;
     int MY_X=X + (W / 2) - (ActorFilesChooser.MY_WIDTH / 2);
     int MY_Y=Y + (H / 2) - (ActorFilesChooser.MY_HEIGHT / 2);

     return new Rectangle(MY_X,
                          MY_Y,
                          ActorFilesChooser.MY_WIDTH,
                          ActorFilesChooser.MY_HEIGHT);
    }
    
    private Dimension getMySize(){
    
        return new Dimension(ActorFilesChooser.MY_WIDTH,ActorFilesChooser.MY_HEIGHT);
    }
    
    /**
     * Unregisters the dialog from the model manager's users; both exit paths call this before
     * dispose so a closed dialog gets no further modelHasBeenUpdated calls.
     */
    public void finish(){
    
      this.removeMeFromUsersList();
    }
    
    /** 
     * @return subSystemName 
     */
    public String getSubSystemName(){
        return this.subSystemName;
    }
    
    /**
     * Rebuilds the whole view from the repository, and runs on construction and on every model
     * change notification.
     */
    private void _updateUI() {
    
      this.jLabel_Current_Directory.setText(this.getCurrentDirectory());
      
      Vector<FileDescriptor> fileDescriptor_vector=this.getFileDescriptors();
      
      // A null descriptor list falls back to an empty table that keeps only its two headers.
      if (fileDescriptor_vector!=null) {
        loadTableDirectoriesAndFiles(fileDescriptor_vector);
      } else {
        resetTableDirectoriesAndFiles();
      }
      
      // setDataVector makes the table rebuild its columns, so the preferred widths have to be set
      // again after every reload.
      setTableColumnSize();
      this.jButton_Select.setEnabled(false); // the reloaded table has no selected row
      JTableHeader tableHeader=this.jTable_DirectoriesAndFiles.getTableHeader();
      // The header text takes the table's blue foreground so both match.
      tableHeader.setForeground(this.jTable_DirectoriesAndFiles.getForeground());
      
    }
    
    private void resetTableDirectoriesAndFiles() {
      Vector data_vector=new Vector(); // -> empty whole table
      directoriesAndFilesTableModel.setDataVector(data_vector,jTableDirectoriesAndFiles_columnIdentifiersVector);
    }
    
    /**
     * Each row is [Boolean isDirectory, name]; the Boolean in column 0 is what makes
     * getColumnClass report Boolean.class so BooleanIconRenderer draws it as an icon.
     */
    private void loadTableDirectoriesAndFiles(Vector<ActorFilesChooser.FileDescriptor> fileDescriptor_vector) {
      
      // Add data to the table
      Vector<Vector<Object>> data_vector=new Vector<Vector<Object>>();
      Enumeration<ActorFilesChooser.FileDescriptor> enum_file_descriptor=fileDescriptor_vector.elements();
      while (enum_file_descriptor.hasMoreElements()) {
           
        FileDescriptor fileDescriptor=enum_file_descriptor.nextElement();
        
        Vector<Object> row_vector=new Vector<Object>();
        // Positional add works only because COLUMN__ICON_FILE_TYPE is 0 and COLUMN__FILE_NAME is
        // 1; adding index 1 first would fail on the empty vector.
        row_vector.add(COLUMN__ICON_FILE_TYPE,Boolean.valueOf(fileDescriptor.isDirectory()));
        row_vector.add(COLUMN__FILE_NAME,fileDescriptor.getName());
          
        data_vector.add(row_vector);
      }
          
      this.directoriesAndFilesTableModel.setDataVector(data_vector,
                                                       jTableDirectoriesAndFiles_columnIdentifiersVector);
    }

    /**
     * Widths 50 and 650 together fill 700 of the 720-pixel dialog width.
     */
    private void setTableColumnSize() {
      
      TableColumn column=this.jTable_DirectoriesAndFiles.getColumnModel().getColumn(COLUMN__ICON_FILE_TYPE);
      column.setPreferredWidth(50);
      
      column=this.jTable_DirectoriesAndFiles.getColumnModel().getColumn(COLUMN__FILE_NAME);
      column.setPreferredWidth(650);
    }
    
    /**
     * Read-only table model whose column classes are inferred from the first row's values, which
     * is how column 0 becomes a Boolean column.
     */
    class DirectoriesAndFilesTableModel extends DefaultTableModel {
      
        public Class<?> getColumnClass(int columnIndex) {
            // Takes the class from row 0; a null cell there falls back to Object, which gives the
            // column the default renderer.
            Object o=getValueAt(0,columnIndex);
            if (o==null)
                return Object.class;
            return o.getClass();
        }
        
        public boolean isCellEditable(int row, int col){
            return false;
        }
    }
    /**
     * Table that adds tooltips for cells and for the header.
     */
    class JTableDirectoriesAndFiles extends JTable{
      
        JTableDirectoriesAndFiles() {
	  super();
        }
        
        JTableDirectoriesAndFiles(DirectoriesAndFilesTableModel directoriesAndFilesTableModel) {
	  super(directoriesAndFilesTableModel);
        }
      
	/**
	 * Header tooltips indexed by model column, so their order must match COLUMN__ICON_FILE_TYPE
	 * and COLUMN__FILE_NAME.
	 */
	String[] columnToolTips = {TOOL_TIP__ICON_FILE_TYPE,TOOL_TIP__FILE_NAME};
        public String getToolTipText(MouseEvent event) {
                Point p = event.getPoint();

                int col = columnAtPoint(p);
		int row = rowAtPoint(p);
		TableModel model = getModel();
		// Builds "header = value"; for a file named notes.txt the name cell gives "File Name =
		// notes.txt", and because the icon column's header is empty its cell gives " = false".
		return model.getColumnName(col)+ " = "+model.getValueAt(row, col);
        }

	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
                        private static final long serialVersionUID=1L; 
                        
			public String getToolTipText(MouseEvent e) {
				java.awt.Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				// Converts the view column under the mouse to its model index, so the tooltip
				// stays with its column even if columns are reordered.
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnToolTips[realIndex];
			}
		};
	}
    }

    /**
     * One entry from the repository's file list; ordering is by name only, using case-sensitive
     * String order, so "Zeta" sorts before "alpha".
     */
    class FileDescriptor implements Comparable {
      
      private final String name;
      private final boolean directory;
      private final boolean file;
      
      public FileDescriptor(String name,
                           boolean is_dir,
                           boolean is_file){
        
        this.name=name;
        this.directory=is_dir;
        this.file=is_file;
      }
      
      public String getName(){
        return this.name;
      }
      
      public boolean isDirectory(){
        // True only when the directory flag is set and the file flag is not; an entry flagged as
        // both reports neither directory nor file.
        return this.directory & !this.file;
      }
      
      public boolean isFile(){
        return this.file & !this.directory;
      }
      
      public int compareTo(Object o){
        
        // Casts the argument directly, so comparing with anything other than a FileDescriptor
        // throws ClassCastException.
        FileDescriptor other=(FileDescriptor) o;
        
        return name.compareTo(other.name);
      }
      
    }

    /**
     * Returns the first value of the actor's "current_directory" argument, or null after logging
     * when the repository is empty.
     */
    private String getCurrentDirectory(){
        
      Vector<String> vector_values=new Vector<String>();
      try {  
        vector_values=NarvalXmlModelRepository.getActorArgumentValues(subSystemName,actorName,"current_directory");
      } catch (EmptyXmlRepositoryException ex) {
        Logger.getLogger(ActorFilesChooser.class.getName()).log(Level.SEVERE,null,ex);
        return null;
      }
      return vector_values.firstElement(); //First element of the vector
    }
    
    /**
     * Directories first, then regular files, each sorted by name.
     *
     * @return Vector<FileDescriptor>
     */
    private Vector<FileDescriptor> getFileDescriptors(){
        
      Vector<FileDescriptor> vec_files=new Vector<FileDescriptor>();
      Vector<FileDescriptor> vec_dirs=new Vector<FileDescriptor>();
      
      try {  
        
        List<Element> list_elements=NarvalXmlModelRepository.getActorArgumentXmlValues(subSystemName,
                                                                                       actorName,
                                                                                       "files");
        
        //Fill the Directories and Files Vectors
        //
        for (Element element:list_elements) {
          
          // getTextNormalize trims the text and collapses inner runs of whitespace, so the name
          // shown is the normalized form.
          String name=element.getTextNormalize();
          
          String dir=element.getAttributeValue("directory");
          
          String file=element.getAttributeValue("regular_file");
          
          
          // Boolean.valueOf is true only for a case-insensitive "true", so a missing attribute
          // counts as false; the file test comes first, so an element flagged as both lands in the
          // files group.
          if (Boolean.valueOf(file)) {
            
            FileDescriptor fileDescriptor=new FileDescriptor(name,
                                                             Boolean.valueOf(dir),
                                                             Boolean.valueOf(file));
            vec_files.add(fileDescriptor);
          
          } else if (Boolean.valueOf(dir)) {
            
            // Elements with neither attribute set to true match no branch and are dropped from the
            // list.
            FileDescriptor fileDescriptor=new FileDescriptor(name,
                                                             Boolean.valueOf(dir),
                                                             Boolean.valueOf(file));
            vec_dirs.add(fileDescriptor);
          }
        }
        
        // Order the Files vectors
        Collections.sort(vec_files);
        
        // Order the Directories vectors
        Collections.sort(vec_dirs);
        
        // Add the Files to the Directories List
        vec_dirs.addAll(vec_files);
        
      } catch (EmptyXmlRepositoryException ex) {
        Logger.getLogger(ActorFilesChooser.class.getName()).log(Level.SEVERE,null,ex);
      }
      return vec_dirs;
    } 
    
    /**
     * Runs one "set" command against the remote system off the event thread, then reports errors
     * and raises a model change event on the event thread.
     */
    class ExecuteAction
    extends SwingWorker<welsadex.XmlResult,Object> {

        private final XmlCommand commandXml;
        /**
         * These fields have the same names as the dialog's fields; inside this class,
         * subSystemName refers to the value passed to this worker.
         */
        private final String subSystemName;
        private final String actorName;
        private final String actorArgName;
        private final String argValue;
        /**
         * Written in doInBackground and read in done; SwingWorker runs done after doInBackground
         * returns, so the stored exception is visible there.
         */
        private Exception exception=null;

        public ExecuteAction(String sub_system_name,
                             String actor_name,
                             String actor_arg_name,
                             String arg_value) {
            
            this.subSystemName=sub_system_name;
            this.actorName=actor_name;
            this.actorArgName=actor_arg_name;
            this.argValue=arg_value;
            // A command is built only when both the actor name and the argument name are present;
            // otherwise commandXml stays null.
            if ((this.actorName!=null) && (this.actorArgName!=null)){
              this.commandXml=new XmlCommand("set",
                                             actor_arg_name,
                                             arg_value,
                                             sub_system_name,
                                             actor_name);
            } else {
              this.commandXml=null;
            }
        }

      public welsadex.XmlResult doInBackground() {

        welsadex.XmlResult xml_result=null;
        try {
            
          // Sends the XML command and parses the reply string into an XmlResult.
          String cmd_result=commandXml.execute();
          xml_result=new welsadex.XmlResult(cmd_result);
          
        } catch (RemoteException e) {
          // Remote and parse failures are stored instead of thrown, so done can report them
          // through the same catch ladder as result errors.
          exception = e;
        } catch (XmlResultException e) {
          exception = e;
        }
      
        return xml_result;
      }
      
      @Override
      protected void done(){

        try {
          
          // Rethrowing the stored exception makes its own catch clause below handle it, ahead of
          // any check of the result.
          if (exception!=null) throw exception;

          welsadex.XmlResult xml_result=get();
          

          // A reply that parses but carries an error is turned into a WelsaDexException that
          // includes the formatted command and the server's message, and the WelsaDex clause
          // catches it.
          if (xml_result.isError()) {
              String err_msg = xml_result.getErrorMessage();
              throw new WelsaDexException("werewolf.ui.form.ActorFilesChooser.ExecuteAction\n"+
                                          "The Narval WelsaDex command : \n"+
                                          commandXml.beautifyXmlCommand()+"\n"+
                                          " return this error message:\n "+err_msg);
          }
        
        } catch (RemoteException e) {
            // Error dialogs use the chooser as parent even though selectFilename has already
            // disposed it by the time done runs.
            ErrorsMessageDialog.showConnectionRefusedDialog(ActorFilesChooser.this);
        } catch (XmlResultException e) {
            ErrorsMessageDialog.showXmlResultErrorDialog(
                    ActorFilesChooser.this,
                    "werewolf.ui.form.ActorFilesChooser.ExecuteAction");
        } catch (WelsaDexException e) {
            ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(ActorFilesChooser.this,e.getMessage());
        } catch (InterruptedException e) {
          ErrorsMessageDialog.showUnexpectedJavaErrorDialog(
                                              ActorFilesChooser.this,
                                              "werewolf.ui.form.ActorFilesChooser.ExecuteAction [catch InterruptedException] "+e.getMessage());
        } catch (ExecutionException e) {  
          ErrorsMessageDialog.showUnexpectedJavaErrorDialog(
                                              ActorFilesChooser.this,
                                              "werewolf.ui.form.ActorFilesChooser.ExecuteAction [catch ExecutionException] "+e.getMessage());
        } catch (Exception e) {
          ErrorsMessageDialog.showUnexpectedJavaErrorDialog(
                                              ActorFilesChooser.this,
                                              "werewolf.ui.form.ActorFilesChooser.ExecuteAction [catch Exception] "+e.getMessage());
        }
        
        
        //TRIG **********
                NarvalModelChangeEvent narvalModelChangeEvent=new NarvalModelChangeEvent(subSystemName);
                // The change event is raised after every command, whether it succeeded or failed,
                // so listeners reread the repository either way.
                trigForModelChange(narvalModelChangeEvent);
      }
   }// end of class ExecuteAction
    
        // ########################################################################  
        // ##                 ModelModifier INTERFACE METHODS                     ##
        // ########################################################################
        
        private final ModelManager modelManager;
        
        /**
         * Created in the constructor; its proxy is set by setProxyToModelModifier, and triggering
         * before that ends in the logged UninitializedModelModifierSupportException.
         */
        private ModelModifierSupport modelModifierSupport=null;
        
        public void setProxyToModelModifier(ModelManager manager) {
            modelModifierSupport.setProxy(manager);
        }
        
        
        /**
         * Forwards the event to the model manager; if no proxy has been set, the failure is only
         * logged and the event is lost.
         */
        public void trigForModelChange(ModelChangeEvent modelChangeEvent){
            try {
                modelModifierSupport.triggTheModelManager(modelChangeEvent);
            } catch (UninitializedModelModifierSupportException ex) {
                Logger.getLogger(ActorFilesChooser.class.getName()).log(Level.SEVERE,null,ex);
            }
        }

        // ########################################################################  
        // ##                   ModelUser INTERFACE METHODS                      ##
        // ########################################################################
        
        private ModelUserSupport modelUserSupport=null;
    
    public void setProxyToModelUser(ModelManager model_manager){ 
        modelUserSupport.setProxy(model_manager);
    }

        /**
         * Removes this dialog from the manager's users; called through finish on both exit paths.
         */
        public void removeMeFromUsersList(){
            modelUserSupport.removeUser();
        }

    /**
     * Redraws on any change event without checking which subsystem it names.
     */
    public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent){
        _updateUI();
    }
    
     
    /**
     * Empty header text leaves the icon column untitled; its header tooltip supplies "File Type"
     * instead.
     */
    static final String HEADER__ICON_FILE_TYPE=""; // ""
    static final int COLUMN__ICON_FILE_TYPE=0;

    static final String HEADER__FILE_NAME="File Name";
    static final int COLUMN__FILE_NAME=1;

    /**
     * Positions inside the popup key vector built in showTablePopup; the select action reads only
     * the filename position.
     */
    private final int KEY_FILENAME_IDX=0;
    private final int KEY_IS_A_FILE_IDX=1;

      static final String TOOL_TIP__ICON_FILE_TYPE="File Type";
      static final String TOOL_TIP__FILE_NAME="File Name";
      private final String subSystemName;
      private final String actorName;
      private final String argName;

    private Vector<String> jTableDirectoriesAndFiles_columnIdentifiersVector=new Vector<String>();
    private DirectoriesAndFilesTableModel directoriesAndFilesTableModel=null;

    private JButton jButton_Cancel;
    private JButton jButton_Select;
    private JLabel jLabel_Current_Directory;
    private JLabel jLabel_Left_Space;
    private JLabel jLabel_Middle_Space;
    private JPanel jPanel_Files_Chooser;
    private JPanel jPanel_main;
    private JPopupMenu jPopupMenu_select;
    private JScrollPane jScrollPane_Files_Chooser;
    private JTable jTable_DirectoriesAndFiles;
    private JToolBar jToolBar_File_Chooser;

    /**
     * Builds a one-entry popup for the row under the mouse, holding that row's name and whether it
     * is a file.
     */
    private void showTablePopup(MouseEvent event) {

	// rebuild the menu
        this.jPopupMenu_select.removeAll();
             
 	int x = event.getX();
	int y = event.getY();
        
	java.awt.Point p = event.getPoint();
        
        // row
	int row = this.jTable_DirectoriesAndFiles.rowAtPoint(p);

	TableModel tm = this.jTable_DirectoriesAndFiles.getModel();
        String filename=(String)tm.getValueAt(row,COLUMN__FILE_NAME);
        // Column 0 holds isDirectory, so its negation is stored as the is-a-file flag.
        Boolean is_a_file=!(Boolean)tm.getValueAt(row,COLUMN__ICON_FILE_TYPE);
        
        Vector key=new Vector();
        key.add(KEY_FILENAME_IDX,filename);
        key.add(KEY_IS_A_FILE_IDX,is_a_file);

        this.jPopupMenu_select.add(this.getTablePopupAction_select(key));
          
        this.jPopupMenu_select.show(jTable_DirectoriesAndFiles,x,y);
    }
    

    /**
     * The action passes the row's name to selectFilename whether the row is a directory or a file,
     * so unlike a double-click it never enters a directory.
     */
    private Action getTablePopupAction_select(Vector key) {

        Action popupAction=
             new TablePopupAction("Select ...",key){
                public void actionPerformed(ActionEvent e){
        
                String filename=(String)key.elementAt(KEY_FILENAME_IDX);

                selectFilename(filename);
            }
        };//end of Action

        return popupAction;
    }
    
    /**
     * Base popup action that keeps the key vector of the row it was built for.
     */
    abstract class TablePopupAction extends AbstractAction{

        private final Vector key;

        public TablePopupAction(String name, Vector key){

          super(name);
          this.key=key;
        } 
    }
    
    ;
    
    /**
     * Sets "current_directory" to the current directory, a slash and the name, so "/home" and
     * "docs" give "/home/docs". The table is not reloaded here but only when modelHasBeenUpdated
     * is called after the command.
     */
    private void changeDir(String filename) {

      filename=this.getCurrentDirectory()+"/"+filename;
      
      ExecuteAction execute_action=new ExecuteAction(subSystemName,actorName,"current_directory",filename);
      execute_action.execute();
    }
    
    /**
     * Joins the current directory and the name with no separator added here, then sets the
     * argument named argName to that path.
     */
    private void selectFilename(String filename) {

      filename=this.getCurrentDirectory()+filename;
      ExecuteAction execute_action=new ExecuteAction(subSystemName,actorName,this.argName,filename);
      execute_action.execute();
      // The worker runs in the background, so the dialog unregisters and closes without waiting
      // for the command's result.
      this.finish();
      this.dispose();
      
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPopupMenu_select = new JPopupMenu();
        jPanel_main = new JPanel();
        jPanel_Files_Chooser = new JPanel();
        jScrollPane_Files_Chooser = new JScrollPane();
        // The custom model must be created before the table, because the table is built around it
        // and reads column classes from it.
        directoriesAndFilesTableModel = new DirectoriesAndFilesTableModel();
        jTable_DirectoriesAndFiles = new JTableDirectoriesAndFiles(directoriesAndFilesTableModel);
        // This renderer applies to column 0 only because getColumnClass reports Boolean.class
        // there.
        jTable_DirectoriesAndFiles.setDefaultRenderer(Boolean.class,new BooleanIconRenderer());
        jLabel_Current_Directory = new JLabel();
        jToolBar_File_Chooser = new JToolBar();
        jLabel_Left_Space = new JLabel();
        jButton_Select = new JButton();
        jLabel_Middle_Space = new JLabel();
        jButton_Cancel = new JButton();

        // Together with the empty windowclosing handler, the window's close button does nothing,
        // so only Cancel or a selection closes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Files Chooser");
        setBackground(new Color(184, 207, 230));
        // Places the dialog centred on its owner; pack at the end then sizes it from the layout.
        setBounds(computeMyBounds());
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setMinimumSize(getMySize());
        setModal(true);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                windowclosing(evt);
            }
        });

        jPanel_main.setBackground(new Color(184, 207, 230));
        jPanel_main.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Current Directory ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 11), new Color(30, 90, 170)));

        jPanel_Files_Chooser.setBackground(getBackground());
        jPanel_Files_Chooser.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Directories and Files List", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog", 0, 11), new Color(30, 90, 170)));
        jPanel_Files_Chooser.setPreferredSize(new Dimension(526, 152));

        jTable_DirectoriesAndFiles.setForeground(new Color(30, 90, 170));
        jTable_DirectoriesAndFiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable_DirectoriesAndFiles.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTable_DirectoriesAndFilesMouseClicked(evt);
            }
            // Both press and release go to the popup check, because platforms differ on which
            // event is the popup trigger.
            public void mousePressed(MouseEvent evt) {
                jTable_DirectoriesAndFilesMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                jTable_DirectoriesAndFilesMousePressed(evt);
            }
        });
        jScrollPane_Files_Chooser.setViewportView(jTable_DirectoriesAndFiles);

        GroupLayout jPanel_Files_ChooserLayout = new GroupLayout(jPanel_Files_Chooser);
        jPanel_Files_Chooser.setLayout(jPanel_Files_ChooserLayout);
        jPanel_Files_ChooserLayout.setHorizontalGroup(jPanel_Files_ChooserLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane_Files_Chooser, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
        );
        jPanel_Files_ChooserLayout.setVerticalGroup(jPanel_Files_ChooserLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane_Files_Chooser, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
        );

        jLabel_Current_Directory.setFont(new Font("Dialog", 1, 14));
        jLabel_Current_Directory.setForeground(new Color(30, 90, 170));
        jLabel_Current_Directory.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_Current_Directory.setText("Should be current directory");

        jToolBar_File_Chooser.setBackground(getBackground());
        jToolBar_File_Chooser.setBorder(null);
        jToolBar_File_Chooser.setFloatable(false);
        jToolBar_File_Chooser.setForeground(getBackground());
        jToolBar_File_Chooser.setRollover(true);

        jLabel_Left_Space.setForeground(getBackground());
        // The label text is drawn in the background colour, so it acts as an invisible spacer that
        // pushes the buttons to the right.
        jLabel_Left_Space.setText("zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");
        jLabel_Left_Space.setMaximumSize(new Dimension(350, 15));
        jLabel_Left_Space.setMinimumSize(new Dimension(350, 15));
        jLabel_Left_Space.setPreferredSize(new Dimension(350, 15));
        jToolBar_File_Chooser.add(jLabel_Left_Space);

        jButton_Select.setBackground(getBackground());
        jButton_Select.setFont(new Font("Dialog", 1, 14));
        jButton_Select.setForeground(new Color(30, 90, 170));
        jButton_Select.setText("Select");
        // Select starts disabled and is enabled only once a click leaves a row selected.
        jButton_Select.setEnabled(false);
        jButton_Select.setFocusable(false);
        jButton_Select.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Select.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Select.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_SelectActionPerformed(evt);
            }
        });
        jToolBar_File_Chooser.add(jButton_Select);

        jLabel_Middle_Space.setForeground(getBackground());
        // Another invisible filler label that spaces Select apart from Cancel.
        jLabel_Middle_Space.setText("xxxxxxxxx");
        jToolBar_File_Chooser.add(jLabel_Middle_Space);

        jButton_Cancel.setBackground(getBackground());
        jButton_Cancel.setForeground(new Color(30, 90, 170));
        jButton_Cancel.setText("Cancel");
        jButton_Cancel.setFocusable(false);
        jButton_Cancel.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_Cancel.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_CancelActionPerformed(evt);
            }
        });
        jToolBar_File_Chooser.add(jButton_Cancel);

        GroupLayout jPanel_mainLayout = new GroupLayout(jPanel_main);
        jPanel_main.setLayout(jPanel_mainLayout);
        jPanel_mainLayout.setHorizontalGroup(jPanel_mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_mainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel_Current_Directory, GroupLayout.DEFAULT_SIZE, 496, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jToolBar_File_Chooser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel_Files_Chooser, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
        );
        jPanel_mainLayout.setVerticalGroup(jPanel_mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_mainLayout.createSequentialGroup()
                .addComponent(jLabel_Current_Directory, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel_Files_Chooser, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar_File_Chooser, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(jPanel_main, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Unregisters from the model manager before disposing, so the closed dialog receives no more
     * updates.
     */
    private void jButton_CancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_CancelActionPerformed
        
        finish();
        this.dispose();
    }//GEN-LAST:event_jButton_CancelActionPerformed

    /**
     * Reads the selected row's name; a directory row is passed on as well, so Select can choose a
     * directory without entering it.
     */
    private void jButton_SelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_SelectActionPerformed
        
        int row=this.jTable_DirectoriesAndFiles.getSelectedRow();
        TableModel tm=this.jTable_DirectoriesAndFiles.getModel();
        String filename=(String)tm.getValueAt(row,COLUMN__FILE_NAME);
        selectFilename(filename);
    }//GEN-LAST:event_jButton_SelectActionPerformed

    private void windowclosing(WindowEvent evt) {//GEN-FIRST:event_windowclosing
        
        
    }//GEN-LAST:event_windowclosing

    /**
     * A single click that leaves a row selected enables Select. A double-click on a directory row,
     * where column 0 is true, disables Select again and enters that directory. A double-click on a
     * file row leaves Select enabled.
     */
    private void jTable_DirectoriesAndFilesMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTable_DirectoriesAndFilesMouseClicked
        int sr=this.jTable_DirectoriesAndFiles.getSelectedRow();
        if (sr>=0) {
            
            this.jButton_Select.setEnabled(true);
            TableModel tm=this.jTable_DirectoriesAndFiles.getModel();
            String filename=(String)tm.getValueAt(sr,COLUMN__FILE_NAME);
            if (evt.getClickCount()>1 && (Boolean)tm.getValueAt(sr,COLUMN__ICON_FILE_TYPE)) {
                this.jButton_Select.setEnabled(false);
                this.changeDir(filename);
            }
        }
    }//GEN-LAST:event_jTable_DirectoriesAndFilesMouseClicked

    /**
     * Opens the row popup only when the platform marks this event as the popup trigger.
     */
    private void jTable_DirectoriesAndFilesMousePressed(MouseEvent evt) {//GEN-FIRST:event_jTable_DirectoriesAndFilesMousePressed

        if (evt.isPopupTrigger()) {
            this.showTablePopup(evt);
        } 
    }//GEN-LAST:event_jTable_DirectoriesAndFilesMousePressed

}
