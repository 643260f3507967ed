package atg.taglib.dspjsp;

import atg.droplet.TagConverter;
import atg.nucleus.naming.ParameterName;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.wrappers.DynamoHttpServletRequestWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

//------------------------------------------------------------

/**
 * 
 * A request wrapper that passes parameter changes on to the wrapped request
 * and records them, along with requests to service known oparams, as
 * DropletActions instead of rendering those oparams.
 * 
 */

public class RequestWrapper 
  extends DynamoHttpServletRequestWrapper
{
  
  /**
   * Build identifier string; no code shown here reads it.
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/RequestWrapper.java#2 $$Change: 878943 $"; 
  
  DynamoHttpServletRequest mWrapped;
  Dictionary mOparamNames;
  /**
   * Records actions in the order the calls arrive. The caller gets this same list, not a copy,
   * from getDropletActions.
   */
  List mDropletActions = new ArrayList();
  boolean mIsDelayedRequest = true;

  /**
   * Creates a wrapper for the given ServletRequest.
   * 
   * @param pWrapped - Request to wrap.
   */
  public RequestWrapper(DynamoHttpServletRequest pWrapped, Dictionary pOparamNames)
  {
    // The wrapped request is kept in its own field too, so calls can be passed to the
    // Dynamo-specific methods without a cast.
    super(pWrapped);
    mWrapped = pWrapped;
    mOparamNames = pOparamNames;
  }

  /**
   * Returns list of DropletActions (in order of execution).
   * The DropletActions comprise records of any invoked droplet
   * actions, namely requests to service the droplet's named oparam's,
   * or to alter the value associated with the droplet's request-scoped
   * parameters.
   */
  public List getDropletActions()
  {
    // Returns the live list, so any later recorded action also shows up in a list that was already
    // returned.
    return mDropletActions;
  }

  //------------------------------------

  public void setParameter(String pName, Object pValue)
  {
    // The change goes to the wrapped request first, so the parameter is visible at once. The
    // recorded action keeps the same value so it can be replayed later.
    mWrapped.setParameter(pName, pValue);
    // action type 1: set a request value
    mDropletActions.add(new DropletAction(DropletAction.SET_PARAMETER, pName, pValue));
  }

  
  
  //------------------------------------

  public Object removeParameter(String pName)
  {
    // The parameter is removed from the wrapped request, but whatever value it held is dropped.
    mWrapped.removeParameter(pName);
    // action type 2: unset a request value
    mDropletActions.add(new DropletAction(DropletAction.REMOVE_PARAMETER, pName));
    // Always returns null, even when the wrapped request held a value under this name.
    return null;
  }
  
  //------------------------------------

  public boolean serviceParameter(String pName, ServletRequest pRequest, ServletResponse pResponse)
      throws ServletException, IOException
  {
    // The oparam is not rendered here; a known oparam is only recorded.
    if (pName != null) {
      // With no oparam names at all, nothing is ever recorded and every call returns false.
      if (mOparamNames != null) {
        Object droppletRenderable = mOparamNames.get(pName);
        // An oparam counts as known only when the dictionary maps its name to a non-null value.
        if (droppletRenderable != null) {
          // action type 3: service an oparam
          mDropletActions.add(new DropletAction(DropletAction.SERVICE_OPARAM, pName));
          // true means the oparam was handled, even though nothing was rendered. A second call
          // with the same name records a second action.
          return true;
        }
      }
    }
    
    // A null name or an unknown oparam records nothing.
    return false;
  }

  //------------------------------------

  public boolean serviceLocalParameter(String pName, ServletRequest pRequest, 
                                       ServletResponse pResponse)
    throws ServletException, IOException
  {
    // Local and non-local servicing are treated the same way: both only record the action.
    return serviceParameter(pName, pRequest, pResponse);
  }

  //------------------------------------

  public boolean serviceParameter(ParameterName pParameterName, 
                                  ServletRequest pRequest, 
                                  ServletResponse pResponse)
    throws ServletException, IOException
  {
    // pParameterName must not be null, because getName() is called on it directly.
    return serviceParameter(pParameterName.getName(), pRequest, pResponse);
  }

  //------------------------------------

  public boolean serviceLocalParameter(ParameterName pParameterName, 
                                       ServletRequest pRequest, 
                                       ServletResponse pResponse)
    throws ServletException, IOException
  {
    // Goes through serviceLocalParameter(String, ...), which in turn uses the same recording rule.
    return serviceLocalParameter(pParameterName.getName(), pRequest, pResponse);
  }

  //------------------------------------

  /**
   * Passes the call on to the wrapped request without recording it;
   * exceptions are rethrown.
   */
  public void setParameter(String pName, Object pValue, 
                           TagConverter pConverter, Properties pProperties)
    throws ServletException
  {
    try {
      // This overload is not added to mDropletActions, so it is not replayed with the recorded
      // actions.
      mWrapped.setParameter(pName, pValue, pConverter, pProperties);
    } catch (ServletException exc) {
      throw exc;
    }
  }


} // of class RequestWrapper
