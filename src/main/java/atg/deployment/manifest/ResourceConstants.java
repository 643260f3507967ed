/*
 * Holds localized message strings. Each field is filled once, when the interface is initialized,
 * by passing its key to Util.getStringResource. That method loads the bundle named by
 * Util.sBundleName on first use and caches it in Util.sBundle. Because every field is an interface
 * constant, all lookups run during initialization. A key absent from the bundle makes
 * getStringResource print an error and rethrow MissingResourceException, which surfaces as an
 * initialization failure of ResourceConstants. Util implements this interface, so its code can use
 * these strings unqualified.
 */
package atg.deployment.manifest;

/**
 * String resources needed by classes of this package. 
 */
public interface ResourceConstants {

	/** Class version string. */
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/ResourceConstants.java#2 $$Change: 878943 $";

	/**
	 * Each key string is identical to its field name, so renaming a field or its bundle entry
	 * without the other breaks that lookup.
	 */
	public static final String ERR_NO_REPO = Util.getStringResource("ERR_NO_REPO");
	
	public static final String ERR_NO_ITEM_DESC = Util.getStringResource("ERR_NO_ITEM_DESC");

	public static final String ERR_NO_VFS = Util.getStringResource("ERR_NO_VFS");

	/**
	 * Keys from here through EOS_BLOCK_BYTE_COUNT share the EOS_ prefix; a new one needs a bundle
	 * entry before the interface is first used.
	 */
	public static final String EOS_CREATE = Util.getStringResource("EOS_CREATE");

	public static final String EOS_BAD_DATA_FILE_SIZE = Util.getStringResource("EOS_BAD_DATA_FILE_SIZE");
	
	public static final String EOS_IO = Util.getStringResource("EOS_IO");
	
	public static final String EOS_MISSING = Util.getStringResource("EOS_MISSING");
	
	public static final String EOS_CANT_READ = Util.getStringResource("EOS_CANT_READ");

	public static final String EOS_BAD_MAGIC = Util.getStringResource("EOS_BAD_MAGIC");

	public static final String EOS_BLOCK_BYTE_COUNT = Util.getStringResource("EOS_BLOCK_BYTE_COUNT");

	public static final String EMAN_CREATE = Util.getStringResource("EMAN_CREATE");

	public static final String EMAN_ITEM_CODE = Util.getStringResource("EMAN_ITEM_CODE");

	public static final String EMAN_REPO = Util.getStringResource("EMAN_REPO");

	public static final String EMAN_IO = Util.getStringResource("EMAN_IO");

	public static final String EMAN_JAR_NO_MAN = Util.getStringResource("EMAN_JAR_NO_MAN");

	public static final String EMAN_JAR_UNRECOGNIZED = Util.getStringResource("EMAN_JAR_UNRECOGNIZED");

	public static final String EMAN_JAR_VERSION_MISMATCH = Util.getStringResource("EMAN_JAR_VERSION_MISMATCH");

	public static final String EMAN_JAR_INVALID = Util.getStringResource("EMAN_JAR_INVALID");

	public static final String EMAN_NON_EXISTENT_PROPERTY = Util.getStringResource("EMAN_NON_EXISTENT_PROPERTY");

	public static final String EMAN_UNRESOLVABLE_REF = Util.getStringResource("EMAN_UNRESOLVABLE_REF");

	/**
	 * Adding a constant here adds one more bundle lookup to initialization, so a missing entry
	 * fails every constant, not only the new one.
	 */
	public static final String EMM_CANT_GET_LOCK = Util.getStringResource("EMM_CANT_GET_LOCK");

	public static final String EMM_LOCK_IO_ERROR = Util.getStringResource("EMM_LOCK_IO_ERROR");

	public static final String EMM_DATA_DIR_NULL = Util.getStringResource("EMM_DATA_DIR_NULL");

	public static final String EMM_DATA_DIR_MISSING = Util.getStringResource("EMM_DATA_DIR_MISSING");

	public static final String EMM_DATA_DIR_UNREADABLE = Util.getStringResource("EMM_DATA_DIR_UNREADABLE");

	public static final String EMM_DATA_DIR_UNWRITABLE = Util.getStringResource("EMM_DATA_DIR_UNWRITABLE");

	public static final String EMM_INIT_ERR = Util.getStringResource("EMM_INIT_ERR");

	public static final String EMM_MAN_CREATE_ALREADY_EXISTS = Util.getStringResource("EMM_MAN_CREATE_ALREADY_EXISTS");

	public static final String EMM_MAN_CREATE_BEING_RECEIVED = Util.getStringResource("EMM_MAN_CREATE_BEING_RECEIVED");

	public static final String EMM_MAN_DELETE_BEING_RECEIVED = Util.getStringResource("EMM_MAN_DELETE_BEING_RECEIVED");

	public static final String EMM_MAN_RECEIVE_ALREADY_EXISTS = Util.getStringResource("EMM_MAN_RECEIVE_ALREADY_EXISTS");

	public static final String EMM_MAN_RECEIVE_BEING_RECEIVED = Util.getStringResource("EMM_MAN_RECEIVE_BEING_RECEIVED");

	public static final String EMM_LOCK_RELEASE_ERROR = Util.getStringResource("EMM_LOCK_RELEASE_ERROR");

	public static final String EIS_UPDATE_ITEM_MISSING = Util.getStringResource("EIS_UPDATE_ITEM_MISSING");

	public static final String EFS_CANNOT_DELETE_FILE = Util.getStringResource("EFS_CANNOT_DELETE_FILE");

	/**
	 * These strings can be passed as the pattern to Util.format, which runs MessageFormat only
	 * when arguments are non-null; with null arguments the pattern comes back unchanged.
	 */
	public static final String EFS_FILE_TOO_LARGE = Util.getStringResource("EFS_FILE_TOO_LARGE");
}
