package atg.epub;

/**
 * This is the API for a ATG Publishing Workflow session.
 */
public interface PublishingWorkflowSession
{ 
	/**
	 * Class version string.
	 */
	public static String CLASS_VERSION = 
		"$Id: //product/DAS/version/11.1/Java/atg/epub/PublishingWorkflowSession.java#2 $$Change: 878943 $";

  //-------------------------------------
	/**
	 * This method begins a workflow session - creating/initializing the 
	 * resources needed for the session.  After this call a thread binding
	 * needs to be done.
	 *
	 * @param pId - start the workflow using the passed in session Id
	 * @return the session object.
 	 * @exception PublishingWorkflowException
	 * @see atg.epub.PublishingSession
	 */
	public PublishingSession startWorkflowSession( String pId )
		throws PublishingWorkflowException;


  //-------------------------------------
	/**
	 * Associate this thread with this session, needs to be called if 
	 * the session is passed around (i.e. two threads work on the sesssion)
	 *
	 * @param pSession - bind the current thread to this session object
 	 * @exception PublishingWorkflowException
	 */
  public void bindThreadToWorkflowSession( PublishingSession pSession )
  	throws PublishingWorkflowException;
		
	
  //-------------------------------------
	/**
	 * End the workflow session. Its resources will be cleaned up. If 
	 * some work was done in this session, it will not be committed.
	 * The session object should not be used anymore.
	 *
	 * @param pSession - session to end
 	 * @exception PublishingWorkflowException
	 */
  public void abandonWorkflowSession( PublishingSession pSession )
  	throws PublishingWorkflowException;
		
	
  //-------------------------------------
	/**
	 * End the session and commit all of the work that was done.
	 *
	 * @param pSession - session to end
 	 * @exception PublishingWorkflowException
	 */
  public void endWorkflowSession( PublishingSession pSession )
  	throws PublishingWorkflowException;
		
	
} // of interface
