/*
 * Declares an empty final class with no members, and final means it cannot be subclassed.
 */
package werewolf.ressource;

  public final class Resource{

}
