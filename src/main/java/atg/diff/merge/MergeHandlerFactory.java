package atg.diff.merge;

import atg.nucleus.GenericService;

/**
 * A component class that maintains a list of available merge handlers, and
 * searches the list, given a merge context, looking for a
 * suitable merge handler implementation to handle the three way merge.
 */
public class MergeHandlerFactory extends GenericService {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/MergeHandlerFactory.java#2 $$Change: 878943 $";

    //------------------------------
    // setter/getter
    //------------------------------

    /**
     * The maximum nominal size limit.
     */
    private long mMaxSizeLimit = -1;

    /**
     * Sets the 'maxSizeLimit' value. Negative values are ignored.
     */
    public void setMaxSizeLimit(long pMaxSizeLimit) {
        // A negative value cannot reset the limit to unlimited once it has been set.
        if(pMaxSizeLimit >= 0) {
            mMaxSizeLimit = pMaxSizeLimit;
        }
    }

    /**
     * Returns the 'maxSizeLimit' value.
     */
    public long getMaxSizeLimit() {
        return mMaxSizeLimit;
    }

    /**
     * A flag indicating that 'third-value' removes are given
     * precedence over "third-value' changes.
     */
    private boolean mRemovesWin = true;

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

    /* 
     * Array of available three way merge implementations.
     */
    private MergeHandler[] mMergeHandlers = new MergeHandler[0];

    /**
     * Sets the set of merge handlers to consider.
     */
    public void setMergeHandlers(MergeHandler[] pMergeHandlers) {
        mMergeHandlers = pMergeHandlers;
    }

    /**
     * Returns the set of merge handlers to consider.
     */
    public MergeHandler[] getMergeHandlers() {
        return mMergeHandlers;
    }

    /**
     * Returns the first merge handler that accepts the given merge context,
     * or null if none does.
     */
    public MergeHandler getMergeHandler(MergeContext pMergeContext) {
        boolean foundMergeHandler = false;
        MergeHandler mergeHandler = null;

        // Set the limit attributes for the merge.
        pMergeContext.setMaxSizeLimit(mMaxSizeLimit);
        pMergeContext.setRemovesWin(mRemovesWin);
        int i = 0;
        while(!foundMergeHandler &&
              (i < mMergeHandlers.length)) {
            mergeHandler = mMergeHandlers[i];
            // Find the first merge handler that can be used
            // to merge the current objects in the 'mergeContext' object.
            foundMergeHandler = mergeHandler.setMergeContext(pMergeContext);
            i++;
        }

        return (foundMergeHandler ? mergeHandler : null);
    }
}
