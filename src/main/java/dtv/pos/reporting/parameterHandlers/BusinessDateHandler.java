/*
 * Puts the current transaction date, formatted with the full date formatter, into the report
 * parameter map under the parameter's name.
 */
package dtv.pos.reporting.parameterHandlers;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.dataset.IParameterHandler;
import dtv.pos.framework.systemcycle.TransDateProvider;

import java.util.Map;

import javax.inject.Inject;

public class BusinessDateHandler implements IParameterHandler {

    @Inject
    private TransDateProvider _transDateProvider;

    @Override
    public void processParameter(String argParameterName, Map<String, Object> argParameters, OutputContextType argOutputContextType) {
        IFormatter fmtr = FormatterFactory.getInstance().getDateFullFormatter();

        // The output context is fixed to VIEW, so the context passed in does not affect
        // formatting, and any existing entry under this name is replaced.
        argParameters.put(argParameterName, fmtr.format(_transDateProvider.getDate(), OutputContextType.VIEW));
    }
}
