package atg.xml.comment;

import atg.xml.ParsedTag;
import atg.xml.XMLTreePrinter;

import java.io.PrintStream;

/**
 * An XMLTreePrinter that also prints the XMLComment content elements kept
 * by the CommentPreservingXMLTreeParser.
 */
public class CommentedXMLTreePrinter
  extends XMLTreePrinter
{
  /** True if comments are printed */
  boolean mPrintComments;

  /**
   * Creates a printer.
   */
  protected CommentedXMLTreePrinter(int pIndent, boolean pPrintComments, PrintStream pOut)
  {
    super(pIndent, pOut);
    mPrintComments = pPrintComments;
  }

  /**
   * Prints a document.
   * @param pTag the root tag
   * @param pIndent the number of spaces per nesting level
   * @param pPublicId the public id of the DTD, or null
   * @param pSystemId the system id of the DTD, or null
   * @param pPrintXMLDeclaration true to print the XML declaration
   * @param pPrintComments true to print the comments
   * @param pOut where to print
   */
  public static void printFile(ParsedTag pTag,
                               int pIndent,
                               String pPublicId,
                               String pSystemId,
                               boolean pPrintXMLDeclaration,
                               boolean pPrintComments,
                               PrintStream pOut)
  {
    CommentedXMLTreePrinter printer =
      new CommentedXMLTreePrinter(pIndent, pPrintComments, pOut);
    // Without the declaration no DOCTYPE is printed either, even when ids are given.
    if (pPrintXMLDeclaration)
      printer.printDeclarations(pTag, pPublicId, pSystemId);
    printer.printTag(pTag, 0);
    pOut.println();
    pOut.flush();
  }

  protected boolean isPrinted(Object pElement)
  {
    // Comments count as content only when printed; otherwise a tag holding only comments becomes
    // an empty-element tag.
    if (pElement instanceof XMLComment) return mPrintComments;
    return super.isPrinted(pElement);
  }

  protected boolean isInline(ParsedTag pTag)
  {
    if (mPrintComments) {
      for (int i = 0; i < pTag.getContentElementCount(); i++)
        if (pTag.getContentElement(i) instanceof XMLComment) return pTag.isAtom();
    }
    return super.isInline(pTag);
  }

  protected void printContent(Object pElement, int pLevel)
  {
    if (pElement instanceof XMLComment) {
      // Printed as it is, not escaped, so the comment delimiters survive.
      if (mPrintComments) mOut.print(pElement.toString());
    }
    else {
      super.printContent(pElement, pLevel);
    }
  }
}
