package atg.service.datacollection;

import java.io.Serializable;

/**
 * <p>Maps either a bean property or a variable to a JDBC column, with an
 * optional update method.
 *
 * <p>The textual form is <code>[%]name:column[:add|:set]</code>, where a
 * leading <code>%</code> marks a variable rather than a property.
 */
public class SQLColumnMapping implements Serializable {

    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/service/datacollection/SQLColumnMapping.java#2 $$Change: 878943 $";

    /**
     * Type codes 1 and 2 and method codes 10 to 12 do not overlap, so a value passed to the wrong
     * setter can be told apart.
     */
    public static final int PROPERTY_TYPE = 1;
    public static final int VARIABLE_TYPE = 2;

    public static final int NO_METHOD = 10;
    public static final int ADD_METHOD = 11;
    public static final int SET_METHOD = 12;

    //-------------------------------------
    //
    // fields
    //
    //-------------------------------------
    String mName;
    /**
     * The field is filled from the text after the first ':' once any trailing ":add" or ":set" has
     * been removed.
     */
    String mColumnName;
    int mType;
    int mUpdateMethod;

    //-------------------------------------
    //
    // properties
    //
    //-------------------------------------

    /**
     * The name of either the property, or the bean property, in which to store
     * the value.
     *
     * @beanproperty
     */
    public void setName(String pName) {
        mName = pName;
    }

    /**
     * Get the name of either the property, or the bean property, in which to store
     * the value.
     */
    public String getName() {
        return mName;
    }

    /**
     * The name of the JDBC column.
     *
     * @beanproperty
     */
    public void setColumnName(String pColumnName) {
        mColumnName = pColumnName;
    }

    /**
     * Get the name of the JDBC column.
     */
    public String getColumnName() {
        return mColumnName;
    }

    /**
     * The mapping type, either <code>PROPERTY_TYPE</code> or
     * <code>VARIABLE_TYPE</code>.
     *
     * @beanproperty
     */
    public void setType(int pType) {
        mType = pType;
    }

    /**
     * Get the property type.
     */
    public int getType() {
        return mType;
    }

    /**
     * The method to use when storing the column value: one of
     * <code>NO_METHOD</code>, <code>ADD_METHOD</code> or
     * <code>SET_METHOD</code>.
     *
     * @beanproperty
     */
    public void setUpdateMethod(int pUpdateMethod) {
        mUpdateMethod = pUpdateMethod;
    }

    /**
     * Get the update method to use.
     */
    public int getUpdateMethod() {
        return mUpdateMethod;
    }

    /**
     * Return the String representing this mapping, in the same format which
     * is derived from editting this class.
     */
    public String toString() {
        // Produces the same [%]name:column[:add|:set] text that the editor and parser accept, so a
        // mapping can be written out and read back.
        StringBuffer buf = new StringBuffer();

        // Any type other than VARIABLE_TYPE gets no '%' prefix, including an unset type of 0.
        if (mType == VARIABLE_TYPE)
            buf.append('%');

        buf.append(mName);
        buf.append(':');
        buf.append(mColumnName);

        switch (mUpdateMethod) {
        case ADD_METHOD:
           buf.append(":add");
           break;

        case SET_METHOD:
           buf.append(":set");
           break;

        case NO_METHOD:
           break;

       // An unknown method is written as ":?N?" so it stays visible. A mapping built without
       // setUpdateMethod keeps the int default 0 and prints as "name:col:?0?", which the parsers
       // reject.
       default:
          buf.append(":?" + mUpdateMethod + "?");
         }

        return buf.toString();
    }

}
