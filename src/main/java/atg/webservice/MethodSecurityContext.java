package atg.webservice;

import atg.security.SecurityContext;

import java.util.Map;

/**
 * The security context of one call of a Nucleus component exposed as a web
 * service: the policy, user authority and access rights of the functional
 * area's context, with the component, the method and the arguments of the
 * call, which a policy may look at.
 */
public class MethodSecurityContext extends SecurityContext
{
  String mFunctionalName;
  String mNucleusName;
  String mMethodName;
  Map mArgs;

  /**
   * @param pContext the context of the functional area, whose configuration and secured object
   *        this context takes
   * @param pFunctionalName the functional area of the call
   * @param pNucleusName the name of the component called
   * @param pMethodName the method called
   * @param pArgs descriptive parameters of the call, or null
   */
  public MethodSecurityContext(SecurityContext pContext, String pFunctionalName,
                               String pNucleusName, String pMethodName, Map pArgs)
  {
    // Only the security configuration and secured object are taken from pContext; nothing else of
    // it is kept.
    super(pContext.getSecurityConfiguration(), pContext.getSecuredObject());
    mFunctionalName = pFunctionalName;
    mNucleusName = pNucleusName;
    mMethodName = pMethodName;
    // The map is stored as given, not copied, so a policy sees any later change the caller makes
    // to it.
    mArgs = pArgs;
  }

  public String getFunctionalName() { return mFunctionalName; }
  public String getNucleusName() { return mNucleusName; }
  public String getMethodName() { return mMethodName; }
  public Map getArgs() { return mArgs; }
}
