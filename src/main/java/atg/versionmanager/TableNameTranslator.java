package atg.versionmanager;

/**
 * Names the table that a replication writes the rows of a versioned table into.
 */
public interface TableNameTranslator {

  /** The destination table of the versioned table of the given name. */
  String translateTableName(String pTableName);
}
