/*
 * Helper a modifier delegates to: it stamps outgoing events with the modifier's name and hands
 * them to the manager given by setProxy, which must be called before triggering.
 */
package ami.tools.model;

public class ModelModifierSupport
{
  private ModelManager modelManager;
  private final String modifierName;

  public ModelModifierSupport(String modifier_name)
  {
    this.modelManager = null;
    this.modifierName = modifier_name;
  }

  public void setProxy(ModelManager manager) {
    this.modelManager = manager;
  }

  public ModelManager getModelManager() {
    return this.modelManager;
  }

  public String getModifierName() {
    return this.modifierName;
  }

  public void triggTheModelManager(ModelChangeEvent evt) throws UninitializedModelModifierSupportException
  {
    // A null event, including ModelChangeEvent.ALL, becomes a new event; a given event is changed
    // in place, overwriting any name it already had.
    if (evt == null)
      evt = new ModelChangeEvent(this.modifierName);
    else {
      evt.setModifierName(this.modifierName);
    }
    if (this.modelManager != null)
      this.modelManager.updateModel(evt);
    else
      throw new UninitializedModelModifierSupportException();
  }
}
