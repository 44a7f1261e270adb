/*
 * A single shared model loads the configured locale flag buttons through a named data query and
 * broadcasts locale choices as events. getAllFlags runs the query with no parameters and returns
 * an empty list when nothing is found or any exception occurs, so callers can iterate without null
 * checks. gotoPage posts the chosen locale code under the LOCALE event, and listeners can filter
 * for that event by name, as FlagsView's constraint does.
 */
package dtv.pos.info.flags;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.IEventSource;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.iframework.IModel;
import dtv.xst.query.results.LocaleButtonResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A model to handle all flags and flag pages
 */
public class FlagsModel implements IModel, IEventSource {
    private static final FlagsModel INSTANCE = new FlagsModel();
    private static final IQueryKey<LocaleButtonResult> SCO_LOCALE_TOGGLER_BUTTONS = new QueryKey("SCO_LOCALE_TOGGLER_BUTTONS", LocaleButtonResult.class);

    private static final Logger logger_ = LogManager.getLogger(FlagsModel.class);
    /**
     * FlagsView builds LOCALE_CONSTRAINT from this value, so events posted by gotoPage match that
     * constraint.
     */
    private static final EventEnum LOCALE = new EventEnum("Locale");;

    public static FlagsModel getInstance() { return INSTANCE; }

    public static EventEnum getLocale() {
        return LOCALE;
    }
    private final Eventor eventor_ = new DefaultEventor(this);

    /**
     * Singleton constructor
     */
    private FlagsModel() { }

    /**
     * Gets the flags bound to this model object
     *
     * @return List
     */

    public List<LocaleButtonResult> getAllFlags() {
        List<LocaleButtonResult> allFlags = Collections.emptyList();

        try {
            allFlags = DataFactory.getObjectByQuery(SCO_LOCALE_TOGGLER_BUTTONS, new HashMap<String, Object>());

        } catch (ObjectNotFoundException ex) {
            // ObjectNotFoundException means the query found no rows; it is logged only at debug
            // level and the empty default is returned.
            logger_.debug(ex);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return allFlags;

    }

    public void gotoPage(String code) {
        eventor_.post(getLocale(), code);

    }

}
