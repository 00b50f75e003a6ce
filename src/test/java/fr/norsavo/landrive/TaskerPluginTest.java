package fr.norsavo.landrive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TaskerPluginTest {
    private static final String LOCALE = "com.twofortyfouram.locale.intent.";
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open(Class<? extends ListActivity> screen, String action, int position) {
        ListActivity activity = Robolectric.buildActivity(screen, new Intent(LOCALE + "action." + action)).setup().get();
        if (position < 0) {
            activity.onBackPressed();
        } else {
            shadowOf(activity.getListView()).performItemClick(position);
        }
        assertTrue(activity.isFinishing());
        return activity;
    }

    private Bundle pick(Class<? extends ListActivity> screen, String action, int position, String blurb) {
        Activity activity = open(screen, action, position);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(blurb, shadowOf(activity).getResultIntent().getStringExtra(LOCALE + "extra.BLURB"));
        return shadowOf(activity).getResultIntent().getBundleExtra(LOCALE + "extra.BUNDLE");
    }

    private int send(String action, Bundle bundle) {
        int[] result = {0};
        app.sendOrderedBroadcast(new Intent(LOCALE + "action." + action).putExtra(LOCALE + "extra.BUNDLE", bundle), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultCode();
                    }
                }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void actionFiresAsPicked() {
        send("FIRE_SETTING", pick(TaskerEditActionActivity.class, "EDIT_SETTING", 0, "Connect"));
        assertEquals(SMBAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        send("FIRE_SETTING", pick(TaskerEditActionActivity.class, "EDIT_SETTING", 1, "Disconnect"));
        assertEquals(SMBAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void conditionAnswersAsPicked() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(open(TaskerEditConditionActivity.class, "EDIT_CONDITION", -1)).getResultCode());
        Bundle connected = pick(TaskerEditConditionActivity.class, "EDIT_CONDITION", 0, "Connected");
        assertEquals(17, send("QUERY_CONDITION", connected));
        ServiceController<SMBAppService> drive = Robolectric.buildService(SMBAppService.class).create();
        assertEquals(16, send("QUERY_CONDITION", connected));
        assertEquals(18, send("QUERY_CONDITION", new Bundle()));
        drive.destroy();
    }
}
