package atg.server.loadmanagement;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.Socket;

/**
 * Sends a CMLDRP request over a TCP connection and reads the response.
 * Both packets are written on the stream as they are sent over UDP; they
 * delimit themselves: a request ends after its requester id (whose
 * length is at offset 6), a response after its server records (whose
 * count is at offset 16).
 */
public class CmldrpRequestSender implements CMLDRP {

  /**
   * Sends the request and reads the response.
   * @param pRequest the request packet (data and length)
   * @param oResponse the packet the response is placed in; its buffer grows if needed
   * @param pSocket the connection to the CMLDRP server
   * @exception IOException on network errors, or if the connection ends early
   */
  public void sendCmldrpRequest(DatagramPacket pRequest, DatagramPacket oResponse, Socket pSocket)
    throws IOException
  {
    OutputStream out = pSocket.getOutputStream();
    // The request is written as is, with no length prefix; the server finds its end from the
    // requester-id length.
    out.write(pRequest.getData(), pRequest.getOffset(), pRequest.getLength());
    out.flush();

    DataInputStream in = new DataInputStream(pSocket.getInputStream());
    // The fixed header is read first to learn the record count, a big-endian 16-bit value. For
    // example, bytes 0x01 0x02 mean 258 records.
    byte[] header = new byte[kOFS_RecordOffset];
    in.readFully(header);
    int count = ((header[kOFS_DynamoCount] & 0xff) << 8) | (header[kOFS_DynamoCount + 1] & 0xff);
    int length = kOFS_RecordOffset + count * kDynamoRecordLength;
    byte[] data = oResponse.getData();
    // The caller's buffer is reused only when big enough, so callers must read the result through
    // oResponse.getData().
    if (data.length < length)
      data = new byte[length];
    System.arraycopy(header, 0, data, 0, header.length);
    // readFully throws EOFException if the connection ends before the whole response has arrived.
    in.readFully(data, header.length, length - header.length);
    oResponse.setData(data, 0, length);
    // The address and port are set as if the response had come over UDP from the server.
    oResponse.setAddress(pSocket.getInetAddress());
    oResponse.setPort(pSocket.getPort());
  }
}
