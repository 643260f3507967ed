package atg.adapter.integrations;

import atg.integrations.CommandInvocationException;
import atg.integrations.CommandResult;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryViewImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The view of an integrated item descriptor that has a query command: a
 * query runs the command, keeps the records it gives in the local
 * repository, and answers with the items that match the query (the command
 * may give more). Results are cached as the query cache settings say.
 */
public class IntegrationRepositoryView extends RepositoryViewImpl
{
  /** The query being run by this thread, for getAllItems */
  final ThreadLocal<Query> mQuery = new ThreadLocal<Query>();

  public synchronized QueryBuilder getQueryBuilder() {
    QueryBuilder qb = super.getQueryBuilder();
    // The inherited builder is replaced once by one for this view; synchronized so that concurrent
    // first callers install only one.
    if (!(qb instanceof IntegrationQueryBuilder)) {
      qb = new IntegrationQueryBuilder(this);
      setQueryBuilder(qb);
    }
    return qb;
  }

  public RepositoryItem[] executeUncachedQuery(Query pQuery, QueryOptions pQueryOptions, Object[] pParameters)
    throws RepositoryException
  {
    // getAllItems takes no query argument, so the query travels in this thread-local for the
    // length of the call; finally clears it so a reused thread never sees a stale query.
    mQuery.set(pQuery);
    try {
      return super.executeUncachedQuery(pQuery, pQueryOptions, pParameters);
    }
    finally {
      mQuery.remove();
    }
  }

  /** Runs the query command on the query being run; the records become items */
  protected RepositoryItem[] getAllItems() throws RepositoryException {
    IntegrationRepositoryItemDescriptor desc = (IntegrationRepositoryItemDescriptor) getItemDescriptor();
    IntegrationRepositoryCommandDescriptor command = desc.getQueryCommand();
    if (command == null || command.getCommand() == null)
      throw new RepositoryException(IntegrationRepositoryConstants.NULL_QUERY_COMMAND);
    Object records;
    try {
      CommandResult result = command.getCommand().execute(mQuery.get());
      records = (result == null) ? null : result.getResult();
    }
    catch (CommandInvocationException exc) {
      throw new RepositoryException(exc);
    }
    // A result that is neither an array nor a Collection, null included, counts as no records.
    Collection list = (records instanceof Object[]) ? Arrays.asList((Object[]) records)
      : (records instanceof Collection) ? (Collection) records : new ArrayList();
    List items = new ArrayList();
    IntegrationRepository repository = desc.getIntegrationRepository();
    for (Object record : list) {
      // One element that is not a Map fails the whole query, after the records before it were
      // already imported.
      if (!(record instanceof Map))
        throw new RepositoryException("Command " + command.getCommand() + " gave " + record + ", not a record");
      RepositoryItem local = desc.importRecord((Map) record, null, null);
      repository.getPersistentCacheManager().importedRemoteItem(local, desc, command.getCommand());
      items.add(repository.getIntegrationRepositoryItem(local));
    }
    return (RepositoryItem[]) items.toArray(new RepositoryItem[items.size()]);
  }
}
