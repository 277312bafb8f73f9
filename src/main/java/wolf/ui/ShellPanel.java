/*
 * A Swing panel where the user types a shell command into an editable combo box, sees the
 * command's XML form, and reads its XML result. Pressing Enter in the editor reaches
 * jComboBox_command_argsActionPerformed, which ignores blank input and handles the two internal
 * orders $HELP$ and $CLEAR$ locally. Any other text becomes an XmlCommand that an
 * ExecuteShellWoker runs off the event thread while the combo box is disabled. The worker's done()
 * re-enables the combo box and shows either the result or an error dialog; on success it fires
 * ModelChangeEvent.ALL through modelModifierSupport, which only reaches a manager if
 * setProxyToModelModifier was called first. The drop-down list is rebuilt from
 * SaveShellCommands.getListe() each time the popup opens, so commands recorded by the worker
 * appear there.
 */
package wolf.ui;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

import werewolf.ui.ErrorsMessageDialog;

@SuppressWarnings("serial")
public class ShellPanel
        extends    javax.swing.JPanel
        implements ModelModifier
{
    private static final int    MAX_ROW_COUNT     = 5;
    /**
     * Placed in the result pane when a command is sent, and kept there until the worker's done()
     * replaces it.
     */
    private static final String WAITING_A_RESULT  = "Waiting a result";
    /**
     * done() writes this first, so any failure path that does not overwrite the pane leaves this
     * text rather than the waiting message.
     */
    public static final String  NO_RESULT         = "NO RESULT";


/*==============================================================================
 =  INITIALIZATION
=============================================================================*/
    /** Constructor. */
    public ShellPanel()
    {
        // Every Swing field is created here, so no listener can fire and no method can touch a
        // component before the constructor finishes.
        this.initComponents();
    }


    /**
     * Gives the same display as typing $HELP$ in the combo box, without sending anything to the
     * worker.
     */
    public void showInternalOrdersHelp() { 
      showInternalOrder("$HELP$"); 
    }
    
    /**
     * Because it negates isShellCommandArgs, only the exact strings $HELP$ and $CLEAR$ count as
     * internal orders.
     */
    private boolean isInternalOrder(String shell_cmd_args)
    {
        return ! this.isShellCommandArgs(shell_cmd_args);
    }


    /**
     * Any string other than the two tokens falls through both tests and changes nothing; the
     * caller only passes strings that isInternalOrder accepted.
     */
    private void showInternalOrder(String shell_cmd_args)
    {
        if ("$HELP$".equals(shell_cmd_args))
        {
           // Clears the editable field so the token does not stay there to be resent.
           this.jComboBox_command_args.setSelectedItem("");
           this.jTextPane_xml_command_args.setText("Console Help ");
           this.jTextPane_xml_result.setText
           (
               "Internal shell commands list :\n"
               + "$HELP$ to enumerate these internal shell commands.\n"
               + "$CLEAR$ to erase the historic of internal shell commands."
           );
           return;
        }// if ($HELP$)


        if ("$CLEAR$".equals(shell_cmd_args))
        {
           // The history is emptied first and the model rebuilt straight after, so the drop-down
           // shows the empty list at once rather than at the next popup opening.
           SaveShellCommands.resetListe();
           this.jComboBox_command_args.setSelectedItem("");
           this.jTextPane_xml_command_args.setText("Erases the historic of shell orders.");
           this.jComboBox_command_args.setModel(new DefaultComboBoxModel(SaveShellCommands.getListe()));
           this.jTextPane_xml_result.setText("The historic of  shell orders is erased.");
           return;
        }// if(CLEAR)
    }// showInternalOrder


    /**
     * The comparison is exact and case-sensitive: "$help$" returns true and is sent to the worker
     * as an ordinary command.
     */
    private boolean isShellCommandArgs(String shell_cmd_args)
    {
           if ("$HELP$" .equals(shell_cmd_args)) return(false);
      else if ("$CLEAR$".equals(shell_cmd_args)) return(false);
      else                                       return(true);
    }

    

    
    
/*==============================================================================
 =   MODEL EVENT
=============================================================================*/
    private ModelModifierSupport modelModifierSupport
    = new ModelModifierSupport("Shell Manager");

    /**
     * Stores the manager that later trigForModelChange calls forward events to.
     */
    @Override
    public void setProxyToModelModifier(ModelManager manager)
    {
        this.modelModifierSupport.setProxy(manager);
    }

    @Override
    public void trigForModelChange(ModelChangeEvent modelChangeEvent)
    {
        // A failure to notify is logged at SEVERE and swallowed, so done() still goes on to
        // display the result.
        try   { this.modelModifierSupport.triggTheModelManager(modelChangeEvent); }
        catch (UninitializedModelModifierSupportException ex)
        { Logger.getLogger(ShellPanel.class.getName()).log(Level.SEVERE, null, ex); }
    }



/*==============================================================================
 =  INNER CLASS
=============================================================================*/
class ExecuteShellWoker
extends
javax.swing.SwingWorker<welsadex.XmlResult,Object>
{
      /**
       * doInBackground cannot throw checked exceptions to the caller, so any failure is kept here
       * and rethrown in done() on the event thread.
       */
      private Exception        exception      = null;
      /**
       * History entry for the command being run; it receives the result, which is null when
       * execution failed.
       */
      private welsadex.XmlHistory  xmlHistory = null;

      
      /**
       * A new worker is built for each command, because a SwingWorker can only be executed once.
       */
      public ExecuteShellWoker(welsadex.XmlHistory xml_history)
      {
           this.xmlHistory  = xml_history;
      }// constructor



     /*-----------------------------------------------------------------------
     /  doInBackground()
     / ---------------------------------------------------------------------*/
      @Override
      public welsadex.XmlResult doInBackground()
      {
          // Stays null if execute() or the XmlResult constructor throws, and that null is what
          // setXmlResult then records.
          welsadex.XmlResult xml_result   = null;
          
          try {
                  // Runs on the worker thread, so a slow or blocking command does not freeze the
                  // panel.
                  String cmd_result = this.xmlHistory.getXmlCommand().execute();

                  xml_result =  new welsadex.XmlResult(cmd_result);

            // Reached only when execution and wrapping both succeeded, so a command that threw is
            // never added to the history; a result that reports an error is still added.
            SaveShellCommands.add(this.xmlHistory.getXmlCommand().getShellArg());

}//try


          catch (welsadex.exception.XmlResultException e) {e.printStackTrace(); this.exception=e;}
          catch ( java.rmi.RemoteException             e) {e.printStackTrace(); this.exception=e;}
          catch (Exception                             e) {e.printStackTrace(); this.exception=e;}


          //
          // On sauvegarde en historique la commande et son resultat
          //
          this.xmlHistory.setXmlResult(xml_result);

         

          // Retrieved by get() in done(); it is null exactly when exception was set above.
          return(xml_result);
      }//doInBackground



     /*-----------------------------------------------------------------------
     /  done()
     / ---------------------------------------------------------------------*/
        @Override
        protected void done()
        {
                            // Replaces the waiting text before anything can fail; the error branch
                            // below overwrites it again with the error result.
                            jTextPane_xml_result.setText(ShellPanel.NO_RESULT);
                            // Re-enabled before the try block, so the combo box never stays
                            // disabled, whatever exception follows.
                            jComboBox_command_args.setEnabled(true);

              // Rethrowing the stored exception routes it to the matching catch: a RemoteException
              // shows the connection-refused dialog, and other types reach the general handlers.
              try         { if(this.exception!=null) throw this.exception;
                            // get() does not wait here, since done() runs after the background
                            // work has ended, and no stored exception means the result is
                            // non-null.
                            welsadex.XmlResult xml_result = this.get();

                            // An error result is first shown in beautified form, then turned into
                            // a WelsaDexException carrying the command and error message, so the
                            // dialog appears and the model-change event is skipped.
                            if (xml_result.isError() )
                            {                          jTextPane_xml_result.setText(xml_result.beautifyXmlResult());
                                                       String err_msg = xml_result.getErrorMessage();

                                                       throw new welsadex.exception.WelsaDexException
                                                       (
                                                           "ShellPanel\n"
                                                            + "The Narval WelsaDex command : "+ "\n"
                                                            + this.xmlHistory.getXmlCommand().beautifyXmlCommand() + "\n"
                                                            + " return this error message:" + "\n"
                            +                                   err_msg
                                                       );
                            }//fi error

                            // Fired only on a successful, non-error result, so model listeners are
                            // not notified of failed commands.
                            ShellPanel.this.trigForModelChange(ModelChangeEvent.ALL);
                            jTextPane_xml_result.setText(xml_result.beautifyXmlResult());
              }


          catch (java.rmi.RemoteException             e) { e.printStackTrace();
                                                           // The dialog is parented to the enclosing panel, not
                                                           // the worker, so it is centred on the shell view.
                                                           ErrorsMessageDialog.showConnectionRefusedDialog(
                                                                                                           ShellPanel.this );
          }
          catch (InterruptedException                 e) { e.printStackTrace();
             // Each unexpected-error message names its catch branch, which lets the dialog text
             // tell the failure kinds apart.
             ErrorsMessageDialog.showUnexpectedJavaErrorDialog(
                                                              ShellPanel.this,
                                                              "wolf.ui.ShellPanel.ExecuteShellWorker [catch InterruptedException] " + e.getMessage());
          } 
          catch (welsadex.exception.WelsaDexException e){ErrorsMessageDialog.showNarvalWelsaDexErrorDialog(
                                                                                                            ShellPanel.this,
                                                                                                            e.getMessage());
          }
          catch (ExecutionException  e) { e.printStackTrace();
             // Also reached when the background work itself threw unchecked, because get() wraps
             // such failures in ExecutionException.
             ErrorsMessageDialog.showUnexpectedJavaErrorDialog(
                                                              ShellPanel.this,
                                                              "wolf.ui.ShellPanel.ExecuteShellWorker [catch ExecutionException] " + e.getMessage());
          } 
          catch (Exception e) { e.printStackTrace();
             // Catches any remaining type, including a stored XmlResultException unless it is a
             // WelsaDexException, so no failure escapes done().
             ErrorsMessageDialog.showUnexpectedJavaErrorDialog(
                                                              ShellPanel.this,
                                                              "wolf.ui.ShellPanel.ExecuteShellWorker [catch Exception] " + e.getMessage());
          } 

       }// done

}// CLASS INNER EXECUTE





/*==============================================================================
 =   DESIGNER 
=============================================================================*/
  private void initComponents() {

        // The components are instantiated before any of them is configured or laid out.
        this.jPanel_shell = new javax.swing.JPanel();
        this.jComboBox_command_args = new javax.swing.JComboBox();
        this.jCheckBox_empty_line = new javax.swing.JCheckBox();
        this.jPanel_xml_command_args = new javax.swing.JPanel();
        this.jScrollPane_xml_command_args = new javax.swing.JScrollPane();
        this.jTextPane_xml_command_args = new javax.swing.JTextPane();
        this.jPanel_xml_result = new javax.swing.JPanel();
        this.jScrollPane_xml_result = new javax.swing.JScrollPane();
        this.jTextPane_xml_result = new javax.swing.JTextPane();


        // The child panels and the checkbox copy getBackground(), so this colour must be set
        // before them.
        this.setBackground(new java.awt.Color(184, 207, 230));

        this.jPanel_shell.setBackground(this.getBackground());
        this.jPanel_shell.setBorder(javax.swing.BorderFactory.createTitledBorder
         (
                      javax.swing.BorderFactory.createEtchedBorder()
                      , " Command and Args "
                      , javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION
                      , javax.swing.border.TitledBorder.DEFAULT_POSITION
                      , new java.awt.Font("Dialog", 0, 11)
                      , new java.awt.Color(30,  90, 170
          ))
         );

        // Editable, so typing and pressing Enter fires a "comboBoxEdited" action, the only action
        // that sends a command.
        this.jComboBox_command_args.setEditable(true);
        this.jComboBox_command_args.setFont(new java.awt.Font("Dialog", 1, 14));
        // The list is seeded from the saved history when the panel is built.
        DefaultComboBoxModel model 
        = new  DefaultComboBoxModel(SaveShellCommands.getListe());
        
        this.jComboBox_command_args.setModel(model);

          //
          // Listening to when the popup menu becomes visible.
          //
         this.jComboBox_command_args.addPopupMenuListener(new javax.swing.event.PopupMenuListener()
         {
          @Override
           public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt)
           {}

           @Override
           public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt)
           {}

           // Only the opening of the popup matters; the list is refreshed then so it includes
           // commands added since.
           @Override
           public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt)
           { ShellPanel.this.jComboBox_command_argsPopupMenuWillBecomeVisible(evt);}

         });
        
          //
          // Listening to when an user select an Item in the ComboBox
          //
          this.jComboBox_command_args.addActionListener(new java.awt.event.ActionListener ()
          {
          // Forwards every combo action; the handler itself filters out those it does not act on.
          @Override
           public void actionPerformed(java.awt.event.ActionEvent evt)
           { ShellPanel.this.jComboBox_command_argsActionPerformed(evt);}

          });
        
       
        
        this.jCheckBox_empty_line.setBackground(this.getBackground());
        // On by default, so the field is cleared after each command is sent.
        this.jCheckBox_empty_line.setSelected(true);
        this.jCheckBox_empty_line.setToolTipText("Empty Line Command");



        javax.swing.GroupLayout jPanel_shellLayout = new javax.swing.GroupLayout(this.jPanel_shell);
        this.jPanel_shell.setLayout(jPanel_shellLayout);

        // Left to right: a 20-pixel gap, the checkbox, an 18-pixel gap, then the combo box, which
        // prefers 571 pixels and takes all extra width.
        jPanel_shellLayout.setHorizontalGroup(
        jPanel_shellLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(jPanel_shellLayout.createSequentialGroup()
        .addGap(20, 20, 20)
        .addComponent(jCheckBox_empty_line)
        .addGap(18, 18, 18)
        .addComponent(jComboBox_command_args, 0, 571, Short.MAX_VALUE)
        .addGap(29, 29, 29)
        )
        );// HORIZONTAL GROUP

        // The combo box has a fixed height of 34 pixels, while the checkbox prefers 34 and may
        // stretch, with a growable gap below it.
        jPanel_shellLayout.setVerticalGroup(
        jPanel_shellLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(jPanel_shellLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel_shellLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(jPanel_shellLayout.createSequentialGroup()
        .addComponent(jComboBox_command_args, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap()
        )
        .addGroup(jPanel_shellLayout.createSequentialGroup()
        .addComponent(jCheckBox_empty_line, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
        .addContainerGap(28, Short.MAX_VALUE)
        )
        )
        )
        );// VERTICAL GROUP


        this.jPanel_xml_command_args.setBackground(this.getBackground());
        this.jPanel_xml_command_args.setBorder(BorderFactory.createTitledBorder
        (BorderFactory.createEtchedBorder()
        , " Xml Command Args "
        , javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION
        , javax.swing.border.TitledBorder.DEFAULT_POSITION
        , new java.awt.Font("Dialog", 0, 11)
        , new java.awt.Color(30,  90, 170)
        ))
        ;


        // Read-only: it displays the XML form of the last command or the text of an internal
        // order.
        this.jTextPane_xml_command_args.setEditable(false);
        this.jScrollPane_xml_command_args.setViewportView(this.jTextPane_xml_command_args);

        javax.swing.GroupLayout jPanel_xml_command_argsLayout = new javax.swing.GroupLayout(this.jPanel_xml_command_args);
        this.jPanel_xml_command_args.setLayout(jPanel_xml_command_argsLayout);
        jPanel_xml_command_argsLayout.setHorizontalGroup
        ( jPanel_xml_command_argsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel_xml_command_argsLayout.createSequentialGroup()
          .addContainerGap()
          .addComponent(this.jScrollPane_xml_command_args, javax.swing.GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE)
          .addContainerGap()
          )
        );
        jPanel_xml_command_argsLayout.setVerticalGroup
        (
            jPanel_xml_command_argsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel_xml_command_argsLayout.createSequentialGroup()
            .addComponent(this.jScrollPane_xml_command_args, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
            .addContainerGap()
            )
        );


        this.jPanel_xml_result.setBackground(this.getBackground());
        this.jPanel_xml_result.setBorder(BorderFactory.createTitledBorder
        (BorderFactory.createEtchedBorder()
        , " Xml Result "
        , javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION
        , javax.swing.border.TitledBorder.DEFAULT_POSITION
        , new java.awt.Font("Dialog", 0, 11)
        , new java.awt.Color(30,  90, 170))
        )
        ;


        // Read-only: results are written only by the code, never by the user.
        this.jTextPane_xml_result.setEditable(false);
        this.jScrollPane_xml_result.setViewportView(this.jTextPane_xml_result);

        javax.swing.GroupLayout jPanel_xml_resultLayout = new javax.swing.GroupLayout(this.jPanel_xml_result);
        this.jPanel_xml_result.setLayout(jPanel_xml_resultLayout);
        jPanel_xml_resultLayout.setHorizontalGroup(
                jPanel_xml_resultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_xml_resultLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jScrollPane_xml_result, javax.swing.GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE)
                .addContainerGap()
                )
        );

        jPanel_xml_resultLayout.setVerticalGroup(
                jPanel_xml_resultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel_xml_resultLayout.createSequentialGroup()
                .addComponent(this.jScrollPane_xml_result, javax.swing.GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                .addContainerGap()
                )
        );

        
        
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(this.jPanel_xml_result, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.jPanel_xml_command_args, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.jPanel_shell, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
                )
        );

        // The panels are stacked top to bottom with 18-pixel gaps, and only the result panel can
        // grow, so extra height goes to the result.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jPanel_shell, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(this.jPanel_xml_command_args, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(this.jPanel_xml_result, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
                )
        );// layout
    }// initComponents


    /**
     * Rebuilding the model on each opening picks up commands that SaveShellCommands recorded from
     * the worker thread since the last opening.
     */
    private void jComboBox_command_argsPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt)
    {
        this.jComboBox_command_args.setModel(new DefaultComboBoxModel(SaveShellCommands.getListe()));
    }


    private void jComboBox_command_argsActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Only "comboBoxEdited", sent when Enter is pressed in the editor, goes on;
        // "comboBoxChanged" is ignored, which also stops the setSelectedItem calls in this method
        // from sending a command again.
        if ("comboBoxChanged".equals(evt.getActionCommand()))      return;
        else if ("comboBoxEdited".equals(evt.getActionCommand()) ) ;
        else                                                       return;

        // Trimmed, so " $HELP$ " is still recognised as an internal order and a string of spaces
        // counts as blank.
        String shell_cmd_args = ((String) this.jComboBox_command_args.getSelectedItem()).trim();

        // Blank input only resets the field and sends nothing.
        if ("".equals(shell_cmd_args))
        {
            this.jComboBox_command_args.setSelectedItem("");
            return;
        }

        // Internal orders never reach the worker, so they are not added to the history either.
        if ( ShellPanel.this.isInternalOrder(shell_cmd_args) )
        {
             ShellPanel.this.showInternalOrder(shell_cmd_args);
             return;
        }




//e   cette commande est valide
//e  [ENVOI a l'Agent Narval ]

        welsadex.XmlCommand xmlCommand
                = new welsadex.XmlCommand(shell_cmd_args);

               // Shown until done() replaces it with the result or NO_RESULT.
               this.jTextPane_xml_result.setText(ShellPanel.WAITING_A_RESULT);

               // With the checkbox ticked the field is emptied; unticked, the command stays in the
               // field so it can be edited and sent again.
               if (jCheckBox_empty_line.isSelected())
               {    this.jComboBox_command_args.setSelectedItem("");
               } else
               {    this.jComboBox_command_args.setSelectedItem(shell_cmd_args);
               }

               // The XML form is shown before execution starts, so it is visible even if the
               // command fails.
               this.jTextPane_xml_command_args.setText
               (
                 xmlCommand.beautifyXmlCommand()
               );


               // Stops a second command from being sent while this one runs; done() enables the
               // combo box again.
               this.jComboBox_command_args.setEnabled(false);


              // The history entry is created with the command now and gets its result later from
              // the worker.
              welsadex.XmlHistory xmlHistory
              = new welsadex.XmlHistory(xmlCommand);

              ExecuteShellWoker executeShell
              = new ShellPanel.ExecuteShellWoker(xmlHistory);
     
              // Returns at once; doInBackground runs on a worker thread, and done() later updates
              // the panes on the event thread.
              executeShell.execute();// Swing worker

// l'execution se fera en fond de Tache.

}// jComboBox_command_argsActionPerformed





/*==============================================================================
 =  VARIABLES
=============================================================================*/
  private javax.swing.JCheckBox jCheckBox_empty_line;
  /**
   * Editable input field whose list is rebuilt from SaveShellCommands on every popup opening.
   */
  private javax.swing.JComboBox jComboBox_command_args;
  private javax.swing.JPanel jPanel_shell;
  private javax.swing.JPanel jPanel_xml_command_args;
  private javax.swing.JPanel jPanel_xml_result;
  private javax.swing.JScrollPane jScrollPane_xml_command_args;
  private javax.swing.JScrollPane jScrollPane_xml_result;
  /**
   * Shows the beautified XML of the command just sent, or the description of an internal order.
   */
  private javax.swing.JTextPane jTextPane_xml_command_args;
  /**
   * Shows the waiting message, NO_RESULT, the beautified result, or internal-order text, depending
   * on the stage reached.
   */
  private javax.swing.JTextPane jTextPane_xml_result;

}
