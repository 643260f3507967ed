/*
 * Downloads a POP3 mailbox on a background thread. receive() starts run(), which does these steps
 * in order: connect (through SOCKS when requested), log in with USER and PASS, read the message
 * count with STAT, then RETR each message. Each message is passed to the StatusReceiver, saved to
 * a file if requested, and deleted according to the user's delete option; the session ends with
 * QUIT. connect() sets the shared socket, reader and writer, so it must run before any command
 * method. Every reply line goes through decodeReply, which turns anything but +OK into a
 * POP3Exception.
 */
package com.ibm.network.mail.pop3.protocol;

import com.ibm.network.mail.base.Constants;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.base.ServerOptions;
import com.ibm.network.mail.pop3.POP3Exception;
import com.ibm.network.mail.pop3.UserOptions;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Properties;

public class POP3Connection implements Runnable {

  //Server details. 
	private ServerOptions pop3ServerOptions;
	/**
	 * Only read by setSocks, which connect calls when socksified is true.
	 */
	private ServerOptions socksServerOptions; 
	private boolean socksified = false;
	private UserOptions userOptions;

  //Private communication streams set up on a connect().
	private BufferedReader in; 
	private PrintWriter out; 
	private InputStream sin; 
  
  //The data that makes up the message which was returned by the server. 
	private MimeMessage msg; 
  
  //Sends the status of the receiving of a message to the protocol bean. 
	private StatusReceiver statusReceiver;
  
  //The socket connected to the server.
	private Socket socket; 
	private final String newLine = System.getProperty("line.separator");

  //Thread used on running of receive() for gathering new messages.
	private Thread pop3Thread;

  //Stores the actual unformatted message data. 
	private StringBuffer msgData;

  //Save received messages in a file if possible.
  private transient String saveFile;
  /**
   * When true, run appends every delivered message to saveFile through writeToFile.
   */
  private transient boolean saveMessages = false;

	/**
	 * Keeps instances from being built without server and user options.
	 */
	private POP3Connection() {}
  
  /**
   * A null server options value raises SocketException and null user options raise POP3Exception;
   * the save settings are stored before that check. A null statusReceiver leaves the field null.
   */
  public POP3Connection(ServerOptions pop3ServerOptions, UserOptions userOptions, boolean saveMessages, String saveFile, StatusReceiver statusReceiver) throws POP3Exception, SocketException {
    this.saveMessages = saveMessages;
    this.saveFile = saveFile;
    if (pop3ServerOptions==null || userOptions==null ){
      // throw an exception here because there is no point trying to use this
      // information if it is null from the beginning
      if (pop3ServerOptions==null ){
        throw new SocketException("POP3 server Options are null.");
      } else {
        throw new POP3Exception("User Data is null.");
      }
    } else {
      this.pop3ServerOptions = pop3ServerOptions;
      this.userOptions = userOptions;
    }

    if (statusReceiver != null){
      this.statusReceiver = statusReceiver;
    }
  }

  /**
   * The SOCKS server options are only consulted when sockified is true, at connect time.
   */
  public POP3Connection(ServerOptions pop3ServerOptions, boolean sockified, ServerOptions socksServerOptions, UserOptions userOptions, boolean saveMessages, String saveFile, StatusReceiver statusReceiver) throws SocketException, POP3Exception{
    this(pop3ServerOptions, userOptions, saveMessages, saveFile, statusReceiver);
    this.socksServerOptions = socksServerOptions;
    this.socksified = sockified;
  }
  
  /**
   * With no thread recorded, reports completion and returns. Otherwise it stops the thread, waits
   * for it with join, and closes the socket if one is still set. run clears pop3Thread only after
   * a normal finish, so a session that ended in an error still takes the stop branch.
   */
  void cancelOperation() throws IOException{
    if (pop3Thread == null){
      // although this should never happen at this level since the busy state is checked on at the protocol bean
      if (statusReceiver != null){
        statusReceiver.complete("No operation currently in progress.", this);
      }
      return;     
    } else {
      pop3Thread.stop();
    }
    
    try {
      pop3Thread.join();
      // run sets socket to null after QUIT, so a completed session has nothing left to close.
      if (socket == null){
        // nothing to do here
        return;
      } else {
        socket.close();
      }
    } catch (InterruptedException iex) {
      return;
    } catch (IOException ioe) {
      // can happen, just continue
      return;
    }
  } 
  
	/**
	 * The SOCKS properties are set or cleared before the Socket is created, because java.net reads
	 * socksProxyHost and socksProxyPort when it opens the connection.
	 */
	private void connect() throws POP3Exception{
    if (socksified) setSocks();
    else resetSocks();
		try{
			String host = pop3ServerOptions.getHost().trim();

			int port = pop3ServerOptions.getPort();
			socket = new Socket(host, port); 

			InputStream inputStream = socket.getInputStream();
			in = new BufferedReader(new InputStreamReader(inputStream));
      
			out = new PrintWriter(socket.getOutputStream());
      
      // The server greeting must be read and must be +OK before any command is sent.
      decodeReply(in.readLine());
    } catch (POP3Exception pex){
      // Each failure is rethrown as a POP3Exception, with the host or cause in the text where
      // useful.
      throw new POP3Exception(pex.getMessage());
		} catch (SocketException sex) {
			throw new POP3Exception( "Error opening the socket connection. " + sex.getMessage()); 
		} catch (UnknownHostException uex) {
			throw new POP3Exception("Error while opening socket: Host Unknown: " + pop3ServerOptions.getHost() + " " + uex.getMessage());  
		} catch (IOException ioex) {
			throw new POP3Exception("Error while trying to read or write. " + ioex.getMessage()); 
		}
	}
  
	/**
	 * Returns "Success: " plus the text from the first space onward; a null reply means the stream
	 * ended. Example: "+OK 2 320" has its first space at index 3, so the result is "Success:  2
	 * 320". "-ERR locked" throws "Server replied with an error:  locked", and any other prefix
	 * throws "Server reply invalid".
	 */
	private String decodeReply (String reply) throws  POP3Exception, IllegalArgumentException{
		//decodes the negative/positive response, returns receiving error warning if no decode or neither pos or neg reply
		String message; 
		if (reply == null){
			throw new POP3Exception("Error occured while receiving data from server"); 
		}
      
    reply.trim();
    
    message = "";
      
		//check if there is a string after the +OK or -ERR
		if (reply.indexOf((int)' ') != -1) {
			message = reply.substring(reply.indexOf((int)' ')); 
		}

    if (reply.startsWith("-ERR")) {
      throw new POP3Exception("Server replied with an error: " + message); 

    } else if (reply.startsWith("+OK")) {
      return "Success: " + message; 

    } else {
      throw new POP3Exception("Server reply invalid: " + reply); 
    }
  }

	/**
	 * Sends DELE for one message and requires +OK. In POP3 the server only marks the message, and
	 * removes it when the session ends with QUIT.
	 */
	private void dele(int messageNumber) throws POP3Exception, IllegalArgumentException{
		//deletes the message number specified if operation is succsefull. 
    if (messageNumber == 0){
      throw new IllegalArgumentException("message number value is null");
    }
    
		try{
      out.println("DELE " + messageNumber);
      out.flush();
      decodeReply(in.readLine());
    } catch (POP3Exception pex){
      throw new POP3Exception(pex.getMessage());
    } catch (IOException ioex){
      throw new POP3Exception("Error while trying to read/write data on the socket."); 
    }
	}  

  /**
   * Opens saveFile for appending if it exists; otherwise it creates any missing parent directories
   * and then a new file. The caller must close the returned stream.
   */
  private FileOutputStream getSaveFileStream() throws POP3Exception{
    if (saveFile == null || saveFile.trim().equals("")){
      System.err.println("No file name specified for saving messages. Error in protocol bean.");
      throw new POP3Exception("No file name specified for saving messages. Error in protocol bean.");
    }
    
    File file = new File(saveFile);
    FileOutputStream out = null;
    if (file.exists()) {
      try {
        out = new FileOutputStream(saveFile, true);
      } catch (IOException e) {
        System.err.println("Error while saving message.");
        e.printStackTrace();
        throw new POP3Exception("Error in protocol bean while saving message. " + 
            e.getMessage());
      }
    } else {
      try {
        // Example with separator "/": "mail/box.txt" gives index 4 and directory "mail"; "box.txt"
        // gives -1, so no directory is made.
        int separatorIndex = saveFile.lastIndexOf(File.separator);
        // a plain file name has no directory to create
        if (separatorIndex != -1) {
          String dir = saveFile.substring(0, separatorIndex);
          File userFileDir = new File(dir);
               if (!userFileDir.exists()) {
            userFileDir.mkdirs();
          }
        }
          out = new FileOutputStream(saveFile);
      } catch (IOException e) {
        System.err.println("Error while writing the received message:"
            + e.getMessage());
        e.printStackTrace();
        throw new POP3Exception("Error while writing the received message in protocol bean. "
            + e);
      }
    }
    return out;
  }
  
  /**
   * Sends USER and then PASS, checking each reply. A -ERR on USER throws before the password is
   * sent.
   */
  private void identifyUser() throws POP3Exception{
    //use this method to login
    try {  
      //send USER command 
      out.println("USER " + userOptions.getPopLoginId());
      out.flush();
    
      try {
        decodeReply(in.readLine());
      } catch (POP3Exception pex){
          throw new POP3Exception(pex.getMessage());
      }

      //send PASS command 
      out.println("PASS " + userOptions.getUserPassword()); 
      out.flush();
      
      try {
        decodeReply(in.readLine());
      } catch (POP3Exception pex){
          throw new POP3Exception(pex.getMessage());
      }
      
    } catch (IOException ioex) {
      throw new POP3Exception("Error while trying to read/write data on the socket."); 
    }
  }

	/**
	 * Sends QUIT and checks the reply before closing the socket; deletions marked by DELE take
	 * effect here.
	 */
	private void quit()throws POP3Exception{
		//use this command to finish the transaction
		try{
		  //send the quit command
		  out.println("QUIT");
      out.flush();
      
      try {
        decodeReply(in.readLine());
      } catch (POP3Exception pex){
          throw new POP3Exception(pex.getMessage());
      }
      
      socket.close();
		} catch (IOException ioex){
			throw new POP3Exception("ha haError while trying to read/write data on the socket."); 
		}
	}
  
	/**
	 * Returns at once. Progress, messages and results reach the caller only through
	 * statusReceiver, from the new thread. The thread is recorded so cancelOperation can stop it.
	 */
	public void receive() {
    pop3Thread = new Thread(this, "POP3: Receiving message");
    pop3Thread.start();
  }
  
  /**
   * These are JVM-wide system properties, so removing them lets this socket connect directly.
   */
  private void resetSocks(){
    Properties props = System.getProperties(); 
    props.remove("socksProxyHost"); 
    props.remove("socksProxyPort"); 
    System.setProperties(props);     
  }
  
	/**
	 * Sends RETR and checks the status line, then collects lines until one holds only ".". One
	 * leading dot is removed from stuffed lines, so "..x" becomes ".x", and each line gets
	 * Constants.lineSeparator. The bytes become msg's content as text/plain, so msg must already
	 * hold a fresh MimeMessage, as run provides.
	 */
	private void retr(int messageNumber) throws POP3Exception, IllegalArgumentException{
		//return the message number specified
    if (messageNumber < 1){
      throw new IllegalArgumentException("Message number value is below 1");
    }
		try{
		  //send the retr command
      out.println("RETR " + messageNumber);
      out.flush();
      
      try {
        decodeReply(in.readLine());
      } catch (POP3Exception pex){
        throw new POP3Exception(pex.getMessage());
      } catch (IOException ioex){
        throw new POP3Exception("Error while trying to read/write data to socket"); 
      }
      
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      String line;
    
      // the message ends with a line holding a single "."; leading dots are byte-stuffed
      while (!".".equals(line = in.readLine())){
        // readLine returns null when the stream ends before the terminating line.
        if (line == null){
          socket.close();
          throw new POP3Exception("Error occured while receiving data from server");
        }
        if (line.startsWith(".")){
          line = line.substring(1);
        }
          // getBytes uses the platform default charset.
          byte[] lineBytes = line.getBytes();
          baos.write(lineBytes, 0, lineBytes.length);
          baos.write(Constants.lineSeparator);
          baos.flush();
      }
      ByteArrayInputStream bais =new ByteArrayInputStream(baos.toByteArray());
      msg.setContent(bais, "text/plain");
    
    } catch (POP3Exception pex){
      throw new POP3Exception(pex.getMessage());
		} catch (IOException ioex){
			throw new POP3Exception("Error while trying to read/write data to socket"); 
		}
	}

  /**
   * Delete option 1 deletes each message right after it is delivered. Option 0 deletes all of them
   * only if every message was received. Example: 3 found and 2 with headers means option 0 deletes
   * nothing and completion reports "Received only 2 of 3". A POP3Exception or RuntimeException
   * ends the session and goes to setError.
   */
  public void run(){
    int messagesFound = 0;
    int messagesReceived = 0;
    try{      
      statusReceiver.setStatus(" Contacting host: " + pop3ServerOptions.getHost() + "...", this);
      connect();
      statusReceiver.setStatus("Host contacted, sending login information..", this);      
      
      identifyUser();
      messagesFound = stat();
    

      if (messagesFound>0){
        for (int i=1; i<=messagesFound; i++){
          msg = new MimeMessage();
          statusReceiver.setStatus("Receiving message " + i + " of " + messagesFound + "...", this);      
          retr(i);
      
          // A message whose header is null after parsing is not counted, delivered, saved or
          // deleted.
          if (msg.getHeader() != null){
            messagesReceived++;
          
            statusReceiver.messageReady(msg, this);
            if (saveMessages){
              writeToFile(msg);
            }
            // delete option 1: delete each message right after it was retrieved
            if (userOptions.getDeleteOption() == 1){
              dele(i);
            }
          }
        }
      }
      
      // delete option 0: delete all messages once every one was received
      if (messagesReceived==messagesFound && userOptions.getDeleteOption() == 0){
        // Numbers 1..messagesFound still name the same messages, because DELE only marks them
        // until QUIT. With 0 found, the loop never runs.
        for (int i=1; i<=messagesFound; i++){
          dele(i);
        }
      }

      quit();
      // Clearing the socket tells cancelOperation that there is nothing left to close.
      socket = null;
      
      if (messagesFound == 0){
        statusReceiver.complete("No new messages on server.", this);
      } else if (messagesReceived<messagesFound) {
        statusReceiver.complete("Received only " + messagesReceived + " of " + messagesFound + ". Error receiving others.", this);
      } else {
        statusReceiver.complete("Received " + messagesReceived + " of " + messagesFound + ".", this);      
      }
      // A null thread tells cancelOperation that no operation is running.
      pop3Thread = null;
    } catch ( POP3Exception pex){
      statusReceiver.setError(pex.getMessage(), this);
    } catch (RuntimeException rex){
      statusReceiver.setError(rex.toString(), this);
    }
  }
  
  /**
   * Sets JVM-wide properties, so every later socket in the process uses this proxy until
   * resetSocks clears them; the port is stored as a string.
   */
  private void setSocks(){
    Properties props = System.getProperties(); 
    props.put("socksProxyHost", socksServerOptions.getHost()); 
    props.put("socksProxyPort", String.valueOf(socksServerOptions.getPort())); 
    System.setProperties(props); 
  }

	/**
	 * Reads the count between the first two spaces. Example: "+OK 2 320" gives start 3 and end 5,
	 * so substring(3,5) is " 2", which trims to 2. A reply without a second space makes end -1,
	 * and substring then throws a RuntimeException, which run reports.
	 */
	private int stat()throws POP3Exception{
		//used to check for new messages
		//returns the number of messages in mailbox
		int returnValue = 0;
    String reply = null;
    try{ 
      //send the stat command
      out.println("STAT");
      out.flush();

      try {        
        reply = in.readLine();
        decodeReply(reply);
        
      } catch (POP3Exception pex){
          throw new POP3Exception(pex.getMessage());
      }
      
      reply = reply.trim();
      int start = 0;
      int end  = 0;
      // the message count lies between the first and the second space
      start = reply.indexOf((int)' ');
      end = reply.indexOf((int)' ', start+1);

      returnValue = Integer.parseInt(reply.substring(start,end).trim());
      
    } catch (IOException ioex){
      throw new POP3Exception("Error while trying to read/write data on the socket."); 
    }
    return returnValue;
  }
  
  /**
   * Opens the file again for each message. The message bytes go straight to fileOut; the two blank
   * lines are written through the PrintWriter afterwards and flushed, so they land after the
   * message as a separator.
   */
  private void writeToFile(MimeMessage message) throws POP3Exception{
    FileOutputStream fileOut = getSaveFileStream();
    try {
      PrintWriter writer = new PrintWriter(fileOut);
      message.putByteStream(fileOut);
      writer.println();
      writer.println();
      writer.flush();
      writer.close();
      fileOut.close();
    } catch (IOException e) {
      System.err.println("Error while trying to save Messages to file:" + e);
      e.printStackTrace();
      throw new POP3Exception("Error in protocol bean while trying to save messages to file. " + 
          e.getMessage());
    }
  }
}
