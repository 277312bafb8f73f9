/*
 * Contract for a component that registers with a ModelManager and is told of model changes.
 */
package ami.tools.model;

public interface ModelUser
{
  public void setProxyToModelUser(ModelManager model_manager);

  public void removeMeFromUsersList();

  public void modelHasBeenUpdated(ModelChangeEvent modelChangeEvent);
}
