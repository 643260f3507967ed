package atg.adapter.gsa.event;

import atg.adapter.gsa.GSAItemDescriptor;

/**
 * An event queued on a GSAEventServer, to be sent to the other servers by
 * its item descriptor.
 */
class GSAEventEntry
{
  /**
   * This is the descriptor through which the event is sent.
   */
  GSAItemDescriptor mItemDescriptor;
  GSAEvent mEvent;

  GSAEventEntry(GSAItemDescriptor pItemDescriptor, GSAEvent pEvent)
  {
    mItemDescriptor = pItemDescriptor;
    mEvent = pEvent;
  }

  GSAItemDescriptor getGSAItemDescriptor() { return mItemDescriptor; }

  GSAEvent getGSAEvent() { return mEvent; }
}
