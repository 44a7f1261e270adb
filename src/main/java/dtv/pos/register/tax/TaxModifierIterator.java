package dtv.pos.register.tax;

import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.register.type.LineItemType;
import dtv.util.ObjectUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Iterator over the tax modifiers of a transaction's item lines, one per distinct tax
 * exemption ID.
 */
public class TaxModifierIterator extends DocBuilderIterator {

    private static final Logger logger_ = LogManager.getLogger(TaxModifierIterator.class);

    /**
     * Extra logic to examine the transaction source and collect the tax modifiers to iterate
     * over. Only the first modifier with a given tax exemption ID is included.
     * 
     * {@inheritDoc}
     * @throws IOException 
     */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object argSource) throws IOException {
        List<ISaleTaxModifier> results = new ArrayList<ISaleTaxModifier>();
        // Exemption IDs already emitted. Checking the list is linear, which suits the few distinct
        // exemptions a transaction carries.
        List<String> keys = new ArrayList<String>();
        
        
        // A source that is not a transaction is logged and skipped.
        if (! (argSource instanceof IRetailTransaction)) {
            logger_.warn("unable to iterate on a " + ObjectUtils.getClassNameFromObject(argSource)
                    + " with config='" + getSourceDescription() + "'");
            return;
        }
        // find all ISaleReturnLineItem and look for the associated ISaleTaxModifier models. Add new ones 
        // to the list that is passed onwards to super
        IRetailTransaction tran = (IRetailTransaction) argSource;
        // Only ITEM line items are examined. Other sale/return line types are not included.
        List<ISaleReturnLineItem> lineItems = tran.getLineItemsByTypeCode(
                LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
        for (ISaleReturnLineItem line : lineItems) {
            for (ISaleTaxModifier modifier : line.getTaxModifiers()) {
                // Modifiers without an exemption ID are skipped. For each ID only the first
                // modifier in line and modifier order is kept, whether or not it is void.
                if (modifier.getTaxExemptionId() != null && !keys.contains(modifier.getTaxExemptionId())) {
                    keys.add(modifier.getTaxExemptionId());
                    results.add(modifier);
                }
            }
        }
        // The deduplicated modifiers, not the transaction, are what the parent iterates over.
        super.iterate(argDoc, argElementFactory, results);
    }
}
