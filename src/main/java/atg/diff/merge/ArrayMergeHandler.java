package atg.diff.merge;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A concrete MergeHandler implementation that conducts a three-way merge on
 * array objects.<p>
 * 
 * Extends AbstractMergeHandler. Converts the arrays to lists with
 * java.util.Arrays and delegates the merge to a ListMergeHandler.
 */
public class ArrayMergeHandler extends AbstractMergeHandler implements MergeHandler {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/ArrayMergeHandler.java#2 $$Change: 878943 $";

    //------------------------------
    // constructor
    //------------------------------

    /**
     * A private instance of the ListMergeHandler object.
     */
    private ListMergeHandler mListMergeHandler = null;

    /**
     * Constructs ArrayMergeHandler
     */
    public ArrayMergeHandler() {
        // One inner list handler is kept for the life of this handler and is reconfigured on every
        // setMergeContext call.
        mListMergeHandler = new ListMergeHandler();
    }

    //--------------------------------------------------
    // AbstractMergeHandler.java template methods
    //--------------------------------------------------

    /**
     * Initializes any setup properties.
     */
    protected void setUp() {
        mListMergeHandler.setUp();
    }

    /**
     * Releases any setup properties.
     */
    protected void tearDown() {
        mListMergeHandler.tearDown();
    }

    /**
     * Configures merge handler-specific settings.
     */
    protected void configure(MergeContext pMergeContext) {
        MergeContext mergeContext = null; 
        // The same array checks as canMerge are repeated here because configure runs before
        // canMerge. Without them, the conversions below could fail on non-array or null inputs.
        if((super.getBase() != null) &&
           super.getBase().getClass().isArray() &&
           (super.getThis() != null) &&
           super.getThis().getClass().isArray() &&
           (super.getOther() != null) &&
           super.getOther().getClass().isArray()) {
            // Define a new mergeContext instance configured with lists.
            mergeContext = new MergeContext(toList(super.getBase()),
                                            toList(super.getThis()),
                                            toList(super.getOther()));

            // Only a non-negative limit is copied across, since setMaxSizeLimit ignores -1, so an
            // unlimited outer context stays unlimited on the inner one.
            mergeContext.setMaxSizeLimit(pMergeContext.getMaxSizeLimit());
            mergeContext.setProhibitDuplicates(pMergeContext.isProhibitDuplicates());
            mergeContext.setRemovesWin(pMergeContext.isRemovesWin());

            // The inner handler's canMerge result is ignored here; canMerge below asks the inner
            // handler again.
            mListMergeHandler.setMergeContext(mergeContext);
            mListMergeHandler.setDebugLevel(getDebugLevel());
        }
    }

    /**
     * Returns the elements of an array, of objects or of primitives, as a list.
     */
    private static List toList(Object pArray) {
        if(pArray instanceof Object[]) {
            return Arrays.asList((Object[])pArray);
        }
        List list = new ArrayList();
        for(int i = 0; i < Array.getLength(pArray); i++) {
            list.add(Array.get(pArray, i));
        }
        return list;
    }

    /**
     * Performs a test to ensure that a merge can be done.
     */
    protected boolean canMerge() {
        boolean canMerge = false;

        // Verify that the current objects in the merge context are arrays.
        if((super.getBase() != null) &&
           super.getBase().getClass().isArray() &&
           (super.getThis() != null) &&
           super.getThis().getClass().isArray() &&
           (super.getOther() != null) &&
           super.getOther().getClass().isArray()) {
            // If configure skipped setting the inner context, this call judges whatever context
            // the inner handler was last given.
            if(mListMergeHandler.canMerge()) {
                canMerge = true;
                if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                    logDebug("ArrayMergeHandler: Capable of merge");
                }
            }else{
                if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                    logDebug("ArrayMergeHandler: Cannot perform merge");
                }
            }
        }else{
            if(isLoggingDebug(NORMAL_DEBUG_LEVEL)) {
                logDebug("ArrayMergeHandler: Cannot perform merge; " +
                             "base/this/other objects are not arrays");
            }
        }

        return canMerge;
    }

    /** 
     * Performs the three-way merge.
     */
    public MergeResult performMerge()
        throws MergeException {
        MergeResult mergeResult = null;
        // Going through doMerge rather than performMerge runs the inner handler's setUp and
        // tearDown around the list merge.
        mergeResult = mListMergeHandler.doMerge();

        // Change List results to Arrays.
        mergeResult.setAdded(((List)mergeResult.getAdded()).toArray());
        mergeResult.setChanged(null);
        mergeResult.setRemoved(((List)mergeResult.getRemoved()).toArray());
        mergeResult.setReordered(((List)mergeResult.getReordered()).toArray());
        mergeResult.setUnchanged(((List)mergeResult.getUnchanged()).toArray());

        return mergeResult;
    }
}
