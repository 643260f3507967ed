package atg.adapter.secure;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.SecuredMutableRepositoryItem;
import atg.security.AccessControlList;
import atg.security.Persona;
import atg.security.StandardAccessRights;
import atg.security.UnsupportedFeatureSecurityException;

/**
 * This class implements a wrapper of a MutableRepositoryItem
 * that ensures proper security management.
 * 
 * Currently the security management is handled at the RepositoryItem level,
 * and at the RepositoryProperty level.
 * 
 * The wrapper enforces at a per-method basis. If the caller has 
 * access rights to perform the method, then the call to the item or property
 * class is passed straight through.
 * 
 * If the repository item is mutable, there are some additional security
 * methods that are overridden on the wrappers.
 * 
 * @see GenericSecuredRepositoryItem
 * @see GenericSecuredMutableRepository
 *
 */
public class GenericSecuredMutableRepositoryItem 
     extends GenericSecuredRepositoryItem
  implements SecuredMutableRepositoryItem {
  
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredMutableRepositoryItem.java#2 $$Change: 878943 $";
  //-------------------------------------
  /*
   * Constructors
   */
  
  /**
   * Constructor takes a GenericSecuredMutableRepository since it is required
   * that there is a backpointer to the repository from the repository item. Note that the
   * security policy depends on this repository backpointer.
   * 
   * @param pRepository
   * @param pItem
   */
  public GenericSecuredMutableRepositoryItem(GenericSecuredMutableRepository pRepository,
                                            MutableRepositoryItem pItem) throws RepositoryException {
    // The mutable item is handed to the parent, which keeps it as mMutableItem.
    super(pRepository, pItem);
  } // constructor(GenericSecuredMutableRepository, MutableRepositoryItem)

  /*
   * Repository Item methods
   */

  /**
   * Return the raw wrapped MutableRepositoryItem.
   * @return Instance of the MutableRepositoryItem referenced by the mMutableItem variable.
   */
  RepositoryItem getOriginalRepositoryItem() {
    // Returns the unwrapped item, bypassing all checks, so access stays package-private.
    return mMutableItem;
  } // getOriginalRepositoryItem()
  
  /**
   * Return the original descriptor of the wrapped item.
   */
  public RepositoryItemDescriptor getOriginalItemDescriptor() 
      throws RepositoryException {
    return mMutableItem.getItemDescriptor();
  } // getOriginalItemDescriptor()
  
  /**
   * Set the repository property indicated by pPropertyName to the value indicated
   * by pPropertyValue.
   * 
   * @param pPropertyName Name of the property to set. This must correspond to a
   *                      repository property name defined in the item's repository
   *                      item descriptor.
   * @param pPropertyValue Value the property is to take on.
   */
  public void setPropertyValue(String pPropertyName, Object pPropertyValue) {
    // WRITE is checked before the value is unwrapped and stored, so a denied write leaves the item
    // untouched.
    checkPropertyAccess(pPropertyName, StandardAccessRights.WRITE);
    // Wrapper values are unwrapped so the inner item never stores a secured wrapper.
    mMutableItem.setPropertyValue(pPropertyName, mRepository.unwrapValue(pPropertyValue));
} 

  /*
   * SecuredMutableRepositoryItem methods
   */
  
  /**
   * @see SecuredMutableRepositoryItem#setAccessControlList(AccessControlList)
   */
  public void setAccessControlList(AccessControlList pNewAcl)
      throws atg.security.SecurityException {
    // Changing the ACL needs WRITE_ACL, separate from ordinary WRITE.
    checkAccess(StandardAccessRights.WRITE_ACL);
    unsecuredSetAccessControlList(pNewAcl);
  }

  /**
   * @see SecuredMutableRepositoryItem#setOwner(Persona)
   */
  public void setOwner(Persona pNewOwner)
      throws atg.security.SecurityException {
    checkAccess(StandardAccessRights.WRITE_OWNER);
    unsecuredSetOwner(pNewOwner);
  }

  /**
   * @see SecuredMutableRepositoryItem#setPropertyAccessControlList(String, AccessControlList)
   */
  public void setPropertyAccessControlList(String pPropertyName,
                                           AccessControlList pNewAcl)
      throws atg.security.SecurityException {
    SecuredRepositoryProperty property =   getSecuredRepositoryProperty(pPropertyName);
    // A property without security state cannot hold its own ACL, so the request is rejected rather
    // than ignored.
    if (property == null) {
      throw new UnsupportedFeatureSecurityException();
    }
    property.setAccessControlList(pNewAcl);
  }

  /**
   * Initialize the security state of the item.
   * See documentation for unsecuredSetCreationSecurity in parent class definition,
   * GenericSecuredRepositoryItem.
   * 
   * <P>The method also initializes the creation security state of every
   * secured property of the item's descriptor.
   */
  public void unsecuredSetCreationSecurity()
    throws atg.security.SecurityException {
  	// Item-level creation security is set first, then that of each secured property.
  	super.unsecuredSetCreationSecurity();
    // call unsecuredSetCreationSecurity() on the security state of each secured property
    SecuredRepositoryPropertyDescriptor[] propertyDescriptors = ((GenericSecuredRepositoryItemDescriptor)mDescriptor).getSecuredRepositoryPropertyDescriptors();
    if (propertyDescriptors != null) {
    	SecuredRepositoryProperty srp;
    	for (int ii = 0; ii < propertyDescriptors.length; ii++) {
        srp = getSecuredRepositoryProperty(propertyDescriptors[ii].getPropertyName());
        // Assumes every secured property descriptor has a matching secured property; a null here
        // throws.
        srp.unsecuredSetCreationSecurity();
    	} // for
    } // if
  } // unsecuredSetCreationSecurity()
  
} // class GenericSecuredMutableRepositoryItem
