package dtv.pos.document.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is an implementation of Operation that allows the printing of the documents specified in the
 * receipt type chain and/or doc defs added as parameters to this operation.
 * 
 */

public abstract class AbstractPrintDocumentsOp
    extends Operation {

  private static final Logger logger_ = LogManager.getLogger(AbstractPrintDocumentsOp.class);

  /** Define the parameter name for static documents */
  private static final String PARAM_DOCUMENTS = "filename";
  /**
   * Filled from every "filename" parameter; repeated parameters accumulate. These files come after
   * the scoped and transaction documents.
   */
  private final List<String> staticDocuments_ = new LinkedList<String>();

  /**
   * {@inheritDoc}
   */
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    // Printing happens only on the first pass, with no op state. Any later pass, such as after a
    // prompt response, completes without printing again.
    if (getOpState() == null) {
      Iterable<String> docDefs = getDocDefs();
      FileFilter fileFilter = getFileFilter();

      Collection<String> successDocuments = new LinkedList<String>();
      Collection<String> errorDocuments = new LinkedList<String>();
      // Checks run in a fixed order for each entry: exists, filter, readable, canonical path. Only
      // a filter rejection skips a file without counting it as an error.
      for (String documentFilename : docDefs) {
        if (!StringUtils.isEmpty(documentFilename)) {
          File file = new File(documentFilename);

          String filename = null;
          try {
            // A canonical path failure is reported only after the existence, filter and read
            // checks pass.
            filename = file.getCanonicalPath();
          } catch (IOException ioex) {
            // a filename left null is reported below
          }

          if (!file.exists()) {
            logger_.error("Cannot print file [" + file + "] because it does not exist");
            errorDocuments.add(documentFilename);
            continue;
          }

          // A filtered-out file is neither a success nor an error. If every file is filtered out,
          // handleNoPrinting decides the response.
          if (fileFilter != null && !fileFilter.accept(file)) {
            logger_.debug("Skipping file [" + file
                + "] because the file filter did not accept it");
            continue;
          }

          if (!file.canRead()) {
            logger_.error("Cannot print file [" + file + "] because it is not readable");
            errorDocuments.add(documentFilename);
            continue;
          }

          if (filename == null) {
            logger_.error("Unable to resolve canonical path for filename ["
                + documentFilename + "]");
            errorDocuments.add(documentFilename);
            continue;
          }

          // Success means the print command was started, not that the document printed.
          if (printFile(filename)) {
            successDocuments.add(documentFilename);
          } else {
            errorDocuments.add(documentFilename);
          }
        } else {
          // Null or empty entries are skipped without counting as errors.
          logger_.debug("Skipping invalid document definition [" + documentFilename + "]");
        }
      }

      // Errors win: one failed file among several printed ones gives the error prompt, not the
      // success prompt.
      if (!errorDocuments.isEmpty()) {
        // Error occurred while attempting printing
        return handlePrintError(argEvent, errorDocuments);
      } else if (!successDocuments.isEmpty()) {
        // Printing was successful
        return handlePrintSuccess(argEvent, successDocuments);
      }
      // No printing occurred, and no error occurred while attempting printing
      return handleNoPrinting(argEvent);
    }
    return HELPER.completeResponse();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isOperationApplicable() {
    // The list is rebuilt on every call, and duplicates are not removed, so a file named twice is
    // printed twice.
    Collection<String> docs = getDocDefs();
    if (!docs.isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * Set a {@link String} parameter on the Operation.
   * 
   * @param argName name of the parameter to set
   * @param argValue new value of the parameter
   */
  @Override
  public void setParameter(String argName, String argValue) {
    if (PARAM_DOCUMENTS.equalsIgnoreCase(argName)) {
      staticDocuments_.add(argValue);
    } else {
      super.setParameter(argName, argValue);
    }
  }

  /**
   * Build and retrieve the command as a single {@link String}.
   * 
   * @param argFilename name of the file to be printed
   * @return {@link String} representation of the command to be run to print the file
   */
  protected abstract String getCommand(String argFilename);

  /**
   * Retrieve the file names of the {@link IDocumentDefinition document definitions} associated with
   * this operation. <br/>
   * These things come from
   * <ul>
   * <li>The receipt type mapping where the op chain is used,</li>
   * <li>The doc defs that were added as params to this operation,</li>
   * <li>Any documents found in the transaction.
   * </ul>
   * 
   * @return a {@link List} of document file names
   */
  @SuppressWarnings("unchecked")
  protected List<String> getDocDefs() {

    // Order of the result: scoped definitions, then document lines of the transaction, then static
    // files.
    List<String> docDefList = new LinkedList<String>();
    IPosTransaction trans = _transactionScope.getTransaction();

    List<IDocumentDefinition> documents =
        (List<IDocumentDefinition>) getScopedValue(ValueKeys.DOCUMENT_DEFINITION_LIST);

    // Without a scoped definition list, only the transaction and parameter documents are used.
    if (documents == null) {
      documents = new LinkedList<IDocumentDefinition>();
    }

    for (IDocumentDefinition document : documents) {
      if (document != null) {
        docDefList.add(document.getFileName());
      }
    }

    if (trans != null) {
      Iterable<IDocumentLineItem> lineItems = trans.getLineItems(IDocumentLineItem.class);
      for (IDocumentLineItem lineItem : lineItems) {
        IDocument document = lineItem.getDocument();
        // Voided document lines are not printed.
        if (!lineItem.getVoid() && document != null) {
          IDocumentDefinition docDef = document.getDocumentDefinition();
          if (docDef != null) {
            docDefList.add(docDef.getFileName());
          }
        }
      }
    }

    docDefList.addAll(staticDocuments_);
    return docDefList;
  }

  /**
   * Retrieve the instance of {@link FileFilter} used to filter the
   * {@link #getDocDefs() document definitions} for printing.
   * 
   * @return the instance of {@link FileFilter} used to filter the
   *         {@link #getDocDefs() document definitions} for printing.
   */
  protected abstract FileFilter getFileFilter();

  /**
   * Handle the case where there are no documents to print. This method returns a complete response
   * by default. This method can be overridden to handle this case.
   * 
   * @param argEvent the event that trigger execution of this operation
   * @return an IOpResponse that should be returned as the result of this operation
   */
  protected IOpResponse handleNoPrinting(IXstEvent argEvent) {
    return HELPER.completeResponse();
  }

  /**
   * Handle the case where there was an error printing the documents returned from
   * {@link #getDocDefs()}. This method provides a printer error prompt by default. This method can
   * be overridden to handle this case.
   * 
   * @param argEvent the event that trigger execution of this operation
   * @param argDocuments the {@link Collection} of documents for which printing was unsuccessful
   * @return an IOpResponse that should be returned as the result of this operation
   */
  protected IOpResponse handlePrintError(IXstEvent argEvent, Collection<String> argDocuments) {
    return HELPER.getCompletePromptResponse("DOCUMENT_PRINTER_ERROR_MESSAGE");
  }

  /**
   * Handle the case where printing of the Documents was successful. This method provides a printer
   * message prompt by default. This method can be overridden to provide alternative printing
   * messages.
   * 
   * @param argEvent the event that trigger execution of this operation
   * @param argDocuments the {@link Collection} of documents for which printing was successful
   * @return an IOpResponse that should be returned as the result of this operation
   */
  protected IOpResponse handlePrintSuccess(IXstEvent argEvent, Collection<String> argDocuments) {
    return HELPER.getCompletePromptResponse("DOCUMENT_PRINTER_MESSAGE");
  }

  /**
   * Attempt to print the file specified by the given filename.
   * 
   * @param argFilename name of the file to print
   * @return <tt>true</tt> indicates the print command was started, and <tt>false</tt> indicates
   *         an error
   */
  protected boolean printFile(String argFilename) {
    String commandLine = getCommand(argFilename);

    try {
      // The command is split on single spaces, so a path containing a space becomes several
      // arguments. exec runs it without a shell and does not wait for it or check its exit status.
      Runtime.getRuntime().exec(StringUtils.split(commandLine, ' '));
      return true;
    } catch (Exception ex) {
      // Any failure to start the process is logged and returns false.
      logger_.error("CAUGHT EXCEPTION", ex);
      return false;
    }
  }

  /**
   * Helper class that allows {@link File}s to be filtered using a regular expression matching
   * against a hardcoded file extension.
   * 
   * 
   */
  protected static final class ExtensionFileFilter
      implements FileFilter {
    /** Simple compiled pattern for matching the given extension */
    private final java.util.regex.Pattern PATTERN;

    /**
     * Constructs a new {@link ExtensionFileFilter} that only accepts files with the given
     * extension.
     * 
     * @param argExtension a file extension to accept
     */
    public ExtensionFileFilter(String argExtension) {
      // A null extension becomes empty. The extension goes into the pattern as regex text,
      // unquoted; "PDF " gives ".*\.pdf$".
      String extension = StringUtils.nonNull(argExtension).trim().toLowerCase();
      PATTERN = java.util.regex.Pattern.compile(".*\\." + extension + "$");
    }

    /**
     * tests whether the specified pathname should be included in a pathname list.
     * 
     * @param argFile The abstract pathname to be tested
     * @return true if and only if pathname should be included
     */
    @Override
    public boolean accept(File argFile) {
      // can't tell if a null is accepted...
      if (argFile == null) return false;

      // The whole path is lower-cased before matching, so "/docs/A.PDF" matches the extension
      // "pdf".
      java.util.regex.Matcher matcher = PATTERN.matcher(argFile.toString().toLowerCase());
      boolean isMatch = matcher.matches();
      return isMatch;
    }
  }
}
