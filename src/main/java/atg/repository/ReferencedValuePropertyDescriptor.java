package atg.repository;

import atg.beans.DynamicPropertyConverter;
import atg.beans.DynamicPropertyConverterImpl;
import atg.core.util.ClassAlias;
import atg.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * A property of this type will appear to contain a value 
 * of the specified referencedValueDataType. The value is stored,
 * converted to the reference's data type, in the property named
 * by the referenceProperty attribute.
 */
public class ReferencedValuePropertyDescriptor extends RepositoryPropertyDescriptor {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/ReferencedValuePropertyDescriptor.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** my property resource name */
  static final String MY_RESOURCE_NAME = "atg.repository.RepositoryResources";
  /**
   * Messages for the configuration errors thrown below are looked up from this bundle in the
   * default locale.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, Locale.getDefault());

  //--------------------------------
  /** String converter for values. */
  static final DynamicPropertyConverter CONVERTER =
      DynamicPropertyConverterImpl.CONVERTER;
  
  //-------------------------------------
  /** Property referenceProperty */
  static final String REFERENCE_PROPERTY =
      "referenceProperty";
  
  //-------------------------------------
  /** Property referencedValueDataType */
  static final String REFERENCED_VALUE_DATA_TYPE =
      "referencedValueDataType";
  
  //-------------------------------------
  /** Value for property-type in an XML-definition */
  static final String TYPE_NAME =
    "referencedValue";

  //-------------------------------------------------------------------------
  // Member variables:
  //-------------------------------------------------------------------------

  /** The property that contains the reference to the value. */
  String mReferenceProperty = null;

  /**
   * These four types are derived lazily from the reference property. Any setValue call resets them
   * to null so they are worked out again on next use.
   */
  Class mReferencedValueDataType = null;
  Class mPropertyType = null;
  Class mComponentPropertyType = null;
  Class mReferenceDataType = null;

  //-------------------------------------------------------------------------
  // Static initialization
  //-------------------------------------------------------------------------

  static {
    // Registers the "referencedValue" property-type name so definitions can use it.
    registerPropertyDescriptorClass(TYPE_NAME,
                                    ReferencedValuePropertyDescriptor.class);
  }

  //-------------------------------------------------------------------------
  // Protected methods
  //-------------------------------------------------------------------------
  //-------------------------------------
  /**
   * Determine the property type and component property type.
   * 
   */
  void determinePropertyTypes() {
    // With no reference property the types stay null, so callers must check configuration before
    // relying on them.
    if (mReferenceProperty != null) {
      RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor)getItemDescriptor().getPropertyDescriptor(mReferenceProperty);
      Class pt = pd.getPropertyType();	
      Class cpt = pd.getComponentPropertyType();
      if (cpt != null) {
        // Only List, Set and Map references are wrapped. Any other collection type with a
        // component type is rejected.
        if (List.class.isAssignableFrom(pt)) {
          mPropertyType = List.class;
        } else if (Set.class.isAssignableFrom(pt)) {
          mPropertyType = Set.class;
        } else if (Map.class.isAssignableFrom(pt)) {
          mPropertyType = Map.class;
        } else {
          // The reference has a componentPropertyType but its propertyType is not a supported collection.
          Object args[] = { getName(), mReferenceProperty, pt.toString() };
          throw new IllegalArgumentException(ResourceUtils.getMsgResource("referencedValueUnsupportedComplexDataType",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle, args));
        }
        // For collections, each element holds a value of the referenced type, and conversion goes
        // to the reference's component type. Example: a List of String references viewed as
        // Integer values gives List / Integer / String.
        mComponentPropertyType = mReferencedValueDataType;
        mReferenceDataType = cpt;
      } else {
        // The reference does not have a componentPropertyType.
        mPropertyType = mReferencedValueDataType;
        mReferenceDataType = pt;
      }
    }
  }
  
  //----------------------------------------
  /**
   * Converts value to reference value.
   * 
   * @param pValue a value
   * @return The value as a reference
   */
  Object valueToReference(Object pValue) {
    // Null converts to null both ways, so an absent value stays absent rather than reaching the
    // converter.
    if (pValue == null) {
      return null;
    } 
    return CONVERTER.convertValue(mReferenceDataType, pValue);
  }
  
  //----------------------------------------
  /**
   * Converts reference to an actual value.
   * 
   * @param pReference a reference value
   * @return The value
   */
  Object referenceToValue(Object pReference) {
    if (pReference == null) {
      return null;
    }
    return CONVERTER.convertValue(mReferencedValueDataType, pReference);
  }
  
  //-------------------------------------------------------------------------
  // Public methods
  //-------------------------------------------------------------------------
  //-------------------------------------
  /**
   * Return the name of this property type - "referencedValue".
   */
  public String getTypeName() {
    return TYPE_NAME;
  }

  //-------------------------------------
  /**
   * Returns the data-type associated with the property, determining
   * it from the reference property if not yet known.
   */
  public Class getPropertyType() {
    // mPropertyType works as the "types resolved" flag for both getters.
    if (mPropertyType == null) {
      determinePropertyTypes();
    }
    return mPropertyType;
  }

  //-------------------------------------
  /**
   * Returns the data-type associated with data items contained in
   * the property (if the property is a collection).
   * If this property is not a collection type, null is returned.
   */
  public Class getComponentPropertyType() {
    if (mPropertyType == null) {
      determinePropertyTypes();
    }
    return mComponentPropertyType;
  }

  //-------------------------------------
  /**
   * Returns false, this property is not queryable.
   *
   * @return false.
   */
  public boolean isQueryable() {
    return false;
  }

  //-------------------------------------
  /**
   * Sets an attribute of the property. Besides the inherited ones, the
   * following attributes are supported:
   * <br><b>referenceProperty</b> The property that will contain the reference(s).
   * <br><b>referencedValueDataType</b> The data-type of the value.
   */
  public void setValue(String pAttributeName, Object pValue) {
    // Inherited attributes are stored first. Recognised ones are then also parsed here.
    super.setValue(pAttributeName, pValue);
    if ((pValue == null) || (pAttributeName == null)) {
      return;
    }
    if (pAttributeName.equalsIgnoreCase(REFERENCE_PROPERTY)) {
      mReferenceProperty = pValue.toString();

    } else if (pAttributeName.equalsIgnoreCase(REFERENCED_VALUE_DATA_TYPE)) {
      try {
        // An unknown class alias is reported as IllegalArgumentException, with the attribute value
        // and property name in the message.
        mReferencedValueDataType = ClassAlias.decodeClassName(pValue.toString());
      }
      catch  (ClassNotFoundException e) {
        Object args[] = { pValue.toString(), getName(), e.toString() };
        throw new IllegalArgumentException(ResourceUtils.getMsgResource("referencedValueUnknownReferencedValueDataType",
                                                                  MY_RESOURCE_NAME,
                                                                  sResourceBundle, args));
      }
    }
    // determine the property types the next time they're needed
    mPropertyType = null;
    mComponentPropertyType = null;
    mReferenceDataType = null;
  }
  
  //-------------------------------------
  /**
   * Returns the value of the property, converted from the value of the
   * reference property. Collections are returned as wrappers around the
   * reference collection.
   *
   * @param pItem the item containing the property currently being computed
   * @param pValue the current property value, if any
   *
   * @return the value of the property
   */
  public Object getPropertyValue(RepositoryItemImpl pItem, Object pValue) {
    // Configuration is checked only before the first type resolution. Once types are known, these
    // checks are skipped.
    if (mPropertyType == null) {
      if (mReferenceProperty == null) {
        Object args[] = { getName() };
        throw new NullPointerException(ResourceUtils.getMsgResource("referencedValueNoReferenceProperty",
                                                                  MY_RESOURCE_NAME,
                                                                  sResourceBundle, args));
      }
      if (mReferencedValueDataType == null) {
        Object args[] = { getName() };
        throw new NullPointerException(ResourceUtils.getMsgResource("referencedValueNoReferencedValueDataType",
                                                                  MY_RESOURCE_NAME,
                                                                  sResourceBundle, args));
      }
      // determine the property types lazily
      determinePropertyTypes();
    }
    Object reference;
    // The value always comes from the reference property at read time, so this property holds no
    // data of its own.
    reference = pItem.getPropertyValue(mReferenceProperty);
    if (reference == null) {
      return null;
    }
    if (mPropertyType == List.class) {
      if (pValue != null) {
        ReferencedValueList valueList = (ReferencedValueList)pValue;
        // An existing wrapper is reused only while it wraps the very same reference instance. If
        // the reference collection was replaced, a new wrapper is built.
        if (valueList.mReferenceList == reference) {
          // We're already wrapping the reference list
          return pValue; 
        }
      }
      List valueList = new ReferencedValueList((List)reference, this);
      // The wrapper is cached so later reads can hit the identity check above instead of
      // allocating again.
      pItem.setPropertyValueInCache(this, valueList);
      return valueList;
    } else if (mPropertyType  == Set.class) {
      if (pValue != null) {
        ReferencedValueSet valueSet = (ReferencedValueSet)pValue;
        if (valueSet.mReferenceSet == reference) {
          // We're already wrapping the reference set
          return pValue;
        }
      }
      Set valueSet = new ReferencedValueSet((Set)reference, this);
      pItem.setPropertyValueInCache(this, valueSet);
      return valueSet;
    } else if (mPropertyType == Map.class) {
      if (pValue != null) {
        ReferencedValueMap valueMap = (ReferencedValueMap)pValue;
        if (valueMap.mReferenceMap == reference) {
          // We're already wrapping the reference map
          return pValue;
        }
      }
      Map valueMap = new ReferencedValueMap((Map)reference, this);
      pItem.setPropertyValueInCache(this, valueMap);
      return valueMap;
    }
    // Scalar case: a fresh converted copy on each read, unlike the collection cases, which return
    // live views.
    return referenceToValue(reference);
  }

  //-------------------------------------
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue) {
    if (mPropertyType == null) {
      if (mReferenceProperty == null) {
        Object args[] = { getName() };
        throw new NullPointerException(ResourceUtils.getMsgResource("referencedValueNoReferenceProperty",
                                                                  MY_RESOURCE_NAME,
                                                                  sResourceBundle, args));
      }
      if (mReferencedValueDataType == null) {
        Object args[] = { getName() };
        throw new NullPointerException(ResourceUtils.getMsgResource("referencedValueNoReferencedValueDataType",
                                                                  MY_RESOURCE_NAME,
                                                                  sResourceBundle, args));
      }
      // determine the property types lazily
      determinePropertyTypes();
   }
    // Setting null clears the reference property itself, not just its contents.
    if (pValue == null) {
      pItem.setPropertyValue(mReferenceProperty, null);
    } else {
      if (mPropertyType == List.class) {
        List valueList = new ArrayList((List)pValue);
        // The existing reference collection is cleared and refilled in place rather than replaced,
        // so wrappers that hold it stay valid. A new one is created only when none exists.
        List referenceList = (List)pItem.getPropertyValue(mReferenceProperty);
        if (referenceList != null) {
          referenceList.clear();
        } else {
          referenceList = new ArrayList();
          pItem.setPropertyValue(mReferenceProperty, referenceList);
        }
        int numValues = valueList.size();
        for (int i = 0; i < numValues; i++) {
          Object value = valueList.get(i);
          // Element order is kept, and null elements stay null.
          referenceList.add(valueToReference(value));
        }
      } else if (mPropertyType == Set.class) {
        Set valueSet = new LinkedHashSet((Set)pValue);
        Set referenceSet = (Set)pItem.getPropertyValue(mReferenceProperty);
        if (referenceSet != null) {
          referenceSet.clear();
        } else {
          referenceSet = new HashSet();
          pItem.setPropertyValue(mReferenceProperty, referenceSet);
        }
        Iterator iter = valueSet.iterator();
        while (iter.hasNext()) {
          Object value = iter.next();
          // Distinct values that convert to equal references collapse into one entry here.
          referenceSet.add(valueToReference(value));
        }
      } else if (mPropertyType == Map.class) {
        Map valueMap = new LinkedHashMap((Map)pValue);
        Map referenceMap = (Map)pItem.getPropertyValue(mReferenceProperty);
        if (referenceMap != null) {
          referenceMap.clear();
        } else {
          referenceMap = new HashMap();
          pItem.setPropertyValue(mReferenceProperty, referenceMap);
        }
        Iterator iter = valueMap.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          // Keys are stored unconverted. Only the values are turned into references.
          referenceMap.put(entry.getKey(), valueToReference(entry.getValue()));
        }
      } else {
        pItem.setPropertyValue(mReferenceProperty, valueToReference(pValue));
      }
    }
  }
  
}
