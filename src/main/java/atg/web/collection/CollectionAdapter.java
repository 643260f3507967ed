package atg.web.collection;

/**
 * Interface that specifies the behavior of a model that stores a collection.
 *
 */
public interface CollectionAdapter {
    /**
     * Holds the source-control revision marker as an opaque string; no method here reads it.
     */
    public static final String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/web/collection/CollectionAdapter.java#2 $$Change: 878943 $";

    /**
     * Returns true if the adapted object's collection has been modified.
     */
    public boolean getIsModified();

    /**
     * Sets whether the adapted object's collection has been modified.
     */
    public void setIsModified(boolean pIsModified);

    /**
     * Returns true if IsModified is supported by the implementation.
     */
    public boolean getSupportsIsModified();

    /**
     * Sets whether IsModified is supported by the implementation.
     */
    public void setSupportsIsModified(boolean pSupportsIsModified);

    /**
     * Removes the element at the pStartIndex index. Returns the number of
     * elements removed.
     */
    public int removeElement(int pStartIndex) throws CollectionAdapterException;

    /**
     * Inserts pNumberToInsert elements according to pInsertoperator. Returns
     * the number of elements inserted.
     */
    public int insertItems(String pInsertoperator, int pNumberToInsert) throws CollectionAdapterException;

    /**
     * Reorder the list based on the pEncodedIndices argument. Returns the number
     * of items moved in the reordering.
     */
    public int reorder(String pEncodedIndices) throws CollectionAdapterException;

    /**
     * Returns the repository name configured for the collection's component items, as a plain
     * string.
     */
    public String getComponentItemRepository();

    /**
     * Returns the item type name of the component items held in the collection.
     */
    public String getComponentItemType();
}
