/*
 * Loads each user-facing message of the atg.dtm package once, at class initialization, from the
 * "atg.dtm.Resources" bundle, and exposes it as a static final String. The bundle is opened first,
 * with the locale from LangLicense.getLicensedDefault(). Each message field then calls
 * getStringResource with a key spelled exactly like the field. Java runs static initializers in
 * textual order, so sResources must stay above every message field, or getStringResource would
 * dereference null. A key missing from the bundle makes initialization throw. Branch and
 * EndTransactionDroplet use these strings as MessageFormat patterns.
 */
package atg.dtm;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds the messages of this package, loaded from a resource bundle.
 * @see java.util.ResourceBundle
 * @see java.util.ListResourceBundle
 */

class Constants {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/Constants.java#2 $$Change: 878943 $";

  /**
   * The resource bundle containing the resources.  The locale is taken
   * from the atg.service.dynamo.LangLicense service.
   */
  static ResourceBundle sResources = ResourceBundle.getBundle(
      "atg.dtm.Resources",
      LangLicense.getLicensedDefault());

  //-------------------------------------
  // error strings
  //-------------------------------------

  // error messages
  public static final String MISSING_TRANSACTION_MANAGER = getStringResource("MISSING_TRANSACTION_MANAGER");
  /**
   * Each key literal must match a bundle entry exactly. A field renamed without its key keeps
   * loading the old key, and a key absent from the bundle aborts initialization of the whole
   * class.
   */
  public static final String MISSING_TRANSACTION_MANAGER_IN_BEGIN = getStringResource("MISSING_TRANSACTION_MANAGER_IN_BEGIN");
  public static final String NO_TRANSACTION_MANAGER_FOR_USER_TRANSACTION = getStringResource("NO_TRANSACTION_MANAGER_FOR_USER_TRANSACTION");
  public static final String NO_TRANSACTION_FOR_THREAD = getStringResource("NO_TRANSACTION_FOR_THREAD");
  /**
   * How many MessageFormat arguments a pattern takes is fixed by the bundle text and by the caller
   * that formats it, not here; for example, EndTransactionDroplet fills
   * BAD_END_TRANSACTION_DROPLET_OP's {0} with the op value, which may be the text "null".
   */
  public static final String NESTED_TRANSACTIONS_NOT_SUPPORTED = getStringResource("NESTED_TRANSACTIONS_NOT_SUPPORTED");
  public static final String INVALID_TRANSACTION = getStringResource("INVALID_TRANSACTION");
  public static final String CANNOT_REGISTER_SYNCHRONIZATION_ROLLBACK = getStringResource("CANNOT_REGISTER_SYNCHRONIZATION_ROLLBACK");
  public static final String CANNOT_REGISTER_SYNCHRONIZATION_INACTIVE = getStringResource("CANNOT_REGISTER_SYNCHRONIZATION_INACTIVE");
  public static final String CANNOT_ENLIST_ROLLBACK = getStringResource("CANNOT_ENLIST_ROLLBACK");
  public static final String CANNOT_ENLIST_INACTIVE = getStringResource("CANNOT_ENLIST_INACTIVE");
  public static final String CANNOT_DELIST_INACTIVE = getStringResource("CANNOT_DELIST_INACTIVE");
  public static final String CANNOT_COMMIT_INACTIVE = getStringResource("CANNOT_COMMIT_INACTIVE");
  public static final String ROLLBACK_ONLY = getStringResource("ROLLBACK_ONLY");
  public static final String ERROR_IN_SYNCHRONIZATION_BEFORE_COMPLETION = getStringResource("ERROR_IN_SYNCHRONIZATION_BEFORE_COMPLETION");
  public static final String ERROR_IN_SYNCHRONIZATION_AFTER_COMPLETION = getStringResource("ERROR_IN_SYNCHRONIZATION_AFTER_COMPLETION");
  
  // xa exceptions
  public static final String XAEXCEPTION_XA_HEURCOM = getStringResource("XAEXCEPTION_XA_HEURCOM");
  /**
   * One message per XAException error-code name, with XAEXCEPTION_UNKNOWN as a catch-all. This
   * class holds only the text and maps no numeric codes to fields itself.
   */
  public static final String XAEXCEPTION_XA_HEURHAZ = getStringResource("XAEXCEPTION_XA_HEURHAZ");
  public static final String XAEXCEPTION_XA_HEURMIX = getStringResource("XAEXCEPTION_XA_HEURMIX");
  public static final String XAEXCEPTION_XA_HEURRB = getStringResource("XAEXCEPTION_XA_HEURRB");
  public static final String XAEXCEPTION_XA_NOMIGRATE = getStringResource("XAEXCEPTION_XA_NOMIGRATE");
  public static final String XAEXCEPTION_XA_RBBASE = getStringResource("XAEXCEPTION_XA_RBBASE");
  public static final String XAEXCEPTION_XA_RBCOMMFAIL = getStringResource("XAEXCEPTION_XA_RBCOMMFAIL");
  public static final String XAEXCEPTION_XA_RBDEADLOCK = getStringResource("XAEXCEPTION_XA_RBDEADLOCK");
  public static final String XAEXCEPTION_XA_RBEND = getStringResource("XAEXCEPTION_XA_RBEND");
  public static final String XAEXCEPTION_XA_RBINTEGRITY = getStringResource("XAEXCEPTION_XA_RBINTEGRITY");
  public static final String XAEXCEPTION_XA_RBOTHER = getStringResource("XAEXCEPTION_XA_RBOTHER");
  public static final String XAEXCEPTION_XA_RBPROTO = getStringResource("XAEXCEPTION_XA_RBPROTO");
  public static final String XAEXCEPTION_XA_RBROLLBACK = getStringResource("XAEXCEPTION_XA_RBROLLBACK");
  public static final String XAEXCEPTION_XA_RBTIMEOUT = getStringResource("XAEXCEPTION_XA_RBTIMEOUT");
  public static final String XAEXCEPTION_XA_RBTRANSIENT = getStringResource("XAEXCEPTION_XA_RBTRANSIENT");
  public static final String XAEXCEPTION_XA_RDONLY = getStringResource("XAEXCEPTION_XA_RDONLY");
  public static final String XAEXCEPTION_XA_RETRY = getStringResource("XAEXCEPTION_XA_RETRY");
  public static final String XAEXCEPTION_XAER_ASYNC = getStringResource("XAEXCEPTION_XAER_ASYNC");
  public static final String XAEXCEPTION_XAER_DUPID = getStringResource("XAEXCEPTION_XAER_DUPID");
  public static final String XAEXCEPTION_XAER_INVAL = getStringResource("XAEXCEPTION_XAER_INVAL");
  public static final String XAEXCEPTION_XAER_NOTA = getStringResource("XAEXCEPTION_XAER_NOTA");
  public static final String XAEXCEPTION_XAER_OUTSIDE = getStringResource("XAEXCEPTION_XAER_OUTSIDE");
  public static final String XAEXCEPTION_XAER_PROTO = getStringResource("XAEXCEPTION_XAER_PROTO");
  public static final String XAEXCEPTION_XAER_RMERR = getStringResource("XAEXCEPTION_XAER_RMERR");
  public static final String XAEXCEPTION_XAER_RMFAIL = getStringResource("XAEXCEPTION_XAER_RMFAIL");
  public static final String XAEXCEPTION_UNKNOWN = getStringResource("XAEXCEPTION_UNKNOWN");
  
  // commit exceptions
  public static final String COMMIT_HEUR_MIX_EXCEPTION = getStringResource("COMMIT_HEUR_MIX_EXCEPTION");
  /**
   * Like every field here, these are resolved once with the licensed default locale, so a later
   * change of locale does not change the loaded text.
   */
  public static final String COMMIT_HEUR_RB_EXCEPTION = getStringResource("COMMIT_HEUR_RB_EXCEPTION");
  public static final String COMMIT_ROLLBACK_EXCEPTION = getStringResource("COMMIT_ROLLBACK_EXCEPTION");
  public static final String COMMIT_OTHER_EXCEPTION = getStringResource("COMMIT_OTHER_EXCEPTION");

  // misc
  public static final String EXCEPTION_DURING_COMMIT_ROLLBACK = getStringResource("EXCEPTION_DURING_COMMIT_ROLLBACK");
  public static final String CANNOT_ROLLBACK_INACTIVE = getStringResource("CANNOT_ROLLBACK_INACTIVE");
  public static final String EXCEPTION_DURING_ROLLBACK = getStringResource("EXCEPTION_DURING_ROLLBACK");
  /**
   * Branch.suspendAllResources formats this with two arguments, the transaction's toString() as
   * {0} and the XAException's toString() as {1}. It logs the result only when error logging is
   * enabled and then goes on to the next resource.
   */
  public static final String EXCEPTION_WHILE_SUSPENDING = getStringResource("EXCEPTION_WHILE_SUSPENDING");
  /**
   * Used the same way by Branch.resumeAllResources when XAResource.start with TMRESUME fails for
   * one enlisted resource.
   */
  public static final String EXCEPTION_WHILE_RESUMING = getStringResource("EXCEPTION_WHILE_RESUMING");


  //-------------------------------------
  // servlet error strings
  //-------------------------------------
  public static final String ERROR_CREATING_TRANSACTION_IN_SERVLET =
    getStringResource("ERROR_CREATING_TRANSACTION_IN_SERVLET");
  public static final String ERROR_GETTING_CURRENT_TRANSACTION_IN_SERVLET =
    getStringResource("ERROR_GETTING_CURRENT_TRANSACTION_IN_SERVLET");
  public static final String ERROR_ROLLING_BACK_TRANSACTION_IN_SERVLET =
    getStringResource("ERROR_ROLLING_BACK_TRANSACTION_IN_SERVLET");
  public static final String ERROR_COMMITTING_TRANSACTION_IN_SERVLET =
    getStringResource("ERROR_COMMITTING_TRANSACTION_IN_SERVLET");
  /**
   * The servlet messages are split over two lines each but load exactly like the one-line fields
   * above, in declaration order.
   */
  public static final String ATTEMPT_TO_SPAN_REQUESTS_WITH_TRANSACTION =
    getStringResource("ATTEMPT_TO_SPAN_REQUESTS_WITH_TRANSACTION");

  //-------------------------------------
  // error strings for end transaction droplet
  //-------------------------------------
  public static final String BAD_END_TRANSACTION_DROPLET_OP =
    getStringResource("BAD_END_TRANSACTION_DROPLET_OP");

  //-------------------------------------
  // error strings for transaction droplet
  //-------------------------------------
  public static final String BAD_TRANSACTION_DROPLET_TRANS_ATTRIBUTE =
    getStringResource("BAD_TRANSACTION_DROPLET_TRANS_ATTRIBUTE");
  /**
   * These violation messages are ordinary patterns too; any placeholders in them are filled by
   * whoever formats them.
   */
  public static final String TRANSACTION_DROPLET_MANDATORY_VIOLATED =
    getStringResource("TRANSACTION_DROPLET_MANDATORY_VIOLATED");
  public static final String TRANSACTION_DROPLET_NEVER_VIOLATED =
    getStringResource("TRANSACTION_DROPLET_NEVER_VIOLATED");
  public static final String TRANSACTION_DROPLET_BAD_TRANSACTION_AFTER_OUTPUT =
    getStringResource("TRANSACTION_DROPLET_BAD_TRANSACTION_AFTER_OUTPUT");

  //-------------------------------------
  // error strings for TransactionDemarcation helper class
  //-------------------------------------
  public static final String TRANSACTION_DEMARCATION_ALREADY_BEGUN =
    getStringResource("TRANSACTION_DEMARCATION_ALREADY_BEGUN");
  public static final String TRANSACTION_DEMARCATION_NEVER_VIOLATION =
    getStringResource("TRANSACTION_DEMARCATION_NEVER_VIOLATION");
  public static final String TRANSACTION_DEMARCATION_MANDATORY_VIOLATION =
    getStringResource("TRANSACTION_DEMARCATION_MANDATORY_VIOLATION");
  public static final String TRANSACTION_DEMARCATION_TRANSACTION_BEGUN =
    getStringResource("TRANSACTION_DEMARCATION_TRANSACTION_BEGUN");
  public static final String TRANSACTION_DEMARCATION_TRANSACTION_REPLACED =
    getStringResource("TRANSACTION_DEMARCATION_TRANSACTION_REPLACED");
  public static final String TRANSACTION_DEMARCATION_THREAD_VIOLATION =
      getStringResource("TRANSACTION_DEMARCATION_THREAD_VIOLATION");
  public static final String EXCEPTION_IN_TRANSACTION_DEMARCATION_BEGIN =
    getStringResource("EXCEPTION_IN_TRANSACTION_DEMARCATION_BEGIN");
  public static final String EXCEPTION_IN_TRANSACTION_DEMARCATION_END =
    getStringResource("EXCEPTION_IN_TRANSACTION_DEMARCATION_END");
  public static final String INVALID_TRANS_ATTRIBUTE =
    getStringResource("INVALID_TRANS_ATTRIBUTE");

  //-------------------------------------
  // transaction manager error strings
  //-------------------------------------
  public static final String ERROR_EXPIRING_TRANSACTION =
      getStringResource("ERROR_EXPIRING_TRANSACTION");


  //-------------------------------------
  // utility methods
  //-------------------------------------

  /**
   * Gets a string from the bundle.  Prints an error if the string does not exist
   * and throws a MissingResourceException.
   * @see java.util.ResourceBundle
   * @see java.util.ListResourceBundle
    */
  public static String getStringResource(String pResourceName)
      throws MissingResourceException {
    // Called by every message field initializer above. Any exception leaving this method aborts
    // initialization of Constants: the first access fails with ExceptionInInitializerError, and
    // later ones fail with NoClassDefFoundError.
    try {
      String ret = sResources.getString(pResourceName);
      // A null result is turned into the same exception type that ResourceBundle.getString raises
      // for an absent key, carrying this class name and the key.
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println(str);
        // This is thrown inside the try, so the catch below prints a second line before the
        // exception propagates.
        throw new MissingResourceException(str, "atg.dtm.Constants", pResourceName);
      }
      return ret;
    } catch (MissingResourceException exc) {
      // Only MissingResourceException is caught. A ClassCastException from a non-String bundle
      // value, or a NullPointerException if sResources were still null, passes through without
      // being printed.
      System.err.println("ERROR: Unable to load resource " + pResourceName + ": " + exc);
      // Rethrown unchanged, so the failure still stops class initialization instead of leaving the
      // field null.
      throw exc;
    }
  }

}
