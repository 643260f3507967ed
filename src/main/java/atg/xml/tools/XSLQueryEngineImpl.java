package atg.xml.tools;

import org.apache.xpath.XPathAPI;
import atg.core.util.IteratorEnumeration;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Evaluates XPATH queries.
 *
 */
public class XSLQueryEngineImpl 
  implements XSLQueryEngine
{

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/XSLQueryEngineImpl.java#2 $$Change: 878943 $";

  // ----------------------------------------------------------------------
  // Interface methods
  // ----------------------------------------------------------------------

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
  public Enumeration select (String pExpression, Node pContextNode, Element pNamespaceCtx)
       throws Exception
  {
    // If no namespace context is given, namespaces are looked up on the
    // context node
    
    Node nsNode = 
      (pNamespaceCtx != null) ? pNamespaceCtx : pContextNode;

    // Perform union of XPATH's, if needed
    
    if (pExpression.indexOf('\u007C') != -1) {
      // Expressions containing '|' are split at each '|' outside brackets, parentheses and string
      // literals and the parts evaluated separately, so the nodes come back in no set order and
      // duplicates are dropped.
      return getUnionEnumeration (pExpression, pContextNode, nsNode);
    }

    // Nodes are read lazily from the iterator as the caller walks the
    // enumeration, instead of being copied up front
    
    NodeIterator nodeItr =
      XPathAPI.selectNodeIterator (pContextNode, pExpression, nsNode);

    // The enumeration reads lazily, so changing the document before the walk is finished can
    // affect what the iterator returns.
    return new NodeEnumeration (nodeItr);
  }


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
  public Node match (String pExpression, Node pContextNode, Element pNamespaceCtx)
       throws Exception
  {
    // If no namespace context is given, namespaces are looked up on the
    // context node
    
    Node nsNode =
      (pNamespaceCtx != null) ? pNamespaceCtx : pContextNode;

    // Returns null when nothing matches; with several matches only the first is returned.
    return XPathAPI.selectSingleNode (pContextNode, pExpression, nsNode);
  }


  // ----------------------------------------------------------------------
  // INTERNAL METHODS
  // ----------------------------------------------------------------------

  // Evaluates each XPATH separated by a top-level '|' on its own and returns
  // the union of the selected nodes as an Enumeration

  private Enumeration getUnionEnumeration (String pXPath, Node pCtx, Node pNsCtx)
       throws Exception
  {

    // Empty parts are skipped, so "a||b" is evaluated like "a|b".
    Iterator parts = splitUnion (pXPath).iterator();

    // A HashSet removes nodes selected by more than one part but does not keep document order.
    Set union = new HashSet();
    
    while (parts.hasNext()) {

      NodeEnumeration nodes = new NodeEnumeration
        (XPathAPI.selectNodeIterator (pCtx, (String) parts.next(), pNsCtx));
        
      while (nodes.hasMoreElements()) {
        // Every match is gathered eagerly here, unlike the lazy single-expression path.
        union.add (nodes.nextElement());
      }

    }

    return new IteratorEnumeration (union.iterator());
  }

  /**
   * Splits an XPATH union at each '|' outside brackets, parentheses and string
   * literals, skipping empty parts.
   */
  public static List splitUnion (String pXPath)
  {
    List parts = new ArrayList();
    int start = 0;
    int depth = 0;
    char quote = 0;
    for (int i = 0; i <= pXPath.length(); i++) {
      char c = (i < pXPath.length()) ? pXPath.charAt(i) : 0;
      if (quote != 0) {
        if (c == quote)
          quote = 0;
      }
      else if (c == '\'' || c == '"')
        quote = c;
      else if (c == '(' || c == '[')
        depth++;
      else if (c == ')' || c == ']')
        depth--;

      if (i == pXPath.length() || (c == '|' && quote == 0 && depth == 0)) {
        if (i > start)
          parts.add (pXPath.substring (start, i));
        start = i + 1;
      }
    }
    return parts;
  }


  // ----------------------------------------------------------------------
  // NodeEnumeration
  // ----------------------------------------------------------------------

  /**
   * Enumeration over a NodeIterator. One node is read ahead so that
   * hasMoreElements() can answer without advancing the iterator.
   */

  public class NodeEnumeration
    implements Enumeration
  {
    private NodeIterator mItr;

    private Object mNextNode;

    public NodeEnumeration (NodeIterator itr) {
      mItr = itr;
      // Read the first node so hasMoreElements() works
      mNextNode = mItr.nextNode();
    }

    public Object nextElement() {
      Object result = mNextNode;
      // Once the iterator is exhausted, later calls return null rather than throwing
      // NoSuchElementException.
      if (result != null) {
        mNextNode = mItr.nextNode();
      }
      return result;
    }

    public boolean hasMoreElements() {
      return (mNextNode != null);
    }
  }

}
