/*
 * Document-building call that fills its part of a document from the station's current store
 * instead of from the source object passed to buildDoc. The constructor forces @Inject processing,
 * so the location factory and station state are set before buildDoc runs.
 */
package dtv.pos.order;

import dtv.docbuilding.DocBuilderCall;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.util.temp.InjectionHammer;

import java.io.IOException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RetailLocationCall extends DocBuilderCall {

    private static final Logger _logger = LogManager.getLogger(RetailLocationCall.class);

    @Inject private ILocationFactory _locationFactory;
    @Inject private StationState _stationState;

    public RetailLocationCall() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        try {
            // The current store is used as the source; argSource is ignored
            Object o = _locationFactory.getStoreById(_stationState.getRetailLocationId());
            // The store object looked up by this station's retail location id is what gets
            // iterated into the document.
            iterate (argDoc, argElementFactory, o);
        }
        catch (IOException ex) {
            // An I/O failure is logged together with the call's source description and is not
            // rethrown.
            _logger.warn("CAUGHT I/O EXCEPTION at " + getSourceDescription(), ex);
        }
    }

}
