package atg.servlet.pagecompile.jsp12.pagetree;

import atg.jspparser.ParsedFile;

import java.util.ArrayList;

//------------------------------------------------------------------------------
// Usage Notes:
//     The root of the node tree, holding the nodes of the main file and
//     the URIs of the included files.
//------------------------------------------------------------------------------
public class RootNode extends EnclosingNode {
        /** Class version string */
        public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp12/pagetree/RootNode.java#2 $$Change: 878943 $";


    //---------------------------------------------------------
    /**
     * property: IncludedFiles
     * The URIs of the files that are included in the page.
     **/
    ArrayList mIncludedFileURIs; // list of distinct included URI strings

	/**
	 * The parsed file passed in through the ctor 
	 */
    ParsedFile mPrimaryParsedFile;
	/**
	 * The parsed file passed in through the ctor 
	 */
	public ParsedFile getPrimaryParsedFile() 
    {
		  return mPrimaryParsedFile; 
	}

    //---------------------------------------------------------
    /**
    * After the tree has been built this returns the number of include 
    * files.
    *
    * @return int indicating this returns the number of include files.
     **/
    public int getNumIncludedFiles() {
          // This counts distinct URIs, not include directives.
          return mIncludedFileURIs.size();
        }

    /**
     * After the tree has been built, this returns a string that is the url
     * for the specified file.
     **/
    public String getIncludedFileURI(int i) {
          return (String)mIncludedFileURIs.get(i); }

    //----------------------------------------
    public int addIncludedFile(ParsedFile pIncludedFile) 
    { 
        // The file index is the index of the file URI in this list.
        String uri = pIncludedFile.getURI();
        // URIs are deduplicated by String equality. For example, including a.jsp, then b.jsp, then
        // a.jsp again yields indexes 0, 1, 0.
        if (mIncludedFileURIs.contains(uri))
            return mIncludedFileURIs.indexOf(uri);
        mIncludedFileURIs.add(uri);
        return mIncludedFileURIs.size()-1; 
    } 


    public RootNode (ParsedFile pPrimaryParsedFile)  
    { 
        // The root has no lexeme of its own, so getFileUri throws on it and getLocationString
        // returns null.
        super (null);
		mPrimaryParsedFile = pPrimaryParsedFile;
        mIncludedFileURIs = new ArrayList();
    } 
} // End RootNode
