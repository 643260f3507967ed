/*
 * Adapts a DynamicBeanInfo to the RepositoryItemDescriptor interface, giving an item without a
 * repository, such as FauxRepositoryItem, a descriptor. Property and bean queries delegate to the
 * wrapped bean info, and the descriptor name is whatever the constructor received. There is no
 * backing repository or view, so those getters return null. Changes to property descriptors and
 * composite-key encoding throw RepositoryException, and the context-membership methods throw
 * UnsupportedOperationException.
 */
package atg.adapter.faux;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;

public class BeanInfoRepositoryItemDescriptor implements RepositoryItemDescriptor {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/faux/BeanInfoRepositoryItemDescriptor.java#2 $$Change: 878943 $";
    DynamicBeanInfo mBeanInfo;
    String mItemDescriptorName;

    /**
     * Every property and bean lookup below goes through pBeanInfo.
     */
    public BeanInfoRepositoryItemDescriptor(DynamicBeanInfo pBeanInfo, String pItemDescriptorName) {
        mBeanInfo = pBeanInfo;
        mItemDescriptorName = pItemDescriptorName;
    }

    /**
     * No owning repository is reported, so callers get null here and from getRepositoryView.
     */
    public Repository getRepository() {
        return null;
    }

    public String getItemDescriptorName() {
        return mItemDescriptorName;
    }

    public RepositoryView getRepositoryView() {
        return null;
    }

    /**
     * The descriptor is read-only: add, update and remove all throw RepositoryException.
     */
    public void addPropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor) throws RepositoryException {
        throw new RepositoryException("not implemented");
    }

    public void updatePropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor) throws RepositoryException {
        throw new RepositoryException("not implemented");
    }

    public void removePropertyDescriptor(String pPropertyName) throws RepositoryException {
        throw new RepositoryException("not implemented");
    }

    /** whether this item descriptor uses a composite key 
     */
    public boolean hasCompositeKey() {
        // Reports no composite key, consistent with encodeCompositeKey always throwing.
        return false;
    }

    /** encode composite key into a single string 
     */
    public String encodeCompositeKey(String[] pIdValues) throws RepositoryException {
        throw new RepositoryException("not implemented");
    }

    /**
     * Returns whatever the wrapped bean info reports. For a FauxRepositoryItem descriptor, that
     * means the properties derived from its stored values.
     */
    public DynamicPropertyDescriptor getPropertyDescriptor(String pName)
    {
        return mBeanInfo.getPropertyDescriptor(pName);
    }

    public DynamicPropertyDescriptor[] getPropertyDescriptors()
    {
        return mBeanInfo.getPropertyDescriptors();
    }

    public boolean hasProperty(String pName)
    {
        return mBeanInfo.hasProperty(pName);
    }

    public DynamicBeanDescriptor getBeanDescriptor()
    {
        return mBeanInfo.getBeanDescriptor();
    }

    public String[] getPropertyNames()
    {
        return mBeanInfo.getPropertyNames();
    }

    public boolean isInstance(Object pValue)
    {
        return mBeanInfo.isInstance(pValue);
    }

    public boolean areInstances(DynamicBeanInfo pOtherBeanInfo)
    {
        return mBeanInfo.areInstances(pOtherBeanInfo);
    }

    /**
     * Context membership throws UnsupportedOperationException rather than RepositoryException, so
     * a catch for repository errors will not intercept it.
     */
    public RepositoryPropertyDescriptor getContextMembershipProperty()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    public boolean isContextMembershipEnabled()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * No property is designated to supply display names.
     */
    public RepositoryPropertyDescriptor getDisplayNameProperty() {
        return null;
    }
}
