/*
 * Handles a JSP include directive by reading the named file at parse time and parsing it straight
 * into the current page tree, with a start node placed before the included nodes and this node
 * after them. init resolves the file attribute against the parent page's directory, maps it to a
 * real file through the servlet context, checks two stacks kept in the parse context's tag data
 * for circular includes, and calls doInclude to parse the file with the shared page tree builder.
 * Each render phase is called twice: the start node passes pAtBeginning true, which records the
 * render context in PreIncludeContext and points it at the included file, and this node's own call
 * restores it. renderInit assigns a per-page file ID and a sub-page index through tag data, and
 * renderService uses them to name and fetch the generated _jspSubFileData variable. Errors found
 * at parse time are stored in mErrorMsg and only reported from renderInit.
 */
package atg.servlet.pagecompile.jsp11;

import atg.core.net.URLUtils;
import atg.core.util.NumberTable;
import atg.servlet.ServletUtil;
import atg.servlet.pagecompile.ClassRenderer;
import atg.servlet.pagecompile.PageClassInfo;
import atg.servlet.pagecompile.PageRenderer;
import atg.servlet.pagecompile.RenderContext;
import atg.sgmlparser.Attribute;
import atg.sgmlparser.AttributeName;
import atg.sgmlparser.AttributeValue;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTree;
import atg.sgmlparser.TagSGMLTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * This class parses and generates method calls for the JSP Directive include file attribute.
 * The included page is parsed in place, so its nodes are added to the current page tree,
 * bracketed by a start node and this node.
 */
public class IncludeDirectiveSGMLTree extends TagSGMLTree
  implements PageRenderer, ClassRenderer, JSPConstants{

  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/IncludeDirectiveSGMLTree.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constants

  static final boolean kDebug = false;

  //-------------------------------------
  // Properties
  int mPathIndex = -1;
  /**
   * Sequence number taken from the INCLUDED_FILE_ID counter in renderInit; it is -1 until then and
   * is the suffix of the generated _jspSubFileData variable name.
   */
  int mID = -1;
  /**
   * Boxed copy of mID; it stays null until renderInit runs, and declareSubFileVariable prints
   * nothing while it is null.
   */
  Integer mIDInteger;

  /** The value given in the file attribute with any initial "./" removed.  **/
  String mRelativePath;

  /** The file name relative to the Servlet Context. **/
  String mNameTranslated;

  /** The included file. **/
  File mFile;

  /** The real path of the included file in the DocRoot. **/
  String mRealPath;

  /** The file name as an absolute path.  Used for circular include detection, and for file modification purposes. **/
  String mAbsolutePath;

  /** The encoding attributed to the included page.  If unspecified - it reverts back to the parent page's encoding.*/
  String mEncoding;

  /**
   * Set by init or doInclude when the file cannot be mapped, found, read, parsed, or would include
   * itself; it is printed only in renderInit, which then returns before registering the file.
   */
  String mErrorMsg;
  int mOrigEndLine;
  int mOrigEndOffset;

  /**
   * One saved-state holder per directive, reused by every render phase: the start node's call
   * records into it and this node's call restores from it.
   */
  PreIncludeContext mPreIncludeContext = new PreIncludeContext();

  /**
   * End position of the included parse, set by handleEOF; renderService writes included content up
   * to this point before restoring the parent's context.
   */
  int mIncludedEndLine;
  int mIncludedEndOffset;

  /**
   * True when parsing the included file changed the builder's top enclosing tag, that is, the
   * include left a tag open; the sub-file variable is then fetched where it is declared instead of
   * inside the service block.
   */
  boolean mSpanning;

  /**
   * used for direct detection of circular refrences
   */
  static final String PATH_INCLUSION_STACK_KEY =
             "atg.servlet.pagecompile.jsp11.IncludeDirectiveSGMLTree.PATH_INCLUSION_STACK";
  /**
   * Both keys map to parallel Stacks in the parse context's tag data: this one holds names as
   * written, for the error text, and the other holds absolute paths, used for the actual match.
   */
  static final String NAME_INCLUSION_STACK_KEY =
             "atg.servlet.pagecompile.jsp11.IncludeDirectiveSGMLTree.NAME_INCLUSION_STACK";

  //------------------------------------------------------------------------------
  //
  // Methods
  //
  //------------------------------------------------------------------------------

  public void init(Object pContext, String pImage, int pStart, int pEnd,
                   int pStartLine, int pEndLine, Attributes pAtts)
  {
    super.init(pContext, pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);

    JSPParseContext ctx = (JSPParseContext) pContext;

    JSPPageTreeBuilder jspbuilder =
      (JSPPageTreeBuilder)ctx.getPageTreeBuilder();

    // While the builder ignores contained tags, no start node is added and nothing is included;
    // mRelativePath stays null, so renderService emits nothing for this directive.
    if (jspbuilder.isIgnoringContainedTags())
      return;

    // The start node is added to the current enclosing tag before doInclude parses the file, so
    // the included page's nodes come after it in the tree.
    StartIncludeDirectiveSGMLTree startTree = new StartIncludeDirectiveSGMLTree(this);
    startTree.init(pContext,pImage, pStart, pEnd, pStartLine, pEndLine, pAtts);
    jspbuilder.getTop().addNode(startTree);

    // get absolute path of page to include
    AttributeValue valAttr = pAtts.getAttributeValue("file");
    AttributeValue valEncoding = pAtts.getAttributeValue("encoding");
    String strRealPath = null;


    if(valEncoding != null)
    {
      mEncoding = valEncoding.getValue();
      // A single-byte encoding is dropped as an override, so doInclude falls back to the parent
      // page's encoding or ISO-8859-1.
      if(ServletUtil.checkIsSingleByteEncoding(mEncoding))
        mEncoding = null;
    }

    if (valAttr != null) {
      // Only relative paths have leading "./" pairs stripped: "././inc/a.jsp" becomes "inc/a.jsp",
      // while "/inc/a.jsp" is kept unchanged and resolved from the root.
      String path = valAttr.getValue();
      // Adjust the relative name to resolve to the root document directory.
      boolean isAbsoluteURI = false;

      // handle pathological ./ cases.
      if (path.startsWith("/")) {
        // If it starts with "/" then names always resolve against the root.
        // No need to change it.
        isAbsoluteURI = true;
      } else {

        // It is relative to the parent page.
        while (path.startsWith("./"))
          path = path.substring(2);

      }

      //set up for the next calculated phase
      mRelativePath = path;

      String nameTranslated;

      if (!isAbsoluteURI) {
        // Relative names resolve against the directory of the parent's input name; when that
        // directory is null, an empty string is used in its place.
        String oldPathTranslatedDir =
            URLUtils.URIDirectory(ctx.getInputName());

        if(oldPathTranslatedDir == null) {
          oldPathTranslatedDir = "";
        }

        nameTranslated = URLUtils.resolvePureRelativePath(path, oldPathTranslatedDir);
      } else {
         nameTranslated = path;
      }

      mNameTranslated = nameTranslated;

      // map the name to a real path
      strRealPath =
          ctx.getServletContext().getRealPath(nameTranslated);

      // ServletContext.getRealPath returns null when the container cannot translate the path; the
      // error is then kept for renderInit, and no file, absolute path or stack entry is set.
      mRealPath = strRealPath;

      if(mRealPath == null) {
        // The error message should be the file that the person put in their jsp.
        mErrorMsg =
            JSPResources.formatError(
                "directiveIncludeFileNotFound",
                mStartLine, mRelativePath);
        return;
      }

      mFile = new File(mRealPath);

      // The absolute path is what gets pushed on the circularity stack and is later installed as
      // the render context's input file.
      mAbsolutePath =  mFile.getAbsolutePath();

      Stack stackNameIncluded =
        (Stack)ctx.getTagData().get(NAME_INCLUSION_STACK_KEY);

      Stack stackPathIncluded =
        (Stack)ctx.getTagData().get(PATH_INCLUSION_STACK_KEY);

      // Both stacks are created and stored together on the first include of a parse, so a null
      // name stack implies a null path stack.
      if(stackNameIncluded == null) {
        stackNameIncluded = new Stack();
        stackPathIncluded = new Stack();

        ctx.getTagData().put(NAME_INCLUSION_STACK_KEY, stackNameIncluded);
        ctx.getTagData().put(PATH_INCLUSION_STACK_KEY, stackPathIncluded);
      }

      if(mAbsolutePath != null) {
        // checkdirect circularity using absolute path.
        int retIndex = stackPathIncluded.indexOf(mAbsolutePath);
        // The top-level page is never pushed, so a loop back to it is caught one level deeper: if
        // page P includes b.jsp and b.jsp includes P, the nested copy of P is parsed once and
        // stops when it reaches b.jsp again, with the message "b.jsp -> P-name -> b.jsp".
        if( retIndex != -1 ) {
          String strIncludePath = buildInclusionPath(stackNameIncluded, mRelativePath);

          mErrorMsg =
              JSPResources.formatError(
                  "directiveIncludeCircularity",
                  mStartLine, strIncludePath);
          return;
        }

        // Pushing before doInclude lets directives created during the nested parse see this file;
        // the finally block pops both stacks, so later sibling includes of the same file are not
        // flagged as circular.
        stackNameIncluded.push(mRelativePath);
        stackPathIncluded.push(mAbsolutePath);

        try {
          doInclude(pContext);
        }
        finally {
          // pop name and  file path.
          stackNameIncluded.pop();
          stackPathIncluded.pop();
        }
      }
    }
  }

  /**
   * Joins the stacked names with " -> " and appends pName, for example ["a.jsp","b.jsp"] and
   * "a.jsp" give "a.jsp -> b.jsp -> a.jsp"; it is called only after a match was found, so the
   * stack is never empty here.
   */
  static String buildInclusionPath(Stack pStackNames, String pName) {
    int len = pStackNames.size();
    StringBuffer strbuf = new StringBuffer();
    for(int i = 0; i < len; i++) {
      if (i != 0) {
            strbuf.append(" -> ");
        }
      strbuf.append(pStackNames.elementAt(i));
    }

    strbuf.append(" -> ");
    strbuf.append(pName);

    return strbuf.toString();
  }

  public void renderClass(PrintWriter pOut, RenderContext pCtx)
  {
    renderClass(pOut, pCtx, false);
  }

  /**
   * Only for HTTP JSP pages; the start node calls with true to save the context and switch to the
   * included file, and this node calls with false to put the saved context back.
   */
  public void renderClass(PrintWriter pOut, RenderContext pCtx, boolean pAtBeginning)
  {
    if (!pCtx.isHttpJspPage())
      return;

    JSPRenderContext jctx = (JSPRenderContext)pCtx;

    if (pAtBeginning) {
      mPreIncludeContext.recordState(jctx);
      pCtx.setInputFile(mAbsolutePath);
      pCtx.setInputName(mNameTranslated);
      jctx.setSubPageIndex(mPathIndex);
      pCtx.setPrependFilenameToErrors(true);
    }
    else {
      mPreIncludeContext.restoreState(jctx);
    }
  }


  public void renderInnerClass(PrintWriter pOut, RenderContext pCtx)
  {
    renderInnerClass(pOut, pCtx, false);
   }

  /**
   * Same record-or-restore pairing as renderClass, applied to inner class rendering.
   */
  public void renderInnerClass(PrintWriter pOut, RenderContext pCtx, boolean pAtBeginning)
  {
    if (pCtx.isHttpJspPage()) {
      JSPRenderContext jctx = (JSPRenderContext)pCtx;

      if (pAtBeginning) {
        mPreIncludeContext.recordState(jctx);
        pCtx.setInputFile(mAbsolutePath);
        pCtx.setInputName(mNameTranslated);
        jctx.setSubPageIndex(mPathIndex);
        pCtx.setPrependFilenameToErrors(true);
      }
      else {
        mPreIncludeContext.restoreState(jctx);
      }
    }
  }


  //--------------------------------------------------
  //
  // renderInit(), renderService(), etc.
  //
  //--------------------------------------------------

  public boolean needsText()
  {
    // The directive is a standalone tag with no body text or end tag; the included content comes
    // from parsing the file, not from tag contents.
    return false;
  }

  public boolean ignoreContainedTags()
  {
    return false;
  }

  public boolean expectsEndTag()
  {
    return false;
  }

  public void renderInit(PrintWriter pOut, RenderContext pCtx)
  {
    renderInit(pOut, pCtx, false);
  }

  public void renderInit(PrintWriter pOut, RenderContext pCtx, boolean pAtBeginning)
  {
    if (!pCtx.isHttpJspPage())
      return;

    JSPRenderContext jctx = (JSPRenderContext)pCtx;

    if (pAtBeginning) {

      // create a new ID
      Dictionary dictTagData = pCtx.getTagData();
      // INCLUDED_FILE_ID holds the next free ID for the page: the first directive finds null,
      // takes 0 and stores 1; the next takes 1 and stores 2.
      Integer idNext = (Integer)dictTagData.get("INCLUDED_FILE_ID");

      if (idNext == null) {
        mID = 0;
        mIDInteger = NumberTable.getInteger(0);
      }
      else {
        mID = idNext.intValue();
        mIDInteger = idNext;
      }

      // Record this directive in the list of used included file IDs, before any
      // error is reported, so that its file data variable gets declared anyway.

      dictTagData.put("INCLUDED_FILE_ID", NumberTable.getInteger(mID +1));

      // This list collects the directives whose sub-file variables must be declared; the contains
      // check stops the same node from being added twice.
      List listUsedIncludedFileIDs = (List)
        dictTagData.get("USED_INCLUDED_FILE_ID_LIST");

      if(listUsedIncludedFileIDs == null) {
         listUsedIncludedFileIDs = new ArrayList();
         dictTagData.put("USED_INCLUDED_FILE_ID_LIST", listUsedIncludedFileIDs);
      }

      if ( listUsedIncludedFileIDs.contains(this) == false)
        listUsedIncludedFileIDs.add(this);

      // Returning here skips recordState, so the matching end call to restoreState finds nothing
      // stored and only logs a warning.
      if(mErrorMsg != null) {
        pCtx.printErrorFinal(mErrorMsg);
        return;
      }

      // Unlike the quoting check below, this error does not stop processing.
      if (mRelativePath == null)
        pCtx.printError(this, "directiveIncludeMissingFile",
                        JSPResources.sResourceBundle);

      int numAtts = 0;
      Attributes attrs = getAttributes();

      if(attrs != null)
          numAtts = attrs.numAttributes();

      for(int i=0; i < numAtts; i++)
      {
        Attribute attr = attrs.getAttribute(i);
        AttributeName attrName = attr.getName();
        AttributeValue attrValue = attr.getValue();
        String strName = attrName.getName();

        // An unquoted value ends the method at once, so the file is not registered and the context
        // is not switched for this directive.
        if (!attrValue.hasQuotes()) {
          pCtx.printError(this, "directiveUnquotedAttributeValueError",
                          strName, sResourceBundle);
          return;
        }

        if (!pCtx.isStaticValue(attrValue))
          pCtx.printError(this, "directiveAttributeNotDynamic",
                          strName, sResourceBundle);
        // Only the file and encoding attributes are accepted; any other name is reported, but the
        // loop keeps going.
        if(!(strName.equals("file") || strName.equals("encoding")))
          pCtx.printError(this, "directiveUnknownAttributeError",
                          strName,
                          JSPResources.sResourceBundle);
      }

      // register the included file and store its index in the list of included files.
      if(mNameTranslated != null)
        addIncludePathAndAssignIndex(pCtx, mNameTranslated, mFile);

      // Registration above must come first, because it sets mPathIndex, the sub-page index
      // installed here.
      mPreIncludeContext.recordState(jctx);
      pCtx.setInputFile(mAbsolutePath);
      pCtx.setInputName(mNameTranslated);
      jctx.setSubPageIndex(mPathIndex);
      pCtx.setPrependFilenameToErrors(true);
    }
    else {
      mPreIncludeContext.restoreState(jctx);
    }
  }


   public void renderService(PrintWriter pOut, RenderContext pCtx)
   {
     renderService(pOut, pCtx, false);
   }

   public void renderService(PrintWriter pOut, RenderContext pCtx, boolean pAtBeginning)
   {
     if (!pCtx.isHttpJspPage())
       return;

     JSPRenderContext jctx = (JSPRenderContext)pCtx;

     // Nothing is generated when there was no file attribute or the directive was inside ignored
     // tags.
     if (mRelativePath != null) {
       if (pAtBeginning) {
         pCtx.renderPreceedingContent(this);
         pCtx.setCurrentPosition(0, 0);

         // A non-spanning include fetches its file data here and closes it at the end node; a
         // spanning one gets its value where declareSubFileVariable declares it.
         if (!mSpanning) {
           pCtx.println("// Get the filedata for the included subfile.");
           pCtx.print("_jspSubFileData" + mID);
           printlnGetFileData(pCtx);
         }

         mPreIncludeContext.recordState(jctx);
         pCtx.setInputFile(mAbsolutePath);
         pCtx.setInputName(mNameTranslated);
         jctx.setSubPageIndex(mPathIndex);
         pCtx.setPrependFilenameToErrors(true);
         // Static text of the included file is written through the sub-file variable's writeBytes
         // or writeChars call rather than the parent's output calls.
         pCtx.setContentOutput(getOutputPrefix(pCtx), getOutputSuffix(pCtx));

         pCtx.println("// Begin included subfile " + mRelativePath);
       }
       else {
         // Remaining included content is rendered while the included file's context is still
         // active, up to the EOF position from handleEOF.
         pCtx.renderToOffset(mIncludedEndOffset, mIncludedEndLine);

         pCtx.println("// End included subfile " + mRelativePath);
         // Restoring first means getEndOffset and getEndLine, which are positions in the parent
         // page, are applied in the parent's context when skipping past the directive text.
         mPreIncludeContext.restoreState(jctx);

         //skip any stuff here.
         pCtx.skipTo(getEndOffset(), getEndLine());
         if (!mSpanning) {
           pCtx.println("_jspSubFileData" + mID + ".close();");
           pCtx.println("_jspSubFileData" + mID + " = null;");
         }
       }
     }
   }

   /**
    * Finishes a statement whose variable name the caller has already printed; the generated code
    * casts entry mPathIndex of the FileData array in the request attribute named
    * getFileCacheAttributeName() + "_SUB". CharFileData is chosen only for a multi-byte page
    * encoding.
    */
   void printlnGetFileData(RenderContext pCtx) {
     String strFileDataType = "ByteFileData";

     if(pCtx.getEncoding() != null
        && !ServletUtil.checkIsSingleByteEncoding(pCtx.getEncoding()))
     {
       strFileDataType = "CharFileData";
     }

     pCtx.println(" = (" + strFileDataType + ")(((FileData[])request." +
                  "getAttribute(getFileCacheAttributeName() + \"_SUB\"))[" + mPathIndex + "]);");
   }


  void dumpNodes()
  {
  }

  //--------------------------------------------------
  //
  // internal methods for managing the source file table
  //
  //--------------------------------------------------

  /**
   * pPath is the translated name of the included page
   * and pFile the actual file used.
   */
  void addIncludePathAndAssignIndex(RenderContext pCtx,
                                           String pPath,
                                           File pFile) {
    int index;

    // Here we keep track of all include files on the page together with their
    // modification times.  We assign each included subpage an index number in the page.
    Vector vecIncludeFiles = (Vector)pCtx.getTagData().get("jspFilesIncluded");
    // The two Vectors are parallel: entry i of the times vector is the lastModified value of the
    // file at entry i of the names vector.
    Vector vecIncludeFilesModTime = (Vector)pCtx.getTagData().get("jspFilesIncludedModificationTimes");

    if(vecIncludeFiles ==null) {
      index =-1;
      vecIncludeFiles = new Vector();
      pCtx.getTagData().put("jspFilesIncluded", vecIncludeFiles);
      vecIncludeFilesModTime = new Vector();
      pCtx.getTagData().put("jspFilesIncludedModificationTimes", vecIncludeFilesModTime);
    }
    else {
      // Indexes are keyed by translated name, so repeated includes of a file share one entry:
      // "a.jsp" gets 0, "b.jsp" gets 1, and a second "a.jsp" gets 0 again.
      index = vecIncludeFiles.indexOf(pPath);
    }

    if (index == -1) {
      index = vecIncludeFiles.size();
      vecIncludeFiles.addElement(pPath);

      // File.lastModified returns 0 when the file does not exist or its time cannot be read.
      Long ltime = new Long(pFile.lastModified());
      vecIncludeFilesModTime.addElement(ltime);
    }

    mPathIndex = index;
  }

  public String getOutputPrefix(RenderContext pCtx) {
    String strNewPrefix;

    // With ID 3 and no page encoding, each content chunk becomes "_jspSubFileData3.writeBytes(" +
    // chunk + ", out);"; with any encoding set, writeChars is used and out is cast to
    // CharFileDataSink.
    if( pCtx.getEncoding() == null)
    {
      strNewPrefix = "_jspSubFileData" + mID + ".writeBytes(";
    }
    else
    {
      strNewPrefix = "_jspSubFileData" + mID + ".writeChars(";
    }

    return strNewPrefix;
  }

  public String getOutputSuffix(RenderContext pCtx) {
      if( pCtx.getEncoding() == null)
    {
      return ", out);";
    }
    else
    {
      return ", (CharFileDataSink)out);";
    }
  }

  public void doInclude(Object pContext) {
    JSPParseContext ctx = (JSPParseContext)pContext;

    // mFile is only set once getRealPath succeeded; otherwise init has already stored the error.
    if(mFile ==null) {
      return;
    }

    if (!mFile.exists()) {
      mErrorMsg =
          JSPResources.formatError(
              "directiveIncludeFileNotFound",
              mStartLine, mRelativePath);
      return;
    }

    if (!mFile.canRead()) {
      mErrorMsg =
          JSPResources.formatError(
              "directiveIncludeFileNotReadable",
              mStartLine, mRelativePath);
      return;
    }

    InputStream istrm=null;
    Reader readerIn=null;
    boolean bPushed=false;

    JSPPageTreeBuilder jspbuilder =
      (JSPPageTreeBuilder)ctx.getPageTreeBuilder();

    // These parse-context values are saved so the finally block can put them back whatever
    // happens, letting the parent page's parse go on in its own file and mode after the nested
    // parse.
    boolean bOnlyJSPTagsRestore = jspbuilder.isOnlyJSPTags();
    String strInputFileRestore = ctx.getInputFile();
    String strInputNameRestore = ctx.getInputName();
    IncludeDirectiveSGMLTree currentIncludeDirectiveRestore = ctx.getCurrentIncludeDirective();

    try {
      istrm = new FileInputStream(mFile);

      // Encoding order: the directive's multi-byte encoding, then the parent page's encoding, then
      // ISO-8859-1.
      if(mEncoding == null)
      {
        if(ctx.getEncoding() == null)
          readerIn = new InputStreamReader(istrm, "ISO-8859-1");
        else
          readerIn = new InputStreamReader(istrm, ctx.getEncoding());
      }
      else
      {
        readerIn = new InputStreamReader(istrm, mEncoding);
      }

      bPushed = true;

      ctx.setInputFile(mAbsolutePath);
      ctx.setInputName(mNameTranslated);
      ctx.setCurrentIncludeDirective(this);

      // The top enclosing tag is kept so that a change after parsing shows the included page left
      // a tag open.
      EnclosingTagSGMLTree top = jspbuilder.getTop();

      // The nested parse feeds the same builder, so the included nodes join the current tree
      // rather than a separate one.
      jspbuilder.parse(readerIn);

      // the included page left an enclosing tag open
      if (top != jspbuilder.getTop())
        mSpanning = true;
    }
    catch (IOException ioe) {
      // An unsupported encoding name also ends up here, because UnsupportedEncodingException is an
      // IOException.
      System.out.println("Caught ioe = " + ioe);
      mErrorMsg = JSPResources.formatError("directiveIncludeException",
                                           mStartLine,
                                           ioe.toString());
    }
    catch (ParseError pe) {
      System.out.println("Caught pe = " + pe);

      // The ParseError message is used as is, falling back to toString when it has none.
      mErrorMsg = pe.getMessage();
      if (mErrorMsg == null)
        mErrorMsg = pe.toString();
    }
    finally {
      jspbuilder.setOnlyJSPTags(bOnlyJSPTagsRestore);
      ctx.setInputFile(strInputFileRestore);
      ctx.setInputName(strInputNameRestore);
      ctx.setCurrentIncludeDirective(currentIncludeDirectiveRestore);

      // A close failure is recorded only when no earlier error was stored, so the first error is
      // the one reported.
      if (readerIn != null) {
        try {
          readerIn.close();
        }
        catch(IOException ioe) {
          if(mErrorMsg == null)
            mErrorMsg = JSPResources.formatError("directiveIncludeException",
                                                 mStartLine,
                                                 ioe.toString());
        }
      }
      if (istrm != null) {
        try {
          istrm.close();
        }
        catch(IOException ioe) {
          if(mErrorMsg == null)
            mErrorMsg = JSPResources.formatError("directiveIncludeException",
                                                 mStartLine,
                                                 ioe.toString());
        }
      }
    }
  }

  //--------------------
  //
  // Extract Class Info
  //
  //--------------------
   public void extractClassInfo(PageClassInfo pClassInfo)
   {
   }

   /**
    * Node placed before the included content; forwards rendering to the
    * directive with pAtBeginning set.
    */
   static class StartIncludeDirectiveSGMLTree extends SGMLTree
     implements PageRenderer, ClassRenderer
   {
    /**
     * Set once at construction in init; every render call on this node goes to the three-argument
     * form with pAtBeginning true.
     */
    IncludeDirectiveSGMLTree mIncludeDirectiveSGMLTree;
    StartIncludeDirectiveSGMLTree(IncludeDirectiveSGMLTree pIncludeDirectiveSGMLTree) {
      mIncludeDirectiveSGMLTree = pIncludeDirectiveSGMLTree;
    }

    public void extractClassInfo(PageClassInfo pClassInfo){}

     public void renderClass(PrintWriter pOut, RenderContext pCtx){
      mIncludeDirectiveSGMLTree.renderClass(pOut, pCtx,true);
     }

    public void renderInit(PrintWriter pOut, RenderContext pCtx) {
      mIncludeDirectiveSGMLTree.renderInit(pOut, pCtx, true);
    }

    public void renderService(PrintWriter pOut, RenderContext pCtx) {
      mIncludeDirectiveSGMLTree.renderService(pOut, pCtx, true);
    }

    public void renderInnerClass(PrintWriter pOut, RenderContext pCtx){
      mIncludeDirectiveSGMLTree.renderInnerClass(pOut, pCtx,true);
    }
  }

  //----------------------------------------
  static class PreIncludeContext
  {
    /**
     * Render-context values saved by recordState and written back by restoreState.
     */
    String mInputFileRestore;
    String mInputNameRestore;
    int mSubPageIndexRestore;
    boolean mPrependFileNameRestore;
    String mOutputPrefixRestore;
    String mOutputSuffixRestore;

    /**
     * Allows exactly one record per restore; restoreState clears it.
     */
    boolean mStateStored;
    Exception mExceptRecorded;

    void recordState(JSPRenderContext pContext) {
      // A second record without a restore in between means the start and end calls are out of
      // step, so it throws instead of overwriting saved state.
      if(mStateStored)
        throw new RuntimeException("State already recorded");

      mStateStored = true;

      mInputFileRestore = pContext.getInputFile();
      mInputNameRestore = pContext.getInputName();
      mSubPageIndexRestore = pContext.getSubPageIndex();
      mPrependFileNameRestore = pContext.getPrependFilenameToErrors();
      mOutputPrefixRestore = pContext.getContentPrefix();
      mOutputSuffixRestore = pContext.getContentSuffix();
    }

    public void restoreState(JSPRenderContext pContext) {

      // Happens when the start node's phase returned early, for example after an error in
      // renderInit; it only logs and leaves the context unchanged.
      if(!mStateStored) {
        if(pContext.getPageProcessor().isLoggingWarning()) {
          pContext.getPageProcessor().logWarning("No state to restore. Included file not found?");

          if(pContext.getPageProcessor().isLoggingDebug()) {
            pContext.getPageProcessor().logDebug(new RuntimeException("No state to restore!"));
          }
        }
        return;
      }

      mStateStored =false;
      mExceptRecorded = null;

      pContext.setInputFile(mInputFileRestore);
      pContext.setInputName(mInputNameRestore);
      pContext.setSubPageIndex(mSubPageIndexRestore);
      pContext.setPrependFilenameToErrors(mPrependFileNameRestore);
      pContext.setContentOutput(mOutputPrefixRestore, mOutputSuffixRestore);
    }
  }

  /**
   * Records the ending offset and line of the included sub parse.
   */
  public void handleEOF(int pOffset, int pLine) {
    mIncludedEndOffset = pOffset;
    mIncludedEndLine = pLine;
  }


  //--------------------
  //
  // Access methods
  //
  //--------------------

  Integer getFileID() {
    // Null until renderInit has assigned an ID.
    return mIDInteger;
  }

  boolean isSpanning() {
    return mSpanning;
  }

  /**
   * Declares the variable as ByteFileData or CharFileData: with ID 2, no encoding and no spanning,
   * it prints "ByteFileData _jspSubFileData2 = null;". A spanning include gets its fetch
   * expression right away instead.
   */
  void declareSubFileVariable(RenderContext pCtx) {
    String strFileDataType = "Byte";

    if(pCtx.getEncoding() != null)
      strFileDataType = "Char";

    if (mIDInteger != null) {
      pCtx.print(strFileDataType+"FileData " +
                 "_jspSubFileData"+ mIDInteger);
      if(!mSpanning)
        pCtx.println(" = null;");
      else
        printlnGetFileData(pCtx);
    }
  }

  public void closeSubFileVariable(RenderContext pCtx) {
    // The null check is needed because a non-spanning variable is set back to null after
    // renderService closes it.
    pCtx.println("if (_jspSubFileData"+ mIDInteger + " != null) " +
                 "_jspSubFileData" + mIDInteger + ".close();");
  }
}
