/*
 * Builds the document content for one warranty. When the source is a warranty modifier, its
 * warranty number and type code are passed to the injected manager. A warranty found that way is
 * handed to the inherited iterate, along with the document and element factory. Any other source
 * type, or a lookup that returns null, only logs a warning.
 */
package dtv.pos.warranty;

import dtv.docbuilding.DocBuilderCall;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IWarrantyModifier;

import java.io.IOException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WarrantyCall extends DocBuilderCall {
    private static final Logger _logger = LogManager.getLogger(WarrantyCall.class);

    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * {@inheritDoc}
     */
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        try {
            Object res = null;
            // Runs @Inject processing on this instance on every call, so _warrantyMgr is set
            // before the lookup below uses it.
            InjectionHammer.forceAtInjectProcessing(this);

            if (argSource instanceof IWarrantyModifier) {
                IWarrantyModifier wmod = (IWarrantyModifier) argSource;
                res = _warrantyMgr.getWarranty(wmod.getWarrantyNbr(), wmod.getWarrantyTypeCode());
            }

            if (res == null)
                _logger.warn("Cannot find Warranty object for " + argSource.getClass().getName());
            else
                iterate(argDoc, argElementFactory, res);
        }
        catch (IOException ex) {
            // Failures while iterate writes are logged and not rethrown to the caller.
            _logger.warn("CAUGHT EXCEPTION at " + getSourceDescription(), ex);
        }
    }
}
