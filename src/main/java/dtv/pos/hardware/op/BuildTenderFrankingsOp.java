package dtv.pos.hardware.op;

import dtv.hardware.franking.ITenderFranking;
import dtv.hardware.franking.ITenderFrankingBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.util.CompositeObject;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A simple op to process franking lines in a transaction to build the appropriate franking documents to be printed after
 * a transaction completes. The docs are ordered from last to first, with priority documents ahead of all others.
 */
public class BuildTenderFrankingsOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(BuildTenderFrankingsOp.class);

    @Inject private ITenderFrankingBuilder _tenderFrankingBuilder;
    @Inject private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = getTransaction();
        List<IRetailTransactionLineItem> linesItems = trans.getRetailTransactionLineItems();
        List<ITenderFranking> priorityTenderFrankingList = new ArrayList<>();
        List<ITenderFranking> secondaryTenderFrankingList = new ArrayList<>();
        // Walks the lines from last to first, so each list holds documents newest first.
        for (int i = linesItems.size() - 1; i >= 0; i--) {
            IRetailTransactionLineItem lineItem = linesItems.get(i);
            if (acceptLine(lineItem)) {
                CompositeObject.ThreePiece<String, String, Boolean> frankingKey = makeFrankingKey(lineItem);
                // frankingKey is null when no document type can be found, such as for a line that
                // is neither a tender nor a sale/return. The builder still receives that null key.
                ITenderFranking doc = _tenderFrankingBuilder.buildTenderFranking(lineItem, frankingKey);

                // A null document or one with no elements is dropped. Only tender lines warn,
                // because acceptLine admits them only when endorsement is required.
                if (doc == null || doc.getElements().length == 0) {
                    if (lineItem instanceof ITenderLineItem) {
                        //If we would have expected the document to automatically create, then no document should be a warning to the user
                        logger_.warn("unable to create franking document for [" + lineItem + "]. " +
                                "Verify franking document configuration and validation printer configuration.");
                    }
                    //continue, nothing to print
                } else {
                    if (isPriority(lineItem)) {
                        priorityTenderFrankingList.add(doc);
                    } else {
                        secondaryTenderFrankingList.add(doc);
                    }
                }
            }
        }

        // Appending the secondary list puts every check franking ahead of all others, with reverse
        // line order kept inside each block. The list is stored even when empty.
        priorityTenderFrankingList.addAll(secondaryTenderFrankingList);
        setScopedValue(ValueKeys.CURRENT_TENDER_FRANKING, priorityTenderFrankingList);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getTransaction() != null;
    }

    protected boolean acceptLine(IRetailTransactionLineItem lineItem) {
        // Voided lines never produce a franking.
        if (lineItem.getVoid()) {
            return false;
        }

        if (lineItem instanceof ITenderLineItem) {
            // A tender line is franked only when its first tender option requires endorsement. The
            // tender must resolve and have at least one option, or this throws.
            return ((TenderOptions) _tenderHelper
            		.getTenderByLine((ITenderLineItem) lineItem, Long.valueOf(_stationState.getWorkstationId()), "")
            		.getTenderOptions().get(0)).getEndorsementRequired();
        } else {
            // Non-tender lines are always accepted; whether a document results is left to the
            // builder.
            return true;
        }
    }

    /**
     * Identifies tenders and non physical item types to determine the type of document to print. If this is a tender,
     * only the tender code is returned. For non physical items the subtype is used if present, otherwise the type code.
     */
    protected String getDocumentType(IRetailTransactionLineItem argLine) {
        if (argLine instanceof ITenderLineItem) {
            return ((ITenderLineItem) argLine).getTenderId();
        } else if (argLine instanceof ISaleReturnLineItem) {
            IItem item = ((ISaleReturnLineItem) argLine).getItem();
            if (item instanceof INonPhysicalItem) {
                INonPhysicalItem npItem = (INonPhysicalItem) item;
                String subType = npItem.getNonPhysicalItemSubtype();
                // An empty subtype falls back to the non-physical item type code.
                if (!StringUtils.isEmpty(subType)) {
                    return subType;
                }
                return npItem.getNonPhysicalItemTypeCode();
            } else if (item == null) {
                // The stack trace shows which caller passed a line without an item. The null type
                // makes makeFrankingKey return null.
                logger_.warn("NULL ITEM PASSED IN!!!", new Throwable("STACK TRACE"));
                return null;
            }

            return item.getItemTypeCode();
        } else {
            return null;
        }
    }

    protected IPosTransaction getTransaction() {
        return _transactionScope.getTransaction();
    }

    /**
     * Identifies if a given tender should be in the first block of lines to print. Only checks are.
     */
    protected boolean isPriority(Object argSource) {
        if (!(argSource instanceof ITenderLineItem)) {
            return false;
        }

        Tender tender = _tenderHelper
                .getTenderByLine((ITenderLineItem) argSource, Long.valueOf(_stationState.getWorkstationId()), "");
        // Only check-category tenders go into the priority block.
        if (TenderCategory.CHECK.matches(tender.getTenderTypecode())) {
            return true;
        }

        return false;
    }

    /**
     * Builds the key of document type, activity code and post void flag. Vouchers use their own activity code.
     */
    protected CompositeObject.ThreePiece<String, String, Boolean> makeFrankingKey(IRetailTransactionLineItem argLine) {
        String type = getDocumentType(argLine);
        if (type == null) {
            return null;
        }
        String activity;
        // Voucher tenders carry their own activity code. Sale/return lines count as issued, and
        // every other line counts as redeemed.
        if (argLine instanceof IVoucherTenderLineItem) {
            activity = ((IVoucherTenderLineItem) argLine).getActivityCode();
        } else if (argLine instanceof ISaleReturnLineItem) {
            activity = VoucherActivityCodeType.ISSUED.toString();
        } else {
            activity = VoucherActivityCodeType.REDEEMED.toString();
        }

        IPosTransaction tran = argLine.getParentTransaction();
        boolean postVoid;

        // A line with no parent transaction is treated as not post-voided.
        if (tran != null) {
            postVoid = tran.getPostVoid();
        } else {
            postVoid = false;
        }

        // The type is upper-cased so keys match regardless of case, e.g. "check" becomes "CHECK".
        return CompositeObject.make(type.toUpperCase(), activity, Boolean.valueOf(postVoid));
    }
}
