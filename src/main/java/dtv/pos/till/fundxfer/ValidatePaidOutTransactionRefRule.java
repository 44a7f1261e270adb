/*
 * Checks that the entered transaction id refers to an existing paid-out or associate-advance
 * tender control transaction. It decodes ENTERED_TRANSACTION_ID through the barcode translator and
 * fills in the configured organization when the decoded one is zero or negative. It then looks the
 * transaction up and tests its type code. Each failure returns a failed result, and only an id
 * that passes every check returns SUCCESS.
 */
package dtv.pos.till.fundxfer;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.ejournal.TransactionSearchHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ValidatePaidOutTransactionRefRule extends AbstractValidationRule {
    private static final Logger logger_ = LogManager.getLogger(ValidatePaidOutTransactionRefRule.class);

    @Inject private TransactionSearchHelper _transactionSearchHelper;
    @Inject private IBarcodeTranslator _barcodeTranslator;

    @Override
    public IValidationResult validate() {

        String transBarcodeId = getScopedValue(ValueKeys.ENTERED_TRANSACTION_ID);
        // No entry in scope at all fails without a message key.
        if (transBarcodeId == null) {
            return SimpleValidationResult.getFailed(); 
        }

        PosTransactionId transId = null;
        // Any exception here, including a decode result that is null or not a PosTransactionId, is
        // logged at info level and reported as failure _validatemessage10.
        try {
            transId = (PosTransactionId) _barcodeTranslator.decode(transBarcodeId);
            if (transId.getOrganizationId() <= 0L) {
                transId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            }
        } catch (Exception ex) {
            logger_.info("An exception occured while decoding transBarcodeId [" + transBarcodeId + "]", ex);
            return SimpleValidationResult.getFailed("_validatemessage10");
        }

        IPosTransaction baseTrans = _transactionSearchHelper.getTransaction(transId);
        // A transaction that is not found (null) also fails this instanceof test, so not-found and
        // wrong-kind give the same failure.
        if (!(baseTrans instanceof ITenderControlTransaction)) {
            logger_.info("Could not get expected ITenderControlTransaction for transId [" + transId + "]. Got: ["
                    + baseTrans + "]");
            return SimpleValidationResult.getFailed();
        }

        ITenderControlTransaction trans = (ITenderControlTransaction) baseTrans;
        
        //If transaction type is paid out or associate advance return success otherwise return error
        if ((!TenderControlTransTypeCode.PAID_OUT.getName().equals(trans.getTypeCode()))
                && (!TenderControlTransTypeCode.ASSOCIATE_ADVANCE.getName().equals(trans.getTypeCode()))) {
            // For example, a PAID_IN transaction is found by the lookup but fails here.
            return SimpleValidationResult.getFailed("_validatemessage15");
        }

        return IValidationResult.SUCCESS;
    }
}
