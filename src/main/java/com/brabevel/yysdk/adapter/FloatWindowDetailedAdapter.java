/*
 * Binds FloatWindowDataBean entries into rows showing a name, a value and an icon, and passes the
 * tapped row position to a ViewOnClickCallback. updateData swaps in a copy of the given list and
 * makes sure the refresh runs on the main thread. The icon is taken as a drawable resource id when
 * the image string is all digits, otherwise it is loaded through ImageLoaderUtil. In the first two
 * rows, two specific links get a bold red name, and one of them also calls BrabeVelSDK batchLevel
 * each time that row is bound.
 */
package com.brabevel.yysdk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.other.MyViewHolder;
import com.brabevel.yysdk.utils.ImageLoaderUtil;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class FloatWindowDetailedAdapter extends RecyclerView.Adapter<MyViewHolder> {
    public LayoutInflater inflater;
    /**
     * Must be non-null, since getItemCount calls size on it; the constructor keeps the caller's
     * list, while updateData replaces it with a copy.
     */
    public ArrayList<FloatWindowDataBean> listData;
    /**
     * matches() needs the whole string to be digits: "2131165290" matches, "12a" and "" do not.
     */
    public Pattern pattern = Pattern.compile("[0-9]+");
    public ViewOnClickCallback viewOnClickCallback;
    public Activity activity;

    public FloatWindowDetailedAdapter(Activity activity, ArrayList<FloatWindowDataBean> list, ViewOnClickCallback viewOnClickCallback) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listData = list;
        this.viewOnClickCallback = viewOnClickCallback;
    }

    public void updateData(final ArrayList<FloatWindowDataBean> arrayList) {
        LogUtil.i("listData size: " + arrayList.size());
        this.listData = null;
        LogUtil.i("listData is null");
        // Copying means later changes to the caller's list do not reach the rows until the next
        // updateData.
        this.listData = new ArrayList<>();
        this.listData.addAll(arrayList);
        LogUtil.e("悬浮列表：" + listData.toString());
        // notifyDataSetChanged must run on the main thread, so calls from other threads are posted
        // to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChanged();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> notifyDataSetChanged());
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(MappingDerUtil.getResource(activity, "layout", "item_floating_window_detailed_layout"), parent, false);
        return new MyViewHolder(activity, view, MyViewHolder.FLOATING_WINDOW_PAGE);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The listener below captures this bind-time position, which is the value passed to the
        // callback.
        FloatWindowDataBean data = listData.get(position);
        //监听
        holder.rlFloatingWindowDetailedItem
                .setOnClickListener(view -> viewOnClickCallback.onClick(position));

        holder.tvFloatingWindowDetailedItemUserName1.setText(data.getName());//名字
        //自定义规则
        holder.tvFloatingWindowDetailedItemUserName2.setText(data.getValue());//规则1
        //图标：纯数字为资源id，否则为图片地址
        if (data.getImg() != null && pattern.matcher(data.getImg()).matches()) {
            holder.ivFloatingWindowDetailedItemIcon.setImageResource(Integer.parseInt(data.getImg()));//图标
        } else {
            ImageLoaderUtil.display(activity, holder.ivFloatingWindowDetailedItemIcon, data.getImg());
        }

        //前2条中的特定链接设置为红色加粗
        if (position == 0 || position == 1) {
            if ("http://plat.vendor.example/welfare/".equals(data.getUrl())) {
                // Runs on every bind of this row, so scrolling it back into view calls batchLevel
                // again.
                BrabeVelSDK.getInstance().batchLevel();//链接操作
                holder.tvFloatingWindowDetailedItemUserName1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tvFloatingWindowDetailedItemUserName1.setTextColor(Color.RED);
            } else if ("https://act.vendor.example/card".equals(data.getUrl())) {//卡密不获取链接
                holder.tvFloatingWindowDetailedItemUserName1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tvFloatingWindowDetailedItemUserName1.setTextColor(Color.RED);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

}
