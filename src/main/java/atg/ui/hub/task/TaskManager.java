package atg.ui.hub.task;

/**
 * The tasks of the console, handed to each module's ModuleTools; the
 * console in this tree offers no tasks.
 */
public class TaskManager {
}
