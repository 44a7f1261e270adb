package dtv.pos.i18n;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.data2.access.impl.DataStore;

/**
 * Translations kept in the database (table COM_TRANSLATION_MAP: organization, locale, key,
 * translation), for texts that come with the data (item messages, codes...). The locale's most
 * specific row wins (fr_CA before fr before the default "").
 */
public class DatabaseTranslationService {
    private static final Logger logger_ = LogManager.getLogger(DatabaseTranslationService.class);
    private static final String SQL = "SELECT TRANSLATION FROM COM_TRANSLATION_MAP"
            + " WHERE ORGANIZATION_ID = ? AND TRANSLATION_KEY = ? AND LOCALE = ?";

    /**
     * @param argLocale the locale
     * @param argKey the translation key
     * @param argOrganizationId the organization
     * @return the translation, null when there is none
     */
    public String getTranslation(Locale argLocale, String argKey, Long argOrganizationId) {
        for (String locale : new String[] {argLocale.toString(), argLocale.getLanguage(), ""}) {
            List<String> rows = DataStore.getInstance().query(SQL, Arrays.asList(argOrganizationId, argKey, locale),
                    row -> row.getString(1));
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
        }
        logger_.debug("no database translation of {} for {}", argKey, argLocale);
        return null;
    }
}
