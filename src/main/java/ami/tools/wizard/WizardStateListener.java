/*
 * Callback that a wizard page calls, passing itself, when its state changes.
 */
package ami.tools.wizard;

public interface WizardStateListener
{
  public void stateChanged(
      final WizardPageInfos page);
}
