/*
 * Implements ITestHarness with no behaviour. Queries return null, zero or false, and every void
 * method ignores its arguments, so the harness never reports a running, paused or processing test.
 */
package dtv.xunit;

import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.op.IOpResponse;
import dtv.test.IEventRequest;
import dtv.test.ITestConsole;
import dtv.test.ITestHarness;

import java.util.Properties;

/**
 * Test harness that does nothing and always reports itself as disabled and not running.
 */
public class DummyTestHarness implements ITestHarness {

    public IEventRequest determineTestEvent(IOpResponse nextResponse) {
        // Always null, whatever the response, so no test event is ever produced for
        // dispatchTestEvent.
        return null;
    }

    public void dispatchTestEvent(IEventRequest eventRequest) {
    }

    public Properties getCurrentParameters() {
        // Null rather than an empty Properties, so code reading parameters must handle null.
        return null;
    }

    public int getProgress() {
        // Stays zero because nothing ever runs.
        return 0;
    }

    @Override
    public void initConsole(WorkstationScope.WorkstationScopeKey key) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public boolean isPaused() {
        // Stays false even after setPaused(true), since setPaused keeps no state.
        return false;
    }

    @Override
    public boolean isProcessing() {
        return false;
    }

    @Override
    public boolean isRunning() {
        // With this harness injected, XunitRunningCondition's shouldRunImpl returns false.
        return false;
    }

    public void notifyReadyForEvent() {
    }

    public void registerConsole(ITestConsole console) {
    }

    @Override
    public void reportIncident(String desc, Object value) {
    }

    public void setLastOpResponse(IOpResponse opResponse) {
    }

    public void setPaused(boolean paused) {
    }

    public void setReadyToStart() {
    }

    public void setReadyToStart(final String testPath) {
    }

    public void showConsole() {
    }

}
