package atg.security.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Exports an object for remote calls. The object need not extend
 * <code>UnicastRemoteObject</code>: it is wrapped in a dynamic proxy that implements its
 * remote interfaces and hands every call on to it, and the proxy is exported on an anonymous
 * port. What is returned is the RMI stub, which can be bound, returned from remote calls or
 * written to any object stream.
 */
public class UserSessionProxy {
  /** Exported proxies, kept alive as long as their stub is in use in this process. */
  private static final Map sExported = Collections.synchronizedMap(new WeakHashMap());

  /**
   * Exports <code>pTarget</code> and returns its stub, which implements every interface of
   * <code>pTarget</code> that extends {@link Remote}.
   */
  public static Remote createProxy(Object pTarget) throws RemoteException {
    List interfaces = new ArrayList();
    // getInterfaces returns only the interfaces a class declares itself, so the superclasses are
    // walked too. Proxy rejects an interface given twice, hence the contains check.
    for (Class c = pTarget.getClass(); c != null; c = c.getSuperclass()) {
      Class[] ifs = c.getInterfaces();
      for (int i = 0; i < ifs.length; i++)
        if (Remote.class.isAssignableFrom(ifs[i]) && !interfaces.contains(ifs[i]))
          interfaces.add(ifs[i]);
    }
    // With no remote interface there is nothing to export, so this fails before any proxy is made.
    if (interfaces.isEmpty())
      throw new RemoteException(pTarget.getClass().getName() + " has no remote interface");
    // The remote interfaces must be visible from the target's class loader, or newProxyInstance
    // throws IllegalArgumentException.
    Remote proxy = (Remote)Proxy.newProxyInstance(pTarget.getClass().getClassLoader(),
                                                  (Class[])interfaces.toArray(new Class[interfaces.size()]),
                                                  new Handler(pTarget));
    // Port 0 lets the RMI runtime choose the port.
    Remote stub = UnicastRemoteObject.exportObject(proxy, 0);
    sExported.put(stub, proxy);
    return stub;
  }

  /** Hands calls on to the target. */
  static class Handler implements InvocationHandler {
    private final Object mTarget;

    Handler(Object pTarget) {
      mTarget = pTarget;
    }

    @Override
    public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) throws Throwable {
      // equals, hashCode and toString are answered on the proxy's identity, not handed on, so two
      // proxies of one target differ.
      if (pMethod.getDeclaringClass() == Object.class) {
        String name = pMethod.getName();
        if (name.equals("equals"))
          return Boolean.valueOf(pProxy == pArgs[0]);
        if (name.equals("hashCode"))
          return Integer.valueOf(System.identityHashCode(pProxy));
        if (name.equals("toString"))
          return "UserSessionProxy[" + mTarget + "]";
      }
      try {
        // getMethod finds public methods only, inherited ones included, by name and parameter
        // types. setAccessible lets a public method of a non-public class be invoked.
        Method m = mTarget.getClass().getMethod(pMethod.getName(), pMethod.getParameterTypes());
        m.setAccessible(true);
        return m.invoke(mTarget, pArgs);
      } catch (InvocationTargetException ex) {
        // Unwrapped so the caller gets the target's own exception. Otherwise the proxy would turn
        // the undeclared InvocationTargetException into an UndeclaredThrowableException.
        throw ex.getCause();
      }
    }
  }
}
