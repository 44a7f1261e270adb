/*
 * Builds a one-row price inquiry list for the item in scope under CURRENT_ITEM and handles the
 * user's reply. getPromptList reads that item and any entered price from scope, asks the pricing
 * helper for the stand-alone deal price and the current item price, and wraps the result in a
 * PriceInquiryItemWrapper. A missing item yields null, and getEmptyListPromptKey names the
 * not-on-file prompt. An ADD_TO_CART reply starts the add-item chain named by the AddItemOptions
 * in scope, such as the options PromptPriceInquiryOp stores there.
 */
package dtv.pos.item.priceinquiry;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.pos.pricing.IPricingHelper;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation displays a prompt specifying the price of
 * the queried item.
 */
public class DisplayItemPriceOp extends AbstractListPromptOp {

    /**
     * Supplies both prices compared in getPromptList.
     */
    @Inject
    private IPricingHelper _pricingHelper;

    private String PRICE_INQUIRY_PROMPT = "PRICE_INQUIRY_PROMPT";
    /**
     * Compared in handlePromptResponse; an action carrying this key runs the add-item chain
     * instead of just completing.
     */
    public static final IXstDataActionKey ADD_TO_CART = XstDataActionKey.valueOf("ADD_TO_CART");
    private String PRICE_INQUIRY_ITEM_NOT_ON_FILE_NOTIFY = "PRICE_INQUIRY_ITEM_NOT_ON_FILE_NOTIFY";

    public DisplayItemPriceOp() {
        super();
        setCancelable(true);
    }

    @Override
    public String getDefaultPromptKey() {
        return PRICE_INQUIRY_PROMPT;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
            // Only a data action with this exact key adds the item; every other event, including
            // other actions, falls through to a plain complete response.
            if (ADD_TO_CART.equals(actionKey)) {
                //Add the item to cart
                AddItemOptions addItemOptions_ = (AddItemOptions) getScopedValue(ValueKeys.ADD_ITEM_OPTIONS);
                // Relies on ADD_ITEM_OPTIONS having been set earlier in the flow; its add-item
                // chain key picks the chain that is started.
                return HELPER.getCompleteStackChainResponse(addItemOptions_.getAddItemChainKey());
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return PRICE_INQUIRY_ITEM_NOT_ON_FILE_NOTIFY;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        // With no item in scope there is nothing to price, so no list is built.
        if (item == null) {
            return null;
        }

        // An entered price, such as one carried by an embedded barcode, is shown in place of the
        // deal price: entered 2.50 with a deal price of 3.00 shows 2.50.
        BigDecimal price = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        BigDecimal dealPrice = _pricingHelper.getStandAloneDealPrice(item);
        BigDecimal itemPrice = _pricingHelper.getCurrentItemPrice(item, false).getPrice();
        // compareTo, not equals, so 3.0 and 3.00 count as the same price. A deal price of 3.00
        // against a current price of 3.50 marks a deal. The flag is set from the deal price even
        // when an entered price is the one displayed.
        boolean isDeal = (dealPrice.compareTo(itemPrice) != 0);

        List<PriceInquiryItemWrapper> result = new ArrayList<>();
        result.add(new PriceInquiryItemWrapper(item.getDescription(), item.getItemId(),
                item.getOptions().getUnitOfMeasureCode(), (price != null) ? price : dealPrice,
                isDeal));

        return result.toArray(new PriceInquiryItemWrapper[result.size()]);
    }

    @Override
    protected boolean showListIfOne() {
        // Always display.
        return true;
    }
}
