/*
 * Copies the non-voided items of the current engagement transaction onto the customer's "In Store
 * Wish List" registry, creating that list when the customer has none. handleValid reads the
 * transaction's customer, fetches their wish lists through CustomerHelper, picks or builds the
 * in-store list, saves it through RegistryHelper and puts the lists in scope before adding items
 * one line at a time. Any exception in lookup or saving ends in the WISH_LIST_OFFLINE prompt;
 * items the registry rejects are gathered and reported together in WISH_LIST_INVALID_ITEMS.
 */
package dtv.pos.customer.engagement;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.exceptions.InvalidRegistryItemException;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryOwner;
import dtv.xst.crm.impl.registry.RegistryType;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EngagementActivityWishListRegistryOp extends ValidationWithoutPromptOp {

    private static final Logger _logger = LogManager.getLogger(EngagementActivityWishListRegistryOp.class);
    /**
     * Used both to recognise an existing in-store list and as the event name of a new one, so the
     * two stay in step.
     */
    private String IN_STORE_WISH_LIST = "In Store Wish List";

    @Inject
    private RegistryHelper _registryHelper;
    @Inject
    protected CustomerHelper _customerHelper;

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {

        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        
        IEngagementTransaction trans = (IEngagementTransaction) _transactionScope.getTransaction();
        IParty party = trans.getCustomerParty();
        // Stored before the lookup because createNewWishList reads the registry owner back from
        // this scoped value.
        setScopedValue(ValueKeys.SELECTED_CUSTOMER, party);

        // Starts empty; a null event name after the loop is what signals that no in-store list was
        // found.
        RegistryDataModel newWishList = new RegistryDataModel();
        List<RegistryDataModel> wishLists = new ArrayList<RegistryDataModel>();
        List<String> invalidItems = new ArrayList<String>();

        try {
            wishLists = _customerHelper.getWishLists(party, _stationState.getRetailLocationId(), userId);
            // check if customer already has an In store wish list
            for (RegistryDataModel wishList : wishLists) {
                // String.matches needs the whole event name to match, so for this pattern it works
                // as an exact comparison; if several lists match, the last one is kept.
                if (wishList.getEventName().matches(IN_STORE_WISH_LIST)) {
                    newWishList = wishList;
                    newWishList.setRegistryType(RegistryType.WISH_LIST.toString());
                }
            }
            // if no, create a new wish list
            if (newWishList.getEventName() == null) {
                // The new list is also appended to wishLists, so the WISH_LISTS scope value
                // includes it.
                createNewWishList(newWishList, wishLists);
            }
            _registryHelper.createOrUpdateRegistry(newWishList, userId);
            setScopedValue(ValueKeys.WISH_LISTS, wishLists);
            setScopedValue(ValueKeys.CURRENT_WISH_LIST, newWishList);

            // Reads back the value stored just above, so this is the same object as newWishList.
            RegistryDataModel wishList = (RegistryDataModel) getScopedValue(ValueKeys.CURRENT_WISH_LIST);
            List<CustomerItem> wishListItems = wishList.getItems();

            List<IEngagementLineItem> engagementLineItems = _transactionScope.getTransaction().getLineItems(IEngagementLineItem.class);
            for (IEngagementLineItem lineItem : engagementLineItems) {
                // Voided lines are skipped; each remaining line is sent as its own quantity-one
                // item in a separate registry call.
                if (!lineItem.getVoid()) {
                    IItem itemEngagement = lineItem.getItem();
                    CustomerItem itemToAdd = new CustomerItem(itemEngagement);
                    itemToAdd.setQuantity(BigDecimal.ONE);
                    itemToAdd.setItemType(CustomerItem.ItemType.WISH_LIST_ITEM);
                    try {
                        _registryHelper.addRegistryItem(wishList, Collections.singletonList(itemToAdd), userId);
                    } catch(InvalidRegistryItemException ex) {
                        invalidItems.add(itemToAdd.getItemId());
                        _logger.error("Invalid wish list item", ex);
                        this.setOpState(ERROR_MESSAGE_PROMPT);
                        continue;
                    }
                    wishListItems.add(itemToAdd);
                }
            }
        } catch(Exception ex) {
            this.setOpState(ERROR_MESSAGE_PROMPT);
            _logger.error("Unable to persist wish list registry", ex);
            return HELPER.getPromptResponse("WISH_LIST_OFFLINE");
        }
        // The ids are joined with "\n Item ", so rejected ids A and B become "A\n Item B" in the
        // prompt's argument.
        return invalidItems.isEmpty() ? HELPER.completeResponse() : HELPER.getPromptResponse("WISH_LIST_INVALID_ITEMS", _formattables.getSimpleFormattable(String.join("\n Item ", invalidItems)));    
    }

    /**
     * Fills the empty model as a published wish list owned by the SELECTED_CUSTOMER party as
     * primary owner, dated now, and appends it to the caller's list.
     */
    private void createNewWishList(RegistryDataModel argNewWishList, List<RegistryDataModel> argWishLists) {
        argNewWishList.setPublished(true);

        // set registry owner info
        RegistryOwner owner = _registryHelper.createRegistryOwner((IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER));
        owner.setPrimary(true);
        argNewWishList.addOwner(owner);
        argNewWishList.setCreateDate(new Date());
        argNewWishList.setEventName(IN_STORE_WISH_LIST);
        argNewWishList.setRegistryType(RegistryType.WISH_LIST.toString());
        argNewWishList.setPublished(true);
        argWishLists.add(argNewWishList);
    }
}
