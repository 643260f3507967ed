package atg.rview;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Relays cache invalidations between relational view managers that
 * share data: when a manager changes rows, it broadcasts the invalidations
 * it performed to the relay, which hands them to every other registered
 * listener, so no manager keeps stale entries.  Managers register under a
 * name (their relayRegisterName, or else their Nucleus name), and a
 * broadcast is not sent back to the listener registered under the
 * sender's name.
 */
public class InvalidationRelay {

  /** Registered listeners by name, in order of registration */
  Map<String, CacheInvalidationListener> mListeners =
    new LinkedHashMap<String, CacheInvalidationListener>();

  /** Number of commands relayed */
  int mRelayedCount;

  //-------------------------------------
  /**
   * Registers a listener under the given name, replacing any listener
   * registered under that name.
   */
  public synchronized void registerCacheInvalidationListener(String pName,
                                                             CacheInvalidationListener pListener) {
    // Registering again under a name replaces the listener, but LinkedHashMap keeps the original
    // position, so delivery order does not change.
    mListeners.put(pName, pListener);
  }

  /** Removes the listener registered under the given name */
  public synchronized void unregisterCacheInvalidationListener(String pName) {
    mListeners.remove(pName);
  }

  /** Returns true if any listener is registered */
  public synchronized boolean getHasClients() {
    return !mListeners.isEmpty();
  }

  /** Returns the number of commands handed to listeners */
  public synchronized int getRelayedCount() {
    return mRelayedCount;
  }

  //-------------------------------------
  /**
   * Hands the command to every listener except the sender's.
   */
  public void broadcastInvalidationCommand(String pSenderName, CacheInvalidationCommand pCommand) {
    // A single command is sent the same way as a batch of one.
    broadcastInvalidationCommands(pSenderName, new CacheInvalidationCommand[] { pCommand });
  }

  /**
   * Hands the commands, in order, to every listener except the sender's.
   */
  public void broadcastInvalidationCommands(String pSenderName, CacheInvalidationCommand[] pCommands) {
    Map.Entry<String, CacheInvalidationListener>[] targets;
    synchronized (this) {
      // The listeners are copied under the lock and called outside it. A listener can then
      // register, unregister or broadcast during delivery without a
      // ConcurrentModificationException or holding the relay's lock. A listener removed meanwhile
      // may still receive the broadcast.
      targets = mListeners.entrySet().toArray(new Map.Entry[mListeners.size()]);
    }
    for (int i = 0; i < targets.length; i++) {
      // A sender name that matches no registration means every listener gets the commands.
      if (targets[i].getKey().equals(pSenderName))
        continue;
      for (int j = 0; j < pCommands.length; j++) {
        // An exception from a listener ends the broadcast, so later commands and listeners are not
        // reached.
        pCommands[j].callCacheInvalidationListener(targets[i].getValue());
        synchronized (this) {
          // Counts per command per listener: 3 commands to 2 other listeners add 6.
          mRelayedCount++;
        }
      }
    }
  }
}
