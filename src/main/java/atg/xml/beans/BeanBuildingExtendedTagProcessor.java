package atg.xml.beans;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.PropertyEditors;

import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Properties;

import org.xml.sax.SAXException;

/**
 * An extended tag processor that builds a bean of a given class
 * from each parsed tag.
 * 
 */
public class BeanBuildingExtendedTagProcessor 
       implements ExtendedTagProcessor 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/BeanBuildingExtendedTagProcessor.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Creates an extended tag processor that translates parsed XML Tags into
   * beans, into object of type pElementClass.  The instance fields will
   * be filled in using reflection where the tag sub-elements (or attributes)
   * will be made to match up to bean properties of the same name.  If the
   * sub-element names are hyphenated, they will be changed to become
   * camel-hump cased (words separated by upper case).
   *
   * @param pElementClass the class of bean to be created for every tag
   */
  public BeanBuildingExtendedTagProcessor (Class pElementClass) 
  {
    setElementClass (pElementClass);
  }

  //---------------------------------------
  /**
   * Creates an extended tag processor that translates parsed XML Tags into
   * beans, into object of type pElementClass.  The instance fields will
   * be filled in using reflection where the tag sub-elements (or attributes)
   * will be made to match up to bean properties of the same name.  If the
   * sub-element names are hyphenated, they will be changed to become
   * camel-hump cased (words separated by upper case).
   *
   * @param pElementClass the class of bean to be created for every tag
   * @param pPropertyMapping if specified, a Properties object will be used to
   *        turn subtag or attribute names into any different property names
   *        you'd like.  Each key should be the name of the sub-tag or attribute
   *        or element and the value should be the property name.
   */
  public BeanBuildingExtendedTagProcessor (Class pElementClass, Properties pPropertyMapping) 
  {
    this (pElementClass);
    setPropertyMapping (pPropertyMapping);
  }

  //---------------------------------------
  /**
   * Creates an extended tag processor that translates parsed XML Tags into
   * beans, into object of type pElementClass.  The instance fields will
   * be filled in using reflection where the tag sub-elements (or attributes)
   * will be made to match up to bean properties of the same name.  If the
   * sub-element names are hyphenated, they will be changed to become
   * camel-hump cased (words separated by upper case).
   *
   * @param pElementClass the class of bean to be created for every tag
   * @param pPropertyMapping if specified, a Properties object will be used to
   *        turn subtag or attribute names into any different property names
   *        you'd like.  Each key should be the name of the sub-tag or attribute
   *        or element and the value should be the property name.
   * @param pIgnoreUnknownElements if set to true, when a parsed XML sub-element
   *        does not have a matching bean property of the same
   *        name, this will simply be ignored.  If set to false, a BeanBuildingException
   *        will be thrown.
   */
  public BeanBuildingExtendedTagProcessor (Class pElementClass, Properties pPropertyMapping, 
                                           boolean pIgnoreUnknownElements) 
  {
    this (pElementClass, pPropertyMapping);
    setIgnoreUnknownElements (pIgnoreUnknownElements);
  }

  //---------------------------------------
  /**
   * Sets the class of bean that is created for every tag
   * @param pClass a Class object with a public no-argument constructor
   */
  public void setElementClass (Class pClass) {
    mElementClass = pClass;
  }

  //---------------------------------------
  /**
   * Retrieves the class of bean that is created for every tag
   * @return a Class object
   */
  public Class getElementClass () {
    return mElementClass;
  }

  Class mElementClass;

  //---------------------------------------
  /**
   * Sets the mapping between tag sub elements or attribute names and
   * the bean property names.
   * @param pProperties a Properties object containing key/value pairs
   *        with keys being the tag sub element or attribute name and
   *        the value being the destination bean's property name to
   *        map the value to.
   */
  public void setPropertyMapping (Properties pProperties) {
    mPropertyMapping = pProperties;
  }

  //---------------------------------------
  /**
   * Retrieves a Properties object that maps sub element/attribute names to
   * property names
   * @return a Properties object containing key/value pairs
   *        with keys being the tag sub element or attribute name and
   *        the value being the destination bean's property name to
   *        map the value to.
   */
  public Properties getPropertyMapping () {
    return mPropertyMapping;
  }

  Properties mPropertyMapping;

  //---------------------------------------
  /**
   * Sets whether or not this extended tag processor will tolerate encountering
   * a sub-element or sub-tag that it doesn't know how to map to a particular
   * property.  If true, unknown elements will be ignored.  If false, they will
   * cause a BeanBuildingException to be raised.
   * @param pIgnore if true, ignore sub-tag elements that we can't find
   *        property mappings for
   */
  public void setIgnoreUnknownElements (boolean pIgnore) {
    mIgnoreUnknownElements = pIgnore;
  }

  //---------------------------------------
  /**
   * Retrieves whether or not this extended tag processor will tolerate encountering
   * a sub-element or sub-tag that it doesn't know how to map to a particular
   * property.  If true, unknown elements will be ignored.  If false, they will
   * cause a BeanBuildingException to be raised.
   * @return true to ignore sub-tag elements that we can't find
   *        property mappings for, false to raise a BeanBuildingException instead
   */
  public boolean getIgnoreUnknownElements () {
    return mIgnoreUnknownElements;
  }

  boolean mIgnoreUnknownElements;

// --------------------------------
// Interface ExtendedTagProcessor
// --------------------------------

  //---------------------------------------
  /**
   * Creates an instance of the element class and sets its properties
   * from the content elements of the tag.
   * @param pParsedTag the tag to convert
   * @return the new bean
   */
  public Object processTag (ExtendedParsedTag pParsedTag)
       throws SAXException
  {
    String name = pParsedTag.getName();
    Class theClass = mElementClass;
    try {
      Enumeration names = pParsedTag.getContentElementNames();
      // The element class needs a public no-argument constructor. Any failure here or below,
      // including a BeanBuildingException, reaches the caller wrapped in a SAXException that names
      // the tag.
      Object instance = theClass.newInstance();
      // Locations are copied whenever the bean can hold them, independent of which content
      // elements are present.
      if (instance instanceof OpenTagLocation)
        pParsedTag.copyOpenTagLocationTo ((OpenTagLocation)instance);
      if (instance instanceof CloseTagLocation)
        pParsedTag.copyCloseTagLocationTo ((CloseTagLocation)instance);
      while (names.hasMoreElements()) {
        String next = (String)names.nextElement();
        // This may add an entry to mPropertyMapping. When that mapping was supplied by the caller,
        // the caller's own Properties object gains the generated names.
        String propertyName = findPropertyName (next);
        DynamicPropertyDescriptor pdesc =
          DynamicBeans.getPropertyDescriptor (instance, propertyName);
        // When unknown elements are ignored, the element is skipped without setting anything.
        // Otherwise the error carries the tag's location.
        if (pdesc == null) {
	  if (getIgnoreUnknownElements())
	    continue;
	  else
	    throw new BeanBuildingException ("Property: " + propertyName + " of class " + instance.getClass() + " does not exist", pParsedTag);
	}
        Class propertyType = pdesc.getPropertyType();
        Object result;
        // Array properties take every occurrence of the element, in order, as their components.
        if (propertyType.isArray())
          result = convertToArrayPropertyValue (propertyType.getComponentType(), next, pParsedTag);
        else {
          int count = pParsedTag.getContentElementCount (next);
          // Scalar properties accept exactly one occurrence; two <name> children of the same tag
          // are rejected.
          if (count != 1)
	    throw new BeanBuildingException ("Too many values provided for single valued property = " + propertyName, pParsedTag);
          
          result = convertToPropertyValue (propertyType, pParsedTag.getContentElement (next, 0));
        }
        DynamicBeans.setPropertyValue (instance, propertyName, result);
      }
      return instance;
    }
    catch (Exception e) {
      throw new SAXException ("Error converting element to bean: " + name, e);
    }
  }

  //---------------------------------------
  /**
   * Converts every content element with the given name into an array
   * of the given component type.
   */
  public Object convertToArrayPropertyValue (Class pComponentType, 
                                             String pElementName,
                                             ExtendedParsedTag pTag)
         throws BeanBuildingException 
  {
    // The array length equals the occurrence count, and each slot is converted the same way as a
    // scalar value.
    int count = pTag.getContentElementCount(pElementName);
    Object arrayValue = Array.newInstance (pComponentType, count);
    for (int i = 0; i < count; i++) {
      Object obj = convertToPropertyValue (pComponentType, 
                                           pTag.getContentElement(pElementName, i));
      Array.set (arrayValue, i, obj);
    }
    return arrayValue;
  }

  //---------------------------------------
  /**
   * Converts a content element into a value of the given property type,
   * using a property editor for strings when needed.
   */
  public Object convertToPropertyValue (Class pPropertyType, 
                                        Object pTag)
         throws BeanBuildingException 
  {
    Object obj = pTag;
    // A nested tag contributes only its first content element.
    if (obj instanceof ExtendedParsedTag)
      obj = ((ExtendedParsedTag)obj).getContentElement (0);

    // Surrounding whitespace in text content is dropped before type checks and editor parsing.
    if (obj instanceof String)
      obj = ((String)obj).trim();

    // Values already of a compatible class are returned unchanged. Otherwise only strings can be
    // converted, through the registered property editor. Since isAssignableFrom(String) is false
    // for int, "42" for an int property goes through the int editor.
    if (!pPropertyType.isAssignableFrom (obj.getClass())) {
      if (!(obj instanceof String))
        throw new BeanBuildingException ("Attempt to convert:" + obj + " to " + pPropertyType + " failed", pTag);
      PropertyEditor editor = PropertyEditors.getPropertyEditor (pPropertyType);
      if (editor == null)
        throw new BeanBuildingException ("Attempt to convert:" + obj + " to " + pPropertyType + " failed", pTag);
      editor.setAsText ((String)obj);
      obj = editor.getValue();
    }
    return obj;
  }  

  //---------------------------------------
  /**
   * Returns the property name mapped to the element name, generating
   * and remembering a default one if there is no mapping yet.
   */
  public String findPropertyName (String pElementName) 
  {
    // An explicit mapping wins. Otherwise the generated name is cached, so later lookups skip
    // regeneration.
    String propertyName = (mPropertyMapping == null) ? null : (String)mPropertyMapping.get (pElementName);
    if (propertyName == null) {
      propertyName = generateDefaultPropertyName (pElementName);
      if (mPropertyMapping == null)
        mPropertyMapping = new Properties();
      mPropertyMapping.put (pElementName, propertyName);
    }
    return propertyName;
  }

  //---------------------------------------
  /**
   * Turns a hyphenated element name into a camel-cased property name.
   */
  public String generateDefaultPropertyName (String pName)
  {
    // need to turn pName into property named by capitalizing all letters after -'s and removing those -'s
    int index;
    // Each pass removes one hyphen and upper-cases the character after it. "max-count" becomes
    // "maxCount". A leading or trailing hyphen is simply dropped, so "-a" and "a-" both become
    // "a". "a--b" becomes "a-b" on the first pass and "aB" on the second.
    while ((index = pName.indexOf('-')) != -1) {
      if (index == 0)
        pName = pName.substring (1);
      else
        pName = pName.substring (0,index) + ((index == pName.length()-1) ? "" :
             pName.substring (index+1, index+2).toUpperCase() +
             pName.substring (index+2, pName.length()));
    }
    return pName;
  }  
}
