package atg.ui.common;

import javax.swing.JList;

/**
 * A list of the console windows; its data is set with setListData.
 */
public class DevList extends JList {
}
