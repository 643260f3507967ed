package atg.eai.framework.toolkit;

import atg.beans.DynamicBeans;
import atg.eai.framework.EAIException;
import atg.eai.framework.EAIMap;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.repository.rql.RqlStatement;

/**
 *  A map component which parses an RQL query from the property value of the
 *  object on a parameterized property and executes it against the
 *  configured item descriptor.
 *
 *  @baseline
**/

public class RQLLookup extends GenericService implements EAIMap
{
  //-------------------------------------
  /** Class version string
  **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/RQLLookup.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Input types
   */
  public static final Class[] INPUT_TYPES = new Class[] { Object.class };


  //-------------------------------------
  /** The repository the query is executed against **/

  Repository mRepository;

  /** The repository the query is executed against **/

  public void setRepository (Repository rep) { mRepository = rep; }

  /** The repository the query is executed against **/

  public Repository getRepository () { return mRepository; }

  //-------------------------------------
  /**
   * The item descriptor name to use
   */

  String mItemDescriptor;

  /**
   * The item descriptor name to use
   */

  public void setItemDescriptor (String id) { mItemDescriptor = id; }

  /**
   * The item descriptor name to use
   */

  public String getItemDescriptor () { return mItemDescriptor; }

  //-------------------------------------
  /**
   * The property name holding the RQL query
   */

  String mIdProperty;

  /**
   * The property name holding the RQL query
   */

  public void setIdProperty (String property) { mIdProperty = property; }

  /**
   * The property name holding the RQL query
   */

  public String getIdProperty () { return mIdProperty; }

  //-------------------------------------
  /**
   * Returns the input type supported.
   */
  public Class[] declareInputType()
  {
    // Object.class accepts any input; the property holding the query is read by name at map time.
    return INPUT_TYPES;
  }

  //-------------------------------------

  static private final Object[] NULL_ARGS = {};

  /**
   * Given the input parameter, reconstructs the RQL query using the object
   * passed in.
   */
  public Object map (Object object, EAIRoutingContext context) 
    throws EAIException
  {
    try
    {
      // The property value must hold the complete RQL text. Its toString result is parsed again on
      // every call.
      Object value = DynamicBeans.getPropertyValue(object, mIdProperty);
      // The query runs with NULL_ARGS, an empty argument array, so it has no values to bind to
      // parameter placeholders.
      RqlStatement stmt = RqlStatement.parseRqlStatement(value.toString());
      RepositoryItem items[] = stmt.executeQuery(
	mRepository.getView(mItemDescriptor), NULL_ARGS);
      // The matched items are wrapped so they travel through the route as a single object.
      return new ResultWrapper(items);
    }
    catch (Exception e)
    {
      // Failures are thrown rather than reported. Only the message is carried over to the
      // EAIException, not the original exception.
      throw new EAIException(e.getMessage());
    }
  }
}
