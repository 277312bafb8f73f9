/*
 * Helper a user delegates to: setProxy stores the manager and registers the user at once, and
 * removeUser needs setProxy to have run first.
 */
package ami.tools.model;

public class ModelUserSupport
{
  private ModelManager manager;
  private final ModelUser user;

  public ModelUserSupport(ModelUser user)
  {
    this.user = user;
  }

  public void setProxy(ModelManager proxy) {
    this.manager = proxy;
    this.manager.addModelUser(this.user);
  }

  public void removeUser() {
    this.manager.removeModelUser(this.user);
  }
}
