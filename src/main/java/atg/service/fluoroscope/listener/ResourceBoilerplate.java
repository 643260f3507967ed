package atg.service.fluoroscope.listener;

import atg.core.io.FileUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.LoggingSupport;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * A managed resource of HTML content that can be inserted.  This class carries
 * both a path to read the boilerplate from and the boilerplate once it has been
 * loaded into memory.  This provides a convenient means of managing the re-use
 * and performance characteristics of including literal HTML.
 * 
 */
public class ResourceBoilerplate extends LoggingSupport {
  public static String CLASS_VERSION =
 "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/ResourceBoilerplate.java#2 $$Change: 878943 $";

  /**
   * The (classpath) paths to the resources holding the actual boilerplate.
   */
  String [] mContentPath;
  /**
   * If the data is static, hold onto it and hand it back as a soft reference.
   */
  SoftReference<String> mContentReference;

  /**
   * Defaults to false, so content is cached until setAlwaysReload(true) is called.
   */
  private boolean mAlwaysReload;
  public void setAlwaysReload(boolean pAlwaysReload) {
    mAlwaysReload = pAlwaysReload;
    if (pAlwaysReload) {
      mContentReference = null;
    }
  }
  public boolean isAlwaysReload() {
    return mAlwaysReload;
  }

  public void setContentPath(String [] pContentPath) {
    mContentPath = pContentPath;
  }
  public  String [] getContentPath() {
    return mContentPath;
  }

  public ResourceBoilerplate(ApplicationLogging pLogging) {
    this(pLogging, null);
  }

  public ResourceBoilerplate(ApplicationLogging pLogging, String [] pInitialPath) {
    super(pLogging);
    setContentPath(pInitialPath);
  }


  /**
   * Synchronized because a single boilerplate is shared across concurrent requests and the cached
   * reference is read and replaced here.
   */
  public synchronized String getContent() throws IOException {
    // The cache is soft, so the garbage collector may clear it under memory pressure. A cleared
    // cache just causes a reload.
    String strBoilerplate = (mContentReference != null) ?
                                        mContentReference.get()
                                           : (String)null;
    if (strBoilerplate == null) {
      StringBuilder strbuf = new StringBuilder();
      // Null paths and resources that cannot be found are skipped, and the rest are joined in
      // order. With no path at all the result is "", and "" is cached like any other content.
      if (getContentPath() != null) {
        for (String strPathCur : getContentPath()) {
          if (strPathCur != null) {
            String strFound = getResourceAsString(strPathCur.trim());
            if (strFound != null) {
              strbuf.append(strFound);
            }
          }
        }
      }
      strBoilerplate = strbuf.toString();
      if (!isAlwaysReload()) {
        mContentReference = new SoftReference<String>(strBoilerplate);
      }
    }
    return strBoilerplate;
  }

  protected String getResourceAsString(String pResourceName) throws IOException {
    // Resolved through the class loader that loaded this class, with no leading-slash handling, so
    // paths are relative to the classpath root.
    InputStream istrm = getClass().getClassLoader().getResourceAsStream(pResourceName);
    if (istrm == null) {
      vlogWarning("Unable to find boilerplate at {0} in classpath", pResourceName);
      return null;
    }
    try {
      return FileUtils.readInputString(istrm, "utf-8");
    } finally {
      // Closed in finally so that a read failure does not leak the stream; the IOException still
      // reaches the caller.
      istrm.close();
    }
  }
}
