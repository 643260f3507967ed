package atg.service.configurationreporter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;

//------------------------------------------------------------------------------------------------------
/**
 * This class is an OutputStream used to translate links in the administration output for the
 * component name to a relative path.  Basically we want to translate URL to path something like
 * "/" to "./index.html" &
 * something like "/atg/userprofiling/Profile"
 * to
 * "./atg.userprofiling.Profile.html".<br>
 * <br>
 */
public class AdministrationOutputStream extends ServletOutputStream {
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/AdministrationOutputStream.java#2 $$Change: 878943 $";
    /** Links are expected to begin with
        <a href="<path>">
    */
    public static final String	HREF_TAG = "<a href=";
    public static final String	HREF_END_TAG = ">";
    public static final String  PROPERTYNAME_TAG = "propertyName=";
    public static final String	QUOTE_TAG = "\"";
    public static final String  HTML_LOCAL_LINK = "#";
    public static final String  DYNAMO_ADMIN_ROOT = "/";
    public static final String  DYNAMO_ADMIN_DIRECTORY_SEPARATOR = "/";
    public static final char    DYNAMO_ADMIN_DIRECTORY_SEPARATOR_CHAR = '/';
    public static final char    DYNAMO_COMPONENT_SEPARATOR_CHAR = '.';
    public static final String  HTML_EXTENSION = ".html";
    public static final String  ROOT_HTML_PAGE = "index";
    public static final String  PRESENT_DIRECTORY = "./";

    /**
     * Link state spans calls: a link opened on one println without its ">" is completed by later
     * calls.
     */
    boolean 			mLinkInProgress = false;
    String			mLinkString = "";


    public PrintWriter 	mPrintWriter;
    public PrintWriter getPrintWriter(){ 
        return mPrintWriter; 
    };
    public void setPrintWriter(PrintWriter pPrintWriter){ 
        mPrintWriter = pPrintWriter; 
        return; 
    };

    public PropertyContainer 	mPropertyContainer;
    public PropertyContainer getPropertyContainer(){ 
        return mPropertyContainer; 
    };
    public void setPropertyContainer(PropertyContainer pPropertyContainer){ 
        mPropertyContainer = pPropertyContainer; 
        return; 
    };



    //------------------------------------------------------------------------------------------------------------
    public AdministrationOutputStream(PrintWriter pPrintWriter, PropertyContainer pPropertyContainer) {
        mPrintWriter = pPrintWriter;
        mPropertyContainer = pPropertyContainer;
    };
    //------------------------------------------------------------------------------------------------------------
	
    //------------------------------------------------------------------------------------------------------------
    @Override
    public void write(byte pBuf[]) throws java.io.IOException {
        flushWriter();
        // Bytes are decoded with the platform default charset, and the length is taken from the
        // byte count; multibyte text can make the char count differ.
        mPrintWriter.write(new String(pBuf).toCharArray(), 0, pBuf.length);
    };
    //------------------------------------------------------------------------------------------------------------	
    //------------------------------------------------------------------------------------------------------------	
    @Override
    public void write(int pVal) throws java.io.IOException {
        flushWriter();
        // The int is written as its decimal text, e.g. 65 writes "65", not the character it codes.
        mPrintWriter.write(
            (pVal + "").toCharArray());
    };
    //------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------
    @Override
    public void write(byte b[],int off,int len) throws java.io.IOException {
        flushWriter();
        mPrintWriter.write(
            new String(b).toCharArray(),
            off, len);
    };
    //------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------
    @Override
    public void flush() throws IOException {
        mPrintWriter.flush();		
    };
    //------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------
    @Override
    public void close() throws IOException {
        mPrintWriter.close();
    };
    //------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------
    @Override
    public void print(String pVal) throws IOException {
    	// Every print ends a line, so link parsing always works on whole strings.
    	println(pVal);
    };
    //------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------
    @Override
    public void println(String pVal) throws IOException {
        // if we find a link begin delimiter "<a href=", then we will strip out the path
        // information, or add to it if already previously tacked on.
        int beginIndex = pVal.indexOf(HREF_TAG);

        if ( beginIndex != -1 )  {
            // copy everything before the link to submitString		
            String beforeHref = pVal.substring(0, beginIndex);
            mPrintWriter.print(beforeHref);

            // find the link end delimiter. 
            String theHref = null;
            String afterHref = null;
            // The end is the first ">" after the start of "<a href=", so a ">" inside the link
            // value would end it early.
            int sameLineEndIndex = pVal.substring(beginIndex).indexOf(HREF_END_TAG);
            if ( sameLineEndIndex != -1 ) {
                // we have reached the end of the link string.
                theHref = pVal.substring(beginIndex, beginIndex + sameLineEndIndex + 1); // +1 to include >
                // after we have the link syntax, lets submit what was string after the link
                // so we can check for another link.
                afterHref = pVal.substring(beginIndex + sameLineEndIndex + 1);
                theHref = normalizeLink(theHref);
                // The rewritten link is printed on its own line, followed by a recursive pass over
                // the rest for more links.
                mPrintWriter.println(theHref);
                println(afterHref);
            } else {
                // we have reached the end of the line, so set the mLinkInProgress flag
                mLinkInProgress = true;
                // copy the remainder of the link string
                mLinkString = pVal.substring(beginIndex);
            }
        } else if ( mLinkInProgress ) {
            // don't process link if it hasn't been started, but if it is in progress, look for its end
            int endIndex = pVal.indexOf(HREF_END_TAG);
            if ( endIndex == -1 ) {
                // if there is no terminator, then continue processing
                mLinkString = mLinkString + pVal;
                return;
            } else {
                mLinkString = mLinkString + pVal.substring(0, endIndex + 1); // +1 to include >
                // normalize and print link
                String finishedHref = mLinkString;
                finishedHref = normalizeLink(finishedHref);
                mPrintWriter.println(finishedHref);
                // reset link in progress information
                mLinkInProgress = false;
                // Reset to null; the next partial link sets it again before it is appended to.
                mLinkString = null;	
                // if there is more string to validate, check it for big bad links
                if ((endIndex + 1) < pVal.length() ) {
                    println(pVal.substring(endIndex + 1));
                }
            }
        } else {
            // no link begin delimiter, or link in progress, this is not a link, treat it as normal HTML
            mPrintWriter.println(pVal);
    	}
					
    }; // public void println(String pVal) throws IOException {
    //------------------------------------------------------------------------------------------------------------
    // method to translate link path information so it is valid from an HTML
    // file in the current directory.
    public String normalizeLink(String pLink) {

        // Without a quote there is no value to rewrite, so the link passes through unchanged.
        int beginIndex = pLink.indexOf(QUOTE_TAG);

        if ( beginIndex == -1 ) {
            // this is a big bad case that we cannot normalize, must just return the link as is.
            return pLink;
        } else {
            String link = pLink;
            // first check for the presence of the property name field signifying an internal link			
            int propertyNameIndex = link.indexOf(PROPERTYNAME_TAG);
            // Links without "propertyName=" are component links and become flat HTML file names.
            if (propertyNameIndex == -1) {
                // find the end o the link so we can substring
                int endIndex = link.substring(beginIndex + 1).indexOf(QUOTE_TAG);
                // With no closing quote, the steps below run on the whole original tag text.
                if ( endIndex != -1 ) {
                    link = link.substring(beginIndex + 1, beginIndex + 1 + endIndex);
                    // Now check for special internal link information which requires a special structure.
                    if ( link.compareTo(DYNAMO_ADMIN_ROOT) ==  0 ) {
                        // we have found the link to the top of the entire Dynamo directory hierarchy,
                        // so this will translate to a mapping to ./index.html
                        return HREF_TAG + QUOTE_TAG + PRESENT_DIRECTORY + ROOT_HTML_PAGE + HTML_EXTENSION + QUOTE_TAG + HREF_END_TAG;
                    } 

                    // Absolute links drop the leading slash, e.g. "/atg/Foo/" becomes "atg/Foo/".
                    if ( link.startsWith(DYNAMO_ADMIN_DIRECTORY_SEPARATOR) ) {
                        // remove the preceding directory separator from the link filename
                        link = link.substring(1);
                    } else {
                        // if the link doesn't begin with the root slash i.e. "/", then we will prepend
                        // the current component to it.
                        // get the current name.  the nucleus name resolver has an inconsistent approach
                        // to naming components.  Sometimes it starts the component without a preceding "/", i.e.
                        // atg/dynamo/service/servlet/RequestCentral  while other times it will have the leading slash, i.e.
                        // /atg/dynamo/service/servlet/RequestCentral 
                        // If the contain begins with a slash, we need to remove it.
                        String presentLocation = mPropertyContainer.getName();
                        // Relative links are prefixed with the current component only when its
                        // name has a leading slash and is not "/"; otherwise the link stays
                        // relative as is.
                        if ( ( presentLocation.startsWith(DYNAMO_ADMIN_DIRECTORY_SEPARATOR) ) && ( presentLocation.compareTo(DYNAMO_ADMIN_DIRECTORY_SEPARATOR) != 0 ) ) {
                            presentLocation = presentLocation.substring(1);
                            link = presentLocation + DYNAMO_ADMIN_DIRECTORY_SEPARATOR + link;
                        }
                    }
                }
            	
                // if there is a file terminator "/" at the end, then we remove it, since we are translating
                // to an HTML file.
                if ( link.endsWith(DYNAMO_ADMIN_DIRECTORY_SEPARATOR) ) {
                    // remove the following directory separator from the link filename
                    link = link.substring(0, link.length() - 1);
                }
            	
                // before appending "./" to the link we need to substitute the "/" separator with a "."
                // because these services are generated and stored in html flat files in the present directory, we must
                // do this substitution.
                link = link.replace(DYNAMO_ADMIN_DIRECTORY_SEPARATOR_CHAR, DYNAMO_COMPONENT_SEPARATOR_CHAR);
                link = PRESENT_DIRECTORY + link;
                link = link + HTML_EXTENSION;
                link = HREF_TAG + QUOTE_TAG + link + QUOTE_TAG + HREF_END_TAG;
                return link;
    		
            } else {
                // we have a link that as part of it's href tag contains propertyName.
                // this is a link to an internal anchor.  Our normalization consists of
                // taking the property name and prefixing it with the "#" sign.
                // This is the classic anchor pattern.				
                int endIndex = link.substring(propertyNameIndex).indexOf(QUOTE_TAG);
                if ( endIndex != -1 ) {
                    // skip past the property name so we need to add the length of the property name field.
                    link = link.substring(propertyNameIndex + PROPERTYNAME_TAG.length(), propertyNameIndex + endIndex);
                    link = HTML_LOCAL_LINK + link;
                    link = HREF_TAG + QUOTE_TAG + link + QUOTE_TAG + HREF_END_TAG;
                }
                // With no closing quote the tag is returned unchanged.
                return link;
            }
        }
    };
    //------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------
    @Override
    public void println() throws IOException {
        mPrintWriter.println();
    };
    //------------------------------------------------------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------
    void flushWriter() throws IOException {
        // A missing writer is ignored here, but the write that follows would still fail on it.
        if (mPrintWriter == null) {
            return;
        }
        try {
            mPrintWriter.flush();
        } catch (Throwable e) {
            throw e;
        }
    };

    //------------------------------------------------------------------------------------------------------------
}
