/*
 * Xalan XSL query engine that adds nothing to XSLQueryEngineImpl, so all its behaviour is
 * inherited.
 */
package atg.xml.tools.apache;

import atg.xml.tools.XSLQueryEngineImpl;

/**
 * XSLQueryEngine implementation for Apache/Xalan.
 */
public class ApacheXSLQueryEngine extends XSLQueryEngineImpl {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/apache/ApacheXSLQueryEngine.java#2 $$Change: 878943 $";
}
