/*
 * Shared deployment constants: the deployment system version string, integer codes for deployment
 * type and mode, JAR manifest attribute names, and attribute names for deployable, references,
 * export and import. Interface fields are implicitly public static final, including those declared
 * without modifiers.
 */
package atg.deployment;

public interface DeploymentConstants
{
    String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentConstants.java#3 $$Change: 882941 $";

    public static final String DEPLOYMENT_SYSTEM_VERSION = "2.0";

    /**
     * Type codes (1–2) and mode codes (10–11) use separate ranges, so the two sets never share a
     * value.
     */
    public static final int TYPE_FULL = 1;
    public static final int TYPE_INCREMENTAL = 2;

    public static final int MODE_ONLINE = 10;
    public static final int MODE_SWITCH = 11;

    // Constants associated with JAR file.
    public static final String JAR_ATTR_VERSION = "ATG-Deployment-Version";
    public static final String JAR_ATTR_MAN_ID = "ATG-Deployment-Manifest-Id";
    public static final String JAR_ATTR_MAN_FILE = 
        "ATG-Deployment-Manifest-File";
    
    public static final String PM_DEP = "Deployment";
    
    public static final String DEPLOYABLE_ATTRIBUTE_NAME = "deployable";
    public static final String REFERENCES_ATTRIBUTE_NAME = "references";
    public static final String EXPORT_ATTRIBUTE_NAME = "export";
    public static final String IMPORT_ATTRIBUTE_NAME = "import";
}
