package atg.servlet.pagecompile;

import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;

/**
 * A form field (an INPUT tag) with a bean or property attribute: the
 * component property it shows and sets. When the page is served, the tag
 * is written without the bean attribute, with a name (the property path
 * unless the tag names itself), and with the property's value (text,
 * hidden and password fields) or checked state (checkboxes and radio
 * buttons); the field is registered with the enclosing form, followed by
 * the marker field that tells the form it was shown. A field without a
 * bean or property is written as it is.
 */
public class InputSGMLTree
  extends RewriteURLSGMLTree
{
  /** True for a WML postfield */
  boolean isPostField() { return false; }

  /** Attributes of the field that are not written into the tag */
  static boolean isFieldAttribute(String pName)
  {
    // These attributes are left out of the written tag, and so are tag converter attributes.
    return pName.equalsIgnoreCase("bean") || pName.equalsIgnoreCase("property") ||
      pName.equalsIgnoreCase("default") || pName.equalsIgnoreCase("priority") ||
      pName.equalsIgnoreCase("submitvalue") || isConverterAttribute(pName);
  }

  /** True if the tag sets a component property */
  boolean isField(RenderContext pCtx)
  {
    // With droplets disabled, even a tag with bean or property is written as a plain INPUT.
    return pCtx.dropletEnabled && (attribute("bean") != null || attribute("property") != null);
  }

  /** A field tells the form it is in that the form has events to send */
  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    Object form = pCtx.getTagData().get("form");
    // Outside a form (nothing under "form" in the tag data), no form is flagged.
    if (form instanceof FormSGMLTree && isField(pCtx))
      ((FormSGMLTree) form).setNeedsToProcessEvents(true);
    super.renderInit(pOut, pCtx);
  }

  public void renderClass(PrintWriter pOut, RenderContext pCtx)
  {
    if (isField(pCtx))
      renderTagConverterClass(pCtx);
    super.renderClass(pOut, pCtx);
  }

  /** Prints code for the full path of the property the field sets */
  void printPropertyName(RenderContext pCtx)
  {
    AttributeValue value = getAttributes().getAttributeValue("bean");
    if (value == null)
      value = getAttributes().getAttributeValue("property");
    // A static path is resolved at compile time; an unknown component is reported, but its path
    // code is still printed. Any other path is resolved through _imports when the page is served.
    if (pCtx.isStaticValue(value)) {
      if (pCtx.getImports().getCompletePath(value.getValue()) == null)
        pCtx.printError(getStartLine(), value.getValue(), "patternUnknownComponent");
      pCtx.out.print(pCtx.propertyPathCode(value.getValue()));
    }
    else {
      pCtx.out.print("_imports.getCompletePath(");
      pCtx.printCodeAttributeValue(value);
      pCtx.out.print(")");
    }
  }

  /** Writes a name attribute holding the property path (_pn) */
  void outputNameAttribute(RenderContext pCtx)
  {
    pCtx.println("out.print(\" name=\\\"\" + _pn + \"\\\"\");");
  }

  /** Prints code for an attribute's value, or null if the tag does not have it */
  void printAttributeOrNull(RenderContext pCtx, String pName)
  {
    AttributeValue value = getAttributes().getAttributeValue(pName);
    if (value == null)
      pCtx.out.print("null");
    else
      pCtx.printCodeAttributeValue(value);
  }

  /**
   * Writes code that registers the field (of the property _pn) with the
   * form, and the field that marks it as shown.
   * @param pType the field's type, or null for the tag's type attribute
   */
  void addTagToForm(RenderContext pCtx, String pType)
  {
    String type = (pType != null) ? pType : getType();
    // Outside a form, _form is null: the field is still written but neither registered nor marked.
    pCtx.println("if (_form != null) {");
    pCtx.pushIndent();
    pCtx.print("FormEventReceiver _r = _form.addTag(");
    printAttributeOrNull(pCtx, "name");
    pCtx.out.print(", _pn, \"" + type + "\", ");
    printAttributeOrNull(pCtx, "default");
    String priority = attribute("priority");
    // Only an integer priority is used: " 5 " gives 5, while "high" or a missing priority gives 0.
    pCtx.out.print(", " + (priority != null && priority.trim().matches("-?[0-9]+") ? priority.trim() : "0") + ", ");
    // Submit and image fields send their value attribute; all other fields send submitvalue.
    printAttributeOrNull(pCtx, type.equals("submit") || type.equals("image") ? "value" : "submitvalue");
    pCtx.out.print(", ");
    printTagConverterArgs(pCtx);
    pCtx.out.println(");");
    if (isPostField())
      pCtx.println("out.print(\"<postfield name=\\\"_D:\" + _r.getName() + \"\\\" value=\\\" \\\" />\");");
    else
      pCtx.println("out.print(\"<input type=\\\"hidden\\\" name=\\\"_D:\" + _r.getName() + \"\\\" value=\\\" \\\">\");");
    pCtx.popIndent();
    pCtx.println("}");
  }

  /** Returns the field's type in lower case; text if it has none */
  String getType()
  {
    String type = attribute("type");
    // For example, " Checkbox " gives "checkbox".
    return (type == null) ? "text" : type.trim().toLowerCase();
  }

  /**
   * Writes the tag's attributes, leaving out those of the field; returns
   * the offset of the end of the last attribute, or -1.
   */
  int renderFieldAttributes(RenderContext pCtx)
  {
    Attributes atts = getAttributes();
    int lastOffset = -1;
    for (int i = 0; i < atts.numAttributes(); i++) {
      Attribute att = atts.getAttribute(i);
      AttributeName name = att.getName();
      AttributeValue value = att.getValue();
      // For a field attribute, the text up to its name is written, and then the name and value are
      // skipped, so the attribute drops out of the tag.
      if (isFieldAttribute(name.getName())) {
        pCtx.renderToOffset(name.getStartOffset());
        pCtx.skipToOffset(value.getRealEndOffset());
      }
      else {
        renderName(pCtx, name);
        renderValue(pCtx, name, value);
      }
      // This tracks the end of the last attribute, whether it was written or dropped.
      lastOffset = value.getRealEndOffset();
    }
    if (lastOffset != -1) {
      pCtx.renderToOffset(lastOffset + 1);
      pCtx.skipToOffset(lastOffset);
    }
    // A name attribute is added only when the tag has none, and it goes after the other
    // attributes.
    if (attribute("name") == null)
      outputNameAttribute(pCtx);
    return lastOffset;
  }

  public void renderService(PrintWriter pOut, RenderContext pCtx)
  {
    if (!isField(pCtx)) {
      super.renderService(pOut, pCtx);
      return;
    }
    String type = getType();
    // The braces scope _pn and _r, so several fields in one service method do not clash.
    pCtx.println("{");
    pCtx.pushIndent();
    pCtx.print("String _pn = ");
    printPropertyName(pCtx);
    pCtx.out.println(";");
    renderFieldAttributes(pCtx);
    AttributeValue value = getAttributes().getAttributeValue("value");
    // A checkbox or radio button is checked when the property holds its value, or "true" if it has
    // no value attribute.
    if (type.equals("checkbox") || type.equals("radio")) {
      pCtx.print("if (atg.taglib.dspjsp.InputTagBase.holds(DropletDescriptor.getPropertyValue(request, _pn), ");
      if (value == null)
        pCtx.out.print("\"true\"");
      else
        pCtx.printCodeAttributeValue(value);
      pCtx.out.println(")) out.print(\" checked\");");
    }
    else if (value == null && (type.equals("text") || type.equals("hidden") || type.equals("password"))) {
      pCtx.print("out.print(\" value=\\\"\" + DropletDescriptor.getPropertyHtmlStringValue(request, response, _pn, true, ");
      printTagConverterArgs(pCtx);
      pCtx.out.println(") + \"\\\"\");");
    }
    pCtx.renderToOffset(getEndOffset() + 1);
    pCtx.skipToOffset(getEndOffset());
    // The field is registered after its tag is closed, so the marker field follows the INPUT tag.
    addTagToForm(pCtx, type);
    pCtx.popIndent();
    pCtx.println("}");
  }
}
