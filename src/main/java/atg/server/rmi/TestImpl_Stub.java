/*
 * Client-side RMI proxy for the Test remote interface: getFreeMemory hands the call to the
 * inherited RemoteRef and unboxes the Long it returns. The reflected Method is looked up once, in
 * the static initializer, so a Test type without getFreeMemory fails when the class loads rather
 * than on a call. Checked exceptions other than RemoteException are wrapped in
 * UnexpectedException.
 */
package atg.server.rmi;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class TestImpl_Stub
    extends RemoteStub
    implements Test, Remote
{
    static Class testClass;

    private static Method $method_getFreeMemory_0;
    private static final long serialVersionUID = 2L;

    static {
        try {
            // testClass caches the Class, so classForName runs only while it is still null.
            $method_getFreeMemory_0 = (testClass != null ? testClass : (testClass = classForName("atg.server.rmi.Test"))).getMethod("getFreeMemory", new Class[] {
                        
                    });
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public TestImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    static Class classForName(String className) {
        try {
            return  Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public long getFreeMemory()
        throws RemoteException
    {
        try {
        	Object result = ref.invoke(this, $method_getFreeMemory_0, null, 6800923536074245862L);
            return ((Long) result).longValue();
        } catch (RuntimeException runtimeException) {
            // These catches come before the Exception catch so runtime and remote failures reach
            // the caller unwrapped.
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
