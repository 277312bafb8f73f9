/*
 * Store of data by name that wizard pages write to; a non-null reset result means an entry was
 * removed.
 */
package ami.tools.wizard;

public interface WizardRepository
{
  void setRepositoryData(
      final String name,
      final Object data);
  
  Object resetRepositoryData(
      final String name);
  
  Object getRepositoryData(
      final String name);
}
