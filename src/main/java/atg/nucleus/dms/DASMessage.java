package atg.nucleus.dms;

import java.io.Serializable;

/**
 * The base of the messages Nucleus and its components send (as the object of a JMS
 * ObjectMessage whose JMS type is {@link #getType}): a type and the time the
 * message was made.
 */
public class DASMessage implements Serializable {
  static final long serialVersionUID = 1L;

  String mType;
  /**
   * This is set when the object is made, in milliseconds since the epoch, for both constructors.
   * setType leaves it unchanged.
   */
  long mTimeStamp = System.currentTimeMillis();

  public DASMessage() {
  }

  public DASMessage(String pType) {
    mType = pType;
  }

  /** Sets the JMS type of the message. */
  public void setType(String pType) {
    mType = pType;
  }

  public String getType() {
    return mType;
  }

  /** Returns when the message was made. */
  public long getTimeStamp() {
    return mTimeStamp;
  }

  /** The properties that {@link #toString} lists; subclasses name their own. */
  protected String toStringProperties() {
    // An unset type prints as "type=null".
    return "type=" + mType + ", time=" + mTimeStamp;
  }

  public String toString() {
    return getClass().getName() + "[" + toStringProperties() + "]";
  }
}
