/*
 * Maps beans to rows of one table through JDBC: it builds INSERT, UPDATE, DELETE and SELECT text
 * from the inherited column properties and binds values through PreparedStatementPutter. Key
 * properties registered with addKey are resolved on first use into key column properties and a
 * "col=? AND col=?" selector, which the bean-based delete, update and select use as their WHERE
 * clause. These results are cached once built, so every addKey call should come before the first
 * such call. Most operations accept a single bean (rerouted to the array form when it is itself an
 * array), an array of beans run one execution per bean on a shared statement, or a Dictionary of
 * property names to values matched with AND or OR. Each method prepares its statement on the
 * caller's connection and closes it in a finally block, leaving the connection open.
 */
package atg.cortex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Depends on inherited methods for the table name, base select text, indexed column properties,
 * bean class and result set conversion; everything here only builds SQL around them and binds
 * parameters.
 */
public class Cortex
extends Query
{
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/Cortex.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * List of the property names that make up the key
   */

  String[] mKeys;
  /**
   * Number of filled slots in mKeys, which may have spare capacity; it is the bound for getKey.
   */
  int mKeyCount;

  /**
   * List of the column properties specified by the key properties
   */

  ColumnProperty[] mKeyColumnProperties;

  /**
   * SQL statement that restricts the query to the rows found in the
   * key properties.
   */

  String mKeySelector;

  /**
   * The map from properties to ColumnProperties
   */

  Dictionary mPropertyToColumnMap;

  /**
   * The insert prepared statement
   */

  String mInsertStatement;

  //-------------------------------------
  /**
   * Add a new key property for this query manager.  Calls to select
   * with a bean or array of beans will use the key properties to
   * restrict the results returned.
   */

  public
  void addKey (String pKeyPropertyName)
  {
    // Created lazily with room for four keys, so mKeys stays null until the first key is added.
    if (mKeys == null) mKeys = new String[4];

    // Doubles capacity when full: adding a fifth key copies the four existing names into a new
    // array of eight.
    if (mKeyCount >= mKeys.length)
    {
      String[] newKeys = new String[mKeys.length * 2];
      System.arraycopy(mKeys, 0, newKeys, 0, mKeyCount);
      mKeys = newKeys;
    }

    mKeys[mKeyCount++] = pKeyPropertyName;
  }

  /**
   * Get the number of key properties
   */

  public
  int getKeyCount()
  {
    return mKeyCount;
  }

  /**
   * Get the name of a key property
   */

  public
  String getKey (int pIndex)
  {
    // Only indexes 0 through getKeyCount()-1 hold names; a higher index inside the capacity
    // returns null.
    return mKeys[pIndex];
  }

  //-------------------------------------
  /**
   * Get the property to column map
   */

  public
  Dictionary getPropertyToColumnMap()
  {
    // The map is built once under the instance lock and then reused, so column properties changed
    // after the first call are not reflected.
    synchronized (this)
    {
      if (mPropertyToColumnMap == null)
      {
        Dictionary d = new Hashtable();
        int len = getColumnPropertyCount();

        for (int i = 0; i < len; i++)
        {
          ColumnProperty cp = getColumnProperty(i);

          // Null slots in the column property list are skipped; if two columns share a property
          // name, the later index replaces the earlier one in the Hashtable.
          if (cp != null)
          {
            d.put(cp.getPropertyName(), cp);
          }
        }

        mPropertyToColumnMap = d;
      }
    }

    return mPropertyToColumnMap;
  }

  public
  ColumnProperty getColumnFromProperty (String pPropertyName)
  {
    // Returns null when the property name has no mapped column, which the insert and update
    // overloads turn into an "Unknown property" SQLException.
    return (ColumnProperty)getPropertyToColumnMap().get(pPropertyName);
  }

  public
  String getColumnNameFromProperty (String pPropertyName)
  {
    ColumnProperty cp = getColumnFromProperty(pPropertyName);

    if (cp != null)
      return cp.getFullColumnName();

    return null;
  }

  //-------------------------------------
  /**
   * Get the key column properties, computed on first use.
   */

  ColumnProperty[] getKeyColumnProperties()
  {
    synchronized (this)
    {
      // Built once in key order from the property map; a key whose name maps to no column leaves a
      // null entry, and keys added after this first call are never picked up.
      if (mKeyColumnProperties == null)
      {
        Dictionary d = getPropertyToColumnMap();

        int len = getKeyCount();
        ColumnProperty[] ret = new ColumnProperty[len];

        for (int i = 0; i < len; i++)
        {
          ret[i] = (ColumnProperty)d.get(getKey(i));
        }

        mKeyColumnProperties = ret;
      }
    }

    return mKeyColumnProperties;
  }

  /**
   * Get the SQL key selector.  It will appear like: "ColumnNameA=?
   * AND ColumnNameB=? AND ColumnNameC=?"
   */

  String getKeySelector()
  {
    // Checked once without the lock and again inside it, so only the first thread to get here
    // builds the selector.
    if (mKeySelector == null)
    {
      synchronized (this)
      {
        if (mKeySelector == null)
        {
          StringBuffer buf = new StringBuffer();

          ColumnProperty[] pcs = getKeyColumnProperties();

          // With key columns whose full names are A and B, this produces "A=? AND B=?"; the
          // parameter order matches setKeySelectorValues.
          for (int i = 0; i < pcs.length; i++)
          {
            if (i != 0) buf.append(" AND ");

            ColumnProperty pc = pcs[i];
            buf.append(pc.getFullColumnName());
            buf.append("=?");
          }

          mKeySelector = buf.toString();
        }
      }
    }

    return mKeySelector;
  }

  /**
   * Set the values for the key properties.
   */

  void setKeySelectorValues (PreparedStatement pPreparedStatement,
                             int pStartingIndex,
                             Object pObject) throws SQLException
  {
    // Reads each key property from the bean and binds it in key order, starting at pStartingIndex;
    // callers pass 1 for delete and select, or the index after the SET parameters for update.
    ColumnProperty[] pcs  = getKeyColumnProperties();

    for (int i = 0; i < pcs.length; i++)
    {
      ColumnProperty cp = pcs[i];
      Object val = cp.readPropertyValue(pObject);
      PreparedStatementPutter.setObject(pPreparedStatement,
                                        pStartingIndex++,
                                        val,
                                        cp.isJDBCTypeKnown(),
                                        cp.getJDBCType());
    }
  }

  /**
   * Given a dictionary containing property name-value pairs, this
   * method returns a list of the ColumnProperty instances specified
   * by the names in pSelector
   */

  ColumnProperty[] getSelectorProperties (Dictionary pSelector)
  {
    // Sized to the dictionary and filled in its key enumeration order; a name with no mapped
    // column leaves a null entry at that position.
    ColumnProperty[] ret = new ColumnProperty[pSelector.size()];
    int size = 0;

    Enumeration e = pSelector.keys();

    while (e.hasMoreElements())
    {
      String property = (String)e.nextElement();
      ret[size++] = (ColumnProperty)getPropertyToColumnMap().
                      get(property);
    }

    // Trims the array only when fewer entries were filled than the dictionary reported.
    if (size != ret.length)
    {
      ColumnProperty[] tmp = new ColumnProperty[size];
      System.arraycopy(ret, 0, tmp, 0, size);
      ret = tmp;
    }

    return ret;
  }

  /**
   * Given a set of ColumnProperties, generates an SQL WHERE clause
   */

  String getSelectorWhereClause (ColumnProperty[] pColumns,
                                 boolean pIsAnd)
  {
    // With no columns the clause is empty, so the statement it is appended to applies to every row
    // of the table.
    if (pColumns.length == 0) return "";

    StringBuffer buf = new StringBuffer();
    buf.append(" WHERE ");

    for (int i = 0; i < pColumns.length; i++)
    {
      // For columns A and B with pIsAnd false this yields " WHERE A=? OR B=?"; each placeholder is
      // later bound by setSelectedStatementValues.
      if (i != 0) buf.append (pIsAnd ? " AND " : " OR ");
      buf.append(pColumns[i].getFullColumnName());
      buf.append("=?");
    }

    return buf.toString();
  }

  /**
   * Given a set of ColumnProperties, fills in the prepared statement
   * values for the columns.  pStart is the index of the first element
   * to set in the prepared statement.
   */

  void setSelectedStatementValues (ColumnProperty[] pColumns,
                                   PreparedStatement pStatement,
                                   Dictionary pSelector,
                                   int pStart)
       throws SQLException
  {
    // Parameter i+pStart gets the dictionary value for the column's property name, so pColumns
    // must come from getSelectorProperties on the same dictionary for the order to match the WHERE
    // clause.
    for (int i = 0; i < pColumns.length; i++)
    {
      ColumnProperty pc = pColumns[i];

      PreparedStatementPutter.
        setObject(pStatement,
                  i + pStart,
                  pSelector.get(pc.getPropertyName()),
                  pc.isJDBCTypeKnown(),
                  pc.getJDBCType());
    }
  }

  //-------------------------------------
  /**
   * Generate the insert statement on demand.
   */

  String getInsertStatement()
  {
    // Built once with the same check, lock and recheck as the key selector, and then reused by the
    // bean-array insert.
    if (mInsertStatement == null)
    {
      synchronized (this)
      {
        if (mInsertStatement == null)
        {
          StringBuffer buf = new StringBuffer();

          buf.append("INSERT INTO ");
          buf.append(getTableName());
          buf.append(" (");

          int numcols = 0;

          for (int i = 0; i < getColumnPropertyCount(); i++)
          {
            ColumnProperty cp = getColumnProperty(i);

            // A column is left out when its slot is null or it is read-only with no insert SQL; a
            // read-only column that has insert SQL is still inserted, using that SQL as its value.
            if (cp == null ||
                cp.isReadOnly() && cp.getInsertSQL() == null) continue;

            if (numcols > 0) buf.append(',');

            buf.append(cp.getColumnName());

            numcols++;
          }

          buf.append(") VALUES (");

          numcols = 0;

          for (int i = 0; i < getColumnPropertyCount(); i++)
          {
            ColumnProperty cp = getColumnProperty(i);

            if (cp == null ||
                cp.isReadOnly() && cp.getInsertSQL() == null) continue;

            if (numcols > 0) buf.append(',');

            // Example: plain column A, read-only B without insert SQL, and C with insert SQL s
            // give "INSERT INTO T (A,C) VALUES (?,s)"; only A takes a bound parameter.
            if (cp.getInsertSQL() == null)
            {
              buf.append('?');
            }
            else
            {
              buf.append(cp.getInsertSQL());
            }

            numcols++;
          }

          buf.append(')');

          mInsertStatement = buf.toString();
        }
      }
    }

    return mInsertStatement;
  }

  /**
   * Insert the specified bean into the database
   */

  public
  int insert (Object pObject, Connection pConnection)
       throws SQLException
  {
    // An array passed as a plain Object is routed to the array overload rather than being treated
    // as one bean.
    if (pObject != null && pObject.getClass().isArray())
      return insert((Object[])pObject, pConnection);

    // A single bean is wrapped in a one-element array, so the returned count comes from the array
    // overload.
    Object[] objs = new Object[1];
    objs[0] = pObject;

    return insert(objs, pConnection);
  }

  /**
   * Insert the array of beans into the database
   */

  public
  int insert (Object[] pObjects, Connection pConnection)
       throws SQLException
  {
    PreparedStatement stmt = null;

    try
    {
      int ret = 0;
      // One statement is prepared from the cached insert text and reused for every bean.
      stmt = pConnection.prepareStatement(getInsertStatement());

      for (int obj = 0; obj < pObjects.length; obj++)
      {
        int len = getColumnPropertyCount();
        int colnum = 1;

        for (int i = 0; i < len; i++)
        {
          ColumnProperty cp = getColumnProperty(i);

          // Binds only the columns that received a '?': read-only ones and those with insert SQL
          // are skipped, which keeps colnum in step with the placeholder positions built by
          // getInsertStatement.
          if (cp == null ||
              cp.isReadOnly() || cp.getInsertSQL() != null) continue;

          Object val = cp.readPropertyValue(pObjects[obj]);

          PreparedStatementPutter.setObject(stmt,
                                            colnum++,
                                            val,
                                            cp.isJDBCTypeKnown(),
                                            cp.getJDBCType());
        }

        // Row counts are summed across beans, and parameters are cleared so no value carries over
        // to the next bean.
        ret += stmt.executeUpdate();
        stmt.clearParameters();
      }

      return ret;
    }
    finally
    {
      // Closing here also happens when a bind or execute throws; the connection itself is left
      // open for the caller.
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Insert the given bean into the database
   */

  public
  int insert (Object pObject,
              String[] pPropertyNames,
              Connection pConnection)
       throws SQLException
  {
    if (pObject != null && pObject.getClass().isArray())
      return insert((Object[])pObject, pPropertyNames, pConnection);

    Object[] objs = new Object[1];
    objs[0] = pObject;

    return insert(objs, pPropertyNames, pConnection);
  }

  /**
   * Insert the given array of beans into the database
   */

  public
  int insert (Object[] pObjects,
              String[] pPropertyNames,
              Connection pConnection)
       throws SQLException
  {
    StringBuffer buf = new StringBuffer();

    buf.append("INSERT INTO ");
    buf.append(getTableName());

    // Every name is checked before any SQL is built, so an unknown or read-only property throws
    // before a statement is prepared.
    ColumnProperty[] cps = new ColumnProperty[pPropertyNames.length];

    for (int i = 0; i < pPropertyNames.length; i++)
    {
      String propertyName = pPropertyNames[i];
      cps[i] = getColumnFromProperty(propertyName);

      if (cps[i] == null)
      {
        throw new SQLException("Unknown property " +
                               propertyName +
                               " for class " +
                               getBeanClass());
      }

      // A read-only column is accepted only when it has insert SQL, which then supplies its value
      // instead of a bound parameter.
      if (cps[i].isReadOnly() &&
          cps[i].getInsertSQL() == null)
      {
        throw new SQLException("Column " +
                               cps[i].getColumnName() +
                               " for class " +
                               getBeanClass() +
                               " is marked read-only");
      }
    }

    buf.append(" (");

    int numcols = 0;

    for (int i = 0; i < cps.length; i++)
    {
      ColumnProperty cp = cps[i];

      // After the validation above this test holds for every entry, so all named columns appear in
      // the order of pPropertyNames.
      if (!cp.isReadOnly() ||
          cp.getInsertSQL() != null)
      {
        if (numcols > 0) buf.append(',');
        numcols++;
        buf.append(cp.getColumnName());
      }
    }

    buf.append(") VALUES (");

    numcols = 0;

    for (int i = 0; i < cps.length; i++)
    {
      ColumnProperty cp = cps[i];

      if (!cp.isReadOnly() ||
          cp.getInsertSQL() != null)
      {
        if (numcols > 0) buf.append(',');
        numcols++;

        if (cp.getInsertSQL() == null)
        {
          buf.append('?');
        }
        else
        {
          buf.append(cp.getInsertSQL());
        }
      }
    }

    buf.append(')');

    String sql = buf.toString();
    PreparedStatement stmt = null;

    try
    {
      int ret = 0;
      // Prepared on each call rather than cached, because the column list depends on
      // pPropertyNames.
      stmt = pConnection.prepareStatement(sql);

      for (int obj = 0; obj < pObjects.length; obj++)
      {
        int len = cps.length;
        int colnum = 1;

        for (int i = 0; i < len; i++)
        {
          ColumnProperty cp = cps[i];

          // Same skip rule as the placeholders: only columns written as '?' take a bound value, in
          // the order given.
          if (cp.isReadOnly() || cp.getInsertSQL() != null) continue;

          Object val = cp.readPropertyValue(pObjects[obj]);

          PreparedStatementPutter.setObject(stmt,
                                            colnum++,
                                            val,
                                            cp.isJDBCTypeKnown(),
                                            cp.getJDBCType());
        }

        ret += stmt.executeUpdate();
        stmt.clearParameters();
      }

      return ret;
    }
    finally
    {
      if (stmt != null) stmt.close();
    }

  }

  /**
   * Insert a bean defined by the property map
   */

  public
  int insert (Dictionary pInsertValues, Connection pConnection)
       throws SQLException
  {
    StringBuffer buf = new StringBuffer();

    buf.append("INSERT INTO ");
    buf.append(getTableName());

    // Columns are collected in the dictionary's key enumeration order, and that same cps order
    // drives both the column list and the binding loop, so they stay aligned.
    ColumnProperty[] cps = new ColumnProperty[pInsertValues.size()];

    int j = 0;
    Enumeration e = pInsertValues.keys();

    while (e.hasMoreElements())
    {
      String propertyName = (String)e.nextElement();
      cps[j] = getColumnFromProperty(propertyName);

      if (cps[j] == null)
      {
        throw new SQLException("Unknown property " +
                               propertyName +
                               " for class " +
                               getBeanClass());
      }

      if (cps[j].isReadOnly() &&
          cps[j].getInsertSQL() == null)
      {
        throw new SQLException("Column " +
                               cps[j].getColumnName() +
                               " for class " +
                               getBeanClass() +
                               " is marked read-only");
      }

      j++;
    }

    buf.append(" (");

    int numcols = 0;

    for (int i = 0; i < cps.length; i++)
    {
      ColumnProperty cp = cps[i];

      if (!cp.isReadOnly() ||
          cp.getInsertSQL() != null)
      {
        if (numcols > 0) buf.append(',');
        numcols++;

        buf.append(cp.getColumnName());
      }
    }

    buf.append(") VALUES (");

    numcols = 0;

    for (int i = 0; i < cps.length; i++)
    {
      ColumnProperty cp = cps[i];

      if (!cp.isReadOnly() ||
          cp.getInsertSQL() != null)
      {
        if (numcols > 0) buf.append(',');
        numcols++;

        if (cp.getInsertSQL() == null)
        {
          buf.append('?');
        }
        else
        {
          buf.append(cp.getInsertSQL());
        }
      }
    }

    buf.append(')');

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());

      // Inserts exactly one row from the dictionary values, so there is no per-bean loop here.
      int colnum = 1;

      for (int i = 0; i < cps.length; i++)
      {
        ColumnProperty cp = cps[i];
        if (cp.isReadOnly() || cp.getInsertSQL() != null) continue;

        String propertyName = cp.getPropertyName();
        Object val = pInsertValues.get(propertyName);

        PreparedStatementPutter.setObject(stmt,
                                          colnum++,
                                          val,
                                          cp.isJDBCTypeKnown(),
                                          cp.getJDBCType());
      }

      return stmt.executeUpdate();
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  //-------------------------------------
  /**
   * Delete all rows
   */

  public
  int delete (Connection pConnection)
       throws SQLException
  {
    // No WHERE clause, so every row in the table is removed.
    StringBuffer buf = new StringBuffer();
    buf.append("DELETE FROM ");
    buf.append(getTableName());

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());

      int ret = 0;

      // Returns the driver's count of deleted rows.
      ret += stmt.executeUpdate();
      stmt.clearParameters();

      return ret;
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Delete anything for the bean
   */

  public
  int delete (Object pObject,
              Connection pConnection)
       throws SQLException
  {
    if (pObject != null && pObject.getClass().isArray())
      return delete((Object[])pObject, pConnection);

    Object[] objs = new Object[1];
    objs[0] = pObject;

    return delete(objs, pConnection);
  }

  /**
   * Deletes anything for the given array of beans
   */

  public
  int delete (Object[] pObjects,
              Connection pConnection)
       throws SQLException
  {
    // Deleting by bean needs key properties to build the WHERE clause; without them it throws
    // before touching the database.
    if (getKeyCount() == 0)
      throw new SQLException("No primary keys defined for class " +
        getBeanClass());

    StringBuffer buf = new StringBuffer();
    buf.append("DELETE FROM ");
    buf.append(getTableName());
    buf.append(" WHERE ");
    buf.append(getKeySelector());

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());

      int ret = 0;

      for (int obj = 0; obj < pObjects.length; obj++)
      {
        // Key parameters start again at index 1 for each bean, since the statement has no other
        // parameters.
        setKeySelectorValues(stmt, 1, pObjects[obj]);

        ret += stmt.executeUpdate();
        stmt.clearParameters();
      }

      return ret;
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Delete based on the property map
   */

  public
  int delete (Dictionary pSelector,
              boolean pIsAnd,
              Connection pConnection)
       throws SQLException
  {
    StringBuffer buf = new StringBuffer();
    buf.append("DELETE FROM ");
    buf.append(getTableName());

    ColumnProperty[] pcs = getSelectorProperties(pSelector);
    // An empty AND selector returns 0 without running anything; an empty OR selector gets an empty
    // WHERE clause and so deletes every row.
    if (pcs.length == 0 && pIsAnd) return 0;

    buf.append(getSelectorWhereClause(pcs, pIsAnd));

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());
      setSelectedStatementValues(pcs, stmt, pSelector, 1);
      return stmt.executeUpdate();
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  //-------------------------------------
  /**
   * Update the specified bean into the database
   */

  public
  int update (Object pObject, Connection pConnection)
       throws SQLException
  {
    if (pObject != null && pObject.getClass().isArray())
      return update((Object[])pObject, pConnection);

    Object[] objs = new Object[1];
    objs[0] = pObject;

    return update(objs, pConnection);
  }

  /**
   * Update the array of beans into the database
   */

  public
  int update (Object[] pObjects, Connection pConnection)
       throws SQLException
  {
    if (getKeyCount() == 0)
      throw new SQLException("No primary keys defined for class " +
        getBeanClass());

    StringBuffer buf = new StringBuffer();
    // The SET list follows column property order and uses full column names, whereas the insert
    // column list uses plain column names.
    buf.append("UPDATE ").append (getTableName()).append(" SET ");

    int numcols = 0;

    for (int i = 0; i < getColumnPropertyCount(); i++)
    {
      ColumnProperty pc = getColumnProperty(i);

      // Read-only columns are kept only when they have update SQL, which is written literally in
      // place of a placeholder.
      if (pc == null ||
          pc.isReadOnly() && pc.getUpdateSQL() == null) continue;

      if (numcols > 0) buf.append (',');

      buf.append(pc.getFullColumnName()).append("=");

      if (pc.getUpdateSQL() == null)
      {
        buf.append ("?");
      }
      else
      {
        buf.append (pc.getUpdateSQL());
      }

      numcols++;
    }

    buf.append(" WHERE ").append(getKeySelector());

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());

      int ret = 0;

      for (int obj = 0; obj < pObjects.length; obj++)
      {
        // Placeholder numbering restarts at 1 for each bean, matching the single prepared
        // statement.
        int colnum = 1;

        for (int i = 0; i < getColumnPropertyCount(); i++)
        {
          ColumnProperty pc = getColumnProperty(i);

          if (pc == null ||
              pc.isReadOnly() || pc.getUpdateSQL() != null) continue;

          Object val = pc.readPropertyValue(pObjects[obj]);

          PreparedStatementPutter.setObject(stmt,
                                            colnum++,
                                            val,
                                            pc.isJDBCTypeKnown(),
                                            pc.getJDBCType());
        }

        // Key parameters follow the SET parameters: with three bound SET columns, colnum is 4 and
        // the key values occupy 4 onward.
        setKeySelectorValues(stmt, colnum, pObjects[obj]);

        ret += stmt.executeUpdate();
        stmt.clearParameters();
      }

      return ret;
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Update the given bean into the database
   */

  public
  int update (Object pObject,
              String[] pPropertyNames,
              Connection pConnection)
       throws SQLException
  {
    if (pObject != null && pObject.getClass().isArray())
      return update((Object[])pObject, pPropertyNames, pConnection);

    Object[] objs = new Object[1];
    objs[0] = pObject;

    return update(objs, pPropertyNames, pConnection);
  }

  /**
   * Update the given array of beans into the database
   */

  public
  int update (Object[] pObjects,
              String[] pPropertyNames,
              Connection pConnection)
       throws SQLException
  {
    if (getKeyCount() == 0)
      throw new SQLException("No primary keys defined for class " +
        getBeanClass());

    StringBuffer buf = new StringBuffer();
    buf.append("UPDATE ");
    buf.append(getTableName());
    buf.append(" SET ");

    ColumnProperty[] cps = new ColumnProperty[pPropertyNames.length];

    // As with insert, names are validated up front; here read-only columns are allowed only when
    // they have update SQL.
    for (int i = 0; i < pPropertyNames.length; i++)
    {
      String propertyName = pPropertyNames[i];
      cps[i] = getColumnFromProperty(propertyName);

      if (cps[i] == null)
      {
        throw new SQLException("Unknown property " +
                               propertyName +
                               " for class " +
                               getBeanClass());
      }

      if (cps[i].isReadOnly() &&
          cps[i].getUpdateSQL() == null)
      {
        throw new SQLException("Column " +
                               cps[i].getColumnName() +
                               " for class " +
                               getBeanClass() +
                               " is marked read-only");
      }
    }

    int numcols = 0;

    // Every validated entry passes this test, so the SET list has one entry per name in
    // pPropertyNames order.
    for (int i = 0; i < cps.length; i++)
    {
      ColumnProperty cp = cps[i];

      if (!cp.isReadOnly() ||
          cp.getUpdateSQL() != null)
      {
        if (numcols > 0) buf.append(',');
        numcols++;

        buf.append(cp.getFullColumnName());
        buf.append('=');

        if (cp.getUpdateSQL() == null)
        {
          buf.append('?');
        }
        else
        {
          buf.append(cp.getUpdateSQL());
        }
      }
    }

    buf.append(" WHERE ");
    buf.append(getKeySelector());

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());

      int ret = 0;

      for (int obj = 0; obj < pObjects.length; obj++)
      {
        int colnum = 1;

        // Binds only the '?' entries, in pPropertyNames order; the key values then take the
        // parameters that follow.
        for (int i = 0; i < cps.length; i++)
        {
          ColumnProperty cp = cps[i];

          if (cp == null ||
              cp.isReadOnly() || cp.getUpdateSQL() != null) continue;

          Object val = cp.readPropertyValue(pObjects[obj]);

          PreparedStatementPutter.setObject(stmt,
                                            colnum++,
                                            val,
                                            cp.isJDBCTypeKnown(),
                                            cp.getJDBCType());
        }

        setKeySelectorValues(stmt, colnum, pObjects[obj]);

        ret += stmt.executeUpdate();
        stmt.clearParameters();
      }

      return ret;
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Update the database according to the values in the property map
   */

  public
  int update (Dictionary pSelector,
              boolean pIsAnd,
              Dictionary pUpdateValues,
              Connection pConnection)
       throws SQLException
  {
    StringBuffer buf = new StringBuffer();

    buf.append("UPDATE ");
    buf.append(getTableName());
    buf.append(" SET ");

    // Update columns are taken in the dictionary's enumeration order, which is reused when binding
    // so the SET placeholders line up.
    ColumnProperty[] cps = new ColumnProperty[pUpdateValues.size()];

    int j = 0;
    Enumeration e = pUpdateValues.keys();

    while (e.hasMoreElements())
    {
      String propertyName = (String)e.nextElement();
      cps[j] = getColumnFromProperty(propertyName);

      if (cps[j] == null)
      {
        throw new SQLException("Unknown property " +
                               propertyName +
                               " for class " +
                               getBeanClass());
      }

      if (cps[j].isReadOnly() &&
          cps[j].getUpdateSQL() == null)
      {
        throw new SQLException("Column " +
                               cps[j].getColumnName() +
                               " for class " +
                               getBeanClass() +
                               " is marked read-only");
      }

      j++;
    }

    int numcols = 0;

    for (int i = 0; i < cps.length; i++)
    {
      ColumnProperty cp = cps[i];

      if (!cp.isReadOnly() ||
          cp.getUpdateSQL() != null)
      {
        if (numcols > 0) buf.append (',');
        numcols++;

        buf.append(cp.getFullColumnName()).append('=');

        if (cp.getUpdateSQL() == null)
        {
          buf.append('?');
        }
        else
        {
          buf.append(cp.getUpdateSQL());
        }
      }
    }

    ColumnProperty[] pcs = getSelectorProperties(pSelector);
    // The SET text is built and validated first; an empty AND selector then returns 0 without
    // executing, while an empty OR selector updates every row.
    if (pcs.length == 0 && pIsAnd) return 0;

    buf.append(getSelectorWhereClause(pcs, pIsAnd));

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());

      int colnum = 1;

      for (int i = 0; i < cps.length; i++)
      {
        ColumnProperty cp = cps[i];

        if (cp == null ||
            cp.isReadOnly() || cp.getUpdateSQL() != null) continue;

        String propertyName = cp.getPropertyName();
        Object val = pUpdateValues.get(propertyName);

        PreparedStatementPutter.setObject(stmt,
                                          colnum++,
                                          val,
                                          cp.isJDBCTypeKnown(),
                                          cp.getJDBCType());
      }

      // Selector values are bound after the SET values: with two bound SET columns, colnum is 3
      // and the first selector value goes to parameter 3.
      setSelectedStatementValues(pcs, stmt, pSelector, colnum);
      return stmt.executeUpdate();
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  //-------------------------------------
  /**
   * Get a list of all objects satisfying the given query.
   */

  public
  Object[] select (Connection pConnection)
       throws SQLException
  {
    // Runs the inherited select text unchanged through a plain Statement, since there are no
    // parameters to bind.
    StringBuffer buf = new StringBuffer(getSelectStatement());
    Statement stmt = null;

    try
    {
      stmt = pConnection.createStatement();

      ResultSet result = stmt.executeQuery(buf.toString());
      // processResultSet turns the result set into the returned array while the statement is still
      // open.
      return processResultSet(result);
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Select the match for the given bean, or null if there is none
   */

  public
  Object select (Object pObject, Connection pConnection)
       throws SQLException
  {
    // An array argument is passed to the array overload, and its array result is returned as this
    // method's Object.
    if (pObject != null && pObject.getClass().isArray())
    {
      return select((Object[])pObject, pConnection);
    }

    Object[] objs = new Object[1];
    objs[0] = pObject;

    Object[] ret = select(objs, pConnection);
    // The single slot holds null when no row matched, so that null is returned.
    if (ret.length > 0) return ret[0];

    return null;
  }

  /**
   * Select the matches for the given array
   */

  public
  Object[] select (Object[] pObjects, Connection pConnection)
       throws SQLException
  {
    if (getKeyCount() == 0)
      throw new SQLException("No primary keys defined for class " +
        getBeanClass());

    // The base select text is narrowed by the key selector, giving one parameterized lookup per
    // bean.
    StringBuffer buf = new StringBuffer(getSelectStatement());
    buf.append(" WHERE ");
    buf.append(getKeySelector());

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());

      for (int obj = 0; obj < pObjects.length; obj++)
      {
        setKeySelectorValues(stmt, 1, pObjects[obj]);
        ResultSet result = stmt.executeQuery();

        // Only the first row of each result is used; with no row the caller's array slot becomes
        // null, otherwise it is replaced by processResultSetRow, so the input array is changed in
        // place and returned.
        if (!result.next())
          pObjects[obj] = null;
        else
          pObjects[obj] = processResultSetRow(result, pObjects[obj]);
      }

      return pObjects;
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Select a list of objects based on the given property map
   */

  public
  Object[] select (Dictionary pSelector,
                   boolean pIsAnd,
                   Connection pConnection)
       throws SQLException
  {
    StringBuffer buf = new StringBuffer(getSelectStatement());

    ColumnProperty[] pcs = getSelectorProperties(pSelector);
    // An empty AND selector returns an empty array without querying; an empty OR selector has no
    // WHERE clause and so returns every row.
    if (pcs.length == 0 && pIsAnd) return new Object[0];

    buf.append(getSelectorWhereClause(pcs, pIsAnd));

    PreparedStatement stmt = null;

    try
    {
      stmt = pConnection.prepareStatement(buf.toString());
      // Selector values fill parameters starting at 1, in the order returned by
      // getSelectorProperties.
      setSelectedStatementValues(pcs, stmt, pSelector, 1);

      ResultSet result = stmt.executeQuery();
      return processResultSet(result);
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }
}
