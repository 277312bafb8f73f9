/*
 * Contract for a component that changes the model and reports its changes to a ModelManager.
 */
package ami.tools.model;

public interface ModelModifier
{
  public void setProxyToModelModifier(ModelManager manager);

  public void trigForModelChange(ModelChangeEvent modelChangeEvent);
}
