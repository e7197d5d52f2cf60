/*
 * Checks FirmaActivity's save button. With an empty pad it does not finish. After one stroke it
 * writes a PNG, returns its path as rutaFirma with RESULT_OK, and stores the same path in the
 * "firmas" preferences for the signer tecnico_particular. trazar feeds a down, move, up sequence
 * straight to the drawing view, so no real input is needed.
 */
package sas.sipremcol.co.sol.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sas.sipremcol.co.sol.R;

@RunWith(RobolectricTestRunner.class)
public class FirmaActivityTest {

    /**
     * Sends three events with the same down time t at (20,20), (80,60) and (120,40), 0, 10 and 20
     * ms later, so the view receives them as one continuous gesture.
     */
    private static void trazar(View lienzo) {
        long t = SystemClock.uptimeMillis();
        lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        lienzo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 40, 0));
    }

    @Test
    public void laFirmaSeGuardaEnPngYVuelveConSuRuta() throws Exception {
        Intent intent = new Intent().putExtra("quien", "tecnico_particular").putExtra("orden", "1001");
        FirmaActivity activity = Robolectric.buildActivity(FirmaActivity.class, intent).setup().get();

        // Without a stroke nothing is saved and the pad stays open.
        activity.findViewById(R.id.btn_guardar_firma).performClick();
        assertFalse(activity.isFinishing());

        // The canvas is taken as child 0 of frame_firma, so the layout must keep the drawing view
        // first in that frame.
        trazar(((FrameLayout) activity.findViewById(R.id.frame_firma)).getChildAt(0));
        activity.findViewById(R.id.btn_guardar_firma).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String ruta = shadowOf(activity).getResultIntent().getStringExtra("rutaFirma");
        byte[] png = Files.readAllBytes(new File(ruta).toPath());
        // Checks that the saved file begins with the PNG signature's first four bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        // The quien extra tecnico_particular is expected to select the preferences key
        // rutaFirmaTecnicoParticular, and the empty default makes a missing key fail the
        // comparison.
        assertEquals(ruta, activity.getSharedPreferences("firmas", 0).getString("rutaFirmaTecnicoParticular", ""));
    }
}
