package atg.beans;

import java.beans.FeatureDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A FeatureDescriptor that can be serialized. java.beans.FeatureDescriptor
 * keeps its state in private fields of a class that is not Serializable, so
 * this class writes the name, display name, short description and the
 * expert/hidden/preferred flags itself, and keeps the named attribute
 * values in a field of its own. Attribute values that are not Serializable
 * are left out.
 */
public class SerializableFeatureDescriptor
  extends FeatureDescriptor
  implements Serializable
{
  /**
   * Fixed serialVersionUID. The stream layout written by writeObject must stay in step with it.
   */
  static final long serialVersionUID = 3912384582738417283L;

  /**
   * The named attribute values. They are kept here rather than in
   * FeatureDescriptor's private table so that they can be serialized and
   * copied into clones.
   */
  Hashtable mAttributeValues;

  /** Name of the resource bundle the *Resource keys are looked up in */
  String mResourceBundleName;

  /** Resource key of the display name, or null */
  String mDisplayNameResource;

  /** Resource key of the short description, or null */
  String mShortDescriptionResource;

  //-------------------------------------
  /**
   * Constructs an empty SerializableFeatureDescriptor.
   */
  public SerializableFeatureDescriptor()
  {
  }

  //-------------------------------------
  /**
   * Constructs a SerializableFeatureDescriptor with the given name.
   */
  public SerializableFeatureDescriptor(String pName)
  {
    setName(pName);
  }

  //-------------------------------------
  /**
   * Constructs a SerializableFeatureDescriptor that copies the name,
   * display name, description, flags and attributes of the given descriptor.
   */
  public SerializableFeatureDescriptor(FeatureDescriptor pDescriptor)
  {
    copyFeatureDescriptor(pDescriptor, this);
  }

  //-------------------------------------
  /**
   * Sets a named attribute of this feature.
   */
  public void setValue(String pAttributeName, Object pValue)
  {
    // The table is made on first use. getValue handles the case where it is still null.
    if (mAttributeValues == null)
      mAttributeValues = new Hashtable();
    // A Hashtable does not take null values, so a null value removes the attribute instead.
    if (pValue == null)
      mAttributeValues.remove(pAttributeName);
    else
      mAttributeValues.put(pAttributeName, pValue);
  }

  //-------------------------------------
  /**
   * Gets a named attribute of this feature, or null.
   */
  public Object getValue(String pAttributeName)
  {
    return (mAttributeValues == null) ? null : mAttributeValues.get(pAttributeName);
  }

  //-------------------------------------
  /**
   * Returns the names of the attributes of this feature.
   */
  public Enumeration<String> attributeNames()
  {
    // Calling this leaves an empty table in place of null, so keys() always has a table to
    // enumerate.
    if (mAttributeValues == null)
      mAttributeValues = new Hashtable();
    return mAttributeValues.keys();
  }

  //-------------------------------------
  /**
   * Sets the name of the resource bundle in which the display name and
   * short description resource keys are looked up.
   */
  public void setResourceBundleName(String pResourceBundleName)
  {
    mResourceBundleName = pResourceBundleName;
  }

  //-------------------------------------
  /**
   * Gets the name of the resource bundle of the resource keys.
   */
  public String getResourceBundleName()
  {
    return mResourceBundleName;
  }

  //-------------------------------------
  /**
   * Sets the resource key of the display name.
   */
  public void setDisplayNameResource(String pDisplayNameResource)
  {
    mDisplayNameResource = pDisplayNameResource;
  }

  //-------------------------------------
  /**
   * Gets the resource key of the display name.
   */
  public String getDisplayNameResource()
  {
    return mDisplayNameResource;
  }

  //-------------------------------------
  /**
   * Sets the resource key of the short description.
   */
  public void setShortDescriptionResource(String pShortDescriptionResource)
  {
    mShortDescriptionResource = pShortDescriptionResource;
  }

  //-------------------------------------
  /**
   * Gets the resource key of the short description.
   */
  public String getShortDescriptionResource()
  {
    return mShortDescriptionResource;
  }

  //-------------------------------------
  /**
   * Gets the display name: the string the display name resource key names
   * in the default locale when a bundle and key are set and the bundle holds
   * the key, otherwise the plain display name.
   */
  public String getDisplayName()
  {
    // The lookup is done again on every call. A missing bundle or key falls back to the plain
    // display name.
    String value = getResource(mDisplayNameResource, Locale.getDefault());
    return (value != null) ? value : super.getDisplayName();
  }

  //-------------------------------------
  /**
   * Gets the short description, looked up like the display name.
   */
  public String getShortDescription()
  {
    String value = getResource(mShortDescriptionResource, Locale.getDefault());
    return (value != null) ? value : super.getShortDescription();
  }

  //-------------------------------------
  /**
   * Returns the string named pKey in the resource bundle of this
   * descriptor for the given locale, or null if there is no bundle, no key
   * or no such string.
   */
  protected String getResource(String pKey, Locale pLocale)
  {
    // Both a bundle name and a key are needed before any lookup is tried.
    if (pKey == null || mResourceBundleName == null)
      return null;
    try {
      // getBundle throws MissingResourceException for a missing bundle, and getString throws it
      // for a missing key. Both cases come out as null.
      return ResourceBundle.getBundle(mResourceBundleName, pLocale).getString(pKey);
    }
    catch (MissingResourceException exc) {
      return null;
    }
  }

  //-------------------------------------
  /**
   * Copies the FeatureDescriptor state of pFrom into pTo.
   */
  protected static void copyFeatureDescriptor(FeatureDescriptor pFrom,
                                              FeatureDescriptor pTo)
  {
    pTo.setName(pFrom.getName());
    // This copies the display name as pFrom resolves it now, which may be a localized string or
    // the name. It does not copy pFrom's raw field.
    pTo.setDisplayName(pFrom.getDisplayName());
    pTo.setShortDescription(pFrom.getShortDescription());
    pTo.setExpert(pFrom.isExpert());
    pTo.setHidden(pFrom.isHidden());
    pTo.setPreferred(pFrom.isPreferred());
    if (pFrom instanceof SerializableFeatureDescriptor &&
        pTo instanceof SerializableFeatureDescriptor) {
      SerializableFeatureDescriptor from = (SerializableFeatureDescriptor) pFrom;
      SerializableFeatureDescriptor to = (SerializableFeatureDescriptor) pTo;
      // The resource settings are copied only when both sides are SerializableFeatureDescriptors.
      // A plain target receives only the resolved strings.
      to.mResourceBundleName = from.mResourceBundleName;
      to.mDisplayNameResource = from.mDisplayNameResource;
      to.mShortDescriptionResource = from.mShortDescriptionResource;
    }
    // Attributes are added to any that pTo already has, and pTo's existing ones are not cleared.
    // If pFrom is a SerializableFeatureDescriptor, this call also gives it an empty table.
    Enumeration names = pFrom.attributeNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      pTo.setValue(name, pFrom.getValue(name));
    }
  }

  //-------------------------------------
  private void writeObject(ObjectOutputStream pOut) throws IOException
  {
    // The filtered table replaces the real one only while defaultWriteObject runs. The finally
    // block puts the original back, even if writing fails.
    Hashtable values = mAttributeValues;
    if (values != null) {
      // leave out the attribute values that cannot be serialized
      mAttributeValues = new Hashtable();
      Enumeration names = values.keys();
      while (names.hasMoreElements()) {
        Object name = names.nextElement();
        if (values.get(name) instanceof Serializable)
          mAttributeValues.put(name, values.get(name));
      }
    }
    try {
      pOut.defaultWriteObject();
    }
    finally {
      mAttributeValues = values;
    }
    // FeatureDescriptor's own state is written after the default fields. readObject must read it
    // back in exactly this order: name, display name, short description, expert, hidden,
    // preferred.
    pOut.writeObject(getName());
    // super is called here so the resource lookup is skipped. The written value is the plain
    // display name, and the resource key is restored separately.
    pOut.writeObject(super.getDisplayName());
    pOut.writeObject(super.getShortDescription());
    pOut.writeBoolean(isExpert());
    pOut.writeBoolean(isHidden());
    pOut.writeBoolean(isPreferred());
  }

  //-------------------------------------
  private void readObject(ObjectInputStream pIn)
    throws IOException, ClassNotFoundException
  {
    // The default fields come first, to match the order of writeObject.
    pIn.defaultReadObject();
    setName((String) pIn.readObject());
    setDisplayName((String) pIn.readObject());
    setShortDescription((String) pIn.readObject());
    setExpert(pIn.readBoolean());
    setHidden(pIn.readBoolean());
    setPreferred(pIn.readBoolean());
  }
}
