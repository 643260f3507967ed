package atg.vfs.journal;

import atg.core.util.ResourceUtils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Utility class exposes several methods that are helper utilities which
 * are local to the jounral package.
 */
final class Util implements ResourceConstants {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/Util.java#2 $$Change: 878943 $";

    /** RESOURCE BUNDLE LOCATION. */
    public static final String sBundleName = "atg.vfs.journal.Resources";

    /** The Resource Bundle. */
    static ResourceBundle sBundle = null;

    /**
     * Factory method that provides a consistent exception generation
     * method within the journal package.
     * @param pCode The error code in Resources that defines the message.
     * @return
     */
    static JournalException error (String pCode)
    {
        return error(pCode,null);
    }

    /**
     * Creates a JournalException with the provided error code. 
     * @param pCode
     * @param pArg
     * @return
     */
    static JournalException error (String pCode,Object pArg)
    {
        return error (pCode, pArg, null);
    }

    /**
     * Creates a JournalException with the provided error code. 
     * @param pCode
     * @param pArg1
     * @param pArg2
     * @return
     */
    static JournalException error (String pCode,Object pArg1,Object pArg2)
    {
        return error (pCode, pArg1, pArg2, null);
    }

    /**
     * Creates a JournalException with the provided error code
     * and source exception.
     * @param pCode
     * @param pSource
     * @return
     */
    static JournalException error (String pCode,Throwable pSource)
    {
        return error (pCode, null, pSource);
    }
    
    /**
     * Creates a JournalException with the provided error code,
     * resource argument and source exception.
     * @param pCode
     * @param pArg
     * @param pSource
     * @return
     */
    static JournalException error (String pCode,Object pArg,Throwable pSource)
    {
        // A single argument is wrapped in a one-element array, so even a null argument leads to
        // MessageFormat substitution instead of the raw message.
        Object[] args = {pArg};
        return error (pCode, args, pSource);
    }

    /**
     * Creates a JournalException with the provided error code,
     * resource argument and source exception.
     * @param pCode
     * @param pArg1
     * @param pArg2
     * @param pSource
     * @return
     */
    static JournalException error (String pCode,Object pArg1, Object pArg2, Throwable pSource)
    {
        Object[] args = {pArg1,pArg2};
        return error (pCode, args, pSource);
    }
    
    /**
     * Creates a JournalException with the provided error code,
     * resource arguments and source exception.
     * @param pCode
     * @param pResourceArgs
     * @param pThrowable
     * @return
     */
    static JournalException error (String pCode,Object[] pResourceArgs,Throwable pThrowable)
    {
        // The code is both the message key and the error code stored on the exception, so it
        // cannot be null.
        if (pCode ==null)
            throw new IllegalArgumentException();
        
        // pCode is formatted directly, not looked up in the bundle, so callers pass resolved text,
        // such as a ResourceConstants value.
        String msg = format(pCode,pResourceArgs);
        JournalException je = new JournalException(msg,pThrowable);
        je.setErrorCode(pCode);
        return je;
    }

    /**
     * Get a String resource from the Resource File
     * that is associated with this package.
     * @param pResourceName
     * @return
     * @throws MissingResourceException
     */
    static String getStringResource(String pResourceName) throws MissingResourceException
    {
        try {
            // The bundle is loaded lazily without synchronisation; two threads may both load it,
            // and either result is kept.
            if (sBundle == null) {
                sBundle = ResourceUtils.getBundle(sBundleName);
            }
            String msgStr = ResourceUtils.getMsgResource(pResourceName, sBundleName, sBundle);
            return msgStr;
        }
        catch (MissingResourceException exc) {
            // The failure is printed to standard error because it can happen during static
            // initialisation, before any logger is available; it is then rethrown.
            System.err.println("ERROR: Unable to load resource " + sBundleName + "->" +
                            pResourceName + ": " + exc);
            throw exc;
        }
    }

    /**
     * Uses a MessageFormat to substitute the message arguments.
     * Returns the formatted message. 
     * @param pMessage
     * @param pMessageArgs
     * @return
     */
    static String format(String pMessage,Object[] pMessageArgs)
    {
        // With null arguments the message comes back unchanged, so braces and quotes in it are not
        // treated as MessageFormat syntax.
        if(pMessageArgs==null)
            return pMessage;
        
        return MessageFormat.format(pMessage,pMessageArgs);
    }

    /**
     * Formats pMsg with no arguments.
     * @param pMsg
     * @return
     */
    static String format(String pMsg )
    {
        return format(pMsg,null);
    }

    /**
     * Formats the pMsg with 1 argument
     * @param pMsg
     * @param pArg
     * @return
     */

    static String format(String pMsg,Object pArg)
    {
        // Even a null argument takes the MessageFormat path, where a {0} placeholder becomes
        // "null".
        Object[] args = {pArg};
        return format(pMsg,args);
    }

    /**
     * Formats the pMsg with 2 arguments
     * @param pMsg
     * @param pArg1
     * @param pArg2
     * @return
     */
    static String format(String pMsg,Object pArg1,Object pArg2)
    {
        Object[] args = {pArg1,pArg2};
        return format(pMsg,args);
    }
    

    /**
     * Formats the pMsg with 3 arguments
     * @param pMsg
     * @param pArg1
     * @param pArg2
     * @param pArg3
     * @return
     */
    static String format(String pMsg,Object pArg1, Object pArg2, Object pArg3)
    {
        Object[] args = {pArg1,pArg2,pArg3};
        return format(pMsg,args);
    }
}
