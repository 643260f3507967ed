package atg.repository.loader;

import java.io.Serializable;

/**
 * Plain holder implementation of Result.
 */
public class ResultImpl implements Result, Serializable
{
  String mSourcePath;
  String mRepositoryId;
  String mItemDescriptorName;
  OperationType mOperationType;

  /**
   * No argument is checked; any may be null.
   */
  public ResultImpl(String pSourcePath, String pRepositoryId,
                    String pItemDescriptorName, OperationType pOpType) {
    mSourcePath = pSourcePath;
    mRepositoryId = pRepositoryId;
    mItemDescriptorName = pItemDescriptorName;
    mOperationType = pOpType;
  }

  public String getSourcePath() { return mSourcePath; }
  public String getRepositoryId() { return mRepositoryId; }
  public String getItemDescriptorName() { return mItemDescriptorName; }
  public OperationType getOperationType() { return mOperationType; }

  public String toString() {
    // E.g. "ADD /docs/a.html -> article:1001"; a null field prints as "null".
    return mOperationType + " " + mSourcePath + " -> " + mItemDescriptorName + ":" + mRepositoryId;
  }
}
