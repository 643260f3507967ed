package atg.adapter.gsa.sqlimport;

/**
 * A failure of a bulk import: a bad import document (unknown repository,
 * duplicate id, unsupported operation) or a failure of the repository or
 * the database while importing, kept as the cause.
 */
public class ImportException
  extends Exception
{
  /**
   * Fixes the serialized form of the exception.
   */
  static final long serialVersionUID = 4419027703256389711L;

  /** A failure described by pMessage */
  public ImportException(String pMessage)
  {
    super(pMessage);
  }

  /** A failure caused by pCause */
  public ImportException(Throwable pCause)
  {
    // The message becomes the cause's toString, as Throwable(Throwable) sets it.
    super(pCause);
  }

  /** A failure described by pMessage, caused by pCause */
  public ImportException(String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
  }
}
