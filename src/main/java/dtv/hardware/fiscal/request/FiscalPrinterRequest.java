package dtv.hardware.fiscal.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The commands for a fiscal printer that run together, each with its arguments and the key
 * under which its result is answered.
 */
public class FiscalPrinterRequest {

    private final List<Command> _commands = new ArrayList<>();
    private boolean _acquireLock;

    /**
     * @param argResultKey the key of the result in the response
     * @param argName the command
     * @param argArgs its arguments
     */
    public void addCommand(String argResultKey, String argName, Object... argArgs) {
        _commands.add(new Command(argResultKey, argName, argArgs));
    }

    /** @return the commands in order */
    public List<Command> getCommands() {
        return Collections.unmodifiableList(_commands);
    }

    /** @return true when the printer is locked for this register while the request runs */
    public boolean isAcquireLock() {
        return _acquireLock;
    }

    /** @param argAcquireLock true to lock the printer for this register while the request runs */
    public void setAcquireLock(boolean argAcquireLock) {
        _acquireLock = argAcquireLock;
    }

    /** One command of a request. */
    public static final class Command {
        private final String _resultKey;
        private final String _name;
        private final List<Object> _args;

        private Command(String argResultKey, String argName, Object[] argArgs) {
            _resultKey = argResultKey;
            _name = argName;
            _args = Arrays.asList(argArgs);
        }

        /** @return the key of the result */
        public String getResultKey() {
            return _resultKey;
        }

        /** @return the command */
        public String getName() {
            return _name;
        }

        /** @return the arguments */
        public List<Object> getArgs() {
            return _args;
        }
    }
}
