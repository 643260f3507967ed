package atg.test.jdbctest;

/**
 * Provides an interface which tracks the time performance of jdbc transactions.
 */

public class JDBCTransTracker   {
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/test/jdbctest/JDBCTransTracker.java#2 $$Change: 878943 $";


  //-------------------------------------
  // constants used by testType property
  public static final int FREE_TEST = 101;
  /**
   * Selects the termination rule: FREE_TEST never stops on its own, TIMED_TEST stops all threads
   * once maxTime passes, TRANS_LIMIT_TEST stops each transaction class at its own limit.
   */
  public static final int TIMED_TEST = 102;
  public static final int TRANS_LIMIT_TEST = 103;


  //--------------------------------------
  
  /**
   * The type of test being performed. Determines what termination condition
   * the test tracker uses to determine when to quit
   */
  protected int testType = FREE_TEST;
  public void setTestType(int pType) {
    testType = pType;
  }
  public int getTestType() {
    return testType;
  } 
  
  //--------------------------------------
  /**
   * If the test is a timed test, this stores the time the test should
   * run for in milliseconds.           
   */
  protected long maxTime = 0;
  public void setMaxTimeMinutes(long pTime) {
    // Minutes and seconds share one millisecond field, so whichever setter ran last wins; 5
    // minutes gives 300000 ms.
    maxTime = pTime * 60000L;
  }
  public long getMaxTimeMinutes() {
    // Integer division truncates, so 90 seconds set here reads back as 1 minute.
    return (maxTime / 60000L);
  }               
  public void setMaxTimeSeconds(long pTime) {
    maxTime = pTime * 1000L;
  }
  public long getMaxTimeSeconds() {
    return (maxTime / 1000L);
  }
  
  /**
   * The start time of the current test. Retrieved by tester
   * to determine how long it has been running.
   */
  protected long startTime = 0;
  public void setStartTime(long pTime) {
    startTime = pTime;
  }
  public long getStartTime() {
    return startTime;
  } 
  
  /**
   * The stop time of the current test as a time in milliseconds. 
   */
  protected long stopTime = 0;
  public void setStopTime(long pTime) {
    stopTime = pTime;
  }
  public long getStoptime() {
    return stopTime;
  }

  /**
   * The stop times of the various transactions classes for "fixed number of
   * transaction" style tests are tracked  individually
   * in milliseconds. 
   */
  protected long insertStopTime  = 0L;
  protected long updateStopTime  = 0L;
  protected long selectStopTime  = 0L;
  protected long deleteStopTime  = 0L;
  
  public long getTotalTestTime() {
    long returnTime = 0;
    // Timed and free tests use the single stopTime; any other type takes the latest of the four
    // per-class stop times.
    if ((testType == TIMED_TEST) || (testType == FREE_TEST)) {
      returnTime = stopTime - startTime;
      System.out.println("Total test time: " + returnTime);
    }
    else {
      // test is waiting for all the various transaction classes to finish
      // stop time won't be known until all have finished
      // since a transaction can take longer than the designated time,
      // test has to wait until last class finishes
      if (insertStopTime - startTime > returnTime) returnTime = insertStopTime - startTime;
      if (updateStopTime - startTime > returnTime) returnTime = updateStopTime - startTime;
      if (selectStopTime - startTime > returnTime) returnTime = selectStopTime - startTime;
      if (deleteStopTime - startTime > returnTime) returnTime = deleteStopTime - startTime;
    }
    return returnTime;
  }
  public long getTotalTestTimeSeconds() {
    return (getTotalTestTime() / 1000L);
  }
  public long getTotalTestTimeMinutes() {
    return (getTotalTestTime() / 60000L);
  }

  /**
   * The current amount of time since the test started. 
   */
  public long runningTime() {
    return (System.currentTimeMillis() - startTime);
  }
  public long getRunningTime() {return runningTime();}
  public long getRunningTimeSeconds() {return runningTime()/1000;}

  /**
   * Used by JSP to define value of meta tag. The tag contains the url 
   * to refresh to. The normal url is quitTest.jhtml, but the last call
   * to quit tells the test to set the url to the one which displays final
   * test results.
   */
  public String getMetaTagValue() {
    String returnString = new String("10; URL=quitTest.jhtml");
    // Only when the termination condition holds does the refresh target switch to the results
    // page; a free test always refreshes to quitTest.jhtml.
    if ((testType == TIMED_TEST && runningTime() >= maxTime)
        || 
        (testType == TRANS_LIMIT_TEST 
         && insertTransCounter >= insertTransLimit
         && selectTransCounter >= selectTransLimit
         && updateTransCounter >= updateTransLimit
         && deleteTransCounter >= deleteTransLimit)) {
      returnString = new String("10; URL=testResults.jhtml");
    }
    return returnString;
  }
  
  //--------------------------------------
  /**
   * If the test is a fixed transaction count test, these are the number
   * of transactions of each type to perform before that type is stopped.
   */
  protected int insertTransLimit = 0;
  public void setInsertTransLimit(int pInt) {insertTransLimit=pInt;}
  public int getInsertTransLimit() {return insertTransLimit;};
  
  protected int updateTransLimit = 0;
  public void setUpdateTransLimit(int pInt) {updateTransLimit=pInt;}
  public int getUpdateTransLimit() {return updateTransLimit;};
  
  protected int selectTransLimit = 0;
  public void setSelectTransLimit(int pInt) {selectTransLimit=pInt;}
  public int getSelectTransLimit() {return selectTransLimit;};
  
  protected int deleteTransLimit = 0;
  public void setDeleteTransLimit(int pInt) {deleteTransLimit=pInt;}  
  public int getDeleteTransLimit() {return deleteTransLimit;};  

  protected boolean transLimitEnabled = false;
  public void setTransLimitEnabled(boolean pBool) {transLimitEnabled = pBool;}
  public boolean getTransLimitEnabled() {return transLimitEnabled;}

  /**
   * Used to determine if test has been flagged to exit
   */

  protected boolean quitFlag = false;
  protected boolean quitInsertFlag = false;
  protected boolean quitUpdateFlag = false;
  protected boolean quitSelectFlag = false;
  protected boolean quitDeleteFlag = false;
  public void resetQuitFlags() {
    quitFlag = false;
    quitInsertFlag = false;
    quitUpdateFlag = false;
    quitSelectFlag = false;
    quitDeleteFlag = false;
  }
  
  /**
   * The number of the various type of transactions which have been completed
   * during the test.
   */
  public Object transSyncObject = new Object();
  public Object insertTransSyncObject = new Object();
  public Object updateTransSyncObject = new Object();
  public Object selectTransSyncObject = new Object();
  public Object deleteTransSyncObject = new Object();

  /**
   * Always returns zero and touches no counter.
   */
  public int getResetTransCounter() {
    return 0;
  }
  
  /**
   * In free and limit tests each counter is guarded by its own lock, but timed tests increment
   * under transSyncObject, so the getters' per-counter lock does not exclude timed-test writers.
   */
  protected int insertTransCounter = 0;
  public void setInsertTransCounter(int pInt) {insertTransCounter=pInt;}
  public int getInsertTransCounter() {
    int counter = 0;
    synchronized (insertTransSyncObject) {
      counter = insertTransCounter;
    }          
    return counter;
  }
  
  protected int updateTransCounter = 0;
  public void setUpdateTransCounter(int pInt) {updateTransCounter=pInt;}
  public int getUpdateTransCounter() {
    int counter = 0;
    synchronized (updateTransSyncObject) {
      counter = updateTransCounter;
    }
    return counter;
  }
  
  protected int selectTransCounter = 0;
  public void setSelectTransCounter(int pInt) {selectTransCounter=pInt;}
  public int getSelectTransCounter() {
    int counter = 0;
    synchronized (selectTransSyncObject) {
      counter = selectTransCounter;
    }
    return counter;
  }

  protected int deleteTransCounter = 0;
  public void setDeleteTransCounter(int pInt) {deleteTransCounter=pInt;}
  public int getDeleteTransCounter() {
    int counter = 0;
    synchronized (deleteTransSyncObject) {
      counter = deleteTransCounter;
    }          
    return counter;
  }
  
  protected int totalTransCounter = 0;
  /**
   * Reads the four counters without any lock, so the sum can mix values from different moments.
   */
  public int getTotalTransCounter() {
    return insertTransCounter + updateTransCounter + selectTransCounter
                              + deleteTransCounter; 
  }

  // methods used by test threads to increment counts
  public void incrementInsertTransCounter() {
    switch(testType) {
      case FREE_TEST:
        synchronized(insertTransSyncObject){
          insertTransCounter++;
        }
        break;
      case TIMED_TEST:
        synchronized(transSyncObject){
          insertTransCounter++;        
          // quitFlag makes only the first thread past maxTime record stopTime and stop the
          // threads; later increments still count.
          if (!quitFlag && runningTime() > maxTime) {
            System.out.println("insert quitting everything");
            quitFlag=true;
            stopTime = System.currentTimeMillis();

            // stop everything
            driverTester.stopThreads();
          }
        }
        break;
      case TRANS_LIMIT_TEST:
        synchronized(insertTransSyncObject){
          insertTransCounter++;        
          // The check is strictly greater than, so the thread stops once the counter reaches limit
          // plus one; a limit of 10 stops after the 11th insert.
          if (!quitInsertFlag && insertTransCounter > insertTransLimit) {
            quitInsertFlag=true;
            insertStopTime = System.currentTimeMillis();
            driverTester.stopInsertThreads();
          }
        }        
        break;
    } // end switch
  } // end incrementInsertTransCounter
  
  public void incrementUpdateTransCounter() {
    switch(testType) {
      case FREE_TEST:
        synchronized(updateTransSyncObject) {
          updateTransCounter++;
        }
        break;
      case TIMED_TEST:
        synchronized(transSyncObject) {
          updateTransCounter++;        
          // Same once-only shutdown as inserts, shared through quitFlag so any class can end the
          // whole test.
          if (!quitFlag && runningTime() > maxTime) { 
            System.out.println("update quitting everything");
            quitFlag=true;
            stopTime = System.currentTimeMillis();
            // stop everything
            driverTester.stopThreads();
          }
        }
        break;
      case TRANS_LIMIT_TEST:
        synchronized(updateTransSyncObject) {
          updateTransCounter++;        
          // Stops only update threads; other classes keep running until their own limits pass.
          if (!quitUpdateFlag && updateTransCounter > updateTransLimit) {
            quitUpdateFlag=true;
            updateStopTime = System.currentTimeMillis();
            driverTester.stopUpdateThreads();
          }
        }
        break;
    } // end switch
  } // end   
  
  public void incrementSelectTransCounter() {
    switch(testType) {
      case FREE_TEST:
        synchronized(selectTransSyncObject) {
          selectTransCounter++;        
        }
        break;     
      case TIMED_TEST:
        synchronized(transSyncObject) {
          selectTransCounter++;        
          if (!quitFlag && runningTime() > maxTime) {
            System.out.println("select quitting everything");
            quitFlag=true;
            stopTime = System.currentTimeMillis();
            // stop everything
            driverTester.stopThreads();
          }
        }
        break;
      case TRANS_LIMIT_TEST:
        synchronized(selectTransSyncObject) {
          selectTransCounter++;        
          // Select threads stop independently once their count exceeds selectTransLimit.
          if (!quitSelectFlag && selectTransCounter > selectTransLimit) {
            quitSelectFlag=true;
            selectStopTime = System.currentTimeMillis();
            driverTester.stopSelectThreads();
          }
        }
        break;      
    } // end switch
  } // end     

  public void incrementDeleteTransCounter() {
    switch(testType) {
      case FREE_TEST:
        synchronized(deleteTransSyncObject) {
          deleteTransCounter++;    
        }
        break;      
      case TIMED_TEST:
        synchronized(transSyncObject) {
          deleteTransCounter++;        
          if (!quitFlag && runningTime() > maxTime) {
            System.out.println("delete quitting everything");
            quitFlag=true;
            stopTime = System.currentTimeMillis();
            // stop everything
            driverTester.stopThreads();
          }
        }
        break;
      case TRANS_LIMIT_TEST:
        synchronized(deleteTransSyncObject) {
          deleteTransCounter++;        
          // Delete threads stop independently once their count exceeds deleteTransLimit.
          if (!quitDeleteFlag && deleteTransCounter > deleteTransLimit) {
            quitDeleteFlag=true;
            deleteStopTime = System.currentTimeMillis();
            driverTester.stopDeleteThreads();
          }
        }
        break;  
    } // end switch
  } // end    
  
  //--------------------------------------
  /**
   * Used by tracker to start and stop threads
   */
  protected JDBCDriverTestService driverTester = null;
  /**
   * Must be set before any timed or limit test increments a counter, since those paths call
   * driverTester directly.
   */
  public void setDriverTester(JDBCDriverTestService pTest) {
    driverTester = pTest;
   }
  public JDBCDriverTestService getDriverTester() {return driverTester;}

  
} //end of class JDBCTransTracker
