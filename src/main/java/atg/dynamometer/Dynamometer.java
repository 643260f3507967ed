package atg.dynamometer;

import atg.service.dynamo.LangLicense;
import atg.ui.common.DevAction;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 *       Dynamometer is a standalone frame that watches server load through
 *       a ServerMeter, connected either directly to a load manager host
 *       or through the meter's default connection.
 */

public class Dynamometer extends JFrame
{
   /*---------------+
    | public methods |
    +---------------*/

   public static void main (String[] argv)
   {
      /*
       * Usage: [-s <serverName>] [-p <port#>] [-nobanner] [-noticker]
       *    -s <serverName>    Optional serverName (for direct connection)
       *    -p <port#>	   port#. Optional, only used together with -s
       *    -nobanner	   Hides the banner
       *    -noticker	   Hides the text scroller
       *    -dbgpoll <level>  Prints the SNMP polling (1 outcomes, 2 retries, 3 messages)
       * */
	 new Dynamometer(argv);
   }

   /**
    * Connects through the meter's default connection; no load manager host is named.
    */
   public Dynamometer ()
   {
      super (getResourceString("dynamometer.title"));
      init();

      // Sets up the initial connection to the load manager host and requests
      // updates from it.
      mMeter.connect();
   }

   public Dynamometer (String pServer, int pPort)
   {
      super (getResourceString("dynamometer.title"));
      init();

      // Sets up the initial connection to the load manager host and requests
      // updates from it.
      mMeter.connectToLoadManager (pServer, pPort);
   }

   /**
    * Parses options first, then builds the frame. An unknown option prints usage and returns
    * before init, so the frame stays empty and is never shown. A flag given last without its value
    * throws ArrayIndexOutOfBoundsException, and a non-numeric port or verbosity throws
    * NumberFormatException.
    */
   public Dynamometer (String[] argv)
   {
      super (getResourceString("dynamometer.title"));
      int argvLen = argv.length;
      // Used only when -s is given; -p alone has no effect because the default connection ignores
      // the port.
      int port=8870;
      String server=null;

      // The loop index is advanced inside the body for the options that take a value, so the value
      // is not read again as an option.
      for (int i=0;i<argvLen;i++) {
	 if(argv[i].equalsIgnoreCase("-s")) 
	    server= argv[++i];
	 else if (argv[i].equalsIgnoreCase("-p")) 
	    port = Integer.valueOf(argv[++i]);
	 else if (argv[i].equalsIgnoreCase("-nobanner")) 
	    mNoBanner = true;
	 else if (argv[i].equalsIgnoreCase("-noticker")) 
	    mNoTextScroller = true;
	 else if (argv[i].equalsIgnoreCase("-dbgpoll")) 
	 {
	    // -dbgpoll takes a numeric verbosity: how much of the SNMP polling is printed.
	    SNMPTranceiver.setVerbosity(Integer.valueOf(argv[++i]));
	 }
	 else {
	    System.out.println("Unknown parameter: " + argv[i]);
	    System.out.println("useage: [-s <serverName>] [-p <port>] [-nobanner] [-noticker] [-dbgpoll <level>]");
	    return;
	 }
      }

      // Must run after the loop: init copies mNoBanner and mNoTextScroller into the meter, so
      // flags set later would be lost.
      init();

      // Sets up the initial connection to the load manager host and requests
      // updates from it.
      if (null != server) 
	    mMeter.connectToLoadManager (server, port);
	 else
	    mMeter.connect();
   }

   /**
    * Builds the meter, the window layout and the Server menu, then sizes and shows the frame. The
    * connection is made by the calling constructor afterwards, so the frame is visible before any
    * connection is attempted.
    */
   private void init()
   {
      // Closing the window ends the whole JVM, not just this frame.
      addWindowListener(new WindowAdapter() {
	  public void windowClosing(WindowEvent ev) {
	     dispose();
	     System.exit(0);
	  }
      });
      setBackground (Color.black);

      // Created here rather than at field declaration so that the banner and ticker flags parsed
      // by the constructor are already set.
      mMeter = new ServerMeter (false);
      mMeter.setNoBanner (mNoBanner);
      mMeter.setNoTextScroller (mNoTextScroller);

      setIconImage (mMeter.getAppIcon());
      Container contentPane = getContentPane ();
      contentPane.setLayout (new BorderLayout (10, 10));
      ImageCanvas panel = new ImageCanvas ();
      panel.setLayout (new BorderLayout ());
      panel.add ("Center", mMeter);
      contentPane.add ("Center",
		       panel);

      // Create menuing service.
      mConnect = new JMenuItem (Dynamometer.getResourceString("menu.lm.connect.text"));
      mDisconnect = new JMenuItem (Dynamometer.getResourceString("menu.lm.disconnect.text"));
      mExit = new JMenuItem (Dynamometer.getResourceString("menu.lm.exit.text"));

      // These listeners keep each menu item's enabled state in step with its action. The fields
      // hold them, but they are never read again.
      mConnectListener =
	 new MenuChangeListener (mConnect, mMeter.mConnectAction);
      mDisconnectListener =
	 new MenuChangeListener(mDisconnect, mMeter.mDisconnectAction);
      mExitListener = new MenuChangeListener (mExit, new ExitAction());
      // Disconnect needs this as the propertyListeners don't properly initialize
      mMeter.mDisconnectAction.setEnabled(false);

      // The second argument makes this a tear-off menu.
      JMenu server = new JMenu(Dynamometer.getResourceString("menu.lm.text"),
			       true);
      server.add (mConnect);
      server.add (mDisconnect);
      server.add (mExit);
      JMenuBar mb = new JMenuBar();
      mb.add (server);
      setJMenuBar(mb);

      // Sized before positionDialog, which places the frame using this size.
      setSize (800, 600);
      UIUtilities.positionDialog (this);
      show();
   }

   /*-----------------+
    | public constants |
    +-----------------*/

   public static final String smResourceBundleName = 
      "atg.dynamometer.Dynamometer";
  
   /** 
    * Source control version info for this class.
    */
   public static final String CLASS_VERSION=
   "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/Dynamometer.java#2 $$Change: 878943 $";

   /*---------------+
    | public methods |
    +---------------*/

   public static String getResourceString(String nm)
   {
      // Returns null and prints the key when it is missing. A null smResourceBundle (failed load)
      // raises NullPointerException here instead, because only MissingResourceException is caught.
      try
      {
         return smResourceBundle.getString(nm);
      }
      catch (MissingResourceException mre)
      {
	 System.out.println("MissingResourceException for " + nm);
         return null;
      }
   }

   /**
    * Fetches Boolean resource values from the resource bundle.  Returns
    * the supplied default value if the specified resource is not 
    * contained in the resource bundle.
    */
   public static boolean getResourceBoolean (String key, boolean defval)
   {
      // Accepts true/on and false/off in any case. A missing key or any other text yields defval;
      // for example "yes" gives defval.
      String str = getResourceString(key);
      if (str == null)
         return defval;
      if (str.equalsIgnoreCase("true") ||
          str.equalsIgnoreCase("on"))
         return true;
      else if (str.equalsIgnoreCase("false") ||
               str.equalsIgnoreCase("off")) 
         return false; 
      return defval;
   }

   /**
    * Loads the image named by the given resource key and waits until
    * it is fully loaded. Returns null if loading fails.
    */
   public static Image getResourceIcon(String key, Component obj)
   {
      // Blocks the caller until the image has finished loading. Any failure, including a missing
      // key (a null URL) or an interrupt, prints the key and returns null.
      Image image=null;

      try
      {
	 URL imageURL = getResource(key);
	 image = Toolkit.getDefaultToolkit().getImage(imageURL);

	 MediaTracker mt = new MediaTracker(obj);
	 mt.addImage(image, 1);
	 mt.waitForAll();
      }
      catch (Exception e)
      { 
	 System.out.println("getResourceIcon for " + key);
	 return null;
      }

      return image;
   }

   public static Character getResourceCharacter(String nm)
   {
      String str = getResourceString (nm);
      // Only the first character of the resource is used; an empty or missing resource gives null.
      if (str != null && str.length() > 0)
         return new Character (str.charAt(0));
      return null;
   }

   /**
    * Fetch an RGB color from the resource bundle and decode it to
    * an instance of java.awt.Color.
    * @param   key      the name of the color resource
    * @return  An instance of java.awt.Color or null if the resource is
    *          missing or the resource string has an invalid format.
    */
   public static Color getResourceColor (String key)
   {
      String s;
      // Color.decode accepts forms such as "#FF0000" or "0xFF0000" (red). Octal and decimal are
      // also accepted, so a leading 0 is read as octal.
      if ((s = getResourceString(key)) == null)
         return null;

      try
      {
         return Color.decode(s);
      }
      catch (NumberFormatException e)
      {
         return null;
      }
   }

   /**
    * The bundle value is a path resolved relative to this class's package, unless it starts with
    * "/". Returns null if the key is missing or no such resource exists.
    */
   public static URL getResource(String key)
   {
      try
      {
	 String name = smResourceBundle.getString(key);
	 return Dynamometer.class.getResource(name);
      }
      catch (MissingResourceException mre)
      {
         System.out.println("MissingResourceException = " + key);
         return null;
      }
   }

   /*-----------------------------+
    | Nested Public Support Classes |
    +-----------------------------*/

   class ExitAction extends DevAction
   {
      public ExitAction()
      {
	 // "exit" is passed through as given; the menu text comes from menu.lm.exit.text.
	 super ("exit");
      }

      public void actionPerformed(ActionEvent ae)
      {	 
	 System.exit(0);
      }
   }

   /*--------------------------------+
    | Nested Private Support Classes |
    +--------------------------------*/

   /**
    * Wires a menu item to an action and keeps the item's enabled
    * state in step with the action.
    */

   private class MenuChangeListener implements PropertyChangeListener
   {
      MenuChangeListener (JMenuItem pMenuItem, Action pAction)
      {
	 mAction = pAction;
	 mMenuItem = pMenuItem;

	 // Registering both ways means clicking the item runs the action, and toggling the action's
	 // "enabled" property greys the item.
	 mAction.addPropertyChangeListener (this);
	 pMenuItem.addActionListener (mAction);
      }

      public void propertyChange (PropertyChangeEvent pEvent)
      {
	 String propertyName = pEvent.getPropertyName ();
         if (propertyName.equals ("enabled"))
         {
	    // Assumes every "enabled" event carries a non-null Boolean; anything else throws.
	    Boolean enabled = (Boolean) pEvent.getNewValue ();
	    mMenuItem.setEnabled (enabled.booleanValue());
         }
      }

      JMenuItem mMenuItem;
      Action mAction;
      
   }

   /*-------------------------+
    | private instance vars |
    +-------------------------*/

   private ServerMeter mMeter = null;
   
   /**
    * Loaded once in the static block below, for the licensed default locale. If loading fails, it
    * stays null and every resource lookup fails.
    */
   private static ResourceBundle smResourceBundle;

   public static final String smDefaultFontName;
   public static final boolean smDrawBoxAroundChartLabels = false;

   public static final int smChartLabelType = 0;
   public static final Font smPanelFont;
   public static final Font smTickerFont;
   public static final Font smChartAxisLabelFont;
   public static final Font smChartBoxLabelFont;

   private JMenuItem mConnect;
   private JMenuItem mDisconnect;
   private JMenuItem mExit;
   private boolean   mNoBanner = false;
   private boolean   mNoTextScroller = false;

   private MenuChangeListener mConnectListener;
   private MenuChangeListener mDisconnectListener;
   private MenuChangeListener mExitListener;

   /**
    * Color of the sampling interval slider when it is not selected.
    */
   public static final Color smSamplingIntervalUnselectedSliderColor;  

   /**
    * Color of the sampling interval slider when it is selected.
    */
   public static final Color smSamplingIntervalSelectedSliderColor;  

   public static final Color smServerListBackground;

   public static final Color smScrollerTextColor;

   public static final Color smControlPanelBackground;

   public static final Color smDynamoYellow;
   public static final Color smDynamoRed;

   public static final Color smEmptyBarColor;

   public static final Color smGridColor;


   //-------------------------------------
   // static initializer for invariants
   //-------------------------------------
   static
   {
      // The bundle must load before the fields below are initialised, since they all read from it.
      // Field order in the static block matters for that reason.
      try
      {
         smResourceBundle = 
	    ResourceBundle.getBundle(smResourceBundleName,
				     LangLicense.getLicensedDefault());
      }
      catch (Exception e) { System.out.println("Exception = " + e); }

      // If the font key is missing, this is null and the Font constructor falls back to the
      // default logical font.
      smDefaultFontName = getResourceString("dynamometer.default.font");

      smPanelFont = new Font(smDefaultFontName, Font.BOLD, 12);

      smTickerFont = new Font(smDefaultFontName, Font.PLAIN, 10);

      smChartAxisLabelFont  = new Font(smDefaultFontName, Font.PLAIN, 10);

      smChartBoxLabelFont = new Font(smDefaultFontName, Font.BOLD, 12);

      // Any of these colours is null if its key is missing or malformed; callers such as the
      // slider pass them straight to setColor.
      smSamplingIntervalUnselectedSliderColor =
        getResourceColor("color.sampling-interval-unsel");

      smSamplingIntervalSelectedSliderColor =
        getResourceColor("color.sampling-interval-sel");
      
      smServerListBackground = 
	 getResourceColor("color.server-list-bg");

      smScrollerTextColor = getResourceColor("color.scroller-text-color");

      smControlPanelBackground = 
	 getResourceColor("color.control-panel-bg");

      smDynamoYellow = 
	 getResourceColor("color.atg");

      smDynamoRed = 
	 getResourceColor("color.red");

      smEmptyBarColor = 
	 getResourceColor("color.empty-bar-color");

      smGridColor = 
	 getResourceColor("color.grid");
   }
}
