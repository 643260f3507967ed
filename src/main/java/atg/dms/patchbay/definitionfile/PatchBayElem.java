/*
 * Holds the four top-level parts of a patch-bay definition (providers, message sources, message
 * sinks and message filters) as arrays, each with a getter and setter. Arrays are stored by
 * reference from the constructor, setters and copyPropertiesTo, never copied. toString, equals and
 * hashCode all go through the arrays in the same fixed order: providers, sources, sinks, filters.
 * equals and hashCode agree, since both treat elements in order and handle null arrays and null
 * elements.
 */
package atg.dms.patchbay.definitionfile;

public class PatchBayElem {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/PatchBayElem.java#2 $$Change: 878943 $";

	/**
	 * Any of these arrays may be null or hold null slots; toString, equals and hashCode accept
	 * both.
	 */
	ProviderElem[] mProviders;
	MessageSourceElem[] mMessageSources;
	MessageSinkElem[] mMessageSinks;
	MessageFilterElem[] mMessageFilters;

	//-------------------------------------
	public ProviderElem[] getProviders() {
		return mProviders;
	}

	//-------------------------------------
	public void setProviders(ProviderElem[] pProviders) {
		// A different array replaces the old one even when its contents are equal.
		if (mProviders != pProviders) {
			mProviders = pProviders;
		}
	}
	//-------------------------------------
	public MessageSourceElem[] getMessageSources() {
		return mMessageSources;
	}

	//-------------------------------------
	public void setMessageSources(MessageSourceElem[] pMessageSources) {
		if (mMessageSources != pMessageSources) {
			mMessageSources = pMessageSources;
		}
	}
	//-------------------------------------
	public MessageSinkElem[] getMessageSinks() {
		return mMessageSinks;
	}

	//-------------------------------------
	public void setMessageSinks(MessageSinkElem[] pMessageSinks) {
		if (mMessageSinks != pMessageSinks) {
			mMessageSinks = pMessageSinks;
		}
	}
	//-------------------------------------
	public MessageFilterElem[] getMessageFilters() {
		return mMessageFilters;
	}

	//-------------------------------------
	public void setMessageFilters(MessageFilterElem[] pMessageFilters) {
		if (mMessageFilters != pMessageFilters) {
			mMessageFilters = pMessageFilters;
		}
	}
	//-------------------------------------
	public PatchBayElem() {
	}

	//-------------------------------------
	public PatchBayElem(
		ProviderElem[] pProviders,
		MessageSourceElem[] pMessageSources,
		MessageSinkElem[] pMessageSinks,
		MessageFilterElem[] pMessageFilters) {
		// The caller's arrays are kept as passed, so later changes to their slots show through
		// this element.
		mProviders = pProviders;
		mMessageSources = pMessageSources;
		mMessageSinks = pMessageSinks;
		mMessageFilters = pMessageFilters;
	}

	//-------------------------------------
	/**
	 *  Copies this element's properties onto the given target.
	 */
	public void copyPropertiesTo(PatchBayElem target) {
		// Target ends up sharing all four arrays with this element, and whatever target held
		// before is replaced, null included.
		target.setProviders(getProviders());
		target.setMessageSources(getMessageSources());
		target.setMessageSinks(getMessageSinks());
		target.setMessageFilters(getMessageFilters());
	}

	//-------------------------------------
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(this.getClass().getName());
		buf.append("(");
		// No separator is written between one array and the next label, so empty providers
		// followed by sources prints "providers: []messageSources: ..."; only a null array is
		// followed by two spaces.
		buf.append("providers: ");
		ProviderElem[] providers = getProviders();
		if (providers == null) {
			buf.append("null  ");
		} else {
			buf.append("[");
			for (int i = 0; i < providers.length; i++) {
				if (i > 0) {
					buf.append(",");
				}
				buf.append(providers[i]);
			}
			buf.append("]");
		}
		buf.append("messageSources: ");
		MessageSourceElem[] messageSources = getMessageSources();
		if (messageSources == null) {
			buf.append("null  ");
		} else {
			buf.append("[");
			for (int i = 0; i < messageSources.length; i++) {
				if (i > 0) {
					buf.append(",");
				}
				buf.append(messageSources[i]);
			}
			buf.append("]");
		}
		buf.append("messageSinks: ");
		MessageSinkElem[] messageSinks = getMessageSinks();
		if (messageSinks == null) {
			buf.append("null  ");
		} else {
			buf.append("[");
			for (int i = 0; i < messageSinks.length; i++) {
				if (i > 0) {
					buf.append(",");
				}
				buf.append(messageSinks[i]);
			}
			buf.append("]");
		}
		buf.append("messageFilters: ");
		MessageFilterElem[] messageFilters = getMessageFilters();
		if (messageFilters == null) {
			buf.append("null  ");
		} else {
			buf.append("[");
			for (int i = 0; i < messageFilters.length; i++) {
				if (i > 0) {
					buf.append(",");
				}
				buf.append(messageFilters[i]);
			}
			buf.append("]");
		}
		buf.append(")");
		return buf.toString();
	}

	//-------------------------------------
	public boolean equals(Object pObj) {
		if (!(pObj instanceof PatchBayElem)) {
			return false;
		}

		PatchBayElem obj = (PatchBayElem)pObj;

		ProviderElem[] thisProviders = getProviders();
		ProviderElem[] otherProviders = obj.getProviders();
		// Identical references, both null included, skip the check; one null array, or differing
		// lengths, returns false; otherwise slots must both be null or be equal by equals.
		if (thisProviders != otherProviders) {
			if (thisProviders == null || otherProviders == null) {
				return false;
			}
			if (thisProviders.length != otherProviders.length) {
				return false;
			}
			// Order matters: providers [a, b] and [b, a] are unequal even though they hold the
			// same elements.
			for (int i = 0; i < thisProviders.length; i++) {
				if (thisProviders[i] != otherProviders[i]) {
					if (thisProviders[i] == null || otherProviders[i] == null) {
						return false;
					}
					if (!thisProviders[i].equals(otherProviders[i])) {
						return false;
					}
				}
			}
		}
		// Sources, sinks and filters follow the same steps, and the first mismatch in any array
		// returns false at once.
		MessageSourceElem[] thisMessageSources = getMessageSources();
		MessageSourceElem[] otherMessageSources = obj.getMessageSources();
		if (thisMessageSources != otherMessageSources) {
			if (thisMessageSources == null || otherMessageSources == null) {
				return false;
			}
			if (thisMessageSources.length != otherMessageSources.length) {
				return false;
			}
			for (int i = 0; i < thisMessageSources.length; i++) {
				if (thisMessageSources[i] != otherMessageSources[i]) {
					if (thisMessageSources[i] == null || otherMessageSources[i] == null) {
						return false;
					}
					if (!thisMessageSources[i].equals(otherMessageSources[i])) {
						return false;
					}
				}
			}
		}
		MessageSinkElem[] thisMessageSinks = getMessageSinks();
		MessageSinkElem[] otherMessageSinks = obj.getMessageSinks();
		if (thisMessageSinks != otherMessageSinks) {
			if (thisMessageSinks == null || otherMessageSinks == null) {
				return false;
			}
			if (thisMessageSinks.length != otherMessageSinks.length) {
				return false;
			}
			for (int i = 0; i < thisMessageSinks.length; i++) {
				if (thisMessageSinks[i] != otherMessageSinks[i]) {
					if (thisMessageSinks[i] == null || otherMessageSinks[i] == null) {
						return false;
					}
					if (!thisMessageSinks[i].equals(otherMessageSinks[i])) {
						return false;
					}
				}
			}
		}
		MessageFilterElem[] thisMessageFilters = getMessageFilters();
		MessageFilterElem[] otherMessageFilters = obj.getMessageFilters();
		if (thisMessageFilters != otherMessageFilters) {
			if (thisMessageFilters == null || otherMessageFilters == null) {
				return false;
			}
			if (thisMessageFilters.length != otherMessageFilters.length) {
				return false;
			}
			for (int i = 0; i < thisMessageFilters.length; i++) {
				if (thisMessageFilters[i] != otherMessageFilters[i]) {
					if (thisMessageFilters[i] == null || otherMessageFilters[i] == null) {
						return false;
					}
					if (!thisMessageFilters[i].equals(otherMessageFilters[i])) {
						return false;
					}
				}
			}
		}
		return true;
	}

	//-------------------------------------
	public int hashCode() {
		// One running value covers all four arrays; a null array adds nothing and does not
		// multiply.
		int ret = 0;
		ProviderElem[] providers = getProviders();
		if (providers != null) {
			for (int i = 0; i < providers.length; i++) {
				// A null slot still multiplies by 29 but adds 0, so [x, null] gives x*29 while [x]
				// gives x.
				ret *= 29;
				if (providers[i] != null) {
					ret += providers[i].hashCode();
				}
			}
		}
		// Because the value carries across arrays, providers [p] with sinks [s] gives p*29 + s,
		// the same as providers [p, s] alone; such objects differ under equals but share a hash.
		MessageSourceElem[] messageSources = getMessageSources();
		if (messageSources != null) {
			for (int i = 0; i < messageSources.length; i++) {
				ret *= 29;
				if (messageSources[i] != null) {
					ret += messageSources[i].hashCode();
				}
			}
		}
		MessageSinkElem[] messageSinks = getMessageSinks();
		if (messageSinks != null) {
			for (int i = 0; i < messageSinks.length; i++) {
				ret *= 29;
				if (messageSinks[i] != null) {
					ret += messageSinks[i].hashCode();
				}
			}
		}
		MessageFilterElem[] messageFilters = getMessageFilters();
		if (messageFilters != null) {
			for (int i = 0; i < messageFilters.length; i++) {
				ret *= 29;
				if (messageFilters[i] != null) {
					ret += messageFilters[i].hashCode();
				}
			}
		}

		return ret;
	}

}
