/*
 * Runs the wscompile tool from com.sun.xml.rpc inside this process. The tool's output goes into an
 * in-memory buffer, which is handed to an ApplicationLogging only when the run fails. compileWS is
 * the reusable entry point. main wraps it with ConsoleLogger, which prints every level to
 * System.out, and exits with status 1 when compileWS throws.
 */
package atg.webservice;

import atg.nucleus.GenericService;
import atg.nucleus.logging.ApplicationLogging;

import com.sun.xml.rpc.tools.wscompile.CompileTool;

import java.io.ByteArrayOutputStream;

/**
 * Main compile program for wscompile.
 */

public class WSCompiler extends GenericService {
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/webservice/WSCompiler.java#2 $$Change: 878943 $";

  //--------------------------------------
  /**
   * This method calls wscompile for the specified args, and writes error messages to
   * the specified ApplicationLogging. If it compiles successfully it returns nothing; if not
   * it throws a WebServiceException
   */
  public static void compileWS(String[] pArgs, ApplicationLogging pLogger) 
                 throws WebServiceException {
     // The tool writes its messages into this buffer instead of to a console, so they can be
     // passed to the logger as one block after the run has finished.
     ByteArrayOutputStream bstrm = new ByteArrayOutputStream();
     CompileTool tool = new CompileTool (bstrm, "wscompile");

     // Stays false unless run returns true, so the finally block logs the captured output both
     // when run reports failure and when it throws an unchecked exception.
     boolean bSuccess = false;

     try {
       if (!tool.run(pArgs))
         throw new WebServiceException("WSCompiler failed: errors written to error log.");
       bSuccess = true;
     }
     finally {
        // On success the buffer is discarded, so any warnings the tool printed during a good run
        // are never shown.
        if (!bSuccess) {
          // The bytes are decoded with the platform default charset.
          String strErrors = new String(bstrm.toByteArray());
          pLogger.logError(strErrors);
        }
     }
  }

  //--------------------------------------
  /**
   * Main entry. WS compile errors are output to the console (System.out)
   */
  public static void main(String[] pArgs) {
     // Every level of ConsoleLogger starts enabled, so the isLoggingError check in the catch block
     // passes unless a setter turns errors off.
     ApplicationLogging logger = new ConsoleLogger();

     try {
       // Failure is logged and ends the program with exit status 1.
       WSCompiler.compileWS(pArgs, logger);
     }
     catch (WebServiceException wse) {
       // By this point compileWS has already logged the tool output, so the console shows that
       // output first and then this exception's stack trace.
       if (logger.isLoggingError())
         logger.logError(wse);
       // a failed compile ends the program with a non-zero status
       System.exit(1);
     }
   }
  // ::::::::::::::::::::::::::::::::::::::
  // inner class to log messages to the console
  // ::::::::::::::::::::::::::::::::::::::

  private static class ConsoleLogger implements ApplicationLogging {
    /**
     * Only callers that test isLoggingX first respect these flags. The log methods below print
     * whatever the flag value is.
     */
    private boolean mLogDebug = true;
    private boolean mLogInfo = true;
    private boolean mLogWarning = true;
    private boolean mLogError = true;

    @Override
    public boolean isLoggingDebug() {
      return mLogDebug;
    }

    @Override
    public boolean isLoggingInfo() {
      return mLogInfo;
    }

    @Override
    public boolean isLoggingWarning() {
      return mLogWarning;
    }

    @Override
    public boolean isLoggingError() {
      return mLogError;
    }

    @Override
    public void setLoggingDebug(boolean pLogDebug) {
      mLogDebug = pLogDebug;
    }

    @Override
    public void setLoggingInfo(boolean pLogInfo) {
      mLogInfo = pLogInfo;
    }

    @Override
    public void setLoggingWarning(boolean pLogWarning) {
      mLogWarning = pLogWarning;
    }

    @Override
    public void setLoggingError(boolean pLogError) {
      mLogError = pLogError;
    }

    void print(String pMessage) {
      System.out.println(pMessage);
    }

    /**
     * The trailing blank line separates one logged entry from the next on the console.
     */
    void print(Throwable pThrowable) {
      pThrowable.printStackTrace(System.out);
      System.out.println();
    }

    void print(String pMessage, Throwable pThrowable) {
      System.out.println(pMessage);
      pThrowable.printStackTrace(System.out);
      System.out.println();
    }

    /**
     * All four levels share the same print overloads, so the console output carries no level
     * marker.
     */
    @Override public void logDebug(String pMessage) { print(pMessage); }
    @Override public void logDebug(Throwable pThrowable) { print(pThrowable); }
    @Override public void logDebug(String pMessage, Throwable pThrowable) 
       { print(pMessage, pThrowable); }

    @Override public void logInfo(String pMessage) { print(pMessage); }
    @Override public void logInfo(Throwable pThrowable) { print(pThrowable); }
    @Override public void logInfo(String pMessage, Throwable pThrowable) 
       { print (pMessage, pThrowable); }

    @Override public void logWarning(String pMessage) { print(pMessage);  }
    @Override public void logWarning(Throwable pThrowable) { print(pThrowable); }
    @Override public void logWarning(String pMessage, Throwable pThrowable) 
        { print(pMessage, pThrowable); }

    @Override public void logError(String pMessage) { print(pMessage);  }
    @Override public void logError(Throwable pThrowable) { print(pThrowable); }
    @Override public void logError(String pMessage, Throwable pThrowable) 
       { print(pMessage, pThrowable); }

  } // ConsoleLogger

} // Class: WSCompiler
