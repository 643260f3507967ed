/*
 * Pairs a PrintWriter for SQL output with the set behaviour inherited from HashSet, so one object
 * carries both the writer and whatever entries callers add.
 */
package atg.adapter.gsa;

import java.io.PrintWriter;
import java.util.HashSet;

public class OutputSQLContext
extends HashSet {

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/OutputSQLContext.java#2 $$Change: 878943 $";


    PrintWriter mOutWriter = null;

    public PrintWriter getOutWriter() {
        return mOutWriter;
    }

    public OutputSQLContext(PrintWriter pOutWriter) {
        super();

        mOutWriter = pOutWriter;
    }
}
