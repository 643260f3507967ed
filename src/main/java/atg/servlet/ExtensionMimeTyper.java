package atg.servlet;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A MimeTyper that tells the MIME type of a file by its extension. The
 * table is given as pairs: extension, MIME type, extension, MIME type ...
 *
 * @beaninfo
 *   description: Tells MIME types by file extension
 */
public class ExtensionMimeTyper extends GenericService implements MimeTyper
{
  public static String CLASS_VERSION =
    "$Id$";

  String[] mExtensionToMimeType;
  Map<String, String> mMap = new HashMap<String, String>();
  boolean mCaseSensitive;
  boolean mDefaultMimeTyper;
  String mDefaultMimeType;

  /**
   * Sets the table: pairs of extension (without the dot) and MIME type.
   */
  public void setExtensionToMimeType(String[] pTable) {
    mExtensionToMimeType = pTable;
    // Both setters rebuild the map, so the order in which the properties are set does not matter.
    buildMap();
  }
  public String[] getExtensionToMimeType() { return mExtensionToMimeType; }

  /** If false (the default), extensions match in any case */
  public void setCaseSensitive(boolean pCaseSensitive) {
    mCaseSensitive = pCaseSensitive;
    buildMap();
  }
  public boolean getCaseSensitive() { return mCaseSensitive; }

  /** True if this typer is the one used where no other is configured */
  public void setDefaultMimeTyper(boolean pDefault) { mDefaultMimeTyper = pDefault; }
  public boolean isDefaultMimeTyper() { return mDefaultMimeTyper; }

  /** The MIME type of a file whose extension is not in the table */
  public void setDefaultMimeType(String pType) { mDefaultMimeType = pType; }
  public String getDefaultMimeType() { return mDefaultMimeType; }

  void buildMap() {
    Map<String, String> map = new HashMap<String, String>();
    if (mExtensionToMimeType != null) {
      // An odd last entry is skipped, because a pair needs i + 1.
      for (int i = 0; i + 1 < mExtensionToMimeType.length; i += 2) {
        // ".HTML" with "text/html " is stored as "html" mapping to "text/html" when not
        // case-sensitive.
        String ext = mExtensionToMimeType[i].trim();
        if (ext.startsWith("."))
          ext = ext.substring(1);
        map.put(mCaseSensitive ? ext : ext.toLowerCase(Locale.ENGLISH), mExtensionToMimeType[i + 1].trim());
      }
    }
    mMap = map;
  }

  public void doStartService() throws ServiceException {
    if (mExtensionToMimeType != null && mExtensionToMimeType.length % 2 != 0 && isLoggingWarning())
      logWarning("extensionToMimeType has an odd number of entries; the last one is ignored");
  }

  /**
   * Returns the MIME type of the file by its extension, or the default
   * MIME type.
   */
  public String getMimeType(String pFileName) {
    if (pFileName == null)
      return mDefaultMimeType;
    int slash = pFileName.lastIndexOf('/');
    int dot = pFileName.lastIndexOf('.');
    // The dot must come after the last slash: "a.b/c" and "readme" give the default. "x." looks up
    // the empty extension; ".profile" looks up "profile".
    if (dot <= slash)
      return mDefaultMimeType;
    String ext = pFileName.substring(dot + 1);
    // Locale.ENGLISH keeps lower-casing independent of the default locale, such as the Turkish
    // dotless i.
    String type = mMap.get(mCaseSensitive ? ext : ext.toLowerCase(Locale.ENGLISH));
    return type == null ? mDefaultMimeType : type;
  }
}
