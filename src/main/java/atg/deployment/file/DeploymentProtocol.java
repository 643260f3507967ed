package atg.deployment.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file deployment protocol between a sender (the file worker thread of
 * a deployment) and a receiver (the file deployment handler of a target),
 * over the two streams of a connection. DeploymentProtocolImpl describes
 * the exchange.
 */
public interface DeploymentProtocol
{
  /** Reads a whole connection on the receiving side, until its end */
  public void handleReceiving(InputStream pIn, OutputStream pOut, DeploymentReceiverActor pActor)
    throws IOException;

  /** Sends the handshake and the deployment header of a new connection */
  public void sendHeaders(InputStream pIn, OutputStream pOut, DeploymentSenderActor pActor)
    throws IOException;

  /** Sends one command and reads its result, reported to the actor */
  public void sendCommand(InputStream pIn, OutputStream pOut, DeploymentSenderActor pActor,
                          DeploymentCommand pCommand)
    throws IOException;

  /** Tells the receiver that the connection ends */
  public void sendClose(InputStream pIn, OutputStream pOut, DeploymentSenderActor pActor)
    throws IOException;
}
