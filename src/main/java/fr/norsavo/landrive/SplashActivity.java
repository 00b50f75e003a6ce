/*
 * Runs a splash activity, built on FormsAppCompatActivity, in managed Mono code. Loading the class
 * registers onCreate and onResume with the Mono runtime, and the constructor creates the managed
 * peer. Both lifecycle callbacks pass straight to bound native methods.
 */
package fr.norsavo.landrive;

import android.os.Bundle;

import java.util.ArrayList;

import md51558244f76c53b6aeda52c8a337f2c37.FormsAppCompatActivity;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SplashActivity extends FormsAppCompatActivity implements IGCUserPeer {
    public static final String __md_methods;
    private ArrayList refList;

    // Binds the Java callbacks to their managed handlers
    static {
        // Two entries: onCreate takes a Bundle, and onResume, marked "()V", takes nothing; both
        // return void.
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\n";
        mono.android.Runtime.register("Landrive.Droid.SplashActivity, Landrive.Android", SplashActivity.class,
                __md_methods);
    }

    public SplashActivity() {
        if (getClass() == SplashActivity.class) {
            // Only an instance of this exact class is activated here.
            TypeManager.Activate("Landrive.Droid.SplashActivity, Landrive.Android", "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // No Java-side work runs on resume beyond the native call.
        n_onResume();
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // Created on the first add; keeps added objects reachable until cleared.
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

    private native void n_onCreate(Bundle p0);

    private native void n_onResume();
}
