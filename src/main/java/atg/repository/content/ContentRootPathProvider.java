package atg.repository.content;

/**
 * Supplies the directory below which loaded content files lie; paths of
 * content items are taken relative to it.
 */
public interface ContentRootPathProvider
{
  /** @return the absolute path of the content root directory */
  public String getContentRootPath();
}
