package atg.service.datacollection;

import atg.nucleus.PropertyValueParseException;
import atg.nucleus.PropertyValueParser;

/**
 * <p>Property value parser for {@link SQLColumnMapping} values of the form
 * <code>[%]name:column[:add|:set]</code>.
 */
public class SQLColumnMappingPropertyValueParser implements PropertyValueParser {

    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/service/datacollection/SQLColumnMappingPropertyValueParser.java#2 $$Change: 878943 $";

    //-------------------------------------
    //
    // class members
    //
    //-------------------------------------
    public static final char SEPARATOR_CHAR = ':';
    public static final char VARIABLE_INTRODUCER_CHAR = '%';
    public static final String ADD_COLUMN_TAG = "add";
    public static final String SET_COLUMN_TAG = "set";

    //-------------------------------------------------------------------------
    /**
     * <p>Parses the String into a <code>SQLColumnMapping</code>. The class
     * parameter is not used. An exception with an appropriate message is
     * thrown if the value could not be generated.
     */
    @Override
    public Object parsePropertyValue(String pString, Class pClass)
      throws PropertyValueParseException
    {
        // This performs the same checks, in the same order, as
        // SQLColumnMappingEditor.parsePropertyValue, so both accept and reject the same strings.
        if (pString == null)
            throw new PropertyValueParseException("cannot parse a null String");

        if (pString.length() == 0)
            throw new PropertyValueParseException("cannot parse an empty String");

        SQLColumnMapping scm = new SQLColumnMapping();

        // the name cannot be null, or empty, first find the separator
        int idx = pString.indexOf(SEPARATOR_CHAR);
        // The name must be non-empty and the column must follow the first ':'. ":col" and "name:"
        // both fail here.
        if ((idx < 1) || (idx == (pString.length() - 1)))
            throw new PropertyValueParseException("invalid mapping: "+pString);

        String col = pString.substring(idx + 1);

        // Only the last ':' can introduce a method. "a:b:set" gives the column "b" with
        // SET_METHOD.
        int methodIdx = col.lastIndexOf(SEPARATOR_CHAR);
        if (methodIdx == (col.length() - 1))
            throw new PropertyValueParseException("invalid mapping: "+pString);

        if (methodIdx == -1) {
            scm.setUpdateMethod(SQLColumnMapping.NO_METHOD);
        }
        else {
            if (col.endsWith(ADD_COLUMN_TAG))
                scm.setUpdateMethod(SQLColumnMapping.ADD_METHOD);
            else
                if (col.endsWith(SET_COLUMN_TAG))
                    scm.setUpdateMethod(SQLColumnMapping.SET_METHOD);
                else
                    throw new PropertyValueParseException("only :add and :set methods supported: "+pString);

            // chop the column name of the method, e.g. add, or set
            col = col.substring(0, methodIdx);
        }

        scm.setColumnName(col);

        // A leading '%' marks a variable and is not part of the name. "%v:c" gives the name "v".
        if (pString.charAt(0) == VARIABLE_INTRODUCER_CHAR) {
            scm.setName(pString.substring(1, idx));
            scm.setType(SQLColumnMapping.VARIABLE_TYPE);
        }
        else {
            scm.setName(pString.substring(0, idx));
            scm.setType(SQLColumnMapping.PROPERTY_TYPE);
        }

        return scm;
    }
}
