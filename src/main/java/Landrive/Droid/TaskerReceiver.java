package Landrive.Droid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import Landrive.SMBAppService;

/** Managed peer of fr.norsavo.landrive.TaskerReceiver: fires the Locale plug-in's action and answers its condition. */
public class TaskerReceiver {
    private final fr.norsavo.landrive.TaskerReceiver self;

    public TaskerReceiver(fr.norsavo.landrive.TaskerReceiver self) {
        this.self = self;
    }

    public void OnReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra(TaskerEditActionActivity.EXTRA_BUNDLE);
        boolean known = bundle != null && bundle.containsKey(TaskerEditActionActivity.ON);
        if ("com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(intent.getAction()) && known) {
            SMBAppService.turn(context, bundle.getBoolean(TaskerEditActionActivity.ON));
        } else if ("com.twofortyfouram.locale.intent.action.QUERY_CONDITION".equals(intent.getAction())) {
            // 16: satisfied, 17: unsatisfied, 18: unknown
            self.setResultCode(!known ? 18 : bundle.getBoolean(TaskerEditActionActivity.ON) == SMBAppService.isOn() ? 16 : 17);
        }
    }
}
