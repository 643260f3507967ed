package atg.service.actor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;

import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ELResolver;

/**
 * Resolves the properties of dynamic beans (objects whose properties a
 * registered property mapper gives, such as repository items) through
 * DynamicBeans, so that ${item.displayName} works on them as on plain
 * beans. Maps, lists, arrays and plain beans are left to the standard
 * resolvers.
 */
public class ActorDynamoELResolver extends ELResolver
{
  /**
   * Maps, lists and arrays are left to the standard resolvers even if they count as dynamic beans.
   * Returning without marking the property resolved lets the next resolver try.
   */
  boolean handles(Object pBase, Object pProperty) {
    return pBase != null && pProperty != null && !(pBase instanceof Map)
      && !(pBase instanceof List) && !pBase.getClass().isArray()
      && DynamicBeans.isDynamicBean(pBase.getClass());
  }

  public Object getValue(ELContext pContext, Object pBase, Object pProperty) {
    if (!handles(pBase, pProperty))
      return null;
    try {
      Object v = DynamicBeans.getPropertyValue(pBase, pProperty.toString());
      // The property is marked resolved only after the read succeeds. A missing property raises an
      // EL PropertyNotFoundException rather than giving null.
      pContext.setPropertyResolved(true);
      return v;
    }
    catch (PropertyNotFoundException exc) {
      throw new javax.el.PropertyNotFoundException(exc.getMessage(), exc);
    }
  }

  public Class<?> getType(ELContext pContext, Object pBase, Object pProperty) {
    if (!handles(pBase, pProperty))
      return null;
    // The property is marked resolved before the lookup, so an introspection failure still ends
    // resolution and reports Object.
    pContext.setPropertyResolved(true);
    try {
      DynamicPropertyDescriptor pd = DynamicBeans.getPropertyDescriptor(pBase, pProperty.toString());
      return pd == null ? Object.class : pd.getPropertyType();
    }
    catch (IntrospectionException exc) {
      return Object.class;
    }
  }

  public void setValue(ELContext pContext, Object pBase, Object pProperty, Object pValue) {
    if (!handles(pBase, pProperty))
      return;
    try {
      DynamicBeans.setPropertyValue(pBase, pProperty.toString(), pValue);
      pContext.setPropertyResolved(true);
    }
    catch (PropertyNotFoundException exc) {
      throw new javax.el.PropertyNotFoundException(exc.getMessage(), exc);
    }
  }

  public boolean isReadOnly(ELContext pContext, Object pBase, Object pProperty) {
    if (!handles(pBase, pProperty))
      return false;
    pContext.setPropertyResolved(true);
    try {
      DynamicPropertyDescriptor pd = DynamicBeans.getPropertyDescriptor(pBase, pProperty.toString());
      // A property without a descriptor, or one whose introspection fails, counts as read-only.
      return pd == null || !pd.isWritable();
    }
    catch (IntrospectionException exc) {
      return true;
    }
  }

  public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext pContext, Object pBase) {
    List<FeatureDescriptor> list = new ArrayList<FeatureDescriptor>();
    // An introspection failure yields an empty iterator rather than an exception.
    if (pBase != null && DynamicBeans.isDynamicBean(pBase.getClass())) {
      DynamicBeanInfo info;
      try {
        info = DynamicBeans.getBeanInfo(pBase);
      }
      catch (IntrospectionException exc) {
        info = null;
      }
      if (info != null) {
        for (DynamicPropertyDescriptor pd : info.getPropertyDescriptors()) {
          FeatureDescriptor fd = new FeatureDescriptor();
          fd.setName(pd.getName());
          fd.setValue(ELResolver.TYPE, pd.getPropertyType());
          fd.setValue(ELResolver.RESOLVABLE_AT_DESIGN_TIME, Boolean.TRUE);
          list.add(fd);
        }
      }
    }
    return list.iterator();
  }

  public Class<?> getCommonPropertyType(ELContext pContext, Object pBase) {
    // With a null base (top-level names) this resolver offers no properties.
    return pBase == null ? null : Object.class;
  }
}
