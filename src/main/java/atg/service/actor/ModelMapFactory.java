package atg.service.actor;

//-----------------------------------------------------------------------------------------
/**
 * Factory for ModelMap instances.
 */
public interface ModelMapFactory
{
    /**
     * Identifies the source revision of this interface.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ModelMapFactory.java#2 $$Change: 878943 $";

    //-----------------------------------------------------------------------------------------
    /**
     * returns new instance of an ModelMap instance
     * 
     * @return ModelMap instance
     **/
    public ModelMap createModelMap();
}
