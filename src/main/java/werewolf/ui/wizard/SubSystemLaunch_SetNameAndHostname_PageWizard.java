/*
 * A wizard page that collects three values for launching a new sub-system: a sub-system name, a
 * hostname and a local flag. The constructor builds a fixed-position layout, sets the "No xterm"
 * box from the preferences and lists the existing sub-system names from the XML repository. Each
 * text field is checked again on every caret move: a valid value goes into the page's acquired
 * data under its key, a failing one is removed, and the page reports the change with
 * firePageModified. The checkbox writes only the local flag.
 */
package werewolf.ui.wizard;

import ami.tools.wizard.WizardManager;
import ami.tools.wizard.WizardPagePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import werewolf.model.EmptyXmlRepositoryException;
import werewolf.model.NarvalXmlModelRepository;
import werewolf.ressource.MyPreferences;
import werewolf.ressource.Resource;
import werewolf.ui.ErrorsMessageDialog;

/**
 * This step allows to select the sub-system name, and his hostname
 *
 */
public class SubSystemLaunch_SetNameAndHostname_PageWizard extends WizardPagePanel
{
    private static final String LABEL_STEP			= "Launch Sub-System";
    private static final String STATUS_OK			= "";
    private static final String STATUS_ERROR_SUB_SYSTEM_NAME		= "Invalid Sub-System Name";
    private static final String STATUS_ERROR_HOSTNAME		= "Invalid Hostname";
    /**
     * Passed to the superclass constructor; it matches the three data keys declared below.
     */
    public static final int	DEPOSITORY_DATAS_NUMBER		= 3;
    /**
     * Keys under which the caret and checkbox handlers store or remove values with addAcquiredData
     * and removeAcquiredData.
     */
    public static final String SUB_SYSTEM_NAME__DATA_KEY	= "sub_system_name";
    public static final String HOSTNAME__DATA_KEY		= "hostname";
    public static final String LOCAL__DATA_KEY			= "local";
    /** Creates new form */
    public SubSystemLaunch_SetNameAndHostname_PageWizard(final WizardManager wizardManager)
    {
        super(wizardManager,DEPOSITORY_DATAS_NUMBER);
        super.setWizardStepLabel(LABEL_STEP);
        this.initComponents();
        // The box is selected when the preference is off, and getLocal returns the box state, so
        // the stored local flag is the inverse of the xterm preference.
        boolean no_xterm = !MyPreferences.isXterm();
        this.jCheckBox_noxterm.setSelected(no_xterm);
        // The list is filled only here; pageIsShowingUp does not refresh it, so names added later
        // while the page exists are not listed until a new page is built.
        this.updateJList_subsystem_names();
    }

    /**
     * Replaces the list model with the repository's names; if the repository returns null the list
     * keeps its current model, and an EmptyXmlRepositoryException is shown in a dialog rather than
     * passed on.
     */
    private void updateJList_subsystem_names()
    {
        try {
            Vector<String> v_subsystems = NarvalXmlModelRepository.getSubSystemsNames();
            if (v_subsystems!= null) {
                DefaultComboBoxModel comboBoxModel =  new DefaultComboBoxModel(v_subsystems);
                jList_subsystem_names.setModel(comboBoxModel);
            }
        } catch (EmptyXmlRepositoryException ex) {
            ErrorsMessageDialog.showApplicationExceptionDialog(this,ex);
        }
    }

    /**
     * Swing renders label text that starts with <html> as HTML, which gives the centred,
     * underlined, coloured title.
     */
    private String getHtmTitle()
    {
        String txt = "<html>"
                       + " <body>"
                       + "<h2 style=\"text-decoration: underline; text-align: center;\"><span style=\"color: rgb(51, 102, 255);\">Launch a new Sub-system</span></h2>"
                       + "</body>"
                       + "</html>";
        return txt;
    }

    /**
     * Text beside the name list, telling the user that the listed names are already in use.
     */
    private String getHtmlWarning()
    {
        String txt = "<html>"
                       + " <body>"
                       + "<h4 style=\"text-decoration: underline; text-align: center;\"><span style=\"color: rgb(51, 102, 255);\">Sub Systems List</span></h4>"
                       + "<p style=\"text-align: center;\"><em style=\"color: red;\">Don't use</em></p>"
                       + "<p style=\"text-align: center;\"><em style=\"color: red;\">these names!</em></p>"
                       + "</body>"
                       + "</html>";
        return txt;
    }

    /**
     * Carries no message, so every rejection reason ends up as the same status text in the caret
     * handlers.
     */
    private class InvalidNameException extends Exception
    {
        public InvalidNameException()
        {
        }
    }

    /**
     * Returns the input unchanged, or throws. It rejects null, any text containing a space
     * character, the empty string, and any name equal to an existing sub-system name ignoring case
     * (for example "Alpha" when "alpha" exists). If the repository throws
     * EmptyXmlRepositoryException, the dialog is shown and execution falls through to the final
     * throw. A name is therefore accepted only when the repository can be read.
     */
    protected String formatSubSystemName(final String new_subsystem_name) throws InvalidNameException
    {
        if (new_subsystem_name == null)
            throw new InvalidNameException();
        if (new_subsystem_name.contains(" "))
            throw new InvalidNameException();
        if (new_subsystem_name.contentEquals(""))
            throw new InvalidNameException();
        try {
            Vector<String> v_subsystems = NarvalXmlModelRepository.getSubSystemsNames();
            // A null result skips the duplicate check, so the name is accepted.
            if (v_subsystems!= null) {
                for (String old_name : v_subsystems) {
                    if (old_name.equalsIgnoreCase(new_subsystem_name))
                            throw new InvalidNameException();
                }
            }
            return new_subsystem_name;
        } catch (EmptyXmlRepositoryException ex) {
            ErrorsMessageDialog.showApplicationExceptionDialog(this,ex);
        }
        throw new InvalidNameException();
    }

    /**
     * Returns the input unchanged, or throws at the first failing check. For example "node_1"
     * fails the character check because of the underscore, "-node" and "node-" fail the dash
     * checks, and "node.01" passes.
     */
    protected String formatHostname(final String new_hostname) throws InvalidNameException
    {
        /* the hostname contains only letters ([a-z A-Z]), digits ([0-9]), dash (-), and dot (.) characters,
        and neither begins nor ends with a dash.
         */

        if (new_hostname == null)
            throw new InvalidNameException();

        if (new_hostname.contains(" "))
            throw new InvalidNameException();

        if (new_hostname.contentEquals(""))
            throw new InvalidNameException();

        if (new_hostname.contentEquals(""))
            throw new InvalidNameException();

        // String.matches must match the whole string, hence the leading and trailing .*; the
        // pattern finds any one character outside letters, digits, dot and dash.
        if (new_hostname.matches(".*[^a-zA-Z0-9\\.\\-].*"))
            throw new InvalidNameException();

        if (new_hostname.startsWith("-"))
            throw new InvalidNameException();

        if (new_hostname.endsWith("-"))
            throw new InvalidNameException();

        return new_hostname;
    }
    
    /**
     * Reads the "No xterm" box directly, so it always gives the current box state, boxed as a
     * Boolean for addAcquiredData.
     */
    private Boolean getLocal()
    {
        if (this.jCheckBox_noxterm.isSelected()==true)
            return true;
        return false;
    }
        

    public void modelHasBeenModified() {
    }

    /**
     * Left empty, so showing the page again neither reloads the name list nor checks the fields
     * again.
     */
    public void pageIsShowingUp()
    {

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">

        jPanel_title = new JPanel();
        jLabel_title = new JLabel();
        jLabel_warning = new JLabel();
        jScrollPane_subsystem_names = new JScrollPane();
        jList_subsystem_names = new JList();
        jCheckBox_noxterm = new JCheckBox();
        jPanel_name_and_hostname = new JPanel();
        jLabel_subsystem_name = new JLabel();
        jLabel_icon_status_subsystem_name = new JLabel();
        jLabel_hostname = new JLabel();
        jLabel_icon_status_hostname = new JLabel();
        jTextField_subsystem_name = new JTextField();
        jButton_reset_subsystem_name = new JButton();
        jTextField_hostname = new JTextField();
        jButton_reset_hostname = new JButton();

        // With a null layout every child is placed by the setBounds calls below, in fixed pixel
        // coordinates inside the page.
        setLayout(null);

        // The panels and checkbox copy the page background at construction time, so they blend
        // with the page.
        jPanel_title.setBackground(getBackground());
        jPanel_title.setLayout(null);

        jLabel_title.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel_title.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_title.setText(this.getHtmTitle());
        jPanel_title.add(jLabel_title);
        jLabel_title.setBounds(36, 12, 349, 33);

        jLabel_warning.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel_warning.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_warning.setText(this.getHtmlWarning());
        jPanel_title.add(jLabel_warning);
        jLabel_warning.setBounds(11, 60, 129, 80);

        // Clicking a name copies it into the name field; the caret handler then checks it, and a
        // listed name is rejected as long as the repository still returns it.
        jList_subsystem_names.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jList_subsystem_namesMouseClicked(evt);
            }
        });
        jScrollPane_subsystem_names.setViewportView(jList_subsystem_names);

        jPanel_title.add(jScrollPane_subsystem_names);
        jScrollPane_subsystem_names.setBounds(148, 60, 260, 111);

        jCheckBox_noxterm.setBackground(getBackground());
        jCheckBox_noxterm.setFont(new Font("Dialog", 1, 10));
        jCheckBox_noxterm.setForeground(Color.blue);
        jCheckBox_noxterm.setText(" No xterm");
        jCheckBox_noxterm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox_noxtermActionPerformed(evt);
            }
        });
        jPanel_title.add(jCheckBox_noxterm);
        jCheckBox_noxterm.setBounds(10, 140, 81, 21);

        add(jPanel_title);
        // The title panel holds the title, the warning, the name list and the checkbox; the
        // bevelled panel below holds the two text fields.
        jPanel_title.setBounds(15, 16, 420, 177);

        jPanel_name_and_hostname.setBackground(getBackground());
        jPanel_name_and_hostname.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jPanel_name_and_hostname.setLayout(null);

        jLabel_subsystem_name.setForeground(Color.blue);
        jLabel_subsystem_name.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_subsystem_name.setText("Sub System Name :");
        jPanel_name_and_hostname.add(jLabel_subsystem_name);
        jLabel_subsystem_name.setBounds(20, 20, 140, 25);

        jLabel_icon_status_subsystem_name.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel_name_and_hostname.add(jLabel_icon_status_subsystem_name);
        jLabel_icon_status_subsystem_name.setBounds(160, 20, 25, 25);

        jLabel_hostname.setForeground(Color.blue);
        jLabel_hostname.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel_hostname.setText("Hostname :");
        jPanel_name_and_hostname.add(jLabel_hostname);
        jLabel_hostname.setBounds(20, 115, 140, 25);

        jLabel_icon_status_hostname.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel_name_and_hostname.add(jLabel_icon_status_hostname);
        jLabel_icon_status_hostname.setBounds(160, 115, 25, 25);

        jTextField_subsystem_name.setFont(new Font("Dialog", 1, 16));
        jTextField_subsystem_name.setForeground(Color.blue);
        jTextField_subsystem_name.setHorizontalAlignment(SwingConstants.LEFT);
        // Caret events fire on typing, on setText and on plain caret moves, so the check runs on
        // each such event.
        jTextField_subsystem_name.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                jTextField_subsystem_nameCaretUpdate(evt);
            }
        });
        jPanel_name_and_hostname.add(jTextField_subsystem_name);
        jTextField_subsystem_name.setBounds(20, 60, 290, 40);

        jButton_reset_subsystem_name.setFont(new Font("Dialog", 1, 10));
        jButton_reset_subsystem_name.setForeground(Color.blue);
        jButton_reset_subsystem_name.setText("Reset");
        jButton_reset_subsystem_name.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_reset_subsystem_nameActionPerformed(evt);
            }
        });
        jPanel_name_and_hostname.add(jButton_reset_subsystem_name);
        jButton_reset_subsystem_name.setBounds(326, 60, 75, 38);

        jTextField_hostname.setFont(new Font("Dialog", 1, 16));
        jTextField_hostname.setForeground(Color.blue);
        jTextField_hostname.setHorizontalAlignment(SwingConstants.LEFT);
        jTextField_hostname.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                jTextField_hostnameCaretUpdate(evt);
            }
        });
        jPanel_name_and_hostname.add(jTextField_hostname);
        jTextField_hostname.setBounds(20, 155, 290, 40);

        jButton_reset_hostname.setFont(new Font("Dialog", 1, 10));
        jButton_reset_hostname.setForeground(Color.blue);
        jButton_reset_hostname.setText("Reset");
        jButton_reset_hostname.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_reset_hostnameActionPerformed(evt);
            }
        });
        jPanel_name_and_hostname.add(jButton_reset_hostname);
        jButton_reset_hostname.setBounds(330, 155, 75, 38);

        add(jPanel_name_and_hostname);
        jPanel_name_and_hostname.setBounds(15, 196, 420, 219);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * When nothing is selected, getSelectedValue returns null and that null is passed to setText.
     */
    private void jList_subsystem_namesMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jList_subsystem_namesMouseClicked
String new_name = (String)jList_subsystem_names.getSelectedValue();
this.jTextField_subsystem_name.setText(new_name);
    }//GEN-LAST:event_jList_subsystem_namesMouseClicked

    /**
     * The OK icon and blue text are set first and overwritten in the catch block if the check
     * fails. The local flag is stored or removed together with the name, so a bad name also
     * removes the local key until a valid edit in either field stores it again. The status line is
     * shared by both fields and shows the result of whichever handler ran last.
     */
    private void jTextField_subsystem_nameCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_jTextField_subsystem_nameCaretUpdate
        try {
            // The icon is loaded anew on each event, from a resource path relative to the Resource
            // class.
            this.jLabel_icon_status_subsystem_name.setIcon(new ImageIcon(Resource.class.getResource("Ok_24x24.png")));
            this.jTextField_subsystem_name.setForeground(Color.blue);
            String sub_system_name = this.formatSubSystemName(this.jTextField_subsystem_name.getText());
            this.addAcquiredData(SUB_SYSTEM_NAME__DATA_KEY,  sub_system_name);
            this.addAcquiredData(LOCAL__DATA_KEY,  this.getLocal());
            this.setWizardStatusLine(STATUS_OK);
        } catch (InvalidNameException e1) {
            this.jLabel_icon_status_subsystem_name.setIcon(new ImageIcon(Resource.class.getResource("Error_24x24.png")));
            this.jTextField_subsystem_name.setForeground(Color.red);
            this.removeAcquiredData(SUB_SYSTEM_NAME__DATA_KEY);
            this.removeAcquiredData(LOCAL__DATA_KEY);
            this.setWizardStatusLine(STATUS_ERROR_SUB_SYSTEM_NAME);
        }
        // Runs after either branch, so the wizard is told about every change of state, valid or
        // not.
        this.firePageModified();
    }//GEN-LAST:event_jTextField_subsystem_nameCaretUpdate

    private void jButton_reset_subsystem_nameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_reset_subsystem_nameActionPerformed
        // Clearing a non-empty field moves the caret, which runs the caret handler; the empty text
        // is rejected and the name and local keys are removed.
        this.jTextField_subsystem_name.setText("");
        // Focus returns to the field so the user can type a new name at once.
        this.jTextField_subsystem_name.requestFocusInWindow();
    }//GEN-LAST:event_jButton_reset_subsystem_nameActionPerformed

    /**
     * Same steps as the name handler, using formatHostname and the hostname key; a bad hostname
     * also removes the local key.
     */
    private void jTextField_hostnameCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_jTextField_hostnameCaretUpdate
        try {
            this.jLabel_icon_status_hostname.setIcon(new ImageIcon(Resource.class.getResource("Ok_24x24.png")));
            this.jTextField_hostname.setForeground(Color.blue);
            String hostname = this.formatHostname(this.jTextField_hostname.getText());
            this.addAcquiredData(HOSTNAME__DATA_KEY,  hostname);
            this.addAcquiredData(LOCAL__DATA_KEY,  this.getLocal());
            this.setWizardStatusLine(STATUS_OK);
        } catch (InvalidNameException e1) {
            this.jLabel_icon_status_hostname.setIcon(new ImageIcon(Resource.class.getResource("Error_24x24.png")));
            this.jTextField_hostname.setForeground(Color.red);
            this.removeAcquiredData(HOSTNAME__DATA_KEY);
            this.removeAcquiredData(LOCAL__DATA_KEY);
            this.setWizardStatusLine(STATUS_ERROR_HOSTNAME);
        }
        this.firePageModified();
    }//GEN-LAST:event_jTextField_hostnameCaretUpdate

    private void jButton_reset_hostnameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_reset_hostnameActionPerformed
        // As with the name reset, clearing a non-empty field runs the caret handler, which rejects
        // the empty hostname and removes its data.
        this.jTextField_hostname.setText("");
        this.jTextField_hostname.requestFocusInWindow();
    }//GEN-LAST:event_jButton_reset_hostnameActionPerformed

    /**
     * Stores the local flag even when neither field holds a valid value. It does not call
     * firePageModified or check the fields again.
     */
    private void jCheckBox_noxtermActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox_noxtermActionPerformed
this.addAcquiredData(LOCAL__DATA_KEY,  this.getLocal());
    }//GEN-LAST:event_jCheckBox_noxtermActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton_reset_hostname;
    private JButton jButton_reset_subsystem_name;
    /**
     * Its selection state is also the value stored under the local key, through getLocal.
     */
    private JCheckBox jCheckBox_noxterm;
    private JLabel jLabel_hostname;
    private JLabel jLabel_icon_status_hostname;
    private JLabel jLabel_icon_status_subsystem_name;
    private JLabel jLabel_subsystem_name;
    private JLabel jLabel_title;
    private JLabel jLabel_warning;
    /**
     * Holds the repository's sub-system names, shown as names not to reuse; clicking one copies it
     * into the name field.
     */
    private JList jList_subsystem_names;
    private JPanel jPanel_name_and_hostname;
    private JPanel jPanel_title;
    private JScrollPane jScrollPane_subsystem_names;
    private JTextField jTextField_hostname;
    private JTextField jTextField_subsystem_name;
    // End of variables declaration//GEN-END:variables

}
