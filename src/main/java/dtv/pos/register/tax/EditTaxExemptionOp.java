package dtv.pos.register.tax;

import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.tax.ITaxExemption;

import javax.inject.Inject;

/**
 * This page allows a user to change and log any editable properties of a Tax Exemption.
 */
public class EditTaxExemptionOp extends AbstractFormOp<TaxExemptionMaintenanceModel> {
    @Inject
    private ILogBuilder _logBuilder;

    /**
     * Sets up model for tax exemption maintenance.
     *
     * @return An instance of TaxExemptionMaintenanceModel.
     */
    @Override
    protected TaxExemptionMaintenanceModel createModel() {
        // The same scoped exemption is read again in handleFormResponse and edited in place.
        ITaxExemption taxExempt = (ITaxExemption) getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        return new TaxExemptionMaintenanceModel(customer, taxExempt);
    }

    protected String getFormKey() {
        return "TAX_EXEMPTION";
    }

    /**
     * Receives the form response and copies the edited values from the model to the selected tax exemption.
     *
     * @param argEvent the form response event
     * @return Operation response.
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        TaxExemptionMaintenanceModel model = getModel();
        // Form input is committed into the model before the values are read back from it.
        model.commitChanges();

        ITaxExemption exemption = (ITaxExemption) getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
        exemption.setCertificateHolderName(model.getCertificateHolderName());
        exemption.setCertificateNbr(model.getCertificateNbr());
        exemption.setReasonCode(model.getReasonCode());
        exemption.setCertificateState(model.getCertificateState());
        // The country is written when the exemption already has one or the form supplies one;
        // otherwise it stays unset.
        if (exemption.getCertificateCountry() != null || model.getCertificateCountry() != null) {
            exemption.setCertificateCountry(model.getCertificateCountry());
        }
        exemption.setExpirationDate(model.getExpirationDate());

        // The log entry is saved after all fields are copied, so it holds the edited values.
        _logBuilder.saveLogEntry(exemption);
        return HELPER.completeResponse();
    }
}
