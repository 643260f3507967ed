package atg.servlet.pagecompile.jsp12.treesemantics;

import atg.jspparser.ParsedAttribute;
import atg.jspparser.ParsedDirective;
import atg.nucleus.Nucleus;
import atg.servlet.jsp.DynamoPageData;
import atg.servlet.jsp.WebPools;
import atg.servlet.pagecompile.jsp12.Jsp12Constants;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.TaglibDirectiveNode;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.pagecompile.taglib.TaglibManagerFactory;

import java.io.FileNotFoundException;
import java.text.MessageFormat;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagLibraryValidator;
import javax.servlet.jsp.tagext.ValidationMessage;

  //---------------------------------------------------------------------
  /**
    * Semantic checks for taglib directives.
    */
  
class TaglibDirectiveSemantics extends DefaultSemanticHandler {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/treesemantics/TaglibDirectiveSemantics.java#2 $$Change: 878943 $";

  /**
   * Declared true but not read here.
   */
  public static final boolean mkDebug = true;

  //---------------------------------------------------------------------
  /**
   * Loads the TaglibManager for the spec's URI and registers the spec
   * with the render context.
   *
   * @param pSpec
   * @param pRenderContext
   * @param pParsedDirective
   * @param pMaxInstancesPerTag
   * @throws Jsp12PageCompileException
   */

  static void loadTagLibSpec (
       Jsp12TaglibSpec pSpec
     , Jsp12RenderContext pRenderContext
     , ParsedDirective pParsedDirective
     , int pMaxInstancesPerTag
  ) throws Jsp12PageCompileException {

    String strURI = pSpec.getURI();
    TaglibManager tlm = null;
    try {
      // in case of the JspTags.tld, if/when it moves to another place,
      // the following should be changed accordingly.
      if ((pRenderContext.getWebApplication() != null) &&
          (!"/atg/servlet/pagecompile/taglib/standard/JspTags.tld".equals(strURI))){
        tlm = pRenderContext.getWebApplication().getTaglibManager(strURI);
      }
      else
        if (getWebPools() != null) {
        // getWebPools() has just filled sWebPools.
        tlm = sWebPools.getTaglibManager(strURI);
      }
      // Falls back to loading the library directly when no pool supplied a manager.
      if(tlm == null)
      {
        tlm = TaglibManagerFactory.loadTagLibrary (
            pSpec.getURI(), pSpec.getClass().getClassLoader() 
          , pMaxInstancesPerTag, Nucleus.getGlobalNucleus()
        );
      }
    }
    catch(JspException jex) {
      throw new Jsp12PageCompileException(pParsedDirective, jex.getMessage());
    }
    catch(ServletException se) {
      throw new Jsp12PageCompileException(pParsedDirective, se.getMessage());
    }

    if (tlm != null) {
      pSpec.setTaglibManager(tlm);
      pRenderContext.addTagLibSpec(pSpec);
    }
    else if (pParsedDirective != null) {
      // A page's taglib directive naming no loadable library is an error of the page.
      throw new Jsp12PageCompileException(pParsedDirective,
        Jsp12Constants.TAGLIBDIRECTIVE_EXCEPTION + ": " + strURI + " not found");
    }
    else {
      // No manager for the built-in library is an internal failure, not a page compile error.
      throw new RuntimeException("Unable to load TaglibManager!");
    } 
  }

  static WebPools sWebPools;
  static WebPools getWebPools() {
    // Resolved lazily from the global Nucleus and cached; a failed lookup stays null and is
    // retried on the next call. Without a Nucleus (a page compiled from the command line) there
    // are no pools.
    if(sWebPools == null && Nucleus.getGlobalNucleus() != null) {
      sWebPools = (WebPools) Nucleus.getGlobalNucleus().
          resolveName("/atg/dynamo/servlet/pipeline/WebPools");
    }
    return sWebPools;
  }

  public TaglibDirectiveSemantics() { }

  //---------------------------------------------------------------------
  /**
   * summaryPassVisit
   * @param pNode
   * @param pParentNode
   * @param pRenderContext
   * @throws Jsp12PageCompileException
   */
 
  @Override
  public void summaryPassVisitBeforeBody(AbstractNode pNode, EnclosingNode pParentNode, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException {
    super.summaryPassVisitBeforeBody(pNode, pParentNode, pRenderContext);
    TaglibDirectiveNode typedNode = (TaglibDirectiveNode)pNode;
      ParsedDirective theParsedDirective = typedNode.getParsedDirective();

      String uriVal = "";
      boolean bFoundUri = false;
      String prefixVal = "";
      boolean bFoundPrefix = false;

      // Only uri and prefix are accepted; any other attribute fails the directive.
      for (int i=0; i<theParsedDirective.getAttributeCount(); i++) {
        ParsedAttribute attr = theParsedDirective.getAttribute(i);
        if ("uri".equals(attr.getName())) {
          bFoundUri = true;
          uriVal = attr.getValue();
          typedNode.setURI(attr.getValue());
        }
        else if ("prefix".equals(attr.getName())) {
          bFoundPrefix = true;
          prefixVal = attr.getValue();
          typedNode.setPrefix(attr.getValue());
        }
        else {
          throw new Jsp12PageCompileException(theParsedDirective, MessageFormat.format(Jsp12Constants.TAGLIBDIRECTIVE_BAD_ATTR, "" + attr.getName()));
        }
      }

      // check that all attrs were found
      if (bFoundUri && bFoundPrefix) {
        // create and register the cached spec for *this* page
        // access this page's taglib manager as prefix to the mapped
        // instance
        Jsp12TaglibSpec spec = new Jsp12TaglibSpec(prefixVal, uriVal, theParsedDirective);

        // a prefix may not be redefined with a different URI
        Jsp12TaglibSpec specExisting = pRenderContext.getTaglibSpecForPrefix(prefixVal);
        // The same prefix may be declared again only with the same URI.
        if ((specExisting != null) && (!specExisting.getURI().equals(spec.getURI()))) {
          throw new Jsp12PageCompileException(theParsedDirective, MessageFormat.format(Jsp12Constants.TAGLIBDIRECTIVE_REDEFINE_URI, 
                                                                                        "" + spec.getPrefix(),
                                                                                        "" + spec.getURI(),
                                                                                        "" + spec.getParsedDirective().getLocationString(),
                                                                                        "" + specExisting.getURI()));
        }
        // instantiate and register this page's taglib manager
        loadTagLibSpec (
            spec, pRenderContext, theParsedDirective, -1
        );
      }
      else {
        // Lists the missing attributes, for example "prefix and uri" when neither was given.
        throw new Jsp12PageCompileException(theParsedDirective, MessageFormat.format(Jsp12Constants.TAGLIBDIRECTIVE_MISSING_ATTRS, 
                                                                                      "" + (bFoundPrefix ? "" : "prefix")
                                                                                    + ((bFoundPrefix || bFoundUri) ? "" : " and ")
                                                                                    + (bFoundUri ? "" : "uri")));
      }
  }

  
  //---------------------------------------------------------------------
  /**
   * classPassVisit
   * @param pNode
   * @param pParentNode
   * @param pRenderContext
   * @throws Jsp12PageCompileException
   */
  
  @Override
  public void classPassVisitBeforeBody(AbstractNode pNode, EnclosingNode pParentNode, Jsp12RenderContext pRenderContext) throws Jsp12PageCompileException {
    TaglibDirectiveNode typedNode = (TaglibDirectiveNode)pNode;
    ParsedDirective theParsedDirective = typedNode.getParsedDirective();
    // Relies on the summary pass having registered a spec for this prefix.
    Jsp12TaglibSpec spec = pRenderContext.getTaglibSpecForPrefix(typedNode.getPrefix());
    TaglibManager tlm = spec.getTaglibManager();
    TagLibraryValidator validator;
    try {
      validator = tlm.getTagLibraryValidator();
    }
    catch (JspException je) {
        throw new Jsp12PageCompileException(theParsedDirective, Jsp12Constants.TAGLIBDIRECTIVE_EXCEPTION, je);
    }
    // Libraries without a validator skip validation.
    if (validator != null) {
      // run the tag library's validator over the page data
      DynamoPageData pageData = null;
      try {
        pageData = new DynamoPageData(pRenderContext.getXmlFileName());
      }
      catch (FileNotFoundException fnfEx) {
        throw new Jsp12PageCompileException(theParsedDirective, Jsp12Constants.TAGLIBDIRECTIVE_EXCEPTION, fnfEx);
      }
      ValidationMessage[] validationResult = validator.validate (
         typedNode.getPrefix(), typedNode.getURI(), pageData
      );
      // Any validation message fails the page; all messages go into one error, each with its id
      // when present.
      if (validationResult != null && validationResult.length != 0) {
        StringBuffer msgBuf = new StringBuffer();
        for (int i=0; i<validationResult.length; i++) {
          msgBuf.append(validationResult[i].getMessage());
          if (validationResult[i].getId() != null)
            msgBuf.append("  (id=" + validationResult[i].getId() + ")");
          msgBuf.append("  ");
        }
        throw new Jsp12PageCompileException(theParsedDirective, MessageFormat.format(Jsp12Constants.TAGLIB_VALIDATOR_FAILED, 
                                                    ""+typedNode.getURI(), msgBuf));
      }
    }
  }
}
