/*
 * Holds the release identifier and date strings shown in the startup toaster.
 */
package werewolf;

/**
 * Release
 *
 */
public class Release
{
   public static final String VERSUS = "1.0.2.4";
   public static final String DATE = "06022011 1630";
}
