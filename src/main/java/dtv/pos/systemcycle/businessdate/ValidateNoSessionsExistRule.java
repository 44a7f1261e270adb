/*
 * Fails validation with the "_changeBusinessDateSessionsExist" key when the till helper reports
 * any session for the station's retail location on its current business date; otherwise returns
 * SUCCESS.
 */
package dtv.pos.systemcycle.businessdate;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.TillHelper;

import javax.inject.Inject;

public class ValidateNoSessionsExistRule extends AbstractValidationRule {

    @Inject
    private TillHelper _tillHelper;

    @Override
    public IValidationResult validate() {

        IValidationResult result = IValidationResult.SUCCESS;
        // Checks the station's current business date, not the proposed date that the other
        // operations keep in scope.
        if (_tillHelper.anySessionsForDate(_stationState.getCurrentBusinessDate(),
                _stationState.getRetailLocationId())) {
            result = SimpleValidationResult.getFailed("_changeBusinessDateSessionsExist");
        }
        return result;
    }
}
