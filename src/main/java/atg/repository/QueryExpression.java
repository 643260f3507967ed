package atg.repository;

/**
 * This interface should be implemented by objects that need to be usable by
 * the Repository QueryBuilder.
 **/
public interface QueryExpression {
  /**
   * Constant identifier string that is part of the interface's public API.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/QueryExpression.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties 
  //-------------------------------------

  //-------------------------------------
  /**
   * Tells the Query Builder if this Expression is a "no operation" expression
   * that will always produce the same query results.
   **/
  public boolean isNoop();

  //-------------------------------------
  /**
   * Sets a flag that tells the QueryBuilder if this Expression is a "no operation"
   * expression that will always produce the same query results.
   **/
  public void setNoop(boolean pValue);

  //-------------------------------------
  // Methods 
  //-------------------------------------

  //-------------------------------------
  /**
   * Returns an operation definition String that describes this type of Expression.
   * For example, if we have an EqualsExpression (e.g. "a = 3"), the operation for
   * the resulting query could be something like 'catalog.item_id = 3'.  This method
   * does not monitor any state, it simply returns a value that describes what this
   * particular Expression does.
   **/
  public String getQueryOperation();


  //-------------------------------------
  /**
   * Returns a representation of this object as it would appear in a 
   * database-oriented query.
   * 
   **/
  public String getQueryRepresentation();

}
