package atg.rview;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * This class implements a mapping from java.sql.Types to atg.rview.TypeInfo
 * objects.
 * <p>
 * Each instance of this class will construct that mapping at creation time.
 */
public class TypeInfoMap {
    /**
     * The version information for this class.
     */
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/TypeInfoMap.java#2 $$Change: 878943 $";

    Dictionary mMap = new Hashtable();

    /**
     * Construct a new TypeInfoMap using the database connection passed in.
     * @param pConnection The database connection with which the map will
     *   be built.
     */
    public TypeInfoMap(Connection pConnection) throws SQLException {
        // The list order decides which entry wins when several rows share a JDBC type code, since
        // only the first one seen is kept.
        TypeInfo[] tis = TypeInfo.getTypeInfoList(pConnection);
        for( int i = 0; i < tis.length; ++i ) {
            TypeInfo ti = tis[i];
            // Keys are boxed Integers so lookups must box the same way; a new Integer equal in
            // value finds the stored entry.
            Integer key = new Integer(ti.getDATA_TYPE());
            // Only store the first TypeInfo object for a given JDBC type.
            if( mMap.get(key) == null ) {
                mMap.put(key,ti);
            }
        }
    }

    /**
     * Return the TypeInfo object for the JDBC type specified as an
     * argument.
     */
    public TypeInfo getTypeInfo(int pJDBCType) {
        // Returns null for any JDBC type the connection did not report.
        return (TypeInfo) mMap.get(new Integer(pJDBCType));
    }
}
