package atg.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

/**
 * Compares two streams for equivalence.  This makes no sense except in the
 * context of a specific file format, so the "equivalence" is a heuristic.
 * Typically a byte-level equivalence test uses a checksum instead. 
 *
 */
public class StreamComparator {


  // ---------------------------------------------------------------------
  /** CLASS_VERSION
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/test/StreamComparator.java#2 $$Change: 878943 $";
  //----------------------------------------------------------------------


  /**
   * StreamComparator
   */
  public StreamComparator() {
  }


  /**
   * StreamComparator
   * 
   * @param verbosity - How verbosely to report differences
   * @param exact - Flag differences in whitespace?
   */
  public StreamComparator(int verbosity, boolean exact) {
    mVerbosity = verbosity;
    mExact = exact;
  }


  /** mVerbosity */
  public int mVerbosity = 0;

  /** mTolerance */
  public double mTolerance = 0.0;

  /** mDifferenceLimit is the number of differences after which a comparison
   * stops and fails; -1 means no limit. */
  public long mDifferenceLimit = 10;

  /** mExact is set if the streams should be compared byte for byte instead of
   *  token by token. */
  public boolean mExact = false;

  /** mReportIdenticalFiles is set if the test should report even files that
   *  are identical (so we can recognize the tests making progress as they run) */
  public boolean mReportIdenticalFiles = false;

  /** mLowerCaseMode */
  public boolean mLowerCaseMode = false;

  /** mEolIsSignifigant */
  public boolean mEolIsSignificant = false;

  /** mDiffCount */
  public long mDiffCount = 0;

  /** The mLogStream is the stream used to write messages to about what is happening
   *  with a compare for one or more pair of files */
  public PrintStream mLogStream;
  
  {
    // Set the default setting for the log stream.
    mLogStream = System.out;
  }
  

  //----------------------------------------------------------------------
  /**
   * A Message Generator.
   */
  void logMessage (String msg)
  {
    // Log the message on the report stream.
    mLogStream.println(msg);
  }

  //----------------------------------------------------------------------
  /**
   * Report a message to the mLogStream based on the requested verbosity range.
   *
   * Reports a message if the current verbosity is at or above
   * the "verbosity" level provided. The verbosity level should be 0, 1, 2, 3, or 4.
   * The only level which prints its message by default is 0.
   */
  void report (int verbosity, String msg) {
    // Higher levels are more detailed. A message with level -1 prints at every non-negative
    // verbosity.
    if (mVerbosity >= verbosity)
      logMessage (msg);
  }

  //----------------------------------------------------------------------
  /**
   * General report method
   */
  void report(String msg) {
    // Level -1 prints at any verbosity of 0 or above.
    report(-1, msg);
  }


  //----------------------------------------------------------------------
  /**
   * Report a blank line if the current verbosity is at least 0.
   */
  void report() {
    report (0, "");
  }

  //----------------------------------------------------------------------
  /**
   * Report a message to standard error if the current verbosity is at or above
   * the "verbosity" level provided. The verbosity level should be 0, 1, 2, 3, or 4.
   * The only level that prints its message by default is 0.
   */
  void warn (int verbosity, String msg) {
    if (mVerbosity >= verbosity)
      System.err.println (msg);
  }


  //----------------------------------------------------------------------
  /**
   * Issue a warning message at verbosity number -1.
   *
   * <p>Issues a warning message at verbosity level -1, which is essentially unfilterable.</p>
   */
  void warn (String msg) {
    warn (-1, msg);
  }


  //----------------------------------------------------------------------
  /**
   * Issue a warning message at verbosity number 0.
   *
   * <p>Issues a warning message at verbosity level 0, which is the least filterable.</p>
   */
  void warn () {
    warn (0, "");
  }


  //======================================================================
  // Compares two files down to examining individual tokens.  Documents are split
  // into tokens and each token is compared between the two files separately to ignore
  // line and character breaks.  Numbers are treated distinctly and
  // can be compared using a tolerance option.  Tokens may have the case beat out of
  // them (ignored) if desired.  The test points out difference by returning false.
  //======================================================================


  //----------------------------------------------------------------------
  /**
   * Constructs a string showing which characters are different between two strings.
   *
   * Given two values, <code>line1</code> and <code>line2</code>, this routine
   * generates a string composed of <code>&quot;^&quot;</code>,
   * <code>&quot;&nbsp;&quot;</code> (space) and <code>&quot;+&quot;</code> that is
   * the greater of either the length of line1 or line2.  The carets show which
   * character differ between the two strings, the pluses show the extra characters
   * of the longer one.
   */
  String diffLine (String line1, String line2) {
    // Example: "abc" against "abXde" gives "  ^++", one mark per position of the longer string.
    int maxlen = Math.max(line1.length(), line2.length());
    StringBuffer sb = new StringBuffer(maxlen);

    // Go through the minimum length of the two lines and see which places correspond to a character diff.
    int minlen = Math.min(line1.length(), line2.length());
    int c;
    for (c=0; c<minlen; c++)
      if (line1.charAt(c) == line2.charAt(c)) sb.append(" ");
      else sb.append ("^");

    // For the rest, indicate where they are different due to length
    if (maxlen > minlen)
      for (; c<maxlen; c++)
	sb.append ("+");

    // Return this pattern
    return sb.toString();
  }



  //----------------------------------------------------------------------
  /**
   * Compares two documents line by line.  Used for exact comparisons when the
   * verbosity is above 0, so that differing lines can be reported.
   *
   * <p>Documents are considered EQUAL if they have the same number of lines and the
   * lines are equal pairwise.  Both readers are closed.  Returns false if the
   * documents differ or cannot be read.</p>
   *
   * @see #equivalentByTokens(Reader, Reader)
   */
  boolean equalByLines (BufferedReader ref, BufferedReader exp) throws IOException {
    int linecount = 0;
    int diffcount = 0;

    try {
      String expLine = exp.readLine();
      String refLine = ref.readLine();
      // The loop stops when either reader is exhausted. The side that still holds a line is
      // detected below by its non-null value.
      while (expLine != null && refLine != null) {
        linecount++;
	report(4, "   (read line " + linecount + ")");

        // If the lines differ, report both and mark the differing characters.
        if (false == equivalentStrings(refLine,expLine)) {
	    report(3, "   " + linecount + ":");
 	    report(3, "   <   " + refLine);
	    report(3, "   >   " + expLine);
	    report(3, "   ||||" + diffLine(refLine,expLine));
	    report(3, "");
          diffcount++;
	  // The limit is checked only after a differing line is counted, so with a limit of 10 the
	  // comparison stops on the 11th differing line.
	  if (mDifferenceLimit > -1 && diffcount > mDifferenceLimit) {
	      report(2, "   === DIFFERENCE LIMIT (" + mDifferenceLimit + ") EXCEEDED ===");
	      return false;
	  }
        }
        expLine = exp.readLine();
        refLine = ref.readLine();
      }
      // Check if there are still lines left.  The != check on null says that there is material
      // on one of the lines.
      if (expLine != null) {
	report(3, "   " + linecount + ":");
        diffcount++;
        do {
          linecount++;
	  report(3, "   > + " + expLine);
        } while (null != (expLine = exp.readLine()));
      } else if (refLine != null) {
	report(3, "   " + linecount + ":");
        diffcount++;
        do {
          linecount++;
	  report(3, "   < + " + refLine);
        } while (null != (refLine = ref.readLine()));
      }
      report(2, "   "+linecount+" lines; " + diffcount+" difference"+(diffcount==1?"":"s")+".");
      return (diffcount == 0);
    }
    catch (IOException eek) {
      // On a read error print it and treat the documents as different
      System.out.println(eek);
      return false;
    } finally {
      // Both readers are always closed, even on early return or read failure. Callers must not
      // reuse the streams afterwards.
      if (exp != null)
        try {
	  exp.close();
        } catch (IOException e) {
 	  // -- LATER -- Fix this supression.
	}
      if (ref != null)
        try {
	  ref.close();
        } catch (IOException e) {
 	  // -- LATER -- Fix this supression.
	}
    }
  }



  //----------------------------------------------------------------------
  /**
   * Report a report message about a token difference.
   */
  void reportDifference (StreamTokenizer refT, StreamTokenizer expT) {
    // Report an unexpected difference
    int refLine = refT.lineno();
    int expLine = expT.lineno();
    String refToken = refT.toString();
    String expToken = expT.toString();
    String line = "";
    // A single line number is shown when both streams are on the same line. Otherwise both numbers
    // are shown, reference first.
    if (refLine == expLine)
      line = "   Line " + refLine + ":  ";
    else
      line = "   Line " + refLine + "/" + expLine + ":  ";
    // A type mismatch gets a heading first. The tokens themselves are printed below in either
    // case.
    if (refT.ttype != expT.ttype)
      if (refT.ttype == StreamTokenizer.TT_EOL)
	report(3, "   Newline expected:");
      else if (expT.ttype == StreamTokenizer.TT_EOL)
	report(3, "   Unexpected newline:");
      else
	report(3, "   Token types differ:");
    // Tokens shorter than 32 characters share one line. Longer ones are printed on separate lines,
    // with the line numbers first.
    if (refToken.length() < 32 && expToken.length() < 32) {
      report(3, "   " + refToken + "  <>  " + expToken);
    } else {
      // Long tokens are reported on lines of their own
        report(3, line);
        report(3, "   <   " + refToken);
        report(3, "   >   " + expToken);
    }
  }


  //----------------------------------------------------------------------
  /**
   * Compares two tokens in string format and decides if they are equivalent.  The
   * default method here is to compare for equality.
   */
  public boolean equivalentStrings (String refVal, String expVal) {
    // The order of the arguments matters: expVal must not be null. For word tokens, sval is always
    // set.
    return expVal.equals(refVal);
  }



  //----------------------------------------------------------------------
  /**
   * Compares two tokens in numeric format and decides if they are equivalent.
   * If no tolerance is set, equality and equivalence are the same.
   *
   * <p>If a tolerance higher than 0.0 was set using {@link #tolerance tolerance},
   * this method also returns true when the values differ only slightly.
   * Typically <code>refval</code> is what is expected as theoreical
   * or "ideal" result, while <code>expval</code> is the result to be evaluated.  The
   * evaluted result is &quot;correct&quot; or &quot;equivalent&quot; if
   * <code>Math.abs ( (expval-refval) / refval ) </code> does not exceed the tolerance.
   * A nonzero value is never equivalent to a reference of 0.</p>
   */
  public boolean equivalentNumbers (double refVal, double expVal)
  {
    // Check for equality first to avoid divide by zero errors!  Note that this includes
    // a check for double values which are in fact exactly identical.
    if (expVal == refVal) {
      return true;
    }
    // If no tolerance, don't bother comparing anything...
    if (mTolerance == 0.0)
      return false;

    // What fraction of difference should be checked?
    double fractionDiff =
      (refVal == 0.0) ? Double.MAX_VALUE : Math.abs((expVal - refVal) / refVal);
    // This branch gives the same result as the final comparison below; it only adds a message. The
    // report uses level -1, so the message prints whenever it is reached.
    if (mVerbosity > 2 && fractionDiff > mTolerance) {
      report ("   Numeric tolerance of " + mTolerance + " exceeded!");
      return false;
    }

    // Do the comparison
    return (fractionDiff <= mTolerance);
  }



  //----------------------------------------------------------------------
  /**
   * Configure a tokenizer.  This is a hook method useful for deviating from the
   * general behavior of the token-by-token comparison.
   *
   * <p>The tokenizer will be thrown away.  You can do what you like to it.</p>
   *
   * <p>The default makes single quotes, dollar signs, slashes and double quotes
   * ordinary characters (punctuation), so each of them is a token of its own
   * instead of starting a quoted string or a comment:</p>
   * <pre>
   *      st.ordinaryChar('\'');
   *      st.ordinaryChar('$');
   *      st.ordinaryChar('/');
   *      st.ordinaryChar('"');
   * </pre>
   *
   * @param st the tokenizer to configure.
   */
  public void configureTokenizer (StreamTokenizer st) {
     // Treat quotes, dollar signs and slashes as ordinary characters
     st.ordinaryChar('\'');
     // The tokenizer must be configured before its first nextToken call, because the settings only
     // affect tokens read afterwards.
     st.ordinaryChar('$');
     st.ordinaryChar('/');
     st.ordinaryChar('"');
  }



  //----------------------------------------------------------------------
  /**
   * Compare the token stream from two readers using a StreamTokenizer.
   *
   * <p>The documents are considered EQUAL if they yield the same tokens.  Words are
   * compared with {@link #equivalentStrings equivalentStrings}, numbers with
   * {@link #equivalentNumbers equivalentNumbers} (and so within the tolerance); other
   * tokens only need to be of the same kind.  Newlines are ignored unless the switch
   * {@link #eolIsSignificant eolIsSignificant} is used, which treats them as tokens in
   * their own right, and case is ignored if {@link #lowerCaseMode lowerCaseMode} is set.</p>
   *
   * <p>Returns false if the documents differ, and stops early once more than
   * mDifferenceLimit differences were found.</p>
   *
   * @see #equalByLines(BufferedReader, BufferedReader)
   */
  boolean equivalentByTokens (Reader ref, Reader exp) throws IOException {
    StreamTokenizer refTokenizer = new StreamTokenizer(ref);
    StreamTokenizer expTokenizer = new StreamTokenizer(exp);
    long tokenCount = 0;
    int eofCode = StreamTokenizer.TT_EOF;

    // Setup signiifcance of whitespace
    boolean eol = mEolIsSignificant;
    // Both tokenizers get identical settings. Otherwise the same text would split into different
    // tokens on each side.
    refTokenizer.eolIsSignificant(eol);
    expTokenizer.eolIsSignificant(eol);

    // Setup casing between cases
    refTokenizer.lowerCaseMode(mLowerCaseMode);
    expTokenizer.lowerCaseMode(mLowerCaseMode);

    // This configures the tokenizer to treat a few
    // things as ordinary punctuation that normally have special significance...
    configureTokenizer(refTokenizer);
    configureTokenizer(expTokenizer);

    // Set difference count to 0
    mDiffCount = 0;

    // Start the reading loop
    refTokenizer.nextToken();
    expTokenizer.nextToken();
    // The loop stops as soon as either stream ends. Leftovers are handled below, so both streams
    // are never read past their ends.
    while (expTokenizer.ttype != eofCode && refTokenizer.ttype != eofCode) {
      tokenCount++;
      boolean same = false;
      // Our determination of what differentiates two tokenizer streams.
      report(4, "   " + refTokenizer.toString() + "\t   ??\t   " + expTokenizer.toString());
      // Tokens of different types are never equal. When newlines are not significant, no pushback
      // happens and both streams simply advance past the pair.
      if (expTokenizer.ttype == refTokenizer.ttype)
	  // Tokens are the same kind
	  switch (refTokenizer.ttype) {
	  case StreamTokenizer.TT_WORD:
	    // Strings are handled via equivalentStrings
	    same = equivalentStrings (refTokenizer.sval, expTokenizer.sval);  break;
	  case StreamTokenizer.TT_NUMBER:
	    // Number to Number check
	    same = equivalentNumbers (refTokenizer.nval, expTokenizer.nval);  break;
	  case StreamTokenizer.TT_EOL:
	    // EOLs are the same, automatically
	    same = true; break;
	  // Ordinary characters only need the same ttype. StreamTokenizer uses the character itself as
	  // ttype, so for example ',' and ';' still differ here.
	  default:
	    // Ordinary characters of the same kind are the same
	    same = true; break;
	  }

      // Handle the case where tokens are different...
      else if (eol == true) {
	// One of the two may be an EOL while the other is not; hold back the other token
 	// so it is compared again after the newline.
	same = false;
	// Only the non-newline side is pushed back. The newline is consumed, so the next pass compares
	// the held token against the other stream's next token. Each extra newline therefore counts as
	// one difference instead of shifting every later comparison.
	if (expTokenizer.ttype == StreamTokenizer.TT_EOL)
	  refTokenizer.pushBack();
	else if (refTokenizer.ttype == StreamTokenizer.TT_EOL)
	  expTokenizer.pushBack();
      }

      // Report differences
      if (same == false) {
	mDiffCount++;
	if (mVerbosity > 2) reportDifference(refTokenizer, expTokenizer);
	// With a limit of 0, the first difference already exceeds it and ends the comparison. With -1,
	// the loop never stops early.
	if (mDifferenceLimit > -1 && mDiffCount > mDifferenceLimit) {
	  report(2, "   === DIFFERENCE LIMIT (" + mDifferenceLimit + ") EXCEEDED ===");
	  return false;
	}
      }

      // Advance
      expTokenizer.nextToken();
      refTokenizer.nextToken();
    }

    // If the expected file still has some tokens left, report them all...
    if (expTokenizer.ttype != eofCode) {
      report(3, "   Extra lines:");
      // All leftover tokens together add only one to the token count, not one per token.
      tokenCount++;
      report(3, "   >" + " + " + expTokenizer.toString());
      // Trailing tokens are always reported, and each one counts as a difference.
      mDiffCount++;
      while (expTokenizer.nextToken() != StreamTokenizer.TT_EOF) {
        report(3, "   > + " + expTokenizer.toString());
        mDiffCount++;
      }
    }
    // Finally do the same if the reference has a bunch too
    else if (refTokenizer.ttype != eofCode) {
      report(3, "   Extra lines:");
      tokenCount++;
      report(3, "   < + " + refTokenizer.toString());
      mDiffCount++;
      while (refTokenizer.nextToken() != eofCode) {
        report(3, "   < + " + refTokenizer.toString());
        mDiffCount++;
      }
    }

    // Report how many tokens and how many differences were found
    report(2, "   " + tokenCount + " tokens; " + mDiffCount + " difference" + (mDiffCount == 1 ? "" : "s") + ".");
    // Equivalence means no counted differences. The count restarts at zero for each comparison, so
    // one instance can be reused.
    return (mDiffCount == 0);
  }


  byte[] inBuf = null;


  //----------------------------------------------------------------------
  /**
   * Checks two files for EXACT equality.  Does not use any kind of parsed tokenization.
   * Files which are not ASCII and written without &quot;native&quot;-format ASCII endian-ness,
   * or which are written with tab column delimiters, should be handled this way.
   *
   * @param reference An input stream.
   * @param experimental An input stream.
   * @return True if the two streams have the same lines (verbosity above 0) or
   *         the same checksum.
   */
  boolean equal (InputStream reference, InputStream experimental) throws IOException {
	  
    // If verbosity set higher than 0, compare line by line so differences can be reported
    if (mVerbosity > 0)
      return equalByLines(
	new BufferedReader(new InputStreamReader(reference)),
        new BufferedReader(new InputStreamReader(experimental)));

    // Otherwise compare the Adler32 checksums of the two streams
    return (checksum(experimental) == checksum(reference));
  }

  




  //----------------------------------------------------------------------
  //----------------------------------------------------------------------
  /**
   * Sets the tolerance, which is how great a difference is permissible between
   * two numeric results for a StreamComparator to find them equivalent.
   *
   * <p>Note that tolerances are only applied to values that begin with numeric
   * digits.  The default tolerance is zero, which means only exactly matching
   * values are considered equivalent.  Upper case versus lower case of alphabetic
   * characters is checked depending on {@link #lowerCaseMode lowerCaseMode}.</p>
   *
   * @param pTolerance The maximum allowable fractional difference in
   *        numeric values.
   * @return Returns this StreamComparator.
   */
  public StreamComparator tolerance (double pTolerance) {
    mTolerance = pTolerance;
    return this;
  }


  //----------------------------------------------------------------------
  /**
   * Sets the eolIsSignificant flag, which determines whether line ends
   * are significant in the comparison.
   *
   * @param flag If true, line ends are significant. By default, they
   *        are skipped.
   * @return Returns this StreamComparator.
   */
  public StreamComparator eolIsSignificant (boolean flag) {
    mEolIsSignificant = flag;
    return this;
  }


  //----------------------------------------------------------------------
  /**
   * Sets the lowerCaseMode flag, which determines whether uppercase characters
   * are significant in the comparison.
   *
   * @param flag If true, lowercase characters are equivalent to their uppercase
   *         counterparts. By default, this flag is false, meaning a case-sensitive
   *         comparison is done.
   * @return Returns this StreamComparator.
   */
  public StreamComparator lowerCaseMode (boolean flag) {
    mLowerCaseMode = flag;
    return this;
  }


  //----------------------------------------------------------------------
  /**
   * Sets an exact equality mode, which puts the stream comparator into a test
   * for bit-level byte equivalence which is almost, but not quite like,
   * equality.
   *
   * @param flag If true, streams are compared byte by byte.
   * @return Returns this StreamComparator.
   */
  public StreamComparator exact (boolean flag) {
    mExact = flag;
    return this;
  }


  //----------------------------------------------------------------------
  /**
   * Sets the reportIdenticalFiles flag, which determines whether StreamComparator
   * reports in cases where there are no differences, in addition to the cases where
   * differences do exist.
   *
   * @param flag If true, identical files are reported. By default, this flag is
   *        false, meaning a that identical files are exempted from report.
   * @return Returns this StreamComparator.
   */
  public StreamComparator reportIdenticalFiles (boolean flag) {
    mReportIdenticalFiles = flag;
    return this;
  }


  //----------------------------------------------------------------------
  /**
   * Configures differenceLimit, which sets the number of differences that will
   * be considered before a file will be declared &quot;different&quot; (or
   * unequal).
   *
   * @param max Limit, or -1 for no limit, or 0 for no distinction between
   *        equal and unequal.
   * @return Returns this StreamComparator.
   */
  public StreamComparator differenceLimit (long max) {
    mDifferenceLimit = max;
    return this;
  }


  //----------------------------------------------------------------------
  /**
   * Sets the verbosity, which is the level of output reporting from the
   * comparator.
   *
   * @param level Verbosity from 0 to 4.
   * @return Returns this StreamComparator.
   */
  public StreamComparator verbosity (int level) {
    mVerbosity = level;
    return this;
  }


  //======================================================================
  // Top level equivalence testing methods.
  //======================================================================


  //----------------------------------------------------------------------
  /**
   * Determine if two streams are &quot;equivalent.&quot;  In this comparing, it
   * might be important to ignore some spaces, or line breaks, or parse in some
   * other special way,
   *
   * <p>This is a hook routine!  The meaning of equivalence is application
   * dependent.  The default is to compare the streams token by token, without
   * regard to whitespace.</p>
   *
   * @param reference A stream giving &quot;correct&quot; document structure or
   *        containing &quot;correct&quot; data.
   * @param experimental A stream to compare against a reference stream.
   * @return Returns true if the streams read by the readers match
   * to their approximate float values.
   * @see #equal(InputStream, InputStream)
   */
  boolean equivalent (Reader reference, Reader experimental)
    throws IOException {

    return equivalentByTokens(reference, experimental);
  }


  //----------------------------------------------------------------------
  /**
   * Determine if two streams are &quot;equivalent&quot; in some whitespace-allowing
   * way format.
   *
   * <p>This routine finds tokens and reports success if all are the same.  If the
   * tokens are floating point numbers which fail tests for exact equality, and
   * there is a set error bound in tolerance, the tokens are also declared equivalent
   * if they agree within the tolerance as a ratio.  So, for example, if the tolerance
   * is 1 part per million, then the equivalence test would pass for these results:</p>
   * <pre>
   *    320.04     320.03999
   *    0.0001     0.00010000001
   * </pre>
   * <p>Differences, in general, are output to standard out and discussed as current errors
   * in messages from this package.</p>
   *
   * @param reference A stream giving &quot;correct&quot; document structure or
   *                  containing &quot;correct&quot; data which is represented here in
   *                  a file.
   * @param experimental A stream to compare against a reference stream.
   * @return Whether the two streams match in structure and to within some percentage
   *        of numeric error.
   * @see #equivalentFiles(File, File)
   * @see #equivalent(InputStream, InputStream)
   * @see #equivalentPaths(String, String)
   */
  public boolean equivalent (InputStream reference, InputStream experimental) throws IOException {
    // Test to see if we are doing an exact match compare
    if (mExact)
      return equal(reference, experimental);
    else
      // Just do a token comparison
      return equivalent (
			 new BufferedReader(new InputStreamReader(reference)),
			 new BufferedReader(new InputStreamReader(experimental)));
  }


  //----------------------------------------------------------------------
  /**
   * Takes two File objects as a means of comparing if they have files.
   *
   * @param reference A stream giving &quot;correct&quot; document structure or
   *                  containing &quot;correct&quot; data which is represented here in
   *                  a file.
   * @param experimental A stream to compare against a reference stream.
   * @return Whether the two streams match in structure and to within some percentage
   *        of numeric error.
   * @see #equivalent(InputStream, InputStream)
   * @see #equivalentPaths(String, String)
   */
  public boolean equivalentFiles (File reference, File experimental) throws IOException, FileNotFoundException {
    FileInputStream ref = null, exp = null;
    try {
      ref = new FileInputStream(reference);
      exp = new FileInputStream(experimental);

      // Files are compared twice: first silently at verbosity 0, then again with reporting, but
      // only if they differ. This is why the files are opened a second time; a consumed stream
      // cannot be reread.
      if (mReportIdenticalFiles == false && mVerbosity > 0) {
        // Compare silently first, so that only the differing files are reported
        // instead of everything.
	FileInputStream refSilent = null, expSilent = null;
	int saveVerbosity = mVerbosity;
	// Verbosity 0 also makes equal() use the checksum path instead of line comparison during the
	// silent pass.
	mVerbosity = 0;
	try {
          refSilent = new FileInputStream(reference);
          expSilent = new FileInputStream(experimental);
	  if (equivalent(refSilent, expSilent))
	    return true;
	} finally {
	  // The saved verbosity is restored in finally, so an exception in the silent pass cannot
	  // leave the comparator quiet.
	  mVerbosity = saveVerbosity;
	  if (refSilent != null)
	    try { refSilent.close(); } catch (IOException e) { /* -- LATER -- Fix this supression. */ }
	  if (expSilent != null)
	    try { expSilent.close(); } catch (IOException e) { /* -- LATER -- Fix this supression. */ }
	}
      }

      // Print a message so that we know we are testing this file.
      report(1, "  Comparing '" + reference + "' <> '" + experimental + "'");
      // The first pair of streams is still unread here, because the silent pass used its own pair.
      return equivalent(ref, exp);

    } finally {
 	  
      // -- LATER -- Fix this suppression.
      if (ref != null) try { ref.close(); } catch (IOException e) { }
      if (exp != null) try { exp.close(); } catch (IOException e) { }
    }
  }


  //----------------------------------------------------------------------
  /**
   * Takes two path expressions as a means of comparing if they have files.
   *
   * @param reference A path expression giving where &quot;correct&quot; data is supplied in an existing file.
   * @param experimental A path expression where a file to compare against a reference file is supplied.
   * @return Whether the two streams match in structure and to within some percentage
   *        of numeric error.
   * @see #equivalent(InputStream, InputStream)
   * @see #equivalentFiles(File, File)
   */
  public boolean equivalentPaths (String reference, String experimental) throws IOException, FileNotFoundException {
    return equivalentFiles(new File(reference), new File(experimental));
  }


  //======================================================================
  // Byte-level equivalence tests
  //
  // There are forms which take a checksum as a kind of quick "fingerprint" of a
  // particular file.  The methods here give a standardized means of getting
  // that checksum.
  //======================================================================

  //----------------------------------------------------------------------
  /**
   * Read the entire stream and return checksum value.  Uses Adler32.
   * The stream is closed afterwards.
   */
  public long checksum (InputStream in) throws IOException {
    // The buffer is kept across calls and shared by every checksum on this instance, so concurrent
    // checksums on one comparator would overwrite each other's reads.
    if (inBuf == null)
      inBuf = new byte[1024];
    long bytes = 0;
    CheckedInputStream i = null;
    try {
      i = new CheckedInputStream (in, new Adler32());
      // Resetting makes the checksum cover only the bytes of this stream, starting from the
      // Adler32 initial value of 1.
      i.getChecksum().reset();
      // Read the whole stream to accumulate the checksum
      int len;
      // The loop reads in 1024-byte chunks until read returns -1. A zero-length read adds nothing
      // and the loop continues.
      while ((len = i.read (inBuf, 0, 1024)) > -1)
        bytes = bytes + len;
    } finally {
      if (i != null) {
        try {
          i.close();
        } catch (IOException e) {
        }
      }
    }
    // The checksum is read after the stream is closed; closing does not reset the Adler32 state,
    // so the value still covers every byte read. An empty stream gives 1, the Adler32 starting
    // value, which the self-test expects for an empty file.
    report(4, "Read " + bytes + " bytes; checksum = " + i.getChecksum().getValue());
    return i.getChecksum().getValue();
  }


  //----------------------------------------------------------------------
  /**
   * Convenience method.  Calls checksum after opening a file at the specified
   * path.
   */
  public long checksum (String in) throws IOException, FileNotFoundException {
    return checksum (new FileInputStream (in));
  }


  //----------------------------------------------------------------------
  /**
   * Convenience method.  Calls checksum after opening a File.
   */
  public long checksum (File in) throws IOException, FileNotFoundException {
    return checksum (new FileInputStream (in));
  }


  //======================================================================
  // Testing
  //
  // From here down, the code is just testing the rest of the code and has no clear
  // application in an API model.
  //======================================================================

  //----------------------------------------------------------------------
  /**
   * Runs a comparison for a pair of test files.
   */
  boolean fileTest (String ref, String exp, boolean match) throws IOException, FileNotFoundException {
    boolean ret;
    // OS-specify the paths
    ref = ref.replace('/', File.separatorChar);
    exp = exp.replace('/', File.separatorChar);

    // Print out the files being compaerd
    report(1, "Comparing " + ref + "  and  " + exp);

    // PASS only if the actual result is the same as the expected result
    if (match == equivalentPaths(ref, exp)) {
      report(1, "PASSED");
      ret = true;
    }
    // Otherwise FAIL
    else {
      report(1, "FAILED");
      ret = false;
    }
    return ret;
  }


  //----------------------------------------------------------------------
  /**
   * Runs a comparison for a file against a checksum
   */
  boolean checksumTest (String ref, long value) throws IOException, FileNotFoundException {
    boolean ret;

    // Print out the file being checked
    report(1, "Computing checksum of " + ref);

    // PASS only if the actual result is the same as the expected result
    if (value == checksum(ref)) {
      report(1, "PASSED");
      ret = true;
    }
    // Otherwise FAIL
    else {
      report(1, "FAILED");
      ret = false;
    }
    return ret;
  }


  //----------------------------------------------------------------------
  /**
   * Searches through command line arguments.  Returns true if
   * the argument is in the list.
   *
   * @param arg Arg being looked for.
   * @param argv Standard argument vector.
   */
  static boolean getArg (String arg, String[] argv) {
    return getArg (arg, argv, false) != null;
  }


  //----------------------------------------------------------------------
  /**
   * Searches through command line arguments.  Returns either the argument
   * itself or the argument following it.
   *
   * @param arg Arg being looked for.
   * @param argv Standard argument vector.
   * @param val If true, returns the following string if the argument is
   *            found.  Otherwise returns the argument itself.
   * @return The text of the argument, or the following argument, if the argument
   *         was found in the list; otherwise null.
   */
  static String getArg (String arg, String[] argv, boolean val) {
    int len = argv.length;
    for (int x = 0; x < len; x++) {
      // Only an exact, case-sensitive match counts, and the first occurrence wins.
      if (arg.equals(argv[x])) {
        if (val) {
          // A flag given last has no value after it, so null is returned, the same as when the
          // flag is absent.
          if (x == len - 1) {
            return null;
          } else {
            return argv[x + 1];
          }
        } else {
          return arg;
        }
      }
    }
    return null;
  }


  //----------------------------------------------------------------------
  /**
   * Self-test of comparison methods.
   */
  public boolean selfTest() throws IOException, FileNotFoundException {
    boolean passedAll = true;

    // Test exact vs. non-exact settings
    exact(false);
    lowerCaseMode(false);
    eolIsSignificant(false);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/ref1.txt", true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/exp1.txt", true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/exp2.txt", true);
    passedAll &= fileTest("selftest/exp2.txt", "selftest/ref1.txt", true);
    passedAll &= fileTest("selftest/exp1.txt", "selftest/exp2.txt", true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/space1.txt", true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/ref1caps.txt", false);

    // Test exact with exact set
    exact(true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/ref1.txt", true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/exp1.txt", false);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/exp2.txt", false);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/space1.txt", false);

    // Test newline comparison checks
    exact(false);
    lowerCaseMode(false);
    eolIsSignificant(true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/ref1.txt", true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/exp1.txt", false);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/exp2.txt", false);
    passedAll &= fileTest("selftest/exp2.txt", "selftest/ref1.txt", false);
    passedAll &= fileTest("selftest/exp1.txt", "selftest/exp2.txt", false);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/newline1.txt", false);
    // Only the newline-sensitivity setting changes here, to show that the same pair passes once
    // newlines are ignored.
    eolIsSignificant(false);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/newline1.txt", true);

    // Test case-insensitive
    exact(false);
    lowerCaseMode(true);
    eolIsSignificant(false);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/ref1caps.txt", true);
    passedAll &= fileTest("selftest/ref1.txt", "selftest/exp1.txt", true);

    // Test numerical tolerance
    exact(false);
    eolIsSignificant(false);
    tolerance(0.001);
    passedAll &= fileTest("selftest/num1.txt", "selftest/num1.txt", true);
    passedAll &= fileTest("selftest/num1.txt", "selftest/num1diff.txt", true);
    passedAll &= fileTest("selftest/num1.txt", "selftest/num1fail.txt", false);
    // The tolerance is reset so that later tests compare numbers exactly again.
    tolerance(0.0);

    // Test checksums
    passedAll &= checksumTest("selftest/ref1.bin", Long.parseLong("3605663703"));
    passedAll &= checksumTest("selftest/cat.gif", Long.parseLong("1882149301"));
    passedAll &= checksumTest("selftest/empty.txt", 1L);

    // Summarize the result
    report("");
    if (passedAll) {
      report("++ Passed self-test ++");
    } else {
      report("-- FAILED SELF-TEST --");
    }

    // Pass the result of the test back
    return passedAll;
  }


  //----------------------------------------------------------------------
  /**
   * Perform comparison test on a file pair.  Handles "-v", "-e", and "-s"
   * flags (see main method and usage in code for details).
   */
  public static void main (String[] argv) throws IOException, FileNotFoundException, NumberFormatException {
    CommandLine cl = new CommandLine(argv);
    int verbosity = cl.getIntegerVal("-v", 3);
    boolean testFlag = cl.getKey("-test");
    boolean exactFlag = cl.getKey("-e");
    boolean sameFlag = cl.getKey("-s");
    String[] rest = cl.rest();
    // Two leftover arguments mean compare, one means checksum. The test flag is checked only after
    // these, so file arguments take precedence over it.
    if (rest.length == 2) {
      String ref = rest[0];
      String exp = rest[1];
      if ((new StreamComparator()).verbosity(verbosity)
                                  .exact(exactFlag)
                                  .reportIdenticalFiles(sameFlag)
                                  .equivalentPaths(ref, exp)) {
        System.out.println("Files are equivalent.");
      } else {
        System.out.println("FILES DIFFER!");
      }
    } else if (rest.length == 1) {
      System.out.println("Checksum = " + (new StreamComparator()).checksum(new FileInputStream(rest[0])));
    } else if (testFlag) {
      // Self-test mode defaults to verbosity 0 instead of the default of 3 used for comparisons.
      verbosity = (new CommandLine(argv)).getIntegerVal("-v", 0);
      (new StreamComparator()).verbosity(verbosity).selfTest();
    } else {
      System.err.println("USAGE:");
      System.err.println("  java atg.test.StreamComparator  [-e]  [-v VERBOSITY]  [-s]  FILE1  FILE2");
      System.err.println("  java atg.test.StreamComparator  FILE1");
      System.err.println("  java atg.test.StreamComparator  [-v VERBOSITY]  -test");
      System.err.println("");
      System.err.println("  Compares two files, ignoring whitespace by default.");
      System.err.println("  Or, with just one file, prints the checksum of that file.");
      System.err.println("  ");
      System.err.println("  Options:");
      System.err.println("   -e     Exact match (normally ignores whitespace).");
      System.err.println("   -v     Verbosity.  0 is quietest, 4 is most verbose.");
      System.err.println("   -s     Report identical files.");
      System.err.println("   -test  Run self-diagnostic tests only.");
    }
  }


}
