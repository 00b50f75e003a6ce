package Landrive.Droid;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fr.norsavo.landrive.R;
import mono.android.Runtime;

/** Managed peer of fr.norsavo.landrive.TaskerEditActionActivity: the Locale plug-in's action settings (connect, disconnect). */
public class TaskerEditActionActivity {
    public static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    /** The bundle's one value: true for connect or connected, false for disconnect or disconnected. */
    public static final String ON = "fr.norsavo.landrive.ON";
    private final ListActivity self;
    private final int items;
    private int picked = -1;

    public TaskerEditActionActivity(fr.norsavo.landrive.TaskerEditActionActivity self) {
        this(self, R.array.actions);
    }

    TaskerEditActionActivity(ListActivity self, int items) {
        this.self = self;
        this.items = items;
    }

    public void OnCreate(Bundle savedInstanceState) {
        Runtime.base(self, "onCreate", savedInstanceState);
        self.setListAdapter(new ArrayAdapter<>(self, android.R.layout.simple_list_item_1, self.getResources().getStringArray(items)));
    }

    public void OnListItemClick(ListView list, View view, int position, long id) {
        picked = position;
        self.finish();
    }

    public void Finish() {
        if (picked >= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ON, picked == 0);
            self.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_BUNDLE, bundle)
                    .putExtra("com.twofortyfouram.locale.intent.extra.BLURB", (String) self.getListAdapter().getItem(picked)));
        }
        Runtime.base(self, "finish");
    }
}
