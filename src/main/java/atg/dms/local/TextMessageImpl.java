package atg.dms.local;

import java.text.MessageFormat;
import javax.jms.JMSException;
import javax.jms.MessageNotWriteableException;
import javax.jms.TextMessage;

/**
 * A local message whose body is a String.
 */
class TextMessageImpl
  extends MessageImpl
  implements TextMessage
{
  String mText;

  public TextMessageImpl(LocalDMSManager pManager)
  {
    super(pManager);
  }

  /** Copies headers, properties and text of a foreign message */
  public void initialize(TextMessage pMessage)
    throws JMSException
  {
    super.initialize(pMessage);
    // Takes the foreign message's text as returned, null included.
    mText = pMessage.getText();
  }

  public void setText(String pText)
    throws JMSException
  {
    // After delivery the body is read-only; clearBody is the only way back to write mode.
    if (getBodyReadOnly())
      throw new MessageNotWriteableException(MessageFormat.format(Constants.TEXT_MESSAGE_READ_ONLY, new Object[] {}));
    mText = pText;
  }

  public String getText()
    throws JMSException
  {
    return mText;
  }

  public void clearBody()
    throws JMSException
  {
    // Empties the text and makes the body writable again.
    mText = null;
    setBodyReadOnly(false);
  }

  public String toString()
  {
    return "TextMessage(" + mText + ")";
  }
}
