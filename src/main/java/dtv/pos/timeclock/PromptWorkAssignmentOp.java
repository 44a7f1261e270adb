package dtv.pos.timeclock;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.hrs.IWorkCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * This class prompts the user to select a workCode as well as checking if the operator has security
 * to access any of them, if not prompt for override. If accessible allow them to set parts of
 * clock-in.
 */
public class PromptWorkAssignmentOp extends AbstractListPromptOp {
    protected static final IOpState POST_SECURITY_PROCESSING = new OpState("POST_SECURITY_PROCESSING");
    @Inject
    private TimeclockHelper _tcHelper;
    @Inject
    private SecurityUtil _securityUtil;
    private List<IWorkCodes> _validatedCodes = new ArrayList<>();
    private List<IWorkCodes> _overridableCodes = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_CODE";
    }

    /**
     * Stores the response from the prompt list and completes the op.
     *
     * @param argEvent the event to handle
     * @return {@linkplain IOpResponse}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object data = argEvent.getData();
        // Data that is not a work code leaves the scoped code unchanged, but the op still
        // completes.
        if (data != null && data instanceof IWorkCodes) {
            setScopedValue(ValueKeys.CURRENT_WORK_CODE, (IWorkCodes) data);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies only when the user is not clocked in, so codes are prompted for on clock in.
        return !_tcHelper.isClockedIn(_stationState.getSystemUser().getOperatorParty(), _stationState.getRetailLocationId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "CODE_NOT_FOUND";
    }

    /**
     * Returns the _validatedCodes from handleInitialState.
     *
     * @param argEvent the event to use for the prompt list
     * @return Object[]
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _validatedCodes.toArray();
    }

    /**
     * Uses the Security injectables to check which work code Security Privileges the User has.
     *
     * @param argEvent the event used in security processing
     * @return IOpResponse
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // When re-entered after security processing, the lists are not rebuilt, so codes are not
        // added twice.
        if (getOpState() == POST_SECURITY_PROCESSING || getOpState() == SECURITY_PROCESSING) {
            return super.handleInitialState(argEvent);
        }

        List<IWorkCodes> codes = _tcHelper.getAllWorkCodes();
        // The current code is removed only when more than one code exists, e.g. [A, B] with A
        // current offers only B, but [A] still offers A.
        if (getScopedValue(ValueKeys.CURRENT_WORK_CODE) != null && codes.size() > 1) {
            IWorkCodes excludeCode = (IWorkCodes) getScopedValue(ValueKeys.CURRENT_WORK_CODE);
            codes = codes.stream().filter(code -> !(excludeCode.getWorkCode().equalsIgnoreCase(code.getWorkCode()))).collect(Collectors.toList());
        }

        for (IWorkCodes code : codes) {
            IAccessLevel accessLevel = _securityUtil.getAccessLevel(code.getPrivilege(), _stationState.getSystemUser().getGroupMembership());
            // Codes that are denied without an override are dropped from both lists.
            if (accessLevel.isGranted()) {
                _validatedCodes.add(code);
            } else if (AccessLevel.DENIED_OVERRIDABLE.equals(accessLevel)) {
                _overridableCodes.add(code);
            }

        }

        // One authorization covers the distinct privileges of all overridable codes. If it
        // succeeds, all of them are added.
        if (!_overridableCodes.isEmpty()) {
            setOpState(SECURITY_PROCESSING);
            List<String> privileges =
                    _overridableCodes.stream().map(code -> code.getPrivilege()).distinct().collect(Collectors.toList());
            String[] privs = privileges.toArray(new String[privileges.size()]);
            IOpResponse response = HELPER.getSecurityAuthorizeResponse(privs, null);
            return response;
        } else {
            return super.handleInitialState(argEvent);
        }
    }

    @Override
    protected IOpResponse handleSecurityProcessing(IXstEvent argEvent) {
        if (argEvent.getData() instanceof SecurityResponse) {
            setOpState(null);
            SecurityResponse response = (SecurityResponse) argEvent.getData();
            if (response.successful()) {
                _validatedCodes.addAll(_overridableCodes);
            }

            // The next state makes handleInitialState go straight to the superclass. After a
            // failed override, only the granted codes are offered.
            setOpState(POST_SECURITY_PROCESSING);
            return handleInitialState(argEvent);
        }
        // Events that do not carry a SecurityResponse return null.
        return null;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
