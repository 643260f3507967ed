package atg.jspparser;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * The result of parsing one JSP file: its elements in source order.
 * Files brought in by include directives hang off their
 * ParsedIncludeDirective, and point back at it.
 */
public class ParsedFile
{
  /** The URI the file was read from. */
  String mURI;

  /** The charset the file was decoded with, or null for Latin-1. */
  String mCharset;

  /** The elements of the file, in source order. */
  ArrayList mElements = new ArrayList();

  /** The directive that included this file, or null for a top-level file. */
  ParsedIncludeDirective mIncludeDirective;

  /**
   * Create an empty ParsedFile for the given URI and charset.
   */
  ParsedFile(String pURI, String pCharset)
  {
    mURI = pURI;
    mCharset = pCharset;
  }

  /**
   * Return the URI the file was read from.
   */
  public String getURI()
  {
    return mURI;
  }

  /**
   * Return the charset the file was decoded with, "ISO-8859-1" when the
   * page declared none; printing the file as JSP in this charset lets it
   * be read back the same.
   */
  public String getOutputCharset()
  {
    return mCharset == null ? "ISO-8859-1" : mCharset;
  }

  /**
   * Record the include directive that brought this file in.
   */
  void setIncludeDirective(ParsedIncludeDirective pIncludeDirective)
  {
    mIncludeDirective = pIncludeDirective;
  }

  /**
   * Return the number of elements in the file.
   */
  public int getElementCount()
  {
    return mElements.size();
  }

  /**
   * Return the n'th element of the file.
   */
  public ParsedElement getElement(int pIndex)
  {
    return (ParsedElement) mElements.get(pIndex);
  }

  /**
   * Append an element, and make this file its parent.
   */
  void addElement(ParsedElement pElement)
  {
    // Elements are appended in call order. That order must be source order for printJsp to rebuild
    // the file.
    pElement.setParentFile(this);
    mElements.add(pElement);
  }

  /**
   * Release the spare capacity of the element list once parsing is done.
   */
  void trimToSize()
  {
    mElements.trimToSize();
  }

  //-------------------------------------
  // Errors
  //-------------------------------------

  /**
   * Print one line per parse error of this file and of the files it
   * includes, as "uri:line:column: message"; a failed include counts as
   * an error of the directive. Errors in an included file also name the
   * place of the include.
   * @return true if there was any error
   */
  public boolean printParseErrors(PrintStream out)
  {
    // found is only ever set, never cleared, so the result is true if any error was printed in
    // this file or in any include below it.
    boolean found = false;
    // Empty for a top-level file, so its lines end with the message.
    String includedFrom = "";
    if (mIncludeDirective != null)
      includedFrom = "  (included from " + mIncludeDirective.getLocationString() + ")";

    for (int i = 0; i < mElements.size(); i++) {
      ParsedElement element = getElement(i);
      if (element instanceof ParsedError) {
        out.println(element.getLocationString() + ": " +
                    ((ParsedError) element).getErrorMessage() + includedFrom);
        found = true;
      }
      else if (element instanceof ParsedIncludeDirective) {
        ParsedIncludeDirective include = (ParsedIncludeDirective) element;
        // An include that was read reports its file's own errors, through nested includes. Only an
        // include with no file reports its load failure. One with neither prints nothing.
        if (include.getFile() != null) {
          if (include.getFile().printParseErrors(out))
            found = true;
        }
        else if (include.getError() != null) {
          // The location is the directive's place in this file, with this file's own includedFrom
          // added, so the message names one level of inclusion.
          out.println(element.getLocationString() + ": " +
                      include.getError().getMessage() + includedFrom);
          found = true;
        }
      }
    }
    return found;
  }

  //-------------------------------------
  // Printing
  //-------------------------------------

  /**
   * Print the file in JSP syntax. Include directives are printed as
   * directives, not expanded.
   */
  public void printJsp(PrintStream out)
  {
    for (int i = 0; i < mElements.size(); i++) {
      getElement(i).printJsp(out);
    }
  }

  /**
   * Print the file as an XML JSP document: a jsp:root element declaring
   * the jsp namespace and one namespace per taglib directive, holding the
   * elements of the file.
   * @param pExpandIncludes if true, included files are printed in place
   *   of their include directives, and their taglibs are declared too
   */
  public void printXmlJsp(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    ArrayList prefixes = new ArrayList();
    ArrayList uris = new ArrayList();
    // Taglibs are gathered before anything is written, since the root tag must declare every
    // namespace up front.
    collectTaglibs(prefixes, uris, pExpandIncludes);
    out.writeRootOpenTag(prefixes, uris);
    printXmlJspBody(out, pExpandIncludes);
    out.writeRootCloseTag();
  }

  /**
   * Print the elements of the file in XML JSP syntax, without the
   * jsp:root element around them.
   */
  void printXmlJspBody(XmlJspPrintWriter out, boolean pExpandIncludes)
  {
    for (int i = 0; i < mElements.size(); i++) {
      getElement(i).printXmlJsp(out, pExpandIncludes);
    }
  }

  /**
   * Gather the prefix and uri of each taglib directive, the first uri
   * winning for a prefix declared twice.
   */
  void collectTaglibs(ArrayList pPrefixes, ArrayList pUris, boolean pExpandIncludes)
  {
    for (int i = 0; i < mElements.size(); i++) {
      ParsedElement element = getElement(i);
      if (element instanceof ParsedIncludeDirective) {
        ParsedFile file = ((ParsedIncludeDirective) element).getFile();
        // Without expansion, the taglibs of an included file are not gathered.
        if (pExpandIncludes && file != null)
          file.collectTaglibs(pPrefixes, pUris, pExpandIncludes);
      }
      else if (element instanceof ParsedDirective &&
               "taglib".equals(((ParsedDirective) element).getName())) {
        ParsedAttribute prefix = ((ParsedDirective) element).getAttribute("prefix");
        ParsedAttribute uri = ((ParsedDirective) element).getAttribute("uri");
        // A taglib missing its prefix or uri value declares nothing. Keeping the first uri keeps
        // prefixes unique and the two lists parallel. With prefix "c" declared for "/a" and then
        // "/b", only "/a" is kept.
        if (prefix != null && prefix.getValue() != null &&
            uri != null && uri.getValue() != null &&
            ! pPrefixes.contains(prefix.getValue())) {
          pPrefixes.add(prefix.getValue());
          pUris.add(uri.getValue());
        }
      }
    }
  }

  /**
   * Convert this to a String for debugging purposes.
   */
  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("(file:  uri: \"" + mURI + "\"");
    if (mCharset != null)
      buf.append("  charset: \"" + mCharset + "\"");
    buf.append("  elements: [");
    for (int i = 0; i < mElements.size(); i++) {
      if (i > 0)
        buf.append(",");
      buf.append(mElements.get(i));
    }
    buf.append("])");
    return buf.toString();
  }
}
