/*
 * Implements ParcelFileDescriptor.OnCloseListener with its body in managed code. Loading the class
 * registers the onClose handler with the Mono runtime, and either constructor creates the managed
 * peer. onClose then passes the error to the native method bound by that registration.
 */
package fr.norsavo.landrive;

import mono.android.IGCUserPeer;

public class MyStorageProvider_MyOnCloseListener
	extends java.lang.Object
	implements
		android.os.ParcelFileDescriptor.OnCloseListener,
		IGCUserPeer
{

	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		__md_methods = 
			"n_onClose:(Ljava/io/IOException;)V:GetOnClose_Ljava_io_IOException_Handler:Android.OS.ParcelFileDescriptor/IOnCloseListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("Landrive.MyStorageProvider+MyOnCloseListener, Landrive.Android", MyStorageProvider_MyOnCloseListener.class, __md_methods);
	}


	public MyStorageProvider_MyOnCloseListener ()
	{
		super ();
		if (getClass () == MyStorageProvider_MyOnCloseListener.class)
			mono.android.TypeManager.Activate ("Landrive.MyStorageProvider+MyOnCloseListener, Landrive.Android", "", this, new java.lang.Object[] {  });
	}


	public MyStorageProvider_MyOnCloseListener (java.lang.String token)
	{
		super ();
		if (getClass () == MyStorageProvider_MyOnCloseListener.class)
			mono.android.TypeManager.Activate ("Landrive.MyStorageProvider+MyOnCloseListener, Landrive.Android", "System.String, mscorlib", this, new java.lang.Object[] { token });
	}

	/**
	 * error is null when the descriptor closed cleanly.
	 */
	public void onClose (java.io.IOException error)
	{
		n_onClose (error);
	}

	private native void n_onClose (java.io.IOException p0);

	/**
	 * Created on the first monodroidAddReference call; keeps added objects reachable until
	 * monodroidClearReferences.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
