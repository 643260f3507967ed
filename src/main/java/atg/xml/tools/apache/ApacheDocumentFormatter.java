/*
 * Plugs the Apache Xalan processor into DocumentFormatterImpl: newTransformerInstance builds a
 * fresh Xalan TransformerFactoryImpl on every call and returns its no-argument, identity
 * transformer.
 */
package atg.xml.tools.apache;

import org.apache.xalan.processor.TransformerFactoryImpl;
import atg.xml.tools.DocumentFormatterImpl;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;

/**
 * DocumentFormatter implementation against Apache/Xalan
 */
public class ApacheDocumentFormatter
  extends DocumentFormatterImpl 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/apache/ApacheDocumentFormatter.java#2 $$Change: 878943 $";
  
  public ApacheDocumentFormatter () {
  }

  @Override
  public Transformer newTransformerInstance() throws TransformerConfigurationException {
    // No factory or transformer is kept between calls, so each caller gets its own instance.
    return new TransformerFactoryImpl().newTransformer();
  }
}
