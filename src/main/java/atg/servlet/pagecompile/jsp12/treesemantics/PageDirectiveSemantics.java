package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.jspparser.ParsedAttribute;
import atg.jspparser.ParsedDirective;
import atg.servlet.ServletUtil;
import atg.servlet.pagecompile.jsp12.Jsp12Constants;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.PageDirectiveNode;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Semantic checks for page directives (JSP 1.2, section 2.10.1). In the
 * summary pass each attribute is checked and its setting is recorded in the
 * render context, so that the later passes generate the page class with the
 * imports, base class, content type, buffer, session and error page asked
 * for. The other passes write nothing for a page directive.
 */
class PageDirectiveSemantics extends DefaultSemanticHandler
{
  public PageDirectiveSemantics() { }

  /**
   * Checks the attributes of the directive and records them in the render
   * context.
   */
  @Override
  public void summaryPassVisitBeforeBody(AbstractNode pNode,
                                         EnclosingNode pParentNode,
                                         Jsp12RenderContext pRenderContext)
    throws Jsp12PageCompileException
  {
    super.summaryPassVisitBeforeBody(pNode, pParentNode, pRenderContext);

    PageDirectiveNode node = (PageDirectiveNode) pNode;
    ParsedDirective directive = node.getParsedDirective();
    // Each attribute other than import may appear once in a page.
    HashSet seen = new HashSet();
    for (int i = 0; i < node.getAttributeCount(); i++) {
      ParsedAttribute attr = node.getAttribute(i);
      String name = attr.getName();
      // A missing value becomes "", so every check below sees a non-null, trimmed string. An empty
      // value fails language, the boolean attributes and buffer.
      String value = (attr.getValue() == null) ? "" : attr.getValue().trim();
      // Only import may repeat, and every import list is added. seen.add returns false on the
      // second occurrence of a name, which fails the page.
      if (!"import".equals(name) && !seen.add(name))
        throw new Jsp12PageCompileException(directive,
          MessageFormat.format(Jsp12Constants.PAGEDIRECTIVE_DUPLICATE_ATTR, name));
      applyAttribute(directive, name, value, pRenderContext);
    }
  }

  /**
   * Records one page directive attribute in the render context.
   */
  void applyAttribute(ParsedDirective pDirective, String pName, String pValue,
                      Jsp12RenderContext pCtx)
    throws Jsp12PageCompileException
  {
    if ("import".equals(pName)) {
      // "java.util.*, java.io.File," gives two imports. Empty pieces from doubled or trailing
      // commas are skipped.
      StringTokenizer st = new StringTokenizer(pValue, ",");
      while (st.hasMoreTokens()) {
        String imp = st.nextToken().trim();
        if (imp.length() > 0)
          pCtx.addImport(imp);
      }
    }
    else if ("language".equals(pName)) {
      // Only the exact, lower-case "java" is accepted.
      if (!"java".equals(pValue))
        throw badValue(pDirective, pName, pValue);
    }
    else if ("session".equals(pName)) {
      pCtx.setSession(toBoolean(pDirective, pName, pValue));
    }
    else if ("autoFlush".equals(pName)) {
      pCtx.setAutoFlush(toBoolean(pDirective, pName, pValue));
    }
    else if ("isThreadSafe".equals(pName)) {
      pCtx.setIsThreadSafe(toBoolean(pDirective, pName, pValue));
    }
    else if ("isErrorPage".equals(pName)) {
      pCtx.setIsErrorPage(toBoolean(pDirective, pName, pValue));
    }
    else if ("errorPage".equals(pName)) {
      pCtx.setErrorPage(pValue);
    }
    else if ("info".equals(pName)) {
      pCtx.setInfo(pValue);
    }
    else if ("buffer".equals(pName)) {
      pCtx.setBuffer(toBufferSize(pDirective, pName, pValue));
    }
    else if ("contentType".equals(pName)) {
      pCtx.setContentType(pValue);
      // A charset in the content type is the page encoding unless
      // pageEncoding names one.
      if (pValue.indexOf(';') != -1 && pCtx.getEncoding() == null) {
        String charset = ServletUtil.getContentCharset(pValue, null);
        if (charset != null)
          pCtx.setEncoding(charset);
      }
    }
    else if ("pageEncoding".equals(pName)) {
      // This overrides any charset already taken from contentType, so pageEncoding wins whichever
      // attribute comes first.
      pCtx.setEncoding(pValue);
    }
    else if ("extends".equals(pName)) {
      try {
        // Passing false loads the class without running its static initializers. Only classes
        // visible to this class's loader can be named.
        pCtx.setBaseClass(Class.forName(pValue, false, getClass().getClassLoader()));
      }
      catch (ClassNotFoundException exc) {
        throw new Jsp12PageCompileException(pDirective,
          MessageFormat.format(Jsp12Constants.PAGEDIRECTIVE_BAD_EXTENDS, pValue), exc);
      }
    }
    else {
      throw new Jsp12PageCompileException(pDirective,
        MessageFormat.format(Jsp12Constants.PAGEDIRECTIVE_BAD_ATTR, pName));
    }
  }

  /** Returns the boolean of "true" or "false", else fails */
  boolean toBoolean(ParsedDirective pDirective, String pName, String pValue)
    throws Jsp12PageCompileException
  {
    // Case is ignored, so "TRUE" is accepted, but "yes" is not.
    if ("true".equalsIgnoreCase(pValue)) return true;
    if ("false".equalsIgnoreCase(pValue)) return false;
    throw badValue(pDirective, pName, pValue);
  }

  /**
   * Returns the buffer size in bytes of "none" (0) or "<n>kb".
   */
  long toBufferSize(ParsedDirective pDirective, String pName, String pValue)
    throws Jsp12PageCompileException
  {
    // Only the exact, lower-case "none" means unbuffered.
    if ("none".equals(pValue))
      return 0;
    if (!pValue.endsWith("kb"))
      throw badValue(pDirective, pName, pValue);
    try {
      // "8kb" gives 8 * 1024 = 8192 bytes. "8 kb" is also accepted, because the number is trimmed.
      long kb = Long.parseLong(pValue.substring(0, pValue.length() - 2).trim());
      if (kb <= 0)
        throw badValue(pDirective, pName, pValue);
      return kb * 1024;
    }
    catch (NumberFormatException exc) {
      // Also covers "kb" alone, whose number part is empty.
      throw badValue(pDirective, pName, pValue);
    }
  }

  Jsp12PageCompileException badValue(ParsedDirective pDirective, String pName, String pValue)
  {
    return new Jsp12PageCompileException(pDirective,
      MessageFormat.format(Jsp12Constants.PAGEDIRECTIVE_BAD_VALUE, pName, pValue));
  }
}
