/*
 * Gathers static helpers shared by screens that capture photos and need runtime permissions. One
 * method shows a choice dialog that starts either a camera intent from the supplied FotoDeCamara
 * or a gallery intent from the supplied GalleryPhoto. It has two overloads, differing only in
 * whether a Fragment or the Activity receives the result. The other method checks a fixed set of
 * six permissions and can ask for the missing ones.
 */
package sas.sipremcol.co.sol.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.kosalgeek.android.photoutil.GalleryPhoto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    /**
     * The dialog uses the activity as its context, but the fragment launches the intent. The
     * picked image therefore reaches the fragment's onActivityResult, under codIntentCamara or
     * codIntentGaleria. The caller must keep those two codes distinct to tell the sources apart.
     */
    public static void pedirImgCamaraOrGaleria(final Fragment fragment, final Activity activity,
                                               final FotoDeCamara cameraPhoto, final GalleryPhoto galleryPhoto,
                                               final int codIntentCamara, final int codIntentGaleria) {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("Elija de donde tomar la imagen");
        myAlertDialog.setPositiveButton("CAMARA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // If takePhotoIntent throws, no activity is started; the user only sees a
                        // short toast and no result callback follows.
                        try {
                            Intent intent = cameraPhoto.takePhotoIntent();
                            fragment.startActivityForResult(intent, codIntentCamara);
                        } catch (IOException e) {
                            Toast.makeText(activity, "Inconveniente al tomar la foto", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        myAlertDialog.setNegativeButton("GALERIA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The gallery path has no exception handling, since openGalleryIntent
                        // declares no checked exception.
                        Intent intent = galleryPhoto.openGalleryIntent();
                        fragment.startActivityForResult(intent, codIntentGaleria);
                    }
                });
        myAlertDialog.create().show();
    }

    /**
     * Same dialog as the Fragment overload, but the activity launches the intent, so results
     * arrive in the activity's own onActivityResult.
     */
    public static void pedirImgCamaraOrGaleria(final Activity activity,
                                               final FotoDeCamara cameraPhoto, final GalleryPhoto galleryPhoto,
                                               final int codIntentCamara, final int codIntentGaleria) {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("Elija de donde tomar la imagen");
        myAlertDialog.setPositiveButton("CAMARA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            Intent intent = cameraPhoto.takePhotoIntent();
                            activity.startActivityForResult(intent, codIntentCamara);
                        } catch (IOException e) {
                            Toast.makeText(activity, "Inconveniente al tomar la foto", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        myAlertDialog.setNegativeButton("GALERIA",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = galleryPhoto.openGalleryIntent();
                        activity.startActivityForResult(intent, codIntentGaleria);
                    }
                });
        myAlertDialog.create().show();
    }

    /**
     * Returns true only when all six permissions are already granted. The value describes the
     * state at call time. When request is true, the permission request is asynchronous, and its
     * outcome arrives later in onRequestPermissionsResult under requestCode.
     */
    public static boolean estanLosPermisosConcedidos(Activity activity, int requestCode, boolean request) {
        boolean permisosConcedidos = true;

        List<String> arrayPermisos = new ArrayList<String>();

        boolean permisoCamara = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        boolean permisoStore = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        boolean permisoRead = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        boolean fineLocation = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        boolean coarseLocation = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        boolean imei = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // Each missing permission is added in a fixed order, so the request lists them camera
        // first and phone state last.
        if (!permisoCamara) {
            arrayPermisos.add(Manifest.permission.CAMERA);
            permisosConcedidos = false;
        }

        if (!permisoStore) {
            arrayPermisos.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permisosConcedidos = false;
        }

        if (!permisoRead) {
            arrayPermisos.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permisosConcedidos = false;
        }
        if (!fineLocation) {
            arrayPermisos.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permisosConcedidos = false;
        }
        if (!coarseLocation) {
            arrayPermisos.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permisosConcedidos = false;
        }
        if (!imei) {
            arrayPermisos.add(Manifest.permission.READ_PHONE_STATE);
            permisosConcedidos = false;
        }

        // The request holds only the missing permissions. For example, if only CAMERA and
        // ACCESS_FINE_LOCATION are denied, the array is [CAMERA, ACCESS_FINE_LOCATION] and the
        // method returns false. With request false, nothing is asked and the method only reports.
        if (!arrayPermisos.isEmpty() && request) {
            ActivityCompat.requestPermissions(activity, arrayPermisos.toArray(new String[arrayPermisos.size()]), requestCode);
        }

        return permisosConcedidos;
    }
}
