package dtv.pos.ejournal;

import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;

/**
 * Determine which journal display page to use based on the transaction type
 *
 */
public class EjournalDetailFormMapping {

    private final HashMap<String, String> _ejournalFormMap;
    private final String _defaultFormKey;

    /**
     * A "DEFAULT" entry in the map replaces the built-in fallback "EJOURNAL_DETAIL". The map is
     * kept as given, not copied.
     */
    public EjournalDetailFormMapping(HashMap<String, String> argEjournalFormMap) {
        _ejournalFormMap = argEjournalFormMap;
        _defaultFormKey = _ejournalFormMap.getOrDefault("DEFAULT", "EJOURNAL_DETAIL");
    }

    /**
     * Get the formKey to render the transaction details
     *
     * @param argTransaction given transaction
     * @return the formKey
     */
    public String getFormKey(IPosTransaction argTransaction) {
        if (argTransaction == null) {
            // A missing transaction gets its own empty-detail form, not the default one.
            return "EJD_EMPTY";
        }

        // Type codes with no entry, including null, use the default form.
        return _ejournalFormMap.getOrDefault(argTransaction.getTransactionTypeCode(), _defaultFormKey);
    }
}
