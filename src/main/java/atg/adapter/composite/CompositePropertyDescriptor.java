package atg.adapter.composite;

import atg.beans.SerializableFeatureDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.sql.Timestamp;
import java.util.Date;

/**
 * A property of a composite item descriptor. It wraps the property of the primary or of a
 * contributing item descriptor that holds the value, and starts as a copy of that property's
 * settings; the composite repository then narrows them from the configuration file.
 */
public class CompositePropertyDescriptor extends RepositoryPropertyDescriptor
{
  //-------------------------------------
  // data types of attribute values

  static final String[] DATA_TYPE_NAMES = {
    "string", "int", "integer", "long", "short", "byte", "float", "double",
    "boolean", "date", "timestamp", "big decimal"
  };

  /**
   * Indexed in step with DATA_TYPE_NAMES, so both arrays must keep the same order and length (12).
   * Both "int" and "integer" map to Integer.
   */
  static final Class[] DATA_TYPE_CLASSES = {
    String.class, Integer.class, Integer.class, Long.class, Short.class, Byte.class,
    Float.class, Double.class, Boolean.class, Date.class, Timestamp.class,
    java.math.BigDecimal.class
  };

  /**
   * Returns the code of the data type named pName (case ignored), or -1 if there is none.
   */
  public static int getDataTypeByName(String pName) {
    if (pName == null)
      return -1;
    // Surrounding spaces and case are ignored: " Big Decimal " gives 11. An unknown name or null
    // gives -1.
    String name = pName.trim();
    for (int i = 0; i < DATA_TYPE_NAMES.length; i++) {
      if (DATA_TYPE_NAMES[i].equalsIgnoreCase(name))
        return i;
    }
    return -1;
  }

  /** Returns the class of the values of the data type with code pType. */
  public static Class getDataTypeClass(int pType) {
    // Codes outside 0..11, such as the -1 returned for an unknown name, are refused.
    if (pType < 0 || pType >= DATA_TYPE_CLASSES.length)
      throw new IllegalArgumentException("no data type with code " + pType);
    return DATA_TYPE_CLASSES[pType];
  }

  //-------------------------------------
  // properties

  RepositoryPropertyDescriptor mWrappedPropertyDescriptor;

  /** The property of the primary or contributing item descriptor this property maps to. */
  public RepositoryPropertyDescriptor getWrappedPropertyDescriptor() { return mWrappedPropertyDescriptor; }
  public void setWrappedPropertyDescriptor(RepositoryPropertyDescriptor pWrapped) { mWrappedPropertyDescriptor = pWrapped; }

  /** Name of the wrapped property in its own item descriptor. */
  public String getWrappedPropertyName() {
    return mWrappedPropertyDescriptor == null ? null : mWrappedPropertyDescriptor.getName();
  }

  boolean mExplicitlyMapped;

  /** True if the configuration file maps this property by name (not propagated wholesale). */
  public boolean isExplicitlyMapped() { return mExplicitlyMapped; }
  public void setExplicitlyMapped(boolean pExplicitlyMapped) { mExplicitlyMapped = pExplicitlyMapped; }

  boolean mPrimaryProperty;

  /** True if the wrapped property belongs to the primary item descriptor. */
  public boolean isPrimaryProperty() { return mPrimaryProperty; }
  public void setPrimaryProperty(boolean pPrimaryProperty) { mPrimaryProperty = pPrimaryProperty; }

  //-------------------------------------
  // constructors

  public CompositePropertyDescriptor() {
  }

  /**
   * A property wrapping pWrapped: name, types, flags, descriptor references, default value
   * and feature attributes are copied from it.
   */
  public CompositePropertyDescriptor(RepositoryPropertyDescriptor pWrapped) {
    mWrappedPropertyDescriptor = pWrapped;
    // Copied before the typed setters, which then set the descriptor's own fields from the wrapped
    // property.
    copyFeatureDescriptor(pWrapped, this);
    setPropertyType(pWrapped.getPropertyType());
    setComponentPropertyType(pWrapped.getComponentPropertyType());
    setReadable(pWrapped.isReadable());
    setWritable(pWrapped.isWritable());
    setRequired(pWrapped.isRequired());
    setQueryable(pWrapped.isQueryable());
    setIdProperty(pWrapped.isIdProperty());
    setDerived(pWrapped.isDerived());
    setPropertyItemDescriptor(pWrapped.getPropertyItemDescriptor());
    setComponentItemDescriptor(pWrapped.getComponentItemDescriptor());
    // The default string is parsed against the property type set above, so the type must be copied
    // first. A string that fails to parse is ignored.
    if (pWrapped.getDefaultValueString() != null) {
      try {
        setDefaultValueString(pWrapped.getDefaultValueString());
      }
      catch (IllegalArgumentException e) {
        // the wrapped property's own default value is copied below
      }
    }
    // The default is then set from the wrapped property's value whether or not the string parsed.
    setDefaultValue(pWrapped.getDefaultValue());
    setSecureLogging(pWrapped.isSecureLogging());
    setSecureLoggingFormatter(pWrapped.getSecureLoggingFormatter());
  }

  public String toString() {
    // For example CompositePropertyDescriptor[login -> user.login]; with no wrapped property, null
    // follows the arrow.
    return "CompositePropertyDescriptor[" + getName() + " -> " +
      (mWrappedPropertyDescriptor == null ? null :
       (mWrappedPropertyDescriptor.getItemDescriptor() == null ? "" :
        mWrappedPropertyDescriptor.getItemDescriptor().getItemDescriptorName() + ".") +
       mWrappedPropertyDescriptor.getName()) + "]";
  }
}
