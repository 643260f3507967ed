package atg.web.collection;

/**
 * Indeterminate order-dependent reorder request.
 * A ReorderRequest memorizes specific movement requests on ordered objects.
 * If a specific object needs to be moved by a specific number of index spaces,
 * the order of encountered objects becomes relevant.  If a single object were
 * being moved, its supplied order would imply the number of intervening objects,
 * but if multiple objects are being moved, it can invalidate the notion of which
 * indeterminate objects are involved in the swap.  For example, in a 5-element
 * list where the orig:req indices 1:4,2:1,3:3 appear all in the same request,
 * we could process all removals (1, 2, 3) and then add them with ascending
 * destination indices in place.  The 4th element (originally at index 0) would
 * not change index because the number of prior removals equaled its current index.
 */
class ReorderRequest {

    /**
     * This is the primary sort key for ReorderRequestComparator, so ascending destinations are
     * processed first.
     */
    protected int mRequestedIndex;
    /**
     * It is read as a list position, and it is also the tie-breaker when two requests share a
     * destination.
     */
    protected int mOriginalIndex;

    /**
     * Accept the original and requested indices.
     */
    ReorderRequest(int pOriginalIndex, int pRequestedIndex) {
        mOriginalIndex = pOriginalIndex;
        mRequestedIndex = pRequestedIndex;
    }

    /**
     * Returns the requested index for the object or element.
     */
    public int getRequestedIndex() {
        return mRequestedIndex;
    }

    /**
     * Sets the requested index, possibly to correct invalid values.
     */
    public void setRequestedIndex(int pIndex) {
        // Changing this after the requests are sorted leaves the list out of order, because both
        // reorder methods walk it once in sequence.
        mRequestedIndex = pIndex;
    }

    /**
     * Returns the original index for the object or element.
     */
    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    /**
     * Returns a String representation of the reorder request.
     */
    public String toString() {
        return "ReorderRequest from " + mOriginalIndex + " to " + mRequestedIndex;
    }
}
