// Stand-in for the report and label printer (a javax.print printer of the operating system): what is printed goes to a PostScript file.
package devicestub;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

/**
 * The one printer found by PrintServiceLookup (registered in META-INF/services): a PostScript
 * stream printer whose output is appended to report-printer.ps in the data folder (system property
 * dtv.data.dir, else "data"), one PostScript document per print job (its "%%Title:" is the job name).
 */
public class ReportPrinterStandIn extends PrintServiceLookup {

    private static final DocFlavor FLAVOR = DocFlavor.SERVICE_FORMATTED.PAGEABLE;

    @Override
    public PrintService[] getPrintServices(DocFlavor argFlavor, AttributeSet argAttributes) {
        PrintService service = getDefaultPrintService();
        if (service == null || (argFlavor != null && !service.isDocFlavorSupported(argFlavor))) {
            return new PrintService[0];
        }
        return new PrintService[] {service};
    }

    @Override
    public PrintService[] getPrintServices() {
        return getPrintServices(null, null);
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] argFlavors, AttributeSet argAttributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        StreamPrintServiceFactory[] factories =
                StreamPrintServiceFactory.lookupStreamPrintServiceFactories(FLAVOR, "application/postscript");
        return (factories.length == 0) ? null : factories[0].getPrintService(new FileAppendingStream());
    }

    /* Appends each chunk written to the printer file (opened per write, so no file stays open). */
    private static class FileAppendingStream extends OutputStream {
        @Override
        public void write(int argByte) throws IOException {
            write(new byte[] {(byte) argByte}, 0, 1);
        }

        @Override
        public void write(byte[] argBytes, int argOffset, int argLength) throws IOException {
            byte[] chunk = new byte[argLength];
            System.arraycopy(argBytes, argOffset, chunk, 0, argLength);
            Files.write(AbstractStandIn.dataFile("report-printer.ps").toPath(), chunk, StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        }
    }
}
