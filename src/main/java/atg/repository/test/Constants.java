package atg.repository.test;

/**
 * Values of the validated test files.
 */
public interface Constants
{
  /** The value that stands for null */
  public static final String NULL_VALUE = "__NULL__";

  /** The Nucleus name of the transaction manager the tests use */
  public static final String TRANSACTION_MANAGER = "/atg/dynamo/transaction/TransactionManager";

  /** The Nucleus name of the version manager the versioning actions use unless they name one */
  public static final String VERSION_MANAGER = "/atg/versionmanager/VersionManager";
}
