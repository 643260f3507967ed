package atg.xml.tools.marshal;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;
import atg.eai.framework.EAIException;
import atg.eai.framework.EAIMap;
import atg.eai.framework.EAIParameter;
import atg.eai.framework.EAIParameters;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * This class is for parsing a bean (everything must be in JavaBean format) 
 * and firing SAX parsing events for a BeanHandler. Should NOT be used 
 * more than once in a service. Put it into the component
 * @beaninfo 
 *   description: a bean to XML to bean component - should only be used once per service
 *   displayname: BeanParser
 */
public class BeanParser 
  extends GenericService
  implements MarshallerProcessor, EAIMap, EAIParameters
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/BeanParser.java#2 $$Change: 878943 $";

  /**
   * map() accepts any object; returned by declareInputType().
   */
  public static final Class[] INPUT_TYPES = { Object.class };

  static final String RESOURCE_NAME =
    "atg.xml.tools.marshal.MarshalResources";

  /**
   * Loaded once when the class is initialised, in the licensed default locale; a missing bundle
   * fails class loading.
   */
  protected static ResourceBundle sDefaultResources = 
  ResourceBundle.getBundle(RESOURCE_NAME, LangLicense.getLicensedDefault());

  
  /**
   * The bean handler to fire calls to
   * @beaninfo
   *   description: the underlying implementation of the BeanHandler to fire calls to.
   * @return The handler to fire to
   */
  BeanHandler mBeanHandler;
  public BeanHandler getBeanHandler() { return mBeanHandler; }
  public void setBeanHandler(BeanHandler pBeanHandler) { 
    mBeanHandler = pBeanHandler;
  }

  
  /**
   * The name to use when the array represents an array 
   * @beaninfo
   *   description: the name to use when the array represents an array
   * @return The array element name
   */
  String mArrayElementName = "arrayElement";
  public String getArrayElementName() { return mArrayElementName; }
  public void setArrayElementName(String pArrayElementName) { 
    mArrayElementName = pArrayElementName;  
  }


  /**
   * The name to use when the array represents a map 
   * @beaninfo
   *   description: the name to use when the array represents a map
   * @return The Map element name
   */
  String mMapElementName = "mapElement";
  public String getMapElementName() { return mMapElementName; }
  public void setMapElementName(String pMapElementName) { 
    mMapElementName = pMapElementName;
  }


  /**
   * The name to use for the key of a map 
   * @beaninfo
   *   description: the name to use for the key of a map
   * @return The Map key element name
   */
  String mKeyEntryName = "keyEntry";
  public String getKeyEntryName() { return mKeyEntryName; }
  public void setKeyEntryName(String pKeyEntryName) { 
    mKeyEntryName = pKeyEntryName;
  }
  

  /**
   * The name to use for the value of a map 
   * @beaninfo
   *   description: the name to use for the Value of a map
   * @return The Map Value element name
   */
  String mValueEntryName = "valueEntry";
  public String getValueEntryName() { return mValueEntryName; }
  public void setValueEntryName(String pValueEntryName) { 
    mValueEntryName = pValueEntryName;
  }
  

  /**
   * The name to use for an entry in a collection 
   * @beaninfo
   *   description: the name to use for an entry in a collection
   * @return The Collection Entry element name
   */
  String mCollectionEntryName = "collectionEntry";
  public String getCollectionEntryName() { return mCollectionEntryName; }
  public void setCollectionEntryName(String pCollectionEntryName) { 
    mCollectionEntryName = pCollectionEntryName;
  }
  

  /**
   * List of properties to ignore, indicated by property name or by
   * dot separated path relative from the main object 
   * @beaninfo
   *   description: The list of properties to ignore, indicated by property name or by
   *                dot separated path relative from the main object
   * @return A String array of properties to ignore 
   */
  String[] mIgnorableProperties = new String[0];
  public String[] getIgnorableProperties() { return mIgnorableProperties; }
  public void setIgnorableProperties(String[] pIgnorableProperties) { 
    mIgnorableProperties = pIgnorableProperties;
  }



  /**
   * The attribute name used to indicate that an XML element is cyclic 
   * @beaninfo
   *   description: The attribute name used to indicate that an XML element is cyclic
   * @return The reference attribute name
   */
  String mReferenceAttributeName = "references";
  public String getReferenceAttributeName() {
    return mReferenceAttributeName;
  }
  public void setReferenceAttributeName(String pReferenceAttributeName) { 
    mReferenceAttributeName = pReferenceAttributeName;
  }


  
  /**
   * The attribute name used to indicate the id of the object 
   * @beaninfo
   *   description: The attribute name used to indicate the id of the object
   * @return The object id attribute
   */
  String mObjectIdAttributeName = "objectId";
  public String getObjectIdAttributeName() {
    return mObjectIdAttributeName;
  }
  public void setObjectIdAttributeName(String pObjectIdAttributeName) { 
    mObjectIdAttributeName = pObjectIdAttributeName;
  }


  /**
   * The attribute name used to indicate the class of the object 
   * @beaninfo
   *   description: The attribute name used to indicate the class of the object
   * @return The class attribute
   */
  String mClassAttributeName = "class";
  public String getClassAttributeName() {
    return mClassAttributeName;
  }
  public void setClassAttributeName(String pClassAttributeName) { 
    mClassAttributeName = pClassAttributeName;
  }


  /**
   * List of fully classified class names of properties to ignore 
   * @beaninfo
   *   description: List of fully classified class names of properties to ignore
   * @return The list of class names to ignore
   */
  String[] mIgnorableClassTypes = new String[] {
    "java.lang.Class"
  };
  public String[] getIgnorableClassTypes() { return mIgnorableClassTypes; }
  public void setIgnorableClassTypes(String[] pIgnorableClassTypes) { 
    mIgnorableClassTypes = pIgnorableClassTypes;
  }


  /**
   * List of classes that should be treated as Atomic types and set as 
   * element text rather than create more XML elements
   * @beaninfo
   *   description: List of classes that should be treated as Atomic types and set as 
   *   element text rather than create more XML elements
   * @return The list of classes
   */
  Class[] mAtomicClassTypes = new Class[] {
    String.class,
    Integer.class,
    Long.class,
    Short.class,
    Boolean.class,
    Byte.class,
    Character.class,
    Double.class,
    Float.class,
    StringBuffer.class,
    Date.class,
    java.sql.Date.class,
    Time.class,
    Timestamp.class
  };
  public Class[] getAtomicClassTypes() { return mAtomicClassTypes; }
  public void setAtomicClassTypes(Class[] pAtomicClassTypes) { 
    mAtomicClassTypes = pAtomicClassTypes;
  }


  /**
   * Indicates whether or not to generate the class attribute
   * @beaninfo
   *   description: Indicates whether or not to generate the class attribute
   * @return Whether or not the class attribute is generated
   */
  boolean mGenerateClassAttribute;
  public boolean isGenerateClassAttribute() { 
    return mGenerateClassAttribute;
  }
  public void setGenerateClassAttribute(boolean pGenerateClassAttribute) { 
    mGenerateClassAttribute = pGenerateClassAttribute;
  }


  /**
   * Indicates whether or not to generate an object id attribute
   * @beaninfo
   *   description: Indicates whether or not to generate an object id attribute
   * @return Whether or not the object id attribute is generated
   */
  boolean mGenerateObjectIdAttribute;
  public boolean isGenerateObjectIdAttribute() { 
    return mGenerateObjectIdAttribute;
  }
  public void setGenerateObjectIdAttribute(boolean pGenerateObjectIdAttribute) { 
    mGenerateObjectIdAttribute = pGenerateObjectIdAttribute;
  }


  /**
   * Utility method to get the root element name
   * based on the xmlArgs (which may be null)
   * and the java object.
   *
   * Currently this method just checks to see
   * if the xml args are not null and then
   * checks to see if the root element name
   * is not null, if so it uses that. Otherwise
   * it uses the class name.
   */
  protected String getRootElementName (BeanToXMLArgs pArgs,
                                       Object pObject)
  {
    if (pArgs != null) {
      // A root element name set in the args takes precedence; otherwise the fully qualified class
      // name is used, for example "java.util.ArrayList".
      if (pArgs.getRootElementName () != null) {
        return pArgs.getRootElementName ();
      }
    }

    // Throws NullPointerException when both the args name and the object are null.
    return pObject.getClass ().getName ();
  }

  /**
   * Marshal an object to an xml document
   * 
   * @param pSourceObject		The object to marshal
   * @param pContext		The routing context errors are reported to
   * @returns a Document representing the marshalled object
   **/
  public Object map(Object pSourceObject, EAIRoutingContext pContext)
    throws EAIException
  {
    // The root element name comes from the "rootElement" process parameter when one is set;
    // otherwise the class name of the source object is used.
    Object rootElement = pContext.getProcessParameters().get("rootElement");
    BeanToXMLArgs args = new BeanToXMLArgs();
    if (rootElement != null)
      args.setRootElementName(rootElement.toString());
    MarshalResult mresult = null;
    try
    {
      mresult = marshal(pSourceObject, args);

      // handle the errors (if any) returned from the marshal.
      Object[] errors = mresult.getErrors();
      // Each marshal error is reported separately to the routing context, and the document result
      // is still returned afterwards.
      if (errors != null)
      {
        for (int i = 0; i < errors.length; i++)
        {
          pContext.reportError(errors[i], this);
        }
      }

      // Throws NullPointerException, reported through the catch below, if marshal returned null
      // after an introspection or missing-property failure.
      return mresult.getDocumentResult();
    }
    catch (Exception exc)
    {
      pContext.reportError(exc, this);
      // Any exception, including a failed cast of the arguments, is reported to the context and
      // yields null instead of propagating.
      return null;
    }
  }

  
  /**
   * Declare that map takes its inputs as Objects.
   **/
  public Class[] declareInputType()
  {
    return INPUT_TYPES;
  }

  
  
  /**
   * Implementation of EAIParameters to return the parameters for the
   * constructor method.
   **/
  public List declareParameters()
  {
    // The single optional String parameter "rootElement".
    EAIParameter param = new EAIParameter(
                                          "rootElement",
                                          String.class,
                                          false,
                                          "The root element name the generated XML document.");
    List list = new Vector();
    list.add(param);
    return list;
  }

  /**
   * This will take the bean and fire all parsing calls
   * to the bean handler, and return the MarshalResult
   *
   * @param pSourceObject The object to parse
   * @param pArgs The marshalling arguments, expected to be a BeanToXMLArgs
   * @return The result of the marshalling
   * @throws any exceptions that occur
   */
  public MarshalResult marshal (Object pSourceObject,
			        Object pArgs)
    throws java.lang.Exception
  {
    //create the result and context
    MarshalResult result = getBeanHandler().getMarshalResultObject();
    // Both the result and the context are created before the try, so a failure in either
    // propagates unlogged.
    BaseHandlerContext context = getBeanHandler().getBeanHandlerContext();
    
    //initialize a map for the visited objects
    HashMap visitedObjectMap = new HashMap(131);

    // A fresh visited map per call keeps circular-reference detection scoped to one object graph;
    // 131 is only the initial capacity.
    try
    {
      //the arguments must be a BeanToXMLArgs
      BeanToXMLArgs args = (BeanToXMLArgs)pArgs;

      //start creating our document result
      String rootElementName = getRootElementName(args, pSourceObject);
      
      // The original pArgs, not the cast value, is passed on to every handler call.
      getBeanHandler ().startBeanParsing (pArgs,
				          result,
				          context);

      // The value is discarded; the call only throws NullPointerException for a null source before
      // any property events fire.
      pSourceObject.getClass ().getName ();

      // The path buffer starts as the root element name, so nested paths look like
      // "root.address.city".
      generateXMLForObject (pArgs, result, context, pSourceObject, visitedObjectMap,
		            new StringBuffer(rootElementName), rootElementName);

      getBeanHandler ().endBeanParsing (pArgs,
			                result,
			                context);

    } catch (IntrospectionException ie) {
      // Introspection and missing-property failures are logged and return null, and endBeanParsing
      // is then never called.
      if (isLoggingError()) {
	logError (ie);
      }
      return null;
    } catch (PropertyNotFoundException pnfe) {
      if (isLoggingError()) {
	logError (pnfe);
      }
      return null;
    } catch (ClassCastException cce) {
      if (isLoggingError()) {
        // The message names the expected args class and the actual one; the exception is rethrown
        // after logging.
        String className = pArgs.getClass().getName();
        Object[] args = new Object[] {"atg.xml.tools.marshal.BeanToXMLArgs", className};
        String msg = 
          ResourceUtils.getMsgResource("illegalClass", 
                                       RESOURCE_NAME,
                                       sDefaultResources,
                                       args);
                                       
        logError(msg);
      }
      throw cce;
    }
		      

    // Reached only after endBeanParsing has run successfully.
    return result;
  }


  /**
   * This is the main worker method for generating the XML. This method
   * handles the object according to its type (in order, null, atomic, and otherwise).
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The object in question
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   * @throws PropertyNotFoundException, IntrospectionException
   */
  protected void generateXMLForObject (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
				       Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath, String pPropertyName) throws PropertyNotFoundException, IntrospectionException {

    //if the object is null, fire a null property event
    if (pObject == null) {

      //start the property
      handleNullProperty(pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);

    } else if (isAtomicProperty(pObject.getClass())) {

      //if the object is atomic, handle the atomic property (remember, an object can be 
      //both a container and atomic. for example a string is atomic but contains characters)
      handleAtomicProperty(pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);

    } else {

      //if neither of the above cases, handle the property as an object property
      handleObjectProperty(pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);

    }

  }


  /**
   * Handle the start and end of a null property
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The null object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   */
  public void handleNullProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
				  Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath, String pPropertyName) {
    // A null value produces an empty element with a null type and no class or id attributes.
    fireStartBeanProperty (pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);
    fireEndBeanProperty(pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);
  }


  /**
   * Handle the start, content, and end of an object property (this will check 
   * for circular references and do them here)
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   * @throws PropertyNotFoundException, IntrospectionException
   */
  public void handleObjectProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
				    Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath, String pPropertyName) throws IntrospectionException, PropertyNotFoundException {

    //if this object is a circular reference, make the reference event
    if (isCircularReference(getIdForObject (pObject), pVisitedObjectMap)) {
      // An object seen earlier gets only an empty element with a reference attribute, which stops
      // infinite recursion on cycles; its properties are not written again.
      fireCircularReferenceElementEvent (pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);	    
      return;
    }
      
    //mark the object visited
    Object objectId = getIdForObject (pObject);
    // The object is marked before its children are walked, so a child pointing back to an ancestor
    // is written as a reference.
    markObjectVisited(objectId, pVisitedObjectMap);

    //start the property
    fireStartBeanProperty(pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);
      
    //handle the content of the property
    if (isMultiValueProperty(pObject.getClass())) {
      //if this is a multivalue property then handle it like a multi
      handleMultiValueProperty (pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);
    } else {
      //if not a multivalue property, then handle it as a container, running through all the subcontents
      handleContainerProperty (pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);
    }
     
    //end the property
    fireEndBeanProperty(pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName);

  }


  /**
   * This method runs through each of the container's properties and calls
   * generateXMLForObject.
   * 
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The object in question
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   * @throws PropertyNotFoundException, IntrospectionException
   */
  public void handleContainerProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
				       Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath, String pPropertyName) throws IntrospectionException, PropertyNotFoundException {
      
    //get the bean info for our object
    DynamicBeanInfo beanInfo = DynamicBeans.getBeanInfo(pObject);
      
    //process each of the properties in the descriptors array
    DynamicPropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
    // Each property name is appended to the shared path buffer and removed after the call, so the
    // buffer is back at its starting length on every iteration.
    for (int i = 0; i < propertyDescriptors.length; i++) {
      DynamicPropertyDescriptor property = propertyDescriptors[i];
      
      //store the old path length in case we need to chop off back to here
      int oldLength = pPropertyPath.length();

      //append the current properties to the end of the stringbuffer
      pPropertyPath.append(".").append(property.getName());
      
      Object value;
      try {
        // A property that cannot be read is treated as null, and null values are skipped entirely,
        // so no element is written for them.
        value = DynamicBeans.getPropertyValue(pObject, property.getName());
      } catch (PropertyNotFoundException pnfe) {
        //a property that cannot be read is treated as null
        value = null;
      }
      //check to see if we should serialize this property
      if (isSerializeProperty(pObject, property, pPropertyPath) && (value != null)) {

        // The property name, not the class name, becomes the element name.
        generateXMLForObject (pParams, pResult, pContext, value, pVisitedObjectMap, pPropertyPath, property.getName());

      }
      
      //get our stringbuffer ready for the next loop (chop off what appended above)
      pPropertyPath.delete(oldLength, pPropertyPath.length());
      
    }

  }

      
  /**
   * Is the object in the array?
   * 
   * @param pObject		The object to search for
   * @param pArray		The array to search in
   * @returns true if the object is in the array, false if not
   */
  public boolean isObjectInArray(Object pObject, 
				 Object [] pArray) {
    // Compares with equals(): Class entries for atomic types, name strings for ignored classes and
    // properties.
    if(isLoggingDebug()) {
      logDebug("Checking to see if: " + pObject + " is in array");
    }
    
    // A null array means no match, so a null ignore list ignores nothing.
    if (pArray == null) {
      return false;
    }
    
    for (int i=0; i<pArray.length; i++) {
      if( isLoggingDebug ( ) ) {
	logDebug ("Checking value in array: " + pArray[i]);
      }
	    
      // A null entry in the array throws NullPointerException here.
      if (pArray[i].equals(pObject)) {
	return true;
      }
    }
    
    return false;
  }



  /**
   * Determine whether an object is a multi property such as a Map, 
   * Array, or Collection
   * 
   * @param pClass The class type to determine if it's a multi value property 
   * @returns true if it is, false if it's not
   */
  public boolean isMultiValueProperty(Class pClass) {
    // Maps are tested here as well because Map does not extend Collection.
    return (Collection.class.isAssignableFrom(pClass) ||
	    Map.class.isAssignableFrom(pClass) ||
	    pClass.isArray());
  }



  /**
   * Is this class in the list of atomic class types?
   * @param pClass  The java type of the object
   * @return true if the class is in the atomicClassTypes list, false otherwise
   */
  public boolean isClassInAtomicClassTypes(Class pClass)
  {

    //check to see if this class exists in the list of atomic class types
    return isObjectInArray(pClass, getAtomicClassTypes());

  }


  /**
   * Is this class in the list of classes to ignore?
   * @param pClass  The class of the property in question
   * @return true if this class is in the list
   */
  public boolean isIgnorePropertyClass(Class pClass)
  {

    //check to see if this property class has been indicated as ignore
    return isObjectInArray(pClass.getName(), getIgnorableClassTypes());

  }


  /**
   * Should the pClass object be serialized as a text node, this will
   * check the classTypes property as well as primitive status
   * @param pClass  The java type of the object
   * @return true if a text node, false otherwise
   */
  public boolean isAtomicProperty(Class pClass)
  {
    //check to see if this property is primitive or in the atomic class type list
    if ( ! pClass.isPrimitive () &&
	 ! isClassInAtomicClassTypes(pClass)) {
      // Only exact classes match, since equals() is used: a subclass of Date is not atomic and is
      // walked as a bean.
      return false;
    }
        
    return true;
  }


  
  /**
   * This method determines whether a property should be serialized or not
   *
   * @param pSourceObject The object in question
   * @param pPropertyDescriptor The current property descriptor that is under scrutiny
   * @param pPropertyPath A string buffer representing the path to the original object
   * @returns whether or not the property should be serialized
   */
  protected boolean isSerializeProperty (Object pSourceObject, DynamicPropertyDescriptor pPropertyDescriptor, StringBuffer pPropertyPath) {

    //not serialized if unreadable, or if its class, name or path is ignored
    if (!pPropertyDescriptor.isReadable() ||
	isIgnorePropertyClass (pPropertyDescriptor.getPropertyType ()) ||
	isIgnorePropertyName (pPropertyDescriptor.getName()) ||
	isIgnorePropertyName (pPropertyPath.toString())) {
      // The property is checked both by its bare name and by its full path, so an entry like
      // "address" matches at every depth while "root.address" matches only under the root.
      return false;
    }
      
    return true;
  }


  protected boolean isIgnorePropertyName (String pPropertyName)
  {
    // The path includes the root element name as its first segment.
    return isObjectInArray (pPropertyName, getIgnorableProperties ());
  }
  
  
  /**
   * This marks an object as visited
   *
   * @param pObjectId The object id object
   * @param pVisitedObjectMap The mapping of visited objects
   */
  protected void markObjectVisited(Object pObjectId, Map pVisitedObjectMap) {
    // Only the key matters; the value stays null.
    pVisitedObjectMap.put(pObjectId, null);
  }


  /**
   * This is a method to create an id for a java object
   *
   * @param pObject The object
   * @returns An object id for representing the object
   */
  protected Object getIdForObject (Object pObject) {
    //the id is the identity hash code of the object
    return new Integer(System.identityHashCode(pObject));
  }
  

  /**
   * Has this object been visited before?
   *
   * @param pObjectId The object id object
   * @param pVisitedObjectMap The map of visited objects
   */
  protected boolean isCircularReference(Object pObjectId, Map pVisitedObjectMap) {
    // Ids are identity hash codes, which can collide between distinct live objects; a collision
    // makes an unvisited object be written as a reference.
    return pVisitedObjectMap.containsKey(pObjectId);
  }

  /**
   * This wraps the string value for an atomic property in a CDATA section
   * when it contains markup characters.
   */
  public String getAtomicPropertyStringValue(Object pValue) {
    // Null yields null characters; callers reach here only for non-null atomic values.
    if (pValue == null)
    {
      return null;
    }

    String value = String.valueOf(pValue);
    // Text containing '<', '>' or '&' is wrapped as CDATA, so "a<b" becomes "<![CDATA[a<b]]>". A
    // value already containing "]]>" ends the section early.
    if (value.indexOf('<') != -1 || value.indexOf('>') != -1 ||
      value.indexOf('&') != -1)
    {
      return "<![CDATA[" + value + "]]>";
    }
    return value;
  }



  /**
   * This handles atomic properties such as String, Date, Float
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pValue The value of the object, which will be converted to a string
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   */
  public void handleAtomicProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
				    Object pValue, Map pVisitedObjectMap, StringBuffer pPropertyPath, String pPropertyName) {

    //start the property event
    fireStartBeanProperty (pParams, pResult, pContext, pValue, pVisitedObjectMap, pPropertyPath, pPropertyName);
      
    // Atomic values are never added to the visited map, so the same String can appear many times
    // without being replaced by a reference.
    String characters = getAtomicPropertyStringValue(pValue);
    //add the characters
    getBeanHandler().characters(pParams, 
        pResult, 
        pContext, characters);
        
    //end the property event
    fireEndBeanProperty (pParams, pResult, pContext, pValue, pVisitedObjectMap, pPropertyPath, pPropertyName);

  }


  /**
   * This handles collection properties 
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The collection (multivalue) object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   * @throws PropertyNotFoundException, IntrospectionException
   */
  public void handleCollectionProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
                                        Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath, 
                                        String pPropertyName) 
    throws PropertyNotFoundException, IntrospectionException
  {
    
    // The cast succeeds for any Collection; the null check cannot fail when called from
    // handleMultiValueProperty.
    Collection collection = (Collection)pObject;
    if (collection != null)
    {
      Iterator iterator = collection.iterator();
      while (iterator.hasNext()) {
        //get the value in the collection
        Object collectionValue = iterator.next();
      
        // Elements are named after the configured collection entry name; the path buffer is not
        // extended for them.
        generateXMLForObject (pParams, pResult, pContext, collectionValue, pVisitedObjectMap, pPropertyPath, getCollectionEntryName() );
      }
    }
  }


  /**
   * This handles map properties 
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The map (multivalue) object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   * @throws PropertyNotFoundException, IntrospectionException
   */
  public void handleMapProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext,
                                 Object pObject, Map pVisitedObjectMap, 
                                 StringBuffer pPropertyPath, String pPropertyName) 
    throws PropertyNotFoundException, IntrospectionException
  {
    
    //cast the object into a map
    Map map = (Map)pObject;
    // Each entry is wrapped in an element named after the map element name, with key and value as
    // children.
    if (map != null)
    {
      
      //get the collection of map entries
      Set entrySet = map.entrySet();
      Iterator iterator = entrySet.iterator();
      while (iterator.hasNext())
      {
        //get the object from the iterator
        Map.Entry mapEntry = (Map.Entry) iterator.next();
        
        // A null object is passed so the wrapper element gets neither class nor object id
        // attributes.
        fireStartBeanProperty (
          pParams, pResult, pContext, null, pVisitedObjectMap, 
          pPropertyPath, getMapElementName()
        );
        
        if (mapEntry != null)
        {
          //get the key and value
          Object mapEntryKey = mapEntry.getKey();
          Object mapEntryValue = mapEntry.getValue();
          
          //process the key
          int oldLength = pPropertyPath.length();
          pPropertyPath.append(".").append(getKeyEntryName());
          // Keys are walked like any value, so a bean key is marked visited and can later appear
          // as a reference.
          generateXMLForObject (pParams, pResult, pContext, mapEntryKey, pVisitedObjectMap, pPropertyPath, getKeyEntryName());
          pPropertyPath.delete(oldLength, pPropertyPath.length());
          
          //process the value
          oldLength = pPropertyPath.length();
          pPropertyPath.append(".").append(getValueEntryName());
          generateXMLForObject (pParams, pResult, pContext, mapEntryValue, pVisitedObjectMap, pPropertyPath, getValueEntryName());
          pPropertyPath.delete(oldLength, pPropertyPath.length());
        }
        
        fireEndBeanProperty (
          pParams, pResult, pContext, null, pVisitedObjectMap, 
          pPropertyPath, getMapElementName()
        );
      }
    }
  }


  /**
   * This handles Array properties 
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The array (multivalue) object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   * @throws PropertyNotFoundException, IntrospectionException
   */
  public void handleArrayProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
				   Object pObject, Map pVisitedObjectMap, 
				   StringBuffer pPropertyPath, String pPropertyName) throws PropertyNotFoundException, IntrospectionException {

    // The array length is re-read on each loop test; elements of primitive arrays come back boxed
    // and are treated as atomic.
    if (pObject != null) {
      //for each entry in the array, we need to add a pretty generic element
      for (int i = 0; i < Array.getLength(pObject); i++) {

	// get the value in the array
	Object value = Array.get(pObject, i);
      
	generateXMLForObject (pParams, pResult, pContext, value, pVisitedObjectMap, pPropertyPath, getArrayElementName() );
      }
    }
  }



  /**
   * Handles multivalue properties (i.e. collections, maps, arrays)
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The multivalued object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   * @throws PropertyNotFoundException, IntrospectionException
   */
  public void handleMultiValueProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
				        Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath,
                                        String pPropertyName) 
    throws PropertyNotFoundException, IntrospectionException
  { 
    // Collection is checked before Map, so a class implementing both is written as a collection.
    if (Collection.class.isAssignableFrom ( pObject.getClass() ) )
    {
      handleCollectionProperty (
        pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName
      );
    }
    else if ( Map.class.isAssignableFrom ( pObject.getClass() ) )
    {
      handleMapProperty (
        pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName
      );
    }
    else if ( pObject.getClass().isArray() )
    {
      handleArrayProperty (
        pParams, pResult, pContext, pObject, pVisitedObjectMap, pPropertyPath, pPropertyName
      );
    }
  }
  


  /**
   * Signals the start of a bean property
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   */
  public void fireStartBeanProperty (Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
			             Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath,
                                     String pPropertyName) {

    // The same map instance is passed to every start event, so the previous element's attributes
    // are cleared first.
    HashMap attributes = pContext.getHashMap ();

    //reuse the attribute map held by the context
    attributes.clear();

    //check if we are supposed to generate an object id and class
    if (pObject != null) {
      // Attributes are only added for non-null objects; null values and map wrappers never carry
      // them.
      if (isGenerateClassAttribute()) {
        attributes.put(getClassAttributeName(), pObject.getClass().getName());
      }
      if (isGenerateObjectIdAttribute()) {
        // The id is the identity hash code as a decimal string, the same value a later reference
        // attribute uses.
        attributes.put(getObjectIdAttributeName(), getIdForObject(pObject).toString());
      }
    }
        
    // have a null check for properties that are themselves null
    String className = null;
    if (pObject != null) {
      className = pObject.getClass ().getName ();
    }      
	
    //signal the beginning of a bean property
    getBeanHandler().startBeanProperty (pParams, 
				        pResult, 
				        pContext,
				        className, 
				        pPropertyName, 
				        attributes);
  }


  /**
   * Signals the end of a bean property
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The object
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   */
  public void fireEndBeanProperty(Object pParams, MarshalResult pResult, BaseHandlerContext pContext, 
			          Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath, String pPropertyName) {
    
    // null check for null properties
    String className = null;
    // The end event carries the same type name as its start event because both are derived from
    // the same object.
    if (pObject != null) {
      className = pObject.getClass ().getName ();
    }
     
    getBeanHandler().endBeanProperty (pParams, 
				      pResult, 
				      pContext,
				      className, 
				      pPropertyName);
  }



  /**
   * Signal that a reference to an already parsed element is coming
   *
   * @param pParams The object passed in to the marshal method
   * @param pResult An object providing information about the result
   * @param pContext A context for holding information
   * @param pObject The object in question
   * @param pVisitedObjectMap A map for all of the visited objects
   * @param pPropertyPath The property path of the object
   * @param pPropertyName The property name (may differ from class name for collections)
   */
  public void fireCircularReferenceElementEvent(Object pParams, MarshalResult pResult, BaseHandlerContext pContext,
					        Object pObject, Map pVisitedObjectMap, StringBuffer pPropertyPath, String pPropertyName) {

    // The reference attribute is written alone; class and object id attributes are not added to
    // reference elements.
    HashMap attributes = pContext.getHashMap ();

    //reuse the attribute map held by the context
    attributes.clear();

    //get the id of the already visited object
    String objectId = getIdForObject(pObject).toString();

    //put the id into the references attribute name
    attributes.put(getReferenceAttributeName(), objectId);

    //send the property class and property name
    getBeanHandler().startBeanProperty(pParams, 
				       pResult, 
				       pContext,
				       pObject.getClass().getName(),
				       pPropertyName,
				       attributes);
    
    //send the end 			      
    getBeanHandler().endBeanProperty(pParams, 
				     pResult, 
				     pContext,
				     pObject.getClass().getName(),
				     pPropertyName);
			      
  }

}
