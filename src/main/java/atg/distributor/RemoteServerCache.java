package atg.distributor;

import atg.core.util.LRUMap;

import java.util.Map;

/**
 * Remembers what a DistributorSender has sent: for each server and key (a URI,
 * or a File for the local cache) the last-modified time and size of the data.
 * A matching entry lets the sender skip the send. The least recently used
 * entries are dropped once the cache holds its maximum number of entries.
 */
public class RemoteServerCache {

    /** An entry: the time and size of the data sent */
    static class Entry {
        final long mLastModified;
        final long mSize;
        Entry(long pLastModified, long pSize) { mLastModified = pLastModified; mSize = pSize; }
    }

    /** Entries by server and key, in order of use */
    Map<String, Entry> mEntries;

    /**
     * Creates a cache of at most pMaxEntries entries.
     */
    public RemoteServerCache(final int pMaxEntries) {
        // Every access to the map goes through a synchronized method of this cache.
        mEntries = new LRUMap<String, Entry>(pMaxEntries);
    }

    static String key(String pServer, Object pKey) {
        // For example, server "host:8810" and key "/a/b" give "host:8810\n/a/b". A File key uses
        // its toString.
        return pServer + "\n" + pKey;
    }

    /**
     * Returns true if the cache has an entry for the server and key with the same
     * last-modified time and size.
     */
    public synchronized boolean entryEquals(String pServer, Object pKey, long pLastModified, long pSize) {
        Entry e = mEntries.get(key(pServer, pKey));
        // Both the time and the size must match, so a change in either one causes a resend. A time
        // of -1 matches only another -1.
        return e != null && e.mLastModified == pLastModified && e.mSize == pSize;
    }

    /** Records that data of this time and size were sent to the server under the key. */
    public synchronized void createEntry(String pServer, Object pKey, long pLastModified, long pSize) {
        // This replaces any earlier entry for the same server and key.
        mEntries.put(key(pServer, pKey), new Entry(pLastModified, pSize));
    }

    /** Forgets the entry for the server and key, if any. */
    public synchronized void remove(String pServer, Object pKey) {
        mEntries.remove(key(pServer, pKey));
    }
}
