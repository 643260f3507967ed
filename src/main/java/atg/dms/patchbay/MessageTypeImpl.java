package atg.dms.patchbay;

import atg.dms.patchbay.definitionfile.MessageTypeElem;

/**
 * A message type of the message registry of the definition file: the JMS
 * type of a message, the class of the object it carries and how it is
 * shown to users.
 */
public class MessageTypeImpl
{
  String mJMSType;
  String mClassName;
  String mMessageFamilyName;
  String mDisplayName;
  String mDescription;
  boolean mExpert;
  boolean mHidden;

  public MessageTypeImpl(String pMessageFamilyName, MessageTypeElem pElem)
  {
    mMessageFamilyName = pMessageFamilyName;
    // Values are trimmed and absent ones stay null. A type without a JMS type is never registered
    // by PatchBayManager.addMessageTypes.
    mJMSType = PatchBayManager.trim(pElem.getJmsType());
    mClassName = PatchBayManager.trim(pElem.getMessageClass());
    mDisplayName = PatchBayManager.trim(pElem.getDisplayName());
    mDescription = PatchBayManager.trim(pElem.getDescription());
    mExpert = pElem.getExpert();
    mHidden = pElem.getHidden();
  }

  /** The JMS type of messages of this type */
  public String getJMSType() { return mJMSType; }
  /** The class of the object an ObjectMessage of this type carries */
  public String getClassName() { return mClassName; }
  /** The family the type is declared in */
  public String getMessageFamilyName() { return mMessageFamilyName; }
  /**
   * With no display name, the JMS type is shown instead.
   */
  public String getDisplayName() { return (mDisplayName == null) ? mJMSType : mDisplayName; }
  public String getDescription() { return mDescription; }
  public boolean isExpert() { return mExpert; }
  public boolean isHidden() { return mHidden; }

  public String toString()
  {
    return "MessageType(" + mJMSType + "," + mClassName + ")";
  }
}
