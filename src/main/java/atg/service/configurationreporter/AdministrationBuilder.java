package atg.service.configurationreporter;

//------------------------------------------------------------------------------------------------
	/**
	 * This class is an implementation of the builder pattern.  It is responsible for building a
	 * Representation object from the collected containers.<br>
	 * <br> 
	 */
 
public class AdministrationBuilder extends Builder {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/AdministrationBuilder.java#2 $$Change: 878943 $";

    //------------------------------------------------------------------------------------------------------------
    public AdministrationBuilder() {
    }


    //------------------------------------------------------------------------------------------------------------
    @Override
    public Representation getRepresentation() {
        // The table of collected containers and the JVM system properties become the
        // representation; the third argument is always null here.
        Representation representation = new Representation(mContainerObjectTable,
                                                           System.getProperties(),
                                                           null);
        return representation;
    };
}
