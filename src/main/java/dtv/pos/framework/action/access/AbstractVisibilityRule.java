package dtv.pos.framework.action.access;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.config.IConfigObject;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the visibility rules: a rule that fails with an exception denies access.
 */
public abstract class AbstractVisibilityRule implements IVisibilityRule {

    private static final Logger logger_ = LogManager.getLogger(AbstractVisibilityRule.class);

    /** The controller of the station. */
    @Inject
    protected Provider<IModeController> _modeProvider;

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private TransDateProvider _transDateProvider;

    /** Fills the injected fields also when the rule is made with new. */
    protected AbstractVisibilityRule() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public IAccessLevel checkVisibility() {
        try {
            return checkVisibilityImpl();
        }
        catch (Exception ex) {
            logger_.error("{} failed; access denied", getClass().getName(), ex);
            return AccessLevel.DENIED;
        }
    }

    /**
     * @return the access level now
     * @throws Exception when the check fails (access is then denied)
     */
    protected abstract IAccessLevel checkVisibilityImpl() throws Exception;

    /**
     * Sets a parameter of the configuration; an unknown name is logged.
     * @param argName the name
     * @param argValue the value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        logger_.warn("{} has no parameter [{}] (value [{}])", getClass().getName(), argName, argValue);
    }

    /**
     * Sets a parameter given as a configuration object: by its text.
     * @param argName the name
     * @param argValue the value
     */
    public void setParameter(String argName, IConfigObject argValue) {
        setParameter(argName, (argValue == null) ? null : argValue.toString());
    }

    /** @return the current transaction, or null */
    protected IPosTransaction getCurrentPosTransaction() {
        return _transactionScope.getTransaction();
    }

    /** @return the current transaction if it is a retail transaction, else null */
    protected IRetailTransaction getCurrentRetailTransaction() {
        IPosTransaction tran = getCurrentPosTransaction();
        return (tran instanceof IRetailTransaction) ? (IRetailTransaction) tran : null;
    }

    /** @return the lines of the current transaction (none without transaction) */
    protected List<IRetailTransactionLineItem> getCurrentLineItems() {
        IPosTransaction tran = getCurrentPosTransaction();
        return (tran == null) ? new ArrayList<>() : tran.getRetailTransactionLineItems();
    }

    /**
     * @param argTypeCode a line item type code
     * @return the lines of the current transaction of that type (none without transaction)
     */
    protected List<IRetailTransactionLineItem> getCurrentLineItemsByTypeCode(String argTypeCode) {
        IPosTransaction tran = getCurrentPosTransaction();
        return (tran == null) ? new ArrayList<>() : tran.getLineItemsByTypeCode(argTypeCode);
    }

    /**
     * Tests lines one by one: the first line whose test is true ends the test with true when
     * asked, the first false one with false when asked; otherwise the tester decides at the end.
     * @param argLines the lines
     * @param argTester the tester
     * @param argClass only the lines of this class are tested
     * @param argStopOnTrue true to end with true at the first true test
     * @param argStopOnFalse true to end with false at the first false test
     * @return the result
     */
    protected boolean testLineItems(List<? extends IRetailTransactionLineItem> argLines, ILineItemTester argTester,
            Class<?> argClass, boolean argStopOnTrue, boolean argStopOnFalse) {
        if (argLines != null) {
            for (IRetailTransactionLineItem line : argLines) {
                if (!argClass.isInstance(line)) {
                    continue;
                }
                boolean result = argTester.testLineItem(line);
                if (result && argStopOnTrue) {
                    return true;
                }
                if (!result && argStopOnFalse) {
                    return false;
                }
            }
        }
        return argTester.evaluateEndOfList();
    }

    /** @return the date of the transactions */
    protected TransDateProvider transDateProvider() {
        return _transDateProvider;
    }

    /** @return a description of the rule for logs and audits */
    protected String getSourceDescription() {
        return getClass().getName();
    }
}
