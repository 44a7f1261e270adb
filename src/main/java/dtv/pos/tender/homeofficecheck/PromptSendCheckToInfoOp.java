/*
 * Collects the payee name and mailing address for a send-check tender and writes them onto the
 * current tender line. createModel seeds the form from the retail sale's customer and puts an
 * address-lookup country in scope. handleDisplayAgain merges any address search result left in
 * scope into the form. setSelectedCountry keeps the lookup country in step with the form's
 * country. handleFormResponse commits the form and copies every field to the tender line stored
 * under the current-tender-line key.
 */
package dtv.pos.tender.homeofficecheck;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.address.IMutableAddress;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ISendCheckTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Operation used to prompt the user for the name and address to be printed on the check.
 */
public class PromptSendCheckToInfoOp extends AbstractChangeCountryOp<HomeOfficeCheckInfoModel> {

    /**
     * Injected store data source.
     */
    @Inject
    private ILocationFactory _locationFactory;

    /**
     * {@inheritDoc}
     */
    @Override
    protected HomeOfficeCheckInfoModel createModel() {
        // Only a retail sale supplies a customer; with none, cust stays null and the model starts
        // with no name or address and takes the store's country.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty cust = null;
        if (trans != null) {
            cust = trans.getCustomerParty();
        }

        // The customer's country drives address lookup only when it is non-null and non-empty, so
        // a blank customer country falls through to the store's country.
        if ((cust != null) && (cust.getCountry() != null) && !cust.getCountry().isEmpty()) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, cust.getCountry());
        } else {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY,
                           _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());
        }

        return new HomeOfficeCheckInfoModel(cust);
    }

    /**
     * {@inheritDoc}
     */
    protected String getBaseFormKey() {
        return "HOME_OFFICE_CHECK_INFO";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDisplayAgain() {
        HomeOfficeCheckInfoModel model = (HomeOfficeCheckInfoModel) getModel();
        // A search result is present only after an address lookup; its fields replace the form's
        // address, and the apartment is blanked rather than kept from the earlier address.
        IMutableAddress addressInformation = (IMutableAddress) getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
        if (addressInformation != null) {
            model.setAddress1(addressInformation.getAddress1());
            model.setAddress2(addressInformation.getAddress2());
            model.setAddress3(addressInformation.getAddress3());
            model.setAddress4(addressInformation.getAddress4());
            model.setApartment("");
            model.setCity(addressInformation.getCity());
            model.setPostalCode(addressInformation.getPostalCode());
            model.setState(addressInformation.getState());
        }
        // Clearing the result makes it apply once, so a later redisplay without a new search keeps
        // the user's edits.
        clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
        return super.handleDisplayAgain();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        HomeOfficeCheckInfoModel model = (HomeOfficeCheckInfoModel) argEvent.getData();
        // Changes are committed first so the getters below return what the user entered.
        model.commitChanges();
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // The current tender line must be a send-check line; any other type makes this cast throw
        // ClassCastException.
        ISendCheckTenderLineItem tenderLineItem = (ISendCheckTenderLineItem) tenderLine;
        tenderLineItem.setPayableToName(model.getFullName());
        tenderLineItem.setAddress1(model.getAddress1());
        tenderLineItem.setAddress2(model.getAddress2());
        tenderLineItem.setAddress3(model.getAddress3());
        tenderLineItem.setAddress4(model.getAddress4());
        tenderLineItem.setApartment(model.getApartment());
        tenderLineItem.setCity(model.getCity());
        tenderLineItem.setState(model.getState());
        tenderLineItem.setPostalCode(model.getPostalCode());
        tenderLineItem.setCountry(model.getCountry());
        tenderLineItem.setNeighborhood(model.getNeighborhood());
        tenderLineItem.setCounty(model.getCounty());
        return HELPER.completeResponse();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void setSelectedCountry(String argCountry) {
        super.setSelectedCountry(argCountry);
        // A null country leaves the previous lookup country in scope.
        if (argCountry != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
        }
    }
}
