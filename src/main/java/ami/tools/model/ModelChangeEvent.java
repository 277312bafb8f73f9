/*
 * Carries the name of the component that changed the model; ALL is simply null, which
 * ModelModifierSupport.triggTheModelManager replaces with a fresh event.
 */
package ami.tools.model;

public class ModelChangeEvent
{
  public static final ModelChangeEvent ALL = null;
  private String modifierName;

  public ModelChangeEvent()
  {
  }

  public ModelChangeEvent(String modifier_name)
  {
    this.modifierName = modifier_name;
  }

  public String getModifierName() {
    return this.modifierName;
  }

  public void setModifierName(String modifierName) {
    this.modifierName = modifierName;
  }
}
