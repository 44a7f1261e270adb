/*
 * Prompts for an adjustment reason by passing INVENTORY_ADJUSTMENT to the base reason-code prompt.
 * When a reason is chosen, it keeps the base handling and also copies the reason and its inventory
 * action code into the adjustment list model held by the station model.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.IModeController;
import dtv.xst.dao.com.IReasonCode;

/**
 * This Operation stores the Adjustment Reason in the
 *
 * {@link InventoryAdjustmentListEditModel}
 *
 */
@SuppressWarnings("serial")
public class PromptAdjustmentReasonOp extends AbstractPromptReasonCodeOp {

    /**
     * Instantiates a new instance of <code>PromptAdjustmentReasonOp</code>
     */
    public PromptAdjustmentReasonOp() {
        super("INVENTORY_ADJUSTMENT");
    }

    @Override
    protected void setSelectedCode(IReasonCode argReason) {
        // The base selection runs first, so its handling of the chosen code still applies.
        super.setSelectedCode(argReason);
        InventoryAdjustmentListEditModel model =
                (InventoryAdjustmentListEditModel)((IModeController) _modeProvider.get()).getStationModel()
                        .getModel(ModelKeys.INVENTORY_ADJUSTMENT);
        // The action code comes from the reason itself, so picking another reason also changes the
        // adjustment action.
        model.setAdjustmentAction(argReason.getInventoryActionCode());
        model.setAdjustmentReason(argReason);
    }
}
