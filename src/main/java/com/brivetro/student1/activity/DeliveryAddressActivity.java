/*
 * Shows the delivery address form from activity_delivery_address and runs its setup in a fixed
 * order: view lookup, data loading, then listener binding.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;

public class DeliveryAddressActivity extends ActivityManager {
    @Override
    protected void onCreate(Bundle bundle) {
        // setContentView must come before initView, because the lookups there read views from this
        // layout.
        super.onCreate(bundle);
        setContentView(R.layout.activity_delivery_address);
        initView();
        initData();
        bindListeners();
    }

    /**
     * Each lookup casts to the widget type the layout declares, so an id bound to a different
     * widget type fails here with ClassCastException.
     */
    private void initView() {
        ImageView backArrow = (ImageView) findViewById(R.id.arrow_image);
        TextView consigneeTextView = (TextView) findViewById(R.id.tv_consignee);
        EditText consigneeInput = (EditText) findViewById(R.id.edittext_consignee);
        EditText phoneInput = (EditText) findViewById(R.id.edittext_phone);
        TextView phoneTextView = (TextView) findViewById(R.id.tv_phone);
        EditText addressInput = (EditText) findViewById(R.id.edittext_address);
        TextView addressTextView = (TextView) findViewById(R.id.tv_choice_address);
    }

    private void initData() {
    }

    private void bindListeners() {
    }
}
