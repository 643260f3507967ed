package atg.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * Runs an outside command and captures what it writes. The output (and
 * the error stream, merged into it unless setCaptureErrorSeparately is
 * set) is gathered while the command runs, so that an
 * {@link OutputWriterThread} feeding the command's input can answer its
 * prompts.
 */
public class CommandProcessor
{
  public static String CLASS_VERSION = "$Id$";

  /** The command and its arguments */
  String[] mArgs;
  /** The environment ("NAME=value" each), or null to inherit this process's */
  String[] mProcEnv;
  boolean mCaptureErrorSeparately;
  final StringBuffer mOutput = new StringBuffer();
  final StringBuffer mError = new StringBuffer();

  /** A command line, split at white space. */
  public CommandProcessor(String pCommand)
  {
    // The command line is split only at white space, with quotes not honoured, so "a 'b c'" gives
    // three arguments.
    StringTokenizer st = new StringTokenizer(pCommand);
    mArgs = new String[st.countTokens()];
    for (int i = 0; st.hasMoreTokens(); i++)
      mArgs[i] = st.nextToken();
  }

  /** A command and its arguments. */
  public CommandProcessor(String[] pArgs)
  {
    mArgs = pArgs;
  }

  /** Sets the command's environment, "NAME=value" strings; null inherits ours. */
  public void setProcEnv(String[] pProcEnv)
  {
    mProcEnv = pProcEnv;
  }

  /** Sets whether the error stream is kept apart (getError) from the output. */
  public void setCaptureErrorSeparately(boolean pSeparately)
  {
    mCaptureErrorSeparately = pSeparately;
  }

  /** Returns the command line, for messages. */
  public String getArgs()
  {
    return StringUtils.makeList(mArgs, " ");
  }

  /** Returns what the command has written so far. */
  public String getOutput()
  {
    return mOutput.toString();
  }

  /** Returns what the command has written to its error stream (when kept apart). */
  public String getError()
  {
    return mError.toString();
  }

  /** Runs the command with no input and waits for its end. */
  public int exec() throws IOException
  {
    return exec(null, null);
  }

  /**
   * Runs the command and waits for its end.
   * @param pInput text written to the command's input, or null
   * @param pWriter a thread that writes the command's input, or null
   * @return the command's exit status
   * @exception IOException if the command cannot be started
   */
  public int exec(String pInput, OutputWriterThread pWriter) throws IOException
  {
    // Each run starts with empty buffers. StringBuffer is synchronized, so getOutput can be read
    // during the run while the readers append.
    mOutput.setLength(0);
    mError.setLength(0);
    Process proc = Runtime.getRuntime().exec(mArgs, mProcEnv);
    Thread out = gather(proc.getInputStream(), mOutput);
    // When the streams are merged, both threads append to mOutput, so output and errors interleave
    // by thread timing, not by write order.
    Thread err = gather(proc.getErrorStream(), mCaptureErrorSeparately ? mError : mOutput);
    // This is the command's standard input.
    OutputStream in = proc.getOutputStream();
    if (pInput != null) {
      // getBytes uses the platform's default charset.
      in.write(pInput.getBytes());
      in.flush();
    }
    if (pWriter != null) {
      // The stream and the process are set before start so that run() sees them.
      pWriter.setStream(in);
      pWriter.mProcess = proc;
      pWriter.start();
    }
    else
      in.close();
    try {
      int status = proc.waitFor();
      // The readers are joined after the command exits so that everything it wrote is in the
      // buffers before the status is returned.
      out.join();
      err.join();
      if (pWriter != null)
        pWriter.join(1000);
      return status;
    }
    catch (InterruptedException exc) {
      proc.destroy();
      throw new IOException("Interrupted while waiting for " + getArgs());
    }
    finally {
      try {
        // Closing the input even after an interruption makes the writer's further writes fail,
        // which ends its run().
        in.close();
      }
      catch (IOException exc) {
        // the command is gone
      }
    }
  }

  /** Starts a thread that appends what the stream gives to the buffer. */
  Thread gather(final InputStream pIn, final StringBuffer pBuffer)
  {
    Thread t = new Thread("CommandProcessor reader") {
        public void run() {
          byte[] buf = new byte[4096];
          int n;
          try {
            // The loop stops at end of stream (-1), once the command has closed its output.
            while ((n = pIn.read(buf)) > 0)
              pBuffer.append(new String(buf, 0, n));
          }
          catch (IOException exc) {
            // the command is gone
          }
        }
      };
    // Daemon, so that a command that never closes its streams cannot keep the JVM alive.
    t.setDaemon(true);
    t.start();
    return t;
  }

  /**
   * A thread that writes a command's input while it runs, for example
   * answers to the prompts it reads from getOutput().
   */
  public static abstract class OutputWriterThread extends Thread
  {
    OutputStream mStream;
    /** The running command whose input this thread writes */
    protected Process mProcess;

    public OutputWriterThread(String pName)
    {
      super(pName);
      setDaemon(true);
    }

    void setStream(OutputStream pStream)
    {
      mStream = pStream;
    }

    public void run()
    {
      try {
        // An IOException here means the command exited or closed its input. It ends the thread
        // quietly.
        writeToStream(mStream);
      }
      catch (IOException exc) {
        // the command stopped reading
      }
    }

    /** Writes the command's input to the stream. */
    protected abstract void writeToStream(OutputStream pOutputStream) throws IOException;
  }
}
