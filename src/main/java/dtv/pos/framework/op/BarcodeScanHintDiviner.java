package dtv.pos.framework.op;

import dtv.pos.iframework.event.IXstEventObserver;

/**
 * A prompt expects a scan as its typed answer when its op does not take input events itself.
 */
public class BarcodeScanHintDiviner implements IBarcodeScanHintDiviner {

    @Override
    public boolean isExpectingBarcodeScan(Object argOp) {
        return !(argOp instanceof IXstEventObserver)
                || ((IXstEventObserver) argOp).getObservedEvents().length == 0
                        && ((IXstEventObserver) argOp).getObservedEventInterfaces().length == 0;
    }
}
