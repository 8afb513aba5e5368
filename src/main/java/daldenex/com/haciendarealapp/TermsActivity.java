/*
 * Shows either the terms page or the levels page in a WebView, both fetched from the game
 * endpoint. The boolean extra "terms" picks the terms request, which is sent with the user token.
 * A false value or no extras at all loads the levels page. Each reply carries HTML in
 * getTermsPage().getContent(), which is Base64-encoded and handed to the WebView. When a page
 * finishes loading, style.css from the app assets is injected as a style element. A loading dialog
 * covers the request and is dismissed on each reply or failure.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Responses.TermsResponse;

public class TermsActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which must run after setContentView because it looks
     * the view up in the inflated layout.
     */
    @BindView(R.id.wv_terms) WebView wvTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21. It takes effect only when the status bar is
        // not translucent and the window draws system bar backgrounds, hence the two flag changes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // getSupportActionBar is non-null here only because setSupportActionBar was called with
        // the toolbar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Every response and failure path below dismisses this dialog, unless the screen is gone by then.
        final Dialog loading = Singleton.getInstance().showLoading(this, "Cargando");

        // JavaScript must be on because injectCSS works by loading a javascript: URL.
        wvTerms.getSettings().setJavaScriptEnabled(true);
        wvTerms.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, so each document loaded into the view gets the
                // stylesheet appended.
                injectCSS();
                super.onPageFinished(view, url);
            }
        });

        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the key is absent, so extras without "terms" also show
            // the levels page.
            if(getIntent().getExtras().getBoolean("terms")) {
                getSupportActionBar().setTitle("Terminos y Condiciones");

                Singleton.getInstance().getGameEndpoint().getTerms(Singleton.getInstance().getTokenUser()).enqueue(new Callback<TermsResponse>() {
                    @Override
                    public void onResponse(Call<TermsResponse> call, Response<TermsResponse> response) {
                        // Dismissal is skipped once the activity is destroyed, because the
                        // dialog's window no longer exists then.
                        if (!isDestroyed()) loading.dismiss();
                        if (response.code() == 200) {
                            // Sending the HTML Base64-encoded with the "base64" encoding avoids
                            // percent-encoding characters such as '#' and '%'. UTF-8 bytes match
                            // the declared charset, and NO_WRAP keeps line breaks out of the data.
                            wvTerms.loadData(Base64.encodeToString(response.body().getTermsPage().getContent().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
                        } else {
                            Toast.makeText(getApplicationContext(), "Error al mostrar términos", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TermsResponse> call, Throwable t) {
                        if (!isDestroyed()) loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Error al mostrar términos", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // Same request and handling as the no-extras branch below, with only the title and
                // error text differing from the terms branch.
                getSupportActionBar().setTitle("Niveles");

                Singleton.getInstance().getGameEndpoint().getLevelsPage().enqueue(new Callback<TermsResponse>() {
                    @Override
                    public void onResponse(Call<TermsResponse> call, Response<TermsResponse> response) {
                        if (!isDestroyed()) loading.dismiss();
                        if (response.code() == 200) {
                            wvTerms.loadData(Base64.encodeToString(response.body().getTermsPage().getContent().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
                        } else {
                            Toast.makeText(getApplicationContext(), "Error al mostrar niveles", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TermsResponse> call, Throwable t) {
                        if (!isDestroyed()) loading.dismiss();
                        Toast.makeText(getApplicationContext(), "Error al mostrar niveles", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            getSupportActionBar().setTitle("Niveles");

            Singleton.getInstance().getGameEndpoint().getLevelsPage().enqueue(new Callback<TermsResponse>() {
                @Override
                public void onResponse(Call<TermsResponse> call, Response<TermsResponse> response) {
                    if (!isDestroyed()) loading.dismiss();
                    if (response.code() == 200) {
                        wvTerms.loadData(Base64.encodeToString(response.body().getTermsPage().getContent().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
                    } else {
                        Toast.makeText(getApplicationContext(), "Error al mostrar niveles", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<TermsResponse> call, Throwable t) {
                    if (!isDestroyed()) loading.dismiss();
                    Toast.makeText(getApplicationContext(), "Error al mostrar niveles", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Reads the stylesheet into one buffer and Base64-encodes it, so the CSS fits inside a
     * JavaScript string literal without escaping quotes or line breaks. The script then decodes it
     * with atob and appends a style element to the page head.
     */
    private void injectCSS() {
        try {
            InputStream inputStream = getAssets().open("style.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            wvTerms.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // The browser Base64-decodes the stylesheet
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            // A missing asset or a read failure is only logged, and the page stays unstyled.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, returning to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
