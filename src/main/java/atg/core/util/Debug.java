package atg.core.util;

import atg.nucleus.DynamoEnv;

/**
 * This is a utility class that can be used to put debug output statements in
 * your code.
 * <p>
 * The format of each message is: <CODE>"**** Debug" +&nbsp;
 * System.currentTimeMillis() + ":"&nbsp;+&nbsp;Thread.currentThread().getName()&nbsp;
 * + ":"&nbsp;+&nbsp;Debug Topic&nbsp;+&nbsp;" : "&nbsp;+&nbsp;message string</CODE>.
 * <p>
 * An example of using this utility:
 * <pre>
 *   Debug.say( "some message", 1, "com.mydomain.topic1" );
 * </pre>
 * To set the debug level and debug topic, set up the following system properties,
 * which you specify when you start up the ATG server:
 * <pre>
 *   -Datg.debug.level=<i>integer</i>
 *   -Datg.debug.topic=<i>topic_string</i>
 * </pre>
 * The debug output is enabled, if the debug level in the system properties is greater
 * than or equal to the debug level defined by the method call ( from the code ),
 * and the topic in the system properties is a prefix of the topic
 * defined in the method call.
 *
 */
public class Debug {

  //---------------------------------------
  // class variables
  //---------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/Debug.java#2 $$Change: 878943 $";

  //---------------------------------------
  // properties
  //---------------------------------------

  //-------------------------------------
  static int mDebugLevel = 0;

  //-------------------------------------
  /**
   * The DEFAULT_TOPIC is the topic used if a topic is not passed in.
   **/
  public static final String DEFAULT_TOPIC = "default";
  /**
   * Names of the system properties read once, when the class is initialized.
   */
  public static final String ATG_DEBUG_TOPIC = "atg.debug.topic";
  public static final String ATG_DEBUG_LEVEL = "atg.debug.level";
  public static final String ATG_DEBUG_TELL_NOT_SAID = "atg.debug.tell.not.said";

  //-------------------------------------
  /**
   * The static string that will be used to match against the topic argument.
   * If it is a prefix of topic , the topic is printed.
   **/
  static String mDebugTopic;
  /**
   * Any non-null value, even an empty one, turns on the "Not said" lines for suppressed messages.
   */
  static String mTellNotSaid = null;

  //---------------------------------------
  // static constructor
  //---------------------------------------
  static {
    /*
     * This sets up the debug level and debug topics.
     * This level and topic is set using the system properties
     * using the -D startup option.
     */
    mDebugTopic = DynamoEnv.getProperty( ATG_DEBUG_TOPIC );

    // Read from DynamoEnv rather than straight from System, so the value comes from whatever
    // DynamoEnv resolves.
    mTellNotSaid = DynamoEnv.getProperty( ATG_DEBUG_TELL_NOT_SAID );
    String levelString = DynamoEnv.getProperty( ATG_DEBUG_LEVEL );

    // With no level property the level stays 0, which silences every say() and stackTrace(). A
    // non-numeric value throws NumberFormatException while the class is being initialized.
    if ( levelString != null )
      mDebugLevel = new Integer( levelString ).intValue();
  } /*static*/

  //-----------------------------------
  /**
   * Output the message to the output stream at topic DEFAULT_TOPIC and
   * debug level 10.
   */
  public static void say ( String pMessage ) {
    // Level 10 is printed only when the configured level is 10 or more.
    say( pMessage, 10, "default" );
  } /* say() */

  //-----------------------------------
  /**
   * Output the message to the output stream at topic DEFAULT_TOPIC.
   *
   * @param pMessage  Text message to print.
   * @param pLevel	 Debug level
   */
  public static void say ( String pMessage, int pLevel ) {
    say( pMessage, pLevel, "default" );
  } /* say() */

  //-----------------------------------
  /**
   * Output the message to the output stream if the topic matches
   * the system property topic and the pLevel is <= to the debug level.
   *
   * @param pMessage  Text message to print.
   * @param pLevel	 Debug level
   * @param pTopic	 Topic
   */
  public static void say ( String pMessage, int pLevel, String pTopic ) {

    // Level 0 means off, whatever topic is set.
    if ( mDebugLevel == 0 )
      return;

    // With no topic configured nothing prints, not even the "Not said" lines.
    if ( mDebugTopic == null )
      return;

    if ( pTopic == null )
      pTopic = DEFAULT_TOPIC;

    // The configured topic must be a prefix of the message topic. For example, "atg" matches
    // "atg.commerce.order", but "atg.commerce" does not match "atg". Levels compare as configured
    // >= requested, so level 5 prints calls made at levels 1 to 5.
    if ( ( mDebugLevel >= pLevel ) && pTopic.startsWith( mDebugTopic ) ) {
      System.out.println( "**** Debug " + System.currentTimeMillis() + ":" +
                          Thread.currentThread().getName() +
                          ":" + pTopic + " : " + pMessage );

    }
    else {
      // Reached only when debugging is on but this level or topic did not match.
      if ( mTellNotSaid != null ) {
        System.out.println( "Not said topic / level" + pTopic + "/" + pLevel );
      }
    }
  } /* say() */

  //-----------------------------------
  /**
   * Prints the current stack trace if the topic and level match.
   *
   * @param pLevel	 Debug level
   * @param pTopic	 Topic
   */
  public static void stackTrace( int pLevel, String pTopic ) {

    if ( mDebugLevel == 0 )
      return;

    if ( mDebugTopic == null )
      return;

    if ( pTopic == null )
      pTopic = DEFAULT_TOPIC;

    // Uses the same level and topic test as say().
    if ( ( mDebugLevel >= pLevel ) && pTopic.startsWith( mDebugTopic ) ) {
      // The Throwable is never thrown. It only captures the current call stack, which is printed
      // to System.err.
      Throwable t = new Throwable();
      t.printStackTrace();
    }
  } /* stackTrace() */

  //---------------------------------------
  public static void setDebugLevel( int pLevel ) {
    mDebugLevel = pLevel;
  } /* setDebugLevel() */

//---------------------------------------
  public static int setDebugLevel() {
    return mDebugLevel;
  } /* setDebugLevel() */

  //---------------------------------------
  public static void setDebugTopic( String pTopic ) {
    // A null topic becomes "default". Once this runs, the topic is never null again, so say()
    // stops returning early on the topic check.
    if ( pTopic == null )
      pTopic = DEFAULT_TOPIC;

    mDebugTopic = pTopic;
    return;
  } /* setDebugTopic() */

  //---------------------------------------
  public static String getDebugTopic() {
    return mDebugTopic;

  } /* getDebugTopic() */

}   /* class: Debug */
// end of class
