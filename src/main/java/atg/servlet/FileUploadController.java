package atg.servlet;

import java.io.File;
import java.util.Dictionary;

//------------------------------------------------------------------------------
/**
 * This requires each property of type {@link atg.servlet.FileUpload
 * ATG File Upload} to have corresponding items in the <b>atg.file.upload</b>
 * dictionary. The dictionary entry returned should be of type {@link
 * java.io.File java.io.File}. The <b>alwaysUploadToFile</b> value indicates
 * whether all file upload properties should be given a temporary filename
 * and uploaded to a file.
 */
public interface FileUploadController
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/FileUploadController.java#2 $$Change: 878943 $";

  /**
   * This is the key of the dictionary given to setUploadedFiles. Each of its values is a
   * java.io.File for one upload property.
   */
  public static final String ATG_FILE_UPLOAD = "atg.file.upload";
  public static final String ATG_FILE_UPLOAD_ENABLED = "enabled";

  //-------------------------------------
  public File getUploadedFileDirectory ();

  //-------------------------------------
  /**
   * Indicates if the implementation is always uploading files to disk.
   * In other words, returns "true" if setUploadedFiles has been called *AND*
   *  uploaded files should always be written to a file on disk, false otherwise.
  **/
  public boolean getAlwaysUploadToFile();
  /**
   * The dictionary should hold a java.io.File for each file upload property. getAlwaysUploadToFile
   * can only return true after this has been called.
   */
  public void setUploadedFiles ( Dictionary pUploadedFiles );

  public boolean isFileUploadEnabled();
} // FileUploadController
