package atg.adapter.html;

import atg.beans.DynamicBeanDescriptor;
import atg.repository.content.ContentItemDescriptor;
import atg.repository.query.SupportedQueries;

/**
 * This class implements the RepositoryItemDescriptor interface for use with
 * the HTML Repository.   This item descriptor requires no configuration.
 */
public class SimpleRepositoryItemDescriptor 
  extends ContentItemDescriptor
{
  static final long serialVersionUID = -4154174124589274629L;
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/html/SimpleRepositoryItemDescriptor.java#2 $$Change: 878943 $";
  //-------------------------------------

  static final DynamicBeanDescriptor BEAN_DESCRIPTOR = new DynamicBeanDescriptor();
  /**
   * Shared by every descriptor instance; the static block below fixes its flags at class load
   * time.
   */
  static final SupportedQueries      SUPPORTED_QUERIES = new SupportedQueries();  
  
  static { // initialize static BeanDescriptor
    // These query forms are switched off so callers checking SupportedQueries do not send them to
    // this repository.
    SUPPORTED_QUERIES.setIncludesAllQuerySupported(false);
    SUPPORTED_QUERIES.setElementAtQueryExpressionSupported(false);
    SUPPORTED_QUERIES.setIndexOfQueryExpressionSupported(false);
    SUPPORTED_QUERIES.setCountQueryExpressionSupported(false);
    SUPPORTED_QUERIES.setPropertyOfExpressionQueryExpressionSupported(false);
    // The supported queries are published under the SupportedQueries class name, the key consumers
    // look up on the bean descriptor.
    BEAN_DESCRIPTOR.setValue(SupportedQueries.class.getName(), SUPPORTED_QUERIES);
  }


  /**
   * Returns the BeanDescriptor that describes the configuration of this object.
   */
  public DynamicBeanDescriptor getBeanDescriptor() 
  {
    return BEAN_DESCRIPTOR;
  }


}
