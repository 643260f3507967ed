/*
 * Marker class: sqlValue renders any instance as the ? placeholder.
 */
package atg.common.access;

public class SQLQueryPlaceHolder {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLQueryPlaceHolder.java#2 $$Change: 878943 $";
}
