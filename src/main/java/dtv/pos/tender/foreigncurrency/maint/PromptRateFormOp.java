/*
 * Shows the FOREIGN_CURRENCY_RATE_MAINTENANCE form over a model built from the wrapper stored in
 * scope under SELECTED_FOREIGN_CURRENCY. On EXIT the model's edits are reverted and a silent error
 * response is returned. Any other action commits the edits and completes the op.
 */
package dtv.pos.tender.foreigncurrency.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDefaultAction;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptRateFormOp extends AbstractFormOp<ExchangeRateMaintenanceModel> {

    @Override
    protected ExchangeRateMaintenanceModel createModel() {
        // The scoped wrapper set by ListFCurrencyOp must be present, since the model constructor
        // reads from it.
        ExchangeRateWrapper rateWrapper = (ExchangeRateWrapper) this
                .getScopedValue(ValueKeys.SELECTED_FOREIGN_CURRENCY);

        // passes exchangeRate wrapper into ExchangeRateMaintenanceModel's constructor
        return new ExchangeRateMaintenanceModel(rateWrapper);
    }

    @Override
    protected String getFormKey() {
        return "FOREIGN_CURRENCY_RATE_MAINTENANCE";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ExchangeRateMaintenanceModel model = (ExchangeRateMaintenanceModel) argEvent.getData();
        if (argEvent != null) {
            IXstActionKey actionKey = ((XstDefaultAction) argEvent).getActionKey();
            if (actionKey.equals(FormConstants.EXIT)) {
                model.revertChanges();
                return HELPER.silentErrorResponse();
            }
        }
        // Reached for every action except EXIT, so the edited values are committed before the op
        // completes.
        model.commitChanges();
        return HELPER.completeResponse();
    }

}
