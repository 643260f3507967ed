package atg.service.actor;

import atg.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This is the configuration object model for the ActorChain system.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "actor-template", propOrder = { "actorChains" })
@XmlRootElement(name = "actor-template")
public class ActorTemplate {
	  /** RCS Version for Class. */
	public static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorTemplate.java#2 $$Change: 878943 $";

	@XmlElement(name = "actor-chain")
	protected List<ActorChain> actorChains;
	@XmlAttribute(name = "default-chain-id")
	@XmlJavaTypeAdapter(TrimStringAdapter.class)
	protected String defaultChainId;

	/**
	 * Gets the value of the actorChains property.
	 * 
	 */
	public List<ActorChain> getActorChains() {
		// Lazily creates the list so it is never null after this call.
		if (actorChains == null) {
			actorChains = new ArrayList<ActorChain>();
		}
		return actorChains;
	}

	/**
	 * Gets the value of the pDefaultChainId property.
	 * 
	 */
	public String getDefaultChainId() {
		return defaultChainId;
	}

	/**
	 * Sets the value of the pDefaultChainId property.
	 * 
	 */
	public void setDefaultChainId(String value) {
		defaultChainId = value;
	}

	protected ActorChain getActorChain(String pActorChainId)
			throws ActorException {
		// Blank ids match nothing rather than failing.
		if (StringUtils.isBlank(pActorChainId)) {
			return null;
		}

		List<ActorChain> chains = getActorChains();

		if (chains != null) {
			for (ActorChain chain : chains) {

				// Ids match case-insensitively and the first match wins, so duplicate ids
				// differing only in case shadow later chains; a chain with a null id throws
				// NullPointerException.
				if (chain.getId().equalsIgnoreCase(pActorChainId)) {
					return chain;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the chain named by the default chain id, or the first chain if
	 * there is none.
	 * 
	 * @return ActorChain the default chain
	 */
	protected ActorChain computeDefaultActorChain() throws ActorException {
		String defaultChainId = getDefaultChainId();
		ActorChain defaultChain = null;

		if (!StringUtils.isBlank(defaultChainId)) {
			defaultChain = getActorChain(defaultChainId);
		}

		List<ActorChain> chains = getActorChains();

		// Falls back to the first chain both when no default id is set and when the id names no
		// chain; returns null only for an empty list.
		if (defaultChain == null && chains != null && chains.size() > 0) {
			defaultChain = getActorChains().get(0);
		}

		return defaultChain;
	}

	/**
	 * @return String the id of the default chain, or null
	 */
	public String computeDefaultActorChainId() throws ActorException {
		ActorChain chain = computeDefaultActorChain();

		if (chain != null) {
			return chain.getId();
		}

		return null;
	}

	/**
	 * Returns the chain whose id is stored in the ActorContext, or the default
	 * chain if no id is stored.
	 * 
	 * @return ActorChain determineActorChain
	 */
	public ActorChain determineActorChain(ActorContext pActorContext)
			throws ActorException {
		String chainId = ActorUtils.getActorChainId(pActorContext);
		ActorChain actorChain = null;

		// An explicit id that names no chain returns null; it does not fall back to the default
		// chain.
		if (!StringUtils.isBlank(chainId)) {
			actorChain = getActorChain(chainId);
		} else {
			actorChain = computeDefaultActorChain();
		}

		return actorChain;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("DefaultChainId: ");
		result.append(getDefaultChainId());
		result.append(", ");
		result.append("Actor Chains: ");
		if (getActorChains() != null && getActorChains().size() > 0) {
			boolean first = true;
			result.append("[");
			for (ActorChain ac : getActorChains()) {
				if (!first) {
					result.append("; ");
				} else {
					first = false;
				}
				result.append(ac);
			}

			result.append("]");
		} else {
			result.append("Empty");
		}
		return result.toString();
	}
}
