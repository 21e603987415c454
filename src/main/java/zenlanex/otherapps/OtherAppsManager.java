/*
 * Builds the view in code, with no layout file. The caller supplies the close listener, and the
 * same listener is reused to close the dialog after an app is tapped. Rows map to apps by
 * position, because the adapter is given the same list.
 */
package zenlanex.otherapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import zenlanex.otherapps.models.OurOtherAppModel;

/**
 * Builds the view of the other-apps dialog: a close button above the list of apps. A tapped row
 * opens that app's store page.
 */
public class OtherAppsManager {

    /**
     * @param closeOnAppClick when true, tapping an app also closes the dialog
     */
    public static View getOtherAppsLayout(final Context context, final View.OnClickListener closeClickListener,
                                          final boolean closeOnAppClick, final ArrayList<OurOtherAppModel> apps) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The layout fills its parent, with the close button above the list.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        Button closeButton = new Button(context);
        closeButton.setText(R.string.close);
        closeButton.setOnClickListener(closeClickListener);
        layout.addView(closeButton);

        ListView listView = new ListView(context);
        // The list shows one row per app.
        listView.setAdapter(new OurOtherAppsListAdapter(context, apps));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + apps.get(position).getAppPackageName()));
                context.startActivity(intent);
                if (closeOnAppClick) {
                    // The tapped row's view is passed as the clicked view.
                    closeClickListener.onClick(view);
                }
            }
        });
        layout.addView(listView);
        return layout;
    }
}
