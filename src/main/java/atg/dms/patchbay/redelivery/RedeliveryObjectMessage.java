package atg.dms.patchbay.redelivery;

import java.io.Serializable;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;

/** An object message rebuilt from the message limbo */
public class RedeliveryObjectMessage
  extends RedeliveryMessage
  implements ObjectMessage
{
  Serializable mObject;

  /**
   * Stored as given, not copied. Fails once the message is read-only.
   */
  public void setObject(Serializable pObject) throws JMSException
  {
    checkWrite();
    mObject = pObject;
  }

  public Serializable getObject()
  {
    return mObject;
  }

  public void clearBody() throws JMSException
  {
    super.clearBody();
    mObject = null;
  }
}
