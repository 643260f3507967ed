package atg.applauncher;

import java.util.List;
import java.util.jar.Manifest;

/**
 * A module: a directory with a META-INF/MANIFEST.MF whose main attributes
 * describe it (required modules, class path, config path, ...).
 */
public interface AppModuleInterface
{
  /**
   * As an interface field this is implicitly final, so it cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the name of the module, e.g. "Base" or "Shop.Web" */
  public String getName ();

  /** Returns the manifest of the module */
  public Manifest getManifest ();

  /** Returns the names of the modules this one requires */
  public List getRequiredModuleNames ();

  /** Returns the main attribute pAttributeName, or null */
  public String getAttribute (String pAttributeName);

  /** Returns the main attribute pAttributeName split at white space, or null */
  public List getListAttribute (String pAttributeName);

  /**
   * Returns the attribute pAttributeName of the section
   * "ATG-Applies-To-<i>pVersion</i>" split at white space, or null.
   */
  public List getVersionSpecificListAttribute (String pAttributeName, String pVersion);
}
