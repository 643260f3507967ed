package atg.servlet.sessionsaver;

import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.DynamoHttpServletRequest;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the backed-up properties of the session components of a request
 * out of them and back into them, for the session manager
 * (GenericSessionManager.sessionSaverTools). Properties are named
 * "/component/path.property". A component that implements
 * SessionBackupOption is copied only when it says a backup is required,
 * and is told when it was backed up.
 */
public class SessionSaverTools
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Returns the values of the named properties of the request's
   * components, by property name.
   */
  public Map<String, Object> backUp(DynamoHttpServletRequest pRequest, String[] pPropertyList,
                                    ApplicationLogging pLog)
  {
    Map<String, Object> values = new HashMap<String, Object>();
    Map<Object, Boolean> backedUp = new HashMap<Object, Boolean>();
    for (String entry : pPropertyList) {
      int dot = entry.lastIndexOf('.');
      // lastIndexOf splits at the last dot, so the component path may itself hold dots: "/a/b.c.d"
      // gives component "/a/b.c" and property "d". Entries with no dot, or a dot in first place,
      // are skipped.
      if (dot <= 0)
        continue;
      // false: backing up never makes a component that does not exist yet.
      Object component = pRequest.resolveName(entry.substring(0, dot), false);
      if (component == null)
        continue;
      if (component instanceof SessionBackupOption &&
          !((SessionBackupOption)component).isBackupRequired())
        continue;
      PropertyDescriptor pd = findProperty(component, entry.substring(dot + 1));
      if (pd == null || pd.getReadMethod() == null)
        continue;
      try {
        values.put(entry, pd.getReadMethod().invoke(component));
        // Only components with at least one property read are marked.
        backedUp.put(component, Boolean.TRUE);
      }
      catch (ReflectiveOperationException exc) {
        if (pLog != null && pLog.isLoggingError())
          pLog.logError("cannot back up " + entry, exc);
      }
    }
    // backedUp() is called once per component, after all entries are read, even when several of
    // its properties were copied.
    for (Object component : backedUp.keySet())
      if (component instanceof SessionBackupOption)
        ((SessionBackupOption)component).backedUp();
    return values;
  }

  /**
   * Puts backed-up property values back into the request's components,
   * making the components that do not exist yet.
   */
  public void restore(DynamoHttpServletRequest pRequest, Map<String, Object> pValues,
                      ApplicationLogging pLog)
  {
    for (Map.Entry<String, Object> e : pValues.entrySet()) {
      String entry = e.getKey();
      int dot = entry.lastIndexOf('.');
      // true makes a missing component. Keys from backUp always have a dot past the first place.
      Object component = pRequest.resolveName(entry.substring(0, dot), true);
      PropertyDescriptor pd = component == null ? null : findProperty(component, entry.substring(dot + 1));
      Method setter = pd == null ? null : pd.getWriteMethod();
      if (setter == null)
        continue;
      try {
        setter.invoke(component, e.getValue());
      }
      catch (ReflectiveOperationException | IllegalArgumentException exc) {
        if (pLog != null && pLog.isLoggingError())
          pLog.logError("cannot restore " + entry, exc);
      }
    }
  }

  /**
   * Returns null when the class has no property of that name or cannot be introspected.
   */
  static PropertyDescriptor findProperty(Object pBean, String pName) {
    try {
      BeanInfo info = Introspector.getBeanInfo(pBean.getClass());
      for (PropertyDescriptor pd : info.getPropertyDescriptors())
        if (pd.getName().equals(pName))
          return pd;
    }
    catch (IntrospectionException exc) {
      // no such property
    }
    return null;
  }
}
