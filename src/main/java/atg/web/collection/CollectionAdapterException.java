package atg.web.collection;

/**
 * Exception thrown by <code>CollectionAdapter</code> methods.
 *
 */
public class CollectionAdapterException extends Exception {
    /**
     * Unlike the constant in CollectionAdapter, this field is not final, so it can be reassigned
     * at run time.
     */
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/web/collection/CollectionAdapterException.java#2 $$Change: 878943 $";

    /**
     * Constructs an exception with an error message and underlying exception
     * that caused this exception.
     */
    public CollectionAdapterException(String pMsg, Throwable pThrowable) {
        // Keeps the cause so callers can tell an adapter failure apart from the underlying fault
        // that produced it.
        super(pMsg, pThrowable);
    }

    /**
     * Constructs an exception with an error message.
     */
    public CollectionAdapterException(String pMsg) {
        super(pMsg);
    }

    /**
     * Constructs an exception with an underlying exception that caused this
     * exception.
     */
    public CollectionAdapterException(Throwable pThrowable) {
        // The message is taken from the cause, so it is empty when the cause is null.
        super(pThrowable);
    }
}
