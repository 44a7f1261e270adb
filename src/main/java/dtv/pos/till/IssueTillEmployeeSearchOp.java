/*
 * Employee search used when issuing a till: the search model is narrowed to the current retail
 * location, and the result list is shown even when only one employee matches.
 */
package dtv.pos.till;

import dtv.pos.employee.EmployeeSearchActiveOp;
import dtv.pos.employee.EmployeeSearchModel;

public class IssueTillEmployeeSearchOp extends EmployeeSearchActiveOp {
    @Override
    protected EmployeeSearchModel createModel() {
        EmployeeSearchModel model = super.createModel();
        model.setValue("retailLocationId", _stationState.getRetailLocationId());
        return model;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
