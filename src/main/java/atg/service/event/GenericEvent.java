package atg.service.event;

import java.util.EventObject;

/**
 * An event with an integer type, so handlers can select events of one
 * class by type.
 */
public class GenericEvent
  extends EventObject
{
  /**
   * Its meaning is set by the source and its handlers; nothing here checks it.
   */
  int mType;

  public GenericEvent(Object pSource, int pType)
  {
    super(pSource);
    mType = pType;
  }

  /** Returns the type of the event */
  public int getType() { return mType; }
  public void setType(int pType) { mType = pType; }
}
