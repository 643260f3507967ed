package atg.adapter.html;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.core.util.TwoDigitYearException;
import atg.nucleus.BeanConfigurator;
import atg.nucleus.PropertyValueParseException;
import atg.nucleus.PropertyValueParser;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.DebugLogEvent;
import atg.nucleus.logging.ErrorLogEvent;
import atg.nucleus.logging.InfoLogEvent;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.WarningLogEvent;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.service.dynamo.LangLicense;
import atg.servlet.pagecompile.PageEncodingTyper;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;
import atg.sgmlparser.SGMLTagsProcessor;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class HTMLMetaTagParser implements ApplicationLogging, SGMLTagsProcessor
{
  /**
   * Class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/html/HTMLMetaTagParser.java#2 $$Change: 878943 $";

  static final String MY_RESOURCE_NAME = "atg.adapter.html.MessageResources";
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  // if false, writing a file.
  boolean mParseForRead = true;

  // flag used only when reading
  boolean mInTitleTag = false;

  RepositoryItemDescriptor mItemDescriptor = null;
  MutableRepositoryItem mCurrentItem = null;
  FastHTMLMetaTagFilter mMetaTagFilter = new FastHTMLMetaTagFilter();

  int mMetaTagIndex;
  Vector mMetaTagPropertyNames;
  Dictionary mPropertyNamesToArrayTokens;
  Vector mTextSegments;

  Vector mLogListeners  = null;   // Vector of LogListeners.

  BeanConfigurator mBeanConfigurator = new BeanConfigurator();

  //------------------------------------
  // property:  EncodingTyper
  // used for recognizing files by encoding type
  //------------------------------------
  PageEncodingTyper mEncodingTyper;
  public void setEncodingTyper(PageEncodingTyper pValue) { mEncodingTyper = pValue; }
  public PageEncodingTyper getEncodingTyper() { return mEncodingTyper; }

  //------------------------------------
  // property:  Name of this Parser
  //------------------------------------
  String mName = "HTMLMetaTagParser";
  /**
   * Sets Name of this Parser property.
   * The default is "HTMLMetaTagParser"
   **/
  public void setName(String pName) { mName = pName; }
  public String getName() { return mName; }

  //------------------------------------
  // property:  ErrorMessage
  // For storing a message when a ParseError occurs, to be used as the message
  // in a RepositoryException.
  //------------------------------------
  String mErrorMessage;
  void setErrorMessage(String pErrorMessage) { mErrorMessage = pErrorMessage; }
  String getErrorMessage() { return mErrorMessage; }

  //------------------------------------
  // property:  ArrayTokens
  // array of tokens used to separate elements of an array when parsing or
  // writing out
  //------------------------------------
  String[] mArrayTokens = { ";", "," };
  public void setArrayTokens(String[] pArrayTokens) { mArrayTokens = pArrayTokens; }
  public String[] getArrayTokens() { return mArrayTokens; }

  //------------------------------------
  // property:  UseOriginalDelimitor
  // Set this to true when writing properties that are arrays so that
  // the array elements are delimited with the same token used in
  // the original HTML file.
  //------------------------------------
  boolean mUseOriginalDelimitor = false;
  public void setUseOriginalDelimitor(boolean pUseOriginalDelimitor) { mUseOriginalDelimitor = pUseOriginalDelimitor; }
  public boolean isUseOriginalDelimitor() { return mUseOriginalDelimitor; }

  //------------------------------------
  // property:  ASCIIOptimization
  // when true, files are read with the FastHTMLMetaTagFilter where possible.
  // The default is true.
  //------------------------------------
  boolean mASCIIOptimization = true;
  public void setASCIIOptimization(boolean pASCIIOptimization) { mASCIIOptimization = pASCIIOptimization; }
  public boolean isASCIIOptimization() { return mASCIIOptimization; }

  //------------------------------------
  // property:  DatePropertyEditorClass (for determining date format to use)
  // the PropertyEditor class used for Date properties.
  //------------------------------------
  Class mDatePropertyEditorClass;
  public Class getDatePropertyEditorClass()   { 
    return mDatePropertyEditorClass; 
  }
  public void setDatePropertyEditorClass(Class pDatePropertyEditorClass)
  { 
    mDatePropertyEditorClass = pDatePropertyEditorClass; 
    // Setters forward to the fast filter so both read paths use the same date editor and logging
    // settings.
    if ( mMetaTagFilter != null )  	
	  mMetaTagFilter.setDatePropertyEditorClass ( pDatePropertyEditorClass );
  }

  //------------------------------------
  // property:  NullPropertiesEnabled
  //------------------------------------
  boolean mNullProperties = false;
  public void setNullPropertiesEnabled(boolean pNullProperties)
	{ mNullProperties = pNullProperties; 
          // Forwarded so the fast filter follows the same null-property setting.
          if ( mMetaTagFilter != null )  	
	    mMetaTagFilter.setNullPropertiesEnabled ( pNullProperties );
	}
  public boolean isNullPropertiesEnabled() { return mNullProperties; }

  /**
   * Constructor
   **/
  public HTMLMetaTagParser()
  {
  }

  /**
   * Common constructor.
   **/
  public HTMLMetaTagParser( String pName )
  {
    setName( pName );
  }


  //-------------------------------------
  /**
   * Reads meta data from the file and populates the repository item with the data.
   */
  public synchronized void readMetaData
    (File pHTMLFile, MutableRepositoryItem pItem, 
     RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException
  {
    if ( pHTMLFile == null )
       throw new RepositoryException
         ( ResourceUtils.getMsgResource
             ( "builderNoFile", MY_RESOURCE_NAME, sResourceBundle ) );

    // pass on output properties to the HTMLMetaTagFilter
    if ( mMetaTagFilter != null )
    {
      // Listeners and tokens are pushed to the filter on each read, so changes made since the last
      // call take effect.
      mMetaTagFilter.setLogListeners ( getLogListeners() );
      mMetaTagFilter.setArrayTokens ( getArrayTokens() ); 
    }
    Reader fr = null;
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    try
    {
      // This flag switches every handler: in read mode they fill the item, in write mode they
      // collect text.
      mParseForRead = true;
      mItemDescriptor = pItemDescriptor;
      mCurrentItem = pItem;

      //-----------
      // handle the different kinds of encoding schemes used for storing pages.
      if ( getEncodingTyper() != null )
      {
        String encoding = getEncodingTyper().getEncodingType ( pItem.getRepositoryId() );
	// The fast byte filter is used only when ASCIIOptimization is on and the encoding is null,
	// ASCII or ISO-8859-1.
	if (    isASCIIOptimization()
	    && (    encoding == null 
	      || encoding.equals("ASCII")
	      || encoding.equals("US-ASCII") 
	      || encoding.equals("ISO-8859-1") )
	    && mMetaTagFilter != null    
	   )
	{
          fis = new FileInputStream( pHTMLFile );
          bis = new BufferedInputStream( fis );
	  mMetaTagFilter.parse( bis, pItem, pItemDescriptor );
	}
	else
	{
          fis = new FileInputStream( pHTMLFile );
	  // With no known encoding, reading falls back to ISO-8859-1.
	  if ( encoding == null )
            fr = new InputStreamReader( fis, "ISO-8859-1" );
	  else
            fr = new InputStreamReader( fis, encoding );

    	  SGMLTagsParser.parse( fr, this );
	}
      }
      else if ( isASCIIOptimization() && mMetaTagFilter != null )
      {
        fis = new FileInputStream( pHTMLFile );
        bis = new BufferedInputStream( fis );
        mMetaTagFilter.parse( bis, pItem, pItemDescriptor );
      }
      else
      {
        fis = new FileInputStream( pHTMLFile );
        fr = new InputStreamReader( fis, "ISO-8859-1" );

    	SGMLTagsParser.parse( fr, this );
      }
    }
    catch (ParseError err)
    {
      // The message comes from handleError. It is null if the parser failed without calling it.
      throw new RepositoryException( getErrorMessage(), err );
    }
    catch (FileNotFoundException exc)
    {
      throw new RepositoryException( exc.toString(), exc );
    }
    catch (IOException exc)
    {
      throw new RepositoryException( getErrorMessage(), exc );
    }
    finally
    {
      // Nested finally blocks make sure each of the three streams is closed even if closing an
      // earlier one throws.
      try
      {
        if ( fr != null ) fr.close();
      }
      catch (IOException exc)
      {
        if ( isLoggingError() ) logError( exc );
      }
      finally
      {
        try
        {
	  if ( bis != null ) bis.close();
        }
	catch (IOException exc)
	{
          if ( isLoggingError() ) logError( exc );
	}
	finally
	{
          try
          {
	    if ( fis != null ) fis.close();
          }
	  catch (IOException exc)
	  {
            if ( isLoggingError() ) logError( exc );
	  }
	}
      }
    }
  }


  //---------------------------------
  /**
   * Writes the item meta data to the file, usually overwriting existing data.
   */
  public synchronized void writeMetaData
    (File pHTMLFile, MutableRepositoryItem pItem, 
     RepositoryItemDescriptor pItemDescriptor,
     DynamicPropertyDescriptor[] pPropertyDescriptorArray)
    throws RepositoryException
  {
    if ( pHTMLFile == null )
       throw new RepositoryException
         ( ResourceUtils.getMsgResource
             ( "builderNoFile", MY_RESOURCE_NAME, sResourceBundle ) );

    // Write happens in two passes. This parse only collects the existing file into text segments
    // and meta tag names, and outputHTMLFile then overwrites the file. If parsing throws, the file
    // is left untouched.
    Reader fr = null;
    FileInputStream fis = null;
    try
    {
      mParseForRead = false;
      mItemDescriptor = pItemDescriptor;
      // Reset on every write so segments from an earlier file are never written into this one.
      mMetaTagIndex = 0;
      mMetaTagPropertyNames = new Vector();
      mPropertyNamesToArrayTokens = new Hashtable();
      mTextSegments = new Vector();

      //-----------
      // handle the different kinds of encoding schemes used for storing pages.
      if ( getEncodingTyper() != null )
      {
        String encoding = getEncodingTyper().getEncodingType ( pItem.getRepositoryId() );
        fis = new FileInputStream( pHTMLFile );

        if ( encoding == null )
          fr = new InputStreamReader( fis, "ISO-8859-1" );
        else
          fr = new InputStreamReader( fis, encoding );

        SGMLTagsParser.parse( fr, this );
      }
      else
      {
        fis = new FileInputStream( pHTMLFile );
        fr = new InputStreamReader( fis, "ISO-8859-1" );

        SGMLTagsParser.parse( fr, this );
      }
    }
    catch (ParseError err)
    {
      throw new RepositoryException( getErrorMessage(), err );
    }
    catch (FileNotFoundException exc)
    {
      throw new RepositoryException( exc.toString(), exc );
    }
    catch (IOException exc)
    {
      throw new RepositoryException( getErrorMessage(), exc );
    }
    finally
    {
      try
      {
        if ( fr != null ) fr.close();
        if ( fis != null ) fis.close();
      }
      catch (IOException exc)
      {
        if ( isLoggingError() ) logError( exc );
      }
    }

    // Write out HTML file
    outputHTMLFile ( pHTMLFile, pItem, pPropertyDescriptorArray );
  }

  //----------------------------------------
  /**
   * Outputs an HTML file.  Assumes that mTextSegments contains the
   * text parsed in from a file and the new data to be written out.
   */
  public synchronized void outputHTMLFile
    (File pHTMLFile, MutableRepositoryItem pItem,
     DynamicPropertyDescriptor[] pPropertyDescriptorArray)
    throws RepositoryException
  {
    if ( isLoggingDebug() )
      logDebug( pItem + ": writing data to file " + pHTMLFile.getAbsolutePath() );

    // test that property value classes match item descriptor property types
    // if this test fails throw a RepositoryException
    for ( int i = 0; i < pPropertyDescriptorArray.length; i++ )
    {
      if ( pPropertyDescriptorArray[i].isWritable() )
      {
        Class expectedPropertyValueClass = pPropertyDescriptorArray[i].getPropertyType();

        if (expectedPropertyValueClass != null)
        {
          String propertyName = pPropertyDescriptorArray[i].getName();

          Object propertyValue = pItem.getPropertyValue (propertyName);
          if (propertyValue != null)
          {
            Class propertyValueClass = propertyValue.getClass();

            // The check is exact class equality, so a subclass value, such as a java.sql.Timestamp
            // for a Date property, is rejected.
            if (! propertyValueClass.equals (expectedPropertyValueClass))
            {
              Object [] args =
                {
                  propertyName,
                  pItem.getRepositoryId(),
                  expectedPropertyValueClass,
                  propertyValueClass
                };

              String msg =
                ResourceUtils.getMsgResource
                  ("cannotUpdatePropertyWrongPropertyType",
                   MY_RESOURCE_NAME, sResourceBundle, args);

              throw new RepositoryException (msg);
            }
          }
        }
      }
    }


    FileOutputStream fout = null;
    try
    {
      //------------------------------------
      // handle the different kinds of encoding schemes used for storing pages.
      PrintWriter pout = null;
      if ( getEncodingTyper() != null )
      {
        String encoding = getEncodingTyper().getEncodingType ( pItem.getRepositoryId() );
        fout = new FileOutputStream(pHTMLFile);
        BufferedOutputStream bos = new BufferedOutputStream ( fout );

	// No encoding known: the writer uses ISO-8859-1, matching the read.
        if ( encoding == null )
        {
          OutputStreamWriter osw = new OutputStreamWriter ( bos, "ISO-8859-1" );
          pout = new PrintWriter( osw );
        }
        else
        {
          OutputStreamWriter osw = new OutputStreamWriter ( bos, encoding );
          pout = new PrintWriter( osw );
        }
      }
      else
      {
        fout = new FileOutputStream(pHTMLFile);

        pout = new PrintWriter( new OutputStreamWriter( new BufferedOutputStream( fout ), "ISO-8859-1" ) );
      }
      //---------------------------------------------------

      // write out all meta tags that don't have an associated link segment and have
      // a non-null value
      for (int i = 0; i < pPropertyDescriptorArray.length; i++ )
      {
        String propertyName = pPropertyDescriptorArray[i].getName();

        // If the property is one of the existing meta tags, don't write
	// it out here.
	if ( propertyName == null || mMetaTagPropertyNames.contains( propertyName ) )
          continue;

        Object propertyValue = pItem.getPropertyValue( propertyName );
        if ( propertyValue != null )
        {
          Class expectedPropertyValueClass = pPropertyDescriptorArray[i].getPropertyType();

    	  if (expectedPropertyValueClass != null)
	  {
	    Class propertyValueClass = propertyValue.getClass();
	    if (! propertyValueClass.equals (expectedPropertyValueClass))
            {
	      Object [] args = {propertyName, pItem.getRepositoryId(), 
			        expectedPropertyValueClass, propertyValueClass};

	      String msg =
	        ResourceUtils.getMsgResource( "cannotUpdatePropertyWrongPropertyType",
					      MY_RESOURCE_NAME, sResourceBundle, args);
	      
	      throw new RepositoryException(msg);
	    }
	  }

          String content = propertyValueToString( propertyValue, propertyName, pItem );
	  // Neither reader decodes entities but both take a quoted value as it is, so a value holding a
	  // double quote is written in single quotes.
	  char quote = ( content != null && content.indexOf( '"' ) >= 0 ) ? '\'' : '"';
          String metaTag = "<meta name=\"" + propertyName +
	                   "\" content=" + quote + content + quote + ">";
	  pout.println( metaTag );

          if ( isLoggingDebug() )
	    logDebug( pItem + ": wrote new meta tag " + metaTag );
        }
      }

      // write out array of strings and meta tags
      for ( int i = 0; i < mMetaTagIndex; i++ )
      {
        // write out text
        String text = (String) mTextSegments.elementAt( i );
	if ( text != null )
	{
          pout.print( text );

          if ( isLoggingDebug() )
	    logDebug( pItem + ": wrote text '" + text + "'" );
	}

        // write out meta tag (if available)
        String propertyName = (String) mMetaTagPropertyNames.elementAt( i );
	// A recognised tag whose property is now null is dropped from the output rather than written
	// with empty content.
	if ( propertyName != null )
	{
	  Object propertyValue = pItem.getPropertyValue( propertyName );
          if ( propertyValue != null )
          {
            String content = propertyValueToString( propertyValue, propertyName, pItem );
	    char quote = ( content != null && content.indexOf( '"' ) >= 0 ) ? '\'' : '"';
            String metaTag = "<meta name=\"" + propertyName +
	                     "\" content=" + quote +
			     content + quote +
			     ">";
	    pout.print( metaTag );

            if ( isLoggingDebug() )
	      logDebug( pItem + ": wrote meta tag " + metaTag );
	  }
	}
      }

      // write out remaining text
      if ( mTextSegments.size() > mMetaTagIndex )
      {
        String text = (String) mTextSegments.elementAt( mMetaTagIndex );
	if ( text != null )
	{
          pout.print( text );

          if ( isLoggingDebug() )
	    logDebug( pItem + ": wrote text '" + text + "'" );
	}
      }
      // Only fout is closed below, so the PrintWriter and its buffered streams must be flushed
      // here or the buffered tail of the file is lost.
      pout.flush();
    }
    catch (IOException e)
    {
      throw new RepositoryException( e.toString(), e );
    }
    finally
    {
      try
      {
        if ( fout != null ) fout.close();
      }
      catch (IOException e)
      {
        if ( isLoggingError() )
	  logError( e );
      }
    }
  }

  String propertyValueToString( Object pPropertyValue, String pPropertyName,
      MutableRepositoryItem pItem )
    {
    // property editors are not required to implement the getAsText() method
    // and will return null if not implemented
    if ( null == pPropertyValue )
      return null;

    // Must use try-catch to catch NoClassDefFoundError and any other error thrown
    // from trying to find a PropertyEditor
    try
    {
      // A PropertyEditor is tried first. Its getAsText may return null, and that null is returned
      // as is. Without an editor, arrays are joined and other values use toString.
      PropertyEditor editor = getPropertyEditor( pPropertyValue.getClass() );
      if ( null != editor )
      {
	editor.setValue ( pPropertyValue );
	return editor.getAsText();
      }
    }
    catch ( NoClassDefFoundError err )
    {
      if ( isLoggingDebug() )
        logDebug(err + "; propertyName=" + pPropertyName + "; item=" + pItem );
    }
    // Also catch any other thrown error
    catch ( Throwable err )
    {
      if ( isLoggingWarning() )
        logWarning(err + "; propertyName=" + pPropertyName + "; item=" + pItem );
    }

    // if object is an array...
    if ( pPropertyValue.getClass().isArray() )
    {
      // join the elements of the array, separated by the array token
      int len;
      if ( (len = Array.getLength( pPropertyValue )) > 0)
      {
        String token = null;
        if (isUseOriginalDelimitor() )
          token = (String)mPropertyNamesToArrayTokens.get(pPropertyName);
        // With no recorded original delimiter, the first entry of ArrayTokens is used. The default
        // is ";".
        if (token == null)
          token = getArrayTokens()[0];

        StringBuffer sb = new StringBuffer();
        // A one-element array is written with a trailing token, e.g. ["a b"] with ";" becomes "a
        // b;". On read the token is found, so the value is split on ";" and not on the space, and
        // the empty tail is dropped.
        if (len == 1)
        {
          sb.append( Array.get( pPropertyValue, 0 ) );
          sb.append( token );
        }
	else
        {
	  // For example, ["a","b","c"] with token ";" gives "a; b; c". With the empty token recorded
	  // for whitespace-split values it gives "a b c".
	  for ( int i = 0; i < len - 1; i++ )
          {
            sb.append( Array.get( pPropertyValue, i ) );
            sb.append( token ).append( " " );
	  }
	  sb.append( Array.get( pPropertyValue, len - 1 ) );
	}
	return sb.toString();
      }
      else
        return "";
    }
    return pPropertyValue.toString();
  } // end of propertyValueToString()

  //------------------------------------
  /**
   * Handle start tags.
   */
  public boolean handleStartTag
    ( String pTagName, int pStartOffset, int pEndOffset, int pStartLine,
      int pEndLine, Attributes pAttributes )
  {
    if ( pTagName != null && pTagName.equalsIgnoreCase ("meta") && pAttributes != null)
    {
      String possiblePropertyName = pAttributes.getAttributeStringValue ("name");
	      String propertyName = getPropertyName( possiblePropertyName );
      
      if ( propertyName == null )
      {
        // Meta tags naming no property of the item descriptor are copied through verbatim on write
        // and ignored on read.
        if ( mParseForRead == false )
          addToText ("<" + pTagName + pAttributes.toString() + ">");

        return false;
      }
      
      String content = pAttributes.getAttributeStringValue ("content");
      // Property type may be null; the parse methods then keep the content as a plain string.
      Class propertyType = getPropertyType( propertyName );
      if (mParseForRead)
      {
        Object propertyValue = null;
	if ( propertyType != null && propertyType.isArray() )
	  propertyValue = parseArrayPropertyValue( content, propertyType, propertyName, mCurrentItem );
	else
	  propertyValue = parsePropertyValue( content, propertyType, propertyName, mCurrentItem );

        if ( isLoggingDebug() )
	  logDebug( "set " + mCurrentItem + ": " + propertyName + "=" + propertyValue );

	// A null parse result leaves any existing property value unchanged.
	if (propertyValue != null)
          mCurrentItem.setPropertyValue( propertyName, propertyValue );
      } 
      else
      {
        addToMetaTags( propertyName, content, propertyType );
      }
    }
    else if (mParseForRead && pTagName != null && pTagName.equalsIgnoreCase ("title"))
    {
      mInTitleTag = true;
    }
    else if (mParseForRead == false)
    {
      String attributes = "";
      if (pAttributes != null)
        attributes = pAttributes.toString();

      addToText ("<" + pTagName + attributes + ">");
    }
    return false;
  }

  //------------------------------------
  /**
   * Gets the PropertyEditor that would be used for a specific property class.
   */
  PropertyEditor getPropertyEditor ( Class pClass )
  {
    // if not reading any Date properties just use the PropertyEditorManager
    // to find the PropertyEditor for the property class.
    if( getDatePropertyEditorClass() == null )
      return PropertyEditorManager.findEditor( pClass );

    // a custom editor class is used for Date properties
    if ( pClass.equals( java.util.Date.class ) )
    {
      try
      {
	// A new editor instance is made on each call, so editor state set by setValue is never shared
	// between properties.
	Object o = getDatePropertyEditorClass().newInstance();
	return (PropertyEditor) o;
      }
      catch ( Exception ex )
      {
	if ( isLoggingWarning() )
          logWarning("Couldn't instantiate type editor \"" + 
		     getDatePropertyEditorClass().getName() + 
		     "\" : " + ex);
	// Returning null makes the callers fall back to toString or the BeanConfigurator parser.
	return null;
      }
    }
    else
    {
      return PropertyEditorManager.findEditor( pClass );
    }
  }

  //------------------------------------
  /**
   * Given that pPossibleName is possibly the name of a property of our
   * item descriptor, return it if it is in fact the name of a property
   * of our item descriptor.
   */
  String getPropertyName( String pPossibleName )
  {
    // Tries the name exactly, then lower case, then upper case, and returns the descriptor's own
    // spelling. For example, "Title" can match a property "title".
    if (pPossibleName != null && mItemDescriptor != null)
    {
      DynamicPropertyDescriptor rpd = null;
      rpd = mItemDescriptor.getPropertyDescriptor( pPossibleName );
      if (rpd != null)
        return rpd.getName();
        
      rpd = mItemDescriptor.getPropertyDescriptor
               ( StringUtils.toLowerCase (pPossibleName) );
      if (rpd != null)
        return rpd.getName();
      
      rpd = mItemDescriptor.getPropertyDescriptor
               ( StringUtils.toUpperCase (pPossibleName) );
      if (rpd != null)
        return rpd.getName();
    }
    
    return null;
  }

  //------------------------------------
  /**
   * Returns property type (null if we are not sure what type the property is).
   */
  Class getPropertyType( String pPropertyName )
  {
    if (pPropertyName != null && mItemDescriptor != null)
    {
      DynamicPropertyDescriptor rpd = null;
      rpd = mItemDescriptor.getPropertyDescriptor( pPropertyName );
      if (rpd != null)
        return rpd.getPropertyType();
    }
    
    return null;
  }

  //------------------------------------
  /**
   * Determines whether the given property is a part of the item descriptor.
   */
  boolean supportsPropertyValue( String pPropertyName )
  {
    if (pPropertyName != null && mItemDescriptor != null)
    {
      return mItemDescriptor.hasProperty( pPropertyName );
    }
    
    return false;
  }

  //------------------------------------
  /**
   * Assumes property value is an array represented as a String with the delimeter separating the elements.
   * @return An Object that can be cast to pArrayType.
   */
  Object parseArrayPropertyValue( String pPropertyValue, Class pArrayType, 
                                  String pPropertyName, MutableRepositoryItem pItem )
  {
    Class componentType = pArrayType.getComponentType();
    // Nested arrays are not parsed. A single delimiter cannot express more than one level.
    if (componentType.isArray())
    {
      // This is to protect against strange array types.  It is unlikely to be used.
      // We would need some sort of token separating the array elements differently
      // depending upon the array depth.
      return null;
    }
           
    if (pPropertyValue == null)
      return null;
    
    Vector values = null;
    if (getArrayTokens() != null)
    {
      int len = getArrayTokens().length;
      for (int c = 0; c < len; c++)
      {
        // Tokens are tried in ArrayTokens order and the first one present wins. With the defaults,
        // "a;b,c" splits into "a" and "b,c".
        int index = pPropertyValue.indexOf( getArrayTokens()[c] );
        if (index >= 0)
        {
          StringTokenizer stk = new StringTokenizer( pPropertyValue.trim(), getArrayTokens()[c] );
          values = new Vector();
          while (stk.hasMoreElements())
          {
            String str = (String) stk.nextElement();
            // Elements are trimmed, and StringTokenizer drops empty elements: "a;;b" yields two
            // elements.
            values.addElement( str.trim() );
          }
          break;
        }
      }
    }

    // If no array token appears, the value is split on any whitespace, so "a b c" yields three
    // elements.
    if (values == null)
    {
      // split the string on all white space
      values = new Vector();
      StringTokenizer stk = new StringTokenizer( pPropertyValue.trim() );
      while ( stk.hasMoreElements() )
        values.addElement( stk.nextElement() );
    }
    
    if (values == null)
    {
      return pPropertyValue;
    }
    
    int len = values.size();
    // Each element is parsed with the component type. An element that cannot be parsed becomes
    // null in the array.
    Object newArray = Array.newInstance( componentType, len );
    for (int c = 0; c < len; c++)
    {
      String propertyValue = (String) values.elementAt( c );
      Object arrayValue = parsePropertyValue( propertyValue, componentType, pPropertyName,
                                              pItem );
      Array.set( newArray, c, arrayValue );
    }
    
    return newArray;
  }

  //------------------------------------
  /**
   * Attempts to parse a String and return an object of the specified
   * type.  If null is returned, then the property name may still be a
   * valid property name, but no type information is available, or
   * the String can't be parsed into an Object of the specified type.
   */
  Object parsePropertyValue( String pPropertyValue, Class pPropertyType, String pPropertyName,
                             MutableRepositoryItem pItem )
  {
    // With no known property type, the raw string is returned unchanged.
    if (pPropertyType == null)
      return pPropertyValue;
    
    // Empty content gives null, so the caller leaves the property unset rather than storing "".
    if (pPropertyValue != null && pPropertyValue.equals(""))
      return null;

    // Get PropertyEditor based on property type.
    // Must use try-catch to catch NoClassDefFoundError and any other error thrown
    // from trying to find a PropertyEditor
    try
    {
      PropertyEditor editor = getPropertyEditor( pPropertyType );
      if ( null != editor )
      {
        try
        {
          editor.setAsText (pPropertyValue);
          return editor.getValue();
        }
        catch (TwoDigitYearException exc)
        {
          // A two-digit year is only a warning. The editor's calculated date is still used as the
          // value.
          Date calculatedDate = exc.getCalculatedDate ();
          if ( isLoggingWarning() )
          {
            Object [] args = {pItem.getRepositoryId(), pPropertyValue, calculatedDate.toString()};
            String msg = ResourceUtils.getMsgResource 
                           ("twoDigitDate", MY_RESOURCE_NAME, sResourceBundle, args);
            logWarning (msg);
          }
          
          // Still return the date.
          return calculatedDate;
        }
        catch (IllegalArgumentException exc)
        {
          if ( isLoggingWarning() )
            logWarning(exc + "; propertyName=" + pPropertyName + "; item=" + pItem );
        }
      }
    }
    catch ( NoClassDefFoundError err )
    {
      if ( isLoggingDebug() )
        logDebug( err + "; propertyName=" + pPropertyName + "; item=" + pItem );
    }
    // Also catch any other thrown error
    catch ( Throwable err )
    {
      if ( isLoggingWarning() )
        logWarning(err + "; propertyName=" + pPropertyName + "; item=" + pItem );
    }

    if ( isLoggingDebug() )
      logDebug( "could not use a PropertyEditor for value=" + pPropertyValue + 
		"; type=" + pPropertyType );

    // Used as a second attempt when no editor exists or the editor rejected the text.
    PropertyValueParser pvp = mBeanConfigurator.getPropertyValueParser( pPropertyType );
    if (pvp != null)
    {
      try
      {
	return pvp.parsePropertyValue( pPropertyValue, pPropertyType );
      }
      catch (NumberFormatException exc)
      {
        if (isLoggingWarning() )
          logWarning (exc + "; propertyName=" + pPropertyName + "; item=" + pItem );
      }
      catch (PropertyValueParseException exc)
      {
        if (isLoggingWarning() )
          logWarning (exc + "; propertyName=" + pPropertyName + "; item=" + pItem );
      }
    }
    
    if ( isLoggingDebug() )
      logDebug( "could not use a BeanConfigurator for value=" + pPropertyValue + 
		"; type=" + pPropertyType );
    return null;
  }

  //------------------------------------
  /**
   * Adds text to the current meta tag text segment.
   */
  void addToText( String pText )
  {
    String text;
    // If two recognised meta tags are adjacent, no text arrives for an index. setSize then pads
    // the skipped slots with null, which outputHTMLFile skips when writing.
    if (mMetaTagIndex >= mTextSegments.size())
    {
      mTextSegments.setSize( mMetaTagIndex + 1 );
      text = pText;
    }
    else
    {
      String current = (String) mTextSegments.elementAt( mMetaTagIndex );
      if (current == null)
        text = pText;
      else
        text = current + pText;
    }
    
    mTextSegments.setElementAt( text, mMetaTagIndex );
  }

  //------------------------------------
  /**
   * Adds the property name to the set meta tag names, moves on to
   * the next text segment and, if needed, records the array delimiter
   * used in the original value.
   */
  void addToMetaTags( String pPropertyName, String pPropertyStringValue,
                      Class pPropertyType )
  {
    // mMetaTagPropertyNames and mTextSegments run in parallel. Segment i is the text just before
    // meta tag i, and the segment at the final mMetaTagIndex is the text after the last recognised
    // tag. For example, "A<meta name=x>B<meta name=y>C" gives names [x, y] and segments [A, B, C].
    mMetaTagPropertyNames.addElement( pPropertyName );
    mMetaTagIndex++;
    
    if (isUseOriginalDelimitor())
    {
      // Only the key of the delimiter map is trimmed; the name stored in mMetaTagPropertyNames
      // above is kept as given.
      pPropertyName = pPropertyName.trim();
      if (pPropertyType != null && pPropertyType.isArray())
      {
        int len = getArrayTokens().length;
        for (int i = 0; i < len; i++)
        {
          // Records the first ArrayTokens entry found in the original content, so
          // UseOriginalDelimitor writes the array back with that same delimiter.
          if (   pPropertyStringValue.indexOf( getArrayTokens()[i] ) >= 0)
          {
            mPropertyNamesToArrayTokens.put( pPropertyName, getArrayTokens()[i] );
            return;
          }
        }
        
        // If whitespace exists then just split using white space.
        if (   pPropertyStringValue.indexOf( ' ' ) >= 0
            || pPropertyStringValue.indexOf( '\t' ) >= 0
            || pPropertyStringValue.indexOf( '\r' ) >= 0
            || pPropertyStringValue.indexOf( '\n' ) >= 0 )
        {
          // The empty string marks a whitespace-delimited original. When written, elements are
          // joined by "" plus a space.
          mPropertyNamesToArrayTokens.put( pPropertyName, "" );
          return;
        }
        
        // A value with no delimiter and no whitespace, i.e. a single element, is given the default
        // token.
        mPropertyNamesToArrayTokens.put( pPropertyName, getArrayTokens()[0] );
      }
    }
  }

  //------------------------------------
  /**
   * Handle end tags. 
   */
  public void handleEndTag
    ( String pTagName, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine )
  {
    if (mParseForRead)
    {
      if (pTagName != null && pTagName.equalsIgnoreCase ("title"))
      {
        mInTitleTag = false;
      }
    }
    else
    { 
      addToText ("</" + pTagName + ">");
    }
  }

  // --------------------------------
  /**
   * Handle SSIs. 
   */
  public void handleSSI
    ( String pSSIName, int pStartOffset, int pEndOffset, int pStartLine,
      int pEndLine, Attributes pAttributes )
  {
    if (mParseForRead == false)
    {
      String attributes = "";
      if (pAttributes != null)
        attributes = pAttributes.toString();
      
      addToText ("<!--#" + pSSIName + attributes + "-->");
    }
  }

  //------------------------------------
  /**
   * Handle comments. 
   */
  public void handleComment
    ( String pText, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine )
  {
    if (mParseForRead == false)
    {
      addToText ("<!--" + pText + "-->");
    }
  }

  //---------------------------------------
  /**
   * Handle other markup. <! ... > 
   */
  public void handleMarkup
    ( String pText, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine )
  {
    if (mParseForRead == false)
    {
      addToText ("<!" + pText + ">");
    }
  }

  //---------------------------------
  /**
   * Handle text that occurs between elements.
   */
  public void handleContent( String pContent, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine )
  {
    if (mParseForRead)
    {
      // Title text is applied only while inside a title element and only if the descriptor has a
      // title property. Each content chunk sets the property again, so the last chunk wins.
      if (mInTitleTag && pContent != null)
      {
        String propertyName = getPropertyName ("title");
        if (propertyName == null)
          return;
        
        Object propertyValue = null;
	      Class propertyType = getPropertyType( propertyName );
	      if ( propertyType != null && propertyType.isArray() )
	        propertyValue = parseArrayPropertyValue( pContent, propertyType, propertyName, mCurrentItem );
	      else
	        propertyValue = parsePropertyValue( pContent, propertyType, propertyName, mCurrentItem );

        if ( isLoggingDebug() )
	        logDebug( "set " + mCurrentItem + ": " + propertyName + "=" + propertyValue );

	      if ( propertyValue != null )
          mCurrentItem.setPropertyValue( propertyName, propertyValue );
      }
    }
    else
    {
      addToText (pContent);
    }
  }

  // -----------------------------------------------------------------------
  /**
   * Handle end of file. 
   */
  public void handleEOF (int pOffset, int pEndLine)
  {
    // don't need to do anything here
  }

  //------------------------------------
  /**
   * Handle JSP start tags. 
   */
  public void handleStartJSP
	       (String pJSPName, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine, Attributes pAtts)
  {
    if (mParseForRead == false)
    {
      addToText ("<" + pJSPName);
      if (pAtts != null)
        addToText ( pAtts.toString() );
    }
  };

  // handleEndJSP
  //-----------------------------------------------
  /**
   * Handle JSP end tags.
   */
  public void handleEndJSP
	             (String pImage, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine)
  {
    if (mParseForRead == false)
    {
      addToText ("%>");
    }
  }

  // shouldEndForeignContent
  //----------------------------
  /**
   * Foreign content is never ended by an end tag.
   */
  public boolean shouldEndForeignContent (String pEndTagName)
  {
    // Returning false means foreign content is never closed by an end tag.
    return false;
  }
  
  // handleJSPComment
  //----------------------------------------------
  /**
   * Handle JSP comments.
   */
  public void handleJSPComment
      (String pImage, int pStartOffset, int pEndOffset, int pStartLine, int pEndLine)
  {
    if (mParseForRead == false)
    {
      addToText ("<%--" + pImage + "-->");
    }
  }

  //-----------------------------
  /**
   * Handle errors. 
   */
  public boolean handleErrors()
  {
    // We can't handle errors for meta data reading/writing.
    // We can only throw a RepositoryException based on the result.
    return true;
  }

  //---------------------------------------------------------------------------
  /**
   * Handle errors. 
   */
  public void handleError
      (int pStartLine, int pEndLine, String pString, String[] pExpected)
  {
    // If pExpected == null, there was some kind of scanning error.

    if (pExpected == null)
    {
      // A start line of -1 means the scanner could not tell where the error began, so a message
      // without a start line is used.
      if (pStartLine == -1)
      {
        Object[] args = { new Integer(pEndLine), pString };

        setErrorMessage
          (ResourceUtils.getMsgResource
           ( "builderScanningErrorNoStart", MY_RESOURCE_NAME, sResourceBundle, args));
      }
      else
      {
        Object[] args = { new Integer(pStartLine), new Integer(pEndLine), pString };

        setErrorMessage
          (ResourceUtils.getMsgResource
           ( "builderScanningError", MY_RESOURCE_NAME, sResourceBundle, args));
      }
    }
    else
    {
      Object[] args = { new Integer(pEndLine), pString };

      setErrorMessage
        (ResourceUtils.getMsgResource
         ( "builderParsingError", MY_RESOURCE_NAME, sResourceBundle, args));
    }
  }

  //---------------------------------------------------------------------------
  /**
   * return context: not used for this class.
   */
  public Object getContext()
  {
    return null;
  }

  // MISC. ROUTINES
  //---------------------------------------------------------------------------

  //------------------------------------
  // begin LogListener-specific code
  //------------------------------------

  /**
   * Adds a log listener.
   **/
  public synchronized void addLogListener( LogListener pListener )
  {
    if (mLogListeners == null)
      mLogListeners = new Vector();

    mLogListeners.addElement( pListener );
  }

  /**
   * Removes a log listener.
   **/
  public synchronized void removeLogListener( LogListener pListener )
  {
    if (mLogListeners != null)
      mLogListeners.removeElement( pListener );
  }

  /**
   * Returns the number of log listeners.
   **/
  public int getLogListenerCount()
  {
    return ( (mLogListeners == null) ? 0 : mLogListeners.size() );
  }

  /**
   * Returns the log listeners.
   **/
  public synchronized LogListener[] getLogListeners()
  {
      if ( mLogListeners ==  null )
      {
          return new LogListener[0];
      }
      LogListener[] ret = new LogListener[ mLogListeners.size () ];
      // Returns a copy, so callers cannot change the listener list through the array.
      mLogListeners.copyInto ( ret );
      return ret;
  }

  /**
   * Sets the log listeners.
   **/
  public synchronized void setLogListeners ( LogListener pListeners[] )
  {
      // A null or empty array clears the list, so getLogListenerCount returns 0.
      if ( ( pListeners != null ) && ( pListeners.length > 0 ) ) 
      {
          int num = pListeners.length;
          Vector v = new Vector ( num );
          for ( int c=0; c<num; c++ ) 
          {
              v.addElement ( pListeners[c] );
          }
          mLogListeners = v;
      } 
      else
      {
          mLogListeners = null;
      }
  }

  /**
   * Passes a log event to all attached log listeners.
   **/
  public synchronized void sendLogEvent( LogEvent pLogEvent )
  {
    if ( mLogListeners != null )
    {
      // Runs under the same lock as add and remove, so the list cannot change during delivery.
      int len = mLogListeners.size();
      for ( int i = 0; i < len; i++ )
      {
        LogListener listener = (LogListener) mLogListeners.elementAt(i);
	      listener.logEvent( pLogEvent );
      }
    }
  }


  //------------------------------
  // begin ApplicationLogging-specific code...
  //------------------------------

  boolean mLoggingInfo = true;
  boolean mLoggingWarning = true;
  boolean mLoggingError = true;
  boolean mLoggingDebug = false;

  /**
   * Returns true if info messages are logged.
   **/
  public boolean isLoggingInfo()
    {
      return mLoggingInfo;
    }

  /**
   * Sets whether info-level messages are to be logged.
   **/
  public void setLoggingInfo ( boolean pLogging )
    {
      mLoggingInfo = pLogging;
      if ( mMetaTagFilter != null )  	
	mMetaTagFilter.setLoggingInfo ( pLogging );
    }

  /**
   * Returns true if warning messages are logged.
   **/
  public boolean isLoggingWarning()
    {
      return mLoggingWarning;
    }

  /**
   * Sets whether warning-level messages are to be logged.
   **/
  public void setLoggingWarning ( boolean pLogging )
    {
      mLoggingWarning = pLogging;
      if ( mMetaTagFilter != null )  	
	mMetaTagFilter.setLoggingWarning ( pLogging );
    }

  /**
   * Returns true if error messages are logged.
   **/
  public boolean isLoggingError()
    {
      return mLoggingError;
    }

  /**
   * Sets whether error-level messages are to be logged.
   **/
  public void setLoggingError ( boolean pLogging )
    {
      mLoggingError = pLogging;
      if ( mMetaTagFilter != null )  	
        mMetaTagFilter.setLoggingError ( pLogging );
    }

  /**
   * Returns true if debug messages are logged.
   **/
  public boolean isLoggingDebug()
    {
      return mLoggingDebug;
    }

  /**
   * Sets whether debug-level messages are to be logged.
   **/
  public void setLoggingDebug ( boolean pLogging )
    {
      mLoggingDebug = pLogging;
      if ( mMetaTagFilter != null )  	
        mMetaTagFilter.setLoggingDebug ( pLogging );
    }

  /**
   * Generate an info event with the specified message.
   **/
  public void logInfo ( String pMessage )
    {
      logInfo ( pMessage, null );
    }

  /**
   * Generate an info event with the specified exception.
   **/
  public void logInfo ( Throwable pThrowable )
    {
      logInfo ( null, pThrowable );
    }

  /**
   * Generate an info event with the specified message and exception.
   **/
  public void logInfo ( String pMessage, Throwable pThrowable )
    {
      sendLogEvent
	( new InfoLogEvent ( pMessage, getName(), pThrowable ) );
    }

  /**
   * Generate a warning event with the specified message.
   **/
  public void logWarning ( String pMessage )
    {
      logWarning ( pMessage, null );
    }

  /**
   * Generate a warning event with the specified exception.
   **/
  public void logWarning ( Throwable pThrowable )
    {
      logWarning ( null, pThrowable );
    }

  /**
   * Generate a warning event with the specified message and exception.
   **/
  public void logWarning ( String pMessage, Throwable pThrowable )
    {
      sendLogEvent
	( new WarningLogEvent ( pMessage, getName(), pThrowable ) );
    }

  /**
   * Generate an error event with the specified message.
   **/
  public void logError ( String pMessage )
    {
      logError ( pMessage, null );
    }

  /**
   * Generate an error event with the specified exception.
   **/
  public void logError ( Throwable pThrowable )
    {
      logError ( null, pThrowable );
    }

  /**
   * Generate an error event with the specified message and exception.
   **/
  public void logError ( String pMessage, Throwable pThrowable )
    {
      sendLogEvent
	( new ErrorLogEvent ( pMessage, getName(), pThrowable ) );
    }

  /**
   * Generate an debug event with the specified message.
   **/
  public void logDebug ( String pMessage )
    {
      logDebug ( pMessage, null );
    }

  /**
   * Generate an debug event with the specified exception.
   **/
  public void logDebug ( Throwable pThrowable )
    {
      logDebug ( null, pThrowable );
    }

  /**
   * Generate an debug event with the specified message and exception.
   **/
  public void logDebug ( String pMessage, Throwable pThrowable )
    {
      sendLogEvent
	( new DebugLogEvent ( pMessage, getName(), pThrowable ) );
    }

} // end of class
