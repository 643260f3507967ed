package atg.service.cache;

/**
 * <p>
 * An entry for use in a Hashtable.
 */
class HashtableEntry implements Cloneable {
    //-------------------------------------
    /** Class version string */
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/cache/UnhashcodingHashtable.java#1 $$Change: 875535 $";
    
    /**
     * Hash code for hashtable lookup.
     */
    int hash;

    /**
     * The key for this entry.
     */
    Object key;

    /**
     * The value associated with the key.
     */
    Object value;

    /**
     * The next Hashtable entry in the chain.
     */
    HashtableEntry next;


    /**
     * Creates and returns a copy of the Hashtable entry, and does not copy
     * the key or value.  This does a partial "deep copy" of itself and
     * cloneable entries up the collision chain (via clone calls).
     */
    protected Object clone() {
        try {
            // The copy made by super.clone already holds the same field values. The assignments
            // below only make the sharing of key and value explicit.
            HashtableEntry entry = (HashtableEntry)super.clone();
            entry.hash = hash;
            entry.key = key;
            entry.value = value;
            // Cloning the chain clones every entry after this one by recursion, so a very long
            // chain uses deep stack.
            entry.next = (next == null ? null : (HashtableEntry)next.clone());
            return entry;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

}
