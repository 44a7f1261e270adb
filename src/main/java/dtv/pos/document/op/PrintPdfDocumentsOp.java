/*
 * Supplies the PDF print command line and a pdf extension file filter to the shared document
 * printing base class.
 */
package dtv.pos.document.op;

import java.io.FileFilter;

/**
 * Operation which will print PDF documents.
 */
@SuppressWarnings("PMD.CommentRequired")
public class PrintPdfDocumentsOp extends AbstractPrintDocumentsOp {

    /**
     * The command prefix can be replaced with the dtv.pos.document.pdf.command system property;
     * getCommand appends a space and the file name to it.
     */
    protected static final String PDF_COMMAND =
            System.getProperty("dtv.pos.document.pdf.command", "cmd.exe /C AcroRd32.exe /t");
    protected static final FileFilter PDF_FILE_FILTER = new AbstractPrintDocumentsOp.ExtensionFileFilter("pdf");

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getCommand(String argFilename) {
        StringBuilder commandLine = new StringBuilder(64);
        commandLine.append(PDF_COMMAND).append(' ').append(argFilename);
        return commandLine.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected FileFilter getFileFilter() {
        return PDF_FILE_FILTER;
    }
}
