package atg.repository;

import atg.service.dynamo.LangLicense;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ResourceBundle;

/**
 * Exception thrown when a security violation occurs within the application framework.
 * 
 * @see atg.security.SecurityException
 * 
 */
public class RepositorySecurityException extends RepositoryException {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/RepositorySecurityException.java#2 $$Change: 878943 $";

    /**
     * The bundle is loaded during class initialization, using the licensed default locale. If it
     * or the key below is missing, the class fails to initialize and none of these exceptions can
     * be constructed.
     */
    private static final ResourceBundle sResources = ResourceBundle.getBundle(
            "atg.repository.RepositoryResources", LangLicense.getLicensedDefault());
    /**
     * The separator text is resolved once here and reused by all three printStackTrace overloads.
     */
    private static final String NESTED_EXCEPTION = sResources
            .getString("nestedException");

    /**
     * Identifies the nested exception being wrapped.
     * 
     */
    private atg.security.SecurityException mSecurityException;

    //
    // Construction
    //

    /**
     * Default constructor.
     */
    public RepositorySecurityException() {
        super();
    }

    /**
     * An exception with a message.
     */
    public RepositorySecurityException(String pMessageString) {
        super(pMessageString);
    }

    /**
     * A repackaged nested security exception.
     */
    public RepositorySecurityException(
            atg.security.SecurityException pSecurityException) {
        super(pSecurityException);
        // The cause is also kept in its concrete type so that getSecurityException can return it
        // without a cast. Constructors without a security exception leave this null.
        mSecurityException = pSecurityException;
    }

    /**
     * A repackaged nested security exception with a message.
     */
    public RepositorySecurityException(String pMessageString,
            atg.security.SecurityException pSecurityException) {
        super(pMessageString, pSecurityException);
        // The message and the cause both go to the superclass, and the typed reference is kept
        // here as in the single-argument form.
        mSecurityException = pSecurityException;
    }

    /**
     * Returns the nested security exception.
     * 
     * @return The nested exception.
     */
    public atg.security.SecurityException getSecurityException() {
        // Returns null when the exception was built from a message alone or with no arguments.
        return mSecurityException;
    }

    /**
     * Prints the stack trace of this exception and embedded exceptions to the specified <CODE>PrintStream</CODE>.
     * 
     * @param pPrintStream -
     *            - PrintStream to use for output.
     */
    public void printStackTrace(PrintStream pPrintStream) {
        // Print out our stack trace
        super.printStackTrace(pPrintStream);
        // The nested trace is printed only when a security exception was supplied. It is written
        // after this exception's own trace, with the separator text between them.
        if (mSecurityException != null) {
            pPrintStream.println(NESTED_EXCEPTION);
            // Print out the nested security exception's stack trace
            mSecurityException.printStackTrace(pPrintStream);
        }
    }

    /**
     * Prints the stack trace of this exception and embedded exceptions to the specified <CODE>PrintWriter</CODE>.
     * 
     * @param pPrintWriter -
     *            - PrintWriter to use for output.
     */
    public void printStackTrace(PrintWriter pPrintWriter) {
        // Print out our stack trace
        super.printStackTrace(pPrintWriter);
        // Same order as the PrintStream form: own trace, then separator, then the nested trace,
        // all to the given writer.
        if (mSecurityException != null) {
            pPrintWriter.println(NESTED_EXCEPTION);
            // Print out the nested security exception's stack trace
            mSecurityException.printStackTrace(pPrintWriter);
        }
    }

    /**
     * Prints the stack trace of this exception and embedded exceptions to the standard error stream.
     */
    public void printStackTrace() {
        // Print out our stack trace
        super.printStackTrace();
        // Writes to standard error, matching where super.printStackTrace() sends this exception's
        // own trace, so the two traces appear together.
        if (mSecurityException != null) {
            System.err.println(NESTED_EXCEPTION);
            // Print out the nested security exception's stack trace
            mSecurityException.printStackTrace();
        }
    }
}
