package atg.xml.tools.jax;

import org.apache.xpath.XPathAPI;
import atg.core.util.IteratorEnumeration;
import atg.xml.tools.XSLQueryEngine;
import atg.xml.tools.XSLQueryEngineImpl;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class JAXXSLQueryEngine implements XSLQueryEngine
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/jax/JAXXSLQueryEngine.java#2 $$Change: 878943 $";

  //----------------------------------------------------------------------------
  // XSLQueryEngine Interfaces
  //----------------------------------------------------------------------------

  /**
   * Given an XPath expression string, an XML context node and the
   * associated namespace context element, return an enumeration of
   * the selected nodes of the expression. Use this method when
   * multiple matches are expected.
   */
  public Enumeration select(String pExpression, Node pContextNode, 
                            Element pNamespaceContext) 
    throws Exception
  {
    // With no namespace element given, prefixes resolve against the context node itself.
    Node nsNode = 
      (pNamespaceContext != null) ? pNamespaceContext : pContextNode;
    
    // A '|' anywhere sends the expression down the split path, which splits it only at a '|'
    // outside brackets, parentheses and string literals.
    if (pExpression.indexOf('|') != -1) {
      return getUnionEnumeration(pExpression, pContextNode, nsNode);
    }
    
    NodeIterator nodeItr = 
      XPathAPI.selectNodeIterator(pContextNode, pExpression, nsNode);
    return new NodeEnumeration(nodeItr);
  } // select


  /** 
   * Given an XPath expression string, an XML context node and the
   * associated namespace context element, return a node that matches
   * the expression. Use this method only when a single match or no
   * match are expected.
   */
  public Node match(String pExpression, Node pContextNode, Element pNamespaceContext) 
    throws Exception
  {
    Node nsNode = (pNamespaceContext != null) ? pNamespaceContext : pContextNode;
    return XPathAPI.selectSingleNode(pContextNode, pExpression, nsNode);
  }
    
    
  //----------------------------------------------------------------------------
  // XSLQueryEngine Support Methods
  //----------------------------------------------------------------------------

  /**
   * Evaluates each part of the expression between top-level '|'s and returns
   * the union of the selected nodes.
   */
  private Enumeration getUnionEnumeration(String pXPath, Node pCtx, Node pNsCtx)
    throws Exception
  {
    // Splits at each '|' outside brackets, parentheses and string literals. Nodes selected by
    // several parts appear once in the result.
    Iterator parts = XSLQueryEngineImpl.splitUnion(pXPath).iterator();
    Enumeration nodes;
    Set union = new HashSet();

    while (parts.hasNext()) {
      nodes = new NodeEnumeration(XPathAPI.selectNodeIterator(pCtx,
                                  (String) parts.next(), pNsCtx));
      while (nodes.hasMoreElements()) {
        union.add(nodes.nextElement());
      }
    }
    // HashSet order is not document order, so callers get the union in unspecified order.
    return new IteratorEnumeration(union.iterator());
  }


  //----------------------------------------------------------------------------
  // XSL Query Engine has a NodeEnumeration (as opposed to NodeIterator)
  //----------------------------------------------------------------------------

  public class NodeEnumeration implements Enumeration
  {
    public NodeEnumeration(NodeIterator itr)
    {
      mItr = itr;
      // Reads one node ahead so hasMoreElements can answer without advancing the iterator.
      mNextNode = mItr.nextNode();
    }
    
    
    public boolean hasMoreElements()
    {
      return mNextNode != null;
    }

    
    public Object nextElement()
    {
      // Past the end this returns null instead of throwing NoSuchElementException.
      Object result = mNextNode;
      if (result != null) {
        mNextNode = mItr.nextNode();
      }
      return result;
    } // nextElement


    private NodeIterator mItr;
    private Object mNextNode;
  } // class NodeEnumeration

  
} // class JAXXSLQueryEngine
