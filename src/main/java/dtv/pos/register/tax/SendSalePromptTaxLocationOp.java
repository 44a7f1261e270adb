/*
 * Picks the tax location for a send sale and stores it in op scope and transaction scope under
 * SELECTED_TAX_LOCATION. handleOpExec runs in up to two passes. With no op state, it compares the
 * shipping state to the store's state and reads the configured send-sale tax type: destination
 * taxing looks up the shipping postal code, while selling taxing uses the register's own location.
 * When the postal code maps to several locations, it sets LIST_TAX_LOCS and returns a list prompt,
 * and the next call, in that state, takes the chosen mapping from the event.
 */
package dtv.pos.register.tax;

import dtv.i18n.IFormattable;
import dtv.pos.common.LocationFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Determines the tax location for a send sale, prompting for one when the
 * shipping postal code maps to several tax locations.
 */
public class SendSalePromptTaxLocationOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(SendSalePromptTaxLocationOp.class);

    /**
     * This state marks that the location list prompt is showing, so the next event is read as the
     * selection.
     */
    private final IOpState LIST_TAX_LOCS = new OpState("LIST_TAX_LOCS");

    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private ITillHelper _tillHelper;
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IOpState state = getOpState();
        // A null state means the first pass, before any prompt.
        if (state == null) {
            boolean inState = false;
            ICustomerItemAccountMaintModel maintModel = (ICustomerItemAccountMaintModel) _amProvider.get()
                .getCurrentCustAccountModel((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));

            // getShipToState turns null into a non-null string so equalsIgnoreCase cannot throw; a
            // null store state simply compares unequal, so the sale counts as out of state.
            String shipToState = getShipToState(maintModel);
            String storeState = LocationFactory.getInstance().getStoreById(_stationState.getRetailLocationId())
                .getState();

            if (shipToState.equalsIgnoreCase(storeState)) {
                inState = true;
            }

            String taxType = _sysConfig.getSendSaleTaxType();

            // DESTINATION
            if (SendTaxType.DESTINATION.matches(taxType) || SendTaxType.DEST_INSTATE.matches(taxType) && !inState) {
                String postalCode = getPostalCode(maintModel);
                String shipToCountry = getShipToCountry(maintModel);

                // US postal codes longer than five characters are cut to five, e.g. "12345-6789"
                // becomes "12345"; codes for other countries are looked up whole.
                if (!StringUtils.isEmpty(postalCode) && postalCode.length() > 5
                    && ("US".equalsIgnoreCase(shipToCountry) || "USA".equalsIgnoreCase(shipToCountry))) {
                    postalCode = postalCode.substring(0, 5);
                }

                List<PostalCodeMapping> taxLocations = _taxHelper.getTaxLocationByPostalCode(postalCode);

                if (taxLocations == null || taxLocations.size() == 0) {
                    // No tax location for the postal code; fall back to this
                    // store's tax location if configured to do so.
                    if (_sysConfig.isSendSaleUseThisStoreAsFailOverTaxRate()) {
                        addDefaultTax();
                    }
                    else {
                        // Passing true stores null in op scope only; the transaction-scope value
                        // is left as it was, and the warning notes that no tax will be applied.
                        addTax(null, true);
                        logger_.warn(
                            "System configuration UseThisStoreAsFailOverTaxRate is set to false, Tax will not be applied.");
                    }
                }
                else if (taxLocations.size() == 1) {
                    // A single mapping is used directly without prompting.
                    addTax(taxLocations.get(0).getPostalTaxLocation());
                }
                else {
                    // The state is set before returning so that the selection event enters the
                    // LIST_TAX_LOCS branch.
                    setOpState(LIST_TAX_LOCS);
                    return HELPER.getListPromptResponse(getShipTaxLocationsPromptKey(), taxLocations.toArray(),
                        new IFormattable[0]);
                }
            }

            // SELLING
            else {
                addDefaultTax();
            }
        }
        else if (state.equals(LIST_TAX_LOCS)) {
            // The event data is one of the mappings from the array given to the list prompt.
            PostalCodeMapping map = argEvent.getData();
            addTax(map.getPostalTaxLocation());
        }

        return HELPER.completeResponse();
    }

    protected void addDefaultTax() {
        addTax(getTaxLocation());
    }

    /**
     * The same location is written to both op scope and transaction scope.
     */
    protected void addTax(TaxLocation argTaxLocation) {
        setScopedValue(ValueKeys.SELECTED_TAX_LOCATION, argTaxLocation);
        _transactionScope.setValue(ValueKeys.SELECTED_TAX_LOCATION, argTaxLocation);
    }

    /**
     * When isExplicitNull is true, only op scope receives the value; otherwise this behaves like
     * the one-argument addTax.
     */
    protected void addTax(TaxLocation argTaxLocation, boolean isExplicitNull) {
        if (isExplicitNull) {
            setScopedValue(ValueKeys.SELECTED_TAX_LOCATION, argTaxLocation);
        }
        else {
            addTax(argTaxLocation);
        }
    }

    protected String getPostalCode(ICustomerItemAccountMaintModel argAccount) {
        return argAccount.getShippingInfo().getPostalCode();
    }

    protected String getShipTaxLocationsPromptKey() {
        return "SENDSALE_LIST_TAXLOCATIONS";
    }

    protected String getShipToCountry(ICustomerItemAccountMaintModel argAccount) {
        return argAccount.getShippingInfo().getCountry();
    }

    protected String getShipToState(ICustomerItemAccountMaintModel argAccount) {
        return StringUtils.nonNull(argAccount.getShippingInfo().getState());
    }

    /**
     * Gets the tax location for the current register, using the workstation's
     * temporary store postal code when set, otherwise the tax location of the
     * retail location.
     *
     * @return the tax location
     */
    protected TaxLocation getTaxLocation() {
        ISessionWorkstation currentWorkstation = _tillHelper.getSessionWorkstation(_sessionManager.getSession(), true);

        String postalCode = currentWorkstation.getStringProperty("TEMP_STORE_POSTAL_CODE");

        // A temporary store postal code, when set, takes precedence, and its first mapping is used
        // even if there are several; with no mapping, the lookup falls back to the retail
        // location's tax location.
        if (postalCode != null) {
            List<PostalCodeMapping> taxLocations = _taxHelper.getTaxLocationByPostalCode(postalCode);

            if (taxLocations != null && !taxLocations.isEmpty()) {
                return taxLocations.get(0).getPostalTaxLocation();
            }
        }

        return _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
    }
}
