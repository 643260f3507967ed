/*
 * Builds XML text for a bean by appending to the StringBuffer held in a StringHandlerContext.
 * startBeanProperty writes an opening tag with any attributes, characters writes text,
 * endBeanProperty writes the matching closing tag, and endBeanParsing stores the buffer's contents
 * as the string result. The caller must pair each start with an end in nesting order, because the
 * handler keeps no stack and writes closing tags exactly as asked. Context and result objects are
 * created by reflection from the configured class names. The four methods that cast the context
 * log a localized "illegalClass" message and rethrow when the context has another type.
 */
package atg.xml.tools.marshal;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * This is a "concrete" implementation of the BeanHandler interface.
 *
 * See also DocumentBeanHandler.  Read the package description
 * for Marshalling technology.
 *
 * This implementation marshals a bean to be stored within a String.
 */
public class StringBeanHandler extends GenericService 
  implements BeanHandler
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/marshal/StringBeanHandler.java#2 $$Change: 878943 $";

  static final String RESOURCE_NAME = "atg.xml.tools.marshal.MarshalResources";
  /**
   * Loaded once, when the class loads, with the licensed default locale; it supplies the localized
   * "illegalClass" message logged by every catch block below.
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
   * The default result class accepts addStringResult, which endBeanParsing calls; a document-based
   * result class such as DocumentMarshalResult would throw UnsupportedOperationException at that
   * point.
   */
  String mMarshalResultClass = "atg.xml.tools.marshal.StringMarshalResult";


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
   * The default context creates its own empty StringBuffer in its constructor, which is why
   * startBeanParsing has nothing to set up.
   */
  String mContextClass = "atg.xml.tools.marshal.StringHandlerContext";

  /**
   *  Does nothing; the handler context creates its own StringBuffer.
   */
  public void startBeanParsing ( Object pParams,
                                 MarshalResult pResult,
                               BaseHandlerContext pHandlerContext
                               )
  {
    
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
      StringHandlerContext context = (StringHandlerContext) pHandlerContext;
      // toString takes the buffer's text as it stands now, so anything appended after this call is
      // not part of the stored result.
      pResult.addStringResult( context.getStringBuffer().toString() );
    }
    catch( ClassCastException cce ) 
    {
      if( isLoggingError() ) {
        String className = pHandlerContext.getClass().getName();
        // The message arguments are the expected context class name followed by the actual class
        // name.
        Object[] args = { "atg.xml.tools.marshal.StringHandlerContext",
                          className  };
        String msg = ResourceUtils.getMsgResource( "illegalClass",RESOURCE_NAME,sDefaultResources,args );

        logError( msg );
      }

      // Rethrow up the call stack.
      throw cce;
    }

  }

  /**
   *  Appends formatting information to the string buffer.
   */
  public void startBeanProperty ( Object pParams, 
                                  MarshalResult pResult,
                                  BaseHandlerContext pHandlerContext,
                                  String pClass,
                                  String pBeanPropertyName,
                                  HashMap pAttributes

                                  )

  {

    // A blank property name is rejected before the context is checked, so a call with both a blank
    // name and a null context reports the missing name.
    if ( !StringUtils.isBlank(pBeanPropertyName) )
    {
      if ( pHandlerContext == null ) {
        throw( new IllegalArgumentException( MarshalConstants.CONTEXT_RQD) );
      }

      try {

        StringHandlerContext context = (StringHandlerContext) pHandlerContext;
        
        StringBuffer buffer = context.getStringBuffer();
        
        // Example: name "item" with attributes {id=7} produces <item id="7">; with several
        // attributes, their order follows HashMap iteration order rather than the order they were
        // added.
        buffer.append( MarshalConstants.LESS_THAN ).append( pBeanPropertyName );
        
        // Set Attributes
        if ( pAttributes != null && pAttributes.size() > 0) {
          Iterator keyIterator = pAttributes.keySet().iterator();
          while ( keyIterator.hasNext() ) {
            String key = keyIterator.next().toString();
            
            // Each attribute is written as a space, the key, an equals sign and the value's
            // toString in double quotes.
            buffer.append( MarshalConstants.SPACE );
            buffer.append( key ).append( MarshalConstants.EQUALS);
            buffer.append( MarshalConstants.DOUBLE_QUOTE );
            buffer.append( pAttributes.get(key).toString() );
            buffer.append( MarshalConstants.DOUBLE_QUOTE );
            
          } // while
        } // if we have attributes
        
        
        // The tag is always written in open form, even if no characters or child properties
        // follow, so an empty property becomes <item></item>.
        buffer.append( MarshalConstants.GREATER_THAN );
      }
      catch( ClassCastException cce ) 
      {
        if( isLoggingError() ) {
          String className = pHandlerContext.getClass().getName();
          Object[] args = { "atg.xml.tools.marshal.StringHandlerContext",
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


  }

  /**
   *  Appends formatting info to string buffer.
   */
  public void endBeanProperty ( Object pParams, 
                                MarshalResult pResult,
                                BaseHandlerContext pHandlerContext,
                                String pClass,
                                String pBeanPropertyName
                                )
  {
    if ( !StringUtils.isBlank(pBeanPropertyName) )
    {
      
      if ( pHandlerContext == null ) {
        throw( new IllegalArgumentException( MarshalConstants.CONTEXT_RQD) );
      }
      try {
        StringHandlerContext context = (StringHandlerContext) pHandlerContext;

        StringBuffer buffer = context.getStringBuffer();

        // For name "item" this writes </item>; the name comes from the argument rather than from
        // the earlier start call, so the caller must pass the same name to keep tags matched.
        buffer.append( MarshalConstants.LESS_THAN ).append( MarshalConstants.FORWARD_SLASH).append( pBeanPropertyName );

        buffer.append( MarshalConstants.GREATER_THAN );
      }
      catch( ClassCastException cce ) 
      {
        if( isLoggingError() ) {
          String className = pHandlerContext.getClass().getName();
          Object[] args = { "atg.xml.tools.marshal.StringHandlerContext",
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

  }

  /**
   * Appends bean property value to string buffer.
   */
  public void characters ( Object pParams, 
                           MarshalResult pResult,
                           BaseHandlerContext pHandlerContext,
                           String pCharacters

                           )
  {
    if ( pHandlerContext == null ) {
      throw new IllegalArgumentException( MarshalConstants.CONTEXT_RQD );
    }
    
    try {
      StringHandlerContext context = (StringHandlerContext) pHandlerContext;
      
      // Text is appended as given, with no escaping; a null argument is appended by StringBuffer
      // as the four characters "null".
      context.getStringBuffer().append( pCharacters );
      
    }
    catch( ClassCastException cce ) 
    {
      if( isLoggingError() ) {
        String className = pHandlerContext.getClass().getName();
        Object[] args = { "atg.xml.tools.marshal.StringHandlerContext",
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
    // Each call creates a new instance through the public no-arg constructor; a class that is not
    // a MarshalResult fails here with ClassCastException, and the reflection exceptions pass to
    // the caller.
    return (MarshalResult) Class.forName(  getMarshalResultClass() ).newInstance();
  }

  /**
   *
   * Returns an instance of handlerContext.
   */
  public BaseHandlerContext getBeanHandlerContext() 
    throws 
        ClassNotFoundException,
        InstantiationException,
        IllegalAccessException
  {
    // Each call returns a new context with its own empty buffer, so using one context per
    // marshalling run keeps the outputs of different runs apart.
    return (BaseHandlerContext) Class.forName( getContextClass() ).newInstance();
  }

} // class
