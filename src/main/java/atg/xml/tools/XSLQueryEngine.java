package atg.xml.tools;

/**
 * XPATH query engine interface.
 *
 */
public interface XSLQueryEngine {

  // Version marker
  String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XSLQueryEngine.java#2 $$Change: 878943 $";


  /* ---------------------------------------------------------------------
   * Interface methods
   */

  /**
   * Select one or more nodes from source.
   *
   * @param pExpression     Path to select in source.
   * @param pContextNode    Source of XPATH query.
   * @param pNamespaceCtx   Namespace context. XPATH required namespace
   *                        prefixes can be declared for this context node.
   *                        If null, then the namespaces are looked up on the
   *                        context node.
   *
   * @return java.util.Enumeration of selected Elements. If nothing is matched
   *         the returned enumeration is empty.
   *
   * @see #match
   */
  public java.util.Enumeration select (String pExpression,
                                       org.w3c.dom.Node pContextNode,
                                       org.w3c.dom.Element pNamespaceCtx)
       throws Exception;


  /**
   * Matches a single XML source node using XPATH into a context source.
   *
   * @param pExpression     Path to select in source.
   * @param pContextNode    Source of XPATH query.
   * @param pNamespaceCtx   Namespace context. XPATH required namespace
   *                        prefixes can be declared for this context node.
   *                        If null, then the namespaces are looked up on the
   *                        context node.
   *
   * @return the matched node. If no match is found, returns
   *         <code>null</code>. The matching node may change even without
   *         recompiling the query, if the input document (pContextNode)
   *         changes.
   */
  org.w3c.dom.Node match (String pExpression, org.w3c.dom.Node pContextNode,
                          org.w3c.dom.Element pNamespaceCtx)
       throws Exception;


}
