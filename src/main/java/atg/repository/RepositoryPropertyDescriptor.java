package atg.repository;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Describes a property of the items of a repository item descriptor: its
 * type (and, for item-valued properties, the item descriptor of the
 * values), whether it can be queried and cached, its default value, and
 * how removing or changing an item carries over to the items it refers to.
 * <p>
 * Subclasses that implement a property type under a name used in
 * repository definitions (<code>property-type</code>) register themselves
 * with registerPropertyDescriptorClass.
 */
public class RepositoryPropertyDescriptor
  extends DynamicPropertyDescriptor
{
  static final long serialVersionUID = -2650498471230917451L;

  public static String CLASS_VERSION =
    "$Id$";

  /** Property descriptor classes by type name */
  static Map sPropertyDescriptorClasses = new HashMap();

  //-------------------------------------
  /**
   * Registers the class that implements the property type pTypeName.
   */
  public static void registerPropertyDescriptorClass(String pTypeName, Class pClass)
  {
    // The registry is a plain static HashMap, so every read and write locks on it. Registering a
    // type name again replaces its class.
    synchronized (sPropertyDescriptorClasses) {
      sPropertyDescriptorClasses.put(pTypeName, pClass);
    }
  }

  /**
   * Creates a descriptor of the registered property type pTypeName.
   * @return the new descriptor, or null if no class is registered for it
   * @exception IllegalArgumentException if the class cannot be instantiated
   */
  public static RepositoryPropertyDescriptor createPropertyDescriptorFromType(String pTypeName)
  {
    Class cl;
    // Only the lookup is done under the lock; the instance is created outside it.
    synchronized (sPropertyDescriptorClasses) {
      cl = (Class) sPropertyDescriptorClasses.get(pTypeName);
    }
    if (cl == null)
      return null;
    try {
      // The class needs an accessible no-argument constructor. Any failure becomes an
      // IllegalArgumentException carrying the cause only as text.
      return (RepositoryPropertyDescriptor) cl.newInstance();
    }
    catch (Exception exc) {
      throw new IllegalArgumentException("Unable to create a " + pTypeName + " property descriptor (" +
                                         cl.getName() + "): " + exc);
    }
  }

  //-------------------------------------
  // properties

  RepositoryItemDescriptor mItemDescriptor;
  RepositoryItemDescriptor mPropertyItemDescriptor;
  RepositoryItemDescriptor mComponentItemDescriptor;
  /**
   * These four flags start true and the rest start false, so a plain descriptor is queryable,
   * cacheable, versioned and stored.
   */
  boolean mQueryable = true;
  boolean mCacheable = true;
  boolean mVersionable = true;
  boolean mPersistent = true;
  boolean mDerived;
  boolean mIdProperty;
  boolean mIgnoreNullValue;
  boolean mSecureLogging;
  boolean mCascadeInsert;
  boolean mCascadeUpdate;
  boolean mCascadeDelete;
  boolean mLoggingDebug;
  Object mDefaultValue;
  String mDefaultValueString;

  public RepositoryPropertyDescriptor()
  {
  }

  /**
   * A readable and writable property.
   * @param pName the property name
   * @param pPropertyType the class of its values
   * @param pShortDescription its description
   */
  public RepositoryPropertyDescriptor(String pName, Class pPropertyType,
                                      String pShortDescription)
  {
    super(pName, pPropertyType, true, true);
    setShortDescription(pShortDescription);
  }

  /** Sets the item descriptor this property belongs to */
  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) { mItemDescriptor = pItemDescriptor; }
  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  /** Sets the item descriptor of the item this property holds */
  public void setPropertyItemDescriptor(RepositoryItemDescriptor pDesc) { mPropertyItemDescriptor = pDesc; }
  public RepositoryItemDescriptor getPropertyItemDescriptor() { return mPropertyItemDescriptor; }

  /** Sets the item descriptor of the items this multi-valued property holds */
  public void setComponentItemDescriptor(RepositoryItemDescriptor pDesc) { mComponentItemDescriptor = pDesc; }
  public RepositoryItemDescriptor getComponentItemDescriptor() { return mComponentItemDescriptor; }

  /** Returns the property item descriptor, or the bean info of the property type */
  public DynamicBeanInfo getPropertyBeanInfo() {
    // For an item-valued property the item descriptor serves as bean info, so paths through the
    // property resolve to repository properties, not to the value class.
    return (mPropertyItemDescriptor != null) ? mPropertyItemDescriptor : super.getPropertyBeanInfo();
  }

  /** Returns the component item descriptor, or the bean info of the component type */
  public DynamicBeanInfo getComponentPropertyBeanInfo() throws IntrospectionException {
    return (mComponentItemDescriptor != null) ? mComponentItemDescriptor : super.getComponentPropertyBeanInfo();
  }

  public void setQueryable(boolean pQueryable) { mQueryable = pQueryable; }
  /** Returns true if queries may test this property */
  public boolean isQueryable() { return mQueryable; }

  public void setCacheable(boolean pCacheable) { mCacheable = pCacheable; }
  /** Returns true if values of this property may be cached */
  public boolean isCacheable() { return mCacheable; }

  public void setVersionable(boolean pVersionable) { mVersionable = pVersionable; }
  /** Returns true if this property is versioned with its item */
  public boolean isVersionable() { return mVersionable; }

  public void setPersistent(boolean pPersistent) { mPersistent = pPersistent; }
  /** Returns true if values of this property are stored */
  public boolean isPersistent() { return mPersistent; }

  public void setDerived(boolean pDerived) { mDerived = pDerived; }
  /** Returns true if values are computed from other properties */
  public boolean isDerived() { return mDerived; }

  public void setIdProperty(boolean pIdProperty) { mIdProperty = pIdProperty; }
  /** Returns true if this property holds (part of) the item id */
  public boolean isIdProperty() { return mIdProperty; }

  public void setIgnoreNullValue(boolean pIgnore) { mIgnoreNullValue = pIgnore; }
  /** Returns true if setting null leaves the value as it is */
  public boolean isIgnoreNullValue() { return mIgnoreNullValue; }

  public void setSecureLogging(boolean pSecureLogging) { mSecureLogging = pSecureLogging; }
  /** Returns true if values of this property are hidden in logs */
  public boolean getSecureLogging() { return mSecureLogging; }
  /**
   * Same flag as getSecureLogging; both names are served.
   */
  public boolean isSecureLogging() { return mSecureLogging; }

  SecureLoggingFormatter mSecureLoggingFormatter;
  /** Sets how values are shown in logs when secureLogging is on; null masks them */
  public void setSecureLoggingFormatter(SecureLoggingFormatter pFormatter) { mSecureLoggingFormatter = pFormatter; }
  public SecureLoggingFormatter getSecureLoggingFormatter() { return mSecureLoggingFormatter; }

  public void setCascadeInsert(boolean pCascade) { mCascadeInsert = pCascade; }
  /** Returns true if adding the item adds the item this property refers to */
  public boolean getCascadeInsert() { return mCascadeInsert; }

  public void setCascadeUpdate(boolean pCascade) { mCascadeUpdate = pCascade; }
  /** Returns true if updating the item updates the item this property refers to */
  public boolean getCascadeUpdate() { return mCascadeUpdate; }

  public void setCascadeDelete(boolean pCascade) { mCascadeDelete = pCascade; }
  /** Returns true if removing the item removes the item this property refers to */
  public boolean getCascadeDelete() { return mCascadeDelete; }

  public void setLoggingDebug(boolean pLoggingDebug) { mLoggingDebug = pLoggingDebug; }
  public boolean isLoggingDebug() { return mLoggingDebug; }

  //-------------------------------------
  // default value

  /** Sets the value of the property of a new item */
  public void setDefaultValue(Object pDefaultValue) { mDefaultValue = pDefaultValue; }
  public Object getDefaultValue() { return mDefaultValue; }

  /**
   * Returns the default value; a collection or map default is returned as
   * an unmodifiable view, as it is shared by all items.
   */
  public Object getUnmodifiableDefaultValue()
  {
    Object value = getDefaultValue();
    // List and Set must be tested before Collection, or their views would lose the List or Set
    // interface.
    if (value instanceof List)
      return Collections.unmodifiableList((List) value);
    if (value instanceof Set)
      return Collections.unmodifiableSet((Set) value);
    if (value instanceof Collection)
      return Collections.unmodifiableCollection((Collection) value);
    if (value instanceof Map)
      return Collections.unmodifiableMap((Map) value);
    // Any other value, arrays included, is returned as it is and shared by all items.
    return value;
  }

  /**
   * Sets the default value from its text, converted with the property
   * editor of the property type.
   * @exception IllegalArgumentException if the text is not a value of the type
   */
  public void setDefaultValueString(String pDefaultValueString)
  {
    mDefaultValueString = pDefaultValueString;
    if (pDefaultValueString == null) {
      mDefaultValue = null;
      return;
    }
    // Untyped and String properties take the text itself as the value, with no editor.
    if (getPropertyType() == null || getPropertyType() == String.class) {
      mDefaultValue = pDefaultValueString;
      return;
    }
    PropertyEditor editor = createPropertyEditor();
    if (editor == null)
      throw new IllegalArgumentException("No editor to convert the default value \"" +
                                         pDefaultValueString + "\" of property " + getName() +
                                         " to " + getPropertyType().getName());
    // An editor that rejects the text throws IllegalArgumentException here, leaving mDefaultValue
    // as it was.
    editor.setAsText(pDefaultValueString);
    mDefaultValue = editor.getValue();
  }
  public String getDefaultValueString() { return mDefaultValueString; }

  //-------------------------------------
  // values of items

  /**
   * Returns the value of this property of pItem, given pValue, the value
   * the item holds for it: the NULL_OBJECT placeholder of a value set to
   * null gives null, and no value at all gives the default value.
   * Subclasses that compute their values override this.
   */
  public Object getPropertyValue(RepositoryItemImpl pItem, Object pValue)
  {
    // This is an identity test against the placeholder. A value set to null returns null, while a
    // value never set (plain null) falls through to the default.
    if (pValue == RepositoryItemImpl.NULL_OBJECT)
      return null;
    return (pValue == null) ? getUnmodifiableDefaultValue() : pValue;
  }

  /**
   * Sets the value of this property of pItem; a null value comes as the
   * NULL_OBJECT placeholder. Subclasses that store their values elsewhere
   * override this.
   */
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue)
  {
    // The item keeps the value; this class stores nothing per item.
    pItem.setPropertyValue(this, pValue);
  }

  //-------------------------------------
  // type

  /**
   * Returns the name of the property type: the name the descriptor class
   * is registered under, else the name of the value class.
   */
  public String getTypeName()
  {
    // The registry is searched by exact class, so an unregistered subclass falls back to the value
    // class name. If one class is registered under several names, whichever HashMap iteration
    // meets first wins.
    synchronized (sPropertyDescriptorClasses) {
      for (java.util.Iterator i = sPropertyDescriptorClasses.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        if (e.getValue() == getClass())
          return (String) e.getKey();
      }
    }
    Class type = getPropertyType();
    return (type == null) ? null : type.getName();
  }

  /** Returns the allowed values of an enumerated property; null for others */
  public String[] getEnumeratedValues()
  {
    return null;
  }

  /** Returns true if the property type is a Collection or a Map */
  public boolean isCollectionOrMap()
  {
    Class type = getPropertyType();
    return type != null && (Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type));
  }

  /**
   * Returns true if pValue may be set on this property: null where a value
   * is not required, otherwise a value of the property type (or, for an
   * item-valued property, a repository item).
   */
  public boolean isValidValue(Object pValue)
  {
    // Null is accepted exactly when the property is not required.
    if (pValue == null)
      return !isRequired();
    Class type = getPropertyType();
    // An untyped property accepts any non-null value.
    if (type == null)
      return true;
    // Only the RepositoryItem type is checked here, not which item descriptor the item has.
    if (mPropertyItemDescriptor != null)
      return pValue instanceof RepositoryItem;
    // Values arrive boxed, so an int property checks for Integer: an Integer of 5 is valid, a Long
    // of 5 is not.
    return wrapperType(type).isInstance(pValue);
  }

  /**
   * Returns true if every value of pOther may be a value of this property.
   */
  public boolean isAssignableFrom(RepositoryPropertyDescriptor pOther)
  {
    if (pOther == null)
      return false;
    Class type = getPropertyType();
    Class otherType = pOther.getPropertyType();
    // Two untyped properties match, but an untyped and a typed one never do.
    if (type == null || otherType == null)
      return type == otherType;
    // Primitive and wrapper types are treated alike, so an int property is assignable from an
    // Integer one.
    if (!wrapperType(type).isAssignableFrom(wrapperType(otherType)))
      return false;
    // Item-valued properties must also have item descriptors that this descriptor's areInstances
    // accepts.
    if (mPropertyItemDescriptor != null)
      return pOther.mPropertyItemDescriptor != null &&
        mPropertyItemDescriptor.areInstances(pOther.mPropertyItemDescriptor);
    if (mComponentItemDescriptor != null)
      return pOther.mComponentItemDescriptor != null &&
        mComponentItemDescriptor.areInstances(pOther.mComponentItemDescriptor);
    return true;
  }

  /** The wrapper class of a primitive type, or the type itself */
  static Class wrapperType(Class pType)
  {
    if (!pType.isPrimitive())
      return pType;
    if (pType == Integer.TYPE) return Integer.class;
    if (pType == Long.TYPE) return Long.class;
    if (pType == Boolean.TYPE) return Boolean.class;
    if (pType == Double.TYPE) return Double.class;
    if (pType == Float.TYPE) return Float.class;
    if (pType == Short.TYPE) return Short.class;
    if (pType == Byte.TYPE) return Byte.class;
    if (pType == Character.TYPE) return Character.class;
    // Void.TYPE is the only primitive left.
    return Void.class;
  }

  /**
   * Returns an editor of the property type for pLocale. The type editors
   * do not depend on the locale, so this is the plain editor; enumerated
   * types override it.
   */
  public PropertyEditor createLocalePropertyEditor(Locale pLocale)
  {
    return createPropertyEditor();
  }

  //-------------------------------------
  // resources

  /** Returns the resource bundle of the display names, or null */
  public ResourceBundle getResourceBundle()
  {
    // Uses the JVM default locale, not a request locale.
    return getLocalizedResourceBundle(Locale.getDefault());
  }

  /** Returns the resource bundle of the display names for pLocale, or null */
  public ResourceBundle getLocalizedResourceBundle(Locale pLocale)
  {
    String name = getResourceBundleName();
    if (name == null)
      return null;
    try {
      return ResourceBundle.getBundle(name, pLocale);
    }
    catch (MissingResourceException exc) {
      // A missing bundle gives null rather than an exception.
      return null;
    }
  }

  /** Returns the resource bundle of the display names in the default locale */
  public ResourceBundle getLocalizedResourceBundle()
  {
    return getResourceBundle();
  }

  public String toString()
  {
    // getTypeName takes the registry lock, so toString does too.
    return getClass().getName() + "[name=" + getName() + ", type=" + getTypeName() +
      ((mItemDescriptor == null) ? "" : ", itemDescriptor=" + mItemDescriptor.getItemDescriptorName()) + "]";
  }
}
