package atg.servlet.pagecompile.taglib.test;

import atg.servlet.pagecompile.jsp11.HTMLStringUtils;

import java.io.IOException;
import java.io.Reader;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 *
 * This tag can be used to escape text, as it is on the main page
 * Sometimes the page generator will translate bodies automatically,
 * but not in the case of template text.
 *
 **/

public class QuoteTag extends BodyTagSupport
{

  //-------------------------------------
  /**
   * CLASS_VERSION identifies the version of this class.
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/test/QuoteTag.java#2 $$Change: 878943 $";

  // -----------------
  // Properties

  //-------------------------------------
  /**
   * This indicates whether newlines are translated to &lt;br&gt; and
   * leading white space to &amp;nbsp; for HTML formatted output.
   **/

  boolean mPreserveNewlines;

  public void setPreserveNewlines (String pPreserveNewlines) {
    if (pPreserveNewlines.equals("true"))
      mPreserveNewlines = true;
    else
      mPreserveNewlines = false;
  }

  public String getPreserveNewlines () {
    return mPreserveNewlines?"true":"false";
  }
  
  //
  // Methods
  //

  //-------------------------------------
  /**
   * Does nothing, since the body hasn't been read yet.
   * @exception JspException
   * @return EVAL_BODY_TAG
   **/

  public int doStartTag ()
    throws JspException  {
    return BodyTag.EVAL_BODY_TAG;
  }
  
  //-------------------------------------
  /**
   * <p>
   * Translates the body content as it gets outputed from the page compilation
   * <p>
   * @return SKIP_BODY indicating a complete, non-iterated tag
   **/

  public int doAfterBody () throws JspException {
    BodyContent body = getBodyContent();
    try	{
      JspWriter writeContaining = getPreviousOut();
      // Get a reader of the body to output and parse
      Reader readMyContent = body.getReader();
      try {
        boolean bBeginningOfLine = false; // we need to know if we are at the start
        int chCur; 
        // for each character, special format if necessary
        while (-1 != (chCur = readMyContent.read())) {
          String strEntity = HTMLStringUtils.getEntityForCharacter((char)chCur);
          // if we have an entity that means we are no longer at the beginning of the line
          // if we need to, we spit out &nbsp; for space and tab, remapping the entity (and bBeginningOfLine)
          if (mPreserveNewlines && bBeginningOfLine) {
            if (((char)chCur) == ' ') { // all spaces at beginning of line will show up
              // spit out &nbsp; and keep the bBeginningOfLine true
              strEntity = "nbsp";
            } else if (((char)chCur) == '\u0009') { // char 9, the horizontal tab
              // spit out 3 &nbsp;es
              writeContaining.print("&nbsp;&nbsp;&nbsp;");
              // pretend that we spit out a single &nbsp
              strEntity = "nbsp";
            } else bBeginningOfLine = false;
          }
                       
          if (strEntity != null) {
            // output the entity
            writeContaining.print("&");
            writeContaining.print(strEntity);
            writeContaining.print(";");
          } else {
            // else we may have a special case (having to output with BR's)
            if (mPreserveNewlines && ((char)chCur) == '\n') {
              bBeginningOfLine = true; // we're at the beginning of a line!
              if (mPreserveNewlines) writeContaining.print("<br>");
            } else {
              writeContaining.print((char)chCur);
            }
          } // else output char directly without entity handling
        } // for all chars in the input
      } finally {
        readMyContent.close();
      } // try/finally
      // we've taken care of all processing, so clear the 
      // body of any writing
      body.clearBody();
    } catch (IOException ex) {
      throw new JspException("unexpected IO error: " + ex);
    }
    // the body is evaluated only once
    return Tag.SKIP_BODY;
  }

  /****************
   * Release all QuoteTag resources
   */

  public void release() {    
    mPreserveNewlines = false;
    super.release();
  }

}
