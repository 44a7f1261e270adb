package dtv.pos.ejournal.postvoid;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.query.results.PostVoidTransactionResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A custom doc builder field that displays the transaction begin date time of the Post Voided
 * transaction given the Voided transction.
 * 
 */
public class PostVoidAuthTimeDocBuilderField extends AbstractDocBuilderField {

    private static final IQueryKey<PostVoidTransactionResult> POST_VOID_TRANSACTION_SEARCH_BY_VOIDED_TRANSACTION = new QueryKey<PostVoidTransactionResult>(
            "POST_VOID_TRANSACTION_SEARCH_BY_VOIDED_TRANSACTION", PostVoidTransactionResult.class);

    public PostVoidAuthTimeDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Stays empty when the source is not a credit or debit tender line.
        String formatted = "";

        // If source is ICreditDebitTenderLineItem
        if (argSource instanceof ICreditDebitTenderLineItem) {
            IPosTransaction posTrans = ((ICreditDebitTenderLineItem) argSource).getParentTransaction();
            Map<String, Object> params = new HashMap<String, Object>();
            // Query parameters are the key fields of the voided transaction that owns the tender
            // line.
            params.put("argVoidedOrgId", posTrans.getOrganizationId());
            params.put("argVoidedRtlLocId", posTrans.getRetailLocationId());
            params.put("argVoidedBusinessDate", posTrans.getBusinessDate());
            params.put("argVoidedWkstnId", posTrans.getWorkstationId());
            params.put("argVoidedTransId", posTrans.getTransactionSequence());
            
            // Fetch the post void transaction for the voided transaction
            PostVoidTransactionResult result = DataFactory.getObjectByQuery(POST_VOID_TRANSACTION_SEARCH_BY_VOIDED_TRANSACTION, params).get(0);

            // Build the post void transaction id and use it to load the post void transaction
            PosTransactionId postVoidTransId = new PosTransactionId();
            postVoidTransId.setOrganizationId(result.getOrganizationId());
            postVoidTransId.setRetailLocationId(result.getRtlLocId());
            postVoidTransId.setBusinessDate(result.getBusinessDate());
            postVoidTransId.setWorkstationId(result.getWorkstationId());
            postVoidTransId.setTransactionSequence(result.getTransactionSequence());
            IPosTransaction postVoidTrans = DataFactory.getObjectById(postVoidTransId);

            // Format the begin date time from postVoidTrans using the field's formatter
            formatted = getFormatter().format(postVoidTrans.getBeginDateTimestamp(), argLocale);
        }

        return formatted;
    }
}
