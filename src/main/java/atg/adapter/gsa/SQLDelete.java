/*
 * Builds a parameterized DELETE statement that removes the rows of one table whose id columns
 * equal a given id. setIdValue fills the inherited parameter list that binds the '?' placeholders
 * generateSQL writes, one per id column.
 */
package atg.adapter.gsa;

public class SQLDelete
extends SQLStatement {

    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SQLDelete.java#2 $$Change: 878943 $";

    Table   mTable;
    GSAId        mIdValue;

    public Table getTable() { return mTable; }

    public void setIdValue(GSAId pIdValue) {
        mIdValue = pIdValue;
        // Cleared first so that calling setIdValue again replaces the parameters instead of adding
        // to them.
        getParameters().clear();
        GSAPropertyDescriptor idprop;
        if ((idprop = getTable().getIdProperty()) != null) {
            getParameters().add(new SQLParameter(idprop, pIdValue));
        } else {
            // Without an id property, each id value becomes its own parameter in order. For
            // example, values {"a", 3} give two parameters for "c1 = ? AND c2 = ?".
            Object[] vals = (pIdValue).getValues();
            for (int i = 0; i < vals.length; i++) {
                getParameters().add(new SQLParameter((vals[i])));
            }
        }
        setDirty(true);
    }
    public GSAId getIdValue() { return mIdValue; }

    public SQLDelete(Table pTable) {
        super();
        mTable = pTable;
        setItemDescriptor (pTable.getItemDescriptor());
    }

    public String generateSQL() {
        Table table = getTable();
        if (table == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer(150);
        sb.append(" DELETE FROM ").append(table.getName());

        sb.append("\n       WHERE ");
        String[] colNames = table.getIdColumnNames();
        for (int i = 0; i < table.getIdColumnCount(); i++) {
            if (i > 0) sb.append("\n       AND ");
            sb.append(colNames[i]).append(" = ?");
        }
        if (getWhereBuffer().length() > 0) {
            sb.append(getWhereBuffer());
        }
        return sb.toString();
    }
}
