package atg.servlet.pagecompile;

import atg.droplet.TagConverterManager;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.SGMLTree;

import java.io.PrintWriter;
import java.util.Dictionary;
import java.util.Properties;

/**
 * A tag of a page that encloses other nodes up to its end tag. Each pass
 * of the page processor goes on to the enclosed nodes that generate code
 * (those the tag lets render). It also gives tags the tag converter their
 * attributes name (date="...", number="...", converter="...").
 */
public class EnclosingPageSGMLTree
  extends EnclosingTagSGMLTree
  implements PageRenderer
{
  /** The number of the tag converter of this tag, or -1 if it names none */
  protected int mTagConverterId = -1;

  /** True if the node lets an enclosed node generate code */
  public boolean shouldRender(PageRenderer pPageRenderer)
  {
    // By default every enclosed node renders. Subclasses override this to hold nodes back.
    return true;
  }

  public void extractClassInfo(PageClassInfo pClassInfo)
  {
    // Class information comes from every enclosed renderer, including those that shouldRender
    // would hold back.
    for (int i = 0; i < numNodes(); i++)
      if (getNode(i) instanceof PageRenderer)
        ((PageRenderer) getNode(i)).extractClassInfo(pClassInfo);
  }

  public void renderClass(PrintWriter pOut, RenderContext pCtx)
  {
    for (int i = 0; i < numNodes(); i++) {
      SGMLTree node = getNode(i);
      if (node instanceof PageRenderer && shouldRender((PageRenderer) node))
        ((PageRenderer) node).renderClass(pOut, pCtx);
    }
  }

  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    for (int i = 0; i < numNodes(); i++) {
      SGMLTree node = getNode(i);
      if (node instanceof PageRenderer && shouldRender((PageRenderer) node))
        ((PageRenderer) node).renderInit(pOut, pCtx);
    }
  }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    renderChildren(pOut, pCtx);
  }

  /** Writes the service code of the enclosed nodes */
  public void renderChildren(PrintWriter pOut, RenderContext pCtx)
  {
    for (int i = 0; i < numNodes(); i++) {
      SGMLTree node = getNode(i);
      if (node instanceof PageRenderer && shouldRender((PageRenderer) node))
        ((PageRenderer) node).renderService(pOut, pCtx);
    }
  }

  //-------------------------------------
  // Tag converters

  /** True if the attribute is an argument of tag converters rather than of the tag */
  static boolean isConverterAttribute(String pName)
  {
    // "converter" and "locale" match in any case. Other names count only if TagConverterManager
    // knows a converter by that name.
    return pName.equalsIgnoreCase("converter") || pName.equalsIgnoreCase("locale") ||
      TagConverterManager.getTagConverterByName(pName) != null;
  }

  /**
   * Writes the members of the tag converter the tag's attributes name:
   * _cvtN and its arguments _cvtPropsN.
   */
  public void renderTagConverterClass(RenderContext pCtx)
  {
    Attributes atts = getAttributes();
    Properties args = new Properties();
    for (int i = 0; i < atts.numAttributes(); i++) {
      Attribute att = atts.getAttribute(i);
      // An attribute without a value gives the converter "".
      String value = att.getValue().hasValue() ? att.getValue().getValue() : "";
      if (isConverterAttribute(att.getName().getName()))
        args.setProperty(att.getName().getName().toLowerCase(), value);
    }
    String name = args.getProperty("converter");
    // If no converter is named and none matches the arguments, nothing is written and the id stays
    // -1.
    if (name == null && TagConverterManager.getTagConverterByAttribute(args) == null)
      return;
    if (name == null)
      name = TagConverterManager.getTagConverterByAttribute(args).getName();
    Dictionary tagData = pCtx.getTagData();
    // One counter per page, kept in the tag data, so each tag's _cvtN and _cvtPropsN are unique:
    // 0, 1, 2 in render order.
    Integer next = (Integer) tagData.get("tagConverterId");
    mTagConverterId = (next == null) ? 0 : next.intValue();
    tagData.put("tagConverterId", Integer.valueOf(mTagConverterId + 1));
    pCtx.println("TagConverter _cvt" + mTagConverterId + " = TagConverterManager.getTagConverterByName(\"" +
                 PageProcessor.toJavaString(name) + "\");");
    pCtx.println("java.util.Properties _cvtProps" + mTagConverterId + " = new java.util.Properties();");
    // An instance initializer fills the arguments when the page object is made.
    pCtx.println("{");
    for (java.util.Enumeration e = args.propertyNames(); e.hasMoreElements(); ) {
      String key = (String) e.nextElement();
      pCtx.println("  _cvtProps" + mTagConverterId + ".setProperty(\"" + PageProcessor.toJavaString(key) +
                   "\", \"" + PageProcessor.toJavaString(args.getProperty(key)) + "\");");
    }
    pCtx.println("}");
  }

  /** Returns the number of the tag's converter, or -1 */
  public int getTagConverterId()
  {
    return mTagConverterId;
  }

  /** Prints the converter arguments of a call: the converter and its arguments, or null, null */
  public void printTagConverterArgs(RenderContext pCtx)
  {
    // Without a converter, the call gets null for both the converter and its arguments.
    if (mTagConverterId == -1)
      pCtx.out.print("null, null");
    else
      pCtx.out.print("_cvt" + mTagConverterId + ", _cvtProps" + mTagConverterId);
  }

  /** Returns the value of an attribute, or null */
  String attribute(String pName)
  {
    return getAttributes().getAttributeStringValue(pName);
  }
}
