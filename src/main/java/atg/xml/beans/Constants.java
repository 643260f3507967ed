package atg.xml.beans;

import atg.core.util.NumberTable;
import atg.service.dynamo.LangLicense;
import atg.xml.ParsedTag;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class contains some constants for the xml beans stuff.
 * It mostly loads resource strings and provides all of them as
 * static constants in a package-private class.
 * 
 */
class Constants
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/Constants.java#2 $$Change: 878943 $";

  //---------------------------------------
  // Resources
  //---------------------------------------

  static ResourceBundle sResources = 
      ResourceBundle.getBundle("atg.xml.beans.Resources", LangLicense.getLicensedDefault());
  
  //---------------------------------------
  // Settings
  //---------------------------------------

  // Controls whether or not the objects to be mapped into are
  // introspected as needed (lazily) or just upfront.
  public static boolean LAZY_INTROSPECTION = true;

  /**
   * Returns the current value of a public, non-final field, so this can change at runtime.
   */
  public static boolean getLazyIntrospection ()
  {
    return LAZY_INTROSPECTION;
  }

  //---------------------------------------
  // The actual constants
  //---------------------------------------

  public static final String TAG_NOT_RECOGNIZED  =
      getStringResource("TAG_NOT_RECOGNIZED");
  public static final String TAG_NOT_CONTENT_ONLY =
      getStringResource("TAG_NOT_CONTENT_ONLY");

  public static final String ELEM_TO_ATOM_NO_CONSTRUCTOR = 
    getStringResource("ELEM_TO_ATOM_NO_CONSTRUCTOR");

  public static final String CANT_INSTANTIATE_ATOM_CLASS = 
    getStringResource("CANT_INSTANTIATE_ATOM_CLASS");

  public static final String BAD_ENUMERATION_VALUE = 
    getStringResource("BAD_ENUMERATION_VALUE");

  public static final String BAD_SUBTAG = 
    getStringResource("BAD_SUBTAG");

  public static final String MULTIPLE_SUBTAGS_NOT_ALLOWED = 
    getStringResource("MULTIPLE_SUBTAGS_NOT_ALLOWED");

  public static final String CANT_INSTANTIATE_BEAN_CLASS = 
    getStringResource("CANT_INSTANTIATE_BEAN_CLASS");

  public static final String NO_SUCH_PROPERTY = 
    getStringResource("NO_SUCH_PROPERTY");

  public static final String PROPERTY_NOT_READABLE = 
    getStringResource("PROPERTY_NOT_READABLE");

  public static final String PROPERTY_NOT_WRITEABLE = 
    getStringResource("PROPERTY_NOT_WRITEABLE");

  public static final String CANT_SET_PROPERTY = 
    getStringResource("CANT_SET_PROPERTY");

  public static final String CANT_PRINT_OBJECT = 
    getStringResource("CANT_PRINT_OBJECT");

  public static final String CANT_GET_PROPERTY = 
    getStringResource("CANT_GET_PROPERTY");

  public static final String NO_SUCH_ENUM_VALUE = 
    getStringResource("NO_SUCH_ENUM_VALUE");

  public static final String ATTRIBUTE_TO_PROPERTY_NO_CONSTRUCTOR = 
    getStringResource("ATTRIBUTE_TO_PROPERTY_NO_CONSTRUCTOR");

  public static final String CANT_INSTANTIATE_PROPERTY_CLASS = 
    getStringResource("CANT_INSTANTIATE_PROPERTY_CLASS");

  //---------------------------------------
  /**
   * Prefix naming the file in error messages.
   */
  public static final String FILE_PREFIX = 
    getStringResource("FILE_PREFIX");

  /**
   * Prefix giving the tag name and line in error messages.
   */
  public static final String TAG_LOCATION_LINE_PREFIX = 
    getStringResource("TAG_LOCATION_LINE_PREFIX");

  /**
   * Prefix giving the tag name, line and column in error messages.
   */
  public static final String TAG_LOCATION_LINE_COLUMN_PREFIX = 
    getStringResource("TAG_LOCATION_LINE_COLUMN_PREFIX");

  /**
   * When a tag that was supposed to be empty has either
   * XML tags or non-whitespace text within it.
   */
  public static final String UNEXPECTED_STRUCTURE =
    getStringResource("UNEXPECTED_STRUCTURE");

  //---------------------------------------
  // Resource Helper Methods
  //---------------------------------------

  public static String getStringResource (String pResourceName)
    throws MissingResourceException
  {
    try {
      String ret = sResources.getString (pResourceName);
      if (ret != null)
        return ret;

      String str = "ERROR: Unable to load resource " + pResourceName;
      System.err.println (str);
      throw new MissingResourceException(str, "atg.xml.beans.Constants", pResourceName);
    }
    catch (MissingResourceException exc) {
      // The missing key is printed to standard error before rethrowing, because a failure during
      // static initialization would otherwise hide which resource was absent.
      System.err.println ("ERROR: Unable to load resource " + pResourceName + ": " + exc);
      throw exc;
    }
  }

  public static int getIntResource (String pResourceName)
    throws MissingResourceException
  {
    String sval = getStringResource (pResourceName);
    // Text that is not a valid integer throws NumberFormatException, which is not caught here.
    return Integer.valueOf(sval).intValue();
  }

  //---------------------------------------
  /**
   * This formats the final error message text which includes
   * line and column numbers where possible.
   * 
   */
  public static String formatErrorMessage (ParsedTag pTag, String pFormatString, Object[] pArgs)
  {
    String strPrefix = null;

    // Print possible tag location error
    if (pTag != null && 
        pTag.getStartOpenTagLineNumber() != -1) {
      // Three slots are always allocated. The line-only format leaves args[2] as null.
      Object[] args = new Object[3];
      args[0] = pTag.getName();
      args[1] = NumberTable.getInteger(pTag.getStartOpenTagLineNumber());
      String strFormat = TAG_LOCATION_LINE_PREFIX;
      if (pTag.getStartOpenTagColumnNumber() != -1) {
        strFormat = TAG_LOCATION_LINE_COLUMN_PREFIX;
        args[2] = NumberTable.
            getInteger(pTag.getStartOpenTagColumnNumber());
      } 
      strPrefix = MessageFormat.format(strFormat, args);
    }

    // Print file if possible
    if (pTag != null && pTag.getLocator() != null) {
      String strSystemId = pTag.getLocator().getSystemId();
      if (strSystemId != null) {
        String strFilePrefix = MessageFormat.format(FILE_PREFIX, strSystemId);
        // The file prefix goes in front of the tag prefix, giving the file first, then the tag and
        // line, then the error text.
        if (null == strPrefix) strPrefix = strFilePrefix;
        else strPrefix = strFilePrefix + strPrefix;
      }
    }

    // Format the real error
    String strError = MessageFormat.format(pFormatString, pArgs);

    // Add prefix if necessary (tag names, file and/or line numbers)
    if (null != strPrefix) strError = strPrefix + strError;
    // The message is returned without a prefix when the tag is null, the line is unknown, and
    // there is no system id.
    return strError;
  }
}
