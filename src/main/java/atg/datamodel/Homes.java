/*
 * Keeps two process-wide registries keyed by name. Homes subclasses add themselves through
 * register, and EJB local homes are added through registerHome. The static getHomes and getHome
 * look names up and return null when a name is not registered. A second registration under a name
 * that is already taken throws DataModelException, whose arguments are the name, the existing
 * class and the new class, and the first entry stays in place.
 */
package atg.datamodel;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBLocalHome;

public abstract class Homes
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/datamodel/Homes.java#2 $$Change: 878943 $";
    static Map sHomesByName = new HashMap();
    static Map sHomeByName = new HashMap();

    String mHomesName;

    public static Homes getHomes(String pHomesName)
    {
	return (Homes) sHomesByName.get(pHomesName);
    }

    public static EJBLocalHome getHome(String pHomeName)
    {
        return (EJBLocalHome) sHomeByName.get(pHomeName);
    }

    public String getHomesName()
    {
	return mHomesName;
    }

    protected synchronized void register(String pHomesName)
	throws DataModelException
    {
	// This is assigned before the duplicate check, so even a rejected instance reports the name
	// through getHomesName.
	mHomesName = pHomesName;
	
	if (sHomesByName.containsKey(pHomesName))
	    throw new DataModelException(Constants.DUPLICATE_HOMES_NAME,
			  pHomesName,
			  sHomesByName.get(pHomesName).getClass().getName(),
			  getClass().getName());

	sHomesByName.put(pHomesName, this);
    }

    
    protected synchronized void registerHome(String pHomeName,
                                             EJBLocalHome pHome)
        throws DataModelException
    {
        if (sHomeByName.containsKey(pHomeName))
            throw new DataModelException(Constants.DUPLICATE_HOME_NAME,
					 pHomeName,
					 sHomeByName.get(pHomeName).getClass().getName(),
					 pHome.getClass().getName());
	    
        sHomeByName.put(pHomeName, pHome);
    }
}
