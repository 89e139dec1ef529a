/*
 * Binds the child views of one RecyclerView row for one of three page types: payment detail,
 * selectable account or floating-window detail. The constructor looks up each view id by its
 * resource name through MappingDerUtil.getResource with the "id" type, and fills only the chosen
 * page's fields; all others stay null. An adapter passes the matching type constant and must touch
 * only that page's fields.
 */
package com.brabevel.yysdk.other;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.PayRadioButton;

public class MyViewHolder extends RecyclerView.ViewHolder {

    /*支付详细页*/

    public LinearLayout linPayDetailsLayout;
    public ImageView ivPayDetailsIcon;
    public TextView tvPayDetailsIconName;
    public PayRadioButton rbtnPayDetailsIconOptionalBox;

    /*可选账号页面*/
    public RelativeLayout rlItemOptionalAccountLayout;
    public TextView tvItemOptionalAccountUserName;
    public ImageView ivItemOptionalAccountDeleteView;

    /*悬浮窗详情页*/
    public RelativeLayout rlFloatingWindowDetailedItem;
    public TextView tvFloatingWindowDetailedItemUserName1, tvFloatingWindowDetailedItemUserName2;
    public ImageView ivFloatingWindowDetailedItemIcon;

    /**
     * Type constants passed as mType; any other value binds no view and leaves every field null.
     */
    public static final int PAYMENT_PAGE = 1;
    public static final int OPTIONAL_ACCOUNT_PAGE = 2;
    public static final int FLOATING_WINDOW_PAGE = 3;

    /**
     * The context is used only to resolve resource names to ids; the view is the row whose
     * children are bound.
     */
    public MyViewHolder(Context context, View view, int mType) {
        super(view);
        // With no default case, pairing a layout with the wrong type leaves fields null wherever
        // findViewById finds no matching id.
        switch (mType) {
            case PAYMENT_PAGE:
                /*支付详细页*/
                linPayDetailsLayout = view.findViewById(MappingDerUtil.getResource(context, "id", "lin_pay_details_layout"));
                ivPayDetailsIcon = view.findViewById(MappingDerUtil.getResource(context, "id", "iv_pay_details_icon"));
                tvPayDetailsIconName = view.findViewById(MappingDerUtil.getResource(context, "id", "tv_pay_details_icon_name"));
                rbtnPayDetailsIconOptionalBox = view.findViewById(MappingDerUtil.getResource(context, "id", "rbtn_pay_details_icon_optional_box"));
                break;
            case OPTIONAL_ACCOUNT_PAGE:
                /*可选账号页面*/
                rlItemOptionalAccountLayout = view.findViewById(MappingDerUtil.getResource(context, "id", "rl_item_optional_account_layout"));
                tvItemOptionalAccountUserName = view.findViewById(MappingDerUtil.getResource(context, "id", "tv_item_optional_account_user_name"));
                ivItemOptionalAccountDeleteView = view.findViewById(MappingDerUtil.getResource(context, "id", "iv_item_optional_account_delete_view"));
                break;
            // The floating-window row has two name text views, bound separately.
            case FLOATING_WINDOW_PAGE:
                rlFloatingWindowDetailedItem = view.findViewById(MappingDerUtil.getResource(context, "id", "rl_floating_window_detailed_item"));
                tvFloatingWindowDetailedItemUserName1 = view.findViewById(MappingDerUtil.getResource(context, "id", "tv_floating_window_detailed_item_user_name1"));
                tvFloatingWindowDetailedItemUserName2 = view.findViewById(MappingDerUtil.getResource(context, "id", "tv_floating_window_detailed_item_user_name2"));
                ivFloatingWindowDetailedItemIcon = view.findViewById(MappingDerUtil.getResource(context, "id", "iv_floating_window_detailed_item_icon"));
                break;
        }
    }
}
