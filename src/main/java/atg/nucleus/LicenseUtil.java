package atg.nucleus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the text of the licence agreement that Nucleus shows and asks the
 * user to accept before it starts for the first time.
 */
public class LicenseUtil {
  /** The resource holding the agreement text (UTF-8) */
  static final String LICENSE_RESOURCE = "/atg/nucleus/LicenseAgreement.txt";

  /**
   * Returns the full licence agreement text.
   * @exception IllegalStateException if the agreement resource is missing
   */
  public static String getFullLicenseText() {
    InputStream in = LicenseUtil.class.getResourceAsStream(LICENSE_RESOURCE);
    if (in == null)
      throw new IllegalStateException("Missing licence agreement resource " + LICENSE_RESOURCE);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      // read returns -1 at the end of the stream. With a non-empty buffer it never returns 0.
      while ((n = in.read(buf)) > 0)
        out.write(buf, 0, n);
      // Bytes are collected first and decoded once, so a UTF-8 character split across two
      // 4096-byte reads decodes correctly.
      return out.toString("UTF-8");
    }
    catch (IOException exc) {
      // Turns the checked IOException into an unchecked one, keeping only its text.
      throw new IllegalStateException("Cannot read licence agreement resource " + LICENSE_RESOURCE + ": " + exc);
    }
    finally {
      try {
        // Closes on success and on failure. A close failure is ignored.
        in.close();
      }
      catch (IOException exc) {
        // ignore
      }
    }
  }
}
