package sas.sipremcol.co.sol.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sas.sipremcol.co.common.media.utils.FileHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaHelperTest {

    /** Builds its MediaHelper in onCreate, as the app's screens do. */
    public static class PhotoActivity extends AppCompatActivity {
        final List<String> rutas = new ArrayList<>();
        boolean onMainThread = true;
        MediaHelper mediaHelper;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mediaHelper = new MediaHelper(this, ruta -> {
                onMainThread &= Looper.myLooper() == Looper.getMainLooper();
                rutas.add(ruta);
                return null;
            });
        }
    }

    /** FileProvider keeps each authority's roots in a static map; every test has its own data dir. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static File photo(File dir) throws Exception {
        File file = new File(dir, "foto.png");
        ImageIO.write(new BufferedImage(2400, 3200, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static void waitForCallback(PhotoActivity activity, int count) throws InterruptedException {
        for (int i = 0; i < 200 && activity.rutas.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertCompressedInImageFolder(PhotoActivity activity, String ruta, String name) throws Exception {
        File file = new File(ruta);
        assertEquals(FileHelpers.INSTANCE.getImageFolder(activity), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches(name + "_\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ruta, bounds);
        assertTrue("height " + bounds.outHeight, bounds.outHeight < 3200);
    }

    @Test
    public void cameraAndGalleryPhotosArriveCompressedInTheImageFolder() throws Exception {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        File source = photo(activity.getCacheDir());

        activity.mediaHelper.takePhoto("o-77_VS_TRAFO");
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output);
             FileInputStream in = new FileInputStream(source)) {
            in.transferTo(out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        waitForCallback(activity, 1);
        assertEquals(1, activity.rutas.size());
        assertCompressedInImageFolder(activity, activity.rutas.get(0), "o-77_VS_TRAFO");

        activity.mediaHelper.getContent("o-77_RI1");
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = FileProvider.getUriForFile(activity, "sas.sipremcol.co.sol.provider", source);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitForCallback(activity, 2);
        assertEquals(2, activity.rutas.size());
        assertCompressedInImageFolder(activity, activity.rutas.get(1), "o-77_RI1");
        assertTrue(activity.onMainThread);
    }

    @Test
    public void aCancelledCaptureNeverReachesTheCallback() throws Exception {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();

        activity.mediaHelper.takePhoto("o-77_VS_TRAFO");
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.rutas.isEmpty());
        assertEquals(0, FileHelpers.INSTANCE.getImageFolder(activity).list().length);
    }
}
