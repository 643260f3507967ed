package atg.adapter.html;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.core.util.TwoDigitYearException;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.DebugLogEvent;
import atg.nucleus.logging.ErrorLogEvent;
import atg.nucleus.logging.InfoLogEvent;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.WarningLogEvent;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.dynamo.LangLicense;
import atg.servlet.pagefilter.ParsedAttribute;
import atg.servlet.pagefilter.ParsedTag;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class sets repository property values from the <META> tags
 * (and optionally the <TITLE> tag) of an HTML document.  For example, the following markup:<BR>
 * <PRE>
 * &lt;HTML>&lt;HEAD>
 *   &lt;META NAME="keyword" CONTENT="shoes, sneakers, tennis shoes">
 *   &lt;META NAME="description" CONTENT="We sell sneakers only.">
 * &lt;/HEAD>&lt;BODY>&lt;H1>Sneakers&lt;/H1>&lt;/BODY>&lt;/HTML>
 * </PRE>
 * can be used to set repository item properties "keyword" and "description" to
 * "shoes, sneakers, tennis shoes" and "We sell sneakers only." respectively.
 * <P>
 **/

public class FastHTMLMetaTagFilter implements ApplicationLogging {

    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/html/FastHTMLMetaTagFilter.java#2 $$Change: 878943 $";

    public static final boolean DEBUG = false;

    public static final String TITLE_PROPERTY_NAME = "title";
  
    /** The name of the message resources for this class */
    final static String MY_RESOURCE_NAME = "atg.adapter.html.MessageResources";

    /** Use this resource bundle for messages */
    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

    //---------------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------------
    
    //--------------------------------------------------
    // property: name
    //--------------------------------------------------
    
    // string to use to identify this filter
    String mName = "FastHTMLMetaTagFilter";
    public void setName(String pName) { mName = pName; }
    public String getName() { return mName; }

    //--------------------------------------------------
    // property: arrayTokens
    //--------------------------------------------------
    
    // string tokens to use for parsing array properties
    String[] mArrayTokens = {";", ","};
    public void setArrayTokens(String[] pArrayTokens) { mArrayTokens = pArrayTokens; }
    public String[] getArrayTokens() { return mArrayTokens; }

    //--------------------------------------------------
    // property: datePropertyEditorClass
    //--------------------------------------------------
    
    // property editor class to use for Date properties
    Class mDatePropertyEditorClass;
    public Class getDatePropertyEditorClass() {
        return mDatePropertyEditorClass;
    }
    public void setDatePropertyEditorClass(Class pDatePropertyEditorClass) {
        mDatePropertyEditorClass = pDatePropertyEditorClass;
    }

    //--------------------------------------------------
    // property: nullPropertiesEnabled
    //--------------------------------------------------

    // whether or not to null properties with bad values
    boolean mNullProperties = false;
    public void setNullPropertiesEnabled(boolean pNullProperties) { 
        mNullProperties = pNullProperties; 
    }
    public boolean isNullPropertiesEnabled() { return mNullProperties; }

    //---------------------------------------------------------------------------
    // Parsing State Variables
    //---------------------------------------------------------------------------

    /** Current character position in stream **/
    int mPos = 0;

    /** State for parsing stream */
    int mState = 0;
  
    /** Current StringBuffer used for assembling strings */
    StringBuffer mBuf = new StringBuffer();
    StringBuffer mTitleBuf = new StringBuffer();

    /** Current tag being parsed */
    ParsedTag mTag = null;

    /** Current attribute in tag being parsed */
    ParsedAttribute mAtt = null;

    /** Whether or not we are processing in <TITLE> tags */
    boolean mInTitleTag = false;
    
    /** Current item descriptor */
    RepositoryItemDescriptor mItemDescriptor = null;
  
    /** Current repository item being used */
    MutableRepositoryItem mCurrentItem = null;

    Vector mLogListeners = null;      
  
    //---------------------------------------------------------------------------
    // public methods:
    //---------------------------------------------------------------------------
    
    //-------------------------------------
    /** 
     * reset the filter state (call before starting a new parse)
     **/
    protected synchronized void resetState() {
        mPos = 0;
        mState = 0;
        mBuf = new StringBuffer();
        mTitleBuf = new StringBuffer();
        mTag = null;
        mAtt = null;
    } // resetState

    //-------------------------------------
    /**
     * Take the char input stream as input, parse it for HTML tags,
     * and set the property values in the specified repository item 
     * using the given repository item descriptor.
     **/
    public synchronized void parse (Reader pReader,
                                    MutableRepositoryItem pItem,
                                    RepositoryItemDescriptor pItemDescriptor) 
        throws IOException
    {
        mCurrentItem = pItem;
        mItemDescriptor = pItemDescriptor;
    
        resetState();
    
        int ch;
        // read data and process it by parsing HTML
        while ((ch = pReader.read()) >= 0) {
            parseChar(ch);
        }
    } // parse(Reader)
  
    //-------------------------------------
    /**
     * Take the byte input stream as input, parse it for HTML tags,
     * and set the property values in the specified repository item 
     * using the given repository item descriptor.
     **/
    public synchronized void parse (InputStream pIn,
                                    MutableRepositoryItem pItem,
                                    RepositoryItemDescriptor pItemDescriptor) 
        throws IOException
    {
        mCurrentItem = pItem;
        mItemDescriptor = pItemDescriptor;
    
        resetState();
    
        byte[] dataBuf = new byte[2048];
    
        int numBytes = 0;
        
        while (numBytes >= 0) {
            numBytes = pIn.read(dataBuf);
            for (int c = 0; c < numBytes; c++) 
                parseChar (((int) dataBuf[c]) & 0xff);              
        }

    } // parse(InputStream)

    //---------------------------------------------------------------------------
    // parsing methods:
    //---------------------------------------------------------------------------

    /**
     * This method processes the next character in the stream.  
     **/
    public void parseChar (int ch) 
        throws IOException 
    {
        int newstate = sTransitionTable[mState][Math.min(ch, 0xff)];
        int action = sActionTable[mState][newstate];
        mState = newstate;
    
        switch (action) {

        case 0:
            // nothing changes
            break;
      
        case 1:
            // beginning of a tag '<'
            break;
      
        case 2:
            // begin a new tag
            mTag = new ParsedTag();
            mTag.setTagPos(mPos);
            mBuf.setLength(0);
      
            if (ch == ((int) '/'))
                mTag.setClose(true);
            else
                // begin the tag name
                mBuf.append((char) ch);
      
            break;

        case 3:
            // continue the tag name
            mBuf.append((char) ch);
            break;
      
        case 4:
            // complete tag whose name string is in buffer        
            mTag.setTagName(mBuf.toString());
            mTag.setTagEndPos(mPos);
            handleNewTag(mTag);
            break;

        case 5:
            // complete the tag name, and set state to begin attribute name
            mTag.setTagName(mBuf.toString());
            break;
      
        case 6:
            // complete tag whose name string is in buffer
            mTag.setTagName(mBuf.toString());
            mTag.setTagEndPos(mPos);
            handleNewTag(mTag);
            break;
      
        case 7:
            // begin new attribute
            mAtt = new ParsedAttribute();
            mAtt.setAttributeNamePos(mPos);
            mBuf.setLength(0);
            mBuf.append((char) ch);
            break;
      
        case 8:
            // continue attribute name
            mBuf.append((char) ch);
            break;
      
        case 9:
            // complete attribute name
            mAtt.setAttributeName(mBuf.toString());
            mTag.addAttribute(mAtt);
            mTag.setTagEndPos(mPos);
            handleNewTag(mTag);
            break;

        case 10:
            // complete attribute name,  and fall into quoted value state
            mAtt.setAttributeName(mBuf.toString());
            break;

        case 11:
            // complete attribute name, and fall into unquoted value state
            mAtt.setAttributeName(mBuf.toString());
            mTag.addAttribute(mAtt);
            break;
      
        case 12:
            // attribute is name only, and tag is complete
            mAtt.setAttributeName(mBuf.toString());
            mTag.addAttribute(mAtt);
            mTag.setTagEndPos(mPos);
            handleNewTag(mTag);
            break;

        case 13:
            // attribute is name only
            mTag.addAttribute(mAtt);
            break;
      
        case 14:
            // begin attribute value string
            mBuf.setLength(0);
            mBuf.append((char) ch);

            // begin pos of quoted attribute value
            mAtt.setAttributeValuePos(mPos);
            break;
      
        case 15:
            // begin quoted attribute value
            mBuf.setLength(0);
            mAtt.setAttributeValuePos(mPos);
            break;
      
        case 16:
            // continue attribute value string
            mBuf.append((char) ch);
            break;
      
        case 17:
            // end attribute value with unquoted string, and end tag
            mAtt.setAttributeValue(mBuf.toString());
            mTag.addAttribute(mAtt);
            mTag.setTagEndPos(mPos);
            handleNewTag(mTag);
            break;
      
        case 18:
            // end attribute value with unquoted string
            mAtt.setAttributeValue(mBuf.toString());
            mTag.addAttribute(mAtt);
            break;

        case 19:
            // continue quoted attribute value string
            mBuf.append((char) ch);
            break;

        case 20:
            // end quoted attribute value string and attribute
            mAtt.setAttributeValue(mBuf.toString());
            mAtt.setQuoteChar((char) ch);
            mTag.addAttribute(mAtt);
            break;

        case 21:
            // end tag
            mTag.setTagEndPos(mPos);
            handleNewTag(mTag);
            break;

        case 22:
            // after attribute acceptance, begin new attribute
            mAtt = new ParsedAttribute();
            mAtt.setAttributeNamePos(mPos);
            mBuf.setLength(0);
            mBuf.append((char) ch);
            break;

        case 37:
            // start a quoted string
            mBuf.setLength(0);
            mAtt.setAttributeValuePos(mPos);
            break;

        case 38:
            // append character to quoted string
            mBuf.append((char) ch);
            break;

        case 39:
            // end quoted attribute
            mAtt.setAttributeValue(mBuf.toString());
            mAtt.setQuoteChar((char) ch);
            mTag.addAttribute(mAtt);
            break;

        default:
            // do nothing
        }
        if (mInTitleTag)
            mTitleBuf.append((char)ch);
        mPos++;
    
    } // parseChar(int ch)


    //-------------------------------------------------
    // state transition and action arrays
    //-------------------------------------------------

    static int[][] sTransitionTable = createTransitionTable();

    static int[][] createTransitionTable() {

        int[][] ret = new int[20][256];

        /* 
         * state 0 = outside of any tag
         * state 1 = after '<'
         * state 2 = tag name
         * state 3 = whitespace after tag name
         * state 4 = attribute name
         * state 5 = after '='
         * state 6 = unquoted attribute value
         * state 7 = double-quoted attribute value
         * state 8 = after an attribute
         * state 9 = after "<!"
         * state 10 = after "<!-"
         * state 11 = inside a comment
         * state 12 = after '-' inside a comment
         * state 13 = after "--" inside a comment
         * state 14 = inside a "<!" declaration
         * state 15 = single-quoted attribute value
         */

        ret[0]['<'] = 1;
        assignAllTransitions(ret[1], 0);
        assignNonWhitePrintableTransitions(ret[1], 2);
        ret[1]['!'] = 9;

        assignAllTransitions(ret[2], 3);
        assignNonWhitePrintableTransitions(ret[2], 2);
        ret[2]['>'] = 0;
                
        assignAllTransitions(ret[3], 3);
        assignNonWhitePrintableTransitions(ret[3], 4);
        ret[3]['>'] = 0;
                
        assignAllTransitions(ret[4], 8);
        assignNonWhitePrintableTransitions(ret[4], 4);
        ret[4]['='] = 5;
        ret[4]['>'] = 0;

        assignAllTransitions(ret[5], 8);
        assignNonWhitePrintableTransitions(ret[5], 6);
        ret[5]['"'] = 7;
        ret[5]['\''] = 15;
        ret[5]['>'] = 0;
        ret[5]['/'] = 6;

        assignAllTransitions(ret[6], 8);
        assignNonWhitePrintableTransitions(ret[6], 6);
        ret[6]['>'] = 0;

        assignAllTransitions(ret[7], 7);
        ret[7]['"'] = 8;
  
        assignAllTransitions(ret[8], 8);
        assignNonWhitePrintableTransitions(ret[8], 4);
        ret[8]['>'] = 0;

        // "<!--" "-->" comment handling
        
        assignAllTransitions(ret[9], 14);
        ret[9]['-'] = 10;

        assignAllTransitions(ret[10], 0);
        ret[10]['-'] = 11;

        assignAllTransitions(ret[11], 11);
        ret[11]['-'] = 12;

        assignAllTransitions(ret[12], 11);
        ret[12]['-'] = 13;

        assignAllTransitions(ret[13], 11);
        ret[13]['>'] = 0;
        ret[13]['-'] = 13;

        assignAllTransitions(ret[14], 14);
        ret[14]['>'] = 0;

        assignAllTransitions(ret[15], 15);
        ret[15]['\''] = 8;

        return ret;
  
    } // createTransitionTable


    static int[][] sActionTable = createActionTable();
  
    static int[][] createActionTable () {
        int[][] ret = new int[20][20];
    
        // actions are indexed by [old state][new state]; see parseChar
        // for what each action does.  The comment actions (23-36) need
        // no handling.

        // from outside a tag to after '<'
        ret[0][1] = 1;        

        // tags and attributes
        ret[1][2] = 2;
        ret[2][2] = 3;
        ret[2][0] = 4;
        ret[2][3] = 5;
        ret[3][0] = 6;
        ret[3][4] = 7;
        ret[4][4] = 8;
        ret[4][0] = 9;
        ret[4][5] = 10;
        ret[4][8] = 11;
        ret[5][0] = 12;
        ret[5][8] = 13;
        ret[5][6] = 14;
        ret[5][7] = 15;
        ret[6][6] = 16;
        ret[6][0] = 17;
        ret[6][8] = 18;
        ret[7][7] = 19;
        ret[7][8] = 20;
        ret[8][0] = 21;
        ret[8][4] = 22;

        // handle comments
        ret[1][9]  = 23;
        ret[9][14] = 24;
        ret[9][10] = 25;
        ret[10][0] = 26;
        ret[10][11] = 27;
        ret[11][11] = 28;
        ret[11][12] = 29;
        ret[12][11] = 30;
        ret[12][13] = 31;
        ret[13][11] = 32;
        ret[13][0] = 33;
        ret[13][13] = 34;
        ret[14][14] = 35;
        ret[14][0] = 36;
        ret[5][15] = 37;
        ret[15][15] = 38;
        ret[15][8] = 39;

        return ret;
  
    } // createActionTable


    /**
     * This is a utility method for creating the transition and action tables.  It
     * assigns all printable characters except white space to a specified state.
     * The state array is modified in-place.
     **/
    static void assignNonWhitePrintableTransitions(int[] t, int state) {
        for (int i = ((int) '!'); i < ((int) '\u007f'); i++ ) 
            t[i] = state;
    } // assignNonWhitePrintableTransitions (static)


    /**
     * This is a utility method for creating the transition and action tables.  It
     * assigns all characters to a specified state.  The state array is 
     * modified in-place.
     **/
    static void assignAllTransitions(int[] t, int state) {
        for (int i = ((int) '\u0000'); i <= ((int) '\u00ff'); i++ ) 
            t[i] = state;
    } // assignAllTransitions (static)

    /**
     * Using the parsed information in a ParsedTag object, handle whatever this
     * tag is.
     **/
    public void handleNewTag (ParsedTag pTag) {
        String tagNameLC = StringUtils.toLowerCase(pTag.getTagName()); 

        if (tagNameLC.equals("meta")) {
            String possiblePropertyName = pTag.getAttributeValue("name");
            String propertyName = getPropertyName(possiblePropertyName);
            String content = pTag.getAttributeValue("content");

            if (isLoggingDebug())
                logDebug("meta name=" + possiblePropertyName +
                         "; propertyName=" + propertyName +
                         "; content=\"" + content + "\"");

            setPropertyValue(propertyName, content);
        } 
        else {
            if (tagNameLC.equals("title")) {
                if (hasTitleProperty())
                    if (!pTag.isClose()) {
                        mInTitleTag = true;
                        mTitleBuf.setLength(0);
                    } else {
                        // calculate the actual title.
                        int length = mTitleBuf.length();

                        // skip the '>' of the opening tag and stop at the next tag
                        StringBuffer realTitle = new StringBuffer();
                        for (int c = 1; ((c < length) && (mTitleBuf.charAt(c) != '<')); c++)
                            realTitle.append(mTitleBuf.charAt(c));

                        String title = realTitle.toString();
                        if (title.length() != 0)
                            setPropertyValue(TITLE_PROPERTY_NAME, title);
                        mInTitleTag = false;
                    }
            }
        }
    } // handleNewTag


    boolean hasTitleProperty() {
        if (getPropertyName(TITLE_PROPERTY_NAME) != null)
            return true;
        return false;
    }

    //---------------------------------------------------------------------------

    /**
     * Set the property in the current repository item
     */
    void setPropertyValue(String pPropertyName, String pStringValue) {
        if (pPropertyName != null) {
            Class propertyType = getPropertyType(pPropertyName);
            Object propertyValue = null;
            if (propertyType != null && propertyType.isArray())
                propertyValue = 
                    parseArrayPropertyValue
                    (pStringValue, propertyType, pPropertyName, mCurrentItem);
            else
                propertyValue = 
                    parsePropertyValue
                    (pStringValue, propertyType, pPropertyName, mCurrentItem);
      
            if (isLoggingDebug()) {
                if (propertyValue instanceof Object[])
                    logDebug("set " + mCurrentItem + ": " + pPropertyName + 
                             "=" + propertyValue + "; size=" + 
                             ((Object[]) propertyValue).length);
                else
                    logDebug("set " + mCurrentItem + ": " + pPropertyName + "=\"" + propertyValue + "\"");
            }
            if (propertyValue == null) {
                if (!isNullPropertiesEnabled() ||
                    mItemDescriptor.getPropertyDescriptor(pPropertyName).isRequired()) {
                    if (isLoggingDebug())
                        logDebug("Can't set " + pPropertyName + " = " + propertyValue);
                    return;
                }
                else if (isLoggingDebug())
                    logDebug("Setting " + pPropertyName + " = " + propertyValue);
            }
            mCurrentItem.setPropertyValue(pPropertyName, propertyValue);
        }    
    }
    
    //-------------------------------------
    /**
     * This method examines the given property name and the current
     * item descriptor to determine what property the property name maps to.
     * @return property name, which should be used to set the property value.  
     * @return null, if no property is defined.
     **/
    String getPropertyName(String pPossibleName) {
        if (pPossibleName != null &&
            mItemDescriptor != null) {
            DynamicPropertyDescriptor rpd=null;
      
            // check repository name
            rpd = mItemDescriptor.getPropertyDescriptor(pPossibleName);
            if (rpd != null) 
                return (rpd.getName());
      
            // check lowercase form
            rpd = mItemDescriptor.getPropertyDescriptor(StringUtils.toLowerCase(pPossibleName));
            if (rpd != null) 
                return (rpd.getName());
      
            // check uppercase form
            rpd = mItemDescriptor.getPropertyDescriptor(StringUtils.toUpperCase(pPossibleName));
            if (rpd != null) 
                return (rpd.getName());
        }
        return null;
    } // getPropertyName

    //-------------------------------------
    /**
     * This method examines the given property name and the current
     * item descriptor to determine what property its type is.
     * @return the class of the given property name
     * @return null, if no property is defined.
     **/
    Class getPropertyType(String pPropertyName) {
        if (pPropertyName != null &&
            mItemDescriptor != null) {
            DynamicPropertyDescriptor rpd=null;
      
            // check repository name
            rpd = mItemDescriptor.getPropertyDescriptor(pPropertyName);
            if (rpd != null) 
                return (rpd.getPropertyType());
      
            return null;
        } 
        else
            return null;
    } // getPropertyType
    
    //---------------------------------------------------------------------------
    
    /**
     * This method parses the strings into objects of the specified type.  It
     * uses property editors for the component type; elements that cannot be
     * converted are set to null.
     **/  
    Object parseArrayPropertyValue (String pPropertyValue, 
                                    Class pArrayType, 
                                    String pPropertyName, 
                                    RepositoryItem pItem)
    {
        Class componentType = pArrayType.getComponentType();
        
        if (componentType.isArray())
            return null;
        
        if (pPropertyValue == null)
            return null;
        
        Vector values = null;
    
        // try array tokens
        if (getArrayTokens() != null) {
            int len = getArrayTokens().length;
            for (int c = 0; c < len; c++) {
                int index = pPropertyValue.indexOf(getArrayTokens()[c]);
                if (index >= 0) {
                    StringTokenizer stk = 
                        new StringTokenizer(pPropertyValue.trim(),
                                            getArrayTokens()[c]);
                    values = new Vector();
          
                    String str;
                    while (stk.hasMoreElements()) {
                        str = (String) stk.nextElement();
                        values.addElement(str.trim());
                    }
                    break;
                }
            }
        }
    
        //  if array tokens didn't work, try whitespace delimited
        if (values == null) {
            values = new Vector();
            StringTokenizer stk = new StringTokenizer(pPropertyValue.trim());

            while (stk.hasMoreElements())
                values.addElement(stk.nextElement());
        }
        
        // if we couldn't convert the value into an array or vector,
        // just return a String
        if (values == null)
            return pPropertyValue;
    
        // construct the array object
        int len = values.size();
        Object newArray = Array.newInstance(componentType, len);
    
        Object arrayValue = null;
        for (int c = 0; c < len; c++) {
            String propertyValue = (String) values.elementAt(c);
            arrayValue = parsePropertyValue (propertyValue, 
                                             componentType,
                                             pPropertyName,
                                             pItem);
            Array.set(newArray, c, arrayValue);
        }
        return newArray;
    } // parseArrayPropertyValue
    
    //-------------------------------------

    Object parsePropertyValue (String pPropertyValue, 
                               Class pPropertyType, 
                               String pPropertyName,
                               RepositoryItem pItem) {
        if (pPropertyType == null)
            return pPropertyValue;

        if ((pPropertyValue != null) && pPropertyValue.equals(""))
            return null;

        try {
            PropertyEditor editor = getPropertyEditor(pPropertyType);

            if (editor != null) {
                try {
                    editor.setAsText(pPropertyValue); 
                    return editor.getValue();
                } catch (TwoDigitYearException exc) {
                    Date calculatedDate = exc.getCalculatedDate();

                    if (isLoggingWarning()) {
                        Object[] args = {
                            pItem.getRepositoryId(),
                            pPropertyValue,
                            calculatedDate.toString()
                        };
                        String msg = ResourceUtils.getMsgResource("twoDigitDate", 
                                                                  MY_RESOURCE_NAME, 
                                                                  sResourceBundle, 
                                                                  args);
                        logWarning(msg);
                    }
                    return calculatedDate;
                } catch (IllegalArgumentException exc) {
                    if (isLoggingWarning())
                        logWarning(exc 
                                   + "; propertyName="+pPropertyName 
                                   + "; item=" + pItem);
                    return null;
                }
            }
        } catch (NoClassDefFoundError err) {
            // property editor does not exist
            if (isLoggingDebug()) 
                logDebug(err 
                         + "; propertyName="+pPropertyName 
                         + "; item=" + pItem, err);
        } catch (ThreadDeath td) {
            throw td;
        } catch (Throwable err) {
            // allow property editor to throw any error type and just skip
            if (isLoggingWarning()) 
                logWarning(err 
                           + "; propertyName="+pPropertyName 
                           + "; item=" + pItem, err);
        }

        // no usable property editor, so the value is dropped
        if (isLoggingDebug())
            logDebug("could not use a PropertyEditor for value=" + 
                     pPropertyValue + "; type=" + pPropertyType);
        return null;

    }

    PropertyEditor getPropertyEditor(Class pClass) {
        if (getDatePropertyEditorClass() == null)
            return PropertyEditorManager.findEditor(pClass);

        if (pClass.equals(Date.class)) {
            try {
                Object o = getDatePropertyEditorClass().newInstance();                
                return (PropertyEditor)o;
            } catch(Exception ex) {
                if (isLoggingWarning()) 
                    logWarning("Couldn't instantiate type editor \"" 
                               + getDatePropertyEditorClass().getName() 
                               + "\" : " + ex);
                return null;
            }
                
        } else
            return PropertyEditorManager.findEditor(pClass);
    }
    
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
  
    /**
     * <p>
     * Add a log listener to the set of listeners.
     * </p>
     **/
    public synchronized void addLogListener (LogListener pListener) {
        if (mLogListeners == null)
            mLogListeners = new Vector();
        mLogListeners.addElement(pListener);
    } // addLogListener
    /*
     * <p>
     * Remove a log listener from the set of listeners.
     * </p>
     **/
    public synchronized void removeLogListener (LogListener pListener) {
        if (mLogListeners != null)
            mLogListeners.removeElement(pListener);
    } // removeLogListener
    /*
     * <p>
     * Get the number of log listeners.
     * </p>
     **/
    public int getLogListenerCount () {
        return (mLogListeners == null) ? 0 : mLogListeners.size();
    }
    /*
     * <p>
     * Get the log listener array.
     * </p>
     **/
    public synchronized LogListener[] getLogListeners () {
        if (mLogListeners == null)
            return new LogListener[0];

        LogListener[] ret = new LogListener[mLogListeners.size()];
        mLogListeners.copyInto(ret);
        return ret;
    }

    /*
     * <p>
     * Set the logListener array.
     * </p>
     **/
    public synchronized void setLogListeners (LogListener[] pListeners) {
        if (pListeners == null || pListeners.length <= 0) 
            mLogListeners = null;
        else {
            int num = pListeners.length;
            Vector v = new Vector(num);
            for (int c = 0; c < num; c++)
                v.addElement(pListeners[c]);
            mLogListeners = v;
        }
    } // setLogListeners

    //---------------------------------------------------------------------------
    
    /**
     * Send a log event to all listeners
     **/
    public synchronized void sendLogEvent (LogEvent pLogEvent) {
        if (mLogListeners != null) {
            // Send the event to the log listeners.
            int len = mLogListeners.size();
            for (int i = 0; i < len; i++) {
                ((LogListener)mLogListeners.elementAt(i)).logEvent (pLogEvent);
            }
        }
    } // sendLogEvent

    /***************************************************************************
     * ApplicationLogging interface methods.
     **************************************************************************/
    
    //--------------------------------------------------
    // property: loggingInfo
    //--------------------------------------------------

    /** Boolean - true if messages from this component should be logged **/
    boolean mLoggingInfo = true;

    /**
     * Gets the <code>loggingInfo</code> property.
     * If true, informational messages are enabled for logging.
     **/
    public boolean isLoggingInfo() { return mLoggingInfo; }
    public void setLoggingInfo(boolean pLogging) { mLoggingInfo = pLogging; }

    //--------------------------------------------------
    // property: loggingWarning
    //--------------------------------------------------

    /** Boolean - true if messages from this component should be logged **/
    boolean mLoggingWarning = true;
    
    /**
     * Gets the <code>loggingWarning</code> property.
     * If true, warning messages are enabled for logging.
     **/
    public boolean isLoggingWarning() { return mLoggingWarning; }
    public void setLoggingWarning(boolean pLogging) { mLoggingWarning = pLogging; }
    
    //--------------------------------------------------
    // property: loggingError
    //--------------------------------------------------

    /** Boolean - true if messages from this component should be logged **/
    boolean mLoggingError = true;
    
    /**
     * Gets the <code>loggingError</code> property.
     * If true, error messages are enabled for logging.
     **/
    public boolean isLoggingError() { return mLoggingError; }
    public void setLoggingError(boolean pLogging) { mLoggingError = pLogging; }
    
    //--------------------------------------------------
    // property: loggingDebug
    //--------------------------------------------------

    /** Boolean - true if messages from this component should be logged **/
    boolean mLoggingDebug = false;
    
    /**
     * Gets the <code>loggingDebug</code> property.
     * If true, debug messages are enabled for logging.
     **/
    public boolean isLoggingDebug() { return mLoggingDebug; }
    public void setLoggingDebug(boolean pLogging) { mLoggingDebug = pLogging; }
    
    //--------------------------------------------------
    // Message Logging interface
    //--------------------------------------------------

    /**
     * Logs information messages.<p>
     * This method can be called from any method by any thread; it sends
     * the message to all log listeners.
     **/
    public void logInfo(String pMessage) { 
        logInfo(pMessage, null); 
    }
    
    /**
     * Logs information messages.<p>
     * This method can be called from any method by any thread; it sends
     * the message to all log listeners.
     **/
    public void logInfo(Throwable pThrowable) { 
        logInfo(null, pThrowable);
    }

    /**
     * Logs information messages.<p>
     * This method can be called from any method by any thread; it sends
     * the message to all log listeners.
     **/
    public void logInfo(String pMessage, Throwable pThrowable) { 
        sendLogEvent(new InfoLogEvent(pMessage, getName(), pThrowable)); 
    }


    //-------------------------------------
    /**
     * Logs warning messages.  Warnings represent non-severe conditions,
     * such as inability to set a specific property value.
     **/
    public void logWarning(String pMessage){
        logWarning(pMessage, null); 
    }

    /**
     * Logs warning messages.  Warnings represent non-severe conditions,
     * such as inability to set a specific property value.
     **/
    public void logWarning(Throwable pThrowable){
        logWarning(null, pThrowable); 
    }

    /**
     * Logs warning messages.  Warnings represent non-severe conditions,
     * such as inability to set a specific property value.
     **/
    public void logWarning(String pMessage, Throwable pThrowable){
        sendLogEvent(new WarningLogEvent(pMessage, getName(), pThrowable)); 
    }
    
    //-------------------------------------
    /**
     * Logs error messages.
     **/
    public void logError(String pMessage){ 
        logError(pMessage, null); 
    }

    /**
     * Logs error messages.
     **/
    public void logError(Throwable pThrowable){ 
        logError(null, pThrowable); 
    }

    /**
     * Logs error messages.
     **/
    public void logError(String pMessage, Throwable pThrowable){
        sendLogEvent(new ErrorLogEvent(pMessage, getName(), pThrowable)); 
    }

    //-------------------------------------
    /**
     * Logs debugging messages.  This method can be called from any
     * method by any thread; it sends the message to all log listeners.
     **/
    public void logDebug(String pMessage){
        logDebug(pMessage, null); 
    }

    /**
     * Logs debugging messages.  This method can be called from any
     * method by any thread; it sends the message to all log listeners.
     **/
    public void logDebug(Throwable pThrowable){
        logDebug(null, pThrowable);
    }

    /**
     * Logs debugging messages.  This method can be called from any
     * method by any thread; it sends the message to all log listeners.
     **/
    public void logDebug(String pMessage, Throwable pThrowable){
        sendLogEvent(new DebugLogEvent(pMessage, getName(), pThrowable)); 
    }

    
} // class
