/*
 * Fills a RecyclerView with ad entries, one item per AdsResponce, each showing an icon and a
 * scrolling name. Tapping the icon or the whole row opens the entry's app page in a store app, and
 * falls back to a web page if no app handles the store link. The list is read only through get and
 * size, so it must not change without a notify call.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.util.PorterShapeImageView;

/**
 * Item views are inflated from item_ads_first; position indexes the list passed in.
 */
public class AdsRecylerView extends RecyclerView.Adapter<AdsRecylerView.Holder> {
    Context context;
    List<AdsResponce> adsResponces;
    int textColor;

    /**
     * Uses black text; the other constructor lets the caller pick the color.
     */
    public AdsRecylerView(Context context, List<AdsResponce> adsResponces) {
        this.adsResponces = adsResponces;
        this.context = context;
        // setTextColor takes a packed ARGB int, so the resource is resolved to its color value.
        textColor = ContextCompat.getColor(context, R.color.black);
    }

    public AdsRecylerView(PhotoSelect_n_Activity context, List<AdsResponce> adsList, int textColor) {
        this.adsResponces = adsList;
        this.context = context;
        // textColor is passed straight to setTextColor, so it must be a color value, not a
        // resource id.
        this.textColor = textColor;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_first, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        final AdsResponce responce = adsResponces.get(position);

        // Tries the image cache first, with no network access; the icon is scaled down to at most
        // 100x100 px and never scaled up.
        Picasso.get().load(responce.getIcon())
                .resize(100, 100)
                .onlyScaleDown()
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.ivImage1, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(responce.getIcon())
                                .resize(100, 100)
                                .onlyScaleDown()
                                .placeholder(R.drawable.progress_animation)
                                .error(R.drawable.progress_animation)
                                .into(holder.ivImage1);
                    }
                });

        holder.tvItem.setText(responce.getName());
        // Marks the text as selected, which is the state a TextView needs before a marquee
        // ellipsize setting will scroll.
        holder.tvItem.setSelected(true);

        holder.tvItem.setTextColor(textColor);
        holder.adclr.setTextColor(textColor);

        holder.ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored package names use underscores in place of dots, for example
                // "com_example_app" becomes "com.example.app".
                String packagename = responce.getPackagename().replace("_", ".");
                try {
                    Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                    // NEW_TASK is set because the context may not be an Activity, and starting an
                    // activity from a non-Activity context requires it.
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(nIntent);
                } catch (ActivityNotFoundException e) {
                    Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(nIntent);
                }
            }
        });

        // The whole row reacts the same way as the icon, so a tap anywhere opens the store page.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packagename = responce.getPackagename().replace("_", ".");
                try {
                    Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(nIntent);
                } catch (ActivityNotFoundException e) {
                    Intent nIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(nIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adsResponces.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no further view
     * searches.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private PorterShapeImageView ivImage1;
        private TextView tvItem;
        private LinearLayout root;
        private TextView adclr;

        public Holder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            ivImage1 = (PorterShapeImageView) itemView.findViewById(R.id.iv_Image1);
            tvItem = (TextView) itemView.findViewById(R.id.tv_item);
            adclr = (TextView) itemView.findViewById(R.id.adclr);
        }
    }
}
