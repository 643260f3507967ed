package atg.service.datacollection;

/**
 * Receives data items (log entries, events) from a data source, e.g. to
 * write them to a file or a table.
 */
public interface DataListener
{
  /** Takes one data item */
  public void addDataItem(Object pDataItem);
}
