package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.Money;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompt operation shown when change is due. It picks its prompt and applicability from the change
 * due on the current transaction and from the cap status of the configured cash drawers.
 */
public class DisplayChangeDueOp extends WaitForCashDrawerCloseOp implements IReversibleOp {

    @Inject
    private FormatterFactory _formatterFactory;
    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Overrides the default prompt key when change is due, choosing the prompt
     * depending on whether any cash drawer reports a cap status.
     *
     * @return String
     */
    @Override
    public String getDefaultPromptKey() {
        IPosTransaction trans = _transactionScope.getTransaction();
        // A null change due means no change is owed, so the superclass prompt key is used instead.
        BigDecimal change = TransactionHelper.getChangeDue(trans);

        if (change != null) {
            IDtvCashDrawer[] drawers = _hardwareMgr
                .getDevices("CashDrawer", IDtvCashDrawer.class);

            // The prompt key depends on whether anyCapStatus finds a cap status among all devices
            // registered as "CashDrawer".
            return anyCapStatus(drawers) ? "CLOSE_CASHDRAWER_CHANGE"
                : "CLOSE_CASHDRAWER_CHANGE_OK";
        }

        return super.getDefaultPromptKey();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IAccessLevel accessLevel =
            (IAccessLevel) getScopedValue(ISecurityConstants.CURRENT_USER_ACCESS_LEVEL);

        // The op state is cleared before either response, so running the op again starts from its
        // initial state.
        setOpState(null);

        // A privileged-access denial backs up to the previous step. Any other access level just
        // completes the reversal.
        if (AccessLevel.DENIED_PRIVILEGED.equals(accessLevel)) {
            return HELPER.getBackupResponse();
        }

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     * <br><br>
     * If the change due is not null and there is no cap status, then
     * this operation is applicable.
     */
    @Override
    public boolean isOperationApplicable() {
        IPosTransaction trans = _transactionScope.getTransaction();
        BigDecimal change = TransactionHelper.getChangeDue(trans);

        if (change != null) {
            IDtvCashDrawer[] drawers = _hardwareMgr.getDevices("CashDrawer",
                IDtvCashDrawer.class);

            // The op applies only when change is due and no drawer reports a cap status. In that
            // case the prompt is made cancelable. Every other case falls back to the superclass
            // rule.
            if (!anyCapStatus(drawers)) {
                setCancelable(true);
                return true;
            }
        }

        return super.isOperationApplicable();
    }

    /**
     * Adds the formatted change due to the prompt arguments, if
     * change due is not null; default otherwise.
     * <br>
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        Money money = TransactionHelper.getChangeDue(trans);

        // Without change due there is no amount to format, so the superclass arguments are used.
        if (money != null) {
            return new IFormattable[] {
                _formattables.getSimpleFormattable(money, _formatterFactory.getMoneyFormatter())};
        }

        return super.getPromptArgs(argEvent);
    }
}
