package atg.repository.loader;

/**
 * One processed file: its source path, the repository item it became and
 * the operation performed.
 */
public interface Result
{
  public String getSourcePath();
  /**
   * Id of the item the file was added to, updated in or removed from.
   */
  public String getRepositoryId();
  public String getItemDescriptorName();
  public OperationType getOperationType();
}
