/*
 * Keeps an optional root cause in its own field rather than passing it to Exception, so callers
 * read it through getRootCause and it shows up in toString. The overloads that take one to six
 * Object arguments turn each one into a String with + "", fill the pattern with MessageFormat, and
 * then delegate to the message-only or message-plus-cause constructor.
 */
package atg.datamodel;

import java.text.MessageFormat;

//This exception is thrown on errors in the ATG data modeling system.
//It is a checked exception and may carry a root cause.
public class DataModelException extends Exception
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/datamodel/DataModelException.java#2 $$Change: 878943 $";

    /**
     * Null unless a cause-taking constructor set it; getCause() from Throwable does not report it.
     */
    Throwable mRootCause;

    public Throwable getRootCause()
    {
	return mRootCause;
    }
	 
    public DataModelException()
    {
	super();
    }

    public DataModelException(String pMessage)
    {
	super(pMessage);
    }

    /**
     * The message stays null here; Exception(Throwable) would have derived one from the cause.
     */
    public DataModelException(Throwable pRootCause)
    {
	super();

	mRootCause = pRootCause;
    }

    public DataModelException(String pMessage, Throwable pRootCause)
    {
	super(pMessage);

	mRootCause = pRootCause;
    }

    /**
     * Every argument is inserted as a String, so a null argument prints as "null" and a typed
     * element such as {0,number} throws IllegalArgumentException. For example, "Home {0} in {1}"
     * with "a" and null gives "Home a in null". Passing a Throwable as the only extra argument
     * resolves to the (String, Throwable) constructor, which chains it instead of formatting it.
     */
    public DataModelException(String pMessage, Object pArg0)
    {
	this(MessageFormat.format(pMessage, new Object[] { pArg0 + "" }));
    }

    /**
     * The cause comes before the arguments, so it is never formatted into the message.
     */
    public DataModelException(String pMessage,
			      Throwable pThrowable,
			      Object pArg0)
    {
        this( MessageFormat.format(pMessage, new Object[] { pArg0 + "" }),
              pThrowable );
    }

    public DataModelException(String pMessage, Object pArg0, Object pArg1)
    {
	this(MessageFormat.format(pMessage, new Object[] {pArg0 + "",
							  pArg1 + ""}));
    }

    public DataModelException(String pMessage,
			      Throwable pThrowable,
			      Object pArg0,
			      Object pArg1)
    {
        this( MessageFormat.format(pMessage, new Object[] { pArg0 + "",
						  	    pArg1 + "" }),
              pThrowable );
    }

    public DataModelException(String pMessage,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2)
    {
	this(MessageFormat.format(pMessage, new Object[] {pArg0 + "",
							  pArg1 + "",
							  pArg2 + ""}));
    }

    public DataModelException(String pMessage,
			      Throwable pThrowable,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2)
    {
        this( MessageFormat.format(pMessage, new Object[] { pArg0 + "",
						  	    pArg1 + "",
						  	    pArg2 + "" }),
              pThrowable );
    }

    public DataModelException(String pMessage,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2,
			      Object pArg3)
    {
	this(MessageFormat.format(pMessage, new Object[] {pArg0 + "",
							  pArg1 + "",
							  pArg2 + "",
							  pArg3 + ""}));
    }

    public DataModelException(String pMessage,
			      Throwable pThrowable,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2,
			      Object pArg3)
    {
        this( MessageFormat.format(pMessage, new Object[] { pArg0 + "",
						  	    pArg1 + "",
						  	    pArg2 + "",
						  	    pArg3 + ""}),
              pThrowable );
    }

    public DataModelException(String pMessage,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2,
			      Object pArg3,
			      Object pArg4)
    {
	this(MessageFormat.format(pMessage, new Object[] {pArg0 + "",
							  pArg1 + "",
							  pArg2 + "",
							  pArg3 + "",
							  pArg4 + ""}));
    }

    public DataModelException(String pMessage,
			      Throwable pThrowable,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2,
			      Object pArg3,
			      Object pArg4)
    {
        this( MessageFormat.format(pMessage, new Object[] { pArg0 + "",
						  	    pArg1 + "",
						  	    pArg2 + "",
						  	    pArg3 + "",
						  	    pArg4 + ""}),
              pThrowable );
    }

    public DataModelException(String pMessage,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2,
			      Object pArg3,
			      Object pArg4,
			      Object pArg5)
    {
	this(MessageFormat.format(pMessage, new Object[] {pArg0 + "",
							  pArg1 + "",
							  pArg2 + "",
							  pArg3 + "",
							  pArg4 + "",
							  pArg5 + ""}));
    }

    public DataModelException(String pMessage,
			      Throwable pThrowable,
			      Object pArg0,
			      Object pArg1,
			      Object pArg2,
			      Object pArg3,
			      Object pArg4,
			      Object pArg5)
    {
        this( MessageFormat.format(pMessage, new Object[] { pArg0 + "",
						  	    pArg1 + "",
						  	    pArg2 + "",
						  	    pArg3 + "",
						  	    pArg4 + "",
						  	    pArg5 + ""}),
              pThrowable );
    }


    /**
     * Appends the cause after the normal text: with message "bad item" and an IOException cause
     * saying "disk", this gives "atg.datamodel.DataModelException: bad item: java.io.IOException:
     * disk".
     */
    @Override
    public String toString()
    {
	if (mRootCause == null)
	    return super.toString();

	return super.toString() + ": " + mRootCause.toString();
    }
}
