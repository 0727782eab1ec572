/*
 * Binds the language list to a ListView, reusing row views through a ViewHolder kept in each row's
 * tag. Each row shows its flag and name, and a check icon only when the entry's selected text is
 * "true". A tap forwards the name to ChangeLanguage.getNameOfLanguage, which restarts the app in
 * that language.
 */
package com.raldera.offshore.pipmagicphotoframes.languageclasses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldera.offshore.pipmagicphotoframes.R;

import java.util.ArrayList;

public class Languages_Adapter extends BaseAdapter {
    ArrayList<All_Language> Language_ArrayList = new ArrayList<>();
    ChangeLanguage changeLanguage;

    public Languages_Adapter( ChangeLanguage changeLanguage,   ArrayList<All_Language> arr) {

        this.changeLanguage = changeLanguage;

        // Keeps the caller's list itself, replacing the empty list from the field initializer, so
        // the adapter and the activity see the same All_Language objects.
        Language_ArrayList=arr;
    }


    @Override
    public int getCount() {
        return Language_ArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return Language_ArrayList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;

        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated. Every field is then rebound, because a recycled row may have
        // shown another language.
        if (view == null) {
            // Set item View
            view = LayoutInflater.from(changeLanguage).inflate(R.layout.language_item, parent,
                    false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.iv_flag.setImageResource(Language_ArrayList.get(position).getImage());
        holder.tv_language_name.setText(Language_ArrayList.get(position).getName());

        // Both branches are needed: a reused row that showed the check before must have it hidden
        // again.
        if (Language_ArrayList.get(position).getSelected().equals("true")){
            holder.iv_done.setVisibility(View.VISIBLE);
        }else {
            holder.iv_done.setVisibility(View.GONE);

        }


        // The listener is set again on every bind so that it captures the current position. The
        // tapped entry is marked, then getNameOfLanguage saves the code and restarts the app, so
        // the list is rebuilt from the stored code.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=Language_ArrayList.get(position).getName();
                Language_ArrayList.get(position).setSelected("true");
                changeLanguage.getNameOfLanguage(name);
            }
        });

        return view;
    }
    private class ViewHolder {
        ImageView iv_flag, iv_done;
        TextView tv_language_name;
        LinearLayout ll_language;
        public ViewHolder(View base) {
            iv_flag = base.findViewById(R.id.iv_flag);
            iv_done = base.findViewById(R.id.iv_done);
            tv_language_name=base.findViewById(R.id.tv_language_name);
            ll_language=base.findViewById(R.id.ll_language);

        }
    }
}
