package atg.servlet.sessionsaver;

import atg.servlet.DynamoHttpServletRequest;

import javax.servlet.http.HttpSession;

/**
 * If a component implements this interface then the component will be notified before the component has been saved through the saveData() methods and after the component has been restored
 * through the restoreData() method.
 * 
 *
 */
public interface Saveable extends Restoreable{
		/* CLASS VERSION INFORMATION
		* originAndRevisionString= "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/Saveable.java#2 $$Change: 878943 $"
		*/
		static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/Saveable.java#2 $$Change: 878943 $";
		
  /**
   *This will be called on a component that implements Saveable before it is saved through the session saver.
   **/
  public void saveData(DynamoHttpServletRequest pRequest, HttpSession pSession);
 /**
  *This will be called on a component that implements Saveable after it is restored through the session saver.
  **/
  public void restoreData(DynamoHttpServletRequest pRequest, HttpSession pSession);
}
