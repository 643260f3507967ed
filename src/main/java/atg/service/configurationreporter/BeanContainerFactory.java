package atg.service.configurationreporter;

import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;

/**
 * <P>This class is a helper class whose purpose is to create a component's property
 * container.
 */
 
 public class BeanContainerFactory extends ContainerFactory {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/BeanContainerFactory.java#2 $$Change: 878943 $";
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------

	//------------------------------------------------------------------------------------------------------------
	public BeanContainerFactory(Nucleus pNucleus, ApplicationLogging pLogging){
		super(pNucleus, pLogging);
	}

	/**
	 * <P>This method will create a <B>PropertyContainer</B> object from the <I>token string</I>.
	 * <P>If the token contains the opening and closing component tags, the
	 * component name is extracted from the tag body.
	 * <P>Otherwise, if the token contains the tags for a configuration file <I>directory</I>,
	 * the directory path is extracted from the tag body.
	 * <P>If no name could be extracted, <B>null</B> is returned.
	 * @param pToken the input string to parse
 	 * @return <B>PropertyContainer</B> object or <B>null</B>
	 */	
	@Override
	public PropertyContainer create(String pToken) {
		String componentName = null;
		// If we find the component tags then the tag body (no tags) represents
		// a Java bean.  Otherwise, check for tokens representing configuration files directories.
		if ( pToken.indexOf("<component>") != -1 ) {
			try {
				// A parse exception is swallowed, so a malformed token yields null instead of an
				// error.
				componentName = SimpleTagContentReader.getStringContent("<component>", "</component>", pToken );
			} catch (Exception e) {}
		} else if ( pToken.indexOf("<directory>") != -1 ){
			try {
				componentName = SimpleTagContentReader.getStringContent("<directory>", "</directory>", pToken );
			} catch (Exception e) {}
		}
		// A null return means no name was found; this factory makes BeanPropertiesContainer
		// objects, not admin page containers.
		if ( componentName != null ) {
			return new BeanPropertiesContainer(componentName, this);
		} else {
			return null;
		}
   } 
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
}
