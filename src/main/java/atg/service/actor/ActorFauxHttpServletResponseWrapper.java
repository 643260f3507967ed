package atg.service.actor;

import atg.servlet.PrintWriterServletOutputStream;
import atg.servlet.wrappers.LazyServletOutputStream;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Faux Response object used to support Droplet calls inside the Actor Servlet.
 * 
 * 
 */
public class ActorFauxHttpServletResponseWrapper extends
		HttpServletResponseWrapper {
	  /** RCS Version for Class. */
	public static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorFauxHttpServletResponseWrapper.java#2 $$Change: 878943 $";
	
	
	/**
	 * Gets the error code from the wrapper response.
	 * 
	 * @return mErrorCode
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * Returns true if there's an error stored, false otherwise.
	 * 
	 * @return boolean
	 */
	public boolean hasError() {
		// Zero means no error; sendError with code 0 is therefore indistinguishable from no error.
		return (mErrorCode != 0);
	}

	/**
	 * The error code for the Faux Response.
	 */
	private int mErrorCode = 0;

	/**
	 * The error message (if any) for the Faux Response.
	 */
	private String mErrorMessage;

	/**
	 * Get The error message (if any) for the Faux Response.
	 * 
	 * @return
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * The PrintWriter handed out by getWriter.
	 */
	private PrintWriter mWriter;

	/**
	 * Has a PrintWriter been asked for.
	 */
	private boolean mWriterSet = false;

	/**
	 * Has a PrintWriter been used out for.
	 */
	private boolean mWriterUsed = false;

	/**
	 * Has a ServletOutputStream been asked for.
	 */
	private boolean mOutputStreamSet = false;

	/**
	 * Has a ServletOutputStream been used out for.
	 */
	private boolean mOutputStreamUsed = false;

	/**
	 * The ServletOutputStream used if the client calls getOutputStream.
	 */
	private ServletOutputStream mOutputStream;

	/**
	 * Used to capture any output if no ServletOutputStream is requested.
	 */
	private StringWriter mOutput = new StringWriter();

	/**
	 * Constructor for Faux Response.
	 * 
	 * @param pResponse
	 */
	public ActorFauxHttpServletResponseWrapper(HttpServletResponse pResponse) {
		super(pResponse);
	}

	/**
	 * Get output on the response, for networks that use implicit objects to
	 * return data.
	 * 
	 * @return String
	 */
	public String getOutput() {
		// Only text written through a writer obtained before any output stream lands here;
		// output-stream bytes are not captured.
		return mOutput.toString();
	}

	/**
	 * Checks whether the captured output, once trimmed, holds more than two
	 * characters.
	 * 
	 * @return boolean
	 */
	public boolean isOutputContainsData() {
		String output = mOutput.toString();
		if (output != null && output.length() > 0) {
			output = output.trim();
		}
		// True only when the trimmed output is three or more characters, so tiny results such as
		// "{}" count as no data.
		boolean invalid = (output != null && output.length() > 2);
		return invalid;
	}

	/**
	 * Overriding the HttpServletResponseWrapper's getResponse to hide the cast
	 * in the clinet code.
	 */
	@Override
	public HttpServletResponse getResponse() {
		return (HttpServletResponse) super.getResponse();
	}

	/**
	 * Returns the ServletOutputStream, creating a lazy one on the first call.
	 * 
	 */
	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		// Marked used even when the existing stream is returned.
		mOutputStreamUsed = true;
		if (mOutputStreamSet) {
			return mOutputStream;
		}
		// The lazy stream is bound to this wrapper, so its writes route through this response
		// rather than the wrapped one.
		ServletOutputStream ret = new LazyServletOutputStream(this);
		mOutputStream = ret;
		mOutputStreamSet = true;
		return mOutputStream;
	}

	/**
	 * Set the error on the response instead of sending to the client.
	 */
	public void sendError(int pCode, String pMessage) throws IOException {
		// Recorded only; nothing reaches the wrapped response, and a later call overwrites the
		// earlier code.
		mErrorCode = pCode;
		mErrorMessage = pMessage;
	}

	/**
	 * Set the error on the response instead of sending to the client.
	 */
	public void sendError(int pCode) throws IOException {
		// Keeps any message from an earlier sendError(int, String).
		mErrorCode = pCode;
	}

	/**
	 * Do nothing.
	 * 
	 * @param pLocation
	 * @throws IOException
	 */
	public void sendRedirect(String pLocation) throws IOException {
	}

	/**
	 * Returns the PrintWriter. If a ServletOutputStream was already handed
	 * out, the writer wraps that stream; otherwise it writes to the captured
	 * output.
	 */
	@Override
	public PrintWriter getWriter() throws IOException {
		mWriterUsed = true;
		if (mWriterSet) {
			return mWriter;
		}
		if (mOutputStreamSet) {
			// Uses the response's character encoding; a null encoding makes the OutputStreamWriter
			// constructor throw.
			String charEncoding = getCharacterEncoding();
			mWriter = new PrintWriter(new OutputStreamWriter(mOutputStream,
					charEncoding));
			mWriterSet = true;
			// After a writer wraps the stream, the stream is replaced by one writing through that
			// writer so both paths share one buffer and ordering.
			mOutputStream = new PrintWriterServletOutputStream(mWriter);
			mOutputStreamSet = true;
			return mWriter;
		}
		// Without a prior stream, writer output is captured in mOutput for getOutput.
		mWriter = new PrintWriter(mOutput);
		mWriterSet = true;
		return mWriter;
	}

	/**
	 * Returns true if the PrinterWriter was retrieved from this response, false
	 * otherwise.
	 */
	public boolean isWriterUsed() {
		// Also true once a writer was created, even if the used flag was never set.
		return mWriterUsed || (mWriter != null);
	}

	/**
	 * Returns true if the ServletOutputStream was retrieved from this response,
	 * false otherwise.
	 */
	public boolean isOutputStreamUsed() {
		return mOutputStreamUsed || (mOutputStream != null);
	}

	/**
	 * Unsupported method.
	 */
	@Override
	public int getBufferSize() {
		// UNSUPPORTED BY FAUX
		return 0;
	}

	/**
	 * Unsupported method.
	 * 
	 * @param pBufferSize
	 */
	public void setBufferSize(int pBufferSize) {
		// UNSUPPORTED BY FAUX
	}

	/**
	 * Unsupported method.
	 */
	@Override
	public boolean isCommitted() {
		// UNSUPPORTED BY FAUX
		return false;
	}

	/**
	 * Unsupported method.
	 */
	@Override
	public void flushBuffer() throws IOException {
		// UNSUPPORTED BY FAUX
	}

	/**
	 * Unsupported method.
	 */
	public void reset() {
		// UNSUPPORTED BY FAUX
	}

	/**
	 * Unsupported method.
	 */
	public void resetBuffer() {
		// UNSUPPORTED BY FAUX
	}
}
