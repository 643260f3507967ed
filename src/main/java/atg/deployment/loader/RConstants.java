/*
 * Holds the loader's message texts, each field filled by ResourceUtil.getStringResource with a
 * bundle key when the interface is initialized. Every field except CLASS_VERSION is computed by a
 * method call, so the first read of any of them runs all the lookups in textual order. The first
 * lookup loads the bundle "atg.deployment.loader.Resources" into ResourceUtil's static sBundle,
 * and later lookups reuse it. A missing key makes getStringResource print an error to standard
 * error and rethrow MissingResourceException, which fails initialization of the whole interface.
 * Callers then pass the text to ResourceUtil.format to fill in any arguments.
 */
package atg.deployment.loader;

/**
 *
 * Resource constants for the loader.
 */
public interface RConstants
 {

  /**
   * This literal is a compile-time constant, so the compiler copies it into any class that reads
   * it. Reading it therefore neither initializes this interface nor touches the bundle, unlike
   * every other field here.
   */
  final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/loader/RConstants.java#2 $$Change: 878943 $";

  /**
   * First in textual order, so this lookup finds sBundle null, calls
   * ResourceUtils.getBundle(sBundleName), stores the result, and then asks getMsgResource for the
   * key. Every later field finds sBundle already set and skips the load. A class that merely
   * implements this interface does not initialize it; only reading one of these fields does.
   */
  public final static String FILE_PARSE_ERROR
    = ResourceUtil.getStringResource("FILE_PARSE_ERROR"); //$NON-NLS-1$

  /**
   * If this key were absent, the FILE_PARSE_ERROR lookup above would already have run, and its
   * text would be lost with the failed initialization. Standard error would show "ERROR: Unable to
   * load resource atg.deployment.loader.Resources->TOPOLOGY_FAILED: " followed by the exception.
   * The first read fails with ExceptionInInitializerError, and every later read of any field here
   * fails with NoClassDefFoundError.
   */
  public final static String TOPOLOGY_FAILED
    = ResourceUtil.getStringResource
    ("TOPOLOGY_FAILED"); //$NON-NLS-1$

  /**
   * Because the value comes from a method call, callers read this field at run time instead of
   * getting an inlined copy. Changing the bundle text therefore changes the message without
   * recompiling callers. Renaming the key string, however, requires the bundle to contain the new
   * key before anything reads this interface.
   */
  public final static String MISSING_JNDI_TRANSPORT
    = ResourceUtil.getStringResource("MISSING_JNDI_TRANSPORT"); //$NON-NLS-1$

  public final static String JNDI_TRANSPORT_NOT_FOUND
    = ResourceUtil.getStringResource("JNDI_TRANSPORT_NOT_FOUND"); //$NON-NLS-1$

  public final static String JNDI_TRANSPORT_LOOKUP
    = ResourceUtil.getStringResource("JNDI_TRANSPORT_LOOKUP"); //$NON-NLS-1$

  public final static String NO_TARGETS_DEFINED
    = ResourceUtil.getStringResource("NO_TARGETS_DEFINED"); //$NON-NLS-1$

  public final static String NO_TRANSPORT_DEFINED
    = ResourceUtil.getStringResource("NO_TRANSPORT_DEFINED"); //$NON-NLS-1$

  public final static String NO_TRANSPORT_TYPE_DEFINED
    = ResourceUtil.getStringResource("NO_TRANSPORT_TYPE_DEFINED"); //$NON-NLS-1$

  public final static String UNKNOWN_TRANSPORT_TYPE
    = ResourceUtil.getStringResource("UNKNOWN_TRANSPORT_TYPE"); //$NON-NLS-1$

  public final static String NO_URI_DEFINED
    = ResourceUtil.getStringResource("NO_URI_DEFINED"); //$NON-NLS-1$

  public final static String RMI_INSTANTIATION
    = ResourceUtil.getStringResource("RMI_INSTANTIATION"); //$NON-NLS-1$

  /**
   * Each value is fixed once for the life of the loaded interface. The fields are final and
   * sBundle is kept after its first load, so editing the bundle while the program runs does not
   * change these strings.
   */
  public final static String EDITION_REVERT_FROM_INTERRUPT
    = ResourceUtil.getStringResource("EDITION_REVERT_FROM_INTERRUPT"); //$NON-NLS-1$

  public final static String AGENT_APPLY_ABORT
    = ResourceUtil.getStringResource("AGENT_APPLY_ABORT"); //$NON-NLS-1$

  public final static String NO_SERVER_NAME_SERVICE
    = ResourceUtil.getStringResource("NO_SERVER_NAME_SERVICE"); //$NON-NLS-1$

  public final static String NO_VERSION_MANAGER
    = ResourceUtil.getStringResource("NO_VERSION_MANAGER"); //$NON-NLS-1$

  public final static String NO_MANIFEST_MANAGER
    = ResourceUtil.getStringResource("NO_MANIFEST_MANAGER"); //$NON-NLS-1$

  public final static String NO_TRANSACTION_MANAGER
    = ResourceUtil.getStringResource("NO_TRANSACTION_MANAGER"); //$NON-NLS-1$

  public final static String MULTIPLE_AGENT_STATUSES
    = ResourceUtil.getStringResource("MULTIPLE_AGENT_STATUSES"); //$NON-NLS-1$

  public final static String UNKNOWN_DEPLOYMENT_COMMAND
    = ResourceUtil.getStringResource("UNKNOWN_DEPLOYMENT_COMMAND"); //$NON-NLS-1$

  public final static String EDITION_INITIALIZATION
    = ResourceUtil.getStringResource("EDITION_INITIALIZATION"); //$NON-NLS-1$

  public final static String NO_EDITION_INIT
    = ResourceUtil.getStringResource("NO_EDITION_INIT"); //$NON-NLS-1$

  public final static String SKIP_AGENT_NONSWITCH
    = ResourceUtil.getStringResource("SKIP_AGENT_NONSWITCH"); //$NON-NLS-1$

  public final static String SKIP_AGENT_SWITCH
    = ResourceUtil.getStringResource("SKIP_AGENT_NONSWITCH"); //$NON-NLS-1$

  public final static String AGENT_LOCKED
    = ResourceUtil.getStringResource("AGENT_LOCKED"); //$NON-NLS-1$

  public final static String PROTOCOL_MISMATCH
    = ResourceUtil.getStringResource("PROTOCOL_MISMATCH"); //$NON-NLS-1$

  public final static String AGENT_CHANGED
    = ResourceUtil.getStringResource("AGENT_CHANGED"); //$NON-NLS-1$

  public final static String ONLY_FULL_WHEN_NO_EDITION
    = ResourceUtil.getStringResource("ONLY_FULL_WHEN_NO_EDITION"); //$NON-NLS-1$

  public final static String MANIFEST_NOT_FOUND
    = ResourceUtil.getStringResource("MANIFEST_NOT_FOUND"); //$NON-NLS-1$

  public final static String WRONG_PHASE_ORDER
    = ResourceUtil.getStringResource("WRONG_PHASE_ORDER"); //$NON-NLS-1$

  public final static String NO_MANIFEST_STREAM
    = ResourceUtil.getStringResource("NO_MANIFEST_STREAM"); //$NON-NLS-1$

  public final static String NULL_MANIFEST_STREAM
    = ResourceUtil.getStringResource("NULL_MANIFEST_STREAM"); //$NON-NLS-1$

  public final static String ERR_CLOSING_MANIFEST_STREAM
    = ResourceUtil.getStringResource("ERR_CLOSING_MANIFEST_STREAM"); //$NON-NLS-1$

  /**
   * ResourceUtil.format with only the message, or with a null Object[], takes the null branch and
   * returns the text exactly as stored. Any other call goes through MessageFormat.format.
   */
  public final static String EVENT_INTERRUPT
    = ResourceUtil.getStringResource("EVENT_INTERRUPT"); //$NON-NLS-1$

  public final static String FAILED_STATUS_WRITE
    = ResourceUtil.getStringResource("FAILED_STATUS_WRITE"); //$NON-NLS-1$

  public final static String FAILED_STATUS_DELETE
    = ResourceUtil.getStringResource("FAILED_STATUS_DELETE"); //$NON-NLS-1$

  public final static String FAILED_STATUS_READ
    = ResourceUtil.getStringResource("FAILED_STATUS_READ"); //$NON-NLS-1$

  public final static String UNINTERRUPTABLE_DEPLOYMENT
    = ResourceUtil.getStringResource("UNINTERRUPTABLE_DEPLOYMENT"); //$NON-NLS-1$

  public final static String RMI_LOOKUP_FAILED
    = ResourceUtil.getStringResource("RMI_LOOKUP_FAILED"); //$NON-NLS-1$

  public final static String TRANSPORT_ERROR
    = ResourceUtil.getStringResource("TRANSPORT_ERROR"); //$NON-NLS-1$

  public final static String UNINITIALIZED_TRANSPORT
    = ResourceUtil.getStringResource("UNINITIALIZED_TRANSPORT"); //$NON-NLS-1$

  public final static String TRANSPORT_INIT_FAILED
    = ResourceUtil.getStringResource("TRANSPORT_INIT_FAILED"); //$NON-NLS-1$

  public final static String NONESSENTIAL_AGENT_TRANSPORT
    = ResourceUtil.getStringResource("NONESSENTIAL_AGENT_TRANSPORT"); //$NON-NLS-1$

  public final static String ESSENTIAL_AGENT_TRANSPORT
    = ResourceUtil.getStringResource("ESSENTIAL_AGENT_TRANSPORT"); //$NON-NLS-1$

  public final static String CONTINUE_CONNECTION_ATTEMPT
    = ResourceUtil.getStringResource("CONTINUE_CONNECTION_ATTEMPT"); //$NON-NLS-1$

  public final static String RECONNECT_BY_HAND
    = ResourceUtil.getStringResource("RECONNECT_BY_HAND"); //$NON-NLS-1$

  /**
   * MessageFormat treats a single quote as the start of quoted literal text, and it runs only when
   * arguments are passed. The same stored message can therefore print differently from format(msg)
   * and from format(msg, arg) if its text contains an apostrophe or braces.
   */
  public final static String DEBUG_FOR_STACKTRACE
    = ResourceUtil.getStringResource("DEBUG_FOR_STACKTRACE"); //$NON-NLS-1$

  public final static String SERVER_MANIFEST_STREAM_NULL
    = ResourceUtil.getStringResource("SERVER_MANIFEST_STREAM_NULL"); //$NON-NLS-1$

  public final static String ERROR_READING_STREAM
    = ResourceUtil.getStringResource("ERROR_READING_STREAM"); //$NON-NLS-1$

  public final static String TRANSPORT_ERROR_INSTALLING_MANIFEST
    = ResourceUtil.getStringResource("TRANSPORT_ERROR_INSTALLING_MANIFEST"); //$NON-NLS-1$

  public final static String ERROR_CLOSING_STREAM
    = ResourceUtil.getStringResource("ERROR_CLOSING_STREAM"); //$NON-NLS-1$

  public final static String SERVER_STARTING_UNINITIALIZED
    = ResourceUtil.getStringResource("SERVER_STARTING_UNINITIALIZED"); //$NON-NLS-1$

  public final static String NO_XML_FILE
    = ResourceUtil.getStringResource("NO_XML_FILE"); //$NON-NLS-1$

  public final static String REINIT_DEPLOYMENT_REMOVAL
    = ResourceUtil.getStringResource("REINIT_DEPLOYMENT_REMOVAL"); //$NON-NLS-1$

  public final static String REINIT_FAILURE_DEPLOYMENT
    = ResourceUtil.getStringResource("REINIT_FAILURE_DEPLOYMENT"); //$NON-NLS-1$

  public final static String ERROR_CLOSING_TRANSPORT
    = ResourceUtil.getStringResource("ERROR_CLOSING_TRANSPORT"); //$NON-NLS-1$

  public final static String UNKNOWN_RECOVERED_STATUS
    = ResourceUtil.getStringResource("UNKNOWN_RECOVERED_STATUS"); //$NON-NLS-1$

  public final static String TARGET_MISSING_NAME
    = ResourceUtil.getStringResource("TARGET_MISSING_NAME"); //$NON-NLS-1$

  public final static String NO_RESPONSIBLE_AGENTS
    = ResourceUtil.getStringResource("NO_RESPONSIBLE_AGENTS"); //$NON-NLS-1$

  public final static String NO_AGENTS_DEFINED
    = ResourceUtil.getStringResource("NO_AGENTS_DEFINED"); //$NON-NLS-1$

  public final static String AGENT_MISSING_NAME
    = ResourceUtil.getStringResource("AGENT_MISSING_NAME"); //$NON-NLS-1$

  public final static String TRANSPORT_REINIT
    = ResourceUtil.getStringResource("TRANSPORT_REINIT"); //$NON-NLS-1$

  public final static String CMS_RESOLVE_FAILED
    = ResourceUtil.getStringResource("CMS_RESOLVE_FAILED"); //$NON-NLS-1$

  public final static String ODD_AGENT_STATUS
    = ResourceUtil.getStringResource("ODD_AGENT_STATUS"); //$NON-NLS-1$

  public final static String AGENT_RESET
    = ResourceUtil.getStringResource("AGENT_RESET"); //$NON-NLS-1$

  public final static String SWITCHABLE_MISMATCH
    = ResourceUtil.getStringResource("SWITCHABLE_MISMATCH"); //$NON-NLS-1$

  public final static String ERROR_REVERTING_PREPARE
    = ResourceUtil.getStringResource("ERROR_REVERTING_PREPARE"); //$NON-NLS-1$

  public final static String ERROR_PREPARE_SWITCH
    = ResourceUtil.getStringResource("ERROR_PREPARE_SWITCH"); //$NON-NLS-1$

  public final static String ERR_EDITION_INIT_DEP
    = ResourceUtil.getStringResource("ERR_EDITION_INIT_DEP"); //$NON-NLS-1$

  public final static String FORCE_EDITION
    = ResourceUtil.getStringResource("FORCE_EDITION"); //$NON-NLS-1$

  public final static String FAILED_EDITION_INIT
    = ResourceUtil.getStringResource("FAILED_EDITION_INIT"); //$NON-NLS-1$

  public final static String INDISCERNABLE_EDITION
    = ResourceUtil.getStringResource("INDISCERNABLE_EDITION"); //$NON-NLS-1$

  public final static String EDITION_MISMATCH
    = ResourceUtil.getStringResource("EDITION_MISMATCH"); //$NON-NLS-1$

  public final static String DEPLOYMENT_EXISTS
    = ResourceUtil.getStringResource("DEPLOYMENT_EXISTS"); //$NON-NLS-1$

  public final static String ERROR_RECOVERING_DEPLOYMENT
    = ResourceUtil.getStringResource("ERROR_RECOVERING_DEPLOYMENT"); //$NON-NLS-1$

  public final static String ODD_DEPLOYMENT_STATUS
    = ResourceUtil.getStringResource("ODD_DEPLOYMENT_STATUS"); //$NON-NLS-1$

  public final static String MISSING_MANIFEST
    = ResourceUtil.getStringResource("MISSING_MANIFEST"); //$NON-NLS-1$

  /**
   * A call written as ResourceUtil.format(MSG, null) binds to the Object[] overload, because
   * Object[] is more specific than Object. It returns the text unchanged and does not substitute
   * "null" for {0}. To pass a null argument, cast it, as in format(MSG, (Object) null), which
   * wraps it in a one-element array.
   */
  public final static String CANNOT_BEGIN
    = ResourceUtil.getStringResource("CANNOT_BEGIN"); //$NON-NLS-1$

  public final static String CANNOT_CANCEL
    = ResourceUtil.getStringResource("CANNOT_CANCEL"); //$NON-NLS-1$

  public final static String CANNOT_RESUME
    = ResourceUtil.getStringResource("CANNOT_RESUME"); //$NON-NLS-1$

  public final static String CANNOT_ROLLBACK
    = ResourceUtil.getStringResource("CANNOT_ROLLBACK"); //$NON-NLS-1$

  public final static String UNKNOWN_DEP_TYPE
    = ResourceUtil.getStringResource("UNKNOWN_DEP_TYPE"); //$NON-NLS-1$

  public final static String NO_INC_DUE_EDITION
    = ResourceUtil.getStringResource("NO_INC_DUE_EDITION"); //$NON-NLS-1$

  public final static String UNKNOWN_TARGET_EDITION
    = ResourceUtil.getStringResource("UNKNOWN_TARGET_EDITION"); //$NON-NLS-1$

  public final static String UNKNOWN_DEPLOYMENT_EDITION
    = ResourceUtil.getStringResource("UNKNOWN_DEPLOYMENT_EDITION"); //$NON-NLS-1$

  public final static String SWITCH_NOT_CONFIGURED
    = ResourceUtil.getStringResource("SWITCH_NOT_CONFIGURED"); //$NON-NLS-1$

  public final static String ONLINE_NOT_ON_SWITCH
    = ResourceUtil.getStringResource("ONLINE_NOT_ON_SWITCH"); //$NON-NLS-1$

  public final static String ERROR_TRANSPORT
    = ResourceUtil.getStringResource("ERROR_TRANSPORT"); //$NON-NLS-1$

  public final static String ERROR_LOCK
    = ResourceUtil.getStringResource("ERROR_LOCK"); //$NON-NLS-1$

  public final static String ERROR_PREPARE
    = ResourceUtil.getStringResource("ERROR_PREPARE"); //$NON-NLS-1$

  public final static String ERROR_LOAD
    = ResourceUtil.getStringResource("ERROR_LOAD"); //$NON-NLS-1$

  public final static String ERROR_INSTALL
    = ResourceUtil.getStringResource("ERROR_INSTALL"); //$NON-NLS-1$

  public final static String ERROR_APPLY
    = ResourceUtil.getStringResource("ERROR_APPLY"); //$NON-NLS-1$

  public final static String ERROR_ACTIVATE
    = ResourceUtil.getStringResource("ERROR_ACTIVATE"); //$NON-NLS-1$

  public final static String ERROR_INTERRUPT
    = ResourceUtil.getStringResource("ERROR_INTERRUPT"); //$NON-NLS-1$

  public final static String ERROR_DEFAULT
    = ResourceUtil.getStringResource("ERROR_DEFAULT"); //$NON-NLS-1$

  public final static String SWITCH_MISMATCH
    = ResourceUtil.getStringResource("SWITCH_MISMATCH"); //$NON-NLS-1$

  public final static String MANIFEST_EDITION_MISMATCH
    = ResourceUtil.getStringResource("MANIFEST_EDITION_MISMATCH"); //$NON-NLS-1$

  /**
   * The single-argument through five-argument overloads of ResourceUtil.format each build an array
   * in argument order, so pArg1 fills {0}, pArg2 fills {1}, and so on. A message needing six or
   * more values must be given an Object[] directly.
   */
  public final static String UNEXPECTED_APPLY_STATE
    = ResourceUtil.getStringResource("UNEXPECTED_APPLY_STATE"); //$NON-NLS-1$

  public final static String UNEXPECTED_APPLYABORT_STATE
    = ResourceUtil.getStringResource("UNEXPECTED_APPLYABORT_STATE"); //$NON-NLS-1$

  public final static String UNEXPECTED_SWITCH_STATE
    = ResourceUtil.getStringResource("UNEXPECTED_SWITCH_STATE"); //$NON-NLS-1$

  public final static String UNEXPECTED_SWITCHABORT_STATE
    = ResourceUtil.getStringResource("UNEXPECTED_SWITCHABORT_STATE"); //$NON-NLS-1$

  public final static String FAILED_FOREIGN_REP_REF
    = ResourceUtil.getStringResource("FAILED_FOREIGN_REP_REF"); //$NON-NLS-1$

  public final static String FAILED_SHADOW_RESET
    = ResourceUtil.getStringResource("FAILED_SHADOW_RESET"); //$NON-NLS-1$

  public final static String ERROR_UNLOCKING
    = ResourceUtil.getStringResource("ERROR_UNLOCKING"); //$NON-NLS-1$

  public final static String ERROR_CANCELING
    = ResourceUtil.getStringResource("ERROR_CANCELING"); //$NON-NLS-1$

  public final static String AGENT_ERRORS_CANCELING
    = ResourceUtil.getStringResource("AGENT_ERRORS_CANCELING"); //$NON-NLS-1$

  public final static String ERROR_DELETING_MANIFEST
    = ResourceUtil.getStringResource("ERROR_DELETING_MANIFEST"); //$NON-NLS-1$

  public final static String AGENT_ERRORS_DELETING_MANIFEST
    = ResourceUtil.getStringResource("AGENT_ERRORS_DELETING_MANIFEST"); //$NON-NLS-1$

  public final static String EVENT_RUNTIME
    = ResourceUtil.getStringResource("EVENT_RUNTIME"); //$NON-NLS-1$

  /**
   * Two fields given the same key read the same bundle entry and so hold equal text. Each field's
   * initializer names its own key explicitly, so reordering or adding fields never shifts one
   * field's text onto another.
   */
  public final static String ERR_NO_REPO =
    ResourceUtil.getStringResource("ERR_NO_REPO"); //$NON-NLS-1$

  public final static String ERR_NO_ITEM_DESC =
    ResourceUtil.getStringResource("ERR_NO_ITEM_DESC"); //$NON-NLS-1$

  public final static String ERR_NO_VFS =
    ResourceUtil.getStringResource("ERR_NO_VFS"); //$NON-NLS-1$

  public final static String EVM_NO_EDITION =
    ResourceUtil.getStringResource("EVM_NO_EDITION"); //$NON-NLS-1$

  public final static String EVM_BAD_DIFF =
    ResourceUtil.getStringResource("EVM_BAD_DIFF"); //$NON-NLS-1$

  public final static String ESM_SDS_NOT_TWO =
    ResourceUtil.getStringResource("ESM_SDS_NOT_TWO"); //$NON-NLS-1$

  public final static String ESM_REPO_NOT_GSA =
    ResourceUtil.getStringResource("ESM_REPO_NOT_GSA"); //$NON-NLS-1$

  public final static String ESM_ERR_CREATING_SHADOW =
    ResourceUtil.getStringResource("ESM_ERR_CREATING_SHADOW"); //$NON-NLS-1$

  public final static String ESM_VFS_NOT_VFS =
    ResourceUtil.getStringResource("ESM_VFS_NOT_VFS"); //$NON-NLS-1$

  public final static String ERR_BAD_DEPLOYMENT_TYPE =
    ResourceUtil.getStringResource("ERR_BAD_DEPLOYMENT_TYPE"); //$NON-NLS-1$

  public final static String EDL_CREATE_TEMP_FILE =
    ResourceUtil.getStringResource("EDL_CREATE_TEMP_FILE"); //$NON-NLS-1$

  public final static String EDL_NO_NUCLEUS =
    ResourceUtil.getStringResource("EDL_NO_NUCLEUS"); //$NON-NLS-1$

  public final static String EDL_NO_MM =
    ResourceUtil.getStringResource("EDL_NO_MM"); //$NON-NLS-1$

  public final static String EDL_NO_TM =
    ResourceUtil.getStringResource("EDL_NO_TM"); //$NON-NLS-1$

  public final static String EDL_NO_VM =
    ResourceUtil.getStringResource("EDL_NO_VM"); //$NON-NLS-1$

  public final static String EDL_NO_REPO_REG =
    ResourceUtil.getStringResource("EDL_NO_REPO_REG"); //$NON-NLS-1$

  public final static String EDL_NO_REPO =
    ResourceUtil.getStringResource("EDL_NO_REPO"); //$NON-NLS-1$

  /**
   * MessageFormat leaves a placeholder with no matching argument in the output as written. For
   * example, a text with {0} and {1}, formatted with one argument "5", prints "5" for {0} and the
   * literal "{1}" for the second placeholder.
   */
  public final static String EDL_INVALID_START_IDX =
    ResourceUtil.getStringResource("EDL_INVALID_START_IDX"); //$NON-NLS-1$

  public final static String EDL_START_IDX_OUT_OF_BOUNDS =
    ResourceUtil.getStringResource("EDL_START_IDX_OUT_OF_BOUNDS"); //$NON-NLS-1$
  
  public final static String EDL_INVALID_END_IDX =
    ResourceUtil.getStringResource("EDL_INVALID_END_IDX"); //$NON-NLS-1$

  public final static String EDL_INVALID_BATCH_SIZE =
    ResourceUtil.getStringResource("EDL_INVALID_BATCH_SIZE"); //$NON-NLS-1$

  public final static String EDL_ARG_UNRECOGNIZED =
    ResourceUtil.getStringResource("EDL_ARG_UNRECOGNIZED"); //$NON-NLS-1$

  public final static String EDL_SPECIFY_DATA_FILE =
    ResourceUtil.getStringResource("EDL_SPECIFY_DATA_FILE"); //$NON-NLS-1$

  public final static String EDL_SPECIFY_REPOSITORY =
    ResourceUtil.getStringResource("EDL_SPECIFY_REPOSITORY"); //$NON-NLS-1$

  public final static String EDL_DATA_FILE_MISSING =
    ResourceUtil.getStringResource("EDL_DATA_FILE_MISSING"); //$NON-NLS-1$

  public final static String EDL_DATA_FILE_UNREADABLE =
    ResourceUtil.getStringResource("EDL_DATA_FILE_UNREADABLE"); //$NON-NLS-1$

  public final static String EDL_DATA_FILE_UNWRITABLE =
    ResourceUtil.getStringResource("EDL_DATA_FILE_UNWRITABLE"); //$NON-NLS-1$

  public final static String EDL_DATA_FILE_INVALID =
    ResourceUtil.getStringResource("EDL_DATA_FILE_INVALID"); //$NON-NLS-1$

  public final static String EDL_ARG_VALUE_INVALID =
    ResourceUtil.getStringResource("EDL_ARG_VALUE_INVALID"); //$NON-NLS-1$

  public final static String EDL_ID_SPACE_MISMATCH =
    ResourceUtil.getStringResource("EDL_ID_SPACE_MISMATCH"); //$NON-NLS-1$

  public final static String EDL_VERSIONED_REPO_EXPORT =
    ResourceUtil.getStringResource("EDL_VERSIONED_REPO_EXPORT"); //$NON-NLS-1$

  /**
   * Substituted values are turned into text by MessageFormat's own rules, so numbers and dates are
   * formatted using the default locale's conventions. Strings and other objects appear through
   * their string form.
   */
  public final static String EDL_CANNOT_USE_ARGUMENTS_TOGETHER =
    ResourceUtil.getStringResource("EDL_CANNOT_USE_ARGUMENTS_TOGETHER"); //$NON-NLS-1$

  public final static String EDL_MUST_USE_ARGUMENTS_TOGETHER =
    ResourceUtil.getStringResource("EDL_MUST_USE_ARGUMENTS_TOGETHER"); //$NON-NLS-1$

  public final static String ESM_DS_NOT_SDS =
    ResourceUtil.getStringResource("ESM_DS_NOT_SDS"); //$NON-NLS-1$

  /**
   * A field added here needs its key present in the bundle before the first read of this
   * interface. Otherwise the one failed lookup makes every constant in the interface unreachable
   * for the rest of the run, not just the new one.
   */
  public final static String EDU_OPEN =
      ResourceUtil.getStringResource("EDU_OPEN"); //$NON-NLS-1$

  /**
   * As the last initializer, this lookup is the final step of interface initialization. Only once
   * it returns does any field become readable. An exception here still discards all the values
   * computed above.
   */
  public final static String EDU_WRITE_VALUE =
          ResourceUtil.getStringResource("EDU_WRITE_VALUE"); //$NON-NLS-1$

}
