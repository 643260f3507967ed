/*
 * Exception type for actor failures that extends ContainerException; each of its four constructors
 * passes the message, the cause or both straight to the matching superclass constructor and adds
 * no state of its own.
 */
package atg.service.actor;

import atg.core.exception.ContainerException;

/**
 * Superclass of all Actor-based exceptions.
 * 
 */
public class ActorException extends ContainerException {
  private static final long serialVersionUID = 3934999736886754947L;
  /** RCS Version for Class. */
public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorException.java#2 $$Change: 878943 $";

  public ActorException() {
    super();
  }
  public ActorException(String pStr) {
    super(pStr);
  }
  public ActorException(Throwable pSourceException) {
    super(pSourceException);
  }
  public ActorException(String pStr, Throwable pSourceException) {
    super(pStr, pSourceException);
  }

}
