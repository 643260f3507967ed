package atg.nucleus.logging;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * An implementation of a LogListener that takes a log event and passes it on to a listeners based on
 * the event type specified in the target log.
 *
 */

public class DispatchLogger extends GenericService implements LogListener {
    //-------------------------------------
    /**
     * Class version string
     */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/DispatchLogger.java#2 $$Change: 878943 $";


    //-------------------------------------
    // Resources
    //-------------------------------------

    /** Name of the resource bundle used throught this class */
    static final String MY_RESOURCE_NAME = "atg.nucleus.logging.LoggingResources";
    
    /** Cache of localized ResourceBundle */
    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

    //-------------------------------------
    //-------------------------------------
    // property: logEventClasses
    protected Class[] mLogEventClasses = null;

    //-------------------------------------
    // property: logDestinations
    /**
     * Theses logger are used to sort by log type
     */
    protected LogListener[] mSortListeners = null;

    //-------------------------------------
    // property: defaultDestinations
    /**
     * These logger are used for messages that don't have the same event class
     */
    protected LogListener[] mDefaultDestinations = null;

    //-------------------------------------
    /**
     * Sets the log event classes used to sort the events. The first class the event is an
     * instance of selects the destination at the same index. If no match is found, the
     * defaultLogDestinations are used.
     */

    public void setLogEvents (String[] pLogEventClassNames) {

      // A name that fails to load leaves a null at its index, so every later class keeps its
      // position and still lines up with the destination at the same index.
      mLogEventClasses = new Class[pLogEventClassNames.length];
      for (int classCount = 0; classCount < pLogEventClassNames.length; classCount ++) {
        try {
          mLogEventClasses[classCount] = Class.forName (pLogEventClassNames[classCount]);
        } catch (ClassNotFoundException cnfe) {
          if (isLoggingError()) {
          	logError(ResourceUtils.getMsgResource("dispatchLoggerConfiguring",MY_RESOURCE_NAME,sResourceBundle), cnfe);
          }
        } // end of try-catch
      } // end of for ()
    } // end of setLogEvents

    //-------------------------------------
    /**
     * Listeners accepting events sorted by type of log
     */

    public void setLogDestinations (LogListener[] pLogListeners) {
      // The array is stored as given, and its indexes must stay aligned with the classes set by
      // setLogEvents.
      mSortListeners = pLogListeners;
    } // end of setLogDestinations

    public LogListener[] getLogDestinations () {
      return mSortListeners;
    } // end of getLogDestinations

    //-------------------------------------
    /**
     * Listeners accepting all events that are not sorted by type. If this property is
     * null, all events not sorted by error type are dropped.
     */

    public LogListener[] getDefaultDestinations () {
      return mDefaultDestinations;
    } // end of getDefaultDestinations

    public void setDefaultDestinations (LogListener[] pDefaultDestinations) {
      mDefaultDestinations = pDefaultDestinations;
    } // end of setDefaultDestinations

    //-------------------------------------
    /**
     * Overrides GenericService.doStartService ()
     * Does nothing
     */

    @Override
    public void doStartService () throws ServiceException {
    }

    //-------------------------------------
    /**
     * Overrides GenericService.doStopService ()
     * Does nothing
     */

    @Override
    public void doStopService () throws ServiceException {
    }

    //-------------------------------------
    /**
     * sorts a log event based on class. If no match is found, the defaultLogDestinations
     * are used.
     */

    @Override
    public void logEvent (LogEvent pLogEvent) {

      // With either array unset, sorting is skipped and every event goes to the defaults.
      if (mLogEventClasses != null && mSortListeners != null) {
        for (int classCount = 0; classCount < mLogEventClasses.length; classCount ++) {
          // entries whose class could not be loaded are skipped
          if (mLogEventClasses [classCount] != null && mLogEventClasses [classCount].isInstance (pLogEvent)) {
            // The destination at the matching index receives the event. A logDestinations array
            // shorter than logEvents throws ArrayIndexOutOfBoundsException here.
            mSortListeners [classCount].logEvent (pLogEvent);
            // Only the first matching class dispatches, and a sorted event never reaches the
            // default destinations. List subclasses before their superclasses, or the superclass
            // entry wins.
            return;
          } // end of if ()
        } // end of for
      }

      // If no class matched, the event is sent to every default destination in array order. With a
      // null array the event is dropped, and with an empty array nothing is sent.
      if (mDefaultDestinations != null) {
        for (int defaultCount = 0; defaultCount < mDefaultDestinations.length; defaultCount ++) {
          mDefaultDestinations [defaultCount].logEvent (pLogEvent);
        }
      }
    } // end of logEvent

}   // end of class
