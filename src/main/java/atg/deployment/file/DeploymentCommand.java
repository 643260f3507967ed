package atg.deployment.file;

/**
 * A command the sending side of a file deployment hands to the protocol:
 * a file command (FileDeploymentCommand) or a component command
 * (ComponentCommand).
 */
public interface DeploymentCommand
{
}
