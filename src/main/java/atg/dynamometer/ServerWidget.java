package atg.dynamometer;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Scrollable, labeled list of Dynamo servers backed by a ServerTable.
 */
public class ServerWidget extends JPanel implements ActionListener 
{
  /**
   * Creates an empty Widget, assigning a ServerTable model to back the
   * ServerWidget.
   * @param serverTable a reference to the ServerTable (model)
   * @param imgLabel an Image to use as the background image for labels.
   */
  public ServerWidget(ServerTable serverTable, Image imgLabel)
  {
    // The model and label image are stored before init() runs, because init() builds the
    // ServerList and the LabelPanel from them.
    super(new BorderLayout());
    mImgLabel    = imgLabel;
    mServerTable = serverTable;
    init();
  }

  /**
   * Creates the layout of a ServerWidget.
   */
  public void init()
  {
    this.setMinimumSize(new Dimension(30, 100));
    this.setPreferredSize(new Dimension(100, 100));
    this.setBackground(Dynamometer.smControlPanelBackground);

    // The widget registers itself as the list's only shown listener, so every list event passes
    // through actionPerformed() before reaching outside listeners.
    mServerList = new ServerList(mServerTable);
    mServerList.addActionListener(this);
    mServerList.setBackground(Dynamometer.smServerListBackground);

    // The ServerList is put in its own panel so that the list's background
    // color can differ from our own.
    JPanel colorPanel = 
      new JPanel(new BorderLayout());
    colorPanel.setBackground(Dynamometer.smServerListBackground);
    colorPanel.add(
      mServerList,
      BorderLayout.CENTER);

    // The scroll pane wraps the colored panel, not the list directly, so the list background fills
    // the viewport.
    mScrollPane = new JScrollPane(colorPanel);
    mScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    mScrollPane.setBackground(Dynamometer.smServerListBackground);

    LabelPanel label = new LabelPanel(
      smTitle,
      mImgLabel,
      1);
    label.setFont(Dynamometer.smPanelFont);
    label.setTextColor(Color.black);
    label.setTextBackground(Dynamometer.smDynamoYellow);
    label.setBackground(Dynamometer.smControlPanelBackground);
    label.setLineColor(Dynamometer.smControlPanelBackground);
    label.setDrawBox(false);
    label.add(
      mScrollPane,
      BorderLayout.CENTER);

    add(label,
        BorderLayout.CENTER);
  }

  /**
   * Returns the component's Insets.  We use insets to maintain blank space on
   * the left and right.
   */
  public Insets getInsets()
  {
    // A fresh Insets is returned on each call, so callers can change it without affecting the
    // layout; one pixel on top, three on the other sides.
    return new Insets(1, 3, 3, 3);
  }

  /**
   * Allows an ActionListener to listen for ActionEvents from the 
   * ServerWidget
   */
  public void addActionListener(ActionListener l)
  {
    // AWTEventMulticaster chains listeners; a null listener leaves the chain unchanged.
    mActionListener = AWTEventMulticaster.add(mActionListener, l);
  }

  /**
   * Removes an ActionListener.
   */
  public void removeActionListener(ActionListener l)
  {
    mActionListener = AWTEventMulticaster.remove(mActionListener, l);
  }

  /**
   * Scrolls the list so that the selected row is visible.
   */
  private void selectionEvent(ServerList sl)
  {
    int row              = sl.getCurrent();
    int rh               = sl.getRowHeight();
    JScrollBar jsb       = mScrollPane.getVerticalScrollBar();
    int scrollPos        = jsb.getValue();
    int yBorderPad       = sl.getBorderPadding().height;
    Dimension d          = mScrollPane.getViewport().getSize();
    Rectangle rowRect    = sl.getRowRect(row);
    // p is the row's bottom edge, plus padding, measured from the top of the viewport. Example:
    // row y=40, height 20, padding 2, scroll 30 gives p=32, which is visible when the viewport is
    // 50 high.
    int p                = rowRect.y + rowRect.height + yBorderPad - scrollPos;

    // Once the row's bottom is below the viewport, the scroll value is set so the row's bottom meets
    // the viewport's bottom edge, so the row is scrolled up into view.
    if(p > d.height)
    {
      jsb.setValue(rowRect.y + rowRect.height + yBorderPad - d.height);
    }
    else if(rowRect.y < scrollPos)
    {
      jsb.setValue(rowRect.y);
    }
  }

  /**
   * Responds to messages from its internal <code>ServerList</code>, 
   * repackaging the <code>ServerActionEvent</code>s to indicate that 
   * <code>ServerWidget</code> was the source of the data.
   * See <code>addActionListener()</code>.
   * @param ae the received event
   */
  public void actionPerformed(ActionEvent ae)
  {
    // The cast assumes every event is a ServerActionEvent; any other ActionEvent throws
    // ClassCastException.
    ServerActionEvent e = (ServerActionEvent)ae;
    Object o = e.getSource();

    // Events from any source other than the internal list are ignored, and IDs other than these
    // two are dropped.
    if(o == mServerList)
    {
      ServerList sl = (ServerList)o;

      switch(e.getID())
      {
        case ACTION_ACCEPTING:
        {
          notifyActionListeners(e);
          break;
        }

        case ACTION_SELECTION:
        {
          // Scrolling happens before listeners are told, so they see the new row already visible.
          selectionEvent(sl);
          notifyActionListeners(e);
          break;
        }
      }
    }
  }

  /**
   * Rebroadcast of a received <code>ServerActionEvent</code> from the 
   * underlying <code>ServerList</code>.  Any <code>ServerActionEvents</code>
   * received from the underlying <code>ServerList</code> are repackaged 
   * with this <code>ServerWidget</code>'s reference as the source.  
   * See <code>actionPerformed()</code>.
   * @param e the event to rebroadcast
   */
  private void notifyActionListeners(ServerActionEvent e)
  {
    // A new event with this widget as source is built, so listeners never see the inner list; the
    // ID, command and server are copied unchanged.
    if((null != mActionListener))
      mActionListener.actionPerformed(
        new ServerActionEvent(
          this,
          e.getID(),
          e.getActionCommand(),
          e.getServer()));
  }

  /**
   * Gets the current or selected <code>Server</code>.
   * @return Server the currently selected <code>Server</code>
   */
  public Server getCurrentServer()
  {
    return mServerList.getCurrentServer();
  }

  /** 
   * Gets the current selection in the <code>ServerList</code>.
   * @return int
   */
  public int getCurrentSelection()
  {
    return mServerList.getCurrent();
  }

  /**
   * Method for telling ServerWidget that a Server has been added or removed.
   */
  public void addedServer()
  {
    // The list is resized to its computed size before layout, so the scroll pane reads the new
    // extent when it decides whether to show a scroll bar.
    mServerList.setSize(mServerList.calculateSize());
    mScrollPane.doLayout();
    mServerList.repaint();
    mScrollPane.revalidate();
  }

  /** 
   * Stops the underlying ServerList.
   */
  public void stop()
  {
    mServerList.stop();
  }

  /** 
   * Starts the underlying ServerList.
   */
  public void start()
  {
    mServerList.start();
  }

  private ServerList      mServerList;
  private JScrollPane     mScrollPane;
  private ServerTable     mServerTable;
  private ActionListener  mActionListener;
  /** Denotes <code>ServerWidget</code> isAccepting a request. */
  public  final static int ACTION_ACCEPTING  = 1002;
  /** Denotes a <code>Server</code>'s isSelectable item in the 
   *  <code>ServerList</code> as being being selected.
   */
  public  final static int ACTION_SELECTION  = 1003;
  private Image          mImgLabel;
  /** Default title of the <code>ServerList</code> */
  public static final String smTitle = "Dynamo Servers";

  /** Revision control ID and date. */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/ServerWidget.java#2 $$Change: 878943 $";

}
