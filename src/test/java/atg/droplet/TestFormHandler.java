package atg.droplet;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.UploadedFile;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;

/** The form handler the form tests submit to. */
public class TestFormHandler extends GenericFormHandler
{
  /**
   * The public fields double as bean properties through the setters. successURL and errorURL have
   * no getters; they are set only from the component's properties.
   */
  public int age;
  public Date birth;
  public String nick;
  public String successURL, errorURL;
  public int[] sizes;
  public UploadedFile file;
  public void setFile(UploadedFile pFile) { file = pFile; }
  public UploadedFile getFile() { return file; }
  public void setSizes(int[] pSizes) { sizes = pSizes; }
  public int[] getSizes() { return sizes; }
  public void setAge(int pAge) { age = pAge; }
  public int getAge() { return age; }
  public void setBirth(Date pBirth) { birth = pBirth; }
  public Date getBirth() { return birth; }
  public void setNick(String pNick) { nick = pNick; }
  public String getNick() { return nick; }
  public void setSuccessURL(String pURL) { successURL = pURL; }
  public void setErrorURL(String pURL) { errorURL = pURL; }

  public boolean handleSave(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // An unchecked exception: the web test expects its message, "save failed", as the first form
    // exception.
    if ("boom".equals(nick))
      throw new IllegalStateException("save failed");
    return checkFormRedirect(successURL, errorURL, pRequest, pResponse);
  }
}
