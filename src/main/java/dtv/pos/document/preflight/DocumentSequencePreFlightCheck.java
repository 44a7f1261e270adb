package dtv.pos.document.preflight;

import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.appmanagement.preflight.check.SequencePreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.StringUtils;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;

import java.util.List;
import java.util.Map;

/**
 * Checks the specified sequence of linear values with the database sequence, adjusting as needed. This will loop over ALL
 * available document definitions and evaluates them.
 */
public class DocumentSequencePreFlightCheck extends SequencePreFlightCheck {

    /**
     * Details of the definition now being checked. They are set before each super.runCheck() call
     * and read back by the overrides below.
     */
    protected String documentSequenceType_;
    protected String documentType_, documentSeries_;

    /**
     * Checks every definition, and keeps going after a failure so each sequence still gets
     * checked. A null list, or one where no definition has a sequence type, passes.
     */
    public IPreFlightCheckResult runCheck() {
        boolean success = true;
        List<IDocumentDefinition> documentDefinitions = DocumentHelper.get().getAvailableDocumentDefinition(_transDateProvider);

        if (documentDefinitions != null) {

            for (IDocumentDefinition documentDefinition : documentDefinitions) {

                // Setup the local props for query processing.
                documentType_ = documentDefinition.getDocumentType();
                documentSeries_ = documentDefinition.getSeriesId();

                // Get Property for the sequence
                IDocumentDefinitionProperties docProp = DocumentHelper.get()
                        .getDocumentDefinitionProperty(documentDefinition,
                                DocumentHelper.DocumentDefinitionPropertyCode.SEQUENCE_TYPE);

                // As for each Definitions, setup the sequenceName and run the check.
                if (docProp == null || StringUtils.isEmpty(docProp.getStringValue())) continue;

                documentSequenceType_ = docProp.getStringValue();

                IPreFlightCheckResult result = super.runCheck();
                if (!result.isValid()) {
                    success = false;
                }
            }
        }

        // One failed definition fails the whole check.
        if (!success) {
            return getFailed();
        }

        return PreFlightCheckResult.getPassed(this);
    }

    @Override
    protected Map<String, Object> getQueryParameters() {
        Map<String, Object> retval = super.getQueryParameters();
        retval.put("argDocumentType", documentType_);
        retval.put("argSeriesId", documentSeries_);

        return retval;
    }

    /**
     * Only the series id is passed as a sequence parameter; the document type goes only into the
     * query parameters.
     */
    protected Object[] getSequenceParameters() {
        return new Object[] {documentSeries_};
    }

    /**
     * Returns the type of the sequence
     */
    protected String getSequenceType() {
        return documentSequenceType_;
    }
}
