package atg.nucleus;

import atg.core.util.BeanUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

//------------------------------------------------------------------------------

public class Validator {
	// -------------------------------------
	/** Class version string. */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/Validator.java#2 $$Change: 878943 $";

	// --------------------------
	// Static methods
	// --------------------------

	static Object[] sNullArgs = new Object[0];

	/**
	 * Validate the provided object. This object's properties presented in
	 * signedPropertyList will be serialized into the created ByteArray. A
	 * DSAPublicKey will then be used to validate the signedPropertySignature.
	 * 
	 * @param pService
	 *            - Any Object
	 * @param pPropertyList
	 *            - the signed properties to check
	 * @param pSignature
	 *            - the signature of the signed properties
	 * @param pKey
	 *            - the public key to verify the signature with
	 * @param pMessage
	 *            - information to send with the exception
	 * @exception ValidationException
	 */
	public static void validateProperties(Object pService, String[] pPropertyList, byte[] pSignature, PublicKey pKey,
			String pMessage) throws ValidationException {
		// The property values are checked against a DSA signature. Any failure, including a
		// mismatch, surfaces as a ValidationException, so callers handle a single exception type.
		try {
			if (pPropertyList == null)
				throw new ValidationException("No signedPropertyList defined: " + pMessage);

			if (pSignature == null)
				throw new ValidationException("No signedPropertySignature defined: " + pMessage);

			// Serialize the property values, then check them
			byte[] b = serializeProperties(pService, pPropertyList);
			// The algorithm must match the one used in calculateSignature, or verification always
			// fails.
			Signature sig = Signature.getInstance("DSA");
			sig.initVerify(pKey);
			sig.update(b);
			if (!sig.verify(pSignature))
				throw new ValidationException(
						"Invalid license file - property values do not match the signature: " + pMessage);
		} catch (IntrospectionException exc) {
			throw new ValidationException("Unable to validate properties: " + exc, exc);
		} catch (NoSuchAlgorithmException exc) {
			throw new ValidationException("Unable to validate properties: " + exc, exc);
		} catch (InvalidKeyException exc) {
			throw new ValidationException("Unable to validate properties: " + exc, exc);
		} catch (SignatureException exc) {
			throw new ValidationException("Unable to validate properties: " + exc, exc);
		}
	}

	/**
	 * Creates the signature used by validate* for the list of attributes
	 * provided
	 * 
	 * @param pService
	 *            - Any Object
	 * @param pPropertyList
	 *            - the signed properties to check
	 * @param pKey
	 *            - the private key to sign with
	 */
	public static String calculateSignature(Object pService, String[] pPropertyList, PrivateKey pKey) {
		// Signing must serialize the same properties in the same order as validateProperties,
		// because the signature covers the exact byte stream.
		try {
			// Serialize the property values, then sign them
			byte[] b = serializeProperties(pService, pPropertyList);

			Signature sig = Signature.getInstance("DSA");
			sig.initSign(pKey);
			sig.update(b);
			byte[] sign = sig.sign();
			return byteArrayToPropertyValue(sign);
		} catch (IntrospectionException exc) {
			exc.printStackTrace();
			// Every failure here terminates the VM with status -1. The return null after it only
			// satisfies the compiler.
			System.exit(-1);
			return null;
		} catch (ValidationException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		} catch (NoSuchAlgorithmException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		} catch (InvalidKeyException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		} catch (SignatureException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		}
	}

	/**
	 * Creates the output string separated by ,'s for the signature
	 * 
	 * @param pBytes
	 *            - the bytes to output as text
	 */
	public static String byteArrayToPropertyValue(byte[] pBytes) {
		// Bytes are written as signed decimals separated by commas. For example, {1, -2} gives
		// "1,-2".
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < pBytes.length; i++) {
			if (i > 0)
				buf.append(',');
			buf.append(pBytes[i]);
		}
		return buf.toString();
	}

	/**
	 * @param pService
	 *            - the object we want to serialize
	 * @param pPropertyList
	 *            - the attributes to serialize and sign
	 * @return the byte array representing of object with provided attribute
	 *         list
	 */
	static byte[] serializeProperties(Object pService, String[] pPropertyList)
			throws IntrospectionException, ValidationException {
		// The property values are written in pPropertyList order into one object stream.
		// Reordering the list changes the bytes and so invalidates existing signatures.
		Class cl = pService.getClass();
		BeanInfo info = BeanUtils.getBeanInfo(cl);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream oout = null;
		try {
			oout = new ObjectOutputStream(bout);
		} catch (IOException exc) {
			throw new ValidationException("Unable to create ObjectOutputStream: " + exc, exc);
		}
		PropertyDescriptor[] pds = info.getPropertyDescriptors();
		for (int i = 0; i < pPropertyList.length; i++) {
			try {
				// Each value goes through Java serialization, so every listed property value must
				// be Serializable. Otherwise the resulting IOException is wrapped as a
				// ValidationException.
				Object val = getPropertyValue(pService, pPropertyList[i], pds);
				oout.writeObject(val);
			} catch (IOException exc) {
				throw new ValidationException("Unable to serialize property " + pPropertyList[i] + ": " + exc, exc);
			}
		}
		try {
			oout.flush();
		} catch (IOException exc) {
			throw new ValidationException("Unable to flush ObjectOutputStream: " + exc, exc);
		}
		return bout.toByteArray();
	}

	static Object getPropertyValue(Object pObject, String pPropertyName, PropertyDescriptor[] pDescriptors)
			throws ValidationException {
		PropertyDescriptor pd = getPropertyDescriptor(pDescriptors, pPropertyName);
		if (pd == null)
			throw new ValidationException("No such property " + pPropertyName);
		Method m = pd.getReadMethod();
		if (m == null)
			throw new ValidationException("Property " + pPropertyName + " not readable");
		try {
			// Only readable properties can be signed. The getter is invoked with no arguments.
			return m.invoke(pObject, sNullArgs);
		} catch (IllegalAccessException exc) {
			throw new ValidationException("Unable to read property " + pPropertyName + ": " + exc, exc);
		} catch (InvocationTargetException exc) {
			throw new ValidationException(
					"Unable to read property " + pPropertyName + ": " + exc.getTargetException(), exc);
		}
	} // getPropertyValue

	static PropertyDescriptor getPropertyDescriptor(PropertyDescriptor[] pDescriptors, String pPropertyName) {
		for (int i = 0; i < pDescriptors.length; i++) {
			PropertyDescriptor pd = pDescriptors[i];
			// This is a linear search by exact, case-sensitive name. It returns the first match,
			// or null if there is none.
			if (pPropertyName.equals(pDescriptors[i].getName()))
				return pd;
		}
		return null;
	} // getPropertyDescriptor

	/**
	 * Return the public key encoded by the string
	 */
	public static PublicKey deserializePublicKey(String pKey) {
		try {
			// The hex string must decode to a Java-serialized key object. Any decode, class or
			// cast failure exits the VM.
			byte[] b = hexToBytes(pKey);
			ByteArrayInputStream bin = new ByteArrayInputStream(b);
			ObjectInputStream oin = new ObjectInputStream(bin);
			Object obj = oin.readObject();
			return (PublicKey) obj;
		} catch (IOException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		} catch (ClassNotFoundException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		} catch (ClassCastException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		}
	}

	/**
	 * Return the private key encoded by the string
	 */
	public static PrivateKey deserializePrivateKey(String pKey) {
		try {
			byte[] b = hexToBytes(pKey);
			ByteArrayInputStream bin = new ByteArrayInputStream(b);
			ObjectInputStream oin = new ObjectInputStream(bin);
			Object obj = oin.readObject();
			return (PrivateKey) obj;
		} catch (IOException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		} catch (ClassNotFoundException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		} catch (ClassCastException exc) {
			exc.printStackTrace();
			System.exit(-1);
			return null;
		}
	}

	static byte[] hexToBytes(String pHex) {
		char[] chars = pHex.toCharArray();
		// Two hex characters make one byte. With an odd length, the last character is ignored.
		int len = chars.length / 2;
		byte[] ret = new byte[len];
		int pos = 0;
		for (int i = 0; i < len; i++) {
			char ch1 = chars[pos++];
			char ch2 = chars[pos++];
			// For example, "4F" gives (4 << 4) | 15 = 79.
			ret[i] = (byte) ((hexToDigit(ch1) << 4) | hexToDigit(ch2));
		}
		return ret;
	} // hexToBytes

	static int hexToDigit(char pHex) {
		if (pHex >= '0' && pHex <= '9')
			return pHex - '0';
		if (pHex >= 'a' && pHex <= 'f')
			return pHex - 'a' + 10;
		if (pHex >= 'A' && pHex <= 'F')
			return pHex - 'A' + 10;
		// A character outside 0-9, a-f and A-F counts as 0 instead of raising an error.
		return 0;
	} // hexToDigit

}
