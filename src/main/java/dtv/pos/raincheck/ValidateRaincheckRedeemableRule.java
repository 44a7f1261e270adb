/*
 * Decides whether the rain check held in CURRENT_RAIN_CHECK may be redeemed on the current
 * transaction. validate makes its checks in a fixed order and returns the first failure. The
 * checks are, in order: no rain check, already on a non-void line of this transaction, no item,
 * already redeemed, expired, and issued at another store when redeeming at any store is not
 * configured.
 */
package dtv.pos.raincheck;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IRainCheck;

import java.util.Date;

import javax.inject.Inject;

/**
 * Rule validations to determine if a raincheck can or can not be redeemed.
 * 
 */
public class ValidateRaincheckRedeemableRule extends AbstractValidationRule {
    @Inject private TransactionScope _transactionScope;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IRainCheck rainCheck = (IRainCheck) getScopedValue(ValueKeys.CURRENT_RAIN_CHECK);

        if (rainCheck == null) {
            return SimpleValidationResult.getFailed("_raincheckDoesNotExist");
        }

        IPosTransaction trans = _transactionScope.getTransaction();

        // This runs before the item and redeemed checks, so entering the same rain check twice on
        // one transaction reports it as already present.
        if (raincheckExistsOnTransaction(trans, rainCheck)) {
            return SimpleValidationResult.getFailed("_raincheckAlreadyPresent");
        }

        if (rainCheck.getItem() == null) {
            return SimpleValidationResult.getFailed("_raincheckItemNotFound");
        }

        if (rainCheck.getRedeemedFlag()) {
            return SimpleValidationResult.getFailed("_raincheckAlreadyRedeemed");
        }

        // The transaction business date is compared with the expiration date, not the system
        // clock.
        Date businessDate = _transDateProvider.getDate();

        // A rain check with no expiration date never expires. Because after is strict, a rain
        // check is still redeemable on its expiration business date itself.
        if (rainCheck.getExpirationBusinessDate() != null
                && businessDate.after(rainCheck.getExpirationBusinessDate())) {
            return SimpleValidationResult.getFailed("_raincheckExpired");
        }

        if (!_sysConfig.isRainCheckRedeemAnyStore()) {
            // When cross-store redemption is off, the rain check's retail location must match this
            // station's.
            if (rainCheck.getRetailLocationId() != _stationState.getRetailLocationId()) {
                return SimpleValidationResult.getFailed("_raincheckNotRedeemable");
            }
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Check the current transaction and determine if the passed in raincheck already exists for a
     * non-void line item
     * 
     * @param argTransaction the current transaction (if it exists)
     * @param argRainCheck the raincheck to match on
     * @return if the raincheck exists
     */
    protected boolean raincheckExistsOnTransaction(IPosTransaction argTransaction, IRainCheck argRainCheck) {
        boolean alreadyExists = false;

        // With no transaction, nothing can be on it, so the method returns false. Voided lines are
        // ignored, so a rain check voided off the transaction can be entered again.
        if (argTransaction != null) {
            for (ISaleReturnLineItem saleLine : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
                if (!saleLine.getVoid()) {
                    String lineItemRaincheckID = saleLine.getStringProperty("RAINCHECK_ID");
                    if (lineItemRaincheckID != null
                            && lineItemRaincheckID.equals(argRainCheck.getRainCheckId())) {
                        alreadyExists = true;
                    }
                }
            }
        }

        return alreadyExists;
    }
}
