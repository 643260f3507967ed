package atg.repository.loader;

import java.io.ObjectStreamException;

/**
 * Where a loader job is: not started yet, running, or complete (ended,
 * with or without errors).
 */
public class JobStatus extends atg.core.util.Enum
{
  /**
   * Ordinals run 0, 1, 2 in life-cycle order, from not started to complete.
   */
  public static final JobStatus NOT_STARTED = new JobStatus("NOT_STARTED", 0);
  public static final JobStatus RUNNING = new JobStatus("RUNNING", 1);
  public static final JobStatus COMPLETE = new JobStatus("COMPLETE", 2);

  public JobStatus(String pName, int pOrdinal) {
    super(pName, pOrdinal);
  }

  /** Keeps the constants singletons across serialization. */
  protected Object readResolve() throws ObjectStreamException {
    return super.readResolve();
  }
}
