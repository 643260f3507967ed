package atg.service.actor;

import atg.nucleus.Nucleus;
import atg.nucleus.PropertyEditors;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Resolves a Nucleus component (name) and puts it in the context
 * (component-var); given a method, calls it with the inputs as arguments
 * in their order (converted to the parameter types from their text where
 * needed) and puts the result in the context (method-return-var). Then
 * the outputs run.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "component")
public class ComponentActor extends AbstractActor
{
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String name;

  @XmlAttribute(name = "component-var")
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String componentVar;

  @XmlAttribute
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String method;

  @XmlAttribute(name = "method-return-var")
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String methodReturnVar;

  public String getName() { return name; }
  public void setName(String pName) { name = pName; }
  public String getComponentVar() { return componentVar; }
  public void setComponentVar(String pVar) { componentVar = pVar; }
  public String getMethod() { return method; }
  public void setMethod(String pMethod) { method = pMethod; }
  public String getMethodReturnVar() { return methodReturnVar; }
  public void setMethodReturnVar(String pVar) { methodReturnVar = pVar; }

  public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException {
    if (pActorContext == null || pModelMap == null)
      throw new ActorException(ResourceMessages.getString("atg.service.actor.actorContextOrModelMapNull"));
    if (getName() == null)
      throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.actorNameNull",
                                                          new Object[] { getId() }));
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    // Inside a request, the name resolves against that request, so request- and session-scoped
    // components are found; otherwise it resolves against the global Nucleus.
    Object component = (request != null) ? request.resolveName(getName())
      : Nucleus.getGlobalNucleus().resolveName(getName());
    if (component == null)
      throw new ActorException("Actor " + getId() + ": can't find component " + getName());
    // An empty var is treated the same as an unset one.
    if (componentVar != null && componentVar.length() > 0)
      pActorContext.putAttribute(componentVar, component);
    if (method != null && method.length() > 0) {
      List<Object> args = new ArrayList<Object>();
      // Each input leaves its value under __ATG_ACTOR_CHAIN_INPUT_DATA__, which the next input
      // overwrites, so it is read right after that input's act. Argument positions follow the
      // priority order, and a missing value becomes a null argument.
      for (Input input : sortInputsByPriority(pActorContext)) {
        input.act(pActorContext, pModelMap);
        Input.ELInputValues v = (Input.ELInputValues)pActorContext.getAttribute(Input.__ATG_ACTOR_CHAIN_INPUT_DATA__);
        args.add(v == null ? null : v.getValue());
      }
      // The data is removed so that the last input's value is not seen by later actors.
      pActorContext.removeAttribute(Input.__ATG_ACTOR_CHAIN_INPUT_DATA__);
      Object result = invoke(component, args);
      // With DefaultActorContext, a null result removes the variable.
      if (methodReturnVar != null && methodReturnVar.length() > 0)
        pActorContext.putAttribute(methodReturnVar, result);
    }
    processActorOutputs(pActorContext, pModelMap);
  }

  /** Calls the method of the name whose parameters take the arguments */
  Object invoke(Object pComponent, List<Object> pArgs) throws ActorException {
    // getMethods covers public methods, inherited ones included, in no fixed order; among
    // overloads of the same arity, the first one whose arguments convert is called.
    for (Method m : pComponent.getClass().getMethods()) {
      if (!m.getName().equals(method) || m.getParameterCount() != pArgs.size())
        continue;
      // A null means the arguments don't fit this overload, so the next one is tried.
      Object[] converted = convert(m.getParameterTypes(), pArgs);
      if (converted == null)
        continue;
      try {
        return m.invoke(pComponent, converted);
      }
      catch (InvocationTargetException exc) {
        // The method's own exception is reported instead of the reflection wrapper.
        throw new ActorException("Actor " + getId() + ": " + getName() + "." + method + " failed: " +
                                 exc.getCause(), exc.getCause());
      }
      catch (IllegalAccessException exc) {
        throw new ActorException(exc);
      }
    }
    throw new ActorException("Actor " + getId() + ": " + getName() + " has no method " + method +
                             " taking " + pArgs.size() + " arguments of these types");
  }

  /** Returns the arguments converted to the types, or null if one does not convert */
  static Object[] convert(Class[] pTypes, List<Object> pArgs) {
    Object[] out = new Object[pTypes.length];
    for (int i = 0; i < pTypes.length; i++) {
      Object a = pArgs.get(i);
      Class t = pTypes[i];
      if (a == null) {
        // A null can't be passed to a primitive parameter, so the overload does not match.
        if (t.isPrimitive())
          return null;
      }
      else if (!wrap(t).isInstance(a)) {
        PropertyEditor editor = PropertyEditors.getPropertyEditor(t);
        if (editor == null)
          return null;
        try {
          // Conversion goes through the value's text; e.g. a Long 5 for an int parameter becomes
          // "5" and then Integer 5.
          editor.setAsText(a.toString());
          a = editor.getValue();
        }
        catch (IllegalArgumentException exc) {
          // Text the editor rejects means this overload does not match.
          return null;
        }
      }
      out[i] = a;
    }
    return out;
  }

  static Class wrap(Class pType) {
    if (!pType.isPrimitive()) return pType;
    if (pType == int.class) return Integer.class;
    if (pType == long.class) return Long.class;
    if (pType == boolean.class) return Boolean.class;
    if (pType == double.class) return Double.class;
    if (pType == float.class) return Float.class;
    if (pType == short.class) return Short.class;
    if (pType == byte.class) return Byte.class;
    // char is the only primitive left here, because void is never a parameter type.
    return Character.class;
  }

  public String toString() {
    return "Name: " + name + ", ComponentVar: " + componentVar + ", Method: " + method +
      ", MethodReturnVar: " + methodReturnVar + ", " + super.toString();
  }
}
