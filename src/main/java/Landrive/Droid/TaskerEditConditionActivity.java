package Landrive.Droid;

import fr.norsavo.landrive.R;

/** Managed peer of fr.norsavo.landrive.TaskerEditConditionActivity: the Locale plug-in's condition settings (connected, disconnected). */
public class TaskerEditConditionActivity extends TaskerEditActionActivity {
    public TaskerEditConditionActivity(fr.norsavo.landrive.TaskerEditConditionActivity self) {
        super(self, R.array.conditions);
    }
}
