package atg.adapter.version;

import atg.versionmanager.DevelopmentLine;

import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents an event that occurs for a batch of items, such as
 * a merge where an entire batch of items is merged.
 */

public class VersionBatchEvent extends EventObject
{
  /** Class version string */
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/VersionBatchEvent.java#2 $$Change: 878943 $";

  private static final long serialVersionUID = 1L;

  /**
   * Operation type codes. An event defaults to MERGE until a type is set.
   */
  public final static int CHECKIN = 0;
  public final static int MERGE = 1;
  public final static int PURGE = 2;
  public final static int REVERT = 3;
  public final static int BRANCH_DELETION = 4;
  
  int mOperationType = MERGE;

  void setOperationType(int pOperationType)
  {
    mOperationType = pOperationType;
  }
  public int getOperationType()
  {
    return mOperationType;
  }
  
  //-------------------------------------
  // member variable(s): targetGSAIDs
  //-------------------------------------
  Collection mTargetGSAIDs = Collections.EMPTY_LIST;
  /**
   * Get target gsa ids. The source gsa items of the operation are
   * merged, reverted or cloned to destination gsa items.
   * @return a collection of the destination items id for current batch.
   */
  public Collection getTargetGSAIDs()
  {
    return mTargetGSAIDs;
  }
  void setTargetGSAIDs (Collection pTargetGSAIDs)
  {
    mTargetGSAIDs = pTargetGSAIDs;
  }
  //-------------------------------------
  // member variable(s): sourceToTargetGSAIDMap
  //-------------------------------------
  
  Map mSourceToTargetGSAIDMap = new HashMap();
  /**
   * Map of source gsa id mapped to target gsa ids
   * @return map of source gsa id -> Collection of targetgsaids
   */
  public Map getSourceToTargetGSAIDMap()
  {
    return mSourceToTargetGSAIDMap;
  }
  void setSourceToTargetGSAIDMap (Map pSourceToTargetGSAIDMap)
  {
    mSourceToTargetGSAIDMap = pSourceToTargetGSAIDMap;
  }
  
  //-------------------------------------
  // member variable(s): sourceDevelopmentLine
  //-------------------------------------
  DevelopmentLine mSourceDevelopmentLine;
  /**
   * Development line the content of the operation comes from.
   * @return source development line
   */
  public DevelopmentLine getSourceDevelopmentLine()
  {
    return mSourceDevelopmentLine;
  }
  void setSourceDevelopmentLine (DevelopmentLine pSourceDevelopmentLine)
  {
    mSourceDevelopmentLine = pSourceDevelopmentLine;
  }
  //-------------------------------------
  // member variable(s): destinationDevelopmentLine
  //-------------------------------------
  DevelopmentLine mDestinationDevelopmentLine;
  /**
   * Development line where the content is merged, cloned, or reverted to.
   * @return target development line
   */
  public DevelopmentLine getDestinationDevelopmentLine()
  {
    return mDestinationDevelopmentLine;
  }
  void setDestinationDevelopmentLine (DevelopmentLine pDestinationDevelopmentLine)
  {
    mDestinationDevelopmentLine = pDestinationDevelopmentLine;
  }
  
  /**
   * Creates a new <CODE>VersionBatchEvent</CODE> object.
   */
  public VersionBatchEvent(Object source)
  {
    super(source);
  }

}
