package atg.adapter.composite.query;

/**
 * implement this if the query might span views
 */
interface ViewSpanQuery {

  
  /**
   * This interface is package-private, so only classes in this package can implement it.
   * isSpansViews returning true means a property lies in a repository other than the primary one.
   */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/ViewSpanQuery.java#2 $$Change: 878943 $";
      
  /**
   *  determine if the structure of this query indicates that there is a join between
   *  property queries in different repositories
   *  
   * @return true if the structure of this query indicates that any of its properties 
   *              are in repositories other than its primary
   */
  public boolean isSpansViews();
}
