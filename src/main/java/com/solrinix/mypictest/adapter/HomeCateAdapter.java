/*
 * Shows the category labels in a horizontal strip and highlights one of them. setCurrentSelect
 * stores the chosen position and rebinds every row. convert then underlines the row whose layout
 * position matches and colours it blue, and greys the others.
 */
package com.solrinix.mypictest.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrinix.mypictest.R;
import com.solrinix.mypictest.bean.HomeCateBean;

import java.util.List;

public class HomeCateAdapter extends BaseQuickAdapter<HomeCateBean.DataBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first category is highlighted before any click. No range check is done,
     * so a position past the list highlights nothing.
     */
    private int currentSelect;

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        // Rebinds every row, because both the old and the new highlighted rows have to change.
        notifyDataSetChanged();
    }

    public HomeCateAdapter(List<HomeCateBean.DataBean> data) {
        super(R.layout.item_home_top_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCateBean.DataBean item) {
        helper.setText(R.id.tv_name, "  " + item.getCate() + "  ");
        View view_line = helper.getView(R.id.view_line);
        TextView tv_name = helper.getView(R.id.tv_name);
        if (helper.getLayoutPosition() == currentSelect) {
            view_line.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#3366FF"));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows
            // have the same height.
            view_line.setVisibility(View.INVISIBLE);
            tv_name.setTextColor(Color.parseColor("#6E7277"));
        }
    }
}
