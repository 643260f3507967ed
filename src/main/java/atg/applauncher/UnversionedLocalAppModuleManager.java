/*
 * Expands a module search path once the superclass has set it up: each directory entry becomes its
 * child directories whose manifest declares ATG-Install-Unit, followed by the entry itself. Both
 * constructors call expandSearchPath right after super because it reads mSearchPath and
 * mManifestPath and writes mExpandedSearchPath.
 */
package atg.applauncher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class UnversionedLocalAppModuleManager extends SearchPathLocalAppModuleManager {
  public static String CLASS_VERSION =
  "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/UnversionedLocalAppModuleManager.java#2 $$Change: 890070 $";

  /** attribute used to identify an install unit */
  public static final String INSTALL_UNIT_ATTR = "ATG-Install-Unit";
  
  private static final boolean kDebug = false;

  public UnversionedLocalAppModuleManager(File[] pSearchPath, File pDefaultDir, String pManifestPath) 
	throws AppLauncherException
  {
    super(pSearchPath, pDefaultDir, pManifestPath);
    expandSearchPath();
  }

  public UnversionedLocalAppModuleManager(String pSearchPath, File pDefaultDir) 
	throws AppLauncherException 
  {
    super(pSearchPath, pDefaultDir);
    expandSearchPath();
  }

  /**
   * Example: search path [A, f], where A holds X, whose manifest has ATG-Install-Unit, and Y,
   * whose manifest lacks it, and f is a plain file; the result is [X, A], since Y is skipped and
   * f, not being a directory, adds nothing.
   */
  private void expandSearchPath() throws AppLauncherException 
  {
    Vector expandedSearchPathV = new Vector();
    for (int i = 0; i < mSearchPath.length; i++) {
      if (mSearchPath[i].isDirectory()) {
        try {
          File[] pathEntryChildren = mSearchPath[i].listFiles();
          for (int j = 0; j < pathEntryChildren.length; j++) {
            File childDir = pathEntryChildren[j];
            if (childDir.isDirectory()) {
              File childManifest = new File(childDir, mManifestPath);
              if (childManifest.exists()) {
                Manifest m = null;
                
                // An IOException from opening this file, or from closing it in the finally below,
                // is caught by the outer handler and reported without the manifest's name.
                InputStream fis = new FileInputStream(childManifest);
                InputStream in = new AppUtils.NewlineAppendingInputStream(fis);
                try {
                  m = new Manifest(in);
                }
                // catch, rethrow & finally are necessary just to include the 
                // filename in the error message
                catch (IOException ioex) {
                  throw new AppLauncherException(childManifest + ": " + ioex.toString());
                }
                finally {
                  in.close();
                }

                // See if this is a versioned app module
                Attributes attributes = m.getMainAttributes();
                if (attributes != null) {
                  String ss = attributes.getValue(INSTALL_UNIT_ATTR);
                  // Only children naming an install unit are added; a manifest without the
                  // attribute leaves its directory out of the expanded path.
                  if (ss != null) {
                    expandedSearchPathV.add(childDir);
                  }
                  // if attributes != null but value not non-null, this is an unversioned app module
                  // else:
                    // if attributes == null, then this is neither an unversioned nor a versioned
                    // app module, ignore
                }              
              }
            }
          }
          // The entry is added after its children, so install units come before the directory that
          // contains them.
          expandedSearchPathV.add(mSearchPath[i]);
        }
        catch (IOException exc) {
          throw new AppLauncherException("Caught IOException: " + exc.toString());
        }
      }
    }
    mExpandedSearchPath = new File[expandedSearchPathV.size()];
    expandedSearchPathV.copyInto(mExpandedSearchPath);
  }
}
