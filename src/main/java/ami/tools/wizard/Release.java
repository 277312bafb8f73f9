/*
 * Holds two public string constants, VERSUS and DATE, and no behavior.
 */
package ami.tools.wizard;

public class Release
{
  public static final String VERSUS = "1.0";
  public static final String DATE = "090716-1508";
}
