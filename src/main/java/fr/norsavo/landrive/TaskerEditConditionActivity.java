/*
 * Runs a list-based Android Activity in managed Mono code. Loading the class registers three
 * callbacks with the Mono runtime, and the constructor creates the managed peer. onCreate,
 * onListItemClick and finish each forward to a native method bound by that registration. Because
 * finish is overridden, calling it does not close the activity on the Java side by itself.
 */
package fr.norsavo.landrive;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TaskerEditConditionActivity extends ListActivity implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        // Entries are native name, JNI signature and handler getter; "IJ" in the click signature
        // stands for the int position and the long id.
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onListItemClick:(Landroid/widget/ListView;Landroid/view/View;IJ)V:GetOnListItemClick_Landroid_widget_ListView_Landroid_view_View_IJHandler\nn_finish:()V:GetFinishHandler\n";
        mono.android.Runtime.register("Landrive.Droid.TaskerEditConditionActivity, Landrive.Android",
                TaskerEditConditionActivity.class, __md_methods);
    }

    public TaskerEditConditionActivity() {
        if (getClass() == TaskerEditConditionActivity.class) {
            // Runs only when this exact class is instantiated, not for subclasses.
            TypeManager.Activate("Landrive.Droid.TaskerEditConditionActivity, Landrive.Android", "", this,
                    new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The clicked row's view, position and id are forwarded as received.
        n_onListItemClick(l, v, position, id);
    }

    @Override
    public void finish() {
        // Closing depends entirely on the managed handler; no Java-side finish runs here.
        n_finish();
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Lazily created; a duplicate add is stored twice.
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
