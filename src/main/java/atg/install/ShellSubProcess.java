package atg.install;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

/**
 * Keeps an interactive command shell (such as wscp or wsadmin) running and sends it one command
 * at a time. After each command it sends the echo command, whose output (the match pattern)
 * marks the end of the reply. A "{0}" in the echo and match patterns is replaced by a number
 * counting the commands; without it the reply of the command and that of the echo both end in
 * the match pattern, and both are read.
 */
public class ShellSubProcess
{
  String[] mArgs;
  String[] mEnv;
  String mPatternExit;
  String mPatternEcho;
  String mPatternMatch;
  boolean mLogIO;
  Process mProcess;
  OutputStream mInput;
  /**
   * Shared by both reader threads and execCommand; all reads and writes are made holding its lock.
   */
  final StringBuffer mOutput = new StringBuffer();
  /**
   * Counts every command, including the first echo sent by startSubShell.
   */
  int mCommandCount;

  /**
   * @param pArgs the shell command and its arguments
   * @param pEnv the shell's environment ("NAME=value" each), or null for this process's
   * @param pPatternExit the text that makes the shell exit
   * @param pPatternEcho the command sent after each command
   * @param pPatternMatch the output of the echo command that ends a reply
   */
  public ShellSubProcess(String[] pArgs, String[] pEnv, String pPatternExit,
                         String pPatternEcho, String pPatternMatch)
  {
    mArgs = pArgs;
    mEnv = pEnv;
    mPatternExit = pPatternExit;
    mPatternEcho = pPatternEcho;
    mPatternMatch = pPatternMatch;
  }

  /** Sets whether what is sent to and read from the shell is printed */
  public void setLogIO(boolean pLogIO)
  {
    mLogIO = pLogIO;
  }

  /** Starts the shell and reads its greeting, up to the reply of a first echo command */
  public void startSubShell() throws IOException
  {
    // A null environment gives the shell this process's environment.
    mProcess = Runtime.getRuntime().exec(mArgs, mEnv);
    mInput = mProcess.getOutputStream();
    // Standard output and error both feed mOutput, so a reply may hold both, interleaved.
    gather(mProcess.getInputStream());
    gather(mProcess.getErrorStream());
    // An empty command with no time limit: waits for the greeting and clears it from the buffer.
    execCommand("", -1);
  }

  void gather(final InputStream pIn)
  {
    Thread t = new Thread("ShellSubProcess reader") {
        public void run() {
          byte[] buf = new byte[4096];
          int n;
          try {
            // The loop ends at end of stream; the notify after it wakes a waiting execCommand so
            // it can see the shell has gone.
            while ((n = pIn.read(buf)) > 0) {
              synchronized (mOutput) {
                mOutput.append(new String(buf, 0, n));
                mOutput.notifyAll();
              }
            }
          }
          catch (IOException exc) {
            // the shell is gone
          }
          synchronized (mOutput) {
            mOutput.notifyAll();
          }
        }
      };
    // Daemon threads, so a shell that never ends does not keep the JVM running.
    t.setDaemon(true);
    t.start();
  }

  /**
   * Sends pCommand (ending in a newline) and returns the shell's reply: its output up to the
   * match pattern. Waits at most pTimeOut seconds, or without end if pTimeOut is negative.
   * @exception RuntimeException if the shell ends or the time runs out first
   */
  public String execCommand(String pCommand, long pTimeOut) throws IOException
  {
    // With echo pattern "echo end{0}" the fourth command sends "echo end3".
    Object[] id = { String.valueOf(mCommandCount++) };
    String echo = MessageFormat.format(mPatternEcho, id);
    String match = MessageFormat.format(mPatternMatch, id);
    // Without {0} every marker is the same text, so the reply is complete only at its second
    // appearance.
    int replies = mPatternMatch.indexOf("{0}") < 0 ? 2 : 1;
    if (mLogIO)
      System.out.print("> " + pCommand);
    // The echo is appended directly, so pCommand must end in its own newline.
    mInput.write((pCommand + echo).getBytes());
    mInput.flush();
    // pTimeOut is in seconds.
    long end = pTimeOut < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + pTimeOut * 1000;
    synchronized (mOutput) {
      while (true) {
        int first = mOutput.indexOf(match);
        // With two replies, the second marker is searched for after the end of the first.
        int last = first < 0 ? -1 : (replies == 1 ? first : mOutput.indexOf(match, first + match.length()));
        if (last >= 0) {
          // The reply is the text before the first marker; everything up to the end of the last
          // marker goes, and any later output stays for the next command.
          String reply = mOutput.substring(0, first);
          mOutput.delete(0, last + match.length());
          if (mLogIO)
            System.out.println(reply);
          return reply;
        }
        long wait = end - System.currentTimeMillis();
        // Gives up when time runs out or the shell has exited; the unread output is put in the
        // message.
        if (wait <= 0 || !isAlive())
          throw new RuntimeException("No reply from " + mArgs[0] + " to: " + pCommand + mOutput);
        try {
          // Waits at most a second at a time, so the shell's exit is noticed even without a
          // notify.
          mOutput.wait(Math.min(wait, 1000));
        }
        catch (InterruptedException exc) {
          throw new RuntimeException("Interrupted while waiting for " + mArgs[0]);
        }
      }
    }
  }

  boolean isAlive()
  {
    try {
      // exitValue throws while the process is still running.
      mProcess.exitValue();
      return false;
    }
    catch (IllegalThreadStateException exc) {
      return true;
    }
  }

  /** Sends the exit pattern and ends the shell */
  public void destroy()
  {
    try {
      mInput.write(mPatternExit.getBytes());
      mInput.close();
      // Gives the shell up to five seconds (50 x 100 ms) to exit by itself.
      for (int i = 0; i < 50 && isAlive(); i++)
        Thread.sleep(100);
    }
    catch (IOException exc) {
      // the shell is gone
    }
    catch (InterruptedException exc) {
      // end it below
    }
    // Called even when the shell has already exited.
    mProcess.destroy();
  }
}
