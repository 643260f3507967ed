package atg.epub;

import atg.core.exception.ContainerException;

/**
 * Exception thrown by the ATG Publishing Workflow session operations.
 */
public class PublishingWorkflowException extends ContainerException
{ 
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/epub/PublishingWorkflowException.java#2 $$Change: 878943 $";

	/**
	 * Class constructor.
	 */
	public PublishingWorkflowException()
	{
		// Every constructor passes its arguments straight to ContainerException, adding no state
		// of its own.
		super();
	} // end PublishingWorkflowException()

	/**
	 * Class constructor.
	 */
	public PublishingWorkflowException(String pExceptionMessage)
	{
		super(pExceptionMessage);
	} // end PublishingWorkflowException()
	
	/**
	 * Class constructor.
	 */
	public PublishingWorkflowException(Throwable pSourceException)
	{
		super(pSourceException);
	} // end PublishingWorkflowException()
	
	/**
	 * Class constructor.
	 */
	public PublishingWorkflowException(String pExceptionMessage, Throwable pSourceException)
	{
		super(pExceptionMessage, pSourceException);
	} // end PublishingWorkflowException()

} // of class
