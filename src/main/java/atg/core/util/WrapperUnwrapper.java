package atg.core.util;

/**
 * This interface defines a wrapping/unwrapping strategy. 
 * It is used by the {@link WrapperHashtable} class that requires 
 * each object that it stores to offer special properties (like the ability
 * to participate in some sort of lifecycle management - passivation,
 * transactionability, etc.).
 **/

public interface WrapperUnwrapper<T, W>
{
  //-------------------------------------
  /** Class version string. */

  public static final String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/core/util/WrapperUnwrapper.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------------

  /** Identity wrapper. */
  public final static WrapperUnwrapper<?, ?> IDENTITY_WRAPPER_UNWRAPPER = new IdentityWrapperUnwrapper();

  //--------------------------------------------------------------------
  // Class methods
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------
  /**
   * Wraps the given object.
   * @param pValue Object to be wrapped.
   * @return the wrapped object.
   */
  public T wrap(W pValue);

  //--------------------------------------------------------------------
  /**
   * Unwraps the given object.
   * @param pValue Object to be unwrapped.
   * @return the unwrapped object.
   */
  public W unwrap(Object pValue);

  //--------------------------------------------------------------------
  /**
   * Same as {@link WrapperUnwrapper} but allows us to use the key for wrapping and unwrapping.
   */
  interface ValueWithKeyWrapperUnwrapper<V,UV>
  {
    //-------------------------------------
    /**
     * Wraps a key and a value to be wrapped
     */
    V wrap(Object pKey, UV pValue);

    //-------------------------------------
    /**
     * Unwraps a key and a value to be unwrapped
     */
    UV unwrap(Object pKey, Object pValue);

  }

  //--------------------------------------------------------------------
  // Nested Classes
  //--------------------------------------------------------------------

  /**
   * An identity wrapper/unwrapper.
   */
  class IdentityWrapperUnwrapper<T>
  implements WrapperUnwrapper<T,T>
  {
    @SuppressWarnings("unchecked")
    public T wrap(T pValue)
    {
        // Returns the argument unchanged, so wrapped and unwrapped forms are the same object.
        return pValue;
    } // end wrap(Object pValue)
    @SuppressWarnings("unchecked")
    public T unwrap(Object pValue)
    {
        // The cast is unchecked; a value of the wrong type fails only where the caller uses it.
        return (T) pValue;
    } // end unwrap(Object pValue)
  } // end IdentityWrapperUnwrapper
} // end of WrapperUnwrapper
