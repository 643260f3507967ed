package atg.xml.tools.marshal;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;
import atg.xml.tools.XMLToolsFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * This is a "concrete" implementation of the BeanHandler interface.
 *
 * See also StringBeanHandler.  Read the package description
 * for Marshalling technology.
 */
public class DocumentBeanHandler extends GenericService 
  implements BeanHandler
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/DocumentBeanHandler.java#2 $$Change: 878943 $";

  static final String RESOURCE_NAME = "atg.xml.tools.marshal.MarshalResources";
  /**
   * Messages for the illegalClass log entries use the licensed default locale, not
   * Locale.getDefault() as MarshalConstants does.
   */
  protected static ResourceBundle sDefaultResources = ResourceBundle.getBundle( RESOURCE_NAME,
                                                                                LangLicense.getLicensedDefault() );

  /**
   * Returns the class to use when creating marshal result instance.
   */
  public String getMarshalResultClass () {
    return this.mMarshalResultClass;
  }

  /**
   * Sets the class to use when creating marshal result instance.
   */
  public void setMarshalResultClass( String pMarshalResultClass ) {
    this.mMarshalResultClass = pMarshalResultClass;
  }

  /**
   * Class name resolved by getMarshalResultObject; it must implement MarshalResult and have a
   * public no-argument constructor.
   */
  String mMarshalResultClass = "atg.xml.tools.marshal.DocumentMarshalResult";


  /**
   * Returns the class to use when creating handler context instance.
   */
  public String getContextClass () {
    return this.mContextClass;
  }

  /**
   *
   * Sets the class to use when creating handler context instance.
   */
  public void setContextClass( String pContextClass ) {
    this.mContextClass = pContextClass;
  }

  /**
   * Class name resolved by getBeanHandlerContext; startBeanParsing and the other callbacks cast it
   * to DocumentHandlerContext, so another class fails there with ClassCastException.
   */
  String mContextClass = "atg.xml.tools.marshal.DocumentHandlerContext";

  /**
   *
   * Returns the DocumentBuilder.
   */
  public javax.xml.parsers.DocumentBuilder getDocBuilder () {
    return this.mDocBuilder;
  }

  /**
   *
   * Sets the DocumentBuilder.
   */
  public void setDocBuilder( javax.xml.parsers.DocumentBuilder pDocBuilder ) {
    this.mDocBuilder = pDocBuilder;
  }

  javax.xml.parsers.DocumentBuilder mDocBuilder;

  XMLToolsFactory mXMLToolsFactory;
  
  /**
   * Gets the XML tools factory used.
   */
  public XMLToolsFactory getXMLToolsFactory () {
    return this.mXMLToolsFactory;
  }
  
  /**
   * Sets the XML tools factory to be used.
   */
  public void setXMLToolsFactory( XMLToolsFactory pXMLToolsFactory ) {
    // Replacing the factory also replaces the document builder, so any builder set earlier through
    // setDocBuilder is discarded.
    this.mXMLToolsFactory = pXMLToolsFactory;

    // Set the document builder
    setDocBuilder( pXMLToolsFactory.createDocumentBuilder() );    
  }

  /**
   *  Initialize the document for the bean.
   */
  public void startBeanParsing ( Object pParams,
                                 MarshalResult pResult,
                                 BaseHandlerContext pHandlerContext
                                 )
  {
    try {
      // Each parse gets a fresh Document, so one handler can serve several marshal runs as long as
      // each run has its own context.
      DocumentHandlerContext context = (DocumentHandlerContext) pHandlerContext;

      Document currentDoc = getDocBuilder().newDocument();

      // Set document and current node.
      context.setDocument( currentDoc );
      // The document itself is the first parent; the first startBeanProperty appends its element
      // directly under it.
      context.setCurrentNode( currentDoc );
    }
    catch( ClassCastException cce ) 
    {
      // The cast failure is logged with the expected and actual class names and then rethrown
      // unchanged; every callback below follows this pattern.
      if( isLoggingError() ) {
        String className = pHandlerContext.getClass().getName();
        Object[] args = { "atg.xml.tools.marshal.DocumentHandlerContext",
                          className  };
        String msg = ResourceUtils.getMsgResource( "illegalClass",RESOURCE_NAME,sDefaultResources,args );

        logError( msg );
      }
      // Rethrow up the call stack.
      throw cce;
    }
  }

  /**
   *  Sets the results for the xml generated during marshaling.
   */
  public void endBeanParsing ( Object pParams,
                               MarshalResult pResult,
                               BaseHandlerContext pHandlerContext
                               )
  {
    try {
      // The document is handed to the result as is; later edits to the context's document are
      // visible through the result.
      DocumentHandlerContext context = (DocumentHandlerContext) pHandlerContext;

      // Add document result.
      pResult.addDocumentResult( context.getDocument() );
    }
    catch( ClassCastException cce ) 
    {
      if( isLoggingError() ) {
        String className = pHandlerContext.getClass().getName();
        Object[] args = { "atg.xml.tools.marshal.DocumentHandlerContext",
                          className  };
        String msg = ResourceUtils.getMsgResource( "illegalClass",RESOURCE_NAME,sDefaultResources,args );

        logError( msg );
      }

      // Rethrow up the call stack.
      throw cce;
    }

  }

  /**
   *  Creates the document node for a bean property.
   */
  public void startBeanProperty ( Object pParams, 
                                  MarshalResult pResult,
                                  BaseHandlerContext pHandlerContext,
                                  String pClass,
                                  String pBeanPropertyName,
                                  HashMap pAttributes
                                  )
  {

    // A blank name is rejected before the context is checked, so a blank name with a null context
    // reports PROP_NAME_RQD.
    if ( ! StringUtils.isBlank(pBeanPropertyName) )
    {

      if ( pHandlerContext == null ) {
        throw new IllegalArgumentException( MarshalConstants.CONTEXT_RQD );
      }

      try {
        // The element name is used verbatim; the DOM rejects names that are not legal XML names.
        DocumentHandlerContext context = (DocumentHandlerContext) pHandlerContext;

        // create a node for this property.
        Element propertyElement = context.getDocument().createElement(pBeanPropertyName);


        // Set Attributes
        if ( pAttributes != null && pAttributes.size() > 0) {
          Iterator keyIterator = pAttributes.keySet().iterator();
          while ( keyIterator.hasNext() ) {
            String key = keyIterator.next().toString();
            // Keys and values go through toString, so a null attribute value throws
            // NullPointerException.
            propertyElement.setAttribute(key, pAttributes.get(key).toString());
          } // while
        } // if we have attributes
        
        // Add node as a child
        ( context.getCurrentNode() ).appendChild( propertyElement );
        
        // Set current node.
        context.setCurrentNode( propertyElement );
      }
      catch( ClassCastException cce ) 
      {
        if( isLoggingError() ) {
          String className = pHandlerContext.getClass().getName();
          Object[] args = { "atg.xml.tools.marshal.DocumentHandlerContext",
                            className  };
          String msg = ResourceUtils.getMsgResource( "illegalClass",RESOURCE_NAME,sDefaultResources,args );

          logError( msg );
        }

        // Rethrow up the call stack.
        throw cce;
      }
    }
    else
    {
      throw new IllegalArgumentException( MarshalConstants.PROP_NAME_RQD );
    }

  } // startBeanProperty

  /**
   * Reverts back to parent node.
   */
  public void endBeanProperty ( Object pParams, 
                                MarshalResult pResult,
                                BaseHandlerContext pHandlerContext,
                                String pClass,
                                String pBeanPropertyName
                                )
  {

    if ( ! StringUtils.isBlank(pBeanPropertyName) )
    {

      if ( pHandlerContext == null ) {
        throw new IllegalArgumentException( MarshalConstants.CONTEXT_RQD );
      }
      
      try {
        DocumentHandlerContext context = (DocumentHandlerContext) pHandlerContext;
        
        // Reset current node to its parent.
        Node parentNode = context.getCurrentNode().getParentNode();
        context.setCurrentNode( parentNode );
      }
      catch( ClassCastException cce ) 
      {
        if( isLoggingError() ) {
          String className = pHandlerContext.getClass().getName();
          Object[] args = { "atg.xml.tools.marshal.DocumentHandlerContext",
                            className  };
          String msg = ResourceUtils.getMsgResource( "illegalClass",RESOURCE_NAME,sDefaultResources,args );

          logError( msg );
        }

        // Rethrow up the call stack.
        throw cce;
      }
    }
    else
    {
      throw new IllegalArgumentException( MarshalConstants.PROP_NAME_RQD );
    }

  } // endBeanProperty

  /**
   * Adds to document.
   */
  public void characters ( Object pParams, 
                           MarshalResult pResult,
                           BaseHandlerContext pHandlerContext,
                           String pCharacters
                           )
  {

    // pCharacters is not checked; the text node goes under whatever element is currently open.
    if ( pHandlerContext == null ) {
      throw new IllegalArgumentException( MarshalConstants.CONTEXT_RQD );
    }

    try {
      DocumentHandlerContext context = (DocumentHandlerContext) pHandlerContext;

      // create a text node.
      Text textNode = context.getDocument().createTextNode( pCharacters );

      // Append text node
      context.getCurrentNode().appendChild( textNode );

    }
    catch( ClassCastException cce ) 
    {
      if( isLoggingError() ) {
        String className = pHandlerContext.getClass().getName();
        Object[] args = { "atg.xml.tools.marshal.DocumentHandlerContext",
                          className  };
        String msg = ResourceUtils.getMsgResource( "illegalClass",RESOURCE_NAME,sDefaultResources,args );

        logError( msg );
      }

      // Rethrow up the call stack.
      throw cce;
    }
  }
    
  /**
   * Returns an instance of a marshal result object.
   *
   */
  public MarshalResult getMarshalResultObject() 
    throws 
        ClassNotFoundException,
        InstantiationException,
        IllegalAccessException
  {
    // Builds a new result per call from the configured class name; failures to load or instantiate
    // propagate to the caller.
    return (MarshalResult) Class.forName(  getMarshalResultClass() ).newInstance();
  }

  /**
   *
   * Returns an instance of BeanHandlerContext.
   */
  public BaseHandlerContext getBeanHandlerContext() 
    throws 
        ClassNotFoundException,
        InstantiationException,
        IllegalAccessException
  {
    return (BaseHandlerContext) Class.forName( getContextClass() ).newInstance();
  }

} // class
