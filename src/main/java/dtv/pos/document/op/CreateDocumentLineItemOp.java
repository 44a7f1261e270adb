/*
 * Builds a document line item for the document definition and pricing deal that earlier steps left
 * in scope, fills in its discount, limit, validity window and exclusions, and adds it to the
 * current transaction. IssueDocumentOp.getChainKey stores both of these scoped values before it
 * returns a chain key, so they must be set before handleOpExec runs. A MAX_DISCOUNT_PERCENT
 * property takes precedence over MAX_DISCOUNT_AMOUNT, and only one of them is applied.
 */
package dtv.pos.document.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.pricing2.DealAction;
import dtv.pricing2.PricingAdapter;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.action.CurrencyOff;
import dtv.pricing2.action.PercentOff;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.doc.IDocumentProperty;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings({"PMD.LinguisticNaming", "PMD.CommentRequired"})
public class CreateDocumentLineItemOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(CreateDocumentLineItemOp.class);

    @Inject
    private PricingAdapter _pricingAdapter;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IDocumentDefinition def = (IDocumentDefinition) getScopedValue(ValueKeys.CURRENT_DOCUMENT_DEFINITION);
        // A null result is logged as a missing SEQUENCE_TYPE property and ends the op with an
        // error response before anything reaches the transaction.
        IDocumentLineItem lineItem = DocumentHelper.get().createDocumentLineItem(def);
        if (lineItem == null) {
            logger_.error("ERROR!!! No SEQUENCE_TYPE document definition property configred for " +
                    "document definition: " + def);
            return HELPER.errorNotifyResponse();
        }
        PricingDeal deal = (PricingDeal) getScopedValue(ValueKeys.PRICING_DEAL_DESCRIPTOR);
        IPosTransaction trans = _transactionScope.getTransaction();
        // The deal is cast and used without a null check, so PRICING_DEAL_DESCRIPTOR must hold a
        // PricingDeal here; a null transaction action leaves both amount and percent unset.
        DealAction transactionAction = deal.getTransactionAction();

        if (transactionAction != null) {
            // Currency-off actions set the document amount and percent-off actions set its
            // percent, both after passing through the pricing adapter's revertPrice; other action
            // types set neither.
            if (transactionAction instanceof CurrencyOff) {
                lineItem.getDocument().setAmount(_pricingAdapter.revertPrice(transactionAction.getAmount()));
            }
            if (transactionAction instanceof PercentOff) {
                lineItem.getDocument().setPercent(_pricingAdapter.revertPrice(transactionAction.getAmount()));
            }
        }

        IDocumentDefinitionProperties maxPercentProperty = DocumentHelper.get()
                .getDocumentDefinitionProperty(def, DocumentHelper.DocumentDefinitionPropertyCode.MAX_DISCOUNT_PERCENT);
        IDocumentDefinitionProperties maxAmountProperty = DocumentHelper.get()
                .getDocumentDefinitionProperty(def, DocumentHelper.DocumentDefinitionPropertyCode.MAX_DISCOUNT_AMOUNT);
        if (maxPercentProperty != null) {
            // The percent value is used directly as a multiplier on the transaction subtotal, and
            // the sign is dropped: a subtotal of 80.00 with a value of 0.25 gives a max amount of
            // 20.00.
            lineItem.getDocument().setMaxAmount(trans.getSubtotal().multiply(maxPercentProperty.getDecimalValue()).abs());
        } else if (maxAmountProperty != null) {
            lineItem.getDocument().setMaxAmount(maxAmountProperty.getDecimalValue());
        }

        IDocumentDefinitionProperties expireProperty = DocumentHelper.get()
                .getDocumentDefinitionProperty(def, DocumentHelper.DocumentDefinitionPropertyCode.EXPIRE_IN_HOUR);
        // Validity starts now and ends the configured number of hours later; intValue drops any
        // fraction, so 1.5 becomes one hour and 48 gives a date two days ahead.
        if (expireProperty != null) {
            Date expDate = null;
            Date currentDate = DateUtils.getNewDate();
            expDate = DateUtils.dateAdd(CalendarField.HOUR,
                    expireProperty.getDecimalValue().intValue(), currentDate);
            lineItem.getDocument().setExpirationDate(expDate);
            lineItem.getDocument().setEffectiveDate(currentDate);
        }

        IDocumentDefinitionProperties excludeCurrentItems = DocumentHelper.get()
                .getDocumentDefinitionProperty(def, DocumentHelper.DocumentDefinitionPropertyCode.EXCLUDE_CURRENT_ITEMS);
        // Only the presence of this property matters, not its value. Lines fetched by the ITEM
        // type code are cast to ISaleReturnLineItem, voided lines are passed over, and the first
        // non-voided line's item id is stored as an EXCLUDE_ITEM property before the loop stops.
        if (excludeCurrentItems != null) {
            List<IRetailTransactionLineItem> saleLineItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName());
            if (saleLineItems != null && !saleLineItems.isEmpty()) {
                for (IRetailTransactionLineItem saleLine : saleLineItems) {
                    if (!((ISaleReturnLineItem) saleLine).getVoid()) {
                        String itemId = ((ISaleReturnLineItem) saleLine).getItemId();
                        IDocumentProperty property = DocumentHelper.get().createDocumentProperty(
                                lineItem.getDocument(), DocumentHelper.DocumentPropertyCode.EXCLUDE_ITEM.name(), itemId);
                        lineItem.getDocument().addDocumentProperty(property);
                        break;
                    }
                }
            }
        }

        if (lineItem != null) {
            // The line joins the transaction only after every document field above has been set.
            trans.addRetailTransactionLineItem(lineItem);
            return HELPER.completeResponse();
        } else {
            logger_.error("ERROR!!! No SEQUENCE_TYPE document definition property configred for " +
                    "document definition: " + def);
            return HELPER.errorNotifyResponse();
        }
    }

}
