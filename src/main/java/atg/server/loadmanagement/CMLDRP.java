package atg.server.loadmanagement;

/**
 * This interface describes the format of the Content Management Load Distribution Protocol
 * (CMLDRP).  This protocol is used to provide CM application servers with load distribution
 * data, and by CMLDRP managers to exchange this information.
 * <p>
 * This interface describes the contents of the two fundamental CMLDRP message types -- the
 * <em><a href="#req_packet">Request Packet</a></em> and the
 * <em><a href="#res_packet">Response Packet</a></em>.  The Request Packet is simply a message sent
 * from a client (either a CM application server or manager) to a server requesting that the
 * information in the Response Packet be returned to the client.  The Response Packet contains the
 * actual load distribution data, which is tabular data regarding the Dynamo servers managed by a
 * particular CMLDRP manager.
 * <h4><a name="manager_id">Manager Identification</a></h4>
 * Each CMLDRP manager is identified by its IP address and IP port number.
 * <h4>
 * <a name="req_packet">Request Packet</a> /
 * <a name="man_req_packet">Manager Request Packet</a></h4>
 * <table align=center border=0 cellspacing=0 cellpadding=1 bgcolor=#000000>
 * <tr><td>
 * <table border=0 cellspacing=0 cellpadding=4>
 *   <tr bgcolor=#f0f0f0>
 *    <th align=left>Field Number</th>
 *    <th align=left>Field Name</th>
 *    <th align=left>Field Type</th>
 *    <th align=left>Field Size (Bytes)</th>
 *    <th align=left>Field Value</th>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>1</td><td>CMLDRP Version</td><td>unsigned short</td><td>2</td>
 *    <td> 0x <em>0001</em> (<em>1</em>) </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>2</td><td>Packet Type</td><td>unsigned short</td><td>2</td>
 *    <td><ul>
 *        <li> For the Request Packet, the field value is: 0x <em>DABA</em> (<em>55994</em>)
 *        <li> For the Manager Request Packet, the field value is: 0x <em>DADA</em> (<em>56026</em>)
 *        </ul></td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>3</td><td>Packet Sequence Number</td><td>unsigned short</td><td>2</td>
 *    <td>Value determined by transmitter.</td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>4</td><td>Requester ID Length</td><td>unsigned short</td><td>2</td>
 *    <td>
 *      The number of bytes directly following this two-byte
 *      length field, that contain the requester ID string.
 *    </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>5</td><td>Requester ID</td><td>Array of bytes</td><td>varies</td>
 *    <td>
 *      The requester ID.
 *    </td>
 *  </tr>
 * </table>
 * </td></tr>
 * </table>
 * <h4><a name="res_packet">Response Packet</a></h4>
 * <table align=center border=0 cellspacing=0 cellpadding=1 bgcolor=#000000>
 * <tr><td>
 * <table border=0 cellspacing=0 cellpadding=4>
 *   <tr bgcolor=#f0f0f0>
 *    <th align=left>Field Number</th>
 *    <th align=left>Field Name</th>
 *    <th align=left>Field Type</th>
 *    <th align=left>Field Size (Bytes)</th>
 *    <th align=left>Field Value</th>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>1</td><td>CMLDRP Version</td><td>unsigned short</td><td>2</td>
 *    <td> 0x <em>0001</em> (<em>1</em>) </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>2</td><td>Packet Type</td><td>unsigned short</td><td>2</td>
 *    <td> 0x <em>ABBA</em> (<em>43962</em>) </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>3</td><td>Packet Sequence Number</td><td>unsigned short</td><td>2</td>
 *    <td> Value determined by transmitter.</td>
 *  </tr>
 *  <tr bgcolor=#f0f4ff valign=top>
 *    <td>4</td><td>HEAD Flags</td><td>unsigned short</td><td>2</td>
 *    <td>
 *      <table border=0 cellspacing=0 cellpadding=4>
 *          <tr>
 *            <th align=left>Bit</th>
 *            <th align=left>Value</th>
 *            <th align=left>Description</th>
 *          </tr><tr>
 *            <td>0</td>
 *            <td>0x0001</td>
 *            <td>
 *              The manager's initialization is complete.
 *            </td>
 *          </tr>
 *      </table>
 *    </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>5</td><td>Primary Manager IP Address</td><td>Binary IP Address</td><td>4</td>
 *    <td> IP Address of the primary manager.
 *         </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>6</td><td>Primary Manager IP Port</td><td>unsigned short</td><td>2</td>
 *    <td> IP Port of the primary manager.
 *         </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>7</td><td>Poll Interval</td><td>unsigned short</td><td>2</td>
 *    <td> The number of seconds managed Dynamo servers should wait between update requests to the
 *         manager. </td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>8</td><td>Dynamo Record Count</td><td>unsigned short</td><td>2</td>
 *    <td> The number of Dynamo records that follow this field in this packet.  If the count is
 *         zero, this field is the final field in the packet.</td>
 *  </tr>
 *  <tr bgcolor=#d2d2d2 valign=top>
 *    <th colspan=6 align=left>Dynamo Record # (Repeating Record)</th>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>9.1 - 9.N</td><td>Dynamo ID</td><td>6 Unsigned Bytes</td><td>6</td>
 *    <td> Dynamo Application Server's ID.</td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>9.(N + 1)</td><td>Dynamo IP Address</td><td>Binary IP Address</td><td>4</td>
 *    <td> The IP Address to which request originators should send requests.</td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>9.(N + 2)</td><td>Dynamo IP Port</td><td>unsigned short</td><td>2</td>
 *    <td> The IP Port to which request originators should send requests.</td>
 *  </tr>
 *  <tr bgcolor=#ffffff valign=top>
 *    <td>9.(N + 3)</td><td>Session Probability</td><td>unsigned short</td><td>2</td>
 *    <td> This field contains an encoded probability that an application
 *         server should create a new session.<br>
 *         0 = No sessions should be created<br>
 *         1000 = Probability is 100%</td>
 *  </tr>
 *  <tr bgcolor=#f0f4ff valign=top>
 *    <td>9.(N + 4)</td><td>Dynamo Flags</td><td>unsigned short</td><td>2</td>
 *    <td>
 *      <table border=0 cellspacing=0 cellpadding=4>
 *          <tr>
 *            <th align=left>Bit</th>
 *            <th align=left>Value</th>
 *            <th align=left>Description</th>
 *          </tr><tr>
 *            <td>0</td>
 *            <td>0x0001</td>
 *            <td>
 *              The Dynamo server is accepting new sessions.
 *            </td>
 *          </tr><tr>
 *            <td>2</td>
 *            <td>0x0004</td>
 *            <td>
 *              The Dynamo server is overloaded.
 *            </td>
 *          </tr>
 *      </table>
 *      </td>
 *   </tr>
 * </table>
 * </td></tr>
 * </table>
 *
 **/

public interface CMLDRP {
    //-----------------------------------------------------------------
    // class version string
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/server/loadmanagement/CMLDRP.java#2 $$Change: 878943 $";

    //-----------------------------------------------------------------
    // protocol version
    public static final int kCMLDRPVersion = 1;

    //-----------------------------------------------------------------
    // 2 byte packet type codes
    public static final int kCMLDRPRequest         = 0xDABA;
    /**
     * The packet type is read as the big-endian unsigned short at bytes 2-3. A manager request is
     * answered like a CM request but does not count as CM activity in CmAgentImpl.
     */
    public static final int kCMLDRPManagerRequest  = 0xDADA;
    /**
     * Responses are the only type a CmAgentImpl parses as load data, and only when it is not the
     * primary manager.
     */
    public static final int kCMLDRPResponse        = 0xABBA;

    //-----------------------------------------------------------------
    // offset for fields within Response packets
    public static final int kOFS_Version           = 0x00;          //   2 bytes
    /**
     * Response header offsets. Every field is big-endian, and each offset is the previous offset
     * plus the previous field's size.
     */
    public static final int kOFS_Type              = 0x02;          //   2 bytes
    public static final int kOFS_Sequence          = 0x04;          //   2 bytes
    /**
     * Holds the HEAD flags, such as kInitializationComplete, not the per-Dynamo flags.
     */
    public static final int kOFS_Flags             = 0x06;          //   2 bytes
    /**
     * Four bytes, so only an IPv4 address fits here.
     */
    public static final int kOFS_ManagerAddress    = 0x08;          //   4 bytes
    public static final int kOFS_ManagerPort       = 0x0C;          //   2 bytes
    public static final int kOFS_PollingInterval   = 0x0E;          //   2 bytes
    public static final int kOFS_DynamoCount       = 0x10;          //   2 bytes
    /**
     * The header is 0x12 = 18 bytes (eight 2-byte fields plus one 4-byte address). It must equal
     * sResponseGeneralInfoBytes in CmAgentImpl, and Dynamo records start here.
     */
    public static final int kOFS_RecordOffset      = 0x12;

    //-----------------------------------------------------------------
    // offset for fields within Dynamo records
    public static final int kOFS_DynamoId          = 0x00;          //   6 bytes
    /**
     * Offsets inside one Dynamo record, relative to the record's start, which is kOFS_RecordOffset
     * + n * kDynamoRecordLength. For example, record 2 starts at 18 + 2 * 16 = 50.
     */
    public static final int kOFS_DynamoAddress     = 0x06;          //   4 bytes
    public static final int kOFS_DynamoPort        = 0x0A;          //   2 bytes
    /**
     * Session probability scaled by 1000, so 750 means 0.75.
     */
    public static final int kOFS_NewSession        = 0x0C;          //   2 bytes
    /**
     * The last field ends at 0x0E + 2 = 0x10, which is kDynamoRecordLength.
     */
    public static final int kOFS_DynamoFlags       = 0x0E;          //   2 bytes

    //-----------------------------------------------------------------
    // offset for fields within Request packets
    public static final int kOFS_RequestVersion    = 0x00;          //   2 bytes
    /**
     * Request layout, which shares its first three fields with the response header.
     */
    public static final int kOFS_RequestType       = 0x02;          //   2 bytes
    public static final int kOFS_RequestSequence   = 0x04;          //   2 bytes
    /**
     * Gives the number of requester ID bytes that follow at kOFS_RequestID. A reader must clamp it
     * to the bytes actually received.
     */
    public static final int kOFS_RequestIDLength   = 0x06;          //   2 bytes
    /**
     * The requester ID has variable length, so the request has no fixed total size.
     */
    public static final int kOFS_RequestID         = 0x08;

    //-----------------------------------------------------------------
    // length of Dynamo record within Response packets
    public static final int kDynamoRecordLength    = 0x10;

    //-----------------------------------------------------------------
    // flags for ManagerFlags field within Response packets
    public static final int kInitializationComplete          = 0x0001;

    //-----------------------------------------------------------------
    // flags for DynamoFlags field within Response packets
    public static final int kAcceptingNewSessions = 0x0001;
    /**
     * Bit 2. Bit 1 has no constant here, so new flags must not reuse 0x0004.
     */
    public static final int kIsOverloaded         = 0x0004;

}
