package atg.service.email.examiner;

import atg.core.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;

/**
 * Helpers of the e-mail examiners: their message texts and the text of a
 * message body.
 */
public class ExaminerUtils
{
  static final String BUNDLE_NAME = "atg.service.email.examiner.ExaminerResources";

  /** Returns the text of a key of the examiners' resource bundle */
  public static String getMessageResource(String pKey)
  {
    return ResourceUtils.getMsgResource(pKey, BUNDLE_NAME, ResourceBundle.getBundle(BUNDLE_NAME));
  }

  /**
   * Returns the text of a message or part: its text, or the texts of the
   * parts it contains (e.g. the notice and the delivery status of a bounce
   * report) one after another.
   */
  public static String getBodyContent(Part pPart) throws MessagingException, IOException
  {
    StringBuilder sb = new StringBuilder();
    appendContent(pPart, sb);
    return sb.toString();
  }

  /**
   * Walks nested multiparts depth first, so texts come in the order their parts appear in the
   * message; content of any other kind is left out.
   */
  static void appendContent(Part pPart, StringBuilder pOut) throws MessagingException, IOException
  {
    Object content = pPart.getContent();
    if (content instanceof Multipart) {
      Multipart mp = (Multipart) content;
      for (int i = 0; i < mp.getCount(); i++) appendContent(mp.getBodyPart(i), pOut);
    }
    else if (content instanceof String) {
      pOut.append((String) content);
    }
    else if (content instanceof InputStream && !pPart.isMimeType("application/*") && !pPart.isMimeType("image/*")) {
      // e.g. message/delivery-status, which javax.mail gives as a stream
      InputStream in = (InputStream) content;
      byte[] buf = new byte[4096];
      // ISO-8859-1 maps each byte to one char, so no byte is lost and decoding cannot fail.
      for (int n; (n = in.read(buf)) > 0; ) pOut.append(new String(buf, 0, n, "ISO-8859-1"));
    }
    else if (content instanceof Part) {
      // An embedded part, such as a returned message, is walked too.
      appendContent((Part) content, pOut);
    }
  }
}
