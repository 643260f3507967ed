package atg.service.actor;

import java.beans.FeatureDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.el.ELContext;
import javax.el.ELResolver;

/**
 * Resolves the top-level names of expressions to the attributes of the
 * ActorContext (the chain's inputs and variables); assigning to such a
 * name sets the attribute.
 */
public class AttributeELResolver extends ELResolver
{
  final ActorContext mActorContext;

  public AttributeELResolver(ActorContext pActorContext) {
    mActorContext = pActorContext;
  }

  boolean handles(Object pBase, Object pProperty) {
    // Only names that are already attributes are handled; other names are left to later resolvers.
    return pBase == null && pProperty instanceof String && mActorContext != null
      && mActorContext.hasAttribute((String)pProperty);
  }

  public Object getValue(ELContext pContext, Object pBase, Object pProperty) {
    if (!handles(pBase, pProperty))
      return null;
    pContext.setPropertyResolved(true);
    return mActorContext.getAttribute((String)pProperty);
  }

  public Class<?> getType(ELContext pContext, Object pBase, Object pProperty) {
    if (!handles(pBase, pProperty))
      return null;
    pContext.setPropertyResolved(true);
    Object v = mActorContext.getAttribute((String)pProperty);
    // This is the type of the current value, with Object for a null value.
    return v == null ? Object.class : v.getClass();
  }

  public void setValue(ELContext pContext, Object pBase, Object pProperty, Object pValue) {
    // Unlike reads, an assignment takes any top-level name, so it creates a variable that does not
    // yet exist.
    if (pBase == null && pProperty instanceof String && mActorContext != null) {
      mActorContext.putAttribute((String)pProperty, pValue);
      pContext.setPropertyResolved(true);
    }
  }

  public boolean isReadOnly(ELContext pContext, Object pBase, Object pProperty) {
    if (handles(pBase, pProperty))
      pContext.setPropertyResolved(true);
    // Attributes are always writable.
    return false;
  }

  public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext pContext, Object pBase) {
    List<FeatureDescriptor> list = new ArrayList<FeatureDescriptor>();
    if (pBase == null && mActorContext != null) {
      for (String name : mActorContext.getAttributeNames()) {
        FeatureDescriptor fd = new FeatureDescriptor();
        fd.setName(name);
        fd.setValue(ELResolver.TYPE, Object.class);
        // Attributes exist only at run time, so they are not resolvable at design time.
        fd.setValue(ELResolver.RESOLVABLE_AT_DESIGN_TIME, Boolean.FALSE);
        list.add(fd);
      }
    }
    return list.iterator();
  }

  public Class<?> getCommonPropertyType(ELContext pContext, Object pBase) {
    return pBase == null ? String.class : null;
  }
}
