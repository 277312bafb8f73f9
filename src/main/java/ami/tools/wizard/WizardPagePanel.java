/*
 * Base Swing page for a step-by-step wizard: a fixed 450x430 panel that registers itself with its
 * wizard manager when built. It decides whether it is complete by counting the named data items it
 * has stored in a shared repository. Subclasses store values through addAcquiredData and drop them
 * through removeAcquiredData, which keep the counter and the completion flag in step.
 * setWizardRepository must be called before these methods, and setWizardStateListener before
 * firePageModified.
 */
package ami.tools.wizard;

import ami.tools.model.ModelManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JPanel;

public abstract class WizardPagePanel extends JPanel
    implements WizardPageInfos
{
  ///////////////
  // CONSTANTS //
  ///////////////
  public static final Color WIZARD_BACKGROUND_BLUE_COLOR =
      new Color(219, 238, 255);
  private static final String DEFAULT_WIZARD_STEP_MESSAGE =
      "The wizard results will get as soon as you can press on the \"Finish\"" +
      "  button when this one finally became visible.";

  ////////////
  // FIELDS //
  ////////////
  protected WizardStateListener wizardStateListener;
  private WizardRepository wizardRepository;
  private boolean pageCompleted;
  private final int wizardPageNumber;
  private String wizardStepMessage;
  private String wizardStepLabel;
  private String wizardStatusLine = "";
  protected static final int ACQUIRED_DATA_INCREMENT = 1;
  protected static final int ACQUIRED_DATA_DECREMENT = -1;
  /**
   * How many stored items the page needs before it counts as completed.
   */
  private final int acquiredDataNumber;
  /**
   * How many of this page's items are stored at present, kept by setPageCompleted.
   */
  private int acquired_data_count = 0;
  
  protected WizardManager wizardManager;
  
  /////////////////
  // CONSTRUCTOR //
  /////////////////
  
  protected WizardPagePanel(
      final WizardManager wizardManager,
      final int acquired_data_number)
  {
    this.wizardManager = wizardManager;
    // The page number is read once here, so later changes in the manager do not renumber this
    // page.
    wizardPageNumber = wizardManager.getPageNumber();
    wizardStepMessage = DEFAULT_WIZARD_STEP_MESSAGE;
    wizardStepLabel = "Page " + wizardPageNumber;
    acquiredDataNumber = acquired_data_number;
    // A page that needs no data is complete from the start; otherwise it waits for addAcquiredData
    // calls.
    if (acquiredDataNumber == 0)
    {
      pageCompleted = true;
    }
    else
    {
      pageCompleted = false;
    }
    // Sizes and layout are set before the bounds, which use the same 450x430 size.
    initComponents();
    setBounds(new Rectangle(0, 0, 450, 430));
    if (wizardManager != null)
    {
      wizardManager.setWizard(this);
    }
  }
  
  //////////////
  // METHODS //
  /////////////
  public abstract void pageIsShowingUp();

  public abstract void modelHasBeenModified();

  public void setWizardStateListener(
      final WizardStateListener wizardStateListener)
  {
    this.wizardStateListener = wizardStateListener;
  }
  
  public void setWizardRepository(
      final WizardRepository wizardRepository)
  {
    this.wizardRepository = wizardRepository;
  }
  
  public String getWizardStepMessage()
  {
    return wizardStepMessage;
  }
  
  public final String getWizardStepLabel()
  {
    return wizardStepLabel;
  }
  
  public final void setWizardStatusLine(
      final String status_line)
  {
    wizardStatusLine = status_line;
  }
  
  public final int getWizardPageNumber()
  {
    return wizardPageNumber;
  }
  
  public final JPanel getWizardPanel()
  {
    return this;
  }
  
  public final void setWizardStepLabel(
      final String wizard_step_label)
  {
    wizardStepLabel = wizard_step_label;
  }
  
  public final void setWizardStepMessage(
      final String wizard_step_message)
  {
    wizardStepMessage = wizard_step_message;
  }
  
  protected Frame getFrameAncestor()
  {
    return wizardManager.getFrameAncestor();
  }
  
  protected ModelManager getModelManager()
  {
    return wizardManager.getPerformer();
  }
  
  /**
   * Completion needs an exact match. With acquiredDataNumber 2, adding "a" gives a count of 1 (not
   * complete) and adding "b" gives 2 (complete). Removing "a" drops the count to 1, and the page
   * is no longer complete.
   */
  private void setPageCompleted(
      final int inc)
  {
    pageCompleted = (acquired_data_count += inc) == acquiredDataNumber;
  }
  
  public int getAcquiredDataNumber()
  {
    return acquiredDataNumber;
  }
  
  protected final void firePageModified()
  {
    // Fails with a NullPointerException if no listener was set.
    wizardStateListener.stateChanged(this);

  }

  protected boolean addAcquiredData(
      final String name,
      final Object data)
  {
    // A null value is rejected without touching the repository or the counter.
    if (data == null)
    {
      return false;
    }
    // Clearing the name first means storing an existing name again leaves the count unchanged: it
    // goes down by one, then back up by one.
    removeAcquiredData(name);
    wizardRepository.setRepositoryData(name, data);
    setPageCompleted(ACQUIRED_DATA_INCREMENT);
    return true;
  }
  
  protected void removeAcquiredData(
      final String name)
  {
    // The count goes down only when the repository reports that a value was there, so removing an
    // absent name changes nothing.
    if (wizardRepository.resetRepositoryData(name) != null)
    {
      setPageCompleted(ACQUIRED_DATA_DECREMENT);
    }
  }

  public Object getAcquiredData(final String name)
  {
    return wizardRepository.getRepositoryData(name);
  }
  
  public boolean isWizardPageCompleted()
  {
    return pageCompleted;
  }
  
  public final boolean isWizardFirstPage()
  {
    return wizardManager.isFirstPage(wizardPageNumber);
  }
  
  public final boolean isWizardLastPage()
  {
    return wizardManager.isLastPage(wizardPageNumber);
  }
  
  public final String getWizardStatusLine()
  {
    return wizardStatusLine;
  }
  
  private void initComponents()
  {
    setBackground(WIZARD_BACKGROUND_BLUE_COLOR);//#DBEEFF
    setMaximumSize(new Dimension(450, 430));
    setMinimumSize(new Dimension(450, 430));
    setPreferredSize(new Dimension(450, 430));
    // With a null layout, subclasses must place their child components with explicit bounds.
    setLayout(null);
  }
}
