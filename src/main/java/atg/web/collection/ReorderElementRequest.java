package atg.web.collection;

/**
 * Element-matched reorder request.
 * A ReorderElementRequest memorizes which original element (as given by its
 * Object mElement) needs to be moved to which index.  This is important because
 * element movement requests must be unique so that other events (such as deletions)
 * don't change which elements are moved.  For example, in a 5-element list where
 * the orig:req indices 1:4,2:1,3:3 appear all in the same request, we could process
 * all removals (1, 2, 3) and then add them with ascending destination indices in
 * place.  The 4th element (originally at index 0) would not change index because
 * the number of prior removals equaled its current index.  This method may cause
 * unexpected results if both classes of indices (forward movers and backward
 * movers) appear in the same change request list.
 *
 */
class ReorderElementRequest extends ReorderRequest {

    /**
     * The element is captured at parse time, so the moved object is fixed even after removals
     * shift the indices.
     */
    private Object mElement;

    /**
     * Constructor with original and desired indices and the object being moved.
     */
    ReorderElementRequest(int pOriginalIndex, int pRequestedIndex, Object pElement) {
        // Indices are stored exactly as given; reorderListInPlace clamps the original index before
        // it reaches this constructor.
        super(pOriginalIndex, pRequestedIndex);
        mElement = pElement;
    }

    /**
     * Returns the Object being moved.
     */
    public Object getElement() {
        return mElement;
    }

    /**
     * Returns a String representation of the movement request.
     */
    public String toString(){
        // Includes the element's own toString, so the sorted-request debug line shows which
        // objects move.
        return "ReorderElementRequest of " + mElement + " from " + mOriginalIndex + " to " +
               mRequestedIndex;
    }
}
