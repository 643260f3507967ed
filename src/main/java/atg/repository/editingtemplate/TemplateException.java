package atg.repository.editingtemplate;

import atg.repository.RepositoryException;

/**
 * Thrown when an item-editing template cannot be read or its placeholders
 * cannot be replaced: a missing template document or element, an empty
 * property name, or a placeholder left without a value.
 */
public class TemplateException extends RepositoryException
{
  /**
   * Constructs a TemplateException with the given message.
   * @param pMessage the (already localised) message
   */
  public TemplateException(String pMessage)
  {
    // Only the message is kept; no cause is attached.
    super(pMessage);
  }
}
