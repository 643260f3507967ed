package atg.adapter.composite;

/**
 * This exception is thrown when the composite repository cannot fulfill a request
 * to retrieve a value from a particular item.  Specifically this will be
 * thrown when a property is requested for which the CompositeRepository cannot
 * locate a contributing RepositoryItem.<p>
 * 
 * This exception retains the id and item descriptor name of the
 * RepositoryItem being queried.
 */
public class CompositeItemException extends RuntimeException {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/CompositeItemException.java#2 $$Change: 878943 $";
  
  /**
   * Id used to retrieve a RepositoryItem from the CompositeRepository which failed,
   */
  String mId;
  
  /**
   * Set the id associated with the failed RepositoryItem.   This is
   * used to retrieve the RepositoryItem.
   */
  public void setId(String pId) 
  {
    // The id may be replaced after construction. This is the only way to set it on an exception
    // built from a message.
    mId = pId;
  }

  /**
   * Get the id associated with the failed RepositoryItem.
   */
  public String getId() 
  {
    return mId;
  }

  /**
   * ItemDescriptor name of the failed RepositoryItem.
   */
  String mItemDescriptorName;
 
  /**
   * Set the name of the RepositoryItemDescriptor whose RepositoryItem
   * threw this exception.
   */
  public void setItemDescriptorName(String pItemDescriptorName) 
  {
    mItemDescriptorName = pItemDescriptorName;
  }

  /**
   * get the name of the RepositoryDescriptor that copntained
   * the failed item.
   */
  public String getItemDescriptorName() 
  {
    return mItemDescriptorName;
  }

  
  /**
   * This can be used to hold the original exception that
   * caused this exception to be thrown.
   */
  Throwable mSourceException;


  
  /**
   * Create a CompositeItemException for the specified id and
   * RepositoryItemDescriptor.<p>
   * 
   * @param pId the id of the item that threw this exception
   * @param pItemDescriptorName the name of the RepositoryItemDescriptor that 
   * contained the item that threw this exception.
   */
  public CompositeItemException(String pId, String pItemDescriptorName)
  {
    // This constructor sets no message, so getMessage() returns null. The id and descriptor name
    // carry the detail.
    mId = pId;
    mItemDescriptorName = pItemDescriptorName;
  }
  
  /**
   * Only the message is set here. The id and item descriptor name stay null unless their setters
   * are called.
   */
  public CompositeItemException(String pMessage) {
    super(pMessage);
  }

}
