/*
 * Offers a list prompt of the fingers the selected employee has not yet enrolled, and stores the
 * chosen FingerEnum in scope under SELECTED_EMPLOYEE_FINGER. getPromptList walks
 * FingerEnum.getInstances in order. It drops each finger whose position matches the sequence of a
 * fingerprint already in EMPLOYEE_CURRENT_FINGERPRINTS.
 */
package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.biometric.fingerprint.FingerEnum;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectAFingerToEnrollOp prompts for a finger to enroll and stores it
 * into the SELECTED_EMPLOYEE_FINGER SCOPE
 */

public class SelectAFingerToEnrollOp extends AbstractListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "FINGER_SELECTION_LIST_PROMPT";
    }

    /**
     * Saves the selected finger into the scope.
     * 
     * @param argEvent an <code>IXstEvent</code> value
     * @return HELPER.completeResponse()
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        FingerEnum selectedFinger = (FingerEnum) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE_FINGER, selectedFinger);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "EMPTY_FINGERPRINT_LIST";
    }

    /**
     * Returns the fingers that are not enrolled yet.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        final List<IEmployeeFingerprint> enrolledFingersList =
                (List<IEmployeeFingerprint>) getScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS);
        final List<FingerEnum> fingersList = new ArrayList<>();
        // index is the finger's position in getInstances, and it is matched against each stored
        // sequence. Example: with stored sequences 0 and 2, the first and third fingers are left
        // out and the rest are offered.
        int index = 0;
        for (FingerEnum finger : FingerEnum.getInstances()) {
            boolean fingerEnrolled = false;
            // A missing current-fingerprint list counts as nothing enrolled, so every finger is
            // offered.
            if (enrolledFingersList != null) {
                for (IEmployeeFingerprint fingerPrint : enrolledFingersList) {
                    if (index == fingerPrint.getSequence()) {
                        fingerEnrolled = true;
                        break;
                    }
                }
            }
            // Advanced for every finger, offered or not, so the position stays aligned with
            // getInstances.
            index++;
            if (!fingerEnrolled) {
                fingersList.add(finger);
            }
        }
        return fingersList.toArray();
    }
}
