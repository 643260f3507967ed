package atg.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

/**
 * Wraps an existing class loader. This is useful as a base class for a class loader
 * that wishes to intervene in the access to the protected methods on its parent.
 **/
public class WrappingClassLoader
extends ClassLoader
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/core/util/WrappingClassLoader.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------
  // Member variables
  //--------------------------------------------------------------------

  /** The loader to delegate to. */
  protected ClassLoader mLoader;

  //--------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------
  /**
   * Default constructor.
   */
  public WrappingClassLoader() {
    // A null delegate makes the constructor fall back to the loader that loaded this class.
    this(null);
  } // end WrappingClassLoader()

  //--------------------------------------------------------------------
  /**
   * Creates a loader with the given delegate.
   * @param pDelegate The loader to delegate to.
   */
  public WrappingClassLoader(ClassLoader pDelegate) {
    // The parent is the system class loader; only methods overridden here delegate to mLoader, so
    // other inherited lookups go through the parent.
    super();
    mLoader = pDelegate;
    if (mLoader == null) {
      // Uses the runtime class's loader, which for a subclass is the subclass's own loader.
      mLoader = getClass().getClassLoader();
    } // end if
  } // end WrappingClassLoader(ClassLoader pDelegate)

  //--------------------------------------------------------------------
  // Class methods
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#getResourceAsStream(java.lang.String)
   */
  public InputStream getResourceAsStream(String pName) {
    return mLoader.getResourceAsStream(pName);
  } // end getResourceAsStream(String pName)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#clearAssertionStatus()
   */
  public void clearAssertionStatus() {
    mLoader.clearAssertionStatus();
  } // end clearAssertionStatus()

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#getResource(java.lang.String)
   */
  public URL getResource(String pName) {
    return mLoader.getResource(pName);
  } // end getResource(String pName)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#getResources(java.lang.String)
   */
  public Enumeration<URL> getResources(String pName) throws IOException {
    return mLoader.getResources(pName);
  } // end getResources(String pName)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#loadClass(java.lang.String)
   */
  public Class<?> loadClass(String pName) throws ClassNotFoundException {
    // Bypasses this loader's own parent delegation and findClass, so classes come only from the
    // delegate.
    return mLoader.loadClass(pName);
  } // end loadClass(String pName)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#setClassAssertionStatus(java.lang.String, boolean)
   */
  public void setClassAssertionStatus(String pClassName, boolean pEnabled) {
    mLoader.setClassAssertionStatus(pClassName, pEnabled);
  } // end setClassAssertionStatus(String pClassName, boolean pEnabled)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#setDefaultAssertionStatus(boolean)
   */
  public void setDefaultAssertionStatus(boolean pEnabled) {
    mLoader.setDefaultAssertionStatus(pEnabled);
  } // end setDefaultAssertionStatus(boolean pEnabled)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#setPackageAssertionStatus(java.lang.String, boolean)
   */
  public void setPackageAssertionStatus(String packageName, boolean pEnabled) {
    mLoader.setPackageAssertionStatus(packageName, pEnabled);
  } // end setPackageAssertionStatus(String packageName, boolean pEnabled)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#equals(java.lang.Object)
   */
  public boolean equals(Object pObj) {
    // Equality and hash come from the delegate, so this loader equals its delegate but the
    // delegate does not equal this wrapper.
    return mLoader.equals(pObj);
  } // end equals(Object pObj)

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#hashCode()
   */
  public int hashCode() {
    return mLoader.hashCode();
  } // end hashCode()

  //--------------------------------------------------------------------
  /**
   * Invokes the corresponding method on the delegate.
   * @see ClassLoader#toString()
   */
  public String toString() {
    // Prints as the delegate, so logs do not distinguish the wrapper from the loader it wraps.
    return mLoader.toString();
  } // end toString()

  //--------------------------------------------------------------------
  /**
   * Gets the actual delegate.
   * @return The loader delegate.
   */
  public ClassLoader getLoader() {
    return mLoader;
  } // end getLoader()

} // end of WrappingClassLoader
