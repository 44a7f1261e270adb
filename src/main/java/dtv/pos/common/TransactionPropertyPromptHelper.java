/*
 * Looks up the transaction property prompts in effect on a given date, optionally limited to one
 * transaction state. Prompts whose prompt method is NO_PROMPT are dropped from the result. The
 * implementation is chosen once at class load from a system property named after the interface. It
 * falls back to this class when the property is unset or names an unusable class.
 */
package dtv.pos.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.util.IDateProvider;
import dtv.xst.dao.com.ITransactionPropertyPrompt;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransactionPropertyPromptHelper implements ITransactionPropertyPromptHelper {

    protected static final IQueryKey<ITransactionPropertyPrompt> TRANSACTION_PROPERTY_PROMPT_NO_STATE_KEY = new QueryKey<ITransactionPropertyPrompt>("TRANSACTION_PROPERTY_PROMPT_NO_STATE",
            ITransactionPropertyPrompt.class);

    protected static final IQueryKey<ITransactionPropertyPrompt> TRANSACTION_PROPERTY_PROMPT_WITH_STATE_KEY = new QueryKey<ITransactionPropertyPrompt>("TRANSACTION_PROPERTY_PROMPT_WITH_STATE",
            ITransactionPropertyPrompt.class);

    private static final String IMPL_KEY = ITransactionPropertyPromptHelper.class.getName();

    private static final Logger LOG = LogManager.getLogger(ITransactionPropertyPromptHelper.class);

    private static ITransactionPropertyPromptHelper INSTANCE;

    static {
        String className = System.getProperty(IMPL_KEY);
        try {
            INSTANCE = (ITransactionPropertyPromptHelper) Class.forName(className).newInstance();
        } catch (Exception ex) {
            INSTANCE = new TransactionPropertyPromptHelper();
        }
    }

    public static ITransactionPropertyPromptHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public List<ITransactionPropertyPrompt> getEffectiveTransactionPropertyPrompts(IDateProvider argDate,
            String argTransactionState) {
        Date date = argDate.getDate();
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // The same date fills both the effective-date and expiration-date query parameters.
            params.put("argEffectiveDate", date);
            params.put("argExpirationDate", date);
            List<ITransactionPropertyPrompt> list = null;
            // A null state selects the query without a state parameter. Any other value is added
            // as a parameter and the state-aware query is used.
            if (argTransactionState == null) {
                list = DataFactory.getObjectByQuery(TRANSACTION_PROPERTY_PROMPT_NO_STATE_KEY,
                        params);
            } else {
                params.put("argTransactionState", argTransactionState);
                list = DataFactory.getObjectByQuery(TRANSACTION_PROPERTY_PROMPT_WITH_STATE_KEY,
                        params);
            }

            List<ITransactionPropertyPrompt> finalList = new ArrayList<ITransactionPropertyPrompt>();
            for (ITransactionPropertyPrompt propPrompt : list) {
                // Only prompts that actually prompt are kept. For example, three rows of which one
                // is NO_PROMPT yield a list of two.
                if (!TransactionPropertyPromptType.NO_PROMPT.matches(propPrompt.getPromptMethodCode())) {
                    finalList.add(propPrompt);
                }
            }
            return finalList;
        } catch (ObjectNotFoundException e) {
            LOG.debug("No customer prompt properties found for business date " + date, e);
            return new ArrayList<ITransactionPropertyPrompt>();
        }
    }
}
