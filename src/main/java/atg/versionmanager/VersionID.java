package atg.versionmanager;

import java.io.Serializable;

/**
 * The version part of an asset version's URI: the version number the repository gave it.
 */
public class VersionID implements Serializable {

  private final String mVersion;

  /**
   * The version must not be null; equals, hashCode and parsing read it.
   */
  public VersionID(String pVersion) {
    mVersion = pVersion;
  }

  public String getVersionAsString() {
    return mVersion;
  }

  /** The version as a number; -1 when it is not one. */
  public int getVersionAsInt() {
    // Text that is not a whole number, or lies outside the int range, gives -1: "12" gives 12,
    // "1.2" gives -1.
    try {
      return Integer.parseInt(mVersion);
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  public boolean equals(Object pOther) {
    return (pOther instanceof VersionID) &&
      mVersion.equals(((VersionID)pOther).mVersion);
  }

  public int hashCode() {
    return mVersion.hashCode();
  }

  public String toString() {
    return mVersion;
  }
}
