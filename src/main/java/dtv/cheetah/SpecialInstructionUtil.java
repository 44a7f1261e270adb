package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

/**
 * Makes the special instructions that tell a mobile device to open a page or app.
 */
public class SpecialInstructionUtil {
    /** Instruction type: open a URL (web page or app scheme) outside the program. */
    public static final String LAUNCH_URL = "LAUNCH_URL";
    /** Instruction type: browse a page of the mobile server; the URL is relative to it. */
    public static final String BROWSE_XSTORE_MOBILE_URL = "BROWSE_XSTORE_MOBILE_URL";
    /** Instruction type: browse the environment's web UI of the device's workstation. */
    public static final String BROWSE_XENV = "BROWSE_XENV";

    private SpecialInstructionUtil() {
    }

    /**
     * @param argUrl the URL to open
     * @param argOptions the window options (e.g. "location=no,menubar=no")
     * @return the instruction
     */
    public static SpecialInstruction createLaunchURL(String argUrl, String argOptions) {
        return create(LAUNCH_URL, argUrl, argOptions);
    }

    /**
     * @param argUrlSuffix the path (and query) on the mobile server
     * @param argOptions the window options
     * @return the instruction
     */
    public static SpecialInstruction createBrowseXstoreMobileURL(String argUrlSuffix, String argOptions) {
        return create(BROWSE_XSTORE_MOBILE_URL, argUrlSuffix, argOptions);
    }

    /**
     * @param argOptions the window options
     * @return the instruction
     */
    public static SpecialInstruction createBrowseXenv(String argOptions) {
        return create(BROWSE_XENV, null, argOptions);
    }

    private static SpecialInstruction create(String argType, String argUrl, String argOptions) {
        SpecialInstruction instruction = new SpecialInstruction();
        instruction.setType(argType);
        instruction.setUrl(argUrl);
        instruction.setOptions(argOptions);
        return instruction;
    }
}
