package atg.repository.loader;

import java.io.Serializable;

/**
 * Identifies a loader job; two ids are equal when their names are.
 */
public class JobId implements Serializable
{
  String mName;

  /**
   * @param pName the job's name, unique among running jobs
   */
  public JobId(String pName) {
    // Refused here because equals, hashCode and toString all use mName.
    if (pName == null)
      throw new IllegalArgumentException("job id name is null");
    mName = pName;
  }

  public String getName() {
    return mName;
  }

  /**
   * Only the name counts, so two jobs with one name collide as map keys.
   */
  public boolean equals(Object pOther) {
    return (pOther instanceof JobId) && mName.equals(((JobId) pOther).mName);
  }

  public int hashCode() {
    return mName.hashCode();
  }

  public String toString() {
    return mName;
  }
}
