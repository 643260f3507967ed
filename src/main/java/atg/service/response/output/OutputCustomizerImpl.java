package atg.service.response.output;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.common.text.RestDateFormatters;
import atg.core.net.URLUtils;
import atg.core.text.StandardDateFormatters;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.actor.ModelBean;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  Serves as an abstract superclass for concrete OutputCustomizers.
 *
 *  This class contains some element and add element methods that are common
 *  to all concrete implementations.
 */
@SuppressWarnings({"javadoc","unchecked","rawtypes"})
public abstract class OutputCustomizerImpl extends GenericService implements OutputCustomizer {

  // -------------------------------------
  //  Variables
  // -------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/response/output/OutputCustomizerImpl.java#2 $$Change: 878943 $";

  // This is derived from the version string, so changing CLASS_VERSION changes this value.
  public static final long serialVersionUID = CLASS_VERSION.hashCode();

  /** Warnings for the given property not found */
  protected static final String WARNING_PROPERTY_NOT_FOUND = "atg.service.response.output.OutputCustomizerImpl.warningPropertyNotFound";

  // Only ASCII digits count as an index, so a negative number such as "-1" is treated as a
  // property name.
  private static final Pattern sNumericPattern = Pattern.compile("[0-9]+");

  protected static final char SPACE = ' ';

  protected static final String REQUEST_SCOPE_PATH = "/atg/dynamo/servlet/pipeline/RequestScopeManager";

  protected static final String SESSION_SCOPE_PATH = "/atg/dynamo/servlet/sessiontracking/GenericSessionManager";

  // -------------------------------------
  //  Properties
  // -------------------------------------

  // ResponseGenerator
  private ResponseGenerator mResponseGenerator;

 /**
  *  Gets the current response generator.
  *
  *  @return The current response generator.
  */
  public ResponseGenerator getResponseGenerator() {
    return mResponseGenerator;
  }

 /**
  *  Sets the response generator.
  *
  *  @param pResponseGenerator The response generator to set.
  */
  public void setResponseGenerator(ResponseGenerator pResponseGenerator) {
    mResponseGenerator = pResponseGenerator;
  }

 // MimeTypes
  private String[] mMimeTypes;

 /**
  *  @beaninfo
  *  description: The list of mime types that are supported by this OutputCustomizer
  *    in HTTP servlet-based applications.
  */
  @Override
  public String[] getMimeTypes() {
    return mMimeTypes;
  }

 /**
  *  Sets the supported mime types.
  *
  *  @param pMimeTypes The mime types to set.
  */
  public void setMimeTypes(String[] pMimeTypes) {
    mMimeTypes = pMimeTypes;
  }

  // DefaultIndentSize

 /**
  *   Gets the default indent size.
  *   
  *   @return The default indent size.
  */
  public int getDefaultIndentSize() {
    return mDefaultIndentSize;
  }

 /**
  *   Sets the default indent size.  This value default to two (' ' character is used as the indent char).
  *   
  *   @param pDefaultIndentSize The default indent size.
  */
  public void setDefaultIndentSize(int pDefaultIndentSize) {
    this.mDefaultIndentSize = pDefaultIndentSize;
  }

  private int mDefaultIndentSize = 2; 

 /**
   * Gets the indent size.  The indent size can be explicitly passed in as part of the
   * option map.  If it is not present, the default indent size is returned.
   * @param pOptions Map containing option types and values.
   */
  public int getIndentSize(Map<OutputCustomizer.OptionKey,?> pOptions) {
    
    // Every option getter below follows the same rule. A value of the wrong type, or a missing
    // key, falls back to the configured default and does not fail. A null options map throws
    // NullPointerException.
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.IndentSize);
    if (value != null && (value instanceof Integer)) {
      return ((Integer)value).intValue();
    } else {
      return getDefaultIndentSize();
    }
  }

  // DefaultEncoding
  private String mDefaultEncoding = "UTF-8";

 /**
  *  @beaninfo
  *  description: The default encoding of the formatted output
  */
  public String getDefaultEncoding() {
    return mDefaultEncoding;
  }
  
 /**
  *  Sets the default encoding to use
  *  @param pDefaultEncoding The encoding to set.
  */
  public void setDefaultEncoding(String pDefaultEncoding) {
    mDefaultEncoding = pDefaultEncoding;
  }

 /**
  *  Gets the encoding from the pOptions Map if one is present.  Otherwise,
  *  it returns the value of getDefaultEncoding().
  *  @param pOptions Map containing option types and values.
  */
  public String getEncoding(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.Encoding);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultEncoding();
    }
  }

  // DefaultTimeZoneId
  private String mDefaultTimeZoneId = "GMT";

 /**
  *  @beaninfo
  *  description: The default time zone id to use when formatting output
  */
  public String getDefaultTimeZoneId() {
    return mDefaultTimeZoneId;
  }
  
 /**
  *  Sets the default time zone
  *  @param pDefaultTimeZoneId The time zone id to set.
  */
  public void setDefaultTimeZoneId(String pDefaultTimeZoneId) {
    mDefaultTimeZoneId = pDefaultTimeZoneId;
  }

 /**
  *  Gets the time zone id from the pOptions Map if one is present.  Otherwise,
  *  it returns the value of getDefaultTimeZoneId().
  *  @param pOptions Map containing option types and values.
  */
  public String getTimeZoneId(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.TimeZoneId);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultTimeZoneId();
    }
  }

  // DefaultContentType
  private String mDefaultContentType = "text/plain";

 /**
  *  @beaninfo
  *  description: The default content type of the formatted output
  */
  public String getDefaultContentType() {
    return mDefaultContentType;
  }

 /**
  *  Sets the default content type.
  *  
  *  @param pDefaultContentType the content type to set.
  */
  public void setDefaultContentType(String pDefaultContentType) {
    mDefaultContentType = pDefaultContentType;
  }

  /**
   *  Gets the content type from the pOptions Map if one is present.  Otherwise,
   *  it returns the value of getDefaultContentType().
   *  @param pOptions Map containing option types and values.
   */
  @Override
  public String getContentType(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.ContentType);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultContentType();
    }
  }

  // DefaultRootElementString
  private String mDefaultRootElementString = "atgResponse";

 /**
  *  @beaninfo
  *  description: The default string for the encapsulating root element of the response.
  */
  public String getDefaultRootElementString() {
    return mDefaultRootElementString;
  }
  
 /**
  *  Sets the default string for the encapsulating root element 
  *  of the response.
  *  @param pDefaultRootElementString The root element encapsulator string to set.
  */
  public void setDefaultRootElementString(String pDefaultRootElementString) {
    mDefaultRootElementString = pDefaultRootElementString;
  }

 /**
  *  Gets the root element string from the pOptions Map if one is present.  Otherwise,
  *  it returns the value of getDefaultRootElementString().
  *  @param pOptions Map containing option types and values.
  */
  public String getRootElementString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.RootElementString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultRootElementString();
    }
  }

  // DefaultSimpleElementString
  private String mDefaultSimpleElementString = "element";

 /**
  *  @beaninfo
  *  description: The default string for the element strings identifying a simple value.
  */
  public String getDefaultSimpleElementString() {
    return mDefaultSimpleElementString;
  }

 /**
  *  Sets the default string for the element strings identifying a simple value.
  */
  public void setDefaultSimpleElementString(String pDefaultSimpleElementString) {
    mDefaultSimpleElementString = pDefaultSimpleElementString;
  }

 /**
  *  Gets the simple element string from the pOptions Map if one is present.  Otherwise,
  *  it returns the value of getDefaultSimpleElementString().
  *  @param pOptions Map containing option types and values.
  */
  public String getSimpleElementString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.SimpleElementString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultSimpleElementString();
    }
  }

  // DefaultArrayElementString
  private String mDefaultArrayElementString = "element";

 /**
  *  @beaninfo
  *  description: The default string for the element strings identifying a primitive array
  *  or an object array.
  */
  public String getDefaultArrayElementString() {
    return mDefaultArrayElementString;
  }

 /**
  *  Sets the default string for the element strings identifying a primitive array
  *  or an object array.
  */
  public void setDefaultArrayElementString(String pDefaultArrayElementString) {
    mDefaultArrayElementString = pDefaultArrayElementString;
  }

 /**
  *  Gets the array element string from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultArrayElementString().
  *  @param pOptions Map containing option types and values.
  */
  public String getArrayElementString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.ArrayElementString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultArrayElementString();
    }
  }

  // DefaultCollectionElementString
  private String mDefaultCollectionElementString = "element";

 /**
  *  @beaninfo
  *  description: The default string for the element strings identifying a collection or list.
  */
  public String getDefaultCollectionElementString() {
    return mDefaultCollectionElementString;
  }

 /**
  *  Sets the default string for the element strings identifying a collection or list.
  */
  public void setDefaultCollectionElementString(String pDefaultCollectionElementString) {
    mDefaultCollectionElementString = pDefaultCollectionElementString;
  }

 /**
  *  Gets the collection element string from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultCollectionElementString().
  *  @param pOptions Map containing option types and values.
  */
  public String getCollectionElementString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.CollectionElementString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultCollectionElementString();
    }
  }

  // DefaultMapElementString
  private String mDefaultMapElementString = "element";

 /**
  *  @beaninfo
  *  description: The default string for the element strings identifying a Map.
  */
  public String getDefaultMapElementString() {
    return mDefaultMapElementString;
  }

 /**
  *  Sets the default string for the element strings identifying a Map.
  */
  public void setDefaultMapElementString(String pDefaultMapElementString) {
    mDefaultMapElementString = pDefaultMapElementString;
  }

 /**
  *  Gets the map element string from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultMapElementString().
  *  @param pOptions Map containing option types and values.
  */
  public String getMapElementString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.MapElementString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultMapElementString();
    }
  }

  // DefaultCollectionElementNameString
  private String mDefaultCollectionElementNameString = "name";

 /**
  *  @beaninfo
  *  description: the default string for the attribute attached to the element that identifies
  *  each element in a collection or list.
  */
  public String getDefaultCollectionElementNameString() {
    return mDefaultCollectionElementNameString;
  }

 /**
  *  Sets the default string for the attribute attached to the element that identifies
  *  each element in a collection or list.
  */
  public void setDefaultCollectionElementNameString(String pDefaultCollectionElementNameString) {
    mDefaultCollectionElementNameString = pDefaultCollectionElementNameString;
  }

 /**
  *  Gets the collection element name string from the pOptions Map if one is present.  Otherwise,
  *  it returns the value of getDefaultCollectionElementNameString().
  *  @param pOptions Map containing option types and values.
  */
  public String getCollectionElementNameString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.CollectionElementNameString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultCollectionElementNameString();
    }
  }
  
  // DefaultMapKeyElementString
  private String mDefaultMapKeyElementString = "key";

 /**
  *  @beaninfo
  *  description: The default string for the elements identifying each key in a Map.
  */
  public String getDefaultMapKeyElementString() {
    return mDefaultMapKeyElementString;
  }

 /**
  *  Sets the default string for the elements identifying each key in a Map.
  */
  public void setDefaultMapKeyElementString(String pDefaultMapKeyElementString) {
    mDefaultMapKeyElementString = pDefaultMapKeyElementString;
  }

 /**
  *  Gets the map key element string from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultMapKeyElementString().
  *  @param pOptions Map containing option types and values.
  */
  public String getMapKeyElementString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.MapKeyElementString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultMapKeyElementString();
    }
  }

  // DefaultMapValueElementString
  private String mDefaultMapValueElementString = "value";

 /**
  *  @beaninfo
  *  description: The default string for the elements identifying each value in a Map.
  */
  public String getDefaultMapValueElementString() {
    return mDefaultMapValueElementString;
  }

 /**
  *  Sets the default string for the elements identifying each value in a Map.
  */
  public void setDefaultMapValueElementString(String pDefaultMapValueElementString) {
    mDefaultMapValueElementString = pDefaultMapValueElementString;
  }

 /**
  *  Gets the map value element string from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultMapValueElementString().
  *  @param pOptions Map containing option types and values.
  */
  public String getMapValueElementString(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.MapValueElementString);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultMapValueElementString();
    }
  }

  // LoggingPropertyDebug
  private boolean mDefaultLoggingPropertyDebug = false;

 /**
  *  @beaninfo
  *  description: Specifies if debug mode is enabled. The log shows the name of each property added to the output.
  */
  public boolean isDefaultLoggingPropertyDebug() {
    return mDefaultLoggingPropertyDebug;
  }

 /**
  *  Sets the default mode for LoggingPropertyDebug
  */
  public void setDefaultLoggingPropertyDebug(boolean pDefaultLoggingPropertyDebug) {
    mDefaultLoggingPropertyDebug = pDefaultLoggingPropertyDebug;
  }

 /**
  *  Gets the LoggingPropertyDebug from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of isDefaultLoggingPropertyDebug().
  *  @param pOptions Map containing option types and values.
  */
  public boolean isLoggingPropertyDebug(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.LoggingPropertyDebug);
    if (value != null && (value instanceof Boolean)) {
      return ((Boolean)value).booleanValue();
    } else {
      return isDefaultLoggingPropertyDebug();
    }
  }

  // DefaultContextRoot - context path for constructing URLs
  private String mDefaultContextRoot = "/rest/actor";

  /**
   *  Sets the default context root for constructing REST URLs.
   *  @beaninfo
   *  description: The default context root
   */
  public void setDefaultContextRoot(String pDefaultContextRoot) {
    mDefaultContextRoot = pDefaultContextRoot;
  }
  
 /**
  *  @beaninfo
  *  description: The default context root
  */
  public String getDefaultContextRoot() {
    return mDefaultContextRoot;
  }

 /**
  *  Gets the ContextRoot from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultContextRoot().
  *  @param pOptions Map containing option types and values.
  */
  public String getContextRoot(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.ContextRoot);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultContextRoot();
    }
  }

  // DefaultUserInputKey
  private String mDefaultUserInputKey = "atg-rest-user-input";

  /**
   *  Sets the default key for the user input Object in the output
   *  @beaninfo
   *  description: The default user input key
   */
  public void setDefaultUserInputKey(String pDefaultUserInputKey) {
    mDefaultUserInputKey = pDefaultUserInputKey;
  }
  
 /**
  *  @beaninfo
  *  description: The default key for the user input Object in the output
  */
  public String getDefaultUserInputKey() {
    return mDefaultUserInputKey;
  }

 /**
  *  Gets the UserInputKey from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultUserInputKey().
  *  @param pOptions Map containing option types and values.
  */
  public String getUserInputKey(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.UserInputKey);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultUserInputKey();
    }
  }

  // DefaultResponseKey
  private String mDefaultResponseKey = "atg-rest-response";

  /**
   *  Sets the default key for the response Object block in the output
   *  @beaninfo
   *  description: The default key for the response Object block in the output
   */
  public void setDefaultResponseKey(String pDefaultResponseKey) {
    mDefaultResponseKey = pDefaultResponseKey;
  }
  
 /**
  *  @beaninfo
  *  description: The default key for the response Object block in the output
  */
  public String getDefaultResponseKey() {
    return mDefaultResponseKey;
  }

 /**
  *  Gets the ResponseKey from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultResponseKey().
  *  @param pOptions Map containing option types and values.
  */
  public String getResponseKey(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.ResponseKey);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultResponseKey();
    }
  }

  // DefaultRepositoryItemIdKey
  private String mDefaultRepositoryItemIdKey = "item-id";

  /**
   *  Sets the default key for a repository item reference string
   *  @beaninfo
   *  description: The default key for a repository item reference string in the output
   */
  public void setDefaultRepositoryItemIdKey(String pDefaultRepositoryItemIdKey) {
    mDefaultRepositoryItemIdKey = pDefaultRepositoryItemIdKey;
  }
  
 /**
  *  @beaninfo
  *  description: The default key for a repository item reference string in the output
  */
  public String getDefaultRepositoryItemIdKey() {
    return mDefaultRepositoryItemIdKey;
  }

 /**
  *  Gets the RepositoryItemIdKey from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of getDefaultRepositoryItemIdKey().
  *  @param pOptions Map containing option types and values.
  */
  public String getRepositoryItemIdKey(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.RepositoryItemIdKey);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return getDefaultRepositoryItemIdKey();
    }
  }

  // EnableFormatDateOutput //
  private boolean mDefaultEnableFormatDateOutput = false;

 /**
  *  Used for specifying that date properties be added with a plain string value that is formatted from the 
  *  date value instead of being represented as a date object with time in milliseconds.
  *  @beaninfo
  *  description: Specifies that date properties be added with a date format string rather than number of milliseconds.
  */
  public void setDefaultEnableFormatDateOutput(boolean pDefaultEnableFormatDateOutput) {
    mDefaultEnableFormatDateOutput  = pDefaultEnableFormatDateOutput;
  }

 /**
  *  Used for specifying that date properties be added with a plain string value that is formatted from the 
  *  date value instead of being represented as a date object with time in milliseconds.
  */
  public boolean isDefaultEnableFormatDateOutput() {
    return mDefaultEnableFormatDateOutput;
  }

 /**
  *  Gets the EnableFormatDateOutput from the pOptions Map if one is present.  Otherwise, it
  *  returns the value of isDefaultEnableFormatDateOutput().
  *  @param pOptions Map containing option types and values.
  */
  public boolean isEnableFormatDateOutput(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.EnableFormatDateOutput);
    if (value != null && (value instanceof Boolean)) {
      return ((Boolean)value).booleanValue();
    } else {
      return isDefaultEnableFormatDateOutput();
    }
  }

  // Max nesting depth
  private int mDefaultMaxNestingDepth = -1;

  /**
   *  Gets the default max nesting depth for object serialization.
   *  A value less than zero means that there is no maximum depth.
   *  @beaninfo
   *  description: Gets the default max nesting depth for object serialization.  A value less than zero means that there is no maximum depth.
   */
  public int getDefaultMaxNestingDepth() {
    return mDefaultMaxNestingDepth;
  }

  /**
   *  Sets the default max nesting depth for object serialization.
   *  @param pDefaultMaxNestingDepth The maximum default nesting depth to set.
   */
  public void setDefaultMaxNestingDepth(int pDefaultMaxNestingDepth) {
    mDefaultMaxNestingDepth = pDefaultMaxNestingDepth;
  }

  /**
   *  Gets the MaxNestingDepth from the pOptions Map if one is present.  Otherwise, it
   *  returns the value of getDefaultMaxNestingDepth().
   *  @param pOptions Map containing option types and values.
   */
  public int getMaxNestingDepth(Map<OutputCustomizer.OptionKey,?> pOptions) {
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.MaxNestingDepth);
    if (value != null && (value instanceof Integer)) {
      return ((Integer)value).intValue();
    } else {
      return getDefaultMaxNestingDepth();
    }
  }

  
  /**
   * Get user input data
   *  Gets the UserInput from the pOptions Map if one is present. 
   *  @param pOptions Map containing option types and values.
   */
  public String getUserInput(Map<OutputCustomizer.OptionKey,?> pOptions) {
    // Unlike the other option getters, there is no configured default here, so a missing or
    // non-String value yields null.
    Object value = pOptions.get(OutputCustomizer.StandardOptionKey.UserInput);
    if (value != null && (value instanceof String)) {
      return (String)value;
    } else {
      return null;
    }
  }

  // -------------------------------------

 /**
  *  Generates a formatted string version of the input object.
  *
  *  This implementation returns null; subclasses may override it.
  */
  @Override
  public String generateResponse(Object pTargetObject, Map<OutputCustomizer.OptionKey,?> pOptions)
    throws OutputException {
    // This base implementation returns null, so callers must be ready for a null string unless a
    // subclass overrides it.
    return null;
  }

  @Override
  public void generateAndWriteResponse(Object pTargetObject, DynamoHttpServletResponse pResponse
                                      ,Map<OutputCustomizer.OptionKey,?> pOptions)
    throws OutputException, IOException {

    // The response object is built before anything is written, so a failure while building does
    // not write anything to the response. No writer is passed, so the response's writer is taken
    // only after its content type and encoding are set.
    Object outObj = generateResponseAsObject(pTargetObject, pOptions);
    writeResponseFromObject(outObj, pResponse, null, pOptions);

    // Trace output prints the whole response object. outObj is dereferenced here, so a null result
    // throws only when trace logging is enabled.
    if( this.isLoggingTrace() ) {
      DynamoHttpServletRequest req = ServletUtil.getCurrentRequest();
      StringBuilder b = new StringBuilder();
      if( req != null ) {
        b.append( "REQUEST:\n" ).append(req.toString()).append("\n");
      }
      b.append( "RESPONSE:\n" ).append(outObj.toString());
      logTrace( b.toString() );
    }
  }

  /**
   * Returns the formatted string of the beginning of the URL path.
   * Looks first for the request context path; if it is null, then looks in the options,
   * and if not there, then uses the default context root value.
   */
  protected String getReferenceStringRoot(DynamoHttpServletRequest pRequest, Map<OutputCustomizer.OptionKey,?> pOptions) {
    // http://hostname:port/<pContextRoot>
    StringBuffer buf = new StringBuffer(getHostAndPortString(pRequest));
    // The request context path takes precedence over the option and the default, so the configured
    // root applies only when the container reports a null path. An empty context path is kept as
    // it is. Unlike getHostAndPortString, this reads the request directly, so a null request
    // throws here.
    String contextRoot = pRequest.getContextPath();
    if( contextRoot == null ) {
      contextRoot = getContextRoot(pOptions);
    }
    if( contextRoot != null ) {
      buf.append(contextRoot);
    }
    return(buf.toString());
  }

  // This returns an empty string when there is no request or when the scheme or server name is
  // blank. A port of zero or less is left out. URLUtils adapts the server name for use in a URL.
  protected String getHostAndPortString(DynamoHttpServletRequest pRequest) {
    StringBuffer buf = new StringBuffer();
    if( pRequest != null ) {
      String serverName = pRequest.getServerName();
      int serverPort = pRequest.getServerPort();
      String scheme = pRequest.getScheme();
      if (!StringUtils.isBlank(scheme) && !StringUtils.isBlank(serverName)) {
        buf.append( scheme ).append("://").append(URLUtils.getAddressForUrl(serverName));
        if (serverPort > 0) {
          buf.append(":").append(serverPort);
        }
      }
    }
    return( buf.toString() );
  }

  /**
   * Creates a container and populates it with the output for pTargetObject.
   * @param pTargetObject a target object for building the response
   * @throws OutputException if something else goes wrong and the issue can not be
   *         resolved internally
   */
  @Override
  public Object createBeanOutput( Object pTargetObject
                                , int pNestingDepth
                                , Map<OutputCustomizer.OptionKey,?> pOptions
                                , Stack<Object> pAncestors )
    throws OutputException {

    // The container comes from the concrete subclass, so its shape, such as a JSON object or an
    // XML node, is decided there.
    Object outputContainer = createOutputContainer(pOptions);
    createOutputObject(pTargetObject, outputContainer, pNestingDepth, pOptions, pAncestors);
    return outputContainer;
  }

  /**
   * Creates a container and populates it with the name and value of the bean
   *
   * @param pPropertyName the name of the property attached to the object to build the output from
   * @param pValue a value for building the response
   * @throws OutputException
   */
  @Override
  public Object createBeanValueOutput( String pPropertyName
                                     , Object pValue
                                     , int pNestingDepth
                                     , Map<OutputCustomizer.OptionKey,?> pOptions
                                     , Stack<Object> pAncestors)
    throws OutputException {

    Object outputContainer = createOutputContainer(pOptions);
    addValueToOutputObject(pPropertyName, pValue, outputContainer, pNestingDepth, pOptions, pAncestors);
    return outputContainer;
  }

  protected void createOutputObject(Object pTargetObject
                                   ,Object pParent
                                   ,int pNestingDepth
                                   ,Map<OutputCustomizer.OptionKey,?> pOptions
                                   ,Stack<Object> pAncestors)
    throws OutputException {

    // Objects deeper than the allowed depth are silently left out of the parent container rather
    // than reported as an error.
    int maxNestingDepth = getMaxNestingDepth(pOptions);
    if( ! continueNesting(pNestingDepth, maxNestingDepth) ) {
      return;
    }

    // Debug lines are indented two spaces per nesting level. Example: depth 2 gives "[2] Output:
    // " followed by the short id.
    if( isLoggingDebug() ) {
      StringBuilder msg = new StringBuilder("[" + pNestingDepth + "] Output: " );
      for(int i=0; i < pNestingDepth; i++) {
        msg.append("  ");
      }
      msg.append(outputShortId(pTargetObject));
      logDebug(msg.toString());
    }

    // Handle primitives
    if (pTargetObject.getClass().isPrimitive()) {
      addValueToOutputObject(getRootElementString(pOptions), pTargetObject, pParent, pNestingDepth, pOptions, pAncestors);
      return;
    }

    // Handle arrays
    if (pTargetObject.getClass().isArray()) {
      if( pTargetObject.getClass().getComponentType().isPrimitive() ) {
        addPrimitiveArrayToOutputObject(getRootElementString(pOptions), pTargetObject, pParent, pNestingDepth, pOptions, pAncestors);
      } else {
        addArrayToOutputObject(getRootElementString(pOptions), (Object[])pTargetObject, pParent, pNestingDepth, pOptions, pAncestors);
      }
      return;
    }

    // Simple types (String, Integer, etc.)
    if (isSimpleType(pTargetObject)) {
      addValueToOutputObject(getSimpleElementString(pOptions), pTargetObject, pParent, pNestingDepth, pOptions, pAncestors);
      return;
    }

    // List
    if (pTargetObject instanceof List) {
      addListToOutputObject(getRootElementString(pOptions), (List)pTargetObject, pParent, pNestingDepth, pOptions, pAncestors);
      return;
    }

    // Set
    if (pTargetObject instanceof Set) {
      addSetToOutputObject(getRootElementString(pOptions), (Set)pTargetObject, pParent, pNestingDepth, pOptions, pAncestors);
      return;
    }

    // Map - treat as a set of name/value pairs
    if (pTargetObject instanceof Map) {
      Map<String,Object> map = (Map<String,Object>)pTargetObject;
      Set<Map.Entry<String,Object>> entrySet = map.entrySet();
      for (Map.Entry<String,Object> entry : entrySet) {
        addValueToOutputObject(entry.getKey(), entry.getValue(), pParent, pNestingDepth, pOptions, pAncestors);
      }
      return; 
     }

    // Generic object - get all the properties and then use those.
    DynamicPropertyDescriptor[] pds;
    // Generic beans are read through their dynamic bean info, so the set of properties comes from
    // DynamicBeans and not just from plain getters.
    try {
      DynamicBeanInfo beanInfo = DynamicBeans.getBeanInfo(pTargetObject);
      pds = beanInfo.getPropertyDescriptors();
    }
    catch (IntrospectionException e) {
      throw new OutputException(e);
    }
    for (int i=0; i<pds.length; i++) {
      DynamicPropertyDescriptor pd = pds[i];
      // A null descriptor is skipped and logged only when debug logging is on.
      if (pd == null) {
        if( isLoggingDebug() ) {
          logDebug( "Null property descriptor at position " + i + " for object of class " + pTargetObject.getClass().getName() );
        }
        continue;
      }
      String propertyName = pd.getName();
      try {
        // The response generator must be set before any bean output is produced, or this throws
        // NullPointerException, which is rethrown as an OutputException.
        if (!getResponseGenerator().shouldExclude(pTargetObject, propertyName)) {
          if( isLoggingPropertyDebug(pOptions) ) {
            logDebug( "Adding property to output: " + propertyName );
          }
          NameValuePair pair;
          try {
            pair = getPropertyNameAndValue(propertyName, pTargetObject);
          } catch( PropertyNotFoundException e ) {
            if( isLoggingWarning() ) {
              String msg = Messages.getString(WARNING_PROPERTY_NOT_FOUND,
                 new Object[] {propertyName, pTargetObject.getClass().getName()});
              logWarning(msg);
            }
            continue;
          }
          Object value = pair.getValue();
          // This is a cycle guard. A value that already sits on the ancestor stack is skipped
          // instead of recursed into, so a bean that refers back to its parent cannot loop
          // forever. The check uses equals(), so an equal but distinct value is skipped as well.
          if( pAncestors.contains(value) ) {
            if( isLoggingDebug() ) {
              logDebug("Circular reference detected.");
            }
          } else {
            try {
              // The target is pushed only for the duration of the child call and is always popped
              // in finally. This keeps the stack matched to the current path even when the child
              // throws.
              pAncestors.push(pTargetObject);
              addValueToOutputObject(propertyName, value, pParent, pNestingDepth, pOptions, pAncestors);
            } finally {
              pAncestors.pop();
            }
          }
        }
      }
      catch (RuntimeException e) {
        throw new OutputException("Caught exception trying to access '" + pd.getName() + "' property in "
                                  + pTargetObject.getClass().getName() + " object. ", e);
      }
    }

    // Repository items get one extra entry holding a reference string, added after all their
    // properties. Its key comes from the default setting and ignores the RepositoryItemIdKey
    // option.
    if( pTargetObject instanceof RepositoryItem ) {
      String itemRef = getRepositoryItemReferenceString((RepositoryItem)pTargetObject);
      addValueToOutputObject(getDefaultRepositoryItemIdKey(), itemRef, pParent, pNestingDepth, pOptions, pAncestors);
    }
  }

  protected String getRepositoryItemReferenceString(RepositoryItem pItem) throws OutputException {
    StringBuffer buf = new StringBuffer();
    try {
      // The reference has the form repositoryPath/itemDescriptorName/repositoryId. The cast
      // assumes the repository is a GenericService, so any other repository class throws
      // ClassCastException.
      buf.append(((GenericService)pItem.getRepository()).getAbsoluteName()).append("/");
      buf.append(pItem.getItemDescriptor().getItemDescriptorName()).append("/");
      buf.append(pItem.getRepositoryId());
    } catch (RepositoryException e) {
      throw new OutputException( e );
    }
    return( buf.toString() );
  }

  // A blank time zone id formats the date with the formatter's own default zone. Any other id goes
  // through TimeZone.getTimeZone, which falls back to GMT for an id it does not recognize.
  public static String formatStringForDate(Date pDate, String pTimeZoneId) {
    StandardDateFormatters dateFormatters = RestDateFormatters.getInstance();
    if( StringUtils.isBlank(pTimeZoneId) ) {
      return dateFormatters.getDefaultDateTimeFormatter().formatDate(pDate);
    } else {
      return dateFormatters.getDefaultDateTimeFormatter().formatDate(pDate, null, TimeZone.getTimeZone(pTimeZoneId));
    }
  }


  /**
   * Follows a list of recursive properties references to obtain a value on the target object.  If any
   * element in the chain of property names is null, the method returns a null value.
   * If property names list is length one, the method returns the name of the property and it's value.
   * If property list is length > 1, the property name returned is the final name down the chain of names.
   *
   * @param pPropertyNames an array of property names to chain through
   * @param pTargetObject an object with a property matching propertyName
   * @return a name value pair object containing the propertyName and value object
   * @throws PropertyNotFoundException if the property name was not found on the target object
   */
  public static NameValuePair getPropertyNameAndValue(String [] pPropertyNames, Object pTargetObject) throws PropertyNotFoundException {
    // The walk is the one of the request-taking overload, which does not use the request. The path
    // must hold at least one name; an empty array throws ArrayIndexOutOfBoundsException. A null
    // link in the chain stops the walk early and still reports the last name with a null value, so
    // callers cannot tell a null leaf from a broken chain. Only a digit-only step on a List or array
    // selects an element; any other step goes to DynamicBeans. The returned container is the object
    // that held the final property: for the path {"a","b"} it is the value of a.
    return getPropertyNameAndValue( pPropertyNames, pTargetObject, null );
  }

  public static NameValuePair getPropertyNameAndValue(String pPropertyName, Object pTargetObject) throws PropertyNotFoundException {
    return( getPropertyNameAndValue( new String[]{pPropertyName}, pTargetObject ) );
  }


  /**
   * Follows a list of recursive properties references to obtain a value on the target object.  If any
   * element in the chain of property names is null, the method returns a null value.
   * If property names list is length one, the method returns the name of the property and it's value.
   * If property list is length > 1, the property name returned is the final name down the chain of names.
   * Numeric property names on a list or array container select an element by index.
   *
   * @param pPropertyNames an array of property names to chain through
   * @param pTargetObject an object with a property matching propertyName
   * @param pRequest   current servlet request
   * @return a name value pair object containing the propertyName and value object
   * @throws PropertyNotFoundException if the property name was not found on the target object
   */
  public static NameValuePair getPropertyNameAndValue(String [] pPropertyNames, Object pTargetObject, DynamoHttpServletRequest pRequest)
    throws PropertyNotFoundException {
    Object result = pTargetObject;
    Object container = null;
    Matcher matcher = null;
    String property = null;
    for(int i=0; i < pPropertyNames.length; i++) {
      container = result;
      property = pPropertyNames[i];
      if( container == null ) {
        // This is the case where the chain of properties terminated before
        // the property name list is exhausted.
        return NameValuePair.create( pPropertyNames[pPropertyNames.length-1], null, container );
      }
      // A path step selects an element by index only when the step is all digits and the current
      // container is a List or array. Any other step, including "size" on a list, is read as a
      // bean property.
      matcher = sNumericPattern.matcher(property);
      if( matcher.matches() && container!= null && (container instanceof List || container.getClass().isArray()) ) {
        // Container is a list or array and property is numeric
        result = getMultivaluedElement(container, property);
      } else {
        result = DynamicBeans.getPropertyValue(container, property);
      }
    }
    return NameValuePair.create( pPropertyNames[pPropertyNames.length-1], result, container );
  }

  public static NameValuePair getPropertyNameAndValue(String pPropertyName, Object pTargetObject, DynamoHttpServletRequest pRequest)
    throws PropertyNotFoundException {
    return( getPropertyNameAndValue( new String[]{pPropertyName}, pTargetObject, pRequest ) );
  }

  /**
   * Returns an element from a list or array, or if it is not a list or array, 
   * a property from the target object.
   * @param pContainer   either a List, an array or any object
   * @param pProperty    either an element number or a property name
   * @return The object value of the element.
   * @throws PropertyNotFoundException  if the container is not a list or array and the property name is not found.
   */
  protected static Object getMultivaluedElement(Object pContainer, String pProperty)
    throws PropertyNotFoundException {
    Object result = null;
    int element = -1;
    try {
      // A property name that does not parse as an int leaves element at -1 and reads the value by
      // bean property instead. For a List or array container, the index access below still runs
      // and then throws IndexOutOfBoundsException for -1.
      element = Integer.parseInt(pProperty);
    } catch (NumberFormatException e) {
      // Not an index; try to get the value by property name
      result = DynamicBeans.getPropertyValue(pContainer, pProperty);
    }

    if( pContainer instanceof List ) {
      List list = (List)pContainer;
      // An empty list yields null instead of throwing, but a non-empty list with an index past its
      // end still throws IndexOutOfBoundsException.
      if( list == null || list.isEmpty() ) {
        return null;
      }
      result = list.get(element);
    } else if( pContainer.getClass().isArray() ) {
      Class c = pContainer.getClass().getComponentType();
      // Primitive arrays cannot be cast to Object[], so each primitive component type needs its
      // own cast. The element is autoboxed, so an int[] yields an Integer.
      if( Object.class.isAssignableFrom(c) ) {
        result = ((Object[])pContainer)[element];
      } else if( int.class.isAssignableFrom(c) ) {
        result = ((int[])pContainer)[element];
      } else if( long.class.isAssignableFrom(c) ) {
        result = ((long[])pContainer)[element];
      } else if( double.class.isAssignableFrom(c) ) {
        result = ((double[])pContainer)[element];
      } else if( byte.class.isAssignableFrom(c) ) {
        result = ((byte[])pContainer)[element];
      } else if( char.class.isAssignableFrom(c) ) {
        result = ((char[])pContainer)[element];
      } else if( short.class.isAssignableFrom(c) ) {
        result = ((short[])pContainer)[element];
      } else if( float.class.isAssignableFrom(c) ) {
        result = ((float[])pContainer)[element];
      } else if( boolean.class.isAssignableFrom(c) ) {
        result = ((boolean[])pContainer)[element];
      } else {
        // This may never happen
        result = DynamicBeans.getPropertyValue(pContainer, pProperty);
      }
    }
    return( result );
  }

  // Depth limit check: any negative maximum disables the limit, and the limit is inclusive.
  // Example: with a maximum of 2, depths 0, 1 and 2 are written and depth 3 is dropped.
  protected boolean continueNesting( int pCurrentDepth, int pMaxNestingDepth ) {
    return( pMaxNestingDepth < 0 || pCurrentDepth <= pMaxNestingDepth );
  }

 /**
  *  Populates a container with the specified property and default the property.
  *  Each property value must be flattened to a string value, 
  *  and some formatting might be performed on
  *  date values.
  *  @param pPropertyName the name of the property to be added
  */
  @Override
  public abstract void addValueToOutputObject( String pPropertyName
                                             , Object pBeanValue
                                             , Object pOutputObject
                                             , int pNestingDepth
                                             , Map<OutputCustomizer.OptionKey,?> pOptions
                                             , Stack<Object> pAncestors)
    throws OutputException;

 /**
  *  Populates a container with a list property.
  *  @param pPropertyName the name of the list property
  *  @param pList the list of values for the list property
  *  @param pOutputObject the root container for the output
  */
  @Override
  public abstract void addListToOutputObject( String pPropertyName
                                            , List<?> pList
                                            , Object pOutputObject
                                            , int pNestingDepth
                                            , Map<OutputCustomizer.OptionKey,?> pOptions
                                            , Stack<Object> pAncestors) 
    throws OutputException;

 /**
  *  Populates a container with a set property.
  *  @param pPropertyName the name of the set property
  *  @param pSet the set of values for the property
  *  @param pOutputObject the root container for the output
  */
  @Override
  public abstract void addSetToOutputObject( String pPropertyName
                                           , Set<?> pSet
                                           , Object pOutputObject
                                           , int pNestingDepth
                                           , Map<OutputCustomizer.OptionKey,?> pOptions
                                           , Stack<Object> pAncestors) 
    throws OutputException;

 /**
  *  Populates a container with an array property.
  *  @param pPropertyName the name of the array property
  *  @param pArray the array of values for the property
  *  @param pOutputObject the root container for the output
  */
  @Override
  public abstract void addArrayToOutputObject( String pPropertyName
                                             , Object[] pArray
                                             , Object pOutputObject
                                             , int pNestingDepth
                                             , Map<OutputCustomizer.OptionKey,?> pOptions
                                             , Stack<Object> pAncestors) 
    throws OutputException;


  // -------------------------------------
  /**
   * Determines if a given object is a simple type that should be rendered as a simple string.
   *
   * @param pValue object to test the class type of
   * @return boolean true if simple data type
   */
  public static boolean isSimpleType(Object pValue) {

    Object value = pValue;
    // A ModelBean that only wraps a source value is judged by that source value.
    if( value instanceof ModelBean ) {
      ModelBean modelBean = (ModelBean)value;
      // If it has just the source (no registered properties), extract its Java source.
      if (modelBean.getAdditionalProperties().size() != 0 || modelBean.getSource() == null) {
        // More fields were passed in, don't convert.  
        // In addition, there's no source (null), so no conversion.
        return false;
      }
      value = modelBean.getSource();
    }

    // This test calls getClass() on the value, so a null argument throws NullPointerException. A
    // boxed value never reports a primitive class, so the last clause never adds a case beyond the
    // earlier ones.
    return(     value instanceof String
             || value instanceof Number
             || value instanceof Boolean
             || value instanceof Class
             || value instanceof Byte
             || value instanceof Character
             || value instanceof Enum
             || (value.getClass() != null && value.getClass().isPrimitive()) );
  }

  protected String outputShortId( Object pObj ) {
    StringBuilder b = new StringBuilder();
    if( pObj instanceof RepositoryItem ) {
      try {
        RepositoryItem item = (RepositoryItem)pObj;
        RepositoryItemDescriptor desc = item.getItemDescriptor();
        // Log label for a repository item in the form repositoryPath:descriptor[id]. If the
        // descriptor cannot be read, it falls back to the same class[identityHash] form used for
        // other objects.
        String repName = ((GenericService)desc.getRepository()).getAbsoluteName();
        b.append(repName).append(":").append(desc.getItemDescriptorName()).append("[").append(item.getRepositoryId()).append("]");
      } catch( RepositoryException e ) {
        // An identity hash is used so the label never calls the object's own hashCode or toString.
        int code = System.identityHashCode(pObj);
        b.append(pObj.getClass().getName()).append("[").append(code).append("]");
      }
    } else {
      int code = System.identityHashCode(pObj);
      b.append(pObj.getClass().getName()).append("[").append(code).append("]");
    }
    return( b.toString() );
  }
}
