/*
 * Builds the item matrix: it runs two queries for merchandise hierarchy rows and matrix item rows,
 * arranges them as a tree of buttons, and splits the children of a chosen node into pages of
 * fixed-size button grids. `itemMatrixTree` stays null until `reloadMatrix` builds it through
 * `initTree` and `loadTree`, so `reloadMatrix` has to run before `getPage` or `getMainPage`.
 * Button colors come from a color name assigned to the row, or else from a per-level code value
 * cached in `levelColors`, which each rebuild clears. The constructor registers one styling
 * property set per `ButtonColor`, and the grid size comes from system configuration with a default
 * of 4 by 4.
 */
package dtv.pos.itemmatrix;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.MerchHierarchyLevelInfo;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.itemmatrix.common.IItemMatrix;
import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.pos.itemmatrix.common.IItemMatrixHelper;
import dtv.pos.itemmatrix.common.IItemMatrixPage;
import dtv.pos.itemmatrix.common.ItemMatrixConstants.ButtonColor;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IUIResourceManager;
import dtv.ui.RelativePosition;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.renderer.ScaledImageRenderer;
import dtv.ui.renderer.TextRenderer;
import dtv.ui.renderer.WrappingTextRendererWithoutCaching;
import dtv.util.tree.ITree;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.itm.ItemAvailabilityCode;
import dtv.xst.query.results.MatrixItemQueryResult;
import dtv.xst.query.results.MatrixMerchHierarchyQueryResult;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.SwingConstants;

/**
 * Default implementation of {@linkplain IItemMatrixHelper}. The matrix is kept in memory and only
 * reloaded from the database when no matrix is loaded yet or caching is disabled.
 *
 */
public class ItemMatrixHelper
        implements IItemMatrixHelper {

    /**
     * Named queries run by `loadTree`, both with the single parameter `argOrganizationId` set to
     * the current organization.
     */
    private static final IQueryKey<MatrixItemQueryResult> MATRIX_ITEM_LOOKUP = new QueryKey(
            "MATRIX_ITEM_LOOKUP", MatrixItemQueryResult.class);
    private static final IQueryKey<MatrixMerchHierarchyQueryResult> MATRIX_MERCH_HIERARCHY_LOOKUP = new QueryKey(
            "MATRIX_MERCH_HIERARCHY_LOOKUP", MatrixMerchHierarchyQueryResult.class);

    /**
     * Resolved once, when the class loads: `MAIN_FONT` draws button labels and `HOTKEY_FONT` draws
     * key-stroke text in `getPropertySet`.
     */
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();
    private static final Font MAIN_FONT = UIRM.getFont("_fontItemMatrixMedium");
    private static final Font HOTKEY_FONT = UIRM.getFont("_fontControlSmall");

    /**
     * Label of the fixed root button of each tree built by `loadTree`; rows with no parent are
     * hung directly under it.
     */
    private static final String ITEM_MATRIX_ROOT = "ITEM_MATRIX_ROOT";

    /**
     * Replaced as a whole by each `loadTree` call and null before the first call.
     */
    private ITree<IItemMatrixButton> itemMatrixTree;

    /**
     * Maps a level code, exactly as passed in, to the color code read for that level; `initTree`
     * replaces it, so colors are read again on each rebuild.
     */
    private Map<String, String> levelColors;

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private MerchHierarchyLevelInfo _merchLevelInfo;

    /**
     * Registers one property set per `ButtonColor`, under a component ID made from the constant
     * name plus "BUTTON", for example "DEFAULTBUTTON" for `ButtonColor.DEFAULT`.
     */
    protected ItemMatrixHelper() {
        for (ButtonColor color : ButtonColor.values()) {
            DtvUIManager.putPropertySet(new ComponentID(color.name() + "BUTTON"), getPropertySet(color));
        }
    }

    @Override
    public IItemMatrixPage getMainPage() {
        // Builds the top-level page, then resets its cursor to the first grid before returning it.
        IItemMatrixPage mainPage = getPage(null);
        mainPage.goToMainMatrix();
        return mainPage;
    }

    /**
     * A missing or non-positive configured height falls back to 4; for example, a height of 0 and
     * a width of 5 give 4 × 5 = 20 buttons per grid.
     */
    public Integer getMatrixHeight() {
        int height = _sysConfig.getItemMatrixHeight();
        if (height <= 0) {
            return 4;
        } else {
            return height;
        }
    }

    /**
     * Same fallback as the height: a non-positive width becomes 4.
     */
    public Integer getMatrixWidth() {
        int width = _sysConfig.getItemMatrixWidth();
        if (width <= 0) {
            return 4;
        } else {
            return width;
        }
    }

    /**
     * A null ID produces the main page: the tree's top-level children, titled with the localized
     * "+MERCHLEVEL1" text. Any other ID uses a probe button carrying only that hierarchy ID to
     * fetch the stored button, whose children fill the page and whose description becomes the page
     * name.
     */
    @Override
    public IItemMatrixPage getPage(String argParentHierarchyId) {
        String pageName = null;
        List<IItemMatrixButton> buttons = new ArrayList<>();

        if (argParentHierarchyId == null) {
            // Get the main matrix page
            buttons.addAll(itemMatrixTree.getChildren(itemMatrixTree.getRoot()));
            pageName = FormattableFactory.getInstance()
                    .getSimpleFormattable("+MERCHLEVEL1")
                    .toString(OutputContextType.VIEW);
        } else {
            IItemMatrixButton parent = new ItemMatrixButton();
            parent.setHierarchyId(argParentHierarchyId);
            parent = (IItemMatrixButton) itemMatrixTree.getData(parent);
            buttons.addAll(itemMatrixTree.getChildren(parent));
            pageName = parent.getDescription();
        }

        // The hierarchy ID is stored as given, so `isMain` on the returned page is true only for
        // the null case.
        IItemMatrixPage page = new ItemMatrixPage();
        page.setName(pageName);
        page.setHierarchyId(argParentHierarchyId);
        // Buttons are placed in the order the tree returns them, filling one grid before the next
        // one is started.
        addButton(page, buttons);
        return page;

    }

    public boolean isCacheEnabled() {
        return _sysConfig.getItemMatrixIsCacheEnabled();
    }

    @Override
    public void reloadMatrix() {
        // Rebuilds when nothing has been loaded yet, or on every call when caching is off; with
        // caching on, later calls keep the tree already loaded.
        if ((itemMatrixTree == null) || !isCacheEnabled()) {
            initTree();
        }
    }

    protected boolean addButton(IItemMatrixPage argPage,
                                IItemMatrixButton argButton) {
        // Buttons that are not displayable get no grid cell, and the method reports false for
        // them.
        if (!argButton.isDisplayable()) {
            return false;
        }

        // Uses the first grid with a free cell. When every grid is full, it appends a new one; for
        // example, with a 4 × 4 grid the 17th button starts the second grid.
        int availableButtons = getMatrixWidth() * getMatrixHeight();
        for (IItemMatrix matrix : argPage.getMatrices()) {
            if (matrix.getButtons().size() < availableButtons) {
                return matrix.addButton(argButton);
            }
        }

        IItemMatrix matrix = createMatrix();
        argPage.addMatrix(matrix);
        return matrix.addButton(argButton);
    }

    protected boolean addButton(IItemMatrixPage argPage,
                                List<IItemMatrixButton> argButtons) {
        // The result of each single add is ignored, so this overload returns true even when
        // buttons were skipped.
        for (IItemMatrixButton button : argButtons) {
            addButton(argPage, button);
        }

        return true;
    }

    /**
     * Overridable hook used whenever a page needs another grid.
     */
    protected IItemMatrix createMatrix() {
        return new ItemMatrix();
    }

    /**
     * Get the button color from the database for a level code.
     *
     * @return ButtonColor for the corresponding levelCode
     */
    protected ButtonColor getButtonColor(String argLevelCode) {
        // The level code is compared case-insensitively against the four configured merchandise
        // levels and "ITEM" to pick a code-value category. Any other code returns null, so the
        // two-argument overload also returns null for it.
        String category = null;

        if (argLevelCode.equalsIgnoreCase(_merchLevelInfo.getLevel1Code())) {
            category = "ITEM_MATRIX_COLOR_MERCHLEVEL1";
        } else if (argLevelCode.equalsIgnoreCase(_merchLevelInfo.getLevel2Code())) {
            category = "ITEM_MATRIX_COLOR_MERCHLEVEL2";
        } else if (argLevelCode.equalsIgnoreCase(_merchLevelInfo.getLevel3Code())) {
            category = "ITEM_MATRIX_COLOR_MERCHLEVEL3";
        } else if (argLevelCode.equalsIgnoreCase(_merchLevelInfo.getLevel4Code())) {
            category = "ITEM_MATRIX_COLOR_MERCHLEVEL4";
        } else if (argLevelCode.equalsIgnoreCase("ITEM")) {
            category = "ITEM_MATRIX_COLOR_ITEM";
        } else {
            return null;
        }

        // Only the first code value's code is cached. When the lookup finds nothing, nothing is
        // cached, and the lookup runs again on the next call for that level.
        if (levelColors.get(argLevelCode) == null) {
            List<ICodeValue> codeValues = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(),
                    category);
            if ((codeValues != null) && (codeValues.size() > 0) && codeValues.get(0)
                    .getCode() != null) {
                levelColors.put(argLevelCode, codeValues.get(0)
                        .getCode());
            }
        }

        // A cached name that `ButtonColor.forName` does not recognize falls back to `DEFAULT`, as
        // does a level with no color configured.
        if (levelColors.get(argLevelCode) != null) {
            ButtonColor buttonColor = ButtonColor.forName(levelColors.get(argLevelCode));
            if (buttonColor != null) {
                return buttonColor;
            }
        }

        return ButtonColor.DEFAULT;
    }

    /**
     * Get the button color based on a button's assigned color, falling back to the color of its
     * level code.
     *
     * @return ButtonColor
     */
    protected ButtonColor getButtonColor(String assignedColor,
                                         String argLevelCode) {
        // An assigned color name wins. A null or unrecognized name falls back to the color of the
        // level.
        ButtonColor color = ButtonColor.forName(assignedColor);
        if (color == null) {
            color = getButtonColor(argLevelCode);
        }

        return color;
    }

    /**
     * Initializes the item matrix.
     */
    protected void initTree() {
        // Cleared before `loadTree` runs, because `loadTree` calls `getButtonColor` for every
        // button and would otherwise reuse colors from the previous load.
        levelColors = new HashMap<>();
        loadTree();
    }

    /**
     * Loads the item matrix from the database.
     */
    @SuppressWarnings("deprecation")
    protected void loadTree() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());

        // The hierarchy rows are loaded first and added to the tree first, so the items below can
        // look up their categories in it.
        IQueryResultList<MatrixMerchHierarchyQueryResult> hierarchyResults = DataFactory
                .getObjectByQueryNoThrow(MATRIX_MERCH_HIERARCHY_LOOKUP, params);

        IQueryResultList<MatrixItemQueryResult> itemResults = DataFactory
                .getObjectByQueryNoThrow(MATRIX_ITEM_LOOKUP, params);

        // Remove the not allowed matrix item
        Iterator<MatrixItemQueryResult> iter = itemResults.iterator();
        // Drops items flagged to stay off the matrix and items whose availability code is `NA`, so
        // they never get buttons.
        while (iter.hasNext()) {
            MatrixItemQueryResult result = iter.next();
            if (result.getDisallowMatrixDisplay() || ItemAvailabilityCode.NA.name()
                    .equals(result.getAvailabilityCode())) {
                iter.remove();
            }
        }

        // Each load starts from a new tree with a fresh root button, so buttons from a previous
        // load are not kept.
        itemMatrixTree = new ItemMatrixTree(new ItemMatrixButton(ITEM_MATRIX_ROOT));

        // Rows without a hierarchy ID are skipped. The rows need not list a parent before its
        // children: `ItemMatrixTree.addChildOf` first places a missing parent at the top level,
        // and a later row for that parent updates the stored button's values.
        for (MatrixMerchHierarchyQueryResult hierarchy : hierarchyResults) {
            String hierarchyId = hierarchy.getHierarchyId();
            String parentHierarchyId = hierarchy.getParentId();

            if (hierarchyId != null) {
                IItemMatrixButton leaf = new ItemMatrixButton();
                leaf.setHierarchyId(hierarchyId);
                leaf.setDescription(hierarchy.getDescription());
                leaf.setMatrixSortOrder(hierarchy.getSortOrder());
                leaf.setLevelCode(hierarchy.getLevelCode());
                // Combines the row's assigned color with the color of its level, as in the
                // two-argument `getButtonColor`.
                leaf.setBackgroundColor(getButtonColor(hierarchy.getItemMatrixColor(),
                        hierarchy.getLevelCode()));

                if (parentHierarchyId == null) {
                    itemMatrixTree.addChild(leaf);
                } else {
                    IItemMatrixButton root = new ItemMatrixButton();
                    root.setHierarchyId(parentHierarchyId);

                    itemMatrixTree.addChildOf(root, leaf);
                }
            }
        }

        // Each remaining item gets a button with level code "ITEM"; its description is treated as
        // a formattable key and rendered for display.
        for (MatrixItemQueryResult item : itemResults) {
            ItemMatrixButton itemBtn = new ItemMatrixButton();
            itemBtn.setItemId(item.getItemId());
            itemBtn.setDescription(FormattableFactory.getInstance()
                    .getSimpleFormattable(item.getDescription())
                    .toString(OutputContextType.VIEW));
            itemBtn.setMatrixSortOrder(item.getSortOrder());
            itemBtn.setLevelCode("ITEM");
            itemBtn.setBackgroundColor(getButtonColor(item.getItemMatrixColor(),
                    "ITEM"));
            // Find the super hierarchy category for this item
            // Then add the item to the lowest super category
            ItemMatrixButton mrchLvl1Btn = new ItemMatrixButton();
            mrchLvl1Btn.setHierarchyId(item.getMerchLevel1Id());
            if (itemMatrixTree.contains(mrchLvl1Btn)) {
                ItemMatrixButton mrchLvl2Btn = new ItemMatrixButton();
                mrchLvl2Btn.setHierarchyId(item.getMerchLevel2Id());
                if (itemMatrixTree.contains(mrchLvl2Btn)) {
                    ItemMatrixButton mrchLvl3Btn = new ItemMatrixButton();
                    mrchLvl3Btn.setHierarchyId(item.getMerchLevel3Id());
                    if (itemMatrixTree.contains(mrchLvl3Btn)) {
                        ItemMatrixButton mrchLvl4Btn = new ItemMatrixButton();
                        mrchLvl4Btn.setHierarchyId(item.getMerchLevel4Id());
                        if (itemMatrixTree.contains(mrchLvl4Btn)) {
                            itemMatrixTree.addChildOf(mrchLvl4Btn, itemBtn);
                        } else {
                            itemMatrixTree.addChildOf(mrchLvl3Btn, itemBtn);
                        }
                    } else {
                        itemMatrixTree.addChildOf(mrchLvl2Btn, itemBtn);
                    }
                } else {
                    itemMatrixTree.addChildOf(mrchLvl1Btn, itemBtn);
                }
            } else {
                itemMatrixTree.addChild(itemBtn);
            }
        }
    }

    private ComponentPropertySet getPropertySet(ButtonColor argColor) {
        // Image keys are the prefix, then `argColor.color`, then a suffix ("", "Disabled", "Roll"
        // or "Press"), for both the full and the "Minimal" image sets.
        String imageItemGridButtonNormal = "_imageItemGridButton" + argColor.color;
        String imageItemGridButtonDisabled = imageItemGridButtonNormal + "Disabled";
        String imageItemGridButtonRoll = imageItemGridButtonNormal + "Roll";
        String imageItemGridButtonPress = imageItemGridButtonNormal + "Press";
        Image backgroundImage = UIRM.getImage(imageItemGridButtonNormal);
        Image backgroundDisabledImage = UIRM.getImage(imageItemGridButtonDisabled);
        Image backgroundRolloverImage = UIRM.getImage(imageItemGridButtonRoll);
        Image backgroundPressedImage = UIRM.getImage(imageItemGridButtonPress);
        String imageItemGridButtonMinimalNormal = "_imageItemGridButtonMinimal" + argColor.color;
        String imageItemGridButtonMinimalDisabled = imageItemGridButtonMinimalNormal + "Disabled";
        String imageItemGridButtonMinimalRoll = imageItemGridButtonMinimalNormal + "Roll";
        String imageItemGridButtonMinimalPress = imageItemGridButtonMinimalNormal + "Press";
        Image backgroundImageMinimal = UIRM.getImage(imageItemGridButtonMinimalNormal);
        Image backgroundDisabledImageMinimal = UIRM.getImage(imageItemGridButtonMinimalDisabled);
        Image backgroundRolloverImageMinimal = UIRM.getImage(imageItemGridButtonMinimalRoll);
        Image backgroundPressedImageMinimal = UIRM.getImage(imageItemGridButtonMinimalPress);

        // Enabled text uses the configured foreground color; disabled text always uses light gray.
        Color buttonTextColor = UIRM.getRGBColor("_colorItemMatrixButtonForeground");
        Color buttonTextDisabledColor = Color.LIGHT_GRAY;

        // Each background state, full and minimal, gets its own scaled image renderer.
        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);
        properties.put(new StringObjectPair("background", new ScaledImageRenderer.UIResource(
                backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed", new ScaledImageRenderer.UIResource(
                backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
                new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        properties.put(new StringObjectPair("backgroundMinimal", new ScaledImageRenderer.UIResource(
                backgroundImageMinimal)));
        properties.put(new StringObjectPair("backgroundPressedMinimal",
                new ScaledImageRenderer.UIResource(backgroundPressedImageMinimal)));
        properties.put(new StringObjectPair("backgroundRolloverMinimal",
                new ScaledImageRenderer.UIResource(backgroundRolloverImageMinimal)));
        properties.put(new StringObjectPair("backgroundDisabledMinimal",
                new ScaledImageRenderer.UIResource(backgroundDisabledImageMinimal)));

        // Label text uses wrapping renderers with `MAIN_FONT`; the pressed, rollover and disabled
        // states use the `UIResource` variant with the extra `true` argument.
        properties.put(new StringObjectPair("foreground", new WrappingTextRendererWithoutCaching(
                buttonTextColor, MAIN_FONT)));
        properties.put(new StringObjectPair("foregroundPressed",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, MAIN_FONT, true)));
        properties.put(new StringObjectPair("foregroundRollover",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, MAIN_FONT, true)));
        properties.put(new StringObjectPair("foregroundDisabled",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextDisabledColor,
                        MAIN_FONT, true)));
        // Key-stroke text uses `HOTKEY_FONT` and is drawn at the bottom left of the button.
        properties.put(new StringObjectPair("keyStrokeForeground", new TextRenderer.UIResource(
                buttonTextColor, HOTKEY_FONT)));
        properties.put(new StringObjectPair("keyStrokeDisabledForeground",
                new TextRenderer.UIResource(buttonTextDisabledColor, HOTKEY_FONT)));
        properties.put(new StringObjectPair("keyStrokePosition", RelativePosition.BOTTOM_LEFT));
        // Centers both the icon and the text on both axes, and shifts the text by 2 when the
        // button is pressed.
        properties.put(new StringObjectPair("horizontalAlignment", SwingConstants.CENTER));
        properties.put(new StringObjectPair("horizontalTextPosition", SwingConstants.CENTER));
        properties.put(new StringObjectPair("verticalAlignment", SwingConstants.CENTER));
        properties.put(new StringObjectPair("verticalTextPosition", SwingConstants.CENTER));
        properties.put(new StringObjectPair("margin", UIRM.getInsets("_marginItemMatrixButton")));
        properties.put(new StringObjectPair("textShiftOffset", 2));
        return properties;
    }

}
