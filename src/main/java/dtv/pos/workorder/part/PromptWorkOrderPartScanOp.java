package dtv.pos.workorder.part;

import dtv.pos.register.AbstractItemScanOp;

/**
 * This operation prompts for the scan of a work order part item.
 */
public class PromptWorkOrderPartScanOp extends AbstractItemScanOp
{
    public PromptWorkOrderPartScanOp()
    {
        super(false);
    }
    /** {@inheritDoc} */
    @Override
    protected boolean isListRefreshForced()
    {
        // Returning false means a scan here does not force a list refresh.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey()
    {
        return "WORK_ORDER_PART_SCAN";
    }
}
