package atg.diff.merge;

//------------------------------------------------------------------------------

/**
 * This class defines the context of a three-way merge operation. The context
 * captures the three source objects involved in the merge and
 * merge-specific settings.
 */
public class MergeContext {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/MergeContext.java#2 $$Change: 878943 $";

    //------------------------------
    // locals
    //------------------------------

   /**
    * The base/original object to compare "pThis" and "pOther" to.
    */
    private Object mBase = null;

    /**
     * The first object to compare to "pOther".
     */
    private Object mThis = null;

    /**
     * The second object to compare to "pThis".
     */
    private Object mOther = null;

    /**
     * A flag dictating how to handle duplicate entries/elements.
     */
    private boolean mProhibitDuplicates = false;

    /**
     * A value denoting the nominal size limit.
     * The default is unlimited.
     */
    private long mMaxSizeLimit = -1;

    /**
     * A flag indicating that 'third-value' removes are given
     * precedence over "third-value' changes.
     */
    private boolean mRemovesWin = true;

    //------------------------------
    // constructor
    //------------------------------

    /**
     * Constructs a new MergeContext instance.
     *
     * @param pBase - the base/original object to compare "pThis" and "pOther" to.
     * @param pThis - the first object to compare to "pOther".
     * @param pOther - the second object to compare to "pThis".
     */
    public MergeContext(Object pBase, Object pThis, Object pOther) {
        mBase = pBase;
        mThis = pThis;
        mOther = pOther;
    }

    //------------------------------
    // set/getters
    //------------------------------

    /**
     * Returns a reference to the base object.
     */
    public Object getBase() {
        return mBase;
    }

    /**
     * Returns a reference to the 'this' object.
     */
    public Object getThis() {
        return mThis;
    }

    /**
     * Returns a reference to the 'other' object.
     */
    public Object getOther() {
        return mOther;
    }

    /**
     * Sets the value indicating that duplicates are prohibited.
     *
     * @param pProhibitDuplicates true if duplicates are prohibited, false otherwise.
     */
    public void setProhibitDuplicates(boolean pProhibitDuplicates) {
        mProhibitDuplicates = pProhibitDuplicates;
    }

    /**
     * @return a value indicating how duplicates should be handled.
     */
    public boolean isProhibitDuplicates() {
        return mProhibitDuplicates;
    }

    /**
     * Sets the maximum size limit. Negative values are ignored.
     */
    public void setMaxSizeLimit(long pMaxSizeLimit) {
        // Negative values leave the current limit unchanged, including the default of -1, which
        // means unlimited.
        if(pMaxSizeLimit >= 0) {
            mMaxSizeLimit = pMaxSizeLimit;
        }
    }

    /**
     * Returns the maximum nominal size limit.
     */
    public long getMaxSizeLimit() {
        return mMaxSizeLimit;
    }

    /**
     * @return a value indicating whether the size of objects are unlimited.
     */
    public boolean isUnlimited() {
        // Only -1 means unlimited. Since setMaxSizeLimit rejects negatives, a context becomes
        // limited once a non-negative limit is set and cannot be reset to unlimited.
        return (mMaxSizeLimit == -1);
    }

    /**
     * Sets the value indicating that a 'remove' action should win when
     * a 'replace' action is attempted for the same object.
     *
     * @param pRemovesWin true if removes should win, false otherwise.
     */
    public void setRemovesWin(boolean pRemovesWin) {
        mRemovesWin = pRemovesWin;
    }

    /**
     * @return a value indicating whether 'this'- and 'other'-relative
     *         remove operations should win in a modification collision.
     */
    public boolean isRemovesWin() {
        return mRemovesWin;
    }
} // MergeContext
