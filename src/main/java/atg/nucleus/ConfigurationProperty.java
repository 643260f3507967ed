package atg.nucleus;

import atg.naming.NameResolver;

import java.io.Serializable;
import java.util.Properties;

/**
 * A Configuration property can act to generate more <b>properly-formatted</b>
 * information about a configuration.
 * <p>
 * Note that configuration-properties <b>must</b> have a <CODE>getValue()</CODE>
 * method that is called to derive the real value for the property.
 * 
 * @see Configuration
 */
public interface ConfigurationProperty extends Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationProperty.java#2 $$Change: 878943 $";

    /**
     * Returns the property value. Any exception is wrapped inside a
     * ConfigurationException
     */
    public Object getValue(NameResolver pResolver)
        throws ConfigurationException;

    /**
     * Adds the value to the properties under the given property name.
     * Implementations may store the value differently from
     * <PRE>
     * pProperties.put(pPropertyName, toString());
     * </PRE>
     */
    public void addToProperties(Properties pProperties, String pPropertyName);
}
