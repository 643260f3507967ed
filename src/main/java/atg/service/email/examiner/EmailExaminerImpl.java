package atg.service.email.examiner;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.service.email.EmailException;

import java.util.Arrays;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * The base of the e-mail examiners: the name of the mail transport agent, the
 * reply codes to watch for, and the bounce questions each examiner answers in
 * the format of its agent.
 */
public abstract class EmailExaminerImpl
  extends GenericService
  implements EmailExaminer
{
  /** The message used when no message is given */
  static final String ERR_NO_MESSAGE = ExaminerUtils.getMessageResource("ERR_NO_MESSAGE");

  /**
   * The key, in the atg.service.email.EmailSoftBounceCodes bundle, of the
   * comma separated reply codes that count as soft bounces
   */
  public static final String CONFIGURED_BOUNCE_CODES = "configuredSoftBounceCodes";

  /** The name of the mail transport agent */
  protected String mMTAName;

  public void setMTAName(String pMTAName) { mMTAName = pMTAName; }
  public String getMTAName() { return mMTAName; }

  /** Sets the reply codes that count as bounces; none means every bounce counts */
  public abstract void setMonitoredBounceReplyCodes(String[] pMonitoredBounceReplyCodes);
  /**
   * An empty or null array means every bounce counts, as the setter states.
   */
  public abstract String[] getMonitoredBounceReplyCodes();

  /**
   * Returns whether the reply code is one of the soft bounce codes listed in
   * the atg.service.email.EmailSoftBounceCodes bundle
   */
  public boolean getConfiguredSoftBounceCodes(String pReplyCode)
  {
    String bundleName = "atg.service.email.EmailSoftBounceCodes";
    // The bundle is read on each call, so no list of codes is held by the examiner.
    String codes = ResourceUtils.getUserMsgResource(CONFIGURED_BOUNCE_CODES, bundleName,
                                                    LayeredResourceBundle.getBundle(bundleName));
    // Only the reply code is trimmed, not the listed codes: with "450,451" both codes match, but
    // with "450, 451" the second entry is " 451" and matches no reply code. A null reply code is
    // never a soft bounce.
    return (pReplyCode != null) && Arrays.asList(codes.split(",")).contains(pReplyCode.trim());
  }

  public abstract boolean isBouncedEmail(Message pMessage) throws MessagingException, EmailException;
  public abstract String getBouncedEmailAddress(Message pMessage) throws MessagingException, EmailException;
  public abstract String getBouncedReplyCode(Message pMessage) throws MessagingException, EmailException;
  public abstract String getBouncedErrorMessage(Message pMessage) throws MessagingException, EmailException;
  public abstract String getBouncedEnhancedStatusCode(Message pMessage) throws MessagingException, EmailException;
  public abstract Object examineEmail(Message pMessage) throws MessagingException, EmailException;
}
