package atg.purge.pipeline.processor;

import atg.beans.DynamicBeans;
import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.purge.PurgeItem;
import atg.purge.pipeline.ProcessorConstants;
import atg.repository.MutableRepository;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.service.pipeline.PipelineProcessor;
import atg.service.pipeline.PipelineResult;

import java.util.ResourceBundle;

/**
 * After the Check Dependencies Processor,
 * <ul>
 * <li>If any other item shares the value of one of the configured properties,
 * then RETCODE_NOT_OK is returned
 * </ul>
 *
 */

public class RepositoryItemCheckDependenciesProcessor extends    GenericService
                                                      implements PipelineProcessor,
                                                                 ProcessorConstants {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/pipeline/processor/RepositoryItemCheckDependenciesProcessor.java#2 $$Change: 878943 $";


  private static final String BUNDLE_NAME = "atg.purge.Resources";
    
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
   * The property names for which this processor will query the repository to see
   * if there is any dependent data. If there is, the item is not purged. 
   * 
   * @return the names of properties to check for dependencies.
   */
  public String[] getProperties () {
    return mProperties;
  }

  public void setProperties (String[] pProperties) {
    mProperties = pProperties;
  }
  
  String[] mProperties;
 
  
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
    
    // With no properties configured there is nothing to check, so the item is allowed through
    // without loading it from the repository.
    if (mProperties == null || mProperties.length == 0)
      return RETCODE_OK;
    
    PurgeItem item = (PurgeItem) DynamicBeans.getPropertyValue (pParam, PURGE_ITEM);
    // The item is loaded from the configured descriptor by the purge item's id; if it is not
    // found, reading its properties below fails.
    RepositoryItem repositoryItem = mRepository.getItem (item.getId(), getItemDescriptorName ());
    RepositoryView view = mRepository.getView (getItemDescriptorName ());
    QueryBuilder qb = view.getQueryBuilder ();
    String[] properties = getProperties ();
    
    // Stops at the first property with a shared value, so later properties are not queried.
    for (String propertyName : properties) {
      
      // A count query is run for each property, matching every item of the descriptor whose value
      // equals this item's.
      Object value = repositoryItem.getPropertyValue (propertyName);
      QueryExpression propertyExp = qb.createPropertyQueryExpression (propertyName);
      QueryExpression valueExp = qb.createConstantQueryExpression (value);
      Query propertyQuery = qb.createComparisonQuery (propertyExp, valueExp, QueryBuilder.EQUALS);
      // Example: the item plus one other item holding the same value gives a count of 2, so the
      // item is kept.
      int count = view.executeCountQuery (propertyQuery);
      // the item itself is always counted once
      if (count > 1) {
        return RETCODE_NOT_OK;
      }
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

    // Repository and descriptor name are required; properties may be left empty, which means no
    // check is made.
    if (getRepository () == null)
      throw new ServiceException (ResourceUtils.getMsgResource ("propertyUndefined", BUNDLE_NAME, sResourceBundle, "repository"));

    if (getItemDescriptorName () == null)
      throw new ServiceException (ResourceUtils.getMsgResource ("propertyUndefined", BUNDLE_NAME, sResourceBundle, "itemDescriptorName"));

  }

  
  
}
