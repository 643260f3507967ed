/*
 * Holds the localized message texts for the switchable file system's errors and log entries. Each
 * constant is filled once, when the interface is first initialized, through
 * Util.getStringResource. A key missing from the bundle makes that lookup print to standard error
 * and rethrow MissingResourceException, so the failure shows up the first time any constant is
 * used.
 */
package atg.vfs.switchable;

/**
 * Resource references for localizable strings.
 **/
public interface ResourceConstants {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/vfs/switchable/ResourceConstants.java#2 $$Change: 878943 $";

    /**
     * Each value is the resolved message text, not the key. Util.error runs that text through
     * MessageFormat with the given arguments and also stores the same text as the exception's
     * error code.
     */
    public static final String ESW_NULL_PROPERTY =
        Util.getStringResource ("ESW_NULL_PROPERTY");
    public static final String ESW_DUP_DIR =
        Util.getStringResource ("ESW_DUP_DIR");
    public static final String ESW_DUP_NAME =
        Util.getStringResource ("ESW_DUP_NAME");
    public static final String ESW_INIT_SWITCHING =
        Util.getStringResource ("ESW_INIT_SWITCHING");
    public static final String ESW_INIT_FS =
        Util.getStringResource ("ESW_INIT_FS");
    public static final String ESW_READ_INIT =
        Util.getStringResource ("ESW_READ_INIT");
    public static final String ESW_WRITE_STATUS =
        Util.getStringResource ("ESW_WRITE_STATUS");
    public static final String ESW_RENAMING =
        Util.getStringResource ("ESW_RENAMING");
    public static final String ESW_NOT_SWITCH_MODE =
        Util.getStringResource ("ESW_NOT_SWITCH_MODE");
    public static final String ESW_RENAME_FAILED =
        Util.getStringResource ("ESW_RENAME_FAILED");
    public static final String ESW_LIVE_MISSING =
        Util.getStringResource ("ESW_LIVE_MISSING");
    public static final String ESW_STAGING_MISSING =
        Util.getStringResource ("ESW_STAGING_MISSING");
    public static final String ESW_STILL_EXISTS =
        Util.getStringResource ("ESW_STILL_EXISTS");
}
