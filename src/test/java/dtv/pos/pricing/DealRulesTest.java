package dtv.pos.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.pricing.deal.DealDebug;
import dtv.pos.register.SaleTestSupport;
import dtv.pricing2.DealSpaceGlobal;
import dtv.pricing2.Item;
import dtv.pricing2.PricingDeal;
import dtv.util.DateUtils;
import dtv.xst.dao.itm.IItemDealProperty;
import dtv.xst.dao.itm.ItemDealPropertyId;
import dtv.xst.dao.prc.DealId;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The deals of the sale (seed deal TSHIRT10: 10 % off items of merchandise class 101010): the deal
 * changes the price of a qualifying line and not of another, and follows the line's quantity with
 * one modifier that is recalculated, not added again at each change.
 */
class DealRulesTest extends SaleTestSupport {

    private static List<IRetailPriceModifier> deals(ISaleReturnLineItem argLine) {
        return argLine.getRetailPriceModifiers().stream()
                .filter(m -> "DEAL".equals(m.getRetailPriceModifierReasonCode()) && !m.getVoid())
                .collect(Collectors.toList());
    }

    /** The T-shirt (14.99) is sold at 13.49 with a deal modifier of 1.50; the mug (8.50) keeps its price. */
    @Test
    void dealChangesQualifyingLineOnly() {
        IRetailTransaction sale = newSale();
        ISaleReturnLineItem shirt = addItem(sale, "1001");
        ISaleReturnLineItem mug = addItem(sale, "2001");

        assertAmount("13.49", shirt.getExtendedAmount());
        assertEquals(1, deals(shirt).size());
        assertEquals("TSHIRT10", deals(shirt).get(0).getDealId());
        assertAmount("1.50", deals(shirt).get(0).getAmount());
        assertAmount("8.50", mug.getExtendedAmount());
        assertTrue(mug.getRetailPriceModifiers().isEmpty());
        assertAmount("21.99", sale.getSubtotal());
    }

    /** Two T-shirts get 3.00 off in one modifier; back to one, 1.50 again. */
    @Test
    void dealFollowsQuantity() {
        IRetailTransaction sale = newSale();
        ISaleReturnLineItem shirt = addItem(sale, "1001");
        addItem(sale, "2001");

        shirt.setQuantity(new BigDecimal("2"));
        assertEquals(1, deals(shirt).size());
        assertAmount("3.00", deals(shirt).get(0).getAmount());
        assertAmount("26.98", shirt.getExtendedAmount());

        shirt.setQuantity(BigDecimal.ONE);
        assertEquals(1, deals(shirt).size());
        assertAmount("1.50", deals(shirt).get(0).getAmount());
        assertAmount("13.49", shirt.getExtendedAmount());
    }

    /** The bounce-back deal BOUNCE5 ended two days ago: the next refresh of the deals no longer holds it. */
    @Test
    void endedDocumentDealLeavesDealSpace() {
        DealSpaceGlobal dealSpace = ctx.getBean(DealSpaceGlobal.class);
        dealSpace.refresh();
        assertTrue(dealSpace.getDeals().stream().map(PricingDeal::getId).anyMatch("BOUNCE5"::equals));

        DealId id = new DealId();
        id.setOrganizationId(1);
        id.setDealId("BOUNCE5");
        IDeal deal = DataFactory.getObjectById(id);
        deal.setEndDate(DateUtils.clearTime(new Date(System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000)));
        DataFactory.makePersistent(deal);

        dealSpace.refresh();
        assertFalse(dealSpace.getDeals().stream().map(PricingDeal::getId).anyMatch("BOUNCE5"::equals));
    }

    /** A LIKE test takes its text as written: the manufacturer "Acme (UK)" is like "Acme (UK)%". */
    @Test
    void likeTestTakesTextAsWritten() {
        ISaleReturnLineItem shirt = addItem(newSale(), "1001");
        ((IDataModelImpl) shirt.getItem().getOptions()).setValue("manufacturer", "Acme (UK)");
        Item item = new Item("1", shirt, 0, 1, null, ctx.getBean(PosPricingItemAdapter.class));
        assertTrue(new PricingDeal.FieldTest("Manufacturer", "LIKE", "Acme (UK)%", null, 1).matches(item));
    }

    /** The download file of the deal debugger: its price and item deal property records end with their last field. */
    @Test
    void downloadFileRecordsEndWithLastField() {
        ItemDealPropertyId id = new ItemDealPropertyId();
        id.setOrganizationId(1);
        id.setItemId("2001");
        id.setLevelCode("*");
        id.setLevelValue("*");
        id.setItemDealPropertyCode("BRAND");
        id.setEffectiveDate(DateUtils.clearTime(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000)));
        IItemDealProperty property = DataFactory.createObject(id, IItemDealProperty.class);
        DataFactory.makePersistent(property);
        addItem(newSale(), "2001");

        String file = ctx.getBean(DealDebug.class).generateDownloadFile();
        assertTrue(file.contains("INSERT|PRICE_UPDATE_2|2001|"), file);
        assertTrue(file.contains("INSERT|ITEM_DEAL_PROPERTY|2001|BRAND|"), file);
        for (String record : file.split("\n")) {
            assertFalse(record.startsWith("INSERT|") && record.endsWith("'"), record);
        }
    }
}
