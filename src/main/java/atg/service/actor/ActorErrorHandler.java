package atg.service.actor;

/**
 * The interface used to denote anything that handles an error inside the
 * processing of the current ActorChain.
 */
public interface ActorErrorHandler {
	  /** RCS Version for Class. */
	public static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorErrorHandler.java#2 $$Change: 878943 $";

	/**
	 * Determines whether this error handler can process the provided
	 * Exception.
	 * 
	 * @param pException
	 * @return boolean
	 */
	public boolean canHandle(Throwable pException);

	/**
	 * Processes Exception. If it is able to process the exception, it will
	 * return true.
	 * 
	 * @param pErrorMessage
	 * @param pException
	 * @return
	 * @throws ActorException
	 */
	public boolean processException(String pErrorMessage, Throwable pException) throws ActorException;
}
