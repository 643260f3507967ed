package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATransaction;
import atg.adapter.gsa.Table;
import atg.adapter.version.VersionItemDescriptor;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.jdbc.SQLTransactionRollbackException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.transaction.Transaction;

/**
  *
  * This class updates an item within a parsed import file.
  * 
  */
public class UpdateItemSQL 
  implements IndependentImportUnit
{    
  //-------------------------------------
  /**
   * Class Version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/UpdateItemSQL.java#3 $$Change: 882941 $";
  

  protected final ParsedRepositoryItem mParsedItem;
  
  private final GSAId mGSAId;
  
  public UpdateItemSQL(ParsedRepositoryItem pParsedItem, GSAId pGSAId) {
    mParsedItem = pParsedItem;
    mGSAId = pGSAId;
  }
    
  /**
   *
   * getItemDescriptor - returns the item descriptor for the
   * item held by this parsed item.
   *
   * @return the item descriptor for the item held by this parsed item.
   */
  GSAItemDescriptor getItemDescriptor() throws ImportException {
    try {
      return (GSAItemDescriptor)
        mParsedItem.getRepository().
          getItemDescriptor(mParsedItem.getItemDescriptorName());
    }
    catch (RepositoryException re) {
      throw new ImportException(re);
    }
  }

  /**
   *
   * getWrappedItemDescriptor - returns the item descriptor for the
   * item held by this parsed item.  If this item descriptor is 
   * VersionItemDescriptor, the wrapped (primary) descriptor is 
   * returned
   *
   * @return the item descriptor for the item held by this parsed item or its wrapped item descriptor
   */
  GSAItemDescriptor getWrappedItemDescriptor() throws ImportException {
    GSAItemDescriptor itemDesc;
    try {
      itemDesc = (GSAItemDescriptor)
        (mParsedItem.getRepository().
          getItemDescriptor(mParsedItem.getItemDescriptorName()));
    }
    catch (RepositoryException re) {
      throw new ImportException(re);
    }
    if (itemDesc instanceof VersionItemDescriptor) {
      return((VersionItemDescriptor)itemDesc).getWrappedDescriptor();
    }else{
      return itemDesc;
    }
  }

  /**
   *
   * getRepository - fetches the GSARepository object
   * this item belongs to.
   *
   * @return the repository which this item will be or
   * is already a part of.
   */
  protected GSARepository getRepository() {
    return (GSARepository) mParsedItem.getRepository();
  }

  /**
   *
   * getRawRepositoryId - returns the internal representation of the
   * repository ID for this item.
   *
   * @return the prepared GSAId object
   *
   * @exception ImportException if errors occur.
   */  
  protected GSAId getRawRepositoryId() throws ImportException {
    return mGSAId;
  }

  
  //-----------------------------------------
  /**
   *
   * execute - updates this item in the database.
   *
   * @exception ImportException  if an error occured.
   *
   */
  @Override
  public int execute() throws ImportException {
    // Transaction returned by ensureTransaction; when it is null, the finally block below commits
    // once execution ends, even if an exception was thrown.
    Transaction tra = getRepository().ensureTransaction();

    // Becomes true when a changed property has no writable table, or is a versionable non-GSA
    // property, so such an item still goes through the write path.
    boolean versionablePropertiesChanged = false;
    
    try{
      // Checked inside the try so the commit in the finally block still runs when this throws.
      if (mParsedItem == null) {
        throw new ImportException("format(ERR_NULL_ITEM)");
      }

      // Deconstruct the property changes and return them along with the
      // tables and property descriptors and values involved.
      Map<String, Object> changes = mParsedItem.getPropertyValues();
      
      // An item with a null or empty change map returns 0 without opening a connection, touching
      // the version property or setting last-modified; otherwise execute returns 1.
      if (changes == null || changes.size() == 0) {  //no changes
        if(getWrappedItemDescriptor().isLoggingDebug()){
          getWrappedItemDescriptor().logDebug(mParsedItem + " no changes to update");
        }
        return 0; //nothing to do here.
      }

      // Looked up on the wrapped descriptor, so for a versioned item this is the primary
      // descriptor's version property; null means no version column is written.
      GSAPropertyDescriptor vp = (GSAPropertyDescriptor) getWrappedItemDescriptor().getVersionProperty();
    
      // This is a map of tables, where each table is the key, whose value is also
      // a map.  The value map's key is the property descriptor, and the value is
      // the new property value.
      Map<Table, Map<RepositoryPropertyDescriptor, Object>> tables = new TreeMap<Table, Map<RepositoryPropertyDescriptor, Object>>();
      
      // all property names and their new values.
      
      Iterator<Map.Entry<String, Object>> iter = changes.entrySet().iterator();
      
      // iterate over the property changes
      while (iter.hasNext()) {
        Map.Entry<String, Object> change = iter.next();

        // Replaced on the next line by the property descriptor; a name that resolves to neither
        // descriptor type is ignored.
        Object key = change.getKey();
    
        // look up the property descriptor for the property name
        key = getWrappedItemDescriptor().getPropertyDescriptor(key.toString());

        // Check the type of the property descriptor.
        if (key instanceof GSAPropertyDescriptor) {
        
          GSAPropertyDescriptor pd = (GSAPropertyDescriptor) key;
        
          Object value = change.getValue();
          //We have an item descriptor, need to check for circular reference
          if (pd.getPropertyItemDescriptor() != null
              && pd.getPropertyItemDescriptor()
              .isInstance(mParsedItem.getItemDescriptor()))
          {
            // Only a value equal to the item itself is rejected; a longer reference cycle through
            // other items is not caught here.
            if (mParsedItem.equals(value)) {
              throw new ImportException(
                ResourceUtil.getMessage("ERR_CIRCULAR_REFERENCE", new Object[] { pd.getName(),
                                                                                  mParsedItem.toString() }));
            }
          }
          Table t = pd.getTable();
          // There is no table or the table is read only -> only counts as a versionable change.
          if (t == null || t.isReadOnly()) {
            versionablePropertiesChanged = true;
          } else {
            // The property has a normal table.  Instead of just doing a 1-row update
            // on that table, we'll make a mega-row update for this table, then invoke that
            // update on the table outside of the loop.
            Map<RepositoryPropertyDescriptor, Object> m = tables.get(t);
            // Gathers every changed column of one table so each table gets a single update call.
            if (m == null) {
              m = new TreeMap<RepositoryPropertyDescriptor, Object>();
              tables.put(t, m);
            }
            m.put(pd, value);
          }
        } else if (key instanceof RepositoryPropertyDescriptor) {
          RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor)key;
          if (rpd.isVersionable()) {
            versionablePropertiesChanged = true;
          }
        }
      }

      // if there are any changes to write, write them
      if (tables.size() > 0 || versionablePropertiesChanged) {
        // Stays null if getConnection throws; close still receives it from the finally block.
        Connection c = null;
        
        try {
          // get a connection to perform the update
          c = getConnection(getGSATransaction());

          // get the primary table, since we need that for property accounting.
          Table pri = getPrimaryTable();
          
          // With no primary table, the version and last-modified values are not set and only the
          // non-primary tables are updated.
          if (pri != null) {
            Map<RepositoryPropertyDescriptor, Object> priVals = tables.get(pri);
            
            if (vp != null) {
              // The version column is written one above its stored value (1 when it holds none).
              GSAItem stored = getWrappedItemDescriptor().loadItem(c, mParsedItem.getRepositoryId());
              Object seq = (stored == null) ? null : stored.getPropertyValue(vp);
              Integer newSeq = Integer.valueOf((seq instanceof Number) ? ((Number) seq).intValue() + 1 : 1);
              
              // Mirrors the value on the parsed item so it matches what is written to the row.
              mParsedItem.setPropertyValue(vp.getName(), newSeq);
              // The primary table may have no changed columns; a new map is created so the version
              // value can still be written.
              if (priVals == null) {
                priVals = new TreeMap<RepositoryPropertyDescriptor, Object>();
                
              }
              priVals.put(vp, newSeq);
              if (!tables.containsKey(pri)) {
                tables.put(pri, priVals);
              }
            }
            
            // Update the last modified value of the item if there is a last modified property.
            GSAPropertyDescriptor lmp =
              getWrappedItemDescriptor().getLastModifiedUpdateProperty();
            
            // The last-modified property's table may differ from the primary table; its value goes
            // into that table's update map.
            if (lmp != null && lmp.getTable() != null) {
              Object lmvalue;
              
              // data type 13 is stored as a timestamp, anything else as a date
              if (lmp.getDataTypes()[0] == 13) {
                lmvalue = new Timestamp(System.currentTimeMillis());
              } else {
                lmvalue = new Date(System.currentTimeMillis());
              }
            
              mParsedItem.setPropertyValue(lmp.getName(), lmvalue);
              Map<RepositoryPropertyDescriptor, Object> lmvals = tables.get(lmp.getTable());
              if (lmvals == null) {
                lmvals = new TreeMap<RepositoryPropertyDescriptor, Object>();
                tables.put(lmp.getTable(), lmvals);
                // Keeps priVals pointing at the map stored in tables, so the primary update below
                // includes the last-modified value.
                if (lmp.getTable().equals(pri)) {
                  priVals = lmvals;
                }
              }
              lmvals.put(lmp, lmvalue);
            }
          
            // Make sure the primary table values are added, regardless.
            GSAId id = getRawRepositoryId();
              
            // Runs even when priVals is null; the primary table is updated before any other table,
            // then removed so the loop below does not update it again.
            pri.update(id, priVals, c);          
            
            // Remove the primary table since we've already operated on it.
            tables.remove(pri);
          }
      
          // Iterate through the rest of the property changes, if any.
          Iterator<Map.Entry<Table, Map<RepositoryPropertyDescriptor, Object>>> i = tables.entrySet().iterator();
          while (i.hasNext()) {
            Map.Entry<Table, Map<RepositoryPropertyDescriptor, Object>> e = i.next();
            Table t = e.getKey();
            Map<RepositoryPropertyDescriptor, Object> updates = e.getValue();
            // Each remaining table is updated with the same raw id, one call per table.
            t.update(getRawRepositoryId(), updates, c);
          }
        } 
        catch (SQLTransactionRollbackException rbe) {
          // Rollback exceptions are wrapped just like other SQLExceptions; this handler is listed
          // first because it is the more specific type.
          throw new ImportException(rbe);
        }
        catch (SQLException sqle) {
          throw new ImportException(sqle);
        }
        finally {
          // Closes the connection whether or not the updates succeeded.
          close(getGSATransaction(), c);
        }
      }
    }
    finally {
      // Commits only a transaction this call began; a caller's transaction is left for the caller
      // to commit.
      if (tra == null) {
        getRepository().commitTransaction();
      }
    }

    // Counts one updated item, even when no table was actually written.
    return 1;
  }

  /**
   * Cleans up the connection and Transaction objects used by this Import
   * @param pTr Transaction object for this Import
   * @param pConnection the connection to release
   * @throws ImportException if the item descriptor cannot be resolved
   */
  protected void close(GSATransaction pTr, Connection pConnection) throws ImportException {
    getWrappedItemDescriptor().close(pTr, pConnection);
  }

  /**
   * 
   * @param pTr - transaction started for this import
   * @return the Connection to the database
   * @throws ImportException
   * @throws SQLException
   */
  protected Connection getConnection(GSATransaction pTr) throws ImportException, SQLException {
    return getWrappedItemDescriptor().getConnection(pTr);
  }

  /**
   * Get the transaction applied for the import
   * @return the GSA transaction to use
   * @throws ImportException
   */
  protected GSATransaction getGSATransaction() throws ImportException {
    return getWrappedItemDescriptor().getGSATransaction();
  }

  /**
   * Return primary table for item descriptor
   * @return primary table
   * @throws ImportException
   */
  protected Table getPrimaryTable() throws ImportException {
    return getWrappedItemDescriptor().getPrimaryTable();
  }

}
