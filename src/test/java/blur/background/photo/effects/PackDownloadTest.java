package blur.background.photo.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import blur.background.photo.ImagePic.DownloadTask;
import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;
import blur.background.photo.ImagePic.Utils.SingBase.StorageObservable;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackDownloadTest {
    private final List<Object> events = new ArrayList<>();
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Downloads the first pack of a group served from a server that sends `sent` bytes of the zip. */
    private ImageFileHelper download(int sent) throws Exception {
        byte[] zip = Packs.zip("a.png", "b.png");
        server = Packs.serve(zip, sent < 0 ? zip.length : sent);
        Packs.group("Blur", Packs.url(server), "Soft");
        ImageFileHelper soft = StorageObservable.getInstance().getCachedItems('b', "m", true, 0, 0f).get(0).getFiles(0f, 0).get(0);
        soft.downloadImage('f', "m", true, RuntimeEnvironment.getApplication(), soft.getDownloadUrl('d', "m"), soft.getDetailPath(0, 'o'), new DownloadTask.Callback() {
            public void onError() { events.add("error"); }
            public void onProgress(Integer... values) { events.add(values[0]); }
            public void onResult(Object result) { events.add(result); }
        });
        Packs.await(() -> events.contains("error") || events.contains(true));
        return soft;
    }

    @Test
    public void downloadFetchesThePackZipThatUnzipsIntoThePackFolder() throws Exception {
        ImageFileHelper soft = download(-1);
        assertEquals(100, events.get(events.size() - 2));
        soft.unzip(0, 0f, soft.getDetailPath(0, 'o'), soft.getLocalPath("m", true));
        assertTrue(soft.hasCachedFiles(0, true));
        String[] files = new File(soft.getLocalPath("m", true)).list();
        Arrays.sort(files);
        assertArrayEquals(new String[]{"a.png", "b.png"}, files);
    }

    @Test
    public void brokenDownloadReportsTheErrorAndLeavesNoHalfPack() throws Exception {
        ImageFileHelper soft = download(100);
        assertEquals("error", events.get(events.size() - 1));
        assertFalse(new File(soft.getDetailPath(0, 'o')).exists());
        assertFalse(soft.hasCachedFiles(0, true));
    }
}
