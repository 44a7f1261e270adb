/*
 * Reuses the register rollback prompt, but sends serial-exchange rollbacks to the
 * SERIAL_EXCHANGE_ROLLBACK_TRANS_START chain instead.
 */
package dtv.pos.inventory.serialexchange;

import dtv.pos.common.OpChainKey;
import dtv.pos.register.PromptRollbackTransOp;

/**
 * Rollback transaction prompt for the serial exchange.
 *
 *
 */
public class PromptSerialExchangeRollbackTransOp extends PromptRollbackTransOp {
    /**{@inheritDoc} */
    @Override
    protected OpChainKey getRollbackChainKey() {
        return OpChainKey.valueOf("SERIAL_EXCHANGE_ROLLBACK_TRANS_START");
    }

}
