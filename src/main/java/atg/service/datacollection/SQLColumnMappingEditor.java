package atg.service.datacollection;

import atg.nucleus.PropertyValueParseException;

import java.beans.PropertyEditorSupport;

/**
 * <p>Property editor for {@link SQLColumnMapping} values of the form
 * <code>[%]name:column[:add|:set]</code>.
 */
public class SQLColumnMappingEditor extends PropertyEditorSupport {

    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/service/datacollection/SQLColumnMappingEditor.java#2 $$Change: 878943 $";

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
     * Returns the current value of the edited property as a String, or null
     * if there is no value.
     */
    @Override
    public String getAsText() {
        // A null value gives null rather than the text "null".
        Object val = getValue();
        return val == null ? null : val.toString();
    }

    //-------------------------------------------------------------------------
    /**
     * Takes the String value passed in, parses it into a
     * <code>SQLColumnMapping</code> and assigns it to the property.
     *
     * @param pValue the String value to use to generate a new object for the 
     * property
     * @exception IllegalArgumentException If the property value cannot be 
     *    generated from the String (usually this is because the String doesn't 
     *    conform to an expected format)
     */
    @Override
    public void setAsText(String pValue)
      throws IllegalArgumentException
    {
        try {
            Object val = parsePropertyValue(pValue);
            setValue(val);
        }
        catch (PropertyValueParseException exc) {
            // PropertyEditorSupport callers expect IllegalArgumentException, so the parse error's
            // text is carried into it.
            throw new IllegalArgumentException(exc.toString());
        }
    }

    //-------------------------------------------------------------------------
    /**
     * <p>This method is called by setAsText to generate the property's
     * <code>SQLColumnMapping</code> value. An exception with an appropriate
     * message is thrown if the value could not be generated.
     */
    public Object parsePropertyValue(String pString)
      throws PropertyValueParseException
    {
        if (pString == null)
            throw new PropertyValueParseException("cannot parse a null String");

        if (pString.length() == 0)
            throw new PropertyValueParseException("cannot parse an empty String");

        SQLColumnMapping scm = new SQLColumnMapping();

        // the name cannot be null, or empty, first find the separator
        int idx = pString.indexOf(SEPARATOR_CHAR);
        // The first ':' ends the name. It must not be the first character (empty name) or the last
        // one (empty column). For "%count:hits:add", idx is 6.
        if ((idx < 1) || (idx == (pString.length() - 1)))
            throw new PropertyValueParseException("invalid mapping: "+pString);

        // Everything after the first ':' is kept, so "hits:add" still holds the method suffix at
        // this point.
        String col = pString.substring(idx + 1);

        // lastIndexOf finds the method separator. In "hits:add", methodIdx is 4. A trailing ':' as
        // in "hits:" is rejected next.
        int methodIdx = col.lastIndexOf(SEPARATOR_CHAR);
        if (methodIdx == (col.length() - 1))
            throw new PropertyValueParseException("invalid mapping: "+pString);

        if (methodIdx == -1) {
            scm.setUpdateMethod(SQLColumnMapping.NO_METHOD);
        }
        else {
            // The suffix is tested by endsWith on the whole remainder. The order of the checks
            // decides which method is chosen when a remainder could match both tags.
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

        // The column is set only after the method suffix is removed, so "hits:add" becomes "hits".
        scm.setColumnName(col);

        // The '%' is skipped when taking the name, so "%count:..." yields the name "count" with
        // VARIABLE_TYPE. Without '%' the whole prefix before idx is the name.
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
