package atg.eai.framework;

/**
 * The SendReceiveStub interface gives access to both the OutputStream and the InputStream of a connector. Typically, this complex stub object would
 * be returned by an EAIOutputChannel when a higher layer Atom that needed a returning response had postponed its processing until the response had been received.
 */

public interface SendReceiveStub
  extends InputStub, OutputStub
{
  /**
   * Combines both stubs so that one connector exposes the request and response streams together.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/SendReceiveStub.java#2 $$Change: 878943 $";
}
