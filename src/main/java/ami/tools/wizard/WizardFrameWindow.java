/*
 * Builds the modal wizard dialog and lets WizardManager drive it. The content pane uses absolute
 * positions: a 250x430 steps panel on the left shows HTML step text over the wizard image, a
 * 450x430 page panel on the right holds whichever page showPage placed there, and a 700x50
 * navigation strip sits below at y 430. Back, Next and Cancel only forward to the manager's action
 * methods, and the manager answers by calling showPage, enableBackButton, enableNextButton,
 * setStepText, finish or cancel. The close box does nothing beyond printing, so the dialog goes
 * away only through cancel.
 */
package ami.tools.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.html.HTMLEditorKit;

public class WizardFrameWindow extends JDialog
{
  /**
   * Fixed dialog size used for centering and as the minimum size; the panels placed in
   * initComponents cover 700x480 of it.
   */
  private static final int MY_WIDTH = 705;
  private static final int MY_HEIGHT = 505;
  /**
   * Created lazily by getImageTextArea_stepsWizard, first from initComponents.
   */
  private ImageTextArea imageTextArea_stepsWizard = null;
  private final WizardManager wizardManager;
  private final ImageIcon wizardImage;
  private JButton jButton_back;
  private JButton jButton_cancel;
  private JButton jButton_next;
  private JLabel jLabel_status;
  private JPanel jPanel_navigation;
  private JPanel jPanel_steps;
  private JPanel jPanel_wizardPagePanel;

  public WizardFrameWindow(WizardManager wizard_manager, ImageIcon wizard_image)
  {
    // Passing true makes the dialog modal, so setVisible(true) in WizardManager.start blocks until
    // dispose.
    super(wizard_manager.getFrameAncestor(), true);
    this.wizardManager = wizard_manager;
    // Must be assigned before initComponents, because building the ImageTextArea there reads
    // wizardImage.
    this.wizardImage = wizard_image;
    initComponents();
    // Runs after initComponents so the manager's title replaces the placeholder title set there.
    setTitle(wizard_manager.getTitle());
  }

  // centers the dialog on its owner window
  private Rectangle computeMyBounds() {
    // Example: an owner at (100, 50) sized 1000x800 gives x = 100 + 500 - 352 = 248 and y = 50 +
    // 400 - 252 = 198; the halves use integer division, and an owner smaller than the dialog puts
    // the dialog left of or above it.
    Rectangle window_rectangle = getOwner().getBounds();

    int X = window_rectangle.x;
    int Y = window_rectangle.y;
    int W = window_rectangle.width;
    int H = window_rectangle.height;
    int MY_X = X + W / 2 - MY_WIDTH / 2;
    int MY_Y = Y + H / 2 - MY_HEIGHT / 2;
    return new Rectangle(MY_X, MY_Y, MY_WIDTH, MY_HEIGHT);
  }

  private Dimension getMySize() {
    return new Dimension(MY_WIDTH, MY_HEIGHT);
  }

  public void clearPage() {
    // Only empties the page area; no repaint is requested here, unlike showPage.
    this.jPanel_wizardPagePanel.removeAll();
  }

  public void showPage(WizardPagePanel wizardPagePanel) {
    // The previous page is removed first so only one page panel is present at a time.
    this.jPanel_wizardPagePanel.removeAll();

    this.jPanel_wizardPagePanel.add(wizardPagePanel.getWizardPanel(), BorderLayout.CENTER);
    // The page is told it is showing only after its panel is in place, and its status line is read
    // afterwards, so pageIsShowingUp can still change it.
    wizardPagePanel.pageIsShowingUp();
    setSatusLine(wizardPagePanel.getWizardStatusLine());

    this.jPanel_wizardPagePanel.repaint();
  }

  public void enableBackButton(boolean state) {
    this.jButton_back.setEnabled(state);
  }

  public void enableNextButton(boolean is_page_completed, boolean is_last_page) {
    // Example: an uncompleted last page shows a disabled Finish button; a completed middle page
    // shows an enabled Next >.
    if (is_last_page)
      this.jButton_next.setText("Finish");
    else {
      this.jButton_next.setText("Next >");
    }
    this.jButton_next.setEnabled(is_page_completed);
  }

  private String getText() {
    return "<html><body>Wizard!<hr>TesttextBR!<br>suivant<OL><LI><font color=red>rouge</font><LI><font color=green>vert</font><LI><font color=blue>bleu</font></OL></body></html>";
  }

  public void setStepText(String text) {
    // The text is parsed as HTML because ImageTextArea installs an HTMLEditorKit; WizardManager
    // sends the step list built by buildStepText.
    getImageTextArea_stepsWizard().setText(text);
  }

  public void setSatusLine(String status) {
    this.jLabel_status.setText(status);
  }

  public void finish() {
    // Called by WizardManager before performsWizard: the page disappears and all three buttons
    // stay disabled, so the user cannot navigate while the action runs.
    this.jPanel_wizardPagePanel.removeAll();

    this.jButton_back.setEnabled(false);
    this.jButton_next.setEnabled(false);
    this.jButton_cancel.setEnabled(false);
    setSatusLine("Wait Until Action Was Finished !");
  }

  public void cancel() {
    // Disposing the modal dialog releases the blocked setVisible(true) call in
    // WizardManager.start, which then returns the finish status.
    dispose();
  }

  private void humour_dialog() {
    JOptionPane.showMessageDialog(this, "Ok to cancel!", "Wizard Cancel Operation", JOptionPane.INFORMATION_MESSAGE);
    try
    {
      Thread.sleep(800L);
    }
    catch (InterruptedException ex)
    {
    }
    JOptionPane.showMessageDialog(this, "Ok Ok ...", "Wizard Cancel Operation", JOptionPane.WARNING_MESSAGE);
  }

  private ImageTextArea getImageTextArea_stepsWizard()
  {
    // The first call comes from initComponents, which adds the area to the steps panel; later
    // calls from setStepText reuse it.
    if (this.imageTextArea_stepsWizard == null)
    {
      this.imageTextArea_stepsWizard = new ImageTextArea();
    }
    return this.imageTextArea_stepsWizard;
  }

  // transparent HTML pane drawn over the wizard image
  class ImageTextArea extends JTextPane
  {
    Image image;

    public ImageTextArea()
    {
      // Reads the enclosing dialog's image, so the dialog's wizardImage must be non-null when this
      // runs.
      this.image = WizardFrameWindow.this.wizardImage.getImage();
      // Non-opaque so the pane does not fill its background over the image drawn in paint.
      setOpaque(false);
      setName("wizard_steps");
      setFont(new Font("Dialog", Font.PLAIN, 11));
      setForeground(Color.black);
      setSelectionEnd(80);
      setEditorKit(new HTMLEditorKit());
    }

    public void paint(Graphics g) {
      // Draws the image at the origin at its natural size, then only the text through
      // paintComponent, so text lies over the image; border and child painting from paint are not
      // invoked.
      g.drawImage(this.image, 0, 0, this);
      super.paintComponent(g);
    }
  }

  private void initComponents()
  {
    this.jPanel_navigation = new JPanel();
    this.jLabel_status = new JLabel();
    this.jButton_back = new JButton();
    this.jButton_cancel = new JButton();
    this.jButton_next = new JButton();
    this.jPanel_steps = new JPanel();
    this.jPanel_wizardPagePanel = new JPanel();

    // The close box does not close the dialog; the listener only prints, leaving Cancel or
    // finishWizard to end it.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("Wizard Du Zoir Ezpoir");
    // computeMyBounds needs getOwner, which the JDialog constructor has already set.
    setBounds(computeMyBounds());
    // Window.setSize enlarges any size below the minimum, so the final pack cannot make the dialog
    // smaller than 705x505.
    setMinimumSize(getMySize());
    setModal(true);
    setResizable(false);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        WizardFrameWindow.this.windowClosing(evt);
      }
    });
    // Null layout: each panel below is positioned with an explicit setBounds.
    getContentPane().setLayout(null);

    this.jPanel_navigation.setBackground(new Color(184, 207, 230));
    this.jPanel_navigation.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel_navigation.setMaximumSize(new Dimension(700, 50));
    this.jPanel_navigation.setPreferredSize(new Dimension(700, 50));

    this.jLabel_status.setForeground(new Color(255, 0, 102));
    this.jLabel_status.setHorizontalAlignment(SwingConstants.CENTER);
    this.jLabel_status.setText("No Infos");

    this.jButton_back.setFont(new Font("Lucida Sans", 1, 12));
    this.jButton_back.setForeground(new Color(30, 90, 170));
    this.jButton_back.setText("< Back");
    this.jButton_back.setEnabled(false);
    this.jButton_back.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        WizardFrameWindow.this.jButton_backActionPerformed(evt);
      }
    });
    this.jButton_cancel.setFont(new Font("Lucida Sans", 1, 12));
    this.jButton_cancel.setForeground(new Color(30, 90, 170));
    this.jButton_cancel.setText("Cancel");
    this.jButton_cancel.setMaximumSize(new Dimension(77, 25));
    this.jButton_cancel.setMinimumSize(new Dimension(77, 25));
    this.jButton_cancel.setPreferredSize(new Dimension(77, 25));
    this.jButton_cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        WizardFrameWindow.this.jButton_cancelActionPerformed(evt);
      }
    });
    this.jButton_next.setFont(new Font("Lucida Sans", 1, 12));
    this.jButton_next.setForeground(new Color(30, 90, 170));
    this.jButton_next.setText("Next >");
    this.jButton_next.setEnabled(false);
    this.jButton_next.setMaximumSize(new Dimension(77, 25));
    this.jButton_next.setMinimumSize(new Dimension(77, 25));
    this.jButton_next.setPreferredSize(new Dimension(77, 25));
    this.jButton_next.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        WizardFrameWindow.this.jButton_nextActionPerformed(evt);
      }
    });
    GroupLayout jPanel_navigationLayout = new GroupLayout(this.jPanel_navigation);
    this.jPanel_navigation.setLayout(jPanel_navigationLayout);
    // Horizontal row: status label fixed at 333 px, Back and Next separated by 18 px, then a
    // stretchable gap of at least 78 px before Cancel.
    jPanel_navigationLayout.setHorizontalGroup(jPanel_navigationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel_navigationLayout.createSequentialGroup()
      .addContainerGap()
      .addComponent(this.jLabel_status, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(this.jButton_back, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGap(18, 18, 18)
      .addComponent(this.jButton_next, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 78, Short.MAX_VALUE)
      .addComponent(this.jButton_cancel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addContainerGap()));

    // All four components share one baseline-aligned row between container gaps.
    jPanel_navigationLayout.setVerticalGroup(jPanel_navigationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel_navigationLayout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel_navigationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
      .addComponent(this.jButton_cancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(this.jButton_back)
      .addComponent(this.jLabel_status, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)
      .addComponent(this.jButton_next, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addContainerGap()));

    getContentPane().add(this.jPanel_navigation);
    // Placed directly below the steps and page panels, which are both 430 high.
    this.jPanel_navigation.setBounds(0, 430, 700, 50);

    this.jPanel_steps.setBackground(this.jPanel_navigation.getBackground());

    this.jPanel_steps.setMaximumSize(new Dimension(250, 430));
    this.jPanel_steps.setMinimumSize(new Dimension(250, 430));
    this.jPanel_steps.setPreferredSize(new Dimension(250, 430));
    this.jPanel_steps.setLayout(new BorderLayout());
    // Border layout lets the text area fill the whole 250x430 steps panel.
    this.jPanel_steps.add(getImageTextArea_stepsWizard(), BorderLayout.CENTER);

    getContentPane().add(this.jPanel_steps);
    // Left column, from x 0 to 250.
    this.jPanel_steps.setBounds(0, 0, 250, 430);

    this.jPanel_wizardPagePanel.setBackground(this.jPanel_navigation.getBackground());
    this.jPanel_wizardPagePanel.setMaximumSize(new Dimension(450, 430));
    this.jPanel_wizardPagePanel.setPreferredSize(new Dimension(450, 430));

    GroupLayout jPanel_wizardPagePanelLayout = new GroupLayout(this.jPanel_wizardPagePanel);
    this.jPanel_wizardPagePanel.setLayout(jPanel_wizardPagePanelLayout);
    // The empty gap groups give the page panel its 450x430 size when no page is shown.
    jPanel_wizardPagePanelLayout.setHorizontalGroup(jPanel_wizardPagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 450, Short.MAX_VALUE));

    jPanel_wizardPagePanelLayout.setVerticalGroup(jPanel_wizardPagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 430, Short.MAX_VALUE));

    getContentPane().add(this.jPanel_wizardPagePanel);
    // Right column, from x 250 to 700, beside the steps panel.
    this.jPanel_wizardPagePanel.setBounds(250, 0, 450, 430);

    pack();
  }

  /**
   * The navigation handlers hold no logic; WizardManager decides what each button does.
   */
  private void jButton_backActionPerformed(ActionEvent evt)
  {
    this.wizardManager.actionBackButton();
  }

  private void jButton_cancelActionPerformed(ActionEvent evt)
  {
    this.wizardManager.actionCancelButton();
  }

  private void jButton_nextActionPerformed(ActionEvent evt)
  {
    this.wizardManager.actionNextButton();
  }

  private void windowClosing(WindowEvent evt) {
    // Only prints; DO_NOTHING_ON_CLOSE in initComponents keeps the dialog open.
    System.out.println("WizardFrameWindow().windowClosing");
  }
}
