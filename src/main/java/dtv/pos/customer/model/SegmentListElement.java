/*
 * Wraps a party segment for list display and fixes, at construction, the locale its message is
 * read in. The logged-in user's preferred locale is used when that user is an employee. Otherwise
 * the locale mapped for the VIEW output context in configuration is used. Injection is forced
 * first because the constructor uses the injected fields.
 */
package dtv.pos.customer.model;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;

import dtv.i18n.OutputContextType;
import dtv.pos.iframework.security.StationState;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IPartySegment;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

public class SegmentListElement {

    private final IPartySegment _segment;
    private String _viewingLocale = null;
    @Inject private StationState _stationState;
    @Inject private ISingleElementConfigMgr<Root, MapEntryType> _localeMapConfigMgr;

    public SegmentListElement(IPartySegment argSegment) {
        InjectionHammer.forceAtInjectProcessing(this);

        _segment = argSegment;
        // Users that are not employees, and a null user, fall through to the configured default.
        if (_stationState.getSystemUser() != null) {
            ISystemUser user = _stationState.getSystemUser();
            if (user instanceof IEmployee) {
                _viewingLocale = ((IEmployee) user).getPreferredLocale();
            }
        }

        // This also applies when an employee's preferred locale is null.
        if (_viewingLocale == null) {
            MapEntryType mapping = _localeMapConfigMgr.getConfigObject(OutputContextType.VIEW.getName());
            // The mapped value is parsed and then turned back into a string, so it takes the form
            // Locale.toString produces.
            Locale defaultLocale = LocaleUtils.toLocale(mapping.getValue());
            _viewingLocale = defaultLocale.toString();
        }
    }

    public String getDescription() {
        return _segment.getDescription();
    }

    public String getMessage() {
        // The locale was resolved once in the constructor; later changes of user do not affect it.
        return _segment.getSegmentMessage(_viewingLocale);
    }

    public String getName() {
        return _segment.getName();
    }
}
