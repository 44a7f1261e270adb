/*
 * Holds a four-level merchandise hierarchy filter, each level with a selected value, a display
 * label and an edit field whose choices are an "all" entry followed by hierarchy nodes.
 * makeMerchHierarchyFields builds the fields: level 1 lists every level-1 node from
 * MerchHierHelper, while levels 2 to 4 start with only "all", and every selection starts as "all".
 * When level 1, 2 or 3 is set, updateAvailableValues reloads the next level's choices from the new
 * parent's children and keeps or resets that level's value. Because it sets the child through
 * setValue, a change at level 1 cascades down through level 4. Null values for a level key become
 * an "all" selection instead.
 */
package dtv.pos.inventory.lookup;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.pos.inventory.level.MerchHierarchyValueWrapper;
import dtv.util.ICodeInterface;
import dtv.xst.dao.itm.IMerchandiseHierarchy;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base model providing fields and default functionality supporting a selection
 * of merchandise hierarchy membership(s)
 */
public abstract class AbstractMerchHierarchyEditModel extends BasicEditModel {

    /**
     * Field keys for the four level selections, shared by setValue, getAllSelection,
     * nonNullHierarchy and the field definitions; the switches in this class match only these
     * exact strings.
     */
    protected static final String MRCHLVL1_FIELD = "merchLevel1Id";

    protected static final String MRCHLVL2_FIELD = "merchLevel2Id";

    protected static final String MRCHLVL3_FIELD = "merchLevel3Id";
    
    protected static final String MRCHLVL4_FIELD = "merchLevel4Id";

    /**
     * Field keys for the four read-only label fields registered after the selection fields.
     */
    protected static final String MRCHLVL1_FIELD_LABEL = "merchLevel1Label";

    protected static final String MRCHLVL2_FIELD_LABEL = "merchLevel2Label";

    protected static final String MRCHLVL3_FIELD_LABEL = "merchLevel3Label";
    
    protected static final String MRCHLVL4_FIELD_LABEL = "merchLevel4Label";

    private static final Logger logger_ = LogManager.getLogger(AbstractMerchHierarchyEditModel.class);

    /**
     * One wrapper factory shared by all four level field definitions.
     */
    private static final IValueWrapperFactory hierarchyWrapperFactory_ = ValueWrapperFactory.makeWrapperFactory(MerchHierarchyValueWrapper.class);

    /**
     * Null until makeMerchHierarchyFields runs, which sets each level to an "all" selection.
     */
    private ICodeInterface _merchLevel1Id = null;

    private ICodeInterface _merchLevel2Id = null;

    private ICodeInterface _merchLevel3Id = null;
    
    private ICodeInterface _merchLevel4Id = null;

    private String _merchLevel1Label;

    private String _merchLevel2Label;

    private String _merchLevel3Label;
    
    private String _merchLevel4Label;

    /**
     * Field definitions kept so setValue can pass parent and child pairs to updateAvailableValues;
     * they stay null if makeMerchHierarchyFields was never called.
     */
    protected IEditModelField<ICodeInterface> _merchLevel1FieldDef;

    protected IEditModelField<ICodeInterface> _merchLevel2FieldDef;

    protected IEditModelField<ICodeInterface> _merchLevel3FieldDef;
    
    protected IEditModelField<ICodeInterface> _merchLevel4FieldDef;

    /**
     * Instantiates a new Abstract merch hierarchy edit model.
     */
    protected AbstractMerchHierarchyEditModel() {
        // Only this constructor builds the hierarchy fields; the named constructor leaves that to
        // the subclass.
        makeMerchHierarchyFields();
    }

    /**
     * Instantiates a new Abstract merch hierarchy edit model.
     *
     * @param argModelName        the arg model name
     * @param argModelDescription the arg model description
     */
    protected AbstractMerchHierarchyEditModel(IFormattable argModelName,
            IFormattable argModelDescription) {
        super(argModelName, argModelDescription);
    }

    public ICodeInterface getMerchLevel1Id() {
        return _merchLevel1Id;
    }

    public String getMerchLevel1Label() {
        return _merchLevel1Label;
    }

    public ICodeInterface getMerchLevel2Id() {
        return _merchLevel2Id;
    }

    public String getMerchLevel2Label() {
        return _merchLevel2Label;
    }

    public ICodeInterface getMerchLevel3Id() {
        return _merchLevel3Id;
    }

    public String getMerchLevel3Label() {
        return _merchLevel3Label;
    }
    
    public ICodeInterface getMerchLevel4Id() {
        return _merchLevel4Id;
    }

    public String getMerchLevel4Label() {
        return _merchLevel4Label;
    }

    /**
     * Sets merch level 1 id.
     *
     * @param argMerchLevel1Id the arg merch level 1 id
     */
    public void setMerchLevel1Id(ICodeInterface argMerchLevel1Id) {
        _merchLevel1Id = argMerchLevel1Id;
    }

    /**
     * Sets merch level 1 label.
     *
     * @param argMerchLevel1Label the arg merch level 1 label
     */
    public void setMerchLevel1Label(String argMerchLevel1Label) {
        _merchLevel1Label = argMerchLevel1Label;
    }

    /**
     * Sets merch level 2 id.
     *
     * @param argMerchLevel2Id the arg merch level 2 id
     */
    public void setMerchLevel2Id(ICodeInterface argMerchLevel2Id) {
        _merchLevel2Id = argMerchLevel2Id;
    }

    /**
     * Sets merch level 2 label.
     *
     * @param argMerchLevel2Label the arg merch level 2 label
     */
    public void setMerchLevel2Label(String argMerchLevel2Label) {
        _merchLevel2Label = argMerchLevel2Label;
    }

    /**
     * Sets merch level 3 id.
     *
     * @param argMerchLevel3Id the arg merch level 3 id
     */
    public void setMerchLevel3Id(ICodeInterface argMerchLevel3Id) {
        _merchLevel3Id = argMerchLevel3Id;
    }

    /**
     * Sets merch level 3 label.
     *
     * @param argMerchLevel3Label the arg merch level 3 label
     */
    public void setMerchLevel3Label(String argMerchLevel3Label) {
        _merchLevel3Label = argMerchLevel3Label;
    }   
    
    /**
     * Sets merch level 4 id.
     *
     * @param argMerchLevel4Id the arg merch level 4 id
     */
    public void setMerchLevel4Id(ICodeInterface argMerchLevel4Id) {
        _merchLevel4Id = argMerchLevel4Id;
    }

    /**
     * Sets merch level 4 label.
     *
     * @param argMerchLevel4Label the arg merch level 4 label
     */
    public void setMerchLevel4Label(String argMerchLevel4Label) {
        _merchLevel4Label = argMerchLevel4Label;
    }

    @Override
    public void setValue(String argFieldKey, Object argValue) {
        // A null for one of the four level keys is swapped for an "all" selection before it is
        // stored.
        Object value = nonNullHierarchy(argFieldKey, argValue);
        super.setValue(argFieldKey, value);
        // The value is stored before the child is refreshed, because updateAvailableValues reads
        // the parent back through getValue; level 4 has no child, so setting it refreshes nothing.
        if (MRCHLVL1_FIELD.equals(argFieldKey)) {
            updateAvailableValues(_merchLevel1FieldDef, _merchLevel2FieldDef);
        } else if (MRCHLVL2_FIELD.equals(argFieldKey)) {
            updateAvailableValues(_merchLevel2FieldDef, _merchLevel3FieldDef);
        } else if (MRCHLVL3_FIELD.equals(argFieldKey)) {
            updateAvailableValues(_merchLevel3FieldDef, _merchLevel4FieldDef);
        }
    }

    /**
     * Gets all selection.
     *
     * @param argFieldKey the arg field key
     * @return the all selection
     */
    protected ICodeInterface getAllSelection(String argFieldKey) {
        // Each call returns a new instance, but all "all" selections compare equal, so callers can
        // match them with contains or equals.
        switch (argFieldKey) {
            case MRCHLVL1_FIELD: return AllMerchHierSelection.createMerchLevel1();
            case MRCHLVL2_FIELD: return AllMerchHierSelection.createMerchLevel2();
            case MRCHLVL3_FIELD: return AllMerchHierSelection.createMerchLevel3();
            case MRCHLVL4_FIELD: return AllMerchHierSelection.createMerchLevel4();
            // Any other key returns null after a warning, and prepForDisplay would then put null
            // at the head of its list.
            default:
                logger_.warn("unexpected field [" + argFieldKey + "]");
                return null;
        }
    }

    /**
     * Gets sub selections.
     *
     * @param argFieldName the arg field name
     * @param argParent    the arg parent
     * @return the sub selections
     */
    protected List<ICodeInterface> getSubSelections(String argFieldName,
            IMerchandiseHierarchy argParent) {
        // Children of the chosen parent become the next level's choices, with "all" placed first.
        IMerchandiseHierarchy[] kids = MerchHierHelper.getInstance().getChildren(argParent);

        return prepForDisplay(argFieldName, kids);
    }

    /**
     * Make merch hierarchy fields.
     */
    protected void makeMerchHierarchyFields() {
        // Level 1 is the only level filled at build time; its list is "all" plus every level-1
        // node.
        _merchLevel1FieldDef = addField(EditModelField.makeFieldDef(this,
                MRCHLVL1_FIELD,
                ICodeInterface.class,
                2,
                (IFieldDependencyConfig)null,
                ICardinality.OPTIONAL,
                prepForDisplay(MRCHLVL1_FIELD, MerchHierHelper.getInstance().getMerchLevel1DataModels()),
                (IListFieldElementDescr)null,
                hierarchyWrapperFactory_,
                (ISecuredObjectID)null));
        // Levels 2 to 4 start with only "all" and are filled later by updateAvailableValues once a
        // parent is chosen.
        _merchLevel2FieldDef = addField(EditModelField.makeFieldDef(this,
                MRCHLVL2_FIELD,
                ICodeInterface.class,
                2,
                (IFieldDependencyConfig)null,
                ICardinality.OPTIONAL,
                prepForDisplay(MRCHLVL2_FIELD, new IMerchandiseHierarchy[0]),
                (IListFieldElementDescr)null,
                hierarchyWrapperFactory_,
                (ISecuredObjectID)null));
        _merchLevel3FieldDef = addField(EditModelField.makeFieldDef(this,
                MRCHLVL3_FIELD,
                ICodeInterface.class,
                2,
                (IFieldDependencyConfig)null,
                ICardinality.OPTIONAL,
                prepForDisplay(MRCHLVL3_FIELD, new IMerchandiseHierarchy[0]),
                (IListFieldElementDescr)null,
                hierarchyWrapperFactory_,
                (ISecuredObjectID)null));
        _merchLevel4FieldDef = addField(EditModelField.makeFieldDef(this,
                MRCHLVL4_FIELD,
                ICodeInterface.class,
                2,
                (IFieldDependencyConfig)null,
                ICardinality.OPTIONAL,
                prepForDisplay(MRCHLVL4_FIELD, new IMerchandiseHierarchy[0]),
                (IListFieldElementDescr)null,
                hierarchyWrapperFactory_,
                (ISecuredObjectID)null));
        
        
        // Defaults are set directly on the fields, not through setValue, so no cascade runs during
        // construction.
        _merchLevel1Id = getAllSelection(MRCHLVL1_FIELD);
        _merchLevel2Id = getAllSelection(MRCHLVL2_FIELD);
        _merchLevel3Id = getAllSelection(MRCHLVL3_FIELD);
        _merchLevel4Id = getAllSelection(MRCHLVL4_FIELD);

        // Labels are resolved once, in the VIEW output context, when the fields are built.
        _merchLevel1Label = FF.getTranslatable("+MERCHLEVEL1").toString(OutputContextType.VIEW);
        _merchLevel2Label = FF.getTranslatable("+MERCHLEVEL2").toString(OutputContextType.VIEW);
        _merchLevel3Label = FF.getTranslatable("+MERCHLEVEL3").toString(OutputContextType.VIEW);
        _merchLevel4Label = FF.getTranslatable("+MERCHLEVEL4").toString(OutputContextType.VIEW);
        

        // The label fields have plain String values with no list of choices.
        addField(EditModelField.makeFieldDef(this,
                MRCHLVL1_FIELD_LABEL, String.class, 2, ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this, 
                MRCHLVL2_FIELD_LABEL, String.class, 2, ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this,
                MRCHLVL3_FIELD_LABEL, String.class,2, ICardinality.OPTIONAL));
        addField(EditModelField.makeFieldDef(this,
        		MRCHLVL4_FIELD_LABEL, String.class,2, ICardinality.OPTIONAL));
    }

    /**
     * Non null hierarchy object.
     *
     * @param argFieldKey the arg field key
     * @param argValue    the arg value
     * @return the object
     */
    protected Object nonNullHierarchy(String argFieldKey, Object argValue) {
        // Only null values for the four level keys are replaced; non-null values and unknown keys
        // pass through unchanged.
        if (argValue == null) {
            switch (argFieldKey) {
                case MRCHLVL1_FIELD: return AllMerchHierSelection.createMerchLevel1();
                case MRCHLVL2_FIELD: return AllMerchHierSelection.createMerchLevel2();
                case MRCHLVL3_FIELD: return AllMerchHierSelection.createMerchLevel3();
                case MRCHLVL4_FIELD: return AllMerchHierSelection.createMerchLevel4();
            }
        }

        return argValue;
    }

    /**
     * Prep for display list.
     *
     * @param argFieldName the arg field name
     * @param argValues    the arg values
     * @return the list
     */
    protected List<ICodeInterface> prepForDisplay(String argFieldName,
            IMerchandiseHierarchy[] argValues) {
        // One extra slot holds "all"; for example, 3 children give an array of 4 with "all" at
        // index 0 and the children at 1 to 3.
        ICodeInterface[] hierarchyWithAll = new ICodeInterface[argValues.length + 1];
        hierarchyWithAll[0] = getAllSelection(argFieldName);
        // An empty input array copies nothing, leaving a one-element list holding only "all".
        System.arraycopy(argValues, 0, hierarchyWithAll, 1, argValues.length);

        // The list is backed by the array and has a fixed size.
        return Arrays.asList(hierarchyWithAll);
    }

    /**
     * Update available values.
     *
     * @param argParentField the arg parent field
     * @param argChildField  the arg child field
     */
    protected void updateAvailableValues(IEditModelField<ICodeInterface> argParentField,
            IEditModelField<ICodeInterface> argChildField) {
        Object parentValue = getValue(argParentField.getFieldKey());
        String fieldKey = argChildField.getFieldKey();
        List<ICodeInterface> possibleSubValues;
        Object childValue;

        // An "all" parent offers only the "all" selection at the next level down.
        if (parentValue instanceof AllMerchHierSelection) {
            // an "all" parent offers only the "all" selection at the next level down
            possibleSubValues = prepForDisplay(fieldKey, new IMerchandiseHierarchy[0]);
            // shift the sub field to the "all" selection
            childValue = getAllSelection(fieldKey);
        } else {
            // Past the "all" check the parent value is taken to be a hierarchy node, whose
            // children become the choices.
            possibleSubValues = getSubSelections(fieldKey,
                    (IMerchandiseHierarchy)parentValue);

            Object currentChildValue = getValue(argChildField.getFieldKey());
            // A child still among the new choices is kept; otherwise it falls back to "all", which
            // always matches index 0 because all "all" selections compare equal.
            if (possibleSubValues.contains(currentChildValue)) {
                childValue = currentChildValue;
            } else {
                childValue = getAllSelection(fieldKey);
            }
        }

        // The child's choices are replaced first, then its value is set through setValue, which in
        // turn refreshes the level below it.
        argChildField.setEnumeratedPossibleValues(possibleSubValues);
        setValue(argChildField.getFieldKey(), childValue);
    }

}
