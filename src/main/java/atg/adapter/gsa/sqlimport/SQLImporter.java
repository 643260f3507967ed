package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSARepository;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.transaction.TransactionManager;

/**
 * Imports a document of add-item, update-item and remove-item elements
 * (with set-property children, as in a repository template) into SQL
 * repositories in bulk, writing their tables directly: a first pass lists
 * the items in a manifest, a second queues a unit of SQL work per item,
 * which addUpdateThreadCount threads write, transactionBatchSize units a
 * transaction. The units are independent of each other, so items that
 * refer to each other through foreign keys need one thread. The caches of
 * the repositories imported into are invalidated at the end.
 * <p>
 * Run as <code>java atg.adapter.gsa.sqlimport.SQLImporter -configPath
 * config[:layer...] -file data.xml [-repository /path/Repository]
 * [-batchSize n] [-queueSize n] [-addUpdateThreads n]</code>: it starts
 * Nucleus on the config path (answer its licence prompt) and runs
 * /atg/adapter/gsa/sqlimport/SQLImporter.
 */
public class SQLImporter
  extends GenericService
  implements ImportLogger
{
  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  String mDefaultRepositoryPath;
  /** Sets the path of the repository of the items that name none */
  public void setDefaultRepositoryPath(String pPath) { mDefaultRepositoryPath = pPath; }
  public String getDefaultRepositoryPath() { return mDefaultRepositoryPath; }

  /**
   * importFile refuses a negative size; 0 passes its check.
   */
  int mTransactionBatchSize = 100;
  /** Sets how many units each thread writes in one transaction */
  public void setTransactionBatchSize(int pSize) { mTransactionBatchSize = pSize; }
  public int getTransactionBatchSize() { return mTransactionBatchSize; }

  /**
   * Capacity of the ArrayBlockingQueue between the parser and the threads. It must be at least 1,
   * since ArrayBlockingQueue refuses 0.
   */
  int mQueueSize = 1000;
  /** Sets how many units may wait to be written */
  public void setQueueSize(int pSize) { mQueueSize = pSize; }
  public int getQueueSize() { return mQueueSize; }

  /**
   * One thread writes the units in document order, which items that reference each other through
   * foreign keys need.
   */
  int mAddUpdateThreadCount = 1;
  /** Sets the number of threads writing the units */
  public void setAddUpdateThreadCount(int pCount) { mAddUpdateThreadCount = pCount; }
  public int getAddUpdateThreadCount() { return mAddUpdateThreadCount; }

  ParserFactory mParserFactory = new ParserFactoryImpl();
  public void setParserFactory(ParserFactory pFactory) { mParserFactory = pFactory; }
  public ParserFactory getParserFactory() { return mParserFactory; }

  /**
   * Imports pFile; returns the status of the run (COMPLETE, or FAILED with
   * its errors, the transactions of the failed thread rolled back).
   */
  public ImportStatus importFile(File pFile) throws ImportException
  {
    if (!pFile.isFile()) throw new ImportException(ResourceUtil.format(RConstants.SQLIM_DATA_FILE_MISSING, pFile));
    if (!pFile.canRead()) throw new ImportException(ResourceUtil.format(RConstants.SQLIM_DATA_FILE_UNREADABLE, pFile));
    // All settings are checked before the file is read, so a bad value fails before any database
    // work.
    if (mTransactionBatchSize < 0) throw new ImportException(ResourceUtil.format(RConstants.SQLIM_INVALID_BATCH_SIZE, mTransactionBatchSize));
    if (mQueueSize < 1) throw new ImportException(ResourceUtil.format(RConstants.SQLIM_INVALID_QUEUE_SIZE, mQueueSize));
    if (mAddUpdateThreadCount < 1)
      throw new ImportException(ResourceUtil.format(RConstants.SQLIM_INVALID_ADD_UPDATE_THREAD_COUNT, mAddUpdateThreadCount));
    ImportStatus status = new ImportStatus();
    status.setLogger(this);
    // RUNNING is set before the first pass, as parser and executor threads keep working only in
    // that state.
    status.setState(ImportState.RUNNING);
    ImportParser parser = mParserFactory.createImportParser();
    ImportManifest manifest;
    try (InputStream in = new FileInputStream(pFile)) {
      // No workspace is passed. The whole first pass completes before any unit is queued.
      manifest = parser.parseFirsPass(in, status, mDefaultRepositoryPath, null);
    }
    catch (java.io.IOException e) {
      throw new ImportException(e);
    }
    // The queue is made only after the first pass, so a failed first pass starts no thread.
    BlockingQueue<IndependentImportUnit> queue = new ArrayBlockingQueue<IndependentImportUnit>(mQueueSize);
    // Sentinel put after the last unit; executing it writes nothing. One sentinel is queued,
    // however many threads run.
    IndependentImportUnit end = new IndependentImportUnit() {
      public int execute() { return 0; }
    };
    ImportThreadGroup group = new ImportThreadGroup(getName() + "-import", status, this);
    SQLExecutorThread[] threads = new SQLExecutorThread[mAddUpdateThreadCount];
    for (int i = 0; i < threads.length; i++) {
      // Threads start before the second pass, so units are written while the document is still
      // being read.
      threads[i] = new SQLExecutorThread("SQLExecutor-" + i, group, queue, mTransactionBatchSize, mTransactionManager, status, end);
      threads[i].start();
    }
    try (InputStream in = new FileInputStream(pFile)) {
      parser.parseSecondPass(in, status, queue, manifest);
      Utils.putIntoQueue(status, queue, end);
      // join waits for every thread; the file stays open until they end.
      for (int i = 0; i < threads.length; i++) threads[i].join();
    }
    catch (Exception e) {
      // A failure of the second pass or of the join is recorded, and the threads are interrupted
      // so they stop.
      status.addError(e);
      for (int i = 0; i < threads.length; i++) threads[i].interrupt();
    }
    // A state still RUNNING means nothing recorded a failure or a cancel. FAILED and CANCELED are
    // kept as they are.
    if (status.getState() == ImportState.RUNNING) {
      status.setState(ImportState.COMPLETE);
      status.setComplete(true);
    }
    // Runs after failures as well, because batches that committed have already changed the tables.
    if (manifest instanceof ImportManifestImpl)
      for (String name : ((ImportManifestImpl) manifest).getRepositoryNames()) {
        // A name that does not resolve to a GSARepository is skipped.
        Object repository = Nucleus.getGlobalNucleus().resolveName(name);
        if (repository instanceof GSARepository) ((GSARepository) repository).invalidateCaches();
      }
    return status;
  }

  /**
   * No progress is shown.
   */
  public void reportPercentComplete() { }

  public void dbg(String pMessage, int pLevel)
  {
    if (isLoggingDebug()) logDebug(pMessage);
  }

  /** Starts Nucleus on -configPath and imports -file with its SQLImporter; exits 0 if the import completed */
  public static void main(String[] pArgs) throws Exception
  {
    String configPath = null, file = null, repository = null;
    Integer batch = null, queue = null, threads = null;
    for (int i = 0; i < pArgs.length; i++) {
      String arg = pArgs[i];
      String value = (i + 1 < pArgs.length) ? pArgs[i + 1] : null;
      // A flag given as the last argument has no value. usage exits with status 2, so parsing
      // stops there.
      if (value == null && arg.startsWith("-")) usage(ResourceUtil.format(RConstants.SQLIM_ARG_VALUE_INVALID, arg, null));
      try {
        if (arg.equals("-configPath")) configPath = value;
        else if (arg.equals("-file")) file = value;
        else if (arg.equals("-repository")) repository = value;
        else if (arg.equals("-batchSize")) batch = Integer.valueOf(value);
        else if (arg.equals("-queueSize")) queue = Integer.valueOf(value);
        else if (arg.equals("-addUpdateThreads")) threads = Integer.valueOf(value);
        else usage(ResourceUtil.format(RConstants.SQLIM_ARG_UNRECOGNIZED, arg));
      }
      catch (NumberFormatException e) {
        usage(ResourceUtil.format(RConstants.SQLIM_ARG_VALUE_INVALID, arg, value));
      }
      // Arguments come in flag and value pairs; this skips the value.
      i++;
    }
    if (file == null) usage(RConstants.SQLIM_SPECIFY_DATA_FILE);
    // With no -configPath, the config directory is used.
    Nucleus nucleus = Nucleus.startNucleus(new String[] { (configPath == null) ? "config" : configPath });
    // The exit status stays 1 unless the state is COMPLETE, including when importFile throws.
    int exit = 1;
    try {
      SQLImporter importer = (SQLImporter) nucleus.resolveName("/atg/adapter/gsa/sqlimport/SQLImporter");
      if (repository != null) {
        // A -repository path that resolves to nothing ends the run through usage, with status 2.
        if (nucleus.resolveName(repository) == null) usage(ResourceUtil.format(RConstants.SQLIM_NO_REPO, repository));
        importer.setDefaultRepositoryPath(repository);
      }
      if (batch != null) importer.setTransactionBatchSize(batch.intValue());
      if (queue != null) importer.setQueueSize(queue.intValue());
      if (threads != null) importer.setAddUpdateThreadCount(threads.intValue());
      ImportStatus status = importer.importFile(new File(file));
      System.out.println(status.getState() + ": " + status.getCommittedCount() + " items written");
      if (status.getErrors() != null)
        for (Throwable t : status.getErrors()) System.out.println("  " + t);
      if (status.getState() == ImportState.COMPLETE) exit = 0;
    }
    catch (ImportException e) {
      System.out.println(e.getMessage());
    }
    finally {
      // Nucleus is stopped before exiting, even after a failure.
      nucleus.stopService();
    }
    System.exit(exit);
  }

  static void usage(String pMessage)
  {
    System.err.println(pMessage);
    System.err.println("usage: java atg.adapter.gsa.sqlimport.SQLImporter -configPath config[:layer...] -file data.xml"
                       + " [-repository /path] [-batchSize n] [-queueSize n] [-addUpdateThreads n]");
    // Status 2 marks bad arguments, apart from 1 for an import that did not complete.
    System.exit(2);
  }
}
