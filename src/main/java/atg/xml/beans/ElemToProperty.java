package atg.xml.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 *
 * Java bean property that corresponds to XML tag.
 * One of these knows how to turn an XML tag to a property, and what
 * property of a bean is associated with that XML tag.
 *
 */
public class ElemToProperty {

  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/ElemToProperty.java#2 $" +
    "$Change: 878943 $";

  //---------------------------------------------------------------------
  // property: ElementName
  //---------------------------------------------------------------------
  String mElementName;

  /**
   * Get the element name property (ie name of the XML tag)
   */
  public String getElementName() { return mElementName; }

  //---------------------------------------------------------------------
  // property: PropertyName
  //---------------------------------------------------------------------
  String mPropertyName;

  /**
   * Get the property name (ie. the name of the Java bean property).
   */
  public String getPropertyName() { return mPropertyName; }

  //---------------------------------------------------------------------
  // property: PropertyNumber
  //---------------------------------------------------------------------
  int mPropertyNumber;

  /**
   * Get the Nth property to be set
   */
  public int getPropertyNumber() { return mPropertyNumber; }

  /**
   * Set the Nth property to be set
   */
  public void setPropertyNumber(int pPropertyNumber) { mPropertyNumber = pPropertyNumber; }

  //---------------------------------------------------------------------
  // property: SameAsAnotherProperty
  //---------------------------------------------------------------------
  boolean mSameAsAnotherProperty;

  /**
   * True if this property has the same value as another property.
   */
  public boolean getSameAsAnotherProperty() { return mSameAsAnotherProperty; }

  /**
   * Set the "same as another property" flag
   */
  public void setSameAsAnotherProperty(boolean pSameAsAnotherProperty) { mSameAsAnotherProperty = pSameAsAnotherProperty; }

  //---------------------------------------------------------------------
  // property: ReadMethod
  //---------------------------------------------------------------------
  Method mReadMethod;

  /**
   * The method that returns the value of this bean property
   */
  public Method getReadMethod() { return mReadMethod; }

  /**
   * Set the "read" method that pulls this property from a bean
   */
  public void setReadMethod(Method pReadMethod) { mReadMethod = pReadMethod; }

  //---------------------------------------------------------------------
  // property: WriteMethod
  //---------------------------------------------------------------------
  Method mWriteMethod;

  /**
   * The method that sets the value of this bean property
   */
  public Method getWriteMethod() { return mWriteMethod; }

  /**
   * Set the "write" method that stores this property to the bean
   */
  public void setWriteMethod(Method pWriteMethod) { mWriteMethod = pWriteMethod; }

  //---------------------------------------------------------------------
  // property: PropertyClass
  //---------------------------------------------------------------------
  Class mPropertyClass;

  /**
   * The type of this property
   */
  public Class getPropertyClass() { return mPropertyClass; }

  /**
   * Set the type of this property
   */
  public void setPropertyClass(Class pPropertyClass) { mPropertyClass = pPropertyClass; }

  //---------------------------------------------------------------------
  // property: BeanClass
  //---------------------------------------------------------------------
  Class mBeanClass;

  /**
   * Get the bean class  (needed during exception processing)
   */
  public Class getBeanClass() { return mBeanClass; }

  /**
   * Set the bean class (needed for error reporting)
   */
  public void setBeanClass(Class pBeanClass) { mBeanClass = pBeanClass; }

  //---------------------------------------------------------------------
  // property: Parentable
  //---------------------------------------------------------------------
  boolean mParentableClass;

  /**
   * Is this element parentable
   */
  public boolean isParentable() { return mParentableClass; }

  //---------------------------------------------------------------------

  /**
   * Create an ElemToProperty
   */
  public ElemToProperty(String pElementName, String pPropertyName) {
    // The descriptors stay unset until initialize runs, so the type checks and assignPropertyValue
    // may only be used after it.
    mElementName = pElementName;
    mPropertyName = pPropertyName;
    }

  /**
   * Set the bean info once when it is needed
   */
  void initialize(ElemToBean pElemToBean, Class pBeanClass, Dictionary pPropertyDescriptors) throws IntrospectionException {
    // Store the bean class to be used to generate exceptions if there are any
    mBeanClass = pBeanClass;

    // Special processing if the element is a parentable class.  The parent of
    // an object must be set after the object is created, but before the object
    // is parsed.
    mParentableClass = ParentableBean.class.isAssignableFrom(pBeanClass);

    // Get all the property descriptors
    PropertyDescriptor pd = (PropertyDescriptor)pPropertyDescriptors.get(mPropertyName);

    // If no such property exists, barf
    if(pd == null)
      throw new IntrospectionException(MessageFormat.format(
	Constants.NO_SUCH_PROPERTY, pBeanClass.getName(), mPropertyName)
	);

    // Figure out the property class
    mPropertyClass = pd.getPropertyType();

    // Get the get method
    mReadMethod = pd.getReadMethod();

    // If it isn't there, barf
    if(mReadMethod == null) {
      // The property has to be both readable and writable, so a bean with a setter but no getter
      // is rejected while its description is being built, before any parsing starts.
      throw new IntrospectionException(MessageFormat.format(
	Constants.PROPERTY_NOT_READABLE, mPropertyName, pBeanClass.getName()));
      }

    // Get the set method
    mWriteMethod = pd.getWriteMethod();

    // If it isn't there, barf
    if(mWriteMethod == null) {
      throw new IntrospectionException(MessageFormat.format(
	Constants.PROPERTY_NOT_WRITEABLE, mPropertyName, pBeanClass.getName()));
      }
    }

  /**
   * Return true if the property is an array
   */
  boolean isArrayProperty() { return mPropertyClass.isArray(); }

  /**
   * Return true if the property is a primitive
   */
  boolean isPrimitiveProperty() { return mPropertyClass.isPrimitive(); }

  /**
   * Set the value of this property
   */
  void assignPropertyValue(Object pBean, Object pPropertyValue) throws SAXException {

    // Set parent if needed
    Object val = pPropertyValue;
    // For an array property, the incoming value has to be a Vector. The array is created with the
    // property's own component type, so the setter gets, for example, a Foo[] and not an Object[].
    if(isArrayProperty()) {
      // Copy the vector to an array of the proper kind.
      Vector v = (Vector)pPropertyValue;
      // Casting to Object[] fails for arrays of primitives such as int[], so only arrays of
      // objects are supported here.
      Object[] arrval = 
	(Object[])Array.newInstance(mPropertyClass.getComponentType(), v.size());
      v.copyInto(arrval);

      // Parent the object if necessary
      val = arrval;
      // mParentableClass describes the owning bean and not the elements, which is why each element
      // is checked one at a time. An empty array skips the loop.
      if(mParentableClass && arrval.length > 0) {
        // Set parents of array elements if the elements are
	// parentable objects.
        ParentableBean parentBean = (ParentableBean)pBean;
        for(int i = 0; i < arrval.length; i++) {
          // Set the parent of the property if it is a parentable
	  // object.
          if(arrval[i] instanceof ParentableBean) {
            ((ParentableBean)arrval[i]).setParentBean(parentBean);
            }
          }
        }
      }

    // Set the parent of the property appropriately if property is parentable
    else if(mParentableClass && pPropertyValue instanceof ParentableBean)
      ((ParentableBean)pPropertyValue).setParentBean((ParentableBean)pBean);

    // If it is a primitive and the value is null, forget it.  Otherwise,
    // invoke the set method
    if(!isPrimitiveProperty() || (pPropertyValue != null)) {
      // Package the args
      Object[] args = new Object[] {val};

      // Catch errors
      try {
        // A null going into a primitive setter would throw IllegalArgumentException. That case is
        // skipped by the check above, so the bean keeps its default.
        mWriteMethod.invoke(pBean, args);
        } catch(IllegalAccessException exc) {
            // All three reflection failures are reported the same way, as a SAXException that
            // names the property, the bean class and the value.
            throw new SAXException(MessageFormat.format(
	    Constants.CANT_SET_PROPERTY,
	    mPropertyName,
	    mBeanClass.getName(),
	    "" + val,
	    "" + exc));
          }
        catch(IllegalArgumentException exc) {
          throw new SAXException(MessageFormat.format(
	    Constants.CANT_SET_PROPERTY,
	    mPropertyName,
	    mBeanClass.getName(),
	    "" + val,
	    "" + exc));
          }
        catch(InvocationTargetException exc) {
          throw new SAXException(MessageFormat.format(
	    Constants.CANT_SET_PROPERTY,
	    mPropertyName,
	    mBeanClass.getName(),
	    "" + val,
	    "" + exc));
          }
        }
      }
  }
