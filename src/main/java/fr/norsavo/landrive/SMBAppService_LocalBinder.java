/*
 * Gives a managed binder type an android.os.Binder peer on the Java side. Loading the class
 * registers the type with the Mono runtime. Each constructor activates the managed peer, and the
 * one-argument form also passes the service it receives. refList holds references the runtime
 * keeps alive through this binder.
 */
package fr.norsavo.landrive;

import mono.android.IGCUserPeer;

public class SMBAppService_LocalBinder
	extends android.os.Binder
	implements IGCUserPeer
{

	public static final String __md_methods;
	// Registers the type with the Mono runtime; no overridden callbacks
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Landrive.SMBAppService+LocalBinder, Landrive.Android", SMBAppService_LocalBinder.class, __md_methods);
	}


	public SMBAppService_LocalBinder ()
	{
		super ();
		if (getClass () == SMBAppService_LocalBinder.class)
			mono.android.TypeManager.Activate ("Landrive.SMBAppService+LocalBinder, Landrive.Android", "", this, new java.lang.Object[] {  });
	}


	public SMBAppService_LocalBinder (fr.norsavo.landrive.SMBAppService service)
	{
		super ();
		// The second argument lists the managed constructor's parameter types, so service reaches the
		// constructor taking Landrive.SMBAppService.
		if (getClass () == SMBAppService_LocalBinder.class)
			mono.android.TypeManager.Activate ("Landrive.SMBAppService+LocalBinder, Landrive.Android", "Landrive.SMBAppService, Landrive.Android", this, new java.lang.Object[] { service });
	}

	/**
	 * Null until the first monodroidAddReference call; clearing later keeps the list allocated.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
