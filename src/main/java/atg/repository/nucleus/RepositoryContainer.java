package atg.repository.nucleus;

/**
 * A container of configurations (Nucleus components) kept per repository:
 * the configuration of an entry named N of repository R is at
 * [container path]/R/N.
 */
public interface RepositoryContainer
{
  /** The names of the repositories that have entries */
  public String[] listRepositoryNames();

  /** The names of the entries of a repository; empty when it has none */
  public String[] listContents(String pRepositoryName);

  /**
   * Records the configuration at pConfigurationPath (created or changed).
   * @return its entry, or null when the path is not one of this container's
   */
  public Entry updateConfiguration(String pConfigurationPath);

  /**
   * Forgets the configuration at pConfigurationPath (deleted).
   * @return the entry it had, or null when there was none
   */
  public Entry deleteConfiguration(String pConfigurationPath);

  /** One configuration of the container */
  public static class Entry
  {
    /**
     * mAbsoluteName must not be null, because equals and hashCode rely on it.
     */
    final String mRepositoryName;
    final String mName;
    final String mAbsoluteName;

    public Entry(String pRepositoryName, String pName, String pAbsoluteName) {
      mRepositoryName = pRepositoryName;
      mName = pName;
      mAbsoluteName = pAbsoluteName;
    }

    /** The repository the configuration belongs to */
    public String getRepositoryName() { return mRepositoryName; }

    /** The name of the configuration within its repository */
    public String getName() { return mName; }

    /** The Nucleus name of the configured component */
    public String getAbsoluteName() { return mAbsoluteName; }

    /**
     * Identity is the absolute name alone. Entries with the same absolute name are equal even when
     * their repository or entry names differ.
     */
    public boolean equals(Object pOther) {
      return pOther instanceof Entry && ((Entry) pOther).mAbsoluteName.equals(mAbsoluteName);
    }

    public int hashCode() { return mAbsoluteName.hashCode(); }

    public String toString() { return mAbsoluteName; }
  }
}
