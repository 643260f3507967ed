package atg.repository;

/**
  *	This is the interface that all items must support in order to be used in a
  *	repository manipulated by an ChangedRepositoryTransaction.
  */

public interface RepositoryChangedItem extends MutableRepositoryItem {

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/RepositoryChangedItem.java#2 $" +
    "$Change: 878943 $";

  /**
    *	Return the original (cached, persistent) property value of a changed
    *	item.
    *	Returns null if the property has not changed.
    */

 public Object getOldPropertyValue(RepositoryPropertyDescriptor propertyDesc);

}
