package atg.web.collection;

import atg.nucleus.logging.ApplicationLogging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Utility methods that operate on <code>Collection</code>-based property
 * types, such as <code>java.util.List</code>.
 *
 */
public class CollectionUtils {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/web/collection/CollectionUtils.java#2 $$Change: 878943 $";

    //-------------------------------------
    // member variables
    //-------------------------------------

    /**
     * Separator used in encoded String of ordering of collection members:
     * source index and destination index are separated by this string.
     */
    private static final String REORDER_INDEX_SEPARATOR = ":";

    /**
     * Separator used in encoded String of ordering of collection members:
     * different changes are separated by this string.
     */
    private static final String LIST_ITEM_SEPARATOR = ",";

    //-------------------------------------
    // methods
    //-------------------------------------

    /**
     * Reorder pList ( put item 1 in index 5, 5 in index 0, etc.). Returns the
     * number of items moved in the reordering.
     *
     * @param pEncodedIndices An encoded <code>String</code> that indicates the
     * new order.
     * @param pList The <code>List</code> to change the order of.
     */
    public static int reorderList(String pEncodedIndices, List pList) {
        // A null logger turns off all debug output, because printDebugMsg checks for null before
        // logging.
        return reorderList(pEncodedIndices, pList, null);
    }

    /**
     * Reorders pList (puts item 1 in index 5, 5 in index 0, etc.)
     * This is an outside-in changed based order change instead of inside-out.
     *
     * @param pEncodedIndices An encoded <code>String</code> that indicates the
     * new order.
     * @param pList The <code>List</code> to change the order of.
     */
    public static int reorderList(String pEncodedIndices, List pList, ApplicationLogging pLogger) {
        printDebugMsg("reorderList: pEncodedIndices = " + pEncodedIndices, pLogger);

        // The merged result always has exactly this many slots, so an entry whose destination is
        // past the end is never placed.
        int len = pList.size();
        // first tokenize the reorder string.
        StringTokenizer tokenizer = new StringTokenizer(pEncodedIndices, LIST_ITEM_SEPARATOR);

        ArrayList<ReorderRequest> reorderRequests = new ArrayList<ReorderRequest>();
        HashSet seenOrigIndices = new HashSet();
        String singleReorderChange;
        int sepIndex;

        while (tokenizer.hasMoreTokens()) {

            singleReorderChange = tokenizer.nextToken();
            // parse an index-separated set of change-indices
            sepIndex = singleReorderChange != null ? singleReorderChange.indexOf(REORDER_INDEX_SEPARATOR) : -1;

            if (sepIndex == -1) {
                // we don't have an indices-separator so this can't be a valid change request, skip it
                printDebugMsg("reorderList: skipping reorder for invalid change = " + singleReorderChange, pLogger);
                continue;
            }

            try {
                // An origIndex outside 0..len-1 is not range-checked here, so pList.get throws
                // IndexOutOfBoundsException later.
                int origIndex = Integer.parseInt(singleReorderChange.substring(0, sepIndex));
                int reqIndex = Integer.parseInt(singleReorderChange.
                                                substring(sepIndex + 1, singleReorderChange.length()));
                // skip a later change whose source index was already used (e.g. 1:2,1:3)
                if (!seenOrigIndices.add(origIndex)) {
                    printDebugMsg("reorderList: skipping reorder for duplicate change = " + singleReorderChange, pLogger);
                    continue;
                }
                reorderRequests.add(new ReorderRequest(origIndex, reqIndex));
            }
            catch (NumberFormatException nfe) {
                // either the source index or the destination index of this change was not an integer, skip it
                printDebugMsg("reorderList: skipping reorder for invalid change = " + singleReorderChange, pLogger);
            }
        }

        int numReorderRequests = reorderRequests.size();
        // A null pEncodedIndices makes StringTokenizer throw NullPointerException before this
        // point, so only an empty or all-invalid string returns 0.
        if (numReorderRequests == 0) {
            // we didn't find anything to reorder, short-circuit completely to save time
            return 0;
        }

        // now sort these requests to ensure that lower (ie. earlier) indices are in the list first
        Collections.sort(reorderRequests, new ReorderRequestComparator());
        printDebugMsg("reorderList: sorted requests = " + reorderRequests, pLogger);

        // the requests are sorted by ascending RequestedIndex now, so once we find one that
        // matches the current item we can bail and leave the rest for possible future iterations

        int reorderRequestsIndex = 0;
        // Moves forward only, so each untouched original element is copied into the result exactly
        // once.
        int originalListIndex = 0;
        int mergedListIndex;

        // prepare a set of the original indices that are involved in the reorder requests
        // the rest will be copied over directly, skipping unchanged indices as soon as we reach them
        HashSet indicesOfReorderItems = new HashSet(numReorderRequests);
        Integer origInt;
        for (int index = 0; index < numReorderRequests; index++) {
            origInt = reorderRequests.get(index).getOriginalIndex();
            indicesOfReorderItems.add(origInt);
        }

        // Note: we can't rewrite the list into itself yet, since we'll be overwriting
        // elements that haven't been copied into the new list yet.

        Object[] mergedList = new Object[len];

        // build up the new list, vertical slice by vertical slice
        int reqIndex;
        int origIndex;
        // Example with len 5 and requests 1:4, 2:1, 3:3 sorted to 2:1, 3:3, 1:4: the result is 0,
        // 2, 4, 3, 1, with slot 2 taking the untouched element 4.
        for (mergedListIndex = 0; mergedListIndex < len; mergedListIndex++) {
            // is this a changed-index slice?
            if ((reorderRequestsIndex < numReorderRequests) &&
                ((reqIndex = reorderRequests.get(reorderRequestsIndex).getRequestedIndex()) <= mergedListIndex)) {
                // yup, copy in the item that this index slice *should* contain
                origIndex = reorderRequests.get(reorderRequestsIndex).getOriginalIndex();
                mergedList[mergedListIndex] = pList.get(origIndex);
                reorderRequestsIndex++;
            } else {
                // nope, this index slice is just copy it directly from the original list
                // but there are two ways to do this - if we haven't reached the current mergedPos in originalList yet
                // and the item in originalList isn't a member of a changed index, skip it
                for (; originalListIndex < len; originalListIndex++) {
                    // is this original index a member of a changed index slice?
                    if (!indicesOfReorderItems.contains(originalListIndex)) {
                        // nope, copy it to the end of the merged list
                        mergedList[mergedListIndex] = pList.get(originalListIndex);
                        originalListIndex++;
                        break;
                    }
                }

                // Reached when every untouched original element has already been used, so the slot
                // takes the next pending request instead. A null element copied from pList also
                // lands here.
                if (mergedList[mergedListIndex] == null) {
                    // the item in originalList is a used one, so just copy it
                    origIndex = reorderRequests.get(reorderRequestsIndex).getOriginalIndex();
                    mergedList[mergedListIndex] = pList.get(origIndex);
                    reorderRequestsIndex++;
                }
            }
        }

        // clear the original given list
        pList.clear();

        // now fill it with the items from the merged list we built above
        for (int j = 0; j < len; j++) {
            pList.add(mergedList[j]);
        }

        // Counts the parsed requests, not the elements whose position actually changed.
        return (numReorderRequests);
    }


    /**
     * Reorders pList in place, without building a separate merged copy
     * (puts item 1 in index 5, 5 in index 0, etc.) This is an outside-in
     * changed based order change instead of inside-out.
     *
     * @param pEncodedIndices An encoded <code>String</code> that indicates the
     * new order.
     * @param pList The <code>List</code> to change the order of.
     */
    public static int reorderListInPlace(String pEncodedIndices, List pList, ApplicationLogging pLogger) {
        printDebugMsg("reorderListInPlace: pEncodedIndices = " + pEncodedIndices, pLogger);

        int len = pList.size();
        // Returns early on an empty list because the index clamping below would otherwise produce
        // -1.
        if (len <= 0)
            return 0;

        // first tokenize the reorder string.
        StringTokenizer tokenizer = new StringTokenizer(pEncodedIndices, LIST_ITEM_SEPARATOR);

        ArrayList reorderRequests = new ArrayList();
        SortedSet origIndices = new TreeSet();
        String singleReorderChange;
        int sepIndex;

        while (tokenizer.hasMoreTokens()) {

            singleReorderChange = tokenizer.nextToken();
            // parse an index-separated set of change-indices
            sepIndex = singleReorderChange != null ? singleReorderChange.indexOf(REORDER_INDEX_SEPARATOR) : -1;

            if (sepIndex == -1) {
                // we don't have an indices-separator so this can't be a valid change request, skip it
                printDebugMsg("reorderListInPlace: skipping reorder for invalid change = " +
                           singleReorderChange, pLogger);
                continue;
            }

            try {
                int origIndex = Integer.parseInt(singleReorderChange.substring(0, sepIndex));

                // Safety valve to ensure indices are in range
                if (origIndex < 0) origIndex = 0;
                // Clamping changes which element moves: with a 5-element list, 9:0 moves the last
                // element to the front.
                if (origIndex >= pList.size()) origIndex = pList.size() - 1;
                int reqIndex = Integer.parseInt(singleReorderChange.
                                                substring(sepIndex + 1, singleReorderChange.length()));

                // Check for duplicated origIndces. (e.g. 1:2,1:3)
                // If one is detected, skip the later change that contains it
                if (origIndices.contains(origIndex)) {
                    printDebugMsg("reorderListInPlace: skipping reorder for duplicate change = " +
                               singleReorderChange, pLogger);
                    continue;
                } else {
                    origIndices.add(origIndex);
                }

                // Captures the element before any removal so the later re-add inserts that exact
                // object, whatever happens to the indices in between.
                Object origElem = pList.get(origIndex);
                reorderRequests.add(new ReorderElementRequest(origIndex, reqIndex, origElem));
            }
            catch (NumberFormatException nfe) {
                // either the source index or the destination index of this change was not an integer, skip it
                printDebugMsg("reorderListInPlace: skipping reorder for invalid change = " +
                           singleReorderChange, pLogger);
            }
        }

        int numReorderRequests = reorderRequests.size();
        if (numReorderRequests == 0) {
            // we didn't find anything to reorder, short-circuit completely to save time
            return 0;
        }

        // now sort these requests to ensure that lower (ie. earlier) indices are in the list first
        Collections.sort(reorderRequests, new ReorderRequestComparator());
        printDebugMsg("reorderListInPlace: sorted requests = " + reorderRequests, pLogger);

        // first pass: remove all of the elements that need to move.
        // Iterating backwards preserves the removal indices.
        ArrayList removeList = new ArrayList(origIndices);
        // The TreeSet iterates in ascending order, so reversing it removes from the highest index
        // down and keeps each lower index valid.
        java.util.Collections.reverse(removeList);
        Iterator initialRemoveIter = removeList.iterator();
        while (initialRemoveIter.hasNext()) {
            int removeIndex = ((Integer)initialRemoveIter.next()).intValue();
            // Safety valve to ensure indices are in range
            if (removeIndex < 0) removeIndex = 0;
            if (removeIndex >= pList.size()) removeIndex = pList.size() - 1;
            printDebugMsg("reorderListInPlace: removing at index = " + removeIndex, pLogger);
            pList.remove(removeIndex);
        }

        // re-Add all elements back into the list.
        // This time the Adds have to be sequenced properly
        ListIterator addIter = reorderRequests.listIterator();
        Iterator removeIter = origIndices.iterator();

        // offset is the number of elements that have been removed relative to this element's original index.
        int offset = 0;
        int nextRemoveIndex = -1;
        boolean moreRemoveIndices = true;
        int matchedAddRemove = -1;

        while (addIter.hasNext()) {
            ReorderElementRequest addReq = (ReorderElementRequest) addIter.next();
            int nextAddIndex = addReq.getRequestedIndex();

            // even if addReq was the match for the last remove index,
            // we don't want this add to count the offsets
            if ((matchedAddRemove > -1) && (nextAddIndex > matchedAddRemove)) {
                offset++;
                matchedAddRemove = -1;
            }

            printDebugMsg("reorderListInPlace: offset = " + offset +
                       ", nextAddIndex = " + nextAddIndex +
                       ", nextRemoveIndex = " + nextRemoveIndex, pLogger);

            // Skip past removed items until we are at or beyond nextAddIndex
            while ((nextRemoveIndex <= nextAddIndex) && moreRemoveIndices) {
                // Don't count the offset if the same element that is being added
                // back was originally removed.
                // This just keeps the logic cleaner; the Add would be done at the same place.
                if (nextRemoveIndex >= 0) {
                    // When a removed position equals the destination, it is not counted, so the
                    // element goes back into the slot it left.
                    if ((nextRemoveIndex == nextAddIndex) && (matchedAddRemove == -1)) {
                        matchedAddRemove = nextRemoveIndex;
                    } else {
                        offset++;
                    }
                }
                if (removeIter.hasNext()) {
                    nextRemoveIndex = ((Integer)removeIter.next()).intValue();
                } else {
                    moreRemoveIndices = false;
                }
            }

            // Add into list - subtract out offsets to account of elements that have been removed
            int addIndex = nextAddIndex - offset;

            // Safety valve to ensure addIndex is in range
            if (addIndex < 0) addIndex = 0;
            // Destinations past the end are clamped, so an out-of-range target appends the element
            // rather than throwing.
            if (addIndex > pList.size()) addIndex = pList.size();

            printDebugMsg("reorderListInPlace: adding at index = " + addIndex, pLogger);
            pList.add(addIndex, addReq.getElement());

            // Check if the next Add in the iterator is sequential to this one.
            // Sequential Adds can re-use the offset from this iteration.
            int addOffset = 1;
            int sequentialAddSpace = 1;
            boolean forwardAdd = addReq.getOriginalIndex() < addReq.getRequestedIndex();

            // If the element is being moved forward in the list,
            // there can't be any empty space between adds.
            // The space has to be 0.
            if (forwardAdd) sequentialAddSpace = 0;

            while (addIter.hasNext()) {
                ReorderElementRequest extraAddReq = (ReorderElementRequest) addIter.next();

                // If this next add request is not for a sequential index, it needs
                // to be handled in the regular loop, so bail out.
                int extraAddIndex = extraAddReq.getRequestedIndex() - offset;
                // Put back for the outer loop when the next destination does not follow this
                // block, so its offset is recomputed there.
                if (extraAddIndex > addIndex + sequentialAddSpace) {
                    // restore state since we didn't use this one
                    addIter.previous();
                    break;
                }

                int sequentialAddIndex = addIndex + addOffset;
                // Safety valve to ensure addIndex is in range
                if (sequentialAddIndex < 0) sequentialAddIndex = 0;
                if (sequentialAddIndex > pList.size()) sequentialAddIndex = pList.size();
                printDebugMsg("reorderListInPlace: adding at index = " + extraAddIndex, pLogger);

                pList.add(sequentialAddIndex, extraAddReq.getElement());

                addOffset++;
                // Keep updating sequential differences to allow for Add request of
                // non-adjacent indeces.
                if (forwardAdd) {
                    sequentialAddSpace = extraAddIndex - addIndex;
                } else {
                    sequentialAddSpace = extraAddIndex - addIndex + 1;
                }
            }

            // Restore offset to be relative to the last non-sequential Add index.
            offset -= addOffset;
        }

        printDebugMsg("reorderListInPlace: finished adding and removing, offset = " + offset, pLogger);
        // Counts the accepted requests after invalid and duplicate entries are dropped.
        return (reorderRequests.size());
    } //end of reorderListInPlace()


    private static void printDebugMsg(String pString, ApplicationLogging pLogger) {
        if (pLogger!=null && pLogger.isLoggingDebug()) {
            pLogger.logDebug(pString);
        }
    }
}
