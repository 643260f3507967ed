/*
 * Makes the app-launcher collapser available under this package without adding behaviour; both
 * constructors pass their arguments to the superclass unchanged.
 */
package atg.core.util;

import java.util.jar.Manifest;

// Convert from app-launcher version.
public class DirectoryAndJarFileCollapser
  extends atg.applauncher.core.util.DirectoryAndJarFileCollapser
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/DirectoryAndJarFileCollapser.java#2 $$Change: 878943 $";

  public DirectoryAndJarFileCollapser(String pSourceFileList,
                                      String pOutputFileName, boolean pVerbose,
                                      boolean pShowDuplicates)
  {
    // Input is a single source-file-list string, with no manifest argument.
    super(pSourceFileList, pOutputFileName, pVerbose, pShowDuplicates);
  }

  /**
   * Takes the inputs as an array plus an explicit Manifest.
   */
  public DirectoryAndJarFileCollapser(String[] pInputFiles,
                                      String pOutputFileName,
                                      Manifest pManifest, boolean pVerbose,
                                      boolean pShowDuplicates)
  {
    super(pInputFiles, pOutputFileName, pManifest, pVerbose, pShowDuplicates);
  }
}
