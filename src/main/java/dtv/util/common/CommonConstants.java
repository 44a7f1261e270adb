package dtv.util.common;

/**
 * The identity of this installation, from system properties: the store
 * ({@code dtv.location.storeNumber}), the register ({@code dtv.location.terminalNumber}), the
 * register that runs the store cycle ({@code dtv.location.primaryTerminalNumber}) and the kind of
 * application ({@code dtv.applicationType}); all default to 1 and a POS.
 */
public final class CommonConstants {
    private CommonConstants() {
    }

    /** The kind of device a station is. */
    public enum FormFactor {
        /** A register with keyboard and screen. */
        desktop,
        /** A hand-held device. */
        handheld,
        /** A self checkout lane. */
        selfcheckout
    }

    /** The kind of application running. */
    public enum ApplicationType {
        /** The point of sale. */
        POS,
        /** A web server serving mobile devices. */
        WEB_SERVER;

        /** @return whether this is a web server */
        public boolean isWebServer() {
            return this == WEB_SERVER;
        }
    }

    private static int intProperty(String argName) {
        return Integer.parseInt(System.getProperty(argName, "1").trim());
    }

    /** @return the store number */
    public static int getRetailLocationId() {
        return intProperty("dtv.location.storeNumber");
    }

    /** @return the register number */
    public static int getWorkstationId() {
        return intProperty("dtv.location.terminalNumber");
    }

    /** @return the number of the register that runs the store open and close */
    public static int getPrimaryTerminalId() {
        return intProperty("dtv.location.primaryTerminalNumber");
    }

    /** @return the kind of application running */
    public static ApplicationType getApplicationType() {
        return ApplicationType.valueOf(System.getProperty("dtv.applicationType", "POS").trim().toUpperCase());
    }
}
