/*
 * Turns an employee message into a formattable description whose arguments come from its
 * MESSAGE_PARAM_ properties, ordered by the number after the prefix. Each call to getFormatter
 * returns a new instance, which keeps no state between calls.
 */
package dtv.pos.employee.message;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.xst.dao.hrs.IEmployeeMessage;

import java.util.Comparator;
import java.util.stream.Collectors;

public class EmployeeMsgDescFormatter {
    public static final String MESSAGE_PARAM_PREFIX = "MESSAGE_PARAM_";

    public static EmployeeMsgDescFormatter getFormatter() {
        return new EmployeeMsgDescFormatter();
    }

    public IFormattable getEmpMsgDescription(IEmployeeMessage message) {
        FormattableFactory formattables = FormattableFactory.getInstance();
        // The prefix is 14 characters long, so substring(pLen) of MESSAGE_PARAM_3 yields 3.
        int pLen = MESSAGE_PARAM_PREFIX.length();
        if (message.getProperties().isEmpty()) {
            return formattables.getSimpleFormattable(message.getDescription(), formattables.getLiteral(""));
        }

        // Properties outside the prefix or with a null value are dropped, and the rest are sorted
        // by their numeric suffix, so MESSAGE_PARAM_2=B and MESSAGE_PARAM_1=A give the arguments
        // [A, B]. A suffix that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        IFormattable[] orderedParameterValues = message.getProperties().stream().filter(p -> p.getPropertyCode().startsWith(MESSAGE_PARAM_PREFIX)).filter(p -> p.getStringValue() != null).map(p -> new OrderedParameter(p.getStringValue(), Integer.valueOf(p.getPropertyCode().substring(pLen)))).sorted(Comparator.comparingInt(parameter -> parameter.getOrder())).map(op -> formattables.getLiteral(op.getValue())).collect(Collectors.toList()).toArray(new IFormattable[0]);
        return formattables.getSimpleFormattable(message.getDescription(), orderedParameterValues);
    }

    //Auxiliary private class used to sort the MESSAGE_PARAM_X properties in the correct order
    private class OrderedParameter {
        private String _value;
        private int _order;

        private OrderedParameter(String argValue, int argOrder) {
            _value = argValue;
            _order = argOrder;
        }

        private int getOrder() {
            return _order;
        }

        private String getValue() {
            return _value;
        }
    }
}
