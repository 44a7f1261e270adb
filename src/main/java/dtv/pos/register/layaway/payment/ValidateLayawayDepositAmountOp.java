package dtv.pos.register.layaway.payment;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractValidateDepositAmountOp;
import dtv.pos.register.type.NonPhysicalItemType;

/**
 * ValidateLayawayDepositAmountOp validates the entered layaway deposit amount.
 */
@SuppressWarnings("serial")
public class ValidateLayawayDepositAmountOp extends AbstractValidateDepositAmountOp {
    /**
     * {@inheritDoc}
     * 
     * @return the ADD_LAYAWAY_ITEM chain key
     */
    @Override
    protected OpChainKey getAddItemChainKey() {
        // These keys are looked up by name, so each string must match an existing op chain name
        // exactly. The shared deposit validation in the superclass uses all three overrides.
        return OpChainKey.valueOf("ADD_LAYAWAY_ITEM");
    }

    /**
     * {@inheritDoc}
     * 
     * @return the ADD_LAYAWAY_ITEM_FINISH chain key
     */
    @Override
    protected OpChainKey getCompleteAddItemChainKey() {
        return OpChainKey.valueOf("ADD_LAYAWAY_ITEM_FINISH");
    }

    /**
     * {@inheritDoc}
     * 
     * @return {@link NonPhysicalItemType#LAYAWAY_DEPOSIT}
     */
    @Override
    protected NonPhysicalItemType getNonPhysicalItemType() {
        return NonPhysicalItemType.LAYAWAY_DEPOSIT;
    }
}
