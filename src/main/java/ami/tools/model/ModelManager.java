/*
 * Contract for a hub that receives model updates from modifiers and notifies its registered users.
 */
package ami.tools.model;

public interface ModelManager
{
  public void updateModel(ModelChangeEvent modelChangeEvent);

  public void addModelUser(ModelUser user);

  public void removeModelUser(ModelUser user);

  public void warnsUsers(ModelChangeEvent modelChangeEvent);
}
