package atg.repository.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple implementation of the InternalResultList interface.
 */
public class ResultListImpl
  implements InternalResultList
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/ResultListImpl.java#2 $$Change: 878943 $";
  
  /**
   * Constructor populates the parent property.
   * 
   * @param pContainingJob The job by which this list was created.
   */
  public ResultListImpl(Job pContainingJob)
  {
    // The element list is not created here; it stays null until the first non-null add.
    mParent = pContainingJob;
  }


  /**
   * Constructor populates the parent property and gives a hint about
   * the size of the list.
   * 
   * @param pContainingJob The job by which this list was created.
   * @param pSizeHint A hint as to how many elements there will be
   * in this list. This number will be used to initialize the 
   * underlying list.
   */
  public ResultListImpl(Job pContainingJob, int pSizeHint)
  {
    mParent = pContainingJob;
    // Only a positive hint is used to size the list; zero or a negative value falls back to the
    // default capacity.
    mSize = pSizeHint;
  }
  

  /**
   * Return the parent job for this result.
   *
   * @return The parent job for this result.
   */
  public Job getJob()
  {
    return mParent;
  }


  /**
   * Retrieve the list of elements held by this list.
   * 
   * @return The list of results in this result list.
   */
  public List getElements()
  {
    // Returns the live backing list, so changes made by the caller show up in this result list.
    return mElements;
  }


  /**
   * Return the number of elements contained in this result list.
   *
   * @return The number of elements in this result list.
   */
  public int getSize()
  {
    return mElements == null ? 0 : mElements.size();
  }


  /**
   * Create and add a Result instance constructed
   * from the given parameters.
   *
   * @param pSourcePath The item's source path.
   * @param pRepositoryId The item's repository id.
   * @param pItemDescriptorName The item descriptor name.
   * @param pOpType The operation performed on the item.
   */
  public void add(String pSourcePath, String pRepositoryId,
                  String pItemDescriptorName, OperationType pOpType)
  {
    ResultImpl result = new ResultImpl(pSourcePath, pRepositoryId,
                                       pItemDescriptorName, pOpType);
    add(result);
  }


  /**
   * Add the given result to this list.
   *
   * @param pResult The result to add to this list.
   */
  public void add(Result pResult)
  {
    // A null result is ignored, so a list never holds a null element through this method.
    if (pResult == null)
    {
      return;
    }
    // The list is created lazily so that the size hint can be applied on first use.
    if (mElements == null)
    {
      mElements = createSizedList();
    }
    mElements.add(pResult);
  }


  /**
   * Add the list of Result objects to this list.
   *
   * @param pResults The list of Result objects to add to this object.
   */
  public void add(List pResults)
  {
    // A null list is ignored; the elements of a non-null list are appended in their iteration
    // order.
    if (pResults == null)
    {
      return;
    }
    if (mElements == null)
    {
      mElements = createSizedList();
    }
    mElements.addAll(pResults);
  }


  /**
   * Builds the backing list, using the size hint as initial capacity when it is positive. For
   * example, a hint of 50 gives an ArrayList with room for 50 entries before it grows.
   */
  private List createSizedList()
  {
    if (mSize > 0)
    {
      return new ArrayList(mSize);
    }
    return new ArrayList();
  }


  /**
   * Retrieve the array of definitive repository IDs created during
   * the job process.
   *
   * @return The array of definitive repository IDs for this job.
   */
  public String[] getItemIds()
  {
    // The returned array keeps the order in which results were added, and duplicate IDs are kept.
    int num = getSize();
    String[] idArray = new String[num];
    for (int i = 0; i < num; i++)
    {
      Result r = (Result)mElements.get(i);
      idArray[i] = r.getRepositoryId();
    }
    return idArray;
  }


  /**
   * Retrieve the array of distinct, processed source paths.
   *
   * @return The array of distinct, processed source paths.
   */
  public String[] getSourcePaths()
  {
    // The returned array keeps insertion order, one entry per result, so a path appears once for
    // each result that carries it.
    int num = getSize();
    String[] pathArray = new String[num];
    for (int i = 0; i < num; i++)
    {
      Result r = (Result)mElements.get(i);
      pathArray[i] = r.getSourcePath();
    }
    return pathArray;
  }


  /**
   * Retrieve the source path for the given repository ID, or
   * null if there is no associated source path.
   *
   * @param pId The repository ID for which the source path
   * is desired.
   * @param pItemDescriptorName The item descriptor name for the
   * item with the given ID.
   * @return The source path for the given ID or null
   */
  public String pathForId(String pId, String pItemDescriptorName)
  {
    int num = getSize();
    // Linear scan: the first result that matches both the ID and the descriptor name wins. Both
    // names must match because the same ID may exist under different descriptors.
    for (int i = 0; i < num; i++)
    {
      Result r = (Result)mElements.get(i);
      if (pId.equals(r.getRepositoryId()) &&
          pItemDescriptorName.equals(r.getItemDescriptorName()))
      {
        return r.getSourcePath();
      }
    }
    return null;
  }


  /**
   * Retrieve the repository ID for the given source path. This
   * method should return the definitive repository ID, not the
   * requested one that may have been aliased.
   *
   * @param pPath The source path whose repository ID is
   * to be returned.
   * @return The repository ID for the given source path, or null
   */
  public String idForPath(String pPath)
  {
    int num = getSize();
    // Linear scan: the first result with an equal source path wins, so later duplicates are never
    // returned.
    for (int i = 0; i < num; i++)
    {
      Result r = (Result)mElements.get(i);
      if (pPath.equals(r.getSourcePath()))
      {
        return r.getRepositoryId();
      }
    }
    return null;
  }


  /**
   * The job that generated this result list.
   */
  Job mParent;


  /**
   * The actual list of result elements.
   */
  List mElements;


  /**
   * A hint as to how large the elements list should be
   * when initialized.
   */
  int mSize;

}   // End ResultListImpl class
