package atg.adapter.version;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SQLInsert;
import atg.adapter.gsa.SQLParameter;
import atg.adapter.gsa.SQLUpdate;
import atg.adapter.secure.GenericSecuredRepository;
import atg.repository.Repository;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers of the versioned repositories.
 */
public class VersionUtils {

  /** The repository a secured repository wraps; any other repository as it is. */
  public static Repository unwrapSecuredRepository(Repository pRepository) {
    // Loops because a secured repository may wrap another secured one. A null argument comes back
    // as null.
    while (pRepository instanceof GenericSecuredRepository)
      pRepository = ((GenericSecuredRepository)pRepository).getRepository();
    return pRepository;
  }

  /** The history id (the item id) of the raw id of a version row of the item type. */
  public static GSAId convertVersionIdToHistoryId(VersionItemDescriptor pDescriptor, GSAId pRawId) {
    return pDescriptor.convertVersionIdToHistoryId(pRawId);
  }

  /**
   * Whether deployment copies the property of items of the item type: a property the type has,
   * stored in a table, not marked with the attribute deployable=false.
   */
  public static boolean deployable(RepositoryPropertyDescriptor pProperty,
                                   RepositoryItemDescriptor pItemDescriptor) {
    // With no item descriptor, the membership check is skipped.
    if (pItemDescriptor != null && !pItemDescriptor.hasProperty(pProperty.getName()))
      return false;
    if (pProperty instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor)pProperty).getTable() == null)
      return false;
    // An absent attribute becomes "null" here and so counts as deployable. A Boolean false and the
    // string "false" both exclude the property.
    return !"false".equals(String.valueOf(pProperty.getValue("deployable")));
  }

  /** Whether deployment reads the property. */
  public static boolean isExportable(RepositoryPropertyDescriptor pProperty) {
    return pProperty.isReadable();
  }

  /** Whether deployment may write the property (it must also be writable). */
  public static boolean isImportable(RepositoryPropertyDescriptor pProperty) {
    return !pProperty.isIdProperty();
  }

  /**
   * The insert as an update of the row it would insert: the given columns are set to the insert's
   * values where every other column of the insert holds its value.
   */
  public static SQLUpdate convertInsertToUpdate(SQLInsert pInsert, String[] pSetColumns) {
    final List<String> set = new ArrayList<String>(), where = new ArrayList<String>();
    final List<SQLParameter> setValues = new ArrayList<SQLParameter>(), whereValues = new ArrayList<SQLParameter>();
    List columns = pInsert.getColumns();
    List values = pInsert.getParameters();
    List<String> setColumns = Arrays.asList(pSetColumns);
    for (int i = 0; i < columns.size(); i++) {
      String column = (String)columns.get(i);
      // Column names must match exactly. Set columns the insert lacks are ignored.
      if (setColumns.contains(column)) {
        set.add(column);
        setValues.add((SQLParameter)values.get(i));
      }
      else {
        where.add(column);
        whereValues.add((SQLParameter)values.get(i));
      }
    }
    SQLUpdate update = new SQLUpdate(pInsert.getTable(), null) {
      protected String generateSQL() {
        // Parameters are rebuilt on every generation so repeated calls never append duplicates.
        // Set values come before where values, matching the order of the placeholders. For insert
        // columns (a,b,c) with set column b, this gives "UPDATE t SET b = ? WHERE a = ? AND c = ?"
        // with parameters b,a,c.
        getParameters().clear();
        getParameters().addAll(setValues);
        getParameters().addAll(whereValues);
        StringBuffer sb = new StringBuffer("UPDATE ").append(getTable().getName()).append(" SET ");
        for (int i = 0; i < set.size(); i++)
          sb.append((i > 0) ? "," : "").append(set.get(i)).append(" = ?");
        sb.append(" WHERE ");
        for (int i = 0; i < where.size(); i++)
          sb.append((i > 0) ? " AND " : "").append(where.get(i)).append(" = ?");
        return sb.toString();
      }
    };
    update.setItemDescriptor(pInsert.getItemDescriptor());
    return update;
  }
}
