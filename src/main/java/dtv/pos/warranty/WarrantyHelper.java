/*
 * Finds the warranty plans for an item, prices them, writes prices onto warranty lines, and reads
 * and restores warranty journal entries. Plan lookup runs through getPlans: an eligibility check,
 * then a query for plans matching the item or its merchandise levels, then for each plan a pricing
 * call with a fresh callback followed by resolvePlan. Each result therefore pairs the plan with
 * the warranty item its price tier names. Pricing reports its choice of item only through the
 * callback, so resolvePlan must be called after getWarrantyPlanPrice with the same callback.
 */
package dtv.pos.warranty;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.CompositeObject;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Warranty plans and warranties. The plans offered for an item are the warranty items of the
 * warranty type cross-referenced to the item or to one of its merchandise levels (table
 * ITM_WARRANTY_ITEM_XREF); a plan's price for a covered price is that of its price tier (table
 * ITM_WARRANTY_ITEM_PRICE: an amount or a percent of the covered price, and possibly another
 * warranty item to sell), else the plan item's own price.
 */
public class WarrantyHelper implements IWarrantyHelper {

    /**
     * This classpath resource is read again on every getSellWarrantyChains call.
     */
    private static final String SELL_WARRANTY_CHAINS = "config/SellWarrantyChains.properties";

    /**
     * Plans of a type linked to the item id or to any of its four merchandise level ids.
     */
    private static final IQueryKey<IWarrantyItem> WARRANTY_PLANS_FOR_ITEM =
            new QueryKey<>("WARRANTY_PLANS_FOR_ITEM", IWarrantyItem.class);
    /**
     * Price tier rows for a plan and a covered price; the columns REF_ITEM_ID, PRICE_AMT and
     * PRICE_PERCENT are read from them.
     */
    private static final IQueryKey<DefaultQueryResult> WARRANTY_PRICE_TIER =
            new QueryKey<>("WARRANTY_PRICE_TIER", DefaultQueryResult.class);
    /**
     * Journal entries by warranty type and number; WarrantyFactory counts the rows of the same
     * query to number new entries.
     */
    private static final IQueryKey<IWarrantyJournal> WARRANTY_JOURNALS =
            new QueryKey<>("WARRANTY_JOURNALS", IWarrantyJournal.class);
    /**
     * Journal entries by the five-part transaction key.
     */
    private static final IQueryKey<IWarrantyJournal> WARRANTY_JOURNALS_FOR_TRANS =
            new QueryKey<>("WARRANTY_JOURNALS_FOR_TRANS", IWarrantyJournal.class);

    @Override
    public boolean isWarrantyEligible(IItem argItem) {
        // A null item, or an item with no options, is never eligible.
        return argItem != null && argItem.getOptions() != null && argItem.getOptions().getWarranty();
    }

    @Override
    public List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> getAvailableWarrantyPlans(
            ISaleReturnLineItem argCoveredLine, String argWarrantyType, BigDecimal argOverridePrice) {
        // An override wins over the line's unit price, and the line's own item is the one looked
        // up.
        BigDecimal price = (argOverridePrice != null) ? argOverridePrice : argCoveredLine.getUnitPrice();
        return getPlans(argCoveredLine.getItem(), argWarrantyType, price);
    }

    @Override
    public List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> getAvailableWarrantyPlans(IItem argCoveredItem,
            String argWarrantyType, BigDecimal argOverridePrice) {
        // Without an override, the item's actual current price from PriceProvider is the covered
        // price.
        BigDecimal price = (argOverridePrice != null) ? argOverridePrice
                : PriceProvider.getActualPrice(argCoveredItem.getItemId()).getPrice();
        return getPlans(argCoveredItem, argWarrantyType, price);
    }

    @Override
    public BigDecimal getWarrantyPlanPrice(IWarrantyItem argPlan, ISaleReturnLineItem argCoveredLine,
            IWarrantyItemIdChangeCallback argCallback) {
        return getWarrantyPlanPrice(argPlan, argCoveredLine.getUnitPrice(), argCallback);
    }

    @Override
    public BigDecimal getWarrantyPlanPrice(IWarrantyItem argPlan, BigDecimal argCoveredPrice,
            IWarrantyItemIdChangeCallback argCallback) {
        // A null covered price is priced as zero, both in the tier query and in a percent tier.
        BigDecimal covered = (argCoveredPrice == null) ? BigDecimal.ZERO : argCoveredPrice;
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argWarrantyItemId", argPlan.getItemId());
        params.put("argCoveredPrice", covered);
        List<DefaultQueryResult> tiers = DataFactory.getObjectByQueryNoThrow(WARRANTY_PRICE_TIER, params);
        // With no tier, the callback is reset to null so that a reused callback does not keep an
        // earlier tier's item, and the plan item's own price is used.
        if (tiers.isEmpty()) {
            argCallback.itemIdChanged(null);
            return PriceProvider.getActualPrice(argPlan.getItemId()).getPrice();
        }
        // Only the first row counts, so the query's order decides which tier wins when several
        // match.
        DefaultQueryResult tier = tiers.get(0);
        // A null REF_ITEM_ID tells the callback to keep the plan's own item.
        argCallback.itemIdChanged((String) tier.get("REF_ITEM_ID"));
        BigDecimal amount = (BigDecimal) tier.get("PRICE_AMT");
        // A fixed amount takes precedence over a percent.
        if (amount != null) {
            return amount;
        }
        BigDecimal percent = (BigDecimal) tier.get("PRICE_PERCENT");
        // Example: a covered price of 199.99 at 15 percent with currency scale 2 gives 2999.85,
        // which divided by 100 is 29.9985 and rounds half-up to 30.00.
        return covered.multiply(percent).divide(NumberUtils.HUNDRED, ConfigurationMgr.getLocalCurrencyScale(), RoundingMode.HALF_UP);
    }

    @Override
    public void setWarrantyPrice(IWarrantyLineItem argWarrantyLine, BigDecimal argPrice) {
        IRetailPriceModifier mod = null;
        // The loop keeps the last non-void calculated-price modifier and skips voided ones, so
        // repeated pricing updates that modifier instead of piling up new ones.
        for (IRetailPriceModifier m : argWarrantyLine.getRetailPriceModifierByTypeCode(
                RetailPriceModifierReasonCode.CALCULATED_WARRANTY_PRICE.getName())) {
            if (!m.getVoid()) {
                mod = m;
            }
        }
        // A new modifier is made and added only when no live one exists.
        if (mod == null) {
            mod = DataFactory.createObject(IRetailPriceModifier.class);
            mod.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.CALCULATED_WARRANTY_PRICE.getName());
            argWarrantyLine.addRetailPriceModifier(mod);
        }
        // The modifier amount and the line's unit price are set to the same value so the line
        // carries the calculated price.
        mod.setPriceChangeAmount(argPrice);
        argWarrantyLine.setUnitPrice(argPrice);
    }

    @Override
    public IWarrantyItem resolvePlan(IWarrantyItem argPlan, IWarrantyItemIdChangeCallback argCallback) {
        String itemId = argCallback.getItemId();
        // When no other item was picked, or the picked item is the plan itself, the plan stands.
        if (itemId == null || itemId.equals(argPlan.getItemId())) {
            return argPlan;
        }
        ItemId id = new ItemId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setItemId(itemId);
        // The item is looked up by id in the configured organization; a missing item, or one that
        // is not a warranty item, falls back to the plan.
        IItem item = DataFactory.getObjectByIdNoThrow(id);
        return (item instanceof IWarrantyItem) ? (IWarrantyItem) item : argPlan;
    }

    /**
     * @param argType a non-physical item type (may be null)
     * @return whether items of the type are warranties (sold, renewed or given)
     */
    public boolean isWarrantyType(NonPhysicalItemType argType) {
        return NonPhysicalItemType.WARRANTY.equals(argType) || NonPhysicalItemType.WARRANTY_RENEWAL.equals(argType)
                || NonPhysicalItemType.WARRANTY_GIFT.equals(argType);
    }

    /**
     * @param argWarranty a warranty
     * @return whether it is in an open state
     */
    public boolean isWarrantyOpen(IWarranty argWarranty) {
        // A status code that forName does not recognize counts as not open.
        WarrantyStatusType status = WarrantyStatusType.forName(argWarranty.getStatusCode());
        return status != null && !status.isClosed();
    }

    /**
     * @param argTransaction a transaction
     * @return the warranty journal entries it made
     */
    public List<IWarrantyJournal> getWarrantyJournals(IPosTransaction argTransaction) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", argTransaction.getOrganizationId());
        params.put("argBusinessDate", argTransaction.getBusinessDate());
        params.put("argRetailLocationId", argTransaction.getRetailLocationId());
        params.put("argWorkstationId", argTransaction.getWorkstationId());
        params.put("argTransactionSequence", argTransaction.getTransactionSequence());
        // The result is copied into a new list so callers may change it.
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(WARRANTY_JOURNALS_FOR_TRANS, params));
    }

    /**
     * @param argWarranty a warranty
     * @return its journal entries, oldest first
     */
    public List<IWarrantyJournal> getWarrantyJournals(IWarranty argWarranty) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argWarrantyTypeCode", argWarranty.getWarrantyTypeCode());
        params.put("argWarrantyNbr", argWarranty.getWarrantyNbr());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(WARRANTY_JOURNALS, params));
    }

    /**
     * Puts a warranty back in the state a journal entry recorded.
     * @param argWarranty the warranty
     * @param argJournal the journal entry
     */
    public void updateWarranty(IWarranty argWarranty, IWarrantyJournal argJournal) {
        argWarranty.setStatusCode(argJournal.getStatusCode());
        argWarranty.setWarrantyIssueDate(argJournal.getWarrantyIssueDate());
        argWarranty.setWarrantyExpirationDate(argJournal.getWarrantyExpirationDate());
        argWarranty.setPurchasePrice(argJournal.getPurchasePrice());
        argWarranty.setWarrantyItemId(argJournal.getWarrantyItemId());
        // The warranty-line link is copied field by field through the generic data model, which
        // needs both objects to be IDataModelImpl. The covered line, customer and plan are left as
        // they are.
        for (String field : new String[] {"warrantyLineBusinessDate", "warrantyLineRtlLocId", "warrantyLineWkstnId",
                "warrantyLineTransSeq", "warrantyLineTransLineItemSeq"}) {
            ((IDataModelImpl) argWarranty).setValue(field, ((IDataModelImpl) argJournal).getValue(field));
        }
    }

    /**
     * @param argOptionsKey the options of a "sell warranty for" prompt
     * @return the chains offered: chain name to the text shown (config/SellWarrantyChains.properties,
     *         keys &lt;options key&gt;.&lt;chain name&gt;)
     */
    public Properties getSellWarrantyChains(String argOptionsKey) {
        Properties all = new Properties();
        // A missing resource gives an empty result; a read failure throws UncheckedIOException.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(SELL_WARRANTY_CHAINS)) {
            if (in != null) {
                all.load(in);
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        Properties chains = new Properties();
        // Example: options key "A" and the entry "A.chain1=Text" give chain1 mapped to Text, while
        // keys with other prefixes are dropped.
        String prefix = argOptionsKey + ".";
        for (String key : all.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                chains.setProperty(key.substring(prefix.length()), all.getProperty(key));
            }
        }
        return chains;
    }

    private List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> getPlans(IItem argItem, String argType,
            BigDecimal argCoveredPrice) {
        List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> plans = new ArrayList<>();
        // An ineligible item gets an empty list without any query.
        if (!isWarrantyEligible(argItem)) {
            return plans;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argWarrantyType", argType);
        params.put("argItemId", argItem.getItemId());
        params.put("argMerchLevel1Id", argItem.getMerchLevel1Id());
        params.put("argMerchLevel2Id", argItem.getMerchLevel2Id());
        params.put("argMerchLevel3Id", argItem.getMerchLevel3Id());
        params.put("argMerchLevel4Id", argItem.getMerchLevel4Id());
        for (IWarrantyItem plan : DataFactory.getObjectByQueryNoThrow(WARRANTY_PLANS_FOR_ITEM, params)) {
            // A fresh callback per plan keeps one plan's tier item from leaking into the next.
            IWarrantyItemIdChangeCallback cb = new DefaultWarrantyItemIdChangeCallback();
            // The price itself is dropped here; the call runs only so the callback learns the
            // tier's item.
            getWarrantyPlanPrice(plan, argCoveredPrice, cb);
            // The first piece is the plan as offered, the second the warranty item actually sold.
            plans.add(new CompositeObject.TwoPiece<>(plan, resolvePlan(plan, cb)));
        }
        return plans;
    }
}
