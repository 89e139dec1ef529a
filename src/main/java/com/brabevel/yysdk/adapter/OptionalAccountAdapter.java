/*
 * Lists saved accounts read from SharedPreferencesUtil, each row with a delete button and a tap
 * action that hands the account to the callback. refreshDataNumber rereads the stored map,
 * rebuilds the row keys in reverse key order, refreshes the view and calls noItem when nothing is
 * left; it runs at construction and after each delete. Row position indexes the key list, and the
 * key looks up the AccountDataBean in the map.
 */
package com.brabevel.yysdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.other.MyViewHolder;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class OptionalAccountAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Kept in step with list by refreshDataNumber; each key in list is a key of this map.
     */
    private LinkedHashMap<String, AccountDataBean> linkedHashMap;
    private ViewOnClickCallback viewOnClickCallback;
    private ArrayList<String> list;

    public OptionalAccountAdapter(final Activity activity,
                                  ViewOnClickCallback viewOnClickCallback) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Assigned before refreshDataNumber, which may call noItem on it during construction when
        // no accounts are stored.
        this.viewOnClickCallback = viewOnClickCallback;
        refreshDataNumber();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(MappingDerUtil.getResource(activity, "layout", "item_optional_account_layout"), parent, false);
        return new MyViewHolder(activity, view, MyViewHolder.OPTIONAL_ACCOUNT_PAGE);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //删除记录
        holder.ivItemOptionalAccountDeleteView.setOnClickListener(view -> {
            // After the delete, refreshDataNumber redraws every row, so each listener is rebound
            // with a current position.
            SharedPreferencesUtil.deleteOptionalAccount(list.get(position));
            refreshDataNumber();
        });
        //登录记录
        holder.rlItemOptionalAccountLayout.setOnClickListener
                (view -> viewOnClickCallback.onClick(linkedHashMap.get(list.get(position))));
        holder.tvItemOptionalAccountUserName.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Equal to list size, because both are rebuilt together from the same map.
        return linkedHashMap == null ? 0 : linkedHashMap.size();
    }

    private void refreshDataNumber() {
        linkedHashMap = SharedPreferencesUtil.getOptionalAccount();
        list = new ArrayList<>();
        list.addAll(linkedHashMap.keySet());
        // Example: keys stored as a, b, c are shown as rows c, b, a.
        Collections.reverse(list);
        notifyDataSetChanged();
        // Fires on every refresh that finds the map empty, including the one in the constructor.
        if (linkedHashMap.size() == 0 && viewOnClickCallback != null) {
            viewOnClickCallback.noItem();
        }
    }

}
