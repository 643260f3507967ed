package atg.repository.servlet;

import atg.beans.DynamicBeans;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.util.Hashtable;

/**
 * The values a form gives the properties of a repository item, kept by
 * upper-case property name (the form handler's "value" property, or that
 * of an item an item-valued property holds). Read as a dynamic bean, a
 * property not set by the form shows the item's value.
 *
 * @see RepositoryFormHashtablePropertyMapper
 */
public class RepositoryFormHashtable extends Hashtable
{
  public static String CLASS_VERSION = "$Id$";

  static {
    // Registered when the class loads, so any instance is read through this mapper, which shows
    // the item's value for a property the form has not set.
    DynamicBeans.registerPropertyMapper(RepositoryFormHashtable.class, new RepositoryFormHashtablePropertyMapper());
  }

  final RepositoryFormData mFormData;
  final RepositoryItemDescriptor mItemDescriptor;
  final RepositoryItem mItem;
  /**
   * When true, the descriptor and item are asked of the form data at every call, so they follow
   * the item it currently edits; when false, the ones given are kept.
   */
  final boolean mTopLevel;

  /** The values of the item the form data edits */
  public RepositoryFormHashtable(RepositoryFormData pFormData) {
    mFormData = pFormData;
    mItemDescriptor = null;
    mItem = null;
    mTopLevel = true;
  }

  /** The values of pItem (or of a new item of pItemDescriptor) */
  public RepositoryFormHashtable(RepositoryFormData pFormData, RepositoryItemDescriptor pItemDescriptor, RepositoryItem pItem) {
    mFormData = pFormData;
    mItemDescriptor = pItemDescriptor;
    mItem = pItem;
    mTopLevel = false;
  }

  public RepositoryFormData getFormData() { return mFormData; }

  public RepositoryItemDescriptor getItemDescriptor() {
    if (!mTopLevel)
      return mItemDescriptor;
    try {
      return mFormData.getItemDescriptor();
    }
    catch (RepositoryException exc) {
      // A descriptor the form data cannot give is reported as null rather than thrown.
      return null;
    }
  }

  public RepositoryItem getRepositoryItem() {
    return mTopLevel ? mFormData.getRepositoryItem() : mItem;
  }
}
