/*
 * Adds an asset-version column to rows written into a collection table during a GSA insert.
 * addColumns registers that column in the insert, addParameters works out the version for the
 * row's item reference and binds it, and execute first runs the row as an update, skipping the
 * insert if any rows changed. The column name and the property that supplies its JDBC type are
 * shared state, set by the constructor or the setters. addColumns must run before addParameters,
 * because the binding finds the column's position by searching the insert's column list.
 */
package atg.adapter.version;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SQLInsert;
import atg.adapter.gsa.SQLUpdate;
import atg.adapter.gsa.TableSQLInsertExtension;
import atg.repository.CompositeKey;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.Workspace;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public class VersionListTableSQLInsertExtension implements TableSQLInsertExtension {

    // ------------  CLASS PROPERTIES 
	public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/VersionListTableSQLInsertExtension.java#2 $$Change: 878943 $";
	
        
    /**
     * Name of the extra version column; while it is null, addParameters binds nothing.
     */
    String mMultiAssetVersionColumnName;
    /**
     * Only its first JDBC type is read, as the SQL type of the version column.
     */
    GSAPropertyDescriptor mAssetVersionProperty;
    
    public VersionListTableSQLInsertExtension (String pMultiAssetVersionColumnName,
    		GSAPropertyDescriptor pAssetVersionProperty) {
		mMultiAssetVersionColumnName=pMultiAssetVersionColumnName;
		mAssetVersionProperty = pAssetVersionProperty;
	}
    
    public void setAssetVersionProperty(GSAPropertyDescriptor pAssetVersionProperty) {
    	mAssetVersionProperty=pAssetVersionProperty;
    }
    
    public void setMultiAssetVersionColumnName(String pMultiAssetVersionColumnName) {
    	mMultiAssetVersionColumnName=pMultiAssetVersionColumnName;
    }
    
	/* (non-Javadoc)
	 * @see atg.adapter.gsa.TableSQLInsertExtension#getOpposingValues(atg.adapter.gsa.GSAPropertyDescriptor, java.lang.Object)
	 */
	public Map getOpposingValues(GSAPropertyDescriptor pPd, Object pValue)
			throws SQLException {
		// No opposing values are supplied; callers receive null.
		return null;
	}

	/* (non-Javadoc)
	 * @see atg.adapter.gsa.TableSQLInsertExtension#addColumns(atg.adapter.gsa.SQLInsert, atg.adapter.gsa.GSAPropertyDescriptor)
	 */
	public int addColumns(SQLInsert pInsert, GSAPropertyDescriptor pPropertyDescriptor) {
		// The column is added with a null value, and addParameters binds the real value at this
		// column's position; -2 is returned so the insert is not skipped.
		pInsert.addColumnValue(mMultiAssetVersionColumnName, null,mAssetVersionProperty.getJDBCTypes()[0]);
		return -2;
	}

	/* (non-Javadoc)
	 * @see atg.adapter.gsa.TableSQLInsertExtension#addParameters(atg.adapter.gsa.GSAId, atg.adapter.gsa.GSAPropertyDescriptor, atg.adapter.gsa.SQLInsert, java.lang.Object, java.util.Map)
	 */
	public int addParameters(GSAId pItemId, GSAPropertyDescriptor pPropertyDescriptor, 
			SQLInsert pInsert, Object pValue, Map pOpposingValues) throws SQLException {
		Object value = pValue;
		// Only id-valued properties carry a version; any other property leaves the insert
		// untouched and returns -2.
		if(mMultiAssetVersionColumnName!=null && pPropertyDescriptor.isGSAId()) {
	
			if (pPropertyDescriptor.isLoggingDebug()) {
				pPropertyDescriptor.logDebug(this.getClass()+" version sql table extension for property : "+pPropertyDescriptor.getName()+
						". IN",6);
			}

			// The value is turned into a composite key so its component values can be counted and
			// indexed.
			CompositeKey ck = null;
			if (value instanceof CompositeKey) {
				ck = (CompositeKey)value;
			}
			else {
				ck = pPropertyDescriptor.toGSAId(value);
			}
                
			// A key with exactly as many values as the property has columns has no version part
			// yet, so the version is looked up. For example, with one column, key [a1] triggers
			// the lookup, while [a1, 3] is used as it is.
			if(ck.getValueCount() == pPropertyDescriptor.getColumnCount()) {
				try {
					VersionItemDescriptor versionItemDescriptor = (VersionItemDescriptor) pPropertyDescriptor.getComponentItemDescriptor();
					VersionRepository verRep = (VersionRepository)versionItemDescriptor.getRepository();					
					RepositoryItem item = getVersionItem(verRep, versionItemDescriptor, ck);
					if(item==null) {
						//The subsquence inserts on the Collection table should skip.
						if (pPropertyDescriptor.isLoggingDebug()) {
							pPropertyDescriptor.logDebug(this.getClass()+" version sql table extension for property : "+pPropertyDescriptor.getName()+
									". SKIP_SQL",6);
						}
						return -1;
					}
					// The version item's repository id is parsed by the wrapped descriptor into a
					// raw id whose values go past the property's own columns, which provides the
					// version slot read below.
					GSAId assetVersionGSAId = 
						versionItemDescriptor.getWrappedDescriptor().stringToRawId(item.getRepositoryId());
					value = assetVersionGSAId;
					ck = (CompositeKey)value; 									
				}
				catch(RepositoryException RepEx) {
					// Repository failures are rethrown as SQLException to fit this method's
					// signature; only the exception's text is kept.
					throw new SQLException(RepEx.toString());
				}
			}

			// Index getColumnCount() is the first value after the property's own columns: with one
			// column and key [a1, 3], the value 3 is bound to the version column.
			pInsert.setParameter(pInsert.getColumns().indexOf(mMultiAssetVersionColumnName), ck.getValues()[pPropertyDescriptor.getColumnCount()]);   
			if (pPropertyDescriptor.isLoggingDebug()) {
				pPropertyDescriptor.logDebug(this.getClass()+" version sql table extension for property : "+pPropertyDescriptor.getName()+
						". OUT. "+
						"added "+mMultiAssetVersionColumnName+" = "+ck.getValues()[pPropertyDescriptor.getColumnCount()],6);
			}

		}
		// -2 is returned whenever the row is not skipped, including when no version was bound.
		return -2;
	}

	/* (non-Javadoc)
	 * @see atg.adapter.gsa.TableSQLInsertExtension#execute(atg.adapter.gsa.SQLInsert, java.sql.Connection)
	 */
	public int execute(SQLInsert pInsert, Connection pConnection)
			throws SQLException {

		// The insert is rebuilt as an update, and the version column name is passed to the
		// conversion.
		SQLUpdate update = VersionUtils.convertInsertToUpdate(pInsert, new String[]{mMultiAssetVersionColumnName});
		
		int updated = update.executeUpdate(pConnection);
		// Debug output depends on the table's first property descriptor and only appears when that
		// descriptor is non-null.
		if (pInsert.getTable().getPropertyDescriptors()[0] != null && pInsert.getTable().getPropertyDescriptors()[0].isLoggingDebug()) {
			pInsert.getTable().getPropertyDescriptors()[0].logDebug(this.getClass()+" version sql table extension for property : "+pInsert.getTable().getPropertyDescriptors()[0].getName()+
					". Issued update SQL. Updated "+updated+" rows",6);
		}
		
		// skip the insert if the update touched any rows
		if (updated > 0) {
			return -1;
		}
		else {
			// No rows matched the update, so the insert goes ahead.
			return -2;
		}
	}

	RepositoryItem getVersionItem(VersionRepository verRep, VersionItemDescriptor versionItemDescriptor, CompositeKey ck) throws RepositoryException {
		// The lookup uses the repository's current mutable development line; the fourth argument
		// is true only when that line is a Workspace.
		return versionItemDescriptor.getVersionItem((GSAId)ck,false,verRep.getCurrentMutableDevelopmentLine(),verRep.getCurrentMutableDevelopmentLine() instanceof Workspace,false);
	}
	
}
