package atg.adapter.gsa.test;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.transaction.TransactionManager;

/**
 *
 * A repository test that puts, works with, and gets an java.util.List
 * from the repository.
 * 
 */
public class ListTestHarness
  extends GenericService
{
  //-------------------------------------
  /**
   * Class Version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/test/ListTestHarness.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   *
   * Runs several tests against the list.
   *
   */
  public void runTest() {

    List testList = null;
    Object oldList[];
    List newList;

    try {
      try {
        // A begin failure is only logged; later saveAndReloadList calls still commit and begin
        // again on the same manager.
        getTransactionManager().begin();           // demarcate the whole test
      } catch(Exception ex) {
        if (isLoggingError())
          logError(ex);
      }

    // the first test.  Clear the entire list.
    if (isLoggingDebug())
      logDebug("Starting test 1");
    // Each test saves, reloads and compares against the list it saved; a mismatch is logged and
    // the test goes on.
    testList = saveAndReloadList(createInitialList());  //start with a fresh clean list.

    if (isLoggingDebug())
      logDebug("Checkpoint 1.0");
    oldList = testList.toArray();
    if (isLoggingDebug())
      logDebug("Checkpoint 1.1");
    testList.clear();
    if (isLoggingDebug())
      logDebug("Checkpoint 1.2");
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    // The reloaded list is carried forward, so each test works on what the repository gave back.
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 2");
    // Now, let's add a whole bunch of stuff to this list.
    oldList = testList.toArray();
    testList.addAll(createInitialList());
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;


    if (isLoggingDebug())
      logDebug("Starting test 3");
    // Change every value.
    oldList = testList.toArray();
    Iterator addIter = createInitialList().iterator();
    // Starts from the end; the replacement values count up from 0, so the list is written in
    // reverse order.
    for (int i = testList.size()-1; i >= 0 && addIter.hasNext(); i--) {
      testList.set(i, addIter.next());
    }
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }

    // reset the contents
    testList = saveAndReloadList(createInitialList(getInitialListSize() > 6 ? getInitialListSize() : 6));  //at least six, but allow more if the initial size is larger.

    if (isLoggingDebug())
      logDebug("Starting test 4");
    // Remove the first three values.
    oldList = testList.toArray();
    testList.remove(0);
    testList.remove(0);
    testList.remove(0);
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 5");
    // Add three values to the front of the list.
    oldList = testList.toArray();
    testList.add(0, new Integer(115));
    testList.add(0, new Integer(116));
    testList.add(0, new Integer(117));
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }


    // reset the contents
    testList = saveAndReloadList(createInitialList(getInitialListSize() > 6 ? getInitialListSize() : 6));

    if (isLoggingDebug())
      logDebug("Starting test 6");
    // Remove the last three values.
    oldList = testList.toArray();
    testList.remove(testList.size()-1);
    testList.remove(testList.size()-1);
    testList.remove(testList.size()-1);
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 7");
    // Add three values to the back of the list.
    oldList = testList.toArray();
    testList.add(new Integer(222));
    testList.add(new Integer(223));
    testList.add(new Integer(224));
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }




    // reset the contents
    testList = saveAndReloadList(createInitialList(getInitialListSize() > 6 ? getInitialListSize() : 6));

    if (isLoggingDebug())
      logDebug("Starting test 8");
    // Computed once here; test 9 inserts at the same index that test 8 removed from.
    int middle = testList.size()/2;
    // Remove three values in the middle of the list.
    oldList = testList.toArray();
    // Each removal shifts the next element into this index, so three neighbouring values are
    // removed.
    testList.remove(middle);
    testList.remove(middle);
    testList.remove(middle);
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 9");
    // Add three values in the middle of the list.
    oldList = testList.toArray();
    // Each insert pushes the previous one to the right, so the final order is 357, 356, 355.
    testList.add(middle, new Integer(355));
    testList.add(middle, new Integer(356));
    testList.add(middle, new Integer(357));
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 10");
    // Remove the first value.
    oldList = testList.toArray();
    testList.remove(0);
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 11");
    // Add a value at the front again.
    oldList = testList.toArray();
    testList.add(0, new Integer(99));
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 12");
    // Remove the last value.
    oldList = testList.toArray();
    testList.remove(testList.size()-1);
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 13");
    // Add a value at the back again.
    oldList = testList.toArray();
    testList.add(new Integer(873));
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 14");
    // Recomputed from the current size, which tests 9 to 13 have changed.
    middle = testList.size()/2;
    // Remove a value in the middle of the list.
    oldList = testList.toArray();
    testList.remove(middle);
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }
    testList = newList;

    if (isLoggingDebug())
      logDebug("Starting test 15");
    // Add a value in the middle of the list.
    oldList = testList.toArray();
    testList.add(middle, new Integer(414));
    newList = saveAndReloadList(testList);
    if (!newList.equals(testList)) {
      printError(oldList, testList, newList);
    }

    // If an earlier test threw, testList keeps its last value, and the random tests use that list.
    testList = createInitialList();

    } catch(Exception ex) {
      if (isLoggingError())
        logError("Unable to finish test: " + ex.getMessage());
      if (isLoggingError())
        logError(ex);
    }

    if (isLoggingDebug())
      logDebug("Starting randomized test");
    // Finally, let's do bulk operations with many changes at random.
    Random randomizer = new Random(System.currentTimeMillis());
    int numTests = getNumRandomTests();
    for (int i = 0; i < numTests; i++) {
      try {
        if (testList == null) {
          testList = createInitialList();
      }
      oldList = testList.toArray();
      // nextInt throws when the size is 0; the catch below logs it, and that iteration is skipped.
      int numChanges = randomizer.nextInt(testList.size());
      // cycle through adds, removes and sets
      switch(i%3) {
        case 0:
          for (int j = 0; j < numChanges; j++) {
            // The insert index is below the size, so nothing is added at the very end.
            testList.add(randomizer.nextInt(testList.size()), new Integer(randomizer.nextInt(200)));
          }
        break;
        case 1:
          for (int j = 0; j < numChanges; j++) {
            // At most size-1 removals, so the list never empties within one iteration.
            testList.remove(randomizer.nextInt(testList.size()));
          }
        break;
        case 2:
          for (int j = 0; j < numChanges; j++) {
            testList.set(randomizer.nextInt(testList.size()), new Integer(randomizer.nextInt(200)));
          }
        break;
      }

      // Without testList = newList, the next iteration keeps changing the list saved here.
      newList = saveAndReloadList(testList);
      if (!newList.equals(testList)) {
        printError(oldList, testList, newList);
      }

      } catch(Exception ex) {
        if (isLoggingError())
          logError("Error during randomized test: " + ex.getMessage());
        if (isLoggingError())
          logError(ex);
      }
    }
  }

  //-------------------------------------
  /**
   *
   * Create a list for testing.
   *
   */
  public List createInitialList() {
    return createInitialList(getInitialListSize());
  }

  //-------------------------------------
  /**
   *
   * Create a list for testing.
   *
   * @param pSize This describes the requested number of items in the list
   */
  public List createInitialList(int pSize) {
    ArrayList newList = new ArrayList(pSize);
    for (int i = 0; i < pSize; i++) {
      newList.add(new Integer(i));
    }
    return newList;
  }

  //-------------------------------------
  /**
   *
   * This saves the given list and reloads it from the repository.
   *
   * @param pSave a java.util.List for saving
   *
   * @return a java.util.List loaded from the repository
   */
  List saveAndReloadList(List pSave) 
    throws RepositoryException 
  {
    MutableRepositoryItem ri;

    try {
      // Commits in the finally block even when the lookup or update fails, so no transaction stays
      // open after an error.
      ri = getRepository().getItemForUpdate(getRepositoryId(), getItemDescriptorName());
      ri.setPropertyValue(getPropertyName(), pSave);
      if (isLoggingDebug())
        logDebug("middle of save");
      getRepository().updateItem(ri);
    } finally {
      try {
        // Commit our changes to the repository
        getTransactionManager().commit();           // Commit changes to DB.
      } catch(Exception ex) {
                  if (isLoggingError())
                          logError(ex);
      }
    }
    try {
      // Starts a new transaction for the next step; the value returned below is read from the item
      // after the commit.
      getTransactionManager().begin();           // redemarcate the transaction...
    } catch(Exception ex) {
              if (isLoggingError())
                      logError(ex);
    }
    // Returns the property value that ri holds after the commit, as a List.
    return (List)ri.getPropertyValue(getPropertyName());
  }

  //-------------------------------------
  /**
   *
   * Log a problem with lists saved and loaded.
   *
   * @param pOldList This describes the original list for the failure.
   *
   * @param pTestList This describes the list saved.
   *
   * @param pNewList This describes the list loaded from the repository.
   *
   */
  void printError(Object pOldList[], List pTestList, List pNewList) {
    // Returns early so the lists are not formatted unless error logging is on.
    if (!isLoggingError())
      return;

    logError("Data integrity violation found");
    
    StringBuffer sb = new StringBuffer();
    sb.append("original list: ");
    for (int i = 0; i < pOldList.length; i++) {
      sb.append(pOldList[i]).append(" ");
    }
    logError(sb.toString());
    
    sb = new StringBuffer();
    sb.append("altered list: ");
    Iterator testIter = pTestList.iterator();
    while (testIter.hasNext()) {
      sb.append(testIter.next()).append(" ");
    }
    logError(sb.toString());

    sb = new StringBuffer();
    sb.append("saved and loaded list: ");
    testIter = pNewList.iterator();
    while (testIter.hasNext()) {
      sb.append(testIter.next()).append(" ");
    }
    logError(sb.toString());

  }

  //-------------------------------------
  /**
   *
   * The repository used to test the list.
   *
   */
  MutableRepository mRepository = null;

  //-------------------------------------
  /**
   *
   * Sets the repository used to test the list.
   *
   * @param pRepository the repository to use
   */
  public void setRepository(MutableRepository pRepository) {
    mRepository = pRepository;
  }

  //-------------------------------------
  /**
   *
   * Gets the repository used to test the list.
   *
   * @return the repository to use
   */
  public MutableRepository getRepository() {
    return mRepository;
  }

  //-------------------------------------
  /**
   *
   * The transaction manager used to test the list.
   *
   */
  TransactionManager mTransactionManager = null;

  //-------------------------------------
  /**
   *
   * Sets the transaction manager used to test the list.
   *
   * @param pTransactionManager the transaction manager to use
   */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  //-------------------------------------
  /**
   *
   * Gets the transaction manager used to test the list.
   *
   * @return the transaction manager to use
   */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  //-------------------------------------
  /**
   *
   * The property in the database to test.
   *
   */
  String mPropertyName = null;

  //-------------------------------------
  /**
   *
   * Sets the property to retrieve.
   *
   * @param pPropertyName the property to use
   */
  public void setPropertyName(String pPropertyName) {
    mPropertyName = pPropertyName;
  }

  //-------------------------------------
  /**
   *
   * Gets the property to retrieve.
   *
   * @return the property to use
   */
  public String getPropertyName() {
    return mPropertyName;
  }

  //-------------------------------------
  /**
   *
   * The Item Descriptor for the item to test.
   *
   */
  String mItemDescriptorName = null;

  //-------------------------------------
  /**
   *
   * Sets the item descriptor used to retrieve.
   *
   * @param pItemDescriptorName the item descriptor to use
   */
  public void setItemDescriptorName(String pItemDescriptorName) {
    mItemDescriptorName = pItemDescriptorName;
  }

  //-------------------------------------
  /**
   *
   * Gets the item descriptor used to retrieve.
   *
   * @return the item descriptor to use
   */
  public String getItemDescriptorName() {
    return mItemDescriptorName;
  }

  //-------------------------------------
  /**
   *
   * The repository ID for the item to test.
   *
   */
  String mRepositoryId = null;

  //-------------------------------------
  /**
   *
   * Sets the repository ID used to retrieve.
   *
   * @param pRepositoryId the repository ID to use
   */
  public void setRepositoryId(String pRepositoryId) {
    mRepositoryId = pRepositoryId;
  }

  //-------------------------------------
  /**
   *
   * Gets the repository ID for the item to test.
   *
   * @return the repository ID for the item to test
   */
  public String getRepositoryId() {
    return mRepositoryId;
  }

  //-------------------------------------
  /**
   *
   * This describes the requested number of items in the list
   *
   */
  int mInitialListSize = 10;

  //-------------------------------------
  /**
   *
   * Sets the requested number of items in the list.
   *
   * @param pInitialListSize the requested number of items in the list to use
   */
  public void setInitialListSize(int pInitialListSize) {
    mInitialListSize = pInitialListSize;
  }

  //-------------------------------------
  /**
   *
   * Gets the requested number of items in the list.
   *
   * @return the requested number of items in the list to use
   */
  public int getInitialListSize() {
    return mInitialListSize;
  }

  //-------------------------------------
  /**
   *
   * This describes the number of tests to run on the repository.
   *
   */
  int mNumRandomTests = 1000;

  //-------------------------------------
  /**
   *
   * Sets the number of random tests to run on the repository.
   *
   * @param pNumRandomTests the number of random tests to use
   */
  public void setNumRandomTests(int pNumRandomTests) {
    mNumRandomTests = pNumRandomTests;
  }


  //-------------------------------------
  /**
   *
   * Gets the number of random tests to run on the repository.
   *
   * @return the number of random tests to use
   */
  public int getNumRandomTests() {
    return mNumRandomTests;
  }
}
