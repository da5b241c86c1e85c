// Stand-in for the Android-PickerView library's OnOptionsSelectListener: a small working
// replacement with only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
