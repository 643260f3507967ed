package atg.jspparser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class represents an include directive in a JSP.
 **/
public class ParsedIncludeDirective extends ParsedDirective
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/ParsedIncludeDirective.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ParsedIncludeDirective.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------

  ParsedFile mFile;
  /**
   * Set only when loading the included file failed; toString reports it only when mFile is null.
   */
  IOException mError;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * If this include successfully loaded another file, this returns
   * the ParsedFile for that included JSP.
   **/
  public ParsedFile getFile() { return mFile; }
  void setFile(ParsedFile pFile) { mFile = pFile; }

  /**
   * If this include failed, this returns the IOException for the
   * reason.
   **/
  public IOException getError() { return mError; }
  void setError(IOException pError) { mError = pError; }

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Create a new ParsedIncludeDirective. */
  ParsedIncludeDirective(String pName,
                         ArrayList pAttributes,
                         LocationRange pRange)
  {
    super(pName, pAttributes, pRange);
  }

  //-------------------------------------
  // Methods
  //-------------------------------------

  /**
   * Convert this to a String.
   **/
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append
      ("(includeDirective:  " + mRange +
       "  name:\"" + getName() + "\"");
    // Commas go between attributes, so a list of two prints as "[a,b]".
    if (mAttributes.size() > 0) {
      buf.append("  attributes: [");
      for (int i = 0; i < mAttributes.size(); i++) {
        ParsedAttribute attr = (ParsedAttribute) mAttributes.get(i);
        if (i > 0) buf.append(",");
        buf.append(attr);
      }
      buf.append("]");
    }
    // A loaded file takes precedence over an error; if neither is set, nothing is printed after
    // the attributes.
    if (getFile() != null) {
      buf.append("  file: ");
      buf.append(getFile());
    } else if (getError() != null) {
      buf.append("  error: ");
      buf.append(getError());
    }
    buf.append(")");
    return buf.toString();
  }

  /** Print the JSP representation. */
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    // Without expansion the directive is written as a jsp:directive.*
    // element with its attributes; with expansion the included file's
    // body is printed in its place.
    if (!pExpandIncludes) {
      // The tag name is the directive name prefixed, so a directive named "include" writes
      // jsp:directive.include.
      out.writeEmptyTag("jsp:directive." + getName(), mAttributes);
    }
    else if (getFile() != null) {
      // When expanding and the include failed to load, nothing at all is written for this
      // directive.
      getFile().printXmlJspBody(out, pExpandIncludes);
    }
  }
}
