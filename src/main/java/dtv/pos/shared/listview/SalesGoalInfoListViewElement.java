/*
 * Colours the foreground of finished sales goal rows by whether the goal was met. Other rows keep
 * the default styling.
 */
package dtv.pos.shared.listview;

import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.pos.salesgoal.SalesGoalInfoResultWrapper;

import java.awt.Color;

import javax.swing.JList;

public class SalesGoalInfoListViewElement extends DefaultViewElement {

    /**
     * Each hex string is parsed in base 16 into a packed RGB value for the Color constructor.
     */
    private final static Color MET_GOAL_COLOR = new Color(Integer.parseInt("009900", 16));
    private final static Color NOT_MET_GOAL_COLOR = new Color(Integer.parseInt("C60000", 16));

    @Override
    public void initialize(JList<?>list, Object model, int index, boolean isSelected, boolean cellHasFocus) {
        super.initialize(list, model, index, isSelected, cellHasFocus);

        // The model is cast without a check, so only sales goal result wrappers can be rendered
        // here.
        SalesGoalInfoResultWrapper salesGoalResult = (SalesGoalInfoResultWrapper) model;
        // Goals that are not completed keep the foreground set by the parent.
        if (salesGoalResult.isCompletedGoal()) {
            if (salesGoalResult.getGoalMetStatus()) {
                cell_.setForeground(MET_GOAL_COLOR);
            } else {
                cell_.setForeground(NOT_MET_GOAL_COLOR);
            }
        }
    }
}
