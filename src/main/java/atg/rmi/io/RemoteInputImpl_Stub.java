/*
 * Client-side proxy for RemoteInput. Each method packs its arguments into an Object array and
 * sends them, with a reflected Method and its operation hash, through the RemoteRef held by
 * RemoteStub. It then unboxes the returned wrapper into the declared type. The Method objects are
 * looked up once in the static initializer, which must succeed before any call runs. Exceptions
 * are sorted so callers see only what the interface declares: runtime and declared checked
 * exceptions pass through, and anything else arrives wrapped in UnexpectedException.
 */
package atg.rmi.io;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteInputImpl_Stub
    extends RemoteStub
    implements RemoteInput, Remote
{
    private static final long serialVersionUID = 2L;
    
    private static Method $method_available_0;
    
    private static Method $method_close_1;

    private static Method $method_mark_2;

    private static Method $method_markSupported_3;

    private static Method $method_read_4;

    private static Method $method_read_5;
    
    private static Method $method_reset_6;
    
    private static Method $method_skip_7;

    /**
     * Cached RemoteInput class, loaded on the first lookup in the static block and reused by the
     * rest.
     */
    static Class remoteInputClass;
    
    static {
	try {
	    // A missing method turns into NoSuchMethodError below, so the stub class fails to
	    // initialize rather than failing on a later call.
	    $method_available_0 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("available", new Class[] {});
	    $method_close_1 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("close", new Class[] {});
	    $method_mark_2 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("mark", new Class[] {int.class});
	    $method_markSupported_3 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("markSupported", new Class[] {});
	    $method_read_4 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("read", new Class[] {});
	    $method_read_5 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("read", new Class[] {int.class});
	    $method_reset_6 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("reset", new Class[] {});
	    $method_skip_7 = (remoteInputClass != null ? remoteInputClass : (remoteInputClass = loadClass("atg.rmi.io.RemoteInput"))).getMethod("skip", new Class[] {long.class});
	} catch (NoSuchMethodException nsme) {
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    /**
     * ref is the RemoteRef that every method below invokes through.
     */
    public RemoteInputImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public int available() throws IOException, RemoteException {
        try {
	    // The long argument is the operation hash that RemoteRef.invoke uses to identify the
	    // method on the server; null means no arguments.
	    Object result = this.ref.invoke(this, $method_available_0, null, -2481797889266269180L);
            // The server's int comes back boxed as an Integer.
            return (int) ((Integer)result).intValue();
        } catch (RuntimeException e) {
	    throw e;
	} catch (IOException e) {
	    // RemoteException extends IOException, so remote failures also leave here unchanged.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Resolves a class by name for the static initializer, turning ClassNotFoundException into
     * NoClassDefFoundError so the failure can propagate out of a static block.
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
            this.ref.invoke(this, $method_close_1, null, -4742752445160157748L);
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
    
    public void mark(int readLimit)
      throws RemoteException
      {
        try
          {
            // The int argument is boxed so it can travel in the Object array.
            this.ref.invoke(this, $method_mark_2, new Object[] { new Integer(readLimit) }, -3993559610097869507L);
          }
        catch (RuntimeException e)
          {
            throw e;
          }
        catch (RemoteException e)
          {
            // Because mark declares only RemoteException, other IOExceptions are not caught here
            // and end up wrapped in UnexpectedException.
            throw e;
          }
        catch (Exception e)
          {
            throw new UnexpectedException("undeclared checked exception", e);
          }
      }
    
    public boolean markSupported()
      throws RemoteException
      {
        try
          {
            // markSupported is a remote call each time here; RemoteInputStream caches its answer.
            Object result = this.ref.invoke(this, $method_markSupported_3, null, -7089082702626677323L);
            return ((Boolean)result).booleanValue();
          }
        catch (RuntimeException e)
          {
            throw e;
          }
        catch (RemoteException e)
          {
            throw e;
          }
        catch (Exception e)
          {
            throw new UnexpectedException("undeclared checked exception", e);
          }
      }
    
    public int read()
      throws IOException, RemoteException
      {
        try
          {
            Object result = this.ref.invoke(this, $method_read_4, null, 7185478378342678703L);
            // The value is whatever the server's read() returned: by the InputStream contract, a
            // byte from 0 to 255, or -1 at end of stream.
            return ((Integer)result).intValue();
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
    
    public ReadResult read(int length)
      throws IOException, RemoteException
      {
        try
          {
            Object result = this.ref.invoke(this, $method_read_5, new Object[] { new Integer(length) }, -6845039265048929798L);
            // Only the first getRead() bytes of the returned buffer hold data, and the array can
            // be longer than length.
            return (ReadResult)result;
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
    
    public void reset()
      throws IOException, RemoteException
      {
        try
          {
            this.ref.invoke(this, $method_reset_6, null, 7419395615006395270L);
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
    
    public long skip(long count)
      throws IOException, RemoteException
      {
        try
          {
            // The long count is boxed as a Long, and the skipped count comes back as a Long.
            Object result = this.ref.invoke(this, $method_skip_7, new Object[] { new Long(count) }, -6657565146902442675L);
            return ((Long)result).longValue();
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
