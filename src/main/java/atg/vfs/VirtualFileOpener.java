package atg.vfs;

import java.io.IOException;

/**
 * Finds the VirtualFile of a name, e.g. a class loader finding the file of
 * a class or resource in the directories and jars it loads from.
 */
public interface VirtualFileOpener {
  /**
   * Implicitly final as an interface field. Names passed to openVirtualFile are "/"-separated,
   * whatever separator a file system uses.
   */
  public static String CLASS_VERSION = "$Id$";

  /**
   * Returns the file of the name pName ("/"-separated), or null if there is
   * none.
   */
  public VirtualFile openVirtualFile (String pName) throws IOException;
}
