package atg.eai.framework.toolkit;

import atg.beans.DynamicBeans;
import atg.eai.framework.EAIException;
import atg.eai.framework.EAIMap;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;
import atg.repository.Repository;

/**
 *  A map component which reads an ID from a configured property and uses
 *  that ID to retrieve the object represented by that ID from the repository.
 *
 *  @baseline
**/

public class IdLookup extends GenericService implements EAIMap
{
  //-------------------------------------
  /** Class version string
  **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/IdLookup.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Input types
   */
  public static final Class[] INPUT_TYPES = new Class[] { Object.class };


  //-------------------------------------
  /** The repository items are looked up in **/

  Repository mRepository;

  /** The repository items are looked up in **/

  public void setRepository (Repository rep) { mRepository = rep; }

  /** The repository items are looked up in **/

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
   * The property name to use for the ID
   */

  String mIdProperty;

  /**
   * The property name to use for the ID
   */

  public void setIdProperty (String id) { mIdProperty = id; }

  /**
   * The property name to use for the ID
   */

  public String getIdProperty () { return mIdProperty; }
   
  //-------------------------------------
  /**
   * Returns the input type supported.
   */
  public Class[] declareInputType()
  {
    // Object.class accepts any input; the id property is read by name at map time.
    return INPUT_TYPES;
  }

  //-------------------------------------
  /**
   * Uses the set id property of the parameter object to retrieve the target
   * from the parameterized repository
   */
  public Object map (Object object, EAIRoutingContext context) throws EAIException
  {
    try
    {
      // The property is read by name from any bean. If the input lacks the property or its value
      // is null, the call below fails and is reported.
      Object id = DynamicBeans.getPropertyValue(object, mIdProperty);
      // The id is converted with toString because getItem takes a String id.
      return mRepository.getItem(id.toString(), mItemDescriptor);
    }
    catch (Exception e)
    {
      // Failures are reported on the context rather than thrown, so the caller receives null.
      context.reportError(e, this);
    }
    return null;
  } 
}
