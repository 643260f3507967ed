package atg.service.actor;

import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.beans.FeatureDescriptor;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.servlet.http.HttpSession;

/**
 * Resolves the implicit objects of actor expressions:
 * <ul>
 * <li>model: the ModelMap of the run;
 * <li>nucleus: components by path, e.g. nucleus['/atg/dynamo/Configuration'];
 * <li>param, paramValues: the parameters of the current request (with
 *     those a droplet set while it renders an oparam);
 * <li>header, requestScope, sessionScope: the request's headers and the
 *     attributes of the request and session;
 * <li>request: the current request.
 * </ul>
 */
public class ActorImplicitObjectELResolver extends ELResolver
{
  /**
   * isImplicit and getFeatureDescriptors both read this list, so a name handled in implicitObject
   * but missing here is never resolved.
   */
  static final String[] NAMES = { "model", "nucleus", "param", "paramValues", "header",
                                  "requestScope", "sessionScope", "request" };

  final ModelMap mModelMap;

  public ActorImplicitObjectELResolver(ModelMap pModelMap) {
    mModelMap = pModelMap;
  }

  /** A read-only map whose values are looked up per key */
  abstract static class LookupMap extends AbstractMap<String, Object> {
    abstract Object lookup(String pKey);
    /**
     * A null key gives null without a lookup; any other key is looked up by its toString().
     */
    public Object get(Object pKey) { return pKey == null ? null : lookup(pKey.toString()); }
    /**
     * A key counts as present only when its lookup gives a non-null value.
     */
    public boolean containsKey(Object pKey) { return get(pKey) != null; }
    /**
     * The entry set is empty, so these maps can only be read by key; they can't be iterated and
     * their size is 0.
     */
    public Set<Map.Entry<String, Object>> entrySet() { return Collections.emptySet(); }
  }

  Object implicitObject(String pName) {
    // The lookup maps capture this request, so they read from the request that was current when
    // the implicit object was resolved.
    final DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    if ("model".equals(pName))
      return mModelMap;
    if ("nucleus".equals(pName))
      return new LookupMap() {
        Object lookup(String pPath) {
          // With no current request, names resolve against the global Nucleus, so request-scoped
          // components are found only during a request.
          return request != null ? request.resolveName(pPath) : Nucleus.getGlobalNucleus().resolveName(pPath);
        }
      };
    // The remaining objects need a request; returning null here leaves the name unresolved for
    // later resolvers.
    if (request == null)
      return null;
    if ("request".equals(pName))
      return request;
    if ("param".equals(pName))
      return new LookupMap() {
        Object lookup(String pKey) {
          Object v = request.getObjectParameter(pKey);
          // A multi-valued parameter gives its first value, and an empty array gives null; a value
          // that is not an array, such as one a droplet set, is returned as it is.
          return (v instanceof String[]) ? (((String[])v).length == 0 ? null : ((String[])v)[0]) : v;
        }
      };
    if ("paramValues".equals(pName))
      return new LookupMap() {
        Object lookup(String pKey) { return request.getParameterValues(pKey); }
      };
    if ("header".equals(pName))
      return new LookupMap() {
        Object lookup(String pKey) { return request.getHeader(pKey); }
      };
    if ("requestScope".equals(pName))
      return new LookupMap() {
        Object lookup(String pKey) { return request.getAttribute(pKey); }
      };
    if ("sessionScope".equals(pName))
      return new LookupMap() {
        Object lookup(String pKey) {
          // Passing false means reading sessionScope never creates a session.
          HttpSession s = request.getSession(false);
          return s == null ? null : s.getAttribute(pKey);
        }
      };
    return null;
  }

  boolean isImplicit(Object pBase, Object pProperty) {
    if (pBase != null || !(pProperty instanceof String))
      return false;
    for (String n : NAMES)
      if (n.equals(pProperty))
        return true;
    return false;
  }

  public Object getValue(ELContext pContext, Object pBase, Object pProperty) {
    if (!isImplicit(pBase, pProperty))
      return null;
    Object v = implicitObject((String)pProperty);
    // The name is marked resolved only when a value was found, so another resolver can still take
    // it, e.g. "param" outside a request.
    if (v != null)
      pContext.setPropertyResolved(true);
    return v;
  }

  public Class<?> getType(ELContext pContext, Object pBase, Object pProperty) {
    if (isImplicit(pBase, pProperty))
      pContext.setPropertyResolved(true);
    // Returning null as the type means implicit objects can't be assigned.
    return null;
  }

  public void setValue(ELContext pContext, Object pBase, Object pProperty, Object pValue) {
    if (isImplicit(pBase, pProperty))
      throw new javax.el.PropertyNotWritableException("The implicit object " + pProperty + " can't be set");
  }

  public boolean isReadOnly(ELContext pContext, Object pBase, Object pProperty) {
    if (isImplicit(pBase, pProperty)) {
      pContext.setPropertyResolved(true);
      return true;
    }
    return false;
  }

  public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext pContext, Object pBase) {
    Map<String, FeatureDescriptor> m = new HashMap<String, FeatureDescriptor>();
    if (pBase == null) {
      for (String n : NAMES) {
        FeatureDescriptor fd = new FeatureDescriptor();
        fd.setName(n);
        fd.setValue(ELResolver.TYPE, Object.class);
        fd.setValue(ELResolver.RESOLVABLE_AT_DESIGN_TIME, Boolean.TRUE);
        m.put(n, fd);
      }
    }
    return m.values().iterator();
  }

  public Class<?> getCommonPropertyType(ELContext pContext, Object pBase) {
    return pBase == null ? String.class : null;
  }
}
