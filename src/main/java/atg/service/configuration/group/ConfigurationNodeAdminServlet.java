/*
 * Renders an HTML admin page for a configuration node: a table of known servers and, when the node
 * is a ConfigurationServer, a table of known clients with action links, validation messages, a
 * paged grid of collected client validation property values and a summary of the current
 * configuration jar. printAdmin drives the page from top to bottom. Links built with addQueryParam
 * and addClientIdentificationParamsToUrl carry request parameters back into later requests, where
 * handleClientAction and findClientFromClientIdentificationParams act on them before the client
 * table is drawn. displayValidationValues pages over clients as columns and property paths as
 * rows, bounded by the server's maximum admin table sizes. Nested comparators order jar entries
 * newest first and order validation clients by node type, host name and server directory.
 */
package atg.service.configuration.group;

import atg.core.net.URLUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.service.configuration.group.validation.ClientProperty;
import atg.service.configuration.group.validation.ValidationClient;
import atg.service.configuration.group.validation.ValidationMessage;
import atg.service.configuration.group.validation.ValidationProperties;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.zip.MoreVirtualFileUtils;
import atg.vfs.zip.ZipFileSystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A common administration servlet for use by configuration nodes.
 */
public class ConfigurationNodeAdminServlet extends ServiceAdminServlet {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/ConfigurationNodeAdminServlet.java#2 $$Change: 878943 $";

    /** The configuration node for which this servlet administers. */
    ConfigurationNode mNode;

    /**
     * Prints the admin info for this servlet's node.
     * @throws ServletException if there is a Servlet failure
     * @throws IOException if there is an IO failure
     */
    @Override
    protected void printAdmin(HttpServletRequest pRequest,
                              HttpServletResponse pResponse,
                              ServletOutputStream pOut)
        throws ServletException, IOException
    {
        pOut.println("<h2>Known Servers</h2>");
        // A null array and an empty array both render as "(none)" instead of a table.
        ServerAtgInstance[] servers = mNode.getKnownServers();
        if (servers == null || servers.length == 0) {
            pOut.println("(none)<p>");
        }
        else {
            pOut.println("<table border>");
            pOut.println ("<tr>" +
                          "<th>Host Name</th><th>Address</th>" +
                          "<th>HTTP Port</th><th>HTTPS Port</th>" +
                          "<th>Server Directory</th>" +
                          "<th>Short Name</th>" +
                          "<th>Master</th><th>Config Jar Version</th>" +
                          "</tr>");
            // Row classes alternate by index (0 gives "even", 1 gives "odd"), and an offline
            // server's row gets an inline gray style.
            for (int i = 0; i < servers.length; i++) {
                ServerAtgInstance server = servers[i];
                String strAdditionalAttrs = "";
                if (server.isOffline()) {
                    strAdditionalAttrs = " style='color:gray'";
                }
                if (server == null)
                    pOut.println("<tr colspan=4>null</tr>");
                pOut.println("<tr class=\"" + (((i % 2) == 0) ? "even" : "odd")
                             + "\""+strAdditionalAttrs+">");
                // A trailing asterisk marks the default master server.
                pOut.println("<td>" + escapeHtml(server.getHostName()) +
                             (server.isDefaultMasterServer() ? "*" : "") +
                             "</td>");
                pOut.println("<td>" + escapeHtml(server.getHostAddress()) + "</td>");
                pOut.println("<td>" + server.getHttpPort() + "</td>");
                // An HTTPS port of 0 prints an empty cell, so 0 shows nothing while 8443 shows
                // "8443".
                pOut.println("<td>" + ( (server.getHttpsPort() == 0) ?
                    "" :
                    Integer.toString(server.getHttpsPort() ) )
                    + "</td>");
                pOut.println("<td>" + escapeHtml(server.getServerDirectory()) + "</td>");
                pOut.println("<td>" + escapeHtml(server.getShortName()) + "</td>");
                pOut.println("<td>" + server.isMaster() + "</td>");
                // A master reports the config jar version it holds itself, and any other server
                // reports the version it last downloaded.
                pOut.println("<td>" +
                             (server.isMaster() ?
                              server.getConfigJarVersion() :
                              server.getLastDownloadedConfigJarVersion()) +
                             "</td>");
                pOut.println("</tr>");
            }
            pOut.println("</table>");
        }
        // If we are a ConfigurationServer also show client information
        // and our current jar.
        if (mNode instanceof ConfigurationServer) {
            // Client, validation and jar sections appear only for ConfigurationServer nodes, which
            // is why the cast is done only inside this branch.
            ConfigurationServer server = (ConfigurationServer) mNode;
            ClientInstanceDirectoryManager dirMan =
                server.getClientInstanceDirectoryManager();
            // This page's own URL, which serves as the base for the action links and the jar link
            // below.
            String url = formatServiceName(pRequest.getPathInfo(), pRequest);

            pOut.println("<h2>Known Clients</h2>");
            // Runs before the client list is fetched, so any mkdir or remove requested by this
            // page load is carried out before the list is read and printed.
            handleClientAction(server, pRequest, pResponse, pOut);
            ClientAtgInstance[] clients = server.getKnownClients();
            if (clients == null || clients.length == 0) {
                pOut.println("(none)<p>");
            }
            else {
                pOut.println("<table border>");
                pOut.println ("<tr><th>Host Name</th><th>Address</th>" +
                              "<th>Server Directory</th>" +
                              "<th>Short Name</th>" +
                              "<th>Last Downloaded</th>" +
                              "<th>Start-up Config Version</th>" +
                              "<th>Current Config Version</th>" +
                              "<th>Actions</th></tr>");

                for (int i = 0; i < clients.length; i++) {
                    ClientAtgInstance client = clients[i];
                    String strAdditionalAttrs = "";
                    if (client.isOffline()) {
                        strAdditionalAttrs = " style='color:gray'";
                    }
                    if (server == null)
                        pOut.println("<tr colspan=3>null</tr>");
                    pOut.println("<tr class=\"" + (((i % 2) == 0) ? "even" : "odd")
                                 + "\""+strAdditionalAttrs+">");
                    pOut.println("<td>" + escapeHtml(client.getHostName()) + "</td>");
                    pOut.println("<td>" + escapeHtml(client.getHostAddress()) + "</td>");
                    pOut.println("<td>" + escapeHtml(client.getServerDirectory()) + "</td>");
                    pOut.println("<td>" + escapeHtml(client.getShortName()) + "</td>");
                    // The last-downloaded time is read as epoch milliseconds and printed through
                    // Date.toString in the JVM's default time zone.
                    pOut.println("<td>" + new Date(client.getLastDownloadedTime()) + "</td>");
                    pOut.println("<td>" + escapeHtml(client.getStartUpConfigJarVersion()) + "</td>");
                    pOut.println("<td>" + escapeHtml(client.getLastUnpackedConfigJarVersion()) + "</td>");
                    pOut.println("<td>");
                    // The create link is offered only when a directory manager exists and a lookup
                    // with the create flag false finds no directory for this client.
                    if (dirMan != null &&
                        null == dirMan.getDirectoryForClient (client, false))
                    {
                        String strNewUrl =
                            addQueryParam (url, "clientAction", "mkdir");
                        // Host name, address and server directory go into the link so that
                        // findClientFromClientIdentificationParams can match the same client on
                        // the follow-up request.
                        strNewUrl = addClientIdentificationParamsToUrl(client, strNewUrl);
                        pOut.println
                            ("<a href='" + escapeHtml(strNewUrl) + "'>" +
                             "Create Instance Directory</a>");
                    }
                    // Removal is offered only for offline clients.
                    if (client.isOffline()) {
                        String strNewUrl =
                            addQueryParam (url, "clientAction", "remove");
                        strNewUrl = addClientIdentificationParamsToUrl(client, strNewUrl);
                        pOut.println
                            ("<a href='" + escapeHtml(strNewUrl) + "'>" +
                             "Remove</a>");
                    }
                    pOut.println("</td>");
                    pOut.println("</tr>");
                }
                pOut.println("</table>");
                // Both validation sections sit inside the else branch, so they print only when at
                // least one known client exists.
                displayValidationMessages(pRequest, pResponse, pOut);

                // handle printing out the list of collected client validation
                // properties
                displayValidationValues(pRequest, pResponse, pOut);
            }
            // With showConfigJarInfo=true the recent-changes listing replaces the short jar
            // summary; otherwise the summary links to that listing.
            File fileConfigJar = server.getCurrentConfigJar();
            if (fileConfigJar != null &&
                "true".equals(pRequest.getParameter("showConfigJarInfo")))
            {
                recentChangesForJar (pRequest, pResponse, pOut, fileConfigJar, null);
            }
            else if (fileConfigJar != null) {
                pOut.println("<h2>Current Configuration Jar</h2>");
                // The parameter is appended to the URL directly with '?' rather than through
                // addQueryParam.
                pOut.println("Name: <a href='" + url +
                             "?showConfigJarInfo=true" + "'>" +
                             fileConfigJar.getName() + "</a>");
            }
        }
    }

    /**
     * Handles any client action and prints info about it.
     */
    protected void handleClientAction (ConfigurationServer pServer,
                                       HttpServletRequest pRequest,
                                       HttpServletResponse pResponse,
                                       ServletOutputStream pOut)
        throws IOException
    {
        // Without a clientAction parameter nothing is printed and nothing changes.
        String strAction = pRequest.getParameter("clientAction");
        if (strAction != null) {
            // The client is resolved before the action is checked, so any action value prints
            // "Unable to find client." when no known client matches; an unrecognized action with a
            // matched client does nothing.
            ClientAtgInstance client =
                findClientFromClientIdentificationParams(pRequest, pServer);
            if (client == null) {
                pOut.println("Unable to find client.<p>");
                return;
            }
            if (strAction.equals("mkdir")) {
                ClientInstanceDirectoryManager dirMan =
                    pServer.getClientInstanceDirectoryManager();
                if (dirMan != null) {
                    // Passing true here, unlike the false lookup in printAdmin, asks the manager
                    // for the directory with creation allowed; a null result prints no message.
                    File file = dirMan.getDirectoryForClient(client, true);
                    if (file != null) {
                        pOut.println("Created instance directory " +
                                     escapeHtml(file) + " for " + escapeHtml(client) + "<p>");
                    }
                }
            }
            else if (strAction.equals("remove")) {
                // The client is removed through this server's own ServerAtgInstance.
                pServer.getThisServer().removeClient (client);
                pOut.println("Removed client "  + escapeHtml(client));
            }
        }
    }

    /**
     * Returns the requested client.
     */
    protected ClientAtgInstance findClientFromClientIdentificationParams (HttpServletRequest pRequest,
                                                                          ConfigurationServer pServer)
    {
        // Only clientHost must be present; clientAddress and clientServerDir may be null when
        // handed to NodeInfoImpl.
        if (pRequest.getParameter("clientHost") != null) {
            NodeInfo nodeInfoImpl = new NodeInfoImpl
                (pRequest.getParameter("clientHost"),
                 pRequest.getParameter("clientAddress"),
                 pRequest.getParameter("clientServerDir"));
            ClientAtgInstance[] clients = pServer.getKnownClients();
            for (int i = 0; i < clients.length; i++) {
                // Matching relies on NodeInfoImpl.equals against each known client, and the first
                // match in array order is returned; with no match or no clientHost the result is
                // null.
                if (nodeInfoImpl.equals(clients[i])) {
                    return clients[i];
                }
            }
        }
        return null;
    }

    /**
     * Helper method that takes an existing url and adds the
     * client ATG instance identification params to it (clientServerDir, clientHost and clientAddress)
     */
    protected String addClientIdentificationParamsToUrl(ClientAtgInstance pClient, String pUrl) {
        // A null host, address or directory is skipped by addQueryParam, so that parameter is
        // simply left out of the URL.
        StringBuffer strbuf = new StringBuffer(pUrl);
        addQueryParam(strbuf, "clientHost", pClient.getHostName());
        addQueryParam(strbuf, "clientAddress", pClient.getHostAddress());
        addQueryParam(strbuf, "clientServerDir", pClient.getServerDirectory());
        return strbuf.toString();
    }

    protected String addQueryParam (String pBaseUrl,
                                    String pParamName,
                                    int pParamValue)
    {
        // The int overload converts to decimal text, so 20 becomes "20", and then delegates to the
        // String form.
        return addQueryParam(pBaseUrl, pParamName, Integer.toString(pParamValue));
    }

    protected String addQueryParam (String pBaseUrl,
                                    String pParamName,
                                    String pParamValue)
    {
        // Builds on a fresh buffer so the caller's base URL string is left as it is.
        StringBuffer strbuf = new StringBuffer(pBaseUrl);
        addQueryParam(strbuf, pParamName, pParamValue);
        return strbuf.toString();
    }

    protected void addQueryParam (StringBuffer pBuffer,
                                  String pParamName,
                                  String pParamValue)
    {
        // A null value appends nothing at all, not even a separator.
        if (pParamValue == null) {
            return;
        }
        // The first parameter is introduced with '?' and later ones with '&', so "/x" plus a=1 and
        // b=2 gives "/x?a=1&b=2"; the check looks for '?' anywhere in the buffer.
        if (pBuffer.indexOf("?") == -1) {
            pBuffer.append("?");
        }
        else {
            pBuffer.append("&");
        }
        // Name and value are both URL-escaped before they are appended.
        URLUtils.escapeAndAppendUrlString(pBuffer, pParamName);
        pBuffer.append("=");
        URLUtils.escapeAndAppendUrlString(pBuffer, pParamValue);
    }

    public void recentChangesForJar (HttpServletRequest pRequest,
                                     HttpServletResponse pResponse,
                                     ServletOutputStream pOut,
                                     File pJarFile, String pFilePath)
        throws IOException
    {
        // A missing jar prints a message and returns before any zip file system is opened.
        if (! pJarFile.exists()) {
            pOut.println("Jar file " + pJarFile.getAbsolutePath() + " does not exist.");
            return;
        }
        // Closed in the finally block, so the jar is released even when writing the page throws.
        ZipFileSystem zfs = new ZipFileSystem(pJarFile, true);
        // The comparator sorts newest first; entries whose timestamps are equal compare as 0, so
        // the set holds just one of them.
        SortedSet<VirtualFile> setFiles =
            new TreeSet<VirtualFile>(new VirtualFileLastModifiedComparator());
        try {
            pOut.println("<h2>Configuration Jar " +
                         pJarFile.getName() + "</h2>");
            // The manifest comes from the underlying JarFile; with no manifest the creator,
            // version and heading lines are left out.
            Manifest man = ((JarFile)zfs.getZipFile()).getManifest();
            if (man != null) {
                Attributes attrs = man.getMainAttributes();
                String strHostName = attrs.getValue("ATG-Master-Host-Name");
                String strServerDir = attrs.getValue("ATG-Master-Host-Server-Directory");
                String strVersion = attrs.getValue("ATG-Config-Jar-Version");
                pOut.println("<b>Created by:</b> " + strHostName + "+" + strServerDir + "<br>");
                pOut.println("<b>Config Jar Version:</b> " + strVersion + "<br>");
                pOut.println("<b>Recent changes:</b>");
            }

            // Walks every entry below the root of the jar through the filter wrapper; directories
            // are dropped in the loop below, so only files are sorted.
            Enumeration enumFiles =
                VirtualFileUtils.find
                (zfs.getFile(VirtualPath.ROOT_PATH),
                 new MoreVirtualFileUtils.NoManifestVirtualFilenameFilterWrapper
                 (null, VirtualPath.ROOT_PATH));
            while (enumFiles.hasMoreElements()) {
                VirtualFile vfCur = (VirtualFile) enumFiles.nextElement();
                if (! vfCur.isDirectory()) {
                    setFiles.add (vfCur);
                }
            }
            Iterator<VirtualFile> iteratorFiles = setFiles.iterator();
            // Limit for the listing, checked against count in the loop condition below.
            int max = 10;
            int count = 0;
            pOut.println("<table>");
            pOut.println("<tr><th>Name</th><th>Size (bytes)</th><th>Last Modified</th></tr>");
            // count is tested before it is incremented, so with max 10 the loop admits at most 11
            // rows; since the row class uses the incremented count, the first row is "odd".
            while (iteratorFiles.hasNext() &&
                   (count++ <= max))
            {
                VirtualFile vfCur = iteratorFiles.next();
                pOut.print("<tr class='" + (((count % 2) == 0) ? "even" : "odd") + "'>");
                pOut.print("<td>" + vfCur.getPath() + "</td>");
                pOut.print("<td>" + vfCur.getLength() + "</td>");
                pOut.print("<td>" + new Date(vfCur.lastModified()) + "</td>");
                pOut.print("</tr>");
            }
            pOut.print("</table>");
        }
        finally {
            zfs.close();
        }
    }

    /**
     * Print out the known client properties for validation.
     */
    public void displayValidationValues(HttpServletRequest pRequest,
                                        HttpServletResponse pResponse,
                                        ServletOutputStream pOut)
        throws IOException
    {
        // find the column we start with and the row we start with
        int valValColumn = getIntRequestParam(pRequest, "valValColumn", 0);
        // Both offsets default to 0; a non-numeric value makes getIntRequestParam throw
        // NumberFormatException.
        int valValRow = getIntRequestParam(pRequest, "valValRow", 0);

        ConfigurationServer server = (ConfigurationServer) mNode;
        ValidationProperties valProps =
            server.getClientValidationProperties().makeCopy();
        Set<ClientProperty> setProperties = valProps.getClientPropertiesSet();
        pOut.println("<h2 id='clientValProps'>Client Validation Properties</h2>");
        String url = formatServiceName(pRequest.getPathInfo(), pRequest);
        url = addQueryParam(url, "showValProps", "true");
        // Unless showValProps=true, only a link with the property count is shown; that link
        // already carries showValProps=true and jumps to the section anchor.
        if (! "true".equals(pRequest.getParameter("showValProps"))) {
            pOut.println("<a href='" + url + "#clientValProps'>Show Collected Client Validation Properties(" +
                         setProperties.size() + ")</a>");
            return;
        }
        if (setProperties.size() == 0) {
            pOut.println("(none)");
            return;
        }

        // Client to property path to property; this map supplies the value for each grid cell.
        Map<ValidationClient, Map<String, ClientProperty>> mapClientToPathToClientProperty =
            valProps.getClientToPathToClientProperty();

        // sort the clients by node type, host name and server directory
        ValidationClient[] valClients =
            mapClientToPathToClientProperty.keySet().toArray(new ValidationClient[0]);
        // Column order is node type, then host name ignoring case, then server directory.
        Arrays.sort(valClients, new ValidationClientHostAndDirComparator());
        // collect the property paths into a list so they can be sorted
        ArrayList<String> listPropertyPaths = new ArrayList<String>();
        // only include property paths that have property values
        // (non-empty sets)
        for (Map.Entry<String, Set<ClientProperty>> entryCur :
                 valProps.getPathToClientPropertySet().entrySet())
        {
            // Paths with empty property sets get no row; the remaining paths are sorted in natural
            // String order below.
            if (entryCur.getValue().size() > 0) {
                listPropertyPaths.add(entryCur.getKey());
            }
        }
        String[] propertyPaths = listPropertyPaths.toArray(new String[0]);
        Arrays.sort(propertyPaths);

        pOut.println("<table>");
        pOut.println("<tr><th>Property Path</th>");
        boolean bZeroColumn = false;
        boolean bExtraColumn = false;
        int valValColumnTarget;
        // A "<<" header appears only past the first column, pointing one page back and clamped at
        // 0, so with 5 columns per page a start of 3 targets 0 and a start of 10 targets 5.
        if (valValColumn > 0) {
            valValColumnTarget = valValColumn - server.getMaxAdminTableColumns();
            if (valValColumnTarget < 0) {
                valValColumnTarget = 0;
            }
            pOut.println("<th><a href='" +
                         addQueryParam(addQueryParam(url, "valValColumn", valValColumnTarget), "valValRow", valValRow) +
                         "#clientValProps'>" +
                         "&lt;&lt;</a></th>");
            // Records the extra "<<" header so every row adds a blank cell and stays aligned with
            // the header.
            bZeroColumn = true;
        }
        // iterate through the sorted validation clients
        int idxClient = valValColumn;
        for (int countColumn = 0;
             (countColumn < server.getMaxAdminTableColumns()) &&
                 (idxClient < valClients.length);
             countColumn++, idxClient++)
        {
            pOut.println("<th>" + escapeHtml(valClients[idxClient].getShortName()) + "</th>");
        }
        // With 12 clients, 5 columns per page and a start of 5, clients 5 to 9 are shown and
        // idxClient ends at 10, so ">>" links to valValColumn=10; each paging link keeps the other
        // axis's offset.
        if (idxClient < valClients.length) {
            pOut.println("<th><a href='" +
                         addQueryParam(addQueryParam(url, "valValColumn", idxClient), "valValRow", valValRow) +
                         "#clientValProps'>" +
                         "&gt;&gt;</a><th>");
            bExtraColumn = true;
        }
        pOut.println("</tr>");
        int idxPropPath;
        int countRow;
        // Rows page the same way over sorted property paths, starting at valValRow and showing at
        // most getMaxAdminTableRows of them.
        for (idxPropPath = valValRow, countRow = 0;
             (countRow < server.getMaxAdminTableRows()) &&
                 (idxPropPath < propertyPaths.length);
             countRow++, idxPropPath++)
        {
            String strPropPath = propertyPaths[idxPropPath];
            pOut.println("<tr class=\"" + (((countRow % 2) == 0) ? "even" : "odd") + "\">");
            pOut.println("<td>" + escapeHtml(strPropPath) + "</td>");
            if (bZeroColumn) {
                pOut.println("<td>&nbsp;</td>");
            }
            int countColumn;
            // Restarts at the same first column as the header so cells line up with the client
            // names above.
            for (idxClient = valValColumn,
                     countColumn = 0;
                 (countColumn < server.getMaxAdminTableColumns()) &&
                     (idxClient < valClients.length);
                 countColumn++, idxClient++)
            {
                // A client with no map, or with no property for this path, gets a blank cell.
                Map<String, ClientProperty> mapPropPathToClientProperty =
                    mapClientToPathToClientProperty.get(valClients[idxClient]);
                ClientProperty clientProp = null;
                if (mapPropPathToClientProperty != null) {
                    clientProp = mapPropPathToClientProperty.get(strPropPath);
                }
                pOut.println("<td>" + ((clientProp != null) ?
                                       escapeHtml(clientProp.getPropertyValue()) : "&nbsp;") + "</td>");
            }
            if (bExtraColumn) {
                pOut.println("<td>&nbsp;</td>");
            }
            pOut.println("</tr>");
        }
        pOut.println("</table>");
        if (valValRow > 0) {
            // The previous row page starts one page before this page's start row. For example,
            // with 10 rows per page and a start of 25, the target is 15.
            int valValRowTarget = valValRow - server.getMaxAdminTableRows();
            if (valValRowTarget < 0) {
                valValRowTarget = 0;
            }
            pOut.println("<a href='" +
                         addQueryParam(addQueryParam(url, "valValRow", valValRowTarget), "valValColumn", valValColumn) +
                         "#clientValProps'>" +
                         "Previous</a>");
        }
        // After the row loop idxPropPath is the first path not shown, so with 30 paths, 10 rows
        // per page and a start of 10, Next links to valValRow=20.
        if (idxPropPath < propertyPaths.length) {
            pOut.println(" <a href='" +
                         addQueryParam(addQueryParam(url, "valValRow", idxPropPath), "valValColumn", valValColumn) +
                         "#clientValProps'>" +
                         "Next</a>");
        }
    }

    /**
     * Print out the validation messages on the screen.
     */
    public void displayValidationMessages (HttpServletRequest pRequest,
                                           HttpServletResponse pResponse,
                                           ServletOutputStream pOut)
        throws IOException
    {
        pOut.println("<h2>Validation Messages</h2>");
        ConfigurationServer server = (ConfigurationServer) mNode;
        List<ValidationMessage> messagesList =
            server.getValidationMessages();
        // With no messages only "(none)" is printed under the heading.
        if (messagesList.size() == 0) {
            pOut.println("(none)");
        }
        else {
            ValidationMessage[] valMessages = messagesList.toArray
                (new ValidationMessage[0]);

            pOut.println("<table>");
            pOut.println("<tr><th>Property Path</th><th>Node Type</th><th>Client</th><th>Value</th><th>Message</th></tr>");
            for (int i = 0; i < valMessages.length; i++) {
                ValidationMessage curMessage = valMessages[i];
                // Each row reads the path, node type, client name and value from the message's
                // ClientProperty and its client, plus the message text.
                ClientProperty curProp = curMessage.getClientProperty();
                pOut.println("<tr class=\"" + (((i % 2) == 0) ? "even" : "odd") + "\">");
                pOut.print("<td>" + escapeHtml(curProp.getPropertyPath()) + "</td>");
                pOut.print("<td>" + escapeHtml(curProp.getClient().getNodeType()) + "</td>");
                pOut.print("<td>" + escapeHtml(curProp.getClient().getShortName()) + "</td>");
                pOut.print("<td>" + escapeHtml(curProp.getPropertyValue()) + "</td>");
                pOut.print("<td>" + escapeHtml(curMessage.getMessage()) + "</td>");
                pOut.println("</tr>");
            }
            pOut.println("</table>");
        }
    }

    /**
     * Returns the string form of the given value with HTML special
     * characters replaced by character entities.
     */
    private static String escapeHtml(Object pValue) {
        // String.valueOf turns null into "null", so the method never returns null.
        String str = String.valueOf(pValue);
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Five characters become entities, so a<b&"c' becomes a&lt;b&amp;&quot;c&#39;;
            // escaping both quote kinds lets the result go into single- or double-quoted
            // attributes as well as text.
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns an int value retrieved from the request or the default.
     * @param pRequest The request to get the int value from.
     * @param pParamName The parameter name for the request value.
     * @param pDefaultValue The default value if no request parameter value is set.
     * @return The int value from the request or the default if none is set.
     */
    protected int getIntRequestParam (HttpServletRequest pRequest,
                                      String pParamName,
                                      int pDefaultValue)
    {
        String strValue = pRequest.getParameter(pParamName);
        // A missing value, the literal text "null", and a blank value after trimming all give the
        // default.
        if (strValue != null && ! "null".equals(strValue)) {
            strValue = strValue.trim();
            if ("".equals(strValue)) {
                return pDefaultValue;
            }
            // Surrounding whitespace is already trimmed, so " 20 " gives 20; text such as "abc"
            // makes Integer.parseInt throw NumberFormatException.
            return Integer.parseInt(strValue);
        }
        return pDefaultValue;
    }

    /**
     * Constructs a new admin servlet for the given node and nucleus.
     * @param pNode the node to administer.
     * @param pNucleus the nucleus containing the node.
     */
    public ConfigurationNodeAdminServlet(ConfigurationNode pNode,
                                         Nucleus pNucleus)
    {
        super(pNode, pNucleus);
        // Kept as the ConfigurationNode type so printAdmin can read known servers and downcast to
        // ConfigurationServer for the client sections.
        mNode = pNode;
    }

    /////////////////////////////////////////
    //  static classes for comparing stuff  //
    ///////////////////////////////////////

    /************************************************************************
     * A Comparator for VirtualFile objects that compares the lastModified
     * timestamp.
     ***********************************************************************/
    public static class VirtualFileLastModifiedComparator implements Comparator<VirtualFile> {
        // Do the sort in descending order.
        boolean mDescending = true;

        /**
         * Compares two VirtualFile objects by looking at the lastModified
         * timestamp.
         */
        @Override
        public int compare(VirtualFile pFile1, VirtualFile pFile2) {
            // The raw difference is positive when the first file is newer; negating it for
            // descending order puts newer files first.
            long lResult = pFile1.lastModified() - pFile2.lastModified();
            if (mDescending) {
                lResult = 0L - lResult;
            }
            // The long difference is reduced to its sign, so files timed 2000 and 1000 give 1000,
            // negated to -1000, and return -1, placing the newer file first.
            if (lResult > 0L) {
                return 1;
            }
            if (lResult < 0L) {
                return -1;
            }
            return 0;
        }
    }

    /************************************************************************
     * A comparator for ValidationClient objects that compares the node type
     * first, then the host name and then the server directory.  With this
     * information, we can uniquely identify a ValidationClient.
     ***********************************************************************/
    public static class ValidationClientHostAndDirComparator implements Comparator<ValidationClient> {
        /**
         * Compare two ValidationClient objects by node type, host name
         * and server directory.
         */
        @Override
        public int compare(ValidationClient pClient1, ValidationClient pClient2) {
            // make sure we sort by node type first
            int iResult = pClient1.getNodeType().compareTo(pClient2.getNodeType());
            // Host names compare without regard to case, while the server directory comparison
            // below is case-sensitive.
            if (iResult == 0) {
                // hosts might be the same if deployed on the same node
                iResult = String.CASE_INSENSITIVE_ORDER.compare(pClient1.getHostName(),
                                                                pClient2.getHostName());
            }
            if (iResult == 0) {
                // server directory should be unique on a node
                iResult = pClient1.getServerDirectory().compareTo(pClient2.getServerDirectory());
            }
            return iResult;
        }
    }

    /************************************************************************
     * A comparator for ClientProperty objects that compares the property
     * path first and then the ValidationClient.
     ***********************************************************************/
    public static class ClientPropertyComparator implements Comparator<ClientProperty> {
        /**
         * One shared client comparator is used to break ties between properties that have the same
         * path.
         */
        ValidationClientHostAndDirComparator mValidationClientComparator =
            new ValidationClientHostAndDirComparator();

        /**
         * Compare two ClientProperty objects by property path and then
         * by client.
         */
        @Override
        public int compare(ClientProperty pProp1, ClientProperty pProp2) {
            // compare the property paths first
            int iResult = pProp1.getPropertyPath().compareTo(pProp2.getPropertyPath());
            // Properties with equal paths are ordered by client in the same node type, host and
            // directory order used for the grid columns.
            if (iResult == 0) {
                // now we have to compare the clients
                iResult = mValidationClientComparator.compare(pProp1.getClient(),
                                                              pProp2.getClient());
            }
            return iResult;
        }
    }
}
