package atg.taglib.dspjsp;

import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.jsp.ContainerJspException;

import java.text.MessageFormat;

import javax.servlet.jsp.JspException;

/**
 * dsp:useRepositoryItem: looks up the item of a repository (a component
 * path) by its id and item descriptor, and publishes it under id in page
 * scope.
 */
public class UseRepositoryItemTag extends GenericTag
{
  String mId;
  String mRepository;
  String mItemDescriptor;
  String mRepositoryId;

  public void setId(String pId) { mId = pId; }
  public void setRepository(String pRepository) { mRepository = pRepository; }
  public void setItemDescriptor(String pItemDescriptor) { mItemDescriptor = pItemDescriptor; }
  public void setRepositoryId(String pRepositoryId) { mRepositoryId = pRepositoryId; }

  public int doStartTag() throws JspException
  {
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    // Without a repository path or a pipeline request, the component is null and fails the next
    // check.
    Object component = (mRepository == null || request == null) ? null
      : request.resolveName(ImportedBeans.resolveName(mRepository, getPageContext()));
    // Any component that is not a Repository, null included, is rejected. An unset path shows as
    // "null" in the message.
    if (!(component instanceof Repository))
      throw new JspException(MessageFormat.format(Constants.NULL_REPOSITORY, "" + mRepository));
    RepositoryItem item;
    try {
      item = ((Repository)component).getItem(mRepositoryId, mItemDescriptor);
    }
    catch (RepositoryException exc) {
      // The RepositoryException is kept as the cause.
      throw new ContainerJspException(exc.getMessage(), exc);
    }
    // A missing item is an error, not an unset attribute.
    if (item == null)
      throw new JspException(MessageFormat.format(Constants.REPOSITORY_ITEM_NOT_FOUND,
                                                  "" + mRepositoryId, "" + mItemDescriptor, "" + mRepository));
    if (mId != null)
      getPageContext().setAttribute(mId, item);
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mId = mRepository = mItemDescriptor = mRepositoryId = null;
  }
}
