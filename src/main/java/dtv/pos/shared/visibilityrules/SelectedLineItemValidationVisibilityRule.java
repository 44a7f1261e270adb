/*
 * Grants access only when every validation rule added through addRule returns SUCCESS; with no
 * rules added, access is granted. Rules run in the order they were added. getSelection gives
 * callers the first selected element of the station's current list model, or null when nothing is
 * selected.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grants access only if all registered validation rules succeed.
 *
 */
public class SelectedLineItemValidationVisibilityRule extends AbstractVisibilityRule {

    private List<IValidationRule> rules_;

    protected void addRule(IValidationRule rule) {
        // Created on first add, so the check must allow a null list.
        if (rules_ == null) {
            rules_ = new ArrayList<>();
        }
        rules_.add(rule);
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        if (rules_ != null) {
            for (IValidationRule rule : rules_) {
                IValidationResult result = rule.validate();
                // The first rule whose result is not equal to SUCCESS denies access, and the
                // remaining rules are not run.
                if (!result.equals(IValidationResult.SUCCESS)) {
                    return AccessLevel.DENIED;
                }
            }
        }

        return AccessLevel.GRANTED;
    }

    protected Object getSelection() {
        Object resultData;
        // Uses the inherited mode provider; only the first selected element is returned, even when
        // several are selected.
        List<Object> someObjects = ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel()
                .getSelectedElements();
        if (someObjects == null || someObjects.isEmpty()) {
            resultData = null;
        } else {
            resultData = someObjects.get(0);
        }
        return resultData;
    }
}
