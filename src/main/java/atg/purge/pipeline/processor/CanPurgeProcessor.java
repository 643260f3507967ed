package atg.purge.pipeline.processor;

import atg.beans.DynamicBeans;
import atg.nucleus.GenericService;
import atg.purge.PurgeItem;
import atg.purge.pipeline.ProcessorConstants;
import atg.service.pipeline.PipelineProcessor;
import atg.service.pipeline.PipelineResult;

/**
 * After the Can Purge Processor,
 * <ul>
 * <li>If <code>canPurge(PurgeItem)</code> returned false, the PurgeItem
 * status is set to 2 and RETCODE_NOT_OK is returned</li>
 * <li>Else RETCODE_OK is returned</li>
 * </ul>
 *
 * When extending, users need to override the <code>canPurge(PurgeItem)</code>
 * method.
 */

public class CanPurgeProcessor 
       extends    GenericService 
       implements PipelineProcessor,
                  ProcessorConstants {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/pipeline/processor/CanPurgeProcessor.java#2 $$Change: 878943 $";

  /**
   * Declares both codes this processor can return so the chain can route on either outcome.
   */
  public int[] getRetCodes () {
    int[] rc = {RETCODE_OK, RETCODE_NOT_OK};
    return rc;
  } // getRetCodes



  public int runProcess (Object pParam, PipelineResult pResult) throws Exception {
    
    // Reads the item from the parameter by the PURGE_ITEM key; the cast fails if the value is not
    // a PurgeItem.
    PurgeItem item = (PurgeItem) DynamicBeans.getPropertyValue (pParam, PURGE_ITEM);
    
    // A refused item gets status 2 before the chain branches on RETCODE_NOT_OK.
    if (! canPurge (item)) {
      item.setStatus (2);
      return RETCODE_NOT_OK;
    }
    
    return RETCODE_OK;
  }
  
  
  /**
   *  Returns true in the case this item can be purged, false otherwise.
   *  This implementation always returns true.
   */
  protected boolean canPurge (PurgeItem pPurgeItem) throws Exception {
    // Subclasses override this to veto purging; the base never blocks.
    return true;
  }
  
  
}
