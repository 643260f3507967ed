/*
 * Compares HTML files or directories with the base file comparator, using its tokenizer and
 * string-equality hooks. configureTokenizer sets how text splits into tokens, and
 * equivalentStrings treats two tokens as equal when they differ only in jsessionid values, which
 * replaceSessionIDs masks in both strings unless mCheckSessionID is true. main offers a command
 * line that compares two paths, prints a checksum for one file, or runs selfTest.
 */
package atg.test.http;

import atg.test.CommandLine;
import atg.test.FileComparator;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamTokenizer;

//------------------------------------------------------------
/**
 * Compare fileNames or directories.  Ignores white space (by default)
 * for html pages.
 *
 ************************************************************************/

public class HtmlFileComparator extends FileComparator {
 
    /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/test/http/HtmlFileComparator.java#2 $$Change: 878943 $";

    //------------------------------------------------------------
    public HtmlFileComparator () {
        super();
    }
      
  
    //------------------------------------------------------------
    public HtmlFileComparator (int verbosity, boolean exact) {
        super(verbosity, exact);
    }

    
  
 
  //------------------------------------------------------------
    // When true, session IDs are compared as they are instead of being masked
    boolean mCheckSessionID = false;

  //------------------------------------------------------------
  /**
   * Treats '/' as an ordinary character and all printable characters
   * from '!' up as word characters.
   */
  @Override
  public void configureTokenizer(StreamTokenizer st) {
    // Clearing '/' first removes any special role it had, such as comment start; the range below
    // then makes it a word character.
    st.ordinaryChar('/');
    // Every character from '!' through 0x7F becomes part of word tokens, so runs of such
    // characters form a single token.
    st.wordChars('!','\177');
  }
 
 
  //------------------------------------------------------------
  @Override
  public boolean equivalentStrings(String refVal, String expVal) {
    // mCheckSessionID is false by default, so both strings are masked and then compared for exact
    // equality.
    if (!mCheckSessionID)
        return (replaceSessionIDs(expVal).equals(replaceSessionIDs(refVal)));
    else 
        return (expVal.equals(refVal));
  }
 
 
    //------------------------------------------------------------
    // Masks jsessionid values so that lines differing only in their
    // session IDs compare as equal.
    String replaceSessionIDs(String line) {
 
        int index;
 
        // Replace the value following " jsessionid" with a fixed marker.

        index = 0;
        // First pass: for " jsessionid=" with at least 34 characters from the space, the '=' and
        // the next 22 characters become a 24-character marker, e.g. "a jsessionid=" plus 22
        // characters plus " b" becomes "a jsessionid[------JSESSIONID------] b".
        while ( (index = line.indexOf(" jsessionid=", index)) > -1 ) {
            if (line.length() >= index + 34) {
                line = line.substring(0, index + 11) + "[------JSESSIONID------]" + line.substring(index + 34);
            }
            // The search moves on 34 places whether or not a replacement was made, so shorter
            // occurrences are left for the second pass.
            index += 34;
        }



        // Replace each letter or digit following "jsessionid=" with a hash tag,
        // keeping the length of the value.
 
        int len = line.length();
        int endIndex;
        index = 0;
        String newline;
        // Second pass: the marker has no '=', so only occurrences not replaced above match here;
        // len stays valid because each replacement keeps the line length.
        while ( (index = line.indexOf("jsessionid=", index)) > -1 ) {
          // endIndex stops at the first character that is not a letter or digit, or at the end of
          // the line.
          for (endIndex = index+11; endIndex < len && Character.isLetterOrDigit(line.charAt(endIndex)); endIndex++);
          newline = line.substring(0,index+11);
          // replace number with a hash tag
          for (int copyIndex = endIndex-index-11; copyIndex-- > 0; newline += "#");
          newline += line.substring(endIndex);
          // Resuming after the value keeps the loop moving even when the value is empty.
          index = endIndex;
          line = newline;
        }
        return line;
    }
 
 
  //------------------------------------------------------------
  @Override
  public boolean selfTest() throws IOException, FileNotFoundException {
    
        boolean passedAll = true;
      
    return passedAll;

  }

 
  //------------------------------------------------------------
  public static void main(String[] argv) 
      throws IOException, FileNotFoundException,
        NumberFormatException 
  {
    
        // Opened only in the checksum case; the finally block closes it.
        FileInputStream fis = null;

    try {

        int verbosity;
        CommandLine cl = new CommandLine(argv);

            // Attempt to get verbosity
            verbosity = cl.getIntegerVal("-v", 3);


            boolean testFlag = cl.getKey("-test");
            boolean exactFlag = cl.getKey("-e");
            boolean sameFlag = cl.getKey("-s");


        // checking for the parameters that were passed in
        String[] rest = cl.rest();
        // Two positional arguments are compared as reference and expected paths, one is
        // checksummed, and -test is used only when neither applies.
        if (rest.length == 2) {
            String ref = rest[0];
            String exp = rest[1];
            if (new HtmlFileComparator().verbosity(verbosity).exact(exactFlag).reportIdenticalFiles(sameFlag).equivalent(ref, exp)) {
                System.out.println("Files are equivalent.");
            } else {
                System.out.println("FILES DIFFER!");
            }
        } else if (rest.length == 1) {
            fis = new FileInputStream(rest[0]);
            System.out.println("Checksum = " + new HtmlFileComparator().checksum(fis));
        } else if (testFlag) {
      // Verbosity is parsed again with a default of 0 instead of 3 for the self test.
      verbosity = new CommandLine(argv).getIntegerVal("-v", 0);
      new HtmlFileComparator().verbosity(verbosity).selfTest();
    } else {
      // Any other combination of arguments prints usage and returns.
      System.err.println("USAGE:");
      System.err.println("  java atg.test.http.HtmlFileComparator  [-e]  [-v VERBOSITY]  [-s]  FILE1  FILE2");
      System.err.println("  java atg.test.http.HtmlFileComparator  FILE1");
      System.err.println("  java atg.test.http.HtmlFileComparator  [-v VERBOSITY]  -test");
      System.err.println("");
      System.err.println("  Compares two files or directories, ignoring whitespace by default.");
            System.err.println("  Or, with just one file, prints the checksum of that file.");
            System.err.println("  ");
            System.err.println("  Options:");
            System.err.println("   -e     Exact match (normally ignores whitespace).");
            System.err.println("   -v     Verbosity.  0 is quietest, 4 is most verbose.");
            System.err.println("   -s     Report when two files are the same.");
            System.err.println("   -test  Run self-diagnostic tests only.");
        }

    } finally {
            if (fis != null) {
                fis.close();
            }
        }

  }
}
