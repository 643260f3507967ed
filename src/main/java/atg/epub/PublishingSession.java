package atg.epub;

/**
 * This is the base class for a ATG Publishing Workflow session.
 */
public class PublishingSession 
{ 
	//----------------------------------------------------------------------------
	/** Class version string */
	public static String CLASS_VERSION = 
		"$Id: //product/DAS/version/11.1/Java/atg/epub/PublishingSession.java#2 $$Change: 878943 $";


	//----------------------------------------------------------------------------

	/**
	 * Storage for the session id.
	 */
	private String mSessionId;

	/**
	 * Set the session id string.
	 *
	 * @param pSessionId - ID string for this session
	 */
	public void setSessionId(String pSessionId)
	{
		mSessionId = pSessionId;
	}

	/**
	 * Returns the session id string.
	 *
	 * @return Session ID string for this session
	 */
	public String getSessionId()
	{
		return mSessionId;
	}


	//----------------------------------------------------------------------------

	/**
	 * Storage for the user.
	 */
	private Object mUser;

	/**
	 * Set the user object.
	 *
	 * @param pUser - User associated with this session
	 */
	public void setUser(Object pUser)
	{
		mUser = pUser;
	}

	/**
	 * Return the user object.
	 *
	 * @return Returns the user for this session.
	 */
	public Object getUser()
	{
		return mUser;
	}


	//----------------------------------------------------------------------------

	/**
	 * Storage for the process.
	 */
	private Object mProcess;

	/**
	 * Set the publishing process object.
	 *
	 * @param pProcess - Publishing process for this session
	 */
	public void setProcess(Object pProcess)
	{
		mProcess = pProcess;
	}

	/**
	 * Return the publishing process object.
	 *
	 * @return Returns the publishing process for this session.
	 */
	public Object getProcess()
	{
		return mProcess;
	}

	
	//----------------------------------------------------------------------------

	/**
	 * Storage for the workspace.
	 */
	private Object mWorkspace;

	/**
	 * Set the workspace object.
	 *
	 * @param pWorkspace - Workspace for this session
	 */
	public void setWorkspace(Object pWorkspace)
	{
		mWorkspace = pWorkspace;
	}

	/**
	 * Return the workspace object.
	 *
	 * @return Returns the workspace for this session.
	 */
	public Object getWorkspace()
	{
		return mWorkspace;
	}


	//----------------------------------------------------------------------------

	/**
	 * Returns a nicely formatted text-based string listing the information
	 * within this session.
	 *
	 * @return Formatted text-based string
	 */
	public String toString()
	{
		// Only the session id is printed as is; user, process and workspace are reported just as
		// set or null, so their contents never appear in the text.
		StringBuffer lInfo = new StringBuffer( "PublishingSession[" );
	
		String lSessionId = getSessionId();
		// A null session id is appended as the text "null".
		lInfo.append( "session id:" ).append( lSessionId ).append( "; " );

		Object lUser = getUser();
		if ( lUser != null )
			lInfo.append( "user:" ).append( " is set" ).append( "; " );
		else
			lInfo.append( "user:" ).append( " is null" ).append( "; " );

		Object lProcess = getProcess();
		if ( lProcess != null )
			lInfo.append( "process:" ).append( " is set" ).append( "; " );
		else
			lInfo.append( "process:" ).append( " is null" ).append( "; " );

		Object lWorkspace = getWorkspace();
		if ( lWorkspace != null )
			lInfo.append( "workspace:" ).append( " is set" ).append( "; " );
		else
			lInfo.append( "workspace:" ).append( " is null" ).append( "; " );

		lInfo.append( "]" );

		return lInfo.toString();
	}

} // of class
