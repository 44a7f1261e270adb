package oracle.retail.xstore.emailrcpt.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import oracle.retail.xstore.emailrcpt.XstoreEnhancedEmailReceipt;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Turns the data of an e-mail receipt into the text attached to the transaction.
 */
public class EnhancedEmailReceiptUtil {
    private static final Logger logger_ = LogManager.getLogger(EnhancedEmailReceiptUtil.class);
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private EnhancedEmailReceiptUtil() {
    }

    /**
     * Writes the data of an e-mail receipt as JSON.
     * @param argReceipt the receipt data
     * @return the JSON text, or null if it cannot be written
     */
    public static String makeAttachmentPayload(XstoreEnhancedEmailReceipt argReceipt) {
        try {
            return MAPPER.writeValueAsString(argReceipt);
        } catch (JsonProcessingException ex) {
            logger_.error("Cannot write the e-mail receipt data", ex);
            return null;
        }
    }
}
