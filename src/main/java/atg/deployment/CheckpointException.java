package atg.deployment;

/**
 *	CheckpointException reports errors which involves checkpointing
 */
public class CheckpointException extends java.lang.Exception
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/CheckpointException.java#2 $$Change: 878943 $";

    /**
     *	The default constructor.
     */
    public CheckpointException()
    {
        super();
    }
    
    /**
     *	Constructs an exception with a message string.
     */
    public CheckpointException(String pStr)
    {
        super(pStr);
    }

    /**
     *	Constructs an exception with a chained exception.
     */
    public CheckpointException(Throwable pSourceException)
    {
        super(pSourceException);
    }
    
    /**
     *	Constructs an exception with a message string and a chained exception.
     */
    public CheckpointException(String pStr, Throwable pSourceException)
    {
        super(pStr, pSourceException);
    }

}
