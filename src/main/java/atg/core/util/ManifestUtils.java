package atg.core.util;

import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Manifest helpers.
 */
public class ManifestUtils
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Sets Manifest-Version to 1.0 if the manifest has none; without it a
   * manifest's main attributes are not written out.
   */
  public static void addVersionIfNeeded(Manifest pManifest)
  {
    Attributes attrs = pManifest.getMainAttributes();
    // Only fills in a missing version; an existing value is kept as it is.
    if (attrs.getValue(Attributes.Name.MANIFEST_VERSION) == null)
      attrs.put(Attributes.Name.MANIFEST_VERSION, "1.0");
  }
}
