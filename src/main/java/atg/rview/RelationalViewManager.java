package atg.rview;

import atg.rview.definitionfile.DefinitionFile;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A relational view manager reads relational view definition files and
 * holds the relational views, rowmaps and resultset processors they
 * define, together with the caches of the views and the database
 * connection they work on.
 */
public abstract class RelationalViewManager implements CacheInvalidationListener {

  //-------------------------------------
  // Definitions

  /** Reads the definitions from the given text definition files */
  public abstract void initialize(File[] pFiles) throws RelationalViewException;

  /** Reads the definitions from the given class path resources */
  public abstract void initialize(String[] pResourceFiles) throws RelationalViewException;

  /** Sets up the views of the given parsed definition file */
  public abstract void initialize(DefinitionFile pParsedFile) throws RelationalViewException;

  /** Reads the definitions from the given stream of a text definition file */
  public abstract void initialize(InputStream pIn) throws RelationalViewException;

  /** Returns the definitions this manager holds, combined */
  public abstract DefinitionFile getDefinitionFile();

  //-------------------------------------
  // Lookup

  /** Returns the relational view of the given name, or null */
  public abstract RelationalView getRelationalView(String pRelationalViewName);

  /** Returns the rowmap of the relational view of the given name, or null */
  public abstract Rowmap getRowmap(String pRowmapName);

  /** Returns the resultset processor of the given name, or null */
  public abstract ResultSetProcessor getResultSetProcessor(String pResultSetProcessorName);

  //-------------------------------------
  // Connections and transactions

  /** Returns the connection the views work on in the current transaction */
  public abstract Connection getConnection() throws SQLException;

  /** Commits the work done through the views since the last commit */
  public abstract void commit() throws SQLException;

  /** Rolls back the work done through the views since the last commit */
  public abstract void rollback() throws SQLException;

  //-------------------------------------
  // Caches

  /** Returns a description of the caches and their use */
  public abstract CacheInfo getCacheInfo();

  /** Empties all caches */
  public abstract void invalidateAllCaches();

  /** Empties the caches whose contents read the given table */
  public abstract void invalidateCachesByTableName(String pTableName);

  /** Empties the cache of the given name */
  public abstract void invalidateCache(String pCacheName);

  /** Removes the entry of the given key from the named cache */
  public abstract void invalidateCacheEntry(String pCacheName, Object[] pKey);

  /** Removes the entries of the given keys from the named cache */
  public abstract void invalidateCacheEntries(String pCacheName, Object[][] pKeys);
}
