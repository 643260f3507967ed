package atg.service.configurationreporter;

import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;

//------------------------------------------------------------------------------------------------------------
/**
 * This class is a helper class whose purpose is to create a component's property container.
 * <br><p>
 * The containers it creates render the administration pages of a Nucleus component.<br>
 * <br> 
 */
 
 public class AdminBeanContainerFactory extends ContainerFactory {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/AdminBeanContainerFactory.java#2 $$Change: 878943 $";
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------

	//------------------------------------------------------------------------------------------------------------
	public AdminBeanContainerFactory(Nucleus pNucleus, ApplicationLogging pLogging){
		super(pNucleus, pLogging);
	}

	/**
	 * This method will create a PropertyContainer object from the token string.<br>
	 * If the token contains the opening and closing component tags, the component name is extracted
	 * from the tag body.<br>
	 * Otherwise, if the token contains the directory tags, the directory path is extracted
	 * from the tag body.<br>
	 * If no name could be extracted, null is returned.<br>  
	 *
 	 * @param pToken The input string to parse.
 	 * @return An AdminBeanPropertiesContainer for the extracted name, or null.
	 */	
	@Override
	public PropertyContainer create(String pToken) {
		String componentName = null;
		// If we find the component tags then the tag body (no tags) represents
		// a Java bean.  Otherwise, check for tokens representing configuration files directories.
		if ( pToken.indexOf("<component>") != -1 ) {
			try {
				// Any parse failure is swallowed, leaving the name null so the method returns null
				// rather than throwing.
				componentName = SimpleTagContentReader.getStringContent("<component>", "</component>", pToken );
			} catch (Exception e) {}
		} else if ( pToken.indexOf("<directory>") != -1 ){
			try {
				componentName = SimpleTagContentReader.getStringContent("<directory>", "</directory>", pToken );
			} catch (Exception e) {}
		}
		// A null return means the token named nothing; callers must skip it rather than store a
		// null container.
		if ( componentName != null ) {
			// The factory is passed in so the container can later reach the Nucleus and logging
			// through it.
			return new AdminBeanPropertiesContainer(componentName, this);
		} else {
			return null;
		}
   } 
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------

}
