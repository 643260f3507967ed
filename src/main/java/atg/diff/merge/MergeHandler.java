package atg.diff.merge;

/**
 * An interface defining a three-way merge handler. A merge handler performs
 * a merge on three objects: a 'base' object, and two objects to merge with it,
 * referred to as the 'this' and 'other' objects, respectively. 
 */
public interface MergeHandler {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/MergeHandler.java#2 $$Change: 878943 $";

    /**
     * Init the merge context instance used for merge operations
     * @param pMergeContext the MergeContext instance to use when attempting
     *        to merge the data
     * @return true if the handler determines that the MergeContext object
     *         is acceptable to use for the merge.  false otherwise
     */
    public boolean setMergeContext(MergeContext pMergeContext);

    /**
     * Conduct the three-way merge with the three objects passed in to the
     * 'setMergeContext' method and return the merge result.
     * 
     * When the merge fails, a MergeException exception should be thrown.
     */
    public MergeResult doMerge()
        throws MergeException;
}
