package atg.server.dictionary;

import atg.server.tcp.RequestServer;
import atg.server.tcp.RequestServerHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Dictionary Server. 
 *
 */
public class DictionaryServerHandler 
  extends RequestServerHandler
  implements DictionaryServerConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/dictionary/DictionaryServerHandler.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The dictionary database that backs this handler.
   */
  DictionaryDatabase mDatabase;

  /**
    * Returns the database that this dictionary server handler writes to.   
    *
    * @return The DictionaryDatabase object to write to.
    */
  public DictionaryDatabase getDatabase ()
    {
      return mDatabase;
    }

  /**
    * Sets the database that this dictionary server handler writes to.   
    *
    * @param pDatabase The DictionaryDatabase object to write to.
    */
  public void setDatabase (DictionaryDatabase pDatabase)
    {
      mDatabase = pDatabase;
    }

  /**
    * Creates a new DictionaryServerHandler.
    *
    * @param pServer The server that a socket is being created for.
    * @param pSocket The socket that the client has connected to.
    */
  public DictionaryServerHandler (ThreadGroup pGroup, 
				  String pThreadName,
				  RequestServer pServer,
				  Socket pSocket,
				  DictionaryDatabase pDatabase)
    {
      super (pGroup, pThreadName, pServer, pSocket);
      setDatabase (pDatabase);
    }

  /**
    * Handles a client connection. This method is called by the superclass
    * when a client has connected to a RequestServer, and this method
    * handles the dictionary protocol.
    *
    * @param pSocket The socket that the client has connected to
    */
  protected void handleRequest (Socket pSocket)
    {
      try {
	InputStream in = pSocket.getInputStream ();
	BufferedInputStream bin = new BufferedInputStream (in);
	DataInputStream din = new DataInputStream (bin);

	OutputStream out = pSocket.getOutputStream ();
	BufferedOutputStream bout = new BufferedOutputStream (out);
	DataOutputStream dout = new DataOutputStream (bout);

	//
	// Keep looping and reading commands from this socket until
	// the server is shut down.
	//
	while (!mShuttingDown) {
	  // Replies go through a buffered stream, so this flush is what actually delivers each reply.
	  // The loop normally ends when readByte reaches end of stream and throws, which lands in the
	  // empty catch below.
	  handleOneRequest (din, dout);
	  dout.flush();
	}
      }
      catch (IOException exc){
      }
      finally {
	// Closing the socket also closes both of its streams. This runs whether the loop ended through
	// shutdown or through an I/O error.
	try { pSocket.close (); } catch (IOException exc) {}
      }
    }

  /**
    * Handles a single request from a client.
    */
  void handleOneRequest (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      // Read in the command type
      byte cmd = pIn.readByte ();

      // Dispatch depending on the command
      switch (cmd) {
      // These byte values are the wire protocol and must match the client. Create, delete, clear,
      // touch, and put without confirmation write nothing back.
      case 1:
	handleCreate (pIn, pOut);
	break;
      case 2:
	handleDelete (pIn, pOut);
	break;
      case 3:
	handleClear (pIn, pOut);
	break;
      case 4:
	handlePut (pIn, pOut);
	break;
      case 5:
	handleGet (pIn, pOut);
	break;
      case 6:
	handleGetAll (pIn, pOut);
	break;
      case 7:
	handleTouch (pIn, pOut);
	break;
      case 8:
	handleGetStartTime (pIn, pOut);
	break;
      case 9:
	handleGetEntries (pIn, pOut);
	break;
      // An unrecognised byte leaves the rest of the stream unparseable, so the connection is
      // dropped instead of skipped.
      default:
	throw new IOException ("Unknown command type");
      }
    }

  /**
    * Handles a create command.
    */
  void handleCreate (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      String dictionaryName = pIn.readUTF ();
      getDatabase ().create (dictionaryName);
      
      if (mServer.isLoggingDebug()){
	mServer.logDebug("CREATE " + dictionaryName);
      }
    }
  
  /**
    * Handles a delete command.
    */
  void handleDelete (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      String dictionaryName = pIn.readUTF ();
      getDatabase ().delete (dictionaryName);
      
      if (mServer.isLoggingDebug()){
	mServer.logDebug("DELETE " + dictionaryName);
      }
    }

  /**
    * Handles a clear command.
    */
  void handleClear (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      String dictionaryName = pIn.readUTF ();
      getDatabase ().clear (dictionaryName);
      
      if (mServer.isLoggingDebug()){
	mServer.logDebug("CLEAR " + dictionaryName);
      }
    }

  /**
    * Handles a put command.
    */
  void handlePut (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      // If confirmation is required, write out a zero after results are
      // processed.
      boolean confirmationRequired = pIn.readBoolean ();

      String dictionaryName = pIn.readUTF ();
      int numPuts = pIn.readInt ();
      // Zero is accepted and produces a put with an empty binding array.
      if (numPuts < 0){
	throw new IOException ("Invalid entry count");
      }

      List<DictionaryBinding> bindingList = new ArrayList<DictionaryBinding> ();
      for (int i = 0; i < numPuts; i++){
	String key = pIn.readUTF ();
	int valueSize = pIn.readInt ();
	byte[] value = readValue (pIn, valueSize);
	bindingList.add (new DictionaryBinding (key, value));
      }
      DictionaryBinding[] bindings =
	bindingList.toArray (new DictionaryBinding [bindingList.size ()]);

      getDatabase ().put(dictionaryName, bindings);

      if (mServer.isLoggingDebug()){
	StringBuffer buf = new StringBuffer("PUT ");
	buf.append (dictionaryName);
	buf.append ("(");
	for (int i = 0; i < bindings.length; i++){
	  if (i > 0) buf.append (",");
	  buf.append (bindings[i].getKey());
	  buf.append (":");
	  buf.append (bindings[i].getValue().length);
	}
	buf.append (")");

	mServer.logDebug(buf.toString());
      }

      if (confirmationRequired){
        // The single zero byte is sent only when the client asked for it, and only after the
        // database put has returned. A client that did not ask must not wait for it.
        pOut.writeByte(0);
      }
    }

  /**
    * Reads a value of the given size, growing the buffer as data arrives.
    */
  private static byte[] readValue (DataInput pIn, int pSize)
    throws IOException
    {
      if (pSize < 0){
	throw new IOException ("Invalid value size");
      }
      // Memory grows with the bytes actually received, not with the size the client claims. For
      // example, a size of 20000 is read in chunks of 8192, 8192 and 3616. A size of 0 skips the
      // loop and returns an empty array.
      int chunkSize = Math.min (pSize, 8192);
      ByteArrayOutputStream buf = new ByteArrayOutputStream (chunkSize);
      byte[] chunk = new byte [chunkSize];
      int remaining = pSize;
      while (remaining > 0){
	int n = Math.min (remaining, chunk.length);
	pIn.readFully (chunk, 0, n);
	buf.write (chunk, 0, n);
	remaining -= n;
      }
      return buf.toByteArray ();
    }

  /**
    * Handles a get command.
    */
  void handleGet (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      String dictionaryName = pIn.readUTF ();
      String keyName = pIn.readUTF ();
      
      DictionaryBinding binding = getDatabase ().get(dictionaryName, keyName);
      if (binding == null){
	// A missing binding is sent as false with no key or value after it.
	pOut.writeBoolean (false);

	if (mServer.isLoggingDebug()){
	  mServer.logDebug("GET " + dictionaryName + "(" + keyName + ") = null");
	}
      }
      else {
	pOut.writeBoolean (true);
	pOut.writeUTF (binding.getKey());
	// Each value is framed as an int length followed by the raw bytes. writeUTF limits the key to
	// 65535 encoded bytes.
	pOut.writeInt (binding.getValue ().length);
	pOut.write (binding.getValue ());

	if (mServer.isLoggingDebug()){
	  mServer.logDebug("GET " + dictionaryName + "(" + keyName + ") = " + 
			   binding.getValue ().length);
	}
      }
    }
  
  /**
    * Handles a get entries command.
    */
  void handleGetEntries (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      String dictionaryName = pIn.readUTF ();
      int numKeys = pIn.readInt ();
      if (numKeys < 0){
	throw new IOException ("Invalid key count");
      }
      
      List<DictionaryBinding> bindingList = new ArrayList<DictionaryBinding> ();

      // Key names are kept only for the debug message, and only if debug logging was on at this
      // point.
      List<String> keyNames = null;
      if (mServer.isLoggingDebug()){
	keyNames = new ArrayList<String> ();
      }

      for (int i = 0; i < numKeys; i++){
	String keyName = pIn.readUTF ();
	if (keyNames != null){
	  keyNames.add (keyName);
	}
      
	DictionaryBinding binding = getDatabase ().get(dictionaryName, keyName);
	// Missing keys are left out, so the reply count can be smaller than numKeys. Entries carry
	// their own key for matching.
	if (binding != null){
	  bindingList.add (binding);
	}
      }

      DictionaryBinding[] bindings =
	bindingList.toArray (new DictionaryBinding [bindingList.size ()]);
      int numBindings = bindings.length;

      pOut.writeInt (numBindings);
      for (int i = 0; i < numBindings; i++){
	DictionaryBinding binding = bindings[i];
	pOut.writeUTF (binding.getKey());
	pOut.writeInt (binding.getValue ().length);
	pOut.write (binding.getValue ());
      }

      if (mServer.isLoggingDebug() && keyNames != null){
	StringBuffer buf = new StringBuffer ("GET_ENTRIES " + dictionaryName +
					     " ");
	for (int i = 0; i < keyNames.size (); i++){
	  if (i > 0) buf.append (',');
	  buf.append (keyNames.get (i));
	}
	buf.append (" = (");
	for (int i = 0; i < numBindings; i++){
	  if (i > 0) buf.append (",");
	  buf.append (bindings[i].getKey());
	  buf.append (":");
	  buf.append (bindings[i].getValue().length);
	}
	buf.append (")");
	mServer.logDebug(buf.toString());
      }
    }
  
  /**
    * Handles a get all command.
    */
  void handleGetAll (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      String dictionaryName = pIn.readUTF ();
      
      DictionaryBinding[] bindings = getDatabase ().getAll(dictionaryName);
      if (bindings == null){
	// A missing dictionary is reported as zero entries, the same as an empty one.
	pOut.writeInt (0);
	
	if (mServer.isLoggingDebug()){
	  mServer.logDebug("GET_ALL " + dictionaryName + " = null");
	}
      }
      else {
	pOut.writeInt (bindings.length);

	for (int i = 0; i < bindings.length; i++){
	  DictionaryBinding binding = bindings[i];
	  pOut.writeUTF (binding.getKey());
	  pOut.writeInt (binding.getValue ().length);
	  pOut.write (binding.getValue ());
	}

	if (mServer.isLoggingDebug()){
	  StringBuffer buf = new StringBuffer ("GET_ALL " + dictionaryName +
					       " = (");
	  for (int i = 0; i < bindings.length; i++){
	    if (i > 0) buf.append (",");
	    buf.append (bindings[i].getKey());
	    buf.append (":");
	    buf.append (bindings[i].getValue().length);
	  }
	  buf.append (")");
	  mServer.logDebug(buf.toString());
	}
      }
    }
  
  /**
    * Handles a touch command.
    */
  void handleTouch (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      String dictionaryName = pIn.readUTF ();

      getDatabase ().touch(dictionaryName);
    }

  /**
    * Handles a get start time command.
    */
  void handleGetStartTime (DataInput pIn, DataOutput pOut)
    throws IOException
    {
      // Requires the owning server to be a DictionaryServer, otherwise the cast throws
      // ClassCastException.
      pOut.writeLong (((DictionaryServer)mServer).getStartTime());
    }
}
