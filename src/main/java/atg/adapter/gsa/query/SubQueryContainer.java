package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAPropertyDescriptor;

/**
 * An interface for a query that contains a subquery
 */

public interface SubQueryContainer {

  //-------------------------------------
  /** 
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/query/SubQueryContainer.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  public PropertyExpression getPropertyExpression();
  /**
   * Descriptor of the property whose values are matched against the sub clause.
   */
  public GSAPropertyDescriptor getPropertyDescriptor();
  public Clause getSubClause();

  public boolean isComposite();
  /**
   * True when the property is traversed from the referring side.
   */
  public boolean isReversed();

}
