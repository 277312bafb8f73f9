package ami.tools.model;

public abstract interface ModelManager
{
  public abstract void updateModel(ModelChangeEvent paramModelChangeEvent);

  public abstract void addModelUser(ModelUser paramModelUser);

  public abstract void removeModelUser(ModelUser paramModelUser);

  public abstract void warnsUsers(ModelChangeEvent paramModelChangeEvent);
}
