package atg.repository;

import atg.core.exception.ContainerException;

/**
  * This is the RepositoryException.  Instances of this class are thrown to indicate an exception during repository
  * operations
  */

public class RepositoryException extends ContainerException
{

  //-----------------------------------------------------------------------
  /**
     * Class version string
     */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/RepositoryException.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------
  // property: id
  //---------------------------------------------------------------------
  String mId;

  /**
     * Set the Id property.
     **/
  public void setId(String pId){
    // Stored as given; null is accepted and means no item id is known.
    mId = pId;
  }

  /**
     * Get the Id property.
     * @return the Id.
     **/
  public String getId(){
    return mId;
  }


  //---------------------------------------------------------------------
  // property: itemDescriptorName
  //---------------------------------------------------------------------
  String mItemDescriptorName = null;

  /**
   * Set the itemDescriptorName property.
   **/
  public void setItemDescriptorName (String pItemDescriptorName)
  {
    // Stored as given; null is accepted and is also the initial value.
    mItemDescriptorName = pItemDescriptorName;
  }

  /**
   * @return the item's itemDescriptorName.
   **/
  public String getItemDescriptorName ()
  {
    return mItemDescriptorName;
  }

  //---------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------

  /**
     * Creates a RepositoryException
     */
  public RepositoryException () { super (); }

  /**
   * Creates a RepositoryException
   * @param pId the repository item id
   * @param pItemDescriptorName  the descriptor name
   */
  public RepositoryException(String pId, String pItemDescriptorName)
  {
    // This constructor calls the no-argument superclass constructor, so the exception has no
    // message or cause; the id and descriptor name are the only details it carries.
    mId = pId;
    mItemDescriptorName = pItemDescriptorName;
  }

  /**
     * Creates a RepositoryException.
     * <BR/>
     * @param pStr the human readable exception message
     */
  public RepositoryException(String pStr)
  {
    // Constructors other than the id and descriptor-name form leave mId and mItemDescriptorName
    // null unless the setters are called afterwards.
    super(pStr);
  }

  /**
     * Creates a RepositoryException.
     * <BR/>
     * @param pSourceException source exception
     */
  public RepositoryException(Throwable pSourceException)
  {
    // Wraps another throwable as the source exception; the id and descriptor name stay null until
    // set.
    super(pSourceException);
  }

  /**
     * Creates a RepositoryException.
     * <BR/>
     * @param pStr the human readable exception message
     * @param pSourceException source exception
     */
  public RepositoryException(String pStr, Throwable pSourceException)
  {
    super(pStr,pSourceException);
  }
}
