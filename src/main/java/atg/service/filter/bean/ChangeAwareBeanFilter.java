/*
 * Bean filter that registers itself for ChangeAwareValue and turns a change-aware map, set or list
 * into a plain HashMap, HashSet or ArrayList holding the same elements. doApplyFilter returns null
 * for null input. It throws BeanFilterException with a localized message when the target is not a
 * ChangeAwareValue, or when it is a ChangeAwareValue of none of the three handled kinds. The
 * filter id and the options are never consulted.
 */
package atg.service.filter.bean;

import atg.adapter.gsa.ChangeAwareList;
import atg.adapter.gsa.ChangeAwareMap;
import atg.adapter.gsa.ChangeAwareSet;
import atg.adapter.gsa.ChangeAwareValue;
import atg.nucleus.annotation.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** A BeanFilter that converts ChangeAwareMap, ChangeAwareSet, and ChangeAwareList instances
 * to HashMap, HashSet, and ArrayList instances.
 * Registered as 
 * registry.registerFilter(ChangeAwareValue.class, filter);
 * 
 */
@Service(requiredProperties={"beanFilterRegistry"})
public class ChangeAwareBeanFilter extends RegisterableBeanFilterImpl 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/ChangeAwareBeanFilter.java#2 $$Change: 878943 $";
  
  public static final long serialVersionUID = ChangeAwareBeanFilter.CLASS_VERSION.hashCode();

  private static final String ERROR_EXPECTED_CHANGE_AWARE = 
    "atg.service.filter.bean.ChangeAwareBeanFilter.errorExpectedChangeAwareValue";
  
  private static final String ERROR_UNKNOWN_CHANGE_AWARE_TYPE = 
    "atg.service.actor.ChangeAwareBeanFilter.errorUnknownChangeAwareType";

  /** Register the BeanFilter with the supplied BeanFilterRegistry 
   * @param pRegistry The registry to which the BeanFilter is to register
   * @throws BeanFilterException 
   */
  public void register (BeanFilterRegistry pRegistry) throws BeanFilterException {
    // Uses the form without a filter id, which the registry interface treats as making this the
    // default filter for that class.
    pRegistry.registerFilter (ChangeAwareValue.class, this);
  }
  
  /** {@inheritDoc} */
  public Object doApplyFilter (Object pTargetObject, String pFilterId, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions) throws BeanFilterException {
    // Null passes through instead of failing the type check below.
    if (pTargetObject == null)
      return null;
    
    // Verify the target object is a ChangeAwareValue
    if (! (pTargetObject instanceof ChangeAwareValue)) {
      String msg = 
        Messages.getString(ERROR_EXPECTED_CHANGE_AWARE,
          new Object[] {
            pTargetObject.getClass()
          });
      throw new BeanFilterException(msg);
    }

    // Checked in the order map, set, list, and the first match wins; each result is a new
    // collection, so later changes to it do not reach the original.
    if (pTargetObject instanceof ChangeAwareMap)
      return new HashMap<Object, Object> ((ChangeAwareMap)pTargetObject);
    if (pTargetObject instanceof ChangeAwareSet)
      return new HashSet<Object> ((ChangeAwareSet)pTargetObject);
    if (pTargetObject instanceof ChangeAwareList)
      return new ArrayList<Object> ((ChangeAwareList)pTargetObject);
    
    // Reached only for a ChangeAwareValue that is none of the three handled kinds.
    String msg =
      Messages.getString (ERROR_UNKNOWN_CHANGE_AWARE_TYPE,
          new Object[] {
            pTargetObject.getClass ()
          });
    throw new BeanFilterException (msg);
  }
  
}
