/*
 * Abstract controller of a multi-page wizard whose subclass supplies performsWizard. It registers
 * itself with the given ModelManager as both user and modifier, owns the dialog, keeps pages keyed
 * by page number in insertion order, and offers a name-to-object repository that pages share.
 * start shows page 1 and blocks on the modal dialog; Back and Next move one page number at a time,
 * and Next on the last page freezes the dialog, runs performsWizard and unregisters from the
 * manager. finishWizard records a status and closes the dialog, and start returns that status.
 */
package ami.tools.wizard;

import ami.tools.model.ModelChangeEvent;
import ami.tools.model.ModelManager;
import ami.tools.model.ModelModifier;
import ami.tools.model.ModelModifierSupport;
import ami.tools.model.ModelUser;
import ami.tools.model.ModelUserSupport;
import ami.tools.model.UninitializedModelModifierSupportException;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import junit.framework.Assert;

public abstract class WizardManager
  implements WizardStateListener, WizardRepository, ModelUser, ModelModifier
{
  private static final int FIRST_PAGE = 1;
  Vector v;
  /**
   * Hashtable rejects null names and null values with NullPointerException.
   */
  private final Hashtable<String, Object> repository = new Hashtable<String, Object>();
  /**
   * Pages iterate in insertion order, which is the order shown in the step list.
   */
  private final LinkedHashMap<Integer, WizardPagePanel> wizardPagePanel_list = new LinkedHashMap<Integer, WizardPagePanel>(); 
  private final Frame frameAncestor;
  private final ModelManager updater;
  private final String title;
  private final WizardFrameWindow wizardFrameWindow;
  private WizardPagePanel current_wizardPagePanel = null;

  private boolean finishStatus = false;

  private int pageNumberCounter = FIRST_PAGE;

  private int lastPageNumber = FIRST_PAGE;

  protected WizardManager(Frame frame_ancestor, ModelManager perfomer, String title, ImageIcon wizard_image) {
    // Created first because setProxyToModelModifier below dereferences it; modelUserSupport is
    // already set by its field initializer, which runs before this body.
    this.modelModifierSupport = new ModelModifierSupport(title);
    this.frameAncestor = frame_ancestor;
    this.updater = perfomer;
    this.title = title;

    // Registers this wizard with the performer right away, so the performer must be non-null.
    setProxyToModelUser(this.updater);
    setProxyToModelModifier(this.updater);
    // Built last because its constructor calls getFrameAncestor and getTitle, which need the
    // fields above.
    this.wizardFrameWindow = new WizardFrameWindow(this, wizard_image);
  }

  // hands out consecutive page numbers; the last one handed out is the last page
  int getPageNumber()
  {
    // Example: the counter starts at 1; the first call returns 1 and sets the last page to 1, the
    // second returns 2 and sets it to 2, so isLastPage moves to each newly numbered page.
    this.lastPageNumber = this.pageNumberCounter;
    return this.pageNumberCounter++;
  }

  boolean isFirstPage(int page_number)
  {
    return page_number == FIRST_PAGE;
  }

  boolean isLastPage(int page_number)
  {
    return page_number == this.lastPageNumber;
  }

  protected abstract void performsWizard();

  public void finishWizard(boolean status)
  {
    this.finishStatus = status;
    this.wizardFrameWindow.cancel();
  }

  void setWizard(WizardPagePanel page)
  {
    addPage(page);
  }

  private void addPage(WizardPagePanel page) {
    // A second page with the same number replaces the first but keeps the first one's position in
    // the step list.
    this.wizardPagePanel_list.put(page.getWizardPageNumber(), page);

    page.setWizardRepository(this);
    page.setWizardStateListener(this);
  }

  public boolean start()
  {
    // Page 1 must have been added; otherwise the map lookup yields null and showing it fails.
    showPage(FIRST_PAGE);
    this.wizardFrameWindow.setVisible(true);
    // Reached after the dialog is disposed; false unless finishWizard(true) ran.
    return this.finishStatus;
  }

  private void showPage(int page_number) {
    this.current_wizardPagePanel = this.wizardPagePanel_list.get(page_number);
    this.wizardFrameWindow.showPage(this.current_wizardPagePanel);

    // Refreshes the status line and button states from the newly shown page once it is in place.
    stateChanged(this.current_wizardPagePanel);

    this.wizardFrameWindow.setStepText(buildStepText());
  }

  public void stateChanged(WizardPageInfos wizard)
  {
    this.wizardFrameWindow.setSatusLine(wizard.getWizardStatusLine());

    this.wizardFrameWindow.enableNextButton(wizard.isWizardPageCompleted(), wizard.isWizardLastPage());
    // Back is enabled on every page but the first.
    this.wizardFrameWindow.enableBackButton(!wizard.isWizardFirstPage());
  }

  public void actionBackButton() {
    if (this.current_wizardPagePanel.isWizardFirstPage()) {
      // stateChanged keeps Back disabled on the first page, so this branch fires only if that rule
      // is bypassed; JUnit's Assert.fail throws AssertionFailedError.
      Assert.fail("\n Call actionBackButton in ami.tools.wizard.WizardManager with First Page\n Cela ne devrait pas etre possible ... There is a bug in the soap");

      return;
    }
    // Page numbers must be consecutive, since the previous page is found by subtracting one.
    showPage(this.current_wizardPagePanel.getWizardPageNumber() - 1);
  }

  public void actionNextButton() {
    if (this.current_wizardPagePanel.isWizardLastPage()) {
      // Buttons are disabled before the subclass action runs, and the wizard leaves the users list
      // only after that action returns.
      this.wizardFrameWindow.finish();
      performsWizard();
      removeMeFromUsersList();
    } else {
      showPage(this.current_wizardPagePanel.getWizardPageNumber() + 1);
    }
  }

  public void actionCancelButton()
  {
    this.wizardFrameWindow.cancel();
  }

  public Object getRepositoryData(String name)
  {
    return this.repository.get(name);
  }

  public void setRepositoryData(String name, Object datas)
  {
    this.repository.put(name, datas);
  }

  public Object resetRepositoryData(String name)
  {
    // Returns the removed value, or null if the name was absent.
    return this.repository.remove(name);
  }

  private String buildStepText()
  {
    return "</html><head><style type=\"text/css\"><!--#foregroundtext {color: rgb(51, 102, 255);}#currentsteptext {font-weight: bold; color: red;}--></style></head><body><h3><span id=foregroundtext>Step's wizard&nbsp;:</span></h3>" + 
      getWizardStepLabels() + 
      getWizardStepMessage() + 
      "</body>" + 
      "</html>";
  }

  // ordered list of step labels, the current step highlighted
  private String getWizardStepLabels()
  {
    // Pages appear in insertion order, not sorted by number; the one matching the current page
    // number gets the currentsteptext style, so pages added 1, 2, 3 while on page 2 give plain,
    // highlighted, plain.
    StringBuffer buff = new StringBuffer();

    buff.append("<ol>");

    for (WizardPagePanel page : this.wizardPagePanel_list.values())
    {
      buff.append("<li ");
      if (page.getWizardPageNumber() == this.current_wizardPagePanel.getWizardPageNumber())
      {
        buff.append("id=currentsteptext>");
      }
      else {
        buff.append("id=foregroundtext>");
      }
      buff.append(page.getWizardStepLabel());
      buff.append("</li>");
    }

    buff.append("</ol>");

    return buff.toString();
  }

  private String getWizardStepMessage() {
    // Wraps the current page's message in the foregroundtext style defined in buildStepText.
    return "<div id=foregroundtext>" + this.current_wizardPagePanel.getWizardStepMessage() + "</div>";
  }

  class InvalidPageNumberException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public InvalidPageNumberException(String message)
    {
      super(message);
    }
  }

  public String getTitle()
  {
    return this.title;
  }

  public Frame getFrameAncestor()
  {
    return this.frameAncestor;
  }

  public ModelManager getPerformer()
  {
    return this.updater;
  }

  private ModelUserSupport modelUserSupport = new ModelUserSupport(this);

  private ModelModifierSupport modelModifierSupport;

  public void setProxyToModelUser(ModelManager model_manager)
  {
    this.modelUserSupport.setProxy(model_manager);
  }

  public void removeMeFromUsersList()
  {
    this.modelUserSupport.removeUser();
  }

  public void setProxyToModelModifier(ModelManager updater)
  {
    // Called from the constructor after modelModifierSupport exists; later events are stamped with
    // the wizard title as modifier name.
    this.modelModifierSupport.setProxy(updater);
  }

  public void trigForModelChange(ModelChangeEvent modelChangeEvent)
  {
    try {
      this.modelModifierSupport.triggTheModelManager(modelChangeEvent);
    } catch (UninitializedModelModifierSupportException ex) {
      // Logged rather than rethrown; this happens only when no ModelManager was set on the
      // modifier support.
      Logger.getLogger(WizardManager.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
