/*
 * Holds one named output port and its array of output destination elements as a bean with getters
 * and setters, plus value-based equality, hashing and a readable string form. The constructor,
 * setters and copyPropertiesTo store the array reference as given, never a copy. equals and
 * hashCode both walk the destinations in order and handle a null array and null elements, so equal
 * ports always hash alike.
 */
package atg.dms.patchbay.definitionfile;

public class OutputPortElem {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/OutputPortElem.java#2 $$Change: 878943 $";

	String mPortName;
	OutputDestinationElem[] mOutputDestinations;

	//-------------------------------------
	public String getPortName() {
		return mPortName;
	}

	//-------------------------------------
	public void setPortName(String pPortName) {
		if (mPortName != pPortName) {
			mPortName = pPortName;
		}
	}
	//-------------------------------------
	public OutputDestinationElem[] getOutputDestinations() {
		return mOutputDestinations;
	}

	//-------------------------------------
	public void setOutputDestinations(OutputDestinationElem[] pOutputDestinations) {
		if (mOutputDestinations != pOutputDestinations) {
			mOutputDestinations = pOutputDestinations;
		}
	}
	//-------------------------------------
	public OutputPortElem() {
	}

	//-------------------------------------
	public OutputPortElem(
		String pPortName,
		OutputDestinationElem[] pOutputDestinations) {
		mPortName = pPortName;
		mOutputDestinations = pOutputDestinations;
	}

	//-------------------------------------
	/**
	 *  Copies this element's properties onto the given target.
	 */
	public void copyPropertiesTo(OutputPortElem target) {
		// Only references move, so target ends up sharing this element's destinations array, and a
		// later change to one of its slots is seen through both.
		target.setPortName(getPortName());
		target.setOutputDestinations(getOutputDestinations());
	}

	//-------------------------------------
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(this.getClass().getName());
		buf.append("(");
		buf.append("portName: " + getPortName() + "  ");
		buf.append("outputDestinations: ");
		OutputDestinationElem[] destinations = getOutputDestinations();
		// A null array prints as "null" followed by two spaces, while an empty array prints as
		// "[]".
		if (destinations == null) {
			buf.append("null  ");
		} else {
			buf.append("[");
			for (int i = 0; i < destinations.length; i++) {
				if (i > 0) {
					buf.append(",");
				}
				buf.append(destinations[i]);
			}
			buf.append("]");
		}
		buf.append(")");
		return buf.toString();
	}

	//-------------------------------------
	public boolean equals(Object pObj) {
		if (!(pObj instanceof OutputPortElem)) {
			return false;
		}

		OutputPortElem obj = (OutputPortElem)pObj;

		// Names match when they are the same reference (both null included) or both non-null and
		// equal; exactly one null gives false.
		if ((getPortName() != obj.getPortName()) && (getPortName() == null || obj.getPortName() == null || !getPortName().equals(obj.getPortName()))) {
			return false;
		}
		OutputDestinationElem[] thisDestinations = getOutputDestinations();
		OutputDestinationElem[] otherDestinations = obj.getOutputDestinations();
		// Destinations are compared slot by slot in order, so the same elements in another order
		// are unequal, and a null slot matches only a null slot.
		if (thisDestinations != otherDestinations) {
			if (thisDestinations == null || otherDestinations == null) {
				return false;
			}
			if (thisDestinations.length != otherDestinations.length) {
				return false;
			}
			for (int i = 0; i < thisDestinations.length; i++) {
				if (thisDestinations[i] != otherDestinations[i]) {
					if (thisDestinations[i] == null || otherDestinations[i] == null) {
						return false;
					}
					if (!thisDestinations[i].equals(otherDestinations[i])) {
						return false;
					}
				}
			}
		}
		return true;
	}

	//-------------------------------------
	public int hashCode() {
		// Because ret starts at 0, the first multiply leaves it 0 and the name hash h becomes the
		// start value; destinations [a, b] then give (h*29 + a)*29 + b, wrapping on int overflow.
		int ret = 0;
		ret *= 29;
		if (getPortName() != null) {
			ret += getPortName().hashCode();
		}
		OutputDestinationElem[] destinations = getOutputDestinations();
		if (destinations != null) {
			for (int i = 0; i < destinations.length; i++) {
				ret *= 29;
				if (destinations[i] != null) {
					ret += destinations[i].hashCode();
				}
			}
		}

		return ret;
	}

}
