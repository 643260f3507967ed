package atg.taglib.dspjsp;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * dsp:tomap: publishes a bean (given as bean, param or value) as a Map of
 * its properties under var, so expressions can read properties that are
 * no Java bean properties (dynamic beans, repository items). A Map is
 * published as it is. With recursive, property values that are beans are
 * shown as maps too. The map reads the bean when asked, so it shows its
 * present values.
 */
public class ToMapTag extends GenericTag
{
  String mVar;
  int mScope = PageContext.PAGE_SCOPE;
  String mBean;
  String mParam;
  Object mValue;
  boolean mValueSet;
  boolean mRecursive;

  public void setVar(String pVar) { mVar = pVar; }
  public void setId(String pId) { setVar(pId); }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }
  public void setBean(String pBean) { mBean = pBean; }
  public void setParam(String pParam) { mParam = pParam; }
  public void setValue(Object pValue) { mValue = pValue; mValueSet = true; }
  public void setRecursive(boolean pRecursive) { mRecursive = pRecursive; }

  public int doStartTag() throws JspException
  {
    // Exactly one of bean, param and value must be given, or getValue throws. A value set to null
    // still counts as given, since mValueSet records it.
    Object value = Utils.getValue(getPageContext(), mBean, mParam, mValue, mValueSet,
                                  Constants.TOMAP_BAD_ATTRIBUTES);
    if (mVar != null) {
      // A null value removes any earlier attribute of that name in the scope, so no stale map is
      // left behind.
      if (value == null)
        getPageContext().removeAttribute(mVar, mScope);
      else
        getPageContext().setAttribute(mVar, toMap(value, mRecursive), mScope);
    }
    // The tag never evaluates its body.
    return SKIP_BODY;
  }

  /** The value as a map: a Map as it is, a bean as the map of its properties. */
  static Object toMap(Object pValue, boolean pRecursive)
  {
    // A Map is returned unwrapped. Wrapping it would show its bean properties instead of its
    // entries.
    if (pValue instanceof Map)
      return pValue;
    return new BeanMap(pValue, pRecursive);
  }

  /** True for values shown as they are, not as maps, even when recursive. */
  static boolean isSimple(Object pValue)
  {
    // Collections, maps and arrays stay as they are, so a recursive map stops there; beans inside
    // them are not wrapped.
    return pValue == null || pValue instanceof String || pValue instanceof Number ||
      pValue instanceof Boolean || pValue instanceof Character || pValue instanceof Date ||
      pValue instanceof Iterable || pValue instanceof Map || pValue.getClass().isArray() ||
      pValue.getClass().isEnum();
  }

  /** A read-only map view of a bean's properties. */
  static class BeanMap extends AbstractMap
  {
    final Object mBean;
    final boolean mRecursive;

    BeanMap(Object pBean, boolean pRecursive)
    {
      mBean = pBean;
      mRecursive = pRecursive;
    }

    public Object get(Object pKey)
    {
      try {
        Object value = DynamicBeans.getPropertyValue(mBean, String.valueOf(pKey));
        // A new BeanMap is built on each get, so nested beans are read live too.
        return (mRecursive && !isSimple(value)) ? new BeanMap(value, true) : value;
      }
      catch (PropertyNotFoundException exc) {
        // An unknown property reads as null, as a missing key would.
        return null;
      }
    }

    public boolean containsKey(Object pKey)
    {
      // This is a linear scan over the property names, which are looked up again on each call.
      for (Iterator it = keys().iterator(); it.hasNext(); )
        if (it.next().equals(pKey))
          return true;
      return false;
    }

    java.util.List keys()
    {
      try {
        return java.util.Arrays.asList(DynamicBeans.getBeanInfo(mBean).getPropertyNames());
      }
      catch (java.beans.IntrospectionException exc) {
        // If introspection fails, the map looks empty, though get may still find properties.
        return java.util.Collections.EMPTY_LIST;
      }
    }

    public Set entrySet()
    {
      final java.util.List keys = keys();
      return new AbstractSet() {
          public int size() { return keys.size(); }
          public Iterator iterator() {
            final Iterator it = keys.iterator();
            return new Iterator() {
                public boolean hasNext() { return it.hasNext(); }
                public Object next() {
                  Object key = it.next();
                  // The value is read when the iterator reaches the entry, not when entrySet is
                  // called.
                  return new SimpleImmutableEntry(key, get(key));
                }
              };
          }
        };
    }
  }

  public void release()
  {
    super.release();
    // Defaults are restored so a reused handler keeps no attributes from its last use.
    mVar = mBean = mParam = null;
    mValue = null;
    mValueSet = false;
    mRecursive = false;
    mScope = PageContext.PAGE_SCOPE;
  }
}
