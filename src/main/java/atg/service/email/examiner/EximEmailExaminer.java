package atg.service.email.examiner;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.service.email.EmailException;

import java.io.IOException;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * An implementation of { @link atg.service.email.examiner.EmailExaminer } tailored to emails bounced by an Exim Mail Transport Agent.
 */
public class EximEmailExaminer
  extends EmailExaminerImpl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/email/examiner/EximEmailExaminer.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * A "No Message" resource.
   */
  static final String ERR_NO_MESSAGE = ExaminerUtils.getMessageResource("ERR_NO_MESSAGE");

  /**
   * Soft bounce codes resource bundle name.
   */
  private static final String RESOURCE_BUNDLE_NAME = "atg.service.email.EmailSoftBounceCodes";

  /**
   * @beaninfo description: Contains the BER codes of bounced emails which we consider a hard bounce, even though technically they are a soft bounce. Specify the code without the leading 4 or 5.
   */
  String[] mMonitoredBounceReplyCodes;

  /**
   * Sets the list of codes to match when checking for hard bounces
   */
  @Override
  public void setMonitoredBounceReplyCodes(String[] pMonitoredBounceReplyCodes)
  {
    mMonitoredBounceReplyCodes =
      pMonitoredBounceReplyCodes;
  }

  /**
   * Returns the list of hard BER/DSN codes to monitor for. If left unspecified,
   * all codes matched will be considered to be bounce replies.
   *
   * @return list of hard BER/DSN codes to monitor on for.
   */
  @Override
  public String[] getMonitoredBounceReplyCodes()
  {
    return mMonitoredBounceReplyCodes;
  }

  /**
   * Default constructor. Initializes the mMTAName to "exim".
   * @see #getMTAName
   * @see #setMTAName
   */
  public EximEmailExaminer()
  {
    mMTAName = "exim"; // default MTAName
  }

  /**
   * Determines whether or not the specified message is a bounced email.
   * @param pMessage an initialized mail message.
   * @return <code>true</code> if the message is a bounced email.
   */
  @Override
  public boolean isBouncedEmail(Message pMessage) throws MessagingException, EmailException
  {
    // A null message is rejected with an exception rather than treated as "not a bounce", so
    // callers must pass an initialized message.
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    // Only the X-Failed-Recipients header decides whether the message is treated as a bounce; the
    // body is not consulted until codes are checked.
    String[] bouncedHeader = pMessage.getHeader("X-Failed-Recipients");

    // No such header, or a header with no values, means the message is not a bounce, whatever the
    // body says.
    if (bouncedHeader == null || bouncedHeader.length == 0) {
      return false;
    }

    // If we are not caring about specific soft bounce codes, and the email has a bounced header, we consider it
    // to be a bounce.
    if (getMonitoredBounceReplyCodes() == null) {
      return true;
    }

    // A 4xx code, a configured soft bounce code or a monitored code counts as a bounce
    String replyCode = getBouncedReplyCode(pMessage);
    // The 4xx and configured soft code tests do not depend on the monitored entry, so they succeed
    // on the first iteration; only the equality test uses each entry in turn.
    for (int i = 0; i < getMonitoredBounceReplyCodes().length; i++) {
      String monitoredReplyCode = getMonitoredBounceReplyCodes()[i];
      // Reply code "421" matches at once through startsWith("4"); "550" matches only if it is a
      // configured soft code or, with or without its leading digit, equals a trimmed monitored
      // entry such as " 50 " or " 550 ".
      if (replyCode != null &&
          (replyCode.startsWith("4") || getConfiguredSoftBounceCodes(replyCode) || replyCode.trim()
                                                                                             .equals(monitoredReplyCode.trim())
           || replyCode.trim().substring(1).equals(monitoredReplyCode.trim()))) {
        return true;
      }
    }

    return false;
  }

  /**
   * Checks whether the reply code is one of the comma separated soft bounce codes
   * configured in the soft bounce codes resource bundle.
   *
   * @return  A boolean value indicating whether this code is not a hard bounce.
   */
  @Override
  public boolean getConfiguredSoftBounceCodes(String replyCode) {
    // The bundle is looked up again on every call; nothing here caches it.
    ResourceBundle resourceBundle =
      LayeredResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
    String configuredSoftBounceCodes = ResourceUtils.getMsgResource(
      CONFIGURED_BOUNCE_CODES,
      RESOURCE_BUNDLE_NAME, resourceBundle);
    // The configured value is split on commas only. An entry such as " 550" keeps its space and
    // can never equal the trimmed reply code, so entries must be written with no spaces around
    // them.
    String[] exceptionalSoftBounceCodes =
      configuredSoftBounceCodes.split(",");

    // The reply code is trimmed before comparison, so the caller must pass a non-null code.
    if (Arrays.asList(exceptionalSoftBounceCodes).contains(replyCode.trim())) {
      return true;
    }
    return false;
  }

  /**
   * Gets the email address of the bounced email.
   * @param pMessage an initialized mail message.
   * @return the e-mail address of the bounced message, taken from the first
   * <code>X-Failed-Recipients</code> header.
   */
  @Override
  public String getBouncedEmailAddress(Message pMessage) throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }
    String[] emailAddresses = pMessage.getHeader("X-Failed-Recipients");

    if (emailAddresses == null || emailAddresses.length == 0) {
      return null;
    }

    // When the header holds several values, only the first is reported as the bounced address.
    return emailAddresses[0];
  }

  /**
   * Returns the reply code from a bounced email.
   * @param pMessage an initialized mail message.
   * @return the reply code from a bounced email.
   */
  @Override
  public String getBouncedReplyCode(Message pMessage) throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String replyCode = null;

    try {
      replyCode = getBouncedReplyCode(ExaminerUtils.getBodyContent(pMessage));
    } catch (IOException exc) {
      // IOException from reading the body is wrapped with an empty message; the cause holds the
      // detail.
      throw new EmailException("", exc);
    }

    return replyCode;
  }

  /**
   * Returns the error message contained in the bounced email.
   * @param pMessage an initialized mail message.
   * @return the error message contained in the bounced email.
   */
  @Override
  public String getBouncedErrorMessage(Message pMessage) throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String errorMessage = null;

    try {
      errorMessage = getBouncedErrorMessage(ExaminerUtils.getBodyContent(pMessage));
    } catch (IOException exc) {
      throw new EmailException("", exc);
    }

    return errorMessage;
  }

  /**
   * Returns the enhanced status code that supplements the reply code from a bounced email.
   * @param pMessage an initialized mail message.
   * @return the enhanced status code that supplements the reply code from a bounced email.
   */
  @Override
  public String getBouncedEnhancedStatusCode(Message pMessage) throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String statusCode = null;

    try {
      statusCode = getBouncedEnhancedStatusCode(ExaminerUtils.getBodyContent(pMessage));
    } catch (IOException exc) {
      throw new EmailException("", exc);
    }

    return statusCode;
  }

  /**
   * Not supported; always returns null.
   * @param pMessage an initialized mail message.
   * @return null
   */
  @Override
  public Object examineEmail(Message pMessage) throws MessagingException, EmailException
  {
    // Always null, so callers cannot use this examiner for general message inspection.
    return null;
  }

  /**
   * Returns the reply code from a bounced email.
   * @param pContent the actual content of the bounced e-mail.
   * @return the reply code, or null if none is found.
   */
  public String getBouncedReplyCode(String pContent)
  {
    if (StringUtils.isEmpty(pContent)) {
      return null;
    }

    // The "]: " marker anchors the reply code, error message and status code parsers. Only its
    // first occurrence is used.
    int infoIndex = pContent.indexOf("]: ");
    if (infoIndex == -1) {
      return null;
    }

    // The code is taken as the three characters after the marker. For "...]: 550 5.1.1 <x>" that
    // is "550". The code is not checked to be numeric.
    int replyCodeStartIndex = infoIndex + 3;
    int replyCodeEndIndex = replyCodeStartIndex + 3;

    // If fewer than three characters follow the marker, substring throws
    // StringIndexOutOfBoundsException instead of returning null.
    String replyCode = pContent.substring(replyCodeStartIndex, replyCodeEndIndex);

    if (StringUtils.isBlank(replyCode)) {
      return null;
    }

    return replyCode.trim();
  }

  /**
   * Returns the error message contained in the bounced email.
   * @param pContent the actual content of the bounced e-mail.
   * @return the error message contained in the bounced email.
   */
  public String getBouncedErrorMessage(String pContent)
  {
    if (StringUtils.isEmpty(pContent)) {
      return null;
    }

    int infoIndex = pContent.indexOf("]: ");
    if (infoIndex == -1) {
      return null;
    }

    // The "... " separator is searched for only after the marker, so an earlier "... " in the body
    // is ignored.
    int dotIndex = pContent.indexOf("... ", infoIndex);
    if (dotIndex == -1) {
      return null;
    }

    // The message starts just after the four-character "... " separator and stops at the next
    // newline, so only one line is returned.
    int messageStartIndex = dotIndex + 4;
    int messageEndIndex = pContent.indexOf('\n', messageStartIndex);
    if (messageEndIndex == -1) {
      // the message runs to the end of the content
      messageEndIndex = pContent.length();
    }

    String errorMessage = pContent.substring(messageStartIndex, messageEndIndex);

    if (StringUtils.isBlank(errorMessage)) {
      return null;
    }

    return errorMessage.trim();
  }

  /**
   * Returns the enhanced status code that supplements the reply code from a bounced email.
   * @param pContent the actual content of the bounced e-mail.
   * @return the enhanced status code that supplements the reply code from a bounced email.
   */
  public String getBouncedEnhancedStatusCode(String pContent)
  {
    if (StringUtils.isEmpty(pContent)) {
      return null;
    }

    int infoIndex = pContent.indexOf("]: ");
    if (infoIndex == -1) {
      return null;
    }

    String replyCode = getBouncedReplyCode(pContent);

    if (StringUtils.isEmpty(replyCode)) {
      return null;
    }

    // The code is searched for again from the marker to find its position. Given the fixed layout,
    // this finds the same three characters parsed above.
    int replyCodeIndex = pContent.indexOf(replyCode, infoIndex);
    if (replyCodeIndex == -1) {
      return null;
    }

    // The status code is the text from the end of the reply code to the first '<' after the
    // marker. For "]: 550 5.1.1 <x>" that gives " 5.1.1 ", trimmed to "5.1.1".
    int statusCodeStartIndex = replyCodeIndex + 3;
    // If '<' comes before the end of the reply code, the start index exceeds the end index and
    // substring throws instead of returning null.
    int statusCodeEndIndex = pContent.indexOf('<', infoIndex);
    if (statusCodeEndIndex == -1) {
      return null;
    }

    // The text between the reply code and '<' is returned as is, so any text there besides the
    // status code is included in the result.
    String statusCode = pContent.substring(statusCodeStartIndex, statusCodeEndIndex);

    if (StringUtils.isBlank(statusCode)) {
      return null;
    }

    return statusCode.trim();
  }
}
