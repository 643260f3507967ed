package atg.xml.tools.apache;

import org.apache.xalan.processor.TransformerFactoryImpl;
import atg.xml.tools.XMLToolsFactoryImpl;
import atg.xml.tools.XSLProcessorImpl;

import javax.xml.transform.TransformerFactory;

/**
 * Apache/Xalan implementation of XSLProcessor
 */
public class ApacheXSLProcessor extends XSLProcessorImpl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/apache/ApacheXSLProcessor.java#2 $$Change: 878943 $";
  
  ApacheXSLProcessor (XMLToolsFactoryImpl pFactory)
  {
    super(pFactory);
  }

  /**
   * Get a transformer factory, using the Apache/Xalan implementation.
   */
  @Override
  public TransformerFactory newTransformerFactory() {
    TransformerFactory result = null;
    
    // Bypasses the JAXP lookup, so each call gets a new bundled Xalan factory.
    result = new TransformerFactoryImpl();

    return result; 
  }

  /**
   * Get a transformer factory, using the Apache/Xalan implementation, created
   * with the context class loader temporarily set to the loader of XSLProcessorImpl.
   */
  static TransformerFactory getTransformerFactory() {
    // The context loader is restored in finally, so the thread never keeps the swapped loader even
    // if construction throws.
    ClassLoader saved = Thread.currentThread().getContextClassLoader();
    try {
      // Swaps in the loader that loaded XSLProcessorImpl while the factory is constructed.
      ClassLoader loader = XSLProcessorImpl.class.getClassLoader();
      Thread.currentThread().setContextClassLoader(loader);
      return new TransformerFactoryImpl();
    } 
    finally {
      Thread.currentThread().setContextClassLoader(saved);
    }
  }
}
