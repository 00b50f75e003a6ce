/*
 * Routes broadcasts delivered to this receiver into managed Mono code. Loading the class registers
 * the onReceive handler with the Mono runtime, and the constructor creates the managed peer.
 * onReceive passes the context and intent to the native method that the registration binds.
 */
package fr.norsavo.landrive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ServiceBoot extends BroadcastReceiver implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        // The signature "(Landroid/content/Context;Landroid/content/Intent;)V" means a Context and
        // an Intent in, nothing returned.
        __md_methods = "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n";
        mono.android.Runtime.register("Landrive.Droid.ServiceBoot, Landrive.Android", ServiceBoot.class, __md_methods);
    }

    public ServiceBoot() {
        // Runs only for this exact class; a subclass instance skips activation here.
        if (getClass() == ServiceBoot.class) {
            TypeManager.Activate("Landrive.Droid.ServiceBoot, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        n_onReceive(context, intent);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Created on first use; duplicates are kept.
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
