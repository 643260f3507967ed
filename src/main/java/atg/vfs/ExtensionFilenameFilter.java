/*
 * Accepts a file name when it ends with any of the configured extension strings, ignoring the
 * directory argument. Matching is a case-sensitive suffix test, so {".xml"} accepts "a.xml" but
 * not "a.XML".
 */
package atg.vfs;

public class ExtensionFilenameFilter
implements VirtualFilenameFilter
{
  ///////////////////////////////////////////////////////////////////
  // Class variables
  ///////////////////////////////////////////////////////////////////
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/ExtensionFilenameFilter.java#2 $$Change: 878943 $";

  ///////////////////////////////////////////////////////////////////
  // Local variables
  ///////////////////////////////////////////////////////////////////

  String[] mExtensions;

  // Constructors
  //-------------------------------------
  /**
   * Constructor for class
   *
   */
  public ExtensionFilenameFilter(String[] pExtensions)
  {
    mExtensions = pExtensions;
  }

  ///////////////////////////////////////////////////////////////////
  // Methods
  ///////////////////////////////////////////////////////////////////

  /**
   * Accept names that end with any of the configured extensions
   *
   */
  public boolean accept(VirtualFile dir, String name) {
    // With an empty extension array, the loop never runs and every name is rejected.
    for (int i = 0; i < mExtensions.length; i++) {
      if (name.endsWith(mExtensions[i])) {
        return true;
      }
    }

    return false;
  }

}
