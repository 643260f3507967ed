/*
 * Page-tree node for one parsed run of template text; it hands the text to the base node and keeps
 * it, plus a subfile index, for later passes.
 */
package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedTemplateText;

public class TemplateTextNode extends AbstractNode {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/TemplateTextNode.java#2 $$Change: 878943 $";
  private ParsedTemplateText mText;
  /**
   * Stored as given; this class never checks its range.
   */
  private int mSubFileIndex; 

  public ParsedTemplateText getParsedTemplateText() { return mText; }

  public int getSubFileIndex() { return mSubFileIndex; }

  public TemplateTextNode(ParsedTemplateText pParsedTemplateText, 
                          int pSubFileIndex) {
    super(pParsedTemplateText);
    mText = pParsedTemplateText;
    mSubFileIndex = pSubFileIndex;
  }
  
}
