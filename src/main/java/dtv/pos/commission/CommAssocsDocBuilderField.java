/*
 * A receipt field whose text is built for each source: it reads the source as an IPosTransaction
 * and asks TransactionHelper for its list of commissioned associates. Three CommAssocRcpt settings
 * choose whether first and last names are included and whether each name goes on its own line.
 */
package dtv.pos.commission;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Receipt field listing a transaction's commissioned associates, named as the CommAssocRcpt settings say.
 */
public class CommAssocsDocBuilderField extends AbstractDocBuilderField {

    @Inject private SysConfigAccessor _sysConfig;

    public CommAssocsDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // The factory and locale are not used. The source must be an IPosTransaction, or the cast
        // fails.
        return TransactionHelper.getCommissionedAssociatesList((IPosTransaction) argSource,
                _sysConfig.getCommAssocRcptIncludeFirstName(), _sysConfig.getCommAssocRcptIncludeLastName(),
                _sysConfig.getCommAssocRcptNewLineBetween());
    }
}
