package atg.adapter.composite.query;

import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

/**
 * A query of a composite view. Unless it is degenerate, it is run as an execution query on one
 * execution view (the primary or a contributing view), or, when it spans views, as several
 * such queries whose results are combined; the results are then mapped to composite items.
 * A degenerate query cannot be run this way; the composite view tests it item by item.
 */
public interface CompositeQuery extends Query {

  /** Runs the query and returns composite items (null for none). */
  public RepositoryItem[] evaluate(QueryOptions pQueryOptions) throws RepositoryException;

  /** The query to run on the execution view. */
  public Query getExecutionQuery();

  /** The wrapped view the execution query runs on; null when the query spans views. */
  public RepositoryView getExecutionView();

  /** True if every item the execution query returns is a primary item. */
  public boolean isAllItemsFromPrimaryDescriptor();

  /** True if the query cannot be run on the wrapped views. */
  public boolean isDegenerate();
}
