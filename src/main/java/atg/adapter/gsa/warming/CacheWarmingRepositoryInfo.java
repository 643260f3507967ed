package atg.adapter.gsa.warming;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One batch of cache warming: the ids to load for item descriptors of one
 * repository, in the order they are to be loaded.
 */
public class CacheWarmingRepositoryInfo {

    String mRepositoryPath;
    /**
     * A linked map keeps the ids in the order added. Adding a descriptor a second time replaces
     * its ids.
     */
    LinkedHashMap<String, String[]> mItemDescriptorToIdsMap = new LinkedHashMap<String, String[]>();

    /** A batch for the repository at pRepositoryPath */
    public CacheWarmingRepositoryInfo(String pRepositoryPath) {
        mRepositoryPath = pRepositoryPath;
    }

    /** Returns the Nucleus path of the repository */
    public String getRepositoryPath() { return mRepositoryPath; }

    /** Adds the ids pIds of item descriptor pItemDescriptorName to load */
    public void addIds(String pItemDescriptorName, String[] pIds) {
        mItemDescriptorToIdsMap.put(pItemDescriptorName, pIds);
    }

    /** Returns the ids to load by item descriptor name */
    public Map<String, String[]> getItemDescriptorToIdsMap() { return mItemDescriptorToIdsMap; }

    /** Returns the number of ids of the batch */
    public int getIdCount() {
        // Sums over all descriptors: a with 3 ids and b with 2 gives 5. Every array added must be
        // non-null.
        int n = 0;
        for (String[] ids : mItemDescriptorToIdsMap.values()) n += ids.length;
        return n;
    }

    /** Returns true if the batch has no ids */
    public boolean isEmpty() { return getIdCount() == 0; }

    /** Returns the batch with every id, one item descriptor a line */
    public String dump() {
        // Prints every id, so a large batch gives a long string; toString gives only the count.
        StringBuilder sb = new StringBuilder("repository " + mRepositoryPath);
        for (Map.Entry<String, String[]> e : mItemDescriptorToIdsMap.entrySet())
            sb.append("\n  ").append(e.getKey()).append(": ").append(Arrays.toString(e.getValue()));
        return sb.toString();
    }

    public String toString() {
        return "CacheWarmingRepositoryInfo(" + mRepositoryPath + ", " + mItemDescriptorToIdsMap.keySet()
            + ", " + getIdCount() + " ids)";
    }
}
