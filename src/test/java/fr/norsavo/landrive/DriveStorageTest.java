package fr.norsavo.landrive;

import static Landrive.MyStorageProvider.AUTHORITY;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DriveStorageTest {
    private static File share;
    private static Process smbd;
    private static int port;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private ServiceController<SMBAppService> drive;

    @BeforeClass
    public static void startSmbd() throws Exception {
        File state = Files.createTempDirectory("smbd").toFile();
        share = new File(state, "share");
        share.mkdir();
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Files.writeString(new File(state, "smb.conf").toPath(), "[global]\nsmb ports = " + port
                + "\ninterfaces = lo\nbind interfaces only = yes\nmap to guest = Bad User\n"
                + String.join(" = " + state + "\n", "lock directory", "state directory", "cache directory", "pid directory",
                "private dir", "ncalrpc dir", "[share]\npath = " + share + "\nguest ok = yes\nread only = no\nforce user = root\n"));
        // Its own process group, which it stops as it stops, and its own stdin: a failed read stops it.
        smbd = new ProcessBuilder("smbd", "--foreground", "-s", state + "/smb.conf").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                if (tries == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopSmbd() throws InterruptedException {
        smbd.destroy();
        smbd.waitFor();
    }

    @Before
    public void fillShare() throws IOException {
        Files.writeString(new File(share, "notes.txt").toPath(), "hello");
        new File(share, "photos").mkdir();
        Files.write(new File(share, "photos/cat.png").toPath(), image);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("address", "smb://127.0.0.1:" + port + "/share").commit();
    }

    @After
    public void stopDrive() {
        if (drive != null) {
            drive.destroy();
        }
    }

    private void driveOn() {
        drive = Robolectric.buildService(SMBAppService.class).create();
    }

    private static Uri document(String documentId) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, documentId);
    }

    private List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[] {column}, (Bundle) null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void browsesTheShare() {
        Uri roots = DocumentsContract.buildRootsUri(AUTHORITY);
        assertEquals(List.of(), column(roots, Root.COLUMN_DOCUMENT_ID));
        driveOn();
        assertEquals(List.of("/"), column(roots, Root.COLUMN_DOCUMENT_ID));
        assertEquals(Set.of("notes.txt", "photos"),
                new HashSet<>(column(DocumentsContract.buildChildDocumentsUri(AUTHORITY, "/"), Document.COLUMN_DISPLAY_NAME)));
        assertEquals(List.of("7"), column(document("/photos/cat.png"), Document.COLUMN_SIZE));
        assertEquals(Document.MIME_TYPE_DIR, resolver.getType(document("/photos")));
        assertEquals("image/png", resolver.getType(document("/photos/cat.png")));
    }

    @Test
    public void readsAFile() throws IOException {
        driveOn();
        try (InputStream in = resolver.openInputStream(document("/notes.txt"))) {
            assertEquals("hello", new String(in.readAllBytes()));
        }
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(document("/missing.txt")));
    }

    @Test
    public void writesAFileBackWhenClosed() throws Exception {
        driveOn();
        try (OutputStream out = resolver.openOutputStream(document("/notes.txt"), "w")) {
            out.write("written".getBytes());
        }
        File notes = new File(share, "notes.txt");
        for (int tries = 0; tries < 100 && !Files.readString(notes.toPath()).equals("written"); tries++) {
            Thread.sleep(100);
        }
        assertEquals("written", Files.readString(notes.toPath()));
    }

    @Test
    public void createsAndDeletes() throws IOException {
        driveOn();
        Uri file = DocumentsContract.createDocument(resolver, document("/photos"), "text/plain", "new.txt");
        Uri folder = DocumentsContract.createDocument(resolver, document("/"), Document.MIME_TYPE_DIR, "docs");
        assertTrue(new File(share, "photos/new.txt").isFile());
        assertTrue(new File(share, "docs").isDirectory());
        assertTrue(DocumentsContract.deleteDocument(resolver, file));
        assertTrue(DocumentsContract.deleteDocument(resolver, folder));
        assertFalse(new File(share, "photos/new.txt").exists());
        assertFalse(new File(share, "docs").exists());
    }

    @Test
    public void givesAnImagesThumbnail() throws IOException {
        driveOn();
        Bundle size = new Bundle();
        size.putParcelable(ContentResolver.EXTRA_SIZE, new Point(64, 64));
        try (AssetFileDescriptor thumbnail = resolver.openTypedAssetFileDescriptor(document("/photos/cat.png"), "image/*", size, null)) {
            assertArrayEquals(image, thumbnail.createInputStream().readAllBytes());
        }
    }
}
