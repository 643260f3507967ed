package atg.servlet.pagefilter;

import atg.servlet.DynamoHttpServletRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

import javax.servlet.ServletOutputStream;

public abstract class FilterParser {
    //-------------------------------------
    /** Class version string                               **/
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/FilterParser.java#2 $$Change: 878943 $";
    //-------------------------------------
    /**   Debug status **/
    public static final boolean DEBUG = false;

    //-------------------------------------
    //-------------------------------------
    //
    // Properties
    //
    //-------------------------------------
    //-------------------------------------

    protected int mPos = 0;
    protected int mState = 0;
    protected int mAction = 0;

    protected StringBuilder mBuf = new StringBuilder();

    //-------------------------------------
    /**
     * OutputStream to write output to
     */

    protected OutputStream mOut;




    //-------------------------------------
    /**
     * Writer to write output to
     */

    protected Writer mWriter;

    protected DynamoHttpServletRequest mRequest;


    //-------------------------------------
    //-------------------------------------
    //
    // Tables of state and actions
    //
    //-------------------------------------
    //-------------------------------------

    protected int[][] mTransitionTable = getTransitionTable();
    protected int[][] mActionTable = getActionTable();

    //-------------------------------------
    //-------------------------------------
    //
    // Constants
    //
    //-------------------------------------
    //-------------------------------------

    public static final int MAX_STATES = 20;

    static final char[] sLineSeparatorChars = System.getProperty("line.separator").toCharArray();

    //-------------------------------------
    //-------------------------------------
    //
    // Methods
    //
    //-------------------------------------
    //-------------------------------------
    /**
     * Constructor that takes an OutputStream
     *
     */
    public FilterParser(OutputStream pOutput, DynamoHttpServletRequest pRequest) {
    	mOut = pOutput;
    	mRequest = pRequest;
    }

    public FilterParser(Writer pWriter, DynamoHttpServletRequest pRequest) {
    	mWriter = pWriter;
    	mRequest = pRequest;
    }

    /**
     * This restarts the machine at state 0 with an empty buffer. Both parse entry points call it,
     * so a parser can be reused across inputs.
     */
    protected void resetState() {
    	mPos = 0;
    	mState = 0;
    	mAction = 0;
    	mBuf = new StringBuilder();
    }

	/**
	 * Parse an input stream
	 *
	 */

	protected void parseInputStream(InputStream pIn) throws java.io.IOException {
		int ch;
		resetState();
		mBuf = new StringBuilder();

		// Reading stops at end of stream, -1. Each byte from InputStream.read is already in
		// 0..255.
		while ((ch = pIn.read()) >= 0) {
			parseChar(ch);
		} // while
	} // parseInputStream



	/**
	 * Parse an reader stream
	 *
	 */

	protected void parseReader(Reader pIn) throws java.io.IOException {
		int ch;

		resetState();

		while ((ch = pIn.read()) != -1) {
			parseChar(ch);
		} // while
	} // parseReader

	//-------------------------------------
	/**
	 * Parses a single character
	 **/
	public void parseChar(int ch) throws IOException {
		int chTrans = ch;

		// When a subclass consumes the character here, the state, action and tables are untouched,
		// but mPos still advances.
		if (!speciallyHandleChar(ch)) {
			// Only chars of 256 and above are remapped. By default they all become 'z', so every
			// such char takes the same transition as a lowercase letter, and the tables need only
			// 256 columns.
			if (ch >= 256)
				chTrans = getEffectiveTransitionChar(ch, mState);

			// Both tables are indexed directly, so mState must stay a row index and chTrans must
			// be below the row length (256 for rows filled by assignAllTransitions). A negative
			// value or a char above 255 that a subclass does not remap would throw
			// ArrayIndexOutOfBoundsException.
			int newstate = mTransitionTable[mState][chTrans];
			// The action is looked up by the pair (old state, new state), not by the character. It
			// must be read before mState is overwritten on the next line.
			int action = mActionTable[mState][newstate];
			mAction = action;
			mState = newstate;

			// Possibly get an effective action based on the character as well.
			if (action >= getMaxStates()) {
				action = getEffectiveAction(action, ch);

				// No action to take at this time
				if (-1 == action)
					return;
			}

			handleAction(ch, action);
		}
		mPos++;
	}

	//-------------------------------------
	/**
	 * This method provides a hook for methods that want to specially
	 * handle characters that are statical difficult to deal with
	 * in deterministic state machines.
	 **/
	protected boolean speciallyHandleChar(int pChar) throws IOException {
		return false;
	}

	//-------------------------------------
	/**
	 * Process the state machine's action
	 **/
	protected abstract void handleAction(int pChar, int action)
		throws java.io.IOException;

	//-------------------------------------
	protected int getEffectiveTransitionChar(int pSourceChar, int pCurrentState) {
		// Treat all unicode characters just like characters
		return (pSourceChar >= 256) ?
			(int) 'z' :
			pSourceChar;
	}

	//-------------------------------------
	/**
	 * Subclasses that want to possible change the action based on the
	 * input character may override this method.  If the action does
	 * not need to be treated difference based on the character, return
	 * the passed in action.
	 * This is called if the action is a "dynamic" action, i.e. with a number
	 * that is equal to or greater than {@link #getMaxStates}.
	 **/
	protected int getEffectiveAction(int pAction, int pChar) {
		return pAction;
	}

	//-------------------------------------
	//-------------------------------------
	/**
	 * Method to create the initial transition table.
	**/

	protected abstract int[][] getTransitionTable();

	//-------------------------------------
	//-------------------------------------
	/**
	 * Method to create the initial action table.
	**/

	protected abstract int[][] getActionTable();

	//-------------------------------------
	/**
	Assign the exact same value to a consecutive range of values */
	protected static void assignNonWhitePrintableTransitions(int[] t,
															 int state)
	{
		// This sets columns 33 through 126, the printable ASCII characters excluding space and
		// DEL. The caller must fill the other columns.
		for (int i = 33; i < 127; i++) t[i] = state;
	}

	//-------------------------------------
	/**
	 * Assign the exact same value to a consecutive range of values.
	 */
	protected static void assignAllTransitions(int[] t, int state) {
		// This fills every single-byte column 0..255. Callers typically apply it first and then
		// override specific characters.
		for (int i = 0; i < 256; i++) t[i] = state;
	}

	//-------------------------------------
	/**
	 * Maximum number of states before we start treating the actions
	 * as something other than the state number.
	 */
	protected int getMaxStates() {
		return MAX_STATES;
	}

	//-------------------------------------
	/**
	 * Return an implementation of an OutputStream to pass off to a
	 * servlet for a Filter
	 */
	public FilteringServletOutputStream getFilteringServletOutputStream() {
		return new FilteringServletOutputStream(this);
	}

	//-------------------------------------
	/**
	 * Return an implementation of a PrintWriter to pass off to a
	 * servlet for a Filter
	 */
	public FilteringPrintWriter getFilteringPrintWriter() {
		return new FilteringPrintWriter(this);
	}

	//-------------------------------------
	/** This method writes the given string to the output stream.
	 Should be only called when writing tags
	 **/
	public void writeTag(String pStr)
		throws IOException
	{
		if (mOut != null) {
			// getBytes() uses the platform default charset, while writeTagChar and writeTextChars
			// write each char's low byte. Non-ASCII text can therefore come out encoded
			// differently depending on which method writes it.
			mOut.write(pStr.getBytes());
		} else {
			mWriter.write(pStr);
		}
	}

	//-------------------------------------
	/** This method writes the given string to the output stream.
	 Should be only called when writing tags
	 **/
	public void writeTagChars(CharSequence pChars)
		throws IOException
	{
		int len = pChars.length();
		for (int i = 0; i < len; i++) {
			writeTagChar(pChars.charAt(i));
		}
	}

	//-------------------------------------
	/** This method writes the given characters to the output stream
	 Should be only called when writing tags
	 **/
	public void writeTagChar(int ch)
		throws IOException
	{
		if (mOut != null) {
			mOut.write(ch);
		} else {
			mWriter.write((char) ch);

		}
	}

	//-------------------------------------
	/** This method writes the given characters to the output stream
	 Should be only called when writing text
	 **/
	public void writeTextChar(int ch)
		throws IOException
	{
		if (mOut != null) {
			mOut.write(ch);
		} else {
			mWriter.write((char) ch);

		}
	}

	//-------------------------------------
	/** This method writes the given characters to the output stream.
	 Should be only called when writing text
	 **/
	public void writeTextChars(CharSequence pChars)
		throws IOException
	{
		int len = pChars.length();
		for (int i = 0; i < len; i++) {
			writeTextChar(pChars.charAt(i));
		}
	}

	//-------------------------------------
	/** This method writes the given characters to the output stream.
	 Should be only called when writing text
	 **/
	public void writeTextChars(char[] pChars)
		throws IOException
	{
		writeTextChars(pChars, 0, pChars.length);
	}

	//-------------------------------------
	/** This method writes the given characters to the output stream.
	 Should be only called when writing text
	 **/
	public void writeTextChars(char[] pChars, int pOffset, int pLen)
		throws IOException
	{
		if (mOut != null) {
			int idxTarget = pOffset + pLen;
			for (int idx = pOffset; idx < idxTarget; idx++) {
				// OutputStream.write keeps only the low 8 bits of each char, so chars above 255
				// are truncated on the stream path. The Writer path keeps them intact.
				mOut.write(pChars[idx]);
			}
		} else {
			mWriter.write(pChars, pOffset, pLen);
		}
	}

	//-------------------------------------
	//-------------------------------------
	//-------------------------------------
	//
	// ...and now, inner classes
	//
	//-------------------------------------
	//-------------------------------------
	//-------------------------------------

	//-------------------------------------
	/**
	 * A class to handle the FilterChain that is passed into the doFilter method.
	 * This will give the next FilterChain a ServletOutputStream to pass
	 * data to this FilterChain.
	 *
	 */

	public class FilteringServletOutputStream extends ServletOutputStream {

		//-------------------------------------
		//
		// Properties
		//
		//-------------------------------------

		FilterParser mParser;

		//-------------------------------------
		//
		// Methods
		//
		//-------------------------------------
		/**
		 * Constructor that takes a Parser
		 **/
		public FilteringServletOutputStream(FilterParser pParser) {
			mParser = pParser;
		}

		//---------------------------------
		/**
		 * Writes a single character to the parser.
		 **/
		public void write(int pChar) throws IOException {
			mParser.parseChar(pChar);
		}

		//---------------------------------
		/**
		 * Writes a character buffer to the parser.
		 **/
		public void write(char[] pChars) throws IOException {
			// Unlike the byte path, chars here are parsed unmasked, so values of 256 and above go
			// through getEffectiveTransitionChar.
			for (char chCur : pChars) {
				mParser.parseChar(chCur);
			}
		}

		//---------------------------------
		/**
		 * Writes a byte buffer to the parser.
		 **/
		public void write(byte[] b, int off, int len) throws IOException {
			int target = off + len;
			for (int idx = off; idx < target; idx++) {
				// This also needs to support character conversion
				mParser.parseChar(0xff & b[idx]);
			}
		}

		//---------------------------------
		/**
		 * Flush the underlying stream
		 **/
		public void flush() throws IOException {
			if (FilterParser.this.mOut != null) FilterParser.this.mOut.flush();
			if (FilterParser.this.mWriter != null) FilterParser.this.mWriter.flush();
		}

		//---------------------------------
		/**
		 * Close the underlying stream
		 **/
		public void close() throws IOException {
			// The flush runs before close so buffered output reaches the sink first. Both sinks
			// are closed if present, and this stream holds nothing of its own.
			flush();
			if (FilterParser.this.mOut != null) FilterParser.this.mOut.close();
			if (FilterParser.this.mWriter != null) FilterParser.this.mWriter.close();
		}

	} // FilteringServletOutputStream

	//-------------------------------------
	/**
	 * A class to handle the FilterChain that is passed into the doFilter method.
	 * This will give the next FilterChain a PrintWriter to pass
	 * data to this FilterChain.
	 *
	 */

	public class FilteringPrintWriter extends PrintWriter {

		//-------------------------------------
		//
		// Properties
		//
		//-------------------------------------

		FilterParser mParser;

		//-------------------------------------
		//
		// Methods
		//
		//-------------------------------------
		/**
		 * Constructor that takes a Parser
		 **/
		public FilteringPrintWriter(FilterParser pParser) {
			// The enclosing parser's mWriter is handed to PrintWriter before the null check,
			// because super must be the first statement. PrintWriter itself rejects a null writer,
			// so a parser built with an OutputStream cannot supply this writer.
			super(mWriter);
			if (mWriter == null) {
				throw new IllegalStateException("Must have an underlying writer");
			}
			mParser = pParser;
		}

		//---------------------------------
		/**
		 * Writes a single character to the parser.
		 **/
		public void write(int pChar) {
			try {
				mParser.parseChar(pChar);
			} catch (IOException e) {
				// This should be added to super.write, but it checks for a mutex
				// that's private.  Maybe this could cause a deadlock?
				// so we just mimic
				setError();
			}
		}

		//---------------------------------
		/**
		 * Writes a character buffer to the parser.
		 **/
		public void write(char[] cbuf, int off, int len) {
			try {
				int target = off + len;
				for (int idx = off; idx < target; idx++) {
					mParser.parseChar(cbuf[idx]);
				}
			} catch (IOException e) {
				setError();
			}
		}

		//---------------------------------
		/**
		 * Writes a character buffer to the parser
		 **/
		public void write(String s, int off, int len) {
			// This copies the whole string and then indexes by off and len, so the bounds are
			// checked against the full string.
			write(s.toCharArray(), off, len);
		}

		//---------------------------------
		/**
		 * Write a newline to the parser.
		 **/

		public void println() {
			// Newlines go through the parser like any other text, using the platform line
			// separator read once at class load.
			write(sLineSeparatorChars, 0, sLineSeparatorChars.length);
		}

		//---------------------------------
		/**
		 * Close the underlying stream
		 **/
		public void close() {
			try {
				flush();
				if (FilterParser.this.mOut != null) FilterParser.this.mOut.close();
				if (FilterParser.this.mWriter != null) FilterParser.this.mWriter.close();
			} catch (IOException e) {
				setError();
			}
		}

		//---------------------------------
		/**
		 * Flush the underlying stream
		 **/
		public void flush() {
			try {
				if (FilterParser.this.mOut != null) FilterParser.this.mOut.flush();
				if (FilterParser.this.mWriter != null) FilterParser.this.mWriter.flush();
			} catch (IOException e) {
				setError();
			}
		}

		//---------------------------------
		/**
		 * Check the error
		 **/

		public boolean checkError() {
			// Errors are also reported from an underlying PrintWriter, which swallows its own
			// IOExceptions.
			if (super.checkError()) {
				return true;
			}
			if (FilterParser.this.mWriter instanceof PrintWriter) {
				return ((PrintWriter) FilterParser.this.mWriter).checkError();
			}
			return false;
		}


	} // FilteringPrintWriter


} // FilterParser
