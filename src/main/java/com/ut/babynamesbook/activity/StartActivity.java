/*
 * Home screen that opens the boy, girl or combined name lists, with an interstitial after each,
 * and offers share, rate, more-apps and privacy links from a settings menu. onCreate starts an
 * asynchronous request for this app's store details. It then reads the version name and privacy
 * link that an earlier response saved in the "version" preferences. The response callback fills
 * the static fields that the menu reads, and the saved version name decides whether the update
 * dialog opens. Back opens an exit dialog instead of leaving at once.
 */
package com.ut.babynamesbook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ut.babynamesbook.MainApplication;
import com.ut.babynamesbook.R;
import com.ut.babynamesbook.api.ApiClient;
import com.ut.babynamesbook.api.ApiService;
import com.ut.babynamesbook.api.model.AppListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main activity with options to Select Baby Name
 */
public class StartActivity extends AppCompatActivity {

    Button btnBoy, btnGirl, btnBoth;
    ImageView btn_setting;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Static, so values from a response persist across recreated instances in the same process.
     * Each is null until a response sets it; privacyPolicyUrl can also be filled from preferences.
     */
    public static String developerId = null, versionName = null, privacyPolicyUrl = null;
    /**
     * The saved version name as a number, or appversion when the saved text does not parse.
     */
    Double oldversion;

    private void initViews() {
        btnBoy = (Button) findViewById(R.id.btn_boy);
        btnGirl = (Button) findViewById(R.id.btn_girl);
        btnBoth = (Button) findViewById(R.id.btn_both);
        btn_setting = (ImageView) findViewById(R.id.btn_setting);
    }

    MainApplication app;

    /**
     * Asks the API for the entry keyed by this package name. When the status is 1, the callback
     * sets the static fields and saves the version name and privacy link through editor. On
     * Android, Retrofit delivers the callback on the main thread, so it runs after onCreate has
     * assigned editor.
     */
    private void fetchVersionInfo() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<AppListResponse> call = apiService.getAppList(getPackageName());
        call.enqueue(new Callback<AppListResponse>() {
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                try {
                    // Any status other than 1 leaves the fields and stored values unchanged. A
                    // null body or any other exception lands in the empty catch with the same
                    // result.
                    if (response.body().getStatus() == 1) {
                        developerId = response.body().getDeveloper();
                        versionName = response.body().getVersion();
                        privacyPolicyUrl = response.body().getPrivacyPolicy();

                        editor.putString("versionname", versionName);
                        editor.putString("privacy_policy", privacyPolicyUrl);
                        // commit writes synchronously, so the saved version is in place for the
                        // check at the next launch.
                        editor.commit();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
                // A failed request is only logged, and the values saved earlier stay in use.
                Log.e("", t.toString());
            }

        });
    }

    /**
     * Opens the market URI for this package in an installed store. This method is shared by the
     * menu's rate entry, the exit dialog's rate option and the update dialog.
     */
    private void openStoreListing() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app store: the store page opens in the browser instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    //Method to show Exit Dialog
    public void showExitDialog() {
        // All of the dialog setup sits in the try, so a failure, such as a view missing from
        // exit_dailog_1, is printed and no dialog appears.
        try {
            final Dialog dialog = new Dialog(StartActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back or a tap outside the dialog dismisses it, the same as No.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exit_dailog_1);

            final TextView txtNo = (TextView) dialog.findViewById(R.id.txt_no);
            final TextView txtRateus = (TextView) dialog.findViewById(R.id.txt_rateus);
            final TextView txtYes = (TextView) dialog.findViewById(R.id.txt_yes);

            txtNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            txtRateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStoreListing();
                }
            });

            txtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes finishes only this activity. The dialog's own back handling never
                    // reaches onBackPressed.
                    finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Method to share app
    public void shareApp() {
        // Sends a plain-text message containing the store link through ACTION_SEND.
        String appPackageName = getPackageName();
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        myIntent.setType("text/plain");
        startActivity(myIntent);
    }

    /**
     * The confirm handler opens the store page without dismissing the dialog, while Cancel
     * dismisses it.
     */
    public void showUpdateDialog() {
        SweetAlertDialog alertDialog = new SweetAlertDialog(StartActivity.this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText("Update Available");
        alertDialog.setContentText("A new version of \n" + getString(R.string.app_name) + "\n is available. Please update to version");
        alertDialog.setConfirmText("Update");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                openStoreListing();
            }
        });
        alertDialog.setCancelText("Cancel");
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    // Show exit dialog when back button pressed on Home screen
    @Override
    public void onBackPressed() {
        // The default back behaviour is never called here, so leaving this screen requires Yes in
        // the exit dialog.
        showExitDialog();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // Starts the request before the views and preferences are set up. Its result arrives only
        // after onCreate has finished.
        fetchVersionInfo();
        app = ((MainApplication) getApplication());
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        // initialize & typecast views
        initViews();

        //Boy button click action
        btnBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MaleActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                // The interstitial is requested after the next activity has been started.
                app.showInterstitial();
            }
        });

        //Girl button click action
        btnGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, FemaleActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                app.showInterstitial();
            }
        });

        //Both button click action
        btnBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, BothActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                app.showInterstitial();
            }
        });

        // Settings PopUp Menu click action
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(StartActivity.this, btn_setting);

                // The item ids 1–4 given here are the values the switch below tests.
                popup.getMenu().add(1, 1, 1, "Share");
                popup.getMenu().add(1, 2, 2, "Rate us");
                popup.getMenu().add(1, 3, 3, "MoreApp");
                popup.getMenu().add(1, 4, 4, "Privacy Policy");

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem menuItem) {

                        Intent intent = null;

                        switch (menuItem.getItemId()) {
                            case 1:
                                shareApp();
                                break;
                            case 2:
                                openStoreListing();
                                break;
                            case 3:
                                // developerId stays null until a response arrives; there is no
                                // developer page to open before that.
                                if (TextUtils.isEmpty(developerId)) {
                                    break;
                                }
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId));
                                startActivity(intent);
                                break;
                            case 4:
                                // privacyPolicyUrl comes from a response or, before one, from the
                                // value stored by an earlier launch; with neither there is no link.
                                if (TextUtils.isEmpty(privacyPolicyUrl)) {
                                    break;
                                }
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(privacyPolicyUrl));
                                startActivity(intent);
                                break;
                        }
                        // Returning false reports the item as not consumed; each case has already
                        // done its work.
                        return false;
                    }
                });
                popup.show();
            }
        });

        // Banner Ad View
        TextView tvBannerLoading = (TextView) findViewById(R.id.tv_banner_loading);
        FrameLayout frameLayoutBanner = (FrameLayout) findViewById(R.id.ad_view_container);
        MainApplication.getInstance().showBanner(StartActivity.this, frameLayoutBanner, tvBannerLoading);
        /*
          New Version available check using Version Name & API
         */
        Double appversion = 4.5;
        prefs = getSharedPreferences("version", MODE_PRIVATE);
        editor = prefs.edit();
        // The default "1.0" is below 4.5, so no dialog appears until a newer version has been
        // saved. A stored value that is not a number is taken as no newer version.
        String versionname = prefs.getString("versionname", "1.0");
        String privacyurl = prefs.getString("privacy_policy", "");
        // Fills the link from preferences only while it is still null, so a value set by a
        // response in this process takes priority.
        if (privacyPolicyUrl == null) {
            privacyPolicyUrl = privacyurl;
        }

        if (versionname != null) {
            try {
                oldversion = Double.parseDouble(versionname);
            } catch (NumberFormatException e) {
                oldversion = appversion;
            }
            // Because the request is asynchronous, this check uses the version saved by an earlier
            // launch's response, not the one now being fetched.
            if (appversion < oldversion) {
                showUpdateDialog();
            }
        }
    }

}
