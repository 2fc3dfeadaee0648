/*
 * Adapter that shows each ClassBean's catname in a one-line row.
 */
package com.evrorex.tcp001.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evrorex.tcp001.bean.ClassBean;

import java.util.List;

/**
 * 栏目列表: a row per category, showing its name.
 */
public class ClassAdapter extends ArrayAdapter<ClassBean> {

    public ClassAdapter(List<ClassBean> list, Context context) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter reuses convertView and fills the simple_list_item_1 TextView with the
        // item's toString(); that text is then replaced by the category name.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getCatname());
        return row;
    }
}
