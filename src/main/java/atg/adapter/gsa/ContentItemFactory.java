package atg.adapter.gsa;

import atg.repository.RepositoryPropertyDescriptor;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Makes the content items of the files a ContentRepositoryLoader loads,
 * with the bytes of the file (or its text, in the encoding the page
 * encoding typer gives it, for a String content property) and its length.
 */
public class ContentItemFactory extends GSAFolderItemFactory
{
  public static String CLASS_VERSION = "$Id$";

  PageEncodingTyper mEncodingTyper;

  public ContentItemFactory(GSAItemDescriptor pContentDescriptor, PageEncodingTyper pEncodingTyper)
  {
    super(pContentDescriptor);
    mEncodingTyper = pEncodingTyper;
  }

  public void loadContent(File pFile, GSAItem pItem) throws IOException
  {
    byte[] bytes = null;
    RepositoryPropertyDescriptor content = getItemDescriptor().getContentProperty();
    if (content != null) {
      // The whole file is read into memory, whether the content property takes the bytes or a
      // String.
      bytes = Files.readAllBytes(pFile.toPath());
      if (content.getPropertyType() == String.class) {
        // With no typer, or a typer that gives no encoding for the path, the text is decoded as
        // UTF-8.
        String encoding = (mEncodingTyper == null) ? null : mEncodingTyper.getEncodingType(pFile.getPath());
        set(pItem, content, new String(bytes, (encoding == null) ? "UTF-8" : encoding));
      }
      else
        set(pItem, content, bytes);
    }
    RepositoryPropertyDescriptor length = getItemDescriptor().getContentLengthProperty();
    if (length != null) {
      // The length is the file's size in bytes, not the length of decoded text; an Integer
      // property gets the size cast to int.
      long size = pFile.length();
      set(pItem, length, (length.getPropertyType() == Integer.class) ? (Object) Integer.valueOf((int) size) : Long.valueOf(size));
    }
  }
}
