package atg.ui.common.menu;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;

/**
 * A named set of actions a component offers to the console for one of
 * its menus or tool bars; the id tells the console where the set goes.
 */
public class XuillDevActionSet {
  /**
   * @param pName the display name of the set
   * @param pId the id of the menu or tool bar the set fills
   */
  public XuillDevActionSet(String pName, String pId) {
    mName = pName;
    mId = pId;
  }

  public String getName() {
    return mName;
  }

  public String getId() {
    return mId;
  }

  /** Appends an action to the set. */
  public void addAction(Action pAction) {
    mActions.addElement(pAction);
  }

  /** Returns the actions in the order added. */
  public List<Action> getActions() {
    // A read-only view, not a copy, so actions added later show through it.
    return Collections.unmodifiableList(mActions);
  }

  private String mName;
  private String mId;
  private Vector<Action> mActions = new Vector<>();
}
