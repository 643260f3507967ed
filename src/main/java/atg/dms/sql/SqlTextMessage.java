package atg.dms.sql;

import java.nio.charset.StandardCharsets;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

/**
 * A text message of the SQL JMS provider; the body is stored as UTF-8.
 */
public class SqlTextMessage
  extends SqlMessage
  implements TextMessage
{
  SqlTextMessage()
  {
  }

  public void setText(String pText)
    throws JMSException
  {
    checkBodyReadOnly();
    // Null text is kept as no body, so getText gives null back.
    mDBBody = (pText == null) ? null : pText.getBytes(StandardCharsets.UTF_8);
  }

  public String getText()
    throws JMSException
  {
    // The text is decoded with the same UTF-8 charset it was written with, so any string comes
    // back unchanged.
    return (mDBBody == null) ? null : new String(mDBBody, StandardCharsets.UTF_8);
  }

  void initialize(Message pMessage)
    throws JMSException
  {
    super.initialize(pMessage);
    setText(((TextMessage) pMessage).getText());
  }
}
