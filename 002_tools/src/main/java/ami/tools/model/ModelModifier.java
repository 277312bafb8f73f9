package ami.tools.model;

public abstract interface ModelModifier
{
  public abstract void setProxyToModelModifier(ModelManager paramModelManager);

  public abstract void trigForModelChange(ModelChangeEvent paramModelChangeEvent);
}
