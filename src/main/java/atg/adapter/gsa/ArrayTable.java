package atg.adapter.gsa;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A gsa ArrayTable. ArrayTable handles properties whose values are arrays.
 * See {@link atg.adapter.gsa.ListTable}
 */

public class ArrayTable extends ListTable {
    //--------------------------------------------------
    // Constants
    //--------------------------------------------------

    /**
     * Class version string
     */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ArrayTable.java#2 $$Change: 878943 $";


    /**
     * Loads the property array of pItem for the property descriptors in pProperties from pConnection.
     * If the property holds ids and references are not resolved, returns an array of GSAIds
     * @param pItem the Item
     * @param pProperties the property -> value pairs to be loaded
     * @param pConnection the JDBC connection to a relational database
     * @param pResolveReferences boolean to indicate whether references need to be resolved
     * @return number of items loaded (if != 0, it means it has a value for this property)
     * @exception SQLException error accessing relational database
     */

    int loadProperties(GSAItem pItem, Map pProperties, Connection pConnection, boolean pResolveReferences) 
        throws SQLException
    {

        // Only the first key is read; the map is expected to hold exactly one property descriptor,
        // and an empty map makes next() throw.
        Iterator iter = pProperties.keySet().iterator();
        GSAPropertyDescriptor pd = (GSAPropertyDescriptor)iter.next();

        if (pd != null && isLoggingDebug()) {
            debug("loadArray(" + pd.getName() + ")", 2);
        }

        List list = loadHelper(pItem.getRawRepositoryId(), pItem, pProperties, pConnection, pResolveReferences);
        checkDuplicates(pItem.getRawRepositoryId(), pd, list, true);

        // Populate the array

        Class c = null;
        // Unresolved id references are returned as GSAId values rather than items, so the array
        // element type must match what loadHelper put in the list.
        if (pd.isGSAId() && !pResolveReferences) {
            c = atg.adapter.gsa.GSAId.class;
        } else {
            c = pd.getComponentPropertyType();
        }
        Object array[] = null;
        if (list != null) {
            // A typed array of the exact size is passed so toArray fills it in place; with
            // Object[] the caller could not cast the result to the property's array type.
            array = (Object[])Array.newInstance(c, list.size());
            array = list.toArray(array);
        }

        // A null loader result is stored as null, so the property reads as unset rather than as an
        // empty array.
        pProperties.put(pd, array);
        return (array == null) ? 0 : array.length;

    }

    /**
     * Inserts the array values for one property into the table with pItemId being set.
     * @param pItemId the GSAId of the Item
     * @param pValues a property descriptor -> value map
     * @param pConnection the JDBC connection to a relational database
     * @return number of items inserted
     * @exception SQLException error accessing relational database
     */
    public int insert(GSAId pItemId, Map pValues, Connection pConnection)
        throws SQLException
    {
        if (pValues == null || pValues.size() == 0) return 0;

        Map.Entry entry = (Map.Entry)pValues.entrySet().iterator().next();
        GSAPropertyDescriptor pd = (GSAPropertyDescriptor)entry.getKey();
        Object value = entry.getValue();

        Object array[] = null;
        // GSAItem.NULL_OBJECT marks an explicitly null value; like a real null, it inserts no
        // rows.
        if (value == GSAItem.NULL_OBJECT) {
            array = null;
        } else {
            array = (Object[])value;
        }

        if (array == null) {
            return 0;
        }

        // Arrays.asList wraps the array without copying, so the duplicate check and insert see the
        // caller's elements in order.
        List list = Arrays.asList(array);
        checkDuplicates(pItemId, pd, list);
        return insertHelper(pItemId, pd, list, pConnection);
    }
}
