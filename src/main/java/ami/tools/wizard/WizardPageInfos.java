/*
 * Read-only state a wizard page reports, which WizardManager.stateChanged uses to set the status
 * line and the Back and Next buttons.
 */
package ami.tools.wizard;

public interface WizardPageInfos
{
  public boolean isWizardPageCompleted();

  public boolean isWizardFirstPage();

  public boolean isWizardLastPage();

  public String getWizardStatusLine();
}
