package atg.xml.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;

import org.xml.sax.SAXException;

/**
 * This class represents a mapping from an attribute to a property.
 * A single mapping can basically answer three questions:
 * <UL>
 * <LI>What attribute does this mapping care about?
 * <LI>What property should that attribute's value be assigned to?
 * <LI>Given a particular property class and method to set that property,
 *     what value/object should be used?
 * </UL>
 * 
 * <P>An AttributeToProperty object must be initialized by calling the
 * initialize method with the bean class and its property descriptors
 * before one of the last two questions can be answered.
 * 
 */
public class AttributeToProperty {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/AttributeToProperty.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Retrieves the name of the XML tag attribute that we set a bean
   * property from
   *
   * @return a java.lang.String value
   */
  public String getAttributeName() {
    return mAttributeName;
  }

  /**
   * Sets the name of the XML tag attribute that we set a bean
   * property from
   *
   * @param pAttributeName a java.lang.String value
   */
  public void setAttributeName(String pAttributeName) {
    mAttributeName = pAttributeName;
  }

  String mAttributeName;

  //---------------------------------------
  /**
   * Retrieves the name of the property that we should set when
   * we get a particular attribute.
   *
   * @return a java.lang.String value
   */
  public String getPropertyName() {
    return mPropertyName;
  }

  String mPropertyName;

  //---------------------------------------
  /**
   * Retrieves the (zero-based) number of the property that we should set
   * when we get a particular attribute.
   *
   * @return a zero-based property (argument) number on the write method
   */
  public int getPropertyNumber() {
    return mPropertyNumber;
  }

  /**
   * Sets the (zero-based) number of the property that we should set
   * when we get a particular attribute.
   *
   * @param pPropertyNumber a zero-based property (argument) number on
   *        the write method
   */
  public void setPropertyNumber(int pPropertyNumber) {
    mPropertyNumber = pPropertyNumber;
  }

  int mPropertyNumber;

  //---------------------------------------
  /**
   * Retrieves the method we should use to read (get) the property of the
   * bean that this tag gets mapped to.
   *
   * @return a java.lang.reflect.Method value
   */
  public Method getReadMethod() {
    return mReadMethod;
  }

  /**
   * Sets the Method that should be used to read the bean
   * property we're mapping
   *
   * @param pReadMethod a java.lang.reflect.Method value
   */
  public void setReadMethod(Method pReadMethod) {
    mReadMethod = pReadMethod;
  }

  Method mReadMethod;

  //---------------------------------------
  /**
   * Retrieves the method we should use to write (set) the property of the
   * bean that this tag gets mapped to.
   *
   * @return a java.lang.reflect.Method value
   */
  public Method getWriteMethod() {
    return mWriteMethod;
  }

  /**
   * Sets the Method that should be used to write the bean
   * property we're mapping
   *
   * @param pWriteMethod a java.lang.reflect.Method value
   */
  public void setWriteMethod(Method pWriteMethod) {
    mWriteMethod = pWriteMethod;
  }

  Method mWriteMethod;

  //---------------------------------------
  /**
   * Retrieves the type of property we're supposed to set when
   * a particular attribute is present.  For a primitive property
   * type this is the matching wrapper class, e.g. java.lang.Boolean
   * (NOT java.lang.Boolean.TYPE) for a boolean property.
   *
   * @return a java.lang.Class value representing the value class
   *         for this property; never a primitive type.
   */
  public Class getPropertyClass() {
    return mPropertyClass;
  }

  /**
   * Sets the type of the property we're supposed to set
   * when a particular attribute is present.
   *
   * @param pPropertyClass a java.lang.Class value
   */
  public void setPropertyClass(Class pPropertyClass) {
    mPropertyClass = pPropertyClass;
  }

  Class mPropertyClass;

  //---------------------------------------
  /**
   * Retrieves the "real" type of property we're supposed to set when
   * a particular attribute is present, i.e. the type declared by the
   * property descriptor.  For a boolean property this is
   * java.lang.Boolean.TYPE (NOT java.lang.Boolean).
   * This is used to determine whether or not to attempt to set a
   * particular property to null.
   *
   * @return a java.lang.Class value representing the declared class
   *         for this property, possibly a primitive type.
   */
  public Class getRealPropertyClass() {
    return mRealPropertyClass;
  }

  /**
   * Sets the real type of the property we're supposed to set
   * when a particular attribute is present.
   *
   * @param pRealPropertyClass a java.lang.Class value, possibly
   *        a primitive type.
   */
  public void setRealPropertyClass(Class pRealPropertyClass) {
    mRealPropertyClass = pRealPropertyClass;
  }

  Class mRealPropertyClass;

  //---------------------------------------
  /**
   * Retreives the class of bean that these methods and the property
   * of that bean are associated with.  Used in error messages
   * to indicate what class an attribute is being set on.
   *
   * @return a java.lang.Class value
   */
  public Class getBeanClass() {
    return mBeanClass;
  }

  /**
   * Sets the class of bean that these methods and the property
   * of that bean are associated with.  Used in error messages
   * to indicate what class an attribute is being set on.
   *
   * @param pBeanClass a java.lang.Class value
   */
  public void setBeanClass(Class pBeanClass) {
    mBeanClass = pBeanClass;
  }

  Class mBeanClass;

  //---------------------------------------
  /**
   * Constructs an AttributeToProperty object
   *
   * @param pAttributeName the name of the tag attribute
   * @param pPropertyName the name of the property of the bean that this
   *        maps to
   */
  public AttributeToProperty (String pAttributeName, String pPropertyName) {
    mAttributeName = pAttributeName;
    mPropertyName = pPropertyName;
  }

  /**
   * Initializes this object.  This should be called before the other
   * methods are called.
   * @param pElemToBean the object the will be using this object to
   *        map elements to beans
   * @param pBeanClass the primary bean class that this attribute will
   *        be asked to set a property value on
   * @param pPropertyDescriptors a dictionary of property descriptors
   *        for the bean Class
   */
  void initialize (ElemToBean pElemToBean,
                   Class pBeanClass,
                   Dictionary pPropertyDescriptors)
       throws IntrospectionException {
    Class cl;
    // The bean class is stored first so that the error messages below can name it.
    mBeanClass = pBeanClass;
    PropertyDescriptor pd = 
      (PropertyDescriptor)pPropertyDescriptors.get (mPropertyName);
    // Only properties present in the descriptor dictionary can be mapped. An unknown name fails
    // here, not later when a value is assigned.
    if (pd == null)
      throw new IntrospectionException (MessageFormat.format (Constants.NO_SUCH_PROPERTY, 
                            pBeanClass.getName(),
                            mPropertyName));
    // A primitive property type is swapped for its wrapper, because a primitive Class has no
    // constructors to look up below. For an int property, mPropertyClass becomes Integer while
    // mRealPropertyClass stays int.
    mPropertyClass = pd.getPropertyType();
    mRealPropertyClass = mPropertyClass;
    cl = (Class)sPrimitiveTypeMap.get (mPropertyClass);
    if (cl != null)
      mPropertyClass = cl;
    // Both accessors are required. A property missing either one is rejected at initialization
    // rather than when the document is parsed.
    mReadMethod = pd.getReadMethod();
    if (mReadMethod == null)
      throw new IntrospectionException (MessageFormat.format (Constants.PROPERTY_NOT_READABLE, 
            mPropertyName,
            pBeanClass.getName()));
    mWriteMethod = pd.getWriteMethod();
    if (mWriteMethod == null)
      throw new IntrospectionException (MessageFormat.format (Constants.PROPERTY_NOT_WRITEABLE, 
                          mPropertyName,
                          pBeanClass.getName()));

    // find a constructor taking a single String argument
    Constructor[] constructors = mPropertyClass.getConstructors();
    // Takes the first public constructor whose only parameter is exactly String. Integer(String)
    // qualifies for an int property, and String(String) qualifies for a String property.
    for (int i = 0; i < constructors.length; i++) {
      Constructor constructor = constructors[i];
      Class[] paramTypes = constructor.getParameterTypes();
      if ((paramTypes.length != 1)
          || (paramTypes[0] != String.class)
          )
        continue;
      mConstructor = constructor;
      break;
    }
    // Reaching here with no match means the property class cannot be built from attribute text, so
    // the mapping is unusable.
    if (mConstructor == null)
      throw new IntrospectionException (MessageFormat.format (Constants.ATTRIBUTE_TO_PROPERTY_NO_CONSTRUCTOR,
                          "" + mBeanClass.getName(),
                          "" + mPropertyClass.getName(),
                          mPropertyClass.getName()));
  }

  //---------------------------------------
  /**
   * Given a string with the value of some XML attribute in it,
   * this method attempts to construct an instance of a proper
   * class to use when setting a property.  e.g., if the property
   * class is java.lang.Boolean, this would construct an instance
   * of java.lang.Boolean after running pPropertyValue through
   * its String constructor
   * @param pPropertyValue a java.lang.String value to map to this property
   * @return an object to set as the value of the particular property or
   *         null
   */
  Object convertToPropertyType (String pPropertyValue)
      throws SAXException
  {
    // A missing attribute value converts to null rather than to an instance.
    if (pPropertyValue == null) return null;

    // String values are returned as given, so no new String is constructed through the
    // constructor.
    if (mPropertyClass == String.class)
      return pPropertyValue;

    Object ret = null;
    Object[] args = new Object[1];
    args[0] = pPropertyValue;
    try {
      // Parse failures raised inside the constructor arrive as InvocationTargetException. For
      // example, new Integer("abc") fails this way, and it is reported as a SAXException like the
      // other reflection failures.
      ret = mConstructor.newInstance (args);
    } catch (InstantiationException exc) {
      throw new SAXException (MessageFormat.format (Constants.CANT_INSTANTIATE_PROPERTY_CLASS,
                              mPropertyClass.getName(),
                              mBeanClass.getName(),
                              "" + pPropertyValue,
                              "" + exc));
    } catch (IllegalAccessException exc) {
      throw new SAXException (MessageFormat.format (Constants.CANT_INSTANTIATE_PROPERTY_CLASS,
                              mPropertyClass.getName(),
                              mBeanClass.getName(),
                              "" + pPropertyValue,
                              "" + exc));
    } catch (IllegalArgumentException exc) {
      throw new SAXException (MessageFormat.format (Constants.CANT_INSTANTIATE_PROPERTY_CLASS,
                              mPropertyClass.getName(),
                              mBeanClass.getName(),
                              "" + pPropertyValue,
                              "" + exc));
    } catch (InvocationTargetException exc) {
      throw new SAXException (MessageFormat.format (Constants.CANT_INSTANTIATE_PROPERTY_CLASS,
                              mPropertyClass.getName(),
                              mBeanClass.getName(),
                              "" + pPropertyValue,
                              "" + exc));
    }

    return ret;
  }

  //---------------------------------------
  Constructor mConstructor;

  //---------------------------------------
  void assignPropertyValue (Object pBean, String pPropertyValue)
      throws SAXException
  {
    // Conversion runs first so that a conversion error surfaces before the setter is touched.
    Object val = convertToPropertyType (pPropertyValue);
    // A null value is passed to the setter only for reference-typed properties. For a primitive
    // property, a null value skips the call and leaves the bean's current value unchanged, because
    // reflection cannot unbox null.
    if (val != null || !mRealPropertyClass.isPrimitive()) {
      Object[] args = new Object[1];
      args[0] = val;
      try {
        mWriteMethod.invoke (pBean, args);
      } catch (IllegalAccessException exc) {
        throw new SAXException (MessageFormat.format (Constants.CANT_SET_PROPERTY, 
                             mPropertyName,
                             mBeanClass.getName(),
                             "" + val,
                             "" + exc));
      } catch (IllegalArgumentException exc) {
        throw new SAXException (MessageFormat.format (Constants.CANT_SET_PROPERTY, 
                             mPropertyName,
                             mBeanClass.getName(),
                             "" + val,
                             "" + exc));
      } catch (InvocationTargetException exc) {
        throw new SAXException (MessageFormat.format (Constants.CANT_SET_PROPERTY, 
                             mPropertyName,
                             mBeanClass.getName(),
                             "" + val,
                             "" + exc));
      }
    }
  }

  //---------------------------------------
  static Dictionary createPrimitiveTypeMap()
  {
    // Maps each primitive TYPE to its wrapper class. Non-primitive classes have no entry, so a
    // lookup for them returns null.
    Dictionary ret = new Hashtable();
    ret.put (Boolean.TYPE, Boolean.class);
    ret.put (Byte.TYPE, Byte.class);
    ret.put (Character.TYPE, Character.class);
    ret.put (Short.TYPE, Short.class);
    ret.put (Integer.TYPE, Integer.class);
    ret.put (Long.TYPE, Long.class);
    ret.put (Float.TYPE, Float.class);
    ret.put (Double.TYPE, Double.class);

    return ret;
  }

  //---------------------------------------
  Dictionary sPrimitiveTypeMap = createPrimitiveTypeMap();

}
