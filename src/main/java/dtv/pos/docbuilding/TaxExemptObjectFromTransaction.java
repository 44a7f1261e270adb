/*
 * Narrows a document build from a retail transaction down to its tax exemption model and iterates
 * the nested document elements over that model. The exemption recorded on the transaction is
 * preferred. When the transaction has none, the exemption selected in the injected transaction
 * scope is used instead, and when neither exists nothing is built.
 */
package dtv.pos.docbuilding;

import dtv.docbuilding.DocBuilderCall;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.tax.impl.TaxExemptionModel;
import dtv.xst.dao.trl.IRetailTransaction;

import java.io.IOException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This DocBuilderCall implementation is expected to convert the supplied transaction represented as
 * an Object into its tax exemption, falling back to the tax exemption selected in the transaction
 * scope.
 * 
 */
public class TaxExemptObjectFromTransaction extends DocBuilderCall {

    static private final Logger _logger = LogManager.getLogger(TaxExemptObjectFromTransaction.class);

    @Inject
    private TransactionScope _transactionScope;

    /**
     * 
     * Constructor
     * 
     */
    public TaxExemptObjectFromTransaction() {
        // Injection is forced here so that the transaction scope is available when buildDoc runs.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * @see dtv.docbuilding.DocBuilderCall#buildDoc(dtv.docbuilding.IPosDocument, java.lang.Object,
     *      dtv.docbuilding.IDocElementFactory)
     */
    @Override
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        // The source is expected to be a retail transaction or null; a null source builds nothing.
        IRetailTransaction posTran = (IRetailTransaction) argSource;

        if (posTran != null) {
            TaxExemptionModel taxExemptModel = (TaxExemptionModel) posTran.getTaxExemption();

            if (taxExemptModel == null) {
                taxExemptModel = (TaxExemptionModel) _transactionScope.getValue(ValueKeys.SELECTED_TAX_EXEMPTION);
            }

            if (taxExemptModel != null) {
                try {
                    iterate(argDoc, argElementFactory, taxExemptModel);
                } catch (IOException ex) {
                    // An I/O failure while iterating is logged as a warning with the source
                    // description and is not rethrown.
                    _logger.warn("CAUGHT EXCEPTION at " + getSourceDescription(), ex);
                }
            }
        }

    }
}
