package atg.dynamometer;

import atg.ui.common.DevAction;
import atg.ui.common.HelpAction;
import atg.ui.common.UIUtilities;
import atg.ui.common.menu.XuillDevActionSet;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//------------------------------------------------------------------------
//
// Class ServerMeter
//
//------------------------------------------------------------------------
/**
 * This class
 * <ul>
 * <li>
 * displays a <code>TextScroller</code> for server state 
 * information,
 * <li>
 * maintains a <code>ServerTable</code> for server information, 
 * <li>
 * manages an <code>SNMPMonitor</code> for server communication
 * <li>
 * provides a chart display for
 * <ul>
 * <li> current active sessions,
 * <li> current number of exceptions per second,
 * <li> current number of page request per second,
 * <li> current latency,
 * <li> current failovers, and
 * <li> current used vm memory in percent
 * </ul>
 * </ul>
 */

public class ServerMeter
  extends JPanel 
  implements Observer,
             Runnable, 
             ActionListener {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/ServerMeter.java#2 $$Change: 878943 $";



    //-------------------------------------
    // member variables
    //-------------------------------------

    /**
     * SNMP monitor maintains connections with 
     * the Dynamo Application Server.
     **/
    private SNMPMonitor mMonitor;
    private ChartBox mActiveSessionChart;
    private ChartBox mErrorChart;
    private ChartBox mLatencyChart;
    private ChartBox mPageRequestChart;
    private ChartBox mMemoryChart;
    private ChartBox mFailoverChart;
    private ServerWidget mServerWidget;

    private int mUpdateInterval = 1000;
    private Thread mConnectTimeOut;
    private Thread mUpdater;
    private ServerTable mServerTable;
    private LabelSlider mIntervalSlider;
    // The number of servers for which we most recently
    // updated the chart caches.
    private int mServerCount = 0;

    private int[] mSessions;
    private int[] mLatency;
    private int[] mLastTotalTime;
    private int[] mFreeMemory;
    private int[] mTotalMemory;//in percentage
    private int[] mExceptions;
    private int[] mPageRequests;
    private int[] mPagesPerSec;
    private int[] mLastPageRequests;
    private int[] mFailovers;
    private int mServerUpdateCount = 0;

    private Image mLblDyanamoServers;
    private Image mLblSamplingInterval;
    private Image mLblActiveSessions;
    private Image mLblLatency;
    private Image mLblPageRequests;
    private Image mLblMemory;
    private Image mLblExceptions;
    private Image mLblDbPooling;
    private Image mAppIcon;

    private final static Color mColorSubject = Dynamometer.smScrollerTextColor;
    private final static Color mColorGeneral = Color.lightGray;

    /**
     * Each chart recorder keeps this many samples.
     */
    private final static int smChartDataPoints = 100;
    /**
     * These retry intervals are shared by the SNMP monitor and the DB pool panel.
     */
    private final static int[] smRetryIntervals = {1000,2000,3000,4000};
    boolean testListbox=false;
    boolean mSameSizeCharts = false;
    boolean mLowMemory = false;
    boolean mNoTextScroller = false;
    boolean mNoBanner = false;

    // virtual chart recorders map generic server statistics to
    // actual recorders for charts.
    private VirtualChartRecorder mVirtActiveSessions = new VirtualChartRecorder();
    private VirtualChartRecorder mVirtErrors = new VirtualChartRecorder();
    private VirtualChartRecorder mVirtLatency = new VirtualChartRecorder();
    private VirtualChartRecorder mVirtPageRequests = new VirtualChartRecorder();
    private VirtualChartRecorder mVirtMemory = new VirtualChartRecorder();
    private VirtualChartRecorder mVirtDbPool = new VirtualChartRecorder();
    private VirtualChartRecorder mVirtFailovers = new VirtualChartRecorder();
    /**
     * mVirtDbPool is left out of this array. Any loop over the array must handle the DB pool
     * recorder separately.
     */
    private VirtualChartRecorder[] mVirtRecorders = {mVirtActiveSessions, 
                                                    mVirtErrors,
                                                    mVirtLatency,
                                                    mVirtPageRequests,
                                                    mVirtMemory,
                                                    mVirtFailovers
                                                    };

    /** The default port used when the entered port cannot be parsed */
    public final static int smDefaultPortNumber = 8870;
    /** The label to be displayed on the Active Sessions chart.*/
    public final static String mTxtActiveSessions = Dynamometer.getResourceString( "servermeter.lbl.activesessions" );
    /** The label to be displayed on the Errors chart.*/
    public final static String mTxtErrors  = Dynamometer.getResourceString("servermeter.lbl.errors");
    /** The label to be displayed on the Latency chart.*/
    public final static String mTxtLatency = Dynamometer.getResourceString("servermeter.lbl.latency"); 
    /** The label to be displayed on the Page Requests chart.*/
    public final static String mTxtPageRequests = Dynamometer.getResourceString( "servermeter.lbl.pageRequests");
    /** The label to be displayed on the Memory chart.*/
    public final static String mTxtMemory = Dynamometer.getResourceString("servermeter.lbl.memory");
    /** The label to be displayed on the Failovers chart.*/
    public final static String mTxtFailovers = Dynamometer.getResourceString("servermeter.lbl.failovers");
    /** The label to be displayed on the Sampling Interval slider.*/
    public final static String smSamplingInterval = Dynamometer.getResourceString("servermeter.lbl.samplingInterval");
    /** The label to be displayed on the text scroller for "Total Active Sessions".*/
    public final static String smActiveSessions   = Dynamometer.getResourceString("scroller.total_active_sess");
    /** The label to be displayed on the text scroller for "Total Accumulated Sessions".*/
    public final static String smTotalSessions    = Dynamometer.getResourceString("scroller.total_accum_sess");
    /** The label to be displayed on the text scroller for "Online Since".*/
    public final static String smOnlineSince      = Dynamometer.getResourceString("scroller.online_since");
    /** The label to be displayed on the text scroller for "Total JVM Memory".*/
    public final static String smTotalVmMemory    = Dynamometer.getResourceString("scroller.total_memory");
    /** The label to be displayed on the text scroller for "Free JVM Memory".*/
    public final static String smFreeVmMemory     = Dynamometer.getResourceString("scroller.free_memory");
    /** The label to be displayed on the text scroller for "Accumulated Sessions".*/
    public final static String smAccumulatedSessions = Dynamometer.getResourceString("scroller.accumulated_sessions");

    //-------------------------------------
    // The OID table of the Dynamo MIB
    //-------------------------------------

    /** The base MIB2 enterprise OID for ATG.*/
    public final static String smAtgOid                   = "2725";                  // atg MIB2 enterprise number

    // session info
    /** The OID for created session count.*/
    public final static String stCreatedSessionCnt        = "1.3.6.1.4.1." + smAtgOid + ".1.3.1";     // current number of created sessions
    /** The OID for active session count.*/
    public final static String stValidSessionCnt          = "1.3.6.1.4.1." + smAtgOid + ".1.3.2";     // current number of active sessions
    /** The OID for restored session count.*/
    public final static String stRestoredSessionCnt       = "1.3.6.1.4.1." + smAtgOid + ".1.3.3";     // current number of sessions that have been restored
    /** The OID for the dictionary server unavailable flag.*/
    public final static String stDictionaryServerUnav     = "1.3.6.1.4.1." + smAtgOid + ".1.3.4";     // is dictionary server unavailable?

    // request info
    /** The OID for DRP average request time.*/
    public final static String drpAvgReqTime              = "1.3.6.1.4.1." + smAtgOid + ".1.4.5";     // DRP average request time
    /** The OID for DRP total request time.*/
    public final static String drpTotalReqTime            = "1.3.6.1.4.1." + smAtgOid + ".1.4.4";     // DRP total request time
    /** The OID for DRP total requests served.*/
    public final static String drpTotalReqsServed         = "1.3.6.1.4.1." + smAtgOid + ".1.4.3";     // total number of DRP requests served

    // system info
    /** The OID for system total memory.*/
    public final static String sysTotalMem                = "1.3.6.1.4.1." + smAtgOid + ".1.1.4";     // total amount of server JVM memory
    /** The OID for system free memory.*/
    public final static String sysFreeMem                 = "1.3.6.1.4.1." + smAtgOid + ".1.1.5";     // amount of free JVM memory
    /** The OID for system error message count.*/
    public final static String sysNumErrorMsgs            = "1.3.6.1.4.1." + smAtgOid + ".1.1.8";     // number of error-level log messages generated
    /** The OID for system uptime.*/
    public final static String sysUpTime                  = "1.3.6.1.4.1." + smAtgOid + ".1.1.3";     // server up time

    // load manger server list
    /** The OID for the LoadManager index column.*/
    public final static String lmIndex                    = "1.3.6.1.4.1." + smAtgOid + ".1.2.7.1.1"; // index column
    /** The OID for the LoadManager address column.*/
    public final static String lmSNMPAddress              = "1.3.6.1.4.1." + smAtgOid + ".1.2.7.1.2"; // address column
    /** The OID for the LoadManager port column.*/
    public final static String lmSNMPPort                 = "1.3.6.1.4.1." + smAtgOid + ".1.2.7.1.3"; // port column
    /** The OID for the LoadManager probability column.*/
    public final static String lmProbability              = "1.3.6.1.4.1." + smAtgOid + ".1.2.7.1.4"; // probability column
    /** The OID for the LoadManager new sessions column.*/
    public final static String lmNewSessions              = "1.3.6.1.4.1." + smAtgOid + ".1.2.7.1.5"; // new sessions column determines whether or not to use server
    /** The OID for the LoadManager new session override column.*/
    public final static String lmNewSessionsOverride      = "1.3.6.1.4.1." + smAtgOid + ".1.2.7.1.6"; // override column for new sessions


    //-------------------------------------
    // Horizontal Scroller track members
    //-------------------------------------

    private ScrollSubject mSubjUpTime;
    private ScrollSubject mSubjTotalMemory;
    private ScrollSubject mSubjFreeMemory;
    private ScrollSubject mSubjAccumSessions;
    private ScrollSubject mSubjTotalSessions;
    private ScrollSubject mSubjActiveSessions;


    //-------------------------------------
    // PDU and managed networks
    //-------------------------------------

    /**
     * The host:port of the load manager being connected to.
     **/
    private String mConnectingToLoadManager;
    private String[] mKeys;
    private TablePduRequest mLoadManagerPdu;
    private SimplePduRequest mServerDataPdu;
    private DBPools mDbPanel;
    //the banner onject at the top of the UI
    private Banner mBanner;
    //is the servermeter running inside of the hub, or not
    private boolean mInHub;
    //--------------------------------------------	
    // Handy dandy text scroller that scrolls text by
    // horizontal pixel.
    //--------------------------------------------	

    private HorizontalTextScroller mTextScroller;

    public void setNoBanner(boolean b){
      mNoBanner = b;
    }

    public boolean isNoBanner(){
      return mNoBanner;

    }

    public void setNoTextScroller(boolean b){
      mNoTextScroller = b;
    }

    public boolean isNoTextScroller(){
      return mNoTextScroller;
    }
    //-------------------------------------
    // constructor
    //-------------------------------------

    /**
     * Creates a server meter running inside the hub.
     **/
    public ServerMeter() {
      this(true);
    }

    /**
     * Creates a server meter; <code>pInHub</code> tells
     * whether it runs inside the hub.
     **/
    public ServerMeter(boolean pInHub ) {

      mInHub=pInHub;
      mServerTable = new ServerTable();

      init();
    }

    //-------------------------------------
    // some useful static methods
    //-------------------------------------

    /**
     * Add the specified component to the specified 
     * container at the given position
     * using the specified constraints. 
     * <code>anchor</code>, 
     * <code>weightX</code>, 
     * <code>weightY</code>, and
     * <code>ipadX</code>
     */
    public static void addComponent( Container  container,
                                     Component  component,
                                     int        gridX, 
                                     int        gridY,
                                     int        gridWidth,
                                     int        gridHeight,
                                     int        fill,
                                     int        anchor,
                                     int        weightX,
                                     int        weightY )
      throws AWTException
    {
      addComponent(
        container,
        component,
        gridX,
        gridY,
        gridWidth,
        gridHeight,
        fill,
        anchor,
        weightX,
        weightY,
        0,
        0,
        null
      );
    }

    /**
     * Add the specified component to the specified 
     * container at the given position
     * using the specified constraints. 
     * <code>anchor</code>, 
     * <code>weightX</code>, 
     * <code>weightY</code>, and
     * <code>ipadX</code>
     */
    public static void addComponent( Container  container,
                                     Component  component,
                                     int        gridX, 
                                     int        gridY,
                                     int        gridWidth,
                                     int        gridHeight,
                                     int        fill,
                                     int        anchor,
                                     int        weightX,
                                     int        weightY,
                                     int        ipadx,
                                     int        ipady )
      throws AWTException
    {
      addComponent(
        container,
        component,
        gridX,
        gridY,
        gridWidth,
        gridHeight,
        fill,
        anchor,
        weightX,
        weightY,
        ipadx,
        ipady,
        null
      );
    }

    /**
     * Add the specified component to the specified 
     * container at the given position
     * using the specified constraints. 
     * <code>anchor</code>, 
     * <code>weightX</code>, 
     * <code>weightY</code>, and
     * <code>ipadX</code>
     */
    public static void addComponent( Container  container,
                                     Component  component,
                                     int        gridX, 
                                     int        gridY,
                                     int        gridWidth,
                                     int        gridHeight,
                                     int        fill,
                                     int        anchor,
                                     int        weightX,
                                     int        weightY,
                                     Insets     insts )
      throws AWTException
    {
      addComponent(
        container,
        component,
        gridX,
        gridY,
        gridWidth,
        gridHeight,
        fill,
        anchor,
        weightX,
        weightY,
        0,
        0,
        insts
      );
    }


    /**
     * Add the specified component to the specified 
     * container at the given position
     * using the specified constraints. 
     * <code>anchor</code>, 
     * <code>weightX</code>, 
     * <code>weightY</code>, and
     * <code>ipadX</code>
     */
    public static void addComponent( Container  container,
                                     Component  component,
                                     int        gridX, 
                                     int        gridY,
                                     int        gridWidth,
                                     int        gridHeight,
                                     int        fill,
                                     int        anchor,
                                     int        weightX,
                                     int        weightY,
                                     int        ipadx,
                                     int        ipady,
                                     Insets     insts )
      throws AWTException
    {
      // get layout
      LayoutManager lm =  container.getLayout();

      // insure it is a GridBagLayout
      if ( ! ( lm instanceof GridBagLayout ) )
        throw new AWTException( "Invalid Layout" + lm );

      // set grid bag constraints
      GridBagConstraints gbc  =  new GridBagConstraints();
      gbc.gridx       =  gridX;
      gbc.gridy       =  gridY;
      gbc.gridwidth   =  gridWidth;
      gbc.gridheight  =  gridHeight;
      gbc.fill        =  fill;    
      gbc.anchor      =  anchor;  
      gbc.weightx     =  weightX; 
      gbc.weighty     =  weightY; 
      gbc.ipadx       =  ipadx; 
      gbc.ipady       =  ipady; 

      if ( null != insts )
        gbc.insets = insts;

      // set constraints
      container.add ( component, gbc );
    }


    //-------------------------------------
    // methods - miscellaneous
    //-------------------------------------
    public Image getAppIcon() {
      return mAppIcon;
    }

    /**
     * initializes the simple PDU request and the table PDU
     * then constructs and adds them to the DAS monitor
     */
    private void initSNMP() {

      // create monitor
      mMonitor = new SNMPMonitor( mUpdateInterval, smRetryIntervals );

      // server data pdu retrieves server-specific data from SNMP agent on 
      // Dynamo Application Servers.  This data is quickly changing and also
      // updated by each server independently of the monitor thread.
      mServerDataPdu =  new SimplePduRequest();

      // TODO: MOST OF THESE INTS SHOULD BE LONGS!!!!!!!!
      // session info
      mServerDataPdu.addOid( stCreatedSessionCnt   ); // current number of created sessions
      mServerDataPdu.addOid( stValidSessionCnt     ); // current number of active sessions
      mServerDataPdu.addOid( stRestoredSessionCnt  ); // current number of sessions that have 
      // been restored
      mServerDataPdu.addOid( stDictionaryServerUnav); // is dictionary server unavailable?

      // drp info
      mServerDataPdu.addOid( drpTotalReqTime );      // drp total request time
      mServerDataPdu.addOid( drpTotalReqsServed );   // drp total requests served

      // system info
      mServerDataPdu.addOid( sysTotalMem );          // total amount of server JVM memory
      mServerDataPdu.addOid( sysFreeMem );           // amount of free JVM memory
      mServerDataPdu.addOid( sysNumErrorMsgs );      // number of error-level log messages 
      // generated
      mServerDataPdu.addOid( sysUpTime );            // server up time

      // add pdu
      mMonitor.addPduRequest( mServerDataPdu );

      //-------------------------------------
      // The table PDUs
      //-------------------------------------

      // load manager table for server list
      mLoadManagerPdu = new TablePduRequest();
      mLoadManagerPdu.addOid( lmSNMPAddress         );
      mLoadManagerPdu.addOid( lmSNMPPort            );
      mLoadManagerPdu.addOid( lmProbability         );
      mLoadManagerPdu.addOid( lmNewSessions         );

      // add pdu
      mMonitor.addPduRequest( mLoadManagerPdu );
      mMonitor.addObserver( this );
    }

    // creates the scroll subjects of the text scroller, all hidden at first
    private void initTextScroller() {
      // When there is no text scroller, no subjects are created. Code that uses the subjects
      // checks mTextScroller first.
      if (null == mTextScroller) return;

      // subject for server up time
      mSubjUpTime         =  mTextScroller.addSubject( new ScrollSubject( ServerMeter.smOnlineSince, Dynamometer.smScrollerTextColor) );
      mSubjUpTime.setVisible( false );
      // text scroller will parse/compute Numbers as required
      NumberFormat nf = NumberFormat.getInstance();

      mSubjTotalMemory    =  mTextScroller.addSubject( new ScrollSubject( ServerMeter.smTotalVmMemory, nf, Dynamometer.smScrollerTextColor) );
      mSubjTotalMemory.setVisible( false );

      mSubjFreeMemory     =  mTextScroller.addSubject( new ScrollSubject( ServerMeter.smFreeVmMemory, nf, Dynamometer.smScrollerTextColor) );
      mSubjFreeMemory.setVisible( false );

      mSubjActiveSessions =  mTextScroller.addSubject( new ScrollSubject( ServerMeter.smActiveSessions, nf, Dynamometer.smScrollerTextColor ) );
      // The totals subjects hold a single element with an empty key, which updateMeters fills with
      // the cluster sums.
      mSubjActiveSessions.addElement( "", new Integer(0), mColorGeneral );
      mSubjActiveSessions.setVisible( false );

      mSubjAccumSessions  =  mTextScroller.addSubject( new ScrollSubject( ServerMeter.smAccumulatedSessions, nf, Dynamometer.smScrollerTextColor ) );
      mSubjAccumSessions.setVisible( false );

      mSubjTotalSessions  =  mTextScroller.addSubject( new ScrollSubject( ServerMeter.smTotalSessions, nf, Dynamometer.smScrollerTextColor ) );
      mSubjTotalSessions.addElement( "", new Integer(0), mColorGeneral );
      mSubjTotalSessions.setVisible( false );
    }

    /**
     * Initialize the ServerMeter component
     */
    private void init() {
      mConnectAction = new ConnectAction();
      mDisconnectAction = new DisconnectAction();

      // SNMP handling
      initSNMP();
      loadImages();

      // initialize layout manager
      LayoutManager lm;
      lm =  new GridBagLayout();
      setLayout( lm );

      // initialize panel bg
      setBackground( Color.black );

      // horizontal host text scroller with server images
      //============================================

      mServerWidget =  new ServerWidget(
        mServerTable,
        mLblDyanamoServers
      );
      mServerWidget.addActionListener(this);

      // horizontal text scroller for summary information
      //============================================
      if ( !isNoTextScroller()) {
        mTextScroller =  new HorizontalTextScroller();
        mTextScroller.setFont( Dynamometer.smTickerFont );
      }
      // label slider for sampling interval
      //============================================
      mIntervalSlider              = new HorizontalLabelSlider();

      String hour                  = Dynamometer.getResourceString( "hour" );
      String hours                 = Dynamometer.getResourceString( "hours" );
      String minute                = Dynamometer.getResourceString( "minute" );
      String minutes               = Dynamometer.getResourceString( "minutes" );
      String seconds               = Dynamometer.getResourceString( "seconds" );
      String ten_seconds           = Dynamometer.getResourceString( "ten_seconds" );
      String five_seconds          = Dynamometer.getResourceString( "five_seconds" );
      String two_seconds           = Dynamometer.getResourceString( "two_seconds" );
      String fastest               = Dynamometer.getResourceString( "fastest" );

      // The interval of each slider position is given in seconds. For example, one hour is 60 * 60
      // = 3600.
      mIntervalSlider.addLabel( new SliderPosition( hour, hours, "100", 60 * 60 ) );	// one hour
      mIntervalSlider.addLabel( new SliderPosition( minute, minutes, "100", 60 ) );  	// one minute
      mIntervalSlider.addLabel( new SliderPosition( ten_seconds, seconds, "1000", 10 ) );	// ten seconds
      mIntervalSlider.addLabel( new SliderPosition( five_seconds, seconds, "500", 5 ) );	// five seconds
      mIntervalSlider.addLabel( new SliderPosition( two_seconds, seconds, "200", 2 ) );	// two seconds
      mIntervalSlider.addLabel( new SliderPosition( fastest, seconds, "100", 1 ) );	// one second

      // Two seconds is the starting interval. setUpdateInterval reads the slider position set
      // here.
      mIntervalSlider.setLabelPos( two_seconds );

      // Each metric gets one recorder per slider position. Changing the interval then switches to
      // that recorder's own history rather than rescaling a single one.
      for(int i=0;i< mIntervalSlider.getLabelCount() ;i++){
        SliderPositionable p = mIntervalSlider.getLabelAtPosition( i );
        int interval = p.getInterval();
        String l = p.getLabel();

        mVirtActiveSessions.addChartRecorder(
          new ChartRecorder(
            smChartDataPoints,
            interval, 
            l, 
            // TODO: EVENTUALLY MAKE THIS PART OF CONFIGURATION
            ""
          ) 
        );
        mVirtErrors.addChartRecorder(
          new ChartRecorder(
            smChartDataPoints,
            interval, 
            l, 
            // TODO: EVENTUALLY MAKE THIS PART OF CONFIGURATION
            ""
          ) 
        );
        mVirtLatency.addChartRecorder(
          new ChartRecorder(
            smChartDataPoints,
            interval, 
            l, 
            // TODO: EVENTUALLY MAKE THIS PART OF CONFIGURATION
            ""
          ) 
        );
        mVirtPageRequests.addChartRecorder(
          new ChartRecorder(
            smChartDataPoints,
            interval, 
            l, 
            // TODO: EVENTUALLY MAKE THIS PART OF CONFIGURATION
            ""
          ) 
        );
        mVirtMemory.addChartRecorder(
          new ChartRecorder(
            smChartDataPoints,
            interval, 
            l, 
            // TODO: EVENTUALLY MAKE THIS PART OF CONFIGURATION
            ""
          ) 
        );
        mVirtDbPool.addChartRecorder(
          new ChartRecorder(
            smChartDataPoints,
            interval, 
            l, 
            // TODO: EVENTUALLY MAKE THIS PART OF CONFIGURATION
            ""
          ) 
        );
        mVirtFailovers.addChartRecorder(
          new ChartRecorder(
            smChartDataPoints,
            interval, 
            l, 
            // TODO: EVENTUALLY MAKE THIS PART OF CONFIGURATION
            ""
          ) 
        );
      }

      LabelPanel sliderLabelPanel = new LabelPanel( smSamplingInterval, mLblSamplingInterval, 1 );
      sliderLabelPanel.setDrawBox( true );
      sliderLabelPanel.setFont( Dynamometer.smPanelFont );
      sliderLabelPanel.setTextBackground( Dynamometer.smControlPanelBackground );
      sliderLabelPanel.setTextColor( Color.black );
      sliderLabelPanel.add("Center", mIntervalSlider );

      //
      // Create a panel to hold a label slider and the host image scroller
      //============================================
      JPanel topPanel = new JPanel();
      topPanel.setBackground( Dynamometer.smControlPanelBackground );
      GridBagLayout gbdb  = new GridBagLayout();

      topPanel.setLayout(gbdb);
      try{
        addComponent( topPanel, mServerWidget,       0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 1 );
        addComponent( topPanel, sliderLabelPanel, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, new Insets( 0, 4, 15, 4 ) );
      }catch(Exception e){
        //could not add...doesn't matter, don't care;-)
      }
      sliderLabelPanel.setBackground( Dynamometer.smControlPanelBackground );
      sliderLabelPanel.setFont( new Font( getFont().getName(), Font.PLAIN, 10 ) );

      //init the banner
      if(!isNoBanner()){
        mBanner = new Banner();
      }
      try{
        if(null!=mBanner){
          addComponent(
            this,
            mBanner,
            0, 0,
            0, 1, // spans 1 rows
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.CENTER,
            0, 0
          );
        }
        //adds the text scroller to this panel
        if(null!=mTextScroller){
          addComponent(
            this,
            mTextScroller,
            0, 1,                                    // 0 column and 1 row
            1, 1,                                    // 1 column wide and 1 rows tall
            GridBagConstraints.HORIZONTAL,           // fill horizontal
            GridBagConstraints.CENTER,               // anchor center
            0, 0                                     // no weight
          );
        }

        //add topPanel to this panel
        addComponent(
          this, 
          topPanel, 
          0, 2,                                    // 0 column and 2 row
          1, 1,                                    // 1 column wide and 1 rows tall
          GridBagConstraints.HORIZONTAL,           // fill horizontal
          GridBagConstraints.CENTER,                       // anchor center
          0, 0                                     // no weight
        );
      }catch(Exception e){
        //could not add...doesn't matter, don't care;-)
      }
      //----------------------------------------
      // Chart descriptions
      //----------------------------------------

      //============================================
      mActiveSessionChart =   new ChartBox(
        mTxtActiveSessions,
        mLblActiveSessions,
        mVirtActiveSessions,
        true
      );

      mErrorChart         =   new ChartBox( mTxtErrors,         mLblExceptions,   mVirtErrors,          false );
      mLatencyChart       =   new ChartBox( mTxtLatency,        mLblLatency,      mVirtLatency,         true );
      mPageRequestChart   =   new ChartBox( mTxtPageRequests,   mLblPageRequests, mVirtPageRequests,    true );
      mMemoryChart        =   new ChartBox( mTxtMemory,         mLblMemory,       mVirtMemory, 100,     0,  false );
      mFailoverChart       =   new ChartBox( mTxtFailovers,       null,             mVirtFailovers,       false );
      mDbPanel            =   new DBPools( mVirtDbPool, mLblDbPooling, smRetryIntervals );
      mDbPanel.setBackground( Color.black );

      // This call comes after every ChartBox and mDbPanel have been built, because
      // setUpdateInterval dereferences them.
      setUpdateInterval();

      // memory is charted as a percentage
      mMemoryChart.setMaxValue( 100 );
      VerticalAxisLabelChart valc = mMemoryChart.getVerticalLabelChart();
      valc.setTopLabel( "100%" );
      valc.setBottomLabel( "0%" );

      // scale Page Requests by 10 to fit nicely on graph
      mPageRequestChart.setScaleFactor( 10 );

      ScaleAdjustedRenderer sar = new ScaleAdjustedRenderer( 100 );

      // scale Errors by 500 to fit nicely on graph
      mErrorChart.setScaleFactor( 500 );
      mErrorChart.getVerticalLabelChart().setTopLabelRenderer( sar );

      // scale failovers by 500 to fit nicely on graph
      mFailoverChart.setScaleFactor( 500 );
      mFailoverChart.getVerticalLabelChart().setTopLabelRenderer( sar );

      MillisecondLabelRenderer mlr = new MillisecondLabelRenderer( 1 );
      mLatencyChart.setScaleFactor( 10 );
      mLatencyChart.getVerticalLabelChart().setTopLabelRenderer( mlr );


      // layout manager
      InsetContainer  panel               =   new InsetContainer();
      panel.setBackground( Color.black );

      LayoutManager gl = null;

      if( mSameSizeCharts ){

        gl = new GridLayout( 3, 2 );

      } else {

        gl = new GridBagLayout();
      }

      panel.setLayout( gl );   


      if( mSameSizeCharts ){

        panel.add( mActiveSessionChart );
        panel.add( mDbPanel );
        panel.add( mErrorChart );
        panel.add( mLatencyChart );
        panel.add( mPageRequestChart );
        panel.add( mMemoryChart );
        panel.add( mFailoverChart );

        ( (GridLayout)gl ).setHgap(2);
        ( (GridLayout)gl ).setVgap(2);


      } else {

        try{

          Insets in = new Insets(1, 2, 1, 1);

          addComponent( panel, mActiveSessionChart,  0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, in );
          addComponent( panel, mDbPanel,             1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, in );
          addComponent( panel, mMemoryChart,         0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, in );
          addComponent( panel, mLatencyChart, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, in );
          addComponent( panel, mPageRequestChart,    0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, in );

          JPanel failOverError= new JPanel();
          failOverError.setOpaque(false);
          failOverError.setLayout(new GridBagLayout());
          Insets failOverInsets= new Insets(0, 4, 0, 0);
          addComponent( failOverError, mErrorChart, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1);
          addComponent(failOverError, mFailoverChart, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, failOverInsets );
          addComponent( panel, failOverError,   1, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1, in );
        }catch(Exception e){
          //could not add...doesn't matter, don't care;-)
        }
      }
      try{
        addComponent( this, panel,  0, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1 );
      }catch(Exception e){
        //could not add...doesn't matter, don't care;-)
      }

      // hack for now
      mMemoryChart.setMaxValue( 100 );

      mIntervalSlider.addActionListener( this );
    }

    /**
     * This reads the slider's current position and pushes its interval to the monitor, the DB
     * panel, the axis labels and the recorders. It must not run until the charts and mDbPanel
     * exist.
     */
    private void setUpdateInterval(){
      // inform charts of interval times
      // TODO: ADD SUPPORT FOR FORMATTING TIME UNITS
      SliderPosition sp = (SliderPosition)mIntervalSlider.getCurrentLabel();
      int interval =  sp.getInterval();

      try {

        // the slider gives seconds, the monitors take milliseconds
        mMonitor.setPollingInterval( interval * 1000 );
        mDbPanel.setPollingInterval( interval * 1000 );

        String left = sp.getLeftLabel();
        String label = sp.getLineChartLabel();

        mActiveSessionChart.getHorizontalLabelChart().setLeftLabel( left );
        mActiveSessionChart.getHorizontalLabelChart().setLabel( label );
        mErrorChart.getHorizontalLabelChart().setLeftLabel( left );
        mErrorChart.getHorizontalLabelChart().setLabel( label );
        mLatencyChart.getHorizontalLabelChart().setLeftLabel( left );
        mLatencyChart.getHorizontalLabelChart().setLabel( label );
        mPageRequestChart.getHorizontalLabelChart().setLeftLabel( left );
        mPageRequestChart.getHorizontalLabelChart().setLabel( label );
        mMemoryChart.getHorizontalLabelChart().setLeftLabel( left );
        mMemoryChart.getHorizontalLabelChart().setLabel( label );
        mFailoverChart.getHorizontalLabelChart().setLeftLabel( left );
        mFailoverChart.getHorizontalLabelChart().setLabel( label );

        // Every metric switches to its recorder for this interval. mVirtDbPool is not in
        // mVirtRecorders, so it is switched separately below.
        for( int i = mVirtRecorders.length - 1; i >= 0; i -- ) {
          mVirtRecorders[i].setChartRecorder( interval );
        }

        mVirtDbPool.setChartRecorder( interval );

      } catch( Exception e ) {
        // TODO: POP UP A DIALOG
        e.printStackTrace();
      }
    }

    //is this servermeter running inside the hub.
    public boolean isInHub(){
      return mInHub;
    }
    //-------------------------------------
    /**
     * Called when the <code>ServerWidget</code> reports
     * a change in the selected state of a server.
     **/
    //-------------------------------------
    private void setServerVisiblity(ServerActionEvent e, Server s) {

      // selecting a server will toggle the visibility of all metrics
      // charted for the server.
      for( int i = mVirtRecorders.length - 1; i >= 0; i -- ) {

        mVirtRecorders[i].setValueActive( 
          s.getFullName(), 
          s.isVisibleOnChart() 
        );
      }
    }

    public XuillDevActionSet getMenuBar(){
      XuillDevActionSet xdas = new XuillDevActionSet( "Dynamometer MenuBar", "atg.dynamometer.HubMenuBar" );
      xdas.addAction( mConnectAction );
      xdas.addAction( mDisconnectAction );
      xdas.addAction(new HelpAction("adminConsoleHelpURL", "adminConsoleHelp"));
      return xdas;
    }

    public XuillDevActionSet getToolBar(){
      XuillDevActionSet xdas = new XuillDevActionSet( "Dynamometer Toolbar", "atg.dynamometer.HubToolbar" );
      xdas.addAction( mConnectAction );
      xdas.addAction( mDisconnectAction );
      return xdas;
    }

    //-------------------------------------
    /**
     * Handles changes of the sampling interval slider and
     * selection / highlight events of the <code>ServerWidget</code>.
     **/
    //-------------------------------------
    public void actionPerformed( ActionEvent ae ) {
      Object o = ae.getSource();

      // Slider changes retune the sampling interval. Events from the widget carry the server they
      // concern.
      if ( o == mIntervalSlider ) {
        setUpdateInterval();
      }else if(o == mServerWidget){

        ServerActionEvent e = (ServerActionEvent)ae;

        Server server = e.getServer();

        switch( e.getID() ){
          case 1002 :
            setServerVisiblity(e, server);
            break;

          // Existing highlights are cleared first, so at most one server stays highlighted across
          // all charts and the DB pool.
          case 1003 :

            for( int i = mVirtRecorders.length - 1; i >= 0; i -- ) {
              mVirtRecorders[i].clearChartedValueHighlights();
            }

            mVirtDbPool.clearChartedValueHighlights();

            if ( server.isHighlighted() ) {
              // The DB panel follows only the highlighted server and is cleared when that server
              // is un-highlighted.
              mDbPanel.setServer(server.getIpName(),server.getPort());

              String fullServerName = server.getFullName();

              // now highlight this server
              for( int i = mVirtRecorders.length - 1; i >= 0; i -- ) {
                mVirtRecorders[i].highlightChartedValue( fullServerName, true );
              }

              mVirtDbPool.highlightChartedValue(fullServerName, true);

            } else {

              mDbPanel.clearServer();
            }
            break;
        }
      }
    }

    //call this method to start the UI threads
    public void startUIThreads(){
      mTextScroller.start();
      mServerWidget.start();
    }


    //call this method to stop the UI threads
    public void stopUIThreads(){
      mTextScroller.stop();
      mServerWidget.stop();
    }

    public void disconnect() {
      disconnect( true );
    }

    public void disconnect( boolean clearTimeout ) {
      stopUIThreads();
      mMonitor.stop();
      stop();
      clear();
      setTitle();
      mDisconnectAction.setEnabled( false );
      // Only a caller outside the timeout thread clears the timeout, so a pending no-response
      // dialog cannot fire after a manual disconnect.
      if ( clearTimeout && null != mConnectTimeOut ) {
        if ( mConnectTimeOut.isAlive() ) mConnectTimeOut.stop();
        mConnectTimeOut = null;
      }
    }

    /**
     * This resets the table, the caches, the PDU connections, the text scroller and every chart to
     * their empty state.
     */
    private void clear(){
      mBanner.setState(Banner.STATE_OK);

      mServerTable.clear();
      mServerWidget.invalidate(); 
      mServerWidget.repaint();

      mServerCount = 0;
      // Removing all connections means a later addServer will open fresh connections for the same
      // hosts.
      mLoadManagerPdu.removeAllConnections();
      mServerDataPdu.removeAllConnections();

      mDbPanel.clearServer();

      if (null != mTextScroller){
        mTextScroller.stop();
        mTextScroller.clear();
      }
      // The subjects are rebuilt after clear, so each new connection starts with hidden, empty
      // subjects.
      initTextScroller();

      mActiveSessionChart.clear();
      mErrorChart.clear(); 
      mLatencyChart.clear(); 
      mPageRequestChart.clear(); 
      mMemoryChart.clear(); 
      mFailoverChart.clear(); 
    }

    public boolean connectToLoadManager( String server, int port ) {

      // Any earlier session is torn down first, because connection lists, caches and charts hold
      // one load manager's servers at a time.
      disconnect();
      clear();

      // This host:port string is used in the error dialogs and in the window title.
      mConnectingToLoadManager = server + ":" + port;

      try {
        mLoadManagerPdu.addConnection( server, port );

      } catch ( UnknownHostException uhe ) {
        JOptionPane.showMessageDialog(
          getFrame(),
          MessageFormat.format( Dynamometer.getResourceString("connect.error.unknown_host"), new Object[] { server }),
          Dynamometer.getResourceString("connect.error.title"),
          JOptionPane.ERROR_MESSAGE
        );
        setTitle();
        return false;
      } catch( Exception e ) {
        JOptionPane.showMessageDialog(
          getFrame(),
          MessageFormat.format( Dynamometer.getResourceString("connect.error.load_manager"), new Object[] { mConnectingToLoadManager }),
          Dynamometer.getResourceString("connect.error.title"),
          JOptionPane.ERROR_MESSAGE
        );
        setTitle();
        return false;
      }

      // start polling
      try {
        // testListbox fills the table with 30 dummy servers instead of polling, and updateMeters
        // returns early in that mode.
        if(!testListbox){
          mMonitor.start();
        } else{
          for (int i = 0; i < 30 ; i++) {
            mServerTable.addServer( "Server" + i, "192.168.1." + i, i );
            mServerWidget.addedServer();
          }
        }
      } catch( Exception e ) {

        disconnect();
        return false;
      }
      // report a failure if the load manager has not answered after five seconds
      mConnectTimeOut = new Thread() {
        public void run() {
          try {
            sleep( 5000 );

          } catch ( Exception e ) {
            // nuetral
          }

          SwingUtilities.invokeLater( new Runnable() {
            public void run() {
              if ( false == running() ) {
                // false keeps disconnect from touching mConnectTimeOut, because this code is
                // running inside that thread.
                disconnect( false );

                JOptionPane.showMessageDialog(
                  getFrame(),
                  MessageFormat.format( Dynamometer.getResourceString("connect.error.load_manager_no_resp"), new Object[] { mConnectingToLoadManager }),
                  Dynamometer.getResourceString("connect.error.title"),
                  JOptionPane.ERROR_MESSAGE
                );
                setTitle();
              }
            }
          } );
        }
      };

      mDisconnectAction.setEnabled( true );
      mConnectTimeOut.start();
      setTitle();

      return true;
    }

    private void setTitle() {
      JFrame frame = getFrame();

      // The title is set only on a Dynamometer frame. The window is left alone when the panel is
      // hosted in another frame.
      if ( frame != null && frame instanceof Dynamometer ) {

        boolean isConnected = running();
        String title = Dynamometer.getResourceString("dynamometer.title") + "  ";

        if ( isConnected && null != mConnectingToLoadManager ) {
          title += MessageFormat.format( Dynamometer.getResourceString( "servermeter.title.connected" ), new Object[] { mConnectingToLoadManager });
        } else if ( !isConnected && null != mConnectingToLoadManager ) {
          title += Dynamometer.getResourceString( "servermeter.title.notConnected" );
        }

        getFrame().setTitle( title );
      }
    }

    /**
     * "Running" means the chart updater thread exists. That happens only after a load manager
     * answer arrives, not when the connection is merely added.
     */
    public boolean running() {
      return null != mUpdater;
    }

    /**
     * This is synchronized and checks for null, so the repeated calls from update() create only
     * one updater thread.
     */
    public synchronized void start() {
      if ( null == mUpdater ) {
        mUpdater =  new Thread( this, "Chart Updater" );
        mUpdater.start();

        setTitle();
      }
    }

    public synchronized void stop() {
      if ( null != mUpdater ) {
        mUpdater.stop();
        mUpdater = null;
      }
    }

    /**
     * This walks up the parent chain and returns null when the panel is not inside a JFrame.
     * Dialogs then get a null owner.
     */
    public JFrame getFrame() {

      java.awt.Component frame = getParent();

      while ( null != frame ) {

        if ( frame instanceof JFrame ) {
          return (JFrame)frame;
        }

        frame = frame.getParent();
      }

      return null;
    }

    public void connect() {
      ConnectDialog cd = new ConnectDialog( getFrame(), isInHub() );

      UIUtilities.positionDialog(UIUtilities.getFrameAncestor(this), cd);
      cd.show();
      cd.dispose();

      if ( ! cd.isCancelled() ) {

        // save the host computer
        String server =  cd.getServerName();
        String port =  cd.getPort();
        // A port entry that is not a number falls back to the default port.
        int portNum = smDefaultPortNumber;

        try {
          portNum = Integer.parseInt( port );
        } catch( Exception e ) {
          // use default port number
        }

        if ( ! connectToLoadManager( server, portNum ) ) {
          // connection failures are reported by connectToLoadManager
        }
      }
    }

    /**
     * Populate the server table 
     * with a server having the speced host name and port.
     * When no entry is matched, a new <code>Server</code> 
     * object is generated and stored in the table.  Otherwise,
     * the matched server is returned.  Returns null when
     * no connection to the server could be added.
     **/
    public Server addServer( String ipName, int port ) {
      // A host and port pair already in the table returns the existing Server. No second
      // connection or chart series is created for it.
      Server s = null;

      // do we already have his one here?
      if ( null !=  ( s =  mServerTable.getServerByIpName( ipName, port ) ) ) {

        // we have it
        return s;
      }

      // use pdu pdu in order to establish a connection
      PduAddress pduaddr = null;

      try {

        pduaddr = mServerDataPdu.addConnection(
          ipName,
          port
        );
      } catch( Exception e ) {
        // BAD HOst info
        return null;
      }

      String serverName = pduaddr.getName();
      // create a Server object
      s = mServerTable.addServer( serverName, ipName, port );

      mServerWidget.addedServer();

      // The full name, not the host name, is the key for every recorder and scroller element. It
      // must match the mKeys entries that updateMeters builds.
      serverName = s.getFullName();

      mVirtActiveSessions.addChartedValue(
        "",
        serverName,
        s.getColor()
      );
      mVirtErrors.addChartedValue(
        "",
        serverName,
        s.getColor()
      );
      mVirtLatency.addChartedValue(
        "",
        serverName,
        s.getColor()
      );
      mVirtPageRequests.addChartedValue(
        "",
        serverName,
        s.getColor()
      );
      mVirtMemory.addChartedValue(
        "",
        serverName,
        s.getColor()
      );
      mVirtFailovers.addChartedValue(
        "",
        serverName,
        s.getColor()
      );

      // The charts are laid out again so that the new series shows up in each chart.
      mActiveSessionChart.doLayout();
      mErrorChart.doLayout(); 
      mLatencyChart.doLayout(); 
      mPageRequestChart.doLayout(); 
      mMemoryChart.doLayout(); 
      mFailoverChart.doLayout(); 

      startUIThreads();

      if(null!=mTextScroller){
        mSubjUpTime.addElement(
          serverName,
          "",
          s.getColor()
        );

        mSubjTotalMemory.addElement(
          serverName,
          new Integer(0),
          s.getColor()
        );

        mSubjFreeMemory.addElement(
          serverName,
          new Integer(0),
          s.getColor()
        );

        mSubjAccumSessions.addElement(
          serverName,
          new Integer(0),
          s.getColor()
        );

        // The per-server subjects are shown only once the first server exists.
        if ( ! mSubjUpTime.isVisible() ) {

          mSubjUpTime.setVisible( true );
          mSubjTotalMemory.setVisible( true );
          mSubjFreeMemory.setVisible( true );
          mSubjAccumSessions.setVisible( true );
          mSubjActiveSessions.setVisible( true );
        }

        // The cluster total is shown only when there is more than one server, since with one
        // server it would repeat that server's own figure.
        if ( ! mSubjTotalSessions.isVisible() &&
          mServerTable.getRowCount() > 1       ) {

          mSubjTotalSessions.setVisible( true );
        }

        mTextScroller.update();
      }

      return s;
    }

    /**
     * Each row of the load manager table adds or finds a server and syncs its accepting state.
     * Servers already known are returned by addServer unchanged.
     */
    private void serviceLoadManagerPdu( PduRequest pduReq, PduAddress addr ) {
      if ( null != addr ) {

        // TODO: INDEX THIS METHOD FOR YOUNG OID ASSOCIATION LIST
        Hashtable ht                  =  addr.getResults();
        Vector serverName         =  (Vector)ht.get( lmSNMPAddress );
        Vector serverPort         =  (Vector)ht.get( lmSNMPPort );
        Vector serverAccepting    =  (Vector)ht.get( lmNewSessions );

        String name;
        int    port;

        Server s;

        // Without the address and port columns no row can be read, so the whole response is
        // dropped.
        if ( null == serverName || null == serverPort ) {

          // ERROR
          return;
        }

        // The row position in the table maps to the override OID index below.
        for ( int server = serverName.size() - 1; server >= 0; server -- ) {
          name =  serverName.elementAt( server ).toString();
          port =  ( (Number)serverPort.elementAt( server ) ).intValue();

          s    =  addServer( name, port );

          // no connection could be added for this server
          if ( null == s ) {
            continue;
          }

          // every server must have a server accepting override pdu
          if ( null ==  s.getAcceptingOverrideOid() ) {

            // SNMP table instances are 1-based, so row 0 uses the suffix .1. The OID is set only
            // once per server.
            s.setAcceptingOverrideOid(
              lmNewSessionsOverride + '.' + (server + 1)
            );
          }

          // is this server accepting new sessions
          boolean accepting = ( 1L == ( (Long)serverAccepting.elementAt( server ) ).longValue() );

          // The setter is called only on a change, so an unchanged state does not trigger a
          // repeated update.
          if ( s.isAccepting() != accepting ) {
            s.setAccepting( accepting );
          }
        }
      }
    }

    /**
     * The monitor calls this for every answered PDU. pArg tells which request answered, and
     * getCurrentAddress names the responding agent.
     */
    public void update( Observable pObservable, Object pArg ) {
      SNMPMonitor monitor   =  (SNMPMonitor)pObservable;
      PduRequest pduReq     =  (PduRequest)pArg;
      PduAddress addr       =  monitor.getCurrentAddress();

      if ( pduReq == mLoadManagerPdu ) {
        // The first load manager answer starts the chart updater. That makes running() true, which
        // is the check the connect timeout relies on.
        start();
        serviceLoadManagerPdu( pduReq, addr );

      } else if ( pduReq == mServerDataPdu ) {
        if ( null != addr ) {
          String name = addr.getFullName();
          Server s;

          // Results for names that are not in the server table are ignored.
          if ( null != ( s  = mServerTable.getServer( name ) ) ) {
            // An errored response marks the server as not communicating but keeps its last data,
            // so the charts keep the previous values.
            if ( true == addr.isError() ) {
              s.setCommunicative( false );
            } else {
              // object exists for this name
              s.setCommunicative( true );

              mServerTable.indexOfServer( s );

              // update server data and time received from SNMP agent
              synchronized ( s ) {
                s.setData( addr.getResults() );
                s.setReceivedTime( pduReq.getReceivedTime() );
                s.setNewData( true );
              }
            }
          }
        }
      }
    }

    public void run() {

      while( true ) {

        // sleep one second
        try {
          // The updater ticks every second whatever the sampling interval is. The new-data flag
          // decides whether rates are recomputed on a tick.
          Thread.sleep( 1000 );
        } catch( Exception e ) {
          // mute
        }

        updateMeters();
      }
    }


    /**
     * The caches are reallocated only when the server count changes. Reallocating throws away
     * every server's previous samples and resets the -1 markers, so all rates chart 0 for one
     * round.
     */
    private void setChachedArraySize( int size ) {
      if ( mServerCount != size  ) {
        mServerCount    =   size;
        mSessions       =   new int[ mServerCount ];
        mLatency        =   new int[ mServerCount ];
        mLastTotalTime  =   new int[ mServerCount ];
        mFreeMemory     =   new int[ mServerCount ];
        mTotalMemory    =   new int[ mServerCount ];
        mExceptions     =   new int[ mServerCount ];
        mPageRequests   =   new int[ mServerCount ];
        mPagesPerSec    =   new int[ mServerCount ];
        mLastPageRequests =   new int[ mServerCount ];
        mFailovers    =   new int[ mServerCount ];

        for ( int i = 0; i < mServerCount; i ++ ) {
          // The value -1 marks "no previous sample" for the page-request and latency calculations.
          mLastPageRequests[ i ]  =   -1;
          mLastTotalTime[ i ]     =   -1;
          mPageRequests[ i ]      =   0;
        }
        // mKeys[i] names the server whose values sit at index i of every cache array. The virtual
        // recorders pair keys with values by this position.
        mKeys =  new String[ mServerCount ];
      }
    }

    private void calculateErrorsPerSec( 
      Server s, 
      int serverNumber, 
      long interval, 
      int errors ) {

      // normalized error / second

      // multiply up
      errors *= 100;

      // The interval is in milliseconds, so this turns it into seconds for the per-second rate.
      // The error count was multiplied by 100 just above, so the chart gets hundredths of an error
      // per second. For example, counts of 3 then 5 are stored as 300 and 500, and a difference of
      // 200 over 2000 ms charts as 100.
      double seconds = interval / 1000D;

      // The stored last count is already multiplied by 100, so it compares directly with the
      // scaled count just computed.
      int lastErrorCount = s.getLastErrorCount();
      int errorsSinceLastTime = Math.abs( errors - lastErrorCount );

      // A last count of -1 means there is no earlier sample to compare with, so the first reading
      // charts 0.
      if ( -1 !=  lastErrorCount ) {

        mExceptions[serverNumber] =  (int)( errorsSinceLastTime / seconds );
      } else {

        mExceptions[serverNumber] = 0;
      }

      // save the last seen errors
      s.setLastErrorCount(errors);
    }

    private void calculateFailovers( 
      Server s,
      int serverNumber,
      long interval,
      int failovers ){

      // normalized failovers / second

      // multiply up
      failovers *= 100;

      // This works the same way as the error rate: the count is scaled by 100 and divided by the
      // interval in seconds. For example, restored counts of 10 then 11 over 1000 ms chart as 100.
      double seconds = interval / 1000D;

      long lastFailoverCount= s.getLastFailoverCount();
      int failoversSinceLastTime = (int)Math.abs( failovers - lastFailoverCount );

      // With no earlier failover count there is no difference to take, so 0 is charted.
      if ( -1 !=  lastFailoverCount ) {

        mFailovers[serverNumber] =  (int)( failoversSinceLastTime / seconds );
      } else {

        mFailovers[serverNumber] = 0;
      }

      // save the last seen failovers
      s.setLastFailoverCount(failovers);

    }

    private void calculatePageReqsPerSec( 
      Server s, 
      int serverNumber, 
      long interval, 
      int pageRequests ) {

      // A value of -1 is the marker set by setChachedArraySize for a server with no previous
      // sample, so the first reading only primes mLastPageRequests.
      if ( -1 !=  mLastPageRequests[serverNumber] ) {

        // A zero interval or a silent server keeps the previous rate instead of dividing by zero
        // or charting stale data.
        if ( interval > 0 &&
          s.isCommunicative() ) {

          mPageRequests[serverNumber] =  Math.abs( pageRequests - mLastPageRequests[serverNumber] );
          // The request delta is turned into requests per second from the interval in
          // milliseconds. For example, 40 new requests over 2000 ms gives 40 * 1000 / 2000 = 20.
          mPagesPerSec[serverNumber]  =  (int)( (float)( mPageRequests[serverNumber] * 1000 ) / interval );
        }
      } else {

        mPageRequests[serverNumber] = 0;
        mPagesPerSec[serverNumber]  = 0;
      }

      // store value
      mLastPageRequests[serverNumber] = pageRequests;
    }

    private void calculateLatency(
      Server pServer, 
      int pServerIndex, 
      long pInterval, 
      int pDrpTotalReqTime
    ) {

      // This relies on mPageRequests having been set for this sample, so calculatePageReqsPerSec
      // must run before this method.
      if ( -1 !=  
        mLastTotalTime[pServerIndex] 
      ) {

        // we cannot determine latency if the server is not 
        // serving up requests ( Page Requests per second is 0
        // and latency is meaningless to cluster dynamics ) 
        if ( mPageRequests[ pServerIndex ] == 0 ) {

          mLatency[pServerIndex] = 0;

        } else if( pInterval > 0 &&
                   pServer.isCommunicative() ) {

          int tt = Math.abs( pDrpTotalReqTime - mLastTotalTime[ pServerIndex ] );

          // For example, a total-time delta of 800 over 40 requests gives 20, and 20 * 1000 / 2000
          // ms gives 10.
          mLatency[ pServerIndex ] =  (int)(
            ( 
              tt / mPageRequests[ pServerIndex ] 
            ) * 
            1000 / 
            pInterval 
          );
        }
      } else {
        mLatency[pServerIndex] = 0;
      }


      // last seen total request time
      mLastTotalTime[pServerIndex] = pDrpTotalReqTime;
    }


    private void updateMeters(){
      /* TODO: The clock should format up time so that it shows
      hours and minutes properly.
      */
      if ( testListbox ) return;

      int totalSessions   =  0;
      int activeSessions  =  0;

      int serverCount =  mServerTable.getRowCount();

      // With no servers there is nothing to chart, and the arrays are not resized to zero.
      if ( 0 == serverCount )   return;

      setChachedArraySize( serverCount );

      boolean                    textChanged =  false;
      boolean                    trouble     =  false;
      Number                     created;
      Number                     totalMem;
      Number                     freeMem;
      Number                     backupStatus;
      Object                     o;
      long                       total;
      long                       free;
      long                       time0;
      long                       time1;
      long                       interval;
      Enumeration                e = mServerTable.getElements();
      Server                     server;

      // The loop is bounded by both the counted rows and the enumeration, so a table that shrinks
      // during the loop cannot run past its end.
      for ( int i = 0; 
            i < serverCount &&
            e.hasMoreElements(); 
            i ++ ) {

        server = (Server)e.nextElement();

        // This locks on the same Server object as update(), so the data, received time and
        // new-data flag are read as one consistent set.
        synchronized ( server ) {

          // check if we have new data
          time0 =  server.getReceivedTime();
          time1 =  server.getLastReceivedTime();

          // abs keeps the interval positive whichever of the two timestamps is newer.
          interval =  Math.abs( time0 - time1 );

          try {
            trouble |= ! server.isCommunicative();
            mKeys[ i ] =  server.getFullName();
            Hashtable  t =  server.getData();

            // session info
            mSessions[ i ]  =  ( (Number)t.get( stValidSessionCnt ) ).intValue();
            activeSessions += mSessions[ i ];

            // update ivar
            server.setActiveSessions( mSessions[ i ] );

            totalMem      =  (Number)t.get( sysTotalMem );
            freeMem       =  (Number)t.get( sysFreeMem );
            backupStatus  =  (Number)t.get( stDictionaryServerUnav );

            // Rates are recalculated only when update() has flagged fresh SNMP data. Without this,
            // the one-second updater would run the deltas again on unchanged data and chart 0.
            if ( server.isNewData() ) {

              // set new data false irrespective of whether or not
              // interval is 0 -- we are just recalculating values
              // when the interval is 0
              server.setNewData( false );
              server.setBackupStatus(backupStatus.intValue());

              // TODO: PROGRAMMATICALLY SET THIS STRING IN QUOTED STRING
              //	   PERHAPS "00.0"

              {
                // memory
                total   =  totalMem.longValue();
                free    =  freeMem.longValue();

                // A total of zero or less charts 0 percent, so the division below never runs with
                // a zero divisor.
                if ( total > 0 ) {
                  // Large totals are divided down by 100000 so that free * 100 still fits in an
                  // int. For example, total 512,000,000 and free 128,000,000 become 5120 and 1280,
                  // which gives 100 - 1280 * 100 / 5120 = 75 percent used.
                  if ( total > 1000000 ) {
                    total /= 100000;
                    free  /= 100000;
                  }

                  // compute percentage used memory
                  mTotalMemory[i] =  100 - (int)free * 100 / (int)total;
                } else {
                  mTotalMemory[i] = 0;
                }

                // A timestamp of 0 means the server has not reported twice yet, so there is no
                // interval to divide by.
                if ( 0L != time0 &&
                  0L != time1       ) {

                  if ( interval > 0 ) {

                    // TODO: speed this up
                    calculateErrorsPerSec(
                      server,
                      i,
                      interval,
                      ( (Number)t.get( sysNumErrorMsgs  ) ).intValue()
                    );

                    // Page requests must be calculated before latency, because calculateLatency
                    // reads mPageRequests for this index.
                    calculatePageReqsPerSec(
                      server,
                      i,
                      interval,
                      ( (Number)t.get( drpTotalReqsServed ) ).intValue()
                    );

                    calculateLatency(
                      server, i, 
                      interval,
                      ( (Number)t.get( drpTotalReqTime   ) ).intValue()
                    );

                    calculateFailovers(
                      server,
                      i,
                      interval,
                      ( (Number)t.get( stRestoredSessionCnt  ) ).intValue()
                    );

                  } // END IF: INTERVAL IS > 0
                } else {
                  // not reporting yet
                }
              }
            } // END IF NEW PROT DATA

            // get values utilizing for scrolling text

            // session info
            created       =  (Number)t.get( stCreatedSessionCnt );

            totalSessions +=  created.intValue();
            o             =  t.get( sysUpTime );

            // update text scroller
            if ( null != mTextScroller ) {
              textChanged |= mSubjUpTime.updateElement(
                mKeys[i],
                o.toString()
              );

              textChanged |= mSubjTotalMemory.updateElement(
                mKeys[i],
                totalMem
              );

              textChanged |= mSubjFreeMemory.updateElement(
                mKeys[i],
                freeMem
              );

              textChanged |= mSubjAccumSessions.updateElement(
                mKeys[i],
                created
              );
            }
          } catch( Exception ex ) {
            // A missing or non-numeric statistic throws. Its server is then skipped for this
            // round, and the banner update below is skipped for that pass too.
            continue;
          }
        }

        // trouble collects results across the loop, so a single server that is not communicating
        // keeps the banner in state 1.
        if ( null != mBanner ) {
          mBanner.setState( 
            trouble ? 
            Banner.STATE_TROUBLE : 
            Banner.STATE_OK 
          );
        }
      }

      // update the values for the charts via the
      // virtual chart recorders
      mVirtActiveSessions.update( mKeys, mSessions );
      mVirtErrors.update( mKeys, mExceptions );
      mVirtLatency.update( mKeys, mLatency );
      mVirtPageRequests.update( mKeys, mPagesPerSec );
      mVirtMemory.update( mKeys, mTotalMemory );
      mVirtFailovers.update( mKeys, mFailovers );


      if ( null != mTextScroller ) {
        // The empty key matches the single element added to these subjects in initTextScroller.
        textChanged |= mSubjActiveSessions.updateElement( "", new Integer( activeSessions ) );
        textChanged |= mSubjTotalSessions.updateElement( "",  new Integer( totalSessions   ) );

        // The scroller is redrawn only when some element actually changed.
        if ( textChanged ) mTextScroller.update();
      }

      // display pooling for selected db
      mDbPanel.updateMeter();
    }

    private void loadImages() {

      mLblDyanamoServers    =   Dynamometer.getResourceIcon( "label.image.servers", this );
      mLblSamplingInterval  =   Dynamometer.getResourceIcon( "label.image.sampling-interval", this );
      mAppIcon              =   Dynamometer.getResourceIcon( "label.image.app-icon", this );
    }

    class ConnectAction extends DevAction{
      public ConnectAction(){
        super("connect");
      }
      public void actionPerformed( ActionEvent ae ){
        // These actions are shared by the menu bar and the toolbar, so enabling one enables both.
        connect();
      }
    }

    class DisconnectAction extends DevAction{
      public DisconnectAction(){
        super("disconnect");
      }
      public void actionPerformed( ActionEvent ae ){
        disconnect();
      }
    }
    public DevAction mConnectAction;
    public DevAction mDisconnectAction;
}
