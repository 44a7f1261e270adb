/*
 * Worker that reinitializes the lights through the injected lights manager when its work is
 * performed.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.lights.ILightsManager;
import dtv.pos.framework.worker.WorkerAdapter;

import javax.inject.Inject;

public class InitScoLightsWorker extends WorkerAdapter {

    @Inject
    private ILightsManager _lightsMgr;

    @Override
    protected void performWorkImpl() throws Exception {
        _lightsMgr.reInitializeLights();
    }
}
