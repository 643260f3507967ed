package atg.service.actor;

import java.util.Set;

//-----------------------------------------------------------------------------------------
/**
 * ModelSet is an extension of java.util.Set and atg.service.actor.Model.
 */
public interface ModelSet extends Set<Object>, Model
{
    /**
     * Identifies the source revision of this interface.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ModelSet.java#2 $$Change: 878943 $";
}
