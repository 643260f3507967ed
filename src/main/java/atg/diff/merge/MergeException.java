package atg.diff.merge;

/**
 * A generic exception denoting a problem with the merge operation.
 */
public class MergeException extends RuntimeException {
    /**
     * This exception is unchecked, so the throws clauses elsewhere are not enforced on callers.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/MergeException.java#2 $$Change: 878943 $";

    /**
     * Constructor
     */
    public MergeException(){
    }

    /**
     * Constructor
     */
    public MergeException(String pMsg) {
        super(pMsg);
    }
}
