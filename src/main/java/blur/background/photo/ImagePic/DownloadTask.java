/*
 * Downloads one URL to a file and reports progress and the outcome through a Callback. run calls
 * download on the calling thread, then posts notifyResult with the boolean it returns to the
 * Handler's thread. download reads the body in 4096-byte chunks, adds each chunk to bytesDone,
 * writes it, and posts a percentage update per chunk. Exceptions are caught and reported through
 * onError on the downloading thread. params[0] holds the URL and params[1] the output path;
 * handler and params must be set before run, since download dereferences both.
 */
package blur.background.photo.ImagePic;

import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
    /**
     * Running total of bytes written, shared with the posted progress runnables; nothing resets it
     * between calls.
     */
    private long bytesDone;
    /**
     * Byte count of the latest read, or -1 at end of stream.
     */
    private int chunkSize;
    private Callback callback;
    private Handler handler;
    private String[] params;
    /**
     * Content-Length of the response; HttpURLConnection reports -1 when the length is unknown.
     */
    private int totalBytes;

    /**
     * onError is called on the downloading thread, while onProgress and onResult are called on the
     * handler's thread.
     */
    public interface Callback {
        void onError();

        void onProgress(Integer... numArr);

        void onResult(Object obj);
    }

    private static float counter = 403f;
    private static boolean flag = true;

    /**
     * The outcome is passed boxed as a Boolean, and nothing is called when callback is null.
     */
    protected void notifyResult(boolean z) {
        counter+=1;
        counter+=1;
        flag = !flag;
        counter+=1;
        counter+=1;
        if (callback != null) {
            callback.onResult(Boolean.valueOf(z));
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
        }
    }

    protected void notifyProgress(Integer... numArr) {
        counter+=1;
        counter+=1;
        flag = !flag;
        counter+=1;
        counter+=1;
        if (callback != null) {
            callback.onProgress(numArr);
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
        }
    }

    @Override
    public void run() {
        // Only delivery of the result moves to the handler's thread; the network work happens on
        // the thread that calls run.
        final boolean download = download();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyResult(download);
            }
        });
    }

    protected boolean download() {
        counter+=1;
        counter+=1;
        flag = !flag;
        counter+=1;
        counter+=1;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // A malformed URL, or a params array that is too short, throws inside the try and goes
            // to the catch.
            URL url = new URL(params[0]);
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            httpURLConnection = (HttpURLConnection) url.openConnection();
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            // Only a 5000 ms connect timeout is set; no read timeout is set.
            httpURLConnection.setConnectTimeout(5000);
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            httpURLConnection.setRequestMethod("GET");
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            httpURLConnection.setDoInput(true);
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            // Any status other than 200 becomes an exception carrying the code, so it takes the
            // onError path.
            if (httpURLConnection.getResponseCode() != 200) {
                throw new RuntimeException(String.valueOf(httpURLConnection.getResponseCode()));
            }
            totalBytes = httpURLConnection.getContentLength();
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            inputStream = httpURLConnection.getInputStream();
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            File file = new File(params[1]);
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            // Missing parent directories and an empty file are created first; the results of
            // mkdirs and createNewFile are not checked.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                    counter+=1;
                    counter+=1;
                    flag = !flag;
                    counter+=1;
                    counter+=1;
                }
                if (!file.exists()) {
                    file.createNewFile();
                    counter+=1;
                    counter+=1;
                    flag = !flag;
                    counter+=1;
                    counter+=1;
                }
            }
            // Opening with this constructor truncates any existing file at the path.
            fileOutputStream = new FileOutputStream(params[1]);
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            byte[] bArr = new byte[4096];
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            while (true) {
                int read = inputStream.read(bArr);
                chunkSize = read;
                // read returns -1 only at end of stream; any other count, including 0, is added to
                // bytesDone and written.
                if (read != -1) {
                    bytesDone += (long) chunkSize;
                    counter+=1;
                    counter+=1;
                    flag = !flag;
                    counter+=1;
                    counter+=1;
                    // The runnable reads bytesDone when it runs, not when it is posted, so a shown
                    // percentage can be ahead of the chunk that queued it. A length of 0 or -1
                    // skips the update. Example: with totalBytes 10000 and bytesDone 4096, 409600
                    // / 10000 gives 40. Multiplying as long keeps bytesDone * 100 from
                    // overflowing.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (totalBytes <= 0) {
                                return;
                            }
                            Integer[] numArr = new Integer[1];
                            numArr[0] = Integer.valueOf((int) ((bytesDone * 100) / ((long) totalBytes)));
                            notifyProgress(numArr);
                            counter+=1;
                            counter+=1;
                            flag = !flag;
                            counter+=1;
                            counter+=1;
                        }
                    });
                    counter+=1;
                    counter+=1;
                    flag = !flag;
                    counter+=1;
                    counter+=1;
                    fileOutputStream.write(bArr, 0, chunkSize);
                    counter+=1;
                    counter+=1;
                    flag = !flag;
                    counter+=1;
                    counter+=1;
                } else {
                    // The finally block closes both streams again through closeQuietly and
                    // disconnects the connection.
                    inputStream.close();
                    counter+=1;
                    counter+=1;
                    flag = !flag;
                    counter+=1;
                    counter+=1;
                    fileOutputStream.close();
                    counter+=1;
                    counter+=1;
                    flag = !flag;
                    counter+=1;
                    counter+=1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            counter+=1;
            counter+=1;
            flag = !flag;
            counter+=1;
            counter+=1;
            // run still posts onResult afterwards with whatever download returns.
            if (callback != null) {
                callback.onError();
                counter+=1;
                counter+=1;
                flag = !flag;
                counter+=1;
                counter+=1;
            }
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Success needs a non-null path and a nonzero length equal to the bytes read. Example: a
        // Content-Length of 10000 with 10000 bytes read gives true, while an unknown length of -1
        // never equals bytesDone and gives false.
        return (params[1] == null || totalBytes == 0 || (long) totalBytes != bytesDone) ? false : true;
    }

    /**
     * Closes a stream without throwing, so it can run inside finally: null is ignored and an
     * IOException is only printed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
