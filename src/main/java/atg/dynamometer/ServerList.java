package atg.dynamometer;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * The ServerList draws the set of discovered servers, if any, and provides
 * an interface to them to turn on and off display of data from them in
 * the ServerChart.  Color codes are shown parallel to the color used to
 * display data from the server in the ServerChart.
 */
public class
ServerList 
  extends JComponent
  implements Observer, Runnable, Scrollable
{
  /**
   * Constants for use in setCurrent() to specify special selection
   * action.
   */
  public final static int SELECTED_LAST = -2;
  /**
   * Any value below SELECTED_NONE is rejected by setCurrent; -1 is ignored there too, so keys that
   * step above or below the list leave the current line unchanged.
   */
  public final static int SELECTED_NONE = -3;

  /**
   * Constructor.
   * @param serverTable the server table of servers to display
   */
  ServerList(ServerTable serverTable)
  {
    mServerTable = serverTable;
    mServerTable.addObserver(this);
    init();
  }


  /**
   * Calculates the height of a row based on the font height
   * and padding values.
   */
  public int 
  getRowHeight()
  {
    // Computed once and cached; a later font change does not reset it, so row height keeps the
    // first font's metrics.
    if (0 == mRowHeight)
    {
      FontMetrics fm = getFontMetrics(getFont());
      mRowHeight =
        fm.getAscent() + mYBorderPadding + 2 * mYFontPadding;
    }
    return mRowHeight;
  }
  
  
  /**
   *  Sets the table reference (new data) and updates the display.
   */
  public void 
  update(Observable o, Object arg)
  {
    // Swaps in the observed table before resizing so the size reflects the new row count.
    mServerTable = (ServerTable) o;
    setSize(calculateSize());
    repaint();
  }

  public boolean 
  isFocusTraversable()
  { return true; }
  
  
  /**
   * adds an ActionListener.  The ActionListener will receive an
   * ActionEvent when one of the following actions occurs:
   * User clicks selected server in server list to change visibility;
   * User or program changes selection in server list.
   */
  public void 
  addActionListener(ActionListener l)
  {
    mActionListener = AWTEventMulticaster.add(mActionListener, l);
  }


  /**
   * Removes an ActionListener.
   */
  public void 
  removeActionListener(ActionListener l) 
  {
    mActionListener = AWTEventMulticaster.remove(mActionListener, l);
  }


  /**
   * Initializes event handling, and initially sizes the list. 
   */
  private void
  init()
  {
    addMouseListener(new MouseAdapter(){
        public void 
        mousePressed(MouseEvent e) 
        { ServerList.this.click(e); }
      });

    addMouseMotionListener(new MouseMotionAdapter(){
        public void 
        mouseDragged(MouseEvent e) 
        { ServerList.this.drag(e); }
      });

    addFocusListener(new FocusAdapter(){
        public void 
        focusGained(FocusEvent e)
        {
          ServerList.this.mHasFocus = true;
          ServerList.this.repaint();
        }
        public void 
        focusLost(FocusEvent e)
        {
          ServerList.this.mHasFocus = false;
          ServerList.this.repaint();
        }
      });

    addKeyListener(new KeyAdapter(){
        @Override
		public void 
        keyPressed(KeyEvent e)
        {
          int code = e.getKeyCode();
          switch(code)
          {
          // Raw key code 43 is used because there is no shifted '+' constant; on many layouts '+'
          // arrives as another code and this case is not hit.
          case 43: // '+'
            {
              ServerList.this.setEnabled(ServerList.this.getCurrent(),
                                             true);
              break;
            }
          case KeyEvent.VK_MINUS:
            {
              ServerList.this.setEnabled(ServerList.this.getCurrent(),
                                             false);
              break;
            }
          case KeyEvent.VK_SPACE:
            {
              // Space toggles highlighting of the current server without moving it.
              ServerList.this.setSelection(!ServerList.this.isSelection());
              break;
            }
          case KeyEvent.VK_RIGHT:
          case KeyEvent.VK_DOWN:
            {
              ServerList.this.
                setCurrent(ServerList.this.getCurrent() + 1);
              ServerList.this.repaint();
              break;
            }
          case KeyEvent.VK_END:
            {
              ServerList.this.setCurrent(SELECTED_LAST);
              ServerList.this.repaint();
              break;
            }
          case KeyEvent.VK_HOME:
            {
              ServerList.this.setCurrent(0);
              ServerList.this.repaint();
              break;
            }
          case KeyEvent.VK_LEFT:
          case KeyEvent.VK_UP:
            {
              ServerList.this.
                setCurrent(ServerList.this.getCurrent() - 1);
              ServerList.this.repaint();
              break;
            }
          case KeyEvent.VK_ENTER:
            {
              // Enter toggles chart visibility of the current server, the same as clicking its
              // checkbox.
              ServerList.this.setEnabled
                (ServerList.this.getCurrent(),
                 !ServerList.this.getEnabled(ServerList.this.getCurrent()));
              break;
            }
          }
        }
      });

    setFont(new Font("SansSerif", Font.PLAIN, 10));
    // Primes the cached row height right after the font is set, so it reflects this font.
    getRowHeight();
    mValid = true;
  }


  /**
   * Returns the row at the given point. Calculated by dividing the
   * Y position of the point by the fixed height of each row.  Note:
   * doesn't do bounds checking.
   * @param pt the Point
   */
  public int 
  getRowFromPoint(Point pt)
  {
    // Points above the component give negative rows and points below the last server give rows
    // past the end; callers must check.
    return pt.y / getRowHeight();
  }


  /**
   * Returns the maximum size of the toggle buttons.
   */
  public int 
  getBoxHeight()
  {
    return 2 * mYFontPadding + 
      getFontMetrics(getFont()).getAscent();
  }

  /**
   * Returns the rectangle for a row.
   * @param row the row position, starting at 0
   */
  public Rectangle 
  getRowRect(int row)
  {
    int rowHeight = getRowHeight();
    return new Rectangle(0,
                         row * rowHeight,
                         getSize().width,
                         rowHeight);
  }


  /**
   * Returns the server checkbox rectangle for a row.
   * @param row the row position, starting at 0
   */
  public Rectangle 
  getRowCheckboxRect(int row)
  {
    Rectangle rect = getRowRect(row);
    // Places a square as wide as the row height at the right edge, inset by the horizontal border
    // padding.
    rect.x += rect.width -
      (rect.height + mXBorderPadding);
    return rect;
  }


  /**
   * Returns whether the point is in the checkbox at the right of
   * the server list.
   * @param pt the point
   */
  protected boolean
  isPointInCheckbox(Point pt)
  {
    int row = getRowFromPoint(pt);
    Rectangle checkBox = getRowCheckboxRect(row);
    return checkBox.contains(pt);
  }

    
  /**
   * Handles a mouse press: toggles the chart visibility when the
   * checkbox is hit, otherwise changes or toggles the selection.
   */
  public void 
  click(MouseEvent e)
  {
    // Always get the focus
    requestFocus();
    int row = getRowFromPoint(e.getPoint());
    // A click below the last row is ignored before any checkbox test; negative rows are not
    // filtered here.
    if(row >= mServerTable.getRowCount()) return;
    if(isPointInCheckbox(e.getPoint()))
    {
      setEnabled(row, !getEnabled(row));
    }
    else
    {
      // If it was on the current line, toggle highlight
      if(getCurrent() == row)
      {
        // A second click on the current row toggles its highlight instead of reselecting it.
        setSelection(!isSelection());
      }
      else
      {
        setCurrent(row);
        // Moving to a new row always turns the highlight on, regardless of the previous state.
        setSelection(true);
      }
    }
    repaint();
  }
 


  // Dragging is ignored.
  public void
  drag(MouseEvent e)
  {
  }

  
  public void 
  setEnabled(int pos, boolean visible)
  {
    // Any failure, such as an out-of-range or SELECTED_NONE position, is swallowed and nothing
    // changes.
    try
    {
      Server s = mServerTable.getServerAt(pos);
      if (s.isVisibleOnChart() != visible)
      {
        s.setVisibleOnChart(visible);
        // Fires id 1002 only when visibility actually changes, so repeated requests send no
        // duplicate events.
        notifyActionListeners(1002, s);
        repaint();
      }
    }
    catch (Exception e)
    {
    }
  }

  
  public boolean
  getEnabled(int pos)
  {
    try
    {
      Server s = mServerTable.getServerAt(pos);
      return s.isVisibleOnChart();
    }
    catch (Exception e)
    {
      // Invalid positions report as not visible, so Enter on no selection tries to enable and
      // quietly fails.
      return false;
    }    
  }

  private void
  selectionEvent(int server)
  {
    Server s = null;
    // Negative positions, such as SELECTED_NONE, produce an event with a null server.
    if (server >= 0)
    {
      s = mServerTable.getServerAt(server);
    }
    // Selection changes go out with id 1003, distinct from the 1002 visibility events.
    notifyActionListeners
      (1003,
       s);
  }

  /**
   * Notifies listeners of actions
   */
  private void notifyActionListeners(int action, Server server)
  {
    if (null != mActionListener)
    {
      ServerActionEvent actionEvent =
        new ServerActionEvent(this, action, "", server);
      mActionListener.actionPerformed(actionEvent);
    }
  }
  
  
  /**
   * Set whether to show the current server's selection.  Sends an
   * ActionEvent to all action listeners identifying whether the
   * selection changed to a server or to no servers.
   * @param selection true to show the selection
   */
  public void
  setSelection(boolean selection)
  {
    int current = getCurrent();
    if(current >= 0)
    {
      Server s = mServerTable.getServerAt(current);
      // The event fires only when the server's highlight flag really changes.
      if(s.isHighlighted() != selection)
      {
        s.setHighlighted(selection);
        selectionEvent(current);
      }
    }

    // The list-wide flag is updated after the per-server flag, so a repaint only follows a change
    // of the list-wide state.
    if(selection == mSelectionOn) return; 
    mSelectionOn = selection;
    repaint();
  }


  /**
   * Resets the selection to the current value.
   */
  public void 
  setSelection()
  {
    // Reapplies the list-wide flag to whatever server is now current, e.g. after setCurrent moves.
    setSelection(mSelectionOn);
  }

  
  /**
   * Returns whether the current server's selection is shown.
   * @return true if the selection is shown
   */
  public boolean 
  isSelection()
  { return mSelectionOn; }

  
  /**
   * Sets the current server in the list.  Moving to another server
   * turns off the selection of the previous one; SELECTED_LAST moves
   * to the last server and SELECTED_NONE clears the selection.
   * Out-of-range values are ignored.
   * @param i the index of the server to make current.
   * Servers are indexed from 0
   */
  public void
  setCurrent(int i)
  {
    // Indices below SELECTED_NONE or past the last row are rejected before any state changes.
    if(i < SELECTED_NONE || i >= mServerTable.getRowCount()) return;
    // Special selections
    switch (i)
    {
      case SELECTED_NONE:
        // Clears the highlight while the old line is still current, then parks the line at
        // SELECTED_NONE.
        setSelection(false);
        mCurrentLine = i;
        return;
      case SELECTED_LAST: 
        // On an empty table this becomes -1; the check below then stores -1 as the current line.
        i = mServerTable.getRowCount() - 1;
        break;
      case -1: 
        return;
        
    }
    if(i != mCurrentLine)
    {
      // Turns off the old server's highlight before moving, so only one server stays highlighted.
      setSelection(false);
    }
    mCurrentLine = i;
    setSelection();
    repaint();
  }


  /**
   * Returns the current server's position in the list.
   */
  public int 
  getCurrent()
  { return mCurrentLine; }

  
  /**
   * Returns the current selected server.
   */
  public Server
  getCurrentServer()
  {
    // Throws when the current line is negative (nothing selected) or past the end.
    return mServerTable.getServerAt(mCurrentLine);
  }
  

  /**
   * Starts the updater thread.
   */
  public synchronized void 
  start()
  {
    if (null == mUpdater)
    {
      mRunning = true;
      // Only one updater thread exists at a time; a second start while it runs does nothing.
      mUpdater = new Thread(this, "ServerList");
      mUpdater.start();
    }
  }


  /**
   * Stops the updater thread.
   */
  public synchronized void 
  stop()
  {
    mRunning = false;
    if (null != mUpdater)
    {
      mUpdater.interrupt();
      // Waits for run() to clear mUpdater; this holds the monitor, so run must not need this lock
      // to exit.
      while (mUpdater != null)
        try 
        {
          Thread.sleep(300);
        } 
        catch (InterruptedException ie) {}
    }
  }
  

  /**
   * This method repaints the list.  <b>ServerList.paint()</b>
   * indicates the status of each server monitored by the class.
   */
  @Override
public void 
  paint(Graphics g)
  {
    if(null == mServerTable)
    {
      return;
    }
    Dimension size = getSize();
    FontMetrics fm = g.getFontMetrics();
    int fontHeight = fm.getAscent();
    int rowHeight = getRowHeight();
    int boxHeight = getBoxHeight();
    int yPos = mYBorderPadding;
    // This local shadows the field, so painting uses 21 while calculateSize uses the field's 30.
    int mColorBoxWidth = 21;
    Enumeration e = mServerTable.getElements();
    int i = 0;
    while(e.hasMoreElements())
    {
      int xPos = mXBorderPadding;
      boolean selectedLine = (i == mCurrentLine);
      if(selectedLine && mHasFocus)
      {
        // The focus bar starts half the vertical padding above the row, framing the row's boxes.
        int barY = yPos - mYBorderPadding / 2;
        g.setColor(SystemColor.controlText);
        g.drawRect(0, barY, size.width - 1, rowHeight);
      }
      Server s = (Server) e.nextElement();
      g.setColor(Color.black);
      g.drawRect(xPos,    
                 yPos,
                 mColorBoxWidth,
                 boxHeight);
      if(selectedLine && mSelectionOn)
      {
        g.setColor(s.getColor());
      }
      g.fillRect(xPos,    
                 yPos,
                 mColorBoxWidth,
                 boxHeight);
      g.setColor(selectedLine && mSelectionOn ? 
                 Color.white : s.getColor());
      if(!s.isCommunicative())
      {
        // Unreachable servers get an X centred in the colour box; e.g. width 21 and box 12 give an
        // offset of 4.
        int xOffset = mColorBoxWidth / 2 - boxHeight / 2;
        int checkX1 = xPos + xOffset + 3;
        int checkX2 = xPos + xOffset + (boxHeight - 3);
        int checkY1 = yPos + 3;
        int checkY2 = yPos + (boxHeight - 3);
        g.drawLine(checkX1, checkY1, checkX2, checkY2);
        g.drawLine(checkX1, checkY2, checkX2, checkY1);
      }
      else if(!s.isAccepting() && s.getActiveSessions() == 0)
      {
        // A server neither accepting nor holding sessions shows a bar 60% of the box width, e.g.
        // 12 of 21 pixels.
        int bWidth = 60 * mColorBoxWidth / 100;
        int bHeight = boxHeight / 4;
        int bX = mColorBoxWidth / 2 - bWidth / 2;
        int bY = boxHeight / 2 - bHeight / 2;
        g.fillRect(xPos + bX, yPos + bY, bWidth, bHeight);
      }
      else
      {
        int boxPadding = 1;
        int boxWidth = mColorBoxWidth / 3;
        int bh = boxHeight / 3;
        int bHeight =
          boxHeight - boxPadding;
        int boxXPos = xPos + 2 * boxWidth + boxPadding;
        // Non-accepting servers draw descending bars; accepting servers draw three equal bars.
        int bhInc = (s.isAccepting()) ? 0 : bh;
        for(int a = 2; a >= 0; a--)
        {
          // The bar matching the animation frame is drawn hollow, so the hollow bar moves each
          // update tick.
          if(a != mAnimationFrame)
          {
            g.fillRect
              (boxXPos,
              yPos + boxPadding + bhInc / 2 * a,
              boxWidth - boxPadding,
              bHeight - a * bhInc);
          }
          else
          {
            g.drawRect
              (boxXPos,
              yPos + boxPadding + bhInc / 2 * a,
              boxWidth - (1 + boxPadding),
              bHeight - (a * bhInc + 1));
          }
          boxXPos -= boxWidth;
        }
      }
      xPos += mColorBoxWidth + mCol1Gap;
      int nameWidth = size.width -
        (xPos + mCol2Gap * 2 + boxHeight * 2 + mXBorderPadding);
      // The name box never shrinks below the widest name measured by calculateSize.
      nameWidth = Math.max(nameWidth, mMinServerBoxSize);
      g.setColor(selectedLine && mSelectionOn ? 
                 SystemColor.textHighlightText : SystemColor.controlText);
        
        
      if(selectedLine && mSelectionOn)
      {
        if(mSelectionOn)
        {
          g.setColor(s.getColor());
          g.fillRect(xPos, yPos, nameWidth, boxHeight);
          g.fillRect
            (xPos + nameWidth + mCol2Gap, yPos, boxHeight, boxHeight);
          g.setColor(Color.black);
          g.drawRect
            (xPos, yPos, nameWidth, boxHeight);
          g.drawRect
            (xPos + nameWidth + mCol2Gap, yPos, boxHeight, boxHeight);
        }
      }
      else
      {
        g.setColor(Color.black);
        g.drawRect
          (xPos, yPos, nameWidth, boxHeight);
        g.fillRect
          (xPos, yPos, nameWidth, boxHeight);
        g.drawRect
          (xPos + nameWidth + mCol2Gap, yPos, boxHeight, boxHeight);
        g.fillRect
          (xPos + nameWidth + mCol2Gap, yPos, boxHeight, boxHeight);
        g.setColor(Color.white);
      }
      g.drawString(s.getFullName(),
                   mXBorderPadding + mColorBoxWidth + mCol1Gap + 3,
                   yPos + fontHeight);
      int xBackupStatus = xPos + nameWidth + mCol2Gap;
      int yBackupStatus = yPos + boxHeight / 2;
      int rightX = xBackupStatus + (boxHeight - 2);
      Color boxColor = selectedLine && mSelectionOn ?
        Color.white : s.getColor();
      Color lineColor = selectedLine && mSelectionOn ?
        Color.black : Color.white;
      // Status 1 adds an outline box and then falls through to the same lines as status 0; -1
      // draws one plain line.
      switch(s.getBackupStatus())
      {
      case 1:
        g.setColor(boxColor);
        g.drawRect(xBackupStatus, yPos, boxHeight, boxHeight);
        // falls through to draw the lines as well
      case 0:
        g.setColor(lineColor);
        g.drawLine /* top right */
          (xBackupStatus + 2,
           yBackupStatus,
           rightX - 2,
           yBackupStatus);
        g.drawLine
          (rightX - 4, yBackupStatus - 1,
           rightX - 4, yBackupStatus + 1);
        g.drawLine /* right side */
          (rightX,
           yPos + 2,
           rightX,
           yPos + boxHeight - 2);
        break;
      case -1:
        g.setColor(lineColor);
        g.drawLine(xBackupStatus + 2,
                   yBackupStatus,
                   rightX,
                   yBackupStatus);
        break;
      }
        
      // Draw checkbox
      xPos += (nameWidth + mCol2Gap * 2 + boxHeight);
      g.setColor(selectedLine && mSelectionOn ? s.getColor() : Color.black);
      g.fillRect(xPos, yPos, boxHeight, boxHeight);
      g.setColor(Color.black);
      g.drawRect(xPos, yPos, boxHeight, boxHeight);
      if(s.isVisibleOnChart())
      {
        int checkX1 = xPos + 3;
        int checkX2 = xPos + (boxHeight - 3);
        int checkY1 = yPos + 3;
        int checkY2 = yPos + (boxHeight - 3);
        g.setColor(Color.white);
        g.drawLine(checkX1, checkY1, checkX2, checkY2);
        g.drawLine(checkX1, checkY2, checkX2, checkY1);
      }
      yPos += rowHeight;
      i++;
    }
  }


  /**
   * Returns the packed table size for a specified number of rows.
   * Includes height for exactly the number of rows specified.
   * @param numLines the number of lines to use for the calculation.
   */
  public Dimension 
  calculateSize(int numLines)
  {
    // The metrics come from the font, so this works before the component is shown.
    Enumeration e = mServerTable.getElements();
    Font font = getFont();
    if(null == font)
    {
      return new Dimension(0,0);
    }
    FontMetrics fm = getFontMetrics(font);
    mMinServerBoxSize = 0;
    while(e.hasMoreElements())
    {
      Server s = (Server) e.nextElement();
      mMinServerBoxSize = Math.max(mMinServerBoxSize, fm.stringWidth(s.getFullName()));
    }
    // Adds two 'X' widths of slack beyond the widest name.
    mMinServerBoxSize += 2 * fm.charWidth('X');
    int width = mCol1Gap +
      mCol2Gap * 2 +
      mColorBoxWidth +
      mXBorderPadding * 2 +
      mMinServerBoxSize;
    return new Dimension(width,
                         mYBorderPadding * 2 +
                         numLines * getRowHeight());
  }


  /**
   * Calculates the size based on the current number of servers
   * in the model.
   */
  public Dimension 
  calculateSize()
  {
    return calculateSize(mServerTable.getRowCount());
  }
 

  /**
   * Returns a minimum size.
   */
  @Override
public Dimension 
  getMinimumSize()
  {
    // Minimum size always reserves room for three rows whatever the table holds.
    return calculateSize(3);    
  }


  /**
   * Returns a preferred size.
   */
  @Override
public Dimension 
  getPreferredSize()
  { 
    return calculateSize(mServerTable.getRowCount());    
  }


  /**
   * Returns a maximum size.
   */
  @Override
public Dimension 
  getMaximumSize()
  {
    return getPreferredSize();
  }

  
  /**
   * Returns the border padding.
   */
  public Dimension 
  getBorderPadding()
  {
    return new Dimension(mYBorderPadding, mYBorderPadding);
  }
  
  
  /**
   * Implements Runnable.run() to perform dynamic update of
   * each server status.
   */
  public void 
  run()
  {
    while(true)
    {
      try 
      {
        Thread.sleep(UPDATE_INTERVAL);
      } 
      catch (InterruptedException ie) {}
      if(!mRunning)
      { 
        // Clearing mUpdater here is what releases the wait loop in stop().
        mUpdater = null;
        return;
      }
      // Cycles the frame through 0, 1, 2, matching the three bars drawn in paint.
      mAnimationFrame = ++mAnimationFrame % 3;
      repaint();
    }
  }

  /* (non-Javadoc)
   * @see javax.swing.Scrollable#getPreferredScrollableViewportSize()
   */
  public Dimension getPreferredScrollableViewportSize()
  {
    return getPreferredSize();
  }

  /* (non-Javadoc)
   * @see javax.swing.Scrollable#getScrollableBlockIncrement(java.awt.Rectangle, int, int)
   */
  public int getScrollableBlockIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection)
  {
    if (SwingConstants.VERTICAL == pOrientation)
    {
      return getRowHeight();
    }
    else
    {
      return 10;
    }
  }

  /* (non-Javadoc)
   * @see javax.swing.Scrollable#getScrollableTracksViewportHeight()
   */
  public boolean getScrollableTracksViewportHeight()
  {
    return false;
  }

  /* (non-Javadoc)
   * @see javax.swing.Scrollable#getScrollableTracksViewportWidth()
   */
  public boolean getScrollableTracksViewportWidth()
  {
    return false;
  }

  /* (non-Javadoc)
   * @see javax.swing.Scrollable#getScrollableUnitIncrement(java.awt.Rectangle, int, int)
   */
  public int getScrollableUnitIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection)
  {
    if (pOrientation == SwingConstants.VERTICAL)
    {
      return getRowHeight();
    }
    else
    {
      return 10;
    }
  }


  ////////////////////////////////////////////////////////////////////
  // Private fields

  // Pixel distance values for layout
  private int mCol1Gap = 4;
  private int mCol2Gap = 6;
  private int mColorBoxWidth = 30;
  private int mYFontPadding = 1;
  private int mYBorderPadding = 4;
  private int mXBorderPadding = 10;
  private int mMinServerBoxSize = 100;

  private int mCurrentLine = 0;
  private int mRowHeight = 0;
  private int mAnimationFrame = 0;
  
  private ServerTable mServerTable; 
  private ActionListener mActionListener;
  private Thread mUpdater;
  private boolean mRunning = true;
  private boolean mValid = false;
  private boolean mHasFocus = false;
  private boolean mSelectionOn = false;

  
  public final static int UPDATE_INTERVAL = 1000;
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/ServerList.java#2 $$Change: 878943 $";
}
