package atg.servlet.jsp;

/**
 * An object that holds a bookmark in a content buffer: the content written
 * to the bookmark is its content.
 */
public interface BookmarkOwner
{
}
