package atg.distributor;

import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLoggingSender;

import java.util.ResourceBundle;

/**
 * Base of the distributor's threads: the receiver that accepts connections and
 * the readers that serve them. It carries the logging switches and passes log
 * messages to a logger, such as the DistributorServer component that started
 * the receiver. Without a logger, messages are printed to standard output.
 *
 * @see DistributorReceiver
 * @see DistributorReader
 */
public abstract class DistributorProcess extends Thread {

    /** The messages of the distributor */
    static ResourceBundle sResourceBundle = ResourceUtils.getBundle("atg.distributor.MessageResources");

    // Logging switches, used while there is no logger; debug is off as in a service.
    // With a logger, its switches decide, so the readers a receiver starts follow the
    // DistributorServer's settings.
    boolean mLoggingError = true;
    boolean mLoggingWarning = true;
    boolean mLoggingInfo = true;
    boolean mLoggingDebug = false;

    /**
     * While a logger is set, its switches decide and the fields below are ignored. The setters
     * only take effect when there is no logger.
     */
    public boolean isLoggingError() { return mLogger != null ? mLogger.isLoggingError() : mLoggingError; }
    public void setLoggingError(boolean pLogging) { mLoggingError = pLogging; }
    public boolean isLoggingWarning() { return mLogger != null ? mLogger.isLoggingWarning() : mLoggingWarning; }
    public void setLoggingWarning(boolean pLogging) { mLoggingWarning = pLogging; }
    public boolean isLoggingInfo() { return mLogger != null ? mLogger.isLoggingInfo() : mLoggingInfo; }
    public void setLoggingInfo(boolean pLogging) { mLoggingInfo = pLogging; }
    public boolean isLoggingDebug() { return mLogger != null ? mLogger.isLoggingDebug() : mLoggingDebug; }
    public void setLoggingDebug(boolean pLogging) { mLoggingDebug = pLogging; }

    /** Names the thread after its class, as in "DistributorReader-12" */
    protected DistributorProcess() {
        // The thread id is unique per thread, so names such as "DistributorReader-12" tell readers
        // apart in the log lines.
        setName(getClass().getSimpleName() + "-" + getId());
    }

    /** The logger messages go to, or null to print them */
    ApplicationLoggingSender mLogger;
    public void setLogger(ApplicationLoggingSender pLogger) { mLogger = pLogger; }
    public ApplicationLoggingSender getLogger() { return mLogger; }

    public void logError(String pMessage) { logError(pMessage, null); }
    public void logError(Throwable pThrowable) { logError(null, pThrowable); }
    public void logError(String pMessage, Throwable pThrowable) {
        // Only errors carry a throwable to the logger; the other levels pass just the message.
        if (mLogger != null) mLogger.logError(pMessage, pThrowable);
        else print("Error", pMessage, pThrowable);
    }

    public void logWarning(String pMessage) {
        if (mLogger != null) mLogger.logWarning(pMessage);
        else print("Warning", pMessage, null);
    }

    public void logInfo(String pMessage) {
        if (mLogger != null) mLogger.logInfo(pMessage);
        else print("Info", pMessage, null);
    }

    public void logDebug(String pMessage) {
        if (mLogger != null) mLogger.logDebug(pMessage);
        else print("Debug", pMessage, null);
    }

    /** Prints a message as a log line, with the thread's name, then the trace of pThrowable */
    void print(String pLevel, String pMessage, Throwable pThrowable) {
        // Locking System.out keeps a line and its stack trace together when several threads print
        // at once.
        synchronized (System.out) {
            // Without a message, the throwable's text is printed instead, and "null" is printed if
            // both are null.
            System.out.println("**** " + pLevel + "\t" + new java.util.Date() + "\t" + getName() + "\t" +
                               (pMessage != null ? pMessage : String.valueOf(pThrowable)));
            if (pThrowable != null) pThrowable.printStackTrace(System.out);
        }
    }
}
