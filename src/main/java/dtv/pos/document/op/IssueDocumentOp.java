/*
 * Walks the deferred pricing deals on the current transaction and picks, for each one, the op
 * chain that issues its document. getObjects gathers and orders the deals, and getChainKey is then
 * called once per deal. It resolves the document definition from the deal's descriptor and stores
 * the definition and the deal in scope for the ops of the chosen chain. Gift card documents go
 * through getIssueGiftCardChain, which also stages the item and price for the voucher sale chain;
 * every other document type runs ISSUE_DOCUMENT.
 */
package dtv.pos.document.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.document.DocumentPricingDescriptor;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.ItemLocator;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.ResultApplication;
import dtv.util.NumberUtils;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings({"PMD.AtLeastOneConstructor", "PMD.CommentRequired"})
public class IssueDocumentOp extends AbstractIteratingOp<PricingDeal> {

    private static final Logger logger_ = LogManager.getLogger(IssueDocumentOp.class);

    @Inject
    private TenderHelper _tenderHelper;

    // Returns null, after logging, when no gift card item can be found or the definition has no
    // DOLLAR_AMOUNT property.
    protected OpChainKey getIssueGiftCardChain(IDocumentDefinition argDocDef) {
        IItem targetItem = null;

        List<IDocumentDefinitionProperties> itemList = DocumentHelper.get()
                .getDocumentDefinitionProperties(argDocDef, DocumentHelper.DocumentDefinitionPropertyCode.GIFT_CARD_ITEM_ID);
        // An item id configured on the definition takes priority, and only the first
        // GIFT_CARD_ITEM_ID property is read.
        if (itemList != null && !itemList.isEmpty()) {
            targetItem = ItemLocator.getLocator().lookupItem(itemList.get(0).getStringValue());
        }

        // Fallback: among the voucher items of the GIFT_CARD category, the first one whose actual
        // price is zero is taken as the open-price card. The selected voucher type and category
        // are stored in scope only on this path.
        if (targetItem == null) {
            VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
            String[] itemIds = vrc.getItemIdsForCategory(DocumentHelper.DocumentType.GIFT_CARD.name());
            List<INonPhysicalItem> items = ItemLocator.getLocator().lookupNonPhysicalItems(itemIds);
            if (items != null && !items.isEmpty()) {
                for (INonPhysicalItem item : items) {
                    BigDecimal price = PriceProvider.getActualPrice(item.getItemId()).getPrice();
                    if (NumberUtils.isZero(price)) {
                        targetItem = item;

                        setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, item.getNonPhysicalItemSubtype());
                        setScopedValue(ValueKeys.SELECTED_VOUCHER_CATEGORY, DocumentHelper.DocumentType.GIFT_CARD.name());
                        break;
                    }
                }
            }
        }

        if (targetItem == null) {
            logger_.error("Cannot find any gift card item with 0 (open) price.");
            return null;
        }

        List<IDocumentDefinitionProperties> list = DocumentHelper.get()
                .getDocumentDefinitionProperties(argDocDef, DocumentHelper.DocumentDefinitionPropertyCode.DOLLAR_AMOUNT);

        // Only the first DOLLAR_AMOUNT property is used as the card's price.
        if (list != null && !list.isEmpty()) {
            IDocumentDefinitionProperties prop = list.get(0);
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, prop.getDecimalValue());
            setScopedValue(ValueKeys.CURRENT_ITEM, targetItem);
            return OpChainKey.valueOf("ISSUE_DOCUMENT_VOUCHER_START");
        } else {
            logger_.error("Cannot find any gift card amount from document definition properties. {}", argDocDef);
            return null;
        }
    }

    @Override
    protected List<PricingDeal> getObjects(IXstEvent evt) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // A zero or negative subtotal issues no documents.
        if (!NumberUtils.isPositive(trans.getSubtotal())) {
            return Collections.emptyList();
        }
        List<ResultApplication> dealApplications = new ArrayList<>();
        dealApplications.addAll(trans.getDealResults().getDealResults());
        dealApplications.addAll(trans.getThresholdDealResults().getDealResults());
        // Only deferred deals are kept, and the set keeps each deal once even when it appears in
        // several applications or in both result lists.
        Set<PricingDeal> dealSet = new HashSet<>();
        for (ResultApplication app : dealApplications) {
            PricingDeal deal = app.getDeal();
            if (deal.getDeferred()) {
                dealSet.add(deal);
            }
        }
        List<PricingDeal> dealList = new ArrayList<>(dealSet);
        // HashSet order is unspecified, so sorting by id gives a repeatable issuing order.
        Collections.sort(dealList, Comparator.comparing(PricingDeal::getId));
        return dealList;
    }

    @Override
    protected OpChainKey getChainKey(IXstEvent argEvent, PricingDeal argDeal) {
        // The native deal must be a DocumentPricingDescriptor. Its document type and series id
        // select the definition, and a missing definition is logged and yields a null chain key.
        DocumentPricingDescriptor descriptor = (DocumentPricingDescriptor) argDeal.getNativeDeal();
        IDocumentDefinition def = DocumentHelper.get().getDocumentDefinition(descriptor.getDocumentType(), descriptor.getSeriesId());
        if (def == null) {
            logger_.error("Cannot retrieve document definition for doc type {} and series id {}", descriptor.getDocumentType(), descriptor.getSeriesId());
            return null;
        }

        setScopedValue(ValueKeys.CURRENT_DOCUMENT_DEFINITION, def);
        setScopedValue(ValueKeys.PRICING_DEAL_DESCRIPTOR, argDeal);

        // The type match ignores case, so gift_card and GIFT_CARD both take the gift card path.
        if (descriptor.getDocumentType().equalsIgnoreCase(DocumentHelper.DocumentType.GIFT_CARD.name())) {
            return getIssueGiftCardChain(def);
        } else {
            return OpChainKey.valueOf("ISSUE_DOCUMENT");
        }
    }
}
