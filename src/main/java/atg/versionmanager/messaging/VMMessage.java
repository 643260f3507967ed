package atg.versionmanager.messaging;

/**
 * VMMessage interface.
 */
public interface VMMessage
extends java.io.Serializable
{

	/**
	 * Implementations such as AbstractVMMessage also add setters for the original fields; this
	 * interface exposes only their getters.
	 */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/messaging/VMMessage.java#2 $$Change: 878943 $";

	/**
	 * Returns the source of this message.
	 */
	public String getSource();

	/**
	 * Sets the source of this message.
	 */
	public void setSource(String pSource);

	/**
	 * Returns the id of this message.
	 */
	public String getID();

	/**
	 * Set the ID of this message.
	 */
	public void setID(String id);

	/**
	 * Get the user ID of this message.
	 */
	public String getUserID();

	/**
	 * Set the user ID of the this message.
	 */
	public void setUserID(String userId);

	/**
	 * Get the original source for this message.
	 */
	public String getOriginalSource();

	/**
	 * Get the original ID of this message.
	 */
	public String getOriginalID();

	/**
	 * Get the original user ID of this message.
	 */
	public String getOriginalUserID();

	/**
	 * Returns the type of this VMMessage.
	 */
	public String getType();

}
