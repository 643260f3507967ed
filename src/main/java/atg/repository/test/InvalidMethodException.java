/*
 * Exception type for the repository test package; each of its four constructors passes an optional
 * message and cause unchanged to the matching ContainerException constructor.
 */
package atg.repository.test;

import atg.core.exception.ContainerException;

public class InvalidMethodException
    extends ContainerException
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/" +
    "atg/repository/test/InvalidMethodException.java#2 $$Change: 878943 $";

    public InvalidMethodException()
    {
      super();  
    }
    
    public InvalidMethodException(String pMsg)
    {
      super(pMsg);  
    }
   
    public InvalidMethodException(Throwable pErr)
    {
      super(pErr);  
    }
    
    public InvalidMethodException(String pMsg, Throwable pErr)
    {
      super(pMsg, pErr);  
    }
}
