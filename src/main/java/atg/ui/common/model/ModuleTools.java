package atg.ui.common.model;

import atg.ui.hub.task.TaskManager;

/**
 * The hook of an application module into the console: the console calls
 * it once with its project model and once with its task manager, so the
 * module can add what it brings to them.
 */
public interface ModuleTools {
  /**
   * The console passes in its project model; the module adds what it brings to it.
   */
  public void initializeProjectModel(ProjectModel pModel);

  public void initializeTaskManager(TaskManager pTaskManager);
}
