package atg.xml.tools.marshal;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This is a "concrete" implementation of the BaseHandlerContext class.
 *
 * It is responsible for maintaining the current 
 * Node object as well as the Document.  
 */
public class DocumentHandlerContext 
  extends BaseHandlerContext
{
    
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/DocumentHandlerContext.java#2 $$Change: 878943 $";

  /**
   * These fields are never read; the accessors keep the values in the underlying map instead.
   */
  Node mCurrentNode;
  Document mDocument;

  /**
   *
   *  Returns the current node context.
   *
   */
  public Node getCurrentNode () {
    // Key strings equal MarshalConstants.CURRENT_NODE and MarshalConstants.DOCUMENT; both getters
    // return null until set.
    return (Node) this.get( "currentNode" );
  }

  /**
   *
   *  Sets the current node context.
   *
   */
  public void setCurrentNode( Node pCurrentNode ) {
    this.put( "currentNode", pCurrentNode );
  }

  /**
   *
   * Returns the Document associated with this handler context.
   */
  public Document getDocument () {
    return (Document) this.get( "document" );
  }

  /**
   * Sets the Document associated with this handler context.
   */
  public void setDocument( Document pDocument ) {
    this.put( "document", pDocument );
  }


} // class
