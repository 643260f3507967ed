package atg.xml.tools.marshal;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 * Contains Constants shared between BeanHandler implementations.
 *
 */
public class MarshalConstants {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/MarshalConstants.java#2 $$Change: 878943 $";

  static final String RESOURCE_BUNDLE = "atg.xml.tools.marshal.MarshalResources";

  /**
   * Loaded once when the class initialises; if the bundle is missing the class fails to load and
   * every constant below is unavailable.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, Locale.getDefault() );

  public final static String ROOT_ELEMENT_NAME = "rootElement";
  public final static String DOCUMENT = "document";
  public final static String STRING_BUFFER = "stringBuffer";
  public final static String CURRENT_NODE = "currentNode";
  public final static String HASH_MAP = "hashMap";
  public final static String RESULT_AS_STRING = "resultAsString";
  public final static String RESULT_AS_DOCUMENT = "resultAsDocument";

  public final static String LESS_THAN = "<";
  public final static String GREATER_THAN = ">";
  public final static String SPACE = " ";
  public final static String EQUALS = "=";
  public final static String FORWARD_SLASH = "/";
  public final static String DOUBLE_QUOTE = "\"";

  // Locale-specific error messages
  // Marshalling xml errors
  public final static String DOCUMENT_BASED_RESULT_UNSUPPORTED = getStringResource( "DocBasedResultUnsupported");

  public final static String STRING_BASED_RESULT_UNSUPPORTED = getStringResource( "StringBasedResultUnsupported");

  // Bean handler argument errors
  public final static String PROP_NAME_RQD = getStringResource( "PropNameRqd");
  public final static String CONTEXT_RQD = getStringResource( "ContextRqd");

  /**
   * Returns a localized String resource.
   *
   * @param pResourceName The key of the resource we want.
   * @exception MissingResourceException
   */
  public static String getStringResource( String pResourceName ) throws MissingResourceException {
    try {

      String ret = sResourceBundle.getString(pResourceName);

      // ResourceBundle.getString never returns null; a missing key already throws
      // MissingResourceException, which the catch rethrows unchanged.
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        throw new MissingResourceException(str, "atg.xml.tools.marshal", pResourceName);
      }
      return ret;
    }
    catch ( MissingResourceException exc ) {
      throw exc;
    }
    
  } // getStringResource


  /**
   * Returns a localized integer resource.
   *
   * @param pResourceName The key of the resource we want.
   * @exception MissingResourceException
   */
  public static int getIntResource( String pResourceName ) throws MissingResourceException {


    String sval = getStringResource(pResourceName);

    // A value that is not a decimal integer throws NumberFormatException.
    return Integer.valueOf( sval ).intValue();


  } // getIntResource
  
  
} // class
