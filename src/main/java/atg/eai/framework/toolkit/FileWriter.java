package atg.eai.framework.toolkit;

import atg.eai.framework.EAISendStreamChannel;
import atg.eai.framework.OutputStub;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 *  A file output channel.
 *
 *  @baseline
**/
public class FileWriter extends GenericService implements EAISendStreamChannel
{
  //-------------------------------------
  /** Class version string
  **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/FileWriter.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** The file to be written. **/

  File mFile;

  /** The file to be written. **/

  public void setFile (File file) { mFile = file; }

  /** The file to be written. **/

  public File getFile () { return mFile; }

  //-------------------------------------
  /**  Whether to append to the file or not **/

  boolean mAppend;

  /**  Whether to append to the file or not **/

  public void setAppend (boolean append) { mAppend = append; }

  /**  Whether to append to the file or not **/

  public boolean isAppend () { return mAppend; }

  //-------------------------------------
  /** A stored last modified time. **/

  long mLastModified = 0L;

  /** The current last modified time of the file. **/

  public long getFileLastModified () { return mFile.lastModified(); }

  //-------------------------------------
  /** The name of the route this channel is registered with.
  **/

  String mRouteName;

  /** Stores the name of the route this channel is registered with.
  **/

  public void register (String routeName) { mRouteName = routeName; }

  
  //-------------------------------------

  /**
   * Output channel method
  **/
  public OutputStub send( EAIRoutingContext context )
  {
    try
    {
      boolean append = false;
      // Append mode only takes effect when the file already exists. Otherwise a new file is always
      // written from the start.
      if (mFile.exists())
        append = mAppend;
      // The caller must call releaseOutputStream on the stub, which flushes and closes the file.
      return new FileOutputStub(new FileOutputStream(mFile.getPath(), append));
    }
    catch (FileNotFoundException fe)
    {
      // When the file cannot be opened, the error is logged and null is returned instead of a
      // stub, so callers must handle a null result.
      logError("File not found: "+mFile.getPath());
    }
    return null;
  }

  //-------------------------------------

  class FileOutputStub implements OutputStub
  {
    FileOutputStream mStream;
    FileOutputStub (FileOutputStream stream) { mStream = stream; }
    public OutputStream getOutputStream () { return mStream; }
    public void releaseOutputStream () 
    { 
      try 
      {
        // The stream is flushed before it is closed. A failure in either step is logged, not
        // thrown.
        mStream.flush();
        mStream.close();
      }
      catch (IOException ioe)
      {
        logError (ioe);
      }
    }
  }
}
