/*
 * Shows payment methods as rows with an icon, a name and a radio button, and reports the tapped
 * position to a ViewOnClickCallback. checkedPosition starts at 0, so the first row is checked when
 * bound. A tap unchecks the radio buttons of every holder bound so far, records the tapped
 * position and reports it; each bind then sets its radio button from checkedPosition.
 */
package com.brabevel.yysdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.PayTypeBean;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.other.MyViewHolder;
import com.brabevel.yysdk.utils.ImageLoaderUtil;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;

public class PayDetailsAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final ArrayList<PayTypeBean> iconDataBeanList;
    private ViewOnClickCallback viewOnClickCallback;

    /**
     * Gets an entry on every bind, so a recycled holder is added again each time it is rebound.
     */
    private ArrayList<MyViewHolder> myViewHolders = new ArrayList<>();
    private int checkedPosition = 0;

    public PayDetailsAdapter(final Activity activity,
                             final ArrayList<PayTypeBean> iconDataBeanList,
                             ViewOnClickCallback viewOnClickCallback) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.iconDataBeanList = iconDataBeanList;
        this.viewOnClickCallback = viewOnClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(MappingDerUtil.getResource(activity, "layout", "item_pay_details_layout"), parent, false);
        return new MyViewHolder(activity, view, MyViewHolder.PAYMENT_PAGE);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        //这里通过监听适配器中的点击事件
        holder.linPayDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs before checkedPosition changes, so every stored holder is
                // unchecked before the new choice is recorded.
                setViewChecked();
                checkedPosition = position;
                viewOnClickCallback.onClick(position);
            }
        });

        ImageLoaderUtil.display(activity, holder.ivPayDetailsIcon, iconDataBeanList.get(position).getPic());
        holder.tvPayDetailsIconName.setText(iconDataBeanList.get(position).getName());
        myViewHolders.add(holder);

        // Applied on each bind so a recycled holder shows the state for its new position, not the
        // one it last held.
        holder.rbtnPayDetailsIconOptionalBox.setChecked(position == checkedPosition);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return iconDataBeanList == null ? 0 : iconDataBeanList.size();
    }

    private void setViewChecked() {
        for (int i = 0; i < myViewHolders.size(); i++) {
            myViewHolders.get(i).rbtnPayDetailsIconOptionalBox.setChecked(false);
        }
    }

}
