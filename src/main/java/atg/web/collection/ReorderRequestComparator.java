package atg.web.collection;

import java.util.Comparator;

/**
 * Sorts objects into a sequence for processing by asserting ascending indices.
 * Objects not included in the sequential comparison (i.e. those mid-move) will not
 * be moved at each iteration.  By sequentially moving all of these mid-move elements,
 * their position relative to other elements is preserved at each iteration.
 * For details, see ReorderRequest.
 *
 */
class ReorderRequestComparator implements Comparator<ReorderRequest> {

    /**
     * Always false, so even a comparator is never equal to itself; Collections.sort does not call
     * this method.
     */
    public boolean equals(Object pObject) {
        return false;
    }

    /**
     * Orders by requested index, then by original index. For example, 2:1 comes before 3:1, and
     * 1:4 comes last.
     */
    public int compare(ReorderRequest pRequestObj1, ReorderRequest pRequestObj2) {
        int requestedIndex1 = pRequestObj1.getRequestedIndex();
        int requestedIndex2 = pRequestObj2.getRequestedIndex();
        int origIndex1 = pRequestObj1.getOriginalIndex();
        int origIndex2 = pRequestObj2.getOriginalIndex();

        if (requestedIndex1 < requestedIndex2) {
            return -1;
        } else if (requestedIndex1 > requestedIndex2) {
            return 1;
        } else {
            // requestedIndex1 == requestedIndex2
            // 3 possibilities
            // order1 < order2 -1
            // order1 > order2 1
            // order1==order2 0
            if (origIndex1 < origIndex2) {
                return -1;
            } else if (origIndex1 > origIndex2) {
                return 1;
            } else {
                // Returns 0 only for the same destination and the same source. Collections.sort is
                // stable, so such duplicates keep their parsed order.
                return 0;
            }
        }
    }

}
