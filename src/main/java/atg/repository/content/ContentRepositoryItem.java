package atg.repository.content;

import atg.repository.RepositoryException;

import java.io.InputStream;

/**
 * A repository item that carries content, such as a file or document, in
 * addition to its properties. An item may hold several contents, each under a
 * key; a null key names the item's default content.
 */
public interface ContentRepositoryItem extends FolderItem {

    /** Returns the keys of the contents this item holds data for. */
    public String[] getContentKeys();

    /**
     * Returns a new stream over the content of the key; the caller closes it.
     * @exception RepositoryException if the content is not available
     */
    public InputStream getContentByKey(String pKey) throws RepositoryException;

    /**
     * Returns the last-modified time of the content of the key.
     * @exception RepositoryException if the content is not available
     */
    public long getContentLastModified(String pKey) throws RepositoryException;

    /**
     * Returns the length in bytes of the content of the key.
     * @exception RepositoryException if the content is not available
     */
    public long getContentLength(String pKey) throws RepositoryException;
}
