package dtv.pos.common;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

/**
 * The status of a transaction.
 */
public enum TransactionStatus {
    /** Created, not finished. */
    NEW,
    /** Finished. */
    COMPLETE,
    /** Canceled by the user. */
    CANCEL,
    /** Canceled at start-up because it was left unfinished. */
    CANCEL_ORPHANED,
    /** Put aside to be resumed later. */
    SUSPEND;

    /**
     * Returns the status of a code (ignoring case), null for null or an unknown code.
     *
     * @param argName the code
     * @return the status
     */
    public static TransactionStatus forName(String argName) {
        if (argName == null) {
            return null;
        }
        for (TransactionStatus s : values()) {
            if (s.matches(argName)) {
                return s;
            }
        }
        return null;
    }

    /** @return the code stored on transactions */
    public String getName() {
        return name();
    }

    /** @return the code stored on transactions */
    public String getCode() {
        return name();
    }

    /**
     * @param argCode a status code
     * @return whether it is this status's code (ignoring case)
     */
    public boolean matches(String argCode) {
        return argCode != null && name().equalsIgnoreCase(argCode.trim());
    }

    /** @return the translated description (key {@code _transactionStatus<NAME>}) */
    public String getDescription() {
        return FormattableFactory.getInstance().getTranslatable("_transactionStatus" + name()).toString(OutputContextType.VIEW);
    }
}
