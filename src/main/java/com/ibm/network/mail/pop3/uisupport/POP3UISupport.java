package com.ibm.network.mail.pop3.uisupport;

import com.ibm.network.mail.base.MimeBodyPart;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.base.MimeMessagePart;
import com.ibm.network.mail.base.MimeMultipart;
import com.ibm.network.mail.base.RFC822;
import com.ibm.network.mail.pop3.decoder.MimeDecoderBean;
import com.ibm.network.mail.pop3.event.BodyPartFoundListener;
import com.ibm.network.mail.pop3.event.BodyPartFoundSupport;
import com.ibm.network.mail.pop3.event.DecodeEvent;
import com.ibm.network.mail.pop3.event.DecodeListener;
import com.ibm.network.mail.pop3.event.FetchServerArgumentsListener;
import com.ibm.network.mail.pop3.event.FetchServerArgumentsSupport;
import com.ibm.network.mail.pop3.event.FetchUserArgumentsListener;
import com.ibm.network.mail.pop3.event.FetchUserArgumentsSupport;
import com.ibm.network.mail.pop3.event.MessageEvent;
import com.ibm.network.mail.pop3.event.MessageListener;
import com.ibm.network.mail.pop3.event.POP3ErrorListener;
import com.ibm.network.mail.pop3.event.POP3ErrorSupport;
import com.ibm.network.mail.pop3.event.StatusEvent;
import com.ibm.network.mail.pop3.event.StatusListener;
import com.ibm.network.mail.pop3.protocol.CoreProtocolBean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * POP3UISupport is the central POP3UI class that handles all communication between the core and the UI beans.
 */
public class POP3UISupport
	implements DecodeListener, MessageListener, StatusListener, Serializable
{
	// Support Objects
	private FetchServerArgumentsSupport fetchServerArgSupp;
	private FetchUserArgumentsSupport fetchUserArgSupp;
	private BodyPartFoundSupport bodyPartFoundSupp;
	private POP3ErrorSupport pop3ErrorSupp;
	private PropertyChangeSupport changes;

	// Token for debug
	private static final boolean DEBUG = false;

	// Resource bundle for error and status strings
	private transient ResourceBundle res;

	// The POP3 properties the class should expose to UI builders
	private String pop3HostName;
	private int pop3Port = 110;
	private boolean socksified = false;
	private String socksHostName;
	private int socksPort = 1080;
	private String popLoginId;
	private transient String password;
	private boolean leaveMessagesOnServer = true;
	private String contentTypesSupported = new String();

	// The CoreProtocol and MimeDecoder beans
	private transient CoreProtocolBean coreProtocolBean;
	private transient MimeDecoderBean mimeDecoderBean;

	// The currently selected message format and content
	private transient MimeMessage currentMessage;
	private transient byte[] currentBodyPart;
	private transient String currentContentType = new String();
	private transient String currentContentDisposition = new String();
	private transient boolean currentForwarded = false;
	private transient String currentFileName = new String();

	// Frequenty used message headers
	private transient String date = new String();
	private transient String from = new String();
	private transient String to = new String();
	private transient String cc = new String();
	private transient String subject = new String();
	private transient String priority = new String();
	private transient String replyTo = new String();
	private transient String organization = new String();

	// Status messages for the UI beans to display
	private transient String status = new String();

	//Other class variables
	private transient Vector msgVector;
	private transient Vector isDecodedVector;
	private transient Vector bodyParts;
	private transient Vector contTypes;
	private transient int currentMsgIndex;
	private transient int noOfMessages;
	private transient boolean forwarded = false;
	private transient boolean alternate = false;
	private transient int altIndex;
	private transient int multipartIndex;
	private transient MimeBodyPart bodyPartToDecode;
	private transient boolean lock = false;

	/**
	 * POP3UISupport Constructor method.
	 */
	public POP3UISupport()
	{
		super();
		fetchServerArgSupp = new FetchServerArgumentsSupport();
		fetchUserArgSupp = new FetchUserArgumentsSupport();
		bodyPartFoundSupp = new BodyPartFoundSupport();
		pop3ErrorSupp = new POP3ErrorSupport();
		changes = new PropertyChangeSupport(this);
		initialize();
	}

	/**
	 * abort
	 *
	 * This method aborts a message retrieval in progress.
	 */
	public void abort()
	{
		// Throws when no core bean has been set, rather than doing nothing.
		if(null != coreProtocolBean)
			coreProtocolBean.abort();
		else
		{
			String args = "NULL_CORE_PROTOCOL_BEAN";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * addBodyPartFoundListener
	 *
	 * Add a BodyPartFoundListener to the set of BodyPartFoundListeners.
	 * @param listener A new BodyPartFoundListener to be added.
	 */
	public synchronized void addBodyPartFoundListener(BodyPartFoundListener listener)
	{
		bodyPartFoundSupp.addBodyPartFoundListener(listener);
	}

	/**
	 * addFetchServerArgumentsListener
	 *
	 * Add a FetchServerArgumentsListener to the set of FetchServerArgumentsListeners.
	 * @param listener A new FetchServerArgumentsListener to be added.
	 */
	public synchronized void addFetchServerArgumentsListener(FetchServerArgumentsListener
	  listener)
	{
		fetchServerArgSupp.addFetchServerArgumentsListener(listener);
	}

	/**
	 * addFetchUserArgumentsListener
	 *
	 * Add a FetchUserArgumentsListener to the set of FetchUserArgumentsListeners.
	 * @param listener A new FetchUserArgumentsListener to be added.
	 */
	public synchronized void addFetchUserArgumentsListener(FetchUserArgumentsListener listener)
	{
		fetchUserArgSupp.addFetchUserArgumentsListener(listener);
	}

	private void addPart()
	{
		Part part = new Part(bodyPartToDecode, forwarded, alternate, altIndex, multipartIndex);
		bodyParts.addElement(part);
	}
	/**
	 * addPOP3ErrorListener
	 *
	 * Add a POP3ErrorListener to the set of POP3ErrorListeners.
	 * @param listener A new POP3ErrorListener to be added.
	 */
	public synchronized void addPOP3ErrorListener(POP3ErrorListener listener)
	{
		pop3ErrorSupp.addPOP3ErrorListener(listener);
	}

	/**
	 * addPropertyChangeListener
	 *
	 * Add a PropertyChangeListener to the UISupport class instance's listener set.
	 * @param listener A new PropertyChangeListener to be added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (null != listener)
			changes.addPropertyChangeListener(listener);
		else
		{
			String args = "ERROR_NULL_LISTENER";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * Records the part in a field because the decoded case adds it later, from decodePerformed.
	 * The decoder must report each part before the next one is handed over, or the wrong part is
	 * recorded. A message already broken up once is marked decoded, and its parts are added
	 * directly without decoding again.
	 */
	private void breakUpBody(MimeBodyPart bodyPartToDecode)
	{
		this.bodyPartToDecode = bodyPartToDecode; //Needed for decodePerformed after decoding (addPart now called)
		// The flag is indexed by currentMsgIndex, so that index must point at the message being
		// broken up.
		boolean decoded = ((Boolean)isDecodedVector.elementAt(currentMsgIndex)).booleanValue();
		if(!decoded)
		{
			if(null != mimeDecoderBean)
				mimeDecoderBean.decodeBodyPart(this.bodyPartToDecode);
			else
			{
				String args = "NULL_MIME_DECODER_BEAN";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
		}
		else
		{
			this.addPart();
		}

	}

	private void breakUpMessage(MimeMessagePart part)
	{
		Object content = part.getContentPart();

		if(content instanceof RFC822)
			breakUpRFC822((RFC822)content);
	}

	private void breakUpMime(MimeMessage message)
	{
		Object content = message.getContent();

		if(content instanceof MimeMultipart)
		{
			MimeMultipart multi = (MimeMultipart)content;

			// The top-level alternative flag stays set after breakUpMulti returns. outputMessage
			// resets it before each message.
			if(multi.getContentType().toLowerCase().startsWith("multipart/alternative"))
				alternate = true;
			breakUpMulti(multi);
		}
		else if(content instanceof MimeBodyPart)
			breakUpBody((MimeBodyPart)content);
	}

	/**
	 * Walks a multipart depth first and records every leaf body part, in order, through
	 * breakUpBody. The counters carry grouping information into each Part. multipartIndex counts
	 * the children of the alternative container. altIndex counts the leaves seen while alternate
	 * is set. These are the numbers determineBodyParts groups on.
	 */
	private void breakUpMulti(MimeMultipart mo)
	{
		MimeMultipart mo2 = null;
		MimeMessagePart mo3;
		Enumeration e = mo.getBodyParts();

		if(null != e)
		{
			mo.getPartsCount();

			for(int i=0; e.hasMoreElements(); i++)
			{
				Object part = e.nextElement();
				// A child of a multipart/alternative advances multipartIndex. All leaves under the
				// same child share one value, and determineBodyParts outputs them together.
				if(mo.getContentType().toLowerCase().startsWith("multipart/alternative"))
					multipartIndex++;

				if(part instanceof MimeBodyPart)
				{
					if(alternate)
						altIndex++;
					MimeBodyPart bodyPart = (MimeBodyPart)part;
					this.breakUpBody(bodyPart);
				}
				else if(part instanceof MimeMultipart)
				{
					mo2 = (MimeMultipart)part;
					// A nested multipart/alternative restarts the child numbering. Once it is
					// done, alternate and altIndex are reset, so later sibling parts are not
					// treated as alternatives.
					if(mo2.getContentType().toLowerCase().startsWith("multipart/alternative"))
					{
						alternate = true;
						multipartIndex = 0;
					}
					breakUpMulti(mo2);
					if(mo2.getContentType().toLowerCase().startsWith("multipart/alternative"))
					{
						alternate = false;
						altIndex = 0;
					}
				}
				else if(part instanceof MimeMessagePart)
				{
					mo3 = (MimeMessagePart)part;
					// Parts found inside an embedded message are tagged as forwarded only while
					// that message is being walked.
					forwarded = true;
					breakUpMessage(mo3);
					forwarded = false;
				}
			}
		}
	}

	private void breakUpRFC822(RFC822 rfc)
	{
		Object content = rfc.getContent();

		if(content instanceof MimeMessage)
			breakUpMime((MimeMessage)content);
	}

	/**
	 * configureServerOptions
	 *
	 * This method configures the server options for the CoreProtocolBean accont.
	 */
	public void configureServerOptions()
	{
		// Listeners are asked to fill in the server fields first, so the checks below see their
		// values.
		this.fireFetchServerArgumentsEvent(this);

		if(null == pop3HostName)
		{
			String args = "NULL_POP3_HOST_NAME";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		else if((pop3HostName.trim()).length()==0)
		{
			try{
				String args = "INVALID_POP3_HOST_NAME";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				this.firePOP3ErrorEvent(this, e.getMessage(), 4);
				return;
			}
		}
		try{
			if(pop3Port<1)
			{
				String args = "INVALID_POP3_PORT";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
		}
		catch(IllegalArgumentException e)
		{
				this.firePOP3ErrorEvent(this, e.getMessage(), 5);
				return;
		}
		if(null == socksHostName)
		{
			if(socksified)
			{
				String args = "NULL_SOCKS_HOST_NAME";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			else
				socksHostName = new String("default.socks.server");
		}
		else if((socksHostName.trim()).length()==0)
		{
			if(socksified)
			{
				try{
					String args = "INVALID_SOCKS_HOST_NAME";
					String errStr = res.getString(args);
					throw new IllegalArgumentException(errStr);
				}
				catch(IllegalArgumentException e)
				{
					this.firePOP3ErrorEvent(this, e.getMessage(), 6);
					return;
				}
			}
			else
				socksHostName = new String("default.socks.server");
		}
		try{
			if(socksPort<1)
				if(socksified)
				{
					String args = "INVALID_SOCKS_PORT";
					String errStr = res.getString(args);
					throw new IllegalArgumentException(errStr);
				}
				else
					socksPort = 1080;
		}
		catch(IllegalArgumentException e)
		{
				this.firePOP3ErrorEvent(this, e.getMessage(), 7);
				return;
		}

		if(null != coreProtocolBean)
			coreProtocolBean.setPOP3Server(pop3HostName.trim(), pop3Port);
		else
		{
			String args = "NULL_CORE_PROTOCOL_BEAN";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		coreProtocolBean.setSocksified(socksified);
		coreProtocolBean.setSocksServer(socksHostName.trim(), socksPort);

		String oldStatus = status;
		status = res.getString("SERVER_CONFIGURED");
		changes.firePropertyChange("status", oldStatus, status);
	}

	/**
	 * configureUserOptions
	 *
	 * This method configures the user options for the CoreProtocolBean accont.
	 */
	public void configureUserOptions()
	{
		// Listeners are asked to fill in the user fields before they are checked.
		this.fireFetchUserArgumentsEvent(this);

		if(null == popLoginId)
		{
			String args = "NULL_POP_LOGIN_ID";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		else if((popLoginId.trim()).length()==0)
		{
			try{
				String args = "INVALID_POP_LOGIN_ID";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				this.firePOP3ErrorEvent(this, e.getMessage(), 8);
				return;
			}
		}
		if(null == password)
		{
			String args = "NULL_PASSWORD";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		if(null == contentTypesSupported)
		{
			String args = "NULL_CONTENT_TYPES_SUPPORTED";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		else if((contentTypesSupported.trim()).length()==0)
		{
			try{
				String args = "INVALID_CONTENT_TYPES_SUPPORTED";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				this.firePOP3ErrorEvent(this, e.getMessage(), 10);
				return;
			}
		}

		if(null == coreProtocolBean)
		{
			String args = "NULL_CORE_PROTOCOL_BEAN";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		// The list is split on commas and lowercased for case-insensitive matching in
		// determineBodyParts. Tokens are trimmed, so "text/plain, text/html" stores
		// "text/html" without its leading space.
		StringTokenizer stGroup = new StringTokenizer(contentTypesSupported.toLowerCase(), ",");
		contTypes = new Vector();
		while(stGroup.hasMoreTokens())
		{
			String temp = stGroup.nextToken();
			contTypes.addElement(temp.trim().toLowerCase());
		}
		// The login id is trimmed, but the password is passed exactly as given.
		coreProtocolBean.setUserOptions(popLoginId.trim(), password, leaveMessagesOnServer,
			false);

		String oldStatus = status;
		status = res.getString("USER_CONFIGURED");
		changes.firePropertyChange("status", oldStatus, status);
	}

	/**
	 * decodePerformed
	 *
	 * When an event is received from a DecodeListener, this class
	 * interprets the event, does work on it and relays another
	 * event to its listeners.
	 * @param evt The event object detailing the decoded body part.
	 */
	public void decodePerformed(DecodeEvent evt)
	{
		// Adds the part stored by breakUpBody. The event itself is not read.
		this.addPart();

	}

	/**
	 * Turns the flat bodyParts list into what is shown. Non-alternative parts are output in order.
	 * For a run of multipart/alternative parts, only one variant is output. The run is scanned
	 * from its last element backwards, so later alternatives win. The first variant whose bare
	 * content type (parameters after ';' dropped) is listed in contTypes is chosen. For example,
	 * with text/plain then text/html and contTypes holding both, text/html is output. If no type
	 * matches, the variant of the run's first part is output. Every part sharing the chosen
	 * multipartIndex is output together.
	 */
	private void determineBodyParts()
		throws IllegalArgumentException
	{
		Part pt;
		Vector alternateForm = new Vector();
		int index = 0;

		// This whole pass runs before anything is output. A part with null content therefore stops
		// the message before any of its parts reach the UI.
		for(int i=0; i<bodyParts.size(); i++)
		{
			pt = (Part)bodyParts.elementAt(i);
			if(pt.getPart().getContent()==null)
			{
				throw new IllegalArgumentException("Body Part is null");
			}
		}
		// The loop index is moved inside the body. It steps forward over one alternative run, then
		// steps back by one so the outer i++ lands on the first part after the run.
		for(int i=0; i<bodyParts.size(); i++)
		{
			pt = (Part)bodyParts.elementAt(i);
			if(pt.getAlternate())
			{
				alternateForm.addElement(pt);
				index = pt.getMultipartIndex();
				if(i<bodyParts.size()-1)
				{
					i++;
					pt = (Part)bodyParts.elementAt(i);
					// An alternate index of 1 marks the first body part of a new alternative
					// group. Stopping there keeps two adjacent groups from merging into one run.
					while((pt.getAlternate())&&(pt.getAlternateIndex()!=1))
					{
						alternateForm.addElement(pt);
						if(i<bodyParts.size()-1)
						{
							i++;
							pt = (Part)bodyParts.elementAt(i);
							if((pt.getAlternate())&&(pt.getAlternateIndex()!=1))
								continue;
							// The part just read is not in this run. Stepping back leaves it for
							// the outer loop.
							i--;
						}
						else
							break;
					}
				}
				int j;
				boolean contFound = false;
				for(j=alternateForm.size()-1; j >= 0; j--)
				{
					pt = (Part)alternateForm.elementAt(j);
					int comp = pt.getMultipartIndex();
					String s = pt.getPart().getContentType().trim().toLowerCase();
					int z = s.indexOf(';');
					if(z!=-1) s = s.substring(0,z);
					if(contTypes.contains(s))
					{
						contFound = true;
						for(int k=0; k<alternateForm.size(); k++)
						{
							pt = (Part)alternateForm.elementAt(k);
							if(pt.getMultipartIndex()==comp) outputBodyPart(pt.getPart(),
								pt.getForwarded());
						}
						break;
					}
				}
				// No listed type matched, so the run's first variant is used. An empty run outputs
				// nothing.
				if((!contFound)&&(alternateForm.size()>0))
				{
					pt = (Part)alternateForm.elementAt(0);
					int comp = pt.getMultipartIndex();
					for(int k=0; k<alternateForm.size(); k++)
					{
						pt = (Part)alternateForm.elementAt(k);
						if(pt.getMultipartIndex()==comp) outputBodyPart(pt.getPart(),
							pt.getForwarded());
					}
				}
			}
			else
			{
				// Leaving an alternative run resets the collected group, so the next run starts
				// empty.
				alternateForm = new Vector();
				outputBodyPart(pt.getPart(), pt.getForwarded());
			}
		}
	}

	private void fireBodyPartFoundEvent(Object source, int bodyPartType)
	{
		bodyPartFoundSupp.fireBodyPartFoundEvent(source, bodyPartType);
	}

	private void fireFetchServerArgumentsEvent(Object source)
	{
		fetchServerArgSupp.fireFetchServerArgumentsEvent(source);
	}

	private void fireFetchUserArgumentsEvent(Object source)
	{
		fetchUserArgSupp.fireFetchUserArgumentsEvent(source);
	}

	private void firePOP3ErrorEvent(Object source, String errString, int errType)
	{
		pop3ErrorSupp.firePOP3ErrorEvent(source, errString, errType);
	}

	/**
	 * getCc
	 *
	 * Returns a string containing the carbon copy for the current message.
	 * @return String ccString The carbon copy for the current message.
	 */
	public String getCc(){
		return cc;
	}

	/**
	 * getContentTypesSupported
	 *
	 * Returns a string containing the content types supported.
	 * @return String contentTypesSupported
	 */
	public String getContentTypesSupported(){
		return contentTypesSupported;
	}

	/**
	 * getCurrentBodyPart
	 *
	 * Returns a byte array containing the byte values for the current body part.
	 * @return byte[] currentBodyPart
	 */
	public byte[] getCurrentBodyPart(){
		return currentBodyPart;
	}

	/**
	 * getCurrentContentDisposition
	 *
	 * Returns a string containing the current body part content disposition.
	 * @return String currentContentDisposition
	 */
	public String getCurrentContentDisposition(){
		return currentContentDisposition;
	}

	/**
	 * getCurrentContentType
	 *
	 * Returns a string containing the current body part content type.
	 * @return String currentContentType
	 */
	public String getCurrentContentType(){
		return currentContentType;
	}

	/**
	 * getCurrentFileName
	 *
	 * Returns a string containing the current body part content file name.
	 * @return String currentFileName
	 */
	public String getCurrentFileName()
	{
		return currentFileName;
	}

	/**
	 * getCurrentMessage
	 *
	 * Returns a MimeMessage representing the current message.
	 * @return MimeMessage currentMessage The current message.
	 */
	public MimeMessage getCurrentMessage(){
		return currentMessage;
	}

	/**
	 * getDate
	 *
	 * Returns a string containing the transmission date / time for the current message.
	 * @return String dateString The transmission date / time for the current message.
	 */
	public String getDate(){
		return date;
	}

	/**
	 * getFrom
	 *
	 * Returns a string containing the sender for the current message.
	 * @return String fromString The sender for the current message.
	 */
	public String getFrom(){
		return from;
	}

	/**
	 * getOrganization
	 *
	 * Returns a string containing the organization for the current message.
	 * @return String orgString The organization for the current message.
	 */
	public String getOrganization(){
		return organization;
	}

	/**
	 * getPriority
	 *
	 * Returns a string containing the priority for the current message.
	 * @return String priorityString The priority for the current message.
	 */
	public String getPriority(){
		return priority;
	}

	/**
	 * getReplyTo
	 *
	 * Returns a string containing the reply-to address for the current message.
	 * @return String replyToString The reply-to address for the current message.
	 */
	public String getReplyTo(){
		return replyTo;
	}

	/**
	 * getStatus
	 *
	 * Returns a string representing the current status of this POP3UISupport instance.
	 * @return String status A string representing the current status of this POP3UISupport instance.
	 */
	public String getStatus(){
		return status;
	}

	/**
	 * getSubject
	 *
	 * Returns a string containing the subject for the current message.
	 * @return String subjectString The subject for the current message.
	 */
	public String getSubject(){
		return subject;
	}

	/**
	 * getTo
	 *
	 * Returns a string containing the To field for the current message.
	 * @return String toString The To field for the current message.
	 */
	public String getTo(){
		return to;
	}

	/**
	 * Puts all message state back to empty and loads the resource bundle. Every error path reads
	 * its message text from that bundle.
	 */
	private void initialize()
	{
		msgVector = new Vector();
		isDecodedVector = new Vector();
		bodyParts = new Vector();
		contTypes = new Vector();

		password = null;
		coreProtocolBean = null;
		mimeDecoderBean = null;

		currentMessage = null;
		currentBodyPart = null;
		currentContentType = new String();
		currentContentDisposition = new String();
		currentForwarded = false;
		currentFileName = new String();

		date = new String();
		from = new String();
		to = new String();
		cc = new String();
		subject = new String();
		priority = new String();
		replyTo = new String();
		organization = new String();
		status = new String();

		currentMsgIndex = 0;
		noOfMessages = 0;

		forwarded = false;
		alternate = false;
		altIndex = 0;
		multipartIndex = 0;

		bodyPartToDecode = null;

		lock = false;

		res = ResourceBundle.getBundle("com.ibm.network.mail.pop3.uisupport.POP3UISupportResources");
	}

	/**
	 * isCurrentForwarded
	 *
	 * Returns whether or not the current body part has been forwarded.
	 * @return boolean currentForwarded
	 */
	public boolean isCurrentForwarded()
	{
		return currentForwarded;
	}

	/**
	 * messageReceived
	 *
	 * When a message event is received from a MessageListener, this class
	 * stores the received message for later retrieval.
	 * @param evt The event object carrying the received message.
	 */
	public void messageReceived(MessageEvent evt){
		// Each message gets a matching undecoded flag at the same index. Keep the two vectors in
		// step.
		MimeMessage msg = evt.getMessage();
		msgVector.addElement(msg);
		isDecodedVector.addElement(new Boolean(false));
		noOfMessages++;
	}

	/**
	 * obtainFirstMessage
	 *
	 * This method obtains the first message present in the POP3 account for the current user.
	 */
	public void obtainFirstMessage()
	{
		if(lock)
			return;
		lock = true;

		// The core bean must be set before navigating. There is no null check here.
		if(!coreProtocolBean.isReady())
		{
			try{
				String args = "MESSAGE_RETR_IN_PROGRESS";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				lock = false;
				this.firePOP3ErrorEvent(this, e.getMessage(), 3);
				return;
			}
		}

		if(noOfMessages<=0)
		{
			try{
				String args = "MESSAGE_DOES_NOT_EXIST";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				lock = false;
				this.firePOP3ErrorEvent(this, e.getMessage(), 2);
				return;
			}
		}

		currentMsgIndex = 0;
		try{
			outputMessage();
		}
		finally{
			lock = false;
		}
	}

	/**
	 * obtainLastMessage
	 *
	 * This method obtains the last message present in the POP3 account for the current user.
	 */
	public void obtainLastMessage()
	{
		if(lock)
			return;
		lock = true;

		if(!coreProtocolBean.isReady())
		{
			try{
				String args = "MESSAGE_RETR_IN_PROGRESS";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				lock = false;
				this.firePOP3ErrorEvent(this, e.getMessage(), 3);
				return;
			}
		}

		if(noOfMessages<=0)
		{
			try{
				String args = "MESSAGE_DOES_NOT_EXIST";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				lock = false;
				this.firePOP3ErrorEvent(this, e.getMessage(), 2);
				return;
			}
		}

		currentMsgIndex = noOfMessages-1;
		try{
			outputMessage();
		}
		finally{
			lock = false;
		}
	}
	/**
	 * obtainNextMessage
	 *
	 * This method obtains the next message from the POP3 account for the current user.
	 * Calls made while another message is being output are ignored.
	 */
	public void obtainNextMessage()
	{
		if(lock)
			return;
		lock = true;

		if(!coreProtocolBean.isReady())
		{
			try{
				String args = "MESSAGE_RETR_IN_PROGRESS";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				lock = false;
				this.firePOP3ErrorEvent(this, e.getMessage(), 3);
				return;
			}
		}

		if(currentMsgIndex+1>=noOfMessages)
		{
			try{
				String args = "MESSAGE_DOES_NOT_EXIST";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				lock = false;
				this.firePOP3ErrorEvent(this, e.getMessage(), 2);
				return;
			}
		}

		++currentMsgIndex;
		try{
			outputMessage();
		}
		finally{
			lock = false;
		}
	}

	/**
	 * obtainPreviousMessage
	 *
	 * This method obtains the previous message from the POP3 account for the current user.
	 * Calls made while another message is being output are ignored.
	 */
	public void obtainPreviousMessage()
	{
		if(lock)
			return;
		lock = true;

		if(!coreProtocolBean.isReady())
		{
			try{
				String args = "MESSAGE_RETR_IN_PROGRESS";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				lock = false;
				this.firePOP3ErrorEvent(this, e.getMessage(), 3);
				return;
			}
		}

		if(currentMsgIndex-1<0)
		{
			try{
				String args = "MESSAGE_DOES_NOT_EXIST";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
					lock = false;
					this.firePOP3ErrorEvent(this, e.getMessage(), 2);
					return;
			}
		}

		--currentMsgIndex;
		try{
			outputMessage();
		}
		finally{
			lock = false;
		}
	}

	/**
	 * Publishes one body part as the current one. Property changes fire first, then a
	 * BodyPartFound event whose type comes from the disposition or the content type. Only 7bit,
	 * base64, or a missing or empty Content-Transfer-Encoding pass quietly. Any other encoding
	 * reports error type 11 after the part has already been published.
	 */
	private void outputBodyPart(MimeBodyPart mbp, boolean forwd)
	{
		byte[] oldContent = currentBodyPart;
		String oldContentType = currentContentType;
		String oldContentDisposition = currentContentDisposition;
		String oldFileName = currentFileName;
		boolean oldForwarded = currentForwarded;

		currentForwarded = forwd;
		currentContentType = mbp.getContentType();
		currentFileName = mbp.getFileName();
		// A disposition of 1 means attachment. Such a part is shown with the "Attachment"
		// disposition and reported as body part type 8.
		int disposition = mbp.getDisposition();
		// Disposition 1 marks an attachment
		if (disposition == 1)
			currentContentDisposition = "Attachment";
		else
			currentContentDisposition = "Inline";
		// The decoded content is expected to be a byte array here. Any other type fails the cast.
		currentBodyPart = (byte[])mbp.getContent();
		changes.firePropertyChange("currentBodyPart", oldContent, currentBodyPart);
		changes.firePropertyChange("currentContentType", oldContentType, currentContentType);
		changes.firePropertyChange("currentContentDisposition", oldContentDisposition, currentContentDisposition);
		changes.firePropertyChange("currentForwarded", new Boolean(oldForwarded), new
		  Boolean(currentForwarded));
		changes.firePropertyChange("currentFileName", oldFileName, currentFileName);

		// Body part types: 1 text/plain, 2 text/html, 3 gif, 4 jpeg, 5 audio, 6 mpeg, 7 unknown, 8 attachment
		if(disposition == 1)
		{
			fireBodyPartFoundEvent(this, 8);
		}
		else
		{
			if(currentContentType.toLowerCase().startsWith("text/plain"))
				fireBodyPartFoundEvent(this, 1);
			else if(currentContentType.toLowerCase().startsWith("text/html"))
				fireBodyPartFoundEvent(this, 2);
			else if(currentContentType.toLowerCase().startsWith("image/gif"))
				fireBodyPartFoundEvent(this, 3);
			else if(currentContentType.toLowerCase().startsWith("image/jpeg"))
				fireBodyPartFoundEvent(this, 4);
			else if(currentContentType.toLowerCase().startsWith("audio/basic"))
				fireBodyPartFoundEvent(this, 5);
			else if(currentContentType.toLowerCase().startsWith("video/mpeg"))
				fireBodyPartFoundEvent(this, 6);
			else
				fireBodyPartFoundEvent(this, 7);
		}

		String encoding = mbp.getHeader("Content-Transfer-Encoding");
		if ( encoding == null || encoding.equals("")||
			encoding.equalsIgnoreCase("7bit") ||
			encoding.equalsIgnoreCase("base64") )
		{

		}
		else
		{
			try{
				String args = "UNSUPPORTED_MESSAGE_TYPE";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				this.firePOP3ErrorEvent(this, e.getMessage(), 11);
				return;
			}
		}
	}

	/**
	 * outputMessage
	 *
	 * This method outputs the message for the current user.
	 */
	private void outputMessage()
	{
		//Record old values to fire appropriate events
		MimeMessage oldMessage = currentMessage;
		String oldDate = date;
		String oldFrom = from;
		String oldTo = to;
		String oldCc = cc;
		String oldSubject = subject;
		String oldPriority = priority;
		String oldReplyTo = replyTo;
		String oldOrganization = organization;

		Object content = ((MimeMessage)msgVector.elementAt(currentMsgIndex)).getContent();

		// A message with no content, or a multipart with no body parts, still publishes its
		// headers. It then clears every current body part property and reports error type 11.
		if((null == content) || ((content instanceof MimeMultipart) &&
		  (((MimeMultipart)content).getBodyParts() == null)))
		{
				currentMessage = (MimeMessage)msgVector.elementAt(currentMsgIndex);
				date = currentMessage.getHeader("Date");
				from = currentMessage.getHeader("From");
				to = currentMessage.getHeader("To");
				cc = currentMessage.getHeader("Cc");
				subject = currentMessage.getHeader("Subject");
				priority = currentMessage.getHeader("X-Priority");
				replyTo = currentMessage.getHeader("Reply-To");
				organization = currentMessage.getHeader("Organization");
				changes.firePropertyChange("currentMessage", oldMessage,
				  currentMessage);
				changes.firePropertyChange("date", oldDate, date);
				changes.firePropertyChange("from", oldFrom, from);
				changes.firePropertyChange("to", oldTo, to);
				changes.firePropertyChange("cc", oldCc, cc);
				changes.firePropertyChange("subject", oldSubject, subject);
				changes.firePropertyChange("priority", oldPriority, priority);
				changes.firePropertyChange("replyTo", oldReplyTo, replyTo);
				changes.firePropertyChange("organization", oldOrganization, organization);

				//Set Values to reflect non-existent body part
				byte[] oldContent = currentBodyPart;
				boolean oldForwarded = currentForwarded;
				String oldContentType = currentContentType;
				String oldContentDisposition = currentContentDisposition;
				String oldFileName = currentFileName;
				currentForwarded = false;
				currentContentType = new String();
				currentFileName = new String();
				currentContentDisposition = new String();

				currentBodyPart = null;
				changes.firePropertyChange("currentBodyPart", oldContent, currentBodyPart);
				changes.firePropertyChange("currentContentType", oldContentType, currentContentType);
				changes.firePropertyChange("currentContentDisposition", oldContentDisposition, currentContentDisposition);
				changes.firePropertyChange("currentForwarded", new Boolean(oldForwarded), new Boolean(currentForwarded));
				changes.firePropertyChange("currentFileName", oldFileName, currentFileName);
				try{
					String args = "UNSUPPORTED_MESSAGE_TYPE";
					String errStr = res.getString(args);
					throw new IllegalArgumentException(errStr);
				}
				catch(IllegalArgumentException e)
				{
					this.firePOP3ErrorEvent(this, e.getMessage(), 11);
					return;
				}

		}
		else
		{
			currentMessage = (MimeMessage)msgVector.elementAt(currentMsgIndex);
			date = currentMessage.getHeader("Date");
			from = currentMessage.getHeader("From");
			to = currentMessage.getHeader("To");
			cc = currentMessage.getHeader("Cc");
			subject = currentMessage.getHeader("Subject");
			priority = currentMessage.getHeader("X-Priority");
			replyTo = currentMessage.getHeader("Reply-To");
			organization = currentMessage.getHeader("Organization");
			changes.firePropertyChange("currentMessage", oldMessage,
			  currentMessage);
			changes.firePropertyChange("date", oldDate, date);
			changes.firePropertyChange("from", oldFrom, from);
			changes.firePropertyChange("to", oldTo, to);
			changes.firePropertyChange("cc", oldCc, cc);
			changes.firePropertyChange("subject", oldSubject, subject);
			changes.firePropertyChange("priority", oldPriority, priority);
			changes.firePropertyChange("replyTo", oldReplyTo, replyTo);
			changes.firePropertyChange("organization", oldOrganization, organization);

			// Parts are collected fresh for each message. The message is marked decoded only after
			// breakUpMime returns, so a later visit skips the decoder.
			bodyParts = new Vector();
			alternate = false;
			altIndex = 0;
			breakUpMime(currentMessage);
			isDecodedVector.setElementAt(new Boolean(true),currentMsgIndex);
			try{
				determineBodyParts();
			}
			catch(IllegalArgumentException arge){
				this.firePOP3ErrorEvent(this, arge.getMessage(), 11);
				return;
			}
		}
	}

	/**
	 * processStatus
	 *
	 * When a status event is received from a StatusListener, this class
	 * interprets the event, does work on it and relays another
	 * event to its listeners.
	 * @param evt The event object carrying the status string.
	 */
	public void processStatus(StatusEvent evt)
	{
		// Error statuses become POP3 error events with type 1. All other statuses update the
		// status property.
		if ( evt.isError() )
		{
			this.firePOP3ErrorEvent(this, evt.getStatusString(), 1);
		}
		else
		{
			String oldStatus = status;
			status = evt.getStatusString();
			changes.firePropertyChange("status", oldStatus, status);
		}
	}

	/**
	 * Transient state, including the resource bundle, is rebuilt after deserialization. The core
	 * and decoder beans are not restored and must be set again.
	 */
	private void readObject(ObjectInputStream ois)
		throws ClassNotFoundException, IOException
	{
		ois.defaultReadObject();
		initialize();
	}

	/**
	 * receiveMessages
	 *
	 * This method validates the options defined for this POP3UISupport instance and asks the
	 * CoreProtocolBean to retrieve the messages in the POP3 account for the current user.
	 */
	public void receiveMessages()
	{
		// The checks use two levels. A null setting throws IllegalArgumentException. A blank or
		// out-of-range setting fires a POP3 error event with its code and returns: 4 host, 5 port,
		// 6 SOCKS host, 7 SOCKS port, 8 login, 10 content types.
		if(null == pop3HostName)
		{
			String args = "NULL_POP3_HOST_NAME";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		else if((pop3HostName.trim()).length()==0)
		{
			try{
				String args = "INVALID_POP3_HOST_NAME";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				this.firePOP3ErrorEvent(this, e.getMessage(), 4);
				return;
			}
		}
		try{
			if(pop3Port<1)
			{
				String args = "INVALID_POP3_PORT";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
		}
		catch(IllegalArgumentException e)
		{
				this.firePOP3ErrorEvent(this, e.getMessage(), 5);
				return;
		}
		if(null == socksHostName)
		{
			if(socksified)
			{
				String args = "NULL_SOCKS_HOST_NAME";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			else
				socksHostName = new String("default.socks.server");
		}
		else if((socksHostName.trim()).length()==0)
		{
			if(socksified)
			{
				try{
					String args = "INVALID_SOCKS_HOST_NAME";
					String errStr = res.getString(args);
					throw new IllegalArgumentException(errStr);
				}
				catch(IllegalArgumentException e)
				{
					this.firePOP3ErrorEvent(this, e.getMessage(), 6);
					return;
				}
			}
			else
				socksHostName = new String("default.socks.server");
		}
		try{
			if(socksPort<1)
				if(socksified)
				{
					String args = "INVALID_SOCKS_PORT";
					String errStr = res.getString(args);
					throw new IllegalArgumentException(errStr);
				}
				else
					socksPort = 1080;
		}
		catch(IllegalArgumentException e)
		{
				this.firePOP3ErrorEvent(this, e.getMessage(), 7);
				return;
		}

		if(null == popLoginId)
		{
			String args = "NULL_POP_LOGIN_ID";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		else if((popLoginId.trim()).length()==0)
		{
			try{
				String args = "INVALID_POP_LOGIN_ID";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				this.firePOP3ErrorEvent(this, e.getMessage(), 8);
				return;
			}
		}
		if(null == (password))
		{
			String args = "NULL_PASSWORD";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		if(null == contentTypesSupported)
		{
			String args = "NULL_CONTENT_TYPES_SUPPORTED";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		else if((contentTypesSupported.trim()).length()==0)
		{
			try{
				String args = "INVALID_CONTENT_TYPES_SUPPORTED";
				String errStr = res.getString(args);
				throw new IllegalArgumentException(errStr);
			}
			catch(IllegalArgumentException e)
			{
				this.firePOP3ErrorEvent(this, e.getMessage(), 10);
				return;
			}
		}

		if(null != coreProtocolBean)
		{
			if(coreProtocolBean.isReady())
			{
				// Messages from an earlier retrieval are dropped before the next one starts, so
				// the index and the decoded flags stay aligned with msgVector.
				msgVector = new Vector();
				isDecodedVector = new Vector();
				// -1 means no message is selected. obtainNextMessage then moves to index 0, and
				// obtainPreviousMessage reports that no message exists.
				currentMsgIndex = -1;
				noOfMessages = 0;
				coreProtocolBean.receiveMessage();
			}
			else
			{
				try{
					String args = "MESSAGE_RETR_IN_PROGRESS";
					String errStr = res.getString(args);
					throw new IllegalArgumentException(errStr);
				}
				catch(IllegalArgumentException e)
				{
					this.firePOP3ErrorEvent(this, e.getMessage(), 3);
					return;
				}
			}
		}
		else
		{
			String args = "NULL_CORE_PROTOCOL_BEAN";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * removeBodyPartFoundListener
	 *
	 * Remove a BodyPartFoundListener from the set of BodyPartFoundListeners.
	 * @param listener The BodyPartFoundListener to be removed.
	 */
	public synchronized void removeBodyPartFoundListener(BodyPartFoundListener listener)
	{
		bodyPartFoundSupp.removeBodyPartFoundListener(listener);
	}

	/**
	 * removeFetchServerArgumentsListener
	 *
	 * Remove a FetchServerArgumentsListener from the set of FetchServerArgumentsListeners.
	 * @param listener The FetchServerArgumentsListener to be removed.
	 */
	public synchronized void removeFetchServerArgumentsListener(FetchServerArgumentsListener listener)
	{
		fetchServerArgSupp.removeFetchServerArgumentsListener(listener);
	}

	/**
	 * removeFetchUserArgumentsListener
	 *
	 * Remove a FetchUserArgumentsListener from the set of FetchUserArgumentsListeners.
	 * @param listener The FetchUserArgumentsListener to be removed.
	 */
	public synchronized void removeFetchUserArgumentsListener(FetchUserArgumentsListener listener)
	{
		fetchUserArgSupp.removeFetchUserArgumentsListener(listener);
	}

	/**
	 * removePOP3ErrorListener
	 *
	 * Remove a POP3ErrorListener from the set of POP3ErrorListeners.
	 * @param listener The POP3ErrorListener to be removed.
	 */
	public synchronized void removePOP3ErrorListener(POP3ErrorListener listener)
	{
		pop3ErrorSupp.removePOP3ErrorListener(listener);
	}

	/**
	 * removePropertyChangeListener
	 *
	 * Remove a PropertyChangeListener from the UISupport class instance's listener set.
	 * @param listener The PropertyChangeListener to be removed.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (null != listener)
			changes.removePropertyChangeListener(listener);
		else
		{
			String args = "ERROR_NULL_LISTENER";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * setContentTypesSupported
	 *
	 * Set what mime content types the POP3 account for the current user will support
	 * for retrieval.
	 * @param newCTS The content types that this UI will support.
	 */
	public void setContentTypesSupported(String newCTS)
	{
		if(null != newCTS)
		{
			String old = contentTypesSupported;
			contentTypesSupported = newCTS;
			changes.firePropertyChange("contentTypesSupported", old, contentTypesSupported);
		}
		else
		{
			String args = "NULL_CONTENT_TYPES_SUPPORTED";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * setCoreProtocolBean
	 *
	 * Set the CoreProtocolBean that will be responsible for communicating
	 * with the POP3 server for this POP3 account for the current user.
	 * @param newcpb The CoreProtocolBean responsible for this POP3 account associated with the current user.
	 */
	public void setCoreProtocolBean(CoreProtocolBean newcpb)
	{
		// Registers this object for status and message events on the new bean. A bean set twice is
		// registered twice.
		if(null != newcpb)
		{
			this.coreProtocolBean = newcpb;
			coreProtocolBean.addStatusListener(this);
			coreProtocolBean.addMessageListener(this);
		}
		else
		{
			String args = "NULL_CORE_PROTOCOL_BEAN";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * setLeaveMessagesOnServer
	 *
	 * Set if the POP3 server should delete the retreived messages or leave them intact on the server.
	 * @param newlmos True if the messages should be left on the server, otherwise false.
	 */
	public void setLeaveMessagesOnServer(boolean newlmos)
	{
		this.leaveMessagesOnServer = newlmos;

	}

	/**
	 * setMimeDecoderBean
	 *
	 * Set the MimeDecoderBean that will be responsible for decoding mime messages.
	 * @param newmdb The MimeDecoderBean responsible for decoding mime messages.
	 */
	public void setMimeDecoderBean(MimeDecoderBean newmdb)
	{
		if(null != newmdb)
		{
			this.mimeDecoderBean = newmdb;
			mimeDecoderBean.addDecodeListener(this);
		}
		else
		{
			String args = "NULL_MIME_DECODER_BEAN";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * setPassword
	 *
	 * Set this POP3 account's password.
	 * @param newPW The user's password.
	 */
	public void setPassword(String newPW)
	{
		if(null==newPW)
		{
			String args = "NULL_PASSWORD";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
		else
			password = newPW;
	}

	/**
	 * setPop3HostName
	 *
	 * Set the name of the POP3 server that this application will be communicating with in order to retrieve mail
	 * for this account.
	 * @param newPhn The name of the POP3 server retrieve mail from.
	 */
	public void setPop3HostName(String newPhn)
	{
		if(null!=newPhn)
			this.pop3HostName = newPhn;
		else
		{
			String args = "NULL_POP3_HOST_NAME";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * setPop3Port
	 *
	 * Set the number of the TCP port that the POP3 server is monitoring.
	 * @param newPort The number of the TCP port that the POP3 server is monitoring.
	 */
	public void setPop3Port(int newPort)
	{
		this.pop3Port = newPort;
	}

	/**
	 * setPopLoginId
	 *
	 * Set the login id of the current user for this application.
	 * @param newPlId The POP3 server login id for the current user for this application.
	 */
	public void setPopLoginId(String newPlId)
	{
		if(null!=newPlId)
			this.popLoginId = newPlId;
		else
		{
			String args = "NULL_POP_LOGIN_ID";
			String errStr = res.getString(args);
			throw new IllegalArgumentException(errStr);
		}
	}

	/**
	 * setSocksHostName
	 *
	 * Set the name of the SOCKS server that this server will use to connect to the POP3 server.
	 * @param newShn The name of SOCKS server to use in order to connect to the POP3 server.
	 */
	public void setSocksHostName(String newShn)
	{
		this.socksHostName = newShn;
	}

	/**
	 * setSocksified
	 *
	 * Set if the proxified connection to the POP3 server will be made via a SOCKS server.
	 * @param newSocksified true if the POP3 connection will be made via a SOCKS server, false if directly.
	 */
	public void setSocksified(boolean newSocksified)
	{
		this.socksified = newSocksified;
	}

	/**
	 * setSocksPort
	 *
	 * Set the number of the TCP port that the SOCKS server is monitoring.
	 * @param newSocksPort The number of the TCP port that the SOCKS server is monitoring.
	 */
	public void setSocksPort(int newSocksPort)
	{
		this.socksPort = newSocksPort;
	}
}
