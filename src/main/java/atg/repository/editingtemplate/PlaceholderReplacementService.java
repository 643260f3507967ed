package atg.repository.editingtemplate;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * This class is for replacing XML String part of the RepositoryItem property
 * being updated by real values.
 */
public class PlaceholderReplacementService extends GenericService
{
  // ---------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/editingtemplate/PlaceholderReplacementService.java#2 $$Change: 878943 $";

  // ---------------------------------------
  /** String to define a resource bundle for messages. */
  static final String MY_RESOURCE_NAME = "atg.repository.editingtemplate.RepositoryItemEditingTemplateResources";

  // ---------------------------------------
  /** Resource bundle for localized messages. */
  private static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  // -------------------------------------
  //
  // Properties
  //
  // -------------------------------------

  //-------------------------------------
  // property: placeholderStartIdentifier
  //-------------------------------------

  // The string in the XML for the start of a placeholder name
  private String mPlaceholderStartIdentifier;

  /**
   * This method returns the String used by the XML for the beginning part of a placeholder name.
   */
  public String getPlaceholderStartIdentifier()
  {
    // A null or empty start marker falls back to "${", and the default is stored in the field.
    if (mPlaceholderStartIdentifier == null || mPlaceholderStartIdentifier.length() == 0) {
      mPlaceholderStartIdentifier = "${";
    }
    return mPlaceholderStartIdentifier;
  }

  /**
   * This method sets the String used by the XML for the beginning part of a placeholder name.
   */
  public void setPlaceholderStartIdentifier(String pPlaceholderStartIdentifier)
  {
    mPlaceholderStartIdentifier = pPlaceholderStartIdentifier;
  }

  //-------------------------------------
  // property: placeholderEndIdentifier
  //-------------------------------------

  // The string in the XML for the end of a placeholder name
  private String mPlaceholderEndIdentifier;

  /**
   * This method returns the String used by the XML for the end part of a placeholder name.
   */
  public String getPlaceholderEndIdentifier()
  {
    // A null or empty end marker falls back to "}".
    if (mPlaceholderEndIdentifier == null || mPlaceholderEndIdentifier.length() == 0) {
      mPlaceholderEndIdentifier = "}";
    }
    return mPlaceholderEndIdentifier;
  }

  /**
   * This method sets the String used by the XML for the end part of a placeholder name.
   */
  public void setPlaceholderEndIdentifier(String pPlaceholderEndIdentifier)
  {
    mPlaceholderEndIdentifier = pPlaceholderEndIdentifier;
  }

  // -------------------------------------
  //
  // Methods
  //
  // -------------------------------------

    /**
     * This method performs the placeholder replacement within the pXMLString
     * @param pPlaceholderInfo The Map containing the names / values to replace within the pXMLString
     * @param pXMLString The String of XML, which may contain placeholders
     * @param pReplaceEmtpyPlaceholders A flag indicating that placeholders found within the XML string
     * that do not have a corresponding value in pPlaceholderInfo should be cleared with the empty string
     * @return a String containing the modified XML content
     * @throws TemplateException if the XML content is empty, the placeholder names are
     * empty, or the placeholder values are null.
     */
    public String replaceValues (Map<String, String> pPlaceholderInfo, String pXMLString, boolean pReplaceEmtpyPlaceholders)
      throws TemplateException
    {
      // Throws TemplateException for a null or empty string before any replacement happens.
      if (containsPlaceholders(pXMLString)){

        if (isLoggingDebug()){
          logDebug("replaceValues: Placeholders were detected in the string: " + pXMLString);
        }

        // Without a map, build one that clears every placeholder found in the string
        if (pPlaceholderInfo == null){

          String emptyPlaceholders = openPlaceholdersString(pXMLString);
          // The name list ends with a space. split drops the trailing empty token, so every
          // element is a real name.
          String [] msgArgs = emptyPlaceholders.split(" ");

          // With no map, the flag decides between clearing every placeholder and throwing.
          if (pReplaceEmtpyPlaceholders){

            pPlaceholderInfo = new HashMap<String, String>();
            for (int i = 0; i < msgArgs.length; i++){
              pPlaceholderInfo.put(msgArgs[i], "");
            }
          }
          else{

            // No values for the placeholders, or empty place holders is not allowed, so throw.
            String msg = ResourceUtils.getMsgResource("noPlaceholderReplacementInString",
                MY_RESOURCE_NAME, sResourceBundle, emptyPlaceholders);
            throw new TemplateException(msg);
          }
        }

        // Open the Map
        Set<Map.Entry<String, String>> entrySet = pPlaceholderInfo.entrySet();

        // Set the returned string to the initial string
        String result = pXMLString;

        // Process each map entry
        for (Map.Entry<String, String> placeholderEntry : entrySet)
        {

          if (isLoggingDebug()){
            logDebug("replaceValues: Any placeholders named " + placeholderEntry.getKey() + " will be replaced by "
                + placeholderEntry.getValue());
          }

          // Each replacement works on the result of the previous one. A value that itself contains
          // a placeholder may be replaced by a later entry.
          result = replaceValue(result, placeholderEntry.getKey(), placeholderEntry.getValue());
        }

        // Verify that all placeholders were either removed or cleared
        if (containsPlaceholders(result)){

          String emptyPlaceholders = openPlaceholdersString(result);
          // A name that contains a space is split into pieces that match nothing, so that
          // placeholder remains.
          String [] msgArgs = emptyPlaceholders.split(" ");

          if (pReplaceEmtpyPlaceholders){

            for (int i = 0; i < msgArgs.length; i++){
              result = replaceValue (result, msgArgs[i], "");
            }
          }
          else{

            // No values for the placeholders, or empty place holders is not allowed, so throw.
            String msg = ResourceUtils.getMsgResource("noPlaceholderReplacementInString",
                MY_RESOURCE_NAME, sResourceBundle, emptyPlaceholders);
            throw new TemplateException(msg);
          }
        }

        return result;

      }
      return pXMLString;
    }

  /**
   * This method tests whether the pXMLString contains any placeholders
   * @param pXMLString The string containing the XML
   * @return boolean true if the pXMLString contains at least one placeholder
   * @throws TemplateException if pXMLString is empty
   */
  public boolean containsPlaceholders(String pXMLString)
  throws TemplateException
  {
    // Get a list of the ~any~ placeholders
    List test = getPlaceholderIndexes (pXMLString, true);

    // The test mode stops at the first well-formed placeholder, so the debug listing below rescans
    // the whole string.
    if (test.size() > 0){
      if (isLoggingDebug()){
        logDebug("containsPlaceholders: placeholders detected are " + openPlaceholdersString(pXMLString));
      }
      return true;
    }

    return false;
  }

  /**
   * This method returns the list of placeholder names within the pXMLString
   * @param pXMLString The XML string containing placeholders
   * @return A List of String representing placeholder names
   * @throws TemplateException on failure to find placeholders within the pXMLString
   */
  public List<String> getPlaceholderNames(String pXMLString)
  throws TemplateException
  {
    // First, get the list of placeholders within the pXMLString
    List<String> placeholderNamesAndIdentifiers = getPlaceholders(pXMLString);

    // This method returns a list of strings - the name, without the identifiers

    // First get the placeholders
    List<String> placeholderNames = new ArrayList<String>(placeholderNamesAndIdentifiers.size());
    // Each entry still has its markers and is stripped to the bare name here.
    for (String placeholderID : placeholderNamesAndIdentifiers){
      placeholderNames.add(getPlaceholderName(placeholderID));
    }

    if (isLoggingDebug()){
      logDebug("getXMLPlaceholderNames: " + placeholderNames.size() + " placeholders detected " +
      "in the string " + pXMLString);
    }
    return placeholderNames;
  }

  /**
   * This method returns the list of placeholder names within the pXMLString
   * @param pUIDescription String of XML from the templates ui-description element
   * @return A List of String representing placeholder names within the ui-description
   * @throws TemplateException on failure to find placeholders
   */
  public List<String> getUIDescriptionPlaceholderNames(String pUIDescription)
  throws TemplateException
  {
    
    if ((pUIDescription == null) || (pUIDescription.length() == 0)) {
      String msg = ResourceUtils.getMsgResource("noTemplateUIDescription",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }
    
    // Method returns a list of strings - the name, without the identifiers
    List<String> placeholderNames = new ArrayList<String>();
    
    int current = 0;
    
    while (current < pUIDescription.length()){
      // Finds text like placeholder-name="x". The + 1 skips the opening quote and assumes it
      // directly follows the equals sign.
      int startIndex = pUIDescription.indexOf(RepositoryItemEditingTemplateConstants.UI_PLACEHOLDER, current);
      if (startIndex != -1){
        startIndex = startIndex + RepositoryItemEditingTemplateConstants.UI_PLACEHOLDER.length() + 1; // Advance past the opening quote
      }
      int endIndex = -1;
      if (startIndex != -1){
        endIndex = pUIDescription.indexOf("\"", startIndex);
      }
      if ((startIndex != -1) && (endIndex != -1)) {
        String placeholderName = pUIDescription.substring(startIndex, endIndex);
        placeholderNames.add(placeholderName);
        // The next search starts at the closing quote. The marker cannot begin there, so no match
        // is repeated.
        current = endIndex;
      } else {
        current = pUIDescription.length(); // Force the loop to exit.
      }
    }

    if (isLoggingDebug()){
      logDebug("getUIDescriptionPlaceholderNames: " + placeholderNames.size() + " placeholders detected");
    }
    return placeholderNames;
  }


  /**
   * This method determines if the pTestString is a placeholder
   * @param pTestString The candidate String from the XML to test
   * @return true if pTestString is truly a placeholder
   * @throws TemplateException if pTestString is empty
   */
  public boolean isPlaceholder (String pTestString)
    throws TemplateException
  {
    if (pTestString == null || pTestString.length() == 0){
      String msg = ResourceUtils.getMsgResource("noPlaceholderString",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }
    // Only the prefix and suffix are checked. A string that is just "${}" also qualifies.
    if (pTestString.startsWith(getPlaceholderStartIdentifier())){
      if (isLoggingDebug()){
        logDebug("isPlaceholder: The string argument starts with a placeholder identifier");
      }
      if (pTestString.endsWith(getPlaceholderEndIdentifier())){
        if (isLoggingDebug()){
          logDebug("isPlaceholder: The string argument ends with a placeholder identifier");
        }
        return true;
      }
    }
    return false;
  }

  /**
   * This method removes all the PlaceHolder preamble from the string, returning the name.
   * @param pPlaceholder The name with placeholder identifiers appended
   * @return The name of the placeholder, or the argument itself if it is not a placeholder
   * @throws TemplateException if the argument string is empty
   */
  public String getPlaceholderName (String pPlaceholder)
  throws TemplateException
  {
    if (isPlaceholder(pPlaceholder)){

      // For "${price}", substring(2, 7) yields "price".
      return pPlaceholder.substring(getPlaceholderStartIdentifier().length(),
          pPlaceholder.length() - getPlaceholderEndIdentifier().length());
    }

    if (isLoggingDebug()){
      logDebug("getPlaceholderName: The string " + pPlaceholder + " is not a placeholder, returning it");
    }
    return pPlaceholder;
  }

  protected List<String> getPlaceholders(String pXMLString)
  throws TemplateException
  {
    // Get the placeholder locations
    List<PlaceholderIndexHolder> placeholderLocations = getPlaceholderIndexes (pXMLString, false);

    List<String> placeholderNamesAndIdentifiers = new ArrayList<String>();
    // Loop through the locations, extracting the actual names from the pXMLString
    for (PlaceholderIndexHolder phLocation : placeholderLocations){
      // The indexes come from getPlaceholderIndexes and lie within the string. A failure is logged
      // and that entry is skipped.
      try {
        String placeholderName = pXMLString.substring(phLocation.getBeginIndex(), phLocation.getEndIndex());
        placeholderNamesAndIdentifiers.add(placeholderName);
      } catch (Exception e) {
        if (isLoggingError()){
          logError("An exception was caught while determining a placeholder name within the XML String " + pXMLString, e);
        }
      }
    }

    return placeholderNamesAndIdentifiers;
  }


  /**
   * This method gets the indexes to each placeholder
   * @param pXMLString The String of XML that might contain placeholders
   * @param pPlaceholderTest Indicates that the first valid placeholder should be returned, rather than all placeholders
   * @return A list of PlaceholderIndexHolder objects describing the placeholder locations (begin and end index) - could be empty
   * @throws TemplateException if pXMLString is empty
   */
  protected List<PlaceholderIndexHolder> getPlaceholderIndexes (String pXMLString, boolean pPlaceholderTest)
  throws TemplateException
  {
    if ((pXMLString == null) || (pXMLString.length() == 0)){
      String msg = ResourceUtils.getMsgResource("noXMLString",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }

    // Create the initial empty list
    List<PlaceholderIndexHolder> placeholderLocations = new ArrayList<PlaceholderIndexHolder> ();

    int count = 0;
    while (count < pXMLString.length()){

      int startID = pXMLString.indexOf(getPlaceholderStartIdentifier(), count);
      int endID = -1;
      if (startID != -1){
        // The end marker is searched from the start position. With both defaults, "${}x}" would
        // match the first "}".
        endID = pXMLString.indexOf(getPlaceholderEndIdentifier(), startID);
      } else {
        break;
      }
      // Is this a properly formed placeholder?
      // It should not be at the end end of the string
      if ((endID != -1) && ( (endID + getPlaceholderEndIdentifier().length()) <= pXMLString.length()) ){

        // Is there anything between the two tags?
        if ( (endID - (startID + getPlaceholderStartIdentifier().length()) ) > 0){
          PlaceholderIndexHolder result = new PlaceholderIndexHolder();
          result.setBeginIndex(startID);
          result.setEndIndex(endID + getPlaceholderEndIdentifier().length());
          placeholderLocations.add(result);          
          if (pPlaceholderTest){
            return placeholderLocations;
          }
        }
      } else {
        break;
      }
      // Resumes after the end marker, so placeholders never overlap. An unclosed "${" ends the
      // scan.
      count = endID + getPlaceholderEndIdentifier().length();
    }

    return placeholderLocations;
  }

  /**
   * This method replaces a single placeholder name with the pPlaceholderValue
   * @param pXMLString The original string containing placeholders
   * @param pPlaceholderName The non-null, non-empty, name of the placeholder to replace
   * @param pPlaceholderValue The String used to substitute for the placeholder in the pXMLString
   * @return The String with all occurrences of the pPlaceholderValue substituted for pPlaceholderName
   * @throws TemplateException if pXMLString is empty, pPlaceHolderName is empty, or pPlaceHolderValue is null
   */
  protected String replaceValue(String pXMLString, String pPlaceholderName, String pPlaceholderValue)
  throws TemplateException
  {

    if ((pXMLString == null) || (pXMLString.length() == 0)){
      String msg = ResourceUtils.getMsgResource("noXMLString",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }

    if ((pPlaceholderName == null) || (pPlaceholderName.length() == 0)){
      String msg = ResourceUtils.getMsgResource("noPlaceholderReplacementName",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }

    if (pPlaceholderValue == null){
      String msg = ResourceUtils.getMsgResource("noPlaceholderReplacementValue",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }

    // Builds the full token, for example "${price}", and replaces every literal occurrence of it.
    StringBuilder sb = new StringBuilder(getPlaceholderStartIdentifier());
    sb.append(pPlaceholderName);
    sb.append(getPlaceholderEndIdentifier());
    return pXMLString.replace(sb.toString(), pPlaceholderValue);
  }


  /**
   * This method retrieves all the placeholders from the XML string and makes a string out of them
   * @param pXMLString The string containing the placeholders
   * @return The string containing all the placeholders separated by a space character
   * @throws TemplateException if pXMLString is empty
   */
  private String openPlaceholdersString (String pXMLString)
  throws TemplateException
  {
    if ((pXMLString == null) || (pXMLString.length() == 0)){
      String msg = ResourceUtils.getMsgResource("noXMLString",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }

    // Names are space-separated with a trailing space. An empty result means no well-formed
    // placeholders.
    String placeholderString = "";
    List<String> names = getPlaceholderNames(pXMLString);
    if (names != null){
      for (String name : names){
        placeholderString = placeholderString + name + " ";
      }
    }
    return placeholderString;
  }

  /**
   * An inner class, not static, so each instance holds a reference to the service. Indexes are
   * half-open: begin is inclusive and end is exclusive.
   */
  class PlaceholderIndexHolder{

    private int mBeginIndex;

    public int getBeginIndex() {
      return mBeginIndex;
    }

    public void setBeginIndex(int pBeginIndex) {
      mBeginIndex = pBeginIndex;
    }

    private int mEndIndex;

    public int getEndIndex() {
      return mEndIndex;
    }

    public void setEndIndex(int pEndIndex) {
      mEndIndex = pEndIndex;
    }
  }
}
