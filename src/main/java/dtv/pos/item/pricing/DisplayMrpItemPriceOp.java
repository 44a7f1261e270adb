/*
 * List prompt for choosing an MRP price for the current item, using the pricing helper's maximum
 * retail price records. getPromptList either stores a single price straight into the MRP scoped
 * value and returns null, or builds one wrapper per price, sorted ascending, for the operator to
 * pick from. When the operator answers with the ADD action, handlePromptResponse stores the chosen
 * wrapper's price in the same scoped value, which later steps read.
 */
package dtv.pos.item.pricing;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.item.priceinquiry.PriceInquiryItemWrapper;
import dtv.pos.pricing.PricingHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemPrices;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class DisplayMrpItemPriceOp  extends AbstractListPromptOp {
    private static final String MRP_PRICE_PROMPT = "MRP_PRICE_PROMPT";
    /**
     * Action key that the prompt response is compared against to accept a selected price.
     */
    public static final IXstDataActionKey ADD =
            XstDataActionKey.valueOf("ADD");

    @Inject
    private PricingHelper _pricingHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return MRP_PRICE_PROMPT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any other event, action key or data type falls through to a complete response with
        // nothing stored.
        if (argEvent instanceof IXstDataAction) {
            IXstActionKey actionKey = ((IXstDataAction)argEvent).getActionKey();
            if (ADD.equals(actionKey)) {
                if(argEvent.getData() instanceof PriceInquiryItemWrapper) {
                    PriceInquiryItemWrapper selectedMrpPrice = (PriceInquiryItemWrapper) argEvent.getData();
                    BigDecimal price = selectedMrpPrice.getPrice();
                    setScopedValue(ValueKeys.MRP, price);
                }
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item != null) {
            Collection<IItemPrices> itemMRPPrices = _pricingHelper.getAllMaximumRetailPriceFor(item.getItemId());
            // Only a collection of exactly one price skips the list; an empty collection goes to
            // the else branch and produces an empty array.
            if(!itemMRPPrices.isEmpty() && itemMRPPrices.size() == 1) {
                BigDecimal price = itemMRPPrices.stream().findFirst().get().getPrice();
                setScopedValue(ValueKeys.MRP, price);
            } else {
                String desc = item.getDescription();
                String itemId = item.getItemId();
                String unitOfMeasureCode = item.getOptions().getUnitOfMeasureCode();
                List<PriceInquiryItemWrapper> result = new ArrayList<>();
                itemMRPPrices.stream().forEach(mrpPrice -> {
                    result.add(new PriceInquiryItemWrapper(desc, itemId, unitOfMeasureCode, mrpPrice.getPrice(), false));
                });
                // Sorting by price lists the lowest MRP first, e.g. 120.00 before 150.00.
                result.sort(Comparator.comparing(PriceInquiryItemWrapper::getPrice));
                return result.toArray(new PriceInquiryItemWrapper[result.size()]);
            }
        }
        // Null is returned when no item is in scope, and also after the single-price case has
        // stored its value.
        return null;
    }
}
