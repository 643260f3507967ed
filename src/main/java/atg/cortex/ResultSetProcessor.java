package atg.cortex;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Turns the rows of a ResultSet into beans.  The processor holds a
 * list of Properties, one per result set column: column i of a row is
 * written to the bean through property i.  A null entry skips its
 * column.  The beans are instances of the bean class of the
 * properties, made with its public no-argument constructor.
 *
 * @see atg.cortex.Property
 * @see atg.cortex.Query
 */

public class ResultSetProcessor
{
  //-------------------------------------
  // Class version string
  public static String CLASS_VERSION = "$Id$";

  /** The properties, in result set column order; entries may be null */
  Vector mProperties = new Vector();

  //-------------------------------------
  /**
   * Adds the property that receives the next result set column
   * @param pProperty the property, or null to skip that column
   */
  public void addProperty (Property pProperty)
  {
    // A null still takes a column position, so later properties keep their column numbers.
    mProperties.addElement(pProperty);
  }

  /**
   * Returns the number of properties (and skipped columns)
   */
  public int getPropertyCount ()
  {
    return mProperties.size();
  }

  /**
   * Returns the property for result set column pIndex + 1, or null
   */
  public Property getProperty (int pIndex)
  {
    return (Property) mProperties.elementAt(pIndex);
  }

  /**
   * Returns the class of the beans made from the rows: the bean class
   * of the first property that is not null, or null if there is none.
   */
  public Class getBeanClass ()
  {
    // All properties are taken to share one bean class; the first non-null one decides.
    for (int i = 0; i < getPropertyCount(); i++) {
      Property p = getProperty(i);
      if (p != null) return p.getBeanClass();
    }
    return null;
  }

  //-------------------------------------
  /**
   * Makes a new instance of the bean class
   * @exception SQLException if no instance can be made
   */
  Object createBean () throws SQLException
  {
    Class cl = getBeanClass();
    if (cl == null)
      throw new SQLException("No properties to process the result set with");
    try {
      // Needs a public no-argument constructor; exceptions thrown by the constructor also arrive
      // as ReflectiveOperationException and become SQLExceptions.
      return cl.getConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw new SQLException("Cannot create an instance of " + cl + ": " + exc);
    }
  }

  /**
   * Makes one bean for each remaining row of the result set, and
   * closes the result set.
   * @param pResultSet the rows
   * @return the beans, in row order
   */
  public Object[] processResultSet (ResultSet pResultSet)
       throws SQLException
  {
    Vector beans = new Vector();
    try {
      while (pResultSet.next()) {
        // A new bean per row; a processor without properties fails on the first row, yet an empty
        // result set returns an empty array.
        beans.addElement(processResultSetRow(pResultSet, createBean()));
      }
    }
    finally {
      // Closed even when a row fails; an exception from close replaces the row's exception.
      pResultSet.close();
    }
    Object[] ret = new Object[beans.size()];
    beans.copyInto(ret);
    return ret;
  }

  /**
   * Writes the current row of the result set into the given bean
   * @param pResultSet the result set, positioned on a row
   * @param pBean the bean to fill in, or null to fill in a new one
   * @return the bean
   */
  public Object processResultSetRow (ResultSet pResultSet, Object pBean)
       throws SQLException
  {
    if (pBean == null) pBean = createBean();
    for (int i = 0; i < getPropertyCount(); i++) {
      Property p = getProperty(i);
      if (p != null)
        p.writePropertyValue(pBean, pResultSet.getObject(i + 1));
    }
    return pBean;
  }
}
