package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * A naming Binding whose bound object, when it is a context, is a
 * monitored context sharing the pooled resource.
 */
public class MonitoredBinding
  extends Binding
{
  Binding mWrapped;

  public MonitoredBinding(Binding pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
  {
    // wrapObject is static because it runs inside the super() call, before any field is set.
    super(pWrapped.getName(), pWrapped.getClassName(), wrapObject(pWrapped.getObject(), pLog, pResourceObject, pId),
          pWrapped.isRelative());
    mWrapped = pWrapped;
  }

  public Binding getWrapped() { return mWrapped; }

  static Object wrapObject(Object pObject, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
  {
    // Objects that are not contexts are bound as they are.
    if (!(pObject instanceof Context)) return pObject;
    try {
      return MonitoredContext.createMonitoredContext((Context) pObject, pLog, pResourceObject, pId);
    }
    catch (NamingException exc) {
      // If wrapping fails, the plain context is bound instead, and the failure is neither logged
      // nor thrown.
      return pObject;
    }
  }
}
