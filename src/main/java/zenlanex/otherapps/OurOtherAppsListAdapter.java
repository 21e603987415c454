/*
 * An ArrayAdapter that turns each app model into a list row showing the app's icon and its name.
 * The name is drawn in a font loaded from assets. Rows are recycled: each new row stores an
 * AppHolder in its tag, so later reuse skips the findViewById lookups.
 */
package zenlanex.otherapps;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import zenlanex.otherapps.models.OurOtherAppModel;

public class OurOtherAppsListAdapter extends ArrayAdapter<OurOtherAppModel> {

    private AppHolder holder;
    private Context context;

    private Typeface faceNoteworthy;

    private class AppHolder {
        public ImageView btnDownload;
        public ImageView imgAppLogo;
        public TextView txtAppName;
    }

    private ArrayList<OurOtherAppModel> otherAppsList;

    public OurOtherAppsListAdapter(Context context, ArrayList<OurOtherAppModel> otherAppsList) {
        super(context, R.layout.list_item_our_other_apps, otherAppsList);
        this.context = context;
        this.otherAppsList = otherAppsList;

        // The typeface is loaded once per adapter. It is applied only when a row is first
        // inflated, and recycled rows keep it.
        faceNoteworthy = Typeface.createFromAsset(context.getAssets(), "fonts/noteworthy_bold.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(context);

        // A null convertView means there is no recycled row, so a new one is built and given its
        // holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_our_other_apps, parent, false);

            holder = new AppHolder();
            holder.imgAppLogo = (ImageView) convertView.findViewById(R.id.imgAppLogo);
            holder.txtAppName = (TextView) convertView.findViewById(R.id.txtAppName);
            holder.btnDownload = (ImageView) convertView.findViewById(R.id.imgDownload);

            holder.txtAppName.setTypeface(faceNoteworthy);

            convertView.setTag(holder);

        } else {
            holder = (AppHolder) convertView.getTag();
        }

        // The position indexes the same list that was passed to the ArrayAdapter constructor.
        final OurOtherAppModel app = otherAppsList.get(position);

        try {
            // Picasso loads the icon asynchronously. Only errors thrown while starting the request
            // are caught here, not a download that fails later.
            Picasso.get().load(app.getAppIcon()).into(holder.imgAppLogo);
        } catch (Exception ex) {
            // Any earlier request still bound to a recycled image view is cancelled, so it cannot
            // overwrite the default logo.
            Picasso.get().cancelRequest(holder.imgAppLogo);
            holder.imgAppLogo.setImageResource(app.getDefaultAppLogo());
        }


        holder.txtAppName.setText(app.getAppName());

        return convertView;
    }
}
