package atg.dms.local;

import java.io.Serializable;
import java.text.MessageFormat;
import javax.jms.JMSException;
import javax.jms.MessageNotWriteableException;
import javax.jms.ObjectMessage;

/**
 * A local message whose body is a Serializable object.  Delivery stays in
 * the VM, so the object itself is handed to the receivers.
 */
class ObjectMessageImpl
  extends MessageImpl
  implements ObjectMessage
{
  Serializable mObject;

  public ObjectMessageImpl(LocalDMSManager pManager)
  {
    super(pManager);
  }

  /** Copies headers, properties and object of a foreign message */
  public void initialize(ObjectMessage pMessage)
    throws JMSException
  {
    super.initialize(pMessage);
    mObject = pMessage.getObject();
  }

  public void setObject(Serializable pObject)
    throws JMSException
  {
    // After delivery the body stays read-only until clearBody.
    if (getBodyReadOnly())
      throw new MessageNotWriteableException(MessageFormat.format(Constants.OBJECT_MESSAGE_READ_ONLY, new Object[] {}));
    mObject = pObject;
  }

  public Serializable getObject()
    throws JMSException
  {
    // The same object is handed back each time, so a change made by one receiver is seen by the
    // others.
    return mObject;
  }

  public void clearBody()
    throws JMSException
  {
    // Clears the body and makes it writable again; the properties are left unchanged.
    mObject = null;
    setBodyReadOnly(false);
  }

  public String toString()
  {
    return "ObjectMessage(" + mObject + ")";
  }
}
