/*
 * Stores a set-valued property in a table where each row holds the item's id columns plus the
 * columns of one set member. loadProperties selects every row for an item into a HashSet,
 * resolving raw ids to items when asked. When the table is versioned and the property has a
 * many-to-one id property, it instead queries the versioned repository for the items that point
 * back. insert and update write rows through insertRows; update applies a ChangeAwareSet's removes
 * and adds, and delete batches its values into deleteRange statements. Only the first entry of the
 * map passed to loadProperties, insert or update is read.
 */
package atg.adapter.gsa;

import atg.adapter.version.VersionItemDescriptor;
import atg.adapter.version.VersionUtils;
import atg.core.jdbc.ResultSetGetter;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SecureLoggingContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class SetTable extends Table
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SetTable.java#2 $$Change: 878943 $";

  
  /**
   * Caps how many values go into one DELETE built by deleteRange; with the default, 2500 values to
   * remove become three statements covering 1000, 1000 and 500 values.
   */
  int mMaximumExpressions = 1000;

  /**
   * Set the maximum #. of expressions in a query.  For example,
   * this would mean that the most number of id values in a
   * deleteRows() query's IN clause.
   * 
   * Default: 1,000
   */
  public void setMaximumExpressions(int pMaximumExpressions) {
    this.mMaximumExpressions = pMaximumExpressions;
  }
  
  /**
   * Get the maximum #. of expressions in a query.  For example,
   * this would mean that the most number of id values in a
   * deleteRows() query's IN clause.
   */
  public int getMaximumExpressions() {
    return this.mMaximumExpressions;
  }
  
  /**
   * load the properties for the rows
   * @exception SQLException
   */
  protected int loadProperties (GSAItem item, Map properties, Connection conn, boolean resolveReferences)
       throws SQLException {
    GSARepository framework = getItemDescriptor().getGSARepository();
    // Together with the property's own null flags, this repository-wide setting decides whether a
    // value that resolves to null is dropped from the loaded set.
    boolean global_skip = framework.isSkipNullProperties();
    SQLSelect s = null;
    ResultSet rs = null;
    try {
      Iterator i = properties.keySet().iterator();
      // Only the first key is read, so the map is expected to hold just this table's property; an
      // empty map makes next() throw NoSuchElementException.
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor) i.next();
      
      if (isLoggingDebug() && pd != null)
        debug("loadSet(" + pd.getName() + ")", 2);
      // Under versioning the set is rebuilt from the items that reference this one, so the table
      // rows are not read at all.
      if ( isVersioned() 
        && (pd.getManyToOneIdProperty() != null) 
      ) {
        return loadPropertyAsReference(item, properties, pd, conn, resolveReferences);
      }
        
      // Selects the property's value columns and restricts on every id column, so an item with two
      // id columns yields a condition of the form ID1=? AND ID2=?, with parameters taken in id
      // order.
      s = new SQLSelect(this);
      String[] column_names = pd.getColumnNames();
      for (int ii = 0; ii < column_names.length; ii++) {
        s.addColumn(column_names[ii]);
      }
      for (int ii=0; ii < getIdColumnCount(); ++ii) {
        if (ii > 0) {
          s.append(" AND ");
        }
        s.append(getIdColumnNames()[ii]).append('=');
        s.addParameter(item.getRawRepositoryId().getValues()[ii]);
      }
      Object ret = null;
      /** Returned RepositoryItem IDs */
      Set set = null;
      
      // The getters line up with the selected value columns, so getter ii reads JDBC column ii+1,
      // because JDBC columns count from 1.
      ResultSetGetter[] getters = pd.getResultSetGetters();
      RepositoryItemDescriptor pd_item_desc = pd.getComponentItemDescriptor();
      
      rs = s.executeQuery(conn);
      while (rs.next()) {
        // A GSA component type combines all value columns into one GSA id, which covers
        // multi-column keys; another component type keeps only the first column raw; a scalar
        // property converts the first column with rawToReal.
        if (pd_item_desc != null) {
          if (pd_item_desc instanceof GSAItemDescriptor) {
            Object[] vals = new Object[getters.length];
            for (int ii = 0; ii < getters.length; ++ii) {
              vals[ii] = getters[ii].getObject(rs, ii + 1);
            }
            ret = ((GSAItemDescriptor) pd_item_desc).generateGSAId(vals, true);
          } else {
            ret = getters[0].getObject(rs, 1);
          }
        } else {
          ret = getters[0].getObject(rs, 1);
          ret = pd.rawToReal(ret);
        }
        // The set is created only once a row is read, so an item with no rows stores null and
        // returns 0 rather than an empty set.
        if (set == null) {
          set = new HashSet(11);
        }
        set.add(ret);
      }
      // Releases the result set and statement before references are resolved; nulling the locals
      // keeps the finally block from closing them a second time.
      close(rs, s);
      rs = null;
      s = null;
      // Ids are turned into items only for a reference property that found rows and whose caller
      // asked for resolution; otherwise the raw ids are stored as loaded.
      if ((pd_item_desc != null) && (set != null) && resolveReferences) {
        // The unoptimized path resolves ids one by one; the optimized path passes the whole array,
        // with the owning item, in a single rawToReal call.
        if( ! framework.getOptimizeQueriesFlag() ) {
          set = doUnOptimizeQueries(set, pd, global_skip);
        } else {
          Object[] ids = set.toArray();
          Object[] reals = pd.rawToReal(ids, item);
          // A null or empty result from the batch resolve stores null for the property. A null
          // member is dropped if skipping is global, if the property removes nulls or if it
          // disallows them; otherwise null is kept as a member.
          if (reals != null && reals.length > 0) {
            HashSet real_set = new HashSet(set.size());
            for (int ii=0; ii<reals.length; ++ii) {
              Object real = reals[ii];
              if (real == null) {
                if (global_skip || pd.getRemoveNullValues() || !pd.getAllowNullValues()) {
                  debug("skipping null return value in property "+pd.getName(), 7);
                } else {
                  real_set.add(real);
                }
              } else {
                real_set.add(real);
              }
            }
            set = real_set;
          } else {
            set = null;
          }
        }
      } // if
      
      properties.put(pd, set);
      // The count is the number of distinct values stored, since duplicate rows collapse in the
      // HashSet.
      return ((set == null)?0:set.size());
    } finally {
      close(rs, s);
    }
  } // loadProperties()

  /**
   * Takes a set of raw ids and returns a set of real objects, resolving
   * each id individually. Returns null if the resulting set is empty.
   */
  private Set doUnOptimizeQueries(Set set, GSAPropertyDescriptor pd, boolean global_skip)
    throws SQLException
  {
    // Applies the same null rule as the optimized path; for example, three ids where one resolves
    // to null, on a property that disallows nulls, give a two-member set.
    HashSet real_set = new HashSet(set.size());
    for (Iterator outer_ii=set.iterator(); outer_ii.hasNext(); ) {
      Object raw = outer_ii.next();
      Object real = pd.rawToReal(raw);
      if (real == null) {
        if (global_skip || pd.getRemoveNullValues() || !pd.getAllowNullValues()) {
          debug("skipping null return value in property "+pd.getName(), 7);
        } else {
          real_set.add(real);
        }
      } else {
        real_set.add(real);
      }
    }
    set = real_set;
    if ((set != null) && !set.isEmpty()) {
      return set;
    }
    return null;
  }

  /**
   * When versioning, loads the property by querying the versioned item
   * descriptor of the many-to-one id property for the items that refer to
   * this item, and stores either those items or their ids.
   */
  int loadPropertyAsReference(GSAItem item, Map properties, GSAPropertyDescriptor pd, 
    Connection conn, boolean resolveReferences
  ) throws SQLException 
  {
    try {
      GSAPropertyDescriptor propDesc = pd.getManyToOneIdProperty();
      // The referring property's descriptor supplies the versioned view to query, so the search
      // sees versioned data.
      VersionItemDescriptor vid = propDesc.getGSAItemDescriptor().getVersionDescriptorWrapper();
      Repository wrapper = vid.getRepository();
      RepositoryView tv = wrapper.getView(vid.getItemDescriptorName());
      QueryBuilder builder = tv.getQueryBuilder();
      
      GSAId id = item.getRawRepositoryId();      
      VersionItemDescriptor myVid;
      // If this item's own descriptor is versioned, its id is converted to the history form before
      // it is used as the query constant.
      if((myVid = item.getGSAItemDescriptor().getVersionDescriptorWrapper()) != null)
        id = VersionUtils.convertVersionIdToHistoryId(myVid, id);
      Query q;
      // A multi-valued referring property matches when its collection includes this id; a
      // single-valued one must equal it.
      if (propDesc.isMultiValued()) {
        q = builder.createIncludesQuery(
          builder.createPropertyQueryExpression(propDesc.getName()), 
          builder.createConstantQueryExpression(id)
        );
      } else {
        // 4 selects an equality comparison
        q = builder.createComparisonQuery(
          builder.createPropertyQueryExpression(propDesc.getName()), 
          builder.createConstantQueryExpression(id), 
          QueryBuilder.EQUALS);
      }
      RepositoryItem[] items = tv.executeQuery(q);
      if (isLoggingDebug()) {
        logDebug("loadPropertiesAsReference("+pd.getItemDescriptor().getItemDescriptorName()+"."+pd.getName()+") -> "+Utils.printItemArray(items));
      }
      // No referring items stores null and reports 0, the same as an empty table load.
      if ((items == null) || (items.length == 0)) {
        properties.put(pd, null);
        return 0;
      }
      
      Object[] value;
      // Items are stored only when references are resolved and the property has a component type;
      // otherwise each item's repository id is stored.
      if (resolveReferences && (pd.getComponentItemDescriptor() != null)) {
        value = items;
      } else {
        value = new Object[items.length];
        for (int ii=0; ii<items.length; ii++) {
          value[ii] = items[ii].getRepositoryId();
        }
      }
      HashSet s = new HashSet(value.length);
      for (int ii=0; ii<value.length; ii++) {
        s.add(value[ii]);
      }

      properties.put(pd, s);
      return s.size();
    } catch (RepositoryException exc) {
      // Only the exception's text is carried over into the SQLException.
      throw new SQLException(exc.toString());
    }
  }
  
  /**
   * insert the properties into the rows
   * @exception SQLException
   */
  public int insert(GSAId id, Map insertTableValues, Connection conn)
       throws SQLException {
    if(isLoggingDebug()) {
      debug("insertTable(" + toString(), 6);
      debug("insertTableValues=" + SecureLoggingContext.printPropertyMap(insertTableValues), 7);
    }

    if(insertTableValues == null || insertTableValues.size() == 0) {
      if(isLoggingDebug()) 
        debug("insert: no values for: " + getName(), 5);
      return 0;
    }
    
    Iterator i = insertTableValues.entrySet().iterator();
    Map.Entry me = (Map.Entry)i.next();
    Object o = me.getValue();
    // A value of NULL_OBJECT or null writes no rows.
    if (o == GSAItem.NULL_OBJECT || o == null)
      return 0;
    
    GSAPropertyDescriptor pd = (GSAPropertyDescriptor)me.getKey();
    Map opposingValues = null;
    
    if(mTableSQLInsertExtension != null)
      opposingValues = mTableSQLInsertExtension.getOpposingValues(pd, o);

    // The value must be a Set here; any other type fails with ClassCastException.
    return insertRows(id, pd, (Set)o, opposingValues, conn);
    
  } // insert()

  /**
   * insert the given values into the rows for the given id  
   */
  protected int insertRows(GSAId id, GSAPropertyDescriptor pd, Set values, Map opposingValues, Connection conn)
       throws SQLException {

    if (values == null || values.size() == 0)
      return 0;

    SQLInsert s = new SQLInsert(this);
    int ii;
    // A mismatch between the id's value count and the table's id columns is rejected before any
    // SQL is prepared.
    if (getIdColumnCount() != id.getValueCount()) {
      throw new SQLException(format("ERR_TABLE_KEY_UNMATCHED", getName()));
    }
    String[] id_col_names = getIdColumnNames();
    // After this loop ii equals the id column count, and it is reused below as the parameter index
    // of the property column.
    for (ii=0; ii < getIdColumnCount(); ++ii) {
      s.addColumnValue(id_col_names[ii], id.getValues()[ii]);
    }
    // The property column gets a null placeholder that is filled per value before each execution.
    s.addColumnValue(pd, null);
    
    if(mTableSQLInsertExtension != null)
      mTableSQLInsertExtension.addColumns(s, pd);
    
    try {
      // The statement is prepared once and run again for each value, so only the value parameter
      // changes between rows.
      s.prepare(conn);
      int row_counter = 0;
      for (Iterator i = values.iterator(); i.hasNext(); ) {
        Object o = i.next();
        o = pd.realToRaw(o);
        s.setParameter(ii, o);
    
        // -1 from the extension means skip this value
        if(mTableSQLInsertExtension != null) {
          // If the extension returns -1 from addParameters, or from its own execute, the value is
          // skipped without running executeUpdate; any other result lets the insert go ahead.
          if(mTableSQLInsertExtension.addParameters(id, pd, 
                                                    s, 
                                                    o, opposingValues) 
                                               == -1)
            continue;
          if(mTableSQLInsertExtension.execute(s, conn) == -1)
            continue;
        }
        int cnt = s.executeUpdate();
        row_counter += cnt;
      }
      return row_counter;
    } finally {
      // Closes the prepared statement on both success and failure.
      close(null, s);
    }
  } // insertRows()

  /**
   * Returns the index of the last item whose repository id equals the history form of pItemId as a
   * string, or 0 when none matches.
   */
  private int getIndexOfItem(List pList, GSAId pItemId) {
    ListIterator li = pList.listIterator();
    int idx = 0;
    while(li.hasNext()){
      RepositoryItem item = (RepositoryItem)li.next();
      if(item.getRepositoryId().equals(VersionUtils.convertVersionIdToHistoryId(getItemDescriptor().getVersionDescriptorWrapper(), pItemId).toString())){   
        idx = li.previousIndex();
      }
    }
    return idx;
  }
  
  /**
   * update the table to correspond to the given properties
   * @exception SQLException
   */
  public int update(
    GSAId id, 
    Map updateTableValues, 
    Connection conn) throws SQLException 
  {
    if (updateTableValues == null || updateTableValues.size() == 0)
      return 0;

    Iterator i = updateTableValues.entrySet().iterator();
    Map.Entry me = (Map.Entry)i.next();
    GSAPropertyDescriptor pd = (GSAPropertyDescriptor)me.getKey();
    Object o = me.getValue();
    
    Map opposingValues = null;
    
    if(mTableSQLInsertExtension != null)
      opposingValues = mTableSQLInsertExtension.getOpposingValues(pd, o);
      
    // Removes are applied before adds. The cleared flag takes effect only when removes is
    // non-empty, because delete returns 0 on an empty set before it checks the flag.
    if (o instanceof ChangeAwareSet) {
      ChangeAwareSet s = (ChangeAwareSet)o;
      Set removes = s.getRemoves();
      Set adds = s.getAdds();
      int row_counter = 0;
      row_counter += delete(id, pd, removes, s.isCleared(), conn);
      row_counter += insertRows(id, pd, adds,          opposingValues, conn);
      return row_counter;
    } else {
      // Default to remove all and re-add.
      return delete(id, conn) + insertRows(id, pd, (Set)o, opposingValues, conn);
    }
  } // update()
  
  /**
   * Deletes only the given values; the cleared flag is fixed to false.
   */
  protected int delete(GSAId id, GSAPropertyDescriptor pd, Set values,
    Connection conn) throws SQLException 
  {
    return delete(id, pd, values, false, conn);
  }
  /**
   * delete the rows with the given set of values for id column
   */
  protected int delete(
    GSAId id, 
    GSAPropertyDescriptor pd, 
    Set values, 
    boolean isCleared, 
    Connection conn
  ) throws SQLException {
    if (values == null || values.size() == 0)
      return 0;
    int result = 0;

    // Get the values
    Object[] rawAry = values.toArray();

    int startNdx = 0;
    int endNdx = 0;

    // A cleared set issues one DELETE keyed by the id alone, which ignores the values themselves.
    if (isCleared) {
      SQLDelete s = new SQLDelete(this);
      s.setIdValue(id);
      return s.executeUpdate(conn);
    }

    // And delete them in blocks of mMaximumExpressions
    while (endNdx < rawAry.length) {
      // Each pass moves endNdx forward by at most mMaximumExpressions, so the ranges [start, end)
      // cover the array exactly once.
      endNdx = ((endNdx + mMaximumExpressions < rawAry.length) ? (endNdx + mMaximumExpressions) : rawAry.length);
      result += deleteRange(id, pd, rawAry, startNdx, endNdx, conn);
      startNdx = endNdx;
    }
    
    return result;
  } // delete()

  /**
   * In a single SQL DELETE, deletes the given range of values for the id.
   * A single-column property uses an IN clause, a multi-column property
   * an OR of per-value column comparisons.
   */
  protected int deleteRange(GSAId id, GSAPropertyDescriptor pd, Object[] propAry, int startNdx, int endNdx, 
    Connection conn
  ) throws SQLException {
    SQLDelete s = new SQLDelete(this);
    // The id restriction comes first, and the value condition is joined to it with AND.
    s.setIdValue(id);
    s.append(" AND ");
    String[] cols = pd.getColumnNames();
    // cnt counts the values already written, so that separators go only between them.
    int cnt = 1;
    // For three values of a one-column property the result is COL IN (?,?,?), with each value
    // converted by realToRaw.
    if (cols.length == 1) {
      s.append(cols[0]);
      s.append(" IN (");
      for (int ii=startNdx; ii<endNdx; ii++) {
        if(cnt>1) s.append(',');
        Object val = pd.realToRaw(propAry[ii]);
        SQLParameter p = new SQLParameter(pd, val);
        s.addParameter(p);
        cnt ++;
      }
      s.append(')');
    } else {
      //  (col1 = id1 AND col2 = id2) OR (col1 = id3 AND col2 = id4)
      s.append('(');
      // Each value adds one parameter per column, so a two-column property with 1000 values binds
      // 2000 parameters in one statement.
      for (int ii=startNdx; ii<endNdx; ii++) {
        if (cnt>1) s.append(" OR ");
        s.append('(');
        Object val = pd.realToRaw(propAry[ii]);
        for (int jj=0; jj<cols.length; ++jj) {
          if (jj>0) s.append(" AND ");
          s.append(cols[jj]).append(" = ");
          // The column index jj selects which part of the multi-part raw value fills this
          // parameter.
          SQLParameter p = new SQLParameter(pd, val, jj);
          s.addParameter(p);
        }
        s.append(')');
        cnt ++;
      }
      s.append(')');
    }
    
    return s.executeUpdate(conn);
  } // deleteRange()
  
  /**
   * @see Table.check
   */
  boolean check (Connection conn) {
    if(isLoggingDebug()) {
      debug("check(" + getName() + ")", 2);
    }
    SQLSelect select= null;
    ResultSet rs= null;
    try {
      select= new SQLSelect(this);
      for (int i= 0; i < getIdColumnCount(); i++) {
        select.addColumn(getIdColumnNames()[i]);
      }
      for (int i= 0; i < mProperties.length; i++) {
        for (int j= 0; j < mProperties[i].getColumnCount(); j++) {
          select.addColumn(mProperties[i].getColumnNames()[j]);
        }
      }
      // The condition 1 = 2 never holds, so no rows come back; the query only proves that the
      // table and every listed column exist, and any SQLException yields false.
      select.append("1 = 2");
      rs= select.executeQuery(conn);
    } catch (SQLException sqle) {
      return false;
    } finally {
      close(rs, select);
    }
    return true;
  }

} // class SetTable
