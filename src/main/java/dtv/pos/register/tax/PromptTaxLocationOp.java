/*
 * Reads the entered postal code from scope, asks the tax helper for its postal-code mappings and
 * offers them as a list prompt. The chosen mapping's tax location is stored in scope under
 * SELECTED_TAX_LOCATION. When the lookup yields nothing, getPromptList returns null and
 * getEmptyListPromptResponse builds an error prompt naming the postal code.
 */
package dtv.pos.register.tax;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxLocation;

import java.util.List;

import javax.inject.Inject;

/**
 * Builds a list prompt out of the {@link PostalCodeMapping}s associated with
 * the value stored under {@link ValueKeys#ENTERED_POSTAL_CODE}.
 */
public class PromptTaxLocationOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject
    private ITaxHelper _taxHelper;

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_TAX_LOCATION";
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Both values are cleared so that neither the old postal code nor a location chosen from
        // it stays in scope after going back.
        clearScopedValue(ValueKeys.ENTERED_POSTAL_CODE);
        clearScopedValue(ValueKeys.SELECTED_TAX_LOCATION);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is the PostalCodeMapping picked from the array built in getPromptList,
        // and only its tax location is kept.
        PostalCodeMapping pcMapping = argEvent.getData();
        TaxLocation taxLocation = pcMapping.getPostalTaxLocation();
        setScopedValue(ValueKeys.SELECTED_TAX_LOCATION, taxLocation);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TAX_LOCATIONS";
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // The op is marked as showing an error, and the postal code is passed as a literal
        // argument to the NO_TAX_LOCATIONS prompt.
        setOpState(SHOWING_ERROR);
        String postalCode = getScopedValue(ValueKeys.ENTERED_POSTAL_CODE);
        return HELPER.getCompletePromptResponse(getEmptyListPromptKey(), _formattables.getLiteral(postalCode));
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        String postalCode = getScopedValue(ValueKeys.ENTERED_POSTAL_CODE);
        List<PostalCodeMapping> postalCodeList = _taxHelper.getTaxLocationByPostalCode(postalCode);
        // A null result and an empty result both become null here.
        if (postalCodeList != null && !postalCodeList.isEmpty()) {
            return postalCodeList.toArray();
        } else {
            return null;
        }
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
