package atg.distributor;

import atg.core.exception.ContainerException;

/**
 * Reports failures of a DistributorSender, such as connections that could not be
 * opened or files that could not be sent. Where several servers failed, it holds
 * one exception per failure.
 */
public class ServerConnectionException extends ContainerException {

    /** The exceptions of the single failures, or null */
    Exception[] mSourceExceptions;

    /**
     * A single failure has no source exceptions.
     */
    public ServerConnectionException(String pMessage) {
        super(pMessage);
    }

    public ServerConnectionException(String pMessage, Exception[] pSourceExceptions) {
        super(pMessage);
        // The array is kept as given and may be null.
        mSourceExceptions = pSourceExceptions;
    }

    /** Returns the exceptions of the single failures, or null */
    public Exception[] getSourceExceptions() { return mSourceExceptions; }
}
