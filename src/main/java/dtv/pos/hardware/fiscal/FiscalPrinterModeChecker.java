package dtv.pos.hardware.fiscal;

import dtv.i18n.IFormattable;

import java.util.Date;
import java.util.List;

/**
 * Fiscal Printer Mode checker class for verifying the fiscal printer mode and optionally returning mode
 * description that will be used as a lead line item message.
 */
public class FiscalPrinterModeChecker {

    /**
     * Returns the fiscal mode prompt.
     * @param argFiscalMode the fiscal printer device mode that will be checked.
     * @param argDate the date that represents the fiscal printing date. 
     * @param argPromptArgs optional parameter list of prompt format arguments.
     * @return The fiscal printer mode description; this default implementation returns null.
     */
    public String getFiscalModePrompt(int argFiscalMode, Date argDate, List<IFormattable> argPromptArgs) {
        // Null means no mode prompt. argPromptArgs is untouched here, so an overriding method may
        // add format arguments to it.
        return null;
    }

}
