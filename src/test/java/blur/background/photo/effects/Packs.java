/*
 * Test fixtures for effect packs. root() fixes a ttt folder on external storage and points
 * StorageObservable.folderPath at it; group() and unpacked() call it first, so the static path is
 * set before they write. group() writes a PNG thumbnail per pack and a label.json index, and
 * unpacked() fills a pack folder as a download would. zip(), serve() and url() supply a zip body
 * over loopback HTTP, and await() polls a condition while draining the main looper, so work posted
 * back from background threads can finish.
 */
package blur.background.photo.effects;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import blur.background.photo.ImagePic.Utils.SingBase.StorageObservable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Effect packs on this run's external storage, and a loopback server for their zips. */
final class Packs {
    static File root() {
        File root = new File(Environment.getExternalStorageDirectory(), "ttt");
        root.mkdirs();
        // Stored with a trailing slash and reset on each call, so any earlier value is replaced.
        StorageObservable.folderPath = root.getPath() + "/";
        return root;
    }

    /** Writes group `label` with one pack per title; the first is flagged for the banner, url/<title>.zip is its zip. */
    static void group(String label, String url, String... titles) throws Exception {
        File root = root();
        // JSON is built by hand with no escaping, so labels and titles must not contain quotes or
        // backslashes.
        StringBuilder json = new StringBuilder("{\"label\":\"" + label + "\",\"files\":[");
        for (int i = 0; i < titles.length; i++) {
            String t = titles[i];
            Files.write(new File(root, t + ".png").toPath(), png(0xFF3366CC));
            // For titles Soft and Glow under root r, Soft gets title3 "1" and url <url>/Soft.zip,
            // and Glow gets title3 "0". thumbPath and remotePath both name r/<title>.png,
            // detailPath the zip and localPath the unpacked folder.
            json.append(i > 0 ? "," : "").append("{\"key\":\"").append(t).append("\",\"sourceUrl\":\"").append(t)
                    .append("\",\"title3\":\"").append(i == 0 ? "1" : "0").append("\",\"url\":\"").append(url).append('/').append(t).append(".zip\"")
                    .append(",\"thumbPath\":\"").append(root).append('/').append(t).append(".png\",\"remotePath\":\"").append(root).append('/').append(t)
                    .append(".png\",\"detailPath\":\"").append(root).append('/').append(t).append(".zip\",\"localPath\":\"").append(root).append('/').append(t).append("\"}");
        }
        // The index is named after the label, e.g. Blur.json, and overwrites any earlier index of
        // that label.
        Files.write(new File(root, label + ".json").toPath(), json.append("]}").toString().getBytes("UTF-8"));
    }

    /** Puts `count` images into the pack folder of `title`, as a finished download leaves it. */
    static File unpacked(String title, int count) throws Exception {
        File folder = new File(root(), title);
        folder.mkdirs();
        for (int i = 0; i < count; i++)
            Files.write(new File(folder, i + ".png").toPath(), png(0xFFCC6633));
        return folder;
    }

    static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the block writes the zip's central directory, so bytes
        // are read only after it.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                // Every entry holds the same 8x8 PNG, whatever its name.
                zip.putNextEntry(new ZipEntry(name));
                zip.write(png(0xFF66CC33));
            }
        }
        return bytes.toByteArray();
    }

    /** Serves `body` on 127.0.0.1 for every request. */
    static ServerSocket serve(byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back; backlog 0 means the
        // default queue length.
        ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // The loop ends only after the caller closes the server, which makes accept throw and
            // isClosed turn true.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    // Reads up to the blank line that ends the headers and ignores them, so every
                    // path gets the same body.
                    while (!request.readLine().isEmpty()) {
                        // skip the request line and headers
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length together with Connection: close tells the client to read
                    // exactly body.length bytes; the socket closes when the try block ends.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    out.write(body);
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // A daemon thread does not keep the JVM running if a test never closes the server.
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    static String url(ServerSocket server) {
        return "http://127.0.0.1:" + server.getLocalPort() + "/packs";
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 polls with 20 ms sleeps, about 10 seconds plus idle time, running queued
        // main-looper tasks between checks so callbacks posted to the main thread happen.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test with an assertion error if the condition never turned true within the
        // polls.
        assertTrue(condition.getAsBoolean());
    }

    private static byte[] png(int color) {
        // An 8x8 opaque image filled with one colour; compress ignores the quality 100 for PNG,
        // but the argument is required.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
