package com.ibm.network.mail.pop3.event;

import com.ibm.network.mail.base.ServerOptions;
import com.ibm.network.mail.pop3.UserOptions;

import java.util.EventObject;

/**
 * Carries the POP3 server, SOCKS server and user settings in one event.
 */
public class ConfigEvent extends EventObject {
    private final ServerOptions pop3Server;
    private final ServerOptions socksServer;
    private final UserOptions userOptions;
    /**
     * The SOCKS options are carried even when this is false.
     */
    private final boolean socksified;

    /**
     * The source comes last; all options are stored as given, nulls included.
     */
    public ConfigEvent(ServerOptions pop3Server, ServerOptions socksServer, UserOptions userOptions,
                       boolean socksified, Object source) {
        super(source);
        this.pop3Server = pop3Server;
        this.socksServer = socksServer;
        this.userOptions = userOptions;
        this.socksified = socksified;
    }

    public ServerOptions getPOP3Server() {
        return pop3Server;
    }

    public ServerOptions getSocksServer() {
        return socksServer;
    }

    public UserOptions getUserOptions() {
        return userOptions;
    }

    /** Tells whether the SOCKS server is to be used */
    public boolean isSocksified() {
        return socksified;
    }
}
