package atg.repository.linked;

import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;

/**
 * This class extends the RepositoryLinkPropertyDescriptor class and will return null as
 * the value for the property (no linked item) unless the property named by the
 * conditionProperty attribute is true for an item. Otherwise, the
 * ConditionalRepositoryLinkPropertyDescriptor class returns exactly what the
 * RepositoryLinkPropertyDescriptor class would return. When no conditionProperty attribute
 * is set, it behaves exactly as the RepositoryLinkPropertyDescriptor class.
 */

public class ConditionalRepositoryLinkPropertyDescriptor extends RepositoryLinkPropertyDescriptor
{

	/**
	 *  Class version string.
	 */
	@SuppressWarnings("hiding")
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.1/Java/atg/repository/linked/ConditionalRepositoryLinkPropertyDescriptor.java#2 $$Change: 890014 $";

	/**
	 * Registers under the same type name "repositoryLink" as the parent class, so whichever class
	 * initializes last owns that name.
	 */
	static
	{
		// register the type name of this descriptor class
		registerPropertyDescriptorClass("repositoryLink", ConditionalRepositoryLinkPropertyDescriptor.class);
	}

	private static final long serialVersionUID = -4267587318272696929L;

	static final String CONDITION_PROPERTY_ATTRIBUTE_NAME = "conditionProperty";

	private String mConditionProperty = null;

	public String getConditionProperty() {
		return mConditionProperty;
	}

	public void setConditionProperty(String pConditionProperty) {
		mConditionProperty = pConditionProperty;
	}

	/**
	 * set the value of attributeName of the descriptor
	 *
	 * @param pAttributeName - the name of the attribute
	 * @param pValue - the value of the attribute
	 */
	@Override
	public void setValue(String pAttributeName, Object pValue){
		// The parent still sees every attribute, so the unique id attributes keep working
		// alongside the condition.
		super.setValue(pAttributeName, pValue);
		if ((pValue != null) && (pAttributeName != null)){
			if (pAttributeName.equalsIgnoreCase(CONDITION_PROPERTY_ATTRIBUTE_NAME)) {
				setConditionProperty(pValue.toString());
			}
		}
	}

	/**
	 * Return the linked item.  If the linked item is cached, we return that.
	 * Otherwise, we go to the linked repository and fetch the linked item.
	 * If the property is not set (e.g. the item does not have a linked item),
	 * we simply return null.
	 *
	 * If the condition property is not true for the item (or the item is null),
	 * we also simply return null.
	 *
	 * @param pItem - Repository Item
	 * @param pCachedValue - Cached property value
	 * @return the RepositoryItem that corresponds to the link
	 */
	@Override
  public Object getPropertyValue(RepositoryItemImpl pItem, Object pCachedValue)
	{

		// Without a condition attribute this is an ordinary link, handled exactly as the parent does.
		if (getConditionProperty() == null)
			return super.getPropertyValue(pItem, pCachedValue);

		// Checked before the condition lookup because the parent class dereferences the item
		// without a null check.
		if (pItem == null)
			return null;

		try {

			Boolean isTrueValue = (Boolean)pItem.getPropertyValue(getConditionProperty());

			// A missing (null) condition value counts as false, so no linked item is fetched.
			if (isTrueValue == null || !isTrueValue) {
				return null;
			}
		} catch (Exception e) {
			// Every failure here, including a condition value
			// that is not a Boolean (ClassCastException), surfaces as a NullPointerException
			// carrying the original message.
			throw new NullPointerException(e.toString());
		}

		return super.getPropertyValue(pItem, pCachedValue);
	}
}
