package atg.rview;

import java.sql.SQLException;
import java.util.Dictionary;

/**
 * A relational view: a set of database rows, mapped to objects by the
 * view's rowmap and narrowed by the constraints, where clause and
 * arguments the view was made with.  Relational views are obtained from a
 * {@link RelationalViewManager} by name; subviews and functions declared
 * in the definition file are reached through the view.  Selects may be
 * served from the view's caches; inserts, updates and deletes through any
 * view invalidate the caches they affect.
 */
public abstract class RelationalView {

  //-------------------------------------
  // Properties

  /** Returns the name of the relational view */
  public abstract String getName();

  /** Returns the manager this view belongs to */
  public abstract RelationalViewManager getRelationalViewManager();

  /** Returns the rowmap mapping the rows of this view to objects */
  public abstract Rowmap getRowmap();

  /** Returns the class of the objects the rows are mapped to */
  public abstract Class getBeanClass();

  //-------------------------------------
  // Inserting

  /** Inserts the object as a row; returns the number of rows inserted */
  public abstract int insert(Object pBean) throws SQLException;

  /** Inserts the named properties of the object as a row */
  public abstract int insert(Object pBean, String[] pPropertyNames) throws SQLException;

  /** Inserts each object as a row */
  public abstract int insert(Object[] pBeans) throws SQLException;

  /** Inserts the named properties of each object as a row */
  public abstract int insert(Object[] pBeans, String[] pPropertyNames) throws SQLException;

  /** Inserts a row holding the given property values */
  public abstract int insert(Dictionary pPropertyValues) throws SQLException;

  //-------------------------------------
  // Deleting and updating

  /** Deletes all rows of this view; returns the number deleted */
  public abstract int delete() throws SQLException;

  /** Updates the rows of this view from the object's properties */
  public abstract int update(Object pBean) throws SQLException;

  /** Updates the named properties of the rows of this view from the object */
  public abstract int update(Object pBean, String[] pPropertyNames) throws SQLException;

  /** Updates the rows of this view with the given property values */
  public abstract int update(Dictionary pPropertyValues) throws SQLException;

  //-------------------------------------
  // Selecting

  /** Returns the objects of all rows of this view */
  public abstract Object[] select() throws SQLException;

  /** Returns the object of the row at the given index, or null */
  public abstract Object select(int pIndex) throws SQLException;

  /** Returns the object of the first row, or null */
  public abstract Object selectFirst() throws SQLException;

  /** Returns the objects of up to pCount rows from pIndex on */
  public abstract Object[] select(int pIndex, int pCount) throws SQLException;

  /** Returns the number of rows of this view */
  public abstract int selectCount() throws SQLException;

  /** Returns true if this view has at least one row */
  public abstract boolean selectExists() throws SQLException;

  //-------------------------------------
  // Subviews and functions

  /** Returns a subview narrowed by property values */
  public abstract RelationalView createSubview(Dictionary pConstraints) throws SQLException;

  /** Returns a subview narrowed by property values and an extended SQL where clause */
  public abstract RelationalView createSubview(Dictionary pConstraints,
                                               String pWhereClause,
                                               Object[] pWhereClauseParameters,
                                               String pOrderByClause,
                                               Object[] pOrderByClauseParameters)
    throws SQLException;

  /** As above, selecting distinct rows if pDistinct is true */
  public abstract RelationalView createSubview(Dictionary pConstraints,
                                               String pWhereClause,
                                               Object[] pWhereClauseParameters,
                                               String pOrderByClause,
                                               Object[] pOrderByClauseParameters,
                                               boolean pDistinct)
    throws SQLException;

  /** Returns the declared subview with no parameters */
  public abstract RelationalView getSubview(String pSubviewName) throws SQLException;

  /** Returns the declared subview with one parameter */
  public abstract RelationalView getSubview(String pSubviewName, Object pSubviewParameter)
    throws SQLException;

  /** Returns the declared subview with the given parameters */
  public abstract RelationalView getSubview(String pSubviewName, Object[] pSubviewParameters)
    throws SQLException;

  /** Executes the declared function with no parameters */
  public abstract Object executeFunction(String pFunctionName) throws SQLException;

  /** Executes the declared function with one parameter */
  public abstract Object executeFunction(String pFunctionName, Object pFunctionParameter)
    throws SQLException;

  /** Executes the declared function with the given parameters */
  public abstract Object executeFunction(String pFunctionName, Object[] pFunctionParameters)
    throws SQLException;

  //-------------------------------------
  // Caches

  /** Returns a view on the same rows that bypasses the caches */
  public abstract RelationalView getUncachedRelationalView() throws SQLException;

  /** Invalidates the caches that changes to this view's rows affect */
  public abstract void invalidateCaches();
}
