/*
 * Times 10000 transaction begin-and-complete cycles on a new TransactionManagerImpl and prints the
 * elapsed milliseconds.
 */
package atg.dtm;

import javax.transaction.Status;

/**
 * This class will do some tests on the transactionManagerImpl
 **/
class
Test
{
  /**
   * Class and version variables
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/Test.java#2 $$Change: 878943 $";


  //-----------------------------------
  // STATIC METHODS
  //-----------------------------------

  static void
  test1 (String[] pArgs)
    throws Exception
  {
    TransactionManagerImpl tm = new TransactionManagerImpl ();
    tm.setTimeout (0L);

    long startTime = System.currentTimeMillis();
    for (int i = 0; i < 10000; i++)
    {
      boolean success = false;
      tm.begin();

      // A transaction is committed unless it was already marked rollback-only, in which case it is
      // rolled back.
      if (tm.getStatus() != Status.STATUS_MARKED_ROLLBACK)
        success = true;

      if (success)
        tm.commit();
      else
        tm.rollback();
    }
    long endTime = System.currentTimeMillis();
    // Wall-clock milliseconds covering every begin, status check and completion in the loop.
    System.out.println ("elapsed: " + (endTime - startTime));
  } // test1


  public static void
  main (String[] pArgs)
    throws Exception
  {
    // The arguments are passed through, but test1 never reads them.
    test1 (pArgs);
  } // main
} // Test
