package dtv.pos.sendsale.item;

import dtv.pos.framework.op.AbstractRunStackChainOp;

/**
 * Runs the chain that puts the send sale item into the sale and onto the account (the ChainKey parameter), apart
 * from the item prompt's chain, as the layaway's RouteLayawayItemOp does: a Back at the next item prompt leaves both.
 */
public class RunSendSaleItemChainOp extends AbstractRunStackChainOp {
}
