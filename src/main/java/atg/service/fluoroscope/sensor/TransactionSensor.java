package atg.service.fluoroscope.sensor;

import atg.dtm.TransactionListenable;
import atg.dtm.TransactionManagerEvent;
import atg.dtm.TransactionManagerEvent.EventType;
import atg.dtm.TransactionManagerListener;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.SensorImpl;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.transaction.TransactionManager;

/**
 * This subclass of {@link atg.service.fluoroscope.Sensor} generates
 * {@link java.util.EventObject}s when the a transaction is created, committed,
 * rolledback, suspended or resumed.
 * 
 * 
 */
public class TransactionSensor extends SensorImpl
  implements TransactionManagerListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/sensor/TransactionSensor.java#2 $$Change: 878943 $";

  /**
   * The static names of the editable properties associated with this class,
   * which is the names of properties that the Fluoroscope window interprets as
   * properties of this class's events that could potentially be changed
   * interactively.
   */

  protected final static String [] EDITABLE_PROPERTY_NAMES = new String [] { "managerComponent" /*
                                                                                              * the
                                                                                              * transaction
                                                                                              * component.
                                                                                              */
  };

  /**
   * Built when the object is created through an overridable factory, so a subclass can change
   * which method names start the back trace.
   */
  Set<String> mStackTraceStartingMethodNames = createStackTraceStartingMethodNames();


  //-------------------------------------
  // Property: TransactionManager
  //-------------------------------------

  /**
   * The Transaction Manager component.
   * 
   * @beaninfo description: The name of the transaction component.
   */

  private TransactionListenable mTransactionManager;

  /**
   * Set the value of the TransactionManager component.
   * 
   * @param pTransactionManager
   *            The new value of TransactionManager
   */

  public void setTransactionManager(TransactionListenable pTransactionManager) { mTransactionManager = pTransactionManager;  }

  // ---------------------------------------
  /**
   * Get the TransactionManager component
   * 
   * @return The component
   */

  public TransactionListenable getTransactionManager()  { return mTransactionManager;  }


  //-------------------------------------
  // Property: BackTraceDepth
  //-------------------------------------

  /**
   * The depth of backtrace to display.
   * 
   * @beaninfo description: The number of lines of back trace to display when the transaction was started.
   */

  private int mBackTraceDepth = 30;
  public int getBackTraceDepth() { return mBackTraceDepth;  }
  /**
   * Zero turns off back trace capture. A negative value never matches the depth check, so the
   * whole stack from the first operation frame is kept.
   */
  public void setBackTraceDepth( int pBackTraceDepth ) { mBackTraceDepth = pBackTraceDepth; }
  
  /**
   * Call the TransactionManager component to add this transaction sensor as a TransactionManagerListener.
   */

  @Override
  protected void enable() { getTransactionManager().addTransactionManagerListener(this); }

  // ---------------------------------------
  /**
   * Call the TransactionManager component to remove this transaction sensor as a TransactionManagerListener.
   */

  @Override
  protected void disable() { getTransactionManager().removeTransactionManagerListener(this); }

  /**
   * Interface method that TransactionManagerListenable calls when a transaction is started.
   * 
   * @param pEvent
   *            the event indicating that the transaction has just been started.
   */

  public void transactionBegin(TransactionManagerEvent pEvent) {
    if ( isCurrentlyEnabled() ) {
      fireSensorEvent( new TransactionBeginSensorEvent(pEvent) );
    }
  }

  /**
   * Interface method that TransactionManagerListenable calls when a transaction is committed.
   * 
   * @param pEvent
   *            the event indicating that the transaction has been committed.
   */


  public void transactionCommit(TransactionManagerEvent pEvent) {
    if ( isCurrentlyEnabled() ) {
      fireSensorEvent( new TransactionEndSensorEvent(pEvent) );
    }
  }

  /**
   * Interface method that TransactionManagerListenable calls when a transaction is rolled back.
   * 
   * @param pEvent
   *            the event indicating that the transaction has been rolled back.
   */

  public void transactionRollback(TransactionManagerEvent pEvent) {
    if ( isCurrentlyEnabled() ) {
      fireSensorEvent( new TransactionEndSensorEvent(pEvent) );
    }
  }

  
  /**
   * A suspend is sent as a begin event; TransactionBeginSensorEvent pairs it with the matching
   * resume event through getEndEventClass.
   */
  public void transactionSuspend(TransactionManagerEvent pEvent) {
    if ( isCurrentlyEnabled() ) {
      fireSensorEvent( new TransactionBeginSensorEvent(pEvent) );
    }
  }

  public void transactionResume(TransactionManagerEvent pEvent) {
    if ( isCurrentlyEnabled() ) {
      fireSensorEvent( new TransactionResumeSensorEvent(pEvent) );
    }
  }
  protected Set<String> createStackTraceStartingMethodNames() {
    Set<String> set = new HashSet<String>();
    set.add("begin");
    set.add("commit");
    set.add("rollback");
    set.add("suspend");
    set.add("resume");
    return set;
  }
  // -------------------------------------
  /**
   * This subclass of {@link atg.service.fluoroscope.SensorEvent} is the parent class of both the
   * begin and end transaction events.
   */

  public class TransactionSensorEvent extends SensorEvent
  {
    TransactionManager mTransactionManager;
    EventType mEventType;
    String mBackTrace;
    
    /**
     * Constructor
     * 
     * @param pEvent the TransactionManager event.
     */

    protected TransactionSensorEvent(TransactionManagerEvent pEvent) {
      super( TransactionSensor.this );
      mTransactionManager = pEvent.getTransactionManager(); 
      mEventType = pEvent.getEventType(); 
      // Stack frames are only gathered when back traces are enabled, since capturing them costs
      // time on every transaction call.
      if (getBackTraceDepth() != 0) {
        StringBuilder strbuf = new StringBuilder();
        
        // the back trace starts at the first frame of a transaction operation method
        Exception except = new Exception();
        StackTraceElement[] elements = except.getStackTrace();
        int numAdded = 0;
        // Frames are skipped until the first frame whose method name is a transaction operation,
        // which drops the sensor and listener frames above it. From then on frames are taken up to
        // the depth; for example, a depth of 30 keeps that first frame plus the 29 frames that
        // follow it.
        for (int i = 0; i< elements.length; i++) {
          if (strbuf.length() != 0) {
            strbuf.append("\n");
            strbuf.append(elements[i]);
            numAdded++;
          } else {
            if (mStackTraceStartingMethodNames.contains(elements[i].getMethodName())) {
              strbuf.append(elements[i]);
              numAdded++;
            }
          }
          if (numAdded >= getBackTraceDepth()) {
            break;
          }
        }
        // If no operation frame is found, mBackTrace stays null and the backTrace property is not
        // shown.
        if (strbuf.length() != 0) {
          mBackTrace = strbuf.toString();
        }
      }
    }
    
    // ---------------------------------------
    /**
     * Return the event type.
     * 
     * @return the event type.
     */

    public TransactionManagerEvent.EventType getEventType() { return mEventType; }

    public TransactionManager getTransactionManager() { return mTransactionManager; }

    // ---------------------------------------
    /**
     * Returns the event type as a string.
     * 
     * @return the String operation name, for use in the Fluoroscope
     *         representation of the operation that has just occurred.
     */

    protected String getOperation() { return mEventType.toString(); }

    // ---------------------------------------
    /**
     * Returns the event type as a lower-case string.
     * 
     * @return the String operation name, in lower-case form, for use in the
     *         Fluoroscope representation of the operation that has just
     *         occurred.
     */

    protected String getOperationLowerCase() { return mEventType.toString().toLowerCase(); }

    // ---------------------------------------
    /**
     * {@inheritDoc} This implementation returns "TransactionManager.", followed
     * by the lower-case operation name and "()".
     */

    @Override
    public String getShortDescription() {  return "TransactionManager." + getOperationLowerCase() + "()"; }

    // ---------------------------------------
    /**
     * {@inheritDoc} This implementation returns the value that would be
     * returned by <code>getShortDescription</code>.
     */

    @Override
    public String getLongDescription() { return getShortDescription(); }

    // ---------------------------------------
    /**
     * {@inheritDoc} This implementation returns the TransactionManager component.
     */

    @Override
    public Object getManagerComponent() {return getTransactionManager() ; }

    // ---------------------------------------
    /**
     * Returns null for a TransactionSensorEvent.
     */

    @Override
    public File getFileReference() { return null; }

    // ---------------------------------------
    /**
     * Returns the configuration path of this Event object. This is always null.
     * 
     * @return null.
     */

    @Override
    public String getConfigurationPath() { return null; }

    /**
     * Returns the BackTrace of the transaction event.
     * 
     * @return the back trace, or <code>null</code> if none is available.
     */

    public String getBackTrace() { return mBackTrace; }

       
    //---------------------------------------
    /**
     * Return a list of additional property names interesting for this component
     */
    @Override
    public String [] getAdditionalDisplayPropertyNames()  {
      if (getBackTrace() != null) {
        return new String [] {"backTrace"};
      } else {
        return new String [] {};
      }
    }

    @Override
    public String getSymbol() {
      if (getEventType() == EventType.BEGIN) {
        return "b";
      } else if (getEventType() == EventType.SUSPEND) {
        // Suspend and resume share a symbol because they mark the two ends of a single suspended
        // span.
        return "s";
      } else if (getEventType() == EventType.RESUME) {
        return "s";
      } else if (getEventType() == EventType.COMMIT) {
        return "c";
      } else if (getEventType() == EventType.ROLLBACK) {
        return "r";
      }
      // A catch-all for an event type not listed above, or a null one.
      return "t";
    }

    @Override
    public String getCssColor() { return "#CCCCFF"; }

    @Override
    public String getEventTypeTitle() { return "Transaction Operation"; }
    
    @Override
    public String [] getEditableObjectPropertyNames()  { return TransactionSensor.EDITABLE_PROPERTY_NAMES; }
  } // class TransactionSensorEvent

  // -------------------------------------
  /**
   * This class represents the begin event of a transaction.
   */
  public class TransactionBeginSensorEvent extends TransactionSensorEvent 
  {
    /**
     * Constructor
     * @param pEvent the TransactionManager event.
     */

    protected TransactionBeginSensorEvent(TransactionManagerEvent pEvent)    {
      super( pEvent );
    }

    // ---------------------------------------
    /**
     * Return the class of the event that ends this begin event.
     * 
     * @return <code>TransactionResumeSensorEvent</code> for a suspend,
     *         otherwise <code>TransactionEndSensorEvent</code>.
     */
    @Override
    public Class getEndEventClass() {
      // A suspend is closed by a resume, and a begin is closed by a commit or rollback.
      if (getEventType() == EventType.SUSPEND) {
        return TransactionResumeSensorEvent.class; //we resume after suspend
      } else {
        return TransactionEndSensorEvent.class;
      }
    }
  } // class TransactionBeginSensorEvent

  // -------------------------------------
  /**
   * This class represents the end event of the transaction.
   */
  public class TransactionEndSensorEvent extends TransactionSensorEvent
  {
    /**
     * Constructor
     * @param pEvent the TransactionManager event.
     */

    protected TransactionEndSensorEvent(TransactionManagerEvent pEvent) { super( pEvent ); }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEndEvent() { return true; }

  } // class TransactionEndSensorEvent
  
  // -------------------------------------
  /**
   * This class represents the resume event of the transaction.
   */
  public class TransactionResumeSensorEvent extends TransactionSensorEvent
  {
    /**
     * Constructor
     * @param pEvent the TransactionManager event.
     */

    protected TransactionResumeSensorEvent(TransactionManagerEvent pEvent) { super( pEvent ); }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEndEvent() { return true; }

  } // class TransactionResumeSensorEvent
  
} // class TransactionSensor
