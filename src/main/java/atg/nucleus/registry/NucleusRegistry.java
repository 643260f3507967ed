package atg.nucleus.registry;

/**
 * Maps keys to the Nucleus serving them, for running several Nuclei in one
 * JVM. The key of the calling thread says which Nucleus is current.
 */
public interface NucleusRegistry {
  /** Returns the key of the calling thread. */
  public Object getKey();

  /** Returns the Nucleus registered for the key, or null. */
  public Object get(Object pKey);

  /** Registers a Nucleus for the key. */
  public void put(Object pKey, Object pNucleus);

  /** Removes the registration of the key. */
  public void remove(Object pKey);
}
