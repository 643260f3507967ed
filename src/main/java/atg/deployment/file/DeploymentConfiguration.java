package atg.deployment.file;

import atg.nucleus.GenericService;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * The settings of the sending side of file deployment
 * (/atg/deployment/file/DeploymentConfiguration, or the component named by
 * the configurationSource deployment option): limits of the protocol, the
 * buffer size, the local address and port connections are made from, the
 * socket factory and protocol, and the defaults of the checksum and copy
 * options that a deployment's options may override.
 */
public class DeploymentConfiguration
  extends GenericService
{
  /**
   * 65536 bytes (64 KB), the same default as FileDeploymentHandlerImpl, so both sides agree unless
   * one is reconfigured.
   */
  int mMaximumStringLength = 65536;
  /** The longest string, in bytes, sent over the connection */
  public int getMaximumStringLength() { return mMaximumStringLength; }
  public void setMaximumStringLength(int pMaximumStringLength) { mMaximumStringLength = pMaximumStringLength; }

  /**
   * 1073741824 bytes is 1 GB (1024 * 1024 * 1024), the same default as the handler's limit.
   */
  long mMaximumFileSize = 1073741824L;
  /** The largest file sent; larger files fail their command */
  public long getMaximumFileSize() { return mMaximumFileSize; }
  public void setMaximumFileSize(long pMaximumFileSize) { mMaximumFileSize = pMaximumFileSize; }

  /**
   * 32768 bytes, 32 KB, the same default as the handler's buffer.
   */
  int mBufferSize = 32768;
  /** The size of the buffer files are sent through */
  public int getBufferSize() { return mBufferSize; }
  public void setBufferSize(int pBufferSize) { mBufferSize = pBufferSize; }

  String mClientAddress;
  /** The local address connections to agents are made from (null: any) */
  public String getClientAddress() { return mClientAddress; }
  public void setClientAddress(String pClientAddress) { mClientAddress = pClientAddress; }

  /** The local address as an InetAddress, or null if unset or unknown */
  public InetAddress getClientAddr()
  {
    // A blank address counts as unset, so whitespace means any local address rather than a failed
    // lookup.
    if (mClientAddress == null || mClientAddress.trim().length() == 0) return null;
    try {
      return InetAddress.getByName(mClientAddress.trim());
    }
    catch (UnknownHostException e) {
      // An unknown host is logged and then treated as unset, so connections come from any local
      // address instead of failing.
      if (isLoggingError()) logError("unknown clientAddress " + mClientAddress, e);
      return null;
    }
  }

  /**
   * An Integer so that null can stand for any local port.
   */
  Integer mClientPort;
  /** The local port connections to agents are made from (null: any) */
  public Integer getClientPort() { return mClientPort; }
  public void setClientPort(Integer pClientPort) { mClientPort = pClientPort; }

  SocketFactory mSocketFactory;
  /** The factory of the sockets to agents (null: plain sockets) */
  public SocketFactory getSocketFactory() { return mSocketFactory; }
  public void setSocketFactory(SocketFactory pSocketFactory) { mSocketFactory = pSocketFactory; }

  DeploymentProtocol mDeploymentProtocol;
  /** The protocol spoken to agents (null: DeploymentProtocolImpl) */
  public DeploymentProtocol getDeploymentProtocol() { return mDeploymentProtocol; }
  public void setDeploymentProtocol(DeploymentProtocol pDeploymentProtocol) { mDeploymentProtocol = pDeploymentProtocol; }

  /**
   * Boolean objects with a default of false; a deployment's options may override each of them, as
   * the class comment says.
   */
  Boolean mNoCopyLiveToStaging = Boolean.FALSE;
  /** If true, a switched full deployment does not have agents copy live to staging */
  public Boolean getNoCopyLiveToStaging() { return mNoCopyLiveToStaging; }
  public void setNoCopyLiveToStaging(Boolean pNoCopyLiveToStaging) { mNoCopyLiveToStaging = pNoCopyLiveToStaging; }

  Boolean mNoVerificationByChecksum = Boolean.FALSE;
  /** If true, a full deployment sends every file instead of only those whose checksums differ */
  public Boolean getNoVerificationByChecksum() { return mNoVerificationByChecksum; }
  public void setNoVerificationByChecksum(Boolean pNoVerificationByChecksum) { mNoVerificationByChecksum = pNoVerificationByChecksum; }

  Boolean mPreserveFileTimestamps = Boolean.FALSE;
  /** If true, deployed files keep the modification times of their sources */
  public Boolean getPreserveFileTimestamps() { return mPreserveFileTimestamps; }
  public void setPreserveFileTimestamps(Boolean pPreserveFileTimestamps) { mPreserveFileTimestamps = pPreserveFileTimestamps; }
}
