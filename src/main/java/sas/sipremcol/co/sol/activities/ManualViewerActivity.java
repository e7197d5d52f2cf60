/*
 * Shows the usage manual inside a WebView through an embedded document-viewer URL, with a progress
 * dialog while the page loads. If the network is not available, it shows a dialog that closes the
 * screen instead. The menu offers Up navigation and a download action that opens the manual's raw
 * URL in another app.
 */
package sas.sipremcol.co.sol.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.utils.NetworkUtils;

public class ManualViewerActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_viewer);

        this.instanceObjects();
    }

    /**
     * Metodo donde se instancian las variablies para setear objetos del activity
     */
    private void instanceObjects() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        WebView webView = findViewById(R.id.webView);

        // The action bar title and Up button are set only when the layout has a toolbar.
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Manual de Uso");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
        }

        //Instanciado del progreso de diagolo
        this.progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Cargando documento...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // Without a network, the WebView never loads; the only button finishes the activity, and
        // the dialog can't be cancelled.
        if (!NetworkUtils.areNetworkAvailable(this)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Error de conexión")
                    .setMessage("No se pudo establecer conexión con el servidor, por favor comprueba tu conexión")
                    .setPositiveButton("Entiendo", (dialogInterface, i) -> finish())
                    .setCancelable(false)
                    .create().show();
        } else {
            // The manual_url resource is appended unencoded as the viewer's url parameter, so it
            // must not contain characters that would break that query string.
            String pdf = "https://docs.google.com/viewer?embedded=true&url=" + getResources().getString(R.string.manual_url);
            webView.requestFocus();
            // JavaScript is enabled because the embedded viewer renders the document through a
            // scripted page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(pdf);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) { //Muestra el dialogo de progreso mientras carga la pagina y lo cierra al completarse
                    // Called repeatedly while loading; the dialog is shown below 100 while the
                    // screen is open and dismissed at exactly 100.
                    if (newProgress < 100 && !isFinishing()) {
                        progressDialog.show();
                    }
                    if (newProgress == 100) {
                        progressDialog.dismiss();
                    }
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_manual_viewer_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The Up arrow closes the screen instead of navigating to a parent activity.
            case android.R.id.home:
                this.finish();
                break;

            // Opens the manual's own URL with ACTION_VIEW so an external app can display or
            // download it.
            case R.id.menu_download:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.manual_url)));
                startActivity(intent);
                break;
        }

        // The superclass is still called after either case, and the click is reported according to
        // its return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the destroyed activity when the
        // screen closes mid-load.
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the extra finish() call has no
        // further visible effect.
        super.onBackPressed();
        this.finish();
    }
}
