/*
 * Backs an Android DocumentsProvider with managed Mono code. The static block runs once at class
 * load and registers nine native-to-handler entries with the Mono runtime. The constructor then
 * creates the managed peer for this object. Each public provider method passes its arguments
 * unchanged to a matching private native method and returns that method's result as is. No
 * Java-side checks or state sit between the caller and managed code. refList is the only Java
 * state, holding references the runtime asks the provider to keep reachable.
 */
package fr.norsavo.landrive;

import mono.android.IGCUserPeer;

public class MyStorageProvider extends android.provider.DocumentsProvider implements IGCUserPeer {

	public static final String __md_methods;
	// Binds the Java callbacks to their managed handlers
	static {
		// There are nine entries, one per overridden provider method below; each maps an n_ native
		// name and its JNI signature to a managed handler getter.
		__md_methods = 
			"n_onCreate:()Z:GetOnCreateHandler\n" +
			"n_queryRoots:([Ljava/lang/String;)Landroid/database/Cursor;:GetQueryRoots_arrayLjava_lang_String_Handler\n" +
			"n_openDocumentThumbnail:(Ljava/lang/String;Landroid/graphics/Point;Landroid/os/CancellationSignal;)Landroid/content/res/AssetFileDescriptor;:GetOpenDocumentThumbnail_Ljava_lang_String_Landroid_graphics_Point_Landroid_os_CancellationSignal_Handler\n" +
			"n_queryDocument:(Ljava/lang/String;[Ljava/lang/String;)Landroid/database/Cursor;:GetQueryDocument_Ljava_lang_String_arrayLjava_lang_String_Handler\n" +
			"n_queryChildDocuments:(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;:GetQueryChildDocuments_Ljava_lang_String_arrayLjava_lang_String_Ljava_lang_String_Handler\n" +
			"n_openDocument:(Ljava/lang/String;Ljava/lang/String;Landroid/os/CancellationSignal;)Landroid/os/ParcelFileDescriptor;:GetOpenDocument_Ljava_lang_String_Ljava_lang_String_Landroid_os_CancellationSignal_Handler\n" +
			"n_createDocument:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;:GetCreateDocument_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler\n" +
			"n_deleteDocument:(Ljava/lang/String;)V:GetDeleteDocument_Ljava_lang_String_Handler\n" +
			"n_getDocumentType:(Ljava/lang/String;)Ljava/lang/String;:GetGetDocumentType_Ljava_lang_String_Handler\n" +
			"";
		// Because this runs when the class loads, every handler is bound before the constructor or
		// any provider call can reach a native method.
		mono.android.Runtime.register ("Landrive.MyStorageProvider, Landrive.Android", MyStorageProvider.class, __md_methods);
	}

public MyStorageProvider ()
{
	super ();
	// Creates the managed peer only when this exact class is instantiated; a subclass instance
	// skips activation here.
	if (getClass () == MyStorageProvider.class)
		mono.android.TypeManager.Activate ("Landrive.MyStorageProvider, Landrive.Android", "", this, new java.lang.Object[] {  });
}


public boolean onCreate ()
{
	// The boolean the managed handler returns becomes the provider's onCreate result, with no
	// Java-side default.
	return n_onCreate ();
}

private native boolean n_onCreate ();


public android.database.Cursor queryRoots (java.lang.String[] projection)
{
	// projection is forwarded as given, null included, and the cursor returned is the one managed
	// code builds.
	return n_queryRoots (projection);
}

private native android.database.Cursor n_queryRoots (java.lang.String[] p0);


/**
 * sizeHint is the requested thumbnail size and signal cancels a call that may block.
 */
public android.content.res.AssetFileDescriptor openDocumentThumbnail (java.lang.String documentId, android.graphics.Point sizeHint, android.os.CancellationSignal signal)
{
	return n_openDocumentThumbnail (documentId, sizeHint, signal);
}

private native android.content.res.AssetFileDescriptor n_openDocumentThumbnail (java.lang.String p0, android.graphics.Point p1, android.os.CancellationSignal p2);


public android.database.Cursor queryDocument (java.lang.String documentId, java.lang.String[] projection)
{
	// Both documentId and projection reach managed code untouched; the returned cursor is passed
	// back without inspection.
	return n_queryDocument (documentId, projection);
}

private native android.database.Cursor n_queryDocument (java.lang.String p0, java.lang.String[] p1);


public android.database.Cursor queryChildDocuments (java.lang.String parentDocumentId, java.lang.String[] projection, java.lang.String sortOrder)
{
	// sortOrder is forwarded as is; no sorting or validation happens on the Java side.
	return n_queryChildDocuments (parentDocumentId, projection, sortOrder);
}

private native android.database.Cursor n_queryChildDocuments (java.lang.String p0, java.lang.String[] p1, java.lang.String p2);


/**
 * mode is the access mode string, such as "r" or "rw"; the returned descriptor is what the client
 * reads or writes.
 */
public android.os.ParcelFileDescriptor openDocument (java.lang.String documentId, java.lang.String mode, android.os.CancellationSignal signal)
{
	return n_openDocument (documentId, mode, signal);
}

private native android.os.ParcelFileDescriptor n_openDocument (java.lang.String p0, java.lang.String p1, android.os.CancellationSignal p2);


/**
 * The returned string is the new document's ID.
 */
public java.lang.String createDocument (java.lang.String parentDocumentId, java.lang.String mimeType, java.lang.String displayName)
{
	return n_createDocument (parentDocumentId, mimeType, displayName);
}

private native java.lang.String n_createDocument (java.lang.String p0, java.lang.String p1, java.lang.String p2);


public void deleteDocument (java.lang.String documentId)
{
	// No Java-side work runs before or after the native call.
	n_deleteDocument (documentId);
}

private native void n_deleteDocument (java.lang.String p0);


public java.lang.String getDocumentType (java.lang.String documentId)
{
	// The type string is whatever the managed handler returns, null included.
	return n_getDocumentType (documentId);
}

private native java.lang.String n_getDocumentType (java.lang.String p0);

	/**
	 * Null until the first monodroidAddReference call; a duplicate add stores the object twice.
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
		// Empties the list but keeps it allocated; does nothing if no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
