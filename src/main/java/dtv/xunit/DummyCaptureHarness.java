/*
 * Provides an ICaptureHarness whose methods are all empty, so a capture harness can be held
 * without capturing anything.
 */
package dtv.xunit;

import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOperation;
import dtv.test.ICaptureHarness;

/**
 * Capture harness that does nothing and always reports itself as disabled.
 */
public class DummyCaptureHarness implements ICaptureHarness {

    public void captureEvent(IXstEvent xstEvent) {
    }

    public void setReadyToCapture(IOperation operation) {
    }

    @Override
    public boolean isEnabled() {
        // This false result is the only sign of the no-op state, since the void methods do
        // nothing.
        return false;
    }

    @Override
    public void initConsole(WorkstationScope.WorkstationScopeKey key) {
    }

    public void showConsole() {
    }

}
