/*
 * Checked exception thrown by ModelModifierSupport.triggTheModelManager when no ModelManager has
 * been set through setProxy.
 */
package ami.tools.model;

public class UninitializedModelModifierSupportException extends Exception
{
  private static final long serialVersionUID = 1L;

  public UninitializedModelModifierSupportException(String message)
  {
    super(message);
  }

  public UninitializedModelModifierSupportException() {
  }
}
