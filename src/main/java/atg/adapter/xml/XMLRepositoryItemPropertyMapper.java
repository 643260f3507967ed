package atg.adapter.xml;

import atg.beans.PropertyNotFoundException;
import atg.core.util.StringUtils;
import atg.repository.nucleus.RepositoryItemPropertyMapper;

/**
 * Property mapper for XMLRepositoryItem objects
 *
 * This class is a property mapper for XMLRepositoryItem objects.<P>
 *
 * It handles the document and xmlencoding properties and leaves
 * all other properties to the super class.
 *
 */

public class XMLRepositoryItemPropertyMapper
                    extends RepositoryItemPropertyMapper
{
  //----------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/xml/XMLRepositoryItemPropertyMapper.java#2 $$Change: 878943 $";

  /**
   * Names are compared after lower-casing, so these constants must stay lower case for the
   * matching to work.
   */
  protected static final String DOCUMENT_PROPERTYNAME = "document";
  protected static final String XMLENCODING_PROPERTYNAME = "xmlencoding";

  //----------------------------------------
  // CONSTRUCTORS
  //----------------------------------------

  /**
   * Default constructor
   */
  public XMLRepositoryItemPropertyMapper() {
  } // XMLRepositoryItemPropertyMapper()

  //----------------------------------------
  /**
   * Gets the property with propertyname from obj
   *
   * This method retrieves the values of the document and xmlencoding
   * properties (case insensitive) and delegates all other properties
   * to the super class.<P>
   *
   * @param pObj the obj from which we need the property
   * @param pPropertyName the name of the property
   *
   * @return the Object representing the property
   *
   * @exception PropertyNotFoundException if we can't get the property
   * 
   */

  public Object getPropertyValue(Object pObj, String pPropertyName)
                     throws PropertyNotFoundException
  {
    String propertyName;
    XMLRepositoryItem item;
    Object retval;

    if (pPropertyName == null)
      {
        // Both null checks throw before the cast, so null input gives PropertyNotFoundException,
        // never NullPointerException.
        throw new PropertyNotFoundException("null");
      } // if
    
    if (pObj == null)
      {
        throw new PropertyNotFoundException
                       ("no properties for null objects");
      } // if
    
    // first get the XMLRepositoryItem

    item = (XMLRepositoryItem) pObj;

    // For example "XMLEncoding" and "xmlEncoding" both match xmlencoding; the original name, not
    // the lowered one, goes to the super class.
    propertyName = StringUtils.toLowerCase(pPropertyName);

    // The document property is read-only: setPropertyValue hands it to the super class rather than
    // treating it specially.
    if (propertyName.equals(DOCUMENT_PROPERTYNAME))
      return(item.getDocument());
    else if (propertyName.equals(XMLENCODING_PROPERTYNAME))
      return(item.getXMLEncoding());

    // let the super take care of the rest
    retval = super.getPropertyValue(pObj, pPropertyName);

    return(retval);
  } // getPropertyValue(Object, String)

  //----------------------------------------
  /**
   * Sets the property with propertyname on obj
   *
   * This method sets the xmlencoding property (case insensitive) and
   * delegates all other properties to the super class.<P>
   *
   * @param pObj the obj on which we set the property
   * @param pPropertyName the name of the property
   * @param pValue the value of the property
   *
   * @exception PropertyNotFoundException if we can't set the property
   * 
   */

  public void setPropertyValue(Object pObj, String pPropertyName, 
                               Object pValue) 
                     throws PropertyNotFoundException
  {
    String propertyName;
    XMLRepositoryItem item;

    if (pPropertyName == null)
      {
        throw new PropertyNotFoundException("null");    
      } // if
    
    if (pObj == null)
      {
        throw new PropertyNotFoundException
                       ("no properties for null objects");
      } // if
    
    // first get the XMLRepositoryItem

    item = (XMLRepositoryItem) pObj;

    propertyName = StringUtils.toLowerCase(pPropertyName);

    // A non-String value throws ClassCastException here instead of PropertyNotFoundException.
    if (propertyName.equals(XMLENCODING_PROPERTYNAME))
      item.setXMLEncoding((String) pValue);
    else
      super.setPropertyValue(pObj, pPropertyName, pValue);

  } // setPropertyValue(Object, String, Object)
  
} // XMLRepositoryItemPropertyMapper
