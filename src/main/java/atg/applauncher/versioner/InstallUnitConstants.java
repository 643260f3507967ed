package atg.applauncher.versioner;

/**
 * Names used by install units: the manifest of an install unit (or module)
 * directory and the manifest attributes that describe the install unit.
 */
public interface InstallUnitConstants
{
  /**
   * The attributes are read from a manifest's main section. VersionedInstallUnit falls back to the
   * directory name for a missing unit name and to 0 for a missing version.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** The manifest, relative to an install unit or module directory */
  public static final String MANIFEST_PATH = "META-INF/MANIFEST.MF";

  /** The name of the install unit */
  public static final String INSTALL_UNIT_ATTR = "ATG-Install-Unit";

  /** The version of the install unit */
  public static final String INSTALL_VERSION_ATTR = "ATG-Install-Version";

  /** The install units (name[@version,...]) required */
  public static final String INSTALL_REQUIRES_ATTR = "ATG-Install-Requires";

  /** The install units (name[@version,...]) allowed alongside */
  public static final String INSTALL_ALLOWS_ATTR = "ATG-Install-Allows";
}
