package atg.xml;

import java.io.PrintStream;

import org.xml.sax.Attributes;

/**
 * Prints a tree of ParsedTag objects as an XML document.  A tag whose
 * content is only character data (or that is marked as an atom) is printed
 * on one line; otherwise each content element goes on its own line,
 * indented by the given amount per level.  Character data that is only
 * whitespace is not printed between tags.
 */
public class XMLTreePrinter
{
  /** Where to print */
  protected PrintStream mOut;

  /** Spaces per level */
  protected int mIndent;

  /**
   * Creates a printer.
   * @param pIndent the number of spaces per nesting level
   * @param pOut where to print
   */
  protected XMLTreePrinter(int pIndent, PrintStream pOut)
  {
    mIndent = pIndent;
    mOut = pOut;
  }

  //-------------------------------------
  /**
   * Prints a document: the XML declaration, a DOCTYPE if a public or
   * system id is given, and the tag tree.
   * @param pTag the root tag
   * @param pIndent the number of spaces per nesting level
   * @param pPublicId the public id of the DTD, or null
   * @param pSystemId the system id of the DTD, or null
   * @param pOut where to print
   */
  public static void printFile(ParsedTag pTag,
                               int pIndent,
                               String pPublicId,
                               String pSystemId,
                               PrintStream pOut)
  {
    XMLTreePrinter printer = new XMLTreePrinter(pIndent, pOut);
    printer.printDeclarations(pTag, pPublicId, pSystemId);
    printer.printTag(pTag, 0);
    // printTag leaves the position after the closing tag, so the last line of the document is
    // ended here.
    pOut.println();
    pOut.flush();
  }

  /**
   * Prints the XML declaration and the DOCTYPE.
   */
  protected void printDeclarations(ParsedTag pTag, String pPublicId, String pSystemId)
  {
    // The declaration says UTF-8, but escape writes every character above 0x7e as a reference, so
    // the body is ASCII whatever the stream's encoding.
    mOut.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    if (pPublicId != null || pSystemId != null) {
      mOut.print("<!DOCTYPE " + pTag.getName());
      // With both ids this prints PUBLIC "p" "s"; with only a system id it prints SYSTEM "s".
      if (pPublicId != null)
        mOut.print(" PUBLIC \"" + pPublicId + "\"");
      else
        mOut.print(" SYSTEM");
      if (pSystemId != null)
        mOut.print(" \"" + pSystemId + "\"");
      mOut.println(">");
    }
    mOut.println();
  }

  //-------------------------------------
  /** Prints the indentation of the given level */
  protected void printIndent(int pLevel)
  {
    // Level 2 with an indent of 3 gives 6 spaces; an indent of 0 puts every line at the left
    // margin.
    for (int i = 0; i < pLevel * mIndent; i++) mOut.print(' ');
  }

  /** Returns true if the content element is printed at all */
  protected boolean isPrinted(Object pElement)
  {
    // Whitespace-only text is dropped between tags; null elements are never printed.
    if (pElement instanceof String) return ((String)pElement).trim().length() > 0;
    return pElement != null;
  }

  /** Returns true if the tag's content goes on the tag's line */
  protected boolean isInline(ParsedTag pTag)
  {
    if (pTag.isAtom()) return true;
    for (int i = 0; i < pTag.getContentElementCount(); i++) {
      Object obj = pTag.getContentElement(i);
      // Text alone keeps the tag on one line; any printed tag or other object moves the content
      // onto separate lines.
      if (isPrinted(obj) && !(obj instanceof String)) return false;
    }
    return true;
  }

  /**
   * Prints a tag, starting at the current position, without a trailing
   * newline.
   */
  protected void printTag(ParsedTag pTag, int pLevel)
  {
    mOut.print("<" + pTag.getName());
    Attributes attrs = pTag.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      mOut.print(" " + attrs.getQName(i) + "=\"" + escape(attrs.getValue(i), true) + "\"");
    }
    boolean empty = true;
    // Unlike isPrinted, any non-empty string, even a blank one, keeps the tag from becoming an
    // empty-element tag, so "<a> </a>" keeps its space.
    for (int i = 0; i < pTag.getContentElementCount() && empty; i++) {
      Object obj = pTag.getContentElement(i);
      if (obj instanceof String ? ((String)obj).length() > 0 : isPrinted(obj)) empty = false;
    }
    if (empty) {
      mOut.print("/>");
      return;
    }
    mOut.print(">");
    // Inline content is printed untrimmed, blank strings included, so mixed text keeps its
    // spacing.
    if (isInline(pTag)) {
      for (int i = 0; i < pTag.getContentElementCount(); i++) {
        Object obj = pTag.getContentElement(i);
        if (obj instanceof ParsedTag) printTag((ParsedTag)obj, pLevel + 1);
        else if (obj != null) printContent(obj, pLevel + 1);
      }
    }
    else {
      for (int i = 0; i < pTag.getContentElementCount(); i++) {
        Object obj = pTag.getContentElement(i);
        // Blank text is skipped here and other text is trimmed, since each element gets its own
        // indented line.
        if (!isPrinted(obj)) continue;
        mOut.println();
        printIndent(pLevel + 1);
        if (obj instanceof ParsedTag) printTag((ParsedTag)obj, pLevel + 1);
        else if (obj instanceof String) mOut.print(escape(((String)obj).trim(), false));
        else printContent(obj, pLevel + 1);
      }
      // The closing tag goes on its own line at the tag's own level.
      mOut.println();
      printIndent(pLevel);
    }
    mOut.print("</" + pTag.getName() + ">");
  }

  /**
   * Prints a content element that is not a tag.
   */
  protected void printContent(Object pElement, int pLevel)
  {
    mOut.print(escape(pElement.toString(), false));
  }

  /**
   * Escapes the XML special characters of a text.  Characters outside
   * ASCII are written as character references, so that the output reads
   * the same whatever encoding the stream uses.
   * @param pText the text
   * @param pAttribute true if the text is an attribute value
   */
  public static String escape(String pText, boolean pAttribute)
  {
    // Null text gives an empty string.
    if (pText == null) return "";
    StringBuffer buf = null;
    for (int i = 0; i < pText.length(); i++) {
      char c = pText.charAt(i);
      String rep = null;
      int width = 1;
      switch (c) {
        case '<': rep = "&lt;"; break;
        case '>': rep = "&gt;"; break;
        case '&': rep = "&amp;"; break;
        // Values are printed in double quotes, so only the double quote needs escaping in
        // attributes; in text it is kept.
        case '"': if (pAttribute) rep = "&quot;"; break;
        default:
          // A surrogate pair becomes one reference to its code point, e.g. U+1F600 gives
          // &#128512;, and a width of 2 skips the low surrogate.
          if (c > 0x7e) {
            int cp = pText.codePointAt(i);
            rep = "&#" + cp + ";";
            width = Character.charCount(cp);
          }
          break;
      }
      // The buffer is made only at the first replacement, copying the unchanged prefix; text with
      // nothing to replace is returned as the same instance.
      if (rep != null && buf == null) {
        buf = new StringBuffer(pText.length() + 16);
        buf.append(pText, 0, i);
      }
      if (buf != null) {
        if (rep != null) buf.append(rep); else buf.append(c);
      }
      i += width - 1;
    }
    return buf == null ? pText : buf.toString();
  }
}
