/*
 * Keeps a list of registered model users and forwards a change event to each of them, in
 * registration order.
 */
package ami.tools.model;

import java.util.Vector;

public class ModelManagerSupport
{
  private Vector<ModelUser> modelUser_vector = new Vector<ModelUser>();

  public void addUser(ModelUser user) {
    // Vector allows duplicates, so a user added twice is notified twice; remove drops only the
    // first occurrence.
    this.modelUser_vector.add(user);
  }

  public void removeUser(ModelUser user) {
    this.modelUser_vector.remove(user);
  }

  public void warnsUsers(ModelChangeEvent modelChangeEvent) {
    // iterate over a copy so users may unregister while being notified
    Vector<ModelUser> temp = (Vector)this.modelUser_vector.clone();

    for (ModelUser user : temp)
      user.modelHasBeenUpdated(modelChangeEvent);
  }
}
