/*
 * Runs a fixed sequence of security checks against a GenericSecuredMutableRepository under three
 * identities: an admin persona, a manager persona, and no thread user at all. Each check method
 * performs one repository operation and catches any exception. It sorts the exception with
 * isPermissionDenied and logs an error only when the outcome disagrees with its expectDeny (or
 * expectNone) flag. Operations that go to storage run inside their own transaction, opened by
 * begin and closed by end in a finally block. doTests needs the repository, transaction manager
 * and user authority set first, and calls the checks in a fixed order. exhaustHeap is independent
 * of the rest.
 */
package atg.adapter.secure;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.RepositoryItem;
import atg.repository.RepositorySecurityException;
import atg.repository.RepositoryView;
import atg.repository.SecuredMutableRepositoryItem;
import atg.repository.SecuredRepositoryItem;
import atg.security.AccessControlList;
import atg.security.PermissionDeniedException;
import atg.security.Persona;
import atg.security.RuntimeSecurityException;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import atg.security.UserAuthority;

import java.util.ArrayList;

import javax.transaction.TransactionManager;

/**
 * Test service for heavy-duty development.  Could be used as a starting point for
 * unit and regression tests, but needs a little more care in deciding what brings
 * up an exception and how it should be handled.
 **/

public class Test extends GenericService
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String 	CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/Test.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Variables
  //-------------------------------------
  
  private UserAuthority mAuthority;
  /**
   * Target of every check; createItem, addItem, getItem, removeItem, updateItem and the views all
   * go through it.
   */
  private GenericSecuredMutableRepository mRepository;
  /**
   * Only begin uses it, to open each check's transaction.
   */
  private TransactionManager mTransactionManager;
  
  //-------------------------------------
  // Properties
  //-------------------------------------
  
  public GenericSecuredMutableRepository getRepository ()
  {
    return mRepository;
  }

  /**
   * @param pRepository sets property
   **/
  public void setRepository (GenericSecuredMutableRepository pRepository)
  {
    mRepository = pRepository;
  }

  public TransactionManager getTransactionManager ()
  {
    return mTransactionManager;
  }

  /**
   * @param pTransactionManager sets property
   **/
  public void setTransactionManager (TransactionManager pTransactionManager)
  {
    mTransactionManager = pTransactionManager;
  }
  
  /**
   * Supplies the personae that doTests builds users from and that currentUser reads names from.
   */
  public UserAuthority getUserAuthority ()
  {
    return mAuthority;
  }

  /**
   * @param pAuthority sets property
   **/
  public void setUserAuthority (UserAuthority pAuthority)
  {
    mAuthority = pAuthority;
  }

  //-------------------------------------
  // Methods

  private void begin (TransactionDemarcation td)
  {
    try
    {
      // REQUIRES_NEW gives each check a transaction of its own, so one check's outcome is not tied
      // to another's. A failure is only logged, and the caller carries on as if the transaction
      // had begun.
      td.begin (mTransactionManager, TransactionDemarcation.REQUIRES_NEW);
    }
    catch (TransactionDemarcationException e)
    {
      logError (e);
    }
  }

  private void end (TransactionDemarcation td)
  {
    try
    {
      // Closes the transaction opened by begin on the same demarcation; callers reach it from a
      // finally block so it also runs after an exception.
      td.end();
    }
    catch (TransactionDemarcationException e)
    {
      logError (e);
    }
  }

  private String currentUser ()
  {
    // Used only to label log messages; yields a placeholder when no user is set on the thread or
    // the user has no persona for mAuthority.
    User user = ThreadSecurityManager.currentUser();

    if (user == null)
      return "<unassigned>";

    // When there are several personae, only the first one's name is reported.
    Persona[] personae = user.getPersonae (mAuthority);

    if ( (personae == null) || (personae.length == 0))
    {
      System.out.println ("Personae list is " + personae);
      System.out.println ("User: " + user.toString());
      return "<none>";
    }

    return personae[0].getName();
  }

  public boolean isPermissionDenied (Throwable t)
  {
    // Security failures may arrive wrapped in a runtime or repository exception, so one level of
    // wrapping is removed before the type test. A PermissionDeniedException nested deeper than
    // that is not recognised.
    if (t instanceof RuntimeSecurityException)
      t = ((RuntimeSecurityException) t).getSecurityException();
    else if (t instanceof RepositorySecurityException)
      t = ((RepositorySecurityException) t).getSecurityException();

    return (t instanceof PermissionDeniedException);
  }

  public MutableRepositoryItem createRecord (boolean expectDeny)
  {
    try
    {
      // Creates an item in the default view without adding it to storage. Any failure ends in a
      // null return, which doTests treats as fatal.
      MutableRepositoryItem item = mRepository.createItem (mRepository.getDefaultViewName());

      // Getting here while a denial was expected means the security layer let creation through.
      if (expectDeny)
      {
        logError ("Permission unexpectedly allowed creating record as " + currentUser());
      }

      return item;
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Unexpected security exception creating record as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception creating record as " + currentUser());
        logError (e);
      }
    }

    return null;
  }

  /**
   * Test that we can add an item to the repository.  Should succeed as the admin user, otherwise fail.
   **/
  public RepositoryItem addItem (MutableRepositoryItem item, boolean expectDeny)
  {
    TransactionDemarcation td = new TransactionDemarcation();

    try
    {
      begin (td);
      // The returned item can differ from the argument; doTests takes the stored item's id from
      // this return value.
      RepositoryItem retItem = mRepository.addItem (item);
      
      if (retItem != null)
      {
        if (expectDeny)
        {
          logError ("Permission unexpectedly allowed while adding item as " + currentUser());
        }
      }
      
      return retItem;
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied while adding item as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception creating record as " + currentUser());
        logError (e);
      }
    }
    finally
    {
      // Runs before the caller gets retItem, so the transaction is ended on both the success and
      // the exception paths.
      end (td);
    }

    return null;
  }

  
  /**
   * Test that we can read an item's ACL.  Should succeed as the admin user, otherwise fail.
   **/
  public void checkAcl (RepositoryItem item, boolean expectDeny)
  {
    try
    {
      // An item that is not a secured item throws ClassCastException here. That lands in the catch
      // as an unexpected exception, not as a denial.
      SecuredMutableRepositoryItem securedItem     = (SecuredMutableRepositoryItem) item;
      AccessControlList            acl     = securedItem.getAccessControlList();

      // Reaching the log line means the ACL read was allowed.
      logInfo ("ACL on " + securedItem.getRepositoryId() + " is " + acl);

      if (expectDeny)
      {
        logError ("Permission unexpectedly allowed while checking ACL as " + currentUser());
      }
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied while checking ACL as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception");
        logError (e);
      }
    }
  }
  
  /**
   * Test that we can read an item's owner.
   **/
  public void checkOwner (RepositoryItem item, boolean expectDeny)
  {
    try
    {
      SecuredRepositoryItem secured = (SecuredRepositoryItem) item;
      // The result is discarded; only whether the call throws matters.
      secured.getOwner();

      if (expectDeny)
      {
        logError ("Unexpectedly succeeded getting owner as " + currentUser());
      }
    }

    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied getting owner as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception getting owner as " + currentUser());
        logError (e);
      }
    }
  }

  /**
   * Test that we can read a repository item property marked as protected.  Should fail as user nobody,
   * otherwise succeed.
   **/
  public void getProtectedValue (RepositoryItem item, boolean expectDeny)
  {
    try
    {
      // Reads the property named "value"; whether the read throws decides the result.
      item.getPropertyValue ("value");

      if (expectDeny)
      {
        logError ("Unexpectedly succeeded getting protected value as " + currentUser());
      }
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied getting protected value as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception getting protected value as " + currentUser());
        logError (e);
      }
    }
  }

  /**
   * Test that we can read a repository item property not marked as protected.  Should succeed always.
   **/
  public void getUnprotectedValue (RepositoryItem item)
  {
    try
    {
      // There is no expectDeny here, so any denial while reading "unsecured_value" is logged as an
      // error.
      item.getPropertyValue ("unsecured_value");
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        logError ("Permission unexpectedly denied getting unprotected value as " + currentUser());
      }
      else
      {
        logError ("Unexpected exception getting unprotected value as " + currentUser());
        logError (e);
      }
    }
  }

  /**
   * Test that we can retrieve an item.  Succeeds if expectDeny is false else fails.
   **/

  public void getItem (String id, boolean expectDeny)
  {
    TransactionDemarcation td = new TransactionDemarcation();

    try
    {
      begin (td);

      // A null result is logged as an error whether or not a denial was expected. A non-null
      // result is an error only when expectDeny is set.
      RepositoryItem item = mRepository.getItem (id, mRepository.getDefaultViewName());

      if (item == null)
      {
        logError ("getItem() unexpectedly returned null as " + currentUser());
      }
      else if (expectDeny)
      {
        logError ("getItem() unexpectedly succeeded as " + currentUser());
      }
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied calling getItem() as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception calling getItem() as " + currentUser());
        logError (e);
      }
    }
    finally
    {
      end (td);
    }
  }

  /**
   * Test that we can retrieve a list of all items in the repository without error.  Succeeds if expectNone is 
   * false else fails. Also, if an exception occurs it fails, even if it should succeed.
   **/

  public void listItems (boolean expectNone)
  {
    TransactionDemarcation td = new TransactionDemarcation();

    try
    {
      begin (td);

      RepositoryView view = mRepository.getView (mRepository.getDefaultViewName());
      Query unconstrainedQuery = view.getQueryBuilder().createUnconstrainedQuery();
      // A null array is taken to mean the query found no items.
      RepositoryItem[] items = view.executeQuery (unconstrainedQuery);

      if (expectNone)
      {
        if (items != null)
        {
          logError ("Expected no items from query, got " + items.length + ", as " + currentUser());
        }
      }
      else
      {
        if (items == null)
        {
          logError ("Expected some items from query, got none, as " + currentUser());
        }
      }
    }
    catch (Exception e)
    {
      // Unlike the other checks, a permission denial is not told apart here; every exception is
      // logged.
      logError ("Unexpected exception while requesting a list of items as " + currentUser());
      logError (e);
    }
    finally
    {
      end (td);
    }
  }
  
  /**
   * Test that we can count all items in the repository without error.  Succeeds if expectNone is 
   * false else fails. Also, if an exception occurs it fails, even if it should succeed.
   **/

  public void countItems (boolean expectNone)
  {
    TransactionDemarcation td = new TransactionDemarcation();

    try
    {
      begin (td);

      RepositoryView view = mRepository.getView (mRepository.getDefaultViewName());
      Query unconstrainedQuery = view.getQueryBuilder().createUnconstrainedQuery();
      // Only whether the count is zero is checked. For example, a count of 3 is an error when
      // expectNone is true and passes when it is false.
      int count = view.executeCountQuery (unconstrainedQuery);

      if (expectNone)
      {
        if (count > 0)
        {
          logError ("Expected no items from query, got " + count + ", as " + currentUser());
        }
      }
      else
      {
        if (count == 0)
        {
          logError ("Expected some items from query, got none, as " + currentUser());
        }
      }
    }
    catch (Exception e)
    {
      logError ("Unexpected exception while requesting a list of items as " + currentUser());
      logError (e);
    }
    finally
    {
      end (td);
    }
  }
  
  /**
   * Test that we can remove an item from the repository.  Should succeed as the admin user, otherwise fail.
   **/

  public void removeItem (String id, boolean expectDeny)
  {
    TransactionDemarcation td = new TransactionDemarcation();

    try
    {
      begin (td);

      // Removes by id in the default view; success while expectDeny is set is logged.
      mRepository.removeItem (id, mRepository.getDefaultViewName());

      if (expectDeny)
      {
        logError ("removeItem() unexpectedly succeeded as " + currentUser());
      }
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied calling removeItem() as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception calling removeItem() as " + currentUser());
        logError (e);
      }

    }
    finally
    {
      end (td);
    }
  }


  /**
   * Sets an item's owner to the given persona, logging any error.
   **/
  public void setOwner (MutableRepositoryItem item, Persona newOwner, boolean expectDeny)
  {
    try
    {
      SecuredMutableRepositoryItem secured = (SecuredMutableRepositoryItem) item;

      // There is no pass/fail logic: any Throwable, including a permission denial, is simply
      // logged.
      secured.setOwner (newOwner);
    }
    catch (Throwable t)
    {
      logError (t);
    }
  }

  /**
   * Test that we can write a repository item property marked as protected.  Should fail as user nobody or a normal user,
   * otherwise succeed.
   **/
  public void setProtectedValue (MutableRepositoryItem item, boolean expectDeny)
  {
    try
    {
      // The current time in milliseconds, as a decimal string, makes each write differ from
      // earlier ones unless two writes fall in the same millisecond.
      String newValue = Long.toString (System.currentTimeMillis());

      item.setPropertyValue ("value", newValue);

      if (expectDeny)
      {
        logError ("Unexpectedly succeeded while changing protected value as " + currentUser());
      }
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied while changing protected value as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception changing protected value as " + currentUser());
        logError (e);
      }
    }
  }

  /**
   * Test that we can set a repository item property not marked as protected.  Should succeed always.
   **/
  public void setUnprotectedValue (MutableRepositoryItem item)
  {
    try
    {
      String newValue = Long.toString (System.currentTimeMillis());

      item.setPropertyValue ("unsecured_value", newValue);
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        logError ("Permission unexpectedly denied while changing unprotected value as " + currentUser());
      }
      else
      {
        logError ("Unexpected exception changing unprotected value as " + currentUser());
        logError (e);
      }
    }
  }
  
  /**
   * Test that we can update an item in the repository.  Should succeed as the admin user, otherwise fail.
   **/

  public void updateItem (MutableRepositoryItem item, boolean expectDeny)
  {
    TransactionDemarcation td = new TransactionDemarcation();

    try
    {
      begin (td);

      // Writes the item's changes back to storage inside the check's own transaction.
      mRepository.updateItem (item);

      if (expectDeny)
      {
        logError ("Permission unexpectedly allowed while updating record as " + currentUser());
      }
    }
    catch (Exception e)
    {
      if (isPermissionDenied (e))
      {
        if (! expectDeny)
        {
          logError ("Permission unexpectedly denied while updating record as " + currentUser());
        }
      }
      else
      {
        logError ("Unexpected exception updating record as " + currentUser());
        logError (e);
      }
    }
    finally
    {
      end (td);
    }
  }

  /**
   * Repeatedly allocate large chunks of memory until OutOfMemoryError is thrown,
   * then free it.
   **/

  public void exhaustHeap()
  {
    // Holds strong references to every chunk, so none can be collected until the clear after the
    // loop.
    ArrayList memoryList          = new ArrayList (1000);

    try
    {
      long      totalMemory         = 0;

      allocation:
      for (;;)
      {
        // Collecting first makes freeMemory reflect what is really available before each round.
        System.gc();

        // The cap keeps howMuch plus one megabyte within int range after the cast. For example,
        // with 3 GB free, howMuch becomes 2147483647 − 1048576 = 2146435071, and adding 1048576
        // gives exactly Integer.MAX_VALUE.
        long howMuch = Math.min (Runtime.getRuntime().freeMemory(), Integer.MAX_VALUE - (1 * 1024 * 1024));

        while (howMuch > 0)
        {
          try
          {
            // Allocate a megabyte more
            memoryList.add (new byte [(int) howMuch + (1 * 1024 * 1024)]);
            totalMemory += howMuch;
            // Leaves only the inner loop, so the outer loop measures free memory again and tries
            // another chunk.
            break;
          }
          catch (OutOfMemoryError e) // Assume it's because we tried to allocate too much
          {
            try
            {
              // Falls back to exactly the measured free amount when the extra megabyte did not
              // fit.
              memoryList.add (new byte [(int) howMuch]);
              totalMemory += howMuch;
              logInfo ("Successfully allocated " + howMuch + " bytes (total " + totalMemory + ")");
              break;
            }
            catch (OutOfMemoryError e1)
            {
              // Halves the request on each failure, e.g. 8 MB, 4 MB, 2 MB and so on, down to 1
              // byte and then 0.
              howMuch /= 2;

              if (howMuch == 0)
              {
                logInfo ("Allocated " + totalMemory + " bytes from heap in " +
                         memoryList.size() + " chunks, " + Runtime.getRuntime().freeMemory() +
                         " bytes left in heap");
                // The labeled break ends the whole allocation loop, not just the inner while.
                break allocation;
              }
            }
          }
        }
      }
    }
    catch (OutOfMemoryError e)
    {
    }

    // Reached after the labeled break, or after an OutOfMemoryError escapes the loop and is
    // swallowed. Clearing the list drops every chunk, and the gc call then frees them.
    memoryList.clear();
    System.gc();
  }

  public void doTests()
  {
    try
    {
      logInfo ("Creating admin user");

      User adminUser = new User();

      // Each test user holds a single persona looked up by name from mAuthority, "admin" here and
      // "manager" below.
      adminUser.addPersona (mAuthority.getPersona ("admin"));

      logInfo ("Creating normal user");

      User normalUser = new User();

      normalUser.addPersona (mAuthority.getPersona ("manager"));

      logInfo ("Assuming admin identity");
      
      // The identity set here is the one this thread's repository calls are checked against, until
      // it is changed or cleared.
      ThreadSecurityManager.setThreadUser (adminUser);

      // Every later check needs this item, so a failure here ends the run.
      MutableRepositoryItem item = createRecord (false);

      if (item == null)
      {
        logError ("Record creation failed as admin");
        logError ("Cannot proceed with further tests");
        return;
      }

      logInfo ("Successfully created item as admin");

      // The id can still be null before the item is added; it is filled in from the add result
      // below.
      String itemId = item.getRepositoryId();

      logInfo ("Checking for permission");

      checkAcl (item, false);

      logInfo ("Performing access tests and add attempt as nobody");

      // With no thread user, the checks run as nobody: protected read and write, ACL read and add
      // are all expected to be denied, while unprotected access is expected to work.
      ThreadSecurityManager.clearThreadUser();

      getProtectedValue (item, true);
      setProtectedValue (item, true);
      getUnprotectedValue (item);
      setUnprotectedValue (item);
      checkAcl (item, true);
      addItem (item, true);

      logInfo ("Performing access tests and add attempt as normal user");
      
      ThreadSecurityManager.setThreadUser (normalUser);

      // The normal user is expected to read the protected value but not write it, read the ACL or
      // add the item.
      getProtectedValue (item, false);
      setProtectedValue (item, true);
      getUnprotectedValue (item);
      setUnprotectedValue (item);
      checkAcl (item, true);
      addItem (item, true);

      logInfo ("Adding record as admin");
      
      ThreadSecurityManager.setThreadUser (adminUser);

      // This add is the real one; the stored item is what the retrieval, count and removal checks
      // below act on.
      RepositoryItem added = addItem (item, false);

      // A repository may assign the id of a new item only when it is added.
      if (itemId == null && added != null)
        itemId = added.getRepositoryId();

      logInfo ("Performing retrieval, count, and removal tests as nobody");

      ThreadSecurityManager.clearThreadUser();

      // As nobody, retrieval and removal are expected to be denied, and count and list to find no
      // items.
      getItem (itemId, true);
      countItems (true);
      listItems (true);
      removeItem (itemId, true);

      logInfo ("Performing retrieval, count, and removal tests as normal user");

      ThreadSecurityManager.setThreadUser (normalUser);

      // The normal user may retrieve, count and list, but removal is still expected to be denied.
      getItem (itemId, false);
      countItems (false);
      listItems (false);
      removeItem (itemId, true);

      logInfo ("Performing retrieval, count, and removal tests as admin");
      
      ThreadSecurityManager.setThreadUser (adminUser);

      getItem (itemId, false);
      countItems (false);
      listItems (false);
      // Removal by admin comes last because it deletes the item the earlier checks used.
      removeItem (itemId, false);
    }
    catch (Throwable t)
    {
      // Any Throwable stops the remaining checks and is logged with its stack.
      logError ("Exception during test: ", t);
    }
    finally
    {
      // Clearing in finally keeps a test identity from staying on the thread after the run,
      // including after an early return.
      ThreadSecurityManager.clearThreadUser();
    }
  }
}
