package atg.service.email.examiner;

import atg.core.util.StringUtils;
import atg.service.email.EmailException;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * An implementation of { @link atg.service.email.examiner.EmailExaminer } tailored to a general mail transport agent,
 * which allows for the use of regular expressions to "examine" emails from which you wish to extract data. This class
 * allows you to specify regular expressions for each of the email examination methods (see { @link atg.service.email.examiner.EmailExaminerImpl }).
 * You may also specify an index for each regular expression specifying the group containing the desired data.
 * <P>
 * This is the most configurable of all examiners. One possible pitfall to be aware of, however, is in having to
 * specify an index for each group that the data is contained. Often times, there is more than one
 * acceptable data format, possibly even within the same or related emails.  This will cause your matching to fail.
 * As an alternative, you may use the non-capturing group syntax <code>(?:text)</code>. For example:
 * <pre>
 * RegEx:
 *   <code>(?:\[tag]|\[Recipient]) ([^\s]+).*</code>
 *
 * Content:
 *   <code>[tag] 123456789</code>
 *   -or-
 *   <code>[Recipient] 123456789</code>
 *
 * Output:
 *   <code>123456789</code>
 * </pre>
 * @see EximEmailExaminer
 */
public class RegExEmailExaminer
  extends EmailExaminerImpl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/email/examiner/RegExEmailExaminer.java#2 $$Change: 878943 $";

  //-------------------------------------

  /**
   * Cached Pattern object for {@link #getMTAIdentifierHeaderValueRegEx()}.
   */
  protected Pattern mMTAIdentifierHeaderValueRegExPattern = null;

  /**
   * Cached Pattern object for {@link #getBouncedEmailAddressRegEx()}.
   */
  protected Pattern mBouncedEmailAddressRegExPattern = null;

  /**
   * Cached Pattern object for {@link #getBouncedReplyCodeRegEx()}.
   */
  protected Pattern mBouncedReplyCodeRegExPattern = null;

  /**
   * Cached Pattern object for {@link #getBouncedErrorMessageRegEx()}.
   */
  protected Pattern mBouncedErrorMessageRegExPattern = null;

  /**
   * Cached Pattern object for {@link #getBouncedEnhancedStatusCodeRegEx()}.
   */
  protected Pattern mBouncedEnhancedStatusCodeRegExPattern = null;
  /**
   * @beaninfo description: Contains the BER codes of bounced emails which we consider a hard bounce, even though technically they are a soft bounce. Specify the code without the leading 4 or 5.
   */
  protected String[] mMonitoredBounceReplyCodes;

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
   * Returns the list of hard BER/DSN codes to monitor for.
   *
   * @return list of hard BER/DSN codes to monitor for.
   */
  @Override
  public String[] getMonitoredBounceReplyCodes()
  {
    return mMonitoredBounceReplyCodes;
  }

  //--------------------------------------
  /**
   * @see #getMTAIdentifierHeaderKey
   * @see #setMTAIdentifierHeaderKey
   */
  protected String mMTAIdentifierHeaderKey = null;

  /**
   * Returns the MTAIdentifier Header Key of the bounced email. This is used in conjunction with { @link #getMTAIdentifierHeaderValueRegEx } to determine which MTA sent the email being examined.
   *
   * @return the MTAIdentifier Header Key of the bounced email. This is used in conjunction with { @link #getMTAIdentifierHeaderValueRegEx } to determine which MTA sent the email being examined.
   */
  public String getMTAIdentifierHeaderKey()
  {
    return mMTAIdentifierHeaderKey;
  }

  //---------------------------------------------

  /**
   * Sets the MTAIdentifier Header Key of the bounced email.
   *
   * @param pMTAIdentifierHeaderKey the MTAIdentifier Header Key of the bounced email.
   */
  public void setMTAIdentifierHeaderKey(String pMTAIdentifierHeaderKey)
  {
    mMTAIdentifierHeaderKey = pMTAIdentifierHeaderKey;
  }

  //-------------------------------------
  /**
   * @see #getMTAIdentifierHeaderValueRegEx
   * @see #setMTAIdentifierHeaderValueRegEx
   */
  protected String mMTAIdentifierHeaderValueRegEx = null;

  /**
   * Returns the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   *
   * @return the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   */
  public synchronized String getMTAIdentifierHeaderValueRegEx()
  {
    return mMTAIdentifierHeaderValueRegEx;
  }

  //-------------------------------------

  /**
   * Sets the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   *
   * @param pMTAIdentifierHeaderValueRegEx the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   */
  public synchronized void setMTAIdentifierHeaderValueRegEx(String pMTAIdentifierHeaderValueRegEx)
  {
    mMTAIdentifierHeaderValueRegEx = pMTAIdentifierHeaderValueRegEx;
    // Clearing the cache forces the next pattern lookup to recompile from the new regex, so a
    // stale pattern is never used.
    mMTAIdentifierHeaderValueRegExPattern = null;
  }

  /**
   * Returns the compiled Pattern object for <code>MTAIdentifierHeaderValueRegEx</code>.
   *
   * @return The compiled Pattern object for <code>MTAIdentifierHeaderValueRegEx</code>.
   */
  public synchronized Pattern getMTAIdentifierHeaderValueRegExPattern()
  {
    String regEx = getMTAIdentifierHeaderValueRegEx();
    // A blank or null regex leaves the pattern null. findMatch then returns null, so no MTA header
    // ever matches.
    if (mMTAIdentifierHeaderValueRegExPattern == null &&
        !StringUtils.isBlank(regEx)) {
      if (isLoggingDebug()) {
        logDebug("Compiling MTAIdentifierHeaderValueRegEx: " + regEx);
      }
      // An invalid regex throws PatternSyntaxException here, on first use, not when the property
      // is set.
      mMTAIdentifierHeaderValueRegExPattern = Pattern.compile(regEx);
    }
    return mMTAIdentifierHeaderValueRegExPattern;
  }

  //-------------------------------------
  /**
   * @see #getMTAIdentifierHeaderValueRegExGroupIndex
   * @see #setMTAIdentifierHeaderValueRegExGroupIndex
   */
  protected int mMTAIdentifierHeaderValueRegExGroupIndex = 0;

  /**
   * Returns the group index of the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   *
   * @return the group index of the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   */
  public int getMTAIdentifierHeaderValueRegExGroupIndex()
  {
    return mMTAIdentifierHeaderValueRegExGroupIndex;
  }

  //-------------------------------------

  /**
   * Sets the group index of the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   *
   * @param pMTAIdentifierHeaderValueRegExGroupIndex the group index of the regular expression used to match the value of the header specified by { @link #getMTAIdentifierHeaderKey } to determine which MTA sent the email.
   */
  public void setMTAIdentifierHeaderValueRegExGroupIndex(int pMTAIdentifierHeaderValueRegExGroupIndex)
  {
    mMTAIdentifierHeaderValueRegExGroupIndex = pMTAIdentifierHeaderValueRegExGroupIndex;
  }

  //-------------------------------------
  /**
   * @see #getBouncedEmailAddressRegEx
   * @see #setBouncedEmailAddressRegEx
   */
  protected String mBouncedEmailAddressRegEx = null;

  /**
   * Returns the regular expression used to match the bounced email address from the body content of a bounced email message.
   *
   * @return the regular expression used to match the bounced email address from the body content of a bounced email message.
   */
  public synchronized String getBouncedEmailAddressRegEx()
  {
    return mBouncedEmailAddressRegEx;
  }

  //-------------------------------------

  /**
   * Sets the regular expression used to match the bounced email address from the body content of a bounced email message.
   *
   * @param pBouncedEmailAddressRegEx the regular expression used to match the bounced email address from the body content of a bounced email message.
   */
  public synchronized void setBouncedEmailAddressRegEx(String pBouncedEmailAddressRegEx)
  {
    mBouncedEmailAddressRegEx = pBouncedEmailAddressRegEx;
    mBouncedEmailAddressRegExPattern = null;
  }

  /**
   * Returns the compiled Pattern object for <code>BouncedEmailAddressRegEx</code>.
   *
   * @return The compiled Pattern object for <code>BouncedEmailAddressRegEx</code>.
   */
  public synchronized Pattern getBouncedEmailAddressRegExPattern()
  {
    String regEx = getBouncedEmailAddressRegEx();
    // The same lazy-compile rule applies: a blank regex leaves the pattern null and the lookup
    // yields no address.
    if (mBouncedEmailAddressRegExPattern == null && !StringUtils.isBlank(regEx)) {
      if (isLoggingDebug()) {
        logDebug("Compiling BouncedEmailAddressRegEx: " + regEx);
      }
      mBouncedEmailAddressRegExPattern = Pattern.compile(regEx);
    }
    return mBouncedEmailAddressRegExPattern;
  }

  //-------------------------------------
  /**
   * @see #getBouncedEmailAddressRegExGroupIndex
   * @see #setBouncedEmailAddressRegExGroupIndex
   */
  protected int mBouncedEmailAddressRegExGroupIndex = 1;

  /**
   * Returns the group index of the regular expression used to match the bounced email address from the body content of a bounced email message.
   *
   * @return the group index of the regular expression used to match the bounced email address from the body content of a bounced email message.
   */
  public int getBouncedEmailAddressRegExGroupIndex()
  {
    return mBouncedEmailAddressRegExGroupIndex;
  }

  //-------------------------------------

  /**
   * Sets the group index of the regular expression used to match the bounced email address from the body content of a bounced email message.
   *
   * @param pBouncedEmailAddressRegExGroupIndex the group index of the regular expression used to match the bounced email address from the body content of a bounced email message.
   */
  public void setBouncedEmailAddressRegExGroupIndex(int pBouncedEmailAddressRegExGroupIndex)
  {
    mBouncedEmailAddressRegExGroupIndex = pBouncedEmailAddressRegExGroupIndex;
  }

  //-------------------------------------
  /**
   * @see #getBouncedReplyCodeRegEx
   * @see #setBouncedReplyCodeRegEx
   */
  protected String mBouncedReplyCodeRegEx = null;

  /**
   * Returns the regular expression used to match the bounced reply code from the body content of a bounced email message.
   *
   * @return the regular expression used to match the bounced reply code from the body content of a bounced email message.
   */
  public synchronized String getBouncedReplyCodeRegEx()
  {
    return mBouncedReplyCodeRegEx;
  }

  //-------------------------------------

  /**
   * Sets the regular expression used to match the bounced reply code from the body content of a bounced email message.
   *
   * @param pBouncedReplyCodeRegEx the regular expression used to match the bounced reply code from the body content of a bounced email message.
   */
  public synchronized void setBouncedReplyCodeRegEx(String pBouncedReplyCodeRegEx)
  {
    mBouncedReplyCodeRegEx = pBouncedReplyCodeRegEx;
    mBouncedReplyCodeRegExPattern = null;
  }

  /**
   * Returns the compiled Pattern object for <code>BouncedReplyCodeRegEx</code>.
   *
   * @return The compiled Pattern object for <code>BouncedReplyCodeRegEx</code>.
   */
  public synchronized Pattern getBouncedReplyCodeRegExPattern()
  {
    String regEx = getBouncedReplyCodeRegEx();
    if (mBouncedReplyCodeRegExPattern == null &&
        !StringUtils.isBlank(regEx)) {
      if (isLoggingDebug()) {
        logDebug("Compiling BouncedReplyCodeRegEx: " + regEx);
      }
      mBouncedReplyCodeRegExPattern = Pattern.compile(regEx);
    }
    return mBouncedReplyCodeRegExPattern;
  }

  /**
   * @see #getBouncedReplyCodeRegExGroupIndex
   * @see #setBouncedReplyCodeRegExGroupIndex
   */
  protected int mBouncedReplyCodeRegExGroupIndex = 1;

  /**
   * Returns the group index of the regular expression used to match the bounced reply code from the body content of a bounced email message.
   *
   * @return the group index of the regular expression used to match the bounced reply code from the body content of a bounced email message.
   */
  public int getBouncedReplyCodeRegExGroupIndex()
  {
    return mBouncedReplyCodeRegExGroupIndex;
  }

  //-------------------------------------

  /**
   * Sets the group index of the regular expression used to match the bounced reply code from the body content of a bounced email message.
   *
   * @param pBouncedReplyCodeRegExGroupIndex the group index of the regular expression used to match the bounced reply code from the body content of a bounced email message.
   */
  public void setBouncedReplyCodeRegExGroupIndex(int pBouncedReplyCodeRegExGroupIndex)
  {
    mBouncedReplyCodeRegExGroupIndex = pBouncedReplyCodeRegExGroupIndex;
  }

  //-------------------------------------
  /**
   * @see #getBouncedErrorMessageRegEx
   * @see #setBouncedErrorMessageRegEx
   */
  protected String mBouncedErrorMessageRegEx = null;

  /**
   * Returns the regular expression used to match the bounced error message from the body content of a bounced email message.
   *
   * @return the regular expression used to match the bounced error message from the body content of a bounced email message.
   */
  public synchronized String getBouncedErrorMessageRegEx()
  {
    return mBouncedErrorMessageRegEx;
  }

  //-------------------------------------

  /**
   * Sets the regular expression used to match the bounced error message from the body content of a bounced email message.
   *
   * @param pBouncedErrorMessageRegEx the regular expression used to match the bounced error message from the body content of a bounced email message.
   */
  public synchronized void setBouncedErrorMessageRegEx(String pBouncedErrorMessageRegEx)
  {
    mBouncedErrorMessageRegEx = pBouncedErrorMessageRegEx;
    mBouncedErrorMessageRegExPattern = null;
  }

  /**
   * Returns the compiled Pattern object for <code>BouncedErrorMessageRegEx</code>.
   *
   * @return The compiled Pattern object for <code>BouncedErrorMessageRegEx</code>.
   */
  public synchronized Pattern getBouncedErrorMessageRegExPattern()
  {
    String regEx = getBouncedErrorMessageRegEx();
    if (mBouncedErrorMessageRegExPattern == null &&
        !StringUtils.isBlank(regEx)) {
      if (isLoggingDebug()) {
        logDebug("Compiling BouncedErrorMessageRegEx: " + regEx);
      }
      mBouncedErrorMessageRegExPattern = Pattern.compile(regEx);
    }
    return mBouncedErrorMessageRegExPattern;
  }

  /**
   * @see #getBouncedErrorMessageRegExGroupIndex
   * @see #setBouncedErrorMessageRegExGroupIndex
   */
  protected int mBouncedErrorMessageRegExGroupIndex = 1;

  /**
   * Returns the group index of the regular expression used to match the bounced error message from the body content of a bounced email message.
   *
   * @return the group index of the regular expression used to match the bounced error message from the body content of a bounced email message.
   */
  public int getBouncedErrorMessageRegExGroupIndex()
  {
    return mBouncedErrorMessageRegExGroupIndex;
  }

  //-------------------------------------

  /**
   * Sets the group index of the regular expression used to match the bounced error message from the body content of a bounced email message.
   *
   * @param pBouncedErrorMessageRegExGroupIndex the group index of the regular expression used to match the bounced error message from the body content of a bounced email message.
   */
  public void setBouncedErrorMessageRegExGroupIndex(int pBouncedErrorMessageRegExGroupIndex)
  {
    mBouncedErrorMessageRegExGroupIndex = pBouncedErrorMessageRegExGroupIndex;
  }

  //-------------------------------------
  /**
   * @see #getBouncedEnhancedStatusCodeRegEx
   * @see #setBouncedEnhancedStatusCodeRegEx
   */
  protected String mBouncedEnhancedStatusCodeRegEx = null;

  /**
   * Returns the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   *
   * @return the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   */
  public synchronized String getBouncedEnhancedStatusCodeRegEx()
  {
    return mBouncedEnhancedStatusCodeRegEx;
  }

  //-------------------------------------

  /**
   * Sets the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   *
   * @param pBouncedEnhancedStatusCodeRegEx the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   */
  public synchronized void setBouncedEnhancedStatusCodeRegEx(String pBouncedEnhancedStatusCodeRegEx)
  {
    mBouncedEnhancedStatusCodeRegEx = pBouncedEnhancedStatusCodeRegEx;
    mBouncedEnhancedStatusCodeRegExPattern = null;
  }

  /**
   * Returns the compiled Pattern object for <code>BouncedEnhancedStatusCodeRegEx</code>.
   * @return The compiled Pattern object for <code>BouncedEnhancedStatusCodeRegEx</code>.
   */
  public synchronized Pattern getBouncedEnhancedStatusCodeRegExPattern()
  {
    String regEx = getBouncedEnhancedStatusCodeRegEx();
    if (mBouncedEnhancedStatusCodeRegExPattern == null &&
        !StringUtils.isBlank(regEx)) {
      if (isLoggingDebug()) {
        logDebug("Compiling BouncedEnhancedStatusCodeRegEx: " + regEx);
      }
      mBouncedEnhancedStatusCodeRegExPattern =
        Pattern.compile(regEx);
    }
    return mBouncedEnhancedStatusCodeRegExPattern;
  }

  /**
   * @see #getBouncedEnhancedStatusCodeRegExGroupIndex
   * @see #setBouncedEnhancedStatusCodeRegExGroupIndex
   */
  protected int mBouncedEnhancedStatusCodeRegExGroupIndex = 1;

  /**
   * Returns the group index of the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   *
   * @return the group index of the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   */
  public int getBouncedEnhancedStatusCodeRegExGroupIndex()
  {
    return mBouncedEnhancedStatusCodeRegExGroupIndex;
  }

  //-------------------------------------

  /**
   * Sets the group index of the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   *
   * @param pBouncedEnhancedStatusCodeRegExGroupIndex the group index of the regular expression used to match the bounced enhanced status code from the body content of a bounced email message.
   */
  public void setBouncedEnhancedStatusCodeRegExGroupIndex(int pBouncedEnhancedStatusCodeRegExGroupIndex)
  {
    mBouncedEnhancedStatusCodeRegExGroupIndex = pBouncedEnhancedStatusCodeRegExGroupIndex;
  }

  /**
   * Determines whether or not the specified message is a bounced email. This method checks the MTAIdentifierHeaderKey to
   * determine whether or not the email was sent by the MTA relevant to the mail transport agent specified for
   * this component. If there is a mismatch, this means that the email is not relevant and, therefore, is not considered
   * to be a bounced email. If it is a match, this method utilizes { @link #getBouncedEmailAddress } to get the
   * bounced email address. If there is one, that means this is a bounced email.
   *
   * @param pMessage an initialized mail message.
   *
   * @return <code>true</code> if the message is a bounced email.
   */
  @Override
  public boolean isBouncedEmail(Message pMessage)
    throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String[] mtaIdentifierHeader =
      pMessage.getHeader(getMTAIdentifierHeaderKey());
    if (mtaIdentifierHeader == null || mtaIdentifierHeader.length == 0) {
      // If there is not a mta identifier header, it can't be a bounced email.
      return false;
    }

    boolean mtaFound = false;
    // One header value whose configured group is non-blank is enough; a value that matches but
    // captures an empty group does not count.
    for (int i = 0; i < mtaIdentifierHeader.length; i++) {
      if (!StringUtils.isBlank(findMatch(
        getMTAIdentifierHeaderValueRegExPattern(), mtaIdentifierHeader[i],
        getMTAIdentifierHeaderValueRegExGroupIndex()))) {
        mtaFound = true;
        break;
      }
    }

    if (!mtaFound) {
      return false;
    }

    // A bounce also needs an address extracted from the body, so a matching MTA with an
    // unparseable body gives false. Unlike the Exim examiner, reply codes are never consulted
    // here.
    return getBouncedEmailAddress(pMessage) != null;
  }

  /**
   * Gets the email address of the bounced email.
   *
   * @param pMessage an initialized mail message.
   *
   * @return the e-mail address of the bounced message.
   */
  @Override
  public String getBouncedEmailAddress(Message pMessage)
    throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String emailAddress = null;

    try {
      emailAddress =
        getBouncedEmailAddress(ExaminerUtils.getBodyContent(pMessage));
    } catch (IOException exc) {
      throw new EmailException("", exc);
    }

    return emailAddress;
  }

  /**
   * Returns the reply code from a bounced email.
   *
   * @param pMessage an initialized mail message.
   *
   * @return the reply code from a bounced email.
   */
  @Override
  public String getBouncedReplyCode(Message pMessage)
    throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String replyCode = null;

    try {
      replyCode = getBouncedReplyCode(ExaminerUtils.getBodyContent(pMessage));
    } catch (IOException exc) {
      throw new EmailException("", exc);
    }

    return replyCode;
  }

  /**
   * Returns the error message contained in the bounced email.
   *
   * @param pMessage an initialized mail message.
   *
   * @return the error message contained in the bounced email.
   */
  @Override
  public String getBouncedErrorMessage(Message pMessage)
    throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String errorMessage = null;

    try {
      errorMessage =
        getBouncedErrorMessage(ExaminerUtils.getBodyContent(pMessage));
    } catch (IOException exc) {
      throw new EmailException("", exc);
    }

    return errorMessage;
  }

  /**
   * Returns the enhanced status code that supplements the reply code from a bounced email.
   *
   * @param pMessage an initialized mail message.
   *
   * @return the enhanced status code that supplements the reply code from a bounced email.
   */
  @Override
  public String getBouncedEnhancedStatusCode(Message pMessage)
    throws MessagingException, EmailException
  {
    if (pMessage == null) {
      throw new EmailException(ERR_NO_MESSAGE);
    }

    String statusCode = null;

    try {
      statusCode = getBouncedEnhancedStatusCode(ExaminerUtils
                                                  .getBodyContent(pMessage));
    } catch (IOException exc) {
      throw new EmailException("", exc);
    }

    return statusCode;
  }

  /**
   * Not supported; always returns null.
   *
   * @param pMessage an initialized mail message.
   *
   * @return null
   */
  @Override
  public Object examineEmail(Message pMessage)
    throws MessagingException, EmailException
  {
    return null;
  }

  /**
   * Returns the e-mail address of the bounced message.
   *
   * @param pContent the actual content of the bounced e-mail.
   *
   * @return the e-mail address of the bounced message.
   */
  protected String getBouncedEmailAddress(String pContent)
  {
    return findMatch(getBouncedEmailAddressRegExPattern(), pContent,
                     getBouncedEmailAddressRegExGroupIndex());
  }

  /**
   * Returns the reply code from a bounced email message.
   *
   * @param pContent the actual content of the bounced e-mail.
   *
   * @return the reply code from a bounced email message.
   */
  protected String getBouncedReplyCode(String pContent)
  {
    return findMatch(getBouncedReplyCodeRegExPattern(), pContent,
                     getBouncedReplyCodeRegExGroupIndex());
  }

  /**
   * Returns the enhanced status code that supplements the reply code from a bounced email message.
   *
   * @param pContent the actual content of the bounced e-mail.
   *
   * @return the enhanced status code that supplements the reply code from a bounced email message.
   */
  protected String getBouncedEnhancedStatusCode(String pContent)
  {
    return findMatch(getBouncedEnhancedStatusCodeRegExPattern(), pContent,
                     getBouncedEnhancedStatusCodeRegExGroupIndex());
  }

  /**
   * Returns the error message contained in the bounced email.
   *
   * @param pContent the actual content of the bounced e-mail.
   *
   * @return the error message contained in the bounced email.
   */
  protected String getBouncedErrorMessage(String pContent)
  {
    return findMatch(getBouncedErrorMessageRegExPattern(), pContent,
                     getBouncedErrorMessageRegExGroupIndex());
  }

  /**
   * Attempts to match a whole sequence to a given Pattern. If the Pattern is matched, the group at the specified index is returned.
   *
   * @param pSequence the sequence to match.
   * @param pPattern  the regular expression pattern to match.
   * @param pGroupIndex the group in the regular expression to return.
   *
   * @return the matched group, otherwise null.
   */
  protected String findMatch(Pattern pPattern, String pSequence,
                             int pGroupIndex)
  {
    // A missing pattern or blank content returns null instead of throwing, which is how an
    // unconfigured property disables its lookup.
    if (pPattern == null || StringUtils.isBlank(pSequence)) {
      return null;
    }

    Matcher matcher = pPattern.matcher(pSequence);
    if (isLoggingDebug()) {
      // The whole body is written to the debug log, which can be large for long bounce messages.
      logDebug("Matching Pattern \"" +
               pPattern.pattern() +
               "\" against sequence \"" +
               pSequence + "\".");
    }

    // matches() requires the whole sequence to match, not a substring. Multi-line bodies therefore
    // need a regex that spans lines, for example one using DOTALL or a leading and trailing ".*"
    // with (?s).
    if (!matcher.matches()) {
      return null;
    }

    // An index beyond the pattern's group count throws IndexOutOfBoundsException. A group that did
    // not take part in the match returns null.
    return matcher.group(pGroupIndex);
  }
}
