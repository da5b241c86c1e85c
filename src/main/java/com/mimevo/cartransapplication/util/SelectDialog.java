/*
 * Builds its whole layout in code: a white list of the given names above a separate cancel row, in
 * a window pinned to the bottom of the screen at full width. Choosing a row forwards the tap to
 * the listener and then dismisses. The cancel row and a touch outside only dismiss, without
 * calling the listener.
 */
package com.mimevo.cartransapplication.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom sheet listing choices with a cancel row; a tap on a choice reaches the listener and
 * closes the dialog.
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final Activity mActivity;
    private final SelectDialogListener mListener;
    /**
     * Handed to the ArrayAdapter as is; its order defines the position passed to the listener.
     */
    private final List<String> mNames;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int margin = dp(10);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 10 dp of padding on the sides and bottom and none at the top, so the list starts at the
        // top edge.
        root.setPadding(margin, 0, margin, margin);

        ListView listView = new ListView(mActivity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, mNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Gravity and colour are set on every call because rows are recycled through
                // convertView.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.parseColor("#333333"));
                return view;
            }
        });
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The same 10 dp gap separates the cancel row from the list.
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // Pins the sheet to the bottom and stretches it to the screen width; its height
            // follows the content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        mListener.onItemClick(parent, view, position, id);
        dismiss();
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and drops the fraction: 10 at density 2.75 gives
        // 27.
        return (int) (value * mActivity.getResources().getDisplayMetrics().density);
    }
}
