/*
 * Declares message keys for the journal package, each read once from the package resource bundle
 * through Util.getStringResource when the interface is initialized.
 */
package atg.vfs.journal;

/**
 * ResourceConstants initializes the constants from the Resource bundle based
 * on the MSG_CONSTANT_NAME in Resources.properties.
 */
public interface ResourceConstants {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/journal/ResourceConstants.java#2 $$Change: 878943 $";

    /**
     * A key missing from the bundle makes Util print an error and rethrow
     * MissingResourceException, which fails the interface's initialization, so every key here must
     * exist in Resources.properties.
     */
    public static final String EJO_CREATE = Util
            .getStringResource("EJO_CREATE");

    public static final String EJO_CLOSE = Util.getStringResource("EJO_CLOSE");

    public static final String EJO_READ = Util.getStringResource("EJO_READ");

    public static final String EJO_WRITING_ENTRY = Util
            .getStringResource("EJO_WRITING_ENTRY");

    public static final String EJO_READING_ENTRY = Util
            .getStringResource("EJO_READING_ENTRY");

    public static final String EJO_READ_BYTE_COUNT = Util
            .getStringResource("EJO_READ_BYTE_COUNT");

    public static final String EJO_CHECKSUM = Util
            .getStringResource("EJO_CHECKSUM");
}
