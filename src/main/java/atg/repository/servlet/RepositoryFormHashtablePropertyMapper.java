package atg.repository.servlet;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.secure.GenericSecuredMutableRepositoryItem;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.DynamicPropertyMapper;
import atg.beans.MergedDynamicBeanInfo;
import atg.beans.PropertyNotFoundException;
import atg.core.util.StringUtils;
import atg.repository.ItemDescriptorImpl;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.IntrospectionException;
import java.util.List;
import java.util.Map;

/**
 * Property mapper that allows RepositoryFormHashtables to set and get
 * properties, wrapping multi-valued properties in a RepositoryFormList or
 * RepositoryFormMap.
 * <P>
 * It also handles subitems by "pulling" a
 * RepositoryFormHashtable for the subitem into the main hashtable. 
 *
 * <P>
 * A <code>null</code> value is stored in the hashtable as the string "null",
 * and is returned as <code>null</code> again on get.
 * 
 */
class RepositoryFormHashtablePropertyMapper implements DynamicPropertyMapper {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/RepositoryFormHashtablePropertyMapper.java#2 $$Change: 878943 $";

  /**
   ** Gets the value of a named property.
   *  This implementation is designed for usage by RepositoryFormHashtables.
   * 
   *  @param pBean the Object containing the property
   *  @param pPropertyName the name of the property to query
   *  @return the value of the property requested
   *  @throws  PropertyNotFoundException  declared by the DynamicPropertyMapper interface
   **/
  public Object getPropertyValue(Object pBean, String pPropertyName) throws PropertyNotFoundException {


    RepositoryFormHashtable data = (RepositoryFormHashtable) pBean;
    // Keys are always stored upper-cased, so lookups are case-insensitive; setPropertyValue must
    // use the same conversion or values would be lost.
    String propertyName  = StringUtils.toUpperCase(pPropertyName); //usual store the property name in uc

    Object obj = data.get(propertyName);

    // No local property stored in data.  See if it is a known property we'll create.
    if (obj == null) { 
      RepositoryFormData formData = data.getFormData();
      RepositoryItemDescriptor desc = data.getItemDescriptor();

      if (desc == null) // no item descriptor to look the property up in
        return null;

      RepositoryPropertyDescriptor propDesc =
        (RepositoryPropertyDescriptor) desc.getPropertyDescriptor(pPropertyName);

      RepositoryItem item = data.getRepositoryItem();

      if (propDesc == null) { 
	// Not found by descriptor

        if (pPropertyName.equalsIgnoreCase("REPOSITORYID")) {
          if (item != null)
            return item.getRepositoryId(); 
          else
            return null;
        }

        // Doesn't map to any known properties.
        return null;
      }

      // Fetch the current value of the property from the item, if any
      Object propValue = null; 
      if (item != null) 
        propValue = item.getPropertyValue(pPropertyName); 

      if (propDesc.getPropertyItemDescriptor() != null) { 
        // The property has a PropertyItemDescriptor: we need to return a new data for it

        RepositoryItem subItem = (RepositoryItem) propValue;

	// Prefer the ItemDescriptor of the actual subItem over the property's declared one
	RepositoryItemDescriptor subPropDesc = null; 
	// A RepositoryException here is swallowed on purpose so that the declared property item
	// descriptor is used as the fallback below.
	try  {
	  if (propValue != null) {
	    subPropDesc = subItem.getItemDescriptor(); 
	  }
	}
	catch (RepositoryException exc) {}
	if (subPropDesc == null)
	  subPropDesc = propDesc.getPropertyItemDescriptor();

        // Create the item, store it, then return it.
        obj = new RepositoryFormHashtable(formData, subPropDesc, subItem);
        // Caching the wrapper under the upper-cased name means later gets return this same object
        // and skip the descriptor lookup; edits made through it persist for the life of this
        // hashtable.
        data.put(propertyName, obj); 
        return obj;
      }

      if (propDesc.isMultiValued()) {
        // create new repository list data, store it, then return it.

	RepositoryItemDescriptor rid = desc;
	// For a secured item the underlying item descriptor is checked, since only that one can be a
	// GSAItemDescriptor carrying a version property.
	try {
	  if (item instanceof GenericSecuredMutableRepositoryItem)
	    rid = ((GenericSecuredMutableRepositoryItem)item).getOriginalItemDescriptor();
	}
	catch (RepositoryException re) {}

	boolean itemHasVersionProperty = false;
	if (rid instanceof GSAItemDescriptor) {
	  RepositoryPropertyDescriptor versionPropertyDescriptor = ((GSAItemDescriptor)rid).getVersionProperty();
	  if (versionPropertyDescriptor != null) {
	    itemHasVersionProperty = true;
	  }
	}


        if (!(Map.class.isAssignableFrom(propDesc.getPropertyType()))) {
          // Not a map, so it is handled as a list.


	  if (itemHasVersionProperty) {
	    // With a version property the current value is handed to the list, so the wrapper is built
	    // from the value fetched above rather than reading the item itself.
	    obj = new RepositoryFormList(formData, propDesc, item, propValue);
	  }
	  else {
	    obj = new RepositoryFormList(formData, propDesc, item);
	  }

          data.put(propertyName, obj); 
          return obj;

        } else {
          // map.  It is only wrapped when editing maps as lists; otherwise
          // fall through to the code below, which returns the value
	  // extracted from the repository item.

          if (formData.getEditMapsAsLists()) {
	    if (itemHasVersionProperty) { 
	      obj = new RepositoryFormMap(formData, propDesc, item, propValue);
	    }
	    else {
	      obj = new RepositoryFormMap(formData, propDesc, item); 
	    }
	    data.put(propertyName, obj); 
	    return obj;

          } // else
        } 
      }

      // Reached for single-valued properties and for maps when maps are not edited as lists;
      // nothing is cached in the hashtable, so each get re-reads the item.
      if (formData.getExtractDefaultValuesFromItem() && propValue == null)
        return propDesc.getDefaultValue();
      else
        return propValue;
    }

    // Reference comparison, not equals: the "null" marker is only recognised as the same interned
    // string literal that setPropertyValue stores, so a distinct "null" String built elsewhere is
    // returned as-is.
    if (obj == "null")
      obj = null; 

    return obj;

  } // end getPropertyValue

  /**
   ** Sets the value of a named property of the provided <code>Object</code>.
   *  This implementation is designed for usage by RepositoryFormHashtables.
   *
   *  @param pBean the Object whose property is to be set
   *  @param pPropertyName identifies which property to set
   *  @param pValue the new value
   **/
    public void setPropertyValue(Object pBean,
                                 String pPropertyName,
                                 Object pValue) {

      RepositoryFormHashtable data = (RepositoryFormHashtable) pBean;
      String propertyName = StringUtils.toUpperCase(pPropertyName); // use uppercase!

      // Unlike getPropertyValue, there is no check for a missing item descriptor here, so one must
      // be set before any property is written.
      RepositoryPropertyDescriptor propDesc =
        (RepositoryPropertyDescriptor) data.getItemDescriptor().getPropertyDescriptor(pPropertyName);


      if (propDesc != null && propDesc.isMultiValued()) {
        RepositoryItem item = data.getRepositoryItem();
        RepositoryFormData formData = data.getFormData();		     

        if (!(Map.class.isAssignableFrom(propDesc.getPropertyType()))) {
          // List
          if (pValue instanceof RepositoryFormList) {
            data.put(propertyName, pValue); 
            return;
          }
          else if (pValue == null || 
                   pValue instanceof Object[] || 
                   pValue instanceof List) {

            // An existing list is reused and refilled so the wrapper keeps its form data and item;
            // a null value clears it.
            RepositoryFormList l = (RepositoryFormList) data.get(propertyName);
            if (l == null)
              l = new RepositoryFormList(formData, propDesc, item);
	    // Object arrays go through setValues; a List or null replaces the contents, and null
	    // leaves the list empty.
	    if (pValue instanceof Object[]) {
	      l.setValues((Object[])pValue);
	    } else {
	      l.clear();
	      if (pValue != null)
	        l.addAll((List)pValue);
	    }
		      

            data.put(propertyName, l); 
            return;
          }
          // Any other value for a list property is reported through the error handler and nothing
          // is stored.
          data.getFormData().getErrorHandler().errorSetMultiValuedPropertyToNonArray(item, propDesc, pValue);
          return;
        } else {
          // map
          if (formData.getEditMapsAsLists()) {
            if (pValue instanceof RepositoryFormMap) {
              data.put(propertyName, pValue); 
              return;
            }
            else if (pValue == null || 
                     pValue instanceof Object[]) {

              RepositoryFormMap map = (RepositoryFormMap) data.get(propertyName);
              if (map == null)
                map = new RepositoryFormMap(formData, propDesc, item);
              // A null value is passed through to setValues as a null array.
              map.setValues((Object[]) pValue);
              data.put(propertyName, map); 
              return;
            }
            formData.getErrorHandler().errorSetMultiValuedPropertyToNonArray(item, propDesc, pValue);
            return;
          } // else
        } // else list/map
      } // else multivalued


      // null should be stored as "null"
      if (pValue == null || pValue.equals("null"))
        pValue = "null";

      // also, a single-valued property should change the hashtable directly.
      data.put(propertyName, pValue);

    } // end setPropertyValue

  /**
   ** Determines information on the properties of the provided
   ** <code>Object</code>
   *  The form handler bean info is built once from the form data's item
   *  descriptor and cached in that descriptor's BeanDescriptor.
   *
   *  @param pBean the  Object whose property information is wanted
   *
   *  @return the DynamicBeanInfo for the form handler, with multi-valued
   *          properties typed as RepositoryFormList or RepositoryFormMap
   *
   *  @exception  IntrospectionException  if the property information cannot be retrieved
   **/
  public DynamicBeanInfo getBeanInfo (Object pBean) throws IntrospectionException {

    RepositoryFormHashtable data = (RepositoryFormHashtable) pBean;

    try{
      DynamicBeanInfo   info = data.getFormData().getItemDescriptor();
      // The merged bean info is built once per item descriptor and cached on its BeanDescriptor
      // under this key, so every later form for the same descriptor shares it.
      DynamicBeanInfo fhinfo = (DynamicBeanInfo) info.getBeanDescriptor().getValue("atg.repository.FormHandlerBeanInfo");
      if (fhinfo == null) {
        fhinfo = createFormHandlerBeanInfo(info);
        // Note that the cache entry is set on the new merged info's descriptor, not on info's; the
        // next call looks it up on info.
        fhinfo.getBeanDescriptor().setValue("atg.repository.FormHandlerBeanInfo", fhinfo);
      }
      return fhinfo;
    } // try
    catch (RepositoryException e) {
      throw new IntrospectionException("error getting RepositoryFormHandler's beanInfo: " + e);
    }
  }

  /**
   ** Creates a cached beanInfo to be stored in the RepositoryItemDescriptor.  
   * @param pInfo the bean info of the item descriptor
   * @return the merged dynamic bean info
   ***/
  DynamicBeanInfo createFormHandlerBeanInfo(DynamicBeanInfo pInfo) {

    ItemDescriptorImpl impl = new ItemDescriptorImpl();

    DynamicPropertyDescriptor[] pds = pInfo.getPropertyDescriptors();
    for (int i = 0; i < pds.length; i++) {
      try {
        // Only multi-valued properties are overridden; the clone keeps the original descriptor
        // intact while its type is changed to the form wrapper.
        if (pds[i].isMultiValued()) {
          RepositoryPropertyDescriptor npd = (RepositoryPropertyDescriptor) (
            (RepositoryPropertyDescriptor)pds[i]).clone();

          if (Map.class.isAssignableFrom(pds[i].getPropertyType()))
            npd.setPropertyType(RepositoryFormMap.class);
          else
            npd.setPropertyType(RepositoryFormList.class);

          impl.addPropertyDescriptor(npd);
        } // if multi-valued
      }

      catch (CloneNotSupportedException exc) {
        // A property that cannot be cloned or added just keeps its original type; the loop
        // continues with the rest.
        System.err.println("**** clone not supported!");
      }
      catch (RepositoryException exc) {
        System.err.println("**** can't add property!");
      }


    } // for

    // impl is placed after pInfo in the merge so that its retyped multi-valued descriptors are
    // combined with the originals.
    DynamicBeanInfo[] beanInfos = new DynamicBeanInfo[2];
    beanInfos[0] = pInfo; 
    beanInfos[1] = impl;

    return new MergedDynamicBeanInfo(beanInfos);
  }
}
