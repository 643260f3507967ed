package atg.service.dynamo;

import atg.core.util.StringUtils;
import atg.droplet.ForEach;
import atg.servlet.DynamoHttpServletRequest;

import java.util.ArrayList;

/**
 * This ForEach droplet provides values for non-empty parameters that are specified
 * in a comma-separated list of parameter names in the "params" input param
 */

public class ForEachNonEmptyParam
    extends ForEach
{
  //------------------------------------
  // member variables
  //------------------------------------

  /** Param that contains a comma-separated list of parameter names */
  public static final String PARAMS = "params";

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/ForEachNonEmptyParam.java#2 $$Change: 878943 $";



  /* (non-Javadoc)
 * @see atg.droplet.ForEach#getArray(atg.servlet.DynamoHttpServletRequest)
 */
public Object getArray(DynamoHttpServletRequest pReq) {
      // get the parameter that specifies what other parameter to look for
      String strParams = pReq.getParameter(PARAMS);
      // Without a params list there is nothing to iterate.
      if (strParams == null) {
          return null;
      }

      // Split the value of "params" input param
      String[] rgstrParams =   StringUtils.splitStringAtCharacter(strParams, ',');

      // Get values of the params and see if they are not empty
      ArrayList alist = new ArrayList();
      for (int i =0; i < rgstrParams.length; i++) {
          String strParam = rgstrParams[i].trim();
          // Names are looked up before the empty check; an empty name is then rejected anyway.
          String strValue = pReq.getParameter(strParam);
          // A parameter whose value is null or empty is left out, so the result can be shorter
          // than the list and may be empty but never null.
          if (!StringUtils.isEmpty(strParam) && ! StringUtils.isEmpty(strValue)) {
              alist.add( new ParamNameAndValue(strParam, strValue));
          }
      }
      return alist;
  }


  static class ParamNameAndValue {
      String mName;
      Object mValue;
      ParamNameAndValue(String pName, Object pValue) {
          mName = pName;
          mValue = pValue;
      }

      public String getName() {
          return mName;
      }

      public Object getValue() {
          return mValue;
      }

  }

}
