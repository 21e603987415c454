/*
 * A compound view that inflates a single button and, when it is clicked, opens a full-screen
 * dialog listing other apps read from a bundled JSON asset. Construction calls init, which loads
 * the list through getAppsFromFile into ourOtherApps. getAppsFromFile picks the asset file by
 * locale, parses it with Gson and drops the entry for the running app's own package. A click hands
 * that list and closeClickListener to OtherAppsManager.getOtherAppsLayout, then shows the result
 * in the dialog field. The close listener cancels the dialog, and the cancel listener clears
 * isDialogShowing so a later click can open it again.
 */
package zenlanex.otherapps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

import zenlanex.otherapps.models.OurOtherAppModel;
import zenlanex.otherapps.models.OurOtherApps;

public class OurOtherAppsButton extends RelativeLayout {

    private View rootView;
    private Button otherGamesTextButton;
    private Button button;

    OurOtherApps ourOtherApps;
    private boolean isDialogShowing;

    public OurOtherAppsButton(Context context) {
        super(context);
        init(context);
        isDialogShowing = false;
    }

    public OurOtherAppsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        isDialogShowing = false;
    }

    private void init(Context context) {
        ourOtherApps = new OurOtherApps();
        // The list is loaded before the layout is inflated, so it is ready by the time any click
        // can happen.
        loadOtherApps();

        // Passing this as the root attaches the layout as a child of this view, and the returned
        // rootView is this view itself.
        rootView = OurOtherAppsButton.inflate(context, R.layout.our_other_apps_button, this);

        otherGamesTextButton = (Button) rootView
                .findViewById(R.id.textButton);
        otherGamesTextButton.setText(R.string.other_apps);
        button = (Button) rootView.findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard stops repeated clicks from stacking dialogs; only the cancel listener
                // sets the flag back to false.
                if (isDialogShowing == false) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // The layout is inflated with no parent because it becomes the dialog's
                    // content view.
                    RelativeLayout otherAppsLayout = (RelativeLayout) inflater.inflate(R.layout.our_other_apps_main_layout, null, false);

                    // When the cached list is empty, the asset file is read again on each click
                    // instead of reusing the empty result.
                    if (ourOtherApps.getOtherAppsList().size() != 0 && ourOtherApps != null && ourOtherApps.getOtherAppsList() != null) {
                        otherAppsLayout.addView(OtherAppsManager.getOtherAppsLayout(getContext(), closeClickListener, false, ourOtherApps.getOtherAppsList()));
                    } else {
                        otherAppsLayout.addView(OtherAppsManager.getOtherAppsLayout(getContext(), closeClickListener, false, getAppsFromFile().getOtherAppsList()));
                    }


                    // The dialog is kept in a field so that closeClickListener, created before any
                    // click, can reach whichever dialog is currently open.
                    dialog = new Dialog(getContext(), R.style.CustomDialogTheme);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // The window feature has to be requested before setContentView, or the dialog
                    // window rejects the request.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(otherAppsLayout);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            isDialogShowing = false;
                        }
                    });
                    dialog.show();
                    isDialogShowing = true;

                }
            }
        });
    }

    // The list is loaded from the bundled asset file
    private void loadOtherApps() {


        ourOtherApps = getAppsFromFile();

    }

    private OurOtherApps getAppsFromFile() {
        String defaultFileAddress = "files/other_apps.json";
        String languageFileAddress = "files/other_apps_tr.json";

        String fileAddress;

        // The default locale's string must equal "tr_TR". For example, a device set to tr_TR gets
        // the Turkish file, while a locale of plain "tr" gets the default file.
        if (Locale.getDefault().toString().equalsIgnoreCase(new Locale("tr", "TR").toString())) {
            fileAddress = languageFileAddress;
        } else {
            fileAddress = defaultFileAddress;
        }
        try {
            InputStream ims = getContext().getAssets().open(fileAddress);
            Gson gson = new Gson();
            Reader reader = new InputStreamReader(ims);
            OurOtherApps apps = gson.fromJson(reader, OurOtherApps.class);
            reader.close();
            OurOtherApps currentApps = new OurOtherApps();
            // Skip the entry for the running app itself
            for (OurOtherAppModel model : apps.getOtherAppsList()) {
                // The package comparison ignores case, so an entry whose package name differs only
                // in letter case is also skipped.
                if (model.getAppPackageName().equalsIgnoreCase(getContext().getApplicationContext().getPackageName())) {
                    continue;
                }

                currentApps.getOtherAppsList().add(model);
            }
            return currentApps;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This line is reached only after an IOException, so callers get null when the asset
        // cannot be opened or read.
        return null;
    }

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // cancel() is used rather than dismiss() because it also fires the OnCancelListener,
            // which resets isDialogShowing.
            dialog.cancel();
        }
    };

    Dialog dialog;
}
