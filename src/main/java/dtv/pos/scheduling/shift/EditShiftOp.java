/*
 * Form operation that edits the shift held in scope under SELECTED_SHIFT. createModel fills a
 * ShiftModel from that shift and splits its break duration into hours and minutes.
 * handleFormResponse commits the form, then creates a new shift when the model's id is zero or
 * copies the model onto the existing one. It voids the shift for the delete action, converts hours
 * and minutes back into a break duration and persists the result. A persistence failure is logged
 * and rethrown as OpExecutionException.
 */
package dtv.pos.scheduling.shift;

import dtv.data2.access.DataFactory;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.ScheduleBreakHoursObject;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.xst.dao.sch.IShift;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation to edit shift details(break duration). 
 * 
 */

public class EditShiftOp extends AbstractFormOp<ShiftModel> {

    /**
     * The delete action is recognised by reference comparison against this key.
     */
    protected static final IXstDataActionKey DELETE_ENTRY = XstDataActionKey.valueOf("DELETE_ENTRY");
    private static final Logger logger_ = LogManager.getLogger(EditShiftOp.class);
    @Inject
    private SchedulingHelper _schedulingHelper;

    @Override
    protected ShiftModel createModel() {
        // Built with search mode off, so the model's field validation is active.
        ShiftModel model = new ShiftModel("_shiftEditTitle", "_shiftEditMsg", false);
        IShift shift = (IShift) getScopedValue(ValueKeys.SELECTED_SHIFT);
        // With no selected shift the model stays empty and its id stays zero, which makes the
        // response create a new shift.
        if (shift != null) {
            model.init(shift);
            long breakDuration = shift.getBreakDuration();
            ScheduleBreakHoursObject obj = _schedulingHelper
                    .convertFromMiliSecondsToHours(breakDuration);
            model.setHours(obj.getHours());
            model.setMinutes(obj.getMinutes());
        }
        return model;
    }

    protected String getFormKey() {
        return "SCHED_SHIFT_EDIT";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ShiftModel model = (ShiftModel) getModel();
        IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();
        // The model is committed before its id and values are read below.
        model.commitChanges();
        IShift shift = (IShift) getScopedValue(ValueKeys.SELECTED_SHIFT);
        // A zero id means init never loaded an existing shift.
        if (model.getShiftId() == 0l) {
            shift = _schedulingHelper.createNewShift(model);
        }
        else {
            shift = _schedulingHelper.copyShiftData(shift, model);
        }

        // Deleting only sets the void flag; the shift is still given a break duration and
        // persisted.
        if (key == DELETE_ENTRY) {
            shift.setVoid(true);
        }
        // Set Break Duration
        ScheduleBreakHoursObject obj = new ScheduleBreakHoursObject(model.getHours(),
                model.getMinutes());
        long breakDuration = _schedulingHelper.convertFromHoursToMiliSeconds(obj);
        shift.setBreakDuration(breakDuration);

        try {
            DataFactory.makePersistent(shift);
        }
        catch (PersistenceException ex) {
            // The failure is logged here and rethrown so the operation stops instead of
            // completing.
            logger_.error("Exception caught trying to persist schedule shift data.", ex);
            throw new OpExecutionException(ex);
        }
        return HELPER.completeResponse();
    }
}
