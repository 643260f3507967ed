package atg.dynamometer;

import atg.ui.common.HorizontalBarLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <pre>
 *
 * The DBPools class handles the meter that contains information
 * about the database connections inside a particular ATG Dynamo
 * process.  This data is read from the DBPool entries
 * in the SNMP Agent.
 * </pre>
 */
public class DBPools extends LabelPanel implements java.util.Observer, ItemListener
{
    /**
     * DBPools is constructed.
     *
     * @param pVcr VirtualChartRecorder for tracking DBPool stats:
     *        <ul>
     *          <li>Total Database Connections Allocated to Free Pool</li>
     *          <li>Database Connections Out</li>
     *        </ul>
     * @param pImage background image
     * @param pIntervals retry intervals for the SNMP monitor
     */
    public DBPools (VirtualChartRecorder pVcr, Image pImage, int[] pIntervals)
    {
        super(smTitle, pImage, 0);

	setDrawTextBox(false);

        mMonitor = new SNMPMonitor(mUpdateInterval, pIntervals);

        // The chart range is 0 to 100, matching the percentages computed in update().
        mDBPercentUsed = new LineChart(pVcr, 0, 100, 0);
        mDBPercentUsed.setGridColor(Dynamometer.smGridColor);
        mChartRecorder = pVcr;

	init();

    } // dbPools constructor


    /**
     * Initialize this meter.
     */
    private void init() {
      setFont(Dynamometer.smChartBoxLabelFont);
      setTextColor(Dynamometer.smDynamoYellow);
      setLineColor(Dynamometer.smDynamoYellow);
      setTextBackground(Color.black);

      Color c = Color.white;
      Color valueColor = Color.red; 

      mMinConnectionsValue = new JLabel();
      mMaxConnectionsValue = new JLabel();
      mMaxFreeValue = new JLabel();
      mCurrentConnectionsValue = new JLabel();
      
      mMinConnectionsValue.setForeground(valueColor);
      mMaxConnectionsValue.setForeground(valueColor);
      mMaxFreeValue.setForeground(valueColor);
      mCurrentConnectionsValue.setForeground(valueColor);
      
      mDBPercentUsed.setGridColor(Dynamometer.smGridColor);
      
      JLabel switchPools = new JLabel(Dynamometer.getResourceString("dbpools.lbl.switch"));
      JLabel minConnections = new JLabel (Dynamometer.getResourceString("dbpools.lbl.min-connections"));
      JLabel maxConnections = new JLabel (Dynamometer.getResourceString("dbpools.lbl.max-connections"));
      JLabel maxFree = new JLabel (Dynamometer.getResourceString("dbpools.lbl.max-free"));
      JLabel currentConnections = new JLabel (Dynamometer.getResourceString("dbpools.lbl.current"));
      JLabel connections = new JLabel (Dynamometer.getResourceString("dbpools.lbl.connections") + " ");
      JLabel percentageCreated = new JLabel(Dynamometer.getResourceString("dbpools.lbl.percent-created"));
      JLabel percentageUsed = new JLabel(Dynamometer.getResourceString("dbpools.lbl.percent-used"));

      Font labelFont = new Font(getFont().getName(), Font.PLAIN, 10);
      
      switchPools.setFont(labelFont);
      minConnections.setFont(labelFont);
      maxConnections.setFont(labelFont);
      maxFree.setFont(labelFont);
      currentConnections.setFont(labelFont);
      connections.setFont(labelFont);
      percentageUsed.setFont(labelFont);
      percentageCreated.setFont(labelFont);
      mMinConnectionsValue.setFont(labelFont);
      mMaxConnectionsValue.setFont(labelFont);
      mMaxFreeValue.setFont(labelFont);
      mCurrentConnectionsValue.setFont(labelFont);

      switchPools.setForeground(c);
      minConnections.setForeground(c);
      maxConnections.setForeground(c);
      maxFree.setForeground(c);
      currentConnections.setForeground(c);
      connections.setForeground(c);
      // These label colours must match the colours passed to addChartedValue, because the labels
      // act as the chart legend.
      percentageUsed.setForeground(sColorUsed);    // Matches ChartedValue Color
      percentageCreated.setForeground(sColorCreated);  // Matches ChartedValue Color
      
      mPoolChoice = new JComboBox();
      mPoolChoice.setFont(labelFont);
      mPoolChoice.setBackground(Color.black);
      mPoolChoice.setForeground(Color.white);
      
      setLayout(mLayout);
      
    // Axis labels that appear to the right of the chart
      VerticalAxisLabelChart valc = new VerticalAxisLabelChart(mDBPercentUsed);
      valc.setFont(labelFont);
      valc.setTopLabel(Dynamometer.getResourceString("dbpools.lbl.hundred-percent"));
      valc.setBottomLabel(Dynamometer.getResourceString("dbpools.lbl.zero-percent"));
      valc.setLabelColor(Color.white);

      JPanel chart = new JPanel();
      chart.setLayout(new BorderLayout());
      chart.add("Center", mDBPercentUsed);
      chart.add("East", valc);

      JPanel chartLabel = new JPanel(new HorizontalBarLayout());
      mChartLabel = chartLabel;

      chartLabel.setBackground(Color.black);
      
      // Layout failures are swallowed, so the meter may show partially built.
      try {
        // Chart Switcher row
        ServerMeter.addComponent(this, switchPools, 0,0,1,1,
                                 2, 10, 1, 1);
        
        ServerMeter.addComponent(this, mPoolChoice, 0,1,1,1,
                                 2, 10, 1, 1,
                                 new Insets(0,0,0,0));
        
	// Chart and Chart Title
	chartLabel.add(connections);
	chartLabel.add(percentageCreated);
        JLabel slash = new JLabel("/");
        slash.setFont(labelFont);
        chartLabel.add(slash);
	chartLabel.add(percentageUsed);
        chart.add("South", chartLabel);

        ServerMeter.addComponent(this, chart, 0,2,1,0,
                                 1, 10, 1, 5);

        // Latest Pool Statistics box
        JPanel statPanel = new  JPanel(new GridLayout(0,1));
        statPanel.setBackground(Color.black);
        statPanel.add(minConnections);
        statPanel.add(mMinConnectionsValue);
        statPanel.add(maxConnections);
        statPanel.add(mMaxConnectionsValue);
        statPanel.add(maxFree);
        statPanel.add(mMaxFreeValue);
        statPanel.add(currentConnections);
        statPanel.add(mCurrentConnectionsValue);

        // The statistics column sits at grid x 1, right of the chart, with a 20-pixel left inset.
        ServerMeter.addComponent(this, statPanel, 1,0,1,0,0,
                                 13, 0, 1, 0, 5, new Insets(0,20,0,0));
      } catch (Exception e) {
	// intentionally ignored
      }

      // One table request fetches every pool column. update() reads each column as a Vector
      // indexed by pool row.
      mInitialDbPoolPdu = new TablePduRequest();
        mInitialDbPoolPdu.addOid( dbPoolID );
        mInitialDbPoolPdu.addOid( dbMinConn );
        mInitialDbPoolPdu.addOid( dbMaxConn );
        mInitialDbPoolPdu.addOid( dbMaxFreeConn );
        mInitialDbPoolPdu.addOid( dbConnOut );
        mInitialDbPoolPdu.addOid( dbFreeResources );
        mInitialDbPoolPdu.addOid( dbTotalResources );

        // The observer and item listener are registered last, after every label and the request
        // exist that their callbacks touch.
        mMonitor.addObserver(this);

        mPoolChoice.addItemListener(this);
    }

    /**
     * Define the metrics for this running meter.  We choose to use all the surrounding information
     * so define the full drawing area.  The caller should of already provided this panel with 
     * a background image containing the meter's fixed plastic artwork.
     * @return Insets defining the plastic around this meter
     */
    public Insets insets() {
      // These fixed margins keep child components inside the artwork border of the background
      // image.
      return new Insets(25,20,20,20);
    }
    
    /**
     * This meter can respond to pool selection changes.
     * @param e ItemEvent indicating a pool name change. 
     */
    public void itemStateChanged(ItemEvent e) {
        ItemSelectable is = e.getItemSelectable();
        
        if (is == mPoolChoice) {
            // This compares references, not string contents. Reselecting the same combo item
            // object is a no-op.
            if (mCurrentDBPoolName != (String)mPoolChoice.getSelectedItem()) {
                mCurrentDBPoolName = (String)mPoolChoice.getSelectedItem();
                
                // Clear all static labels
                clearLabelValues();
                
                // Restart polling for the new pool
                mMonitor.removeAllPduRequests();
                mMonitor.addPduRequest(mInitialDbPoolPdu);
                mLoadPoolStats = true;
            }
        }
    }
    
    /**
     * Reset all the labels and their values to nothing, and reset
     * the charted values to zero.
     */
    private void clearLabelValues() {
        mMinConnectionsValue.setText("");
        mMaxConnectionsValue.setText("");
        mMaxFreeValue.setText("");
        mCurrentConnectionsValue.setText("");
        
        mChartRecorder.removeAllChartedValues();
        // The keys must be registered in the same order as mChartedValues. Index 0 is the created
        // percentage and index 1 is the used percentage.
        mChartRecorder.addChartedValue("", mChartedKeys[0], sColorCreated);
        mChartRecorder.addChartedValue("", mChartedKeys[1], sColorUsed);

        for (int i = 0; i < mChartedValues.length; i++) {
            mChartedValues[i] = 0;
        }
        // Pushing zeros drops the chart lines to the baseline immediately, instead of waiting for
        // the next poll.
        mChartRecorder.update(mChartedKeys, mChartedValues);
    } 

    /**
     * Clear Server stops the metering process if there is one and 
     * clears any information values that were set.  
     */
    public synchronized void clearServer() {
        mRunning = false; 
        mMonitor.stop();
        mPoolChoice.removeAllItems();
        mPoolChoice.repaint();
        
        clearLabelValues();

        // Clear Chart
        mChartRecorder.removeAllChartedValues();
        mDBPercentUsed.repaint();

        doLayout();
    }
    
    /**
     * This interface is called when a user selects a new server to
     * poll for SNMP data.
     *
     * @param pServer     The name of the server to connect.
     * @param pPort       The port number to make the SNMP connection
     */
    public synchronized void setServer(String pServer, int pPort)
    {
        // Reset all static values and stop any monitoring
        clearServer();
        
        // Setting this flag makes the next result repopulate the pool list, which clearServer
        // emptied.
        mFirstTime = true;
        mLoadPoolStats = true;

        mMonitor.removeAllPduRequests();
        // The request must already be registered with the monitor before its connection is set,
        // because the monitor walks the table from it.
        mMonitor.addPduRequest(mInitialDbPoolPdu); // Does a walk on the pduRequest which requires it to be added first. 

        try {
            mInitialDbPoolPdu.removeAllConnections();
            mInitialDbPoolPdu.addConnection(pServer, pPort);
            mMonitor.start();
            // If adding the connection or starting the monitor throws, the meter stays stopped. In
            // that case updateMeter pushes nothing to the chart.
            mRunning = true;
        } catch (Exception e) {
            // Ignored.
        }
        
    } // setServer()

    /**
     * Most of this classes work happens in the update method.
     * This method tells the chart just to update.
     */
    public void updateMeter()
    {
        // Stopped meters do not feed the shared chart recorder.
        if (mRunning) {
            mChartRecorder.update(mChartedKeys, mChartedValues);
        }
    }
    
    /** 
     * This call is made from the SNMPMonitor class.
     * The information is gathered and the LabelValues are updated.
     * The data is also given the LineChart so it can be charted.  
     */
    public void update(Observable pObservable, Object pArgument) {
        SNMPMonitor monitor = (SNMPMonitor) pObservable;
        PduRequest pduReq = (PduRequest) pArgument;
        PduAddress addr = pduReq.getAddressAt(0);
        // Results are read only from the first address. An update arriving before any connection
        // exists is ignored.
        if(addr == null) { return; }

        Hashtable ht = addr.getResults();

        Vector minConnections = (Vector)ht.get(dbMinConn);
        Vector maxConnections = (Vector)ht.get(dbMaxConn);
        Vector currentConnections = (Vector)ht.get(dbConnOut);
        Vector maxFree = (Vector)ht.get(dbMaxFreeConn);
        Vector poolNames = (Vector)ht.get(dbPoolID);
        
        if (poolNames != null) {
            // The combo box is filled only once per server. Pools added to the agent later will
            // not appear until setServer is called again.
            if (mFirstTime) {
                int thisPool;
                
                // Names are added in reverse row order. The combo box therefore lists the last
                // table row first and selects it by default.
                for(thisPool = poolNames.size()-1; thisPool >= 0; thisPool--) {
                    mPoolChoice.addItem(poolNames.elementAt(thisPool).toString());
                }
                
                // If the table has no rows, nothing is selected. The name stays null and no
                // statistics are shown.
                mCurrentDBPoolName = (String)mPoolChoice.getSelectedItem();
                mPoolChoice.setSize(mPoolChoice.getPreferredSize());
                doLayout();
                repaint();

                mFirstTime = false;
            }
            
            if (null != mCurrentDBPoolName) {
                int pool;
                // Pool names and every other column are indexed in parallel. The same index
                // selects this pool's row in each column Vector.
                for(pool = poolNames.size()-1; pool >= 0; pool--) {
                    // A plain cast is used here, so every pool-name element must be a String.
                    // Otherwise this throws ClassCastException.
                    if (mCurrentDBPoolName.equals((String)poolNames.elementAt(pool))) {
                        // The max-connections column must be present whenever pool names are. This
                        // line does not check it for null, unlike the other columns.
                        int maxConn = ((Number)maxConnections.elementAt(pool)).intValue();
                        // This stays 0 unless the meter is running and the connections-out column
                        // came back. In that case the "used" percentage charts as 0.
                        int currentConn = 0;
                        // The min, max and max-free labels only refresh while this flag is set.
                        // The flag is never cleared here, so they refresh on every poll.
                        if (mLoadPoolStats) {
                            if (null != minConnections) {
                                mMinConnectionsValue.setText(minConnections.elementAt(pool).toString());
                                mMaxConnectionsValue.setText("" + maxConn);
                                mMaxFreeValue.setText(maxFree.elementAt(pool).toString());
                            }
                        }
                        if (mRunning) {
                            if (null != currentConnections) {
                                currentConn = ((Number)currentConnections.elementAt(pool)).intValue();
                                mCurrentConnectionsValue.setText("" + currentConn);
                            }
                        }
                        
                        Vector dbTotal = (Vector)ht.get(dbTotalResources);
                        if (dbTotal != null) {
                            // Total resources can exceed the maximum, so this percentage can
                            // exceed 100. For example, total 12 with a maximum of 10 gives 120,
                            // which is above the chart's 0 to 100 range.
                            int total = ((Number)dbTotal.elementAt(pool)).intValue();
                            
                            // A maximum of zero or less would make the division throw, so both
                            // charted percentages are forced to 0 in that case.
                            if (maxConn > 0) {
                                // This uses integer division, so the result is truncated. For
                                // example, 7 created out of 20 maximum gives 700/20 = 35, and 1
                                // out of 3 gives 33.
                                mChartedValues[0] = (total*100) / maxConn;
                                mChartedValues[1] = (currentConn*100) / maxConn;
                            } else {
                                mChartedValues[0] = 0;
                                mChartedValues[1] = 0;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Indicate the length of time between polls.  
     */
    public void setPollingInterval(int milliseconds) {
        mMonitor.setPollingInterval(milliseconds);
    }
    

    private GridBagLayout mLayout = new GridBagLayout();
    private JLabel mMinConnectionsValue;
    private JLabel mMaxConnectionsValue;
    private JLabel mMaxFreeValue;
    private JLabel mCurrentConnectionsValue;
    private LineChart mDBPercentUsed;
    private JComboBox mPoolChoice;
    private JPanel mChartLabel;
    private JPanel mChoicePanel;

    public static final String smTitle = Dynamometer.getResourceString("dbpools.title");


    // These static strings are the SNMP OID Strings for the
    // database pool table columns.
    public static final String dbPoolID = "1.3.6.1.4.1.2725.1.5.1.1.2";
    public static final String dbMinConn = "1.3.6.1.4.1.2725.1.5.1.1.3";
    public static final String dbMaxConn = "1.3.6.1.4.1.2725.1.5.1.1.4";
    public static final String dbMaxFreeConn = "1.3.6.1.4.1.2725.1.5.1.1.5";
    public static final String dbConnOut = "1.3.6.1.4.1.2725.1.5.1.1.7";
    public static final String dbFreeResources = "1.3.6.1.4.1.2725.1.5.1.1.8";
    public static final String dbTotalResources = "1.3.6.1.4.1.2725.1.5.1.1.9";

    private SNMPMonitor mMonitor;
    private TablePduRequest mInitialDbPoolPdu;

    /** A reference to the virtual chart recorder that is in the dynamometer. */
    private VirtualChartRecorder mChartRecorder;

    /** Associative strings used to indicate the values that are recorded and charted. */
    String[] mChartedKeys = { "pool", "out" };

    String mCurrentDBPoolName;

    private int mUpdateInterval = 5000;
    private int[] mChartedValues = new int[2];

    private boolean mRunning = false;
    private boolean mFirstTime = true;
    private boolean mLoadPoolStats = true;

    private static final Color sColorCreated = Color.orange;
    private static final Color sColorUsed    = Color.red;

    /** Revision identifier for this file */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/DBPools.java#2 $$Change: 878943 $";
}
