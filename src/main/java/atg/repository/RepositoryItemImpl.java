package atg.repository;

import atg.adapter.gsa.EnumPropertyDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/****h* reposit/RepositoryItemImpl
 *  NAME
 *    RepositoryItemImpl
 *
 *  DESCRIPTION
 *    This class holds a reference to an item descriptor and returns the
 *    properties of this repository item by name, looking them up through
 *    the item descriptor's property descriptors.
 *
 *    This class also provides a method to print this item nicely.
 *
 ******/

public abstract class RepositoryItemImpl implements MutableRepositoryItem, RepositoryChangedItem, Serializable,
        Comparable {
    //-------------------------------------
    /**  The class version string  **/
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/repository/RepositoryItemImpl.java#2 $$Change: 878943 $";

    //-------------------------------------
    //Constants
    //-------------------------------------
    private static final long serialVersionUID = 6157996218647005386L;

    /******
     * An interface used to generate URLs for printing embedded repository ids.
     *
     ******/
    public static interface LinkGenerator {
        public String generateLink(RepositoryItem pItem);
    }

    /******
     * Placeholder stored in place of a null property value
     *
     ******/
    public static class NullObject implements Serializable {
        //-------------------------------------
        @Override
        public String toString() {
            // Displayed wherever the placeholder stored for a null property value is printed.
            return "NULL";
        }
    }

    //-------------------------------------
    public static final NullObject NULL_OBJECT = new NullObject ();

    //-------------------------------------
    //Fields
    //-------------------------------------

    /******
     * The item descriptor that defines us
     ******/
    protected transient ItemDescriptorImpl mItemDescriptor;

    //-------------------------------------
    /******
     * Creates an item defined by the given item descriptor.
     *
     * @param pDesc - The item descriptor that defines this item
     ******/
    public RepositoryItemImpl (ItemDescriptorImpl pDesc) {
        mItemDescriptor = pDesc;

    } // end of RepositoryItemImpl()



    //-------------------------------------
    //Methods
    //-------------------------------------

    @Override
    public abstract String getRepositoryId();

    public abstract void setRepositoryId(String pRepositoryId);

    /******
     * Return removed flag.
     *
     * @return boolean flag
     ******/
    public abstract boolean isRemoved() throws RepositoryException;

    //-------------------------------------
    /******
     * Return the property of this item indexed by property name.
     *
     * Throws IllegalArgumentException if the property does not exist or
     * is not readable
     *
     ******/
    @Override
    public Object getPropertyValue(String pPropertyName) {
        // we only return readable properties
        RepositoryPropertyDescriptor p = getItemDescriptorImpl().getRepositoryPropertyDescriptor(pPropertyName);
        if (p == null) {
            Object[] args = {pPropertyName, mItemDescriptor.getItemDescriptorName()};
            String msg = ResourceUtils.getMsgResource("invalidPropertyName", "atg.repository.RepositoryResources",
                    null, args);

            throw new IllegalArgumentException(msg);
        }
        if (!(p.isReadable())) {
            Object[] args = {pPropertyName, mItemDescriptor.getItemDescriptorName()};
            String msg = ResourceUtils.getMsgResource("propertyIsNotReadable", "atg.repository.RepositoryResources",
                    null, args);

            throw new IllegalArgumentException(msg);
        }

        return getPropertyValue(p);
    } // end of getPropertyValue()




    //-------------------------------------
    /******
     * Return the old value of the property named by pDesc.
     *
     ******/
    @Override
    public abstract Object getOldPropertyValue(RepositoryPropertyDescriptor pDesc);

    //-------------------------------------
    /******
     * Set the property named by pDesc to the given value
     *
     ******/
    public abstract void setPropertyValue(RepositoryPropertyDescriptor pDesc, Object pValue);

    /******
     * Set the property named by pDesc to the given value in the cache
     *
     ******/
    public abstract void setPropertyValueInCache(RepositoryPropertyDescriptor pDesc, Object pValue);

    /******
     * Remove the property value from the cache.
     *
     * @param pDesc      - the property to remove from cache
     ******/
    public abstract void removePropertyValueFromCache(RepositoryPropertyDescriptor pDesc);


    //-------------------------------------
    /******
     * Set the value of the provided property after checking that it exists,
     * is writable and accepts the value. The value is set on the wrapped
     * item if there is one, otherwise on this item.
     *
     * @param pPropertyName name of property
     * @param pPropertyValue - value to set
     ******/
    @Override
    public void setPropertyValue(String pPropertyName, Object pPropertyValue) {
        RepositoryPropertyDescriptor p = getItemDescriptorImpl().getRepositoryPropertyDescriptor(pPropertyName);
        if (p == null) {
            throw new IllegalArgumentException("Property: " + pPropertyName
                    + " is not a valid property for itemDescriptor: " + getItemDescriptorImpl().getItemDescriptorName());
        }
        if (!(p.isWritable())) {
            throw new IllegalArgumentException("Property: " + pPropertyName + " is not a writable property for: "
                    + getItemDescriptorImpl().getItemDescriptorName());
        }

        // call observers to see if this is OK
        RepositoryUtils.notifySetPropertyValue(pPropertyName, this, pPropertyValue);

        // invalid enumerated values are accepted while the item is being checked out
        boolean ignoreInvalidValue = p instanceof EnumPropertyDescriptor && isBeingCheckedOut();
        if (!(p.isValidValue(pPropertyValue)) && !ignoreInvalidValue) {
            Object[] args = {pPropertyName + " (" + getItemDisplayName() + ") ", pPropertyValue + (
                    (pPropertyValue instanceof RepositoryItemImpl)
                            ? " (" +
                            ((RepositoryItemImpl) pPropertyValue).getItemDisplayName() + ")"
                            : ""), (pPropertyValue == null) ? null : (pPropertyValue.getClass().toString()),
                    p.getPropertyType()};

            // The message is chosen by cause. A type mismatch is reported first; then null on a
            // required property; anything else the descriptor rejects is reported as an invalid
            // value.
            if (pPropertyValue != null && !(p.getPropertyType().isAssignableFrom(pPropertyValue.getClass()))) {
                throw new IllegalArgumentException(ResourceUtils.getMsgResource("invalidPropertyType",
                        "atg.repository.RepositoryResources", null, args));
            }
            else if (pPropertyValue == null && p.isRequired()) {
                throw new IllegalArgumentException(ResourceUtils.getMsgResource("invalidRequiredProperty",
                        "atg.repository.RepositoryResources", null, args));
            }
            else {
                throw new IllegalArgumentException(ResourceUtils.getMsgResource("invalidPropertyValue",
                        "atg.repository.RepositoryResources", null, args));
            }
        }

        // Null is stored as the shared NULL_OBJECT placeholder, so a null set is never handed to
        // the descriptor as a plain null.
        if (pPropertyValue == null) {
            pPropertyValue = NULL_OBJECT;
        }

        // When a wrapped item exists it receives the write, so changes reach the underlying item
        // rather than this wrapper.
        if (getWrappedItem() == null) {
            p.setPropertyValue(this, pPropertyValue);
        }
        else {
            p.setPropertyValue(getWrappedItem(), pPropertyValue);
        }
    } // end of setPropertyValue()

    //-------------------------------------
    /******
     * Set the value of the provided property without the writable, observer
     * and value checks. The value is set on the wrapped item if there is one,
     * otherwise on this item.
     *
     ******/
    protected void setPropertyValueUnChecked(String pPropertyName, Object pPropertyValue) {
        RepositoryPropertyDescriptor p = getItemDescriptorImpl().getRepositoryPropertyDescriptor(pPropertyName);
        if (p == null) {
            throw new IllegalArgumentException("Property: " + pPropertyName
                    + " is not a valid property for itemDescriptor: " + getItemDescriptorImpl().getItemDescriptorName());
        }

        // Same null placeholder as the checked setter. This path skips the writable check,
        // observers and validation, but still rejects unknown property names.
        if (pPropertyValue == null) {
            pPropertyValue = NULL_OBJECT;
        }

        if (getWrappedItem() == null) {
            p.setPropertyValue(this, pPropertyValue);
        }
        else {
            p.setPropertyValue(getWrappedItem(), pPropertyValue);
        }
    } // end of setPropertyValueUnChecked()

    //-------------------------------------
    /******
     * Return the value of the property described by pDesc
     *
     ******/
    public Object getPropertyValue(RepositoryPropertyDescriptor pDesc) {
        // notify observers of the read
        RepositoryUtils.notifyGetPropertyValue(pDesc.getName(), this);

        // Reads follow the same wrapped-item routing as writes, so a wrapper always reports the
        // underlying item's values.
        if (getWrappedItem() == null) {
            return pDesc.getPropertyValue(this, null);
        }
        else {
            return pDesc.getPropertyValue(getWrappedItem(), null);
        }
    } // end of getPropertyValue()

    //-------------------------------------
    /******
     * Returns the repository we are from
     *
     ******/
    @Override
    public Repository getRepository() {
        // The descriptor is null after a failed deserialize. This returns null instead of
        // throwing, and callers such as getItemDisplayName will then fail on that null.
        if (mItemDescriptor == null) {
            System.out.println("**** Null item descriptor for item: " + getRepositoryId());
            return null;
        }

        return mItemDescriptor.getRepository();
    } // end of getRepository()



    //-------------------------------------
    /******
     * Returns the item descriptor
     *
     ******/
    @Override
    public final RepositoryItemDescriptor getItemDescriptor() {
        return getItemDescriptorImpl();
    }



    //-------------------------------------
    /******
     * Sets the item descriptor; a null descriptor is reported and ignored
     *
     ******/
    public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) {
        // A null descriptor is never stored. The current one is kept and a stack trace is printed
        // to locate the caller.
        if (pItemDescriptor == null) {
            System.out.println("**** ERROR - attempt to set null item descriptor on item: " + getRepositoryId()
                    + " old type=" + (mItemDescriptor == null ? "<null>" : mItemDescriptor.getItemDescriptorName()));
            new Throwable ().printStackTrace();
        }
        else {
            mItemDescriptor = (ItemDescriptorImpl) pItemDescriptor;
        }
    } // end of setItemDescriptor()

    //-------------------------------------
    /******
     * Returns the display name for this item
     *
     ******/
    @Override
    public String getItemDisplayName() {
        String propertyName = getItemDescriptorImpl().getItemDisplayNameProperty();
        if (propertyName != null) {
            // This goes through the public getter, so the display-name property must exist and be
            // readable, or IllegalArgumentException is thrown.
            Object v = getPropertyValue(propertyName);
            if (v instanceof RepositoryItem) {
                return ((RepositoryItem) v).getItemDisplayName();
            }
            else if (v != null) {
                return v.toString();
            }
        }

        String repName;
        if (getRepository() instanceof DisplayableRepository) {
            repName = ((DisplayableRepository) getRepository()).getRepositoryDisplayName();
        }
        else {
            repName = getRepository().getRepositoryName();
        }

        String itemDescriptorName = RepositoryUtils.getItemDescriptorDisplayName(getItemDescriptor());

        // The fallback format is repository:descriptor:id, for example "Products:sku:sku100".
        return repName + ":" + itemDescriptorName + ":" + getRepositoryId();
    }

    //-------------------------------------
    /******
     * Returns true if this repository item is a mutable repository item
     * that allows properties of this item to be modified.
     *
     ******/
    public boolean isMutable() {
        return false;
    } // end of isMutable


    //-----------------------------------------------------------------------
    /******
     * Returns RepositoryImpl
     *
     * PARAMETERS: None
     *
     * RETURNS: RepositoryImpl
     ******/
    protected RepositoryImpl getRepositoryImpl() {
        // The cast assumes the descriptor's repository is a RepositoryImpl.
        return (RepositoryImpl) mItemDescriptor.getRepository();
    } // end of getRepositoryImpl


    //-----------------------------------------------------------------------
    /******
     * Returns ItemDescriptorImpl
     *
     * PARAMETERS: None
     *
     * RETURNS: ItemDescriptorImpl
     ******/
    protected ItemDescriptorImpl getItemDescriptorImpl() {
        return mItemDescriptor;
    } // end of getItemDescriptorImpl



    //-------------------------------------
    /******
     * Return transient flag.
     *
     * @return boolean flag
     ******/
    @Override
    public abstract boolean isTransient();


    //-----------------------------------------------------------------------
    /******
     * Set transient
     *
     * PARAMETERS:
     *    pTransient - the flag
     *
     ******/
    protected abstract void setTransient(boolean pTransient);



    //-------------------------------------
    /******
     * Set removed flag.
     *
     * @param pRemoved - the flag
     ******/
    protected abstract void setRemoved(boolean pRemoved);




    //-------------------------------------
    /******
     * Compares by repository id; a null id sorts first.
     ******/
    @Override
    public int compareTo(Object pOther) {
        // A non-RepositoryItem argument throws ClassCastException. Ordering uses only the id, so
        // items of different descriptors with equal ids compare as 0, which is inconsistent with
        // equals.
        RepositoryItem other = (RepositoryItem) pOther;

        String id1 = getRepositoryId();
        String id2 = other.getRepositoryId();

        if (id1 == null) {
            return (id2 == null) ? 0 : -1;
        }
        else if (id2 == null) {
            return 1;
        }
        return id1.compareTo(id2);

    }




    //-------------------------------------
    /******
     * Equality based on matching repository id and item descriptor
     *
     ******/
    @Override
    public boolean equals(Object pObject) {
        if (!(pObject instanceof RepositoryItemImpl)) {
            return false;
        }

        RepositoryItemImpl item = (RepositoryItemImpl) pObject;

        // Both items need a non-null id and descriptor, or this throws NullPointerException. The
        // descriptor is compared too, so equal ids under different descriptors are not equal.
        return item.getRepositoryId().equals(getRepositoryId()) && item.mItemDescriptor.equals(mItemDescriptor);
    } // end of equals()




    //-------------------------------------
    /******
     * Return the hashcode of the item
     ******/
    @Override
    public int hashCode() {
        // Kept consistent with equals by combining the same two fields. Like equals, it throws
        // when the id or descriptor is null.
        return getRepositoryId().hashCode() + mItemDescriptor.hashCode();
    } // end of hashCode


    //-------------------------------------
    /******
     * Prints out the repository item and its properties as a string,
     * without HTML escaping or links.
     *
     ******/
    public String printItem() {
        return printItem(false, null);
    }


    //-------------------------------------
    /******
     * Prints out the repository item and its properties as a string,
     * optionally escaping HTML and linking referenced items.
     *
     ******/
    public String printItem(boolean pEscapeHtml, LinkGenerator pLinkGenerator) {
        StringBuffer buf = new StringBuffer();

        buf.append(getClass());
        buf.append(", item=");
        buf.append(getItemDescriptor().getItemDescriptorName());
        buf.append("[ id=");
        buf.append(getRepositoryId());
        buf.append(", ");

        DynamicPropertyDescriptor[] pds = getItemDescriptor().getPropertyDescriptors();
        RepositoryPropertyDescriptor pd;
        for (int i = 0; i < pds.length; i++) {
            pd = (RepositoryPropertyDescriptor) pds[i];
            buf.append(pd.getName());
            buf.append("=");
            if (!pd.isReadable()) {
                buf.append("(not readable)");
            }
            else {
                // A property's value is expanded in full when it holds no item references, or when
                // it cascades updates or deletes. Plain references print only links or ids, so
                // printing two items that refer to each other does not recurse forever.
                boolean bCascade = (pd.getPropertyItemDescriptor() == null && pd.getComponentItemDescriptor() == null)
                        || pd.getCascadeUpdate() || pd.getCascadeDelete();
                if (bCascade) {
                    Object o = getPropertyValue(pd.getName());
                    if (o instanceof Object[]) {
                        Object[] oa = (Object[]) o;
                        for (int j = 0; j < oa.length; j++) {
                            if (oa[j] instanceof RepositoryItemImpl) {
                                // A nested RepositoryItemImpl prints recursively. A cascade cycle
                                // between items would not terminate.
                                buf.append(((RepositoryItemImpl) oa[j]).printItem(pEscapeHtml, pLinkGenerator));
                            }
                            else if (oa[j] instanceof RepositoryItem) {
                                appendRepositoryItemLink(buf, (RepositoryItem) oa[j], pEscapeHtml, pLinkGenerator);
                            }
                            else {
                                buf.append(escapeHtmlString(oa[j], pEscapeHtml));
                            }

                            // Separators go between elements only. Three values print as "a, b,
                            // c".
                            if (j != oa.length - 1) {
                                buf.append(", ");
                            }
                        }
                    }
                    else if (o instanceof RepositoryItemImpl) {
                        buf.append(((RepositoryItemImpl) o).printItem(pEscapeHtml, pLinkGenerator));
                    }
                    else if (o instanceof Collection) {
                        boolean bFirst = true;
                        buf.append("[");
                        for (Iterator iter = ((Collection) o).iterator(); iter.hasNext(); ) {
                            Object objCur = iter.next();
                            if (bFirst) {
                                bFirst = false;
                            }
                            else {
                                buf.append(",");
                            }
                            if (objCur instanceof RepositoryItem) {
                                appendRepositoryItemLink(buf, (RepositoryItem) objCur, pEscapeHtml, pLinkGenerator);
                            }
                            else {
                                buf.append(escapeHtmlString(objCur, pEscapeHtml));
                            }
                        }
                        buf.append("]");
                    }
                    else {
                        buf.append(escapeHtmlString(o, pEscapeHtml));
                    }
                }
                else {
                    // just print item descriptors and their names
                    Object o = getPropertyValue(pd.getName());
                    if (o == null) {
                        buf.append("null");
                    }
                    else if (o instanceof RepositoryItem) {
                        buf.append("(reference to item=");
                        appendRepositoryItemLink(buf, (RepositoryItem) o, pEscapeHtml, pLinkGenerator);
                        buf.append(")");
                    }
                    else if (pd.getComponentItemDescriptor() != null) {
                        RepositoryItem[] oa = null;
                        buf.append("(references to items=");
                        buf.append(pd.getComponentItemDescriptor().getItemDescriptorName());
                        buf.append("[ids=");
                        if (o instanceof Collection) {
                            Collection c = (Collection) o;
                            // A Collection, Map or array holding anything other than
                            // RepositoryItems throws ArrayStoreException or ClassCastException
                            // here.
                            oa = (RepositoryItem[]) c.toArray(new RepositoryItem[0]);
                        }
                        else if (o instanceof RepositoryItem[]) {
                            oa = (RepositoryItem[]) o;
                        }
                        else if (o instanceof Map) {
                            Map m = (Map) o;
                            oa = (RepositoryItem[]) m.values().toArray(new RepositoryItem[0]);
                        }
                        else {
                            buf.append("unrecognized class");
                            buf.append(o.getClass());
                        }
                        if (oa != null) {
                            for (int j = 0; j < oa.length; j++) {
                                appendRepositoryItemLink(buf, oa[j], pEscapeHtml, pLinkGenerator);
                                if (j != oa.length - 1) {
                                    buf.append(", ");
                                }
                            }
                        }

                        buf.append("])");
                    }
                    else {
                        // A non-item value of a reference property prints as its class and hash
                        // code, not its contents.
                        buf.append(o.getClass());
                        buf.append(":");
                        buf.append(o.hashCode());
                    }
                }

                // The separator is appended only for readable properties, so a trailing "(not
                // readable)" entry runs straight into the next name.
                if (i != pds.length - 1) {
                    buf.append(", ");
                }
            }
        }

        buf.append("]");

        return buf.toString();
    } // end of printItem()


    //----------------------------------------------------------------
    /******
     * Appends the specified RepositoryItem to the specified StringBuffer.
     * If a LinkGenerator is specified than a link will be created with
     * a URL, this can be used to create HTML output with embedded links
     * to other RepositoryItems.
     *
     * PARAMETERS:
     *    pLinkGenerator - will be used to create a link if specified
     ******/
    private void appendRepositoryItemLink(StringBuffer pBuffer, RepositoryItem pItem,
                                          boolean pEscapeHtml, LinkGenerator pLinkGenerator) {
        // generate a link if that is the request
        String strLink = (pLinkGenerator != null) ? pLinkGenerator.generateLink(pItem) : null;
        if (strLink != null) {
            // The link URL is inserted as given, without escaping, even when pEscapeHtml is true.
            // Only the label is escaped.
            pBuffer.append("<a href=\"" + strLink + "\">");
        }

        // write out a label for this link
        pBuffer.append(escapeHtmlString(pItem, pEscapeHtml));

        if (strLink != null) {
            pBuffer.append("</a>");
        }
    } // end of appendRepositoryItemLink()


    private String escapeHtmlString(Object pObject, boolean pEscape) {
        if (pObject == null) {
            return "null";
        }
        else if (!pEscape) {
            return pObject.toString();
        }
        else {
            return StringUtils.escapeHtmlString(pObject.toString());
        }
    } // end of escapeHtmlString



    //-------------------------------------
    /******
     * Return the id and descriptor
     ******/
    @Override
    public String toString() {
        ItemDescriptorImpl d = mItemDescriptor;
        String descName = d == null ? "<null>" : d.getItemDescriptorName();
        return descName + ":" + getRepositoryId();
    }

    //-------------------------------------
    //
    // Accessors
    //
    //-------------------------------------

    /**
     * Are we currently being checked out
     */
    private boolean mBeingCheckedOut = false;

    /**
     * We are associated with an item that we wrap
     */
    protected transient RepositoryItemImpl mWrappedItem;

    public void setBeingCheckedOut(boolean pBeingCheckedOut) {
        mBeingCheckedOut = pBeingCheckedOut;
    }

    public boolean isBeingCheckedOut() {
        return mBeingCheckedOut;
    }

    //-------------------------------------
    /******
     * Set the wrappedItem property.

     *
     ******/
    public void setWrappedItem(RepositoryItemImpl pWrappedItem) {
        // Walks the chain starting at the new item, so a cycle of any length through this item is
        // rejected, not just direct self-wrapping.
        if (checkWrappedItemForLoops(pWrappedItem)) {
            throw new IllegalArgumentException("attempting to set property 'wrappedItem' to this item, item: " + this);
        }

        mWrappedItem = pWrappedItem;
    } // end of setWrappedItem()

    //-------------------------------------
    /******
     * Get the wrappedItem property.

     *
     ******/
    public RepositoryItemImpl getWrappedItem() {
        return mWrappedItem;

    } // end of getWrappedItem()


    //-------------------------------------
    /**
     * @beaninfo description: call this method on pWrappedItem to see if it contains
     * a reference this object (this would cause loops in hierachy)
     */
    public boolean checkWrappedItemForLoops(RepositoryItemImpl pWrappedItem) {
        RepositoryItemImpl checkItem = pWrappedItem;
        // Terminates only if the existing chain has no cycle. setWrappedItem keeps that true as
        // long as every assignment goes through it.
        while (checkItem != null) {
            if (checkItem == this) {
                return true;
            }
            checkItem = checkItem.mWrappedItem;
        }
        return false;
    }

    //-------------------------------------
    /******
     * Write ourselves to the stream.
     *
     * @param pStream - the stream
     *
     ******/
    private void writeObject(ObjectOutputStream pStream) throws java.io.IOException {
        pStream.defaultWriteObject();

        pStream.writeObject(getRepositoryImpl().getAbsoluteName());
        pStream.writeObject(getItemDescriptor().getItemDescriptorName());
        pStream.writeObject(getRepositoryId());
        pStream.writeBoolean(isTransient());

        // transient items write every property without an explicit "serialize" setting
        boolean serializeAll;
        if (isTransient()) {
            serializeAll = true;
        }
        else {
            serializeAll = false;
        }

        // Now do the properties....
        DynamicPropertyDescriptor[] pds = getItemDescriptor().getPropertyDescriptors();
        // An empty descriptor still writes a count of 0, because readObject always reads an int
        // after the transient flag.
        if (pds == null || pds.length == 0) {
            // we don't have any properties
            pStream.writeInt(0);
            return;
        }

        RepositoryPropertyDescriptor rpd;
        Object serialize;
        ArrayList toWrite = null;

        // first create the list of properties we are going to write
        for (int i = 0; i < pds.length; i++) {
            rpd = (RepositoryPropertyDescriptor) pds[i];
            // Only properties that are both readable and writable are written. Read-only ones
            // could not be restored through setPropertyValue on the reading side.
            if (rpd.isWritable() && rpd.isReadable()) {
                serialize = rpd.getValue("serialize");
                // A "serialize" attribute of "true" forces a property out. Any other non-null
                // value suppresses it, even for transient items. When the attribute is absent,
                // transient items write the property and persistent items do not.
                if ((serialize != null && serialize.toString().equalsIgnoreCase("true")) || (
                        serialize == null && serializeAll)) {
                    Object value = getPropertyValue(rpd);

                    // If the item is still equal to its default value then
                    // don't write it out.
                    if (value == rpd.getUnmodifiableDefaultValue() || (value != null && value.equals(
                            rpd.getUnmodifiableDefaultValue()))) {
                        continue;
                    }

                    // values that can't be serialized are skipped
                    if (value instanceof Serializable) {
                        if (toWrite == null) {
                            toWrite = new ArrayList();
                        }
                        toWrite.add(rpd);
                    } // end of if ()
                } // end of if ()
            } // end of if (rpd.isWritable())
        } // end of for ()

        // write out the number of items
        if (toWrite == null) {
            pStream.writeInt(0);
        }
        else {
            pStream.writeInt(toWrite.size());

            // now write out each property
            for (int i = 0; i < toWrite.size(); i++) {
                rpd = (RepositoryPropertyDescriptor) toWrite.get(i);
                pStream.writeObject(rpd.getName());
                // The value is fetched a second time rather than reused from the filtering pass.
                // Observers are notified again, and a value that changed in between is written as
                // it is now.
                pStream.writeObject(getPropertyValue(rpd));
            } // end of for ()
        } // end of else
    } // end of writeObject()

    //--------------------------------------------------------------------------
    /******
     * This method can be overridden by subclasses of the
     * RepositoryItemImpl for work done after 'defaultReadObject' and
     * before the rest of the item's state is read from the stream.
     *
     * It is called before the transaction used to read the item is started.
     *
     * PARAMETERS:
     *    pStream - the stream
     *
     * @throws java.io.IOException
     ******/
    protected void preReadObject(ObjectInputStream pStream) throws IOException, ClassNotFoundException {
    }

    //-------------------------------------
    /******
     * Read ourselves from the stream.
     *
     * Note: the setting of properties is done inside of a transaction
     *
     * @param pStream - the stream
     *
     ******/
    private void readObject(ObjectInputStream pStream) throws java.io.IOException, java.lang.ClassNotFoundException {
        // Step 1 - read all of our values
        pStream.defaultReadObject();

        // Any customized pre-transactional work
        preReadObject(pStream);

        // The repository and item descriptor are transient fields, so they are rebuilt from the
        // names written by writeObject rather than read directly from the stream.
        String repositoryName = (String) pStream.readObject();
        String itemDescriptorName = (String) pStream.readObject();
        String repositoryId = (String) pStream.readObject();
        boolean isTransient = pStream.readBoolean();
        // The property count is read before the repository lookup, so the name/value pairs stay
        // unread if the method returns early. Nothing after this object in the stream can then be
        // read correctly.
        int numProperties = pStream.readInt();
        String name;
        Object value;

        TransactionDemarcation td = new TransactionDemarcation();
        boolean transactionStarted = false;

        try {
            Context ctx = new InitialContext();

            // Look up the repository via JNDI
            RepositoryImpl r = (RepositoryImpl) ctx.lookup("dynamo:" + repositoryName + "?scope=global");

            if (r == null) {
                System.err.println("Can't deserialize a repository item.  Can't find repository: " + repositoryName);
                return;
            }

            // Start the Transaction
            td.begin(r.getTransactionManager(), TransactionDemarcation.REQUIRED);
            transactionStarted = true;

            //Check to see if the item descriptor is registered in this repository
            mItemDescriptor = (ItemDescriptorImpl) r.getItemDescriptor(itemDescriptorName);
            if (mItemDescriptor == null) {
                System.err.println("Can't deserialize a repository item.  Can't find item-descriptor: " +
                        itemDescriptorName + " in repository=" + repositoryName);
                return;
            }

            if (isTransient) {
                setTransient(true);
            }

            // set the current repository id on this item
            setRepositoryId(repositoryId);

            // check to see if there is a stored version of this item
            RepositoryItemImpl oldItem = (RepositoryItemImpl) r.getItem(repositoryId, itemDescriptorName);

            // now decide if we are going to actually write items back
            boolean setProperties = true;

            if (oldItem == null) {
                // there is no stored item: if this is a transient
                // item then it is 'new' if not then we consider this item 'deleted'
                if (!isTransient) {
                    // A persistent item with no stored row is marked removed instead of being
                    // treated as new. Its properties are still applied below.
                    setRemoved(true);
                }
            }
            else if (oldItem != this) {
                // a transient copy does not overwrite the values of a persistent item
                if (isTransient && !oldItem.isTransient()) {
                    // Only a transient copy of a persistent item skips the property values. Those
                    // values are still read so the stream stays aligned for whatever follows.
                    setProperties = false;
                }
                // wrap the persistent item
                if (!oldItem.isTransient()) {
                    // Reads and writes through this item are then forwarded to the stored item.
                    // That is why a transient copy must not push its stale values onto it.
                    setWrappedItem(oldItem);
                }
            }

            // were are done now go update the properties
            for (int i = 0; i < numProperties; i++) {
                name = (String) pStream.readObject();
                value = pStream.readObject();
                if (setProperties) {
                    setPropertyValue(name, value);
                } // end of if ()
            } // end of for ()
        } // end of try
        catch (javax.naming.NamingException e) {
            System.out.println("Unable to get deserialized item: " + repositoryName + ":" + itemDescriptorName +
                    ":" + repositoryId + " exception: " + e);
        }
        catch (RepositoryException e) {
            // getRepositoryImpl dereferences mItemDescriptor. If the failure happened before the
            // descriptor was resolved, the error is printed to standard output instead.
            if (mItemDescriptor == null) {
                System.out.println("Unable to get deserialized item: " + repositoryName + ":" + itemDescriptorName +
                        ":" + repositoryId + " exception: " + e);
            }
            else if (getRepositoryImpl().isLoggingError()) {
                getRepositoryImpl().logError(
                        "Unable to get deserialized item: " + repositoryName + ":" + itemDescriptorName + ":" +
                                repositoryId + " exception: " + e);
            }
        }
        catch (TransactionDemarcationException e) {
            if (getRepositoryImpl().isLoggingError()) {
                getRepositoryImpl().logError(e);
            }
        } // end of catch (...)
        finally {
            try {
                if (transactionStarted) {
                    td.end();
                }
            }
            catch (TransactionDemarcationException e) {
                if (getRepositoryImpl().isLoggingError()) {
                    getRepositoryImpl().logError(e);
                }
            }
        } // end of finally

    } // end of readObject()



} // end of class
