package atg.dynamometer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Observable;

/**
 * This class draws a line chart based on data in a ChartRecorderBase.
 */

public class LineChart 
  extends Chart 
{

  //------------------------------------
  // Private
  //------------------------------------

  private int mPlotPeriod;
  private int mGridOffset;

  private int mHGridDivisions = 20;
  private int mVGridDivisions = 10;

  //------------------------------------
  // Static
  //------------------------------------

  /** Version information */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/LineChart.java#2 $$Change: 878943 $";
  

  //------------------------------------
  // Methods
  //------------------------------------

  /** Constructor with a buffer size */

  public LineChart(int points, int min, int max, int scaleBy) {
	// Chart interprets these arguments; this class adds only grid and plot layout.
	super(points, min, max, scaleBy);
  }

  /** Create with a particular recorder */

  public LineChart(ChartRecorderBase recorder) {
	super(recorder);
  }

  /**
   * Create with a particular recorder and specified min/max size for
   * the graph.
   */

  public LineChart(ChartRecorderBase recorder, int min, int max, int scaleBy) {
	super(recorder, min, max, scaleBy);
  }

  /**
   * Set the bounds of the chart and recalculate the grid/label settings
   */

  public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);
	calcGridInfo(width, height);
  }

  /**
   * Set the size of the chart and recalculate the grid/label settings
   */
  
  public void setSize(int pWidth, int pHeight) {
	super.setSize(pWidth, pHeight);
	calcGridInfo(pWidth, pHeight);
  }

  /** calculate the settings for the grid */
  
  private void calcGridInfo(int pWidth, int pHeight) {
	mPlotPeriod = getPlotPeriod(pWidth);

	int newCellHeight = pHeight / mVGridDivisions;
	// The remainder of the height goes to the top inset so grid rows divide evenly, e.g. 205 / 10
	// gives 20-pixel cells and a 5-pixel inset.
	int topInset = pHeight - (newCellHeight * mVGridDivisions);

	getChartInfo().setInsets(new Insets(topInset, 0, 0, 0));
	setGridSize(new Dimension(pWidth / mHGridDivisions, newCellHeight));
	mGridOffset = 0;
  }

  /** 
   * Respond to changes in the recorder 
   */

  public void update(Observable o, Object arg) {
	// Adjust to the size of the grid

	if (getGridSize().width > 0) {
	  // Each update shifts the grid by one plot period so it scrolls with the data, wrapping at
	  // one cell width.
	  mGridOffset = (mGridOffset + mPlotPeriod) % getGridSize().width;
	}
	super.update(o, arg);
  }

  /**
   * Update directly from values, not from a recorder.
   */
  
  public void update(String keys[], int values[]) {
	// Adjust to the size of the grid

	if (getGridSize().width > 0) {
	  mGridOffset = (mGridOffset + mPlotPeriod) % getGridSize().width;
	}
	super.update(keys, values);
  }

  /**
   * Returns the grid offset.
   */
  
  public int getGridOffset() {
	// An empty recorder draws the grid unshifted.
	if (0 == getRecorder().getElementCount()) {
	  return 0;
	}
	return -mGridOffset;
  }

  /**
   *	Chart method used to plot the different line lines
   *	it recieves points needs to do all of the work
   *
   */
  
  public void chart(Graphics g){
	int thisPoint;
	int xPos, y1, y2;	
	ChartRecorderBase recorder = getRecorder();
	Enumeration e; 
	Dimension size = getSize();
	Insets insets = getChartInfo().getInsets();
	int maxPoint = getMaxValue();

	// Adjust for the margins

	int heightAdj = insets.bottom + insets.top + 1;
	int widthAdj = insets.right + insets.left;

	int height = size.height - heightAdj;
	int width = size.width - widthAdj;
	// Guards the divide below when the maximum is zero.
	maxPoint = (maxPoint == 0 ? 1 : maxPoint);

	drawGrid(g);

	e = recorder.getElements();

	while (e.hasMoreElements()) {
	  Charted m = (Charted)e.nextElement();

	  if (!m.isActive())
		continue;

	  int maxPoints = m.getValidPoints() - 1;
	  // A series needs at least two valid points to draw a segment.
	  if (maxPoints <= 0) 
		continue;

	  xPos = width - 1;
	  // Values are scaled to the plot height and flipped, since screen y grows downward.
	  y2 = heightAdj + (height - (1 + ((m.getPoint(maxPoints) * height) / maxPoint)));
	  y1 = 0;

	  g.setColor(m.getColor());
	  g.fillOval(xPos - 2, y2 - 2, 4, 4);

	  // Drawing runs from the newest point at the right edge back toward the left, one plot period
	  // per point.
	  for (int i = maxPoints - 1; i >= 0; i--) {

		thisPoint = m.getPoint(i);

		y1 = heightAdj + (height - (1 + ((thisPoint * height) / maxPoint)));

		g.drawLine(xPos - mPlotPeriod, y1, xPos, y2);
	  
		// Highlighted series get two extra lines, one pixel above and one below, for a 3-pixel
		// stroke.
		if (m.isHighlighted()) {
		  g.drawLine(xPos - mPlotPeriod, y1 - 1, xPos, y2 - 1);
		  g.drawLine(xPos - mPlotPeriod, y1 + 1, xPos, y2 + 1);
		}
	  
		xPos -= mPlotPeriod;
		y2 = y1;
	  }
	}
  }
}
