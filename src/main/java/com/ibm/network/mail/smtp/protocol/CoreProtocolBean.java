package com.ibm.network.mail.smtp.protocol;

import com.ibm.network.mail.base.Constants;
import com.ibm.network.mail.base.MimeMessage;
import com.ibm.network.mail.base.ServerOptions;
import com.ibm.network.mail.smtp.SMTPException;
import com.ibm.network.mail.smtp.UserOptions;
import com.ibm.network.mail.smtp.event.ConfigEvent;
import com.ibm.network.mail.smtp.event.MessageEvent;
import com.ibm.network.mail.smtp.event.StatusEvent;
import com.ibm.network.mail.smtp.event.StatusListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * The SMTP client bean: sends a message to an SMTP server (directly or
 * through a SOCKS server) on its own thread, and tells its StatusListeners
 * how the sending goes and how it ended. The envelope sender is the From of
 * the message (or the user id of the configured user options); the
 * recipients are its To, Cc and Bcc addresses. Bcc is not sent.
 */
public class CoreProtocolBean implements Serializable {
    /**
     * Defaults are SMTP on localhost port 25 and SOCKS on localhost port 1080; setters replace
     * these objects rather than change them.
     */
    private ServerOptions smtpServer = new ServerOptions("localhost", 25);
    private ServerOptions socksServer = new ServerOptions("localhost", 1080);
    private boolean socksified = false;
    private UserOptions userOptions;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    /**
     * Transient: readObject rebuilds an empty list and the idle status, so status listeners are
     * not kept across serialization.
     */
    transient private Vector statusListeners = new Vector();
    transient private String status = "Connection idle.";
    /**
     * Non-null exactly while a sending runs; changed only under this bean's lock, by sendMessage,
     * the sending thread and abort.
     */
    transient private Thread sender;
    transient private Socket socket;

    public CoreProtocolBean() {
    }

    //-------------------------------------
    // Settings

    public String getSmtpServerHost() {
        return smtpServer.getHost();
    }

    public void setSmtpServerHost(String host) {
        // Stored trimmed, but the property change reports the host as given; " mail " is stored as
        // "mail".
        if (host == null || host.trim().equals(""))
            throw new IllegalArgumentException("SMTP server name is null or blank.");
        String old = smtpServer.getHost();
        smtpServer = new ServerOptions(host.trim(), smtpServer.getPort());
        changes.firePropertyChange("smtpServerHost", old, host);
    }

    public int getSmtpServerPort() {
        return smtpServer.getPort();
    }

    public void setSmtpServerPort(int port) {
        // Only the lower bound is checked; a port above 65535 passes here, then InetSocketAddress
        // throws and the sending ends with an error status.
        if (port < 1)
            throw new IllegalArgumentException("SMTP port below 1 is invalid.");
        int old = smtpServer.getPort();
        smtpServer = new ServerOptions(smtpServer.getHost(), port);
        changes.firePropertyChange("smtpServerPort", old, port);
    }

    public String getSocksServerHost() {
        return socksServer.getHost();
    }

    /**
     * The SOCKS setters fire no property change.
     */
    public void setSocksServerHost(String host) {
        if (host == null || host.trim().equals(""))
            throw new IllegalArgumentException("Socks server name is null or blank.");
        socksServer = new ServerOptions(host.trim(), socksServer.getPort());
    }

    public int getSocksServerPort() {
        return socksServer.getPort();
    }

    public void setSocksServerPort(int port) {
        if (port < 1)
            throw new IllegalArgumentException("Socks port below 1 is invalid.");
        socksServer = new ServerOptions(socksServer.getHost(), port);
    }

    public boolean isSocksified() {
        return socksified;
    }

    public void setSocksified(boolean socksified) {
        this.socksified = socksified;
    }

    /** Takes the SMTP server, SOCKS server and user settings of the event */
    public void setConfigOptions(ConfigEvent event) {
        // If the SMTP options are null, nothing changes. Host and port are set one after the
        // other, so a valid host with a port below 1 still keeps the new host.
        setSmtpServer(event);
        setSocksServer(event);
        socksified = event.isSocksified();
        userOptions = event.getUserOptions();
    }

    /** Takes the SMTP server of the event */
    public void setSmtpServer(ConfigEvent event) {
        if (event.getSmtpOptions() == null)
            throw new IllegalArgumentException("SMTP server options are null.");
        setSmtpServerHost(event.getSmtpOptions().getHost());
        setSmtpServerPort(event.getSmtpOptions().getPort());
    }

    /** Takes the SOCKS server of the event */
    public void setSocksServer(ConfigEvent event) {
        // Null SOCKS options keep the current SOCKS server.
        if (event.getSocksOptions() != null)
            socksServer = event.getSocksOptions();
    }

    public CoreProtocolBean getCoreProtocolBean() {
        return this;
    }

    public String getStatus() {
        return status;
    }

    /** Tells whether no message is being sent */
    public boolean isReady() {
        return sender == null;
    }

    /** Tells whether a message is being sent */
    public boolean isBusy() {
        return !isReady();
    }

    //-------------------------------------
    // Listeners

    public void addStatusListener(StatusListener listener) {
        if (listener == null)
            throw new IllegalArgumentException("Listener argument is null");
        if (statusListeners.indexOf(listener) == -1)
            statusListeners.addElement(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.removeElement(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    /**
     * Updates the status and fires its property change before telling listeners; runs on the
     * caller's thread or the sending thread.
     */
    private void fireStatus(String newStatus, boolean error, boolean complete) {
        String old = status;
        status = newStatus;
        // PropertyChangeSupport skips equal non-null old and new values, so a repeated status
        // reaches only the status listeners.
        changes.firePropertyChange("status", old, status);
        Vector copy;
        // Locking the Vector matches the lock its own add and remove take, so listeners may change
        // registration while being notified.
        synchronized (statusListeners) {
            copy = (Vector) statusListeners.clone();
        }
        StatusEvent event = new StatusEvent(newStatus, error, this);
        for (int i = 0; i < copy.size(); i++) {
            StatusListener l = (StatusListener) copy.elementAt(i);
            if (complete)
                l.operationComplete(event);
            else
                l.processStatus(event);
        }
    }

    //-------------------------------------
    // Sending

    /** Sends the message of the event */
    public void sendMessage(MessageEvent event) {
        sendMessage(event.getMessage());
    }

    /**
     * Starts sending the message on its own thread; the end is told to the
     * status listeners' operationComplete. A message given while another is
     * being sent is refused with an error status.
     */
    public synchronized void sendMessage(final MimeMessage message) {
        if (message == null)
            throw new IllegalArgumentException("Attempt to send a (null) message");
        if (!isReady()) {
            // The refusal goes to processStatus, not operationComplete, so the running sending
            // keeps the only completion.
            fireStatus("A message is already being sent.", true, false);
            return;
        }
        sender = new Thread("SMTP: Sending message") {
            public void run() {
                String result;
                boolean error = false;
                try {
                    result = send(message);
                } catch (SMTPException e) {
                    result = e.getMessage();
                    error = true;
                } catch (RuntimeException e) {
                    result = e.toString();
                    error = true;
                } finally {
                    // The socket is closed in every outcome before completion is reported.
                    closeSocket();
                }
                synchronized (CoreProtocolBean.this) {
                    // If abort cleared the sender, or a newer sending replaced it, completion was
                    // already reported, so this thread reports nothing.
                    if (sender != Thread.currentThread())
                        return;                             // aborted meanwhile
                    sender = null;
                }
                fireStatus(result, error, true);
                changes.firePropertyChange("ready", false, true);
            }
        };
        // Fired before the thread starts, so "ready" false precedes the later "ready" true.
        changes.firePropertyChange("ready", true, false);
        sender.start();
    }

    /** Cancels the sending in progress by closing its connection */
    public void abort() {
        Thread t;
        synchronized (this) {
            // Cleared under the lock first, so the checks in run and send see the abort.
            t = sender;
            sender = null;
        }
        if (t == null) {
            fireStatus("No operation currently in progress.", false, false);
            return;
        }
        // Closing the socket makes a blocked connect, read or write in the sending thread throw,
        // ending the exchange.
        closeSocket();
        fireStatus("Operation aborted.", true, true);
        changes.firePropertyChange("ready", false, true);
    }

    private synchronized void closeSocket() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
        socket = null;
    }

    /** Runs the SMTP exchange for the message; returns the final status */
    String send(MimeMessage message) throws SMTPException {
        // User options fill only headers the message lacks; the added headers stay on the message
        // after sending.
        if (userOptions != null) {
            if (message.getHeader("From") == null && userOptions.getUserId() != null)
                message.setHeader("From", fromText(userOptions));
            if (message.getHeader("Reply-To") == null && userOptions.getReplyTo() != null)
                message.setHeader("Reply-To", userOptions.getReplyTo());
            if (message.getHeader("Organization") == null && userOptions.getOrganization() != null)
                message.setHeader("Organization", userOptions.getOrganization());
        }
        String from = message.getHeader("From");
        if (from == null)
            throw new SMTPException("The message has no From address.");
        // Gathered before Bcc is removed below, so Bcc addresses still get RCPT TO.
        InternetAddress[] recipients = recipients(message);
        if (recipients.length == 0)
            throw new SMTPException("The message has no recipient.");
        if (message.getHeader("Date") == null)
            message.setSentDate(new Date());
        String bcc = message.getHeader("Bcc");
        byte[] data;
        try {
            // Bcc is left out of the written data only; the finally restores it even when writing
            // fails.
            message.setHeader("Bcc", null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.putByteStream(out);
            data = out.toByteArray();
        } catch (IOException e) {
            throw new SMTPException("Cannot write the message: " + e.getMessage());
        } finally {
            if (bcc != null)
                message.setHeader("Bcc", bcc);
        }

        fireStatus("Contacting host: " + smtpServer.getHost() + "...", false, false);
        try {
            Socket s;
            if (socksified)
                s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(socksServer.getHost(), socksServer.getPort())));
            else
                s = new Socket();
            // The socket is stored only while this thread is still the sender, so an earlier abort
            // stops the sending before connecting.
            synchronized (this) {
                if (sender != Thread.currentThread())
                    throw new SMTPException("Operation aborted.");
                socket = s;
            }
            // Connect waits at most 30 s; each later read waits at most 60 s.
            s.connect(new InetSocketAddress(smtpServer.getHost(), smtpServer.getPort()), 30000);
            s.setSoTimeout(60000);
            // ISO-8859-1 maps every byte to one char, so any reply bytes decode.
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            OutputStream out = s.getOutputStream();
            expect(in, 220, "greeting");
            String self = localName();
            command(out, "EHLO " + self);
            // Any 2xx reply to EHLO is accepted; otherwise HELO must get exactly 250.
            if (code(reply(in)) / 100 != 2) {
                command(out, "HELO " + self);
                expect(in, 250, "HELO");
            }
            command(out, "MAIL FROM:<" + address(from).getAddress() + ">");
            expect(in, 250, "MAIL FROM");
            // Each recipient must get exactly 250; the first other reply ends the whole sending.
            for (int i = 0; i < recipients.length; i++) {
                command(out, "RCPT TO:<" + recipients[i].getAddress() + ">");
                expect(in, 250, "RCPT TO " + recipients[i].getAddress());
            }
            command(out, "DATA");
            expect(in, 354, "DATA");
            fireStatus("Sending message...", false, false);
            writeData(data, out);
            expect(in, 250, "message data");
            command(out, "QUIT");
            // The QUIT reply is read but not checked; the message was already accepted at the data
            // step.
            reply(in);
        } catch (IOException e) {
            throw new SMTPException("Error talking to " + smtpServer + ": " + e.getMessage());
        }
        // Counts addresses, duplicates included: To with two and Bcc with one gives "Message sent
        // to 3 recipient(s)."
        return "Message sent to " + recipients.length + " recipient(s).";
    }

    /**
     * Without a user name, the bare user id; with one, the name becomes the personal part, encoded
     * as UTF-8 where needed.
     */
    private static String fromText(UserOptions user) {
        try {
            return (user.getUserName() == null) ? user.getUserId()
                : new InternetAddress(user.getUserId(), user.getUserName(), "UTF-8").toString();
        } catch (java.io.UnsupportedEncodingException e) {
            return user.getUserId();
        }
    }

    /**
     * Order is To, Cc, Bcc; blank headers are skipped and duplicates kept; one unparsable field
     * fails the whole send.
     */
    private static InternetAddress[] recipients(MimeMessage message) throws SMTPException {
        Vector all = new Vector();
        String[] fields = { "To", "Cc", "Bcc" };
        for (int i = 0; i < fields.length; i++) {
            String value = message.getHeader(fields[i]);
            if (value == null || value.trim().length() == 0)
                continue;
            try {
                InternetAddress[] a = InternetAddress.parse(value, false);
                for (int j = 0; j < a.length; j++)
                    all.addElement(a[j]);
            } catch (AddressException e) {
                throw new SMTPException("Invalid " + fields[i] + " address: " + value);
            }
        }
        InternetAddress[] result = new InternetAddress[all.size()];
        all.copyInto(result);
        return result;
    }

    /**
     * Exactly one address is accepted; none, several or a parse error all give the same error.
     */
    private static InternetAddress address(String value) throws SMTPException {
        try {
            InternetAddress[] a = InternetAddress.parse(value, false);
            if (a.length == 1)
                return a[0];
        } catch (AddressException e) {
        }
        throw new SMTPException("Invalid From address: " + value);
    }

    private static String localName() {
        try {
            // UnknownHostException is an IOException, so an unresolvable own name falls back to
            // "localhost".
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "localhost";
        }
    }

    private static void command(OutputStream out, String line) throws IOException {
        // Characters outside ISO-8859-1 are written as '?' by getBytes.
        out.write((line + Constants.CRLF).getBytes("ISO-8859-1"));
        out.flush();
    }

    /** Reads a reply (all its lines) and returns its last line */
    private static String reply(BufferedReader in) throws IOException {
        String line;
        // A '-' after the code means more lines follow: "250-SIZE" then "250 HELP" returns "250
        // HELP"; a line of three chars or fewer ends the reply.
        do {
            line = in.readLine();
            if (line == null)
                throw new IOException("The server closed the connection.");
        } while (line.length() > 3 && line.charAt(3) == '-');
        return line;
    }

    /** Returns the code of a reply line */
    private static int code(String line) throws IOException {
        try {
            // A line shorter than three chars, such as "25", or one not starting with digits
            // becomes an IOException.
            return Integer.parseInt(line.substring(0, 3));
        } catch (RuntimeException e) {
            throw new IOException("Invalid server reply: " + line);
        }
    }

    private static void expect(BufferedReader in, int code, String step) throws IOException, SMTPException {
        String line = reply(in);
        // The code must match exactly; 251 where 250 is expected counts as a refusal.
        if (code(line) != code)
            throw new SMTPException("The server refused the " + step + ": " + line);
    }

    /** Writes the message lines with CR LF endings and leading dots doubled, then the end mark */
    private static void writeData(byte[] data, OutputStream out) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream(data.length + 64);
        boolean lineStart = true;
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            // CR LF is one line end, and a lone CR or LF is one each: a\r\n.b\rc is written as
            // a\r\n..b\r\nc\r\n.\r\n.
            if (b == '\r' && i + 1 < data.length && data[i + 1] == '\n')
                continue;                                   // written with the \n
            if (b == '\n' || b == '\r') {
                buf.write(Constants.lineSeparator, 0, 2);
                lineStart = true;
                continue;
            }
            // A leading dot is doubled so the server does not take the line as the end mark.
            if (lineStart && b == '.')
                buf.write('.');
            buf.write(b);
            lineStart = false;
        }
        // A last line without an ending gets one, so the end mark stands on its own line.
        if (!lineStart)
            buf.write(Constants.lineSeparator, 0, 2);
        buf.write('.');
        buf.write(Constants.lineSeparator, 0, 2);
        out.write(buf.toByteArray());
        out.flush();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // sender and socket stay null, so a restored bean is ready.
        in.defaultReadObject();
        statusListeners = new Vector();
        status = "Connection idle.";
    }
}
