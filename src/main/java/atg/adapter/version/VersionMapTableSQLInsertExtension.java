/*
 * Puts a version value into an extra column of map-table rows written by a GSA insert. The insert
 * gains the column in addColumns, addParameters resolves the referenced item's version and binds
 * it into that column, and execute runs the row as an update first, so the insert is skipped once
 * any row was updated. Column name and type-supplying property are held as shared state from the
 * constructor or setters. addParameters relies on addColumns having already placed the column in
 * the insert's column list.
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

public class VersionMapTableSQLInsertExtension implements TableSQLInsertExtension {

    // ------------  CLASS PROPERTIES 
	public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/VersionMapTableSQLInsertExtension.java#2 $$Change: 878943 $";
        
    /**
     * Extra version column name; null disables binding in addParameters.
     */
    String mMultiAssetVersionColumnName;
    /**
     * Supplies the version column's SQL type through its first JDBC type.
     */
    GSAPropertyDescriptor mAssetVersionProperty;
    
    public VersionMapTableSQLInsertExtension (String pMultiAssetVersionColumnName,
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
    
	public Map getOpposingValues(GSAPropertyDescriptor pPd, Object pValue)
			throws SQLException {
		
		// This extension provides no opposing values.
		return null;
	}

	public int addColumns(SQLInsert pInsert, GSAPropertyDescriptor pPropertyDescriptor) {
		// The column starts as null, and addParameters later binds the version at the same
		// position.
		pInsert.addColumnValue(mMultiAssetVersionColumnName, null,mAssetVersionProperty.getJDBCTypes()[0]);
		return -2;
	}

	public int addParameters(GSAId pItemId, GSAPropertyDescriptor pPropertyDescriptor, 
			SQLInsert pInsert, Object pValue, Map pOpposingValues) throws SQLException {
		Object value = pValue;
		// Properties that are not ids carry no version, so they fall through to -2 with nothing
		// bound.
		if(mMultiAssetVersionColumnName!=null && pPropertyDescriptor.isGSAId()) {
	
			if (pPropertyDescriptor.isLoggingDebug()) {
				pPropertyDescriptor.logDebug(this.getClass()+" version sql table extension for property : "+pPropertyDescriptor.getName()+
						". IN",6);
			}

			// A composite key gives uniform access to the reference's component values, whether
			// the value arrived as a key or as a raw value.
			CompositeKey ck = null;
			if (value instanceof CompositeKey) {
				ck = (CompositeKey)value;
			}
			else {
				ck = pPropertyDescriptor.toGSAId(value);
			}
                
			// Equal counts mean the key lacks its version component, so it is resolved through the
			// version item. A key like [m7] on a one-column property is looked up, while [m7, 2]
			// skips the lookup.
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
					// Parsing the version item's id gives a raw key that is one value longer, and
					// its extra value is the version bound below.
					GSAId assetVersionGSAId = 
						versionItemDescriptor.getWrappedDescriptor().stringToRawId(item.getRepositoryId());
					value = assetVersionGSAId;
					ck = (CompositeKey)value; 									
				}
				catch(RepositoryException RepEx) {
					// A RepositoryException becomes an SQLException carrying only its text.
					throw new SQLException(RepEx.toString());
				}
			}

			// The value just past the property's columns is bound: one column and key [m7, 2] put
			// 2 into the version column.
			pInsert.setParameter(pInsert.getColumns().indexOf(mMultiAssetVersionColumnName), ck.getValues()[pPropertyDescriptor.getColumnCount()]);   
			if (pPropertyDescriptor.isLoggingDebug()) {
				pPropertyDescriptor.logDebug(this.getClass()+" version sql table extension for property : "+pPropertyDescriptor.getName()+
						". OUT. "+
						"added "+mMultiAssetVersionColumnName+" = "+ck.getValues()[pPropertyDescriptor.getColumnCount()],6);
			}

		}
		// -2 leaves the row to be inserted normally.
		return -2;
	}

	public int execute(SQLInsert pInsert, Connection pConnection)
			throws SQLException {

		// The update is derived from the insert, with the version column name passed to the
		// conversion.
		SQLUpdate update = VersionUtils.convertInsertToUpdate(pInsert, new String[]{mMultiAssetVersionColumnName});
		
		int updated = update.executeUpdate(pConnection);
		// Logging follows the debug flag of the table's first property descriptor, and only when
		// that descriptor exists.
		if (pInsert.getTable().getPropertyDescriptors()[0] != null && pInsert.getTable().getPropertyDescriptors()[0].isLoggingDebug()) {
			pInsert.getTable().getPropertyDescriptors()[0].logDebug(this.getClass()+" version sql table extension for property : "+pInsert.getTable().getPropertyDescriptors()[0].getName()+
					". Issued update SQL. Updated "+updated+" rows",6);
		}
		
		// skip the insert if the update touched any rows
		if (updated > 0) {
			return -1;
		}
		else {
			// The update changed no rows, so the insert is still performed.
			return -2;
		}
	}

	/**
	 * Retrieves the asset version for the history dataitem with id = ck 
	 * from the view (Main/working), specified by the verRep view.
	 * 
	 * @param verRep instance of version repository
	 * @param versionItemDescriptor descriptor used to look up the version item
	 * @param ck id of the history item
	 * @return the version item, or null if none was found
	 * @throws RepositoryException
	 */
	RepositoryItem getVersionItem(VersionRepository verRep, VersionItemDescriptor versionItemDescriptor, CompositeKey ck) throws RepositoryException {
		// The Workspace check sets the fourth argument to true only when the current mutable
		// development line is a Workspace.
		return versionItemDescriptor.getVersionItem((GSAId)ck,false,verRep.getCurrentMutableDevelopmentLine(),verRep.getCurrentMutableDevelopmentLine() instanceof Workspace,false);
	}
	
}
