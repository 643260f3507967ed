/*
 * Purges one item by running a configured pipeline chain with the item as the chain's only
 * parameter. The pipeline manager and chain id are set as properties and checked when the service
 * starts. They are read again on each handlePurgeItem call. That call wraps the item in a map
 * under PURGE_ITEM, so processors in the chain can find it by that key.
 */
package atg.purge.handler;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.purge.PurgeException;
import atg.purge.PurgeItem;
import atg.purge.pipeline.ProcessorConstants;
import atg.service.pipeline.PipelineManager;
import atg.service.pipeline.RunProcessException;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This purge handler simply runs the specified pipeline chain, passing it the
 * item.
 */
public class PipelinePurgeHandler extends GenericService implements 
  PurgeHandler, ProcessorConstants {

  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/handler/PipelinePurgeHandler.java#2 $$Change: 878943 $";

  private static final String BUNDLE_NAME = "atg.purge.Resources";
    
  /**
   * Loaded once per class and shared by every instance; it supplies the message text for the
   * start-up errors below.
   */
  private static ResourceBundle sResourceBundle = LayeredResourceBundle.getBundle(BUNDLE_NAME);

  public void setPipelineManager (PipelineManager pPipelineManager) {
    mPipelineManager = pPipelineManager;
  }
  
  public PipelineManager getPipelineManager () {
    return mPipelineManager;
  }
  
  PipelineManager mPipelineManager;
  
  
  public void setPipelineChainId (String pPipelineChainId) {
    mPipelineChainId = pPipelineChainId;
  }
  
  public String getPipelineChainId () {
    return mPipelineChainId;
  }
  
  String mPipelineChainId;
  
  
  public void handlePurgeItem (PurgeItem pItem) throws PurgeException {
    if (isLoggingDebug()) {
      logDebug ("Starting new pipeline chain: " + getPipelineChainId() + " for handling item: " + pItem);
    }
      
    // Processors read the item back by the PURGE_ITEM key, so this map key must match that
    // constant.
    Map<String, Object> params = new HashMap<String, Object> ();
    params.put (PURGE_ITEM, pItem);
    try {
      getPipelineManager().runProcess (getPipelineChainId (), params);
    }
    catch (RunProcessException rpe) {
      // Wrapping keeps handlePurgeItem's checked-exception contract, so pipeline failures reach
      // callers only as PurgeException.
      throw new PurgeException (rpe);
    }
    
    
  }


  /**
   * Validates the required properties of this service.
   *
   * @exception ServiceException if required properties aren't set
   */
  public void doStartService () throws ServiceException {
    // Each missing property aborts start-up, so a misconfigured handler fails when it starts
    // rather than on its first item.
    super.doStartService ();

    if (getPipelineManager () == null)
      throw new ServiceException (ResourceUtils.getMsgResource ("propertyUndefined", BUNDLE_NAME, sResourceBundle, "pipelineManager"));
    
    if (getPipelineChainId () == null)
      throw new ServiceException (ResourceUtils.getMsgResource ("propertyUndefined", BUNDLE_NAME, sResourceBundle, "pipelineChainId"));
    
  }
  
  
  
  

}
