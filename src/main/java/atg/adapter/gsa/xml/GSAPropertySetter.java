package atg.adapter.gsa.xml;

import atg.adapter.gsa.GSARepository;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;

import java.util.Map;
import java.util.Set;

/**
 * Sets properties of an existing repository item from string values,
 * converting each value with the rules of {@link TemplateParser}.
 **/

public class GSAPropertySetter {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/GSAPropertySetter.java#2 $$Change: 878943 $";

  /**
   * Uses a String Map to set properties in an existing item.
   * 
   * Example use:
   * 
   * For an item in the repository, set property "partNumber" to the value "7890"
   *    
   * MutableRepositoryItem item = myRepository.getItemForUpdate("123456", "bookItem");
   * Map propMap = new HashMap();
   * propMap.put("partNumber", "7890");
   * GSAPropertySetter.setProperties(myRepository, "bookItem", item, propMap);
   *
   * @param pRepository  Instance of the repository to update; i.e. atg.adapter.gsa.GSARepository
   * @param pItemDescriptorName  Name of the item descriptor
   * @param pItem  Item to update, for example, atg.adapter.gsa.GSARepositoryItem
   * @param pPropertyValues  Properties to set, as a <property name, property value> Map
   * @exception  RepositoryException  If a parameter is missing or a value cannot be set
   */
  public static void setProperties(MutableRepository pRepository, 
                                   String pItemDescriptorName, 
                                   MutableRepositoryItem pItem, 
                                   Map<String, String> pPropertyValues) throws RepositoryException {
    // A fresh context per call, so conversion state is never shared between calls.
    ParserContext parserContext = new ParserContext();
    Object valueObject = null;
    
    // Validate all parameters 
    if (pRepository == null) {
      throw new RepositoryException("The repository parameter must be set");
    }
    
    if (pItemDescriptorName == null) {
      throw new RepositoryException("The item descriptor parameter must be set");
    }

    if (pItem == null) {
      throw new RepositoryException("The item parameter must be set");
    }

    if (pPropertyValues == null) {
      throw new RepositoryException("The property values parameter must be set");
    }
    
    try {
      // For each passed-in property, convert it to the correct data type
      Set<String> propertyKeys = pPropertyValues.keySet();
      String valueString = null;
      
      for (String propertyName : propertyKeys) {
        // The value string is taken per key, so a key mapped to null is skipped like an empty
        // value.
        valueString = pPropertyValues.get(propertyName);
        
        // Trap for empty string values being passed in
        if ((valueString == null) || 
            valueString.equalsIgnoreCase("null") || 
            valueString.equalsIgnoreCase("")) {
          // A null, empty or "null" (any case) value clears nothing: it is simply not applied,
          // leaving the existing property value untouched.
          valueObject = null;
        } else {
          // Convert the passed-in string value to an object using GSA rules
          valueObject = TemplateParser.convertStringToValue((GSARepository) pRepository, 
            parserContext, 
            pItemDescriptorName, 
            propertyName, 
            valueString, // Value of the property as read in; i.e. "0.123" 
            pItem);
        }
        
        // Only non-null values are set on the item
        if (valueObject != null) {
          // Values are set one at a time, so an exception part way through leaves earlier
          // properties already changed on the item.
          pItem.setPropertyValue(propertyName, valueObject);
        }
      }      
    } catch (RepositoryException re) {
      // Repository exceptions pass through as they are; anything else is wrapped, keeping only its
      // message and dropping the cause and stack.
      throw re;
    } catch (Exception e) {
      throw new RepositoryException(e.getMessage());
    } 
  }
  
}
