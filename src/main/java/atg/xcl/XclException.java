package atg.xcl;

/**
 * Thrown when an XCL template cannot be built into objects.  It is
 * unchecked, since actions run later (such as invocations) report through
 * it as well.
 */
public class XclException
  extends RuntimeException
{
  public XclException(String pMessage)
  {
    super(pMessage);
  }

  public XclException(String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
  }

  public XclException(Throwable pCause)
  {
    // A null cause gives a null message; otherwise the message is the cause's toString.
    super(pCause == null ? null : pCause.toString(), pCause);
  }
}
