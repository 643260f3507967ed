package atg.servlet.jsp;

import java.io.IOException;

/**
 * Interface implemented by objects which can use ContentBuffer instances
 * directly.
 */
public interface ContentBufferOwner extends BookmarkOwner
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/jsp/ContentBufferOwner.java#2 $$Change: 878943 $";


  /**
   * Returns the currently used content buffer.
   **/
  ContentBuffer getContentBuffer();

  /**
   * Returns the index of the bookmark used to push content to; may not
   * necessarily be the current bookmark.
   **/
  int getBookmarkIndex();
  
  /**
   * Determines whether this and children can flush
   **/
  public boolean safeToFlush();
  
  /**
   * This method is called by the content buffer if content has passed the
   * buffer's max buffer size.  A content buffer may not explicitly not
   * flush if done within one of the no-flush regions of the content (e.g.
   * within an tag, etc.).
   **/
  void doAutoflush() throws IOException;
}
