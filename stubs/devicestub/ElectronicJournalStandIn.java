// Stand-in for the electronic journal of a fiscal printer (the printer's memory of every fiscal
// receipt it printed, which it can print again): it reads the receipts back from the fiscal printer
// stand-in's file and prints the one asked for again, marked as a journal copy, into that file.
package devicestub;

import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.IStartableDevice;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.electronicjournal.IDtvElectronicJournal;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.types.HardwareType;
import dtv.xst.dao.trn.IPosTransaction;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jpos.JposConst;
import jpos.JposException;

/**
 * The journal of a HardwareConfig.xml device (family ElectronicJournal, parameter class = this
 * class); parameter journalFile (default fiscal-printer.txt) is the file of its fiscal printer.
 */
public class ElectronicJournalStandIn implements IDtvElectronicJournal, IStartableDevice {

    private final DeviceConfig _config;
    private volatile boolean _present;

    /**
     * @param argConfig the device configuration
     * @param argPoster posts device events (the journal sends none)
     */
    public ElectronicJournalStandIn(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        _config = argConfig;
    }

    @Override
    public HardwareType<?> getType() {
        return _config.getUse();
    }

    @Override
    public boolean isPresent() {
        return _present;
    }

    @Override
    public void startup() {
        _present = true;
    }

    @Override
    public void shutdown() {
        _present = false;
    }

    @Override
    public void buildPrintContent(IPosTransaction argTransaction, FiscalPrinterRequest argRequest) {
        argRequest.addCommand("printContent", "printContent", argTransaction.getFiscalNumber());
    }

    @Override
    public synchronized Map<String, String> manageFiscalRequest(FiscalPrinterRequest argRequest) throws JposException {
        Path journal = AbstractStandIn.dataFile(_config.get("journalFile", "fiscal-printer.txt")).toPath();
        Map<String, String> answers = new HashMap<>();
        try {
            List<String> lines = Files.exists(journal) ? Files.readAllLines(journal, StandardCharsets.UTF_8) : List.of();
            for (FiscalPrinterRequest.Command c : argRequest.getCommands()) {
                if (!"printContent".equals(c.getName())) {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, "unknown journal command " + c.getName());
                }
                String copy = receipt(lines, "FISCAL NUMBER " + c.getArgs().get(0));
                if (copy == null) {
                    throw new JposException(JposConst.JPOS_E_NOEXIST, "no fiscal receipt " + c.getArgs().get(0));
                }
                Files.writeString(journal, "JOURNAL COPY\n" + copy, StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                answers.put(c.getResultKey(), String.valueOf(c.getArgs().get(0)));
            }
        }
        catch (IOException ex) {
            throw new JposException(JposConst.JPOS_E_FAILURE, "cannot read the journal " + journal, ex);
        }
        return answers;
    }

    /** @return the lines of the receipt ending with the line given, from its FISCAL RECEIPT line on */
    private static String receipt(List<String> argLines, String argEndLine) {
        int end = argLines.indexOf(argEndLine);
        if (end < 0) {
            return null;
        }
        int start = end;
        while (start > 0 && !argLines.get(start).startsWith("FISCAL RECEIPT")) {
            start--;
        }
        return String.join("\n", argLines.subList(start, end + 1)) + "\n";
    }
}
