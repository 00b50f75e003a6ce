/*
 * Passes broadcasts received here into managed Mono code. Loading the class registers the
 * onReceive handler with the Mono runtime, and the constructor creates the managed peer. Each
 * onReceive call then forwards its context and intent to the bound native method.
 */
package fr.norsavo.landrive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TaskerReceiver extends BroadcastReceiver implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        // One entry: a Context and an Intent in, void out, bound through the named handler getter.
        __md_methods = "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n";
        mono.android.Runtime.register("Landrive.Droid.TaskerReceiver, Landrive.Android", TaskerReceiver.class,
                __md_methods);
    }

    public TaskerReceiver() {
        if (getClass() == TaskerReceiver.class) {
            // Activation happens only for this exact class.
            TypeManager.Activate("Landrive.Droid.TaskerReceiver, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No Java-side filtering of the intent happens before managed code sees it.
        n_onReceive(context, intent);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Null until the first monodroidAddReference call; clearing empties but keeps it.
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

    private native void n_onReceive(Context p0, Intent p1);
}
