package atg.applauncher.dynamo;

import atg.applauncher.AppUtils;

import java.util.Arrays;

/**
 * Command-line helpers shared by the server launcher and the tools started
 * like it.
 */
public class DynamoServerLauncher
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Expands, in place, each ${name} in the arguments pArgs to the system
   * property name, else the environment variable name (unknown names are
   * left as they are), so arguments can name installation directories
   * portably.
   */
  public static void expandCommandLineArgs (String[] pArgs)
  {
    // Arrays.asList writes through to the array, so pArgs itself is changed. Null is ignored.
    if (pArgs != null)
      AppUtils.doSubstitutions(Arrays.asList(pArgs));
  }
}
