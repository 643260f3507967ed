/*
 * Implements ModuleTools with empty hooks, so this module adds nothing to the project model or the
 * task manager.
 */
package atg.eai.framework.ui;

import atg.ui.common.model.ModuleTools;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.task.TaskManager;

public
class Tools implements ModuleTools 
{
  //-------------------------------------
  // member variables
  //-------------------------------------
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/ui/Tools.java#2 $$Change: 878943 $";

  

  //-------------------------------------
  // methods
  //-------------------------------------
  public Tools()
  {}

  
  /**
   * Receives the project model and leaves it unchanged; the task manager hook below is empty too.
   */
  public void initializeProjectModel(ProjectModel pModel)
  {}

  
  public void initializeTaskManager(TaskManager pTaskManager)
  {}
  
}
