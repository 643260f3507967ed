package atg.dynamometer;

/**
 * Functions for rendering labels for axes as well as additional
 * information below the graph itself. If there is a label for a
 * particular axis, this method will be called and is responsible for
 * drawing the label for the axis.
 */

public interface LabelRenderer {

    /** Version information */

    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/dynamometer/LabelRenderer.java#2 $$Change: 878943 $";

    /**
     * Returns the label text for the given chart; called only for axes that have a label.
     */
    public String render(AxisLabelChart chart);

}
