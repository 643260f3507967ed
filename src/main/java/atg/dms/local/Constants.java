package atg.dms.local;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Various constants, including error strings with {0} style message formatters.
 **/

class Constants
{

//-------------------------------------
///////////////////////////////////////
  // Class version string
//-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/local/Constants.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Resource bundle **/
  static ResourceBundle sResources = ResourceBundle.getBundle("atg.dms.local.Resources",
                               LangLicense.getLicensedDefault());

  //-------------------------------------
  /** String resources **/
  public static final String COMMIT_NOT_SUPPORTED = getStringResource("COMMIT_NOT_SUPPORTED");
  /**
   * Every constant here is resolved while the class initializes, so a key missing from the bundle
   * makes getStringResource throw and the class fails to load, not just the one message.
   */
  public static final String ROLLBACK_NOT_SUPPORTED = getStringResource("ROLLBACK_NOT_SUPPORTED");
  public static final String CREATE_TOPIC_NOT_SUPPORTED = getStringResource("CREATE_TOPIC_NOT_SUPPORTED");
  public static final String DURABLE_SUBSCRIBER_NOT_SUPPORTED = getStringResource("DURABLE_SUBSCRIBER_NOT_SUPPORTED");
  public static final String CREATE_QUEUE_NOT_SUPPORTED = getStringResource("CREATE_QUEUE_NOT_SUPPORTED");
  public static final String CORRELATION_ID_AS_BYTES_NOT_SUPPORTED = getStringResource("CORRELATION_ID_AS_BYTES_NOT_SUPPORTED");
  public static final String PROPERTY_NOT_FOUND = getStringResource("PROPERTY_NOT_FOUND");
  public static final String INVALID_PROPERTY_TYPE_CONVERSION = getStringResource("INVALID_PROPERTY_TYPE_CONVERSION");
  public static final String PROPERTIES_READ_ONLY = getStringResource("PROPERTIES_READ_ONLY");
  public static final String INVALID_PROPERTY_TYPE = getStringResource("INVALID_PROPERTY_TYPE");
  public static final String BYTES_MESSAGE_WRITE_ONLY = getStringResource("BYTES_MESSAGE_WRITE_ONLY");
  public static final String BYTES_MESSAGE_READ_ONLY = getStringResource("BYTES_MESSAGE_READ_ONLY");
  public static final String INVALID_BYTES_MESSAGE_TYPE = getStringResource("INVALID_BYTES_MESSAGE_TYPE");
  public static final String MAP_MESSAGE_READ_ONLY = getStringResource("MAP_MESSAGE_READ_ONLY");
  public static final String MAPPING_NOT_FOUND = getStringResource("MAPPING_NOT_FOUND");
  public static final String INVALID_MAPPING_TYPE_CONVERSION = getStringResource("INVALID_MAPPING_TYPE_CONVERSION");
  public static final String INVALID_MAPPING_TYPE = getStringResource("INVALID_MAPPING_TYPE");
  public static final String OBJECT_MESSAGE_READ_ONLY = getStringResource("OBJECT_MESSAGE_READ_ONLY");
  public static final String STREAM_MESSAGE_WRITE_ONLY = getStringResource("STREAM_MESSAGE_WRITE_ONLY");
  public static final String STREAM_MESSAGE_READ_ONLY = getStringResource("STREAM_MESSAGE_READ_ONLY");
  public static final String INVALID_STREAM_TYPE_CONVERSION = getStringResource("INVALID_STREAM_TYPE_CONVERSION");
  public static final String STREAM_EOF = getStringResource("STREAM_EOF");
  public static final String INVALID_STREAM_TYPE = getStringResource("INVALID_STREAM_TYPE");
  public static final String TEXT_MESSAGE_READ_ONLY = getStringResource("TEXT_MESSAGE_READ_ONLY");
  public static final String CANT_PARSE_MESSAGE_SELECTOR = getStringResource("CANT_PARSE_MESSAGE_SELECTOR");
  public static final String INVALID_PROPERTY_NAME = getStringResource("INVALID_PROPERTY_NAME");
  public static final String CANT_DELETE_TEMPORARY_TOPIC = getStringResource("CANT_DELETE_TEMPORARY_TOPIC");
  public static final String CANT_DELETE_TEMPORARY_QUEUE = getStringResource("CANT_DELETE_TEMPORARY_QUEUE");
  public static final String DESTINATION_DESERIALIZE_FAILURE = getStringResource("DESTINATION_DESERIALIZE_FAILURE");
  /**
   * Several of these strings are MessageFormat patterns, so a literal apostrophe in the bundle
   * text must be doubled or the following {0} placeholder is not substituted.
   */
  public static final String GET_CORRELATION_UNSUPPORTED_ENCODING = getStringResource("GET_CORRELATION_UNSUPPORTED_ENCODING");
  //-------------------------------------
  /**
   * Utility method which gets a resource string given a resource name
   * @param pResourceName String name of resource to check
   * @return the resource string for the pResourceName parameter
   * @exception MissingResourceException if the resource can't be found
   **/

  public static String getStringResource (String pResourceName)
         throws MissingResourceException
  {
    try
    {
        // ResourceBundle.getString throws MissingResourceException for an absent key and
        // ClassCastException if the value is not a String; it never returns null from a standard
        // bundle.
        String ret = sResources.getString (pResourceName);
        // This null branch only guards against a custom bundle that hands back null, so callers
        // always get a non-null string or an exception.
        if (ret == null)
        {
            String str = "ERROR: Unable to load resource " + pResourceName;
                System.err.println(str);
            throw new MissingResourceException (str,
                "atg.dms.local.Constants", pResourceName);
        }
        return ret;
    }
    catch (MissingResourceException exc)
    {
        // The failure is printed before being rethrown because during static initialization the
        // exception surfaces wrapped in an ExceptionInInitializerError, which hides which key was
        // missing.
        System.err.println ("ERROR: Unable to load resource " + pResourceName + ": " + exc);
        throw exc;
    }
  }

   //-------------------------------------
  /**
   * Utility method which gets an integer resource string given a resource name.
   * @param pResourceName String name of resource to use to get integer value
   * @return the int value of the string resource for the pResourceName parameter
   * @exception MissingResourceException if the resource can't be found
   * @exception NumberFormatException if the String does not contain a parsable integer.
   **/

  public static int getIntResource (String pResourceName)
         throws MissingResourceException
  {
      // Missing keys fail here before any parsing starts.
      String sval = getStringResource (pResourceName);
      // Integer.valueOf accepts an optional sign and decimal digits only, so "42" gives 42 while "
      // 42" or "4.2" throws NumberFormatException; the boxed result is unboxed on return.
      return Integer.valueOf(sval);
  }


}
