package ami.tools.wizard;

public abstract interface WizardPageInfos
{
  public abstract boolean isWizardPageCompleted();

  public abstract boolean isWizardFirstPage();

  public abstract boolean isWizardLastPage();

  public abstract String getWizardStatusLine();
}
