package dtv.pos.customer;

import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.event.eventor.DefaultEventor;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.register.sale.SaleItemHelper;
import dtv.service.ServiceException;
import dtv.util.address.IMutableAddress;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.cust.persist.req.PartyUpdateLogModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;

import java.util.Arrays;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shows the selected customer (scoped SELECTED_CUSTOMER) on the customer maintenance form, read-only until
 * the EDIT action (which needs change access to the customer's contact information), editable at once for
 * a new customer; a save writes the customer and logs the party.
 */
public class EditCustomerOp extends AbstractEditCustomerOp<CustomerMaintenanceModel> {

    private static final Logger logger_ = LogManager.getLogger(EditCustomerOp.class);

    /** The actions on the wish list shown (each runs the chain of its name). */
    private static final List<String> WISH_LIST_ACTIONS =
            Arrays.asList("ADD_WISH_LIST_ITEM", "WISH_LIST_SELECTION", "DELETE_WISH_LIST_ITEM");

    @Inject
    private ILogBuilder _logBuilder;
    @Inject
    private SecurityUtil _securityUtil;
    @Inject
    private SaleItemHelper _saleItemHelper;
    @Inject
    private InfoTabHelper _infoTabHelper;

    /**
     * Whether the fields may be changed: for an existing customer false until the EDIT action and again
     * after a save or an abort; a new customer opens editable.
     */
    private boolean _editable = false;
    /** Whether the customer was new (not yet saved) when the form opened. */
    private boolean _newCustomer = false;

    /** Applicable when a customer is selected. */
    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.SELECTED_CUSTOMER) != null;
    }

    @Override
    protected CustomerMaintenanceModel createModel() {
        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        if (customer == null) {
            logger_.warn("Cannot edit a null customer");
            return null;
        }
        if (customer.getPrimaryLocaleInformation() == null) {
            IPartyLocaleInformation locale = _customerHelper.getLocaleInfo(customer);
            customer.addPartyLocaleInformation(locale);
        }
        _newCustomer = customer.isNew();
        _editable = _newCustomer;
        IDataModel[] objects = {customer, customer.getPrimaryLocaleInformation()};
        CustomerMaintenanceModel model =
                EditModelMapper.getInstance().mapDao(EditModelKey.valueOf("CUSTOMER"), objects, _newCustomer);
        model.setDataSource(((IDataModelImpl) customer).getDAO().getOriginDataSource());
        setSelectedCountry(customer.getCountry());
        if (!_newCustomer) {
            loadCustomerItems(model, customer);
        }
        return model;
    }

    /**
     * Shows the customer's wish lists (the first one, WISH_LISTS and CURRENT_WISH_LIST in scope for the wish list
     * chains) and digital cart on the model; a list that cannot be read is marked so.
     * @param argModel the model shown
     * @param argCustomer the customer
     */
    protected void loadCustomerItems(CustomerMaintenanceModel argModel, IParty argCustomer) {
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        int locationId = _stationState.getRetailLocationId();
        try {
            List<RegistryDataModel> wishLists = _customerHelper.getWishLists(argCustomer, locationId, userId);
            argModel.setWishLists(wishLists);
            setScopedValue(ValueKeys.WISH_LISTS, wishLists);
            setScopedValue(ValueKeys.CURRENT_WISH_LIST, wishLists.isEmpty() ? null : wishLists.get(0));
            if (!wishLists.isEmpty()) {
                new DefaultEventor(CustomerUtil.WISH_LIST_CHANGED_EVENT_DESCRIPTOR)
                        .post(CustomerUtil.CUSTOMER_WISH_LIST_UPDATED, wishLists.get(0));
            }
        }
        catch (ServiceException ex) {
            logger_.warn("the wish lists of customer {} cannot be read", argCustomer.getPartyId(), ex);
            argModel.setWishListUnretrievable(true);
        }
        try {
            List<CustomerItem> digitalCart = _saleItemHelper.getCustomerDigitalCartItems(argCustomer, locationId);
            argModel.setDigitalCartItems(digitalCart);
            setScopedValue(ValueKeys.DIGITAL_CART_ITEMS, digitalCart);
        }
        catch (ServiceException ex) {
            logger_.warn("the digital cart of customer {} cannot be read", argCustomer.getPartyId(), ex);
            argModel.setDigitalCartUnretrievable(true);
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        String key = argAction.getActionKey().toString();
        if (WISH_LIST_ACTIONS.contains(key) && getScopedValue(ValueKeys.CURRENT_WISH_LIST) == null) {
            // the customer has no wish list yet: one is named and made first
            setOpState(AFTER_REQUEST);
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("WISH_LIST_REGISTRY_CREATE"));
        }
        if (WISH_LIST_ACTIONS.contains(key) && !ADD_WISH_LIST_ITEM.equals(argAction.getActionKey())) {
            // another wish list of the customer shown, items deleted from the one shown
            setOpState(AFTER_REQUEST);
            return HELPER.getWaitStackChainResponse(OpChainKey.valueOf(key));
        }
        if (FormConstants.EDIT == argAction.getActionKey()) {
            setOpState(AFTER_REQUEST);
            if (!_securityUtil.getAcl(SecuredObjectID.CUSTOMER_CONTACT_INFO)
                    .getAccessLevel(AccessType.UPDATE, _stationState.getSystemUser()).isGranted()) {
                return HELPER.getErrorResponse(_formattables.getTranslatable("_customerEditNotAllowed"));
            }
            _editable = true;
            return handleDisplayAgain();
        }
        return super.handleDataAction(argAction);
    }

    /** The address found by the address lookup (ADDRESS_LOOKUP chain of the form) fills the address fields. */
    @Override
    protected IOpResponse handleDisplayAgain() {
        IMutableAddress found = getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
        if (found != null) {
            CustomerMaintenanceModel model = getModel();
            model.setValue("address1", found.getAddress1());
            model.setValue("address2", found.getAddress2());
            model.setValue("city", found.getCity());
            model.setValue("state", found.getState());
            model.setValue("postalCode", found.getPostalCode());
            clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);
        }
        return super.handleDisplayAgain();
    }

    @Override
    protected IOpResponse handleAbortChanges(IXstEvent argEvent) {
        getModel().revertChanges();
        _editable = false;
        // a new customer discarded is not shown: the form is left
        return _newCustomer ? HELPER.getBackupResponse() : handleDisplayAgain();
    }

    @Override
    protected void handleLogCustomerParty(IParty argParty) {
        if (argParty != null) {
            _logBuilder.saveLogEntry(new PartyUpdateLogModel(argParty));
        }
    }

    /**
     * A customer added here gets its customer number and is done once saved (the chain that added it goes on);
     * an existing one is shown again.
     */
    @Override
    protected IOpResponse handleSaveComplete(IXstEvent argEvent) {
        _editable = false;
        // the customer saved may be the sale's: the Customer tab shows it as saved
        _infoTabHelper.setTabUpdated("CUSTOMER_INFO");
        if (_newCustomer) {
            setScopedValue(ValueKeys.SELECTED_CUSTOMER,
                    _customerHelper.populateCustomerId(getScopedValue(ValueKeys.SELECTED_CUSTOMER)));
            return HELPER.completeResponse();
        }
        return handleDisplayAgain();
    }

    @Override
    protected boolean isEditable() {
        return _editable;
    }

    /**
     * @param argEditable whether the fields may be changed
     */
    protected void setEditable(boolean argEditable) {
        _editable = argEditable;
    }
}
