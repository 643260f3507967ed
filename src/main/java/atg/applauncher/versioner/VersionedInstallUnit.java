package atg.applauncher.versioner;

import atg.applauncher.AppLauncherException;

import java.io.File;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * An installed unit (a product directory holding modules) with a name and
 * a version, read from the ATG-Install-Unit and ATG-Install-Version
 * attributes of its manifest. Its requirements on other install units are
 * set by the Versionator as Candidates.
 */
public class VersionedInstallUnit implements Comparable
{
  public static String CLASS_VERSION =
    "$Id$";

  final File mRootDir;
  final Manifest mManifest;
  final String mName;
  final VersionNumber mVersionNumber;
  /**
   * This starts as an empty array, not null, so callers can iterate before the Versionator sets
   * it.
   */
  Candidates[] mCandidatesForRequirements = new Candidates[0];

  //-------------------------------------
  /**
   * Reads the install unit of the directory pRootDir from its manifest. A
   * missing name is the directory name; a missing version is 0.
   *
   * @throws AppLauncherException if the version cannot be parsed
   */
  public VersionedInstallUnit (File pRootDir, Manifest pManifest)
    throws AppLauncherException
  {
    mRootDir = pRootDir;
    mManifest = pManifest;
    Attributes attributes = pManifest.getMainAttributes();
    String name = attributes.getValue(InstallUnitConstants.INSTALL_UNIT_ATTR);
    String version = attributes.getValue(InstallUnitConstants.INSTALL_VERSION_ATTR);
    // Only a name from the manifest is trimmed. The version is trimmed inside VersionNumber.
    mName = (name == null) ? pRootDir.getName() : name.trim();
    // A unit without a version is 0.0.0.0. It can stand in only for requested versions 0.0.0.0.
    mVersionNumber = (version == null) ? new VersionNumber(0, 0, 0, 0) : new VersionNumber(version);
  }

  //-------------------------------------
  public String getName () { return mName; }
  public VersionNumber getVersionNumber () { return mVersionNumber; }
  public File getRootDir () { return mRootDir; }
  public Manifest getManifest () { return mManifest; }

  /**
   * This returns the stored array itself, and the setter stores the caller's array. A change
   * through either one is seen here.
   */
  public Candidates[] getCandidatesForRequirements () { return mCandidatesForRequirements; }
  public void setCandidatesForRequirements (Candidates[] pCandidates) { mCandidatesForRequirements = pCandidates; }

  /**
   * Returns true if the module pModuleName (dots for subdirectories) is
   * installed in this unit, i.e. has a manifest below its root directory.
   */
  public boolean containsAppModule (String pModuleName)
  {
    // Dots become directory separators. Example: "Foo.Bar" is tested as
    // root/Foo/Bar/META-INF/MANIFEST.MF.
    File moduleDir = new File(mRootDir, pModuleName.replace('.', File.separatorChar));
    return new File(moduleDir, InstallUnitConstants.MANIFEST_PATH).isFile();
  }

  /** Returns true if this unit's version can stand in for pVersion */
  public boolean isCompatibleWith (VersionNumber pVersion)
  {
    return mVersionNumber.isCompatibleWith(pVersion);
  }

  /** Orders units by name, then version */
  public int compareTo (Object pOther)
  {
    VersionedInstallUnit other = (VersionedInstallUnit) pOther;
    int names = mName.compareTo(other.mName);
    // Two units of the same name and version compare as 0 but are still different objects to
    // equals. Candidates therefore keeps both.
    return (names != 0) ? names : mVersionNumber.compareTo(other.mVersionNumber);
  }

  @Override
  public String toString ()
  {
    return mName + "@" + mVersionNumber + "(" + mRootDir + ")";
  }
}
