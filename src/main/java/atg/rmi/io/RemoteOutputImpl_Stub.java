/*
 * Client-side proxy for RemoteOutput. Each method sends its boxed arguments and a reflected
 * Method, with its operation hash, through the RemoteRef held by RemoteStub. The static
 * initializer must find all five methods before any call, and the three write overloads are told
 * apart by their parameter types. Runtime and I/O exceptions, RemoteException included, pass
 * through, and any other checked exception is wrapped in UnexpectedException.
 */
package atg.rmi.io;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteOutputImpl_Stub
    extends RemoteStub
    implements RemoteOutput, Remote
{
    private static final long serialVersionUID = 2L;
    
    private static Method $method_close_0;
    
    private static Method $method_flush_1;
    
    private static Method $method_write_2;
    
    private static Method $method_write_3;
    
    private static Method $method_write_4;

    static Class remoteOutputClass;

    /**
     * Cached Class for byte[], used to select the array overloads of write.
     */
    static Class byteArrayClass;
    
    static {
        try {
            $method_close_0 = (remoteOutputClass != null ? remoteOutputClass : (remoteOutputClass = loadClass("atg.rmi.io.RemoteOutput"))).getMethod("close", new Class[] {});
            $method_flush_1 = (remoteOutputClass != null ? remoteOutputClass : (remoteOutputClass = loadClass("atg.rmi.io.RemoteOutput"))).getMethod("flush", new Class[] {});
            $method_write_2 = (remoteOutputClass != null ? remoteOutputClass : (remoteOutputClass = loadClass("atg.rmi.io.RemoteOutput"))).getMethod("write", new Class[] {int.class});
            // "[B" is the JVM name for byte[], so Class.forName returns byte[].class here, and
            // loading it once serves both array overloads.
            $method_write_3 = (remoteOutputClass != null ? remoteOutputClass : (remoteOutputClass = loadClass("atg.rmi.io.RemoteOutput"))).getMethod("write", new Class[] {byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B"))});
            $method_write_4 = (remoteOutputClass != null ? remoteOutputClass : (remoteOutputClass = loadClass("atg.rmi.io.RemoteOutput"))).getMethod("write", new Class[] {byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")), int.class, int.class});
        } catch (NoSuchMethodException nsme) {
            // Turns a missing method into an Error, which fails class initialization instead of
            // any later call.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    public RemoteOutputImpl_Stub(RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError because the static block cannot throw
     * checked exceptions.
     */
    static Class loadClass(String className) {
        try {
           return Class.forName(className);
        } catch (ClassNotFoundException e) {
	       throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public void close()
      throws IOException, RemoteException
      {
        try
          {
            // null stands for no arguments, and the long is the operation hash that
            // RemoteRef.invoke sends to identify the method.
            this.ref.invoke(this, $method_close_0, null, -4742752445160157748L);
          }
        catch (RuntimeException e)
          {
            throw e;
          }
        catch (IOException e)
          {
            // IOException covers RemoteException, so transport failures reach the caller
            // unchanged.
            throw e;
          }
        catch (Exception e)
          {
            throw new UnexpectedException("undeclared checked exception", e);
          }
      }
    
    public void flush()
      throws IOException, RemoteException
      {
        try
          {
            // flush has no arguments and returns nothing, so the reply value is ignored.
            this.ref.invoke(this, $method_flush_1, null, 5055409455670303531L);
          }
        catch (RuntimeException e)
          {
            throw e;
          }
        catch (IOException e)
          {
            throw e;
          }
        catch (Exception e)
          {
            throw new UnexpectedException("undeclared checked exception", e);
          }
      }
    
    public void write(int value)
      throws IOException, RemoteException
      {
        try
          {
            // The int is boxed as an Integer to fit in the argument array.
            this.ref.invoke(this, $method_write_2, new Object[] { new Integer(value) }, 1985515759536595603L);
          }
        catch (RuntimeException e)
          {
            throw e;
          }
        catch (IOException e)
          {
            throw e;
          }
        catch (Exception e)
          {
            throw new UnexpectedException("undeclared checked exception", e);
          }
      }
    
    public void write(byte[] bytes)
      throws IOException, RemoteException
      {
        try
          {
            // The byte array is passed as a single element of the argument array.
            this.ref.invoke(this, $method_write_3, new Object[] { bytes }, 3094630799168190275L);
          }
        catch (RuntimeException e)
          {
            throw e;
          }
        catch (IOException e)
          {
            throw e;
          }
        catch (Exception e)
          {
            throw new UnexpectedException("undeclared checked exception", e);
          }
      }
    
    public void write(byte[] bytes, int offset, int length)
      throws IOException, RemoteException
      {
        try
          {
            // offset and length travel as boxed Integers beside the whole array.
            this.ref.invoke(this, $method_write_4, new Object[] { bytes, new Integer(offset), new Integer(length) }, -6591990517308001897L);
          }
        catch (RuntimeException e)
          {
            throw e;
          }
        catch (IOException e)
          {
            throw e;
          }
        catch (Exception e)
          {
            throw new UnexpectedException("undeclared checked exception", e);
          }
      }
}
