package dtv.pos.hardware.rcptbuilding;

import dtv.data2.IPersistenceDefaults;
import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocBuilderIteratorMember;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.docbuilding.conditions.IDocBuilderCondition;
import dtv.event.EventManager;
import dtv.hardware.types.HardwareType;
import dtv.util.EncodingHelper;
import dtv.util.ObjectUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemAvailabilityCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.impl.SaleReturnLineItemModel;
import dtv.xst.dao.trn.impl.PosTransactionModel;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Iterates over all of the line items of a transaction. It attempts to compress similar items into
 * a single line item. If they have the same price and the same itemID then their quantity is
 * combined into a single line item.
 */
public class ReceiptCompressionIterator extends DocBuilderIterator {
    private static final Logger LOG = LogManager.getLogger();
    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private EventManager _eventManager;

    public ReceiptCompressionIterator() {
        this(null, null);
    }

    public ReceiptCompressionIterator(List<IDocBuilderCondition> argConditions) {
        this(argConditions, null);
    }

    public ReceiptCompressionIterator(List<IDocBuilderCondition> argConditions,
            List<IDocBuilderIteratorMember> argMembers) {
        super(argConditions, argMembers);
        // The @Inject fields are filled here, so they are set even when the iterator is built with
        // a plain constructor call. buildDoc needs them.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public void buildDoc(IPosDocument argDoc,
            Object argSource,
            IDocElementFactory argElementFactory) {
        if (argSource instanceof PosTransactionModel) {
            try {
                // Builds from a serialized copy so the quantity merges in compressLineItems change
                // the copy, not the transaction passed in.
                PosTransactionModel trans = (PosTransactionModel) EncodingHelper.deserialize(EncodingHelper.serialize(argSource));
                // The copy needs its persistence defaults and event manager set again before use.
                trans.setDependencies(_persistenceDefaults, _eventManager);

                super.buildDoc(argDoc, trans, argElementFactory);
                return;
            } catch (ClassNotFoundException e) {
                // After this warning the code falls through and builds from the original source
                // object.
                LOG.warn("CAUGHT EXCEPTION:", e);
            }
        }

        // Non-transaction sources are still built as they are, without a copy.
        LOG.warn("This iterator is supposed to use a transaction as source and not a " + "["
                + ObjectUtils.getClassNameFromObject(argSource) + "]" + " @@ ["
                + getSourceDescription() + "]");
        super.buildDoc(argDoc, argSource, argElementFactory);
    }

    /**
     * Given a collection of line items, compress similar ones into a single line item.
     *
     * @param col a {@link java.util.Collection} object.
     * @return a {@link java.util.List} object.
     */
    protected List<?> compressLineItems(Collection<?> col) {
        // Keeps first-seen order and folds each later matching line into the earliest stored
        // match. For example, A 2 @5.00, B 1, A 3 @5.00 gives A 5, B 1. Lines that are not
        // sale/return models, voided lines and non-compressible lines pass through unchanged.
        List<Object> result = new LinkedList<>();
        for (Object currline : col) {
            boolean found = false;
            if (currline instanceof SaleReturnLineItemModel) {
                SaleReturnLineItemModel newline = (SaleReturnLineItemModel) currline;
                if (!newline.getVoid() && isCompressable(newline)) {
                    for (Object storedline : result) {
                        if (storedline instanceof SaleReturnLineItemModel) {
                            SaleReturnLineItemModel stored = (SaleReturnLineItemModel) storedline;

                            if (!stored.getVoid() && isEqual(stored, newline) && isCompressable(stored)) {
                                // The stored line's quantity is changed directly, so the source
                                // collection's element is modified.
                                stored.setQuantity_noev(stored.getQuantity().add(newline.getQuantity()));
                                stored.setQuantity(stored.getQuantity());
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!found) {
                result.add(currline);
            }
        }

        return result;
    }

    /**
     * Check if the line item has any properties which indicate it shouldn't be compressed into a
     * single line item with other similar line items.
     *
     * @param argLineItem not a {@code null} reference
     * @return a {@code boolean} reference
     */
    protected boolean isCompressable(ISaleReturnLineItem argLineItem) {
        // Any exception, such as a null item, makes the line non-compressible, so it prints on its
        // own line.
        try {
            IItem item = argLineItem.getItem();
            // Excluded lines: availability code NA, attached items, any retail price modifier,
            // measurement required, price entered by KEYBOARD or SCANNER, and serialized items.
            return (item.getOptions().getItemAvailabilityCode() == null
                    || ItemAvailabilityCode.valueOf(item.getOptions().getItemAvailabilityCode()) != ItemAvailabilityCode.NA)
                    && !item.getOptions().getAttachedItems()
                    && argLineItem.getRetailPriceModifiers().isEmpty()
                    && !item.getMeasurementRequired()
                    && !HardwareType.forUse("KEYBOARD", "KEYBOARD").getName().equals(argLineItem.getPriceEntryMethodCode())
                    && !"SCANNER".equals(argLineItem.getPriceEntryMethodCode())
                    && !item.getSerializedItem();

        } catch (Exception e) {
            LOG.error("CAUGHT EXCEPTION:", e);
            return false;
        }
    }

    /**
     * Check if the two line items are equal. Returns false if any lookups cause an exception to be
     * thrown.
     *
     * @param argLineItem1 a {@link dtv.xst.dao.trl.ISaleReturnLineItem} object.
     * @param argLineItem2 a {@link dtv.xst.dao.trl.ISaleReturnLineItem} object.
     * @return true if equal, false if not (or if an exception was thrown)
     */
    protected boolean isEqual(ISaleReturnLineItem argLineItem1, ISaleReturnLineItem argLineItem2) {
        try {
            // Unit prices are compared with compareTo, so 5.0 and 5.00 match. Customer accounts
            // match when both lines have none, or both have the same account id object.
            return argLineItem1.getItem().getItemId().equals(argLineItem2.getItem().getItemId())
                    && argLineItem1.getLineItemTypeCode().equals(argLineItem2.getLineItemTypeCode())
                    && ((argLineItem1.getCustomerAccountModifier() == null
                    && argLineItem2.getCustomerAccountModifier() == null)
                    || (argLineItem1.getCustomerAccountModifier() != null
                    && argLineItem2.getCustomerAccountModifier() != null
                    && argLineItem1.getCustomerAccountModifier().getCustomerAccountIdObject()
                    .equals(argLineItem2.getCustomerAccountModifier().getCustomerAccountIdObject())))
                    && argLineItem1.getUnitPrice().compareTo(argLineItem2.getUnitPrice()) == 0;
        } catch (Exception e) {
            LOG.error("CAUGHT EXCEPTION:", e);
            return false;
        }

    }

    /** {@inheritDoc} */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object o) throws IOException {
        Collection<?> col;
        // Collections and arrays are accepted. A null source emits nothing and logs no warning;
        // other types log a warning and emit nothing.
        if (o instanceof Collection) {
            col = (Collection<?>) o;
        } else if (o instanceof Object[]) {
            col = Arrays.asList((Object[]) o);
        } else {
            if (o != null) {
                LOG.warn("unable to iterate on a " + ObjectUtils.getClassNameFromObject(o)
                        + " with config='" + getSourceDescription() + "'");
            }
            return;
        }
        iterateList(argDoc, argElementFactory, compressLineItems(col));
    }
}
