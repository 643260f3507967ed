package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;

import java.io.PrintWriter;

/**
 *
 * Represents a Param tag within a servlet.  
 * These nodes are mapped to local variables. 
 */
public class ParamSGMLTree
  extends RewritePropertySGMLTree
{ 
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/ParamSGMLTree.java#2 $$Change: 878943 $";

  ////////////////////////////////////////////////////////////////////////////
  //
  // Methods to help render into Java code...  
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Renders the TagConverter class for this tag, then the rest of
   * the class.
   */
  public void renderClass(PrintWriter pOut, RenderContext pCtx) {
    // The tag converter class must be rendered before the rest of the class that relies on it.
    renderTagConverterClass(pCtx);
    super.renderClass(pOut, pCtx);
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Methods to help interpret the tag functionality... 
  //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * These tags are only valid if both the name and value attributes are set.
   * The value attribute may be emptry, but it must be set.  For example 
   * valid Param syntax is <PARAM name="varName" value=""> or
   * <PARAM name="varName" value="someValue">.
   */
  boolean isValid() {
    // A missing attribute list makes the tag invalid rather than raising an error.
    Attributes atts = getAttributes();

    if (atts == null)
      return  false;
    
    AttributeValue name = atts.getAttributeValue("name");

    // A name made only of whitespace counts as missing.
    if (name == null || name.getValue().trim().length() == 0)
      return  false;
    
    AttributeValue value = atts.getAttributeValue("value");
    
    // An empty value is accepted; only an absent value makes the tag invalid, so value="" is
    // valid.
    if (value == null || value.getValue() == null)
      return  false;
    
    return  true;
  }
  
  //-------------------------------------
  /**
   * These tags are static if the value and name parameters do not contain
   * backquotes, property names or parameter names. 
   */
  boolean isStatic() {
    // Assumes isValid has already passed; a missing name or value attribute here would throw
    // NullPointerException.
    Attributes atts = getAttributes();

    AttributeValue name = atts.getAttributeValue("name");
    
    // A name that is backquoted or refers to a property or parameter is resolved at runtime, so
    // the tag cannot be static.
    if (name.hasBackquote() ||
	DropletContext.getPropertyName(name) != null ||
	DropletContext.getParamName(name) != null)
      return  false;
    
    AttributeValue value = atts.getAttributeValue("value");
    
    if (value.hasBackquote() ||
	DropletContext.getPropertyName(value) != null ||
	DropletContext.getParamName(value) != null)
      return  false;
    
    return  true;
  }
  
  //-------------------------------------
  /**
   * These tags have backquotes if the value or name parameters
   * contain backquotes.
   */
  boolean hasBackquotes() {
    Attributes atts = getAttributes();

    // Test name attribute
    //
    AttributeValue name = atts.getAttributeValue("name");
    
    // Unlike isStatic, missing attributes are tolerated here and simply count as having no
    // backquote.
    if (name != null && name.hasBackquote())
      return  true;

    // Test value attribute
    //
    AttributeValue value = atts.getAttributeValue("value");
    
    if (value != null && value.hasBackquote())
      return  true;

    return  false;
  }
    
  //-------------------------------------
  /**
   * The Param tag is used in two different ways here:
   * <ol>
   * <li> It is declared in inside an ServetSGMLTree constructor and
   *      is used to do some auxillary processing.
   * <li> It is declared in the SuperService method to allow us to
   *      create the IParameter objects.
   * </ol>
   * <p>
   * This method renders the Param tags inside of the
   * SuperService portion of the file.
   */
  public void renderService(PrintWriter pOut, RenderContext pCtx) {
    // It is more efficient to not render this tag at all if the Param
    // tag is not part of the SuperService method. But since the node
    // may or may not be at a point where we skip nodes that would
    // screw up the preceedingContent clause. 
    // Therefore we call the renderPreceedingClause method here
    // if we are outside the SuperService method.
    if (!pCtx.renderParams) 
      pCtx.renderPreceedingContent(this);
    else
      super.renderService(pOut, pCtx);
  }
  
}
