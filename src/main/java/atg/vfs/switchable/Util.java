package atg.vfs.switchable;

import atg.core.util.ResourceUtils;
import atg.deployment.agent.SwitchableException;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *   A utility class used by the switchable file system.
 **/
final
class Util
    implements ResourceConstants {

    //-------------------------------------
    // Class variables
    //-------------------------------------
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/vfs/switchable/Util.java#2 $$Change: 878943 $";
    public final static String sBundleName = "atg.vfs.switchable.Resources";
    static ResourceBundle sBundle = null;
    
    //-------------------------------------
    // Class methods
    //-------------------------------------
    /** Generate a switchable error */
    static SwitchableException error(String aCode) {
        return error(aCode, null);
    }

    /** Generate a localized error */
    static SwitchableException error (String aCode, Object pArg) {
        return error (aCode, pArg, null);
    }

    /** Generate a localized error */
    static SwitchableException error (String aCode, Object pArg1, Object pArg2) {
        return error (aCode, pArg1, pArg2, null);
    }

    /** Generate a switchable error */
    static SwitchableException error (String aCode, Throwable aSource) {
        // The Object[] cast picks the array overload, so no arguments are substituted and the
        // message stays unformatted.
        return error (aCode, (Object[])null, aSource);
    }

    /** Generate a switchable error */
    static SwitchableException error
        (String aCode, Object arg, Throwable aSource) {

        // One argument becomes a one-element array, so MessageFormat runs even when arg is null.
        Object[] args = {arg};
        return error(aCode, args, aSource);
    }

    /** 
     * Generate a switchable error. 
     * 
     * @param aCode  Code
     * @param arg1   First argument for the message
     * @param arg2   Second argument for the message
     * @param aSource Source of error.
     */
    static SwitchableException error (String aCode, Object arg1, Object arg2, Throwable aSource) {
        Object[] args = {arg1, arg2};
        return error(aCode, args, aSource);
    }

    /**
     * Generate a switchable error. 
     * 
     * @param aCode  Code
     * @param pResourceArgs  Arguments to the resource message
     * @param aSource  Source of error.
     */
    static SwitchableException error
        (String aCode, Object[] pResourceArgs, Throwable aSource) {

        // A null code is rejected before any formatting, so every error carries a code.
        if  (aCode == null)
            throw new IllegalArgumentException ();

        // Here aCode is passed as the message text; ResourceConstants values are already bundle
        // strings.
        String msg = format (aCode, pResourceArgs);
        SwitchableException se = new SwitchableException (msg, aSource);
        se.setFacilityName(FACILITY_NAME);
        se.setErrorCode (aCode);
        return se;
    }


    public static final String FACILITY_NAME = "SwitchableFileSystem";


    /**
     *  Get a NLS string from the resource bundle.
     *  
     *
     *  @param pResourceName resource to obtain
     *
     *  @return NLS string.
     *
     **/
    static String getStringResource(String pResourceName)
        throws MissingResourceException { 
        try {
            // The bundle is loaded lazily on first use; there is no synchronization, so concurrent
            // first calls may each load it.
            if (sBundle == null)
                sBundle = ResourceUtils.getBundle (sBundleName);
            
            return (ResourceUtils.getMsgResource (pResourceName,
                                              sBundleName,
                                              sBundle));
        } catch ( MissingResourceException exc ) {
            // Writes to stderr because a logger may not exist yet while ResourceConstants
            // initializes; the exception is then rethrown.
            System.err.println ("ERROR: Unable to load resource " 
                                + sBundleName + "->" 
                                + pResourceName
                                + ": "
                                + exc );
            throw exc;
        }
    }
    
    /** 
     * Generic resource formatter method, doing parameter
     * substitution on "{#}" objects in the message.
     * The message is returned unchanged when no arguments are given.
     *
     * @param pMessage The message format (possibly containing "{#}")
     * @param pMessageArgs Optionally defines the substitutions for "{#}" (where '#' is a number 0-n).
     * @return the formatted message, with "{#}" parameters replaced.
     */
    static String format(String pMessage, Object[] pMessageArgs) {
        // With null arguments, the message is returned unchanged, so quote marks and braces are
        // not processed.
        if (pMessageArgs == null)
            return pMessage;
        else
            return MessageFormat.format(pMessage, pMessageArgs);
    }

    static String format(String pMsg) {
        return format(pMsg, (Object[])null);
    }

    /**
     * Formats the message with the given argument.
     * @param pMsg the resource message, "{0}"
     * @param pArg the value to substitute for "{0}"
     * @return the formated message.
     */
    static String format(String pMsg, Object pArg) {
        Object[] args = { pArg };
        return format(pMsg, args);
    }

    /**
     * Formats the message with the given arguments.
     * @param pMsg the resource message with "{0}" and "{1}"
     * @param pArg1 value to substitute for "{0}"
     * @param pArg2 value to substitute for "{1}"
     * @return the formated message.
     */
    static String format(String pMsg, Object pArg1, Object pArg2) {
        Object[] args = { pArg1, pArg2 };
        return format(pMsg, args);
    }

    /**
     * Formats the message with the given arguments.
     * @param pMsg the resource message
     * @param pArg1 value to substitute for "{0}"
     * @param pArg2 value to substitute for "{1}"
     * @param pArg3 value to substitute for "{2}"
     * @return the formated message.
     */
    static String format(String pMsg, Object pArg1, Object pArg2, Object pArg3) {
        Object[] args = { pArg1, pArg2, pArg3 };
        return format(pMsg, args);
    }

}
