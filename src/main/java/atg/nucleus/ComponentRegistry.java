package atg.nucleus;

import atg.naming.NameUnresolver;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Remembers the absolute name of each component Nucleus creates, and tells
 * ComponentListeners about them. Session and request scoped components are
 * registered only when asked for.
 */
public class ComponentRegistry implements NameUnresolver {
  Nucleus mNucleus;
  /**
   * IdentityHashMap keys by identity, so components that are equal() still keep their own names.
   * Registering a component again replaces its name.
   */
  final Map<Object, String> mNames = new IdentityHashMap<Object, String>();
  final List<ComponentListener> mListeners = new CopyOnWriteArrayList<ComponentListener>();
  boolean mRegisterSessionComponents;
  boolean mRegisterRequestComponents;

  public ComponentRegistry(Nucleus pNucleus) {
    mNucleus = pNucleus;
  }

  public void setRegisterSessionComponents(boolean pRegister) {
    mRegisterSessionComponents = pRegister;
  }

  public boolean getRegisterSessionComponents() {
    return mRegisterSessionComponents;
  }

  public void setRegisterRequestComponents(boolean pRegister) {
    mRegisterRequestComponents = pRegister;
  }

  public boolean getRegisterRequestComponents() {
    return mRegisterRequestComponents;
  }

  public void addComponentListener(ComponentListener pListener) {
    mListeners.add(pListener);
  }

  public void removeComponentListener(ComponentListener pListener) {
    mListeners.remove(pListener);
  }

  /**
   * Registers a component under its absolute name.
   * @param pScope the scope of the component (null for global)
   */
  public void registerComponent(String pName, Object pComponent, String pScope) {
    if (pName == null || pComponent == null)
      return;
    // Session components are registered only when enabled. Request and window components share the
    // request flag. A null scope is always registered.
    if ("session".equals(pScope) && !mRegisterSessionComponents)
      return;
    if (("request".equals(pScope) || "window".equals(pScope)) && !mRegisterRequestComponents)
      return;
    // Prototype components are never registered.
    if ("prototype".equals(pScope))
      return;
    synchronized (mNames) {
      mNames.put(pComponent, pName);
    }
    // Listeners are called outside the lock on mNames, so a listener may call unresolveName. Each
    // component is reported once per registerComponent call.
    for (ComponentListener listener : mListeners)
      listener.componentAdded(pName, pComponent);
  }

  public String unresolveName(Object pObject) {
    synchronized (mNames) {
      return mNames.get(pObject);
    }
  }
}
