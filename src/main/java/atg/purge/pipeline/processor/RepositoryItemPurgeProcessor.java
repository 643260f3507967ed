/*
 * Pipeline step that deletes the repository item behind a purge item. The repository and item
 * descriptor name are properties checked when the service starts. runProcess then takes the purge
 * item from the pipeline parameter under PURGE_ITEM. It removes the item with that id and
 * descriptor, skipping the removal when the id is null.
 */
package atg.purge.pipeline.processor;

import atg.beans.DynamicBeans;
import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.purge.PurgeItem;
import atg.purge.pipeline.ProcessorConstants;
import atg.repository.MutableRepository;
import atg.service.pipeline.PipelineProcessor;
import atg.service.pipeline.PipelineResult;

import java.util.ResourceBundle;

/**
 * Removes the repository item of the PurgeItem, if it has an id.
 *
 */

public class RepositoryItemPurgeProcessor extends GenericService
                                    implements PipelineProcessor,
                                      ProcessorConstants {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/pipeline/processor/RepositoryItemPurgeProcessor.java#2 $$Change: 878943 $";



  private static final String BUNDLE_NAME = "atg.purge.Resources";
      
  
  /**
   * Shared by all instances and loaded once when the class loads; it only supplies text for the
   * start-up errors.
   */
  private static ResourceBundle sResourceBundle = LayeredResourceBundle.getBundle(BUNDLE_NAME);
  
  public void setRepository (MutableRepository pRepository) {
    mRepository = pRepository;
  }
  
  public MutableRepository getRepository () {
    return mRepository;
  }
  
  MutableRepository mRepository;
  
   public String getItemDescriptorName () {
    return mItemDescriptorName;
  }

  public void setItemDescriptorName (String pItemDescriptorName) {
    mItemDescriptorName = pItemDescriptorName;
  }
  
  String mItemDescriptorName;

  
  /**
   * @see atg.service.pipeline.PipelineProcessor#getRetCodes()
   */
  public int[] getRetCodes () {
    int[] rc = {RETCODE_OK, RETCODE_NOT_OK};
    return rc;
  }


  /**
   * @see atg.service.pipeline.PipelineProcessor#runProcess(Object, PipelineResult)
   */
  public int runProcess (Object pParam, PipelineResult pResult) throws Exception {
    
    // DynamicBeans reads the PURGE_ITEM property of the parameter, which is how this step finds
    // the item that PipelinePurgeHandler put in its map.
    PurgeItem item = (PurgeItem) DynamicBeans.getPropertyValue (pParam, PURGE_ITEM);

    // With a null id there is nothing to remove, and the step still returns RETCODE_OK.
    if (item.getId () != null) {
      getRepository ().removeItem (item.getId (), getItemDescriptorName ());
    }
    
    return RETCODE_OK;
    
  }
  
  
   /**
   * Validates the required properties.
   */
  public void doStartService ()
    throws ServiceException
  {
    super.doStartService ();

    // A missing repository or descriptor name stops the service from starting, so a started
    // processor always has both values set when runProcess uses them.
    if (getRepository () == null)
      throw new ServiceException (ResourceUtils.getMsgResource ("propertyUndefined", BUNDLE_NAME, sResourceBundle, "repository"));

    if (getItemDescriptorName () == null)
      throw new ServiceException (ResourceUtils.getMsgResource ("propertyUndefined", BUNDLE_NAME, sResourceBundle, "itemDescriptorName"));

  }

  
  
}
