package atg.service.email.pop;

import com.ibm.network.mail.base.MimeBodyPart;
import com.ibm.network.mail.base.MimeEntity;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.base.MimeMessagePart;
import com.ibm.network.mail.base.MimeMultipart;
import com.ibm.network.mail.base.RFC822;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;

/**
 * A message read from a POP3 mailbox by the mail beans (a POP3 instance).
 * It gives the message as a javax.mail message, for the e-mail examiners and
 * inbound listeners, and can save its attachments to a directory.
 */
public class POP3MailMessage
{
  /**
   * One shared session with empty properties, used only to parse messages.
   */
  static final Session SESSION = Session.getInstance(new Properties());

  final MimeMessage mMessage;
  final int mNumber;
  javax.mail.internet.MimeMessage mJavaMailMessage;

  /**
   * @param pMessage the message as the mail beans read it
   * @param pNumber its number among the messages read, from 1
   */
  public POP3MailMessage(MimeMessage pMessage, int pNumber)
  {
    mMessage = pMessage;
    mNumber = pNumber;
  }

  /** Returns the message as the mail beans read it */
  public MimeMessage getMimeMessage() { return mMessage; }

  /** Returns the number of the message among the messages read, from 1 */
  public int getMessageNumber() { return mNumber; }

  /** Returns the Subject header, or null */
  public String getSubject() { return mMessage.getHeader("Subject"); }

  /** Returns the message as a javax.mail message, parsed from its bytes */
  public synchronized javax.mail.internet.MimeMessage getMessage() throws MessagingException
  {
    // Parsed once and cached. The lock makes concurrent callers share one parse.
    if (mJavaMailMessage == null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        // The message is written out and parsed again, so it is held twice in memory while it is
        // converted.
        mMessage.putByteStream(out);
      }
      catch (IOException e) {
        throw new MessagingException("Cannot write message " + mNumber, e);
      }
      mJavaMailMessage = new javax.mail.internet.MimeMessage(SESSION, new ByteArrayInputStream(out.toByteArray()));
    }
    return mJavaMailMessage;
  }

  /**
   * Writes the decoded attachments (parts with an attachment disposition)
   * into the directory, under their file names (a number is put before a
   * name already used, and parts without a name are called attachment-N).
   * @return the files written
   */
  public List<File> saveAttachments(File pDirectory) throws IOException
  {
    List<MimeBodyPart> parts = new ArrayList<MimeBodyPart>();
    collect(mMessage.getContent(), parts);
    List<File> files = new ArrayList<File>();
    // Returns before touching the directory, so none is created when there is nothing to save.
    if (parts.isEmpty()) return files;
    if (!pDirectory.isDirectory() && !pDirectory.mkdirs())
      throw new IOException("Cannot create directory " + pDirectory);
    for (MimeBodyPart part : parts) {
      // Decoded before getContent, so the bytes written are the decoded attachment.
      part.decode();
      String name = part.getFileName();
      // Numbered by the files saved so far, e.g. an unnamed third attachment becomes attachment-3.
      if (name == null) name = "attachment-" + (files.size() + 1);
      name = new File(name).getName();                  // no path from the sender
      File file = new File(pDirectory, name);
      // Existing files are never overwritten: if report.pdf exists, 1-report.pdf is tried, then
      // 2-report.pdf, and so on.
      for (int i = 1; file.exists(); i++) file = new File(pDirectory, i + "-" + name);
      OutputStream out = new FileOutputStream(file);
      try {
        out.write((byte[]) part.getContent());
      }
      finally {
        out.close();
      }
      files.add(file);
    }
    return files;
  }

  /**
   * Collects only parts with an attachment disposition, including those inside embedded messages;
   * inline parts are skipped.
   */
  static void collect(Object pContent, List<MimeBodyPart> pParts)
  {
    if (pContent instanceof MimeMultipart) {
      Enumeration e = ((MimeMultipart) pContent).getBodyParts();
      while (e != null && e.hasMoreElements()) collect(e.nextElement(), pParts);
    }
    else if (pContent instanceof MimeMessagePart) {
      // Assumes an embedded part wraps an RFC822 holding a MimeMessage; anything else throws
      // ClassCastException.
      collect(((MimeMessage) ((RFC822) ((MimeMessagePart) pContent).getContentPart()).getContent()).getContent(), pParts);
    }
    else if (pContent instanceof MimeBodyPart && ((MimeBodyPart) pContent).getDisposition() == MimeBodyPart.ATTACHMENT) {
      pParts.add((MimeBodyPart) pContent);
    }
  }

  /**
   * A message without Subject shows "null".
   */
  public String toString() { return "POP3MailMessage[" + mNumber + ", " + getSubject() + "]"; }
}
