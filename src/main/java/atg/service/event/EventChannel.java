package atg.service.event;

import java.util.Vector;

/**
  * This is a helper class for working with string channels. The purpose of this class
  * is to provide a central location where the {@link EventChannelListener} interface
  * can be implmented consistantly without forcing the user to implement string processing
  * each time an EvntChannelListener is created.<BR><BR>
  *
  * Channels must have the following format:
  * <UL>
  * <LI>All channels must start with a topic name: i.e. /topic/
  * <LI>Name paths (hierarchy) are seperated by a slash "/".
  * </UL>
  * <font color=red><b>IMPORTANT:</b></font> One object is used to initialy construct this object.
  * This can EITHER be a well formed channel, or an array of topic string objects. These values are then used
  * to derrive the missing value which is returned from the appropriate getter method.
  *
  */
public class EventChannel
{
  //-------------------------------------
  // constants & statics
  //-------------------------------------
  /** Revision Info **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/event/EventChannel.java#2 $$Change: 878943 $";

  /** The delimter that is used to tokenize. **/
  public static final int CHANNEL_DELIMITER = (int)'/';

  /** The delimter that is used to tokenize. **/
  public static final String CHANNEL_DELIMITER_STRING = "/";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  /** This is the channel string for this object. **/
  String mChannel;

  /** This is the topic list for this object. **/
  String[] mTopicList;

  /** This will hold an array for all possible paths in the channel. **/
  String[] mChannelList;

  //-------------------------------------
  // Constructors
  //-------------------------------------
  /** This constructor takes a channel string as an argument and qualifies it. **/
  public EventChannel(String pChannel)
  {
    // A null or blank string leaves mChannel null; getTopicList then returns null because
    // buildTopicList is given null.
    mChannel = qualifyChannelString(pChannel);
  }//-- constructor //------------------------------------

  //-------------------------------------
  /** This constructor takes a list of topic strings. **/
  public EventChannel(String[] pTopics) { mTopicList = pTopics; }

  //-------------------------------------
  /**
   * Returns the qualified channel string of this object.
   * <B>NOTE:</B> If the mChannel value does not exist,
   *      the value mTopicList is used to derrive this value.
   * @return The qualified channel string.
   */
   public String getChannel()
   {
     // With both constructors an instance holds only one of the two forms; the other is derived
     // once and cached here.
     if (mChannel == null)
       mChannel = buildChannel(mTopicList);
     return mChannel;
   }//-- method getChannel()

  //-------------------------------------
  /**
   * This creates and retuns the topic list of the channel as a String array.
   * Example: for the channel string /news/sports/local/scores/<br>
   *          the topic list would be:<br>
   *          <CODE>
   *                                  list[0]="news<br>
   *                                        list[1]="sports<br>
   *                                        list[2]="local<br>
   *                                        list[3]="scores<br>
   *          </CODE><br>
   * <B>NOTE:</B> If the mTopicList value does not exist,
   *      the value mchannel is used to derrive this value.
   * @return The list of topics in the channel.
   */
  public String[] getTopicList()
  {
    // The topic array is cached and returned without copying, so a caller that changes its
    // elements changes this object's state.
    if (mTopicList == null)
      mTopicList = buildTopicList(mChannel);
    return mTopicList;
  }//-- method getTopicList()

  //-------------------------------------
  /**
   * This creates and retuns the hierarchal channel list as a String array.
   * All valid names paths in the current channel will be created.
   * Example: for the channel string /news/sports/local/scores/<br>
   *          the path list would be:<br>
   *          <CODE>
   *                                  list[0]="/<br>
   *                                        list[1]="/news/<br>
   *                                        list[2]="/news/sports/<br>
   *                                        list[3]="/news/sports/local/<br>
   *                                        list[4]="/news/sports/local/scores/<br>
   *          </CODE><br>
   * @return A list of all possible subscriptions given the current topic list.
   */
  public String[] getChannelList()
  {
    // Derived from getTopicList so it works whichever constructor was used; null topics give a
    // null channel list.
    if (mChannelList == null)
      mChannelList = buildChannelList(getTopicList());
    return mChannelList;
  }//-- method getChannelList()

  //-------------------------------------
  /**
   * This static method will correctly qualify a channel string. If the string.startsWith("/") == false, a
   * leading slash is added. If string.endsWith("/") == false, a trailing slash is added.
   * @param pChannel The channel string to qualify.
   * @return The qualified channel, or null if pChannel is null or blank.
   */
  public static String qualifyChannelString(String pChannel)
  {
    // Blank means only whitespace, yet a string with whitespace and text is kept untrimmed.
    if ((pChannel == null) || (pChannel.trim().length() <= 0))
      return null;

    // The trailing slash is added first; for "a" this gives "a/" and then "/a/". A lone "/" meets
    // both checks and is left as is.
    if (pChannel.charAt(pChannel.length() - 1) != CHANNEL_DELIMITER)
      pChannel += CHANNEL_DELIMITER_STRING;
    if (pChannel.charAt(0) != CHANNEL_DELIMITER)
      pChannel = CHANNEL_DELIMITER_STRING + pChannel;

    return pChannel;
  }//-- static qualifyChannelString


  //-------------------------------------
  /**
   * This splits the channel string passed in as an argument into its topics.
   * If pChannel equals null, null is returned.
   * @param pChannel the channel to split.
   * @return A String array with one element per topic of the channel.
   */
  public static String[] buildTopicList(String pChannel)
  {
    if (pChannel == null) return null;

    // Qualifying guarantees leading and trailing slashes, so topics start at index 1 and every
    // topic ends at a slash; for a blank input it returns null and indexOf below throws.
    pChannel = qualifyChannelString(pChannel);

    Vector topics = new Vector();
    int lastIndex = 1;
    int delimterIndex = pChannel.indexOf(CHANNEL_DELIMITER, lastIndex);
    // For "/news/sports/" the slashes at 5 and 12 yield "news" and "sports"; the loop stops when
    // the slash found is the last character.
    while (delimterIndex > 0)
    {
      topics.addElement(pChannel.substring(lastIndex, delimterIndex));
      // After qualification the string always ends with a slash, so the length cases and the -1
      // fallback below are not reached in practice.
      if (delimterIndex == pChannel.length() || delimterIndex == pChannel.length() - 1)
      { delimterIndex = -1; }
      else
      {
        lastIndex = delimterIndex + 1;
        delimterIndex = pChannel.indexOf(CHANNEL_DELIMITER, lastIndex);
        if (delimterIndex == -1)
        { delimterIndex = pChannel.length(); }
      }
    }//-- end of while loop

    // A qualified "/" gives no topics and so an empty array, not null.
    String[] topicArray = new String[topics.size()];
    topics.copyInto(topicArray);
    return topicArray;
  }//-- method buildTopicList


  //-------------------------------------
  /**
   * This method will build a qualified channel String given
   * a list of Strings.
   * @param pTopicList An array of topic values that represent the channel hierarchy.
   * @return The complete string channel that is fully qualified
   */
  public static String buildChannel(String[] pTopicList)
  {
    if (pTopicList == null) { return null; }

    // An empty topic list builds "/"; null topics are appended as the text "null".
    StringBuffer sb = new StringBuffer(CHANNEL_DELIMITER_STRING);
    for( int i = 0; i < pTopicList.length; i++)
    {
      sb.append(pTopicList[i]).append(CHANNEL_DELIMITER_STRING);
    }
    return sb.toString();
  }//--method buildChannel //--------------------------------

  //-------------------------------------
  /**
   * This method will derrive the path list from the topic list.
   * @param pTopicList A list of topics representing a topic hierarchy.
   * @see #getChannelList()
   */
  public static String[] buildChannelList(String[] pTopicList)
  {
    if (pTopicList == null) { return null; }

    // One more slot than topics because the root "/" comes first; three topics give four channels.
    String[] channels = new String[pTopicList.length + 1];
    channels[0] = CHANNEL_DELIMITER_STRING;
    StringBuffer sb = new StringBuffer(CHANNEL_DELIMITER_STRING);

    for(int i = 0; i < pTopicList.length; i++)
    {
      sb.append(pTopicList[i]).append(CHANNEL_DELIMITER_STRING);
      channels[i+1] = sb.toString();
    }

    return channels;
  }//-- method buildChannelList
}//--Class EventChannel -------------------------
