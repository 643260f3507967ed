package atg.xml.tools.marshal;

/**
 * This is a "generic" marshaller interface that converts
 * a java bean into an XML representation that could be stored within a Document or
 * a String.
 *  
 * The marshaller delegates the handling of the beans to BeanHandler implementations.
 * Therefore, a MarshallerProcessor implementation could be singleton object, and therefore
 * used in a multithreaded environment.  However, BeanHandler implementations may be 
 * singleton or non-singleton objects, depending on the implementation of maintaining state.
 */
public interface MarshallerProcessor {

  /**
   * Implementations create a handler context and result for each call, so one processor may be
   * shared across threads while per-run state stays in the context.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/MarshallerProcessor.java#2 $$Change: 878943 $";

  /**
   *
   * This method marshals a bean from the input object using the given params.
   */

  MarshalResult marshal( Object pInput, Object pParams ) throws Exception;
  
 } // interface
