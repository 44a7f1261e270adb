/*
 * Run condition whose shouldRunImpl returns whatever isRunning reports on the injected test
 * harness.
 */
package dtv.xunit;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.test.ITestHarness;

import javax.inject.Inject;

public class XunitRunningCondition extends AbstractRunCondition {

    @Inject
    private ITestHarness _testHarness;

    protected boolean shouldRunImpl() {
        return _testHarness.isRunning();
    }

}
