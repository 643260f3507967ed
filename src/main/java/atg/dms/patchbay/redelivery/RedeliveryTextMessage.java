package atg.dms.patchbay.redelivery;

import javax.jms.JMSException;
import javax.jms.TextMessage;

/** A text message rebuilt from the message limbo */
public class RedeliveryTextMessage
  extends RedeliveryMessage
  implements TextMessage
{
  String mText;

  public void setText(String pText) throws JMSException
  {
    // checkWrite runs before the assignment, so a refused write leaves the old text in place.
    checkWrite();
    mText = pText;
  }

  public String getText()
  {
    return mText;
  }

  public void clearBody() throws JMSException
  {
    super.clearBody();
    mText = null;
  }
}
