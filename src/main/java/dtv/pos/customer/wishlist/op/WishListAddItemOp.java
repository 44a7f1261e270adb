/*
 * Adds the current item to the current wish list with a quantity of one, saving it through the
 * registry helper under the signed-in employee's ID. Only after that remote add succeeds does it
 * price the item, append it to the in-memory list held in scope and post a wish-list-updated event
 * carrying that list, so listeners receive the same object this op changed. Failures become error
 * prompts rather than exceptions.
 */
package dtv.pos.customer.wishlist.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.PricingHelper;
import dtv.xst.crm.exceptions.InvalidRegistryItemException;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("nls")
public class WishListAddItemOp
    extends ValidationWithoutPromptOp {
    private static final Logger _logger = LogManager.getLogger(WishListAddItemOp.class);

    @Inject
    private RegistryHelper _registryHelper;
    @Inject
    private PricingHelper _pricingHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Set before delegating so that the inherited validation flow treats validation failures
        // as ignorable.
        setValidationIgnorable(true);
        return super.handleOpExec(argEvent);
    }

    @Override
    protected String getErrorPromptKey(IXstEvent argEvent) {
        return "VALIDATION_ERROR_MESSAGE";
    }

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        final String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        RegistryDataModel wishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        List<CustomerItem> wishListItems = wishList.getItems();

        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        CustomerItem itemToAdd = new CustomerItem(item);
        itemToAdd.setQuantity(BigDecimal.ONE);
        itemToAdd.setItemType(CustomerItem.ItemType.WISH_LIST_ITEM);
        try {
            // An InvalidRegistryItemException from here yields the item-unavailable prompt; any
            // other exception in this block, including one from pricing, yields the offline
            // prompt. In either case the local list is not appended to and no event is posted.
            _registryHelper.addRegistryItem(wishList, Collections.singletonList(itemToAdd), userId);
            BigDecimal itemPrice = _pricingHelper.getCurrentItemPrice(item, false).getPrice();
            itemToAdd.setPrice(itemPrice);
            wishListItems.add(itemToAdd);
            Eventor eventor = new DefaultEventor(CustomerUtil.WISH_LIST_CHANGED_EVENT_DESCRIPTOR);
            eventor.post(CustomerUtil.CUSTOMER_WISH_LIST_UPDATED, wishList);
        } catch (InvalidRegistryItemException ex) {
            _logger.error("Invalid wish list item", ex);
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("WISH_LIST_ITEM_UNAVAILABLE", new IFormattable[0]);
        } catch (Exception ex) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("WISH_LIST_OFFLINE", new IFormattable[0]);
        }
        return HELPER.completeResponse();
    }
}
