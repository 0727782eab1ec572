/*
 * Shows a list of RecommendedApp_Arraylist entries, one inflated recommendedapp_item row per
 * entry. Each bind sets the row's name, looks its icon up by drawable name, and attaches a
 * listener that opens the entry's link with ACTION_VIEW. The list is kept by reference, so later
 * changes to it show only after the adapter is notified.
 */
package com.raldera.offshore.pipmagicphotoframes.recommended_apps.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.pipmagicphotoframes.R;
import com.raldera.offshore.pipmagicphotoframes.recommended_apps.models.RecommendedApp_Arraylist;

import java.util.ArrayList;

/**
 * Shows each recommended app's icon and name; a tap opens its link.
 */
public class RecommendedApp_Adapter extends RecyclerView.Adapter<RecommendedApp_Adapter.ViewHolder> {
    Activity activity;
    ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist;

    public RecommendedApp_Adapter(Activity activity, ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist) {
        this.activity = activity;
        this.recommendedApp_arraylist = recommendedApp_arraylist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // its layout params.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recommendedapp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the listener captures this position's entry; a recycled holder gets a new
        // listener on each bind, replacing the old one.
        final RecommendedApp_Arraylist app = recommendedApp_arraylist.get(position);
        holder.tv_app_name.setText(app.getName());
        // getIdentifier looks the name up among this package's drawables on every bind and returns
        // 0 when there is none.
        holder.iv_app_icon.setImageResource(activity.getResources().getIdentifier(app.getIcon(), "drawable", activity.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendedApp_arraylist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_app_icon;
        TextView tv_app_name;

        /**
         * Finds both views once per holder, so binding does no view lookups.
         */
        ViewHolder(View base) {
            super(base);
            iv_app_icon = base.findViewById(R.id.iv_app_icon);
            tv_app_name = base.findViewById(R.id.tv_app_name);
        }
    }
}
