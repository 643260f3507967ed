/*
 * Interface for a query whose condition can be inverted in place through negate.
 */
package atg.adapter.composite.query;

/**
 * query that can be negated
 */
interface NegateableQuery {

  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/query/NegateableQuery.java#2 $$Change: 878943 $";

  public void negate();
}
