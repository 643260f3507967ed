package atg.servlet.jsp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.servlet.jsp.tagext.PageData;

/**
 * The XML view of a JSP page handed to a tag library's validator. It reads
 * the XML file the page compiler wrote for the page; each call of
 * getInputStream opens the file anew.
 */
public class DynamoPageData extends PageData
{
  /** The XML view of the page */
  File mXmlFile;

  /**
   * @param pXmlFileName the file holding the page's XML view
   * @exception FileNotFoundException if the file does not exist
   */
  public DynamoPageData(String pXmlFileName) throws FileNotFoundException
  {
    // A null name throws the same exception as a missing file.
    if (pXmlFileName == null)
      throw new FileNotFoundException("no XML view of the page");
    mXmlFile = new File(pXmlFileName);
    // isFile also rejects a directory. The check is made only once, so the file can still vanish
    // later, which getInputStream reports as null.
    if (!mXmlFile.isFile())
      throw new FileNotFoundException(pXmlFileName);
  }

  /**
   * Returns a new stream on the page's XML view, or null if the file can
   * no longer be read.
   */
  @Override
  public InputStream getInputStream()
  {
    try {
      // Each call opens a new stream, which the caller must close.
      return new FileInputStream(mXmlFile);
    }
    catch (FileNotFoundException exc) {
      return null;
    }
  }
}
