/*
 * Stand-in for the mail beans' base library (outside code no registry serves):
 * a small working rewrite of what the beans in this tree use.
 */
package com.ibm.network.mail.base;

import java.io.Serializable;

/**
 * Host and port of a server (mail server or SOCKS proxy).
 */
public class ServerOptions implements Serializable {
    private final String host;
    private final int port;

    public ServerOptions(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String toString() {
        return host + ":" + port;
    }
}
