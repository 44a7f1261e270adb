package dtv.hardware;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The problems met while the hardware started.
 */
public class HardwareStartupMessages {

    private final List<IFormattable> _messages = new ArrayList<>();

    /** @param argMessage a problem */
    public synchronized void addMessage(IFormattable argMessage) {
        _messages.add(argMessage);
    }

    /** @return true when there was a problem */
    public synchronized boolean hasMessages() {
        return !_messages.isEmpty();
    }

    /** @return the problems */
    public synchronized List<IFormattable> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(_messages));
    }

    /**
     * @param argContext where the text is shown
     * @return the problems, one a line
     */
    public synchronized String toString(OutputContextType argContext) {
        StringBuilder sb = new StringBuilder();
        for (IFormattable m : _messages) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(m.toString(argContext));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toString(OutputContextType.LOG);
    }
}
