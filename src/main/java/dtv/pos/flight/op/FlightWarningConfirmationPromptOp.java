/*
 * Flight chain confirmation prompt that follows the configured error/warn level, compared without
 * regard to case. At ERROR the prompt key becomes AIRSIDE_ERROR and any answer backs up, so the
 * cashier cannot go on. At WARN the parent prompt and its responses apply. Any other level makes
 * the prompt not applicable.
 */
package dtv.pos.flight.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class FlightWarningConfirmationPromptOp extends FlightAskConfirmationPromptOp {
   /** error */
   private static final String ERROR = "ERROR";
   /** warn */
   private static final String WARN = "WARN";
   @Inject
   private SysConfigAccessor _sysConfig;

   /**
    * Flight validation when error lvl set to ERROR will overwrite default error msg setting
    */
   @Override
   public String getDefaultPromptKey() {
      if (_sysConfig.getFlightChainErrorWarnLevel().equalsIgnoreCase(ERROR)) {
         return "AIRSIDE_ERROR";
      }
      return super.getDefaultPromptKey();
   }

   @Override
   public IOpResponse handlePromptResponse(IXstEvent argEvent) {
      // The answer is ignored at ERROR level; the flow always goes back.
      if (_sysConfig.getFlightChainErrorWarnLevel().equalsIgnoreCase(ERROR)) {
         return HELPER.getBackupResponse();
      }
      return super.handlePromptResponse(argEvent);
   }

   /**
    * Applicable if warning is set or error is set
    */
   @Override
   public boolean isOperationApplicable() {
      // Both levels are checked so that any other configured value skips the prompt entirely.
      if ((!_sysConfig.getFlightChainErrorWarnLevel().equalsIgnoreCase(WARN))
            && (!_sysConfig.getFlightChainErrorWarnLevel().equalsIgnoreCase(ERROR))) {
         return false;
      }
      return super.isOperationApplicable();
   }

}
