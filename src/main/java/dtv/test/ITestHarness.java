package dtv.test;

import dtv.pos.framework.scope.WorkstationScope;

/**
 * Drives the program through recorded tests and collects incidents.
 */
public interface ITestHarness {
    /**
     * Opens the harness console of a workstation.
     *
     * @param argKey the workstation
     */
    void initConsole(WorkstationScope.WorkstationScopeKey argKey);

    /** @return whether the harness is switched on */
    boolean isEnabled();

    /** @return whether it is processing a test event now */
    boolean isProcessing();

    /** @return whether a test runs */
    boolean isRunning();

    /**
     * Records an incident found during a test.
     *
     * @param argDescription what happened
     * @param argValue the object concerned
     */
    void reportIncident(String argDescription, Object argValue);
}
