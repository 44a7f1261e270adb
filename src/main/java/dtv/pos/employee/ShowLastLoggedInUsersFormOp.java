/*
 * Opens the last-logged-in-users form and builds its model from security activity type codes
 * gathered through ActivityTypeCode parameters.
 */
package dtv.pos.employee;

import dtv.pos.framework.op.AbstractFormOp;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the form to display the last logged in users
 */
public class ShowLastLoggedInUsersFormOp extends AbstractFormOp<LastLoggedInUsersEditModel> {

    private final List<String> ACTIVITY_CODES = new ArrayList<>();

    @Override
    public void setParameter(String argName, String argValue) {
        if ("ActivityTypeCode".equalsIgnoreCase(argName)) {
            // Each ActivityTypeCode parameter appends to the list, so several codes add up, and
            // the name matches in any case.
            ACTIVITY_CODES.add(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected LastLoggedInUsersEditModel createModel() {
        // With no codes configured, it falls back to LOGIN. The default goes into the list itself,
        // so it stays there for later calls.
        if (ACTIVITY_CODES.isEmpty()) {
            ACTIVITY_CODES.add("LOGIN");
        }

        return new LastLoggedInUsersEditModel(ACTIVITY_CODES);
    }

    @Override
    protected String getFormKey() {
        return "LAST_LOGGED_IN_USERS";
    }


}
