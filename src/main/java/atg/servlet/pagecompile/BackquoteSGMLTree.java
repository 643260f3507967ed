package atg.servlet.pagecompile;

import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;

/**
 * This tree renders backquoted expressions and JSP expressions found
 * in the attribute names and values of a tag.
 */
public class BackquoteSGMLTree
  extends EnclosingPageSGMLTree
{
  /**
   * Source-control identifier string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/BackquoteSGMLTree.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  // Render the start tag, then the children
  public void renderService(PrintWriter pOut,
                          RenderContext pCtx)
  {
    // Render a completion of the enclosing start tag
    renderStartTag (pCtx);

    // Now call the standard enclosing page render service to render
    // the children
    super.renderService(pOut, pCtx);
  }

  /**
   * Render a completion of the start tag at service time.
   */
  public int renderStartTag (RenderContext pCtx)
  {
    Attributes atts = getAttributes();
    // Returns -1 when there are no attributes or when atts is null.
    int lastOffset = -1;
    int numAtts;

    if (atts == null)
      numAtts = 0;
    else
      numAtts = atts.numAttributes();

    for (int i = 0; i < numAtts; i++)
    {
      Attribute att = atts.getAttribute (i);
      AttributeName name = att.getName();
      AttributeValue value = att.getValue();

      renderName (pCtx, name);
      renderValue (pCtx, name, value);
      // Each attribute is expected to have a value object, even when it has no value text.
      lastOffset = value.getRealEndOffset();
    }

    return lastOffset;
  }

  public void renderName (RenderContext pCtx,
                       AttributeName pName)
  {
    //Handle the post-processing of names.
    if (pName.hasBackquote())
      renderBackquotedString (pCtx, pName.getName(), pName.getStartOffset());
  }

  /**
   * Renders a value that contains a backquote, or, with JSP support,
   * escaped characters or a JSP expression.
   */
  void renderValue (RenderContext pCtx,
                       AttributeName pName,
                       AttributeValue pValue)
  {
    // A lone backquote is always rendered; escapes and <%= %> are handled only when JSP support is
    // on.
    if (pValue.hasValue() && ( pValue.hasBackquote() ||                 // if value contains a lone `
                                (pCtx.getSupportJSP ()                &&  // if jsp supported &&
                                  ( pValue.hasEscapedCharacters() ||      // value contains ' or " or %> or <%
                                    pValue.hasJspExpression()
                                  )
                                )
                             )
    )
    {
      renderBackquotedString (pCtx, pValue.getValue(), pValue.getStartOffset(), pValue.getQuoteChar() );
    }
  }

  /**
   * Renders a string, turning backquoted expressions into Java code
   * that prints them.
   */
  public void renderBackquotedString (RenderContext pCtx,
                                      String     pStr,
                                      int        pStartOffset)
  {
    // With quote char 0, a backslash before either ' or " counts as an escaped quote.
    renderBackquotedString (pCtx, pStr, pStartOffset, (char) 0 );
  }

  /**
   * Renders a string, turning backquoted expressions and JSP expressions
   * into Java code that prints them, and handling backslash escapes.
   */
  public void renderBackquotedString (RenderContext pCtx,
                                      String     pStr,
                                      int        pStartOffset,
                                      char       pQuoteChar)
  {
    char ch;
    char chPrev = 0;
    // Offsets are relative to pStartOffset, so pStr must be the exact source text beginning at
    // that offset.
    int len = pStr.length();

    for (int i = 0; i < len; i++)
    {
      // An unclosed backquote takes the rest of the string as the expression.
      if ((ch = pStr.charAt (i)) == '`')
      {
        pCtx.renderToOffset (pStartOffset + i);

        StringBuffer toOutput = new StringBuffer( );

        // Collect the data up to the closing backquote
        for (i++; i < len && (ch = pStr.charAt (i)) != '`'; i++)
        {
          toOutput.append (ch);
        }

        // now write out
        pCtx.print   ("out.print(ServletUtil.toString("); //$NON-NLS-1$
        pCtx.out.print  (toOutput.toString());
        pCtx.out.println  ("));"); //$NON-NLS-1$

        // i rests on the closing backquote, or on len when none was found, and that position is
        // skipped.
        pCtx.skipToOffset (pStartOffset + i);

      }
      // Given a String <% dynamic JSP expression%>
      //   check if our 1st char is <
      else if ((ch == '<')                    &&
               pCtx.getSupportJSP () &&
               (len - i) > 2            &&         //  there better be at least 2 more characters
               (i == pStr.indexOf ("<%=", i)) &&   //  see if next 3 chars are <%=
               (-1 != pStr.indexOf ("%>" , i+2 )))   //   and a closing %> follows
      {
        // Example: for "a<%=x%>b", the expression is "x" and i moves to the '>' at index 6.
        pCtx.renderToOffset (pStartOffset + i);

        // take the expression between <%= and %>
        String strExpr = pStr.substring (i+3, pStr.indexOf ("%>", i));

        // position i on the ">" of the closing %>
        i = pStr.indexOf ("%>", i) + 1;

        pCtx.print   ("out.print(ServletUtil.toString(");   //$NON-NLS-1$
        pCtx.out.print  (strExpr);
        pCtx.out.println  ("));"); //$NON-NLS-1$

        pCtx.skipToOffset (pStartOffset + i);
      }
      else                                   // else handle backslash escapes
      {
        // cchSkip 2 drops the backslash and the quote and prints an entity instead; 1 drops only
        // the backslash.
        int cchSkip = 0;
        String strReplace = null;

        // A trailing backslash has no following character and is left as it is.
        if (i < len - 1)
        {
          char chNext = pStr.charAt (i+1);

          if ( ch == '\\' )                   // if the current character is a (\) then
          {
            if  ( ( chNext == pQuoteChar )    //   if the next character is the quote character
                  ||
                  ( pQuoteChar == 0 &&
                    ( chNext == '\''  ||
                      chNext == '"'
                    )
                  )
                )
            {
              if (chNext == '\'')             //   then replace either the (\') or (\")
              {                               //   with its HTML entity
                strReplace = "&#39;";
                cchSkip = 2;
              }
              else
              {
                strReplace = "&quot;";
                cchSkip = 2;
              }
            }
            else                             // if we are not escaping a quoting character
                                            //   then are we escaping:
                                            //     ' or " or <% or %> ?
            if  ( chNext == '\''            // single quote
                  ||                        // or
                  chNext == '\"'            // double quote
                  ||                        // or
                  (                         // escaping ending on embedded JSP
                    chPrev == '%'           // preceeding character is % so next can be a >
                    &&                      // and
                    chNext == '>'           // next character is '>' then escape it
                  )
                  ||                        // or
                  (                         // escaping OPENING delimiter for JSP
                    chPrev == '<'           // preceeding character is < so next can be a %
                    &&                      // and
                    chNext == '%'           // next character is '%' then escape it
                  )
                )
            {
              // The backslash is removed and the escaped character stays in the copied text.
              cchSkip = 1;
            }
          }
        }

        if (cchSkip != 0   ||  strReplace != null )
        {
          pCtx.renderToOffset (pStartOffset + i);

          if (strReplace != null)
          {
            pCtx.print ("out.print(\""); //$NON-NLS-1$
            pCtx.out.print (strReplace);
            pCtx.out.println ("\");"); //$NON-NLS-1$
          }

          // The loop's own i++ moves past the last character consumed.
          i += (cchSkip-1);

          pCtx.skipToOffset (pStartOffset + i);
        }
      }
      // chPrev lets a following \% or \> be recognised as part of a <% or %> delimiter.
      chPrev = ch;
    }
  }


  /**
   * Creating the end tag is not part of what the BackquoteTree does
   */
  public boolean expectsEndTag()
  {
    return false;
  }


}
