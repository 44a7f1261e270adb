/*
 * Prompt step that asks for the customer's birth date during tendering and stores the entered date
 * in scope under the entered-birth-date key. It runs only when system configuration turns the
 * birthday prompt on and the current tender line's tender has the type code "CHECK".
 */
package dtv.pos.tender.check;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.Date;

import javax.inject.Inject;

/**
 * Prompts the user for the customer's birthday
 */
public class PromptBirthdayOp extends PromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_BIRTHDAY";
    }

    @Override
    public boolean isOperationApplicable() {
        if (_sysConfig.getPromptBirthdayForCheckTender()) {
            ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
            Tender
                    tender =
                    _tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");
            return tender.getTenderTypecode().equals("CHECK");
        }
        return false;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The event data is cast straight to Date, so the prompt must deliver a Date. The value
        // goes into scope before the base prompt handling runs.
        Date birthDate = (Date) argEvent.getData();
        setScopedValue(ValueKeys.ENTERED_BIRTH_DATE, birthDate);
        return super.handlePromptEvent(argEvent);
    }
}
