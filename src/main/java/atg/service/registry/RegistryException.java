package atg.service.registry;

import atg.core.exception.ContainerException;

/**
 * <p> A RegistryException, thrown if there is an error of any sort
 * with a specified registry.
 */
public class RegistryException 
extends ContainerException
{
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/RegistryException.java#2 $$Change: 878943 $";

  //-----------------------------------
  // Constructors
  //-----------------------------------

  /**
   * Public constructor for the Exception.
   */ 
  public RegistryException()
  {
  }

  /**
   * Public constructor for the Exception, takes a String param that
   * is the reason that goes along with it.
   */
  public RegistryException( String pStr )
  {
    // Message only, with no underlying cause.
    super( pStr );
  }

  /**
   * Public constructor for the Exception, takes a throwable param that
   * is the source exception that goes along with it.
   */
  public RegistryException( Throwable pSourceException )
  {
    // Wraps a lower-level failure, as callers do for backend errors.
    super( pSourceException );
  }

  /**
   * Public constructor for the Exception, takes a String and a
   * throwable parameter that are the reason and the sourceException
   * that go along with it.
   */
  public RegistryException( String pStr, Throwable pSourceException )
  {
    // Keeps both the caller's message and the original failure.
    super( pStr, pSourceException );
  }

} // RegistryException
