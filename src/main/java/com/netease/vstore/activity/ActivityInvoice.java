/*
 * Lets the user pick an invoice type and company title for an order, and returns them as the
 * activity result.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.neteaseyx.paopao.R;

/**
 * Invoice choice of the order being confirmed: none, personal, or a company title. It goes back to
 * ActivityOrderConfirm (request 5) as "invoice_type" (0 none, 1 personal, 2 company) and
 * "invoice_content" (the company title).
 */
public class ActivityInvoice extends BaseToolbarActivity implements View.OnClickListener {
    private RadioGroup typeGroup;
    private EditText titleEdit;

    public static void start(Activity activity, int invoiceType, String content) {
        Intent intent = new Intent(activity, ActivityInvoice.class);
        intent.putExtra("invoice_type", invoiceType);
        intent.putExtra("invoice_content", content);
        // Started for a result, so the choice comes back only through the given activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        setTitle(R.string.order_invoice_label);
        typeGroup = (RadioGroup) findViewById(R.id.invoice_type);
        titleEdit = (EditText) findViewById(R.id.invoice_title);
        int type = getIntent().getIntExtra("invoice_type", 0);
        // Maps the incoming type to a radio button; any value other than 1 or 2, such as 0 or 3,
        // checks none.
        typeGroup.check(type == 2 ? R.id.invoice_company : type == 1 ? R.id.invoice_personal : R.id.invoice_none);
        // The saved title is put back only for a company invoice, the only type that has one.
        if (type == 2) {
            titleEdit.setText(getIntent().getStringExtra("invoice_content"));
        }
        findViewById(R.id.invoice_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int checked = typeGroup.getCheckedRadioButtonId();
        Intent result = new Intent();
        // Reverses the mapping in onCreate; with no button checked (-1), the result is 0.
        result.putExtra("invoice_type", checked == R.id.invoice_company ? 2 : checked == R.id.invoice_personal ? 1 : 0);
        // The trimmed title is returned for every type, so the caller must check invoice_type
        // before using it.
        result.putExtra("invoice_content", titleEdit.getText().toString().trim());
        setResult(RESULT_OK, result);
        finish();
    }
}
