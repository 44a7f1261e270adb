package dtv.pos.info.flags;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.query.results.LocaleButtonResult;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * An action representing a flag button.
 */
public class FlagsAction extends XstChainAction {
    private static final long serialVersionUID = 1L;
    private final LocaleButtonResult flag_;
    @Inject private LocaleManager _localeManager;
    @Inject protected TransactionScope _transactionScope;
    /**
     * Constructor
     *
     * @param argFlag The associated flag button for this action.
     */
    public FlagsAction(LocaleButtonResult argFlag) {
        super(XstChainActionType.STACK, OpChainKey.valueOf("SCO_TOGGLE_LOCALE"));
        flag_ = argFlag;
        // The flag's code becomes the action data; with no flag the action keeps no data.
        if (getFlag() != null) {
            setData(getFlag().getCode());
        }
    }

    /**
     * Gets the LocaleButtonResult object associated with this action.
     *
     * @return LocaleButtonResult
     */
    public LocaleButtonResult getFlag() {
        return flag_;
    }

    /**
     * Handles Flags button press event.
     *
     * @param argEvent the event that triggered the execution of this IXstAction
     */
    @Override
    protected void actionPerformedImpl(ActionEvent argEvent) {
        String code = getFlag().getCode();
        // The LOCALE event goes out first, carrying the code, and the VIEW locale is set after it.
        FlagsModel.getInstance().gotoPage(getFlag().getCode());
        _localeManager.setLocale(LocaleUtils.toLocale(code), OutputContextType.VIEW);
        // Remembered statically so SetLocaleOp can reapply this code until ResetLocaleOp clears
        // it.
        SetLocaleOp.setLocale(code);
        _transactionScope.setValue(ValueKeys.SELECTED_LOCALE, code);
        // The SCO_TOGGLE_LOCALE chain runs only after the code is stored in both places, so its
        // ops can read it.
        super.actionPerformedImpl(argEvent);
    }
}
