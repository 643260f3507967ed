package atg.repository.loader;

import java.util.List;

/**
 * The writable side of a ResultList, used by the job that fills it.
 */
public interface InternalResultList extends ResultList
{
  public void add(String pSourcePath, String pRepositoryId,
                  String pItemDescriptorName, OperationType pOpType);
  public void add(Result pResult);
  /**
   * pResults holds Result entries, appended in list order.
   */
  public void add(List pResults);
}
