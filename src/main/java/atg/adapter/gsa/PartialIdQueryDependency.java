/*
 * Decides whether a repository change event affects items whose composite id holds given values in
 * the id columns that a partial-id property descriptor selects. The constructors record the item
 * descriptor, that property descriptor and a value array. idsMatch reads the changed item's raw id
 * and compares the selected id parts with each stored value. equals and hashCode compare these
 * fields together with the inherited property settings.
 */
package atg.adapter.gsa;

import atg.repository.ItemDescriptorImpl;
import atg.repository.PropertiesChangedEvent;
import atg.repository.query.IdQueryDependency;

import java.util.Arrays;
import java.util.List;

public class PartialIdQueryDependency extends IdQueryDependency {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/PartialIdQueryDependency.java#2 $$Change: 878943 $";

    /**
     * Values to look for. With a single id part, each entry is compared with that part directly.
     * With several parts, each entry is expected to be a GSAId holding one value per part.
     */
    Object[]        mValues;
    GSAPropertyDescriptor   mPartialIdDescriptor;

    public PartialIdQueryDependency(ItemDescriptorImpl pItemDescriptor, Object[] pValues,
                                    GSAPropertyDescriptor pPartialIdDescriptor) {
        super(pItemDescriptor, null);
        setPartialIdDescriptor(pPartialIdDescriptor);
        setValues(pValues);
    }

    public PartialIdQueryDependency(ItemDescriptorImpl pItemDescriptor, Object pIdValue,
                                    GSAPropertyDescriptor pPartialIdDescriptor) {
        super(pItemDescriptor);
        setPartialIdDescriptor(pPartialIdDescriptor);
        setValues(new Object[] {pIdValue});
    }

    /**
     * Returns true as soon as any stored value matches. Example: getIdPartIndices() gives {1}, the
     * raw id values are {"cat1", "p7"} and the values are {"p7"}. idvals[1] is "p7", so the result
     * is true.
     */
    public boolean idsMatch(PropertiesChangedEvent pEvent) {
        Object[] idvals = null;
        if (pEvent.getItem() instanceof GSAItem) {
            GSAId rawId = ((GSAItem)pEvent.getItem()).getRawRepositoryId();
            idvals = rawId.getValues();
            GSAPropertyDescriptor pd = getPartialIdDescriptor();
            int[] parts = pd.getIdPartIndices();
            Object[] vals = getValues();
            for (int i = 0; i < vals.length; i++) {
                if (parts.length == 1) {
                    Object idpart = idvals[parts[0]];
                    if (vals[i].equals(idpart)) return true;
                } else {
                    // With several parts, a GSAId value matches only when each of its values
                    // equals the raw id value at the corresponding part index. A value of any
                    // other kind is counted as a match.
                    if (vals[i] instanceof GSAId) {
                        Object[] subvals = ((GSAId)vals[i]).getValues();
                        boolean allMatch = true;
                        for (int j = 0; j < parts.length; j++) {
                            Object idpart = idvals[parts[j]];
                            if (!subvals[j].equals(idpart)) allMatch = false;
                        }
                        if (allMatch) return true;
                    } else {
                        return true;
                    }
                }
            }
            return false;
        }
        // Items that aren't GSAItems have no raw id to inspect here, so the event is treated as
        // matching.
        return true;
    }

    public void setValues(Object[] pValues) {
        mValues = pValues;
    }
    
    public Object[] getValues() {
        return mValues;
    }

    public void setPartialIdDescriptor(GSAPropertyDescriptor pPartialIdDescriptor) {
        mPartialIdDescriptor = pPartialIdDescriptor;
    }

    public GSAPropertyDescriptor getPartialIdDescriptor() {
        return mPartialIdDescriptor;
    }


    /**
     * Uses identity (==) for the item descriptor and the partial-id descriptor, and Arrays.equals
     * for the values. The property list is compared only when not all properties are selected.
     */
    public boolean equals(Object pObject) {
        if (!pObject.getClass().equals (PartialIdQueryDependency.class)) {
            return false;
        }
        PartialIdQueryDependency o = (PartialIdQueryDependency) pObject;
        if (o.getItemDescriptor() != getItemDescriptor()) {
            return false;
        }
        if (o.getPartialIdDescriptor() != getPartialIdDescriptor()) {
            return false;
        }
        
        // Two null value arrays count as equal; otherwise Arrays.equals decides element by
        // element.
        if ((o.getValues() != null || getValues() != null) &&
            (!Arrays.equals(o.getValues(), getValues()))) {
            return false;
        }

        if (o.getAllProperties() != getAllProperties()) {
            return false;
        }
        
        if (getAllProperties()) return true;

        List ownProperties = getProperties();
        List otherProperties = o.getProperties();
        
        return ownProperties == otherProperties || (ownProperties != null && ownProperties.equals(otherProperties));
    }

    public int hashCode() {
        int hc = getItemDescriptor().hashCode();
        for (int i = 0; i < getValues().length; i++) {
            if (getValues()[i] != null) hc = 31 * hc + getValues()[i].hashCode();
        }
        if (!getAllProperties()) {
            List p = getProperties();
            hc += (p==null) ? 0 : p.hashCode();
        }
        hc = 31 * getPartialIdDescriptor().hashCode();
        return hc;
    }

}
