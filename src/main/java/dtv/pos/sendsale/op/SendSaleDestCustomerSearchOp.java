package dtv.pos.sendsale.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerSearchOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Searches for the customer as the customerParty in RetailTransaction
 */
public class SendSaleDestCustomerSearchOp
    extends CustomerSearchOp {
    
    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Inject
    private ILocationFactory _locationFactory;
    
    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // This op always runs, whatever applicability rules the base search has.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleSetSelection(ICustomerQueryResult argSelected) {
        IOpResponse response = HELPER.completeResponse();
        IParty party = retrieveResult(argSelected.getObjectId());
        // A missing party gives an error response. The ship-to values below are still set, with a
        // null party.
        if (null == party) {
            response = HELPER.getErrorResponse(_formattables
                .getSimpleFormattable("_abstractSearchItemNotFound"));
        }
        
        String country = _locationFactory.getStoreById(_stationState.getRetailLocationId())
            .getCountry();
        // With this setting on, a result whose country differs from the store's (ignoring case) is
        // refused, and nothing is stored in scope.
        if (_sysConfig.isDisallowCountryChangeForShippingInExtendedTransactions()
            && !country.equalsIgnoreCase(argSelected.getCountry())) {
            return HELPER.getPromptResponse("SENDSALE_DISALLOW_COUNTRY_CHANGE", new IFormattable[0]);
        }
        
        setScopedValue(ValueKeys.SHIP_TO_PARTY, party);
        setScopedValue(ValueKeys.SHIP_TO_PARTY_SELECTED_ADDRESS, argSelected);
        return response;
    }
}
