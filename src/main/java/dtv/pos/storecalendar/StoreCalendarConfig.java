package dtv.pos.storecalendar;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store calendar's settings (config/StoreCalendar.xml): whether the business date may be set
 * or changed, and the dates the store is closed ("MM-dd" every year, or "yyyy-MM-dd" once).
 */
public class StoreCalendarConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private boolean _businessDateSettable = true;
    private boolean _changeBusinessDateAllowed = true;
    private final List<String> _closeDates = new ArrayList<>();

    /** @return whether the business date may be set */
    public boolean isBusinessDateSettable() {
        return _businessDateSettable;
    }

    /** @return whether the user may change the business date */
    public boolean isChangeBusinessDateAllowed() {
        return _changeBusinessDateAllowed;
    }

    /** @return the close dates ("MM-dd" or "yyyy-MM-dd") */
    public List<String> getCloseDates() {
        return _closeDates;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("BusinessDateSettable".equalsIgnoreCase(argKey)) {
            _businessDateSettable = ConfigUtils.toBoolean(argValue.toString());
        }
        else if ("ChangeBusinessDateAllowed".equalsIgnoreCase(argKey)) {
            _changeBusinessDateAllowed = ConfigUtils.toBoolean(argValue.toString());
        }
        else if ("CloseDate".equalsIgnoreCase(argKey)) {
            _closeDates.add(argValue.toString().trim());
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
