package ami.tools.model;

public abstract interface ModelUser
{
  public abstract void setProxyToModelUser(ModelManager paramModelManager);

  public abstract void removeMeFromUsersList();

  public abstract void modelHasBeenUpdated(ModelChangeEvent paramModelChangeEvent);
}
