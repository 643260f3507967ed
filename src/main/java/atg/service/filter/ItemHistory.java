package atg.service.filter;

/**
 *  The ItemHistory keeps a record of items.
 */
public interface ItemHistory 
{

  /**
   * A constant containing the CVS Version string for this class.
   */
  public static final String CLASS_VERSION
    = "$Id: //product/DAS/version/11.1/Java/atg/service/filter/ItemHistory.java#2 $$Change: 878943 $";


  /** recordItems */
  public void recordItems (Object[] pItems);
  
}
