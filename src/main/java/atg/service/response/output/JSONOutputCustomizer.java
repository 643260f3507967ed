package atg.service.response.output;

import atg.core.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import atg.service.actor.Model;
import atg.service.actor.ModelBean;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.servlet.ServletOutputStream;

/**
 * Output customizer that generates responses as {@link org.json.JSONObject} structures.
 *
 * @see org.json.JSONObject
 * @see org.json.JSONArray
 */
public class JSONOutputCustomizer extends OutputCustomizerImpl {

  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/response/output/JSONOutputCustomizer.java#2 $$Change: 878943 $";

  /** Serialization version */
  public static final long serialVersionUID = CLASS_VERSION.hashCode();

  /** Message key.  Value is {@value}. */
  public static final String ERROR_UNABLE_TO_GET_PROPERTY_VALUE = "atg.service.response.output.JSONOutputCustomizer.errorUnableToGetPropertyValue";

  /** Message key.  Value is {@value}. */
  public static final String ERROR_UNEXPECTED_OUTPUT_OBJECT_TYPE = "atg.service.response.output.JSONOutputCustomizer.errorUnexpectedOutputObjectType";

  /** Message key.  Value is {@value}. */
  public static final String ERROR_UNHANDLED_DATA_TYPE = "atg.service.response.output.JSONOutputCustomizer.errorUnhandledDataType";

  //------------------------------------------------------------------------
  // method declarations
  //------------------------------------------------------------------------

  
  //---------------------------------------------------------------------
  /**
   * Gets the format type that this customizer customizes.
   *
   * @return a String identifying the format that this customizer customizes. 
   */
  @Override
  public String getFormat() {
    // This key selects this customizer for JSON output.
    return "json";
  }

  /**
   * Creates the top-level container object for the response data.  
   * <p>
   * This method creates and returns an empty instance of org.json.JSONObject.
   * </p>
   * @param pOptions a Map of options controlling the generation of output
   * @return the top-level container object for the response data.
   */
  @Override
  public Object createOutputContainer(Map<OptionKey, ?> pOptions) throws OutputException {
    // Each call returns a fresh, empty object, so map children never share state.
    return new JSONObject();
  }

  /**
   * Generates the response markup for <code>pTargetObject</code> based on the supplied <code>pOptions</code>.
   *
   * @param pTargetObject The object for which a response is to be generated
   * @param pOptions A Map of options to use for customizing the response
   *
   * @return A String representation of the response
   *
   * @exception OutputException if an error occurs while generating the response
   */
  @Override
  public String generateResponse(Object pTargetObject, Map<OptionKey, ?> pOptions) throws OutputException {
    try {
      JSONObject jsonObj = generateResponseAsJSONObject(pTargetObject, pOptions);
      // A null result is passed through as null, not as the string "null". The indent size comes
      // from the options.
      return (jsonObj == null) ? null : jsonObj.toString(getIndentSize(pOptions));
    } catch(JSONException e) {
      throw new OutputException(e);
    }
  }

  /**
   * Generates the response object/markup for <code>pTargetObject</code> based on the supplied <code>pOptions</code>.
   *
   * @param pTargetObject The object for which a response is to be generated
   * @param pOptions A Map of options to use for customizing the response
   *
   * @return An Object representation of the response
   *
   * @exception OutputException if an error occurs while generating the response
   */
  @Override
  public Object generateResponseAsObject(Object pTargetObject, Map<OptionKey, ?> pOptions) throws OutputException {
    return generateResponseAsJSONObject(pTargetObject, pOptions);
  }

  /**
   * Generates the response object for <code>pTargetObject</code> as a {@link org.json.JSONObject}
   * 
   * @param pTargetObject The object for which a response is to be generated
   * @param pOptions A Map of options to use for customizing the response
   * 
   * @return A JSONObject representation of the response
   * 
   * @exception OutputException if an error occurs while generating the response
   */
  public JSONObject generateResponseAsJSONObject(Object pTargetObject, Map<OptionKey, ?> pOptions) throws OutputException {
    JSONObject outputObj = null;
    try {
      // The ancestors stack starts empty for each response. createBeanOutput receives it to track
      // the beans currently being expanded.
      Stack<Object> ancestors = new Stack<Object>();      
      // The top-level bean is expanded at depth 0. The cast assumes createBeanOutput returns this
      // customizer's container type.
      JSONObject output = (JSONObject)createBeanOutput(pTargetObject, 
                                                       0,
                                                       pOptions,
                                                       ancestors);
  
      String userInput = getUserInput(pOptions);
      // When user input is present, the result is wrapped in an envelope that echoes the input
      // under the input key and places the generated output under the response key.
      if(userInput != null) {      
        JSONObject envelope = new JSONObject();
        String inputKey = getUserInputKey(pOptions);
        envelope.put(inputKey, userInput);
        envelope.put(getResponseKey(pOptions), output);      
        outputObj = envelope;
      } else {      
        outputObj =  output;
      } 
    } catch(JSONException e) {
      throw new OutputException(e); 
    }

    return outputObj;
  }

  /**
   * Modifies <code>pParent</code> by adding a new property <code>pPropertyName</code>.  The 
   * value of the new property is set to <code>pValue</code>.
   * 
   * @param pPropertyName the name of the property to set
   * @param pValue the value of the property to set
   * @param pParent the parent object
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options controlling the generation of output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @exception OutputException
   */
  @Override
  public void addArrayToOutputObject(String pPropertyName, Object[] pValue, Object pParent, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException {
    try {
      addArrayToJSONObject(pPropertyName, pValue, pParent, pNestingDepth, pOptions, pAncestors);
    } catch(JSONException e) {
      throw new OutputException(e);
    }
  }
    
  /**
   * Adds an array to JSONObject <code>pJSON</code> using the name <code>pPropertyName</code>.
   * <i>pPropertyName</i> may be left blank if the output structure allows it (the JavaScript allows
   * it, for instance, but XML does not)
   *
   * @param pPropertyName the name of the property
   * @param pValue the array to add
   * @param pJSON the JSONObject to add the array to
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options controlling the generation of output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @exception OutputException
   * @exception JSONException
   */
  protected void addArrayToJSONObject(String pPropertyName, Object pValue, Object pJSON, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException, JSONException {

    int maxNestingDepth = getMaxNestingDepth(pOptions);
	  
    // Past the depth limit the array is skipped without adding any property.
    if(!continueNesting(pNestingDepth, maxNestingDepth)) {
      if(isLoggingDebug()) {
        logDebug("reached max depth " + maxNestingDepth);
      }
      return;
    }
  
    //
    // find out what kind of array this is
    //
    if(pValue.getClass().getComponentType().isPrimitive()) {
      addPrimitiveArrayToJSONObject(pPropertyName, pValue, pJSON, pNestingDepth, pOptions);
    } else {
      addObjectArrayToJSONObject(pPropertyName, (Object[])pValue, pJSON, pNestingDepth, pOptions, pAncestors);
    }
  }

  /**
   * Adds an array of Objects to JSONObject <code>pJSON</code> using the property name <code>pPropertyName</code>.
   *
   * @param pPropertyName the name of the property
   * @param pValue the array to add
   * @param pJSON the JSONObject to add the array to
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options customizing the generated output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @return the generated array
   *
   * @exception OutputException
   * @exception JSONException
   */
  protected JSONArray addObjectArrayToJSONObject(String pPropertyName, Object[] pValue, Object pJSON, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException, JSONException {
        
    JSONArray jsonArray = new JSONArray();

    if(pJSON != null) {   
      if(pJSON instanceof JSONObject) {
        // A blank name falls back to the array element string from the options, so the array is
        // never stored under an empty key.
        if(StringUtils.isBlank(pPropertyName)) {          
          ((JSONObject)pJSON).put(getArrayElementString(pOptions), jsonArray);
        } else {
          ((JSONObject)pJSON).put(pPropertyName, jsonArray);
        }
      } else if(pJSON instanceof JSONArray) {
        ((JSONArray)pJSON).put(jsonArray);
      }
    }
    
    // Elements keep the container's property name. It only matters for elements that turn out to
    // be beans, which with a JSONArray parent are appended in order.
    for(Object v : pValue) {
      addObjectToJSONObject(pPropertyName, v, jsonArray, pNestingDepth, pOptions, pAncestors);
    }
    
    return jsonArray;    
  }

  /**
   * Modifies <code>pParent</code> by adding a new property <code>pPropertyName</code>.  The 
   * value of the new property is set to <code>pValue</code>.
   *
   * @param pPropertyName the name of the property to set
   * @param pValue the value of the property to set
   * @param pParent the parent object
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options controlling the generation of output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @exception OutputException
   */
  @Override
  public void addValueToOutputObject(String pPropertyName, Object pValue, Object pParent, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException {
    //
    // Get the JSONObject that is pParent.  addValueToOutputObject gets
    // called to allow the addition of an extra child element at the
    // top of the hierarchy.  At this level, we have only a target object
    // to start with.  So, we have to make a field name for it.  The element
    // name comes from the options.
    //
    JSONObject json = null;
    // Only a JSONObject parent can receive a named value here. Any other parent type is reported
    // with its class name.
    if(pParent instanceof JSONObject) {
      json = (JSONObject)pParent;
    } else {
      String msg = Messages.getString(ERROR_UNEXPECTED_OUTPUT_OBJECT_TYPE, new Object[] {pParent.getClass().getName()});
      throw new OutputException(msg);
    }
    
    String propertyName = pPropertyName;
    // Blank or null names are replaced by the collection element string from the options.
    if(isValidObjectName(propertyName) == false) {
      propertyName = getCollectionElementString(pOptions);
    }
    
    try {
      // This branch is reached only when the collection element string is itself null. The root
      // element string is then used as the key.
      if(pValue == null && propertyName == null) {
		json.put(getRootElementString(pOptions), JSONObject.NULL);
      } else if(pValue == null && propertyName != null) {
        json.put(propertyName, JSONObject.NULL);
      } else if(isSimpleType(pValue)) {
        addObjectToJSONObject(propertyName, pValue, json, pNestingDepth, pOptions, pAncestors);
      } else if(pValue.getClass().isArray()) {
        addArrayToJSONObject(propertyName, pValue, json, pNestingDepth, pOptions, pAncestors);
      } else if(pValue instanceof List<?>) {
        addListToJSONObject(propertyName, (List<?>)pValue, json, pNestingDepth, pOptions, pAncestors);
      } else if(pValue instanceof Map<?, ?>) {
        addMapToJSONObject(propertyName, (Map<String, ?>)pValue, json, pNestingDepth, pOptions, pAncestors);
      } else if(pValue instanceof Set<?>) {
        addSetToJSONObject(propertyName, (Set<?>)pValue, json, pNestingDepth, pOptions, pAncestors);
      } else if(pValue instanceof Object) {
        addObjectToJSONObject(propertyName, pValue, json, pNestingDepth, pOptions, pAncestors);
      } else {
        String msg = Messages.getString(ERROR_UNHANDLED_DATA_TYPE, new Object[] {pParent.getClass().getName()});
        throw new OutputException(msg);
      }
    } catch(JSONException e) {
      // Any JSON failure is reported together with the property name that was being written.
      String msg = Messages.getString(ERROR_UNABLE_TO_GET_PROPERTY_VALUE, new Object[] { propertyName });
      throw new OutputException(msg, e);
    }
  }

  /**
   * Modifies <code>pParent</code> by adding a new property <code>pPropertyName</code>.  The 
   * value of the new property is set to <code>pValue</code>, as an array of values.
   * 
   * @param pPropertyName the name of the property to set
   * @param pValue the value of the property to set
   * @param pParent the parent object
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options controlling the generation of output
   * @param pAncestors a Stack of references to ancestor objects
   * 
   * @exception OutputException
   */
  @Override
  public void addListToOutputObject(String pPropertyName, List<?> pValue, Object pParent, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException {
    try {
      addListToJSONObject(pPropertyName, pValue, pParent, pNestingDepth, pOptions, pAncestors);
    } catch(JSONException e) {
      throw new OutputException(e);
    }
  }
  

  /**
   * Modifies <code>pJSON</code> by adding a new property <code>pPropertyName</code>.  The 
   * value of the new property is set to <code>pValue</code>, as an array of values.
   *
   * @param pPropertyName the name of the property to set
   * @param pValue the value of the property to set
   * @param pJSON the parent object
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options controlling the generation of output
   * @param pAncestors a Stack of references to ancestor objects
   * 
   * @return the generated list
   *
   * @exception OutputException
   * @exception JSONException
   */
  protected JSONArray addListToJSONObject(String pPropertyName, List<?> pValue, Object pJSON, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException, JSONException {
    int maxNestingDepth = getMaxNestingDepth(pOptions);
	  
    if(!continueNesting(pNestingDepth, maxNestingDepth)) {
      if(isLoggingDebug()) {
        logDebug("reached max depth " + maxNestingDepth);
      }
  
      // Past the depth limit this returns null and the parent gets no property for the list.
      return null;
    }
      
    JSONArray jsonArray = new JSONArray();

    if(pJSON != null) {   
      if(pJSON instanceof JSONObject) {
        if(StringUtils.isBlank(pPropertyName)) {          
          ((JSONObject)pJSON).put(getArrayElementString(pOptions), jsonArray);
        } else {
          ((JSONObject)pJSON).put(pPropertyName, jsonArray);
        }
      } else if(pJSON instanceof JSONArray) {
        ((JSONArray)pJSON).put(jsonArray);
      }
    }
    
    for(Object value : pValue) {
      addObjectToJSONObject(pPropertyName, value, jsonArray, pNestingDepth, pOptions, pAncestors);
    }
    
    return jsonArray;    
  }

  /**
   * Modifies <code>pParent</code> by adding a new property <code>pPropertyName</code>.  The 
   * value of the new property is set to <code>pValue</code>, as an array of values.
   *
   * @param pPropertyName the name of the property to set
   * @param pValue the value of the property to set
   * @param pParent the parent object
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options controlling the generation of output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @exception OutputException
   */
  @Override
  public void addSetToOutputObject(String pPropertyName, Set<?> pValue, Object pParent, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException {
    try {
      addSetToJSONObject(pPropertyName, pValue, pParent, pNestingDepth, pOptions, pAncestors);
    } catch(JSONException e) {
      throw new OutputException(e);
    }
  }

  /**
   * Modifies <code>pJSON</code> by adding a new property <code>pPropertyName</code>.  The 
   * value of the new property is set to <code>pValue</code>, as an array of values.
   *
   * @param pPropertyName the name of the property to set
   * @param pValue the value of the property to set
   * @param pJSON the parent object
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options controlling the generation of output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @return the generated list
   *
   * @exception OutputException
   * @exception JSONException
   */
  protected JSONArray addSetToJSONObject(String pPropertyName, Set<?> pValue, Object pJSON, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException, JSONException {
    int maxNestingDepth = getMaxNestingDepth(pOptions);
	  
    if(!continueNesting(pNestingDepth, maxNestingDepth)) {
      if(isLoggingDebug()) {
        logDebug("reached max depth " + maxNestingDepth);
      }
  
      // Past the depth limit this returns null and the parent gets no property for the set.
      return null;
    }

    JSONArray jsonArray = new JSONArray();

    if(pJSON != null) {   
      if(pJSON instanceof JSONObject) {
        if(StringUtils.isBlank(pPropertyName)) {          
          ((JSONObject)pJSON).put(getArrayElementString(pOptions), jsonArray);
        } else {
          ((JSONObject)pJSON).put(pPropertyName, jsonArray);
        }
      } else if(pJSON instanceof JSONArray) {
        ((JSONArray)pJSON).put(jsonArray);
      }
    }
    
    for(Object value : pValue) {
      addObjectToJSONObject(pPropertyName, value, jsonArray, pNestingDepth, pOptions, pAncestors);
    }

    return jsonArray;
  }

  /**
   * Adds a map to <code>pParent</code> using the name <code>pPropertyName</code>.
   * <i>pPropertyName</i> may be left blank if the output structure allows it (the JavaScript allows
   * it, for instance, but XML does not)
   *
   * @param pPropertyName the name of the property
   * @param pValue the map to add
   * @param pParent the parent object to which the child object will be added
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options customizing the generated output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @exception OutputException
   */
  @Override
  public void addMapToOutputObject(String pPropertyName, Map<String, ?> pValue, Object pParent, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException {
    try {
      addMapToJSONObject(pPropertyName, pValue, pParent, pNestingDepth, pOptions, pAncestors);
    } catch(JSONException e) {
      throw new OutputException(e);
    }
  }

  /**
   * Adds a map to <code>pJSON</code> using the name <code>pPropertyName</code>.
   * <i>pPropertyName</i> may be left blank if the output structure allows it (the JavaScript allows
   * it, for instance, but XML does not)
   *
   * @param pPropertyName the name of the property
   * @param pValue the map to add
   * @param pJSON the JSONObject or JSONArray to which the child object will be added
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options customizing the generated output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @return the JSONObject child that was created for the map
   *
   * @exception OutputException
   * @exception JSONException
   */
  protected JSONObject addMapToJSONObject(String pPropertyName, Map<String, ?> pValue, Object pJSON, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException, JSONException {
    int maxNestingDepth = getMaxNestingDepth(pOptions);
	  
    if(!continueNesting(pNestingDepth, maxNestingDepth)) {
      if(isLoggingDebug()) {
        logDebug("reached max depth " + maxNestingDepth);
      }
  
      // Past the depth limit this returns null and adds nothing to the parent, so a caller must be
      // prepared for a null result.
      return null;
    }

    // Create a new JSONObject
    JSONObject child = (JSONObject) createOutputContainer(pOptions);
    
    Set entrySet = pValue.entrySet();
    
    for(Object entryObj : entrySet) {
      Map.Entry<String, ?> entry = (Map.Entry<String, ?>)entryObj;
      // Entry keys are used directly as JSON property names, so the map must have String keys. The
      // cast is unchecked.
      addObjectToJSONObject(entry.getKey(), entry.getValue(), child, pNestingDepth, pOptions, pAncestors);
    }
    
    if(pJSON != null) {   
      if(pJSON instanceof JSONObject) {
        if(StringUtils.isBlank(pPropertyName)) {          
          ((JSONObject)pJSON).put(getMapElementString(pOptions), child);
        } else {
          ((JSONObject)pJSON).put(pPropertyName, child);
        }
      } else if(pJSON instanceof JSONArray) {
        ((JSONArray)pJSON).put(child);
      }
    }
    
    return child;
  }

  /**
   * Adds a primitive array to <code>pParent</code> using the name <code>pPropertyName</code>.
   * <i>pPropertyName</i> may be left blank if the output structure allows it (the JavaScript allows
   * it, for instance, but XML does not)
   *
   * @param pPropertyName the name of the property
   * @param pValue the array to add
   * @param pParent the parent object to add the array to
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options customizing the generated output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @exception OutputException
   */
  @Override
  public void addPrimitiveArrayToOutputObject(String pPropertyName, Object pValue, Object pParent, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException {
    try {
      addPrimitiveArrayToJSONObject(pPropertyName, pValue, pParent, pNestingDepth, pOptions);
    } catch(JSONException e) {
      throw new OutputException(e);
    }
  }
  
  /**
   * Adds a primitive array to JSONObject <code>pJSON</code> using the name <code>pPropertyName</code>.
   * <i>pPropertyName</i> may be left blank if the output structure allows it (JSON does)
   *
   * @param pPropertyName the name of the property
   * @param pValue the array to add
   * @param pJSON the JSONObject to add the array to
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options customizing the generated output
   *
   * @exception OutputException
   * @exception JSONException
   */
  protected void addPrimitiveArrayToJSONObject(String pPropertyName, Object pValue, Object pJSON, int pNestingDepth, Map<OptionKey, ?> pOptions) throws OutputException, JSONException {
    
    //
    // because JavaScript character arrays are typically treated more like Strings, treat them that way
    //
    if(pValue instanceof char[]) {
      char[] array = (char[]) pValue;
      String str = new String(array);
      if(pJSON != null) {   
        if(pJSON instanceof JSONObject) {
          if(StringUtils.isBlank(pPropertyName)) {          
            ((JSONObject)pJSON).put(getArrayElementString(pOptions), str);
          } else {
            ((JSONObject)pJSON).put(pPropertyName, str);
          }
        } else if(pJSON instanceof JSONArray) {
          ((JSONArray)pJSON).put(str);
        }
      }
      
      return;
    }

    // Primitive component types not listed below leave the array empty, but it is still attached
    // to the parent.
    JSONArray jsonArray = new JSONArray();
      
    // box each element of the primitive array into the JSON array
    if(pValue instanceof byte[]) {
      byte[] array = (byte[]) pValue;
      for(byte v : array) {
        jsonArray.put(new Byte(v));
      }
    } else if(pValue instanceof int[]) {
      int[] array = (int[]) pValue;
      for(int v : array) {
        jsonArray.put(new Integer(v));
      }
    } else if(pValue instanceof long[]) {
      long[] array = (long[]) pValue;
      for(long v : array) {
        jsonArray.put(new Long(v));
      } 
    } else if(pValue instanceof short[]) {
      short[] array = (short[]) pValue;
      for(short v : array) {
        jsonArray.put(new Short(v));
      } 
    } else if(pValue instanceof double[]) {
      double[] array = (double[]) pValue;
      for(double v : array) {
        jsonArray.put(new Double(v));
      } 
    } else if(pValue instanceof float[]) {
      float[] array = (float[]) pValue;
      for(float v : array) {
        jsonArray.put(new Float(v));
      } 
    } else if(pValue instanceof boolean[]) {
      boolean[] array = (boolean[]) pValue;
      for(boolean v : array) {
        jsonArray.put(new Boolean(v));
      }
    }
    
    if(pJSON != null) {   
      if(pJSON instanceof JSONObject) {
        // With a blank name a primitive array is keyed by the map element string. The char[] path
        // and the object-array path above use the array element string instead.
        if(StringUtils.isBlank(pPropertyName)) {          
          ((JSONObject)pJSON).put(getMapElementString(pOptions), jsonArray);
        } else {
          ((JSONObject)pJSON).put(pPropertyName, jsonArray);
        }
      } else if(pJSON instanceof JSONArray) {
        ((JSONArray)pJSON).put(jsonArray);
      }
    }
  }

  /**
   * Adds <code>pValue</code> to <code>pJSON</code> of the JSON object as <code>pPropertyName</code>.
   * <i>pPropertyName</i> is not required if the container is an (Java)Array, otherwise it provides the key.
   *
   * @param pPropertyName the name of the property that represents the value
   * @param pValue the value
   * @param pJSON the JSONObject representation of containing <code>pValue</code>
   * @param pNestingDepth the level of nesting
   * @param pOptions a Map of options customizing the generated output
   * @param pAncestors a Stack of references to ancestor objects
   *
   * @exception OutputException
   */
  protected void addObjectToJSONObject(String pPropertyName, Object pValue, Object pJSON, int pNestingDepth, Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException {
    try {
      int maxNestingDepth = getMaxNestingDepth(pOptions);
      // This depth test runs before the null, Throwable and simple-type branches. Past the limit,
      // even a null or a plain value is dropped silently rather than written.
      if(!continueNesting(pNestingDepth, maxNestingDepth)) {
        if(isLoggingDebug()) {
          logDebug("reached max depth " + maxNestingDepth);
        }
  
        return;
      }

      if(pValue == null) {
        if(pJSON instanceof JSONObject) {
          ((JSONObject)pJSON).put(pPropertyName, JSONObject.NULL);
        } else if(pJSON instanceof JSONArray) {
          ((JSONArray)pJSON).put(JSONObject.NULL);
        }
      }
      //
      // Throwables are output as their message only
      //
      else if(pValue instanceof Throwable) {
        if(pJSON instanceof JSONObject) {
          ((JSONObject)pJSON).put(pPropertyName, ((Throwable)pValue).getMessage());
        } else if(pJSON instanceof JSONArray) {
          ((JSONArray)pJSON).put(((Throwable)pValue).getMessage());
        }
      } else if(isSimpleType(pValue)) {
        Object value = pValue;
        // Check if value is a ModelBean.  If so, pull the source value from it
        if(pValue instanceof ModelBean) {
          ModelBean modelBean = (ModelBean)pValue;
          // Get the underlying bean from the model bean so its properties can be employed
          value = modelBean.getSource();
          // Get the embedded MimeType from the model bean's attribute map
          String embeddedMimeType = (String)modelBean.getAttribute(Model.StandardAttributeKey.EmbeddedMimeType);
          // If the embedded MimeType is set and the value is a String, parse it as JSON when the MimeType is one of those supported
          if(embeddedMimeType != null && value instanceof String) {
            // A String source is parsed into a JSONObject only when the embedded MIME type exactly
            // matches one of getMimeTypes(). Otherwise it stays a plain string. A parse failure
            // surfaces as an OutputException through the outer catch.
            for(String mimeType : getMimeTypes()) {
              if(mimeType.equals(embeddedMimeType)) {
                value = new JSONObject((String)value);   
                break;
              }
            }
          }
        }
        // Dates are turned into strings in the requested time zone only when formatting is
        // enabled. Otherwise the Date object itself is handed to the JSON library.
        if(value instanceof Date && isEnableFormatDateOutput(pOptions)) {
          value = formatStringForDate((Date)value, getTimeZoneId(pOptions));
        } else if(value instanceof Class) {
          // A Class is written as its fully qualified name, for example "java.lang.String".
          value = ((Class)value).getName();
        }
        if(pJSON instanceof JSONObject) {
          if(StringUtils.isBlank(pPropertyName)) {                      
            ((JSONObject)pJSON).put(getRootElementString(pOptions), value);
          } else {
            ((JSONObject)pJSON).put(pPropertyName, value);
          }
        } else if(pJSON instanceof JSONArray) {
          ((JSONArray)pJSON).put(value);          
        }
      } else if(pValue.getClass().isArray()) {
        // Depth grows by one only here and when a bean is expanded below. The container methods
        // pass the depth they receive on to each element unchanged, so a list and its elements
        // count as one level.
        addArrayToJSONObject(pPropertyName, pValue, pJSON, pNestingDepth+1, pOptions, pAncestors);
      } else if(pValue instanceof List<?>) {
        addListToJSONObject(pPropertyName, (List<?>)pValue, pJSON, pNestingDepth+1, pOptions, pAncestors);
      } else if(pValue instanceof Map<?, ?>) {
        addMapToJSONObject(pPropertyName, (Map<String, ?>)pValue, pJSON, pNestingDepth+1, pOptions, pAncestors);
      } else if(pValue instanceof Set<?>) {
        addSetToJSONObject(pPropertyName, (Set<?>)pValue, pJSON, pNestingDepth+1, pOptions, pAncestors);
      } else {              
        JSONObject child = (JSONObject)createBeanOutput(pValue, 
                                                        pNestingDepth+1, 
                                                        pOptions,
                                                        pAncestors);
        // A bean that produced no properties is left out entirely rather than written as an empty
        // object or as null. Its property name therefore does not appear in the parent at all.
        if(child.length() > 0) { 
          if(pJSON instanceof JSONObject) {                      
            //
            // the only case where we simply add the child properties to the parent directly is if the propertyName is blank
            // otherwise, we have to create a new property from the pPropertyName and assign the child as the value
            //
            if(StringUtils.isBlank(pPropertyName)) {                      
              if(isLoggingDebug()) {
                logDebug("property name is blank.  Adding properties to parent rather than as value for property");
              }
              for(Iterator<?> iter = child.keys(); iter.hasNext();) {
                String key = (String)iter.next();
                ((JSONObject)pJSON).put(key, child.get(key));
              }
            } else {
              ((JSONObject)pJSON).put(pPropertyName, child);
            }
          } else if(pJSON instanceof JSONArray) {
            ((JSONArray)pJSON).put(child);
          }
        }
      }
    } catch (JSONException e) {
      throw new OutputException(e);
    }
  }
    
  /**
   * Returns true if the given object is a valid name for an object in a generated
   * data structure.
   *
   * @param pString the string to validate
   *
   * @return true if the given object is a valid name
   */
  @Override
  public boolean isValidObjectName(String pString) {
    // Only non-blank names are valid. Blank or null names take the option-supplied fallback keys.
    return StringUtils.isBlank(pString) == false;
  }

  /**
   * Outputs the data structure in JavaScript Object Notation format, consisting of the 
   * nested javascript objects, to either pResponse or pWriter (they're not both null).
   *
   * @param pData the data structure to be output, as a javascript object
   * @param pResponse the dynamo http servlet response into which to write the resulting javascript representation, or null
   * @param pWriter the writer to use to write the resulting javascript representation, or null
   * @param pOptions a Map of options customizing the generated output
   */
  @Override
  public void writeResponseFromObject(Object pData, DynamoHttpServletResponse pResponse, Writer pWriter, Map<OptionKey, ?> pOptions) throws OutputException, IOException {
    writeResponseFromJSONObject((JSONObject)pData, pResponse, pWriter, pOptions);
  }
    
  /**
   * Outputs the data structure in JavaScript Object Notation format, consisting of the 
   * nested javascript objects, to either pResponse or pWriter (they're not both null).
   *
   * @param pData the data structure to be output, as a javascript object
   * @param pResponse the dynamo http servlet response into which to write the 
   * resulting javascript representation, or null
   * @param pWriter the writer to use to write the resulting javascript representation, or null
   * @param pOptions a Map of options customizing the generated output
   * @exception OutputException
   * @exception IOException
   */
  public void writeResponseFromJSONObject(JSONObject pData, DynamoHttpServletResponse pResponse, Writer pWriter, Map<OptionKey, ?> pOptions) throws OutputException, IOException {
    // There is nothing to write for a null object, so no content type is set either.
    if(pData == null) {
      return;
    }

    // At least one destination is required. When both are given, the writer is used and the
    // response only receives its headers.
    if(pWriter == null && pResponse == null) {
      throw new IllegalArgumentException("(pResponse == null) && (pWriter == null)");
    }

    String contentType = getContentType(pOptions);

    if(pResponse != null) {
      // The content type and character encoding are set before getWriter is called. The servlet
      // container ignores an encoding set after the writer has been obtained.
      pResponse.setContentType(contentType);
      pResponse.setCharacterEncoding(getDefaultEncoding());
    }

    try {
      if(pWriter != null) {
        pData.write(pWriter);
        // Flushing pushes the output through without closing the writer, which stays open for the
        // caller.
        pWriter.flush();
      } else {
        pData.write(pResponse.getWriter());
        pResponse.getWriter().flush();
      }
    } catch(JSONException e) {
      throw new OutputException(e);
    } catch(IllegalStateException e) {
      // the response's output stream is already in use, so write the bytes to it directly
      ServletOutputStream outputStream = pResponse.getOutputStream();
      String jsonString = pData.toString();
      outputStream.write(jsonString.getBytes(getDefaultEncoding()));
      outputStream.flush();
    }
  }
}
