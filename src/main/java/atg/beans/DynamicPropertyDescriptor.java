package atg.beans;

import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * Describes one property of a dynamic bean: its name, type, component type
 * (for arrays and collections), whether it can be read and written, and
 * its property editor. A descriptor made from a java.beans
 * PropertyDescriptor also keeps the read and write methods, through which
 * {@link #getPropertyValue} and {@link #setPropertyValue} reach the bean;
 * others go through {@link DynamicBeans}.
 */
public class DynamicPropertyDescriptor
  extends SerializableFeatureDescriptor
  implements Cloneable
{
  /**
   * Fixed so that serialized descriptors stay readable as the class changes.
   */
  static final long serialVersionUID = 5527163451289346051L;

  /** The type of the property */
  Class mPropertyType;

  /** The type of the elements of an array or collection property */
  Class mComponentPropertyType;

  /** True if the property can be read */
  boolean mReadable;

  /** True if the property can be written */
  boolean mWritable;

  /** The class of the property editor, or null for the default one */
  Class mPropertyEditorClass;

  /** True if the property must have a value */
  boolean mRequired;

  /** The read method of a property of a Java bean class */
  transient Method mReadMethod;

  /** The write method of a property of a Java bean class */
  transient Method mWriteMethod;

  //-------------------------------------
  /**
   * Constructs an unnamed DynamicPropertyDescriptor.
   */
  public DynamicPropertyDescriptor()
  {
  }

  //-------------------------------------
  /**
   * Constructs a DynamicPropertyDescriptor for the named property. The
   * type, readable and writable settings are to be set afterwards.
   */
  public DynamicPropertyDescriptor(String pName)
  {
    // Until they are set, the type is null and both flags are false, so getPropertyValue and
    // setPropertyValue refuse this descriptor.
    super(pName);
  }

  //-------------------------------------
  /**
   * Constructs a DynamicPropertyDescriptor for the named property with the
   * given type, readable and writable settings.
   */
  public DynamicPropertyDescriptor(String pName, Class pPropertyType,
                                   boolean pReadable, boolean pWritable)
  {
    super(pName);
    mPropertyType = pPropertyType;
    mReadable = pReadable;
    mWritable = pWritable;
  }

  //-------------------------------------
  /**
   * Constructs a DynamicPropertyDescriptor from a JavaBeans
   * PropertyDescriptor: the name, type, accessors, editor class, flags and
   * attributes are copied. For an indexed property the component type is
   * the indexed type.
   */
  public DynamicPropertyDescriptor(PropertyDescriptor pDescriptor)
  {
    super(pDescriptor);
    mPropertyType = pDescriptor.getPropertyType();
    mReadMethod = pDescriptor.getReadMethod();
    mWriteMethod = pDescriptor.getWriteMethod();
    // a public getter or setter of a class that is not public (e.g. a package-private helper bean) is used too
    if (mReadMethod != null)
      mReadMethod.trySetAccessible();
    if (mWriteMethod != null)
      mWriteMethod.trySetAccessible();
    // The flags follow the accessors. A descriptor built here never takes the DynamicBeans
    // fallback in getPropertyValue or setPropertyValue.
    mReadable = (mReadMethod != null);
    mWritable = (mWriteMethod != null);
    mPropertyEditorClass = pDescriptor.getPropertyEditorClass();
    if (pDescriptor instanceof IndexedPropertyDescriptor) {
      IndexedPropertyDescriptor ipd = (IndexedPropertyDescriptor) pDescriptor;
      mComponentPropertyType = ipd.getIndexedPropertyType();
      // A property with only indexed accessors has a null plain type. The array type of its
      // component stands in: String gives String[].
      if (mPropertyType == null && mComponentPropertyType != null)
        mPropertyType = java.lang.reflect.Array.newInstance(mComponentPropertyType, 0).getClass();
    }
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * Sets the type of the property.
   */
  public void setPropertyType(Class pPropertyType)
  {
    mPropertyType = pPropertyType;
  }

  /**
   * Gets the type of the property, or null if it is not known.
   */
  public Class getPropertyType()
  {
    return mPropertyType;
  }

  //-------------------------------------
  /**
   * Sets the type of the elements of an array or collection property.
   */
  public void setComponentPropertyType(Class pComponentPropertyType)
  {
    mComponentPropertyType = pComponentPropertyType;
  }

  /**
   * Gets the type of the elements of an array or collection property. If
   * none was set and the property type is an array type, its component
   * type is returned; otherwise null.
   */
  public Class getComponentPropertyType()
  {
    // A set component type wins. A Collection property needs one, since its class does not name
    // the element type.
    if (mComponentPropertyType != null)
      return mComponentPropertyType;
    Class type = getPropertyType();
    if (type != null && type.isArray())
      return type.getComponentType();
    return null;
  }

  //-------------------------------------
  /**
   * Sets whether the property can be read.
   */
  public void setReadable(boolean pReadable)
  {
    mReadable = pReadable;
  }

  /**
   * Returns true if the property can be read.
   */
  public boolean isReadable()
  {
    return mReadable;
  }

  //-------------------------------------
  /**
   * Sets whether the property can be written.
   */
  public void setWritable(boolean pWritable)
  {
    mWritable = pWritable;
  }

  /**
   * Returns true if the property can be written.
   */
  public boolean isWritable()
  {
    return mWritable;
  }

  //-------------------------------------
  /**
   * Returns true if the property holds several values: its type is an
   * array, a Collection or a Map.
   */
  public boolean isMultiValued()
  {
    Class type = getPropertyType();
    return type != null &&
      (type.isArray() ||
       Collection.class.isAssignableFrom(type) ||
       Map.class.isAssignableFrom(type));
  }

  //-------------------------------------
  /**
   * Sets whether the property must have a value.
   */
  public void setRequired(boolean pRequired)
  {
    mRequired = pRequired;
  }

  /**
   * Returns true if the property must have a value.
   */
  public boolean isRequired()
  {
    return mRequired;
  }

  //-------------------------------------
  /**
   * Gets the bean info describing the values of this property: that of
   * the property type when it is a bean class (not a primitive, array or
   * java.lang type), else null.
   */
  public DynamicBeanInfo getPropertyBeanInfo()
  {
    return getTypeBeanInfo(getPropertyType());
  }

  //-------------------------------------
  /**
   * Gets the bean info describing the elements of this multi-valued
   * property: that of the component type when it is a bean class, else
   * null.
   *
   * @exception IntrospectionException if the component type cannot be
   * introspected
   */
  public DynamicBeanInfo getComponentPropertyBeanInfo()
    throws IntrospectionException
  {
    Class type = getComponentPropertyType();
    // Unlike getPropertyBeanInfo, this throws introspection failures instead of turning them into
    // null.
    return isBeanType(type) ? BeanPropertyMapper.getClassBeanInfo(type) : null;
  }

  //-------------------------------------
  /**
   * Returns the bean info of a bean class, or null for no type, a
   * primitive, array or java.lang type, or a class that cannot be
   * introspected.
   */
  static DynamicBeanInfo getTypeBeanInfo(Class pType)
  {
    if (!isBeanType(pType))
      return null;
    try {
      return BeanPropertyMapper.getClassBeanInfo(pType);
    }
    catch (IntrospectionException exc) {
      return null;
    }
  }

  /**
   * Returns true for a bean class: not null, a primitive, an array or a
   * java.lang type.
   */
  static boolean isBeanType(Class pType)
  {
    // This is a name prefix test. It also excludes subpackages such as java.lang.reflect, while
    // java.util types such as Date count as bean types.
    return !(pType == null || pType.isPrimitive() || pType.isArray() ||
             pType.getName().startsWith("java.lang."));
  }

  //-------------------------------------
  /**
   * Sets the class of the property editor for this property.
   */
  public void setPropertyEditorClass(Class pPropertyEditorClass)
  {
    mPropertyEditorClass = pPropertyEditorClass;
  }

  /**
   * Gets the class of the property editor set for this property, or null.
   */
  public Class getPropertyEditorClass()
  {
    return mPropertyEditorClass;
  }

  //-------------------------------------
  /**
   * Creates a property editor for this property: an instance of the
   * property editor class if one is set, otherwise the editor the
   * PropertyEditorManager finds for the property type. Returns null if
   * there is none.
   */
  public PropertyEditor createPropertyEditor()
  {
    if (mPropertyEditorClass != null) {
      try {
        // The editor class needs an accessible no-argument constructor. Any failure, including a
        // class that is not a PropertyEditor, yields null.
        return (PropertyEditor) mPropertyEditorClass.getDeclaredConstructor().newInstance();
      }
      catch (Exception exc) {
        return null;
      }
    }
    Class type = getPropertyType();
    return (type == null) ? null : PropertyEditorManager.findEditor(type);
  }

  //-------------------------------------
  /**
   * Gets the read method of a property of a Java bean class, or null.
   */
  public Method getReadMethod()
  {
    return mReadMethod;
  }

  /**
   * Gets the write method of a property of a Java bean class, or null.
   */
  public Method getWriteMethod()
  {
    return mWriteMethod;
  }

  //-------------------------------------
  // Values
  //-------------------------------------

  /**
   * Gets the value of this property of the given bean: through the read
   * method if this descriptor has one, otherwise through DynamicBeans.
   *
   * @exception PropertyNotFoundException if the property is not readable
   * or reading it fails
   */
  public Object getPropertyValue(Object pBean)
    throws PropertyNotFoundException
  {
    // Checked before either path, so a descriptor marked unreadable throws even for a Map bean.
    if (!isReadable())
      throw new PropertyNotFoundException("Property \"" + getName() +
                                          "\" is not readable");
    if (mReadMethod == null)
      return DynamicBeans.getPropertyValue(pBean, getName());
    try {
      return mReadMethod.invoke(pBean);
    }
    catch (InvocationTargetException exc) {
      // The getter's own exception is unwrapped into the message and the cause.
      throw new PropertyNotFoundException("Error reading property \"" + getName() +
                                          "\": " + exc.getTargetException(),
                                          exc.getTargetException());
    }
    catch (IllegalAccessException | IllegalArgumentException exc) {
      throw new PropertyNotFoundException("Cannot read property \"" + getName() +
                                          "\": " + exc, exc);
    }
  }

  //-------------------------------------
  /**
   * Sets the value of this property of the given bean: through the write
   * method if this descriptor has one, otherwise through DynamicBeans.
   *
   * @exception PropertyNotFoundException if the property is not writable
   * or writing it fails
   */
  public void setPropertyValue(Object pBean, Object pValue)
    throws PropertyNotFoundException
  {
    if (!isWritable())
      throw new PropertyNotFoundException("Property \"" + getName() +
                                          "\" is not writable");
    if (mWriteMethod == null) {
      DynamicBeans.setPropertyValue(pBean, getName(), pValue);
      return;
    }
    try {
      // The value is passed without conversion. A value of the wrong type, or null for a primitive
      // parameter, fails with IllegalArgumentException.
      mWriteMethod.invoke(pBean, pValue);
    }
    catch (InvocationTargetException exc) {
      throw new PropertyNotFoundException("Error writing property \"" + getName() +
                                          "\": " + exc.getTargetException(),
                                          exc.getTargetException());
    }
    catch (IllegalAccessException | IllegalArgumentException exc) {
      throw new PropertyNotFoundException("Cannot write property \"" + getName() +
                                          "\" with value " + pValue + ": " + exc, exc);
    }
  }

  //-------------------------------------
  /**
   * Returns a copy of this descriptor. The copy has its own table of
   * named attributes; the attribute values are shared.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    // super.clone copies field by field, so the copy would share the attribute table with this
    // descriptor. The table is replaced below, and the Hashtable clone still shares its keys and
    // values.
    DynamicPropertyDescriptor copy = (DynamicPropertyDescriptor) super.clone();
    if (mAttributeValues != null)
      copy.mAttributeValues = (java.util.Hashtable) mAttributeValues.clone();
    return copy;
  }

  //-------------------------------------
  public String toString()
  {
    return getClass().getName() + "[name=" + getName() +
      ",propertyType=" + (mPropertyType == null ? null : mPropertyType.getName()) +
      ",readable=" + mReadable + ",writable=" + mWritable + "]";
  }
}
