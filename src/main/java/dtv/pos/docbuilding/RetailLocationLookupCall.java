package dtv.pos.docbuilding;

import dtv.docbuilding.DocBuilderCall;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.common.LocationFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.util.ObjectUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;

import java.io.IOException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Simple default implementation of {@link DocBuilderCall}. This implementation expects a
 * {@link RetailLocationId}. If the source of the DocBuilderCall is not a RetailLocationId, then the
 * current location is used.
 * 
 */
public class RetailLocationLookupCall extends DocBuilderCall {

    static private final Logger _logger = LogManager.getLogger(RetailLocationLookupCall.class);

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private StationState _stationState;

    /**
     * Constructor
     * 
     */
    public RetailLocationLookupCall() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Converts the source object into a retail location. If the source object is not an expected
     * type, then the current location is used.
     * 
     * @see dtv.docbuilding.DocBuilderCall#iterate(dtv.docbuilding.IPosDocument,
     *      dtv.docbuilding.IDocElementFactory, java.lang.Object)
     */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object argObject)
            throws IOException {

        IRetailLocation target;
        // Only a RetailLocationId selects a specific store. Null or any other type falls back to
        // the station's current location.
        if (argObject instanceof RetailLocationId) {
            target = LocationFactory.getInstance().getStoreById((RetailLocationId) argObject);
        } else {
            // argObject is not of the expected type
            target = _locationFactory.getStoreById(_stationState.getRetailLocationId());
            // Logged at error level on every fallback, naming the source so the misconfigured call
            // can be found.
            _logger.error(
                    "Cannot determine location.  Supplied object is of type " + ObjectUtils.getClassNameFromObject(argObject)
                            + " rather than " + RetailLocationId.class.getName()
                            + ".  Failing over to current location ID. Source: " + getSourceDescription());

        }
        // The children of this call iterate over the resolved location, not the original source
        // object.
        super.iterate(argDoc, argElementFactory, target);
    }
}
