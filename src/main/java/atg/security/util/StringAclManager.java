package atg.security.util;

import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.SecurityContext;
import atg.security.SecurityException;
import atg.service.dynamo.LangLicense;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A simple AclManager that gets/sets a String property storing the string form
 * of an AccessControlList. AclPropertyName delineates the property in the
 * repository item where the ACL is persisted.
 * 
 * @see atg.security.util.StringFragmentAclManager
 */
public class StringAclManager
  implements AclManager, Serializable
{
  //---------------------------------------------------------------------------
  // Class variables
  //---------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/util/StringAclManager.java#2 $$Change: 878943 $";


  /**
   * Loaded once per class with the licensed default locale; a missing bundle or key fails class
   * initialization.
   */
  private static final ResourceBundle sResources = 
      ResourceBundle.getBundle("atg.adapter.secure.Resources", LangLicense.getLicensedDefault());
  private static final String INVALID_ACL = sResources.getString("invalidAcl");
  private static final String INVALID_ACL_ENTRY = sResources.getString("invalidAclEntry");
  private static final String UNABLE_TO_REWRITE_ACL = sResources.getString("unableToRewriteAcl");
  
  //---------------------------------------------------------------------------
  // Instance variables
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Name of the property on which this AclManager operates
   */

  protected String mAclPropertyName;
  
  //-------------------------------------
  /**
   * If this is set, ACL Manager should rewrite ACLs that it is unable to parse.
   */

  protected boolean mRewriteInvalidAcl = false;

  //---------------------------------------------------------------------------
  // Constructors 
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Construct an ACL manager for a property of type String
   */

  public StringAclManager (String pAclPropertyName)
  {
    mAclPropertyName = pAclPropertyName;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Construct an ACL manager for a property of type String
   */

  public StringAclManager (String pAclPropertyName, boolean pRewriteInvalidAcl)
  {
    mAclPropertyName = pAclPropertyName;
    mRewriteInvalidAcl = pRewriteInvalidAcl;
  }
  
  //-------------------------------------
  /**
   * Return an ApplicationLogging object for the given repository item.
   * If the repository item has a repository which implements ApplicationLogging,
   * return that repository. Otherwise, return the global nucleus.
   * 
   * @param pItem the repository item to get the logger for
   * @return the ApplicationLogging object for the repository item
   */
  protected ApplicationLogging getLogger(RepositoryItem pItem)
  {
    Repository repository = pItem.getRepository();
    
    // The null check is redundant with instanceof, which is already false for null.
    if ((repository != null) && (repository instanceof ApplicationLogging))
        return (ApplicationLogging)repository;
    
    return Nucleus.getGlobalNucleus();
  }
  
  //-------------------------------------
  /**
   * Log an info message. This method invokes the same method on the repository
   * to which the item belongs, if it implements ApplicationLogging.
   * Otherwise, logInfo in the global Nucleus is invoked.
   * 
   * @param pItem the repository item for the property
   * @param pMessage the message to be logged
   */
  protected void logInfo(RepositoryItem pItem, String pMessage)
  {
    ApplicationLogging logger = getLogger(pItem);
    
    if (logger.isLoggingInfo())
        logger.logInfo(pMessage);
  }

  //-------------------------------------
  /**
   * Log an error message. This method invokes the same method on the repository
   * to which the item belongs, if it implements ApplicationLogging.
   * Otherwise, logError in the global Nucleus is invoked.
   * 
   * @param pItem the repository item for the property
   * @param pMessage the message to be logged
   */
  protected void logError(RepositoryItem pItem, String pMessage)
  {
    ApplicationLogging logger = getLogger(pItem);
    
    if (logger.isLoggingError())
        logger.logError(pMessage);
  }

  //-------------------------------------
  /**
   * Log an exception. This method invokes the same method on the repository
   * to which the item belongs, if it implements ApplicationLogging.
   * Otherwise, logError in the global Nucleus is invoked.
   * 
   * @param pItem the repository item for the property
   * @param pMessage the message to be logged
   * @param pThrowable the throwable to be logged
   */
  protected void logError(RepositoryItem pItem, String pMessage, Throwable pThrowable)
  {
    ApplicationLogging logger = getLogger(pItem);
    
    if (logger.isLoggingError())
        logger.logError(pMessage, pThrowable);
  }
  
  //-------------------------------------
  /**
   * Log an exception. This method invokes the same method on the repository
   * to which the item belongs, if it implements ApplicationLogging.
   * Otherwise, logError in the global Nucleus is invoked.
   * 
   * @param pItem the repository item for the property
   * @param pThrowable the throwable to be logged
   */
  protected void logError(RepositoryItem pItem, Throwable pThrowable)
  {
    ApplicationLogging logger = getLogger(pItem);
    
    if (logger.isLoggingError())
        logger.logError(pThrowable);
  }
  
  //-------------------------------------
  /**
   * Convert an AccessControlList to a string suitable for putting in the property
   * field. This method may be overloaded by subclasses, for example if the property is being
   * stored in an array.
   * 
   * @param pTarget - the object containing the property in which the value is to be stored
   * @param pAcl AccessControlList reference for serialization (which may be null)
   *
   * @return a String suitable for storage into the property field of the item specified
   */
  protected String getAclString(RepositoryItem pTarget, AccessControlList pAcl)
  {
    if (pAcl == null)
      return null;
    return pAcl.toString();
  }

  //-------------------------------------
  /**
   * Convert a String to an AccessControlList. This method may be overloaded by
   * subclasses, for example if the property is being stored as an array.
   * If the string cannot be parsed, it is parsed again leniently and, when
   * mRewriteInvalidAcl is set, the item is rewritten with the result. If that
   * also fails, the empty AccessControlList is returned.
   * 
   * @param pItem the item the string was read from
   * @param pAclString a string that was stored as a String property
   * @param pSecurityContext a SecurityContext to be used for parsing
   * 
   * @return a resulting AccessControlList object
   */
  protected AccessControlList getAclFromString(RepositoryItem pItem, 
                                               String pAclString, 
                                               SecurityContext pSecurityContext)
  {
    try
    {
      return AccessControlList.parse(pAclString, pSecurityContext);
    }
    catch (SecurityException se)
    {
      try
      {
        // When rewriting is off, a bad ACL is an error; when on, it is expected and only logged as
        // info before repair.
        if (mRewriteInvalidAcl == false)
            logError(pItem, MessageFormat.format(INVALID_ACL, 
                                                 new Object[]{pItem.getRepositoryId(), pAclString}), se);
        else
            logInfo(pItem, MessageFormat.format(INVALID_ACL_ENTRY, 
                                                new Object[]{pItem.getRepositoryId(), pAclString}));
        // The third argument asks for lenient parsing, which may keep a usable part of the
        // malformed string.
        AccessControlList parsedAcl = AccessControlList.parse(pAclString, pSecurityContext, true);
        
        if (mRewriteInvalidAcl == true)
        {
          try
          {
            // Assumes the item's repository is mutable; otherwise the ClassCastException is not
            // caught here.
            MutableRepository repository = (MutableRepository)pItem.getRepository();
            MutableRepositoryItem mutableItem = null;
            
            if (pItem instanceof MutableRepositoryItem)
                mutableItem = (MutableRepositoryItem)pItem;
            else
                mutableItem = repository.getItemForUpdate(pItem.getRepositoryId(), 
                                                          pItem.getItemDescriptor().getItemDescriptorName());
            
            // setAcl only sets the property, so updateItem is needed to persist the repaired
            // value.
            setAcl(mutableItem, parsedAcl);
            repository.updateItem(mutableItem);
          }
          catch (atg.security.SecurityException sece)
          {
            logError(pItem, MessageFormat.format(UNABLE_TO_REWRITE_ACL, new Object[]{pItem.getRepositoryId()}), sece);
          }
          catch (RepositoryException re)
          {
            logError(pItem, MessageFormat.format(UNABLE_TO_REWRITE_ACL, new Object[]{pItem.getRepositoryId()}), re);
          }
        }
        
        // The leniently parsed ACL is returned even when the rewrite failed.
        return parsedAcl;
      }
      catch (SecurityException see)
      {
        logError(pItem, see);
        // If even lenient parsing fails, the item is treated as having an empty ACL.
        return AccessControlList.EMPTY;
      }
    }
  }

  //-------------------------------------
  /**
   * Return an AccessControlList reference from the specified target. NB: Typically,
   * the set/get code retains a private reference to the ACL in order to access the ACL in the
   * target of the ACL. The eventual ACL to be returned may be the evaluation of the target item or
   * a private copy of some kind.
   * 
   * @param pTarget an item from which to extract the ACL
   * @param pSecurityContext a SecurityContext to be used for the call
   * 
   * @exception SecurityException if an error occurs while accessing the target item
   */
  @Override
  public AccessControlList getAcl(RepositoryItem pTarget, SecurityContext pSecurityContext)
    throws SecurityException,
      RepositoryException
  {
    // A null property value is passed on unchanged; how it parses depends on
    // AccessControlList.parse.
    return getAclFromString(pTarget, (String) pTarget.getPropertyValue(mAclPropertyName), pSecurityContext);
  }

  //---------------------------------------------------------------------------
  /**
   * Set the specified ACL in the specified target object. Note that the ACL may or may not be
   * modified directly -- it could be treated as a template for an ACL stored in the target.
   * NOTE: This form of AclManager does not write the ACL value back into the repository. That's a client responsibility.
   * 
   * @param pTarget a target object in which the ACL is to be stored
   * @param pAcl the ACL to be stored in the target
   * 
   * @exception SecurityException if an error occurs while accessing the target item
   */
  @Override
  public void setAcl(MutableRepositoryItem pTarget, AccessControlList pAcl)
    throws SecurityException,
      RepositoryException
  {
    // A null ACL stores null in the property.
    pTarget.setPropertyValue(mAclPropertyName, getAclString(pTarget, pAcl));
  }

}
