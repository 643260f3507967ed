package atg.servlet.pagecompile;

import atg.sgmlparser.Attributes;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Java code in a page: a JAVA tag (whose type attribute says what the code
 * is: import, extends, implements, class, print, or, by default, code of
 * the service method), a JSP scriptlet (&lt;% %&gt;) or a JSP expression
 * (&lt;%= %&gt;).
 */
public class JavaSGMLTree
  extends EnclosingPageSGMLTree
{
  /** Kinds of code */
  public static final int TYPE_CODE = 0;
  public static final int TYPE_IMPORT = 1;
  public static final int TYPE_EXTENDS = 2;
  public static final int TYPE_IMPLEMENTS = 3;
  public static final int TYPE_CLASS = 4;
  public static final int TYPE_EXPRESSION = 5;

  /**
   * Indexed by the TYPE_ constants, so the order must match them; "print" selects TYPE_EXPRESSION.
   */
  static final String[] TYPE_NAMES = { "code", "import", "extends", "implements", "class", "print" };

  /** The kind of code */
  protected int mType = TYPE_CODE;

  /** The code */
  protected StringBuffer mCode = new StringBuffer();

  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    // Runs first, because getAttributes reads what it stores.
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    if ("%=".equals(pImage))
      mType = TYPE_EXPRESSION;
    else if ("%!".equals(pImage))
      mType = TYPE_CLASS;
    // A type attribute overrides the kind the tag image gave, matched ignoring case and
    // surrounding spaces. An unknown type leaves the kind unchanged.
    String type = getAttributes().getAttributeStringValue("type");
    for (int i = 0; type != null && i < TYPE_NAMES.length; i++)
      if (TYPE_NAMES[i].equalsIgnoreCase(type.trim()))
        mType = i;
  }

  public boolean needsText() { return true; }

  public boolean expectsEndTag() { return true; }

  public void addText(String pText) { mCode.append(pText); }

  public String getText() { return mCode.toString(); }

  /**
   * True if an expression is printed through ServletUtil.toString, for
   * outputs that print only strings.
   */
  protected boolean getUseServletUtilToString() { return true; }

  public void extractClassInfo(PageClassInfo pClassInfo)
  {
    if (mType == TYPE_EXTENDS)
      pClassInfo.mExtends = getText().trim();
    else if (mType == TYPE_IMPORT || mType == TYPE_IMPLEMENTS) {
      // Names may be split by commas, semicolons or line breaks, and may keep a leading "import ".
      // For example "import java.util.*;\nimport java.io.File" gives java.util.* and java.io.File.
      StringTokenizer names = new StringTokenizer(getText(), ",;\r\n");
      while (names.hasMoreTokens()) {
        String name = names.nextToken().trim();
        if (name.startsWith("import "))
          name = name.substring(7).trim();
        if (name.length() > 0)
          (mType == TYPE_IMPORT ? pClassInfo.mImports : pClassInfo.mImplements).addElement(name);
      }
    }
  }

  public void renderClass(PrintWriter pOut, RenderContext pCtx)
  {
    if (mType == TYPE_CLASS)
      printCode(pCtx, getText());
  }

  /** Prints code, each line after a comment naming its page line */
  void printCode(RenderContext pCtx, String pCode)
  {
    // The -1 limit keeps trailing empty lines, so each printed line stays paired with its page
    // line. For example "a\nb\n" prints three lines, numbered from getStartLine().
    String[] lines = pCode.split("\r\n|\r|\n", -1);
    for (int i = 0; i < lines.length; i++) {
      pCtx.printLocation(getStartLine() + i);
      pCtx.out.println(lines[i]);
    }
  }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    // Static text before the tag is written before its code.
    pCtx.renderPreceedingContent(this);
    if (mType == TYPE_CODE)
      printCode(pCtx, getText());
    else if (mType == TYPE_EXPRESSION) {
      // "<%= x %>" becomes out.print(ServletUtil.toString(x));
      String expr = getText().trim();
      printCode(pCtx, getUseServletUtilToString() ? "out.print(ServletUtil.toString(" + expr + "));"
                : "out.print(" + expr + ");");
    }
    // Skips past the end tag so the code is not written again as page text. Import, extends,
    // implements and class code write nothing in the service method.
    pCtx.skipTo(getCloseEndOffset(), getCloseEndLine());
  }
}
