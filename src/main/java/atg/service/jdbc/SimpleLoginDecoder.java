package atg.service.jdbc;

import atg.core.util.Base64;
import atg.nucleus.PropertyValueDecoder;

/**
 * This class implements a simple decoder for decoding passwords and user names
 * which are encoded using ATG's Base64 utility class.
 **/
public class SimpleLoginDecoder implements PropertyValueDecoder {
  /**
   * The decoder keeps no state, so one instance can serve any number of calls.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/jdbc/SimpleLoginDecoder.java#2 $$Change: 878943 $";

  /**
   * Decodes the given value, which must be a Base64 encoded String.
   *
   * @exception IllegalArgumentException if the value is not a String
   * @see atg.core.util.Base64
   **/
  public Object decode(Object pValue) {
    // A null value is not an instance of String, so null is rejected here rather than passed
    // through.
    if (!(pValue instanceof String)) {
      throw new IllegalArgumentException("user and password must be specified as a String");
    }
    // The cast selects the String overload, which handles the actual decoding.
    return(decode((String) pValue));
  }

  public String decode(String loginOrPassword) {
    // Called directly, a null value is returned unchanged instead of being rejected.
    if (loginOrPassword == null) return(null);
    // The result is only Base64 decoding; this is an encoding, not encryption.
    return(Base64.decodeToString(loginOrPassword));
  }


  /**
   * Use this method to encode your user name and/or password string into
   * a format which is recognized by this class.
   * This is a convenience method for using {@link
   * atg.core.util.Base64#encodeToString(String)}
   **/
  public static void main(String[] args) {
    // The created instance is not used.
    new SimpleLoginDecoder();
    // No arguments means no output.
    for (int i=0; i<args.length; i++) {
      // Each argument is encoded on its own.
      String arg = args[i];
      // The input is quoted so leading or trailing spaces are visible.
      System.out.print("\"" + arg);
      // The output can be set as a property value and decoded back by decode.
      String encStr = Base64.encodeToString(arg);
      // The encoded value is printed to standard output.
      System.out.println("\" encoded in Base64 is " + encStr);
    }
  }

}
