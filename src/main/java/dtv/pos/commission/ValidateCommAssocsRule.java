/*
 * Fails when the number of selected commissioned associates falls outside the configured minimum
 * and maximum, as the helper judges it, and returns a message that names both limits.
 */
package dtv.pos.commission;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.hrs.IEmployee;

import java.util.List;

import javax.inject.Inject;

/**
 * Validates the number of commissioned associates.
 */
public class ValidateCommAssocsRule extends AbstractValidationRule {

    @Inject private CommAssocsHelper  _commAssocsHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {

        List<IEmployee> employees = (List<IEmployee>)getScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS);

        int min = _sysConfig.getMinCommissionedAssociatesAllowed();
        int max = _sysConfig.getMaxCommissionedAssociatesAllowed();

        // An empty list reaches the helper with size 0, so whether having no associates passes
        // depends on the helper and on the configured minimum.
        if (!_commAssocsHelper.isAssocNumSelectedValid(employees.size(), min, max)) {

            IFormattable minNum = FF.getSimpleFormattable(min, FormatterType.INTEGER);
            IFormattable maxNum = FF.getSimpleFormattable(max, FormatterType.INTEGER);

            // Example: min 2 and max 2 skip the range key, and because min is not 1 they use the
            // equal-limits key meant for values other than 1.
            String errorMsgKey = min != max ? "_promptmsg959" :
                                 min == 1 ? "_promptmsg959a" :
                                            "_promptmsg959b";

            IFormattable errorMessage = FF.getTranslatable(errorMsgKey, minNum, maxNum);
            return SimpleValidationResult.getFailed(errorMessage);
        }

        return IValidationResult.SUCCESS;
    }
}
