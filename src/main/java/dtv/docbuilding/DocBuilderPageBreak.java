package dtv.docbuilding;

/**
 * A configured page break.
 */
public class DocBuilderPageBreak extends AbstractDocBuilderMember {

    private final int _percentage;

    /** @param argPercentage how far the paper is cut, in percent */
    public DocBuilderPageBreak(int argPercentage) {
        super(null);
        _percentage = argPercentage;
    }

    /** {@inheritDoc} */
    @Override
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        if (conditionsMet(argDoc, argSource)) {
            argDoc.addElement(argElementFactory.makePageBreakElement(_percentage));
        }
    }
}
