package atg.servlet.pagecompile;

import atg.core.util.UnsynchronizedHashtable;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileOpener;

/**
 * A ReusableClassLoader that caches loaded classes and recent failed
 * lookups of _Tie classes.
 */
public class CachingReusableClassLoader
  extends ManifestReusableClassLoader
{
  /**
   * Source-control identifier string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/CachingReusableClassLoader.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  /**
   * Both tables are unsynchronized; setFiles swaps them for new ones instead of clearing them.
   */
  UnsynchronizedHashtable mClassesByName = new UnsynchronizedHashtable (31);
  UnsynchronizedHashtable mFailedTimeByName = new UnsynchronizedHashtable (31);
  boolean mParentIsCaching;
  /**
   * A failed _Tie lookup fails at once for 15000 ms, then it is tried again.
   */
  long mRetryClassTimeOut = 15000;
  /**
   * Only names ending with this suffix have their failures recorded.
   */
  static final String TIE_SUFFIX = "_Tie";

  /**
   * Construct a CachingReusableClassLoader with no parent
   */
  public CachingReusableClassLoader()
  {
    // This constructor never sets mParentIsCaching, so the class caches in loadClass.
    super(null);
  }

  /**
   * This constructor takes a parent classloader, which can either be
   * a CachingReusableClassLoader, or a straight ClassLoader.
   */
  public CachingReusableClassLoader( ClassLoader pParent )
  {
    super( pParent, null);
      // With a caching parent, caching moves from loadClass to findClass, so each name is held by
      // only one loader.
      if (pParent instanceof CachingReusableClassLoader)
        mParentIsCaching = true;
  }

  public CachingReusableClassLoader(VirtualFileOpener pVirtualFileOpener)
  {
    super (pVirtualFileOpener);
  }

  public CachingReusableClassLoader( ClassLoader pParent,
                                     VirtualFileOpener pVirtualFileOpener )
  {
    super( pParent, pVirtualFileOpener );
      if (pParent instanceof CachingReusableClassLoader)
        mParentIsCaching = true;

  }


  public CachingReusableClassLoader( ClassLoader pParent, boolean pOnlyCacheTieFailures )
  {
    super( pParent, null );
    if (pParent instanceof CachingReusableClassLoader)
      mParentIsCaching = true;

    // True keeps the 31-slot table; false replaces it with a default-sized one.
    if (!pOnlyCacheTieFailures)
      mClassesByName = new UnsynchronizedHashtable();
  }


  /**
   * Load the class, using the cache of loaded classes.  A _Tie class that
   * failed to load within the retry timeout fails again at once.
   */
  protected Class loadClass (String pName, boolean pResolve)
    throws ClassNotFoundException
  {

    //Keep local copies in case mClassesByName gets reallocated
    //and re-assigned.

    UnsynchronizedHashtable classesByName = mClassesByName;
    // Reading the fields once means a concurrent setFiles cannot switch tables partway through the
    // lookup.
    UnsynchronizedHashtable failedTimeByName = mFailedTimeByName;

    Class cl;


    if ((cl = (Class) classesByName.get (pName)) != null)
    {
      return cl;
    }
    else if (failedTimeByName.size() > 0)
    {
      // Check if the failure has timed out - in which case
      // we try this configuration out again.
      Long lMillis = (Long)failedTimeByName.get (pName);
      // Example: a failure 10000 ms ago with a 15000 ms timeout throws again; one 20000 ms ago is
      // retried.
      if (lMillis != null && mRetryClassTimeOut > System.currentTimeMillis() - lMillis.longValue())
        throw new ClassNotFoundException (pName);
    }

    // We haven't seen it before; go try and find the class...
    // If the class has already been loaded by this class loader,
    // then the superclass will just return that class.
    try
    {
      cl = super.loadClass (pName, pResolve);
    }
    catch (ClassNotFoundException e)
    {
      // Only save the failed lookup if we are the primary cache, and not chained
      // and only if its a tie file

      if (!mParentIsCaching && pName.endsWith( TIE_SUFFIX ))
      {
        // Non-tie failures are never recorded, so they are retried every time.
        failedTimeByName.put (pName, new Long(System.currentTimeMillis()));
      }

      throw e;
    }

    // Only cache if we're not chaining the classes
    if (cl != null && !mParentIsCaching)
    {
      classesByName.put (pName, cl);
      // A later success removes the failure entry.
      failedTimeByName.remove (pName);
    }

    return cl;
  }

  /**
   *    Find and define the class on our classpath
   */
  protected Class findClass (String pName)
    throws ClassNotFoundException
  {
    //Keep local copies in case mClassesByName gets reallocated
    //and re-assigned.
    UnsynchronizedHashtable classesByName = mClassesByName;
    UnsynchronizedHashtable failedTimeByName = mFailedTimeByName;

    Class cl;
    try
    {
      cl = super.findClass (pName);
      if (mParentIsCaching)
      {
        // A chained loader caches only the classes it defines itself.
        classesByName.put (pName, cl);
        failedTimeByName.remove (pName);
      }
      return cl;
    }
    catch (ClassNotFoundException e)
    {
      // Save the failed lookup only if we are chained to a caching parent
      // and only if its a tie file
      if (mParentIsCaching && pName.endsWith (TIE_SUFFIX))
        failedTimeByName.put (pName, new Long(System.currentTimeMillis()));
      throw e;
    }
  }


  /**
   * Set the list of class files that we allow to be loaded through this classloader.
   * This call resets the class store.
   *
   * @param pFiles The set of class files to load.
   */
  public synchronized void setFiles (VirtualFile[] pFiles)
  {
    // Replacing the tables only when they are non-empty avoids allocating for an empty cache;
    // readers still holding the old tables finish with them.
    UnsynchronizedHashtable newClassesByName;

    if (mClassesByName.size() > 0)
    {
      newClassesByName = new UnsynchronizedHashtable (31);
      mClassesByName = newClassesByName;
    }


    UnsynchronizedHashtable newFailedTimeByName;

    // If the size is 0, just leave this one
    if (mFailedTimeByName.size() > 0)
    {
      newFailedTimeByName = new UnsynchronizedHashtable (31);
      mFailedTimeByName = newFailedTimeByName;
    }

    // The caches are reset before the new file list is in place.
    super.setFiles (pFiles);
  }

}
