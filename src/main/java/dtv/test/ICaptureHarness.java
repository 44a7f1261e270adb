package dtv.test;

import dtv.pos.framework.scope.WorkstationScope;

/**
 * Records the user's events to make tests.
 */
public interface ICaptureHarness {
    /**
     * Opens the capture console of a workstation.
     *
     * @param argKey the workstation
     */
    void initConsole(WorkstationScope.WorkstationScopeKey argKey);

    /** @return whether capturing is switched on */
    boolean isEnabled();
}
