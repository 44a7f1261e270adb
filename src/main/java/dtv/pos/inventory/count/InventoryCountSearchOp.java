/*
 * Runs the inventory count search form and turns its criteria into parameters for the count search
 * query. createModel checks the SEARCH_INVENTORY_COUNT privilege and stores the result in
 * _userHasSearchPrivilege, which later steers the flow. Without the privilege, the form is
 * accepted automatically and the results are limited to initiated and submitted counts, ignoring
 * the form fields. Without it, exit and data actions on an error prompt also roll back the
 * operation chain. Results come back newest begin date first, and the chosen count is stored under
 * CURRENT_INVENTORY_COUNT, where InventoryCountSetupOp reads it.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.util.IKeyedValue;
import dtv.xst.dao.inv.IInventoryCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InventoryCountSearchOp extends AbstractSearchFormOp<InventoryCountResult, IInventoryCount, InventoryCountSearchModel> {
   @Inject
   private SecurityUtil _securityUtil;
   private boolean _userHasSearchPrivilege;

   public InventoryCountSearchOp() {
   }

   protected InventoryCountSearchModel createModel() {
      // The privilege flag is computed here, so the handlers below depend on createModel having
      // run; until then the flag is false.
      this._userHasSearchPrivilege = this._securityUtil.getAccessLevel("SEARCH_INVENTORY_COUNT", this._stationState.getSystemUser().getGroupMembership()).isGranted();
      return new InventoryCountSearchModel(InventoryCountSearchModel.EditType.SEARCH);
   }

   protected String getFormKey() {
      return "INVENTORY_COUNT_SEARCH";
   }

   protected String getNoCriteriaPrompt() {
      return "INVENTORY_COUNT_SEARCH_NO_CRITERIA";
   }

   protected String getNoResultsPromptKey() {
      return "INVENTORY_COUNT_SEARCH_NO_RESULTS";
   }

   protected String getSearchResultsPromptKey() {
      return "INVENTORY_COUNT_SEARCH_RESULTS";
   }

   protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
      if (!this._userHasSearchPrivilege) {
         // Builds a synthetic ACCEPT and sends it through the form response path, so a user
         // without the privilege never fills in criteria and the restricted search runs at once.
         IXstEvent event = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
         return super.handleFormResponse(event);
      } else {
         return super.handleAfterDataAction(argEvent);
      }
   }

   protected IOpResponse handleDataAction(IXstDataAction argAction) {
      // For a user without the privilege, any data action while an error prompt is showing rolls
      // back the chain instead of returning to a form they were never meant to use.
      if (!this._userHasSearchPrivilege && this.getOpState() == SHOWING_ERROR_PROMPT) {
         return HELPER.getOpChainRollBackRequest();
      } else {
         return super.handleDataAction(argAction);
      }
   }

   protected IOpResponse handleExit() {
      return !this._userHasSearchPrivilege ? HELPER.getOpChainRollBackRequest() : super.handleExit();
   }

   /**
    * A blank form is allowed; with no criteria, only the store, void flag and type restrictions
    * below apply.
    */
   protected boolean requireCriteria() {
      return false;
   }

   protected IQueryResultList<InventoryCountResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
      Map<String, Object> params = new HashMap<>();
      // These two parameters are always sent: this store's counts only, and void counts are
      // excluded.
      params.put("argRetailLocationId", this._stationState.getRetailLocationId());
      params.put("argVoidFlag", false);
      // Restricts results to searchable count types, passed as a list of codes under an "@" key;
      // if there are no searchable types, no type restriction is added.
      List<CountType> countTypeSearchableList = Arrays.asList(CountType.getSearchableInstances());
      if (!countTypeSearchableList.isEmpty()) {
         List<String> countTypeList = new ArrayList<>();
         for (CountType count : countTypeSearchableList) {
            countTypeList.add(count.getCode());
         }

         params.put("@argInvCountTypeCode", countTypeList);
      }

      if (!this._userHasSearchPrivilege) {
         // This status list replaces the user's criteria entirely; the form fields are not read in
         // this branch.
         params.put("@argCountStatus", Arrays.asList(CountStatus.INITIATED.getCode(), CountStatus.SUBMITTED.getCode()));
      } else {
         for (IKeyedValue<String, ?> field : argFields) {
            Object fieldValue = field.getValue();
            Object searchValue = null;
            boolean isCollection = false;
            // Fields with null values add no parameter, so empty criteria do not narrow the
            // search.
            if (fieldValue != null) {
               if (fieldValue instanceof Date) {
                  searchValue = fieldValue;
               } else if (fieldValue instanceof Collection) {
                  Collection<?> collection = (Collection)fieldValue;
                  List<String> strings = new ArrayList<>();
                  for (Object object : collection) {
                     String string = object instanceof AbstractCodeEnum ? ((AbstractCodeEnum)object).getCode() : object.toString();
                     strings.add(string);
                  }

                  searchValue = strings;
                  isCollection = true;
               } else {
                  // A code enum is sent as its code and anything else as its toString; for
                  // example, a CountType value in the countType field is sent as its code under
                  // argCountType.
                  searchValue = fieldValue instanceof AbstractCodeEnum ? ((AbstractCodeEnum)fieldValue).getCode() : fieldValue.toString();
               }

               // field key "xyz" maps to query parameter "argXyz"; collection values use the "@" prefix
               String fieldKey = (String)field.getKey();
               // Assumes a non-empty key, since substring(0, 1) on an empty key throws.
               String paramName = "arg" + fieldKey.substring(0, 1).toUpperCase() + fieldKey.substring(1);
               paramName = isCollection ? "@" + paramName : paramName;
               params.put(paramName, searchValue);
            }
         }
      }

      IQueryResultList<InventoryCountResult> results = DataFactory.getObjectByQuery(InventoryCountUtils.INVENTORY_COUNT_SEARCH_QUERY, params);
      // Negating the ascending compareTo gives descending order, so the latest begin date is
      // listed first; each result needs a non-null begin date for this comparison.
      Collections.sort(results, new Comparator<InventoryCountResult>() {
         public int compare(InventoryCountResult argCountA, InventoryCountResult argCountB) {
            return -argCountA.getBeginDate().compareTo(argCountB.getBeginDate());
         }
      });
      return results;
   }

   protected void setSelectedResult(IInventoryCount argDataModel) {
      // InventoryCountSetupOp reads this scoped value to build the main count screen.
      this.setScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT, argDataModel);
   }

   protected boolean showListIfOne() {
      return true;
   }
}
