package atg.nucleus.dms;

import atg.nucleus.GenericService;

/**
 * The type of the authenticationMessageTrigger property of
 * atg.servlet.pipeline.BasicAuthenticationPipelineServlet (named by its
 * BeanInfo); nothing in the tree calls a member of it.
 */
public class AuthenticationMessageTrigger extends GenericService {
}
