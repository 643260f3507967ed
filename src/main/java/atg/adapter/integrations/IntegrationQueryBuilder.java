package atg.adapter.integrations;

import atg.repository.RepositoryView;
import atg.repository.query.QueryBuilderImpl;

import java.io.Serializable;

/**
 *
 * <pre>
 * A QueryBuilderImpl that implements the Serializable interface.
 * </pre>
 * 
 */
public class IntegrationQueryBuilder extends QueryBuilderImpl implements Serializable{
  //-------------------------------------
  /** Class version string. */
  public static String CLASS_VERSION =
          "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/IntegrationQueryBuilder.java#2 $$Change: 878943 $";
  
  
  /** Initializes a newly created IntegrationQueryBuilder object */
  public IntegrationQueryBuilder(RepositoryView pView){
    // The view is handed straight to QueryBuilderImpl. This class adds only the Serializable
    // marker and no query behavior of its own.
    super(pView);
    }  
}
