package dtv.pos.workorder.item;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * Requests the serial number of the item; optionally generates one.
 */
public class PromptWorkItemSerialNumberOp extends AbstractPromptOp {

    private static final String PROMPT_ALWAYS = "ALWAYS";
    private static final String PROMPT_SERIALIZED = "SERIALIZED";
    private static final String PROMPT_DUMMYSERIALIZED = "DUMMYSERIALIZED";
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "WORK_ITEM_SERIAL_NUMBER";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entry is scoped as an EncString. ValidateWorkItemSerialNumberRule reads it back
        // through EncString.getSensitiveData.
        EncString serialNumber = EncString.valueOf(argEvent.getStringData());
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, serialNumber);
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String newSerial = (String) argEvent.getData();

        IWorkItem workItem = (IWorkItem) getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        if (StringUtils.isEmpty(newSerial)) {
            // With no entry, a serial is built by joining the account id and the sequence as text.
            // For example, account "A7" and sequence 3 give "A73".
            newSerial = workItem.getCustAccountId() + workItem.getWorkItemSequence();
        }
        workItem.setWorkItemSerialNumber(newSerial);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return processWorkItem((IWorkItem) getScopedValue(ValueKeys.CURRENT_WORK_ITEM),
                               (IItem) getScopedValue(ValueKeys.CURRENT_ITEM));
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
    	IWorkItem workItem = (IWorkItem) getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        return new IFormattable[]{_formattables.getLiteral(workItem.getItemId()),
                                  _formattables.getLiteral(workItem.getDescription())};
    }

    /**
     * Determines whether or not to prompt based on the configured work item serial prompt method
     * and whether the {@link IItem} is serialized or represents a dummy item that
     * is eligible for prompting
     *
     * @param argWorkItem the work item to process
     * @param argItem the item to process
     * @return true if the serial number should be prompted for
     */
    protected boolean processWorkItem(IWorkItem argWorkItem, IItem argItem) {
        // A missing item counts as not serialized. Under SERIALIZED that means no prompt, and
        // under DUMMYSERIALIZED only the dummy-item match can still cause one.
        boolean serialized = argItem == null ? false : argItem.getSerializedItem();
        // The work item is a dummy item when its id equals the configured item-not-on-file default
        // id.
        boolean dummyItem = argWorkItem.getItemId().equals(_sysConfig.getItemNotOnFileDefaultId());
        String promptMethod = _sysConfig.getWorkItemSerialPromptMethod();
        // Method names are compared ignoring case. Any other configured value means the prompt is
        // never shown.
        return promptMethod.equalsIgnoreCase(PROMPT_ALWAYS)
            || (promptMethod.equalsIgnoreCase(PROMPT_SERIALIZED) && serialized)
            || (promptMethod.equalsIgnoreCase(PROMPT_DUMMYSERIALIZED) && (serialized || dummyItem));
    }
}
