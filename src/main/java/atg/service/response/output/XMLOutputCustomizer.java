package atg.service.response.output;

import org.apache.xml.utils.XMLChar;
import atg.core.util.StringUtils;
import atg.service.actor.Model;
import atg.service.actor.ModelBean;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.servlet.ServletOutputStream;

import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * This class handles processing of object response to an HTTP request. 
 * It converts objects to XML format.
 * 
 */
public class XMLOutputCustomizer
  extends OutputCustomizerImpl
{
  //-------------------------------------
  // Constants
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/response/output/XMLOutputCustomizer.java#2 $$Change: 878943 $";
  /**
   * Derived from the version string, so any edit to CLASS_VERSION changes the serialization id as
   * well.
   */
  public static final long serialVersionUID = CLASS_VERSION.hashCode();


  //-------------------------------------
  // Resource Bundle Key Constants
  //-------------------------------------
  private static final String ERROR_UNEXPECTED_OUTPUT_OBJECT_TYPE = "atg.service.response.output.XMLOutputCustomizer.errorUnexpectedOutputObjectType";
  private static final String ERROR_UNHANDLED_DATA_TYPE = "atg.service.response.output.XMLOutputCustomizer.errorUnhandledDataType";


  //-------------------------------------
  // Member variables
  //-------------------------------------

  /**
   * XML without encoded string
   */
  public boolean isOmitEncoding() {
    return mOmitEncoding;
  }

  /**
   * XML without encoded string
   */
  public void setOmitEncoding(boolean pOmitEncoding) {
    mOmitEncoding = pOmitEncoding;
  }

  /**
   * XML without encoded string
   */
  private boolean mOmitEncoding = true;
  
  /**
   * XML without declaration
   */
  public boolean isSuppressDeclaration() {
    return mSuppressDeclaration;
  }

  /**
   * XML without declaration
   */
  public void setSuppressDeclaration(boolean pSuppressDeclaration) {
    mSuppressDeclaration = pSuppressDeclaration;
  }

  /**
   * XML without declaration
   */
  private boolean mSuppressDeclaration = true;

  /**
   * XHTML
   */
  public boolean isXHTML() {
    return mXHTML;
  }

  /**
   * XHTML
   */
  public void setXHTML(boolean pXHTML) {
    mXHTML = pXHTML;
  }

  /**
   * XHTML
   */
  private boolean mXHTML = true;

  
  /**
   * @return The format this customizer generates.
   */
  @Override
  public String getFormat() {
    return "xml";
  }
  
  
  
  /**
   * Create a default DOM4J OutputFormat configuration object
   * @param pOptions Options that control the stylesheet
   * @return OutputFormat
   */
  protected OutputFormat createDefaultOutputFormat( Map<OutputCustomizer.OptionKey, ?> pOptions )
  {
    // Builds the pretty-printing format shared by generateResponse and writeResponseFromDocument,
    // so both paths indent and declare the same way.
    OutputFormat outputFormat = null;
    StringBuffer buf = new StringBuffer();

    // The indent string is that many spaces; an indent size of 2 gives "  ", and a size of 0 or
    // less gives an empty indent.
    for( int i=0; i<getIndentSize( pOptions ); i++ ) {
      buf.append( ' ' );
    }

    String encoding = getEncoding( pOptions );
    // A blank or missing encoding option falls back to UTF-8 rather than passing an empty name to
    // the format.
    if ( StringUtils.isBlank( encoding ) )
      outputFormat = new OutputFormat( buf.toString(), true, "UTF-8" );
    else
      outputFormat = new OutputFormat( buf.toString(), true, encoding );

    // These three flags come from the component properties, not from pOptions, so they apply to
    // every request served by this instance.
    outputFormat.setSuppressDeclaration(isSuppressDeclaration());
    outputFormat.setOmitEncoding(isOmitEncoding());
    outputFormat.setXHTML(isXHTML());

    return outputFormat;
  }
  


  /**
   * Generate a string with the response.
   * @param pTargetObject Object to transform into a stream.
   * @param pOptions Options that control the customizer.
   * @return String.
   * @throws OutputException
   */
  @Override
  public String generateResponse( Object pTargetObject,
                                  Map<OutputCustomizer.OptionKey, ?> pOptions
                                ) throws OutputException
  {
    // The initial capacity only presizes the buffer; longer output still grows it.
    StringWriter sw = new StringWriter(10000);
    final OutputFormat outputFormat = createDefaultOutputFormat( pOptions );
    XMLWriter writer = new XMLWriter( sw, outputFormat );
    // The document is built before the try, so an OutputException from building propagates as is
    // and is not wrapped again with the IOException case.
    Document doc = generateResponseAsDocument( pTargetObject, pOptions );
    try {
      writer.write( doc );
      writer.flush();
    }
    catch( IOException ioe ) {
      throw new OutputException( ioe );
    }

    return( sw.toString() );
  }

  
  
  /**
   * Transform pTargetObject into an intermediate object.
   * @param pTargetObject Object to transform into a stream.
   * @param pOptions Options that control the customizer.
   * @return Object.
   * @throws OutputException
   */
  @Override
  public Object generateResponseAsObject( Object pTargetObject,
                                          Map<OutputCustomizer.OptionKey, ?> pOptions
                                        ) throws OutputException
  {
    return generateResponseAsDocument( pTargetObject, pOptions );
  }


  
  /**
   * Convert Java object to an XML object
   * @param pTargetObject Object to transform into a stream.
   * @param pOptions Options that controle the customizer.
   * @return Document holding the response.
   * @throws OutputException
   */
  public Document generateResponseAsDocument( Object pTargetObject,
                                              Map<OutputCustomizer.OptionKey, ?> pOptions )
    throws OutputException
  {
    // A fresh ancestor stack per call, so cycle tracking never carries over between requests.
    Stack<Object> ancestors = new Stack<Object>();
    // createBeanOutput always returns the Document made by createOutputContainer, which makes this
    // cast hold.
    Document doc = (Document)createBeanOutput( pTargetObject, 0, pOptions, ancestors );

    String userInput = getUserInput( pOptions );
    // Without user input the document keeps its generated content directly under the root element.
    if ( userInput != null ) {
      Element rootElem = doc.getRootElement();
      if ( rootElem != null ) {
        // The root's children are copied into a separate list first, so they still exist after
        // clearContent empties the root and can be moved under the new response element.
        List<Object> docChildren = rootElem.content();
        List<Node> orphans = null;
        if (docChildren != null) {
          orphans = new ArrayList<Node>(docChildren.size());
          Iterator<Object> itDocChildren = docChildren.iterator();
          while ( itDocChildren.hasNext() ) {
            Object docChild = itDocChildren.next();
            if (docChild instanceof Node) {
              Node docChildElem = (Node)docChild;
              orphans.add(docChildElem);
            }
          }
        }
        // Clearing must come before adding the response element, or the response element would end
        // up among the nodes being moved.
        rootElem.clearContent();

        // Order matters here: the response element is added first and the user input element
        // second, so the input always follows the response under the root.
        Element responseElem = addElement( rootElem, getResponseKey( pOptions ), pOptions );
        // orphans is null only when the root reported no content list; in that case the response
        // element stays empty.
        if (orphans != null) {
          // Move the orphaned nodes back under the response element
          Iterator<Node> itOrphans = orphans.iterator();
          while( itOrphans.hasNext() ) {
            Node orphan = itOrphans.next();
            responseElem.add(orphan);
          }
        }

        // The user input is added as text, so dom4j escapes markup characters in it on output
        // instead of treating them as XML.
        Element userInputElem = addElement( rootElem, getUserInputKey( pOptions ), pOptions );
        userInputElem.addText( userInput );
      }
    }
  
    return doc;
  }



  /**
   * Writes pData to pResponse or pWriter.
   * @param pData Object previously generated by generateObject().
   * @param pResponse Response to write to if pWriter == null
   * @param pWriter Writer to write to, pass null if you want pResponse used instead
   * @param pOptions Options that control the customizer.
   * @throws OutputException
   * @throws IOException 
   */
  @Override
  public void writeResponseFromObject( Object pData,
                                       DynamoHttpServletResponse pResponse,
                                       Writer pWriter,
                                       Map<OutputCustomizer.OptionKey, ?> pOptions
                                     ) throws OutputException, IOException
  {
    // pData must be the Document produced by generateResponseAsObject; any other type fails with a
    // ClassCastException here.
    writeResponseFromDocument( (Document)pData, pResponse, pWriter, pOptions );  
  }
  
  

  /**
   * Do the work of writing the XML output
   * @param pData Org.dom4j.Document to turn into XML text
   * @param pResponse DynamoHttpServletResponse to write pData to.
   * @param pWriter Writer to write to.
   * @param pOptions Options that configure the customizer.
   * @throws OutputException
   * @throws IOException 
   */
  public void writeResponseFromDocument( Document pData,
                                         DynamoHttpServletResponse pResponse,
                                         Writer pWriter,
                                         Map<OutputCustomizer.OptionKey, ?> pOptions
                                       ) throws OutputException, IOException
  {
    // At least one target is required; pWriter wins when both are given.
    if ( (pWriter == null) && (pResponse == null) )
      throw new IllegalArgumentException( "(pResponse == null) && (pWriter == null)" );

    // Set up the page
    String contentType = getContentType( pOptions );
    // Content type and character encoding are only set when a response exists, so writing to a
    // bare Writer leaves headers untouched.
    if ( pResponse != null ) {
      pResponse.setContentType( contentType );
      pResponse.setCharacterEncoding( getDefaultEncoding() );
    }

    final OutputFormat outputFormat = createDefaultOutputFormat( pOptions );
    XMLWriter xmlWriter = null;

    try {
      // The outer try turns IOExceptions from either write attempt into an OutputException, while
      // the finally still closes the first writer.
      try {
        Writer w = ( pWriter != null ) ? pWriter : pResponse.getWriter();
        xmlWriter = new XMLWriter( w, outputFormat );
        xmlWriter.write( pData );
        xmlWriter.flush();
      }
      catch( IllegalStateException ise ) {
        /* switch over to byte-based writing */
        StringWriter sw = new StringWriter( 1000 );
        XMLWriter xmlWriter2 = new XMLWriter( sw, outputFormat );
        try {
          xmlWriter2.write( pData );
          xmlWriter2.flush();

          /* convert string to byte-based writing */
          String xmlString = sw.toString();
          ServletOutputStream outputStream = pResponse.getOutputStream();
          // The bytes are encoded with the default encoding, the same one set on the response
          // above.
          outputStream.write( xmlString.getBytes(getDefaultEncoding()) );
          outputStream.flush();
        }
        finally
        {
          // The inner finally closes the string-based writer even when the byte write fails,
          // before the exception reaches the outer handler.
          xmlWriter2.close();
          sw.close();
        }
      }
    }
    catch( IOException ioe ) {
      throw new OutputException( ioe );
    }
    finally {
      if ( xmlWriter != null )
        xmlWriter.close();
    }
  }



  //-------------------------------------
  // Bean processing methods
  //-------------------------------------

  /**
   * Creates a container for contents of an object.
   * @param pOptions Options that control the formatting of the response.
   * @return Object that is passed as first parameter to methods like 
   * 		 createOutputObject(), addPropertyToOutputObject, etc.
   * @throws OutputException onerror
   */
  @Override
  public Object createOutputContainer( Map<OutputCustomizer.OptionKey, ?> pOptions )
    throws OutputException
  {
    // Each call builds a new document with exactly one root element named by the root element
    // option.
    Document document = DocumentHelper.createDocument();
    // The declaration is added as an explicit processing instruction that states UTF-8,
    // independent of the encoding chosen in the output format.
    document.addProcessingInstruction( "xml", "version=\"1.0\" encoding=\"UTF-8\"" );
    // If the root element name is blank, addElement adds nothing and the document has no root
    // element.
    addElement( document, getRootElementString( pOptions ), pOptions );
    return document;
  }



  /**
   * Entry point for generating an Object response.
   * Container and object are typically created with same element.
   * @param pResContainer Container in which to place object created.
   * @param pNestingDepth Depth bean view is from. Counter for limit set in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references. 
   * @return Object representing content of pResContainer
   * @throws OutputException onerror
   */
  @Override
  public Object createBeanOutput( Object pResContainer,
                                  int pNestingDepth,
                                  Map<OutputCustomizer.OptionKey, ?> pOptions,
                                  Stack<Object> pAncestors
                                ) throws OutputException
  {
    // The target object is written into the root element of a new container, so the result always
    // has the container's root as its outermost element.
    Document document = (Document)createOutputContainer( pOptions );
    createOutputObject( pResContainer, document.getRootElement(), pNestingDepth, pOptions, pAncestors );
    return( document );
  }



  /**
   * Entry point for Node view to generate an Object response.
   * @param pPropertyName Name of property to acquire contents of.
   * @param pValue Property of bean to create view of.
   * @param pNestingDepth Depth bean view is from. Counter for limit set in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references. 
   * @return Object representing pProperty of pResContainer object.
   * @throws OutputException onerror
   */
  @Override
  public Object createBeanValueOutput( String pPropertyName,
                                       Object pValue,
                                       int pNestingDepth,
                                       Map<OutputCustomizer.OptionKey, ?> pOptions,
                                       Stack<Object> pAncestors
                                     ) throws OutputException
  {
    // Same container as createBeanOutput, but the value is added as a named child of the root
    // instead of filling the root itself.
    Document document = (Document)createOutputContainer( pOptions );
    addValueToOutputObject( pPropertyName, pValue, document.getRootElement(), pNestingDepth, pOptions, pAncestors );
    return( document );
  }



  /**
   * Add an Object into a container, usually a Map (and thus keyed by name).
   * @param pPropertyName String. Name of the property.
   * @param pValue Object to add to output.
   * @param pParent Object containing output. Must be an XML object returned from stream.
   * @param pNestingDepth Depth of bean view is from. Counter for limit set in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  @Override
  public void addValueToOutputObject( String pPropertyName,
                                      Object pValue,
                                      Object pParent,
                                      int pNestingDepth,
                                      Map<OutputCustomizer.OptionKey, ?> pOptions,
                                      Stack<Object> pAncestors
                                    ) throws OutputException
  {
    // A null value produces no element at all, not an empty one.
    if (pValue == null) {
      return;
    }
    Element parentElement = null;
    // Only dom4j Elements can take children here; any other parent type is rejected with a
    // localized message naming the value's class.
    if ( pParent instanceof Element ) {
      parentElement = (Element)pParent;
    } else {
      String msg = Messages.getString( ERROR_UNEXPECTED_OUTPUT_OBJECT_TYPE, new Object[] { pValue.getClass().getName() } );
      throw new OutputException( msg );
    }

    // Simple values do not count as a new nesting level; every other value counts one deeper. With
    // a depth of 2, a String is checked at 2 and a bean at 3.
    boolean simple = OutputCustomizerImpl.isSimpleType( pValue );
    int actualNestingDepth = simple ? pNestingDepth : pNestingDepth+1;

    int maxNestingDepth = getMaxNestingDepth( pOptions );
    // When the limit is reached the property is dropped silently, with only a debug log entry.
    if ( !continueNesting( actualNestingDepth, maxNestingDepth ) ) {
      if (isLoggingDebug())
        logDebug( "reached max depth " + maxNestingDepth );

      return;
    }

    // Add this new element
    final Element element = addElement( parentElement, pPropertyName, pOptions );

    // Select by the type of value
    if ( isSimpleType( pValue ) ) {
      // String, Number, Boolean, Class, Byte, etc.
      addObjectToElement( pValue, element, pNestingDepth, pOptions, pAncestors );
    } else if ( pValue.getClass().isArray() ) {
      // java array
      addArrayToElement( pValue, element, pNestingDepth, pOptions, pAncestors );
    } else if ( pValue instanceof List ) {
      // java.util.List
      addListToElement( (List)pValue, element, pNestingDepth, pOptions, pAncestors );
    } else if ( pValue instanceof Map ) {
      // java.util.Map
      addMapToElement( (Map)pValue, element, pNestingDepth, pOptions, pAncestors );
    } else if ( pValue instanceof Set ) {
      // java.util.Set
      addSetToElement( (Set)pValue, element, pNestingDepth, pOptions, pAncestors );
    } else if ( pValue instanceof Object ) {
      // Everything not matched above is handled as a bean through addObjectToElement.
      addObjectToElement( pValue, element, pNestingDepth, pOptions, pAncestors );
    } else {
      String msg = Messages.getString( ERROR_UNHANDLED_DATA_TYPE, new Object[] { pValue.getClass().getName() } );
      throw new OutputException( msg );
    }
  }



  /**
   * Add an array into a container.
   * @param pPropertyName Name of property to acquire contents of.
   * @param pValue Property of bean to create view of.
   * @param pParent Object containing pPropertyName. Must be an XML object from stream.
   * @param pNestingDepth Depth bean view is from. Counter for limit set in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  @Override
  public void addArrayToOutputObject( String pPropertyName,
                                      Object[] pValue,
                                      Object pParent,
                                      int pNestingDepth,
                                      Map<OutputCustomizer.OptionKey, ?> pOptions,
                                      Stack<Object> pAncestors
                                     ) throws OutputException
  {
    addArrayToElement( pValue, (Element)pParent, pNestingDepth, pOptions, pAncestors );
  }
  
  
  
  /**
   * Generic method for writing an array. Subclasses will call this method.
   * @param pValue Property of bean to create view of.
   * @param pElement Element containing contents of pValue. Must be XML object from stream.
   * @param pNestingDepth Depth bean view is from. Counter for limit set in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  protected void addArrayToElement( Object pValue,
                                    Element pElement,
                                    int pNestingDepth,
                                    Map<OutputCustomizer.OptionKey, ?> pOptions,
                                    Stack<Object> pAncestors
                                  ) throws OutputException
  {
    // Primitive arrays cannot be cast to Object[], so they take a separate path that writes each
    // value with its wrapper's toString.
    if ( pValue.getClass().getComponentType().isPrimitive() ) {
      addPrimitiveArrayToElement( pValue, pElement, pNestingDepth, pOptions );
    } else {
      // Object arrays go on to element-by-element output, where each entry gets its own depth
      // check.
      addObjectArrayToElement( (Object[])pValue, pElement, pNestingDepth, pOptions, pAncestors );
    }
  }



  /**
   * Add a primitive array into a container.
   * @param pPropertyName Name of property to acquire contents of.
   * @param pValue Property of bean to create view of.
   * @param pParent Object containing pPropertyName. Must be an XML object from stream.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  @Override
  public void addPrimitiveArrayToOutputObject( String pPropertyName,
                                               Object pValue,
                                               Object pParent,
                                               int pNestingDepth,
                                               Map<OutputCustomizer.OptionKey, ?> pOptions,
                                               Stack<Object> pAncestors
                                             ) throws OutputException
  {
    addPrimitiveArrayToElement( pValue, (Element)pParent, pNestingDepth, pOptions );
  }
  
  
  
  /**
   * Generic method for writing a primitive array. Subclasses will call this method.
   * @param pValue Array of primitive objects.
   * @param pElement Element the array entries are added under. Must be an XML object from stream.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @throws OutputException onerror
   */
  protected void addPrimitiveArrayToElement( Object pValue,
                                             Element pElement,
                                             int pNestingDepth,
                                             Map<OutputCustomizer.OptionKey, ?> pOptions
                                           ) throws OutputException
  {
    // A char array becomes a single element holding the whole string rather than one element per
    // character.
    if ( pValue instanceof char[] ) {
      char[] array = (char[])pValue;
      String str = new String( array );
      addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( str );
    } else if ( pValue instanceof byte[] ) {
      byte[] array = (byte[])pValue;
      // Every other primitive array type yields one array element per entry, in index order; an
      // empty array adds nothing.
      for( byte v: array ) {
        addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( Byte.toString( v ) );
      }
    } else if ( pValue instanceof int[] ) {
      int[] array = (int[])pValue;
      for( int v: array ) {
        addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( Integer.toString( v ) );
      }
    } else if ( pValue instanceof long[] ) {
      long[] array = (long[])pValue;
      for( long v: array ) {
        addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( Long.toString( v ) );
      }
    } else if ( pValue instanceof short[] ) {
      short[] array = (short[])pValue;
      for( short v: array ) {
        addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( Short.toString( v ) );
      }
    } else if ( pValue instanceof double[] ) {
      double[] array = (double[])pValue;
      for( double v: array ) {
        addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( Double.toString( v ) );
      }
    } else if ( pValue instanceof float[] ) {
      float[] array = (float[])pValue;
      for( float v: array ) {
        addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( Float.toString( v ) );
      }
    } else if ( pValue instanceof boolean[] ) {
      boolean[] array = (boolean[])pValue;
      for( boolean v: array ) {
        addElement( pElement, getArrayElementString( pOptions ), pOptions ).addText( Boolean.toString( v ) );
      }
    }
  }


  /**
   * Generic method for writing an array of objects. Subclasses will call this method.
   * @param pValue Array of objects.
   * @param pElement Element within pParent that represents object.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  protected void addObjectArrayToElement( Object[] pValue,
                                          Element pElement,
                                          int pNestingDepth,
                                          Map<OutputCustomizer.OptionKey, ?> pOptions,
                                          Stack<Object> pAncestors
                                        ) throws OutputException
  {
    // The depth check comes before the loop, so a too-deep array contributes no entries at all
    // rather than a partial list.
    int maxNestingDepth = getMaxNestingDepth( pOptions );
    if ( !continueNesting( pNestingDepth, maxNestingDepth ) ) {
      if (isLoggingDebug())
        logDebug( "reached max depth " + maxNestingDepth );

      return;
    }

    for( Object v: pValue ) {
      // Every entry uses the array element name; null entries are skipped by
      // addObjectToNewElement.
      addObjectToNewElement( v, pElement, getArrayElementString( pOptions ), pNestingDepth, pOptions, pAncestors );
    }
  }



  /**
   * Write a list of objects.
   * @param pPropertyName Name of property to acquire contents of.
   * @param pValue Property of bean to create view of.
   * @param pParent Object containing pPropertyName. Must be an XML object from stream.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  @Override
  public void addListToOutputObject( String pPropertyName,
                                     List<?> pValue,
                                     Object pParent,
                                     int pNestingDepth,
                                     Map<OutputCustomizer.OptionKey, ?> pOptions,
                                     Stack<Object> pAncestors
                                   ) throws OutputException
  {
    addListToElement( pValue, (Element)pParent, pNestingDepth, pOptions, pAncestors );
  }



  /**
   * Generic method for writing a list of objects. Subclasses will call this method.
   * @param pElement Element within pParent that represents object.
   * @param pValue List of objects.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  protected void addListToElement( List<?> pValue,
                                   Element pElement,
                                   int pNestingDepth,
                                   Map<OutputCustomizer.OptionKey, ?> pOptions,
                                   Stack<Object> pAncestors
                                 ) throws OutputException
  {
    // Same depth rule as arrays: a list past the limit adds no children.
    int maxNestingDepth = getMaxNestingDepth( pOptions );
    if ( !continueNesting( pNestingDepth, maxNestingDepth ) ) {
      if (isLoggingDebug())
        logDebug( "reached max depth " + maxNestingDepth );

      return;
    }

    // List entries use the collection element name and keep the list's iteration order.
    for( Object v: pValue ) {
      addObjectToNewElement( v, pElement, getCollectionElementString( pOptions ), pNestingDepth, pOptions, pAncestors );
    }
  }



  /**
   * Write an objects in a <code>Set</code>.
   * @param pPropertyName Name of property to acquire contents of.
   * @param pValue Property of bean to create view of.
   * @param pParent Object containing pPropertyName. Must be an XML object from stream.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  @Override
  public void addSetToOutputObject( String pPropertyName,
                                    Set<?> pValue,
                                    Object pParent,
                                    int pNestingDepth,
                                    Map<OutputCustomizer.OptionKey, ?> pOptions,
                                    Stack<Object> pAncestors
                                  ) throws OutputException
  {
    addSetToElement( pValue, (Element)pParent, pNestingDepth, pOptions, pAncestors );
  }



  /**
   * Generic method for writing a set of objects. Subclasses will call this method.
   * @param pElement Element within pParent that represents element.
   * @param pValue List of objects.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  protected void addSetToElement( Set<?> pValue,
                                  Element pElement,
                                  int pNestingDepth,
                                  Map<OutputCustomizer.OptionKey, ?> pOptions,
                                  Stack<Object> pAncestors
                                ) throws OutputException
  {
    int maxNestingDepth = getMaxNestingDepth( pOptions );
    if ( !continueNesting( pNestingDepth, maxNestingDepth ) ) {
      if (isLoggingDebug())
        logDebug( "reached max depth " + maxNestingDepth );
      return;
    }

    // Set entries are written in the set's own iteration order, which depends on the Set
    // implementation.
    for( Object o: pValue ) {
      addObjectToNewElement( o, pElement, getCollectionElementString( pOptions ), pNestingDepth, pOptions, pAncestors );
    }
  }



  /**
   * Write out a map.
   * @param pPropertyName Name of property to acquire contents of.
   * @param pValue Property of bean to create view of.
   * @param pParent Object containing pPropertyName. Must be an XML object from stream.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  @Override
  public void addMapToOutputObject( String pPropertyName,
                                    Map<String, ?> pValue,
                                    Object pParent,
                                    int pNestingDepth,
                                    Map<OutputCustomizer.OptionKey, ?> pOptions,
                                    Stack<Object> pAncestors
                                  ) throws OutputException
  {
    addMapToElement( pValue, (Element)pParent, pNestingDepth, pOptions, pAncestors );
  }



  /**
   * Generic method for writing a map. Subclasses will call this method.
   * @param pElement Element within pParent that represents element.
   * @param pValue List of objects.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  protected void addMapToElement( Map<String, ?> pValue,
                                  Element pElement,
                                  int pNestingDepth,
                                  Map<OutputCustomizer.OptionKey, ?> pOptions,
                                  Stack<Object> pAncestors
                                ) throws OutputException
  {
    int maxNestingDepth = getMaxNestingDepth( pOptions );
    if ( !continueNesting( pNestingDepth, maxNestingDepth ) ) {
      if (isLoggingDebug())
        logDebug( "reached max depth " + maxNestingDepth );

      return;
    }

    // Each map entry becomes a child element named after its key.
    Iterator<?> entries = pValue.entrySet().iterator();
    while( entries.hasNext() ) {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>)entries.next();

      // Keys that are not valid element names are substituted in addElement()
      final String propertyName = entry.getKey().toString();

      // A null map value produces no element for that key.
      addObjectToNewElement( entry.getValue(), pElement, propertyName, pNestingDepth, pOptions, pAncestors );
    }
  }



  /**
   * Generic method for adding object to an already existing Element
   * @param pValue Object bean to create view of.
   * @param pElement Element within other object that represents contents of pValue
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  protected void addObjectToElement( Object pValue,
                                     Element pElement,
                                     int pNestingDepth,
                                     Map<OutputCustomizer.OptionKey, ?> pOptions,
                                     Stack<Object> pAncestors
                                   ) throws OutputException
  {
    int maxNestingDepth = getMaxNestingDepth( pOptions );
    if ( !continueNesting( pNestingDepth, maxNestingDepth ) ) {
      if (isLoggingDebug())
        logDebug( "reached max depth " + maxNestingDepth );

      return;
    }

    // The depth check runs before the null check, so the debug log can mention the depth even for
    // null values.
    if (pValue == null)
      return;
    
    // A Throwable is written as its message text only; its class and stack trace are not output.
    if (pValue instanceof Throwable)
      pElement.addText(((Throwable)pValue).getMessage());
    else if ( OutputCustomizerImpl.isSimpleType( pValue ) ) {
      Object value = pValue;
      Element embeddedElement = null;

      // Handle a special case of a bean wrapping an XML mimetype
      if (pValue instanceof ModelBean) {
        ModelBean modelBean = (ModelBean)pValue;
        value = modelBean.getSource();

        String embeddedMimeType = (String)modelBean.getAttribute(Model.StandardAttributeKey.EmbeddedMimeType);
        // Embedding only happens when the bean declares an embedded mime type and its source is a
        // String.
        if ( (embeddedMimeType != null) && (value instanceof String) ) {
          // If the bean indicates the element has a mimetype then yank out the mimetype and see if
          // it matches up with the formats we handle
          for ( String mimeType : getMimeTypes() ) {
            if ( mimeType.equals(embeddedMimeType) ) {
              try {
                // A UTF-8 declaration is put in front of the source so the embedded string parses
                // as a standalone document.
                String xmlDecl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
                SAXReader reader = new SAXReader();
                // Embedded content must not pull in external entities
                reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                reader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
                // The parsed root element is grafted into the output tree instead of being escaped
                // as text.
                Document doc = reader.read( new StringReader( xmlDecl + value ) );
                embeddedElement = doc.getRootElement();
              }
              catch (DocumentException e) {
                throw new OutputException( e );
              }
              catch (SAXException e) {
                throw new OutputException( e );
              }
              // Only the first matching mime type is used; parsing happens at most once.
              break;
            }
          }
        }
      }

      // Embedded XML takes priority over every text form below.
      if ( embeddedElement != null )
        pElement.add( embeddedElement );
      else if ( (value instanceof Date) && (  isEnableFormatDateOutput( pOptions ) ) ) {
        pElement.addText( formatStringForDate( (Date)value, getTimeZoneId( pOptions )) );
      }
      else if ( value instanceof Class ) {
        // Classes are written by their fully qualified name.
        pElement.addText( ((Class)value).getName() );
      }
      else {
        pElement.addText( value.toString() );
      }
    } else if ( pValue.getClass().isArray() ) {
      // Containers and beans reached through an existing element count one level deeper than the
      // element itself.
      addArrayToElement( pValue, pElement, pNestingDepth+1, pOptions, pAncestors );
    } else if ( pValue instanceof List ) {
      addListToElement( (List<?>)pValue, pElement, pNestingDepth+1, pOptions, pAncestors );
    } else if ( pValue instanceof Set ) {
      addSetToElement( (Set<?>)pValue, pElement, pNestingDepth+1, pOptions, pAncestors );
    } else if ( pValue instanceof Map ) {
      addMapToElement( (Map<String, ?>)pValue, pElement, pNestingDepth+1, pOptions, pAncestors );
    } else {
      // Beans go through createOutputObject, which receives the ancestor stack used for cycle
      // handling.
      createOutputObject( pValue, pElement, pNestingDepth+1, pOptions, pAncestors );
    }
  }



  /**
   * Generic method for creating a new Element and passing it to addObjectToElement above
   * @param pValue Object bean to create view of.
   * @param pParentElement Element within other object that this view will be added under.
   * @param pElementName The name of the element to create.
   * @param pNestingDepth Depth of bean view is from. Counter for limit defined in Options.
   * @param pOptions Options that control the formatting of the response.
   * @param pAncestors Type Stack. Used to avoid circular references.
   * @throws OutputException onerror
   */
  protected void addObjectToNewElement( Object pValue,
                                        Element pParentElement,
                                        String pElementName,
                                        int pNestingDepth,
                                        Map<OutputCustomizer.OptionKey, ?> pOptions,
                                        Stack<Object> pAncestors
                                      ) throws OutputException
  {
    if (pValue == null)
      return;
    
    // These types do not add a nesting level when deciding whether to create the element; every
    // other value counts as one level deeper. Unlike addValueToOutputObject, this check uses its
    // own list of types.
    boolean nested = (pValue instanceof String)
                  || (pValue instanceof Number)
                  || (pValue instanceof Boolean)
                  || (pValue instanceof Class)
                  || (pValue instanceof Byte)
                  || (pValue instanceof Character)
                  || (pValue instanceof Enum)
                  || ((pValue.getClass() != null) && pValue.getClass().isPrimitive());
    int actualNestingDepth = nested ? pNestingDepth : pNestingDepth+1;

    int maxNestingDepth = getMaxNestingDepth( pOptions );
    if ( !continueNesting( actualNestingDepth, maxNestingDepth ) ) {
      if (isLoggingDebug())
        logDebug( "reached max depth " + maxNestingDepth );

      return;
    }
    // The element is only created once the depth check passes, so values past the limit leave no
    // empty element behind.
    final Element element = addElement( pParentElement, pElementName, pOptions );

    // The original depth is passed on; addObjectToElement adds the extra level itself when it
    // descends into containers or beans.
    addObjectToElement( pValue, element, pNestingDepth, pOptions, pAncestors );
  }


  @Override
  public boolean isValidObjectName( String pString )
  {
    // Decides whether a property or map key can be used directly as an element name.
    return XMLChar.isValidName( pString );
  }



  /**
   * Adds an element under pParent. A name that is not a valid XML name is replaced by the
   * collection element name and kept in an attribute; a blank name adds nothing and returns pParent.
   * @param pParent Object that this element will be added under.
   * @param pElementName The name of the element to create.
   * @param pOptions Options that control the formatting of the response.
   * @return The new element, or pParent.
   */
  protected Element addElement( Branch pParent,
                                String pElementName,
                                Map<OutputCustomizer.OptionKey, ?> pOptions
                              )
  {
    boolean substituteElementName = false;
    String propertyName = pElementName;
    
    // An invalid name, such as one starting with a digit, is replaced by the collection element
    // name.
    if ( !isValidObjectName( pElementName ) ) {
      propertyName = getCollectionElementString( pOptions );
      substituteElementName = true;
    }

    Element element = null;
    // A blank name, including a blank substitute, adds nothing and returns the parent, so the
    // caller's children are attached to the parent directly.
    if ( StringUtils.isBlank( propertyName ) )
      element = (Element)pParent;
    else {
      element = pParent.addElement( propertyName );

      // The original name is kept in an attribute named by the collection element name option, so
      // it is not lost when the element name is substituted.
      if ( substituteElementName )
        element.addAttribute( QName.get( getCollectionElementNameString( pOptions ) ), pElementName );
    }

    return element;
  }


}
