/*
 * Runs a list-based Android Activity in managed Mono code. Loading the class registers onCreate,
 * onListItemClick and finish with the Mono runtime, and the constructor creates the managed peer.
 * Each override passes its arguments to a bound native method. Calls to finish() on this activity
 * go to managed code rather than directly to Activity.finish.
 */
package fr.norsavo.landrive;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TaskerEditActionActivity extends ListActivity implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onListItemClick:(Landroid/widget/ListView;Landroid/view/View;IJ)V:GetOnListItemClick_Landroid_widget_ListView_Landroid_view_View_IJHandler\nn_finish:()V:GetFinishHandler\n";
        mono.android.Runtime.register("Landrive.Droid.TaskerEditActionActivity, Landrive.Android",
                TaskerEditActionActivity.class, __md_methods);
    }

    public TaskerEditActionActivity() {
        if (getClass() == TaskerEditActionActivity.class) {
            // Activation is skipped for subclass instances.
            TypeManager.Activate("Landrive.Droid.TaskerEditActionActivity, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // position and id reach managed code unchanged.
        n_onListItemClick(l, v, position, id);
    }

    @Override
    public void finish() {
        // Activity.finish runs only if the managed handler triggers it.
        n_finish();
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Null until the first add; clearing keeps the list allocated.
            refList = new ArrayList<>();
        }
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_finish();

    private native void n_onCreate(Bundle p0);

    private native void n_onListItemClick(ListView p0, View p1, int p2, long p3);
}
