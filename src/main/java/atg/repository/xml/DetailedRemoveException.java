package atg.repository.xml;

import atg.core.exception.ContainerException;

import java.util.HashMap;
import java.util.Map;

/**
 *  This exception contains detailed information about the exception
 *  that occurred for the current item being processed when an error
 *  occurred during removal.
 **/
public class DetailedRemoveException extends ContainerException
{
  //---------------------------------------------------------------------------
  // static final variables

  /** The ID and version of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/DetailedRemoveException.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * The item descriptor name of the current item being processed
   * when the exception occurs.
   **/
  String mItemDescriptorName;

  /**
   * Null unless the code that throws this exception sets it.
   */
  public String getItemDescriptorName() { return mItemDescriptorName; }
  public void setItemDescriptorName(String pItemDescriptorName)
  {
    mItemDescriptorName = pItemDescriptorName;
  }
  
  //---------------------------------------------------------------------------
  /**
   * The repository name of the current item being processed
   * when the exception occurs.
   **/
  String mRepositoryName;

  /**
   * Null unless set; used with the descriptor name to identify where removal failed.
   */
  public String getRepositoryName() { return mRepositoryName; }
  public void setRepositoryName(String pRepositoryName)
  {
    mRepositoryName = pRepositoryName;
  }

  //---------------------------------------------------------------------------
  /**
   * The ids that were successfully removed before the stack
   * was unwound.
   **/
  String[] mRemovedItemIds;

  /**
   * Ids removed before the failure; the array is returned as held, not copied.
   */
  public String[] getRemovedItemIds() { return mRemovedItemIds; }
  public void setRemovedItemIds(String[] pRemovedItemIds)
  {
    mRemovedItemIds = pRemovedItemIds;
  }

  //---------------------------------------------------------------------------
  /**
   * This Map holds the processing errors, keyed by the ids of the
   * items which had them.
   **/
  Map mErrorsMap = new HashMap();

  /**
   * Never null unless replaced; a new exception starts with an empty map keyed by item id.
   */
  public Map getErrorsMap() { return mErrorsMap; }
  /**
   * Replaces the map as given; a null argument makes getErrorsMap return null.
   */
  public void setErrorsMap(Map pErrorsMap)
  {
    mErrorsMap = pErrorsMap;
  }

  //---------------------------------------------------------------------------
  /**
   * Default constructor.
   */
  public DetailedRemoveException()
  {
    super();
  }

  /**
   * Constructor that takes a detailed message string.
   *
   * @param pStr the detailed message string passed in
   */
  public DetailedRemoveException(String pStr)
  {
    super(pStr);
  }

  /**
   * Constructor that takes the source exception.
   *
   * @param pSourceException exception to record as source
   */
  public DetailedRemoveException(Throwable pSourceException)
  {
    super(pSourceException);
  }

  /**
   * Constructor that takes a detailed message string and source exception.
   *
   * @param pStr the detailed message string that is passed in
   * @param pSourceException the source exception
   */
  public DetailedRemoveException(String pStr, Throwable pSourceException)
  {
    // Keeps both a message and the cause, unlike the single-argument forms.
    super(pStr, pSourceException);
  }
}
