/*
 * A service with a pointer to another TestService and an int value. On start and stop it prints
 * its name and those values to standard output.
 */
package atg.nucleus;

public class TestService extends GenericService 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/TestService.java#2 $$Change: 878943 $";

  TestService mTestPointer;
  int mIval;
  
  /**
   * Constructor.
   */
  public TestService() 
  {
  }

  public TestService getTestPointer ()
  {
    return mTestPointer;
  }

  public void setTestPointer (TestService pTestPointer)
  {
    mTestPointer = pTestPointer;
  }

  public int getIval ()
  {
    return mIval;
  }

  public void setIval (int pIval)
  {
    mIval = pIval;
  }
  
  public void doStartService()
    throws ServiceException 
  {
      System.out.print("TestService " + getAbsoluteName() + " started: ");
    
      // The pointed-to service is printed by absolute name, or as "no testPointer" when unset.
      if (getTestPointer() == null) System.out.print("no testPointer");
      else System.out.print("testPointer = " + getTestPointer().getAbsoluteName());
      
      System.out.println("  ival: " + getIval());
  }
  
  public void doStopService()
    throws ServiceException 
  {
      System.out.println("TestService " + getAbsoluteName() + " stopped");
  }
}
