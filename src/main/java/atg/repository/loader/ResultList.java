package atg.repository.loader;

import java.util.List;

/**
 * The results a job recorded, in processing order.
 */
public interface ResultList
{
  public Job getJob();
  public List getElements();
  public int getSize();
  public String[] getItemIds();
  public String[] getSourcePaths();
  /**
   * An id alone can be ambiguous across item descriptors, so both are given.
   */
  public String pathForId(String pId, String pItemDescriptorName);
  public String idForPath(String pPath);
}
