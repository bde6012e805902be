/*
 * Edits an ordinary invoice title: the title text, a business or person choice and, for business
 * only, a tax number. Every radio change and every edit to either field runs emitResult, which
 * builds a new InvoiceTitleModel from the inputs and sends it with a validity flag to the
 * InvoiceEditListener. Title edits made while business is checked also go to the
 * InvoiceSuggestListener. fillFromSearchResult writes back a chosen suggestion with the title
 * watcher detached.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;
import com.syvero.hotel.common.widget.ClearEditText;

import unnamed.ActivityTracker;
import unnamed.InvoiceEditListener;
import unnamed.InvoiceSuggestListener;
import unnamed.StringUtils2;
import unnamed.TaxNoFilter;

/**
 * 发票抬头view
 */
public class InvoiceTitleView extends LinearLayout
        implements RadioGroup.OnCheckedChangeListener {

    private InvoiceEditListener listener;
    private InvoiceTitleModel model;
    private InvoiceSuggestListener suggestListener;

    private ClearEditText titleInput, taxNoInput;
    private RadioGroup radioGroup;
    private RadioButton businessRadio, personRadio;
    private LinearLayout taxNoLayout;

    public InvoiceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        bindListeners();
    }

    public void setListener(InvoiceEditListener listener) {
        this.listener = listener;
    }

    public void setData(InvoiceTitleModel data) {
        this.model = data;
        // Call after inflation; a type change then fires onCheckedChanged, and each setText fires
        // a watcher, so the listener receives several reports.
        showModel(model);
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.invoice_title_radio_group);
        titleInput = (ClearEditText) findViewById(R.id.et_invoice_title);
        taxNoLayout = (LinearLayout) findViewById(R.id.invoice_title_tax_no_layout);
        taxNoInput = (ClearEditText) findViewById(R.id.et_invoice_company_tax_no);
        businessRadio = (RadioButton) findViewById(R.id.invoice_title_radio_business);
        personRadio = (RadioButton) findViewById(R.id.invoice_title_radio_person);

        //限制输入字数
        taxNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter.AllCaps(), new TaxNoFilter()});
        // The tax number field above is limited to 20 characters, upper-cased and passed through
        // TaxNoFilter; the title is only limited to 100.
        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // Runs before bindListeners, so this fill fires no watcher or radio callback; with no
        // model yet it shows business type and empty fields.
        showModel(model);
    }

    private void showModel(InvoiceTitleModel model) {
        int entityType = model != null ? model.getEntityType() : InvoiceTitleListModel.ENTITY_TYPE_BUSINESS;
        titleInput.setText(this.model != null ? this.model.getTitle() : "");

        if (entityType == InvoiceTitleListModel.ENTITY_TYPE_PERSON) {
            selectType(personRadio.getId());
            // For a person the tax number text is left in place, only hidden, and emitResult
            // reports it as an empty string.
            taxNoLayout.setVisibility(GONE);
        } else {
            selectType(businessRadio.getId());
            taxNoInput.setText(model != null ? model.getTaxNo() : "");
            taxNoLayout.setVisibility(VISIBLE);
        }
    }

    private void bindListeners() {
        radioGroup.setOnCheckedChangeListener(this);
        titleInput.addTextChangedListener(titleWatcher);
        taxNoInput.addTextChangedListener(taxNoWatcher);
    }

    private void selectType(int id) {
        switch (id) {
            // The checked radio's resource ID selects the case; any other ID changes nothing here
            // but still emits a result.
            case R.id.invoice_title_radio_business:
                // When onCheckedChanged calls this the button is already checked, and setChecked
                // on a checked button fires no new change, so there is no loop.
                businessRadio.setChecked(true);
                titleInput.setHint(R.string.invoice_title_hint_for_business);
                taxNoLayout.setVisibility(VISIBLE);
                break;
            case R.id.invoice_title_radio_person:
                personRadio.setChecked(true);
                titleInput.setHint(R.string.invoice_title_hint_for_person);
                taxNoLayout.setVisibility(GONE);
                break;
        }

        emitResult();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        TASMDispatcher.dispatchVirtualMethod(this, group, Integer.valueOf(checkedId),
                "android.widget.RadioGroup$OnCheckedChangeListener|onCheckedChanged|[android.widget.RadioGroup, int]|void|1");
        selectType(checkedId);
    }

    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            emitResult();

            // Suggestions are requested only for business titles; the result is emitted first
            // either way.
            if (businessRadio.isChecked() && suggestListener != null) {
                suggestListener.onSuggestKeyChanged(s.toString());
            }
        }
    };

    private TextWatcher taxNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            emitResult();
        }
    };

    private void emitResult() {
        InvoiceTitleModel model = new InvoiceTitleModel();
        String title = titleInput.getText().toString();
        String taxNo = taxNoInput.getText().toString();

        model.setTitle(title);

        if (businessRadio.isChecked())
            model.setEntityType(InvoiceTitleListModel.ENTITY_TYPE_BUSINESS);
        else if (personRadio.isChecked())
            model.setEntityType(InvoiceTitleListModel.ENTITY_TYPE_PERSON);

        // A hidden tax number is never sent: a person title always carries an empty taxNo.
        if (taxNoLayout.getVisibility() == VISIBLE)
            model.setTaxNo(taxNo);
        else
            model.setTaxNo("");

        // Keeps the title ID of the data from setData; without data it stays unset.
        if (this.model != null)
            model.setTitleId(this.model.getTitleId());

        model.setInvoiceType(InvoiceTitleListModel.INVOICE_TYPE_NORMAL);

        if (listener != null)
            listener.onInvoiceTitleBack(model, isValid(title, taxNo));
    }

    /**
     * Person: a non-empty title is enough, so "ABC" with no tax number is valid. Business: title
     * and tax number must both be non-empty, so the same input is invalid.
     */
    private boolean isValid(String title, String taxNo) {
        if (taxNoLayout.getVisibility() == GONE) {
            if (StringUtils2.isNotEmpty(title))
                return true;
        } else {
            if (StringUtils2.isNotEmpty(title) && StringUtils2.isNotEmpty(taxNo))
                return true;
        }

        return false;
    }

    public void setOnSuggestKeyChangListener(InvoiceSuggestListener listerner) {
        this.suggestListener = listerner;
    }

    public ClearEditText getTitleInput() {
        return titleInput;
    }

    public void fillFromSearchResult(InvoiceTitleSearchResult searchResult) {
        // The title watcher is detached so filling in a suggestion does not trigger another
        // suggestion query.
        titleInput.removeTextChangedListener(titleWatcher);

        titleInput.setText(searchResult.custName);
        ActivityTracker.hideKeyboard(titleInput);

        // This setText still fires taxNoWatcher, and its emitResult reads the new title, so the
        // listener gets the filled pair in one report.
        taxNoInput.setText(searchResult.custTaxNr);

        // Reattached afterwards so later typing reaches the suggestion listener again.
        titleInput.addTextChangedListener(titleWatcher);
    }
}
