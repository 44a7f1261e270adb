package dtv.pos.register;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.OpChain;
import dtv.pos.framework.op.OpChainFactory;
import dtv.pos.framework.op.OpChainStep;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.op.IValidationOp;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.util.ClassPathUtils;
import dtv.util.EndsWithNameFilter;
import dtv.util.config.SystemPropertiesLoader;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Base of the tests of the sale's rules: the program's Spring context without its window, an
 * in-memory database with the seed data, user 100 signed on, and a sale whose lines are made and
 * added as the sale chain does it (item lookup, line, tax group and modifiers, add), so that the
 * transaction's calculators (prices, deals, taxes, totals) run on each change.
 */
public abstract class SaleTestSupport {

    protected static ClassPathXmlApplicationContext ctx;

    @BeforeAll
    static void programContext() throws Exception {
        System.setProperty("dtv.data.dir", Files.createTempDirectory("saletest").toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:sale" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        new SystemPropertiesLoader().loadSystemProperties();
        System.setProperty("spring.profiles.active", "retail,xstore");
        ctx = new ClassPathXmlApplicationContext(ClassPathUtils.getDirectoryBasedConfigFileListRelativePaths("spring",
                new EndsWithNameFilter(new String[] {".xml"})));
        ctx.getBean(StationState.class).setSystemUser(
                ctx.getBean(ISecurityMgr.class).authenticate(1, "100", EncString.valueOf("admin1"), null, null));
    }

    @AfterAll
    static void closeContext() {
        ctx.close();
    }

    /** @return a new sale, current in the transaction scope, its calculators listening */
    protected static IRetailTransaction newSale() {
        IRetailTransaction trans = TransactionHelper.createTransaction(TransactionType.RETAIL_SALE);
        ctx.getBean(IRetailTransactionManager.class).initializeListeners();
        return trans;
    }

    /**
     * Adds a line of one unit of an item, as CreateSaleLineItemOp, CalculateSaleItemTaxOp and
     * AddItemToSaleTranOp do.
     * @param argTrans the sale
     * @param argItemId the item
     * @return the line
     */
    protected static ISaleReturnLineItem addItem(IRetailTransaction argTrans, String argItemId) {
        ITaxHelper taxHelper = ctx.getBean(ITaxHelper.class);
        IItem item = ItemLocator.getLocator().lookupItem(argItemId);
        ISaleReturnLineItem line = ItemLocator.getLocator().getSaleLineItem(item, SaleItemType.SALE, false, "KEYBOARD");
        String group = taxHelper.getCurrentSaleItemTaxGroup(item, null, 1L);
        line.setTaxGroupId(group);
        taxHelper.createSaleTaxModifiers(line, taxHelper.getGroupRules(group, taxHelper.getTaxLocationByRetailLocation(1L)));
        argTrans.addRetailTransactionLineItem(line);
        return line;
    }

    protected static void assertAmount(String argExpected, BigDecimal argActual) {
        assertEquals(0, new BigDecimal(argExpected).compareTo(argActual), "expected " + argExpected + " but was " + argActual);
    }

    /**
     * @param argChain an op chain
     * @param argRule the class of one of its validation rules
     * @return the rule as the chain makes it (with its configured parameters)
     */
    protected static <T extends IValidationRule> T chainRule(String argChain, Class<T> argRule) {
        OpChainFactory factory = ctx.getBean(OpChainFactory.class);
        OpChain chain = (OpChain) factory.getOpChain(OpChainKey.valueOf(argChain));
        for (OpChainStep step : chain.getSteps()) {
            if (step.getOp() != null && !step.getValidations().isEmpty()) {
                for (IValidationRule rule : ((IValidationOp) factory.createOp(step, chain)).getValidationRules()) {
                    if (argRule.isInstance(rule)) {
                        return argRule.cast(rule);
                    }
                }
            }
        }
        throw new AssertionError(argRule.getSimpleName() + " not in " + argChain);
    }
}
